package ui.data.device.bel;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;

/**
 * Proxy of a native BEL: one element of one site. Made from a native BEL (copied, owned) or
 * wrapped without ownership, or from a site and one of its elements.
 */
public class Bel extends Wrapper implements Selectable, TclObject
{
    /**
     * Copies the native BEL at {@code cPtr}; this wrapper owns the copy.
     */
    public Bel(long cPtr)
    {
        // Owned copy, freed later by deleteCObject through delete_Bel.
        super(devmodeli.new_Bel(cPtr), true);
    }

    /**
     * cMemoryOwn tells Wrapper whether this proxy owns the native BEL.
     */
    public Bel(long cPtr, boolean cMemoryOwn)
    {
        super(cPtr, cMemoryOwn);
    }

    public Bel(BelElement belElement, Site site)
    {
        // Makes a new owned native BEL. Neither argument may be null, because both addresses are
        // read here.
        super(devmodeli.new_BelFromSiteAndElement(site.getCPtr(), belElement.getCPtr()), true);
    }

    @Override
    public void deleteCObject()
    {
        devmodeli.delete_Bel(m_cPtr);
    }

    @Override
    public String getName()
    {
        return devmodeli.Bel_getName(m_cPtr);
    }

    @Override
    public String getSelectableName(Object contextObj)
    {
        // The context object is ignored, so this is always the BEL name.
        return getName();
    }

    @Override
    public RDISelectableType getObjectType()
    {
        return RDISelectableType.BEL;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        // The html flag is ignored, so the text is the same either way.
        return "BEL: " + getName();
    }

    /**
     * True when the site and element do not make a BEL of the device.
     */
    public boolean isBad()          { return devmodeli.Bel_isBad(m_cPtr); }
    public boolean isTest()         { return devmodeli.Bel_isTest(m_cPtr); }
    public boolean isReserved()     { return devmodeli.Bel_isReserved(m_cPtr); }
    public boolean isPlaceable()    { return devmodeli.Bel_isPlaceable(m_cPtr); }

    public boolean isTestOrReserved()
    {
        return isTest() || isReserved();
    }

    public boolean isTestOrReservedAndNotPlaceable()
    {
        // Placeability wins here: true only for test or reserved BELs that cannot be placed.
        return isTestOrReserved() && !isPlaceable();
    }

    public Site getSite()
    {
        long cPtr = devmodeli.Bel_getSite(m_cPtr);
        // A zero native address means there is no site, and callers get null.
        return (cPtr != 0) ? new Site(cPtr) : null;
    }

    public BelElement getBelElement()
    {
        long cPtr = devmodeli.Bel_getElement(m_cPtr);
        return (cPtr != 0) ? new BelElement(cPtr) : null;
    }

    /**
     * The placement location (site and element) of this BEL.
     */
    public PlaceLoc getPlaceLoc()
    {
        // getSite can return null, and the PlaceLoc is then built with a null site.
        return new PlaceLoc(getSite(), this);
    }

    /**
     * The package pin bonded to this BEL's site, or null.
     */
    public PackagePin getPackagePin(Floorplan fp)
    {
        Site site = getSite();
        // No site means no package pin, not an exception.
        return (site != null) ? site.getPackagePin(fp) : null;
    }

    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // The host fills the new TclAny through its address.
        devmodeli.getTclAnyForBel(m_cPtr, any.getCPtr());
        return any;
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
