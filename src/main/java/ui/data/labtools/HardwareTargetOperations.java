/*
 * Reads the settings of one native target operation. Each accessor passes the stored handle to its
 * own native getter. They cover the device, the file list, the blank, erase, program and verify
 * flags, and configuration-memory options such as offset, partition and Zynq FSBL. No values are
 * cached in Java, so each one is read from the native object at call time.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;

/**
 * This class allows objects of this type to be accessed from the GUI.
 */
public class HardwareTargetOperations extends ThinWrapper {

	public HardwareTargetOperations(long cPtr) {
		super(cPtr);
	}
	
	public boolean isConfigMemData() {
		return lthwdatai.LTDHWTargetOperation_isConfigMemData(m_cPtr);
	}

	public String getDevice() {
		return lthwdatai.LTDHWTargetOperation_getDevice(m_cPtr);
	}

	public ArrayList<String> getFiles() {
		// The native file vector handle is wrapped in a StringVector and turned into an ArrayList
		// through toList.
		return new StringVector(lthwdatai.LTDHWTargetOperation_getFileVec(m_cPtr)).toList();
	}
	
	public boolean doBlankChk() {
		return lthwdatai.LTDHWTargetOperation_doBlankChk(m_cPtr);
	}

	public boolean doEraseChk() {
		return lthwdatai.LTDHWTargetOperation_doEraseChk(m_cPtr);
	}

	public boolean doProgramChk() {
		return lthwdatai.LTDHWTargetOperation_doProgramChk(m_cPtr);
	}

	public boolean doVerifyChk() {
		return lthwdatai.LTDHWTargetOperation_doVerifyChk(m_cPtr);
	}
	
	// CFGMEM_PROGRAM stuff from here ...

	public boolean entireCfgmem() {
		return lthwdatai.LTDHWTargetOperation_entireCfgmem(m_cPtr);
	}

	public String getRsPins() {
		return lthwdatai.LTDHWTargetOperation_getRsPins(m_cPtr);
	}

	/**
	 * Offset, partition size and similar options come back as native strings and are not parsed
	 * here.
	 */
	public String getOffset() {
		return lthwdatai.LTDHWTargetOperation_getOffset(m_cPtr);
	}

	public String getIoTermOption() {
		return lthwdatai.LTDHWTargetOperation_getIoTermOption(m_cPtr);
	}
	
	public String getPartitionSize() {
		return lthwdatai.LTDHWTargetOperation_getPartitionSize(m_cPtr);
	}

	// Return the partition type.
	public String getPartitionType() {
		return lthwdatai.LTDHWTargetOperation_getPartitionType(m_cPtr);
	}

	// Return the Zynq FSBL setting of the operation.
	public String getZynqFsbl() {  
		return lthwdatai.LTDHWTargetOperation_getZynqFsbl(m_cPtr);
	}
	
}
