/*
 * Holds one master's name and subsystem type as a selectable item in the master selection table.
 * Name lookups return the master name.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.data.Selectable;
import ui.data.SelectableType;

public class MasterSelectionData implements Selectable, Comparable {

	String m_cell;
	String m_ssType;
	
	public MasterSelectionData(String name, String sstype)
	{
		m_cell = name;
		m_ssType = sstype;
	}

	@Override
	public int compareTo(Object arg0) {
		return 0;
	}

	/**
	 * The argument is ignored.
	 */
	public String getSelectableName(Object obj) {
		return m_cell;
	}

	@Override
	public SelectableType getObjectType() {
		return null;
	}

	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public String getInfo(boolean obj) {
		return null;
	}
	
	@Override
	public String getName()
	{
		return m_cell;
	}

	public String getSStype()
	{
		return m_ssType;
	}
}
