/*
 * Builds a yFiles graph that lays out one address network as a grid: each row is an address block
 * derived from the network's paths, master interfaces fill columns on the left and slave
 * interfaces share one column on the right. createNodes fixes the order: buildAddressBlocks fills
 * m_networkToAddrBlockMap, populateAddressBlockToRowMap turns it into row indexes, createModel
 * groups the valid paths by master and slave block, the two node builders read those maps and
 * getRow to place each node, and applyLayout runs a hierarchic layout held to a partition grid.
 * The row maps, grid totals and m_objectToINode are state shared between these steps, so each step
 * relies on the ones before it having run. After layout, getINode and the two segment/interface
 * getters serve lookups.
 */
package ui.views.systembuilder.addressmap;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutEventArgs;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.PartitionGridData;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.IAnimation;
import com.yworks.yfiles.view.ICanvasObjectDescriptor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrVal;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlock;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrMap.AddressMapGraphComponent;
import ui.views.systembuilder.addressmap.model.AGMasterSegment;
import ui.views.systembuilder.addressmap.model.AGSlaveSegment;
import ui.views.systembuilder.addressmap.model.AddressBlock;
import ui.views.systembuilder.addressmap.model.NodeGridData;
import ui.views.systembuilder.addressmap.node.MasterBlockNode;
import ui.views.systembuilder.addressmap.node.MasterInterfaceNode;
import ui.views.systembuilder.addressmap.node.MasterSegmentNode;
import ui.views.systembuilder.addressmap.node.SlaveInterfaceNode;
import ui.views.systembuilder.addressmap.node.SlaveSegmentNode;
import ui.views.systembuilder.addressmap.style.TopLevelGroupNodeStyle;
import ui.views.systembuilder.utils.RSBUtils;

public class AddressMapGraph
{
	/**
	 * Shows the graph, hosts the row-band background visual and receives zoom, highlight and
	 * selection calls once layout finishes.
	 */
	private final HGraphComponent m_graphComponent;

	private final HDefaultGraph m_masterGraph;

	/**
	 * Replaced on every applyLayout call; it is also run as an animation alongside the layout
	 * morph.
	 */
	private PartitionGridVisualCreator m_partitionGridVisualCreator;

	/**
	 * Maps a pretty-hex base address to its grid row; insertion order follows row order, and
	 * getRow reads it to place segments.
	 */
	private final Map<String, Integer> m_addrBlockToRowMap = new LinkedHashMap<>();

	/**
	 * Reverse of the row map, passed to the grid visual so it can label each row band.
	 */
	private final Map<Integer, AddressBlock> m_rowToAddressBlockMap = new LinkedHashMap<>();

	/**
	 * For each network, the ordered list of blocks that become grid rows.
	 */
	private final Map<RSBAddrNetwork, List<AddressBlock>> m_networkToAddrBlockMap = new LinkedHashMap<>();

	/**
	 * Filled by createModel and read through getMasterSegmentsForSlaveInterface; createModel adds
	 * to it without clearing it.
	 */
	private final Map<RSBBaseInterface, Set<RSBAddrSegment>> m_slaveInterfaceToMasterSegmentMap = new HashMap<>();

	/**
	 * Inverse of the slave-interface map, filled in the same pass of createModel.
	 */
	private final Map<RSBAddrSegment, Set<RSBBaseInterface>> m_masterSegmentToSlaveInterfaceMap = new HashMap<>();

	/**
	 * Holds the INode created for each master segment and slave interface so getINode can find it.
	 */
	private final Map<Object , INode> m_objectToINode = new HashMap<>();

	/**
	 * Number of rows, set from the distinct base-address keys; it sizes the per-row counters and
	 * marks the last row.
	 */
	private int m_totalGridRows = 0;

	/**
	 * Master columns used plus GAP_COLS; slave interfaces go in the last column, so 5 master
	 * columns give 8 total and slaves at column 7.
	 */
	private int m_totalGridColumns = 0;

	private INode m_topMasterNode;

	private INode m_topSlaveNode;

	/**
	 * Master block to its interfaces to their segments; rebuilt on each createModel call.
	 */
	Map<RSBBlock , Map<RSBBaseInterface , Set<AGMasterSegment>>> m_masterBlocks;

	/**
	 * Slave block to its segments to the interfaces reached through each segment; rebuilt on each
	 * createModel call.
	 */
	Map<RSBBlock , Map<AGSlaveSegment , Set<RSBBaseInterface>>> m_slaveBlocks;

