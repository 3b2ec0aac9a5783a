/*
 * Wraps a native site type vector through devmodeli and converts it into a Java list. The pointer
 * constructor only borrows the vector, and the other two constructors create one that this wrapper
 * owns.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.SiteType;

public class SiteTypeVector extends Wrapper {
    public SiteTypeVector (long cPtr) {
        // Passing false marks the native vector as not owned by this wrapper.
        super(cPtr, false);
    }

    public SiteTypeVector () {
        super(devmodeli.new_SiteTypeVector(), true);
    }

    public SiteTypeVector(Collection<SiteType> siteTypes) {
        this();
        for (SiteType siteType : siteTypes) pushBack(siteType);
    }

    public void deleteCObject() {
        devmodeli.delete_SiteTypeVector(m_cPtr);
    }

    public int size() { return devmodeli.SiteTypeVector_size(m_cPtr); }

    public boolean isEmpty() { return size() == 0; }

    public void clear() {
        devmodeli.SiteTypeVector_clear(m_cPtr);
    }

    /**
     * Returns null when the native side gives a zero iterator pointer.
     */
    public SiteTypeIter createIter() {
        long cPtr = devmodeli.SiteTypeVector_createIter(m_cPtr);
        if (cPtr == 0) return null;
        return new SiteTypeIter(cPtr);
    }

    // Get all site types in this SiteTypeVector as ArrayList.
    public ArrayList<SiteType> getAllSiteTypes() {
      SiteTypeIter iter = createIter();
      if (iter == null) return new ArrayList<>();
      // A capacity of 3 is only a starting size and does not limit how many types the list holds.
      ArrayList<SiteType> siteTypes = new ArrayList<>(3);
      while (iter.hasNext()) siteTypes.add(iter.next());
      return siteTypes;
    }

    // Push new element to SiteTypeVector
    public void pushBack(SiteType siteType) {
        devmodeli.SiteTypeVector_push_back(m_cPtr, siteType.getCPtr());
    }

}
