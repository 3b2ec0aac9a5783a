/*
 * Turns one slave address block into a 400 by 50 rectangle with its name as a centered HTML label.
 * The constructor captures the block, its name, a fixed fill color and the caller's sequence
 * order, and stores the name as the label text. createINode then creates the node, links it to
 * this wrapper, styles it, adds the label and resizes the node while keeping its position. The
 * tooltip turns the block's base and high address strings into pretty hex through RSBUtils.
 */
package ui.views.systembuilder.addrMap.node;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Font;

import ui.data.systembuilder.RSBAddrBlock;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.utils.RSBUtils;

public class SlaveSegmentNode extends HYNode {
	
	private String m_name;
	private RSBAddrBlock m_slaveSegment;
	private Color m_nodeColor;
	private Color m_borderColor;
	private double m_width;
	private double m_height;
	private int m_sequenceOrder;
	
	/**
	 * Shared by every label this class builds; the font is 14-point plain Dialog.
	 */
	private static final Color TEXT_COLOR = Color.decode("#333333");
	private static final Font TEXT_FONT = new Font(Font.DIALOG, Font.PLAIN, 14);
	
	public SlaveSegmentNode(final RSBAddrBlock slaveSegment, final int order){
		m_slaveSegment =  slaveSegment;
		m_name = slaveSegment.getName();
		m_borderColor = GraphColor.CELL_BORDER_COLOR;
		m_nodeColor = GraphColor.SLAVE_SEGMENT_ADDR_ASSIGN_COLOR;
		m_width = 400.0;
		m_height =50.0;
		add(slaveSegment);
		m_sequenceOrder = order;
		// addLabel later reads the text with getLabelText, so the label shows the name set here.
		setLabelText(m_name);
	}
			
	@Override
	public INode createINode(HDefaultGraph graph) {
		INode node = graph.createNode();
		setIObject(node);
		node.setTag(this);
		setStyle(node, graph);
		addLabel(node, graph);
		setNodeLayout(node, graph);
		return node;
	}
	
	/**
	 * Places the label at the interior center of the node, using the style built by
	 * getNodeLabelStyle.
	 */
	private void addLabel(final INode node, final HDefaultGraph graph) {
		graph.addLabel(node, getLabelText(), InteriorLabelModel.CENTER, getNodeLabelStyle(), true);
	}
	
	private void setStyle(final INode node, HDefaultGraph graph) {
		HShapeNodeStyle style = new HShapeNodeStyle();
		style.setShape(ShapeNodeShape.RECTANGLE);
		style.setPaint(m_nodeColor);
		style.setPen(new Pen(m_borderColor,SwingUtils.scaleSize(1.0f)));
        graph.setStyle(node, style);
	}
	
	/**
	 * A new style is built for each label from HGraphComponent's label style, with auto-flipping
	 * off and equal insets on all four sides.
	 */
	private ILabelStyle getNodeLabelStyle() {
        HtmlLabelStyle labelStyle = HGraphComponent.createLabelStyle();

        labelStyle.setTextColor(TEXT_COLOR);
        labelStyle.setFont(TEXT_FONT);
        labelStyle.setAutoFlippingEnabled(false);

        // scaleSize yields an int here, so the scaled 6 arrives as a whole number; the same value
        // is used for all four insets.
        int labelInsetsSize = SwingUtils.scaleSize(6.0f);
        labelStyle.setInsets(new InsetsD(labelInsetsSize, labelInsetsSize, labelInsetsSize, labelInsetsSize));
        return labelStyle;
    }
	
	/**
	 * Keeps the node's current x and y and sets width 400 and height 50; a node at (10, 20)
	 * becomes (10, 20, 400, 50).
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

	public RSBAddrBlock getSlaveSegment() {
		return m_slaveSegment;
	}
	
	@Override
	public String toString() {
		return m_name;
	}
	
	@Override
	public String getTooltipMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>").append("Path : ").append("</b>").append(m_slaveSegment.getFullName()).append("<br>");
		sb.append("<b>").append("Base Address : ").append("</b>").append(RSBUtils.getPrettyHexString(m_slaveSegment.getBaseAddressString())).append("<br>");
		sb.append("<b>").append("Range : ").append("</b>").append(m_slaveSegment.getRangeString()).append("<br>");
		sb.append("<b>").append("High Address : ").append("</b>").append(RSBUtils.getPrettyHexString(m_slaveSegment.getHighAddressString())).append("<br>");
		sb.append("</html>");
		return sb.toString();
	}
	
	public int getSequenceOrder() {
		return m_sequenceOrder;
	}
}
