/*
 * Wraps one element of a timing path from the C side and works out what it is by probing which
 * handle the C side returns as nonzero: inst term, instance, terminal or net, with a textual proxy
 * name when no element exists. Names, sites, place locations, pblocks and clock regions are
 * resolved through the floorplan and netlist of the owning Path, so m_path must be set before
 * those methods run. Internal instances and nets can be mapped up to their primitive ancestor or
 * parent net for display and selection.
 */
package ui.data.timing;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHFactory;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceIter;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

/**
 * Timing path element wrapper class.
 */
public class PathElement extends ThinWrapper {

	/**
	 * Owning path; supplies the floorplan used for naming and location lookups, and may be
	 * replaced by setPath.
	 */
	protected Path m_path;
	
	public PathElement(long cPointer, Path path) {
		super(cPointer);
		m_path = path;
	}

    public boolean isTextualProxy() {
        // A zero element handle means the C side only has a name for this element, read via
        // getTextualProxyName.
        return timingi.PathElement_getElement(m_cPtr) == 0;
    }
    
    public String getTextualProxyName() {
    	return timingi.PathElement_getTextualProxyName(m_cPtr);
    }
    
    public AHElement getElement() {
    	// The order decides the result when more than one handle is nonzero: inst term, then
    	// instance, terminal, net; null when none is.
    	if (isInstTerm())
    		return getInstTerm();
    	else if (isInstance())
    		return getInstance();
    	else if (isTerminal())
    		return getTerminal();
    	else if (isNet()) 
    		return getNet();

    	return null;
    }

    public boolean hasElement() {
    	return getElement() != null;
    }
    
    public boolean isInstTerm() {
    	long ptr = timingi.PathElement_getInstTerm(m_cPtr);
    	return ptr != 0;
    }

    public AHElement getCellPin() {
    	// Terminal when the element is one, otherwise the inst term, which is null for non-pin
    	// elements.
    	return isTerminal() ? getTerminal() : getInstTerm();
    }
    
    public AHInstTerm getInstTerm() {
    	long ptr = timingi.PathElement_getInstTerm(m_cPtr);
    	if (ptr == 0) return null;
    	
    	return AHFactory.newAHInstTerm(ptr);
    }
    
    public boolean isTerminal() {
    	long ptr = timingi.PathElement_getTerm(m_cPtr);
    	return ptr != 0;
    }

    public AHTerminal getTerminal() {
    	long ptr = timingi.PathElement_getTerm(m_cPtr);
    	if (ptr == 0) return null;
    	
    	return AHFactory.newAHTerminal(ptr);
    }
    
    public boolean isInstance() {
    	long ptr = timingi.PathElement_getInstance(m_cPtr);
    	return ptr != 0;
    }

    public Instance getInstance() {
        long ptr = timingi.PathElement_getInstance(m_cPtr);
        AHInstance inst = AHFactory.newAHInstance(ptr);
		return (Instance) inst;
	}

    public boolean isNet() {
    	long ptr = timingi.PathElement_getNet(m_cPtr);
    	return ptr != 0;
    }

    public AHNet getNet() {
    	long ptr = timingi.PathElement_getNet(m_cPtr);
    	return ptr == 0 ? null : AHFactory.newAHNet(ptr);
	}

    /**
     * For an internal instance or internal instance term, return 
     * the ancestor primitive. Returns null for other elements.
     */
	public Instance getNonInternalInstance() {
		Instance inst;
		if (isInstance()) {
			inst = getInstance();
		} else if (isInstTerm()) {
			// For a pin, the instance it sits on is checked instead.
			InstTerm pin = (InstTerm) getInstTerm();
			inst = pin.getInstance();
		} else {
			return null;
		}
		// An internal instance is replaced by its primitive ancestor; any other instance is
		// returned as found.
		Netlist n = m_path.getFloorplan().getNetlist();
		if (n.isInternal(inst)) {
			inst = n.getPrimitiveAncestor(inst);
		}
		return inst;
	}

