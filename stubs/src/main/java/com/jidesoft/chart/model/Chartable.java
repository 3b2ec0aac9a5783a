// Stand-in for the outside component library: a point that a chart can plot.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A point that a chart can plot: an x and a y position and a highlight key. */
public interface Chartable {
  Positionable getX();
  Positionable getY();
  Highlight getHighlight();
}
