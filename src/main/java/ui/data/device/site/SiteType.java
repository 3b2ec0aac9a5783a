/*
 * Wraps a site-type handle held in m_cPtr and answers each query by forwarding it to the static
 * devmodeli calls, turning the returned handles into fresh wrapper objects such as SitePinDef,
 * BelElement, Arc, SiteTypeNet and SiteTypeConn. Some lookups turn a zero handle into null
 * (element by name, nets), while others wrap whatever comes back. The two-argument getNet and
 * getConn pair a net or connection with a concrete Site and drop the result when it reports isBad.
 * Primary site types are resolved through a DeviceModel passed in by the caller. The only
 * Java-side state is m_site, which is independent of the handle, and ordering is a natural-order
 * comparison of names.
 */
package ui.data.device.site;

import java.util.ArrayList;
import java.util.Arrays;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.device.arc.Arc;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.data.device.model.DeviceModel;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;

public final class SiteType extends ThinWrapper implements Comparable<SiteType>, Selectable {
    /**
     * Set only through setSite and never derived from the handle, so it stays null until a caller
     * assigns it.
     */
    private	Site	m_site;

    public SiteType (long cPtr) {
        super (cPtr);
    }

    /**
     * Static lookup by site type number that needs no handle.
     */
    public static String getSiteTypeName (int hdsitetype) {
        return devmodeli.SiteType_getSiteTypeName (hdsitetype);
    }

    public @Override String getName () {
        return devmodeli.SiteType_getName (m_cPtr);
    }

    public String getSelectableName (Object contextObj) {
        return (getName ());
    }

    @Override
    public SelectableType getObjectType () {
        return RDISelectableType.SITE_TYPE;
    }

    @Override
    public String getTypeName () {
        return (getObjectType ().getName ());
    }

    public int getCategory () {
        return (devmodeli.SiteType_getCategory(m_cPtr));
    }

    public boolean isIOB () {
        // True only when getCategory equals the Site.IO constant.
        return (getCategory () == Site.IO);
    }

    public int getType () {
        return (devmodeli.SiteType_getTypeAsEnum (m_cPtr));
    }

    /**
     * Only the upper bound is checked, so callers must keep index non-negative; with getNumPins of
     * 4, index 4 yields null and index 3 yields a wrapper.
     */
    public SitePinDef getPinDef (int index) {
        SitePinDef		result = null;
        if (index < getNumPins ()) {
            long			cPtr = devmodeli.SiteType_getPin (m_cPtr, index);
            result = new SitePinDef (cPtr);
        }
        return (result);
    }

    /**
     * Unlike the name overload, the returned handle is wrapped without a zero check, so this
     * always returns a non-null BelElement.
     */
    public BelElement getElement (int belId) {
        long 		belElementCPtr = devmodeli.SiteType_getElement (m_cPtr, belId);
        BelElement  	belElement = new BelElement (belElementCPtr);
        
        return  (belElement);
    }

    public BelElement getElement (String name) {
        long 		belElementCPtr = devmodeli.SiteType_getElementFromName (m_cPtr, name);
        // A zero handle means no element has that name, so null is returned.
        BelElement  	belElement = belElementCPtr == 0L ? null : new BelElement (belElementCPtr);
        return (belElement);
    }

    public BelElement getFirstElement () {
        return (getElement (0));
    }

    public BelElement getBelElement (int belId) {
        return (getElement (belId));
    }

    /**
     * Same name lookup as getElement(String), so this is null when the site type has no element
     * named PAD.
     */
    public final BelElement getBelElementPad () {
        return (getElement ("PAD"));
    }

    /**
     * The returned handle is wrapped without a zero check.
     */
    public BelElementPin getElementPinFromCumulativeIndex (int pinid) {
        long 		belElementPinCPtr = devmodeli.SiteType_getElementPinFromCumulativeIndex (m_cPtr, pinid);
        BelElementPin   belElementPin = new BelElementPin (belElementPinCPtr);
        
        return  (belElementPin);
    }

    public int getCumulativeIndexInSite (BelElementPin pin) {
        // The devmodeli result is narrowed to int here and in the count getters below.
        return ((int) devmodeli.SiteType_getCumulativeIndexInSite (m_cPtr, pin.getCPtr()));
    }

    public int getElementStartPin (int elemid) {
        return ((int) devmodeli.SiteType_getElementStartPin (m_cPtr, elemid));
    }

    public int getTotalElementPins () {
        return ((int) devmodeli.SiteType_getTotalElementPins (m_cPtr));
    }

    public int getElementStartArc (int elemid) {
        return ((int) devmodeli.SiteType_getElementStartArc (m_cPtr, elemid));
    }

    public int getBelId (String belname) {
        return ((int) devmodeli.SiteType_getBelId (m_cPtr, belname));
    }

    public String getBelName (int belid) {
        return (devmodeli.SiteType_getBelName (m_cPtr, belid));
    }

    public int getNumElements () {
        return ((int) devmodeli.SiteType_getNumElements (m_cPtr));
    }

    public int getNumBels () {
        return ((int) devmodeli.SiteType_getNumBels (m_cPtr));
    }

    public int getNumRBels () {
        return ((int) devmodeli.SiteType_getNumRbels (m_cPtr));
    }

    public int getNumConns () {
        return ((int) devmodeli.SiteType_getNumConns (m_cPtr));
    }

