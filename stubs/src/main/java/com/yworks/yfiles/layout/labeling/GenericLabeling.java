// Stand-in for the outside graph library: runs the core layout; labels then follow their
// label models.
package com.yworks.yfiles.layout.labeling;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.MultiStageLayout;

/** Stand-in GenericLabeling. */
public class GenericLabeling extends MultiStageLayout {
    private ILayoutAlgorithm m_core;
    private boolean m_edgeLabels = true, m_nodeLabels = true, m_deterministic;

    public void setCoreLayout(ILayoutAlgorithm core) {
        m_core = core;
    }

    public void setEdgeLabelPlacementEnabled(boolean b) {
        m_edgeLabels = b;
    }

    public void setNodeLabelPlacementEnabled(boolean b) {
        m_nodeLabels = b;
    }

    public void setDeterministicModeEnabled(boolean b) {
        m_deterministic = b;
    }

    @Override
    public void applyLayout(IGraph graph, LayoutData data) {
        // Only the core layout runs and no label is placed, whereas the library computes label
        // positions.
        if (m_core != null)
            m_core.applyLayout(graph, data);
    }
}
