// Stand-in for the outside graph library: makes the visual of a rectangle (such as the
// viewport box of an overview).
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in IVisualTemplate. */
public interface IVisualTemplate {
    IVisual createVisual(IRenderContext context, RectD bounds, Object dataObject);
}
