package ui.frank.model.guidance;

/**
 * The threshold of a guidance rule: its default and current value and what values it takes. A
 * threshold of one object (e.g. a compute unit) carries the object's name and is kept under the
 * key "RULE:object"; the rule's own threshold has no name and is kept under its id.
 */
public class GuidanceThreshold {

	/** The kind of value; the edit dialog offers a spinner, a text field or a true/false choice. */
	public enum TYPE {
		INTEGER,
		FLOAT,
		BOOLEAN,
		STRING
	}

	private final String m_id;
	private String m_name;
	private final TYPE m_type;
	private final String m_defaultValue;
	private String m_currentValue;
	private final String m_min;
	private final String m_max;
	private final String m_units;
	private final boolean m_isUserModifiable;

	/**
	 * min, max and units are "" when the rule has none; the current value starts as the default.
	 */
	public GuidanceThreshold(String id, String name, TYPE type, String defaultValue, String min, String max,
			String units, boolean isUserModifiable) {
		m_id = id;
		m_name = name != null ? name : "";
		// A null type is treated as STRING.
		m_type = type != null ? type : TYPE.STRING;
		m_defaultValue = defaultValue != null ? defaultValue : "";
		// Every threshold starts at its default; getCurrentValue is never null until
		// setCurrentValue is given null.
		m_currentValue = m_defaultValue;
		m_min = min != null ? min : "";
		m_max = max != null ? max : "";
		m_units = units != null ? units : "";
		m_isUserModifiable = isUserModifiable;
	}

	/** A copy, e.g. of a rule's default threshold to be changed for one object. */
	public GuidanceThreshold(GuidanceThreshold other) {
		this(other.m_id, other.m_name, other.m_type, other.m_defaultValue, other.m_min, other.m_max, other.m_units,
				other.m_isUserModifiable);
		// Set after the chained constructor, which would otherwise reset the copy to the default
		// and lose a value the user changed.
		m_currentValue = other.m_currentValue;
	}

	public String getId() {
		return m_id;
	}

	/** The key the threshold is kept under: the id, or "id:name" for an object's threshold. */
	public String getKey() {
		// For example, id "RULE" with name "cu_1" gives "RULE:cu_1", and with no name gives
		// "RULE".
		return m_name.isEmpty() ? m_id : m_id + ":" + m_name;
	}

	/**
	 * This changes getKey, so a threshold kept under its old key has to be stored again under the
	 * new one.
	 */
	public void setName(String name) {
		m_name = name != null ? name : "";
	}

	public TYPE getType() {
		return m_type;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}

	public String getCurrentValue() {
		return m_currentValue;
	}

	/**
	 * Unlike the constructor's fields, the value is stored as given, with no conversion of null to
	 * "".
	 */
	public void setCurrentValue(String value) {
		m_currentValue = value;
	}

	public String getMin() {
		return m_min;
	}

	public String getMax() {
		return m_max;
	}

	public boolean hasRange() {
		// One bound alone is enough, so a range can be open at either end.
		return !m_min.isEmpty() || !m_max.isEmpty();
	}

	public String getUnits() {
		return m_units;
	}

	public boolean isUserModifiable() {
		return m_isUserModifiable;
	}
}
