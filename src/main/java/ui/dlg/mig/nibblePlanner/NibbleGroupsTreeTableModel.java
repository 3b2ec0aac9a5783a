/*
 * Tree-table model for the nibble planner with two String columns, the name and the Signal Group.
 * Column names, classes and the mapping between column ids and positions all come from
 * ColumnInfoMgr, which initColumnInfo fills from the constructor. Only the Signal Group column
 * accepts edits and asks for a 200-pixel preferred width; every other width request returns -1.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.ColumnWidthTableModel;

import java.util.List;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class NibbleGroupsTreeTableModel extends HTreeTableModel implements ColumnWidthTableModel {
    public static final int NAME_COL = 0;

    public static final int BYTE_GROUP_COL = 1;

    protected ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();

    /**
     * Columns are registered right after the rows are handed to the superclass, before the table
     * can ask for them.
     */
    public NibbleGroupsTreeTableModel(List<NibbleGroupsTreeRow> rows) {
        super(rows);
        initColumnInfo();
    }

    protected void initColumnInfo() {
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(BYTE_GROUP_COL, String.class, "Signal Group"));
    }

    /**
     * Maps a column position to its id; getColumnNumber maps an id back to its position, both
     * through ColumnInfoMgr.
     */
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

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Names stay read-only; only the Signal Group column can be edited.
        return (columnIndex == BYTE_GROUP_COL);
    }

    public int getMinimumWidth(int column) {
        return -1;
    }

    /**
     * Returns 200 for the Signal Group column and -1 for the other column, the same value the
     * minimum and maximum widths use.
     */
    public int getPreferredWidth(int column) {
        if (column == BYTE_GROUP_COL) {
            return 200;
        } else {
            return -1;
        }
    }

    public int getMaximumWidth(int column) {
        return -1;
    }
}
