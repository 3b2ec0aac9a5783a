/*
 * Builds AWT geometry, in logical view coordinates, for device objects such as tiles, sites, BELs,
 * pins, wires, arcs, IO banks and clock regions, and for HART routing data, and tests that
 * geometry against a pick rectangle. Site, BEL, pin, tile, switchbox and connbox lookups fill one
 * reused XgdSearchableObj through a gen*SearchableObj method and pass it to getShape. getShape
 * either walks the tile's macro tree in m_xgd or hands the object to m_xgd.m_finder. Wire and arc
 * lookups can instead descend the macro tree directly, following per-tile-type interval arrays
 * from m_viewExtrema. Route-data methods append wire, arc, site and flyline shapes into one
 * Path2D, or find the nets whose geometry meets a rectangle. Intermediate results live in scratch
 * fields and in shared m_xgd.m_mgr objects, so calls must not interleave, and a stored result can
 * be replaced by the next call.
 */
package ui.views.device.view.fed.executive.graphics;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.protobuf.HDDM;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeConnInstance;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.protobuf.HART;
import ui.data.physdb.NetProxy;
import ui.data.physdb.RouteSolder;
import ui.data.place.protobuf.HAPL;
import ui.data.timing.Path;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.XgdNode;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.db.prim.XgdLine;
import ui.data.xgd.db.prim.XgdOrthoPolyline;
import ui.data.xgd.db.prim.XgdPolyline;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.executive.db.FedExecutiveDB;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;

/**
 * Each builder serves one FedExecutive and reads that executive's database, XGD model and view
 * state directly. It must not be used after cleanup, because cleanup nulls those references.
 */
public final class FedExecutiveShapeBuilder
{

//<editor-fold defaultstate="collapsed" desc="Members">
    private FedExecutive m_executive;
    /**
     * Device database of the executive. It supplies tile macro calls, the toplevel macro offset,
     * and m_arcShapesA, which several methods here clear and refill.
     */
    private FedExecutiveDB m_db;
    /**
     * XGD graphics model holding the macros and the finder. Its m_mgr supplies the reused line,
     * rectangle, point and find-rectangle objects that many methods here write to.
     */
    private Xgd m_xgd;

    /**
     * Scratch line. In findDetailedViewNet, each new line stored here also becomes a key of the
     * line-to-net map.
     */
    private Line2D m_line;
    /**
     * Scratch point filled by center-point lookups; its coordinates are copied into the driver or
     * load fields before the next lookup replaces it.
     */
    private Point2D m_pt;
    /**
     * Scratch rectangle used by the rectangle getters, the IO bank helpers and the padding
     * helpers.
     */
    private Rectangle m_rect;

    /**
     * The only XgdSearchableObj this builder uses. Every gen*SearchableObj call and
     * generateSearchableObj resets and returns this same instance, so a caller must finish with
     * one result before asking for the next.
     */
    private XgdSearchableObj m_searchableObj;

    /**
     * Load end of the flyline being built, in integer logical coordinates. It is written by
     * _getBelLoadPoint2D and by the site-pin flyline loops.
     */
    private int m_loadX;
    private int m_loadY;

    /**
     * Driver end of the current flyline. It stays fixed while all loads of one driver are
     * processed, so every load line starts at the same point.
     */
    private int m_driverX;
    private int m_driverY;

    /**
     * Scratch shape holding the latest lookup result. _initInputBelPinShape reads it, so the
     * input-pin lookup must be the last call that wrote it before that method runs.
     */
    private Shape m_shape;

    /**
     * Input BEL pin of the site pip being processed, split by type. At most one of these two
     * fields is non-null, and both are null when the pin has no shape.
     */
    private Line2D m_inputBelPinLine;
    private Polygon m_inputBelPinPolygon;
    /**
     * Output BEL pin of the current site pip, treated as a line. _setBelFlyline joins it to
     * whichever input field is set.
     */
    private Line2D m_outputBelPinLine;
//</editor-fold>

    public FedExecutiveShapeBuilder(FedExecutive executive)
    {
        // The searchable object is created once here and reused for every lookup until cleanup.
        m_searchableObj = new XgdSearchableObj();
        m_executive = executive;
        // References are copied from the executive at construction, so its m_xgd and m_db must
        // already be set. Replacing those fields in the executive later does not change what this
        // builder uses.
        m_xgd = m_executive.m_xgd;
        m_db = m_executive.m_db;
    }

//<editor-fold defaultstate="collapsed" desc="Cleanup">
    public final void cleanup()
    {
        // The null check lets cleanup run more than once without failing.
        if (m_searchableObj != null)
        {
            m_searchableObj.cleanup();
        }

        // After these references are dropped, any further lookup on this builder dereferences
        // null, so cleanup must be the last call.
        m_searchableObj = null;
        m_db = null;
        m_executive = null;
        m_xgd = null;

        XgdUtils.debug("FedShapeBuilder Disposed");
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Private Methods">

//<editor-fold defaultstate="collapsed" desc="INPUT BEL PIN SHAPE INIT">
    private final void _initInputBelPinShape()
    {
        // Sorts the shape left in m_shape by the input-pin lookup into the polygon field or the
        // line field, so _setBelFlyline knows which point to join from. Any non-null shape that is
        // not a Polygon is cast to Line2D, so input pins must be drawn as one of those two types.
        if (m_shape != null)
        {
            if (m_shape instanceof Polygon)
            {
                m_inputBelPinPolygon = (Polygon) m_shape;
                m_inputBelPinLine = null;
            }
            else
            {
                m_inputBelPinLine = (Line2D) m_shape;
                m_inputBelPinPolygon = null;
            }
        }
        else
        {
            m_inputBelPinLine = null;
            m_inputBelPinPolygon = null;
        }
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="SET BEL FLYLINE">
    private final boolean _setBelFlyline()
    {
        // Writes into the shared m_xgd.m_mgr.m_line a connector from the input pin to the output
        // pin, then returns true. It returns false, and leaves that line untouched, when the
        // output pin or both input fields are null.
        if (m_outputBelPinLine != null)
        {
            //--------------------------------------------------------------------------------------------------------------------
            if (m_inputBelPinPolygon != null)
            {
                // A polygon input pin connects from its third vertex, so the polygon needs at
                // least three points. The output end depends on which side the vertex lies. With
                // vertex x 100 and an output line from x 120 to 150, 100 < 120 picks the output
                // start (120, y1). With vertex x 160, the output end (x2, y2) is used instead.
                if (m_inputBelPinPolygon.xpoints[2] < m_outputBelPinLine.getX1())
                {
                    m_xgd.m_mgr.m_line.setLine(m_inputBelPinPolygon.xpoints[2], m_inputBelPinPolygon.ypoints[2], m_outputBelPinLine.getX1(), m_outputBelPinLine.getY1());
                }
                else
                {
                    m_xgd.m_mgr.m_line.setLine(m_inputBelPinPolygon.xpoints[2], m_inputBelPinPolygon.ypoints[2], m_outputBelPinLine.getX2(), m_outputBelPinLine.getY2());
                }
                return true;
            }
            //--------------------------------------------------------------------------------------------------------------------
            if (m_inputBelPinLine != null)
            {
                // For a line input pin: if its end lies left of the output start, input end joins
                // output start; otherwise input start joins output end. Example: an input from x
                // 10 to 20 and an output from x 30 to 40 give 20 < 30, so the connector runs from
                // (20, y2) to (30, y1).
                if (m_inputBelPinLine.getX2() < m_outputBelPinLine.getX1())
                {
                    m_xgd.m_mgr.m_line.setLine(m_inputBelPinLine.getX2(), m_inputBelPinLine.getY2(), m_outputBelPinLine.getX1(), m_outputBelPinLine.getY1());
                }
                else
                {
                    m_xgd.m_mgr.m_line.setLine(m_inputBelPinLine.getX1(), m_inputBelPinLine.getY1(), m_outputBelPinLine.getX2(), m_outputBelPinLine.getY2());
                }
                return true;
            }
            //--------------------------------------------------------------------------------------------------------------------
        }
        return false;
    }
//</editor-fold>

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Public Methods">

    public final NetProxy findDetailedViewNet(List<HART.TileWireResource> twrList, List<HART.TileArcResource> tarList, List<HART.SiteRouteResource> srrList, List<HART.SitePinFlyline> sitePinFlylineList, List<HART.UnroutedResource> unrList, Rectangle r, Point p)
    {
        // Returns the net whose geometry r touches. Categories are tested in a fixed order and the
        // method returns on the first hit: unrouted BEL flylines, then wires, arcs, site routing,
        // and finally site-pin flylines. It returns null when nothing matches. For the two flyline
        // groups, the line nearest to p wins, not the first one that meets r.
        Long cptr;
        // Line2D does not override equals or hashCode, so this map matches keys by identity. The
        // lookup below finds a net only if findNearestLine returns one of the very instances added
        // here.
        HashMap<Line2D, Long> netLinesHM = new HashMap<>(100);
        ArrayList<Line2D> allLinesA = new ArrayList<>(100);

        if (unrList != null)
        {
            for (HART.UnroutedResource unr : unrList)
            {
                HART.BelResource driver = unr.getDriver();

                // Unrouted entries whose driver cannot be located are skipped. On success, the
                // driver point is left in m_driverX and m_driverY for the load loop.
                if (!_getBelDriverPoint2D(driver))
                {
                    continue;
                }

                for (HART.BelResource load : unr.getLoadsList())
                {

                    if (!_getBelLoadPoint2D(load))
                    {
                        continue;
                    }

                    // A fresh line for every driver-load pair gives each map key its own identity.
                    // Reusing one line object would make every entry share a single key.
                    allLinesA.add(m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY));
                    netLinesHM.put(m_line, unr.getNetRoutingCptr());
                }
            }

            if (!allLinesA.isEmpty())
            {
                // findNearestLine receives both r and p. Its single result decides the one net
                // reported for all unrouted flylines, even when several overlap the rectangle.
                m_line = HGeometryUtils.findNearestLine(allLinesA, r, p);

                if (m_line != null)
                {
                    cptr = netLinesHM.get(m_line);

                    // A null or zero routing pointer means no net is attached, so the search falls
                    // through to the routed categories.
                    if (cptr != null && cptr.longValue() != 0L)
                    {
                        return FedUtils.getNetProxy(cptr.longValue());
                    }
                }
            }
        }

        // Both collections are emptied so that the site-pin flyline group at the end starts
        // without the unrouted lines.
        netLinesHM.clear();
        allLinesA.clear();

        if (twrList != null)
        {
            XgdMacroCall mc;

            for (HART.TileWireResource twr : twrList)
            {
                // Only wires that carry multi-polyline geometry can be hit; other wires are
                // skipped.
                if (twr.hasMultiPline())
                {
                    HART.HARTMultiPline multiPline = twr.getMultiPline();

                    // The branch depends on whether the isAbsolute field is present, not on its
                    // value. Present means the polyline is used as given. Absent means it is
                    // placed with the tile's macro offset plus the toplevel macro offset.
                    if (multiPline.hasIsAbsolute())
                    {
                        if (FedExecutiveMultiPolylineUtils.intersects(m_xgd, multiPline, r))
                        {
                            return FedUtils.getNetProxy(twr.getNetRoutingCptr());
                        }
                    }
                    else
                    {
                        mc = m_db.getTileMacroCall(twr.getTileTag());

                        if (FedExecutiveMultiPolylineUtils.intersects(m_xgd, multiPline, mc.getMacroX() + m_db.m_toplevelMacroX, mc.getMacroY() + m_db.m_toplevelMacroY, r))
                        {
                            return FedUtils.getNetProxy(twr.getNetRoutingCptr());
                        }
                    }
                }
            }
        }

        if (tarList != null)
        {
            int tileTag;
            int tileTypeIndex;
            Pair<Line2D, Line2D> p2;

            for (HART.TileArcResource tar : tarList)
            {
                tileTag = tar.getTileTag();

                // With search-helper intervals, the arc is located directly in the macro tree.
                // Otherwise the searchable-object lookup is tried with switchbox tag 30, then with
                // 286.
                if (m_executive.m_viewExtrema.hasSearchHelper())
                {
                    tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);
                    m_shape = getArcShapeViaSearchHelper(tileTag, tileTypeIndex, tar.getArcTag(), false, false);
                }
                else
                {
                    // getArcShape repeats the search-helper check itself, but on this branch there
                    // is none, so it goes straight to the searchable-object lookup.
                    m_shape = getArcShape(tileTag, 30, tar.getArcTag(), false);

                    if (m_shape == null)
                    {
                        m_shape = getArcShape(tileTag, 286, tar.getArcTag(), false);
                    }
                }

                // The first test uses the whole shape. For an arc drawn as a path, it is refined
                // against the path's first two segments, so a rectangle lying only inside the area
                // closed by the legs is not a hit. Other arc shapes count on the first test alone.
                if (HGeometryUtils.intersects(m_shape, r))
                {
                    if (m_shape instanceof Path2D)
                    {
                        p2 = getArcShapeLines(m_shape);

                        if (p2.getObj1().intersects(r) || p2.getObj2().intersects(r))
                        {
                            return FedUtils.getNetProxy(tar.getNetRoutingCptr());
                        }
                    }
                    else
                    {
                        return FedUtils.getNetProxy(tar.getNetRoutingCptr());
                    }
                }
            }
        }

        if (srrList != null)
        {
            for (HART.SiteRouteResource srr : srrList)
            {
                int jj;
                int sitePinTag;
                // The tile tag is shared by every connection, BEL, pin and pip of this site route
                // resource.
                int tileTag = srr.getTileTag();

                int siteTypeConnTag;
                int siteTypeConnCount = srr.getSiteTypeConnTagCount();

                // Site type connections are tested first within each site. Each connection's net
                // pointer sits at the same index jj in the connection pointer list.
                for (jj = 0; jj < siteTypeConnCount; jj++)
                {
                    siteTypeConnTag = srr.getSiteTypeConnTag(jj);

                    if (isSiteTypeConnIntersects(tileTag, srr.getSiteTag(), siteTypeConnTag, r))
                    {
                        return FedUtils.getNetProxy(srr.getConnNetRoutingCptr(jj));
                    }
                }

                // Above view factor 3, only the site type connections of a site are tested; its
                // BELs, BEL pins, site pins and site pips are skipped.
                if (m_executive.m_coordHolder.m_viewFactor > 3)
                {
                    continue;
                }
                //else

                int belResourceCount = srr.getBelResourceCount();

                HART.BelResource br;

                for (jj = 0; jj < belResourceCount; jj++)
                {
                    br = srr.getBelResource(jj);

                    // A BEL resource with a pin tag is tested by that pin's shape; without one,
                    // the whole BEL shape is tested.
                    if (br.hasBelPinTag())
                    {
                        m_shape = getBelPinShape(tileTag, srr.getSiteTag(), br.getBelTag(), br.getBelPinTag(), false);

                        if (HGeometryUtils.intersects(m_shape, r))
                        {
                            return FedUtils.getNetProxy(srr.getBelResourceNetRoutingCptr(jj));
                        }
                    }
                    else
                    {
                        m_shape = getBelShape(tileTag, srr.getSiteTag(), br.getBelTag(), false);

                        if (HGeometryUtils.intersects(m_shape, r))
                        {
                            return FedUtils.getNetProxy(srr.getBelResourceNetRoutingCptr(jj));
                        }
                    }
                }

                int sitePinCount = srr.getSitePinTagCount();

                for (jj = 0; jj < sitePinCount; jj++)
                {
                    sitePinTag = srr.getSitePinTag(jj);
                    m_shape = getSitePinShape(tileTag, srr.getSiteTag(), sitePinTag, false);

                    if (HGeometryUtils.intersects(m_shape, r))
                    {
                        return FedUtils.getNetProxy(srr.getSitePinNetRoutingCptr(jj));
                    }
                }

                List<HART.SitePip> sitePipList = srr.getPipList();

                for (HART.SitePip sp : sitePipList)
                {
                    // The input pin must be classified before the output pin is looked up, because
                    // getBelPinShape replaces m_shape, which _initInputBelPinShape reads.
                    m_shape = getBelPinShape(tileTag, srr.getSiteTag(), sp.getBelTag(), sp.getInputBelPinTag(), false);
                    _initInputBelPinShape();

                    // The output pin's shape is cast to Line2D, so output pins are expected to be
                    // drawn as lines.
                    m_outputBelPinLine = (Line2D) getBelPinShape(tileTag, srr.getSiteTag(), sp.getBelTag(), sp.getOutputBelPinTag(), false);

                    // At most one of the input polygon and the input line is non-null, so these
                    // two checks together test whichever type the pin has.
                    if (HGeometryUtils.intersects(m_inputBelPinPolygon, r))
                    {
                        return FedUtils.getNetProxy(sp.getNetRoutingCptr());
                    }

                    if (HGeometryUtils.intersects(m_inputBelPinLine, r))
                    {
                        return FedUtils.getNetProxy(sp.getNetRoutingCptr());
                    }

                    if (HGeometryUtils.intersects(m_outputBelPinLine, r))
                    {
                        return FedUtils.getNetProxy(sp.getNetRoutingCptr());
                    }

                    // The connector between the two pins is tested last. It exists only when the
                    // output pin and one input form have shapes.
                    if (_setBelFlyline())
                    {
                        if (m_xgd.m_mgr.m_line.intersects(r))
                        {
                            return FedUtils.getNetProxy(sp.getNetRoutingCptr());
                        }
                    }
                }

            }
        }

        if (sitePinFlylineList != null)
        {
            for (HART.SitePinFlyline spf : sitePinFlylineList)
            {
                HART.SitePinResource driver = spf.getDriver();

                // The endpoint is a site pin midpoint when site details are drawable; otherwise it
                // is a site or tile center. Flylines therefore follow the level of detail
                // currently drawn.
                m_pt = getSitePinResourceCenterPoint2D(driver);

                if (m_pt == null)
                {
                    continue;
                }
                //else

                m_driverX = (int) m_pt.getX();
                // Coordinates are truncated to int, matching the integer endpoints used by the
                // unrouted flylines.
                m_driverY = (int) m_pt.getY();

                for (HART.SitePinResource load : spf.getLoadsList())
                {
                    m_pt = getSitePinResourceCenterPoint2D(load);

                    if (m_pt == null)
                    {
                        continue;
                    }
                    //else

                    m_loadX = (int) m_pt.getX();
                    m_loadY = (int) m_pt.getY();

                    m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);

                    // Site-pin flylines reuse the identity-keyed map that was emptied earlier, so
                    // nearest-line selection covers only this group.
                    allLinesA.add(m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY));
                    netLinesHM.put(m_line, spf.getNetRoutingCptr());
                }
            }

