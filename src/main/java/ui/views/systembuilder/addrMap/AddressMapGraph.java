/*
 * Builds an address-map diagram from a list of address networks. `prepare` groups each network's
 * paths into master and slave interface details and records every master-segment-to-slave-segment
 * connection. `createNodes` then turns each network into a tree of network, interface and segment
 * nodes, keeps each segment's graph node in a lookup map, and joins connected segments with edges.
 * Once every node and edge exists, a left-to-right hierarchic layout runs with animation; when it
 * finishes, the view is zoomed, highlighted and reselected on the Swing thread. Nothing in this
 * class clears its lists and maps, so repeated calls add to earlier results.
 */
package ui.views.systembuilder.addrMap;

import com.yworks.yfiles.graph.FilteredGraphWrapper;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.layout.CompositeLayoutData;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.LayoutEventArgs;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.hierarchic.EdgeLayoutDescriptor;
import com.yworks.yfiles.layout.hierarchic.EdgeRoutingStyle;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayoutData;
import com.yworks.yfiles.layout.hierarchic.RoutingStyle;
import com.yworks.yfiles.layout.hierarchic.SequenceConstraintData;
import com.yworks.yfiles.utils.IEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.collections4.CollectionUtils;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrElement;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrMap.edge.AddressMapConnection;
import ui.views.systembuilder.addrMap.edge.AddressMapEdge;
import ui.views.systembuilder.addrMap.model.MasterInterfaceDetails;
import ui.views.systembuilder.addrMap.model.NetworkDetails;
import ui.views.systembuilder.addrMap.model.SlaveInterfaceDetails;
import ui.views.systembuilder.addrMap.node.MasterInterfaceNode;
import ui.views.systembuilder.addrMap.node.MasterSegmentNode;
import ui.views.systembuilder.addrMap.node.NetworkNode;
import ui.views.systembuilder.addrMap.node.SlaveInterfaceNode;
import ui.views.systembuilder.addrMap.node.SlaveSegmentNode;

public class AddressMapGraph
{

    /**
     * The view that receives the graph, runs the layouts and applies zoom, highlight and
     * selection.
     */
    private final HGraphComponent m_graphComponent;
    /**
     * Unfiltered graph that every node and edge is created on; `getGraph` returns it.
     */
    private HDefaultGraph m_masterGraph;
    /**
     * Filled by `prepare` with `addFirst`, so it holds the networks in reverse input order.
     */
    private LinkedList<NetworkDetails> m_networkDetails;
    /**
     * Maps each master segment and slave block to its segment node, which `createEdge` uses to
     * find edge endpoints; if the same element is put twice, the later node replaces the earlier
     * one.
     */
    private Map<RSBAddrElement, INode> m_segmentNodeMap;
    /**
     * One entry per path that has both a master segment and a slave segment; repeated pairs are
     * kept as separate entries.
     */
    private List<AddressMapConnection> m_connections;
    /**
     * Because `m_networkDetails` is already reversed and each node is added with `addFirst`, this
     * ends up in input order: networks [A, B] give details [B, A] and then nodes [A, B].
     */
    private LinkedList<INode> m_networkNodes;
    
    /**
     * Master segment to the slave blocks it reaches, one list entry per path, so a pair seen on
     * two paths appears twice.
     */
    private Map<RSBAddrSegment, List<RSBAddrBlock>> m_masterToSlaveSegmentMap;
    /**
     * Reverse of the map above, with the same one-entry-per-path rule.
     */
    private Map<RSBAddrBlock, List<RSBAddrSegment>> m_slaveToMasterSegmentMap;

    public AddressMapGraph(HGraphComponent graphComponent) {
        
        // Both the master graph and its filtered wrapper are handed to the component, but this
        // class only ever creates items on the master graph.
        m_graphComponent = graphComponent;
        //create master graph: a graph that saves all the nodes in the graph
        m_masterGraph = new HDefaultGraph();
        //wrap the master graph with a filtered graph
        FilteredGraphWrapper graphWrapper = m_graphComponent.createFilteredGraph(m_masterGraph);
        // set the master graph and the wrapped graph to the graph component
        m_graphComponent.setHGraph(m_masterGraph, graphWrapper);

        m_networkDetails = new LinkedList<>();
        m_segmentNodeMap = new HashMap<>();
        m_connections = new ArrayList<>();
        m_networkNodes = new LinkedList<>();
        
        m_masterToSlaveSegmentMap = new HashMap<>();
        m_slaveToMasterSegmentMap = new HashMap<>();
    }

