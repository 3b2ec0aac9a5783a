/*
 * Wraps a native placement location, made of a site, an element within it and three fixed flags,
 * held behind the pointer m_cPtr and reached through dplacei calls. The Java side keeps only an
 * optional cached Site and builds a new BelElement wrapper from the native element pointer on each
 * call. Almost every query resolves the element or the site first and returns a sentinel (null,
 * -1, false, an empty string or an empty list) when either is missing. Queries that need the
 * floorplan, routing or placement data take a RouteApi, PlaceApi or DeviceModel argument and hand
 * this location to it.
 */
package ui.data.device.bel;

import java.util.ArrayList;
import java.util.Arrays;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.site.Sitemap;
import ui.data.device.site.SitemapCell;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.dplacei;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.utils.HSystem;
import ui.utils.Strings;

/**
 * PlaceLoc: a wrapper around the C code that provides the logic for a place loc via dplacei (swig'd).
 */
public class PlaceLoc extends Wrapper implements Selectable, Comparable<PlaceLoc>, TclObject{

    // may be null
    private Site m_site;

    /*
     * Convenience constructor, for creating a new PlaceLoc and initializing it with
     * the DeviceInfo needed to store any inner Tile etc.
     */
    public PlaceLoc(DeviceInfo di) {
        // Native arguments are site pointer, element pointer, site-fixed and element-fixed; here
        // neither is set, and 0 is passed as the element.
        super(dplacei.new_PlaceLoc(0, 0, false, false), true);
        // cacheSite keeps a Site only if the new native object reports a non-zero site pointer;
        // otherwise m_site stays null and getSite falls back to the native pointer on each call.
        cacheSite(di);
    }

    public PlaceLoc(long cPtr, DeviceInfo di, boolean cMemoryOwn) {
        // The caller decides through cMemoryOwn whether this wrapper owns the native object; the
        // site, if any, is then read back from it and cached with di.
        super(cPtr, cMemoryOwn);
        cacheSite(di);
    }

    public PlaceLoc(Site site) {
        // Only the site is set and marked fixed; the element pointer is 0 and element-fixed is
        // false, so element-based queries return their sentinels until setBelElement is called.
        super(dplacei.new_PlaceLoc(site.getCPtr(), 0, true, false), true);
        m_site = site;
    }

    public PlaceLoc(Site site, BelElement belElement) {
        // A null site is passed natively as 0, but belElement is always dereferenced here and must
        // not be null; both fixed flags are set to true whatever the site is.
        super(dplacei.new_PlaceLoc((site != null ? site.getCPtr() : 0),
            belElement.getCPtr(), true, true), true);
        m_site = site;
    }

    public PlaceLoc(Site site, BelElement belElement, boolean cMemoryOwn) {
        // Unlike the overloads above, both site and belElement are dereferenced, so neither may be
        // null, and memory ownership is left to the caller.
        super(dplacei.new_PlaceLoc(site.getCPtr(),
            belElement.getCPtr(), true, true), cMemoryOwn);
        m_site = site;
    }

    public PlaceLoc(Site site, Bel bel) {
        // Each fixed flag follows whether its argument is present, so for example (site, null)
        // gives site-fixed true, element-fixed false and a 0 element pointer.
        super(dplacei.new_PlaceLoc((site != null ? site.getCPtr() : 0),
            bel != null ? bel.getBelElement().getCPtr() : 0,
            ((site != null) ? true : false), ((bel != null) ? true : false)), true);
        m_site = site;
    }

    /**
     * Caches the Site for this instance, created with the given DeviceInfo.
     */
    public void cacheSite(DeviceInfo deviceInfo) {
        // The native site pointer is the source of truth; a 0 pointer means no site, and the
        // existing cache is then left unchanged.
        long siteCPtr = dplacei.PlaceLoc_getSite(m_cPtr);
        if (siteCPtr == 0) {
            return;
        }

        m_site = new Site(siteCPtr, deviceInfo);
    }

    @Override
    public void deleteCObject() {
        // Releases the native PlaceLoc through dplacei.
        dplacei.delete_PlaceLoc(m_cPtr);
    }

