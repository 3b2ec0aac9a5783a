// Stand-in for the outside grid library: shows the children of each tree node sorted.
package com.jidesoft.tree;

import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.tree.TreeModel;

/**
 * Shows the children of every node of the wrapped model sorted: each child list goes through a
 * {@link SortableListModel} ({@link #configureListModelWrapper} may set its comparator). Sort order
 * 0 keeps the wrapped order, 1 is ascending, 2 descending.
 */
public class SortableTreeModel extends WrapperTreeModel {
    private Comparator<Object> m_comparator;
    private int m_sortOrder = 1;

    public SortableTreeModel(TreeModel model) {
        super(model);
    }

    @SuppressWarnings("unchecked")
    public void setComparator(Comparator<?> comparator) {
        m_comparator = (Comparator<Object>) comparator;
        refresh();
    }

    public int getSortOrder() {
        return m_sortOrder;
    }

    public void setSortOrder(int order) {
        m_sortOrder = order;
    }

    /** Sorts again. */
    public void sort() {
        refresh();
    }

    public void sort(int order) {
        m_sortOrder = order;
        refresh();
    }

    /** Sets up the wrapper that sorts the children of a node (its comparator is {@link #compare} by default). */
    protected void configureListModelWrapper(ListModelWrapper wrapper, Object parent) {
    }

    @SuppressWarnings("unchecked")
    protected int compare(Object o1, Object o2) {
        if (m_comparator != null) {
            return m_comparator.compare(o1, o2);
        }
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));
    }

    List<Object> children(Object parent) {
        TreeModel m = getActualModel();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < m.getChildCount(parent); i++) {
            list.add(m.getChild(parent, i));
        }
        SortableListModel wrapper = new SortableListModel(new AbstractListModel<Object>() {
            public int getSize() {
                return list.size();
            }

            public Object getElementAt(int index) {
                return list.get(index);
            }
        });
        wrapper.setComparator((Comparator<Object>) this::compare);
        wrapper.setSortOrder(m_sortOrder);
        configureListModelWrapper(wrapper, parent);
        wrapper.sort();
        List<Object> sorted = new ArrayList<>();
        for (int i = 0; i < wrapper.getSize(); i++) {
            sorted.add(wrapper.getElementAt(i));
        }
        return sorted;
    }
}
