// Stand-in for the outside grid library: edits double cells.
package com.jidesoft.grid;

/** Edits a double cell within optional bounds. */
public class DoubleCellEditor extends NumberCellEditor {
    public DoubleCellEditor() {
        super(Double.class);
    }

    public void setMinInclusive(double min) {
        setBounds(min, null);
    }

    public void setMaxInclusive(double max) {
        setBounds(null, max);
    }
}
