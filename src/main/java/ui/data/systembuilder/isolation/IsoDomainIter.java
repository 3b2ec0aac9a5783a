/*
 * Walks a native domain vector on behalf of its owner. hasNext asks the native iterator whether
 * items remain, next wraps each returned pointer in a new IsoDomain, and deleteCObject frees the
 * native iterator.
 */
package ui.data.systembuilder.isolation;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.isolation.isolationi;

public class IsoDomainIter extends GuardedIterWrapper<IsoDomain> {

    protected IsoDomainIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        return isolationi.IsoDomainIter_hasNext(m_cPtr);
    }

    @Override
    public IsoDomain next() {
        return new IsoDomain(
                isolationi.IsoDomainIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoDomainIter(m_cPtr);
    }
}
