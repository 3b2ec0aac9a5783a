// Stand-in for the outside graph library: a cell (row, column) of a partition grid.
package com.yworks.yfiles.layout;

/** Stand-in PartitionCellId. */
public final class PartitionCellId {
    private final int m_row, m_column;

    PartitionCellId(int row, int column) {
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
