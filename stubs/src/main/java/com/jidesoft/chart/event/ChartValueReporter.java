// Stand-in for the outside component library: reports the chart values under a cross hair.
package com.jidesoft.chart.event;

import com.jidesoft.chart.model.Chartable;

/** Reports the user values at the position of a cross hair. */
public class ChartValueReporter {
  private final ChartCrossHair m_crossHair;

  public ChartValueReporter(ChartCrossHair crossHair) { m_crossHair = crossHair; }
  /** The x value of the cross hair, or null when it has no position. */
  public Double getChartX() { Chartable p = m_crossHair.getPosition(); return p == null ? null : p.getX().position(); }
  /** The y value of the cross hair, or null when it has no position. */
  public Double getChartY() { Chartable p = m_crossHair.getPosition(); return p == null ? null : p.getY().position(); }
}
