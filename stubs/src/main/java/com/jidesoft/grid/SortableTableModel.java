// Stand-in for the outside grid library: sorts the rows of the wrapped table model by columns.
package com.jidesoft.grid;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Shows the wrapped rows in the order of the sorted columns (each compared with the comparator
 * that {@link ObjectComparatorManager} has for the column class), and re-sorts on changes.
 */
public class SortableTableModel extends DefaultTableModelWrapper implements ISortableTableModel {
    /** Gives the comparator context of a column. */
    public interface ColumnComparatorContextProvider {
        ComparatorContext getColumnComparatorContext(SortableTableModel model, int column);
    }

    private final List<SortItem> m_sortItems = new ArrayList<>();
    private final EventListenerList m_listeners = new EventListenerList();
    private ColumnComparatorContextProvider m_contextProvider;
    private boolean m_autoResort = true;
    private final java.util.Set<Integer> m_unsortableColumns = new java.util.HashSet<>();

    public SortableTableModel(TableModel model) {
        super(model);
    }

    public void setColumnComparatorContextProvider(ColumnComparatorContextProvider provider) {
        m_contextProvider = provider;
    }

    /** Whether a change of the wrapped model sorts again (else the order is kept while the rows stay). */
    public void setAutoResort(boolean autoResort) {
        m_autoResort = autoResort;
    }

    /** Comparators are always used here (cells are compared by their class); kept for the callers. */
    public void setAlwaysUseComparators(boolean always) {
    }

    public List<SortItem> getSortingColumns() {
        return new ArrayList<>(m_sortItems);
    }

    public void setSortingColumns(List<SortItem> items) {
        m_sortItems.clear();
        if (items != null) {
            m_sortItems.addAll(items);
        }
        sortAndNotify();
    }

    public void sortColumn(int column) {
        sortColumn(column, true, true);
    }

    public void sortColumn(int column, boolean ascending) {
        sortColumn(column, true, ascending);
    }

    /** Sorts by the column; reset drops the other sorted columns, else the column is added. */
    public void sortColumn(int column, boolean reset, boolean ascending) {
        if (reset) {
            m_sortItems.clear();
        } else {
            m_sortItems.removeIf(i -> i.getColumn() == column);
        }
        m_sortItems.add(new SortItem(column, ascending));
        sortAndNotify();
    }

    public boolean isColumnSorted(int column) {
        return m_sortItems.stream().anyMatch(i -> i.getColumn() == column);
    }

    public boolean isColumnAscending(int column) {
        return m_sortItems.stream().filter(i -> i.getColumn() == column).allMatch(SortItem::isAscending);
    }

    /** @return 0 when the column is not sorted, else its 1-based rank among the sorted columns */
    public int getColumnSortRank(int column) {
        for (int i = 0; i < m_sortItems.size(); i++) {
            if (m_sortItems.get(i).getColumn() == column) {
                return i + 1;
            }
        }
        return 0;
    }

    public void unsort() {
        m_sortItems.clear();
        sortAndNotify();
    }

    public void unsortColumn(int column) {
        if (m_sortItems.removeIf(i -> i.getColumn() == column)) {
            sortAndNotify();
        }
    }

    /** Drops the sort and the row order: the rows show in the order of the wrapped model. */
    public void reset() {
        m_sortItems.clear();
        _indexes = null;
        fireTableDataChanged();
    }

    public boolean isColumnSortable(int column) {
        return !m_unsortableColumns.contains(column);
    }

    /** Whether a click on the column header sorts by the column. */
    public void setColumnSortable(int column, boolean sortable) {
        if (sortable) {
            m_unsortableColumns.remove(column);
        } else {
            m_unsortableColumns.add(column);
        }
    }

    /** @return the row that shows this row of the wrapped model, or -1 */
    public int getSortedRowAt(int actualRow) {
        return getVisualRowAt(actualRow);
    }

    /** Tells the sort listeners that the order changed (after the indexes were set from outside). */
    public void fireSortingEvent() {
        SortEvent event = new SortEvent(this);
        for (SortListener l : m_listeners.getListeners(SortListener.class)) {
            l.sortChanged(event);
        }
    }

    public void resort() {
        sortAndNotify();
    }

    public void addSortListener(SortListener l) {
        m_listeners.add(SortListener.class, l);
    }

    public void removeSortListener(SortListener l) {
        m_listeners.remove(SortListener.class, l);
    }

    /** @return the comparator of a column of the wrapped model */
    protected Comparator getComparator(int column) {
        ComparatorContext context = m_contextProvider != null ? m_contextProvider.getColumnComparatorContext(this, column) : null;
        Class<?> type = getActualModel().getColumnClass(column);
        return context != null ? ObjectComparatorManager.getComparator(type, context) : ObjectComparatorManager.getComparator(type);
    }

    private void sortAndNotify() {
        SortEvent event = new SortEvent(this);
        for (SortListener l : m_listeners.getListeners(SortListener.class)) {
            l.sortChanging(event);
        }
        sort();
        fireTableDataChanged();
        for (SortListener l : m_listeners.getListeners(SortListener.class)) {
            l.sortChanged(event);
        }
    }

    /** Computes the row order from the sorted columns (unsorted: the order of the wrapped model). */
    protected void sort() {
        if (m_sortItems.isEmpty()) {
            _indexes = null;
            return;
        }
        int n = getActualModel().getRowCount();
        Integer[] rows = new Integer[n];
        for (int i = 0; i < n; i++) {
            rows[i] = i;
        }
        Arrays.sort(rows, rowOrder());
        int[] indexes = new int[n];
        for (int i = 0; i < n; i++) {
            indexes[i] = rows[i];
        }
        _indexes = indexes;
    }

    /** @return the order of the wrapped rows by the sorted columns (ties keep the wrapped order) */
    Comparator<Integer> rowOrder() {
        TableModel model = getActualModel();
        List<SortItem> items = new ArrayList<>(m_sortItems);
        List<Comparator> comparators = new ArrayList<>();
        for (SortItem item : items) {
            comparators.add(getComparator(item.getColumn()));
        }
        return (a, b) -> {
            for (int k = 0; k < items.size(); k++) {
                int column = items.get(k).getColumn();
                int r = compare(comparators.get(k), model.getValueAt(a, column), model.getValueAt(b, column));
                if (r != 0) {
                    return items.get(k).isAscending() ? r : -r;
                }
            }
            return Integer.compare(a, b);
        };
    }

    @SuppressWarnings("unchecked")
    static int compare(Comparator c, Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return c != null ? c.compare(a, b) : a.toString().compareTo(b.toString());
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            m_sortItems.removeIf(i -> i.getColumn() >= getActualModel().getColumnCount());
        }
        if (m_autoResort || _indexes != null && _indexes.length != getActualModel().getRowCount()) {
            sort();
        }
        super.tableChanged(e);
    }
}
