/*
 * Exposes one native system-builder design through the handle in m_cPtr, forwarding each query to
 * the rsbi bindings and wrapping returned handles, with a zero handle mapped to null. Per-design
 * collections are read by draining native iterators into lists, sometimes ordered by Sorter.
 * Tree-wide queries descend from this design through each hierarchical block's own design, either
 * by recursion into a caller-supplied list or with an explicit deque. Clock and reset queries
 * fetch all candidates natively in one call, then split them into sources and unconnected sinks
 * using RSBTypeFactory.isSink and the native source lookup.
 */
package ui.data.systembuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.common.Sorter;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;
import ui.data.systembuilder.RSBBaseInterface.InterfaceDisplayType;
import ui.data.systembuilder.RSBBasePort.PortType;

public class RSBDesign extends ThinWrapper {
	public RSBDesign(long cPtr) {super(cPtr);}
	
	public String getName() { return rsbi.RSBDesign_getName(m_cPtr); }
	public RSBHierarchicalBlock getParent() { 
		long cPtr = rsbi.RSBDesign_getParent(m_cPtr);
		if (cPtr != 0) return new RSBHierarchicalBlock(cPtr);
		
		return null;
	}
	
	public long getBlockCount() { return rsbi.RSBDesign_getNumBlks(m_cPtr); }
	public RSBBlock getBlock(String name) {
		long cPtr = rsbi.RSBDesign_getBlkByName(m_cPtr, name);
		// Unlike the other lookups, the wrapper comes from RSBTypeFactory rather than a direct
		// constructor, so the factory picks the concrete block wrapper.
		if (cPtr != 0) return RSBTypeFactory.getBlock(cPtr);
		
		return null;
	}
	/**
	 * Builds a map from block port to display text; isEval is passed to the native call unchanged.
	 */
	public HashMap<RSBBlockPort, String> getDisplayStringOnPins(boolean isEval) {
		RSBBlockPortVector pinVec = new RSBBlockPortVector();
		StringVector displayStr = new StringVector();
		HashMap<RSBBlockPort, String> ret = new HashMap<RSBBlockPort, String>();
		
		// The native call fills two parallel vectors, so the pin at position k belongs with the
		// string at position k.
		rsbi.GetDisplayStrings_BlkPorts(m_cPtr, pinVec.getCPtr(), displayStr.getCPtr(), isEval);
		
		RSBBlockPortIter pinIter = pinVec.createIter();
		StringIter strIter = displayStr.createIter();
		// Pairs entries by position and stops as soon as either vector runs out, so any surplus on
		// the longer side is dropped.
		while (pinIter.hasNext() && strIter.hasNext()) {
			ret.put(pinIter.next(), strIter.next());
		}
		
		return ret;
	}
	public RSBBlockIter createBlockIter() {
		return new RSBBlockIter(rsbi.RSBDesign_createBlkIter(m_cPtr), null);
	}
	public ArrayList<RSBBlock> getBlocks() {
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		RSBBlockIter iter = createBlockIter();
		while (iter.hasNext()) { arr.add(iter.next()); }
		
		return arr;
	}
	
	public ArrayList<RSBBlock> getSortedBlocks() {
		Sorter<RSBBlock> sorter = new Sorter<RSBBlock>();
		// getBlocks returns a fresh list in iterator order, and it is sorted here.
		return sorter.sort(getBlocks());
	}
	
	public RSBHierarchicalBlock getHierarchicalBlock(String name) {
		long cPtr = rsbi.RSBDesign_getHierBlkByName(m_cPtr, name);
		if (cPtr != 0) return new RSBHierarchicalBlock(cPtr);
		
		return null;
	}
	public RSBHierarchicalBlockIter createHierachicalBlockIter() {
		return new RSBHierarchicalBlockIter(rsbi.RSBDesign_createHierBlkIter(m_cPtr), null);
	}
	
