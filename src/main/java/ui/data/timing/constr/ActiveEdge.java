/*
 * Enumerates clock active-edge kinds whose integer ids come from the native constraint layer. It
 * translates between those ids, display text and combo-box entries: toActiveEdge maps a native id
 * back to a constant, toString and toActiveEdgeName produce labels, and the createComboBox
 * overloads fill a non-editable selector.
 */
package ui.data.timing.constr;

import java.util.Collection;

import ui.data.constr.tconstri;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HItemWrappedComboBox;

public enum ActiveEdge
{
	RISING_EDGE(tconstri.get_UBaseConstr_RISING_EDGE()),
	FALLING_EDGE(tconstri.get_UBaseConstr_FALLING_EDGE()),
	TRANSHI_EDGE(tconstri.get_UBaseConstr_TRANSHI_EDGE()),
	TRANSLO_EDGE(tconstri.get_UBaseConstr_TRANSLO_EDGE()),
	INVALID_EDGE(tconstri.get_UBaseConstr_INVALID_EDGE());
	/**
	 * Native id read from tconstri when each constant is created; it is the value passed to, and
	 * matched against, the native side.
	 */
	private int m_id;

	public int getId() {
		return m_id;
	}

	@Override
	public String toString()
	{
		// INVALID_EDGE is shown as "(any)" so a selector can offer it as the no-filter choice,
		// whereas toActiveEdgeName would return "" for it.
		if(this != INVALID_EDGE){
			return toActiveEdgeName(this);
		}
		return "(any)";
	}

	public static String toActiveEdgeName(ActiveEdge edge)
	{
		switch(edge) {
		case RISING_EDGE: 	
		case FALLING_EDGE:
		case TRANSHI_EDGE:
		case TRANSLO_EDGE:
			return tconstri.UBaseConstr_activeEdgeTypeToString(edge.m_id);
		default: return ""; 
		}
	}
		
	/**
	 * Checks the four real edges in order; any id matching none of them yields INVALID_EDGE rather
	 * than null.
	 */
	public static ActiveEdge toActiveEdge(int id)
	{
		if(id == RISING_EDGE.m_id) return RISING_EDGE;
		if(id==FALLING_EDGE.m_id) return FALLING_EDGE;
		if(id==TRANSHI_EDGE.m_id) return TRANSHI_EDGE;
		if(id==TRANSLO_EDGE.m_id) return TRANSLO_EDGE;
		return INVALID_EDGE;	
	}
	
	private ActiveEdge(int id) {
		m_id = id;
	}

	public static HItemWrappedComboBox createComboBox(HResource res)
	{
		HItemWrappedComboBox combo = new HItemWrappedComboBox(res);

		for (ActiveEdge value : ActiveEdge.values()) {
			combo.addItem(value);
		}
		
		// Starts on INVALID_EDGE, which renders as "(any)".
		combo.setSelectedItem(INVALID_EDGE);		
		combo.setEditable(false);
		return combo;
	}

	public static HItemWrappedComboBox createComboBox(Collection<ActiveEdge> list, ActiveEdge selectEdge, HResource res)
	{
		HItemWrappedComboBox combo = new HItemWrappedComboBox(res);

		for (ActiveEdge value : list) { 
			combo.addItem(value);
		}
		
		combo.setSelectedItem(selectEdge);		
		combo.setEditable(false);
		return combo;
	}
}
