package ui.views.device.view.fed.executive.graphics;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Instance;
import ui.data.ahier.AHNet;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.node.Node;
import ui.data.device.protobuf.HDDM;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.view.protobuf.HART;
import ui.data.physdb.RouteSolder;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.db.prim.text.XgdText;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.executive.db.FedExecutiveDB;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Class that helps draw special items for FED
 */
public final class FedExecutivePainter {

    //=============================================================================================
    /**
     * Searchable object reused for "searching" for graphics primitive data.
     */
    private XgdSearchableObj m_searchableObj = new XgdSearchableObj();
    //=============================================================================================


    //===============================================================
    /** Convenience member variable (from executive) */
    private FedExecutiveDB m_db;

    /** Parent executive, used all over */
    private FedExecutive m_executive;

    /** Convenience member variable (from executive) */
    private FedExecutiveShapeBuilder m_shapeBuilder;

    /** Convenience member variable (from executive) that's used all over */
    private Xgd m_xgd;
    //===============================================================

    //=======================================================
    /**
     *  Convenience shape's reused, as follows:
     *  Never assume anything will still be set to same value
     *  across function calls; this is True even when calling
     *  out to other functions in this file!
     */
    private Shape m_shape;
    private Polygon m_inputBelPinPolygon;
    private Line2D m_inputBelPinLine;
    private Line2D m_outputBelPinLine;
    //======================================================

    /** Additional convenience varaibles, not to be used across function calls */
    private Point2D m_pt;
    private int m_driverX;
    private int m_driverY;
    private int m_loadX;
    private int m_loadY;

    //=========================================================================
    /**
     * Main class constructor
     * @param managerExecutive : Parent executive
     */
    public FedExecutivePainter(FedExecutive managerExecutive) {

        m_executive = managerExecutive;
        m_xgd = m_executive.m_xgd;
        m_db = m_executive.m_db;
        m_shapeBuilder = m_executive.m_shapeBuilder;
    }
    //=========================================================================