    /*
     * Create Nodes
     * Order of creation per network: Master Segment Nodes -> Master Node -> Slave Segment Nodes -> Slave Node -> Network Node
     * After creating nodes, edges are created between the connected segment nodes
     */
    public void createNodes(List<RSBAddrNetwork> networks)
    {
        // Fills `m_networkDetails` and `m_connections` before any node exists; a second call
        // appends to them, so earlier networks are built again.
        this.prepare(networks);

        for (NetworkDetails networkDetail : m_networkDetails) {
            NetworkNode networkNode = new NetworkNode(networkDetail.getName());
            // Interface and segment nodes are attached to `networkNode` as children before the
            // network node itself is created in the graph.
            this.createMasterNodes(networkDetail.getMasterInterfaceDetails(), networkNode);
            this.createSlaveNodes(networkDetail.getSlaveInterfaceDetails(), networkNode);

            INode nn = this.getGraph().createNode(networkNode);
            m_networkNodes.addFirst(nn);
        }
        //create edges between master and slave segments
        for (AddressMapConnection connection : m_connections) {
            createEdge(connection);
        }
        // The layout starts last so its layer and sequence constraints see every segment node and
        // edge.
        this.applyLayout();
    }
    
    public List<INode> getNetworkNodes() {
        // Returns the internal list itself, so any change a caller makes to it changes this
        // object's state.
        return m_networkNodes;
    }
    /*
     * Create Master Interface and Segment Node
     */
    public void createMasterNodes(Set<MasterInterfaceDetails> masterInterfaceDetails, NetworkNode networkNode)
    {
        // The counter runs across all interfaces of one network rather than per interface: with
        // interfaces of 2 and 3 segments, the orders are 1–2 and then 3–5. The layout uses these
        // values to order segments within their layer.
        int order = 1;
        for (MasterInterfaceDetails detail : masterInterfaceDetails) {
            MasterInterfaceNode masterInterfaceNode = new MasterInterfaceNode(detail.getMasterInterface());
            for (RSBAddrSegment masterSegment : detail.getSegments()){
                MasterSegmentNode segmentNode = new MasterSegmentNode(masterSegment, order++);
                INode node = this.getGraph().createNode(segmentNode);
                //save map the master segments to the node created
                m_segmentNodeMap.put(masterSegment, node);
                masterInterfaceNode.addChild(segmentNode);
            }
            // The interface node is created after its segment children have been added to it.
            this.getGraph().createNode(masterInterfaceNode);
            networkNode.addChild(masterInterfaceNode);
        }
    }

    /*
     * Create Slave Interface and Segment Node
     */
    public void createSlaveNodes(Set<SlaveInterfaceDetails> slaveInterfaceDetails, NetworkNode networkNode)
    {
        // Slave numbering starts again at 1, independent of the master side, and likewise runs
        // across all slave interfaces of the network.
        int order = 1;
        for (SlaveInterfaceDetails detail : slaveInterfaceDetails) {
            SlaveInterfaceNode slaveInterfaceNode = new SlaveInterfaceNode(detail.getSlaveInterface());
            for (RSBAddrBlock slaveSegment : detail.getSegments()){
                SlaveSegmentNode segmentNode = new SlaveSegmentNode(slaveSegment, order++);
                INode node = this.getGraph().createNode(segmentNode);
                //save map the slave segments to the node created
                m_segmentNodeMap.put(slaveSegment, node);
                slaveInterfaceNode.addChild(segmentNode);
            }
            this.getGraph().createNode(slaveInterfaceNode);
            networkNode.addChild(slaveInterfaceNode);
        }
    }

