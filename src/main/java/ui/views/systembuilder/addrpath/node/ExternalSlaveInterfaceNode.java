/*
 * Builds the graph element for an external slave interface: a square-styled bar labelled with the
 * interface name and its address bit count, with a small address-space node drawn on top of it.
 * Both nodes are wrapped in an invisible group tagged with this object. createINode must build the
 * bar first, because the address-space node is sized from the bar's layout. The address-space
 * node's style and tooltip depend on the master and slave segments of the address path. Its
 * tooltip shows a base-to-high range taken from the master segment if there is one, and otherwise
 * from the interface itself.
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
import ui.data.systembuilder.RSBExternalInterface;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.GraphUtils;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.AddrAssignmentNodeStyle;
import ui.views.systembuilder.addrpath.style.AddressSpaceNodeStyle;
import ui.views.systembuilder.addrpath.style.SquareNodeStyle;

public class ExternalSlaveInterfaceNode extends HYNode {

	private RSBExternalInterface m_externalInterface;
	private Point m_startPoint;
	private RSBAddrPath m_addrPath;
	private INode m_addressSpaceNode;
	private INode m_baseNode;

	public ExternalSlaveInterfaceNode(RSBExternalInterface externalInterface, RSBAddrPath addrPath) {
		m_externalInterface = externalInterface;
		this.m_addrPath = addrPath;
	}

	@Override
	public INode createINode(HDefaultGraph graph) {
		m_baseNode = createBaseNode(graph);
		// This must come after createBaseNode, because the inner node is placed from m_baseNode's
		// layout.
		m_addressSpaceNode = createAddressSpaceNode(m_baseNode, graph);
		INode node = graph.groupNodes(m_baseNode, m_addressSpaceNode);
		graph.setStyle(node, VoidNodeStyle.INSTANCE);
		node.setTag(this);
		return node;
	}

	public INode createBaseNode(HDefaultGraph graph) {
		m_startPoint = GraphUtils.getNodeStartPoint(graph);
		// The bar is a fixed 12 by 40 rectangle anchored at the start point that GraphUtils
		// supplies. The address-bits label is placed above it.
		RectD rectD = new RectD(m_startPoint.x, m_startPoint.y, 12.0d, 40.0d);
		INode node = graph.createNode(rectD);
		graph.setStyle(node, new SquareNodeStyle());
		graph.addLabel(node, m_externalInterface.getName());
		ILabel label = graph.addLabel(node, String.valueOf(m_externalInterface.getBifNumAddrBits()));
		graph.setLabelLayoutParameter(label, ExteriorLabelModel.NORTH);
		node.setTag(new Pair<RSBExternalInterface, Tooltip>(m_externalInterface, new Tooltip(GraphUtils.getTooltipForInterface(m_externalInterface, m_addrPath))));
		return node;
	}

	public INode createAddressSpaceNode(INode rootNode, HDefaultGraph graph) {
		RectD rectD = rootNode.getLayout().toRectD();
		int x = (int) rectD.getX();
		int y = (int) rectD.getY();
		int w = (int) rectD.getWidth();
		int h = (int) rectD.getHeight();
		// The node is inset by a tenth of the width on each side and ends 10 above the vertical
		// middle. Integer math on the 12x40 bar gives w/10 = 1, so the result is a 10x10 box at
		// (x+1, y+10).
		INode addrNode = graph.createNode(new RectD(x+(w/10), y+(h/2 - 10), w - (w/10) - (w/10), 10));
		// This stays false unless a slave segment exists, so a path without one is tagged [FLOAT].
		boolean fixedSegment = false;
		if (m_addrPath.getMasterSegment() != null) {
			AddrAssignmentNodeStyle style = new AddrAssignmentNodeStyle();
			style.setFillColor(GraphColor.SLAVE_SEGMENT_ADDR_ASSIGN_COLOR);
			// The assignment runs only when a slave segment exists. A slave segment without a base
			// address gets a dashed border and is reported as floating.
			if ((m_addrPath.getSlaveSegment() != null) && (!(fixedSegment = m_addrPath.getSlaveSegment().hasBaseAddress()))) {
				style.setShowDashedBorder(true);
			}
			graph.setStyle(addrNode, style);
		} else {
			graph.setStyle(addrNode, new AddressSpaceNodeStyle());
		}
		addrNode.setTag(new Pair<RSBBaseInterface, Tooltip>(null, new Tooltip(GraphUtils.getTooltipMessage("Address Space : ", getTooltipForSlaveSegment() + ((fixedSegment) ? " [FIXED]" : " [FLOAT]")))));
		return addrNode;
	}

	private String getTooltipForSlaveSegment() {
		if (m_addrPath != null) {
			if (m_addrPath.getMasterSegment() != null) {
				// With a master segment, the tooltip uses the master's logical offset range at
				// this interface rather than the interface's own base range.
				String baseAddr = m_addrPath.getMasterSegment().getLogOffSetRangeAt(m_externalInterface).getBaseAddr().getPrettyHexStringValue();
				String range = m_addrPath.getMasterSegment().getLogOffSetRangeAt(m_externalInterface).getRange().getScaledIntStringValue();
				String highAddr = m_addrPath.getMasterSegment().getLogOffSetRangeAt(m_externalInterface).getHighAddr().getPrettyHexStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			} else {
				String baseAddr = m_externalInterface.getBaseOffsetRange().getBaseAddr().getPrettyHexStringValue();
				String highAddr = m_externalInterface.getBaseOffsetRange().getHighAddr().getPrettyHexStringValue();
				String range = m_externalInterface.getBaseOffsetRange().getRange().getScaledIntStringValue();
				return baseAddr + " - " + highAddr + " [" + range + "]";
			}
		}
		return null;
	}
}
