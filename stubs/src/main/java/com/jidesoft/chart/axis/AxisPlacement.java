// Stand-in for the outside component library: where an axis is placed.
package com.jidesoft.chart.axis;

/** Where an axis is placed: at the start, the middle or the end of the plot. */
public enum AxisPlacement { LEADING, CENTER, TRAILING }