    public void setDeviceInfo(DeviceInfo di) {
        // When m_site is null, getSite returns a freshly built Site, so the DeviceInfo set here is
        // not kept for later calls.
        Site site = getSite();
        if (site  != null) {
            site.setDeviceInfo(di);
        }
    }

    public Tile getTile() {
        Site site = getSite();
        return site  != null ? site.getTile() : null;

    }

    public Site getSite() {
        // The cached Site carries a DeviceInfo; the fallback below builds a new Site on every call
        // with none, so state set on it is not kept.
        if (m_site != null) {
            return m_site;
        }
        long siteCPtr = dplacei.PlaceLoc_getSite(m_cPtr);
        if (siteCPtr != 0)
            return new Site(siteCPtr);
        else
            return null;
    }

    public SiteType getSiteType() {
        BelElement elem = getBelElement();
        if (elem == null) {
            return null;
        } // else
        return elem.getSiteType();
    }

    public boolean isPhysicalCell(RouteApi routeApi) {
        // Whether this is a physical cell is decided entirely by the supplied RouteApi.
        return routeApi.isPhysicalCell(this);
    }

    public String getPhysicalCellEQN(RouteApi routeApi) {
        return routeApi.getPhysicalCellEQN(this);
    }

    public boolean hasPhysicalCellEQN(RouteApi routeApi) {
        // Checks the physical-cell status before fetching the equation; if it is not a physical
        // cell, the equation lookup is skipped.
        return isPhysicalCell(routeApi) && Strings.isValid(getPhysicalCellEQN(routeApi));
    }

    public SiteType getFirstPrimarySiteType(DeviceModel model) {
        // With no element, the site type of the site itself is used instead, and getSiteType on
        // the site must not return null.
        BelElement elem = getBelElement();
        if (elem == null) {
            Site site = getSite();
            if (site == null) return null;

            return site.getSiteType().getFirstPrimarySiteType(model);
        }
        // else
        return elem.getFirstPrimarySiteType(model);
    }

    public ArrayList<SiteType> getAllPrimarySiteTypes(DeviceModel model) {
        // The element is resolved twice here, once for the null check and once for the call; with
        // no element the result is a new empty list.
        return (getSiteType() != null) ? getSiteType().getAllPrimarySiteTypes(model) : new ArrayList<>();
    }

    public ClockRegion getClockRegion(DeviceModel dm) {
        Site site = getSite();
        return site != null ? site.getClockRegion(dm) : null;
    }

    public ClockRegion getClockRegion(DeviceModel dm, CoordHolder ch) {
        Site site = getSite();
        return site != null ? site.getClockRegion(dm, ch) : null;
    }

    public boolean isIOB() {
        Site site = getSite();
        return site != null ? site.isIOB() : false;
    }

    public PackagePin getPackagePin(DevicePackage pkg) {
       // The lookup by Bel is tried first; the fallback runs only when that finds nothing and the
       // package belongs to a 7-series architecture, taking the last pin added for the site. pkg
       // must not be null.
       Bel bel = getBel();
       PackagePin pp = bel != null ? pkg.getPackagePin(bel) : null;
       if (pp == null && pkg.getDeviceInfo().getArch().is7series()) {
           Site site = getSite();
           if (site != null) {
               pp = pkg.getLastPackagePinAdded(site);
           }
       }
       return pp;
    }

    public String getIOBAlias(Floorplan fp) {
        Site site = getSite();
        return site != null ? site.getIOBAlias(fp) : null;
    }

    public IOBank getIOBank(Floorplan fp) {
        Site site = getSite();
        return site != null ? site.getIOBank(fp) : null;
    }

    public boolean isSliceType() {
        Site site = getSite();
        return site != null ? site.isSliceType() : false;
    }

    public boolean isLaguna() {
        Site site = getSite();
        return site != null ? site.isLaguna() : false;
    }

    public boolean isSiteFixed() {
        // The three fixed flags are stored only natively and are read back on each call.
        return dplacei.PlaceLoc_siteFixed(m_cPtr);
    }

    public boolean isElementFixed() {
        return dplacei.PlaceLoc_elementFixed(m_cPtr);
    }

