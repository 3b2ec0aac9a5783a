// Stand-in for the outside component library: the shapes that points are drawn with.
package com.jidesoft.chart;

/** The shapes that points are drawn with. */
public enum PointShape { DISC, CIRCLE, SQUARE, DOWN_TRIANGLE }