	/**
	 * The result holds the designs inside the hierarchical blocks, not the blocks, gathered
	 * breadth-first: addAll appends to the deque's tail and pop takes from its head.
	 */
	public ArrayList<RSBDesign> getAllHierarchicalBlocks(boolean excludeIPs) {
		ArrayList<RSBDesign> designs = new ArrayList<RSBDesign>();
		ArrayDeque<RSBHierarchicalBlock> toVisit = new ArrayDeque<RSBHierarchicalBlock>();
		// The walk starts from this design's own hierarchical blocks, so this design itself is
		// never in the result.
		toVisit.addAll(getHierarchicalBlocks());
		
		while (!toVisit.isEmpty()) {
			RSBHierarchicalBlock hierBlk = toVisit.pop();
			// With excludeIPs set, a block whose hasXpiceGUI is true is skipped along with
			// everything beneath it, since its children are never queued.
			if (excludeIPs && hierBlk.hasXpiceGUI()) continue;
			
			designs.add(hierBlk.getDesign());
			toVisit.addAll(hierBlk.getDesign().getHierarchicalBlocks());
		}
		
		return designs;
	}
	
	public long getExternalPortCount() { return rsbi.RSBDesign_getNumExtPorts(m_cPtr); }
	public RSBExternalPortIter createExternalPortIter() {
		return new RSBExternalPortIter(rsbi.RSBDesign_createExtPortIter(m_cPtr), null);
	}
	public ArrayList<RSBExternalPort> getExternalPorts() {
		ArrayList<RSBExternalPort> arr = new ArrayList<RSBExternalPort>();
		RSBExternalPortIter iter = createExternalPortIter();
		while (iter.hasNext()) { arr.add(iter.next()); }
		
		return arr;
	}
	/**
	 * Same walk as getExternalPorts, but keeps only ports whose isPartOfInterface is false.
	 */
	public ArrayList<RSBExternalPort> getExtPortsNotPartOfInterface() {
		ArrayList<RSBExternalPort> arr = new ArrayList<RSBExternalPort>();
		RSBExternalPortIter iter = createExternalPortIter();
		while (iter.hasNext()) { 
			RSBExternalPort port = iter.next();
			if (!port.isPartOfInterface()) arr.add(port);
		}
		
		return arr;
	}
	public ArrayList<RSBExternalPort> getSortedExternalPorts() {
		Sorter<RSBExternalPort> sorter = new Sorter<RSBExternalPort>();
		return sorter.sort(getExternalPorts());
	}
	public RSBExternalPort getExternalPort(String name) {
		long cPtr = rsbi.RSBDesign_getExtPortByName(m_cPtr, name);
		if (cPtr != 0) return new RSBExternalPort(cPtr);
		
		return null;
	}
	public long getNetCount() { return rsbi.RSBDesign_getNumNets(m_cPtr); }
	public RSBNet getNet(String name) {
		long cPtr = rsbi.RSBDesign_getNetByName(m_cPtr, name);
		if (cPtr != 0) return new RSBNet(cPtr);
		
		return null;
	}
	/**
	 * Counts as empty with zero blocks, zero nets and zero interface connections; external ports
	 * and external interfaces are not checked.
	 */
	public boolean isEmpty() {
		return ((getBlockCount() == 0) && (getNetCount() == 0)
				&& (getInterfaceConnectionCount() == 0));
	}
	public RSBNetIter createNetIter() {
		return new RSBNetIter(rsbi.RSBDesign_createNetIter(m_cPtr), null);
	}
	public ArrayList<RSBNet> getSortedNets() {
		Sorter<RSBNet> sorter = new Sorter<RSBNet>();
		ArrayList<RSBNet> arr = new ArrayList<RSBNet>();
		
		RSBNetIter iter = createNetIter();
		while (iter.hasNext()) arr.add(iter.next());
		
		// Sorting is skipped for zero or one net, and the list is returned as gathered.
		if (arr.size() > 1) return sorter.sort(arr);
		return arr;
	}
	/**
	 * Post-compiled nets come from a native collection separate from the one behind getNetCount
	 * and createNetIter.
	 */
	public long getPostCompiledNetCount() { return rsbi.RSBDesign_getNumPostCompiledNets(m_cPtr); }
	public RSBNet getPostCompiledNet(String name) {
		long cPtr = rsbi.RSBDesign_getPostCompiledNetByName(m_cPtr, name);
		if (cPtr != 0) return new RSBNet(cPtr);
		
		return null;
	}
	public RSBNetIter createPostCompiledNetIter() {
		return new RSBNetIter(rsbi.RSBDesign_createPostCompiledNetIter(m_cPtr), null);
	}
	
