/*
 * Wraps a native constraints handler for one floorplan and answers placement, location-constraint
 * and prohibit questions about its instances, ports, sites and tiles. Most queries go through a
 * PlaceApi built on the same floorplan. The rest call floorplani directly, passing this handler's
 * native pointer or the floorplan's pointer. Macro instances are resolved to their internal
 * descendants: some methods collect every child's location, and others pick one child, preferring
 * the netlist transformer's major child. Placement checks put proposed instance or signal
 * locations into a PlaceLocSet and ask PlaceApi.canPlace, which may fill a reason buffer. cleanup
 * releases the two inner native wrappers, the transformer and the PlaceApi.
 */
package ui.data.device.view.floorplan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.common.SrcInfo;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.dplacei;
import ui.data.floorplan.floorplani;
import ui.data.mconstr.MiscConstrMgr;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.NetlistTransformer;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.noc.NocHipConstrMgr;
import ui.data.pconstr.InstConstrIter;
import ui.data.pconstr.InstConstrain;
import ui.data.pconstr.LocConstrain;
import ui.data.pconstr.ProhibitConstrain;
import ui.data.pconstr.SiteConstrIter;
import ui.data.place.PlaceApi;
import ui.data.place.PlaceLocSet;
import ui.data.place.TermPlaceApi;
import ui.data.place.TermPlaceParams;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;

/**
 * The ConstraintsHandler class provides methods to access & modify the
 * floorplaning constraints.
 */
public final class ConstraintsHandler extends ThinWrapper {

///////////////////////////////////////////////////////////////////////////////
// PRIVATE CONSTANTS

    private static final int LOC_CONST_SPACE = 40;

///////////////////////////////////////////////////////////////////////////////
// PRIVATE MEMBERS

    private _ConstraintsPort      m_constraintsPort;
    /**
     * Floorplan every query concerns; its native pointer is what the prohibit utilities and the
     * port and checker constructors receive.
     */
    private Floorplan             m_floorplan;
    /**
     * Native checker used for pblock legality and for pruning locations; released in cleanup,
     * which zeroes its pointer.
     */
    private _LocChecker           m_locChecker;
    /**
     * Created on the first getMiscConstrMgr call and cached, so every later caller gets the same
     * wrapper; null until then.
     */
    private MiscConstrMgr         m_miscConstrMgr;
    /**
     * Main source of locations, instance and terminal counts and the canPlace check; nearly every
     * query in this class ends in a call on it.
     */
    private PlaceApi              m_placeApi;
    /**
     * Created on the first getSdcConstrMgr call and then reused; null until then.
     */
    private SdcConstrMgr          m_sdcConstrMgr;
    /**
     * Used only to find the major child of a macro in _getOneLoc and getOneLocInstance.
     */
    private NetlistTransformer    m_transformer;

///////////////////////////////////////////////////////////////////////////////
// CONSTRUCTORS

public ConstraintsHandler(long cObj, Floorplan fpln) {
    // Stores the native handler pointer, which the floorplani calls below read as m_cPtr.
    super(cObj);
    // Must be assigned before the helpers below are built: _ConstraintsPort is an inner class
    // whose constructor reads m_floorplan.
    m_floorplan = fpln;
    m_placeApi = new PlaceApi(fpln);
    m_locChecker = new _LocChecker(fpln);
    // Built after m_floorplan is set, because its constructor passes the outer floorplan's pointer
    // to the native constructor.
    m_constraintsPort = new _ConstraintsPort();
    m_transformer = new NetlistTransformer(fpln.getNetlist());
}

///////////////////////////////////////////////////////////////////////////////
// PUBLIC  METHODS

// ------------------------------------------------------------- canPlace()

    /**
     * Returns true if instance can be placed at loc.
     */
    public boolean canPlace(Instance inst, PlaceLoc loc) {
        PlaceLocSet    locSet;

        // A fresh one-entry set lets the set-based check be reused. The reason buffer is discarded
        // here, so callers who need the explanation should use the overload that takes one.
        locSet = new PlaceLocSet();
        locSet.insertInstance(inst, loc, getDeviceInfo());
        return m_placeApi.canPlace(locSet, new StringBuilder());
    }

    /**
     * Same single-instance check as the overload above, but PlaceApi writes its explanation into
     * the caller's reason buffer.
     */
    public boolean canPlace(Instance inst, PlaceLoc loc,
            StringBuilder reason) {
        PlaceLocSet     locSet;

        locSet = new PlaceLocSet();
        locSet.insertInstance(inst, loc, getDeviceInfo());
        return m_placeApi.canPlace(locSet, reason);
    }

    /**
     * Every single-instance and single-signal overload ends in this call, so the result and reason
     * always come from PlaceApi.canPlace.
     */
    public boolean canPlace(PlaceLocSet locSet, StringBuilder reason) {
        return m_placeApi.canPlace(locSet, reason);
    }

    public boolean canPlace(Signal signal, Site site, StringBuilder reason) {
        Terminal            term;
        PlaceLocSet       locSet;

        term = signal.getTerminal();
        // Cleared before the terminal test, so a false caused by a missing terminal leaves the
        // buffer empty.
        reason.setLength(0);
        // A signal without a terminal cannot be placed; the method returns false with no reason
        // text.
        if (term == null) {
            return false;
        }
        locSet = new PlaceLocSet();
        locSet.insertSignal(signal, site, getDeviceInfo());
        return canPlace(locSet, reason);
    }