    /**
     * return an element which is a real instance, pin or net
     * i.e. is not the internal chip element
     */
    public AHElement getNonInternalElement() { 
		AHElement elem = null; 
    	if (isInstance()) {
    		// An instance goes through getNonInternalInstance, which lifts an internal one to its
    		// primitive ancestor.
    		elem = getNonInternalInstance();
    	} else if (isTerminal()) {
    		elem = getTerminal();
    	} 
		else if (isInstTerm()) {
			AHInstTerm term = getInstTerm();
			Instance inst = (Instance) term.getInstanceAH();
			Netlist n = m_path.getFloorplan().getNetlist();
			// A pin on an internal instance is replaced by the ancestor primitive instance itself,
			// not by a pin on it.
			if (n.isInternal(inst)) {
				elem = getNonInternalInstance();
			} else {
				elem = term;
			}
		} else if (isNet()) {
			AHNet net = getNet();
			Netlist n = m_path.getFloorplan().getNetlist();
			// An internal net is replaced by its parent net in the netlist.
			if (net.isInternalNet(n)) { 
				net = net.getParentNet(n);
			} 
			elem = net;
		}
		return elem; 
	 }
    
    public boolean isDriverPin() {

    	// Should only be called for InstTerms or Terminals 
    	if ((!isInstTerm()) &&  
    		(!isTerminal())) {
    		// Only pins can be drivers or loads.
    		return false; 
    	} 

    	// An inst term drives unless it is an input; a terminal counts as a driver unless its
    	// direction is OUT.
    	if (isInstTerm()) {
    		return !getInstTerm().isInput();
    	} 
    			
    	return getTerminal().getTermType() != AHTerminal.Directions.OUT;
    }

    
    public boolean isLoadPin() {
    	// Should only be called for InstTerms or Terminals 
    	if ((!isInstTerm()) &&  
    		(!isTerminal())) {
    		return false; 
    	} 

    	// For pins this is the exact complement of isDriverPin; non-pin elements are neither
    	// driver nor load.
    	return !isDriverPin();
    }
    
    
    public boolean isNetDelay() {
    	return timingi.PathElement_isNetDelay(m_cPtr);
    }
    
    public boolean isVisible() {
    	return timingi.PathElement_isVisible(m_cPtr);
    }

    public boolean isInvisible() {
    	return timingi.PathElement_isInvisible(m_cPtr);
    }

    public String getRole() {
    	return timingi.PathElement_getRole(m_cPtr);
    }

    public boolean hasDelayName() {
    	return timingi.PathElement_hasDelayName(m_cPtr);
    }
    
    public String getDelayName() {
    	return timingi.PathElement_getDelayName(m_cPtr);
    }
    
    public boolean hasDelaynameDescription() {
    	return timingi.PathElement_hasDelayNameDescription(m_cPtr);
    }
    
    public String getDelayNameDescription() {
    	return timingi.PathElement_getDelayNameDescription(m_cPtr);
    }
    
    public boolean hasDelaynameUrl() {
    	return timingi.PathElement_hasDelayNameURL(m_cPtr);
    }
    
    public String getDelayNameUrl() {
    	return timingi.PathElement_getDelayNameURL(m_cPtr);
    }
    
    public String getTransition() {
    	return timingi.PathElement_getTransition(m_cPtr);
    }
    
    public boolean hasDelay() {
    	return timingi.PathElement_hasDelay(m_cPtr);
    }
    
    public float getDelay() {
    	return timingi.PathElement_getDelayFloat(m_cPtr);
    }
    
    public String getName() {
    	// Netlist terminals and non-physical nets are named by the netlist, other terminals and
    	// physical nets by the floorplan; elements with no handle fall back to the proxy name,
    	// then to "<unknown>".
    	if (isTerminal()) {
			AHTerminal term = getTerminal();
			if (term instanceof Terminal) {
				return m_path.getFloorplan().getNetlist().getHierName(term);
			} else {
				return m_path.getFloorplan().getHierName(term);
			}
    	}
    	if (isInstTerm()) {
    		AHInstTerm instTerm = getInstTerm();
    		return m_path.getFloorplan().getNetlist().getHierName(instTerm);
    	}
    	if (isInstance()) {
    		AHInstance inst = getInstance();
    		return m_path.getFloorplan().getNetlist().getHierName(inst);
    	}
    	if (isNet()) {
    		AHNet net = getNet();
    		if (net.isPhysical()) {
    			return m_path.getFloorplan().getHierName(net);
    		} else {
    			return m_path.getFloorplan().getNetlist().getHierName(net);
    		}
    	}
    	if (isTextualProxy()) {
    		return getTextualProxyName();
    	}
    	return "<unknown>";
    }

