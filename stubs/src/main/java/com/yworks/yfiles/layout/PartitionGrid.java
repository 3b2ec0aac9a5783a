// Stand-in for the outside graph library: rows and columns that nodes are put into.
package com.yworks.yfiles.layout;

import java.util.ArrayList;
import java.util.List;

/** Stand-in PartitionGrid. */
public class PartitionGrid {
    private final List<RowDescriptor> m_rows = new ArrayList<>();
    private final List<ColumnDescriptor> m_columns = new ArrayList<>();

    public PartitionGrid(int rows, int columns) {
        for (int i = 0; i < rows; i++)
            m_rows.add(new RowDescriptor(i));
        for (int i = 0; i < columns; i++)
            m_columns.add(new ColumnDescriptor(i));
    }

    public List<RowDescriptor> getRows() {
        return m_rows;
    }

    public List<ColumnDescriptor> getColumns() {
        return m_columns;
    }

    public PartitionCellId createCellId(int row, int column) {
        return new PartitionCellId(row, column);
    }
}
