package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.arc.ArcInstance;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * Table of arc instances with name, speed model and speed index columns.
 */
@SuppressWarnings({ "static-access", "unchecked" })
public class ArcTablePanel extends PADeviceSelectableTablePanel {

   // model
   private TableModel                  m_tableModel;
   
   // Taken once in the constructor and used by the model to resolve speed model names.
   private transient Floorplan         m_floorplan;

   /*
     Constructors
      */

   /**
    * Creates a table panel for arcs.
    * 
    * @param fpTab
    */
   public ArcTablePanel(FloorplanTab fpTab) {

      super(fpTab, true, PAResourceAtoD.ArcTablePanel_ARC_TABLE);
      // Assigned but never read.
      String tip = "Arc Table"; //$NON-NLS-1$
      m_floorplan = getFloorplan();

      m_tableModel = new TableModel();
      setModel(m_tableModel);
   }

   @Override
   protected HTable createTable() {
      m_table = new HTable(getResource()) {
         
         @Override
         public String getTableColumnPreferenceKey() {
            return "ARC_TABLE_COLUMNS";
         }
         
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            return new  CellRenderer(ArcTablePanel.this) {
               @Override
               protected boolean isIconColumn(int column) {
                  // Only the name column draws an icon.
                  return column == TableModel.NAME_COL;
               }
            };
         }
      
      };
      return m_table;
   }

   @Override
   public String getName() {
      // The label returned here differs from the arc wording used for the table key and the
      // resource.
      return "Pips";
   }

   @Override
   protected void initPopup(JPopupMenu p) {

      SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(sm.getProperties());
      p.addSeparator();
      sm.addHighlightMarkCmds(p);
   }

   @Override
   public void clearTable() {
      super.clearTable();
      m_tableModel.clearTable();
   }
   
   @Override
   public void initSelectableTable(Iterator arcIter) {
      m_tableModel.initTable(arcIter);
   }

   @Override
   public Selectable getObject(int row) {
      return m_tableModel.getArc(row);
   }


   // //////////////////////////////////////////////////////////////
   //
   // ARC TABLE MODEL CLASS
   //
   // //////////////////////////////////////////////////////////////

   private class TableModel extends AbstractTableModel {

      // columns
      private static final int   NAME_COL       = 0;
      /**
       * Column indexes double as the order in getColumnName, getColumnClass and getValueAt;
       * NUM_COLS must stay one past the last.
       */
      private static final int   SPEED_MODEL     = 1;
      private static final int   SPEED_INDEX     = 2;
      private static final int   NUM_COLS       = 3;

      // members
      private ArrayList<ArcInstance> m_arcs     = new ArrayList<ArcInstance>();

      public TableModel() {

      }

      @Override
      public int getRowCount() {

         return m_arcs.size();
      }

      /**
       * Returns the name of the column given the column index. Implement the
       * AbstractTableModel method.
       * 
       * @param col
       *           Index of the column
       * @return String Returns the name of the column
       */
      @Override
      public String getColumnName(int col) {

         switch (col) {
         case NAME_COL:
            return "Name";

         case SPEED_MODEL:
            return "Speed Model";

         case SPEED_INDEX:
            return "Speed Index";

         default:
            return " ";
         }
      }

      /**
       * Returns the data type of the column given the column index. Implement
       * the AbstractTableModel method.
       * 
       * @param col
       *           Index of the column
       * @return Class
       */
      @Override
      public Class getColumnClass(int col) {

         switch (col) {
         case SPEED_INDEX:
            // Integer lets the table sort speed indexes as numbers and not as text.
            return Integer.class;

         default:
            return String.class;
         }
      }

      /**
       * Returns the number of columns. Implement the AbstractTableModel method.
       * 
       * @return Returns the number of columns
       */
      @Override
      public int getColumnCount() {

         return NUM_COLS;
      }

      /**
       * Returns the object at given row and given column. Implement the
       * AbstractTableModel method.
       * 
       * @param row
       *           Index of the row
       * @param col
       *           Index of the column
       * @return Object at row column
       */
      @Override
      public Object getValueAt(int row, int col) {

         // if there is nothing in the table, just return null
         if (m_arcs.isEmpty())
            return null;

         // Row must be in range; an empty list is caught above, but any other bad row throws.
         ArcInstance arc = m_arcs.get(row);
         Object obj = null;
         switch (col) {
         case NAME_COL:
            obj = arc.getName();
            break;
         case SPEED_MODEL:
            obj = arc.getSpeedModelName(m_floorplan);
            break;
         case SPEED_INDEX:
            obj = arc.getSpeedIdx();
            break;
         default:
            break;
         }
         return obj;
      }

      public Selectable getArc(int row) {
         return m_arcs.get(row);
      }
      
      public void clearTable() {
         // Only fires an event when there were rows to remove.
         if (m_arcs.size() > 0) {
            m_arcs.clear();
            fireTableDataChanged();
         }
      }
      
      public void initTable(ArrayList<ArcInstance> arcs) {

         // Copies the list, so later changes to the caller's list do not reach the table.
         m_arcs = new ArrayList<ArcInstance>(arcs);
         fireTableChanged(new TableModelEvent(this));
      }
      
      public void initTable(Iterator arcIter) {
         // Reuses the same list, so the iterator must not come from this model's own list.
         m_arcs.clear();
         while (arcIter.hasNext()) {
            ArcInstance t = (ArcInstance) arcIter.next();
            m_arcs.add(t);
         }
         fireTableChanged(new TableModelEvent(this));
      }

   }
}
