/*
 * Iterates a C++ collection of ClockRegion vectors, guarded by the source vector with false as the
 * third flag. Each next result becomes a non-owning ClockRegionVector.
 */
package ui.data.device.collection;

import ui.data.common.GuardedWrapper;
import ui.data.device.archi;

public class ClockRegionVectorIter extends GuardedWrapper {
    public ClockRegionVectorIter(long cPtr, ClockRegionVector vec) {
        super(cPtr, vec, false);
    }

    @Override
    public void deleteCObject() {
        archi.delete_ClockRegionVectorIter(m_cPtr);
    }

    public boolean hasNext() {
        return archi.ClockRegionVectorIter_hasNext(m_cPtr);
    }

    public ClockRegionVector next() {
        long cPtr = archi.ClockRegionVectorIter_next(m_cPtr);
        return new ClockRegionVector(cPtr);
    }
}
