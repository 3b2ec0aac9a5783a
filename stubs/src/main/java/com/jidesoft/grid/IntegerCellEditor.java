// Stand-in for the outside grid library: edits integer cells.
package com.jidesoft.grid;

/** Edits an integer cell within optional bounds. */
public class IntegerCellEditor extends NumberCellEditor {
    public IntegerCellEditor() {
        super(Integer.class);
    }

    public void setMinInclusive(int min) {
        setBounds((double) min, null);
    }

    public void setMaxInclusive(int max) {
        setBounds(null, (double) max);
    }
}
