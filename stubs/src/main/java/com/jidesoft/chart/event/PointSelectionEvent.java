// Stand-in for the outside component library: a selection (or zoom) about a point.
package com.jidesoft.chart.event;

import java.awt.Point;

/** A zoom about a pixel point, in a direction, by a factor. */
public class PointSelectionEvent extends ChartSelectionEvent {
  private final ZoomDirection m_direction;
  private final double m_factor;

  public PointSelectionEvent(Object source, Point p, ZoomDirection direction, double factor) {
    super(source, p);
    m_direction = direction;
    m_factor = factor;
  }
  public ZoomDirection getDirection() { return m_direction; }
  public double getFactor() { return m_factor; }
}
