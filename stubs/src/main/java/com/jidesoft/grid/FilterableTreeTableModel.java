// Stand-in for the outside grid library: filters the rows of a tree table model, keeping the tree readable.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.table.TableModel;

/**
 * Filters tree rows. With "keep parent node" the ancestors of a shown row stay; with "keep all
 * children" the descendants of a matching row stay.
 */
public class FilterableTreeTableModel<T extends Row> extends FilterableTableModel implements ITreeTableModel<T> {
    private boolean m_keepParentNode = true;
    private boolean m_keepAllChildren = true;

    public FilterableTreeTableModel(TableModel model) {
        super(model);
    }

    public boolean isKeepParentNode() {
        return m_keepParentNode;
    }

    public void setKeepParentNode(boolean keep) {
        m_keepParentNode = keep;
    }

    public boolean isKeepAllChildren() {
        return m_keepAllChildren;
    }

    public void setKeepAllChildren(boolean keep) {
        m_keepAllChildren = keep;
    }

    /** @return how many children of the row pass the filters (children not shown now count as passing) */
    public int getUnfilteredChildrenCount(Object row) {
        if (!(row instanceof Expandable)) {
            return 0;
        }
        Object[] rows = TreeTableUtils.rowsOf(getActualModel());
        List<FilterItem> items = activeItems();
        int count = 0;
        for (Object child : ((Expandable) row).getChildren()) {
            int i = Arrays.asList(rows).indexOf(child);
            if (i < 0 || !isRowFiltered(i, items)) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void filter() {
        super.filter();
        if (_indexes == null) {
            return;
        }
        Object[] rows = TreeTableUtils.rowsOf(getActualModel());
        Map<Object, Boolean> matched = new IdentityHashMap<>();
        for (int i : _indexes) {
            matched.put(rows[i], true);
        }
        Map<Object, Boolean> kept = new IdentityHashMap<>(matched);
        for (Object r : rows) {
            if (m_keepAllChildren && r instanceof Node) {
                for (Node p = ((Node) r).getParent(); p != null; p = p.getParent()) {
                    if (matched.containsKey(p)) {
                        kept.put(r, true);
                        break;
                    }
                }
            }
        }
        if (m_keepParentNode) {
            for (Object r : new ArrayList<>(kept.keySet())) {
                for (Node p = r instanceof Node ? ((Node) r).getParent() : null; p != null; p = p.getParent()) {
                    kept.put(p, true);
                }
            }
        }
        int[] indexes = new int[rows.length];
        int count = 0;
        for (int i = 0; i < rows.length; i++) {
            if (kept.containsKey(rows[i])) {
                indexes[count++] = i;
            }
        }
        _indexes = Arrays.copyOf(indexes, count);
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
