// Stand-in for the outside grid library: a table model whose cells may span several rows or columns.
package com.jidesoft.grid;

import javax.swing.table.AbstractTableModel;

/** A table model that says which block of cells (if any) a cell belongs to. */
public abstract class AbstractSpanTableModel extends AbstractTableModel {
    /** @return the block that covers the cell, or null for a single cell */
    public CellSpan getCellSpanAt(int rowIndex, int columnIndex) {
        return null;
    }

    public boolean isCellSpanOn() {
        return true;
    }
}
