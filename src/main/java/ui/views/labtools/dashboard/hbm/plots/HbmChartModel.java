/*
 * A chart data model for one HBM selector within one model group of a chart. The kind of selector
 * (temperature, average or plain activity channel) fixes the model type, the default colour and
 * the starting Y range. The owning chart can then widen the range through setMinY and setMaxY.
 * Equality combines the chart, the selector, the colour and the group index with the base model's
 * own check.
 */
package ui.views.labtools.dashboard.hbm.plots;

import java.awt.Color;

import ui.data.labtools.hbm.HardwareHbmAvgSelector;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.data.labtools.hbm.HardwareHbmTempSelector;
import ui.utils.jide.HDefaultChartModel;

public class HbmChartModel extends HDefaultChartModel {
	//----------------------------------------------------------------------------------
	// Variables declaration
	//----------------------------------------------------------------------------------

	private int          		m_modelType;
	private Color 				m_color;
	private HardwareHbmSelector m_selector;
	private HbmBaseChart 		m_chart;
	private int 				m_idxModelGroup;

	/**
	 * For temperature models these start values let the first real reading replace them. Other
	 * models reset the minimum to -0.05 in the constructor.
	 */
	private double 				    m_minY = 1000;
	private double 				    m_maxY = -10;
	// temperature model
	public static final int TEMP_TYPE = 0;
	// regular activity channel model
	public static final int SELECTOR_TYPE = 1;
	// average of activity channels model
	public static final int AVG_TYPE = 2;
	//----------------------------------------------------------------------------------
	// Constructor(s)
	//----------------------------------------------------------------------------------

	public HbmChartModel(HardwareHbmSelector selector, int idxModelSet, Color color, HbmBaseChart chart) {
		// The model key is the selector name plus the group index, so the same selector in group 2
		// gets a key ending in "_2" and stays distinct from its group 0 model.
		super(getSelectorKey(selector, idxModelSet), null);
		m_selector = selector;
		m_idxModelGroup = idxModelSet;
		m_chart = chart;
		m_color = color;
		if (m_selector instanceof HardwareHbmTempSelector) {
			m_modelType = TEMP_TYPE;
			// Temperature models always draw in green, whatever colour is passed in.
			m_color = Color.GREEN;
		} else {
			m_minY = -0.05;
			if (m_selector instanceof HardwareHbmAvgSelector) {
				m_modelType = AVG_TYPE;
			} else {
				m_modelType = SELECTOR_TYPE;
			}
		}
	}
	
	private static Object getSelectorKey(HardwareHbmSelector selector, int idxModelSet) {
		return selector.getName() + "_" + idxModelSet;
	}
	
	public int getFirstSampleIdx() {
		// Returns -1 when there are no points; otherwise returns the X position of the first
		// point, truncated to int.
		if (getPointCount() == 0) return -1;
		return (int)getPoint(0).getX().position();
	}

	public Color getChartColor() {
		return m_color;
	}
	
	public void setChartColor(Color color) {
		m_color = color;
	}
	
	// temperature-related models are different
	public boolean isTemperature() {
		return m_modelType == TEMP_TYPE;
	}

	public boolean isRegularSelector() {
		return m_modelType == SELECTOR_TYPE;
	}

	public boolean isAvg() {
		return m_modelType == AVG_TYPE;
	}
	
	public HbmBaseChart getChart() {
		return m_chart;
	}
	
	public double getMinY() {
		return m_minY;
	}

	public void setMinY(double d) {
		// Only temperature models lower their minimum, and it only ever goes down. From 1000,
		// setMinY(45) gives 45, and a later setMinY(50) is ignored.
		if (isTemperature() && d < m_minY) {
			m_minY = d;
		}
	}
	
	public double getMaxY() {
		return m_maxY;
	}

	public void setMaxY(double d) {
		// The maximum only grows: from -10, setMaxY(3) gives 3, and setMaxY(2) then leaves it at
		// 3.
		if (d > m_maxY) {
			m_maxY = d;
		}
	}
	
	public int getNumMC() {
		if (isRegularSelector()) {
			return m_selector.getNumMC();
		} 
		// Average and temperature models have no single channel, so they report -1.
		return -1;
	}
	
	public int getNumPC() {
		if (isRegularSelector()) {
			return m_selector.getNumPC();
		}
		return -1;
	}
	
	public int getGroupIdx() {
		return m_idxModelGroup;
	}
	
	public HardwareHbmSelector getSelector() {
		return m_selector;
	}
	
	@Override
    public int hashCode() {
        int c = super.hashCode();
		// The colour is left out of the hash, and equals compares it in addition, so equal models
		// still hash alike.
		c = 31 * c + (m_chart != null ? m_chart.hashCode() : 0);
		c = 31 * c + m_idxModelGroup;
		c = 31 * c + (m_selector != null ? m_selector.hashCode() : 0);
		return c;
	}
	
	@Override
    public boolean equals(Object other) {	
		// compare chart, selector, color and group index
		return ((other instanceof HbmChartModel) &&
			    (((HbmChartModel) other).getChart() == m_chart) && 
			    (((HbmChartModel) other).getSelector() == m_selector) && 
			    (((HbmChartModel) other).getChartColor() == m_color) && 
			     ((HbmChartModel) other).getGroupIdx() == m_idxModelGroup) &&
			     super.equals(other);
	}

}
