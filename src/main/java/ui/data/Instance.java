/*
 * Wraps a native instance handle, held as a long pointer, as a netlist cell instance that can be
 * selected, sorted, assigned and queried for placement. Most queries pass the pointer to static
 * lhier functions and wrap the pointers they return in Cellview, InstanceIter or InstTermIter
 * objects. Net and pin queries first collect the instance terminals, then map each terminal to its
 * net or to its placement pins. Placement queries go through a PlaceApi or Floorplan passed in by
 * the caller, so the only state kept here is the pointer set in the constructor.
 */
package ui.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.common.Sorter;
import ui.data.common.TclAny;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.Assignable;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.lhier;
import ui.data.place.PlaceApi;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;

public final class Instance extends AHInstance 
			implements Selectable, Comparable, Assignable, SdcObject {
    
    /**
     * Native handle used for every lhier call on this instance; getCellview treats 0 as "no
     * instance" and returns null.
     */
    protected long m_cPtr; 
    
    public Instance(long cPointer) {
        // The parent receives the pointer converted by the upcast binding, while this class keeps
        // the unconverted pointer for its own lhier calls.
        super(lhier.Instance_SWIGUpcast(cPointer));
        m_cPtr = cPointer;
    }
    
    @Override
    public long getCPtr() {
        return m_cPtr;
    }
    
    @Override
    public TclAny getTclAny() {
    	TclAny any = new TclAny();
    	// The binding writes into the new TclAny through its handle, so the returned wrapper holds
    	// whatever the binding filled in.
    	lhier.getTclAnyForInstance(getCPtr(), any.getCPtr());
    	return any;
    }
    
    @Override
    public Cellview getCellview() {
        // get ptr. Return null if not valid
        if (m_cPtr == 0) {
            return null;
        }
        
        final long cPtr = lhier.Instance_getMasterViewLH(m_cPtr);
        // A non-positive pointer from the binding means there is no master view, so null is
        // returned instead of wrapping it.
        if (cPtr <= 0) {
            return null;
        }

        return new Cellview(cPtr);
    }

    @Override
    public InstanceIter createInstanceIterLH() {
        return new InstanceIter(lhier.Instance_createInstanceIterLH(m_cPtr));
    }
    
    public InstTermIter createInstTermIterLH() {
        return new InstTermIter(lhier.Instance_createInstTermIterLH(m_cPtr), null);
    }
    
    // Traverse all instances of this
    public Iterator<Instance> createDepthFirstInstanceIterator() {
        // Builds a pre-order list of the whole subtree before returning, with each child followed
        // by all its descendants. For example, children A (holding A1) and B give A, A1, B. The
        // cost grows with the full subtree size.
        final ArrayList<Instance> kids = new ArrayList<Instance>(512);
        final InstanceIter iter = createInstanceIterLH();
        // move through this cells instances
        while (iter.hasNext()) {
            final Instance kid = iter.next();
            kids.add(kid);
            // move through the instances of the instances
            final Iterator<Instance> kidIter = kid.createDepthFirstInstanceIterator();
            while (kidIter.hasNext()) {
                kids.add(kidIter.next());
            }
        }
        
        return kids.iterator();
    }
    
    @Override
    public String toString() {
        String cvName = getCellview().getBaseView().getName();
        // Produces the name followed by the base view name in parentheses, e.g. "inst1 (cellA)".
        final String info =
            getName() + " (" + cvName + ")";
        return info;
    }
    
    @Override
    public String getName() {
        return lhier.Instance_getName(m_cPtr);
    }
    
    public String getCellName(){
    	Cellview cv=getCellview();
    	AHCellview baseView=cv!=null?cv.getBaseView():null;
    	// Null when either the cellview or its base view is missing, so callers must handle a null
    	// cell name.
    	String cellName =cv!=null && baseView!=null?baseView.getName():null;
    	return cellName;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }
    
    @Override
    public RDISelectableType getObjectType() { 
    	return RDISelectableType.INSTANCE; 
    }

    @Override
    public String getTypeName() {
        return "Cell";
    }
    
    @Override
    public String getInfo(boolean html) {
        String info = "Cell: " + getName();
        if (html) {
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    }

    @Override
    public int compareTo(Object obj) {
        // Any Pblock argument makes this instance compare greater; every other argument is cast to
        // Instance and ordered by name with the natural comparator.
        if (obj instanceof Pblock) {// put pblock less than instance
            return 1;
        }

        final Instance otherInstance = (Instance)obj;
        
        final String name = getName();
        final String otherName = otherInstance.getName();

        return Strings.getNaturalComparator().compare(name, otherName);
    }
    

    public Collection traceAll(AHNetlist netlist) {
        // One entry per terminal that has a net, in iterator order. A net reached through two
        // terminals appears twice.
        final ArrayList<Net> list = new ArrayList<Net>(getNumInstTerms());
        final InstTermIter itr = createInstTermIterLH();
        while (itr.hasNext()) {
            final InstTerm term = itr.next();
            final Net net = term.getNet();
            if (net != null) {
                list.add(net);
            }
        }
        return list;
    }

    
    public ArrayList<Net> createTraceNetsList(ArrayList<InstTerm> connectedPins) {
        // Appends to connectedPins in step with the returned list, so when connectedPins starts
        // empty, pin i is the terminal that reached net i. Terminals follow the Sorter order.
        final ArrayList<Net> list = new ArrayList<Net>(getNumInstTerms());
        final Iterator itr = createSortedInstTermIter();
        while (itr.hasNext()) {
            final InstTerm term = (InstTerm)itr.next();
            final Net net = term.getNet();
            if (net != null) {
                connectedPins.add(term);
                list.add(net);
            }
        }
        return list;
    }
    
    public ArrayList<AHNet> getAllNets() {
        // Same terminal-to-net mapping as traceAll, but reads from a list built by
        // getAllInstTerms; duplicates are kept.
        final ArrayList<AHNet> list = new ArrayList<AHNet>(getNumInstTerms());
        final Iterator itr = getAllInstTerms().iterator();
        while (itr.hasNext()) {
            final InstTerm instTerm = (InstTerm)itr.next();
            
            final Net net = instTerm.getNet();
            if (net != null) {
                list.add(net);
            }
        }
        return list;
    }

    public ArrayList<AHNet> getAllNets(RouteApi routeApi, boolean isHonorFanoutNetLimit) {
        // Wraps this instance in a one-element list so the route API's multi-instance query can be
        // reused.
        return routeApi.getAllNetsOfInstances(
                		Arrays.asList(new Instance[] { this }), isHonorFanoutNetLimit);
    }

    public ArrayList<InstTerm> getAllInstTerms() {
        final ArrayList<InstTerm> instTerms = new ArrayList<InstTerm>(getNumInstTerms());
        final InstTermIter iter = createInstTermIterLH();
        while (iter.hasNext()) {
            instTerms.add(iter.next());
        }
        return instTerms;
    }

    public ArrayList<Pair<PlaceLocPin, InstTerm>> getAllPlaceLocPins(PlaceApi placeApi) {
        final ArrayList<InstTerm> instTerms = getAllInstTerms();
        final ArrayList<Pair<PlaceLocPin, InstTerm>> locPins = new ArrayList<Pair<PlaceLocPin, InstTerm>>(
                instTerms.size());
        // A terminal may map to zero or more pins, and each pair records its terminal. A terminal
        // with two pins therefore yields two pairs.
        for (InstTerm instTerm : instTerms) {
            final ArrayList<PlaceLocPin> pins = instTerm.getAllPlaceLocPins(placeApi);
            for (PlaceLocPin pin : pins) {
                locPins.add(new Pair<PlaceLocPin, InstTerm>(pin, instTerm));
            }
        }
        return locPins;
    }

    public InstTerm findInstTerm(PlaceApi placeApi, PlaceLocPin locPin) {
        final ArrayList<Pair<PlaceLocPin, InstTerm>> locPins = 
        						getAllPlaceLocPins(placeApi);
        // Builds every pin pair first, then returns the terminal of the first pair whose pin
        // equals locPin.
        for (Pair<PlaceLocPin, InstTerm> p : locPins) {
            if (p.getObj1().equals(locPin)) {
                return (InstTerm)p.getObj2();
            }
        }
        return null;
    }

    public InstTerm findInstTerm(SitePin sitePin, CoordHolder holder) {
        final ArrayList<InstTerm> instTerms = getAllInstTerms();
        for (InstTerm it : instTerms) {
            SitePin sp = holder.getSitePin(it);
            // Terminals for which the holder knows no site pin, or a different one, are skipped;
            // the first match is returned.
            if(sp == null || !sp.equals(sitePin)) continue;
            return it;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Iterator createSortedInstTermIter() {
        ArrayList<InstTerm> pins = new ArrayList<InstTerm>(getNumInstTerms());
        final InstTermIter iter = createInstTermIterLH();
        while (iter.hasNext()) {
            pins.add(iter.next());
        }
        // The order is whatever Sorter defines for InstTerm.
        Sorter<InstTerm> sorter = new Sorter<InstTerm>();
        pins = sorter.sort(pins);
        return pins.iterator();
    }
    
    public ArrayList<Instance> getPrimitives() {
    		// Both primitive queries delegate to the master cellview.
    		Cellview cv = getCellview();
    		return cv.getPrimitives();
    }

    public int getPrimitiveCount() {
    		Cellview cv = getCellview();
    		return cv.getPrimitiveCount();
    }
    
    @Override
    public AHInstance getParent(AHNetlist netlist) {
    	return netlist.getParentInstance(this);
    }
    
    @Override
    public String getHierName(AHNetlist netlist) {
    	// Without a netlist there is no hierarchy to walk, so the plain instance name is returned.
    	return (netlist == null) ? getName() : netlist.getHierName(this);
    }
    
    // Placed Related method /////////////////////////////////
    /**
     * Get the Site of this Instance's place location
     */
    public Site getSite(PlaceApi placeApi) {
        final PlaceLoc loc = getPlaceLoc(placeApi);
        return loc != null ? loc.getSite() : null;
    }
    
    public ClockRegion getClockRegion(PlaceApi placeApi) {
        final Site site = getSite(placeApi);
        // The clock region is resolved against the device model taken from the same place API.
        return site != null ? site.getClockRegion(placeApi.getDeviceModel()) : null;
    }
    
    public Chip getChip(PlaceApi placeApi) {
        final Site site = getSite(placeApi);
        return site != null ? site.getChip() : null;
    }
    
    /**
     * Get the place location associated with this Instance.
     */
    public PlaceLoc getPlaceLoc(PlaceApi placeApi) {
        return placeApi.getPlaceLoc(this);
    }
    
    /**
     * Return whether the Instance is located on a Slice type site. If the
     * active place location has no site, the location of the instance found
     * by the constraints handler is checked instead.
     */
    public boolean isFloorplanningBel(Floorplan floorplan) {
        PlaceLoc loc =
            floorplan.getPlaceApi().getPlaceLoc(this);
        // When the active location has no site, the constraints handler may name an instance with
        // a known location. That instance's location is then read through the handler's own place
        // API. If the handler returns null, the siteless location is kept and the result is false.
        if (loc.getSite() == null) {
            final Pair<Instance, PlaceLoc> instLoc =
                floorplan.getConstraintsHandler().getOneLocInstance(this);
            if (instLoc != null) {
                final Instance inst = (Instance)instLoc.getObj1();
                loc = floorplan.
                    getConstraintsHandler().getPlaceApi().getPlaceLoc(inst);
            }
        }
        return loc.getSite() != null && loc.getSite().isSliceType();
    }
    
    /**
     * Return whether an Instance is a LUT.
     * @param floorplan The Floorplan
     * @return true is it is a LUT, false otherwise
     */
    public boolean isLUT(Floorplan floorplan) {
        final PlaceLoc loc =
            floorplan.getPlaceApi().getPlaceLoc(this);
        final BelElement belElement = loc != null ? loc.getBelElement() : null;
        if (belElement != null) {
            // With a bel element the placement decides. Otherwise a case-insensitive search for
            // "lut" in the cellview's unique name is used, so "my_LUT6" counts and a missing
            // cellview gives false.
            return loc.isLUT();
        } else {
            // if we didn't find a belElement
            // use the component's unique name for reference
            // to approximate logic
            final AHCellview cellview = getCellview();
            final String ref = cellview != null ? cellview.getUniqueName() : null;
            return ref != null && ref.toLowerCase().contains("lut");
        }
    }
    
    /**
     * Get the bel type (constant from PlaceLoc) associated with this Instance
     */
    public int getBelType(Floorplan floorplan) {
        PlaceLoc loc =
            floorplan.getPlaceApi().
            getPlaceLoc(this);
        // Same siteless fallback as isFloorplanningBel; the bel type is read from whichever
        // location is chosen.
        if (loc.getSite() == null) {
            final Pair<Instance, PlaceLoc> instLoc =
                floorplan.getConstraintsHandler().getOneLocInstance(this);
            if (instLoc != null) {
                final Instance inst = (Instance)instLoc.getObj1();
                loc = floorplan.
                    getConstraintsHandler().getPlaceApi().
                    getPlaceLoc(inst);
            }
        }
        return loc.getBelType();
    }
    
    /**
     * Return the number of Nets connected to this Instance
     * @return the number of connected Nets
     */
    public int getNumNets() {
        // The pin list is only scratch space. The count is one per connected terminal, so a net
        // reached through two pins is counted twice.
        final ArrayList<InstTerm> connectedPins = new ArrayList<InstTerm>();
        final ArrayList<Net> nets = createTraceNetsList(connectedPins);
        return nets.size();
    }
    
    public static ArrayList<Instance> convert(Collection<Selectable> sels) {
    	ArrayList<Instance> instances = new ArrayList<Instance>(sels.size());
    	for (Selectable sel : sels) {
    		// Every element must be an Instance; any other Selectable raises ClassCastException
    		// partway through the loop.
    		instances.add((Instance) sel);
    	}
    	return instances;
    }
}
