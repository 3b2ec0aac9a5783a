// Stand-in for the outside graph library: the look of a port.
package com.yworks.yfiles.graph.styles;

/** Stand-in IPortStyle: the renderer does the work. */
public interface IPortStyle {
    IPortStyleRenderer getRenderer();
}
