/*
 * Wraps an existing native sensor vector, passing false as the second Wrapper argument, and offers
 * its size, native-backed iteration and appends by native pointer.
 */
package ui.data.labtools.sysmon;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSysMonSensorVector extends Wrapper {

	public HardwareSysMonSensorVector(long cPtr) {
		super(cPtr, false);
	}
	
	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWSysMonSensorVector(m_cPtr);
	}
	
	public int size() {
		return lthwdatai.HWSysMonSensorVector_size(m_cPtr);
	}

	public HardwareSysMonSensorIter createIter() {
		long cPtrIter = lthwdatai.HWSysMonSensorVector_createIter(m_cPtr);
		// A zero native iterator pointer returns null; otherwise this vector becomes the
		// iterator's owner.
		return (cPtrIter != 0) ? new HardwareSysMonSensorIter(cPtrIter, this) : null;
	}
	
	public void pushBack(HardwareSysMonSensor sensor) {
		lthwdatai.HWSysMonSensorVector_push_back(m_cPtr, sensor.getCPtr());
	}
	
}
