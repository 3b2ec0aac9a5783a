package ui.views.incremental;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Row type for Report Incremental Reuse dialog.
 */
public class RIRTreeTableRow extends HTreeTableRow {
    /** Values to display. */
    protected String[] m_rowValues;
    /** The object represented by this row. */
    protected Selectable m_selectable;
    private String m_reuseStatus;
    private String m_reuseType;
    
    /**
     * Constructor.
     *
     * @param rowValues Values for this row
     * @param selectable Selectable object
     */
    public RIRTreeTableRow(String[] rowValues, Selectable selectable) {
        m_rowValues = rowValues;
        m_selectable = selectable;
    }

    /**
     * Get the selectable item represented by this row.
     *
     * @return the Selectable object which represents this row
     */
    @Override
    public Selectable getSelectable() {
        return m_selectable;
    }

    /**
     * Get the name column value for this table row
     *
     * @param showCount
     * @return the value in the name column
     */
    @Override
    public String getName(boolean showCount) {
        // Always returns null; this row type does not supply a name through this method.
        return null;
    }

    @Override
    public String getRowValueAt(int col) {
        return getValueAt(col);
    }

    @Override
    public String getValueAt(int columnIndex) {
        // Indexes below 0 or past the end, and a null value array, give an empty string instead of
        // throwing.
        if ((m_rowValues != null) && (columnIndex >= 0) && (columnIndex < m_rowValues.length))
            return m_rowValues[columnIndex];
        else
            return "";
    }

    /**
     * Saves the type of module (Total, Locked etc., Impacted)
     *
     * @param type
     */
    public void setReuseType(String type) {
        m_reuseType = type;
    }

    /**
     * Returns the module type associated with the module
     *
     * @return m_reuseType
     */
    public String getReuseType() {
        return m_reuseType;
    }

    /**
     * Gets the reuse status of the module
     *
     * @return String
     */
    public String getReuseStatus() {
        return m_reuseStatus;
    }

    /**
     * Sets the reuse status of the module
     */
    public void setReuseStatus(String status) {
        m_reuseStatus = status;
    }

}
