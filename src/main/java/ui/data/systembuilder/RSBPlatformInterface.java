package ui.data.systembuilder;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.OptGroup;

/**
 * This class represents a platform interface.
 * 
 */
public class RSBPlatformInterface implements Selectable {
	private RSBBlock m_blk; // block this interface belongs to
	private RSBExternalPort m_port; // port this interface belongs to
	private String m_name; // interface name  
	private RSBPlatformIntfType m_type; // interface type
	private boolean m_isEnabled; // is enabled flag 
	private boolean m_isVisible; // is visible flag 
	private OptGroup m_optGrp; // options group of options related to this interface in IP level 

	/**
	 * Constructor
	 * @param blk		block
	 * @param name		interface name
	 * @param typ		interface type
	 * @param isEnabled	enabled flag
	 * @param isVisible	visible flag
	 * @param optGrp	options group
	 */
	public RSBPlatformInterface(RSBBlock blk, String name, RSBPlatformIntfType typ, boolean isEnabled, boolean isVisible, OptGroup optGrp) {
		m_name = name;
		m_blk = blk;
		m_type = typ;
		m_isEnabled = isEnabled;
		m_isVisible = isVisible;
		m_optGrp = optGrp;
	}
	
	/**
	 * Constructor
	 * @param port		port
	 * @param typ		interface type
	 * @param isEnabled	enabled flag
	 * @param optGrp	options group
	 */
	public RSBPlatformInterface(RSBExternalPort port, RSBPlatformIntfType typ, boolean isEnabled, OptGroup optGrp) 
	{
		// A port-based interface has no block, so m_blk stays null; getBlock then returns null.
		m_name = port.getName();
		m_port = port;
		m_port = port;
		m_type = typ;
		m_isEnabled = isEnabled;
		// Port-based interfaces are always visible.
		m_isVisible = true;
		m_optGrp = optGrp;
	}
	
	/**
	 * Returns parent block or null
	 * @return parent block or null
	 */
	public RSBBlock getBlock() {
		return m_blk;
	}
	
	/**
	 * Returns parent port or null
	 * @return parent port or null
	 */
	public RSBExternalPort getPort() {
		return m_port;
	}
	
	/**
	 * Returns the enabled flag 
	 * @return enabled flag 
	 */
	public boolean isEnabled() {
		return m_isEnabled;
	}
	
	/**
	 * Set the enabled flag 
	 * @param enabled flag 
	 */
	public void setEnabled(boolean enabled) {
		m_isEnabled = enabled;
	}
	
	/**
	 * Returns the visible flag 
	 * @return visible flag 
	 */
	public boolean isVisible() {
		return m_isVisible;
	}
	
	/**
	 * Returns the interface type 
	 * @return interface type 
	 */
	public RSBPlatformIntfType getType() {
		return m_type;
	}

	/**
	 * Returns option group of options associated with this interface in IP  
	 * @return option group of options associated with this interface in IP 
	 */
	public OptGroup getOptions() {
		return m_optGrp;
	}
	
	public String getSelectableName(Object contextObj) {
		return m_name;
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_PLATFORM_INTERFACE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public int hashCode() {
		// A block-based interface with a null block would throw NullPointerException here.
		if (m_port != null)
			return m_port.hashCode();
		else
			return m_blk.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof RSBPlatformInterface) {
			RSBPlatformInterface intf = (RSBPlatformInterface) obj;
			// Equal when the names match and either the blocks match or the ports match.
			return (m_name.equals(intf.getName())) && ((m_blk != null && m_blk.equals(intf.getBlock())) 
					|| (m_port != null && m_port.equals(intf.getPort())));
		}
		// Non-interface objects fall back to identity equality.
		return super.equals(obj);
	}

}
