package ui.frank.model.flexml;

/**
 * One property of an ML graph object: a name (dots separate nested groups, e.g.
 * "tensor.shape"), its value (a String, Double or Boolean) and the class the tables sort it by.
 * Properties whose names start with '_' are for debugging and hidden.
 */
public class FlexmlProperty {

	private final String m_name;
	private final Object m_value;

	public FlexmlProperty(String name, Object value) {
		m_name = name;
		m_value = value;
	}

	public String getName() {
		return m_name;
	}

	public Object getValue() {
		return m_value;
	}

	/** The class of the value; String when there is none. */
	public Class<?> getClazz() {
		// A null value reports String, so tables sort it as text.
		return m_value != null ? m_value.getClass() : String.class;
	}

	public String getTooltip() {
		// The tooltip is just the full name, e.g. "tensor.shape".
		return m_name;
	}

	public boolean isHidden() {
		// E.g. "_debug" is hidden; a name must not be null here.
		return m_name.startsWith("_");
	}
}
