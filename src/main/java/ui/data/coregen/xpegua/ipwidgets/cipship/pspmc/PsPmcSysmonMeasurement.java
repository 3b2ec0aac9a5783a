package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.util.HashMap;
import java.util.Map;

/**
 * One internal supply measurement of the system monitor: its name and its attribute values
 * (enable, averaging, alarm, ADC mode, thresholds, description), kept as the host writes them.
 */
public class PsPmcSysmonMeasurement {
	public static final String ENABLE = "enable";
	public static final String AVG_ENABLE = "avg_enable";
	public static final String ALARM_ENABLE = "alarm_enable";
	public static final String ADC_MODE = "adc_mode";
	public static final String TH_LOW = "th_low";
	public static final String TH_HIGH = "th_high";
	public static final String DESCIPTION = "description";

	private final String m_name;
	private final Map<String, String> m_attributes = new HashMap<String, String>();

	public PsPmcSysmonMeasurement(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Attribute names are matched ignoring case.
	 */
	public void setAttributeValue(String attribute, String value) {
		// Keys are stored lower-cased, so "Enable" and "enable" share one entry and the later
		// write wins.
		m_attributes.put(attribute.toLowerCase(), value);
	}

	/**
	 * The attribute's value, or "" when it was never set.
	 */
	public String getAttributeValue(String attribute) {
		String value = m_attributes.get(attribute.toLowerCase());
		// An unset attribute reads as "", so the getters below never return null.
		return (value != null) ? value : "";
	}

	public String getEnable() {
		return getAttributeValue(ENABLE);
	}

	public void setEnable(String value) {
		setAttributeValue(ENABLE, value);
	}

	public String getAvgEnable() {
		return getAttributeValue(AVG_ENABLE);
	}

	public String getAlarmEnable() {
		return getAttributeValue(ALARM_ENABLE);
	}

	public String getADCMode() {
		return getAttributeValue(ADC_MODE);
	}

	public String getThLow() {
		return getAttributeValue(TH_LOW);
	}

	public String getThHigh() {
		return getAttributeValue(TH_HIGH);
	}

	public boolean isEnabled() {
		// Only "1" or "true" in any case counts as enabled; "", "0" or "yes" do not.
		return "1".equals(getEnable()) || "true".equalsIgnoreCase(getEnable());
	}

	/**
	 * "" when the lower threshold is a number below the upper one, else the error text.
	 */
	public String validateThresholdLowRange(String low, String high) {
		return validateRange(low, high, "Lower threshold");
	}

	/**
	 * "" when the upper threshold is a number above the lower one, else the error text.
	 */
	public String validateThresholdHighRange(String low, String high) {
		return validateRange(low, high, "Upper threshold");
	}

	/**
	 * Both validators run the same check; the label only changes the not-a-number message.
	 */
	private static String validateRange(String low, String high, String what) {
		double lowValue;
		double highValue;
		try {
			lowValue = Double.parseDouble(low.trim());
			highValue = Double.parseDouble(high.trim());
		} catch (NumberFormatException | NullPointerException e) {
			// A null or unparsable bound on either side, e.g. "abc", yields this message, even
			// when only the other bound is bad.
			return what + " must be a number";
		}
		// Equal bounds fail: 1.0 and 1.0 give the ordering error.
		if (lowValue >= highValue) {
			return "Lower threshold (" + low.trim() + ") must be less than upper threshold (" + high.trim() + ")";
		}
		return "";
	}
}
