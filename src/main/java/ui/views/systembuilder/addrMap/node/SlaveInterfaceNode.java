/*
 * Mirrors the master interface node for a slave interface. The constructor registers the interface
 * with the HYGroupNode base and fixes its full name. createINode builds a group node linked back
 * to this wrapper and styled with an InterfaceGroupNodeStyle under that name, and the tooltip
 * lists the interface's addresses.
 */
package ui.views.systembuilder.addrMap.node;

import com.yworks.yfiles.graph.INode;

import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrMap.style.InterfaceGroupNodeStyle;

/**
 * Custom node of type {@link HYGroupNode} holding the details of Slave Interface
 * 
 */
public class SlaveInterfaceNode extends HYGroupNode {
	private String m_name;
	private RSBBaseInterface m_slaveInterface;

	public SlaveInterfaceNode(final RSBBaseInterface slaveInterface) {
		m_slaveInterface = slaveInterface;
		m_name = slaveInterface.getFullName();
		add(slaveInterface);
	}
	
	/**
	 * The tag maps the returned INode back to this wrapper.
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

	public RSBBaseInterface getSlaveInterface() {
		return m_slaveInterface;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Address values are read through the interface's base offset range on each call: base and
	 * high address as pretty hex strings, and the range as a scaled integer string.
	 */
	@Override
	public String getTooltipMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>").append("Name : ").append("</b>").append(m_slaveInterface.getFullName()).append("<br>");
		sb.append("<b>").append("Base Address : ").append("</b>").append(m_slaveInterface.getBaseOffsetRange().getBaseAddr().getPrettyHexStringValue()).append("<br>");
		sb.append("<b>").append("Range : ").append("</b>").append(m_slaveInterface.getBaseOffsetRange().getRange().getScaledIntStringValue()).append("<br>");
		sb.append("<b>").append("High Address : ").append("</b>").append(m_slaveInterface.getBaseOffsetRange().getHighAddr().getPrettyHexStringValue()).append("<br>");
		sb.append("</html>");
		return sb.toString();
	}
}
