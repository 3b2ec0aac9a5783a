/*
 * Builds and wraps a native vector of GT channels. pushBack fills it with each channel's native
 * pointer, and it is read through a native iterator that receives the vector as its owner.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGtVector extends Wrapper {
	public HardwareSioGtVector(long ptr) {
		// Wraps an existing native vector with false passed to the base class; the no-argument
		// constructor creates a new native vector and passes true.
		super(ptr, false);
	}
	
	public HardwareSioGtVector() {
		super(ltsiodatai.new_HWSioGtVector(), true);
	}
	
	public HardwareSioGtVector(HardwareSioGt gt) {
		this();
		pushBack(gt);
	}

	public HardwareSioGtVector(Collection<HardwareSioGt> gts) {
		this();
		for (HardwareSioGt gt : gts) {
			pushBack(gt);
		}
	}
	
	public void deleteCObject() {
		ltsiodatai.delete_HWSioGtVector(m_cPtr);
	}
	
	public int size() {
		return ltsiodatai.HWSioGtVector_size(m_cPtr);
	}
	
	public HardwareSioGtIter createIter() {
		long ptr = ltsiodatai.HWSioGtVector_createIter(m_cPtr);
		// A 0 iterator pointer gives null instead of an iterator wrapper.
		return ptr == 0 ? null : new HardwareSioGtIter(ptr, this);
	}
	
	public void pushBack(HardwareSioGt gt) {
		ltsiodatai.HWSioGtVector_push_back(m_cPtr, gt.getCPtr());
	}
}
