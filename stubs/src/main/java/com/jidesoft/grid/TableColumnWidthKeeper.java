// Stand-in for the outside grid library: keeps the column widths of a table across model changes.
package com.jidesoft.grid;

import javax.swing.JTable;

/** Saves the column widths of a table and puts them back. */
public interface TableColumnWidthKeeper {
    Object saveTableColumnWidth(JTable table);

    void restoreTableColumnWidth(JTable table, Object saved);
}
