// Stand-in for the outside graph library: limits where a canvas may scroll to. Subclasses
// change the suggested viewport (in world coordinates).
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in ViewportLimiter: by default no limit. */
public class ViewportLimiter {
    public RectD limitViewport(CanvasComponent canvas, RectD suggestedViewport) {
        return suggestedViewport;
    }
}
