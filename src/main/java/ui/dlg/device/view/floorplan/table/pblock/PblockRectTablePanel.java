/*
 * Lists pblock rectangles with their name and low/high X and Y bounds in an editable table.
 * initSelectableTable fills the inner TableModel with the floorplan's canonical instance of each
 * rectangle, and getObject maps a row back to that rectangle. Editing a coordinate cell truncates
 * the value to a short and rejects negatives, then passes the full proposed bounds to
 * pblockRectSizeNotification when any value changed. The panel listens to the floorplan for
 * events, and clearTable empties both the base panel state and the model list.
 */
package ui.dlg.device.view.floorplan.table.pblock;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.PblockMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class PblockRectTablePanel extends PAFloorplanSelectableTablePanel
{
   private Floorplan  m_floorplan;
   private TableModel m_tableModel;


   public PblockRectTablePanel(Floorplan floorplan, ProjectTab projTab)
   {
      super(projTab, true,
              PAResourceOtoP.PblockRectTablePanel_PBLOCK_RECT_TABLE);
      String tip = "Pblock Rect Table";

      m_floorplan = floorplan;
      m_tableModel = new TableModel();
      setModel(m_tableModel);

      // Registers this panel with the floorplan so it receives floorplan events.
      floorplan.addEventListener(this);
   }


   @Override
   protected HTable createTable()
   {
      // Overrides table creation to give the table its own column preference key and a renderer
      // whose icon sits in the Name column.
      m_table = new HTable(getResource()) {
         public String getTableColumnPreferenceKey()
         {
            return "PBLOCK_RECT_TABLE_COLUMNS";
         }


         public TableCellRenderer createTableColumnCellRenderer(
               int columnIndex)
         {
            return new AbstractSelectableTablePanel.CellRenderer(PblockRectTablePanel.this) {
               protected boolean isIconColumn(int column)
               {
                  return (column == 0);
               }
            };
         }
      };
      return m_table;
   }


   /**
    * Receives the proposed bounds from TableModel.setValueAt whenever an edit changes at least one
    * coordinate.
    */
   public void pblockRectSizeNotification(final PblockRect pRect,
         final short lowX, final short lowY, final short highX, final short highY)
   {
   }


   public String getName()
   {
      return "Rectangles";
   }


   protected void initPopup(JPopupMenu p)
   {
      PblockMenu pm = new PblockMenu(m_projTab ,getSelectedModelObjects());
      p.add(pm.getProperties());
      p.addSeparator();

      pm.addPblockCmds(p);

      p.addSeparator();
      pm.addHighlightMarkCmds(p);
   }


   /**
    * Assumes every row object is a PblockRect; the tooltip is its detailed info text.
    */
   protected String getToolTipText(Selectable s)
   {
      PblockRect pRect = (PblockRect)s;
      return pRect.getInfo(true);
   }


   public void initSelectableTable(Iterator rectIter)
   {
      m_tableModel.initTable(rectIter);
   }


   public Selectable getObject(int row)
   {
      return m_tableModel.getPblockRect(row);
   }


   /* (non-Javadoc)
    * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#clearTable()
    */
   public void clearTable()
   {
      // The base state is cleared first, then the model list, and the full-change event makes the
      // view drop every row.
      super.clearTable();
      m_tableModel.m_pblockRects.clear();
      m_tableModel.fireTableDataChanged();
   }

   private class TableModel extends AbstractTableModel
   {
      /**
       * Model rows in display order; each entry is the floorplan's canonical instance from
       * initTable.
       */
      private ArrayList<PblockRect> m_pblockRects;


      public TableModel()
      {
         super();
         m_pblockRects = new ArrayList<PblockRect>();
      }


      public int getRowCount()
      {
         return m_pblockRects.size();
      }

      /**
       * Column indices; NUM_COLS must stay one past the last index, because getColumnCount returns
       * it.
       */
      private static final int NAME_COL = 0;
      private static final int XLOW_COL = 1;
      private static final int YLOW_COL = 2;
      private static final int XHIGH_COL = 3;
      private static final int YHIGH_COL = 4;
      private static final int NUM_COLS = 5;


      public String getColumnName(int col)
      {
         switch (col) {
         case NAME_COL:
            return "Name";
         case XLOW_COL:
            return "X Lo";
         case YLOW_COL:
            return "Y Lo";
         case XHIGH_COL:
            return "X Hi";
         case YHIGH_COL:
            return "Y Hi";
         default:
            return " ";
         }
      }


      public boolean isCellEditable(int row, int col)
      {
         // Only the Name column is read-only; all four coordinate columns accept edits.
         return col != NAME_COL;
      }


      public Class getColumnClass(int col)
      {
         switch (col) {
         case XLOW_COL:
         case YLOW_COL:
         case XHIGH_COL:
         case YHIGH_COL:
            // Coordinates are declared as Integer, which setValueAt relies on when it casts the
            // edited value.
            return Integer.class;
         default:
            return String.class;
         }
      }


      public int getColumnCount()
      {
         return NUM_COLS;
      }


      public Object getValueAt(int row, int col)
      {
         PblockRect pRect = m_pblockRects.get(row);
         switch (col) {
         case NAME_COL:
            return pRect.getName();
         case XLOW_COL:
            // The short coordinates are widened to Integer to match getColumnClass.
            return new Integer(pRect.getLowX());
         case YLOW_COL:
            return new Integer(pRect.getLowY());
         case XHIGH_COL:
            return new Integer(pRect.getHighX());
         case YHIGH_COL:
            return new Integer(pRect.getHighY());
         default:
            return null;
         }
      }


      public void setValueAt(Object aValue, int row, int col)
      {
         PblockRect pRect = m_pblockRects.get(row);
         // A null edit is ignored and leaves the rectangle unchanged.
         if (aValue == null) {
            return;
         }

         int valInteger = (int)((Integer)aValue).intValue();
         // The cast to short keeps only the low 16 bits: 70000 becomes 4464, and 40000 becomes
         // -25536, which the next check rejects.
         short val = (short)valInteger;
         // The check runs on the truncated value, so zero is accepted and only negatives bring up
         // the error dialog.
         if (val < 0) {
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), val
                  + " must be a positive number", "Invalid Number",
                  HOptionPane.ERROR_MESSAGE);
            return;
         }

         short lowX = pRect.getLowX();
         short lowY = pRect.getLowY();
         short highX = pRect.getHighX();
         short highY = pRect.getHighY();
         // Only the edited column's bound is replaced; the other three keep the rectangle's
         // current values.
         switch (col) {
         case XLOW_COL:
            lowX = val;
            break;
         case YLOW_COL:
            lowY = val;
            break;
         case XHIGH_COL:
            highX = val;
            break;
         case YHIGH_COL:
            highY = val;
            break;
         }

         // No notification is sent when the edit re-enters the current value.
         if (lowX != pRect.getLowX()
               || lowY != pRect.getLowY()
               || highX != pRect.getHighX()
               || highY != pRect.getHighY()) {
            pblockRectSizeNotification(pRect, lowX, lowY, highX, highY);
         }
      }


      public Selectable getPblockRect(int row)
      {
         return m_pblockRects.get(row);
      }


      /**
       * Replaces all rows. Each rectangle is swapped for the floorplan's canonical instance, and a
       * null, whether from the iterator or the lookup, is reported through HSystem.throwException.
       */
      public void initTable(Iterator rectIter)
      {
         m_pblockRects.clear();
         while (rectIter.hasNext()) {
            PblockRect pRect = (PblockRect)rectIter.next();
            if (pRect == null) {
               HSystem.throwException("null pRect", true);
            }
            pRect = (PblockRect)m_floorplan.getOneTrueSelectable(pRect);
            if (pRect == null) {
               HSystem.throwException("null oneTrue pRect", true);
            }
            m_pblockRects.add(pRect);
         }
         fireTableDataChanged();
      }


      public void removeRectangle(PblockRect pbr)
      {
         // getRowIndex gives null when the rectangle is not in the table, and then nothing is
         // removed.
         Integer row = getRowIndex(pbr);
         if (row != null) {
            m_pblockRects.remove((int)row);
            fireTableRowsDeleted(row, row);
         }
      }
   }
}
