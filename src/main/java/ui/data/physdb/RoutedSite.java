package ui.data.physdb;

import ui.data.Instance;
import ui.data.common.ThinWrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.BelElement;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNet;

/** The RoutedSite class.
  *
  *   Contains function to access the route attributes on a site.
  *
  */
public class RoutedSite extends ThinWrapper
{
  public RoutedSite(long cPtr)
  {
    super(cPtr);
  }


  /** Return the Site */
 public Site getSite()
  {
    // The handle is wrapped without a zero check, which also holds for getSiteType.
    return new Site(physdbi.RoutedSite_getSite(m_cPtr));
  }

  /** Return the SiteType */
  public SiteType getSiteType()
  {
    return new SiteType(physdbi.RoutedSite_getSiteType(m_cPtr));
  }

  /** Return a RoutedBel based on the Bel Index */
  public RoutedBel getRoutedBel(int siteTypeElementID)
  {
    // A zero handle yields null, so callers must check before use.
    long cptr = physdbi.RoutedSite_getBel(m_cPtr, siteTypeElementID);
    return cptr == 0L ? null : new RoutedBel(cptr);
  }

  /** Does the arc of the given ArcInstance invert in this site */
  public boolean doesInvert(ArcInstance arci)
  {
    // Passes the handle of the instance's arc, not of the ArcInstance itself.
    return physdbi.RoutedSite_doesInvert(m_cPtr, arci.getArc().getCPtr());
  }

  /** Has the BelElement been inverted */
  public boolean isInverted(BelElement bel)
  {
    return physdbi.RoutedSite_isInverted(m_cPtr, bel.getCPtr());
  }

  /** Is the SiteTypeNet driven by a pip which does inversion */
  public boolean isDrivenByInversionPip(SiteTypeNet stnet)
  {
    return physdbi.RoutedSite_isDrivenByInversionPip(m_cPtr, stnet.getCPtr());
  }

  /** Returns the index of the siteTypeNet associated with the BEL and the BelPin (ID) specified.
   * @param bel BEL
   * @param elementPinIndex BEL element pin index
   */
  public int getSiteTypeNetIndex(BelElement bel, int elementPinIndex)
  {
    // The index is returned exactly as the native side gives it.
    return physdbi.RoutedSite_getSiteTypeNetIndex(m_cPtr, bel.getCPtr(), elementPinIndex);
  }

  /** Reverse maps a RoutedBel (in a RoutedSite) to its Instance.*/
  public Instance getLHInstance(RoutedBel routedBel)
  {
    // Not checked for zero; the Instance may wrap address 0.
    return new Instance(physdbi.RoutedSite_getLHInstance(m_cPtr, routedBel.getCPtr()));
  }
}
