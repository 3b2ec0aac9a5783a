package ui.utils.jide.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.icons.CheckBoxIcon;

import javax.swing.SwingConstants;

/**
 * Tree table model of the program: rows can be put at positions, whole levels expanded or
 * collapsed, and the expanded rows remembered (by their hierarchical names) across a rebuild.
 */
public abstract class HTreeTableModel<T extends HTreeTableRow> extends TreeTableModel<T> implements HeaderStyleModel {

    /** Header style of a check box column: a centered check box icon and no text. */
    protected static final CellStyle ICON_STYLE = new CellStyle();

    static {
        ICON_STYLE.setHorizontalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setVerticalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setIcon(new CheckBoxIcon());
        ICON_STYLE.setText("");
    }

    /**
     * Rows are remembered by hierarchical name rather than by object, so the state still applies
     * to new row objects after a rebuild; rows sharing a name share the state.
     */
    private final Set<String> m_expandedRowNames = new HashSet<String>();

    public HTreeTableModel() {
        super();
    }

    /** A model of the top rows. */
    public HTreeTableModel(List<? extends T> rows) {
        super(rows);
    }

    private AbstractExpandable root() {
        return (AbstractExpandable) getRoot();
    }

    /** The shown row at the index (an HTreeTableRow, also where the model is used without its row type). */
    @Override
    public T getRowAt(int rowIndex) {
        return super.getRowAt(rowIndex);
    }

    /** Adds the row under the parent (at the top if null) at the index (at the end if null). */
    public void addRow(ExpandableRow parent, Integer index, T row) {
        Expandable p = (parent != null) ? parent : root();
        // A null or out-of-range index appends rather than failing; an index equal to the child
        // count is still passed on as a valid end position.
        if (index == null || index < 0 || index > p.getChildrenCount()) {
            p.addChild(row);
        } else {
            p.addChild(index, row);
        }
    }

    /**
     * Adds the row under the parent row (at the top if null or not expandable) at the child index
     * (at the end if out of range).
     */
    @SuppressWarnings("unchecked")
    public void addRow(Row parentRow, int position, Row row) {
        Expandable p = (parentRow instanceof Expandable) ? (Expandable) parentRow : root();
        if (position < 0 || position > p.getChildrenCount()) {
            p.addChild(row);
        } else {
            p.addChild(position, row);
        }
    }

    /** Adds the row next to the shown row at the position: before it or after it, under the same parent. */
    public void addRow(Integer position, T row, boolean before) {
        // The position is a shown-row index; with no row there, the row goes to the end of the top
        // level.
        T at = (position == null) ? null : getRowAt(position);
        if (at == null) {
            addRow(row);
            return;
        }
        Expandable parent = at.getParent();
        if (parent == null) {
            parent = root();
        }
        // This is the index among the parent's children, not the shown index, so the row is placed
        // next to the shown row even when rows are collapsed.
        int index = parent.getChildIndex(at);
        parent.addChild(before ? index : index + 1, row);
    }

    /** The number of rows under the parent (the root or a row), as in a tree model; 0 for a leaf. */
    public int getChildCount(Object parent) {
        // Anything that is not Expandable counts as a leaf, so the count is 0.
        return (parent instanceof Expandable) ? ((Expandable) parent).getChildrenCount() : 0;
    }

    /** The row at the index under the parent (the root or a row), as in a tree model; null if none. */
    public Object getChild(Object parent, int index) {
        if (!(parent instanceof Expandable) || index < 0 || index >= ((Expandable) parent).getChildrenCount()) {
            return null;
        }
        return ((Expandable) parent).getChildAt(index);
    }

    /** The tree column (the first) stays in place; the others may be dragged. */
    public boolean isColumnDraggable(int columnIndex) {
        // Column 0 holds the tree, with its expand handles.
        return columnIndex != 0;
    }

    /** Removes the shown row at the index. */
    public void removeRow(int index) {
        T row = getRowAt(index);
        if (row != null) {
            removeRow(row);
        }
    }

    /** Removes every row under the row. */
    public void removeChildRows(ExpandableRow row) {
        row.removeAllChildren();
        // The children are removed on the row itself, so the shown rows are rebuilt here.
        refresh();
    }

