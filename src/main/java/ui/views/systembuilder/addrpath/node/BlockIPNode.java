/*
 * Builds the address path graph entry for a bridge: a block node between a slave square and a
 * master triangle, all three grouped under a group node that paints nothing. The block node's tag
 * depends on whether the bridge remaps. Each interface node carries its interface paired with a
 * tooltip built from it and the address path. The block is placed first, at the graph's start
 * point, and the interface bounds are derived from it.
 */
package ui.views.systembuilder.addrpath.node;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;

import java.awt.Point;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlock;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.BlockIPStyle;
import ui.views.systembuilder.addrpath.style.SquareNodeStyle;
import ui.views.systembuilder.addrpath.style.TriangleNodeStyle;

/**
 * A bridge on the address path: the block that passes addresses from its slave interface (left)
 * to its master interface (right), possibly remapping them.
 *
 *   BlockIPNode
 *   |-> BlockNode
 *   |-> SlaveInterfaceNode
 *   |-> MasterInterfaceNode
 */
public class BlockIPNode extends HYGroupNode {

	/**
	 * Tooltip text carried by the block node of a remapping bridge.
	 */
	private static final String ms_remap = "Remap";

	private final RSBBlock m_block;
	private final RSBBaseInterface m_masterInterface;
	private final RSBBaseInterface m_slaveInterface;
	private final boolean m_hasRemap;
	/**
	 * Address path the interface tooltips are built for.
	 */
	private final RSBAddrPath m_addrPath;

	public BlockIPNode(RSBBlock block, RSBBaseInterface masterInterface, RSBBaseInterface slaveInterface,
			boolean hasRemap, RSBAddrPath addrPath) {
		super();
		m_block = block;
		m_masterInterface = masterInterface;
		m_slaveInterface = slaveInterface;
		m_hasRemap = hasRemap;
		m_addrPath = addrPath;
	}

	public RSBBlock getBlock() {
		return m_block;
	}

	public RSBBaseInterface getMasterInterface() {
		return m_masterInterface;
	}

	public RSBBaseInterface getSlaveInterface() {
		return m_slaveInterface;
	}

	/** Whether the bridge remaps the addresses that pass it. */
	public boolean hasRemap() {
		return m_hasRemap;
	}

	@Override
	public INode createINode(HDefaultGraph graph) {
		// The interfaces are positioned from the block node's bounds, so the block must be created
		// first.
		Point start = GraphUtils.getNodeStartPoint(graph);
		INode blockNode = graph.createNode(new RectD(start.x, start.y, GraphUtils.getBlockWidth(), GraphUtils.getBlockHeight()));
		BlockIPStyle blockStyle = new BlockIPStyle();
		blockStyle.setShowBridge(true);
		blockStyle.setShowReMap(m_hasRemap);
		graph.setStyle(blockNode, blockStyle);
		// A null block still gets a label, an empty one.
		graph.addLabel(blockNode, m_block != null ? m_block.getName() : "");
		// A remapping bridge opens the remap popup; any other shows the block.
		if (m_hasRemap) {
			// The tag is a pair of this bridge and its tooltip; otherwise it is the block itself,
			// which may be null.
			blockNode.setTag(new Pair<BlockIPNode, Tooltip>(this, new Tooltip(ms_remap)));
		} else {
			blockNode.setTag(m_block);
		}

		// The last argument picks the triangle for the master and the square for the slave.
		INode slaveNode = createInterfaceNode(graph, GraphUtils.getSlaveInterfaceBound(blockNode), m_slaveInterface, false);
		INode masterNode = createInterfaceNode(graph, GraphUtils.getMasterInterfaceBound(blockNode), m_masterInterface, true);

		// The group node is what createINode returns; it paints nothing itself and its tag is this
		// bridge.
		INode groupNode = graph.groupNodes(new INode[]{blockNode, slaveNode, masterNode});
		graph.setStyle(groupNode, VoidNodeStyle.INSTANCE);
		groupNode.setTag(this);
		return groupNode;
	}

	/**
	 * The square (slave) or triangle (master) of an interface, labelled with its name and its
	 * number of address bits.
	 */
	private INode createInterfaceNode(HDefaultGraph graph, RectD bounds, RSBBaseInterface bif, boolean isMaster) {
		INode node = graph.createNode(bounds);
		graph.setStyle(node, isMaster ? new TriangleNodeStyle() : new SquareNodeStyle());
		// A null interface still gets its shape node, but no labels and no tag.
		if (bif != null) {
			graph.addLabel(node, bif.getName());
			ILabel addrBitsLabel = graph.addLabel(node, String.valueOf(bif.getBifNumAddrBits()));
			// The address-bit count goes outside the node, above it, so it stays clear of the name
			// label.
			graph.setLabelLayoutParameter(addrBitsLabel, ExteriorLabelModel.NORTH);
			node.setTag(new Pair<RSBBaseInterface, Tooltip>(bif, new Tooltip(GraphUtils.getTooltipForInterface(bif, m_addrPath))));
		}
		return node;
	}
}
