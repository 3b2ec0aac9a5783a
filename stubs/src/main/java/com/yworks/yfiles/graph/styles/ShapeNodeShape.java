// Stand-in for the outside graph library: ShapeNodeShape.
package com.yworks.yfiles.graph.styles;

/** Stand-in ShapeNodeShape. */
public enum ShapeNodeShape {
    ELLIPSE, RECTANGLE, ROUND_RECTANGLE;
}
