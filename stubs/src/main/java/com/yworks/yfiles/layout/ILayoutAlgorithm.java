// Stand-in for the outside graph library: an algorithm that arranges a graph.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IGraph;

/** Stand-in ILayoutAlgorithm. */
public interface ILayoutAlgorithm {
    /** Arranges graph; data (may be null) carries per-item settings. */
    void applyLayout(IGraph graph, LayoutData data);
}
