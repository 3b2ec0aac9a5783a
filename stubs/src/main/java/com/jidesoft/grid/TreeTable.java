// Stand-in for the outside grid library: a sortable table that shows tree rows that expand and collapse.
package com.jidesoft.grid;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * Shows the rows of a {@link TreeTableModel} (under any sorting/filtering wrappers). The expandable
 * column draws the indent and the expand/collapse handle of each row (see {@link TreeTableCellRenderer});
 * a click on the handle, or a double click on a row, expands or collapses it.
 */
public class TreeTable extends SortableTable {
    private int m_expandableColumn;
    private boolean m_showsRootHandles = true;
    private boolean m_showTreeLines;
    private int m_indent = 16;

    public TreeTable() {
        this(null);
    }

    public TreeTable(TableModel model) {
        super(model);
    }

    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        return new SortableTreeTableModel<>(model);
    }

    /** @return the tree row shown at this row, or null */
    public Row getRowAt(int row) {
        return TreeTableUtils.getRow(getModel(), row);
    }

    /** @return the row that shows this tree row, or -1 */
    public int getRowIndex(Row row) {
        for (int i = 0; i < getRowCount(); i++) {
            if (getRowAt(i) == row) {
                return i;
            }
        }
        return -1;
    }

    /** @return the depth of a row: 0 for the top rows */
    static int getDepth(Row row) {
        int depth = -1;
        for (Node n = row; n != null && !(n instanceof RootExpandableRow); n = n.getParent()) {
            depth++;
        }
        return Math.max(depth, 0);
    }

    public int getExpandableColumn() {
        return m_expandableColumn;
    }

    /** @param column the model column that shows the tree */
    public void setExpandableColumn(int column) {
        m_expandableColumn = column;
        repaint();
    }

    /** @return the view index of the tree column */
    public int getExpandableColumnViewIndex() {
        return convertColumnIndexToView(m_expandableColumn);
    }

    public boolean getShowsRootHandles() {
        return m_showsRootHandles;
    }

    public void setShowsRootHandles(boolean shows) {
        m_showsRootHandles = shows;
        repaint();
    }

    public boolean isShowTreeLines() {
        return m_showTreeLines;
    }

    public void setShowTreeLines(boolean show) {
        m_showTreeLines = show;
        repaint();
    }

    /** @return the indent of one level, in pixels */
    public int getIndent() {
        return m_indent;
    }

    /** @return the space left of the top rows, in pixels */
    public int getLeftMargin() {
        return m_showsRootHandles ? 0 : -m_indent;
    }

    public Icon getCollapsedIcon() {
        return UIManager.getIcon("Tree.collapsedIcon");
    }

    public Icon getExpandedIcon() {
        return UIManager.getIcon("Tree.expandedIcon");
    }

    /** @return the x of the vertical leg under a row's handle, for a row of the given height */
    public int getHorizontalLegPosition(int height) {
        return m_indent / 2;
    }

    /** @return a new renderer that draws the tree around the renderer set on it */
    public TableCellRenderer createCellRenderer() {
        return new TreeTableCellRenderer();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer r = super.getCellRenderer(row, column);
        if (column == getExpandableColumnViewIndex() && !(r instanceof TreeTableCellRenderer)) {
            TreeTableCellRenderer tree = (TreeTableCellRenderer) createCellRenderer();
            tree.setActualCellRenderer(r);
            return tree;
        }
        return r;
    }

    public boolean isExpanded(int row) {
        Row r = getRowAt(row);
        return r instanceof Expandable && ((Expandable) r).isExpanded();
    }

    public void expandRow(int row) {
        expandRow(row, true);
    }

    public void collapseRow(int row) {
        expandRow(row, false);
    }

    /** Expands or collapses the row shown at this row. */
    public void expandRow(int row, boolean expanded) {
        Row r = getRowAt(row);
        if (r instanceof Expandable && ((Expandable) r).isExpanded() != expanded) {
            ((Expandable) r).setExpanded(expanded);
            fireExpansion(r, expanded);
        }
    }

    public void toggleRow(int row) {
        expandRow(row, !isExpanded(row));
    }

    public void expandAll() {
        setAllExpanded(true);
    }

    public void collapseAll() {
        setAllExpanded(false);
    }

    private void setAllExpanded(boolean expanded) {
        TreeTableModel<?> model = getTreeTableModelInChain();
        if (model != null) {
            model.expandAll(expanded);
        }
    }

    /** Expands the top rows. */
    public void expandFirstLevel() {
        TreeTableModel<?> model = getTreeTableModelInChain();
        if (model != null) {
            for (Object r : new ArrayList<>(model.getOriginalRows())) {
                if (r instanceof Expandable) {
                    ((Expandable) r).setExpanded(true);
                }
            }
        }
    }

    /** Expands the children of the deepest expanded rows. */
    public void expandNextLevel() {
        List<Expandable> toExpand = new ArrayList<>();
        for (int i = 0; i < getRowCount(); i++) {
            Row r = getRowAt(i);
            if (r instanceof Expandable && !((Expandable) r).isExpanded() && ((Expandable) r).hasChildren()) {
                toExpand.add((Expandable) r);
            }
        }
        for (Expandable e : toExpand) {
            e.setExpanded(true);
        }
    }

    /** Expands every ancestor of the row so that it is shown. */
    public void expandToRoot(Expandable row) {
        for (Expandable p = row == null ? null : row.getParent(); p != null; p = p.getParent()) {
            p.setExpanded(true);
        }
    }

    /** @return the expanded rows (to give back to {@link #setExpandedRows}) */
    public Enumeration<Expandable> getExpandedRows() {
        List<Expandable> rows = new ArrayList<>();
        TreeTableModel<?> model = getTreeTableModelInChain();
        if (model != null) {
            for (Object r : model.getRows(true)) {
                if (r instanceof Expandable && ((Expandable) r).isExpanded()) {
                    rows.add((Expandable) r);
                }
            }
        }
        return Collections.enumeration(rows);
    }

    public void setExpandedRows(Enumeration<Expandable> rows) {
        while (rows != null && rows.hasMoreElements()) {
            rows.nextElement().setExpanded(true);
        }
    }

    public void addTreeExpansionListener(TreeExpansionListener l) {
        listenerList.add(TreeExpansionListener.class, l);
    }

    public void removeTreeExpansionListener(TreeExpansionListener l) {
        listenerList.remove(TreeExpansionListener.class, l);
    }

    private void fireExpansion(Row row, boolean expanded) {
        List<Object> path = new ArrayList<>();
        for (Node n = row; n != null; n = n.getParent()) {
            path.add(0, n);
        }
        TreeExpansionEvent e = new TreeExpansionEvent(this, new TreePath(path.toArray()));
        for (TreeExpansionListener l : listenerList.getListeners(TreeExpansionListener.class)) {
            if (expanded) {
                l.treeExpanded(e);
            } else {
                l.treeCollapsed(e);
            }
        }
    }

    private TreeTableModel<?> getTreeTableModelInChain() {
        return (TreeTableModel<?>) TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
    }

    /** @return whether a point of a row falls on the expand/collapse handle of the tree column */
    private boolean isOnHandle(Point p, int row) {
        int column = columnAtPoint(p);
        Row r = getRowAt(row);
        if (column != getExpandableColumnViewIndex() || !(r instanceof Expandable) || !((Expandable) r).hasChildren()) {
            return false;
        }
        int x = p.x - getCellRect(row, column, false).x;
        int start = getLeftMargin() + getDepth(r) * m_indent;
        return x >= start && x < start + m_indent;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1) {
            int row = rowAtPoint(e.getPoint());
            if (row >= 0 && (isOnHandle(e.getPoint(), row) || e.getClickCount() == 2 && !isCellEditable(row, columnAtPoint(e.getPoint())))) {
                toggleRow(row);
                if (isOnHandle(e.getPoint(), row)) {
                    e.consume();
                }
            }
        }
        super.processMouseEvent(e);
    }
}
