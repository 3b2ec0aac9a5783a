/*
 * Walks a native block collection for an owning wrapper. hasNext and next forward to native
 * iterator calls, and remove does nothing.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrBlockIter extends GuardedIterWrapper<RSBAddrBlock> {

	public RSBAddrBlockIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrBlkIter(m_cPtr);

	}

	@Override
	public boolean hasNext() {
		return rsbi.RSBAddrBlkIter_hasNext(m_cPtr);
	}

	@Override
	public RSBAddrBlock next() {
		// Each call creates a new RSBAddrBlock, whose constructor upcasts the pointer for its base
		// class.
		return new RSBAddrBlock(rsbi.RSBAddrBlkIter_next(m_cPtr));
	}

	@Override
	public void remove() {
		// do nothing.

	}

}
