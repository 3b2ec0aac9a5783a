// Stand-in for the outside component library: where a label is placed about a point.
package com.jidesoft.chart;

/** Where a label is placed about its point. */
public enum LabelPlacement { NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST }
