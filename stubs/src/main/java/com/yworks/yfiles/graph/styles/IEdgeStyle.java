// Stand-in for the outside graph library: the look of a edge.
package com.yworks.yfiles.graph.styles;

/** Stand-in IEdgeStyle: the renderer does the work. */
public interface IEdgeStyle {
    IEdgeStyleRenderer getRenderer();
}
