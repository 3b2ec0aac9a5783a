/*
 * Places block instances of a compiler solution in a table-style tile grid for the graph. After
 * the base initialization, it adds an empty placeholder group for each array, shim or mem tile
 * cell that has coordinate info but no tile group yet. It then gives unplaced instances a
 * location: packet merge/split instances take a neighbouring tile's coordinates, PL function
 * instances take a column picked from the shim columns their ports reach, and single-port I/O
 * instances take their destination's column. getAssignedCoordInfo reads the explicit map first and
 * the per-column map second, and the net lookups read both, so the order of passes decides what
 * each lookup sees.
 */
package ui.frank.report.build.aie.aiegraph.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.report.build.aie.aiegraph.model.AieGraphTableTileEmptyGroup;
import ui.frank.report.build.aie.aiegraph.model.AieGraphTableTileGroup;
import ui.frank.report.build.aie.aiegraph.model.AieGraphTileGroup;
import ui.utils.yfiles.data.HYImageNode;

/** Class to pre-process data for the AieGraph */
public class AieGraphDataTableTiles extends AieGraphDataTiles {

	/**
	 * Column number to the PL and I/O instances placed there. I/O instances with no destination
	 * are kept under -1.
	 */
	private HashMap<Integer, ArrayList<AieBlockInstance>> m_mapPLAssignment;
	/**
	 * Explicit coordinates for packet merge/split instances that have no column of their own.
	 * getAssignedCoordInfo checks this map before the per-column map.
	 */
	private HashMap<AieBlockInstance, AieCoordInfo> m_mapCoordInfoAssignment;
	
	public AieGraphDataTableTiles(AieCompilerSolution compilerSolution) {
		super(compilerSolution);
	}

	/**
	 * The maps are created before super.init() and before the two passes, which fill them.
	 */
	@Override
	protected void init() {
		m_mapPLAssignment = new HashMap<>();
		m_mapCoordInfoAssignment = new HashMap<>();
		super.init();

		// Placeholder groups come before computeLocation; they only fill grid cells and do not
		// depend on instance placement.
		initEmptyTileGroups();
		computeLocation();
	}
	
