package ui.frank.report.build.aie.aiegraph.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieColumnRow;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AiePartition;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.report.build.aie.aiegraph.model.AieGraphBuffer;
import ui.frank.report.build.aie.aiegraph.model.AieGraphFifo;
import ui.frank.report.build.aie.aiegraph.model.AieGraphPartitionGroup;
import ui.frank.report.build.aie.aiegraph.model.AieGraphTileGroup;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYImageNode;

/**
 * Model for Snake Graph that renders instances based on aie tiles
 */
public class AieGraphDataTiles extends AieGraphData {
	// all the partitions
	private HashMap<AiePartition, AieGraphPartitionGroup> m_mapPartition;
	// map of buffers assigned to each tile group
	private HashMap<AieMemoryBuffer, AieGraphBuffer> m_mapTileBuffer;
	// map of fifos assigned to each tile group
	private HashMap<AieFifoSite, AieGraphFifo> m_mapTileFifo;
	// map of existing tile groups for fast lookup
	protected Map<AieCoordInfo,AieGraphTileGroup> m_mapTileGroupNode;
	// shims tiles found
	protected boolean m_hasShimTiles;
	// mem tiles found
	protected boolean m_hasMemTiles;

	public AieGraphDataTiles(AieCompilerSolution compilerSolution) {
		super(compilerSolution);
	}

	/**
	 * initialize tile group data
	 */
	@Override
	protected void init() {
		// Maps are created before super.init() because the base initialization calls back into the
		// overridden hooks, such as initGraphInstances and initBuffers, which read and fill these
		// maps.
		m_mapPartition = new HashMap<>();
		m_mapTileBuffer = new HashMap<>();
		m_mapTileFifo = new HashMap<>();
		m_mapTileGroupNode = new HashMap<>();
		m_hasShimTiles = false;
		m_hasMemTiles = false;
		super.init();
		// Buffer tile groups can only be built after super.init() has filled the buffer map.
		initBufferTiles();
	}

	/**
	 * initialize instance groups
	 * 
	 * If we have partitions, we use those
	 */
	@Override
	protected void initGraphInstances(){
		// Instances outside every partition go in first with no parent group; each partition then
		// gets its own group node, recorded in m_mapPartition.
		if (canGroupByPartition()){
			// first get all instances that are in partitions
			// then we initialize all of those that are NOT in partition, in a none groupnode
			// and then we initialize all of the partitions' instances in their own group

			HashSet<AieBlockInstance> partitionInsts = new HashSet<AieBlockInstance>();
			// A set is used so the membership test below stays constant-time, and an instance
			// listed in several partitions counts once.
			for (AiePartition p: getCompileSol().getPartitions().values()) {
				partitionInsts.addAll(p.getInstances());
			}
			ArrayList<AieBlockInstance> nonPartitionInsts = new ArrayList<AieBlockInstance>();
			for (AieBlockInstance inst: getCompileSol().getAllInstances().values()) {
				if (!partitionInsts.contains(inst)) {
					nonPartitionInsts.add(inst);
				}
			}
			// nonpartition instances
			initInstances(null, nonPartitionInsts);
			// partitions
			for (AiePartition p: getCompileSol().getPartitions().values()) {
				AieGraphPartitionGroup groupNode = new AieGraphPartitionGroup(p);
				m_mapPartition.put(p,groupNode);
				initInstances(groupNode, p.getInstances());
			}
		} else {
			initInstances(null, getCompileSol().getAllInstances().values());
		}
	}

