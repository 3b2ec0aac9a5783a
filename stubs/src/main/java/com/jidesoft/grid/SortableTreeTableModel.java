// Stand-in for the outside grid library: sorts a tree table model among siblings, keeping the tree.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.table.TableModel;

/** Sorts the children of each row (and the top rows) by the sorted columns; children stay under their parent. */
public class SortableTreeTableModel<T extends Row> extends SortableTableModel implements ITreeTableModel<T> {
    public SortableTreeTableModel(TableModel model) {
        super(model);
    }

    @Override
    protected void sort() {
        super.sort();
        if (_indexes == null) {
            return;
        }
        TableModel model = getActualModel();
        int n = model.getRowCount();
        Object[] rows = TreeTableUtils.rowsOf(model);
        Map<Object, Integer> indexOf = new IdentityHashMap<>();
        for (int i = 0; i < n; i++) {
            indexOf.put(rows[i], i);
        }
        Map<Object, List<Integer>> children = new IdentityHashMap<>();
        List<Integer> top = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Object parent = rows[i] instanceof Node ? ((Node) rows[i]).getParent() : null;
            if (parent != null && indexOf.containsKey(parent)) {
                children.computeIfAbsent(parent, k -> new ArrayList<>()).add(i);
            } else {
                top.add(i);
            }
        }
        Comparator<Integer> order = rowOrder();
        int[] indexes = new int[n];
        int[] count = {0};
        add(top, rows, children, order, indexes, count);
        _indexes = indexes;
    }

    private static void add(List<Integer> group, Object[] rows, Map<Object, List<Integer>> children,
            Comparator<Integer> order, int[] indexes, int[] count) {
        group.sort(order);
        for (int i : group) {
            indexes[count[0]++] = i;
            List<Integer> c = children.get(rows[i]);
            if (c != null) {
                add(c, rows, children, order, indexes, count);
            }
        }
    }

    /** @return the root of the tree table model under the wrappers */
    public Object getRoot() {
        TableModel inner = TreeTableUtils.treeModelOf(getActualModel());
        return inner == null ? null : ((ITreeTableModel<?>) inner).getRoot();
    }

    @SuppressWarnings("unchecked")
    public T getRowAt(int rowIndex) {
        return (T) TreeTableUtils.getRow(this, rowIndex);
    }

    public int getRowIndex(Row row) {
        TableModel inner = TreeTableUtils.treeModelOf(getActualModel());
        if (inner == null) {
            return -1;
        }
        int i = ((ITreeTableModel<?>) inner).getRowIndex(row);
        return i < 0 ? -1 : TableModelWrapperUtils.getRowAt(this, inner, i);
    }
}
