// Stand-in for the outside grid library: a table model that gives the values a cell editor offers.
package com.jidesoft.grid;

/** Gives the values a cell editor offers for a cell. */
public interface CellEditorValueProvider {
    Object[] getPossibleValues(int rowIndex, int columnIndex);
}
