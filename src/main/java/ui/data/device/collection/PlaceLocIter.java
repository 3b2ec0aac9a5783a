/*
 * Iterates native placement locations through dplacei calls and passes the co-dependent wrapper
 * given at construction to the guarded base class. Each next builds a new PlaceLoc with true as
 * its last argument. The plain form passes a null DeviceInfo, while next(DeviceInfo) attaches the
 * one given.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceInfo;
import ui.data.floorplan.dplacei;

public class PlaceLocIter extends GuardedIterWrapper implements Iterator {

    public PlaceLocIter(long cPtr, Wrapper coDependantWrapper) {
        super(cPtr, coDependantWrapper);
    }

    @Override
    public void deleteCObject() {
        dplacei.delete_PlaceLocIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return dplacei.PlaceLocIter_hasNext(m_cPtr);
    }

    @Override
    public PlaceLoc next() {
        return new PlaceLoc(dplacei.PlaceLocIter_next(m_cPtr), null, true);
    }

    /**
     * Takes the same native step as next(), so mixing the two forms advances one shared cursor.
     */
    public PlaceLoc next(DeviceInfo di) {
        return new PlaceLoc(dplacei.PlaceLocIter_next(m_cPtr), di, true);
    }
}
