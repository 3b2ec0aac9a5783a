/*
 * Swing graph component for the schedule view. Its input mode lets users select, open menus and
 * drag unselected nodes. It blocks node and edge creation, deletion, label editing, clipboard use
 * and moving selected items, and in incognito mode no input mode is installed at all. It sets
 * default node, label and edge styles, builds the context menu, and builds HTML tool tips from
 * item tags. Zooming is replaced by a horizontal rescale: each zoom method works out a new unit
 * width and a time for the left edge. zoom() then applies both through the view's
 * ScheduleVisualHelper and notifies one optional listener.
 */
package ui.frank.report.flexml.schedule;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.GraphDecorator;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabelDefaults;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.labelmodels.InteriorStretchLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.view.TextAlignment;
import com.yworks.yfiles.view.TextWrapping;
import com.yworks.yfiles.view.VerticalAlignment;
import com.yworks.yfiles.view.input.MoveInputMode;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;
import com.yworks.yfiles.view.input.ToolTipQueryEventArgs;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.frank.report.flexml.helper.FlexmlViewMenu;
import ui.frank.report.flexml.schedule.helper.LayerNodeStyle;
import ui.frank.report.flexml.schedule.helper.ScheduleVisualHelper;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.yfiles.data.HYObject;
import ui.utils.yfiles.graph.styles.HRoutingEdgeHighlightStyle;
import ui.utils.yfiles.graph.styles.HRoutingEdgeStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;
import ui.utils.yfiles.view.input.HGraphEditorInputMode;

class ScheduleGraphComponent extends HGraphComponent {

    /**
     * Mode value passed to the multi-mode support while timeline cursor moving is on; 0 is passed
     * when it is off.
     */
    private static final int TIMELINE_CURSOR_MOVE = 25;
    private final ScheduleView m_view;
    /**
     * Only one listener is held; adding another replaces it.
     */
    private       ZoomListener m_zoomListener;

    ScheduleGraphComponent(final ScheduleView view) {
        super(PlanAhead.sharedInstance().getActiveMainWindow());
        m_view = view;
        // Edges are made selectable, so the edge selection style below applies to them.
        this.setAllowEdgeSelected(true);
    }

    @Override
    protected void createInputMode() {
        final HGraphEditorInputMode inputMode = new HGraphEditorInputMode();
        // Structure stays read-only: no creation, deletion, handles, label editing or clipboard,
        // and selected items cannot be moved.
        inputMode.setCreateNodeAllowed(false);
        inputMode.setCreateEdgeAllowed(false);
        inputMode.setDeletableItems(GraphItemTypes.NONE);
        inputMode.setShowHandleItems(GraphItemTypes.NONE);
        inputMode.setEditLabelAllowed(false);
        inputMode.setClipboardOperationsAllowed(false);
        inputMode.getMoveInputMode().setEnabled(false);

        // Switch MoveInputMode, which allows dragging unselected Nodes, to be more important than CreateEdge
        final MoveInputMode musInputMode = inputMode.getMoveUnselectedInputMode();
        musInputMode.setEnabled(true);
        // Sets the unselected-move mode's priority value one below that of edge creation so it
        // ranks ahead of it; edge creation is then disabled anyway.
        musInputMode.setPriority(inputMode.getCreateEdgeInputMode().getPriority() - 1);
        inputMode.getCreateEdgeInputMode().setEnabled(false);

        // in order to be able to open the context menu
        inputMode.addPopupMenuInputModeListener(this);

        // After the mode is installed, its mouse and navigation sub modes are passed to the
        // component as well.
        setInputMode(inputMode);
        this.setMouseInputMode(inputMode.getMouseInputMode());
        this.setNavigationInputMode(inputMode.getNavigationInputMode());
    }

    @Override
    protected void configDefaultStyles(final IGraph graph) {
        // NODES
        graph.getNodeDefaults().setStyle(new LayerNodeStyle());

        // LABELS
        final DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle();
        // Node labels wrap, are centred both ways and stretch over the node's interior.
        defaultLabelStyle.setTextPaint(ScheduleVisualHelper.FONT_COLOR);
        defaultLabelStyle.setTextWrapping(TextWrapping.WRAP);
        defaultLabelStyle.setTextAlignment(TextAlignment.CENTER);
        defaultLabelStyle.setVerticalTextAlignment(VerticalAlignment.CENTER);

        final ILabelDefaults labelDefaults = graph.getNodeDefaults().getLabelDefaults();
        labelDefaults.setStyle(defaultLabelStyle);
        labelDefaults.setLayoutParameter(InteriorStretchLabelModel.CENTER);

        // EDGES
        graph.getEdgeDefaults().setStyle(new HRoutingEdgeStyle(10, 20, ScheduleVisualHelper.EDGE_COLOR));

        // NO FOCUS!
        final GraphDecorator decorator = graph.getDecorator();
        // Nodes draw no focus indicator.
        decorator.getNodeDecorator().getFocusIndicatorDecorator().hideImplementation();
    }

