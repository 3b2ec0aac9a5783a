/*
 * Draws routing information for the editor's detailed view: the arcs of one pip junction, a
 * selected arc with direction arrows, and route data fetched from the editor's route API for the
 * visible damaged tiles or for given nets, net proxies, timing paths or net segments. Each fetch
 * entry point first narrows the request to the viewable, damaged tile tags when the view is not
 * quasi-full and the view factor allows it. It then sends the resulting RouteData through
 * drawAllRouteData(g2D, rd, isUpdateGC), which paints routed layers before unrouted ones. Two
 * single-entry caches keep the last tile-based and net-based results so repaints of the same small
 * area skip the fetch. The executive's arc shapes cache is checked after routed drawing and is
 * emptied on every call of _drawArcDirections.
 */
package ui.views.device.view.fed.painter;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.arc.ArcInstance;
import ui.data.device.view.protobuf.HART;
import ui.data.physdb.NetProxy;
import ui.data.timing.Path;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.graphics.FedExecutiveMultiPolylineUtils;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;

/**
 * Besides the two caches, all state is read from the editor taken at construction; every draw
 * method dereferences m_editor, which cleanup() sets to null.
 */
public final class FedDetailedViewPainter {

    // -- MEMBERS -------------------------------------------------------------

    private FedEditor m_editor;                  // ins
    // Small caches of the last route data fetched, keyed by the tile tags (and nets) they were fetched for.
    private Pair<ArrayList<Integer>, HART.RouteData> m_lastRouteDataPair;
    /**
     * The first element is null when the nets were fetched without a tile filter, so such an entry
     * only matches another unfiltered request.
     */
    private Triplet<ArrayList<Integer>, ArrayList<AHNet>, HART.RouteData> m_lastRouteDataForNetsTriplet;

    // -- CONSTRUCTION --------------------------------------------------------

    public FedDetailedViewPainter(FedPainter painter) {
        // Takes the editor from the owning painter, so both painters draw against the same editor
        // state.
        m_editor = painter.m_editor;
    }

    // -- OPERATIONS ----------------------------------------------------------

    public final void drawArcsOfPipJunction(Graphics2D g2D, PipJunction pj) {
        // Paired with the restore at the end, so the frame colour set next does not stay on the
        // caller's context.
        m_editor.saveGraphicsContext(g2D);
        g2D.setColor(ui.views.device.view.fed.utils.FedLayerUtils.XGD_ARC_LAYER_DEF.getFrameColor());
        Shape shape = m_editor.m_executive.getAllArcsShapeForPipJunction(pj);
        getXgdGraphicsMgr().draw(g2D, shape);
        ((Path2D) shape).reset();
        // Adds arrows for the arc shapes currently cached on the executive and empties that cache.
        _drawArcDirections(g2D);
        m_editor.restoreGraphicsContext(g2D);
    }

    /**
     * Returns early when the shape lies outside the viewable damaged area; shapes the executive
     * cannot reduce to lines are filled with comp and then outlined with prevComp active.
     */
    public final void drawSelectedArc(Graphics2D g2D, ArcInstance arc, Composite comp, Composite prevComp) {
        Shape shape = m_editor.m_executive.getArcShape(arc);
        if (!m_editor.isViewableAndDamaged(shape)) {
            return;
        }
        Pair<Line2D, Line2D> lines = m_editor.m_executive.getArcShapeLines(shape);
        if (lines == null) {
            g2D.setComposite(comp);
            getXgdGraphicsMgr().fill(g2D, shape);
            g2D.setComposite(prevComp);
            getXgdGraphicsMgr().draw(g2D, shape);
        } else {
            Stroke prevStroke = g2D.getStroke();
            // The selection stroke is applied to the one or two lines the shape reduces to and
            // undone once they are drawn.
            g2D.setStroke(m_editor.getLineSelectionStroke());
            getXgdGraphicsMgr().draw(g2D, lines.getObj1());
            if (lines.getObj2() != null) {
                getXgdGraphicsMgr().draw(g2D, lines.getObj2());
            }
            // Arrows need both the coordinate holder's permission and the layer setting to show
            // arc directions.
            if (m_editor.m_coordHolder.m_canDrawArcDirections) {
                if (FedLayerUtils.isShowArcDirections()) {
                    _drawArcDirection(g2D, lines.getObj1(), arc.isBidir());
                    if (lines.getObj2() != null) {
                        _drawArcDirection(g2D, lines.getObj2(), arc.isBidir());
                    }
                }
            }
            g2D.setStroke(prevStroke);
        }
    }

