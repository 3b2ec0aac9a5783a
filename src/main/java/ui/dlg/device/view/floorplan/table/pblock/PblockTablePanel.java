/*
 * Lists pblocks with their hierarchical name, leaf cell count and pin count. initSelectableTable
 * fills the inner TableModel, and getValueAt computes each cell from the floorplan every time it
 * is asked. The constructor subscribes to floorplan events and to Tcl events for pblock delete and
 * instance add. On a delete event, the affected pblocks are removed from the model. On an
 * add-instance event, the panel only repaints, since the counts are recomputed on each paint. The
 * popup menu adds delete and connectivity commands to the usual pblock and highlight entries.
 */
package ui.dlg.device.view.floorplan.table.pblock;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.PblockMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class PblockTablePanel extends PAFloorplanSelectableTablePanel
{
   /**
    * Marked transient, so it is excluded from Java serialization of the panel.
    */
   private transient Floorplan m_floorplan;
   private TableModel          m_tableModel;


   public PblockTablePanel(FloorplanTab fpTab, boolean subTable)
   {
      super(fpTab, subTable, PAResourceOtoP.PblockTablePanel_PBLOCK_TABLE);

      String tip = "Pblock Table";

      m_floorplan = fpTab.getFloorplan();
      m_floorplan.addEventListener(this);

      /* set up model */
      m_tableModel = new TableModel();
      setModel(m_tableModel);

      // register for PB tcl events
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_floorplan, this);
      broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_floorplan, this);
   }


   protected HTable createTable()
   {
      m_table = new HTable(getResource()) {
         public String getTableColumnPreferenceKey()
         {
            return "PBLOCK_TABLE_COLUMNS";
         }


         public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
         {
            // Column 0, the Name column, carries the icon.
            return new AbstractSelectableTablePanel.CellRenderer(PblockTablePanel.this) {
               protected boolean isIconColumn(int column)
               {
                  return (column == 0);
               }
            };
         }
      };
      return m_table;
   }


   protected void initPopup(JPopupMenu p)
   {
      // Offers properties and delete, pblock commands, highlight/mark commands, and show
      // connectivity, with separators between the groups.
      PblockMenu pbm = new PblockMenu(m_projTab ,getSelectedModelObjects());
      p.add(pbm.getProperties());
      p.add(pbm.getDelete());
      p.addSeparator();
      pbm.addPblockCmds(p);
      p.addSeparator();
      pbm.addHighlightMarkCmds(p);
      p.addSeparator();
      p.add(pbm.getShowConnectivity());
   }


   protected String getToolTipText(Selectable s)
   {
      Pblock pb = (Pblock)s;
      return pb.getInfo(true);
   }


   public void handleTclEvent(HTclEvent event)
   {
      // The base class handles the event first; pblock-specific handling follows.
      super.handleTclEvent(event);

      RDITclEventType eventType = (RDITclEventType)event.getType();
      if (eventType == RDITclEventType.PHY_BLOCK_DELETE) {
         // Deletion is handled only in the before phase; each non-null pblock in the event's
         // native list is removed from the table, followed by one repaint.
         if (event.isBefore()) {
            PblockList list = new PblockList(event.getDataCPtr());
            PblockIter iter = list.createIter();
            while (iter.hasNext()) {
               Pblock pb = (Pblock)iter.next();
               if (pb != null) {
                  removePblock(pb);
               }
            }
            repaint();
         }
      } else if (eventType == RDITclEventType.PHY_BLOCK_ADD_INST) {
         // Adding instances changes only computed counts, so a repaint is enough to refresh the
         // cells.
         repaint();
      }
   }


   public void clearTable()
   {
      // The base state is reset before the model list is emptied and a full refresh is fired.
      super.clearTable();
      m_tableModel.m_pblocks.clear();
      m_tableModel.fireTableDataChanged();
   }


   private void removePblock(Pblock pb)
   {
      m_tableModel.removePblock(pb);
   }


   public void initSelectableTable(final Iterator iter)
   {
      m_tableModel.initTable(iter);
   }


   public Selectable getObject(int row)
   {
      return m_tableModel.getPblock(row);
   }

   private class TableModel extends AbstractTableModel
   {
      private ArrayList<Pblock> m_pblocks;

      public TableModel()
      {
         super();
         m_pblocks = new ArrayList<Pblock>();
      }


      public int getRowCount()
      {
         return m_pblocks.size();
      }

      /**
       * Column indices; NUM_COLS is the column count that getColumnCount returns.
       */
      private static final int NAME_COL      = 0;
      private static final int PRIMITIVES_COL      = 1;
      private static final int PINS_COL      = 2;
      private static final int NUM_COLS      = 3;


      public String getColumnName(int col)
      {
         switch (col) {
         case NAME_COL:
            return "Name";
         case PRIMITIVES_COL:
            return "Leaf Cells";
         case PINS_COL:
            return "Pins";
         }
         // Any index outside the three columns is labelled "<Error>".
         return "<Error>";
      }


      public Class getColumnClass(int col)
      {
         switch (col) {
         case PRIMITIVES_COL:
         case PINS_COL:
            return Integer.class;
         default:
            return String.class;
         }
      }


      public int getColumnCount()
      {
         return NUM_COLS;
      }


      /**
       * Each cell is computed fresh from the floorplan or the pblock's master view; an unknown
       * column yields null.
       */
      public Object getValueAt(int row, int col)
      {
         Pblock pb = m_pblocks.get(row);
         Object obj = null;
         switch (col) {
         case NAME_COL:
            obj = m_floorplan.getHierName(pb);
            break;
         case PRIMITIVES_COL:
            obj = new Integer(m_floorplan.primitiveCount(pb));
            break;
         case PINS_COL:
            obj = new Integer(pb.getMasterViewPH().terminalCount());
            break;
         }
         return obj;
      }


      public Pblock getPblock(int row)
      {
         return m_pblocks.get(row);
      }


      /**
       * Replaces all rows with the iterator's items, cast to Pblock, without any null check.
       */
      public void initTable(Iterator iter)
      {
         m_pblocks.clear();
         while (iter.hasNext()) {
            m_pblocks.add((Pblock)iter.next());
         }
         fireTableDataChanged();
      }


      public void removePblock(Pblock pb)
      {
         Integer row = getRowIndex(pb);
         if (row != null) {
            // The index from getRowIndex is converted through getActualRowAt, and that converted
            // row is used both for the list removal and for the delete event.
            row = (int)m_table.getActualRowAt(row);
            m_pblocks.remove((int)row);
            fireTableRowsDeleted(row, row);
         }
      }

   }
}
