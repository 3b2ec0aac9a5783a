// Stand-in for the outside graph library: puts nodes into the cells of a partition grid (from
// the layout data; without one into a square grid in order).
package com.yworks.yfiles.layout.tabular;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ColumnDescriptor;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.MultiStageLayout;
import com.yworks.yfiles.layout.PartitionCellId;
import com.yworks.yfiles.layout.PartitionGrid;
import com.yworks.yfiles.layout.PartitionGridData;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
import com.yworks.yfiles.layout.RowDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in TabularLayout. */
public class TabularLayout extends MultiStageLayout {
    private LayoutPolicy m_policy = LayoutPolicy.AUTO_SIZE;

    public void setLayoutPolicy(LayoutPolicy policy) {
        m_policy = policy;
    }

    @Override
    protected void arrange(IGraph graph, INode parent, List<INode> nodes, LayoutData data) {
        RecursiveGroupLayoutData rd = LayoutData.find(data, RecursiveGroupLayoutData.class);
        PartitionGridData pd = rd != null && parent != null ? rd.getGroupNodePartitionGrid(parent) : null;
        if (pd == null)
            pd = LayoutData.find(data, PartitionGridData.class);
        int perRow = Math.max(1, (int) Math.ceil(Math.sqrt(nodes.size())));
        Map<INode, int[]> cells = new HashMap<>();
        int rows = 0, cols = 0;
        for (int i = 0; i < nodes.size(); i++) {
            PartitionCellId c = pd != null ? pd.getCell(nodes.get(i)) : null;
            int[] rc = c != null ? new int[] { c.getRow(), c.getColumn() } : new int[] { i / perRow, i % perRow };
            cells.put(nodes.get(i), rc);
            rows = Math.max(rows, rc[0] + 1);
            cols = Math.max(cols, rc[1] + 1);
        }
        PartitionGrid grid = pd != null ? pd.getGrid() : null;
        double[] colW = new double[cols], rowH = new double[rows];
        for (INode n : nodes) {
            int[] rc = cells.get(n);
            colW[rc[1]] = Math.max(colW[rc[1]], n.getLayout().getWidth());
            rowH[rc[0]] = Math.max(rowH[rc[0]], n.getLayout().getHeight());
        }
        double[] colX = new double[cols + 1], rowY = new double[rows + 1];
        for (int c = 0; c < cols; c++) {
            ColumnDescriptor d = grid != null && c < grid.getColumns().size() ? grid.getColumns().get(c) : null;
            colX[c + 1] = colX[c] + colW[c] + (d != null ? d.getLeftInset() + d.getRightInset() : getNodeToNodeDistance());
        }
        for (int r = 0; r < rows; r++) {
            RowDescriptor d = grid != null && r < grid.getRows().size() ? grid.getRows().get(r) : null;
            rowY[r + 1] = rowY[r] + rowH[r] + (d != null ? d.getTopInset() + d.getBottomInset() : getMinimumLayerDistance());
        }
        for (INode n : nodes) {
            int[] rc = cells.get(n);
            ColumnDescriptor cd = grid != null && rc[1] < grid.getColumns().size() ? grid.getColumns().get(rc[1]) : null;
            RowDescriptor rd2 = grid != null && rc[0] < grid.getRows().size() ? grid.getRows().get(rc[0]) : null;
            double x = colX[rc[1]] + (cd != null ? cd.getLeftInset() : 0) + (colW[rc[1]] - n.getLayout().getWidth()) / 2;
            double y = rowY[rc[0]] + (rd2 != null ? rd2.getTopInset() : 0) + (rowH[rc[0]] - n.getLayout().getHeight()) / 2;
            moveTo(graph, n, x, y);
        }
    }
}
