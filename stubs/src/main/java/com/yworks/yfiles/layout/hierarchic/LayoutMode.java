// Stand-in for the outside graph library: how much of the old layout is kept.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in LayoutMode. */
public enum LayoutMode {
    FROM_SCRATCH, INCREMENTAL
}
