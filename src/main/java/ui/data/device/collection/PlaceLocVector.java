package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.floorplan.dplacei;

public class PlaceLocVector  extends CollectionWrapper<PlaceLoc> {
  // Create a new empty PlaceLocVector.
  public PlaceLocVector () {
    super(dplacei.new_PlaceLocVector(), true);
  }

  // This constructor wraps an object originated by the C++ side.
  public PlaceLocVector (long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  // Create a new PlaceLocVector with a single PlaceLoc constructed from a Site object.
  public PlaceLocVector(Site site) {
    // The element is marked site-fixed, so the vector starts with exactly one location pinned to
    // that site.
    this();
    PlaceLoc suggestedLoc = new PlaceLoc(site);
    suggestedLoc.setSiteFixed(true);
    pushBack(suggestedLoc);
  }

  // Create a new PlaceLocVector with a single PlaceLoc.
  public PlaceLocVector(PlaceLoc loc) {
    this();
    pushBack(loc);
  }

  // Create a new PlaceLocVector with a collection of PlaceLocs.
  public PlaceLocVector(Collection<PlaceLoc> locs) {
    this();
    // Elements are appended in the collection's iteration order; an empty collection leaves the
    // vector empty.
    for (PlaceLoc loc : locs) {
      pushBack(loc);
    }
  }

  public void deleteCObject() {
    dplacei.delete_PlaceLocVector(m_cPtr);
  }

  public int size() {
    return dplacei.PlaceLocVector_size(m_cPtr);
  }

  public boolean isEmpty() {
    return size() == 0;
  }

  public PlaceLocIter createIter() {
    long cPtr = dplacei.PlaceLocVector_createIter(m_cPtr);
    // A zero handle from the native side means no iterator could be made, and null is returned
    // instead of a wrapper.
    if (cPtr == 0) return null;
    // The iterator is tied to this vector as its owner.
    return new PlaceLocIter(cPtr, this);
  }

  public void pushBack(PlaceLoc placeLoc) {
    dplacei.PlaceLocVector_push_back(m_cPtr, placeLoc.getCPtr());
  }

  // Get all sites over which the PlaceLocVector extends.
  public List<Site> getAllSites(DeviceInfo di) {
    List<Site> sites = new ArrayList<>(size());
    // createIter can return null, and this loop does not check for it before calling hasNext.
    PlaceLocIter i = createIter();
    while (i.hasNext()) {
      sites.add(i.next(di).getSite());
    }
    return sites;
  }

  // Get all PlaceLocs in this PlaceLocVector as a list.
  public List<PlaceLoc> getAllPlaceLocs(DeviceInfo di) {
    List<PlaceLoc> locs = new ArrayList<>(size());
    PlaceLocIter i = createIter();
    while (i.hasNext()) {
      locs.add(i.next(di));
    }
    return locs;
  }

  // Get all package pins covered by this PlaceLocVector.
  public List<PackagePin> getAllPackagePins(DeviceInfo di) {
    DevicePackage devPkg = di.getDevicePackage();
    List<PackagePin> pkgPins = new ArrayList<>(size());
    PlaceLocIter i = createIter();
    while (i.hasNext()) {
      // Locations without a package pin in the device package are skipped, so the result can be
      // shorter than size().
      PackagePin pp = i.next(di).getPackagePin(devPkg);
      if (pp != null) pkgPins.add(pp);
    }
    return pkgPins;
  }

  @Override
  public String toString() {
    // Passes a null DeviceInfo to next, so any location built from it must not need device data.
    return getAllPlaceLocs(null).toString();
  }
}
