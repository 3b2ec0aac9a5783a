// Stand-in for the outside graph library: puts nodes into the cells of a partition grid.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.INode;

import java.util.HashMap;
import java.util.Map;

/** Stand-in PartitionGridData: a cell per node, or row and column indices per node. */
public class PartitionGridData extends LayoutData {
    private PartitionGrid m_grid;
    private Map<INode, PartitionCellId> m_cellIds = new HashMap<>();
    private final ItemMapping<INode, Integer> m_rows = new ItemMapping<>();
    private final ItemMapping<INode, Integer> m_columns = new ItemMapping<>();

    public PartitionGrid getGrid() {
        return m_grid;
    }

    public void setGrid(PartitionGrid grid) {
        m_grid = grid;
    }

    public void setCellIds(Map<INode, PartitionCellId> cellIds) {
        m_cellIds = cellIds != null ? cellIds : new HashMap<>();
    }

    public ItemMapping<INode, Integer> getRowIndices() {
        return m_rows;
    }

    public ItemMapping<INode, Integer> getColumnIndices() {
        return m_columns;
    }

    /** The cell of node, or null. */
    public PartitionCellId getCell(INode node) {
        PartitionCellId c = m_cellIds.get(node);
        if (c != null)
            return c;
        Integer r = m_rows.get(node), col = m_columns.get(node);
        return r != null || col != null ? new PartitionCellId(r != null ? r : 0, col != null ? col : 0) : null;
    }
}
