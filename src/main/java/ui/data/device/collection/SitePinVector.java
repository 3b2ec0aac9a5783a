/*
 * Builds or wraps a native site pin vector through devmodeli that this wrapper owns. It turns the
 * vector into a Java list of usable pins.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.SitePin;

public class SitePinVector extends Wrapper {
    public SitePinVector() {
        super(devmodeli.new_SitePinVector(), true);
    }

    public SitePinVector(Collection<SitePin> sitePins) {
        this();
        // Pins are pushed in the order the collection iterates them.
        for (SitePin pin : sitePins) pushBack(pin);

    }

    public void deleteCObject() {
        devmodeli.delete_SitePinVector(m_cPtr);
    }

    public int size() { return devmodeli.SitePinVector_size(m_cPtr); }

    public boolean isEmpty() { return size() == 0; }

    public void clear() {
      devmodeli.SitePinVector_clear(m_cPtr);
    }

    
    public SitePinIter createIter() {
      long cPtr = devmodeli.SitePinVector_createIter(m_cPtr);
        if (cPtr == 0) return null;
        // The iterator is created without an owner reference.
        return new SitePinIter(cPtr);
    }

    // Push new element to SitePinVector
    public void pushBack(SitePin sitePin) {
        devmodeli.SitePinVector_push_back(m_cPtr, sitePin.getCPtr());
    }

    /**
     * Calls next exactly size() times without checking hasNext, and drops the nulls that
     * SitePinIter gives for bad or test pins. For example, five pins with one test pin give a list
     * of four.
     */
    public ArrayList<SitePin> getAllSitePins() {
      int size = size();
      if (size == 0) return new ArrayList<>();
      SitePinIter iter = createIter();
      ArrayList<SitePin> sitePins = new ArrayList<>(size);
      for (int ii = 0; ii < size; ii++) {
        SitePin sp = iter.next();
        if (sp != null) sitePins.add(sp);
      }
      return sitePins;
    }

}
