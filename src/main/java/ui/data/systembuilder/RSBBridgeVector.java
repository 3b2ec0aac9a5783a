package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 *  Wrapper class for C++ RSBBridgeVec object
 *
 */
public class RSBBridgeVector extends CollectionWrapper<RSBBridge> {

    /**
     * Constructor for existing C++ object
     */
    public RSBBridgeVector(long cPtr, boolean owner) {
        super(cPtr, owner);
    }

    /**
     * Constructor for new C++ object
     */
    public RSBBridgeVector() {
        super(rsbi.new_RSBBridgeVec(), true);
    }

    @Override
    public void deleteCObject() {
        rsbi.delete_RSBBridgeVec(m_cPtr);
    }

    public int size() {
        return rsbi.RSBBridgeVec_size(m_cPtr);
    }

    @Override
    public RSBBridgeIter createIter() {
        // A zero handle from the native side means no iterator could be created.
        long cObjId = rsbi.RSBBridgeVec_createIter(m_cPtr);
        if (cObjId == 0) {
            return null;
        }
        return new RSBBridgeIter(cObjId, this);
    }

    /**
     * Push a bridge to the vector
     * WARNING: this function is not supposed to be\n
     *          called from Java code in common case
     *
     * @param link RSBBridge
     */
    public void pushBack(RSBBridge link) {
        // Only the native handle of the bridge is stored.
        rsbi.RSBBridgeVec_push_back(m_cPtr, link.getCPtr());
    }
}
