// Stand-in for the outside graph library: per-edge settings of the edge router.
package com.yworks.yfiles.layout.router.polyline;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.layout.ItemMapping;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.PortConstraint;

/** Stand-in PolylineEdgeRouterData. */
public class PolylineEdgeRouterData extends LayoutData {
    /**
     * EdgeRouter here never reads these constraints, unlike the library's router.
     */
    private final ItemMapping<IEdge, PortConstraint> m_source = new ItemMapping<>();
    private final ItemMapping<IEdge, PortConstraint> m_target = new ItemMapping<>();

    public ItemMapping<IEdge, PortConstraint> getSourcePortConstraints() {
        return m_source;
    }

    public ItemMapping<IEdge, PortConstraint> getTargetPortConstraints() {
        return m_target;
    }
}
