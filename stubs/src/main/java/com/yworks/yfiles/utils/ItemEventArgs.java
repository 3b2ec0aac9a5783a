// Stand-in for the outside graph library: event arguments naming one item.
package com.yworks.yfiles.utils;

/** Stand-in ItemEventArgs. */
public class ItemEventArgs<T> {
    private final T m_item;

    public ItemEventArgs(T item) {
        m_item = item;
    }

    public T getItem() {
        return m_item;
    }
}
