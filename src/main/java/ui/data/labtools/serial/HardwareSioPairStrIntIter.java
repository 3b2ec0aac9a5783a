/*
 * Steps through a native vector of string–int pairs, tied to the vector that created it. Each next
 * call wraps the returned native pointer in a new pair object.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioPairStrIntIter extends GuardedWrapper implements Iterator {

    public HardwareSioPairStrIntIter(long cPointer, Wrapper owner) {
        // Keeps a reference to the owning wrapper alongside the native iterator handle.
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioVectorPairStrIntItr(m_cPtr);
    }

    public boolean hasNext() {
        return ltsiodatai.HWSioVectorPairStrIntItr_hasNext(m_cPtr);
    }

    public HardwareSioPairStrInt next() {
        // Builds a new Java wrapper on every call, so two calls never return the same object.
        return new HardwareSioPairStrInt(ltsiodatai.HWSioVectorPairStrIntItr_next(m_cPtr));
    }

    public void remove() {

    }

}
