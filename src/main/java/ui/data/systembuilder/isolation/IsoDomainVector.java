/*
 * Holds a native vector of domains. The vector is either adopted from a pointer with a given
 * ownership flag or created new and owned. Items are appended by their native pointer, and
 * iteration goes through an IsoDomainIter tied to this vector.
 */
package ui.data.systembuilder.isolation;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.collection.CollectionWrapper;
import ui.data.isolation.isolationi;

public class IsoDomainVector extends CollectionWrapper<IsoDomain> {

    public IsoDomainVector(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    public IsoDomainVector() {
        super(isolationi.new_IsoDomainVector(), true);
    }

    public int size() {
        return isolationi.IsoDomainVector_size(m_cPtr);
    }

    /**
     * Appends only IsoDomain items, in the collection's iteration order, and silently skips any
     * other Selectable.
     */
    public void addAll(Collection<Selectable> selectables) {
        for (Selectable selectable : selectables) {
            if (selectable instanceof IsoDomain) {
                pushBack((IsoDomain) selectable);
            }
        }
    }

    public void pushBack(IsoDomain isoDomain) {
        isolationi.IsoDomainVector_push_back(m_cPtr, isoDomain.getCPtr());
    }

    @Override
    public GuardedIterWrapper<IsoDomain> createIter() {
        long cIterator = isolationi.IsoDomainVector_createIter(m_cPtr);
        // A zero pointer from the native side yields null, so callers must check for null before
        // iterating.
        if (cIterator == 0L) {
            return null;
        } else {
            return new IsoDomainIter(cIterator, this);
        }
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoDomainVector(m_cPtr);
    }
}
