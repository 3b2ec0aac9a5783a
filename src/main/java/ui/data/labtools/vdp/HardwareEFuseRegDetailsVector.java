/*
 * Allocates an empty native vector of register detail entries, which
 * HardwareEFuse.getEfuseRegDetails fills through its pointer. It exposes size, appending, and
 * iteration through iterators owned by this vector.
 */
package ui.data.labtools.vdp;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareEFuseRegDetailsVector extends Wrapper {

	public HardwareEFuseRegDetailsVector() {
		super(lthwdatai.new_eFuseRegDetailsVector());
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_eFuseRegDetailsVector(m_cPtr);
	}

	public int size() {
		return lthwdatai.eFuseRegDetailsVector_size(m_cPtr);
	}

	public HardwareEFuseRegDetailsIter createIter() {
		final long cPtr = lthwdatai.eFuseRegDetailsVector_createIter(m_cPtr);
		// A zero pointer from the native side becomes null, so callers must check the result
		// before iterating.
		if (cPtr == 0) {
			return null;
		}	
		return new HardwareEFuseRegDetailsIter(cPtr, this);
	}

	public void pushBack(final HardwareEFuseRegDetails regDetails) {
		lthwdatai.eFuseRegDetailsVector_push_back(m_cPtr, regDetails.getCPtr());
	}

}