    public boolean isHiddenElement() {
    	// Matches on the displayed name only; isHidden asks the C side separately.
    	return getName().equals("<hidden>");
    }
    
    public boolean isHidden() {
    	return timingi.PathElement_isHidden(m_cPtr);
    }
    
    public String getGuide() {
    	return timingi.PathElement_getGuideStr(m_cPtr);
    }
    
    public String getGuideDescription() {
    	String desc = getGuide();
    	// Guide strings are matched ignoring case; a null or unrecognised guide gives null.
    	if (desc != null) {
    		if (desc.equalsIgnoreCase("Routing")) {
    			return "Placement and routing are reused";
    		} else if (desc.equalsIgnoreCase("Placement")) {
    			return "Placement reused but not routing";
    		} else if (desc.equalsIgnoreCase("Moved")) {
    			return "Neither cell nor routing reused";
    		} else if (desc.equalsIgnoreCase("New")) {
    			return "New cell";
    		}
    	}
    	return null;
    }

    public String getPRAttribute() {
    	return timingi.PathElement_prAttrName(m_cPtr);
    }
    
	@Override
	public String toString() {
		// Appends a marker when the C side reports the element delayed for a hold fix.
		return getName() + (delayedForHoldFix() ? " (DELAYED_FOR_HOLD_FIX)" : "");
	}

	public Instance getLHInstance() {
		Instance instance = null;
		// A pin resolves to its owning instance; nets, terminals and proxies give null.
		if (isInstTerm()) {
			AHInstTerm ahInstTerm = getInstTerm();
			if (ahInstTerm != null) {
				AHInstance ahInstance = ahInstTerm.getInstanceAH();
				if (ahInstance != null)
					instance = (Instance) ahInstance;
			}
		} else if (isInstance()) {
			instance = getInstance();
		}
		return instance;
	}

	/**
	 * Get the pblock that is associated with the given path element.
	 * This can be instances or instance pins.
	 */
	public Pblock getPblock() {
		if (!isInstTerm() && !isInstance())
			return null;
		
		// Get the pblock for the instance
		Instance inst = getLHInstance();
		if (inst == null)
			return null;
		Pblock pblock = m_path.getFloorplan().getPblockForInstance(inst);
		// The root pblock is reported as null so only an explicit non-root assignment is returned.
		if (pblock != null && pblock.equals(m_path.getFloorplan().getRootPblock()))
			pblock = null;
		
		return pblock;
	}

	/**
	 * Get the site that is associated with the given path element.
	 * This can be instances, instance pins or ports; otherwise the
	 * site reported by the element itself is used.
	 */
	public Site getSite() {
	    Site site = null;
	   
    	Floorplan f = m_path.getFloorplan();
    	SignalTree tree = f.getNetlist().getSignalTree();
	    // Only netlist terminals are resolved here, through their signal to a package pin and its
	    // site.
	    if (isTerminal()) {
			AHTerminal term = getTerminal();
			if (term instanceof Terminal) {
				Signal signal = tree.getSignal((Terminal) term);
	    	    if (signal != null) {
	    	    	PackagePin pp = tree.getPackagePin(f, signal);
	    	    	if (pp != null) {
	    	    		site = pp.getSite();
	    	    	}
	    	    }
			} 
			
	    } else if (isInstance() || isInstTerm()) {
	    	Instance i = getLHInstance();
	    	// A primitive macro takes the site of the first internal descendant the iterator
	    	// yields that has a place location.
	    	if (i.isPrimMacro()) {
	    		InstanceIter it = f.getNetlist().getInternalDescendants(i);
	    		while(it.hasNext()) {
	    			Instance intInstance = it.next();
	    			PlaceLoc loc = f.getConstraintsHandler().getPlaceLoc(intInstance);
	    			if (loc != null) {
	    				site = loc.getSite();
	    				break; //Just get a single descendant site.
	    			}
	    		}
	    		
	    	} else {
		    	PlaceLoc loc = f.getConstraintsHandler().getPlaceLoc(i);
		    	if (loc != null) {
		    		site = loc.getSite();
		    	}
	    	}
	    }
	    
		// When the netlist route finds no site, the C side's own site handle is used, if nonzero.
		if (site == null) {
			long cptr = timingi.PathElement_getSite(m_cPtr);
			if (cptr != 0) {
				site = new Site(cptr);
			}
		}
		if (site != null) {
			// The site is swapped for the floorplan's getOneTrueSelectable result before
			// returning.
			site = (Site) m_path.getFloorplan().getOneTrueSelectable(site);
		}

	    return site;
	}