    /**
     * Edges always run from the master segment node to the slave segment node. If either segment
     * has no node, for example because its path lacked an interface, the connection is skipped
     * without error.
     */
    private void createEdge(AddressMapConnection connection){
        AddressMapEdge edge = new AddressMapEdge(connection);
        INode fromNode = this.getINode(connection.getFromSegment()); //fromNode always master node
        INode toNode = this.getINode(connection.getToSegment()); // toNode always slave node
        if(fromNode != null && toNode != null) {
            // Each edge gets two new ports, both using the same left-anchored location parameter,
            // so every drawn connection adds one port to each endpoint.
            IPort portR = this.getGraph().addPort(fromNode, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
            IPort portL = this.getGraph().addPort(toNode, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);

            this.getGraph().createEdge(edge, portR, portL);
        }
    }
    
    private INode getINode(RSBAddrElement element) {
        if(element != null) {
            return m_segmentNodeMap.get(element);
        }
        return null;
    }
    
    /**
     * A null list does nothing. Within one network, the `LinkedHashMap`s merge all paths that
     * share an interface into one details object and keep interfaces in first-seen order.
     */
    public void prepare(List<RSBAddrNetwork> networks){
        if(networks != null) {
            for (RSBAddrNetwork network : networks) {
                NetworkDetails networkDetails = new NetworkDetails(network.getHierName());
                Map<RSBBaseInterface, MasterInterfaceDetails> masterMap = new LinkedHashMap<>();
                Map<RSBBaseInterface, SlaveInterfaceDetails> slaveMap = new LinkedHashMap<>();
                for (RSBAddrPath addrPath : network.getNetworkPaths()) {
                    RSBBaseInterface masterInterface = addrPath.getMasterInterface();
                    RSBAddrSegment masterSegment = addrPath.getMasterSegment();
                    // A path adds its master side only if both the interface and the segment are
                    // set. For example, paths (M1, S1) and (M1, S2) give one details object for M1
                    // holding S1 and S2.
                    if (null != masterInterface && null != masterSegment) {
                        if (masterMap.containsKey(masterInterface)) masterMap.get(masterInterface).addSegment(masterSegment);
                        else {
                            MasterInterfaceDetails masterInterfaceDetails = new MasterInterfaceDetails(masterInterface);
                            masterInterfaceDetails.addSegment(masterSegment);
                            networkDetails.addMasterInterfaceDetail(masterInterfaceDetails);
                            masterMap.put(masterInterface, masterInterfaceDetails);
                        }
                    }
                    RSBBaseInterface slaveInterface = addrPath.getSlaveInterface();
                    RSBAddrBlock slaveSegment = addrPath.getSlaveSegment();
                    // The slave side follows the same rule, independently of whether the master
                    // side was accepted.
                    if (null != slaveInterface && null != slaveSegment) {
                        if (slaveMap.containsKey(slaveInterface)) slaveMap.get(slaveInterface).addSegment(slaveSegment);
                        else {
                            SlaveInterfaceDetails slaveInterfaceDetails = new SlaveInterfaceDetails(slaveInterface);
                            slaveInterfaceDetails.addSegment(slaveSegment);
                            networkDetails.addSlaveInterfaceDetails(slaveInterfaceDetails);
                            slaveMap.put(slaveInterface, slaveInterfaceDetails);
                        }
                    }
                    // A connection needs only the two segments. If an interface was missing, no
                    // node exists for that segment and `createEdge` later skips the connection.
                    if(null!= masterSegment && null != slaveSegment && null != addrPath) {
                        m_connections.add(new AddressMapConnection(masterSegment, slaveSegment, addrPath));
                        populateMasterSlaveSegmentMap(masterSegment, slaveSegment);
                    }
                }
                //only add if there is slave or master interface under the network
                if (! (CollectionUtils.isEmpty(networkDetails.getSlaveInterfaceDetails()) && CollectionUtils.isEmpty(networkDetails.getMasterInterfaceDetails()))) {
                    // `addFirst` reverses the network order; `createNodes` reverses it back when
                    // it stores the network nodes.
                    m_networkDetails.addFirst(networkDetails);
                }
            }
        }
    }

    /**
     * Appends on every call without checking for existing entries, keeping both directions in
     * step.
     */
    private void populateMasterSlaveSegmentMap(RSBAddrSegment masterSegment, RSBAddrBlock slaveSegment) {
        //if master segment already contains key then just add the slave to it
        if(m_masterToSlaveSegmentMap.containsKey(masterSegment)){
            m_masterToSlaveSegmentMap.get(masterSegment).add(slaveSegment);
        } else {
            List<RSBAddrBlock> slaves = new ArrayList<>();
            slaves.add(slaveSegment);
            m_masterToSlaveSegmentMap.put(masterSegment, slaves);
        }
        
        //if slave segment already contains a key, just add the master to it
        if(m_slaveToMasterSegmentMap.containsKey(slaveSegment)) {
            m_slaveToMasterSegmentMap.get(slaveSegment).add(masterSegment);
        } else {
            List<RSBAddrSegment> masters = new ArrayList<>();
            masters.add(masterSegment);
            m_slaveToMasterSegmentMap.put(slaveSegment, masters);
        }
    }

    /**
     * @return return the master level graph
     */
    public HDefaultGraph getGraph()
    {
        return m_masterGraph;
    }

    protected void applyLayout() {
        ILayoutAlgorithm algorithm = createLayout();
        LayoutData hlData = createLayoutData();
        // The executor animates the change and computes the layout in a separate thread, so this
        // method can return before the layout and its listener finish.
        LayoutExecutor executor = createLayoutExecutor(algorithm, hlData);
        executor.addLayoutFinishedListener(new IEventListener<LayoutEventArgs>() {
            @Override
            public void onEvent(Object source, LayoutEventArgs args) {
                // Marking the event handled stops further processing of this layout-finished
                // event.
                applyAfterLayoutComplete();
                args.setHandled(true);
            }
        });
        executor.start();
    }

    /**
     * Creates the hierarchic layout, oriented from left to right
     */
    protected ILayoutAlgorithm createLayout()
    {
        HierarchicLayout layout = new HierarchicLayout();
        // Group nodes are not layered recursively; only the segment-level layer constraints from
        // `createLayoutData` decide the columns.
        layout.setRecursiveGroupLayeringEnabled(false);
        EdgeLayoutDescriptor edgeLayoutDescriptor = new EdgeLayoutDescriptor();
        edgeLayoutDescriptor.setRoutingStyle(new RoutingStyle(EdgeRoutingStyle.ORTHOGONAL));
        layout.setEdgeLayoutDescriptor(edgeLayoutDescriptor);
        layout.setLayerSeparationEnabled(true);
        // Keeps at least 500 units between the master column and the slave column, and 40 units
        // between nodes within a column.
        layout.setMinimumLayerDistance(500);
        layout.setNodeToNodeDistance(40);
        // Left-to-right orientation puts layer 1 (masters) on the left and layer 2 (slaves) on the
        // right.
        layout.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);

        return layout;
    }

