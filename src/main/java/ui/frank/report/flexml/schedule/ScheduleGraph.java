/*
 * Builds and maintains the yFiles graph behind a schedule view. Each ScheduleLayer of the
 * FlexmlData becomes a node tagged with a ScheduleLayerNode. Each ScheduleConnection becomes an
 * edge from the right side of its source node to the left side of its target node, and a
 * ScheduleCursor node is added last. updateGraph always rebuilds in a fixed order: nodes, edges,
 * subrow assignment, cursor, then fitting the bounds. Subrow assignment sweeps over each design's
 * layers by their horizontal extent, so layers that overlap get different rows, and then moves
 * nodes to the Y the visual helper reports. Zoom and fit calls go to the graph component when one
 * exists.
 */
package ui.frank.report.flexml.schedule;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.view.Animator;
import com.yworks.yfiles.view.IAnimation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlDesign;
import ui.frank.report.flexml.schedule.data.ScheduleConnection;
import ui.frank.report.flexml.schedule.data.ScheduleLayer;
import ui.frank.report.flexml.schedule.model.ScheduleCursor;
import ui.frank.report.flexml.schedule.model.ScheduleEdge;
import ui.frank.report.flexml.schedule.model.ScheduleLayerNode;
import ui.frmwork.ZoomSupport;
import ui.utils.HSystem;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.cmdhandler.graphicalview.selection.ISelectionFitter;

public class ScheduleGraph implements ZoomSupport, ISelectionFitter {
    private final ScheduleContainer m_owner;
    private final HGraphComponent m_graphComp;
    /**
     * Taken from the component on first use if it already holds an HDefaultGraph, otherwise
     * created; later rebuilds reuse and clear it until cleanup sets it back to null.
     */
    private HDefaultGraph m_masterGraph;
    /**
     * Data of the last updateGraph call; createGraphObjects and updateSubrowMappings read layers,
     * connections and designs from it.
     */
    private FlexmlData m_data;

    //----------------------------------------------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------------------------------------------
    ScheduleGraph(final ScheduleGraphComponent graphComp, final ScheduleContainer owner) {
        m_graphComp = graphComp;
        m_owner = owner;
        // The constructor already builds the whole graph, so the owner must supply its data and
        // visual helper at this point.
        this.updateGraph(m_owner.getData());
    }

    //----------------------------------------------------------------------------------------------------
    // Graph handling
    //----------------------------------------------------------------------------------------------------
    public void updateGraph(final FlexmlData data) {
        // Without a component nothing can be shown, so the call returns before the data is even
        // stored.
        if (m_graphComp == null) {
            return;
        }

        m_data = data;

        if (m_masterGraph == null) {
            if (m_graphComp != null && m_graphComp.getGraph() instanceof HDefaultGraph) {
                m_masterGraph = (HDefaultGraph) m_graphComp.getGraph();
            }
            if (m_masterGraph == null) {
                m_masterGraph = new HDefaultGraph();
            }
        }
        else {
            // A rebuild reuses the same graph object, so its old items are removed first;
            // otherwise every layer would appear twice.
            m_masterGraph.clear();
        }

        m_graphComp.setHGraph(m_masterGraph);

        // set nodes & edges
        this.createGraphObjects();
        // Subrows are assigned only after all nodes exist, because the sweep measures every layer
        // node's bounds; this first pass is not animated and needs no completion action.
        this.updateSubrows(false, () -> {
        });
        // The cursor is added after subrow placement, so updateSubrows never sees it; it starts at
        // time 0.
        this.createTimeCursor();
        m_graphComp.fitGraphBounds();
    }

    void updateLayout() {
        // Re-applies each node's layout from its tag and the current visual helper; nodes with any
        // other tag are left as they are.
        for (final INode node : m_masterGraph.getNodes()) {
            final Object tag = node.getTag();
            if (tag instanceof ScheduleLayerNode) {
                ((ScheduleLayerNode) tag).setNodeLayout(m_masterGraph, node, m_owner.getVisualHelper());
            }
            else if (tag instanceof ScheduleCursor) {
                ((ScheduleCursor) tag).setNodeLayout(m_masterGraph, node, m_owner.getVisualHelper());
            }
        }
    }

