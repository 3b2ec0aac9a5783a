/*
 * Base for fixed-size leaf nodes drawn from an icon. createINode builds the node in a set order:
 * create and tag the INode, add the label if there is text, apply the SVG style, install a default
 * label style for the node's ports, then resize the layout to the icon size while keeping its
 * position. Subclasses supply the icon and may override sizes, colours, the minimum port font size
 * and the tile-coordinate queries, which all report no coordinates here.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;

import java.awt.Color;
import java.awt.Font;

import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HSVGNodeStyle;

/**
 * HyFiles Image Leaf Node of fixed size
 * Customize it to adapt to @link HDefaultGraph functionalities
 *
 */
public abstract class HYImageNode extends HYNode {

    //get the node display icon
    public abstract HIcon getIcon();

    @Override
    public INode createINode(HDefaultGraph graph) {
        INode node = graph.createNode();
        setIObject(node);
        node.setTag(this);

        //set label
        createILabel(graph, node);

        //set node style
        graph.setStyle(node, getStyle());

        //set port style
        setPortStyle(graph, node);

        //set node layout
        setNodeLayout(graph, node);

        return node;
    }

    /**
     * Skips the label when Strings.isValid rejects the text; otherwise the label sits outside the
     * node on its north side.
     */
    protected void createILabel(HDefaultGraph graph, INode node) {
        String text = getLabelText();
        if (Strings.isValid(text))
            graph.addLabel(node, text, ExteriorLabelModel.NORTH, true);
    }

    protected int getIconWidth() {
        return SwingUtils.scaleSize(16.0F);
    }

    protected int getIconHeight() {
        return SwingUtils.scaleSize(16.0F);
    }

    /**
     * Keeps the node's current x and y and only replaces width and height, so subclasses change
     * the size by overriding getIconWidth and getIconHeight.
     */
    protected void setNodeLayout(HDefaultGraph graph, INode node) {
        graph.setNodeLayout(node, new RectD(node.getLayout().getX(), node.getLayout().getY(), getIconWidth(), getIconHeight()));
    }

    /**
     * Installed as the node's port label default before HYImagePortNode creates its ports, so the
     * style is already in place when they are added.
     */
    private void setPortStyle(HDefaultGraph graph, INode node) {
        DefaultLabelStyle labelStyle = new DefaultLabelStyle();
        labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scaleSize(12.0F)));
        labelStyle.setTextPaint(getPortTextForeground());
        labelStyle.setTextClippingEnabled(false);
        labelStyle.setAutoFlippingEnabled(false);
        labelStyle.setUsingFractionalFontMetricsEnabled(true);

        // min font size for port labels
        Font font = labelStyle.getFont();
        // Raises the size to at least getMinPortFontSize: if both values scale by the same factor,
        // 12 beats 7 and the font stays 12; only a subclass minimum above the label size changes
        // it.
        int size = Math.max(font.getSize(), getMinPortFontSize());
        font = font.deriveFont((float) size);
        labelStyle.setFont(font);

        graph.getPortDefaults(node).getLabelDefaults().setStyle(labelStyle);
    }

    protected Color getPortTextForeground() {
        return Color.BLACK;
    }

    protected int getMinPortFontSize() {
        return SwingUtils.scaleSize(7.0F);
    }

    protected INodeStyle getStyle() {
        return new HSVGNodeStyle();
    }

    public int getColumn() {
        return -1;
    }

    public int getRow() {
        return -1;
    }

    /**
     * getColumn returns -1 here, so the answer is false unless a subclass reports a column of 0 or
     * more.
     */
    public boolean hasCoordInfo() {
        return getColumn() >= 0;
    }

    /**
     * @return Is this tile coordinate for array tiles
     */
    public boolean isArrayTileCoord() {
        return false;
    }

    /**
     * @return Is this tile coordinate for shim tiles
     */
    public boolean isShimTileCoord() {
        return false;
    }

    /**
     * @return Is this tile coordinate for mem tiles
     */
    public boolean isMemTileCoord() {
        return false;
    }
}
