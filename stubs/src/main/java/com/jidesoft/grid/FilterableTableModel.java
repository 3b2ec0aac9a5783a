// Stand-in for the outside grid library: hides the rows of the wrapped table model that filters reject.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;
import java.util.ArrayList;
import java.util.List;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Shows only the wrapped rows that pass the filters. A column filter is asked about the value of
 * the cell (from {@link #_valueProvider}); a filter of {@link #ANY_COLUMN} is asked about every cell
 * and hides the row if one is rejected.
 */
public class FilterableTableModel extends DefaultTableModelWrapper implements IFilterableTableModel {
    /** Gives the values that the filters are asked about (the cells of the wrapped model by default). */
    protected ValueProvider _valueProvider;
    private final List<FilterItem> m_items = new ArrayList<>();
    private boolean m_applied;
    private boolean m_andMode = true;

    public FilterableTableModel(TableModel model) {
        super(model);
        _valueProvider = new TableModelValueProvider(model);
    }

    public void addFilter(Filter filter) {
        addFilter(new FilterItem(ANY_COLUMN, filter));
    }

    public void addFilter(int column, Filter filter) {
        addFilter(new FilterItem(column, filter));
    }

    public void addFilter(FilterItem item) {
        m_items.add(item);
    }

    public void removeFilter(Filter filter) {
        m_items.removeIf(i -> i.getFilter() == filter);
    }

    public void removeFilter(int column, Filter filter) {
        m_items.removeIf(i -> i.getColumn() == column && i.getFilter() == filter);
    }

    public void removeFilter(FilterItem item) {
        m_items.remove(item);
    }

    public void removeAllFilters() {
        m_items.clear();
    }

    public void removeAllFilters(int column) {
        m_items.removeIf(i -> i.getColumn() == column);
    }

    public List<FilterItem> getFilterItems() {
        return new ArrayList<>(m_items);
    }

    /** @return the filters of the column (those of every column for {@link #ANY_COLUMN}) */
    public List<Filter> getFilters(int column) {
        List<Filter> filters = new ArrayList<>();
        for (FilterItem i : m_items) {
            if (i.getColumn() == column) {
                filters.add(i.getFilter());
            }
        }
        return filters;
    }

    public boolean isFiltersApplied() {
        return m_applied;
    }

    public void setFiltersApplied(boolean applied) {
        m_applied = applied;
        refresh();
    }

    public void setAndMode(boolean andMode) {
        m_andMode = andMode;
    }

    /** Kept for the callers: there is one filtering algorithm here (each row is checked on its own). */
    public void setFilterAlgorithm(int algorithm) {
    }

    public boolean isColumnAutoFilterable(int column) {
        return true;
    }

    public void refresh() {
        filter();
        fireTableDataChanged();
    }

    /** Rebuilds the shown rows. */
    protected void filter() {
        List<FilterItem> items = activeItems();
        if (!m_applied || items.isEmpty() || getActualModel() == null) {
            _indexes = null;
            return;
        }
        int n = getActualModel().getRowCount();
        int[] rows = new int[n];
        int count = 0;
        for (int r = 0; r < n; r++) {
            if (!isRowFiltered(r, items)) {
                rows[count++] = r;
            }
        }
        _indexes = java.util.Arrays.copyOf(rows, count);
    }

    /** @return the enabled filters */
    List<FilterItem> activeItems() {
        List<FilterItem> items = new ArrayList<>();
        for (FilterItem i : m_items) {
            if (i.getFilter() != null && i.getFilter().isEnabled()) {
                items.add(i);
            }
        }
        return items;
    }

    boolean isRowFiltered(int row, List<FilterItem> items) {
        for (FilterItem i : items) {
            boolean filtered = isFilteredBy(row, i);
            if (m_andMode && filtered) {
                return true;
            }
            if (!m_andMode && !filtered) {
                return false;
            }
        }
        return !m_andMode;
    }

    /** A filter that looks at a whole row of the wrapped model. */
    interface RowFilter {
        boolean isRowFiltered(TableModel model, int row);
    }

    /** @return whether the filter rejects the row of the wrapped model */
    protected boolean isFilteredBy(int row, FilterItem item) {
        if (item.getFilter() instanceof RowFilter) {
            return ((RowFilter) item.getFilter()).isRowFiltered(getActualModel(), row);
        }
        if (item.getColumn() != ANY_COLUMN) {
            return isValueFiltered(item.getFilter(), row, item.getColumn(), _valueProvider.getValueAt(row, item.getColumn()));
        }
        for (int c = 0; c < getActualModel().getColumnCount(); c++) {
            if (isValueFiltered(item.getFilter(), row, c, _valueProvider.getValueAt(row, c))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static boolean isValueFiltered(Filter filter, int row, int column, Object value) {
        if (filter instanceof AbstractTableFilter) {
            ((AbstractTableFilter<?>) filter).setCell(row, column);
        }
        try {
            return filter.isValueFiltered(value);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        filter();
        super.tableChanged(e);
    }
}