    //=========================
    /**
     * Draw entire node
     * @param g2D : Graphics context that is current
     * @param node : Node object to draw
     */
    public final void drawNode(Graphics2D g2D, Node node) {

        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList) {
            drawWire(g2D, wireInfo.getTileTag(), wireInfo.getWireTag());
        }
    }
    //=========================


    //===========================================================================
    /**
     * Draw discrete pieces of a node but in certain conditions may not draw
     * pieces that are in invisible tiles.
     * @param g2D             : Graphics context that is current
     * @param node            : Node object to draw
     * @param isCheckForVisibleAndDamagedTiles : If true, check for visible and damaged tiles while
     *                                           drawing node pieces
     */
    public final void drawNode(Graphics2D g2D, Node node, boolean isCheckForVisibleAndDamagedTiles)  {

        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList) {

            if (isCheckForVisibleAndDamagedTiles) {
                // If the tile tag set is null, every piece is drawn.
                if ((m_db.m_viewableAndDamagedTileTagsA != null) &&
                    !m_db.m_viewableAndDamagedTileTagsA.contains(wireInfo.getTileTag()))
                    continue;
            }
            drawWire(g2D, wireInfo.getTileTag(), wireInfo.getWireTag());
        }
    }
    //===========================================================================


    //===========================================================================
    /**
     * Draw an array of wires into the given tile
     * @param g2D     : Graphics context that is current
     * @param tileTag : tileTag containing the wires
     * @param wireTags : Array of wire tags that make up the route
     */
    public final void drawWires(Graphics2D g2D, int tileTag, int[] wireTags) {

        int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);

        for (int wireTag : wireTags) {
            drawWire(g2D, tileTag, tileTypeIndex, wireTag);
        }
    }
    //===========================================================================


    //======================================================================
    /**
     * Draw the wire with the given tile and wire tag
     * @param g2D     : Graphics context that is current
     * @param tileTag : Tile tag holding the wire
     * @param wireTag : Instantiation tag or identifier
     */
    public final void drawWire(Graphics2D g2D, int tileTag, int wireTag) {

        int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);

        drawWire(g2D, tileTag, tileTypeIndex, wireTag);
    }
    //======================================================================


    //=========================================================================================
    /**
     * Draw the wire with the given tile and tile type indices and the wire tag
     * @param g2D           : Graphics context that is current
     * @param tileTag       : Tile tag holding the wire
     * @param tileTypeIndex : Tile type index for given tile tag
     * @param wireTag       : Instantiation tag or identifier
     */
    public final void drawWire(Graphics2D g2D, int tileTag, int tileTypeIndex, int wireTag) {

        m_shape = m_shapeBuilder.getWireShapeViaSearchHelper(tileTag, tileTypeIndex, wireTag,
                                                             false, false);

        // A wire with no shape is only logged and not drawn.
        if (m_shape != null) {
            getXgdGraphicsMgr().draw(g2D, m_shape);
        } else {
            XgdUtils.debug("Can't find Wire. tileTag: " + tileTag + ", wireTag: " + wireTag);
        }
    }
    //=========================================================================================


    //============================================================================================
    /**
     * This function is just like calling drawWire over and over except it looks up the wire
     * shapes without the search helper.
     * @param g2D        : Graphics context that is current
     * @param tileTag    : Tile tag holding the wire
     * @param wireTags   : Array of wire tags that make up the route
     */
    public final void drawWiresSansSearchHelper(Graphics2D g2D, int tileTag, int[] wireTags)  {

        for (int wireTag : wireTags) {

            m_shape = m_shapeBuilder.getShape(m_shapeBuilder.genWireSearchableObj(tileTag, wireTag),
                                              false);

            if (m_shape != null)
                getXgdGraphicsMgr().draw(g2D, m_shape);
            else
                XgdUtils.debug("Can't find Wire. tileTag: " + tileTag + ", wireTag: " + wireTag);
        }
    }
    //============================================================================================


    //=========================================================================
    /**
     * Highlight selected SiteTypeConn; no messages for bad tileTag
     * @param tileTag : Tile tag for corresponding SiteTypeConn
     * @param siteTag : Site tag for corresponding SiteTypeConn
     * @param siteTypeConnTag : Instantiation ID of SiteTypeConn
     */
    public final void drawSiteTypeConn(int tileTag, int siteTag, int siteTypeConnTag) {
        m_xgd.m_painter.drawShape(m_shapeBuilder.genSiteTypeConnSearchableObj(tileTag, siteTag,
                                                                              siteTypeConnTag));
    }
    //=========================================================================


    //=====================================================================
    /**
     * Highlight selected Bel; no messages for bad tileTag
     * @param tileTag : Tile tag for corresponding Bel
     * @param siteTag : Site tag for corresponding Bel
     * @param belTag  : Bel tag of given Bel; identifies on instance
     */
    public final void drawBel(int tileTag, int siteTag, int belTag) {
        m_xgd.m_painter.drawShape(m_shapeBuilder.genBelSearchableObj(tileTag, siteTag, belTag));
    }
    //=====================================================================


    //==========================================================================
    /**
     * Highlight selected SitePin; no messages for bad tileTag
     * @param tileTag    : Tile instance
     * @param siteTag    : Site instance; identifies on instance of bel
     * @param sitePinTag : Site pin tag to draw; identifies specific instance
     */
    public final void drawSitePin(int tileTag, int siteTag, int sitePinTag) {
        m_xgd.m_painter.drawShape(m_shapeBuilder.genSitePinSearchableObj(tileTag, siteTag, sitePinTag));
    }
    //==========================================================================


    //==============================================
    /**
     * Draw the Arc to the Graphics context
     * @param g2D : Graphics context that is current
     * @param arc : Arc instance to draw
     */
    public final void drawArc(Graphics2D g2D, ArcInstance arc) {
        drawArc(g2D, FedUtils.getTag(arc.getTile()), FedUtils.getTag(arc));
    }
    //==============================================


    //======================================================================
    /**
     * Draw the Arc with the given tileTag and arcTag
     * @param g2D:     Graphics context that is current
     * @param tileTag: Tile tag corresponding to the arc
     * @param arcTag:  Arc tag for arc
     */
    public final void drawArc(Graphics2D g2D, int tileTag, int arcTag) {

        int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);

        drawArc(g2D, tileTag, tileTypeIndex, arcTag);
    }
    //======================================================================


    //======================================================================
    /**
     * Draw the Arc with the given tileTag, tileTypeIndex and arcTag
     * @param g2D           : Graphics context that is current
     * @param tileTag       : Tile tag corresponding to the arc
     * @param tileTypeIndex : The tile type index of the given tile
     * @param arcTag        : Arc tag for arc
     */
    public final void drawArc(Graphics2D g2D, int tileTag, int tileTypeIndex, int arcTag) {

        // The arc shape is passed to draw as it is, even when the lookup returns null.
        getXgdGraphicsMgr().draw(g2D, m_shapeBuilder.getArcShapeViaSearchHelper(tileTag,
                                                                                tileTypeIndex,
                                                                                arcTag,
                                                                                false, false));
    }
    //======================================================================


    //=================================================================================================
    /**
     * Draw routeSolder, drawing the node and then adding the arc to that node.
     * @param g2D              : Graphics context that is current
     * @param rs               : Object r/r/t RouteSolder
     * @param ai               : The current arc to draw
     */
    public final void drawRouteSolder(Graphics2D g2D, RouteSolder rs, ArcInstance ai) {

        Node node = rs.getNode();

        // The node is drawn only in visible or damaged tiles; with a null arc only the node is
        // drawn.
        if (node != null)
            drawNode(g2D, node, true); // Cares about visible damaged tiles.

        if (ai == null)
            return; // Simple job to draw node

        drawArc(g2D, ai); // no alternate color
    }
    //=================================================================================================


    //==============================================================================================
    /**
     * Draw the more represented AbstractView Routes that cover the completely routed (full) and
     * partially routed within the tile concept.
     * @param g2D  : Graphics of interest
     * @param multiPlineList : List of MultiPlines of interest
     */
    public final void drawAbstractViewFullyAndPartiallyRoutedLines(Graphics2D   g2D,
                                                                   List<HART.HARTMultiPline> multiPlineList)  {

        float scaleFactor = (float)m_executive.getScaleFactor();

        // In quasi-full view at draw factor 4 or more, half the draw factor is passed on; in every
        // other case no draw factor is passed.
        if (m_executive.m_coordHolder.m_isQuasiFullView) {
            if (m_executive.m_editor.m_drawFactor >= 4) {

                // pass in half the drawFactor
                for (HART.HARTMultiPline mpd : multiPlineList) {

                    // The stroke is set for each multi-polyline from its pen width and the current
                    // scale factor.
                    g2D.setStroke(FedUtils.getAbstractViewRoutesStroke((float)mpd.getPenWidth(),
                                                                       (double)scaleFactor));
                    FedExecutiveMultiPolylineUtils.draw(m_xgd, mpd, m_executive.m_editor.m_drawFactor / 2);
                }
            } else {

                // don't pass in a drawFactor
                for (HART.HARTMultiPline mpd : multiPlineList) {

                    g2D.setStroke(FedUtils.getAbstractViewRoutesStroke((float)mpd.getPenWidth(),
                                                                       (double)scaleFactor));
                    FedExecutiveMultiPolylineUtils.draw(m_xgd, mpd);
                }
            }
        } else {

            // don't pass in a drawFactor
            for (HART.HARTMultiPline mpd : multiPlineList) {

                g2D.setStroke(FedUtils.getAbstractViewRoutesStroke((float)mpd.getPenWidth(),
                                                                   (double)scaleFactor));
                FedExecutiveMultiPolylineUtils.draw(m_xgd, mpd);
            }
        }
    }
    //==============================================================================================


    //====================================
    /**
     * Draws fully routed detailed view
     * @param g2D:       Graphics context that is current
     * @param rd: RouteData to draw
     */
    public final void drawDetailedViewFullyRouted(Graphics2D g2D, HART.RouteData rd) {

        _drawDetailedViewFullyAndPartiallyRouted(g2D,
                                                 rd.getTileWireList(),
                                                 rd.getTileArcList(),
                                                 rd.getSiteRouteList(),
                                                 null);  // there is no flyline discrete resource
    }
    //====================================


    //========================================
    /**
     * Draws partially routed detailed view
     * @param g2D:       Graphics context that is current
     * @param rd: RouteData to draw
     */
    public final void drawDetailedViewPartiallyRouted(Graphics2D g2D, HART.RouteData rd) {

        HART.PartiallyRoutedResource prr = rd.getPartiallyRouted();

        // draw the unrouted part first, then the routed part
        _drawDetailediViewFullyAndPartiallyUnrouted(g2D, prr.getUnroutedList(), null, null);

        _drawDetailedViewFullyAndPartiallyRouted(g2D,
                                                 prr.getTileWireList(),
                                                 prr.getTileArcList(),
                                                 prr.getSiteRouteList(),
                                                 prr.getSitePinFlylineList());
    }
    //========================================


    //=============================================================================================
    /**
     * Draw routed details.  The routes are drawn in this order:
     * 1) wires
     * 2) arcs
     * 3) sites (bels, bel pins, site pins, pips)
     * 4) site pin flylines
     *
     * Conflicting resources use the conflict color unless in selection mode or conflict nets
     * are hidden; locked resources use a dashed stroke.
     * @param g2D                : Graphics context that is current
     * @param wireList           : Array of HART.TileWireResource
     * @param arcList            : Array of HART.TileArcResource
     * @param siteList           : Array of HART.SiteRouteResource
     * @param sitePinFlylineList : Array of HART.SitePinFlyline
     */
    private void _drawDetailedViewFullyAndPartiallyRouted(Graphics2D                          g2D,
                                                          List<HART.TileWireResource>      wireList,
                                                          List<HART.TileArcResource>       arcList,
                                                          List<HART.SiteRouteResource>     siteList,
                                                          List<HART.SitePinFlyline>        sitePinFlylineList) {

        XgdMacroCall mc = null;
        int viewFactor = m_executive.m_coordHolder.m_viewFactor;
        // -1 means no tile yet, so the first relative multi-polyline always loads a macro call; mc
        // is also checked for null.
        int currentTileTag = -1; // initially this item is not cared about
        Color routedColor = null;
        Stroke routedStroke = g2D.getStroke();
        Color usedStubColor = null;
        Stroke unusedStubStroke = g2D.getStroke();
        Composite prevComposite = null;
        Color prevColor = null;
        Color prevConflictColor = null;
        Stroke prevStroke = null;
        Color belPinColor = null;
        Color sitePinColor = null;

        Color selectionColor = m_executive.m_editor.getSelectionColor();
        // Selection mode is found by reference equality: the caller must have set the exact Color
        // object returned by getSelectionColor.
        boolean isSelectionMode = (g2D.getColor() == selectionColor);
        Color conflictColor = FedUtils.getConflictNetColor();
        Stroke dashStroke = null;

        if (FedUtils.isShowUsedStubs()) {
            routedColor     = g2D.getColor();
            usedStubColor   = FedUtils.getUsedStubsColor();
            unusedStubStroke = HGraphicsUtils.createStroke(0);
        }

        // Previous attributes and pin colors are captured only below view factor 5, so at coarser
        // views no thicker pin outlines are drawn.
        if (viewFactor < 5) {
            prevComposite = g2D.getComposite();
            prevStroke    = g2D.getStroke();
            prevColor     = g2D.getColor();

            if (FedLayerUtils.isShowBelPins())
                belPinColor = FedLayerUtils.XGD_BEL_PIN_LAYER_DEF.getFrameColor();

            if (FedLayerUtils.isShowSitePins())
                sitePinColor = FedLayerUtils.XGD_SITE_PIN_LAYER_DEF.getFrameColor();
        }

        HART.HARTMultiPline mpl = null;

        if (wireList != null) {
            for (HART.TileWireResource twr : wireList) {

                if (twr.hasTrimmedWires()) {
                    g2D.setColor(usedStubColor);
                    g2D.setStroke(unusedStubStroke);
                    mpl = twr.getTrimmedWires();

                    if (mpl.hasIsAbsolute())
                        FedExecutiveMultiPolylineUtils.draw(m_xgd, mpl);
                    else {

                        // The tile macro call is cached while consecutive wires share a tile, so
                        // wire lists grouped by tile avoid repeated lookups.
                        if (mc == null || twr.getTileTag() != currentTileTag) {
                            currentTileTag = twr.getTileTag();
                            mc = m_db.getTileMacroCall(currentTileTag);
                        }

                        // Relative polylines are shifted by the tile macro origin plus the
                        // top-level macro origin; absolute ones are drawn as they are.
                        FedExecutiveMultiPolylineUtils.draw(m_xgd, mpl, mc.getMacroX() + m_db.m_toplevelMacroX,
                                                        mc.getMacroY() + m_db.m_toplevelMacroY);
                    }
                    // When used stubs are hidden, routedColor is null and setColor(null) is
                    // ignored by Graphics2D, so the color stays as it was.
                    g2D.setColor(routedColor);
                    g2D.setStroke(routedStroke);
                }

                // A wire with only trimmed wires stops here, after its stub has been drawn and
                // before the conflict color is set, so there is no color to put back.
                if (!twr.hasMultiPline())
                    continue;

                // selection mode and hidden conflict nets suppress the conflict color.
                if (!twr.hasConflict() || isSelectionMode || !m_executive.m_coordHolder.m_isShowConflictNets)
                    ; // NO-OP
                else {
                    prevConflictColor = g2D.getColor();
                    g2D.setColor(conflictColor);
                }

                if (twr.hasLocked()) {
                    // The dash stroke is built once per call, on the first locked wire or arc, and
                    // reused; at view factor 1 it is based on the line selection stroke, otherwise
                    // on the double-wide stroke.
                    if ((dashStroke == null)) {
                        if (viewFactor == 1)
                            dashStroke = HGraphicsUtils.createDashStroke(
                                         m_executive.m_editor.m_lineSelectionStroke,
                                         m_executive.getScaleFactor());
                        else
                            dashStroke = HGraphicsUtils.createDashStroke(
                                         m_executive.m_editor.m_doubleWideStroke,
                                         m_executive.getScaleFactor());
                    }
                    g2D.setStroke(dashStroke);
                }

                mpl = twr.getMultiPline();

                if (mpl.hasIsAbsolute())
                    FedExecutiveMultiPolylineUtils.draw(m_xgd, mpl);
                else {

                    if (mc == null || twr.getTileTag() != currentTileTag) {
                        currentTileTag = twr.getTileTag();
                        mc = m_db.getTileMacroCall(currentTileTag);
                    }

                    FedExecutiveMultiPolylineUtils.draw(m_xgd, mpl, mc.getMacroX() + m_db.m_toplevelMacroX,
                                                        mc.getMacroY() + m_db.m_toplevelMacroY);
                }

                if (twr.hasLocked())
                    g2D.setStroke(routedStroke);

                // This restores without checking m_isShowConflictNets, so with hidden conflict
                // nets it sets the color held in prevConflictColor, which may be null or from an
                // earlier wire.
                if (twr.hasConflict() && !isSelectionMode)
                    g2D.setColor(prevConflictColor);
            }
        }

        if (arcList != null) {
            for (HART.TileArcResource tar : arcList) {

                // selection coloring overrides our conflict coloring
                if (!tar.hasConflict() || isSelectionMode || !m_executive.m_coordHolder.m_isShowConflictNets)
                    ; // NO-OP
                else {
                    prevConflictColor = g2D.getColor();
                    g2D.setColor(conflictColor);
                }

                int tileTag = tar.getTileTag();
                // Without a search helper the arc is looked up with a tile type index of 30 in
                // place of the tile type from the resource.
                if (m_executive.m_viewExtrema.hasSearchHelper())
                    m_shape = m_shapeBuilder.getArcShapeViaSearchHelper(tileTag,
                                                                        tar.getTileTypeId(),
                                                                        tar.getArcTag(),
                                                                        false,
                                                                        m_executive.m_coordHolder.m_canDrawArcDirections);
                else
                    m_shape = m_shapeBuilder.getArcShape(tileTag, 30, tar.getArcTag(), false);

                if (m_shape != null) {
                    if (tar.hasLocked()) {

                        if ((dashStroke == null)) {
                            if (viewFactor == 1)
                                dashStroke = HGraphicsUtils.createDashStroke(
                                             m_executive.m_editor.m_lineSelectionStroke,
                                             m_executive.getScaleFactor());
                            else
                                dashStroke = HGraphicsUtils.createDashStroke(
                                             m_executive.m_editor.m_doubleWideStroke,
                                             m_executive.getScaleFactor());
                        }
                        g2D.setStroke(dashStroke);
                    }
                    getXgdGraphicsMgr().draw(g2D, m_shape);

                    if (tar.hasLocked())
                        g2D.setStroke(routedStroke);

                    // Arc shapes other than polygons are kept with their bidirectional flag so arc
                    // directions can be drawn later; polygons are skipped.
                    if (m_executive.m_coordHolder.m_canDrawArcDirections) {
                        if (m_shape instanceof Polygon)
                            ; // NO-OP
                        else {
                            m_db.m_arcShapesA.add(new Pair(m_shape, tar.getBidir()));
                        }
                    }
                }

                if (tar.hasConflict() && !isSelectionMode)
                    g2D.setColor(prevConflictColor);
            }
        }

        if (siteList != null)
            _drawSiteList(g2D, siteList, usedStubColor, unusedStubStroke, routedColor, routedStroke,
                          belPinColor, sitePinColor, prevComposite, prevColor, prevStroke);

        if (sitePinFlylineList != null)
            _drawSitePinFlylineList(g2D, sitePinFlylineList);
    }
    //=============================================================================================


    //=============================================================================================
    /**
     * Draw site list contained within drawDetailedViewRouted
     * @param g2D                : Graphics context that is current
     * @param siteList                 : Array of HART.SiteRouteResources
     * @param usedStubColor            : Color used for used stubs
     * @param unusedStubStroke         : Stroke used for used stubs
     * @param routedColor              : Foreground color of current graphics
     * @param routedStroke             : Stroke of current graphics
     * @param belPinColor              : Alternate bel-pin color if applicable
     * @param sitePinColor             : Alternate site-pin color if applicable
     * @param prevComposite            : Composite of current graphics
     * @param prevColor                : Foreground color of current graphics
     * @param prevStroke               : Stroke of current graphics
     */
    private void _drawSiteList(Graphics2D                          g2D,
                               List<HART.SiteRouteResource>     siteList,
                               Color                               usedStubColor,
                               Stroke                              unusedStubStroke,
                               Color                               routedColor,
                               Stroke                              routedStroke,
                               Color                               belPinColor,
                               Color                               sitePinColor,
                               Composite                           prevComposite,
                               Color                               prevColor,
                               Stroke                              prevStroke) {
        int viewFactor = m_executive.m_coordHolder.m_viewFactor;

        for (HART.SiteRouteResource srr : siteList) {

            int tileTag = srr.getTileTag();

            if (!srr.getIsValid()) {

                Color pColor = g2D.getColor();
                Stroke pStroke = g2D.getStroke();

                Rectangle rect = m_executive.m_shapeBuilder.getSiteRectangle(tileTag, srr.getSiteTag());

                if (rect != null) {

                    // mark the invalid site with a slightly enlarged red rectangle
                    rect = m_executive.m_editor.getSlopRect(rect, 1);

                    g2D.setColor(Color.RED);
                    g2D.setStroke(m_executive.m_editor.m_doubleWideStroke);
                    getXgdGraphicsMgr().drawRect(g2D, rect);
                    g2D.setStroke(pStroke);
                    g2D.setColor(pColor);
                }
            }

            List<Integer> trimmedSiteTypeConnTagList = srr.getTrimmedSiteTypeConnTagList();

            // Trimmed site type connections use the stub color and stroke; routed ones below use
            // the routed color again.
            if (usedStubColor != null) {
                g2D.setColor(usedStubColor);
                g2D.setStroke(unusedStubStroke);
            }

            for (Integer siteTypeConnTag : trimmedSiteTypeConnTagList)
                 drawSiteTypeConn(tileTag, srr.getSiteTag(), siteTypeConnTag);

            // The routed color and stroke come back only when both the stub color and the routed
            // color were captured.
            if (usedStubColor != null && routedColor != null) {
                g2D.setColor(routedColor);
                g2D.setStroke(routedStroke);
            }

            List<Integer> siteTypeConnList = srr.getSiteTypeConnTagList();

            for (Integer siteTypeConnTag : siteTypeConnList)
                 drawSiteTypeConn(tileTag, srr.getSiteTag(), siteTypeConnTag);

            List<HART.BelResource> belResourceList = srr.getBelResourceList();

            for (HART.BelResource belResource : belResourceList) {

                if (belResource.hasBelPinTag() && belPinColor != null) {
                    m_shape = m_shapeBuilder.getBelPinShape(tileTag, srr.getSiteTag(),
                                                            belResource.getBelTag(),
                                                            belResource.getBelPinTag(), false);

                    // At view factor 1 or finer, pins get a thicker outline in the pin color
                    // first, then the normal outline on top.
                    if (viewFactor <= 1) {
                        getXgdGraphicsMgr().drawThickerShape(g2D, m_shape, belPinColor,
                                                             m_executive.m_editor.m_doubleWideStroke,
                                                             FedUtils.getPlacedBelComposite(m_executive.m_coordHolder),
                                                             prevColor, prevStroke, prevComposite);
                    }
                    getXgdGraphicsMgr().draw(g2D, m_shape);

                } else if (belResource.hasBelTag() && !belResource.hasBelPinTag()) {
                    drawBel(tileTag, srr.getSiteTag(), belResource.getBelTag());
                }
            }

            List<HART.BelResource> physicalBelList = srr.getPhysicalBelList();

            if (!physicalBelList.isEmpty() && FedUtils.isShow(UserPreferences.Type.PHYSICAL_INSTANCE)) {

                Color pColor = g2D.getColor();
                Composite pComp = g2D.getComposite();

                g2D.setColor(FedUtils.getFillColor(UserPreferences.Type.PHYSICAL_INSTANCE));
                g2D.setComposite(FedUtils.getPlacedBelComposite(m_executive.m_coordHolder));

                for (HART.BelResource belResource : physicalBelList) {

                    m_shape = m_shapeBuilder.getBelShape(tileTag, srr.getSiteTag(),
                                                         belResource.getBelTag(),
                                                         false);
                    if (m_shape != null) {
                        getXgdGraphicsMgr().fill(g2D, m_shape);

                        if (viewFactor <= 1 && Strings.isValid(belResource.getEqn())) {

                           Rectangle rect = HGeometryUtils.getBounds(m_shape);
                           // The equation text is shifted 3 pixels to the right and 3 pixels above
                           // the bel bounds.
                           int fudge = m_executive.m_editor.getPixels(3);

                           m_executive.m_editor.drawString(g2D, "EQN: " + belResource.getEqn(),
                                                           rect.x + fudge,
                                                           rect.y - m_executive.m_editor.getPixels(3));
                        }
                    }

                    if (belResource.hasBelPinTag() && belPinColor != null && belResource.hasIsInverter()) {
                        m_shape = m_shapeBuilder.getBelPinShape(tileTag, srr.getSiteTag(),
                                                                belResource.getBelTag(),
                                                                belResource.getBelPinTag(), false);
                        // _drawPinInverter reads the line from m_shape, so this check must be on
                        // m_shape as just set by getBelPinShape.
                        if (m_shape instanceof Line2D)
                            _drawPinInverter(g2D, null, null, null, true);
                    }
                }
                g2D.setColor(pColor);
                g2D.setComposite(pComp);
            }

            List<Boolean> sitePinInvertedList = srr.getSitePinInvertedList();
            List<Integer> sitePinList = srr.getSitePinTagList();

            for (int ii = 0; ii < sitePinList.size(); ++ii) {

                int sitePinTag = sitePinList.get(ii);

                if (sitePinColor != null) {

                   m_shape = m_shapeBuilder.getSitePinShape(tileTag, srr.getSiteTag(), sitePinTag, false);
                   if (m_shape != null) {

                       if (viewFactor <= 1) {
                           getXgdGraphicsMgr().drawThickerShape(g2D, m_shape, sitePinColor,
                                                                m_executive.m_editor.m_doubleWideStroke,
                                                                FedUtils.getPlacedBelComposite(m_executive.m_coordHolder),
                                                                prevColor, prevStroke, prevComposite);
                       }
                       getXgdGraphicsMgr().draw(g2D, m_shape);
                   }

                   // The inverted list is read only when it is not empty; it is then indexed by
                   // the same position as sitePinList and must be at least as long.
                   if (!sitePinInvertedList.isEmpty() && sitePinInvertedList.get(ii))
                       _drawPinInverter(g2D, null, null, HColorUtils.createComposite(5), false);

                } else {
                    drawSitePin(tileTag, srr.getSiteTag(), sitePinTag);
                }
            }

            List<HART.SitePip> sitePipList = srr.getPipList();
            for (HART.SitePip sp : sitePipList) {
                // m_shape holds the input bel pin shape; the input and output bel pins are
                // kept in separate fields because both are needed below.
                m_shape = m_shapeBuilder.getBelPinShape(tileTag, srr.getSiteTag(), sp.getBelTag(),
                                             sp.getInputBelPinTag(), false);

                if (m_shape != null) {
                    if (m_shape instanceof Polygon) {
                        // Input and output pins are kept in separate fields because m_shape is
                        // used again for the output lookup and both shapes are needed for the
                        // connecting line.
                        m_inputBelPinPolygon = (Polygon)m_shape;
                        m_inputBelPinLine = null;
                    } else {
                        m_inputBelPinLine = (Line2D)m_shape;
                        m_inputBelPinPolygon = null;
                    }
                } else {
                    m_inputBelPinLine = null;
                    m_inputBelPinPolygon = null;
                }

                // The output bel pin shape is cast to Line2D without a check, so it must be a line
                // or null; a polygon here throws ClassCastException.
                m_outputBelPinLine = (Line2D)m_shapeBuilder.getBelPinShape(tileTag, srr.getSiteTag(),
                                                                           sp.getBelTag(), sp.getOutputBelPinTag(),
                                                                           false);

                if (m_inputBelPinPolygon != null) {

                    getXgdGraphicsMgr().draw(g2D, m_inputBelPinPolygon);
                    getXgdGraphicsMgr().fill(g2D, m_inputBelPinPolygon);

                } else if (m_inputBelPinLine != null) {
                    getXgdGraphicsMgr().draw(g2D, m_inputBelPinLine);
                }

                if (m_outputBelPinLine != null) {

                    if (belPinColor != null && viewFactor <= 1) {
                        getXgdGraphicsMgr().drawThickerShape(g2D, m_outputBelPinLine, belPinColor,
                                                         m_executive.m_editor.m_doubleWideStroke,
                                                         FedUtils.getPlacedBelComposite(m_executive.m_coordHolder),
                                                         prevColor, prevStroke, prevComposite);
                    }
                    getXgdGraphicsMgr().draw(g2D, m_outputBelPinLine);

                    Line2D line;
                    if (m_inputBelPinPolygon != null) {

                        // Vertex 2 of the input bel pin polygon is the point the connecting line
                        // starts from; the polygon must have at least three points or this index
                        // fails.
                        int x1   = m_inputBelPinPolygon.xpoints[2];
                        int y1   = m_inputBelPinPolygon.ypoints[2];
                        int outx1 = (int)m_outputBelPinLine.getX1();
                        int outy1 = (int)m_outputBelPinLine.getY1();

                        int outx2 = (int)m_outputBelPinLine.getX2();
                        int outy2 = (int)m_outputBelPinLine.getY2();

                        // The line runs to whichever end of the output pin lies to the right of
                        // the input point: the first end when it is further right, otherwise the
                        // second end.
                        line = (x1 < outx1) ? new Line2D.Double(x1, y1, outx1, outy1) :
                                              new Line2D.Double(x1, y1, outx2, outy2);
                        getXgdGraphicsMgr().draw(g2D, line);

                    } else if (m_inputBelPinLine != null) {

                        int inx1 = (int)m_inputBelPinLine.getX1();
                        int iny1 = (int)m_inputBelPinLine.getY1();
                        int inx2 = (int)m_inputBelPinLine.getX2();
                        int iny2 = (int)m_inputBelPinLine.getY2();

                        int outx1 = (int)m_outputBelPinLine.getX1();
                        int outy1 = (int)m_outputBelPinLine.getY1();
                        int outx2 = (int)m_outputBelPinLine.getX2();
                        int outy2 = (int)m_outputBelPinLine.getY2();

                        // When the input pin ends left of the output pin start, its end is joined
                        // to the output start; otherwise its start is joined to the output end.
                        line = (inx2 < outx1) ? new Line2D.Double(inx2, iny2, outx1, outy1) :
                                                new Line2D.Double(inx1, iny1, outx2, outy2);
                        getXgdGraphicsMgr().draw(g2D, line);
                    }
                }
            }
        }
    }
    //=============================================================================================


    //=============================================================================================
    /**
     * Call to draw a really small circle onto the line held in m_shape.
     * @param g2D : Graphics context that is current
     * @param pinColor                       : Optional color of pin, may be null
     * @param pinStroke                      : Optional stroke to use while drawing the pinInverter, may be null
     * @param pinComposite                   : Optional composite to use while drawing the pinInverter, may be null
     * @param isDrawCircleFromStart         : If true, draw the circle at the start of the line
     */
    private void _drawPinInverter(Graphics2D                g2D,
                                  Color                        pinColor,
                                  Stroke                       pinStroke,
                                  Composite                    pinComposite,
                                  boolean                      isDrawCircleFromStart) {

        // Only attributes that are overridden are saved, so a null argument leaves that attribute
        // of g2D untouched both before and after drawing.
        Color prevColor = (pinColor != null) ? g2D.getColor() : null;
        Stroke prevStroke = (pinStroke != null) ? g2D.getStroke() : null;
        Composite prevComposite = (pinComposite != null) ? g2D.getComposite() : null;

        if (pinColor != null)
            g2D.setColor(pinColor);

        if (pinStroke != null)
            g2D.setStroke(pinStroke);

        if (pinComposite != null)
            g2D.setComposite(pinComposite);

        // Works on m_shape, so the caller must set m_shape to a Line2D just before this call; any
        // other shape throws ClassCastException.
        getXgdGraphicsMgr().drawCircleOntoLine(g2D, (Line2D)m_shape, true /* isForBelPin */,
                                               isDrawCircleFromStart);

        if (prevColor != null)
            g2D.setColor(prevColor);

        if (prevStroke != null)
            g2D.setStroke(prevStroke);

        if (prevComposite != null)
            g2D.setComposite(prevComposite);
    }
    //=============================================================================================


    //=======================================================================
    /**
     * Draw site pin flylines; stops after more than 10000 have been drawn
     * @param g2D              : Graphics context that is current
     * @param sitePinFlylineList : Array of HART.SitePinFlyline
     */
    private void _drawSitePinFlylineList(Graphics2D                g2D,
                                         List<HART.SitePinFlyline>  sitePinFlylineList) {
        Line2D line;
        int count = 0;

        for (HART.SitePinFlyline spf : sitePinFlylineList) {

            HART.SitePinResource driver = spf.getDriver();

            // m_pt and the driver and load fields are reused for each flyline; their values are
            // only valid inside this loop.
            m_pt = m_shapeBuilder.getSitePinResourceCenterPoint2D(driver);
            if (m_pt == null)
                continue;

            m_driverX = (int)m_pt.getX();
            m_driverY = (int)m_pt.getY();

            for (HART.SitePinResource load : spf.getLoadsList()) {

                 m_pt = m_shapeBuilder.getSitePinResourceCenterPoint2D(load);
                 if (m_pt == null)
                     continue;

                 m_loadX = (int)m_pt.getX();
                 m_loadY = (int)m_pt.getY();

                 // The shared manager line is set first for the visibility test and then reused
                 // for the arrow; a new Line2D is made for the drawn line.
                 m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);

                 // Flylines outside the viewable and damaged area are skipped and not counted
                 // toward the limit.
                 if (!m_xgd.m_graphicalView.isViewableAndDamaged(m_xgd.m_mgr.m_line))
                     continue;

                 ++count;
                 line = new Line2D.Double();
                 line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
                 getXgdGraphicsMgr().draw(g2D, line);

                 getXgdGraphicsMgr().drawArrowShape(g2D, m_xgd.m_mgr.m_line, m_executive.getScaleFactor());
                 // After 10001 drawn flylines both loops stop, to limit drawing time on very large
                 // nets.
                 if (count > 10000)
                     break;
            }

            if (count > 10000)
                break;
        }
    }
    //===========================================================


    //==============================================================
    /**
     * Draw AbstractViewUnrouted details
     * @param g2D            : Graphics context that is current
     * @param rd             : RouteData containing AbstractViewUnrouted (aka tile flyline)
     * @param isIncludeArrows : If true include arrow heads on flylines
     * @return                 : Always true
     */
    public final boolean drawAbstractViewUnrouted(Graphics2D g2D, HART.RouteData rd, boolean isIncludeArrows)  {
        return _drawAbstractViewFullyAndPartiallyUnrouted(g2D, rd.getAbstractUnroutedList(),
                                                          isIncludeArrows);
    }
    //==============================================================


    //===========================================================================
    /**
     * Draw AbstractViewPartiallyUnrouted details
     * @param g2D            : Graphics context that is current
     * @param rd             : RouteData containing AbstractViewUnrouted (aka tile flyline)
     * @param isIncludeArrows : If true include arrow heads on flylines
     * @return                 : Always true
     */
    public final boolean drawAbstractViewPartiallyUnrouted(Graphics2D g2D, HART.RouteData rd,
                                                           boolean isIncludeArrows)  {

        return _drawAbstractViewFullyAndPartiallyUnrouted(g2D,
                                                          rd.getPartiallyRouted().getAbstractUnroutedList(),
                                                          isIncludeArrows);
    }
    //===========================================================================


    //======================================================================================
    /**
     * Draw the text label of the given place loc pin from the macro of its place loc.
     * @param locPin : The pin whose label is drawn
     */
    public final void drawPlaceLocPinLabel(PlaceLocPin locPin) {

        String name = locPin.getName();
        PlaceLoc loc = locPin.getPlaceLoc();
        XgdMacro macro = m_executive.getMacro(loc);

        // A macro without layers or text primitives draws no label.
        if (macro == null || macro.m_layers == null)
            return;

        XgdLayer layer = macro.findLayer(HXGD.TYPE.XGD_TEXT);

        if (layer == null || layer.m_prims == null)
            return;

        for (XgdAbstractPrim prim : layer.m_prims) {

            if (prim.getXgdType() == HXGD.TYPE.XGD_TEXT) {

                XgdText textPrim = (XgdText)prim;

                // Only the first text primitive whose text matches the pin name is drawn.
                if (textPrim.getText().equals(name)) {
                    textPrim.draw(m_xgd, macro, m_xgd.m_currentMacroX, m_xgd.m_currentMacroY);
                    return;
                }
            }
        }
    }
    //======================================================================================


    //======================================================================================
    /**
     * Draw the text label of the given site pin from the macro of its site; falls back to
     * the first sub layer when the macro itself has no text layer.
     * @param sitePin : The pin whose label is drawn
     */
    public final void drawSitePinLabel(SitePin sitePin) {

        String name = sitePin.getName();
        Site site = sitePin.getSite();
        XgdMacro macro = m_executive.getMacro(site);

        if (macro == null || macro.m_layers == null)
            return;

        XgdLayer layer = macro.findLayer(HXGD.TYPE.XGD_TEXT);

        // When the macro has no text layer, the first sub layer is searched; m_layers must then
        // hold at least one entry.
        if (layer == null || layer.m_prims == null) {
            layer = macro.m_layers[0].findLayer(HXGD.TYPE.XGD_TEXT);

            if (layer == null || layer.m_prims == null)
                return;
        }

        for (XgdAbstractPrim prim : layer.m_prims) {

            if (prim.getXgdType() == HXGD.TYPE.XGD_TEXT) {

                XgdText textPrim = (XgdText)prim;

                if (textPrim.getText().equals(name)) {
                    textPrim.draw(m_xgd, macro, m_xgd.m_currentMacroX, m_xgd.m_currentMacroY);
                    return;
                }
            }
        }
    }
    //======================================================================================


    //================================================================================
    /**
     * This method is provided for drawAbstractViewUnrouted and
     * drawAbstractViewPartiallyUnrouted
     * @param g2D                : Graphics context that is current
     * @param abstractUnroutedList : Array of HART.AbstractUnrouted to draw
     * @param isIncludeArrows       : If true include arrow heads on flylines
     * @return                      : True
     */
   private boolean _drawAbstractViewFullyAndPartiallyUnrouted(Graphics2D g2D,
                                                 List<HART.AbstractUnrouted> abstractUnroutedList,
                                                 boolean isIncludeArrows) {

        for (HART.AbstractUnrouted au : abstractUnroutedList) {

            // obtain driver location point for this flyline
            Rectangle driverRect = m_shapeBuilder.getTileRectangle(au.getDriverTileTag());
            if (driverRect == null)
                continue;

            m_driverX = (int)driverRect.getCenterX();
            m_driverY = (int)driverRect.getCenterY();

            // obtain load location point for this flyline
            driverRect = m_shapeBuilder.getTileRectangle(au.getLoadTileTag());
            if (driverRect == null)
                continue;

            m_loadX = (int)driverRect.getCenterX();
            m_loadY = (int)driverRect.getCenterY();

            // lastly draw the tile flyline.
            g2D.drawLine(m_driverX, m_driverY, m_loadX, m_loadY);

            if (isIncludeArrows) {
                m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
                getXgdGraphicsMgr().drawArrowShape(g2D, m_xgd.m_mgr.m_line, m_executive.getScaleFactor());
            }
       }

       return true;
    }
    //================================================================================


    //===========================================================================================
    /**
     * Convenience class for drawing Floorplan data
     */
    private static class Flyline {

        public Point   m_driverPt;
        public Point   m_loadPt;

        public Flyline(Point driverPt, Point loadPt) { m_driverPt = driverPt; m_loadPt = loadPt; }
    }
    //===========================================================================================


    //===============================================================================
    /**
     * determine load side point for this pin resource.
     * @param loadPR load PinResource object.
     * @return Point of resource object.
     */
    private Point _determineLoadPoint(HART.PinResource loadPR) {

        Point loadPt = null;
        if (loadPR.hasBelPin()) {

            // In abstract view without tile instances, a bel pin load uses the top-left corner of
            // its site; a site tag of 0 skips this.
            if (m_executive.m_coordHolder.m_isAbstractView &&  !m_executive.m_editor.isDrawInstancesForTiles()) {

                // In abstract view without instances for tiles, use the corner of the site.
                HART.BelResource belPin = loadPR.getBelPin();
                if (belPin.getSiteTag() != 0) {

                    Rectangle siteRect = m_executive.m_shapeBuilder.getSiteRectangle(belPin.getTileTag(),
                                                                                      belPin.getSiteTag());
                    if (siteRect != null)
                        loadPt = new Point((int)siteRect.getX(), (int)siteRect.getY());
                }
            }

            // otherwise fall back to the bel pin center
            if (loadPt == null)
                loadPt = m_executive.m_coordHolder.getCenterPoint(loadPR.getBelPin());
        }

        // Lookups go bel pin, site pin, then instance pblock center, each tried only if the one
        // before gave no point.
        if (loadPt == null && loadPR.hasSitePin()) {
            loadPt = m_executive.m_coordHolder.getCenterPoint(loadPR.getSitePin());
        }

        if (loadPt == null && loadPR.hasInstanceCptr()) {
            Instance instance = new Instance(loadPR.getInstanceCptr());
            loadPt = m_executive.m_coordHolder.getPblockWithInstanceCenterPoint(instance);
        }

        return loadPt;
    }
    //===============================================================================


    //==============================================================================================
    /**
     * Draw the flylines obtained from the protocol buffer RouteData object to the canvas.
     * @param g2D : The graphics context where this render occurs
     * @param rd  : Object which holds all of our floorplan data
     * @param isForSelectionOrHighlight : true for selection or highlight
     * @return Always true
     */
    public final boolean drawFloorplanRouteData(Graphics2D g2D, HART.RouteData rd, boolean isForSelectionOrHighlight) {

        for (HART.FlylineResource fr : rd.getIoNetsList()) {

            // use the driver side point.
            HART.PinResource driverPR = fr.getDriver();

            // determine driver side point.
            Point driverPt = driverPR.hasBelPin() ? m_executive.m_coordHolder.getCenterPoint(driverPR.getBelPin()) : null;

            if (driverPt == null && driverPR.hasSitePin())
                driverPt = m_executive.m_coordHolder.getCenterPoint(driverPR.getSitePin());

            if (driverPt == null && driverPR.hasInstanceCptr()) {
                Instance instance = new Instance(driverPR.getInstanceCptr());
                driverPt = m_executive.m_coordHolder.getPblockWithInstanceCenterPoint(instance);
            }

            if (driverPt == null)
                continue;

            // now for each pin resource from load side, determine load side point and
            // collect the flylines that cross the viewable area.
            int loadsCount = fr.getLoadsCount();
            ArrayList<Flyline> flylinesToDraw = new ArrayList<Flyline>();

            for (int ii = 0; ii < loadsCount; ++ii) {

                HART.PinResource loadPR = fr.getLoads(ii);
                Point loadPt = _determineLoadPoint(loadPR);

                if (loadPt != null) {
                    Line2D line = new Line2D.Double(driverPt, loadPt);

                    // Only flylines that cross the viewable area are collected, so thinning uses
                    // the visible count.
                    if (HGeometryUtils.intersects(line, m_xgd.m_graphicalView.getViewableArea())) {
                        Flyline f = new Flyline(driverPt, loadPt);
                        flylinesToDraw.add(f);
                    }
                }
            }

            // With many flylines only every increment-th one is drawn.
             int increment = 1;
             if (flylinesToDraw.size() > 350) {
                 // The step count shrinks as the view level grows: 55 / max(1.01, viewLevel), so
                 // level 1 gives 54 and level 5.5 gives 10; the floor of 1.01 keeps a level of 0
                 // or 1 from dividing by zero or giving 55.
                 increment = (int)(55 / Math.max(1.01f, m_executive.m_coordHolder.m_viewLevel));
                 // The step is capped by size / 350, so at most about 350 flylines survive; e.g.
                 // 1000 flylines at level 2 give min(27, 2) = 2.
                 increment = Math.min((flylinesToDraw.size() / 350), increment);

                 // A partial block of 350 adds one to the step, so 1000 flylines (1000 % 350 =
                 // 300) use a step of 3 and about 334 lines are drawn.
                 if ((flylinesToDraw.size() % 350) > 0f)
                    increment++;
             }

             // Arrows are drawn only when a net has fewer than 5000 loads, and either this is a
             // selection or highlight pass with fewer than 100 nets, or the view level is above
             // 3.7.
             boolean isDrawArrow = (loadsCount < 5000) && ((isForSelectionOrHighlight && (rd.getIoNetsCount() < 100)) || (m_executive.m_coordHolder.m_viewLevel > 3.7));

             for (int ii = 0; ii < flylinesToDraw.size(); ii += increment) {

                  Flyline f = flylinesToDraw.get(ii);
                  getXgdGraphicsMgr().drawLine(g2D, f.m_driverPt, f.m_loadPt);

                  if (isDrawArrow) {
                      // The arrow starts from the driver point of the current net; every flyline
                      // in flylinesToDraw shares that driver, so this equals f.m_driverPt.
                      m_executive.m_coordHolder.getXgd().m_mgr.m_line.setLine(driverPt, f.m_loadPt);
                      getXgdGraphicsMgr().drawArrow(g2D, m_executive.m_coordHolder.getXgd().m_mgr.m_line, m_executive.getScaleFactor());
                  }
            }
        }

        return true;
    }
    //==============================================


    //==============================================
    /**
      * Draws fully unrouted detailed info
      * @param g2D       :  Graphics context that is current
      * @param rd: RouteData of interest
      * @return True
     */
    public final boolean drawDetailediViewFullyUnrouted(Graphics2D g2D, HART.RouteData rd) {

        HART.UnroutedLayer unroutedLayer = rd.getUnroutedLayer();

        _drawDetailediViewFullyAndPartiallyUnrouted(g2D, unroutedLayer.getUnroutedList(),
                                                    unroutedLayer.getSiteRouteList(),
                                                    unroutedLayer.getSitePinFlylineList());

        return true;
   }
   //==============================================


   //============================================================================================
    /**
     * @param g2D                : Graphics context that is current
     * @param unroutedList             : Array of HART.UnroutedResource
     * @param siteList                 : Array of HART.SiteRouteResource
     * @param sitePinFlylineList       : Array of HART.SitePinFlyline
     * @return Always true
     */
    private boolean _drawDetailediViewFullyAndPartiallyUnrouted(Graphics2D g2D,
                                             List<HART.UnroutedResource>          unroutedList,
                                             List<HART.SiteRouteResource>         siteList,
                                             List<HART.SitePinFlyline>            sitePinFlylineList) {

        Color routedColor = null;
        Stroke routedStroke = g2D.getStroke();
        Color usedStubColor = null;
        Stroke unusedStubStroke = g2D.getStroke();
        Composite prevComposite = null;
        Color prevColor = null;
        Stroke prevStroke = null;
        Color belPinColor = null;
        Color sitePinColor = null;

        if (FedUtils.isShowUsedStubs()) {
            routedColor     = g2D.getColor();
            usedStubColor   = FedUtils.getUsedStubsColor();
            unusedStubStroke = HGraphicsUtils.createStroke(0);
        }

        // In the unrouted path, pin colors and previous attributes are set only at view factor 1
        // or below, and only when bel or site pins are shown.
        if (m_executive.m_coordHolder.m_viewFactor <= 1) {

            if (FedLayerUtils.isShowBelPins())
               belPinColor = FedLayerUtils.XGD_BEL_PIN_LAYER_DEF.getFrameColor();

            if (FedLayerUtils.isShowSitePins())
               sitePinColor = FedLayerUtils.XGD_SITE_PIN_LAYER_DEF.getFrameColor();

            if (belPinColor != null || sitePinColor != null) {
                prevComposite = g2D.getComposite();
                prevStroke    = g2D.getStroke();
                prevColor     = g2D.getColor();
            }
        }

        Line2D line;

        for (HART.UnroutedResource unr : unroutedList) {

            HART.BelResource driver = unr.getDriver();

            m_pt = m_shapeBuilder.getBelResourceCenterPoint2D(driver);
            if (m_pt == null)
                continue;

            m_driverX = (int)m_pt.getX();
            m_driverY = (int)m_pt.getY();

            for (HART.BelResource load : unr.getLoadsList()) {

                m_pt = m_shapeBuilder.getBelResourceCenterPoint2D(load);
                if (m_pt == null)
                    continue;

                m_loadX = (int)m_pt.getX();
                m_loadY = (int)m_pt.getY();

                line = new Line2D.Double();
                line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
                getXgdGraphicsMgr().draw(g2D, line);

                m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
                getXgdGraphicsMgr().drawArrowShape(g2D, m_xgd.m_mgr.m_line, m_executive.getScaleFactor());
            }
        }

        if (siteList != null)
            _drawSiteList(g2D, siteList, usedStubColor, unusedStubStroke, routedColor, routedStroke,
                          belPinColor, sitePinColor, prevComposite, prevColor, prevStroke);

        if (sitePinFlylineList != null)
            _drawSitePinFlylineList(g2D, sitePinFlylineList);

        return true;
    }
    //============================================================================================


    //======================================================================================================
    /**
     * Draw nets
     * @param g2D          : Graphics context that is current
     * @param nets         : Collection of nets to draw
     * @param tileTags     : Optional argument, maybe null, that limits the search to only these tileTag values
     */
    public final void drawNets(Graphics2D g2D, Collection<AHNet> nets, Collection<Integer> tileTags) {

        long ms = XgdUtils.now();
        HART.RouteData rd = null;

        // A null tileTags asks for route data over all tiles; otherwise the search is limited to
        // the given tiles.
        if (tileTags == null) // no restrictions to the tiles we are searching.
            rd = m_executive.m_routeApi.getRouteDataForNets(nets, false, m_executive.m_coordHolder);
        else // limit routing scope to the given tile tags.
            rd = m_executive.m_routeApi.getRouteDataForNets(nets, tileTags, m_executive.m_coordHolder);

        if (rd == null)
            return;

        int total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForNets (#total = " + total + "):", ms, 0.3f);

        // with too many resources, only mark each routed tile with a tiny line.
        if (total > 50000) {

            ms = XgdUtils.now();
            tileTags = m_shapeBuilder.getAllTileTagsForRouted(rd);
            // No routed tiles means nothing to draw.
            if (tileTags.isEmpty())
               return;

            for (Integer tileTag : tileTags) {
                Rectangle rect = m_shapeBuilder.getTileRectangle(tileTag);

                if (rect != null)
                    g2D.drawLine(rect.x, rect.y, rect.x +1 , rect.y);
            }

            XgdUtils.debug("GUI.drawNets: ", ms, 0.3f);
            return;
        }

        ms = XgdUtils.now();

        Shape shape = m_shapeBuilder.getShapeForRouteData(rd, false);

        if (shape != null)
            getXgdGraphicsMgr().draw(g2D, shape);

        XgdUtils.debug("GUI.drawNets: ", ms, 0.3f);
    }
    //======================================================================================================


    //============================================
    public final void cleanup() {

        if (m_searchableObj != null)
            m_searchableObj.cleanup();

        // After cleanup the painter holds no executive, so any further draw call fails on a null
        // reference.
        m_searchableObj   = null;

        m_db = null;
        m_executive = null;
        m_xgd = null;

    }
    //============================================


    private XgdGraphicsMgr getXgdGraphicsMgr() {
        // Goes through the executive each time, so this holds only until cleanup.
        return m_executive.m_xgd.m_mgr;
    }

}