	/**
	 * intialize buffer groups
	 */
	@Override
	protected void initBuffers(HYGroupNode parent, AieBlockInstance inst) {
		// With partitions, buffers are grouped by the base class and m_mapTileBuffer stays empty;
		// the getters below follow the same split.
		if (canGroupByPartition()){
			super.initBuffers(parent, inst);
			return;
		}
		ArrayList<AieBlockInstancePort> ports = inst.getPorts();
		for (AieBlockInstancePort port: ports){
			// if this port has a connecting net that has a fifo site,
			// then we skip buffer selectors (double buffering) because
			// graph creates buffers bases on fifos -- so we can ignore
			// dma buffers
			boolean filterDMA = false;
			// filterDMA is set per port: once any net on the port has fifo connectivity, the DMA
			// selectors are left out of the buffer list for that port.
			Collection<AieNet> nets = port.getNets();
			if (nets != null){
				for (AieNet net: nets){
					ArrayList<Selectable> connections = net.getFifoConnectivity();
					if (connections.size() > 0){
						filterDMA = true;
						// create a buffer for each memory buffer in the fifo connectivity
						connections.stream().filter(s-> { 
								return (s instanceof AieMemoryBuffer);} 
							).forEach(
									f -> {
										AieMemoryBuffer buffer = ((AieMemoryBuffer) f);
										// Buffers whose column and row resolve to no tile are
										// dropped. A buffer already mapped keeps its existing
										// node, so a buffer shared by several nets gets only one
										// node.
										AieCoordInfo tile = this.getCoordInfo(buffer.getColumn(), buffer.getRow());
										if (tile != null) {
											AieGraphBuffer aieBuffer = null;
											if (m_mapTileBuffer.get(buffer) == null)
											{
												aieBuffer = new AieGraphBuffer(buffer);
												// set root group node
												if (parent != null) {
													parent.addChild(aieBuffer);
												}
												m_mapTileBuffer.put(buffer, aieBuffer);
											}
										}
									}
								);
					}
				}
			}
			ArrayList<AieMemoryBuffer> buffers = port.getBuffersAndSelectors(filterDMA);
			if ((buffers != null) && buffers.size() > 0){
				// tileMap exists only for this port. Buffers of one port on the same tile merge
				// into the first node for that tile, so several map keys can point to one node.
				HashMap<AieCoordInfo,AieGraphBuffer> tileMap = new HashMap<>();
				for (AieMemoryBuffer buffer: buffers){
					AieCoordInfo tile = this.getCoordInfo(buffer.getColumn(), buffer.getRow());
					if (tile == null){
						continue;
					}
					AieGraphBuffer bufferNode = tileMap.get(tile);
					if (bufferNode == null){
						// A buffer already seen through fifo connectivity or another port reuses
						// its node instead of getting a duplicate.
						bufferNode = m_mapTileBuffer.get(buffer);
						if (bufferNode == null) {
							bufferNode = new AieGraphBuffer(buffer);
							if (parent != null) {
								parent.addChild(bufferNode);
							}
						}
						tileMap.put(tile,bufferNode);
					} else if (m_mapTileBuffer.get(buffer) == null) {
						// add the buffer to an existing group node
						bufferNode.addSelectable(buffer);
					} else {
						// the buffer already has a node, which it keeps
						continue;
					}
					m_mapTileBuffer.put(buffer, bufferNode);
				}
			}
		}
	}

	/**
	 * initialize tile groups for buffers
	 */
	private void initBufferTiles() {		
		Collection<AieGraphBuffer> bufferNodes = getGraphBuffers();
		// Builds one tile group per buffer node, keyed by the tile of that node's first
		// selectable.
		bufferNodes.forEach(bufferNode -> initTileGroupNode(bufferNode,bufferNode.getSelectables()));
	}

	/**
	 * get tile group for this node
	 * @param node		node we're finding tile for
	 * @param selectableList	list of selectables for the node
	 * @return		tile group
	 */
	@Override
	protected HYGroupNode initGroupNode(HYImageNode node, List<Selectable> selectableList) {
		return initTileGroupNode(node, selectableList);
	}

