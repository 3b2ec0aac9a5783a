// Stand-in for the outside grid library: a filter of list items.
package com.jidesoft.list;

import com.jidesoft.filter.AbstractFilter;

/** A named filter of list items. */
public abstract class AbstractListFilter<T> extends AbstractFilter<T> {
    public AbstractListFilter(String name) {
        super(name);
    }
}
