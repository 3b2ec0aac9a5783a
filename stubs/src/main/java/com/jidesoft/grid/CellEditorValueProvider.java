// Stand-in for the outside grid library: a table model that gives the values a cell editor offers.
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverter;

/** Gives the values a cell editor offers for a cell, and the converter of the cell. */
public interface CellEditorValueProvider {
    Object[] getPossibleValues(int rowIndex, int columnIndex);

    ObjectConverter getConverter(int rowIndex, int columnIndex);
}
