// Stand-in for the outside graph library: the main direction of a layered layout.
package com.yworks.yfiles.layout;

/** Stand-in LayoutOrientation. */
public enum LayoutOrientation {
    TOP_TO_BOTTOM, LEFT_TO_RIGHT, BOTTOM_TO_TOP, RIGHT_TO_LEFT
}
