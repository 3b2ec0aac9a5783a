/*
 * Extends the yFiles graph component with the application's selection, highlight, zoom and folding
 * behaviour on top of a master HDefaultGraph that may be shown through a folding view. The shared
 * PASelectionMgr and PAHighlight of the active project tab are fetched lazily and report changes
 * through handleEvent, which clears the yFiles selection or highlight and rebuilds it by mapping
 * each Selectable to master-graph items and then to view items. Point and rectangle selection
 * events are hit-tested in world coordinates and written back to the shared selection manager.
 * Because setHGraph installs the decorators that the selection, highlight and edge flags control,
 * those flags must be set before it runs; cleanup detaches the listeners and empties the master
 * graph.
 */
package ui.utils.yfiles.view;

import com.jidesoft.swing.JideSwingUtilities;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.FilteredGraphWrapper;
import com.yworks.yfiles.graph.GraphDecorator;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.IPortOwner;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.EdgeStyleDecorationInstaller;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IBoundsProvider;
import com.yworks.yfiles.view.ICanvasObjectGroup;
import com.yworks.yfiles.view.IGraphSelection;
import com.yworks.yfiles.view.Mouse2DEventArgs;
import com.yworks.yfiles.view.MouseWheelBehaviors;
import com.yworks.yfiles.view.NodeStyleDecorationInstaller;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.PortStyleDecorationInstaller;
import com.yworks.yfiles.view.StyleDecorationZoomPolicy;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.NavigationInputMode;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;
import com.yworks.yfiles.view.input.ToolTipQueryEventArgs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.ToolTipManager;

import ui.MainWindow;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.dlg.common.SelectAreaDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.graphicalview.GraphicalViewMultiModeCapable;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewPanListener;
import ui.frmwork.graphicalview.GraphicalViewPointSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewRectangleSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionListener;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomListener;
import ui.frmwork.undo.UndoSupport;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.yfiles.data.GraphSelectable;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HEdgeHighlightStyle;
import ui.utils.yfiles.graph.styles.HEdgeSelectionStyle;
import ui.utils.yfiles.graph.styles.HNodeHighlightStyle;
import ui.utils.yfiles.graph.styles.HNodeSelectionStyle;
import ui.utils.yfiles.graph.styles.HPortHighlightStyle;
import ui.utils.yfiles.graph.styles.HPortSelectionStyle;
import ui.utils.yfiles.graph.styles.HSVGNodeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.input.HGraphMouseInputMode;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;

/**
 * This is the base class for graph component in yfiles. We use IGraph for nested group node support.
 *
 */
