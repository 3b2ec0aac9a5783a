// Stand-in for the outside grid library: a table model wrapper that hides rows by filters.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;
import java.util.List;

/** Hides the rows whose values a filter rejects. */
public interface IFilterableTableModel extends TableModelWrapper {
    /** The column of a filter that looks at the whole row rather than one cell. */
    int ANY_COLUMN = -1;

    /** A filter and the column it looks at. */
    class FilterItem {
        private final int m_column;
        private final Filter m_filter;

        public FilterItem(int column, Filter filter) {
            m_column = column;
            m_filter = filter;
        }

        public int getColumn() {
            return m_column;
        }

        public Filter getFilter() {
            return m_filter;
        }
    }

    void addFilter(Filter filter);

    void addFilter(int column, Filter filter);

    void addFilter(FilterItem item);

    void removeFilter(Filter filter);

    void removeFilter(int column, Filter filter);

    void removeFilter(FilterItem item);

    void removeAllFilters();

    /** Removes the filters of the column. */
    void removeAllFilters(int column);

    /** The same as {@link #removeAllFilters()}. */
    default void clearFilters() {
        removeAllFilters();
    }

    List<FilterItem> getFilterItems();

    boolean isFiltersApplied();

    /** Applies (true) or drops (false) the filters; applying again re-filters. */
    void setFiltersApplied(boolean applied);

    /** @param andMode true: a row must pass every filter; false: passing one filter keeps it */
    void setAndMode(boolean andMode);

    void refresh();

    boolean isColumnAutoFilterable(int column);
}
