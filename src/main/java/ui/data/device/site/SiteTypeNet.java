/*
 * Wraps a site-type net handle and reads its name, index, connection and pin counts and linked
 * objects through devmodeli. Lookups by index and the driver pin turn a zero handle into null, and
 * the bulk getters collect those per-index results, so they can hold null entries. getAllConns
 * returns null rather than an empty array for a net with no connections. Through TclObject,
 * getTclAny fills a new TclAny from the net's handle.
 */
package ui.data.device.site;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.utils.Strings;

public class SiteTypeNet extends ThinWrapper implements Selectable,Comparable<SiteTypeNet>, TclObject {
    public SiteTypeNet (long cPtr) {
        super (cPtr);
    }

    @Override
    public String getName () {
        return (devmodeli.SiteTypeNet_getName (m_cPtr));
    }

    public String getSelectableName (Object contextObj) {
        return (getName ());
    }

    @Override
    public String getInfo (boolean html) {
        // Shares the "Site Wire: " prefix with SiteTypeConnInstance.getInfo.
        return ("Site Wire: " + getName ());
    }

    @Override
    public String getTypeName () {
        return (getObjectType ().getName ());
    }

    public int getIndex () {
        return ((int) devmodeli.SiteTypeNet_getIndex (m_cPtr));
    }

    public SiteTypeConn getConn (int index) {
        // A zero handle yields null.
        long				cPtr = devmodeli.SiteTypeNet_getConn (m_cPtr, index);
        SiteTypeConn 			conn = null;
        
        if (cPtr != 0L)
            conn = new SiteTypeConn (cPtr);
        
        return  (conn);
    }

    /**
     * Returns null when getNumConns is 0; with 2 connections the array holds getConn(0) and
     * getConn(1), either of which may be null.
     */
    public SiteTypeConn[] getAllConns () {
        int			numConns = getNumConns ();
        SiteTypeConn 		conns[] = null;
        
        if (numConns != 0) {
            conns = new SiteTypeConn[numConns];
            for (int ii = 0; ii < numConns; ii++) {
                conns[ii] = getConn (ii);
            }
        }

        return  (conns);
    }

    public int getNumConns () {
        return ((int) devmodeli.SiteTypeNet_getNumConns (m_cPtr));
    }

    public int getNumLoads () {
        return ((int) devmodeli.SiteTypeNet_getNumLoads (m_cPtr));
    }

    public int getNumDrivers () {
        return ((int) devmodeli.SiteTypeNet_getNumDrivers (m_cPtr));
    }

    public int getNumPins () {
        return ((int) devmodeli.SiteTypeNet_getNumPins (m_cPtr));
    }
    
    public BelElementPin getPin (int index) {
        long			cPtr = devmodeli.SiteTypeNet_getPin (m_cPtr, index);
        BelElementPin           pin = null;
        
        if (cPtr != 0L)
            pin = new BelElementPin (cPtr);
        
        return  (pin);
    }

    public BelElementPin getLoadPin (int index) {
        // A zero handle yields null, as in getPin and getDriverPin.
        long			cPtr = devmodeli.SiteTypeNet_getLoadPin (m_cPtr, index);
        BelElementPin           pin = null;
        
        if (cPtr != 0L)
            pin = new BelElementPin (cPtr);
        
        return  (pin);
    }

    public BelElementPin getDriverPin () {
        long			cPtr = devmodeli.SiteTypeNet_getDriverPin (m_cPtr);
        BelElementPin           pin = null;
        
        if (cPtr != 0L)
            pin = new BelElementPin (cPtr);
        
        return  (pin);
    }

    /**
     * Returns an empty string, not null, when there is no driver handle.
     */
    public String getDriverPinName () {
        long			cPtr = devmodeli.SiteTypeNet_getDriverPin (m_cPtr);
        String			name = "";

        if (cPtr != 0L)
            name = new BelElementPin (cPtr).getName ();
        
        return  (name);
    }

    /**
     * The list length equals getNumPins and keeps position order, with null wherever getPin got a
     * zero handle.
     */
    public ArrayList<BelElementPin> getAllBelElementPins () {
        ArrayList<BelElementPin>	pins = new ArrayList<BelElementPin> (getNumPins ());
        int			numPins = getNumPins ();

        for (int ii = 0; ii < numPins; ii++)
            pins.add (getPin (ii));

        return (pins);
    }

    public SiteType getSiteType () {
        // The new SiteType has no site set, so its getSite returns null.
        return (new SiteType (devmodeli.SiteTypeNet_getSiteType(m_cPtr)));
    }

    @Override
    public RDISelectableType getObjectType () {
        return (RDISelectableType.SITE_TYPE_NET);
    }

    public @Override String toString () {
        return (getName ());
    }

    public @Override int compareTo (SiteTypeNet typeNet) {
        return Strings.getNaturalComparator ().compare (getName (), typeNet.getName ());
    }

    @Override
    public TclAny getTclAny () {
        // A fresh TclAny is filled by devmodeli from this net's handle and the TclAny's own
        // handle.
        TclAny		any = new TclAny ();

        devmodeli.getTclAnyForSiteTypeNet (getCPtr (), any.getCPtr ());

        return (any);
    }
}