    /**
     * Clips the line to the viewable area and draws an arrow from its first end to its midpoint;
     * bidirectional arcs get a second arrow from the other end, so both point inward. Example: a
     * visible line (0,0)-(10.6,4) has midpoint (5.3,2), arrows (0,0)->(5.3,2) and, if
     * bidirectional, (10,4)->(5.3,2).
     */
    private void _drawArcDirection(Graphics2D g2D, Line2D line2D, boolean isBidir) {
        // The manager's shared line object is reused as scratch, so its previous contents are
        // overwritten here.
        Line2D line = m_editor.m_executive.m_xgd.m_mgr.m_line;
        Point2D pt;
        Point2D oppositeEndPt = null;
        line.setLine(line2D);
        HGeometryUtils.clipLine(line, m_editor.getViewableArea());
        pt = HGeometryUtils.midpoint(line);
        if (isBidir) {
            // The far end must be captured before the next setLine overwrites it; the int cast
            // truncates, so 10.6 becomes 10.
            oppositeEndPt = new Point2D.Double((int) line.getX2(), (int) line.getY2());
        }
        line.setLine(line.getX1(), line.getY1(), pt.getX(), pt.getY());
        // Arrow size 5.0 is passed together with the editor's scale factor.
        getXgdGraphicsMgr().drawArrow(g2D, line, 5.0, m_editor.getScaleFactor());
        if (isBidir) {
            line.setLine(oppositeEndPt.getX(), oppositeEndPt.getY(), pt.getX(), pt.getY());
            getXgdGraphicsMgr().drawArrow(g2D, line, 5.0, m_editor.getScaleFactor());
        }
    }

    public final void drawAllRouteData(Graphics2D g2D) {
        if (!m_editor.m_coordHolder.m_hasRoutingResources) {
            return;
        }
        // With m_is7Series set and zero nets in the route API there is nothing to fetch.
        if (m_editor.m_coordHolder.m_is7Series && m_editor.m_routeApi.getNumNets() == 0) {
            return;
        }
        // Nothing is drawn unless at least one of the four net categories is switched on.
        if (!(m_editor.m_coordHolder.m_isShowUnroutedNets
                || m_editor.m_coordHolder.m_isShowFullyRoutedNets
                || m_editor.m_coordHolder.m_isShowPartiallyRoutedNets
                || m_editor.m_coordHolder.m_isShowConflictNets)) {
            return;
        }
        long ms = XgdUtils.now();
        HART.RouteData rd;
        // The route API's GUI cache is cleared before every fetch made here.
        m_editor.m_routeApi.clearGuiCache();
        ArrayList<Integer> tileTagsA = null;
        if (!m_editor.m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTagsA = m_editor.m_executive.findViewableAndDamagedTileTags();
            // An empty tag list means no tile is both visible and damaged, so nothing is fetched
            // or drawn.
            if (HCollectionUtils.isEmpty(tileTagsA)) {

                return;
            } else {
                // Over 30000 tags the list is dropped and the request falls back to the
                // top-left/bottom-right tile rectangle; e.g. 30001 tags take the rectangle path,
                // which neither reads nor writes m_lastRouteDataPair.
                if (tileTagsA.size() > 30000) {

                    tileTagsA = null;
                }
            }
        }
        if (tileTagsA == null) {
            rd = m_editor.m_routeApi.getRouteDataForTiles(m_editor.m_executive.getTopLeftBottomRightTileRowCol(),
                    m_editor.m_coordHolder, false);
        } else {
            // Cached data is reused only for lists under 300 tags that match the cached list.
            if (m_lastRouteDataPair != null && tileTagsA.size() < 300 && HCollectionUtils.equals(tileTagsA,
                    m_lastRouteDataPair.getObj1(), false)) {

                rd = m_lastRouteDataPair.getObj2();
            } else {
                rd = m_editor.m_routeApi.getRouteDataForTiles(tileTagsA, m_editor.m_coordHolder, true);
                if (rd != null) {
                    // A null result leaves the cache as it was; a successful fetch of 300 or more
                    // tags drops it so getLastRouteData cannot return data from an older area.
                    if (tileTagsA.size() < 300) {
                        m_lastRouteDataPair = new Pair<ArrayList<Integer>, HART.RouteData>(tileTagsA, rd);
                    } else {
                        m_lastRouteDataPair = null;
                    }
                }
            }
        }
        if (rd == null) {
            return;
        }
        XgdUtils.debug("RouteApi::getRouteDataForTiles (resource count = "
                + FedUtils.getResourceCount(rd, false) + "):", ms, 0.3f);
        // Passing true lets each layer set its own colours inside a saved graphics context.
        drawAllRouteData(g2D, rd, true);
    }

