/*
 * Acts as the hub of one chip layer's device view. It owns the layer's Xgd graphics database and
 * four helpers, each built with a reference back to this object: a cache DB, a shape builder, a
 * painter and a view-extrema DB. It answers the editor's draw, hit-test and geometry requests by
 * passing them to those helpers. Hit tests turn a logical point or rectangle into device-model
 * objects, usually by retrying with slop rectangles that widen from 0 to 4 until something is
 * found. Shape and rectangle queries first reject objects outside this view's chip layer and, for
 * routing objects, views without routing resources. Single-entry caches in the DB, such as the
 * last point for a tile or site and the last rectangle for sites or nets, answer repeated queries
 * until they are replaced or cleared.
 */
package ui.views.device.view.fed.executive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.CongestionRegion;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElementPinInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.protobuf.HDDM.HDDMBelInfo;
import ui.data.device.protobuf.HDDM.HDDMSiteInfo;
import ui.data.device.protobuf.HDDM.HDDMWireInfo;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeConnInstance;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.FedCmds;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.protobuf.HART.BelResource;
import ui.data.device.view.protobuf.HART.ConnboxJumper;
import ui.data.device.view.protobuf.HART.FlylineResource;
import ui.data.device.view.protobuf.HART.PartiallyRoutedResource;
import ui.data.device.view.protobuf.HART.RouteData;
import ui.data.device.view.protobuf.HART.SitePinResource;
import ui.data.device.view.protobuf.HART.UnroutedLayer;
import ui.data.device.view.protobuf.HART.UnroutedLayerOrBuilder;
import ui.data.netlist.Net;
import ui.data.physdb.NetProxy;
import ui.data.physdb.RouteSolder;
import ui.data.place.PlaceApi;
import ui.data.place.protobuf.HAPL.PlacedSite;
import ui.data.place.protobuf.HAPL.PlacedTile;
import ui.data.timing.Path;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HDGD.XgdGridExtrema;
import ui.data.xgd.protobuf.HXGD.TYPE;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.XgdSelectableUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.db.FedExecutiveDB;
import ui.views.device.view.fed.executive.db.FedExecutiveViewExtremaDB;
import ui.views.device.view.fed.executive.graphics.FedExecutiveMultiPolylineUtils;
import ui.views.device.view.fed.executive.graphics.FedExecutivePainter;
import ui.views.device.view.fed.executive.graphics.FedExecutiveShapeBuilder;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.floorplan.NetSegment;

// FedExecutive is basically a collection object for this massive FED view.
// FedEditor and other classes request information from it.
// FedExecutive requests and answers their respective requests.
public final class FedExecutive
{
  /**
   * Graphics database for this view's chip layer, taken from the device model in _init together
   * with the routing-resources flag; its finder, macro table and the tag sets it displays or
   * ignores are read and written throughout.
   */
  public Xgd m_xgd;
  /**
   * Device model for the view; first set from the editor, then replaced in updateWorkspaceObjects
   * by the coordinate holder's model.
   */
  public DeviceModel m_deviceModel;
  /**
   * Command helper taken from the coordinate holder; used here to turn tile tags into tile type
   * indexes and to build tile-site tags.
   */
  public FedCmds m_fedCmds;
  /**
   * Route API from the floorplan; many queries set its active chip layer index to m_chipLayerIndex
   * before asking it for jumpers, feedthrus or wires.
   */
  public RouteApi m_routeApi;
  // FedEditor: Reference to calling jPanel
  public FedEditor m_editor;
  // Coordinate Holder Class: Holds and manages Coordinate information
  public FedCoordHolder m_coordHolder;
  // Database of common instances, bels, pips, etc
  public FedExecutiveDB m_db;
  /**
   * Builds shapes; almost every shape, rectangle and intersection query ends here after the layer
   * and routing checks.
   */
  public FedExecutiveShapeBuilder m_shapeBuilder;
  /**
   * Draws route data, arcs, wires and pin labels for the editor.
   */
  public FedExecutivePainter m_painter;
  /**
   * Holds the tile grid extrema: bounds tests, tile lookup by point or rectangle, CLB tile sizes,
   * and the partial-wire and unused-arc templates.
   */
  public FedExecutiveViewExtremaDB m_viewExtrema;
  public int[] m_rowHeights; // The actual object heights per row
  public int[] m_colWidths; // The actual object widths per column
  /**
   * Filled in _initRowPos as each row start minus that row's height, so a start of 500 with a
   * height of 100 gives 400.
   */
  public int[] m_rowPos; // The top/left most points in logical units
  public int[] m_colPos; // The top/left most points in logical units

  /**
   * When the constructor receives null, this file comes from the XGD model for this chip layer.
   */
  private File m_xgdFile;
  /**
   * Chip layer shown by this view; a negative value makes every tile count as in the layer (see
   * isInChipLayer).
   */
  private int m_chipLayerIndex;

  /**
   * Fixed at construction; when false, most routing shape queries (wires, nodes, arcs, pip
   * junctions, connboxes, switchboxes, site type nets, route solders) return null and findWires
   * returns an empty list.
   */
  public final boolean m_hasRoutingResources;

  public FedExecutive(FedEditor editor, FedCoordHolder coordHolder,
                      int chipLayerIndex, File xgdFile, BaseTab baseTab,
                      boolean hasRoutingResources)
  {
    // Set before _init because _init chooses the Xgd and the quasi-full-view scale from this flag.
    m_hasRoutingResources = hasRoutingResources;
    _init(editor, coordHolder, chipLayerIndex, xgdFile, baseTab);
    XgdUtils.debug("FedExecutive Instantiated: " +
                   editor.m_deviceModel.getDeviceInfo().getDeviceName());
  }

  public final Point adjustBounds(Point logPt)
  {
    return m_viewExtrema.adjustBounds(logPt);
  }

  /**
   * Calls each helper's own cleanup and then drops every reference. Afterwards isDead is true
   * because m_editor and m_xgd are null, so getShape and processAlternateSites return early.
   */
  public final void cleanup()
  {
    m_xgdFile = null;
    m_coordHolder = null;
    if(m_db != null) m_db.cleanup();
    m_db = null;
    if(m_shapeBuilder != null) m_shapeBuilder.cleanup();
    m_shapeBuilder = null;
    if(m_painter != null) m_painter.cleanup();
    m_painter = null;
    if(m_viewExtrema != null) m_viewExtrema.cleanup();
    m_viewExtrema = null;
    m_xgd = null;
    m_fedCmds = null;
    m_routeApi = null;
    m_editor = null;
    m_colPos = null;
    m_rowPos = null;
    m_colWidths = null;
    m_rowHeights = null;
    XgdUtils.debug("FedExecutive Disposed");
  }

