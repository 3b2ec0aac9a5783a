package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 *  Wrapper class for C++ RSBBlkVector object
 *
 */
public class RSBBlockVector extends CollectionWrapper<RSBBlock> {

    /**
     * Constructor for existing C++ object
     */
    public RSBBlockVector(long cPtr, boolean owner) {
        super(cPtr, owner);
    }
    
    /**
     * Constructor for new C++ object
     */
    public RSBBlockVector() {
        // A freshly created native vector is owned here and is released through deleteCObject.
        super(rsbi.new_RSBBlkVector(), true);
    }

    @Override
    public void deleteCObject() {
        rsbi.delete_RSBBlkVector(m_cPtr);
    }

    public int size() {
        return rsbi.RSBBlkVector_size(m_cPtr);
    }

    @Override
    public RSBBlockIter createIter() {
        // A zero handle from the native side means no iterator could be created.
        long cObjId = rsbi.RSBBlkVector_createIter(m_cPtr);
        if (cObjId == 0) {
            return null;
        }
        return new RSBBlockIter(cObjId, this);
    }
    
    /**
     *
     * @return array of RSBBlock objects
     */
    public ArrayList<RSBBlock> getBlocks() {
        // Each call builds a new list; changes to it do not reach the native vector.
        ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
        // createIter may return null, which this loop checks for.
        RSBBlockIter iter = createIter();
        while (iter != null && iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }
    
    /**
     * Push a block to the vector
     * WARNING: this function is not supposed to be\n
     *          called from Java code in common case
     *
     * @param block RSBBlock
     */
    public void pushBack(RSBBlock block) {
        // The abstract base handle is pushed, not the block's own handle, since the vector stores
        // base pointers.
        rsbi.RSBBlkVector_push_back(m_cPtr, block.getAbstrCPtr());
    }
}
