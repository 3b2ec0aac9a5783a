// Stand-in for the outside grid library: a table whose expanded rows show a child component below them.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import javax.swing.table.TableModel;

/**
 * A table over a {@link HierarchicalTableModel}: an expanded row grows by the height of its child
 * component (made by the {@link HierarchicalTableComponentFactory} from the model's child value),
 * which is laid out under the row's cells.
 */
public class HierarchicalTable extends SortableTable {
    private HierarchicalTableComponentFactory m_factory;
    private final Map<Integer, Component> m_children = new HashMap<>();
    private int m_baseRowHeight = -1;

    public HierarchicalTable() {
        this(null);
    }

    public HierarchicalTable(TableModel model) {
        super(model);
    }

    public void setComponentFactory(HierarchicalTableComponentFactory factory) {
        m_factory = factory;
    }

    private HierarchicalTableModel hierarchicalModel() {
        return (HierarchicalTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), HierarchicalTableModel.class);
    }

    private int baseRowHeight() {
        if (m_baseRowHeight < 0) {
            m_baseRowHeight = getRowHeight();
        }
        return m_baseRowHeight;
    }

    public boolean isExpanded(int row) {
        return m_children.containsKey(row);
    }

    /** @return the child component of an expanded row, or null */
    public Component getChildComponentAt(int row) {
        return m_children.get(row);
    }

    /** Shows the child component of the row (made by the factory from the model's child value). */
    public void expandRow(int row) {
        HierarchicalTableModel model = hierarchicalModel();
        if (m_factory == null || model == null || isExpanded(row) || row < 0 || row >= getRowCount()) {
            return;
        }
        int actual = TableModelWrapperUtils.getActualRowAt(getModel(), row, (TableModel) model);
        if (actual < 0 || !model.hasChild(actual)) {
            return;
        }
        Component child = m_factory.createChildComponent(this, model.getChildValueAt(actual), row);
        if (child == null) {
            return;
        }
        int base = baseRowHeight();
        m_children.put(row, child);
        add(child);
        setRowHeight(row, base + child.getPreferredSize().height);
        revalidate();
        repaint();
    }

    public void collapseRow(int row) {
        Component child = m_children.remove(row);
        if (child != null) {
            remove(child);
            if (m_factory != null) {
                m_factory.destroyChildComponent(this, child, row);
            }
            setRowHeight(row, baseRowHeight());
            revalidate();
            repaint();
        }
    }

    /** Makes the child component of an expanded row again (its value may have changed). */
    public void refreshRow(int row) {
        if (isExpanded(row)) {
            collapseRow(row);
            expandRow(row);
        } else if (row >= 0 && row < getRowCount()) {
            repaint(getCellRect(row, 0, true).union(getCellRect(row, getColumnCount() - 1, true)));
        }
    }

    public void expandAllRows() {
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    public void collapseAllRows() {
        for (Integer row : new java.util.ArrayList<>(m_children.keySet())) {
            collapseRow(row);
        }
    }

    @Override
    public void doLayout() {
        super.doLayout();
        int base = baseRowHeight();
        for (Map.Entry<Integer, Component> e : m_children.entrySet()) {
            if (e.getKey() < getRowCount()) {
                Rectangle r = getCellRect(e.getKey(), 0, true);
                e.getValue().setBounds(0, r.y + base, getWidth(), Math.max(0, r.height - base));
            }
        }
    }

    @Override
    public void tableChanged(javax.swing.event.TableModelEvent e) {
        if (m_children != null && !m_children.isEmpty() && (e.getType() != javax.swing.event.TableModelEvent.UPDATE
                || e.getFirstRow() == javax.swing.event.TableModelEvent.HEADER_ROW)) {
            collapseAllRows();
        }
        super.tableChanged(e);
    }

    /** The renderer of the cells of a model column; null leaves them to the usual choice. */
    public javax.swing.table.TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return null;
    }

    /** The editor of the cells of a model column; null leaves them to the usual choice. */
    public javax.swing.table.TableCellEditor createTableColumnCellEditor(int columnIndex) {
        return null;
    }

    @Override
    public javax.swing.table.TableCellRenderer getCellRenderer(int row, int column) {
        javax.swing.table.TableCellRenderer r = createTableColumnCellRenderer(convertColumnIndexToModel(column));
        return r != null ? r : super.getCellRenderer(row, column);
    }

    @Override
    public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
        javax.swing.table.TableCellEditor e = createTableColumnCellEditor(convertColumnIndexToModel(column));
        return e != null ? e : super.getCellEditor(row, column);
    }
}
