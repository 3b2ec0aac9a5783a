/*
 * Walks a native collection of memory parts: hasNext and next forward to the native iterator at
 * m_cPtr, next wraps each returned pointer in a new HardwareCfgMemPart, and deleteCObject frees
 * that native iterator.
 */
package ui.data.labtools.vdp;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareCfgMemPartIter extends GuardedWrapper implements Iterator<HardwareCfgMemPart> {

	/**
	 * The owner goes to GuardedWrapper together with the pointer;
	 * HardwareCfgMemPartVector.createIter passes itself here.
	 */
	public HardwareCfgMemPartIter(final long cPointer,final Wrapper owner) {
		super(cPointer, owner);
	}

	@Override
	public void deleteCObject() {
		 lthwdatai.delete_CfgMemPartIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.CfgMemPartIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareCfgMemPart next() {
		return new HardwareCfgMemPart(lthwdatai.CfgMemPartIter_next(m_cPtr));
	}

	@Override
	public void remove() {
		// do nothing
	}

}
