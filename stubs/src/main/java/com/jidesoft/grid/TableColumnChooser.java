// Stand-in for the outside grid library: hides and shows table columns (by model index).
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Hides a column by taking it out of the column model (kept on the table to show it again) and
 * shows it again at a view position, or where its model index puts it (-1).
 */
public final class TableColumnChooser {
    private static final String HIDDEN = "TableColumnChooser.hiddenColumns";

    private TableColumnChooser() {
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, TableColumn> hidden(JTable table) {
        Object o = table.getClientProperty(HIDDEN);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<Integer, TableColumn>();
            table.putClientProperty(HIDDEN, o);
        }
        Map<Integer, TableColumn> map = (Map<Integer, TableColumn>) o;
        map.keySet().removeIf(i -> i >= table.getModel().getColumnCount() || table.convertColumnIndexToView(i) >= 0);
        return map;
    }

    /** Hides the column of this model index. */
    public static void hideColumn(JTable table, int modelIndex) {
        int view = table.convertColumnIndexToView(modelIndex);
        if (view >= 0) {
            TableColumn column = table.getColumnModel().getColumn(view);
            Map<Integer, TableColumn> hidden = hidden(table);
            table.removeColumn(column);
            if (table.convertColumnIndexToView(modelIndex) < 0) {
                hidden.put(modelIndex, column);
            }
        }
    }

    public static void hideColumns(JTable table, int[] modelIndexes) {
        if (modelIndexes != null) {
            for (int i : modelIndexes) {
                hideColumn(table, i);
            }
        }
    }

    /** Shows the hidden column of this model index at the view index (-1: by its model index). */
    public static void showColumn(JTable table, int modelIndex, int viewIndex) {
        if (modelIndex < 0 || table.convertColumnIndexToView(modelIndex) >= 0 || modelIndex >= table.getModel().getColumnCount()) {
            return;
        }
        TableColumn column = hidden(table).remove(modelIndex);
        if (column == null) {
            column = new TableColumn(modelIndex);
            column.setHeaderValue(table.getModel().getColumnName(modelIndex));
        }
        TableColumnModel cm = table.getColumnModel();
        cm.addColumn(column);
        int target = viewIndex;
        if (target < 0) {
            target = 0;
            for (int i = 0; i < cm.getColumnCount() - 1; i++) {
                if (cm.getColumn(i).getModelIndex() < modelIndex) {
                    target = i + 1;
                }
            }
        }
        target = Math.min(target, cm.getColumnCount() - 1);
        cm.moveColumn(cm.getColumnCount() - 1, target);
    }

    /** Shows the hidden column whose identifier (or name) is this one. */
    public static void showColumn(JTable table, String identifier, int modelIndex, int viewIndex) {
        for (Map.Entry<Integer, TableColumn> e : new ArrayList<>(hidden(table).entrySet())) {
            if (identifier.equals(String.valueOf(e.getValue().getIdentifier()))) {
                showColumn(table, e.getKey(), viewIndex);
                return;
            }
        }
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            if (identifier.equals(table.getModel().getColumnName(i))) {
                showColumn(table, i, viewIndex);
                return;
            }
        }
    }

    public static void showColumns(JTable table, int[] modelIndexes) {
        if (modelIndexes != null) {
            for (int i : modelIndexes) {
                showColumn(table, i, -1);
            }
        }
    }

    public static void showAllColumns(JTable table) {
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            showColumn(table, i, -1);
        }
    }

    /** Shows all columns in model order. */
    public static void resetColumnsToDefault(JTable table) {
        showAllColumns(table);
        TableColumnModel cm = table.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            for (int j = i; j < cm.getColumnCount(); j++) {
                if (cm.getColumn(j).getModelIndex() == i) {
                    cm.moveColumn(j, i);
                    break;
                }
            }
        }
    }

    public static boolean hasHiddenColumns(JTable table) {
        return table.getColumnCount() < table.getModel().getColumnCount();
    }

    /** @return the model indexes of the shown columns, in view order */
    public static List<Integer> getVisibleColumns(JTable table) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            list.add(table.convertColumnIndexToModel(i));
        }
        return list;
    }

    /** @return the model indexes of the hidden columns */
    public static List<Integer> getAllHiddenColumns(JTable table) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            if (table.convertColumnIndexToView(i) < 0) {
                list.add(i);
            }
        }
        return list;
    }

    /** @return the model index of the column at this view index, or -1 */
    public static int getColumnIndex(TableColumnModel model, int viewIndex) {
        return viewIndex >= 0 && viewIndex < model.getColumnCount() ? model.getColumn(viewIndex).getModelIndex() : -1;
    }

    public static int getColumnIndex(TableColumnModel model, TableColumn column) {
        return column == null ? -1 : column.getModelIndex();
    }
}
