/*
 * Walks a native sequence of external interfaces: hasNext and next forward to rsbi, and each next
 * wraps the returned pointer in a new RSBExternalInterface. deleteCObject calls the native delete,
 * and the owner is passed unchanged to GuardedIterWrapper.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBExternalInterfaceIter extends GuardedIterWrapper<RSBExternalInterface>
{
    public RSBExternalInterfaceIter(long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#deleteCObject()
     */
    @Override
    public void deleteCObject()
    {
        rsbi.delete_RSBExtBifIter(this.m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        return rsbi.RSBExtBifIter_hasNext(m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#next()
     */
    @Override
    public RSBExternalInterface next()
    {
        return new RSBExternalInterface(rsbi.RSBExtBifIter_next(this.m_cPtr));
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
    }
}