	public long getExternalInterfaceCount() { return rsbi.RSBDesign_getNumExtBifs(m_cPtr); }
	public RSBExternalInterface getExternalInterface(String name) {
		long cPtr = rsbi.RSBDesign_getExtBifByName(m_cPtr, name);
		if (cPtr != 0) return new RSBExternalInterface(cPtr);
		
		return null;
	}
	public ArrayList<RSBExternalInterface> getExternalInterfaces() {
		ArrayList<RSBExternalInterface> arr = new ArrayList<RSBExternalInterface>();
		RSBExternalInterfaceIter iter = createExternalInterfaceIter();
		while (iter.hasNext()) arr.add(iter.next());
		
		return arr;
	}
	public ArrayList<RSBExternalInterface> getSortedExternalInterfaces() {
		Sorter<RSBExternalInterface> sorter = new Sorter<RSBExternalInterface>();
		return sorter.sort(getExternalInterfaces());
	}
	public RSBExternalInterfaceIter createExternalInterfaceIter() {
		return new RSBExternalInterfaceIter(rsbi.RSBDesign_createExtBifIter(m_cPtr), null);
	}
	public long getInterfaceConnectionCount() {
		return rsbi.RSBDesign_getNumBifConns(m_cPtr);
	}
	public RSBInterfaceConnection getInterfaceConnection(String name) {
		long cPtr = rsbi.RSBDesign_getBifConnByName(m_cPtr, name);
		if (cPtr != 0) return new RSBInterfaceConnection(cPtr);
		
		return null;
	}
	public ArrayList<RSBInterfaceConnection> getSortedInterfaceConn() {
		ArrayList<RSBInterfaceConnection> arr = new ArrayList<RSBInterfaceConnection>();
		RSBInterfaceConnectionIter iter = createInterfaceConnectionIter();
		while(iter.hasNext()) arr.add(iter.next());
		
		if (arr.size() > 1) {
			Sorter<RSBInterfaceConnection> sorter = new Sorter<RSBInterfaceConnection>();
			return sorter.sort(arr);
		}
		
		return arr;
	}
	public RSBInterfaceConnectionIter createInterfaceConnectionIter() {
		return new RSBInterfaceConnectionIter(rsbi.RSBDesign_createBifConnIter(m_cPtr), null);
	}
	//design is at top of hierarchy
	public boolean isRoot() {
		// Each getParent call asks the native side again and builds a new wrapper. The result is
		// true only when this design has a parent hierarchical block whose own getParent returns
		// null; a design with no parent yields false.
		return ((getParent() != null) && (getParent().getParent() == null));
	}
	
	public String generateChildBlockName(String name) {
		int i = 0;
		// Builds an unused block name by appending a numeric suffix. Names longer than 21
		// characters are cut to their first 20, while a name of exactly 21 is kept whole; name
		// must not be null.
		if (name.length() > 21) name = name.substring(0, 20);
		// Drops one trailing underscore so the separator is not doubled: adder_ becomes adder, and
		// the first candidate is adder_0.
		if (name.endsWith("_")) name = name.substring(0, name.length() - 1);
		String newBlk = name + "_" + i;
		// Counts up from 0 until getBlock finds nothing: if adder_0 and adder_1 exist, the result
		// is adder_2.
		while (getBlock(newBlk) != null) {
			i++;
			newBlk = name + "_" + i;
		}
		
		return newBlk;
	}
	public static String checkLegalName(String name) {
		StringVector vec = new StringVector();
		// On failure the native check writes its reason into vec, and the first message is
		// returned; a legal name yields an empty string.
		if (!rsbi.isLegalName(name, vec.getCPtr()))
			return vec.getFirstString();
		return "";
	}
	/**
	 * Finds a name used by no external port and no external interface of this design.
	 */
	public String generateChildPortName(String name) {
		int i = 0;
		// A null name starts from port_1 with the counter at 1, so if port_1 is taken the next
		// candidate is port_1_2.
		if(name==null){
			i=1;
			name="port_1";
		}
		// The bare name is tried first; for clk with clk and clk_1 taken, the loop tries clk_1 and
		// then clk_2, and returns clk_2.
		String newName = name;
		while((getExternalPort(newName) != null) || (getExternalInterface(newName) != null))
		{
			i++;
			newName = name + "_" + i;
		}
		
		return newName;
	}
	
	public ArrayList<RSBHierarchicalBlock> getHierarchicalBlocks() {
		ArrayList<RSBHierarchicalBlock> arr = new ArrayList<RSBHierarchicalBlock>();
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) arr.add(blkIter.next());
		
