/*
 * Reads one connection option of a board interface, such as an IP instance with its bus
 * interfaces, from the engine, and tells whether two options match.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsb.rsbenginei;

public class RSBBITabInterfaceAttr extends ThinWrapper {

	public RSBBITabInterfaceAttr(long cPtr) {
		super(cPtr);
	}

	public String getInstName() {
		return rsbenginei.RSBBITabInterfaceAttr_getInstName(m_cPtr);
	}

	public String getVLNV() {
		return rsbenginei.RSBBITabInterfaceAttr_getVLNV(m_cPtr);
	}

	public String getIpName() {
		return rsbenginei.RSBBITabInterfaceAttr_getIpName(m_cPtr);
	}

	public StringVector getBusIfs() {
		return new StringVector(rsbenginei.RSBBITabInterfaceAttr_getBusIfs(m_cPtr), true);
	}

	public String getFullName() {
		return rsbenginei.RSBBITabInterfaceAttr_getFullName(m_cPtr);
	}
	
	public String getPhysicalPort(String busIntfName) {
		return rsbenginei.RSBBITabInterfaceAttr_getPhysicalPort(m_cPtr, busIntfName);
	}
	
	public String getDefaultSelectedBusIf() {
		return rsbenginei.RSBBITabInterfaceAttr_getDefaultSelectedBusIf(m_cPtr);
	}

	/**
	 * A non-empty full name on the argument decides alone: equal full names match and anything
	 * else does not, even with equal VLNVs; only a null or empty full name falls back to comparing
	 * VLNVs.
	 */
	public boolean matches(RSBBITabInterfaceAttr option) {
		String fullName = option.getFullName();
		String vlnv = option.getVLNV();
		if (fullName != null && fullName.length() > 0) {
			if (fullName.equals(getFullName())) return true;
		} else {
			if (vlnv.equals(getVLNV())) return true;
		}
		return false;
	}
	
}
