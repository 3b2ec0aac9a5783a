/*
 * Iterates the pins of a PlaceLocPinVector through dplacei calls. The vector is passed in as the
 * co-dependent wrapper and later cast back from m_codependantWrapper to reach its m_placeLoc. next
 * builds each pin with that place loc, while next(boolean) can build it with the place loc's site
 * instead.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.site.Site;
import ui.data.floorplan.dplacei;

public class PlaceLocPinIter extends GuardedIterWrapper implements Iterator {

    public PlaceLocPinIter(long cPtr, PlaceLocPinVector placeLocPinVec) {
        super(cPtr, placeLocPinVec);

    }

    @Override
    public void deleteCObject() {
        dplacei.delete_PlaceLocPinIter(m_cPtr);
    }

    @Override
    public void remove() {

    }

    @Override
    public PlaceLocPin next() {
        // The cast holds because the constructor only accepts a PlaceLocPinVector as the
        // co-dependent wrapper.
        return new PlaceLocPin(dplacei.PlaceLocPinIter_next(m_cPtr), ((PlaceLocPinVector) m_codependantWrapper).m_placeLoc);
    }

    /**
     * With false this is plain next; with true it looks up the site of the vector's m_placeLoc
     * before taking the native step.
     */
    public PlaceLocPin next(boolean isAssignPlaceLoc) {
        if (!isAssignPlaceLoc)
            return next();
        Site site = ((PlaceLocPinVector) m_codependantWrapper).m_placeLoc.getSite();
        // the place loc may have no site; then the pin is created without one
        return site == null ? new PlaceLocPin(dplacei.PlaceLocPinIter_next(m_cPtr)) : new PlaceLocPin(dplacei.PlaceLocPinIter_next(m_cPtr), site);
    }

    @Override
    public boolean hasNext() {
        return dplacei.PlaceLocPinIter_hasNext(m_cPtr);
    }
}
