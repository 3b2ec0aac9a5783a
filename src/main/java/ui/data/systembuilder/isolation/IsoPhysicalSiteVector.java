/*
 * Holds a native vector of physical sites. The vector is either adopted from a pointer with an
 * ownership flag or created new and owned. Sites are appended by their native pointer and iterated
 * through an IsoPhysicalSiteIter tied to this vector.
 */
package ui.data.systembuilder.isolation;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.collection.CollectionWrapper;
import ui.data.isolation.isolationi;

public class IsoPhysicalSiteVector extends CollectionWrapper<IsoPhysicalSite> {

    public IsoPhysicalSiteVector(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    public IsoPhysicalSiteVector() {
        super(isolationi.new_IsoPhysicalSiteVector(), true);
    }

    public int size() {
        return isolationi.IsoPhysicalSiteVector_size(m_cPtr);
    }

    /**
     * Skips any item that is not an IsoPhysicalSite and appends the rest through pushback, in
     * collection order.
     */
    public void addAll(Collection<Selectable> items) {
        for (Selectable selectable : items) {
            if (selectable instanceof IsoPhysicalSite) {
                pushback((IsoPhysicalSite) selectable);
            }
        }
    }

    public void pushback(IsoPhysicalSite item) {
        isolationi.IsoPhysicalSiteVector_push_back(m_cPtr, item.getCPtr());
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoPhysicalSiteVector(m_cPtr);

    }

    @Override
    public GuardedIterWrapper<IsoPhysicalSite> createIter() {
        long cIterator = isolationi.IsoPhysicalSiteVector_createIter(m_cPtr);
        // A zero native iterator pointer is reported as null.
        if (cIterator == 0L) {
            return null;
        }

        return new IsoPhysicalSiteIter(cIterator, this);
    }

}
