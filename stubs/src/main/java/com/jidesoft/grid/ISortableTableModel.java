// Stand-in for the outside grid library: a table model wrapper that sorts its rows.
package com.jidesoft.grid;

import java.util.List;

/** Sorts the rows of the wrapped model by one or more columns. */
public interface ISortableTableModel extends TableModelWrapper {
    /** One sorted column and its direction. */
    class SortItem {
        private final int m_column;
        private final boolean m_ascending;

        public SortItem(int column, boolean ascending) {
            m_column = column;
            m_ascending = ascending;
        }

        public int getColumn() {
            return m_column;
        }

        public boolean isAscending() {
            return m_ascending;
        }
    }

    List<SortItem> getSortingColumns();

    void setSortingColumns(List<SortItem> items);

    /** Sorts by the column (ascending), replacing the other sorted columns. */
    void sortColumn(int column);

    void sortColumn(int column, boolean reset, boolean ascending);

    boolean isColumnSorted(int column);

    boolean isColumnAscending(int column);

    void unsort();

    void unsortColumn(int column);

    boolean isColumnSortable(int column);

    void resort();

    void addSortListener(SortListener l);

    void removeSortListener(SortListener l);
}