	private static final int GAP_COLS = 3;

	/**
	 * Used both as the layout's node distance and as the gap between slave interface nodes sharing
	 * a row.
	 */
	private static final int NODE_TO_NODE_DISTANCE = 10;

	/**
	 * Creates an empty graph and attaches it to the component; nodes are added only later by
	 * createNodes.
	 */
	public AddressMapGraph(AddressMapGraphComponent graphComponent)
	{
		m_graphComponent = graphComponent;

		// create the graph
		m_masterGraph = new HDefaultGraph();

		m_graphComponent.setHGraph(m_masterGraph);
	}

	public HDefaultGraph getGraph()
	{
		return m_masterGraph;
	}

	/**
	 * Orders blocks by numeric base address; since buildAddressBlocks feeds this into a TreeSet,
	 * two blocks that compare equal keep only the first one added.
	 */
	private Comparator<AddressBlock> getComparator(boolean asc)
	{
		if (asc)
		{
			return new Comparator<AddressBlock>()
			{
				@Override
				public int compare(AddressBlock o1 , AddressBlock o2)
				{
					return o1.getBaseAddressIntValue().compareTo(o2.getBaseAddressIntValue());
				}
			};
		}
		return new Comparator<AddressBlock>()
		{
			@Override
			public int compare(AddressBlock o1 , AddressBlock o2)
			{
				return o2.getBaseAddressIntValue().compareTo(o1.getBaseAddressIntValue());
			}
		};
	}

	/**
	 * Groups blocks by their base-address string so blocks that start at the same address can be
	 * merged; a null block is ignored.
	 */
	private void addToAddressBlockMap(Map<String, Set<AddressBlock>> addressBlockMap , AddressBlock addressBlock)
	{
		if (addressBlock != null)
		{
			String key = addressBlock.getBaseAddress();

			if (addressBlockMap.containsKey(key))
			{
				addressBlockMap.get(key).add(addressBlock);
			}
			else
			{
				Set<AddressBlock> set = new HashSet<>();
				set.add(addressBlock);
				addressBlockMap.put(key , set);
			}
		}
	}

	/**
	 * Does the arithmetic in RSBAddrVal rather than on the string, so a high address of 0x0FFF
	 * gives the next base 0x1000 in pretty hex form; null gives an empty string.
	 */
	private String addOneToHex(String hex)
	{
		if (hex != null)
		{
			RSBAddrVal hexVal = new RSBAddrVal(hex);
			RSBAddrVal oneVal = new RSBAddrVal("0x1");
			RSBAddrVal res = hexVal.sum(oneVal);
			return res.getPrettyHexStringValue();
		}

		return "";
	}

	/**
	 * Merges blocks sharing one base: after sorting by range, the parent spans the shared base to
	 * the high address of the largest block, and each child covers one address past the previous
	 * block's high up to the next block's high. For blocks 0x1000..0x10FF and 0x1000..0x13FF the
	 * parent is 0x1000..0x13FF with one child 0x1100..0x13FF.
	 */
	private AddressBlock getAddressBlocksForCommonBaseAddress(Set<AddressBlock> set)
	{
		if (set != null)
		{
			ArrayList<AddressBlock> list = new ArrayList<>(set);
			list.sort(new Comparator<AddressBlock>()
			{
				@Override
				public int compare(AddressBlock o1 , AddressBlock o2)
				{
					return new RSBAddrVal(o1.getRange()).getBigIntegerValue().compareTo(new RSBAddrVal(o2.getRange()).getBigIntegerValue());
				}
			});

			// The only caller passes sets with more than one element, so index 0 and the last
			// index both hold a block.
			String firstBase = list.get(0).getBaseAddress();
			String lastHigh = list.get(list.size() - 1).getHighAddress();
			String blockRange = RSBUtils.getRange(lastHigh , firstBase).getScaledIntStringValue();
			AddressBlock addressBlock = new AddressBlock(firstBase , blockRange , lastHigh);

			for (int i = 1; i < list.size(); i++)
			{
				String baseAddr = addOneToHex(list.get(i - 1).getHighAddress());
				String highAddr = list.get(i).getHighAddress();
				String range = RSBUtils.getRange(highAddr , baseAddr).getScaledIntStringValue();
				addressBlock.addChildren(new AddressBlock(baseAddr , range , highAddr));
			}

			return addressBlock;
		}

		return null;
	}