    public final void drawAllRouteData(Graphics2D g2D, HART.RouteData rd, boolean isUpdateGC) {
        // Jumpers and feedthru wires do not use g2D; they go through the executive's xgd object.
        _drawConnboxJumpers(rd);
        _drawFeedthruWires(rd);
        // -- the order is important:
        _drawDetailedViewFullyAndPartiallyRouted(g2D, rd, isUpdateGC);
        _drawAbstractViewFullyAndPartiallyRoutedLines(g2D, rd, isUpdateGC);
        _drawDetailedViewFullyUnrouted(g2D, rd, isUpdateGC);
        _drawAbstractViewFullyAndPartiallyUnrouted(g2D, rd, isUpdateGC);
    }

    private void _drawAbstractViewFullyAndPartiallyRoutedLines(Graphics2D g2D, HART.RouteData rd, boolean isUpdateGC) {
        // Skips the executive call and its timing when the route data has no such lines.
        if (!FedUtils.hasAbstractViewFullyAndPartiallyRoutedLines(rd)) {

            return;
        }
        long ms = XgdUtils.now();
        m_editor.m_executive.drawAbstractViewFullyAndPartiallyRoutedLines(g2D, rd, isUpdateGC);
        XgdUtils.debug("GUI.drawAbstractViewFullyAndPartiallyRoutedLines:", ms, 0.3f);
    }

    /**
     * Draws the editor's instances first, then partially unrouted and fully unrouted abstract
     * lines over them; with isUpdateGC false the caller's current colour is used for both.
     */
    private void _drawAbstractViewFullyAndPartiallyUnrouted(Graphics2D g2D, HART.RouteData rd, boolean isUpdateGC) {
        if (!FedUtils.hasAbstractViewFullyAndPartiallyUnrouted(rd)) {

            return;
        }
        long ms = XgdUtils.now();
        if (isUpdateGC) {
            m_editor.saveGraphicsContext(g2D);
        }

        boolean isIncludeArrows;

        // Whether arrows are included is decided once from the editor and applied to both unrouted
        // kinds.
        isIncludeArrows = FedUtils.isAbstractViewArrows(m_editor);
        m_editor.drawInstances(g2D);
        if (FedUtils.hasAbstractViewPartiallyUnrouted(rd)) {
            if (isUpdateGC) {
                // Restores the context saved above after drawInstances, so the partial colour is
                // set on the caller's state.
                m_editor.restoreGraphicsContext(g2D);
                g2D.setColor(FedUtils.getPartiallyRoutedNetColor());
            }
            m_editor.m_executive.drawAbstractViewPartiallyUnrouted(g2D, rd, isIncludeArrows);
        }
        // When isUpdateGC is false this keeps whatever colour is already set, as the partial block
        // sets none in that case.
        if (FedUtils.hasAbstractViewFullyUnrouted(rd)) {
            if (isUpdateGC) {
                g2D.setColor(FedUtils.getUnroutedNetColor());
            }
            m_editor.m_executive.drawAbstractViewUnrouted(g2D, rd, isIncludeArrows);
        }
        if (isUpdateGC) {
            m_editor.restoreGraphicsContext(g2D);
        }
        XgdUtils.debug("GUI.drawAbstractViewUnrouteData:", ms, 0.3f);
    }

