/*
 * Wraps a master interface as a yFiles group node in the address map graph. The constructor
 * captures the interface and its name and registers the interface with the HYGroupNode base.
 * createINode then creates the group node, links it both ways through setIObject and the node tag,
 * and styles it with an InterfaceGroupNodeStyle given that name.
 */
package ui.views.systembuilder.addrMap.node;

import com.yworks.yfiles.graph.INode;

import java.awt.Color;

import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrMap.style.InterfaceGroupNodeStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Custom node of type {@link HYGroupNode} holding the details of Master Interface
 *
 */
public class MasterInterfaceNode extends HYGroupNode{

	private String m_name;
	private Color m_nodeColor;
	private Color m_borderColor;
	private RSBBaseInterface m_masterInterface;

	public MasterInterfaceNode(final RSBBaseInterface masterInterface) {
		m_masterInterface = masterInterface;
		m_borderColor = GraphColor.CELL_BORDER_COLOR;
		m_nodeColor = GraphColor.HIERARCHY_COLLAPSED_FILL_COLOR;
		m_name = masterInterface.getFullName();
		add(masterInterface);
	}
	
	/**
	 * Storing this object as the tag lets code that holds only the INode get back to this wrapper
	 * and its interface.
	 */
	@Override
	public INode createINode(HDefaultGraph graph) {
		INode node = graph.createGroupNode();
		setIObject(node);
		node.setTag(this);
		setStyle(graph, node);
		return node;
	}

	//Custom Group Node Style
	public void setStyle(HDefaultGraph graph, INode node) {
		graph.setStyle(node, new InterfaceGroupNodeStyle(m_name));
	}
	
	public String getName() {
		return m_name;
	}

	public RSBBaseInterface getMasterInterface() {
		return m_masterInterface;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Builds an HTML snippet of four bold-labelled lines read from the interface's base offset
	 * range at call time, so unlike getName it reflects later changes to the interface.
	 */
	@Override
	public String getTooltipMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>").append("Name : ").append("</b>").append(m_masterInterface.getFullName()).append("<br>");
		sb.append("<b>").append("Base Address : ").append("</b>").append(m_masterInterface.getBaseOffsetRange().getBaseAddr().getPrettyHexStringValue()).append("<br>");
		sb.append("<b>").append("Range : ").append("</b>").append(m_masterInterface.getBaseOffsetRange().getRange().getScaledIntStringValue()).append("<br>");
		sb.append("<b>").append("High Address : ").append("</b>").append(m_masterInterface.getBaseOffsetRange().getHighAddr().getPrettyHexStringValue()).append("<br>");
		sb.append("</html>");
		return sb.toString();
	}
}
