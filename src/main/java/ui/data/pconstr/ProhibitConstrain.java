/*
 * Wraps a native prohibit constraint and reads its site group to report the first site, the usable
 * bels or their place locations.
 */
package ui.data.pconstr;

import java.util.ArrayList;

import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;

@SuppressWarnings("PackageAccessibility")
public class ProhibitConstrain extends SiteConstrain {
  public ProhibitConstrain(long cPointer) {
    super(cPointer);
  }

  public SiteGroup getSiteGroup() {
    return new SiteGroup(pconstr.ProhibitConstrain_getSiteGroup(m_cPtr));
  }

  /**
   * Same rule as LocConstrain.getSite: location 0, or null when the group has no locations.
   */
  public Site getSite() {
    Site site = null;
    SiteGroup siteGroup = getSiteGroup();
    int locations = siteGroup.getNumLocations();
    if (locations > 0)
      site = siteGroup.getLocation(0);
    return site;
  }

  public ArrayList<Bel> getAllBels() {
    SiteGroup siteGroup = getSiteGroup();
    // A group with no bels yields null rather than an empty list, whereas getAllPlaceLocs returns
    // an empty list in that case.
    if (!siteGroup.hasBels())
      return null;
    return siteGroup.getAllBels();
  }

  public ArrayList<PlaceLoc> getAllPlaceLocs() {
    SiteGroup siteGroup = getSiteGroup();
    return siteGroup.getAllPlaceLocs();
  }

  public int getType() {
    return pconstr.ProhibitConstrain_getType(m_cPtr);
  }

  @Override
  public String toString() {
    return "Site: " + getSite().getName();
  }
}
