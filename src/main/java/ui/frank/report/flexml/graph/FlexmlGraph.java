/*
 * Builds and lays out a yFiles diagram from FlexmlGraphData, and passes zoom and fit requests on
 * to the graph component. updateGraph fills a master graph with nodes from the data. It then joins
 * them with edges between ports that are looked up or created on demand, and shows the result
 * through a folding view whose groups start collapsed. A hierarchic layout runs synchronously,
 * with port sides and label placement taken from the vertical-layout preference, and a finish
 * callback zooms to fit and hides the overlay. Expanding or collapsing one group fills the shared
 * incremental sets and runs an animated incremental layout that pins that group.
 */
package ui.frank.report.flexml.graph;

import com.google.common.collect.Lists;
import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.MutableSize;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.DefaultFolderNodeConverter;
import com.yworks.yfiles.graph.DefaultFoldingEdgeConverter;
import com.yworks.yfiles.graph.FolderNodeState;
import com.yworks.yfiles.graph.FoldingEdgeState;
import com.yworks.yfiles.graph.FoldingManager;
import com.yworks.yfiles.graph.GroupingSupport;
import com.yworks.yfiles.graph.IContextLookupChainLink;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.ILookupDecorator;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.ILabelModel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.layout.CompositeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutData;
import com.yworks.yfiles.layout.FixNodeLayoutStage;
import com.yworks.yfiles.layout.FixPointPolicy;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LabelLayoutTranslator;
import com.yworks.yfiles.layout.LabelPlacements;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.LayoutEventArgs;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.MultiStageLayout;
import com.yworks.yfiles.layout.PortConstraint;
import com.yworks.yfiles.layout.PortSide;
import com.yworks.yfiles.layout.PreferredPlacementDescriptor;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayoutData;
import com.yworks.yfiles.layout.hierarchic.LayoutMode;
import com.yworks.yfiles.layout.hierarchic.SimplexNodePlacer;
import com.yworks.yfiles.layout.router.polyline.PolylineEdgeRouterData;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.view.HierarchicNestingPolicy;
import com.yworks.yfiles.view.input.INodeSizeConstraintProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import ui.frank.model.flexml.FlexmlConnection;
import ui.frank.model.flexml.FlexmlObject;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.report.flexml.graph.model.FlexmlGraphEdge;
import ui.frank.report.flexml.graph.model.FlexmlGraphPort;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

/**
 * A graph representation of FlexmlObjects
 *
 */
public class FlexmlGraph implements ZoomSupport, ISelectionFitter {
    // graph container
    private final FlexmlGraphContainer m_owner;

    /**
     * Target of every layout executor and zoom call. When it is null, updateGraph does nothing and
     * each zoom or fit method returns false or does nothing.
     */
    private final HGraphComponent m_graphComp;

    /**
     * Graph that holds all nodes, ports and edges. It is reused across updateGraph calls and only
     * replaced after cleanup has set it to null.
     */
    private HDefaultGraph m_masterGraph;

    /**
     * Folded graph produced by the folding view. The layout and the size-constraint lookup work on
     * this graph, not on the master graph.
     */
    private IGraph m_viewGraph;

    /**
     * Also gives access to the FoldingManager that cleanup disposes and that the group handlers
     * query for folder node states.
     */
    private IFoldingView m_foldingView;

    /**
     * Data from the latest updateGraph call; createGraphObjects and createEdge resolve connection
     * endpoints against it.
     */
    private FlexmlGraphData m_data;

    /**
     * Nodes and edges for the next incremental layout, handed to the layout as layering and
     * sequencing hints. The group handlers clear and refill both sets before each incremental run,
     * so entries never carry over from an earlier expand or collapse.
     */
    protected Set<INode> m_incrementalNodes = new HashSet<>();
    protected Set<IModelItem> m_incrementalEdges = new HashSet<>();

    /**
     * The FlexmlGraphComponent is kept in the HGraphComponent field, and the first graph build
     * happens here through updateGraph.
     */
    FlexmlGraph(FlexmlGraphData data, FlexmlGraphComponent graphComp, FlexmlGraphContainer owner) {
        m_graphComp = graphComp;
        m_owner = owner;
        updateGraph(data);
    }

    protected HGraphComponent getGraphComponent() {
        return m_graphComp;
    }

    protected IFoldingView getFoldingView() {
        return m_foldingView;
    }

