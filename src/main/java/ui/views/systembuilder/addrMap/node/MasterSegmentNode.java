/*
 * Turns one master address segment into a 20 by 50 rectangle in the address map graph, filled with
 * a color chosen from the segment's state. The constructor captures the segment, its name, the
 * color and the caller's sequence order. createINode later creates a plain node, links it to this
 * wrapper, applies the rectangle style and resizes the node.
 */
package ui.views.systembuilder.addrMap.node;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.systembuilder.RSBAddrSegment;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

public class MasterSegmentNode extends HYNode {
	
	private String m_name;
	private RSBAddrSegment m_masterSegment;
	private Color m_nodeColor;
	private Color m_borderColor;
	private double m_width;
	private double m_height;
	private int m_sequenceOrder;
	
	/**
	 * The color is decided once here, so a segment whose excluded or valid flag changes afterwards
	 * keeps its old fill until a new node is built.
	 */
	public MasterSegmentNode(final RSBAddrSegment masterSegment, final int order){
		
		m_masterSegment = masterSegment;
		m_name = masterSegment.getName();
		m_borderColor = GraphColor.CELL_BORDER_COLOR;
		m_nodeColor = getNodeColor(masterSegment);		
		m_width = 20;
		m_height = 50;
		add(masterSegment);
		m_sequenceOrder = order;
	}
			
	@Override
	public INode createINode(HDefaultGraph graph) {
		INode node = graph.createNode();
		setIObject(node);
		node.setTag(this);
		setStyle(node, graph);
		setNodeLayout(node, graph);

		return node;
	}
	
	private void setStyle(final INode node, HDefaultGraph gr) {
		HShapeNodeStyle style = new HShapeNodeStyle();
		style.setShape(ShapeNodeShape.RECTANGLE);
		style.setPaint(m_nodeColor);
		style.setPen(new Pen(m_borderColor, SwingUtils.scaleSize(1.0f)));
		gr.setStyle(node, style);
	}
	
	/**
	 * Keeps the x and y the node already has and replaces only width and height; a node at (0, 0)
	 * becomes the rectangle (0, 0, 20, 50).
	 */
	private void setNodeLayout(INode node, HDefaultGraph graph) {
		graph.setNodeLayout(node, new RectD(node.getLayout().getX(), node.getLayout().getY(), getWidth(), getHeight()));
	}
	
	public double getWidth() {
		return m_width;
	}
	
	public double getHeight() {
		return m_height;
	}
	
	public String getName() {
		return m_name;
	}

	public RSBAddrSegment getMasterSegment() {
		return m_masterSegment;
	}
	
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * The addresses are appended as the segment's logical base and high address values, converted
	 * to text by StringBuilder, and the range is the segment's own range string.
	 */
	@Override
	public String getTooltipMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>").append("Path : ").append("</b>").append(m_masterSegment.getFullName()).append("<br>");
		sb.append("<b>").append("Base Address : ").append("</b>").append(m_masterSegment.getLogicalBaseAddress()).append("<br>");
		sb.append("<b>").append("Range : ").append("</b>").append(m_masterSegment.getRangeString()).append("<br>");
		sb.append("<b>").append("High Address : ").append("</b>").append(m_masterSegment.getLogicalHighAddress()).append("<br>");
		sb.append("</html>");
		return sb.toString();
	}
	
	public int getSequenceOrder() {
		return m_sequenceOrder;
	}
	
	/**
	 * Exclusion is tested first, so an excluded segment gets EXCLUDED_ADDR_SPACE_COLOR even when
	 * it is also invalid. Otherwise a valid segment gets VALID_ADDR_ASSIGNMENT_COLOR and an
	 * invalid one gets ERROR_COLOR.
	 */
	private Color getNodeColor(final RSBAddrSegment masterSegment) {
		if(masterSegment.isExcluded()) {
			return GraphColor.EXCLUDED_ADDR_SPACE_COLOR;
		}
		else if(masterSegment.isValid()) {
			return GraphColor.VALID_ADDR_ASSIGNMENT_COLOR;
		}
		else if(!masterSegment.isValid()) {
			return GraphColor.ERROR_COLOR;
		}
		else {
			return GraphColor.HIERARCHY_COLLAPSED_FILL_COLOR;
		}
	}
}
