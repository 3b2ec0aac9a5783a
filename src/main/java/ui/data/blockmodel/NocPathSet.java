/*
 * Wraps a native set of NocPath handles. NocPath.createNocPaths builds one around its returned
 * handle with own set to true, and the no-argument constructor makes a fresh native set, also with
 * own set to true. getPaths copies the elements through a NocPathIter into an ArrayList in native
 * iteration order, and insert adds by handle.
 */
package ui.data.blockmodel;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

public class NocPathSet extends CollectionWrapper<NocPath> {

    public NocPathSet(long cPtr, boolean own) {
        super(cPtr, own);
    }

    public NocPathSet() {
        super(blockmodeli.new_NocPathSet(), true);
    }

    @Override
    public void deleteCObject() {
        blockmodeli.delete_NocPathSet(m_cPtr);
    }

    public int size() {
        return blockmodeli.NocPathSet_size(m_cPtr);
    }

    @Override
    public NocPathIter createIter() {
        long cPtr = blockmodeli.NocPathSet_createIter(m_cPtr);
        // When the native side returns 0, this gives null rather than an iterator.
        return (cPtr == 0) ? null : new NocPathIter(cPtr, this);
    }

    /**
     * Converts the NocPathSet to a local ArrayList.
     *
     * @return An ArrayList with the Paths in this set
     */
    public ArrayList<NocPath> getPaths() {
        ArrayList<NocPath> arr = new ArrayList<>();
        NocPathIter iter = createIter();
        while (iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }

    /**
     * It is a set, so adding goes through insert rather than a push_back.
     */
    public void insert(NocPath item) {
        blockmodeli.NocPathSet_insert(m_cPtr, item.getAbstrCPtr());
    }
}
