// Stand-in for the outside grid library: a table model with column identifiers.
package com.jidesoft.grid;

/** Gives an identifier per column. */
public interface ColumnIdentifierTableModel {
    Object getColumnIdentifier(int columnIndex);
}
