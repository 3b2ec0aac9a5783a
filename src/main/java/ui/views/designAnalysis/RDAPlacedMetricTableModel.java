/*
 * getValueAt returns the row's Selectable for column 0, the Module object for top-cell columns and
 * the row's converted value for every other column.
 */
package ui.views.designAnalysis;

import java.util.ArrayList;

public class RDAPlacedMetricTableModel extends RDASelectableTableModel {
  public RDAPlacedMetricTableModel(ArrayList<RDAPlacedMetricTableRow> rows)  {
    super(rows);
  }


  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Every row must be an RDAPlacedMetricTableRow, or this cast throws ClassCastException.
    RDAPlacedMetricTableRow rowData = (RDAPlacedMetricTableRow)m_rows.get(rowIndex);
    switch(columnIndex) {
      case 0:
        return getSelectable(rowIndex);
    default:
      if (getColumnName(columnIndex).contains(CONGESTION_TOP_CELL)) {
          return rowData.getModule(columnIndex);
      }
      else
        return rowData.getRowValueAt(columnIndex, this);
    }
  }
}
