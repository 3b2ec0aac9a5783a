/*
 * Steps through a native master vector on behalf of its owner. hasNext asks the native iterator,
 * next wraps each returned pointer in a new IsoMaster, and deleteCObject frees the iterator.
 */
package ui.data.systembuilder.isolation;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.isolation.isolationi;

public class IsoMasterIter extends GuardedIterWrapper<IsoMaster> {

    protected IsoMasterIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return isolationi.IsoMasterIter_hasNext(m_cPtr);
    }

    @Override
    public IsoMaster next() {
        return new IsoMaster(isolationi.IsoMasterIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoMasterIter(m_cPtr);
    }
}
