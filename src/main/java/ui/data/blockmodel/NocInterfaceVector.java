/*
 * Wraps a native vector of NocInterface handles. DesignBlock.getNocInterfaces and
 * NocPath.getNocInterfaces build it around a returned handle with own set to false, and the
 * no-argument constructor creates a fresh native vector with own set to true. getInterfaces copies
 * the elements into an ArrayList through a NocInterfaceIter, and pushBack appends by handle.
 */
package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

public class NocInterfaceVector extends CollectionWrapper<NocInterface> {

    public NocInterfaceVector(long cPtr, boolean own) {
        super(cPtr, own);
    }

    public NocInterfaceVector() {
        super(blockmodeli.new_NocInterfaceVector(), true);
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocInterfaceVector(m_cPtr);
    }

    public int size() {
        return blockmodeli.NocInterfaceVector_size(m_cPtr);
    }

    @Override
    public NocInterfaceIter createIter() {
        long cPtr = blockmodeli.NocInterfaceVector_createIter(m_cPtr);
        // When the native side returns 0, this gives null rather than an iterator.
        return (cPtr == 0) ? null : new NocInterfaceIter(cPtr, this);
    }

    /**
     * Converts the NocInterfaceVector to a local ArrayList.
     *
     * @return An ArrayList with the interfaces in this vector.
     */
    public ArrayList<NocInterface> getInterfaces() {
        ArrayList<NocInterface> arr = new ArrayList<>();
        NocInterfaceIter iter = createIter();
        // Calls hasNext before each next, so the list follows the native iteration order.
        while (iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }

    public void pushBack(NocInterface item) {
        // Only the item's native handle crosses to the vector.
        blockmodeli.NocInterfaceVector_push_back(m_cPtr, item.getAbstrCPtr());
    }
}
