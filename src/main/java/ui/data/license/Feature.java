/*
 * Exposes one native license feature through its pointer: each getter passes m_cPtr to a license
 * native call and returns the answer unchanged, with no state kept on the Java side.
 */
package ui.data.license;

import ui.data.common.ThinWrapper;

public class Feature extends ThinWrapper {

	public Feature(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return license.HLFeature_getName(m_cPtr);
	}

	public boolean isLicensed() {
		return license.HLFeature_isLicensed(m_cPtr);
	}
	
	public boolean isLicenseAvailable() {
		return license.HLFeature_isLicenseAvailable(m_cPtr);
	}

	public int daysLeft() {
		return license.HLFeature_daysLeft(m_cPtr);
	}
}
