/*
 * Holds a native vector of ILA pointers, built from one or many HardwareIla objects and walked
 * with createIter.
 */
package ui.data.labtools;

import java.util.Collection;

import ui.data.common.Wrapper;

public class HardwareIlaVector extends Wrapper{

	public HardwareIlaVector(long cPtr) {
		// Wraps an existing native vector with flag false, unlike the no-argument constructor,
		// which allocates one and passes true.
		super(cPtr, false);
	}
	
	public HardwareIlaVector () {
		super(lthwdatai.new_HWIlaVector(), true);
	}

	public HardwareIlaVector (final HardwareIla ila) {
		this();
		pushBack(ila);
	}
	
	public HardwareIlaVector(Collection<HardwareIla> ilas) {
		this();
		for (final HardwareIla ila : ilas) {
			pushBack(ila);
		}
	}
	
	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWIlaVector(m_cPtr);

	}
	
	public int size () {
		return lthwdatai.HWIlaVector_size(m_cPtr);
	}
	
	public HardwareIlaIter createIter () {
		long cPtr = lthwdatai.HWIlaVector_createIter(m_cPtr);
		// A zero native iterator becomes null, so callers must check for it before walking.
		if (cPtr == 0) return null;
		return new HardwareIlaIter(cPtr, this);
	}
	
	public void pushBack (final HardwareIla ila) {
		lthwdatai.HWIlaVector_push_back(m_cPtr, ila.getCPtr());
	}

}
