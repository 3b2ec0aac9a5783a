package ui.data.labtools;

import java.io.File;

import ui.data.chipscope.DebugProbeManager;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

/**
 * Thin wrapper over the native hardware session manager; the directory helpers all work under
 * "<top dir>/hw_1".
 */
public class HardwareSessionMgr extends ThinWrapper {

	public HardwareSessionMgr (long cPtr) {
		super(cPtr);
	}
	
	public DebugProbeManager getDebugProbeManager() {
		long cPtr =  lthwdatai.HWSessionManager_getProbeManager(m_cPtr);
		// Zero from native means no probe manager, reported as null.
		return cPtr != 0 ? new DebugProbeManager (cPtr) : null;
	}
	
	public static boolean isHwSessionOpened() {
		return lthwdatai.HWSessionManager_isHwSessionOpened();
	}
	
	public static void setClosingFlag(boolean val) {
		lthwdatai.HWSessionManager_setClosingFlag(val);
	}
	
	public HardwareWaveManager getWaveManager() {
		
		HardwareWaveManager waveManager = null;
		
		// The empty string is passed through unchanged as the second native argument.
		long cPtr = lthwdatai.HWSessionManager_getWaveManager(m_cPtr, "");
		if (cPtr != 0) {
			waveManager = new HardwareWaveManager (cPtr);
		}
		
		return waveManager;
	}
	
	/**
	 * Falls back to the hardware top directory without "/hw_1" when there is no wave manager or
	 * its path is empty.
	 */
	public String getLastZipArchiveFile() {
		String zipPath = "";
		HardwareWaveManager waveManager = getWaveManager();
		if (waveManager != null) {
			zipPath = waveManager.getLastZipArchivePath();
		}
		// If no zip-archive is available, then return hardware top directory.
		if (Strings.isEmpty(zipPath)) {
			zipPath = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr);
		}
		return zipPath;
	}

	/** 
	 * Return the zip-archive, if any, used by the named ILA.
	 */
	public String getZipArchivePathofIla (String ilaName) {
		
		String zipPath = "";
		HardwareWaveManager waveManager = getWaveManager();
		
		// The lookup is skipped for an invalid name, so the top-directory fallback below is used
		// instead.
		if (waveManager != null && Strings.isValid(ilaName)) {
			zipPath = waveManager.getZipArchivePathofIla(ilaName);
		}
		// If no zip archive is known to be associated with 'ilaName',
		// then return the hardware top directory.
		if (Strings.isEmpty(zipPath)) {
			zipPath = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr);
		}
		return zipPath;
	}

	// Case-insensitive comparison of 'dir' with the "hw_1" directory under the hardware top directory.
	//
	public boolean isHwTopDir(String dir) {
		String topDir = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr) + "/hw_1";
		// Returns false for any dir that differs, including a trailing slash or another separator.
		return 0 == topDir.compareToIgnoreCase(dir);
	}
	
	// Returns the per-device dashboard directory, creating it if needed; "." on failure.
	//
	public String getDashboardDir(HardwareDevice device) {
		if (device == null) {
			return ".";
		}
		
		boolean okay = true;
		
		String topDir = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr) + "/hw_1";
		// The device name is lowercased, so devices whose names differ only in case share one
		// directory.
		File deviceDir = new File(topDir + "/" + device.getName().toLowerCase());
		if (!deviceDir.exists()) {
			// mkdir creates only one level, so this fails if "hw_1" does not exist yet;
			// getLabtoolsTopDir uses mkdirs for that.
			okay = deviceDir.mkdir();
		}
		
		if (!okay) {
			return ".";  // TODO: Log this error
		}

		File dbdir = new File(deviceDir.getAbsolutePath() + "/dashboard");
		if (!dbdir.exists()) {
			okay = dbdir.mkdir();
		}
		
		// "." is the relative current directory, returned whenever either level could not be
		// created.
		return okay ? dbdir.getAbsolutePath() : ".";
	}
	
	public String getLayoutDir() {
		boolean okay = true;
		
		String topDir = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr) + "/hw_1";
		File layoutDir = new File(topDir + "/layout");
		if (!layoutDir.exists()) {
			// Single-level mkdir; needs "hw_1" to exist already.
			okay = layoutDir.mkdir();
		}
		
		return okay ? layoutDir.getAbsolutePath() : ".";
	}
	
	public String getLabtoolsTopDir() {
		boolean okay = true;
		String topDir = lthwdatai.HWSessionManager_getHWTopDir(m_cPtr) + "/hw_1";
		File fTopDir = new File(topDir);
		if (!fTopDir.exists()) {
			// mkdirs creates every missing parent, unlike the other helpers here.
			okay = fTopDir.mkdirs();
		}		
		return okay ? fTopDir.getAbsolutePath() : ".";
	}
}
