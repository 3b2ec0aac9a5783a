/*
 * Adapts a native NoC channel iterator to GuardedIterWrapper: hasNext and next call nocutilsi
 * directly, each next result becomes a new NocChannel, and deleteCObject frees the native
 * iterator.
 */
package ui.data.noc;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;

public class NocChannelIter extends GuardedIterWrapper<NocChannel>
{
	public NocChannelIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public boolean hasNext() {
		return nocutilsi.NocChannelListIter_hasNext(m_cPtr);
	}

	@Override
	public NocChannel next() {
		return new NocChannel(nocutilsi.NocChannelListIter_next(m_cPtr));
	}

	@Override
	public void deleteCObject() {
		nocutilsi.delete_NocChannelListIter(m_cPtr);	}
}
