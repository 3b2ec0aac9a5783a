// Stand-in for the outside grid library: shows the items of a list model that the filters keep.
package com.jidesoft.list;

import com.jidesoft.filter.Filter;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ListModel;

/** Shows the wrapped items that pass every enabled filter (while the filters are applied). */
public class FilterableListModel extends DefaultListModelWrapper {
    private final List<Filter> m_filters = new ArrayList<>();
    private boolean m_applied;

    public FilterableListModel(ListModel model) {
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

    public boolean isFiltersApplied() {
        return m_applied;
    }

    public void setFiltersApplied(boolean applied) {
        m_applied = applied;
        refresh();
    }

    @SuppressWarnings("unchecked")
    boolean passes(Object item) {
        for (Filter f : m_filters) {
            try {
                if (f != null && f.isEnabled() && f.isValueFiltered(item)) {
                    return false;
                }
            } catch (ClassCastException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    int[] computeIndexes() {
        if (!m_applied || m_filters.isEmpty()) {
            return null;
        }
        ListModel m = getActualModel();
        int[] idx = new int[m.getSize()];
        int n = 0;
        for (int i = 0; i < m.getSize(); i++) {
            if (passes(m.getElementAt(i))) {
                idx[n++] = i;
            }
        }
        return java.util.Arrays.copyOf(idx, n);
    }
}
