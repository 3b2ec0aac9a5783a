// Stand-in for the outside grid library: a table model laid over another (sorting, filtering).
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A model over another; rows and columns map to those of the wrapped model (identity by default). */
public interface TableModelWrapper extends TableModel {
    TableModel getActualModel();

    /** @return the row of the wrapped model shown at this row, or -1 */
    default int getActualRowAt(int row) {
        return row;
    }

    /** @return the row that shows this row of the wrapped model, or -1 if hidden */
    default int getVisualRowAt(int actualRow) {
        return actualRow;
    }

    default int getActualColumnAt(int column) {
        return column;
    }

    default int getVisualColumnAt(int actualColumn) {
        return actualColumn;
    }
}
