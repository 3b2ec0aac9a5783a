/*
 * Builds a dashboard tab that draws the PCIe link-training states as a fixed-position graph and
 * lists the recorded state trace in a tree beside it. All data comes from TCL properties of one
 * hardware object. An integer property per state sets that node's status, "EDGE.<from>_<to>"
 * properties give the traversal counts shown as edge labels, and the "STATE.TRACE" string feeds
 * the tree panel. Each build or refresh runs initEdgeList first, so that m_edges is filled before
 * initStateGraph creates the nodes and labels its edges from it. The graph is then installed in
 * the component and resized.
 */
package ui.views.labtools.dashboard.pcie;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabelDefaults;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.EdgeSegmentLabelModel;
import com.yworks.yfiles.graph.labelmodels.EdgeSides;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.layout.PartitionGrid;
import com.yworks.yfiles.layout.PartitionGridData;
import com.yworks.yfiles.layout.hierarchic.GivenLayersLayerer;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.view.Colors;
import com.yworks.yfiles.view.Pen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.AttrMapIter;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.pcie.PCIeState;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.yfiles.data.GraphSelectable;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.graph.styles.HShapeNodeStyleRenderer;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;
import ui.utils.yfiles.view.input.HGraphEditorInputMode;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.LabtoolsSingleDashboardHolder;
import ui.views.properties.tcl.TclDataProvider;

public class PCIeDashboardHolder extends LabtoolsSingleDashboardHolder{

    /**
     * With proportional layout on, this single entry sets the share given to the first pane of the
     * split, the state panel.
     */
    private static final double[] GRAPH_PANEL_PROPORTIONS = {0.15};

    // Here add other variables needed to implement the dashboard behavior
    protected transient ProjectTab m_projTab;
    /**
     * Hardware object whose TCL properties supply the state statuses, the trace string and the
     * edge counts.
     */
    protected HardwarePCIe m_pcie;
    protected HResource m_resource;
    private HGraphComponent m_graphComp;
    private HDefaultGraph m_graph;
    /**
     * States in the order their nodes were created; getPCIeNode searches this list to find a node
     * by state name, and createFixLocNodes clears it on each rebuild.
     */
    private List<PCIeState> m_graphStates = new ArrayList<PCIeState>();
    private List<PCIeState> m_traceStates = new ArrayList<PCIeState>();
    /**
     * Edge counts parsed from the EDGE.* properties by initEdgeList; getTraversed reads them when
     * labelling edges, so the list must be filled before the graph is built.
     */
    private List<PCIeEdge> m_edges = new ArrayList<PCIeEdge>();
    /**
     * The DETECT state, placed at PCIeState.START_POINT; calcNodeLocation positions every other
     * state by its row and column offset from this one.
     */
    private PCIeState m_firstState;
    private HGraphEditorInputMode m_graphEditorInputMode;

    /**
     * Edge-label placements built in initStateGraph, on one shared EdgeSegmentLabelModel, and
     * handed to addEdgeLabel to move individual labels off crowded spots.
     */
    private ILabelModelParameter m_labelTargetLeftParameter;
    private ILabelModelParameter m_labelSourceRightParameter;
    private ILabelModelParameter m_labelSourceLeftParameter;
    private ILabelModelParameter m_labelAboveParameter;
    private ILabelModelParameter m_labelAboveEndParameter;
    private ILabelModelParameter m_labelBelowParameter;
    private ILabelModelParameter m_labelRightParameter;
    private ILabelModelParameter m_labelLeftParameter;

    private HSplitPane m_splitPane;
    private PCIeStateTreePanel m_stateTreePanel;
    private JPanel m_statePanel;
    private JPanel m_graphPanel;

    private Map<INode, Integer> m_mapperRowLayer = new HashMap<INode, Integer>();
    private Map<INode, Integer> m_mapperColLayer = new HashMap<INode, Integer>();

    /**
     * Gives access to the TCL property guard of the project design; every property read in this
     * class goes through it.
     */
    private TclDataProvider m_data;

    /**
     * String property holding the state trace shown in the tree panel.
     */
    private static final String TRACE_PROPERTY_NAME = "STATE.TRACE";
    /**
     * Prefix of the per-edge traversal-count properties; a dot separates it from the state pair,
     * as in EDGE.POLLING_CONFIGURATION.
     */
    private static final String EDGE_PROPERTY_NAME = "EDGE";

    /**
     * Only stores its inputs and creates the data provider; no panel or graph exists until
     * createPanels runs, so the graph and zoom methods depend on that call first.
     */
    public PCIeDashboardHolder(String key, ProjectTab projTab,
                               HardwarePCIe pcieInfo,
                               HResource resource) {
        super(key);

        m_projTab = projTab;
        m_pcie = pcieInfo;
        m_resource = resource;
        m_data = new TclDataProvider(projTab.getDesign());

        noCollapsiblePanels();
    }

    @Override
    public void repaint() {
        super.repaint();
    }

