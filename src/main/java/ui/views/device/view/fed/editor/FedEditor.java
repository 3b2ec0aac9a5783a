/*
 * Runs a device-view floorplan editor around one active FedExecutive. Drawing goes to a
 * FedPainter, hit tests to a FedFinder, and routing edits to a FedManualEditing, and _init
 * rebuilds all of them. Two executives are cached, one built with routing resources and one
 * without, so switching routing resources reuses the matching one instead of loading it again.
 * processViewLevel and initConstants set the coord holder's can-draw and show flags from zoom,
 * full-view state and routing availability, and the painter and finder read those flags. Tcl,
 * layer and preference events clear caches, refresh alternate site types, and run their work
 * either at once during Tcl sourcing or regression mode or later on the Swing event thread.
 */
package ui.views.device.view.fed.editor;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.device.view.protobuf.HART;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.physdb.NetProxy;
import ui.data.physdb.RouteSolder;
import ui.data.signal.Signal;
import ui.data.timing.Path;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.editing.FedManualEditing;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRoutingCockpit;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.executive.db.FedExecutiveCollection;
import ui.views.device.view.fed.finder.FedFinder;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.painter.FedExtraInfoPainter;
import ui.views.device.view.fed.painter.FedPainter;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceOptionsView;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.floorplan.NetSegment;

@SuppressWarnings("javadoc")
public class FedEditor extends FloorplanEditor implements LayerChangeListener {
    /**
     * Executive in use. _init points it at m_executiveRoutingResources, at m_executiveFloorplan,
     * or at a newly built one, and most query and draw methods dereference it directly, so _init
     * must have run first.
     */
    public FedExecutive m_executive;
    /**
     * Cached executive without routing resources, reused by _init whenever routing resources are
     * turned off.
     */
    private FedExecutive m_executiveFloorplan;
    /**
     * Cached executive with routing resources, reused by _init whenever routing resources are
     * turned on.
     */
    private FedExecutive m_executiveRoutingResources;
    private FedFinder m_finder;
    /**
     * While true, layerStateChanged drops every layer event; set through
     * setIgnoreLayerChangeEvent.
     */
    private boolean m_isIgnoreLayerChangeEvent = false;
    /**
     * False during _init and while a routing-resource switch is still restoring the view;
     * findDeviceObject, startMove, updateCursorShape, updateStatusInfo and isReady all refuse to
     * work until it is true again.
     */
    public boolean m_isInitialized = false;
    /**
     * Built only when the coord holder has routing resources, and only once, so callers null-check
     * it before use.
     */
    public FedManualEditing m_manualEditing;

    /**
     * Set by installOptionsView; layer and preference sync and the routing-resource switch call it
     * without a null check.
     */
    private DeviceOptionsView m_optionsView;
    /**
     * Replaced by a new painter on every _init, so painter caches do not survive a
     * routing-resource switch.
     */
    public FedPainter m_painter;

    /**
     * Registers the layer-control shortcut on the tab, then builds the executive and helpers, with
     * the routing-resource state taken from the tab's current setting.
     */
    public FedEditor(FloorplanTab fpTab, DeviceView dv, CoordHolder coordHolder, int chipLayerIndex, File xgdFile) {
        super(fpTab, dv, coordHolder);
        m_fpTab.addShortcut(PACommandNames.OPEN_LAYER_CONTROL, dv);
        _init(chipLayerIndex, xgdFile, FedUtils.isShowRoutingResources(m_fpTab));
        XgdUtils.debug("FedEditor Instantiated");
    }

    @Override
    public Rectangle calculateFitRectangle(Rectangle rect, boolean isAddSlop) {
        int slopX = 0;
        int slopY = 0;
        if (isAddSlop) {
            slopX = _getSlop(rect.width);
            slopY = _getSlop(rect.height);
            int minSlop = getMinFitMargin();
            int minSlopX = Math.min((slopX * 2), minSlop);
            int minSlopY = Math.min((slopY * 2), minSlop);
            slopX = Math.max(slopX, minSlopX);
            slopY = Math.max(slopY, minSlopY);
        }
        // In 7-series devices both margins are raised to 1000 when both are below 1000, even if
        // isAddSlop is false.
        if (m_coordHolder.m_is7Series) {
            if ((slopX < 1000) && (slopY < 1000)) {
                slopY = slopX = 1000;
            }
        }
        // Half of each slop goes on each side. With an odd slop, integer division puts the extra
        // unit on the right or bottom: slop 201 gives 100 on the left and 101 on the right.
        return new Rectangle((rect.x - (slopX / 2)), (rect.y - (slopY / 2)), (rect.width + slopX), (rect.height
                + slopY));
    }

    @Override
    public final void cleanup() {
        if (m_optionsView != null) {
            m_optionsView.cleanup();
        }
        m_optionsView = null;
        if (m_executive != null) {
            m_executive.cleanupFedEditor(this);
            if (m_executive.m_xgd != null) {
                m_executive.m_xgd.reset();
            }
            _cleanupExecutive(m_executiveFloorplan);
            _cleanupExecutive(m_executiveRoutingResources);
        }
        // Nulling all three makes isReady false and hasLoaded false afterwards, and prevents a
        // second cleanup from releasing the executives again.
        m_executive = m_executiveFloorplan = m_executiveRoutingResources = null;
        if (m_painter != null) {
            m_painter.cleanup();
        }
        m_painter = null;
        if (m_finder != null) {
            m_finder.cleanup();
        }
        m_finder = null;
        if (m_manualEditing != null) {
            m_manualEditing.cleanup();
        }
        m_manualEditing = null;
        XgdUtils.debug("FedEditor Disposed");
        super.cleanup();
    }

    @Override
    public void clearCache(int eventType, boolean isForce) {
        _clearCache(eventType, isForce);
    }

    @Override
    public void clearUserSpecifiedAlternateSiteType() {
        m_executive.clearUserSpecifiedAlternateSiteType();
    }

    @Override
    protected void drawAllAbstractViewHighlightInstances(Graphics2D g2D) {
        if (!m_coordHolder.m_hasPlacement) {
            return;
        }
        m_painter.drawAllAbstractViewHighlightConstraints(g2D);
    }

    @Override
    protected void drawAllAbstractViewInstances(Graphics2D g2D, Pair<Boolean, Boolean> frame,
            Pair<Boolean, Boolean> fill, Pair<Color, Color> lineColor, Pair<Color, Color> fillColor) {
        m_painter.drawAllAbstractViewInstances(g2D, frame, fill, lineColor, fillColor);
    }

    @Override
    protected void drawAllAbstractViewSelectedInstances(Graphics2D g2D, Stroke thinStroke) {
        // Same rule as above: no placement means no selected instances to draw.
        if (!m_coordHolder.m_hasPlacement) {
            return;
        }
        m_painter.drawAllAbstractViewSelectedInstances(g2D, thinStroke);
    }

    @Override
    protected void drawAllInstances(Graphics2D g2D, ArrayList<Instance> instancesA, Color color, Composite comp,
            Composite prevComp, Stroke thickStroke, Stroke prevStroke) {
        m_painter.drawAllInstances(g2D, instancesA, color, comp, prevComp, thickStroke, prevStroke);
    }

