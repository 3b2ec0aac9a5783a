/*
 * Steps through a native sensor vector for HardwareSysMonSensorVector.createIter. next wraps each
 * native pointer as a plain HardwareSysMonSensor with no monitor attached, so callers must call
 * setSysMon before reading values. deleteCObject frees the native iterator.
 */
package ui.data.labtools.sysmon;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSysMonSensorIter extends GuardedWrapper implements Iterator {

	public HardwareSysMonSensorIter(long cPointer, Wrapper owner) {
		super(cPointer, owner);
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWSysMonSensorIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.HWSysMonSensorIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareSysMonSensor next() {
		return new HardwareSysMonSensor(lthwdatai.HWSysMonSensorIter_next(m_cPtr));
	}
	
	@Override
	public void remove()
	{
		// not implemented
	}
	
}
