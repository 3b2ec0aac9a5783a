// Stand-in for the outside grid library: maps row/column indexes through stacked table model wrappers.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Walks a chain of {@link TableModelWrapper}s (sorting, filtering, ...) from the outer model
 * inwards, mapping row and column indexes to those of an inner model or the actual model.
 */
public final class TableModelWrapperUtils {
    private TableModelWrapperUtils() {
    }

    /** @return the innermost (actual) model under the wrappers */
    public static TableModel getActualTableModel(TableModel model) {
        while (model instanceof TableModelWrapper && ((TableModelWrapper) model).getActualModel() != null) {
            model = ((TableModelWrapper) model).getActualModel();
        }
        return model;
    }

    /** @return the first model of the chain that is the given model, or null */
    public static TableModel getActualTableModel(TableModel model, TableModel inner) {
        for (TableModel m = model; m != null; m = next(m)) {
            if (m == inner) {
                return m;
            }
        }
        return null;
    }

    /** @return the first model of the chain that is of the given type, or null */
    public static TableModel getActualTableModel(TableModel model, Class<?> type) {
        for (TableModel m = model; m != null; m = next(m)) {
            if (type.isInstance(m)) {
                return m;
            }
        }
        return null;
    }

    public static int getActualRowAt(TableModel model, int row) {
        return getActualRowAt(model, row, (TableModel) null);
    }

    /** Maps a row of the outer model down to the row of the inner model (all the way if null). */
    public static int getActualRowAt(TableModel model, int row, TableModel inner) {
        for (TableModel m = model; m != inner && m instanceof TableModelWrapper && row >= 0; m = next(m)) {
            row = ((TableModelWrapper) m).getActualRowAt(row);
        }
        return row;
    }

    public static int getActualRowAt(TableModel model, int row, Class<?> type) {
        for (TableModel m = model; m != null && !type.isInstance(m) && m instanceof TableModelWrapper && row >= 0; m = next(m)) {
            row = ((TableModelWrapper) m).getActualRowAt(row);
        }
        return row;
    }

    public static int getActualColumnAt(TableModel model, int column) {
        return getActualColumnAt(model, column, (TableModel) null);
    }

    public static int getActualColumnAt(TableModel model, int column, TableModel inner) {
        for (TableModel m = model; m != inner && m instanceof TableModelWrapper && column >= 0; m = next(m)) {
            column = ((TableModelWrapper) m).getActualColumnAt(column);
        }
        return column;
    }

    public static int getActualColumnAt(TableModel model, int column, Class<?> type) {
        for (TableModel m = model; m != null && !type.isInstance(m) && m instanceof TableModelWrapper && column >= 0; m = next(m)) {
            column = ((TableModelWrapper) m).getActualColumnAt(column);
        }
        return column;
    }

    public static int getRowAt(TableModel model, int actualRow) {
        return getRowAt(model, null, actualRow);
    }

    /** Maps a row of the inner model (the actual model if null) up to the outer model; -1 if hidden. */
    public static int getRowAt(TableModel model, TableModel inner, int row) {
        if (model == inner || !(model instanceof TableModelWrapper)) {
            return row;
        }
        int r = getRowAt(next(model), inner, row);
        return r < 0 ? -1 : ((TableModelWrapper) model).getVisualRowAt(r);
    }

    public static int getColumnAt(TableModel model, int actualColumn) {
        return getColumnAt(model, null, actualColumn);
    }

    public static int getColumnAt(TableModel model, TableModel inner, int column) {
        if (model == inner || !(model instanceof TableModelWrapper)) {
            return column;
        }
        int c = getColumnAt(next(model), inner, column);
        return c < 0 ? -1 : ((TableModelWrapper) model).getVisualColumnAt(c);
    }

    private static TableModel next(TableModel m) {
        return m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null;
    }
}
