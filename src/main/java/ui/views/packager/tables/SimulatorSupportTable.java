/*
 * Shows a one-column table of the simulators that the current IP component supports: every
 * simulator known to SimulationUtils.SimulatorMap except the ones in the component's unsupported
 * list. Removing rows moves their simulators into that unsupported list and writes it back to the
 * component. The add button opens a SimulatorSelectionPanel built from the same list, or shows a
 * notice when the list is empty. The unsupported list lives only on the component and is read
 * again on each call, so the constructor must install the model before initSelectableTable or
 * removeElements call getTableModel.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponent;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HTablePanel;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.compatibility.SimulatorSelectionPanel;
import ui.views.simulation.util.SimulationUtils;

public class SimulatorSupportTable extends HTablePanel {

   /**
    * Gives access to the current IP component, whose unsupported-simulator list is read and
    * written through this view.
    */
   private final IpPackagerView m_packagerView;

   /**
    * This is the only column. TableModel.isCellEditable rejects any column with this exact name,
    * so no cell in the table can be edited.
    */
   private static final ArrayList<String> COLUMN_NAMES = new ArrayList<String>(Arrays.asList("Simulator"));

   public SimulatorSupportTable(IpPackagerView packagerView) {
      super("", PAResourceQtoS.SimulatorSupportTable_DEVICE_SUPPORT_TABLE, false);
      m_packagerView = packagerView;

      init();
      // The model starts with no rows; initSelectableTable fills it later, for example through
      // initContentPanel.
      getTable().setModel(new TableModel(COLUMN_NAMES, new ArrayList<String>()));
      initTableModel();
      String tip = "Device Support Table";
      getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   }

   @Override
   protected HTable createTable() {
      // Both overrides only delegate to the HTable defaults.
      return new HTable(getResource()) {
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int column) {
               return super.createTableColumnCellRenderer(column);
         }

         @Override
         public TableCellEditor getCellEditor(int row, int column) {
               return super.getCellEditor(row, column);
         }
      };
   }

   @Override
   protected boolean isAddMenu() {
      return false;
   }

   @Override
   protected boolean showAddButton() {
      return true;
   }

   /**
    * Rebuilds the rows from the component's current unsupported list.
    */
   public void initContentPanel() {
      initSelectableTable();
   }

   @Override
   protected void removeElements() {
      // Selected rows are view indices. getActualRowAt maps each one to a model index, so the
      // right entries are removed even when the view order differs from the model.
      int[] selectedRows = getTable().getSelectedRows();
      ArrayList<String> unsupportedSimulators = getUnsupportedSimulators();
      ArrayList<Integer> toBeRemovedRows = new ArrayList<Integer>();
      // Selected view rows are collected as model indices, then sorted in descending order below.
      for (int i=0; i < getTable().getRowCount(); i++) {
         if (HCollectionUtils.contains(selectedRows, i)) {
            toBeRemovedRows.add(getTable().getActualRowAt(i));
         }
      }
      // Descending order keeps the pending indices valid. With model rows 1 and 3 selected,
      // removing 3 first leaves row 1 in place, while removing 1 first would shift the old row 3
      // down to index 2.
      Collections.sort(toBeRemovedRows, Collections.reverseOrder());
      for (Integer i : toBeRemovedRows) {
         // Rows hold display names, so each one is converted back to a simulator name before it is
         // added to the list. The value is read before removeRow drops it.
         unsupportedSimulators.add(SimulationUtils.SimulatorMap.getSimulatorName(getTableModel().getValueAt(i, 0)));
         getTableModel().removeRow(i);
      }
      // The whole updated list replaces the component's unsupported simulators.
      IPComponentProperties.setUnsupportedSimulators(m_packagerView.getCurrentComponent(), TransformUtils.listToVector(unsupportedSimulators));
      getTableModel().fireTableDataChanged();
   }

   @Override
   protected void upElements() {

   }

   @Override
   protected void downElements() {

   }

   @Override
   protected void onAddButton() {
      // The list is read from the component again here and again for the panel, so both reads see
      // the same stored state.
      if (getUnsupportedSimulators().size() > 0) {
         SimulatorSelectionPanel simulatorSelectionPanel = new SimulatorSelectionPanel(m_packagerView, getTableModel(), getUnsupportedSimulators());
         simulatorSelectionPanel.showDialog();
      } else {
         HOptionPane.showMessageDialog(this, "Don't have another simulator to add", "Simulator", JOptionPane.INFORMATION_MESSAGE);
      }
   }

   /**
    * Converts a view row to a model row before reading the model's single string value.
    */
   String getRow(int row) {

      int actualRow = getTable().getActualRowAt(row);
      String val = getTableModel().getValueAt(actualRow, 0);

      return val;
   }

   @Override
   protected boolean showMoveButtons() {
      return false;
   }

   /**
    * Fills a new StringVector from the current component and converts it to a list, which callers
    * add to before storing it back.
    */
   private ArrayList<String> getUnsupportedSimulators() {
      IPComponent ipComponent = m_packagerView.getCurrentComponent();
      StringVector vector = new StringVector();
      ipComponent.getUnsupportedSimulators(vector);
      return TransformUtils.vectorToList(vector);
   }

   public void resizeToTableContent() {
      // The parent's preferred size becomes this panel's preferred size plus the header height
      // plus padding. For example, a 200x100 panel with a 20-pixel header on Windows gives
      // 202x122.
      final int TABLE_PADDING = HSystem.isWindows() ? 2 : 4;
      getParent().setPreferredSize(new Dimension(getPreferredSize().width + TABLE_PADDING, getPreferredSize().height + getTable().getTableHeader().getPreferredSize().height + TABLE_PADDING));
   }

   public TableModel getTableModel() {
      // The table's model can be a wrapper, so it is unwrapped down to the inner TableModel
      // instance.
      return (TableModel) TableModelWrapperUtils.getActualTableModel(getTable().getModel(), TableModel.class);
   }

   void initTableModel() {
      putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
   }

   public void initSelectableTable() {
      // Fill the table with every known simulator not marked as unsupported
      TableModel tableModel = getTableModel();
      // Clearing first lets repeated calls rebuild the rows rather than append to them.
      tableModel.removeAllRows();
      ArrayList<String> availableSimulators = new ArrayList<>();
      for (String sim: SimulationUtils.SimulatorMap.getSimulatorsMap().keySet()) {
         availableSimulators.add(sim);
      }
      ArrayList<String> unsupportedSimulators = getUnsupportedSimulators();
      // Removal compares map keys against the unsupported names, and only the remaining keys are
      // turned into display names below.
      availableSimulators.removeAll(unsupportedSimulators);
      for (String sim: availableSimulators) {
         tableModel.add(SimulationUtils.SimulatorMap.getPrettyName(sim));
      }
      getTableModel().fireTableDataChanged();
      // Button states are refreshed after the row set changes.
      updateButtons();
   }

   /**
    * Holds one display string per row. getValueAt ignores the column index and returns that string
    * for any column.
    */
   public class  TableModel extends AbstractTableModel implements ColumnDraggableSupport {

      private ArrayList<String> m_columns;
      private ArrayList<String> m_rows;

      private TableModel(ArrayList<String> columns, ArrayList<String> rows) {
         m_columns = columns;
         m_rows = rows;
      }

      public void add(String val) {
         // Duplicate names are ignored, so each simulator appears at most once.
         if (!m_rows.contains(val)) {
            m_rows.add(val);
         }
      }

      public void removeRow(int index) {
         // An index outside 0..size-1 is ignored silently.
         if (m_rows.size() > index && index > -1) {
            m_rows.remove(index);
         }
      }

      public void removeAllRows() {
         m_rows.clear();
      }

      @Override
      public boolean isCellEditable(int row, int column) {
         // A cell is editable only when its column is not named "Simulator" and no long task is
         // running.
         return !getColumnName(column).equals("Simulator") && ! HSystem.isLongTaskRunning();
      }

      @Override
      public String getValueAt(int rowIndex, int columnIndex) {
         return m_rows.get(rowIndex);
      }


      @Override
      public int getRowCount() {
         return  m_rows.size();
      }

      @Override
      public int getColumnCount() {
         return m_columns.size();
      }

      @Override
      public String getColumnName(int column) {
         // A null column list or an index out of range yields an empty name.
         if (m_columns != null && column >= 0 && column < m_columns.size()) {
            return m_columns.get(column);
         }
         return "";
      }

      @Override
      public boolean isColumnDraggable(final int i) {
         return false;
      }



   }

}
