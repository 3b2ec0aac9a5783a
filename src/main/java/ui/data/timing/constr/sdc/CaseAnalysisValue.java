/*
 * Case-analysis values, each with an id and a display name. They are parsed leniently from text or
 * id and offered in a combo box preselected on the default value ONE.
 */
package ui.data.timing.constr.sdc;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HItemWrappedComboBox;

public enum CaseAnalysisValue
{
	ZERO(0, "0"),
	ONE(1, "1"),
	RISE(2, "rising"),
	FALL(3, "falling");

	private int m_id;
	private String m_name;
	
	private CaseAnalysisValue(int index, String name)
	{
		m_id = index;
		m_name = name;
	}

    @Override
    public String toString()
    {
    	return m_name;
    }
    
	public int getId()
	{
		return m_id;
	}
	
	public static CaseAnalysisValue toValue(String str)
	{
		// A null string gives null. "0", "falling" and "rising" map to their constants, and every
		// other string, such as "1" or "high", falls through to ONE.
		if(str == null) return null ;

		if(str.equals(ZERO.m_name)) return ZERO;
		if(str.equals(FALL.m_name)) return FALL;
		if(str.equals(RISE.m_name)) return RISE;
		return ONE;
	}

	/**
	 * Any id other than 0, 2 or 3 likewise gives ONE, so toValue(7) returns ONE.
	 */
	public static CaseAnalysisValue toValue(int id)
	{
		if(id == ZERO.m_id) return ZERO;
		if(id == FALL.m_id) return FALL;
		if(id == RISE.m_id) return RISE;
		return ONE;
	}
	
	public static HComboBox createComboBox(HResource res)
	{
		// Built as the item-wrapped subtype but returned as HComboBox.
		HItemWrappedComboBox combo = new HItemWrappedComboBox(res);

		for (CaseAnalysisValue values : CaseAnalysisValue.values()) {
			combo.addItem(values);
		}

		initComboBox(combo);
		combo.setEditable(false);
		return combo;
	}

	public static void initComboBox(HComboBox combo)
	{
		// Does nothing for a null combo; otherwise it selects getDefault.
		if(combo != null) {
			combo.setSelectedItem(getDefault());
		}
	}

	public static CaseAnalysisValue getDefault() {
		return ONE;
	}
}
