/*
 * Wraps a native UCF/XDC load-and-verify object. Setters and getters forward file names and
 * per-signal pin data to static native calls, and string-list results arrive as native vector
 * pointers that are converted to Java lists. loadXDC reuses the UCF file-name slot to load a
 * different file.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigLoadUcf extends ThinWrapper {

	public MigLoadUcf(long cPtr) {
		super(cPtr);
	}

	public void setPrjFileName(String fileName) {
		loaducf_setPrjFileName(m_cPtr, fileName);
	}

	public void setUCFFileName(String fileName) {
		loaducf_setUCFFileName(m_cPtr, fileName);
	}

	public String getUCFFileName() {
		return loaducf_getUCFFileName(m_cPtr);
	}

	public void clearUcfPinInfoFromMap(String signalName) {
		loaducf_clearUcfPinInfoFromMap(m_cPtr, signalName);
	}

	public void clearSystemPinsInfoMap() {
		loaducf_clearSystemPinsInfoMap(m_cPtr);
	}

	public void createUcfPinInfo(String signalName, String pinLoc) {
		loaducf_createUcfPinInfo(m_cPtr, signalName, pinLoc);
	}

	public List<String> getUcfPinInfo(String signalName) {
		return new StringVector(loaducf_getUcfPinInfo(m_cPtr, signalName)).toList();
	}

	public void setInfoOnUcfPin(String signalName, String ioStandard, String vccaux) {
		loaducf_setInfoOnUcfPin(m_cPtr, signalName, ioStandard, vccaux);
	}

	public List<String> getLogMessages() {
		return new StringVector(loaducf_getLogMessages(m_cPtr)).toList();
	}

	public boolean runVerify() {
		return loaducf_runVerify(m_cPtr);
	}

	public boolean setFpgaData() {
		return loaducf_setFpgaData(m_cPtr);
	}

	public void loadXDC(String xdcFileName) {
		// The current name is saved so the native loader can read the XDC through the UCF name
		// slot and the previous name can be put back afterwards. The restore runs only if
		// loadProvidedUCF returns normally.
		String oldFile = getUCFFileName();
		setUCFFileName(xdcFileName);
		loaducf_loadProvidedUCF(m_cPtr);
		setUCFFileName(oldFile);
	}

	public void dumpXDCInfo(String fileName) {
		loaducf_dumpXDCInfo(m_cPtr, fileName);
	}

	public void setUcfDataOnController() {
		loaducf_setUcfDataOnController(m_cPtr);
	}
}
