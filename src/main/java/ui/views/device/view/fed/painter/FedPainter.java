/*
 * Draws the device view of a floorplan editor onto a Graphics2D. drawDevice is the top-level pass:
 * it temporarily hides chosen xgd layers, paints the xgd objects, then restores those layers. The
 * other methods overlay highlights, metrics, selections, ports, prohibits, blocked locations and
 * partition-pin links. Most drawing is delegated to the editor and its coordinate holder, and
 * route data goes to three sub-painters that are built with a reference back to this object. The
 * save and restore calls must stay paired, because the hidden-layer list keeps each layer's
 * earlier flag between them.
 */
package ui.views.device.view.fed.painter;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.hd.PartitionPinMgr;
import ui.data.metrics.MetricBin;
import ui.data.metrics.MetricData;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.physdb.NetProxy;
import ui.data.signal.Signal;
import ui.data.timing.Path;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;

/**
 * Shares one FedEditor with its abstract-view, detailed-view and extra-info sub-painters. Zoom
 * flags and culling regions are read from the editor's coordinate holder on each call.
 */
public class FedPainter
    {
    /**
     * Grid-tile count above which a detailed (non-abstract) view hides the pin, arc and
     * pip-junction layers while xgd objects are drawn. At exactly 128 tiles nothing is hidden; at
     * 129 the matching layers are hidden.
     */
    private static final int DETAILED_VIEW_HIDDEN_TEMPORARY_THRESHOLD = 128;

    /**
     * Built in _init and set to null by cleanup. It is public, so outside code may reach the
     * abstract-view painter directly.
     */
    public FedAbstractViewPainter m_abstractViewPainter;
    private FedDetailedViewPainter m_detailedViewPainter;
    protected FedEditor m_editor;
    private FedExtraInfoPainter m_extraInfoPainter;
    /**
     * Each pair holds an xgd layer definition and the hidden-temporary flag it had before
     * _setHiddenTemporaryLayers changed it. The flag is written back by
     * _restoreHiddenTemporaryLayers and then reset to false.
     */
    private ArrayList<Pair<XgdLayerDef, Boolean>> m_hiddenTemporaryLayersA;

    /**
     * The editor must be set before _init runs, because the sub-painters are built with this
     * painter and can reach the editor through it.
     */
    public FedPainter(FedEditor editor)
        {
        m_editor = editor;
        _init();
        }

    /**
     * Releases the editor and each sub-painter in turn. Afterwards drawDevice returns at once,
     * because it checks m_editor for null. No other method makes that check.
     */
    public void cleanup()
        {
        m_editor = null;
        m_abstractViewPainter.cleanup();
        m_abstractViewPainter = null;
        m_detailedViewPainter.cleanup();
        m_detailedViewPainter = null;
        m_extraInfoPainter.cleanup();
        m_extraInfoPainter = null;
        }

    /**
     * Only the detailed-view painter holds a cache here, so this call goes only to it.
     */
    public void clearCache()
        { m_detailedViewPainter.clearCache(); }

    public void drawAllAbstractViewHighlightConstraints(
        Graphics2D g2D)
        { m_abstractViewPainter.drawAllHighlightInstances(g2D); }

    /**
     * A thin pass-through. Each Pair appears to carry two variants of the same setting, and the
     * abstract-view painter decides which one applies.
     */
    public final void drawAllAbstractViewInstances(
        Graphics2D g2D,
        Pair<Boolean, Boolean> frame,
        Pair<Boolean, Boolean> fill,
        Pair<Color, Color> lineColor,
        Pair<Color, Color> fillColor)
        {
        m_abstractViewPainter.drawAllInstances(
            g2D,
            frame,
            fill,
            lineColor,
            fillColor);
        }

    public void drawAllAbstractViewSelectedInstances(
        Graphics2D g2D,
        Stroke thinStroke)
        { m_abstractViewPainter.drawAllSelectedInstances(g2D, thinStroke); }

    /**
     * Paints instances at their placement locations in one colour, and also paints their
     * math-engine rectangles when a solution exists. How each shape is drawn depends on whether
     * the current zoom can show BEL detail. An empty list returns before any lookup is done.
     */
    public void drawAllInstances(
        Graphics2D g2D,
        ArrayList<Instance> instancesA,
        Color color,
        Composite comp,
        Composite prevComp,
        Stroke thickStroke,
        Stroke prevStroke)
        {
        if (instancesA.isEmpty())
            return;

        // In quasi-full view no tile filter is built and an empty list is passed on. Otherwise
        // only the tiles that are viewable or damaged are collected, which limits the placement
        // query to the repaint area.
        Collection<Tile> tiles = m_editor.m_coordHolder.m_isQuasiFullView
                                 ? new ArrayList<>()
                                 : m_editor.findViewableAndDamagedTiles();
        Collection<Tile> devTiles = new ArrayList<>(tiles.size());

        // Maps each view tile to its device tile in three steps: tile index, then xgd tile tag,
        // then device tile tag from the FedCoordHolder, then the device tile via the route API.
        // This needs m_coordHolder to be a FedCoordHolder.
        for (Tile tile : tiles)
            {
            int xgdTileTag = FedUtils.getTileTag((int) tile.getIndex());
            devTiles.add(
                FedUtils.getTile(
                    ((FedCoordHolder) m_editor.m_coordHolder)
                        .getDeviceTileTag(xgdTileTag),
                    m_editor.m_routeApi));
            }

        List<PlaceLoc> locs = m_editor.m_placeApi
            .getAllPlaceLocsForInstances(instancesA, devTiles);

        MathEngineSolution meSolution = m_editor.getFloorplan().getMESolution();

        // There is nothing to paint only when no math-engine solution exists and no placement
        // location was found. If a solution exists, its rectangles may still be drawn with an
        // empty locs list.
        if ((meSolution == null) && locs.isEmpty())
            return;

        g2D.setColor(color);

        // Coarse zoom: every shape is gathered and handed over in a single drawSelectableShapes
        // call. Finer zoom, in the else branch, draws each location one by one with both an
        // outline and a fill shape.
        if (!m_editor.m_coordHolder.m_canDrawBELDetails)
            {
            ArrayList<Shape> shapesA = new ArrayList<>();

            if (meSolution != null)
                {
                for (Instance inst : instancesA)
                    {
                    Rectangle rect = m_editor.m_coordHolder
                                         .getMathEngineInstanceRect(inst);

                    if (rect != null)
                        shapesA.add(rect);
                    }
                }

            // Picks the coarsest shape the zoom allows. Quasi-full view uses the whole tile
            // rectangle. If tiles cannot be drawn it uses the site shape. Otherwise it uses the
            // place-location shape. A null shape is skipped.
            for (PlaceLoc loc : locs)
                {
                Shape shape;

                if (m_editor.m_coordHolder.m_isQuasiFullView)
                    {
                    shape =
                        m_editor.m_coordHolder.getTileRectangle(loc.getTile());
                    }
                else if (!m_editor.m_coordHolder.m_canDrawTiles)
                    {
                    shape =
                        m_editor.m_coordHolder.getSiteShape(loc.getSite(), false);
                    }
                else
                    {
                    shape =
                        m_editor.m_coordHolder.getPlaceLocShape(
                            loc,
                            false,
                            true);
                    }

                if (shape == null)
                    continue;

                shapesA.add(shape);
                }

            // The final flag, m_canDrawSites, is passed through as the editor's drawing option for
            // this zoom.
            if (!shapesA.isEmpty())
                {
                m_editor.drawSelectableShapes(
                    g2D,
                    shapesA,
                    comp,
                    prevComp,
                    m_editor.m_coordHolder.m_canDrawSites);
                }
            }
        else
            {
            // The place-location shape comes from the FedCoordHolder cast with the same flags,
            // false and true, used in the coarse branch. The fill shape is fetched only when an
            // outline exists.
            for (PlaceLoc loc : locs)
                {
                Shape shape =
                    ((FedCoordHolder) m_editor.m_coordHolder)
                        .getPlaceLocShape(
                            loc,
                            false,
                            true);

                if (shape == null)
                    continue;

                Shape fillShape =
                    ((FedCoordHolder) m_editor.m_coordHolder)
                        .getPlaceLocFillShape(
                            loc,
                            false,
                            true);

                m_editor.drawSelectableShape(
                    g2D,
                    shape,
                    fillShape,
                    comp,
                    prevComp,
                    thickStroke,
                    prevStroke,
                    m_editor.m_coordHolder.m_canDrawSites,
                    m_editor.m_coordHolder.m_canDrawSites,
                    false);
                }

            // In this branch the math-engine rectangles are drawn after the BEL shapes, so they
            // paint on top. The rectangle serves as both outline and fill.
            if (meSolution != null)
                {
                for (Instance inst : instancesA)
                    {
                    Rectangle rect = m_editor.m_coordHolder
                                         .getMathEngineInstanceRect(inst);

                    if (rect != null)
                        {
                        m_editor.drawSelectableShape(
                            g2D,
                            rect,
                            rect,
                            comp,
                            prevComp,
                            thickStroke,
                            prevStroke,
                            m_editor.m_coordHolder.m_canDrawSites,
                            m_editor.m_coordHolder.m_canDrawSites,
                            false);
                        }
                    }
                }
            }
        }

    /**
     * Highlight-only variant of drawAllInstances. Each instance goes through the editor's generic
     * selectable drawing in HIGHLIGHT context with the triple-wide stroke, whatever thickStroke
     * holds. Only the math-engine rectangles use thickStroke. Nothing is drawn when the list fails
     * the isValid check.
     */
    private void _drawAllLeafInstances(
        Graphics2D g2D,
        ArrayList<Instance> instancesA,
        Color color,
        Composite comp,
        Composite prevComp,
        Stroke thickStroke,
        Stroke prevStroke)
        {
        if (!HCollectionUtils.isValid(instancesA))
            return;

        g2D.setColor(color);

        for (Instance instance : instancesA)
            {
            m_editor.drawSelectable(
                g2D,
                instance,
                comp,
                prevComp,
                m_editor.m_tripleWideStroke,
                prevStroke,
                Floorplan.SelectableContext.HIGHLIGHT);
            }

        // The math-engine overlay is optional. Without a solution, only the per-instance drawing
        // above happens.
        MathEngineSolution meSolution = m_editor.getFloorplan().getMESolution();

        if (meSolution == null)
            return;

        for (Instance inst : instancesA)
            {
            Rectangle rect = m_editor.m_coordHolder
                                 .getMathEngineInstanceRect(inst);

            if (rect != null)
                {
                m_editor.drawSelectableShape(
                    g2D,
                    rect,
                    rect,
                    comp,
                    prevComp,
                    thickStroke,
                    prevStroke,
                    m_editor.m_coordHolder.m_canDrawSites,
                    m_editor.m_coordHolder.m_canDrawSites,
                    false);
                }
            }
        }

    public final void drawAllRouteData(
        Graphics2D g2D)
        { m_detailedViewPainter.drawAllRouteData(g2D); }

    public final void drawArcsOfPipJunction(
        Graphics2D g2D,
        PipJunction pj)
        { m_detailedViewPainter.drawArcsOfPipJunction(g2D, pj); }

    /**
     * Does nothing unless the blocked layer is shown. Each blocked location is painted as a site
     * box when it has no BEL element, or as a BEL box otherwise. Both are culled against the
     * editor's viewable and damaged region.
     */
    public final void drawBlocked(
        Graphics2D g2D)
        {
        if (!FedLayerUtils.isShowBlocked())
            return;

        List<PlaceLoc> blockedLocs = m_editor.m_placeApi.getBlockedLocs();

        for (PlaceLoc loc : blockedLocs)
            {
            // A location with a null BEL element stands for a whole site. If its site is also
            // null, the location is skipped quietly.
            if (loc.getBelElement() == null)
                {
                Site site = loc.getSite();

                if (site != null)
                    {
                    Rectangle siteRect = m_editor.m_coordHolder
                                             .getSiteRectangle(site);

                    if (!HGeometryUtils.intersects(siteRect,
                                                   m_editor.m_viewableAndDamaged))
                        {
                        continue;
                        }

                    m_editor.drawBlockedSite(g2D,
                                             siteRect);
                    }
                }
            else
                {
                Rectangle placeLocRect = m_editor.m_coordHolder
                                             .getPlaceLocRectangle(loc);

                if (!HGeometryUtils.intersects(placeLocRect,
                                               m_editor.m_viewableAndDamaged))
                    {
                    continue;
                    }

                m_editor.drawBlockedBel(g2D, placeLocRect);
                }
            }
        }

    /**
     * Top-level paint. It does nothing until the editor exists, is initialized and is not dead.
     * The graphics context is saved first and restored on both return paths, and so are the
     * temporarily hidden layers. In this way layer visibility and g2D state left over from one
     * pass do not leak into later drawing.
     */
    public final void drawDevice(Graphics2D g2D)
        {
        if (m_editor == null ||
            !m_editor.m_isInitialized ||
            m_editor.isDead())
            {
            return;
            }

        m_editor.saveGraphicsContext(g2D);

        // Must run before any xgd drawing, and it is matched by _restoreHiddenTemporaryLayers with
        // the same argument. If the restore were skipped, the layers would stay hidden and their
        // saved flags would be lost on the next set.
        _setHiddenTemporaryLayers(m_editor.m_coordHolder.m_isAbstractViewRouteData);

        // Outside device view mode, only the xgd objects are drawn, then the hidden layers and the
        // saved context are restored before returning early.
        if (!m_editor.m_executive.isDeviceViewMode())
            {
            m_editor.m_executive.m_xgd.m_painter.drawAllObjects(false);

            _restoreHiddenTemporaryLayers(m_editor.m_coordHolder.m_isAbstractViewRouteData);

            m_editor.restoreGraphicsContext(g2D);

            return;
            }

        // Device view mode only. When tiles are too small to draw, the abstract painter first
        // paints its own tile view, and the xgd pass is then told so through the boolean argument.
        m_abstractViewPainter.prepareDraw();

        if (!m_editor.m_coordHolder.m_canDrawTiles)
            m_abstractViewPainter.drawAbstractViewTiles(g2D);

        // draw xgd
        long ms = XgdUtils.now();

        m_editor.m_executive.m_xgd.m_painter.drawAllObjects(!m_editor.m_coordHolder.m_canDrawTiles);

        // Logs the time taken since ms was captured, using the 0.2f value given as the limit
        // argument.
        XgdUtils.debug("FedPainter.drawDevice (xgd only):",
                       ms,
                       0.2f);

        _restoreHiddenTemporaryLayers(m_editor.m_coordHolder.m_isAbstractViewRouteData);

        m_editor.restoreGraphicsContext(g2D);

        // Feedthru wires and the post-xgd layer are added only at zooms where tiles are drawn.
        // They come after the context restore, so they start from the saved graphics state.
        if (m_editor.m_coordHolder.m_canDrawTiles)
            drawExtraInfoPreDesign(g2D);
        }

    /**
     * Order matters: feedthru wires are drawn first, and the post-xgd, pre-design layer is drawn
     * over them.
     */
    public void drawExtraInfoPreDesign(
        Graphics2D g2D)
        {
        m_extraInfoPainter.drawFeedthruWires(g2D);

        m_extraInfoPainter.drawPostXgdPreDesign(g2D);
        }

    /**
     * Draws the route data of one highlight colour group: its nets together with their net
     * proxies, then its timing paths, then its net segments. Stroke and colour are whatever the
     * caller set; drawHighlight sets the triple-wide stroke and the group colour.
     */
    public void drawFedHighlight(
        Graphics2D g2D,
        Highlight.ColorGroup cg)
        {
        ArrayList<AHNet> netsA = FedUtils.getHighlightedNets(cg,
                                                             m_editor.getNetlist());

        ArrayList<NetProxy> netProxiesA = FedUtils.getHighlightedNetProxies(cg);
        ArrayList<Path> pathsA = FedUtils.getHighlightedPaths(cg);

        ArrayList<NetSegment> netSegmentsA = FedUtils.getHighlightedNetSegments(cg);

        drawRouteDataForNets(g2D, netsA,
                             netProxiesA);

        drawRouteDataForPaths(g2D, pathsA);

        drawRouteDataForNetSegments(g2D, netSegmentsA);
        }

    /**
     * Collects the selected nets, net proxies, paths and net segments. If any of them exist, it
     * draws their route data with the line-selection stroke and then puts back the previous
     * stroke. When all four lists are empty, the stroke is never touched.
     */
    public void drawFedSelectables(
        Graphics2D g2D)
        {
        SelectionMgr selection = m_editor.m_floorplan.getSelection();

        ArrayList<AHNet> netsA =
            FedUtils.getSelectedNets(
                selection,
                m_editor.getNetlist());

        ArrayList<NetProxy> netProxiesA =
            FedUtils.getSelectedNetProxies(
                selection);

        ArrayList<Path> pathsA =
            FedUtils.getSelectedPaths(
                selection);

        ArrayList<NetSegment> netSegmentsA =
            FedUtils.getSelectedNetSegments(
                selection);

        if (netsA.isEmpty() && netProxiesA.isEmpty() && pathsA.isEmpty() && netSegmentsA.isEmpty())
            return;

        Stroke prev = g2D.getStroke();

        g2D.setStroke(m_editor.getLineSelectionStroke());

        drawRouteDataForNets(g2D, netsA, netProxiesA);

        drawRouteDataForPaths(g2D, pathsA);

        drawRouteDataForNetSegments(g2D, netSegmentsA);

        g2D.setStroke(prev);
        }

    /**
     * Used in place of drawFedHighlight when the coordinate holder has no routing resources. Nets
     * are then drawn as floorplan nets rather than as routed data.
     */
    public void drawFloorplanNetsHighlight(
        Graphics2D g2D,
        Highlight.ColorGroup cg)
        {
        ArrayList<AHNet> netsA =
            FedUtils.getHighlightedNets(
                cg,
                m_editor.getNetlist());

        if (netsA.isEmpty())
            return;

        m_editor.drawFloorplanNets(
            g2D,
            netsA,
            true);
        }

    /**
     * Floorplan-mode counterpart of drawFedSelectables. It covers only nets, since paths and
     * segments have no floorplan drawing here. The stroke is swapped only when at least one net is
     * selected.
     */
    public void drawFloorplanSelectables(
        Graphics2D g2D)
        {
        SelectionMgr selection = m_editor.m_floorplan.getSelection();

        ArrayList<AHNet> netsA =
            FedUtils.getSelectedNets(
                selection,
                m_editor.getNetlist());

        if (netsA.isEmpty())
            return;

        Stroke prev = g2D.getStroke();

        g2D.setStroke(m_editor.getLineSelectionStroke());

        m_editor.drawFloorplanNets(
            g2D,
            netsA,
            true);

        g2D.setStroke(prev);
        }

    /**
     * Paints every highlight colour group. Non-instance selectables are drawn as they come.
     * Instances that need leaf drawing are grouped by colour and painted after all groups, so they
     * end up on top of the group overlays. When there is no colour group, it returns before saving
     * the graphics context.
     */
    public void drawHighlight(
        Graphics2D g2D)
        {
        PAHighlight highlight = m_editor.m_fpTab.getHighlight();

        if (!highlight.hasColorGroup())
            return;

        m_editor.saveGraphicsContext(g2D);

        g2D.setStroke(m_editor.m_tripleWideStroke);

        Composite comp = FedUtils.getSelectionComposite(m_editor.m_coordHolder);
        Composite prevComp = m_editor.getPrevComposite();
        Stroke prevStroke = m_editor.getPrevStroke();

        // Maps each highlight colour to the instances to be drawn in it. Because HashMap order is
        // not fixed, instances highlighted in two colours may overlap in either order.
        HashMap<Color, ArrayList<Instance>> instancesHM = new HashMap<>();

        int pblockCount = m_editor.getFloorplan().getPblockCount();

        for (Iterator cgIt = highlight.createColorGroupIter(); cgIt.hasNext();)
            {
            Highlight.ColorGroup cg = (Highlight.ColorGroup) cgIt.next();

            Color color = cg.getColor();

            g2D.setColor(color);

            for (Selectable sel : cg)
                {
                SelectableType type = sel.getObjectType();

                if (type == RDISelectableType.INSTANCE)
                    {
                    Instance i = (Instance) sel;

                    // An instance that is not placed but is assigned to a pblock is shown as its
                    // rectangle inside that pblock. This needs a pblock to exist, the
                    // assigned-instance preference to be on, and the pblock to have a rectangle.
                    // Either way, such an instance never reaches the leaf drawing.
                    if (pblockCount > 0 &&
                        !m_editor.m_ch.isPlaced(i) &&
                        FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE))
                        {
                        Pblock pblock =
                            m_editor.m_floorplan.findPblockWithInstance(i, false);

                        if (pblock != null &&
                            pblock.hasRectangle())
                            {
                            Rectangle rect =
                                pblock.getInstanceRectangle(
                                    m_editor.m_coordHolder,
                                    i);

                            if (rect != null)
                                {
                                m_editor.drawSelectableShape(
                                    g2D,
                                    rect,
                                    null,
                                    comp,
                                    prevComp,
                                    m_editor.m_tripleWideStroke,
                                    prevStroke,
                                    true,
                                    true,
                                    false);
                                }
                            }

                        continue;
                        }

                    // In abstract view, placed instances are left to
                    // drawAllAbstractViewHighlightConstraints, which runs after the loop.
                    if (m_editor.m_coordHolder.m_isAbstractView)
                        continue;

                    // When the editor has computed the native pointers of viewable or damaged
                    // instances, any instance outside that set is culled. A null set means no
                    // culling.
                    if (m_editor.m_viewableAndDamagedInstanceCPtrs != null)
                        {
                        long cPtr = i.getCPtr();

                        if (!m_editor.m_viewableAndDamagedInstanceCPtrs.contains(cPtr))
                            continue;
                        }

                    ArrayList<Instance> instancesA = instancesHM.get(color);

                    if (instancesA == null)
                        {
                        instancesA = new ArrayList<>();

                        instancesHM.put(color, instancesA);
                        }

                    instancesA.add((Instance) sel);

                    continue;
                    }

                // Skips selectables that the group's route-data pass draws later. With routing
                // resources these are nets, paths, net segments, and, in assigned-routing mode,
                // nodes held by the manual assign-routing editor. Without routing resources only
                // nets are skipped, since drawFloorplanNetsHighlight handles them.
                if (m_editor.m_coordHolder.m_hasRoutingResources
                    ? (m_editor.m_coordHolder.m_isAssignedRoutingMode &&
                       type == RDISelectableType.NODE &&
                       m_editor.m_manualEditing.m_assignRouting
                           .containsNode((Node) sel)) ||
                      type == RDISelectableType.NET ||
                      type == RDISelectableType.PATH ||
                      type == RDISelectableType.NET_SEGMENT
                    : type == RDISelectableType.NET)
                    {
                    continue;
                    }

                m_editor.drawSelectable(
                    g2D,
                    sel,
                    comp,
                    prevComp,
                    m_editor.m_tripleWideStroke,
                    prevStroke,
                    Floorplan.SelectableContext.HIGHLIGHT);
                }

            // Route data for the group is drawn right after its other selectables, while g2D still
            // holds this group's colour.
            if (m_editor.m_coordHolder.m_hasRoutingResources)
                drawFedHighlight(g2D, cg);
            else
                drawFloorplanNetsHighlight(g2D, cg);
            }

        if (m_editor.m_coordHolder.m_isAbstractView)
            drawAllAbstractViewHighlightConstraints(g2D);

        if (!instancesHM.isEmpty())
            {
            for (Color color : instancesHM.keySet())
                {
                ArrayList<Instance> instancesA = instancesHM.get(color);

                _drawAllLeafInstances(
                    g2D,
                    instancesA,
                    color,
                    comp,
                    prevComp,
                    m_editor.m_tripleWideStroke,
                    prevStroke);
                }
            }

        m_editor.restoreGraphicsContext(g2D);
        }

    /**
     * Writes the instance's hierarchical name just above its bounding box. Small boxes get a text
     * band as tall as their longer side. Larger ones use half of the smaller side. For example, a
     * 200 by 50 box gives height 200. A 4000 by 600 box gives min(300, 2000), so 300.
     */
    public final void drawInstanceName(
        Graphics2D g2D,
        Color color,
        Instance instance,
        Rectangle boundingBox)
        {
        int height;

        // Both sides must be under 1000 for the small-box rule; a 999 by 5000 box uses the halving
        // rule.
        if ((boundingBox.width < 1000) && (boundingBox.height < 1000))
            height = Math.max(boundingBox.height, boundingBox.width);
        else
            height = Math.min(boundingBox.height / 2, boundingBox.width / 2);

        Rectangle tr = new Rectangle(boundingBox.x,
                                     boundingBox.y - height,
                                     boundingBox.width,
                                     height);

        String instanceName = m_editor.getNetlist().getHierName(instance);

        // Caps the band so that zooming out over a huge box does not produce an oversized font.
        tr.height = Math.min(tr.height, m_editor.getMaxViewableTextSize());

        // The baseline is raised by about five pixels in model units, so the text clears the box
        // edge.
        int nudge = m_editor.getPixels(5);

        HFontInfo info = m_editor.m_autoFontMgr.getFont(
            g2D,
            tr,
            instanceName,
            HFontInfo.Direction.HORIZONTAL,
            HFontMgr.Position.TRAILING,
            HFontMgr.Alignment.CENTER);

        g2D.setFont(info.m_font);

        // A selected instance's label uses the selection colour, whatever colour the caller
        // passed.
        if (m_editor.m_floorplan.getSelection().isSelected(instance))
            g2D.setColor(m_editor.getSelectionColor());
        else
            g2D.setColor(color);

        m_editor.drawString(
            g2D,
            instanceName,
            info.m_x,
            boundingBox.y - nudge);
        }

    /**
     * Draws an inversion bubble on each pin of the terminal. Only pins whose shape is a Line2D get
     * a circle, and the terminal's output flag is passed along.
     */
    public void drawInvertedInstTerm(
        Graphics2D g2D,
        InstTerm instTerm)
        {
        ArrayList<PlaceLocPin> pins = instTerm.getAllPlaceLocPins(m_editor.m_placeApi);

        if (pins.isEmpty())
            return;

        for (PlaceLocPin pin : pins)
            {
            Shape pinShape = m_editor.m_coordHolder.getShape(pin);

            if (pinShape instanceof Line2D)
                {
                _getXgdGraphicsMgr().drawCircleOntoLine(
                    g2D,
                    (Line2D) pinShape,
                    true,
                    instTerm.isOutput());
                }
            }
        }

    /**
     * Paints each displayed metric's data in the colour of the bin it falls into. Instances are
     * grouped by colour and drawn at the end through drawAllInstances. Other selectables are drawn
     * at once in METRIC context. Nothing is saved or drawn when no metric is displayed.
     */
    public void drawMetrics(
        Graphics2D g2D)
        {
        if (m_editor.m_deviceView.getDisplayedMetrics().isEmpty())
            return;

        m_editor.saveGraphicsContext(g2D);

        g2D.setStroke(m_editor.m_tripleWideStroke);

        Composite comp = FedUtils.getSelectionComposite(m_editor.m_coordHolder);

        Composite prevComp = m_editor.getPrevComposite();
        Stroke prevStroke = m_editor.getPrevStroke();

        HashMap<Color, ArrayList<Instance>> instancesHM = new HashMap<>();

        // The tile filter works as in drawAllInstances: empty in quasi-full view, and otherwise
        // limited to the viewable and damaged tiles handed to the data iterator.
        Collection<Tile> tiles = m_editor.m_coordHolder.m_isQuasiFullView
                                 ? new ArrayList<>()
                                 : m_editor.findViewableAndDamagedTiles();

        for (MetricResults results : m_editor.m_deviceView.getDisplayedMetrics())
            {
            // The stale check and the iteration run under the results' lock.
            synchronized (results)
                {
                if (results.isStale())
                    continue;

                MetricSpec spec = results.getSpec();
                Iterator<MetricData> dataItr = results.createDPIter(m_editor.m_placeApi, tiles);

                while (dataItr.hasNext())
                    {
                    MetricData data = dataItr.next();

                    MetricBin bin = spec.getBin(data);

                    // Data with no bin, or whose bin is hidden, is not drawn.
                    if (bin == null ||
                        (!bin.getShow()))
                        {
                        continue;
                        }

                    Color color = bin.getColor();

                    Selectable sel = data.getSelectable();

                    if (sel == null)
                        continue;

                    // The metric's selectable is mapped through getOneTrueSelectable to the
                    // floorplan's own object. Data whose mapping gives null is skipped.
                    sel = m_editor.m_floorplan.getOneTrueSelectable(sel);

                    if (sel == null)
                        continue;

                    if (sel.getObjectType() == RDISelectableType.INSTANCE)
                        {
                        ArrayList<Instance> instancesA = instancesHM.get(color);

                        if (instancesA == null)
                            {
                            instancesA = new ArrayList<>();

                            instancesHM.put(color, instancesA);
                            }

                        instancesA.add((Instance) sel);

                        continue;
                        }

                    // The colour is set per item because bins differ, so the next item must not
                    // inherit this colour.
                    g2D.setColor(color);

                    m_editor.drawSelectable(
                        g2D,
                        sel,
                        comp,
                        prevComp,
                        m_editor.m_tripleWideStroke,
                        prevStroke,
                        Floorplan.SelectableContext.METRIC);
                    }
                }
            }

        // Unlike drawHighlight, metric instances go through drawAllInstances, which draws
        // placement-location shapes and not leaf selectables.
        if (!instancesHM.isEmpty())
            {
            for (Color color : instancesHM.keySet())
                {
                ArrayList<Instance> instancesA = instancesHM.get(color);

                drawAllInstances(
                    g2D,
                    instancesA,
                    color,
                    comp,
                    prevComp,
                    m_editor.m_tripleWideStroke,
                    prevStroke);
                }
            }

        m_editor.restoreGraphicsContext(g2D);
        }

    /**
     * Draws a port box for a signal that is visible either by its own rectangle or by its site's
     * rectangle. The preference type is chosen as partition pin, fixed port or placed port. Each
     * type has its own show preference, and a hidden type stops the drawing.
     */
    public void drawPort(
        Graphics2D g2D,
        Signal signal)
        {
        Rectangle rect = m_editor.m_coordHolder
                             .getSignalRectangle(signal, false);

        if (rect == null)
            return;

        // A port rectangle outside the repaint area can still be drawn when its site's rectangle
        // intersects it.
        if (!HGeometryUtils.intersects(rect, m_editor.m_viewableAndDamaged))
            {
            Site site = signal.getSite(m_editor.m_ch);

            if (site == null)
                return;

            Rectangle siteRect = m_editor.m_coordHolder.getSiteRectangle(site);

            if (!HGeometryUtils.intersects(siteRect, m_editor.m_viewableAndDamaged))
                return;
            }

        UserPreferences.Type objType;

        if (m_editor.m_ch.isFixed(signal.getTerminal()))
            objType = UserPreferences.Type.FIXED_PORT;
        else
            objType = UserPreferences.Type.PLACED_PORT;

        PartitionPinMgr pm = m_editor.m_floorplan.getPartitionPinMgr();

        // Partition pins are tested first and follow only the partition-pin show setting, not the
        // fixed or placed preference.
        if ((pm != null) &&
            pm.hasPartitionPins() &&
            signal.isPartitionPin(pm))
            {
            if (!FedUtils.isShowPartitionPins())
                return;

            objType = UserPreferences.Type.PARTITION_PIN;
            }
        else if (!FedUtils.isShow(objType))
            {
            return;
            }

        // At coarse zoom the box is grown so that it stays visible: by one pixel in full view and
        // by two pixels in abstract view. Otherwise it grows by three pixels with the last flag
        // set to true.
        if (!m_editor.m_coordHolder.m_canDrawBELDetails)
            {
            if (m_editor.m_coordHolder.m_isFullView)
                {
                HGeometryUtils.addSlop(
                    rect,
                    m_editor.m_coordHolder.m_onePixelDouble,
                    false);
                }
            else if (m_editor.m_coordHolder.m_isAbstractView)
                {
                HGeometryUtils.addSlop(
                    rect,
                    2.0D * m_editor.m_coordHolder.m_onePixelDouble,
                    false);
                }
            else
                {
                HGeometryUtils.addSlop(
                    rect,
                    3.0D * m_editor.m_coordHolder.m_onePixelDouble,
                    true);
                }
            }


        // The pull-type overlay is drawn before the port box, so the box paints over it.
        _processPullType(g2D, signal.getTerminal());

        m_editor.drawRectObject(g2D, objType, rect);

        // The name uses the colour left in g2D after drawRectObject.
        if (m_editor.m_coordHolder.m_canDrawInstanceNames)
            drawPortName(g2D, g2D.getColor(), signal, rect);
        }

    /**
     * Same sizing, clamping and placement rules as drawInstanceName, applied to the signal name.
     * The selection colour is used when the signal is selected.
     */
    public final void drawPortName(
        Graphics2D g2D,
        Color color,
        Signal signal,
        Rectangle boundingBox)
        {
        int height;

        if ((boundingBox.width < 1000) && (boundingBox.height < 1000))
            height = Math.max(boundingBox.height, boundingBox.width);
        else
            height = Math.min(boundingBox.height / 2, boundingBox.width / 2);

        Rectangle tr = new Rectangle(boundingBox.x,
                                     boundingBox.y - height,
                                     boundingBox.width,
                                     height);

        String signalName = signal.getName();

        tr.height = Math.min(tr.height, m_editor.getMaxViewableTextSize());

        int nudge = m_editor.getPixels(5);

        HFontInfo info = m_editor.m_autoFontMgr.getFont(
            g2D,
            tr,
            signalName,
            HFontInfo.Direction.HORIZONTAL,
            HFontMgr.Position.TRAILING,
            HFontMgr.Alignment.CENTER);

        g2D.setFont(info.m_font);

        if (m_editor.m_floorplan.getSelection().isSelected(signal))
            g2D.setColor(m_editor.getSelectionColor());
        else
            g2D.setColor(color);

        m_editor.drawString(
            g2D,
            signalName,
            info.m_x,
            boundingBox.y - nudge);
        }

    /**
     * Paints footprint tiles with the object type's rectangle style. Fill is used only when the
     * type's preference asks for it and the view is not abstract.
     */
    public void drawFootprintTiles(
        Graphics2D g2D,
        List<Tile> footprintTilesA,
        UserPreferences.Type objType)
        {
        Composite comp = HColorUtils.createComposite(2);
        Composite prevComp = m_editor.getPrevComposite();

        List<Rectangle> rectsList =
            m_editor.m_executive.getTilesRectangles(footprintTilesA);

        m_editor.drawObjectRects(
            g2D,
            objType,
            rectsList,
            comp,
            prevComp,
            FedUtils.isDrawFill(objType) && (!m_editor.isAbstractView()));
        }

    /**
     * Paints prohibited sites, and then prohibited BELs when BELs are shown. Each box is culled
     * against the repaint area, and sites on hidden layers are skipped. It returns at once when
     * nothing is prohibited.
     */
    public final void drawProhibits(Graphics2D g2D)
        {
        if (!m_editor.m_ch.hasProhibited())
            return;

        Collection<Site> sitesList = m_editor.m_ch.findProhibitedSites();

        // Quasi-full view thins sites out by grid cell: full view uses 8 by 8 tile cells,
        // otherwise 4 by 4. Only the first site found in a cell is considered. For example, with
        // snap 8 a tile at row 17, column 5 falls in cell (2, 0).
        if (m_editor.m_coordHolder.m_isQuasiFullView)
            {
            int snap = m_editor.m_coordHolder.m_isFullView
                       ? 8
                       : 4;

            List<List<Boolean>> tilesList = new ArrayList<>();

            for (Site site : sitesList)
                {
                // The occupancy grid is built only when the first site arrives, with
                // numRows/snap+1 rows and numCols/snap+1 columns, so indexes up to the last tile
                // stay in range.
                if (tilesList.isEmpty())
                    {
                    int numRows = m_editor.m_deviceModel.getNumRows();
                    int numCols = m_editor.m_deviceModel.getNumColumns();

                    for (int row = 0; row < (numRows / snap) + 1; row++)
                        {
                        tilesList.add(new ArrayList<Boolean>());

                        for (int col = 0; col < (numCols / snap) + 1; col++)
                            tilesList.get(row).add(Boolean.FALSE);
                        }
                    }

                Tile tile = site.getTile();
                int row = tile.getRowIndex() / snap;
                int col = tile.getColumnIndex() / snap;

                if (tilesList.get(row).get(col))
                    continue;

                // The cell is marked before the visibility and hidden-layer checks. If the first
                // site in a cell is off-screen or hidden, the rest of that cell is also skipped.
                tilesList.get(row).set(col, Boolean.TRUE);

                Rectangle siteRect =
                    m_editor.m_executive.getSiteRectangle(site);

                if (!HGeometryUtils.intersects(siteRect, m_editor.m_viewableAndDamaged))
                    continue;

                XgdLayerDef layerDef = m_editor.m_executive.getLayerDef(site);

                if (layerDef != null && layerDef.isHidden())
                    continue;

                m_editor.drawProhibit(g2D, siteRect);
                }
            }
        else
            {
            // Outside quasi-full view, every prohibited site is tested on its own.
            for (Site site : sitesList)
                {
                Rectangle siteRect =
                    m_editor.m_executive.getSiteRectangle(site);

                if (!HGeometryUtils.intersects(siteRect, m_editor.m_viewableAndDamaged))
                    continue;

                XgdLayerDef layerDef = m_editor.m_executive.getLayerDef(site);

                if (layerDef != null && layerDef.isHidden())
                    continue;

                m_editor.drawProhibit(g2D, siteRect);
                }
            }

        // BEL-level prohibits do not depend on the view mode, only on the BEL layer being shown.
        if (FedLayerUtils.isShowBELs())
            {
            Collection<PlaceLoc> locsList = m_editor.m_ch.findProhibitedPlaceLocs();

            for (PlaceLoc loc : locsList)
                {
                Rectangle locRect = m_editor.m_coordHolder
                                        .getPlaceLocRectangle(loc);

                if (!HGeometryUtils.intersects(locRect, m_editor.m_viewableAndDamaged))
                    continue;

                m_editor.drawProhibit(g2D, locRect);
                }
            }
        }

    /**
     * Route drawing for nets, net segments and paths is delegated entirely to the detailed-view
     * painter.
     */
    public void drawRouteDataForNets(
        Graphics2D g2D,
        ArrayList<AHNet> netsA,
        ArrayList<NetProxy> netProxiesA)
        { m_detailedViewPainter.drawRouteDataForNets(g2D, netsA, netProxiesA); }

    public void drawRouteDataForNetSegments(
        Graphics2D g2D,
        Collection<NetSegment> netSegments)
        { m_detailedViewPainter.drawRouteDataForNetSegments(g2D, netSegments); }

    public void drawRouteDataForPaths(
        Graphics2D g2D,
        Collection<Path> paths)
        { m_detailedViewPainter.drawRouteDataForPaths(g2D, paths); }

    public final void drawSelectedArc(
        Graphics2D g2D,
        ArcInstance arc,
        Composite comp,
        Composite prevComp)
        { m_detailedViewPainter.drawSelectedArc(g2D, arc, comp, prevComp); }

    /**
     * Draws a selected terminal's outline. It then adds labels to its placement pins, adds
     * inversion bubbles when there are no routing resources, and draws connection lines when the
     * terminal is a partition pin and input or output connections are shown.
     */
    public void drawSelectedInstTerm(
        Graphics2D g2D,
        InstTerm instTerm,
        Composite comp,
        Composite prevComp,
        Stroke thickStroke,
        Stroke thinStroke)
        {
        Shape shape = m_editor.m_coordHolder.getInstTermShape(instTerm);

        if (shape == null)
            return;

        m_editor.drawSelectableShape(
            g2D,
            shape,
            null,
            comp,
            prevComp,
            thickStroke,
            thinStroke,
            true,   // draw outline
            true,   // hasFill
            false); // drawFilled


        // A label for each placement pin. drawSelectedPlaceLocPinLabel applies its own zoom and
        // preference checks.
        ArrayList<PlaceLocPin> locPinsA = m_editor.m_placeApi.getAllPlaceLocPinsForInstTerm(instTerm);

        if (!locPinsA.isEmpty())
            {
            for (PlaceLocPin pin : locPinsA)
                drawSelectedPlaceLocPinLabel(pin);
            }

        if (!m_editor.m_coordHolder.m_hasRoutingResources &&
            instTerm.isInverted(m_editor.m_placeApi))
            {
            drawInvertedInstTerm(g2D, instTerm);
            }

        // Show physical connectivity between PartitionPin InstTerms.
        if (m_editor.m_coordHolder.m_hasPartitionPins &&
            (FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections()) &&
            instTerm.isPartitionPinForGUI(m_editor.m_floorplan.getPartitionPinMgr()))
            {
            _drawSelectedPartitionPinInstTerm(g2D,
                                              instTerm,
                                              thinStroke);
            }
        }

    /**
     * Skipped when the view factor is above 2, which is too far out to read labels, or when BEL
     * pin labels are turned off.
     */
    public final void drawSelectedPlaceLocPinLabel(
        PlaceLocPin locPin)
        {
        if (m_editor.m_coordHolder.m_viewFactor > 2)
            return;

        if (!FedLayerUtils.isShowBelPinLabels())
            return;

        m_editor.m_executive.drawPlaceLocPinLabel(locPin);
        }

    /**
     * Draws a selected port, or its site when IO pads cannot be drawn. When it is a partition pin
     * and connections are shown, it also draws its net with the thin stroke and then puts back the
     * earlier stroke.
     */
    public void drawSelectedPort(
        Graphics2D g2D,
        Signal signal,
        Composite comp,
        Composite prevComp,
        Stroke thickStroke,
        Stroke thinStroke)
        {
        if (signal == null)
            return;

        Rectangle rect = m_editor.m_coordHolder
                             .getSignalRectangle(signal, false);

        if (rect == null)
            return;

        // When IO pads are too small to draw, the selection covers the whole site instead. If the
        // signal has no site, the signal rectangle is kept.
        if (!m_editor.m_coordHolder.m_canDrawIOPads)
            {
            Site s = m_editor.m_placeApi.getSiteForSignal(signal);

            if (s != null)
                rect = m_editor.m_coordHolder.getSiteRectangle(s);
            }

        if (rect != null)
            {
            // Only one pixel of slop is used here, at any coarse zoom, unlike drawPort's rules
            // that depend on the view.
            if (!m_editor.m_coordHolder.m_canDrawBELDetails)
                {
                HGeometryUtils.addSlop(rect,
                                       m_editor.m_coordHolder.m_onePixelDouble,
                                       false);
                }

            m_editor.drawSelectableShape(
                g2D,
                rect,
                null,
                comp,
                prevComp,
                thickStroke,
                thinStroke,
                true,   // draw outline
                true,   // hasFill
                false); // drawFilled
            }

        // Show physical connectivity between PartitionPins.
        if (m_editor.m_coordHolder.m_hasPartitionPins &&
            (FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections()) &&
            signal.isPartitionPin(m_editor.m_floorplan.getPartitionPinMgr()))
            {
            AHNet net = signal.getNet();

            if (net != null)
                {
                Stroke prev = g2D.getStroke();

                g2D.setStroke(thinStroke);

                m_editor.drawNet(g2D, net, true);

                g2D.setStroke(prev);
                }
            }
        }

    /**
     * Same zoom and preference rules as drawSelectedPlaceLocPinLabel, using the site-pin label
     * setting.
     */
    public final void drawSelectedSitePinLabel(
        SitePin sitePin)
        {
        if (m_editor.m_coordHolder.m_viewFactor > 2)
            return;

        if (!FedLayerUtils.isShowSitePinLabels())
            return;

        m_editor.m_executive.drawSitePinLabel(sitePin);
        }

    public CoordHolder getCoordHolder()
        { return(m_editor.getCoordHolder()); }

    public FedDetailedViewPainter getDetailedViewPainter()
        { return(m_detailedViewPainter); }

    public FedExtraInfoPainter getExtraInfoPainter()
        { return(m_extraInfoPainter); }

    /**
     * Links a partition-pin terminal to the other terminals on its net. It draws a line and an
     * arrow from every point of the previous terminal to every point of the next one, forming a
     * chain in the order the HD manager returns them. For example, pin 1 point, A 2 points, B 1
     * point gives two lines pin to A and two lines A to B.
     */
    private void _drawSelectedPartitionPinInstTerm(
        Graphics2D g2D,
        InstTerm ppInstTerm,
        Stroke thinStroke)
        {
        AHNet net = ppInstTerm.getNet();

        if (net == null)
            return;

        AbstractList<Point> pointListA =
            m_editor.getCoordHolder()
                .getInstTermPointList(ppInstTerm, true);

        if (HCollectionUtils.isEmpty(pointListA))
            return;

        Stroke prev = g2D.getStroke();

        g2D.setStroke(thinStroke);

        Collection<InstTerm> instTermsA =
            m_editor.m_floorplan.getHDManager().getAllInstTerms(net, null, false);

        // The chain starts at the partition pin. A terminal with no points is skipped and leaves
        // the chain's previous end in place.
        AbstractList<Point> lastPointList = pointListA;

        for (InstTerm it : instTermsA)
            {
            if (it.equals(ppInstTerm))
                continue;

            pointListA = m_editor.getCoordHolder().getInstTermPointList(it, true);

            if (pointListA == null ||
                pointListA.isEmpty())
                {
                continue;
                }

            // The number of lines between two terminals is the product of their point counts.
            for (Point pt : lastPointList)
                {
                for (Point p : pointListA)
                    {
                    _getXgdGraphicsMgr().drawLine(g2D, pt, p);
                    _getXgdGraphicsMgr().drawArrow(g2D, new Line2D.Double(pt, p), m_editor.getScaleFactor());
                    }
                }

            lastPointList = pointListA;
            }

        g2D.setStroke(prev);
        }

    /**
     * Every line, circle and arrow in this class goes through the executive's xgd graphics
     * manager.
     */
    private XgdGraphicsMgr _getXgdGraphicsMgr()
        { return(m_editor.m_executive.m_xgd.m_mgr); }

    /**
     * The sub-painters are built before the hidden-layer list, and each is given this painter to
     * reach the shared editor.
     */
    private void _init()
        {
        m_extraInfoPainter = new FedExtraInfoPainter(this);
        m_abstractViewPainter = new FedAbstractViewPainter(this);
        m_detailedViewPainter = new FedDetailedViewPainter(this);

        _initHiddenTemporaryLayers();
        }

    /**
     * Lists the layer definitions found by key that drawDevice may hide. Each saved flag starts
     * false, and list order only sets the order in which layers are changed and restored.
     */
    private void _initHiddenTemporaryLayers()
        {
        m_hiddenTemporaryLayersA = new ArrayList<>(10);

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_PINWIRES"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_LOCALWIRES"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_LONGWIRES"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_TILE_LABELS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_SITE_LABELS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_SITE_PINS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_SITE_PIN_LABELS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_BEL_OUTLINE"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_BEL_PINS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_BEL_PIN_LABELS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_PIP_JUNCTIONS"), false));

        m_hiddenTemporaryLayersA.add(
            new Pair<>(XgdLayerUtils.findDefByKey("XGD_ARCS"), false));
        }

    /**
     * Chooses the subset hidden in a detailed view above the tile threshold: any layer whose name
     * contains PIN_LABELS, PINS, ARCS or PIP_JUNCTIONS. Plain substring tests are used, so for
     * example a name ending in SITE_PINS matches.
     */
    private boolean _isHiddenTemporaryLayer(
        XgdLayerDef layerDef)
        {
        String name = layerDef.getName();

        return (name.contains("PIN_LABELS") ||
                name.contains("PINS") ||
                name.contains("ARCS") ||
                name.contains("PIP_JUNCTIONS"));
        }

    /**
     * On a port's site, draws the parts of a BEL macro that match the terminal's pull type. Type 1
     * draws the first primitive, type 2 the second, and type 3 both; any other value draws
     * nothing. Every missing link (pull data, site, location, macro, layers, BEL layer) ends the
     * call quietly.
     */
    private void _processPullType(
        Graphics2D g2D,
        Terminal terminal)
        {
        // Only process at levels 3.1 and above.
        if (m_editor.m_coordHolder.m_viewLevel < 3.1)
            return;

        // obj1 of the pair is the pull type and obj2 is the BEL tag used to find the placement
        // location within the site.
        Pair<Integer, Integer> pullTypeAndBelTag = m_editor.m_routeApi.getPullTypeAndBelTag(terminal);

        if (pullTypeAndBelTag == null)
            return;

        int pullType = pullTypeAndBelTag.getObj1();

        int belTag = pullTypeAndBelTag.getObj2();

        Site site = m_editor.m_ch.getSite(terminal);

        if (site == null)
            return;

        PlaceLoc loc = FedUtils.getPlaceLoc(site,
                                            belTag,
                                            m_editor.m_executive);

        if (loc == null)
            return;

        XgdMacro macro = m_editor.m_executive.getMacro(loc);

        if (macro == null ||
            macro.m_layers == null)
            {
            return;
            }

        // The BEL-typed layer of the location's macro supplies the primitives to draw.
        XgdLayer layer = macro.findLayer(HXGD.TYPE.XGD_BEL);

        if (layer == null)
            return;

        Xgd xgd = m_editor.m_executive.m_xgd;

        //-- Only a layer with exactly two primitives is a pull layer.
        if (layer.m_prims.length == 2)
            { // Custom processing for pull type draw...

            // Composite, colour and stroke are saved here and put back at the end, so the caller's
            // port drawing that follows is unaffected.
            Composite prevComp = g2D.getComposite();
            Color prevColor = g2D.getColor();
            Stroke prevStroke = g2D.getStroke();

            g2D.setComposite(HColorUtils.createComposite(10));

            // Selected locations get the selection colour. Otherwise the current colour is
            // darkened by 0.3. Both cases use the line-selection stroke.
            if (m_editor.getSelection().isSelected(loc))
                {
                g2D.setColor(m_editor.getSelectionColor());
                g2D.setStroke(m_editor.m_lineSelectionStroke);
                }
            else
                {
                g2D.setStroke(m_editor.m_lineSelectionStroke);
                g2D.setColor(HColorUtils.darken(g2D.getColor(), 0.3));
                }

            // Each primitive's shape is placed at the xgd object's current macro X and Y, so those
            // values must already hold this macro's origin.
            if (pullType == 1)
                {
                _getXgdGraphicsMgr().draw(
                    g2D,
                    layer.m_prims[0].getShape(
                        xgd,
                        xgd.m_currentMacroX.intValue(),
                        xgd.m_currentMacroY.intValue(),
                        false));
                }
            else
                {
                if (pullType == 2)
                    {
                    _getXgdGraphicsMgr().draw(
                        g2D,
                        layer.m_prims[1].getShape(
                            xgd,
                            xgd.m_currentMacroX.intValue(),
                            xgd.m_currentMacroY.intValue(),
                            false));
                    }
                else
                    {
                    if (pullType == 3)
                        {
                        _getXgdGraphicsMgr().draw(
                            g2D,
                            layer.m_prims[0].getShape(
                                xgd,
                                xgd.m_currentMacroX.intValue(),
                                xgd.m_currentMacroY.intValue(),
                                false));

                        _getXgdGraphicsMgr().draw(
                            g2D,
                            layer.m_prims[1].getShape(
                                xgd,
                                xgd.m_currentMacroX.intValue(),
                                xgd.m_currentMacroY.intValue(),
                                false));
                        }
                    }
                }

            g2D.setComposite(prevComp);
            g2D.setColor(prevColor);
            g2D.setStroke(prevStroke);
            }
        }

    /**
     * Undoes _setHiddenTemporaryLayers. It must be called with the same mode, and with the
     * grid-tile count on the same side of the threshold, so that the same layers are touched. Each
     * layer gets its saved flag back, and the saved flag is then reset to false.
     */
    private void _restoreHiddenTemporaryLayers(
        boolean isAbstractView)
        {
        if (isAbstractView)
            {
            for (Pair<XgdLayerDef, Boolean> layerDef : m_hiddenTemporaryLayersA)
                {
                layerDef.getObj1().setHiddenTemporary(layerDef.getObj2());

                layerDef.setObj2(false);
                }
            }
        else
            {
            // Layers whose name does not match are left alone, as they were in the set step.
            int numGridTiles = m_editor.getNumGridTiles();

            if (numGridTiles > DETAILED_VIEW_HIDDEN_TEMPORARY_THRESHOLD)
                {
                for (Pair<XgdLayerDef, Boolean> layerDef : m_hiddenTemporaryLayersA)
                    {
                    if (_isHiddenTemporaryLayer(layerDef.getObj1()))
                        {
                        layerDef.getObj1().setHiddenTemporary(layerDef.getObj2());

                        layerDef.setObj2(false);
                        }
                    }
                }
            }
        }

    /**
     * Records each chosen layer's current hidden-temporary flag and then forces it to hidden. In
     * abstract route-data view every listed layer is hidden. In a detailed view, only the matching
     * layers are hidden, and only when the grid has more than 128 tiles.
     */
    private void _setHiddenTemporaryLayers(
        boolean isAbstractView)
        {
        if (isAbstractView)
            {
            for (Pair<XgdLayerDef, Boolean> layerDef : m_hiddenTemporaryLayersA)
                {
                layerDef.setObj2(layerDef.getObj1().isHiddenTemporary());

                layerDef.getObj1().setHiddenTemporary(true);
                }
            }
        else
            {
            // With 128 or fewer grid tiles no layer changes, so the matching restore also does
            // nothing.
            int numGridTiles = m_editor.getNumGridTiles();

            if (numGridTiles > DETAILED_VIEW_HIDDEN_TEMPORARY_THRESHOLD)
                {
                for (Pair<XgdLayerDef, Boolean> layerDef : m_hiddenTemporaryLayersA)
                    {
                    if (_isHiddenTemporaryLayer(layerDef.getObj1()))
                        {
                        layerDef.setObj2(layerDef.getObj1().isHiddenTemporary());

                        layerDef.getObj1().setHiddenTemporary(true);
                        }
                    }
                }
            }
        }
    }
