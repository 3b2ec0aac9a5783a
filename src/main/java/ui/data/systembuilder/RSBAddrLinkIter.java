/*
 * Walks a native address-link collection for an owning wrapper. next passes each native pointer
 * through RSBTypeFactory.getAddressLink instead of constructing an RSBAddrLink directly.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrLinkIter extends GuardedIterWrapper<RSBAddrLink> {

	public RSBAddrLinkIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrLinkIter(m_cPtr);

	}

	@Override
	public boolean hasNext() {
		return rsbi.RSBAddrLinkIter_hasNext(m_cPtr);
	}

	@Override
	public RSBAddrLink next() {
		return RSBTypeFactory.getAddressLink(rsbi.RSBAddrLinkIter_next(m_cPtr));
	}

	/**
	 * Removal is ignored, so the native collection stays unchanged.
	 */
	@Override
	public void remove() {
		// do nothing.

	}

}
