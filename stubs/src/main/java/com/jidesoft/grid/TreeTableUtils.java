// Stand-in for the outside grid library: helpers to read the rows of a (wrapped) tree table model.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.TableModel;

/** Finds rows, children and descendants of tree table models, through any wrappers. */
public final class TreeTableUtils {
    private TreeTableUtils() {
    }

    /** @return the row shown at this index of the (possibly wrapped) model, or null */
    public static Row getRow(TableModel model, int rowIndex) {
        TableModel inner = treeModelOf(model);
        if (inner == null || rowIndex < 0) {
            return null;
        }
        int r = TableModelWrapperUtils.getActualRowAt(model, rowIndex, inner);
        return r < 0 ? null : ((ITreeTableModel<?>) inner).getRowAt(r);
    }

    /** @return the tree table model under the wrappers (the first one that is not a wrapper), or null */
    static TableModel treeModelOf(TableModel model) {
        for (TableModel m = model; m != null; m = m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null) {
            if (m instanceof ITreeTableModel && !(m instanceof TableModelWrapper)) {
                return m;
            }
        }
        return null;
    }

    /** @return the row (or null) of every row of the model, in order */
    static Object[] rowsOf(TableModel model) {
        Object[] rows = new Object[model.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = getRow(model, i);
        }
        return rows;
    }

    /** @return the children of the row that the model shows */
    public static List<Row> getChildren(TableModel model, Row row) {
        return getDescendants(model, row, true, true, false);
    }

    public static int getDescendantCount(TableModel model, Row row, boolean directChildrenOnly, boolean shownOnly) {
        return getDescendants(model, row, directChildrenOnly, shownOnly, true).size();
    }

    /**
     * @param directChildrenOnly only the children, not their descendants
     * @param shownOnly only rows the model shows now
     * @param underCollapsed also the rows under collapsed rows (when not shownOnly)
     */
    public static List<Row> getDescendants(TableModel model, Row row, boolean directChildrenOnly, boolean shownOnly,
            boolean underCollapsed) {
        List<Row> result = new ArrayList<>();
        List<Object> shown = null;
        if (shownOnly) {
            shown = new ArrayList<>();
            for (Object r : rowsOf(model)) {
                shown.add(r);
            }
        }
        collect(row, directChildrenOnly, shown, underCollapsed, result);
        return result;
    }

    private static void collect(Row row, boolean directOnly, List<Object> shown, boolean underCollapsed, List<Row> result) {
        if (!(row instanceof Expandable) || ((Expandable) row).getChildren() == null) {
            return;
        }
        for (Object c : ((Expandable) row).getChildren()) {
            if (!(c instanceof Row) || (shown != null && !shown.contains(c))) {
                continue;
            }
            result.add((Row) c);
            if (!directOnly && (underCollapsed || (c instanceof Expandable && ((Expandable) c).isExpanded()))) {
                collect((Row) c, false, shown, underCollapsed, result);
            }
        }
    }
}
