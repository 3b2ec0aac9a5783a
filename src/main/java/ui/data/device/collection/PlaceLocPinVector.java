/*
 * Owns a native vector of place-location pins allocated through dplacei and tied to the PlaceLoc
 * given at construction, which is stored in the public m_placeLoc. PlaceLocPinIter reads that
 * field through the vector to give each pin its place loc or site. pushBack adds pins by handle.
 * Both getAllPlaceLocPins forms drain a fresh iterator until hasNext is false and return an empty
 * list when no iterator can be made.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.floorplan.dplacei;

public class PlaceLocPinVector extends Wrapper {

    /**
     * Read by PlaceLocPinIter on every next, so changing it between calls changes the context
     * attached to later pins.
     */
    public PlaceLoc m_placeLoc;

    public PlaceLocPinVector(PlaceLoc placeLoc) {
        super(dplacei.new_PlaceLocPinVector(), true);
        m_placeLoc = placeLoc;
    }

    public PlaceLocPinVector(Collection<PlaceLocPin> locPins, PlaceLoc placeLoc) {
        this(placeLoc);
        for (PlaceLocPin pin : locPins)
            pushBack(pin);
    }

    @Override
    public void deleteCObject() {
        dplacei.delete_PlaceLocPinVector(m_cPtr);
    }

    public int size() {
        return (int) dplacei.PlaceLocPinVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }


    public PlaceLocPinIter createIter() {
        long cPtr = dplacei.PlaceLocPinVector_createIter(m_cPtr);
        // A zero native handle means no iterator, and both getAllPlaceLocPins forms turn that into
        // an empty list.
        if (cPtr == 0)
            return null;
        return new PlaceLocPinIter(cPtr, this);
    }


    public ArrayList<PlaceLocPin> getAllPlaceLocPins() {
        PlaceLocPinIter iter = createIter();
        if (iter == null)
            return new ArrayList<>();

        // Capacity 1 is only a starting size, and the list grows as pins are added.
        ArrayList<PlaceLocPin> placeLocPinsA = new ArrayList<>(1);

        while (iter.hasNext()) {
            placeLocPinsA.add(iter.next());
        }

        return placeLocPinsA;
    }

    // optionally builds the pins with the site of the owning place loc
    public ArrayList<PlaceLocPin> getAllPlaceLocPins(boolean isAssignPlaceLoc) {
        // Same as the form above except that each pin comes from next(isAssignPlaceLoc).
        PlaceLocPinIter iter = createIter();
        if (iter == null)
            return new ArrayList<>();

        ArrayList<PlaceLocPin> placeLocPinsA = new ArrayList<>(1);

        while (iter.hasNext()) {
            placeLocPinsA.add(iter.next(isAssignPlaceLoc));
        }

        return placeLocPinsA;
    }

    public void pushBack(PlaceLocPin plocPinVector) {
        dplacei.PlaceLocPinVector_push_back(m_cPtr, plocPinVector.getCPtr());
    }

}
