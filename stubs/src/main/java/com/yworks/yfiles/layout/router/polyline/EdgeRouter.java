// Stand-in for the outside graph library: routes edges; here as straight lines between their
// ports (bends removed).
package com.yworks.yfiles.layout.router.polyline;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.router.MonotonicPathRestriction;
import com.yworks.yfiles.layout.router.Scope;

/** Stand-in EdgeRouter. */
public class EdgeRouter implements ILayoutAlgorithm {
    private static final Object AFFECTED_EDGES = new Object();
    private final EdgeLayoutDescriptor m_descriptor = new EdgeLayoutDescriptor();
    private Scope m_scope = Scope.ROUTE_ALL_EDGES;
    private int m_maximumDuration = Integer.MAX_VALUE;

    public EdgeLayoutDescriptor getDefaultEdgeLayoutDescriptor() {
        return m_descriptor;
    }

    public void setScope(Scope scope) {
        m_scope = scope;
    }

    public void setMaximumDuration(int millis) {
        m_maximumDuration = millis;
    }

    /** The key under which the edges to route are marked. */
    public Object getAffectedEdgesDpKey() {
        return AFFECTED_EDGES;
    }

    /**
     * Only removes bends, ignoring scope, affected-edge marks and duration; the library searches
     * routes around nodes.
     */
    public void applyLayout(IGraph graph, LayoutData data) {
        for (IEdge e : graph.getEdges())
            graph.clearBends(e);
    }

    /** Route settings of edges. */
    public static class EdgeLayoutDescriptor {
        private MonotonicPathRestriction m_monotonic = MonotonicPathRestriction.NONE;
        private double m_minimumEdgeToEdgeDistance = 3;

        public void setMonotonicPathRestriction(MonotonicPathRestriction r) {
            m_monotonic = r;
        }

        public void setMinimumEdgeToEdgeDistance(double d) {
            m_minimumEdgeToEdgeDistance = d;
        }
    }
}
