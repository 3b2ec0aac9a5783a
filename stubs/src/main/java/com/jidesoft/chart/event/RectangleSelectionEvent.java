// Stand-in for the outside component library: a selection of a rectangle.
package com.jidesoft.chart.event;

import java.awt.Rectangle;

/** A rectangle (in pixels) dragged out on a chart. */
public class RectangleSelectionEvent extends ChartSelectionEvent {
  public RectangleSelectionEvent(Object source, Rectangle r) { super(source, r); }
}
