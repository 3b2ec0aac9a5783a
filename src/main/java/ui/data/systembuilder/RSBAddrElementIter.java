/*
 * Walks a native address-element collection for an owning wrapper. next hands each native pointer
 * to RSBTypeFactory, so the result can be a concrete subclass of the abstract RSBAddrElement.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrElementIter extends GuardedIterWrapper<RSBAddrElement> {

	public RSBAddrElementIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrElemIter(m_cPtr);

	}

	@Override
	public boolean hasNext() {
		return rsbi.RSBAddrElemIter_hasNext(m_cPtr);
	}

	@Override
	public RSBAddrElement next() {
		return RSBTypeFactory.getAddrElement(rsbi.RSBAddrElemIter_next(m_cPtr));
	}

	/**
	 * Removal is ignored, so the native collection cannot be changed through this iterator.
	 */
	@Override
	public void remove() {
		// do nothing
	}

}