    @Override
    public final void drawAllObjects(Graphics2D g2D) {
        if (!isReady()) {
            return;
        }
        if (m_isIgnoreNextDraw) {
            m_isIgnoreNextDraw = false;
            return;
        }
        // Points the executive back at this editor before any painting code reads from it.
        m_executive.setFedEditor(this);
        if (m_isDrawWorld) {
            // When drawing the world overview, the executive's manager draws into this same
            // Graphics2D.
            m_executive.m_xgd.m_mgr.m_g2D = g2D;
        }
        if (m_executive.isDeviceViewMode()) {
            long ms = XgdUtils.now();
             super.drawAllObjects(g2D);
            XgdUtils.debug("FedEditor.drawAllObjects:", ms, .1f);
        } else {
            drawDevice(g2D);
        }
    }

    @Override
    protected final void drawAllRouteData(Graphics2D g2D) {
        m_painter.drawAllRouteData(g2D);
    }

    @Override
    protected final void drawArcsOfPipJunction(Graphics2D g2D, PipJunction pj) {
        m_painter.drawArcsOfPipJunction(g2D, pj);
    }

    @Override
    protected void drawAssignRouting(Graphics2D g2D) {
        if (!m_coordHolder.m_isAssignedRoutingMode) {
            return;
        }
        m_manualEditing.drawAssignedRouting(g2D);
        m_manualEditing.drawAllNeighborRouteSolders(g2D);
        drawHighlight(g2D);
        drawSelection(g2D);
    }

    @Override
    public final void drawDevice(Graphics2D g2D) {
        long ms = XgdUtils.now();
        m_executive.processPartialWireTemplates();
        m_executive.processUnusedArcs();
         m_painter.drawDevice(g2D);
        m_executive.m_xgd.m_ignoreMacroCallsHS = null;
        m_executive.m_xgd.m_ignorePrimsHS = null;
        // When tiles are too small to draw, the extra pre-design information is painted instead.
        if (!m_coordHolder.m_canDrawTiles) {
            m_painter.drawExtraInfoPreDesign(g2D);
        }
        XgdUtils.debug("FedEditor.drawDevice:", ms, .1f);
    }

    @Override
    protected void drawFedHighlights(Graphics2D g2D, Highlight.ColorGroup cg) {
        m_painter.drawFedHighlight(g2D, cg);
    }

    @Override
    protected void drawFedSelectables(Graphics2D g2D) {
        m_painter.drawFedSelectables(g2D);
    }

    @Override
    protected void drawFloorplanHighlights(Graphics2D g2D, Highlight.ColorGroup cg) {
        m_painter.drawFloorplanNetsHighlight(g2D, cg);
    }

    @Override
    protected final void drawFloorplanIONets(Graphics2D g2D) {
        long ms = XgdUtils.now();
        ArrayList<Integer> tileTags = null;
        if (!m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTags = findViewableAndDamagedTileTags();
        }
        HART.RouteData rd = m_routeApi.getFloorplanRouteDataForTiles(tileTags, m_coordHolder, false);
        if ((rd == null) || (rd.getIoNetsCount() == 0)) {
            return;
        }
        Color netColor = FedUtils.getLineColor(UserPreferences.Type.IO_NET);
        g2D.setColor(netColor);
        m_executive.drawFloorplanRouteData(g2D, rd, false);
        XgdUtils.debug("FedEditor.drawFloorplanRouteData", ms, .15f);
    }

    @Override
    public final void drawFloorplanNets(Graphics2D g2D, ArrayList<AHNet> nets, boolean isForSelection) {
        ArrayList<Integer> tileTags = null;
        if (!m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTags = findViewableAndDamagedTileTags();
        }
        HART.RouteData rd = m_executive.m_routeApi.getFloorplanRouteDataForNets(nets, tileTags, m_executive.m_coordHolder);
        if ((rd == null) || (rd.getIoNetsCount() == 0)) {
            return;
        }
        m_executive.drawFloorplanRouteData(g2D, rd, isForSelection);
    }

    @Override
    protected void drawFloorplanSelectables(Graphics2D g2D) {
        m_painter.drawFloorplanSelectables(g2D);
    }

    @Override
    protected void drawHighlight(Graphics2D g2D) {
        m_painter.drawHighlight(g2D);
    }

     @Override
     protected final void drawInstanceName(Graphics2D g2D, Color color, Instance instance, Rectangle boundingBox) {
     m_painter.drawInstanceName(g2D, color, instance, boundingBox);
     }

    @Override
    protected void drawInvertedInstTerm(Graphics2D g2D, InstTerm instTerm) {
        m_painter.drawInvertedInstTerm(g2D, instTerm);
    }

    @Override
    protected void drawMetrics(Graphics2D g2D) {
        m_painter.drawMetrics(g2D);
    }

    @Override
    protected void drawPort(Graphics2D g2D, Signal signal) {
        m_painter.drawPort(g2D, signal);
    }

     @Override
     protected final void drawPortName(Graphics2D g2D, Color color, Signal signal, Rectangle boundingBox) {
     m_painter.drawPortName(g2D, color, signal, boundingBox);
     }

    @Override
    public void drawPblockFootprint(Graphics2D g2D, Pblock pblock) {
        boolean showPlacement = false;
        boolean showRouting = false;
        if (!showPlacement && !showRouting) {
            return;
        }
        Pair<List<Tile>, List<Tile>> footprintTiles = m_floorplan.getHDManager().getPblockFootprintTiles(pblock);
        if (!HCollectionUtils.isValid(footprintTiles.getObj1()) && !HCollectionUtils.isValid(footprintTiles.getObj2())) {
            return;
        }
        if (showPlacement && HCollectionUtils.isValid(footprintTiles.getObj1())) {
        }
        if (showRouting && HCollectionUtils.isValid(footprintTiles.getObj2())) {
        }
    }

    @Override
    protected void drawBlocked(Graphics2D g2D) {
        m_painter.drawBlocked(g2D);
    }

    @Override
    protected void drawProhibits(Graphics2D g2D) {
        m_painter.drawProhibits(g2D);
    }

    @Override
    protected void drawRouteDataForNets(Graphics2D g2D, ArrayList<AHNet> nets, ArrayList<NetProxy> netProxies) {
        m_painter.drawRouteDataForNets(g2D, nets, netProxies);
    }

    @Override
    protected void drawRouteDataForNetSegments(Graphics2D g2D, Collection<NetSegment> netSegments) {
        m_painter.drawRouteDataForNetSegments(g2D, netSegments);
    }

    @Override
    protected void drawRouteDataForPaths(Graphics2D g2D, Collection<Path> paths) {
        m_painter.drawRouteDataForPaths(g2D, paths);
    }

    @Override
    protected final void drawSelectedArc(Graphics2D g2D, ArcInstance arc, Composite comp, Composite prevComp) {
        m_painter.drawSelectedArc(g2D, arc, comp, prevComp);
    }

    @Override
    protected void drawSelectedInstTerm(Graphics2D g2D, InstTerm instTerm, Composite comp, Composite prevComp,
            Stroke thickStroke, Stroke thinStroke) {
        m_painter.drawSelectedInstTerm(g2D, instTerm, comp, prevComp, thickStroke, thinStroke);
    }

    @Override
    protected void drawSelectedPlaceLocPinLabel(Graphics g2D, PlaceLocPin locPin) {
        m_painter.drawSelectedPlaceLocPinLabel(locPin);
    }

