/*
 * Adds evenly spaced minor ticks around the major ticks computed by the default time tick
 * calculator. The spacing is the gap between the first two majors divided by minorIntervals. Minor
 * ticks are added below the first major, after each major, and beyond the last major toward the
 * range end.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.axis.DefaultTimeTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.Range;

import java.util.ArrayList;
import java.util.Date;

public class TimeTickCalculator extends DefaultTimeTickCalculator {
	/**
	 * Number of gaps between consecutive major ticks.
	 */
	private int minorIntervals=4;

	public TimeTickCalculator() {
		super();
	}

	public Tick[] calculateTicks(Range<Date> valueRange) {
		Tick[] majorTicks = super.calculateTicks(valueRange);
		double start = valueRange.minimum();
		double end = valueRange.maximum();

		ArrayList<Tick> ticks = new ArrayList<Tick>();
		// When fewer than two major ticks are returned there is no spacing to derive, so the
		// result is an empty array.
		if (majorTicks.length > 1) {
			double increment = majorTicks[1].getPosition()
					- majorTicks[0].getPosition();
			double minorIncrement = increment / this.minorIntervals;

			// Minor ticks from start to majorTicks[0]
			double tickPos = majorTicks[0].getPosition();
			// Steps down from the first major while still above the range start; these ticks are
			// added in descending order.
			while ((tickPos - minorIncrement) > start) {
				tickPos = tickPos - minorIncrement;
				ticks.add(new Tick(tickPos));
			}
			// Major ticks, each followed by its minor ticks
			for (Tick tick : majorTicks) {
				ticks.add(tick);
				double position = tick.getPosition();
				// Adds minorIntervals - 1 ticks after each major. Example: majors 0 and 100 with 4
				// intervals give ticks at 25, 50 and 75.
				for (int j = 1; j < this.minorIntervals; j++) {
					position = position + minorIncrement;
					ticks.add(new Tick(position));
				}
			}

			// Minor ticks from majorTicks[n] to end
			tickPos = majorTicks[majorTicks.length - 1].getPosition();
			// Steps up from the last major while still below the range end.
			while ((tickPos + minorIncrement) < end) {
				tickPos = tickPos + minorIncrement;
				ticks.add(new Tick(tickPos));
			}
		}

		return ticks.toArray(new Tick[ticks.size()]);
	}
}
