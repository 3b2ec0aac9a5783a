package ui.data.device.collection;

import java.util.ArrayList;

import ui.data.common.Wrapper;
import ui.data.device.archi;
import ui.data.device.clock.ClockRegion;

/**
 * Non-owning handle over a C++ ClockRegion vector, built only from an existing pointer. createIter
 * forwards a delayedDelete flag that defaults to true, and getAllClockRegions copies the regions
 * into an ArrayList.
 */
public class ClockRegionVector extends Wrapper {
    public ClockRegionVector(long cPtr) {
        super(cPtr, false);
    }

    @Override
    public void deleteCObject() {
        archi.delete_ClockRegionVector(m_cPtr);
    }

    public int size() {
        return archi.ClockRegionVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public ClockRegionIter createIter() {
        return createIter(true);
    }

    public ClockRegionIter createIter(boolean delayedDelete) {
        long cPtr = archi.ClockRegionVector_createIter(m_cPtr);
        return new ClockRegionIter(cPtr, delayedDelete);
    }

    public ArrayList<ClockRegion> getAllClockRegions() {
        var iter = createIter();
        if (iter == null) {
            return new ArrayList<>();
        }

        // Unlike the other vectors here, this loop is driven by hasNext rather than size, so the
        // list starts at capacity 1 and grows as regions are added.
        ArrayList<ClockRegion> clockRegionsA = new ArrayList<>(1);
        while (iter.hasNext()) {
            var cr = iter.next();
            if (cr == null)
                continue;
            clockRegionsA.add(cr);
        }
        return clockRegionsA;
    }
}