    public boolean isElementInferred() {
        // Derived as the negation of the native element-fixed flag, so an element that is not
        // fixed counts as inferred.
        return ! dplacei.PlaceLoc_elementFixed(m_cPtr);
    }

    public boolean isLocFixed() {
        return dplacei.PlaceLoc_locFixed(m_cPtr);
    }

    public void setSite(Site site) {
        // Only the native site pointer changes here; m_site is not touched, and site must not be
        // null.
        dplacei.PlaceLoc_setSite(m_cPtr, site.getCPtr());
    }

    public void setBelElement(BelElement bel) {
        dplacei.PlaceLoc_setElement(m_cPtr, bel.getCPtr());
    }

    public void setSiteFixed(boolean siteFixed) {
        dplacei.PlaceLoc_setSiteFixed(m_cPtr, siteFixed);
    }

    public void setElementFixed(boolean elementFixed) {
        dplacei.PlaceLoc_setElementFixed(m_cPtr, elementFixed);
    }

    public void setLocFixed(boolean locFixed) {
        dplacei.PlaceLoc_setLocFixed(m_cPtr, locFixed);
    }

    public int getNumPins() {
        // The five counters below all return -1 when no element is set, so callers must check for
        // a negative value before using the count.
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless to ask for pins when the element is not defined
        } // else
        return belElement.getNumPins();
    }

    public int getNumInputs() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless to ask for pins when the element is not defined
        } // else
        return belElement.getNumInputs();
    }

    public int getNumOutputs() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless to ask for pins when the element is not defined
        } // else
        return belElement.getNumOutputs();
    }

    public int getNumBidir() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless to ask for pins when the element is not defined
        } // else
        return belElement.getNumBidir();
    }

    public int getNumArcs() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless to ask for pins when the element is not defined
        } // else
        return belElement.getNumArcs();
    }

    public PlaceLocPin getPin(int index) {
        // Returns null when either the element or the site is missing; index is passed to the
        // element unchecked.
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return null; // meaningless to ask for pins when the element is not defined
        }
        Site site = getSite();
        if (site == null) {
            return null; // meaningless to ask for pins when the site is not defined
        }
        BelElementPin bepin = belElement.getPin(index);
        return new PlaceLocPin(site, this, bepin);
    }

    /**
     * Get the pins from a PlaceLoc, but only if the PlaceLoc has a site. Not all instances in an
     * EDIF netlist will have been placed, so use this function to safely get their pins.
     *
     * @param   dm  The DeviceModel for the pins
     * @return  ArrayList(PlaceLocPin)  the pins, empty list if the PlaceLoc has no site
     */

    public ArrayList<PlaceLocPin> getAllPlaceLocPins(DeviceModel dm) {
        // Without a site this returns an empty list without asking the device oracle; otherwise
        // the oracle receives a one-element list holding this location.
        return hasSite()
            ? dm.getDeviceOracle().getAllPlaceLocPins(Arrays.asList(this))
            : new ArrayList<>();
    }

    public ArrayList<PlaceLocPin> getAllPlaceLocPins() {
        final int numPins = getNumPins();
        // Math.max keeps the capacity legal when getNumPins returns -1 for a missing element, and
        // the loop then runs zero times. Each getPin call returns null when there is no site, so
        // an element with 8 pins but no site yields a list of 8 nulls.
        ArrayList<PlaceLocPin> placeLocPins = new ArrayList<>(Math.max(numPins, 0));
        for (int ii = 0; ii < numPins; ++ii) {
            placeLocPins.add(getPin(ii));
        }
        return placeLocPins;
    }

    public ArrayList<PlaceLocPin> getAllPlaceLocPins(int maxNumberOfPins) {
        final int numPins = getNumPins();
        ArrayList<PlaceLocPin> placeLocPins = new ArrayList<>(Math.max(numPins, 0));
        for (int ii = 0; ii < numPins; ++ii) {
            // Caps the list at maxNumberOfPins; for example 8 pins with a cap of 3 gives indexes 0
            // to 2, and a cap of 0 or less gives an empty list.
            if (ii >= maxNumberOfPins) break;
            placeLocPins.add(getPin(ii));
        }
        return placeLocPins;
    }

    public ArrayList<SitemapCell> getAllSitemapCells(DeviceModel model) {
        Sitemap sm = model.getSitemap();
        if (sm == null) {
            return new ArrayList<>();
        }

        BelElement elem = getBelElement();
        // The element is passed to the sitemap even if it is null; how that count is worked out is
        // left to the Sitemap.
        int numCells = sm.getNumSitemapCells(elem);
        if (numCells == 0) {
            return new ArrayList<>();
        }

        ArrayList<SitemapCell> sitemapCells = new ArrayList<>(numCells);
        for (int ii = 0; ii < numCells; ++ii) {
            String name = sm.getSitemapCellName(elem, ii);
            // Cells with an empty name are skipped, so the result can be shorter than numCells.
            if (!name.isEmpty()) {
                sitemapCells.add(sm.getSitemapCell(elem, ii));
            }
        }

        return sitemapCells;
    }

    public boolean hasSitemapCells(DeviceModel model) {
        Sitemap sm = model.getSitemap();
        // A missing sitemap short-circuits to false before any element lookup.
        return sm != null && sm.getNumSitemapCells(getBelElement()) > 0;
    }

    public ArrayList<String> getAllSitemapCellTypes(DeviceModel model) {
        Sitemap sm = model.getSitemap();
        if (sm == null) {
            return new ArrayList<>();
        }

        BelElement elem = getBelElement();
        int numCells = sm.getNumSitemapCells(elem);
        if (numCells == 0) {
            return new ArrayList<>();
        }

        ArrayList<String> sitemapCellTypes = new ArrayList<>(numCells);
        for (int ii = 0; ii < numCells; ++ii) {
            String name = sm.getSitemapCellName(elem, ii);
            // Mirrors getAllSitemapCells but collects the names, and skips the same empty-named
            // cells, so both lists keep the same order.
            if (!name.isEmpty()) {
                sitemapCellTypes.add(name);
            }
        }

        return sitemapCellTypes;
    }

    public PlaceLocPin getPlaceLocPin(DeviceModel model, String name) {
        // Uses the DeviceModel overload, so a location without a site returns null; otherwise it
        // scans linearly and returns the first pin whose name matches exactly.
        ArrayList<PlaceLocPin> pins = getAllPlaceLocPins(model);
        for (PlaceLocPin pin : pins) {
            if (pin.getName().equals(name)) {
                return pin;
            }
        }
        // else
        return null;
    }

    public String getName() {
        // The plain name is the BEL name only, which is "" when no element is set.
        return getBelName();
    }


    public String getSelectableName(Object contextObj) {
        return getHierarchicalName();
    }



    public String getHierarchicalName() {
        String name = null;
        Site site = getSite();
        if (site != null) {
            // Site name, then the floorplan separator, then the BEL name; with a site but no
            // element, the name ends in the separator, because getBelName returns "".
            name = site.getName() + HSystem.getFloorplanHierarchySeparator() + getBelName();
        } else {
            name = getBelName();
        }

        return name;
    }

    public BelElement getBelElement() {
        // A new BelElement wrapper is built on every call, so callers that need it repeatedly
        // should keep a local reference, as the methods here do.
        long elemCPtr = dplacei.PlaceLoc_getElement(m_cPtr);
        if (elemCPtr != 0) {
            return new BelElement(elemCPtr);
        }
        // else
        return null;
    }

    public BelElementInstance getBelElementInstance() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return null; // since BELDef is non-existsent/undefined then element instance is as well
        }

        // An element instance needs both parts; a missing site also gives null.
        Site site = getSite();
        return (site != null) ? new BelElementInstance(site, belElement) : null;
    }

    public BelDef getBelDef() {
        BelElement be = getBelElement();
        return be == null ? null : be.getBelDef();
    }

    public Bel getBel() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return null;
        } // else

        Site site = getSite();
        // The Bel is looked up on the site by element, so both must be present.
        return site != null? site.getBel(belElement) : null;
    }

    public boolean isTest() {
        // These four predicates treat a missing Bel as false rather than passing the question to
        // it.
        Bel bel = getBel();
        return bel != null && bel.isTest();
    }

    public boolean isReserved() {
        Bel bel = getBel();
        return bel != null && bel.isReserved();
    }

    public boolean isTestOrReserved() {
        Bel bel = getBel();
        return bel != null && bel.isTestOrReserved();
    }

    public boolean isTestOrReservedAndNotPlaceable() {
        Bel bel = getBel();
        return bel != null && bel.isTestOrReservedAndNotPlaceable();
    }

    public int getIndexInSite() {
        // -1 marks a missing element, in the same way as the pin counters.
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1;
        } // else
        return belElement.getIndexInSite();
    }

    public boolean isRbel() {
        BelElement belElement = getBelElement();
        return belElement != null ? belElement.isRbel() : false;
    }

    public boolean isPull() {
        BelElement belElement = getBelElement();
        return belElement != null ? belElement.isPull() : false;
    }

    public String getBelName() {
        BelElement belElement = getBelElement();
        // Returns "" rather than null, unlike getBelTypeName, which returns null for a missing
        // element.
        if (belElement == null)
            return ""; // not fatal, but somewhat concerning
         // else
        return belElement.getBelName();
    }

    public int getBelType() {
        BelElement belElement = getBelElement();
        if (belElement == null) {
            return -1; // meaningless, not even typed for undefined BEL type
        } // else
        return belElement.getBelType();
    }

    public boolean isBelTypeNA() {
        // Non-slice sites are never reported as lacking a BEL type, even when the element is
        // missing.
        if (!isSliceType()) {
            return false;
        }

        // is site slice type, but does not have a particular BEL type, e.g. no BEL for this element
        // e.g. BEL does not exist within the current SLICE arch
        BelElement belElement = getBelElement();
        return belElement != null ? belElement.isBelTypeNA() : false;
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PLACE_LOC;
    }
    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Label for the specific BEL type, more detailed than just BEL, can be LUT6 or FDRE, etc.
     */
    public String getBelTypeName(boolean isExtraInfo, PlaceApi placeApi) {
        // Without extra info this is the plain type name. With it, at most one suffix is added,
        // checked in the order routing BEL, then power/VCC, then ground, and a name that fails
        // Strings.isValid is returned without any suffix.
        if (isExtraInfo == false)
            return getBelTypeName();

        String belTypeName = getBelTypeName();
        if (!Strings.isValid(belTypeName))
            return belTypeName;

        if (isRbel()) {
            return belTypeName + " (Routing BEL)";
        } else if (isPowerVCC(placeApi)) {
            return belTypeName + " (Power/VCC)";
        } else if (isGND(placeApi)) {
            return belTypeName + " (Ground)";
        }

        return belTypeName;
    }

    public String getBelTypeName() {
        BelElement belElement = getBelElement();
        return (belElement == null) ? null : belElement.getBelTypeName();
    }

    public boolean hasBelDef() {
        BelElement belElement = getBelElement();
        return belElement != null ? belElement.hasBelDef() : false;
    }

    public boolean isBad() {
        // will return true if the PlaceLoc is bogus/bad
        return !hasBelDef();
    }

    @Override
    public String getInfo(boolean html) {
        // The html flag is ignored; the text is the same for both forms and embeds the BEL name,
        // which is empty when no element is set.
        String status = "BEL: '" + getName() + "'";

        return status;
    }

    static int errCount = 0;

    public boolean isLUT() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isLUT() : false;
    }

    public boolean isLUT6() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isLUT6() : false;
    }

    public boolean isLUT5() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isLUT5() : false;
    }

    public boolean isXOR() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isCarryXOR() : false;
    }

    public boolean isCARRY() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isCARRY() : false;
    }

    /**
     * @return true if a carry4, false otherwise, including if not a carry at all.
     */
    public boolean isCARRY4() {
        // Compares the raw type code, which is -1 when no element is set.
        return getBelType() == BelElement.CARRY4;
    }

    /**
     * @return true if a carry8, false otherwise, including if not a carry at all.
     */
    public boolean isCARRY8() {
        return getBelType() == BelElement.CARRY8;
    }

    public boolean isMUX() {
        BelElement elem = getBelElement();
        // The true argument is passed through to the element's MUX test unchanged.
        return (elem != null) ? elem.isMUX(true) : false;
    }

    public boolean isFlipFlop() {
        BelElement elem = getBelElement();
        return (elem != null) ? elem.isFlipFlop() : false;
    }

    public boolean isHARD(PlaceApi placeApi) {
        // These three checks are answered entirely by the supplied PlaceApi.
        return placeApi.isHARD(this);
    }

    public boolean isGND(PlaceApi placeApi) {
        return placeApi.isGND(this);
    }

    public boolean isPowerVCC(PlaceApi placeApi) {
        return placeApi.isPowerVCC(this);
    }

    public boolean isEquivalentSliceType(PlaceLoc other) {
        // True when both locations fall into the same one of six categories, tested in this order
        // with short-circuiting; for example two LUT6 locations match on the first test, while a
        // LUT6 and a flip-flop match none.
        return (other.isLUT6() && this.isLUT6()) || (other.isLUT5() && this.isLUT5())
                || (other.isCARRY() && this.isCARRY()) || (other.isXOR() && this.isXOR())
                || (other.isMUX() && this.isMUX()) || (other.isFlipFlop() && this.isFlipFlop());
    }



    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlaceLoc))
            return false;
        PlaceLoc that = (PlaceLoc)other;

        // pointer check wont work in some cases, as another
        // PlaceLoc may refer to the same pair
        Site site = getSite();
        // Requires this location's site to be present and equal to the other's; the native
        // pointers are not compared.
        boolean equals = (site != null) && site.equals(that.getSite());
        if (equals) {
            BelElement elem1 = that.getBelElement();
            BelElement elem2 = getBelElement();
            // The elements must then both be missing or be equal by BelElement.equals.
            equals = (elem1 == null && elem2 == null) ||
                     (elem1 != null) && elem1.equals(elem2);
        }

        return equals;
    }

    @Override
    public int hashCode() {

        Site site = getSite();
        // The site hash plus the low 32 bits of the element pointer, with int overflow wrapping; a
        // missing site contributes 0.
        int hashCode = (site != null) ? site.hashCode() : 0;

        BelElement elem = getBelElement();
        if (elem != null) {
            hashCode += (int) elem.getCPtr();
        }
        return hashCode;
    }

    public boolean hasSite() {
        return getSite() != null;
    }

    public Instance getInstance(PlaceApi placeApi) {
        Site site = getSite();
        if (site  != null) {
            // The floorplan's DeviceInfo is pushed onto the site before the lookup; for an
            // uncached site, that object is thrown away after this call.
            site.setDeviceInfo(placeApi.getFloorplan().getDeviceInfo());
        }
        return placeApi.getInstance(this);
    }

    public ArrayList<InstTerm> getAllInstTerms(PlaceApi placeApi) {
        Instance inst = getInstance(placeApi);
        // A location with no placed instance yields an empty list rather than null.
        return inst == null ? new ArrayList<InstTerm>() : inst.getAllInstTerms();
    }

    public boolean isBlocked(PlaceApi placeApi) {
         // A null PlaceApi is treated as not blocked instead of being dereferenced.
         return placeApi != null ? placeApi.isBlocked(this) : false;
    }

    public boolean hasPlacement(PlaceApi placeApi) {
        Site site = getSite();
        if (site  != null) {
            // Same DeviceInfo preparation as in getInstance before asking the PlaceApi.
            site.setDeviceInfo(placeApi.getFloorplan().getDeviceInfo());
        }
        return placeApi.hasPlacement(this);
   }

    public DeviceInfo getDeviceInfo() {
        Site site = getSite();
        // Reads the site's field directly; an uncached site is built without a DeviceInfo.
        return site  != null ? site.m_deviceInfo : null;
   }

    @Override
    public String toString() {
        return getInfo(true);
    }

    public int compareTo(PlaceLoc pl) {
        // Ordered by BEL name through the shared natural comparator, so the site takes no part in
        // the ordering.
        return Strings.getNaturalComparator().compare(this.getName(), pl.getName());
    }

    @Override
    public TclAny getTclAny() {
        // Requires both element and site, because getBel returns null when either is missing.
        return getBel().getTclAny();
    }

    public void cleanup() {
        // Drops only the cached Site; the native object is left alone, and later getSite calls
        // rebuild the Site from the native pointer without a DeviceInfo.
        m_site = null;
    }
}
