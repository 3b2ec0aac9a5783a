// Stand-in for the outside graph library: tells the painted bounds of something.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in IBoundsProvider. */
public interface IBoundsProvider {
    RectD getBounds(ICanvasContext context);
}