    // Creates and defines the content of the dashboard tab
    @Override
    protected Component createPanels() {
        JPanel mainPanel = new HPanel(new BorderLayout());

        // Graph panel
        m_graphPanel = new JPanel(new BorderLayout());
        m_graphComp = new HGraphComponent(m_projTab.getMainWindow());

        // The edge list must be loaded before the graph is built, because each edge label is
        // looked up in m_edges while the edges are created.
        initEdgeList();
        initStateGraph();
        m_graphComp.setHGraph(m_graph);
        m_graphComp.fitGraphBounds();
        setGraphSize();

        m_graphPanel.add(m_graphComp, BorderLayout.CENTER);

        // State panel
        m_statePanel = new HPanel(new BorderLayout());
        JLabel label = new JLabel("State");
        label.setFont(getFont().deriveFont(Font.BOLD));
        m_statePanel.add(label, BorderLayout.NORTH);
        m_stateTreePanel = createStateTreePanel();
        m_statePanel.add(m_stateTreePanel, BorderLayout.CENTER);
        m_graphComp.setCrossProbingComponent(m_stateTreePanel);

        // Split pane with the state panel and the graph
        m_splitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        m_splitPane.add(m_statePanel);
        // A Swing component has only one parent, so adding the graph component here takes it out
        // of m_graphPanel; the graph panel stays empty until showStatePanel(false) moves the
        // component back.
        m_splitPane.add(m_graphComp);
        m_splitPane.setProportionalLayout(true);
        m_splitPane.setProportions(GRAPH_PANEL_PROPORTIONS);

        // The split pane is shown when the tab opens
        mainPanel.add(m_splitPane, BorderLayout.CENTER);

        // Fits again once the component sits in its final container.
        m_graphComp.fitGraphBounds();
        return mainPanel;
    }

    /**
     * Redraws everything from fresh property values: the tree gets the new trace, then the edge
     * list and a brand-new graph are rebuilt in the same order as createPanels. It relies on
     * createPanels having created the tree panel and graph component.
     */
    public void updateDashBoard() {
        m_stateTreePanel.updateData(getTraceData());

        initEdgeList();
        initStateGraph();
        m_graphComp.setHGraph(m_graph);
        m_graphComp.fitGraphBounds();
        setGraphSize();
    }

    public PCIeStateTreePanel getStateTreePanel() {
        return m_stateTreePanel;
    }

    /**
     * Swaps between the split pane and the graph panel alone. The graph component moves between
     * the split pane and m_graphPanel.
     */
    public void showStatePanel(boolean enable) {
        // The container to swap in is whichever panel is currently shown. If that panel has no
        // parent, for example when the requested mode is already active, nothing is moved and only
        // the repaint and revalidate run.
        Container parent = enable ? m_graphPanel.getParent() : m_splitPane.getParent();
        if (parent != null) {
            if (enable) {
                parent.remove(m_graphPanel);
                // Adding the component to the split pane also takes it out of m_graphPanel, since
                // a component has one parent.
                m_splitPane.add(m_graphComp);
                parent.add(m_splitPane, BorderLayout.CENTER);
            } else {
                parent.remove(m_splitPane);
                m_graphPanel.add(m_graphComp, BorderLayout.CENTER);
                parent.add(m_graphPanel, BorderLayout.CENTER);
            }
        }

        m_statePanel.repaint();
        m_splitPane.repaint();
        revalidate();
    }

    private void configLayout() {
        HierarchicLayout hierLayout = new HierarchicLayout();
        hierLayout.setOrthogonalRoutingEnabled(true);
        hierLayout.setRecursiveGroupLayeringEnabled(false);
        hierLayout.setFromScratchLayerer(new GivenLayersLayerer());

        // Set layout using a grid
        PartitionGridData pgData = new PartitionGridData();
        PartitionGrid grid = new PartitionGrid(9, 6);
        pgData.setGrid(grid);
        pgData.getRowIndices().setMap(m_mapperRowLayer);
        pgData.getColumnIndices().setMap(m_mapperColLayer);

        m_graph.applyLayout(hierLayout, pgData);
    }

    private PCIeStateTreePanel createStateTreePanel() {
        String tip = "PCIe State Tree";
        return new PCIeStateTreePanel(m_projTab, getTraceData(),
                PAResourceOtoP.PCIeDashboardHolder_PCIE_STATE_TREE);
    }

    private int getScaledNodeWidth(INode node) {
        Object tag = node.getTag();
        if (tag instanceof PCIeState) {
            PCIeState state = (PCIeState) tag;
            int width = (int) state.getWidth();
            return SwingUtils.scaleSize(width);
        }

        return SwingUtils.scaleSize(300.0F); // default
    }

    /**
     * Runs after the graph is installed. It gives every node a new style from HyFilesUtils and one
     * common size, the scaled MAX_NODE_WIDTH by a scaled 70. Only the width and height change; the
     * node's x and y stay where creation put them.
     */
    private void setGraphSize() {
        m_graph.getNodes().forEach(node -> {
            if (m_graph.contains(node)) {
                m_graph.getNodeDefaults().getSize();
                m_graph.setStyle(node, HyFilesUtils.createNodeStyle(node));
                m_graph.setNodeLayout(node, new RectD(node.getLayout().getX(),
                        node.getLayout().getY(),
                        SwingUtils.scaleSize(PCIeState.MAX_NODE_WIDTH),
                        SwingUtils.scaleSize(70.0F)));
            }
        });
    }

