/*
 * Models a group node that holds child nodes, which may be groups themselves, and turns itself
 * into a yFiles group node. The expected order is createINode for the group, then createINode for
 * each child, then setGraphChildren, which nests each created child under the group's INode and
 * restyles its labels. addChild and removeChild keep the child list and each child's parent link
 * in step, and getDepth walks those links. Subclasses change look and behaviour by overriding
 * canFold, the colours, the pen and the halo.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HCollapsibleNodeStyleDecorator;
import ui.utils.yfiles.graph.styles.HSimpleGroupNodeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class HYGroupNode extends HYNode {

    /**
     * Halo width in scaled pixels, applied equally on all four sides of every group node through
     * GROUP_HALO.
     */
    protected static final int HALO = SwingUtils.scaleSize(20.0F);
    private final static NodeHalo GROUP_HALO = NodeHalo.create(HALO, HALO, HALO, HALO);

    /**
     * children nodes including HYGroupNodes and HYNodes
     */
    private List<HYNode> m_childrenNodes;

    public HYGroupNode() {
        m_childrenNodes = new ArrayList<HYNode>();
    }

    public boolean isGroupNode() {
        return true;
    }

    /**
     * When a subclass returns true, getStyle wraps the plain group style in a collapsible
     * decorator.
     */
    public boolean canFold() {
        return false;
    }

    /**
     * Counts ancestors through the parent links: a group with no parent has depth 0, and a group
     * inside that one has depth 1.
     */
    public int getDepth() {
        int i = 0;
        HYGroupNode parent = getParent();
        while (parent != null) {
            i++;
            parent = parent.getParent();
        }
        return i;
    }

    public boolean selectChildren() {
        return false;
    }

    public List<HYNode> getChildren() {
        return m_childrenNodes;
    }

    /**
     * Sets the back link too, so getParent and getDepth see the new parent; adding the same node
     * twice lists it twice.
     */
    public void addChild(HYNode node) {
        m_childrenNodes.add(node);
        node.setParent(this);
    }

    public void addChildren(List<HYNode> children) {
        children.forEach(c -> addChild(c));
    }

    public void removeChild(HYNode node) {
        m_childrenNodes.remove(node);
        node.setParent(null);
    }

    public void removeAllChildren() {
        m_childrenNodes.clear();
    }

    /**
     * Group nodes never match a selectable, whatever has been added to their set.
     */
    @Override
    public boolean selectableMatched(Selectable sel) {
        return false;
    }

    /**
     * create new INode for this object and add it to the given HDefaultGraph
     *
     * @param graph
     * @return new INode object
     */
    public INode createINode(HDefaultGraph graph) {
        // Tagging the INode with this wrapper and storing it through setIObject links the two both
        // ways; getINode and setGraphChildren depend on the stored item.
        INode node = graph.createGroupNode();
        node.setTag(this);
        setIObject(node);

        graph.addLabel(node, getLabelText(), true);
        graph.setStyle(node, getStyle());
        graph.addNodeHalo(node, getNodeHalo());
        return node;
    }

    /**
     * set the children of this Hy Group Node
     */
    public void setGraphChildren(HDefaultGraph graph) {
        // Returns early if createINode has not run; children whose own INode does not exist yet
        // are skipped, so create them first.
        if (getINode() == null) return;

        List<HYNode> children = getChildren();
        children.forEach(
                child -> {
                    IModelItem node = child.getIObject();
                    if (node instanceof INode) {
                        updateChildNode(graph, (INode) node);
                    }
                }
        );
    }

    /**
     * Does nothing when either argument is null.
     */
    public void updateChildNode(HDefaultGraph graph, INode childNode) {
        if (graph != null && childNode != null) {
            graph.setParent(childNode, getINode());
            setChildStyle(graph, childNode);
        }
    }

    /**
     * Gives every label of the child a fresh HTML label style; labels of child group nodes also
     * get the larger font from setLabelStyle, while other children keep the default size.
     */
    protected void setChildStyle(HDefaultGraph graph, INode childNode) {
        IListEnumerable<ILabel> labels = childNode.getLabels();
        for (ILabel label : labels) {
            HtmlLabelStyle style = HGraphComponent.createLabelStyle();
            if (graph.isGroupNode(childNode) && (childNode.getTag() instanceof HYGroupNode))
                ((HYGroupNode) childNode.getTag()).setLabelStyle(style);
            graph.setStyle(label, style);
        }
    }

    /**
     * Replaces the font size with a scaled 22, whatever the style's default size was.
     */
    protected void setLabelStyle(HtmlLabelStyle style) {
        style.setFont(style.getFont().deriveFont((float) SwingUtils.scaleSize(22.0F)));
    }

    protected INodeStyle getStyle() {
        HSimpleGroupNodeStyle groupStyle = new HSimpleGroupNodeStyle();
        groupStyle.setPaint(getFillColor());
        groupStyle.setPen(getBorderPen());
        // canFold is false here, so the undecorated style is returned unless a subclass overrides
        // it.
        if (canFold()) return new HCollapsibleNodeStyleDecorator(groupStyle);
        return groupStyle;
    }

    public Pen getBorderPen() {
        return new Pen(getBorderColor(), SwingUtils.scaleSize(2.0F));
    }

    protected Color getBorderColor() {
        return HyFilesUtils.DEFAULT_GROUP_NODE_BORDER_COLOR;
    }

    public Color getFillColor() {
        return HyFilesUtils.DEFAULT_GROUP_NODE_COLOR;
    }

    protected NodeHalo getNodeHalo() {
        return GROUP_HALO;
    }

}
