// Stand-in for the outside graph library: vertical text alignment.
package com.yworks.yfiles.view;

/** Stand-in VerticalAlignment. */
public enum VerticalAlignment {
    TOP, CENTER, BOTTOM
}
