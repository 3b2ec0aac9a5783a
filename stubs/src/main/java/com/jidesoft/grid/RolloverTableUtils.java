// Stand-in for the outside grid library: makes table cells whose editor supports rollover live under the mouse.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * When the mouse is over a cell whose editor is a {@link CellRolloverSupport} that says yes, the
 * cell turns into its editor (so a click reaches e.g. a hyperlink); leaving the cell cancels it.
 */
public final class RolloverTableUtils {
    private static final String KEY = "RolloverTableUtils.installed";

    private RolloverTableUtils() {
    }

    public static void install(JTable table) {
        if (table.getClientProperty(KEY) != null) {
            return;
        }
        table.putClientProperty(KEY, Boolean.TRUE);
        MouseAdapter listener = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                if (table.isEditing() && (table.getEditingRow() != row || table.getEditingColumn() != column)) {
                    removeRolloverEditor(table);
                }
                if (row < 0 || column < 0 || table.isEditing()) {
                    return;
                }
                TableCellEditor editor = table.getCellEditor(row, column);
                if (editor instanceof CellRolloverSupport && ((CellRolloverSupport) editor).isRollover(table, e, row, column)
                        && table.isCellEditable(row, column)) {
                    table.editCellAt(row, column, e);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                java.awt.Point p = javax.swing.SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), table);
                if (!table.contains(p)) {
                    removeRolloverEditor(table);
                }
            }
        };
        table.addMouseMotionListener(listener);
        table.addMouseListener(listener);
    }

    /** Cancels the editing of a rollover cell. */
    static void removeRolloverEditor(JTable table) {
        if (table.isEditing() && table.getCellEditor() instanceof CellRolloverSupport) {
            table.getCellEditor().cancelCellEditing();
        }
    }
}
