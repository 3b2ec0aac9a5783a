package ui.views.designAnalysis;

import java.util.ArrayList;

/**
 * Maximum congestion table model: column 0 is the row's selectable, top-cell columns give their
 * module, the other columns the converted value.
 */
public class RDAPlacedMaxTableModel extends RDASelectableTableModel {

  public RDAPlacedMaxTableModel(ArrayList<RDAPlacedMaxTableRow> rows) {
    super(rows);
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    RDAPlacedMaxTableRow rowData = (RDAPlacedMaxTableRow) m_rows.get(rowIndex);
    if (columnIndex == NAME_COL) {
      return getSelectable(rowIndex);
    }
    // Any column whose name contains CONGESTION_TOP_CELL shows its module rather than a value. The
    // NAME_COL check comes first, so column 0 is always the selectable.
    if (getColumnName(columnIndex).contains(CONGESTION_TOP_CELL)) {
      return rowData.getModule(columnIndex);
    }
    return rowData.getRowValueAt(columnIndex, this);
  }
}
