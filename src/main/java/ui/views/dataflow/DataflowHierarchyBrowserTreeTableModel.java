package ui.views.dataflow;

import java.util.ArrayList;
import java.util.Map;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Model of the dataflow hierarchy browser: column 0 the cell name, column 1 its blackboxes, then
 * one column per utilization field (shown by its display name where the map has one), matching
 * {@link DataflowHierarchyBrowserTreeRow#getRowValueAt(int)}.
 */
public class DataflowHierarchyBrowserTreeTableModel extends HTreeTableModel<DataflowHierarchyBrowserTreeRow> {

  private final ArrayList<String> m_columnNames;
  private final Map<String, String> m_columnDisplayNames;

  public DataflowHierarchyBrowserTreeTableModel(ArrayList<String> columnNames, Map<String, String> columnDisplayNames) {
    m_columnNames = columnNames;
    m_columnDisplayNames = columnDisplayNames;
  }

  @Override
  public int getColumnCount() {
    // Two fixed columns come before the utilization fields, so 3 fields give 5 columns.
    return m_columnNames.size() + 2;
  }

  @Override
  public String getColumnName(int col) {
    switch (col) {
      case 0:
        return "Name";
      case 1:
        return "Blackboxes";
      default:
        // Column col maps to field col - 2, so column 2 is the first field.
        String name = m_columnNames.get(col - 2);
        String display = m_columnDisplayNames.get(name);
        return (display != null) ? display : name;
    }
  }

  @Override
  public Class<?> getColumnClass(int col) {
    // Every column except the name holds Integer values, blackboxes included.
    return (col == 0) ? String.class : Integer.class;
  }
}