    /**
     * Places a state relative to DETECT. Columns are spaced by MIN_NODE_COLUMN_WIDTH and rows by
     * 120, then the point is scaled for the screen. For example, a state two columns right of and
     * one row below DETECT gets x = START.x + 2 × (MAX_NODE_WIDTH + 40) and y = START.y + 120
     * before scaling. Negative offsets move the node left or up. m_firstState must already be set.
     */
    private PointD calcNodeLocation(PCIeState state) {
        int diffCol = state.getColIdx() - m_firstState.getColIdx();
        int diffRow = state.getRowIdx() - m_firstState.getRowIdx();

        // -1 marks the static column width as not yet computed; it is filled in on first use and
        // then shared by every later call.
        if (PCIeState.MIN_NODE_COLUMN_WIDTH == -1) {
            PCIeState.MIN_NODE_COLUMN_WIDTH = PCIeState.MAX_NODE_WIDTH + 40;
        }

        double x = PCIeState.START_POINT.getX();
        double y = PCIeState.START_POINT.getY();

        if (diffCol != 0) {
            x += diffCol * PCIeState.MIN_NODE_COLUMN_WIDTH;
        }

        if (diffRow != 0) {
            y += diffRow * 120;
        }

        // The coordinates are truncated to int before scaling, so fractional positions are lost.
        Dimension dim = SwingUtils.scaleSize((int) x, (int) y);
        return new PointD(dim.width, dim.height);
    }

    private INode createPCIeNode(PCIeState state) {
        return createPCIeNode(state, false);
    }

    /**
     * The start node is placed at START_POINT itself, without calcNodeLocation. That matters
     * because m_firstState is assigned only after this call returns for DETECT.
     */
    private INode createPCIeNode(PCIeState state, boolean isStart) {
        // Recorded before the node is created so that getPCIeNode can find this state later.
        m_graphStates.add(state);

        PointD point = isStart ? PCIeState.START_POINT : calcNodeLocation(state);
        // The state object is passed as the node's data; getPCIeNode later uses it to find the
        // node again through m_graph.getNode.
        INode node = m_graph.createNode(state, point);

        String name = state.getName();
        // States without a valid name get no label.
        if (Strings.isValid(name)) {
            m_graph.addLabel(node, name);
        }

        // A state color is applied only when the node's style is a ShapeNodeStyle; otherwise the
        // node keeps the default fill.
        Color stateColor = state.getColor();
        if (stateColor != null) {
            INodeStyle nodeStyle = node.getStyle();
            if (nodeStyle instanceof ShapeNodeStyle) {
                ((ShapeNodeStyle) nodeStyle).setPaint(stateColor);
            }
        }

        return node;
    }

    /**
     * Creates the 14 state nodes, with DETECT first because it anchors the positions of the other
     * 13. Returns the nodes in creation order.
     */
    private ArrayList<INode > createFixLocNodes() {
        // Clearing prevents states from a previous build from matching in getPCIeNode after a
        // rebuild.
        m_graphStates.clear();

        ArrayList<INode> listNodes = new ArrayList<INode>();

        FontMetrics fm = SwingUtils.getDefaultFontMetrics();

        // DETECT is created with isStart true, so its location does not depend on m_firstState,
        // which is set only when this call returns.
        m_firstState = addNode(listNodes, "DETECT", fm, true);

        addNode(listNodes, "POLLING", fm, false);
        addNode(listNodes, "CONFIGURATION", fm, false);
        addNode(listNodes, "DISABLED", fm, false);
        addNode(listNodes, "HOTRESET", fm, false);
        addNode(listNodes, "LOOPBACK", fm, false);
        addNode(listNodes, "L0", fm, false);
        addNode(listNodes, "L1", fm, false);
        addNode(listNodes, "L0S", fm, false);
        addNode(listNodes, "R_LOCK", fm, false);
        addNode(listNodes, "R_CFG", fm, false);
        addNode(listNodes, "R_IDLE", fm, false);
        addNode(listNodes, "R_SPEED", fm, false);
        addNode(listNodes, "R_EQ", fm, false);

        return listNodes;
    }

    /**
     * Turns a state name into a PCIeState, reading its status from TCL, then creates its node and
     * appends it to listNodes. Returns the state so that the caller can keep DETECT as the anchor.
     */
    private PCIeState addNode(ArrayList<INode> listNodes, String stateStr, FontMetrics fm, boolean isStart) {
        PCIeState.StateType stateType = PCIeState.getState(stateStr);
        PCIeState.StateStatus stateStatus = getStateStatus(stateType);

        // The font metrics are passed to the state at construction.
        PCIeState state = new PCIeState(stateType, stateStatus, fm);
        listNodes.add(createPCIeNode(state, isStart));

        return state;
    }

    /**
     * Reads the state's integer TCL property from the hardware object and converts it into a
     * status. A missing or non-integer property, or a failed context switch, gives index 0.
     */
    private PCIeState.StateStatus getStateStatus(PCIeState.StateType stateType) {
        int index = 0;
        try {
            Attr attr = m_data.getTclGuard().getProperty(m_pcie.getTclAny(), stateType.getTclPropertyName());
            index = (attr != null
                    && attr.getAttrType() == Attr.INTEGER) ? attr.getIntVal().intValue() : 0;
        } catch (TclPropertyGuard.CannotChangeContext e) {
        }
        // Index 0 is also the value used on every failure path, so failures show the same status
        // as a property set to 0.
        return PCIeState.StateStatus.getStatus(index);
    }

