// Stand-in for the outside graph library: the look of a label.
package com.yworks.yfiles.graph.styles;

/** Stand-in ILabelStyle: the renderer does the work. */
public interface ILabelStyle {
    ILabelStyleRenderer getRenderer();
}