		if (arr.size() > 1) {
			Sorter<RSBHierarchicalBlock> sorter = new Sorter<RSBHierarchicalBlock>();
			return sorter.sort(arr);
		}
		
		return arr;
	}
	/**
	 * @param netTypes - collects the distinct inferred net types of this design and
	 * 					 all sub designs; returns early once every enum value is present
	 */
	public void getNetTypes(ArrayList<PortType> netTypes) {
		RSBNetIter iter = createNetIter();
		
		while (iter.hasNext()) {
			RSBNet net = iter.next();
			PortType ptype = net.getInferredPortType();
			// contains relies on PortType equality, so each type is appended only once.
			if (!netTypes.contains(ptype)) {
				netTypes.add(ptype);
				// Once the list holds as many entries as PortType has values, every type is
				// present and the walk stops; this assumes the caller's list has no duplicates.
				if (netTypes.size() == PortType.values().length) return;
			}
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while(blkIter.hasNext()) {
			blkIter.next().getDesign().getNetTypes(netTypes);
			// Checked again after each sub design, because a recursive call can fill the list and
			// return without telling its caller.
			if (netTypes.size() == PortType.values().length) return;
		}
	}
	/**
	 * Appends every net of this design and all nested designs whose source port vector exists and
	 * holds a port, without removing duplicates.
	 */
	public void getAllNets(ArrayList<RSBNet> nets) {
		RSBNetIter iter = createNetIter();
		while (iter.hasNext()) {
			RSBNet net = iter.next();
			
			RSBPortVec vec = net.getSrcPortVec();
			if ((vec != null) && (vec.getPort() != null)) nets.add(net);
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) blkIter.next().getDesign().getAllNets(nets);
	}
	/**
	 * @param arr - list to which the connections of this design and all sub designs are added
	 */
	public void getAllInterfaceConn(ArrayList<RSBInterfaceConnection> arr) {
		// Connections of this design are appended in iterator order before those of its sub
		// designs; nothing is sorted.
		RSBInterfaceConnectionIter connIter = createInterfaceConnectionIter();
		while (connIter.hasNext()){
			RSBInterfaceConnection conn = connIter.next();
			arr.add(conn);
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) blkIter.next().getDesign().getAllInterfaceConn(arr);
	}
	/**
	 * Appends connections whose display type equals type, from this design and from every design
	 * nested under its hierarchical blocks.
	 */
	public void getInterfaceConnOfType(InterfaceDisplayType type, ArrayList<RSBInterfaceConnection> arr) {
		RSBInterfaceConnectionIter connIter = createInterfaceConnectionIter();
		while (connIter.hasNext()) {
			RSBInterfaceConnection conn = connIter.next();
			if (!conn.getDisplayType().equals(type)) continue;
			
			arr.add(conn);
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) blkIter.next().getDesign().getInterfaceConnOfType(type, arr);
	}
	/**
	 * Same traversal as getInterfaceConnOfType, matching on exact string equality of the
	 * connection's VLNV.
	 */
	public void getInterfaceConnWithVlnv(String vlnv, ArrayList<RSBInterfaceConnection> arr) {
		RSBInterfaceConnectionIter connIter = createInterfaceConnectionIter();
		while (connIter.hasNext()) {
			RSBInterfaceConnection conn = connIter.next();
			if (!conn.getVlnv().equals(vlnv)) continue;
			
			arr.add(conn);
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) blkIter.next().getDesign().getInterfaceConnWithVlnv(vlnv, arr);
	}
	/**
	 * Recurses the design tree and compiles a list of nets that are
	 * driven by the desired port type.
	 * @param topDesign - the top of this traversal; only external ports
	 * 		  of this design are accepted as drivers
	 * @param portType - driver type desired
	 * @param driverNets - list to update; no proc invoked to search for
	 * 		  item prior to adding it, so the caller should be aware of duplicates
	 */
	public void getDriverNetsOfType(RSBDesign topDesign, PortType portType, ArrayList<RSBNet> driverNets) {
		RSBNetIter iter = createNetIter();
		while (iter.hasNext()) {
			RSBNet net = iter.next();
			
			//filter out nets without drivers
			RSBPortVec vec = net.getSrcPortVec();
			if (vec == null) continue;
			
			RSBBasePort port = vec.getPort();
			if (port == null) continue;
			
			// An external-port driver counts only when its parent design equals topDesign, so
			// external ports of nested designs are skipped.
			if (port instanceof RSBExternalPort) {
				RSBExternalPort extPort = (RSBExternalPort) port;
				if (!extPort.getParent().equals(topDesign)) continue;
			} else {
				// Every other driver is cast to RSBBlockPort; drivers on hierarchical blocks are
				// skipped, leaving only ports of non-hierarchical blocks.
				RSBBlockPort blkPort = (RSBBlockPort) port;
				if (blkPort.getParent() instanceof RSBHierarchicalBlock) continue;
			}
			
			if (net.getInferredPortType().equals(portType)) {
				driverNets.add(net);
			}
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) {
			// topDesign is passed down unchanged, so at every depth the external-port check still
			// refers to the starting design.
			blkIter.next().getDesign().getDriverNetsOfType(topDesign, portType, driverNets);
		}
	}
	
	/**
	 * Collects the distinct display types of interfaces in connections. Only interfaces on
	 * non-hierarchical blocks count, plus external interfaces whose design reports isRoot true.
	 */
	public void getIntfConnTypes(ArrayList<InterfaceDisplayType> connTypes) {
		RSBInterfaceConnectionIter connIter = createInterfaceConnectionIter();
		while (connIter.hasNext()) {
			RSBInterfaceConnection conn = connIter.next();
			for (RSBBaseInterface intf : conn.getInterfaces()) {
				if (intf instanceof RSBBlockInterface &&
						!(((RSBBlockInterface)intf).getParent() instanceof RSBHierarchicalBlock)) {
					if (!connTypes.contains(intf.getDisplayInterfaceType())) {
						connTypes.add(intf.getDisplayInterfaceType());
						// Same early exit as getNetTypes: the walk stops once every
						// InterfaceDisplayType value is present.
						if (connTypes.size() == InterfaceDisplayType.values().length) return;
					}
				} else if (intf instanceof RSBExternalInterface) {
					RSBDesign parent = ((RSBExternalInterface)intf).getParent();
					if (parent.isRoot() && !connTypes.contains(intf.getDisplayInterfaceType())) {
						connTypes.add(intf.getDisplayInterfaceType());
						if (connTypes.size() == InterfaceDisplayType.values().length) return;
					}
				}
			}
		}
		
		RSBHierarchicalBlockIter blkIter = createHierachicalBlockIter();
		while (blkIter.hasNext()) {
			blkIter.next().getDesign().getIntfConnTypes(connTypes);
			// Rechecked after each sub design, so a full list also stops the remaining siblings.
			if (connTypes.size() == InterfaceDisplayType.values().length) return;
		}
	}
	
	/**
	 * Retrieves only the external ports of this design
	 * @param portType - desired port type
	 * @return an array of external ports
	 */
	public ArrayList<RSBExternalPort> getExternalPortsOfType(PortType portType) {
		ArrayList<RSBExternalPort> arr = new ArrayList<RSBExternalPort>();
		
		RSBExternalPortIter iter = createExternalPortIter();
		while (iter.hasNext()) {
			RSBExternalPort port = iter.next();
			// Scans only this design's own external ports and does not recurse.
			if (port.getPortType().equals(portType)) arr.add(port);
		}
		
		return arr;
	}
	/**
	 * Performs a DFS of the design (starting at this design) and compiles a list
	 * of all blocks
	 */
	public ArrayList<RSBBlock> getAllBlocks() {
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		ArrayDeque<RSBDesign> designs = new ArrayDeque<RSBDesign>();
		
		// push and pop both work at the deque's head, so this is a depth-first stack walk, and
		// this design's own blocks come first in the result.
		designs.add(this);
		while (designs.size() > 0) {
			RSBDesign design = designs.pop();
			ArrayList<RSBBlock> children = design.getBlocks();
			arr.addAll(children);
			
			for (RSBBlock blk : children) {
				// Every block is listed, but a hierarchical block whose hasXpiceGUI is true is not
				// descended into, so its inner blocks are left out.
				if (blk instanceof RSBHierarchicalBlock && !blk.hasXpiceGUI())
					designs.push(((RSBHierarchicalBlock)blk).getDesign());
			}
		}
		
		return arr;
	}
	/**
	 * Retrieves a list of all blocks matching the vlnv param among all sub designs
	 */
	public ArrayList<RSBBlock> getBlocksMatchingVlnv(String vlnv) {
		ArrayList<RSBBlock> arr = new ArrayList<RSBBlock>();
		
		for (RSBBlock blk : getAllBlocks()) {
			// Built on getAllBlocks, so blocks inside hierarchical blocks whose hasXpiceGUI is
			// true are never matched.
			if (blk.getVLNV().equals(vlnv)) arr.add(blk);
		}
		
		return arr;
	}
	
	public ArrayList<String> getUniqueVlnvs() {
		ArrayList<String> arr = new ArrayList<String>();
		
		for (RSBBlock blk : getAllBlocks()) {
			// Keeps the first occurrence of each VLNV, in traversal order.
			if (!arr.contains(blk.getVLNV())) arr.add(blk.getVLNV());
		}
		
		return arr;
	}
	
	public void getAllClocksAndResets(ArrayList<RSBBase> clockArray,
										ArrayList<RSBBase> resetArray) {
		// With both lists null nothing is requested, so the native call is skipped.
		if(clockArray == null && resetArray == null) return;
			
		RSBBaseVector clockVector = new RSBBaseVector();
		RSBBaseVector resetVector = new RSBBaseVector();
		// The native call always fills both vectors; only the requested ones are copied out.
		rsbi.GetAllClksAndRsts(m_cPtr,clockVector.getCPtr(), resetVector.getCPtr());
		
		if(clockArray != null) {
			// The caller's list is cleared before the results are copied in, so earlier contents
			// are lost.
			clockArray.clear();
			clockArray.addAll(clockVector.getArray());
		}
		
		if(resetArray != null) {
			resetArray.clear();
			resetArray.addAll(resetVector.getArray());
		}	
	}
	
	/**
	 * Gets all sources of clocks in the design
	 */
	public ArrayList<RSBBase> getAllClockSources() {
		ArrayList<RSBBase> clockSources = new ArrayList<RSBBase>();
		getAllClocksAndResets(clockSources, null);
		return _getAllSources(clockSources);
	}
	
	public ArrayList<RSBBase> getAllResetSources() {
		ArrayList<RSBBase> resetSources = new ArrayList<RSBBase>();
		getAllClocksAndResets(null, resetSources);
		return _getAllSources(resetSources);
	}
	
	/**
	 * Keeps, in input order, the entries for which RSBTypeFactory.isSink is false; shared by the
	 * clock and reset source queries.
	 */
	private ArrayList<RSBBase> _getAllSources(ArrayList<RSBBase> inputArray) {
		ArrayList<RSBBase> returnArray = new ArrayList<RSBBase>();
		for(RSBBase source : inputArray) {
			if(!RSBTypeFactory.isSink(source)) returnArray.add(source);
		}
		
		return returnArray;
	}
	
	public ArrayList<RSBBase> getAllSinksForSource(RSBBase source) {
		RSBBaseVector sinkVector = new RSBBaseVector();
		// Asks the native side for the sinks reached from source and returns them as a list.
		rsbi.GetPortOrBifSinks(source.getCPtr(), sinkVector.getCPtr(), true);
		
		return sinkVector.getArray();
	}
	
	public ArrayList<RSBBase> getAllUnconnectedClocks() {
		ArrayList<RSBBase> clockSinks = new ArrayList<RSBBase>();
		getAllClocksAndResets(clockSinks, null);
		return _getAllUnconnectedSinks(clockSinks);
	}
	
	public ArrayList<RSBBase> getAllUnconnectedResets() {
		ArrayList<RSBBase> resetSinks = new ArrayList<RSBBase>();
		getAllClocksAndResets(null, resetSinks);
		return _getAllUnconnectedSinks(resetSinks);
	}
	
	/**
	 * A sink counts as unconnected when the native source lookup for it returns a zero handle;
	 * entries that are not sinks are ignored.
	 */
	private ArrayList<RSBBase> _getAllUnconnectedSinks(
			ArrayList<RSBBase> inputArray) {
		ArrayList<RSBBase> returnArray = new ArrayList<RSBBase>();

		for (RSBBase clockSink : inputArray) {
			if (RSBTypeFactory.isSink(clockSink)) {
				long sourcePtr = rsbi.GetPortOrBifSource(clockSink.getBasePtr(),
						true);
				if (sourcePtr == 0)
					returnArray.add(clockSink);
			}
		}

		return returnArray;
	}

}
