// Stand-in for the outside graph library: a table of rows and columns drawn in a group node.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.styles.AbstractJComponentStripeStyle;

/** Stand-in ITable. */
public interface ITable {
    /** The table's bounds relative to its node's top-left corner. */
    RectD getLayout();

    /** Replaces the stripes with columns x rows stripes of the default sizes. */
    void createGrid(int columns, int rows);

    IRow getRootRow();

    IColumn getRootColumn();

    void setStyle(IStripe stripe, AbstractJComponentStripeStyle style);

    /**
     * Moves node into the cell (centered) of the table shown by tableNode; the node becomes a
     * child of tableNode when it has no parent yet. The flags are accepted for compatibility.
     */
    static void placeNodeInCell(IGraph graph, INode node, INode tableNode, IColumn column, IRow row, boolean b1, boolean b2) {
        IRectangle t = tableNode.getLayout();
        double cx = t.getX() + column.getOffset() + column.getSize() / 2;
        double cy = t.getY() + row.getOffset() + row.getSize() / 2;
        double w = node.getLayout().getWidth(), h = node.getLayout().getHeight();
        graph.setNodeLayout(node, new RectD(cx - w / 2, cy - h / 2, w, h));
        if (graph.getParent(node) == null && node != tableNode)
            graph.setParent(node, tableNode);
    }
}