	/**
	 * Builds the row list for a network from its valid paths: blocks are grouped by base, groups
	 * sharing a base are merged, the results are ordered by base address, and consecutive pairs
	 * are checked for an in-between block.
	 */
	private void buildAddressBlocks(RSBAddrNetwork network , boolean asc)
	{
		Map<String, Set<AddressBlock>> addressBlockMap = new HashMap<>();

		for (RSBAddrPath addrPath : network.getNetworkPaths())
		{
			if (isValidPath(addrPath))
			{
				// The flag is the inverse of hasRemappedBridge, the same choice getRow makes, so a
				// path's row lookup finds the base recorded here.
				addToAddressBlockMap(addressBlockMap , RSBUtils.getValidAddressBlock(addrPath , !addrPath.hasRemappedBridge()));
			}
		}

		TreeSet<AddressBlock> addressBlocks = new TreeSet<>(getComparator(asc));

		// Start processing the collected address blocks
		// Merge the ones with common base address

		for (Map.Entry<String, Set<AddressBlock>> entry : addressBlockMap.entrySet())
		{
			Set<AddressBlock> value = entry.getValue();
			if (value != null)
			{
				if (value.size() > 1)
				{
					addressBlocks.add(getAddressBlocksForCommonBaseAddress(value));
				}
				else
				{
					addressBlocks.add(value.iterator().next());
				}
			}
		}

		// With no blocks the network gets no entry in m_networkToAddrBlockMap, and nothing is
		// stored for it.
		if (addressBlocks.isEmpty())
		{
			HSystem.log("No Address Blocks Available for network [" + network.getName() + "]");
			return;
		}

		List<AddressBlock> assignedAddressBlocks = new ArrayList<>(addressBlocks);

		List<AddressBlock> allAddressBlocks = new ArrayList<>();
		allAddressBlocks.add(assignedAddressBlocks.get(0));

		// Walks neighbouring pairs; when an in-between block is returned it is joined to the
		// previous entry if that entry is unassigned, otherwise added on its own, and the current
		// block always follows.
		for (int i = 1; i < assignedAddressBlocks.size(); i++)
		{
			AddressBlock unAssignedAddressBlock = getUnAssignedAddressBlock(assignedAddressBlocks.get(i - 1) , assignedAddressBlocks.get(i));

			if (unAssignedAddressBlock != null)
			{
				AddressBlock prevAddrBlock = allAddressBlocks.get(i - 1);
				if (!prevAddrBlock.isAssigned())
				{
					allAddressBlocks.add(merge(prevAddrBlock , unAssignedAddressBlock));
				}
				else
				{
					allAddressBlocks.add(unAssignedAddressBlock);
				}
			}

			allAddressBlocks.add(assignedAddressBlocks.get(i));
		}

		// In descending mode the combined list, including any added blocks, is sorted again by
		// base so rows run from high to low.
		if (!asc)
		{
			allAddressBlocks.sort(getComparator(false));
		}

		m_networkToAddrBlockMap.put(network , allAddressBlocks);
	}

	/**
	 * Spans from the earlier block's base to the later block's high address.
	 */
	private AddressBlock merge(AddressBlock prev , AddressBlock curr)
	{
		String baseAddress = prev.getBaseAddress();
		String highAddress = curr.getHighAddress();
		String range = RSBUtils.getRange(highAddress , baseAddress).getScaledIntStringValue();

		return new AddressBlock(baseAddress , range , highAddress);
	}

	private AddressBlock getUnAssignedAddressBlock(AddressBlock prev , AddressBlock curr)
	{
		String currBaseAddr = curr.getBaseAddress();
		String prevHighAddr = prev.getHighAddress();

		RSBAddrVal prevHighVal = new RSBAddrVal(prevHighAddr);

		// Continues only when the current base lies above the previous high, for example a
		// previous high of 0x1FFF and a current base of 0x3000.
		if (!isValidOperation(currBaseAddr , prevHighAddr))
		{
			return null;
		}

		RSBAddrVal range = RSBUtils.getRange(currBaseAddr , prevHighAddr);
		// The candidate starts one past the previous high, 0x2000 in that example, and is flagged
		// unassigned so callers can tell it from blocks taken from paths.
		RSBAddrVal nextBaseAddr = prevHighVal.sum(new RSBAddrVal("0x1"));
		RSBAddrVal nextHighAddr = nextBaseAddr.sum(range);

		AddressBlock addressBlock = new AddressBlock(nextBaseAddr.getPrettyHexStringValue() , range.getScaledIntStringValue() ,
				nextHighAddr.getPrettyHexStringValue());
		addressBlock.setAssigned(false);

		return null;
	}

