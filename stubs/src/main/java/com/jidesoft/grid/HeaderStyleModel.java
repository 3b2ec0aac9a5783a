// Stand-in for the outside grid library: a table model that styles its header cells.
package com.jidesoft.grid;

/** Gives the cell style of the header cells. */
public interface HeaderStyleModel {
    CellStyle getHeaderStyleAt(int rowIndex, int columnIndex);

    boolean isHeaderStyleOn();
}
