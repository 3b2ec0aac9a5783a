/*
 * Builds and wraps a native vector of IBERT objects. pushBack fills it with each IBERT's native
 * pointer, and it is read back through a native iterator.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareIbertVector extends Wrapper {
	public HardwareIbertVector(long ptr) {
		// Wraps an existing native vector and passes false to the base class, unlike the
		// no-argument constructor, which creates a new native vector and passes true.
		super(ptr, false);
	}
	
	public HardwareIbertVector() {
		super(lthwdatai.new_HWIbertVector(), true);
	}
	
	public HardwareIbertVector(HardwareIbert ibert) {
		this();
		pushBack(ibert);
	}

	public HardwareIbertVector(Collection<HardwareIbert> iberts) {
		this();
		for (HardwareIbert ibert : iberts) {
			pushBack(ibert);
		}
	}
	
	public void deleteCObject() {
		lthwdatai.delete_HWIbertVector(m_cPtr);
	}
	
	public int size() {
		return lthwdatai.HWIbertVector_size(m_cPtr);
	}
	
	public HardwareIbertIter createIter() {
		long ptr = lthwdatai.HWIbertVector_createIter(m_cPtr);
		// A 0 iterator pointer gives null; otherwise the iterator receives this vector as its
		// owner.
		return ptr == 0 ? null : new HardwareIbertIter(ptr, this);
	}
	
	public void pushBack(HardwareIbert ibert) {
		lthwdatai.HWIbertVector_push_back(m_cPtr, ibert.getCPtr());
	}
}
