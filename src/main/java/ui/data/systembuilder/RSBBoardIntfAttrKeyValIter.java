/*
 * Wraps a native iterator over board interface attribute entries, where each entry's key and value
 * are read separately from the iterator's current position rather than returned by next().
 */
package ui.data.systembuilder;

import ui.data.common.GuardedWrapper;
import ui.data.rsb.rsbenginei;

/**
 *  Wrapper class for C++ board interface attribute key/value iterator
 */
public class RSBBoardIntfAttrKeyValIter extends GuardedWrapper {

    /**
     * Constructor for existing C++ object
     */
    public RSBBoardIntfAttrKeyValIter(long cPtr) {
        super(cPtr, null);
    }

    @Override
    public void deleteCObject() {
        rsbenginei.delete_RSBBoardIntfAttrIter(m_cPtr);
    }

    public boolean hasNext() {
        return rsbenginei.RSBBoardIntfAttrIter_hasNext(m_cPtr);
    }

    /**
     * Only advances the native cursor and returns nothing, so the entry it moves to is read
     * through getKey and getValue.
     */
    public void next() {
        rsbenginei.RSBBoardIntfAttrIter_next(m_cPtr);
    }

    public RSBBITabInterface getKey() {
        // Each call wraps a new Java object around the native key handle, so repeated calls give
        // distinct wrappers.
        return new RSBBITabInterface(rsbenginei.RSBBoardIntfAttrIter_getKey(m_cPtr));
    }

    public RSBBITabInterfaceAttr getValue() {
        return new RSBBITabInterfaceAttr(rsbenginei.RSBBoardIntfAttrIter_getVal(m_cPtr));
    }
}
