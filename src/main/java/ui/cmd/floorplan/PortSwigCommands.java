/*
 * Turns port, bus, interface and placement edits from the user interface into calls on the native
 * command bindings (loccmdi, portcmdi, writecmdi, grip, projecti), packing Java signals, sites,
 * byte groups and names into native vectors and passing their pointers. Editing methods first make
 * the target floorplan or design current through SdcCommands.setCurrentDesign, or the project for
 * deletePort and deletePortBus, and only then make the native call. Property edits run through
 * configurePorts, which can wrap several property writes in one command group so that a failure is
 * rolled back with a single Tcl undo. Single ports are placed through loccmdi helpers, while
 * signal groups and controllers go through the grip manager fetched from the design. PortFileType
 * maps numeric ids and file extensions to source file types for the import and export methods.
 */
package ui.cmd.floorplan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.ahier.AHTerminal;
import ui.data.common.collection.StringVector;
import ui.data.design.SrcFileType;
import ui.data.device.InTermType;
import ui.data.device.OffChipTerm;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.SiteVector;
import ui.data.device.diff.DiffPairType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.grip.grip;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.signal.DrcMessageVector;
import ui.data.signal.GroupPlaceLoc;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalController;
import ui.data.signal.SignalControllerVector;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalGroupVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalInterfaceVector;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.loccmdi;
import ui.frmwork.portcmdi;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

/**
 * The class has no fields, so instance methods keep no state between calls and a fresh instance,
 * as createPort builds, acts the same as any other.
 */
