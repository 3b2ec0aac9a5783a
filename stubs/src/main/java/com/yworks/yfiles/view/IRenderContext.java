// Stand-in for the outside graph library: the context of one paint pass.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in IRenderContext. */
public interface IRenderContext extends ICanvasContext {
    /** The visible world area. */
    default RectD getClip() {
        return getCanvasComponent() != null ? getCanvasComponent().getViewport() : RectD.EMPTY;
    }
}
