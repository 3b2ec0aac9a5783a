// Stand-in for the outside graph library: the selected items of one kind, in selection order.
package com.yworks.yfiles.view;

import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in DefaultSelectionModel. */
public class DefaultSelectionModel<T> implements IListEnumerable<T> {
    private final Set<T> m_items = new LinkedHashSet<>();
    private final List<IEventListener<ItemSelectionChangedEventArgs<T>>> m_listeners = new ArrayList<>();

    public boolean isSelected(T item) {
        return m_items.contains(item);
    }

    public void setSelected(T item, boolean selected) {
        if (item == null || (selected ? !m_items.add(item) : !m_items.remove(item)))
            return;
        onItemSelectionChanged(item, selected);
    }

    public void clear() {
        for (T t : new ArrayList<>(m_items))
            setSelected(t, false);
    }

    /** Tells the listeners. */
    protected void onItemSelectionChanged(T item, boolean selected) {
        ItemSelectionChangedEventArgs<T> args = new ItemSelectionChangedEventArgs<>(item, selected);
        for (IEventListener<ItemSelectionChangedEventArgs<T>> l : new ArrayList<>(m_listeners))
            l.onEvent(this, args);
    }

    public void addItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<T>> l) {
        m_listeners.add(l);
    }

    public void removeItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<T>> l) {
        m_listeners.remove(l);
    }

    public int size() {
        return m_items.size();
    }

    public T getItem(int index) {
        return new ArrayList<>(m_items).get(index);
    }

    public Iterator<T> iterator() {
        return new ArrayList<>(m_items).iterator();
    }
}