	/**
	 * True only when both strings are valid and the first parses to a larger number; if the first
	 * does not parse, requireNonNull throws NullPointerException.
	 */
	private boolean isValidOperation(String hex1 , String hex2)
	{
		if (Strings.isValid(hex1 , hex2))
		{
			return Objects.requireNonNull(RSBUtils.prettyHexToBigInt(hex1)).compareTo(RSBUtils.prettyHexToBigInt(hex2)) > 0;
		}

		return false;
	}

	/**
	 * Numbers the network's blocks from 0 in list order; if two blocks share a pretty base, the
	 * later row overwrites the earlier key, so m_totalGridRows counts distinct bases.
	 */
	private void populateAddressBlockToRowMap(RSBAddrNetwork network)
	{
		List<AddressBlock> addressBlockList = m_networkToAddrBlockMap.get(network);
		int row = 0;

		for (AddressBlock addressBlock : addressBlockList)
		{
			m_addrBlockToRowMap.put(RSBUtils.getPrettyHexString(addressBlock.getBaseAddress()) , row);
			m_rowToAddressBlockMap.put(row , addressBlock);
			row++;
		}

		m_totalGridRows = m_addrBlockToRowMap.keySet().size();
	}

	/**
	 * Walks the same valid paths as buildAddressBlocks and files each path under its master block
	 * and interface and under its slave block and segment, creating nested maps and sets on first
	 * use.
	 */
	private void createModel(RSBAddrNetwork network)
	{
		m_masterBlocks = new HashMap<>();
		m_slaveBlocks = new HashMap<>();

		for (RSBAddrPath addrPath : network.getNetworkPaths())
		{
			if (isValidPath(addrPath))
			{
				// MASTER BLOCKS ->
				RSBBlock masterBlock = addrPath.getMasterReposBlk();
				RSBBaseInterface masterInterface = addrPath.getMasterInterface();
				AGMasterSegment masterSegment = new AGMasterSegment(addrPath);

				if (m_masterBlocks.containsKey(masterBlock))
				{
					Map<RSBBaseInterface, Set<AGMasterSegment>> intfToSegmentMap = m_masterBlocks.get(masterBlock);
					if (intfToSegmentMap.containsKey(masterInterface))
					{
						intfToSegmentMap.get(masterInterface).add(masterSegment);
					}
					else
					{
						Set<AGMasterSegment> masterSegmentSet = new HashSet<>();
						masterSegmentSet.add(masterSegment);
						intfToSegmentMap.put(masterInterface, masterSegmentSet );
					}
				}
				else
				{
					Map<RSBBaseInterface, Set<AGMasterSegment>> intfToSegmentMap = new HashMap<>();
					Set<AGMasterSegment> masterSegmentSet = new HashSet<>();
					masterSegmentSet.add(masterSegment);
					intfToSegmentMap.put(masterInterface, masterSegmentSet);
					m_masterBlocks.put(masterBlock , intfToSegmentMap);
				}

				// SLAVE BLOCKS ->

				RSBBlock slaveBlock = addrPath.getSlaveReposBlk();
				RSBBaseInterface slaveInterface = addrPath.getSlaveInterface();
				// Paths whose AGSlaveSegment keys compare equal share one entry, and their slave
				// interfaces gather into that entry's set.
				AGSlaveSegment slaveSegment = new AGSlaveSegment(addrPath);

				if (m_slaveBlocks.containsKey(slaveBlock))
				{
					Map<AGSlaveSegment, Set<RSBBaseInterface>> segmentToIntfMap = m_slaveBlocks.get(slaveBlock);
					if (segmentToIntfMap.containsKey(slaveSegment))
					{
						segmentToIntfMap.get(slaveSegment).add(slaveInterface);
					}
					else
					{
						Set<RSBBaseInterface> slaveInterfaceSet = new HashSet<>();
						slaveInterfaceSet.add(slaveInterface);
						segmentToIntfMap.put(slaveSegment , slaveInterfaceSet);
					}
				}
				else
				{
					Map<AGSlaveSegment, Set<RSBBaseInterface>> segmentToIntfMap = new HashMap<>();
					Set<RSBBaseInterface> slaveInterfaceSet = new HashSet<>();
					slaveInterfaceSet.add(slaveInterface);
					segmentToIntfMap.put(slaveSegment, slaveInterfaceSet);
					m_slaveBlocks.put(slaveBlock, segmentToIntfMap);
				}

				if (m_slaveInterfaceToMasterSegmentMap.containsKey(slaveInterface))
				{
					m_slaveInterfaceToMasterSegmentMap.get(slaveInterface).add(masterSegment.getMasterSegment());
				}
				else
				{
					Set<RSBAddrSegment> set = new HashSet<>();
					set.add(masterSegment.getMasterSegment());
					m_slaveInterfaceToMasterSegmentMap.put(slaveInterface , set);
				}

				if (m_masterSegmentToSlaveInterfaceMap.containsKey(masterSegment.getMasterSegment()))
				{
					m_masterSegmentToSlaveInterfaceMap.get(masterSegment.getMasterSegment()).add(slaveInterface);
				}
				else
				{
					Set<RSBBaseInterface> set = new HashSet<>();
					set.add(slaveInterface);
					m_masterSegmentToSlaveInterfaceMap.put(masterSegment.getMasterSegment() , set);
				}
			}
		}
	}

