// Stand-in for the outside graph library: how a tabular layout sizes its cells.
package com.yworks.yfiles.layout.tabular;

/** Stand-in LayoutPolicy. */
public enum LayoutPolicy {
    AUTO_SIZE, FIXED_SIZE
}