    /**
     * The first call sets up folding on a master graph, taking the component's graph if it is an
     * HDefaultGraph or else creating a new one. Later calls only clear that master graph and
     * rebuild its contents. Both paths then bind the graphs to the component, create the objects,
     * fit the bounds and run a full layout.
     */
    public void updateGraph(FlexmlGraphData data) {
        if (m_graphComp == null) {
            return;
        }
        m_data = data;
        // A null master graph means this is the first build, or cleanup has run, so folding and
        // its lookups must be created again.
        if (m_masterGraph == null) {
            if (m_graphComp.getGraph() instanceof HDefaultGraph) {
                m_masterGraph = (HDefaultGraph) m_graphComp.getGraph();
            }
            if (m_masterGraph == null) {
                m_masterGraph = new HDefaultGraph();
            }

            // Lets edges be drawn in the nesting order of their group nodes instead of in a single
            // layer under all nodes.
            m_graphComp.getGraphModelManager().setHierarchicNestingPolicy(HierarchicNestingPolicy.NODES_AND_EDGES);
            FoldingManager manager = new FoldingManager(m_masterGraph);
            m_foldingView = manager.createFoldingView();
            m_viewGraph = m_foldingView.getGraph();

            // The lookup is installed on m_viewGraph, so this call must come after the folding
            // view has set it.
            initMinNodeSizeLookup();       // provide node specific minimum size lookup
            initFolderNodeConverter(manager);
            initFoldingEdgeConverter(manager);
            // Each group starts collapsed in the view. The user then opens it, which triggers
            // onGroupExpanded.
            manager.setDefaultExpandedPredicate(n -> (false));
        }
        else {
            // clear old model
            m_masterGraph.clear();
        }
        // The component must hold both graphs before nodes are created and before fitGraphBounds
        // and the layout run.
        m_graphComp.setHGraph(m_masterGraph, m_viewGraph);
        createGraphObjects();

        m_graphComp.fitGraphBounds();
        applyLayout();
    }

    /**
     * The folding edge converter decides how one or more master edges between collapsed groups
     * appear as a single view edge.
     */
    protected void initFoldingEdgeConverter(FoldingManager manager) {
        DefaultFoldingEdgeConverter edgeConverter = new DefaultFoldingEdgeConverter()
        {
            @Override
            public void updateFoldingEdgeState(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
                // After the default update, an untagged view edge takes the tag of the first
                // master edge. Code that reads the tag of a folded edge still finds the connection
                // object. A later tag is never overwritten.
                super.updateFoldingEdgeState(state, foldingView, foldingEdge, masterEdges);
                if (foldingEdge.getTag() == null && masterEdges.size() > 0) {
                    foldingEdge.setTag(masterEdges.get(0).getTag());
                }
            }

            @Override
            protected void synchronizeLabels(FoldingEdgeState state, IFoldingView foldingView, IEdge foldingEdge, List<IEdge> masterEdges) {
                // When first-label copying is off, this override does nothing, so folding edges
                // get no label sync at all.
                if (isCopyingFirstLabelEnabled()) {
                    // Only a single master edge that has labels, with a state that already holds
                    // labels, gets the regular sync. A first fold, with no state labels yet, goes
                    // through initialization instead.
                    if (masterEdges.size() == 1) {
                        IListEnumerable<ILabel> labels = masterEdges.get(0).getLabels();
                        if (labels.size() > 0 && state.getLabels().size() > 0) {
                            super.synchronizeLabels(state, foldingView, foldingEdge, masterEdges);
                        }
                        else {
                            initializeFoldingEdgeLabels(state, foldingView, foldingEdge, masterEdges);
                        }
                    }
                    else {
                        // More than one edge. There is no useful label
                        initializeFoldingEdgeLabels(state, foldingView, foldingEdge, masterEdges);
                    }
                }
            }
        };
        // Folding edges attach to the master ports themselves, so the port sides set up in
        // createEdge and read by getSide still apply.
        edgeConverter.setReusingMasterPortsEnabled(true);
        edgeConverter.setLabelLayoutParameterCloningEnabled(true);
        edgeConverter.setCopyingFirstLabelEnabled(true);
        edgeConverter.setLabelStyleCloningEnabled(true);
        manager.setFoldingEdgeConverter(edgeConverter);
    }

    protected void initFolderNodeConverter(FoldingManager manager) {
        manager.setFolderNodeConverter(createFolderNodeConverter());
    }

