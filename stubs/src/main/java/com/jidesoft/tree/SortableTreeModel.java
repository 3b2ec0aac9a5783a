// Stand-in for the outside grid library: shows the children of each tree node sorted.
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.swing.tree.TreeModel;

/** Shows the children of every node of the wrapped model sorted (by the comparator, else by text). */
public class SortableTreeModel extends WrapperTreeModel {
    private Comparator<Object> m_comparator;

    public SortableTreeModel(TreeModel model) {
        super(model);
    }

    @SuppressWarnings("unchecked")
    public void setComparator(Comparator<?> comparator) {
        m_comparator = (Comparator<Object>) comparator;
        refresh();
    }

    /** Sorts again. */
    public void resort() {
        refresh();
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
        list.sort(this::compare);
        return list;
    }
}
