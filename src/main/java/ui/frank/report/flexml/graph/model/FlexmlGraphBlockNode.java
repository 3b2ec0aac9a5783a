/*
 * Draws a FlexML block on the graph canvas as a foldable group node, labelled with the block's
 * name. The constructor stores the block as the node's first selectable, and getBlock reads it
 * back to answer the matrix, row and column queries. createINode builds the yFiles group node in a
 * fixed order: the style from getStyle, then a shared top-left label, a halo, and finally a layout
 * widened from the label's preferred size. Fill and border colours are taken from palettes indexed
 * by the node's nesting depth.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ui.frank.model.flexml.FlexmlBlock;
import ui.frank.report.flexml.graph.FlexmlGraphComponent;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleDecorator;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleSimpleDecorator;
import ui.utils.yfiles.graph.styles.HSimpleGroupNodeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

/**
 *This implementation is responsible to visually display Flexml blocks on the graph canvas
 *
 */
public class FlexmlGraphBlockNode extends HYGroupNode {

    /**
     * Shared by every block node and built lazily on first use, so the first call fixes the font
     * size and insets for all of them.
     */
    private static ILabelStyle NODE_LABEL_STYLE;

    private List<HYPort> m_childrenPorts = new ArrayList<>();

    private Color m_portColor;
    /** INTERNAL USE.*/
    private int m_idxIn;
    /** INTERNAL USE.*/
    private int m_idxInWeight;
    /** INTERNAL USE.*/
    private int m_idxOut;

    /** Creates a new instance of FlexmlGraphBlockNode */
    public FlexmlGraphBlockNode(FlexmlBlock block) {
        add(block);
        setLabelText(block.getName());
    }

    @Override
    public INode createINode(HDefaultGraph graph) {
        INode node;
        // The node is created with this object as its tag and the depth-based style, and it is
        // recorded via setIObject before the label and layout are attached.
        node = graph.createGroupNode(null, null, getStyle(), this);
        setIObject(node);
        ILabelStyle style = getNodeLabelStyle();
        graph.addLabel(node, getLabelText(), InteriorLabelModel.NORTH_WEST, style, true);

        //set halo
        final int halo = SwingUtils.scaleSize(20.0F);
        graph.addNodeHalo(node, NodeHalo.create(halo, halo, halo, halo));
        // Runs after addLabel so that getNodeLayout can read the label's preferred size.
        graph.setNodeLayout(node, getNodeLayout(node));
        return node;
    }

    /**
     * return shared node label style, increase the font for visualized label text
     */
    private ILabelStyle getNodeLabelStyle() {
        // Built only while the field is still null; later calls reuse the same wrapped style
        // instance.
        if (NODE_LABEL_STYLE == null) {
            HtmlLabelStyle style = (HtmlLabelStyle) HGraphComponent.createLabelStyle();
            style.setFont(style.getFont().deriveFont((float) SwingUtils.scaleSize(14.0F)));
            style.setAutoFlippingEnabled(false);
            final int size = SwingUtils.scaleSize(7.0F);
            style.setInsets(new InsetsD(size, size, size, size));
            // The HTML style is wrapped so that the label is shown or hidden according to the
            // group-node visibility setting in FlexmlGraphComponent.
            NODE_LABEL_STYLE = FlexmlGraphComponent.wrapLabelStyle(style, FlexmlGraphComponent.getGroupNodeLabelVisibility());
        }

        return NODE_LABEL_STYLE;
    }

    /**
     * calculates preferred size of embedded labels
     *
     * @return the node layout
     */
    private RectD getNodeLayout(INode node) {
        // Starts from the current width and raises it to the widest label's preferred width, then
        // doubles the result; for example, node width 30 with a label preferring 80 gives a layout
        // width of 160. Position and height are kept.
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
        // no child styles to set
    }

    @Override
    public boolean canFold() {
        return true;
    }

    public boolean isMatrix() {
        // Without a FlexmlBlock this returns false, and getRow and getColumn below return 0.
        return getBlock() != null && getBlock().isMatrix();
    }

    public int getRow() {
        return getBlock() != null ? getBlock().getRow() : 0;
    }

    public int getColumn() {
        return getBlock() != null ? getBlock().getColumn() : 0;
    }

    private FlexmlBlock getBlock() {
        // Only the first selectable is checked; a null result means that entry is missing or is
        // not a FlexmlBlock.
        return getSelectables().size() > 0 && getSelectables().get(0) instanceof FlexmlBlock
                ? (FlexmlBlock) getSelectables().get(0)
                : null;
    }

    @Override
    protected INodeStyle getStyle() {
        HSimpleGroupNodeStyle groupStyle = new HSimpleGroupNodeStyle();
        groupStyle.setPaint(getFillColor());
        groupStyle.setPen(getBorderPen());
        // canFold always returns true here, so the collapse-button decorator is what actually gets
        // returned.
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
        // The depth indexes the border palette directly; with a three-entry palette, depths 0 to 2
        // pick an entry and depth 3 or more falls back to the default border colour.
        int depth = getDepth();
        Color[] colors = HyFilesUtils.GROUP_NODE_BORDER_COLORS;
        Color c;

        if (colors.length > depth) {
            c = colors[depth];
        } else {
            c = HyFilesUtils.DEFAULT_GROUP_NODE_BORDER_COLOR;
        }

        return c;
    }

    @Override
    public Color getFillColor() {
        // Uses the same depth lookup as the border, with DEFAULT_GROUP_NODE_COLOR3 as the fallback
        // once the depth passes the end of the palette.
        int depth = getDepth();
        Color[] colors = HyFilesUtils.GROUP_NODE_COLORS;

        if (colors.length > depth) {
            return colors[depth];
        }
        return HyFilesUtils.DEFAULT_GROUP_NODE_COLOR3;
    }

    public Pen getCollapsedBorderPen() {
        return new Pen(HyFilesUtils.DEFAULT_NODE_COLOR, SwingUtils.scaleSize(2.0F));
    }

    public List<String> getChildList() {
        // Collects the label text of each direct child, in the order given by getChildren.
        return getChildren().stream().map(node -> node.getLabelText()).collect(Collectors.toList());
    }
}