    /**
     * Returns the STATE.TRACE string, or an empty string when it is missing, is not a string, or
     * the TCL context cannot be changed.
     */
    private String getTraceData() {
        String  traceData = "";

        try {
            Attr attr = m_data.getTclGuard().getProperty(m_pcie.getTclAny(), TRACE_PROPERTY_NAME); // "STATE.TRACE"
            traceData = (attr != null
                    && attr.getAttrType() == Attr.STRING) ? attr.getStringVal() : "";
        } catch (TclPropertyGuard.CannotChangeContext e) {
        }

        return traceData;
    }

    /**
     * Returns every property of the hardware object, or null when the TCL context cannot be
     * changed; initEdgeList treats null as having no edge data.
     */
    public AttrMap getEdgeData() {
        AttrMap attrMap = null;

        try {
            attrMap = m_data.getTclGuard().getProperties(m_pcie.getTclAny());
        } catch (TclPropertyGuard.CannotChangeContext e) {
        }

        return attrMap;
    }

    /**
     * Label styles have no insets. Sizes derive from 70 points: node labels are 52.5 on Windows
     * and 31.5 elsewhere, while edge and port labels are 28 on Windows and 24.5 elsewhere. Only
     * node labels use fractional font metrics.
     */
    private DefaultLabelStyle createLabelStyle(boolean isNode) {
        DefaultLabelStyle labelStyle = new DefaultLabelStyle();
        labelStyle.setInsets(new InsetsD());

        Font font = SwingUtils.getDefaultFont();
        if (isNode) {
            font = font.deriveFont(70 * (HSystem.isWindows() ? .75f : .45f));
            labelStyle.setFont(font);
            labelStyle.setUsingFractionalFontMetricsEnabled(true);
        } else {
            font = font.deriveFont(70 * (HSystem.isWindows() ? .4f : .35f));
            labelStyle.setFont(font);
        }

        return labelStyle;
    }

    /**
     * Replaces m_graph with a new graph, so node and edge references from any earlier build no
     * longer belong to it. It sets the default styles and label parameters first, then creates the
     * fixed nodes and finally the edges, which look the nodes up by name.
     */
    protected void initStateGraph() {
        m_graph = new HDefaultGraph();

        HShapeNodeStyle nodeStyle = HyFilesUtils.createNodeStyle(ShapeNodeShape.ELLIPSE,
                Colors.LIGHT_GRAY,
                Pen.getBlack(),
                new HShapeNodeStyleRenderer());
        // Nodes default to light-gray ellipses with a black outline; createPCIeNode may then
        // repaint individual ones with their state color.
        m_graph.getNodeDefaults().setStyle(nodeStyle);

        // set node label style and layout parameters
        ILabelDefaults nodeLabelDefaults = m_graph.getNodeDefaults().getLabelDefaults();
        nodeLabelDefaults.setStyle(createLabelStyle(true));
        nodeLabelDefaults.setLayoutParameter(InteriorLabelModel.CENTER); // set label position

        // set default edge style
        PolylineEdgeStyle defaultEdgeStyle = new PolylineEdgeStyle();
        defaultEdgeStyle.setPen(Pen.getBlack());
        defaultEdgeStyle.setTargetArrow(IArrow.DEFAULT);
        m_graph.getEdgeDefaults().setStyle(defaultEdgeStyle);
        m_graph.getEdgeDefaults().getLabelDefaults().setStyle(createLabelStyle(false));

        // set port style
        m_graph.getNodeDefaults().getPortDefaults().getLabelDefaults().setStyle(createLabelStyle(false));

        // set edge labels model parameter
        EdgeSegmentLabelModel edgeSegmentLabelModel = new EdgeSegmentLabelModel();
        // Auto-rotation is off so that edge labels keep their own orientation instead of turning
        // with the edge direction, and the offset moves them 3 units away from the edge line.
        edgeSegmentLabelModel.setAutoRotationEnabled(false);
        edgeSegmentLabelModel.setOffset(3);
        m_labelTargetLeftParameter =
                edgeSegmentLabelModel.createParameterFromTarget(0, 0, EdgeSides.LEFT_OF_EDGE);
        m_labelSourceRightParameter =
                edgeSegmentLabelModel.createParameterFromSource(0, 0, EdgeSides.RIGHT_OF_EDGE);
        m_labelSourceLeftParameter =
                edgeSegmentLabelModel.createParameterFromSource(0, 0, EdgeSides.LEFT_OF_EDGE);
        m_labelAboveParameter =
                edgeSegmentLabelModel.createParameterFromCenter(0.7, EdgeSides.ABOVE_EDGE);
        // The same side as m_labelAboveParameter, but with a ratio of 0.85 instead of 0.7.
        m_labelAboveEndParameter =
                edgeSegmentLabelModel.createParameterFromCenter(0.85, EdgeSides.ABOVE_EDGE);
        m_labelBelowParameter =
                edgeSegmentLabelModel.createParameterFromCenter(0.7, EdgeSides.BELOW_EDGE);
        m_labelRightParameter =
                edgeSegmentLabelModel.createParameterFromCenter(0.7, EdgeSides.RIGHT_OF_EDGE);
        m_labelLeftParameter =
                edgeSegmentLabelModel.createParameterFromCenter(0.7, EdgeSides.LEFT_OF_EDGE);
        // Any edge label added without an explicit parameter, which is addEdgeLabel's null case,
        // uses this above-edge placement.
        m_graph.getEdgeDefaults().getLabelDefaults().setLayoutParameter(m_labelAboveParameter);

        // create the state nodes at fixed locations
        ArrayList<INode> nodes = createFixLocNodes();

        // then connect the nodes with edges
        createStatesEdges(nodes);
    }

