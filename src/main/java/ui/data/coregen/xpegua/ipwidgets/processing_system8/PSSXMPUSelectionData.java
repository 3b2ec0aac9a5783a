/*
 * Holds a selectable master entry as a cell name plus subsystem type, and both getName and
 * getSelectableName return that cell name.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.data.Selectable;
import ui.data.SelectableType;

public class PSSXMPUSelectionData implements Selectable, Comparable
{
	String m_cell;
	String m_ssType;

	public PSSXMPUSelectionData(String cell,String ssType)
	{
		m_cell = cell;
		m_ssType = ssType;
	}
	public int compareTo(Object o)
	{
		// Reports every pair as equal, so a stable sort keeps their order.
		return 0;
	}

	public String getSelectableName(Object contextObj)
	{
		return m_cell;
	}

	public SelectableType getObjectType()
	{
		return null;
	}

	public String getTypeName()
	{
		return null;
	}

	public String getInfo(boolean html)
	{
		return null;
	}

	public String getName()
	{
		return m_cell;
	}
	
	public String getSStype()
	{
		return m_ssType;
	}
}
