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

    private boolean m_acceptImport;

    /** Whether text may be pasted or dropped into the table (off by default). */
    public void setAcceptImport(boolean accept) {
        m_acceptImport = accept;
    }

    public boolean isAcceptImport() {
        return m_acceptImport;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return m_acceptImport && support.getComponent() instanceof JTable
                && support.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.stringFlavor);
    }

    /**
     * Puts tab and newline separated text into the editable cells from the selected (or dropped
     * on) cell on, a row of text per table row.
     */
    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        JTable table = (JTable) support.getComponent();
        String text;
        try {
            text = (String) support.getTransferable().getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor);
        } catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException e) {
            return false;
        }
        int row0 = Math.max(0, table.getSelectedRow());
        int col0 = Math.max(0, table.getSelectedColumn());
        if (support.isDrop() && support.getDropLocation() instanceof JTable.DropLocation) {
            JTable.DropLocation dl = (JTable.DropLocation) support.getDropLocation();
            row0 = Math.max(0, dl.getRow());
            col0 = Math.max(0, dl.getColumn());
        }
        String[] lines = text.split("\\r?\\n");
        boolean changed = false;
        for (int i = 0; i < lines.length && row0 + i < table.getRowCount(); i++) {
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length && col0 + j < table.getColumnCount(); j++) {
                if (table.isCellEditable(row0 + i, col0 + j)) {
                    table.setValueAt(cells[j], row0 + i, col0 + j);
                    changed = true;
                }
            }
        }
        return changed;
    }
}
