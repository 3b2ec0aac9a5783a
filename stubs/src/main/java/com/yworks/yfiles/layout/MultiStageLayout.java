// Stand-in for the outside graph library: base of the layouts. Lays out the group hierarchy
// bottom-up (each group's content, then the group is fitted around it) with stages before and
// after; subclasses decide how the nodes of one level are arranged (by default in rows).
package com.yworks.yfiles.layout;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.input.INodeInsetsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** Stand-in MultiStageLayout. */
public abstract class MultiStageLayout implements ILayoutAlgorithm {
    private final List<ILayoutAlgorithm> m_stages = new ArrayList<>();
    private final LabelLayoutTranslator m_labeling = new LabelLayoutTranslator();
    /**
     * The maximum duration and the component-layout flag are stored but never read, so neither
     * limits the run time nor lays out separate components apart, as the library does.
     */
    private int m_maximumDuration = Integer.MAX_VALUE;
    private boolean m_componentLayout = true;
    private double m_nodeDistance = 30, m_layerDistance = 40;

    public void prependStage(ILayoutAlgorithm stage) {
        m_stages.add(0, stage);
    }

    public void appendStage(ILayoutAlgorithm stage) {
        m_stages.add(stage);
    }

    /** The labeling stage (a LabelLayoutTranslator). */
    public Object getLabeling() {
        return m_labeling;
    }

    public void setMaximumDuration(int millis) {
        m_maximumDuration = millis;
    }

    public void setComponentLayoutEnabled(boolean b) {
        m_componentLayout = b;
    }

    public double getNodeToNodeDistance() {
        return m_nodeDistance;
    }

    public void setNodeToNodeDistance(double d) {
        m_nodeDistance = d;
    }

    public double getMinimumLayerDistance() {
        return m_layerDistance;
    }

    public void setMinimumLayerDistance(double d) {
        m_layerDistance = d;
    }

    public void applyLayout(IGraph graph, LayoutData data) {
        for (ILayoutAlgorithm s : m_stages)
            if (s instanceof FixNodeLayoutStage)
                ((FixNodeLayoutStage) s).beforeLayout(graph, data);
        layoutLevel(graph, null, data);
        // Every bend is removed and no edge routing is done, so edges end up without bends.
        for (IEdge e : graph.getEdges())
            graph.clearBends(e);
        // Stages other than FixNodeLayoutStage run only after the nodes are arranged, from the
        // last to the first, rather than wrapped around the core layout as in the library.
        for (int i = m_stages.size() - 1; i >= 0; i--)
            if (m_stages.get(i) instanceof FixNodeLayoutStage)
                ((FixNodeLayoutStage) m_stages.get(i)).afterLayout(graph, data);
            else
                m_stages.get(i).applyLayout(graph, data);
    }

    /** Lays out the content of parent (null: the top level), inner groups first. */
    protected void layoutLevel(IGraph graph, INode parent, LayoutData data) {
        List<INode> nodes = graph.getChildren(parent).toList();
        for (INode n : nodes) {
            if (graph.isGroupNode(n) && graph.getChildren(n).size() > 0) {
                layoutFor(n, data).layoutLevel(graph, n, data);
                fitGroup(graph, n);
            }
        }
        arrange(graph, parent, nodes, data);
    }

    /** The layout used for the content of group (this one by default). */
    protected MultiStageLayout layoutFor(INode group, LayoutData data) {
        return this;
    }

    /** Places the nodes of one level, starting at (0, 0). By default: rows of a square grid. */
    protected void arrange(IGraph graph, INode parent, List<INode> nodes, LayoutData data) {
        int perRow = Math.max(1, (int) Math.ceil(Math.sqrt(nodes.size())));
        double x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < nodes.size(); i++) {
            IRectangle l = nodes.get(i).getLayout();
            if (i > 0 && i % perRow == 0) {
                x = 0;
                y += rowHeight + m_layerDistance;
                rowHeight = 0;
            }
            moveTo(graph, nodes.get(i), x, y);
            x += l.getWidth() + m_nodeDistance;
            rowHeight = Math.max(rowHeight, l.getHeight());
        }
    }

    /** Moves node (with everything inside it) so its top-left corner is at (x, y). */
    protected static void moveTo(IGraph graph, INode node, double x, double y) {
        IRectangle l = node.getLayout();
        translate(graph, node, x - l.getX(), y - l.getY());
    }

    private static void translate(IGraph graph, INode node, double dx, double dy) {
        if (dx == 0 && dy == 0)
            return;
        IRectangle l = node.getLayout();
        graph.setNodeLayout(node, new RectD(l.getX() + dx, l.getY() + dy, l.getWidth(), l.getHeight()));
        for (INode c : graph.getChildren(node))
            translate(graph, c, dx, dy);
    }

    /** Sets the group's layout to its children's bounds plus the group's insets. */
    protected static void fitGroup(IGraph graph, INode group) {
        RectD r = RectD.EMPTY;
        for (INode c : graph.getChildren(group))
            r = RectD.add(r, c.getLayout().toRectD());
        if (r.isEmpty())
            return;
        INodeInsetsProvider p = group.lookup(INodeInsetsProvider.class);
        InsetsD i = p != null ? p.getInsets(group) : new InsetsD(25, 15, 15, 15);
        graph.setNodeLayout(group, r.getEnlarged(i));
    }

    /** Puts nodes into the cells given by pd (without cells: a square grid in order). */
    protected void arrangeInGrid(IGraph graph, List<INode> nodes, PartitionGridData pd) {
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
            // Column width comes only from the widest node, since the ColumnDescriptor's minimum
            // width is never read, unlike in the library. A column with a descriptor gets its two
            // insets as spacing instead of the node distance.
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
