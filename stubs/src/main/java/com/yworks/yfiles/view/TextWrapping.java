// Stand-in for the outside graph library: whether label text wraps.
package com.yworks.yfiles.view;

/** Stand-in TextWrapping. */
public enum TextWrapping {
    NONE, WRAP
}
