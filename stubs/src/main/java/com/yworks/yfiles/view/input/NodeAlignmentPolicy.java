// Stand-in for the outside graph library: which point of a group stays put when it changes size.
package com.yworks.yfiles.view.input;

/** Stand-in NodeAlignmentPolicy. */
public enum NodeAlignmentPolicy {
    NONE, CENTER, TOP_LEFT
}
