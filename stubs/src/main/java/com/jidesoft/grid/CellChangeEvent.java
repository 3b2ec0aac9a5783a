// Stand-in for the outside grid library: the event of a cell editor about its cell.
package com.jidesoft.grid;

import javax.swing.event.ChangeEvent;

/** A change event of cell editing that names the row and column (view indexes) of the cell. */
public class CellChangeEvent extends ChangeEvent {
    private final int m_row;
    private final int m_column;

    public CellChangeEvent(Object source, int row, int column) {
        super(source);
        m_row = row;
        m_column = column;
    }

    public int getRow() {
        return m_row;
    }

    public int getColumn() {
        return m_column;
    }
}
