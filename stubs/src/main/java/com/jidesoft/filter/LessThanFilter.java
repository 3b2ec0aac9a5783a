// Stand-in for the outside grid library: hides values that are not less than a limit.
package com.jidesoft.filter;

/** Keeps the values below the limit; hides the others (and nulls). */
public class LessThanFilter<T extends Comparable<T>> extends AbstractFilter<T> {
    private T m_value;

    public LessThanFilter(String name, T value) {
        super(name);
        m_value = value;
    }

    public T getValue() {
        return m_value;
    }

    public void setValue(T value) {
        m_value = value;
    }

    public boolean isValueFiltered(T value) {
        return value == null || m_value == null || value.compareTo(m_value) >= 0;
    }
}
