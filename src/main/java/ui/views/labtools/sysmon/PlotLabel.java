/*
 * Describes one sensor line of a system monitor plot: its display name, colour swatch icon, latest
 * value text and whether it plots the current, minimum or maximum reading. toString gives the list
 * text as name, two spaces, value. updateValue refreshes the value with a unit, and clear drops
 * every reference.
 */
package ui.views.labtools.sysmon;

import java.awt.Color;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.sysmon.HardwareSysMonTemperature;
import ui.icon.HColorFillIcon;

public class PlotLabel implements PlotType, Selectable {

	String m_plotName;
	String m_value;
	Icon m_icon;
	private HardwareSysMonSensor m_sensor;
	private Color m_plotColor;
	private TYPE m_type;

	public PlotLabel(HardwareSysMonSensor sensor, Color color) {
		this(sensor, color, TYPE.CURRENT);
	}

	/**
	 * The name gets a suffix only for non-current lines, so a "TEMP..." sensor as a MAX line is
	 * named "Temp_MAX".
	 */
	public PlotLabel(HardwareSysMonSensor sensor, Color color, TYPE lType) {
		m_type = lType;
		m_plotColor = color;
		m_sensor = sensor;
		m_plotName = getDisplayName(m_sensor.getSysMonSensorName());
		if (lType != TYPE.CURRENT) {
			m_plotName += "_" + lType.name();
		}
		m_icon = new HColorFillIcon(m_plotColor);

		// The first value has no unit appended, unlike the text set by updateValue.
		m_value = m_sensor.getCurrentValue();
	}

	public HardwareSysMonSensor getSysMonSensor() {
		return m_sensor;
	}

	public Color getPlotColor() {
		return m_plotColor;
	}

	/**
	 * This uses the sensor's getName, while the constructor uses getSysMonSensorName.
	 */
	public String getDisplayName() {
		String name = m_sensor.getName();
		return getDisplayName(name);
	}

	private String getDisplayName(String name) {
		// The match is case-insensitive on the prefix, so "temp_die" and "Temperature" both become
		// "Temp".
		if (name.toUpperCase().startsWith("TEMP")) {
			return "Temp";
		} else {
			return name;
		}
	}

	public String getSensorName() {
		return m_sensor.getSysMonSensorName();
	}

	public Icon getPlotIcon() {
		return m_icon;
	}

	public void updateValue() {
		if (m_sensor != null) {
			// Voltage is the default unit, while temperature sensors use their scale name; a
			// reading "0.95" becomes "0.95V".
			String sUnit = "V";
			if (m_sensor instanceof HardwareSysMonTemperature) {
				sUnit = ((HardwareSysMonTemperature) m_sensor)
						.getScaleDisplayName();
			}
			m_value = m_sensor.getCurrentValue() + sUnit;
		}
	}

	/**
	 * After clear, updateValue is a no-op because the sensor is null.
	 */
	public void clear() {
		m_sensor = null;
		m_plotColor = null;
		m_plotName = null;
		m_value = null;
		m_icon = null;
	}

	protected void setPlotColor(Color color) {
		if (color != null) {
			// The check compares references, so an equal but distinct Color instance still
			// rebuilds the icon.
			if (m_plotColor != color) {
				m_plotColor = color;
				m_icon = new HColorFillIcon(color);
			}
		}
	}

	public String toString() {
		return m_plotName + "  " + m_value;
	}

	@Override
	public boolean isCurrentValueLine() {
		return m_type == TYPE.CURRENT;
	}

	@Override
	public boolean isMinValueLine() {
		return m_type == TYPE.MIN;
	}

	@Override
	public boolean isMaxValueLine() {
		return m_type == TYPE.MAX;
	}

	@Override
	public TYPE getPlotType() {
		return m_type;
	}

	public String getSelectableName(Object contextObj) {
		return m_plotName;
	}

	@Override
	public SelectableType getObjectType() {
		return null;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	@Override
	public String getName() {
		return m_plotName;
	}
}
