/*
 * Wraps a native placement-location pin, the pair of a placement location and one BEL element pin,
 * for selection, attribute and Tcl use. Most queries fetch the BEL element pin from native code on
 * every call and then delegate to it, to its pin definition, or to the cached PlaceLoc. The
 * PlaceLoc field is set by each constructor; site, BEL and placement-status queries go through it,
 * while pin name, direction and index come from the native pin. Equality pairs the PlaceLoc with
 * the native pin, but ordering uses only the BEL pin name.
 */
package ui.data.device.bel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SitePinDef;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNet;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.floorplan.dplacei;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.utils.HSystem;
import ui.utils.Strings;

public class PlaceLocPin extends Wrapper implements Selectable, Comparable<PlaceLocPin>, Attributes, TclObject
{
    /**
     * Placement location this pin belongs to; constructors that start from a native pointer
     * rebuild it from the native site and the pin's BEL element.
     */
    private PlaceLoc  m_placeLoc;

//
// constructors
//
    public PlaceLocPin(Site site, PlaceLoc placeLoc, BelElementPin belPin)
    {
        // Allocates a new native object from the site and BEL pin pointers; the trailing true
        // arguments ask the native side and this wrapper to take ownership of it.
        super(dplacei.new_PlaceLocPin(site.getCPtr(), belPin.getCPtr(), true ), true);
        m_placeLoc = placeLoc;

    }

    public PlaceLocPin(long cPtr, Site site)
    {
        this(cPtr);
        // The PlaceLoc is derived from the given site and the BEL element that owns this native
        // pin.
        setPlaceLoc(new PlaceLoc(site, getBelElementPin().getBelElement()));
    }

    public PlaceLocPin(long cPtr, PlaceLoc placeLoc)
    {
        super(cPtr, true);
        m_placeLoc = placeLoc;
    }

    public PlaceLocPin(long cPtr)
    {
        super(cPtr, true);
        long sitePtr = dplacei.PlaceLocPin_site(cPtr);
        Site site = null;
        // A zero site pointer leaves the site null, so the PlaceLoc can exist without a site.
        if (sitePtr != 0) {
            site = new Site(sitePtr);
        }
        
        setPlaceLoc(new PlaceLoc(site, getBelElementPin().getBelElement()));
    }

    public PlaceLocPin(long cPtr, boolean cMemoryOwn)
    {
        super(cPtr, cMemoryOwn);
        // Unlike the single-argument constructor, this wraps the native site pointer without
        // testing it for zero.
        Site site = new Site(dplacei.PlaceLocPin_site(cPtr));
        setPlaceLoc(new PlaceLoc(site, getBelElementPin().getBelElement()));
    }

    @Override
    public void deleteCObject()
    {
        // Frees the native object behind m_cPtr.
        dplacei.delete_PlaceLocPin(m_cPtr);
    }

    /* ------------------------------------------ */
    public Tile getTile()
    {
        Site site = getSite();
        // With no site there is no tile, so null is returned.
        if ( site != null ) {
            return site.getTile();
        } else {
            return null;
        }
    }

    public BelPinDef getBelPinDef()
    {
        BelElementPin element = getBelElementPin();
        // Null when the native pin pointer is zero.
        if ( element == null ) {
            return null;
        } else {
            return element.getBelPinDef();
        }
    }

    public boolean hasBelPinDef()
    {
        return getBelPinDef() != null;
    }

    public boolean hasBelDef()
    {
        return getPlaceLoc().hasBelDef();
    }

    public Site getSite()
    {
        // Prefers the cached PlaceLoc's site and asks native code only when no PlaceLoc is set.
        if ( m_placeLoc != null ) {
            return m_placeLoc.getSite();
        } else {
            long siteCPtr = dplacei.PlaceLocPin_site(m_cPtr);
            return new Site(siteCPtr);
        }
    }

    public boolean isSliceType()
    {
        Site site = getSite();
        return site != null && site.isSliceType();
    }