	/**
	 * Get the PlaceLoc that is associated with the given path element.
	 * This can be instances or instance pins.
	 * The returned PlaceLoc may represent a leaf primitive belonging to instance.
	 */
	public PlaceLoc getPlaceLoc() {
	    PlaceLoc loc = null;
	    PlaceLoc descLoc;
	   
    	Floorplan f = m_path.getFloorplan();
	    // Same descendant search as getSite; terminals, nets and proxies give null.
	    if (isInstance() || isInstTerm()) {
	    	Instance i = getLHInstance();
	    	if (i.isPrimMacro()) {
	    		InstanceIter it = f.getNetlist().getInternalDescendants(i);
	    		while(it.hasNext()) {
	    			Instance intInstance = it.next();
	    			descLoc = f.getConstraintsHandler().getPlaceLoc(intInstance);
	    			if (descLoc != null) {
	    				loc = descLoc;
	    				break; // first descendant location found
	    			}
	    		}
	    		
	    	} else {
		    	loc = f.getConstraintsHandler().getPlaceLoc(i);
	    	}
	    }
	    
	    return loc;
	}

	/**
	 * Get the clockRegion that is associated with the given path element.
	 * This clockRegion is specified by the site that is associated with the path element.
	 */
	public ClockRegion getClockRegion() {
		Site site = getSite();
		// Null when no site is found; the device model comes from the floorplan.
		return site == null ?  null : site.getClockRegion(getDeviceModel());
	}

	/**
	 * Get the chip that is associated with the given path element.
	 * This chip is specified by the site that is associated with the path element.
	 */
	public Chip getChip() {
		Site site = getSite();
		// Null when no site can be found for the element.
		return site == null ?  null : site.getChip();
	}

	/**
	 * Get the DeviceModel of the floorplan of this path element.
	 */
	public DeviceModel getDeviceModel() {
		// The floorplan is cast to PAFloorplan; a null floorplan gives a null model.
		PAFloorplan paFloorplan = (PAFloorplan) m_path.getFloorplan();
		return paFloorplan != null ? paFloorplan.getDeviceModel() : null;
	}

	/**
	 * Check whether this element is the Entry point of an SLR crossing
	 */
	public boolean isSlrCrossingEntry() {
		return timingi.PathElement_isSlrCrossingEntry(m_cPtr);
	}

	/**
	 * get the SLR crossing text from this element if available
	 */
	public String getSlrCrossingText() {
    	return timingi.PathElement_getSlrCrossingText(m_cPtr);
	}

	public boolean hasPhysicalName() {
		return timingi.PathElement_hasPhysicalName(m_cPtr);
	}

	public String getPhysicalName() {
		return timingi.PathElement_getPhysicalName(m_cPtr);
	}
	
	public boolean delayedForHoldFix() {
		return timingi.PathElement_delayedForHoldFix(m_cPtr);
	}
	
	public Selectable getSelectable() {
		// Unlike getElement, instances are tested before inst terms here.
		if (isInstance()) return getInstance();
		if (isInstTerm()) return getInstTerm();
		if (isTerminal()) return getTerminal();
		if (isNet()) return getNet();
		return null;
	}
	
	public void setPath(Path path) {
		// Used when elements are gathered into another path's vector, so later lookups use that
		// path's floorplan.
		m_path = path;
	}
	
	public Path getPath() {
		return m_path;
	}
}
