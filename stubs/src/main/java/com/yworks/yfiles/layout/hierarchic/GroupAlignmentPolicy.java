// Stand-in for the outside graph library: how groups line up in a layer.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in GroupAlignmentPolicy. */
public enum GroupAlignmentPolicy {
    TOP, CENTER, BOTTOM
}
