/*
 * Iterates IOBank objects through archi native calls, guarded by an owner Wrapper, and wraps each
 * next pointer in a new IOBank.
 */
package ui.data.device.collection;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.archi;
import ui.data.device.io.IOBank;

public class IOBankIter extends GuardedIterWrapper<IOBank>
{
    public IOBankIter(long cPtr, Wrapper owner)
    {
        // delayedDelete defaults to true here and is passed on as the third argument to the
        // guarded superclass.
        this(cPtr, owner, true);
    }

    public IOBankIter(long cPtr, Wrapper owner, boolean delayedDelete)
    {
        super(cPtr, owner, delayedDelete);
    }

    @Override
    public void deleteCObject()
    {
        archi.delete_IOBIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return archi.IOBIter_hasNext(m_cPtr);
    }

    @Override
    public IOBank next()
    {
        long cPtr = archi.IOBIter_next(m_cPtr);
        return new IOBank(cPtr);
    }
}
