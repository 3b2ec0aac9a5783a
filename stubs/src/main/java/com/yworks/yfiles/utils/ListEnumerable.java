// Stand-in for the outside graph library: a list-backed IListEnumerable.
package com.yworks.yfiles.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Stand-in ListEnumerable: a read-only view on a list (empty when none is given). */
public class ListEnumerable<T> implements IListEnumerable<T> {
    private final List<T> m_items;

    public ListEnumerable() {
        this(new ArrayList<>());
    }

    public ListEnumerable(List<T> items) {
        m_items = items;
    }

    public int size() {
        return m_items.size();
    }

    public T getItem(int index) {
        return m_items.get(index);
    }

    public Iterator<T> iterator() {
        return Collections.unmodifiableList(m_items).iterator();
    }
}