    /**
     * Draws fully unrouted detailed data in the unrouted colour, or in the caller's colour when
     * isUpdateGC is false.
     */
    private void _drawDetailedViewFullyUnrouted(Graphics2D g2D, HART.RouteData rd, boolean isUpdateGC) {
        if (!FedUtils.hasDetailedViewFullyUnrouted(rd)) {

            return;
        }
        if (isUpdateGC) {
            m_editor.saveGraphicsContext(g2D);
        }

        long ms = XgdUtils.now();
        if (isUpdateGC) {
            g2D.setColor(FedUtils.getUnroutedNetColor());
        }
        m_editor.m_executive.drawDetailedViewFullyUnrouted(g2D, rd);
        if (isUpdateGC) {
            m_editor.restoreGraphicsContext(g2D);
        }
        XgdUtils.debug("GUI.drawDetailedUViewnrouteData:", ms, 0.3f);
    }

    /**
     * Fully routed data is drawn before partially routed data; arrows are added after each, and
     * because _drawArcDirections empties the arc cache, the second pass only sees arcs cached by
     * the partial drawing.
     */
    private void _drawDetailedViewFullyAndPartiallyRouted(Graphics2D g2D, HART.RouteData rd, boolean isUpdateGC) {
        if (!FedUtils.hasDetailedViewFullyAndPartiallyRouted(rd)) {

            return;
        }
        long ms = XgdUtils.now();
        if (isUpdateGC) {
            m_editor.saveGraphicsContext(g2D);
        }

        if (FedUtils.hasDetailedViewFullyRouted(rd)) {
            if (isUpdateGC) {
                g2D.setColor(FedUtils.getFullyRoutedNetColor());
            }
            m_editor.m_executive.drawDetailedViewFullyRouted(g2D, rd);
            // Arrows are attempted only when the executive cached arc shapes during the preceding
            // draw.
            if (!m_editor.m_executive.getArcShapesCache().isEmpty()) {
                _drawArcDirections(g2D);
            }
        }
        if (FedUtils.hasDetailedViewPartiallyRouted(rd)) {
            if (isUpdateGC) {
                g2D.setColor(FedUtils.getPartiallyRoutedNetColor());
            }
            m_editor.m_executive.drawDetailedViewPartiallyRouted(g2D, rd);
            if (!m_editor.m_executive.getArcShapesCache().isEmpty()) {
                _drawArcDirections(g2D);
            }
        }
        if (isUpdateGC) {
            m_editor.restoreGraphicsContext(g2D);
        }
        XgdUtils.debug("GUI._drawDetailedViewFullyAndPartiallyRouted:", ms, 0.3f);
    }

    public final void drawRouteDataForNets(Graphics2D g2D,
            ArrayList<AHNet> netsA,
            ArrayList<NetProxy> netProxiesA) {
        ArrayList<Integer> tileTagsA;
        if (netsA.isEmpty() && netProxiesA.isEmpty()) {

            return;
        }
        tileTagsA = null;
        // Tile filtering applies only below view factor 15000 outside quasi-full view; e.g. at
        // 20000 tileTagsA stays null and the fetch is unfiltered.
        if (m_editor.m_coordHolder.m_viewFactor < 15000
                && !m_editor.m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTagsA = m_editor.m_executive.findViewableAndDamagedTileTags();
            if (tileTagsA.isEmpty()) {

                return;
            }
        }
        long ms = XgdUtils.now();
        // Nets and net proxies are fetched and drawn separately, each with its own route API
        // request.
        if (!netsA.isEmpty()) {
            _drawNets(g2D, netsA, null, tileTagsA);
        }
        if (!netProxiesA.isEmpty()) {
            _drawNets(g2D, null, netProxiesA, tileTagsA);
        }
        XgdUtils.debug("GUI.drawRouteDataForNets:", ms, 0.3f);
    }

