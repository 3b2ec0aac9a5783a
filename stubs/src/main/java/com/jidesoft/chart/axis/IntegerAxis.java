// Stand-in for the outside component library: an axis over whole numbers.
package com.jidesoft.chart.axis;

import com.jidesoft.range.IntegerRange;

/** An axis over whole numbers, with ticks at whole steps. */
public class IntegerAxis extends NumericAxis {
  public IntegerAxis(IntegerRange range) {
    super(range);
    DefaultNumericTickCalculator c = new DefaultNumericTickCalculator();
    c.setIntegerSteps(true);
    setTickCalculator(c);
  }
}
