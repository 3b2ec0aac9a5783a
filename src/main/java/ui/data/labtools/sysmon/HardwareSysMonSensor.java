/*
 * Wraps one native system monitor sensor. Its register names (last, min and max) come from native
 * code, but its values are read through the owning HardwareSysMon, which is set by the constructor
 * or by setSysMon. SMSType maps the native integer sensor type to a caption, and isTemperature
 * uses it to pick out the two temperature types. The min and max getters parse register values to
 * double and fall back to SysMonBaseChart.VOLTAGE_NOT_SET; HardwareSysMonTemperature overrides
 * them to convert between scales.
 */
package ui.data.labtools.sysmon;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.labtools.lthwdatai;
import ui.utils.Strings;
import ui.views.labtools.sysmon.SysMonBaseChart;

public class HardwareSysMonSensor extends ThinWrapper implements Selectable {

	/**
	 * Each constant's idx equals its ordinal, which getType relies on; two constants share the
	 * caption Temperature.
	 */
	public static enum SMSType {
		
		TEMPERATURE("Temperature", 0),
		ONCHIP_VOLTAGE("OnChipVoltage", 1),
		VOLTAGE("Voltage", 2),
		HEX("Hex", 3),
		DECIMAL("Decimal", 4),
		BINARY("Binary", 5),
		TEMPERATURE2("Temperature", 6);
		
		private SMSType(String s, int idx) {
			m_idx = idx;
			m_caption = s;
		}
		
		public int getIndex() { 
			return m_idx; 
		}
		
		public String getCaption() {
			return m_caption;
		}
		
		public String toString() {
			return getCaption();
		}
		
		/**
		 * Indexes values() directly, so idx 6 gives TEMPERATURE2, and any index outside 0 to 6
		 * throws ArrayIndexOutOfBoundsException.
		 */
		public static SMSType getType(int idx) {
	        return SMSType.values()[idx];
	    }
		
		private int m_idx;
		private String m_caption;
	}
	
	public HardwareSysMonSensor(long cPtr) {
		super(cPtr);
	}
	
	public HardwareSysMonSensor(long cPtr, HardwareSysMon sysmon) {
		super(cPtr);
		m_sysmon = sysmon;
	}
	
	public String getSysMonSensorName() {
		return lthwdatai.HWSysMonSensor_getLastRegister(m_cPtr);
	}
	
	public void setSysMon(HardwareSysMon sysmon) {
		m_sysmon = sysmon;
	}
	
	public HardwareSysMon getSysMon() {
		return m_sysmon;
	}
	
	public String getMinPropertyName() {
		return lthwdatai.HWSysMonSensor_getMinRegister(m_cPtr);
	}
	
	public String getMaxPropertyName() {
		return lthwdatai.HWSysMonSensor_getMaxRegister(m_cPtr);
	}
	
	@Override
	public String getName() {
		return getSysMonSensorName();
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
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
	
	public int getSensorType() {
		return lthwdatai.HWSysMonSensor_getType(m_cPtr);
	}
	
	/**
	 * Reads the last-value register through the owning monitor, so m_sysmon must be set first.
	 */
	public String getCurrentValue() {
		HardwareSysMon sysmon = getSysMon();
		return sysmon.getValue(getSysMonSensorName());
	}
	
	public String getMinValue() {
		HardwareSysMon sysmon = getSysMon();
		return sysmon.getValue(getMinPropertyName());
	}

	/**
	 * A value that fails Strings.isValid or does not parse as a double returns VOLTAGE_NOT_SET
	 * instead of throwing.
	 */
	public double getMinDoubleVal() {
		HardwareSysMon sysmon = getSysMon();
		String s = sysmon.getValue(getMinPropertyName());
		if (Strings.isValid(s)) {
			try {
				return Double.parseDouble(s);
			} catch (Exception e) {

			}
		}

		return SysMonBaseChart.VOLTAGE_NOT_SET;
	}

	public String getMaxValue() {
		HardwareSysMon sysmon = getSysMon();
		return sysmon.getValue(getMaxPropertyName());
	}
	
	public double getMaxDoubleVal() {
		HardwareSysMon sysmon = getSysMon();
		String s = sysmon.getValue(getMaxPropertyName());
		if (Strings.isValid(s)) {
			try {
				return Double.parseDouble(s);
			} catch (Exception e) {

			}
		}

		return SysMonBaseChart.VOLTAGE_NOT_SET;
	}
	
	/**
	 * Ignores the column index and always reports volts; the temperature subclass picks the unit
	 * per column.
	 */
	public String getSMSDisplayUnitName(int idxColumn) {
		return VOLTAGE;
	}
	
	public boolean isTemperature() {
		int type = getSensorType();
		return (SMSType.getType(type) == SMSType.TEMPERATURE || SMSType.getType(type) == SMSType.TEMPERATURE2);
	}
	
	public boolean isSensorControlledByEnableAllAuxiliaryChannels() {
		if (m_sysmon != null) {
			return lthwdatai.HWSysMon_isSensorControlledByEnableAllAuxiliaryChannels(m_sysmon.getCPtr(), m_cPtr);
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Set by the two-argument constructor or by setSysMon, and null until then.
	 */
	protected HardwareSysMon 	m_sysmon;
	
	public static String DEGREE_F = "\u00b0F";
    public static String DEGREE_C = "\u00b0C";
    public static String DEGREE_K = "\u00b0K";
    public static String VOLTAGE = "V";
}
