/*
 * Walks a native collection of eFuse register detail entries: hasNext and next forward to the
 * native iterator at m_cPtr, next wraps each returned pointer in a new HardwareEFuseRegDetails,
 * and deleteCObject frees that native iterator.
 */
package ui.data.labtools.vdp;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareEFuseRegDetailsIter extends GuardedWrapper implements Iterator<HardwareEFuseRegDetails> {

	/**
	 * The owner goes to GuardedWrapper with the pointer; HardwareEFuseRegDetailsVector.createIter
	 * passes itself.
	 */
	public HardwareEFuseRegDetailsIter(final long cPointer,final Wrapper owner) {
		super(cPointer, owner);
	}

	@Override
	public void deleteCObject() {
		 lthwdatai.delete_eFuseRegDetailsIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.eFuseRegDetailsIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareEFuseRegDetails next() {
		return new HardwareEFuseRegDetails(lthwdatai.eFuseRegDetailsIter_next(m_cPtr));
	}

	@Override
	public void remove() {
		// do nothing
	}

}