    private void createTimeCursor() {
        final ScheduleCursor cursor = new ScheduleCursor(0);
        // Unlike layer nodes, the cursor is not passed to addToMap here.
        cursor.createINode((HDefaultGraph) m_graphComp.getGraph(), m_owner.getVisualHelper());
    }

    private void createGraphObjects() {
        // All nodes are created before any edge, since createEdge finds its end nodes through the
        // map that createNode fills.
        for (final ScheduleLayer layer : m_data.getScheduleLayers()) {
            this.createNode(layer);
        }

        for (final ScheduleConnection con : m_data.getScheduleConnections()) {
            this.createEdge(con);
        }
    }

    private void createEdge(final ScheduleConnection connection) {
        final ScheduleEdge con = new ScheduleEdge(connection);
        final INode fromNode = this.getINode(connection.getFromLayer());
        final INode toNode = this.getINode(connection.getToLayer());

        // A connection whose source or target layer has no node is dropped: it gets no edge and is
        // not registered on either layer.
        if (fromNode != null && toNode != null) {
            // Each edge gets its own pair of new ports, one anchored on the right of the source
            // node and one on the left of the target, so edges leave from the right and enter on
            // the left.
            final IPort portR = m_masterGraph.addPort(fromNode, FreeNodePortLocationModel.NODE_RIGHT_ANCHORED);
            final IPort portL = m_masterGraph.addPort(toNode, FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
            m_masterGraph.createEdge(con, portR, portL);

            // Both end layers record the connection, so each layer node knows the connections that
            // touch it.
            if (fromNode.getTag() instanceof ScheduleLayerNode) {
                ((ScheduleLayerNode) fromNode.getTag()).add(connection);
            }
            if (toNode.getTag() instanceof ScheduleLayerNode) {
                ((ScheduleLayerNode) toNode.getTag()).add(connection);
            }
        }
    }

    private INode getINode(final ScheduleLayer layer) {
        // Looks the layer up in the graph's item map and takes the first mapped item; returns null
        // when nothing is mapped or that item is not a node.
        final ArrayList<IModelItem> nodeArray = m_masterGraph.getIModelItem(layer);
        if (nodeArray != null && nodeArray.size() > 0) {
            final IModelItem node = nodeArray.get(0);
            if (node instanceof INode) {
                return (INode) node;
            }
        }
        return null;
    }

    private INode createNode(final ScheduleLayer layer) {
        final ScheduleLayerNode node = new ScheduleLayerNode(layer);
        return this.createNode(node);
    }

    private INode createNode(final ScheduleLayerNode obj) {
        final INode node = obj.createINode(m_masterGraph, m_owner.getVisualHelper());
        // Registering the tag in the item map is what lets getINode find this node when edges are
        // created.
        m_masterGraph.addToMap(obj);
        return node;
    }

    private void updateSubrows(final boolean animate, final Runnable onDone) {
        // Mappings are recomputed first so every layer's subrow index is current before its target
        // Y is read from the helper.
        this.updateSubrowMappings();

        final ArrayList<IAnimation> animations = new ArrayList<>();

        final IGraph graph = m_graphComp.getGraph();
        for (final INode node : graph.getNodes()) {
            if (node.getTag() instanceof ScheduleLayerNode) {
                final ScheduleLayerNode layerNode = (ScheduleLayerNode) node.getTag();
                final int subrowIndex = layerNode.getLayer().getSubrowIndex();
                // Layers still at -1 have no subrow and keep their position.
                if (subrowIndex != -1) {
                    final IRectangle layout = node.getLayout();
                    final double yTop = m_owner.getVisualHelper().getLayerY(layerNode.getLayer());

                    // Only nodes whose top is not already at the target Y change, keeping X, width
                    // and height; with animate each move becomes a 250 ms node animation,
                    // otherwise the layout is set at once.
                    if (layout.getY() != yTop) {
                        final RectD newLayout = new RectD(layout.getX(), yTop, layout.getWidth(), layout.getHeight());
                        if (animate) {
                            final IAnimation animation = IAnimation.createNodeAnimation(graph, node, newLayout, Duration.ofMillis(250));
                            animations.add(animation);
                        }
                        else {
                            graph.setNodeLayout(node, newLayout);
                        }
                    }
                }
            }
        }

        // animate y axis changes in layer subrows
        if (animate && !animations.isEmpty()) {
            // All moves run in parallel and onDone runs when the composite animation ends; when
            // nothing moves or animate is false, onDone runs right away instead.
            final IAnimation compositAnimation = IAnimation.createParallelAnimation(animations);
            final Animator animator = new Animator(m_graphComp);
            animator.animate(compositAnimation, (sender, args) -> {
                onDone.run();
            });
        }
        else {
            onDone.run();
        }
    }

    private void updateSubrowMappings() {
        // Groups layer nodes by the design found under their layer's design name; nodes whose
        // lookup returns null are not grouped and keep their earlier subrow index.
        final HashMap<FlexmlDesign, ArrayList<INode>> design2Layers = new HashMap<>();

        for (final INode node : m_graphComp.getGraph().getNodes()) {
            if (node.getTag() instanceof ScheduleLayerNode) {
                final ScheduleLayerNode layerNode = (ScheduleLayerNode) node.getTag();
                final FlexmlDesign design = m_data.getDesign(layerNode.getLayer().getDesignName());
                if (design != null) {
                    if (design2Layers.containsKey(design)) {
                        design2Layers.get(design).add(node);
                    }
                    else {
                        final ArrayList<INode> nodes = new ArrayList<>();
                        nodes.add(node);
                        design2Layers.put(design, nodes);
                    }
                }
            }
        }

        // Every design of the data gets a subrow count, including designs with no layer nodes, for
        // which the map yields null and the count is 0.
        for (final FlexmlDesign design : m_data.getDesigns()) {
            final int maxSubrow = this.calculateLayerSubrowMappingForDesign(design2Layers.get(design));
            design.setSubrowCount(maxSubrow);
        }
    }

    /**
     * One sweep-line event: the X where a layer node's bounds start (open true) or end (open
     * false).
     */
    private static final class Event {
        final double x;
        final INode  node;
        final boolean open;

        Event(final double x, final INode node, final boolean open) {
            this.x = x;
            this.node = node;
            this.open = open;
        }
    }

    private int calculateLayerSubrowMappingForDesign(final ArrayList<INode> layers) {
        int subrowCount = 0;

        if (layers != null && !layers.isEmpty()) {
            final ArrayList<Event> sweeplineData = new ArrayList<>();

            for (final INode node : layers) {
                final INodeStyle nodeStyle = node.getStyle();
                // Bounds come from the style's renderer rather than node.getLayout(), measured in
                // the component's canvas context.
                final RectD bounds = nodeStyle
                        .getRenderer()
                        .getBoundsProvider(node, nodeStyle)
                        .getBounds(m_graphComp.getCanvasContext());

                final double xStart = bounds.getX();
                final double xEnd = bounds.getX() + bounds.getWidth();

                // The sort below keys open events at x - 20, so a layer that starts less than 20
                // units after another ends still counts as overlapping it. Example: A ends at 90
                // and B starts at 100; B's key 80 sorts before A's close at 90, so B gets a
                // different subrow from A.
                sweeplineData.add(new Event(xStart, node, true));
                sweeplineData.add(new Event(xEnd, node, false));
            }

            // Sort:
            // - increasing X
            // - end of later on start of preceding layer
            sweeplineData.sort(Comparator.comparingDouble(t -> t.open ? t.x - 20 : t.x));

            // Sweepline calculation:
            final ArrayList<ScheduleLayer> open = new ArrayList<>();

            // open holds the currently open layers sorted by subrow index; each open event takes
            // the lowest index not in use and each close event frees its index.
            for (final Event event : sweeplineData) {
                if (event.node.getTag() instanceof ScheduleLayerNode) {
                    final ScheduleLayerNode layerNode = (ScheduleLayerNode) event.node.getTag();
                    final ScheduleLayer layer = layerNode.getLayer();

                    if (event.open) {
                        int idx = 0;
                        // The first position whose stored index is larger than the position marks
                        // a gap. Example: open subrows 0 and 2 give idx 1, and inserting there
                        // keeps the list sorted as 0, 1, 2; with 0 and 1 open, idx becomes 2, a
                        // new row.
                        for (int n = open.size(); idx < n; idx++) {
                            if (idx < open.get(idx).getSubrowIndex()) {
                                break;
                            }
                        }
                        layer.setSubrowIndex(idx);

                        open.add(idx, layer);
                        // The design's subrow count is the largest number of layers open at the
                        // same time.
                        subrowCount = Math.max(subrowCount, open.size());
                    }
                    else {
                        // Removes by equality; closing a layer that is not in the list leaves the
                        // list unchanged.
                        open.remove(layer);
                    }
                }
            }
        }

        return subrowCount;
    }

    //----------------------------------------------------------------------------------------------------
    // ZoomSupport
    //----------------------------------------------------------------------------------------------------
    public void fitGraphBounds() {
        // All zoom and fit operations go to the component; without one they do nothing or report
        // false.
        if (m_graphComp != null) {
            m_graphComp.fitGraphBounds();
        }
    }

    @Override
    public boolean canZoomIn() {
        return m_graphComp != null && m_graphComp.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return m_graphComp != null && m_graphComp.canZoomOut();
    }

    @Override
    public boolean canZoom() {
        return m_graphComp != null && m_graphComp.canZoom();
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
        return m_graphComp != null && m_graphComp.canFitSelection();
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
        return m_graphComp != null && m_graphComp.canFitHighlight();
    }

    public void fitHighlight() {
        if (m_graphComp != null) {
            m_graphComp.fitHighlight();
        }
    }

    //----------------------------------------------------------------------------------------------------
    // CLEANUP
    //----------------------------------------------------------------------------------------------------
    public void cleanup() {
        // The graph is emptied before the component is cleaned up; with the field null again, a
        // later updateGraph takes a graph from the component or creates a new one.
        if (m_masterGraph != null) {
            m_masterGraph.clear();
        }

        if (m_graphComp != null) {
            m_graphComp.cleanup();
        }

        m_masterGraph = null;
    }

    //----------------------------------------------------------------------------------------------------
    // Intern
    //----------------------------------------------------------------------------------------------------
    @SuppressWarnings("unused")
    private void dumpData(final String msg, final long startTime) {
        // Prints only when both HSystem checks pass; startTime must be a System.nanoTime value,
        // and the elapsed time is truncated to whole milliseconds.
        if (HSystem.judit() && HSystem.isDebugLicensed()) {
            HSystem.out("");
            HSystem.out(msg);

            final long finish = System.nanoTime();
            final long timeElapsed = finish - startTime;
            HSystem.out("Time: " + TimeUnit.MILLISECONDS.convert(timeElapsed, TimeUnit.NANOSECONDS) + " ms");

            if (m_masterGraph != null) {
                final int nodeCount = m_masterGraph.getNodes().size();
                final int labelCount = m_masterGraph.getLabels().size();
                final int portCount = m_masterGraph.getPorts().size();
                final int edgeCount = m_masterGraph.getEdges().size();
                HSystem.out("Nodes = " + nodeCount + " Labels = " + labelCount + " Ports = " + portCount + " Edges = " + edgeCount);
            }
        }
    }
}
