package ui.data.physdb;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.common.Wrapper;
import ui.data.device.site.Site;

/** Class RoutedSiteBuilder.
 *
 *  Builds RoutedSite objects from a Site or an Instance of a Floorplan.
 *  The native builder is released by cleanup().
 */
public class RoutedSiteBuilder extends Wrapper
{
  /**
   * Allocates the native builder and passes the flag through. The handle is freed only by
   * cleanup(), never by deleteCObject.
   */
  public RoutedSiteBuilder(Floorplan floorplan, boolean addRouteThruVccGnd)
  {
    super(physdbi.new_RoutedSiteBuilder(floorplan.getCPtr(), addRouteThruVccGnd), true);
  }

  /** Create the RoutedSite based on a Site. */
  public RoutedSite getRoutedSite(Site site)
  {
    // Every site built here is finalized before it is returned. Null is returned when the native
    // side yields zero.
    long cptr = physdbi.RoutedSiteBuilder_newRoutedSiteFromSite(m_cPtr, site.getCPtr());
    if (cptr == 0L)
      return null;

    RoutedSite rs = new RoutedSite(cptr);
    runFinalize(rs);
    return rs;
  }

  /** Create a RoutedSite based on an Instance */
  public RoutedSite getRoutedSite(Instance inst)
  {
    // Follows the same rule as the Site overload: finalize on success, null on a zero handle.
    long cptr = physdbi.RoutedSiteBuilder_newRoutedSiteFromInstance(m_cPtr, inst.getCPtr());
    if (cptr == 0L)
      return null;

    RoutedSite rs = new RoutedSite(cptr);
    runFinalize(rs);
    return rs;
  }

  /**
   * This is public, so a site built here gets one more native finalize each time it is called.
   */
  public void runFinalize(RoutedSite routedSite)
  {
    physdbi.RoutedSiteBuilder_finalize(m_cPtr, routedSite.getCPtr());
  }

  /**
   * Left empty so that wrapper teardown never frees the builder a second time after cleanup().
   */
  @Override
  public void deleteCObject()
  {
    // the native object is released by cleanup()
  }

  /**
   * Zeroes the handle after freeing, so a second call is a no-op. The builder cannot be used
   * afterwards.
   */
  public void cleanup()
  {
    if (m_cPtr != 0L) {
      physdbi.delete_RoutedSiteBuilder(m_cPtr);
      m_cPtr = 0L;
    }
  }
}
