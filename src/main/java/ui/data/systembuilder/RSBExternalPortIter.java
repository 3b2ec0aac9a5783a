/*
 * Walks a native sequence of external ports: hasNext and next forward to rsbi on the held iterator
 * pointer, and each next wraps the result in a new RSBExternalPort. deleteCObject calls the native
 * delete, and the owner is passed unchanged to GuardedIterWrapper.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBExternalPortIter extends GuardedIterWrapper<RSBExternalPort>
{
    public RSBExternalPortIter(long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#deleteCObject()
     */
    @Override
    public void deleteCObject()
    {
        rsbi.delete_RSBExtPortIter(this.m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        return rsbi.RSBExtPortIter_hasNext(m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.GuardedIterWrapper#next()
     */
    @Override
    public RSBExternalPort next()
    {
        return new RSBExternalPort(rsbi.RSBExtPortIter_next(this.m_cPtr));
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
    }
}
