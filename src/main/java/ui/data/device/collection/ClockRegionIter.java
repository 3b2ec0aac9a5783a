/*
 * Owns a C++ ClockRegion iterator accessed through archi, wrapping each next pointer in a new
 * ClockRegion. remove is a no-op.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.device.archi;
import ui.data.device.clock.ClockRegion;

public class ClockRegionIter extends Wrapper implements Iterator<ClockRegion> {
    public ClockRegionIter(long cPtr)
    {
        // delayedDelete defaults to true and is forwarded unchanged as the third superclass flag.
        this(cPtr, true);
    }

    public ClockRegionIter(long cPtr, boolean delayedDelete)
    {
        super(cPtr, true, delayedDelete);
    }

    @Override
    public void deleteCObject()
    {
        archi.delete_ClockRegionIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return archi.ClockRegionIter_hasNext(m_cPtr);
    }

    @Override
    public ClockRegion next() {
        long cPtr = archi.ClockRegionIter_next(m_cPtr);
        return new ClockRegion(cPtr);
    }

    @Override
    public void remove() {
    }
}
