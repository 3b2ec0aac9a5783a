/*
 * Defines three CDC severities, each with a display name, a normal icon and an icon for waived
 * items; CDCResults matches native severity strings against these names. toString returns the
 * name, so lists show for example "Critical".
 */
package ui.data.timing;

import ui.icon.HIcon;

// Enum to indicate severity for CDC paths

public enum CDCSeverity
{
	CRITICAL("Critical", HIcon.CRITICAL_WARNING, HIcon.HIDE_CRITICAL_WARNINGS),
	WARNING("Warning", HIcon.WARNING, HIcon.HIDE_WARNINGS),
	INFO("Info", HIcon.INFORMATION, HIcon.HIDE_INFO);
	
	private String 	m_name;
	private HIcon m_icon;
	private HIcon m_waivedIcon;

	private CDCSeverity(String name, HIcon icon, HIcon waivedIcon)
	{
		m_name = name;
		m_icon = icon;
		m_waivedIcon = waivedIcon;
	}
	
	public String getName()			{return m_name;}
	public HIcon getIcon()			{return m_icon;}
	public HIcon getWaivedIcon()	{return m_waivedIcon;}
	

	@Override
	public String toString() 
	{
		return getName();
	}
}
