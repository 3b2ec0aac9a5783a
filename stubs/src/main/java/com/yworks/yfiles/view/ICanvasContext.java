// Stand-in for the outside graph library: the canvas something works for.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.ILookup;

/** Stand-in ICanvasContext. */
public interface ICanvasContext extends ILookup {
    CanvasComponent getCanvasComponent();

    default double getZoom() {
        return getCanvasComponent() != null ? getCanvasComponent().getZoom() : 1;
    }

    default double getHitTestRadius() {
        // This stub fixes the radius at 3 view pixels, while yFiles reads it from the canvas's hit
        // test radius setting.
        return 3 / getZoom();
    }

    default <T> T lookup(Class<T> type) {
        return getCanvasComponent() != null ? getCanvasComponent().lookup(type) : null;
    }
}
