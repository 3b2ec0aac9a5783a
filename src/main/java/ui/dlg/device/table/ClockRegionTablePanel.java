/*
 * Shows a device's clock regions in a selectable table with Name, Row, Column and I/O Banks
 * columns. The panel owns a private inner model that keeps an ArrayList of ClockRegion. loadAll
 * fetches every clock region from the floorplan's device model and hands an iterator to the
 * inherited initTable. initSelectableTable refills the model list and fires a full change event.
 * getObject maps a model row back to its ClockRegion. clearTable empties both the base panel state
 * and the model list.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.io.IOBank;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class ClockRegionTablePanel extends PADeviceSelectableTablePanel {

   private TableModel                  m_tableModel;
   /**
    * Excluded from Java serialization; read by loadAll and by the I/O Banks column to reach device
    * data.
    */
   private transient Floorplan         m_floorplan;

   /**
    * Constructor
    *
    * @param fpTab
    */
   public ClockRegionTablePanel(FloorplanTab fpTab) {
      // Builds the panel with implementSelection set to false.
      this(fpTab, false);
   }

   /**
    * Constructor
    *
    * @param fpTab
    * @param implementSelection
    */
   public ClockRegionTablePanel(FloorplanTab fpTab, boolean implementSelection) {
      super(fpTab, implementSelection,
            PAResourceAtoD.ClockRegionTablePanel_CLOCK_REGION_TABLE);

      String tip = "Clock Region Table";

      // The model is created and installed before m_floorplan is captured from the base class, so
      // anything reading m_floorplan during setModel would still see null.
      m_tableModel = new TableModel();
      setModel(m_tableModel);
      m_floorplan = this.getFloorplan();
   }

   @Override
   protected void initPopup(JPopupMenu p) {
      // The popup holds a properties entry for the selected objects, then a separator, then the
      // highlight and mark commands.
      SelectMenu pm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(pm.getProperties());
      p.addSeparator();
      pm.addHighlightMarkCmds(p);
   }


   @Override
   protected HTable createTable(){
   	// The returned key names this table's stored column preferences; the renderer treats only
   	// column 0 as the icon column.
   	m_table = new HTable(getResource()){

   	   @Override
   	   public String getTableColumnPreferenceKey() {
   	      return "CLOCK_REGION_TABLE_COLUMNS";
   	   }

   	   @Override
   	   public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
   	      return new AbstractSelectableTablePanel.CellRenderer(ClockRegionTablePanel.this) {
   	         @Override
   	         protected boolean isIconColumn(int column) {
   	            return column == 0;
   	         }
   	      };
   	   }
   	};
   	return m_table;
   }

   /*=========================================================================================================
    * SelectableTablePanel interface
    *========================================================================================================*/
   public void clearTable() {
      super.clearTable();
      // Empties the model list directly; no TableModelEvent is fired here.
      m_tableModel.m_clockRegions.clear();
   }

   @Override
   public String getName() {
      return "Clock Regions";
   }

   @Override
   protected String getToolTipText(Selectable s) {
      // The cast expects every Selectable passed here to be a ClockRegion; any other type throws
      // ClassCastException.
      ClockRegion cr = (ClockRegion)s;
      return cr.getInfo(true);
   }


   @Override
   public void initSelectableTable(Iterator iter) {
      m_tableModel.initTable(iter);
   }

   @Override
   public Selectable getObject(int row) {
      return m_tableModel.getClockRegion(row);
   }


   public void loadAll() {
      // Without clock region info the method returns and the table keeps its current rows.
      ClockRegionInfo clockRegionInfo = m_floorplan.getDeviceModel().getClockRegionInfo();
      if (clockRegionInfo == null)
         return;

      ArrayList<ClockRegion> list = clockRegionInfo.getAllClockRegions();
      initTable(list.iterator());
   }





   /*=========================================================================================================
    * Table Model
    *========================================================================================================*/

   private class TableModel extends AbstractTableModel {

      /**
       * Column indices used by every switch in the model; the columns appear in this order.
       */
      private static final int   NAME_COL       = 0;
      private static final int   ROW_COL        = 1;
      private static final int   COL_COL        = 2;
      private static final int   IOBANKS_COL    = 3;
      /**
       * getColumnCount returns this value, so it must equal the number of column constants.
       */
      private static final int   NUM_COLS       = 4; // update this field when you add new columns

      private ArrayList<ClockRegion>  m_clockRegions;

      public TableModel() {
         m_clockRegions = new ArrayList<ClockRegion>();
      }

      @Override
      public int getRowCount() {
         return m_clockRegions.size();
      }

      @Override
      public String getColumnName(int col) {
         switch (col) {
         case NAME_COL:       return "Name";
         case ROW_COL:        return "Row";
         case COL_COL:        return "Column";
         case IOBANKS_COL:    return "I/O Banks";
         default:             return " ";
         }
      }

      @Override
      public Class getColumnClass(int col) {
         // Row and Column are declared Integer so the table treats them as numbers rather than
         // text.
         switch (col) {
         case ROW_COL:
         case COL_COL:
            return Integer.class;
         default:
            return String.class;
         }
      }

      @Override
      public int getColumnCount() {
         return NUM_COLS;
      }

      @Override
      public Object getValueAt(int row, int col) {
         // The row must be a valid model index, or ArrayList.get throws IndexOutOfBoundsException.
         ClockRegion cr = m_clockRegions.get(row);
         Object obj = null;
         switch (col) {
         case NAME_COL:
            obj = cr.getName();
            break;
         case ROW_COL:
            obj = cr.getRowIdx();
            break;
         case COL_COL:
            obj = cr.getColumnIdx();
            break;
         case IOBANKS_COL:
            // The bank list is recomputed from device info on every call, and its ids are joined
            // with ", ": banks with ids 1, 2 and 5 give "1, 2, 5", and no banks give an empty
            // string.
            ArrayList<IOBank> banks = cr.getAllIOBanks(m_floorplan.getDeviceInfo());
            StringBuilder builder = new StringBuilder(banks.size()*2);
            for (IOBank bank : banks) {
               if (builder.length() > 0)
                  builder.append(", ");
               builder.append(Integer.toString(bank.getId()));
            }
            obj = builder.toString();
            break;
         }
         return obj;
      }

      public Selectable getClockRegion(int row) {
         return m_clockRegions.get(row);
      }

      /**
       * Each element is cast to ClockRegion; if one is not, the cast throws and leaves the list
       * partly filled. TableModelEvent(this) tells listeners that all rows changed.
       */
      public void initTable(Iterator iter) {
         m_clockRegions.clear();
         while (iter.hasNext()) {
            ClockRegion cr = (ClockRegion)iter.next();
            m_clockRegions.add(cr);
         }
         fireTableChanged(new TableModelEvent(this));
      }

   }
}
