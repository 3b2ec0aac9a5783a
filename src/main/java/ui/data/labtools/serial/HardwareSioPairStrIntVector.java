/*
 * Wraps a native vector of string–int pairs, built empty, from one pair or from a collection.
 * Elements are added with pushBack and read back through the iterator from createIter. Every
 * operation goes through the native handle.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioPairStrIntVector extends Wrapper {

    public HardwareSioPairStrIntVector(long cPtr) {
        // Adopts an existing native vector with false as the second argument; the no-argument form
        // creates one and passes true.
        super(cPtr, false);
    }

    public HardwareSioPairStrIntVector() {
        super(ltsiodatai.new_HWSioVectorPairStrInt(), true);
    }

    public HardwareSioPairStrIntVector(HardwareSioPairStrInt obj) {
        this();
        pushBack(obj);
    }

    public HardwareSioPairStrIntVector(Collection<HardwareSioPairStrInt> objects) {
        this();

        for (HardwareSioPairStrInt obj : objects) {
            // Appends in the collection's iteration order.
            pushBack(obj);
        }
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioVectorPairStrInt(m_cPtr);
    }

    public int size() {
        return ltsiodatai.HWSioVectorPairStrInt_size(m_cPtr);
    }

    public HardwareSioPairStrIntIter createIter() {
        long ptr = ltsiodatai.HWSioVectorPairStrInt_createIter(m_cPtr);

        // Returns null, not an iterator, when the native call gives a zero handle.
        if (ptr == 0)
            return null;

        return new HardwareSioPairStrIntIter(ptr, this);
    }

    public void pushBack(HardwareSioPairStrInt obj) {
        // Passes the pair's native pointer, so obj must not be null.
        ltsiodatai.HWSioVectorPairStrInt_push_back(m_cPtr, obj.getCPtr());
    }

}
