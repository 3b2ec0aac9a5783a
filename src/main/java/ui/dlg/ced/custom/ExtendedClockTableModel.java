/*
 * Supplies the extended clock table's columns from ExtendedClkCol through a ColumnInfoMgr, leaving
 * out MBUFGCE when asked. It also keeps saver callbacks that ExtendedClockRow runs after each
 * edit.
 */
package ui.dlg.ced.custom;

import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.List;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

/**
 * Subclass of {@link HTreeTableModel} that stores model data and properties for a list of
 * {@link ExtendedOutputClock}s.
 *
 */
class ExtendedClockTableModel extends HTreeTableModel<ExtendedClockRow> implements ToolTipSupport {
    // See ColumnInfoMgr for useful generic column management code
    private ColumnInfoMgr m_colnInfoMgr;
    /**
     * Read by ExtendedClockRow to decide whether to auto-select an MBUFGCE row. It shapes the
     * column list only when initColumns runs in the constructor.
     */
    public boolean m_showMbufgColumn;

    // Callbacks run whenever a row value changes
    private List<Runnable> m_savers = new ArrayList<>();

    public ExtendedClockTableModel(ColumnInfoMgr colnInfoMgr, boolean showMbufgColumn) {
        m_colnInfoMgr = colnInfoMgr;

        // Must be set before initColumns, which reads it.
        m_showMbufgColumn = showMbufgColumn;
        initColumns();
    }

    private void initColumns() {
        int i = 0;

        m_colnInfoMgr.getColumnInfoList().clear();

        for (ExtendedClkCol col : ExtendedClkCol.values()) {
            // MBUFGCE is the last constant, so omitting it leaves every other column at the same
            // index as in the full list.
            if (col != ExtendedClkCol.MBUFGCE || m_showMbufgColumn) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                    i++,
                    col.getColumnClass(),
                    col.getName(),
                    col.name(),
                    col.getTooltip())
                );
            }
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

    public ExtendedClkCol getColumnId(int column) {
        // Works only for identifiers set by initColumns; valueOf throws IllegalArgumentException
        // otherwise.
        return ExtendedClkCol.valueOf((String) m_colnInfoMgr.getColumnIdentifier(column));
    }

    public String getToolTipText(int column) {
        return m_colnInfoMgr.getColumnTooltipText(column);
    }

    public void addSaver(Runnable saver) {
        this.m_savers.add(saver);
    }

    public void save() {
        m_savers.forEach(Runnable::run);
    }
}
