/*
 * Represents a network as a group node styled through an InterfaceGroupNodeStyle given the
 * network's name. createINode creates the group node, tags it with this wrapper and applies that
 * style, and toString returns the same name.
 */
package ui.views.systembuilder.addrMap.node;

import com.yworks.yfiles.graph.INode;

import java.awt.Color;

import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrMap.style.InterfaceGroupNodeStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

public class NetworkNode extends HYGroupNode {

	private String m_name;
	private Color m_borderColor;
	private Color m_backgroundColor;

	public NetworkNode(final String name) {
		m_name = name;
		m_backgroundColor = GraphColor.HIERARCHY_EXPANDED_FILL_COLOR;
		m_borderColor = GraphColor.CELL_BORDER_COLOR;
	}

	/**
	 * Unlike the interface nodes, no model object is registered with the base through add, so this
	 * node carries only its name.
	 */
	@Override
	public INode createINode(HDefaultGraph graph) {
		INode node = graph.createGroupNode();
		node.setTag(this);
		setIObject(node);
		
		setStyle(node, graph);

		return node;
	}

	private void setStyle(final INode node, HDefaultGraph gr) {
		InterfaceGroupNodeStyle style = new InterfaceGroupNodeStyle(m_name);
		gr.setStyle(node, style);
	}
	
	@Override
	public String toString() {
		return m_name;
	}
}
