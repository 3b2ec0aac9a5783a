// Stand-in for the outside component library: ticks at fixed major and minor steps.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Ticks from an origin at a fixed major step, with a fixed minor step between. */
public class SimpleNumericTickCalculator implements TickCalculator<Double> {
  private final double m_origin, m_minor;
  private final int m_major;

  /** Major ticks every major minor steps from the origin; minor ticks every minor. */
  public SimpleNumericTickCalculator(double origin, int major, double minor) {
    m_origin = origin;
    m_major = Math.max(1, major);
    m_minor = minor > 0 ? minor : 1;
  }

  public Tick[] calculateTicks(Range<Double> r) {
    List<Tick> ticks = new ArrayList<>();
    DecimalFormat f = new DecimalFormat("#,##0.###");
    long first = (long) Math.ceil((r.minimum() - m_origin) / m_minor);
    for (long i = first; m_origin + i * m_minor <= r.maximum() && ticks.size() < 2000; i++) {
      double v = m_origin + i * m_minor;
      ticks.add(i % m_major == 0 ? new Tick(v, f.format(v)) : new Tick(v));
    }
    return ticks.toArray(new Tick[0]);
  }
}
