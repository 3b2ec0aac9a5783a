/*
 * Iterates a native port-vector list through a handle guarded by its container wrapper. Each step
 * wraps the native element in a new RSBPortVec, and deletion frees the native iterator.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBPortVecIter extends GuardedIterWrapper<RSBPortVec> {
	public RSBPortVecIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	@Override
	public void deleteCObject() {
		rsbi.delete_RSBPortVecIter(m_cPtr);
	}
	@Override
	public boolean hasNext() {
		return rsbi.RSBPortVecIter_hasNext(m_cPtr);
	}
	@Override
	public RSBPortVec next() {
		return new RSBPortVec(rsbi.RSBPortVecIter_next(m_cPtr));
	}
	@Override
	public void remove() {
		//not supported
	}
}
