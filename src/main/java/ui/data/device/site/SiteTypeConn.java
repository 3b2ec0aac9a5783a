/*
 * Wraps a site-type connection handle and reads its id, net id, owning site type id, speed index
 * and linked objects through devmodeli on every call, creating a new wrapper each time. The owning
 * SiteType, its SiteTypeNet and its two BelElementPin ends are wrapped without zero checks. The
 * name is taken from the owning site type.
 */
package ui.data.device.site;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.utils.Strings;

public class SiteTypeConn extends ThinWrapper implements Selectable,Comparable<SiteTypeConn> {

    public SiteTypeConn (long cPtr) {
        super (cPtr);
    }

    @Override
    public String getName () {
        // Uses the owning site type's name, so all connections of one site type share a name.
        return (getSiteType ().getName ());
    }

    public String getSelectableName (Object contextObj) {
        return (getName ());
    }

    @Override
    public String getInfo (boolean html) {
        return ("Wire: " + getName ());
    }

    @Override
    public String getTypeName () {
        return (getObjectType ().getName ());
    }

    public int getId () {
        return ((int) devmodeli.SiteTypeConn_getId(m_cPtr));
    }

    public int getIndex () {
        // Same value as getId.
        return (getId ());
    }

    public int getNetId () {
        return ((int) devmodeli.SiteTypeConn_getNetId (m_cPtr));
    }

    public int getSiteTypeId () {
        return (devmodeli.SiteTypeConn_getSiteTypeId (m_cPtr));
    }

    public int getSpeedIdx () {
        return (devmodeli.SiteTypeConn_getSpeedIdx (m_cPtr));
    }

    public SiteType getSiteType () {
        // Builds a new SiteType each call, so its m_site is not set.
        return (new SiteType (devmodeli.SiteTypeConn_getSiteType(m_cPtr)));
    }

    public SiteTypeNet getSiteTypeNet () {
        return (new SiteTypeNet (devmodeli.SiteTypeConn_getNet(m_cPtr)));
    }

    public BelElementPin getPin0 () {
        // No zero check, so a BelElementPin is returned even for an empty handle; getPin1 behaves
        // the same.
        long		cPtr = devmodeli.SiteTypeConn_getPin0(m_cPtr);
        
        return (new BelElementPin (cPtr));
    }

    public BelElementPin getPin1 () {
        long		cPtr = devmodeli.SiteTypeConn_getPin1(m_cPtr);
        
        return (new BelElementPin (cPtr));
    }

    @Override
    public RDISelectableType getObjectType () {
        return (RDISelectableType.SITE_TYPE_CONN);
    }

    public @Override String toString () {
        return (getName ());
    }

    /**
     * Compares owning site type names, so two connections of the same site type compare as 0.
     */
    public @Override int compareTo (SiteTypeConn typeConn) {
        return Strings.getNaturalComparator ().compare (getName (), typeConn.getName ());
    }
}
