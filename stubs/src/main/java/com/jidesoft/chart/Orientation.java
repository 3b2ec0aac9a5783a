// Stand-in for the outside component library: the orientation of bars and lines.
package com.jidesoft.chart;

/** The orientation of bars and lines. */
public enum Orientation { horizontal, vertical }
