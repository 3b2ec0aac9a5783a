// Stand-in for the outside grid library: a table model of tree rows (shows the expanded ones).
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import java.util.ArrayList;
import java.util.List;
import javax.swing.event.TableModelEvent;

/**
 * Keeps a tree of {@link Row}s under an invisible root and shows, in depth-first order, the top
 * rows and the children of expanded rows. Cells come from the rows; subclasses give the columns.
 */
public abstract class TreeTableModel<T extends Row> extends AbstractSpanTableModel
        implements IExpandableTreeTableModel<T>, ContextSensitiveTableModel, StyleModel {
    private final RootExpandableRow m_root = new RootExpandableRow(this);
    private List<T> m_rows = new ArrayList<>();
    private boolean m_refreshing, m_autoExpand;
    /** The rows already shown once; with auto expand, a row is expanded the first time it is shown. */
    private final java.util.Set<Object> m_seen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public TreeTableModel() {
    }

    public TreeTableModel(List<? extends T> rows) {
        setOriginalRows(rows);
    }

    public Object getRoot() {
        return m_root;
    }

    /** Replaces the top rows. */
    public void setOriginalRows(List<? extends T> rows) {
        m_root.setAdjusting(true);
        m_root.removeAllChildren();
        if (rows != null) {
            for (T r : rows) {
                m_root.addChild(r);
            }
        }
        m_root.setAdjusting(false);
    }

    /** @return the top rows */
    @SuppressWarnings("unchecked")
    public List<T> getOriginalRows() {
        return (List<T>) m_root.getChildren();
    }

    public void addRow(T row) {
        m_root.addChild(row);
    }

    public void addRow(int index, T row) {
        m_root.addChild(index, row);
    }

    public void addRows(List<? extends T> rows) {
        m_root.addChildren(rows);
    }

    /** Adds the row under the parent (at the top if the parent is null or cannot hold children). */
    public void addRow(Row parent, T row) {
        if (parent instanceof Expandable) {
            ((Expandable) parent).addChild(row);
        } else {
            addRow(row);
        }
    }

    public void removeRow(T row) {
        Expandable parent = row.getParent();
        if (parent != null) {
            parent.removeChild(row);
        }
    }

    public void clear() {
        m_root.removeAllChildren();
    }

    /** @return the shown rows */
    public List<T> getRows() {
        return m_rows;
    }

    /** @return all rows (with those under collapsed rows) when all is true, else the shown rows */
    public List<T> getRows(boolean all) {
        if (!all) {
            return m_rows;
        }
        List<T> rows = new ArrayList<>();
        collect(m_root, rows, true);
        return rows;
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public T getRowAt(int rowIndex) {
        return rowIndex >= 0 && rowIndex < m_rows.size() ? m_rows.get(rowIndex) : null;
    }

    public int getRowIndex(Row row) {
        return m_rows.indexOf(row);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        return row == null ? null : row.getValueAt(columnIndex);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        if (row != null) {
            row.setValueAt(value, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        return row != null && row.isCellEditable(columnIndex);
    }

    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        Class<?> c = row == null ? null : row.getCellClassAt(columnIndex);
        return c != null ? c : getColumnClass(columnIndex);
    }

    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        return row == null ? null : row.getConverterContextAt(columnIndex);
    }

    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        T row = getRowAt(rowIndex);
        return row == null ? null : row.getEditorContextAt(columnIndex);
    }

    public void expandRow(ExpandableRow row, boolean expanded) {
        if (row != null) {
            row.setExpanded(expanded);
        }
    }

    public boolean isExpanded(int rowIndex) {
        T row = getRowAt(rowIndex);
        return row instanceof Expandable && ((Expandable) row).isExpanded();
    }

    /** Expands or collapses every row. */
    public void expandAll(boolean expanded) {
        m_root.setAdjusting(true);
        for (T r : getRows(true)) {
            if (r instanceof Expandable && ((Expandable) r).hasChildren()) {
                ((Expandable) r).setExpanded(expanded);
            }
        }
        m_root.setAdjusting(false);
    }

    /** Whether a row with children is expanded when it first shows (rows already shown keep their state). */
    public void setAutoExpand(boolean autoExpand) {
        m_autoExpand = autoExpand;
        m_seen.clear();
        m_seen.addAll(getRows(true));
    }

    public boolean isAutoExpand() {
        return m_autoExpand;
    }

    /** While adjusting, changes of the rows are not shown; the end of it shows them at once. */
    public void setAdjusting(boolean adjusting) {
        m_root.setAdjusting(adjusting);
    }

    /** Rebuilds the shown rows from the tree and tells the listeners. */
    public void refresh() {
        showRows();
    }

    /**
     * What a change of the rows does (not a subclass's refresh, which may rebuild the rows): the
     * event of {@link #fireTableDataChanged()}, fired without it, as a subclass's may rebuild them too.
     */
    void showRows() {
        if (m_refreshing) {
            return;
        }
        m_refreshing = true;
        try {
            List<T> rows = new ArrayList<>();
            collect(m_root, rows, false);
            m_rows = rows;
            fireTableChanged(new TableModelEvent(this));
        } finally {
            m_refreshing = false;
        }
    }

    @SuppressWarnings("unchecked")
    private void collect(Expandable parent, List<T> rows, boolean all) {
        List<?> children = parent.getChildren();
        if (children == null) {
            return;
        }
        for (Object c : new ArrayList<>(children)) {
            if (c instanceof Row) {
                rows.add((T) c);
                if (!all && m_seen.add(c) && m_autoExpand && c instanceof Expandable && ((Expandable) c).hasChildren()
                        && !((Expandable) c).isExpanded()) {
                    ((Expandable) c).setExpanded(true);
                }
                if (c instanceof Expandable && (all || ((Expandable) c).isExpanded())) {
                    collect((Expandable) c, rows, all);
                }
            }
        }
    }

    /** The style of a cell: the one its row gives, when the row is a {@link StyleModel}. */
    public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
        return getCellStyleFromRowCellStyleProvider(rowIndex, columnIndex);
    }

    public boolean isCellStyleOn() {
        return true;
    }

    /** The style the row at rowIndex gives the column, or null. */
    protected CellStyle getCellStyleFromRowCellStyleProvider(int rowIndex, int columnIndex) {
        T row = rowIndex >= 0 && rowIndex < getRowCount() ? getRowAt(rowIndex) : null;
        return row instanceof StyleModel ? ((StyleModel) row).getCellStyleAt(rowIndex, columnIndex) : null;
    }
}