    public boolean isRbel()
    {
        return getPlaceLoc().isRbel();
    }

    public PlaceLoc getPlaceLoc()
    {
        return m_placeLoc;
    }

    public void setPlaceLoc(PlaceLoc placeLoc)
    {
        this.m_placeLoc = placeLoc;
    }

    public String getBelTypeName()
    {
        return getPlaceLoc().getBelTypeName();
    }

    /* ------------------------------------------ */

    public boolean isFixed()
    {
        return dplacei.PlaceLocPin_isFixed(m_cPtr);
    }

    public boolean isPlaced()
    {
        return dplacei.PlaceLocPin_isPlaced(m_cPtr);
    }

    /* ------------------------------------------ */
    /**
     * Looks up the InstTerm that the given place API maps to this placement location pin.
     */

    public InstTerm getInstTerm(PlaceApi placeApi)
    {
        return placeApi.getInstTermForPlaceLocPin(this);
    }

    // ------------------------------------------------------

    /**
     * True if the placement location is bad or this pin has no BEL pin definition.
     */
    public boolean isBad()
    {
        // Checks the PlaceLoc first; when it is not bad, the pin is bad only if getBelPinDef
        // returns null.
        return getPlaceLoc().isBad() || !hasBelPinDef();
    }

    @Override
    public String getName()
    {
        return getBelPinName();
    }

    public String getHierarchicalName()
    {
        String name = null;
        if ( m_placeLoc != null ) {
            Site site = m_placeLoc.getSite();
            if ( site == null ) {
                name = m_placeLoc.getName();
            } else {
                name = site.getName() + HSystem.getFloorplanHierarchySeparator() + m_placeLoc.getName();
            }
        } else {
            // Without a PlaceLoc only the site name, if any, prefixes the pin name.
            Site site = getSite();
            if ( site != null ) {
                name = site.getName();
            }
        }
        if ( name != null ) {
            name = name + HSystem.getFloorplanHierarchySeparator() + getBelPinName();
        } else {
            // With neither PlaceLoc nor site the result is just the BEL pin name, which can be
            // null.
            name = getBelPinName();
        }
        return name;
    }

    public String getSelectableName(Object contextObj)
    {
        return getHierarchicalName();
    }

    /* ------------------------------------------ */

    public boolean isInput()
    {
        return getBelElementPin().isInput();
    }

    public boolean isOutput()
    {
        return getBelElementPin().isOutput();
    }

    public boolean isBidir()
    {
        return getBelElementPin().isBidir();
    }

    public String getDirectionString()
    {
        // Input is tested before output, and any pin that is neither is reported as Bidirectional
        // without consulting isBidir.
        if ( isInput() ) {
            return "Input";
        }
        if ( isOutput() ) {
            return "Output";
        }
        return "Bidirectional";
    }

    /* ------------------------------------------ */

    public BelElementPin getBelElementPin()
    {
        // A new wrapper is built on each call; a zero native pointer means there is no element
        // pin.
        long elementCPtr = dplacei.PlaceLocPin_pin( m_cPtr);
        if ( elementCPtr != 0 ) {
            return new BelElementPin(elementCPtr);
        } else {
            return null;
        }
    }

    public SiteTypeNetInstance getSiteTypeNet()
    {
        SiteTypeNet stn = getBelElementPin().getSiteTypeNet();
        Site site = getSite();
        // Needs both a site type net on the pin and a site to form an instance; otherwise null.
        if ( stn != null && site != null ) {
            return new SiteTypeNetInstance(site, stn);
        }
        return null;
    }

    public BelElement getBelElement()
    {
        BelElementPin pin = getBelElementPin();
        if ( pin == null ) {
            return null;
        }
        return pin.getBelElement();
    }

    public Bel getBel()
    {
        return getPlaceLoc().getBel();
    }

