// Stand-in for the outside grid library: shows the items of a list model sorted.
package com.jidesoft.list;

import java.util.Arrays;
import java.util.Comparator;
import javax.swing.ListModel;

/** Shows the wrapped items sorted: order 0 unsorted, 1 ascending, 2 descending (by the comparator, else by text). */
public class SortableListModel extends DefaultListModelWrapper {
    private Comparator<Object> m_comparator;
    private int m_sortOrder;

    public SortableListModel(ListModel model) {
        super(model);
    }

    @SuppressWarnings("unchecked")
    public void setComparator(Comparator<?> comparator) {
        m_comparator = (Comparator<Object>) comparator;
    }

    /** The comparator is always used here; kept for the callers. */
    public void setAlwaysUseComparators(boolean always) {
    }

    public int getSortOrder() {
        return m_sortOrder;
    }

    public void setSortOrder(int order) {
        m_sortOrder = order;
    }

    public void sort() {
        refresh();
    }

    public void sort(int order) {
        m_sortOrder = order;
        refresh();
    }

    public void resort() {
        refresh();
    }

    /** Compares two items (ascending order). */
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

    @Override
    int[] computeIndexes() {
        if (m_sortOrder == 0) {
            return null;
        }
        ListModel m = getActualModel();
        Integer[] order = new Integer[m.getSize()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> {
            int r = compare(m.getElementAt(a), m.getElementAt(b));
            return m_sortOrder == 2 ? -r : r;
        });
        return Arrays.stream(order).mapToInt(Integer::intValue).toArray();
    }
}