public class HGraphComponent extends GraphComponent implements ZoomSupport, GraphicalViewMultiModeCapable, GraphicalViewZoomListener, GraphicalViewSelectionListener,
        GraphicalViewPanListener, PropertyChangeListener, HEventListener {

    /**
     * Step used by zoomIn and zoomOut. When the zoom-in limit is on, zoomIn shrinks the step so
     * the zoom lands on 3: at zoom 2.9 the full step would give 3.19, so the factor becomes 3 /
     * 2.9 ≈ 1.034.
     */
    protected static final double ZOOM_FACTOR = 1.1;

    /**
     * Source of the active project tab, which supplies the selection manager, the highlight
     * manager, the tool mode for the cursor and the top-level frame. cleanup sets it to null,
     * after which those lookups can no longer reach a tab.
     */
    private MainWindow m_mainWindow;

    /**
     * Graph that holds every item, including those folded away. Selectables are resolved here and
     * parent chains are walked here. When a folding view is installed, this graph differs from
     * getGraph().
     */
    private HDefaultGraph m_masterGraph;
    /**
     * Read only inside setHGraph, so changing it afterwards does not add or remove the installed
     * selection decorators; selectionChanged also checks it before handling any event.
     */
    private boolean m_graphSelectionEnabled;
    /**
     * Read only inside setHGraph, so it must be set before the graph is installed to have any
     * effect on the highlight decorators.
     */
    private boolean m_graphHighlightEnabled;
    /**
     * Controls both whether edge selection and highlight decorators are installed (checked when
     * setHGraph runs) and whether edges take part in hit testing (checked on every point or area
     * query).
     */
    private boolean m_allowEdgeSelected = false;
    /**
     * Receives every forwarded mouse event and supplies the cursor in multi mode. It is
     * null-checked on each use because cleanup sets it to null.
     */
    protected HGraphComponentMultiModeSupport m_multiModeSupport;
    /**
     * Every selection change made by this component goes through this mode; when it is null, the
     * selection setters do nothing.
     */
    protected HGraphMouseInputMode m_graphMouseInputMode;
    /**
     * Used by expandAllNodes and collapseAllNodes to expand and collapse groups through the input
     * mode rather than directly on the folding view.
     */
    private NavigationInputMode m_graphNavigationInputMode;

    /**
     * Obtained lazily from the active project tab; this component registers itself as its
     * listener, and removes itself again in cleanup.
     */
    private PASelectionMgr m_selection;
    /**
     * Obtained lazily like m_selection. The highlight styles receive it when they are created, so
     * it must already exist when setHGraph runs.
     */
    private PAHighlight m_highlight;
    private Object m_crossProbingComp;
    /**
     * One instance is shared by the node, edge and port selection styles. It is emptied whenever a
     * graph is installed or the selection is re-applied.
     */
    private HGraphColorSelection m_colorSelection;
    private UndoSupport m_undoDelegate;
    /**
     * When true, the zoom is held at 3 or less by canZoomIn, zoomIn and zoomArea.
     */
    private boolean m_limitZoomIn = false;

    /**
     * The window is stored first because getPASelection and getPAHighlight read the active project
     * tab from it. If no tab exists yet, both stay null and are retried on their next call. The
     * color selection is created before any graph is set, so that all selection styles share it.
     */
    public HGraphComponent(MainWindow mw) {
        m_mainWindow = mw;
        setGraphSelectionEnabled(true);
        setGraphHighlightEnabled(true);
        addPropertyChangeListener(this);

        // Without registering with the Swing tooltip manager, the component would not be asked for
        // tooltip text.
        ToolTipManager.sharedInstance().registerComponent(this);
        getPASelection();
        getPAHighlight();
        getColorSelection();
        initInputMode();

        // Tooltip queries are routed to onToolTip, which does nothing here and is meant to be
        // overridden.
        addQueryToolTipListener(new IEventListener.Delegate(this, null, new IEventListener<ToolTipQueryEventArgs>() {
            @Override
            public void onEvent(Object sender, ToolTipQueryEventArgs e) {
                onToolTip(e);
            }
        }));

        // The two behaviour flags are combined so that the wheel can both scroll and zoom.
        setMouseWheelBehavior((MouseWheelBehaviors) MouseWheelBehaviors.SCROLL.or(MouseWheelBehaviors.ZOOM));

    }

    /**
     * Places the world-view corner button in the corner slot of the canvas layout.
     */
    public void initWorldView(final HGraphWorldView worldView) {
        add("CanvasLayout.CORNER", worldView.getCornerButton());
    }

    /**
     * Takes effect on the next zoom call; it does not change the current zoom.
     */
    public void setLimitZoomIn(boolean b) {
        m_limitZoomIn = b;
    }

    public void setCrossProbingComponent(final Object obj) {
        m_crossProbingComp = obj;
    }

    public boolean isEdgeSelectedAllowed() {
        return m_allowEdgeSelected;
    }

    /**
     * Must be set before setHGraph so that the edge decorators are installed; it also affects
     * later hit testing at once.
     */
    public void setAllowEdgeSelected(boolean b) {
        m_allowEdgeSelected = b;
    }

    /**
     * Calls {@link #createInputMode} to initialize the InputMode for user interaction.
     */
    protected void initInputMode() {
        // The multi-mode support is created before the input mode, so that mouse events arriving
        // during input-mode setup already have a target.
        createMultiModeSupport();
        createInputMode();
    }

    /**
     * Creates the {@link HGraphComponentMultiModeSupport} for switching between different navigation modes.
     */
    private void createMultiModeSupport() {
        m_multiModeSupport = new HGraphComponentMultiModeSupport(this);
        m_multiModeSupport.setPanEnabled(true, true);
    }

    /**
     * Creates the {@link IInputMode} for the {@link GraphComponent}.
     * <p>
     * If you want to install a different {@link IInputMode} in your application, You should override this method and
     * call {@link #setInputMode} to set it.
     */
    protected void createInputMode() {
        // Registers this component with the viewer mode's popup-menu handling, then records the
        // mode's mouse and navigation sub-modes so that selection and expand/collapse calls can
        // use them directly. Subclasses that override this must call both setters themselves.
        HGraphViewerInputMode inputMode = new HGraphViewerInputMode();
        inputMode.addPopupMenuInputModeListener(this);
        setInputMode(inputMode);
        setMouseInputMode(inputMode.getMouseInputMode());
        setNavigationInputMode(inputMode.getNavigationInputMode());
    }

    /**
     * Supports diffent editing operations on graph elements.
     *
     */
    protected void setMouseInputMode(HGraphMouseInputMode inputMode) {
        m_graphMouseInputMode = inputMode;
    }

    protected void setNavigationInputMode(NavigationInputMode inputMode) {
        m_graphNavigationInputMode = inputMode;
    }

    public HGraphComponentMultiModeSupport getMultiModeSupport() {
        return m_multiModeSupport;
    }

    /**
     * Supports different navigation operations like zooming, panning, collapse or expand.
     *
     */
    public NavigationInputMode getNavigationInputMode() {
        return m_graphNavigationInputMode;
    }

    /**
     * Single-graph variant: the same graph is both the view graph and the master graph, so the
     * default, selection and highlight styles are installed once on it. Installing a new graph
     * also empties the color selection.
     */
    public void setHGraph(HDefaultGraph graph) {
        super.setGraph(graph);
        m_masterGraph = graph;
        configDefaultStyles(graph);
        if (m_graphSelectionEnabled) {
            configSelectionStyles(graph);
        }
        if (m_graphHighlightEnabled) {
            configHighlightStyles(graph);
        }
        if (m_colorSelection != null) {
            m_colorSelection.clear();
        }
    }

    /**
     * Construct HGraphComponent with a master hyfiles graph and a yfiles graph that supports collapse or expand
     * 
     * @param masterGraph
     *            masterGraph constructed using hyfiles object
     * @param viewGraph
     *            viewGraph has collapse or expand supported(FoldingView in yfiles)
     */
    public void setHGraph(HDefaultGraph masterGraph, IGraph viewGraph) {
        // Folding variant: the view graph is shown while lookups use masterGraph. Styles and
        // decorators are configured on both graphs, so that items of either graph carry the same
        // defaults and selection or highlight rendering.
        super.setGraph(viewGraph);
        if (m_colorSelection != null) {
            m_colorSelection.clear();
        }
        m_masterGraph = masterGraph;

        configDefaultStyles(masterGraph);
        configDefaultStyles(viewGraph);
        if (m_graphSelectionEnabled) {
            configSelectionStyles(masterGraph);
            configSelectionStyles(viewGraph);
        }
        if (m_graphHighlightEnabled) {
            configHighlightStyles(masterGraph);
            configHighlightStyles(viewGraph);
        }
    }

    /**
     * Creates a new {@link IGraph} instance as application's master graph.
     * <p>
     * The master graph will be used to store hierarchy based on hyfiles data structure.
     */
    protected IGraph createGraph() {
        // Keeps m_masterGraph in step with the graph this factory returns.
        m_masterGraph = new HDefaultGraph();
        return m_masterGraph;
    }

    protected IFoldingView getFoldingView() {
        // yFiles returns null here when the displayed graph is not a folding view; every caller in
        // this class checks for that.
        return getGraph().getFoldingView();
    }

    /**
     * This function can be used to access master graph that based on hyfiles data structure.
     *
     * @return the master graph used by this {@link GraphComponent}
     */
    protected HDefaultGraph getMasterGraph() {
        return m_masterGraph;
    }

    /**
     * Returns the graph presented to user, which may be based on {@link IFoldingView}. A IFoldingView view is always bind
     * to a slave graph that is "derived" from the master graph.
     *
     * @return the graph presented to user.
     */
    public IGraph getViewGraph() {
        return getGraph();
    }

    private IModelItem getViewItem(IModelItem item) {
        // With a folding view this yields null for master items hidden inside a collapsed group;
        // without one the item is returned unchanged.
        return getFoldingView() != null ? getFoldingView().getViewItem(item) : item;
    }

    private INode getViewItem(INode node) {
        return getFoldingView() != null ? getFoldingView().getViewItem(node) : node;
    }

    private INode getMasterItem(INode node) {
        // Inverse of getViewItem(INode); the node is returned as it is when no folding view
        // exists.
        return getFoldingView() != null ? getFoldingView().getMasterItem(node) : node;
    }

    /**
     * The halo map is keyed by master nodes. With a folding view, a new map is built keyed by view
     * nodes, and nodes without a view item are dropped, so a node inside a collapsed group has no
     * halo entry. Without a folding view, the master graph's own map object is returned.
     */
    public HashMap<INode, NodeHalo> getViewGraphNodeHalos() {
        final HashMap<INode, NodeHalo> map = m_masterGraph.getNodeHaloMap();
        if (getFoldingView() != null) {
            final HashMap<INode, NodeHalo> viewHalos = new HashMap<INode, NodeHalo>();
            map.forEach((iNode, nodeHalo) -> {
                final INode viewItem = getViewItem(iNode);
                if (viewItem != null) {
                    viewHalos.put(viewItem, nodeHalo);
                }
            });
            return viewHalos;
        }
        return map;
    }

    /**
     * Configures the default styles of the specified graph.
     * <p>
     * Called from {@link #setHGraph}. This method is responsible to set default node, label, and edge styles.
     * </p>
     *
     * @param graph
     *            graph to configure with default styles
     */
    protected void configDefaultStyles(IGraph graph) {
        // Sharing is disabled so that each new node gets its own style instance instead of one
        // shared object.
        final HSVGNodeStyle nodeStyle = new HSVGNodeStyle();
        graph.getNodeDefaults().setStyle(nodeStyle);
        graph.getNodeDefaults().setStyleInstanceSharingEnabled(false);
        final HtmlLabelStyle labelStyle = createLabelStyle();
        graph.getNodeDefaults().getLabelDefaults().setStyle(labelStyle);
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);
        final HtmlLabelStyle groupLabelStyle = createLabelStyle();
        // Group labels use the common label style with the font enlarged to a scaled 22 points,
        // against 18 for ordinary node labels.
        groupLabelStyle.setFont(groupLabelStyle.getFont().deriveFont((float) SwingUtils.scaleSize(22f)));
        graph.getGroupNodeDefaults().getLabelDefaults().setStyle(groupLabelStyle);
        graph.getGroupNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);

        final PolylineEdgeStyle defaultEdgeStyle = new PolylineEdgeStyle();
        defaultEdgeStyle.setPen(new Pen(Color.BLACK, SwingUtils.scaleSize(1.0f)));
        defaultEdgeStyle.setTargetArrow(IArrow.DEFAULT);
        // Sets the corner smoothing length of polyline bends to 25.
        defaultEdgeStyle.setSmoothingLength(25);
        graph.getEdgeDefaults().setStyle(defaultEdgeStyle);
        graph.getEdgeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.NORTH);

        final GraphDecorator decorator = graph.getDecorator();
        // Hides the node focus indicator.
        decorator.getNodeDecorator().getFocusIndicatorDecorator().hideImplementation();
    }

    /**
     * Configure selection style related arguments
     *
     * @param graph
     */
    protected void configSelectionStyles(IGraph graph) {
        //use node style to render node selection
        final NodeStyleDecorationInstaller nodeStyleDecorationInstaller = new NodeStyleDecorationInstaller();
        // The selection outline is drawn with a node style in world coordinates and with no
        // margins, so it scales with the zoom and covers exactly the node bounds.
        nodeStyleDecorationInstaller.setNodeStyle(createNodeSelectionStyle());
        nodeStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.WORLD_COORDINATES);
        nodeStyleDecorationInstaller.setMargins(InsetsD.EMPTY);
        final GraphDecorator decorator = graph.getDecorator();
        decorator.getNodeDecorator().getSelectionDecorator().setImplementation(nodeStyleDecorationInstaller);

        // Edge selection rendering is only installed when edge selection is allowed at the moment
        // this runs.
        if (m_allowEdgeSelected) {
            //use edge style to render selection
            final EdgeStyleDecorationInstaller edgeStyleDecorationInstaller = new EdgeStyleDecorationInstaller();
            // Mixed zoom policy for the edge and port decorations, unlike the world-coordinate
            // node decoration.
            edgeStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.MIXED);
            edgeStyleDecorationInstaller.setEdgeStyle(createEdgeSelectionStyle());
            decorator.getEdgeDecorator().getSelectionDecorator().setImplementation(edgeStyleDecorationInstaller);
        }

        //use port style to render selection
        final PortStyleDecorationInstaller portStyleDecorationInstaller = new PortStyleDecorationInstaller();
        portStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.MIXED);
        // The port style also draws from the shared color selection, so colors assigned there
        // appear on selected ports.
        final HPortSelectionStyle defaultPortStyle = new HPortSelectionStyle(getColorSelection(), UserPreferences.stringToColor("fd862b"));
        portStyleDecorationInstaller.setPortStyle(defaultPortStyle);
        decorator.getPortDecorator().getSelectionDecorator().setImplementation(portStyleDecorationInstaller);

    }

    protected IEdgeStyle createEdgeSelectionStyle() {
        return new HEdgeSelectionStyle(getColorSelection());
    }

    protected INodeStyle createNodeSelectionStyle() {
        return new HNodeSelectionStyle(getColorSelection());
    }

    /**
     * Configures the highlight elements
     *
     */
    private void configHighlightStyles(IGraph graph) {
        //use node style to render node highlight and clear default style decoration
        final NodeStyleDecorationInstaller nodeStyleDecorationInstaller = new NodeStyleDecorationInstaller();
        // Same layout as the selection decorators, but installed on the highlight decorator and
        // built on PAHighlight. A highlight added through getHighlightIndicatorManager is drawn
        // with these styles.
        nodeStyleDecorationInstaller.setNodeStyle(createNodeHighlightStyle());
        nodeStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.WORLD_COORDINATES);
        nodeStyleDecorationInstaller.setMargins(InsetsD.EMPTY);
        final GraphDecorator decorator = graph.getDecorator();
        decorator.getNodeDecorator().getHighlightDecorator().setImplementation(nodeStyleDecorationInstaller);

        if (m_allowEdgeSelected) {
            //use edge style to render highlight and clear default style decoration
            final EdgeStyleDecorationInstaller edgeStyleDecorationInstaller = new EdgeStyleDecorationInstaller();
            edgeStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.MIXED);
            edgeStyleDecorationInstaller.setEdgeStyle(createEdgeHighlightStyle());
            decorator.getEdgeDecorator().getHighlightDecorator().setImplementation(edgeStyleDecorationInstaller);
        }

        //use port style to render highlight and clear default style decoration
        final PortStyleDecorationInstaller portStyleDecorationInstaller = new PortStyleDecorationInstaller();
        portStyleDecorationInstaller.setZoomPolicy(StyleDecorationZoomPolicy.MIXED);
        final HPortHighlightStyle defaultPortStyle = createPortHighlightStyle();
        portStyleDecorationInstaller.setPortStyle(defaultPortStyle);
        decorator.getPortDecorator().getHighlightDecorator().setImplementation(portStyleDecorationInstaller);
    }

    private HPortHighlightStyle createPortHighlightStyle() {
        // Receives PAHighlight as it stands at this moment, which is null if no project tab was
        // active when the highlight styles were configured.
        return new HPortHighlightStyle(getPAHighlight());
    }

    protected IEdgeStyle createEdgeHighlightStyle() {
        return new HEdgeHighlightStyle(getPAHighlight());
    }

    protected INodeStyle createNodeHighlightStyle() {
        return new HNodeHighlightStyle(getPAHighlight());
    }

    /**
     * Creates a label style with common settings.
     *
     * @return the created label style
     */
    public static HtmlLabelStyle createLabelStyle() {
        // Shared by node, group and, through the subclasses, other labels. The font is scaled to
        // 18 points and uses fractional metrics so the text measures consistently across zoom
        // levels.
        final HtmlLabelStyle labelStyle = new HtmlLabelStyle();
        labelStyle.setFont(labelStyle.getFont().deriveFont((float) SwingUtils.scaleSize(18f)));
        labelStyle.setUsingFractionalFontMetricsEnabled(true);
        return labelStyle;
    }

    /**
     * Create a ICanvasObjectGroup for highlight
     *
     * @return ICanvasObjectGroup
     */
    protected ICanvasObjectGroup createHighlightGroup() {
        final ICanvasObjectGroup group = getRootGroup().addGroup();
        // Placed below the selection group, so a highlight never covers the selection outline.
        group.below(getSelectionGroup()); //based on getRootGroup().addGroup().below(getSelectionGroup())
        return group;
    }

    /**
     * Create a ICanvasObjectGroup for focus
     *
     * @return ICanvasObjectGroup
     */
    protected ICanvasObjectGroup createFocusGroup() {
        final ICanvasObjectGroup group = getRootGroup().addGroup(); // based on getRootGroup().addGroup().above(getSelectionGroup())
        // Placed above the selection group, which gives, from the bottom up: highlight, selection,
        // focus, input mode.
        group.above(getSelectionGroup());
        return group;
    }

    /**
     * Create a ICanvasObjectGroup for selected or active element
     *
     * @return ICanvasObjectGroup
     */
    protected ICanvasObjectGroup createInputModeGroup() {
        final ICanvasObjectGroup group = getRootGroup().addGroup();
        // Placed above the focus group, so handles drawn by input modes stay on top.
        group.above(getFocusGroup());
        return group;
    }

    /**
     * Imports a graph from the given GraphML file.
     *
     * @param fileInfo
     *            The GraphML file to read the graph from.
     * @throws IOException
     *             Thrown when there is some unexpected exception.
     */
    @Override
    public void importFromGraphML(File fileInfo) throws IOException {
        // A null file is ignored without an exception; the same guard pattern applies to each
        // import overload below.
        if (fileInfo != null) {
            super.importFromGraphML(fileInfo);
        }
    }

    @Override
    public void importFromGraphML(String filename) throws IOException {
        // Null or invalid names, as judged by Strings.isValid, are skipped without an exception.
        if (Strings.isValid(filename)) {
            super.importFromGraphML(filename);
        }
    }

    /**
     * Imports a graph from the given GraphML URL.
     *
     * @param url
     *            The location of the GraphML data to read the graph from.
     * @throws IOException
     *             Thrown when there is some unexpected exception.
     */
    @Override
    public void importFromGraphML(URL url) throws IOException {
        if (url != null) {
            super.importFromGraphML(url);
        }
    }

    @Override
    public void importFromGraphML(InputStream stream, URI baseUri) throws IOException {
        if (stream != null) {
            super.importFromGraphML(stream, baseUri);
        }
    }

    @Override
    public void importFromGraphML(InputStream stream) throws IOException {
        if (stream != null) {
            super.importFromGraphML(stream);
        }
    }

    @Override
    public void importFromGraphML(Reader reader, URI baseUri) throws IOException {
        // Unlike the stream overload, this reader overload also requires a non-null base URI
        // before importing.
        if (reader != null && baseUri != null) {
            super.importFromGraphML(reader, baseUri);
        }
    }

    /**
     * Hook for subclasses to add entries to the context menu; it does nothing here.
     */
    public void onPopulateMenu(PopulateMenuEventArgs args) {

    }

    protected HMenuItem createSaveToSVGMenu() {
        // The dialog is parented to the window that contains the main window and is given this
        // component as the source of the drawing.
        final HMenuItem item = new HMenuItem("Save as SVG File...", RDIResource.HGraphComponent_SAVE_AS_SVG_FILE);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final HGraphSaveToSVGDialog dialog = new HGraphSaveToSVGDialog(JideSwingUtilities.getWindowForComponent(getMainWindow()),
                        HGraphComponent.this);
                dialog.showDialog();
            }
        });
        return item;
    }

    /**
     * Receives every tooltip query through the listener installed in the constructor; it does
     * nothing here.
     */
    public void onToolTip(ToolTipQueryEventArgs args) {

    }

    @Override
    protected void onMouse2DReleased(Mouse2DEventArgs e) {
        // yFiles handling runs first, then the original AWT event is passed to the multi-mode
        // support; the same order is used for pressed, clicked and moved.
        super.onMouse2DReleased(e);
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mouseReleased(e.getOriginalEvent());
        }
    }

    @Override
    protected void onMouse2DPressed(Mouse2DEventArgs e) {
        super.onMouse2DPressed(e);
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mousePressed(e.getOriginalEvent());
        }
    }

    /**
     * Only forwarded to the multi-mode support.
     */
    protected void onMouse2DEntered(Mouse2DEventArgs e) {
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mouseEntered(e.getOriginalEvent());
        }
    }

    @Override
    protected void onMouse2DClicked(Mouse2DEventArgs e) {
        super.onMouse2DClicked(e);
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mouseClicked(e.getOriginalEvent());
        }
    }

    @Override
    protected void onMouse2DMoved(Mouse2DEventArgs e) {
        super.onMouse2DMoved(e);
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mouseMoved(e.getOriginalEvent());
        }
    }

    protected void onMouse2DExited(Mouse2DEventArgs e) {
        if (m_multiModeSupport != null) {
            m_multiModeSupport.mouseExited(e.getOriginalEvent());
        }
    }

    @Override
    protected void onMouse2DDragged(Mouse2DEventArgs e) {
        // Default drag handling is skipped while the pointer is at or beyond the viewport edge,
        // but the multi-mode support still receives the drag as long as the AWT event exists.
        final boolean bSkip = needSkip2DDrag(e);
        if (!bSkip) {
            super.onMouse2DDragged(e);
        }
        if (m_multiModeSupport != null && e.getOriginalEvent() != null) {
            m_multiModeSupport.mouseDragged(e.getOriginalEvent());
        }
    }

    /**
     * Returns true when the drag location touches or leaves the border of the current viewport, so the drag is not
     * passed on to the default handling.
     *
     */
    private boolean needSkip2DDrag(Mouse2DEventArgs e) {
        // A missing event counts as a skip, so the default drag handling never sees null.
        if (e == null) {
            return true;
        }
        final PointD location = e.getLocation();
        final PointD leftTop = new PointD(location.x - 0.5d, location.y - 0.5d);
        final PointD rightBottom = new PointD(location.x + 0.5d, location.y + 0.5d);
        final RectD viewport = getViewport();
        // A one-unit box centred on the pointer is compared with the viewport edges. For a
        // viewport spanning x from 0 to 100, a pointer at x = 99.6 gives a right edge of 100.1,
        // which is at least 100, so the drag is skipped.
        return leftTop.x <= viewport.x || rightBottom.x >= viewport.x + viewport.width
                || leftTop.y <= viewport.y || rightBottom.y >= viewport.y + viewport.height;
    }

    /**
     * Pixel length divided by the zoom: 200 pixels at zoom 2 are 100 world units.
     */
    protected double convertToGraphValue(int x) {
        double zoom = getZoom();
        return x / zoom;
    }

    /**
     * Converts a point in window coordinates into the corresponding point in graph coordinates, using the current
     * viewport and zoom.
     */
    protected PointD getActualGraphPoint(final Point p) {
        if (p == null) {
            return null;
        }
        getZoom();
        final RectD viewport = getViewport();
        // The window offset is scaled into world units and added to the viewport origin. With the
        // viewport at (50, 20), zoom 2 and a point at (100, 40), the result is (100, 40).
        final double x = viewport.x + convertToGraphValue(p.x);
        final double y = viewport.y + convertToGraphValue(p.y);
        return new PointD(x, y);
    }

    @Override
    public void makeVisible(RectD bounds) {
        super.makeVisible(bounds);
    }

    public boolean isGraphHighlightEnabled() {
        return m_graphHighlightEnabled;
    }

    public void setGraphHighlightEnabled(boolean enable) {
        m_graphHighlightEnabled = enable;
    }

    public boolean isGraphSelectionEnabled() {
        return m_graphSelectionEnabled;
    }

    public void setGraphSelectionEnabled(boolean enable) {
        m_graphSelectionEnabled = enable;
    }

    /**
     * Checks if the specified element is selected
     *
     * @param gSel
     *            the element to check
     * @return true if the specified element is selected, otherwise false
     */
    public boolean isGraphSelectableSelected(GraphSelectable gSel) {
        // Only the selected nodes' tags are compared, so a selected port or edge carrying the same
        // tag is not reported.
        if (gSel != null) {
            final IGraphSelection selection = getSelection();
            if (selection != null) {
                for (final INode node : selection.getSelectedNodes()) {
                    if (gSel.equals(node.getTag())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Linear scan over the master nodes that returns the first node whose tag equals gSel, or
     * null.
     */
    private INode getNodeOwnerFromGraphSelectable(GraphSelectable gSel) {
        if (m_masterGraph != null && gSel != null) {
            for (final INode node : m_masterGraph.getNodes()) {
                final Object tag = node.getTag();
                if (tag instanceof GraphSelectable && gSel.equals(tag)) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Selects the master graph node whose tag equals the given element.
     *
     * @param gSel
     *            the element to select
     */
    public void setSelectionFromGraphSelectable(GraphSelectable gSel) {
        if (gSel != null && m_graphMouseInputMode != null) {
            // The node passed on comes from the master graph, not from the view graph.
            m_graphMouseInputMode.setSelected(getNodeOwnerFromGraphSelectable(gSel), true, getInputModeContext());
        }
    }

    protected void setSelectionFromSelectable(Selectable sel) {
        // Wraps the single selectable and applies it with the visible-only default.
        setSelectionFromSelectable(Arrays.asList(sel));
    }

    protected void setSelectionFromSelectable(Collection<Selectable> selectables) {
        // Defaults to visibleOnly, so items inside collapsed groups are left unselected and
        // unexpanded.
        setSelectionFromSelectable(selectables, true);
    }

    /**
     * Selects the graph items that belong to the given selectables.
     * @param selectables
     */
    protected void setSelectionFromSelectable(Collection<Selectable> selectables, boolean visibleOnly) {
        // Selection is only added here; it is never cleared first. When visibleOnly is false, each
        // hidden item's collapsed ancestors are expanded, the resulting view items join the
        // selection, and updateLayout runs once if anything was hidden.
        if (selectables != null && m_graphMouseInputMode != null) {
            final Set<IModelItem> visibleItems = new HashSet<IModelItem>();
            final Set<IModelItem> hiddenItems = new HashSet<IModelItem>();
            getNodeOwnerFromSelectables(selectables, visibleItems, hiddenItems);

            if (!visibleOnly) {
                hiddenItems.forEach(i -> {
                    final IModelItem viewItem = makeVisible(i);
                    if (viewItem != null) {
                        visibleItems.add(viewItem);
                    }
                });

                if (hiddenItems.size() > 0) {
                    updateLayout();
                }
            }

            visibleItems.forEach(i -> m_graphMouseInputMode.setSelected(i, true, getInputModeContext()));
        }
    }

    /**
     * Refresh layout after make item visible.
     */
    protected void updateLayout() {}

    /**
     * Returns the current view item if it exists. Otherwise, for a node the collapsed ancestors
     * are expanded; for a port, its owner node's ancestors are expanded and the port is then
     * looked up again. Other item kinds, or the absence of a folding view, give null.
     */
    private IModelItem makeVisible(final IModelItem masterItem) {
        if (getFoldingView() != null) {
            final IModelItem viewItem = getFoldingView().getViewItem(masterItem);
            if (viewItem != null) {
                return viewItem;
            }
            if (masterItem instanceof INode) {
                return makeNodeVisible((INode) masterItem);
            } else if (masterItem instanceof IPort) {
                final IPortOwner owner = ((IPort) masterItem).getOwner();
                if (owner instanceof INode) {
                    makeNodeVisible((INode) owner);
                }
                return getFoldingView().getViewItem(masterItem);
            }
        }
        return null;
    }

    private IModelItem makeNodeVisible(final INode masterItem) {
        // Ancestors are pushed innermost first, so popping expands the outermost first. This order
        // matters: an inner group has no view item while its parent is collapsed. For n inside B
        // inside A, B then A are pushed; A is expanded, which gives B a view item, and B is
        // expanded next.
        final Deque<INode> toExpand = new ArrayDeque<>();

        for (INode parent = m_masterGraph.getParent(masterItem); parent != null; parent = m_masterGraph.getParent(parent)) {
            toExpand.push(parent);
        }

        for (; toExpand.size() > 0;) {
            final INode node = toExpand.pop();
            final INode viewNode = getFoldingView().getViewItem(node);
            // Ancestors that are still hidden or already expanded are skipped.
            if ((viewNode != null) && !getFoldingView().isExpanded(viewNode)) {
                getFoldingView().expand(viewNode);
            }
        }
        return getFoldingView().getViewItem(masterItem);
    }

    /**
     * Only view items are highlighted; selectables whose items are hidden in collapsed groups get
     * no highlight.
     */
    private void setHighlightFromSelectable(Selectable sel) {
        if (sel != null && m_graphMouseInputMode != null) {
            final Collection<IModelItem> node = getNodeOwnerFromSelectable(sel);
            if (node != null) {
                node.forEach(n -> getHighlightIndicatorManager().addHighlight(n));
            }
        }
    }

    public boolean isHighlighted(IModelItem obj) {
        // Only HYObject tags count. The answer comes from the first selectable of the tag alone,
        // because the loop returns on its first pass; an empty list gives false.
        final Object tag = obj.getTag();
        if (tag instanceof HYObject) {
            final ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();
            for (final Iterator iterator = selectables.iterator(); iterator.hasNext();) {
                final Selectable s = (Selectable) iterator.next();
                return getPAHighlight().isHighlighted(s);
            }
        }

        return false;
    }

    /**
     * Returns only the visible view items; master items hidden by folding are collected and then
     * discarded.
     */
    private Collection<IModelItem> getNodeOwnerFromSelectables(ArrayList<Selectable> selectableList) {
        final Set<IModelItem> visibleItems = new HashSet<IModelItem>();
        final Set<IModelItem> hiddenItems = new HashSet<IModelItem>();
        getNodeOwnerFromSelectables(selectableList, visibleItems, hiddenItems);
        return visibleItems;
    }

    private void getNodeOwnerFromSelectables(Collection<Selectable> selectableList, Set<IModelItem> visibleItems, Set<IModelItem> masterItems) {
        if (selectableList != null) {
            for (final Selectable sel : selectableList) {
                getNodeOwnerFromSelectable(sel, visibleItems, masterItems);
            }
        }
    }

    /**
     * Returns the visible items only, as a new set that is empty, not null, when nothing matches.
     */
    protected Collection<IModelItem> getNodeOwnerFromSelectable(Selectable sel) {
        final Set<IModelItem> visibleItems = new HashSet<IModelItem>();
        final Set<IModelItem> hiddenItems = new HashSet<IModelItem>();
        getNodeOwnerFromSelectable(sel, visibleItems, hiddenItems);
        return visibleItems;
    }

    /**
     * With a folding view, master items that have a view item go to visibleItems and those without
     * one (hidden inside collapsed groups) go to masterItems. Without a folding view every item
     * is already a view item and goes to visibleItems, and masterItems stays empty.
     */
    private void getNodeOwnerFromSelectable(Selectable sel, Set<IModelItem> visibleItems, Set<IModelItem> masterItems) {
        // A null selectable or a missing master graph leaves both sets unchanged. getIModelItem
        // lists the master items that belong to the selectable, and these are then split by
        // view-item existence.
        if (getMasterGraph() != null && sel != null) {
            final ArrayList<IModelItem> itemList = getMasterGraph().getIModelItem(sel);
            if (getFoldingView() != null) {
                for (final IModelItem item : itemList) {
                    final IModelItem viewItem = getViewItem(item);
                    if (viewItem != null) {
                        visibleItems.add(viewItem);
                    } else {
                        masterItems.add(item);
                    }
                }
            } else {
                visibleItems.addAll(itemList);
            }
        }
    }

    private void clearGraphHighlight() {
        // Removes every highlight indicator from the canvas; PAHighlight itself is not changed.
        getHighlightIndicatorManager().clearHighlights();
    }

    private void clearGraphSelection() {
        if (m_graphMouseInputMode != null) {
            m_graphMouseInputMode.clearSelection();
        }
    }

    public void clearSelection() {
        clearSelection(true);
    }

    /**
     * Clears the yFiles selection and the colors, then removes everything from the shared manager
     * with this component as the source.
     */
    public void clearSelection(boolean bClearProbingComp) {
        clearGraphSelection();
        clearColorSelection();
        final PASelectionMgr selection = getPASelection();
        if (selection != null) {
            selection.removeAll(this);
        }
    }

    public void clearColorSelection() {
        m_colorSelection.clear();
    }

    public boolean canFitSelection() {
        // Counts the items in the yFiles selection, not in PASelectionMgr.
        return getSelection().size() > 0;
    }

    /**
     * Fit current selection
     */
    public void fitSelection() {
        // Fits the items currently selected in the canvas.
        fitGraphSelectables(getSelection().toList());
    }

    /**
     * The set merges items shared by several selectables before the bounds are computed.
     */
    private void fitSelectables(Collection<Selectable> selectables) {
        final HashSet<IModelItem> selection = new HashSet<>();
        for (final Selectable obj : selectables) {
            selection.addAll(getNodeOwnerFromSelectable(obj));
        }

        fitGraphSelectables(selection);
    }

    /**
     * Ports and edges take their bounds from their style renderer, nodes from their layout; other
     * item kinds are ignored. The bounds are combined into one integer rectangle, padded by
     * calculateFitRectangle and zoomed to. When no bounds are found, the view is unchanged.
     */
    private void fitGraphSelectables(Collection<IModelItem> selectables) {
        Rectangle fullRect = null;
        for (final IModelItem gObj : selectables) {
            RectD rect = null;
            if (gObj instanceof IPort) {
                final IPortStyle style = ((IPort) gObj).getStyle();
                final IBoundsProvider boundsProvider = style.getRenderer().getBoundsProvider((IPort) gObj, style);
                rect = boundsProvider.getBounds(getCanvasContext());
            } else if (gObj instanceof INode) {
                rect = ((INode) gObj).getLayout().toRectD();
            } else if (gObj instanceof IEdge) {
                final IEdgeStyle style = ((IEdge) gObj).getStyle();
                final IBoundsProvider boundsProvider = style.getRenderer().getBoundsProvider((IEdge) gObj, style);
                rect = boundsProvider.getBounds(getCanvasContext());
            }

            if (rect != null) {
                if (fullRect == null) {
                    // The casts truncate: x = 10.7 becomes 10 and width = 5.9 becomes 5.
                    fullRect = new Rectangle((int) rect.x, (int) rect.y, (int) rect.width, (int) rect.height);
                } else {
                    fullRect = fullRect.union(new Rectangle((int) rect.x, (int) rect.y, (int) rect.width, (int) rect.height));
                }
            }
        }

        if (fullRect != null) {
            final Rectangle area = calculateFitRectangle(fullRect, true);
            final RectD bounds = new RectD(area.x, area.y, area.width, area.height);
            getInputModeContext().getCanvasComponent().zoomTo(bounds);
        }
    }

    public boolean canFitHighlight() {
        for (final Selectable obj : m_highlight.getHighlighted()) {
            if (getNodeOwnerFromSelectable(obj) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fit current highlight
     */
    public void fitHighlight() {
        fitSelectables(m_highlight.getHighlighted());
    }

    /**
     * Pads each dimension by a quarter of its size, rounded, but by at least 300 when padding is
     * on, with half on each side. A 400×100 area at (0,0) gets 100 and 25, both raised to 300,
     * giving (-150, -150, 700, 400). A 2000-wide area gets 500, so x shifts by 250 and the width
     * grows to 2500.
     */
    private Rectangle calculateFitRectangle(final Rectangle area, boolean isAddSlop) {
        int slopX = isAddSlop ? (int) (area.getWidth() * 0.25 + 0.5) : 0;
        int slopY = isAddSlop ? (int) (area.getHeight() * 0.25 + 0.5) : 0;
        final int minSlop = isAddSlop ? getMinFitMargin() : 0;
        slopX = Math.max(slopX, minSlop);
        slopY = Math.max(slopY, minSlop);
        return new Rectangle(area.x - slopX / 2, area.y - slopY / 2, area.width + slopX, area.height + slopY);
    }

    private int getMinFitMargin() {
        return 300;
    }


    /**
     * Fits the selection only when the preference is on and something is selected.
     */
    public void processAutoFitSelection() {
        final boolean isAutoFit = getAutoFitPreference();
        if (isAutoFit && canFitSelection()) {
            fitSelection();
        }
    }

    /**
     * Always false here; subclasses override it to turn on auto-fit after external selection
     * changes.
     */
    protected boolean getAutoFitPreference() {
        return false;
    }

    /**
     * Pans this control to specified coordinates
     *
     * @param shiftWith
     *            Describes offset which will be used to compensate position
     * @param node
     *            the node whose top left position will be used as initial pan point
     */
    public void panToNode(final PointD shiftWith, final INode node) {
        // The view point is set to the node's top-left corner minus the shift, so the node appears
        // offset by that amount from the view's corner. A node at (500, 300) with shift (50, 20)
        // gives a view point of (450, 280).
        final PointD topLeft = node.getLayout().getTopLeft();
        final PointD newTopLeft = new PointD(topLeft.x - shiftWith.x, topLeft.y - shiftWith.y);
        getInputModeContext().getCanvasComponent().setViewPoint(newTopLeft);
    }

    /**
     * Without a folding view nothing can be expanded. Every master node, not only the root nodes,
     * is passed on as a starting point.
     */
    public void expandAll() {
        if (getFoldingView() == null) {
            return;
        }

        final IListEnumerable<INode> nodes = getMasterGraph().getNodes();
        expandChildren(nodes.stream().iterator());
    }

    /**
     * This will expand all nodes including child nodes.
     *
     * @param nodes
     */
    protected void expandAllNodes(Iterator<INode> nodes) {
        // Expands through the navigation input mode; expandChildren does the same walk directly on
        // the folding view.
        if (getFoldingView() == null) {
            return;
        }

        for (; nodes.hasNext();) {
            final INode n = nodes.next();
            final Object tag = n.getTag();
            // A node is foldable only if it is a group in the master graph and its tag is an
            // HYGroupNode that reports canFold. A group without a view item, because an ancestor
            // is still collapsed, is skipped together with its subtree.
            final boolean canFold = getMasterGraph().isGroupNode(n) && tag instanceof HYGroupNode && ((HYGroupNode) tag).canFold();
            if (canFold && getViewItem(n) != null) {
                if (!getFoldingView().isExpanded(getViewItem(n))) {
                    // The parent is expanded before recursing, so that its child groups get view
                    // items and are not skipped.
                    m_graphNavigationInputMode.expandGroup(getViewItem(n));
                }

                if (getMasterGraph().getChildren(n).size() > 0) {
                    expandAllNodes(getMasterGraph().getChildren(n).stream().iterator());
                }
            }
        }

    }

    /**
     * Expand children
     *
     * @param nodes
     */
    protected void expandChildren(Iterator<INode> nodes) {
        if (getFoldingView() == null) {
            return;
        }

        for (; nodes.hasNext();) {
            final INode n = nodes.next();
            final Object tag = n.getTag();
            final boolean canFold = getMasterGraph().isGroupNode(n) && tag instanceof HYGroupNode && ((HYGroupNode) tag).canFold();
            if (canFold && getViewItem(n) != null) {
                if (!getFoldingView().isExpanded(getViewItem(n))) {
                    getFoldingView().expand(getViewItem(n));
                }

                if (getMasterGraph().getChildren(n).size() > 0) {
                    expandChildren(getMasterGraph().getChildren(n).stream().iterator());
                }
            }
        }

    }

    /**
     * This will collapse all nodes
     */
    public void collapseAll() {
        // Without a folding view nothing can be collapsed.
        if (getFoldingView() == null) {
            return;
        }

        final IListEnumerable<INode> nodes = getMasterGraph().getNodes();
        collapseAllNodes(nodes.stream().iterator());
    }

    /**
     * This will collapse all nodes including child nodes
     *
     * @param nodes
     */
    protected void collapseAllNodes(Iterator<INode> nodes) {
        if (getFoldingView() == null) {
            return;
        }

        for (; nodes.hasNext();) {
            final INode n = nodes.next();
            final Object tag = n.getTag();
            final boolean canFold = getMasterGraph().isGroupNode(n) && tag instanceof HYGroupNode && ((HYGroupNode) tag).canFold();
            if (canFold && getViewItem(n) != null) {
                // Children are collapsed before their parent: once the parent is collapsed, the
                // children lose their view items and would be skipped.
                if (getMasterGraph().getChildren(n).size() > 0) {
                    collapseChildren(getMasterGraph().getChildren(n).stream().iterator());
                }

                if (getFoldingView().isExpanded(getViewItem(n))) {
                    // The top-level collapse goes through the navigation input mode, while the
                    // nested collapses in collapseChildren call the folding view directly.
                    m_graphNavigationInputMode.collapseGroup(getViewItem(n));
                }
            }
        }
    }

    private void collapseChildren(Iterator<INode> nodes) {
        if (getFoldingView() == null) {
            return;
        }

        for (; nodes.hasNext();) {
            final INode n = nodes.next();
            final Object tag = n.getTag();
            final boolean canFold = getMasterGraph().isGroupNode(n) && tag instanceof HYGroupNode && ((HYGroupNode) tag).canFold();
            if (canFold && getViewItem(n) != null) {
                if (getMasterGraph().getChildren(n).size() > 0) {
                    collapseChildren(getMasterGraph().getChildren(n).stream().iterator());
                }

                if (getFoldingView().isExpanded(getViewItem(n))) {
                    getFoldingView().collapse(getViewItem(n));
                }
            }
        }

    }

    /**
     * This clears all listeners and references to the GraphComponent, including the master graph.
     */
    public void cleanup() {
        // Listeners are removed before the fields are cleared, so the managers stop calling
        // handleEvent on this component. The master graph is emptied, which also affects any other
        // holder of that graph. After this call, the lazy getters can fetch managers again only
        // while the main window is still set, and it is set to null here.
        if (m_selection != null) {
            m_selection.removeEventListener(this);
        }
        m_selection = null;

        if (m_highlight != null) {
            m_highlight.removeEventListener(this);
        }
        m_highlight = null;

        //Clear the master graph before removing the reference.
        if (m_masterGraph != null) {
            m_masterGraph.clear();
        }

        m_mainWindow = null;
        m_masterGraph = null;
        m_multiModeSupport = null;
        m_graphMouseInputMode = null;
        m_graphNavigationInputMode = null;
        m_crossProbingComp = null;
        m_colorSelection = null;
        m_undoDelegate = null;

        removeAll();

    }

    @Override
    public boolean canZoomIn() {
        // With the limit on, zoom-in is still reported as possible at exactly 3; zoomIn then uses
        // a factor of 1 and leaves the zoom unchanged.
        if (m_limitZoomIn) {
            final double zoom = getCanvasContext().getZoom();
            return zoom <= 3;
        } else {
            return true;
        }
    }

    @Override
    public boolean canZoomOut() {
        return true;
    }

    @Override
    public boolean canZoom() {
        return true;
    }

    @Override
    public void zoomIn() {
        final double zoom = getCanvasContext().getZoom();
        double factor = ZOOM_FACTOR;
        final double zoom2 = zoom * factor;
        // The step is cut down so that the result is exactly 3.
        if (m_limitZoomIn && zoom2 > 3) {
            factor = 3 / zoom;
        }
        // The factor is passed as the command parameter.
        ICommand.INCREASE_ZOOM.execute(factor, this);
    }

    @Override
    public void zoomOut() {
        ICommand.DECREASE_ZOOM.execute(ZOOM_FACTOR, this);
    }

    @Override
    public void zoomFit() {
        // Fits the whole graph into the view.
        ICommand.FIT_CONTENT.execute(null, this);
    }

    public void zoomFactor(final float factor, final Point point) {
        // zoomChanged sends factor zoom events here, and the factor is passed to the decrease
        // command.
        ICommand.DECREASE_ZOOM.execute(factor, this);
    }

    @Override
    public void zoomArea() {}

    public void zoomArea(Rectangle r) {
        // The window rectangle is converted to world coordinates with the current viewport and
        // zoom and then zoomed to. If the limit is on and the result exceeds 3, the zoom is
        // divided back down: a resulting zoom of 6 gives a factor of 2, which leads back to 3.
        double zoom = getCanvasContext().getZoom();
        final PointD leftTop = getActualGraphPoint(new Point(r.x, r.y));
        final RectD rectD = new RectD(leftTop.x, leftTop.y, convertToGraphValue(r.width), convertToGraphValue(r.height));
        zoomTo(rectD);
        zoom = getCanvasContext().getZoom();
        if (m_limitZoomIn && zoom > 3) {
            final double factor = zoom / 3;
            ICommand.DECREASE_ZOOM.execute(factor, this);
        }
    }

    @Override
    public int getViewDiagonalLength() {
        // Diagonal of the component's size in pixels.
        return HGeometryUtils.getDiagonalLength(getWidth(), getHeight());
    }

    @Override
    public Rectangle getViewableArea() {
        // The rectangle is computed from the current view on every call.
        // Values are rounded to the nearest integer.
        final PointD topLeft = getViewPoint();
        final RectD contentRect = getContentRect();
        return new Rectangle(
                (int) (topLeft.x + 0.5),
                (int) (topLeft.y + 0.5),
                (int) (contentRect.width + 0.5),
                (int) (contentRect.height + 0.5));
    }

    @Override
    public Point getCenterLogPoint() {
        final Rectangle logRect = getViewableArea();
        // Centre of the viewable area in world coordinates, truncated to integers.
        return new Point((int) logRect.getCenterX(), (int) logRect.getCenterY());
    }

    @Override
    public Point getCenterWinPoint() {
        final Rectangle logRect = getViewableArea();
        return new Point((int) logRect.getCenterX(), (int) logRect.getCenterY());
    }

    @Override
    public Rectangle getViewportArea() {
        final RectD viewport = getViewport();
        // The viewport in world coordinates, with 0.5 added to each value before the int cast.
        return new Rectangle((int) (viewport.x + 0.5), (int) (viewport.y + 0.5), (int) (viewport.width + 0.5), (int) (viewport.height + 0.5));
    }

    @Override
    public void updateCursorShape(MouseEvent e) {
        // Without an active project tab, the cursor is left unchanged.
        if (m_mainWindow == null || m_mainWindow.getActiveProjectTab() == null) {
            return;
        }

        int cursorType = Cursor.DEFAULT_CURSOR;

        final ToolMode mainWindowMode = m_mainWindow.getActiveProjectTab().getMode();
        // Zoom-area and select-area modes show a crosshair; multi mode asks the multi-mode
        // support; any other mode shows a hand while the pointer is over a hit item.
        if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE || mainWindowMode == RDIToolMode.SELECT_AREA_MODE) {
            cursorType = Cursor.CROSSHAIR_CURSOR;
        } else if (mainWindowMode == RDIToolMode.MULTI_MODE && m_multiModeSupport != null) {
            cursorType = m_multiModeSupport.getMultiModeCursorType(e);
        } else {
            cursorType = (e != null && isHover(e.getPoint())) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
        }

        final Cursor cursor = Cursor.getPredefinedCursor(cursorType);

        setCursor(cursor);
    }

    private boolean isHover(Point location) {
        if (location == null) {
            return false;
        }

        // A hyperlink hit is a non-list object and so counts as a hover; a list counts only when
        // it is not empty.
        final PointD pointD = HyFilesUtils.getCoordinates(this, location);
        final Object hits = getPointHits(pointD);
        return (hits instanceof ArrayList<?>) ? ((ArrayList<IModelItem>) hits).size() > 0 : hits != null;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {

    }

    @Override
    public void showPopupMenu(MouseEvent e) {

    }

    @Override
    public void processMouseClicked(MouseEvent e) {

    }

    @Override
    public void processMouseEntered(MouseEvent e) {

    }

    @Override
    public void processMouseExited(MouseEvent e) {

    }

    @Override
    public void processMousePressed(MouseEvent e) {

    }

    @Override
    public void processMouseReleased(MouseEvent e) {

    }

    @Override
    public void processMouseDragged(MouseEvent e) {

    }

    @Override
    public void processMouseMoved(MouseEvent e) {

    }

    @Override
    public BaseTab getActiveBaseTab() {
        // Both tab getters return the active project tab.
        return m_mainWindow.getActiveProjectTab();
    }

    @Override
    public BaseTab getBaseTab() {
        return m_mainWindow.getActiveProjectTab();
    }

    protected PASelectionMgr getPASelection() {
        // When no tab is active, this returns null and tries again on the next call. The listener
        // is added only once, at the moment the manager is first obtained.
        if (m_selection == null) {
            final ProjectTab projTab = m_mainWindow.getActiveProjectTab();
            if (projTab != null) {
                m_selection = projTab.getSelection();
                m_selection.addEventListener(this);
            }
        }
        return m_selection;
    }

    public PAHighlight getPAHighlight() {
        if (m_highlight == null) {
            final ProjectTab projTab = m_mainWindow.getActiveProjectTab();
            if (projTab != null) {
                m_highlight = projTab.getHighlight();
                m_highlight.addEventListener(this);
            }
        }
        return m_highlight;
    }

    public HGraphColorSelection getColorSelection() {
        // Created once and then reused, so all selection styles share the same color state.
        if (m_colorSelection == null) {
            m_colorSelection = new HGraphColorSelection();
        }
        return m_colorSelection;
    }

    @Override
    public HInternalFrame getView() {
        return null;
    }

    @Override
    public MainDockableBarHolder getMainWindow() {
        return m_mainWindow;
    }

    @Override
    public Window getTopLevelFrame() {
        // Delegates to the active project tab, so this needs the main window and an active tab.
        return getBaseTab().getTopLevelFrame();
    }

    @Override
    public void saveUndoInfo() {

    }

    @Override
    public void panStarted(GraphicalViewPanEvent e) {

    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {

    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {

    }

    @Override
    public void selectionChanged(GraphicalViewSelectionEvent e) {
        // Nothing happens while graph selection is disabled or the event carries no payload.
        if (e == null || !isGraphSelectionEnabled()) {
            return;
        }

        final Object evSelection = e.getSelection();
        if (evSelection == null) {
            return;
        }

        if (e instanceof GraphicalViewPointSelectionEvent) {
            // A point event carries a window Point. A hyperlink under it opens a file instead of
            // selecting, and a list of hits goes to selectObjects.
            final PointD pointD = HyFilesUtils.getCoordinates(this, (Point) evSelection);
            final Object hits = getPointHits(pointD);
            if (hits instanceof ArrayList<?>) {
                selectObjects((ArrayList<IModelItem>) hits, e.clearSelectionBeforeAdd());
            } else if (hits instanceof HtmlLabelStyle.Hyperlink) {
                openLink((HtmlLabelStyle.Hyperlink) hits);
            }
        } else if (e instanceof GraphicalViewRectangleSelectionEvent) {
            final Rectangle rect = (Rectangle) evSelection;
            final Point topLeft = rect.getLocation();
            final Point bottomRight = new Point(topLeft.x + rect.width, topLeft.y + rect.height);
            final PointD topLeftD = HyFilesUtils.getCoordinates(this, topLeft);
            final PointD bottomRightR = HyFilesUtils.getCoordinates(this, bottomRight);
            // The window corners are converted separately, then the world rectangle is built from
            // the two converted points.
            final RectD rectangleD = new RectD(topLeftD, bottomRightR);

            final ArrayList<IModelItem> selIModelItems = getAreaHits(rectangleD);
            // Area hits go through selectObjectsDialog, which asks the user to choose when more
            // than one item is hit.
            selectObjectsDialog(selIModelItems, e.clearSelectionBeforeAdd());
        }
    }

    private void openLink(HtmlLabelStyle.Hyperlink link) {
        // The hyperlink's description is treated as the name of the file to open.
        final String description = link.getDescription();
        openFile(description);
    }

    /**
     * This method should be overrode by application since how to open a link is dependent on application.
     * 
     * @param fileName
     *            Name of the file to open
     */
    protected void openFile(String fileName) {
        // noop
    }

    public void selectObjects(ArrayList<IModelItem> selIModelItems, boolean clearSelection) {
        // A null or empty hit list always clears, so clicking empty space deselects even when
        // clearSelection is false.
        if (clearSelection || selIModelItems == null || selIModelItems.isEmpty()) {
            clearSelection();
        }

        if (selIModelItems == null) {
            return;
        }

        // Selectables are collected from HYObject tags into a set, so an item reached through
        // several model items is handled once.
        final HashSet<Selectable> selSet = new HashSet<Selectable>();
        for (final IModelItem n : selIModelItems) {
            final Object tag = n.getTag();
            if (tag instanceof HYObject) {
                final ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();
                selSet.addAll(selectables);
            }
        }

        final PASelectionMgr selection = getPASelection();
        // The changes are wrapped in startSelection and endSelection, so the manager handles them
        // as a single batch.
        selection.startSelection();

        selSet.forEach(s -> {
            // Without clearing, an already-selected selectable is removed, which toggles it. With
            // clearing, everything was removed first, so each selectable is added.
            if (!clearSelection && selection.isSelected(s)) {
                selection.remove(s, this);
            } else {
                selection.add(s, this);
            }
        });

        selection.endSelection(this);

    }

    /**
     * A null list only clears, and only when clearing was requested. Lists of zero or one item are
     * selected directly, without a dialog.
     */
    private void selectObjectsDialog(ArrayList<IModelItem> selIModelItems, boolean clearSelection) {
        if (selIModelItems == null) {
            if (clearSelection) {
                clearSelection();
            }
            return;
        }

        if (selIModelItems.size() <= 1) {
            selectObjects(selIModelItems, clearSelection);
            return;
        }

        final HashMap<Selectable, IModelItem> objMap = new HashMap<Selectable, IModelItem>();

        for (final IModelItem n : selIModelItems) {
            final PASelectionMgr selection = getPASelection();
            final Object tag = n.getTag();
            if (selection != null) {
                if (tag instanceof HYObject) {
                    final ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();
                    // The map is keyed by selectable; a selectable reached through several items
                    // keeps the last item. Only the keys are passed to the dialog.
                    selectables.forEach(s -> objMap.put(s, n));
                }
            }
        }

        final SelectAreaDialog dlg = new SelectAreaDialog(getTopLevelFrame(), getActiveBaseTab(), this, objMap.keySet());
        dlg.showDialog();
    }

    /**
     * Checks are made in priority order and the first match wins. A hyperlink in a node label is
     * returned on its own, not in a list. Otherwise the result is the first hit port, then all hit
     * edges (if allowed), then the first hit non-group node, then the deepest hit group, else an
     * empty list. Only the hyperlink case returns something other than a list.
     */
    protected Object getPointHits(PointD point) {
        final IInputModeContext inputModeContext = getInputModeContext();
        final IGraph graph = inputModeContext.getGraph();
        // Check nodes' labels are hyperlinks
        for (final ILabel label : graph.getNodeLabels().toList()) {
            final ILabelStyle style = label.getStyle();
            if (style instanceof HtmlLabelStyle) {
                final HtmlLabelStyle.Hyperlink hyperlink = ((HtmlLabelStyle) style).findHyperlink(inputModeContext, label, point);
                if (hyperlink != null) {
                    return hyperlink;
                }
            }
        }

        // Check port
        final ArrayList<IModelItem> selIModelItems = new ArrayList<IModelItem>();
        for (final IPort p : graph.getPorts().toList()) {
            if (HyFilesUtils.isPortHit(inputModeContext, point, p)) {
                selIModelItems.add(p);
                return selIModelItems;
            }
        }

        // Check edges
        if (m_allowEdgeSelected) {
            final IListEnumerable<IEdge> edges = graph.getEdges();
            for (final IEdge g : edges) {
                if (HyFilesUtils.isEdgeHit(inputModeContext, point, g) && g.getTag() instanceof HYObject) {
                    // An edge contributes the visible items of its selectables rather than the
                    // edge itself, so the list may hold nodes or ports.
                    selIModelItems.addAll(getNodeOwnerFromSelectables(((HYObject) g.getTag()).getSelectables()));
                }
            }

            if (selIModelItems.size() > 0) {
                return selIModelItems;
            }
        }

        INode groupNode = null;
        // The depth starts at -1, so the first hit group of depth 0 or more is taken. A deeper
        // group replaces it, while a tie keeps the earlier group. For a point inside a depth-1
        // group nested in a depth-0 group, the depth-1 group is chosen.
        int depth = -1;
        final IListEnumerable<INode> nodes = graph.getNodes();
        // Check nodes
        for (final INode n : nodes) {
            if (HyFilesUtils.isNodeHit(inputModeContext, point, n) && n.getTag() != null) {
                if (n.getTag() instanceof HYGroupNode) {
                    final int d = ((HYGroupNode) n.getTag()).getDepth();
                    if (d > depth) {
                        depth = d;
                        groupNode = n;
                    }
                } else {
                    selIModelItems.add(n);
                    return selIModelItems;
                }
            }
        }

        if (groupNode != null) {
            selIModelItems.add(groupNode);
            return selIModelItems;
        }

        return selIModelItems;
    }

    /**
     * Get a list of iModelItems which are all added into the given rectangle
     *
     * @param rectangle
     *            the given rectangle that trigger area selection or highlight
     * @return list of objects in the given rectangle
     */
    public ArrayList<IModelItem> getAreaHits(RectD rectangle) {
        // Collects ports, then nodes, then edges (if allowed) that the rectangle contains, without
        // removing duplicates.
        final IInputModeContext inputModeContext = getInputModeContext();
        final IGraph graph = inputModeContext.getGraph();
        final ArrayList<IModelItem> selIModelItems = new ArrayList<IModelItem>();
        // Ports are only tested when the displayed graph is itself an HDefaultGraph, so they are
        // not tested when the component shows a folding view or another wrapper.
        if (graph instanceof HDefaultGraph) {
            // Check nodes' ports
            for (final IPort p : graph.getPorts().toList()) {
                if (HyFilesUtils.containsPort(inputModeContext, rectangle, p)) {
                    selIModelItems.add(p);
                }
            }
        }

        final IListEnumerable<INode> nodes = graph.getNodes();
        // Check nodes
        for (final INode n : nodes) {
            if (HyFilesUtils.containsNode(inputModeContext, rectangle, n)) {
                selIModelItems.add(n);
            }
        }

        if (m_allowEdgeSelected) {
            final IListEnumerable<IEdge> edges = graph.getEdges();
            for (final IEdge g : edges) {
                if (HyFilesUtils.isInBox(inputModeContext, rectangle, g)) {
                    selIModelItems.add(g);
                }
            }
        }

        return selIModelItems;

    }

    @Override
    public void zoomChanged(GraphicalViewZoomEvent e) {
        // Zoom types other than 0 to 3 are ignored.
        final int zoomType = e.getZoomType();

        // 0 and 1: zoom by factor, 2: fit, 3: zoom to area
        switch (zoomType) {
            case 0:
            case 1:
                zoomFactor(e.getZoomFactor(), (java.awt.Point) e.getLocation());
                break;
            case 2:
                zoomFit();
                break;
            case 3:
                zoomArea((java.awt.Rectangle) e.getLocation());
                break;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change on this component triggers a repaint.
        repaint();
    }

    @Override
    public void handleEvent(HEvent event) {
        // A selection change clears the graph selection and colors, then rebuilds them from the
        // manager. When this component is the event source, auto-fit is skipped. A highlight
        // change clears the graph selection and the highlights, then re-applies only the
        // highlights.
        final int eventType = event.getType();
        // 7: selection changed, 85: highlight changed
        if (eventType == 7) {
            clearGraphSelection();
            clearColorSelection();
            applySelection(event.getSource() == this);
        } else if (eventType == 85) {
            clearGraphSelection();
            clearGraphHighlight();
            applyHighlight();
        }
    }

    public void applySelection(boolean sameViewSelection) {
        final PASelectionMgr selection = getPASelection();
        if (selection != null) {
            // Uses the visible-only default, so shared selection never expands collapsed groups.
            setSelectionFromSelectable(selection.getAllSelectedObjects());
        }

        // This should be called after update the selection, which is used to get the list of selectables from the current
        // selection
        if (!sameViewSelection) {
            processAutoFitSelection();
        }
    }

    public void applyHighlight() {
        final PAHighlight highlight = getPAHighlight();
        if (highlight != null) {
            // Each highlighted selectable is mapped to its visible view items and added to the
            // highlight manager.
            highlight.getHighlighted().forEach(s -> setHighlightFromSelectable(s));
        }
    }

    public FilteredGraphWrapper createFilteredGraph(final HDefaultGraph graph) {
        // Untagged nodes are kept. A tagged node is kept only if its tag is an HYNode that is not
        // marked as filtered, so nodes with any other tag type are hidden.
        final Predicate<INode> nodePredicate = node -> {
            return node.getTag() != null ? (node.getTag() instanceof HYNode && !((HYNode) node.getTag()).isFiltered())
                    : true;
        };

        final Predicate<IEdge> edgePredicate = edge -> {
            // The edge predicate accepts every edge.
            return true;
        };
        final FilteredGraphWrapper filteredGraph = new FilteredGraphWrapper(graph, nodePredicate, edgePredicate);
        return filteredGraph;
    }

}
