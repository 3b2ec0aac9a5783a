// Stand-in for the outside graph library: the routing style of edges in a layered layout.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in RoutingStyle. */
public class RoutingStyle {
    private final EdgeRoutingStyle m_style;

    public RoutingStyle(EdgeRoutingStyle style) {
        m_style = style;
    }

    public EdgeRoutingStyle getDefaultEdgeRoutingStyle() {
        return m_style;
    }
}