    /**
     * The folder node converter builds the view node that a collapsed group shows. It copies the
     * first label and clones node and label styles and port location parameters, but not port
     * styles.
     */
    protected DefaultFolderNodeConverter createFolderNodeConverter() {
        DefaultFolderNodeConverter nodeConverter = new DefaultFolderNodeConverter()
        {

            @Override
            protected void synchronizeLabels(FolderNodeState state, IFoldingView foldingView, INode viewNode, INode masterNode) {
                // As with edges, the label sync runs only while first-label copying is on. Without
                // existing state labels, the labels are initialized and the folder node layout is
                // also taken over from the master node.
                if (isCopyingFirstLabelEnabled()) {
                    if (masterNode.getLabels().size() > 0 && state.getLabels().size() > 0) {
                        super.synchronizeLabels(state, foldingView, viewNode, masterNode);
                    }
                    else {
                        initializeFolderNodeLabels(state, foldingView, viewNode, masterNode);

                        // use layout data from master graph
                        initializeFolderNodeLayout(state, foldingView, viewNode, masterNode);
                    }
                }
            }
        };
        nodeConverter.setCopyingFirstLabelEnabled(true);
        nodeConverter.setNodeStyleCloningEnabled(true);
        // The 60 by 60 folder size is scaled by SwingUtils.scaleSize to match the display scaling.
        nodeConverter.setFolderNodeSize(new SizeD(SwingUtils.scaleSize(60.0F), SwingUtils.scaleSize(60.0F))); // Ports are fixed => if group node. to small => edge is under the group node

        nodeConverter.setLabelStyleCloningEnabled(true);
        // Labels of collapsed groups sit in the middle of the folder node. That keeps them under
        // the InteriorLabelModel minimum-size rule installed in initMinNodeSizeLookup.
        nodeConverter.setLabelLayoutParameter(InteriorLabelModel.CENTER);
        nodeConverter.setPortLocationParameterCloningEnabled(true);
        nodeConverter.setPortStyleCloningEnabled(false);

        return nodeConverter;
    }

    /**
     * Every view node gets a new InteriorLabelModelSizeProvider when the
     * INodeSizeConstraintProvider type is requested. Any other requested type gets null from this
     * link.
     */
    protected void initMinNodeSizeLookup() {
        // create lookup
        ILookupDecorator decorator = (ILookupDecorator) m_viewGraph.lookup(ILookupDecorator.class);
        decorator.addLookup(INode.class, IContextLookupChainLink.createContextLookupChainLink((item, type) -> {
            if (type == INodeSizeConstraintProvider.class) {
                return new InteriorLabelModelSizeProvider();
            } else {
                return null;
            }
        }));
    }

    /**
     * All node kinds are created before any edge. createEdge finds endpoints by looking up the
     * model items already created for each data object, so an edge whose node does not exist yet
     * would be dropped.
     */
    private void createGraphObjects() {
        // create all nodes
        m_data.getOperatorNodes().forEach(node -> m_masterGraph.createNode(node));

        m_data.getLayerNodes().forEach(node -> m_masterGraph.createNode(node));

        m_masterGraph.createNodes(Lists.newArrayList(m_data.getBlockNodes()));

        m_data.getDataTransferNodes().forEach(node -> m_masterGraph.createNode(node));

        // create edges
        m_data.getConnections().forEach(conn -> createEdge(conn));
    }

    /**
     * Each endpoint is looked up first as a port and then as a data transfer. A FlexmlPort maps to
     * its existing IPort. Any other object gets an anchored port on its node, created on first
     * use. The edge is only created when both ports resolve; otherwise the connection leaves no
     * trace in the graph.
     */
    private void createEdge(FlexmlConnection connection) {
        FlexmlObject fromObj = m_data.getPort(connection.getFrom());
        if (fromObj == null) {
            // port not transformed
            fromObj = m_data.getDataTransfer(connection.getFrom());
        }
        FlexmlObject toObj = m_data.getPort(connection.getTo());
        if (toObj == null) {
            toObj = m_data.getDataTransfer(connection.getTo());
        }
        // Weight inputs and outputs use the side anchors, while other endpoints follow the layout
        // direction (see getPortLocationParam).
        IPort fromPort = fromObj != null ? getPortForObj(fromObj, getPortLocationParam(true, fromObj.isWeight())) : null;
        IPort toPort = toObj != null ? getPortForObj(toObj, getPortLocationParam(false, toObj.isWeight())) : null;

        FlexmlGraphEdge con = new FlexmlGraphEdge(connection);
        // The label text comes from the target object's edge annotation, and only when both
        // endpoints were found.
        if (fromObj != null && toObj != null && Strings.isValid(toObj.getEdgeAnnotation())) {
            con.setLabelText(toObj.getEdgeAnnotation());
        }

        if (fromPort != null && toPort != null) {
            IEdge edge = m_masterGraph.createEdge(con, fromPort, toPort);
            // The label is only added when the tensor-info preference is on (default true) and
            // canShowEdgeAnnotation accepts the edge.
            if (showTensorInfo() && canShowEdgeAnnotation(edge)) {
                // create label in the middle
                createEdgeLabel(m_masterGraph, edge, con);
            }
        }
    }

    /**
     * Returns true here, so every edge with label text gets a label. The method is protected and
     * can be overridden to hide annotations.
     */
    protected boolean canShowEdgeAnnotation(IEdge edge) {
        return true;
    }

