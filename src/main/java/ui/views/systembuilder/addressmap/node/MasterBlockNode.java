package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.graph.INode;

import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addressmap.style.AddressMapGroupNodeStyle;

/**
 * The MasterBlockNode class represents a master block in the address map graph.
 * It is derived from the HYGroupNode class and serves as a group node for other
 * nodes. A MasterBlockNode is associated with an RSBBlock instance, or is named
 * "External" if none is given. The class also supports creating and styling the
 * underlying graph node representation.
 */
public class MasterBlockNode extends HYGroupNode {

    /**
     * Name of the master block
     */
    private String m_name;

    /**
     * The RSBBlock instance associated with the master block node.
     */
    private RSBBlock m_block;

    /**
     * Constructor to initialize MasterBlockNode with a given RSBBase instance.
     *
     * @param block An RSBBase instance.
     */
    public MasterBlockNode(RSBBase block) {
        // The name starts empty so it is never null even if a subclass or later code reads it
        // before the branch below.
        this.m_name = "";
        if(block instanceof RSBBlock){
            this.m_block = (RSBBlock) block;
            m_name = m_block.getFullName();
            // The backing block is registered only when it is an RSBBlock; any other input,
            // including null, is labelled "External" and carries no data.
            add(m_block);
        }
        else{
            m_name = "External";
        }
    }

    /**
     * Create the corresponding graph group node in the given HDefaultGraph instance and set its style.
     * @param graph : An HDefaultGraph instance in which the group node will be created.
     * @return      : The created INode instance.
     */
    @Override
    public INode createINode(HDefaultGraph graph) {
        // Create a group node in the given graph.
        INode node = graph.createGroupNode();

        // Associate the created node with this object and set its tag to this object.
        setIObject(node);
        // The tag points back to this object, so graph event handlers can recover the node model
        // from the INode.
        node.setTag(this);

        // Set the style of the created node.
        setStyle(graph, node);

        // Return the created node.
        return node;
    }

    /**
     * Set the style of the given node in the provided HDefaultGraph instance.
     * @param graph : An HDefaultGraph instance in which the node style will be set.
     * @param node  : The INode instance for which the style will be set.
     */
    public void setStyle(HDefaultGraph graph, INode node) {
        // Set the style of the given node to an AddressMapGroupNodeStyle instance.
        graph.setStyle(node, new AddressMapGroupNodeStyle(m_name));
    }

    /**
     * toString is the display name, which is the block's full name or "External".
     */
    public String toString() { return getName(); }

    public String getName() {return m_name; }
}
