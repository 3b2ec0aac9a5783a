// Stand-in for the outside graph library: whether decorations scale with the zoom.
package com.yworks.yfiles.view;

/** Stand-in StyleDecorationZoomPolicy. */
public enum StyleDecorationZoomPolicy {
    WORLD_COORDINATES, VIEW_COORDINATES, MIXED
}
