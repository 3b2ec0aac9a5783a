// Stand-in for the outside graph library: which point of the fixed nodes stays in place.
package com.yworks.yfiles.layout;

/** Stand-in FixPointPolicy. */
public enum FixPointPolicy {
    CENTER, UPPER_LEFT, UPPER_RIGHT, LOWER_LEFT, LOWER_RIGHT
}
