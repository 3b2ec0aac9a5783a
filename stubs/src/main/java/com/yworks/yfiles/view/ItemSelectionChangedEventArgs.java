// Stand-in for the outside graph library: an item was selected or deselected.
package com.yworks.yfiles.view;

/** Stand-in ItemSelectionChangedEventArgs. */
public class ItemSelectionChangedEventArgs<T> {
    private final T m_item;
    private final boolean m_selected;

    public ItemSelectionChangedEventArgs(T item, boolean selected) {
        m_item = item;
        m_selected = selected;
    }

    public T getItem() {
        return m_item;
    }

    public boolean isItemSelected() {
        return m_selected;
    }
}