    //----------------------------------------------------------------------------------------------------
    // LINE SELECTION
    //----------------------------------------------------------------------------------------------------
    @Override
    protected IEdgeStyle createEdgeSelectionStyle() {
        // Same first two arguments as the default edge style; only colour and thickness switch to
        // the selection settings.
        return new HRoutingEdgeStyle(10, 20, HyFilesUtils.getSelectionColor(), HyFilesUtils.getSelectionThickness());
    }

    @Override
    protected IEdgeStyle createEdgeHighlightStyle() {
        // Highlighting keeps the default edge colour and those arguments and adds the component's
        // highlight setting.
        return new HRoutingEdgeHighlightStyle(10, 20, ScheduleVisualHelper.EDGE_COLOR, this.getPAHighlight());
    }

    //----------------------------------------------------------------------------------------------------
    // Popup Menu
    //----------------------------------------------------------------------------------------------------
    @Override
    public void onPopulateMenu(final PopulateMenuEventArgs args) {
        super.onPopulateMenu(args);

        // If the base class already filled the menu, nothing more is added.
        if (args.isHandled()) {
            return;
        }

        final Object popupMenu = args.getMenu();
        // Only Swing popup menus are filled: selection, highlight and view entries, then a
        // separator and the save-to-SVG item.
        if (popupMenu instanceof JPopupMenu) {
            final FlexmlViewMenu menu = new FlexmlViewMenu();
            menu.addSelectionMenu((JPopupMenu) popupMenu);
            menu.addHighlightMenu((JPopupMenu) popupMenu);
            menu.addViewMenu((JPopupMenu) popupMenu);

            ((JPopupMenu) popupMenu).addSeparator();

            ((JPopupMenu) popupMenu).add(this.createSaveToSVGMenu());
        }

        // Marked handled in every case that reaches this point, even when the menu was not a
        // JPopupMenu.
        args.setHandled(true);
    }

    //----------------------------------------------------------------------------------------------------
    // Tool Tip
    //----------------------------------------------------------------------------------------------------
    @Override
    public void onToolTip(final ToolTipQueryEventArgs args) {
        super.onToolTip(args);
        if (args.isHandled()) {
            return;
        }

        final PointD loc = args.getQueryLocation();

        // Hits are either a list of model items or an HTML label hyperlink; only the first item of
        // a list is looked at.
        final Object hits = this.getPointHits(loc);
        if (hits instanceof ArrayList && ((ArrayList<?>) hits).size() > 0) {
            final IModelItem iModelItem = (IModelItem) ((ArrayList<?>) hits).get(0);
            final Object tag = iModelItem.getTag();
            if (tag instanceof HYObject) {
                final ArrayList<Selectable> selectables = ((HYObject) tag).getSelectables();

                // The info strings of the selectables, skipping invalid ones, are joined with two
                // line breaks between entries and then wrapped as HTML; if no info is valid, no
                // tip is set.
                if (selectables.size() > 0) {
                    String toolTipText = "";

                    for (final Selectable s : selectables) {
                        final String info = s.getInfo(true);
                        if (Strings.isValid(info)) {
                            if (Strings.isValid(toolTipText)) {
                                toolTipText += "<br><br>";
                            }
                            toolTipText += info;
                        }
                    }

                    if (Strings.isValid(toolTipText)) {
                        toolTipText = HtmlUtils.createHtmlString(toolTipText, false);
                        args.setToolTip(toolTipText);
                    }
                }
            }
        }
        else if (hits instanceof HtmlLabelStyle.Hyperlink) {
            // Hyperlinks show their description prefixed with Open.
            args.setToolTip("Open " + ((HtmlLabelStyle.Hyperlink) hits).getDescription());
        }

        // The query is marked handled even when no tip text was found.
        args.setHandled(true);
    }

    @Override
    protected void openFile(final String fileName) {

    }

    //----------------------------------------------------------------------------------------------------
    // no input mode in incognito mode
    //----------------------------------------------------------------------------------------------------
    @Override
    protected void initInputMode() {
        // In incognito mode no input mode is set up, so the graph takes no user input; a missing
        // view or report falls through to the normal setup.
        if (m_view != null && m_view.getReport() != null && m_view.getReport().isIncognitoMode()) {
            return;
        }
        super.initInputMode();
    }

    public void setTimelineCursorMoveMode(final boolean enable) {
        // Does nothing while the inherited multi-mode support is null.
        if (m_multiModeSupport != null) {
            final int mode = enable ? TIMELINE_CURSOR_MOVE : 0;
            m_multiModeSupport.setMode(mode);
        }
    }

