// Stand-in for the outside component library: a point found near a place of a chart.
package com.jidesoft.chart.event;

import com.jidesoft.chart.model.Chartable;

/** A point found near a pixel of a chart, with its distance in pixels. */
public class PointSelection {
  private final Chartable m_selected;
  private final double m_distance;

  public PointSelection(Chartable selected, double distance) {
    m_selected = selected;
    m_distance = distance;
  }
  public Chartable getSelected() { return m_selected; }
  public double getDistance() { return m_distance; }
}
