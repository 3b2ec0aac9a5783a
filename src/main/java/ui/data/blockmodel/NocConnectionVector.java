/*
 * Wraps a native vector of NocConnection handles. DesignBlock.getNocConnections and
 * NocPath.getNocConnections build it around a returned handle with own set to false, and the
 * no-argument constructor creates a fresh native vector with own set to true. getConnections
 * copies the elements into an ArrayList through a NocConnectionIter, and pushBack appends by
 * handle.
 */
package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

public class NocConnectionVector extends CollectionWrapper<NocConnection> {

    public NocConnectionVector(long cPtr, boolean own) {
        super(cPtr, own);
    }

    public NocConnectionVector() {
        super(blockmodeli.new_NocConnectionVector(), true);
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocConnectionVector(m_cPtr);
    }

    public int size() {
        return blockmodeli.NocConnectionVector_size(m_cPtr);
    }

    @Override
    public NocConnectionIter createIter() {
        long cPtr = blockmodeli.NocConnectionVector_createIter(m_cPtr);
        // When the native side returns 0, this gives null rather than an iterator.
        return (cPtr == 0) ? null : new NocConnectionIter(cPtr, this);
    }

    /**
     * Converts the NocConnectionVector to a local ArrayList.
     *
     * @return An ArrayList with the connections in this vector.
     */
    public ArrayList<NocConnection> getConnections() {
        ArrayList<NocConnection> arr = new ArrayList<>();
        NocConnectionIter iter = createIter();
        // Calls hasNext before each next, so the list follows the native iteration order.
        while (iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }

    public void pushBack(NocConnection item) {
        // Only the item's native handle crosses to the vector.
        blockmodeli.NocConnectionVector_push_back(m_cPtr, item.getAbstrCPtr());
    }
}
