// Stand-in for the outside graph library: horizontal text alignment.
package com.yworks.yfiles.view;

/** Stand-in TextAlignment. */
public enum TextAlignment {
    LEFT, CENTER, RIGHT
}