    @Override
    protected void drawSelectedPort(Graphics2D g2D, Signal signal, Composite comp, Composite prevComp,
            Stroke thickStroke, Stroke thinStroke) {
        m_painter.drawSelectedPort(g2D, signal, comp, prevComp, thickStroke, thinStroke);
    }

    @Override
    protected void drawSelectedSitePinLabel(Graphics g2D, SitePin sitePin) {
        m_painter.drawSelectedSitePinLabel(sitePin);
    }

    @Override
    public void endMultiMode(MouseEvent e) {
        m_deviceView.m_worldView.refresh();
    }

    @Override
    public void endSelectArea(MouseEvent e) {
        m_deviceView.m_worldView.refresh();
    }

    @Override
    public void endZoomArea(MouseEvent e) {
        m_deviceView.m_worldView.refresh();
    }

    /**
     * Does nothing without routing resources, because m_manualEditing is then null.
     */
    public void enterAssignedRoutingMode(AHNet net) {
        if (m_manualEditing != null) {
            m_manualEditing.enterAssignedRoutingMode(net);
        }
    }

    public void exitAssignedRoutingMode() {
        if (m_manualEditing != null) {
            m_manualEditing.exitAssignedRoutingMode();
        }
    }

    @Override
    public final Selectable findDeviceObject(Point logPt, Selectable foundObject, ArrayList<Selectable> foundObjectsA) {
        if (!m_isInitialized) {
            return null;
        }
        m_executive.processPartialWireTemplates();
        m_executive.processUnusedArcs();
         Selectable sel = m_finder.findDeviceObject(logPt, foundObject, foundObjectsA);
        m_executive.m_xgd.m_ignoreMacroCallsHS = null;
        m_executive.m_xgd.m_ignorePrimsHS = null;
        return sel;
    }

