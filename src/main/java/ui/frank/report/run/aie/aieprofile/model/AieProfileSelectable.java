/*
 * Holds one table cell of an AIE profile row: the column it belongs to and its raw text. The text
 * serves as the name, the display string and the basis of equality and hashing, while sorting goes
 * by the integer read from that text.
 */
package ui.frank.report.run.aie.aieprofile.model;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.NamedObject;
import ui.utils.Strings;

public class AieProfileSelectable implements Selectable, NamedObject, Comparable {
    private String m_value;
    private AieProfileColumn m_column;

    public AieProfileSelectable(AieProfileColumn column, String value) {
        m_value = value;
        m_column = column;
    }

    @Override
    public int compareTo(Object o) {
        // Anything that is not a cell compares as equal. Cells without integer text read as -1, so
        // they tie with one another and sort before any non-negative count.
        if (!(o instanceof AieProfileSelectable sel)) {
            return 0;
        }

        return Integer.valueOf(getIntValue()).compareTo(Integer.valueOf(sel.getIntValue()));
    }

    /**
     * Get the <code>AieProfileColumn</code> associated with this cell.
     *
     * @return the column
     */
    public AieProfileColumn getColumn() {
        return m_column;
    }

    @Override
    public String getName() {
        return m_value;
    }

    /**
     * Gets the integer value of this object, if applicable. Otherwise, -1.
     *
     * @return the integer value
     */
    public int getIntValue() {
        // Sorting, getMaxValue and getValuesMap all use this, so a non-integer cell counts as -1
        // everywhere.
        if (Strings.isInteger(m_value)) {
            return Integer.parseInt(m_value);
        }
        return -1;
    }

    /**
     * Gets the string value for this object.
     *
     * @return the string value
     */
    public String getStringValue() {
        return m_value;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return FrankSelectableType.FRANK_AIE_PROFILE_INSTANCE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Only the text is compared, not the column, so cells from different columns that both
        // hold "12" are equal. The value must be non-null here and in hashCode.
        return obj instanceof AieProfileSelectable && ((AieProfileSelectable)obj).m_value.equals(m_value);
    }

    @Override
    public int hashCode() {
        return m_value.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
