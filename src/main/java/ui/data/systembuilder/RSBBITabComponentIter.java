/*
 * Walks a native collection of board components through engine calls, handing each element back as
 * a new RSBBITabComponent wrapper.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsb.rsbenginei;

public class RSBBITabComponentIter extends GuardedIterWrapper<RSBBITabComponent> {


	public RSBBITabComponentIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rsbenginei.delete_RSBBITabComponentIter(m_cPtr);

	}

	@Override
	public boolean hasNext() {
		return rsbenginei.RSBBITabComponentIter_hasNext(m_cPtr);
	}

	@Override
	public RSBBITabComponent next() {
		// Each call advances the native cursor and builds a fresh wrapper object around the
		// pointer it returns.
		return new RSBBITabComponent(rsbenginei.RSBBITabComponentIter_next(m_cPtr));
	}

	@Override
	public void remove() {

	}

}
