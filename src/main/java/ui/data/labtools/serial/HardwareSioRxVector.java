/*
 * Wraps a native vector of receivers, built empty, from one receiver or from a collection. Items
 * are appended with pushBack and traversed through the iterator returned by createIter.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioRxVector extends Wrapper {

    public HardwareSioRxVector(long cPtr) {
        // Adopts an existing native vector with false as the second argument; the no-argument form
        // creates one and passes true.
        super(cPtr, false);
    }

    public HardwareSioRxVector() {
        super(ltsiodatai.new_HWSioRxVector(), true);
    }

    public HardwareSioRxVector(HardwareSioRx rx) {
        this();
        pushBack(rx);
    }

    public HardwareSioRxVector(Collection<HardwareSioRx> rxVector) {
        this();

        for (HardwareSioRx rx : rxVector) {
            pushBack(rx);
        }
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioRxVector(m_cPtr);
    }

    public int size() {
        return ltsiodatai.HWSioRxVector_size(m_cPtr);
    }

    public HardwareSioRxIter createIter() {
        long ptr = ltsiodatai.HWSioRxVector_createIter(m_cPtr);

        // Returns null, not an iterator, if the native side gives back a zero handle.
        if (ptr == 0)
            return null;

        return new HardwareSioRxIter(ptr, this);
    }

    public void pushBack(HardwareSioRx rx) {
        // A null receiver is passed to the native push as pointer 0 instead of being dereferenced.
        ltsiodatai.HWSioRxVector_push_back(m_cPtr, (rx != null) ? rx.getCPtr() : 0);
    }

}
