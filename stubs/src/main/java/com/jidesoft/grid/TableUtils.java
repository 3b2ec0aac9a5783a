// Stand-in for the outside grid library: table helpers (fit column widths, keep selection and column preferences).
package com.jidesoft.grid;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Helpers for tables: fit column widths, keep the selection, save/restore column preferences as text. */
public final class TableUtils {
    private static int ms_extraWidth = 10;

    private TableUtils() {
    }

    /** The room added to a fitted column beyond its widest cell. */
    public static void setAutoResizeExtraWidth(int width) {
        ms_extraWidth = width;
    }

    public static void autoResizeAllColumns(JTable table) {
        autoResizeAllColumns(table, null, true, false);
    }

    /** Fits every column; minimumWidths (view order, may be null) bound the widths from below. */
    public static void autoResizeAllColumns(JTable table, int[] minimumWidths, boolean considerHeader, boolean visibleRowsOnly) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            autoResizeColumn(table, c, considerHeader, visibleRowsOnly,
                    minimumWidths != null && c < minimumWidths.length ? minimumWidths[c] : -1);
        }
    }

    /** Fits a column (view index) to its widest cell (and header). */
    public static int autoResizeColumn(JTable table, int column, boolean considerHeader, boolean visibleRowsOnly, int minimumWidth) {
        if (column < 0 || column >= table.getColumnCount()) {
            return -1;
        }
        TableColumn tc = table.getColumnModel().getColumn(column);
        int width = Math.max(minimumWidth, 15);
        if (considerHeader && table.getTableHeader() != null) {
            TableCellRenderer hr = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
            if (hr != null) {
                Component c = hr.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, column);
                width = Math.max(width, c.getPreferredSize().width);
            }
        }
        int first = 0;
        int last = table.getRowCount() - 1;
        if (visibleRowsOnly) {
            java.awt.Rectangle r = table.getVisibleRect();
            first = Math.max(0, table.rowAtPoint(r.getLocation()));
            int l = table.rowAtPoint(new java.awt.Point(r.x, r.y + r.height - 1));
            last = l < 0 ? last : l;
        }
        for (int row = first; row <= last; row++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            width = Math.max(width, c.getPreferredSize().width);
        }
        width += ms_extraWidth;
        tc.setPreferredWidth(width);
        tc.setWidth(width);
        return width;
    }

    /** @return the selected rows (view indexes) */
    public static int[] saveSelection(JTable table) {
        return table.getSelectedRows();
    }

    public static void loadSelection(JTable table, int[] rows) {
        table.clearSelection();
        if (rows != null) {
            for (int r : rows) {
                if (r >= 0 && r < table.getRowCount()) {
                    table.addRowSelectionInterval(r, r);
                }
            }
        }
    }

    /**
     * @return the columns as text: for each column in model order its name, width, view index
     * (-1 when hidden), separated by tabs; columns separated by newlines
     */
    public static String getTablePreferenceByName(JTable table) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            int view = table.convertColumnIndexToView(i);
            int width = view >= 0 ? table.getColumnModel().getColumn(view).getWidth() : 0;
            sb.append(table.getModel().getColumnName(i)).append('\t').append(width).append('\t').append(view).append('\n');
        }
        return sb.toString();
    }

    public static boolean setTablePreferenceByName(JTable table, String preference) {
        return setTablePreferenceByName(table, preference, true, true);
    }

    /**
     * Restores what {@link #getTablePreferenceByName} saved, matching columns by name.
     * @return whether the text could be read
     */
    public static boolean setTablePreferenceByName(JTable table, String preference, boolean restoreVisibility, boolean restoreOrder) {
        if (preference == null || preference.isEmpty()) {
            return false;
        }
        List<int[]> order = new ArrayList<>();
        for (String line : preference.split("\n")) {
            String[] f = line.split("\t");
            if (f.length < 3) {
                return false;
            }
            int model = -1;
            for (int i = 0; i < table.getModel().getColumnCount(); i++) {
                if (f[0].equals(table.getModel().getColumnName(i))) {
                    model = i;
                }
            }
            if (model < 0) {
                continue;
            }
            int width;
            int view;
            try {
                width = Integer.parseInt(f[1]);
                view = Integer.parseInt(f[2]);
            } catch (NumberFormatException e) {
                return false;
            }
            if (view < 0 && restoreVisibility) {
                TableColumnChooser.hideColumn(table, model);
                continue;
            }
            if (restoreVisibility) {
                TableColumnChooser.showColumn(table, model, -1);
            }
            int v = table.convertColumnIndexToView(model);
            if (v >= 0 && width > 0) {
                TableColumn tc = table.getColumnModel().getColumn(v);
                tc.setPreferredWidth(width);
                tc.setWidth(width);
            }
            order.add(new int[] {model, view});
        }
        if (restoreOrder) {
            order.sort((a, b) -> Integer.compare(a[1], b[1]));
            TableColumnModel cm = table.getColumnModel();
            int target = 0;
            for (int[] o : order) {
                int v = table.convertColumnIndexToView(o[0]);
                if (v >= 0 && o[1] >= 0) {
                    cm.moveColumn(v, Math.min(target, cm.getColumnCount() - 1));
                    target++;
                }
            }
        }
        return true;
    }

    /** Keeps the row heights of the tables equal (the tallest wins). */
    public static void synchronizeRowHeights(JTable[] tables) {
        Runnable sync = () -> {
            int rows = Integer.MAX_VALUE;
            for (JTable t : tables) {
                rows = Math.min(rows, t.getRowCount());
            }
            for (int r = 0; r < rows; r++) {
                int h = 0;
                for (JTable t : tables) {
                    h = Math.max(h, t.getRowHeight(r));
                }
                for (JTable t : tables) {
                    if (t.getRowHeight(r) != h) {
                        t.setRowHeight(r, h);
                    }
                }
            }
        };
        for (JTable t : tables) {
            t.getModel().addTableModelListener(e -> javax.swing.SwingUtilities.invokeLater(sync));
        }
        sync.run();
    }

    /** Makes the tables share one row selection. */
    public static void synchronizeTableRowSelection(JTable[] tables) {
        if (tables.length == 0) {
            return;
        }
        for (JTable t : tables) {
            t.setSelectionModel(tables[0].getSelectionModel());
        }
    }
}