	/**
	 * Returns null for an interface that no valid path reached.
	 */
	public Set<RSBAddrSegment> getMasterSegmentsForSlaveInterface(RSBBaseInterface slaveInterface)
	{
		return m_slaveInterfaceToMasterSegmentMap.get(slaveInterface);
	}

	/**
	 * Returns null for a segment that no valid path used.
	 */
	public Set<RSBBaseInterface> getSlaveInterfaceForMasterSegment(RSBAddrSegment masterSegment)
	{
		return m_masterSegmentToSlaveInterfaceMap.get(masterSegment);
	}

	/**
	 * Gives each master interface its own column and leaves one empty column after each block. A
	 * block with two interfaces uses columns 0 and 1, skips 2, and the next block starts at 3.
	 */
	public void createMasterGraphNodes()
	{
		HDefaultGraph graph = getGraph();

		int col = 0;

		List<INode> blockNodes = new ArrayList<>();

		for (Map.Entry<RSBBlock, Map<RSBBaseInterface, Set<AGMasterSegment>>> entry : m_masterBlocks.entrySet())
		{
			RSBBlock masterBlock = entry.getKey();
			MasterBlockNode masterBlockNode = new MasterBlockNode(masterBlock);

			Map<RSBBaseInterface, Set<AGMasterSegment>> intfToSegmentMap = entry.getValue();

			for (Map.Entry<RSBBaseInterface, Set<AGMasterSegment>> entry1 : intfToSegmentMap.entrySet())
			{
				boolean firstRow = false;
				boolean lastRow = false;

				RSBBaseInterface masterInterface = entry1.getKey();
				MasterInterfaceNode masterInterfaceNode = new MasterInterfaceNode(masterInterface);

				for (AGMasterSegment masterSegment : entry1.getValue())
				{
					MasterSegmentNode masterSegmentNode = new MasterSegmentNode(masterSegment.getMasterSegment() , masterSegment.getAddressPath());
					int row = getRow(masterSegment.getAddressPath());

					// A segment with no row gets no node and does not count toward the first- or
					// last-row flags.
					if (row == -1)
					{
						continue;
					}

					// Tracks whether the interface reaches the top and bottom rows; with a single
					// row only the first flag can be set, so a pad node is still added at row 0.
					if (row == 0)
					{
						firstRow = true;
					}
					else if (row == m_totalGridRows - 1)
					{
						lastRow = true;
					}

					masterSegmentNode.setNodeGridData(new NodeGridData(row , col));

					INode mNode = graph.createNode(masterSegmentNode);
					m_objectToINode.put(masterSegment.getMasterSegment() , mNode);
					masterInterfaceNode.addChild(masterSegmentNode);
				}

				// Pads the interface column with empty segment nodes so every column spans the
				// first through the last row.
				addEmptyNodeToFirstAndLastRow(masterInterfaceNode , firstRow , lastRow , col);

				// Create the Master Interface Node - For now a GraphNode APPEARS TWICE. Seems Acceptable
				graph.createNode(masterInterfaceNode);

				masterBlockNode.addChild(masterInterfaceNode);

				col++;

				masterBlockNode.addChild(masterInterfaceNode);
			}

			col++;

			INode node = graph.createNode(masterBlockNode);
			blockNodes.add(node);
		}

		m_totalGridColumns = col + GAP_COLS;  // Gap Of Columns After Master Nodes

		// Puts all master block nodes under one group styled as "Masters".
		m_topMasterNode = graph.groupNodes(blockNodes);
		graph.setStyle(m_topMasterNode, new TopLevelGroupNodeStyle("Masters", false));
	}

