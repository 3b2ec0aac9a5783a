/*
 * Builds and wraps a native vector of GT common objects. pushBack fills it with each object's
 * native pointer, and it is read through a native iterator that receives the vector as its owner.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGtCommonVector extends Wrapper {
	public HardwareSioGtCommonVector(long ptr) {
		// Wraps an existing native vector with false passed to the base class; the no-argument
		// constructor instead creates a new native vector and passes true.
		super(ptr, false);
	}
	
	public HardwareSioGtCommonVector() {
		super(ltsiodatai.new_HWSioGtCommonVector(), true);
	}
	
	public HardwareSioGtCommonVector(HardwareSioGtCommon common) {
		this();
		pushBack(common);
	}

	public HardwareSioGtCommonVector(Collection<HardwareSioGtCommon> commons) {
		this();
		for (HardwareSioGtCommon common : commons) {
			pushBack(common);
		}
	}
	
	public void deleteCObject() {
		ltsiodatai.delete_HWSioGtCommonVector(m_cPtr);
	}
	
	public int size() {
		return ltsiodatai.HWSioGtCommonVector_size(m_cPtr);
	}
	
	public HardwareSioGtCommonIter createIter() {
		long ptr = ltsiodatai.HWSioGtCommonVector_createIter(m_cPtr);
		// A 0 iterator pointer gives null instead of an iterator wrapper.
		return ptr == 0 ? null : new HardwareSioGtCommonIter(ptr, this);
	}
	
	public void pushBack(HardwareSioGtCommon gt) {
		ltsiodatai.HWSioGtCommonVector_push_back(m_cPtr, gt.getCPtr());
	}
}
