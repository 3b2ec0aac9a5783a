// Stand-in for the outside graph library: lays out each group's content with its own layout
// (from RecursiveGroupLayoutData, else the core layout).
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.util.List;

/** Stand-in RecursiveGroupLayout. */
public class RecursiveGroupLayout extends MultiStageLayout {
    private final MultiStageLayout m_core;
    private boolean m_fromSketch;
    private ILayoutAlgorithm m_interEdgeRouter;
    private Object m_interEdgesKey;

    public RecursiveGroupLayout(MultiStageLayout core) {
        m_core = core;
    }

    public void setFromSketchModeEnabled(boolean b) {
        m_fromSketch = b;
    }

    public void setInterEdgeRouter(ILayoutAlgorithm router) {
        m_interEdgeRouter = router;
    }

    /**
     * The key is stored but never read, and the router is applied to the whole graph here, whereas
     * the library marks only inter-edges under this key for the router.
     */
    public void setInterEdgesDpKey(Object key) {
        m_interEdgesKey = key;
    }

    @Override
    protected MultiStageLayout layoutFor(INode group, LayoutData data) {
        RecursiveGroupLayoutData d = LayoutData.find(data, RecursiveGroupLayoutData.class);
        ILayoutAlgorithm a = d != null ? d.getGroupNodeLayout(group) : null;
        return a instanceof MultiStageLayout ? (MultiStageLayout) a : this;
    }

    @Override
    protected void arrange(IGraph graph, INode parent, List<INode> nodes, LayoutData data) {
        if (m_core != null)
            m_core.arrange(graph, parent, nodes, data);
        else
            super.arrange(graph, parent, nodes, data);
    }

    @Override
    public void applyLayout(IGraph graph, LayoutData data) {
        super.applyLayout(graph, data);
        if (m_interEdgeRouter != null)
            m_interEdgeRouter.applyLayout(graph, data);
    }
}
