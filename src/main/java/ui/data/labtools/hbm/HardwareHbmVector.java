/*
 * Owns a native HBM vector that is created on construction and freed by deleteCObject, and
 * pushBack adds an HBM by its native pointer. createIter passes this vector to the iterator as its
 * guard, or returns null when the native call gives zero.
 */
package ui.data.labtools.hbm;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareHbmVector extends Wrapper {

    public HardwareHbmVector() {
	super(lthwdatai.new_HWHbmVector(), true);
    }

    public void deleteCObject() {
	lthwdatai.delete_HWHbmVector(m_cPtr);
    }

    public int size() {
	return lthwdatai.HWHbmVector_size(m_cPtr);
    }

    public HardwareHbmIter createIter() {
	long iterCPtr = lthwdatai.HWHbmVector_createIter(m_cPtr);
	if (iterCPtr == 0)
	    return null;
	return new HardwareHbmIter(iterCPtr, this);
    }

    public void pushBack(HardwareHbm hbm) {
	lthwdatai.HWHbmVector_push_back(m_cPtr, hbm.getCPtr());
    }
}
