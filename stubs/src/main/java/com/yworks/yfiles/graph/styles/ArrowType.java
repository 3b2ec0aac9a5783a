// Stand-in for the outside graph library: arrow head shapes.
package com.yworks.yfiles.graph.styles;

/** Stand-in ArrowType. */
public enum ArrowType {
    NONE, DEFAULT, TRIANGLE
}