    /**
     * Rebuilds m_edges from the hardware object's properties. It keeps only names that start with
     * EDGE and contain an underscore after the prefix. For example, EDGE.POLLING_CONFIGURATION
     * with value 125 becomes an edge from POLLING to CONFIGURATION with count 125. If no
     * properties can be read, the list stays empty and every edge label is an empty string.
     */
    public void initEdgeList() {
        m_edges.clear();
        AttrMap attrMap = getEdgeData();
        // The list was already cleared above, so a null map leaves no stale counts behind.
        if (attrMap == null) {
            return;
        }

        AttrMapIter iter = attrMap.createAttrMapIter();
        while (iter.hasNext()) {
            Pair<String, Attr> entry = iter.next();

            String propName = entry.getFirst();

            if (!propName.startsWith(EDGE_PROPERTY_NAME)) {
                continue;
            }

            // Remove prefix "EDGE." to get the state names
            propName = propName.substring(EDGE_PROPERTY_NAME.length()+1);
            // A name without an underscore cannot be split into two states, so it is ignored.
            if (!propName.contains("_")) {
                continue;
            }

            // Names are split at the first "_" only; getTraversed matches the joined from_to name,
            // so a state name that itself holds an underscore (such as R_LOCK) still matches.
            String[] strings = propName.split("_", 2);

            Attr attr = entry.getSecond();
            // The count is read as an integer value with no type check, unlike the status and
            // trace reads.
            int traversed =  attr.getIntVal();

            // The names are stored as written in the property, with their case kept; getTraversed
            // compares them without regard to case.
            PCIeEdge edge = new PCIeEdge(strings[0], strings[1], traversed);
            m_edges.add(edge);
        }
    }

    /**
     * Returns the traversal count of the edge between two states as text, or an empty string when
     * no EDGE property matched. Both parts are joined with "_" before comparing, so a split such
     * as "R" and "LOCK_R_CFG" still matches R_LOCK to R_CFG.
     */
    private String getTraversed(String fromState, String toState) {
        // Traversal counts come from TCL properties EDGE.<state1>_<state2> <traversed>, where
        // <state1> and <state2> are the "from" and "to" states and <traversed> is the number of times the edge was traversed,
        // for example: set_property -name EDGE.POLLING_CONFIGURATION -value "125" (for object Any)
        String traversed = "";
        String edgeName = fromState + "_" + toState;

        for (PCIeEdge edge : m_edges) {
            // The first matching entry wins, and the comparison ignores case, so
            // EDGE.polling_configuration also labels the POLLING to CONFIGURATION edge.
            if ((edge.m_fromState + "_" + edge.m_toState).equalsIgnoreCase(edgeName)) {
                return Integer.toString(edge.m_traversed);
            }
        }

        return traversed;
    }

    private HGraphEditorInputMode createGraphEditorInputMode() {
        m_graphEditorInputMode = new HGraphEditorInputMode();
        m_graphEditorInputMode.setShowHandleItems(GraphItemTypes.BEND.or(GraphItemTypes.EDGE)
                .or(GraphItemTypes.LABEL).or(GraphItemTypes.PORT));
        // Disable creating new graph items
        m_graphEditorInputMode.disableAllCreations();

        return m_graphEditorInputMode;
    }

    private int diffColumns (INode fromNode, INode toNode) {
        if (fromNode != null && toNode != null) {
            return PCIeState.getColIdx(fromNode) - PCIeState.getColIdx(toNode);
        }

        return -1;
    }

