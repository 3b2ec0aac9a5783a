/*
 * Holds a list of system monitors in a native vector. It either wraps an existing vector, passing
 * false as the second Wrapper argument, or creates a new one with new_HWSysMonVector, passing
 * true. The single-monitor and collection constructors then fill that new vector in order with
 * pushBack.
 */
package ui.data.labtools.sysmon;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSysMonVector extends Wrapper {

	public HardwareSysMonVector(long cPtr) {
		super(cPtr, false);
	}
	
	public HardwareSysMonVector() {
		super(lthwdatai.new_HWSysMonVector(), true);
	}
	
	public HardwareSysMonVector(HardwareSysMon sysMon) {
		this();
		pushBack(sysMon);
	}
	
	public HardwareSysMonVector(Collection<HardwareSysMon> coll) {
		this();
		for (HardwareSysMon sysMon: coll) {
			pushBack(sysMon);
		}
	}
	
	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWSysMonVector(m_cPtr);
	}
	
	public int size() {
		return lthwdatai.HWSysMonVector_size(m_cPtr);
	}

	public HardwareSysMonIter createIter() {
		long cPtrIter = lthwdatai.HWSysMonVector_createIter(m_cPtr);
		// A zero native pointer returns null; otherwise the iterator is created with this vector
		// as its owner.
		return (cPtrIter != 0) ? new HardwareSysMonIter(cPtrIter, this) : null;
	}
	
	public void pushBack(HardwareSysMon sysMon) {
		lthwdatai.HWSysMonVector_push_back(m_cPtr, sysMon.getCPtr());
	}
	
}