	/**
	 * Places every slave interface in the last grid column and counts interfaces per row in max[].
	 * Each row's nodes share a width of 120 times the fullest row's count, minus the gaps between
	 * them.
	 */
	public void createSlaveGraphNodes()
	{
		int col = m_totalGridColumns - 1;

		HDefaultGraph graph = getGraph();

		List<INode> slaveSegmentNodes = new ArrayList<>();

		Map<Integer, Set<SlaveSegmentNode>> map = new HashMap<>();
		int[] max = new int[m_totalGridRows];
		int maxInARow = 0;

		for (Map.Entry<RSBBlock, Map<AGSlaveSegment, Set<RSBBaseInterface>>> entry : m_slaveBlocks.entrySet())
		{
			RSBBlock slaveBlock = entry.getKey();

			Map<AGSlaveSegment, Set<RSBBaseInterface>> slaveSegmentToIntfMap = m_slaveBlocks.get(slaveBlock);

			for (Map.Entry<AGSlaveSegment, Set<RSBBaseInterface>> entry1 : slaveSegmentToIntfMap.entrySet())
			{
				AGSlaveSegment slaveSegment = entry1.getKey();

				SlaveSegmentNode slaveSegmentNode = new SlaveSegmentNode(slaveSegment.getSlaveSegment(), slaveSegment.getSlaveBlock());

				Set<RSBBaseInterface> interfaceSet = entry1.getValue();

				int row = getRow(slaveSegment.getAddressPath());

				if (row == -1)
				{
					continue;
				}

				for (RSBBaseInterface slaveInterface : interfaceSet)
				{
					SlaveInterfaceNode slaveInterfaceNode = new SlaveInterfaceNode(slaveInterface);
					slaveInterfaceNode.addMasterSegment(slaveSegment.getMasterSegment());
					slaveInterfaceNode.setNodeGridData(new NodeGridData(row, col));

					// Add to SLAVE SEGMENT NODE
					slaveSegmentNode.addChild(slaveInterfaceNode);
					max[row]++;
				}

				// max[row] is cumulative over all segments in a row, so this tracks the fullest
				// row seen so far.
				maxInARow = Math.max(maxInARow , max[row]);

				if (map.containsKey(row))
				{
					map.get(row).add(slaveSegmentNode);
				}
				else
				{
					Set<SlaveSegmentNode> set = new HashSet<>();
					set.add(slaveSegmentNode);
					map.put(row , set);
				}
			}
		}

		// With a fullest row of 3 this is 360; a row of 2 gets spacing 10 and width 175 each, a
		// row of 3 gets spacing 20 and about 113.3 each.
		int width = maxInARow * 120;

		for (Map.Entry<Integer , Set<SlaveSegmentNode>> rowEntry : map.entrySet())
		{
			int rowCount = max[rowEntry.getKey()];

			int spacing = NODE_TO_NODE_DISTANCE * (rowCount - 1);

			for (SlaveSegmentNode slaveSegmentNode : rowEntry.getValue())
			{
				// Creates the interface nodes in name order, so the nodes sharing a row are added
				// in that order.
				List<HYNode> list = getSortedList(slaveSegmentNode);

				for (HYNode node : list)
				{
					if (node instanceof SlaveInterfaceNode slaveInterfaceNode)
					{
						slaveInterfaceNode.setWidth(((double) (width - spacing)) / rowCount);

						// This appears twice being recreated.
						INode interfaceINode = graph.createNode(slaveInterfaceNode);
						m_objectToINode.put(slaveInterfaceNode.getSlaveInterface() , interfaceINode);
					}
				}

				// The segment node is created after its interface children.
				slaveSegmentNodes.add(graph.createNode(slaveSegmentNode));
			}
		}

		m_topSlaveNode = getGraph().groupNodes(slaveSegmentNodes);
		getGraph().setStyle(m_topSlaveNode, new TopLevelGroupNodeStyle("Slaves", false));
	}

	/**
	 * Sorts the list returned by getChildren by interface name and returns that same list.
	 */
	private static List<HYNode> getSortedList(SlaveSegmentNode slaveSegmentNode)
	{
		List<HYNode> list = slaveSegmentNode.getChildren();
		list.sort(new Comparator<HYNode>()
		{
			@Override
			public int compare(HYNode o1, HYNode o2)
			{
				if (o1 instanceof SlaveInterfaceNode && o2 instanceof SlaveInterfaceNode)
				{
					return ((SlaveInterfaceNode)o1).getName().compareTo(((SlaveInterfaceNode)o2).getName());
				}

				return -1;
			}
		});

		return list;
	}

