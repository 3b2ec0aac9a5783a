/*
 * Lists I/O banks in a selectable table with Name and Sites columns. The model comes from the
 * overridable createModel, so a subclass can supply its own IOBankTableModel. Every later access
 * goes through getModel, which unwraps the table's model with the JIDE TableModelWrapperUtils. It
 * returns that model only when it implements IOBankTableModel. Otherwise clearing and loading do
 * nothing, getObject returns null, and sorting is turned off.
 */
package ui.dlg.device.table;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

public class IOBankTablePanel extends PADeviceSelectableTablePanel {

   public IOBankTablePanel(ProjectTab projTab, boolean implementSelection) {
      super(projTab, implementSelection, PAResourceItoN.IOBankTablePanel_IO_BANK_TABLE);
      String tip = "IO Bank Table";
      // An override of createModel runs here, before the subclass's own field initializers, so it
      // must not depend on them.
      setModel(createModel());
   }

   protected HTable createTable(){
      // The key names this table's stored column preferences; only column 0 renders as the icon
      // column.
      m_table = new HTable(getResource()) {

         @Override
         public String getTableColumnPreferenceKey() {
            return "IOBANK_TABLE_COLUMNS";
         }

         @Override
         public TableCellRenderer createTableColumnCellRenderer(int col) {
            return new AbstractSelectableTablePanel.CellRenderer(IOBankTablePanel.this) {
               @Override
               protected boolean isIconColumn(int column) {
                  return column == 0;
               }
            };
         }
      };
      return m_table;
   }

   @Override
   public boolean isColumnSortable(int columnIndex) {
      // Every column is sortable exactly when an IOBankTableModel sits beneath any wrappers.
      return getModel() != null;
   }

   @Override
   public void clearTable() {
      super.clearTable();
      if (getModel() != null)
         getModel().clear();
   }

   @Override
   public void initSelectableTable(Iterator bankIter) {
      if (getModel() != null)
         getModel().init(bankIter);
   }

   /**
    * The index goes straight to the unwrapped model, so callers must pass a model row, not a
    * sorted view row.
    */
   @Override
   public IOBank getObject(int modelRow) {
      return getModel() != null ? getModel().getObject(modelRow) : null;
   }

   @Override
   protected void initPopup(JPopupMenu p) {
      SelectMenu pm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(pm.getProperties());
      p.addSeparator();
      pm.addHighlightMarkCmds(p);
   }

   @Override
   protected String getToolTipText(Selectable s) {
      // The cast expects the Selectable to be an IOBank; other types throw ClassCastException.
      IOBank com = (IOBank)s;
      return com.getInfo(true);
   }

   protected IOBankTableModel createModel() {
      return new DefaultIOBankTableModel();
   }

   private IOBankTableModel getModel() {
      // getActualTableModel unwraps JIDE wrapper models such as sorting layers to reach the
      // innermost model.
      TableModel model = TableModelWrapperUtils.getActualTableModel(getTable().getModel());
      return model instanceof IOBankTableModel ? (IOBankTableModel)model : null;
   }

   /*=========================================================================================================
    * Table Model
    *========================================================================================================*/

   public interface IOBankTableModel extends TableModel {

      public void init(Iterator iter);
      public void clear();
      public IOBank getObject(int modelRow);
   }

   private static class DefaultIOBankTableModel extends AbstractTableModel implements IOBankTableModel {


      private static final int NAME_COL = 0;
      private static final int NUM_SITES_COL = 1;
      /**
       * getColumnCount returns this value, so it must match the column constants above.
       */
      private static final int NUM_COLS = 2;

      private ArrayList<IOBank> m_banks;

      public DefaultIOBankTableModel() {
         m_banks = new ArrayList<IOBank>();
      }

      @Override
      public void init(Iterator iter) {
         initTable(iter);
      }

      @Override
      public void clear() {
         // Empties the list without firing a TableModelEvent.
         m_banks.clear();
      }

      @Override
      public IOBank getObject(int modelRowIndex) {
         // getBank returns Selectable, but m_banks only holds IOBank, so the cast back always
         // holds.
         return (IOBank)getBank(modelRowIndex);
      }

      @Override
      public int getRowCount() {
         return m_banks.size();
      }

      @Override
      public String getColumnName(int col) {
         switch (col) {
            case NAME_COL:
               return "Name";
            case NUM_SITES_COL:
               return "Sites";
            default:
               return " ";
         }
      }

      @Override
      public Class getColumnClass(int col) {
         switch (col) {
         case NUM_SITES_COL:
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
         IOBank bank = m_banks.get(row);
         Object obj = null;
         switch (col) {
            case NAME_COL:
               obj = bank.getName();
               break;
            case NUM_SITES_COL:
               // This column is declared Integer in getColumnClass, so the table treats the site
               // count as a number.
               obj = bank.getNumSites();
               break;
         }
         return obj;
      }

      public Selectable getBank(int row) {
         return m_banks.get(row);
      }

      /**
       * Each element must be an IOBank, or the cast throws partway and leaves the list partly
       * filled. The event then reports that all rows changed.
       */
      public void initTable(Iterator iter) {
         m_banks.clear();

         IOBank bank;

         while (iter.hasNext()) {
            bank = (IOBank)iter.next();
            m_banks.add(bank);
         }

         fireTableChanged(new TableModelEvent(this));
      }
   }
}
