package ui.data.labtools.vdp;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;
import ui.utils.Strings;

public class HardwareCfgMem extends ThinWrapper implements Selectable, TclObject {

	/**
	 * Address-range value meaning the whole device is used.
	 */
	private static final String ENTIRE_DEVICE = "entire_device";

	public HardwareCfgMem(long cPtr) {
		super(cPtr);
	}

	/**
	 * Returns the name of the configuration memory
	 * 
	 * @return the name of the configuration memory
	 */
	public String getCfgMemName() {
		return lthwdatai.XHWCfgMem_getName(m_cPtr);
	}

	@Override
	public String getName() {
		return getCfgMemName();
	}

	/**
	 * Returns the device to be programmed by this configuration memory
	 * 
	 * @return the device to be programmed by this configuration memory
	 */
	public HardwareDevice getHardwareDevice() {
		// A zero handle from the native side means no device is set; null is returned then.
		HardwareDevice retval = null;
		long cPtr = lthwdatai.HWCfgMem_getDeviceHandle(m_cPtr);
		if (cPtr != 0) {
			retval = new HardwareDevice(cPtr);
		}
		return retval;
	}

	/**
	 * Sets device to be programmed by this configuration memory
	 * 
	 * @param device
	 *            the device, ignored if null
	 */
	public void setDeviceHandle(HardwareDevice device) {
		if (device != null) {
			lthwdatai.HWCfgMem_setDeviceHandle(m_cPtr, device.getCPtr());
		}
	}

	/**
	 * Gets the part (specific device/package) that is being programmed.
	 * 
	 * @return the part that is being programmed
	 */
	public HardwareCfgMemPart getCfgMemPart() {
		HardwareCfgMemPart part = null;
		long cPtr = lthwdatai.HWCfgMem_getCfgMemPart(m_cPtr);
		if (cPtr != 0) {
			part = new HardwareCfgMemPart(cPtr);
		}
		return part;
	}

	/**
	 * Sets the part (specific device/package) that is being programmed.
	 * 
	 * @param part
	 *            the part to set, ignored if null
	 */
	public void setCfgMemPart(HardwareCfgMemPart part) {
		if (part != null) {
			lthwdatai.HWCfgMem_setCfgMemPart(m_cPtr, part.getCPtr());
		}
	}

	/**
	 * Get the value of Cfg_startup
	 * 
	 * @return the value of Cfg_startup
	 */
	public String getProgStartup() {
		return lthwdatai.XHWCfgMem_getProgramStartup(m_cPtr);
	}

	/**
	 * Get the value of Cfg_rspins
	 * 
	 * @return the value of Cfg_rspins
	 */
	public String getProgRsPins() {
		return lthwdatai.XHWCfgMem_getProgramRsPins(m_cPtr);
	}

	/**
	 * Get the value of Cfg_non_used_pins
	 * 
	 * @return the value of Cfg_non_used_pins
	 */
	public String getProgIOPinTermination() {
		return lthwdatai
				.XHWCfgMem_getProgramUnusedPinTermination(m_cPtr);
	}

	/**
	 * Get the value of Cfg_addr_range
	 * 
	 * @return the value of Cfg_addr_range
	 */
	public String getProgAddrRange() {
		return lthwdatai.XHWCfgMem_getProgramAddressRange(m_cPtr);
	}

