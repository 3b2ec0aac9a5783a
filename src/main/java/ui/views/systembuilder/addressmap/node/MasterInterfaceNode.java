package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.graph.INode;

import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.views.systembuilder.addressmap.style.AddressMapGroupNodeStyle;

/**
 * The MasterInterfaceNode class represents a master interface in the address map graph.
 * It is derived from the HYGroupNode class and serves as a group node for other
 * nodes. Each MasterInterfaceNode instance is associated with an RSBBaseInterface instance
 * whose name is used as the node name and label. The class also supports creating and
 * styling the underlying graph node representation.
 */
public class MasterInterfaceNode extends HYGroupNode {

    /**
     * Name of the master interface
     */
    private String m_name;

    /**
     * The RSBBaseInterface instance associated with the master interface node.
     */
    private RSBBaseInterface m_masterInterface;

    /**
     * Constructor to initialize MasterInterfaceNode with a given RSBBaseInterface instance.
     *
     * @param masterInterface An RSBBaseInterface instance.
     */
    public MasterInterfaceNode(RSBBaseInterface masterInterface) {
        // Starts empty so a null interface still gives a non-null label and style name.
        this.m_name = "";
        if(masterInterface != null){
            this.m_masterInterface = masterInterface;
            m_name = m_masterInterface.getName();
            // The interface is attached only when non-null, so a node built from null carries no
            // backing data.
            add(masterInterface);
        }
        // The label is set even for a null interface, where it is the empty string.
        setLabelText(m_name);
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
        // Tag links the graph node back to this model for lookups from the graph side.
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

    public String toString() { return getName(); }

    public String getName() {return m_name; }
}
