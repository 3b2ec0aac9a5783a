// Stand-in for the outside graph library: in which directions routes must be monotonic.
package com.yworks.yfiles.layout.router;

/** Stand-in MonotonicPathRestriction. */
public enum MonotonicPathRestriction {
    NONE, HORIZONTAL, VERTICAL, BOTH
}
