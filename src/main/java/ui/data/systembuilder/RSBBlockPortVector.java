package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 *  Wrapper class for C++ RSBBlockPortVector object
 *
 */
public class RSBBlockPortVector extends CollectionWrapper<RSBBlockPort> {

    /**
     * Constructor for existing C++ object
     */
    public RSBBlockPortVector(long cPtr, boolean owner) {
        // The owner flag decides whether this wrapper deletes the native vector, so pass false for
        // vectors owned elsewhere.
        super(cPtr, owner);
    }
    
    /**
     * Constructor for new C++ object
     */
    public RSBBlockPortVector() {
        // A freshly created native vector is owned here and is released through deleteCObject.
        super(rsbi.new_RSBBlockPortVector(), true);
    }

    @Override
    public void deleteCObject() {
        rsbi.delete_RSBBlockPortVector(m_cPtr);
    }

    public int size() {
        return rsbi.RSBBlockPortVector_size(m_cPtr);
    }

    @Override
    public RSBBlockPortIter createIter() {
        // A zero handle from the native side means no iterator could be created.
        long cObjId = rsbi.RSBBlockPortVector_createIter(m_cPtr);
        if (cObjId == 0) {
            return null;
        }
        // The vector is passed as owner so the iterator is tied to this wrapper's native object.
        return new RSBBlockPortIter(cObjId, this);
    }
    
    /**
     * Push a port to the vector
     * WARNING: this function is not supposed to be\n
     *          called from Java code in common case
     *
     * @param port RSBBlockPort
     */
    public void pushBack(RSBBlockPort port) {
        // Only the native handle of the port is stored; the Java wrapper itself is not kept.
        rsbi.RSBBlockPortVector_push_back(m_cPtr, port.getCPtr());
    }
    
}
