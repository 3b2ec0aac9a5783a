package ui.dlg.timing;

import ui.data.timing.timingi;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

/**
 * Delay type enumeration.
 */
public enum DelayType
{
	/**
	 * Ids come from timingi when the enum is first loaded, so each entry matches the engine's
	 * value for that delay type.
	 */
	NONE ("none", timingi.get_DELAY_TYPE_NONE()),
	MIN ("min", timingi.get_DELAY_TYPE_MIN()),
	MAX ("max", timingi.get_DELAY_TYPE_MAX()),
	MIN_MAX ("min_max", timingi.get_DELAY_TYPE_MIN_MAX());
	
	DelayType(String text, int id) {
		m_text = text;
		m_id = id;
	}
	
	public String toString() { return m_text; }
	
	public int getID() { return m_id; }
	
	/**
	 * Creates a combo box containing delay type entries
	 */
	public static HComboBox createComboBox(HResource resource) {
		HComboBox combo = new HComboBox(resource);
		for (DelayType type: DelayType.values()) {
			combo.addItem(type);
		}

		// Index 0 is NONE, because entries are added in declaration order.
		combo.setSelectedIndex(0);
		combo.setEditable(false);
		return combo;
	}

	
	/**
	 * Gets the delay type enumeration entry given the id.
	 * @param id The id of the delay type in timingi.
	 */
	public static DelayType getDelayType(int id) {
		// An id matching no entry falls back to NONE rather than failing.
		if (id == MIN_MAX.m_id)
			return MIN_MAX;
		else if (id == MAX.m_id)
			return MAX;
		else if (id == MIN.m_id)
			return MIN;
		else
			return NONE;
	}
	
	/**
	 * Gets the delay type enumeration entry given the string value returned by a toString() call.
	 * @param name The enumeration string given by toString().
	 */
	public static DelayType getDelayType(String name) {
		// Matching is exact and case-sensitive; unknown text returns NONE, and a null name throws
		// NullPointerException.
		if (name.equals(MIN_MAX.m_text))
			return MIN_MAX;
		else if (name.equals(MAX.m_text))
			return MAX;
		else if (name.equals(MIN.m_text))
			return MIN; 
		else
			return NONE;
	}

	// Attributes
	private String  m_text;			// display text
	private int		m_id;			// timing engine id
}
