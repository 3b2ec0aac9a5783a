package ui.views.device.view.fed.helper;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.dataflow.DataflowPath;
import ui.data.device.CongestionRegion;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.FedCmds;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.device.view.protobuf.HART;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.physdb.NetProxy;
import ui.data.signal.Signal;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.data.util.SelectableUtils;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.ProjectTab;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;

/**
 * The FedCoordHolder class is the device view's implementation of the {@link CoordHolder} interface. The
 * CoordHolder is used by the holder of the log and data coordinates for a {@link Floorplan} implementation such as
 * ViewGraphicsPanel providing renderers access to key data without the renderers being aware of the ViewGraphicsPanel.
 * The CoordHolder is also a central point where the data's view level (based on the zoom) is checked in order to gate
 * what's drawing to the screen and rendering performance.
 */
public class FedCoordHolder extends CoordHolder
{

  /*******************************************************************************
   * Class members
   *******************************************************************************/

  /** The current layer in a stacked silicon die package (-1 for non-stacked) */
  private int m_chipLayerIndex;
  /**
   * The column/row offsets for the current layer in a stacked silicon die package. If the current die has 20 columns,
   * columns 10-29 for the package will have offsets of 10, columns 30-49 will have offsets of 30, etc.
   */
  private Pair<Integer, Integer> m_chipLayerOffsets;
  /**
   * The clock region column/row offsets for the current layer in a stacked silicon die package. If the current die has
   * 10 clock region columns, columns 10-19 for the package will have offsets of 10, columns 20-29 will have offsets of
   * 20, etc.
   */
  private Pair<Integer, Integer> m_chipLayerClockRegionOffsets;
  /** The last logged view level. */
  private float m_lastViewLevel = -1f;
  private Pair<PlaceLoc, ArrayList<Integer>> m_lastSitePinIndicesList;
  private FedExecutive m_executive;
  private FedCmds m_fedCmds;
  public final boolean m_isZynq;
  public final boolean m_isVersal;

  /*******************************************************************************
   * Methods
   *******************************************************************************/

  /**
   * Creates a new coordinate holder.
   */
  private FedCoordHolder(Floorplan floorplan, ProjectTab projTab, int chipLayerIndex)
  {
    super(floorplan, projTab);

    m_isZynq = this.getDeviceModel().getArch().isZynq();
    m_isVersal = this.getDeviceModel().getArch().isVersal();
    m_chipLayerIndex = chipLayerIndex;

    _init();
  }

