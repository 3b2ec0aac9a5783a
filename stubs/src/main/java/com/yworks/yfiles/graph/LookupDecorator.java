// Stand-in for the outside graph library: decorates items with one kind of helper.
package com.yworks.yfiles.graph;

import java.util.function.BiFunction;

/** Stand-in LookupDecorator: an implementation (or a wrapper of the default one) for item helpers. */
public class LookupDecorator<TItem, TInterface> {
    private Object m_implementation;
    private boolean m_hidden;
    private BiFunction<TItem, TInterface, TInterface> m_wrapper;

    public void setImplementation(Object implementation) {
        m_implementation = implementation;
        m_hidden = false;
    }

    public void hideImplementation() {
        m_hidden = true;
        m_implementation = null;
    }

    public void setImplementationWrapper(BiFunction<TItem, TInterface, TInterface> wrapper) {
        m_wrapper = wrapper;
    }

    public boolean isHidden() {
        return m_hidden;
    }

    public Object getImplementation() {
        return m_implementation;
    }

    /** The helper for item: the set implementation, else the wrapped default, else the default. */
    @SuppressWarnings("unchecked")
    public TInterface get(TItem item, TInterface fallback) {
        if (m_hidden)
            return null;
        if (m_implementation != null)
            return (TInterface) m_implementation;
        if (m_wrapper != null) {
            TInterface wrapped = m_wrapper.apply(item, fallback);
            return wrapped != null ? wrapped : fallback;
        }
        return fallback;
    }
}
