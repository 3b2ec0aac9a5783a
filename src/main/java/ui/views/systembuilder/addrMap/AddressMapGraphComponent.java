/*
 * Viewer component for the address map. It sets up an input mode where nodes and edges can be
 * clicked and hovered and only nodes take focus, along with default edge and label styles, custom
 * highlight and selection styles, and tooltips taken from item tags. Objects selected in the
 * shared selection manager are mirrored onto their master-graph items. A click point resolves
 * either to the items behind any hit edge or to a single node, with leaf nodes preferred over the
 * deepest group node.
 */
package ui.views.systembuilder.addrMap;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

import ui.PlanAhead;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.utils.yfiles.data.HYEdge;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.systembuilder.addrMap.highlight.EdgeHighlightStyle;
import ui.views.systembuilder.addrMap.highlight.NodeHighlightStyle;
import ui.views.systembuilder.addrMap.selection.EdgeSelectionStyle;
import ui.views.systembuilder.addrMap.selection.NodeSelectionStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.style.HNodeLabelStyle;

public class AddressMapGraphComponent extends HGraphComponent
{
    public AddressMapGraphComponent()
    {
        // The component is parented to the application's active main window.
        super(PlanAhead.sharedInstance().getActiveMainWindow());
    }

    @Override
    protected void createInputMode() {
        HGraphViewerInputMode inputMode = new HGraphViewerInputMode();
        inputMode.setClickableItems(GraphItemTypes.NODE.or(GraphItemTypes.EDGE));
        // Edges are tested before nodes and labels, so a click where an edge crosses a node
        // selects the edge.
        inputMode.setClickHitTestOrder(new GraphItemTypes[]{GraphItemTypes.EDGE, GraphItemTypes.NODE, GraphItemTypes.LABEL});
        inputMode.setFocusableItems(GraphItemTypes.NODE);
        inputMode.getItemHoverInputMode().setEnabled(true);
        // Hover feedback covers edges and nodes, while clicks may also land on labels.
        inputMode.getItemHoverInputMode().setHoverItems(GraphItemTypes.EDGE.or(GraphItemTypes.NODE));
        inputMode.getItemHoverInputMode().setInvalidItemsDiscardingEnabled(false);

        //custom logic for popup
        inputMode.addPopupMenuInputModeListener(this);

        setInputMode(inputMode);
        setMouseInputMode(inputMode.getMouseInputMode());
        setNavigationInputMode(inputMode.getNavigationInputMode());

        // register tooltip delegate
        initializeTooltips(inputMode);
    }
    
    @Override
    protected void configDefaultStyles(IGraph graph) {
        setEdgeDefaults(graph);
        setLabelDefaults(graph);
    }
    
    private void setEdgeDefaults(IGraph graph) {
        PolylineEdgeStyle style = new PolylineEdgeStyle();
        // No visible arrowhead is drawn, so edges look undirected even though they run from master
        // to slave.
        Arrow arrow = new Arrow(ArrowType.NONE, GraphColor.INTERFACE_CONNECTION_COLOR);
        style.setTargetArrow(arrow);
        style.setPen(new Pen(GraphColor.INTERFACE_CONNECTION_COLOR));
        graph.getEdgeDefaults().setStyle(style);
    }
    