	/**
	 * Init empty tile group nodes that will be used as container for missing cells in the grid
	 */
	private void initEmptyTileGroups() {

		// Rows and columns are walked inclusively, from 0 to the solution's end column and end
		// row. Cells with no coordinate info are skipped, and a null group from createTileGroup is
		// not stored.
		int maxCol = getCompileSol().getEndCol();
		int maxRow = getCompileSol().getEndRow();

		// Create TileGroupNodes for each AIE tiles
		for (int col=0; col <= maxCol; col++) {
			for (int row=0; row <= maxRow; row++) {
				AieCoordInfo tile = getCoordInfo(col, row);
				if (tile != null) {
					AieGraphTileGroup groupNode = m_mapTileGroupNode.get(tile);
					if (groupNode == null) {
						// Create an empty container of the same size of the node
						groupNode = createTileGroup(tile, true);
						if (groupNode != null) {
							m_mapTileGroupNode.put(tile, groupNode);
						}
					}
				}
			}
		}

		// Create TileGroupNodes for Shim Tiles
		if (hasShimTiles()) {
			for (int col=0; col <= maxCol; col++) {
				// Shim tiles are looked up with row -1, one per column. This pass runs only when
				// hasShimTiles() is true, so it relies on a shim tile group having been made
				// earlier.
				AieCoordInfo tile = getCoordInfo(col, -1);
				if (tile != null) {
					AieGraphTileGroup groupNode = m_mapTileGroupNode.get(tile);
					if (groupNode == null) {

						// Create an empty container of the same size of the node
						groupNode = createTileGroup(tile, true);
						if (groupNode != null) {
							m_mapTileGroupNode.put(tile, groupNode);
						}
					}
				}
			}
		}

		// Create TileGroupNodes for Mem Tiles
		if (hasMemTiles()) {

			int memRowCount = getCompileSol().getMemTileRowCount();

			for (int col=0; col <= maxCol; col++) {
				for (int row=0; row < memRowCount; row++) {
					// Mem tiles use their own row index, from 0 to memRowCount - 1, through
					// getCoordInfoMemTile.
					AieCoordInfo tile = getCoordInfoMemTile(col, row);
					if (tile != null) {
						AieGraphTileGroup groupNode = m_mapTileGroupNode.get(tile);
						if (groupNode == null) {
							// Create an empty container of the same size of the node
							groupNode = createTileGroup(tile, true);
							if (groupNode != null) {
								m_mapTileGroupNode.put(tile, groupNode);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sorts each instance into one of three lists, or resolves it at once. Instances that already
	 * have a column are left as they are. Packet instances get a non-forced lookup now, which can
	 * only see assignments made earlier in this map iteration. They are retried with a forced
	 * lookup after all PL columns are set.
	 */
	private void computeLocation() {
		ArrayList<AieBlockInstance> unassignedList = new ArrayList<AieBlockInstance>();
		ArrayList<AieBlockInstance> pkList = new ArrayList<AieBlockInstance>();
		ArrayList<AieBlockInstance> ioList = new ArrayList<AieBlockInstance>();
		HashSet<Integer> usedCols = new HashSet<>();
		for (Map.Entry<String, AieBlockInstance> entry : getCompileSol().getAllInstances().entrySet()) {
			AieBlockInstance inst = entry.getValue();

			// io instances
			if (!inst.getBlockType().equals(AieBlock.Type.FUNCTION)
					&& inst.getTotalPortsCount() == 1 && inst.getPorts().iterator().next().isFileConnectedToPLInst()) {
				ioList.add(inst);
				continue;
			}
			if (inst.getTotalPortsCount()==1 && inst.isIO()) {
				ioList.add(inst);
				continue;
			}
			
			// missing location instances
			if (inst.getColumn() == null) {
				if (inst.getBlock().getType().equals(AieBlock.Type.PKTMERGE) ||
						inst.getBlock().getType().equals(AieBlock.Type.PKTSPLIT)) {
					AieCoordInfo coordInfo = getDestinationCoordInfo(inst);
					if (coordInfo!=null && coordInfo.getCol() >= 0) {
						setMapCoordInfo(inst,coordInfo);
						continue;
					} 
					
					pkList.add(inst);
				} else if (inst.getFabric() != null 
						&& inst.getFabric().equals(AieBlock.Fabric.PL) 
						&& inst.getBlock().getType().equals(AieBlock.Type.FUNCTION)) {
					assignPLInst(unassignedList, usedCols, inst);
				}
			}
			
		} // end of for loop

		// PL instances whose ports give no usable column are spread over columns that no PL port
		// touched. Columns run from 0 to getColumnCount() inclusive, and collection stops once
		// there is one more vacant column than instances. If usedCols has more entries than
		// getColumnCount(), no column counts as vacant; getLeastOccupiedColumn then returns 0 for
		// each instance.
		if (unassignedList.size() > 0) {

			ArrayList<Integer> vacantCols = new ArrayList<>();

			for (int i=0; i<=this.getColumnCount(); ++i) {
				if (usedCols.size() <= this.getColumnCount() && !usedCols.contains(i)) {
					vacantCols.add(i);
				}
				if (vacantCols.size() > unassignedList.size()) break;
			}
			for (AieBlockInstance inst  : unassignedList) {
				ArrayList<AieBlockInstance> prev = m_mapPLAssignment.putIfAbsent(getLeastOccupiedColumn(vacantCols), new ArrayList<>(Collections.singletonList(inst)));
				if (prev != null) {
					prev.add(inst);
				}
			}
		}

		if (pkList.size() > 0) {
			for (AieBlockInstance inst : pkList) {
				// The forced lookup falls back to the other side of the packet instance. A null
				// result is ignored by setMapCoordInfo.
				AieCoordInfo coordInfo = getDestinationCoordInfo(inst, true);
				setMapCoordInfo(inst, coordInfo);
			}
		}

		if (ioList.size() > 0) {
			for (AieBlockInstance inst : ioList) {
				AieCoordInfo coordInfo = getDestinationCoordInfo(inst);
				// I/O instances with no destination info are grouped under column -1.
				int col = coordInfo != null ? coordInfo.getCol() : -1;
				
				ArrayList<AieBlockInstance> prev = m_mapPLAssignment.putIfAbsent(col, new ArrayList<>(Collections.singletonList(inst)));
				if (prev != null) {
					prev.add(inst);
				}
			}
		}
	}

	private void setMapCoordInfo(AieBlockInstance inst, AieCoordInfo coordInfo) {
		if (coordInfo == null) return;
		m_mapCoordInfoAssignment.put(inst, coordInfo); 
	}

	/**
	 * Counts, over the instance's ports, which shim column each port leads to. A connected port
	 * uses the far end of its first net: that end's first buffer column, or else the first
	 * non-negative shim column among its instance's ports (or the last one checked if none is
	 * non-negative). Only non-negative columns can win. For example, ports leading to 3, 3, 5 and
	 * -1 give counts {3:2, 5:1, -1:1}, so column 3 is chosen. Ties are sorted and passed to
	 * getLeastOccupiedColumn.
	 */
	private void assignPLInst(ArrayList<AieBlockInstance> unassignedList, HashSet<Integer> usedCols, AieBlockInstance inst) {
		HashMap<Integer, Integer> colCount = new HashMap<>();

		int highestCount = -1;

		for (AieBlockInstancePort port : inst.getPorts()) {
			int col = port.getShimCol();

			if (port.getNets() != null) {
				AieNet net = port.getNets().iterator().next();
				
				AieBlockInstancePort plioPort = net.getSrcPort().equals(port) ? net.getDstPort() : net.getSrcPort();
				
				ArrayList<AieMemoryBuffer> buffersAndSelectors = plioPort.getBuffersAndSelectors();
				if (buffersAndSelectors != null && buffersAndSelectors.size() > 0) {
					AieMemoryBuffer buffer = buffersAndSelectors.get(0);
					col = buffer.getColumn();
				} else {
					AieBlockInstance plioInst = plioPort.getInstance();
					
					for (AieBlockInstancePort p : plioInst.getPorts()) {
						col = p.getShimCol();
						if (col >= 0) {
							break;
						}
					}
				}
			}

			Integer prev = colCount.putIfAbsent(col, 1);
			if (prev != null) {
				colCount.put(col, prev + 1);
			}

			if (highestCount < colCount.get(col) && col >= 0) {
				highestCount = colCount.get(col);
			}
		}

		// Negative keys also go into usedCols; they never match a candidate column in the vacancy
		// scan.
		usedCols.addAll(colCount.keySet());

		ArrayList<Integer> arr = new ArrayList<>();

		for(Map.Entry<Integer, Integer> mentry : colCount.entrySet()) {
			if (highestCount == mentry.getValue() && mentry.getKey() >= 0) {
 				arr.add(mentry.getKey());
			}
		}

		Collections.sort(arr);

		// No non-negative column was found, so the instance waits for the vacant-column pass in
		// computeLocation.
		if (arr.size() == 0) {
			unassignedList.add(inst);
		} else {

			ArrayList<AieBlockInstance> prev = m_mapPLAssignment.putIfAbsent(getLeastOccupiedColumn(arr), new ArrayList<>(Collections.singletonList(inst)));
			if (prev != null) {
				prev.add(inst);
			}
		}
	}

	/**
	 * A single candidate is returned without checking the map. Otherwise the first candidate with
	 * no entry yet wins. If none is free, the one with the fewest instances wins, and the earlier
	 * column wins a tie. For example, [2,4] with sizes {2:3, 4:1} gives 4, and [2,4,6] with 4
	 * absent gives 4. An empty list gives 0.
	 */
	private int getLeastOccupiedColumn(ArrayList<Integer> arr) {
		int lowestCol = 0;
		int lowestCount = 10000;

		if (arr.size() == 1) {
			return arr.get(0);
		}
		
		for (Integer checkCol : arr) {
			if (m_mapPLAssignment.get(checkCol) == null) {
				lowestCol = checkCol;
				break;
			}
			
			if (m_mapPLAssignment.get(checkCol).size() < lowestCount) {
				lowestCount = m_mapPLAssignment.get(checkCol).size();
				lowestCol = checkCol;
			}
		}
		return lowestCol;
	}

	/**
	 * Get column based on successor port Coordinate info
	 * @param instance Instance
	 */
	private AieCoordInfo getDestinationCoordInfo(AieBlockInstance instance) {
		return this.getDestinationCoordInfo(instance,false);
	}
	
	
	/**
	 * Merge instances look at their sources first and split instances at their destinations first.
	 * With force, each falls back to the other side when the result is null or its column is
	 * negative. Other instances use outputs first and fall back to inputs only on null.
	 */
	private AieCoordInfo getDestinationCoordInfo(AieBlockInstance instance, boolean force) {
		if (instance.getBlock().getType().equals(AieBlock.Type.PKTMERGE)) {
			AieCoordInfo coordInfo = getInputCoordInfo(instance);
			if (force) {
				if (coordInfo == null || coordInfo.getCol() < 0) {
					return getOutputCoordInfo(instance);
				}
			}
			return coordInfo;
		} else if (instance.getBlock().getType().equals(AieBlock.Type.PKTSPLIT)) {
			AieCoordInfo coordInfo = getOutputCoordInfo(instance);
			if (force) {
				if (coordInfo == null || coordInfo.getCol() < 0) {
					return getInputCoordInfo(instance);
				}
			}
			return coordInfo;
		} else {
			AieCoordInfo coordInfo = getOutputCoordInfo(instance);
			if (coordInfo == null)
				return getInputCoordInfo(instance);
			return coordInfo;
		}
	}

	/**
	 * For each output port with nets, only the first net's destination port is used. Its first
	 * buffer gives the tile, or else the destination instance's own position, or else its assigned
	 * coordinates. The first result with column 0 or more is returned. Otherwise the last result
	 * found is returned, which may be null or have a negative column.
	 */
	private AieCoordInfo getOutputCoordInfo(AieBlockInstance instance) {
		AieCoordInfo info = null;
		ArrayList<AieBlockInstancePort> outputPorts = instance.getOutputPorts();
		for (AieBlockInstancePort outputPort : outputPorts) {
			Collection<AieNet> nets = outputPort.getNets();

			if (nets == null || nets.size() <= 0) {
				continue;
			}
			AieNet net = (AieNet)nets.toArray()[0];
			AieBlockInstancePort port = net.getDstPort();
			if (port != null) {

				ArrayList<AieMemoryBuffer> buffersAndSelectors = port.getBuffersAndSelectors();

				if (buffersAndSelectors != null && buffersAndSelectors.size() > 0) {
					AieMemoryBuffer buffer = buffersAndSelectors.get(0);
					info = getCoordInfo(buffer.getColumn(), buffer.getRow());
				} else {
					AieBlockInstance destInst = port.getInstance();
					if (destInst != null) {
						info = destInst.getColumn() != null ? getCoordInfo(destInst.getColumn(), destInst.getRow()) : getAssignedCoordInfo(destInst);
					}
				}

			}
			if (info != null && info.getCol() > -1) {
				return info;
			}
		}
		return info; // returns null, or invalid col
	}

	/**
	 * Mirrors getOutputCoordInfo, but follows each input port's first net back to its source port.
	 */
	private AieCoordInfo getInputCoordInfo(AieBlockInstance instance) {
		AieCoordInfo info = null;
		ArrayList<AieBlockInstancePort> inputPorts = instance.getInputPorts();

		for (AieBlockInstancePort inputPort : inputPorts) {
			
			Collection<AieNet> nets = inputPort.getNets();

			if (nets == null || nets.size() <= 0) {
				continue;
			}

			AieNet net = (AieNet)nets.toArray()[0];
			AieBlockInstancePort port = net.getSrcPort();
			
			if (port != null) {
				
				ArrayList<AieMemoryBuffer> buffersAndSelectors = port.getBuffersAndSelectors();
				if (buffersAndSelectors != null && buffersAndSelectors.size() > 0) {
					AieMemoryBuffer buffer = buffersAndSelectors.get(0);
					info = getCoordInfo(buffer.getColumn(), buffer.getRow());
				} else {
					AieBlockInstance destInst = port.getInstance();
					if (destInst != null) {
						info = destInst.getColumn() != null ? getCoordInfo(destInst.getColumn(), destInst.getRow()) : getAssignedCoordInfo(destInst);
					}
				} 
			}

			if (info != null && info.getCol() > -1) {
				return info;
			}
		}

		return info; // returns null, or invalid col

	}

	/**
	 * Groups made through the base class are always non-empty. Only initEmptyTileGroups asks for
	 * the empty kind.
	 */
	@Override
	protected AieGraphTileGroup createTileGroup(AieCoordInfo tile) {
		return createTileGroup(tile, false);
	}
	
	/**
	 * Build a tile group container
	 * @param tile the AieCoordInfo containing the tile information
	 * @param empty flag to mark the container node as empty
	 */
	private AieGraphTileGroup createTileGroup(AieCoordInfo tile, boolean empty) {

		// Making a shim or mem group sets the matching flag, which later controls the shim and mem
		// passes in initEmptyTileGroups. Any other tile type returns null.
		AieGraphTileGroup groupNode = null;
		if (tile instanceof AieArrayTile) {
			groupNode = empty ? new AieGraphTableTileEmptyGroup((AieArrayTile) tile) : new AieGraphTableTileGroup((AieArrayTile) tile);
		} else if (tile instanceof AieShimTile) {
			groupNode = empty ? new AieGraphTableTileEmptyGroup((AieShimTile) tile) : new AieGraphTableTileGroup((AieShimTile) tile);
			m_hasShimTiles = true;
		} else if (tile instanceof AieMemTile) {
			groupNode = empty ? new AieGraphTableTileEmptyGroup((AieMemTile) tile) : new AieGraphTableTileGroup((AieMemTile) tile);
			m_hasMemTiles = true;
		}
		return groupNode;
	}

	/**
	 * Get the coordinate of the object (instance node) coordInfo as selectable in the diagram
	 * @param obj the selectable object to get the coordInfo from
	 * @return AieCoordInfo instance
	 */
	@Override
	public AieCoordInfo getAssignedCoordInfo(HYImageNode obj) {
		// Only the node's first selectable is checked. Nodes with no instance there get null.
		ArrayList<Selectable> sels = obj.getSelectables();
		if (sels != null && sels.size() > 0) {
			Selectable selectable = sels.get(0);
			if (selectable instanceof AieBlockInstance) {
				return getAssignedCoordInfo((AieBlockInstance)selectable);
			}
		}

		return null;
	}

	/**
	 * Get the coordinate of the AieBlockInstance
	 * @param inst the instance to get the coordInfo from
	 * @return AieCoordInfo instance
	 */
	private AieCoordInfo getAssignedCoordInfo(AieBlockInstance inst) {

		// Explicit packet coordinates take priority. Any other instance gets a PL coordinate built
		// from its column list, or from -1 if it is in none.
		AieCoordInfo coordInfo = m_mapCoordInfoAssignment.get(inst);
		if (coordInfo != null) {
			return coordInfo;
		}
		return getMapPLCoordInfo(inst);
	}

	private AieCoordInfo getMapPLCoordInfo(AieBlockInstance inst) {
		return new AiePLCoordInfo (getMapPLAssignment(inst));
	}

	/**
	 * Linear scan over every column list. An instance in no list gives -1, which looks the same as
	 * an I/O instance stored under -1.
	 */
	private Integer getMapPLAssignment(AieBlockInstance inst) {
		for (Map.Entry<Integer, ArrayList<AieBlockInstance>> entry : m_mapPLAssignment.entrySet()) {
			if (entry.getValue().indexOf(inst) >= 0) {
				return entry.getKey();
			}
		}
		return -1;
	}
	
	/**
	 * Table grouping always reports that it cannot fold.
	 */
	@Override
	public boolean canFold() {
		return false;
	}

	@Override
	public String getDebugName() {
		return "Table Grouping";
	}


	/**
	 * Only the base cleanup runs. The two maps here are not cleared.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
	}
}
