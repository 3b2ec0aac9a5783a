/*
 * One node of the constraint tree table, wrapping a data object, a row type code and an optional
 * scoped cell name. Each cell value is chosen from two things: the column id that the owning
 * XdcViewerTreeTableModel reports for a position, and the runtime type of the wrapped object. The
 * row type is only stored here, and the model reads it to find invalid and composite-file rows.
 */
package ui.views.constr.xdc.viewing;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.design.SrcFile;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableRow;

public class XdcViewerTreeTableRow extends HTreeTableRow {
  public static final int CONSTRAINT_ROW = 0;
  public static final int FOLDER_ROW = 1;
  public static final int SOURCE_FILE_ROW = 2;
  public static final int COMPOSITE_FILE_ROW = 3;
  public static final int INVALID_CONSTRAINT_ROW = 4;

  /**
   * One of the five type codes above, fixed at construction since no setter exists.
   */
  protected int m_rowType;
  protected Object m_rowData;
  protected String m_scopedCellName;

  public XdcViewerTreeTableRow(int rowType, Object data, String scopedCellName, XdcViewerTreeTableModel model) {
    super(model);
    m_rowType = rowType;
    m_scopedCellName = scopedCellName;
    setRowData(data);
  }

  public int getRowType() {
    return m_rowType;
  }

  public Object getRowData() {
    return m_rowData;
  }

  public HFolder getFolder() {
    // Returns the data only when it is an HFolder, otherwise null.
    return (m_rowData != null && (m_rowData instanceof HFolder)) ? (HFolder) m_rowData : null;
  }

  public void setRowData(Object data) {
    m_rowData = data;
  }

  public XdcViewerTreeTableModel getRawTreeTableModel() {
    return (XdcViewerTreeTableModel) m_model;
  }

  @Override
  public Selectable getSelectable() {
    if (m_rowData instanceof Selectable) {
      return (Selectable) m_rowData;
    }
    return null;
  }

  @Override
  public Object getRowValueAt(int col) {
    // The cast requires the owning model to be an XdcViewerTreeTableModel, which the constructor's
    // parameter type ensures.
    int columnId = ((XdcViewerTreeTableModel) m_model).getColumnId(col);
    switch (columnId) {
      case XdcViewerTreeTableModel.POSITION_COL:
        if (m_rowData instanceof HFolder) {
          return getName();
        } else if (m_rowData instanceof SrcFile) {
          return ((SrcFile) m_rowData).getFullPath();
        } else if (m_rowData instanceof MiscConstrWrapper) {
          return "";
        } else if (m_rowData instanceof BaseConstrI) {
          return Strings.toString(((BaseConstrI) m_rowData).getInternalId());
        }
        break;
      case XdcViewerTreeTableModel.NAME_COL:
        // Folders and source files leave the command and scoped cell columns blank because they
        // are grouping rows.
        if (m_rowData instanceof HFolder || m_rowData instanceof SrcFile) {
          return null;
        } else if (m_rowData instanceof BaseConstrI) {
          return getName();
        }
        break;
      case XdcViewerTreeTableModel.SCOPED_CELL_COL:
        if (m_rowData instanceof HFolder || m_rowData instanceof SrcFile) {
          return null;
        } else if (m_rowData instanceof BaseConstrI) {
          return getScopedCellName();
        }
        break;
    }
    // Data of any other type, and any unknown column id, gives an empty cell.
    return null;
  }

  @Override
  public String getName(boolean showChildCount) {
    // The child-count flag is ignored, and a row with no data has a null name.
    return (m_rowData == null) ? null : m_rowData.toString();
  }

  @Override
  public boolean isHeaderOnly() {
    // Folders and source files are the grouping rows, matching the types that get blank command
    // and scoped cell columns.
    return m_rowData instanceof HFolder || m_rowData instanceof SrcFile;
  }

  public String getScopedCellName() {
    return m_scopedCellName;
  }

}
