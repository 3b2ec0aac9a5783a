// Stand-in for the outside grid library: a table model that says which columns may be dragged.
package com.jidesoft.grid;

/** Says whether the user may drag a column to another place. */
public interface ColumnDraggableSupport {
    boolean isColumnDraggable(int columnIndex);
}
