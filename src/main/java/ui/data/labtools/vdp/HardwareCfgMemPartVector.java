/*
 * Wraps a native vector of memory parts, either around an existing pointer or by allocating a new
 * one. The vector is filled through pushBack and read through HardwareCfgMemPartIter objects that
 * are created with this vector as owner.
 */
package ui.data.labtools.vdp;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareCfgMemPartVector extends Wrapper {

	/**
	 * Wraps a pointer created elsewhere, passing false to Wrapper where the allocating constructor
	 * passes true.
	 */
	public HardwareCfgMemPartVector(long cPtr) {
		super(cPtr, false);
	}

	public HardwareCfgMemPartVector() {
		super(lthwdatai.new_CfgMemPartVector(), true);
	}

	public HardwareCfgMemPartVector(final HardwareCfgMemPart part) {
		this();
		pushBack(part);
	}
	
	/**
	 * Appends in the collection's iteration order; an empty collection leaves an empty native
	 * vector.
	 */
	public HardwareCfgMemPartVector(final Collection<HardwareCfgMemPart> parts) {
		this();
		for (final HardwareCfgMemPart part : parts) {
			pushBack(part);
		}
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWCfgMemVector(m_cPtr);
	}

	public int size() {
		return lthwdatai.CfgMemPartVector_size(m_cPtr);
	}

	public HardwareCfgMemPartIter createIter() {
		final long cPtr = lthwdatai.CfgMemPartVector_createIter(m_cPtr);
		// A zero pointer means the native side gave no iterator, so the caller gets null instead
		// of a wrapper around address 0.
		if (cPtr == 0) {
			return null;
		}	
		return new HardwareCfgMemPartIter(cPtr, this);
	}

	public void pushBack(final HardwareCfgMemPart part) {
		// Only the part's native pointer is passed, and a null part throws NullPointerException
		// here.
		lthwdatai.CfgMemPartVector_push_back(m_cPtr, part.getCPtr());
	}

}
