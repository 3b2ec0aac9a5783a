/*
 * Extends JIDE's CategoryAxis for categories of type T, with pass-through constructors and three
 * color getters. When the upgraded look-and-feel is on and the superclass has no color, the tick
 * labels use the label foreground and the tick and axis lines use the chart tick color. Otherwise
 * the superclass value is returned.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.range.CategoryRange;

import java.awt.Color;

import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;

/**
 * An extension of JIDE's {@link CategoryAxis} that is compatible with HTwist
 * look-and-feel.
 * 
 * @param <T>
 *            the category type
 */
public class ChartCategoryAxis<T> extends CategoryAxis<T> {

	public ChartCategoryAxis() {
		super();
	}

	public ChartCategoryAxis(String labelText) {
		super(labelText);
	}

	public ChartCategoryAxis(AutoPositionedLabel label) {
		super(label);
	}

	public ChartCategoryAxis(CategoryRange<T> range) {
		super(range);
	}

	public ChartCategoryAxis(CategoryRange<T> range, String labelText) {
		super(range, labelText);
	}

	// ------------------------------------------------------------------------
	// HTwist-specific
	// ------------------------------------------------------------------------

	@Override
	public Color getTickLabelColor() {
		// The superclass getter is called twice; a null from it yields the default only in
		// upgraded mode.
		if (HSystem.upgradeLookAndFeel() && super.getTickLabelColor() == null)
			return HColorUtils.getLabelForeground();
		
		else
			return super.getTickLabelColor();
	}

	@Override
	public Color getTickColor() {
		// An explicitly set tick color is returned unchanged in either mode.
		if (HSystem.upgradeLookAndFeel() && super.getTickColor() == null)
			return HColorUtils.getChartTickColor();
		
		else
			return super.getTickColor();
	}

	@Override
	public Color getAxisColor() {
		// Uses the same chart tick color as the ticks, so both lines match by default.
		if (HSystem.upgradeLookAndFeel() && super.getAxisColor() == null)
			return HColorUtils.getChartTickColor();
		
		else
			return super.getAxisColor();
	}
}
