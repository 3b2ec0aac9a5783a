/*
 * Tree table row that wraps either a folder or a data object. Folders, and the Peripheral cell of
 * data rows, return the row itself as the cell value; other cells come from the data object. Which
 * cells can be edited depends on whether the data is an MIO pin row or a peripheral row.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

public class MIOConfigTreeTableRow extends ZynqTreeTableRow {

  public MIOConfigTreeTableRow(Folder f, HTreeTableModel model) {
    super(f, model);
    m_folder = f;
  }

  public MIOConfigTreeTableRow(AbstractData obj, HTreeTableModel model) {
    super(obj, model);
    m_data = obj;
  }

  /**
   * Folder rows are never pin rows; the cast assumes data rows hold an MIOData.
   */
  boolean isMIOPinDataRow() {
    if (isData()) {
      return ((MIOData) m_data).isMIOPinData();
    }
    return false;
  }

  /**
   * Out-of-range columns give null. Folders return the row itself for every column, and data rows
   * do so only in the Peripheral column. Other cells are read from the data by the same column
   * index, so index 2 gives the signal.
   */
  @Override
  public Object getRowValueAt(int col) {
    if ((col < 0) || (col >= MIOConfigTreeModel.getColumns().size())) {
      return null;
    }
    MIOConfigTreeModel.Column column = MIOConfigTreeModel.getColumns().get(col);

    if (isFolder()) {
      if (column == MIOConfigTreeModel.Column.PERIPHERAL) {
        return this;
      }
      else {
        return this;
      }
    }
    else if (column == MIOConfigTreeModel.Column.PERIPHERAL) {
      return this;
    }
    else {
      return m_data.getValue(col);
    }


  }

  /**
   * columnIndex must lie in 0 to 7 because it indexes the column list directly. Pin rows allow IO
   * type, polarity, speed, direction and pullup but not IO or signal. Peripheral data rows allow
   * only Peripheral and IO, and folders allow nothing.
   */
  @Override
  public boolean isCellEditable(int columnIndex) {
    MIOConfigTreeModel m_model = (MIOConfigTreeModel) this.m_model;
    MIOConfigTreeModel.Column column = MIOConfigTreeModel.getColumns().get(columnIndex);
    if (isMIOPinDataRow()) {

      switch (column) {
        case IO:
          return false;
        case SIGNAL:
          return false;
        case IOTYPE:
          return true;
        case POLARITY:
          return true;
        case SPEED:
          return true;
        case DIRECTION:
          return true;
        case PULLUP:
          return true;

        default:
          return false;
      }
    }
    else if (isData()) {

      switch (column) {
        case PERIPHERAL:
          return true;
        case IO:
          return true;

        default:
          break;
      }

    }

    return false;
  }


}