	/**
	 * get tile in selectable list, and for that tile either find an existing
	 * tile group or create one. Then update the tile group with given node
	 * as a new child node
	 * @param node					node we're finding tile group for
	 * @param selectableList		list of selectables for this node
	 * @return tile group node		tile group
	 */
	private AieGraphTileGroup initTileGroupNode(HYImageNode node, List<Selectable> selectableList) {
		// Only the first selectable decides the tile. A column/row or coordinate lookup is tried
		// first, and an instance falls back to its mem tile only when that lookup finds nothing.
		// An empty list returns null.
		AieCoordInfo tile = null;
		//find a tile based on the list of selectables
		if (selectableList.size() > 0 && selectableList.get(0) instanceof AieColumnRow) {
			Selectable sel = selectableList.get(0);
			tile = this.getCoordInfo(((AieColumnRow) sel).getColumn(), ((AieColumnRow) sel).getRow());
		} else if (selectableList.size() > 0 && selectableList.get(0) instanceof AieCoordInfo) {
			Selectable sel = selectableList.get(0);
			tile = this.getCoordInfo(((AieCoordInfo) sel).getCol(), ((AieCoordInfo) sel).getRow());
		}
		if (tile == null && selectableList.size() > 0 && selectableList.get(0) instanceof AieBlockInstance) {
			Selectable sel = selectableList.get(0);
			tile = ((AieBlockInstance) sel).getMemTile();
		}
		// A node with no resolvable tile is not placed in any tile group.
		if (tile == null){
			return null;
		}
		AieGraphTileGroup groupNode = m_mapTileGroupNode.get(tile);
		if (groupNode != null) {
			//add new child node to existing group
			groupNode.addChild(node);
		} else {
			//create and add new group to tile map
			groupNode = createTileGroup(tile);
			// createTileGroup returns null for tile kinds other than array, shim or mem. Such a
			// node is then left ungrouped and nothing is cached, so the lookup runs again next
			// time.
			if (groupNode != null) {
				groupNode.addChild(node);
				m_mapTileGroupNode.put(tile,groupNode);
			}
		}
		return groupNode;
	}

	/**
	 * create a new tile group for the given tile
	 * @param tile			tile used for group
	 * @return				returns tile group
	 */
	protected AieGraphTileGroup createTileGroup(AieCoordInfo tile) {
		AieGraphTileGroup groupNode = null;
		if (tile instanceof AieArrayTile) {
			groupNode = new AieGraphTileGroup((AieArrayTile) tile);
		} else if (tile instanceof AieShimTile) {
			groupNode = new AieGraphTileGroup((AieShimTile) tile);
			// Only set when a group is actually created, so it reports shim groups present in the
			// graph, not shim tiles that exist somewhere.
			m_hasShimTiles = true;
		} else if (tile instanceof AieMemTile) {
			groupNode = new AieGraphTileGroup((AieMemTile) tile);
			m_hasMemTiles = true;
		}
		return groupNode;
	}

	/**
	 * get hasShimTiles
	 * @return hasShimTiles
	 */
	@Override
	public boolean hasShimTiles() {
		return m_hasShimTiles;
	}

	/**
	 * get hasMemTiles
	 * @return hasMemTiles
	 */
	@Override
	public boolean hasMemTiles() {
		return m_hasMemTiles;
	}

	/**
	 * initialize fifo info for all the nets
	 */
	@Override
	protected void initNetFifos() {
		// When fifos are hidden, no fifo nodes or fifo tile groups are built in either grouping
		// mode.
		if (!showFifos()) {
			return;
		}
		if (canGroupByPartition()){
			super.initNetFifos();
			return;
		}
		HashMap<String,AieNet> nets = getCompileSol().getNets();
		if (nets == null){
			return;
		}
		for (Map.Entry<String,AieNet> entry: nets.entrySet()) {
			AieNet n = entry.getValue();
			// Trace nets are skipped, and so are null entries in the net map.
			if ((n == null) || n.isTraceNet()) {
	    		continue;
			}
			// now for this net, get all its fifo connections
			ArrayList<Selectable> fifoSites = n.getFifoConnectivity();
			if (fifoSites.size() == 0){
				continue;
			}
			for (Selectable sel: fifoSites){
				if (! (sel instanceof AieFifoSite) ){
					continue;
				}
		        AieFifoSite fifo = (AieFifoSite) sel;
		        AieCoordInfo tile = getCoordInfo(fifo.getCol(),fifo.getRow());
		        if (tile == null){
		        	continue;
		        }
		        // create a fifo node for this fifo
		        AieGraphFifo fifoNode = new AieGraphFifo(fifo);
		        m_mapTileFifo.put(fifo,fifoNode);
			}
		}
		// now initialize the tile groups
		initNetFifoTiles();
	}