	/**
	 * Adds empty master segment nodes at row 0 and/or the last row in the interface's column, and
	 * adds each one to the graph as well as to the interface.
	 */
	private void addEmptyNodeToFirstAndLastRow(MasterInterfaceNode masterInterfaceNode , boolean first , boolean last , int col)
	{
		// IF NO SEGMENT IS IN THE FIRST ROW
		if (!first)
		{
			// ADD A DUMMY NODE TO PAD THE MAPPING
			MasterSegmentNode masterSegmentNode = new MasterSegmentNode();
			masterSegmentNode.setNodeGridData(new NodeGridData(0 , col));
			getGraph().createNode(masterSegmentNode);
			masterInterfaceNode.addChild(masterSegmentNode);
		}

		if (!last)
		{
			// ADD A DUMMY NODE TO PAD THE MAPPING
			MasterSegmentNode masterSegmentNode = new MasterSegmentNode();
			masterSegmentNode.setNodeGridData(new NodeGridData(m_totalGridRows - 1 , col));
			getGraph().createNode(masterSegmentNode);
			masterInterfaceNode.addChild(masterSegmentNode);
		}
	}

	/**
	 * Master Segment -> Row -> Base Address
	 * Master Interface -> Column -> 1 Column
	 * Master Block -> Column -> 1 Column
	 */
	public void createNodes(RSBAddrNetwork network , boolean asc)
	{
		// BUILD THE ADDRESS BLOCKS FOR THE GRID ROWS
		buildAddressBlocks(network , asc);

		// Stops before any nodes are made when no network built so far produced address blocks.
		if (m_networkToAddrBlockMap.isEmpty())
		{
			return;
		}

		// POPULATE ROW INFORMATION
		populateAddressBlockToRowMap(network);

		// DECORATE THE MODEL OBJECT
		createModel(network);

		// CREATE MASTER TREE NODES
		createMasterGraphNodes();

		// CREATE SLAVE TREE NODES
		createSlaveGraphNodes();

		// GROUP MASTERS AND SLAVES UNDER THE NETWORK NODE
		createTopLevelNodes(network);

		// Runs last because the grid totals and all nodes must exist first.
		applyLayout(asc);
	}

	/**
	 * Groups the Masters and Slaves groups under one node labelled with the network name.
	 */
	private void createTopLevelNodes(RSBAddrNetwork network)
	{
		INode node = getGraph().groupNodes(m_topMasterNode , m_topSlaveNode);
		getGraph().setStyle(node , new TopLevelGroupNodeStyle(network.getName() , true));
	}

	/**
	 * Finds a path's row from the base address of its valid block, chosen with the same remap flag
	 * used when the rows were built. A base missing from the row map makes the Integer unboxing
	 * throw, which is logged and returns -1, as does a null block.
	 */
	private int getRow(RSBAddrPath addrPath)
	{
		try
		{
			AddressBlock addressBlock;
			if (addrPath.hasRemappedBridge())
			{
				addressBlock = RSBUtils.getValidAddressBlock(addrPath , false);
			}
			else
			{
				addressBlock = RSBUtils.getValidAddressBlock(addrPath , true);
			}

			if (addressBlock == null)
			{
				return -1;
			}

			String base = addressBlock.getBaseAddress();

			return m_addrBlockToRowMap.get(base);
		}
		catch (Exception e)
		{
			HSystem.log(e.getMessage());
		}

		return -1;
	}

	/**
	 * Adds a new grid visual to the background group; ALWAYS_DIRTY_INSTANCE has it repainted on
	 * every frame.
	 */
	private void initializePartitionGridVisualization(boolean asc)
	{
		m_partitionGridVisualCreator = new PartitionGridVisualCreator(m_totalGridRows , m_totalGridColumns , m_rowToAddressBlockMap , asc);
		m_graphComponent.getBackgroundGroup().addChild(m_partitionGridVisualCreator , ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);
	}

	/**
	 * Nodes whose tag is not an HYNode, such as the groups made by groupNodes, fall back to row 0,
	 * column 0.
	 */
	public NodeGridData getNodeGridData(INode node)
	{
		if (node.getTag() instanceof HYNode)
		{
			return ((HYNode) node.getTag()).getNodeGridData();
		}
		return new NodeGridData(0, 0);
	}

