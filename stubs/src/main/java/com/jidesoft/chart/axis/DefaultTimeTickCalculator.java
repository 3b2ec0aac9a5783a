// Stand-in for the outside component library: ticks at round time steps.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Ticks at round time steps (seconds to days), labelled with the time. */
public class DefaultTimeTickCalculator implements TickCalculator<Date> {
  private static final long[] STEPS = {1, 10, 100, 1000, 5000, 15000, 60000, 300000, 900000, 3600000, 21600000, 86400000L, 7 * 86400000L, 30 * 86400000L};

  public Tick[] calculateTicks(Range<Date> r) {
    long min = (long) r.minimum(), max = (long) r.maximum();
    long step = STEPS[STEPS.length - 1];
    for (long s : STEPS) if ((max - min) / s <= 8) { step = s; break; }
    SimpleDateFormat f = new SimpleDateFormat(step < 1000 ? "HH:mm:ss.SSS" : step < 86400000L ? "HH:mm:ss" : "yyyy-MM-dd");
    List<Tick> ticks = new ArrayList<>();
    for (long t = (min / step) * step; t <= max && ticks.size() < 1000; t += step) {
      if (t >= min) ticks.add(new Tick(t, f.format(new Date(t))));
    }
    return ticks.toArray(new Tick[0]);
  }
}
