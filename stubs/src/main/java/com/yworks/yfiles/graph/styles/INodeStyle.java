// Stand-in for the outside graph library: the look of a node.
package com.yworks.yfiles.graph.styles;

/** Stand-in INodeStyle: the renderer does the work. */
public interface INodeStyle {
    INodeStyleRenderer getRenderer();
}
