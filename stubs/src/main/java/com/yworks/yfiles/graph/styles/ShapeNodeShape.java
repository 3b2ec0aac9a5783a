// Stand-in for the outside graph library: the shapes ShapeNodeStyle can draw.
package com.yworks.yfiles.graph.styles;

/** Stand-in ShapeNodeShape. */
public enum ShapeNodeShape {
    RECTANGLE, ROUND_RECTANGLE, ELLIPSE
}
