/*
 * Steps through a native vector of receivers, holding the vector that created it as its owner.
 * Each next call wraps the returned native pointer in a new receiver object.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioRxIter extends GuardedWrapper implements Iterator {

    /**
     * Package-private, so only code in this package, such as the vector's createIter, constructs
     * it.
     */
    HardwareSioRxIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioRxIter(m_cPtr);
    }

    public boolean hasNext() {
        return ltsiodatai.HWSioRxIter_hasNext(m_cPtr);
    }

    public HardwareSioRx next() {
        // Creates a new wrapper each call, which runs the upcast in its constructor.
        return new HardwareSioRx(ltsiodatai.HWSioRxIter_next(m_cPtr));
    }

    public void remove() {

    }

}
