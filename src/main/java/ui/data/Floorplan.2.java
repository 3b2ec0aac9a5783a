package ui.data;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.Attributes;
import ui.data.common.HFolder;
import ui.data.device.InTermType;
import ui.data.device.arch.Arch;
import ui.data.device.collection.ConfigModeVector;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.netlist.BundleNet;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMGroup;
import ui.data.rpm.RPMIter;
import ui.data.rpm.RPMMgr;
import ui.data.rpm.RPMSubGroup;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.timing.TimingResults;
import ui.data.timing.timingi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.floorplan.NetCollector;
import ui.views.floorplan.NetStarListHash;
import ui.views.floorplan.NetStarListKVIter;

/**
 * An object of this class is a Dataview to store Floorplan information.
 */
public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener {

	/**
	 * A tree node will be created to represent the top Pblock.
	 */
	private DefaultMutableTreeNode m_topPblockTreeNode;

	private HEventMgr m_eventMgr;

	// Root of all Pblocks in this netlist
	private Pblock m_rootPblock;

	// Hash map of all Pblocks of this dataview
	private HashMap<Pblock, Pblock> m_pblocksMap;

	/**
	 * Netlist associated with this floorplan.
	 */
	private Netlist m_netlist;

	// List of all IO nets
	private HashSet<AHNet> m_ioNetsList;
	
	// List of all Bundle of nets shown in the floorplan
	private HashSet<BundleNet> m_shownBundleNetsHS;
	
	/**
	 * Holds the reference to any RPMs (Relatively Placed Macros) in this dataview.
	 */
	private RPMMgr m_rpmMgr;
	private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<CoordHolder>();
	

	/**
	 * Create all RPMs (Relative placed RPMs) sub-tree. 
	 * It is mainly used to set high level view of floorplan in a tree structure.
	 * 
	 * @param pblock The Pblock associated with the RPM
	 * @param pblockNode The tree node to which all RPMs will be added.
	 * @see #createTree(Pblock, DefaultMutableTreeNode)
	 */
	public void createRPMSubTree(Pblock pblock, DefaultMutableTreeNode pblockNode) {
		// No RPM folder is added when there is no manager or the Pblock has no RPMs, so the tree
		// has no empty folders.
		if ((m_rpmMgr == null) || !m_rpmMgr.hasRPMs(pblock))
			return;
		
		// Create Node for RPMs
		HFolder rpms = new HFolder(RDISelectableType.RPMS);
		DefaultMutableTreeNode rpmsNode = new DefaultMutableTreeNode(rpms, true);
		pblockNode.add(rpmsNode);
		rpms.setCount(m_rpmMgr.getRPMCount(pblock));
		
		// Create RPM tree node
		RPMIter rItr = m_rpmMgr.createRPMIter(pblock);
		while (rItr.hasNext()) {
			RPM rpm = rItr.next();
			
			// Only group nodes allow children; subgroups are leaves.
			DefaultMutableTreeNode rpmNode = new DefaultMutableTreeNode(rpm, rpm.isGroup());
			rpmsNode.add(rpmNode);
			if (rpm.isGroup() == false)
				continue;
			
			// Create RPM sub-group tree node
			for( RPMSubGroup subGroup : m_rpmMgr.getSubGroups((RPMGroup) rpm)) {
				DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(subGroup, false);
				rpmNode.add(subNode);				
			
			}
		}
		
		return;
	}

	

	/**
	 * Create Pblock tree for this root pblock
	 * @param pblock Pblock
	 * @param pblockNode Parent DefaultMutableTreeNode
	 */
	public void createTree(Pblock pblock, DefaultMutableTreeNode pblockNode) {

		// Add RPMs node first so that are shown first in each floorplan
		createRPMSubTree(pblock, pblockNode);
		
		//Get alphabetical Pblock Iterator
		Iterator pblockIter  = pblock.createSortedPblockIter();

		while (pblockIter.hasNext()) {
			Pblock childPblock = (Pblock)pblockIter.next();
			// Rects are initialised before the node is added, and each child is registered in
			// m_pblocksMap, which findPblock relies on.
			_initPblockRects(childPblock);
			DefaultMutableTreeNode pblockKidNode = new DefaultMutableTreeNode(childPblock);
			pblockNode.add(pblockKidNode);
			m_pblocksMap.put(childPblock, childPblock);			
			createTree(childPblock, pblockKidNode);
		}

	}
	
	public AHBusInstTerm findBusInstTermLH(String busName, AHInstance instance) {
		return getNetlist().findBusInstTerm(busName, instance);
	}
	
	public AHBus findBusLH(String busName) {

		return getNetlist().findBus(busName);

	}

	public AHBus findBusLH(String busName, AHCellview ahCellview) {
		if (ahCellview == null)
			ahCellview = getTopViewLH();

		return getNetlist().findBus(busName, ahCellview);
	}

	/**
	 * Find Bus Terminal object
	 * @return bus terminal object
	 */
	public AHBusTerminal findBusTerminalLH(String busTermName, AHCellview ahCellview) {
		return getNetlist().findBusTerminal(busTermName, ahCellview);
	}

	/**
	 * Returns Cell array objects given a cell instance, sorted
	 * in natural name order.
	 * <pre><code>
	 * 	 Example: for BUF_11[1]  would return all BUF_11 cell instances
	 * 	 found under the same parent.
	 * </code></pre>
	 * @param cell The AHInstance.
	 * @return List of Instances, empty if fewer than two are found
	 */
	public List<AHInstance> findCellArrayLH(AHInstance cell) {
		List<AHInstance> cellArray = new ArrayList<AHInstance>();

		if (cell != null) {
			AHCellview instView = cell.getCellview();
			// The name must be a base, one bracketed index and an optional suffix, e.g.
			// "BUF_11[1]" gives group(1) "BUF_11" and group(2) "". Names without an index yield an
			// empty result.
			Pattern pattern = Pattern.compile("(\\w+?)\\[\\d+\\](\\w*?)$");
			Matcher matcher;
			if ((matcher = pattern.matcher(cell.getName())).matches()) {
				// Groups are spliced into the new pattern without quoting; \w matches only word
				// characters, so no regex metacharacters can reach it. The new pattern matches any
				// index with the same base and suffix, including the given cell itself.
				pattern = Pattern.compile(matcher.group(1)+"\\[\\d+\\]"+matcher.group(2)+"$");
				AHCellview parent = getParentCellviewLH(cell);
				
				AHInstanceIter i = parent.createInstanceIter();
				while (i.hasNext()) {
					AHInstance child = i.next();
					if (pattern.matcher(child.getName()).matches()) {
						cellArray.add(child);
					}
				}
			}
		}
		// Natural ordering puts BUF_11[2] before BUF_11[10]; a plain string sort would not.
		Collections.sort(cellArray,new Comparator<AHInstance>() {
			@Override
            public int compare(AHInstance o1, AHInstance o2) {
					return Strings.getNaturalComparator().compare(
							o1.getName(), o2.getName());
				}
		});
		// A single match is only the cell itself, so it does not count as an array. The empty list
		// returned is immutable, and callers must not add to it.
		return ((cellArray.size() > 1) ? cellArray
				: (List<AHInstance>) Collections.EMPTY_LIST);

	}

	/**
	 * Find Instance object
	 * @param instName Instance Name of AHInstance.
	 * @return Instance object
	 */
	public AHInstance findInstanceLH(String instName) {
		return getNetlist().findInstanceAH(instName);
	}

	/**
	 * Find Instance object
	 * @param instName Instance Name of AHInstance.
	 * @return Instance object
	 */
	public AHInstance findInstanceLH(String instName, AHCellview cellview) {
		return getNetlist().findInstanceAH(instName, cellview);
	}

	public AHInstTerm findInstTermLH(String instTermName, AHInstance instance) {
		return getNetlist().findInstTerm(instTermName, instance);
	}

	public AHNet findNetLH(String netName) {
		return getNetlist().findNet(netName);
	}

	public AHNet findNetLH(String netName, AHCellview ahCellview) {
		return getNetlist().findNet(netName, ahCellview);
	}

	public AHNet findNetLH(String netName, int citType) {
		return getNetlist().findNet(netName, citType);
	}
	
	/**
	 * Find the smallest Pblock rect underneath the (x, y) coordinate
	 * point. The comparison is based on the coordinate Holders.
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @return PblockRect with defined condition
	 */
	public PblockRect findPblockRect(CoordHolder holder, int x, int y, boolean selected) {
		return findPblockRects(holder, x, y, selected, null);
	}
	
	/**
	 * Find Pblock rect underneath the Rectangle. If Multiple PblockRects are found
	 * then the one with the maximum intersection with the given rect is selected.
	 * The comparison is based on the CoordHolder's information and must be in world coordinates.
	 * @param holder CoordHolder that has the link to world coordinates
	 * @param rect Rectangle 
	 * @param selected Only consider selected rects
	 * @return PblockRect, null otherwise
	 */
	public PblockRect findPblockRect(CoordHolder holder, Rectangle rect, boolean selected) {
		Iterator<Pblock> iterator = getPblocksIter(false);
		// iterate through the Pblocks, looking for an underlying Rect
		long maxArea = 0;
		PblockRect bestRect = null;
		while (iterator.hasNext()) {
			Pblock pblock = iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while (rectItr.hasNext()) {
				PblockRect pRect = rectItr.next();
				// A null selection lets every rect through even when selected is true, unlike
				// findPblockRects, which rejects all rects in that case.
				if (selected && ((getSelection() != null) && !getSelection().isSelected(pRect)))
					continue;
				Rectangle pblockRect = holder.getPblockRectRectangle(pRect);
				
				Rectangle intersection = pblockRect.intersection(rect);
				if (intersection.isEmpty())
					continue;
				// Multiplying as long keeps the area from overflowing int for large rectangles,
				// e.g. 50000 x 50000 is 2.5e9.
				long area = (long)intersection.height * (long)intersection.width;
				// Strict comparison keeps the first rect found when two intersections have equal
				// area; with maxArea starting at 0, only non-empty intersections can win.
				if (area > maxArea) {
					bestRect = pRect;
					maxArea = area;
				}
				
			}
		}
		return bestRect;		
	}
	
	
	/**
	 * Find Pblock rects underneath the (x, y) coordinate point. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @param selected Only consider selected rects
	 * @param rectsData Collection of rects found
	 * @return PblockRect with smallest area.
	 */
	public PblockRect findPblockRects(CoordHolder holder, int x, int y, boolean selected, ArrayList<PblockRect> rectsData) {
		// A 1x1 rectangle at (x, y) turns the point test into a rectangle intersection test.
		return findPblockRects(holder, new Rectangle(x,y,1,1), selected, rectsData);
	}
	
	/**
	 * Find Pblock rects underneath the Rectangle coordinate. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param selectRect Rectangle 
	 * @param selected Only consider selected rects
	 * @param rectList Collection of rects found
	 * @return PblockRect with smallest area.
	 */
	public PblockRect findPblockRects(CoordHolder holder, Rectangle selectRect, boolean selected, ArrayList<PblockRect> rectList) {
		PblockRect foundRect = null;

		// The caller's list is cleared first, so it holds only the rects from this call.
		if (rectList != null)
			rectList.clear();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(HGeometryUtils.intersects(holder.getPblockRectRectangle(pblockRect), selectRect)) {
					// Found underlying Rect
					boolean found = true;

					if (selected)
						found = getSelection() != null ? getSelection().isSelected(
							pblockRect) : false;

					if (found) {

						// Ties keep the rect met first; the smallest area wins, so nested rects
						// resolve to the innermost.
						if ((foundRect == null) 
								|| (pblockRect.area() < foundRect.area())) {
							foundRect = pblockRect;
						}

						if (rectList != null)
							rectList.add(pblockRect);
					}
				}
			}
		}
		return foundRect;
	}

	/**
	 * Find Pblock underneath the (x, y) coordinate point. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @param selected Only consider selected Pblocks
	 * @param pblocksData Collection of Pblocks found
	 * @return Pblock whose rect has the smallest area.
	 */
	public Pblock findPblock(CoordHolder holder, int x, int y, boolean selected, ArrayList<Pblock> pblocksData) {
		Pblock foundPblock = null;
		PblockRect foundRect = null;

		if (pblocksData != null)
			pblocksData.clear();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(HGeometryUtils.intersects(holder.getPblockRectRectangle(pblockRect), x, y)) {
					// Found underlying Rect
					boolean found = true;

					// Selection is tested on the Pblock here, not on the individual rect as in
					// findPblockRects.
					if (selected)
						found = getSelection() != null ? getSelection().isSelected(
							pblock) : false;

					if (found) {

						// foundRect is always set together with foundPblock, so it is non-null
						// whenever foundPblock is. A Pblock with several hit rects is added to
						// pblocksData once per rect.
						if ((foundPblock == null) 
								|| (pblockRect.area() < foundRect.area())) {
							foundRect = pblockRect;
							foundPblock = pblock;
						}

						if (pblocksData != null)
							pblocksData.add(pblock);
					}
				}
			}
		}
		return foundPblock;
	}

	/**
	 * Find Pblock object given the input pblock.
	 * @return Pblock object
	 */
	public Pblock findPblock(Pblock pblock) {
		if (pblock == null)
			return null;

		Pblock foundPblock = m_pblocksMap.get(pblock);
		// The root is not stored in m_pblocksMap by createTree, so it is matched separately.
		if ((foundPblock == null) && pblock.equals(m_rootPblock)) {
			foundPblock = m_rootPblock;
		}
		return foundPblock;
	}

	/**
	 * Find Pblock by name.
	 * @param name name of pblock
	 * @return return Pblock
	 */
	public Pblock findPblock(String name) {

		// The root name is matched case-sensitively, while child names are matched ignoring case.
		// Iterating the map values gives no defined order when two names differ only by case.
		if (name.equals(getRootPblock().getName()))
			return getRootPblock();

		for (Pblock pblock : m_pblocksMap.values()) {
			if (pblock.getName().equalsIgnoreCase(name)) {
				return pblock;
			}
		}

		return null;
	}

	/**
	 * Find all existence PblockRects underneath the given rect coordinate.
	 * 
	 * @param holder Current coordinate holder
	 * @param rect Window System rectangle coordinate
	 */
	public Collection<PblockRect> findPblockRects(CoordHolder holder, Rectangle rect) {
		ArrayList<PblockRect> rects = new ArrayList<PblockRect>();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pRect = rectItr.next();
				Rectangle pblockRect = holder.getPblockRectRectangle(pRect);
				if (pblockRect.intersects(rect)) {
					rects.add(pRect);
				}
			}
		}
		return rects;
	}

	/**
	 * Find all existence Pblocks underneath the given rect coordinate.
	 * @return Collection of Pblocks found underneath the
	 * given rect coordinate system 
	 */
	public ArrayList<Pblock> findPblocks(CoordHolder holder, Rectangle rect, boolean includeRoot) {

		ArrayList<Pblock> pblocks = new ArrayList<Pblock>();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(holder.getPblockRectRectangle(pblockRect).intersects(rect)) {
					pblocks.add(pblock);
					break;
				}
			}
		}

		if (includeRoot)
			pblocks.add(getRootPblock());

		return pblocks;
	}

	
	/**
	 * Find the pblock underneath the passed in alphabetically sorted list
	 *
	 * @param name the pblock name
	 * @return the pblock object found else return null
	 */
	public Pblock findPblockSorted(String name) {
		Pblock foundPblock = null;
		
        for(Iterator<Pblock> pbIter = getPblocksIter(true); pbIter.hasNext();) {
        	Pblock pblock = pbIter.next();
        	String pblockName = pblock.getName();
            if (pblockName.equals(name)) {
                foundPblock = pblock;
                break;
            } // pblock found
        } // for all pblocks

        return foundPblock;
	}
	
	/**
	 * Find the Pblock that the given instance is assigned to.
	 * @param instance the instance to look up
	 * @param kidOk if false, only tree root instances are considered
	 * @return the Pblock found, null otherwise
	 */
	public Pblock findPblockWithInstance(Instance instance, boolean kidOk) {
		if (m_netlist == null) {
			HSystem.out("Null Netlist on floorplan " + getDebugName(true));
			return null;
		}
		if(instance == null) {
			return null;
		}
		
		// When kidOk is false, instances that are not tree roots are rejected before the native
		// lookup.
		if ((!kidOk && !isInstATreeRoot(instance))) {
			return null;
		}
		
		TreeHandler th = getTreeHandler();
		// A zero native pointer means the instance has no Pblock.
		long cPtr = floorplani.NRPGetPBlockForInstance(th.getCPtr(), instance.getCPtr());
		if (cPtr == 0)
			return null;
		
		// The wrapper is used only as a lookup key, so the Pblock returned is the instance already
		// held in m_pblocksMap, or the root.
		Pblock pb = new Pblock(cPtr);
		return findPblock(pb); 
	}
	
	/**
	 * method searches for specified signals with invalid in terms.
	 * 
	 * @param signals to be checked for the signals with invalid in terms
	 * @return Collection<Signal> returns found signal with invalid in terms.
	 */
	public Collection<Signal> findSignalsWithInvalidInTerms(Collection<Signal> signals) {
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		InTermType inTerm;
		AHTerminal.Directions direction;
		IOStandard ioStd;
		SignalTree signalTree = m_netlist.getSignalTree();

		for (Signal signal : signals) {
			inTerm = signalTree.getInTermType(this, signal);
			direction = signal.getDirection();
			if (direction == AHTerminal.Directions.IN || direction == AHTerminal.Directions.INOUT ) {
				ioStd = signalTree.getIOStandard(this, signal);
				// Input-capable signals are invalid when the standard supports an in term the
				// package lacks, or when the standard supports none but a term other than NONE is
				// set. Any other direction may not carry an in term.
				if (ioStd != null && signalTree.supportsInTerm(this, ioStd, null)) {
					if (!getDevicePackage().getInTermTypes().contains(inTerm)) {
						invalidSignals.add(signal);
					}
				} else if (inTerm != InTermType.NONE) {
					invalidSignals.add(signal);
				}
			} else if (inTerm != InTermType.NONE) {
				invalidSignals.add(signal);
			}
		}
            	
		// Null, not an empty collection, means no invalid signals were found.
		return (invalidSignals.isEmpty() ? null : invalidSignals);
	}
	
	/**
	 * method searches for specified signals with invalid out terms.
	 * 
	 * @param signals to be checked for the signals with invalid out terms
	 * @return Collection<Signal> returns found signal with invalid out terms.
	 */
	public Collection<Signal> findSignalsWithInvalidOutTerms(Collection<Signal> signals) {
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		OutTermType outTerm;
		AHTerminal.Directions direction;
		IOStandard ioStd;
		SignalTree signalTree = m_netlist.getSignalTree();

		for (Signal signal : signals) {
			outTerm = signalTree.getOutTermType(this, signal);
			direction = signal.getDirection();
			if (direction == AHTerminal.Directions.OUT || direction == AHTerminal.Directions.INOUT ) {
				ioStd = signalTree.getIOStandard(this, signal);
				// Unlike the in-term check, ioStd is passed on here even when it is null.
				if (signalTree.supportsOutTerm(this, ioStd, null)) {
					if (!getDevicePackage().getOutTermTypes().contains(outTerm)) {
						invalidSignals.add(signal);
					}
				} else if (outTerm != OutTermType.NONE) {
					invalidSignals.add(signal);
				}
			} else if (outTerm != OutTermType.NONE) {
				invalidSignals.add(signal);
			}
		}
            	
		// Null, not an empty collection, means no invalid signals were found.
		return (invalidSignals.isEmpty() ? null : invalidSignals);
	}
	
	public AHTerminal findTerminalLH(String termName, AHCellview cellview) {
		return getNetlist().findTerminal(termName, cellview);
	}

	public AHTerminal findTerminalLH(String termName, int citType) {
		return getNetlist().findTerminal(termName, citType);
	}

	public TimingResults findTimingResult(
		String name, TimingResults.Type type) {
	
		long cPtr = timingi.StaMgr_findResults(
				timingi.StaMgr_getGlobal(), m_cPtr, name, type.getId());
		
		if (cPtr != 0)		
			return new TimingResults(this, cPtr);
		else
			return null;
	}
		

	/**
	 * Find the tree node associated with the given object
	 * @param object Selectable object
	 * @return Found DefaultMutableTreeNode, or the top Pblock node if none matches
	 */
	@Override
	public DefaultMutableTreeNode findTreeNode(Selectable object) {
		if (object == null)
			return null;

		SelectableType objType = object.getObjectType();

		DefaultMutableTreeNode foundTreeNode = null;
		// Loop throught the tree nodes until we find the matching object
		for (Enumeration children = m_topPblockTreeNode.breadthFirstEnumeration(); children.hasMoreElements(); ) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
			Selectable treeObject = (Selectable)treeNode.getUserObject();
			if ((treeObject.getObjectType() == objType) && treeObject.equals(object)) {
				foundTreeNode = treeNode;
				break;
			}
		}

		// Falls back to the top node so callers always get a node for a non-null object.
		if (foundTreeNode == null)
			foundTreeNode = m_topPblockTreeNode;

		return foundTreeNode;
	}
	
	/**
	 * Fires an event.
     * @param ev The event to fire.
	 */
	public void fireEvent(HEvent ev) {
		m_eventMgr.fireEvent(ev);
	}
	
	
	/**
	 * Generate a unique timing result name.
	 * 	@return A unique name.
	 */
	public String generateTimingResultName() {
		return generateTimingResultName("timing_", TimingResults.Type.INVALID_RESULTS);
	}


	/**
	 * Generate a unique timing result name.
     * @param base The base name.
	 * @return A unique name.
	 */
	public String generateTimingResultName(String base, TimingResults.Type resType) {
		String name;

		// The search stops after 100000 candidates; an empty string means every name from base1 to
		// base100000 is already taken.
		for (int i = 1; i <= 100000; i++) {
			name = base + i;
			if (findTimingResult(name, resType) == null)
				return name;
		}
        return "";
	}
	
	/**
	 * Generate a unique pblock name.
	 * 	@return A unique name.
	 */
	public String genPblockName() {
		return genPblockName("pblock_", 1);
	}


	/**
	 * Generate a unique pblock name.
     * @param prefix The base name.
     * @param start The first suffix to try.
	 * @return A unique name.
	 */
	public String genPblockName(String prefix, int start) {
		int suffix = start;
		String pblockName;

		// No upper bound: the loop ends only when an unused name is found.
		while (true) {
			pblockName = prefix + suffix;
			Pblock pblock = getPblock(pblockName);
			if (pblock == null)
				return pblockName;
			else
				suffix++;
		}
	}

	/**
	 * Gets the number of active configuration modes.
	 *
	 * @return The number of active configuration modes.
	 */
	public int getActiveConfigModeCount() {
		// Delegates to the native floorplan through m_cPtr.
		return floorplani.Floorplan_getActiveConfigModeCount(m_cPtr);
	}


	/**
	 * Gets the active configuration modes.
	 *
	 * @return The active configuration modes.
	 */
	public ConfigModeVector getActiveConfigModes() {
		long cPtr = floorplani.Floorplan_getActiveConfigModes(m_cPtr);
		return new ConfigModeVector(cPtr);
	}


	
	/**
	 * Get the list to all currently stores Coord Holders
	 * @return refrence of the list to the coord holders of this floorplan
	 */
	public ArrayList<CoordHolder> getAllCoordHolders() {
		// The internal list itself is returned, so changes made by callers affect this floorplan.
		return m_coordHoldersA;
	}

	
	/**
	 * Return the ArrayList of the parent nets of all top level IO nets.
	 * @return list of IO nets
	 */
	public ArrayList<AHNet> getAllIONets() {
		// A non-empty cached set is returned as a fresh list. Nothing here fills m_ioNetsList, so
		// an empty set leads to a rebuild on every call.
		if(m_ioNetsList.isEmpty() == false) {
			ArrayList<AHNet> ioNets = new ArrayList<AHNet>(m_ioNetsList);
			return ioNets;
		}
		
		ArrayList<AHNet> ioNets = new ArrayList<AHNet>(1000);
		NetCollector netCollector = new NetCollector(this);
		
		// get all of the in/out/inout ports 
		AHNetSet ioNetSet = new AHNetSet();
		netCollector.getAllIONets(ioNetSet);
		
		// build net stars
		NetStarListHash netStarListHash = new NetStarListHash();
		// Only nets that form a net star become entries in the hash, so ports without a star are
		// left out.
		netCollector.getNetStars(ioNetSet, netStarListHash, true, false);
		
		// presence of a hashtable entry implies existence of net star
		// convert each net star key to its parent net
		NetStarListKVIter netStarListKVIter = netStarListHash.createNetStarListKVIter();
		while (netStarListKVIter.hasNext()) {
			netStarListKVIter.next();
			
			// get the parent net
			AHNet parentNet = netStarListKVIter.getKey();
			// Each key is replaced by its parent net; duplicates are possible when several keys
			// share a parent.
			parentNet = parentNet.getParentNet(m_netlist);
			
			ioNets.add(parentNet);
		}
		
		return ioNets;
	}


	/**
	 * Get all of the coord holders containing the given selectable
	 * @param sel the selectable object
	 * @return list of matching coord holders
	 */
	public ArrayList<CoordHolder> getAllMatchingCoordHolder(Selectable sel) {

		ArrayList<CoordHolder> holders = new ArrayList<CoordHolder>(2);
		for(CoordHolder h : getAllCoordHolders()) {
			if(h.contains(sel)) {
				holders.add(h);
			}
		}
		return holders;
	}


	/**
	 * Return all pblocks except the passed in pblock.
	 * @param pblocksList list of pblocks to be filled up
	 * @param pblock pblock not to be considered, may be null
	 * @param addRoot boolean flag to include the root pblock
	 */
	public void getAllPblocks(ArrayList<Pblock> pblocksList, Pblock pblock, boolean addRoot) {

		Pblock childPblock;
		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			childPblock = (Pblock)iterator.next();
			if((pblock != null) && childPblock.equals(pblock)) {
				continue;
			}

			pblocksList.add(childPblock);
		}

		Pblock rootPblock = getRootPblock();
		// The iterator may or may not include the root, so the root is removed or added afterwards
		// to match addRoot.
		if(!addRoot && pblocksList.contains(rootPblock)) {
			pblocksList.remove(rootPblock);
		} else if(addRoot && !pblocksList.contains(rootPblock)) {
			pblocksList.add(rootPblock);
		}
	}
	
	/**
	 * Return all pblocks of the passed in level, or of that level and above
	 * if isEqualAndGreaterThan is set.
	 * @param pblocksList
	 * @param level
	 * @param isEqualAndGreaterThan
	 */
	public void getAllPblocks(HashSet<Pblock> pblocksList, int level, boolean isEqualAndGreaterThan) {

		// Process the root pblock
		Pblock rootPblock = getRootPblock();
		// The root is checked on its own, since the Pblock iterator may not return it.
		if((rootPblock != null) && ((rootPblock.getLevel() == level) || (isEqualAndGreaterThan && (rootPblock.getLevel() >= level)))) {
			pblocksList.add(rootPblock);
		}

		// Process all pblocks with the same level as the 
		// passed in value
		Pblock childPblock;
		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			childPblock = (Pblock)iterator.next();
			// A child is kept when its level equals level, or, when isEqualAndGreaterThan is set,
			// when its level is at least level.
			if((childPblock.getLevel() != level) && (!isEqualAndGreaterThan || (childPblock.getLevel() < level))) {
				continue;
			}

			pblocksList.add(childPblock);
		}
	}


	/**
	 * Get All Instances of All Pblocks.
	 * @param coordHolder
	 * @param rect
	 * @return Collection of Instances attached to the given Pblocks
	 * or empty list otherwise.
	 */
	public Collection<Instance> getAllPblocksInstances(CoordHolder coordHolder, Rectangle rect) {

		Collection<Instance> instances = new ArrayList<Instance>();
		ArrayList<Pblock> pblocksList = new ArrayList<Pblock>();
		// Passing the root as the excluded Pblock while addRoot is true still leaves the root in
		// the list exactly once.
		getAllPblocks(pblocksList, getRootPblock(), true);

		for (Pblock pblock : pblocksList) {
			instances.addAll(pblock.findInstances(coordHolder, rect));
		}

		return instances;
	}

	/**
	 * Return a <code>List</code> of all pins and ports on the given object.
	 *
	 * @return The list of pins and ports.
	 */
	public List<AHElement> getAllPinsAndPorts(Object a) {
		return _getPinsAndPorts(a, null);
	}

	/**
	 * Returns the Architecture used by the dataview (map to deviceinfo)
	 * @return Arch object
	 */
	public Arch getArch() {
		return ((getDeviceInfo() == null) ? null : getDeviceInfo().getArch());
	}


    @Override
    public long getAttrCPtr() {
        return getCPtr();
    }

	/**
	 * Gets the bit value for the specified site grid type.
	 *
	 * @param siteGridType The grid type.
	 * @return The bit value.
	 */
	public BitSet getBitValueOfSiteGridType(int siteGridType) {
		return floorplani.Floorplan_getBitValueOfSiteGridType(
			m_cPtr, siteGridType);
	}


	/**
	 * Gets the bit value for the specified site grid type name.
	 *
	 * @param gridName The grid type name.
	 * @return The bit value.
	 */
	public BitSet getBitValueOfSiteGridTypeName(String gridName) {
		return floorplani.Floorplan_getBitValueOfSiteGridTypeName(
			m_cPtr, gridName);
	}


	/**
	 * Return the number of shown bundle nets
	 * @return int
	 */
	public int getBundleNetCount() {
		return m_shownBundleNetsHS.size();
	}
	
	/**
	 * Return the hash set of shown bundle nets
	 * @return HashSet of BundleNets
	 */
	public HashSet<BundleNet> getBundleNets() {
		return m_shownBundleNetsHS;
	}
}
