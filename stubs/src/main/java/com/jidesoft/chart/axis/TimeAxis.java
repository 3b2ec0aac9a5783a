// Stand-in for the outside component library: an axis over time.
package com.jidesoft.chart.axis;

import com.jidesoft.range.TimeRange;

/** An axis over time (milliseconds), with date and time tick labels. */
public class TimeAxis extends Axis {
  public TimeAxis(TimeRange range) { super(range); setTickCalculator(new DefaultTimeTickCalculator()); }
}