public class PortSwigCommands
	{
	/*
	* PortFileType is used as an id to distinguish between various file types.
	*/

	public enum PortFileType
		{
		/**
		 * getPortFileType looks up the numeric id: CSV has 0 and the others run 1 to 4.
		 * Declaration order also decides which constant wins in getTypeFromExtension when two
		 * types list the same extension.
		 */
		VHDL	(1, SrcFileType.getVHDL()), 
		VERILOG (2, SrcFileType.getVerilog()), 
		XDC		(3, SrcFileType.getXDC()), 
		UCF		(4, SrcFileType.getUCF()), 
		CSV		(0, SrcFileType.getCSV());

		/**
		 * Both fields are public and non-final. The extension and description accessors handle a
		 * null source type by returning an empty list or null, but getSrcFileType returns it as it
		 * is.
		 */
		public SrcFileType m_srcType;
		public int m_id;
		
        PortFileType(int c, SrcFileType srcType)
            {
        	m_id = c;
        	m_srcType = srcType;
            }
        
        public List<String> getExtensions()
        	{
		    return m_srcType != null ? m_srcType.getFileExtensions() : Collections.emptyList();
        	}
        
        public String getDefaultExtension()
        	{
		    return m_srcType != null ? m_srcType.getDefaultTypeExt() : null;
        	}
        
        public SrcFileType getSrcFileType()
        	{
		    return m_srcType;
        	}
        
        public String getDescription()
        	{
		    return m_srcType != null ? m_srcType.name() : null;
        	}
        
        /**
         * Scans the five constants in order. An id outside 0 to 4 returns null, so callers must
         * handle a missing type.
         */
        public static PortFileType getPortFileType(int value)
        	{	
    		for (PortFileType type : PortFileType.values()) 
            	{
            	if (type.m_id == value)
            		return type;
            	}
    		return null;
        	}
        
        /**
         * Compares the extension that HFileUtils reports with each type's extension list using
         * List.contains, so the match is exact and case-sensitive. The first match in declaration
         * order wins, and no match returns null.
         */
        public static PortFileType getTypeFromExtension(File file)
        	{
            String ext = HFileUtils.getExtension(file);

    		for (PortFileType type : PortFileType.values()) 
            	{
            	if (type.getExtensions().contains(ext))
            		return type;
            	}
    		return null;
        	}
        }
    
	
	
	/**
	 * Used by deletePort and deletePortBus, which make the project current rather than a design
	 * before the native delete.
	 */
	private void setCurrentProject(Project proj)
		{
        ProjectCommands.setCurrentProject(proj);
		}
	
	/**
	 * Accepts one ByteGroup, or any Collection from which it keeps only the ByteGroup elements.
	 * Anything else, including null, gives an empty list, and locPorts treats that as 'no byte
	 * groups given' and switches to pin placement.
	 */
	static List<ByteGroup> getByteGroups(Object elements)
	    {
	    List<ByteGroup> byteGroups = new ArrayList<>();
	    if (elements instanceof ByteGroup)
	    	{
	    	byteGroups.add((ByteGroup) elements);
	    	}
	    else if (elements instanceof Collection)
	    	{
	    	for (Object o : (Collection<?>)elements)
	    		{
	    		if (o instanceof ByteGroup)
	    			byteGroups.add((ByteGroup) o);
	    		}
	    	}
	    return byteGroups;
	    }
	
	/**
	 * Flattens every shape a caller may pass into one list of signal groups. Controllers are
	 * expanded into all of their groups, vectors and arrays are walked, and mixed collections are
	 * filtered down to groups and controllers. Order is kept, duplicates are not removed, and null
	 * or an unrecognised type gives an empty list. The vector and array checks run before the
	 * generic Collection branch, so an object that matches one of them never reaches the filtering
	 * loop.
	 */
	private static List<SignalGroup> getSignalGroups(Object elements)
	    {
	    List<SignalGroup> sigGrps = new ArrayList<>();

	    if (elements instanceof SignalGroupVector)
	    	{
	    	sigGrps.addAll(((SignalGroupVector) elements).createList());
	    	}
	    else if (elements instanceof SignalControllerVector)
	    	{
	    	for (SignalController c : (SignalControllerVector) elements)
	    		{
		    	for (SignalGroup sg : c.createSignalGroupIter())
		    		{
		    		sigGrps.add(sg);
		    		}
	    		}
	    	}
	    else if (elements instanceof SignalGroup)
	    	{
	    	sigGrps.add((SignalGroup) elements);
	    	}
	    else if (elements instanceof SignalController)
	    	{
	    	for (SignalGroup sg : ((SignalController) elements).createSignalGroupIter())
	    		{
	    		sigGrps.add(sg);
	    		}
	    	}
	    else if (elements instanceof SignalGroup[])
	    	{
	    	for (SignalGroup sg : (SignalGroup[]) elements)
	    		{
	    		sigGrps.add(sg);
	    		}
	    	}
	    else if (elements instanceof SignalController[])
	    	{
	    	for (SignalController c : (SignalController[]) elements)
	    		{
		    	for (SignalGroup sg : c.createSignalGroupIter())
		    		{
		    		sigGrps.add(sg);
		    		}
	    		}
	    	}
	    else if (elements instanceof Collection)
	    	{
	    	for (Object o : (Collection<?>)elements)
	    		{
	    		if (o instanceof SignalGroup)
	    			{
	    			sigGrps.add((SignalGroup) o);
	    			}
	    		else if (o instanceof SignalController)
	    			{
			    	for (SignalGroup sg : ((SignalController) o).createSignalGroupIter())
			    		{
			    		sigGrps.add(sg);
			    		}
	    			}
	    		}
	    	}
	    return sigGrps;
	    }

	/**
	 * Gathers each signal that the signal tree reports at each place location, in location order.
	 * locPorts uses this to find what to unplace when no ports were named.
	 */
	private static SignalVector getFixedPorts(Floorplan fp, PlaceLocVector locs)
		{
		SignalVector sigVec = new SignalVector();
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		for (PlaceLocIter i = locs.createIter(); i.hasNext();)
			{
			PlaceLoc loc = i.next();
			for (Signal port : sigTree.getSignals(fp, loc))
				{
				sigVec.pushBack(port);
				}
			}
		return sigVec;
		}

	/**
	 * Maps each byte group to the signal group placed on it and skips byte groups that have none,
	 * so the result can be shorter than the input.
	 */
	private static List<SignalGroup> getFixedSignalGroups(Floorplan fp, List<ByteGroup> byteGroups)
		{
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		List<SignalGroup> sigGroups = new ArrayList<>();
		for (ByteGroup bg : byteGroups)
			{
			SignalGroup sg = sigTree.getSignalGroup(fp, bg);
			if (sg != null)
				{
				sigGroups.add(sg);
				}
			}
		return sigGroups;
		}

	/**
	 * The locs argument picks the mode. If it contains byte groups, the signal groups from ports
	 * are placed on them through the grip manager. Otherwise the ports are placed at package pins
	 * through loccmdi. In both modes, locations with no ports mean 'unplace whatever sits there'.
	 * Example: ports is empty and locs holds two occupied byte groups. getFixedSignalGroups
	 * returns two groups, byteGroups is cleared, and the unfix branch unplaces both. Native
	 * exceptions are rethrown as CommandFailedException carrying the localized message.
	 */
	public static void locPorts(Floorplan fp, Object ports, Object locs) throws CommandFailedException
	    {
	    List<ByteGroup>  	byteGroups = getByteGroups(locs);
	    List<SignalGroup>  	sigGroups = getSignalGroups(ports);

	    // Byte groups given: place the signal groups through the grip manager;
	    // without signal groups, the groups found at the byte groups are unplaced.
	    if (!byteGroups.isEmpty())
	    	{
			if (sigGroups.size() == 0)
				{
				sigGroups = getFixedSignalGroups(fp, byteGroups);
				// Emptying byteGroups sends the try block below into the unfix branch instead of
				// the fix branch.
				byteGroups.clear();
				}	
	        SdcCommands.setCurrentDesign(fp);
	        try
	            {
	            if (!byteGroups.isEmpty())
	            	{
	                GroupPlaceLoc gpl = new GroupPlaceLoc();
	                // Both lists are handed over whole, so a single placeVec call applies every
	                // group-to-byte-group pairing.
	                gpl.addToFix(sigGroups, byteGroups);
	                long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
	                grip.placeVec(mgrPtr, gpl.getCPtr());        
	            	}
	            else if (!sigGroups.isEmpty())
	            	{
	                GroupPlaceLoc gpl = new GroupPlaceLoc();
	            	// Unfixing needs only the groups, so no byte group is recorded.
	            	gpl.addToUnfix(sigGroups);
	                long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
	                grip.placeVec(mgrPtr, gpl.getCPtr());        
	            	}
	            }
	        catch (Exception e)
	            {
	            throw new CommandFailedException(e.getLocalizedMessage());
	            }
	    	}
	    else
	    	{
			// Normal case
	    	SignalVector portVec = new SignalVector(fp.inferPorts(ports));
			// The package pins inferred from locs become site and bel place locations in pin
			// order, so that order must match the inferred ports.
			PlaceLocVector locVec = new PlaceLocVector();
			for (PackagePin pp : fp.inferPackagePins(locs))
				{
				locVec.pushBack(new PlaceLoc(pp.getSite(), pp.getBel()));
				}
			// No ports were resolved, so the signals now at those locations are used and locVec is
			// emptied. The branch below then unplaces them instead of placing them.
			if (portVec.size() == 0)
				{
				portVec = getFixedPorts(fp, locVec);
				locVec = new PlaceLocVector();
				}	
	
			SdcCommands.setCurrentDesign(fp);
			try
				{
				// If ports were named but no package pins were resolved, control reaches the
				// unplace branch and those ports are unplaced. If both vectors are empty, no
				// native call is made.
				if (locVec.size() > 0)
					{
					loccmdi.HTCLocPlaceHelper_placePortsAtPlaceLocs(portVec.getCPtr(), locVec.getCPtr());
					}
				else if (portVec.size() > 0)
					{
					loccmdi.HTCLocPlaceHelper_unplacePorts(portVec.getCPtr());
					}
				}
			catch (Exception e)
				{
				throw new CommandFailedException(e.getLocalizedMessage());
				}
	    	}
	    }
	
	public static boolean placePort(Floorplan floorplan, Signal port, Site site)
		{
		// Wraps the port and site in one-element lists, so the single case follows the same
		// failure and undo path as the bulk case.
		return placePorts(floorplan, Collections.singletonList(port), Collections.singletonList(site));
		}

	/**
	 * Returns true when the native placement succeeds. On CommandFailedException it first closes
	 * any command group still pending, then runs a Tcl undo, and then shows the error in a dialog
	 * and returns false. Ports and sites are paired by position, so the two collections must be in
	 * matching order.
	 */
	public static boolean placePorts(Floorplan floorplan, Collection<Signal> signals, Collection<Site> sites)
		{
		SdcCommands.setCurrentDesign(floorplan);
	    SignalVector sigVec = new SignalVector(signals);
	    SiteVector	siteVec = new SiteVector(sites);
	    try
	    	{
	    	placePorts(sigVec, siteVec);
	    	return true;
	    	}
		catch (CommandFailedException e)
			{
			if (CommandsProcessor.sharedInstance().isStartGroupPending())
				{
				CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			CommandsProcessor.sharedInstance().execTclCommand("undo");
			HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), e, "Place Ports", 0);	    		
			return false;
			}
		}
	
	private static void placePorts(SignalVector sigVec, SiteVector siteVec) throws CommandFailedException
		{
		// Times the native call with nanoTime and logs the result in whole milliseconds. For
		// example, 2,700,000 ns is logged as 2 because of integer division.
		long startTime = System.nanoTime();
		loccmdi.HTCLocPlaceHelper_placePortsAtSites(sigVec.getCPtr(), siteVec.getCPtr());
		HSystem.yak("elapsed time to place " + sigVec.size() + " port(s): " + (System.nanoTime() - startTime) / 1000000);
		}

	/**
	 * Places the signals for the specified terminals, at the specified locations.
	 * @param fp Floorplan associated with the attachments.
	 * @param terms Collection of terminal instances corresponding to the signal placements to establish.
	 * @param locs Collection of corresponding placement locations.
	 * @return true If the placements were successful, otherwise false.
	 */
	public static boolean placePorts(Floorplan fp, TerminalVector terms, PlaceLocVector locs)
		{
		SdcCommands.setCurrentDesign(fp);
		SignalVector sigs = new SignalVector();
		// Each terminal is resolved to its signal in the floorplan's netlist. The resulting vector
		// is paired with locs by position, so terms and locs must be in the same order.
		for (TerminalIter itr = terms.createIter(); itr.hasNext();)
			{
			Signal sig = itr.next().getSignal(fp.getNetlist());
			sigs.pushBack(sig);
			}
		try
			{
			loccmdi.HTCLocPlaceHelper_placePortsAtPlaceLocs(sigs.getCPtr(), locs.getCPtr());
			return true;
			}
		catch (Exception e)
			{
			// FIXME: report
			return false;
			}
		}

	public void unplacePorts(Floorplan floorplan, Collection<Signal> ports)
		{
	    SdcCommands.setCurrentDesign(floorplan);
        SignalVector sigVec = new SignalVector();
        // Only Signal elements are sent. An empty input still sends an empty vector to the native
        // unplace.
        for (Selectable sel : ports)
            {
            if (sel instanceof Signal)
            	{
            	sigVec.pushBack((Signal) sel);
            	}
            }
        loccmdi.HTCLocPlaceHelper_unplacePorts(sigVec.getCPtr());	    		
		}	
	
	/**
     * Auto-places all eligible ports or at least those specified in the Collection parameter.
     * @param fp Floorplan associated with the attachment.
     * @param ports Collection of signals (e.g., PORTs); if null or empty, all eligible ports are auto-placed.
	 */
	public void autoplacePorts(Floorplan fp, List<Signal> ports, boolean skipUnconnected, boolean checkDrcOnly)
		{
		SdcCommands.setCurrentDesign(fp);
		// A null list and an empty list both choose the place-all path. skipUnconnected and
		// checkDrcOnly are passed unchanged on both paths.
		if (ports != null && ports.size() > 0)
			{
			SignalVector sigVec = new SignalVector(ports);
			loccmdi.HTCLocPlaceHelper_autoPlacePorts(sigVec.getCPtr(), skipUnconnected, checkDrcOnly, false);
			}
		else
			{
			loccmdi.HTCLocPlaceHelper_autoPlaceAllPorts(skipUnconnected, checkDrcOnly);
			}
		}
    
    
    
    /**
     * Builds a temporary native placement that pairs the group with the byte group, runs it
     * through the design's grip manager and frees it after place returns. The manager's result
     * string is returned unchanged.
     */
    public String placeSignalGroup(Floorplan fp, SignalGroup signalGroup, ByteGroup byteGroup)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	long p = grip.new_GripPlacement(signalGroup.getCPtr(), byteGroup.getCPtr());
    	String returnVal = grip.place( mgrPtr,  p);
    	grip.delete_GripPlacement(p);
    	return returnVal ;
    }


    public String placeSignalGroup(Floorplan fp,  ArrayList<SignalGroup> signalGroups, ByteGroup byteGroup)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	// All placements built below share the one byte group and go to the manager together in a
    	// single placeGroups call.
    	long p =	grip.new_GripPlacements();

    	for(int i=0; i<signalGroups.size(); i++)
    	{
    		long p1 = grip.new_GripPlacement(signalGroups.get(i).getCPtr(), byteGroup.getCPtr());
    		// A zero handle from new_GripPlacement is left out of the container instead of being
    		// pushed.
    		if(p1!=0)
    			grip.GripPlacements_push_back( p,  p1);
    	}

    	// No result is read from placeGroups, so this method always returns the empty string.
    	String returnVal="";
    	grip.GripMgr_placeGroups(mgrPtr, p);

    	// The container does not own its placements: each is freed first, then the container.
    	long iter = grip.GripPlacements_createIter(p);
    	while (grip.GripPlacementIter_hasNext(iter))
    		grip.delete_GripPlacement(grip.GripPlacementIter_next(iter));
    	grip.delete_GripPlacementIter(iter);
    	grip.delete_GripPlacements(p);
    	return returnVal ;
    }

    /**
     * Unplacing is done by placing the group with a 0 byte-group handle and then freeing the
     * temporary placement. The result string from place is not kept.
     */
    public void unplaceSignalGroup(Floorplan fp, SignalGroup signalGroup)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());

    	// place the group to nothingness
    	long p = grip.new_GripPlacement(signalGroup.getCPtr(), 0l);
    	grip.place( mgrPtr,  p);
    	grip.delete_GripPlacement(p);

    }

    /**
     * The controller is passed by its name rather than by pointer, together with the bank names in
     * bankVector. The manager's result string is returned unchanged.
     */
    public String userPlaceController(Floorplan fp, SignalController controller, StringVector bankVector)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	return grip.GripMgr_userPlaceinNibblePlanner(mgrPtr,controller.getName(),bankVector.getCPtr());
    }

    public String autoPlaceControllers(Floorplan fp,ArrayList<SignalController> controllers)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	
    	// Controllers are sent to the manager as their toString() text, collected in list order
    	// into a native StringVector.
    	List<String> controllerNames = controllers.stream().map(Object::toString).collect(Collectors.toList());
    	StringVector controllerVector = new StringVector(controllerNames);

        // The second argument is a freshly built StringVector with no entries.
        return grip.GripMgr_autoPlaceinNibblePlanner(mgrPtr, controllerVector.getCPtr(), new StringVector().getCPtr());

    }

    public void unplaceControllers(Floorplan fp,ArrayList<SignalController> controllers)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	
    	List<String> controllerNames = controllers.stream().map(Object::toString).collect(Collectors.toList());
    	StringVector controllerVector = new StringVector(controllerNames);
    			
        // Uses the same name list as autoPlaceControllers, so the toString() text must match what
        // the manager holds for each controller.
        grip.GripMgr_unPlaceinNibblePlanner(mgrPtr, controllerVector.getCPtr());
    }

    public DrcMessageVector getDRCMessagesForSignalGroup(Floorplan fp, SignalGroup group)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	// The pointer returned by grip.drc is wrapped with the constructor flag false, just as
    	// getMigMissingTopSignalsMsg wraps its controller vector.
    	return new DrcMessageVector(grip.drc(mgrPtr, group.getCPtr()), false);    
	}

    /**
     * Runs the manager-wide check for the whole design. It takes no group and returns nothing.
     */
    public static void runMigDRC(Floorplan fp)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
        grip.GripMgr_drc__SWIG_1(mgrPtr);
    }

    /**
     * fix is passed straight through, so the same call both fixes and unfixes ports.
     */
    public static void fixPorts(Floorplan fp, Collection<Signal> ports, boolean fix)
    {
    	SdcCommands.setCurrentDesign(fp);
		        SignalVector sigVec = new SignalVector(ports);
        loccmdi.HTCLocPlaceHelper_fixPorts(sigVec.getCPtr(), fix);
    }

    public static boolean isControllerPlaced(Floorplan fp, SignalController controller)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	return grip.GripMgr_isControllerPlaced(mgrPtr, controller.getCPtr());
    }

    public static StringVector  bytePortStatus(Floorplan fp, SignalController controller)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	// The native call returns a vector pointer, which is wrapped directly in a new
    	// StringVector.
    	long vectorptr = grip.GripMgr_bytePlannerPortStatus(mgrPtr, controller.getCPtr());
    	return new StringVector(vectorptr);
    }

    public static void refresh(Floorplan fp)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	grip.GripMgr_refresh(mgrPtr);
    }

    /**
     * Unplaces one controller given by name through the manager's onUnPlace call, whereas
     * unplaceControllers sends a whole list.
     */
    public static void unplaceController(Floorplan fp, String controllerName)
    {
    	SdcCommands.setCurrentDesign(fp);
    	long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
    	grip.GripMgr_onUnPlace(mgrPtr, controllerName);
    }

	/**
	 * Both signal-group checks make the design current first and then query the grip manager with
	 * the group's pointer.
	 */
	public static boolean isValidSignalGroup(Floorplan fp, SignalGroup group)
		{
		SdcCommands.setCurrentDesign(fp);
  		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		return grip.GripMgr_isValidSignalGroup(mgrPtr, group.getCPtr());
		}

	public static boolean isCompleteSignalGroup(Floorplan fp, SignalGroup group)
		{
		SdcCommands.setCurrentDesign(fp);
  		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		return grip.GripMgr_isCompleteSignalGroup(mgrPtr, group.getCPtr());
		}

	/**
	 * Asks the native side whether the range can be edited and returns its answer as a string. No
	 * design is made current here. The trailing false matches the one editBusBitRange passes.
	 */
	public String isBusRangeEditable(Project project, SignalBus bus, int startIndex, int endIndex)
		{
		return portcmdi.CanEditBusRange(project.getCPtr(), bus.getCPtr(), startIndex, endIndex, false);
		}
	
	/**
	 * Makes no range check and reads no result from the native edit, so it always returns true.
	 */
	public boolean editBusBitRange(Floorplan floorplan, SignalBus bus, int firstBitIndex, int lastBitIndex)
		{
		SdcCommands.setCurrentDesign(floorplan);
		portcmdi.EditBusRange(floorplan.getProject().getCPtr(), bus.getCPtr(), firstBitIndex, lastBitIndex, false);
		return true;
		}

	/**
	 * The negName argument is always the empty string. The returned signal comes from a name
	 * lookup in the signal tree after the native create.
	 */
	public Signal newPort(Project p, Design d, String name, AHTerminal.Directions dir, boolean diffPair)
		{
		SdcCommands.setCurrentDesign(d);
	 	String negName = "";
		portcmdi.CreatePort(p.getCPtr(), name, dir.id, diffPair, negName);
		return d.getSignalTree().getSignal(name);
		}
	
	public void deletePort(Project p, Signal signal)
		{
		// Makes the project current, not a design, unlike the bulk deletePorts below.
		setCurrentProject(p);
		SignalVector sigVec = new SignalVector();
		sigVec.pushBack(signal);
		portcmdi.PortDelete(p.getCPtr(), sigVec.getCPtr());
		}
	
	public void deletePorts(Project p, Design d, Collection<Signal> ports)
		{
		SdcCommands.setCurrentDesign(d);
		SignalVector sigVec = new SignalVector();
		for (Signal sig : ports)
			{
			sigVec.pushBack(sig);
			}
		portcmdi.PortDelete(p.getCPtr(), sigVec.getCPtr());
		}

	/**
	 * These four helpers let setDirection decide whether a termination already on a signal is
	 * still supported after its direction changes.
	 */
	private boolean signalHasInTerm(Design d, Signal signal)
		{
		return d.getSignalTree().getInTermType(d.getFloorplan(), signal) != InTermType.NONE;
		}

	private boolean signalHasOutTerm(Design d, Signal signal)
		{
		return d.getSignalTree().getOutTermType(d.getFloorplan(), signal) != OutTermType.NONE;
		}

	private boolean supportsInTerm(Design d, AHTerminal.Directions direction, IOStandard ioStandard)
		{
		return d.getSignalTree().supportsInTerm(d.getFloorplan(), ioStandard, direction);
		}

	private boolean supportsOutTerm(Design d, AHTerminal.Directions direction, IOStandard ioStandard)
		{
		return d.getSignalTree().supportsOutTerm(d.getFloorplan(), ioStandard, direction);
		}
	
	/**
	 * Returns false and changes nothing for an unknown direction name or a null or empty list. For
	 * each signal it first sets the direction, then reads the IO standard back, and then resets to
	 * NONE an input termination, or failing that an output termination, that the new direction no
	 * longer supports. Because of the else-if, at most one termination is reset per signal.
	 * Example: a signal with an input termination becomes an output whose standard does not
	 * support input termination, so IN_TERM is set to NONE.
	 */
	public boolean setDirection(Project p, Design d, String directionName, List<Signal> signals)
		{
		AHTerminal.Directions direction = AHTerminal.getDirection(directionName);
		if ((direction != AHTerminal.Directions.UNKNOWN) && (signals != null) && !signals.isEmpty())
			{
			// The shared processor is cast, so a processor of another type would raise
			// ClassCastException here.
			PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
			// With more than one signal, every edit joins one command group. A single signal's
			// edit runs without a group opened here.
			if (signals.size() > 1)
				{
				cp.startCommandGroup(p, d);
				}
			for (Signal signal : signals)
				{
				editPort(p, d, signal, null, direction);
				IOStandard ioStandard = d.getSignalTree().getIOStandard(d.getFloorplan(), signal);
				if (signalHasInTerm(d, signal) && !supportsInTerm(d, direction, ioStandard))
					{
					setTermType(p, d, InTermType.class, InTermType.NONE, Arrays.asList(signal));
					}
				else if (signalHasOutTerm(d, signal) && !supportsOutTerm(d, direction, ioStandard))
					{
					setTermType(p, d, OutTermType.class, OutTermType.NONE, Arrays.asList(signal));
					}
				}
			if (signals.size() > 1)
				{
				CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			return true;
			}
		return false;
		}
	
	public boolean setDriveStrength(Project p, Design d, int driveStrength, List<Signal> signals)
		{
		if ((signals != null) && !signals.isEmpty())
			{
			Integer strength = driveStrength;
			// isDefault is true when the requested strength equals the floorplan's default for
			// these signals, and configurePorts then writes DRIVE as the empty string. Example:
			// with a default of 12, a request for 12 clears the property, while 8 writes "8".
			boolean isDefault = (int) strength == d.getFloorplan().getDefaultDriveStrength(signals);
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, strength, isDefault, null, false, null, null, null, null, false, null, false);
			return true;
			}
		return false;
		}

	public boolean setSlewType(Project p, Design d, SlewType slewType, List<Signal> signals)
		{
		if ((slewType != null) && (signals != null) && !signals.isEmpty())
			{
			// Compared by identity with the floorplan default. A match makes configurePorts write
			// SLEW as the empty string instead of the type's name.
			boolean isDefault = (slewType == d.getFloorplan().getDefaultSlewType(signals));
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, null, false, slewType, isDefault, null, null, null, null, false, null, false);
			return true;
			}
		return false;
		}
	
	public boolean setPullType(Project p, Design d, PullType pullType, List<Signal> signals)
		{
		if ((pullType != null) && (signals != null) && !signals.isEmpty())
			{
			// Pull type has no default notion, so the chosen type is always written.
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, null, false, null, false, pullType, null, null, null, false, null, false);
			return true;
			}
		return false;
		}
		
	public boolean setOffChipTermination(Project p, Design d, OffChipTerm offChipTerm, List<Signal> signals)
		{
		if ((offChipTerm != null) && (signals != null) && !signals.isEmpty())
			{
			// Compared with equals. A match writes OFFCHIP_TERM as the empty string.
			boolean isDefault = (offChipTerm.equals(d.getFloorplan().getDefaultOffChipTermination(signals)));
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, null, false, null, false, null, null, null, null, false, offChipTerm, isDefault);	
			return true;
			}
		return false;
		}
	
	/**
	 * clz chooses which termination property is set. Any other class is reported through
	 * HDebugUtils. A value that is not an instance of clz, null included, returns false with no
	 * change.
	 */
	public boolean setTermType(Project p, Design d, Class clz, Object value, List<Signal> signals)
		{
		if ((clz != InTermType.class) && (clz != OutTermType.class))
			{
			HDebugUtils.throwIllegalArgumentException("TermTypeEditor requires an input of InTermType.class or OutTermType.class", true);
			}
		if (clz.isInstance(value) && (signals != null) && !signals.isEmpty())
			{
			InTermType inTerm = (clz == InTermType.class) ? (InTermType) value : null;
			OutTermType outTerm = (clz == OutTermType.class) ? (OutTermType) value : null;
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, null, false, null, false, null, inTerm, outTerm, null, false, null, false);
			return true;
			}
		return false;
		}

	public boolean setPhase(Project p, Design d, String phase, List<Signal> signals)
		{
		if ((signals != null) && !signals.isEmpty())
			{
			// defaultPhase is computed from the phase string by isDefaultPhase.
			configurePorts(d.getFloorplan(), new ArrayList<Signal>(signals), null, false, null, false, null, false, null, null, null, phase, isDefaultPhase(phase), null, false);
			return true;
			}
		return false;
		}
	
	/**
	 * A null or invalid phase string counts as default, as does any string SignalTree reports as
	 * default.
	 */
	private static boolean isDefaultPhase(String phase)
		{
		return !Strings.isValid(phase) || SignalTree.isDefault(phase);
		}
	
	/**
	 * Renames only when exactly one signal is given, the name is valid and no signal already has
	 * it. Each failing case shows a warning and returns false. editPort receives a null direction,
	 * so the direction stays as it is.
	 */
	public boolean setSignalName(Project p, Design d, String name, List<Signal> signals)
		{
		String warningTitle = "Rename I/O Port";
		if ((signals != null) && (signals.size() == 1))
			{
			if (!Strings.isValid(name))
				{
				showWarningMessage("Please specify a name for the port", warningTitle);
				}
			else
				{
				Signal existingSignal = d.getSignalTree().getSignal(name);
				if (existingSignal == null)
					{
					editPort(p, d, signals.get(0), name, null);
					return true;
					}
				else
					{
					showWarningMessage("An I/O port name '" + name + "' already exists. Please choose another name", warningTitle);
					}
				}
			}
		else
			{
			showWarningMessage("Please change one signal at a time", warningTitle);
			}
		return false;
		}
	
	public boolean setSignalPlacementWithPinName(Project p, Design d, String pinName, List<Signal> signals)
		{
		// The pin name is resolved first to a device site and then to the last package pin added
		// at that site. A miss at either step ends in the warning below.
		Site site = d.getFloorplan().getDeviceModel().findSite(pinName);
		PackagePin packagePin = (site != null) ? d.getFloorplan().getDevicePackage().getLastPackagePinAdded(site) : null;
		if (packagePin == null)
			{
			// ms_tipUseCaption is a static field, so this caption stays set for any later reader.
			HResourceUtils.ms_tipUseCaption = "Not a valid I/O site.";
			showWarningMessage(pinName + " is not a valid I/O site.", "Assign I/O Port");
			return false;
			}
		return setSignalPlacement(p, d, packagePin, signals);
		}

	/*
	 * Places the single given signal at the pin's site, or unplaces the signals when no pin is given.
	 */
	public boolean setSignalPlacement(Project p, Design d, PackagePin packagePin, List<Signal> signals)
		{
		// The checks run in order: exactly one signal, then canAssignPortToSite, whose reason text
		// becomes the warning, then the pin's read-only flag. Only after all three pass does it
		// place or unplace. A null pin reaches canAssignPortToSite as a null site.
		if ((signals != null) && !signals.isEmpty())
			{
			Site site = (packagePin != null) ? packagePin.getSite() : null;
			StringBuilder reason = new StringBuilder();
			if (signals.size() != 1)
				{
				showWarningMessage("Place one signal at a time", "Assign I/O Port");
				}
			else if (!d.getFloorplan().canAssignPortToSite(signals.get(0), site, reason))
				{
				showWarningMessage(reason.toString(), "Assign I/O Port");
				}
			else
				{
				if ((packagePin != null) && packagePin.isReadOnly())
					{
					showWarningMessage(packagePin.toString() + " is reserved for Zynq I/O. Please try another site.", "Assign I/O Port");
					}
				else
					{
					if (site != null)
						{
						placePort(d.getFloorplan(), signals.get(0), site);
						}
					else
						{
						// Reached only with exactly one signal, because the size check above turns
						// away any other count.
						unplacePorts(d.getFloorplan(), new ArrayList<Signal>(signals));
						}
					return true;
					}
				}
			}
		return false;
		}
	
	public boolean setSignalPlacement(Project p, Design d, Signal signal, List<PackagePin> pins)
		{
		if ((pins != null) && !pins.isEmpty())
			{
			if (pins.size() == 1)
				{
				// A null signal means 'clear this pin'. The signals now on the pin are gathered
				// and passed on with a null pin, which unplaces them. That inner call warns and
				// returns false if more than one signal is on the pin, and returns false silently
				// if none is.
				if (signal == null)
					{					
					ArrayList<Signal> placedSignals = new ArrayList<Signal>();
					SignalTree signalTree = d.getSignalTree();
		            SignalVector sv = signalTree.getSignals(d.getFloorplan(), pins.get(0));
		    		for (SignalIter i = sv.createIter(); i.hasNext();)
		    			{
		    			placedSignals.add(i.next());
		    			}
		    	    return setSignalPlacement(p, d, (PackagePin) null, placedSignals);
					}
				else
					{
					return setSignalPlacement(p, d, pins.get(0), Arrays.asList(signal));
					}
				}
			else
				{
				HResourceUtils.ms_tipUseCaption = "Place a port for one pin at a time";
				showWarningMessage("Place a port for one pin at a time", "Assign I/O Port");
				}
			}
		return false;
		}
	
	public boolean setSignalPlacement(Project p, Design d, String signalName, List<PackagePin> pins)
		{
		if ((pins != null) && !pins.isEmpty())
			{
			SignalTree signalTree = d.getSignalTree();
			Signal signal = signalTree.getSignal(signalName);
			// A valid name that matches no signal creates a new input port, but only when the
			// first pin is free. An invalid name leaves signal null, and the overload above then
			// treats the request as clearing the pin.
			if ((signal == null) && Strings.isValid(signalName))
				{
				Signal portAtSite = signalTree.getSignal(d.getFloorplan(), pins.get(0));
				if (portAtSite != null)
					{
					showWarningMessage("This site is already occupied by another port", "Occupied Site");
					return false;
					}
				// Create a new port in the netlist
				try
					{
					signal = createPort(p, d, signalName);
					}
				catch (Exception e)
					{
					showWarningMessage("I/O port " + signalName + " was not found and can not be assigned.", "I/O Port Not Found");
					return false;
					}
				}
			return setSignalPlacement(p, d, signal, pins);
			}
		return false;
		}

	/**
	 * Always creates a single-ended input port.
	 */
	public Signal createPort(Project p, Design d, String portName)
		{
		PortSwigCommands cmds = new PortSwigCommands();
		return cmds.newPort(p, d, portName, AHTerminal.Directions.IN, false);
		}

	private static void showWarningMessage(String message, String title)
		{
		HOptionPane.showMessageDialog(null, message, title, 2);
		}
	
	/**
	 * Renaming happens before the direction change. A null newName or newDir skips that step, so
	 * passing null for both only sets the design current.
	 */
	public void editPort(Project p, Design d, Signal signal, String newName, AHTerminal.Directions newDir)
		{
		SdcCommands.setCurrentDesign(d);		
		if (newName != null)
			{
			portcmdi.RenamePort(signal.getCPtr(), newName);
			}
		setPortDirection(d, signal, newDir);
		}

	public void setPortDirection(Design d, Signal signal, AHTerminal.Directions newDir)
		{
		if (newDir != null)
			{
			SdcCommands.setCurrentDesign(d);		
			portcmdi.SetPortDirection(signal.getCPtr(), newDir.id);
			}
		}
	
	public SignalBus newPortBus(Project p, Design d, String name, AHTerminal.Directions dir, int from, int to, boolean diffPair)
		{
		SdcCommands.setCurrentDesign(d);
	 	String negName = "";
		// from and to are passed to the native create exactly as given. The bus is then found by
		// name in the signal tree.
		portcmdi.CreatePortBus(p.getCPtr(), name, dir.id, diffPair, from, to, negName);
		return d.getSignalTree().getBus(name);
		}
	
	public void deletePortBus(Project p, SignalBus bus)
		{
		// Like deletePort, this makes the project current rather than a design.
		setCurrentProject(p);
		SignalBusVector busVec = new SignalBusVector();
		busVec.pushBack(bus);
		portcmdi.DeleteBusPort(p.getCPtr(), busVec.getCPtr());
		}

	public void deletePortBuses(Project p, Design d, ArrayList<SignalBus> col)
		{
		SdcCommands.setCurrentDesign(d);
		SignalBusVector busVec = new SignalBusVector();
		for (SignalBus bus : col)
			{
			busVec.pushBack(bus);
			}
		portcmdi.DeleteBusPort(p.getCPtr(), busVec.getCPtr());	
		}
	
	public void editPortBus(Project p, Design d, SignalBus bus, String newName)
		{
		SdcCommands.setCurrentDesign(d);
		// The bus is renamed through its first bit. next() is called without hasNext(), so the bus
		// must have at least one bit.
		Signal signal = bus.createBitIter().next();
		portcmdi.RenamePort(signal.getCPtr(), newName);
		}
	
	public SignalInterface newInterface(Project p, Design d, String name, SignalInterface parent)
		{
		SdcCommands.setCurrentDesign(d);		
		// A null parent is sent as pointer 0, the same value the unassign methods pass to clear a
		// parent.
		portcmdi.CreatePortInterface(p.getCPtr(), name, (parent != null ? parent.getCPtr() : 0));
		return d.getSignalTree().getInterface(name);
		}
	
	public void deleteInterface(Project p, Design d, SignalInterface ifc, boolean nukeAll)
		{
		SdcCommands.setCurrentDesign(d);
		SignalInterfaceVector signalInterfaceVector = new SignalInterfaceVector();
		signalInterfaceVector.pushBack(ifc);
		// nukeAll is passed straight to the native delete. Only the one interface is put in the
		// vector.
		portcmdi.PortInterfaceDelete(p.getCPtr(), nukeAll, signalInterfaceVector.getCPtr());
		}

	public void editInterface(Project p, Design d, SignalInterface ifc, String newName)
		{
		SdcCommands.setCurrentDesign(d);		
		portcmdi.RenameInterface(ifc.getCPtr(), newName);
		}

	public void assignPorts(Project p, Design d, SignalInterface parent, ArrayList<Signal> signals)
		{
		SdcCommands.setCurrentDesign(d);		
		SignalVector sigVec = new SignalVector(signals);
		// getCPtr is called on parent, so it must be non-null. To clear a parent, use
		// unassignPorts, which passes 0.
		portcmdi.SetParentForPorts(sigVec.getCPtr(), parent.getCPtr());
		}

	public void assignBuses(Project p, Design d, SignalInterface parent, ArrayList<SignalBus> buses)
		{
		SdcCommands.setCurrentDesign(d);
		// Buses are flattened into their bits because parents are set only on ports and
		// interfaces. Bits are added bus by bus in list order.
		SignalVector sigVec = new SignalVector();
		for (SignalBus bus : buses)
			{
			Collection<Signal> bits = bus.getBits();
			for (Signal sig: bits)
				{
				sigVec.pushBack(sig);
				}
			}
		portcmdi.SetParentForPorts(sigVec.getCPtr(), parent.getCPtr());
		}

	public void assignInterfaces(Project p, Design d, SignalInterface parent, ArrayList<SignalInterface> ifcs) 
		{
		SdcCommands.setCurrentDesign(d);
		SignalInterfaceVector ifcVec = new SignalInterfaceVector(ifcs);
		portcmdi.SetParentForInterfaces(ifcVec.getCPtr(), parent.getCPtr());
		}

	public void unassignPorts(Project p, Design d, ArrayList<Signal> signals)
		{
		SdcCommands.setCurrentDesign(d);		
		SignalVector sigVec = new SignalVector(signals);
		// Pointer 0 clears the parent of each listed port.
		portcmdi.SetParentForPorts(sigVec.getCPtr(), 0);
		}

	public void unassignBuses(Project p, Design d, ArrayList<SignalBus> buses)
		{
		SdcCommands.setCurrentDesign(d);
		SignalVector sigVec = new SignalVector();
		for (SignalBus bus : buses)
			{
			Collection<Signal> bits = bus.getBits();
			for (Signal sig: bits)
				{
				sigVec.pushBack(sig);
				}
			}
		// Clears the parent of every bit, just as assignBuses set it on every bit.
		portcmdi.SetParentForPorts(sigVec.getCPtr(), 0);
		}

	public void unassignInterfaces(Project p, Design d, ArrayList<SignalInterface> ifcs)
		{
		SdcCommands.setCurrentDesign(d);
		SignalInterfaceVector ifcVec = new SignalInterfaceVector(ifcs);
		portcmdi.SetParentForInterfaces(ifcVec.getCPtr(), 0);
		}		

	public Collection<Signal> getSignalsWithProperty(Floorplan fp, String propertyName, Collection<Signal> signals)
		{
		// returns the signals that support the given property
		Set<Signal> signalsWithProperty = new HashSet<Signal>(signals.size());
		Signal.AttributeType type = null;
		if (propertyName != null)
			{
			// Only "iostandard" is matched case-insensitively. The other names must be exact
			// lowercase, so "DRIVE" matches nothing and gives an empty result. A null or unknown
			// name also returns an empty set.
			if (propertyName.toLowerCase().equals("iostandard"))
				{
				type = Signal.AttributeType.IOSTANDARD;
				}
			else if (propertyName.equals("drive"))
				{
				type = Signal.AttributeType.DRIVE;
				}
			else if (propertyName.equals("slew"))
				{
				type = Signal.AttributeType.SLEW;
				}
			else if (propertyName.equals("pulltype"))
				{
				type = Signal.AttributeType.PULLTYPE;
				}
			else if (propertyName.equals("dc_bias"))
				{
				type = Signal.AttributeType.DC_BIAS;
				}
			else if (propertyName.equals("in_term"))
				{
				type = Signal.AttributeType.IN_TERM;
				}
			else if (propertyName.equals("out_term"))
				{
				type = Signal.AttributeType.OUT_TERM;
				}
			else if (propertyName.equals("offchip_term"))
				{
				type = Signal.AttributeType.OFFCHIP_TERM;
				}
			}
		if (type != null)
			{
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			for (Signal signal : signals)
				{
				if (sigTree.isSupported(fp, signal, type))
					{
					signalsWithProperty.add(signal);
					}
				}
			}
		return signalsWithProperty;
		}

	public int setPortProperty(Floorplan fp, String propertyName, String propertyValue, Collection<Signal> signals)
		{
		int retval;
		try
    		{
            SdcCommands.setCurrentDesign(fp);
    		// A slew value of "none", in any case, becomes null and is then sent as the empty
    		// string, the same value configurePorts sends to restore a default. Example: ("SLEW",
    		// "None") sends SLEW "".
    		if (propertyName != null && propertyValue != null && "slew".equals(propertyName.toLowerCase()) && "none".equals(propertyValue.toLowerCase()))
    			propertyValue = null;

    		String value = (propertyValue != null) ? propertyValue : "";
	        // Returns the native result code. On CommandFailedException the message is shown in a
	        // dialog and -1 is returned, with no undo.
	        retval = portSetProperty(propertyName, value, new SignalVector(signals));
    		}
    	catch (CommandFailedException e)
    		{
    		String tip = "Set Port Property";
	        HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), e.getMessage(), "Set Port Property", 0);
	        retval = -1;
    		}
		return retval;
		}

	public int portSetProperty(String propertyName, String propertyValue, SignalVector sigVec) throws CommandFailedException
		{
		return portcmdi.PortSetProperty(propertyName, propertyValue, sigVec.getCPtr());
		}

	public void clearSlewType(Design d, SignalVector sigVec)
		{
		SdcCommands.setCurrentDesign(d);
		// The empty value restores the default, the same convention configurePorts uses when its
		// default flags are set.
		portcmdi.PortSetProperty("SLEW", "", sigVec.getCPtr());
		}

	public void clearDriveStrength(Design d, SignalVector sigVec)
		{
		SdcCommands.setCurrentDesign(d);		
		portcmdi.PortSetProperty("DRIVE", "", sigVec.getCPtr());
		}

	
	
	public boolean configurePorts
		(PAFloorplan f, ArrayList<Signal> ports, IOStandard newStd,
		boolean defaultIOStd, Integer driveStrength, boolean defaultDriveStrength,
		SlewType slewType, boolean defaultSlewType, PullType pullType,
		InTermType inTermType, OutTermType outTermType, String newPhase,
		boolean defaultPhase, OffChipTerm offChipTerm, boolean defaultOffChipTerm)
		{	
        SdcCommands.setCurrentDesign(f);
		// Sets the design current and forwards every argument unchanged, adding true as the last
		// flag.
		return  configurePorts(f, ports, newStd, defaultIOStd,
		 driveStrength,  defaultDriveStrength,
		 slewType,  defaultSlewType, pullType,
		 inTermType,  outTermType,  newPhase,
		 defaultPhase,  offChipTerm,  defaultOffChipTerm, true);
		}

	public boolean configurePorts
		(PAFloorplan f, ArrayList<Signal> ports, IOStandard ioStd,
		boolean defaultIOStd, Integer driveStrength, boolean defaultDriveStrength,
		SlewType slewType, boolean defaultSlewType, PullType pullType,
		InTermType inTermType, OutTermType outTermType, String phase,
		boolean defaultPhase,  OffChipTerm offChipTerm, boolean defaultOffChipTerm,boolean cppversion)
		{
        // Builds the vector of ports to change. Each property is then written to all of them in
        // one native call per property, in a fixed order. The first failure skips the remaining
        // writes, closes any group opened here, runs undo and shows a dialog.
        SdcCommands.setCurrentDesign(f);
		SignalTree tree = f.getNetlist().getSignalTree();
		SignalVector sigVec = new SignalVector();
		for (Signal port : ports)
			{
			// When a positive diff-pair end is edited and its partner is selected but not among
			// the ports, the partner is added just before it so both ends change together.
			if (tree.getDiffPairType(port) == DiffPairType.POS)
				{
				Signal diffPairPartner = tree.getDiffPairSignal(port);
				boolean isSelected = (diffPairPartner != null) && f.getSelection().getAllSelectedObjects().contains(diffPairPartner);
				if (isSelected && !ports.contains(diffPairPartner))
					{
					sigVec.pushBack(diffPairPartner);
					}
				}
			sigVec.pushBack(port);
			}

		// On packages without input termination, a request for NONE is dropped rather than
		// written. The same is done for output termination below.
		if (!f.getDevicePackage().hasInTerm() && (inTermType == InTermType.NONE))
			{
			inTermType = null;
			}
		if (!f.getDevicePackage().hasOutTerm() && (outTermType == OutTermType.NONE))
			{
			outTermType = null;
			}
		// Counts the requested writes. Example: an IO standard plus a drive strength counts 2, so
		// a group is opened, while a lone pull type counts 1 and runs without a group.
		int changes = 0;
		if (ioStd != null)
			changes++;

		if (defaultIOStd)
			changes++;

		if (driveStrength != null)
			changes++;

		if (defaultDriveStrength)
			changes++;

		if (slewType != null)
			changes++;

		if (defaultSlewType)
			changes++;

		if (pullType != null)
			changes++;

		if (inTermType != null)
			changes++;

		if (outTermType != null)
			changes++;

		if (offChipTerm != null)
			changes++;

		if (defaultOffChipTerm)
			changes++;

		// No group is opened while another is pending, for example during a multi-signal
		// setDirection, so the caller that opened the outer group finishes it.
		boolean startgroup = ((!CommandsProcessor.sharedInstance().isStartGroupPending()) && (changes > 1));

        PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();

		if (startgroup)
			{
			cp.startCommandGroup(f.getProject(), f.getDesign());
			}
		try
			{
			// IOSTANDARD is sent only when a standard is given, or as "" when the default is
			// requested, so changing another property leaves it alone.
			if (ioStd != null)
				{
				portSetProperty("IOSTANDARD", ioStd.getName(), sigVec);
				}
			else if (defaultIOStd)
				{
				portSetProperty("IOSTANDARD", "", sigVec);
				}
			if (defaultDriveStrength)
				{
				portSetProperty("DRIVE", "", sigVec);
				}
			else if (driveStrength != null)
				{
				portSetProperty("DRIVE", driveStrength.toString(), sigVec);
				}

			if (defaultSlewType)
				{
				portSetProperty("SLEW", "", sigVec);
				}
			else if (slewType != null)
				{
				portSetProperty("SLEW", slewType.getName(), sigVec);
				}

			// PULLUP, PULLDOWN and KEEPER are each written as their own property with the value
			// "1". Any other pull type is written under the lowercase "pulltype" name using its
			// getName().
			if (pullType == PullType.PULLUP)
				{
				portSetProperty("PULLUP", "1", sigVec);
				}
			else if (pullType == PullType.PULLDOWN)
				{
				portSetProperty("PULLDOWN", "1", sigVec);
				}
			else if (pullType == PullType.KEEPER)
				{
				portSetProperty("KEEPER", "1", sigVec);
				}
			else if (pullType != null)
				{
				portSetProperty("pulltype", pullType.getName(), sigVec);
				}

			if (inTermType != null)
				{
				portSetProperty("IN_TERM", inTermType.getName(), sigVec);
				}

			if (outTermType != null)
				{
				portSetProperty("OUT_TERM", outTermType.getName(), sigVec);
				}

			if (defaultOffChipTerm)
				{
				portSetProperty("OFFCHIP_TERM", "", sigVec);
				}
			else if (offChipTerm != null)
				{
				portSetProperty("OFFCHIP_TERM", offChipTerm.getName(), sigVec);
				}
			if (startgroup)
				{
				CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			return true;
			}
		catch (CommandFailedException e)
			{
			if (startgroup)
				{
				CommandsProcessor.sharedInstance().finishCommandGroup();
				}
			// The undo runs after any group opened here has been closed.
			CommandsProcessor.sharedInstance().execTclCommand("undo");
	        HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), e.getMessage(), "Configure Ports", 0);
	        return false;
			}
		}

	/*
	Differential pairs are made between ports, not buses: for two buses, each pair of bits is checked
	and the reasons a pair cannot be made are collected in messageVec.
	*/
	public boolean shouldMakeDiffPair(Project p, SignalBus posBus, SignalBus negBus, StringVector messageVec)
		{
		// Bits are paired by index up to the shorter bus, so extra bits on the longer bus are not
		// checked.
		int bitCount = Math.min(posBus.getBitCount(), negBus.getBitCount());
		for (int i = 0; i < bitCount; i++)
			{
			Signal posPort = posBus.getBusBit(i);
			Signal negPort = negBus.getBusBit(i);

			// The per-bit boolean is not kept. The overall answer depends only on whether any
			// message was added, so messageVec must be empty on entry.
			shouldMakeDiffPair(p, posPort, negPort, messageVec);
			}
		return (messageVec.size() == 0);
		}

	public boolean shouldMakeDiffPair(Project p, Signal posPort, Signal negPort, StringVector messageVec)
		{
		return portcmdi.ShouldMakeDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr(), messageVec.getCPtr());
		} 

	public void makeDiffPair(Project p, Design d, SignalBus posBus, SignalBus negBus)
		{
		SdcCommands.setCurrentDesign(d);
		StringVector messageVec = new StringVector();
		if (!shouldMakeDiffPair(p, posBus, negBus, messageVec))
			{
			}

		int posSize = posBus.getBitCount();
		int negSize = negBus.getBitCount();
		// Pairs bits by index up to the shorter width, the same bound that shouldMakeDiffPair
		// uses.
		for (int i = 0; (i < posSize) && (i < negSize); i++)
			{
			Signal posPort = posBus.getBusBit(i);
			Signal negPort = negBus.getBusBit(i);
			portcmdi.MakeDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
			}
		}
	
	public void makeDiffPair(Project p, Design d, Signal posPort, Signal negPort)
		{
		SdcCommands.setCurrentDesign(d);
		StringVector messageVec = new StringVector();
		if (!shouldMakeDiffPair(p, posPort, negPort, messageVec))
			{
			}

		portcmdi.MakeDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
		}
	
	private void dumpMessages(StringVector messageVec)
		{
		for (String str : messageVec)
			{
			HSystem.out(str);
			}
		}
	
	/*
	Splits, one port at a time, every differential pair that a bit of the bus belongs to.
	*/
	public void splitDiffPairsIfPossible(Project p, Design d, SignalBus bus)
		{
		SdcCommands.setCurrentDesign(d);
		SignalTree signalTree = d.getNetlist().getSignalTree();
		for (Signal s : bus.getBits())
			{
			if (signalTree.belongsToDiffPair(s))
				{
				Signal otherPort = signalTree.getDiffPairSignal(s);
				// The pair is always passed with the positive end first, whichever end is the bit
				// being visited. When both ends are bits of this bus, the second visit checks
				// belongsToDiffPair again before splitting.
				Signal posPort = signalTree.isPositiveEnd(s) ? s : otherPort;
				Signal negPort = posPort.equals(s) ? otherPort : s;
				portcmdi.SplitDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
				}
			}
		}
	
	public void splitDiffPairIfPossible(Project p, Design d, Signal s)
		{
		SdcCommands.setCurrentDesign(d);
		SignalTree signalTree = d.getNetlist().getSignalTree();
		if (signalTree.belongsToDiffPair(s))
			{
			Signal otherPort = signalTree.getDiffPairSignal(s);
			Signal posPort = signalTree.isPositiveEnd(s) ? s : otherPort;
			Signal negPort = posPort.equals(s) ? otherPort : s;
			portcmdi.SplitDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
			}
		}
	
	/**
	 * Makes no membership check. The caller must pass the ends in positive, negative order.
	 */
	public void splitDiffPair(Project p, Design d, Signal posPort, Signal negPort)
		{
		SdcCommands.setCurrentDesign(d);
		portcmdi.SplitDiffPair(p.getCPtr(), posPort.getCPtr(), negPort.getCPtr());
		}

	public void exportPorts(Project p, Floorplan f, String fileName, PortFileType type)
		{
		SdcCommands.setCurrentDesign(f);
		// Dispatches on the file type. A null type writes nothing.
		if (type == PortFileType.VHDL)
			{
			writecmdi.WriteHelper_exportPortsToVhdl(fileName);
			}
		else if (type == PortFileType.VERILOG)
			{
			writecmdi.WriteHelper_exportPortsToVerilog(fileName);
			}
		else if (type == PortFileType.CSV)
			{
			writecmdi.WriteHelper_exportPortsToCsv(fileName);
			}
		else if (type == PortFileType.UCF)
			{
			writecmdi.WriteHelper_exportPortsToUcf(fileName);
			}
		else if (type == PortFileType.XDC)
			{
			writecmdi.WriteHelper_exportPortsToXdc(fileName);
			}
		}

	public void importCSV(Floorplan f, String fileName)
		{
		// FIXME: setCurrentProject()?
		SdcCommands.setCurrentDesign(f);
		writecmdi.ReadHelper_importPortsFromCSV(fileName);
		}

	public String getInferDiffPairsHtmlMessage(Floorplan f, String fileName, PortFileType fileType)
		{	// returns HTML
		SdcCommands.setCurrentDesign(f);
		SrcFileType srcFileType = fileType.getSrcFileType();
		StringVector messageVec = new StringVector();
		// The native reader fills messageVec. No messages gives null, otherwise the vector's
		// toString() text is returned.
		writecmdi.ReadHelper_getInferDiffPairsMessages(fileName, srcFileType.getCPtr(), messageVec.getCPtr());
		return (messageVec.isEmpty()) ? null : messageVec.toString();
		}

	public void inferDiffPairs(Floorplan f, String fileName, PortFileType fileType)
		{
		SdcCommands.setCurrentDesign(f);
		SrcFileType srcFileType = fileType.getSrcFileType();
		// fileType and its source type must be non-null, because getCPtr is called on the source
		// type.
		writecmdi.ReadHelper_inferDiffPairs(fileName, srcFileType.getCPtr());
		}
	
	public void importHDL(Project p, Design d, ArrayList<Pair<String, String>> vhdlFiles, ArrayList<Pair<String, String>> verilogFiles)
		{
		SdcCommands.setCurrentDesign(d);
        StringVector vhdlFilesVec = new StringVector();
        if ((vhdlFiles != null) && (vhdlFiles.size() > 0))
	        {
	        // Each pair becomes two consecutive entries, first element then second, so n pairs
	        // produce 2n strings. A null or empty list sends an empty vector.
	        for (Pair<String, String> pair : vhdlFiles)
	        	{
	        	vhdlFilesVec.pushBack(pair.getObj1());
	        	vhdlFilesVec.pushBack(pair.getObj2());
	        	}
	        }
        StringVector verilogFilesVec = new StringVector();
        if ((verilogFiles != null) && (verilogFiles.size() > 0))
	        {
	        for (Pair<String, String> pair : verilogFiles)
	        	{
	        	verilogFilesVec.pushBack(pair.getObj1());
	        	verilogFilesVec.pushBack(pair.getObj2());
	        	}
	        }
        writecmdi.ReadHelper_importPortsFromHDL(vhdlFilesVec.getCPtr(), verilogFilesVec.getCPtr());
		}
	
	public static void loadMigManager(Floorplan fp)
		{
		// Loads the manager's state for the design's grip manager. unloadMigManager releases it,
		// and isMigDesign pairs the two calls around its query.
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		grip.GripMgr_loadMigManager(mgrPtr);
		}

	public static void unloadMigManager(Floorplan fp)
		{
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		grip.GripMgr_unloadMigManager(mgrPtr);
		}
	
	public static boolean isMigDesign(Floorplan fp)
		{
		// The manager is loaded only for this query and unloaded before the answer is returned.
		loadMigManager(fp);
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		boolean returnValue = grip.GripMgr_isMigDesign(mgrPtr);
		unloadMigManager(fp);
		return returnValue;
		}

	public static StringVector getUnsedBankBytes(Floorplan fp)
		{
		// Queries the manager directly, without loading it or making the design current, and wraps
		// the returned vector pointer.
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.GripMgr_getBankBytes(mgrPtr);
		return new StringVector(p);
		}
	
	public static StringVector getNonMigSignalForBankBtye(Floorplan fp, String bankName, String byteName) {

		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());
		long p = grip.GripMgr_getNonMigSignalForBankByte(mgrPtr, bankName, byteName);
		return new StringVector(p);
	}
	
	public static String getMigMissingTopSignalsMsg(Floorplan fp) {

		// The header text depends only on the device architecture check.
		boolean isNibblePlanner = fp.getDeviceInfo().getArch().isEverestAll();
		String message = (isNibblePlanner) ? "Following instance signals are not connected to the top level - \n"
				: "Following memory signals are not connected to the top level - \n";

		StringBuilder builder = new StringBuilder(message);
		boolean foundSignal = false;
		int count = 0;
		long mgrPtr = projecti.Design_getGripMgr(fp.getDesign().getCPtr());

		grip.GripMgr_loadMigManager(mgrPtr);
		long controllerptr = grip.getControllers(mgrPtr);
		// The false flag matches the one used when wrapping DRC messages above.
		SignalControllerVector vector = new SignalControllerVector(controllerptr, false);

		// lists at most 10 signals over all controllers
		for (SignalController controller : vector) 	{	    	    	

			long migSignalsPtr = grip.getMigSigWithoutTopForInstance(mgrPtr, controller.getCPtr());
			StringVector migSignals = new StringVector(migSignalsPtr);

			// The controller's name is appended for each controller visited, whether or not it has
			// any unconnected signals.
			builder.append(controller.getName()).append("(");

			if (!migSignals.isEmpty()) {
				foundSignal = true;
				for (String migSignal : migSignals) {
					if (count == 0)
						builder.append(migSignal);
					else
						builder.append(",").append(migSignal);

					count++;
					// count runs across all controllers, so the cap is 10 names in total rather
					// than 10 per controller. Reaching it breaks this loop here and the outer loop
					// below.
					if (count == 10)
						break;
				}
				if (count == 10)
					builder.append(") ").append("and more...Please check your design.\n").append("Do you want to continue?");
			}

			if (count == 10)
				break;
		}


		// Unloaded on every path through the method, because all returns come after this call.
		grip.GripMgr_unloadMigManager(mgrPtr);

		// With no signals found, the header and names are dropped and "" is returned. With exactly
		// 10 names the text already ends in the 'and more' question. Otherwise a closing question
		// is appended before returning.
		if (foundSignal) {
			if (count == 10)
				return builder.toString();
			else
				builder.append(").").append("Please check your design.\n").append("Do you want to continue?");
		} else {
			return "";
		}
		return builder.toString();
	}
	
	}