    private void setLabelDefaults(IGraph graph) {
        HNodeLabelStyle labelStyle = new HNodeLabelStyle();
        graph.getNodeDefaults().getLabelDefaults().setStyle(labelStyle);
        // Node labels are placed outside the node, below it.
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);
    }

    @Override
    public void zoomFit() {
        // Fits the bounds of the whole graph into the viewport; the command takes no parameter.
        ICommand.FIT_GRAPH_BOUNDS.execute(null, this);
    }

    @Override
    protected IEdgeStyle createEdgeHighlightStyle() {
        return new EdgeHighlightStyle();
    }

    @Override
    protected INodeStyle createNodeHighlightStyle() {
        // Node highlights depend on the component's current highlight object.
        return new NodeHighlightStyle(getPAHighlight());
    }

    @Override
    protected IEdgeStyle createEdgeSelectionStyle() {
        return new EdgeSelectionStyle();
    }

    @Override
    protected INodeStyle createNodeSelectionStyle() {
        return new NodeSelectionStyle();
    }

    /**
     * Registers a tooltip provider for nodes, edges and labels.
     */
    private void initializeTooltips(GraphViewerInputMode graphViewerInputMode) {
        graphViewerInputMode.addQueryItemToolTipListener( (source, args) -> {
            // A query that another listener already handled is left unchanged.
            if (!args.isHandled()) {
                String label = "";
                IModelItem item = (IModelItem) args.getItem();
                if (item instanceof INode) {
                    // Nodes whose tag is not an `HYNode` keep an empty label and therefore show no
                    // tooltip.
                    if(item.getTag() instanceof HYNode){
                        label = ((HYNode)item.getTag()).getTooltipMessage();
                    }
                } else if (item instanceof IEdge){
                    // Edge tooltips come from the edge's `HYEdge` tag; label tooltips are shown
                    // only when the tag is a `String`.
                    label = ((HYEdge)item.getTag()).getTooltipMessage();
                } else if (item instanceof ILabel && item.getTag() != null &&
                        item.getTag() instanceof String){
                    label = (String)item.getTag();
                }

                //Only if label is not empty show the tooltip
                if(!label.isEmpty())
                    args.setToolTip(label);

                // mark as handled so no other tooltip provider is queried
                args.setHandled(true);
            }
        });
        
    }

    @Override
    public void onPopulateMenu(PopulateMenuEventArgs args) {
        // Adds no entries of its own; the menu is built entirely by the parent class.
        super.onPopulateMenu(args);
    }

    @Override
    public void applySelection(boolean sameViewSelection) {
        // With no selection manager nothing is selected here, but the auto-fit step still depends
        // on `sameViewSelection`.
        PASelectionMgr selection = getPASelection();
        if(selection != null) {
            setSelectionFromSelectables(selection.getAllSelectedObjects());
        }
        // Callers in the same view pass `true`, which skips fitting the view to the selection.
        if(!sameViewSelection) {
            processAutoFitSelection();
        }
    }
    
    /**
     * Selects the graph items of the master graph that represent the given selectables
     *
     * @param selectables the selected objects
     */
    protected void setSelectionFromSelectables(Collection<Selectable> selectables) {
        // Requires the mouse input mode to exist. Items already selected are not cleared first;
        // the given ones are only added.
        if(selectables != null && m_graphMouseInputMode != null) {
            // define a list to keep track of items that are rendered in this view
            Set<IModelItem> visibleItems = new HashSet<>();
            for (Selectable selectable : selectables) {
                if(getMasterGraph() != null) {
                    ArrayList<IModelItem> itemList = getMasterGraph().getIModelItem(selectable);
                    if (!CollectionUtils.isEmpty(itemList)) {
                        for (IModelItem item : itemList) {
                            visibleItems.add(item);
                        }
                    }
                }
            }
            visibleItems.forEach(item -> m_graphMouseInputMode.setSelected(item, true, this.getInputModeContext()));
        }
    }

    @Override
    protected Object getPointHits(PointD point)
    {
        IInputModeContext inputModeContext = getInputModeContext();
        IGraph graph = inputModeContext.getGraph();
        ArrayList<IModelItem> selIModelItems = new ArrayList<>();
        // Every hit edge contributes all master-graph items of its selectables, which can include
        // nodes. If any items are found they are returned at once and nodes are never tested.
        if(isEdgeSelectedAllowed()) {
            IListEnumerable<IEdge> edges = graph.getEdges();
            for(IEdge g : edges) {
                if (HyFilesUtils.isEdgeHit(inputModeContext, point, g)) {
                    for(Selectable sel : ((HYObject) g.getTag()).getSelectables()){
                        selIModelItems.addAll(getMasterGraph().getIModelItem(sel));
                    }
                }
            }
            if(selIModelItems.size() > 0)
                return selIModelItems;
        }
        INode groupNode = null;
        // Starts at -1 so the first hit group with any depth of 0 or more replaces it.
        int depth = -1;

        // For nodes, first pick any leaf node if available; else the deepest hierarchy group node
        IListEnumerable<INode> nodes = graph.getNodes();
        for(INode n : nodes) {
            if(HyFilesUtils.isNodeHit(inputModeContext, point, n)) {
                // Hit nodes without a tag are ignored.
                if(n.getTag() != null) {
                    if (n.getTag() instanceof HYGroupNode) {
                        int d = ((HYGroupNode) n.getTag()).getDepth();
                        // The strict comparison means that among groups of equal depth, the first
                        // one hit is kept.
                        if (d > depth) {
                            depth = d;
                            groupNode = n;
                        }
                    } else {
                        // The first hit non-group node, in the graph's node order, is returned
                        // immediately.
                        selIModelItems.add(n);
                        return selIModelItems;
                    }
                }
            }
        }
        if(groupNode != null){
            selIModelItems.add(groupNode);
            return selIModelItems;
        }
        // Reached only when nothing was hit, so the list is empty.
        return selIModelItems;
    }

}