    /**
     * Exactly one of netsA and netProxiesA is expected to be non-null; that list's size becomes
     * numNets for the stroke decision.
     */
    private void _drawNets(Graphics2D g2D,
            ArrayList<AHNet> netsA,
            ArrayList<NetProxy> netProxiesA,
            ArrayList<Integer> tileTagsA) {
        HART.RouteData rd;
        long ms;
        int numNets, total;
        ms = XgdUtils.now();
        numNets = (netsA != null) ? netsA.size() : netProxiesA.size();
        m_editor.m_routeApi.clearGuiCache();
        if (tileTagsA == null) {
            if (netsA != null) {
                // An entry stored by an unfiltered fetch has a null tile list, so this only
                // matches another unfiltered request for equal nets.
                if (m_lastRouteDataForNetsTriplet != null
                        && m_lastRouteDataForNetsTriplet.getObj1() == null
                        && AHNet.equals(netsA, m_lastRouteDataForNetsTriplet.getObj2())) {
                    rd = m_lastRouteDataForNetsTriplet.getObj3();
                } else {
                    rd = m_editor.m_routeApi.getRouteDataForNets(netsA, false,
                            m_editor.m_coordHolder);
                    // The result is cached even when null; lists of 200 or more nets leave the
                    // previous entry untouched.
                    if (netsA.size() < 200) {
                        m_lastRouteDataForNetsTriplet = new Triplet<ArrayList<Integer>, ArrayList<AHNet>, HART.RouteData>(null, netsA, rd);
                    }
                }
            } else {
                // Net proxy results are never cached.
                rd = m_editor.m_routeApi.getRouteDataForNetProxies(netProxiesA, false,
                        m_editor.m_coordHolder);
            }
        } else {
            if (netsA != null) {
                if (tileTagsA.size() < 200 && m_lastRouteDataForNetsTriplet != null
                        && HCollectionUtils.equals(m_lastRouteDataForNetsTriplet.getObj1(), tileTagsA, false)
                        && AHNet.equals(netsA, m_lastRouteDataForNetsTriplet.getObj2())) {
                    rd = m_lastRouteDataForNetsTriplet.getObj3();
                } else {
                    rd = m_editor.m_routeApi.getRouteDataForNets(netsA, tileTagsA,
                            m_editor.m_coordHolder);
                    // Both lists must be under 200 entries; e.g. 150 tags with 250 nets clears the
                    // cache instead.
                    if (tileTagsA.size() < 200 && netsA.size() < 200) {
                        m_lastRouteDataForNetsTriplet = new Triplet<ArrayList<Integer>, ArrayList<AHNet>, HART.RouteData>(tileTagsA, netsA, rd);
                    } else {
                        m_lastRouteDataForNetsTriplet = null;
                    }
                }
            } else {
                rd = m_editor.m_routeApi.getRouteDataForNetProxies(netProxiesA, tileTagsA,
                        m_editor.m_coordHolder);
            }
        }
        // The GUI cache is cleared again after the fetch, so nothing fetched here stays in the
        // route API's cache.
        m_editor.m_routeApi.clearGuiCache();
        if (rd == null) {
            return;
        }
        total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForNets (#total = " + total + "):", ms, 0.3f);
        Stroke prevStroke = null;
        // A width-1 stroke is used only for abstract-view route data the skinny test accepts for
        // this view level and net count; the old stroke is restored after drawing.
        if (m_editor.m_coordHolder.m_isAbstractViewRouteData && FedUtils.isSkinnyAbstractViewRoutedData(m_editor.m_isDrawWorld, m_editor.m_coordHolder.m_viewLevel, numNets)) {
            prevStroke = g2D.getStroke();
            g2D.setStroke(HGraphicsUtils.createStroke(1));
        }
        // Passing false keeps the layer methods from saving contexts or changing colours, so the
        // caller's colour applies.
        drawAllRouteData(g2D, rd, false);
        if (prevStroke != null) {
            g2D.setStroke(prevStroke);
        }
    }

    public final void drawRouteDataForPaths(Graphics2D g2D, Collection<Path> pathsC) {
        ArrayList<Integer> tileTagsA;
        if (pathsC.isEmpty()) {

            return;
        }
        tileTagsA = null;
        // Same narrowing as for nets: below view factor 15000 and not quasi-full, only visible
        // damaged tiles are requested.
        if (m_editor.m_coordHolder.m_viewFactor < 15000 && !m_editor.m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTagsA = m_editor.m_executive.findViewableAndDamagedTileTags();
            if (tileTagsA.isEmpty()) {

                return;
            }
        }
        long ms = XgdUtils.now();
        _drawPaths(g2D, pathsC, tileTagsA);
        XgdUtils.debug("GUI.drawRouteDataForPaths:", ms, 0.3f);
    }

    /**
     * Fetches path route data without caching or clearing the GUI cache; unlike the net version,
     * the thin stroke is chosen without checking m_isAbstractViewRouteData.
     */
    private void _drawPaths(Graphics2D g2D,
            Collection<Path> pathsC, Collection<Integer> tileTagsC) {
        HART.RouteData rd;
        long ms;
        int total;
        ms = XgdUtils.now();
        if (tileTagsC == null) {
            rd = m_editor.m_routeApi.getRouteDataForPaths(pathsC, false,
                    m_editor.m_coordHolder);
        } else {
            rd = m_editor.m_routeApi.getRouteDataForPaths(pathsC, tileTagsC,
                    m_editor.m_coordHolder);
        }
        if (rd == null) {
            return;
        }
        total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForPaths (#total = " + total + "):", ms, 0.3f);
        Stroke prevStroke = null;
        if (FedUtils.isSkinnyAbstractViewRoutedData(m_editor.m_isDrawWorld, m_editor.m_coordHolder.m_viewLevel, pathsC.size())) {
            prevStroke = g2D.getStroke();
            g2D.setStroke(HGraphicsUtils.createStroke(1));
        }
        drawAllRouteData(g2D, rd, false);
        if (prevStroke != null) {
            g2D.setStroke(prevStroke);
        }
    }

    public final void drawRouteDataForNetSegments(Graphics2D g2D, Collection<NetSegment> netSegmentsA) {
        ArrayList<Integer> tileTagsA;
        if (netSegmentsA.isEmpty()) {

            return;
        }
        tileTagsA = null;
        // Net segments use the same view factor and quasi-full view rule for tile filtering as
        // nets and paths.
        if (m_editor.m_coordHolder.m_viewFactor < 15000 && !m_editor.m_coordHolder.m_isViewableAndDamagedQuasiFullView) {
            tileTagsA = m_editor.m_executive.findViewableAndDamagedTileTags();
            if (tileTagsA.isEmpty()) {

                return;
            }
        }
        long ms = XgdUtils.now();
        _drawNetSegments(g2D, netSegmentsA, tileTagsA);
        XgdUtils.debug("GUI.drawRouteDataForPaths:", ms, 0.3f);
    }

    /**
     * Returns the cached data only when the tag was part of the last cached tile list; rectangle
     * fetches never update this pair.
     */
    public HART.RouteData getLastRouteData(int tileTag) {
        if (m_lastRouteDataPair != null && m_lastRouteDataPair.getObj1().contains(tileTag)) {
            return m_lastRouteDataPair.getObj2();
        }
        return null;
    }

    /**
     * Forces the next repaint of any area or net set to fetch again.
     */
    public void clearCache() {
        m_lastRouteDataPair = null;
        m_lastRouteDataForNetsTriplet = null;
    }

    // -- CLEANUP -------------------------------------------------------------

    public void cleanup() {
        m_editor = null;
        clearCache();
    }

    // -- PRIVATE OPERATIONS --------------------------------------------------

    private void _drawNetSegments(Graphics2D g2D, Collection<NetSegment> netSegmentsC, Collection<Integer> tileTagsC) {
        HART.RouteData rd;
        long ms;
        int total;
        ms = XgdUtils.now();
        if (tileTagsC == null) {
            rd = m_editor.m_routeApi.getRouteDataForNetSegments(netSegmentsC, false,
                    m_editor.m_coordHolder);
        } else {
            rd = m_editor.m_routeApi.getRouteDataForNetSegments(netSegmentsC, tileTagsC,
                    m_editor.m_coordHolder);
        }
        if (rd == null) {
            return;
        }
        total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForPaths (#total = " + total + "):", ms, 0.3f);
        Stroke prevStroke = null;
        if (FedUtils.isSkinnyAbstractViewRoutedData(m_editor.m_isDrawWorld, m_editor.m_coordHolder.m_viewLevel, netSegmentsC.size())) {
            prevStroke = g2D.getStroke();
            g2D.setStroke(HGraphicsUtils.createStroke(1));
        }
        drawAllRouteData(g2D, rd, false);
        if (prevStroke != null) {
            g2D.setStroke(prevStroke);
        }
    }

    /**
     * Every branch empties the arc shapes cache, so shapes never carry over into the next drawing
     * pass.
     */
    private void _drawArcDirections(Graphics2D g2D) {
        if (m_editor.m_coordHolder.m_canDrawArcDirections) {
            if (FedLayerUtils.isShowArcDirections()) {
                Pair<Line2D, Line2D> p;
                for (Pair<Shape, Boolean> arcShape : m_editor.m_executive.getArcShapesCache()) {
                    p = m_editor.m_executive.getArcShapeLines(arcShape.getObj1());
                    if (p == null) {
                        continue;
                    }
                    _drawArcDirection(g2D, p.getObj1(), arcShape.getObj2());
                    if (p.getObj2() != null) {
                        // The second line of an arc gets an arrow only at view factor 3 or less;
                        // e.g. at 4 only the first line is marked.
                        if (m_editor.m_coordHolder.m_viewFactor <= 3) {
                            _drawArcDirection(g2D, p.getObj2(), arcShape.getObj2());
                        }
                    }
                }
                m_editor.m_executive.getArcShapesCache().clear();
            } else {
                m_editor.m_executive.getArcShapesCache().clear();
            }
        } else {
            m_editor.m_executive.getArcShapesCache().clear();
        }
    }

    /**
     * Each feedthru wire's multi-polyline is drawn through the executive's xgd object.
     */
    private void _drawFeedthruWires(HART.RouteData rd) {
        if (!FedUtils.hasFeedthruWires(rd)) {
            return;
        }
        for (HART.FeedthruWire fw : rd.getFeedthruWireList()) {
            FedExecutiveMultiPolylineUtils.draw(m_editor.m_executive.m_xgd, fw.getMultiPline());
        }
    }

    /**
     * Each connbox jumper's multi-polyline is drawn through the executive's xgd object.
     */
    private void _drawConnboxJumpers(HART.RouteData rd) {
        if (!FedUtils.hasConnboxJumpers(rd)) {
            return;
        }
        for (HART.ConnboxJumper cj : rd.getConnboxJumperList()) {
            FedExecutiveMultiPolylineUtils.draw(m_editor.m_executive.m_xgd, cj.getMultiPline());
        }
    }

    /**
     * The same manager whose m_line _drawArcDirection uses as scratch.
     */
    private XgdGraphicsMgr getXgdGraphicsMgr() {
        return m_editor.m_executive.m_xgd.m_mgr;
    }
}
