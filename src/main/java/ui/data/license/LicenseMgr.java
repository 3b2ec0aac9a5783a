/*
 * Gives the application one Java handle on the global native license manager and answers licensing
 * questions through it, building a fresh Feature wrapper on each lookup.
 */
package ui.data.license;

import ui.data.common.ThinWrapper;
import ui.utils.HSystem;

public class LicenseMgr extends ThinWrapper { 
	private static LicenseMgr ms_licenseMgr;
	
	private LicenseMgr(long cPtr) {
		super(cPtr);
	}


	/**
	 * The first call wraps the global native pointer; later calls return the cached wrapper
	 * without asking native code again.
	 */
	public static LicenseMgr sharedInstance() {
		if (ms_licenseMgr != null)
			return ms_licenseMgr;
		long cPtr = license.LicenseMgr_getGlobal();
		ms_licenseMgr = new LicenseMgr(cPtr);
		return ms_licenseMgr;
	}
	
	public void refreshAll() {
		license.LicenseMgr_refreshAll(m_cPtr);
	}

	public Feature getAppFeature() {
		long cPtr = license.LicenseMgr_getAppFeature(m_cPtr);
		return new Feature(cPtr);
	}
	
	public boolean isLicensed() {
		// A debug-licensed system reports licensed without querying the application feature.
		if (HSystem.isDebugLicensed())
			return true;
		return getAppFeature().isLicensed();
	}
	
	public boolean isFeatureLicenseAvailable(String code) {
		long elemPtr = license.LicenseMgr_getFeature(m_cPtr, code, false);
		// A zero pointer means no feature matched the code, so the answer is false and no wrapper
		// is built.
		if (elemPtr != 0) {
			return new Feature(elemPtr).isLicenseAvailable();			
		}
		
		return false;
	}

}
