/*
 * Supplies the clock table's columns from ClkCol through a shared ColumnInfoMgr. It also keeps a
 * list of saver callbacks that ClockRow triggers after each edit.
 */
package ui.dlg.ced.custom;

import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.List;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

/**
 * A subclass of {@link HTreeTableModel} that stores model data and properties for a list of
 * {@link OutputClock}s.
 *
 */
class ClockTableModel extends HTreeTableModel<ClockRow> implements ToolTipSupport {
    // See ColumnInfoMgr for useful generic column management code
    private ColumnInfoMgr m_colnInfoMgr;

    // Callbacks run whenever a row value changes
    private List<Runnable> savers = new ArrayList<>();

    public ClockTableModel(ColumnInfoMgr colnInfoMgr) {
        m_colnInfoMgr = colnInfoMgr;
        initColumns();
    }

    private void initColumns() {
        int i = 0;

        // Clears whatever columns the manager held, then adds one ColumnInfo per ClkCol, indexed
        // from 0 in declaration order. Each uses the constant's name as its identifier, so
        // getColumnId can map back with valueOf.
        m_colnInfoMgr.getColumnInfoList().clear();

        for (ClkCol col : ClkCol.values()) {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                i++,
                col.getColumnClass(),
                col.getName(),
                col.name(),
                col.getTooltip())
            );
        }
    }

    @Override
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return m_colnInfoMgr.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return m_colnInfoMgr.getColumnClass(column);
    }

    public ClkCol getColumnId(int column) {
        // Relies on the identifier set in initColumns being a ClkCol constant name; valueOf throws
        // IllegalArgumentException for any other string.
        return ClkCol.valueOf((String) m_colnInfoMgr.getColumnIdentifier(column));
    }

    public String getToolTipText(int column) {
        return m_colnInfoMgr.getColumnTooltipText(column);
    }

    public void addSaver(Runnable saver) {
        this.savers.add(saver);
    }

    public void save() {
        // Runs the callbacks in the order they were added.
        savers.forEach(Runnable::run);
    }
}
