/*
 * Iterates a native collection of traffic instances and passes an owner wrapper to its guarded
 * base class. Each next call wraps the current native element in a new NocTrafficInst.
 * deleteCObject releases the native iterator.
 */
package ui.data.noc;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;

//THIS IS GuardedIterWrapper
public class NocTrafficInstIter extends GuardedIterWrapper<NocTrafficInst>
{
    public NocTrafficInstIter(long cPtr, Wrapper ownerWrapper)
    {
        super(cPtr, ownerWrapper);
    }

    @Override
    public boolean hasNext()
    {
        return nocutilsi.NocTrafficInstIter_hasNext(m_cPtr);
    }

    @Override
    public NocTrafficInst next()
    {
        return new NocTrafficInst(nocutilsi.NocTrafficInstIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject()
    {
        nocutilsi.delete_NocTrafficInstIter(m_cPtr);
    }

} // end of class
