// Stand-in for the outside graph library: on which side of an edge a label goes.
package com.yworks.yfiles.graph.labelmodels;

/** Stand-in EdgeSides. */
public enum EdgeSides {
    ON_EDGE, ABOVE_EDGE, BELOW_EDGE, LEFT_OF_EDGE, RIGHT_OF_EDGE
}
