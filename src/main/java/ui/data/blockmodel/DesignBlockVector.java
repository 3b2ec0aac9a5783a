/*
 * Wraps a native vector of DesignBlock handles. The vector is either handed back by a native call,
 * as in DesignBlock.getSubBlocks with own set to false, or created fresh through the no-argument
 * constructor with own set to true. getDesignBlocks reads the elements through a DesignBlockIter
 * and copies them into a Java ArrayList, and pushBack appends by handle.
 */
package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

public class DesignBlockVector extends CollectionWrapper<DesignBlock> {

    public DesignBlockVector(long cPtr, boolean own) {
        super(cPtr, own);
    }

    public DesignBlockVector() {
        super(blockmodeli.new_DesignBlockVector(), true);
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_DesignBlockVector(m_cPtr);
    }

    public int size() {
        return blockmodeli.DesignBlockVector_size(m_cPtr);
    }

    @Override
    public DesignBlockIter createIter() {
        long cPtr = blockmodeli.DesignBlockVector_createIter(m_cPtr);
        // When the native side returns 0, this gives null rather than an iterator.
        return (cPtr == 0) ? null : new DesignBlockIter(cPtr, this);
    }

    /**
     * Converts the DesignBlockVector to a local ArrayList.
     *
     * @return An ArrayList with the design blocks in this vector
     */
    public ArrayList<DesignBlock> getDesignBlocks() {
        ArrayList<DesignBlock> arr = new ArrayList<>();
        DesignBlockIter iter = createIter();
        // Calls hasNext before each next, so the list keeps the native iteration order.
        while (iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }

    public void pushBack(DesignBlock item) {
        // The vector receives the item's native handle, not the Java wrapper.
        blockmodeli.DesignBlockVector_push_back(m_cPtr, item.getAbstrCPtr());
    }
}
