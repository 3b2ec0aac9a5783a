// Stand-in for the outside component library: works out the ticks of an axis.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

/** Works out the ticks of an axis over a range. */
public interface TickCalculator<T> {
  Tick[] calculateTicks(Range<T> range);
}
