/*
 * Acts as a tree cell editor that never edits a value. It shows the renderer's component and uses
 * each edit request only to detect a click on the tri-state viewable icon at the left of a
 * LayerTree row. A hit toggles that row's viewable state through the tree and reports the cell as
 * editable. Other events, and trees of other types, are ignored.
 */
package ui.utils.swing.layers;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import ui.frmwork.str.HSTRUtils;
import ui.utils.collection.couples.TriState;

@Deprecated
public class LayerCellEditor
      implements TreeCellEditor
{

   private static final TreeCellRenderer DEFAULT_RENDERER = new LayerCellRenderer();

   private TreeCellRenderer m_cellRenderer;

   public LayerCellEditor ()
   {
      this(DEFAULT_RENDERER);
   }

   public LayerCellEditor (TreeCellRenderer cellRenderer)
   {
      // A null renderer falls back to the shared LayerCellRenderer instance.
      if(cellRenderer == null) cellRenderer = DEFAULT_RENDERER;
      m_cellRenderer = cellRenderer;
   }

   /* ------------------------------------------------------------------- */
   /*
    * TreeCellEditor interface
    *
    */
//  ....................................................................
   public Component getTreeCellEditorComponent (JTree tree, Object value,
                                                boolean isSelected, boolean expanded,
                                                boolean leaf, int row)
   {
      // Drawn with hasFocus true, so the cell under edit shows the renderer's focused look.
      return m_cellRenderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
   }

//  ....................................................................
   public Object getCellEditorValue ()
   {
      return null;
   }

//  ....................................................................
   public boolean isCellEditable (EventObject anEvent)
   {
      boolean hit = hitTriStateIcon(anEvent);
      // The toggle runs as a side effect of the editability check, because no edit value is ever
      // committed.
      if(hit) toggleViewableState(anEvent);
      return hit;
   }

//  ....................................................................
   public boolean shouldSelectCell (EventObject anEvent)
   {
      return false;
   }

//  ....................................................................
   public boolean stopCellEditing ()
   {
      return false;
   }

//  ....................................................................
   public void cancelCellEditing ()
   {
   }

//  ....................................................................
   public void addCellEditorListener (CellEditorListener l)
   {
   }

//  ....................................................................
   public void removeCellEditorListener (CellEditorListener l)
   {
   }

//  ....................................................................
   private void toggleViewableState (EventObject e)
   {
      if(!(e instanceof MouseEvent) || !(e.getSource() instanceof LayerTree)) return;
      MouseEvent me = (MouseEvent) e;
      LayerTree tree = (LayerTree) e.getSource();

      // A point outside every displayed row gives -1 and is ignored.
      int row = tree.getRowForLocation(me.getX(), me.getY());

      if(row >= 0)
      {
         tree.m_lastStrMouseEvent = me;
         HSTRUtils.processSTREvent(tree.m_strRunnable, false);

         final TriState viewable = tree.isViewable(row);
         // The row is switched on when its state is neither True nor Partial, and off when it is
         // True or Partial, so one click clears a partial row.
         tree.startViewableChange(viewable != TriState.True && viewable != TriState.Partial, row);
      }
   }

//  ....................................................................
   private boolean hitTriStateIcon (EventObject e)
   {
      if(!(e instanceof MouseEvent) || !(e.getSource() instanceof LayerTree)) return false;

      MouseEvent me = (MouseEvent) e;
      LayerTree tree = (LayerTree) e.getSource();

      TreePath path = tree.getPathForLocation(me.getX(), me.getY());
      Rectangle pathBounds = tree.getPathBounds(path);

      // Null bounds, with no path under the pointer, count as a miss.
      if(pathBounds != null)
      {
         // Measured with the same flags the renderer uses for its viewable icon, so the hit strip
         // matches the drawn icon.
         final Icon triStateIcon = LayerImageFactory.getIcon(TriState.True, false, false, true);
         // The strip is capped at the row width; e.g. a 16 px icon on a row at x=40 that is 120 px
         // wide accepts clicks with x from 40 to 55.
         final int width = Math.min(triStateIcon.getIconWidth(), pathBounds.width);
         final Rectangle hitRegion = new Rectangle(pathBounds.x, pathBounds.y, width, pathBounds.height);
         return hitRegion.contains(me.getX(), me.getY());
      }

      return false;
   }


}// End of class LayerCellEditor
