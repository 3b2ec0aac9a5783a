// Stand-in for the outside grid library: a JTable that sorts through a sortable model wrapper.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Wraps its model in a {@link ISortableTableModel} (see {@link #createSortableTableModel}); a click
 * on a column header sorts by that column: ascending, then descending, then unsorted. The selected
 * rows stay selected across a sort.
 */
public class SortableTable extends CategorizedTable implements SortListener {
    private boolean m_unsortable;
    private boolean m_multiColumnSortable = true;
    private boolean m_sortingEnabled = true;
    private int[] m_selectionBeforeSort;
    private MouseAdapter m_headerListener;

    public SortableTable() {
        this(null, null, null);
    }

    public SortableTable(TableModel model) {
        this(model, null, null);
    }

    public SortableTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
    }

    /** Makes the sorting wrapper of a model. */
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        return new SortableTableModel(model);
    }

    @Override
    public void setModel(TableModel model) {
        if (model == null) {
            model = new DefaultTableModel(); // no model: the table keeps an empty one, as JTable cannot take null
        }
        if (isSortable() && !(model instanceof ISortableTableModel)) {
            model = createSortableTableModel(model);
        }
        TableModel old = getModel();
        if (old instanceof ISortableTableModel) {
            ((ISortableTableModel) old).removeSortListener(this);
        }
        if (model instanceof ISortableTableModel) {
            ((ISortableTableModel) model).addSortListener(this);
        }
        super.setModel(model);
    }

    public boolean isSortable() {
        return !m_unsortable;
    }

    /** Adds or removes the sorting wrapper around the current model. */
    public void setSortable(boolean sortable) {
        m_unsortable = !sortable;
        TableModel model = getModel();
        if (sortable && model != null && !(model instanceof ISortableTableModel)) {
            setModel(model);
        } else if (!sortable && model instanceof ISortableTableModel) {
            ((ISortableTableModel) model).removeSortListener(this);
            super.setModel(((ISortableTableModel) model).getActualModel());
        }
    }

    /** Whether the header shows the rank of each sorted column. */
    public void setShowSortOrderNumber(boolean show) {
        if (getTableHeader() instanceof SortableTableHeader) {
            ((SortableTableHeader) getTableHeader()).setShowSortOrderNumber(show);
        }
    }

    public void setMultiColumnSortable(boolean multiColumnSortable) {
        m_multiColumnSortable = multiColumnSortable;
    }

    /** Turns the sorting by header clicks on or off. */
    public void setSortingEnabled(boolean enabled) {
        m_sortingEnabled = enabled;
    }

    /** @return the sorting wrapper of the model chain, or null */
    public ISortableTableModel getSortableTableModel() {
        return (ISortableTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), ISortableTableModel.class);
    }

    public void sortColumn(int column) {
        sortColumn(column, true, true);
    }

    public void sortColumn(int column, boolean reset) {
        sortColumn(column, reset, true);
    }

    /** Sorts by a column of the table model (model index). */
    public void sortColumn(int column, boolean reset, boolean ascending) {
        ISortableTableModel model = getSortableTableModel();
        if (model != null && column >= 0) {
            model.sortColumn(column, reset, ascending);
        }
    }

    /** Sorts by the table model's column of that name; nothing when there is none. */
    public void sortColumn(String columnName, boolean reset, boolean ascending) {
        for (int i = 0; i < getModel().getColumnCount(); i++) {
            if (getModel().getColumnName(i).equals(columnName)) {
                sortColumn(i, reset, ascending);
                return;
            }
        }
    }

    /** Turns the column: unsorted to ascending to descending to unsorted. */
    public void toggleSortOrder(int column) {
        toggleSortOrder(column, true);
    }

    private void toggleSortOrder(int column, boolean reset) {
        ISortableTableModel model = getSortableTableModel();
        if (model == null) {
            return;
        }
        if (!model.isColumnSorted(column)) {
            model.sortColumn(column, reset, true);
        } else if (model.isColumnAscending(column)) {
            model.sortColumn(column, reset, false);
        } else {
            List<ISortableTableModel.SortItem> items = model.getSortingColumns();
            items.removeIf(i -> i.getColumn() == column);
            model.setSortingColumns(reset ? new java.util.ArrayList<>() : items);
        }
    }

    public void unsort() {
        ISortableTableModel model = getSortableTableModel();
        if (model != null) {
            model.unsort();
        }
    }

    public void resort() {
        ISortableTableModel model = getSortableTableModel();
        if (model != null) {
            model.resort();
        }
    }

    /** @return the row of the actual model shown at this row, or -1 */
    public int getActualRowAt(int row) {
        return TableModelWrapperUtils.getActualRowAt(getModel(), row);
    }

    /** @return the row that shows this row of the actual model, or -1 */
    public int getSortedRowAt(int actualRow) {
        return TableModelWrapperUtils.getRowAt(getModel(), actualRow);
    }

    public void sortChanging(SortEvent event) {
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = getActualRowAt(rows[i]);
        }
        m_selectionBeforeSort = rows;
    }

    public void sortChanged(SortEvent event) {
        int[] rows = m_selectionBeforeSort;
        m_selectionBeforeSort = null;
        if (rows == null || rows.length == 0) {
            return;
        }
        clearSelection();
        for (int actual : rows) {
            int r = getSortedRowAt(actual);
            if (r >= 0 && r < getRowCount()) {
                addRowSelectionInterval(r, r);
            }
        }
    }

    @Override
    public void setTableHeader(JTableHeader header) {
        JTableHeader old = getTableHeader();
        if (old != null && m_headerListener != null) {
            old.removeMouseListener(m_headerListener);
        }
        super.setTableHeader(header);
        if (header != null) {
            if (m_headerListener == null) {
                m_headerListener = new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        headerClicked(e);
                    }
                };
            }
            header.addMouseListener(m_headerListener);
        }
    }

    private void headerClicked(MouseEvent e) {
        JTableHeader header = getTableHeader();
        if (!m_sortingEnabled || !isSortable() || e.getButton() != MouseEvent.BUTTON1 || e.getClickCount() != 1
                || header.getResizingColumn() != null || header.getCursor().getType() == java.awt.Cursor.E_RESIZE_CURSOR) {
            return;
        }
        int view = header.columnAtPoint(e.getPoint());
        ISortableTableModel model = getSortableTableModel();
        if (view >= 0 && model != null && model.isColumnSortable(convertColumnIndexToModel(view))) {
            toggleSortOrder(convertColumnIndexToModel(view), !(m_multiColumnSortable && e.isControlDown()));
        }
    }
}