    private ScheduleVisualHelper getVisualHelper() {
        return m_view.getGraphContainer().getVisualHelper();
    }

    @Override
    protected boolean getAutoFitPreference() {
        // Auto-fit of the selection stays off unless the user preference for this view is set.
        return UserPreferences.sharedInstance().getPreference("AUTO_FIT_SELECTION_SCHEDULE_VIEW", false);
    }

    // we also need to overwrite ZoomSupport
    @Override
    public void zoomIn() {
        // Multiplies the unit width by 1.1 and puts the left edge at the time of a point 5 percent
        // past the viewport's left X: with x = 200, shift = 200 + (220 - 200) / 2 = 210.
        final ScheduleVisualHelper vh = this.getVisualHelper();
        final double shift = this.getViewportArea().x + (this.getViewportArea().x * 1.1 - this.getViewportArea().x) / 2;
        final double xTime = vh.worldWidthToTime(shift);
        this.zoom(this.getVisualHelper().getUnitWidth() * 1.1, xTime);
    }

    @Override
    public void zoomOut() {
        // Divides the unit width by 1.1; with x = 220, x / 1.1 = 200 and shift = 220 - (220 - 200)
        // / 2 = 210, whose time becomes the new left edge.
        final ScheduleVisualHelper vh = this.getVisualHelper();
        final double shift = this.getViewportArea().x - (this.getViewportArea().x - this.getViewportArea().x / 1.1) / 2;
        final double xTime = vh.worldWidthToTime(shift);
        this.zoom(this.getVisualHelper().getUnitWidth() / 1.1, xTime);
    }

    @Override
    public void zoomFit() {
        // Resets to a unit width of 70 with the left edge at time 0.
        this.zoom(70.0, 0);
    }

    // implementation of the zoomFactor function for mouse wheel and for trackpad gestures
    @Override
    public void zoomFactor(final float factor, final Point point) {
        // Moves the left edge by the mouse point's offset from the viewport centre, divided by the
        // factor. Example: viewport x 100 and width 400 give centre 300; a mouse at 500 with
        // factor 2 gives shift 100 + 200 / 2 = 200, and the unit width is halved.
        final PointD graphPoint = getActualGraphPoint(new Point(point.x, point.y));
        // part of content we focus on/ move towards when zooming
        final ScheduleVisualHelper vh = this.getVisualHelper();
        final double xCenter = this.getViewportArea().x + this.getViewportArea().width / 2;
        final double shift = this.getViewportArea().x + (graphPoint.x - xCenter) / factor;
        final double xTime = vh.worldWidthToTime(shift);
        this.zoom(this.getVisualHelper().getUnitWidth() / factor, xTime);
    }

    @Override
    // this is triggered when zooming by dragging a fix rectangle
    public void zoomArea(final Rectangle r) {
        // Only the rectangle's horizontal extent counts; its Y and height are replaced by the
        // content top and the viewport height.
        final PointD leftTop = getActualGraphPoint(new Point(r.x, r.y));
        final double height = this.getViewportArea().height;
        final RectD rectD = new RectD(leftTop.x, getContentRect().y, this.convertToGraphValue(r.width), height);

        final ScheduleVisualHelper vh = this.getVisualHelper();
        final double time = vh.worldWidthToTime(rectD.width); // w
        final double xTime = vh.worldWidthToTime(rectD.x);    // x
        final double contentWidth = this.getViewportArea().width;
        // The chosen time span is stretched over the viewport width. Example: width 800 and a span
        // of 4 time units give a unit width of 200.
        final double unitWidth = contentWidth / time;
        this.zoom(unitWidth, xTime);
    }

    private void zoom(final double unitWidth, final double xTime) {
        final ScheduleVisualHelper vh = this.getVisualHelper();

        // The unit width is set first so the time-to-world conversion below uses the new scale;
        // the time is clamped to the range from 0 to the helper's maximum time.
        vh.setUnitWidth(unitWidth);

        // set new x according to new unit width
        // need to set left border, so that view does not jump
        final double x = xTime < 0 ? 0 : Math.min(xTime, vh.getMaxTime());

        // Only X changes; the vertical view point is kept.
        this.setViewPoint(new PointD(vh.timeToWorldWidth(x), getViewPoint().getY()));

        if (m_zoomListener != null) {
            // The listener is told only after the view point has moved.
            m_zoomListener.onZoom(ScheduleGraphComponent.this);
        }
    }

    protected void addZoomListener(final ZoomListener listener) {
        m_zoomListener = listener;
    }

    protected void removeZoomListener() {
        m_zoomListener = null;
    }

    interface ZoomListener {
        void onZoom(final ScheduleGraphComponent component);
    }
}
