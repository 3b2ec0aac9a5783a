/*
 * Owns a native license configuration manager created on construction; deleteCObject frees it, and
 * launch passes the mode flag to the native object.
 */
package ui.data.license;

import ui.data.common.Wrapper;

public class LicenseConfigMgr extends Wrapper {

	
	public LicenseConfigMgr() {
		super(license.new_HLXLCMgr(), true);
	}
	
	@Override
	public void deleteCObject() {
		license.delete_HLXLCMgr(m_cPtr);
	}

	public boolean launch(boolean manageMode) {
		return license.HLXLCMgr_launch(m_cPtr, manageMode);
	}

}
