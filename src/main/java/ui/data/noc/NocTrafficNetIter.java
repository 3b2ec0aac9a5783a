/*
 * Iterates traffic nets in a native list: hasNext and next forward to nocutilsi, each next wraps
 * the returned pointer in a new NocTrafficNet, and deleteCObject frees the native iterator.
 */
package ui.data.noc;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficNetIter extends GuardedIterWrapper<NocTrafficNet> 
{
	public NocTrafficNetIter(long cPtr, Wrapper iterable) { super(cPtr, iterable); }

    @Override
    public boolean hasNext() {
        return nocutilsi.NocTrafficNetIter_hasNext(this.m_cPtr);
    }

    @Override
    public NocTrafficNet next() 
    {
        return new NocTrafficNet(nocutilsi.NocTrafficNetIter_next(this.m_cPtr));
    }

	@Override
	public void deleteCObject()
	{
		nocutilsi.delete_NocTrafficNetIter(this.m_cPtr);
	}
}
