/*
 * Specializes a sensor for temperature readings. Each of its last, min and max registers has a
 * companion scale register, and the code tests that scale value against CELSIUS, FAHRENHEIT and
 * KELVIN. The scale names are read through the owning monitor and mapped to degree symbols. The
 * min and max values are then converted into the current reading's scale so they can be shown
 * alongside it. isTemperature always returns true.
 */
package ui.data.labtools.sysmon;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.labtools.lthwdatai;
import ui.views.labtools.sysmon.SysMonBaseChart;
import ui.views.labtools.sysmon.SysMonUtils;

public class HardwareSysMonTemperature 
extends HardwareSysMonSensor {

	public HardwareSysMonTemperature(long cPtr) {
		super(cPtr);
	}
	
	public HardwareSysMonTemperature(long cPtr, HardwareSysMon sysMon)
	{
		super(cPtr, sysMon);
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_SYSMON_SENSOR;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}
	
	public String getScaleType() {
		return lthwdatai.HWSysMonTemperature_getLastRegisterScale(m_cPtr);
	}
	
	public String getMinScaleType() {
		return lthwdatai.HWSysMonTemperature_getMinRegisterScale(m_cPtr);
	}
	
	public String getMaxScaleType() {
		return lthwdatai.HWSysMonTemperature_getMaxRegisterScale(m_cPtr);
	}
	
	/**
	 * Column 2 shows the min scale, column 3 the max scale, and every other column the current
	 * scale.
	 */
	public String getSMSDisplayUnitName(int idxColumn) {
		switch(idxColumn) {
		case 2:
			return getMinScaleDisplayName();
		case 3:
			return getMaxScaleDisplayName();
		default:
			return getScaleDisplayName();
		}
	}
	
	/**
	 * Any name other than CELSIUS or FAHRENHEIT, KELVIN included, maps to the Kelvin symbol.
	 */
	private String getDegreeDisplayName(String scaleName) {
		if (scaleName.equals(HardwareSysMonTemperature.CELSIUS)) {
			return DEGREE_C;
		}
		else  if (scaleName.equals(HardwareSysMonTemperature.FAHRENHEIT)) {
			return DEGREE_F;
		}
		else {
			return DEGREE_K;
		}
	}
	
	public boolean isCelsius() {
		return (getCurrentTempScaleName().equals(CELSIUS));
	}
	
	public boolean isFahrenheit() {
		return (getCurrentTempScaleName().equals(FAHRENHEIT));
	}
	
	public boolean isKelvin() {
		return (getCurrentTempScaleName().equals(KELVIN));
	}
	
	/**
	 * Reads the scale register through m_sysmon, so the monitor must be attached first.
	 */
	public String getCurrentTempScaleName() {
		return m_sysmon.getValue(getScaleType());
	}
	
	public String getScaleDisplayName() {
		return getDegreeDisplayName(getCurrentTempScaleName());
	}
	
	public String getMinScaleDisplayName() {
		String scaleName = m_sysmon.getValue(getMinScaleType());
		return getDegreeDisplayName(scaleName);
	}
	
	public String getMaxScaleDisplayName() {
		String scaleName = m_sysmon.getValue(getMaxScaleType());
		return getDegreeDisplayName(scaleName);
	}
	
	/**
	 * deltaType is the source scale letter and type the target letter. Any pair not listed, such
	 * as two equal letters, returns val unchanged.
	 */
	private double convertValue(char deltaType, char type, double val) {
		switch (deltaType) {
		case 'C':
			switch (type) {
			case 'F':
				return SysMonUtils.CelsiusToFahrenheit(val);
			case 'K':
				return SysMonUtils.CelsiusToKelvin(val);
			}
			break;
		case 'F':
			switch (type) {
			case 'C':
				return SysMonUtils.FahrenheitToCelsius(val);
			case 'K':
				return SysMonUtils.FahrenheitToKelvin(val);
			}
			break;
		case 'K':
			switch (type) {
			case 'C':
				return SysMonUtils.KelvinToCelsius(val);
			case 'F':
				return SysMonUtils.KelvinToFahrenheit(val);
			}
			break;
		}

		return val;
	}

	/**
	 * Any exception, including a failed parse of the register value, ends in VOLTAGE_NOT_SET.
	 */
	public double getMinDoubleVal() {
		HardwareSysMon sysmon = getSysMon();
		String s = sysmon.getValue(getMinPropertyName());
        try {
			double val = Double.parseDouble(s);
            // Index 1 of a symbol such as "°F" is its letter. So a min stored in F and shown
            // against a current C value becomes convertValue('F', 'C', val), which calls
            // FahrenheitToCelsius.
            char minType = getMinScaleDisplayName().charAt(1);
            char type = getScaleDisplayName().charAt(1);

            if (minType == type) {
            	return val;
            } else {
            	return convertValue(minType, type, val);
            }
		} catch (Exception e) {

		}

		return SysMonBaseChart.VOLTAGE_NOT_SET;
	}

	/**
	 * Works like getMinDoubleVal but uses the max register and its scale.
	 */
	public double getMaxDoubleVal() {
		HardwareSysMon sysmon = getSysMon();
		String s = sysmon.getValue(getMaxPropertyName());
        try {
			double val = Double.parseDouble(s);
            char maxType = getMaxScaleDisplayName().charAt(1);
            char type = getScaleDisplayName().charAt(1);

            if (maxType == type) {
            	return val;
            } else {
            	return convertValue(maxType, type, val);
            }
		} catch (Exception e) {

		}

		return SysMonBaseChart.VOLTAGE_NOT_SET;
	}

	@Override
	public boolean isTemperature() {
		return true;
	}
	
	public static final String CELSIUS = "CELSIUS";
    public static final String FAHRENHEIT = "FAHRENHEIT";
    public static final String KELVIN = "KELVIN";  

}
