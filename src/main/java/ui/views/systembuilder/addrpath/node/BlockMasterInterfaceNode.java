/*
 * Builds the graph picture of one block's master interface on an address path. The picture has a
 * block rectangle, a triangle for the interface placed against that block, and an address-space
 * node inside the block. When the path has a master segment it also adds an assignment strip,
 * colored to show whether the assignment is valid, excluded or in error. createINode drives the
 * build: it reads the start point first, then creates the block node, whose layout positions every
 * other node. Finally it wraps them all in an invisible group tagged with this object. Hover text
 * travels in node tags as pairs of a model object (or null) and a Tooltip.
 */
package ui.views.systembuilder.addrpath.node;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlock;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.AddrAssignmentNodeStyle;
import ui.views.systembuilder.addrpath.style.AddressSpaceNodeStyle;
import ui.views.systembuilder.addrpath.style.BlockIPStyle;
import ui.views.systembuilder.addrpath.style.TriangleNodeStyle;

//
//
//	BlockMasterInterfaceNode
//	|-> BlockNode
//	|-> MasterInterfaceNode
//	|-> AddressSpaceNode(s)
//
public class BlockMasterInterfaceNode extends HYGroupNode {
	
	private RSBBlock m_block;
	private RSBBaseInterface m_masterInterface;
	private INode m_blockNode;
	private INode m_masterInterfaceNode;
	/**
	 * Set by createINode before createBaseNode reads it, so createBaseNode must not be called
	 * before createINode.
	 */
	private Point m_startPoint;
	private RSBAddrPath m_addrPath;
	
	public BlockMasterInterfaceNode(RSBBlock _block, RSBBaseInterface _masterInterface,
																	RSBAddrPath _addrPath) {
		super();
		m_block = _block;
		m_masterInterface = _masterInterface;
		m_addrPath = _addrPath;
		this.add(_masterInterface);
	}
	
	@Override
	public INode createINode(HDefaultGraph _graph) {
		// Taken fresh from the graph on every createINode call, so each build starts where the
		// graph currently says to.
		m_startPoint = GraphUtils.getNodeStartPoint(_graph);
		
		// The block node is built first because the interface bound and the address-space
		// rectangle are both computed from its layout.
		m_blockNode = createBaseNode(_graph);
		m_masterInterfaceNode = createMasterInterfaceNode(m_blockNode, _graph);
		List<INode> nodes = new ArrayList<INode>();
		nodes.add(m_blockNode);
		nodes.add(m_masterInterfaceNode);
		nodes.addAll(createAddressSpaceNode(m_blockNode, _graph));
		INode groupNode = _graph.groupNodes(nodes);
		// The void style keeps the group itself invisible, so only its child nodes are drawn.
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
		// The block node has no hover text, so the tooltip half of its tag is null.
		node.setTag(new Pair<RSBBlock,Tooltip> (m_block, null));
		return node;
	}

	public INode createMasterInterfaceNode(INode _rootNode, HDefaultGraph _graph) {
		RectD rectD = GraphUtils.getMasterInterfaceBound(_rootNode);
		INode node = _graph.createNode(rectD);
		_graph.setStyle(node, new TriangleNodeStyle());
		_graph.addLabel(node, m_masterInterface.getName());
		// The second label holds the interface's address-bit count and is moved north, above the
		// triangle; the name label keeps the default placement.
		ILabel addrBitsLabel = _graph.addLabel(node, 
							String.valueOf(m_masterInterface.getBifNumAddrBits()));
		_graph.setLabelLayoutParameter(addrBitsLabel, ExteriorLabelModel.NORTH);
		node.setTag(new Pair<RSBBaseInterface, Tooltip> (
				m_masterInterface,
				new Tooltip(GraphUtils.getTooltipForInterface
										(m_masterInterface, m_addrPath))));
		return node;
	}