	/**
	 * initialize tile groups for fifos
	 */
	private void initNetFifoTiles() {
		if (!showFifos()) {
			return;
		}
		Collection<AieGraphFifo> fifoNodes = getFifos(); 
		fifoNodes.forEach(node -> initTileGroupNode(node,node.getSelectables()));
	}

	/**
	 * get graph buffers for this model
	 * @return hashset of group buffer nodes 
	 */
	@Override
	public HashSet<AieGraphBuffer> getGraphBuffers() {
		if (canGroupByPartition()){
			return super.getGraphBuffers();
		}
		// Returns a fresh copy. A node shared by several buffers shows up once here, but can
		// appear more than once in getBuffers.
		return new HashSet<AieGraphBuffer>(m_mapTileBuffer.values());
	}

	/**
	 * get buffers
	 * @return arraylist of group buffer nodes
	 */
	@Override
	public ArrayList<AieGraphBuffer> getBuffers() {
		if (canGroupByPartition()){
			return super.getBuffers();
		}
		return new ArrayList<AieGraphBuffer>(m_mapTileBuffer.values());
	}
	/**
	 * get graph buffer for given buffer
	 * @param buffer				buffer we're looking for
	 * @return		returns group buffer node
	 */
	@Override
	public AieGraphBuffer getBuffer(AieMemoryBuffer buffer){
		if (canGroupByPartition()){
			return super.getBuffer(buffer);
		}
		return m_mapTileBuffer.get(buffer);
	}

	/**
	 * get group fifo nodes
	 * @return HashSet of fifo group nodes
	 */
	@Override
	public HashSet<AieGraphFifo> getFifos(){
		if (canGroupByPartition()) {
			return super.getFifos();
		}
		return new HashSet<AieGraphFifo>(m_mapTileFifo.values());
	}

	/**
	 * get group fifo record for given fifo site
	 * @param fifo			fifo site we're looking for 
	 * @return group fifo
	 */
	@Override
	public AieGraphFifo getFifo(AieFifoSite fifo){
		if (canGroupByPartition()){
			return super.getFifo(fifo);
		}
		return m_mapTileFifo.get(fifo);
	}

	/**
	 * get tile group nodes
	 * @return Collectino of tile gorup nodes
	 */
	public Collection <AieGraphTileGroup> getTileGroups(){
		// This is the live map view, not a copy. It throws after cleanup because the map is then
		// null.
		return m_mapTileGroupNode.values();
	}

	/**
	 * check if we can group by partition
	 * @return  returns true if group by partition
	 */
	public boolean canGroupByPartition(){
		// Any partition at all switches the whole model to partition grouping. getPartitions()
		// must not return null.
		return (getCompileSol().getPartitions().size() > 0);
	}

	/**
	 * get partition groups
	 * @return collection of partition group nodes
	 */
	public Collection<AieGraphPartitionGroup> getPartitionGroups(){
		return (m_mapPartition.values());
	}

	/**
	 * can fold
	 */
	@Override
	public boolean canFold() {
		return true;
	}

	/**
	 * get name of grouping strategy
	 */
	@Override
	public String getDebugName() {
		return canGroupByPartition() ?  "Partition Grouping" : "Tile Grouping" ;
	}
	/**
	 * clean up maps
	 */
	@Override
	public void cleanup() {
		if (m_mapTileGroupNode != null) {
			m_mapTileGroupNode.clear();
		}
		if (m_mapTileBuffer != null) {
			m_mapTileBuffer.clear();
		}
		if (m_mapTileFifo != null) {
			m_mapTileFifo.clear();
		}
		if (m_mapPartition != null) {
			m_mapPartition.clear();
		}
		// After cleanup the map fields are null, so getters such as getTileGroups or getBuffer
		// must not be called until init runs again.
		m_mapTileGroupNode = null;
		m_mapTileBuffer = null;
		m_mapTileFifo = null;
		m_mapPartition = null;
		super.cleanup();
	}
}
