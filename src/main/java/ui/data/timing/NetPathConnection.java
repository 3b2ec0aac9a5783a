/*
 * Wraps one driver-to-load connection of a NetPath, naming its ends by site where the C side gives
 * one and computing its slack against the owning path's required time.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.data.device.site.Site;

/**
 * Wrapper class
 */

public class NetPathConnection extends ThinWrapper {
	private NetPath m_netPath;

	public NetPathConnection(NetPath netpath, long cPointer) {
		super(cPointer);
		// Kept so getSlack can read the owning path's required time.
		m_netPath = netpath;
	}

	public NetPath getNetPath() {
		return m_netPath;
	}

	public Site getDriverSite() {
		long ptr = timingi.NetPathElement_getDriver(m_cPtr);
		if (ptr == 0)
			return null;
		return new Site(ptr);
	}

	public Site getLoadSite() {
		long ptr = timingi.NetPathElement_getLoad(m_cPtr);
		if (ptr == 0)
			return null;
		return new Site(ptr);
	}

	public String getDriverName() {
		Site site = getDriverSite();
		if (site != null)
			return site.getName();
		// With no driver site, the name comes from the C side as text.
		return timingi.NetPathElement_getDriverName(m_cPtr);
	}

	public String getLoadName() {
		Site load = getLoadSite();
		if (load != null)
			return load.getName();
		return timingi.NetPathElement_getLoadName(m_cPtr);
	}

	public Float getDelay() {
		return timingi.NetPathElement_getDelayFloat(m_cPtr);
	}

	public boolean hasSkew() {
		return timingi.NetPathElement_hasSkew(m_cPtr);
	}

	public Float getSkew() {
		return hasSkew() ? timingi.NetPathElement_getSkew(m_cPtr) : null;
	}

	public Float getSlack() {
		Float required = getNetPath().getRequiredTime();
		// Skew replaces delay when present: required 5.0 with delay 3.2 and no skew gives slack
		// 1.8.
		return hasSkew() ? required - getSkew() : required - getDelay(); 
	}
}