    /**
     * In a vertical layout a plain source port sits at the bottom anchor and a plain target port
     * at the top anchor. Weight ports use the right and left anchors instead. In a horizontal
     * layout every source uses the right anchor and every target the left anchor.
     */
    private IPortLocationModelParameter getPortLocationParam(boolean isSource, boolean isWeight) {
        return isSource ? (isVerticalLayout() && !isWeight ? FreeNodePortLocationModel.NODE_BOTTOM_ANCHORED : FreeNodePortLocationModel.NODE_RIGHT_ANCHORED) : (isVerticalLayout() && !isWeight ? FreeNodePortLocationModel.NODE_TOP_ANCHORED : FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
    }

    /**
     * Returns null when a FlexmlPort has no IPort, or when a plain object has no node. createEdge
     * then skips the edge.
     */
    private IPort getPortForObj(FlexmlObject obj, IPortLocationModelParameter param) {
        IPort port = null;
        if (obj instanceof FlexmlPort) {
            port = getIPort((FlexmlPort)obj);
        } else {
            INode node = getINode(obj);
            if (node != null) {
                port = getOrCreatePort(node, param);
            }

        }

        return port;
    }

    /**
     * Reusing the port found at the same anchor makes all edges leaving one side of a node meet at
     * one point.
     */
    private IPort getOrCreatePort(INode node, IPortLocationModelParameter param) {
        // create port if it does not exist.
        IPort port = getNodePort(node, param);
        if (port == null) {
            // create port
            port = m_masterGraph.addPort(node, param);
        }

        return port;
    }

    private IPort getNodePort(INode node, IPortLocationModelParameter locParam) {
        IListEnumerable<IPort> ports = node.getPorts();
        for (IPort port : ports) {
            // Location parameters are compared with equals. The model constants from
            // getPortLocationParam therefore match only a port created with the same anchor, and
            // the first such port wins.
            if (port.getLocationParameter().equals(locParam)) {
                return port;
            }
        }
        return null;
    }

    /**
     * An edge whose label text is missing or not valid by Strings.isValid gets no label.
     */
    private void createEdgeLabel(IGraph graph, IEdge edge, FlexmlGraphEdge fxEdge) {
        if (Strings.isValid(fxEdge.getLabelText())) {
            ILabel label = fxEdge.createLabel(graph, edge, fxEdge.getLabelText());
            setLabelPlacement(label, edge);
        }
    }

    /**
     * Stores the placement name in the tag. setEdgeLabelPlacement later turns it back into a
     * LabelPlacements value with fromName. The method is protected and can be overridden to choose
     * another placement per edge.
     */
    protected void setLabelPlacement(ILabel label, IEdge edge){
        // the tag is read as preferred placement for integrated edge labeling
        label.setTag(LabelPlacements.AT_CENTER);
    }

    /**
     * Read from the user preferences on each call, with true as the default.
     */
    private boolean showTensorInfo() {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", true);
    }

    /**
     * Takes the first model item that the master graph maps to the object, and returns it only if
     * that item is a node. Otherwise, or when the mapping is empty or null, it returns null.
     */
    private INode getINode(FlexmlObject object) {
        ArrayList<IModelItem> nodeArray = m_masterGraph.getIModelItem(object);
        if (nodeArray != null && nodeArray.size() > 0) {
            IModelItem node = nodeArray.get(0);
            if (node instanceof INode) return (INode)node;
        }
        return null;
    }

    /**
     * Works like getINode, but accepts only an IPort as the first mapped item.
     */
    private IPort getIPort(FlexmlPort port) {
        ArrayList<IModelItem> array = m_masterGraph.getIModelItem(port);
        if (array != null && array.size() > 0) {
            IModelItem p = array.get(0);
            if (p instanceof IPort) {
                return (IPort)p;
            }
        }
        return null;
    }

    /**
     * An expand-all request is skipped here and no incremental layout runs. For a single group,
     * the group and all its descendants become incremental layering nodes, while the incremental
     * edge set stays empty. The group is then anchored to where its folder node was.
     */
    protected void onGroupExpanded(Object source, ItemEventArgs<INode> evt, boolean expandAll) {
        IFoldingView foldingView = getFoldingView();
        INode groupNode = evt.getItem();
        INode master = foldingView.getMasterItem(groupNode);
        if (!expandAll) {
            IGraph graph = getGraphComponent().getGraph();
            GroupingSupport groupingSupport = graph.getGroupingSupport();

            // the incremental layout covers only the group node and its descendants.
            m_incrementalNodes.clear();
            m_incrementalEdges.clear();
            m_incrementalNodes.add(groupNode);
            groupingSupport.getDescendants(groupNode).forEach(m_incrementalNodes::add);

            // place the group node at the top right corner of its folder node layout
            FolderNodeState state = foldingView.getManager().getFolderNodeState(master);
            // The expanded group keeps its own size and takes the folder node's top-right corner,
            // so it grows to the left and downward from where the collapsed node stood.
            graph.setNodeLayout(groupNode, createRect(state.getLayout().getTopRight(), groupNode.getLayout()));

            // move all contained nodes to the center of the group node
            groupingSupport.getDescendants(groupNode).forEach((node) -> {
                // Stale bends from before the collapse are removed, and every child is stacked at
                // the group centre. The incremental layout then spreads them out from one point,
                // starting from no old positions.
                graph.edgesAt(node).forEach(graph::clearBends);
                graph.setNodeCenter(node, groupNode.getLayout().getCenter());
            });
            graph.edgesAt(groupNode).forEach(graph::clearBends);
            // Passing the group pins its upper right corner during the animated layout, matching
            // where it was just placed.
            applyIncrementalLayout(groupNode);
        }
    }

    /**
     * A collapse-all request is skipped. For a single group, only the collapsed node is a layering
     * hint, and its adjacent edges become sequencing hints.
     */
    protected void onGroupCollapsed(Object source, ItemEventArgs<INode> evt, boolean collapseAll) {

        INode modelItem = evt.getItem();
        IFoldingView foldingView = getFoldingView();
        INode master = foldingView.getMasterItem(modelItem);

        if (!collapseAll) {
            m_incrementalNodes.clear();
            m_incrementalEdges.clear();

            IGraph graph = m_graphComp.getGraph();
            m_incrementalNodes.add(modelItem);
            graph.edgesAt(modelItem).forEach(m_incrementalEdges::add);
            // The collapsed node keeps its own size, with its top-right corner at the expanded
            // master group's top-right corner. Example: a master at top-right (300, 20) and a 60
            // by 60 folder node give the rectangle (240, 20, 60, 60).
            graph.setNodeLayout(modelItem, createRect(master.getLayout().getTopRight(), modelItem.getLayout()));
            graph.edgesAt(modelItem).forEach(graph::clearBends);
            applyIncrementalLayout(modelItem);
        }
    }

    protected Set<IModelItem> getIncrementalEdges() {
        return m_incrementalEdges;
    }

    protected Set<INode> getIncrementalNodes() {
        return m_incrementalNodes;
    }

    /**
     * Builds a rectangle of the given size whose top-right corner is the point. Example: point
     * (200, 50) and size 80 by 40 give x = 120, y = 50, so the right edge lands at 200.
     */
    protected RectD createRect(PointD point, ISize size) {
        return new RectD(point.getX() - size.getWidth(), point.getY(), size.getWidth(), size.getHeight());
    }

    /**
     * Runs only when the layout and data are hierarchic, which holds unless
     * createHierarchicalLayout or createLayoutData are overridden. Otherwise nothing is laid out.
     */
    protected void applyIncrementalLayout(INode fixGroupNode) {

        ILayoutAlgorithm incrementalLayout = createLayout(true);

        LayoutData incrementalData = createLayoutData(true);
        if (incrementalLayout instanceof HierarchicLayout && incrementalData instanceof HierarchicLayoutData) {
            ((HierarchicLayout)incrementalLayout).setLayoutMode(LayoutMode.INCREMENTAL);
            ((HierarchicLayoutData)incrementalData).getIncrementalHints().setIncrementalLayeringNodes(getIncrementalNodes());
            ((HierarchicLayoutData)incrementalData).getIncrementalHints().setIncrementalSequencingItems(getIncrementalEdges());
            // Prepending the fix stage means it wraps the hierarchic run. After layout, it shifts
            // the whole result so that the fixed node's upper right corner returns to where it was
            // before.
            FixNodeLayoutStage fixNodeLayoutStage = new FixNodeLayoutStage();
            fixNodeLayoutStage.setFixPointPolicy(FixPointPolicy.UPPER_RIGHT);
            ((HierarchicLayout)incrementalLayout).prependStage(fixNodeLayoutStage);
            FixNodeLayoutData fixNodeLayoutData = new FixNodeLayoutData();
            // With a null node no node is fixed, and the layout may move everything.
            if (fixGroupNode != null) {
                fixNodeLayoutData.setFixedNodes(fixGroupNode);
            }

            // do animated layout
            LayoutExecutor executor = new LayoutExecutor(m_graphComp, incrementalLayout);
            // A background thread with a 500 ms eased animation, and no viewport animation, so the
            // view does not jump while nodes move.
            executor.setViewportAnimationEnabled(false);
            executor.setEasedAnimationEnabled(true);
            executor.setRunningInThread(true);
            executor.setContentRectUpdatingEnabled(true);
            executor.setDuration(Duration.ofMillis(500));
            // The two data objects are combined so that the hierarchic hints and the fixed node
            // both reach their stages in one run.
            executor.setLayoutData(new CompositeLayoutData(incrementalData, fixNodeLayoutData));
            executor.start();

        }
    }

    void applyLayout() {
        applyLayout(true);
    }

    /**
     * Shows the owner's overlay, then runs a synchronous full layout. When it finishes,
     * applyAfterLayout zooms and hides the overlay again.
     */
    protected void applyLayout(boolean showOverlay) {
        setShowOverlay(showOverlay);
        // do unanimated layout
        ILayoutAlgorithm algorithm = createLayout(false);
        LayoutData hlData = createLayoutData(false);
        LayoutExecutor executor = createLayoutExecutor(algorithm, hlData);
        // The start time is captured before start so that dumpData can report how long the layout
        // took.
        long start = System.nanoTime();
        executor.addLayoutFinishedListener(new IEventListener<LayoutEventArgs>() {
            @Override
            public void onEvent(Object source, LayoutEventArgs args) {
                applyAfterLayout(start);
                // Marks the finish event as handled after the follow-up work has been queued.
                args.setHandled(true);
            }
        });
        executor.start();
    }

    protected void setShowOverlay(boolean showOverlay) {
        // Water mark
        m_owner.setShowOverlay(showOverlay);
    }

    /**
     * Nothing happens once the component is null. The zoom, overlay and highlight work is posted
     * with invokeLater so that it runs on the Swing event thread after the layout has finished.
     */
    protected void applyAfterLayout(long start) {
        if (m_graphComp != null)    {
            dumpData("Layout - ", start);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (m_graphComp != null) {
                        m_graphComp.zoomFit();
                        // Water mark
                        setShowOverlay(false);
                        m_graphComp.applyHighlight();
                        m_graphComp.applySelection(true);
                    }
                }
            });
        }
    }

    /**
     * Builds an executor for the full layout: no animation, zero duration and run on the calling
     * thread. start therefore returns only after the graph has its final geometry.
     */
    protected LayoutExecutor createLayoutExecutor(ILayoutAlgorithm algorithm, LayoutData hlData) {
        LayoutExecutor executor = new LayoutExecutor(m_graphComp, algorithm);
        executor.setViewportAnimationEnabled(false);
        executor.setEasedAnimationEnabled(false);
        executor.setRunningInThread(false);
        executor.setContentRectUpdatingEnabled(true);
        executor.setDuration(Duration.ofMillis(0));
        executor.setLayoutData(hlData);
        // Keeps port positions fixed during the layout, which matches the strong port constraints
        // set in createLayoutData.
        executor.setFixPorts(true);
        executor.setAutomaticEdgeGrouping(true);
        return executor;
    }

    /**
     * Builds the data for both full and incremental runs: node halos from the component, preferred
     * edge label placement, and strong port constraints for each edge of the view graph.
     */
    protected LayoutData createLayoutData(boolean incremental) {
        HierarchicLayoutData hlData = new HierarchicLayoutData();
        hlData.setNodeHalos(m_graphComp.getViewGraphNodeHalos());
        setEdgeLabelPlacement(hlData);
        configurePortConstraints(m_graphComp.getViewGraph(), hlData, true);
        return hlData;
    }

    /**
     * Each edge label is placed on the edge. Its position along the edge comes from the name in
     * its tag, or is centred when the tag is null.
     */
    protected void setEdgeLabelPlacement(HierarchicLayoutData hlData) {
        // Initialize preferred placement for integrated edge labeling
        hlData.setEdgeLabelPreferredPlacement((ILabel label) -> {
            PreferredPlacementDescriptor preferredPlacementDescriptor = new PreferredPlacementDescriptor();
            preferredPlacementDescriptor.setSideOfEdge(LabelPlacements.ON_EDGE);
            LabelPlacements placement = label.getTag() != null ? LabelPlacements.fromName(label.getTag().toString()) : LabelPlacements.AT_CENTER;
            preferredPlacementDescriptor.setPlaceAlongEdge(placement);
            return preferredPlacementDescriptor;
        });
    }

    protected boolean isVerticalLayout() {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", true );
    }

    private ILayoutAlgorithm createLayout(boolean incremental) {
        return createHierarchicalLayout(incremental);
    }

    /**
     * The orientation follows isVerticalLayout: top to bottom, or else left to right. This matches
     * the port anchors from getPortLocationParam and the sides from getSide.
     */
    protected HierarchicLayout createHierarchicalLayout(boolean incremental) {
        HierarchicLayout layout = new HierarchicLayout();
        LayoutOrientation orientation = isVerticalLayout() ? LayoutOrientation.TOP_TO_BOTTOM : LayoutOrientation.LEFT_TO_RIGHT;
        layout.setLayoutOrientation(orientation);
        // Sets a time limit on the layout; the value is passed to yFiles unchanged.
        layout.setMaximumDuration(100000);

        if (incremental) {
            layout.setLayoutMode(LayoutMode.INCREMENTAL);
        }
        layout.setIntegratedEdgeLabelingEnabled(true);
        layout.setNodeLabelConsiderationEnabled(true);
        layout.getEdgeLayoutDescriptor().setDirectGroupContentEdgeRoutingEnabled(true);
        layout.setAutomaticEdgeGroupingEnabled(true);

        // Configure ortho layout
        layout.setOrthogonalRoutingEnabled( true );
        // Disable recursive group layering
        layout.setRecursiveGroupLayeringEnabled(false);
        layout.setComponentLayoutEnabled(true);
        // The simplex node placer in barycenter mode, with edge straightening, centres nodes
        // between their neighbours and pulls edges into straight lines where it can.
        SimplexNodePlacer nodePlacer = new SimplexNodePlacer();
        nodePlacer.setBarycenterModeEnabled(true);
        nodePlacer.setEdgeStraighteningEnabled(true);
        layout.setNodePlacer(nodePlacer);
        return layout;
    }

    private void disableAutoFlipping(MultiStageLayout multiStageLayout) {
        LabelLayoutTranslator labelLayoutTranslator = (LabelLayoutTranslator)multiStageLayout.getLabeling();
        labelLayoutTranslator.setAutoFlippingEnabled(false);
    }

    /**
     * For hierarchic, polyline edge router and recursive group data, each edge of the given graph
     * gets source and target constraints from getSide. Any other data type is left unchanged. With
     * strong set, a constraint fixes the port on that side instead of only preferring it.
     */
    protected void configurePortConstraints(IGraph graph, LayoutData lData, boolean strong) {
        // Adds port constraints to bind edge endpoints to the sides of their ports
        if (lData instanceof HierarchicLayoutData) {
            HierarchicLayoutData hlData = (HierarchicLayoutData) lData;
            graph.getEdges().forEach(edge -> {
                hlData.getSourcePortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, true), strong));
                hlData.getTargetPortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, false), strong));
            });
        } else if (lData instanceof PolylineEdgeRouterData) {
            PolylineEdgeRouterData erData = (PolylineEdgeRouterData) lData;
            graph.getEdges().forEach(edge -> {
                erData.getSourcePortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, true), strong));
                erData.getTargetPortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, false), strong));
            });
        } else if (lData instanceof RecursiveGroupLayoutData) {
            RecursiveGroupLayoutData recursiveData = (RecursiveGroupLayoutData) lData;
            graph.getEdges().forEach(edge -> {
                recursiveData.getSourcePortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, true), strong));
                recursiveData.getTargetPortConstraints().getMapper().setValue(edge, PortConstraint.create(getSide(edge, false), strong));
            });
        }
    }

    /**
     * Ports tagged with a FlexmlGraphPort get their side from the in/out flag and the weight flag.
     * In a vertical layout, inputs face north (weights west) and outputs face south (weights
     * east). In a horizontal layout, inputs face west (weights north) and outputs face east
     * (weights south). Untagged ports fall back to the flow direction of the source or target end.
     */
    private PortSide getSide(IEdge edge, boolean isSource) {
        IPort port = isSource ? edge.getSourcePort() : edge.getTargetPort();
        Object tag = port.getTag();
        if (tag instanceof FlexmlGraphPort) {
            FlexmlGraphPort fxPort = (FlexmlGraphPort)tag;
            if (isVerticalLayout()) {
                return fxPort.isInPort() ? (fxPort.isWeight() ? PortSide.WEST : PortSide.NORTH) : (fxPort.isWeight() ? PortSide.EAST : PortSide.SOUTH);
            }
            return fxPort.isInPort() ? (fxPort.isWeight() ? PortSide.NORTH : PortSide.WEST) : (fxPort.isWeight() ? PortSide.SOUTH : PortSide.EAST);
        }

        if (isVerticalLayout()) {
            return isSource ? PortSide.SOUTH : PortSide.NORTH;
        }

        return isSource ? PortSide.EAST : PortSide.WEST;
    }

    /**
     * This and the zoom and fit methods below pass the call on to the component, and do nothing
     * (or return false) once the component is null.
     */
    public void expandAll() {
        if (m_graphComp != null) {
            m_graphComp.expandAll();
        }
    }

    public void collapseAll() {
        if (m_graphComp != null) {
            m_graphComp.collapseAll();
        }
    }

    public void fitGraphBounds() {
        if (m_graphComp != null) {
            m_graphComp.fitGraphBounds();
        }
    }

    @Override
    public boolean canZoomIn() {
        return (m_graphComp != null) && (m_graphComp.canZoomIn());
    }

    @Override
    public boolean canZoomOut() {
        return (m_graphComp != null) && (m_graphComp.canZoomOut());
    }

    @Override
    public boolean canZoom() {
        return (m_graphComp != null) && (m_graphComp.canZoom());
    }

    @Override
    public void zoomIn() {
        if (m_graphComp != null) {
            m_graphComp.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (m_graphComp != null) {
            m_graphComp.zoomOut();
        }
    }

    @Override
    public void zoomFit() {
        if (m_graphComp != null) {
            m_graphComp.zoomFit();
        }
    }

    @Override
    public void zoomArea() {
        if (m_graphComp != null) {
            m_graphComp.zoomArea();
        }
    }

    public boolean canFitSelection() {
        return (m_graphComp != null) && (m_graphComp.canFitSelection());
    }

    public void fitSelection() {
        if (m_graphComp != null) {
            m_graphComp.fitSelection();
        }
    }

    @Override
    public void processAutoFitSelection() {
        if (m_graphComp != null) {
            m_graphComp.processAutoFitSelection();
        }
    }

    public boolean canFitHighlight() {
        return (m_graphComp != null) && (m_graphComp.canFitHighlight());
    }

    public void fitHighlight() {
        if (m_graphComp != null) {
            m_graphComp.fitHighlight();
        }
    }

    /**
     * The folding manager is disposed before the graphs are cleared. Once the fields are null, a
     * later updateGraph rebuilds folding from scratch.
     */
    public void cleanup(){
        if (m_foldingView != null) {
            m_foldingView.getManager().dispose();
        }
        if (m_viewGraph != null) {
            m_viewGraph.clear();
        }
        if (m_masterGraph != null) {
            m_masterGraph.clear();
        }
        if (m_graphComp != null) {
            m_graphComp.cleanup();
        }
        m_viewGraph = null;
        m_masterGraph = null;
        m_foldingView = null;
    }

    /**
     * Prints only when both HSystem checks pass. The elapsed time is measured from startTime,
     * converted to whole milliseconds (the fraction is dropped), and followed by the master
     * graph's node, label, port and edge counts.
     */
    private void dumpData(String msg, long startTime) {
        if(HSystem.judit() && HSystem.isDebugLicensed())     {
            HSystem.out("");
            HSystem.out(msg);
            long finish = System.nanoTime();
            long timeElapsed = finish - startTime;
            HSystem.out("Time: " + TimeUnit.MILLISECONDS.convert(timeElapsed, TimeUnit.NANOSECONDS) + " ms");
            if (m_masterGraph != null) {
                int nodeCount = m_masterGraph.getNodes().size();
                int labelCount = m_masterGraph.getLabels().size();
                int portCount = m_masterGraph.getPorts().size();
                int edgeCount = m_masterGraph.getEdges().size();
                HSystem.out("Nodes = " + nodeCount + " Labels = " + labelCount + " Ports = " + portCount + " Edges = " + edgeCount);
            }
        }
    }

    /**
     * Minimum size rule for view nodes: a node cannot be resized below what its interior labels
     * need, and it has no maximum size and no enclosed area to keep.
     */
    private static class InteriorLabelModelSizeProvider implements INodeSizeConstraintProvider
    {
        /**
         * Starts from -1 by -1, and each label with an InteriorLabelModel widens the result. A
         * node with no such labels keeps -1 by -1.
         */
        public final SizeD getMinimumSize(INode node)
        {
            MutableSize result = new MutableSize(-1, -1);
            for (ILabel label : node.getLabels())
            {
                ILabelModel labelModel;
                InteriorLabelModel model = (labelModel = label.getLayoutParameter().getModel()) instanceof InteriorLabelModel ? (InteriorLabelModel) labelModel : null;
                if (model != null)
                {
                    SizeD size = model.getMinimumNodeSize(label, label.getLayoutParameter());
                    // The width takes the running maximum and then adds a scaled 30 for each
                    // label, so the padding stacks. Example, with the scale factor at 1: label
                    // widths 50 and 40 give max(-1, 50) + 30 = 80, then max(80, 40) + 30 = 110.
                    // The height is only the maximum label height.
                    result.setWidth(Math.max(result.getWidth(), size.width) + SwingUtils.scaleSize(30.0F));
                    result.setHeight(Math.max(result.getHeight(), size.height));
                }
            }
            return SizeD.convertFrom(result);
        }

        /**
         * SizeD.INFINITE places no upper limit on the node size.
         */
        public final SizeD getMaximumSize(INode node)
        {
            return SizeD.INFINITE;
        }

        public final RectD getMinimumEnclosedArea(INode node)
        {
            return RectD.EMPTY;
        }
    }
}
