// Stand-in for the outside grid library: copies the selected table cells as text.
package com.jidesoft.grid;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/** Copies the selected cells as text: cells separated by tabs, rows by newlines. */
public class ContextSensitiveTableTransferHandler extends TransferHandler {
    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        if (!(c instanceof JTable)) {
            return null;
        }
        JTable table = (JTable) c;
        int[] rows = table.getSelectedRows();
        int[] columns = table.getColumnSelectionAllowed() ? table.getSelectedColumns() : null;
        StringBuilder sb = new StringBuilder();
        for (int r : rows) {
            int n = columns != null ? columns.length : table.getColumnCount();
            for (int i = 0; i < n; i++) {
                int col = columns != null ? columns[i] : i;
                sb.append(i > 0 ? "\t" : "").append(convertElementToString(table, r, col, table.getValueAt(r, col)));
            }
            sb.append('\n');
        }
        return new StringSelection(sb.toString());
    }

    /** @return the text of a cell value (the converter text of a context sensitive table) */
    protected String convertElementToString(JTable table, int row, int column, Object value) {
        if (value == null) {
            return "";
        }
        if (table instanceof ContextSensitiveTable) {
            ContextSensitiveTable t = (ContextSensitiveTable) table;
            String s = com.jidesoft.converter.ObjectConverterManager.toString(value, value.getClass(), t.getConverterContextAt(row, column));
            if (s != null) {
                return s;
            }
        }
        return value.toString();
    }
}
