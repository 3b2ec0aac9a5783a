// Stand-in for the outside component library: an axis over numbers.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

/** An axis over numbers. */
public class NumericAxis extends Axis {
  public NumericAxis(Range<?> range) { super(range); }
}
