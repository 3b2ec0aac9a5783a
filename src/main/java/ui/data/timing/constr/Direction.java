/*
 * Port direction choices with fixed text and integer ids, convertible from either form and offered
 * in a non-editable combo box that defaults to "(any)".
 */
package ui.data.timing.constr;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public enum Direction
{
	IN("in", 0),
	OUT("out", 1),
	INOUT("inout", 2),
	/**
	 * The ids equal the declaration order, and createComboBox relies on that.
	 */
	ANY("(any)", 3);

	private String m_text;

	private int m_id;

	private Direction(String text, int id)
	{
		m_text = text;
		m_id = id;
	}

	@Override
	public String toString()
	{
		return m_text;
	}

	public int getID()
	{
		return m_id;
	}

	public static HComboBox createComboBox(HResource res)
	{
		HComboBox combo = new HComboBox(res);

		for (Direction value : values()) {
			combo.addItem(value);
		}

		// values() adds constants in declaration order, so index 3 is ANY; reordering the
		// constants or changing their ids would select a different entry.
		combo.setSelectedIndex(ANY.getID());
		combo.setEditable(false);
		return combo;
	}

	/**
	 * Returns null for any id outside 0 to 3.
	 */
	public static Direction getDirection(int id) {
		if(id == IN.m_id) return IN;
		if(id == OUT.m_id) return OUT;
		if(id == INOUT.m_id) return INOUT;
		if(id == ANY.m_id) return ANY;
		
		return null;
	}
	
	/**
	 * Matches the exact display text, so "(any)" gives ANY. Unknown text gives null, and a null
	 * name throws NullPointerException.
	 */
	public static Direction getDirection(String name) {
		if(name.equals(IN.m_text)) return IN;
		if(name.equals(OUT.m_text)) return OUT;
		if(name.equals(INOUT.m_text)) return INOUT;
		if(name.equals(ANY.m_text)) return ANY;
		
		return null;
	}
	
}
