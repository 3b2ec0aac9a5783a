/*
 * Wraps a native site vector through devmodeli, either owned when built here or borrowed from a
 * pointer. It lists the sites through a SiteIter.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;

public class SiteVector extends Wrapper {

    public SiteVector (long cPtr) {
        super(cPtr, false);
    }

    public SiteVector () {
        super(devmodeli.new_SiteVector(), true);
    }

    public SiteVector(Collection<Site> sites) {
        this();
        // Sites are pushed in the collection's iteration order.
        for (Site site : sites) pushBack(site);
    }

    public void deleteCObject() {
        devmodeli.delete_SiteVector(m_cPtr);
    }

    public int size() { return devmodeli.SiteVector_size(m_cPtr); }

    public void clear(){
      devmodeli.SiteVector_clear(m_cPtr);
    }

    public boolean isEmpty() { return size() == 0; }

    /**
     * Uses the default delayedDelete value of true.
     */
    public SiteIter createIter() { return createIter(true); }
    
    /**
     * delayedDelete is passed through to SiteIter. Null is returned when the native side gives no
     * iterator.
     */
    public SiteIter createIter(boolean delayedDelete){
      long cPtr = devmodeli.SiteVector_createIter(m_cPtr);
        if (cPtr == 0) return null;
        return new SiteIter(cPtr, delayedDelete);
    }

    // Push new element to SiteVector
    public void pushBack(Site site) {
        devmodeli.SiteVector_push_back(m_cPtr, site.getCPtr());
    }

  // Get all sites in this SiteVector as list
  public List<Site> getSites() {
    // The list capacity comes from size(), but the loop runs on hasNext, so it collects every
    // element the iterator gives.
    List<Site> sites = new ArrayList<>(size());
    SiteIter it = createIter();
    while (it.hasNext()) {
      Site site = it.next();
      sites.add(site);
    }
    return sites;
  }
}
