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
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.ExpandVetoException;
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
    private Integer m_leftMargin;
    private Icon m_expandedIcon;
    private Icon m_collapsedIcon;
    private boolean m_selectParentRowWhenCollapsing = true;
    private boolean m_showLeafNodeTreeLines = true;
    private boolean m_expandAllAllowed = true;
    private boolean m_exportCollapsedRowsToExcel;
    private boolean m_doubleClickEnabled = true;
    private int m_dragExpandDelay = 1000;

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
        // This stub only stores the flag, and TreeTableCellRenderer paints just the handle, so
        // tree lines never show; the library's tree table draws them when this is set.
        m_showTreeLines = show;
        repaint();
    }

    /** @return the indent of one level, in pixels */
    public int getIndent() {
        return m_indent;
    }

    /** Sets the indent of one level, in pixels. */
    public void setIndent(int indent) {
        m_indent = indent;
        repaint();
    }

    /** @return the space left of the top rows, in pixels */
    public int getLeftMargin() {
        return m_leftMargin != null ? m_leftMargin : m_showsRootHandles ? 0 : -m_indent;
    }

    public void setLeftMargin(int margin) {
        m_leftMargin = margin;
        repaint();
    }

    public Icon getCollapsedIcon() {
        return m_collapsedIcon != null ? m_collapsedIcon : UIManager.getIcon("Tree.collapsedIcon");
    }

    public void setCollapsedIcon(Icon icon) {
        m_collapsedIcon = icon;
        repaint();
    }

    public Icon getExpandedIcon() {
        return m_expandedIcon != null ? m_expandedIcon : UIManager.getIcon("Tree.expandedIcon");
    }

    public void setExpandedIcon(Icon icon) {
        m_expandedIcon = icon;
        repaint();
    }

    /** Whether collapsing a row that holds the selection selects the row. */
    public void setSelectParentRowWhenCollapsing(boolean select) {
        m_selectParentRowWhenCollapsing = select;
    }

    public boolean isShowLeafNodeTreeLines() {
        return m_showLeafNodeTreeLines;
    }

    public void setShowLeafNodeTreeLines(boolean show) {
        m_showLeafNodeTreeLines = show;
    }

    /** Whether {@link #expandAll()} may expand the whole tree. */
    public void setExpandAllAllowed(boolean allowed) {
        m_expandAllAllowed = allowed;
    }

    public boolean isExportCollapsedRowsToExcel() {
        return m_exportCollapsedRowsToExcel;
    }

    public void setExportCollapsedRowsToExcel(boolean export) {
        m_exportCollapsedRowsToExcel = export;
    }

    /** Whether a double click on a row expands or collapses it. */
    public void setDoubleClickEnabled(boolean enabled) {
        m_doubleClickEnabled = enabled;
    }

    public boolean isDoubleClickEnabled() {
        return m_doubleClickEnabled;
    }

    public int getDragExpandDelay() {
        return m_dragExpandDelay;
    }

    /** The time (ms) a drag must rest on a row before the row expands. */
    public void setDragExpandDelay(int delay) {
        m_dragExpandDelay = delay;
    }

    /** @return whether a top row has children */
    public boolean isExpandable() {
        TreeTableModel<?> model = getTreeTableModelInChain();
        if (model != null) {
            for (Object r : model.getOriginalRows()) {
                if (r instanceof Expandable && ((Expandable) r).hasChildren()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** @return the renderer of the cell before the tree column wraps it */
    public TableCellRenderer getActualCellRenderer(int row, int column) {
        return super.getCellRenderer(row, column);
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
        TableCellRenderer r = getActualCellRenderer(row, column);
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
        if (!(r instanceof Expandable) || ((Expandable) r).isExpanded() == expanded) {
            return;
        }
        TreePath path = pathOf(r);
        TreeExpansionEvent e = new TreeExpansionEvent(this, path);
        try {
            for (TreeWillExpandListener l : listenerList.getListeners(TreeWillExpandListener.class)) {
                if (expanded) {
                    l.treeWillExpand(e);
                } else {
                    l.treeWillCollapse(e);
                }
            }
        } catch (ExpandVetoException ex) {
            return;
        }
        boolean selectionInside = !expanded && m_selectParentRowWhenCollapsing && isSelectionUnder(r);
        ((Expandable) r).setExpanded(expanded);
        if (selectionInside) {
            int index = getRowIndex(r);
            if (index >= 0) {
                setRowSelectionInterval(index, index);
            }
        }
        if (expanded) {
            fireTreeExpanded(path);
        } else {
            fireTreeCollapsed(path);
        }
    }

    private boolean isSelectionUnder(Row r) {
        for (int i : getSelectedRows()) {
            for (Node n = getRowAt(i); n != null; n = n.getParent()) {
                if (n == r) {
                    return true;
                }
            }
        }
        return false;
    }

    public void toggleRow(int row) {
        expandRow(row, !isExpanded(row));
    }

    public void expandAll() {
        setAllExpanded(true);
    }

    /** Expands all rows; off the event thread, waits for it when asked. */
    public void expandAll(boolean invokeAndWait) {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            expandAll();
        } else if (invokeAndWait) {
            try {
                javax.swing.SwingUtilities.invokeAndWait(this::expandAll);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        } else {
            javax.swing.SwingUtilities.invokeLater(this::expandAll);
        }
    }

    /** Expands the row and its ancestors, so that the row and its children show. */
    public void expandRow(Expandable row) {
        expandToRoot(row);
        if (row != null) {
            row.setExpanded(true);
        }
    }

    public void collapseAll() {
        setAllExpanded(false);
    }

    private void setAllExpanded(boolean expanded) {
        if (expanded && !m_expandAllAllowed) {
            return;
        }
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

    /** Collapses the top rows. */
    public void collapseFirstLevel() {
        TreeTableModel<?> model = getTreeTableModelInChain();
        if (model != null) {
            for (Object r : new ArrayList<>(model.getOriginalRows())) {
                if (r instanceof Expandable) {
                    ((Expandable) r).setExpanded(false);
                }
            }
        }
    }

    /** Collapses the deepest expanded rows (those without an expanded row under them). */
    public void collapseLastLevel() {
        List<Expandable> toCollapse = new ArrayList<>();
        for (int i = 0; i < getRowCount(); i++) {
            Row r = getRowAt(i);
            if (r instanceof Expandable && ((Expandable) r).isExpanded()) {
                boolean deepest = true;
                for (Object c : ((Expandable) r).getChildren()) {
                    deepest &= !(c instanceof Expandable && ((Expandable) c).isExpanded());
                }
                if (deepest) {
                    toCollapse.add((Expandable) r);
                }
            }
        }
        for (Expandable e : toCollapse) {
            e.setExpanded(false);
        }
    }

    /** Expands the selected rows. */
    public void expandSelectedRows() {
        List<Row> rows = new ArrayList<>();
        for (int i : getSelectedRows()) {
            rows.add(getRowAt(i));
        }
        for (Row r : rows) {
            if (r instanceof Expandable) {
                ((Expandable) r).setExpanded(true);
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

    /** A listener may veto an expansion or collapse with an ExpandVetoException. */
    public void addTreeWillExpandListener(TreeWillExpandListener l) {
        listenerList.add(TreeWillExpandListener.class, l);
    }

    /** @return the path of rows from the root down to the row */
    private static TreePath pathOf(Row row) {
        List<Object> path = new ArrayList<>();
        for (Node n = row; n != null; n = n.getParent()) {
            path.add(0, n);
        }
        return new TreePath(path.toArray());
    }

    public void fireTreeExpanded(TreePath path) {
        TreeExpansionEvent e = new TreeExpansionEvent(this, path);
        for (TreeExpansionListener l : listenerList.getListeners(TreeExpansionListener.class)) {
            l.treeExpanded(e);
        }
    }

    public void fireTreeCollapsed(TreePath path) {
        TreeExpansionEvent e = new TreeExpansionEvent(this, path);
        for (TreeExpansionListener l : listenerList.getListeners(TreeExpansionListener.class)) {
            l.treeCollapsed(e);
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
        int start = getLeftMargin() + r.getLevel() * m_indent;
        return x >= start && x < start + m_indent;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1) {
            int row = rowAtPoint(e.getPoint());
            if (row >= 0 && (isOnHandle(e.getPoint(), row)
                    || m_doubleClickEnabled && e.getClickCount() == 2 && !isCellEditable(row, columnAtPoint(e.getPoint())))) {
                toggleRow(row);
                if (isOnHandle(e.getPoint(), row)) {
                    e.consume();
                }
            }
        }
        super.processMouseEvent(e);
    }
}