  /**
   * Returns whether the specified Selectable can be drawn based on the zoom level.
   *
   * @param sel the Selectable.
   * @return TRUE if the Selectable can be drawn based on the zoom level.
   */
  @Override
  public final boolean canDraw(Selectable sel)
  {
    RDISelectableType objType = (RDISelectableType) sel.getObjectType();
    switch (objType) {
      case TILE:             return canDrawTiles();
      case SITE:             return canDrawSites();
      case SITE_PIN:         return canDrawSitePins();
      case BEL:
      case PLACE_LOC:        return canDrawBELs();
      case PLACE_LOC_PIN:    return canDrawBELPins();
      case WIRE:
      case NODE:             return canDrawWires();
      case ARC:              return canDrawArcs();
      case PIP_JUNCTION:     return canDrawPipJunctions();
      case SWITCHBOX:        return canDrawSwitchboxes();
      case CONNBOX:          return canDrawAndSelectConnboxes();
      case CONNBOX_PORT:    return canDrawConnboxPorts();
      default:               return true;
    }
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the actual constraints view of a BEL.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawActualBelConstraints()
  {
    return FedLayerUtils.canDrawActualBelConstraints(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the connboxes.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawAndSelectConnboxes()
  {
    // Connboxes are never drawn on 7-series devices, whatever the view level.
    return !m_is7Series && FedLayerUtils.canDrawConnboxes(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw and select the uphill source to target wires.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawAndSelectWires()
  {
    return FedLayerUtils.canDrawAndSelectLocalWires(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to arrow directions on the arcs.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawArcDirections()
  {
    return FedLayerUtils.canDrawArcDirections(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the arcs.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawArcs()
  {
    return FedLayerUtils.canDrawArcs(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the BEL details.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawBELDetails()
  {
    return FedLayerUtils.canDrawBELDetails(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the BEL pins.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawBELPins()
  {
    return FedLayerUtils.canDrawBelPins(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the BELs.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawBELs()
  {
    return FedLayerUtils.canDrawBELs(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw and select the connbox ports.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawConnboxPorts()
  {
    return FedLayerUtils.canDrawConnboxPorts(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the instance name.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawInstanceNames()
  {
    return FedLayerUtils.canDrawInstanceNames(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the instance pins.
   *
   * @return TRUE if the view is sufficient.
   */
  public final boolean canDrawInstancePins()
  {
    // Instance pins are hidden in the abstract view.
    return !m_isAbstractView && FedLayerUtils.canDrawInstancePins(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the instance terminals.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawInstTerms()
  {
    return FedLayerUtils.canDrawInstTerms(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the I/O pads.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawIOPads()
  {
    return FedLayerUtils.canDrawIOPads(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the PIP junctions.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawPipJunctions()
  {
    return FedLayerUtils.canDrawPipJunctions(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the site details.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawSiteDetails()
  {
    return FedLayerUtils.canDrawSiteDetails(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the site pins.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawSitePins()
  {
    return FedLayerUtils.canDrawSitePins(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the sites.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawSites()
  {
    return FedLayerUtils.canDrawSites(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw and select the switchboxes.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawSwitchboxes()
  {
    return FedLayerUtils.canDrawSwitchboxes(m_viewLevel);
  }

  @Override
  public boolean canDrawTileLabels()
  {
    return FedLayerUtils.canDrawTileLabels(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw the tiles.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawTiles()
  {
    return FedLayerUtils.canDrawTiles(m_viewLevel);
  }

  /**
   * Returns whether the specified level is sufficient enough to draw and select the local wires.
   *
   * @return TRUE if the view is sufficient.
   */
  @Override
  public final boolean canDrawWires()
  {
    return FedLayerUtils.canDrawLocalWires(m_viewLevel);
  }

  /**
   * Cleanup unused memory.
   */
  @Override
  public final void cleanup()
  {
    m_executive = null;
    m_lastSitePinIndicesList = null;
    m_fedCmds = null;
    // Resetting to -1 makes the next initViewLevel log the level again.
    m_lastViewLevel = -1f;

    super.cleanup();
  }

  /**
   * Clips the specified rectangle such that it stays within the dimension of the image.
   *
   * @param logRect the rectangle to clip.
   * @return the clipped rectangle.
   */
  @Override
  public final Rectangle clipOutOfBoundsRectangle(Rectangle logRect)
  {
    return m_executive.clipOutOfBoundsRectangle(logRect);
  }

  /**
   * Returns whether the graphical view contains the specified object.
   *
   * @return TRUE if the graphical view contains the specified object.
   */
  @Override
  public boolean contains(Selectable sel)
  {
    return m_executive != null && m_executive.contains(sel);
  }

  /**
   * Returns whether this coordinate holder contains the specified site.
   *
   * @param site The site.
   * @return TRUE if this coordinate holder contains the specified site.
   */
  public final boolean containsSite(Site site)
  {
    return m_executive.getSiteShape(site, false) != null;
  }

  /**
   * Returns whether this coordinate holder contains the specified tile.
   *
   * @param tile The tile.
   * @return TRUE if this coordinate holder contains the specified tile.
   */
  public final boolean containsTile(Tile tile)
  {
    return m_executive.getTileRectangle(tile) != null;
  }

  /**
   * Returns the visible arcs in the specified logical rectangle.
   *
   * @param logRect the logical rectangle.
   * @return the arc list.
   */
  @Override
  public ArrayList<ArcInstance> findArcs(Tile tile, Rectangle logRect)
  {
    return m_executive.findArcs(tile, logRect);
  }

  /**
   * Returns the visible clock regions in the specified logical rectangle.
   *
   * @param logRect The rectangle in which to find clock regions.
   * @return The list of clock regions within the specified rectangle.
   */
  @Override
  public ArrayList<ClockRegion> findClockRegions(Rectangle logRect)
  {
    return m_executive.findClockRegions(logRect);
  }

  /**
   * Returns the visible clock regions in the specified tile.
   *
   * @param tile The tile in which to find clock regions.
   * @return The list of clock regions within the specified tile.
   */
  @Override
  public ArrayList<ClockRegion> findClockRegions(Tile tile)
  {
    return m_executive.findClockRegions(tile);
  }

  /**
   * Returns the visible nodes in the specified logical rectangle.
   *
   * @param logRect the logical rectangle.
   * @return the node list.
   */
  @Override
  public ArrayList<Node> findNodes(Tile tile, Rectangle logRect)
  {
    return m_executive.findNodes(tile, logRect);
  }

  /**
   * Returns the place locations for the specified list of sites.
   *
   * @param sites The list of sites.
   * @param logRect The rectangle in which the place locs are contained.
   * @param isSliceTypeOnly TRUE if only slice place locs are needed.
   * @return The place locs.
   */
  @Override
  public ArrayList<PlaceLoc> findPlaceLocs(ArrayList<Site> sites, Rectangle logRect,
                                           boolean isSliceTypeOnly, boolean isIncludeRbels)
  {
    return m_executive.findPlaceLocs(sites, logRect, isSliceTypeOnly, isIncludeRbels);
  }

  /**
   * Returns the place locations in the specified rectangle.
   *
   * @param logRect The rectangle in which to find place locs.
   * @return The place locations.
   */
  @Override
  public ArrayList<PlaceLoc> findPlaceLocs(Rectangle logRect, boolean isIncludeRbels)
  {
    return m_executive.findPlaceLocs(logRect, false, false, isIncludeRbels);
  }

  /**
   * Returns the place locations in the specified rectangle.
   *
   * @param logRect The rectangle in which the place locs are contained.
   * @param isSliceTypeOnly TRUE if only slice place locs are needed.
   * @return The place locs.
   */
  @Override
  public ArrayList<PlaceLoc> findPlaceLocs(Rectangle logRect, boolean isSliceTypeOnly,
                                           boolean isIncludeRbels)
  {
    return m_executive.findPlaceLocs(logRect, isSliceTypeOnly, false, isIncludeRbels);
  }

  /**
   * Find the site at the logical coordinates specified in the interaction point.
   *
   * @param logPt the logical pixel interaction point.
   * @return the site or NULL when no site is at the pixel location.
   */
  @Override
  public final Site findSite(Point logPt)
  {
    return m_executive.findSite(logPt);
  }

  /**
   * Find the site contained with the specified tile at the logical coordinates specified in the interaction point.
   *
   * @param tile the tile.
   * @param logPt the logical pixel interaction point.
   * @return the site or NULL when no site is at the pixel location.
   */
  @Override
  public final Site findSite(Tile tile, Point logPt)
  {
    // The tile argument is ignored, and the search covers the whole view.
    return m_executive.findSite(logPt);
  }

  /**
   * Find the sites of the specified tiles that lie within the specified rectangle.
   *
   * @param tiles the tiles.
   * @param logRect the logical rectangle.
   * @return the list of sites.
   */
  @Override
  public ArrayList<Site> findSites(Collection<Tile> tiles, Rectangle logRect)
  {
    return m_executive.findSites(tiles, logRect);
  }

  /**
   * Find the sites that lie within the specified rectangle
   *
   * @param logRect the logical rectangle
   * @return the list of sites or NULL when no sites lie within the rectangle
   */
  @Override
  public final ArrayList<Site> findSites(Rectangle logRect)
  {
    return m_executive.findSites(logRect, false, false);
  }

  /**
   * Find the sites that lie within the specified rectangle
   *
   * @param logRect the logical rectangle
   * @param isSliceTypeOnly TRUE if only slice sites are searched for.
   * @return the list of sites or NULL when no sites lie within the rectangle
   */
  @Override
  public ArrayList<Site> findSites(Rectangle logRect, boolean isSliceTypeOnly)
  {
    return m_executive.findSites(logRect, isSliceTypeOnly, false);
  }

  /**
   * Finds all of the rectangles where the sites are visibly drawn, if any, in the specified logical rectangle.
   *
   * @param logRect The rectangle in which the tiles are contained.
   * @return The list of sites.
   */
  @Override
  public HashMap<Site, Rectangle> findSitesWithShape(Rectangle logRect)
  {
    return m_executive.findSitesWithShape(logRect, false, false);
  }

  @Override
  public ArrayList<SiteTypeNetInstance> findSiteTypeNets(Site site, Rectangle logRect)
  {
    return m_executive.findSiteTypeNets(site, logRect);
  }

  /**
   * Computes the switchboxes contained within the specified rectangle.
   *
   * @param logRect the logical rectangle.
   * @return the switchbox list.
   */
  @Override
  public ArrayList<Switchbox> findSwitchboxes(Rectangle logRect)
  {
    return m_executive.findSwitchboxes(logRect);
  }

  /**
   * Find the tile at the logical coordinates specified in the interaction point.
   *
   * @param logPt the logical pixel interaction point.
   * @return the tile or NULL when no tile is at the pixel location.
   */
  @Override
  public final Tile findTile(Point logPt)
  {
    return m_executive.findTile(logPt);
  }

  /**
   * Find the tile at the logical coordinates specified in the interaction point (row, column).
   *
   * @param logPt the logical pixel interaction point.
   * @return the tile or NULL when no tile is at the pixel location.
   */
  @Override
  public final Tile findTileByRowColumn(Point logPt)
  {
    Tile tile = m_executive.findTile(logPt);
    if (tile != null) {
      return tile;
    }

    int nRows = _getNumRowHeights();
    int nCols = _getNumColumnWidths();

    int col = 0;
    // Columns with zero or negative width are stepped over, so a point never resolves to an empty
    // column. The loop stops at the last column, so points past the right edge map to it.
    while ((col < nCols - 1) && (logPt.x >= getColumnStart(col + 1) || getColumnWidth(col) <= 0)) {
      col++;
    }

    int row = 0;
    // Rows have no width check. Points above row 0 stay in row 0, and points below the last row
    // map to the last row.
    while ((row < nRows - 1) && (logPt.y >= getRowStart(row + 1))) {
      row++;
    }

    return getTile(col, row);
  }

  /**
   * Find the (row, col) tile coordinates at the logical coordinates specified in the interaction point.
   *
   * @param logPt the logical pixel interaction point.
   * @return the tile or NULL when no tile is at the pixel location.
   */
  @Override
  public Pair<Integer, Integer> findTileRowCol(Point logPt)
  {
    Pair<Integer, Integer> pair = m_executive.findTileRowCol(logPt);
    if (pair != null) {
      return pair;
    }

    int nRows = _getNumRowHeights();
    int nCols = _getNumColumnWidths();

    int col = 0;
    // This is the same column search as findTileByRowColumn. Keep the two in step.
    while ((col < nCols - 1) && (logPt.x >= getColumnStart(col + 1) || getColumnWidth(col) <= 0)) {
      col++;
    }

    int row = 0;
    while ((row < nRows - 1) && (logPt.y >= getRowStart(row + 1))) {
      row++;
    }

    // The pair is returned as (row, col), which is the reverse of the (col, row) order passed to
    // getTile above.
    return new Pair<Integer, Integer>(row, col);
  }

  /**
   * Finds the tiles that lie within the specified rectangle.
   *
   * @param logRect the rectangle
   * @return the tiles.
   */
  @Override
  public final Collection<Tile> findTiles(Rectangle logRect)
  {
    Collection<Tile> tiles = m_executive.findTiles(logRect, false, false);
    // This overload returns an empty list instead of null. The other findTiles overload passes the
    // result through as is.
    return tiles == null ? new ArrayList<Tile>(0) : tiles;
  }

  /**
   * Finds the tiles that lie within the specified rectangle.
   *
   * @param logRect the rectangle
   * @param isCLBTilesOnly TRUE if only find CLB tiles.
   * @return the tiles.
   */
  @Override
  public final Collection<Tile> findTiles(Rectangle logRect, boolean isCLBTilesOnly)
  {
    return m_executive.findTiles(logRect, isCLBTilesOnly, false);
  }

  /**
   * Find the tile tag at the logical coordinates specified in the interaction point.
   *
   * @param logPt the logical pixel interaction point.
   * @return the tile tag or NULL when no tile is at the pixel location.
   */
  @Override
  public final Integer findTileTag(Point logPt)
  {
    return m_executive.findTileTag(logPt);
  }

  /**
   * Finds the tile tags which lie within the specified rectangle
   *
   * @param logRect the logical rectangle
   * @return the list of tile tags or NULL when no tiles lie within the rectangle
   */
  @Override
  public final ArrayList<Integer> findTileTags(Rectangle logRect)
  {
    return m_executive.findTileTags(logRect);
  }

  /**
   * Finds the tile view (col,row) at the logical coordinates specified in the interaction point.
   *
   * @param logPt the logical pixel interaction point.
   * @return the tile view (col,row) or NULL when no tile is at the pixel location.
   */
  @Override
  public Pair<Integer, Integer> findTileViewRowCol(Point logPt)
  {
    return m_executive.findTileViewRowCol(logPt);
  }

  /**
   * Returns the list of damaged tile tags, if any, in the current viewport.
   *
   * @return the damaged tile tags.
   */
  @Override
  public final ArrayList<Integer> findViewableAndDamagedTileTags()
  {
    return m_executive.findViewableAndDamagedTileTags();
  }

  /**
   * Computes the wires contained within the specified rectangle.
   *
   * @param logRect the logical rectangle.
   * @return the wire list.
   */
  @Override
  public ArrayList<WireInstance> findWires(Tile tile, Rectangle logRect)
  {
    return m_executive.findWires(tile, logRect);
  }

  /**
   * Returns the rectangles for the specified bus instance terminal, if any.
   *
   * @param busInstTerm the bus instance terminal
   */
  @Override
  public final ArrayList<Rectangle> getAllBusInstTermRectangles(AHBusInstTerm busInstTerm)
  {
    ArrayList<InstTerm> instTermsA = busInstTerm.getAllInstTerms();
    ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>();

    for (InstTerm instTerm : instTermsA) {
      rectsA.addAll(getAllInstTermRectangles(instTerm, false));
    }

    return rectsA;
  }

  /**
   * Returns a list of the clock regions.
   *
   * @return the clock regions, if any.
   */
  @Override
  public final ArrayList<ClockRegion> getAllClockRegions()
  {
    return m_executive.getAllClockRegions();
  }

  /**
   * Returns a list of all unrouted lines, if any, contained within the specified flyline route data.
   *
   * @param rd the flyline route data.
   * @return the list of lines.
   */
  @Override
  public ArrayList<Line2D> getAllFloorplanningLines(HART.RouteData rd)
  {
    if (rd == null || rd.getIoNetsCount() == 0) {
      return new ArrayList<Line2D>();
    }

    // The capacity of three lines per I/O net is only a sizing hint. Each resource contributes one
    // line per drawn load.
    ArrayList<Line2D> allLinesA = new ArrayList<Line2D>(rd.getIoNetsCount() * 3);

    for (HART.FlylineResource fr : rd.getIoNetsList()) {
      allLinesA.addAll(getAllLines(fr));
    }

    return allLinesA;
  }

  /**
   * Returns the list of shapes for all of the highlighted objects.
   *
   * @param highlight the highlighted object collection.
   * @return the rectangle list.
   */
  @Override
  public Collection<Rectangle> getAllHighlightedRects(Highlight highlight)
  {
    if (m_executive == null) {
      return new ArrayList<Rectangle>();
    }

    final int numOfHighlightedObjects = highlight.getNumOfObjects();
    ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>(numOfHighlightedObjects);

    // Below 1000 objects every one is measured; from 1000 to 4999 the step is 20, and at 5000 or
    // more it is 75. This bounds the work for very large highlight sets.
    int increment = (numOfHighlightedObjects < 1000) ? 1 : (numOfHighlightedObjects < 5000) ? 20 : 75;
    Iterator<Selectable> it = highlight.iterator();
    for (; it.hasNext();) {
      Selectable sel = it.next();
      getSelectableRect(sel, rectsA, Floorplan.SelectableContext.HIGHLIGHT);

      if (increment > 1) {
        // This loop only counts and never calls it.next(), so no objects are skipped. Every
        // highlighted object is still measured, whatever the increment.
        for (int ii = 0; it.hasNext() && ii < increment; ii++);
      }
    }

    if (m_hasRoutingResources) {
      _getSelectedRectsForNets(rectsA);
      _getSelectedRectForPaths(rectsA);
    }

    return rectsA;
  }

  /**
   * Returns the rectangle for the specified instance terminal, if any.
   *
   * @param instTerm the instance terminal.
   * @param isIncludeNetRectangle TRUE for the attached net's rectangle.
   * @return the rectangles.
   */
  @Override
  public final ArrayList<Rectangle> getAllInstTermRectangles(InstTerm instTerm, boolean isIncludeNetRectangle)
  {
    ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>(1);

    ArrayList<PlaceLocPin> locPinsA = m_placeApi.getAllPlaceLocPinsForInstTerm(instTerm);
    // An inst term with no place loc pins is drawn only as a partition pin, if it has one.
    if (locPinsA.isEmpty()) {
      Rectangle rect = getPartitionPinInstTermRectangle(instTerm, null, isIncludeNetRectangle);
      if (rect != null) {
        // If a tile is among the editor's found objects, the rectangle for that tile is preferred.
        // Otherwise the rectangle from the null-tile call is kept.
        Tile currentTile = (Tile) SelectableUtils.getSelectableOfType(m_executive.getFedEditor().getAllFoundObjects(),
                                                                      RDISelectableType.TILE);

        if (currentTile != null) {
          Rectangle altRect = getPartitionPinInstTermRectangle(instTerm, currentTile, isIncludeNetRectangle);
          if (altRect != null) {
            rect = altRect;
          }
        }

        rectsA.add(rect);
      }

      return rectsA;
    }

    for (PlaceLocPin locPin : locPinsA) {
      Rectangle rect = m_executive.getPlaceLocPinRectangle(locPin);
      if (rect != null) {
        rectsA.add(rect);
      }
    }

    return rectsA;
  }

  /**
   * Returns a list of all unrouted lines, if any, contained within the specified flyline resource.
   *
   * @param fr the flyline resource.
   * @return the list of lines.
   */
  @Override
  public ArrayList<Line2D> getAllLines(HART.FlylineResource fr)
  {
    ArrayList<Line2D> linesA = new ArrayList<Line2D>(fr.getLoadsCount());

    HART.PinResource driverPR = fr.getDriver();
    // The driver point is looked up in order: BEL pin, then site pin, then the center of the
    // pblock holding the instance. If none is found, no lines are drawn for this resource.
    Point driverPt = driverPR.hasBelPin() ? getCenterPoint(driverPR.getBelPin()) : null;
    if (driverPt == null && driverPR.hasSitePin()) {
      driverPt = getCenterPoint(driverPR.getSitePin());
    }
    if (driverPt == null && driverPR.hasInstanceCptr()) {
      Instance instance = new Instance(driverPR.getInstanceCptr());
      driverPt = getPblockWithInstanceCenterPoint(instance);
    }
    if (driverPt == null) {
      return linesA;
    }

    // Limit the number lines that get drawn into the view.
    int increment = 1;
    int loadsCount = fr.getLoadsCount();
    // Nets with 5000 loads or fewer draw every load.
    if (loadsCount > 5000) {
      // This thins out the loads of high-fanout nets according to zoom. At view level 1 the
      // divisor is clamped to 1.01, giving a step of 54; at view level 11 the step is 5; at view
      // level 55 or above the step is 1.
      increment = Math.max(1, (int) (55.0f / Math.max(1.01f, m_viewLevel)));
    }

    for (int ii = 0; ii < loadsCount; ii += increment) {
      HART.PinResource loadPR = fr.getLoads(ii);
      // Each load uses the same fallback order as the driver. A load with no point is skipped
      // instead of ending the loop.
      Point loadPt = loadPR.hasBelPin() ? getCenterPoint(loadPR.getBelPin()) : null;
      if (loadPt == null && loadPR.hasSitePin()) {
        loadPt = getCenterPoint(loadPR.getSitePin());
      }
      if (loadPt == null && loadPR.hasInstanceCptr()) {
        Instance instance = new Instance(loadPR.getInstanceCptr());
        loadPt = getPblockWithInstanceCenterPoint(instance);
      }
      if (loadPt != null) {
        linesA.add(new Line2D.Double(driverPt.x, driverPt.y, loadPt.x, loadPt.y));
      }
    }

    return linesA;
  }

  /**
   * Returns the partition pin rectangles for the specified tile.
   *
   * @param tile the tile
   */
  @Override
  public ArrayList<Pair<Selectable, Rectangle>> getAllPartitionPinRectangles(Tile tile)
  {
    // With routing resources, partition pins are laid out only in interconnect tiles.
    if (m_hasRoutingResources && !tile.isInterconnectTile()) {
      return new ArrayList<Pair<Selectable, Rectangle>>();
    }

    int numTerminals = 0;
    int numInstTerms = 0;
    PartitionPinMgr mgr = getPartitionPinMgr();
    ArrayList<InstTerm> instTermsA = null;
    if (mgr.hasInstTerms(tile)) {
      instTermsA = getPartitionPinMgr().getAllInstTerms(tile);
      numInstTerms = instTermsA.size();
    }
    ArrayList<Terminal> terminalsA = null;
    if (mgr.hasTerminals(tile)) {
      terminalsA = getPartitionPinMgr().getAllTerminals(tile);
      numTerminals = terminalsA.size();
    }
    if (numTerminals == 0 && numInstTerms == 0) {
      return new ArrayList<Pair<Selectable, Rectangle>>(0);
    }

    ArrayList<Pair<Selectable, Rectangle>> rectsA =
      new ArrayList<Pair<Selectable, Rectangle>>(numTerminals + numInstTerms);

    // The margins are in logical units, and wider margins are used when routing resources are
    // drawn.
    int xmargin = m_hasRoutingResources ? 250 : 150;
    int ymargin = m_hasRoutingResources ? 500 : 150;

    Rectangle tRect = getTileRectangle(tile);
    if (tRect == null) {
      return rectsA;
    }

    int startX1 = tRect.x + xmargin;
    // Pins alternate between two columns: even indices go in the left column at startX1, odd
    // indices in the right column at startX2. Both columns use the same width.
    int startX2 = tRect.x + tRect.width / 2 + (m_hasRoutingResources ? xmargin : 0);
    int startY = tRect.y + ymargin * 2;
    int maxX = (tRect.x + tRect.width - xmargin * 2);
    int maxY = (tRect.y + tRect.height - ymargin * 2);
    int width = maxX - startX2;
    // The height is split across half the pin count, because each column holds about half the
    // pins. The max(1, ...) guards against dividing by zero when there is only one pin.
    int height = (maxY - startY) / Math.max(1, (numTerminals + numInstTerms) / 2);

    // The height is capped at one twentieth of a CLB tile height, so that a few pins do not
    // produce tall boxes.
    height = Math.min(getCLBTileHeight() / 20, height);
    if ((height * (numTerminals + numInstTerms)) > tRect.height) {
      // If the pins would still overflow the tile, the height is shrunk to fit. This branch
      // assumes at least two pins in total, because with exactly one pin the divisor is zero.
      height = tRect.height / (numTerminals + numInstTerms - 1);
    }

    int x = startX1;
    int y = startY;

    if (terminalsA != null) {
      // Terminals and then inst terms share the running y in each column. Rows stop once y reaches
      // maxY, so pins that do not fit are left out.
      for (int ii = 0; y < maxY && ii < numTerminals; ii += 2, y += height + ymargin) {
        Rectangle rect = new Rectangle(x, y, width, height);
        rectsA.add(new Pair<Selectable, Rectangle>(terminalsA.get(ii), rect));
      }
    }
    if (instTermsA != null) {
      for (int ii = 0; y < maxY && ii < numInstTerms; ii += 2, y += height + ymargin) {
        Rectangle rect = new Rectangle(x, y, width, height);
        rectsA.add(new Pair<Selectable, Rectangle>(instTermsA.get(ii), rect));
      }
    }

    // The right column starts again from the top for the odd-indexed pins.
    x = startX2;
    y = startY;
    if (terminalsA != null) {
      for (int ii = 1; y < maxY && ii < numTerminals; ii += 2, y += height + ymargin) {
        Rectangle instRect = new Rectangle(x, y, width, height);
        rectsA.add(new Pair<Selectable, Rectangle>(terminalsA.get(ii), instRect));
      }
    }
    if (instTermsA != null) {
      for (int ii = 1; y < maxY && ii < numInstTerms; ii += 2, y += height + ymargin) {
        Rectangle instRect = new Rectangle(x, y, width, height);
        rectsA.add(new Pair<Selectable, Rectangle>(instTermsA.get(ii), instRect));
      }
    }

    return rectsA;
  }

  /**
   * Returns all the rectangles associated with the specified selectable.
   *
   * @param sel the selectable.
   * @return the rectangles.
   */
  @Override
  public final ArrayList<Rectangle> getAllRectangles(Selectable sel)
  {
    RDISelectableType objType = (RDISelectableType) sel.getObjectType();
    switch (objType) {
      case SITE:   return m_executive.getSiteRectangles((Site) sel);
      case IOBANK: return m_executive.getIOBankRectangles((IOBank) sel);

      default:
      {
        ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>(1);
        Rectangle rect = getRectangle(sel);
        if (rect != null) {
          rectsA.add(rect);
        }

        return rectsA;
      }
    }
  }

  /**
   * Returns the list of shapes for all of the selected Selectables.
   *
   * @return the rectangle list.
   */
  @Override
  public Collection<Rectangle> getAllSelectedRects()
  {
    if (m_executive == null) {
      return new ArrayList<Rectangle>();
    }

    SelectionMgr selection = m_floorplan.getSelection();
    final int numOfSelObjects = selection.getNumOfObjects();
    ArrayList<Rectangle> rectsA = new ArrayList<Rectangle>(numOfSelObjects);

    // The same sampling rule applies here. For example, with 3000 selected objects only indices 0,
    // 20, 40 and so on are measured, so the union may miss some objects.
    int increment = (numOfSelObjects < 1000) ? 1 : (numOfSelObjects < 5000) ? 20 : 75;
    for (int ii = 0; ii < numOfSelObjects; ii += increment) {
      Selectable object = selection.getSelectedObject(ii);
      getSelectableRect(object, rectsA, Floorplan.SelectableContext.SELECTION);
    }

    if (m_hasRoutingResources) {
      _getSelectedRectsForNets(rectsA);
      _getSelectedRectForPaths(rectsA);
      _getSelectedRectForNetSegments(rectsA);
    }

    return rectsA;
  }

  /**
   * Returns a list of all shapes associated with the specified selectable.
   *
   * @param sel the selectable.
   * @return the shapes.
   */
  @Override
  public final ArrayList<Shape> getAllShapes(Selectable sel)
  {
    RDISelectableType objType = (RDISelectableType) sel.getObjectType();
    if (objType == RDISelectableType.PLACE_LOC) {
      PlaceLoc loc = (PlaceLoc) sel;

      // Return the place location shapes.
      ArrayList<Shape> shapesA = m_executive.getPlaceLocShapes(loc);
      // A place loc with no BEL shapes falls back to its site's shape. If there is no site, an
      // empty list is returned.
      if (!shapesA.isEmpty()) {
        return shapesA;
      }

      // If there are no BEL shapes, include the site.
      Site site = loc.getSite();
      if (site == null) {
        return new ArrayList<Shape>();
      }

      sel = site;
    }

    Shape shape = getShape(sel);
    if (shape != null) {
      ArrayList<Shape> shapesA = new ArrayList<Shape>(1);
      shapesA.add(shape);

      return shapesA;
    }

    return new ArrayList<Shape>();
  }

  /**
   * Returns a list of all tiles on the current die.
   *
   * @return a list of all tiles on the current die.
   */
  @Override
  public final ArrayList<Tile> getAllTiles()
  {
    return m_executive.getAllTiles();
  }

  /**
   * Returns a list of all tiles of the specified tile type on the current die.
   *
   * @return a list of the matching tiles on the current die.
   */
  @Override
  public final ArrayList<Tile> getAllTiles(String tileTypeName)
  {
    return m_executive.getAllTiles(tileTypeName);
  }

  /**
   * Returns the smallest rectangle for the specified bus instance terminal, if any.
   *
   * @param busInstTerm the bus instance terminal
   */
  @Override
  public final Rectangle getBusInstTermRectangle(AHBusInstTerm busInstTerm)
  {
    ArrayList<Rectangle> rectsA = getAllBusInstTermRectangles(busInstTerm);
    if (rectsA.isEmpty()) {
      return null;
    }

    Rectangle rect = null;
    for (Rectangle r : rectsA) {
      if (rect == null) {
        rect = r;
      } else {
        rect = rect.union(r);
      }
    }

    return rect;
  }

  /**
   * Returns the shape for the specified bus instance terminal, if any.
   *
   * @param busInstTerm the bus instance terminal
   * @return the shape, if any.
   */
  @Override
  public final Shape getBusInstTermShape(AHBusInstTerm busInstTerm)
  {
    ArrayList<Rectangle> rectsA = getAllBusInstTermRectangles(busInstTerm);
    if (rectsA.isEmpty()) {
      return null;
    }

    if (rectsA.size() == 1) {
      return rectsA.get(0);
    }

    Path2D path = new Path2D.Double(Path2D.WIND_NON_ZERO, rectsA.size());
    for (Rectangle rect : rectsA) {
      path.append(rect, false);
    }

    return path;
  }

  /**
   * Returns the center-point of the specified BelResource.
   *
   * @param belResource The BelResouce for which to return the center-point.
   * @return The center of the specified BelResource.
   */
  @Override
  public Point getCenterPoint(HART.BelResource belResource)
  {
    Point2D point2D = m_executive.getBelResourceCenterPoint2D(belResource);
    return point2D != null ? HGeometryUtils.getPoint(point2D) : null;
  }

  /**
   * Returns the center-point of the specified SitePinResource.
   *
   * @param sitePinResource The SitePinResouce for which to return the center-point.
   * @return The center of the specified SitePinResource.
   */
  @Override
  public Point getCenterPoint(HART.SitePinResource sitePinResource)
  {
    Point2D point2D = m_executive.getSitePinResourceCenterPoint2D(sitePinResource);
    return point2D != null ? HGeometryUtils.getPoint(point2D) : null;
  }

  /**
   * Returns the center-point of the specified Selectable.
   *
   * @param sel The Selectable for which to return the center-point.
   * @return The center of the specified Selectable, if any.
   */
  @Override
  public Point getCenterPoint(Selectable sel)
  {
    Rectangle rect = getRectangle(sel);
    if (rect == null) {
      return null;
    }

    return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
  }

  /**
   * Returns the current layer's clock region column offset for a stacked silicon die package.
   *
   * @return the current layer's clock region column offset.
   */
  public int getChipLayerClockRegionColumnOffset()
  {
    return m_chipLayerClockRegionOffsets.getObj1();
  }

  /**
   * Returns the current layer's clock region row offset for a stacked silicon die package.
   *
   * @return the current layer's clock region row offset.
   */
  public int getChipLayerClockRegionRowOffset()
  {
    return m_chipLayerClockRegionOffsets.getObj2();
  }

  /**
   * Returns the current layer's column offset for a stacked silicon die package. If the current die has 20 columns,
   * columns 10-29 for the package will have offsets of 10, columns 30-49 will have offsets of 30, etc.
   *
   * @return the current layer's column offset.
   */
  public int getChipLayerColumnOffset()
  {
    return m_chipLayerOffsets.getObj1();
  }

  /**
   * Returns the current layer in a stacked silicon die package (-1 for non-stacked).
   *
   * @return the current layer.
   */
  public int getChipLayerIndex()
  {
    return m_chipLayerIndex;
  }

  /**
   * Returns the current layer's row offset for a stacked silicon die package. If the current die has 5 rows, rows 10-14
   * for the package will have offsets of 10, rows 15-19 will have offsets of 15, etc.
   *
   * @return the current layer's row offset.
   */
  public int getChipLayerRowOffset()
  {
    return m_chipLayerOffsets.getObj2();
  }

  /**
   * Returns the height size of a CLB tile.
   *
   * @return the height size of a CLB tile.
   */
  @Override
  public final int getCLBTileHeight()
  {
    return m_executive.getCLBTileHeight();
  }

  /**
   * Returns the width size of a CLB tile.
   *
   * @return the width size of a CLB tile.
   */
  @Override
  public final int getCLBTileWidth()
  {
    return m_executive.getCLBTileWidth();
  }

  /**
   * Returns the adjusted display clock region name for the specified clock region.
   *
   * @param cr the clock region.
   * @return the display clock region name.
   */
  public String getClockRegionName(ClockRegion cr)
  {
    if (cr == null) {
      return "";
    }

    int col = cr.getColumnIdx();
    int row = cr.getRowIdx();

    // For a stacked die, the die-local indices are shifted by the layer's clock-region offsets.
    // Modular-chip devices use the region's own name and ignore this result.
    if (getChipLayerIndex() >= 0) {
      col += getChipLayerClockRegionColumnOffset();
      row += getChipLayerClockRegionRowOffset();
    }

    if (getDeviceModel().hasModularChips()) {
      return cr.getName();
    }

    return "X" + col + "Y" + row;
  }

  /**
   * Returns the clock region shape.
   *
   * @return the clock region shape.
   */
  @Override
  public final Shape getClockRegionShape(ClockRegion cr)
  {
    return m_executive.getClockRegionShape(cr);
  }

  /**
   * Returns the end position of the specified column.
   *
   * @param col The column for which to return the end position.
   * @return The end position for the specified column.
   */
  @Override
  public final int getColumnEnd(int col)
  {
    // Out-of-range or missing columns return 0 instead of throwing. getColumnWidth has no such
    // bounds check.
    return ((m_executive.m_colPos == null)
            || (col < 0)
            || (col >= m_executive.m_colPos.length)) ? 0 : (m_executive.m_colPos[col]
                                                            + m_executive.m_colWidths[col]);
  }

  /**
   * Returns the start position of the specified column.
   *
   * @param col The column for which to return the start position.
   * @return The start position for the specified column.
   */
  @Override
  public final int getColumnStart(int col)
  {
    return ((m_executive.m_colPos == null)
            || (col < 0)
            || (col >= m_executive.m_colPos.length)) ? 0 : m_executive.m_colPos[col];
  }

  /**
   * Returns the width of the specified column.
   *
   * @param col The column for which to return the width.
   * @return The width of the specified column.
   */
  @Override
  public final int getColumnWidth(int col)
  {
    // This is only null-guarded; an out-of-range column throws ArrayIndexOutOfBoundsException.
    return (m_executive.m_colWidths != null) ? m_executive.m_colWidths[col] : 0;
  }

  @Override
  public Rectangle getCongestionRegionRect(CongestionRegion cr)
  {
    return m_executive.getCongestionRectangle(cr);
  }

  /**
   * Returns the congestion shape.
   *
   * @param cr The congestion region.
   * @return The congestion region shape.
   */
  @Override
  public final ArrayList<Shape> getCongestionRegionShape(CongestionRegion cr)
  {
    return m_executive.getCongestionShape(cr);
  }

  @Override
  public Shape getDetailedViewPartitionPinShape(Selectable sel)
  {
    WireInstance wi = m_floorplan.getPartitionPinMgr().getWireSelectable(sel);

    return wi == null ? null : m_executive.m_shapeBuilder.getWireShape(wi, false);
  }

  @Override
  public int getDeviceTileTag(int xgdTileTag)
  {
    int deviceTileTag = xgdTileTag;

    if (getChipLayerIndex() >= 0) {
      int tileIndex = FedUtils.getTileIndex(xgdTileTag);

      if (m_executive.getDeviceModel().isMultiLayerDevice()) {
        // A layer tile index becomes a device index by adding the tile counts of all lower layers.
        // For example, if layers 0 and 1 hold 1000 tiles each, index 5 on layer 2 becomes 2005.
        // getXgdTileTag subtracts the same counts, and the two must stay inverse.
        for (int layer = 0; layer < getChipLayerIndex(); layer++) {
          tileIndex += m_executive.getDeviceModel().getNumTiles(layer);
        }
      }

      deviceTileTag = FedUtils.getTileTag(tileIndex);
    }

    return deviceTileTag;
  }

  /**
   * Returns the rectangle for the specified AHElement.
   *
   * @param element the hierarchical element
   * @return the rectangle.
   */
  @Override
  public final Rectangle getElementRectangle(AHElement element)
  {
    if (element == null) {
      return null;
    }

    if (element instanceof Instance) {
      Site site = m_placeApi.getSite((Instance) element);
      if (site == null) {
        return null;
      }

      return getInstanceRectangle(site, (Instance) element);
    } else if (element instanceof InstTerm) {
      return getInstTermRectangle((InstTerm) element, false);
    } else if (element instanceof Terminal) {
      return getTerminalRectangle((Terminal) element, false);
    }

    return null;
  }

  /**
   * Returns the executive responsible for displaying this view.
   *
   * @return the executive responsible for displaying this view.
   */
  public final FedExecutive getExecutive()
  {
    return m_executive;
  }

  /**
   * Returns the FED-specific FPGA commands object
   *
   * @return the FED-specific FPGA commands object
   */
  public FedCmds getFedCmds()
  {
    if (m_fedCmds == null) {
      m_fedCmds = getProjectTab().getFedCmds();
    }

    return m_fedCmds;
  }

  /**
   * Returns the fill shape of the specified instance, shifted for its location (if optimized, otherwise, the site) and
   * displayed orientation.
   *
   * @param site the site.
   * @param inst the instance.
   * @return the shape.
   */
  @Override
  public final Shape getInstanceFillShape(Site site, Instance inst)
  {
    int slop = m_executive.m_xgd.m_graphicalView.getPixels(3);

    PlaceLoc loc = getPlaceLoc(inst);
    // Unplaced instances may still have a math-engine rectangle, which is returned as is with no
    // pins.
    if (loc == null) {
      Rectangle rect = getMathEngineInstanceRect(inst);
      if (rect != null) {
        return rect;
      }
    }
    if (loc == null) {
      return null;
    }

    // Add the net rectangles if pins are drawn.
    Shape shape = m_executive.getPlaceLocFillShape(loc, false, true);
    if (shape == null) {
      shape = getPlacedInstanceShape(site, inst);
    }
    if (shape == null) {
      return null;
    }

    if (!canDrawInstancePins()) {
      return shape;
    }

    Path2D gp = new Path2D.Double(shape);
    InstTermIter iter = inst.createInstTermIterLH();
    while (iter.hasNext()) {
      InstTerm instTerm = iter.next();
      ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
      for (Rectangle rect : rectsA) {
        // Each pin rectangle is widened with a 3-pixel slop, in logical units, so that thin pins
        // are easier to fill and hit.
        gp.append(HGeometryUtils.getBounds(rect, 1, slop), false);
      }
    }

    return gp;
  }

  /**
   * Returns the rectangle of the specified instance, shifted for its location (if optimized, otherwise, the site) and
   * displayed orientation.
   *
   * @param site the site.
   * @param inst the instance.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getInstanceRectangle(Site site, Instance inst)
  {
    Shape shape = getInstanceShape(site, inst, false);
    return HGeometryUtils.getBounds(shape);
  }

  /**
   * Returns the shape of the specified instance, shifted for its location (if optimized, otherwise, the site) and
   * displayed orientation.
   *
   * @param site the site.
   * @param inst the instance.
   * @param isIncludePins TRUE for the pin rectangles.
   * @return the shape.
   */
  @Override
  public final Shape getInstanceShape(Site site, Instance inst, boolean isIncludePins)
  {
    PlaceLoc loc = getPlaceLoc(inst);
    if (loc == null) {
      Rectangle rect = getMathEngineInstanceRect(inst);
      if (rect != null) {
        return rect;
      }
    }
    if (loc == null) {
      return null;
    }

    // Add the net rectangles if pins are drawn.
    Shape shape = m_executive.getPlaceLocShape(loc, false, true);
    if (shape == null) {
      shape = getPlacedInstanceShape(site, inst);
    }
    if (shape == null) {
      return null;
    }

    if (isIncludePins && canDrawInstancePins()) {
      Path2D path = new Path2D.Double(shape);
      InstTermIter iter = inst.createInstTermIterLH();
      while (iter.hasNext()) {
        InstTerm instTerm = iter.next();
        ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
        for (Rectangle rect : rectsA) {
          path.append(rect, false);
        }
      }

      return path;
    }

    return shape;
  }

  /**
   * Returns the smallest rectangle for the specified instance terminal, if any.
   *
   * @param instTerm the instance terminal
   * @return the rectangle, if any.
   */
  @Override
  public final Rectangle getInstTermRectangle(InstTerm instTerm, boolean isIncludeNetRectangle)
  {
    ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, isIncludeNetRectangle);
    if (rectsA.isEmpty()) {
      return null;
    }

    if (rectsA.size() == 1) {
      return rectsA.get(0);
    }

    Rectangle rect = null;
    for (Rectangle r : rectsA) {
      if (rect == null) {
        rect = r;
      } else {
        rect = rect.union(r);
      }
    }

    return rect;
  }

  /**
   * Returns the shape for the specified instance terminal, if any.
   *
   * @param instTerm the instance terminal
   * @return the shape, if any.
   */
  @Override
  public final Shape getInstTermShape(InstTerm instTerm)
  {
    ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
    if (rectsA.isEmpty()) {
      return null;
    }

    if (rectsA.size() == 1) {
      return rectsA.get(0);
    }

    Path2D path = new Path2D.Double(Path2D.WIND_NON_ZERO, rectsA.size());
    for (Rectangle rect : rectsA) {
      path.append(rect, false);
    }

    return path;
  }

  /**
   * Returns the logical pixel value relative to the specified pixels.
   *
   * @param pixels the number of pixels.
   * @return the logical pixel value for the specified pixels.
   */
  @Override
  public int getLogPixels(int pixels)
  {
    return m_executive.m_editor.getPixels(pixels);
  }

  /**
   * Returns the bounding rectangle for the specified net.
   *
   * @param net the net.
   * @param isForSelection TRUE for selection, otherwise, focus
   * @return The bounding rectangle for the specified net, if any.
   */
  @Override
  public Rectangle getNetRectangle(AHNet net, boolean isForSelection)
  {
    if (m_hasRoutingResources) {
      return m_executive.getRectangleForNets(Arrays.asList(net));
    }

    return m_executive.getRectangleForFloorplanNets(Arrays.asList(net), null);
  }

  /**
   * Returns the bounding rectangle for the specified net proxy.
   *
   * @param netProxy the net proxy.
   * @param isForSelection TRUE for selection, otherwise, focus
   * @return The bounding rectangle for the specified net, if any.
   */
  @Override
  public Rectangle getNetRectangle(NetProxy netProxy, boolean isForSelection)
  {
    if (m_hasRoutingResources) {
      return m_executive.getRectangleForNetProxies(Arrays.asList(netProxy));
    }

    return null;
  }

  /**
   * Returns the a line between elements, if any.
   *
   * @param netSegment the net segment.
   * @return the line.
   */
  @Override
  public Line2D getNetSegmentLine(NetSegment netSegment)
  {
    Rectangle fromRect = getElementRectangle(netSegment.getSourceElement());
    Rectangle toRect = getElementRectangle(netSegment.getDestinationElement());

    if (fromRect != null && toRect != null) {
      return new Line2D.Double(HGeometryUtils.getCenterPoint2D(fromRect),
                               HGeometryUtils.getCenterPoint2D(toRect));
    }

    return null;
  }

  /**
   * Returns the a line between elements, if any.
   *
   * @param dataflowPath - the DataflowPath
   * @return the line.
   */
  @Override
  public Line2D getDataflowPathLine(DataflowPath dataflowPath)
  {
    Instance sourceInstance = dataflowPath.getFirstSourceInstance(m_ch);
    Instance destInstance = dataflowPath.getLastDestinationInstance(m_ch);

    if (sourceInstance != null && destInstance != null) {
      Rectangle fromRect = getElementRectangle(sourceInstance);
      Rectangle toRect = getElementRectangle(destInstance);

      if (fromRect != null && toRect != null) {
        return new Line2D.Double(HGeometryUtils.getCenterPoint2D(fromRect),
                                 HGeometryUtils.getCenterPoint2D(toRect));
      }
      return null;
    }
    return null;
  }

  /**
   * Returns a collection of line segments connecting all of the instances used by the data path.
   *
   * @param dataflowPath - the DataflowPath
   * @return a list of line segments.
   */
  @Override
  public List<Line2D> getAllDataflowPathLines(DataflowPath dataflowPath)
  {
    List<Instance> instancesList = dataflowPath.getAllInstances(m_ch);

    List<Line2D> linesList = new ArrayList<Line2D>(instancesList.size() * 2);

    // The second condition stops before the last instance, so n instances give at most n - 1
    // lines. Pairs with a missing rectangle are skipped, which leaves gaps.
    for (int ii = 0; ii < instancesList.size() && ii + 1 != instancesList.size(); ii++) {

      Instance sourceInstance = instancesList.get(ii);
      Instance destInstance = instancesList.get(ii + 1);

      Rectangle fromRect = getElementRectangle(sourceInstance);
      Rectangle toRect = getElementRectangle(destInstance);

      if (fromRect != null && toRect != null) {

        Line2D.Double line = new Line2D.Double(HGeometryUtils.getCenterPoint2D(fromRect),
                                               HGeometryUtils.getCenterPoint2D(toRect));

        linesList.add(line);
      }
    }

    return linesList;
  }

  /**
   * Returns the bounding rectangle for the specified net segment.
   *
   * @param netSegment the net segment.
   * @return The bounding rectangle for the specified net segment, if any.
   */
  @Override
  public Rectangle getNetSegmentRectangle(NetSegment netSegment)
  {
    if (m_hasRoutingResources) {
      return m_executive.getRectangleForNetSegments(Arrays.asList(netSegment));
    }

    Line2D line = getNetSegmentLine(netSegment);
    return line == null ? null : line.getBounds();
  }

  /**
   * Returns the marker (dot) rectangle for the specified node, if any.
   *
   * @param node the node.
   * @return the marker rectangle.
   */
  @Override
  public final Rectangle getNodeMarkerRectangle(Node node)
  {
    return m_executive.getNodeMarkerRectangle(node);
  }

  /**
   * Returns the number of nets in the RDI database.
   *
   * @return the number of nets.
   */
  @Override
  public long getNumNets()
  {
    m_numNets = m_executive.getNumNets();
    return m_numNets;
  }

  @Override
  public int getNumVisibleTilesOnScreen()
  {
    return m_executive.getNumVisibleTilesOnScreen();
  }

  /**
   * Returns the shape of the partition pin rectangles for the specified tile.
   *
   * @param tile the tile
   * @return the shape of the partition pin rectangles for the specified tile.
   */
  @Override
  public Shape getPartitionPinShape(Tile tile)
  {
    if (!m_hasPartitionPins) {
      return null;
    }

    ArrayList<Pair<Selectable, Rectangle>> rectsA = getAllPartitionPinRectangles(tile);
    if (rectsA.isEmpty()) {
      return null;
    }

    Path2D shape = new Path2D.Double(Path2D.WIND_NON_ZERO, rectsA.size());
    for (Pair<Selectable, Rectangle> rect : rectsA) {
      shape.append(rect.getObj2(), false);
    }

    return shape;
  }

  /**
   * Returns the bounding rectangle for the specified path.
   *
   * @param path The path.
   * @return The bounding rectangle for the specified path.
   */
  @Override
  public Rectangle getPathRectangle(Path path)
  {
    if (m_hasRoutingResources) {
      return m_executive.getRectangleForPaths(Arrays.asList(path));
    }

    return HGeometryUtils.getRectangleFromPoints(getAllPathPointList(path));
  }

  /**
   * Returns the center-point of the pblock associated with the instance, if any. If the instance is not in a pblock,
   * return NULL.
   *
   * @param instance The instance.
   * @return The center-point of the pblock that the instance is associated with, if any.
   */
  @Override
  public Point getPblockWithInstanceCenterPoint(Instance instance)
  {
    Pblock pblock = m_floorplan.findPblockWithInstance(instance, false);

    if (pblock != null && pblock.hasRectangle()) {
      Rectangle rect = pblock.getInstanceRectangle(this, instance);
      if (rect != null) {
        return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
      }
    }

    return null;
  }

  /**
   * Returns the rectangle of the site of the specified instance placement.
   *
   * @param site the site.
   * @param instance the instance.
   * @return the site rectangle.
   */
  @Override
  public final Rectangle getPlacedInstanceRect(Site site, Instance instance)
  {
    return getSiteRectangle(site);
  }

  /**
   * Returns the shape of the site of the specified instance optimized placement.
   *
   * @param site the site.
   * @param instance the instance.
   * @return the shifted shape.
   */
  @Override
  public final Shape getPlacedInstanceShape(Site site, Instance instance)
  {
    return m_executive.getSiteShape(site, false);
  }

  /**
   * Returns the fill shape of the specified place location.
   *
   * @param placeLoc the place location.
   * @return the fill shape.
   */
  @Override
  public final Shape getPlaceLocFillShape(PlaceLoc placeLoc)
  {
    Shape shape = m_executive.getPlaceLocFillShape(placeLoc, true, true);
    if (shape != null) {
      return shape;
    }

    Site site = placeLoc.getSite();
    return (site == null) ? null : m_executive.getSiteFillShape(site, true, true);
  }

  /**
   * Returns the fill shape of the specified place location.
   *
   * @param placeLoc the place location.
   * @param isIncludePins TRUE for the pin shapes.
   * @param isHonorViewFactor if FALSE, do not weight the place location by the view factor.
   * @return the fill shape.
   */
  @Override
  public final Shape getPlaceLocFillShape(PlaceLoc placeLoc, boolean isIncludePins, boolean isHonorViewFactor)
  {
    return m_executive.getPlaceLocFillShape(placeLoc, isIncludePins, isHonorViewFactor);
  }

  /**
   * Returns the rectangle of the specified place location. If no place location rectangle is found, attempt to return
   * the rectangle of the site.
   *
   * @param placeLoc the place location.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getPlaceLocRectangle(PlaceLoc placeLoc)
  {
    Rectangle rect = m_executive.getPlaceLocRectangle(placeLoc);
    if (rect != null) {
      return rect;
    }

    Site site = placeLoc.getSite();
    return (site != null) ? m_executive.getSiteRectangle(site) : null;
  }

  /**
   * Returns the shape of the specified place location.
   *
   * @param placeLoc the place location.
   * @param isDrawComplete TRUE to draw the complete placeLoc
   * @return the shape.
   */
  @Override
  public final Shape getPlaceLocShape(PlaceLoc placeLoc, boolean isDrawComplete)
  {
    // Both flags are ignored; this call always includes pins and does not weight by the view
    // factor.
    return getPlaceLocShape(placeLoc, true, false);
  }

  /**
   * Returns the shape of the specified place location.
   *
   * @param placeLoc the place location.
   * @param isIncludePins TRUE for the pin shapes.
   * @param isHonorViewFactor if FALSE, do not weight the place location by the view factor.
   * @return the shape.
   */
  @Override
  public final Shape getPlaceLocShape(PlaceLoc placeLoc, boolean isIncludePins, boolean isHonorViewFactor)
  {
    Shape shape = m_executive.getPlaceLocShape(placeLoc, isIncludePins, isHonorViewFactor);
    if (shape != null) {
      return shape;
    }

    Site site = placeLoc.getSite();
    return (site != null) ? m_executive.getSiteShape(site, isIncludePins) : null;
  }

  public ProjectTab getProjectTab()
  {
    return (ProjectTab) getBaseTab();
  }

  /**
   * Returns the smallest rectangle for the specified selectables, if any.
   *
   * @param selsA the selectables list.
   * @return the rectangle, if any.
   */
  @Override
  public final Rectangle getRectangle(ArrayList<? extends Selectable> selsA)
  {
    Rectangle rect = null;

    for (Selectable sel : selsA) {
      Rectangle r = getRectangle(sel);
      if (r == null) {
        continue;
      }

      if (rect == null) {
        rect = r;
      } else {
        rect = rect.union(r);
      }
    }

    return rect;
  }

  /**
   * Returns the rectangle for the specified selectable, if any.
   *
   * @param sel the selectable.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getRectangle(Selectable sel)
  {
    return m_executive.getRectangle(sel);
  }

  /**
   * Returns the end position of the specified row.
   *
   * @param row The row for which to return the end position.
   * @return The end position for the specified row.
   */
  @Override
  public final int getRowEnd(int row)
  {
    return ((m_executive.m_rowPos == null)
            || (row < 0)
            || (row >= m_executive.m_rowPos.length)) ? 0 : (m_executive.m_rowPos[row]
                                                            + m_executive.m_rowHeights[row]);
  }

  /**
   * Returns the height of the specified row.
   *
   * @param row The row for which to return the height.
   * @return The height of the specified row.
   */
  @Override
  public final int getRowHeight(int row)
  {
    // This is only null-guarded; an out-of-range row throws ArrayIndexOutOfBoundsException.
    return (m_executive.m_rowHeights != null) ? m_executive.m_rowHeights[row] : 0;
  }

  /**
   * Returns the start position of the specified row.
   *
   * @param row The row for which to return the start position.
   * @return The start position for the specified row.
   */
  @Override
  public final int getRowStart(int row)
  {
    return ((m_executive.m_rowPos == null)
            || (row < 0)
            || (row >= m_executive.m_rowPos.length)) ? 0 : m_executive.m_rowPos[row];
  }

  /**
   * Returns the most specific rectangle for the object.
   *
   * @param sel the selectable
   * @param rectsA the result rectangle list
   * @param context Where is the selectable being requested from
   */
  @Override
  public void getSelectableRect(Selectable sel, ArrayList<Rectangle> rectsA, Floorplan.SelectableContext context)
  {
    RDISelectableType objType = (RDISelectableType) sel.getObjectType();
    switch (objType) {
      case TILE:
      case SITE:
      case SITE_PIN:
      case BEL:
      case PLACE_LOC:
      case PLACE_LOC_PIN:
      case WIRE:
      case NODE:
      case ARC:
      case PIP_JUNCTION:
      case SWITCHBOX:
      case CONNBOX:
      case CONNBOX_PORT:
      case IOBANK:
      case SITE_TYPE_NET:
      case CLOCK_REGION:
      case CONGESTION_REGION:
      case CHIP:
      {
        Rectangle rect = m_executive.getRectangle(sel);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;
      }
      case PACKAGE_PIN:
      {
        PackagePin pp = (PackagePin) sel;
        Site site = pp.getSite();
        if (site != null) {
          Rectangle rect = getSiteRectangle(site);
          if (rect != null) {
            rectsA.add(rect);
          }
        }
        break;
      }
      case PBLOCK_RECT:
      {
        PblockRect pRect = (PblockRect) sel;
        rectsA.add(getPblockRectRectangle(pRect));
        break;
      }
      case INSTANCE:
      {
        Instance instance = (Instance) sel;

        // Include an additional rectangle for the pblock.
        if (!m_ch.isPlaced(instance)) {
          Pblock pblock = m_floorplan.findPblockWithInstance(instance, false);

          if (pblock != null && pblock.hasRectangle()) {
            Rectangle rect = pblock.getInstanceRectangle(this, instance);
            if (rect != null) {
              rectsA.add(rect);
            }
          }
        }

        Rectangle rect;
        // The single-site rectangle is used only while the list has at most one entry. Otherwise,
        // or when the instance maps to zero or several sites, the instance rectangle is used.
        if (rectsA.size() > 1) {
          rect = getInstanceRectangle(instance);
        } else {
          Collection<Site> sitesC = m_ch.findSites(instance);
          if (sitesC.isEmpty() || sitesC.size() > 1) {
            rect = getInstanceRectangle(instance);
          } else {
            rect = getSiteRectangle(sitesC.iterator().next());

            if (rect == null) {
              rect = getInstanceRectangle(instance);
            }
            // At high zoom, shrink large site rectangles slightly so the instance stays inside its site.
            else if (m_viewLevel > 3f && rect.width > 300 && rect.height > 300) {
              if (m_executive.m_editor != null) {
                rect = m_executive.m_editor.getShrinkRect(rect, 20);
              }
            }
          }
        }

        if (rect != null) {
          rectsA.add(rect);
        }

        // Add the rectangles used by the instance's connections if requested.
        if (m_floorplan.canDrawInstanceConnections(context, instance)) {
          Rectangle connRect = getInstanceConnectionsBoundingBox(instance, FedUtils.getConnectivityType(),
                                                                 true);
          if (connRect != null) {
            rectsA.add(connRect);
          }
        }

        break;
      }
      case INST_TERM:
      {
        InstTerm instTerm = (InstTerm) sel;
        Rectangle rect = getInstTermRectangle(instTerm, true);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;
      }
      case BUS_PIN:
      {
        AHBusInstTerm busInstTerm = (AHBusInstTerm) sel;
        Rectangle rect = getBusInstTermRectangle(busInstTerm);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;
      }
      case TERMINAL:
      {
        Terminal terminal = (Terminal) sel;

        Rectangle rect = getTerminalRectangle(terminal, true);
        if (rect != null) {
          rectsA.add(rect);
        }

        break;
      }
      case PORT:
      {
        Signal signal = (Signal) sel;

        Rectangle rect = getSignalRectangle(signal, true);
        if (rect != null) {
          rectsA.add(rect);
        }

        break;
      }
      case NET:

        // The view handles selected nets.
        if (m_hasRoutingResources) {
          break;
        }

        AHNet ahNet = (AHNet) sel;
        // The bounds are taken from the parent net, so that a segment selection covers the whole
        // net.
        ahNet = ahNet.getParentNet(m_floorplan.getNetlist());

        Rectangle rect = getNetRectangle(ahNet, true);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;

      case BUNDLE_NET:
      {
        BundleNet bundleNet = (BundleNet) sel;

        Rectangle bnRect = getBoundingBox(bundleNet);
        if (bnRect != null) {
          rectsA.add(bnRect);
        }
        break;
      }

      case PATH:

        // The view handles selected paths.
        if (m_hasRoutingResources) {
          break;
        }

        Path p = (Path) sel;

        rect = getPathRectangle(p);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;

      case NET_SEGMENT:

        // The view handles selected net segments.
        if (m_hasRoutingResources) {
          break;
        }

        NetSegment ns = (NetSegment) sel;
        rect = getNetSegmentRectangle(ns);
        if (rect != null) {
          rectsA.add(rect);
        }
        break;

      case CLOCK_NETWORK:
        ClockNetwork cn = (ClockNetwork) sel;
        // Clock networks with more than 50 nodes add no rectangle, to avoid a costly bounds
        // computation.
        if (!cn.hasMoreThanNumberNodes(50)) {
          rect = getClockNetworkRectangle(cn);
          if (rect != null) {
            rectsA.add(rect);
          }
        }
        break;
    }
  }

  /**
   * Returns the shape for the specified selectable.
   *
   * @param sel the selectable.
   * @return the shape.
   */
  @Override
  public final Shape getShape(Selectable sel)
  {
    return m_executive.getShape(sel, true);
  }

  /**
   * Returns the signal rectangle, if any.
   *
   * @param signal The signal.
   * @param isIncludeNetRectangle TRUE if the drawable net rectangle(s) are included in the terminal/instance term
   *          rectangle.
   * @return the signal rectangle, if any.
   */
  @Override
  public Rectangle getSignalRectangle(Signal signal, boolean isIncludeNetRectangle)
  {
    Terminal terminal = signal.getTerminal();

    // An unplaced terminal can still be drawn as a placed partition pin. Otherwise there is no
    // rectangle.
    if (!m_ch.isPlaced(terminal)) {
      if (m_hasPartitionPins && getPartitionPinMgr().isPlaced(terminal)) {
        return getPartitionPinTerminalRectangle(terminal, isIncludeNetRectangle);
      }

      return null;
    }

    Point pt = getTerminalLocation(terminal);
    if (pt == null) {
      return null;
    }

    // Use the place location rectangle unless the place location is bad.
    PlaceLoc loc = signal.getPlaceLoc(m_ch);
    // A good place loc gives the exact rectangle. Otherwise a square of CLB width / 11 is centered
    // on the terminal point, for example 11 units wide for a 121-unit CLB.
    if (loc != null && !loc.isBad()) {
      return getPlaceLocRectangle(loc);
    }

    int signalSize = getSignalSize();

    return HGeometryUtils.ensureNonZeroWidthHeightRectangle(new Rectangle(pt.x - signalSize / 2,
                                                                          pt.y - signalSize / 2,
                                                                          signalSize, signalSize));
  }

  /**
   * Returns the size of a signal.
   *
   * @return the size of a signal.
   */
  @Override
  public final int getSignalSize()
  {
    return getCLBTileWidth() / 11;
  }

  /**
   * Returns the site pin for the specified instance terminal, if any.
   *
   * @param instTerm the instance terminal.
   * @return the site pin, if any.
   */
  @Override
  public final SitePin getSitePin(InstTerm instTerm)
  {
    ArrayList<PlaceLocPin> locPinsA = m_placeApi.getAllPlaceLocPinsForInstTerm(instTerm);
    if (locPinsA.isEmpty()) {
      return null;
    }

    PlaceLocPin locPin = locPinsA.get(0);

    ArrayList<Integer> sitePinIndicesA;
    // The site-pin indices for the most recent place loc are cached, because consecutive pins of
    // one place loc are common. Any other place loc replaces the cache, and cleanup() clears it.
    if ((m_lastSitePinIndicesList != null)
        && (m_lastSitePinIndicesList.getObj1().equals(locPin.getPlaceLoc()))) {
      sitePinIndicesA = m_lastSitePinIndicesList.getObj2();
    } else {
      sitePinIndicesA = m_placeApi.getAllSitePinIndicesForPlaceLoc(locPin.getPlaceLoc());
      m_lastSitePinIndicesList = new Pair<PlaceLoc, ArrayList<Integer>>(locPin.getPlaceLoc(), sitePinIndicesA);
    }

    int index = locPin.getIndex();
    // When the index list is empty, site pin 0 is assumed. Otherwise the pin's own index must be
    // within the list.
    int sitePinIndex = sitePinIndicesA.isEmpty() ? 0 : sitePinIndicesA.get(index);

    // Fall back to the pin mapper's site pin when there is no site pin index.
    if (sitePinIndex == -1) {
      return m_floorplan.getPinMapper().getSitePin(instTerm);
    }

    return locPin.getSite().getSitePin(locPin.getBelElement().getSiteType(), sitePinIndex);
  }

  /**
   * Returns the site pin for the specified place loc pin, if any.
   *
   * @param locPin the place loc pin for the site.
   * @return the site pin, if any.
   */
  @Override
  public final SitePin getSitePin(PlaceLocPin locPin)
  {
    if ((locPin != null)
        && (locPin.getPlaceLoc() != null)
        && (m_placeApi != null)) {
      ArrayList<Integer> sitePinIndicesA;
      // This uses the same single-entry cache as getSitePin(InstTerm), so both methods share and
      // replace it.
      if ((m_lastSitePinIndicesList != null)
          && (m_lastSitePinIndicesList.getObj1().equals(locPin.getPlaceLoc()))) {
        sitePinIndicesA = m_lastSitePinIndicesList.getObj2();
      } else {
        sitePinIndicesA = m_placeApi.getAllSitePinIndicesForPlaceLoc(locPin.getPlaceLoc());
        m_lastSitePinIndicesList = new Pair<PlaceLoc, ArrayList<Integer>>(locPin.getPlaceLoc(), sitePinIndicesA);
      }

      int index = locPin.getIndex();
      int sitePinIndex = sitePinIndicesA.isEmpty() ? 0 : sitePinIndicesA.get(index);

      // Fall back to the pin mapper's site pin when there is no site pin index.
      if (sitePinIndex == -1) {
        InstTerm instTerm = m_placeApi.getInstTermForPlaceLocPin(locPin);
        return instTerm == null ? null : m_floorplan.getPinMapper().getSitePin(instTerm);
      }

      return locPin.getSite().getSitePin(locPin.getBelElement().getSiteType(), sitePinIndex);
    }

    return null;
  }

  /**
   * Returns the rectangle of the specified site.
   *
   * @param site the site.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getSiteRectangle(Site site)
  {
    return m_executive.getSiteRectangle(site);
  }

  /**
   * Returns the rectangle of the specified site.
   *
   * @param site the site.
   * @param isIncludePins TRUE for the pin rectangles.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getSiteRectangle(Site site, boolean isIncludePins)
  {
    return m_executive.getSiteRectangle(site, isIncludePins);
  }

  /**
   * Returns the shape of the specified site.
   *
   * @param site the site.
   * @param isIncludeSitePins TRUE for the site pin shapes.
   * @return the shape.
   */
  @Override
  public final Shape getSiteShape(Site site, boolean isIncludeSitePins)
  {
    return m_executive.getSiteShape(site, isIncludeSitePins);
  }

  /**
   * Returns the rectangle that encloses all of the specified sites.
   *
   * @param sites The sites.
   * @return The rectangle that encloses all of the specified sites.
   */
  @Override
  public final Rectangle getSitesRectangle(ArrayList<Site> sites)
  {
    return m_executive.getSitesRectangle(sites);
  }

  /**
   * Returns the dominant SiteType in this Site.
   *
   * @param site The site for which to return the dominant SiteType.
   * @return The dominant SiteType in this Site.
   */
  @Override
  public SiteType getSiteType(Site site)
  {
    return m_executive.getSiteType(site);
  }

  /**
   * Returns the marker rectangle for the specified site type net instance, if any.
   *
   * @param siteTypeNetInstance the site type net instance.
   * @return the marker rectangle.
   */
  @Override
  public final Rectangle getSiteTypeNetMarkerRectangle(SiteTypeNetInstance siteTypeNetInstance)
  {
    return m_executive.getSiteTypeNetMarkerRectangle(siteTypeNetInstance);
  }

  /**
   * Returns the universal height size of a FPGA slice site.
   *
   * @return the universal height of a FPGA slice site.
   */
  @Override
  public final int getSliceSiteHeight()
  {
    return m_executive.getSliceSiteHeight();
  }

  /**
   * Returns the universal width size of a FPGA slice site.
   *
   * @return the universal width of a FPGA slice site.
   */
  @Override
  public final int getSliceSiteWidth()
  {
    return m_executive.getSliceSiteWidth();
  }

  /**
   * Returns the rectangle of the specified switchbox.
   *
   * @param switchbox the switchbox.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getSwitchboxRectangle(Switchbox switchbox)
  {
    return m_executive.getSwitchboxRectangle(switchbox);
  }

  /**
   * Returns the center point of the specified terminal, falling back to its site, if any.
   *
   * @param terminal the terminal.
   * @return the point, if any.
   */
  @Override
  protected final Point getTerminalLocation(Terminal terminal)
  {
    Rectangle rect = getTerminalRectangle(terminal, false);

    if (rect != null) {
      return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
    }

    // This only logs; the site center fallback below still applies. IOB sites are not reported
    // when there are no routing resources.
    PlaceLoc loc = terminal.getPlaceLoc(m_ch);
    if (XgdUtils.IAmXgd() && loc != null && loc.getSite() != null) {
      if (m_hasRoutingResources || !loc.getSite().isIOB()) {
        XgdUtils.debug(loc + " was not found in XGD. [" + loc.getSite() + "]", false);
      }
    }

    if (loc != null && loc.getSite() != null) {
      rect = getSiteRectangle(loc.getSite());
      if (rect != null) {
        return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
      }
    }

    return null;
  }

  /**
   * Returns the bounds of the terminal, if any.
   *
   * @param terminal the terminal
   * @param isIncludeNetRectangle TRUE if the drawable net rectangle is included in the terminal rectangle.
   * @return the bounds of the terminal, if any.
   */
  @Override
  public Rectangle getTerminalRectangle(Terminal terminal, boolean isIncludeNetRectangle)
  {
    if (!m_ch.isPlaced(terminal)) {
      if (m_hasPartitionPins && getPartitionPinMgr().isPlaced(terminal)) {
        return getPartitionPinTerminalRectangle(terminal, isIncludeNetRectangle);
      }

      return null;
    }

    PlaceLoc loc = terminal.getPlaceLoc(m_ch);
    Site site = loc.getSite();
    if (site == null) {
      return null;
    }

    // If this pad location was bound to the floorplan as a terminal, supply it with a BEL.
    if (loc.getBelElement() == null) {
      BelElement element = getExecutive().getSiteType(site).getBelElementPad();
      if (element == null) {
        return null;
      }

      loc.setBelElement(element);
    }

    Rectangle rect = m_executive.getPlaceLocRectangle(loc);
    if (rect == null) {
      // The rectangle falls back in order: the loc's own rectangle, then the site type's primary
      // BEL, then the whole site.
      PlaceLoc primaryLoc = FedUtils.findPrimarySiteTypeBel(this, site, loc);
      if (primaryLoc != null) {
        rect = m_executive.getPlaceLocRectangle(primaryLoc);
      }
    }
    if (rect == null && loc.getSite() != null) {
      rect = getSiteRectangle(loc.getSite());
    }

    return rect;
  }

  /**
   * Returns the rectangle for the specified tile.
   *
   * @return the rectangle
   */
  @Override
  public final Rectangle getTileRectangle(Tile tile)
  {
    return m_executive.getTileRectangle(tile);
  }

  /**
   * Returns the rectangle of the first center tile, if any.
   *
   * @return the rectangle
   */
  @Override
  public final Rectangle getCenterTileRectangle()
  {
    Tile firstCenterTile = m_executive.getDeviceOracle().getFirstCenterTile();

    return firstCenterTile != null ? getTileRectangle(firstCenterTile) : null;
  }

  /**
   * Returns the user specified alternate site type, if any.
   *
   * @return the alternate site type, if any.
   */
  @Override
  public Triplet<Site, SiteType, Integer> getUserSpecifiedAlternateSiteType()
  {
    return m_executive.getUserSpecifiedAlternateSiteType();
  }

  /**
   * Returns the marker (dot) rectangle for the specified wire instance, if any.
   *
   * @param wireInstance the wireInstance.
   * @return the rectangle.
   */
  @Override
  public final Rectangle getWireMarkerRectangle(WireInstance wireInstance)
  {
    return m_executive.getWireMarkerRectangle(wireInstance);
  }

  /**
   * Returns the XGD.
   *
   * @return the XGD
   */
  @Override
  public Xgd getXgd()
  {
    return m_executive != null ? m_executive.m_xgd : null;
  }

  /**
   * Returns the XGD file object.
   *
   * @return the XGD file object.
   */
  public File getXgdFile()
  {
    return m_executive.getXgdFile();
  }

  /**
   * Maps the device tile tag to the XGD tile tag.
   *
   * @param deviceTileTag the device tile tag.
   * @return the XGD tile tag.
   */
  public int getXgdTileTag(int deviceTileTag)
  {
    int xgdTileTag = deviceTileTag;

    if (getChipLayerIndex() >= 0) {
      int tileIndex = FedUtils.getTileIndex(deviceTileTag);

      // If its a multi-layer package, adjust for all tiles that go before it.
      if (m_executive.getDeviceModel().isMultiLayerDevice()) {
        for (int layer = 0; layer < getChipLayerIndex(); layer++) {
          // This is the inverse of getDeviceTileTag. For example, device index 2005 on layer 2
          // with 1000 tiles per lower layer maps back to 5.
          tileIndex -= m_executive.getDeviceModel().getNumTiles(layer);
        }
      }

      xgdTileTag = FedUtils.getTileTag(tileIndex);
    }

    return xgdTileTag;
  }

  /**
   * Returns whether the device view has fully routed layer nets.
   *
   * @return True if there are fully routed layer nets.
   */
  @Override
  public final boolean hasFullyRoutedLayerNets()
  {
    return m_executive.hasFullyRoutedLayerNets();
  }

  /**
   * Returns whether the device view has partially routed layer nets.
   *
   * @return True if there are partially routed layer nets.
   */
  @Override
  public boolean hasPartiallyRoutedLayerNets()
  {
    return m_executive.hasPartiallyRoutedLayerNets();
  }

  /**
   * Returns whether there are partition pins and they are to be shown.
   *
   * @return True if partition pins are present and shown.
   */
  @Override
  public final boolean hasPartitionPins()
  {
    return getPartitionPinMgr().hasPartitionPins() && FedUtils.isShowPartitionPins();
  }

  /**
   * Returns whether the specified place location has an associated shape.
   *
   * @param placeLoc the place location.
   * @return true if the place location has an associated shape.
   */
  @Override
  public final boolean hasPlaceLocShape(PlaceLoc placeLoc)
  {
    return m_executive.getPlaceLocShape(placeLoc, false, false) != null;
  }

  /**
   * Returns whether the specified Selectable has a rectangle (i.e. is the Selectable being shown?).
   *
   * @param sel the Selectable.
   * @return TRUE if the Selectable has a rectangle.
   */
  @Override
  public final boolean hasRectangle(Selectable sel)
  {
    return contains(sel);
  }

  /**
   * Returns whether the specified Selectable has a rectangle (i.e. is the Selectable being shown?).
   *
   * @param sel the Selectable.
   * @return TRUE if the Selectable has a rectangle.
   */
  @Override
  public final boolean hasRectangles(Selectable sel)
  {
    return hasRectangle(sel);
  }

  /**
   * Returns whether the view has routing resources.
   *
   * @return TRUE if the executive has routing resources.
   */
  @Override
  public final boolean hasRoutingResources()
  {
    return m_executive != null && m_executive.m_hasRoutingResources;
  }

  /**
   * Returns whether the device view currently has unrouted layer nets.
   *
   * @return true if the device view has unrouted layer nets.
   */
  @Override
  public boolean hasUnroutedLayerNets()
  {
    return m_executive.hasUnroutedLayerNets();
  }

  /**
   * Initializes the view level from the specified scale factor and logs it when it changes.
   *
   * @param scaleFactor the current scaling factor.
   */
  @Override
  public void initViewLevel(double scaleFactor)
  {
    m_viewLevel = FedUtils.getViewLevel(scaleFactor, m_minScaleFactor,
                                        m_hasRoutingResources);

    // The level is logged only when it changes, to avoid logging on every repaint.
    if (m_viewLevel != m_lastViewLevel) {
      HSystem.log("Device view-level: " + HMathUtils.formatNumber(m_viewLevel, 1));
      m_lastViewLevel = m_viewLevel;
    }
  }

  /**
   * Returns whether this coordinate holder is the basis for a placement view.
   *
   * @return TRUE if this coordinate holder is the basis for a placement view.
   */
  @Override
  public final boolean isPlacement()
  {
    return false;
  }

  /**
   * Returns whether the specified Selectable's type is set to be shown.
   *
   * @param sel the Selectable.
   * @return TRUE if the Selectable's type is shown.
   */
  @Override
  public final boolean isShow(Selectable sel)
  {
    RDISelectableType objType = (RDISelectableType) sel.getObjectType();
    switch (objType) {
      case TILE:             return FedLayerUtils.isShowTiles();
      case SITE:             return FedLayerUtils.isShowSites(m_executive);
      case SITE_PIN:         return FedLayerUtils.isShowSitePins();
      case BEL:
      case PLACE_LOC:        return FedLayerUtils.isShowBELs();
      case PLACE_LOC_PIN:    return FedLayerUtils.isShowBelPins();
      case WIRE:
      case NODE:             return FedLayerUtils.isShowWires();
      case ARC:              return FedLayerUtils.isShowArcs();
      case PIP_JUNCTION:     return FedLayerUtils.isShowPipJunctions();
      case SWITCHBOX:        return FedLayerUtils.isShowSwitchboxes();
      case CONNBOX:          return FedLayerUtils.isShowConnboxes();
      case CONNBOX_PORT:    return FedLayerUtils.isShowConnboxPorts();
      case IOBANK:           return true;
      default:               return true;
    }
  }

  public ShortIntRectangle mapTileRectToClockRegionExtremas(ShortIntRectangle tileShortIntRect)
  {
    short tileLowX = tileShortIntRect.getLowX();
    short tileLowY = tileShortIntRect.getLowY();
    short tileHighX = tileShortIntRect.getHighX();
    short tileHighY = tileShortIntRect.getHighY();

    // If the tile dimension is small, just return.
    if ((((tileHighX - tileLowX) < 50) || ((tileHighY - tileLowY) < 30))) {
      return tileShortIntRect;
    }

    // Keep coordinates in device range.
    tileLowX = (short) Math.min(Math.max(0, tileLowX), getNumColumns() - 1);
    tileLowY = (short) Math.min(Math.max(0, tileLowY), getNumRows() - 1);
    tileHighX = (short) Math.max(Math.min(tileHighX, getNumColumns() - 1), 0);
    tileHighY = (short) Math.max(Math.min(tileHighY, getNumRows() - 1), 0);

    boolean isLowXMatch = false;
    boolean isLowYMatch = false;
    boolean isHighXMatch = false;
    boolean isHighYMatch = false;

    Quadruplet<Short, Short, Short, Short>[] clockRegionExtremas = m_executive.getAllClockRegionExtremas();

    for (Quadruplet<Short, Short, Short, Short> crExtrema : clockRegionExtremas) {
      // Low edges snap within 3 tiles and high edges within 4 tiles, each to the first extrema
      // found. A result is returned only if all four edges match; otherwise the input is returned
      // unchanged.
      if (!isLowXMatch && Math.abs(crExtrema.getObj1() - tileLowX) <= 3) {
        isLowXMatch = true;
        tileLowX = crExtrema.getObj1();
      }

      if (!isLowYMatch && Math.abs(crExtrema.getObj2() - tileLowY) <= 3) {
        isLowYMatch = true;
        tileLowY = crExtrema.getObj2();
      }

      if (!isHighXMatch && Math.abs(crExtrema.getObj3() - tileHighX) < 5) {
        isHighXMatch = true;
        tileHighX = crExtrema.getObj3();
      }

      if (!isHighYMatch && Math.abs(crExtrema.getObj4() - tileHighY) < 5) {
        isHighYMatch = true;
        tileHighY = crExtrema.getObj4();
      }

      if (isLowXMatch && isLowYMatch && isHighXMatch && isHighYMatch) {
        // The constructor takes the high corner first, then the low corner.
        return new ShortIntRectangle(tileHighX, tileHighY, tileLowX, tileLowY);
      }
    }

    return tileShortIntRect;
  }

  public ShortIntRectangle mapTileRectToPblockSnappingExtremas(ShortIntRectangle tileShortIntRect)
  {
    short tileLowX = tileShortIntRect.getLowX();
    short tileLowY = tileShortIntRect.getLowY();
    short tileHighX = tileShortIntRect.getHighX();
    short tileHighY = tileShortIntRect.getHighY();

    String snappingMode = FedUtils.getPblockSnappingMode();

    boolean isClockRegionSnappingMode =
        snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE");
    boolean isSlrSnappingMode =
        snappingMode.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE");

    // If the tile dimension is small and the snapping mode is one of standard, just return.
    if ((!isClockRegionSnappingMode) && (!isSlrSnappingMode)) {
      if ((((tileHighX - tileLowX) < 50) || ((tileHighY - tileLowY) < 30))) {
        return tileShortIntRect;
      }
    }
    // If the tile dimension is small and the snapping mode is clock region, only return if smaller than 20x10 area.
    else if (isClockRegionSnappingMode) {
      if ((((tileHighX - tileLowX) < 20) || ((tileHighY - tileLowY) < 10))) {
        return tileShortIntRect;
      }
    }
    // If the tile dimension is small and the snapping mode is SLR, only return if smaller than 20x10 area.
    else if (isSlrSnappingMode) {
      if ((((tileHighX - tileLowX) < 20) || ((tileHighY - tileLowY) < 10))) {
        return tileShortIntRect;
      }
    }

    // The intersection tests use the unclamped rectangle, converted before the coordinates are
    // clamped.
    Rectangle xgdRect = getRectangleFromShortIntRectangle(tileShortIntRect);

    // Keep coordinates in device range.
    tileLowX = (short) Math.min(Math.max(0, tileLowX), getNumColumns() - 1);
    tileLowY = (short) Math.min(Math.max(0, tileLowY), getNumRows() - 1);
    tileHighX = (short) Math.max(Math.min(tileHighX, getNumColumns() - 1), 0);
    tileHighY = (short) Math.max(Math.min(tileHighY, getNumRows() - 1), 0);

    boolean isLowXMatch = false;
    boolean isLowYMatch = false;
    boolean isHighXMatch = false;
    boolean isHighYMatch = false;

    Quadruplet<Short, Short, Short, Short>[] clockRegionExtremas = m_executive.getAllClockRegionExtremas();

    // Snap to the target clock region extremas.
    if (isClockRegionSnappingMode) {
      Triplet<ClockRegion, Shape, XgdLayerDef>[] clockRegions = m_executive.getAllClockRegionShapes();

      boolean isMatch = false;
      for (Triplet<ClockRegion, Shape, XgdLayerDef> crTriplet : clockRegions) {
        Shape shape = crTriplet.getObj2();

        // Only select clock regions that are intersected by the selected rectangle.
        if (shape.intersects(xgdRect)) {
          ClockRegion cr = crTriplet.getObj1();

          // Keep a running extrema over all clock regions.
          if (!isMatch) {
            tileLowX = cr.getLowX();
            tileLowY = cr.getLowY();
            tileHighX = cr.getHighX();
            tileHighY = cr.getHighY();
            isMatch = true;
          } else {
            tileLowX = (short) Math.min(tileLowX, cr.getLowX());
            tileLowY = (short) Math.min(tileLowY, cr.getLowY());
            tileHighX = (short) Math.max(tileHighX, cr.getHighX());
            tileHighY = (short) Math.max(tileHighY, cr.getHighY());
          }
        }
      }

      if (isMatch) {
        return new ShortIntRectangle(tileHighX, tileHighY, tileLowX, tileLowY);
      }
    } else if (isSlrSnappingMode) {
      Triplet<Chip, Rectangle, XgdLayerDef>[] chipRects = m_executive.getAllChipRectangles();
      ArrayList<ClockRegion> clockRegionsList = null;

      boolean isMatch = false;
      for (Triplet<Chip, Rectangle, XgdLayerDef> chipTriplet : chipRects) {

        // Only select SLRs that are intersected by the selected rectangle.
        if (chipTriplet.getSecond().intersects(xgdRect)) {
          Chip chip = chipTriplet.getObj1();
          clockRegionsList = chip.getAllClockRegions(getDeviceModel());

          // Keep a running extrema over all clock regions of SLRs intersected by the rectangle.
          for (ClockRegion cr : clockRegionsList) {
            if (!isMatch) {
              tileLowX = cr.getLowX();
              tileLowY = cr.getLowY();
              tileHighX = cr.getHighX();
              tileHighY = cr.getHighY();
              isMatch = true;
            } else {
              tileLowX = (short) Math.min(tileLowX, cr.getLowX());
              tileLowY = (short) Math.min(tileLowY, cr.getLowY());
              tileHighX = (short) Math.max(tileHighX, cr.getHighX());
              tileHighY = (short) Math.max(tileHighY, cr.getHighY());
            }
          }
        }
      }

      if (isMatch) {
        return new ShortIntRectangle(tileHighX, tileHighY, tileLowX, tileLowY);
      }
    }
    // Snap to nearest clock region extremas.
    else {
      for (Quadruplet<Short, Short, Short, Short> crExtrema : clockRegionExtremas) {
        if (!isLowXMatch && Math.abs(crExtrema.getObj1() - tileLowX) <= 3) {
          isLowXMatch = true;
          tileLowX = crExtrema.getObj1();
        }

        if (!isLowYMatch && Math.abs(crExtrema.getObj2() - tileLowY) <= 3) {
          isLowYMatch = true;
          tileLowY = crExtrema.getObj2();
        }

        if (!isHighXMatch && Math.abs(crExtrema.getObj3() - tileHighX) < 5) {
          isHighXMatch = true;
          tileHighX = crExtrema.getObj3();
        }

        if (!isHighYMatch && Math.abs(crExtrema.getObj4() - tileHighY) < 5) {
          isHighYMatch = true;
          tileHighY = crExtrema.getObj4();
        }

        if (isLowXMatch && isLowYMatch && isHighXMatch && isHighYMatch) {
          return new ShortIntRectangle(tileHighX, tileHighY, tileLowX, tileLowY);
        }
      }
    }

    return tileShortIntRect;
  }

  /**
   * Cleanup all memory.
   */
  @Override
  public final void reset()
  {
    m_executive = null;
    super.reset();
  }

  /**
   * Sets the executive which owns this coordinate holder.
   *
   * @param executive the executive for this coordinate holder.
   */
  public final void setExecutive(FedExecutive executive)
  {
    m_executive = executive;
    // hasRoutingResources() reads the new executive, so the cached flag must be set after the
    // field is assigned.
    m_hasRoutingResources = hasRoutingResources();
  }

  /**
   * Creates the coordinate holder.
   *
   * @param floorplan the data floorplan.
   * @param projTab the owning tab for this device view.
   * @param chipLayerIndex the layer in a stacked silicon die package (-1 for non-stacked).
   * @param hasRoutingResources TRUE if the view has routing resources (i.e. are nets routable?).
   * @return the coordinate holder.
   */
  public static FedCoordHolder createFedCoordHolder(Floorplan floorplan, ProjectTab projTab,
                                                    int chipLayerIndex, boolean hasRoutingResources)
  {
    // Use the existing Coordinate Holder if it is already created.
    ArrayList<CoordHolder> coordHoldersA = floorplan.getAllCoordHolders();
    for (CoordHolder ch : coordHoldersA) {
      // Holders are shared per floorplan, keyed on both the routing-resources flag and the chip
      // layer. A new one is built only if no match exists.
      if (ch instanceof FedCoordHolder
          && ch.hasRoutingResources() == hasRoutingResources
          && ((FedCoordHolder) ch).getChipLayerIndex() == chipLayerIndex) {
        return (FedCoordHolder) ch;
      }
    }

    return new FedCoordHolder(floorplan, projTab, chipLayerIndex);
  }

  /**
   * Returns the rectangle for the specified instance terminal. Without routing resources, non-slice pins prefer the
   * site pin rectangle; otherwise the place loc pin rectangle is preferred.
   *
   * @param instTerm the instance terminal
   * @param locPin the place loc pin
   * @return the rectangle for the specified instance terminal
   */
  private Rectangle _getInstTermRectangle(InstTerm instTerm, PlaceLocPin locPin)
  {
    // A loc pin with no location is drawn as a partition pin.
    if (!locPin.hasLocation()) {
      return getPartitionPinInstTermRectangle(instTerm, null, false);
    }

    // Prefer site pin shapes for non-slice pins when there are no routing resources.
    if (!m_hasRoutingResources && !locPin.isSliceType()) {
      SitePin sitePin = getSitePin(instTerm);
      if (sitePin != null) {
        Rectangle rect = m_executive.getSitePinRectangle(sitePin);
        if (rect != null) {
          return rect;
        }
      }

      return m_executive.getPlaceLocPinRectangle(locPin);
    }

    // Otherwise prefer the BEL pin rectangle.

    Rectangle rect = m_executive.getPlaceLocPinRectangle(locPin);
    if (rect != null) {
      return rect;
    }

    SitePin sitePin = getSitePin(instTerm);

    return (sitePin != null) ? m_executive.getSitePinRectangle(sitePin) : null;
  }

  /**
   * Returns the number of columns in this FPGA.
   *
   * @return the number of columns in this FPGA.
   */
  private final int _getNumColumnWidths()
  {
    return m_executive.m_colWidths.length;
  }

  /**
   * Returns the number of rows in this FPGA.
   *
   * @return the number of rows in this FPGA.
   */
  private final int _getNumRowHeights()
  {
    return m_executive.m_rowHeights.length;
  }

  /**
   * Modifies the list of rectangles to include rectangles for any selected net segments.
   *
   * @param rectsA the rectangle list to modify.
   */
  private void _getSelectedRectForNetSegments(ArrayList<Rectangle> rectsA)
  {
    SelectionMgr selection = m_floorplan.getSelection();

    ArrayList<NetSegment> netSegmentsA = FedUtils.getSelectedNetSegments(selection);
    if (!netSegmentsA.isEmpty()) {
      Rectangle rect = m_executive.getRectangleForNetSegments(netSegmentsA);
      if (rect != null) {
        rectsA.add(rect);
      }
    }
  }

  /**
   * Modifies the list of rectangles to include rectangles for any selected paths.
   *
   * @param rectsA the rectangle list to modify.
   */
  private void _getSelectedRectForPaths(ArrayList<Rectangle> rectsA)
  {
    SelectionMgr selection = m_floorplan.getSelection();

    ArrayList<Path> pathsA = FedUtils.getSelectedPaths(selection);
    if (!pathsA.isEmpty()) {
      Rectangle rect = m_executive.getRectangleForPaths(pathsA);
      if (rect != null) {
        rectsA.add(rect);
      }
    }
  }

  /**
   * Modifies the list of rectangles to include rectangles for any selected nets.
   *
   * @param rectsA the rectangle list to modify.
   */
  private void _getSelectedRectsForNets(ArrayList<Rectangle> rectsA)
  {
    SelectionMgr selection = m_floorplan.getSelection();

    ArrayList<AHNet> netsA = FedUtils.getSelectedNets(selection, m_floorplan.getNetlist());
    ArrayList<NetProxy> netProxiesA = FedUtils.getSelectedNetProxies(selection);
    if (netsA.isEmpty() && netProxiesA.isEmpty()) {
      return;
    }

    if (!netsA.isEmpty()) {
      Rectangle rect = m_executive.getRectangleForNets(netsA);
      if (rect != null) {
        rectsA.add(rect);
      }
    }
    if (!netProxiesA.isEmpty()) {
      Rectangle rect = m_executive.getRectangleForNetProxies(netProxiesA);
      if (rect != null) {
        rectsA.add(rect);
      }
    }
  }

  /**
   * Initializes the class.
   */
  private void _init()
  {
    _initChipLayerOffsets();
  }

  /**
   * Initializes the layer offsets for a multi-layer package.
   */
  private void _initChipLayerOffsets()
  {
    int colOffset = 0;
    int rowOffset = 0;
    int crColOffset = 0;
    int crRowOffset = 0;

    if (getChipLayerIndex() >= 0) {
      DeviceModel dm = getDeviceModel();
      Chip chip = dm.getChip(getChipLayerIndex());

      // Tiles.
      int numTiles = dm.getNumTiles();
      int minTileIndex = chip.getMinTileIndex();
      int maxTileIndex = chip.getMaxTileIndex();

      // Clamp to the last tile index.
      if (maxTileIndex >= numTiles) {
        maxTileIndex = numTiles - 1;
      }

      Tile minTile = dm.getTile(minTileIndex);
      Tile maxTile = dm.getTile(maxTileIndex);

      // The minimum of the two corner tiles is taken because the row and column order between the
      // min and max tile indices is not fixed.
      colOffset = Math.min(minTile.getColumnIndex(), maxTile.getColumnIndex());
      rowOffset = Math.min(minTile.getRowIndex(), maxTile.getRowIndex());

      // Clock regions.
      ArrayList<ClockRegion> crsA = dm.getAllClockRegions();
      // The size of the list seeds the minimum. If the layer has no clock regions, the offsets
      // stay at that count.
      int minClockRegionCol = crsA.size();
      int minClockRegionRow = crsA.size();
      for (ClockRegion cr : crsA) {
        Chip crChip = cr.getChip();

        // Only clock regions that belong to this layer's chip set the offsets.
        if (crChip == null || crChip.getIndex() != getChipLayerIndex()) {
          continue;
        }

        int crCol = cr.getColumnIdx();
        if (crCol < minClockRegionCol) {
          minClockRegionCol = crCol;
        }

        int crRow = cr.getRowIdx();
        if (crRow < minClockRegionRow) {
          minClockRegionRow = crRow;
        }
      }

      crColOffset = minClockRegionCol;
      crRowOffset = minClockRegionRow;
    }

    m_chipLayerOffsets = new Pair<Integer, Integer>(colOffset, rowOffset);
    m_chipLayerClockRegionOffsets = new Pair<Integer, Integer>(crColOffset, crRowOffset);
  }

}
