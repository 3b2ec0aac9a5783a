package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.graph.INode;

import java.util.Objects;

import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addrpath.style.HHierarchicalNodeStyle;

/**
 * The SlaveBlockNode class represents a hierarchical node in the SYSTEMBUILDER structure.
 * It is a specialized version of HYGroupNode tailored to represent RSBBlocks in the address map.
 * It can be used to group together other nodes and has methods to manage block-specific data and behaviors.
 */
public class SlaveBlockNode extends HYGroupNode {

    /**
     * Name of the group node
     */
    private String m_name;

    /**
     * Block data of the group node
     */
    private RSBBlock m_block;

    /**
     * Constructor to initialize SlaveBlockNode with a given RSBBase block.
     * @param block : An RSBBase instance to associate with the node.
     */
    public SlaveBlockNode(RSBBase block) {
        // m_name stays null when block is not an RSBBlock only if this branch is skipped; the else
        // branch always sets "External", so the name is never null.
        if(block instanceof RSBBlock){
            this.m_block = (RSBBlock) block;
            m_name = m_block.getFullName();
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
        INode node = graph.createGroupNode();
        setIObject(node);
        node.setTag(this);
        setStyle(graph, node);
        return node;
    }

    /**
     * Set the style of the given node in the provided HDefaultGraph instance.
     * @param graph : An HDefaultGraph instance in which the node style will be set.
     * @param node  : The INode instance for which the style will be set.
     */
    public void setStyle(HDefaultGraph graph, INode node) {
        // Uses the hierarchical style shared with the address path view, unlike the master group
        // nodes.
        graph.setStyle(node, new HHierarchicalNodeStyle(m_name));
    }

    /**
     * Converts the object to its string representation.
     * @return : String representation of the object.
     */
    public String toString() { return getName(); }

    /**
     * Retrieve the name of the node.
     * @return : The name of the node.
     */
    public String getName() {return m_name; }

    /**
     * Checks if the current object is equal to another object.
     * @param o : The object to compare.
     * @return : true if the objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SlaveBlockNode that = (SlaveBlockNode) o;
        // Reads m_block.getFullName on both sides; an "External" node, whose block is null, counts
        // as having a null full name.
        return Objects.equals(m_name, that.m_name) &&
                Objects.equals(this.m_block == null ? null : this.m_block.getFullName(),
                        that.m_block == null ? null : that.m_block.getFullName());
    }

    /**
     * Generates a hash code for the current object.
     * @return : The hash code of the current object.
     */
    @Override
    public int hashCode() {
        // Hashes the block object while equals compares only its full name; two nodes equal by
        // name must also have equal blocks, or the hash contract fails.
        return Objects.hash(m_name, m_block);
    }
}
