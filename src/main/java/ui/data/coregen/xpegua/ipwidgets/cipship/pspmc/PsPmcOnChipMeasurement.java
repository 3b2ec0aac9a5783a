package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

/**
 * One on-chip supply measurement of the system monitor: its display name and the names of the
 * parameters that hold its settings (SMON_MEAS&lt;i&gt;_ENABLE and the like).
 */
public class PsPmcOnChipMeasurement {
	private final String m_name;
	private final String m_paramPrefix;
	private final String m_supplyNum;

	/**
	 * @param name        the measurement's name, as shown in the table
	 * @param paramPrefix the prefix of its parameters, e.g. SMON_MEAS3
	 * @param supplyNum   the name of its supply number parameter, or "" when it has none
	 */
	public PsPmcOnChipMeasurement(String name, String paramPrefix, String supplyNum) {
		m_name = name;
		m_paramPrefix = paramPrefix;
		m_supplyNum = supplyNum;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * The parameter names are built from the prefix. For SMON_MEAS3 this gives SMON_MEAS3_ENABLE,
	 * and the getters below give SMON_MEAS3_AVERAGE_EN, _ALARM_EN, _MODE, _ALARM_LOWER and
	 * _ALARM_UPPER.
	 */
	public String getEnable() {
		return m_paramPrefix + "_ENABLE";
	}

	public String getAvgEnable() {
		return m_paramPrefix + "_AVERAGE_EN";
	}

	public String getAlarmEnable() {
		return m_paramPrefix + "_ALARM_EN";
	}

	public String getADCMode() {
		return m_paramPrefix + "_MODE";
	}

	public String getThLow() {
		return m_paramPrefix + "_ALARM_LOWER";
	}

	public String getThHigh() {
		return m_paramPrefix + "_ALARM_UPPER";
	}

	/**
	 * Already the full parameter name, not a suffix. It is "" when the measurement has none, so
	 * check it before use.
	 */
	public String getSupplyNum() {
		return m_supplyNum;
	}
}
