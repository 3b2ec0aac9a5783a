/*
 * Table model for a tree table of constraint rows, holding a floorplan reference and a column
 * manager that maps view column positions to the fixed ids POSITION_COL, NAME_COL and
 * SCOPED_CELL_COL. The three string columns are registered once, from the constructor.
 * XdcViewerTreeTableRow asks getColumnId for the id of each cell it renders. Two clearing methods
 * remove either all rows or only rows of type INVALID_CONSTRAINT_ROW, and getScopedConstraintRow
 * finds the composite-file row for a file and a scoped cell name.
 */
package ui.views.constr.xdc.viewing;

import java.util.ArrayList;
import java.util.List;

import ui.data.Floorplan;
import ui.data.design.SrcFile;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class XdcViewerTreeTableModel extends HTreeTableModel {

  public static final int POSITION_COL = 0;
  public static final int NAME_COL = 1;
  public static final int SCOPED_CELL_COL = 2;

  /**
   * Resolves column positions to ids and supplies the header names and classes that the overrides
   * below return.
   */
  protected ColumnInfoMgr m_colnInfoMgr;
  protected Floorplan m_floorplan;

  public XdcViewerTreeTableModel(Floorplan floorplan, ArrayList<XdcViewerTreeTableRow> rows) {
    super(rows);
    m_floorplan = floorplan;
    m_colnInfoMgr = new ColumnInfoMgr();
    // Must run after the manager is created on the line above, since initColumnInfo adds to it.
    initColumnInfo();
  }

  public Floorplan getFloorplan() {
    return m_floorplan;
  }

  protected void initColumnInfo() {
    ColumnInfo colinfo = new ColumnInfo(POSITION_COL, String.class, "Position", false);
    m_colnInfoMgr.addColumnInfo(colinfo);

    colinfo = new ColumnInfo(NAME_COL, String.class, "Command", false);
    m_colnInfoMgr.addColumnInfo(colinfo);

    colinfo = new ColumnInfo(SCOPED_CELL_COL, String.class, "Scoped Cell", false);
    m_colnInfoMgr.addColumnInfo(colinfo);

  }

  public int getColumnId(int col) {
    return m_colnInfoMgr.getColumnId(col);
  }

  public int getColumnNumber(int columnId) {
    return m_colnInfoMgr.getColumn(columnId);
  }

  @Override
  public int getColumnCount() {
    return m_colnInfoMgr.getColumnCount();
  }

  @Override
  public String getColumnName(int col) {
    return m_colnInfoMgr.getColumnName(col);
  }

  @Override
  public Class getColumnClass(int col) {
    return m_colnInfoMgr.getColumnClass(col);
  }

  public void clearConstraints() {
    // The rows are copied first because removeRow changes the model's row collection while this
    // loop walks it.
    List<Object> rows = new ArrayList<Object>(getOriginalRows());
    for (Object object : rows) {
      if (object instanceof XdcViewerTreeTableRow treeTableRow) {
        removeRow(treeTableRow);
      }
    }
  }

  public void clearInvalidConstraints() {
    // Matches are gathered first and removed in a second loop, so the row collection is not
    // changed during its own iteration.
    ArrayList<XdcViewerTreeTableRow> rowsToDelete = new ArrayList<XdcViewerTreeTableRow>();
    for (Object object : getRows()) {
      if (object instanceof XdcViewerTreeTableRow treeTableRow &&
        treeTableRow.getRowType() == XdcViewerTreeTableRow.INVALID_CONSTRAINT_ROW) {
        rowsToDelete.add(treeTableRow);
      }
    }

    for (XdcViewerTreeTableRow treeTableRow : rowsToDelete) {
      removeRow(treeTableRow);
    }

    // Only this clearing method fires a structure change after removing rows.
    fireTableStructureChanged();
  }

  public XdcViewerTreeTableRow getScopedConstraintRow(SrcFile compositeFile, String scopedCellName, Object[] rows) {
    for (Object object : rows) {
      if (object instanceof XdcViewerTreeTableRow row) {
        // The file is compared by reference with ==, so an equal but distinct SrcFile object does
        // not match.
        if (row.getRowType() == XdcViewerTreeTableRow.COMPOSITE_FILE_ROW && row.getSelectable() == compositeFile) {
          // A name matches when both names are non-null and compare equal, or when Strings.isValid
          // rejects both of them.
          if ((scopedCellName != null && row.getScopedCellName() != null && row.getScopedCellName().compareTo(scopedCellName) == 0)
            || (!Strings.isValid(scopedCellName) && !Strings.isValid(row.getScopedCellName()))) {
            return row;
          }
        }
      }
    }
    // No row in the given array matched, including when the array is empty.
    return null;
  }
}