    public SitePin getSitePin()
    {
        // Asks native code for the site pin this BEL pin maps to; zero means none, and the wrapper
        // is created with the false ownership flag.
        long cPtr = dplacei.PlaceLocPin_getHDDMPin(m_cPtr);
        if (cPtr == 0) return null;
        return new SitePin(cPtr, false);
    }

    public SitePin getSitePin(Site site, SiteType siteType, int index)
    {
        // Does not use this pin: it takes the pin definition at index from the site type and looks
        // up the matching pin on the given site, or returns null for a null site.
        SitePinDef sitePinDef = siteType.getPinDef(index);
        return site!=null?site.getSitePin(sitePinDef):null;
    }

    /* ------------------------------------------ */

    public int getIndex()
    {
        BelElementPin pin = getBelElementPin();
        if ( pin != null ) {
            return pin.getIndex();
        } else {
            // Returns -1 when there is no element pin.
            return -1;
        }
    }

    public boolean hasLocation()
    {
        // True exactly when getBelElementPin finds a native element pin.
        return getBelElementPin() != null;
    }

    public String getBelPinName()
    {
        BelElementPin pin = getBelElementPin();
        if ( pin == null ) {
            return null;
        }
        return pin.getName();
    }

    public boolean isOptionallyInvertible()
    {
        BelElementPin pin = getBelElementPin();
        return pin != null && pin.isOptionallyInvertible();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PLACE_LOC_PIN;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    public boolean isBelTestOrReservedAndNotPlaceable()
    {
        return getPlaceLoc().isTestOrReservedAndNotPlaceable();
    }

    public boolean isBelTestOrReserved()
    {
        return getPlaceLoc().isTestOrReserved();
    }

    public boolean isTest()
    {
        BelPinDef pinDef = getBelPinDef();
        return pinDef != null && pinDef.isTest();
    }

    public boolean isInternal()
    {
        BelPinDef pinDef = getBelPinDef();
        return pinDef != null && pinDef.isInternal();
    }

    public boolean isTestOrInternal()
    {
        BelPinDef pinDef = getBelPinDef();
        // False when there is no pin definition, otherwise true if it is a test pin or an internal
        // pin.
        return pinDef != null && ( pinDef.isTest() || pinDef.isInternal() );
    }

    /* ------------------------------------------ */

    @Override
    public boolean equals(Object other)
    {
        if ( !( other instanceof PlaceLocPin ) ) {
            return false;
        }
        PlaceLocPin that = (PlaceLocPin) other;

        // Two pins are equal only when their placement locations are equal and their BEL element
        // pins are both absent or equal.
        boolean equals = that.getPlaceLoc().equals(getPlaceLoc());

        if ( equals ) {
            BelElementPin pin1 = that.getBelElementPin();
            BelElementPin pin2 = getBelElementPin();

            equals = ( pin1 == null && pin2 == null ) || ( pin1 != null && pin2 != null && pin1.equals(pin2) );
        }

        return equals;
    }

    @Override
    public int hashCode()
    {
        // Combines the same two parts that equals compares.
        return getPlaceLoc().hashCode() + getBelElementPin().hashCode();
    }

    /* ------------------------------------------ */

    @Override
    public String getInfo(boolean html)
    {
        return "BEL pin: " + getName();
    }

    @Override
    public String toString()
    {
        return getInfo(true);
    }

    @Override
    public int compareTo(PlaceLocPin pin)
    {
        // Natural-order comparison of BEL pin names only, so pins with the same name at different
        // sites compare as 0 even though equals says they differ.
        return Strings.getNaturalComparator().compare(this.getName(), pin.getName());
    }

    /* ------------------------------------------ */
    @Override
    public long getAttrCPtr() {
        // Attributes are read through the abstract native pointer inherited from Wrapper.
        return getAbstrCPtr();
    }

    @Override
    public TclAny getTclAny()
    {
        // Tcl form of the underlying site pin; null if getSitePin returns null.
        SitePin sitePin = this.getSitePin();
        return sitePin != null ? sitePin.getTclAny() : null;
    }

}