    public int getNumNets () {
        return ((int) devmodeli.SiteType_getNumNets (m_cPtr));
    }

    public int getNumPins () {
        return ((int) devmodeli.SiteType_getNumPins (m_cPtr));
    }

    public int getNumArcs () {
        return ((int) devmodeli.SiteType_getNumArcs (m_cPtr));
    }

    public int getNumOutputs () {
        return ((int) devmodeli.SiteType_getNumOutputs (m_cPtr));
    }

    public int getNumInputs () {
        return ((int) devmodeli.SiteType_getNumInputs (m_cPtr));
    }

    public int getNumBidir () {
        return ((int) devmodeli.SiteType_getNumBidir (m_cPtr));
    }

    public int getIndex () {
        return (devmodeli.SiteType_getIndex (m_cPtr));
    }

    public Arc getArc (int index) {
        long			arcCPtr = devmodeli.SiteType_getArc (m_cPtr, index);
        Arc			arc = new Arc (arcCPtr);
        
        return  (arc);
    }

    /**
     * Falls back to this site type when the model reports no primary placements; otherwise returns
     * placement 0.
     */
    public SiteType getFirstPrimarySiteType (DeviceModel model) {
        SiteType	result = this;

        if (model.getNumPrimaryPlacements (this) > 0)
            result = model.getPrimaryPlacement (this, 0);

        return (result);
    }

    /**
     * Always returns a new, non-empty, mutable list: with 0 or 1 placements it holds only this,
     * and with 3 it holds placements 0, 1 and 2 in order.
     */
    public ArrayList<SiteType> getAllPrimarySiteTypes (DeviceModel model) {
        ArrayList<SiteType>	siteTypes = null;
        int		num = model.getNumPrimaryPlacements (this);

        // With exactly one placement the list holds this, not placement 0.
        if (num <= 1) {
            SiteType	siteTypeArray[] = {this};

            siteTypes = new ArrayList<SiteType>(Arrays.asList (siteTypeArray));
        } else {
            siteTypes = new ArrayList<SiteType>(num);
            for (int ii = 0; ii < num; ii++)
                siteTypes.add (model.getPrimaryPlacement (this, ii));
        }
        
        return (siteTypes);
    }

    public Site getSite () {
        return (m_site);
    }

    public void setSite (Site site) {
        m_site = site;
    }

    /**
     * A zero handle from devmodeli yields null.
     */
    public SiteTypeNet getNet (int index) {
        SiteTypeNet	net = null;
        long		netCPtr = devmodeli.SiteType_getNet (m_cPtr, index);

        if (netCPtr != 0L)
            net = new SiteTypeNet (netCPtr);

        return (net);
    }

    /**
     * Pairs the net with the given site; null is returned both when there is no net handle and
     * when the new instance reports isBad.
     */
    public SiteTypeNetInstance getNet (Site site, int index) {
        SiteTypeNetInstance	stni = null;
        long			netCPtr = devmodeli.SiteType_getNet (m_cPtr, index);

        if (netCPtr != 0L) {
            stni = new SiteTypeNetInstance (site,
                new SiteTypeNet (netCPtr));
            if (stni.isBad ())
                stni = null;
        }

        return (stni);
    }

    public ArrayList<SiteTypeNetInstance> getAllSiteTypeNets (Site site,
        DeviceModel dm) {
        // Delegates entirely to the model's device oracle, so the result depends on the oracle
        // rather than on getNumNets.
        return (dm.getDeviceOracle ().getAllSiteTypeNets (site, this));
    }

    /**
     * Wraps the handle without a zero check, unlike the site overload below.
     */
    public SiteTypeConn getConn (int index) {
        long				connCPtr = devmodeli.SiteType_getConn (m_cPtr, index);
        SiteTypeConn 			conn = new SiteTypeConn (connCPtr);
        
        return  (conn);
    }

    /**
     * Null is returned for a zero handle or when the paired instance reports isBad.
     */
    public SiteTypeConnInstance getConn (Site site, int index) {
        SiteTypeConnInstance		stci = null;
        long				connCPtr = devmodeli.SiteType_getConn (m_cPtr, index);

        if (connCPtr != 0) {
            stci = new SiteTypeConnInstance (site,
                new SiteTypeConn (connCPtr));
            if (stci.isBad ())
                stci = null;
        }
        
        return  (stci);
    }

    /**
     * The list length always equals getNumConns and position ii holds connection ii, but entries
     * are null where getConn(site, ii) rejected the connection.
     */
    public ArrayList<SiteTypeConnInstance> getAllConns (Site site) {
        int 	numConns = getNumConns ();
        ArrayList<SiteTypeConnInstance>	sconns = new ArrayList<SiteTypeConnInstance> (numConns);

        for (int ii = 0; ii < numConns; ii++)
            sconns.add (getConn (site, ii));
        
        return  (sconns);
    }

    /**
     * Yields "Site Type: " followed by the name, passed through HtmlUtils only when html is true.
     */
    public @Override String getInfo (boolean html) {
        String info = "Site Type: " + getName ();
        if (html) {
            info = HtmlUtils.createHtmlString (info);
        }
        
        return info;
    }

    public @Override String	toString () {
        return (getInfo (false));
    }

    /**
     * Orders by name with the natural-order comparator.
     */
    public @Override int compareTo (SiteType otherSiteType) {
        return Strings.getNaturalComparator ().compare (getName (), otherSiteType.getName ());
    }
}
