// Stand-in for the outside grid library: gives the cell style of table cells.
package com.jidesoft.grid;

import javax.swing.JTable;

/** Gives the cell style of a cell (view row and column) of a table, or null. */
public interface TableStyleProvider {
    CellStyle getCellStyleAt(JTable table, int row, int column);
}