    @Override
    protected Net findFloorplanNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
        Integer tileTag = m_coordHolder.findTileTag(logPt);
        if (tileTag == -1) {
            return null;
        }
        HART.RouteData rd = m_routeApi.getFloorplanRouteDataForTiles(Arrays.asList(tileTag), m_coordHolder, true);
        if ((rd == null) || (rd.getIoNetsCount() == 0)) {
            return null;
        }
        Net net = m_executive.findFloorplanNet(rd, logPt);
        if (net != null) {
            if (foundObjectsA != null) {
                foundObjectsA.add(net);
            }
        }
        return net;
    }

    @Override
    protected ArrayList<Net> findFloorplanNets(Rectangle logRect) {
        ArrayList<Integer> tileTags = m_coordHolder.findTileTags(logRect);
        if (tileTags.isEmpty()) {
            return null;
        }
        HART.RouteData rd = m_routeApi.getFloorplanRouteDataForTiles(tileTags, m_coordHolder, true);
        if ((rd == null) || (rd.getIoNetsCount() == 0)) {
            return null;
        }
        ArrayList<Net> nets = new ArrayList<Net>(rd.getIoNetsCount());
        for (HART.FlylineResource fr : rd.getIoNetsList()) {
            nets.add(new Net(fr.getNetCptr()));
        }
        return nets;
    }

    @Override
    public final Selectable findObject(Point winPt, ArrayList<Selectable> foundObjectsA) {
        if (!isReady()) {
            return null;
        }
        if (m_executive.isDeviceViewMode()) {
            if (isProcessingRouteStorageUpdate()) {
                return null;
            }
            return super.findObject(winPt, foundObjectsA);
        }
        return null;
    }

    @Override
    protected NetProxy findRouteDataNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
        return m_finder.findRouteDataNet(logPt, foundObjectsA);
    }

    @Override
    protected ArrayList<NetProxy> findRouteDataNets(Rectangle logRect) {
        return m_finder.findRouteDataNets(logRect);
    }

    @Override
    public Collection<Tile> findViewableAndDamagedTiles() {
        return m_executive.findViewableAndDamagedTiles();
    }

    @Override
    public ArrayList<Integer> findViewableAndDamagedTileTags() {
        return m_executive.findViewableAndDamagedTileTags();
    }

    @SuppressWarnings("unchecked")
    public void fitViewableArea(ArrayList<? extends Selectable> selsA, boolean isAddSlop) {
        Rectangle rect = m_coordHolder.getRectangle((ArrayList<Selectable>) selsA);
        if (rect != null) {
            fitViewableArea(rect, isAddSlop);
        }
    }

    public FedAssignRoutingCockpit getAssignRoutingCockpit() {
        return getDeviceView().getAssignRoutingCockpit();
    }

    public JSplitPane getAssignRoutingCockpitSplitPane() {
        return getDeviceView().getAssignRoutingCockpitSplitPane();
    }

    public Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> getAssignRoutingInfo(
            boolean isClone) {
        // Returns null when manual editing does not exist, that is, without routing resources.
        return (m_manualEditing != null) ? m_manualEditing.getInfo(isClone) : null;
    }

    public AHNet getAssignRoutingNet() {
        return (m_manualEditing != null) ? m_manualEditing.getAssignRoutingNet() : null;
    }

    public int getChipLayerIndex() {
        return m_executive.getChipLayerIndex();
    }

    public FedExecutive getExecutive() {
        return m_executive;
    }

    @Override
    public FedExtraInfoPainter getExtraInfoPainter() {
        return m_painter.getExtraInfoPainter();
    }

    public FedCoordHolder getFedCoordHolder() {
        return (FedCoordHolder) m_coordHolder;
    }

    @Override
    public final int getLogHeight() {
        if ((m_executive.m_xgd != null) && (m_executive.m_xgd.m_mgr != null)) {
            return m_executive.m_xgd.m_mgr.m_viewportDim.height;
        }
        return 0;
    }

    @Override
    public int getLogPanHorizontal() {
        Rectangle logRect = getViewableArea();
        return m_coordHolder.m_hasRoutingResources ? (logRect.width / 3) : (logRect.width / 4);
    }

    @Override
    public int getLogPanVertical() {
        Rectangle logRect = getViewableArea();
        return m_coordHolder.m_hasRoutingResources ? (logRect.height / 3) : (logRect.height / 4);
    }

    @Override
    public final int getLogWidth() {
        if ((m_executive.m_xgd != null) && (m_executive.m_xgd.m_mgr != null)) {
            return m_executive.m_xgd.m_mgr.m_viewportDim.width;
        }
        return 0;
    }

    @Override
    protected final int getMinFitMargin() {
        int width = Math.min(60000, m_coordHolder.getCLBTileWidth());
        return m_coordHolder.m_is7Series ? width / 10 : width / 15;
    }

    @Override
    public final int getMinLogUnits() {
        try {
            if (m_executive.m_xgd.m_mgr.m_minLogUnits == -1) {
                return 50;
            }
            return m_executive.m_xgd.m_mgr.m_minLogUnits;
        } catch (Exception e) {
            return 50;
        }
    }

    public int getNumGridTiles() {
        // Counts columns and rows across the visible and damaged area, adding one to each so
        // partly covered tiles are counted. Example: 9000 wide with 3000-wide tiles gives 4
        // columns; 4000 high with 2000-high tiles gives 3 rows; 12 tiles in total.
        double numGridColumns = ((m_viewableAndDamaged.getWidth() / (m_executive.getCLBTileWidth()) + 1.0));
        double numGridRows = ((m_viewableAndDamaged.getHeight() / (m_executive.getCLBTileHeight()) + 1));
        return (int) (numGridColumns * numGridRows);
    }

    public final HashSet<Long> getViewableAndDamagedInstanceCPrs() {
        // Returns null when the executive reports no tile tags. Otherwise it collects the instance
        // pointers placed on those tiles.
        ArrayList<Integer> tileTags = m_executive.findViewableAndDamagedTileTags();
        if (tileTags == null) {
            return null;
        }
        return m_placeApi.getAllInstanceCPtrsForTileTags(tileTags);
    }

    public File getXgdFile() {
        return m_executive.getXgdFile();
    }

    @Override
    public float getZoomFactor() {
        // Each zoom step scales by a fixed factor of 1.5.
        return 1.5f;
    }

    public final boolean hasLoaded() {
        // True once _init has assigned an executive, and false again after cleanup.
        return m_executive != null;
    }

    public DeviceOptionsView installOptionsView(HViewWithOptionsComponent optionFrame) {
        m_optionsView = new DeviceOptionsView(optionFrame, this);
        return m_optionsView;
    }

    public boolean isAbstractViewTileInstances() {
        // Instances are drawn per tile in abstract form when drawing the world overview, or when
        // the view is zoomed far out. Far out means a full view above a view factor of 10000, any
        // view above 150000, or above 60000 with more than 1000 instances. Example: factor 70000
        // with 2000 instances is abstract.
        boolean isAbstractViewTile = (m_isDrawWorld)
                || ((m_coordHolder.m_isFullView) && (m_coordHolder.m_viewFactor > 10000))
                || (m_coordHolder.m_viewFactor > 150000)
                || ((m_coordHolder.m_numInstances > 1000) && (m_coordHolder.m_viewFactor > 60000));
        // Otherwise it is still abstract above 13000 when route data is abstract and fully routed
        // nets are shown.
        if (!isAbstractViewTile) {
            isAbstractViewTile = (m_coordHolder.m_viewFactor > 13000) && m_coordHolder.m_isAbstractViewRouteData
                    && m_coordHolder.m_isShowFullyRoutedNets;
        }
        // Zynq devices never use abstract tile instances.
        return !getFedCoordHolder().m_isZynq && isAbstractViewTile;
    }

    @Override
    public boolean isAssignRoutingMode() {
        // True only with routing resources, existing manual editing and a net currently chosen for
        // hand routing.
        return m_coordHolder.m_hasRoutingResources && m_manualEditing != null && m_manualEditing.hasAssignRoutingNet();
    }

    public boolean isDrawInstancesForTiles() {
        // Instances are drawn per tile when the view is abstract, or when the design is small,
        // with fewer than 40 instances.
        return isAbstractViewTileInstances() || (m_coordHolder.m_numInstances < 40);
    }

    @Override
    protected boolean isFullView() {
        return (!m_isDrawWorld && !m_coordHolder.m_hasRoutingResources) ? super.isFullView() : (super.isFullView() || m_executive
                .isFullView());
    }

    @Override
    protected final boolean isOutOfBounds(Point logPt) {
        return m_executive.isOutOfBounds(logPt);
    }

    @Override
    protected final boolean isOutOfBounds(Rectangle logRect) {
        return m_executive.isOutOfBounds(logRect);
    }

    @Override
    public boolean isQuasiFullView() {
        return m_coordHolder.m_isFullView
                || (!m_executive.isDead() && m_executive.m_xgd.m_mgr.isQuasiFullView() && !m_coordHolder.m_canDrawTiles);
    }

    @Override
    public final boolean isViewableAndDamaged(Rectangle rect) {
        return (rect != null) && (m_isDrawWorld || super.isViewableAndDamaged(rect));
    }

    @Override
    public final boolean isViewableAndDamaged(Rectangle rect, int numPixels) {
        return (rect != null) && (m_isDrawWorld || super.isViewableAndDamaged(rect, numPixels));
    }

    @Override
    public final boolean isViewableAndDamaged(Shape shape) {
        return (shape != null) && (m_isDrawWorld || super.isViewableAndDamaged(shape));
    }

    @Override
    public final void layerStateChanged(final LayerChangeEvent e) {
        if (m_isIgnoreLayerChangeEvent) {
            return;
        }
        if (HSystem.isSourcingTclFileOrRegressionMode()) {
            _processLayerStateChanged(e);
        } else {
            SwingUtilities.invokeLater(() -> {
                _processLayerStateChanged(e);
            });
        }
    }

    @Override
    public void processEvent(HEvent event) {
        if (m_coordHolder.m_hasRoutingResources && (m_manualEditing != null)) {
            m_manualEditing.processEvent(event);
        }
    }

    @Override
    public void processMouseReleased(MouseEvent e) {
        super.processMouseReleased(e);
        if (m_routeApi != null) {
            m_routeApi.processMouseReleased(e);
        }
    }

    @Override
    public void processSelection(Selectable sel) {
        if (sel == null) {
            return;
        }
        // nodes with feedthru wires need a full repaint in the detailed view
        if ((sel.getObjectType() == RDISelectableType.NODE) && isDetailedView()) {
            Node node = (Node) sel;
            if (m_routeApi.hasFeedthruWires(node)) {
                repaintAll();
            }
        }
        super.processSelection(sel);
    }

    @Override
    public void processSelectRemoveAllEvent() {
        // do nothing
    }

    @Override
    public void processTclEvent(HTclEvent event) {
        if (event == null) {
            return;
        }
        if (FedUtils.ms_isRefreshDBBlocked) {
            return;
        }
        if (!(event.getType() instanceof RDITclEventType)) {
            return;
        }
        RDITclEventType tclEventType = (RDITclEventType) event.getType();
        switch (tclEventType) {
            // A changed location constraint only refreshes alternate sites, and skips even that
            // while sourcing outside regression. Unlike add and remove, it does not clear caches.
            case LOC_CONSTRAINT_MODIFY:
                if (!HSystem.isSourcingTclFileNonRegressionMode()) {
                    m_executive.processAlternateSites();
                }
                // Without routing resources the cached IO nets may no longer match the
                // constraints, so they are dropped.
                if (!m_coordHolder.m_hasRoutingResources) {
                    m_routeApi.clearIONets();
                }
                break;
            case LOC_CONSTRAINT_ADD:
            case LOC_CONSTRAINT_REMOVE:
                // Adding or removing constraints forces a full cache clear, then refreshes
                // alternate site types for the locations carried by the event.
                clearCache(-1, true);
                updateAlternateSiteType(event, false);
                if (!m_coordHolder.m_hasRoutingResources) {
                    m_routeApi.clearIONets();
                }
                break;
            case NETLIST_UPDATE:
            case FLOORPLAN_MODIFY:
            case PHY_BLOCK_ADD_INST:
                // Netlist, floorplan and pblock changes invalidate all cached drawing and finder
                // data.
                clearCache(-1, true);
                if (!m_coordHolder.m_hasRoutingResources) {
                    m_routeApi.clearIONets();
                }
                break;
            default:
                break;
        }
    }

    public final void processToggleRoutingResources() {
        // Switches the editor between the views with and without routing resources. Returns at
        // once after cleanup.
        if (isDead()) {
            return;
        }
        // Cached abstract tiles and placed tiles belong to the previous view mode.
        m_painter.m_abstractViewPainter.clearAbstractViewTilesCache();
        m_painter.m_abstractViewPainter.clearPlacedTilesCache();
        updateMultiplicity();
        boolean isShowRoutingResources = FedUtils.isShowRoutingResources(m_fpTab);
        // A request that matches the current state is ignored, except in regression non-robot
        // mode, where it flips the current state instead.
        if (m_coordHolder.m_hasRoutingResources == isShowRoutingResources) {
            if (HSystem.isRegressionNonRobotMode()) {
                isShowRoutingResources = !m_coordHolder.m_hasRoutingResources;
            } else {
                return;
            }
        }
        // The button is needed for the wait cursor; without it the user is told the resources are
        // missing.
        if (m_deviceView.m_showRoutingResourcesBtn == null) {
            HOptionPane.showMessageDialog(getTopLevelFrame(), "Routing Resources Missing", "Device", 0);
            return;
        }
        Cursor prevCursor = m_deviceView.m_showRoutingResourcesBtn.getCursor();
        m_deviceView.m_showRoutingResourcesBtn.setCursor(SwingUtils.WAIT_CURSOR);
        Collection<Tile> visibleTiles = null;
        ArrayList<Site> nearestSitesToCenter = null;
        // Records the CLB tiles in view, and when fewer than 6, the sites nearest the center as
        // well. After the switch the view can then return to about the same place.
        if (!m_coordHolder.m_isFullView) {
            visibleTiles = m_executive.findClbTiles(getViewableArea());
            if (visibleTiles.size() < 6) {
                nearestSitesToCenter = m_executive.findNearestSitesToCenter(getViewableArea(), true);
            }
        }
        long ms = HTimeUtils.now();
        // Captured before the coord holder is replaced, so a zoom-fit view stays zoom-fit
        // afterwards.
        boolean isZoomFit = (getScaleFactor() == getZoomFitScaleFactor());
        FedCoordHolder coordHolder = FedCoordHolder.createFedCoordHolder(m_floorplan, m_projTab, getChipLayerIndex(),
                isShowRoutingResources);
        setCoordHolder(coordHolder);
        // Reuses the cached executive for the new state when one exists; otherwise it builds one.
        _init(getChipLayerIndex(), getXgdFile(), isShowRoutingResources);
        // Kept false until the view has been restored below, so no draw or hit test runs on the
        // old viewport with the new executive.
        m_isInitialized = false;
        // Registers the new holder with the floorplan only once.
        if (!m_floorplan.containsHolder(coordHolder)) {
            m_floorplan.registerHolder(coordHolder);
        }
        updateMultiplicity();
        m_mainWindow.updateMenusAndToolBar();
        m_deviceView.updateToolbar();
        m_optionsView.refresh();
        // Caches are cleared without force, then constants and the view level are recomputed for
        // the new holder.
        clearCache(-1, false);
        initConstants();
        processViewLevel();
        Rectangle fitViewableArea = null;
        // The first site near the center that has a rectangle wins. Failing that, the union of all
        // visible tile rectangles is used.
        if (visibleTiles != null) {
            if (nearestSitesToCenter != null) {
                for (Site site : nearestSitesToCenter) {
                    Rectangle rect = m_executive.getSiteRectangle(site);
                    if (rect != null) {
                        fitViewableArea = rect;
                        break;
                    }
                }
            }
            if (fitViewableArea == null) {
                for (Tile tile : visibleTiles) {
                    Rectangle rect = m_executive.getTileRectangle(tile);
                    if (rect != null) {
                        if (fitViewableArea == null) {
                            fitViewableArea = rect;
                        } else {
                            fitViewableArea = fitViewableArea.union(rect);
                        }
                    }
                }
            }
        }
        final Rectangle viewableArea = fitViewableArea;
        // Restoring the view runs at once during sourcing or regression, and otherwise is deferred
        // to the event thread.
        if (HSystem.isSourcingTclFileOrRegressionMode()) {
            m_isInitialized = true;
            // With no saved area, or when the view was zoom-fit before, it zooms to fit. Otherwise
            // the saved area has its slop removed and becomes the view.
            if ((viewableArea == null) || isZoomFit) {
                zoomFit(false);
            } else {
                _removeSlop(viewableArea);
                setViewableArea(viewableArea, false, false);
            }
            m_deviceView.worldViewRefresh();
            repaintAll();
        } else {
            SwingUtilities.invokeLater(() -> {
                // The editor may be cleaned up before the queued task runs.
                if (isDead()) {
                    return;
                }
                m_isInitialized = true;
                if ((viewableArea == null) || isZoomFit) {
                    zoomFit(false);
                } else {
                    _removeSlop(viewableArea);
                    setViewableArea(viewableArea, false, false);
                }
                m_deviceView.worldViewRefresh();
                repaintAll();
                // The user preference can also fit the selection after the switch; this is checked
                // only on the deferred path.
                boolean isFitSelection = m_prefs.getPreference("AUTOFIT_SELECTION_TOGGLING_ROUTING_RESOURCES", false);
                if (isFitSelection) {
                    m_deviceView.fitSelection();
                }
            });
        }
        // Reapplies the preferences that depend on the view mode for the new executive.
        FedUtils.processHighNumberNetsThreshold(this);
        FedUtils.processUnrouteRerouteOnPlacementChangeUserPreference(this);
        FedUtils.processDeviceDisplayIncompleteMessage(this);
        // The cursor is restored here even while the deferred view restore is still queued.
        m_deviceView.m_showRoutingResourcesBtn.setCursor(prevCursor);
        m_deviceView.selectRoutingResourcesBtn(FedUtils.isShowRoutingResources(m_fpTab));
        XgdUtils.debug("FedEditor.processToggleRoutingResources: ", ms, 0.3f);
    }

    @Override
    public final void processViewLevel() {
        if (m_isDrawWorld) {
            m_coordHolder.m_canDrawTiles = false;
            m_coordHolder.m_canDrawSites = false;
            m_coordHolder.m_canDrawIOPads = false;
            m_coordHolder.m_canDrawSiteDetails = false;
            m_coordHolder.m_canDrawBELs = false;
            m_coordHolder.m_canDrawBELDetails = false;
            m_coordHolder.m_canDrawActualBELConstraints = false;
            m_coordHolder.m_canDrawInstanceNames = false;
            m_coordHolder.m_canDrawArcs = false;
            m_coordHolder.m_canDrawAndSelectWires = false;
            m_coordHolder.m_canDrawArcDirections = false;
            m_coordHolder.m_canDrawAndSelectConnboxes = false;
            m_coordHolder.m_isQuasiFullView = true;
            m_coordHolder.m_isFullView = true;
            m_coordHolder.m_isAbstractView = true;
            m_coordHolder.m_viewLevel = 0f;
            m_coordHolder.m_isAbstractViewRouteData = m_coordHolder.m_hasRoutingResources;
            return;
        }
        // m_isFullView and the tile flag are set before isQuasiFullView runs, because that method
        // reads both.
        m_coordHolder.m_isFullView = isFullView();
        boolean isFullView = m_coordHolder.m_isFullView;
        if (!isFullView) {
            m_coordHolder.m_canDrawTiles = m_coordHolder.canDrawTiles();
            m_coordHolder.m_canDrawSites = m_coordHolder.canDrawSites();
            m_coordHolder.m_canDrawIOPads = m_coordHolder.canDrawIOPads();
            m_coordHolder.m_canDrawSiteDetails = m_coordHolder.canDrawSiteDetails();
            m_coordHolder.m_canDrawBELs = m_coordHolder.canDrawBELs();
            m_coordHolder.m_canDrawBELDetails = m_coordHolder.canDrawBELDetails();
            m_coordHolder.m_canDrawActualBELConstraints = m_coordHolder.canDrawActualBelConstraints();
            m_coordHolder.m_canDrawInstanceNames = m_coordHolder.canDrawInstanceNames();
        } else {
            // In full view nothing below the abstract level is drawn.
            m_coordHolder.m_canDrawTiles = false;
            m_coordHolder.m_canDrawSites = false;
            m_coordHolder.m_canDrawIOPads = false;
            m_coordHolder.m_canDrawSiteDetails = false;
            m_coordHolder.m_canDrawBELs = false;
            m_coordHolder.m_canDrawBELDetails = false;
            m_coordHolder.m_canDrawActualBELConstraints = false;
            m_coordHolder.m_canDrawInstanceNames = false;
        }
        m_coordHolder.m_isQuasiFullView = isQuasiFullView();
        m_coordHolder.m_isAbstractView = FedUtils.isAbstractView(this);
        // Whether route data is abstract depends on the coord holder and on how many tiles are
        // visible.
        m_coordHolder.m_isAbstractViewRouteData = m_routeApi.isAbstractViewRouteData(m_coordHolder,
                m_executive.getNumVisibleTiles());
        if (m_coordHolder.m_hasRoutingResources) {
            // Wire, arc and connbox drawing needs routing resources and a view that is not full.
            if (isFullView) {
                m_coordHolder.m_canDrawAndSelectWires = false;
                m_coordHolder.m_canDrawArcs = false;
                m_coordHolder.m_canDrawArcDirections = false;
                m_coordHolder.m_canDrawAndSelectConnboxes = false;
            } else {
                m_coordHolder.m_canDrawAndSelectWires = m_coordHolder.canDrawAndSelectWires();
                m_coordHolder.m_canDrawArcs = m_coordHolder.canDrawArcs();
                m_coordHolder.m_canDrawArcDirections = m_coordHolder.canDrawArcDirections();
                m_coordHolder.m_canDrawAndSelectConnboxes = m_coordHolder.canDrawAndSelectConnboxes();
            }
        } else {
            m_coordHolder.m_canDrawAndSelectWires = false;
            m_coordHolder.m_canDrawAndSelectConnboxes = false;
            m_coordHolder.m_canDrawArcs = false;
            m_coordHolder.m_canDrawArcDirections = false;
            // Without routing resources, abstract route drawing is also switched off.
            m_coordHolder.m_canDrawAbstractViewRoutes = false;
        }
    }

    @Override
    public void refreshDB(boolean isLongTask) {
        updateMultiplicity();
        m_executive.processAlternateSites();
    }

    @Override
    public void repaintAll() {
        if (m_isIgnoreNextDraw) {
            return;
        }
        if (m_isIgnoreNextRepaintAll) {
            m_isIgnoreNextRepaintAll = false;
            return;
        }
        super.repaintAll();
    }

    @Override
    public void repaintAll(boolean isRefreshDB) {
        if (isRefreshDB) {
            refreshDB(true);
        }
        super.repaintAll();
    }

    public void setIgnoreLayerChangeEvent(boolean isIgnoreLayerChangeEvent) {
        m_isIgnoreLayerChangeEvent = isIgnoreLayerChangeEvent;
    }

    @Override
    public void setUserSpecifiedAlternateSiteType(SiteType siteType) {
        Site site = siteType.getSite();
        if (site == null) {
            return;
        }
        if (m_ch.hasPlacement(site)) {
            return;
        }
        m_executive.setUserSpecifiedAlternateSiteType(site, siteType);
    }

    @Override
    public void sourcingTclFinished() {
        String lastCommand = CommandsProcessor.sharedInstance().getLastCommand();
        if (HSystem.isRegressionNonRobotMode() && Strings.isValid(lastCommand) && lastCommand.contains("set_param")) {
            return;
        }
        boolean isForceClearCache = false;
        // A last command containing place_design forces the cache clear, because placement changed
        // under the view.
        if (Strings.isValid(lastCommand) && lastCommand.contains("place_design")) {
            isForceClearCache = true;
        }
        clearCache(-1, isForceClearCache);
        refreshDB(true);
        // Applies set_param effects without the repaint that the per-command path performs.
        _processSetParamCmd(false);
    }

    @Override
    public final boolean startMove(MouseEvent e) {
        if (!m_isInitialized) {
            return false;
        }
        updateMultiplicity();
        return m_executive.isDeviceViewMode() ? super.startMove(e) : false;
    }

    public final void syncOptionsViewAndDefsFromUserPreferences(final boolean isRepaint) {
        // Same choice between running now and deferring as layerStateChanged.
        if (HSystem.isSourcingTclFileOrRegressionMode()) {
            _processSyncOptionsViewAndDefsFromUserPreferences(isRepaint);
        } else {
            SwingUtilities.invokeLater(() -> {
                _processSyncOptionsViewAndDefsFromUserPreferences(isRepaint);
            });
        }
    }

    @Override
    public void tclCommandFinished(String commandName) {
        if (!commandName.equals("set_param")) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            if (!isDead()) {
                if (HSystem.isSourcingTclFileNonRegressionMode()) {
                    return;
                }
                _processSetParamCmd(true);
            }
        });
    }

    @Override
    public void tclCommandStarted(String commandName) {
        // do nothing here
    }

    public void updateAlternateSiteType(HTclEvent tclEvent, boolean isForce) {
        // Skipped while a Tcl file is sourced outside regression unless isForce is true;
        // processTclEvent always passes false.
        if (HSystem.isSourcingTclFileNonRegressionMode() && !isForce) {
            return;
        }
        // Event data pointer 0 holds the instance locations. Each site that has an alternate site
        // type is refreshed to the primitive the placement API now reports.
        PlaceLocVector instLocVec = new PlaceLocVector(tclEvent.getDataCPtr(0), false);
        PlaceLocIter iter = instLocVec.createIter();
        while (iter.hasNext()) {
            PlaceLoc loc = iter.next(getDeviceInfo());
            Site site = loc.getSite();
            if (m_executive.hasAlternateSiteType(site)) {
                SiteType st = getPlaceApi().getSitePrimitive(site);
                m_executive.updateAlternateSiteType(site, st);
            }
        }
        // Event data pointer 1 holds the terminal locations, handled the same way.
        PlaceLocVector termLocVec = new PlaceLocVector(tclEvent.getDataCPtr(1), false);
        iter = termLocVec.createIter();
        while (iter.hasNext()) {
            PlaceLoc loc = iter.next(getDeviceInfo());
            Site site = loc.getSite();
            if (m_executive.hasAlternateSiteType(site)) {
                SiteType st = getPlaceApi().getSitePrimitive(site);
                m_executive.updateAlternateSiteType(site, st);
            }
        }
    }

    @Override
    public final void updateCursorShape(MouseEvent e) {
        if (!m_isInitialized) {
            return;
        }
        updateMultiplicity();
        if (m_executive.isDeviceViewMode()) {
            try {
                super.updateCursorShape(e);
            } catch (Exception e1) {
                // ignore
            }
        }
    }

    @Override
    public boolean updateMultiplicity() {
        m_executive.updateWorkspaceObjects(this, getFedCoordHolder(), m_baseTab);
        return (m_coordHolder != null);
    }

    @Override
    public final void updateStatusInfo(MouseEvent e) {
        if (!m_isInitialized) {
            return;
        }
        updateMultiplicity();
        if (m_executive.isDeviceViewMode()) {
            try {
                super.updateStatusInfo(e);
            } catch (Exception e1) {
                // ignore
            }
        }
    }

    @Override
    public void zoomIn(Point mouseWinPt) {
        super.zoomIn(mouseWinPt);
        if (m_routeApi != null) {
            m_routeApi.zoomIn(mouseWinPt);
        }
    }

    private void _cleanupExecutive(FedExecutive executive) {
        // Executives are shared through a stack keyed by part name, chip layer and routing flag.
        // An empty stack means no other user, so the executive is cleaned up. Otherwise one entry
        // is popped; example: from two entries to one keeps the executive, and from one to zero
        // unregisters its holder and cleans it up.
        if (executive == null) {
            return;
        }
        if (FedExecutiveCollection.isExecutiveStackEmpty(m_floorplan.getPartName(), executive.getChipLayerIndex(),
                executive.m_hasRoutingResources)) {
            executive.cleanup();
        } else {
            FedExecutiveCollection.popExecutiveStack(m_floorplan.getPartName(), executive.getChipLayerIndex(),
                    executive.m_hasRoutingResources);
            if (FedExecutiveCollection.isExecutiveStackEmpty(m_floorplan.getPartName(), executive.getChipLayerIndex(),
                    executive.m_hasRoutingResources)) {
                getFloorplan().unregisterCoordHolder(executive.getCoordHolder());
                executive.cleanup();
            }
        }
    }

    private void _clearCache(int eventType, boolean isForce) {
        // Every helper is null-checked because this also runs from event handlers before _init has
        // finished or after cleanup.
        if (m_finder != null) {
            m_finder.clearCache();
        }
        if (m_painter != null) {
            m_painter.clearCache();
            m_painter.m_abstractViewPainter.clearCache(eventType, isForce);
        }
        if (m_executive != null) {
            m_executive.m_db.clearCache();
        }
        if (m_routeApi != null) {
            m_routeApi.clearGuiCache();
            // The engine-routed site cache is cleared only when the placement API is ready.
            if (m_placeApi.isReady()) {
                m_routeApi.clearEngineRoutedSiteCache();
            }
        }
    }

    private int _getSlop(int dimension) {
        // The slop fraction shrinks as the dimension grows. Example: 300,000 gives 150,000 (0.5);
        // 1,000,000 exactly falls in the next band down and gives 250,000 (0.25). Adding 0.5
        // before truncation rounds to the nearest unit for positive sizes.
        if (dimension > 1_000_000) {
            return (int) (dimension * 0.1 + 0.5);
        }
        if (dimension > 500_000) {
            return (int) (dimension * 0.25 + 0.5);
        }
        if (dimension > 100_000) {
            return (int) (dimension * 0.5 + 0.5);
        }
        if (dimension > 20_000) {
            return (int) (dimension * 0.75 + 0.5);
        }
        if (dimension > 10_000) {
            return (int) (dimension * 1.00 + 0.5);
        }
        if (dimension > 5_000) {
            return (int) (dimension * 1.25 + 0.5);
        }
        // from 0 to 5,000 (inclusive)
        return (int) (dimension * 2.00 + 0.5);
    }

    private void _init(int chipLayerIndex, File xgdFile, boolean hasRoutingResources) {
        // Disables the editor while rebuilding and clears m_isInitialized, so painting and picking
        // stay off until the last step sets it back.
        m_isInitialized = false;
        setEnabled(false);
        // Waits for the engine xgd to load while either cached executive is still missing.
        if ((m_executiveFloorplan == null) || (m_executiveRoutingResources == null)) {
            m_routeApi.waitForLoadEngineXgdToInitialize();
        }
        if (HSystem.isFedDisplayCoords()) {
            ((FloorplanEditorMultiModeSupport) getMultiModeSupport()).setDisplayCoords(true);
        }
        // With no file given, the device model's xgd for this chip layer is used.
        xgdFile = (xgdFile != null) ? xgdFile : m_floorplan.getDeviceXgdModel().getXgdFile(chipLayerIndex);
        // With no file or no coord holder, the executive is built directly and not cached. If it
        // has no xgd, the editor cleans itself up and stays uninitialized.
        if ((xgdFile == null) || (getCoordHolder() == null)) {
            m_executive = new FedExecutive(this, getFedCoordHolder(), chipLayerIndex, xgdFile, m_baseTab,
                    hasRoutingResources);
            if (m_executive.m_xgd == null) {
                cleanup();
                return;
            }
        } else {
            if (hasRoutingResources && (m_executiveRoutingResources != null)) {
                m_executive = m_executiveRoutingResources;
            } else if (!hasRoutingResources && (m_executiveFloorplan != null)) {
                m_executive = m_executiveFloorplan;
            } else {
                // A new executive is cached according to its own routing flag, not the parameter.
                m_executive = FedExecutiveCollection.createFedExecutive(this, getFloorplan(), getFedCoordHolder(),
                        chipLayerIndex, xgdFile, m_baseTab, hasRoutingResources);
                if (m_executive.m_hasRoutingResources) {
                    m_executiveRoutingResources = m_executive;
                } else {
                    m_executiveFloorplan = m_executive;
                }
            }
            // The holder must know its executive before the workspace binding and toolbar update
            // read it.
            getFedCoordHolder().setExecutive(m_executive);
            updateMultiplicity();
            updateToolbar();
        }
        setEnabled(true);
        // The painter and finder are always rebuilt, so they bind to the executive just chosen.
        m_painter = new FedPainter(this);
        m_finder = new FedFinder(this);
        // Manual editing, and the cockpit it drives, is created only the first time routing
        // resources are available.
        if (m_coordHolder.m_hasRoutingResources && (m_manualEditing == null)) {
            m_manualEditing = new FedManualEditing(this);
            if (m_deviceView.getAssignRoutingCockpit() != null) {
                m_deviceView.getAssignRoutingCockpit().init(this);
            }
        }
        m_isInitialized = true;
    }

    @Override
    protected void initCache() {
        super.initCache();
        m_executive.updatetDB();
        m_viewableAndDamagedInstanceCPtrs = null;
        if (!m_coordHolder.m_isAbstractView) {
            PAHighlight highlight = m_fpTab.getHighlight();
            SelectionMgr selection = m_floorplan.getSelection();
            if (((!highlight.hasColorGroup()) || selection.hasSelection())
                    && ((highlight.getNumOfObjects() > 1000) || (selection.getNumOfObjects() > 1000))) {
                m_viewableAndDamagedInstanceCPtrs = getViewableAndDamagedInstanceCPrs();
            }
        }
    }

    @Override
    protected void initConstants() {
        updateMultiplicity();
        super.initConstants();
        m_coordHolder.m_hasRoutingResources = m_coordHolder.hasRoutingResources();
        // World drawing always counts as quasi full view with tiles the size of a dot. Otherwise
        // the executive decides from the visible and damaged rectangle.
        if (m_isDrawWorld) {
            m_coordHolder.m_isViewableAndDamagedQuasiFullView = true;
            m_coordHolder.m_isTileSizeOfDot = true;
        } else {
            m_coordHolder.m_isViewableAndDamagedQuasiFullView = m_executive.isRectQuasiFullView(m_viewableAndDamaged);
            m_coordHolder.m_isTileSizeOfDot = m_executive.isTileSizeofDot();
        }
        // Gives the executive the view level and factor that the superclass just computed.
        m_executive.setViewLevelAndFactor(m_coordHolder.m_viewLevel, m_coordHolder.m_viewFactor);
        if (XgdUtils.ms_IAmXgd) {
            XgdUtils.debug("--------------------------------------------------------------");
            XgdUtils.debug("Is Tile Size of a Dot: " + m_coordHolder.m_isTileSizeOfDot);
            XgdUtils.debug("Is Full View: " + m_coordHolder.m_isFullView);
            XgdUtils.debug("Is Quasi Full View: " + m_coordHolder.m_isQuasiFullView);
            XgdUtils.debug("Is VD Quasi Full View: " + m_coordHolder.m_isViewableAndDamagedQuasiFullView);
            XgdUtils.debug("Scale Factor (x100): " + (getScaleFactor() * 100));
            XgdUtils.debug("Min Scale Factor (x100): " + (m_coordHolder.m_minScaleFactor * 100));
            XgdUtils.debug("One Pixel: " + m_coordHolder.m_onePixelDouble);
            XgdUtils.debug("Visible Tiles On Screen (View Factor): " + m_coordHolder.m_viewFactor);
            XgdUtils.debug("View Level: " + m_coordHolder.m_viewLevel);
            XgdUtils.debug("Viewable Area: " + getViewableArea());
            XgdUtils.debug("Viewable and Damaged Area: " + getViewableAndDamaged());
        }
        // Each show flag needs both nets of that kind in the layer and the matching user
        // preference. Example: fully routed nets hidden by preference leave
        // m_isShowFullyRoutedNets false even when such nets exist.
        if (m_coordHolder.m_hasRoutingResources) {
            m_coordHolder.m_numNets = m_coordHolder.getNumNets();
            m_coordHolder.m_hasFullyRoutedLayerNets = m_coordHolder.hasFullyRoutedLayerNets();
            m_coordHolder.m_hasUnroutedLayerNets = m_coordHolder.hasUnroutedLayerNets();
            m_coordHolder.m_hasPartiallyRoutedLayerNets = m_coordHolder.hasPartiallyRoutedLayerNets();
            m_coordHolder.m_isShowFullyRoutedNets = (m_coordHolder.m_hasFullyRoutedLayerNets && FedUtils
                    .isShowFullyRoutedNets());
            m_coordHolder.m_isShowUnroutedNets = (m_coordHolder.m_hasUnroutedLayerNets && FedUtils.isShowUnroutedNets());
            m_coordHolder.m_isShowPartiallyRoutedNets = (m_coordHolder.m_hasPartiallyRoutedLayerNets && FedUtils
                    .isShowPartiallyRoutedNets());
            m_coordHolder.m_isShowConflictNets = m_prefs.isShow(UserPreferences.Type.CONFLICT_NET);
            m_coordHolder.m_isAssignedRoutingMode = isAssignRoutingMode();
            if (XgdUtils.ms_IAmXgd) {
                XgdUtils.debug("Has Fully Routed Layer Nets: " + m_coordHolder.m_hasFullyRoutedLayerNets);
                XgdUtils.debug("Has Unrouted Layer Nets: " + m_coordHolder.m_hasUnroutedLayerNets);
                XgdUtils.debug("Has Partially Routed Layer Nets: " + m_coordHolder.m_hasPartiallyRoutedLayerNets);
                XgdUtils.debug("Number of Nets: " + m_coordHolder.m_numNets);
                XgdUtils.debug("Number of Cells: " + m_coordHolder.m_numInstances);
            }
        } else {
            // Without routing resources all net counts and show flags are reset, so flags from the
            // previous mode are not kept.
            m_coordHolder.m_numNets = 0;
            m_coordHolder.m_hasFullyRoutedLayerNets = false;
            m_coordHolder.m_hasUnroutedLayerNets = false;
            m_coordHolder.m_hasPartiallyRoutedLayerNets = false;
            m_coordHolder.m_isShowFullyRoutedNets = false;
            m_coordHolder.m_isShowUnroutedNets = false;
            m_coordHolder.m_isShowPartiallyRoutedNets = false;
            m_coordHolder.m_isShowConflictNets = false;
        }
    }

    @Override
    public boolean isReady() {
        boolean isDead = isDead() || (m_coordHolder == null) || (m_executive == null) || m_executive.isDead()
                || !m_isInitialized;
        return !isDead;
    }

    private void _processLayerStateChanged(LayerChangeEvent e) {
        // Writes the options view into the user preferences, loads the layer definitions from them
        // into the executive, repaints, then fires event 282 carrying the layer change type. A
        // null event is reported as Viewable.
        if (!isReady()) {
            return;
        }
        m_optionsView.syncUserPreferencesFromOptionsView();
        m_executive.syncLayerDefsFromUserPreferences();
        repaintAll();
        getDeviceView().updateToolbar();
        HEvent event = new HEvent(282, this, (e == null) ? LayerChangeEvent.Type.Viewable : e.getType());
        m_prefs.fireEvent(event);
    }

    @Override
    protected boolean isProcessingRouteStorageUpdate() {
        if (m_coordHolder.m_hasRoutingResources && m_routeApi.isRequiresRouteStorageUpdate()) {
            if (isNetlistUpdating()) {
                return true;
            }
            if (HSystem.isLongTaskRunning()) {
                return true;
            }
            FedUtils.updateRouteStorage(m_fpTab, this);
            return true;
        }
        return false;
    }

    private void _processSetParamCmd(boolean isRepaintAll) {
        // Applies set_param effects, and repaints only when asked to.
        FedUtils.processSetParamCmd(this);
        if (isRepaintAll) {
            repaintAll();
        }
    }

    private void _processSyncOptionsViewAndDefsFromUserPreferences(boolean isRepaint) {
        // Loads layer definitions from preferences, optionally repaints, then updates the options
        // view; it does nothing until the editor is ready.
        if (!isReady()) {
            return;
        }
        m_executive.syncLayerDefsFromUserPreferences();
        if (isRepaint) {
            repaintAll();
        }
        m_optionsView.syncOptionsViewFromUserPreferences();
    }

    private void _removeSlop(Rectangle viewableArea) {
        // Trims the margin only with routing resources and a view factor above 10. The normal trim
        // is ten pixels in logical units. Example: one pixel = 50 gives slop 500 and max 1000. An
        // area only 800 wide falls back to a single pixel without extra slop, so the area cannot
        // shrink to nothing.
        if ((m_coordHolder.m_viewFactor > 10) && m_coordHolder.m_hasRoutingResources) {
            boolean isExtraSlop = true;
            double slop = m_coordHolder.m_onePixelDouble * 10;
            int max = (int) slop * 2;
            if ((max >= viewableArea.width) || (max >= viewableArea.height)) {
                slop = m_coordHolder.m_onePixelDouble;
                isExtraSlop = false;
            }
            HGeometryUtils.removeSlop(viewableArea, slop, isExtraSlop);
        }
    }
}