	public List<INode> createAddressSpaceNode(INode _rootNode, HDefaultGraph _graph) {
		List<INode> nodes = new ArrayList<INode>();
		RectD rectD = _rootNode.getLayout().toRectD();
		int x = (int)rectD.getX();
		int y = (int)rectD.getY();
		int w = (int)rectD.getWidth();
		int h = (int)rectD.getHeight();
		int assigmentHeight = 15;
		// Centers a half-width box in the block with a 10-unit inset at top and bottom, using
		// integer division; e.g. a 100x60 block at (0,0) gives (25,10) with size 50x40.
		INode addrNode = _graph.createNode(new RectD(x + w/4, y + 10, w/2, h - 20));
		_graph.setStyle(addrNode, new AddressSpaceNodeStyle());
		addrNode.setTag(new Pair<RSBBaseInterface, Tooltip> (
				null, new Tooltip(GraphUtils.getTooltipMessage("Address Space : ",
				GraphUtils.getToolTipForAddressSpace(m_masterInterface)))));
		nodes.add(addrNode);
		// Add node assignment only if address path is complete
		Pair<Object, Object> pair =
				new Pair<Object, Object>(null, new Tooltip(GraphUtils.getTooltipMessage(
				"Assigned Address : ", getTooltipForAssignedAddrSegment())));
		// The valid-address tooltip built above stays on the strip unless the excluded or error
		// branch below replaces it; with no master segment it is built but never attached.
		if (m_addrPath.getMasterSegment() != null) {
			// The strip covers the top 15 units of the address-space node, matching its x, y and
			// width.
			INode assignmentNode = _graph.createNode(
					new RectD(
							addrNode.getLayout().getX(),
							addrNode.getLayout().getY(),
							addrNode.getLayout().getWidth(),
							assigmentHeight));
			AddrAssignmentNodeStyle style = new AddrAssignmentNodeStyle();
			style.setFillColor(GraphColor.VALID_ADDR_ASSIGNMENT_COLOR);
			// Exclusion wins over error checks: for an excluded path no error lookup is made, and
			// the color is always the excluded one.
			if (m_addrPath.isExcluded()) {
				style.setFillColor(GraphColor.EXCLUDED_ADDR_SPACE_COLOR);
				boolean dummy = m_addrPath.getMasterSegment().isDummy();
				String exclusionMsg = m_addrPath.getMasterSegment().getExclusionMsg();
				// A dummy segment keeps the excluded fill but also gets a dashed border.
				if (dummy) {
					style.setShowDashedBorder(true);
				}
				pair = new Pair<Object, Object>(
										null,
										new Tooltip(GraphUtils.getMessageForExclusion
										(dummy, exclusionMsg, getTooltipForAssignedAddrSegment())));
			}
			else {
				String errorMsg = GraphUtils.getErrorInComponent
											(m_masterInterface, m_addrPath);
				// Short-circuit order: the path's segment-validity message is fetched only when
				// the component error is empty, and errorMsg is reassigned inside the condition,
				// so the first non-empty message is shown; isEmpty treats null and "" alike.
				if (!StringUtils.isEmpty(errorMsg) ||
					 !StringUtils.isEmpty(errorMsg = m_addrPath.getIsMasterSegmentValid())) {
					style.setFillColor(GraphColor.ERROR_COLOR);
					pair = new Pair<Object, Object>(null, new Tooltip(
							GraphUtils.getErrorMessage(errorMsg, getTooltipForAssignedAddrSegment())));
				}
			}
			_graph.setStyle(assignmentNode, style);
			assignmentNode.setTag(pair);
			nodes.add(assignmentNode);
		}
		return nodes;
	}
	
	/**
	 * Formats the master segment's logical range at this interface as "base - high [range]", and
	 * returns null when the path or its master segment is absent.
	 */
	private String getTooltipForAssignedAddrSegment() {
		if (m_addrPath != null) {
			if (m_addrPath.getMasterSegment() != null) {
				String baseAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_masterInterface).getBaseAddr().getPrettyHexStringValue();
				String range = m_addrPath.getMasterSegment().getLogOffSetRangeAt(m_masterInterface)
						.getRange().getScaledIntStringValue();
				String highAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_masterInterface).getHighAddr().getPrettyHexStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			}
		}
		return null;
	}

}
