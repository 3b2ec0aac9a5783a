/*
 * Walks a native hardware-object iterator, wraps each yielded pointer in a new HardwareObject, and
 * frees the native iterator through deleteCObject.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class HardwareObjectIter extends GuardedIterWrapper<HardwareObject> {

	public HardwareObjectIter(long cPointer, Wrapper owner) {
		super(cPointer, owner);
	}

	@Override 
	public void deleteCObject() {
		lthwdatai.delete_HWObjIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.HWObjIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareObject next() {
		return new HardwareObject(lthwdatai.HWObjIter_next(m_cPtr));
	}

}
