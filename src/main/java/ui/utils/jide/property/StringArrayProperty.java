/*
 * Property whose value is a string array, with an optional array of allowed entries kept beside
 * it.
 */
package ui.utils.jide.property;

import ui.utils.Strings;

public class StringArrayProperty extends HProperty {

    private String[] m_val;

    private Object[] m_range;

    public StringArrayProperty(String name, String descr, String parent, String[] val) {
        super(name, descr, String.class, parent);
        m_val = val;
    }

    public StringArrayProperty(String name, String descr, String parent, String[] val, Object[] range) {
        this(name, descr, parent, val);
        m_range = range;
    }

    @Override
    public void setValue(Object s) {
        // Non-null input must be a String[], or the cast throws ClassCastException; null clears
        // the value.
        if(s != null) {
            m_val = (String[]) s;
        } else {
            m_val = null;
        }
    }

    public Object[] getRange() {
        return m_range;
    }

    public void setRange(Object[] m_range) {
        this.m_range = m_range;
    }

    public boolean hasValue() {
        // Whether the array counts as set is decided by Strings.isValid.
        return Strings.isValid(m_val);
    }

    @Override
    public String[] getValue() {
        return m_val;
    }

    @Override
    public StringArrayProperty clone() {
        // Only the four-argument constructor is used, and the copy holds the same array object as
        // this one.
        return new StringArrayProperty(getName(), getDescription(), getCategory(), getValue());
    }
}
