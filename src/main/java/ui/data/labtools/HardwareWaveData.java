package ui.data.labtools;

import ui.data.common.ThinWrapper;

/**
 * This class represents an object that specifies ILA waveform capture data.
 */
public class HardwareWaveData extends ThinWrapper {

	public HardwareWaveData(long cPtr) {
		super(cPtr);
	}

	/**
	 * Name and timestamp are native strings returned as they are.
	 */
	public String getName() {
		return lthwdatai.HWWave_getName(m_cPtr);
	}
	
	public String getTimeStamp() {
		return lthwdatai.HWWave_getTimeStamp(m_cPtr);
	}

}
