/*
 * Walks a native physical-site vector on behalf of its owner, wrapping each pointer from the
 * native iterator in a fresh IsoPhysicalSite. deleteCObject frees the native iterator.
 */
package ui.data.systembuilder.isolation;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.isolation.isolationi;

public class IsoPhysicalSiteIter
    extends GuardedIterWrapper<IsoPhysicalSite> {

    protected IsoPhysicalSiteIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public boolean hasNext() {
        // hasNext, next and delete all use the site-specific entry points.
        return isolationi.IsoPhysicalSiteIter_hasNext(m_cPtr);
    }

    @Override
    public IsoPhysicalSite next() {
        // next does not call hasNext itself, so callers must check hasNext first.
        return new IsoPhysicalSite(
            isolationi.IsoPhysicalSiteIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        isolationi.delete_IsoPhysicalSiteIter(m_cPtr);
    }
}
