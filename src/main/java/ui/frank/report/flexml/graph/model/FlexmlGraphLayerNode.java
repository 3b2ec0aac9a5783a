/*
 * Draws a FlexML layer on the graph canvas as a foldable group node with a fixed light fill and a
 * fixed border colour. createINode creates the group node, adds a 14-point top-left label sized to
 * its text, then applies the style, halo and a layout widened from the label's preferred size.
 * Unlike block nodes, the label style is built fresh for each node, and neither colour depends on
 * depth.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.frank.model.flexml.FlexmlLayer;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleDecorator;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleSimpleDecorator;
import ui.utils.yfiles.graph.styles.HSimpleGroupNodeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

/**
 *This implementation is responsible to visually display LayerNode details on the graph canvas
 *
 */
public class FlexmlGraphLayerNode extends HYGroupNode {

    /** Creates a new instance of FlexmlGraphLayerNode */
    public FlexmlGraphLayerNode(FlexmlLayer layer) {
        add(layer);
        setLabelText(layer.getName());
    }

    @Override
    public INode createINode(HDefaultGraph graph) {
        INode node;
        // The node is created without a style or tag; the tag is set to this object next, and the
        // style is applied after the label.
        node = graph.createGroupNode();
        node.setTag(this);
        setIObject(node);
        HtmlLabelStyle style = (HtmlLabelStyle) HGraphComponent.createLabelStyle();
        style.setFont(style.getFont().deriveFont((float) SwingUtils.scaleSize(14.0F)));
        ILabel iLabel = graph.addLabel(node, getLabelText(), InteriorLabelModel.NORTH_WEST, style, true);
        // Sizing the label here lets getNodeLayout read its preferred width.
        graph.adjustLabelPreferredSize(iLabel);
        graph.setStyle(node, getStyle());
        graph.addNodeHalo(node, getNodeHalo());
        graph.setNodeLayout(node, getNodeLayout(node));
        return node;
    }

    private RectD getNodeLayout(INode node) {
        // Takes the larger of the node width and the widest label's preferred width, then doubles
        // it; for example, width 40 and a label of 90 give 180. Position and height are kept.
        double width = node.getLayout().getWidth();
        for (ILabel l : node.getLabels()) {
            if (l.getPreferredSize().width > width) {
                width = l.getPreferredSize().width;
            }
        }
        return new RectD(node.getLayout().getX(), node.getLayout().getY(), width * 2, node.getLayout().getHeight());
    }

    @Override
    protected void setChildStyle(HDefaultGraph graph, INode childNode) {
        // no children styles to set
    }

    @Override
    public boolean canFold() {
        return true;
    }

    @Override
    protected INodeStyle getStyle() {
        HSimpleGroupNodeStyle groupStyle = new HSimpleGroupNodeStyle();
        groupStyle.setPaint(getFillColor());
        groupStyle.setPen(getBorderPen());
        // canFold is always true, so the collapse-button decorator is always what this returns.
        if (canFold()) {
            // add +/- button
            HCollapsibleNodeStyleDecorator dec = new HCollapsibleNodeStyleSimpleDecorator(groupStyle);
            dec.setButtonPlacement(com.yworks.yfiles.graph.labelmodels.InteriorLabelModel.NORTH_EAST);
            return dec;
        }
        return groupStyle;
    }

    @Override
    protected Color getBorderColor() {
        // The border colour is the same at every nesting depth, and matches the colour of the
        // collapsed border pen.
        return HyFilesUtils.DEFAULT_NODE_COLOR;
    }

    public Pen getCollapsedBorderPen() {
        return new Pen(HyFilesUtils.DEFAULT_NODE_COLOR, SwingUtils.scaleSize(2.0F));
    }

    @Override
    public Color getFillColor() {
        return Color.decode("#f6f6f6");
    }
}
