// Stand-in for the outside component library: ticks at round numeric steps.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** Major ticks at round steps (1, 2 or 5 times a power of ten) with minor ticks between them. */
public class DefaultNumericTickCalculator implements TickCalculator<Double> {
  private NumberFormat m_format = new DecimalFormat("#,##0.###");
  private int m_minorBetweenMajors = 5;
  private boolean m_integerSteps;

  public NumberFormat getNumberFormat() { return m_format; }
  public void setNumberFormat(NumberFormat f) { m_format = f; }
  /** The number of minor intervals between two major ticks. */
  public int getMinorTickIntervalBetweenMajors() { return m_minorBetweenMajors; }
  /** The power of ten the labels are scaled by; 0 for none. */
  public int getScale() { return 0; }
  void setIntegerSteps(boolean b) { m_integerSteps = b; }

  /** The major step for a range, about a sixth of its size. */
  protected double majorStep(double size) {
    if (size <= 0 || Double.isNaN(size) || Double.isInfinite(size)) return 1;
    double raw = size / 6, p = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / p;
    double step = (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10) * p;
    return m_integerSteps ? Math.max(1, Math.round(step)) : step;
  }

  public Tick[] calculateTicks(Range<Double> r) {
    double min = r.minimum(), max = r.maximum();
    double step = majorStep(max - min), minor = step / m_minorBetweenMajors;
    List<Tick> ticks = new ArrayList<>();
    for (double v = Math.ceil(min / minor) * minor; v <= max + minor * 1e-6 && ticks.size() < 2000; v += minor) {
      double major = Math.round(v / step) * step;
      if (Math.abs(v - major) < minor * 1e-3) ticks.add(new Tick(major, m_format.format(Math.abs(major) < step * 1e-9 ? 0 : major)));
      else if (!m_integerSteps || Math.abs(v - Math.round(v)) < 1e-9) ticks.add(new Tick(v));
    }
    return ticks.toArray(new Tick[0]);
  }
}
