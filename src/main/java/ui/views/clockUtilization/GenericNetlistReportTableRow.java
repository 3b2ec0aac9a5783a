/*
 * Holds one table row as a selectable design object plus a list of cell infos indexed by column.
 * The row name is the selectable's string form, or empty when none was given or cleanup has
 * dropped it.
 */
package ui.views.clockUtilization;

import java.util.List;

import ui.data.Selectable;

public class GenericNetlistReportTableRow {

    private List<GenericNetlistReportCellInfo> m_values;

    protected Selectable m_selectable;

    public GenericNetlistReportTableRow(final Selectable selectable, final List<GenericNetlistReportCellInfo> values) {
        m_selectable = selectable;
        m_values = values;
    }

    public Selectable getSelectable() {
        return m_selectable;
    }

    public String getName(boolean showCount) {
        return m_selectable == null ? "" : getSelectable().toString();
    }

    public Object getRowValueAt(int col) {
        return m_values.get(col);
    }

    public void cleanup() {
        m_selectable = null;
    }
}