	/**
	 * Applies the hierarchic layout at once with the partition grid, then starts an animated
	 * executor with the same grid data whose finish event triggers the zoom and selection steps.
	 */
	public void applyLayout(boolean asc)
	{
		long start = System.nanoTime();

		// SHOW THE ROW PARTITIONS.
		initializePartitionGridVisualization(asc);

		// COMPUTING GRID DATA AFRESH
		PartitionGridConfigurator configurator = new PartitionGridConfigurator(m_graphComponent.getGraph() , this::getNodeGridData);
		PartitionGridData partitionGridData = configurator.createPartitionGridData(m_totalGridRows, m_totalGridColumns);

		// grid is there just for visualization to color the rows
		m_partitionGridVisualCreator.setGrid(partitionGridData.getGrid());

		HierarchicLayout layout = new HierarchicLayout();
		layout.setNodeToNodeDistance(NODE_TO_NODE_DISTANCE);
		m_graphComponent.getGraph().applyLayout(layout , partitionGridData);

		LayoutExecutor executor = getLayoutExecutor(start , layout);
		executor.setDuration(Duration.ofMillis(500));
		executor.setLayoutData(partitionGridData);
		// no viewport animation
		executor.setViewportAnimationEnabled(false);
		executor.start();
	}

	/**
	 * Runs the node morph alongside the grid visual's animation so the row bands move with the
	 * nodes.
	 */
	private LayoutExecutor getLayoutExecutor(long start , ILayoutAlgorithm layout)
	{
		LayoutExecutor executor = new LayoutExecutor(m_graphComponent , layout)
		{
			@Override
			protected IAnimation createMorphAnimation()
			{
				IAnimation graphMorphAnimation = super.createMorphAnimation();
				return IAnimation.createParallelAnimation(graphMorphAnimation , m_partitionGridVisualCreator);
			}
		};
		executor.addLayoutFinishedListener(new IEventListener<>()
		{
			@Override
			public void onEvent(Object source , LayoutEventArgs args)
			{
				applyAfterLayoutComplete(start);
				args.setHandled(true);
			}
		});
		return executor;
	}

	/**
	 * Logs timing right away but defers zoom, highlight and selection to the Swing event thread
	 * with invokeLater.
	 */
	private void applyAfterLayoutComplete(long start)
	{
		if (m_graphComponent != null)
		{
			logData(start);

			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (m_graphComponent != null)
					{
						m_graphComponent.zoomFit();
						m_graphComponent.applyHighlight();
						m_graphComponent.applySelection(true);
					}
				}
			});
		}
	}

	/**
	 * Returns null for a null object or one that has no node.
	 */
	public INode getINode(Object obj)
	{
		if (obj != null)
		{
			return m_objectToINode.get(obj);
		}

		return null;
	}

	/**
	 * Prints layout time in milliseconds and the graph's counts of nodes, labels, ports and edges,
	 * only when HSystem._ssah() returns true.
	 */
	private void logData(long start)
	{
		if (HSystem._ssah())
		{
			HSystem.out("");
			HSystem.out("Generated Graph Layout.");

			long finish = System.nanoTime();
			long timeElapsed = finish - start;
			HSystem.out("Time: " + TimeUnit.MILLISECONDS.convert(timeElapsed, TimeUnit.NANOSECONDS) + " ms");

			if (m_masterGraph != null)
			{
				int nodeCount = m_masterGraph.getNodes().size();
				int labelCount = m_masterGraph.getLabels().size();
				int portCount = m_masterGraph.getPorts().size();
				int edgeCount = m_masterGraph.getEdges().size();

				HSystem.out("[ Nodes = " + nodeCount + " ] [ Labels = " + labelCount + " ] [ Ports = " + portCount + " ] [ Edges = " + edgeCount + " ]");
			}
		}
	}

	/**
	 * A path counts only when its master and slave segments and both interfaces are non-null and
	 * the master segment is not a dummy; buildAddressBlocks and createModel both use this check,
	 * so rows and nodes come from the same paths.
	 */
	private boolean isValidPath(RSBAddrPath addrPath)
	{
		if (addrPath.getMasterSegment() != null && addrPath.getSlaveSegment() != null && addrPath.getMasterInterface() != null &&
				addrPath.getSlaveInterface() != null && !addrPath.getMasterSegment().isDummy())
		{
			return true;
		}

		return false;
	}
}
