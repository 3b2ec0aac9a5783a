/*
 * Pairs a Site with a SiteTypeConn by creating a new devmodeli object from both handles in the
 * constructor and releasing it in deleteCObject. Most getters go through getSiteTypeConn, which
 * returns null for a zero handle, so the id, net, pin and site type getters throw
 * NullPointerException in that case. getName shortens the hierarchical name to its last component,
 * and equality and hashing are based on the site and the connection id.
 */
package ui.data.device.site;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;
import ui.utils.HSystem;
import ui.utils.Strings;

public class SiteTypeConnInstance extends Wrapper implements
    Selectable,Comparable<SiteTypeConnInstance> {

    public SiteTypeConnInstance (Site site, SiteTypeConn siteTypeConn) {
        // Creates the paired object from both handles; SiteType.getConn checks isBad right after
        // construction and discards bad instances.
        super (devmodeli.new_SiteTypeConnInstance(site.getCPtr(),
            siteTypeConn.getCPtr()), true);
    }

    @Override
    public void deleteCObject() {
        // Frees the object created in the constructor.
        devmodeli.delete_SiteTypeConnInstance (m_cPtr);
    }

    // Returns the last component of the hierarchical name.
    @Override
    public String getName () {
        // Separators are tried in order "/", the floorplan separator, then "."; for "a/b.c" the
        // "/" at index 1 wins and "b.c" is returned, and a name with none of them is returned
        // whole.
        String	name = devmodeli.SiteTypeConnInstance_getName (m_cPtr);
        int	index = name.lastIndexOf ("/");

        if (index == -1) {
            index = name.lastIndexOf (HSystem.getFloorplanHierarchySeparator ());
        }
        if (index == -1) {
            index = name.lastIndexOf (".");
        }
        if (index != -1) {
            name = name.substring (index+1);
        }

        return (name);
    }

    public String getSelectableName (Object contextObj) {
        return (getName ());
    }

    public String getHierarchicalName () {
        return (devmodeli.SiteTypeConnInstance_getName(m_cPtr));
    }

    @Override
    public String getInfo (boolean html) {
        return ("Site Wire: " + getName ());
    }

    @Override
    public String getTypeName () {
        return (getObjectType ().getName ());
    }

    public Tile getTile () {
        // Goes through a new Site wrapper built from the instance's site handle.
        return (getSite ().getTile ());
    }

    public Site getSite () {
        return (new Site (devmodeli.SiteTypeConnInstance_getSite(m_cPtr)));
    }

    public SiteTypeConn getSiteTypeConn () {
        long		cPtr = devmodeli.SiteTypeConnInstance_getSiteTypeConn(m_cPtr);
        SiteTypeConn    stc = null;

        // A zero handle yields null, which the delegating getters below do not guard against.
        if (cPtr != 0L)
            stc = new SiteTypeConn (cPtr);

        return (stc);
    }

    public boolean isBad () {
        return (devmodeli.SiteTypeConnInstance_isBad (m_cPtr));
    }

    public int getId () {
        return (getSiteTypeConn ().getId ());
    }

    public int getNetId () {
        return (getSiteTypeConn ().getNetId ());
    }

    public int getSiteTypeId () {
        return (getSiteTypeConn ().getSiteTypeId ());
    }

    public int getSpeedIdx () {
        return (getSiteTypeConn ().getSpeedIdx ());
    }

    public SiteType getSiteType () {
        return (getSiteTypeConn ().getSiteType ());
    }

    public SiteTypeNetInstance getSiteTypeNetInstance () {
        // The new net instance is not checked with isBad, unlike SiteType.getNet(Site, int).
        return (new SiteTypeNetInstance (getSite(),
            getSiteTypeConn ().getSiteTypeNet ()));
    }

    public SiteTypeNet getSiteTypeNet () {
        return (getSiteTypeConn ().getSiteTypeNet ());
    }

    public BelElement getBelElement () {
        // The element is taken from the pin0 end only.
        return (getPin0 ().getBelElement ());
    }

    public BelElementPin getPin0 () {
        return (getSiteTypeConn ().getPin0 ());
    }

    public BelElementPin getPin1 () {
        return (getSiteTypeConn ().getPin1 ());
    }
    
    public boolean isTest () {
        // True when either end pin is a test pin.
        return (getPin0 ().isTest () || getPin1 ().isTest ());
    }

    @Override
    public RDISelectableType getObjectType () {
        return (RDISelectableType.SITE_TYPE_CONN);
    }

    public @Override String toString () {
        return (getInfo (false));
    }

    public @Override int compareTo (SiteTypeConnInstance typeConn) {
        return Strings.getNaturalComparator ().compare (getName (), typeConn.getName ());
    }

    public @Override boolean equals (Object other) {
        // Anything that is not a SiteTypeConnInstance, including null, is unequal.
        if (!(other instanceof SiteTypeConnInstance))
            return (false);

        SiteTypeConnInstance	that = (SiteTypeConnInstance) other;
        boolean			equals1 = that.getSite ().equals (getSite());
        boolean			equals2 = that.getSiteTypeConn ().equals (getSiteTypeConn ());
        boolean			equals3 = (that.getId () == getId ());
        // All three checks must hold: same site, equal connection and same connection id.
        boolean			equals = equals1 && equals2 && equals3;

        return (equals);
    }

    public @Override int hashCode () {
        // Equal instances share site and id, so they hash alike as long as Site keeps its own
        // equals and hashCode consistent.
        return (getSite().hashCode() + getId ());
    }
}
