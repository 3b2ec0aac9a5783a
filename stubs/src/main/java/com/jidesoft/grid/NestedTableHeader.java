// Stand-in for the outside grid library: a table header with groups of columns above the columns.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that paints rows of {@link TableColumnGroup} cells above the column cells. A group
 * cell is rendered by the default renderer with its nesting row and column -1.
 */
public class NestedTableHeader extends SortableTableHeader {
    /** The top level groups (and columns outside any group). */
    protected Vector _columnGroups;

    public NestedTableHeader(TableColumnModel columnModel) {
        super(columnModel);
    }

    public NestedTableHeader(JTable table) {
        super(table.getColumnModel());
        setTable(table);
        table.addPropertyChangeListener("model", e -> tableModelChanged(table));
        table.getModel().addTableModelListener(e -> {
            if (e.getFirstRow() == javax.swing.event.TableModelEvent.HEADER_ROW) {
                tableModelChanged(table);
            }
        });
    }

    /** Rebuilds the header after the table model changed (sub-classes make their groups first). */
    protected void tableModelChanged(JTable table) {
        resizeAndRepaint();
    }

    @SuppressWarnings("unchecked")
    public void addColumnGroup(TableColumnGroup group) {
        if (_columnGroups == null) {
            _columnGroups = new Vector();
        }
        _columnGroups.add(group);
        resizeAndRepaint();
    }

    public void clearColumnGroups() {
        if (_columnGroups != null) {
            _columnGroups.clear();
        }
        resizeAndRepaint();
    }

    /** @return the columns of the column model */
    public int getColumnCount() {
        return getColumnModel().getColumnCount();
    }

    @Override
    public int getRowCount() {
        int depth = 0;
        if (_columnGroups != null) {
            for (Object g : _columnGroups) {
                if (g instanceof TableColumnGroup) {
                    depth = Math.max(depth, ((TableColumnGroup) g).getDepth());
                }
            }
        }
        return depth + 1;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, d.height * getRowCount());
    }

    /** The column cells take the lowest header row. */
    @Override
    public Rectangle getHeaderRect(int column) {
        Rectangle r = super.getHeaderRect(column);
        int rows = getRowCount();
        if (rows > 1) {
            int h = getHeight() / rows;
            r.y = h * (rows - 1);
            r.height = getHeight() - r.y;
        }
        return r;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int rows = getRowCount();
        if (rows <= 1 || _columnGroups == null || getTable() == null) {
            return;
        }
        int h = getHeight() / rows;
        for (Object o : _columnGroups) {
            if (o instanceof TableColumnGroup) {
                paintGroup(g, (TableColumnGroup) o, 0, h, rows);
            }
        }
    }

    private void paintGroup(Graphics g, TableColumnGroup group, int level, int h, int rows) {
        int x0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE;
        TableColumnModel cm = getColumnModel();
        int x = 0;
        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn tc = cm.getColumn(i);
            if (group.contains(tc)) {
                x0 = Math.min(x0, x);
                x1 = Math.max(x1, x + tc.getWidth());
            }
            x += tc.getWidth();
        }
        if (x0 < x1) {
            Component c = getDefaultRenderer().getTableCellRendererComponent(getTable(), group.getHeaderValue(), false, false, level, -1);
            Graphics cg = g.create();
            try {
                javax.swing.SwingUtilities.paintComponent(cg, c, this, x0, level * h, x1 - x0, h);
            } finally {
                cg.dispose();
            }
        }
        for (Object o : group.getChildren()) {
            if (o instanceof TableColumnGroup) {
                paintGroup(g, (TableColumnGroup) o, level + 1, h, rows);
            }
        }
    }
}