  public void cleanupFedEditor(FedEditor editor)
  {
    // Only the editor this executive currently serves is released; a call with any other editor
    // leaves the state untouched.
    if(editor != m_editor) return;

    // First disown the FedEditor
    m_editor = null;

    // Find a suitable FedEditor if possible from the list of all Main Windows
    if(HSystem.isStopGui()) return;
    // Takes the first device view in any open, non-closing project whose editor is set and differs
    // from the one being removed, tells it to update its multiplicity and stops there. m_editor
    // itself stays null.
    for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows())
    {
      if((mw.getProject() != null && mw.getProject().isClosing()) ||
         mw.getPlanAheadTab() == null) continue;
      for(ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs())
      {
        Collection<DeviceView> col = tab.getWorkspaceDeviceViews();
        // A tab without workspace device views is skipped.
        if(col == null) continue;
        for(DeviceView dv : tab.getWorkspaceDeviceViews())
        {
          if(dv.getFedEditor() != null && dv.getFedEditor() != editor)
          {
            dv.getFedEditor().updateMultiplicity();
            return;
          }
        }
      }
    }
  }

  public void clearUserSpecifiedAlternateSiteType()
  {
    if(m_db.m_userSpecifiedAlternateSiteType == null) return;

    // processAlternateSites rebuilds the display set and the alternate map from the place API and
    // nulls the stored triplet, which drops the tag that setUserSpecifiedAlternateSiteType added.
    processAlternateSites();

    m_db.m_userSpecifiedAlternateSiteType = null;
  }

  public final Rectangle clipOutOfBoundsRectangle(Rectangle logRect)
  {
    return m_viewExtrema.clipOutOfBoundsRectangle(logRect);
  }

  /**
   * True when getShape finds an outline. Objects outside the chip layer, routing objects without
   * routing resources, and any object on a dead executive all count as not contained.
   */
  public final boolean contains(Selectable sel)
  {
    return getShape(sel, false) != null;
  }

  public final void drawAbstractViewFullyAndPartiallyRoutedLines(Graphics2D g2D,
                                                                RouteData rd,
                                                                boolean isUpdateGC)
  {
    // With isUpdateGC false, the caller's graphics state, including its colour, is used for both
    // passes.
    if(isUpdateGC) m_editor.saveGraphicsContext(g2D);

    // Paint fully routed nets first, followed by partially routed nets.
    // Order is important here.
    if(isUpdateGC) g2D.setColor(FedUtils.getFullyRoutedNetColor());
    m_painter.drawAbstractViewFullyAndPartiallyRoutedLines(
      g2D, rd.getAbstractRoutedLinesList());
    if(isUpdateGC) g2D.setColor(FedUtils.getPartiallyRoutedNetColor());
    m_painter.drawAbstractViewFullyAndPartiallyRoutedLines(g2D,
      rd.getPartiallyRouted().getAbstractRoutedLinesList());

    if(isUpdateGC) m_editor.restoreGraphicsContext(g2D);
  }

  public boolean drawAbstractViewPartiallyUnrouted(Graphics2D g2D,
                                                   RouteData rd,
                                                   boolean isIncludeArrows)
  {
    return m_painter.drawAbstractViewPartiallyUnrouted(g2D, rd, isIncludeArrows);
  }

  public boolean drawAbstractViewUnrouted(Graphics2D g2D,
                                          RouteData rd,
                                          boolean isIncludeArrows)
  {
    return m_painter.drawAbstractViewUnrouted(g2D, rd, isIncludeArrows);
  }

  /**
   * The painter needs the tile type index, which is looked up from the tile tag through the
   * command helper.
   */
  public final void drawArc(Graphics2D g2D, int tileTag, int arcTag)
  {
    int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_fedCmds);
    m_painter.drawArc(g2D, tileTag, tileTypeIndex, arcTag);
  }

  public final void drawDetailedViewFullyRouted(Graphics2D g2D, RouteData rd)
  {
    // The DB's shared arc shape list is emptied before painting, so shapes from an earlier pass
    // are not kept in it.
    getArcShapesCache().clear(); // TODO: A better way to handle this?
    m_painter.drawDetailedViewFullyRouted(g2D, rd);
  }

  public final boolean drawDetailedViewFullyUnrouted(Graphics2D g2D,
                                                     RouteData rd)
  {
    return m_painter.drawDetailediViewFullyUnrouted(g2D, rd);
  }

  public final void drawDetailedViewPartiallyRouted(Graphics2D g2D, RouteData rd)
  {
    // Same clearing as for the fully routed pass.
    getArcShapesCache().clear(); // TODO: A better way to handle this?
    m_painter.drawDetailedViewPartiallyRouted(g2D, rd);
  }

  public final boolean drawFloorplanRouteData(Graphics2D g2D, RouteData rd,
                                              boolean isForSelection)
  {
    return m_painter.drawFloorplanRouteData(g2D, rd, isForSelection);
  }

  public final void drawPlaceLocPinLabel(PlaceLocPin pin)
  {
    m_painter.drawPlaceLocPinLabel(pin);
  }

  /**
   * The arc drawn with the solder depends on isIncludeArcs: none when false, the arc connecting
   * assignedRS to rs when an assigned solder is given, and otherwise the solder's own arc.
   */
  public final void drawRouteSolder(Graphics2D g2D,
                                    RouteSolder rs,
                                    RouteSolder assignedRS,
                                    boolean isIncludeArcs)
  {
    ArcInstance ai = null;

    if(isIncludeArcs)
    {
      ai = assignedRS != null ? m_routeApi.getConnectedArc(assignedRS, rs) :
                                rs.getArcInstance(true);
    }

    m_painter.drawRouteSolder(g2D, rs, ai);
  }

  public final void drawSitePinLabel(SitePin pin)
  {
    m_painter.drawSitePinLabel(pin);
  }

  public final void drawWire(Graphics2D g2D, int tileTag, int wireTag)
  {
    int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_fedCmds);
    m_painter.drawWire(g2D, tileTag, tileTypeIndex, wireTag);
  }

  public final void drawWire(Graphics2D g2D, WireInstance wireInstance)
  {
    int tileTag = FedUtils.getTag(wireInstance.getTile());
    int wireTag = FedUtils.getTag(wireInstance);
    int tileTypeIndex = FedUtils.getTileTypeIndex(tileTag, m_fedCmds);
    m_painter.drawWire(g2D, tileTag, tileTypeIndex, wireTag);
  }

  public final void drawWires(Graphics2D g2D, int tileTag, int[] wireTags)
  {
    m_painter.drawWires(g2D, tileTag, wireTags);
  }

  public final void drawWiresSansSearchHelper(Graphics2D g2D, int tileTag,
                                              int[] wireTags)
  {
    m_painter.drawWiresSansSearchHelper(g2D, tileTag, wireTags);
  }

  private Tile _getTile(int tileTag)
  {
    // NOTE: Need a DeviceModel Tag instead of XGD Tile Tag
    return FedUtils.getTile(m_coordHolder.getDeviceTileTag(tileTag), m_routeApi);
  }

  /**
   * Uses only the top-ranked XGD selectable at the point. If it is an arc, the tile comes from the
   * tag triplet of type XGD_TILE and the arc tag from the primitive tag, and the arc is resolved
   * with no switchbox.
   */
  public ArcInstance findArc(Point logPt)
  {
    ArrayList<XgdSelectable> xselsA = findXgdSelectables(logPt, false, false);
    if(!xselsA.isEmpty() && xselsA.get(0).getXgdType() == TYPE.XGD_ARC)
    {
      // Found a HALO Arc Selectable through the normal means
      XgdSelectable xsel = xselsA.get(0);
      int tileIndex = XgdSelectableUtils.getIndexOfType(xsel, TYPE.XGD_TILE, m_xgd);
      if(tileIndex == -1) return null; // This should never happen
      Tile tile = _getTile((Integer)xsel.getTags().get(tileIndex).getObj1());

      // NOTE: This function should only return primary switchbox arcs
      return FedUtils.getArc(tile, null, xsel.getPrimTag().getObj1());
    }

    return null;
  }

  /**
   * Collects every arc of the tile's switchbox, as found by _getSwitchbox, whose shape meets the
   * rectangle; a tile with no matching switchbox gives an empty list.
   */
  public ArrayList<ArcInstance> findArcs(Tile tile, Rectangle logRect)
  {
    ArrayList<ArcInstance> foundArcsA = new ArrayList<ArcInstance>();
    Switchbox sb = _getSwitchbox(tile);
    if(sb == null) return foundArcsA;
    ArrayList<ArcInstance> allArcsA = sb.getAllArcs(m_deviceModel, m_coordHolder);
    for(ArcInstance arc : allArcsA)
      if(isArcIntersects(arc, logRect)) foundArcsA.add(arc);

    return foundArcsA;
  }

  /**
   * Filters the extrema DB's tiles down to CLB tiles; the list is presized to half the tile count.
   */
  public final Collection<Tile> findClbTiles(Rectangle logRect)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Tile>();

    logRect = clipOutOfBoundsRectangle(logRect);
    Collection<Tile> tiles = m_viewExtrema.findTiles(logRect, true, false);
    ArrayList<Tile> clbTilesA = new ArrayList<Tile>(tiles.size()/2);
    for(Tile tile : tiles) if(tile.isCLBTile()) clbTilesA.add(tile);
    return clbTilesA;
  }

  public final ClockRegion findClockRegion(Rectangle logRect)
  {
    ArrayList<ClockRegion> crsA = findClockRegions(logRect);
    if(crsA.isEmpty()) return null;

    // NOTE: For now return the first one found
    return crsA.get(0);
  }

  /**
   * Uses the centre of the tile rectangle: a tile at (100, 200) sized 40 by 60 is tested at (120,
   * 230). Returns null when the tile lies outside this chip layer.
   */
  public final ClockRegion findClockRegion(Tile tile)
  {
    // Use the center point of the tile
    Rectangle rect = getTileRectangle(tile);
    if(rect == null) return null;
    return _findClockRegion(new Point((int)rect.getCenterX(),
                                      (int)rect.getCenterY()));
  }

  /**
   * Tests every cached clock region shape against the clipped rectangle; a rectangle straddling a
   * region border yields each region it touches, in the DB's order.
   */
  public final ArrayList<ClockRegion> findClockRegions(Rectangle logRect)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<ClockRegion>();

    logRect = clipOutOfBoundsRectangle(logRect);
    Triplet<ClockRegion, Shape, XgdLayerDef>[] clockRegionShapes =
      m_db.getAllClockRegionShapes();
    ArrayList<ClockRegion> clockRegionsA =
      new ArrayList<ClockRegion>(1);
    for(Triplet<ClockRegion, Shape, XgdLayerDef> clockRegionShape :
        clockRegionShapes)
    {
      Shape shape = clockRegionShape.getObj2();
      if(shape.intersects(logRect)) clockRegionsA.add(clockRegionShape.getObj1());
    }

    return clockRegionsA;
  }

  public final ArrayList<ClockRegion> findClockRegions(Tile tile)
  {
    // NOTE: Use ALL the points of tile. Not just the tile.Min and tile.Max
    Rectangle rect = getTileRectangle(tile);
    if(rect == null) return new ArrayList<ClockRegion>();
    return findClockRegions(rect);
  }

  public final ArrayList<Selectable> findConnboxNodeAndWires(Connbox cb,
                                                             Point logPt)
  {
    // Points the route API at this view's chip layer so the jumper lookups below run against it.
    m_routeApi.setActiveChipLayerIndex(m_chipLayerIndex);

    ArrayList<Selectable> selsA = new ArrayList<Selectable>();

    // Nothing is searched unless the coordinate holder allows both connboxes and wires to be drawn
    // and selected.
    if(!m_editor.m_coordHolder.m_canDrawAndSelectConnboxes ||
       !m_editor.m_coordHolder.m_canDrawAndSelectWires)
      return new ArrayList<Selectable>();

    Tile tile = cb.getTile();
    // This is the quick way to get a connbox node from a connbox wire
    List<ConnboxJumper> cbjList =
        m_routeApi.getConnboxJumperListForTile(FedUtils.getTag(tile),
                                                    m_coordHolder);

    // Only the first jumper whose polyline meets the point is used. Its node, built from the first
    // wire tag, goes in first. When wires are enabled, each wire tag is then inserted at the
    // front, so the list starts with the last wire tag and ends with the node.
    for(ConnboxJumper cbj : cbjList)
    {
      if(!FedExecutiveMultiPolylineUtils.intersects(m_xgd, cbj.getMultiPline(), logPt))
        continue;

      Node node = new Node(FedUtils.getWire(tile, cbj.getWireTag(0)));
      if(!node.isBad()) selsA.add(0, node);
      if(FedConstant.isEnableWires())
      {
        for(Integer integer : cbj.getWireTagList())
        {
          int wireTag = integer;
          selsA.add(0, FedUtils.getWire(tile, wireTag));
        }
      }
      break;
    }

    return selsA;
  }

  /**
   * A cheap check on the widest slop rectangle (4) decides whether to search at all; then slops 0
   * to 4 are tried in turn and the first feedthru wire found wins.
   */
  public ArrayList<Selectable> findFeedthruWiresAndNodes(Point logPt)
  {
    m_routeApi.setActiveChipLayerIndex(m_chipLayerIndex);

    ArrayList<Selectable> wireNodeA = new ArrayList<Selectable>();

    if(m_editor.m_coordHolder.m_canDrawAndSelectWires &&
       m_routeApi.hasFeedthruWires(m_editor.getSlopRect(logPt, 4)))
    {
      WireInstance wi = null;
      for(int ii=0; ii < 5; ii++)
      {
        Rectangle logRect = m_editor.getSlopRect(logPt, ii);
        wi = m_routeApi.findFeedthruWire(logRect);
        if(wi != null) break;
      }

      if(wi == null) return wireNodeA;

      Node node = wi.getNode();
      if(node != null && !node.isBad())
        wireNodeA.add(0, node);
      if(FedConstant.isEnableWires())
        wireNodeA.add(0, wi);
    }

    return wireNodeA;
  }

  // TODO: Getting tired of making this work
  public final Net findFloorplanNet(RouteData rd, Point logPt)
  {
    // Presized for three lines per IO net.
    HashMap<Line2D, Long> netLineHM =
        new HashMap<Line2D, Long>(rd.getIoNetsCount()*3);
    ArrayList<Line2D> allLinesA =
        new ArrayList<Line2D>(rd.getIoNetsCount()*3);

    FlylineResource fr;
    for(FlylineResource fr2 : rd.getIoNetsList())
    {
      fr = fr2;
      ArrayList<Line2D> lines = m_coordHolder.getAllLines(fr);
      for(Line2D line : lines)
        netLineHM.put(line, fr.getNetCptr());
      allLinesA.addAll(lines);
    }

    Line2D line;
    for(int jj=0; jj < 5; jj++)
    {
      Rectangle logRect = m_editor.getSlopRect(logPt, jj);
      line = HGeometryUtils.findNearestLine(allLinesA, logRect, logPt);
      if(line != null) return new Net(netLineHM.get(line));
    }

    return null;
  }

  /**
   * Find the highlighted arc at the given logical point.
   *
   * @param logPt A logical x,y point to search at.
   *
   * @return The highlighted arc instance found at the point, or null.
   */
  public final ArcInstance findHighlightedArc(Point logPt)
  {
    ArrayList<ArcInstance> arcsA = FedUtils.getHighlightedArcs(m_editor.m_fpTab.getHighlight());
    // Slop is 2 when m_onePixelDouble exceeds 15 and 5 otherwise. Highlighted arcs are tested
    // first, then the arcs of highlighted pip junctions.
    Rectangle logRect = m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 15 ? 2 : 5);
    for(ArcInstance arc : arcsA)
      if(isArcIntersects(arc, logRect)) return arc;

    // Check if any arcs belong to highlighted pipJunctions
    ArrayList<PipJunction> pjsA = FedUtils.getHighlightedPipJunctions(m_editor.m_fpTab.getHighlight());
    for(PipJunction pj : pjsA)
      for(ArcInstance arc : pj.getAllArcs())
        if(isArcIntersects(arc, logRect)) return arc;

    return null;
  }

  public ArrayList<Selectable> findInterChipJumperWiresAndNodes(Tile tile,
                                                                  Point logPt)
  {
    m_routeApi.setActiveChipLayerIndex(m_chipLayerIndex);

    ArrayList<Selectable> wireNodeA = new ArrayList<Selectable>();

    // This bit will make Series devices include inter-chip jumpers
    if(m_editor.m_coordHolder.m_canDrawAndSelectWires &&
       !m_editor.m_coordHolder.m_is7Series &&
       (tile == null || m_routeApi.hasInterChipJumper(tile)))
    {
      WireInstance wi = null;
      for(int ii = 0; ii < 5; ii++)
      {
        Rectangle logRect = m_editor.getSlopRect(logPt, ii);
        wi = m_routeApi.findInterChipJumper(logRect);
        if(wi != null) break;
      }

      if(wi == null) return wireNodeA;

      Node node = wi.getNode();
      // As in the feedthru search, the node is checked for null here.
      if(node != null && !node.isBad())
        wireNodeA.add(0, node);
      if(FedConstant.isEnableWires())
        wireNodeA.add(0, wi);
    }

    return wireNodeA;
  }

  /**
   * Each slop from 0 to 4 is tried against every solder before the next slop, and the first arc
   * meeting the rectangle is returned; solders without an arc are passed over.
   */
  public final ArcInstance findNearestArcInstance(ArrayList<RouteSolder> routeSoldersA, Point logPt)
  {
    if(routeSoldersA.isEmpty() || logPt == null) return null;

    for(int ii=0; ii < 5; ii++)
    {
      Rectangle logRect = m_editor.getSlopRect(logPt, ii);
      for(RouteSolder routeSolder : routeSoldersA)
      {
        ArcInstance ai = routeSolder.getArcInstance(true);
        if(ai != null && isArcIntersects(ai, logRect)) return ai;
      }
    }

    return null;
  }

  /**
   * For each slop rectangle, each solder's node is tested before its arc, and arcs are tested only
   * when isIncludeArcs is set. The pair's second element is whichever matched. With assignedRS,
   * the arc tested is the one connecting it to that solder.
   */
  public final Pair<RouteSolder, Selectable> findNearestRouteSolder(RouteSolder assignedRS, ArrayList<RouteSolder> routeSoldersA,
                                                        Point logPt, boolean isIncludeArcs)
  {
    if(routeSoldersA == null || routeSoldersA.isEmpty() || logPt == null) return null;

    for(int ii=0; ii < 5; ii++)
    {
      Rectangle logRect = m_editor.getSlopRect(logPt, ii);
      for(RouteSolder routeSolder : routeSoldersA)
      {
        Node node = routeSolder.getNode();
        if(node != null && isNodeIntersects(node, logRect))
          return new Pair(routeSolder, node);

        if(!isIncludeArcs) continue;

        ArcInstance ai = assignedRS == null ? routeSolder.getArcInstance(true) :
                                              m_routeApi.getConnectedArc(assignedRS, routeSolder);
        if(ai != null && isArcIntersects(ai, logRect))
          return new Pair(routeSolder, ai);
      }
    }

    return null;
  }

  /**
   * Find the RouteSolder given the routeSolderShapes collection and a logical
   * x,y coordinate.
   *
   * @param logPt A logical x,y point to find in the view.
   *
   * @return A RouteSolder object found at the logical x,y point.
   */
  public final Pair<RouteSolder, Selectable> findNearestRouteSolder(RouteSolder assignedRS, HashMap<RouteSolder, Pair<Shape, Shape>> routeSolderShapes,
                                                        Point logPt, boolean isIncludeArcs)
  {
    // Filters with the cached shapes first: each value holds the node shape and an optional arc
    // shape. The first slop (0 to 4) that hits any shape fixes the candidate list, which the list
    // overload then resolves against node and arc geometry, starting again from slop 0.
    if(routeSolderShapes.isEmpty() || logPt == null) return null;

    ArrayList<RouteSolder> intersectingRouteSoldersA = new ArrayList<RouteSolder>(2);
    Rectangle logRect;
    Pair<Shape, Shape> shapePair;
    for(int ii=0; ii < 5; ii++)
    {
      intersectingRouteSoldersA.clear();
      logRect = m_editor.getSlopRect(logPt, ii);
      for(RouteSolder rs : routeSolderShapes.keySet())
      {
        shapePair = routeSolderShapes.get(rs);
        if(shapePair.getObj1().intersects(logRect))
          intersectingRouteSoldersA.add(rs);
        else if(isIncludeArcs && shapePair.hasObj2() &&
           shapePair.getObj2().intersects(logRect))
          intersectingRouteSoldersA.add(rs);
      }
      if(!intersectingRouteSoldersA.isEmpty()) break;
    }

    if(!intersectingRouteSoldersA.isEmpty())
      return findNearestRouteSolder(assignedRS, intersectingRouteSoldersA, logPt, isIncludeArcs);

    return null;
  }

  /**
   * Starts from the coordinate holder's nearest sites. If fewer than two come back, the slice-only
   * restriction is dropped and the rectangle is widened by slops 5, 25, 45 and so on below 1000.
   * Each widening starts from the previous widened rectangle, and the loop stops once more than
   * two sites are found.
   */
  public final ArrayList<Site> findNearestSitesToCenter(Rectangle rect,
                                                        boolean isSliceOnly)
  {
    ArrayList<Site> nearestSitesToCenterA =
        m_coordHolder.findNearestSitesToCenter(rect, isSliceOnly);
    if(nearestSitesToCenterA.size() < 2)
    {
      int maxSlop = 1000;
      isSliceOnly = false; // Remove flag
      for(int ii=5; ii < 1000; ii+=20)
      {
        rect = m_editor.getSlopRect(rect, ii);
        nearestSitesToCenterA = m_coordHolder.findNearestSitesToCenter(rect, isSliceOnly);
        if(nearestSitesToCenterA != null && nearestSitesToCenterA.size() > 2)
          break;
      }
    }

    // Check previous selection of sites
    if(getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.SITE, false))
    {
      // The first selected site is inserted at the front even when it is already in the list; a
      // null list is created first so the insert has a target.
      Site site = (Site)getFloorplan().getSelection().findFirstObject(
        RDISelectableType.SITE);
      if(nearestSitesToCenterA == null)
        nearestSitesToCenterA = new ArrayList<Site>();

      // Put the previously selected Site first
      nearestSitesToCenterA.add(0, site);
    }

    return nearestSitesToCenterA;
  }

  /**
   * Nodes are taken from the wires that were hit. Wires without a node are dropped, and each node
   * is kept once, in first-seen order.
   */
  public ArrayList<Node> findNodes(Tile tile, Rectangle logRect)
  {
    ArrayList<WireInstance> wireInstances = findWires(tile, logRect);
    ArrayList<Node> foundNodesA =
        new ArrayList<Node>(wireInstances.size()/3);
    for(WireInstance wireInstance : wireInstances)
    {
      Node node = wireInstance.getNode();
      if(node != null && !foundNodesA.contains(node)) foundNodesA.add(node);
    }

    return foundNodesA;
  }

  /**
   * Uses each site's effective type from getSiteType, so a user or placer alternate type decides
   * which BELs are tested. Both the BEL list and the Rbel list of every site info are checked
   * against the rectangle.
   */
  public ArrayList<PlaceLoc> findPlaceLocs(ArrayList<Site> sites, Rectangle logRect,
                                           boolean isSliceTypeOnly, boolean isIncludeRbels)
  {
    ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>(sites.size()*8);

    Rectangle rect;
    for(Site site : sites)
    {
      if(isSliceTypeOnly && !site.isSliceType()) continue;

      List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllBelInfos(site, getSiteType(site), isIncludeRbels);
      for (HDDMSiteInfo siteInfo : siteInfoList)
      {
        for (HDDMBelInfo belInfo : siteInfo.getBelInfoList())
        {
          rect = (Rectangle)m_shapeBuilder.getBelShape(siteInfo.getTileTag(), siteInfo.getSiteTag(), belInfo.getElementTag(), true);
          if(rect != null && rect.intersects(logRect))
            locs.add(FedUtils.getPlaceLoc(new Site(siteInfo.getSiteCptr()), belInfo.getElementTag(), this));
        }

        for (HDDMBelInfo belInfo : siteInfo.getRbelInfoList())
        {
          rect = (Rectangle)m_shapeBuilder.getBelShape(siteInfo.getTileTag(), siteInfo.getSiteTag(), belInfo.getElementTag(), true);
          if(rect != null && rect.intersects(logRect))
            locs.add(FedUtils.getPlaceLoc(new Site(siteInfo.getSiteCptr()), belInfo.getElementTag(), this));
        }
      }
    }

    return locs;
  }

  /**
   * Same test as the overload above, but over the sites found in the rectangle and with a null
   * site type passed to the oracle; the slice and non-slice flags act during the site search.
   */
  public ArrayList<PlaceLoc> findPlaceLocs(Rectangle logRect,
                                           boolean isSliceTypeOnly,
                                           boolean isNonSliceTypeOnly,
                                           boolean isIncludeRbels)
  {
    // Find all the sites intersecting
    ArrayList<Site> sitesA = findSites(logRect, isSliceTypeOnly, isNonSliceTypeOnly);
    ArrayList<PlaceLoc> locsA = new ArrayList<PlaceLoc>(sitesA.size()*8);

    for(Site site : sitesA)
    {
      List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllBelInfos(site, null, isIncludeRbels);
      for (HDDMSiteInfo siteInfo : siteInfoList)
      {
        for (HDDMBelInfo belInfo : siteInfo.getBelInfoList())
        {
          Rectangle rect = (Rectangle)m_shapeBuilder.getBelShape(siteInfo.getTileTag(), siteInfo.getSiteTag(), belInfo.getElementTag(), true);
          if(rect != null && rect.intersects(logRect))
            locsA.add(FedUtils.getPlaceLoc(new Site(siteInfo.getSiteCptr()), belInfo.getElementTag(), this));
        }

        for (HDDMBelInfo belInfo : siteInfo.getRbelInfoList())
        {
          Rectangle rect = (Rectangle)m_shapeBuilder.getBelShape(siteInfo.getTileTag(), siteInfo.getSiteTag(), belInfo.getElementTag(), true);
          if(rect != null && rect.intersects(logRect))
            locsA.add(FedUtils.getPlaceLoc(new Site(siteInfo.getSiteCptr()), belInfo.getElementTag(), this));
        }
      }
    }

    return locsA;
  }

  public final NetProxy findRouteDataNet(RouteData rd, Point logPt)
  {
    return _findDetailedViewNet(rd, logPt);
  }

  public final ArrayList<NetProxy> findRouteDataNets(RouteData rd, Rectangle logRect)
  {
    return _findDetailedViewNets(rd, logRect);
  }

  /**
   * Only selected arcs in this view's chip layer are tested, with a slop of 2 or 5 depending on
   * m_onePixelDouble.
   */
  public final ArcInstance findSelectedArc(Point logPt)
  {
    ArrayList<ArcInstance> arcsA = FedUtils.getSelectedArcs(m_editor.m_fpTab.getSelection());
    Rectangle logRect = m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 15 ? 2 : 5);
    for(ArcInstance arc : arcsA)
    {
      if(!isInChipLayer(arc.getTile())) continue;
      if(isArcIntersects(arc, logRect)) return arc;
    }

    return null;
  }

  /**
   * Converts the XGD tile tag to a device tile first. The single-entry point cache, shared with
   * findSite(Point), may then answer. Otherwise the tile's site rectangles are tested, and the
   * first one containing the point is cached with a copy of the point and returned.
   */
  public final Site findSite(int tileTag, Point logPt)
  {
    Tile tile = _getTile(tileTag);
    if(tile == null) return null;

    if(m_db.getLastPointForSiteCache() != null &&
       m_db.getLastPointForSiteCache().getObj1().equals(logPt))
      return m_db.getLastPointForSiteCache().getObj2();

    List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllSiteInfos(Arrays.asList(tile));
    for (HDDMSiteInfo siteInfo : siteInfoList)
    {
      Rectangle rect = m_shapeBuilder.getSiteRectangle(siteInfo.getTileTag(), siteInfo.getSiteTag());
      if(rect != null && HGeometryUtils.intersects(rect, logPt))
      {
        Site site = new Site(siteInfo.getSiteCptr());
        m_db.setLastPointForSiteCache(new Pair(new Point(logPt),
                                               site));
        return site;
      }
    }

    return null;
  }

  /**
   * Same search with the tile found from the point; out-of-bounds points return null before the
   * cache is read.
   */
  public final Site findSite(Point logPt)
  {
    Tile tile = findTile(logPt);
    if(tile == null) return null;

    if(m_db.getLastPointForSiteCache() != null &&
       m_db.getLastPointForSiteCache().getObj1().equals(logPt))
      return m_db.getLastPointForSiteCache().getObj2();

    List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllSiteInfos(Arrays.asList(tile));
    for (HDDMSiteInfo siteInfo : siteInfoList)
    {
      Rectangle rect = m_shapeBuilder.getSiteRectangle(siteInfo.getTileTag(), siteInfo.getSiteTag());
      if(rect != null && HGeometryUtils.intersects(rect, logPt))
      {
        Site site = new Site(siteInfo.getSiteCptr());
        m_db.setLastPointForSiteCache(new Pair(new Point(logPt),
                                               site));
        return site;
      }
    }

    return null;
  }

  /**
   * The cache lookup compares the clipped rectangle. On a miss the rectangle is widened with
   * addSlop(50, 0, 100, 0), and that widened rectangle is stored as the cache key.
   */
  public final ArrayList<Site> findSites(Collection<Tile> tiles, Rectangle logRect)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Site>();

    logRect = clipOutOfBoundsRectangle(logRect);

    if(m_db.getLastRectangleForSitesCache() != null &&
       m_db.getLastRectangleForSitesCache().getObj1().equals(logRect))
      return m_db.getLastRectangleForSitesCache().getObj2();

    logRect = HGeometryUtils.addSlop(new Rectangle(logRect), 50, 0, 100, 0);

    List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllSiteInfos(tiles);
    ArrayList<Site> sitesA = new ArrayList<Site>(siteInfoList.size());

    Rectangle rect;
    // Site pointers already accepted; a site reached again through another tile is skipped, so
    // each appears once.
    ArrayList<Long> siteCptrsCacheA =
      new ArrayList<Long>(siteInfoList.size());
    for (HDDMSiteInfo siteInfo : siteInfoList)
    {
      // To protect against adjacent tiles sharing sites
      if(siteCptrsCacheA.contains(siteInfo.getSiteCptr())) continue;

      // TODO: Need ultimate HyperAccess implementation
      rect = m_shapeBuilder.getSiteRectangle(siteInfo.getTileTag(), siteInfo.getSiteTag());
      if(rect != null && rect.intersects(logRect))
      {
        sitesA.add(new Site(siteInfo.getSiteCptr()));
        siteCptrsCacheA.add(siteInfo.getSiteCptr());
      }
    }

    // Catalog this current set of Sites
    m_db.setLastRectangleForSitesCache(
      new Pair(new Rectangle(logRect), sitesA));

    return sitesA;
  }

  /**
   * On a cache hit the cached list object itself is returned, so a caller that modifies it changes
   * what later calls get.
   */
  public final ArrayList<Site> findSites(Rectangle logRect,
                                         boolean isSliceTypeOnly,
                                         boolean isNonSliceTypeOnly)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Site>();

    logRect = clipOutOfBoundsRectangle(logRect);

    if(m_db.getLastRectangleForSitesCache() != null &&
       m_db.getLastRectangleForSitesCache().getObj1().equals(logRect))
      return m_db.getLastRectangleForSitesCache().getObj2();

    Collection<Tile> tiles = findTiles(logRect, isSliceTypeOnly,
                                       isNonSliceTypeOnly);
    if(tiles.isEmpty()) return new ArrayList<Site>();

    // Presized for one site per tile with routing resources and two without.
    ArrayList<Site> sitesA = new ArrayList<Site>(m_hasRoutingResources ?
                                                 tiles.size() :
                                                 tiles.size()*2);

    ArrayList<Site> allSitesA = getDeviceOracle().getAllSites(tiles);
    for(Site site : allSitesA)
    {
      // Transmuted CLB sites (SLICEM/SLICEL) are not found because the
      // Site shape search is based on the Native Site Type Shape.
      // Make sure we always include all sites of CLB Tiles.
      if(site.isSliceType() || isSiteIntersects(site, logRect))
        sitesA.add(site);
    }

    // Catalog this current set of Sites
    m_db.setLastRectangleForSitesCache(
      new Pair(new Rectangle(logRect), sitesA));

    return sitesA;
  }

  /**
   * Returns null rather than an empty map when the rectangle is out of bounds or holds no tiles.
   * Unlike findSites, nothing is cached, and each site is paired with the rectangle that matched.
   */
  public final HashMap<Site, Rectangle> findSitesWithShape(Rectangle logRect,
                                                      boolean isSliceTypeOnly,
                                                      boolean isNonSliceTypeOnly)
  {
    // TODO: No caching for now

    if(isOutOfBounds(logRect)) return null;

    logRect = clipOutOfBoundsRectangle(logRect);

    Collection<Tile> tiles = findTiles(logRect, isSliceTypeOnly,
                                       isNonSliceTypeOnly);
    if(tiles.isEmpty()) return null;

    HashMap<Site, Rectangle> sitesHM = new HashMap<Site, Rectangle>(
                                                  m_hasRoutingResources ?
                                                  tiles.size() :
                                                  tiles.size()*2);

    // NOTE: This is using Xgd Sites but is in reality Tile Sites
    List<HDDMSiteInfo> siteInfoList = getDeviceOracle().getAllSiteInfos(tiles);

    Site site;
    Rectangle rect;
    for (HDDMSiteInfo siteInfo : siteInfoList)
    {
      // TODO: Need ultimate HyperAccess implementation
      rect = m_shapeBuilder.getSiteRectangle(siteInfo.getTileTag(), siteInfo.getSiteTag());
      if(rect != null && rect.intersects(logRect))
      {
        site = new Site(siteInfo.getSiteCptr());
        sitesHM.put(site, rect);
      }
    }

    return sitesHM;
  }

  /**
   * Tests every site type net of the site's effective type against the rectangle, keeping the
   * order the site type returns.
   */
  public ArrayList<SiteTypeNetInstance> findSiteTypeNets(Site site, Rectangle logRect)
  {
    ArrayList<SiteTypeNetInstance> allNetsA =
        getSiteType(site).getAllSiteTypeNets(site, m_deviceModel);
    ArrayList<SiteTypeNetInstance> foundNetsA =
        new ArrayList<SiteTypeNetInstance>(allNetsA.size());

    for(SiteTypeNetInstance si : allNetsA)
      if(HGeometryUtils.intersects(getSiteTypeNetShape(si), logRect))
        foundNetsA.add(si);

    return foundNetsA;
  }

  /**
   * Probes each tile by asking whether a switchbox shape exists for tag 30. If it does, the tile
   * gives that single switchbox. Otherwise, non-CLB tiles try 286, 542 and 798 in order, each only
   * after the previous one matched, for up to three.
   */
  public final ArrayList<Switchbox> findSwitchboxes(Rectangle logRect)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Switchbox>();

    logRect = clipOutOfBoundsRectangle(logRect);
    Collection<Tile> tiles = findTiles(logRect, false, false);
    ArrayList<Switchbox> sbsA = new ArrayList<Switchbox>(tiles.size());

    for(Tile tile : tiles)
    {
      Switchbox sb = new Switchbox(tile, 30, 0, null);
      if(contains(sb))
      {
        sbsA.add(sb);
      }
      else if(!tile.isCLBTile())
      {
        sb = new Switchbox(tile, 286, 0, null);
        if(contains(sb))
        {
          sbsA.add(sb);

          sb = new Switchbox(tile, 542, 0, null);
          if(contains(sb))
          {
            sbsA.add(sb);

            sb = new Switchbox(tile, 798, 0, null);
            if(contains(sb))
              sbsA.add(sb);
          }
        }
      }
    }

    return sbsA;
  }

  /**
   * Single-entry cache keyed by point; only successful lookups are cached, together with a copy of
   * the point.
   */
  public final Tile findTile(Point logPt)
  {
    if(isOutOfBounds(logPt)) return null;

    if(m_db.getLastPointForTileCache() != null &&
       m_db.getLastPointForTileCache().getObj1().equals(logPt))
      return m_db.getLastPointForTileCache().getObj2();

    Tile tile = m_viewExtrema.findTile(logPt);
    if(tile != null)
      m_db.setLastPointForTileCache(new Pair(new Point(logPt), tile));
    return tile;
  }

  public final Pair<Integer, Integer> findTileRowCol(Point logPt)
  {
    if(isOutOfBounds(logPt)) return null;
    return m_viewExtrema.findTileRowCol(logPt);
  }

  public final Collection<Tile> findTiles(Rectangle logRect,
                                          boolean isCLBTilesOnly,
                                          boolean isNonCLBTilesOnly)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Tile>();

    logRect = clipOutOfBoundsRectangle(logRect);
    return m_viewExtrema.findTiles(logRect, isCLBTilesOnly, isNonCLBTilesOnly);
  }

  public final int findTileTag(Point logPt)
  {
    if(isOutOfBounds(logPt)) return -1;
    return m_viewExtrema.findTileTag(logPt);
  }

  public final ArrayList<Integer> findTileTags(Rectangle logRect)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Integer>();
    logRect = clipOutOfBoundsRectangle(logRect);
    return m_viewExtrema.findTileTags(logRect);
  }

  /**
   * With isSlopBackup, an empty result triggers retries with slops 0, 5, 10 and so on up to 495
   * around the clipped rectangle, stopping at the first non-empty result.
   */
  public final ArrayList<Integer> findTileTags(Rectangle logRect,
                                               boolean isSlopBackup)
  {
    if(isOutOfBounds(logRect)) return new ArrayList<Integer>();

    logRect = clipOutOfBoundsRectangle(logRect);
    ArrayList<Integer> tileTagsA = m_viewExtrema.findTileTags(logRect);

    if(tileTagsA.isEmpty() && isSlopBackup)
    {
      Rectangle r;
      int incr = 5;
      int maxSlop = 500;
      for(int ii=0; ii < maxSlop; ii+=incr)
      {
        r = m_editor.getSlopRect(logRect, ii);
        tileTagsA = m_viewExtrema.findTileTags(r);
        if(!tileTagsA.isEmpty()) break;
      }
    }

    return tileTagsA;
  }

  public final Pair<Integer, Integer> findTileViewRowCol(Point logPt)
  {
    return m_viewExtrema.findTileViewRowCol(logPt);
  }

  /**
   * Cached in the DB until updatetDB clears it, so the editor's viewable and damaged area is
   * turned into tiles once per update.
   */
  public final Collection<Tile> findViewableAndDamagedTiles()
  {
    if(m_db.m_viewableAndDamagedTilesC != null)
      return m_db.m_viewableAndDamagedTilesC;

    m_db.m_viewableAndDamagedTilesC = findTiles(m_editor.getViewableAndDamaged(),
                                                false, false);
    return m_db.m_viewableAndDamagedTilesC;
  }

  /**
   * Cached the same way; the slop backup is on, so an area between tiles still yields tags from a
   * widened rectangle.
   */
  public final ArrayList<Integer> findViewableAndDamagedTileTags()
  {
    if(m_db.m_viewableAndDamagedTileTagsA != null)
      return m_db.m_viewableAndDamagedTileTagsA;

    m_db.m_viewableAndDamagedTileTagsA =
      findTileTags(m_editor.getViewableAndDamaged(), true);
    return m_db.m_viewableAndDamagedTileTagsA;
  }

  /**
   * Only arcs of pip junctions selected in this switchbox are candidates. The slop rectangle is
   * split into four quarters, and the first arc whose shape meets any quarter is returned.
   */
  public final ArcInstance findVisibleArc(Switchbox sb, Point logPt)
  {
    ArrayList<ArcInstance> arcsA = _getVisibleArcs(sb);
    Rectangle rect = m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 15 ? 2 : 5);
    ArrayList<Rectangle> rectsA = HGeometryUtils.divideRectangleInto4EqualParts(rect);

    Shape shape;
    for(ArcInstance arc : arcsA)
    {
      shape = getArcShape(arc);
      if(shape == null) continue;
      for(Rectangle r : rectsA)
        if(shape.intersects(r))
          return arc;
    }

    return null;
  }

  /**
   * Arc types are stripped from selectables that contain a switchbox, and the top result must be a
   * wire. Its tile and wire tags come from the matching tag triplets, and null is returned if
   * either is absent.
   */
  public WireInstance findWire(Point logPt)
  {
    ArrayList<XgdSelectable> xselsA = findXgdSelectables(logPt, true, false);
    if(!xselsA.isEmpty() &&
        xselsA.get(0).getXgdType() == TYPE.XGD_WIRE)
    {
      XgdSelectable xsel = xselsA.get(0);
      int tileIndex = XgdSelectableUtils.getIndexOfType(xsel,
                             TYPE.XGD_TILE, m_xgd);
      int wireIndex = XgdSelectableUtils.getIndexOfType(xsel,
                             TYPE.XGD_WIRE, m_xgd);

      if(tileIndex == -1 || wireIndex == -1) return null;

      Tile tile = _getTile((Integer)xsel.getTags().get(tileIndex).getObj1());
      return FedUtils.getWire(tile, (Integer)xsel.getTags().get(wireIndex).getObj1());
    }

    return null;
  }

  public ArrayList<WireInstance> findWires(Tile tile, Rectangle logRect)
  {
    ArrayList<WireInstance> foundWiresA = new ArrayList<WireInstance>(4);

    if(!isInChipLayer(tile)) return foundWiresA;

    if(!m_hasRoutingResources) return foundWiresA;

    List<HDDMWireInfo> wireInfoList = getDeviceOracle().getAllWireInfosForTiles(Arrays.asList(tile));
    Shape shape;
    for (HDDMWireInfo wireInfo : wireInfoList)
    {
      shape = m_shapeBuilder.getWireShape(wireInfo.getTileTag(), wireInfo.getWireTag(), false);
      if(shape != null && HGeometryUtils.intersects(shape, logRect))
        foundWiresA.add(new WireInstance(wireInfo.getWireInstanceCptr()));
    }

    return foundWiresA;
  }

  /**
   * Above a view factor of 500, the finder is asked once at the exact point and its single hit is
   * returned. Otherwise slop rectangles are used: 2 or 4 with routing resources and 5 or 10
   * without, the smaller value when m_onePixelDouble exceeds 10.
   */
  public final ArrayList<XgdSelectable> findXgdSelectables(Point logPt, boolean isRemoveArc, boolean isForceSearch)
  {
    XgdSelectable xsel;
    // Return the first XSl on the list
    if(m_coordHolder.m_viewFactor > 500)
    {
      xsel = m_xgd != null && m_xgd.m_finder != null ? m_xgd.m_finder.find(logPt, false) : null;
      if(xsel == null) return new ArrayList<XgdSelectable>();
      if(isRemoveArc && xsel.containsType(TYPE.XGD_SWITCHBOX))
        xsel.removeType(TYPE.XGD_ARC);
      ArrayList<XgdSelectable> selsA = new ArrayList<XgdSelectable>(1);
      selsA.add(xsel);
      return selsA;
    }

    Rectangle rect = m_hasRoutingResources ? m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 10 ? 2 : 4) :
                                             m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 10 ? 5 : 10);
    ArrayList<XgdSelectable> xselsA = _findXgdSelectables(rect, isRemoveArc);
    // Semi Hack. Allow only SBs and or PIP Junctions
    if(m_coordHolder.m_viewFactor < 30 && xselsA.size() == 1 &&
       xselsA.get(0).getXgdType() == TYPE.XGD_TILE)
    {
      if(m_hasRoutingResources)
      {
        int slop = m_coordHolder.m_viewFactor < 10 ? 6 : 4;
        rect = m_editor.getSlopRect(logPt, slop);
        return _findXgdSelectables(rect, isRemoveArc);
      }
      else
      {
        int slop = m_coordHolder.m_viewFactor < 20 ? 8 : 6;
        rect = m_editor.getSlopRect(logPt, slop);
        return _findXgdSelectables(rect, isRemoveArc);
      }
    }

    return xselsA;
  }

  /**
   * Asks the finder in each quarter of the rectangle, so at most four selectables come back; a hit
   * equal to one already kept is cleaned up and dropped.
   */
  public final ArrayList<XgdSelectable> findXgdSelectables(Rectangle logRect)
  {
    ArrayList<XgdSelectable> xselsA = new ArrayList<XgdSelectable>(2);
    ArrayList<Rectangle> rectsA = HGeometryUtils.divideRectangleInto4EqualParts(logRect);
    boolean isDuplicateFound;

    XgdSelectable xsel;
    for(Rectangle r : rectsA)
    {
      xsel = m_xgd.m_finder.find(r);
      if(xsel == null) continue;

      isDuplicateFound = false;
      for(XgdSelectable xs : xselsA)
      {
        if(xs.equals(xsel))
        {
          isDuplicateFound = true;
          xsel.cleanup();
          xsel = null;
          break;
        }
      }

      if(!isDuplicateFound) xselsA.add(xsel);
    }

    // Must sort so Tiles are in front of any other graphics objects
    Collections.sort(xselsA);

    return xselsA;
  }

  public final XgdSearchableObj generateSearchableObj(Selectable sel)
  {
    return m_shapeBuilder.generateSearchableObj(sel);
  }

  public final Shape getAllArcsShapeForPipJunction(PipJunction pj)
  {
    return m_shapeBuilder.getAllArcsShapeForPipJunction(pj);
  }

  public final Triplet<IOBank, Shape, XgdLayerDef>[] getAllBankShapes()
  {
    return m_db.getAllIOBankShapes();
  }

  public final Triplet<Chip, Rectangle, XgdLayerDef>[] getAllChipRectangles()
  {
    return m_db.getAllChipRectangles();
  }

  // Get All the IO Sites in the device that are clock capable
  public final Pair<Site, Shape>[] getAllClockCapableIOSiteShapes()
  {
    // IO site data is initialised through m_db.initIOSites before the DB's IO arrays are read,
    // here and in the other IO getters.
    m_db.initIOSites();
    return m_db.getAllClockCapableIOSiteShapes();
  }

  public final XgdLayerDef[] getAllClockRegionDefs()
  {
    return m_db.getAllClockRegionDefs();
  }

  public final Quadruplet<Short, Short, Short, Short>[] getAllClockRegionExtremas()
  {
    return m_db.getAllClockRegionExtremas();
  }

  public final Quadruplet<Short, Short, Short, Short>[] getAllChipExtremas()
  {
    return m_db.getAllChipExtremas();
  }

  public final ArrayList<ClockRegion> getAllClockRegions()
  {
    return m_db.getAllClockRegions();
  }

  public final Triplet<ClockRegion, Shape, XgdLayerDef>[] getAllClockRegionShapes()
  {
    return m_db.getAllClockRegionShapes();
  }

  // Get All the global clock IO Sites in the device
  public Pair<Site, Shape>[] getAllGlobalClockIOSiteShapes()
  {
    m_db.initIOSites();
    return m_db.getAllGlobalClockIOSiteShapes();
  }

  public final List<Rectangle> getAllHBMSitesRectangles()
  {
    return m_db.getAllHBMSitesRectangles();
  }

  public final XgdLayerDef[] getAllIOBankDefs()
  {
    return m_db.getAllIOBankDefs();
  }

  public final Pair<Site, Shape>[] getAllIOSiteShapes()
  {
    m_db.initIOSites();
    return m_db.getAllIOSiteShapes();
  }

  public final Pair<IOBank, Shape>[] getAllOverlayBankShapes()
  {
    return m_db.getAllOverlayBankShapes();
  }

  public final ArrayList<WireInstance> getAllPartialWires(Tile tile, Rectangle logRect)
  {
    return m_shapeBuilder.getAllPartialWires(tile, logRect);
  }

  public final XgdLayerDef[] getAllSiteDefs()
  {
    return m_db.getAllSiteDefs(getXgd());
  }

  public final ArrayList<Tile> getAllTiles()
  {
    return m_viewExtrema.getAllTiles();
  }

  public final ArrayList<Tile> getAllTiles(String tileTypeName)
  {
    return m_viewExtrema.getAllTiles(tileTypeName);
  }

  public final ArrayList<Integer> getAllTileTags()
  {
    return m_viewExtrema.getAllTileTags();
  }

  public final HashSet<Integer> getAllTileTagsForRouted(RouteData rd)
  {
    return m_shapeBuilder.getAllTileTagsForRouted(rd);
  }

  // Get All the Place Locs in the device that are unbonded
  public final Pair<PlaceLoc, Shape>[] getAllUnbondedIOPlaceLocShapes()
  {
    m_db.initIOSites();
    return m_db.getAllUnbondedIOPlaceLocShapes();
  }

  // Get All the Sites in the device that are unbonded
  public final Pair<Site, Shape>[] getAllUnbondedIOSiteShapes()
  {
    m_db.initIOSites();
    return m_db.getAllUnbondedIOSiteShapes();
  }

  public final ArrayList<Line2D> getAllWireLines(int tileTag, int wireTag)
  {
    return m_shapeBuilder.getAllWireLines(tileTag, wireTag);
  }

  public final ArrayList<Line2D> getAllWireLines(WireInstance wireInstance)
  {
    int tileTag = FedUtils.getTag(wireInstance.getTile());
    int wireTag = FedUtils.getTag(wireInstance);
    return getAllWireLines(tileTag, wireTag);
  }

  public final ArrayList<Shape> getAllWireShapes(Node node)
  {
    // Returns null rather than an empty list without routing resources.
    if(!m_hasRoutingResources) return null;

    return m_shapeBuilder.getAllWireShapes(node);
  }

  public final SiteType getAlternateSiteType(Site site)
  {
    // TODO: This is where caching should start
    return m_db.getAlternateSiteType(site);
  }

  public final Integer getAlternateSiteTypeTag(Site site)
  {
    // TODO: This is where caching should start
    return m_db.getAlternateSiteTypeTag(site);
  }

  /**
   * The shape builder's rectangle form, cast; null outside this layer or without routing
   * resources.
   */
  public final Rectangle getArcRectangle(ArcInstance arc)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(arc.getTile())) return null;

    return (Rectangle)m_shapeBuilder.getArcShape(arc, true);
  }

  public final Shape getArcShape(ArcInstance arc)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(arc.getTile())) return null;

    return m_shapeBuilder.getArcShape(arc, false);
  }

  public final Shape getArcShape(int tileTag, int switchboxTag, int arcTag,
                                 boolean isRectangle)
  {
    return m_shapeBuilder.getArcShape(tileTag, switchboxTag, arcTag, isRectangle);
  }

  public final Pair<Line2D, Line2D> getArcShapeLines(Shape arcShape)
  {
    return m_shapeBuilder.getArcShapeLines(arcShape);
  }

  // This useage of the cache needs multi-threading attention
  public ArrayList<Pair<Shape, Boolean>> getArcShapesCache()
  {
    return m_db.getArcShapesCache();
  }

  public XgdLayerDef getBankDef(IOBank ioBank)
  {
    return m_db.getBankDef(ioBank);
  }

  public final Shape getBelPinShape(int tileTag, int siteTag, int belTag,
                                    int belPinTag, boolean isRectangle)
  {
    return m_shapeBuilder.getBelPinShape(tileTag, siteTag, belTag, belPinTag, isRectangle);
  }

  public final Point2D getBelResourceCenterPoint2D(BelResource br)
  {
    return m_shapeBuilder.getBelResourceCenterPoint2D(br);
  }

  public final Shape getBelShape(int tileTag, int siteTag, int belTag,
                                 boolean isRectangle)
  {
    return m_shapeBuilder.getBelShape(tileTag, siteTag, belTag, isRectangle);
  }

  public final Rectangle getChipRectangle(Chip chip)
  {
    return m_shapeBuilder.getChipRectangle(chip);
  }

  public final int getCLBTileHeight()
  {
    return m_viewExtrema.m_CLBTileHeight;
  }

  /**
   * One and a half CLB tile heights, truncated: a height of 60 gives 90.
   */
  public final int getMultiRowHeightThreshold()
  {
    return (int)((double)getCLBTileHeight()*1.5);
  }

  public final int getCLBTileWidth()
  {
    return m_viewExtrema.m_CLBTileWidth;
  }

  /**
   * Two CLB tile widths: a width of 40 gives 80.
   */
  public final int getMultiColWidthThreshold()
  {
    return (int)((double)getCLBTileWidth()*2.0);
  }

  public XgdLayerDef getClockRegionDef(ClockRegion cr)
  {
    return m_db.getClockRegionDef(cr);
  }

  public final Rectangle getClockRegionRectangle(ClockRegion cr)
  {
    return (Rectangle)m_shapeBuilder.getClockRegionShape(cr, true);
  }

  public final Shape getClockRegionShape(ClockRegion cr)
  {
    return m_shapeBuilder.getClockRegionShape(cr, false);
  }

  public final Rectangle getCongestionRectangle(CongestionRegion cr)
  {
    return cr.getCongestionRectangle(getCoordHolder());
  }

  public final ArrayList<Shape> getCongestionShape(CongestionRegion cr)
  {
    return cr.getCongestionShape(getCoordHolder());
  }

  /**
   * Null for 7 series devices and for nodes with neither an inter-chip jumper nor a connbox;
   * getNodeShape appends a non-null result to the node path.
   */
  public final Shape getConnboxJumperNodeShape(Node node)
  {
    if(m_coordHolder.m_is7Series ||
       (!m_routeApi.hasInterChipJumper(node) &&
        !m_routeApi.hasConnbox(node)))
      return null;

    return m_shapeBuilder.getConnboxJumperNodeShape(node);
  }

  public final Rectangle getConnboxPortRectangle(ConnboxPort connboxPort)
  {
    if(!m_hasRoutingResources) return null;

    return (Rectangle)m_shapeBuilder.getConnboxPortShape(connboxPort, true);
  }

  public final Shape getConnboxPortShape(ConnboxPort connboxPort)
  {
    if(!m_hasRoutingResources) return null;

    return m_shapeBuilder.getConnboxPortShape(connboxPort, false);
  }

  public final Rectangle getConnboxRectangle(Connbox connbox)
  {
    if(!m_hasRoutingResources) return null;

    return m_shapeBuilder.getConnboxRectangle(connbox);
  }

  public final FedCoordHolder getCoordHolder()
  {
    return m_coordHolder;
  }

  public DeviceInfo getDeviceInfo()
  {
    return m_deviceModel.getDeviceInfo();
  }

  public DeviceModel getDeviceModel()
  {
    return m_deviceModel;
  }

  public DeviceOracle getDeviceOracle()
  {
    return m_deviceModel.getDeviceOracle();
  }

  public DevicePackage getDevicePackage()
  {
    return m_deviceModel.getDevicePackage();
  }

  public DeviceXgdModel getXgdModel()
  {
    return m_deviceModel.getXgdModel();
  }

  // NOTE: This should never be used in FED. It encourages bug prone logic.
  public final Selectable getDeviceSelectable(XgdSelectable xsel,
                                              Point logPt)
  {
    ArrayList<Selectable> selsA = getDeviceSelectables(xsel, logPt, false, true, false);
    if(selsA.isEmpty()) return null;
    return selsA.get(0);
  }

  /**
   * Looks the region up again in the device model by its coordinate-holder name, and adds whatever
   * the model returns for that name.
   */
  private void _addSelectedClockRegion(ClockRegion cr, ArrayList<Selectable> selsA)
  {
    String name = m_coordHolder.getClockRegionName(cr);
    cr = m_deviceModel.findClockRegion(name);
    selsA.add(cr);
  }

  // TODO: This needs to be completely rewritten to use Xsel caching process
  public final ArrayList<Selectable> getDeviceSelectables(XgdSelectable xsel,
                                                          Point logPt,
                                                          boolean isForSelection,
                                                          boolean isReturnFirstSelectable,
                                                          boolean isForced)
  {
    // Builds the list in three stages. First each tag triplet becomes a device object, carrying
    // tile, site, place loc, switchbox and connbox forward so inner tags resolve against them.
    // Next the primitive tag adds a pin, net, arc, pip junction or port. Finally the list is
    // reversed, extra wire, node and arc hits are prepended, and clock region and chip fallbacks
    // are appended.
    ArrayList<Selectable> selsA = new ArrayList<Selectable>(5);

    // Scan first loop to get main Device Model Objects
    Tile tile = null;
    int tileTag = -1;
    Site site = null;
    PlaceLoc loc = null;
    Switchbox sb = null;
    Connbox cb = null;
    Chip chip = null;
    ClockRegion clockRegion = null;

    ArrayList<Triplet<Integer, Integer, Short>> ids =
      xsel.getTags();
    for(Triplet<Integer, Integer, Short> id : ids)
    {
      Selectable sel = null;
      // In each triplet, obj1 is the tag, obj2 indexes the Xgd macro table and obj3 goes to
      // canSelect with the view level; isForced skips that check for every tag.
      boolean canSelect = isForced || FedLayerUtils.canSelect(id.getObj3(),
                                                    m_coordHolder.m_viewLevel);

      switch(m_xgd.m_macros[id.getObj2()].getXgdType())
      {
        // Tiles are resolved whatever canSelect says, so later tags have a parent. Inactive tiles
        // add nothing. For selection, a tile for which isNullTile is true adds jumper and feedthru
        // hits, when wires can be drawn, instead of itself.
        case XGD_TILE:
          tile = _getTile(id.getObj1());
          if(tile == null)
          {
            // A missing tile is only reported; tile stays null, so the site and BEL tags below it
            // resolve to null.
            HSystem.out("========================================================================", true);
            HSystem.out("Tile with tag: " + id.getObj1() +
                        " is missing in the DeviceModel", true);
            HSystem.out("========================================================================", true);
          }
          else if(tile.isActive())
          {
            tileTag = FedUtils.getTag(tile);

            if(tile.isNullTile() && isForSelection)
            {
              if(m_coordHolder.m_canDrawAndSelectWires)
              {
                selsA.addAll(0, findInterChipJumperWiresAndNodes(tile, logPt));
                selsA.addAll(0, findFeedthruWiresAndNodes(logPt));
              }
            }
            else // Non-NULL tile
            {
              sel = tile;
            }
          }
          break;
        case XGD_SITE:
          site = tile != null ? FedUtils.getSite(tile, id.getObj1(), m_deviceModel) : null;
          // Sites are not selectable in quasi-full view, but site is still kept for the BEL, pin
          // and net tags that follow.
          sel = canSelect && !m_coordHolder.m_isQuasiFullView ? site : null;
          break;
        case XGD_BEL:
          loc = site != null ? FedUtils.getPlaceLoc(site, id.getObj1(), this) : null;
          sel = canSelect ? loc : null;
          break;
        case XGD_IO_BANK:
          IOBank ioBank = FedUtils.getBank(id.getObj1(), m_deviceModel);
          sel = canSelect ? ioBank : null;
          break;
        case XGD_SWITCHBOX:
          sb = FedUtils.getSwitchbox(tile, id.getObj1(), id.getObj2(),
                                     m_xgd.m_macros[id.getObj2()].getName());
          sel = canSelect ? sb : null;
          break;
        case XGD_CONNBOX:
          cb = FedUtils.getConnbox(tile, id.getObj1(), id.getObj2(),
                                   m_xgd.m_macros[id.getObj2()].getName());
          sel = canSelect ? cb : null;
          break;
        case XGD_WIRE: // TODO: Use Wires on XSels exclusively
          // Do not return partial wires if Show Unused Nodes is active
          // because the Nodes will be used instead.
          if((!FedConstant.isShowUnusedNodeWires() &&
              isPartialWireTag(tileTag, id.getObj1())) ||
             (!FedConstant.isShowTrimmedPortionOfPartialWires() &&
              isPartialWireTag(tileTag, id.getObj1()))) break;

          WireInstance wire = FedUtils.getWire(tile, id.getObj1());
          if(wire == null || !canSelect) break;

          sel = wire;
          Node node = wire.getNode();
          // Enable Wire Objects handles by quick enabled override
          // Disable Wire Objects if Node Objects are enabled.
          boolean isEnabledWires = FedConstant.isEnableWires();
          // In this branch the wire is kept unless assigned routing mode is on, which swaps in its
          // node; in every other case the node replaces the wire.
          if(isForSelection || isEnabledWires || node == null || isForced) {
            if(m_coordHolder.m_isAssignedRoutingMode)
              sel = node;
          }
          else sel = node;
          break;
      }

      if(sel != null) selsA.add(sel);
    }

    // Scan second loop to get sub primitive objects
    if(xsel.getPrimTag() != null && (isForced || FedLayerUtils.canSelect(
       xsel.getPrimTag().getObj2(), m_coordHolder.m_viewLevel)))
    {
      Selectable sel = null;
      switch(XgdLayerUtils.getDef(xsel.getPrimTag().getObj2()).getXgdType())
      {
        case XGD_BEL_PIN:
          sel = FedUtils.getPlaceLocPin(loc, xsel.getPrimTag().getObj1());
          break;
        case XGD_SITE_PIN:
          sel = FedUtils.getSitePin(site, getSiteType(site), xsel.getPrimTag().getObj1());
          break;
        case XGD_SITE_TYPE_NET:
          // First get conn, then use the net of the conn
          SiteTypeConnInstance conn = FedUtils.getSiteTypeConn(site, getSiteType(site), xsel.getPrimTag().getObj1());
          // TODO: This is not a valid scenario. Handle this situation gracefully
          if(conn == null || conn.isBad()) sel = null;
          else sel = conn.getSiteTypeNetInstance();
          break;
        case XGD_SITE_TYPE_CONN:
          conn = FedUtils.getSiteTypeConn(site, getSiteType(site), xsel.getPrimTag().getObj1());
          sel = conn == null || conn.isBad() ? null : conn.getSiteTypeNetInstance();
          break;
        case XGD_ARC:
          if(isForced || FedLayerUtils.canSelectArcs())
            sel = FedUtils.getArc(tile, sb, xsel.getPrimTag().getObj1());
          break;
        case XGD_PIP_JUNCTION:
          if(isForced || FedLayerUtils.canSelectPipJunctions())
            sel = FedUtils.getPipJunction(tile, sb, xsel.getPrimTag().getObj1());
          break;
        case XGD_CONNBOX_PORT:
          if(isForced || FedLayerUtils.canSelectConnboxPorts())
            sel = FedUtils.getConnboxPort(tile, cb, xsel.getPrimTag().getObj1());
          break;
      }

      if(sel != null) selsA.add(sel);
    }

    if(!selsA.isEmpty())
    {
      // Reversed so the innermost object found, for example a BEL before its site before its tile,
      // comes first.
      Collections.reverse(selsA);
      // The extra search depends on the leading object: for a switchbox, the visible arcs of
      // selected pip junctions when arcs are selectable; for a connbox, its jumper node and wires;
      // otherwise inter-chip jumpers and then feedthrus. Each batch is put in front.
      if(selsA.get(0).getObjectType() == RDISelectableType.SWITCHBOX &&
         FedLayerUtils.canSelectArcs())
        selsA.addAll(0, _findVisibleArcs((Switchbox)selsA.get(0), logPt));
      else if(selsA.get(0).getObjectType() == RDISelectableType.CONNBOX)
        selsA.addAll(0, findConnboxNodeAndWires((Connbox)selsA.get(0), logPt));
      else
      {
        // Do single pass search instead of deep double pass search
        selsA.addAll(0, findInterChipJumperWiresAndNodes(tile, logPt));
        // Check for Feedthrus. This search is very expensive.
        selsA.addAll(0, findFeedthruWiresAndNodes(logPt));
      }
      FedUtils.prioritizeSelectables(selsA);
      // With isReturnFirstSelectable, the prioritised list returns here, before the clock region
      // and chip steps.
      if(isReturnFirstSelectable) return selsA;
    }
    else
    {
      // Check for Feedthrus. This search is very expensive.
      selsA.addAll(0, findFeedthruWiresAndNodes(logPt));
      FedUtils.prioritizeSelectables(selsA);
      // Return if an Arc, Wire or Node was found
      if(!selsA.isEmpty() && isReturnFirstSelectable) return selsA;
    }

    // Check if host tile has a Clock Region object
    if(m_coordHolder.m_canDrawBELs && !selsA.isEmpty())
    {
      // Drawn BELs that were found take precedence over clock regions
    }
    else
    {
      // Region choice: a slice site gives its own region; a tile gives up to two regions from its
      // list; with neither, a layer def named like 'Clock Region X2Y5' gives the text after its
      // last space, 'X2Y5'.
      ClockRegion clockRegion2 = null;
      ArrayList<ClockRegion> crsA;
      if(site != null && site.isSliceType())
      {
        clockRegion = site.getClockRegion(m_deviceModel);
      }
      else if(tile != null)
      {
        crsA = tile.getAllClockRegions(m_deviceModel, m_coordHolder);
        if(!crsA.isEmpty())
        {
          clockRegion = crsA.get(0);
          if(crsA.size() > 1) clockRegion2 = crsA.get(1);
        }
      }
      else if(xsel.getDef().getName().startsWith("Clock Region"))
      {
        String defName = xsel.getDef().getName();
        String name = defName.substring(defName.lastIndexOf(' ') + 1);
        clockRegion = m_deviceModel.findClockRegion(name);
      }

      // A region found this way is added only when its layer def exists and is not hidden; when
      // none was found, the region under the point is added with no def check.
      if(clockRegion != null)
      {
        XgdLayerDef def = FedLayerUtils.findClockRegionDefByName(this, clockRegion.getName());
        if(def != null && !def.isHidden())
        {
          _addSelectedClockRegion(clockRegion, selsA);
          // A tile may actually be in two clock regions
          if(clockRegion2 != null) _addSelectedClockRegion(clockRegion2, selsA);
        }
      }
      else
      {
        clockRegion = _findClockRegion(logPt);
        if(clockRegion != null)
        {
          _addSelectedClockRegion(clockRegion, selsA);
        }
      }
    }

    // Can't select SITES Objects. So do the last resort
    if(!selsA.isEmpty() && (!m_coordHolder.m_canDrawSites ||
       selsA.get(0).getObjectType() == RDISelectableType.CLOCK_REGION))
    {
      // A chip candidate is sought only when the list is non-empty and either sites cannot be
      // drawn or a clock region leads; on devices with more than one chip, the first chip
      // rectangle containing the point is taken.
      int numChips = m_deviceModel.getNumChips();
      // Check for Chip layer only if numChips > 1
      if(numChips > 1)
      {
        Rectangle rect;
        Triplet<Chip, Rectangle, XgdLayerDef>[] chips =
          m_db.getAllChipRectangles();
        chip = null;
        for(Triplet<Chip, Rectangle, XgdLayerDef> chipTriplet : chips)
        {
          rect = chipTriplet.getObj2();
          if(HGeometryUtils.intersects(rect, logPt))
          {
            chip = chipTriplet.getObj1();
            break;
          }
          else chip = null;
        }
      }
    }

    if(chip != null)
    {
      // The following check is for constrained SLR Regions
      String name = chip.getName();
      // Get last character. Check if Chip is SLR. This is for Stacked Planar
      XgdLayerDef def = FedLayerUtils.findSLRDefByName(Character.toString(Strings.getLastCharacter(name)));
      // For a chip name ending in '1', the SLR def named '1' decides; the chip is appended only
      // when that def exists and is not hidden.
      if(def != null && !def.isHidden())
        selsA.add(chip);
    }

    return selsA;
  }

  public FedEditor getFedEditor()
  {
    return m_editor;
  }

  /**
   * Null unless the route API has feedthru data and this node has feedthru wires.
   */
  public final Shape getFeedthruWireNodeShape(Node node)
  {
    if(!m_routeApi.hasFeedthruData() || !m_routeApi.hasFeedthruWires(node))
      return null;

    return m_shapeBuilder.getFeedthruWireNodeShape(node);
  }

  public Floorplan getFloorplan()
  {
    return m_coordHolder.getFloorplan();
  }

  public Graphics2D getGraphics()
  {
    return m_xgd.m_mgr.m_g2D;
  }

  public final int getHBMGridDimension()
  {
    return m_db.getHBMGridDimension();
  }

  public final int getInterconnectTileWidth()
  {
    return (int)(m_viewExtrema.m_CLBTileWidth*1.6);
  }

  public final ArrayList<Pair<Short, Short>> getIOBankMapList()
  {
    return m_viewExtrema.m_ioBankMapListA;
  }

  public final Rectangle getIOBankRectangle(IOBank ioBank)
  {
    return (Rectangle)m_shapeBuilder.getIOBankShape(ioBank, true);
  }

  public final ArrayList<Rectangle> getIOBankRectangles(IOBank ioBank)
  {
    return m_shapeBuilder.getIOBankRectangles(ioBank);
  }

  public final Shape getIOBankShape(IOBank ioBank)
  {
    return m_shapeBuilder.getIOBankShape(ioBank, false);
  }

  public final XgdLayerDef getLayerDef(Selectable sel)
  {
    // getShape is called for its effect of filling m_layerForShape on the searchable object; the
    // def is then looked up by that layer's id.
    XgdSearchableObj searchableObj = m_shapeBuilder.generateSearchableObj(sel);
    if(searchableObj == null) return null;
    m_shapeBuilder.getShape(searchableObj);
    return XgdLayerUtils.getDef(searchableObj.m_layerForShape.getId());
  }

  // Slower than it should be
  public final XgdMacro getMacro(Selectable sel)
  {
    return m_xgd.m_finder.getMacro(generateSearchableObj(sel), null, 0, 0);
  }

  public final Rectangle getNodeMarkerRectangle(Node node)
  {
    return m_shapeBuilder.getNodeMarkerRectangle(node);
  }

  public final Rectangle getNodeRectangle(Node node)
  {
    // Null for net gaps as well as without routing resources.
    if(!m_hasRoutingResources || node.isNetGap()) return null;

    return (Rectangle)m_shapeBuilder.getNodeShape(node, true);
  }

  // TODO: Move to ShapeBuilder
  public final Shape getNodeShape(Node node)
  {
    if(!m_hasRoutingResources || node.isNetGap()) return null;

    // Points the route API at this layer before the jumper and feedthru checks below.
    m_routeApi.setActiveChipLayerIndex(m_chipLayerIndex);

    Path2D path2D = (Path2D)m_shapeBuilder.getNodeShape(node, false);
    if(path2D == null) return null;

    // The node path from the shape builder is extended in place with the jumper and feedthru
    // outlines, appended unconnected so each stays a separate subpath.
    Path2D connboxJumperShape = (Path2D)getConnboxJumperNodeShape(node);
    if(connboxJumperShape != null)
      path2D.append(connboxJumperShape, false);

    Path2D feedthruWireShape = (Path2D)getFeedthruWireNodeShape(node);
    if(feedthruWireShape != null)
      path2D.append(feedthruWireShape, false);

    return path2D;
  }

  // TODO: Need final HyperAccess solution
  public long getNumNets()
  {
    return m_routeApi.getNumNets();
  }

  /**
   * Viewable area divided by one tile's area, at least 1: a 2000 by 1000 area with a tile area of
   * 2500 gives 800.
   */
  public final int getNumVisibleTiles()
  {
    Rectangle rect = m_editor.getViewableArea();
    double visibleArea = rect.getWidth()*rect.getHeight();
    return Math.max(1, (int)(visibleArea/m_viewExtrema.m_tileArea));
  }

  /**
   * Starts from the screen area over the tile area. Non-7-series devices double it when
   * m_onePixelDouble exceeds 2.0; with routing resources it is then multiplied by 4 above 3.5, or
   * by 2 above 2.0. For 400 tiles on a non-7-series device with routing and a value of 3.0, 400
   * becomes 800 and then 1600.
   */
  public final int getNumVisibleTilesOnScreen()
  {
    Dimension dim = m_editor.getMaxViewableDimension();
    double rectArea = dim.getWidth()*dim.getHeight();
    int numTiles = Math.max(1, (int)(rectArea/m_viewExtrema.m_tileArea));
    if(!m_coordHolder.m_is7Series)
      numTiles = m_coordHolder.m_onePixelDouble > 2.0 ? numTiles*2 : numTiles;

    if (m_coordHolder.m_onePixelDouble > 3.5)
      return m_hasRoutingResources ? numTiles*4 : numTiles;
    if (m_coordHolder.m_onePixelDouble > 2.0)
      return m_hasRoutingResources ? numTiles*2 : numTiles;
    return numTiles;
  }

  public final int[][] getPartialWireTemplate(int tileTag)
  {
    return m_viewExtrema.getPartialWireTemplate(tileTag);
  }

  public final Rectangle getPipJunctionRectangle(PipJunction pj,
                                                 boolean isIncludeArcs)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(pj.getTile())) return null;

    return m_shapeBuilder.getPipJunctionRectangle(pj, isIncludeArcs);
  }

  public final Shape getPipJunctionShape(PipJunction pj)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(pj.getTile())) return null;

    return m_shapeBuilder.getPipJunctionShape(pj, false);
  }

  public final PlaceApi getPlaceApi()
  {
    return m_coordHolder.getPlaceApi();
  }

  public final Shape getPlaceLocFillShape(PlaceLoc placeLoc, boolean isIncludePins,
                                          boolean isHonorViewFactor)
  {
    if(!isInChipLayer(placeLoc.getTile())) return null;

    return m_shapeBuilder.getPlaceLocFillShape(placeLoc, isIncludePins, isHonorViewFactor);
  }

  public final Rectangle getPlaceLocPinRectangle(PlaceLocPin locPin)
  {
    // Return null only if NOT enabled and if locPin.isTestOrInternal()
    if(!FedConstant.isEnableDeviceTestFeatures() && locPin.isTestOrInternal())
      return null;

    if(!isInChipLayer(locPin.getTile())) return null;

    // When the place loc pin has no shape of its own, the rectangle of the site pin it maps to is
    // used instead.
    Rectangle rect = (Rectangle)m_shapeBuilder.getPlaceLocPinShape(locPin, true);
    if(rect != null) return rect;

    SitePin sitePin = m_coordHolder.getSitePin(locPin);
    return sitePin != null ? getSitePinRectangle(sitePin) : null;
  }

  public final Shape getPlaceLocPinShape(PlaceLocPin pin)
  {
    if(!isInChipLayer(pin.getTile())) return null;
    return m_shapeBuilder.getPlaceLocPinShape(pin, false);
  }

  public boolean isInChipLayer(Site site)
  {
    return site == null ? false : isInChipLayer(site.getTile());
  }

  /**
   * A negative layer index matches every tile. Multi-layer devices compare the tile's layer;
   * others compare the index of the tile's chip.
   */
  public boolean isInChipLayer(Tile tile)
  {
    if(m_chipLayerIndex < 0) return true;

    if(m_deviceModel.isMultiLayerDevice())
      return m_chipLayerIndex == tile.getLayer();
    return m_chipLayerIndex == tile.getChip().getIndex();
  }

  /**
   * Resolves the tag to a tile through the route API first.
   */
  public boolean isInChipLayer(int tileTag)
  {
    return isInChipLayer(FedUtils.getTile(tileTag, m_routeApi));
  }

  public final Rectangle getPlaceLocRectangle(PlaceLoc placeLoc)
  {
    if(!isInChipLayer(placeLoc.getTile())) return null;

    return (Rectangle)m_shapeBuilder.getPlaceLocShape(placeLoc, true);
  }

  public final Rectangle getPlaceLocRectangle(PlaceLoc placeLoc, boolean isIncludePins)
  {
    if(!isInChipLayer(placeLoc.getTile())) return null;

    return m_shapeBuilder.getPlaceLocRectangle(placeLoc, isIncludePins);
  }

  public final Shape getPlaceLocShape(PlaceLoc placeLoc, boolean isIncludePins,
                                      boolean isHonorViewFactor)
  {
    if(!isInChipLayer(placeLoc.getTile())) return null;
    return m_shapeBuilder.getPlaceLocShape(placeLoc, isIncludePins, isHonorViewFactor);
  }

  public final ArrayList<Shape> getPlaceLocShapes(PlaceLoc placeLoc)
  {
    if(!isInChipLayer(placeLoc.getTile())) return null;
    return m_shapeBuilder.getPlaceLocShapes(placeLoc);
  }

  /**
   * Rectangle dispatch by object type; types without a case, such as SITE_TYPE_CONN, go to the
   * shape builder.
   */
  public final Rectangle getRectangle(Selectable sel)
  {
    RDISelectableType objType = (RDISelectableType)sel.getObjectType();

    switch(objType)
    {
      case TILE:          return getTileRectangle((Tile)sel);
      case SITE:          return getSiteRectangle((Site)sel);
      case SITE_PIN:      return getSitePinRectangle((SitePin)sel);
      case BEL:           return getPlaceLocRectangle(((Bel)sel).getPlaceLoc());
      case PLACE_LOC:     return getPlaceLocRectangle((PlaceLoc)sel);
      case PLACE_LOC_PIN: return getPlaceLocPinRectangle((PlaceLocPin)sel);
      case PIP_JUNCTION:  return getPipJunctionRectangle((PipJunction)sel, false);
      case NODE:          return getNodeRectangle((Node)sel);
      case WIRE:          return getWireRectangle((WireInstance)sel);
      case ARC:           return getArcRectangle((ArcInstance)sel);
      case SITE_TYPE_NET: return getSiteTypeNetRectangle((SiteTypeNetInstance)sel);
      case SWITCHBOX:     return getSwitchboxRectangle((Switchbox)sel);
      case CONNBOX:       return getConnboxRectangle((Connbox)sel);
      case CONNBOX_PORT:  return getConnboxPortRectangle((ConnboxPort)sel);
      case IOBANK:        return getIOBankRectangle((IOBank)sel);
      case CLOCK_REGION:  return getClockRegionRectangle((ClockRegion)sel);

      case CONGESTION_REGION: return getCongestionRectangle((CongestionRegion)sel);
      case CHIP:          return getChipRectangle((Chip)sel);
      case NET:           return m_coordHolder.getNetRectangle((AHNet)sel, true);
      case NET_PROXY:     return m_coordHolder.getNetRectangle((NetProxy)sel, true);
      case PATH:          return m_coordHolder.getPathRectangle((Path)sel);
      // A package pin uses its site's rectangle; a pin with no site yields null.
      case PACKAGE_PIN:
        PackagePin pp = (PackagePin)sel;
        Site site = pp.getSite();
        if(site == null) return null;
        return getSiteRectangle(site);
      // Route solder rectangles are measured without the solder's arc.
      case ROUTE_SOLDER:  return getRouteSolderRectangle(null, (RouteSolder)sel);
    }

    return m_shapeBuilder.getRectangle(sel);
  }

  public Rectangle getRectangleForFloorplanNets(Collection<AHNet> nets,
                                                Collection<Integer> tileTags)
  {
    return (Rectangle)m_shapeBuilder.getShapeForFloorplanNets(nets, tileTags, true);
  }

  public Rectangle getRectangleForNetProxies(Collection<NetProxy> netProxies)
  {
    return (Rectangle)m_shapeBuilder.getShapeForNetProxies(netProxies, null, true);
  }

  /**
   * Returns the DB's cached rectangle when it matches this net collection; otherwise builds the
   * rectangle and stores it with the nets as the new cache entry.
   */
  public Rectangle getRectangleForNets(Collection<AHNet> netsC)
  {
    if(HCollectionUtils.isEmpty(netsC)) return null;

    // Check if target is already cached
    Rectangle rect = m_db.getCachedRectangleForNets(netsC, m_routeApi);
    if(rect != null) return rect;

    rect = (Rectangle)m_shapeBuilder.getShapeForNets(netsC, null, true);

    // Catalog this current set of Nets
    m_db.setLastRectangleForNetsCache(new Pair(rect, netsC));

    return rect;
  }

  public final Rectangle getRectangleForNetSegments(Collection<NetSegment> netSegments)
  {
    return (Rectangle)m_shapeBuilder.getShapeForNetSegments(netSegments, null, true);
  }

  public final Rectangle getRectangleForPaths(Collection<Path> paths)
  {
    return (Rectangle)m_shapeBuilder.getShapeForPaths(paths, null, true);
  }

  public final Rectangle getRouteSolderRectangle(RouteSolder assignedRS, RouteSolder rs)
  {
    return (Rectangle)getRouteSolderShape(rs, assignedRS, false, true);
  }

  /**
   * Returns the builder's shape pair for the solder and its arc: the connected arc when assignedRS
   * is given, otherwise the solder's own arc. Null without routing resources.
   */
  public final Pair<Shape, Shape> getRouteSolderShape(RouteSolder rs, RouteSolder assignedRS)
  {
    if(!m_hasRoutingResources) return null;

    ArcInstance ai = assignedRS != null ? m_routeApi.getConnectedArc(assignedRS, rs) :
                                          rs.getArcInstance(true);

    return m_shapeBuilder.getRouteSolderShape(rs, ai);
  }

  public final Shape getRouteSolderShape(RouteSolder rs, RouteSolder assignedRS,
                                         boolean isIncludeArcs, boolean isConvertToRectangle)
  {
    if(!m_hasRoutingResources) return null;

    ArcInstance ai = null;

    if(isIncludeArcs)
      ai = assignedRS != null ? m_routeApi.getConnectedArc(assignedRS, rs) :
                                rs.getArcInstance(true);

    return m_shapeBuilder.getRouteSolderShape(rs, ai, isConvertToRectangle);
  }

  public final double getScaleFactor()
  {
    return m_editor.getScaleFactor();
  }

  /**
   * Outline dispatch that mirrors getRectangle but returns full shapes where the builder has them;
   * a dead executive answers null for everything.
   */
  public final Shape getShape(Selectable sel, boolean isIncludePins)
  {
    if(this.isDead()) return null;

    Shape shape;
    RDISelectableType objType = (RDISelectableType)sel.getObjectType();

    switch(objType)
    {
      case TILE:          return getTileRectangle((Tile)sel);
      case SITE:          return getSiteShape((Site)sel, isIncludePins);
      case SITE_PIN:      return getSitePinShape((SitePin)sel);
      case BEL:           return getPlaceLocShape(((Bel)sel).getPlaceLoc(), isIncludePins, true);
      case PLACE_LOC:     return getPlaceLocShape((PlaceLoc)sel, isIncludePins, true);
      // Falls back to the mapped site pin's shape when the place loc pin has none.
      case PLACE_LOC_PIN:
        shape = getPlaceLocPinShape((PlaceLocPin)sel);
        if(shape != null) return shape;
        SitePin pin = m_coordHolder.getSitePin((PlaceLocPin)sel);
        return pin != null ? getSitePinShape(pin) : null;
      case PIP_JUNCTION:  return getPipJunctionShape((PipJunction)sel);
      case NODE:          return getNodeShape((Node)sel);
      case WIRE:          return getWireShape((WireInstance)sel);
      case ARC:           return getArcShape((ArcInstance)sel);
      case SITE_TYPE_NET: return getSiteTypeNetShape((SiteTypeNetInstance)sel);
      case SWITCHBOX:     return getSwitchboxRectangle((Switchbox)sel);
      case CONNBOX:       return getConnboxRectangle((Connbox)sel);
      case CONNBOX_PORT:  return getConnboxPortShape((ConnboxPort)sel);
      case IOBANK:        return getIOBankShape((IOBank)sel);
      case CLOCK_REGION:  return getClockRegionShape((ClockRegion)sel);

      case CONGESTION_REGION: return getCongestionRectangle((CongestionRegion)sel);
      case CHIP:          return getChipRectangle((Chip)sel);
      case PACKAGE_PIN:
        PackagePin pp = (PackagePin)sel;
        Site site = pp.getSite();
        if(site == null) return null;
        return getSiteShape(site, isIncludePins);
      // Route solder outlines here include the solder's own arc, unlike the rectangle form.
      case ROUTE_SOLDER:  return getRouteSolderShape((RouteSolder)sel, null, true, false);
    }

    return m_shapeBuilder.getShape(sel, false);
  }

  public final Shape getShape(XgdSearchableObj searchableObj,
                              boolean isConvertToRectangle)
  {
    return m_shapeBuilder.getShape(searchableObj, isConvertToRectangle);
  }

  public Shape getShapeForAbstractViewPartiallyUnrouted(RouteData rd,
                                                        boolean isIncludeArrows)
  {
    return m_shapeBuilder.getShapeForAbstractViewPartiallyUnrouted(rd, isIncludeArrows);
  }

  public Shape getShapeForAbstractViewUnrouted(RouteData rd, boolean isIncludeArrows)
  {
    return m_shapeBuilder.getShapeForAbstractViewFullyUnrouted(rd, isIncludeArrows);
  }

  public final Shape getShapeForDetailedViewFullyRouted(RouteData rd)
  {
    getArcShapesCache().clear(); // TODO: A better way to handle this?
    return m_shapeBuilder.getShapeForDetailedViewFullyRouted(rd);
  }

  public Shape getShapeForFloorplanNets(Collection<AHNet> nets, Collection<Integer> tileTags)
  {
    return m_shapeBuilder.getShapeForFloorplanNets(nets, tileTags, false);
  }

  public Shape getShapeForNetProxies(Collection<NetProxy> netProxies, Collection<Integer> tileTags)
  {
    return m_shapeBuilder.getShapeForNetProxies(netProxies, tileTags, false);
  }

  public Shape getShapeForNets(Collection<AHNet> nets, Collection<Integer> tileTags)
  {
    return m_shapeBuilder.getShapeForNets(nets, tileTags, false);
  }

  public final Shape getShapeForNetSegments(Collection<NetSegment> netSegments, Collection<Integer> tileTags)
  {
    return m_shapeBuilder.getShapeForNetSegments(netSegments, tileTags, false);
  }

  public final Shape getShapeForPaths(Collection<Path> paths, Collection<Integer> tileTags)
  {
    return m_shapeBuilder.getShapeForPaths(paths, tileTags, false);
  }

  public final void getShapeForPlacedSite(PlacedSite placedSite, int slop, Path2D placedShape, Path2D fixedShape)
  {
    m_shapeBuilder.getShapeForPlacedSite(placedSite, slop, placedShape, fixedShape);
  }

  public void getShapeForPlacedTile(PlacedTile placedTile, int slop, Path2D placedShape, Path2D fixedShape)
  {
    m_shapeBuilder.getShapeForPlacedTile(placedTile, slop, placedShape, fixedShape);
  }

  public final void getShapeForSelectedPlacedSite(PlacedSite placedSite, int slop, Path2D path2D)
  {
    m_shapeBuilder.getShapeForSelectedPlacedSite(placedSite, slop, path2D);
  }

  public void getShapeForSelectedPlacedTile(PlacedTile placedTile, int slop, Path2D path2D)
  {
    m_shapeBuilder.getShapeForSelectedPlacedTile(placedTile, slop, path2D);
  }

  public final ArrayList<Pair<Line2D, NetProxy>> getShapesForDetailediViewFullyAndPartiallyUnroutedNets(RouteData rd)
  {
    return m_shapeBuilder.getShapesForDetailedViewFullyAndPartiallyUnroutedNets(rd);
  }

  public final Point2D getSiteCenterPoint2D(int tileTag, int siteTag)
  {
    return m_shapeBuilder.getSiteCenterPoint2D(tileTag, siteTag);
  }

  public final Shape getSiteFillShape(Site site, boolean isIncludePins,
                                      boolean isHonorViewFactor)
  {
    if(!isInChipLayer(site)) return null;
    return m_shapeBuilder.getSiteFillShape(site, isIncludePins, isHonorViewFactor);
  }

  public final Rectangle getSitePinRectangle(SitePin sitePin)
  {
    if(!isInChipLayer(sitePin.getTile())) return null;

    return (Rectangle)m_shapeBuilder.getSitePinShape(sitePin, true);
  }

  public final Point2D getSitePinResourceCenterPoint2D(SitePinResource spr)
  {
    return m_shapeBuilder.getSitePinResourceCenterPoint2D(spr);
  }

  public final Shape getSitePinShape(SitePin sitePin)
  {
    if(!isInChipLayer(sitePin.getTile())) return null;

    return m_shapeBuilder.getSitePinShape(sitePin, false);
  }

  public final Rectangle getSiteRectangle(Site site)
  {
    if(!isInChipLayer(site)) return null;

    return m_shapeBuilder.getSiteRectangle(site);
  }

  public final Rectangle getSiteRectangle(Site site, boolean isIncludePins)
  {
    if(!isInChipLayer(site)) return null;

    return m_shapeBuilder.getSiteRectangle(site, isIncludePins);
  }

  public final ArrayList<Rectangle> getSiteRectangles(Site site)
  {
    if(!isInChipLayer(site)) return null;

    return m_shapeBuilder.getSiteRectangles(site);
  }

  public final Shape getSiteShape(int tileTag, int siteTag, boolean isRectangle)
  {
    if(!isInChipLayer(tileTag)) return null;
    return m_shapeBuilder.getSiteShape(tileTag, siteTag, isRectangle);
  }

  public final Shape getSiteShape(Site site, boolean isIncludeSitePins)
  {
    if(!isInChipLayer(site)) return null;
    return m_shapeBuilder.getSiteShape(site, isIncludeSitePins);
  }

  /**
   * Union of the rectangles of sites in this layer; sites without a rectangle are skipped, and
   * null comes back when none has one.
   */
  public final Rectangle getSitesRectangle(ArrayList<Site> sitesA)
  {
    Rectangle rect = null;
    Rectangle r;

    for(Site site : sitesA)
    {
      r = getSiteRectangle(site);
      if(r == null) continue;

      if(rect == null) rect = r;
      else rect = rect.union(r);
    }

    return rect;
  }

  /**
   * Tag precedence: the user-specified alternate type when it is for this site (compared by
   * pointer), then the placer's alternate tag from the DB, then the tag of the site's own type.
   */
  public final int getSiteTag(Site site)
  {
    // CPtr should be on AHSite
    if(m_db.m_userSpecifiedAlternateSiteType != null &&
       ((Site)m_db.m_userSpecifiedAlternateSiteType.getObj1()).getCPtr() == site.getCPtr())
    {
      return FedUtils.getTag(site, (SiteType)m_db.m_userSpecifiedAlternateSiteType.getObj2());
    }
    else
    {
      Integer tag = getAlternateSiteTypeTag(site);
      if(tag != null) return tag;
    }

    SiteType st = site.getSiteType();
    return FedUtils.getTag(site, st);
  }

  /**
   * The user-specified type applies only when the site is also in the alternate-type map. Other
   * alternate sites take the place API's primitive, and sites without an alternate keep their own
   * type.
   */
  public SiteType getSiteType(Site site)
  {
    if(site == null) return null;
    if(hasAlternateSiteType(site))
    {
      if(m_db.m_userSpecifiedAlternateSiteType != null &&
         ((Site)m_db.m_userSpecifiedAlternateSiteType.getObj1()).getCPtr() == site.getCPtr())
        return (SiteType)m_db.m_userSpecifiedAlternateSiteType.getObj2();
      return getPlaceApi().getSitePrimitive(site);
    }

    return site.getSiteType();
  }

  public final Shape getSiteTypeConnShape(int tileTag, int siteTag,
                                          int siteTypeConnTag, boolean isRectangle)
  {
    return m_shapeBuilder.getSiteTypeConnShape(tileTag, siteTag, siteTypeConnTag, isRectangle);
  }

  public final Shape getSiteTypeConnShape(SiteTypeConnInstance siteTypeConn)
  {
    if(!m_hasRoutingResources) return null;
    return m_shapeBuilder.getSiteTypeConnShape(siteTypeConn, false);
  }

  /**
   * Marks a site type net by its first conn: the bounds of the first line of that conn's shape,
   * else a 10 by 10 square at its first point, else null.
   */
  public final Rectangle getSiteTypeNetMarkerRectangle(SiteTypeNetInstance stn)
  {
    Shape shape = m_shapeBuilder.getSiteTypeConnShape(stn.getFirstConn(), false);
    Line2D line2D = HGeometryUtils.getFirstLineOfShape(shape);
    Point2D point2D = HGeometryUtils.getFirstPointOfShape(shape);
    if(line2D != null) return line2D.getBounds();
    return point2D == null ? null :
                             new Rectangle((int)point2D.getX(),
                                           (int)point2D.getY(), 10, 10);
  }

  public final Rectangle getSiteTypeNetRectangle(SiteTypeNetInstance siteTypeNet)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(siteTypeNet.getSite())) return null;

    return (Rectangle)m_shapeBuilder.getSiteTypeNetShape(siteTypeNet, true);
  }

  public final Shape getSiteTypeNetShape(SiteTypeNetInstance siteTypeNet)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(siteTypeNet.getSite())) return null;

    return m_shapeBuilder.getSiteTypeNetShape(siteTypeNet, false);
  }

  public final int getSliceSiteHeight()
  {
    return m_viewExtrema.m_sliceSiteHeight;
  }

  public final int getSliceSiteWidth()
  {
    return m_viewExtrema.m_sliceSiteWidth;
  }

  public final Rectangle getSwitchboxRectangle(Switchbox switchbox)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(switchbox.getTile())) return null;

    return m_shapeBuilder.getSwitchboxRectangle(switchbox);
  }

  /**
   * XGD tag by object type; NODE and other types without a case give -1. Sites go through
   * getSiteTag, so alternate types are honoured.
   */
  public int getTag(Selectable sel)
  {
    RDISelectableType objectType = (RDISelectableType)sel.getObjectType();
    switch(objectType)
    {
      case TILE:          return FedUtils.getTag((Tile)sel);
      case SITE:          return getSiteTag((Site)sel);
      case SITE_PIN:      return FedUtils.getTag((SitePin)sel);
      case BEL:           return FedUtils.getTag((Bel)sel);
      case PLACE_LOC:     return FedUtils.getTag((PlaceLoc)sel);
      case PLACE_LOC_PIN: return FedUtils.getTag((PlaceLocPin)sel);
      case PIP_JUNCTION:  return ((PipJunction)sel).getXgdTag();
      case WIRE:          return FedUtils.getTag((WireInstance)sel);
      case ARC:           return FedUtils.getTag((ArcInstance)sel);
      case SITE_TYPE_NET: return FedUtils.getTag((SiteTypeNetInstance)sel);
      case SWITCHBOX:     return ((Switchbox)sel).getXgdTag();
      case CONNBOX:       return ((Connbox)sel).getXgdTag();
      case CONNBOX_PORT:  return ((ConnboxPort)sel).getXgdTag();
      case IOBANK:        return FedUtils.getTag((IOBank)sel);
      case CLOCK_REGION:  return FedUtils.getTag((ClockRegion)sel);
      case CHIP:          return FedUtils.getTag((Chip)sel);
      case SITE_TYPE_CONN:return FedUtils.getTag((SiteTypeConnInstance)sel);
      case BEL_PIN:       return FedUtils.getTag((BelElementPinInstance)sel);
    }

    return -1;
  }

  public final Point2D getTileCenterPoint2D(int tileTag)
  {
    return m_shapeBuilder.getTileCenterPoint2D(tileTag);
  }

  public final Point2D getTileCenterPoint2D(Tile tile)
  {
    return m_shapeBuilder.getTileCenterPoint2D(tile);
  }

  public final Point getTileLocation(Tile tile)
  {
    return m_shapeBuilder.getTileLocation(tile);
  }

  public final int getTileMaxHeight()
  {
    return m_viewExtrema.m_tileMaxHeight;
  }

  public final int getTileMaxWidth()
  {
    return m_viewExtrema.m_tileMaxWidth;
  }

  /**
   * Number of CLB rows the rectangle spans, by integer division: a height of 180 with a CLB height
   * of 60 gives 3.
   */
  public final int getTileNumRows(Rectangle tileRect)
  {
    return tileRect.height/getCLBTileHeight();
  }

  public final int getTileNumRows(Tile tile)
  {
    Rectangle rect = getTileRectangle(tile);
    // Zero when the tile lies outside this chip layer.
    if(rect == null) return 0;
    return rect.height/getCLBTileHeight();
  }

  public final Rectangle getTileRectangle(int tileTag)
  {
    if(!isInChipLayer(tileTag)) return null;
    return m_shapeBuilder.getTileRectangle(tileTag);
  }

  public final Rectangle getTileRectangle(Tile tile)
  {
    if(!isInChipLayer(tile)) return null;
    // No route api dependency here
    return m_shapeBuilder.getTileRectangle(tile);
  }

  public final List<Rectangle> getTilesRectangles(List<Tile> tilesA)
  {
    // Null for an input that HCollectionUtils.isValid rejects; tiles outside this layer are left
    // out of the result.
    if(!HCollectionUtils.isValid(tilesA)) return null;

    ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>(tilesA.size());
    for(Tile tile : tilesA)
    {
      Rectangle rect = getTileRectangle(tile);
      if(rect != null) rectsA.add(rect);
    }

    return rectsA;
  }

  public long getTileSiteTag(Site site)
  {
    // The alternate index is -1 when the site has neither a user-specified nor a placer alternate
    // type.
    return m_fedCmds.getTileSiteTag(site, _getAlternateSiteTagIndex(site));
  }

  public final Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getTopLeftBottomRightTileRowCol()
  {
    return m_viewExtrema.getTopLeftBottomRightTileRowCol();
  }

  public long getTotalRouteResourceCount(Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> corners)
  {
    return m_routeApi.getTotalRouteResourceCount(corners);
  }

  public final int[] getUnusedArcTags(int tileTag)
  {
    return m_viewExtrema.getUnusedArcTags(tileTag);
  }

  public Triplet<Site, SiteType, Integer> getUserSpecifiedAlternateSiteType()
  {
    return m_db.m_userSpecifiedAlternateSiteType;
  }

  // TODO: Stop calling this function. This is not what you want
  //       Instead use View Extents
  public final Rectangle getViewExtremaBounds()
  {
    return m_viewExtrema.getViewExtremaBounds();
  }

  public final Quadruplet<XgdMacro, Integer, Integer, XgdLayer> getWireMacro(int tileTag, int wireTag)
  {
    return m_shapeBuilder.getWireMacro(tileTag, wireTag);
  }

  public final Rectangle getWireMarkerRectangle(WireInstance wireInstance)
  {
    return m_shapeBuilder.getWireMarkerRectangle(wireInstance);
  }

  public final Rectangle getWireRectangle(WireInstance wireInstance)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(wireInstance.getTile())) return null;

    return (Rectangle)m_shapeBuilder.getWireShape(wireInstance, true);
  }

  public final Shape getWireShape(long tileWireTag, boolean isConvertToRectangle)
  {
    if(!m_hasRoutingResources) return null;

    int tileTag = FedUtils.extractTileTag(tileWireTag);
    if(!isInChipLayer(tileTag)) return null;
    return m_shapeBuilder.getWireShape(tileTag,
                                       FedUtils.extractWireTag(tileWireTag),
                                       isConvertToRectangle);
  }

  public final Shape getWireShape(WireInstance wireInstance)
  {
    if(!m_hasRoutingResources) return null;

    if(!isInChipLayer(wireInstance.getTile())) return null;

    return m_shapeBuilder.getWireShape(wireInstance, false);
  }

  private Xgd getXgd()
  {
    return m_xgd;
  }

  public final int getChipLayerIndex()
  {
    return m_chipLayerIndex;
  }

  public final File getXgdFile()
  {
    // Null when the file is unset, missing or unreadable.
    if(m_xgdFile == null) return null; // TODO: Take this out eventually
    if(m_xgdFile.exists() && m_xgdFile.canRead()) return m_xgdFile;
    return null;
  }

  public final boolean hasAlternateSiteType(Site site)
  {
    if(site == null) return false;
    // True only when the DB exists, its alternate map has entries and the map holds this site's
    // pointer.
    return (m_db != null && HCollectionUtils.isValid(m_db.m_alternateSiteTypesHM) &&
            m_db.m_alternateSiteTypesHM.containsKey(site.getCPtr()));
  }

  public boolean hasFullyRoutedLayerNets()
  {
    return m_routeApi.hasFullyRoutedLayerNets();
  }

  public boolean hasPartiallyRoutedLayerNets()
  {
    return m_routeApi.hasPartiallyRoutedLayerNets();
  }

  public final boolean hasPartialWireTemplate(int tileTag)
  {
    return m_viewExtrema.getPartialWireTemplate(tileTag) != null;
  }

  public final boolean hasPartialWireTemplates()
  {
    return m_viewExtrema.hasPartialWireTemplates();
  }

  public boolean hasUnroutedLayerNets()
  {
    return m_routeApi.hasUnroutedLayerNets();
  }

  public final boolean hasUnusedArcTemplate()
  {
    return m_viewExtrema.hasUnusedArcTemplate();
  }

  public final boolean isArcIntersects(ArcInstance arc, Rectangle logRect)
  {
    return m_shapeBuilder.isArcIntersects(arc, logRect);
  }

  public final boolean isArcVisible(ArcInstance arc)
  {
    // An arc counts as visible when any selected pip junction contains it; other selected types
    // are ignored.
    SelectionMgr sels = m_coordHolder.getFloorplan().getSelection();
    Selectable object;
    PipJunction pj;
    for (int ii = 0, numOfSelObjects = sels.getNumOfObjects(); ii < numOfSelObjects; ii++)
    {
      object = sels.getSelectedObject(ii);
      if (object.getObjectType() == RDISelectableType.PIP_JUNCTION)
      {
        pj = (PipJunction)object;
        if (pj.contains (arc))
          return true;
      }
    }

    return false;
  }

  public boolean isDarkBackground()
  {
    return m_xgd.m_mgr.isDarkBackground();
  }

  public boolean isDead()
  {
    // Dead once the editor is gone or itself dead, or once the Xgd or its manager is gone; cleanup
    // always leaves this state.
    return m_editor == null || m_editor.isDead() || m_xgd == null ||
           m_xgd.m_mgr == null;
  }

  public final boolean isDeviceViewMode()
  {
    return m_coordHolder != null;
  }

  public final boolean isFullView()
  {
    // Full view when the largest viewable area is more than twice the grid extrema area.
    Dimension dim = m_editor.getMaxViewableDimension();
    double rectArea = dim.getWidth()*dim.getHeight();
    return rectArea/m_viewExtrema.m_viewExtremaArea > 2.0;
  }

  public final boolean isMultiRowTile(Rectangle tileRect)
  {
    // More than one and a half CLB heights: with a CLB height of 60, a tile rectangle 91 or taller
    // counts.
    return tileRect == null ? false :
             tileRect.height > (m_viewExtrema.m_CLBTileHeight*1.5);
  }

  public final boolean isMultiRowTile(Tile tile)
  {
    // Answered from the DB's table, indexed by tile type index.
    int ttIndex = FedUtils.getTileTypeIndex(tile);
    return m_db.m_multiRowTileTypes[ttIndex];
  }

  public final boolean isNodeIntersects(Node node, Rectangle logRect)
  {
    return m_shapeBuilder.isNodeIntersects(node, logRect);
  }

  public final boolean isOutOfBounds(Point logPt)
  {
    return m_viewExtrema.isOutOfBounds(logPt);
  }

  public final boolean isOutOfBounds(Rectangle logRect)
  {
    return m_viewExtrema.isOutOfBounds(logRect);
  }

  public final boolean isPartialWireTag(int tileTag, int wireTag)
  {
    return m_viewExtrema.getPartialWireTemplatePlines(tileTag, wireTag) != null;
  }

  public final boolean isRectQuasiFullView(Rectangle logRect)
  {
    return m_viewExtrema.isRectQuasiFullView(logRect);
  }

  public final boolean isSiteIntersects(Site site, Rectangle logRect)
  {
    return m_shapeBuilder.isSiteIntersects(site, logRect);
  }

  public final boolean isTileSizeofDot()
  {
    // True when both maximum tile dimensions, times the scale factor, fall under 2.0: 30 by 50 at
    // 0.03 gives 0.9 by 1.5.
    double w = m_viewExtrema.m_tileMaxWidth*getScaleFactor();
    double h = m_viewExtrema.m_tileMaxHeight*getScaleFactor();
    return w < 2.0 && h < 2.0;
  }

  public boolean isTotalRouteResourceCountGreaterThan(int limit,
                    Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> corners)
  {
    return m_routeApi.isTotalRouteResourceCountGreaterThan(limit, corners);
  }

  public final boolean isWireIntersects(WireInstance wireInstance,
                                        Rectangle logRect)
  {
    return m_shapeBuilder.isWireIntersects(wireInstance, logRect);
  }

  /**
   * Rebuilds the alternate-site state from scratch. It clears the Xgd display set, the alternate
   * map, any user-specified type and the DB cache, then reads the place API's flat list. That list
   * holds pairs of a combined tile-site tag and a site pointer; the tag joins the display set, and
   * the pointer maps to the site tag taken from it. For [t0, p0, t1, p1] the loop runs at 0 and 2.
   */
  public final void processAlternateSites()
  {
    if(isDead() || m_xgd.m_displayMacroCallHS == null || m_db == null) return;

    // Cleanup anything already in place
    m_xgd.m_displayMacroCallHS.clear();
    m_db.m_alternateSiteTypesHM.clear();
    m_db.m_userSpecifiedAlternateSiteType = null;
    m_db.clearCache();

    // Get all Alternate Site types
    List<Long> siteTagPairs = getPlaceApi().getAllAlternateSiteCptrs();
    // Everything stays cleared when the place API has no list.
    if(siteTagPairs == null) return;

    // Process all results
    long tag;
    for(int ii=0; ii < siteTagPairs.size(); ii+=2)
    {
      tag = (Long)siteTagPairs.get(ii);
      m_xgd.m_displayMacroCallHS.add(tag);
      m_db.m_alternateSiteTypesHM.put((Long)siteTagPairs.get(ii+1),
                                      Integer.valueOf(FedUtils.extractSiteTag(tag)));
    }
  }

  /**
   * Gives the Xgd a set of combined tile-wire tags to skip. The set is dropped when wires cannot
   * be drawn, or when there are no viewable tiles or more than 300. When the tile tags equal the
   * last processed set, the cached set is reused.
   */
  public final void processPartialWireTemplates()
  {
    // Check if Feature is enabled or if Point is above max
    if(!m_coordHolder.m_canDrawAndSelectWires)
    {
      m_xgd.m_ignoreMacroCallsHS = null;
      m_db.m_unusedAndPartialWiresHS.clear();
      m_db.m_lastUnusedAndPartialWiresTileTagsA = null;
      return;
    }

    ArrayList<Integer> tileTagsA = findViewableAndDamagedTileTags();
    // Check if no tiles were found or too many tiles are in view
    if(tileTagsA.isEmpty() ||
       tileTagsA.size() > 300)
    {
      m_xgd.m_ignoreMacroCallsHS = null;
      m_db.m_unusedAndPartialWiresHS.clear();
      m_db.m_lastUnusedAndPartialWiresTileTagsA = null;
      return;
    }

    // Check the current grab of Tiles already in use are the same.
    // Cached results already exist. Stick with what is cached.
    if(m_db.m_lastUnusedAndPartialWiresTileTagsA != null &&
       HCollectionUtils.equals(tileTagsA, m_db.m_lastUnusedAndPartialWiresTileTagsA, false))
    {
      m_xgd.m_ignoreMacroCallsHS = m_db.m_unusedAndPartialWiresHS;
      return;
    }

    if(m_db.m_unusedAndPartialWiresHS != null)
      m_db.m_unusedAndPartialWiresHS.clear();
    m_db.m_lastUnusedAndPartialWiresTileTagsA = null;

    int partialWireCount;
    int[][] pwt;
    boolean isShowTrimmedPortionOfPartialWires =
      FedConstant.isShowTrimmedPortionOfPartialWires();
    for(int tileTag : tileTagsA)
    {
      pwt = getPartialWireTemplate(tileTag);
      // Get the Partial Wires of the current viewable area and
      // add the entire lot to m_db.m_unusedAndPartialWiresHS
      if(pwt == null) continue;

      // Partial wires
      partialWireCount = pwt.length;
      // With trimmed portions shown, only templates with a single entry add their wire; otherwise
      // the first column of every entry is added with the tile tag.
      for(int ii=0; ii < partialWireCount; ii ++)
      {
        // Check if every other Partial Wire Line should be drawn
        if(!isShowTrimmedPortionOfPartialWires || partialWireCount < 2)
          m_db.m_unusedAndPartialWiresHS.add(
          FedUtils.combinedTags(tileTag, pwt[ii][0]));
      }
    }

    // Check if handle has at least one wire tag set in the list
    if(!m_db.m_unusedAndPartialWiresHS.isEmpty())
    {
      // The Xgd shares the DB's set object, and the tile tag list is remembered so the next call
      // with the same tiles skips the rebuild.
      m_xgd.m_ignoreMacroCallsHS = m_db.m_unusedAndPartialWiresHS;

      // Cache current Tile Tag set grab in use
      m_db.m_lastUnusedAndPartialWiresTileTagsA = tileTagsA;
    }
    else m_xgd.m_ignoreMacroCallsHS = null;
  }

  /**
   * Same pattern for unused arcs. The Xgd's ignore-prims set is dropped when arcs are off, or when
   * there are no viewable tiles or more than 300. It is reused when the tile tags match the last
   * run, and otherwise rebuilt from each tile's unused arc tags.
   */
  public final void processUnusedArcs()
  {
    // Check if Feature is enabled or if Point is above max
    if(!m_coordHolder.m_canDrawArcs || !FedLayerUtils.isShowArcs())
    {
      m_xgd.m_ignorePrimsHS = null;
      m_db.m_unusedArcsHS.clear();
      m_db.m_lastUnusedArcsTileTagsA = null;
      return;
    }

    ArrayList<Integer> tileTagsA = findViewableAndDamagedTileTags();
    // Check if no tiles were found or too many tiles are in view
    if(tileTagsA.isEmpty() || tileTagsA.size() > 300)
    {
      m_xgd.m_ignorePrimsHS = null;
      m_db.m_unusedArcsHS.clear();
      m_db.m_lastUnusedArcsTileTagsA = null;
      return;
    }

    // Check the current grab of Tiles already in use are the same.
    // Cached results already exist. Stick with what is cached.
    if(m_db.m_lastUnusedArcsTileTagsA != null &&
       HCollectionUtils.equals(tileTagsA, m_db.m_lastUnusedArcsTileTagsA, false))
    {
      m_xgd.m_ignorePrimsHS = m_db.m_unusedArcsHS;
      return;
    }
    m_db.m_unusedArcsHS.clear();
    m_db.m_lastUnusedArcsTileTagsA = null;

    for(int tileTag : tileTagsA)
    {
      int[] arcTags = getUnusedArcTags(tileTag);
      if(arcTags == null) continue;

      // Get the arcs of the current viewable area and
      // add the entire lot to the Xgd ignorePrims
      for(int arcTag : arcTags)
        m_db.m_unusedArcsHS.add(FedUtils.combinedTags(tileTag, arcTag));
    }

    // Check if handle has at least one arc tag set in the list
    if(!m_db.m_unusedArcsHS.isEmpty())
    {
      m_xgd.m_ignorePrimsHS = m_db.m_unusedArcsHS;

      // Cache current Tile Tag set grab in use
      m_db.m_lastUnusedArcsTileTagsA = tileTagsA;
    }
    else m_xgd.m_ignorePrimsHS = null;
  }

  /**
   * Also points the Xgd's graphical view at the new editor when the Xgd exists.
   */
  public void setFedEditor(FedEditor editor)
  {
    m_editor = editor;
    if(m_xgd != null) m_xgd.setGraphicalView(editor);
  }

  /**
   * processAlternateSites runs first and discards any earlier user choice, so the site's current
   * type below is its placer or native type. That type's combined tag leaves the display set and
   * the chosen type's tag joins it. The triplet records site, type and the type's index for
   * getSiteTag, getSiteType and getTileSiteTag.
   */
  public void setUserSpecifiedAlternateSiteType(Site site, SiteType siteType)
  {
    if(site == null) return;

    processAlternateSites();

    // Handle the removal of the old
    SiteType currentSiteType = getSiteType(site);
    long currentTag = FedUtils.combinedTags(site.getTile(),
                                            FedUtils.getTag(site, currentSiteType));
    m_xgd.m_displayMacroCallHS.remove(currentTag);

    // Handle the addition of the new
    long newTag = FedUtils.combinedTags(site.getTile(),
                                        FedUtils.getTag(site, siteType));
    m_xgd.m_displayMacroCallHS.add(newTag);

    m_db.m_userSpecifiedAlternateSiteType =
      new Triplet(site, siteType, siteType.getIndex());
  }

  public void setViewLevelAndFactor(float viewLevel, int viewFactor)
  {
    // Both steps are skipped while the Xgd or its manager is missing; the single setters below
    // assume they exist.
    if(m_xgd == null || m_xgd.m_mgr == null) return;

    setViewLevel(viewLevel);
    setViewFactor(viewFactor);
  }

  public void setViewFactor(int viewFactor)
  {
    m_xgd.m_mgr.setViewFactor(viewFactor);
  }

  public void setViewLevel(float viewLevel)
  {
    m_xgd.m_mgr.setViewLevel(viewLevel);
  }

  /**
   * Clears the editor cache, then resets the colours of valid, non-internal defs that this Xgd
   * uses. IO bank, clock region and SLR defs take the default colours on a dark background and the
   * light ones otherwise; other defs sync from user preferences.
   */
  public final void syncLayerDefsFromUserPreferences()
  {
    if(m_editor == null) return;

    m_editor.clearCache(-1, false);

    boolean isDarkBackground = isDarkBackground();
    XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
    for(XgdLayerDef def : defs)
    {
      if(def == null ||
         !def.isValid() ||
         def.isInternal() ||
         !m_xgd.m_usedLayerDefs.contains(def.getId())) continue;

      if(FedLayerUtils.isIOBankDef(def) ||
         FedLayerUtils.isClockRegionDef(def) ||
         FedLayerUtils.isSLRDef(def))
      {
        def.m_currentUserPrefFrameColor = isDarkBackground ? def.m_frameColorDefault : def.m_frameColorLight;
        def.m_currentUserPrefFillColor =  isDarkBackground ? def.m_fillColorDefault  : def.m_fillColorLight;
      }
      else def.syncFromUserPreferences(m_xgd);
    }
  }

  /**
   * Only sites already in the alternate map are updated, and an unchanged tag does nothing.
   * Otherwise the old combined tile-site tag is swapped for the new one in the display set, and
   * the map is updated.
   */
  public final void updateAlternateSiteType(Site site, SiteType siteType)
  {
    Integer currentSiteTag = m_db.m_alternateSiteTypesHM.get(site.getCPtr());
    if(currentSiteTag == null) return;

    // Check the siteType tags are different
    int newSiteTag = FedUtils.getTag(site, siteType);
    if(currentSiteTag == newSiteTag) return;

    int tileTag = FedUtils.getTag(site.getTile());

    // Handle the removal of the old
    long currentTag = FedUtils.combinedTags(tileTag, currentSiteTag);
    m_xgd.m_displayMacroCallHS.remove(currentTag);

    // Handle the addition of the new
    long newTag = FedUtils.combinedTags(tileTag, newSiteTag);
    m_xgd.m_displayMacroCallHS.add(newTag);

    m_db.m_alternateSiteTypesHM.put(site.getCPtr(),
                                    Integer.valueOf(newSiteTag));
  }

  /**
   * Drops the cached viewable and damaged tiles and tags, so the next find call recomputes them.
   */
  public void updatetDB()
  {
    m_db.m_viewableAndDamagedTileTagsA = null;
    m_db.m_viewableAndDamagedTilesC = null;
  }

  /**
   * The coordinate holder learns its tab and executive first. The editor is replaced only when it
   * is not drawing the world. Then the command helper, route API and device model are taken from
   * the holder.
   */
  public final void updateWorkspaceObjects(FedEditor editor, FedCoordHolder coordHolder, BaseTab baseTab)
  {
    coordHolder.setBaseTab(baseTab);
    coordHolder.setExecutive(this);
    // Need to avoid overwriting active m_editor and create m_editor in the case
    // FedEditor.drawWorld() is active
    if(!editor.m_isDrawWorld) setFedEditor(editor);
    _setCoordHolder(coordHolder);

    m_fedCmds = coordHolder.getFedCmds();
    m_routeApi = coordHolder.m_routeApi;
    m_deviceModel = coordHolder.getDeviceModel();
  }

  /**
   * Temporarily hides every clock region def.
   */
  private void _disableXgdDrawClockRegions()
  {
    XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
    for(XgdLayerDef def : defs)
      if(FedLayerUtils.isClockRegionDef(def))
        def.setHiddenTemporary(true);
  }

  /**
   * Builds a rectangle from the point and keeps the first region it meets.
   */
  private ClockRegion _findClockRegion(Point logPt)
  {
    return findClockRegion(HGeometryUtils.createRectangle(logPt));
  }

  /**
   * Searches unrouted data first, then partially routed, then fully routed, each with slops 0 to
   * 4, and returns the first net found; the fully routed search passes no flylines or unrouted
   * lists.
   */
  private NetProxy _findDetailedViewNet(RouteData rd, Point logPt)
  {
    // Check Fully and/or Partially Unrouted if available
    if(FedUtils.hasDetailedViewFullyAndPartiallyUnrouted(rd))
    {
      NetProxy np;
      UnroutedLayer ul = rd.getUnroutedLayer();
      for(int ii=0; ii < 5; ii++)
      {
        Rectangle logRect = m_editor.getSlopRect(logPt, ii);
        // Search the Fully and Partially Routed Nets Individually and return the first
        np = m_shapeBuilder.findDetailedViewNet(null, null, ul.getSiteRouteList(),
                                         ul.getSitePinFlylineList(),
                                         ul.getUnroutedList(), logRect, logPt);

        if(np != null) return np;
      }
    }

    // Check Fully and Partially Routed if available
    if(FedUtils.hasDetailedViewFullyAndPartiallyRouted(rd))
    {
      // Check partially routed if it exists
      if(rd.getResourceCount().getPartiallyRouted() > 0)
      {
        NetProxy np;
        PartiallyRoutedResource prr = rd.getPartiallyRouted();
        for(int ii=0; ii < 5; ii++)
        {
          Rectangle logRect = m_editor.getSlopRect(logPt, ii);
          // Search the Fully and Partially Routed Nets Individually and return the first
          np = m_shapeBuilder.findDetailedViewNet(prr.getTileWireList(),
                                           prr.getTileArcList(),
                                           prr.getSiteRouteList(),
                                           prr.getSitePinFlylineList(),
                                           prr.getUnroutedList(),
                                           logRect, logPt);
          if(np != null) return np;
        }
      }

      // Check fully routed Nets
      if(rd.getResourceCount().getRouted() > 0)
      {
        NetProxy np;
        for(int ii=0; ii < 5; ii++)
        {
          Rectangle logRect = m_editor.getSlopRect(logPt, ii);
          // Search the Fully and Partially Routed Nets Individually and return the first
          np = m_shapeBuilder.findDetailedViewNet(rd.getTileWireList(),
                                           rd.getTileArcList(),
                                           rd.getSiteRouteList(),
                                           null, // All fully routed have no flylines
                                           null, // All fully routed have no unrouted
                                           logRect, logPt);

          if(np != null) return np;
        }
      }
    }

    return null;
  }

  /**
   * Collects nets from the unrouted, partially routed and fully routed groups in that order; the
   * lists are concatenated without de-duplication.
   */
  public final ArrayList<NetProxy> _findDetailedViewNets(RouteData rd, Rectangle logRect)
  {
    ArrayList<NetProxy> netsA = new ArrayList<NetProxy>();

    // Check Fully and/or Partially Unrouted if available
    if(FedUtils.hasDetailedViewFullyAndPartiallyUnrouted(rd))
    {
      UnroutedLayerOrBuilder ul = rd.getUnroutedLayer();
      netsA.addAll(m_shapeBuilder.findDetailedViewNets(null, null, ul.getSiteRouteList(),
           ul.getSitePinFlylineList(), ul.getUnroutedList(), logRect));
    }

    // Check Fully and Partially Routed if available
    if(FedUtils.hasDetailedViewFullyAndPartiallyRouted(rd))
    {
      // Check partially routed if it exists
      if(rd.getResourceCount().getPartiallyRouted() > 0)
      {
        PartiallyRoutedResource prr = rd.getPartiallyRouted();
        netsA.addAll(m_shapeBuilder.findDetailedViewNets(prr.getTileWireList(), prr.getTileArcList(),
          prr.getSiteRouteList(), prr.getSitePinFlylineList(), prr.getUnroutedList(), logRect));
      }

      // Check fully routed Nets
      if(rd.getResourceCount().getRouted() > 0)
      {
        netsA.addAll(m_shapeBuilder.findDetailedViewNets(rd.getTileWireList(), rd.getTileArcList(),
          rd.getSiteRouteList(), null, null, logRect));
      }
    }

    return netsA;
  }

  /**
   * Like findVisibleArc, but collects every selected pip junction arc that meets any quarter of
   * the slop rectangle; breaking after the first matching quarter adds each arc once.
   */
  private ArrayList<ArcInstance> _findVisibleArcs(Switchbox sb, Point logPt)
  {
    ArrayList<ArcInstance> visibleArcsA = new ArrayList<ArcInstance>(2);
    ArrayList<ArcInstance> arcsA = _getVisibleArcs(sb);
    Rectangle rect = m_editor.getSlopRect(logPt, m_coordHolder.m_onePixelDouble > 15 ? 2 : 5);
    ArrayList<Rectangle> rectsA = HGeometryUtils.divideRectangleInto4EqualParts(rect);
    Shape shape;

    for(ArcInstance arc : arcsA)
    {
      shape = getArcShape(arc);
      if(shape == null) continue;
      for(Rectangle r : rectsA)
      {
        if(shape.intersects(r))
        {
          visibleArcsA.add(arc);
          break;
        }
      }
    }

    return visibleArcsA;
  }

  // NOTE: This should be moved to XGD API
  private ArrayList<XgdSelectable> _findXgdSelectables(Rectangle logRect, boolean isRemoveArc)
  {
    ArrayList<XgdSelectable> xselsA = new ArrayList<XgdSelectable>(2);
    ArrayList<Rectangle> rectsA = HGeometryUtils.divideRectangleInto4EqualParts(logRect);
    boolean isDuplicateFound;

    XgdSelectable xsel;
    for(Rectangle r : rectsA)
    {
      xsel = m_xgd.m_finder.find(r);
      if(xsel == null) continue;

      isDuplicateFound = false;
      if(XgdSelectableUtils.contains(xselsA, xsel))
      {
        isDuplicateFound = true;
        xsel.cleanup();
        xsel = null;
      }

      if(!isDuplicateFound)
      {
        if(isRemoveArc && xsel.containsType(TYPE.XGD_SWITCHBOX))
        {
          xsel.removeType(TYPE.XGD_ARC);
          if(XgdSelectableUtils.contains(xselsA, xsel)) continue;
        }
        xselsA.add(xsel);
      }
    }

    // Must sort so Tiles are in front of any other graphics objects
    Collections.sort(xselsA);

    return xselsA;
  }

  /**
   * For its own site, the user-specified triplet's stored index wins; otherwise the index is
   * extracted from the placer's alternate tag, or -1 is returned.
   */
  private int _getAlternateSiteTagIndex(Site site)
  {
    if(m_db.m_userSpecifiedAlternateSiteType != null &&
       ((Site)m_db.m_userSpecifiedAlternateSiteType.getObj1()).getCPtr() == site.getCPtr())
      return (Integer)m_db.m_userSpecifiedAlternateSiteType.getObj3();

    Integer tag = getAlternateSiteTypeTag(site);

    return tag != null ? FedUtils.extractSiteTypeIndex(tag) : -1;
  }

  /**
   * Walks the floorplan selection in order, keeping pip junctions whose switchbox equals sb.
   */
  private ArrayList<PipJunction> _getSelectedPipJunctions(Switchbox sb)
  {
    // Collect the selected PipJunctions of this Switchbox
    ArrayList<PipJunction> pjsA = new ArrayList<PipJunction>();
    SelectionMgr sels = m_coordHolder.getFloorplan().getSelection();
    Selectable object;
    PipJunction pj;
    for (int ii = 0, numOfSelObjects = sels.getNumOfObjects(); ii < numOfSelObjects; ii++)
    {
      object = sels.getSelectedObject(ii);
      if (object.getObjectType() == RDISelectableType.PIP_JUNCTION)
      {
        pj = (PipJunction)object;
        if(pj.getSwitchbox().equals(sb)) pjsA.add(pj);
      }
    }

    if(m_coordHolder.m_isAssignedRoutingMode)
    {
      // TODO: Implement later
    }

    return pjsA;
  }

  /**
   * Builds the switchbox name from the tile name up to and including its last underscore, so
   * 'ABC_X1Y2' gives 'ABC_SWITCHBOX'; a name without an underscore is used whole. Tag 30 is tried
   * first, and non-CLB interconnect tiles then try 286 and 542. The first tag with a shape wins;
   * otherwise null.
   */
  private Switchbox _getSwitchbox(Tile tile)
  {
    String name = tile.getName();
    if(name.contains("_"))
      name =  name.substring(0, name.lastIndexOf("_") + 1);
    name += "SWITCHBOX";

    Switchbox sb = new Switchbox(tile, 30, 0, name);
    if(contains(sb))
      return sb;
    else if(tile.isNonCLBInterconnectTile())
    {
      sb = new Switchbox(tile, 286, 0, name);
      if(contains(sb))
        return sb;
      else
      {
        sb = new Switchbox(tile, 542, 0, name);
        if(contains(sb))
          return sb;
      }
    }

    return null;
  }

  /**
   * Gathers all arcs of this switchbox's selected pip junctions, presized for eight per junction.
   */
  private ArrayList<ArcInstance> _getVisibleArcs(Switchbox sb)
  {
    ArrayList<PipJunction> pjsA = _getSelectedPipJunctions(sb);
    ArrayList<ArcInstance> arcsA = new ArrayList<ArcInstance>(pjsA.size()*8);

    for(PipJunction pj : pjsA)
      arcsA.addAll(pj.getAllArcs(m_coordHolder));

    return arcsA;
  }

  /**
   * Order: model, Xgd and route API from the editor; wait for the route API's Xgd loading; wire up
   * the editor and holder; record layer and file; build the DB, shape builder and painter. Then
   * fill the grid arrays and build the extrema DB, prepare call tables, HBM rectangles and layer
   * defs, hide clock region defs, set the quasi-full-view scale and load alternate sites. The grid
   * extrema are freed last.
   */
  private void _init(FedEditor editor, FedCoordHolder coordHolder, int chipLayerIndex,
                     File xgdFile, BaseTab baseTab)
  {
    m_deviceModel = editor.m_deviceModel;
    m_xgd = m_deviceModel.getXgd(chipLayerIndex, m_hasRoutingResources);
    m_routeApi = editor.m_floorplan.getRouteApi();

    m_routeApi.waitForLoadEngineXgdToInitialize();

    updateWorkspaceObjects(editor, coordHolder, baseTab);
    m_chipLayerIndex = chipLayerIndex;
    // Taken after m_chipLayerIndex is set, because the default file is looked up for that layer.
    m_xgdFile = xgdFile == null ? this.getXgdModel().getXgdFile(m_chipLayerIndex) : xgdFile;

    m_coordHolder.setExecutive(this);

    m_db = new FedExecutiveDB(this);
    m_shapeBuilder = new FedExecutiveShapeBuilder(this);
    m_painter = new FedExecutivePainter(this);

    // The grid arrays are filled from the Xgd's grid extrema before the extrema DB is built from
    // the same data.
    _initGridRowsColumns();
    m_viewExtrema = new FedExecutiveViewExtremaDB(this,
                                          m_xgd.getXgdGridExtrema());

    // Setup the Net Switching Cache
    m_db.initCallTables();
    m_db.initHBMSitesRectangles();

    _processLayerDefs();
    _disableXgdDrawClockRegions();

    // Set these XGD View Level Factors for detailed Routes
    if(m_hasRoutingResources)
      m_xgd.m_mgr.setQuasiFullViewScaleFactor(0.0001f);
    else
      // Set these XGD View Level Factors for detailed Placed Sites
      m_xgd.m_mgr.setQuasiFullViewScaleFactor(0.001f);

    // Needs m_db and the Xgd display set, so it runs after both exist.
    processAlternateSites();

    // Cleanup
    m_viewExtrema.cleanupGridExtrema();
  }

  private void _initColumnPos()
  {
    XgdGridExtrema gridExtrema = m_xgd.getXgdGridExtrema();
    int col;
    int numColumnStarts = gridExtrema.getColumnStartCount();
    m_colPos = new int[numColumnStarts];
    for(col=0; col < numColumnStarts; col++)
      m_colPos[col] = (int)gridExtrema.getColumnStart(col);
  }

  private void _initColumnWidths()
  {
    XgdGridExtrema gridExtrema = m_xgd.getXgdGridExtrema();
    int col;
    int numColumnWidths = gridExtrema.getColumnWidthCount();
    m_colWidths = new int[numColumnWidths];
    for(col=0; col < numColumnWidths; col++)
      m_colWidths[col] = (int)gridExtrema.getColumnWidth(col);
  }

  private void _initRowPos()
  {
    HDGD.XgdGridExtrema gridExtrema = m_xgd.getXgdGridExtrema();
    int row;
    int numRowStarts = gridExtrema.getRowStartCount();
    m_rowPos = new int[numRowStarts];
    // Each row's position is its start less its height, both read at the same row index.
    for(row=0; row < numRowStarts; row++)
      m_rowPos[row] = (int)gridExtrema.getRowStart(row) -
                      (int)gridExtrema.getRowHeight(row);
  }

  private void _initRowHeights()
  {
    XgdGridExtrema gridExtrema = m_xgd.getXgdGridExtrema();
    int row;
    int numRowHeights = gridExtrema.getRowHeightCount();
    m_rowHeights = new int[numRowHeights];
    for(row=0; row < numRowHeights; row++)
      m_rowHeights[row] = (int)gridExtrema.getRowHeight(row);
  }

  /**
   * Columns first, then rows; each array gets one entry per stored value, and the counts for
   * starts, widths and heights are read separately.
   */
  private void _initGridRowsColumns()
  {
    _initColumnPos();
    _initColumnWidths();
    _initRowPos();
    _initRowHeights();
  }

  private void _processClockRegionLayerDef()
  {
    // Arrange the clock region Defs by their Y index instead of doing a
    // string sort of the Def names.
    XgdLayerDef[] defs = m_db.getAllClockRegionDefs();
    ArrayList<XgdLayerDef> clockRegionsArrangedA =
      new ArrayList<XgdLayerDef>(defs.length);
    int y;
    String name;
    // Makes passes with y from 0 to 19, appending defs whose id ends in that Y value: for 'X2Y5',
    // the text after the last 'Y' parses as 5. Defs with a Y of 20 or more are not gathered, and a
    // non-numeric suffix throws NumberFormatException.
    for(y=0; y < 20; y++)
      for(XgdLayerDef def : defs)
      {
        // Get the clock region id value from the Def
        name = FedLayerUtils.getClockRegionId(def);
        if(Integer.parseInt(name.substring(name.lastIndexOf('Y') + 1)) == y)
          clockRegionsArrangedA.add(def);
      }

    // Finish cleaning up the Defs
    String newName;
    Color color;
    for(XgdLayerDef def : clockRegionsArrangedA)
    {
      // getDeviceSelectables later splits the new name 'Clock Region X2Y5' at its last space to
      // find the region.
      newName = "Clock Region " + FedLayerUtils.getClockRegionId(def);

      def.setName(newName);
      ArrayList<String> hierarchyTree = def.getHierarchyTree();
      hierarchyTree.set(hierarchyTree.size() - 1, newName);
      def.setLeafName(newName);

      // Reset all Clock Regions based on Color
      color = FedLayerUtils.getClockRegionColor(def);
      // The colour goes through colorThreshold with 10 and 190; the frame then uses it lightened
      // by 0.1 as the default and by 0.3 as the light variant, which
      // syncLayerDefsFromUserPreferences chooses by background.
      color = HColorUtils.colorThreshold(color, 10, 190);

      def.m_frameColorDefault = HColorUtils.lighter(color, 0.1f);
      def.m_frameColorLight = HColorUtils.lighter(color, 0.3f);
    }
  }

  /**
   * Renames each non-overlay IO bank def after its bank id and colours it. Each pass first marks
   * the def non-internal and removes an earlier 'Unbonded' entry, so rerunning does not stack
   * entries.
   */
  private void _processIOBankLayerDef()
  {
    // Collect all candidate defs
    XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
    String ioBankIdStr;
    short ioBankId;
    Color color;
    boolean isUnbonded;

    // Overlay Bank Shapes are generated and dealt with elsewhere
    for(XgdLayerDef def : defs)
    {
      if(!FedLayerUtils.isIOBankDef(def) || FedLayerUtils.isBankOverlayDef(def))
        continue;

      ioBankId = FedLayerUtils.getIOBankId(def, this);
      def.setInternal(false);
      def.m_hierarchyTreeA.remove("Unbonded");

      // Safety Check
      if(ioBankId == -1) { def.setInternal(true);  continue; }

      isUnbonded = !FedUtils.isBondedIOBank(ioBankId, m_deviceModel);
      ioBankIdStr = Short.toString(ioBankId);

      // Add up
      def.setName("IO_BANK_" + ioBankIdStr);
      def.setKey("XGD_IO_BANK_" + ioBankIdStr);
      ArrayList<String> hierarchyTree = def.getHierarchyTree();
      hierarchyTree.set(hierarchyTree.size() - 1, "I/O Bank " + ioBankIdStr);
      def.setLeafName("I/O Bank " + ioBankIdStr);

      color = FedLayerUtils.getIOBankColor(def, this);
      def.m_frameColorDefault = color;
      def.m_fillColorDefault = color;
      color = HColorUtils.lighter(color, 0.3f);
      def.m_frameColorLight = color;
      def.m_fillColorLight = color;

      if(isUnbonded)
       hierarchyTree.add(hierarchyTree.size() - 1, "Unbonded");
    }
  }

  /**
   * Each group of defs is processed after HColorUtils' last-used colours are reset. User
   * preferences are applied last, so they set the final colours.
   */
  private void _processLayerDefs()
  {
    // Dynamically initialize the Def constants
    FedLayerUtils.initLayerDefConstants();

    // Generate custom IO Bank Defs
    HColorUtils.resetLastColorsUsed();
    _processIOBankLayerDef();

    // Generate custom Clock Region Defs
    HColorUtils.resetLastColorsUsed();
    _processClockRegionLayerDef();

    // Generate custom SLR/Chip Defs if they exists for the device
    HColorUtils.resetLastColorsUsed();
    _processSLRegionLayerDef();

    // Apply the user preference overrides
    HColorUtils.resetLastColorsUsed();
    syncLayerDefsFromUserPreferences();
  }

  /**
   * SLR defs are left untouched when the device has no visible chips; otherwise each is made
   * non-internal and gets a clamped frame colour plus a variant lightened by 0.3.
   */
  private void _processSLRegionLayerDef()
  {
    if(!m_deviceModel.hasVisibleChips()) return;

    XgdLayerDef[] defs = m_db.getAllSLRegionDefs();
    Color color;
    for(XgdLayerDef def : defs)
    {
      def.setInternal(false);

      // Clamp the mapped colors
      color = FedLayerUtils.getSLRColor(def);
      color = HColorUtils.colorThreshold(color, 10, 190);
      def.m_frameColorDefault = color;
      def.m_frameColorLight = HColorUtils.lighter(color, 0.3f);
    }
  }

  private void _setCoordHolder(FedCoordHolder coordHolder)
  {
    m_coordHolder = coordHolder;
  }
}
