/*
 * Extends JIDE's Axis with pass-through constructors, a static zoom helper and color getters that
 * supply look-and-feel defaults. zoom scales an axis's output range about its midpoint and returns
 * the result without applying it to the axis. The three color getters return HColorUtils defaults
 * only while the upgraded look-and-feel is on and the superclass has no color; otherwise they
 * return the superclass value.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.awt.Color;

import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

/**
 * An extension of JIDE's {@link Axis} that is compatible with HTwist
 * look-and-feel.
 * 
 */
public class ChartAxis extends Axis {

	public ChartAxis() {
		super();
	}

	public ChartAxis(String labelText) {
		super(labelText);
	}

	public ChartAxis(AutoPositionedLabel label) {
		super(label);
	}

	public ChartAxis(double min, double max) {
		super(min, max);
	}

	public ChartAxis(Range<?> newRange) {
		super(newRange);
	}

	public ChartAxis(Range<?> newRange, String labelText) {
		super(newRange, labelText);
	}

	@SuppressWarnings({ "unchecked" })
	public static Range<?> zoom(Axis axis, double magnificationFactor) {
		Range<?> range = axis.getOutputRange();
		double midPoint = (range.maximum() + range.minimum()) / 2;
		double size = range.maximum() - range.minimum();
		// Factors below 1 narrow the range. For range 10..30 with factor 0.5, the midpoint is 20
		// and newSize is 10, so the result is 15..25; a factor of 2 gives 0..40.
		double newSize = size * magnificationFactor;

		Range<?> newRange;
		// Time endpoints are cast to long, so any fractional milliseconds are dropped.
		if (range instanceof TimeRange)
			newRange = (TimeRange) new TimeRange(
					(long) (midPoint - newSize / 2),
					(long) (midPoint + newSize / 2));

		else if (range instanceof CategoryRange) {
			// Unlike the other branches, this one changes the CategoryRange object obtained from
			// the axis in place and returns that same object.
			newRange = (CategoryRange<?>) range;
			double delta = newSize / 2;
			double newMinimum = midPoint - delta;
			double newMaximum = midPoint + delta;
			((CategoryRange<Object>) newRange).setMinimum(newMinimum);
			((CategoryRange<Object>) newRange).setMaximum(newMaximum);
		}

		else
			newRange = (NumericRange) new NumericRange(midPoint - newSize / 2,
					midPoint + newSize / 2);

		return newRange;
	}

	// ------------------------------------------------------------------------
	// HTwist-specific
	// ------------------------------------------------------------------------

	@Override
	public Color getTickLabelColor() {
		// An explicitly set color always wins; the default applies only when the superclass
		// returns null.
		if (HSystem.upgradeLookAndFeel() && super.getTickLabelColor() == null)
			return HColorUtils.getLabelForeground();
		
		else
			return super.getTickLabelColor();
	}

	@Override
	public Color getTickColor() {
		// Tick and axis lines share the chart tick color as their default.
		if (HSystem.upgradeLookAndFeel() && super.getTickColor() == null)
			return HColorUtils.getChartTickColor();
		
		else
			return super.getTickColor();
	}

	@Override
	public Color getAxisColor() {
		if (HSystem.upgradeLookAndFeel() && super.getAxisColor() == null)
			return HColorUtils.getChartTickColor();
		
		else
			return super.getAxisColor();
	}
}
