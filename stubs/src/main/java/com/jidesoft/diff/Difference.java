// Stand-in for the outside component library: one difference between two lists.
package com.jidesoft.diff;

/** One difference between two lists. */
public class Difference {
}
