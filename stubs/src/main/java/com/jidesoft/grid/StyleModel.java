// Stand-in for the outside grid library: a table model that styles its cells.
package com.jidesoft.grid;

/** Gives the cell style of each cell. */
public interface StyleModel {
    CellStyle getCellStyleAt(int rowIndex, int columnIndex);

    boolean isCellStyleOn();
}