            if (!allLinesA.isEmpty())
            {
                // As with unrouted flylines, the line nearest to p decides the net. A missing or
                // zero pointer yields no result.
                m_line = HGeometryUtils.findNearestLine(allLinesA, r, p);

                if (m_line != null)
                {
                    cptr = netLinesHM.get(m_line);

                    if (cptr != null && cptr.longValue() != 0L)
                    {
                        return FedUtils.getNetProxy(cptr.longValue());
                    }
                }
            }
        }

        // No category produced a hit.
        return null;
    }

    public final ArrayList<NetProxy> findDetailedViewNets(List<HART.TileWireResource> twrList, List<HART.TileArcResource> tarList, List<HART.SiteRouteResource> srrList, List<HART.SitePinFlyline> sitePinFlylineList, List<HART.UnroutedResource> unrList, Rectangle r)
    {
        // Collects every net whose geometry meets r, in order of first discovery, instead of
        // stopping at the first or nearest one. The category order and lookups match
        // findDetailedViewNet.
        ArrayList<NetProxy> netProxiesA = new ArrayList<>();
        // Routing pointers already added. The set is shared across all categories, so a net found
        // through a wire and again through an arc is listed once.
        HashSet<Long> usedNetRoutingCPtrsHS = new HashSet<>();

        if (unrList != null)
        {
            for (HART.UnroutedResource unr : unrList)
            {
                HART.BelResource driver = unr.getDriver();

                // Uses the same driver and load lookups as findDetailedViewNet, but tests each
                // flyline for intersection with r instead of ranking by distance.
                if (!_getBelDriverPoint2D(driver))
                {
                    continue;
                }

                for (HART.BelResource load : unr.getLoadsList())
                {

                    if (!_getBelLoadPoint2D(load))
                    {
                        continue;
                    }

                    m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY);
                    m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);

                    // The test uses the shared m_xgd.m_mgr.m_line, set from the same endpoints
                    // just above.
                    if (m_xgd.m_mgr.m_line.intersects(r))
                    {
                        FedUtils.addUniqueNetProxy(unr.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                }
            }
        }

        if (twrList != null)
        {
            XgdMacroCall mc;

            for (HART.TileWireResource twr : twrList)
            {
                if (twr.hasMultiPline())
                {
                    HART.HARTMultiPline multiPline = twr.getMultiPline();

                    // Same absolute-or-relative choice as in findDetailedViewNet: it depends on
                    // the presence of isAbsolute.
                    if (multiPline.hasIsAbsolute())
                    {
                        if (FedExecutiveMultiPolylineUtils.intersects(m_xgd, multiPline, r))
                        {
                            FedUtils.addUniqueNetProxy(twr.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                        }

                    }
                    else
                    {
                        mc = m_db.getTileMacroCall(twr.getTileTag());

                        if (FedExecutiveMultiPolylineUtils.intersects(m_xgd, multiPline, mc.getMacroX() + m_db.m_toplevelMacroX, mc.getMacroY() + m_db.m_toplevelMacroY, r))
                        {
                            FedUtils.addUniqueNetProxy(twr.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                        }
                    }
                }
            }
        }

        if (tarList != null)
        {
            int tileTag;
            int tileTypeIndex;
            Pair<Line2D, Line2D> p2;

            for (HART.TileArcResource tar : tarList)
            {
                tileTag = tar.getTileTag();

                // Same arc lookup order as findDetailedViewNet: the search helper if present, else
                // switchbox tag 30 and then 286.
                if (m_executive.m_viewExtrema.hasSearchHelper())
                {
                    tileTypeIndex = FedUtils.getTileTypeIndex(tar.getTileTag(), m_executive.m_fedCmds);
                    m_shape = getArcShapeViaSearchHelper(tileTag, tileTypeIndex, tar.getArcTag(), false, false);
                }
                else
                {
                    m_shape = getArcShape(tileTag, 30, tar.getArcTag(), false);

                    if (m_shape == null)
                    {
                        m_shape = getArcShape(tileTag, 286, tar.getArcTag(), false);
                    }
                }

                if (HGeometryUtils.intersects(m_shape, r))
                {
                    if (m_shape instanceof Path2D)
                    {
                        p2 = getArcShapeLines(m_shape);

                        if (p2.getObj1().intersects(r) || p2.getObj2().intersects(r))
                        {
                            FedUtils.addUniqueNetProxy(tar.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                        }
                    }
                    else
                    {
                        FedUtils.addUniqueNetProxy(tar.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                }
            }
        }

        if (srrList != null)
        {
            for (HART.SiteRouteResource srr : srrList)
            {
                int jj;
                int sitePinTag;
                int tileTag = srr.getTileTag();

                int siteTypeConnTag;
                int siteTypeConnCount = srr.getSiteTypeConnTagCount();

                for (jj = 0; jj < siteTypeConnCount; jj++)
                {
                    siteTypeConnTag = srr.getSiteTypeConnTag(jj);

                    if (isSiteTypeConnIntersects(tileTag, srr.getSiteTag(), siteTypeConnTag, r))
                    {
                        FedUtils.addUniqueNetProxy(srr.getConnNetRoutingCptr(jj), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                }

                // Unlike findDetailedViewNet, there is no view-factor cutoff here, so BELs, pins
                // and pips are tested at every zoom level.
                int belResourceCount = srr.getBelResourceCount();

                HART.BelResource br;

                for (jj = 0; jj < belResourceCount; jj++)
                {
                    br = srr.getBelResource(jj);

                    if (br.hasBelPinTag())
                    {
                        m_shape = getBelPinShape(tileTag, srr.getSiteTag(), br.getBelTag(), br.getBelPinTag(), false);

                        if (HGeometryUtils.intersects(m_shape, r))
                        {
                            FedUtils.addUniqueNetProxy(srr.getBelResourceNetRoutingCptr(jj), netProxiesA, usedNetRoutingCPtrsHS);
                        }
                    }
                    else
                    {
                        m_shape = getBelShape(tileTag, srr.getSiteTag(), br.getBelTag(), false);

                        if (HGeometryUtils.intersects(m_shape, r))
                        {
                            FedUtils.addUniqueNetProxy(srr.getBelResourceNetRoutingCptr(jj), netProxiesA, usedNetRoutingCPtrsHS);
                        }
                    }
                }

                int sitePinCount = srr.getSitePinTagCount();

                for (jj = 0; jj < sitePinCount; jj++)
                {
                    sitePinTag = srr.getSitePinTag(jj);
                    m_shape = getSitePinShape(tileTag, srr.getSiteTag(), sitePinTag, false);

                    if (HGeometryUtils.intersects(m_shape, r))
                    {
                        FedUtils.addUniqueNetProxy(srr.getSitePinNetRoutingCptr(jj), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                }

                List<HART.SitePip> sitePipList = srr.getPipList();

                for (HART.SitePip sp : sitePipList)
                {
                    m_shape = getBelPinShape(tileTag, srr.getSiteTag(), sp.getBelTag(), sp.getInputBelPinTag(), false);
                    _initInputBelPinShape();

                    m_outputBelPinLine = (Line2D) getBelPinShape(tileTag, srr.getSiteTag(), sp.getBelTag(), sp.getOutputBelPinTag(), false);

                    // The input polygon and input line are alternatives. The output pin and the
                    // connector are checked independently, and the pointer set absorbs the
                    // repeated additions of the same pip net.
                    if (HGeometryUtils.intersects(m_inputBelPinPolygon, r))
                    {
                        FedUtils.addUniqueNetProxy(sp.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                    else if (HGeometryUtils.intersects(m_inputBelPinLine, r))
                    {
                        FedUtils.addUniqueNetProxy(sp.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }

                    if (HGeometryUtils.intersects(m_outputBelPinLine, r))
                    {
                        FedUtils.addUniqueNetProxy(sp.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }

                    if (_setBelFlyline())
                    {
                        if (m_xgd.m_mgr.m_line.intersects(r))
                        {
                            FedUtils.addUniqueNetProxy(sp.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                        }
                    }
                }

            }
        }

        if (sitePinFlylineList != null)
        {
            for (HART.SitePinFlyline spf : sitePinFlylineList)
            {
                HART.SitePinResource driver = spf.getDriver();

                m_pt = getSitePinResourceCenterPoint2D(driver);

                if (m_pt == null)
                {
                    continue;
                }

                // Driver coordinates are refreshed for each flyline. Loads without a location are
                // skipped without ending that flyline.
                m_driverX = (int) m_pt.getX();
                m_driverY = (int) m_pt.getY();

                for (HART.SitePinResource load : spf.getLoadsList())
                {
                    m_pt = getSitePinResourceCenterPoint2D(load);

                    if (m_pt == null)
                    {
                        continue;
                    }

                    m_loadX = (int) m_pt.getX();
                    m_loadY = (int) m_pt.getY();

                    // After the loop, the shared line holds the last load's flyline.
                    m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);

                    if (m_xgd.m_mgr.m_line.intersects(r))
                    {
                        FedUtils.addUniqueNetProxy(spf.getNetRoutingCptr(), netProxiesA, usedNetRoutingCPtrsHS);
                    }
                }
            }
        }

        // The result is an empty list, not null, when nothing matches.
        return netProxiesA;
    }

//<editor-fold defaultstate="collapsed" desc="searchableObj Generators">

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param switchboxTag
     * @param arcTag
     * @return
     */
    protected final XgdSearchableObj genArcSearchableObj(int tileTag, int switchboxTag, int arcTag)
    {
        // Tags become [xgdTile] or [xgdTile, switchbox], and the arc tag becomes the primitive
        // tag. A switchbox tag of -1 leaves only the tile tag; getArcShape uses that as its last
        // fallback.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_ARC);

        if (switchboxTag != -1)
        {
            m_searchableObj.m_tags.add(switchboxTag);
        }

        m_searchableObj.setPrimTag(arcTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @param belPinTag
     * @return
     */
    protected final XgdSearchableObj genBelPinSearchableObj(int tileTag, int siteTag, int belTag, int belPinTag)
    {
        // Tags become [xgdTile, site, bel], with the pin as primitive tag. With more than one tag,
        // getShape walks the tile macro whenever routing resources exist.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_BEL_PIN);

        m_searchableObj.m_tags.add(siteTag);
        m_searchableObj.m_tags.add(belTag);

        m_searchableObj.setPrimTag(belPinTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @return
     */
    protected final XgdSearchableObj genBelSearchableObj(int tileTag, int siteTag, int belTag)
    {
        // Same tag chain as a BEL pin but without a primitive tag, so the whole BEL is looked up.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_BEL);

        m_searchableObj.m_tags.add(siteTag);
        m_searchableObj.m_tags.add(belTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param chipTag
     * @return
     */
    protected final XgdSearchableObj genChipSearchableObj(int chipTag)
    {
        // The object is cleared rather than prepared, so no tile tag is added. The tags are just
        // [chip], and getShape passes the object to the finder.
        m_searchableObj.clear();

        m_searchableObj.setXgdType(HXGD.TYPE.XGD_SLR);

        m_searchableObj.m_tags.add(chipTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param crTag
     * @return
     */
    protected final XgdSearchableObj genClockRegionSearchableObj(int crTag)
    {
        // Only a primitive tag is set and no tags are added. getShape therefore passes the object
        // to the finder.
        m_searchableObj.clear();

        m_searchableObj.setXgdType(HXGD.TYPE.XGD_CLOCK_REGION);

        m_searchableObj.setPrimTag(crTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param connboxTag
     * @param connboxPortTag
     * @return
     */
    protected final XgdSearchableObj genConnboxPortSearchableObj(int tileTag, int connboxTag, int connboxPortTag)
    {
        // Tags become [xgdTile, connbox], with the port as primitive tag.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_CONNBOX_PORT);

        m_searchableObj.m_tags.add(connboxTag);
        m_searchableObj.setPrimTag(connboxPortTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param connboxTag
     * @return
     */
    protected final XgdSearchableObj genConnboxSearchableObj(int tileTag, int connboxTag)
    {
        // Tags become [xgdTile, connbox]; the whole connbox is looked up.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_CONNBOX);

        m_searchableObj.m_tags.add(connboxTag);

        return m_searchableObj;
    }

//</editor-fold>
    
    // begin
    // utility methods to help with FED Find API
    // ------------------------------------------------------------------------
    protected void addSearchableTile(Tile tile)
    {
        // The device tile tag is translated to its XGD tile tag through the coordinate holder
        // before it is added with its type.
        int xgdTileTag = m_executive.m_coordHolder.getXgdTileTag(FedUtils.getTag(tile));
        m_searchableObj.add(xgdTileTag, HXGD.TYPE.XGD_TILE);
    }

    protected void addSearchableSite(Site site)
    {
        // The site tag is resolved by the executive, not by FedUtils.getTag as for tiles and BELs.
        m_searchableObj.add(m_executive.getSiteTag(site), HXGD.TYPE.XGD_SITE);
    }

    protected void addSearchableSwitchbox(Switchbox switchbox)
    {
        // Switchboxes carry their own XGD tag, so no translation is applied.
        m_searchableObj.add(switchbox.getXgdTag(), HXGD.TYPE.XGD_SWITCHBOX);
    }

    protected void addSearchablePlaceLoc(PlaceLoc placeLoc)
    {
        m_searchableObj.add(FedUtils.getTag(placeLoc), HXGD.TYPE.XGD_BEL);
    }
    // -------------------------
    // end

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param sel
     * @return
     */
    public final XgdSearchableObj generateSearchableObj(Selectable sel)
    {
        // Builds a search object directly from a selectable. The XGD type comes from the
        // selectable's type, and the tags are added from outer to inner: tile first, then site or
        // switchbox, then the item. Returns null for unbonded IO banks and for any type without a
        // case below.
        m_searchableObj.clear();

        // typesA is obtained after clear() and is written to directly in the ARC case.
        ArrayList<HXGD.TYPE> typesA = m_searchableObj.getTypes();

        m_searchableObj.setXgdType(XgdTypeUtils.getXgdSelectableType((RDISelectableType) sel.getObjectType()));

        switch ((RDISelectableType) sel.getObjectType())
        {
            case TILE:
            {
                addSearchableTile((Tile) sel);
                break;
            }
            case SITE:
            {
                Site site = (Site) sel;
                addSearchableTile(site.getTile());
                addSearchableSite(site);
                break;
            }
            case SITE_PIN:
            {
                SitePin sitePin = (SitePin) sel;
                addSearchableTile(sitePin.getTile());
                addSearchableSite(sitePin.getSite());
                m_searchableObj.setPrimTag(FedUtils.getTag(sitePin));
                break;
            }
            case SITE_TYPE_NET:
            {
                SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance) sel;
                addSearchableTile(siteTypeNet.getTile());
                addSearchableSite(siteTypeNet.getSite());
                m_searchableObj.setPrimTag(FedUtils.getTag(siteTypeNet));
                break;
            }
            case SITE_TYPE_CONN:
            {
                SiteTypeConnInstance siteTypeConn = (SiteTypeConnInstance) sel;
                addSearchableTile(siteTypeConn.getTile());
                addSearchableSite(siteTypeConn.getSite());
                m_searchableObj.setPrimTag(FedUtils.getTag(siteTypeConn));
                break;
            }
            case BEL:
            case PLACE_LOC:
            {
                // BEL and PLACE_LOC share one path: FedUtils.getPlaceLoc turns either selectable
                // into a PlaceLoc before the tile, site and BEL tags are added.
                PlaceLoc placeLoc = FedUtils.getPlaceLoc(sel);
                addSearchableTile(placeLoc.getTile());
                addSearchableSite(placeLoc.getSite());
                addSearchablePlaceLoc(placeLoc);
                break;
            }
            case PLACE_LOC_PIN:
            {
                PlaceLocPin placeLocPin = (PlaceLocPin) sel;
                addSearchableTile(placeLocPin.getTile());
                addSearchableSite(placeLocPin.getSite());
                addSearchablePlaceLoc(placeLocPin.getPlaceLoc());
                m_searchableObj.setPrimTag(FedUtils.getTag(placeLocPin));
                break;
            }
            case IOBANK:
            {
                // Unbonded IO banks are not looked up; the null return also makes
                // getShape(Selectable) return null.
                if (!FedUtils.isBondedIOBank((IOBank) sel, m_executive.getCoordHolder().getDeviceModel()))
                {
                    return null;
                }
                m_searchableObj.add(FedUtils.getTag((IOBank) sel), HXGD.TYPE.XGD_IO_BANK);
                break;
            }
            case CLOCK_REGION:
            {
                // Clock regions need no tile context; the primitive tag alone identifies them.
                m_searchableObj.setPrimTag(FedUtils.getTag((ClockRegion) sel));
                break;
            }
            case CHIP:
            {
                m_searchableObj.add(FedUtils.getTag((Chip) sel), HXGD.TYPE.XGD_SLR);
                break;
            }
            case WIRE:
            {
                WireInstance wire = (WireInstance) sel;
                addSearchableTile(wire.getTile());
                m_searchableObj.add(FedUtils.getTag(wire), HXGD.TYPE.XGD_WIRE);
                break;
            }
            case SWITCHBOX:
            {
                Switchbox switchbox = (Switchbox) sel;
                addSearchableTile(switchbox.getTile());
                addSearchableSwitchbox(switchbox);
                break;
            }
            case CONNBOX:
            {
                Connbox connbox = (Connbox) sel;
                addSearchableTile(connbox.getTile());
                m_searchableObj.add(connbox.getXgdTag(), HXGD.TYPE.XGD_CONNBOX);
                break;
            }
            case PIP_JUNCTION:
            {
                PipJunction pj = (PipJunction) sel;
                addSearchableTile(pj.getTile());
                if (pj.getSwitchbox() == null)
                {
                    // A pip junction without a switchbox uses switchbox tag 30, the same default
                    // that getPipJunctionShape applies.
                    m_searchableObj.add(30, HXGD.TYPE.XGD_SWITCHBOX);
                }
                else
                {
                    addSearchableSwitchbox(pj.getSwitchbox());
                }
                m_searchableObj.setPrimTag(pj.getXgdTag());
                break;
            }
            case ARC:
            {
                ArcInstance arc = (ArcInstance) sel;
                addSearchableTile(arc.getTile());
                // After addSearchableTile, the ARC case also appends XGD_TILE to the types list
                // directly. A switchbox tag is added only when the arc has a switchbox.
                typesA.add(HXGD.TYPE.XGD_TILE);
                if (arc.hasSwitchbox())
                {
                    addSearchableSwitchbox(arc.getSwitchbox());
                }
                m_searchableObj.setPrimTag(FedUtils.getTag(arc));
                break;
            }
            default:
            {
                // Selectable types without a case yield null.
                return null;
            }
        }

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param ioBankTag
     * @return
     */
    protected final XgdSearchableObj genIOBankSearchableObj(int ioBankTag)
    {
        // The object is cleared rather than prepared, so the IO bank tag is the only tag and the
        // finder performs the lookup.
        m_searchableObj.clear();

        m_searchableObj.setXgdType(HXGD.TYPE.XGD_IO_BANK);

        m_searchableObj.m_tags.add(ioBankTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param switchboxTag
     * @param pjTag
     * @return
     */
    protected final XgdSearchableObj genPipJunctionSearchableObj(int tileTag, int switchboxTag, int pjTag)
    {
        // Tags become [xgdTile, switchbox], with the junction as primitive tag. Unlike arcs, the
        // switchbox tag is added even when it is -1.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_PIP_JUNCTION);

        m_searchableObj.m_tags.add(switchboxTag);

        m_searchableObj.setPrimTag(pjTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param sitePinTag
     * @return
     */
    protected final XgdSearchableObj genSitePinSearchableObj(int tileTag, int siteTag, int sitePinTag)
    {
        // Tags become [xgdTile, site], with the site pin as primitive tag.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_SITE_PIN);

        m_searchableObj.m_tags.add(siteTag);

        m_searchableObj.setPrimTag(sitePinTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @return
     */
    protected final XgdSearchableObj genSiteSearchableObj(int tileTag, int siteTag)
    {
        // Tags become [xgdTile, site]; the whole site is looked up.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_SITE);

        m_searchableObj.m_tags.add(siteTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param siteTypeConnTag
     * @return
     */
    protected final XgdSearchableObj genSiteTypeConnSearchableObj(int tileTag, int siteTag, int siteTypeConnTag)
    {
        // Tags become [xgdTile, site], with the site type connection as primitive tag.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_SITE_TYPE_CONN);

        m_searchableObj.m_tags.add(siteTag);

        m_searchableObj.setPrimTag(siteTypeConnTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param siteTypeNetTag
     * @return
     */
    protected final XgdSearchableObj genSiteTypeNetSearchableObj(int tileTag, int siteTag, int siteTypeNetTag)
    {
        // Tags become [xgdTile, site], with the site type net as primitive tag.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_SITE_TYPE_NET);

        m_searchableObj.m_tags.add(siteTag);

        m_searchableObj.setPrimTag(siteTypeNetTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     * <br> Builds the searchable object used to look up a switchbox bounding rectangle.
     *
     * @param tileTag
     * @param switchboxTag
     * @return
     */
    protected final XgdSearchableObj genSwitchboxSearchableObj(int tileTag, int switchboxTag)
    {
        // Tags become [xgdTile, switchbox]. getSwitchboxRectangle casts the unconverted result to
        // Rectangle.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_SWITCHBOX);

        m_searchableObj.m_tags.add(switchboxTag);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @return
     */
    protected final XgdSearchableObj genTileSearchableObj(int tileTag)
    {
        // Only the tile tag is present, yet getShape still walks the tile macro because the type
        // is XGD_TILE.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_TILE);

        return m_searchableObj;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tileTag
     * @param wireTag
     * @return
     */
    public final XgdSearchableObj genWireSearchableObj(int tileTag, int wireTag)
    {
        // Tags become [xgdTile, wire]. This lookup is used when no search helper is available.
        _prepSearchableObject(tileTag, HXGD.TYPE.XGD_WIRE);

        m_searchableObj.m_tags.add(wireTag);

        return m_searchableObj;
    }

//</editor-fold>

    /**
     * <b>NON-PUBLIC API</b>
     * <br> For Each Arc add a {@code Pair<Shape, Boolean>} to array list {@code m_db.m_arcShapesA}.
     * <br> {@code Boolean true} indicates drawing a bi-directional link arrow for arc shape.
     *
     * @param pj
     * @return <b>shape bounds</b> for all arcs in a pip junction
     */
    public final Shape getAllArcsShapeForPipJunction(PipJunction pj)
    {
        // The arc pair list is cleared first, so afterwards it holds only this junction's arcs,
        // and only when arc directions can be drawn.
        m_db.m_arcShapesA.clear();

        ArrayList<ArcInstance> arcsA = pj.getAllArcs();
        // The initial capacity is one entry per arc. Arcs without a shape are skipped, so an empty
        // path comes back when none resolve.
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, arcsA.size());

        for (ArcInstance arc : arcsA)
        {
            m_shape = getArcShape(arc, false);
            if (m_shape != null)
            {
                path2D.append(m_shape, false);

                if (m_executive.m_coordHolder.m_canDrawArcDirections)
                {
                    // The Boolean marks bidirectional arcs, which are drawn with a two-way arrow.
                    m_db.m_arcShapesA.add(new Pair(m_shape, arc.isBidir()));
                }
            }
        }
        return path2D;
    }

    /**
     * <b>NON-PUBLIC API</b>
     *
     * @param tile
     * @param r
     * @return partial wire instances of the provided tile that intersect the rectangle
     */
    public final ArrayList<WireInstance> getAllPartialWires(Tile tile, Rectangle r)
    {
        // Partial wires are listed in a per-tile template whose rows hold a wire tag followed by
        // primitive indexes into that wire's macro. A wire is added once for each listed primitive
        // that meets r, so the same wire can appear more than once.
        int tileTag = FedUtils.getTag(tile);
        int wireTag;

        ArrayList<WireInstance> partialWiresA = new ArrayList<>();
        int[][] pwt = m_executive.getPartialWireTemplate(tileTag);

        if (pwt == null)
        {
            // The result is null, not an empty list, when the tile has no template.
            return null;
        }
        //else

        for (int ii = 0; ii < pwt.length; ii++)
        {
            wireTag = pwt[ii][0];

            // Rows holding only a wire tag list no primitives and are skipped.
            if (pwt[ii].length >= 2)
            {
                Quadruplet<XgdMacro, Integer, Integer, XgdLayer> wireMacro = m_executive.getWireMacro(tileTag, wireTag);

                if (wireMacro != null)
                {
                    XgdMacro macro = wireMacro.getObj1();
                    XgdAbstractPrim prims[] = macro.m_prims;

                    // The loop stops at the first index beyond the macro's primitives. Example:
                    // row {w, 2, 5} with four primitives tests primitive 2, then stops because 5
                    // is not below 4.
                    for (int jj = 1; jj < pwt[ii].length && prims.length > pwt[ii][jj]; jj++)
                    {
                        if (prims[pwt[ii][jj]].intersects(m_xgd, wireMacro.getObj2(), wireMacro.getObj3(), r))
                        {
                            partialWiresA.add(FedUtils.getWire(tile, wireTag));
                        }
                    }
                }
            }
        }

        return partialWiresA;
    }

    /**
     *
     * @param rd
     * @return unique set of tile tag within a routeData object
     */
    public final HashSet<Integer> getAllTileTagsForRouted(HART.RouteData rd)
    {
        return getAllTileTagsForRouted(rd.getTileWireList(), rd.getSiteRouteList());
    }

    /**
     *
     * @param twrList
     * @param srrList
     * @return unique set of tile tag within the provided wire list and site routing list
     */
    public final HashSet<Integer> getAllTileTagsForRouted(List<HART.TileWireResource> twrList, List<HART.SiteRouteResource> srrList)
    {
        // The initial capacity is a tenth of the entry count, since many entries share a tile: 25
        // wires and 15 site routes give (25 + 15) / 10 = 4. Both lists must be non-null.
        HashSet<Integer> tileTagsHS = new HashSet<>((twrList.size() + srrList.size()) / 10);

        for (HART.TileWireResource twr : twrList)
        {
            tileTagsHS.add(twr.getTileTag());
        }

        for (HART.SiteRouteResource srr : srrList)
        {
            tileTagsHS.add(srr.getTileTag());
        }

        return tileTagsHS;
    }

    /**
     * Resolves the tile's type index and delegates to the search-helper walk. The result is null
     * when that tile type has no wire intervals.
     */
    public final ArrayList<Line2D> getAllWireLines(int tileTag, int wireTag)
    {
        return getAllWireLinesViaSearchHelper(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), wireTag);
    }

    public final ArrayList<Line2D> getAllWireLinesViaSearchHelper(int tileTag, int tileTypeIndex, int wireTag)
    {
        // Intervals are kept per tile type; findSearchHelpInterval picks the one covering this
        // wire's index.
        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForWires(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            XgdUtils.debug("searchHelperIntervals missing for tile type index: " + tileTypeIndex);
            return null;
        }
        //else

        int wireIndex = FedUtils.getIndex(wireTag);
        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, wireIndex);

        if (interval == null)
        {
            return null;
        }
        //else

        XgdMacroCall mc = m_db.getTileMacroCall(tileTag);

        if (mc == null)
        {
            return null;
        }
        //else

        int jj, pathCount, delimiter, macroCallLoc, id;
        // Offsets accumulate from the toplevel macro through the tile's macro call, and later
        // through the wire's own macro call, to reach view coordinates.
        int macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        int macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int macroId = mc.getMacroId();

        // The walk starts at the first layer of the tile's macro and descends only through layers.
        // Macro-call steps in the interval are not followed for wires.
        XgdNode node = m_xgd.m_macros[macroId].m_layers[0];
        XgdLayer layer;

        pathCount = interval.length;

        // interval entries from index 3 on are (delimiter, id) pairs; 15 marks a layer
        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            if (delimiter == 15)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;
                        break;
                    }
                }
            }
        }

        // The wire's macro call position is its offset within the interval plus the base stored in
        // interval[2]. Example: wire index 105, interval[0] = 100 and interval[2] = 7 give |105 -
        // 100 + 7| = 12.
        macroCallLoc = Math.abs(wireIndex - interval[0] + interval[2]);
        mc = node.m_macroCalls[macroCallLoc];
        macroX += mc.getMacroX();
        macroY += mc.getMacroY();
        node = m_xgd.m_macros[mc.getMacroId()];
        // The wire macro is recorded as m_xgd's current macro before its primitives are read.
        m_xgd.m_currentMacro = (XgdMacro) node;
        XgdAbstractPrim prim;

        // A single primitive returns its lines directly. A primitive that is neither a line nor an
        // orthogonal polyline is cast to XgdPolyline.
        if (((XgdMacro) node).m_prims.length == 1)
        {
            prim = node.m_prims[0];

            if (prim instanceof XgdLine)
            {
                return new ArrayList(Arrays.asList(((XgdLine) prim).getLine(m_xgd, macroX, macroY)));
            }
            else if (prim instanceof XgdOrthoPolyline)
            {
                return ((XgdOrthoPolyline) prim).getAllLines(macroX, macroY);
            }
            else //assume polyline
            {
                return ((XgdPolyline) prim).getAllLines(macroX, macroY);
            }
        }
        else //multiple entries
        {
            // With several primitives, the lines of every line, orthogonal polyline and polyline
            // primitive are gathered; other primitive types add nothing.
            ArrayList<Line2D> linesA = new ArrayList<>();

            for (XgdAbstractPrim p : node.m_prims)
            {
                if (p instanceof XgdLine)
                {
                    linesA.add(((XgdLine) p).getLine(m_xgd, macroX, macroY));
                }
                else if (p instanceof XgdOrthoPolyline)
                {
                    linesA.addAll(((XgdOrthoPolyline) p).getAllLines(macroX, macroY));
                }
                else if (p instanceof XgdPolyline)
                {
                    linesA.addAll(((XgdPolyline) p).getAllLines(macroX, macroY));
                }
            }

            return linesA;
        }
    }

    /**
     * <br><b>NON-PUBLIC API</b>
     *
     * @param node
     * @return all wire sub-paths associated with a node object
     */
    public final ArrayList<Shape> getAllWireShapes(Node node)
    {
        // One shape is kept per wire of the node that resolves. Wires without geometry are
        // dropped, so the list can be shorter than the node's wire count.
        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);
        ArrayList<Shape> wireShapesA = new ArrayList<>(wireInfoList.size());

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList)
        {
            m_shape = getWireShape(wireInfo.getTileTag(), wireInfo.getWireTag(), false);
            if (m_shape != null)
            {
                wireShapesA.add(m_shape);
            }
        }
        return wireShapesA;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param arc
     * @param isConvertToRectangle
     * @return shape bounds for arc
     */
    public final Shape getArcShape(ArcInstance arc, boolean isConvertToRectangle)
    {
        // The first non-null result wins, in this order: the search helper with a cloned shape;
        // the lookup with the arc's switchbox tag or 30; then 286; then no switchbox tag. Each
        // getArcShape(int, ...) call below repeats the search-helper attempt first when one
        // exists.
        int tileTag = FedUtils.getTag(arc.getTile());

        if (m_executive.m_viewExtrema.hasSearchHelper())
        {
            m_shape = getArcShapeViaSearchHelper(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), FedUtils.getTag(arc), isConvertToRectangle, true);
            if (m_shape != null)
            {
                return m_shape;
            }
        }
        //else

        int switchboxTag = arc.getSwitchbox() != null ? arc.getSwitchbox().getXgdTag() : 30;

        m_shape = getArcShape(tileTag, switchboxTag, FedUtils.getTag(arc), isConvertToRectangle);

        if (m_shape == null)
        {
            m_shape = getArcShape(tileTag, 286, FedUtils.getTag(arc), isConvertToRectangle);

            if (m_shape == null)
            {
                m_shape = getArcShape(tileTag, -1, FedUtils.getTag(arc), isConvertToRectangle);
            }
        }

        // The missing-shape message appears only in architect mode with routing resources loaded,
        // and never for arcs of the rbel type.
        if (m_shape == null && m_executive.m_hasRoutingResources && HSystem.isGuiArchitectMode() && !arc.isRbelTypeArc())
        {
            XgdUtils.debug("shape missing for arc: " + arc);
        }

        return m_shape;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param switchboxTag
     * @param arcTag
     * @param isConvertToRectangle
     * @return arc shape, or its bounds when {@code isConvertToRectangle} is set
     */
    public final Shape getArcShape(int tileTag, int switchboxTag, int arcTag, boolean isConvertToRectangle)
    {
        // A search-helper result is returned when found. Otherwise the generic lookup runs with
        // the given switchbox tag, where -1 adds no switchbox tag.
        if (m_executive.m_viewExtrema.hasSearchHelper())
        {
            m_shape = getArcShapeViaSearchHelper(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), arcTag, isConvertToRectangle, true);
            if (m_shape != null)
            {
                return m_shape;
            }
        }

        //else

        return getShape(genArcSearchableObj(tileTag, switchboxTag, arcTag), isConvertToRectangle);
    }

    /**
     * <br> Takes the first three points of an arc path to create 2 line objects:
     * <br> 1. first point to second point
     * <br> 2. second point to third point
     * <br>
     * <br><b>NON PUBLIC API</b>
     *
     * @param arcShape
     * @return a pair of line objects representing the supplied arcShape
     */
    public final Pair<Line2D, Line2D> getArcShapeLines(Shape arcShape)
    {
        // A line arc yields the line and a null second element, so callers check for Path2D before
        // using both elements.
        if (arcShape instanceof Line2D)
        {
            return new Pair((Line2D) arcShape, null);
        }

        if (arcShape instanceof Path2D)
        {
            Path2D path2D = (Path2D) arcShape;
            Point2D pts[] = new Point2D.Double[3];
            PathIterator pi = path2D.getPathIterator(null);
            double coords[] = new double[6];

            int index = 0;
            // Only the first three path points are read. The path must supply at least three,
            // because missing points leave null entries that the Line2D constructors below cannot
            // take. For curve segments, the first control point is used, since only coords[0] and
            // coords[1] are read.
            while (!pi.isDone() && index < 3)
            {
                pi.currentSegment(coords);
                pts[index++] = new Point2D.Double(coords[0], coords[1]);
                pi.next();
            }

            return new Pair(new Line2D.Double(pts[0], pts[1]), new Line2D.Double(pts[1], pts[2]));
        }

        // Shapes other than Line2D and Path2D yield null.
        return null;
    }

    /**
     * Locates an arc primitive by walking the tile's macro tree as its interval directs,
     * accumulating macro offsets, and then checks the primitive's tag. It returns the shape or its
     * bounds, or null when the intervals, the interval, the macro call or the primitive is
     * missing, or when the tag differs.
     */
    public final Shape getArcShapeViaSearchHelper(int tileTag, int tileTypeIndex, int arcTag, boolean isConvertToRectangle, boolean isCloneShape)
    {
        XgdMacroCall mc;
        XgdNode node;
        int jj, macroX, macroY, macroId, pathCount, primLoc;
        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForArcs(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            return null;
        }
        //else

        int arcIndex = FedUtils.getIndex(arcTag);
        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, arcIndex);

        if (interval == null)
        {
            return null;
        }
        //else

        mc = m_db.getTileMacroCall(tileTag);

        if (mc == null)
        {
            XgdUtils.debug("Macrocall missing for tile index: " + tileTag);
            return null;
        }
        //else

        macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int id;
        int delimiter;

        macroId = mc.getMacroId();

        node = m_xgd.m_macros[macroId].m_layers[0];

        pathCount = interval.length;

        // interval entries from index 3 on are (delimiter, id) pairs; 12 marks a macro call, 15 a layer
        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            // A macro-call step switches to the called macro and adds its offset; a layer step
            // descends and keeps the offset. An id with no match leaves the node unchanged, and
            // the walk continues with the next pair.
            if (delimiter == 12 && node.m_macroCalls != null)
            {
                for (jj = 0; jj < node.m_macroCalls.length; jj++)
                {
                    mc = node.m_macroCalls[jj];
                    if (mc.getTag() == id)
                    {
                        node = m_xgd.m_macros[mc.getMacroId()];
                        macroX += mc.getMacroX();
                        macroY += mc.getMacroY();
                        break;
                    }
                }
            }
            else if (delimiter == 15 && node.m_layers != null)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    XgdLayer layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;
                        break;
                    }
                }
            }
        }

        if (node == null)
        {
            return null;
        }
        //else

        primLoc = arcIndex - interval[0] + interval[2];

        // Unlike the wire position, the arc position is not made absolute. Example: arc index 42,
        // interval[0] = 40 and interval[2] = 3 select primitive 5. Positions past the end are
        // logged and yield null.
        if (node.m_prims.length <= primLoc)
        {
            XgdUtils.debug("prim location index out of bounds for arc tag: " + arcTag);
            return null;
        }
        //else

        XgdAbstractPrim prim = node.m_prims[primLoc];

        // The tag check catches an interval that points at a different primitive; on a mismatch,
        // the method logs and returns null.
        if (prim.getTag() == arcTag)
        {
            if (isConvertToRectangle)
            {
                // Bounds are taken from an uncloned shape, because only the rectangle leaves this
                // method.
                return HGeometryUtils.getBoundsFast(prim.getShape(m_xgd, macroX, macroY, false));
            }

            return prim.getShape(m_xgd, macroX, macroY, isCloneShape);
        }
        else
        {
            XgdUtils.debug("arc missing for arc tag: " + arcTag);
        }
        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @return bel bounds center point
     */
    public final Point2D getBelCenterPoint2D(int tileTag, int siteTag, int belTag)
    {
        // The center of the BEL bounds is computed into the shared m_xgd.m_mgr.m_point, which is
        // passed as the target.
        return HGeometryUtils.getCenterPoint2D(getBelRectangle(tileTag, siteTag, belTag), m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * 
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @param belPinTag
     * @return <i>mid-point</i> (for a line) or <i>mid-point</i> (for a rectangle, poly and so on) of bel pin
     */
    public final Point2D getBelPinCenterPoint2D(int tileTag, int siteTag, int belTag, int belPinTag)
    {
        // Line pins use their midpoint, and other pin shapes use HGeometryUtils.midpoint of the
        // whole shape. The result is null when the pin has no shape.
        m_shape = getBelPinShape(tileTag, siteTag, belTag, belPinTag, false);

        if (m_shape == null)
        {
            return null;
        }

        if (m_shape instanceof Line2D)
        {
            return HGeometryUtils.midpoint((Line2D) m_shape, m_xgd.m_mgr.m_point);
        }

        return HGeometryUtils.midpoint(m_shape, m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @param belPinTag
     * @return line shape if a bel pin is of type line; otherwise returns null
     */
    public final Line2D getBelPinLine(int tileTag, int siteTag, int belTag, int belPinTag)
    {
        // The cast needs a line-shaped pin; a polygon pin makes it throw ClassCastException.
        return (Line2D) getBelPinShape(tileTag, siteTag, belTag, belPinTag, false);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @param belPinTag
     * @return shape of a bel pin
     */
    public final Shape getBelPinShape(int tileTag, int siteTag, int belTag, int belPinTag, boolean isConvertToRectangle)
    {
        return getShape(genBelPinSearchableObj(tileTag, siteTag, belTag, belPinTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @return bel bounding rectangle
     */
    public final Rectangle getBelRectangle(int tileTag, int siteTag, int belTag)
    {
        return (Rectangle) getShape(genBelSearchableObj(tileTag, siteTag, belTag), true);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param br
     * @return bel or site resource mid-point
     */
    public final Point2D getBelResourceCenterPoint2D(HART.BelResource br)
    {
        // The point is chosen by priority. A BEL with an edge gives the midpoint of that edge. A
        // BEL in a view where BELs are drawable gives the pin center or BEL center. After that
        // come the site center and then the tile center. Example, BEL bounds x 100, y 200, width
        // 40, height 20: the center is (120, 210); LEFT gives (100, 210), RIGHT (140, 210), BOTTOM
        // (120, 220) and TOP (120, 200).
        if (br.hasBelTag() && br.hasEdge())
        {
            Rectangle belRect = getBelRectangle(br.getTileTag(), br.getSiteTag(), br.getBelTag());

            if (belRect == null)
            {
                return null;
            }

            // The center point is moved in place onto the chosen edge. An edge value not listed
            // below leaves it at the center.
            Point2D point = getBelCenterPoint2D(br.getTileTag(), br.getSiteTag(), br.getBelTag());

            //<editor-fold defaultstate="collapsed" desc="assign pt used to draw a line">
            if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_LEFT)
            {
                point.setLocation(belRect.getX(), point.getY());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_RIGHT)
            {
                point.setLocation(belRect.getX() + belRect.getWidth(), point.getY());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_BOTTOM)
            {
                point.setLocation(point.getX(), belRect.getY() + belRect.getHeight());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_TOP)
            {
                point.setLocation(point.getX(), belRect.getY());
            }
            //</editor-fold>

            return point;
        }
        else if (br.hasBelTag() && m_executive.m_coordHolder.m_canDrawBELs)
        {
            // The pin center is used only when BEL details are drawable as well; otherwise the BEL
            // center stands in.
            if (br.hasBelPinTag() && m_executive.m_coordHolder.m_canDrawBELDetails)
            {
                return getBelPinCenterPoint2D(br.getTileTag(), br.getSiteTag(), br.getBelTag(), br.getBelPinTag());
            }

            return getBelCenterPoint2D(br.getTileTag(), br.getSiteTag(), br.getBelTag());
        }
        else if (br.hasSiteTag())
        {
            return getSiteCenterPoint2D(br.getTileTag(), br.getSiteTag());
        }
        else if (br.hasTileTag())
        {
            return getTileCenterPoint2D(br.getTileTag());
        }

        // Reached when the resource has no BEL, site or tile tag, or has a BEL that cannot be
        // drawn and no site or tile tag.
        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @return bel shape
     */
    public final Shape getBelShape(int tileTag, int siteTag, int belTag, boolean isConvertToRectangle)
    {
        return getShape(genBelSearchableObj(tileTag, siteTag, belTag), isConvertToRectangle);
    }

    /**
     * Returns the primary BEL shape followed by any aggregate shapes the lookup reported.
     */
    public final ArrayList<Shape> getBelShapes(int tileTag, int siteTag, int belTag)
    {
        return getShapes(genBelSearchableObj(tileTag, siteTag, belTag));
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param chip
     * @return chip bounding rectangle
     */
    public final Rectangle getChipRectangle(Chip chip)
    {
        // Linear scan of the database's chip rectangles, matched with equals. The result is null
        // when the chip is not listed.
        Triplet<Chip, Rectangle, XgdLayerDef> chipRects[] = m_db.getAllChipRectangles();

        for (Triplet<Chip, Rectangle, XgdLayerDef> tchip : chipRects)
        {
            if (tchip.getObj1().equals(chip))
            {
                return tchip.getObj2();
            }
        }

        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param chipTag
     * @return chip bounding rectangle
     */
    public final Rectangle getChipRectangle(int chipTag)
    {
        // The unconverted lookup result is cast to Rectangle, so chip geometry must come back as a
        // rectangle.
        return (Rectangle) getShape(genChipSearchableObj(chipTag));
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param cr
     * @param isConvertToRectangle
     * @return clock region shape bounds
     */
    public final Shape getClockRegionShape(ClockRegion cr, boolean isConvertToRectangle)
    {
        // Same linear scan as for chips, with optional conversion to bounds.
        Triplet<ClockRegion, Shape, XgdLayerDef> crShapes[] = m_db.getAllClockRegionShapes();

        for (Triplet<ClockRegion, Shape, XgdLayerDef> tcr : crShapes)
        {
            if (tcr.getObj1().equals(cr))
            {
                if (isConvertToRectangle)
                {
                    return HGeometryUtils.getBoundsFast(tcr.getObj2());
                }
                return tcr.getObj2();
            }
        }

        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param crTag
     * @param isConvertToRectangle
     * @return clock region shape bounds
     */
    public final Shape getClockRegionShape(int crTag, boolean isConvertToRectangle)
    {
        if (isConvertToRectangle)
        {
            return HGeometryUtils.getBoundsFast(getShape(genClockRegionSearchableObj(crTag)));
        }
        //else

        return getShape(genClockRegionSearchableObj(crTag));
    }

    public final Shape getConnboxJumperNodeShape(Node node)
    {
        // Joins the multi-polylines of all connbox jumpers of the node into one path, each drawn
        // without any tile offset. The result is null when there are no jumpers, and an empty path
        // when none yield a shape.
        List<HART.ConnboxJumper> cbjList = m_executive.m_routeApi.getConnboxJumperListForNode(node, m_executive.m_coordHolder);

        if (HCollectionUtils.isEmpty(cbjList))
        {
            return null;
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,cbjList.size());
        Shape shape;

        for (HART.ConnboxJumper cbj : cbjList)
        {
            shape = FedExecutiveMultiPolylineUtils.getShape(m_executive.m_xgd, cbj.getMultiPline(), false);

            if (shape != null)
            {
                path2D.append(shape, false);
            }
        }

        return path2D;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param cbp
     * @param isConvertToRectangle
     * @return connbox port shape bounds
     */
    public final Shape getConnboxPortShape(ConnboxPort cbp, boolean isConvertToRectangle)
    {
        return getConnboxPortShape(FedUtils.getTag(cbp.getTile()), cbp.getConnbox().getXgdTag(), cbp.getXgdTag(), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param connboxTag
     * @param connboxPortTag
     * @param isConvertToRectangle
     * @return
     * connbox port shape
     */
    public final Shape getConnboxPortShape(int tileTag, int connboxTag, int connboxPortTag, boolean isConvertToRectangle)
    {
        return getShape(genConnboxPortSearchableObj(tileTag, connboxTag, connboxPortTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param connbox
     * @return connbox bounding rectangle
     */
    public final Rectangle getConnboxRectangle(Connbox connbox)
    {
        return getConnboxRectangle(FedUtils.getTag(connbox.getTile()), connbox.getXgdTag());
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param connboxTag
     * @return connbox bounding rectangle
     */
    public final Rectangle getConnboxRectangle(int tileTag, int connboxTag)
    {
        return (Rectangle) getShape(genConnboxSearchableObj(tileTag, connboxTag), false);
    }

    public final Shape getFeedthruWireNodeShape(Node node)
    {
        // Same as the connbox jumper method, over the node's feedthrough wires.
        List<HART.FeedthruWire> fwList = m_executive.m_routeApi.getFeedthruWireListForNode(node, m_executive.m_coordHolder);

        if (HCollectionUtils.isEmpty(fwList))
        {
            return null;
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,fwList.size());
        Shape shape;

        for (HART.FeedthruWire fw : fwList)
        {
            shape = FedExecutiveMultiPolylineUtils.getShape(m_executive.m_xgd, fw.getMultiPline(), false);

            if (shape != null)
            {
                path2D.append(shape, false);
            }
        }

        return path2D;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param ioBank
     * @return io-bank bounding rectangles
     */
    public final ArrayList<Rectangle> getIOBankRectangles(IOBank ioBank)
    {
        // The IO bank lookup leaves its extra shapes in m_searchableObj, and they are read right
        // after it, so no other lookup may run in between. An empty list, not null, is returned
        // when the bank has no shape.
        m_rect = (Rectangle) getIOBankShape(FedUtils.getTag(ioBank), false);

        if (m_rect == null)
        {
            return new ArrayList<>();
        }
        //else

        ArrayList<Rectangle> rectsA = new ArrayList<>(1);

        // The primary rectangle comes first. The aggregate shapes are cast to Rectangle as well,
        // so they must be rectangles.
        rectsA.add(m_rect);

        if (m_searchableObj.hasAggregateShapes())
        {
            for (int ii = 0; ii < m_searchableObj.m_numAggregateShapes; ii++)
            {
                rectsA.add((Rectangle)m_searchableObj.m_aggregateShapes[ii]);
            }

        }

        return rectsA;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param ioBankTag
     * @param isIncludeAggregateShapes
     * @return io-bank shape
     */
    public final Shape getIOBankShape(int ioBankTag, boolean isIncludeAggregateShapes)
    {
        // The finder result is cast to Rectangle. When aggregates are wanted, they are appended to
        // a path that starts from that rectangle.
        m_rect = (Rectangle) getShape(genIOBankSearchableObj(ioBankTag));

        if (m_rect == null)
        {
            return null;
        }
        //else

        if (!isIncludeAggregateShapes)
        {
            return m_rect;
        }
        //else

        Path2D path2D = new Path2D.Double(m_rect);

        if (m_searchableObj.hasAggregateShapes())
        {
            for (int ii = 0; ii < m_searchableObj.m_numAggregateShapes; ii++)
            {
                path2D.append(m_searchableObj.m_aggregateShapes[ii], false);
            }

        }

        return path2D;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param bank
     * @param isConvertToRectangle
     * @return io-bank shape bounds
     */
    public final Shape getIOBankShape(IOBank bank, boolean isConvertToRectangle)
    {
        // Linear scan of the database's IO bank shapes, matched with equals, with optional
        // conversion to bounds.
        Triplet<IOBank, Shape, XgdLayerDef> bankShapes[] = m_db.getAllIOBankShapes();

        for (Triplet<IOBank, Shape, XgdLayerDef> tbank : bankShapes)
        {
            if (tbank.getObj1().equals(bank))
            {
                if (isConvertToRectangle)
                {
                    return HGeometryUtils.getBoundsFast(tbank.getObj2());
                }
                return tbank.getObj2();
            }
        }

        return null;
    }

    /**
     * Among the shape's path points and the midpoints between consecutive points, picks the one
     * nearest the center of rect and returns the bounds of a one-point path there. Example: points
     * (0,0) and (10,0) with center (6,0). (0,0) at distance 6 is replaced by (10,0) at distance 4,
     * then by the midpoint (5,0) at distance 1. An empty path leaves the point at (0,0).
     */
    public final Rectangle getMarkerRectangle(Rectangle rect, Shape shape)
    {
        if (rect == null || shape == null)
        {
            return null;
        }

        double wireX = rect.getCenterX();
        double wireY = rect.getCenterY();

        // The given shape is stored in m_shape, replacing any earlier scratch shape.
        m_shape = shape;

        PathIterator pi;
        double coords[];
        int pointCount = 0;
        Point2D.Double currentPt, nearestPt = new Point2D.Double();
        Point2D.Double lastPt = new Point2D.Double();

        pi = m_shape.getPathIterator(null);
        coords = new double[6];

        while (!pi.isDone())
        {
            pi.currentSegment(coords);

            if (pointCount == 0)
            {
                nearestPt = new Point2D.Double(coords[0], coords[1]);
                lastPt = nearestPt;
            }
            else
            {
                currentPt = new Point2D.Double(coords[0], coords[1]);

                if (currentPt.distance(wireX, wireY) < nearestPt.distance(wireX, wireY))
                {
                    nearestPt = currentPt;
                }

                // The midpoint of the previous and current points gives each segment one candidate
                // of its own.
                double mx = (lastPt.getX() + coords[0]) / 2.0;
                double my = (lastPt.getY() + coords[1]) / 2.0;
                Point2D.Double midPt = new Point2D.Double(mx, my);

                if (midPt.distance(wireX, wireY) < nearestPt.distance(wireX, wireY))
                {
                    nearestPt = midPt;
                }

                lastPt = currentPt;
            }

            pointCount++;

            pi.next();
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,1);
        path2D.moveTo(nearestPt.getX(), nearestPt.getY());
        return HGeometryUtils.getBoundsFast(path2D);
    }
    
    /**
     * Like getMarkerRectangle, but over every wire of the node. The target is the center of the
     * node's bounds, and the search covers all wire path points and segment midpoints. It returns
     * null when the node has no bounds, and the point (0,0) when no wire resolves.
     */
    public final Rectangle getNodeMarkerRectangle(Node node)
    {
        Rectangle nodeRect = (Rectangle) getNodeShape(node, true);
        if (nodeRect == null)
        {
            return null;
        }
        //else

        double nodeX = nodeRect.getCenterX();
        double nodeY = nodeRect.getCenterY();

        PathIterator pi;
        double coords[];
        int pointCount;
        Point2D.Double currentPt, nearestPt = new Point2D.Double();
        Point2D.Double lastPt;

        pointCount = 0;
        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);

        int segmentPointCount;

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList)
        {
            // For each wire, segmentPointCount restarts, so no midpoint joins the last point of
            // one wire to the first of the next. pointCount keeps counting across wires, so only
            // the very first point seeds nearestPt.
            m_shape = getWireShape(wireInfo.getTileTag(), wireInfo.getWireTag(), false);

            if (m_shape == null)
            {
                continue;
            }
            //else
            segmentPointCount = 0;
            lastPt = new Point2D.Double();

            pi = m_shape.getPathIterator(null);
            coords = new double[6];

            while (!pi.isDone())
            {
                pi.currentSegment(coords);

                if (pointCount == 0)
                {
                    nearestPt = new Point2D.Double(coords[0], coords[1]);
                }
                else
                {
                    currentPt = new Point2D.Double(coords[0], coords[1]);

                    if (currentPt.distance(nodeX, nodeY) < nearestPt.distance(nodeX, nodeY))
                    {
                        nearestPt = currentPt;
                    }
                }

                if (segmentPointCount == 0)
                {
                    lastPt = new Point2D.Double(coords[0], coords[1]);
                }
                else
                {
                    double mx = (lastPt.getX() + coords[0]) / 2.0;
                    double my = (lastPt.getY() + coords[1]) / 2.0;
                    Point2D.Double midPt = new Point2D.Double(mx, my);

                    if (midPt.distance(nodeX, nodeY) < nearestPt.distance(nodeX, nodeY))
                    {
                        nearestPt = midPt;
                    }

                    lastPt = new Point2D.Double(coords[0], coords[1]);
                }

                pointCount++;
                segmentPointCount++;
                pi.next();
            }
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,1);
        path2D.moveTo(nearestPt.getX(), nearestPt.getY());
        return HGeometryUtils.getBoundsFast(path2D);
    }
    
    /**
     * Joins the shapes of the node's wires whose tiles lie in the current chip layer; wires in
     * other layers or without geometry are skipped. Returns null when none remain, otherwise the
     * path or its bounds.
     */
    public final Shape getNodeShape(Node node, boolean isConvertToRectangle)
    {
        if (node == null)
        {
            return null;
        }
        //else

        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,wireInfoList.size());
        
        int tileTag;
        Tile tile;
        boolean isFound = false;

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList)
        {
            tileTag = wireInfo.getTileTag();
            tile = m_executive.m_deviceModel.getTile(FedUtils.getTileIndex(tileTag));

            if (!m_executive.isInChipLayer(tile))
            {
                continue;
            }
            //else

            m_shape = getWireShape(tileTag, wireInfo.getWireTag(), false);

            if (m_shape == null)
            {
                continue;
            }
            //else

            isFound = true;
            path2D.append(m_shape, false);
        }

        if (!isFound)
        {
            return null;
        }

        if (isConvertToRectangle)
        {
            return HGeometryUtils.getBoundsFast(path2D);
        }

        return path2D;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param wireTag
     * @return path composed of line segments
     */
    public final Shape getPartialWireShape(int tileTag, int wireTag)
    {
        // Builds a partial wire's path from the primitives listed in its template row, cloning
        // each shape before appending it. Returns null when the tile has no template or no
        // matching row yields a macro.
        XgdAbstractPrim[] prims;

        int wTag;
        int[][] pwt = m_executive.getPartialWireTemplate(tileTag);

        if (pwt == null)
        {
            return null;
        }

        //else

        for (int ii = 0; ii < pwt.length; ii++)
        {
            wTag = pwt[ii][0];

            // A matching row without primitives or macro does not end the search; later rows are
            // still checked.
            if (wireTag == wTag)
            {
                if (pwt[ii].length >= 2)
                {
                    Quadruplet<XgdMacro, Integer, Integer, XgdLayer> wireMacro = m_executive.getWireMacro(tileTag, wireTag);

                    if (wireMacro != null)
                    {
                        XgdMacro macro = wireMacro.getObj1();

                        prims = macro.m_prims;

                        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,pwt[ii].length);

                        for (int jj = 1; jj < pwt[ii].length; jj++)
                        {
                            m_shape = prims[pwt[ii][jj]].getShape(m_executive.m_xgd, wireMacro.getObj2(), wireMacro.getObj3(), true);
                            path2D.append(m_shape, false);
                        }

                        return path2D;
                    }
                }
            }
        }

        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param pj
     * @param isWithArcs
     * @return pip junction bounds
     */
    public final Rectangle getPipJunctionRectangle(PipJunction pj, boolean isWithArcs)
    {
        // When isWithArcs is set, the junction's own bounds are widened by the union of all its
        // arcs' bounds. Arcs without a shape are skipped.
        m_rect = (Rectangle) getPipJunctionShape(pj, true);

        if (m_rect != null && isWithArcs)
        {
            ArrayList<ArcInstance> arcsA = pj.getAllArcs(m_executive.m_coordHolder);

            Rectangle arcRect;

            for (ArcInstance arc : arcsA)
            {
                arcRect = (Rectangle) getArcShape(arc, true);

                if (arcRect != null)
                {
                    m_rect = m_rect.union(arcRect);
                }
            }

            return m_rect;
        }

        return m_rect;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param switchboxTag
     * @param pjTag
     * @param isConvertToRectangle
     * @return pip junction shape bounds
     */
    public final Shape getPipJunctionShape(int tileTag, int switchboxTag, int pjTag, boolean isConvertToRectangle)
    {
        return getShape(genPipJunctionSearchableObj(tileTag, switchboxTag, pjTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param pj
     * @param isConvertToRectangle
     * @return pip junction shape bounds
     */
    public final Shape getPipJunctionShape(PipJunction pj, boolean isConvertToRectangle)
    {
        // Junctions without a switchbox use switchbox tag 30, and 286 is the second attempt when
        // the first lookup finds nothing.
        int switchboxTag = pj.getSwitchbox() != null ? pj.getSwitchbox().getXgdTag() : 30;
        int tileTag = FedUtils.getTag(pj.getTile());
        m_shape = getPipJunctionShape(tileTag, switchboxTag, pj.getXgdTag(), isConvertToRectangle);

        if (m_shape == null)
        {
            m_shape = getPipJunctionShape(tileTag, 286, pj.getXgdTag(), isConvertToRectangle);
        }

        return m_shape;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param belTag
     * @return site bounds center point
     */
    public final Point2D getPlaceLocCenterPoint2D(int tileTag, int siteTag, int belTag)
    {
        // The point is the center of the rectangle of the site holding the BEL, computed into the
        // shared m_xgd.m_mgr.m_point target.
        return HGeometryUtils.getCenterPoint2D(getSiteRectangle(tileTag, siteTag), m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param loc
     * @param isIncludePins
     * @param isHonorViewFactor
     * @return place loc fill shape
     */
    public final Shape getPlaceLocFillShape(PlaceLoc loc, boolean isIncludePins, boolean isHonorViewFactor)
    {
        // Places that are both CARRY and XOR take only the first of their BEL shapes, not the
        // aggregate ones. All other places go through getPlaceLocShape.
        if (loc.isCARRY() && loc.isXOR())
        {
            ArrayList<Shape> shapesA = getPlaceLocShapes(loc);

            if (shapesA.isEmpty())
            {
                return null;
            }
            //else

            m_shape = shapesA.get(0);

            if (m_shape != null)
            {
                // Pins are added when requested. If the view factor is honored, they are added
                // only when the coordinate holder allows BEL pins.
                if (isIncludePins && (!isHonorViewFactor || m_executive.m_coordHolder.canDrawBELPins()))
                {
                    ArrayList<PlaceLocPin> locPinsA = loc.getAllPlaceLocPins(m_executive.m_deviceModel);
                    Path2D path2D = new Path2D.Double(m_shape);

                    for (PlaceLocPin locPin : locPinsA)
                    {
                        // Pins without geometry are skipped.
                        m_shape = getBelPinShape(FedUtils.getTag(locPin.getTile()), m_executive.getSiteTag(loc.getSite()), FedUtils.getTag(loc), FedUtils.getTag(locPin), false);

                        if (m_shape == null)
                        {
                            continue;
                        }
                        //else

                        path2D.append(m_shape, false);
                    }
                    return path2D;
                }
            }

            return m_shape;
        }
        //else
        return getPlaceLocShape(loc, isIncludePins, isHonorViewFactor);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param pin
     * @param isConvertToRectangle
     * @return place loc pin shape bounds
     */
    public final Shape getPlaceLocPinShape(PlaceLocPin pin, boolean isConvertToRectangle)
    {
        return getBelPinShape(FedUtils.getTag(pin.getTile()), m_executive.getSiteTag(pin.getSite()), FedUtils.getTag(pin.getPlaceLoc()), FedUtils.getTag(pin), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param loc
     * @param isIncludePins
     * @return place loc bounding rectangle
     */
    public final Rectangle getPlaceLocRectangle(PlaceLoc loc, boolean isIncludePins)
    {
        // Including pins pads the BEL bounds by 25 on every side, so (100, 100, 40, 20) becomes
        // (75, 75, 90, 70).
        m_rect = (Rectangle) getPlaceLocShape(loc, true);

        if (m_rect != null && isIncludePins)
        {
            return new Rectangle(m_rect.x - 25, m_rect.y - 25, m_rect.width + 50, m_rect.height + 50);
        }

        return m_rect;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param loc
     * @param isConvertToRectangle
     * @return place loc shape bounds
     */
    public final Shape getPlaceLocShape(PlaceLoc loc, boolean isConvertToRectangle)
    {
        return getBelShape(FedUtils.getTag(loc.getTile()), m_executive.getSiteTag(loc.getSite()), FedUtils.getTag(loc), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param loc
     * @param isIncludePins
     * @param isHonorViewFactor if {@code true}, pins are only included when the coordinate holder allows drawing BEL pins
     * @return place loc shape
     */
    public final Shape getPlaceLocShape(PlaceLoc loc, boolean isIncludePins, boolean isHonorViewFactor)
    {
        m_shape = getBelShape(FedUtils.getTag(loc.getTile()), m_executive.getSiteTag(loc.getSite()), FedUtils.getTag(loc), false);

        if (m_shape != null)
        {
            if (isIncludePins && (!isHonorViewFactor || m_executive.m_coordHolder.canDrawBELPins()))
            {
                ArrayList<PlaceLocPin> locPinsA = loc.getAllPlaceLocPins(m_executive.m_deviceModel);
                Path2D path2D = new Path2D.Double(m_shape);

                for (PlaceLocPin pin : locPinsA)
                {
                    m_shape = getBelPinShape(FedUtils.getTag(pin.getTile()), m_executive.getSiteTag(loc.getSite()), FedUtils.getTag(loc), FedUtils.getTag(pin), false);

                    if (m_shape == null)
                    {
                        continue;
                    }
                    //else

                    path2D.append(m_shape, false);
                }
                return path2D;
            }
        }

        return m_shape;
    }

    public final ArrayList<Shape> getPlaceLocShapes(PlaceLoc loc)
    {
        return getBelShapes(FedUtils.getTag(loc.getTile()), m_executive.getSiteTag(loc.getSite()), FedUtils.getTag(loc));
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param sel
     * @return bounding rectangle for any {@code ui.data.Selectable} object
     */
    public final Rectangle getRectangle(Selectable sel)
    {
        return (Rectangle) getShape(sel, true);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param rs
     * @param ai optional argument, may be {@code null}
     * @return routing solder shape bounds
     */
    public final Pair<Shape, Shape> getRouteSolderShape(RouteSolder rs, ArcInstance ai)
    {
        // Returns null when the solder has a node but that node has no drawable wire. With no
        // node, the pair carries a null node shape and the arc shape, if any.
        Shape nodeShape = null;
        Shape arcShape;

        Node node = rs.getNode();

        if (node != null)
        {
            nodeShape = getNodeShape(node, false);

            if (nodeShape == null)
            {
                if (HSystem.isGuiArchitectMode() || HSystem.isDebugFed())
                {
                    HSystem.out("******************************************************************");
                    HSystem.out("ERROR: MISSING NEIGHBOR ROUTE SOLDER: '" + rs + "'");
                    HSystem.out("******************************************************************");
                }
                return null;//cannot draw anything without the node
            }
            //else keep going
        }

        arcShape = ai != null ? getArcShape(ai, false) : null;

        return new Pair(nodeShape, arcShape);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param rs
     * @param ai optional argument, may be {@code null}
     * @param isConvertToRectangle
     * @return routing solder shape bounds
     */
    public final Shape getRouteSolderShape(RouteSolder rs, ArcInstance ai, boolean isConvertToRectangle)
    {
        // The node's path, freshly built by getNodeShape, is cast to Path2D, and the arc shape is
        // appended to it. A node without a shape ends the method with null.
        Path2D path2D = null;

        Shape shape;
        Node node = rs.getNode();

        if (node != null)
        {
            path2D = (Path2D) getNodeShape(node, false);

            if (path2D == null)
            {
                return null;
            }
        }

        if (ai == null)
        {
            if (isConvertToRectangle)
            {
                return HGeometryUtils.getBoundsFast(path2D);
            }

            return path2D;
        }

        shape = getArcShape(ai, false);

        if (shape != null)
        {
            if (path2D == null)
            {
                // With no node, a new path is started to hold the arc alone.
                path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,1);
            }
            path2D.append(shape, false);
        }

        if (isConvertToRectangle)
        {
            return HGeometryUtils.getBoundsFast(path2D);
        }

        return path2D;

    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param sel
     * @param isConvertToRectangle
     * @return shape bounds for the selectable
     */
    public final Shape getShape(Selectable sel, boolean isConvertToRectangle)
    {
        // Every call logs a debug message naming the selectable and its type before the lookup.
        XgdUtils.debug("This selectable should have a dedicated getShape function: " + sel + " - " + sel.getTypeName());

        XgdSearchableObj searchableObj = generateSearchableObj(sel);

        if (searchableObj == null)
        {
            return null;
        }

        m_shape = getShape(searchableObj);

        if (m_shape == null)
        {
            return null;
        }

        // Aggregate shapes extend the primary one. As bounds they are united; for example,
        // (0,0,10,10) with (20,0,5,5) gives (0,0,25,10). As geometry they are appended to a path
        // copy of the primary shape.
        if (searchableObj.hasAggregateShapes())
        {
            if (isConvertToRectangle)
            {
                m_rect = HGeometryUtils.getBoundsFast(m_shape);

                for (int ii = 0; ii < searchableObj.m_numAggregateShapes; ii++)
                {
                    m_rect = m_rect.union(HGeometryUtils.getBoundsFast(searchableObj.m_aggregateShapes[ii]));
                }

                m_shape = m_rect;
            }
            else
            {
                Path2D path2D = new Path2D.Double(m_shape);

                for (int ii = 0; ii < searchableObj.m_numAggregateShapes; ii++)
                {
                    path2D.append(searchableObj.m_aggregateShapes[ii], false);
                }

                m_shape = path2D;
            }
        }

        // Without aggregates, this is where the primary shape becomes its bounds.
        if (m_shape != null && isConvertToRectangle)
        {
            m_shape = HGeometryUtils.getBoundsFast(m_shape);
        }

        return m_shape;
    }

    /**
     * Returns null when the executive is dead or no finder exists. With routing resources, and
     * with either more than one tag or a tile type, the tile's macro call is found by tile index
     * and its first layer is searched at the tile offset. Otherwise, or when the tile has no macro
     * call, the finder answers.
     */
    public final Shape getShape(XgdSearchableObj searchableObj)
    {
        if (!m_executive.isDead() && m_xgd.m_finder != null)
        {
            if (m_executive.m_hasRoutingResources)//has routing resources
            {
                if (searchableObj.m_tags.size() > 1 || searchableObj.getXgdType() == HXGD.TYPE.XGD_TILE)
                {
                    int tileTag = searchableObj.m_tags.get(0);

                    XgdMacroCall mc = m_db.m_tileMacroCalls[FedUtils.getTileIndex(tileTag)];

                    if (mc != null)
                    {
                        if (m_xgd.m_macros != null)
                        {
                            // The current tag, the toplevel tag and the current layer are set on
                            // m_xgd before the layer search.
                            m_xgd.setCurrentTag(tileTag);
                            m_xgd.setToplevelTag(tileTag);

                            int macroId = mc.getMacroId();

                            m_xgd.m_currentLayer = m_xgd.m_macros[macroId].getTopLayer();

                            // The last argument is min(1, tag count - 1): three tags give 1, and a
                            // tile-only object gives 0.
                            return m_xgd.m_macros[macroId].m_layers[0].getShape(m_xgd,
                                                                                m_xgd.m_toplevelMacro,
                                                                                searchableObj,
                                                                                m_db.m_toplevelMacroX + mc.getMacroX(),
                                                                                m_db.m_toplevelMacroY + mc.getMacroY(),
                                                                                Math.min(1, searchableObj.m_tags.size() - 1));
                        }

                        // Without loaded macros, the finder answers.
                        return m_xgd.m_finder != null ? m_xgd.m_finder.getShape(searchableObj) : null;
                    }
                    
                }
            }

            // Reached without routing resources, for single-tag objects that are not tiles, and
            // for tiles without a macro call.
            return m_xgd.m_finder.getShape(searchableObj);
        }

        return null;
    }

    /**
     * Same aggregate merging and conversion as getShape(Selectable), applied to an already built
     * search object.
     */
    public final Shape getShape(XgdSearchableObj searchableObj, boolean isConvertToRectangle)
    {
        m_shape = getShape(searchableObj);

        if (m_shape == null)
        {
            return null;
        }

        if (searchableObj.hasAggregateShapes())
        {
            if (isConvertToRectangle)
            {
                m_rect = HGeometryUtils.getBoundsFast(m_shape);

                for (int ii = 0; ii < searchableObj.m_numAggregateShapes; ii++)
                {
                    m_rect = m_rect.union(HGeometryUtils.getBoundsFast(searchableObj.m_aggregateShapes[ii]));
                }

                m_shape = m_rect;
            }
            else
            {
                Path2D path2D = new Path2D.Double(m_shape);

                for (int ii = 0; ii < searchableObj.m_numAggregateShapes; ii++)
                {
                    path2D.append(searchableObj.m_aggregateShapes[ii], false);
                }

                m_shape = path2D;
            }
        }

        if (m_shape != null && isConvertToRectangle)
        {
            m_shape = HGeometryUtils.getBoundsFast(m_shape);
        }

        return m_shape;
    }

    /**
     * aka Abstract Fully Unrouted
     *
     * @param rd
     * @param isIncludeArrows
     * @return shape bounds for abstract view fully unrouted (flylines) resources
     */
    public final Shape getShapeForAbstractViewFullyUnrouted(HART.RouteData rd, boolean isIncludeArrows)
    {
        if (!FedUtils.hasAbstractViewFullyUnrouted(rd))
        {
            return null;
        }

        return _getShapeForAbstractViewFullyAndPartiallyUnrouted(rd.getAbstractUnroutedList(), isIncludeArrows);
    }

    /**
     *
     * @param rd
     * @param isIncludeArrows
     * @return shape bounds for abstract view partially unrouted (flylines) resources
     */
    public final Shape getShapeForAbstractViewPartiallyUnrouted(HART.RouteData rd, boolean isIncludeArrows)
    {
        if (rd.getPartiallyRouted().getAbstractUnroutedCount() == 0)
        {
            return null;
        }

        return _getShapeForAbstractViewFullyAndPartiallyUnrouted(rd.getPartiallyRouted().getAbstractUnroutedList(), isIncludeArrows);
    }

    /**
     *
     * @param rd
     * @return shape bounds for detailed view fully routed resources
     */
    public final Shape getShapeForDetailedViewFullyRouted(HART.RouteData rd)
    {
        // Returns null when no routed resources are counted; otherwise the count sizes the path.
        if (rd.getResourceCount().getRouted() == 0)
        {
            return null;
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, rd.getResourceCount().getRouted());

        return _getShapeForDetailedViewFullyAndPartiallyRouted(rd.getTileWireList(), rd.getTileArcList(), rd.getSiteRouteList(), null, path2D);
    }

    /**
     * aka Detailed View Fully Unrouted
     *
     * @param rd
     * @return shape bounds for detailed view fully unrouted (flylines) resources
     */
    public final Shape getShapeForDetailedViewFullyUnrouted(HART.RouteData rd)
    {
        if (!FedUtils.hasDetailedViewFullyUnrouted(rd))
        {
            return null;
        }

        // Two path entries are reserved per flyline, one for the line and one for its arrow.
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, rd.getResourceCount().getUnrouted() * 2);

        _getShapeForDetailedViewFullyAndPartiallyUnrouted(rd.getUnroutedLayer().getUnroutedList(), path2D);

        return path2D;
    }

    /**
     *
     * @param rd
     * @return shape bounds for detailed view partially routed (flylines) resources
     */
    public final Shape getShapeForDetailedViewPartiallyRouted(HART.RouteData rd)
    {
        if (!FedUtils.hasDetailedViewPartiallyRouted(rd))
        {
            return null;
        }

        HART.PartiallyRoutedResource prr = rd.getPartiallyRouted();

        // Unrouted flylines and the routed resources of partially routed nets go into the same
        // path, flylines first.
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, rd.getResourceCount().getPartiallyRouted() * 2);

        _getShapeForDetailedViewFullyAndPartiallyUnrouted(prr.getUnroutedList(), path2D);

        _getShapeForDetailedViewFullyAndPartiallyRouted(prr.getTileWireList(), prr.getTileArcList(), prr.getSiteRouteList(), prr.getSitePinFlylineList(), path2D);

        return path2D;
    }

    /**
     *
     * @param nets list of {@code ui.data.ahier.AHNet} objects
     * @param tileTags optional, can be {@code null}
     * @param isConvertToRectangle
     * @return shape bounds for nets
     */
    public final Shape getShapeForFloorplanNets(Collection<AHNet> nets, Collection<Integer> tileTags, boolean isConvertToRectangle)
    {
        // The route API supplies the IO net flylines, and the coordinate holder turns each into
        // lines. Three path entries are reserved per net.
        HART.RouteData rd = m_executive.m_routeApi.getFloorplanRouteDataForNets(nets, tileTags, m_executive.m_coordHolder);

        if (rd == null)
        {
            return null;
        }

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, rd.getIoNetsCount() * 3);

        ArrayList<Line2D> linesA;

        for (HART.FlylineResource fr : rd.getIoNetsList())
        {
            linesA = m_executive.m_coordHolder.getAllLines(fr);

            for (Line2D line : linesA)
            {
                path2D.append(line, false);
            }
        }

        return isConvertToRectangle ? HGeometryUtils.getBoundsFast(path2D) : path2D;
    }

    /**
     *
     * @param netProxies list of {@code ui.data.physdb.NetProxy} objects
     * @param tileTags optional, can be {@code null}
     * @param isConvertToRectangle
     * @return shape bounds for nets
     */
    public final Shape getShapeForNetProxies(Collection<NetProxy> netProxies, Collection<Integer> tileTags, boolean isConvertToRectangle)
    {
        // Fetches route data for the net proxies, device-wide when tileTags is null and limited to
        // those tiles otherwise, and turns it into a shape. When not converting to a rectangle and
        // the data holds more than 50000 resources, it draws a small marker per tile instead of
        // every resource.
        long ms = XgdUtils.now();

        HART.RouteData rd = tileTags == null
                ? m_executive.m_routeApi.getRouteDataForNetProxies(netProxies, isConvertToRectangle, m_executive.m_coordHolder)
                : m_executive.m_routeApi.getRouteDataForNetProxies(netProxies, tileTags, m_executive.m_coordHolder);

        if (rd == null)
        {
            return null;
        }

        int total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForNetProxes (#nets = " + netProxies.size() + "); #total = " + total + "):", ms, 0.15f);

        if (!isConvertToRectangle && total > 50000)
        {
            ms = XgdUtils.now();

            tileTags = getAllTileTagsForRouted(rd);

            if (tileTags.isEmpty())
            {
                return null;
            }
            //else

            Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,tileTags.size());
            Rectangle rect;

            for (Integer tileTag : tileTags)
            {
                rect = getTileRectangle(tileTag.intValue());

                if (rect != null)
                {
                    // Each tile gets a one-unit horizontal line at its top-left corner. For
                    // example, a tile at (300, 500) yields a line from (300, 500) to (301, 500).
                    // This marks each tile without per-resource geometry.
                    m_xgd.m_mgr.m_line.setLine(rect.x, rect.y, rect.x + 1, rect.y);
                    m_xgd.m_mgr.appendLine(path2D);
                }
            }

            XgdUtils.debug("GUI.getShapeForNets: ", ms, 0.15f);

            return path2D;
        }

        //else

        m_shape = getShapeForRouteData(rd, isConvertToRectangle);

        // If conversion found nothing in the device-wide data, the route data is fetched again
        // with the flag off and converted once more.
        if (m_shape == null && isConvertToRectangle && tileTags == null)
        {
            rd = m_executive.m_routeApi.getRouteDataForNetProxies(netProxies, false, m_executive.m_coordHolder);

            if (rd == null)
            {
                return null;
            }

            return getShapeForRouteData(rd, isConvertToRectangle);
        }

        return m_shape;
    }

    /**
     *
     * @param nets list of {@code ui.data.ahier.AHNet} objects
     * @param tileTags optional, can be {@code null}
     * @param isConvertToRectangle
     * @return shape for nets
     */
    public final Shape getShapeForNets(Collection<AHNet> nets, Collection<Integer> tileTags, boolean isConvertToRectangle)
    {
        long ms = XgdUtils.now();

        // Same flow as getShapeForNetProxies, for AHNet objects: a fetch, a per-tile marker path
        // above 50000 resources, and a retry when device-wide conversion finds nothing.
        HART.RouteData rd = tileTags == null
                ? m_executive.m_routeApi.getRouteDataForNets(nets, isConvertToRectangle, m_executive.m_coordHolder)
                : m_executive.m_routeApi.getRouteDataForNets(nets, tileTags, m_executive.m_coordHolder);

        if (rd == null)
        {
            return null;
        }

        int total = FedUtils.getResourceCount(rd, false);
        XgdUtils.debug("RouteApi::getRouteDataForNets (#nets = " + nets.size() + "); #total = " + total + "):", ms, 0.15f);

        if (!isConvertToRectangle && total > 50000)
        {
            ms = XgdUtils.now();

            tileTags = getAllTileTagsForRouted(rd);

            if (tileTags.isEmpty())
            {
                return null;
            }
            //else

            Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,tileTags.size());

            for (Integer tileTag : tileTags)
            {
                m_rect = getTileRectangle(tileTag.intValue());
                if (m_rect != null)
                {
                    m_xgd.m_mgr.m_line.setLine(m_rect.x, m_rect.y, m_rect.x + 1, m_rect.y);
                    m_xgd.m_mgr.appendLine(path2D);
                }
            }

            XgdUtils.debug("GUI.getShapeForNets: ", ms, 0.15f);

            return path2D;
        }

        //else
        m_shape = getShapeForRouteData(rd, isConvertToRectangle);

        if (m_shape == null && isConvertToRectangle && tileTags == null)
        {
            rd = m_executive.m_routeApi.getRouteDataForNets(nets, false, m_executive.m_coordHolder);

            if (rd == null)
            {
                return null;
            }

            return getShapeForRouteData(rd, isConvertToRectangle);
        }

        return m_shape;
    }

    /**
     *
     * @param netSegments
     * @param tileTags optional, can be {@code null}
     * @param isConvertToRectangle
     * @return shape bounds for net segments
     */
    public final Shape getShapeForNetSegments(Collection<NetSegment> netSegments, Collection<Integer> tileTags, boolean isConvertToRectangle)
    {
        long ms = XgdUtils.now();

        // Same flow for net segments: a fetch, a per-tile marker path above 50000 resources, and a
        // retry that converts to a rectangle when device-wide conversion finds nothing.
        HART.RouteData rd = tileTags == null
                ? m_executive.m_routeApi.getRouteDataForNetSegments(netSegments, isConvertToRectangle, m_executive.m_coordHolder)
                : m_executive.m_routeApi.getRouteDataForNetSegments(netSegments, tileTags, m_executive.m_coordHolder);

        if (rd == null)
        {
            return null;
        }
        //else

        XgdUtils.debug("RouteApi::getRouteDataForNetSegments: ", ms, 0.15f);

        if (!isConvertToRectangle && FedUtils.getResourceCount(rd, false) > 50000)
        {
            ms = XgdUtils.now();
            tileTags = getAllTileTagsForRouted(rd);

            if (tileTags.isEmpty())
            {
                return null;
            }
            //else

            Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,tileTags.size());

            for (Integer tileTag : tileTags)
            {
                m_rect = getTileRectangle(tileTag.intValue());

                if (m_rect != null)
                {
                    m_xgd.m_mgr.m_line.setLine(m_rect.x, m_rect.y, m_rect.x + 1, m_rect.y);
                    m_xgd.m_mgr.appendLine(path2D);
                }
            }

            XgdUtils.debug("GUI.getShapeForNetSegments: ", ms, 0.15f);

            return path2D;

        }
        //else

        m_shape = getShapeForRouteData(rd, isConvertToRectangle);

        if (m_shape == null && isConvertToRectangle && tileTags == null)
        {
            rd = m_executive.m_routeApi.getRouteDataForNetSegments(netSegments, true, m_executive.m_coordHolder);

            if (rd == null)
            {
                return null;
            }

            return getShapeForRouteData(rd, true);

        }

        return m_shape;
    }

    /**
     *
     * @param paths
     * @param tileTags optional, can be {@code null}
     * @param isConvertToRectangle
     * @return shape bounds for paths
     */
    public final Shape getShapeForPaths(Collection<Path> paths, Collection<Integer> tileTags, boolean isConvertToRectangle)
    {
        long ms = XgdUtils.now();

        // Same flow for timing paths: a fetch, a per-tile marker path above 50000 resources, and a
        // retry that converts to a rectangle when device-wide conversion finds nothing.
        HART.RouteData rd = tileTags == null
                ? m_executive.m_routeApi.getRouteDataForPaths(paths, isConvertToRectangle, m_executive.m_coordHolder)
                : m_executive.m_routeApi.getRouteDataForPaths(paths, tileTags, m_executive.m_coordHolder);

        if (rd == null)
        {
            return null;
        }
        //else

        XgdUtils.debug("RouteApi::getRouteDataForPaths: ", ms, 0.15f);

        if (!isConvertToRectangle && FedUtils.getResourceCount(rd, false) > 50000)
        {
            ms = XgdUtils.now();

            tileTags = getAllTileTagsForRouted(rd);

            if (tileTags.isEmpty())
            {
                return null;
            }
            //else

            Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,tileTags.size());

            for (Integer tileTag : tileTags)
            {
                m_rect = getTileRectangle(tileTag.intValue());
                if (m_rect != null)
                {
                    m_xgd.m_mgr.m_line.setLine(m_rect.x, m_rect.y, m_rect.x + 1, m_rect.y);
                    m_xgd.m_mgr.appendLine(path2D);
                }
            }

            XgdUtils.debug("GUI.getShapeForPaths: ", ms, 0.15f);

            return path2D;
        }
        //else

        m_shape = getShapeForRouteData(rd, isConvertToRectangle);

        if (m_shape == null && isConvertToRectangle && tileTags == null)
        {
            rd = m_executive.m_routeApi.getRouteDataForPaths(paths, true, m_executive.m_coordHolder);

            if (rd == null)
            {
                return null;
            }

            return getShapeForRouteData(rd, true);

        }
        return m_shape;
    }

    /**
     * Appends bars for the placed and fixed instances of a site, sized by the instance count. Bar
     * area is site area times instance count divided by the BEL count of a slice site. The side is
     * the square root of that area, capped by the site's width and height. Placed instances fill
     * the left part of the bar and fixed ones the part to its right.
     */
    public final void getShapeForPlacedSite(HAPL.PlacedSite placedSite, int slop, Path2D path2D, Path2D fixedShape)
    {
        Rectangle siteRect = (Rectangle) m_executive.getSiteShape(placedSite.getTileTag(), placedSite.getSiteTag(), true);

        if (siteRect == null)
        {
            return;
        }
        //else

        int placedInstCount = placedSite.getNumPlacedInstances();
        int fixedInstCount = placedSite.getNumFixedInstances();
        int totalInst = placedInstCount + fixedInstCount;
        // Example: a 40 × 40 site with 4 instances and 8 BELs per slice site gives 1600 × 4 / 8 =
        // 800, so the side is 28. The bar starts (40 - 28) / 2 = 6 units in from the site's left
        // edge.
        double instArea = (double) siteRect.width * siteRect.height * totalInst / m_executive.m_editor.m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(siteRect.width, totalInstSize);
        int totalInstHeight = Math.min(siteRect.height, totalInstSize);

        // With no instances, both counts are zero and neither branch runs, so the integer
        // divisions by totalInst are never reached.
        if (placedInstCount > 0 && path2D != null)
        {
            int placedInstWidth = (totalInstWidth * placedInstCount) / totalInst;
            // A positive slop enlarges the bar by slop on every side.
            if (slop > 0)
            {
                m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2 - slop,
                                             siteRect.y + (siteRect.height - totalInstWidth) / 2 - slop,
                                             placedInstWidth + 2 * slop,
                                             totalInstHeight + 2 * slop);
            }
            else
            {
                m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                                             siteRect.y + (siteRect.height - totalInstWidth) / 2,
                                             placedInstWidth, totalInstHeight);
            }
            // The rectangle is built in the shared m_xgd.m_mgr.m_rect and appended through the
            // manager.
            m_xgd.m_mgr.appendRectangle(path2D);
        }

        if (fixedInstCount > 0 && fixedShape != null)
        {
            // The fixed bar starts after the placed part. With width 28, 3 placed and 1 fixed, the
            // placed part takes 28 × 3 / 4 = 21 units, and the fixed bar starts 21 units further
            // right with width 7.
            int fixedInstWidth = (totalInstWidth * fixedInstCount) / totalInst;
            int placedInstWidth = (totalInstWidth * placedInstCount) / totalInst;
            if (slop > 0)
            {
                m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2 + placedInstWidth - slop,
                                             siteRect.y + (siteRect.height - totalInstWidth) / 2 - slop,
                                             fixedInstWidth + 2 * slop,
                                             totalInstHeight + 2 * slop);
            }
            else
            {
                m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2 + placedInstWidth,
                                             siteRect.y + (siteRect.height - totalInstWidth) / 2,
                                             fixedInstWidth, totalInstHeight);
            }
            m_xgd.m_mgr.appendRectangle(fixedShape);
        }
    }

    /**
     *
     * @param placedTile
     * @param slop
     * @param path2D
     * @param fixedShape
     */
    public void getShapeForPlacedTile(HAPL.PlacedTile placedTile, int slop, Path2D path2D, Path2D fixedShape)
    {
        // Same bar layout as getShapeForPlacedSite, measured against the tile rectangle instead of
        // a site.
        Rectangle tileRect = m_executive.getTileRectangle(placedTile.getTileTag());

        if (tileRect == null)
        {
            return;
        }
        //else

        int placedInstCount = placedTile.getNumPlacedInstances();
        int fixedInstCount = placedTile.getNumFixedInstances();
        int totalInst = placedInstCount + fixedInstCount;
        // Here the area product uses long arithmetic, so the division by the BEL count truncates
        // before the square root is taken.
        double instArea = (long) tileRect.width * tileRect.height * totalInst / m_executive.m_editor.m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(tileRect.width, totalInstSize);
        int totalInstHeight = Math.min(tileRect.height, totalInstSize);

        if (placedInstCount > 0 && path2D != null)
        {
            int placedInstWidth = totalInstWidth * placedInstCount / totalInst;
            if (slop > 0)
            {
                m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2 - slop,
                                             tileRect.y + (tileRect.height - totalInstWidth) / 2 - slop,
                                             placedInstWidth + 2 * slop,
                                             totalInstHeight + 2 * slop);
            }
            else
            {
                m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2,
                                             tileRect.y + (tileRect.height - totalInstWidth) / 2,
                                             placedInstWidth, totalInstHeight);
            }
            m_xgd.m_mgr.appendRectangle(path2D);
        }

        if (fixedInstCount > 0 && fixedShape != null)
        {
            int fixedInstWidth = totalInstWidth * fixedInstCount / totalInst;
            int placedInstWidth = totalInstWidth * placedInstCount / totalInst;
            if (slop > 0)
            {
                m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2 + placedInstWidth - slop,
                                             tileRect.y + (tileRect.height - totalInstWidth) / 2 - slop,
                                             fixedInstWidth + 2 * slop,
                                             totalInstHeight + 2 * slop);
            }
            else
            {
                m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2 + placedInstWidth,
                                             tileRect.y + (tileRect.height - totalInstWidth) / 2,
                                             fixedInstWidth, totalInstHeight);
            }
            m_xgd.m_mgr.appendRectangle(fixedShape);
        }
    }

    /**
     * <br><b>NON PUBLIC API</b>
     * <br> For Each Arc add a {@code Pair <Shape, Boolean>} to array list {@code m_db.m_arcShapesA}.
     * <br> {@code Boolean true} indicates drawing a bi-directional link arrow for arc shape.
     *
     * @param rd
     * @param isConvertToRectangle
     * @return shape bounds for detailed view resources (wire, arc, and site routing; including (net) partially unrouted wires)
     */
    public final Shape getShapeForRouteData(HART.RouteData rd, boolean isConvertToRectangle)
    {
        // Turns route data into one shape by appending the fully routed, fully unrouted and
        // partially routed categories. m_db.m_arcShapesA is cleared first and refilled by the
        // routed parts.
        long ms = XgdUtils.now();

        m_db.m_arcShapesA.clear();

        // For bounds only, tile extrema in the data give the answer from the two corner tiles,
        // without building any geometry.
        if (isConvertToRectangle && rd.hasTileExtrema())
        {
            return _getTileExtremaRectangle(rd.getTileExtrema(), true);
        }

        //else

        int totalCount = FedUtils.getResourceCount(rd, false);

        if (totalCount == 0)
        {
            return null;
        }
        //else

        if (isConvertToRectangle && totalCount > 45000)
        {
            // When bounds are wanted for more than 45000 resources, the whole view's bounds are
            // returned. Otherwise the path's initial capacity is the resource count, capped at
            // 50000.
            return m_executive.m_viewExtrema.getViewExtremaBounds();
        }

        //else

        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,Math.min(50000, totalCount));

        m_shape = getShapeForDetailedViewFullyRouted(rd);

        if (m_shape != null)
        {
            path2D.append(m_shape, false);
        }

        m_shape = getShapeForDetailedViewFullyUnrouted(rd);

        if (m_shape != null)
        {
            path2D.append(m_shape, false);
        }

        m_shape = getShapeForDetailedViewPartiallyRouted(rd);

        if (m_shape != null)
        {
            path2D.append(m_shape, false);
        }

        XgdUtils.debug("GUI.getShapeForRouteData: ", ms, 0.15f);

        if (isConvertToRectangle)
        {
            return HGeometryUtils.getBoundsFast(path2D);
        }
        //else

        return path2D;
    }

    /**
     *
     * @param placedSite
     * @param slop
     * @param path2D
     */
    public final void getShapeForSelectedPlacedSite(HAPL.PlacedSite placedSite, int slop, Path2D path2D)
    {
        // Appends a bar for the selected (filtered) instances of a site, sized like
        // getShapeForPlacedSite. totalInst must not be zero, since the selected width divides by
        // it in integer arithmetic.
        Rectangle siteRect = (Rectangle) m_executive.getSiteShape(placedSite.getTileTag(), placedSite.getSiteTag(), true);

        if (siteRect == null)
        {
            return;
        }
        //else

        int selCount = placedSite.getNumFilteredInstances();
        int totalInst = placedSite.getNumPlacedInstances() + placedSite.getNumFixedInstances();
        double instArea = (double) siteRect.width * siteRect.height * totalInst / m_executive.m_editor.m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(siteRect.width, totalInstSize);
        int totalInstHeight = Math.min(siteRect.height, totalInstSize);

        int selectedInstWidth = (totalInstWidth * selCount) / totalInst;

        if (slop > 0)
        {
            m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2 + selectedInstWidth - slop,
                                         siteRect.y + (siteRect.height - totalInstWidth) / 2 - slop,
                                         selectedInstWidth + 2 * slop,
                                         totalInstHeight + 2 * slop);
        }
        else
        {
            m_xgd.m_mgr.m_rect.setBounds(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                                         siteRect.y + (siteRect.height - totalInstWidth) / 2,
                                         selectedInstWidth, totalInstHeight);
            // Without slop, the bar grows by the coordinate holder's one-pixel value in width and
            // height, and the sums are truncated to int.
            m_xgd.m_mgr.m_rect.width = (int) (m_xgd.m_mgr.m_rect.width + m_executive.m_coordHolder.m_onePixelDouble);
            m_xgd.m_mgr.m_rect.height = (int) (m_xgd.m_mgr.m_rect.height + m_executive.m_coordHolder.m_onePixelDouble);
        }
        m_xgd.m_mgr.appendRectangle(path2D);
    }

    /**
     *
     * @param placedTile
     * @param slop
     * @param path2D
     */
    public void getShapeForSelectedPlacedTile(HAPL.PlacedTile placedTile, int slop, Path2D path2D)
    {
        // Same bar layout as getShapeForSelectedPlacedSite, measured against the tile rectangle.
        Rectangle tileRect = m_executive.getTileRectangle(placedTile.getTileTag());

        if (tileRect == null)
        {
            return;
        }

        int selCount = placedTile.getNumFilteredInstances();
        int totalInst = placedTile.getNumPlacedInstances() + placedTile.getNumFixedInstances();
        double instArea = (double) tileRect.width * tileRect.height * totalInst / m_executive.m_editor.m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(tileRect.width, totalInstSize);
        int totalInstHeight = Math.min(tileRect.height, totalInstSize);

        int selectedInstWidth = totalInstWidth * selCount / totalInst;

        if (slop > 0)
        {
            m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2 + selectedInstWidth - slop,
                                         tileRect.y + (tileRect.height - totalInstWidth) / 2 - slop,
                                         selectedInstWidth + 2 * slop,
                                         totalInstHeight + 2 * slop);
        }
        else
        {
            m_xgd.m_mgr.m_rect.setBounds(tileRect.x + (tileRect.width - totalInstWidth) / 2,
                                         tileRect.y + (tileRect.height - totalInstWidth) / 2,
                                         selectedInstWidth, totalInstHeight);
            m_xgd.m_mgr.m_rect.width = (int) (m_xgd.m_mgr.m_rect.width + m_executive.m_coordHolder.m_onePixelDouble);
            m_xgd.m_mgr.m_rect.height = (int) (m_xgd.m_mgr.m_rect.height + m_executive.m_coordHolder.m_onePixelDouble);
        }
        m_xgd.m_mgr.appendRectangle(path2D);
    }

    /**
     * Returns an empty list when the lookup finds nothing; otherwise the primary shape followed by
     * the aggregate shapes.
     */
    public final ArrayList<Shape> getShapes(XgdSearchableObj searchableObj)
    {
        m_shape = getShape(searchableObj);

        if (m_shape == null)
        {
            return new ArrayList<>();
        }
        //else

        ArrayList<Shape> shapesA = new ArrayList<>(searchableObj.hasAggregateShapes() ? searchableObj.m_numAggregateShapes + 1 : 1);

        shapesA.add(m_shape);

        if (searchableObj.hasAggregateShapes())
        {
            for (int ii = 0; ii < searchableObj.m_numAggregateShapes; ii++)
            {
                shapesA.add(searchableObj.m_aggregateShapes[ii]);
            }

        }

        return shapesA;
    }

    /**
     * Pairs each flyline with its net, for fully unrouted and partially routed data. Returns null
     * when both counts are zero.
     */
    public final ArrayList<Pair<Line2D, NetProxy>> getShapesForDetailedViewFullyAndPartiallyUnroutedNets(HART.RouteData rd)
    {
        int numUnrouted = rd.getResourceCount().getUnrouted();
        int numPartiallyUnrouted = rd.getResourceCount().getPartiallyRouted();

        if (numUnrouted == 0 && numPartiallyUnrouted == 0)
        {
            return null;
        }
        //else

        ArrayList<Pair<Line2D, NetProxy>> netLinesA = new ArrayList<>(numUnrouted + numPartiallyUnrouted);

        if (numUnrouted > 0)
        {
            HART.UnroutedLayer unroutedLayer = rd.getUnroutedLayer();
            _getShapesForDetailedViewFullyAndPartiallyUnroutedNets(unroutedLayer.getUnroutedList(), unroutedLayer.getSiteRouteList(), unroutedLayer.getSitePinFlylineList(), netLinesA);
        }

        if (rd.getResourceCount().getPartiallyRouted() > 0)
        {
            // Partially routed data contributes its unrouted list and site-pin flylines here.
            _getShapesForDetailedViewFullyAndPartiallyUnroutedNets(rd.getPartiallyRouted().getUnroutedList(), null, rd.getPartiallyRouted().getSitePinFlylineList(), netLinesA);
        }

        return netLinesA;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @return site bounds center point
     */
    public final Point2D getSiteCenterPoint2D(int tileTag, int siteTag)
    {
        Rectangle rect = getSiteRectangle(tileTag, siteTag);

        return rect == null ? null : HGeometryUtils.getCenterPoint2D(rect, m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param site
     * @param isIncludePins
     * @param isHonorViewFactor
     * @return site shape
     */
    public final Shape getSiteFillShape(Site site, boolean isIncludePins, boolean isHonorViewFactor)
    {
        if (isIncludePins && (!isHonorViewFactor || m_executive.m_coordHolder.canDrawSitePins()))
        {
            return getSiteShape(site, true);
        }
        //else

        return getSiteShape(site, false);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param sitePinTag
     * @return site pin center point
     */
    public final Point2D getSitePinCenterPoint2D(int tileTag, int siteTag, int sitePinTag)
    {
        // The cast needs a line-shaped site pin. The result is null when the pin has no shape.
        Line2D line = (Line2D) getSitePinShape(tileTag, siteTag, sitePinTag, false);

        if (line == null)
        {
            return null;
        }
        //else

        return HGeometryUtils.midpoint(line, m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param sitePinTag
     * @return site pin that is a line
     */
    public final Line2D getSitePinLine(int tileTag, int siteTag, int sitePinTag)
    {
        return (Line2D) getSitePinShape(tileTag, siteTag, sitePinTag, false);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param spr
     * @return site pin, site or tile resource mid-point
     */
    public final Point2D getSitePinResourceCenterPoint2D(HART.SitePinResource spr)
    {
        // Returns the site pin midpoint when a pin tag exists and site details are drawable.
        // Otherwise it returns the site center, then the tile center, and null when the resource
        // has neither a site nor a tile tag.
        if (spr.hasSiteTag())
        {
            if (spr.hasSitePinTag() && m_executive.m_coordHolder.m_canDrawSiteDetails)
            {
                return getSitePinCenterPoint2D(spr.getTileTag(), spr.getSiteTag(), spr.getSitePinTag());
            }
            //else
            return getSiteCenterPoint2D(spr.getTileTag(), spr.getSiteTag());
        }
        else if (spr.hasTileTag())
        {
            return getTileCenterPoint2D(spr.getTileTag());
        }

        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param sitePinTag
     * @return site type pin shape
     */
    public final Shape getSitePinShape(int tileTag, int siteTag, int sitePinTag, boolean isConvertToRectangle)
    {
        // Line-shaped pins give bounds with zero width or height, so the rectangle is widened to a
        // nonzero size before it is returned.
        if (isConvertToRectangle)
        {
            m_rect = (Rectangle) getShape(genSitePinSearchableObj(tileTag, siteTag, sitePinTag), isConvertToRectangle);
            return m_rect != null ? HGeometryUtils.ensureNonZeroWidthHeightRectangle(m_rect) : null;
        }
        //else

        return getShape(genSitePinSearchableObj(tileTag, siteTag, sitePinTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param sitePin
     * @param isConvertToRectangle
     * @return site type pin shape
     */
    public final Shape getSitePinShape(SitePin sitePin, boolean isConvertToRectangle)
    {
        return getSitePinShape(FedUtils.getTag(sitePin.getTile()), m_executive.getSiteTag(sitePin.getSite()), FedUtils.getTag(sitePin), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @return rectangle shape of a tile's site
     */
    public final Rectangle getSiteRectangle(int tileTag, int siteTag)
    {
        return (Rectangle) getSiteShape(tileTag, siteTag, true);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param site
     * @return tile site bounds
     */
    public final Rectangle getSiteRectangle(Site site)
    {
        // The executive packs the tile and site tags into one long value, which is split here.
        long tileSiteTag = m_executive.getTileSiteTag(site);

        m_rect = getSiteRectangle(FedUtils.extractTileTag(tileSiteTag), FedUtils.extractSiteTag(tileSiteTag));

        if (m_rect == null && m_executive.m_hasRoutingResources && !site.isTest())
        {
            XgdUtils.debug("shape missing for site: " + site + " (tile: " + site.getTile() + ")");
        }

        return m_rect;
    }

    public final Rectangle getSiteRectangle(Site site, boolean isIncludePins)
    {
        m_rect = getSiteRectangle(site);//does not include pin

        if (m_rect != null && isIncludePins && m_executive.m_coordHolder.m_canDrawSiteDetails)
        {
            // With pins and site details, the site is widened by 50 on each side horizontally
            // only, so (200, 100, 80, 120) becomes (150, 100, 180, 120).
            return new Rectangle(m_rect.x - 50, m_rect.y, m_rect.width + 100, m_rect.height);
        }

        return m_rect;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param site
     * @return tile site bounds for site
     */
    public final ArrayList<Rectangle> getSiteRectangles(Site site)
    {
        // When site pins cannot be drawn, the list holds the site rectangle alone, which may be
        // null.
        m_rect = getSiteRectangle(site);//does not include pin

        if (!m_executive.m_coordHolder.canDrawSitePins())
        {
            ArrayList<Rectangle> rectanglesA = new ArrayList<>(1);
            rectanglesA.add(m_rect);
            return rectanglesA;
        }

        //else

        List<HDDM.HDDMSiteInfo> tagsList = m_executive.getDeviceOracle().getAllSitePinInfos(Arrays.asList(site));
        ArrayList<Rectangle> rectanglesA = new ArrayList<>(tagsList.size() * 50);

        rectanglesA.add(m_rect);

        for (HDDM.HDDMSiteInfo tag : tagsList)
        {
            for (int sitePinTag : tag.getSitePinTagsList())
            {
                m_rect = (Rectangle) getSitePinShape(tag.getTileTag(), tag.getSiteTag(), sitePinTag, true);

                if (m_rect == null)
                {
                    continue;
                }
                //else

                rectanglesA.add(m_rect);
            }
        }

        return rectanglesA;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param isConvertToRectangle
     * @return site rectangle bounds
     */
    public final Shape getSiteShape(int tileTag, int siteTag, boolean isConvertToRectangle)
    {
        return getShape(genSiteSearchableObj(tileTag, siteTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param site
     * @param isIncludeSitePins
     * @return site shape
     */
    public final Shape getSiteShape(Site site, boolean isIncludeSitePins)
    {
        long tileSiteTag = m_executive.getTileSiteTag(site);

        int tileTag = FedUtils.extractTileTag(tileSiteTag);
        int siteTag = FedUtils.extractSiteTag(tileSiteTag);

        m_shape = getSiteShape(tileTag, siteTag, false);

        if (m_shape == null)
        {
            if (m_executive.m_hasRoutingResources && !site.isTest())
            {
                XgdUtils.debug("shape missing for site: " + site + " (tile: " + site.getTile() + ")");
            }

            return null;
        }
        //else

        if (isIncludeSitePins && m_executive.m_coordHolder.canDrawSitePins())
        {
            // Pins are appended only when requested and drawable at the current view; pins without
            // geometry are skipped.
            Path2D path2D = new Path2D.Double(m_shape);

            List<HDDM.HDDMSiteInfo> tags = m_executive.getDeviceOracle().getAllSitePinInfos(Arrays.asList(site));

            for (HDDM.HDDMSiteInfo tag : tags)
            {
                for (int sitePinTag : tag.getSitePinTagsList())
                {
                    m_shape = getSitePinShape(tileTag, siteTag, sitePinTag, false);

                    if (m_shape == null)
                    {
                        continue;
                    }
                    //else

                    path2D.append(m_shape, false);
                }
            }

            return path2D;
        }

        //else

        return m_shape;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param siteTag
     * @param siteTypeConnTag
     * @param isConvertToRectangle
     * @return site type conn shape
     */
    public final Shape getSiteTypeConnShape(int tileTag, int siteTag, int siteTypeConnTag, boolean isConvertToRectangle)
    {
        return getShape(genSiteTypeConnSearchableObj(tileTag, siteTag, siteTypeConnTag), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param siteTypeConn
     * @param isConvertToRectangle
     * @return site type site conn shape
     */
    public final Shape getSiteTypeConnShape(SiteTypeConnInstance siteTypeConn, boolean isConvertToRectangle)
    {
        return getSiteTypeConnShape(FedUtils.getTag(siteTypeConn.getTile()), m_executive.getSiteTag(siteTypeConn.getSite()), FedUtils.getTag(siteTypeConn), isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param stn
     * @param isConvertToRectangle
     * @return SiteTypeNetInstance shape, which is made up of SiteTypeConn shapes
     */
    public final Shape getSiteTypeNetShape(SiteTypeNetInstance stn, boolean isConvertToRectangle)
    {
        // Joins the shapes of the net's connections; connections without geometry are skipped, and
        // the result is null when none resolve. The flag passed to getConn follows the device test
        // feature setting.
        int numConns = stn.getNumConns();
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,numConns);

        SiteTypeConnInstance conn;

        boolean isFound = false;

        for (int ii = 0; ii < numConns; ii++)
        {
            conn = stn.getConn(ii, FedConstant.isEnableDeviceTestFeatures());
            if (conn != null)
            {
                m_shape = getSiteTypeConnShape(conn, false);
                if (m_shape != null)
                {
                    path2D.append(m_shape, false);
                    isFound = true;
                }
            }
        }

        m_shape = isFound ? path2D : null;

        if (m_shape != null && isConvertToRectangle)
        {
            // This conversion uses HGeometryUtils.getBounds rather than getBoundsFast.
            return HGeometryUtils.getBounds(m_shape);
        }
        //else

        return m_shape;
    }

    /**
     * <b>NON PUBLIC API</b>
     * <br> Do not be confused, this returns a rectangle that represents a switchbox bounding rectangle.
     *
     * @param tileTag
     * @param switchboxTag
     * @return switchbox bounding rectangle
     */
    public final Rectangle getSwitchboxRectangle(int tileTag, int switchboxTag)
    {
        return (Rectangle) getShape(genSwitchboxSearchableObj(tileTag, switchboxTag), false);
    }

    /**
     * <b>NON PUBLIC API</b>
     * <br> Do not be confused, this returns a rectangle that represents a switchbox bounding rectangle.
     *
     * @param switchbox
     * @return switchbox bounds
     */
    public final Rectangle getSwitchboxRectangle(Switchbox switchbox)
    {
        return getSwitchboxRectangle(FedUtils.getTag(switchbox.getTile()), switchbox.getXgdTag());
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @return tile bounds center point
     */
    public final Point2D getTileCenterPoint2D(int tileTag)
    {
        Rectangle rect = getTileRectangle(tileTag);

        return rect == null ? null : HGeometryUtils.getCenterPoint2D(getTileRectangle(tileTag), m_xgd.m_mgr.m_point);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tile
     * @return tile bounds center point
     */
    public final Point2D getTileCenterPoint2D(Tile tile)
    {
        return HGeometryUtils.getCenterPoint2D(getTileRectangle(tile));
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tile
     * @return tile bounds location, with the bounds Y as the point's x and the bounds X as the point's y
     */
    public final Point getTileLocation(Tile tile)
    {
        Rectangle rect = getTileRectangle(tile);

        return rect == null ? null : new Point((int) ((Rectangle) rect).getY(), (int) ((Rectangle) rect).getX());
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @return tile bounding rectangle
     */
    public final Rectangle getTileRectangle(int tileTag)
    {
        return (Rectangle) getShape(genTileSearchableObj(tileTag), false);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tile
     * @return tile bounding rectangle
     */
    public final Rectangle getTileRectangle(Tile tile)
    {
        m_rect = getTileRectangle(FedUtils.getTag(tile));
        return m_rect;
    }

    /**
     * <b>NON-PUBLIC API</b>
     * 
     * @param tileTag
     * @param wireTag
     * @return Xgd macro hosting the wire tag, with its x/y offsets and the last layer visited
     */
    public final Quadruplet<XgdMacro, Integer, Integer, XgdLayer> getWireMacro(int tileTag, int wireTag)
    {
        // Walks to the wire's macro the same way as getWireShapeViaSearchHelper. Returns that
        // macro with its accumulated x and y offsets and the last layer examined. Returns null
        // when no interval or macro call exists, or when the position is out of range.
        XgdMacroCall mc;
        XgdNode node;
        int jj, wireIndex, macroX, macroY, macroCallLoc, pathCount, delimiter, id;

        int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);
        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForWires(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            XgdUtils.debug("searchHelperIntervals missing for tile type index: " + tileTypeIndex);
            return null;
        }
        //else

        wireIndex = FedUtils.getIndex(wireTag);

        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, wireIndex);

        if (interval == null)
        {
            return null;
        }
        //else

        mc = m_db.m_tileMacroCalls[FedUtils.getTileIndex(tileTag)];

        if (mc == null)
        {
            return null;
        }
        //else

        macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int macroId = mc.getMacroId();

        node = m_xgd.m_macros[macroId].m_layers[0];//fabric layer

        // layer ends as the last layer compared: the matching one after a break, otherwise the
        // final layer in that list. It stays null when the interval has no layer steps.
        XgdLayer layer = null;

        pathCount = interval.length;

        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            if (delimiter == 15)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;//descend into the matching layer
                        break;
                    }
                }
            }
        }

        // Same position formula as for the other wire walks, checked against the number of macro
        // calls of the node reached.
        macroCallLoc = Math.abs(wireIndex - interval[0] + interval[2]);

        if (macroCallLoc >= node.m_macroCalls.length)
        {
            return null;
        }

        mc = node.m_macroCalls[macroCallLoc];
        macroX += mc.getMacroX();
        macroY += mc.getMacroY();
        node = m_xgd.m_macros[mc.getMacroId()];

        return new Quadruplet((XgdMacro) node, macroX, macroY, layer);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param stn
     * @return marker rectangle at the SiteTypeNet shape point nearest to its bounds center
     */
    public final Rectangle getWireMarkerRectangle(SiteTypeNetInstance stn)
    {
        return getMarkerRectangle((Rectangle) getSiteTypeNetShape(stn, true), getSiteTypeNetShape(stn, false));
    }
    
    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param wi
     * @return marker rectangle at the wire shape point nearest to its bounds center
     */
    public final Rectangle getWireMarkerRectangle(WireInstance wi)
    {
        return getMarkerRectangle((Rectangle) getWireShape(wi, true), getWireShape(wi, false));
    }

    
    /**
     * Partial wires are built from their template. All other wires go through the search-helper
     * walk with a cloned shape.
     */
    private final Shape _getWireShape(int tileTag, int tileTypeIndex, int wireTag, boolean isConvertToRectangle)
    {
        if (m_executive.isPartialWireTag(tileTag, wireTag))
        {
            m_shape = getPartialWireShape(tileTag, wireTag);

            if (m_shape == null)
            {
                return null;
            }
            //else

            if (isConvertToRectangle)
            {
                return HGeometryUtils.getBoundsFast(m_shape);
            }
            //else
            return m_shape;
        }

        return getWireShapeViaSearchHelper(tileTag, tileTypeIndex, wireTag, isConvertToRectangle, true);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param wireTag
     * @param isConvertToRectangle
     * @return shape bounds
     */
    public final Shape getWireShape(int tileTag, int wireTag, boolean isConvertToRectangle)
    {
        int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);

        return _getWireShape(tileTag, tileTypeIndex, wireTag, isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param wireInstance
     * @param isConvertToRectangle
     * @return shape bounds for wire
     */
    public final Shape getWireShape(WireInstance wireInstance, boolean isConvertToRectangle)
    {
        int tileTag = FedUtils.getTag(wireInstance.getTile());
        int wireTag = FedUtils.getTag(wireInstance);

        return getWireShape(tileTag, wireTag, isConvertToRectangle);
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param wireTags
     * @return wire shapes
     */
    public final ArrayList<Shape> getWireShapes(int tileTag, int[] wireTags)
    {
        // With a search helper, each wire is walked directly; without one, each goes through the
        // generic wire lookup. Null results are kept, so entry i of the list matches wireTags[i].
        ArrayList<Shape> shapesA = new ArrayList<>(wireTags.length);

        if (m_executive.m_viewExtrema.hasSearchHelper())
        {
            int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);

            for (int wireTag : wireTags)
            {
                shapesA.add(getWireShapeViaSearchHelper(tileTag, tileTypeIndex, wireTag, false, true));
            }

        }
        else
        {
            for (int wireTag : wireTags)
            {
                shapesA.add(getShape(genWireSearchableObj(tileTag, wireTag), false));
            }
        }

        return shapesA;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param tileTypeIndex
     * @param wireTag
     * @param isConvertToRectangle
     * @param isCloneShape
     * @return wire shape, or its bounds when {@code isConvertToRectangle} is set
     */
    public final Shape getWireShapeViaSearchHelper(int tileTag, int tileTypeIndex, int wireTag, boolean isConvertToRectangle, boolean isCloneShape)
    {
        // Returns null without routing resources, or once the executive is dead.
        if (!m_executive.m_hasRoutingResources || m_executive.isDead())
        {
            return null;
        }
        //else

        XgdMacroCall mc;
        XgdNode node;

        int jj, wireIndex, macroX, macroY, macroId, pathCount, macroCallLoc;
        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForWires(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            XgdUtils.debug("searchHelperIntervals missing for tile type index: " + tileTypeIndex);
            return null;
        }
        //else

        wireIndex = FedUtils.getIndex(wireTag);
        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, wireIndex);

        if (interval == null)
        {
            return null;
        }
        //else

        mc = m_db.getTileMacroCall(tileTag);

        if (mc == null)
        {
            return null;
        }
        //else

        macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int id;
        int delimiter;

        macroId = mc.getMacroId();

        node = m_xgd.m_macros[macroId].m_layers[0];//fabric layer

        // A tile macro whose first layer has no sub-layers yields null before the walk starts.
        if (node.m_layers == null)
        {
            return null;
        }

        pathCount = interval.length;

        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            if (delimiter == 15)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    XgdLayer layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;
                        break;
                    }
                }
            }
        }

        macroCallLoc = Math.abs(wireIndex - interval[0] + interval[2]);

        if (macroCallLoc >= node.m_macroCalls.length)
        {
            return null;
        }

        mc = node.m_macroCalls[macroCallLoc];
        macroX += mc.getMacroX();
        macroY += mc.getMacroY();
        node = m_xgd.m_macros[mc.getMacroId()];

        m_xgd.m_currentMacro = (XgdMacro) node;

        // The wire macro is rendered with primitive index -1. When a rectangle is wanted, the
        // bounds of the uncloned shape are returned.
        if (isConvertToRectangle)
        {
            return HGeometryUtils.getBoundsFast(node.getPrimShape(m_xgd, -1, macroX, macroY, false));
        }
        //else

        return node.getPrimShape(m_xgd, -1, macroX, macroY, isCloneShape);
    }

    /**
     *
     * @param searchableObj
     * @param logRect
     * @return {@code true} if the search object intersects otherwise return {@code false}
     */
    public final boolean intersects(XgdSearchableObj searchableObj, Rectangle logRect)
    {
        // Mirrors getShape(XgdSearchableObj): the same tile macro walk when routing resources
        // exist, otherwise the finder. The rectangle is copied into m_xgd.m_mgr.m_findRect before
        // the macro layer is tested.
        if (m_executive.m_hasRoutingResources)//has routing resources
        {
            if (searchableObj.m_tags.size() > 1 || searchableObj.getXgdType() == HXGD.TYPE.XGD_TILE)
            {
                int tileTag = searchableObj.m_tags.get(0);

                XgdMacroCall mc = m_db.m_tileMacroCalls[FedUtils.getTileIndex(tileTag)];

                if (mc == null)
                {
                    return m_xgd.m_finder.intersects(searchableObj, logRect);
                }
                //else

                m_xgd.setCurrentTag(tileTag);
                m_xgd.setToplevelTag(tileTag);

                int macroId = mc.getMacroId();

                m_xgd.m_currentLayer = m_xgd.m_macros[macroId].getTopLayer();
                m_xgd.m_mgr.m_findRect.setRect(logRect);

                return m_xgd.m_macros[macroId].m_layers[0].intersects(m_xgd,
                                                                      m_xgd.m_toplevelMacro,
                                                                      searchableObj,
                                                                      m_db.m_toplevelMacroX + mc.getMacroX(),
                                                                      m_db.m_toplevelMacroY + mc.getMacroY(),
                                                                      Math.min(1, searchableObj.m_tags.size() - 1));
            }
        }

        return m_xgd.m_finder.intersects(searchableObj, logRect);
    }

    public final boolean isArcIntersects(ArcInstance arc, Rectangle logRect)
    {
        int tileTag = FedUtils.getTag(arc.getTile());

        return isArcIntersects(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), FedUtils.getTag(arc), logRect);
    }

    /**
     * Same walk as getArcShapeViaSearchHelper, but it tests the arc primitive against logRect
     * instead of building its shape. Returns false when the intervals, the interval, the macro
     * call or the sub-layers are missing, or when the tag differs.
     */
    public final boolean isArcIntersects(int tileTag, int tileTypeIndex, int arcTag, Rectangle logRect)
    {
        XgdMacroCall mc;
        XgdNode node;
        int jj, macroX, macroY, pathCount, primLoc;

        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForArcs(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            return false;
        }
        //else

        int arcIndex = FedUtils.getIndex(arcTag);
        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, arcIndex);

        if (interval == null)
        {
            return false;
        }
        //else

        mc = m_db.getTileMacroCall(tileTag);

        if (mc == null)
        {
            return false;
        }
        //else

        macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int delimiter, id;

        int macroId = mc.getMacroId();

        node = m_xgd.m_macros[macroId].m_layers[0];//fabric layer

        if (node.m_layers == null)
        {
            return false;
        }

        pathCount = interval.length;

        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            if (delimiter == 12)
            {
                for (jj = 0; jj < node.m_macroCalls.length; jj++)
                {
                    mc = node.m_macroCalls[jj];
                    if (mc.getTag() == id)
                    {
                        node = m_xgd.m_macros[mc.getMacroId()];
                        macroX += mc.getMacroX();
                        macroY += mc.getMacroY();
                        break;
                    }
                }
            }
            else if (delimiter == 15)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    XgdLayer layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;//descend into the matching layer
                        break;
                    }
                }
            }
        }

        // The arc's primitive position is computed as in getArcShapeViaSearchHelper, so arc index
        // 42, interval[0] = 40 and interval[2] = 3 select primitive 5.
        primLoc = arcIndex - interval[0] + interval[2];

        XgdAbstractPrim prim = node.m_prims[primLoc];

        if (prim.getTag() == arcTag)
        {
            return prim.intersects(m_xgd, macroX, macroY, logRect);
        }
        else
        {
            XgdUtils.debug("arc missing for arc tag: " + arcTag);
        }

        return false;
    }

    /**
     * Returns true as soon as one wire of the node meets logRect.
     */
    public final boolean isNodeIntersects(Node node, Rectangle logRect)
    {
        List<HDDM.HDDMWireInfo> wireInfoList = node.getAllWireInfos(m_executive.m_deviceModel);

        for (HDDM.HDDMWireInfo wireInfo : wireInfoList)
        {
            if (isWireIntersects(wireInfo.getTileTag(), FedUtils.getTileTypeIndex(wireInfo.getTileTag(), m_executive.m_fedCmds), wireInfo.getWireTag(), logRect))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param logRect
     * @return {@code true} if the site intersects otherwise return {@code false}
     */
    public final boolean isSiteIntersects(int tileTag, int siteTag, Rectangle logRect)
    {
        // Any exception from the lookup is reported as no intersection.
        try
        {
            return intersects(genSiteSearchableObj(tileTag, siteTag), logRect);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param site
     * @param logRect
     * @return {@code true} if the site intersects otherwise return {@code false}
     */
    public final boolean isSiteIntersects(Site site, Rectangle logRect)
    {
        long tileSiteTag = m_executive.getTileSiteTag(site);

        return isSiteIntersects(FedUtils.extractTileTag(tileSiteTag), FedUtils.extractSiteTag(tileSiteTag), logRect);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param siteTag
     * @param siteTypeConnTag
     * @param logRect
     * @return {@code true} if the site type conn intersects otherwise return {@code false}
     */
    public final boolean isSiteTypeConnIntersects(int tileTag, int siteTag, int siteTypeConnTag, Rectangle logRect)
    {
        return intersects(genSiteTypeConnSearchableObj(tileTag, siteTag, siteTypeConnTag), logRect);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param tileTag
     * @param tileTypeIndex
     * @param wireTag
     * @param logRect
     * @return {@code true} if the wire intersects otherwise return {@code false}
     */
    public final boolean isWireIntersects(int tileTag, int tileTypeIndex, int wireTag, Rectangle logRect)
    {
        // Partial wires are tested with their template shape. Other wires are tested by walking to
        // their macro and testing its first primitive.
        if (m_executive.isPartialWireTag(tileTag, wireTag))
        {
            m_shape = getPartialWireShape(tileTag, wireTag);

            return (m_shape != null ? m_shape.intersects(logRect) : false);
        }
        //else

        XgdMacroCall mc;
        XgdNode node;

        int jj, wireIndex, macroX, macroY, macroCallLoc, pathCount;

        int[][] searchHelperIntervals = m_executive.m_viewExtrema.getSearchHelperIntervalForWires(tileTypeIndex);

        if (searchHelperIntervals == null)
        {
            XgdUtils.debug("searchHelperIntervals missing for tile type index: " + tileTypeIndex);
            return false;
        }
        //else

        wireIndex = FedUtils.getIndex(wireTag);

        int[] interval = FedUtils.findSearchHelpInterval(searchHelperIntervals, wireIndex);

        if (interval == null)
        {
            return false;
        }
        //else

        mc = m_db.m_tileMacroCalls[FedUtils.getTileIndex(tileTag)];

        if (mc == null)
        {
            return false;
        }
        //else

        macroX = m_db.m_toplevelMacroX + mc.getMacroX();
        macroY = m_db.m_toplevelMacroY + mc.getMacroY();

        int macroId = mc.getMacroId();

        node = m_xgd.m_macros[macroId].m_layers[0];//fabric layer

        int delimiter, id;

        pathCount = interval.length;

        for (int ii = 3; ii < pathCount; ii += 2)
        {
            delimiter = interval[ii];
            id = interval[ii + 1];

            if (delimiter == 15)
            {
                for (jj = 0; jj < node.m_layers.length; jj++)
                {
                    XgdLayer layer = node.m_layers[jj];

                    if (layer.getId() == id)
                    {
                        node = layer;//descend into the matching layer
                        break;
                    }
                }
            }
        }

        macroCallLoc = Math.abs(wireIndex - interval[0] + interval[2]);
        mc = node.m_macroCalls[macroCallLoc];
        macroX += mc.getMacroX();
        macroY += mc.getMacroY();
        node = m_xgd.m_macros[mc.getMacroId()];
        m_xgd.m_currentMacro = (XgdMacro) node;

        // Only primitive 0 of the wire macro is tested against logRect.
        return node.m_prims[0].intersects(m_xgd, macroX, macroY, logRect);
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param wireInstance
     * @param logRect
     * @return {@code true} if the wire shape intersects otherwise return {@code false}
     */
    public final boolean isWireIntersects(WireInstance wireInstance, Rectangle logRect)
    {
        int tileTag = FedUtils.getTag(wireInstance.getTile());
        return isWireIntersects(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), FedUtils.getTag(wireInstance), logRect);
    }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="Private Helper Methods">

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param driver
     * @return {@code true} if a driver point was found and stored in {@code m_driverX}/{@code m_driverY}
     */
    private boolean _getBelDriverPoint2D(HART.BelResource driver)
    {

        // Pin-level drivers use the pin's center. Others use the BEL center, or the edge point
        // from _getBelPoint2D.
        if (driver.hasBelPinTag())
        {
            m_pt = getBelPinCenterPoint2D(driver.getTileTag(), driver.getSiteTag(), driver.getBelTag(), driver.getBelPinTag());
        }
        else
        {
            m_pt = _getBelPoint2D(driver);
        }

        if (m_pt == null)
        {
            return false;
        }
        //else

        m_driverX = (int) m_pt.getX();
        m_driverY = (int) m_pt.getY();

        return true;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param load
     * @return {@code true} if a load point was found and stored in {@code m_loadX}/{@code m_loadY}
     */
    private boolean _getBelLoadPoint2D(HART.BelResource load)
    {

        // Same choice as for drivers: pin center when a pin tag exists, else the BEL center or
        // edge point.
        if (load.hasBelPinTag())
        {
            m_pt = getBelPinCenterPoint2D(load.getTileTag(), load.getSiteTag(), load.getBelTag(), load.getBelPinTag());
        }
        else
        {
            m_pt = _getBelPoint2D(load);
        }

        if (m_pt == null)
        {
            return false;
        }
        //else

        m_loadX = (int) m_pt.getX();
        m_loadY = (int) m_pt.getY();

        return true;
    }

    /**
     * Returns a new point at the BEL bounds center, moved onto an edge when the resource names
     * one, using the same edge rule as getBelResourceCenterPoint2D. Returns null when the BEL has
     * no shape.
     */
    private Point2D _getBelPoint2D(HART.BelResource br)
    {
        m_rect = (Rectangle) getBelShape(br.getTileTag(), br.getSiteTag(), br.getBelTag(), true);

        if (m_rect == null)
        {
            return null;
        }

        Point2D pt = new Point2D.Double(m_rect.getCenterX(), m_rect.getCenterY());

        if (br.hasEdge())
        {
            if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_LEFT)
            {
                pt.setLocation(m_rect.getX(), pt.getY());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_RIGHT)
            {
                pt.setLocation(m_rect.getX() + m_rect.getWidth(), pt.getY());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_BOTTOM)
            {
                pt.setLocation(pt.getX(), m_rect.getY() + m_rect.getHeight());
            }
            else if (br.getEdge() == HART.BEL_OR_SITE_EDGE.BEL_OR_SITE_TOP)
            {
                pt.setLocation(pt.getX(), m_rect.getY());
            }
        }

        return pt;
    }

    /**
     * Draws each abstract unrouted connection as a line from the driver tile's center to the load
     * tile's center. An arrow, scaled by the editor's scale factor, is added when requested.
     * Connections whose tiles have no rectangle are skipped.
     */
    private Shape _getShapeForAbstractViewFullyAndPartiallyUnrouted(List<HART.AbstractUnrouted> abstractUnroutedList, boolean isIncludeArrows)
    {
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO,isIncludeArrows ? abstractUnroutedList.size() * 2 : abstractUnroutedList.size());

        for (HART.AbstractUnrouted au : abstractUnroutedList)
        {
            m_rect = getTileRectangle(au.getDriverTileTag());

            if (m_rect == null)
            {
                continue;
            }
            //else

            m_driverX = (int) m_rect.getCenterX();
            m_driverY = (int) m_rect.getCenterY();

            m_rect = getTileRectangle(au.getLoadTileTag());

            if (m_rect == null)
            {
                continue;
            }
            //else

            m_loadX = (int) m_rect.getCenterX();
            m_loadY = (int) m_rect.getCenterY();

            m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
            // The line is built in the shared manager line and appended through the manager, and
            // the arrow is derived from that same line.
            m_xgd.m_mgr.appendLine(path2D);

            if (isIncludeArrows)
            {
                Shape arrow = HGeometryUtils.createArrowShape(m_xgd.m_mgr.m_line, m_executive.m_editor.getScaleFactor());
                if (arrow != null)
                {
                    path2D.append(arrow, false);
                }
            }
        }

        return path2D;
    }

    /**
     * Appends into path2D, in order: wire multi-polylines, arcs, site-route items and site-pin
     * flylines. Site-route items are site type connections, BELs or BEL pins, site pins, and site
     * pips with their connectors. Any of the lists may be null, and the same path2D is returned.
     */
    private Shape _getShapeForDetailedViewFullyAndPartiallyRouted(List<HART.TileWireResource> wireList, List<HART.TileArcResource> arcList, List<HART.SiteRouteResource> siteList, List<HART.SitePinFlyline> sitePinFlylineList, Path2D path2D)
    {
        if (wireList != null)
        {
            XgdMacroCall mc;

            for (HART.TileWireResource twr : wireList)
            {
                if (twr.hasMultiPline())
                {
                    HART.HARTMultiPline multiPline = twr.getMultiPline();

                    if (multiPline.hasIsAbsolute())
                    {
                        path2D.append(FedExecutiveMultiPolylineUtils.getShape(m_xgd, multiPline, false), false);
                    }
                    else
                    {
                        // Relative wire polylines are placed at the tile macro offset plus the
                        // toplevel offset, as in findDetailedViewNet.
                        mc = m_db.getTileMacroCall(twr.getTileTag());
                        path2D.append(FedExecutiveMultiPolylineUtils.getShape(m_xgd, multiPline, mc.getMacroX() + m_db.m_toplevelMacroX, mc.getMacroY() + m_db.m_toplevelMacroY, false), false);
                    }
                }
            }
        }

        if (arcList != null)
        {
            for (HART.TileArcResource tar : arcList)
            {
                if (m_executive.m_viewExtrema.hasSearchHelper())
                {
                    // The tile type index comes straight from the resource. The shape is cloned
                    // only when arc directions are drawable, which is also the only case in which
                    // it is kept in m_db.m_arcShapesA.
                    m_shape = getArcShapeViaSearchHelper(tar.getTileTag(), tar.getTileTypeId(), tar.getArcTag(), false, m_executive.m_coordHolder.m_canDrawArcDirections);
                }
                else
                {
                    // Without a search helper, only switchbox tag 30 is tried here.
                    m_shape = getArcShape(tar.getTileTag(), 30, tar.getArcTag(), false);
                }

                if (m_shape != null)
                {
                    path2D.append(m_shape, false);
                    // Polygon arcs are appended to the path but left out of the direction list.
                    if (m_executive.m_coordHolder.m_canDrawArcDirections && !(m_shape instanceof Polygon))
                    {
                        m_db.m_arcShapesA.add(new Pair(m_shape, tar.getBidir()));
                    }
                }
            }
        }

        if (siteList != null)
        {
            for (HART.SiteRouteResource srr : siteList)
            {
                //---------------------------------------------------
                List<Integer> siteTypeConnList = srr.getSiteTypeConnTagList();

                for (Integer siteTypeConnTag : siteTypeConnList)
                {
                    m_shape = getSiteTypeConnShape(srr.getTileTag(), srr.getSiteTag(), siteTypeConnTag, false);

                    if (m_shape != null)
                    {
                        path2D.append(m_shape, false);
                    }
                }

                List<HART.BelResource> belResourceList = srr.getBelResourceList();

                for (HART.BelResource belResource : belResourceList)
                {
                    if (belResource.hasBelPinTag())
                    {
                        m_shape = getBelPinShape(srr.getTileTag(), srr.getSiteTag(), belResource.getBelTag(), belResource.getBelPinTag(), false);

                        if (m_shape != null)
                        {
                            path2D.append(m_shape, false);
                        }
                    }
                    else
                    {
                        m_shape = getBelShape(srr.getTileTag(), srr.getSiteTag(), belResource.getBelTag(), false);

                        if (m_shape != null)
                        {
                            path2D.append(m_shape, false);
                        }
                    }
                }

                List<Integer> sitePinList = srr.getSitePinTagList();

                for (Integer sitePinTag : sitePinList)
                {
                    m_shape = getSitePinShape(srr.getTileTag(), srr.getSiteTag(), sitePinTag, false);

                    if (m_shape != null)
                    {
                        path2D.append(m_shape, false);
                    }
                }

                //-----------------------------------------------------
                List<HART.SitePip> sitePipList = srr.getPipList();

                for (HART.SitePip sp : sitePipList)
                {
                    m_shape = getBelPinShape(srr.getTileTag(), srr.getSiteTag(), sp.getBelTag(), sp.getInputBelPinTag(), false);
                    // The input pin is classified before the output pin lookup, since that lookup
                    // rewrites m_shape.
                    _initInputBelPinShape();

                    m_outputBelPinLine = (Line2D) getBelPinShape(srr.getTileTag(), srr.getSiteTag(), sp.getBelTag(), sp.getOutputBelPinTag(), false);

                    // At most one input field is set, so a pin is appended either as its polygon
                    // or as its line.
                    if (m_inputBelPinPolygon != null)
                    {
                        path2D.append(m_inputBelPinPolygon, false);
                    }
                    else if (m_inputBelPinLine != null)
                    {
                        path2D.append(m_inputBelPinLine, false);
                    }

                    if (m_outputBelPinLine != null)
                    {
                        path2D.append(m_outputBelPinLine, false);
                    }

                    // The connector is appended only when the output pin and one input form exist.
                    if (_setBelFlyline())
                    {
                        path2D.append(m_xgd.m_mgr.m_line, false);
                    }
                }
                //-----------------------------------------------------
            }
        }

        if (sitePinFlylineList != null)
        {
            for (HART.SitePinFlyline spf : sitePinFlylineList)
            {
                HART.SitePinResource driver = spf.getDriver();

                m_pt = getSitePinResourceCenterPoint2D(driver);

                if (m_pt == null)
                {
                    continue;
                }
                //else

                m_driverX = (int) m_pt.getX();
                m_driverY = (int) m_pt.getY();

                for (HART.SitePinResource load : spf.getLoadsList())
                {
                    m_pt = getSitePinResourceCenterPoint2D(load);

                    if (m_pt == null)
                    {
                        continue;
                    }
                    //else

                    m_loadX = (int) m_pt.getX();
                    m_loadY = (int) m_pt.getY();

                    // A new line is built each time and appended without an arrow, unlike the BEL
                    // flylines.
                    m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY);

                    path2D.append(m_line, false);
                }
            }
        }

        return path2D;
    }

    /**
     * <b>NON PUBLIC API</b>
     *
     * @param unroutedList
     * @param path2D
     * @return path composed of solid line with an arrow representing a flyline made up of a driver and loads
     */
    private Shape _getShapeForDetailedViewFullyAndPartiallyUnrouted(List<HART.UnroutedResource> unroutedList, Path2D path2D)
    {
        // Appends a line plus an arrow for each driver-load pair. Drivers or loads without a
        // location are skipped, and the same path2D is returned.
        for (HART.UnroutedResource unr : unroutedList)
        {
            HART.BelResource driver = unr.getDriver();

            if (!_getBelDriverPoint2D(driver))
            {
                continue;
            }
            //else

            for (HART.BelResource load : unr.getLoadsList())
            {
                if (!_getBelLoadPoint2D(load))
                {
                    continue;
                }
                //else

                m_xgd.m_mgr.m_line.setLine(m_driverX, m_driverY, m_loadX, m_loadY);
                m_xgd.m_mgr.appendLine(path2D);

                Shape arrow = HGeometryUtils.createArrowShape(m_xgd.m_mgr.m_line, m_executive.m_editor.getScaleFactor());

                if (arrow != null)
                {
                    path2D.append(arrow, false);
                }
            }
        }

        return path2D;
    }

    private final ArrayList<Pair<Line2D, NetProxy>> _getShapesForDetailedViewFullyAndPartiallyUnroutedNets(List<HART.UnroutedResource> unroutedList, List<HART.SiteRouteResource> siteList, List<HART.SitePinFlyline> sitePinFlylineList, ArrayList<Pair<Line2D, NetProxy>> netLinesA)
    {
        for (HART.UnroutedResource unr : unroutedList)
        {
            HART.BelResource driver = unr.getDriver();

            if (!_getBelDriverPoint2D(driver))
            {
                continue;
            }

            // The NetProxy is fetched once per driver and shared by all of that driver's load
            // lines.
            NetProxy np = FedUtils.getNetProxy(unr.getNetRoutingCptr());

            for (HART.BelResource load : unr.getLoadsList())
            {
                if (!_getBelLoadPoint2D(load))
                {
                    continue;
                }

                m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY);

                netLinesA.add(new Pair(m_line, np));
            }

        }

        if (sitePinFlylineList != null)
        {
            for (HART.SitePinFlyline spf : sitePinFlylineList)
            {
                HART.SitePinResource driver = spf.getDriver();

                m_pt = getSitePinResourceCenterPoint2D(driver);

                if (m_pt == null)
                {
                    continue;
                }

                m_driverX = (int) m_pt.getX();
                m_driverY = (int) m_pt.getY();

                NetProxy np = FedUtils.getNetProxy(spf.getNetRoutingCptr());

                for (HART.SitePinResource load : spf.getLoadsList())
                {
                    m_pt = getSitePinResourceCenterPoint2D(load);

                    if (m_pt == null)
                    {
                        continue;
                    }

                    m_loadX = (int) m_pt.getX();
                    m_loadY = (int) m_pt.getY();

                    m_line = new Line2D.Double(m_driverX, m_driverY, m_loadX, m_loadY);

                    netLinesA.add(new Pair(m_line, np));
                }
            }
        }

        return netLinesA;
    }

    /**
     * Returns the union of the rectangles of the top-left and bottom-right tiles. On multi-layer
     * devices, the extrema are checked against the row and column counts of the current chip
     * layer. Out-of-range extrema give null, and a missing corner tile tag gives the whole view's
     * bounds.
     */
    private Rectangle _getTileExtremaRectangle(HART.TileExtrema tileExtrema, boolean isAddSlopForMultiRowTile)
    {
        int topLeftRow = tileExtrema.getTopLeftRow();
        int topLeftCol = tileExtrema.getTopLeftColumn();
        int bottomRightRow = tileExtrema.getBottomRightRow();
        int bottomRightCol = tileExtrema.getBottomRightColumn();

        DeviceModel dm = m_executive.m_deviceModel;
        int chipLayer = m_executive.getChipLayerIndex();
        int numRows = dm.isMultiLayerDevice() ? dm.getNumRows(chipLayer) : dm.getNumRows();
        int numCols = dm.isMultiLayerDevice() ? dm.getNumColumns(chipLayer) : dm.getNumColumns();

        // Only the upper limits are checked; a row equal to numRows is already out of range.
        if (topLeftRow >= numRows
            || bottomRightRow >= numRows
            || topLeftCol >= numCols
            || bottomRightCol >= numCols)
        {
            XgdUtils.debug("Tile Extrema is out-of-bounds\n" + tileExtrema);
            return null;
        }
        //else

        int topLeftTileTag = m_executive.m_viewExtrema.getDeviceTileTag(topLeftCol, topLeftRow);
        int bottomRightTileTag = m_executive.m_viewExtrema.getDeviceTileTag(bottomRightCol, bottomRightRow);

        if (topLeftTileTag == -1 || bottomRightTileTag == -1)
        {
            XgdUtils.debug("GUI.getTileExtremaRectangle encountered a null tile tag");
            return m_executive.m_viewExtrema.getViewExtremaBounds();
        }
        //else

        Rectangle topLeftTileRect = getTileRectangle(topLeftTileTag);
        Rectangle bottomRightTileRect = getTileRectangle(bottomRightTileTag);

        if (topLeftTileRect != null && bottomRightTileRect != null)
        {
            if (isAddSlopForMultiRowTile)
            {
                // Multi-row corner tiles are widened by the graphical view's slop before the
                // union.
                topLeftTileRect = m_executive.isMultiRowTile(topLeftTileRect) ? m_xgd.m_graphicalView.getSlopRect(topLeftTileRect) : topLeftTileRect;
                bottomRightTileRect = m_executive.isMultiRowTile(bottomRightTileRect) ? m_xgd.m_graphicalView.getSlopRect(bottomRightTileRect) : bottomRightTileRect;
            }
            return topLeftTileRect.union(bottomRightTileRect);
        }

        return null;
    }

    /**
     * <b>NON PUBLIC API</b>
     * 
     * @param tileTag
     * @param wireTag
     * @param isConvertToRectangle
     * @return WireShape
     */
    private Shape _getWireShape(int tileTag, int wireTag, boolean isConvertToRectangle)
    {
        // Same wire lookup choice as elsewhere: the search helper with a cloned shape, or else the
        // generic wire search object.
        if (m_executive.m_viewExtrema.hasSearchHelper())
        {
            return getWireShapeViaSearchHelper(tileTag, FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds), wireTag, isConvertToRectangle, true);
        }
        //else

        return getShape(genWireSearchableObj(tileTag, wireTag), isConvertToRectangle);
    }

    /**
     * Translates the tile tag and resets the shared object with the type and the XGD tile tag.
     */
    private void _prepSearchableObject(int tileTag, HXGD.TYPE xgdType)
    {
        int xgdTileTag = m_executive.m_coordHolder.getXgdTileTag(tileTag);

        m_searchableObj.reset(xgdType, xgdTileTag);

        // Without routing resources, the tile type index is also stored as the call table key.
        if (!m_executive.m_hasRoutingResources)
        {
            m_searchableObj.m_callTableKey = FedUtils.getTileTypeIndex(tileTag, m_executive.m_fedCmds);
        }
    }

//</editor-fold> 
}
