/*
 * Renders a LayerTree row as its text plus a combined icon: a tri-state viewable marker followed
 * by either the row's paint swatch or an open or closed folder. The HTreeUtils.CellRenderer base
 * renders first, then its text and alignment are overridden. Trees other than LayerTree keep
 * whatever icon the base class set.
 */
package ui.utils.swing.layers;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingConstants;

import ui.icon.HIcon;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.tree.HTreeUtils;

@Deprecated
public class LayerCellRenderer extends HTreeUtils.CellRenderer
{
   @Override
   public Component getTreeCellRendererComponent (JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus)
   {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

      setText(value != null ? value.toString() : null);
      setHorizontalAlignment(SwingConstants.LEADING);
      setVerticalAlignment(SwingConstants.CENTER);

      if(tree instanceof LayerTree)
         {setIcon(getIcon((LayerTree) tree, expanded, leaf, row));}

      return this;
   }

//  ....................................................................
   protected Icon getIcon (LayerTree layerTree, boolean expanded, boolean leaf, int row)
   {
      if(layerTree == null) return null;

      final Icon viewableIcon = getIcon(layerTree.isViewable(row));
      final Icon secondIcon;

      // Leaves always get a swatch, and inner nodes get one only when the tree shows category
      // paints; otherwise the folder follows the expansion state.
      if(layerTree.isShowCategoryPaints() || leaf)
      {
         final Object color = layerTree.getPaint(row);
         secondIcon = LayerImageFactory.getColorSwatch(color);
      }
      else if(expanded)
         {secondIcon = getIcon(HIcon.OPENED_FOLDER);}
      else
         {secondIcon = getIcon(HIcon.CLOSED_FOLDER);}

      return LayerImageFactory.getDoubleIcon(viewableIcon, secondIcon);
   }

   protected Icon getIcon (TriState viewable)
   {
      // Null and any state other than Partial or True map to the False icon.
      return viewable == TriState.Partial ? LayerImageFactory.getIcon(TriState.Partial, false, false, true)
            : viewable == TriState.True ? LayerImageFactory.getIcon(TriState.True, false, false, true)
            : LayerImageFactory.getIcon(TriState.False, false, false, true);
   }

   protected Icon getIcon (HIcon hIcon)
   {
      return hIcon.getSmallIcon();
   }

}// End of class LayerCellRenderer
