// Stand-in for the outside grid library: a model whose columns are split into header and regular parts.
package com.jidesoft.grid;

/** Says which columns are header (frozen) columns and which table shows each. */
public interface MultiTableModel extends ContextSensitiveTableModel {
    int HEADER_COLUMN = 0;
    int REGULAR_COLUMN = 1;

    int getColumnType(int columnIndex);

    int getTableIndex(int columnIndex);
}
