// Stand-in for the outside grid library: a list model wrapper that shows items through an index map.
package com.jidesoft.list;

import com.jidesoft.grid.IndexChangeEvent;
import com.jidesoft.grid.IndexChangeListener;
import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Shows the wrapped items through an index array (null: all in order); recomputes it on changes. */
public class DefaultListModelWrapper extends AbstractListModel implements ListModelWrapper, ListDataListener {
    private final ListModel m_model;
    /** shown index to wrapped index; null means the identity */
    protected int[] m_indexes;

    public DefaultListModelWrapper(ListModel model) {
        m_model = model;
        model.addListDataListener(this);
    }

    public ListModel getActualModel() {
        return m_model;
    }

    public int getSize() {
        return m_indexes == null ? m_model.getSize() : m_indexes.length;
    }

    public Object getElementAt(int index) {
        int i = getActualIndexAt(index);
        return i < 0 ? null : m_model.getElementAt(i);
    }

    public int getActualIndexAt(int index) {
        if (m_indexes == null) {
            return index;
        }
        return index >= 0 && index < m_indexes.length ? m_indexes[index] : -1;
    }

    public int getIndexAt(int actualIndex) {
        if (m_indexes == null) {
            return actualIndex;
        }
        for (int i = 0; i < m_indexes.length; i++) {
            if (m_indexes[i] == actualIndex) {
                return i;
            }
        }
        return -1;
    }

    public void addIndexChangeListener(IndexChangeListener l) {
        listenerList.add(IndexChangeListener.class, l);
    }

    public void removeIndexChangeListener(IndexChangeListener l) {
        listenerList.remove(IndexChangeListener.class, l);
    }

    /** Computes the index array again (identity here) and tells the listeners (before and after). */
    public void refresh() {
        fireIndexChange(IndexChangeEvent.INDEX_CHANGING);
        m_indexes = computeIndexes();
        fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
        fireIndexChange(IndexChangeEvent.INDEX_CHANGED);
    }

    private void fireIndexChange(int type) {
        IndexChangeEvent e = new IndexChangeEvent(this, type);
        for (IndexChangeListener l : listenerList.getListeners(IndexChangeListener.class)) {
            l.indexChanged(e);
        }
    }

    /** @return the index array of the shown items (null: all in order) */
    int[] computeIndexes() {
        return null;
    }

    public void intervalAdded(ListDataEvent e) {
        refresh();
    }

    public void intervalRemoved(ListDataEvent e) {
        refresh();
    }

    public void contentsChanged(ListDataEvent e) {
        refresh();
    }
}
