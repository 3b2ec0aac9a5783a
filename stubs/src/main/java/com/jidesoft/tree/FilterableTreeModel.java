// Stand-in for the outside grid library: hides the tree nodes that filters reject.
package com.jidesoft.tree;

import com.jidesoft.filter.Filter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.tree.TreeModel;

/**
 * Shows the nodes of the wrapped model that pass every filter (or one of them in "or" mode), and
 * the ancestors of such nodes.
 * With "keep all children", the descendants of a passing node stay too.
 */
public class FilterableTreeModel extends WrapperTreeModel {
    private final List<Filter> m_filters = new ArrayList<>();
    private boolean m_applied;
    private boolean m_keepAllChildren;
    private boolean m_andMode = true;
    private final Map<Object, Boolean> m_kept = new IdentityHashMap<>();

    public FilterableTreeModel(TreeModel model) {
        super(model);
    }

    public void addFilter(Filter filter) {
        m_filters.add(filter);
    }

    public void removeFilter(Filter filter) {
        m_filters.remove(filter);
    }

    public void clearFilters() {
        m_filters.clear();
    }

    public Filter[] getFilters() {
        return m_filters.toArray(new Filter[0]);
    }

    public boolean isFiltersApplied() {
        return m_applied;
    }

    public void setFiltersApplied(boolean applied) {
        m_applied = applied;
        refresh();
    }

    /** @param andMode true: a node must pass every filter; false: passing one filter keeps it */
    public void setAndMode(boolean andMode) {
        m_andMode = andMode;
    }

    public boolean isKeepAllChildren() {
        return m_keepAllChildren;
    }

    public void setKeepAllChildren(boolean keep) {
        m_keepAllChildren = keep;
    }

    @Override
    public void refresh() {
        m_kept.clear();
        super.refresh();
    }

    @Override
    protected void updateTree(javax.swing.event.TreeModelEvent e) {
        m_kept.clear();
        super.updateTree(e);
    }

    @SuppressWarnings("unchecked")
    private boolean passes(Object node) {
        boolean any = false;
        for (Filter f : m_filters) {
            if (f == null || !f.isEnabled()) {
                continue;
            }
            boolean filtered;
            try {
                filtered = f.isValueFiltered(node);
            } catch (ClassCastException e) {
                filtered = true;
            }
            if (m_andMode && filtered) {
                return false;
            }
            any |= !filtered;
        }
        return m_andMode || any || m_filters.stream().noneMatch(f -> f != null && f.isEnabled());
    }

    /** @return whether the node (under an ancestor that passed or not) is shown */
    private boolean isKept(Object node, boolean ancestorPassed) {
        if (ancestorPassed && m_keepAllChildren) {
            return true;
        }
        Boolean k = m_kept.get(node);
        if (k == null) {
            boolean passed = passes(node);
            k = passed;
            if (!passed) {
                TreeModel m = getActualModel();
                for (int i = 0; i < m.getChildCount(node) && !k; i++) {
                    k = isKept(m.getChild(node, i), false);
                }
            }
            m_kept.put(node, k);
        }
        return k;
    }

    List<Object> children(Object parent) {
        TreeModel m = getActualModel();
        List<Object> list = new ArrayList<>();
        boolean filtering = m_applied && !m_filters.isEmpty();
        boolean parentPassed = filtering && parent != getRoot() && passes(parent);
        for (int i = 0; i < m.getChildCount(parent); i++) {
            Object child = m.getChild(parent, i);
            if (!filtering || isKept(child, parentPassed)) {
                list.add(child);
            }
        }
        return list;
    }
}
