package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.graph.INode;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBBlock;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addressmap.style.HSlaveGroupNodeStyle;

/**
 * The SlaveSegmentNode class represents a specific node type in the graph which corresponds
 * to a slave segment in the address map. It is derived from the HYGroupNode class and serves as a
 * group node for other nodes. The name of the node is composed of the associated block's name
 * and the slave segment's name. Additionally, the class supports the creation and styling of
 * the underlying graph node representation, and can provide a tooltip message based on the node's name.
 */
public class SlaveSegmentNode extends HYGroupNode {

    /**
     * Name of the group node
     */
    private String m_name;

    /**
     * Constructor to initialize an empty SlaveSegmentNode.
     */
    public SlaveSegmentNode() {
        // The empty constructor leaves no data attached and the name empty, so style and tooltip
        // show a blank group.
        this.m_name = "";
    }

    /**
     * Constructor to initialize SlaveSegmentNode with a given slave segment and block.
     * @param slaveSegment : An RSBAddrBlock instance representing the slave segment.
     * @param block        : A RSBBlock object associated with the node, or null for an external segment.
     */
    public SlaveSegmentNode(RSBAddrBlock slaveSegment, RSBBlock block) {
        // The name is the block name plus the segment name, for example "blk/seg", or
        // "External/seg" when there is no block; slaveSegment must not be null.
        if(block != null) m_name = block.getName() + "/" + slaveSegment.getName();
        else m_name = "External/" + slaveSegment.getName();
        // The group shows its name through HSlaveGroupNodeStyle, so the plain label stays empty to
        // avoid drawing it twice.
        setLabelText("");
        add (slaveSegment);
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
        graph.setStyle(node, new HSlaveGroupNodeStyle(m_name));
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
     * Generate and return a tooltip message for this node.
     * @return : An HTML string containing the name of the node.
     */
    @Override
    public String getTooltipMessage() {
        // The name is inserted into the HTML as is, without escaping.
        return "<html>"+m_name+"</html>";
    }
}
