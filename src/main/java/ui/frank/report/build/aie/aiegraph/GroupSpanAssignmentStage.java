package ui.frank.report.build.aie.aiegraph;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutData;

/**
 * Layout stage of the graph grouped by table: runs the core layout, then lets every group node
 * span the cells of its children, so a group's box covers all of its members (innermost groups
 * first, with a small margin).
 */
public class GroupSpanAssignmentStage implements ILayoutAlgorithm {

    /**
     * Margin added on every side of a group, so each nesting level adds another 10 around its
     * members.
     */
    private static final double ms_margin = 10;

    private final ILayoutAlgorithm m_coreLayout;

    public GroupSpanAssignmentStage(ILayoutAlgorithm coreLayout) {
        m_coreLayout = coreLayout;
    }

    @Override
    public void applyLayout(IGraph graph, LayoutData data) {
        // Without a core layout, groups are fitted to the node layouts as they stand.
        if (m_coreLayout != null) {
            m_coreLayout.applyLayout(graph, data);
        }
        for (INode node : graph.getNodes()) {
            // Recursion starts only at top-level nodes; child groups are fitted through their
            // root, so each group is fitted once.
            if (graph.getParent(node) == null) {
                span(graph, node);
            }
        }
    }

    /** Fits the group to its children (after fitting the child groups); returns its box. */
    private RectD span(IGraph graph, INode node) {
        if (!graph.isGroupNode(node)) {
            return node.getLayout().toRectD();
        }
        RectD box = RectD.EMPTY;
        for (INode child : graph.getChildren(node)) {
            box = RectD.add(box, span(graph, child));
        }
        // A group without children keeps its own layout, and that box still counts in its parent's
        // box.
        if (box.isEmpty()) {
            return node.getLayout().toRectD();
        }
        // Children spanning x 0..100 give the group x -10..110; a group inside another ends up 20
        // inside the outer box.
        RectD span = box.getEnlarged(ms_margin);
        graph.setNodeLayout(node, span);
        return span;
    }
}
