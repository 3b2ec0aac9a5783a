/*
 * Sets up the address-path graph view: default styles for group nodes, edges and node labels, a
 * read-only viewer input mode, tooltips, fit-to-graph zooming and highlight styles. The base
 * component calls the overridden hooks. Tooltips read the Tooltip held as the second element of a
 * Pair stored in a node's or edge's tag. For ports and labels they use label text instead.
 */
package ui.views.systembuilder.addrpath.graph;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.ILabelOwner;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.labelmodels.EdgeSegmentLabelModel;
import com.yworks.yfiles.graph.labelmodels.EdgeSides;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.PanelNodeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.view.Colors;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.TextAlignment;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.QueryItemToolTipEventArgs;

import java.awt.Font;

import org.apache.commons.lang.StringUtils;

import ui.PlanAhead;
import ui.utils.collection.couples.Pair;
import ui.utils.yfiles.view.HGraphComponent;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.systembuilder.addrMap.highlight.EdgeHighlightStyle;
import ui.views.systembuilder.addrMap.highlight.NodeHighlightStyle;
import ui.views.systembuilder.addrpath.model.Tooltip;
import ui.views.systembuilder.addrpath.style.HNodeLabelStyle;

public class AddrPathGraphComponent extends HGraphComponent {

    public AddrPathGraphComponent() {
        // The component is parented to the active main window of the shared PlanAhead instance.
        super(PlanAhead.sharedInstance().getActiveMainWindow());
    }

    @Override
    protected void configDefaultStyles(IGraph graph) {

        // create style for group nodes
        setGroupNodeDefaults(graph);
        // create default style for #edges
        setEdgeDefaults(graph);
        // create default style for #labels
        setLabelDefaults(graph);
    }

    private void setGroupNodeDefaults(IGraph graph) {
        // Group nodes are plain white panels with zero insets, so child content can reach the
        // panel border; their labels are right-aligned and placed outside, below the node.
        PanelNodeStyle groupNodeStyle = new PanelNodeStyle();
        groupNodeStyle.setColor(Colors.WHITE);
        groupNodeStyle.setInsets(new InsetsD(0,0,0,0));
        graph.getGroupNodeDefaults().setStyle(groupNodeStyle);

        DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle();
        defaultLabelStyle.setTextAlignment(TextAlignment.RIGHT);
        graph.getGroupNodeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
        graph.getGroupNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);

    }

    private void setEdgeDefaults(IGraph graph) {
        PolylineEdgeStyle edgeStyle = new PolylineEdgeStyle();
        // Arrow head and line share one colour, so every edge reads as a single interface
        // connection.
        Arrow arrow = new Arrow(ArrowType.TRIANGLE,GraphColor.INTERFACE_CONNECTION_COLOR);
        edgeStyle.setTargetArrow(arrow);
        edgeStyle.setPen(new Pen(GraphColor.INTERFACE_CONNECTION_COLOR));

        graph.getEdgeDefaults().setStyle(edgeStyle);

        EdgeSegmentLabelModel edgeSegmentLabelModel = new EdgeSegmentLabelModel();
        edgeSegmentLabelModel.setDistance(2);
        // The label sits on the first segment counted from the source end, 30% of the way along
        // it, on the left side and 2 units from the line.
        ILabelModelParameter labelModelParameter = edgeSegmentLabelModel.createParameterFromSource(0, 0.3, EdgeSides.LEFT_OF_EDGE);
        graph.getEdgeDefaults().getLabelDefaults().setLayoutParameter(labelModelParameter);

        DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle();
        defaultLabelStyle.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
        defaultLabelStyle.setTextPaint(Colors.BLACK);
        graph.getEdgeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
    }

    private void setLabelDefaults(IGraph graph) {
        // Covers ordinary nodes only; group node labels get their own style in
        // setGroupNodeDefaults.
        HNodeLabelStyle labelStyle = new HNodeLabelStyle();
        graph.getNodeDefaults().getLabelDefaults().setStyle(labelStyle);
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);
    }

    @Override
    protected void createInputMode() {
        HGraphViewerInputMode inputMode = new HGraphViewerInputMode();

        // no graph item can receive focus
        inputMode.setFocusableItems(GraphItemTypes.NONE);

        // Edges are tested before nodes and labels, so where an edge crosses a node the click or
        // double click goes to the edge.
        inputMode.setClickHitTestOrder( new GraphItemTypes[]{GraphItemTypes.EDGE, GraphItemTypes.NODE,
                                               GraphItemTypes.LABEL} );
        inputMode.setDoubleClickHitTestOrder( new GraphItemTypes[]{GraphItemTypes.EDGE, GraphItemTypes.NODE,
                                              GraphItemTypes.LABEL} );
        inputMode.getItemHoverInputMode().setEnabled(true);
        // Only nodes react to hovering; edges, ports and labels do not.
        inputMode.getItemHoverInputMode().setHoverItems(GraphItemTypes.NODE);
        inputMode.getItemHoverInputMode().setInvalidItemsDiscardingEnabled(false);

        // enable tooltips
        initializeTooltips(inputMode);

        setInputMode(inputMode);

        // The component uses the viewer mode's own mouse and navigation sub-modes, so both are
        // configured from one place.
        setMouseInputMode(inputMode.getMouseInputMode());
        setNavigationInputMode(inputMode.getNavigationInputMode());
    }

    private void initializeTooltips(GraphViewerInputMode graphViewerInputMode) {
        graphViewerInputMode.addQueryItemToolTipListener((sender, eventArgs) -> {
            QueryItemToolTipEventArgs args = (QueryItemToolTipEventArgs) eventArgs;
            // Leaves the event alone if an earlier listener already answered it.
            if(args.isHandled()) return;
            String label = "";
            IModelItem item = (IModelItem) args.getItem();
            if(item instanceof INode || item instanceof IEdge) {
                Object obj;
                // For nodes and edges the text comes from the Tooltip in the tag's Pair; a missing
                // Tooltip or empty text leaves the label empty.
                if ((obj = item.getTag()) != null && obj instanceof Pair<?, ?>) {
                    Pair<Object, Tooltip> pair = (Pair<Object, Tooltip>) obj;
                    Tooltip tooltip = pair.getSecond();
                    if (tooltip != null && !StringUtils.isEmpty(tooltip.getTooltip())) {
                        label = tooltip.getTooltip();
                    }
                }
            } else if(item instanceof IPort) {
                // A port uses the text of its first label and shows nothing if it has no labels.
                if(((ILabelOwner) item).getLabels().size() > 0) {
                    label = ((ILabel)((ILabelOwner) item).getLabels().first()).getText();
                }
            } else if(item instanceof ILabel) {
                label = ((ILabel) item).getText();
            }
            if(!label.isEmpty()) {
                args.setToolTip(label);
            }
            // Marked handled even when no text was found, so no later listener supplies a tooltip
            // for this item.
            args.setHandled(true);
        });

    }

    @Override
    public void zoomFit() {
        // Runs the standard fit-graph-bounds command with no parameter, targeting this component.
        ICommand.FIT_GRAPH_BOUNDS.execute(null, this);
    }

    @Override
    protected IEdgeStyle createEdgeHighlightStyle() {
        return new EdgeHighlightStyle();
    }

    @Override
    protected INodeStyle createNodeHighlightStyle() {
        // Node highlighting uses the component's PA highlight setting.
        return new NodeHighlightStyle(getPAHighlight());
    }
}
