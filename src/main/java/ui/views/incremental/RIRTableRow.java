/*
 * Holds one result row: its cell strings, the design object it refers to, and the reuse status and
 * type strings that RIRTablePanel's filter compares against. Cells outside the array, or a null
 * array, read as an empty string, and status and type stay null until their setters run.
 */
package ui.views.incremental;

import ui.data.Selectable;

public class RIRTableRow {
    protected String[] m_rowValues;
    protected Selectable m_selectable;
    private String m_reuseStatus, m_reuseType;

    public RIRTableRow(String[] rowValues, Selectable selectable) {
        m_rowValues = rowValues;
        m_selectable = selectable;
    }

    public Selectable getSelectable() {
        return m_selectable;
    }

    public String getRowValueAt(int col) {
        return getValueAt(col);
    }

    public String getValueAt(int columnIndex) {
        if (m_rowValues != null && columnIndex >= 0 && columnIndex < m_rowValues.length)
            return m_rowValues[columnIndex];
        else

            return "";
    }

    public void setReuseType(String reuseType) {
        m_reuseType = reuseType;
    }

    public String getReuseType() {
        return m_reuseType;
    }

    public String getReuseStatus() {
        return m_reuseStatus;
    }

    public void setReuseStatus(String reuseStatus) {
        m_reuseStatus = reuseStatus;
    }
}
