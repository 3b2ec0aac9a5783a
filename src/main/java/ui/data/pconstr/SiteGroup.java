package ui.data.pconstr;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;

@SuppressWarnings("PackageAccessibility")
public class SiteGroup extends ThinWrapper {
  public SiteGroup(long cPointer) {
    super(cPointer);
  }

  /**
   * @return the number of sites in the group
   */
  public int getNumLocations() {
    return pconstr.SiteGroup_getNumLocations(m_cPtr);
  }

  /**
   * Returns null when the native side gives a zero pointer, for example for an index with no site.
   */
  public Site getLocation(int locationId) {
    long cPtr = pconstr.SiteGroup_getLocation(m_cPtr, locationId);
    if (cPtr == 0)
      return null;
    return new Site(cPtr);
  }

  /**
   * @return whether this site group has bels to pick from
   */
  public boolean hasBels() {
    // Counts bad bels too, so this can be true while getAllBels returns an empty list.
    return getNumBels() > 0;
  }

  /**
   * @return the number of bels in the group
   */
  public int getNumBels() {
    return pconstr.SiteGroup_getNumBels(m_cPtr);
  }

  /**
   * @param index the bel index
   * @return Bel at index
   */
  public Bel getBel(int index) {
    // Always wraps the native result, even a bad bel; callers check isBad before use.
    return new Bel(pconstr.SiteGroup_getBel(m_cPtr, index));
  }

  public PlaceLoc getPlaceLoc(int index) {
    Bel bel = getBel(index);
    // Bad bels map to null so that callers can drop them.
    return bel.isBad() ? null : bel.getPlaceLoc();
  }

  public ArrayList<Bel> getAllBels() {
    // Populates the list with all contained bels that are not bad.
    int numBels = getNumBels();
    // Capacity is the full bel count; the list ends up shorter when some bels are bad.
    ArrayList<Bel> bels = new ArrayList<>(numBels);
    for (int ii = 0; ii < numBels; ++ii) {
      Bel bel = getBel(ii);
      if (!bel.isBad())
        bels.add(bel);
    }
    return bels;
  }

  /**
   * Bels that are bad are skipped through the null returned by getPlaceLoc, so the list can be
   * shorter than getNumBels.
   */
  public ArrayList<PlaceLoc> getAllPlaceLocs() {
    // Populates the list with all contained place locs.
    int numBels = getNumBels();
    ArrayList<PlaceLoc> locs = new ArrayList<>(numBels);
    for (int ii = 0; ii < numBels; ++ii) {
      PlaceLoc loc = getPlaceLoc(ii);
      if (loc != null)
        locs.add(loc);
    }
    return locs;
  }

  public int getNumRanges() {
    return pconstr.SiteGroup_getNumRanges(m_cPtr);
  }

  public boolean isEmpty() {
    return pconstr.SiteGroup_isEmpty(m_cPtr);
  }
}
