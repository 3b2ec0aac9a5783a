// Stand-in for the outside grid library: gives a value by row and column.
package com.jidesoft.grid;

/** Gives the value at a row and column (the filterable models ask it for what to filter). */
public interface ValueProvider {
    Object getValueAt(int rowIndex, int columnIndex);
}
