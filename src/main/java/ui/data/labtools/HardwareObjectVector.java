/*
 * Collection wrapper over a native vector of hardware objects. It is either adopted from a pointer
 * with flag false or newly allocated with flag true, and createIter returns null when the native
 * side gives no iterator.
 */
package ui.data.labtools;

import ui.data.common.collection.CollectionWrapper;

public class HardwareObjectVector extends CollectionWrapper<HardwareObject> {

	public HardwareObjectVector(long cPtr) {
		super(cPtr, false);
	}

	public HardwareObjectVector() {
		super(lthwdatai.new_HWObjVector(), true);
	}
	
	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWObjVector(m_cPtr);

	}

	public int size() {
		return lthwdatai.HWObjVector_size(m_cPtr);
	}

	@Override
	public HardwareObjectIter createIter() {
		long cPtr = lthwdatai.HWObjVector_createIter(m_cPtr);
		if (cPtr == 0) return null;
		return new HardwareObjectIter(cPtr, this);
	}

}
