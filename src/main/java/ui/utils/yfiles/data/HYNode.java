/*
 * Base for all graph nodes: links a node to its enclosing group, holds a filter flag and grid
 * data, and requires subclasses to build their INode. getINode yields null until the created INode
 * is stored through setIObject.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.INode;

import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addressmap.model.NodeGridData;

public abstract class HYNode extends HYObject {
    private HYGroupNode m_parent;
    private boolean m_filter;
    private NodeGridData m_nodeGridData;

    public HYNode() {
        super();
        m_filter = false;
    }

    /**
     * Called by HYGroupNode.addChild and removeChild; setting it directly does not update the
     * group's child list.
     */
    public void setParent(HYGroupNode node) {
        m_parent = node;
    }

    public HYGroupNode getParent() {
        return m_parent;
    }

    /**
     * create new INode for this object and add it to the given HDefaultGraph
     *
     * @param h
     * @return new INode object
     */
    public abstract INode createINode(HDefaultGraph h);

    public INode getINode() {
        return getIObject() instanceof INode ? (INode) getIObject() : null;
    }

    public boolean isGroupNode() {
        return false;
    }

    public void setFiltered(boolean filtered) {
        m_filter = filtered;
    }

    public boolean isFiltered() {
        return m_filter;
    }

    public void setNodeGridData(NodeGridData nodeGridData) {
        m_nodeGridData = nodeGridData;
    }

    public NodeGridData getNodeGridData() {
        return m_nodeGridData;
    }

}