	/**
	 * Is the address range set to the entire device?
	 * 
	 * @return true if the address range covers the entire device
	 */
	public boolean isEntireAddrRange() {
		String s = getProgAddrRange();
		// Exact, case-sensitive match only.
		return !Strings.isEmpty(s) && s.equals(ENTIRE_DEVICE);
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_CONFIG_MEMORY;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	/**
	 * Get the value of Cfg_program_file
	 * 
	 * @return the value of Cfg_program_file
	 */
	public StringVector getProgramFiles() {
		StringVector sv = null;
		long cPtr = lthwdatai.XHWCfgMem_getProgramFiles(m_cPtr);
		if (cPtr != 0) {
			sv = new StringVector(cPtr);
		}
		return sv;
	}

	/**
	 * Get the first value of Cfg_program_file
	 * 
	 * @return the value of the first element of Cfg_program_file
	 */
	public String getProgramFile() {
		return lthwdatai.XHWCfgMem_getProgramFile(m_cPtr);
	}

	/**
	 * Get the second value of Cfg_program_file
	 * 
	 * @return the value of the second element of Cfg_program_file
	 */
	public String getProgramFile2() {
		return lthwdatai.XHWCfgMem_getProgramFile2(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_prm_file
	 * 
	 * @return the value of Cfg_program_prm_file
	 */
	public String getProgramPrmFile() {
		return lthwdatai.XHWCfgMem_getProgramPrmFile(m_cPtr);
	}

	public StringVector getProgramPrmFiles() {
		StringVector sv = null;
		long cPtr = lthwdatai.XHWCfgMem_getProgramPrmFiles(m_cPtr);
		if (cPtr != 0) {
			sv = new StringVector(cPtr);
		}
		return sv;
	}

	/**
	 * Get the value of Cfg_program_erase
	 * 
	 * @return the value of Cfg_program_erase
	 */
	public boolean getProgramErase() {
		return lthwdatai.XHWCfgMem_getProgramErase(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_blank_check
	 * 
	 * @return the value of Cfg_program_blank_check
	 */
	public boolean getProgramBlankCheck() {
		return lthwdatai.XHWCfgMem_getProgramBlankCheck(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_verify
	 * 
	 * @return the value of Cfg_program_verify
	 */
	public boolean getProgramVerify() {
		return lthwdatai.XHWCfgMem_getProgramVerify(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_cfg
	 * 
	 * @return the value of Cfg_program_cfg
	 */
	public boolean getProgramCfg() {
		return lthwdatai.XHWCfgMem_getProgramCfg(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_checksum
	 * 
	 * @return the value of Cfg_program_checksum
	 */
	public boolean getProgramChecksum() {
		return lthwdatai.XHWCfgMem_getProgramChecksum(m_cPtr);
	}

	/**
	 * Get the value of Cfg_program_off_set
	 * 
	 * @return the value of Cfg_program_off_set
	 */
	public String getOffSet() {
		// Native offset is returned as decimal text, for example 4096 gives "4096".
		long off_set = lthwdatai.XHWCfgMem_getProgramOffset(m_cPtr);
		return String.valueOf(off_set);
	}

	/**
	 * Get the number of configuration files knows by the Cfg Mem Part
	 * 
	 * @return the number of configuration files
	 */
	public int getNumConfigurationFile() {
		return lthwdatai.XHWCfgMem_getNumConfigurationFiles(m_cPtr);
	}
	
	/**
	 * Get if the Fsbl file is valid or not
	 * 
	 * @return true if the fsbl file is valid, otherwise false
	 */
	public boolean isValidFSBLFile(String filename) {
		return lthwdatai
		.XHWCfgMem_isValidFSBLFile(m_cPtr, filename);
	}
	
	/**
	 * Get if the readback range is valid or not
	 * 
	 * @return true if the readback range is valid, otherwise false
	 */
	public boolean isValidReadbackRange(String offsetStr, String datacountStr) {
		return lthwdatai
		.XHWCfgMem_isValidReadbackRange(m_cPtr, offsetStr, datacountStr);
	}
	
	public String getEmmcClockFrequency() {
		return lthwdatai
			.XHWCfgMem_getEmmcClockFrequency(m_cPtr);
	}

	public String getEmmcPartitionSize() {
		return lthwdatai
			.XHWCfgMem_getEmmcPartitionSize(m_cPtr);
	}

	public String getEmmcPartitionType() {
		return lthwdatai
			.XHWCfgMem_getEmmcPartitionType(m_cPtr);
	}
	/**
	 * Never returns null; a zero handle gives an empty vector so option lists can fill without
	 * checks.
	 */
	public StringVector getEmmcFreqOptions() {
		StringVector sv = null;
		long cPtr = lthwdatai
				.XHWCfgMem_getEmmcFreqOptions(m_cPtr);
		if (cPtr != 0) {
			sv = new StringVector(cPtr);
		} else {
			sv = new StringVector();
		}
		return sv;
	}

	public StringVector getEmmcPartitionSizeOptions() {
		StringVector sv = null;
		long cPtr = lthwdatai
				.XHWCfgMem_getEmmcPartitionSizeOptions(m_cPtr);
		if (cPtr != 0) {
			sv = new StringVector(cPtr);
		} else {
			sv = new StringVector();
		}
		return sv;
	}

	/**
	 * The option list depends on the device's architecture; with no device an empty name is
	 * passed.
	 */
	public StringVector getEmmcPartitionTypeOptions() {
		StringVector sv = null;
		String archName = "";
		if (this.getHardwareDevice() != null) {
		  archName = this.getHardwareDevice().getArchName();
		}
		long cPtr = lthwdatai
				.XHWCfgMem_getEmmcPartitionTypeOptions(m_cPtr, archName);
		if (cPtr != 0) {
			sv = new StringVector(cPtr);
		} else {
			sv = new StringVector();
		}
		return sv;
	}

	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * @see ui.data.common.TclObject#getTclAny()
	 */
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		lthwdatai.getTclAnyForHWCfgMem(getCPtr(), any.getCPtr());
		return any;
	}
}
