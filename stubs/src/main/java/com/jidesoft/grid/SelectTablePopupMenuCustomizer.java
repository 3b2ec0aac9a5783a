// Stand-in for the outside grid library: header menu items to select a column or the whole table.
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** Adds "select column" (on a column) and "select all" to the header menu. */
public class SelectTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null) {
            return;
        }
        if (clickingColumn >= 0 && table.getRowCount() > 0) {
            JMenuItem column = new JMenuItem("Select Column");
            column.addActionListener(e -> {
                table.setColumnSelectionAllowed(true);
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
                table.setColumnSelectionInterval(clickingColumn, clickingColumn);
            });
            popup.add(column);
        }
        JMenuItem all = new JMenuItem("Select All");
        all.addActionListener(e -> table.selectAll());
        popup.add(all);
    }
}
