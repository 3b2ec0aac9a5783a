package ui.frank.report.build.aie.aiemetrics.helper;

import ui.utils.swing.HRangeSlider;

/**
 * Integer slider over 0..100 that starts at 20..80 until a spec sets its own bounds.
 */
public class AieMetricsRangeSlider extends HRangeSlider {
	
	public AieMetricsRangeSlider() {
		super(0, 100, 20, 80);
		
		setRangeDraggable(false);
		setPaintLabels(true);
		setPaintTicks(true);
		setMajorTickSpacing(50);
		setMinorTickSpacing(10);
		
		// so that it doesn't steal focus from field panels  
		setFocusable(false);
	}
}
