/*
 * Builds the graph picture of one block's slave interface as exactly three nodes: the block
 * rectangle, a square for the interface placed against it, and a thin address-space bar inside the
 * block. The three nodes are wrapped in an invisible group tagged with this object. createINode
 * reads the start point before building the block, and the other two nodes are positioned from the
 * block's layout. The bar's fill is fixed; only its border and its tooltip change with the path's
 * segments. The tooltip's range comes from the master segment when one exists, otherwise from the
 * interface's own base offset range.
 */
package ui.views.systembuilder.addrpath.node;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;

import java.awt.Point;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.AddrAssignmentNodeStyle;
import ui.views.systembuilder.addrpath.style.BlockIPStyle;
import ui.views.systembuilder.addrpath.style.SquareNodeStyle;

public class BlockSlaveInterfaceNode extends HYGroupNode {
	
	private RSBBlock m_block;
	private RSBBlockInterface m_slaveInterface;
	private INode m_blockNode;
	private INode m_slaveInterfaceNode;
	private INode m_addressSpaceNode;
	private Point m_startPoint;
	private RSBAddrPath m_addrPath;
	
	//
	//
	//	BlockSlaveInterfaceNode
	//	|-> BlockNode
	//	|-> SlaveInterfaceNode
	//	|-> AddressSpaceNode
	//
	public BlockSlaveInterfaceNode(RSBBlock _block, RSBBlockInterface _slaveInterface,
																				RSBAddrPath _addrPath) {
		super();
		m_block = _block;
		m_slaveInterface = _slaveInterface;
		m_addrPath = _addrPath;
	}
	
	@Override
	public INode createINode(HDefaultGraph _graph) {
		// Must run before createBaseNode, which reads m_startPoint.
		m_startPoint = GraphUtils.getNodeStartPoint(_graph);
		
		m_blockNode = createBaseNode(_graph);
		m_slaveInterfaceNode = createSlaveInterfaceNode(m_blockNode, _graph);
		m_addressSpaceNode = createAddressSpaceNode(m_blockNode, _graph);

		INode groupNode = _graph.groupNodes(
				new INode[]{m_blockNode, m_slaveInterfaceNode, m_addressSpaceNode});
		_graph.setStyle(groupNode, VoidNodeStyle.INSTANCE);
		groupNode.setTag(this);
		return groupNode;
	}
	
	public INode createBaseNode(HDefaultGraph _graph) {
		RectD rectD = new RectD(m_startPoint.x, m_startPoint.y, 
						GraphUtils.getBlockWidth(), GraphUtils.getBlockHeight());
		INode node = _graph.createNode(rectD);
		_graph.setStyle(node, new BlockIPStyle());
		_graph.addLabel(node, m_block.getName());
		// Unlike the master-interface variant, the block node's tag is the block itself, not a
		// Pair.
		node.setTag(m_block);
		return node;
	}

	public INode createSlaveInterfaceNode(INode _rootNode, HDefaultGraph _graph) {
		RectD rectD = GraphUtils.getSlaveInterfaceBound(_rootNode);
		INode node = _graph.createNode(rectD);
		_graph.setStyle(node, new SquareNodeStyle());
		_graph.addLabel(node, m_slaveInterface.getName());
		ILabel addrBitsLabel = _graph.addLabel(node, 
						String.valueOf(m_slaveInterface.getBifNumAddrBits()));
		// The address-bit count label sits north of the square, apart from the name label.
		_graph.setLabelLayoutParameter(addrBitsLabel, ExteriorLabelModel.NORTH);
		node.setTag(new Pair<RSBBlockInterface, Tooltip> (
				m_slaveInterface,
				new Tooltip(GraphUtils.getTooltipForInterface
										(m_slaveInterface, m_addrPath))));
		return node;
	}

	public INode createAddressSpaceNode(INode _rootNode, HDefaultGraph _graph) {
		RectD rectD = _rootNode.getLayout().toRectD();
		int x = (int)rectD.getX();
		int y = (int)rectD.getY();
		int w = (int)rectD.getWidth();
		int h = (int)rectD.getHeight();
		// A 20-unit-tall bar, vertically centered, with a 10% inset on each side; e.g. a 100x60
		// block at (0,0) gives (10,20) with size 80x20.
		INode addrNode = _graph.createNode(
								new RectD(x + w/10, y + h/2 - 10, w - w/10 - w/10, 20));
		AddrAssignmentNodeStyle style = new AddrAssignmentNodeStyle();
		// This fill is used in every case; only the dashed border below differs.
		style.setFillColor(GraphColor.SLAVE_SEGMENT_ADDR_ASSIGN_COLOR);
		// Stays false unless both a master and a slave segment exist and the slave segment has a
		// base address, so the tooltip reads FLOAT whenever either segment is missing.
		boolean fixedSegment = false;
		if (m_addrPath.getMasterSegment() != null) {
			if (m_addrPath.getSlaveSegment() != null) {
				// The assignment inside the test records whether the slave segment has a base
				// address; without one the bar gets a dashed border.
				if (!(fixedSegment = m_addrPath.getSlaveSegment().hasBaseAddress())) {
					style.setShowDashedBorder(true);
				}
			}
			_graph.setStyle(addrNode, style);
		}
		else {
			_graph.setStyle(addrNode, style);
		}
		addrNode.setTag(new Pair<RSBBlock, Tooltip> (
				null, new Tooltip(GraphUtils.getTooltipMessage("Address Space : ",
					getTooltipForSlaveSegment() + (fixedSegment ? " [FIXED]" : " [FLOAT]")))));
		return addrNode;
	}
	
	/**
	 * With a master segment, the range is that segment's logical range at this slave interface.
	 * Without one, it falls back to the interface's own base offset range. It returns null only
	 * when there is no path.
	 */
	private String getTooltipForSlaveSegment() {
		if (m_addrPath != null) {
			if (m_addrPath.getMasterSegment() != null) {
				String baseAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_slaveInterface).getBaseAddr().getPrettyHexStringValue();
				String range = m_addrPath.getMasterSegment().getLogOffSetRangeAt(m_slaveInterface)
						.getRange().getScaledIntStringValue();
				String highAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_slaveInterface).getHighAddr().getPrettyHexStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			}
			else {
				String baseAddr = m_slaveInterface.getBaseOffsetRange()
						.getBaseAddr().getPrettyHexStringValue();
				String highAddr = m_slaveInterface.getBaseOffsetRange()
						.getHighAddr().getPrettyHexStringValue();
				String range = m_slaveInterface.getBaseOffsetRange()
						.getRange().getScaledIntStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			}
		}
		return null;
	}

}