    /**
     * Creates the layout data for the hierarchic layouter.
     * <p>
     * This layout data contains constraints that place the master segment nodes in the first layer
     * and the slave segment nodes in the second layer, each ordered by their sequence order.
     * </p>
     */
    public HierarchicLayoutData createLayoutData() {
        HierarchicLayoutData hierarchicLayoutData = new HierarchicLayoutData();
        // Master segments get 1 and slave segments get 2. Interface and network nodes return null
        // and so get no layer constraint.
        hierarchicLayoutData.getLayerConstraints().setNodeComparables(ctx -> {
            if (ctx.getTag() instanceof MasterSegmentNode){
                return 1;
            } else if (ctx.getTag() instanceof SlaveSegmentNode){
                return 2;
            }
            return null;
        });
        SequenceConstraintData sequenceData = hierarchicLayoutData.getSequenceConstraints();
        // Orders nodes within a layer by the counters from `createMasterNodes` and
        // `createSlaveNodes`. Since those counters restart for each network, the first segment of
        // every network has order 1.
        sequenceData.setItemComparables(item -> {
            if(item.getTag() instanceof MasterSegmentNode) {
                return ((MasterSegmentNode)item.getTag()).getSequenceOrder();
            } else if (item.getTag() instanceof SlaveSegmentNode) {
                return ((SlaveSegmentNode)item.getTag()).getSequenceOrder();
            }
            return null;
        });
        return hierarchicLayoutData;
    }

    /**
     * Creates a layout executor that runs the layout with an animation
     */
    public LayoutExecutor createLayoutExecutor(ILayoutAlgorithm layout, LayoutData layoutData)
    {
        LayoutExecutor executor = new LayoutExecutor(m_graphComponent, layout);
        // enable a smooth viewport animation
        executor.setViewportAnimationEnabled(true);
        executor.setEasedAnimationEnabled(true);
        // Runs the layout off the calling thread, which is why the finish listener defers its view
        // updates.
        executor.setRunningInThread(true);
        executor.setDuration(Duration.ofMillis(500L));
        // set the layout data
        executor.setLayoutData(new CompositeLayoutData(layoutData));
        return executor;

    }
    
    private void applyAfterLayoutComplete() {
        if( m_graphComponent != null) {
            // Zoom, highlight and selection are queued on the Swing event thread instead of
            // running inside the layout-finished listener.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (m_graphComponent != null) {

                        m_graphComponent.zoomFit();
                        m_graphComponent.applyHighlight();
                        // will update the selection using PASelectionMgr
                        m_graphComponent.applySelection(true);
                    }

                }
            });
        }
    }

}
