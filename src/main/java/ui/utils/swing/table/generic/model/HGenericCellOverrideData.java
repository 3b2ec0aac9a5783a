/*
 * Holds one cell's override settings as plain mutable fields, with getters and setters that do no
 * checks. The cell UID, row and column start at -1 for unset, and both colors start at -1 for no
 * color. The drop-down editor of the tree table reads getValues from such an object when the model
 * keeps one under the cell's UID. setIsEditable is the only setter that changes two fields, so
 * callers can tell a cell set to not editable from one that was never set.
 */
package ui.utils.swing.table.generic.model;

/**
 * What a generic tree table shows in one cell instead of the model's value: the value (or values
 * to choose from), limits, suffix, tool tip, colors (RGB, -1 for none) and whether it can be
 * edited.
 */
public class HGenericCellOverrideData {

    private long m_cellUid = -1;
    private int m_rowIndex = -1;
    private int m_colIndex = -1;
    private Object m_value;
    private Object[] m_values;
    private Object m_minValue;
    private Object m_maxValue;
    private String m_suffix;
    private String m_toolTipText;
    private int m_backgroundColor = -1;
    private int m_foregroundColor = -1;
    /**
     * Starts false, so a new override leaves editability to the column until setIsEditable is
     * called.
     */
    private boolean m_hasIsEditable;
    private boolean m_isEditable;

    public long getCellUid() {
        return m_cellUid;
    }

    public void setCellUid(long uid) {
        m_cellUid = uid;
    }

    public int getRowIndex() {
        return m_rowIndex;
    }

    public void setRowIndex(int row) {
        m_rowIndex = row;
    }

    public int getColIndex() {
        return m_colIndex;
    }

    public void setColIndex(int col) {
        m_colIndex = col;
    }

    public Object getValue() {
        return m_value;
    }

    public void setValue(Object value) {
        m_value = value;
    }

    public Object[] getValues() {
        return m_values;
    }

    public void setValues(Object[] values) {
        m_values = values;
    }

    public Object getMinValue() {
        return m_minValue;
    }

    public void setMinValue(Object min) {
        m_minValue = min;
    }

    public Object getMaxValue() {
        return m_maxValue;
    }

    public void setMaxValue(Object max) {
        m_maxValue = max;
    }

    public String getSuffix() {
        return m_suffix;
    }

    public void setSuffix(String suffix) {
        m_suffix = suffix;
    }

    public String getToolTipText() {
        return m_toolTipText;
    }

    public void setToolTipText(String tip) {
        m_toolTipText = tip;
    }

    public int getBackgroundColor() {
        return m_backgroundColor;
    }

    public void setBackgroundColor(int rgb) {
        m_backgroundColor = rgb;
    }

    public int getForegroundColor() {
        return m_foregroundColor;
    }

    public void setForegroundColor(int rgb) {
        m_foregroundColor = rgb;
    }

    /** True if the editable state is set for the cell (else the column's applies). */
    public boolean getHasIsEditable() {
        return m_hasIsEditable;
    }

    public void setHasIsEditable(boolean has) {
        m_hasIsEditable = has;
    }

    public boolean getIsEditable() {
        return m_isEditable;
    }

    public void setIsEditable(boolean editable) {
        m_isEditable = editable;
        // Setting the flag here makes getHasIsEditable true even after setIsEditable(false), so
        // false counts as a set value rather than as unset.
        m_hasIsEditable = true;
    }
}