    /**
     * Adds the fixed set of state transitions. Edges created between two nodes use their default
     * connection point. Back edges and edges that would overlap are attached to extra ports at set
     * spots on the node border instead, so each one keeps its own end point. Bend points are
     * computed from node bounds as they are now, before setGraphSize resizes the nodes.
     */
    private void createStatesEdges(ArrayList<INode > nodes) {
        // get nodes
        INode nodeDetect = getPCIeNode("DETECT");
        INode nodePolling = getPCIeNode("POLLING");
        INode nodeConfig = getPCIeNode("CONFIGURATION");
        INode nodeDisabled = getPCIeNode("DISABLED");
        INode nodeHotReset = getPCIeNode("HOTRESET");
        INode nodeLoopback = getPCIeNode("LOOPBACK");
        INode nodeL0 = getPCIeNode("L0");
        INode nodeL0s = getPCIeNode("L0S");
        INode nodeL1 = getPCIeNode("L1");
        INode nodeRLock = getPCIeNode("R_LOCK");
        INode nodeRCfg = getPCIeNode("R_CFG");
        INode nodeRIdle = getPCIeNode("R_IDLE");
        INode nodeRSpeed = getPCIeNode("R_SPEED");
        INode nodeREq = getPCIeNode("R_EQ");

        // DETECT and R_IDLE get several ports each because many edges end at DETECT and leave
        // R_IDLE; each port is used by exactly one of the edges below.
        IPort portLeftDetect = m_graph.addPort(nodeDetect, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
        IPort portLeftCenterDetect = m_graph.addPort(nodeDetect, HyFilesUtils.NODE_LEFT_CENTER_ANCHORED4);
        IPort portHigherCenterDetect = m_graph.addPort(nodeDetect, HyFilesUtils.NODE_HIGH_CENTER_ANCHORED);
        IPort portLowerCenterDetect = m_graph.addPort(nodeDetect, HyFilesUtils.NODE_LOW_CENTER_ANCHORED);
        IPort portRightCenterDetect = m_graph.addPort(nodeDetect, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portRightCenterDetect2 = m_graph.addPort(nodeDetect, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED4);
        IPort portRightCenterPolling = m_graph.addPort(nodePolling, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portLeftConfiguration = m_graph.addPort(nodeConfig, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
        IPort portRightCenterConfiguration = m_graph.addPort(nodeConfig, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portCenterDisabled = m_graph.addPort(nodeDisabled, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
        IPort portCenterHotReset = m_graph.addPort(nodeHotReset, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
        IPort portCenterLoopback = m_graph.addPort(nodeLoopback, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
        IPort portRightCenterL0 = m_graph.addPort(nodeL0, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portRightCenterL0s = m_graph.addPort(nodeL0s, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portLeftRSpeed = m_graph.addPort(nodeRSpeed, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
        m_graph.addPort(nodeRLock, FreeNodePortLocationModel.NODE_TOP_ANCHORED);
        IPort portRightCenterLock = m_graph.addPort(nodeRLock, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        IPort portRightCenterLock2 = m_graph.addPort(nodeRLock, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED2);
        IPort portRightCenterLock2_5 = m_graph.addPort(nodeRLock, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED2_5);
        IPort portTopCft = m_graph.addPort(nodeRCfg, FreeNodePortLocationModel.NODE_TOP_ANCHORED);
        IPort portLeftCenterIdle3 = m_graph.addPort(nodeRIdle, HyFilesUtils.NODE_LEFT_CENTER_ANCHORED4);
        IPort portLeftCenterIdle2 = m_graph.addPort(nodeRIdle, HyFilesUtils.NODE_LEFT_CENTER_ANCHORED2_5);
        IPort portLeftCenterIdle = m_graph.addPort(nodeRIdle, HyFilesUtils.NODE_LEFT_CENTER_ANCHORED);
        IPort portCenterIdle = m_graph.addPort(nodeRIdle, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
        m_graph.addPort(nodeRIdle, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED);
        m_graph.addPort(nodeRIdle, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED2);
        IPort portRightCenterEq = m_graph.addPort(nodeREq, HyFilesUtils.NODE_RIGHT_CENTER_ANCHORED2);

        // Red marks CONFIGURATION to L0, and blue marks L0 to R_LOCK, R_LOCK to R_CFG, R_CFG to
        // R_IDLE and R_IDLE to L0; every other edge keeps the default black style.
        PolylineEdgeStyle blueEdgeStyle = HyFilesUtils.createDefaultEdgeStyle(java.awt.Color.BLUE);
        PolylineEdgeStyle redEdgeStyle = HyFilesUtils.createDefaultEdgeStyle(java.awt.Color.RED);

        // Detect to Polling
        IEdge edge = m_graph.createEdge(nodeDetect, nodePolling);
        addEdgeLabel(edge, nodeDetect, nodePolling);

        // Polling to Detect
        edge = m_graph.createEdge(portRightCenterPolling, portRightCenterDetect);
        addEdgeLabel(edge, nodePolling, nodeDetect);

        // Config to Detect
        PolylineEdgeStyle edgeStyle = HyFilesUtils.getSmoothPolylineEdgeStyle(100, Pen.getBlack(), IArrow.DEFAULT);
        // This edge gets its own smooth polyline style in place of the default one, plus an extra
        // bend that routes it around the left side of DETECT.
        edge = m_graph.createEdge(portLeftConfiguration, portLeftCenterDetect, edgeStyle, null);
        addEdgeLabel(edge, nodeConfig, nodeDetect);
        // The bend sits 40 units left of DETECT, at a height taken from POLLING.
        m_graph.addBend(edge, new PointD(HyFilesUtils.getLeftX(nodeDetect) - 40,
                HyFilesUtils.getMidY(nodePolling, 50)));

        // Disabled to Detect
        edge = m_graph.createEdge(nodeDisabled, nodeDetect);
        addEdgeLabel(edge, nodeDisabled, nodeDetect, m_labelAboveParameter);

        // HotReset to Detect
        edge = m_graph.createEdge(nodeHotReset, nodeDetect);
        addEdgeLabel(edge, nodeHotReset, nodeDetect);

        // Loopback to Detect
        edge = m_graph.createEdge(nodeLoopback, nodeDetect);
        addEdgeLabel(edge, nodeLoopback, nodeDetect);

        // Lock to Detect
        edge = m_graph.createEdge(portRightCenterLock2_5, portRightCenterDetect2);
        addEdgeLabel(edge, nodeRLock, nodeDetect);

        // R_CFG to Detect
        edge = m_graph.createEdge(portTopCft, portLowerCenterDetect);
        addEdgeLabel(edge, nodeRCfg, nodeDetect, m_labelAboveEndParameter);
        m_graph.addBend(edge, new PointD(HyFilesUtils.getMidX(nodeRCfg) + 120, HyFilesUtils.getMidY(nodeDetect, 50) + 10));

        // R_IDLE to Detect
        edge = m_graph.createEdge(portCenterIdle, portHigherCenterDetect);
        addEdgeLabel(edge, nodeRIdle, nodeDetect, m_labelRightParameter);
        m_graph.addBend(edge, new PointD(HyFilesUtils.getMidX(nodeRIdle) + 120, HyFilesUtils.getMidY(nodeDetect, 50) - 16));

        // RSpeed to Detect
        edge = m_graph.createEdge(portLeftRSpeed, portLeftDetect);
        addEdgeLabel(edge, nodeRSpeed, nodeDetect, m_labelAboveEndParameter);
        // Two bends route this edge up the left side of L1 at a fixed 40-unit clearance: first
        // level with R_SPEED, then level with DETECT.
        m_graph.addBend(edge, new PointD(HyFilesUtils.getLeftX(nodeL1) - 40, HyFilesUtils.getMidY(nodeRSpeed, 50)));
        m_graph.addBend(edge, new PointD(HyFilesUtils.getLeftX(nodeL1) - 40, HyFilesUtils.getMidY(nodeDetect, 50)));

        // Polling to Config
        edge = m_graph.createEdge(nodePolling, nodeConfig);
        addEdgeLabel(edge, nodePolling, nodeConfig);

        // Config to Loopback
        edge = m_graph.createEdge(nodeConfig, nodeLoopback);
        addEdgeLabel(edge, nodeConfig, nodeLoopback);

        // Config to L0
        edge = m_graph.createEdge(nodeConfig, nodeL0);
        // The style is set right after creation, which changes only how the edge is drawn; the
        // label added next is unaffected.
        m_graph.setStyle(edge, redEdgeStyle);
        addEdgeLabel(edge, nodeConfig, nodeL0);

        // Config to RLock
        edge = m_graph.createEdge(nodeConfig, nodeRLock);
        addEdgeLabel(edge, nodeConfig, nodeRLock, m_labelAboveEndParameter);

        // RLock to Config
        edge = m_graph.createEdge(portRightCenterLock, portRightCenterConfiguration);
        addEdgeLabel(edge, nodeRLock, nodeConfig);

        // Disabled to Config
        edge = m_graph.createEdge(nodeDisabled, nodeConfig);
        addEdgeLabel(edge, nodeDisabled, nodeConfig);

        // RCfg to Config
        edge = m_graph.createEdge(nodeRCfg, nodeConfig);
        addEdgeLabel(edge, nodeRCfg, nodeConfig);

        // R_IDLE to Config
        edge = m_graph.createEdge(nodeRIdle, nodeConfig);
        addEdgeLabel(edge, nodeRIdle, nodeConfig);

        // L0 to L1
        edge = m_graph.createEdge(nodeL0, nodeL1);
        addEdgeLabel(edge, nodeL0, nodeL1);

        // L0 to L0s
        edge = m_graph.createEdge(nodeL0, nodeL0s);
        addEdgeLabel(edge, nodeL0, nodeL0s);

        // L0 to Lock
        edge = m_graph.createEdge(nodeL0, nodeRLock);
        addEdgeLabel(edge, nodeL0, nodeRLock);
        m_graph.setStyle(edge, blueEdgeStyle);

        // L1 to Lock
        edge = m_graph.createEdge(nodeL1, nodeRLock);
        addEdgeLabel(edge, nodeL1, nodeRLock, m_labelAboveEndParameter);

        // L0s to L0
        edge = m_graph.createEdge(portRightCenterL0s, portRightCenterL0);
        addEdgeLabel(edge, nodeL0s, nodeL0, m_labelRightParameter);

        // L0s to Lock
        edge = m_graph.createEdge(nodeL0s, nodeRLock);
        addEdgeLabel(edge, nodeL0s, nodeRLock);

        // RLock to RCfg
        edge = m_graph.createEdge(nodeRLock, nodeRCfg);
        addEdgeLabel(edge, nodeRLock, nodeRCfg);
        m_graph.setStyle(edge, blueEdgeStyle);

        // RLock to REq
        edge = m_graph.createEdge(nodeRLock, nodeREq);
        addEdgeLabel(edge, nodeRLock, nodeREq, m_labelBelowParameter);

        // REq to RLock
        edge = m_graph.createEdge(portRightCenterEq, portRightCenterLock2);
        addEdgeLabel(edge, nodeREq, nodeRLock, m_labelAboveEndParameter);

        // RCfg to RIdle
        edge = m_graph.createEdge(nodeRCfg, nodeRIdle);
        addEdgeLabel(edge, nodeRCfg, nodeRIdle, m_labelBelowParameter);

        m_graph.setStyle(edge, blueEdgeStyle);

        // RCfg to RSpeed
        edge = m_graph.createEdge(nodeRCfg, nodeRSpeed);
        addEdgeLabel(edge, nodeRCfg, nodeRSpeed, m_labelTargetLeftParameter);

        // RIdle to Disabled
        edge = m_graph.createEdge(portLeftCenterIdle, portCenterDisabled);
        addEdgeLabel(edge, nodeRIdle, nodeDisabled);
        // Each of the three R_IDLE edges to DISABLED, HOTRESET and LOOPBACK leaves from its own
        // port and bends at a different horizontal offset (+80, +40, 0) so the three lines stay
        // apart.
        m_graph.addBend(edge, new PointD(new PointD(HyFilesUtils.getMidX(nodeRIdle) + 80,
                HyFilesUtils.getMidY(nodeDisabled, 50) - 10)));

        // RIdle to HotReset
        edge = m_graph.createEdge(portLeftCenterIdle2, portCenterHotReset);
        addEdgeLabel(edge, nodeRIdle, nodeHotReset);
        m_graph.addBend(edge, new PointD(new PointD(HyFilesUtils.getMidX(nodeRIdle) + 40,
                HyFilesUtils.getMidY(nodeHotReset, 50) - 10)));

        // RIdle to Loopback
        edge = m_graph.createEdge(portLeftCenterIdle3, portCenterLoopback);
        addEdgeLabel(edge, nodeRIdle, nodeLoopback, m_labelAboveEndParameter);
        m_graph.addBend(edge, new PointD(new PointD(HyFilesUtils.getMidX(nodeRIdle),
                HyFilesUtils.getMidY(nodeLoopback, 50))));

        // RIdle to L0
        edge = m_graph.createEdge(nodeRIdle, nodeL0);
        addEdgeLabel(edge, nodeRIdle, nodeL0);
        m_graph.setStyle(edge, blueEdgeStyle);

        // RIdle to Lock
        edge = m_graph.createEdge(nodeRIdle, nodeRLock);
        addEdgeLabel(edge, nodeRIdle, nodeRLock, m_labelAboveEndParameter);
        m_graph.addBend(edge, new PointD(HyFilesUtils.getMidX(nodeRIdle) + 140, HyFilesUtils.getMidY(nodeRSpeed, 50) - 10));

        // RSpeed to RLock
        edge = m_graph.createEdge(nodeRSpeed, nodeRLock);
        addEdgeLabel(edge, nodeRSpeed, nodeRLock);

        // REq to RSpeed
        edge = m_graph.createEdge(nodeREq, nodeRSpeed);
        addEdgeLabel(edge, nodeREq, nodeRSpeed, m_labelAboveParameter);
        m_graph.addBend(edge, new PointD(HyFilesUtils.getMidX(nodeRSpeed)+140, HyFilesUtils.getMidY(nodeREq, 50)));
    }

    private void addEdgeLabel (IEdge edge, INode fromNode, INode  toNode) {
        addEdgeLabel(edge, fromNode, toNode, null);
    }

    /**
     * Sets the label text to the traversal count for the pair of nodes. With a null parameter the
     * graph's default edge-label placement applies. Every edge gets a label, even when the text is
     * empty.
     */
    private void addEdgeLabel (IEdge edge, INode fromNode, INode toNode, ILabelModelParameter labelParam) {

        // The state names used for the lookup come from each node's toString() and are matched
        // against the parsed EDGE entries.
        String labelText = getTraversed(fromNode.toString(), toNode.toString());

        if (labelParam == null) {
            m_graph.addLabel(edge, labelText);
        } else {
            m_graph.addLabel(edge, labelText, labelParam);
        }
    }

    /**
     * Finds a node by state name. The name is first normalized through PCIeState.getState, then
     * matched exactly against the states created in this build. Returns null when the name is not
     * valid or no state of this build matches.
     */
    private INode getPCIeNode(String s) {
        s = PCIeState.getState(s).getName();

        if (Strings.isValid(s)) {
            PCIeState pcIeState = null;
            for (PCIeState state : m_graphStates) {
                if (state.getName().equals(s)) {
                    pcIeState = state;
                    break;
                }
            }

            // The node is found from its state object, which was the data passed when the node was
            // created.
            return pcIeState != null? m_graph.getNode(pcIeState) : null;
        }
        return null;
    }

    // Selects the given items that are not selected yet
    public void setSelectedGraphNodes(ArrayList<GraphSelectable> sels) {
        // Items that are already selected are skipped, so only new ones are passed to the
        // component.
        sels.forEach(gs -> {
            if (!m_graphComp.isGraphSelectableSelected(gs)) {
                m_graphComp.setSelectionFromGraphSelectable(gs);
            }
        });
    }

    public void clearSelectedGraphNodes() {
        m_graphComp.clearSelection(false);
    }

    public void packGraphComponent() {
        m_graphComp.fitGraphBounds();
    }

    /**
     * Frees the graph component and drops the graph. A later updateDashBoard would build a new
     * graph, but it still uses the same component.
     */
    public void cleanup() {
        if (m_graphComp != null) {
            m_graphComp.cleanup();
        }

        m_graph = null;
    }

    /**
     * All zoom methods check for a missing component, because it exists only after createPanels
     * has run.
     */
    public boolean canZoomIn() {
        return (m_graphComp != null && m_graphComp.canZoomIn());
    }

    public boolean canZoomOut() {
        return (m_graphComp != null && m_graphComp.canZoomOut());
    }

    public boolean canZoom() {
        return (m_graphComp != null && m_graphComp.canZoom());
    }

    public void zoomIn() {
        if (m_graphComp != null) {
            m_graphComp.zoomIn();
        }
    }

    public void zoomOut() {
        if (m_graphComp != null) {
            m_graphComp.zoomOut();
        }
    }

    public void zoomFit() {
        if (m_graphComp != null) {
            m_graphComp.zoomFit();
        }
    }

    public void zoomArea() {
        if (m_graphComp != null) {
            m_graphComp.zoomArea();
        }
    }

    /**
     * One parsed EDGE property: the two state names as written in the property name, and the count
     * taken from its integer value.
     */
    private class PCIeEdge {
        private String m_fromState;
        private String m_toState;
        private int m_traversed;

        public PCIeEdge(String fromState, String toState, int traversed) {
            m_fromState = fromState;
            m_toState = toState;
            m_traversed = traversed;
        }
    }
}
