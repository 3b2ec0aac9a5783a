// Stand-in for the outside graph library: how a layered layout routes edges.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in EdgeLayoutDescriptor. */
public class EdgeLayoutDescriptor {
    private RoutingStyle m_routing = new RoutingStyle(EdgeRoutingStyle.POLYLINE);
    private boolean m_directGroupContent;

    public RoutingStyle getRoutingStyle() {
        return m_routing;
    }

    public void setRoutingStyle(RoutingStyle style) {
        m_routing = style;
    }

    public void setDirectGroupContentEdgeRoutingEnabled(boolean b) {
        m_directGroupContent = b;
    }
}