    /** The number of rows: all of them (also under collapsed rows) if asked, else the shown ones. */
    public int getRowCount(boolean all) {
        return all ? getRows(true).size() : getRowCount();
    }

    public void expandAll() {
        expandAll(true);
    }

    public void collapseAll() {
        expandAll(false);
    }

    /** Expands the top rows only. */
    public void expandFirstLevel() {
        // Must be paired with setAdjusting(false), which triggers the single refresh; otherwise
        // the shown rows are not rebuilt.
        setAdjusting(true);
        // Only the top rows are touched; deeper rows keep their own state. Rows without children
        // are skipped, so empty rows are not marked expanded.
        for (T row : getOriginalRows()) {
            if (row instanceof Expandable && ((Expandable) row).hasChildren()) {
                ((Expandable) row).setExpanded(true);
            }
        }
        setAdjusting(false);
    }

    /** Expands or collapses the rows. */
    public void expandRows(List<? extends ExpandableRow> rows, boolean expand) {
        setAdjusting(true);
        for (ExpandableRow row : rows) {
            row.setExpanded(expand);
        }
        setAdjusting(false);
    }

    /** While adjusting, changes of rows do not rebuild the shown rows; the end of it rebuilds once. */
    public void setAdjusting(boolean adjusting) {
        // Adjusting is set on the root only.
        root().setAdjusting(adjusting);
        if (!adjusting) {
            refresh();
        }
    }

    private static String nameOf(Object row) {
        // Rows that are not HTreeTableRow are named by toString, so their state depends on
        // toString staying stable.
        return (row instanceof HTreeTableRow) ? ((HTreeTableRow<?>) row).getHierName() : String.valueOf(row);
    }

    /**
     * Remembers which rows are expanded (see {@link #reExpand()}).
     *
     * @return the names of the expanded rows (the saved state, which setExpandedRows can put back)
     */
    public Collection<String> saveExpandedRows() {
        // Cleared first, so the saved state holds only this call's rows.
        m_expandedRowNames.clear();
        // Includes rows under collapsed parents, so an expanded child under a collapsed parent is
        // also remembered.
        for (T row : getRows(true)) {
            if (row instanceof Expandable && ((Expandable) row).isExpanded()) {
                m_expandedRowNames.add(nameOf(row));
            }
        }
        // A copy is returned, so changes by the caller do not alter the saved state.
        return new HashSet<String>(m_expandedRowNames);
    }

    /** Replaces the saved state of expanded rows (by row names) that reExpand applies. */
    public void setExpandedRows(Collection<String> expandedRowNames) {
        m_expandedRowNames.clear();
        if (expandedRowNames != null) {
            m_expandedRowNames.addAll(expandedRowNames);
        }
    }

    /** The header cells have no style of their own unless a subclass turns it on. */
    @Override
    public boolean isHeaderStyleOn() {
        return false;
    }

    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
        return null;
    }

    /** Every column is a regular one (no header columns) unless a subclass says otherwise. */
    public int getColumnType(int columnIndex) {
        return MultiTableModel.REGULAR_COLUMN;
    }

    /** Every column is in the first table unless a subclass says otherwise. */
    public int getTableIndex(int columnIndex) {
        return 0;
    }

    /** Expands again the rows (of the same names) that were expanded when last saved. */
    public void reExpand() {
        setAdjusting(true);
        for (T row : getRows(true)) {
            // Saved names with no matching row are ignored and kept for the next call.
            if (row instanceof Expandable && m_expandedRowNames.contains(nameOf(row))) {
                ((Expandable) row).setExpanded(true);
            }
        }
        setAdjusting(false);
    }

    /** Lets the rows go (and what they hold) and empties the model. */
    public void cleanup() {
        // Iterates over a copy so the loop is unaffected if a row's cleanup changes the model's
        // rows.
        for (T row : new ArrayList<T>(getRows(true))) {
            if (row instanceof HTreeTableRow) {
                ((HTreeTableRow<?>) row).cleanup();
            }
        }
        m_expandedRowNames.clear();
        // Emptied only after the rows' own cleanup, since getRows needs the rows still present.
        clear();
    }
}