    /**
     * Checks a port placement in two stages: first an exact placement on the site's package pin
     * with package-view alignment, then, if that is rejected, an area placement on the same pin.
     * Only the outcome of the stage that decides the result is reported.
     */
    public boolean canPlaceTermApi(Signal signal, Site site,
            StringBuilder reason) {
        PackagePin              pin;
        Terminal                 term;
        TermPlaceParams       params;
        boolean                   ret;
        TermPlaceApi           termApi;
        InstanceVector     instsPlaced;
        PlaceLocVector suggestedInstLocs;
        PlaceLocVector suggestedTermLocs;
        TerminalVector      termsPlaced;
        TerminalVector        termsToPlace;
        StringBuilder           unusedVal;

        reason.setLength(0);
        term = signal.getTerminal();
        if (term == null) {
            return false;
        }
        // The pin used is the last one the device package recorded for the site; when there is
        // none, the site name is written into the reason and the check fails.
        pin = m_floorplan.getDeviceModel().getDevicePackage().
                getLastPackagePinAdded(site);
        if (pin == null) {
            reason.append("Site '" +
                site.getName(m_floorplan.getDeviceModel().getDeviceInfo()) +
                "' does not have a package pin for this device");
            return false;
        }
        termApi = new TermPlaceApi(m_floorplan);
        // The output vectors below are filled by TermPlaceApi but never read here; only the
        // boolean result matters.
        termsToPlace = new TerminalVector(term);
        params = _getPlaceParams();
        instsPlaced = new InstanceVector();
        suggestedInstLocs = new PlaceLocVector();
        termsPlaced = new TerminalVector();
        suggestedTermLocs = new PlaceLocVector();
        // Collects the first attempt's message, which is deliberately not passed on to the caller.
        unusedVal = new StringBuilder();
        if (!termApi.canPlace(termsToPlace, pin, params, instsPlaced,
                suggestedInstLocs, termsPlaced, suggestedTermLocs,
                unusedVal)) {

            // Placement failed. Perform an area placement
            PackagePinVector pvec = new PackagePinVector(pin);
            // Cleared again so that only the area placement's messages reach the caller.
            reason.setLength(0);

            // Fresh output vectors, so nothing recorded by the rejected first attempt carries into
            // the area attempt.
            instsPlaced = new InstanceVector();
            termsPlaced = new TerminalVector();
            suggestedTermLocs = new PlaceLocVector();
            suggestedInstLocs = new PlaceLocVector();
            // The area attempt uses default TermPlaceParams, without the package-view alignment
            // set by _getPlaceParams, and its result becomes the return value.
            ret = termApi.canPlaceArea(termsToPlace,  pvec, instsPlaced,
                    suggestedInstLocs,  termsPlaced, suggestedTermLocs,
                    new TermPlaceParams(), true, reason);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns true if object can be prohibited. An Object can be prohibited
     * if it is one of Bel, PlaceLoc, Site & PackagePin
     */
    public boolean canProhibit(Object obj) {
        Bel     bel;
        Site    site;

        // A null object is never prohibitable.
        if (obj == null) {
            return false;
        }
        // A Bel is checked directly against the floorplan through the native prohibit utility.
        if (obj instanceof Bel) {
            return floorplani.ProhibitUtils_canProhibitBel(m_floorplan.
                    getCPtr(), ((Bel)obj).getCPtr());
        }
        // PlaceLoc and Site are sent to their typed overloads, which also treat null as false.
        if (obj instanceof PlaceLoc) {
            return canProhibit((PlaceLoc)obj);
        }
        if (obj instanceof Site) {
            return canProhibit((Site)obj);
        }
        // A package pin is prohibitable when either its bel or its site is.
        if (obj instanceof PackagePin) {
            bel = ((PackagePin)obj).getBel();
            site = ((PackagePin)obj).getSite();

            // Overloads are chosen at compile time. canProhibit(bel) therefore takes the Object
            // overload, since there is no Bel overload, and canProhibit(site) takes the Site
            // overload; a null bel or site gives false in both.
            return (canProhibit(bel) || canProhibit(site));
        }
        // For any other type, debug-licensed runs call the helper that throws
        // IllegalArgumentException; all other runs return false.
        if (HSystem.isDebugLicensed()) {
            HDebugUtils.throwIllegalArgumentException("argument must be a " +
                    "Bel or a Site or a PackagePin: " + obj, true);
        }
        return false;
    }

    /**
     * Returns true if PlaceLoc can be prohibited.
     */
    public boolean canProhibit(PlaceLoc loc) {
        // The location is judged by its bel; a null loc gives false without a native call.
        return loc != null && floorplani.ProhibitUtils_canProhibitBel(
                m_floorplan.getCPtr(), loc.getBel().getCPtr());
    }

    /**
     * Returns true if a Site can be prohibited.
     */
    public boolean canProhibit(Site site) {
        // A null site gives false; otherwise the native utility decides for the floorplan.
        return site != null && floorplani.ProhibitUtils_canProhibitSite(
                m_floorplan.getCPtr(), site.getCPtr());
    }

    /**
     * Tests a swap by putting inst2 at inst1's current location and inst1 at inst2's, then running
     * the set-based placement check. Macros are reduced to one child location by _getOneLoc.
     */
    public boolean canSwapInstances(Instance inst1, Instance inst2,
            StringBuilder reasons, ArrayList<PlaceLoc> locsA) {
        PlaceLoc        loc1;
        PlaceLoc        loc2;
        PlaceLocSet   locSet;
        boolean   supportBel;

        locSet = new PlaceLocSet();
        loc1 = _getOneLoc(inst1);
        loc2 = _getOneLoc(inst2);
        // Bel-level targets are used only when both instances support bel constraints. Example:
        // inst1 at (S1, A) and inst2 at (S2, B), both supporting bels, gives inst2 → (S1, A) and
        // inst1 → (S2, B); if either lacks support, the targets are S1 and S2 with no bel.
        supportBel = supportBelConstraint(inst1) &&
                supportBelConstraint(inst2);

        // try swap
        if (supportBel && loc1.getBelElement() != null) {
            // If the source location has no bel element, the target falls back to a site-only
            // PlaceLoc even when both instances support bels.
            locSet.insertInstance(inst2, new PlaceLoc(loc1.getSite(),
                    loc1.getBelElement()), getDeviceInfo());
        } else {
            locSet.insertInstance(inst2,
                    new PlaceLoc(loc1.getSite()), getDeviceInfo());
        }
        if (supportBel && loc2.getBelElement() != null) {
            locSet.insertInstance(inst1, new PlaceLoc(loc2.getSite(),
                    loc2.getBelElement()), getDeviceInfo());
        } else {
            locSet.insertInstance(inst1,
                    new PlaceLoc(loc2.getSite()), getDeviceInfo());
        }
        // add placelocs
        locsA.add(loc2);
        locsA.add(loc1);
        return canPlace(locSet, reasons);
    }

    public boolean canSwapPorts(Signal sig1, Signal sig2,
            StringBuilder reasons, ArrayList<Site> sites) {
        PlaceLoc        loc1;
        PlaceLoc        loc2;
        PlaceLocSet   locSet;

        // try swap
        locSet = new PlaceLocSet();
        // Both ports must already be placed; if either lookup returns null, the method returns
        // false and leaves sites and reasons untouched.
        loc1 = getLoc(sig1.getTerminal());
        loc2 = getLoc(sig2.getTerminal());
        if (loc1 == null || loc2 == null) {
            return false;
        }
        // Each signal is proposed at the other's site; only sites take part here, never bels.
        locSet.insertSignal(sig1, loc2.getSite(), getDeviceInfo());
        locSet.insertSignal(sig2, loc1.getSite(), getDeviceInfo());
        // The order matches the signals: sig1's new site first, then sig2's.
        sites.add(loc2.getSite());
        sites.add(loc1.getSite());
        return canPlace(locSet, reasons);
    }

    public void cleanup() {
        // Both inner wrappers zero their pointer on cleanup, so a repeated call skips their native
        // delete.
        m_locChecker.cleanup();
        m_constraintsPort.cleanup();
        m_transformer.cleanup();
        m_placeApi.cleanup();
    }

    public void clearLocsOutside(Pblock pb, ShortIntRectangle rect) {
        // The port's native clear-outside call does the work, with pb and the rectangle passed as
        // native pointers.
        m_constraintsPort.initializePblockRect(pb, rect);
    }

    public SiteConstrIter createAllSitesConstrIter() {
        // Returns null when the native side yields a zero pointer, so callers must check for null,
        // as findProhibitedPlaceLocs and hasProhibited do.
        long cObj = floorplani.ConstraintsHandler_createAllSitesConstrIter(
                m_cPtr);
        if (cObj == 0) {
            return null;
        } else {
            return new SiteConstrIter(cObj);
        }
    }

    public InstanceIter createBelOnlyInstanceIter() {
        // Unlike the other iterator factories here, the native pointer is wrapped without a zero
        // check.
        return new InstanceIter(floorplani.
                ConstraintsHandler_createBelOnlyInstanceIter(m_cPtr));
    }

    public StringIter createConstraintsFileIter() {
        // The native call creates the UCF file name iterator; a zero pointer is mapped to null.
        long cObj = floorplani.ConstraintsHandler_createUcfFileIter(m_cPtr);
        if (cObj == 0) {
            return null;
        } else {
            return new StringIter(cObj);
        }
    }

    public SiteConstrIter createSiteConstrIter(Site site) {
        // site must be non-null because its pointer is read; a zero native result gives null.
        long cObj = floorplani.ConstraintsHandler_createSiteConstrIter(
                m_cPtr, site.getCPtr());
        if (cObj == 0) {
            return null;
        } else {
            return new SiteConstrIter(cObj);
        }
    }

    /**
     * Returns the first LocConstrain of the instance, or null if none.
     * @param instance
     */
    public LocConstrain findLocConstraint(Instance instance) {
        InstConstrIter    constrIter;

        // Walks every constraint on the instance and returns the first LocConstrain; constraints
        // of other kinds are skipped.
        constrIter = _createInstConstrIter(instance);
        while (constrIter.hasNext()) {
            InstConstrain ic = constrIter.next();
            if (ic instanceof LocConstrain) {
                return (LocConstrain)ic;
            }
        }
        return null;
    }

    /**
     * Returns all the LocConstrains of the instance.
     */
    public Collection<LocConstrain> findLocConstraints(Instance instance) {
        PlaceLoc                 loc;
        Instance           intInstance;
        InstanceIter                it;
        LocConstrain                lc;
        Netlist                netlist;
        ArrayList<LocConstrain> locsA;

        netlist = m_floorplan.getNetlist();
        locsA = new ArrayList<LocConstrain>();
        // Counts as a macro when the netlist says so, or when the instance is internal-internal
        // and has at least one child. The same test is repeated in the other finders below.
        if (netlist.isMacro(instance) || (instance.isInternalInternal() &&
                instance.createInstanceIterLH().hasNext())) {
            // for macro -- get the const of all the children
            it = netlist.getInternalDescendants(instance);
            while (it.hasNext()) {
                intInstance = it.next();
                lc = findLocConstraint(intInstance);
                if (lc != null) {
                    loc = getPlaceLoc(intInstance);
                    if (loc != null && !loc.isBelTypeNA()) {
                        locsA.add(lc);
                    }
                }
            }
        } else {
            // A non-macro contributes at most one constraint, with no check on its location, so
            // the result has size 0 or 1.
            lc = findLocConstraint(instance);
            if (lc != null) {
                locsA.add(lc);
            }
        }
        return locsA;
    }

    public ArrayList<PlaceLoc> findPlaceLocs(Instance instance) {
        PlaceLoc                 loc;
        Netlist                netlist;
        Instance            intInstance;
        InstanceIter                it;
        ArrayList<PlaceLoc>     locsA;

        // Holds one location per placed, non-bad descendant for a macro, or at most one for a
        // plain instance; it can be empty.
        locsA = new ArrayList<PlaceLoc>();
        netlist = m_floorplan.getNetlist();
        if (netlist.isMacro(instance) || (instance.isInternalInternal() &&
                instance.createInstanceIterLH().hasNext())) {
            // for macro -- get the loc of all the children
            it = netlist.getInternalDescendants(instance);
            while (it.hasNext()) {
                intInstance = it.next();
                loc = getPlaceLoc(intInstance);
                if (loc != null && !loc.isBad()) {
                    locsA.add(loc);
                }
            }
        } else {
            loc = getPlaceLoc(instance);
            if (loc != null && !loc.isBad()) {
                locsA.add(loc);
            }
        }
        return locsA;
    }
    
	  public List<Instance> findPlaceLocInstances(Instance instance) {
		  PlaceLoc loc;
		  Netlist netlist;
		  Instance intInstance;
		  InstanceIter it;
		  ArrayList <Instance> locInsts;
		  
		  // Applies the same filter as findPlaceLocs, non-null and not bad, but collects the
		  // instances instead of their locations.
		  locInsts = new ArrayList<Instance>();
		  netlist = m_floorplan.getNetlist();
		  if (netlist.isMacro(instance) || (instance.isInternalInternal() &&
	                instance.createInstanceIterLH().hasNext())) {
	            // for macro -- get the loc of all the children
	            it = netlist.getInternalDescendants(instance);
	            while (it.hasNext()) {
	                intInstance = it.next();
	                loc = getPlaceLoc(intInstance);
	                if (loc != null && !loc.isBad()) {
	                    locInsts.add(intInstance);
	                }
	            }
	        } else {
	            loc = getPlaceLoc(instance);
	            if (loc != null && !loc.isBad()) {
	            	locInsts.add(instance);
	            }
	        }
		  return locInsts;
	  }

    /**
     * Like findPlaceLocs(Instance instance), but filters the children of a
     * macro by bel type instead of bad locations, and does not filter the
     * location of a non-macro instance.
     */
    public ArrayList<PlaceLoc> findPlaceLocsDeprecated(Instance instance) {
        Netlist              netlist;
        Instance          intInstance;
        InstanceIter            it;
        PlaceLoc               loc;
        ArrayList<PlaceLoc>   locsA;

        netlist = m_floorplan.getNetlist();
        locsA = new ArrayList<PlaceLoc>();
        if (netlist.isMacro(instance) || (instance.isInternalInternal() &&
                instance.createInstanceIterLH().hasNext())) {
            // for macro -- get the loc of all the children
            it = netlist.getInternalDescendants(instance);
            while (it.hasNext()) {
                intInstance = it.next();
                loc = getPlaceLoc(intInstance);
                // Children are kept when their bel type is not NA, even if the location is bad.
                if (loc != null && !loc.isBelTypeNA()) {
                    locsA.add(loc);
                }
            }
        } else {
            loc = getPlaceLoc(instance);
            // The location of a non-macro instance is kept whenever it exists, bad or not.
            if (loc != null) {
                locsA.add(loc);
            }
        }
        return locsA;
    }

    /**
     * Returns a collection of all the place locations on which a prohibit is
     * present.
     */
    public Collection<PlaceLoc> findProhibitedPlaceLocs() {
        ArrayList<PlaceLoc>          locsA;
        ProhibitConstrain     siteConstrain;
        SiteConstrIter                   it;

        locsA = new ArrayList<PlaceLoc>();
        it = createAllSitesConstrIter();
        // A null iterator is treated as no prohibits.
        while (it != null && it.hasNext()) {
            // Every entry from the all-sites iterator is cast to ProhibitConstrain; an entry of
            // another kind would raise ClassCastException.
            siteConstrain = (ProhibitConstrain)it.next();
            locsA.addAll(siteConstrain.getAllPlaceLocs());
        }
        return locsA;
    }

    /**
     * Returns a collection of all the sites on which a prohibit is present.
     */
    public Collection<Site> findProhibitedSites() {
        ArrayList<Site>              sites;
        Site                          site;
        ProhibitConstrain     siteConstrain;
        SiteConstrIter                   it;

        sites = new ArrayList<Site>();
        it = createAllSitesConstrIter();
        while (it != null && it.hasNext()) {
            siteConstrain = (ProhibitConstrain)it.next();
            site = siteConstrain.getSite();
            // Prohibits that report no site are skipped.
            if (site != null) {
                sites.add(site);
            }
        }
        return sites;
    }

    public Collection<Site> findSites(Instance instance) {
        ArrayList<PlaceLoc>    locsA;
        HashSet<Site>           sites;
        Site                     site;

        locsA = findPlaceLocs(instance);
        // A set, so several macro children on one site yield a single entry; iteration order is
        // not kept.
        sites = new HashSet<Site>(1);
        for (PlaceLoc loc : locsA) {
            site = loc.getSite();
            if (site != null) {
                sites.add(site);
            }
        }
        return sites;
    }

    public int fixedPortCount() {
        Signal         sig;
        SignalTree  sigTree;
        Terminal        term;
        SignalIter     iter;
        int             cnt;

        cnt = 0;
        sigTree = m_floorplan.getNetlist().getSignalTree();
        // Flat iteration visits every signal under the root; the count rises for each signal whose
        // terminal is fixed, and isFixed returns false for a null terminal.
        iter   = sigTree.getRoot().createFlatSignalIter();
        while (iter.hasNext()) {
            sig  = iter.next();
            term = sig.getTerminal();
            if (isFixed(term)) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     *  Adds all bel type instances to the collection.
     *
     * @param arr   collection to get all instances
     */
    public void getAllInstances(Collection<Instance> arr) {
        InstanceIter iter;
        Instance instance;

        // Only bel-type instances are included. A null iterator leaves arr unchanged, and arr is
        // appended to, never cleared.
        iter = m_placeApi.createBelTypeInstanceIter();
        if (iter == null) {
            return;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            arr.add(instance);
        }
    }

    /**
     * Get all instances placed at the placeLoc.
     */
    public ArrayList<Instance> getAllInstances(PlaceLoc placeLoc) {
        InstanceIter        iter;
        Instance        instance;
        int                   sz;
        ArrayList<Instance>  arr;

        // The count is used only to size the list.
        sz = m_placeApi.instanceSize(placeLoc);
        arr = new ArrayList<Instance>(sz);
        iter = m_placeApi.createBelTypeInstanceIter(placeLoc);
        if (iter == null) {
            return arr;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            arr.add(instance);
        }
        return arr;
    }

    /**
     * Get the instances that are placed at the site.
     */
    public ArrayList<Instance> getAllInstances(Site site) {
        ArrayList<Instance>  arr;
        InstanceIter        iter;
        Instance        instance;
        PlaceLoc         placeLoc;
        int                   sz;

        // A zero count returns the empty list at once, so no iterator is created for an empty
        // site.
        sz = m_placeApi.instanceSizeForSite(site);
        arr = new ArrayList<Instance>(sz);
        if (sz == 0) {
            return arr;
        }
        // A site-only PlaceLoc, with no bel, makes the iterator cover every instance on the site.
        placeLoc = new PlaceLoc(site);
        iter = m_placeApi.createBelTypeInstanceIter(placeLoc);
        if (iter == null) {
            return arr;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            arr.add(instance);
        }
        return arr;
    }

    public ArrayList<Instance> getAllInstances(Tile tile) {
        ArrayList<Instance>  arr;
        ArrayList<Site>    sites;
        int                   sz;

        // The tile count gives an early exit for empty tiles; otherwise each site of the tile is
        // collected in the order the device model returns them.
        sz = m_placeApi.instanceSizeForTile(tile);
        arr = new ArrayList<Instance>(sz);
        if (sz == 0) {
            return arr;
        }
        sites = tile.getAllSites(m_floorplan.getDeviceModel());
        for (Site site : sites) {
            arr.addAll(getAllInstances(site));
        }
        return arr;
    }

    public ArrayList<InstTerm> getAllInstTerms(Site site) {
        ArrayList<Instance>    instances;
        ArrayList<InstTerm>  instTerms;

        instances = getAllInstances(site);
        if (instances.isEmpty()) {
            return new ArrayList<InstTerm>();
        }
        // Capacity is ten per instance; for example, 3 instances give 30, and the list grows if
        // more terms arrive.
        instTerms = new ArrayList<InstTerm>(instances.size()*10);
        for (Instance instance : instances) {
            instTerms.addAll(instance.getAllInstTerms());
        }
        // Partition-pin terms belong to the tile, so every non-empty site of that tile also
        // receives the tile's partition terms.
        if (m_floorplan.hasPartitionPins() && m_floorplan.getPartitionPinMgr().
                hasInstTerms(site.getTile())) {
            instTerms.addAll(m_floorplan.getPartitionPinMgr().
                    getAllInstTerms(site.getTile()));
        }
        // Sorting by InstTerm's natural order interleaves instance terms and partition terms.
        Collections.sort(instTerms);
        return instTerms;
    }

    public ArrayList<InstTerm> getAllInstTerms(Tile tile) {
        ArrayList<Instance>  instances;
        ArrayList<InstTerm>  instTerms;

        instances = getAllInstances(tile);
        // There is no empty shortcut here, so partition-pin terms are still returned for a tile
        // with no instances.
        instTerms = new ArrayList<InstTerm>(instances.size()*10);

        for (Instance instance : instances) {
            instTerms.addAll(instance.getAllInstTerms());
        }
        if (m_floorplan.hasPartitionPins() && m_floorplan.getPartitionPinMgr().
                hasInstTerms(tile)) {
            instTerms.addAll(m_floorplan.getPartitionPinMgr().
                    getAllInstTerms(tile));
        }
        Collections.sort(instTerms);
        return instTerms;
    }

    public ArrayList<Signal> getAllPlacedPorts() {
        ArrayList<Signal>    ports;
        TerminalIter         iter;
        SignalTree          sigTree;
        Signal                 sig;
        Terminal              term;

        ports = new ArrayList<Signal>();
        // Each placed terminal is mapped back to its signal; terminals with no signal are dropped.
        iter =  m_placeApi.createTerminalIter();
        sigTree = m_floorplan.getNetlist().getSignalTree();
        while (iter.hasNext()) {
            term = iter.next();
            sig = sigTree.getSignal(term);
            if (sig != null) {
                ports.add(sig);
            }
        }
        return ports;
    }

    public Collection<Instance> getBelOnlyInstances() {
        ArrayList<Instance>    arr;
        Instance              inst;
        InstanceIter         iter;

        arr = new ArrayList<Instance>();
        // Relies on createBelOnlyInstanceIter, which never returns null.
        iter = createBelOnlyInstanceIter();
        while (iter.hasNext()) {
            inst = iter.next();
            arr.add(inst);
        }
        return arr;
    }

    public DeviceInfo getDeviceInfo() {
        return m_floorplan.getDeviceInfo();
    }

    public Instance getFirstInstance(Site site) {
        ArrayList<Instance>  instances;

        // The first instance in getAllInstances(site) order, or null for an empty site.
        instances = getAllInstances(site);
        if (instances.isEmpty()) {
            return null;
        }
        return instances.get(0);
    }

    public ArrayList<Instance> getFixedInstances() {
        PlaceLoc          loc;
        Instance      instance;
        InstanceIter     iter;
        ArrayList<Instance> arr;

        arr = new ArrayList<Instance>();
        iter = m_placeApi.createBelTypeInstanceIter();
        if (iter == null) {
            return arr;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            // Fixed means the location has a site and is loc-fixed; only bel-type instances are
            // examined.
            loc = getPlaceLoc(instance);
            if (loc != null && loc.getSite() != null &&
                    loc.isLocFixed()) {
                arr.add(instance);
            }
        }
        return arr;
    }

    public Floorplan getFloorplan() {
        return m_floorplan;
    }

    public int getInstanceCounts() {
        return m_placeApi.instanceSize();
    }

    /**
     *
     * @param site
     * @return    first value integer pair <--> count of non-fixed location
     *             constraints on site, second value integer pair
     *             <--> count of fixed location constraints on site;
     *             null if the site has no location constraints
     */
    public Pair<Integer,Integer> getInstanceCounts(Site site) {
        int      sz;
        int      fixedInstanceSize;

        // An empty site returns null rather than (0, 0).
        sz = m_placeApi.instanceSizeForSite(site);
        if (sz == 0) {
            return null;
        }
        fixedInstanceSize = m_placeApi.fixedInstanceSize(site);
        // Non-fixed comes first: 5 instances on the site with 2 fixed give (3, 2).
        return new Pair(sz-fixedInstanceSize, fixedInstanceSize);
    }

    /**
     *
     * @param isBelTypeOnly     return Bel type only if its value is true
     */
    public ArrayList<Instance> getInstances(boolean isBelTypeOnly) {
        InstanceIter        iter;
        ArrayList<Instance>  arr;
        Instance        instance;

        // Sized by the total instance count whichever iterator is chosen.
        arr = new ArrayList<Instance>(m_placeApi.instanceSize());
        if (isBelTypeOnly) {
            iter = m_placeApi.createBelTypeInstanceIter();
        } else {
            iter = m_placeApi.createInstanceIter();
        }
        if (iter == null) {
            return arr;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            arr.add(instance);
        }
        return arr;
    }

    /**
     * Binds a SitePin to the corresponding terminal of the first instance
     * placed on the site.
     */
    public InstTerm getInstTerm(SitePin sitePin, CoordHolder coordHolder) {
        Instance      instance;

        // A null holder gives null before any site lookup.
        if (coordHolder == null) {
            return null;
        }
        // Only the first instance on the site is searched, so a pin belonging to another instance
        // on the same site is not matched.
        instance = getFirstInstance(sitePin.getSite());
        if (instance == null) {
            return null;
        }
        return instance.findInstTerm(sitePin, coordHolder);
    }

    public PlaceLoc getLoc(Terminal term) {
        // Callers treat a null result as an unplaced terminal.
        return m_placeApi.getPlaceLocForTerminal(term);
    }

    /**
     * same as instanceSizeForSite(site)
     */
    public int getLocConstraintCount(Site site) {
        // Returns the same value as getNumInstances(site), and the same count that
        // hasPlacement(site) tests.
        return m_placeApi.instanceSizeForSite(site);
    }

    public int getLocConstraintSpace() {
        return LOC_CONST_SPACE;
    }

    public MiscConstrMgr getMiscConstrMgr() {
        long cPtr;

        // Created once from the native pointer and then cached for every caller.
        if (m_miscConstrMgr == null) {
            cPtr = floorplani.ConstraintsHandler_getMiscMgr(m_cPtr);
            m_miscConstrMgr = new MiscConstrMgr(cPtr);
        }
        return m_miscConstrMgr;
    }

    /**
     *  get all modified files in the constrSet
     * @param constrSet    constraintSet
     * @return     all modified files
     */
    public ArrayList<SrcFile> getModifiedFiles(FileSet constrSet) {
        SrcFileIter        iter;
        SrcFile            file;
        ArrayList<SrcFile>  arr;

        iter = constrSet.createSrcFileIter();
        arr = new ArrayList<SrcFile>();
        while (iter.hasNext()) {
            file = iter.next();
            // Modification is decided by file name alone, through the native handler.
            if (isFileModified(file.getName())) {
                arr.add(file);
            }
        }
        return arr;
    }

    public ShortIntRectangle getNetBoundingBox(Net net) {
        return m_placeApi.getNetBoundingBox(net);
    }

    public NocHipConstrMgr getNocHIPConstrMgr() {
        long cPtr;
        // Not cached: each call wraps the native manager anew, or returns null when the pointer is
        // zero.
        cPtr = floorplani.ConstraintsHandler_getHIPConstrMgr(m_cPtr);
        if (cPtr != 0) {
            return new NocHipConstrMgr(cPtr);
        } else {
            return null;
        }
    }

    public int getNumInstances(Site site) {
        return m_placeApi.instanceSizeForSite(site);
    }

    public int getNumInstances(Tile tile) {
        return m_placeApi.instanceSizeForTile(tile);
    }

    /**
     * Returns any one instance along with its place location for a primitive
     * instance. If it is a macro, the corresponding logic instances are
     * searched for any one instance
     * @param primInst
     */
    public Pair<Instance,PlaceLoc> getOneLocInstance(Instance primInst) {
        Instance    inst;
        Instance    intInstance;
        InstanceIter       it;
        PlaceLoc        loc;
        Netlist           n;

        n = m_floorplan.getNetlist();
        loc = null;
        inst = primInst;
        // For a macro, the transformer's major child is tried first; the descendants are scanned
        // only when there is none.
        if (n.isMacro(primInst) || (primInst.isInternalInternal() &&
                primInst.createInstanceIterLH().hasNext())) {
            inst = m_transformer.getMajorChild(primInst);
            if (inst == null) {
                it = n.getInternalDescendants(primInst);
                while (it.hasNext()) {
                    intInstance = it.next();
                    loc = getPlaceLoc(intInstance);
                    // The first descendant whose location has a site is taken, and both the
                    // instance and its location are returned.
                    if (loc != null && loc.getSite() != null) {
                        inst = intInstance;
                        break;
                    }
                }
            } else {
                // The major child's own location is used as is; if it has no site, the result is
                // null and the other descendants are not scanned.
                loc = getPlaceLoc(inst);
            }
        } else {
            loc = getPlaceLoc(primInst);
        }
        // Only a location with a site counts. For a macro with no major child and no sited
        // descendant, loc holds the last descendant's location, or null, and null is returned.
        if (loc != null && loc.getSite() != null) {
            return new Pair(inst, loc);
        } else {
            return null;
        }
    }

    public PlaceApi getPlaceApi() {
        return m_placeApi;
    }

    /**
     * Returns the placed and the fixed instances.
     */
    public Pair<ArrayList<Instance>,ArrayList<Instance>>
            getPlacedAndFixedInstances(boolean belTypeOnly) {
        InstanceIter        iter;
        PlaceLoc         loc;
        Instance     instance;
        ArrayList<Instance>  placedArr;
        ArrayList<Instance>  fixedArr;

        // Fixed instances start with capacity 50; placed instances are sized by the total instance
        // count.
        fixedArr = new ArrayList<Instance>(50);
        placedArr = new ArrayList<Instance>(m_placeApi.instanceSize());
        if (belTypeOnly) {
            iter = m_placeApi.createBelTypeInstanceIter();
        } else {
            iter = m_placeApi.createInstanceIter();
        }
        if (iter == null) {
            return new Pair(placedArr, fixedArr);
        }
        // Fixed means sited and loc-fixed; every other instance, including one with a null
        // location, goes into the placed list.
        while (iter.hasNext()) {
            instance = iter.next();
            loc = getPlaceLoc(instance);
            if (loc != null && loc.getSite() != null &&
                    loc.isLocFixed()) {
                fixedArr.add(instance);
            } else {
                placedArr.add(instance);
            }
        }
        return new Pair(placedArr, fixedArr);
    }

    /**
     * Returns the placed and the fixed instances on the site.
     */
    public Pair<ArrayList<Instance>,
            ArrayList<Instance>> getPlacedAndFixedInstances(Site slice) {
        ArrayList<Instance>  fixedArr;
        ArrayList<Instance>  placedArr;
        InstanceIter        iter;
        PlaceLoc         loc;
        PlaceLoc         placeLoc;
        Instance     instance;
        int                   sz;

        // An empty site returns null, whereas the no-argument version returns two empty lists when
        // the iterator is null.
        sz = m_placeApi.instanceSizeForSite(slice);
        if (sz == 0) {
            return null;
        }
        fixedArr = new ArrayList<Instance>(m_placeApi.
                fixedInstanceSize(slice));
        placedArr = new ArrayList<Instance>(sz);
        // A site-only PlaceLoc, so all bel-type instances on the slice are visited.
        placeLoc = new PlaceLoc(slice);
        iter = m_placeApi.createBelTypeInstanceIter(placeLoc);
        if (iter == null) {
            return new Pair(placedArr, fixedArr);
        }
        while (iter.hasNext()) {
            instance = iter.next();
            loc = getPlaceLoc(instance);
            if (loc != null && loc.getSite() != null && loc.isLocFixed()) {
                fixedArr.add(instance);
            } else {
                placedArr.add(instance);
            }
        }
        return new Pair(placedArr, fixedArr);
    }

    public ArrayList<Instance> getPlacedInstances() {
        InstanceIter        iter;
        PlaceLoc         loc;
        Instance     instance;
        ArrayList<Instance>  instances;

        instances = new ArrayList<Instance>();
        iter = m_placeApi.createBelTypeInstanceIter();
        if (iter == null) {
            return instances;
        }
        while (iter.hasNext()) {
            instance = iter.next();
            loc = getPlaceLoc(instance);
            // Only instances whose location has a site are listed.
            if (loc != null && loc.getSite() != null) {
                // Internal instances are reported as their primitive ancestor. A macro with two
                // placed children therefore appears twice.
                if (m_floorplan.getNetlist().isInternal(instance)) {
                    instance = m_floorplan.getNetlist().
                            getPrimitiveAncestor(instance);
                }
                instances.add(instance);
            }
        }
        return instances;
    }

    public PlaceLoc getPlaceLoc(Instance instance) {
        return m_placeApi.getPlaceLoc(instance);
    }

    public SdcConstrMgr getSdcConstrMgr() {
        // Created lazily from the native SDC manager pointer and reused on later calls.
        if (m_sdcConstrMgr == null) {
            long cPtr =
                floorplani.ConstraintsHandler_getSDCMgr(m_cPtr);
            m_sdcConstrMgr = new SdcConstrMgr(cPtr);
        }
        return m_sdcConstrMgr;
    }

    public Site getSite(Terminal term) {
        PlaceLoc loc;

        loc = getLoc(term);
        // A missing location gives a null site.
        return loc != null ? loc.getSite() : null;
    }

	public int getSliceBelType(Instance inst) {
		// The bel type comes straight from PlaceApi for the given instance.
		return m_placeApi.getBelTypeForInstance(inst);
	}

    public boolean hasFixedPorts() {
        Signal         sig;
        SignalTree  sigTree;
        Terminal        term;
        SignalIter     iter;

        sigTree = m_floorplan.getNetlist().getSignalTree();
        iter   = sigTree.getRoot().createFlatSignalIter();
        // Uses the same test as fixedPortCount but stops at the first fixed port, so it is
        // equivalent to fixedPortCount() > 0.
        while (iter.hasNext()) {
            sig  = iter.next();
            term = sig.getTerminal();
            if (isFixed(term)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLocConstraint(Instance inst, PlaceLoc loc) {
        PlaceLoc            origLoc;

        // The instance's own location is compared directly with no macro resolution, so a macro
        // with only placed children gives false.
        origLoc = m_placeApi.getPlaceLoc(inst);
        return (origLoc != null && origLoc.equals(loc));
    }

    public boolean hasLocConstraint(PlaceLoc loc) {
        // Same test as hasPlacement(PlaceLoc).
        return m_placeApi.instanceSize(loc) > 0;
    }

    public boolean hasLocConstraints(PblockRect rect) {
        // The rectangle's own pblock is used; the PblockRect itself is passed as the rectangle.
        return m_constraintsPort.hasLocInside(rect.getPblock(), rect);
    }

    public boolean hasLocConstraints(Pblock pblock) {
        Instance                   inst;
        Iterator<Instance>       instIter;

        // Returns true at the first instance in the pblock that isPlaced reports as sited; macros
        // are resolved through _getOneLoc.
        instIter = pblock.createInstanceIterLH();
        while (instIter.hasNext()) {
            inst = instIter.next();
            if (isPlaced(inst)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLocInside(Pblock pb, ShortIntRectangle rect) {
        // Answered by the native port object for the pblock and rectangle.
        return m_constraintsPort.hasLocInside(pb, rect);
    }

    public boolean hasLocOutside(Pblock pb, ShortIntRectangle rect) {
        return m_constraintsPort.hasLocOutside(pb, rect);
    }

    /**
     * Returns true if there is a placed port on the floorplan.
     */
    public boolean hasPlacedPorts() {
        // True when PlaceApi holds at least one placed terminal.
        return m_placeApi.terminalSize() > 0;
    }

    /**
     * Returns true if the instance is assigned a place location that is not
     * bad. For macro type of instances, if any of internal children
     * instances are successfully placed, the function returns true.
     */
    public boolean hasPlaceLoc(Instance instance) {
        PlaceLoc             loc;
        Netlist            netlist;
        Instance        intInstance;
        InstanceIter           it;

        netlist = m_floorplan.getNetlist();
		// First pass: a macro is placed if any descendant has a non-bad location; a plain instance
		// is placed if its own location is non-bad.
		if (netlist.isMacro(instance) || (instance.isInternalInternal() &&
                instance.createInstanceIterLH().hasNext())) {
			it = netlist.getInternalDescendants(instance);
			while (it.hasNext()) {
				intInstance = it.next();
				loc = getPlaceLoc(intInstance);
				if (loc != null && !loc.isBad()) {
					return true;
				}
			}
		} else {
			loc = getPlaceLoc(instance);
            if (loc != null && !loc.isBad()) {
	            return true;
            }
        }
		// The following if clause handles the case of a macro
		// that is instantiated inside a macro
		if (instance.createInstanceIterLH().hasNext() ) {
			it = netlist.getInternalDescendants(instance);
			while (it.hasNext()) {
				intInstance = it.next();
				loc = getPlaceLoc(intInstance);
				if (loc != null && !loc.isBad()) {
					return true;
				}
			}
		}
		return false;
    }

    /**
     * Returns true if there is a placement on the floorplan.
     */
    public boolean hasPlacement() {
        // Either a placed instance or a placed port is enough.
        return m_placeApi.instanceSize() > 0 || hasPlacedPorts();
    }

    public boolean hasPlacement(PlaceLoc loc) {
        return m_placeApi.instanceSize(loc) > 0;
    }

    public boolean hasPlacement(Site site) {
        return m_placeApi.instanceSizeForSite(site) > 0;
    }

    public boolean hasProhibited() {
        SiteConstrIter      it;

        it = createAllSitesConstrIter();
        // True only when the iterator exists and has at least one entry.
        return it != null && it.hasNext();
    }

    public boolean hasTimingConstraints() {
        // The native handler reports whether timing constraints are ready.
        return (floorplani.ConstraintsHandler_timingConstraintsReady(m_cPtr));
    }

    public boolean isAnyLocAndBelInstance(Collection<Instance> insts) {
        ConstraintsHandler     ch;

        // The floorplan's registered handler is the one queried for each instance.
        ch = m_floorplan.getConstraintsHandler();
        for (Instance inst : insts) {
            // Returns at the first instance that is sited with its element fixed; an empty
            // collection gives false.
            if (ch.isSiteAndBelPlaced(inst)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBelOnly(Instance primInst) {
        // Decided natively from the instance's pointer.
        return (floorplani.ConstraintsHandler_hasBelOnlyConstraint(
                m_cPtr, primInst.getCPtr()));
    }

    /**
     *
     * @param fileName
     * @return        true if the file is modified; false otherwise
     */
    public boolean isFileModified(String fileName) {
        // The file is looked up by name on the native side.
        return floorplani.ConstraintsHandler_isFileModified(m_cPtr, fileName);
    }

    /**
     * Returns true if a valid site-bel location is fixed in the location
     * iterator. If the location constraint on the instance is inferred,
     * the function returns false.
     * @param primInst
     * @param isBelElement
     */
    public boolean isFixed(Instance primInst, boolean isBelElement) {
        PlaceLoc            loc;

        loc = _getOneLoc(primInst);
        if (loc == null || loc.getSite() == null) {
            return false;
        }
        // With isBelElement, either element-fixed or loc-fixed is enough; without it, only
        // loc-fixed counts. A location with no site is never fixed.
        return (isBelElement ? (loc.isElementFixed() || loc.isLocFixed()) :
                loc.isLocFixed());
    }

    public boolean isFixed(Terminal term) {
        PlaceLoc        loc;

        if (term == null) {
            return false;
        }
        loc = getLoc(term);
        // Needs a terminal location with a site that is loc-fixed; a null terminal gives false.
        return (loc != null && loc.getSite() != null && loc.isLocFixed());
    }

    public boolean isInferred(Instance inst) {
        PlaceLoc loc;
        loc = m_placeApi.getPlaceLoc(inst);
        // Inferred means a location exists but the native element-fixed flag is off. No location
        // gives false, and macros are not resolved to their children.
        if (loc != null && !dplacei.PlaceLoc_elementFixed(loc.getCPtr()))
            return true;

        return false;
    }

    public boolean isInstanceAllowedRTLDesignConstr(Instance inst) {
        // Non-RTL instances are always allowed; for RTL instances the native floorplan decides.
        if (!inst.isRTL()) {
            return true;
        } else {
            return floorplani.Floorplan_isInstanceAllowedRTLDesignConstr(
                    m_floorplan.getCPtr(), inst.getCPtr());
        }
    }

    public boolean isLegalAppendInstConstrain(Instance inst, Pblock pblock) {
        // Delegates to the native location checker with the instance and pblock pointers.
        return m_locChecker.isLegalAppendInstConstrain(inst, pblock);
    }

    /**
     * Returns true if a valid site-bel location is assigned to the instance.
     * @param primInst
     */
    public boolean isPlaced(Instance primInst) {
        PlaceLoc            loc;

        // Only a site is required, not a fixed location; macros are judged by the one location
        // _getOneLoc picks.
        loc = _getOneLoc(primInst);
        if (loc == null || loc.getSite() == null) {
            return false;
        }
        return true;
    }

    public boolean isPlaced(Terminal term) {
        PlaceLoc        loc;

        if (term == null) {
            return false;
        }
        loc = getLoc(term);
        // A null terminal, a missing location or a siteless location all mean not placed.
        return (loc != null && loc.getSite() != null);
    }

    public boolean isProhibit(PlaceLoc loc) {
        // loc must be non-null because its bel pointer is read.
        return floorplani.ProhibitUtils_isProhibitBel(m_floorplan.getCPtr(),
                loc.getBel().getCPtr());
    }

    public boolean isProhibit(Site site) {
        // site must be non-null; the native utility checks it against the floorplan.
        return floorplani.ProhibitUtils_isProhibitSite(
                m_floorplan.getCPtr(), site.getCPtr());
    }

    /**
     * Returns true if the object is prohibited. An Object is considered
     * prohibited if it is one of Bel, Site or a PackagePin.
     */
    public boolean isProhibited(Object obj) {
        // Objects that cannot be prohibited give false without a native prohibit query.
        if (!canProhibit(obj)) {
            return false;
        }
        if (obj instanceof Bel) {
            return floorplani.ProhibitUtils_isProhibitBel(m_floorplan.
                    getCPtr(), ((Bel)obj).getCPtr());
        }
        if (obj instanceof Site) {
            return floorplani.ProhibitUtils_isProhibitSite(m_floorplan.
                    getCPtr(), ((Site)obj).getCPtr());
        }
        if (obj instanceof PackagePin) {
            // A package pin is prohibited when its bel or its site is; a null part gives false
            // through the canProhibit gate.
            return (isProhibited(((PackagePin)obj).getBel()) ||
                    isProhibited(((PackagePin)obj).getSite()));
        }
        HDebugUtils.throwIllegalArgumentException("argument must be a " +
                "Bel or a Site or a PackagePin", true);
        return false;
    }

    /**
     * Returns true if  the constraints were read via SDC file.
     */
    public boolean isSdcFlow() {
        // The native handler reports whether SDC was the constraint source.
        return floorplani.ConstraintsHandler_isSDCFlow(getCPtr());
    }

    public boolean isSiteAndBelPlaced(Instance primInst) {
        PlaceLoc loc;

        loc = _getOneLoc(primInst);
        // Stricter than isPlaced: the element must also be fixed, not just the site present.
        return (loc!= null && loc.getSite() != null && loc.isElementFixed());
    }

    /**
     * Returns true if the instance is a slice type.
     * @param inst
     */
    public boolean isSliceType(Instance inst) {
        // The check is answered by PlaceApi for the instance.
        return m_placeApi.isSliceType(inst);
    }

    /**
     * Returns true if  the constraints were read via UCF.
     */
    public boolean isUcfFlow() {
        // The native handler reports whether UCF was the constraint source.
        return floorplani.ConstraintsHandler_isUcfFlow(getCPtr());
    }

    public void makeLocsConsistent(Instance inst) {
        // Prunes through the checker's instance-based native call.
        m_locChecker.prunePblocksOutsidePblock(inst);
    }

    /**
     * Number of constraints on the cv from the UI and UCF sources
     * @param cv    cellview
     */
    public int numConstrs(Cellview cv ) {
        // The source mask is the sum of the UI and UCF source values, so constraints from both
        // sources are counted together.
        return floorplani.ConstraintsHandler_numConstr(
                m_cPtr, cv.getCPtr(), SrcInfo.UI + SrcInfo.UCF);
    }

    /**
     * Returns true if the instance supports a bel constraint.
     * @param inst    leaf instance or a logical instance
     */
    public boolean supportBelConstraint(Instance inst) {
        Instance      primInst;
        Instance      leafInst;

        // The leaf stays the instance as passed; only the primitive owner is resolved.
        leafInst = inst;
        // An internal instance maps to its primitive ancestor, an internal-internal one to its
        // transparent macro ancestor, and anything else to itself.
        if (inst != null && m_floorplan.getNetlist().isInternal(inst)) {
            primInst = m_floorplan.getNetlist().getPrimitiveAncestor(inst);
        } else if (inst != null && inst.isInternalInternal()) {
            // for transparent macro
            primInst = m_floorplan.getNetlist().
                    getTransparentMacroAncestor(inst);
        } else {
            primInst = inst;
        }
        // A null instance, or an ancestor lookup that returns null, gives false.
        if (leafInst != null && primInst != null) {
            return _supportBelConstraint(primInst, leafInst);
        }
        return false;
    }

///////////////////////////////////////////////////////////////////////////////
// PRIVATE METHODS

    private InstConstrIter _createInstConstrIter(Instance instance) {
        // Wraps the native iterator over every constraint attached to the instance.
        return new InstConstrIter(floorplani.ConstraintsHandler_createInstConstrIter(m_cPtr, instance.getCPtr()));
    }

    private PlaceLoc _getOneLoc(Instance primInst) {
        Instance       inst;
        Instance   intInstance;
        InstanceIter      it;
        PlaceLoc       loc;
        Netlist          n;

        n = m_floorplan.getNetlist();
        loc = null;
        // Same macro resolution as getOneLocInstance, but only the location is returned.
        if (n.isMacro(primInst) || (primInst.isInternalInternal() &&
                primInst.createInstanceIterLH().hasNext())) {
            inst = m_transformer.getMajorChild(primInst);
            if (inst == null) {
                it = n.getInternalDescendants(primInst);
                while (it.hasNext()) {
                    intInstance = it.next();
                    loc = getPlaceLoc(intInstance);
                    // If no descendant has a site, the loop ends holding the last descendant's
                    // location, possibly null or siteless, so callers must check getSite.
                    if (loc != null && loc.getSite() != null) {
                        break;
                    }
                }
            } else {
                // The major child's location is returned even if it has no site.
                loc = getPlaceLoc(inst);
            }
        } else {
            loc = getPlaceLoc(primInst);
        }
        return loc;
    }

    private TermPlaceParams _getPlaceParams() {
        TermPlaceParams    params;

        params = new TermPlaceParams();
        // Package-view alignment is the only setting changed from the defaults; canPlaceTermApi
        // uses it for the exact-pin attempt.
        params.setPackageViewAlign(true);
        return params;
    }

    private boolean _supportBelConstraint(Instance primInst,
            Instance leafInst) {
        // PlaceApi decides using both the primitive owner and the leaf.
        return m_placeApi.supportBelConstraint(primInst, leafInst);
    }

///////////////////////////////////////////////////////////////////////////////
// INNER CLASSES

private class _ConstraintsPort extends Wrapper {

//////////////////////////////////////////////////////////////////////////////
// CONSTRUCTORS

    private _ConstraintsPort() {
        // Non-static inner class, so it reads the outer handler's m_floorplan when the native port
        // object is created.
        super(floorplani.new_ConstraintsPort(m_floorplan.getCPtr()), true);
    }

//////////////////////////////////////////////////////////////////////////////
// PUBLIC METHODS

    public void cleanup() {
        // The zero check and the reset make cleanup safe to repeat.
        if (m_cPtr != 0) {
            floorplani.delete_ConstraintsPort(m_cPtr);
            m_cPtr = 0;
        }
    }

    /**
     * Left empty; the native port is released only through cleanup.
     */
    public void deleteCObject() {
    }

    public boolean hasLocInside(Pblock pb, ShortIntRectangle rect) {
        // Native query for pb's locations inside the rectangle.
        return floorplani.ConstraintsPort_hasLocInside(m_cPtr,
                pb.getCPtr(), rect.getCPtr());
    }

    public boolean hasLocOutside(Pblock pb, ShortIntRectangle rect) {
        // Native query for pb's locations outside the rectangle.
        return floorplani.ConstraintsPort_hasLocOutside(
                m_cPtr, pb.getCPtr(), rect.getCPtr());
    }

    public void initializePblockRect(Pblock pb, ShortIntRectangle rect) {
        // Reached from clearLocsOutside; clears pb's locations outside the rectangle natively.
        floorplani.ConstraintsPort_clearOutsideLocs(
                m_cPtr, pb.getCPtr(), rect.getCPtr());
    }

}

/**
 * Static nested wrapper around a native location checker; it takes the floorplan as an argument
 * instead of reading the outer handler.
 */
private static class _LocChecker extends Wrapper {

//////////////////////////////////////////////////////////////////////////////
// CONSTRUCTORS

    private _LocChecker(Floorplan f) {
        super(floorplani.new_LocChecker(f.getCPtr()), true);
    }

//////////////////////////////////////////////////////////////////////////////
// PUBLIC METHODS

    public void cleanup() {
        // The pointer is zeroed on every call, so a second call never reaches the native delete.
        if (m_cPtr != 0) {
            floorplani.delete_LocChecker(m_cPtr);
        }
        m_cPtr = 0;
    }

    /**
     * Empty; the native checker is freed only by cleanup.
     */
    public void deleteCObject() {
    }

    private boolean isLegalAppendInstConstrain(Instance inst, Pblock pblock) {
        // Native check of whether a constraint for inst may be appended to pblock.
        return floorplani.LocChecker_isLegalAppendInstConstrain(
                m_cPtr, inst.getCPtr(), pblock.getCPtr());
    }

    private void prunePblocksOutsidePblock(Pblock pb) {
        // Pblock-based prune through the native checker.
        floorplani.LocChecker_pruneLocsOutsidePBlock_PB(m_cPtr, pb.getCPtr());
    }

    private void prunePblocksOutsidePblock(Instance inst) {
        // Instance-based prune; reached from makeLocsConsistent.
        floorplani.LocChecker_pruneLocsOutsidePBlock_LH(m_cPtr,inst.getCPtr());
    }

}

}
