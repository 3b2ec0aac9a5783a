// Stand-in for the outside graph library: how edges are routed.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in EdgeRoutingStyle. */
public enum EdgeRoutingStyle {
    POLYLINE, ORTHOGONAL, OCTILINEAR
}
