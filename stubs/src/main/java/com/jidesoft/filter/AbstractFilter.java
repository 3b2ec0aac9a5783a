// Stand-in for the outside grid library: a named filter base that subclasses complete.
package com.jidesoft.filter;

/** A named, enabled filter; subclasses decide {@link #isValueFiltered}. */
public abstract class AbstractFilter<T> implements Filter<T> {
    private String m_name;
    private boolean m_enabled = true;

    public AbstractFilter() {
    }

    public AbstractFilter(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    @Override
    public String toString() {
        return m_name != null ? m_name : super.toString();
    }
}
