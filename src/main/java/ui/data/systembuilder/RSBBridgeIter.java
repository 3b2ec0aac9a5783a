/*
 * Walks a native bridge collection and wraps each element it yields in a new RSBBridge, handing
 * the native pointer and the owner to the guarded base class.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 *  Wrapper class for C++ RSBBridgeIter object
 */
public class RSBBridgeIter extends GuardedIterWrapper<RSBBridge> {

    /** Constructor
     * @param cptr long
     * @param owner Wrapper
     */
    public RSBBridgeIter(final long cptr, Wrapper owner) {
        super(cptr, owner);
    }

    @Override
    public void deleteCObject() {
        rsbi.delete_RSBBridgeIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return rsbi.RSBBridgeIter_hasNext(m_cPtr);
    }

    @Override
    public RSBBridge next() {
        return new RSBBridge(rsbi.RSBBridgeIter_next(m_cPtr));
    }

    /**
     * Does nothing, so calling remove leaves the native collection unchanged.
     */
    @Override
    public void remove() {
    }
}
