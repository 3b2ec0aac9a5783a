/*
 * Wraps a native location constraint that ties an instance to a site group, and exposes the first
 * site of that group.
 */
package ui.data.pconstr;

import ui.data.Instance;
import ui.data.ahier.AHFactory;
import ui.data.device.site.Site;

@SuppressWarnings("PackageAccessibility")
public class LocConstrain extends InstConstrain {
  public LocConstrain(long cPointer) {
    super(cPointer);
  }

  public Instance getInstance() {
    long ainstPtr = pconstr.LocConstrain_getInstance(m_cPtr);
    // The cast assumes AHFactory builds an Instance for this pointer; any other type throws
    // ClassCastException.
    return (Instance) AHFactory.newAHInstance(ainstPtr);
  }

  public SiteGroup getSiteGroup() {
    return new SiteGroup(pconstr.LocConstrain_getSiteGroup(m_cPtr));
  }

  /**
   * Builds a fresh SiteGroup wrapper on each call and returns location 0, or null when the group
   * reports no locations.
   */
  public Site getSite() {
    Site site = null;
    SiteGroup siteGroup = getSiteGroup();
    int locations = siteGroup.getNumLocations();
    if (locations > 0)
      site = siteGroup.getLocation(0);
    return site;
  }

  public int getType() {
    return pconstr.LocConstrain_getType(m_cPtr);
  }

  @Override
  public String toString() {
    return "Loc: " + getInstance().getName();
  }
}
