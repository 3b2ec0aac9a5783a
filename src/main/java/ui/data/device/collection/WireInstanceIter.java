/*
 * Walks a native wire-instance vector, wrapping each handle as a WireInstance; it is built with
 * the vector it came from and hands that vector to its superclass.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.WireInstance;

public class WireInstanceIter extends GuardedIterWrapper implements Iterator {

    public WireInstanceIter(long cPtr, WireInstanceVector wireVector) {
        super(cPtr, wireVector);
    }

    @Override
    public void deleteCObject() {
        devmodeli.delete_WireInstanceIter(m_cPtr);
    }

    public WireInstance next() {
        // The handle is wrapped without a zero check, so callers should test hasNext first.
        final long cPtr = devmodeli.WireInstanceIter_next(m_cPtr);
        return new WireInstance(cPtr);
    }

    public void remove() {}

    public boolean hasNext() {
        return devmodeli.WireInstanceIter_hasNext(m_cPtr);
    }
}
