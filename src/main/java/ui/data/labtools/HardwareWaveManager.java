package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;

/**
 * This class represents an object that manages ILA waveform capture data,
 * including the zip-archives it is saved in.
 */
public class HardwareWaveManager extends ThinWrapper {

	public HardwareWaveManager (long cPtr) {
		super(cPtr);
	}
	
	public HardwareWaveData getWaveData (String name) {
		
		HardwareWaveData waveData = null;
		
		long cPtr = lthwdatai.HWWaveManager_getWave(m_cPtr, name);
		// Zero means no wave with that name, reported as null.
		if (cPtr != 0) {
			waveData = new HardwareWaveData (cPtr);
		}
		
		return waveData;
	}
	
	public ArrayList<HardwareWaveData> getWaveData() {
		ArrayList<HardwareWaveData> arr = new ArrayList<>();
		
		// The enhanced for loop requires the iterator type to be Iterable; this relies on the
		// guarded base providing that.
		for( HardwareWaveData data : createIter()) {
			arr.add(data);
		}
		
		return arr;
	}
	
	public ArrayList<String> getWaveDataNamesForIlas() {
		ArrayList<String> arr = new ArrayList<>();
		
		for( HardwareWaveData data : createIter()) {
			// Only waves that resolve to an ILA through the hardware manager are kept; the others
			// are skipped.
			if (HardwareManager.getHardwareIlaFromWaveData(data.getName()) != null) {
				arr.add(data.getName());
			}
		}
		
		return arr;
	}

	public HardwareWaveDataIter createIter() {
		// The iterator is created with no owner wrapper, so nothing ties it to this manager.
		return new HardwareWaveDataIter(lthwdatai.HWWaveManager_createWaveIter(m_cPtr), null);
	}

	public String getLastBackupDirectory() {
		return lthwdatai.HWWaveManager_getLastBackupDirectoryPath(m_cPtr);
	}

	public String getLastZipArchivePath() {
		return lthwdatai.HWWaveManager_getLastZipArchivePath(m_cPtr);
	}
	
	/** Returns the path of the zip-archive, if any, used by the named Ila.	 */
	public String getZipArchivePathofIla (String ilaName) {
		// May return empty; HardwareSessionMgr treats an empty path as no archive and falls back
		// to the top directory.
		return lthwdatai.HWWaveManager_getZipArchivePathOfILA(m_cPtr, ilaName);
	}

}
