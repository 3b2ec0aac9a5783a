/*
 * Builds the graph picture of an external master interface. The picture has a fixed 25x40
 * triangle, an address-space box drawn over it, and, when the path has a master segment, an
 * assignment strip colored valid, excluded or error. Everything is wrapped in an invisible group
 * tagged with this object. Unlike the block variants there is no block rectangle, so the triangle
 * is the base that the other nodes are placed from. createBaseNode reads the start point itself.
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
import ui.data.systembuilder.RSBExternalInterface;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.AddrAssignmentNodeStyle;
import ui.views.systembuilder.addrpath.style.AddressSpaceNodeStyle;
import ui.views.systembuilder.addrpath.style.TriangleNodeStyle;

//
//
//	ExternalMasterInterfaceNode
//	|
//	|-> BaseNodeExtMaster
//
public class ExternalMasterInterfaceNode extends HYNode {
	
	private RSBExternalInterface m_externalInterface;
	private Point m_startPoint;
	private RSBAddrPath m_addrPath;
	private INode m_baseNode;
	
	public ExternalMasterInterfaceNode(RSBExternalInterface _externalInterface, 
																			RSBAddrPath _addrPath) {
		super();
		m_externalInterface = _externalInterface;
		m_addrPath = _addrPath;
	}
	
	@Override
	public INode createINode(HDefaultGraph _graph) {
		List<INode> nodes = new ArrayList<INode>();
		m_baseNode = createBaseNode(_graph);
		nodes.add(m_baseNode);
		nodes.addAll(createAddressSpaceNode(m_baseNode, _graph));
		INode groupNode = _graph.groupNodes(nodes);
		_graph.setStyle(groupNode, VoidNodeStyle.INSTANCE);
		groupNode.setTag(this);
		return groupNode;
	}
	
	public INode createBaseNode(HDefaultGraph _graph) {
		// Read here rather than in createINode, so createBaseNode needs no earlier setup.
		m_startPoint = GraphUtils.getNodeStartPoint(_graph);
		RectD rectD = new RectD(m_startPoint.x, m_startPoint.y, 25, 40);
		INode node = _graph.createNode(rectD);
		_graph.setStyle(node, new TriangleNodeStyle());
		_graph.addLabel(node, m_externalInterface.getName());
		ILabel addrBitsLabel = _graph.addLabel(node, 
								String.valueOf(m_externalInterface.getBifNumAddrBits()));
		// The address-bit count label is placed north of the triangle.
		_graph.setLabelLayoutParameter(addrBitsLabel, ExteriorLabelModel.NORTH);
		node.setTag(new Pair<RSBExternalInterface, Tooltip> (
						m_externalInterface, 
						new Tooltip(GraphUtils.getTooltipForInterface
											(m_externalInterface, m_addrPath))));
		return node;
	}

	public List<INode> createAddressSpaceNode(INode _baseNode, HDefaultGraph _graph) {
		List<INode> nodes = new ArrayList<INode>();
		RectD rectD = _baseNode.getLayout().toRectD();
		int x = (int)rectD.getX();
		int y = (int)rectD.getY();
		int w = (int)rectD.getWidth();
		int h = (int)rectD.getHeight();
		// The strip is 5 units tall, thinner than the 15 used for block master interfaces, to fit
		// the small 25x40 base.
		int assigmentHeight = 5;
		// Uses the left part of the triangle with 10-unit vertical insets; for a 25x40 base at
		// (0,0), w/10 is 2 and w/2 is 12, giving (2,10) with size 10x20.
		INode addrNode = _graph.createNode(new RectD(x + w/10, y + 10, w/2 - w/10, h - 20));
		_graph.setStyle(addrNode, new AddressSpaceNodeStyle());
		// The tag carries the external interface itself, and the tooltip shows the interface's own
		// range rather than a segment's.
		addrNode.setTag(new Pair<RSBExternalInterface, Tooltip> (
				m_externalInterface, new Tooltip(GraphUtils.getTooltipMessage("Address Space : ",
				getToolTipForAddressSpace()))));
		nodes.add(addrNode);
		// Add node assignment only if address path is complete
		if (m_addrPath.getMasterSegment() != null) {
			// Same x, y and width as the address-space box, forming a strip along its top.
			INode assignmentNode = _graph.createNode(
					new RectD(
							addrNode.getLayout().getX(),
							addrNode.getLayout().getY(),
							addrNode.getLayout().getWidth(),
							assigmentHeight));
			AddrAssignmentNodeStyle style = new AddrAssignmentNodeStyle();
			style.setFillColor(GraphColor.VALID_ADDR_ASSIGNMENT_COLOR);
			// The default valid tooltip, replaced below only for excluded or erroneous paths.
			Pair<RSBBaseInterface, Tooltip> pair = new Pair<RSBBaseInterface, Tooltip> (
					null, new Tooltip(GraphUtils.getTooltipMessage(
					"Assigned Address : ", getTooltipForAssignedAddrSegment())));
			// Exclusion takes precedence, and the error lookups are skipped entirely for excluded
			// paths.
			if (m_addrPath.isExcluded()) {
				style.setFillColor(GraphColor.EXCLUDED_ADDR_SPACE_COLOR);
				boolean dummy = m_addrPath.getMasterSegment().isDummy();
				if (dummy) {
					style.setShowDashedBorder(true);
				}
				String exclusionMsg = m_addrPath.getMasterSegment().getExclusionMsg();
				pair = new Pair<RSBBaseInterface, Tooltip> (
								null, new Tooltip(GraphUtils.getMessageForExclusion
								(dummy, exclusionMsg, getTooltipForAssignedAddrSegment())));
			}
			else {
				String errorMsg = GraphUtils.getErrorInComponent
											(m_externalInterface, m_addrPath);
				// The validity message is fetched only if the component error is empty; errorMsg
				// holds whichever message was found first.
				if (!StringUtils.isEmpty(errorMsg) ||
					 !StringUtils.isEmpty(errorMsg = m_addrPath.getIsMasterSegmentValid())) {
					style.setFillColor(GraphColor.ERROR_COLOR);
					pair = new Pair<RSBBaseInterface, Tooltip> (
							null, new Tooltip(GraphUtils.getErrorMessage(
									errorMsg, getTooltipForAssignedAddrSegment())));
				}
			}
			_graph.setStyle(assignmentNode, style);
			assignmentNode.setTag(pair);
			nodes.add(assignmentNode);
		}
		return nodes;
	}
	
	/**
	 * Uses the interface's base offset range; the path is only null-checked and gives no values.
	 */
	private String getToolTipForAddressSpace() {
		if (m_addrPath != null) {
			String baseAddr = m_externalInterface.getBaseOffsetRange()
					.getBaseAddr().getPrettyHexStringValue();
			String highAddr = m_externalInterface.getBaseOffsetRange()
					.getHighAddr().getPrettyHexStringValue();
			String range = m_externalInterface.getBaseOffsetRange()
					.getRange().getScaledIntStringValue();
			return baseAddr + " - " + highAddr + " [" + range + "]";
		}
		return null;
	}
	
	/**
	 * Formats the master segment's logical range at the external interface as "base - high
	 * [range]", or returns null without a path or master segment.
	 */
	private String getTooltipForAssignedAddrSegment() {
		if (m_addrPath != null) {
			if (m_addrPath.getMasterSegment() != null) {
				String baseAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_externalInterface).getBaseAddr().getPrettyHexStringValue();
				String range = m_addrPath.getMasterSegment().
						getLogOffSetRangeAt(m_externalInterface).getRange().getScaledIntStringValue();
				String highAddr = m_addrPath.getMasterSegment().
				getLogOffSetRangeAt(m_externalInterface).getHighAddr().getPrettyHexStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			}
		}
		return null;
	}

}
