/*
 * Holds a native vector of masters. The vector is either adopted from a pointer with an ownership
 * flag or created new and owned. Masters are appended by their native pointer and read back
 * through an IsoMasterIter bound to this vector.
 */
package ui.data.systembuilder.isolation;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.collection.CollectionWrapper;
import ui.data.isolation.isolationi;

public class IsoMasterVector extends CollectionWrapper<IsoMaster> {

    public IsoMasterVector(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    public IsoMasterVector() {
        super(isolationi.new_IsoMasterVector(), true);
    }

    public int size() {
        return isolationi.IsoMasterVector_size(m_cPtr);
    }

    /**
     * Ignores items in the collection that are not masters and appends the masters in iteration
     * order.
     */
    public void addAll(Collection<Selectable> selectables) {
        for (Selectable selectable: selectables){
            if (selectable instanceof IsoMaster){
                pushBack((IsoMaster) selectable);
            }
        }
    }

    public void pushBack(IsoMaster item) {
        isolationi.IsoMasterVector_push_back(m_cPtr, item.getCPtr());
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoMasterVector(m_cPtr);
    }

    @Override
    public GuardedIterWrapper<IsoMaster> createIter() {
        long cIterator = isolationi.IsoMasterVector_createIter(m_cPtr);
        // A zero pointer from the native side means there is no iterator, and this is reported as
        // null.
        if (cIterator == 0L){
            return null;
        }else{
            return new IsoMasterIter(cIterator, this);
        }
    }

}
