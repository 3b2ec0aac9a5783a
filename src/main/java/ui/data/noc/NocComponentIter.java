/*
 * Drives a native NoC component iterator for GuardedIterWrapper: hasNext and next go straight to
 * nocutilsi, each next wraps the returned handle in a new NocComponent, and deleteCObject frees
 * the native iterator.
 */
package ui.data.noc;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;

public class NocComponentIter extends GuardedIterWrapper<NocComponent>
{
	public NocComponentIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public boolean hasNext() {
		return nocutilsi.NocComponentIter_hasNext(m_cPtr);
	}

	@Override
	public NocComponent next() {
		return new NocComponent(nocutilsi.NocComponentIter_next(m_cPtr));
	}

	@Override
	public void deleteCObject() {
		nocutilsi.delete_NocComponentIter(m_cPtr);
	}
}
