/*
 * Maps netlist, placement and timing objects onto the logical coordinate plane of a device
 * floorplan view. Subclasses supply the per-view geometry: tile, site, BEL and pin rectangles and
 * shapes, row and column extents, and hit tests. This class builds on those primitives to find
 * objects under a point or rectangle, to compute anchor points and flylines for nets, instance
 * connections and timing paths, and to lay out assigned instances inside pblock rectangles. Costly
 * results are kept in per-object hash maps and per-type BEL shapes, which callers invalidate
 * through the clear, reset and cleanup methods. The constructor wires the floorplan's constraint,
 * placement and routing accessors before any lookup runs, and cleanup nulls them along with the
 * floorplan.
 */
package ui.data.device.view.holder;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHFactory;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHTerminal;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.dataflow.DataflowPath;
import ui.data.device.CongestionRegion;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.clock.ClockRegion;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.protobuf.HART;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.physdb.NetProxy;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.xgd.Xgd;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HTreeMap;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.BaseTab;
import ui.views.floorplan.NetCollector;
import ui.views.floorplan.NetSegment;
import ui.views.floorplan.NetStar;
import ui.views.floorplan.NetStarIter;
import ui.views.floorplan.NetStarList;
import ui.views.floorplan.NetStarListHash;
import ui.views.floorplan.NetStarListKVIter;
import ui.views.floorplan.netdraweri;

public abstract class CoordHolder
{
    /**
     * The minimum scale factor if > 0
     */
    public double m_minScaleFactor = -1;

	/**
	 * Capability flags with the m_canDraw prefix are neither read nor written in this class; the
	 * abstract canDraw methods are what this class and its callers query.
	 */
	public boolean m_canDrawActualBELConstraints;
	public boolean m_canDrawAndSelectConnboxes;
	public boolean m_canDrawAndSelectWires;
	public boolean m_canDrawArcDirections;
	public boolean m_canDrawArcs;
    public boolean m_canDrawBELDetails;
    public boolean m_canDrawBELs;
	public boolean m_canDrawInstanceNames;
	public boolean m_canDrawSiteDetails;
    public boolean m_canDrawSites;
	public boolean m_canDrawTiles;
 	public boolean m_canDrawIOPads;
 	public boolean m_isAbstractView;
	/**
	 * Returned as-is by getViewFactor; nothing here assigns it.
	 */
	public int     m_viewFactor;
	/**
	 * Returned as-is by getViewLevel; initViewLevel is the abstract hook subclasses provide for
	 * setting up a level.
	 */
	public float   m_viewLevel;
	/**
	 * Set in _init from the device package; isOnePixelGreaterThan scales its threshold by 4.5 when
	 * this is true.
	 */
	public boolean m_is7Series;
	public boolean m_is8orNewer;
	/**
	 * Gates every partition-pin lookup here (findInstTerm, findInstTerms, findPartitionPin,
	 * findSignal and the partition-pin rectangle getters), which return early or skip the fallback
	 * when it is false.
	 */
	public boolean m_hasPartitionPins;
	public boolean m_hasProcessedInstances;
    /**
     * When false, getInstancesLineConnections limits the connectivity query to the tile tags from
     * findViewableAndDamagedTileTags; when true it passes null tags.
     */
    public boolean m_isViewableAndDamagedQuasiFullView;
    public boolean m_isForceDetailedView;
    public boolean m_isForceAbstractView;
	public boolean m_isFullView;
	public boolean m_isQuasiFullView;
    public boolean m_isAssignedRoutingMode;
	public boolean m_isShowFullyRoutedNets;
	public boolean m_isShowPartiallyRoutedNets;
	public boolean m_isShowUnroutedNets;
	public boolean m_isShowConflictNets;
	public boolean m_isShowFixed;
	public boolean m_isShowPlaced;
	public boolean m_isTileSizeOfDot;
	public boolean m_canDrawAbstractViewRoutes;
	public boolean m_isAbstractViewRouteData;
	/**
	 * Passed to the partition pin manager's hasTile and getTile, so it changes which tile a
	 * partition pin is attributed to.
	 */
	public boolean m_hasRoutingResources;
	public boolean m_hasFullyRoutedLayerNets;
	public boolean m_hasPartiallyRoutedLayerNets;
	public boolean m_hasUnroutedLayerNets;
	public boolean m_hasPlacement;
	/**
	 * True only when the placer is ready and something placed can be shown: a positive
	 * m_numInstances, terminal placement, or a math-engine solution with placed instances.
	 * m_numInstances is read as last stored, and getNumInstances is the only method here that
	 * refreshes it, so call that first when the instance count may have changed.
	 */
	public final boolean hasPlacement() { return m_placeApi.isReady() &&
	    (m_numInstances > 0 || m_placeApi.hasTerminalPlacement() ||
        (m_floorplan.getMESolution() != null && m_floorplan.getMESolution().hasPlacedInstances())
	    ); }

	public Rectangle m_viewableArea;
	public Rectangle m_viewableAndDamaged;

	/**
	 * Drawing (non-selection) results keyed by the parent net, filled by getNetDrawingInfo with
	 * isForSelection false; clearNet removes one key and clearNets empties it.
	 */
	private HashMap<AHNet, NetDrawingInfo> m_netDrawInfoHM;
	/**
	 * Single-entry cache for the last net computed for selection. It is kept apart from
	 * m_netDrawInfoHM because selection keeps every IN and INOUT pin as a sink, while drawing may
	 * drop non-IO sinks, so the two results can differ for the same net.
	 */
	private Pair<AHNet, NetDrawingInfo> m_lastSelectedNetDrawInfo;

	public PlaceApi m_placeApi;
	protected ConstraintsHandler m_ch;
    public RouteApi             m_routeApi;
    /**
     * Logical rectangle for each pblock rectangle, created on the first setPblockRect call and
     * read by getPblockRectRectangle.
     */
    private HashMap<PblockRect, Rectangle>                     m_pblockRectsHM;
    /**
     * Per pblock, the treemap rectangle of each assigned instance; created lazily by setPblockRect
     * when instances are drawn.
     */
    private HashMap<Pblock, HashMap<Instance, Rectangle>>      m_assignInstanceRectanglesHM;
	private BaseTab                                            m_baseTab;
	/**
	 * Instance connection caches keyed by AHInstance; allocated here and replaced by
	 * clearInstanceConnections, which also reallocates them after cleanup nulled them.
	 */
	private HashMap<AHInstance, ArrayList<Line2D>>             m_instanceLineConnectionsHM = new HashMap<AHInstance, ArrayList<Line2D>>();
    private HashMap<AHInstance, Pair<ArrayList<Point>, ArrayList<Point>>> m_instancePointConnectionsHM = new HashMap<AHInstance, Pair<ArrayList<Point>, ArrayList<Point>>>();
    /**
     * Memoized anchor points of a timing path's data elements; the list is stored before it is
     * filled by getDataPathPointList.
     */
    private HashMap<Path, AbstractList<Point>>                 m_dataPathPointHM;
    /**
     * Source and destination clock path anchor points, memoized the same way as the data path
     * points.
     */
    private HashMap<Path, AbstractList<Point>>                 m_srcClkPathPointHM;
    private HashMap<Path, AbstractList<Point>>                 m_dstClkPathPointHM;
    /**
     * Instances and pins resolved for each path by getPathSelectableList.
     */
    private HashMap<Path, AbstractList<Selectable>>            m_pathInstanceHM;
	/**
	 * One shape per BEL type with its PlaceLoc rectangle's top-left moved to (0,0); null until
	 * getBelShape first needs it, and reset or cleanup sets it back to null so it is rebuilt.
	 */
	private Shape[]                                            m_belShapes;

	public Floorplan m_floorplan;

	public int m_onePixel;
	/**
	 * Size of one screen pixel in logical units, compared in isOnePixelGreaterThan; assigned
	 * outside this class.
	 */
	public double m_onePixelDouble;

	public long              m_numNets;
	/**
	 * Refreshed only by getNumInstances and read by hasPlacement.
	 */
	public int               m_numInstances;

	/**
	 * Starts at 4 and is raised in _init on 9-or-newer architectures to ceil(4 * 1.4) = ceil(5.6)
	 * = 6.
	 */
	public int DETAILED_COMPOSITE_VIEW_LEVEL = 4;

	//Constructor
	public CoordHolder(final Floorplan floorplan, final BaseTab tab)
	{
		m_floorplan = floorplan;
		m_baseTab = tab;
		// _init reads the constraints handler, route API and device package through m_floorplan,
		// so the floorplan must be assigned before this call.
		_init();
	}

    /**
     * Builds the per-type BEL shape table from the first slice site found on a CLB tile, scanning
     * each column top to bottom before moving right. Each shape is the visible PlaceLoc shape
     * translated by minus its PlaceLoc rectangle's corner, e.g. a rectangle at (1200, 340) shifts
     * the shape by (-1200, -340), so callers can move it to any BEL of that type. Types the first
     * slice site does not contain stay null.
     */
    private void _calculateBelShapes()
    {
        // Already built; reset and cleanup set the table to null to force a rebuild on the next
        // call.
        if (m_belShapes != null)
        {
            return;
        }
        // Sized by the number of BEL types, so valid type indices run from 0 to NUM_BEL_TYPES - 1.
        m_belShapes = new Shape[BelElement.NUM_BEL_TYPES];
        final int numColumns = getDeviceModel().getNumColumns();
        final int numRows    = getDeviceModel().getNumRows();
        for (int col=0; col<numColumns; col++)
        {
            for (int row=0; row<numRows; row++)
            {
                Tile tile = getDeviceModel().getTile(col, row);
                // Only CLB tiles are inspected; other tiles are passed over without looking at
                // their sites.
                if (tile.isCLBTile())
                {
                    final ArrayList<Site> sites = tile.getAllSites(getDeviceModel());
                    for (Site site : sites)
                    {
                        // Non-slice sites on a CLB tile are passed over so the search continues
                        // with the tile's next site.
                        if (!site.isSliceType())
                        {
                            continue;
                        }
                        Iterator<PlaceLoc> pIt = site.createPlaceLocIter(getDeviceModel());
                        while (pIt.hasNext())
                        {
                            PlaceLoc loc = pIt.next();
                            final int belType = loc.getBelType();
                            // A place location without a BEL type has no shape to record.
                            if (belType == BelElement.NA)
                            {
                                continue;
                            }
                            // The first PlaceLoc of a type wins; later locations of the same type
                            // in this site are skipped.
                            if (m_belShapes[belType] != null)
                            {
                                continue; //Already created for this BEL shape type
                            }
                            final Rectangle2D rect = getPlaceLocRectangle(loc);
                            // No rectangle in this view means the type cannot be normalized, so it
                            // is left for a later PlaceLoc of the same type in this site.
                            if (rect == null)
                            {
                                continue;
                            }
	                        final GeneralPath gp = new GeneralPath(getPlaceLocShape(loc, true));
	                        final AffineTransform tx = new AffineTransform();
				            tx.translate(-rect.getX(), -rect.getY());
				            gp.transform(tx);
                            m_belShapes[belType] = gp; //Normalize to (0,0) coord system
                        }
                        return; //Got through all BEL shape types in first Slice Site found
                    }
                }
            }
        }
    }

    /**
     * Builds the table on demand, then returns the normalized shape for a BEL type; returns null
     * when the type was absent from the first slice site or is at or beyond the table length, the
     * latter also reported through HSystem.debug when a debug license is present.
     */
    public Shape getBelShape(final int type)
    {
        _calculateBelShapes();
        if (type >= m_belShapes.length)
        {
            if (HSystem.isDebugLicensed())
            {
                HSystem.debug(new IllegalStateException("BEL type: "+type+ " > 'total number of BEL types' ("+m_belShapes.length+")"));
            }
            return null;
        }
        return m_belShapes[type];
    }

	/**
	 * Empties the net, instance-connection, data-path, path-selectable, assigned-instance and
	 * pblock caches and drops the BEL shapes, keeping the maps allocated and the API and floorplan
	 * references intact so the holder remains usable with lazily rebuilt geometry.
	 */
	public void reset()
	{
		if (m_netDrawInfoHM != null)
		{
			m_netDrawInfoHM.clear();
		}
	    m_lastSelectedNetDrawInfo = null;
		if (m_instancePointConnectionsHM != null)
		{
			m_instancePointConnectionsHM.clear();
		}
		if (m_instanceLineConnectionsHM != null)
		{
			m_instanceLineConnectionsHM.clear();
	    }
		if (m_dataPathPointHM != null)
		{
			m_dataPathPointHM.clear();
		}
	    if (m_pathInstanceHM != null)
		{
			m_pathInstanceHM.clear();
		}
        if (m_assignInstanceRectanglesHM != null)
        {
            m_assignInstanceRectanglesHM.clear();
        }
        if (m_pblockRectsHM != null)
        {
            m_pblockRectsHM.clear();
        }
		m_belShapes = null;
    }

	/**
	 * Tear-down counterpart of reset: empties the same caches, then nulls them together with the
	 * placement, routing and constraint accessors, the floorplan and the tab. Methods that
	 * dereference these fields afterwards, such as clearNets, findInstance or getDeviceModel,
	 * throw NullPointerException, so this must be the last call made on the holder.
	 */
	public void cleanup()
	{
		if (m_netDrawInfoHM != null)
		{
			m_netDrawInfoHM.clear();
		}
		if (m_instancePointConnectionsHM != null)
		{
		    m_instancePointConnectionsHM.clear();
    	}
    	if (m_instanceLineConnectionsHM != null)
		{
			m_instanceLineConnectionsHM.clear();
    	}
	    if (m_dataPathPointHM != null)
		{
			m_dataPathPointHM.clear();
		}
	    if (m_pathInstanceHM != null)
		{
			m_pathInstanceHM.clear();
		}
        if (m_assignInstanceRectanglesHM != null)
        {
            m_assignInstanceRectanglesHM.clear();
        }
        if (m_pblockRectsHM != null)
        {
            m_pblockRectsHM.clear();
        }
		m_netDrawInfoHM = null;
        m_lastSelectedNetDrawInfo = null;
		m_instancePointConnectionsHM = null;
		m_instanceLineConnectionsHM = null;
        m_dataPathPointHM = null;
        m_pathInstanceHM = null;
        m_assignInstanceRectanglesHM = null;
        m_pblockRectsHM = null;
        m_placeApi = null;
        m_ch = null;
        m_routeApi = null;
        m_belShapes = null;
        m_floorplan = null;
        m_baseTab = null;
        XgdUtils.debug("CoordHolder Disposed");
	}

	/**
	 * Drawing overload: forwards with isForSelection false, so IN and INOUT pins become sinks only
	 * when the net's driver is IO or missing, or the pin itself is IO.
	 */
	public void calculatePointsOnNetStar(final NetStar netStar, final AHNet net, final ArrayList<Point> sourcePointList, final ArrayList<Point> sinkPointList,
									final ArrayList<Line2D> sourceLineList,
									final ArrayList<Line2D> sinkLineList, final AHInstance ignoreInst)
	{
	    calculatePointsOnNetStar(netStar, net, sourcePointList, sinkPointList, sourceLineList, sinkLineList, ignoreInst, false);
	}

	/**
	 * Collects anchor points for one net star and turns them into flylines. Instances in the star
	 * become sinks; OUT pins and IN top-level ports become sources; OUT and INOUT ports become
	 * sinks; IN and INOUT pins become sinks for selection, when the driver is IO or missing, or
	 * when the pin itself is IO. Anything that ignoreInst contains is skipped, including its port.
	 * Points are appended to the caller's lists, so they accumulate across calls that reuse them.
	 */
	public void calculatePointsOnNetStar(final NetStar netStar, final AHNet net, final ArrayList<Point> sourcePointList, final ArrayList<Point> sinkPointList,
									final ArrayList<Line2D> sourceLineList,
									final ArrayList<Line2D> sinkLineList, final AHInstance ignoreInst, final boolean isForSelection)
	{
		// With placed-instance display on, pins resolve to their own rectangle centers; otherwise
		// they fall back to their instance's anchor points.
		final boolean locsAreRendered  = UserPreferences.sharedInstance().isShow(UserPreferences.Type.PLACED_INSTANCE);
        final InstanceIter instItr = netStar.createInstanceIter();
        // Only a Net can report its parent net's driver pin; a null net or another AHNet type
        // leaves driverInstTerm null, which the next line treats like an IO driver.
        InstTerm driverInstTerm = (net != null && net instanceof Net) ? ((Net)net).getParentNetDriverInstTermLH() : null;
        // With a null or IO driver every IN and INOUT pin counts as a sink; with a non-IO driver,
        // drawing keeps only IO sinks.
        boolean isIODriverInstTerm = driverInstTerm == null || driverInstTerm.isIO(getPlaceApi());
        while (instItr.hasNext())
        {
            final Instance instance = instItr.next();
            // Members of ignoreInst, as judged by its contains check against the floorplan,
            // contribute no points, so an instance's own connections are not drawn to itself.
            if (ignoreInst != null && ignoreInst.contains(instance, m_floorplan))
            {
            	continue;
            }
            // Instances listed on the star without a pin are always treated as sinks.
            sinkPointList.addAll(getInstancePointList(instance, locsAreRendered));
		}

	    final InstTermIter instTermItr = netStar.createInstTermIter();
	    while (instTermItr.hasNext())
		{
		    final InstTerm instTerm = instTermItr.next();
		    final Instance instance = instTerm.getInstance();
		    if (ignoreInst != null && ignoreInst.contains(instance, m_floorplan))
		    {
		    	continue;
		    }

		    AHTerminal.Directions type = instTerm.getTermType();

		    if (type == AHTerminal.Directions.OUT)
		    {
		        sourcePointList.addAll(getInstTermPointList(instTerm, locsAreRendered));
    		}
		    else if (type == AHTerminal.Directions.IN)
		    {
                if (isForSelection || isIODriverInstTerm || instTerm.isIO(getPlaceApi()))
                {
    		        sinkPointList.addAll(getInstTermPointList(instTerm, locsAreRendered));
    	        }
		    }
		    else if (type == AHTerminal.Directions.INOUT)
		    {
                if (isForSelection || isIODriverInstTerm || instTerm.isIO(getPlaceApi()))
                {
    	            sinkPointList.addAll(getInstTermPointList(instTerm, locsAreRendered));
    	        }
		    }
		    else
		    {
		        // Any other direction is reported through HSystem.throwException rather than
		        // silently ignored.
		        HSystem.throwException("Unknown Terminal type for "+instTerm.getName(), true);
		    }
		}

        // The star's own terminal is a top-level port whose direction is seen from outside, so an
        // IN port feeds the net and acts as a source, while OUT and INOUT ports are sinks.
        final Terminal nsTerm = netStar.getTerm();
        if (nsTerm != null)
        {
            final SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
            final Signal nsSignal = sigTree.getSignal(nsTerm);
            boolean ignorePort = false;
            // The port's instance is looked up only when an instance is ignored, to drop the port
            // when it belongs to that instance.
            if (ignoreInst != null)
            {
                final Instance portInst = m_floorplan.getNetlist().getInstance(nsSignal);
                ignorePort = portInst != null && portInst.equals(ignoreInst);
            }
            if (!ignorePort)
            {
                AHTerminal.Directions type = nsSignal.getDirection();
                if (type == AHTerminal.Directions.IN)
                {
                    sourcePointList.addAll(getSignalPointList(nsSignal));
                }
                else if (type == AHTerminal.Directions.OUT)
                {
                    sinkPointList.addAll(getSignalPointList(nsSignal));
                }
                else if (type == AHTerminal.Directions.INOUT)
                {
                    sinkPointList.addAll(getSignalPointList(nsSignal));
                }
                else
                {
                    HSystem.throwException("Unknown Terminal type for "+nsSignal.getName(), true);
                }
            }
        }

        // With at least one source, every source is joined to every sink and all lines go to
        // sinkLineList; e.g. 2 sources and 3 sinks give 6 lines and sourceLineList gets none.
        if (sourcePointList.size() > 0)
        {
            for (Point source : sourcePointList)
            {
                for (Point sink : sinkPointList)
                {
                    sinkLineList.add(new Line2D.Double(source, sink));
                }
            }
        }
        else
        {
            // With no source point, HGeometryUtils.pointsToStar receives both point lists and both
            // line lists to build the star from the sinks alone.
            HGeometryUtils.pointsToStar(sourcePointList, sinkPointList, sourceLineList, sinkLineList);
        }
	}

	/**
	 * Geometry primitives and capability queries each concrete view supplies; the concrete methods
	 * of this class compute in the same logical coordinates these return.
	 */
	public abstract boolean canDraw(final Selectable sel);
	public abstract boolean canDrawActualBelConstraints();
	public abstract boolean canDrawAndSelectConnboxes();
	public abstract boolean canDrawAndSelectWires();
	public abstract boolean canDrawArcDirections();
	public abstract boolean canDrawArcs();
	public abstract boolean canDrawBELDetails();
	public abstract boolean canDrawBELPins();
	public abstract boolean canDrawBELs();
	public abstract boolean canDrawConnboxPorts();
	public abstract boolean canDrawInstanceNames();
	public abstract boolean canDrawInstTerms();
	public abstract boolean canDrawIOPads();
	public abstract boolean canDrawPipJunctions();
	public abstract boolean canDrawSiteDetails();
	public abstract boolean canDrawSitePins();
	public abstract boolean canDrawSites();
	public abstract boolean canDrawSwitchboxes();
	public abstract boolean canDrawTiles();
	public abstract boolean canDrawTileLabels();
	public abstract boolean canDrawWires();
    public abstract Shape getInstanceFillShape(final Site site, final Instance inst);
	public abstract Rectangle getInstanceRectangle(final Site site, final Instance instance);
	public abstract Shape getInstanceShape(final Site site, final Instance instance, final boolean isNormalized);
	public abstract Shape getInstTermShape(final InstTerm instTerm);
	public abstract int getLogPixels(final int pixels);
	public abstract Rectangle getNetRectangle(final AHNet net, final boolean isForSelection);
	public abstract Rectangle getNetRectangle(final NetProxy netProxy, final boolean isForSelection);
	public abstract Line2D getNetSegmentLine(final NetSegment netSegment);
	public abstract Rectangle getNetSegmentRectangle(final NetSegment netSegment);
	public abstract Rectangle getNodeMarkerRectangle(final Node node);
	public abstract long getNumNets();
    public abstract Shape getPartitionPinShape(final Tile tile);
    public abstract Point getPblockWithInstanceCenterPoint(final Instance inst);
	public abstract Rectangle getPlacedInstanceRect(final Site site, final Instance instance);
	public abstract Shape getPlacedInstanceShape(final Site site, final Instance instance);
	public abstract Shape getPlaceLocFillShape(final PlaceLoc placeLoc);
	public abstract Shape getPlaceLocFillShape(final PlaceLoc placeLoc, final boolean isVisibleOnly, final boolean isUseInnerPadding);
    public abstract Rectangle getPlaceLocRectangle(final PlaceLoc placeLoc);
	public abstract Shape getPlaceLocShape(final PlaceLoc placeLoc, final boolean isVisibleOnly);
    public abstract Shape getPlaceLocShape(final PlaceLoc placeLoc, final boolean isVisibleOnly, final boolean isUseInnerPadding);
    public abstract Rectangle getRectangle(final Selectable sel);
    public abstract Rectangle getRectangle(final ArrayList<? extends Selectable> sels);
    public abstract Rectangle getSignalRectangle(final Signal signal, final boolean isForSelection);
	public abstract int getSignalSize();
    public abstract SitePin getSitePin(final InstTerm instTerm);
    public abstract SitePin getSitePin(final PlaceLocPin locPin);
    public abstract Rectangle getSiteRectangle(final Site site);
    public abstract Rectangle getSiteRectangle(final Site site, final boolean isSelectable);
    public abstract Rectangle getSitesRectangle(final ArrayList<Site> sites);
    public abstract Shape getSiteShape(final Site site, final boolean isSelectable);
    public abstract SiteType getSiteType(final Site site);
	public abstract Rectangle getSiteTypeNetMarkerRectangle(final SiteTypeNetInstance siteTypeNet);
	public abstract Rectangle getSwitchboxRectangle(final Switchbox switchbox);
	protected abstract Point getTerminalLocation(final Terminal terminal);
	public abstract Rectangle getTerminalRectangle(final Terminal terminal, final boolean isSelectable);
    public abstract Rectangle getTileRectangle(final Tile tile);
    public abstract Rectangle getCenterTileRectangle();
	public abstract Rectangle getWireMarkerRectangle(final WireInstance wire);
	public abstract Xgd getXgd();
	public abstract boolean hasFullyRoutedLayerNets();
	public abstract boolean hasPartiallyRoutedLayerNets();
	public abstract boolean hasPartitionPins();
	public abstract boolean hasPlaceLocShape(final PlaceLoc placeLoc);
	public abstract boolean hasRectangle(final Selectable sel);
    public abstract boolean hasRectangles(final Selectable sel);
	public abstract boolean hasRoutingResources();
	public abstract boolean hasUnroutedLayerNets();
    public abstract void initViewLevel(final double viewLevel);
	public abstract boolean isShow(final Selectable sel);
    public abstract void getSelectableRect(final Selectable sel, final ArrayList<Rectangle> rects, final Floorplan.SelectableContext context);
    public abstract ArrayList<Rectangle> getAllRectangles(final Selectable sel);
    public abstract Shape getDetailedViewPartitionPinShape(final Selectable sel);
    public abstract ArrayList<Shape> getAllShapes(final Selectable sel);
    public abstract ArrayList<Rectangle> getAllInstTermRectangles(final InstTerm instTerm, boolean isIncludeNetRectangle);
    public abstract Rectangle getInstTermRectangle(final InstTerm instTerm, boolean isIncludeNetRectangle);
    public abstract Collection<Rectangle> getAllSelectedRects();
    public abstract Collection<Rectangle> getAllHighlightedRects(final Highlight high);
    public abstract Rectangle getPathRectangle(final Path path);
    public abstract ArrayList<Pair<Selectable, Rectangle>> getAllPartitionPinRectangles(final Tile tile);
    public abstract ArrayList<Rectangle> getAllBusInstTermRectangles(final AHBusInstTerm busInstTerm);
    public abstract Rectangle getBusInstTermRectangle(final AHBusInstTerm busInstTerm);
    public abstract Shape getBusInstTermShape(final AHBusInstTerm busInstTerm);
    public abstract ArrayList<ClockRegion> getAllClockRegions();
    public abstract Shape getClockRegionShape(final ClockRegion clockRegion);
    public abstract Shape getShape(final Selectable sel);
    public abstract Point getCenterPoint(final Selectable sel);
    public abstract Point getCenterPoint(final HART.SitePinResource sitePinResource);
    public abstract Point getCenterPoint(final HART.BelResource belResource);

    /**
     * Grid metrics in logical units; column and row start and end values drive the logical-to-tile
     * conversions in getTileLowForLogX and the related methods below.
     */
    public abstract int getCLBTileWidth();
    public abstract int getCLBTileHeight();
    public abstract int getSliceSiteWidth();
    public abstract int getSliceSiteHeight();
    public abstract int getColumnStart(final int col);
    public abstract int getRowStart(final int row);
    public abstract int getColumnEnd(final int col);
    public abstract int getRowEnd(final int row);
    public abstract int getColumnWidth(final int col);
    public abstract int getRowHeight(final int row);
    public abstract Collection<Tile> getAllTiles(final String name);
    public abstract ArrayList<Line2D> getAllFloorplanningLines(final HART.RouteData rd);
    public abstract ArrayList<Line2D> getAllLines(final HART.FlylineResource flRes);
    public abstract int getDeviceTileTag(final int tileIndex);
	public abstract ArrayList<Integer> findViewableAndDamagedTileTags();
	public abstract int getNumVisibleTilesOnScreen();
    public abstract ArrayList<Site> findSites(final Rectangle rect);
    public abstract ArrayList<Site> findSites(final Rectangle rect, final boolean findFirstOnly);
    public abstract ArrayList<Site> findSites(final Collection<Tile> tiles, final Rectangle rect);

    /**
     * Placement slop equals one CLB tile width in logical units.
     */
    public int getPlacecementSlop()
    {
        return getCLBTileWidth();
    }

    /**
     * Compares the logical size of one screen pixel with a threshold that is scaled by 4.5 when
     * m_is7Series is set; e.g. val 2 requires m_onePixelDouble above 9 instead of above 2.
     */
    public boolean isOnePixelGreaterThan(final float val)
    {
        return m_is7Series ? m_onePixelDouble > val * 4.5 : m_onePixelDouble > val;
    }

    /**
     * Base answer false; it is passed to the net drawer and net collector whenever net stars are
     * built here.
     */
    public boolean isPlacement()
    {
        return false;
    }

    /**
     * Empties both instance-connection maps and then replaces them with new ones, which also
     * brings them back after cleanup set them to null.
     */
    public void clearInstanceConnections()
    {
        if (m_instancePointConnectionsHM != null)
        {
			m_instancePointConnectionsHM.clear();
		}
		if (m_instanceLineConnectionsHM != null)
		{
			m_instanceLineConnectionsHM.clear();
		}
        m_instancePointConnectionsHM = new HashMap<AHInstance, Pair<ArrayList<Point>, ArrayList<Point>>>();
        m_instanceLineConnectionsHM = new HashMap<AHInstance, ArrayList<Line2D>>();
    }

    /**
     * Evicts one instance's cached points and lines so the next request recomputes them; a null
     * instance or missing maps make it a no-op.
     */
    public void clearInstanceConnections(final AHInstance instance)
    {
        if (instance == null || m_instancePointConnectionsHM == null || m_instanceLineConnectionsHM == null)
    	{
    	    return;
        }
        m_instancePointConnectionsHM.remove(instance);
        m_instanceLineConnectionsHM.remove(instance);
    }

    /**
     * getNetDrawingInfo stores entries under the parent net, so passing a child net removes
     * nothing from the map. The selection slot is cleared whichever net it held.
     */
    public void clearNet(final AHNet net)
	{
	    if (net == null || m_netDrawInfoHM == null)
	    {
	        return;
        }
		m_netDrawInfoHM.remove(net);
        m_lastSelectedNetDrawInfo = null;
	}

    /**
     * Needs m_netDrawInfoHM, so it cannot be called after cleanup.
     */
    public void clearNets()
	{
		m_netDrawInfoHM.clear();
        m_lastSelectedNetDrawInfo = null;
	}

    public void clearNetsPaths()
    {
        clearNets();
        clearPaths();
    }

    /**
     * Evicts one path from the three point caches and the selectable cache so the next lookup
     * rebuilds them; a null path or missing data and selectable maps make it a no-op.
     */
    public void clearPath(final Path path)
    {
        if (path == null || m_dataPathPointHM == null || m_pathInstanceHM == null)
    	{
    	    return;
        }
	    m_dataPathPointHM.remove(path);
        m_srcClkPathPointHM.remove(path);
        m_dstClkPathPointHM.remove(path);
        m_pathInstanceHM.remove(path);
    }

	/**
	 * Empties all four path caches; required after placement changes because the point lists are
	 * memoized.
	 */
	public void clearPaths()
	{
		m_dataPathPointHM.clear();
		m_srcClkPathPointHM.clear();
		m_dstClkPathPointHM.clear();
		m_pathInstanceHM.clear();
	}

	public abstract Rectangle clipOutOfBoundsRectangle(final Rectangle rect);

	/**
	 * True only when setPblockRect has laid out pRect's pblock with instances drawn and the
	 * instance is among them; false before any layout.
	 */
	public boolean contains(final PblockRect pRect, final Instance instance)
	{
	    if (m_assignInstanceRectanglesHM == null)
	    {
	        return false;
	    }
	    final HashMap<Instance, Rectangle> assignedInstance = m_assignInstanceRectanglesHM.get(pRect.getPblock());
	    return assignedInstance != null && assignedInstance.containsKey(instance);
	}

	public abstract boolean contains(final Selectable sel);

	/**
	 * Builds or reuses the path's selectable list and stops at the first pin found.
	 */
	public boolean doesPathContainInstTerms(final Path path)
    {
        final AbstractList<Selectable> selectables = getPathSelectableList(path);
        for (Selectable sel : selectables)
        {
            if (sel instanceof InstTerm)
                return true;
        }
        return false;
	}

	public abstract ArrayList<ArcInstance> findArcs(final Tile tile, final Rectangle rect);

    /**
     * Delegates to the device model, passing this holder so it can measure clock regions in this
     * view's coordinates.
     */
    public ClockRegion findClockRegion(final int x, final int y)
    {
        return m_floorplan.getDeviceModel().findClockRegion(x, y, this);
    }
	
    public abstract ArrayList<ClockRegion> findClockRegions(final Rectangle rect);
    public abstract ArrayList<ClockRegion> findClockRegions(final Tile tile);

    /**
     * Looks up the tile under each corner of rect with findTileByRowColumn and returns them as
     * upper-left, lower-left, upper-right, lower-right; null if any corner lies on no tile. The
     * max edges are probed as given, e.g. a rect at (10, 20) of size 30 x 40 probes (40, 60) for
     * the lower-right tile.
     */
    public Quadruplet<Tile,Tile,Tile,Tile> findCornerTiles(final Rectangle rect)
	{
        final Point ulPoint = new Point((int)rect.getMinX(), (int)rect.getMinY());
        final Tile ult = findTileByRowColumn(ulPoint);

        final Point blPoint = new Point((int)rect.getMinX(), (int)rect.getMaxY());
        final Tile blt = findTileByRowColumn(blPoint);

        final Point urPoint = new Point((int)rect.getMaxX(), (int)rect.getMinY());
        final Tile urt = findTileByRowColumn(urPoint);

        final Point lrPoint = new Point((int)rect.getMaxX(), (int)rect.getMaxY());
		Tile lrt = findTileByRowColumn(lrPoint);

		if (ult == null || blt == null || urt == null || lrt == null)
        {
			return null;
		}
		return new Quadruplet<Tile,Tile,Tile,Tile>(ult,blt,urt,lrt);
    }

    public abstract Tile findTileByRowColumn(final Point pnt);

    public abstract Tile findTile(final Point pnt);
	
    public abstract Pair<Integer, Integer> findTileRowCol(final Point pnt);

    public abstract Pair<Integer, Integer> findTileViewRowCol(final Point pnt);

	/**
	 * Probes the upper-left and lower-right corners with findTileRowCol and copies their two
	 * integer pairs unchanged into new pairs; null if either corner has no tile.
	 */
	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> findUpperLeftAndLowerRightTileRowCols(final Rectangle rect)
	{
        final Point ulPoint = new Point((int)rect.getMinX(), (int)rect.getMinY());
        final Pair<Integer, Integer> up = findTileRowCol(ulPoint);

        final Point lrPoint = new Point((int)rect.getMaxX(), (int)rect.getMaxY());
        final Pair<Integer, Integer> lp = findTileRowCol(lrPoint);

		if (up == null || lp == null)
        {
			return null;
		}

        return new Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>(new Pair<Integer, Integer>((Integer)up.getObj1(),
        	(Integer)up.getObj2()), new Pair<Integer, Integer>((Integer)lp.getObj1(), (Integer)lp.getObj2()));
    }

	public abstract Collection<Tile> findTiles(final Rectangle rect);
    public abstract Collection<Tile> findTiles(final Rectangle rect, final boolean isClbTilesOnly);

    public abstract ArrayList<Node> findNodes(final Tile tile, final Rectangle rect);
	public abstract ArrayList<WireInstance> findWires(final Tile tile, final Rectangle rect);

    /**
     * Two-corner variant of findCornerTiles; null if either corner is off the tile grid.
     */
    public Pair<Tile, Tile> findUpperLeftAndLowerRightTiles(final Rectangle rect)
	{
        final Point ulPoint = new Point((int)rect.getMinX(), (int)rect.getMinY());
        final Tile ult = findTileByRowColumn(ulPoint);

        final Point lrPoint = new Point((int)rect.getMaxX(), (int)rect.getMaxY());
        final Tile lrt = findTileByRowColumn(lrPoint);
		if (ult == null || lrt == null)
        {
			return null;
		}
        return new Pair<Tile,Tile>(ult, lrt);
    }

	/**
	 * Same as findUpperLeftAndLowerRightTileRowCols but in view row and column terms through
	 * findTileViewRowCol.
	 */
	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> findUpperLeftAndLowerRightTileViewRowCols(final Rectangle rect)
	{
        final Point ulPoint = new Point((int)rect.getMinX(), (int)rect.getMinY());
        final Pair<Integer, Integer> up = findTileViewRowCol(ulPoint);

        final Point lrPoint = new Point((int)rect.getMaxX(), (int)rect.getMaxY());
        final Pair<Integer, Integer> lp = findTileViewRowCol(lrPoint);

		if (up == null || lp == null)
        {
			return null;
		}

        return new Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>(new Pair<Integer, Integer>((Integer)up.getObj1(),
        	(Integer)up.getObj2()), new Pair<Integer, Integer>((Integer)lp.getObj1(), (Integer)lp.getObj2()));
    }

	public abstract Integer findTileTag(final Point pnt);
    public abstract ArrayList<Integer> findTileTags(final Rectangle rect);

	/**
	 * First hit wins: walks the instances overlapping logRect and returns the first pin with a
	 * rectangle intersecting logRect. Only when no pin matches is a partition pin tried at the
	 * center of logRect, and only an INST_TERM partition pin is returned.
	 */
	public final InstTerm findInstTerm(final Rectangle logRect)
	{
		final ArrayList<Instance> arr = findInstances(logRect);
		for (Instance inst : arr)
		{
			for (InstTermIter iter = inst.createInstTermIterLH(); iter.hasNext();)
			{
				final InstTerm instTerm = (InstTerm)iter.next();
				final ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
				for (Rectangle rect : rectsA)
				{
					if (HGeometryUtils.intersects(rect, logRect))
					{
						return instTerm;
					}
				}
			}
		}

		if (m_hasPartitionPins)
		{
			final Selectable ppSel = findPartitionPin(HGeometryUtils.getCenterPoint(logRect));
			if (ppSel != null && ppSel.getObjectType() == RDISelectableType.INST_TERM)
    		{
    			return (InstTerm)ppSel;
			}
		}

		return null;
	}

	/**
	 * Collects each pin with a rectangle intersecting logRect, adding it once per intersecting
	 * rectangle, then adds all partition-pin pins of each tile whose partition-pin shape
	 * intersects logRect.
	 */
	public final ArrayList<InstTerm> findInstTerms(final Rectangle logRect)
	{
		final ArrayList<Instance> arr = findInstances(logRect);
        // Initial capacity assumes about two matching pins per instance.
        final ArrayList<InstTerm> instTerms = new ArrayList<InstTerm>(arr.size()*2);
		for (Instance inst : arr)
		{
			for (InstTermIter iter = inst.createInstTermIterLH(); iter.hasNext();)
			{
				final InstTerm instTerm = (InstTerm)iter.next();
				final ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
				for (Rectangle rect : rectsA)
				{
					if (HGeometryUtils.intersects(rect, logRect))
					{
						instTerms.add(instTerm);
					}
				}
			}
		}

		if (m_hasPartitionPins)
		{
		    final Collection<Tile> tiles = findTiles(logRect);
		    // The tile-set check first avoids building partition-pin shapes when none of the tiles
		    // carries partition pins.
		    if (m_floorplan.getPartitionPinMgr().hasInstTerms(tiles))
		    {
        	    for (Tile tile : tiles)
        	    {
        	        final Shape shape = getPartitionPinShape(tile);
        	        if (HGeometryUtils.intersects(shape, logRect))
        	        {
                        instTerms.addAll(getPartitionPinMgr().getAllInstTerms(tile));
                	}
        	    }
        	}
		}

		return instTerms;
	}

	/**
	 * Returns math-engine solution instances whose buffer rectangle intersects rect, searching
	 * only sites whose type name contains the fixed substring and whose site rectangle meets rect;
	 * empty list when there is no solution.
	 */
	public final ArrayList<MathEngineSolInstance> findMathEngineSolInsts(final Rectangle rect)
	{
        final MathEngineSolution sol = getFloorplan().getMESolution();
        final ArrayList<MathEngineSolInstance> arr = new ArrayList<MathEngineSolInstance>();
        if (sol == null)
        {
            return arr;
        }

        final ArrayList<Site> sites = findSites(rect, false);
        for (Site site : sites)
        {
            if (!site.getSiteType().getName().contains("AIE_MEMGRP"))
            {
                continue;
            }
            Rectangle siteRect = getSiteRectangle(site);
            if (siteRect.intersects(rect))
            {
                for (MathEngineSolInstance solInst : sol.getPlacedSolInstances(site))
                {
                    if (rect.intersects(getMathEngineSolInstanceRect(solInst)))
                    {
                        arr.add(solInst);
                    }
                }
            }
        }
		return arr;
	}

	/**
	 * Sorts the instances in logRect by distance from centerPt to each instance rectangle, nearest
	 * first; a null centerPt returns them in findInstances order.
	 */
	public ArrayList<Instance> findNearestInstancesToCenter(final Rectangle logRect, final Point centerPt)
	{
		final ArrayList<Instance> instances = findInstances(logRect);
		if (centerPt == null) return instances;
        // if more than one instance, then sort by distance to centerPt and pick nearest
        Collections.sort(instances, new Comparator<Instance>()
        {
            @Override
            public int compare(final Instance i0, final Instance i1)
            {
                // Each comparison recomputes both rectangles through getInstanceRectangle, so
                // sorting n instances costs on the order of n log n rectangle lookups.
                final Rectangle r0 = getInstanceRectangle(i0);
                final Rectangle r1 = getInstanceRectangle(i1);
                final double d0 = HGeometryUtils.distancePointRect(centerPt, r0);
                final double d1 = HGeometryUtils.distancePointRect(centerPt, r1);
                if (d1 > d0) return -1;
                if (d0 > d1) return 1;
                return 0;
            }
        });
        return instances;
	}

	/**
	 * Nearest instance to centerPt, or null when logRect holds none.
	 */
	public Instance findNearestInstanceToCenter(final Rectangle logRect, final Point centerPt)
	{
		final ArrayList<Instance> instances = findNearestInstancesToCenter(logRect, centerPt);
        if (instances.isEmpty()) return null;
		return instances.get(0);
	}

    /**
     * Takes the nearest instance, then sorts all its pins by distance from centerPt to each pin
     * rectangle; empty list when no instance is found, and the instance's pins in their own order
     * when centerPt is null.
     */
    public ArrayList<InstTerm> findNearestInstTermsToCenter(final Rectangle logRect, final Point centerPt)
	{
        final Instance instance = findNearestInstanceToCenter(logRect, centerPt);
        if (instance == null) return new ArrayList<InstTerm>();
		final ArrayList<InstTerm> instTerms = instance.getAllInstTerms();
		if (centerPt == null) return instTerms;
		Collections.sort(instTerms, new Comparator<InstTerm>()
        {
            @Override
            public int compare(final InstTerm i0, final InstTerm i1)
            {
                final Rectangle r0 = getInstTermRectangle(i0, false);
                final Rectangle r1 = getInstTermRectangle(i1, false);
                final double d0 = HGeometryUtils.distancePointRect(centerPt, r0);
                final double d1 = HGeometryUtils.distancePointRect(centerPt, r1);
                if (d1 > d0) return -1;
                if (d0 > d1) return 1;
                return 0;
            }
        });
        // if more than one inst term, then sort by distance to centerPt and pick nearest
		return instTerms;
	}

    public ArrayList<Site> findNearestSitesToCenter(final Rectangle rect)
    {
        return findNearestSitesToCenter(rect, false);
    }
    
    /**
     * Uses the rectangle center truncated to int, e.g. x 10 and width 5 give center 12.
     */
    public ArrayList<Site> findNearestSitesToCenter(final Rectangle rect, final boolean isSliceOnly)
    {
        final Point centerPt = new Point((int)rect.getCenterX(), (int)rect.getCenterY());
        return findNearestSitesToCenter(rect, centerPt, isSliceOnly);
    }

	/**
	 * Keeps only slice sites when isSliceOnly is set, then sorts by distance from centerPt to each
	 * site rectangle, nearest first.
	 */
	public ArrayList<Site> findNearestSitesToCenter(final Rectangle rect, final Point centerPt, final boolean isSliceOnly)
	{
        final ArrayList<Site> sites = findSites(rect, false);
        if (isSliceOnly && !sites.isEmpty())
        {
            Iterator<Site> iter = sites.iterator();
            while (iter.hasNext())
            {
                Site site = iter.next();
                if (!site.isSlice())
                {
                    iter.remove();
                }
            }
        }
		if (sites.isEmpty())
		{
		    return sites;
		}
		if (centerPt == null)
		{
		    return sites;
		}
        // if more than one Site, then sort by distance to centerPt and pick nearest
        Collections.sort(sites, new Comparator<Site>()
        {
            @Override
            public int compare(final Site s0, final Site s1)
            {
                final Rectangle r0 = getSiteRectangle(s0);
                final Rectangle r1 = getSiteRectangle(s1);
                if (r0 == null || r1 == null)
                {
                    return -1;
                }
                final double d0 = HGeometryUtils.distancePointRect(centerPt, r0);
                final double d1 = HGeometryUtils.distancePointRect(centerPt, r1);
                if (d1 > d0) return -1;
                if (d0 > d1) return 1;
                return 0;
            }
        });
		return sites;
	}
	
	/**
	 * Nearest site to the center of rect among all site types, or null when none lies in rect.
	 */
	public Site findNearestSiteToCenter(final Rectangle rect)
	{
        final Point centerPt = new Point((int)rect.getCenterX(), (int)rect.getCenterY());
        final ArrayList<Site> sites = findNearestSitesToCenter(rect, centerPt, false);
        return sites.isEmpty() ? null : sites.get(0);
	}

    /**
     * Tiles in rect, filtered again to CLB tiles when asked, copied into a new list sorted by
     * distance from centerPt to each tile rectangle; the collection from findTiles is returned as
     * it is when empty or when centerPt is null.
     */
    public Collection<Tile> findNearestTilesToCenter(final Rectangle rect, final Point centerPt, final boolean isCLBTilesOnly)
    {
        final Collection<Tile> tiles = findTiles(rect, isCLBTilesOnly);
        if (isCLBTilesOnly && !tiles.isEmpty())
        {
            Iterator<Tile> iter = tiles.iterator();
            while (iter.hasNext())
            {
                Tile tile = iter.next();
                if (!tile.isCLBTile())
                {
                    iter.remove();
                }
            }
        }
		if (tiles.isEmpty())
		{
		    return tiles;
		}
		if (centerPt == null)
		{
		    return tiles;
		}
        // if more than one Tile, then sort by distance to centerPt and pick nearest
        final ArrayList<Tile> tilesA = new ArrayList<Tile>(tiles);
        Collections.sort(tilesA, new Comparator<Tile>()
        {
            @Override
            public int compare(final Tile t0, final Tile t1)
            {
                final Rectangle r0 = getTileRectangle(t0);
                final Rectangle r1 = getTileRectangle(t1);
                if (r0 == null || r1 == null)
                {
                    return -1;
                }
                final double d0 = HGeometryUtils.distancePointRect(centerPt, r0);
                final double d1 = HGeometryUtils.distancePointRect(centerPt, r1);
                if (d1 > d0) return -1;
                if (d0 > d1) return 1;
                return 0;
            }
        });
		return tilesA;

    }

	/**
	 * For each site in the tiles under rect, gathers the instances placed there by the placer plus
	 * any placed by a math-engine solution. If rect wholly contains the site's selectable
	 * rectangle, every instance there is taken; otherwise each instance's normalized shape must
	 * intersect rect.
	 */
	public ArrayList<Instance> findInstances(final Rectangle rect)
	{
		final ArrayList<Instance> arr = new ArrayList<Instance>();
		final Collection<Tile> tiles = findTiles(rect, false);
		final Collection<Site> sites = findSites(tiles, rect);
		for (final Site site : sites)
		{
			final Rectangle siteRect = getSiteRectangle(site, true);
			if (siteRect == null) continue;
			final boolean isSitePartOfRect = rect.contains(siteRect);

            // A PlaceLoc built from the site alone, with device info attached, asks the placer for
            // the instances at that site.
            final PlaceLoc placeLoc = new PlaceLoc(site);
            placeLoc.setDeviceInfo(m_floorplan.getDeviceInfo());
            
            final MathEngineSolution meSolution = m_floorplan.getMESolution();
            final ArrayList<Instance> allInsts = m_placeApi.getAllInstancesForPlaceLoc(placeLoc);
            if (meSolution != null)
            {
            	allInsts.addAll(meSolution.getPlacedInstances(site));
            }
            for (Instance instance : allInsts)
            {
				if (isSitePartOfRect)
				{
					arr.add(instance);
					continue;
				}
                Shape instShape = getInstanceShape(site,instance, true);
				if (HGeometryUtils.intersects(instShape, rect))
                {
                    arr.add(instance);
                }
            }
		}
		return arr;
	}

    /**
     * Returns the instance with the smallest rectangle among those covering logPt on the tile
     * under it, so a small instance wins over a larger one sharing the point; e.g. hits of area
     * 400 and 100 return the 100 one. Null when the placer is not ready, no tile is found or
     * nothing is hit.
     */
    public Instance findInstance(final Point logPt)
    {
        if (!m_placeApi.isReady()) //Placer data not available
        {
            return null;
        }

        final Tile tile = findTile(logPt);
        if (tile == null)
        {
            return null;
        }
        Instance smallestInst = null;
        double smallestArea = Double.MAX_VALUE;
        
        final Collection<Site> sites = tile.findSites(this, logPt.x, logPt.y);
        for (Site site : sites)
        {
            // Sites with no instances are skipped before any iterator is built.
            if (m_placeApi.instanceSizeForSite(site) == 0)
            {
                continue;
            }
            final PlaceLoc loc = new PlaceLoc(site);
            final InstanceIter iter = m_placeApi.createBelTypeInstanceIter(loc);
            if (iter == null)
            {
                continue;
            }
            while (iter.hasNext())
            {
                final Instance instance=iter.next();
                Rectangle rect = getInstanceRectangle(site, instance);
                if (rect == null || !HGeometryUtils.intersects(rect, logPt.x, logPt.y))
                {
                    continue;
                }
                double area = rect.width * rect.height;
                if (area < smallestArea)
                {
                    smallestArea = area;
                    smallestInst = instance;
                }
            }
        }
        return smallestInst;
    }

    /**
     * All instances whose rectangle contains logPt across every site of the tile, with no placer
     * readiness check and no size preference; a null iterator for a site is treated as empty.
     */
    public ArrayList<Instance> findInstances(final Point logPt)
	{
        final ArrayList<Instance> arr = new ArrayList<Instance>();
		final Tile tile = findTile(logPt);
		if (tile == null)
        {
            return arr;
        }
		final ArrayList<Site> sites = tile.getAllSites(getDeviceModel());
		if (sites.isEmpty())
        {
            return arr;
        }
		for (Site site : sites)
		{
			PlaceLoc placeLoc = new PlaceLoc(site);
			for (InstanceIter iter = m_placeApi.createBelTypeInstanceIter(placeLoc); iter == null ? false : iter.hasNext();)
            {
				final Instance instance = iter.next();
				final Rectangle rect = getInstanceRectangle(site, instance);
                if (rect != null && rect.contains(logPt))
                {
                    arr.add(instance);
                }
            }
        }
        return arr;
    }

	public abstract ArrayList<PlaceLoc> findPlaceLocs(final Rectangle rect, final boolean isSiteOwnerOnly);
    public abstract ArrayList<PlaceLoc> findPlaceLocs(final ArrayList<Site> sites, final Rectangle rect, final boolean isSiteOwnerOnly, final boolean isClipped);
    public abstract ArrayList<PlaceLoc> findPlaceLocs(final Rectangle rect, final boolean isClockOnly, final boolean isSliceOnly);

	/**
	 * Hit-tests the partition-pin rectangles of the tile under logPt and returns the first
	 * selectable, pin or terminal, whose rectangle intersects it; null when the design has no
	 * partition pins or the tile carries none.
	 */
	public final Selectable findPartitionPin(final Point logPt)
	{
	    if (!m_hasPartitionPins)
	    {
	        return null;
        }
		final Tile tile = findTile(logPt);
		if (tile == null || !m_floorplan.getPartitionPinMgr().hasInstTerms(tile))
		{
			return null;
		}
		final ArrayList<Pair<Selectable, Rectangle>> ppRects = getAllPartitionPinRectangles(tile);
		for (final Pair<Selectable, Rectangle> hdRect : ppRects)
		{
			if (HGeometryUtils.intersects(hdRect.getObj2(), logPt))
			{
				return hdRect.getObj1();
			}
		}
		return null;
	}
	
	
	//****SIGNALS****//

	public Signal findSignal(final Point logPt)
	{
		// Linear scan over the flattened signal tree, returning the first signal whose rectangle
		// contains logPt, so cost grows with the number of signals.
		SignalIter it = m_floorplan.getNetlist().getSignalTree().getRoot().createFlatSignalIter();
		while (it.hasNext())
		{
			final Signal signal = it.next();
			final Rectangle rect = getSignalRectangle(signal, false);
			if (rect == null) continue;
			if (rect.contains(logPt))
			{
				return signal;
			}
		}
        
        // No signal rectangle matched: a terminal hit among the partition pins is mapped back to
        // its signal through the netlist.
        if (m_hasPartitionPins)
		{
			final Selectable ppSel = findPartitionPin(logPt);
            if (ppSel != null && ppSel.getObjectType() == RDISelectableType.TERMINAL)
    		{
    			final Terminal terminal = (Terminal)ppSel;
    			return terminal.getSignal(m_floorplan.getNetlist());
    		}
        }

		return null;
	}

	/**
	 * Collects every signal whose rectangle, or else its terminal's partition-pin rectangle,
	 * intersects rect; signals with neither are skipped.
	 */
	public Collection<Signal> findSignals(final Rectangle rect)
	{
		final ArrayList<Signal> signals = new ArrayList<Signal>();
		SignalIter it = m_floorplan.getNetlist().getSignalTree().getRoot().createFlatSignalIter();
		while (it.hasNext())
		{
			final Signal signal = it.next();
			Rectangle sigRect = getSignalRectangle(signal, false);
			if (sigRect == null)
			{
                sigRect = getPartitionPinTerminalRectangle(signal.getTerminal(), false);
			}
			if (sigRect == null) continue;
			if (HGeometryUtils.intersects(sigRect, rect))
			{
				signals.add(signal);
			}
		}
		return signals;
	}

    /**
     * At most one point, the truncated center of the signal's rectangle; empty when the signal has
     * no rectangle.
     */
    public AbstractList<Point> getSignalPointList(final Signal sig)
    {
        final ArrayList<Point> points = new ArrayList<Point>(1);
        final Rectangle rect = getSignalRectangle(sig, false);
        if (rect != null)
        {
            points.add(new Point((int)rect.getCenterX(), (int)rect.getCenterY()));
        }
        return points;
    }

	//****[END] SIGNALS****//

	public abstract Site findSite(final Point logPt);
    public abstract Site findSite(final Tile tile, final Point logPt);

	public abstract HashMap<Site, Rectangle> findSitesWithShape(final Rectangle rect);
	public abstract ArrayList<SiteTypeNetInstance> findSiteTypeNets(final Site site, final Rectangle rect);

	public abstract ArrayList<Switchbox> findSwitchboxes(final Rectangle rect);

	public abstract Collection<Tile> getAllTiles();

    public BaseTab getBaseTab()
    {
        return m_baseTab;
    }

    /**
     * Bounding box of the straight line between the two pblocks of the bundle net; null when that
     * line cannot be formed.
     */
    public Rectangle getBoundingBox(final BundleNet bnet)
    {
        final Line2D line = getBundleNetLine(bnet);
        if (line == null)
        {
            return null;
        }
        return HGeometryUtils.getBounds(line);
    }

    /**
     * Joins the truncated centers of the two pblocks' primary rectangles, e.g. centers (10.5, 20)
     * and (40, 60.5) give a line from (10, 20) to (40, 60); null if either pblock has no primary
     * rectangle.
     */
    public Line2D getBundleNetLine(final BundleNet bundleNet)
    {
        final Rectangle rect1 = bundleNet.getPblock1().getPrimaryRectangle(this);
        final Rectangle rect2 = bundleNet.getPblock2().getPrimaryRectangle(this);
        if (rect1 == null || rect2 == null)
        {
            return null;
        }
        final int x1 = (int)rect1.getCenterX();
        final int y1 = (int)rect1.getCenterY();
        final int x2 = (int)rect2.getCenterX();
        final int y2 = (int)rect2.getCenterY();

        return new Line2D.Double(x1,y1,x2,y2);
    }

    /**
     * Smallest rectangle enclosing the clock network's collected points, or null when no object on
     * it resolves to a rectangle.
     */
    public Rectangle getClockNetworkRectangle(final ClockNetwork clockNetwork)
    {
        final ArrayList<Point> pointList = getClockNetworkPointList(clockNetwork);
        if (!pointList.isEmpty())
        {
            return HGeometryUtils.getRectangleFromPoints(pointList);
        }
        else
        {
            return null;
        }
    }

    public abstract Rectangle getCongestionRegionRect(final CongestionRegion region);
    public abstract ArrayList<Shape> getCongestionRegionShape(final CongestionRegion region);
	/**
	 * Centers of the region's polygons as computed against this holder, or an empty list for a
	 * null region.
	 */
	private AbstractList<Point> _getCongestionShapePointList(final CongestionRegion region)
	{
	    final ArrayList<Point> l = new ArrayList<Point>();
	    if (region != null)
	    {
	        return region.centerOfPolygons(this);
        }
        return l;
	}
	
    public ConstraintsHandler getConstraintsHandler()
    {
        return m_ch;
    }

    public abstract Line2D getDataflowPathLine(DataflowPath dataflowPath);

    public abstract List<Line2D> getAllDataflowPathLines(DataflowPath dataflowPath);
    
	/**
	 * Memoized: the empty list is stored in the cache before it is filled, so later callers get
	 * the same list object filled in place, and placement changes show only after clearPath or
	 * clearPaths.
	 */
	public AbstractList<Point> getDataPathPointList(final Path path)
	{
		AbstractList<Point> pts = getSavedDataPathPointList(path);
		if (pts != null) return pts;
		
		final long ms = XgdUtils.now();
		pts = new ArrayList<Point>(10);
	    saveDataPathPointList(path, pts);
	    
	    _findPointsList(path.getDataPathElements(), pts);
		XgdUtils.debug("getDataPathPointList", ms, 0.15f);
		return pts;
	}

    /**
     * Rectangle of a design object on a clock path: pins use their own rectangle, ports their
     * signal rectangle and instances getInstanceRectangle; other types give null.
     */
    public Rectangle getDesignSelectableRectangle(final Selectable sel)
    {
        final RDISelectableType objType = (RDISelectableType)sel.getObjectType();
        switch (objType)
        {
            case INST_TERM     : return getInstTermRectangle((InstTerm)sel, false);
            case PORT          : 
                if (sel.getObjectType() == RDISelectableType.PORT)
                {
                    return getSignalRectangle((Signal)sel, false);
                }
                else if (sel.getObjectType() == RDISelectableType.TERMINAL)
                {
                    return getTerminalRectangle((Terminal)sel, false);
                }
                break;
            case INSTANCE      : break;
            default            : return null;
        }
        return getInstanceRectangle((Instance)sel);
    }
    
    public DeviceInfo getDeviceInfo()
    {
        return m_floorplan.getDeviceInfo();
    }

    public DeviceModel getDeviceModel()
    {
        return m_floorplan.getDeviceModel();
    }

    public DevicePackage getDevicePackage()
    {
        return getDeviceModel().getDevicePackage();
    }

	/**
	 * Same store-then-fill memoization as getDataPathPointList, over the source clock elements.
	 */
	public AbstractList<Point> getSrcClkPathPointList(final Path path)
	{
		AbstractList<Point> pts = getSavedSrcClkPathPointList(path);
		if (pts != null) return pts;
		final long ms = XgdUtils.now();
		pts = new ArrayList<Point>(10);
	    saveSrcClkPathPointList(path, pts);
	    _findPointsList(path.getSrcClockPathElements(), pts);
		XgdUtils.debug("getSrcClkPathPointList", ms, 0.15f);
		return pts;
	}

	/**
	 * Same memoization, over the destination clock elements.
	 */
	public AbstractList<Point> getDstClkPathPointList(final Path path)
	{
		AbstractList<Point> pts = getSavedDstClkPathPointList(path);
		if (pts != null) return pts;
		final long ms = XgdUtils.now();
		pts = new ArrayList<Point>(10);
	    saveDstClkPathPointList(path, pts);
	    _findPointsList(path.getDstClockPathElements(), pts);
		XgdUtils.debug("getDstClockPathElements", ms, 0.15f);
		return pts;
	}

    public abstract Rectangle getElementRectangle(final AHElement element);

    public Floorplan getFloorplan()
    {
        return m_floorplan;
    }
    
    /**
     * Bounding rectangle of the instance's connectivity lines, or null when no line list comes
     * back.
     */
    public Rectangle getInstanceConnectionsBoundingBox(final Instance inst, final HART.ConnectivityType connectivityType, final boolean isFlylines)
    {
        final ArrayList<Line2D> lines = getInstanceLineConnections(inst, connectivityType, isFlylines);
        if (lines == null)
        {
            return null;
        }
        return HGeometryUtils.getRectangleFromLines(lines);
    }

	/**
	 * Single-instance form of getInstancesLineConnections.
	 */
	public ArrayList<Line2D> getInstanceLineConnections(final Instance inst, final HART.ConnectivityType connectivityType, boolean isFlylines)
	{
		return getInstancesLineConnections(Arrays.asList(inst), connectivityType, isFlylines);
	}

    /**
     * For an Instance, returns its cached (sources, sinks) pair; any other AHInstance is cast to
     * Pblock and the pairs of all its instances are concatenated into new lists, which are not
     * cached themselves.
     */
    public Pair<ArrayList<Point>, ArrayList<Point>> getInstancePointConnections(final AHInstance inst)
    {
        if (inst instanceof Instance)
        {
            return _getInstancePointConnections((Instance)inst);
        }
        //Otherwise collect the connections of all instances in the pblock
        final Pblock pblock = (Pblock)inst;
        final ArrayList<Point> sources = new ArrayList<Point>();
        final ArrayList<Point> sinks = new ArrayList<Point>();
        final InstanceIter iter = pblock.createInstanceIterLH();
        while (iter.hasNext())
        {
            final Instance pinst = iter.next();
            final Pair<ArrayList<Point>, ArrayList<Point>> instList = _getInstancePointConnections(pinst);
            sources.addAll(instList.getObj1());
            sinks.addAll(instList.getObj2());
        }
        return new Pair<ArrayList<Point>, ArrayList<Point>>(sources, sinks);
    }

    public Rectangle getInstancesConnectionsBoundingBox(final List<Instance> instances, final HART.ConnectivityType connectivityType, final boolean isFlylines)
    {
        final ArrayList<Line2D> lines = getInstancesLineConnections(instances, connectivityType, isFlylines);
        if (lines == null)
        {
            return null;
        }
        return HGeometryUtils.getRectangleFromLines(lines);
    }

	/**
	 * Asks the route API for cell connectivity, limited to the viewable and damaged tile tags
	 * unless the view is quasi-full (null tags meaning no limit), then converts the route data to
	 * logical lines with getAllFloorplanningLines.
	 */
	public ArrayList<Line2D> getInstancesLineConnections(final List<Instance> instances, final HART.ConnectivityType connectivityType, final boolean isFlylines)
	{
        ArrayList<Integer> tileTags = null;
        if (!m_isViewableAndDamagedQuasiFullView)
        {
            tileTags = findViewableAndDamagedTileTags();
        }
		final HART.RouteData rd = m_routeApi.getCellConnectivityRouteData(instances, connectivityType, isFlylines, tileTags, this);
        return getAllFloorplanningLines(rd);
	}

    /**
     * With locations rendered and a non-macro instance, returns one point per pin rectangle
     * center, falling back to the instance's points when the pin has no rectangle; macro instances
     * and hidden locations always use the instance's points.
     */
    public AbstractList<Point> getInstTermPointList(final InstTerm instTerm, final boolean locsAreRendered)
    {
        if (locsAreRendered && !instTerm.getInstance().isPrimMacro())
        {
            final ArrayList<Point> pointList = new ArrayList<Point>(2);
            final ArrayList<Rectangle> rectsA = getAllInstTermRectangles(instTerm, false);
            for (Rectangle rect : rectsA)
            {
                pointList.add(new Point((int)rect.getCenterX(), (int)rect.getCenterY()));
            }
            if (!pointList.isEmpty())
            {
                return pointList;
            }
            return getInstancePointList(instTerm.getInstance(), true);
        }
        return getInstancePointList(instTerm.getInstance(), locsAreRendered);
    }

    /**
     * Anchor points for an instance, tried in order: an internal instance's own PlaceLoc center;
     * when locations are rendered, the math-engine rectangle center plus one center per
     * constrained PlaceLoc; then, if no PlaceLoc gave a point and assigned instances are shown,
     * the center of its layout rectangle in its pblock or else of the pblock's primary rectangle.
     * Empty when all of these fail.
     */
    public AbstractList<Point> getInstancePointList(Instance inst, final boolean locsAreRendered)
	{
		final ArrayList<Point> pointList = new ArrayList<Point>(2);
        boolean instHasLoc = false;

        if (inst.isInternal())
        {
            final PlaceLoc loc = getPlaceLoc(inst);
            if (loc != null)
            {
                final Rectangle2D rect = getPlaceLocRectangle(loc);
                if (rect != null)
                {
                    pointList.add(new Point((int)rect.getCenterX(), (int)rect.getCenterY()));
                    // Early return so an internal instance with a rectangle skips the constraint
                    // lookup and pblock fallback.
                    return pointList;
                }
            }
        }

        if (locsAreRendered)
    	{
    	    final MathEngineSolution meSolution = m_floorplan.getMESolution();
            final Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
            if (meSolution != null)
            {
                final Rectangle rect = getMathEngineInstanceRect(inst);
                if (rect != null)
                {
                    pointList.add(new Point((int)rect.getCenterX(), (int)rect.getCenterY()));
                }
            }

    		InstanceIter internalInstIter = null;
    		// For a macro, each successive PlaceLoc is paired with the next internal descendant so
    		// the per-location fallback rectangle uses the matching leaf instance.
    		if (inst.isPrimMacro())
    		{
    			internalInstIter = m_floorplan.getNetlist().getInternalDescendants(inst);
    		}
    		Rectangle rect;
    		for (PlaceLoc loc : locs)
    		{
    			if (internalInstIter != null)
    			{
    				inst = internalInstIter.next(); //NOTE: This only works if ipblock/macros are expanded in order of placed sites
    			}
    			if (loc.getSite() == null) continue;
    			// The floorplan's canonical Site object is used so its own PlaceLoc can be
    			// matched.
    			final Site site = (Site)m_floorplan.getOneTrueSelectable(loc.getSite());
                final PlaceLoc oneTrue = site.findPlaceLoc(m_floorplan.getDeviceModel(), loc);
    			if (oneTrue != null)
                {
                    rect = getPlaceLocRectangle(oneTrue);
                    // The site knows the PlaceLoc but the view has no rectangle for it, so the
                    // whole site rectangle stands in.
                    if (rect == null && site != null)
                    {
        				if (HSystem.isDebugFed())
        				{
        					XgdUtils.debug(loc + " was not found in XGD. [" + loc.getSite() + "]", false);
        				}
                        rect = getSiteRectangle(site);
                    }
                }
                else
        		{
                    rect = getPlaceLocRectangle(loc);
                    if (rect == null)
                    {
                        // The site does not know this PlaceLoc and it has no rectangle, so the
                        // subclass's placed-instance rectangle is used.
                        rect = getPlacedInstanceRect(site, inst); //No PlaceLoc was found.
                    }
        		}
    			if (rect != null)
    			{
    			    pointList.add(new Point((int)rect.getCenterX(), (int)rect.getCenterY()));
                    // Only a PlaceLoc-derived point sets this, so an instance with just a
                    // math-engine point still gets the pblock fallback below.
                    instHasLoc = true;
    			}
    			else if (HSystem.isDebugFed())
    			{
    				XgdUtils.debug(loc + " was not found in XGD. [" + loc.getSite() + "]", false);
    			}
    		}
		}
        if (!instHasLoc && UserPreferences.sharedInstance().isShow(UserPreferences.Type.ASSIGNED_INSTANCE))
        {
            Pblock pblock = m_floorplan.getTreeHandler().getPblockForInstance(inst);
            // The tree handler's pblock is passed through findPblock before its geometry is used;
            // a null result skips the fallback.
            pblock = m_floorplan.findPblock(pblock);
            if (pblock != null && pblock.contains(this, inst))
            {
                final Rectangle instRect = pblock.getInstanceRectangle(this, inst);
                if (instRect != null) //If we can get the instance rectangle
                {
                    // Center computed in double and truncated, e.g. x 10 and width 5 give 12.
                    final int centerX = (int)(instRect.getX()+instRect.getWidth()/2.0);
                    final int centerY = (int)(instRect.getY()+instRect.getHeight()/2.0);
                    pointList.add(new Point(centerX, centerY));
                }
                else //The instance rectangle is not available - use the center of the pblock
                {
                    final Rectangle rect = pblock.getPrimaryRectangle(this);
                    if (rect != null)
                    {
                        final int centerX = (int)rect.getCenterX();
                        final int centerY = (int)rect.getCenterY();
                        pointList.add(new Point(centerX, centerY));
                     }
                }
            }
            // pointList kept empty if pblock==null or if pblock exists but doesn't contain inst
        }
		return pointList;
	}
	
	/**
	 * Union of the rectangles of all constrained PlaceLocs; with none, the math-engine rectangle
	 * if any. Each PlaceLoc prefers the site's matching PlaceLoc rectangle, else the subclass's
	 * placed-instance rectangle; PlaceLocs without a site or rectangle add nothing, and null means
	 * nothing resolved. E.g. (0,0,10,10) and (20,0,10,10) union to (0,0,30,10).
	 */
	public Rectangle getInstanceRectangle(Instance instance)
	{
		final Collection<PlaceLoc> locs = m_ch.findPlaceLocs(instance);
		if (locs.size() == 0)
        {
            final MathEngineSolution meSolution = m_floorplan.getMESolution();
            if (meSolution != null)
            {
                final Rectangle rect = getMathEngineInstanceRect(instance);
                if (rect != null)
                {
                    return rect;
                }
            }
        }
		Rectangle locRect = null;

		InstanceIter internalInstIter = null;
		if (instance.isPrimMacro())
		{
			internalInstIter = m_floorplan.getNetlist().getInternalDescendants(instance);
		}
		Rectangle rect;
		for (PlaceLoc loc : locs)
		{
		    if (loc.getSite() == null) continue;
			final Site site = (Site)m_floorplan.getOneTrueSelectable(loc.getSite());
			if (site == null) continue;
			// Macro descendants are advanced only for PlaceLocs that passed the site checks,
			// keeping them aligned with the locations actually measured.
			if (internalInstIter != null)
			{
				instance = internalInstIter.next(); //NOTE: This only works if ipblock/macros are expanded in order of placed sites
			}
            final PlaceLoc oneTrue = site.findPlaceLoc(m_floorplan.getDeviceModel(), loc);
			if (oneTrue != null)
            {
                rect = getPlaceLocRectangle(oneTrue);
            }
            else
    		{
                rect = null;
    		}
			if (rect == null)
			{
			    rect = getPlacedInstanceRect(site, instance); //No PlaceLoc was found.
			}

			if (locRect == null)
			{
				locRect = rect;
			}
            else if (rect != null)
			{
			    locRect = locRect.union(rect);
			}
			if (rect == null && HSystem.isDebugFed())
			{
				XgdUtils.debug(loc + " was not found in XGD. [" + loc.getSite() + "]", false);
			}
		}
		return locRect;
	}

	/**
	 * Same resolution order as getInstanceRectangle but stops at the first rectangle found; with
	 * no constrained PlaceLoc, a math-engine PlaceLoc counts without computing its rectangle.
	 */
	public boolean hasInstanceRectangle(Instance instance)
	{
		final Collection<PlaceLoc> locs = m_ch.findPlaceLocs(instance);
		if (locs.size() == 0)
        {
            final MathEngineSolution meSolution = m_floorplan.getMESolution();
            if (meSolution != null)
            {
                final PlaceLoc loc = meSolution.getPlaceLoc(instance);
                if (loc != null)
                {
                    return true;
                }
            }
        }

		InstanceIter internalInstIter = null;
		if (instance.isPrimMacro())
		{
			internalInstIter = m_floorplan.getNetlist().getInternalDescendants(instance);
		}
		Rectangle rect;
		for (PlaceLoc loc : locs)
		{
		    if (loc.getSite() == null) continue;
			final Site site = (Site)m_floorplan.getOneTrueSelectable(loc.getSite());
			if (site == null) continue;
			if (internalInstIter != null)
			{
				instance = internalInstIter.next();
			}
            final PlaceLoc oneTrue = site.findPlaceLoc(m_floorplan.getDeviceModel(), loc);
			rect = null;
			if (oneTrue != null)
            {
                rect = getPlaceLocRectangle(oneTrue);
            }
			if (rect == null)
			{
			    rect = getPlacedInstanceRect(site, instance);
			}
			if (rect != null)
			{
				return true;
			}
		}
		return false;
	}
	
    /**
     * Treemap rectangle of an assigned instance within pRect's pblock; null before setPblockRect
     * laid that pblock out.
     */
    public Rectangle getInstanceRectangle(final PblockRect pRect, final Instance instance)
    {
        if (m_assignInstanceRectanglesHM == null) return null;
        
        final HashMap<Instance, Rectangle> assignedInstance = m_assignInstanceRectanglesHM.get(pRect.getPblock());
        if (assignedInstance == null) return null;

        return assignedInstance.get(instance);
    }
    
    /**
     * Returns the cache map itself, so entries added by a later layout show through it.
     */
    public HashMap<Instance, Rectangle> getAssignedInstances(final PblockRect pRect)
    {
        if (m_assignInstanceRectanglesHM == null) return null;
        
        return m_assignInstanceRectanglesHM.get(pRect.getPblock());
    }

    /**
     * Rectangle of an instance placed by the math-engine solution: the site rectangle in abstract
     * view, otherwise the BEL PlaceLoc rectangle. Instances sharing a BEL split its height equally
     * by list index; e.g. three instances on a 30-high rectangle give index 2 y + 20 and height
     * 10. Null when there is no solution or the instance is unplaced.
     */
    public Rectangle getMathEngineInstanceRect(final Instance instance)
    {
        final MathEngineSolution meSolution = m_floorplan.getMESolution();
        Rectangle rect = null;
        if (meSolution != null)
        {
            final PlaceLoc loc = meSolution.getPlaceLoc(instance);
            if (loc != null)
            {
                final ArrayList<Instance> multipleInstances = meSolution.getPlacedInstances(loc.getBel());
                final PlaceLoc oneTrue = loc.getSite().findPlaceLoc(m_floorplan.getDeviceModel(), loc);
                if (m_isAbstractView)
                {
                    rect = getSiteRectangle(loc.getSite());
                }
                else
                {
                    rect = getPlaceLocRectangle(oneTrue);
                }
                //Instances sharing the same BEL are stacked vertically
                if (multipleInstances.size() > 1)
                {
                    final int index = multipleInstances.indexOf(instance);
                    if (index > 0)
                    {
                        // Integer division per band, so with 31 rows and three instances each band
                        // is 10 high and offsets are 0, 10 and 20.
                        rect.y += rect.height / multipleInstances.size() * index;
                    }
                    rect.height /= multipleInstances.size();
                }
            }
        }
        return rect;
    }

    /**
     * For memory-buffer instances, maps the buffer's offset and size, as fractions of the maximum
     * buffer size, onto the height of the PlaceLoc rectangle; e.g. on a 100-high rectangle an
     * offset of a quarter of the maximum moves y down by 25 and a size of half sets height 50.
     * Shifts and heights of 2 units or less are not applied, out-of-range buffers keep the full
     * rectangle, and non-buffers or unplaced buffers give null.
     */
    public Rectangle getMathEngineSolInstanceRect(final MathEngineSolInstance solInst)
    {
        final MathEngineSolution meSolution = getFloorplan().getMESolution();
        if (meSolution.isMemoryBuffer(solInst))
        {
            final PlaceLoc loc = meSolution.getPlaceLoc(solInst);
            if (loc != null)
            {
                final Rectangle rect = getPlaceLocRectangle(loc);
                final int memOffset = meSolution.getBufferOffset(solInst);
                final int memSize = meSolution.getBufferSize(solInst);
                //Scale the buffer offset and size into the height of the memory rectangle
                if (memOffset < MathEngineSolInstance.MAX_ME_MEMORY_BUFFER_SIZE
                        && memOffset + memSize <= MathEngineSolInstance.MAX_ME_MEMORY_BUFFER_SIZE)
                {
                    final double offset = (float)meSolution.getBufferOffset(solInst)
                            / MathEngineSolInstance.MAX_ME_MEMORY_BUFFER_SIZE * rect.getHeight();
                    if (offset > 2.0)
                    {
                        rect.y = (int)(rect.y + offset);
                    }
                    final double size = (float)meSolution.getBufferSize(solInst)
                            / MathEngineSolInstance.MAX_ME_MEMORY_BUFFER_SIZE * rect.getHeight();
                    if (size > 2.0)
                    {
                        rect.height = (int)size;
                    }
                }
                return rect;
            }
        }
        return null;
    }

    /**
     * Rectangle stored by setPblockRect for this pblock rect, or null when it was never set.
     */
    public Rectangle getPblockRectRectangle(final PblockRect pRect)
    {
        return m_pblockRectsHM.get(pRect);
    }

    /**
     * Union of the stored rectangles of every rect in the pblock, or null for a pblock without
     * rects.
     */
    public Rectangle getPblockBounds(final Pblock pblock)
    {
        final Iterator<PblockRect> it = pblock.createRectIter();
        Rectangle rect = null;
        while (it.hasNext())
        {
            final PblockRect prect = it.next();
            if (rect == null)
            {
                rect = getPblockRectRectangle(prect);
            }
            else //Union with the existing rectangle area
            {
                rect = rect.union(getPblockRectRectangle(prect));
            }
        }
        return rect;
    }

    /**
     * Dispatches on selectable type to the matching anchor source: marker-type objects use the
     * center of their marker rectangle, pins and instances resolve as if locations were rendered,
     * nets use the selection flylines, and unlisted types the center of getRectangle.
     */
    public AbstractList<Point> getPointList(final Selectable sel)
    {
        final RDISelectableType type = (RDISelectableType)sel.getObjectType();
        switch (type)
        {
            case NODE                 : return _getPointList(getNodeMarkerRectangle((Node)sel));
            case WIRE                 : return _getPointList(getWireMarkerRectangle((WireInstance)sel));
            case SITE_TYPE_NET        : return _getPointList(getSiteTypeNetMarkerRectangle((SiteTypeNetInstance)sel));
            case NET_SEGMENT          : return _getNetSegmentPointList((NetSegment)sel);
            case CONGESTION_REGION    : return _getCongestionShapePointList((CongestionRegion)sel);
            case INST_TERM            : return getInstTermPointList((InstTerm)sel, true);
            case INSTANCE             : return getInstancePointList((Instance)sel, true);
            case PORT                 : return getSignalPointList((Signal)sel);
            case TERMINAL             : return _getTerminalPointList((Terminal)sel);
            case BUS_PIN              :
                final AHBusInstTerm busPin = (AHBusInstTerm)sel;
                final ArrayList<Point> arr = new ArrayList<Point>();
                for (AHInstTerm term : busPin.getAllInstTerms())
                {
                    arr.addAll(getInstTermPointList((InstTerm)term, true));
                }
                return arr;
            case NET                  : return getNetPointList((AHNet)sel);
            case PATH                 : return getAllPathPointList((Path)sel);
            case PBLOCK               : return _getPblockPointList((Pblock)sel);
            case PBLOCK_RECT          : return _getPblockRectPointList((PblockRect)sel);
            default                   : return _getPointList(getRectangle(sel));
        }
    }

    /**
     * Data path points, followed by source and destination clock points when the path includes
     * clock paths, concatenated into a new list so the cached lists are not extended.
     */
    public AbstractList<Point> getAllPathPointList(final Path path)
    {
        boolean isShowClkPath = path.includeClockPaths();
        if (isShowClkPath)
        {
            final AbstractList<Point> pts = new ArrayList<Point>();
            pts.addAll(getDataPathPointList(path));
            pts.addAll(getSrcClkPathPointList(path));
            pts.addAll(getDstClkPathPointList(path));
            return pts;
        }
        return getDataPathPointList(path);
    }

    /**
     * One truncated center per rect of the pblock, in the pblock's rect order.
     */
    private AbstractList<Point> _getPblockPointList(final Pblock pblock)
    {
        final ArrayList<Point> l = new ArrayList<Point>();
        final Iterator<PblockRect> it = pblock.createRectIter();
        while (it.hasNext())
        {
            final PblockRect rect = it.next();
            final int x = (int)(getPblockRectRectangle(rect).getCenterX());
            final int y = (int)(getPblockRectRectangle(rect).getCenterY());
            l.add(new Point(x,y));
        }
        return l;
    }

    /**
     * Center of the stored rectangle, or an empty list when setPblockRect has not stored one.
     */
    private AbstractList<Point> _getPblockRectPointList(final PblockRect prect)
    {
        final ArrayList<Point> l = new ArrayList<Point>();
        if (getPblockRectRectangle(prect) == null) return l;

        l.add(new Point((int)getPblockRectRectangle(prect).getCenterX(), (int)getPblockRectRectangle(prect).getCenterY()));
        return l;
    }

    private AbstractList<Point> _getPointList(final Rectangle rect)
    {
        if (rect == null)
        {
            return new ArrayList<Point>();
        }
        final Point p = new Point((int)rect.getCenterX(),
                         (int)rect.getCenterY());
        return new ArrayList<Point>(Collections.singletonList(p));
    }

    private AbstractList<Point> _getTerminalPointList(final Terminal terminal)
    {
        final Rectangle r = getTerminalRectangle(terminal, false);
        if (r == null)
        {
            return new ArrayList<Point>();
        }
        final Point p = new Point((int)r.getCenterX(),
                         (int)r.getCenterY());
        return new ArrayList<Point>(Collections.singletonList(p));
    }

    /**
     * Appends anchors for each pin and top-level terminal element in path order; other element
     * kinds add nothing.
     */
    private void _findPointsList(final Collection<PathElement> iter, final AbstractList<Point> pts)
    {
        final boolean isShowPlacedInstance = UserPreferences.sharedInstance().isShow(UserPreferences.Type.PLACED_INSTANCE);
        for (PathElement currElem : iter)
        {
            if (currElem.isInstTerm())
            {
                final AHInstTerm instterm = currElem.getInstTerm();
                pts.addAll(getInstTermPointList((InstTerm)instterm, isShowPlacedInstance));
            }
            else if (currElem.isTerminal())
            {
                final AHTerminal term = currElem.getTerminal();
                pts.addAll(_getTerminalPointList((Terminal)term));
            }
        }
    }

    /**
     * Converts inclusive tile column and row bounds to a logical rectangle from the start of the
     * low column or row to the end of the high one; e.g. columns 2 to 4 starting at 200 and ending
     * at 500 give x 200 and width 300.
     */
    public Rectangle getRectangleFromShortIntRectangle(final ShortIntRectangle shortIntRect)
    {
        final short leftCol   = shortIntRect.getLowX();
        final short topRow    = shortIntRect.getLowY();
        final short rightCol  = shortIntRect.getHighX();
        final short bottomRow = shortIntRect.getHighY();

        final int xLow = getColumnStart(leftCol);
        final int yLow = getRowStart(topRow);

        final int xHi = getColumnEnd(rightCol);
        final int yHi = getRowEnd(bottomRow);

        return new Rectangle(xLow, yLow, xHi-xLow, yHi-yLow);
    }

    public RouteApi getRouteApi()
    {
        return m_routeApi;
    }

	/**
	 * Raw cache reads used by the memoizing builders; a null result means the value has not been
	 * computed since the last clear.
	 */
	public ArrayList<Line2D> getSavedInstanceLineConnections(final AHInstance instance)
	{
        return m_instanceLineConnectionsHM.get(instance);
	}

	public Pair<ArrayList<Point>, ArrayList<Point>> getSavedInstancePointConnections(final AHInstance instance)
	{
		return m_instancePointConnectionsHM.get(instance);
	}

    public AbstractList<Point> getSavedDataPathPointList(final Path path)
    {
        return m_dataPathPointHM.get(path);
    }

    public AbstractList<Point> getSavedSrcClkPathPointList(final Path path)
    {
        return m_srcClkPathPointHM.get(path);
    }

     public AbstractList<Point> getSavedDstClkPathPointList(final Path path)
    {
        return m_dstClkPathPointHM.get(path);
    }

    public AbstractList<Selectable> getSavedPathInstanceList(final Path path)
    {
        return m_pathInstanceHM.get(path);
    }

	public NetDrawingInfo getSavedNetDrawingInfo(final AHNet net)
	{
        return m_netDrawInfoHM.get(net);
    }

    public boolean hasSavedNetDrawingInfo(final AHNet net)
    {
        return m_netDrawInfoHM.containsKey(net);
    }

    /**
     * Returns the single selection entry only when it belongs to this net; any other net gets
     * null.
     */
    public NetDrawingInfo getLastSelectedNetDrawingInfo(final AHNet net)
    {
        return m_lastSelectedNetDrawInfo != null && m_lastSelectedNetDrawInfo.getObj1().equals(net) ? m_lastSelectedNetDrawInfo.getObj2() : null;
    }

    /**
     * Builds flylines and anchor points for a net's parent net, one net star at a time, caching
     * drawing results per net and selection results in the single last-selected slot. The empty
     * info is registered before it is filled, and later calls return that same object.
     */
    public NetDrawingInfo getNetDrawingInfo(final AHNet inet, final boolean isForSelection)
    {
    	// Normalizing to the parent net makes child nets share one cache entry.
    	AHNet net = inet.getParentNet(m_floorplan.getNetlist());
		NetDrawingInfo info = isForSelection ? getLastSelectedNetDrawingInfo(net) : getSavedNetDrawingInfo(net);
		if (info != null) return info;

		info = new NetDrawingInfo();
        if (!isForSelection)
		    saveNetDrawingInfo(net, info);
        else
            saveLastSelectedNetDrawingInfo(net, info);

		long ms = XgdUtils.now();
		final NetStarList nsList = new NetStarList();
        final boolean locsAreRendered  = UserPreferences.sharedInstance().isShow(UserPreferences.Type.PLACED_INSTANCE);
        final AHNet parentNet = net.getParentNet(m_floorplan.getNetlist());
		m_floorplan.getNetDrawer().getNetStars(parentNet, nsList, locsAreRendered, isPlacement());
    	final NetStarIter nsItr = nsList.createIter();
    	while (nsItr.hasNext())
    	{
			final NetStar netStar = nsItr.next();

    		final ArrayList<Point> sourcePoints = new ArrayList<Point>();
    		final ArrayList<Point> sinkPoints = new ArrayList<Point>();

    		final ArrayList<Line2D> sourceLines = new ArrayList<Line2D>();
            final ArrayList<Line2D> sinkLines = new ArrayList<Line2D>();
    		// A null ignoreInst keeps every member of the star.
    		calculatePointsOnNetStar(netStar, parentNet, sourcePoints, sinkPoints, sourceLines, sinkLines, null, isForSelection);

			info.m_sourceLineList.addAll(sourceLines);
			info.m_sinkLineList.addAll(sinkLines);
			info.m_sourcePointList.addAll(sourcePoints);
			info.m_sinkPointList.addAll(sinkPoints);
		}
		XgdUtils.debug("getNetDrawingInfo (" + net + ")" + " [" + info.m_sourceLineList.size() + ", " + info.m_sinkLineList.size() + ", " + info.m_sourcePointList.size() + ", " + info.m_sinkPointList.size() + "]", ms, 0.05f);

		return info;
	}

    /**
     * New list holding the source lines followed by the sink lines.
     */
    public ArrayList<Line2D> getNetLineList(final AHNet net, final boolean isForSelection)
    {
        final NetDrawingInfo info = getNetDrawingInfo(net, isForSelection);
        if (info == null)
        {
            return new ArrayList<Line2D>(0);
        }
		final ArrayList<Line2D> lineList = new ArrayList<Line2D>();
		lineList.addAll(info.m_sourceLineList);
		lineList.addAll(info.m_sinkLineList);
		return lineList;
    }

    /**
     * Uses the selection variant, so every IN and INOUT pin counts as a sink whatever the driver;
     * the result is a new list of source then sink points.
     */
    public AbstractList<Point> getNetPointList(final AHNet net)
    {
        final NetDrawingInfo info = getNetDrawingInfo(net, true);
        if (info != null)
        {
            final ArrayList<Point> pts = new ArrayList<Point>();
            pts.addAll(info.m_sourcePointList);
            pts.addAll(info.m_sinkPointList);
            return pts;
        }
        return null;
    }

    /**
     * Returns the cached list itself, so modifying it alters the cached drawing info.
     */
    public ArrayList<Line2D> getNetSinkLineList(final AHNet net, final boolean isForSelection)
    {
    	NetDrawingInfo info = getNetDrawingInfo(net, isForSelection);
    	if (info == null)
        {
            return new ArrayList<Line2D>(0);
        }
    	return info.m_sinkLineList;
    }

    /**
     * Returns the cached list itself, so modifying it alters the cached drawing info.
     */
    public ArrayList<Line2D> getNetSourceLineList(final AHNet net, final boolean isForSelection)
    {
    	NetDrawingInfo info = getNetDrawingInfo(net, isForSelection);
    	if (info == null)
        {
            return new ArrayList<Line2D>(0);
        }
    	return info.m_sourceLineList;
    }

    /**
     * Points along the net segment line, or an empty list when the segment has no line.
     */
    private AbstractList<Point> _getNetSegmentPointList(final NetSegment ns)
    {
    	final Line2D line = getNetSegmentLine(ns);
    	if (line == null)
    	{
    		return new ArrayList<Point>();
       	}
    	return HGeometryUtils.getPointList(line);
    }

	public int getNumColumns()
	{
        return m_floorplan.getDeviceModel().getNumColumns();
	}

	/**
	 * Refreshes m_numInstances from the placer; hasPlacement reads the stored value.
	 */
	public final int getNumInstances()
	{
		m_numInstances = m_placeApi.getNumInstances();
		return m_numInstances;
	}
	
	public int getNumRows()
	{
        return m_floorplan.getDeviceModel().getNumRows();
	}

    /**
     * Finds the pin's rectangle among the partition-pin rectangles of its tile, or of selTile when
     * given once the pin's own tile exists, optionally grown by union with its parent net's
     * selection rectangle; null when the design has no partition pins or the pin is not found.
     */
    public Rectangle getPartitionPinInstTermRectangle(final InstTerm instTerm, final Tile selTile, final boolean isIncludeNetRectangle)
    {
        if (!m_hasPartitionPins)
        {
            return null;
        }
        if (!getPartitionPinMgr().hasTile(instTerm, m_hasRoutingResources))
        {
            return null;
        }
        Tile tile = getPartitionPinMgr().getTile(instTerm, m_hasRoutingResources);
        if (tile == null)
        {
            return null;
        }
        if (selTile != null)
        {
            tile = selTile;
        }
        final ArrayList<Pair<Selectable, Rectangle>> rectsA = getAllPartitionPinRectangles(tile);
        Rectangle rect = null;
        Pair<Selectable, Rectangle> p;
		for (Pair<Selectable, Rectangle> pair : rectsA)
		{
		    p = pair;
            if (p.getObj1().getObjectType() != RDISelectableType.INST_TERM)
            {
                continue;
            }
            final InstTerm it = (InstTerm)p.getObj1();
            if (it.equals(instTerm))
            {
                rect = p.getObj2();
                break;
            }
		}
		if (rect != null && isIncludeNetRectangle)
        {
            final AHNet net = instTerm.getNet();
            if (net != null)
            {
                final AHNet parent = net.getParentNet(m_floorplan.getNetlist());
                final Rectangle netRect = getNetRectangle(parent, true);
                if (netRect != null)
                {
                    rect = rect.union(netRect);
                }
            }
            return rect;
        }
        
        return rect;
    }

    /**
     * Terminal counterpart of getPartitionPinInstTermRectangle, always searching the terminal's
     * own tile.
     */
    public Rectangle getPartitionPinTerminalRectangle(final Terminal terminal, final boolean isIncludeNetRectangle)
    {
        if (!m_hasPartitionPins || terminal == null)
        {
            return null;
        }
        if (!getPartitionPinMgr().hasTile(terminal, m_hasRoutingResources))
        {
            return null;
        }
        final Tile tile = getPartitionPinMgr().getTile(terminal, m_hasRoutingResources);
        final ArrayList<Pair<Selectable, Rectangle>> rectsA = getAllPartitionPinRectangles(tile);
        Rectangle rect = null;
		for (Pair<Selectable, Rectangle> p : rectsA)
		{
            if (p.getObj1().getObjectType() != RDISelectableType.TERMINAL)
            {
                continue;
            }
            final Terminal t = (Terminal)p.getObj1();
            if (t.equals(terminal))
            {
                rect = p.getObj2();
                break;
            }
		}
		if (rect != null && isIncludeNetRectangle)
        {
            final AHNet net = terminal.getNet();
            if (net != null)
            {
                final AHNet parent = net.getParentNet(m_floorplan.getNetlist());
                final Rectangle netRect = getNetRectangle(parent, true);
                if (netRect != null)
                {
                    rect = rect.union(netRect);
                }
            }
            return rect;
        }

        return rect;
    }

	public final PlaceApi getPlaceApi()
	{
		return m_placeApi;
	}

	public PartitionPinMgr getPartitionPinMgr()
	{
		return m_floorplan.getPartitionPinMgr();
	}
	
	/**
	 * Placer location of an instance with device info attached; null when unplaced or flagged bad.
	 */
	public PlaceLoc getPlaceLoc(Instance inst)
	{
	    final PlaceLoc loc = m_placeApi.getPlaceLoc(inst);
		if (loc != null && !loc.isBad())
		{
		    loc.setDeviceInfo(m_floorplan.getDeviceInfo());
			return loc;
		}
		return null;
	}

    /**
     * Pins among the path's resolved selectables, in path order.
     */
    public ArrayList<InstTerm> getPathInstTermList(Path path)
    {
    	AbstractList<Selectable> sels = getPathSelectableList(path);
        final ArrayList<InstTerm> instTerms = new ArrayList<InstTerm>(sels.size());
        
        for (Selectable sel : sels)
        {
        	if (sel instanceof InstTerm)
        	{
                instTerms.add((InstTerm) sel);
            }
        }
        return instTerms;
    }

    /**
     * All PlaceLoc pins with a location for each pin on the path; one pin can contribute several.
     */
    public ArrayList<PlaceLocPin> getPathPlaceLocPinList(Path path)
    {
        final AbstractList<InstTerm> instTerms = getPathInstTermList(path);
        final ArrayList<PlaceLocPin> placeLocPins = new ArrayList<PlaceLocPin>(instTerms.size());
        for (InstTerm instTerm : instTerms)
        {
            final ArrayList<PlaceLocPin> locPins = getPlaceApi().getAllPlaceLocPinsForInstTerm(instTerm);
            for (PlaceLocPin locPin : locPins)
            {
                if (locPin.hasLocation())
                {
                    placeLocPins.add(locPin);
                }
            }
        }
        return placeLocPins;
    }

	/**
	 * Site pins of the path's pins in path order; pins without a site pin are left out.
	 */
	public ArrayList<SitePin> getPathSitePinList(final Path path)
    {
        final ArrayList<InstTerm> instTerms = getPathInstTermList(path);
        final ArrayList<SitePin> sitePins = new ArrayList<SitePin>(instTerms.size());
        for (InstTerm instTerm : instTerms)
        {
            final SitePin sitePin = getSitePin(instTerm);
            if (sitePin != null)
            {
                sitePins.add(sitePin);
            }
        }
        return sitePins;
    }

	/**
	 * Resolves each path element to the net drawer's native counterpart through its native
	 * pointer, wraps it with AHFactory and keeps instances and pins. Memoized like the point
	 * lists: the list is registered before it is filled, and elements that do not resolve are
	 * dropped.
	 */
	public AbstractList<Selectable> getPathSelectableList(final Path path)
	{
		AbstractList<Selectable> elements = getSavedPathInstanceList(path);
		if (elements != null)
		{
			return elements;
		}
		final long ms = XgdUtils.now();
		elements = new ArrayList<Selectable>(10);
        savePathInstanceList(path, elements);

		for (final PathElement pe : path.getAllPathElements())
		{
		    // Zero means the element has no counterpart; the check below skips it.
		    long elemCPtr=0;
			if (pe.isInstTerm())
			{
				final AHInstTerm ahInstTerm = pe.getInstTerm();
				final long instTermCPtr = ahInstTerm.getCPtr();
				elemCPtr = netdraweri.HANDNetDrawer_getPathElementForInstTerm(m_floorplan.getNetDrawer().getCPtr(), instTermCPtr);
			}
			else if (pe.isTerminal())
			{
				final AHTerminal ahTerminal = pe.getTerminal();
				if (ahTerminal instanceof Terminal)
				{
					final long termCptr = ahTerminal.getCPtr();
					elemCPtr = netdraweri.HANDNetDrawer_getPathElementForTerminal(m_floorplan.getNetDrawer().getCPtr(), termCptr);
                }
                else
                {
                    // An AHTerminal that is not a Terminal has no lookup, so it is treated as not
                    // found.
                    elemCPtr = 0;
                }
			}
			else if (pe.isInstance())
			{
				final AHInstance ahInst = pe.getInstance();
				final long instCPtr = ahInst.getCPtr();
				elemCPtr = netdraweri.HANDNetDrawer_getPathElementForInstance(m_floorplan.getNetDrawer().getCPtr(), instCPtr);
			}
			else if (pe.isNet())
        	{
            	// Nets on a path are not selectable here.
            	continue;
        	}
        	if (elemCPtr == 0) //The element was not found
			{
				continue;
			}
			final AHElement e = AHFactory.newAHElement(elemCPtr);
			if (e instanceof Instance)
			{
            	elements.add((Instance)e);
            }
			else if (e instanceof InstTerm)
			{
				elements.add((InstTerm)e);
			}
		}
		XgdUtils.debug("getPathSelectableList", ms, 0.15f);
		return elements;
	}

    public Tile getTile(final int col, final int row)
    {
        return m_floorplan.getDeviceModel().getTile(col, row);
    }

    /**
     * Tile range covering two logical points given in any order: low bounds from
     * getTileLowForLogX/Y and high bounds from getTileHighForLogX/Y, each raised to at least 0,
     * then widened to include the tiles actually found under the two corner points.
     */
    public ShortIntRectangle getTileRectFromLogPoints(final Point pointA, final Point pointB)
    {
        final int lowX = Math.min((int)pointA.getX(), (int)pointB.getX());
        final int highX = Math.max((int)pointA.getX(), (int)pointB.getX());
        final int lowY = Math.min((int)pointA.getY(), (int)pointB.getY());
        final int highY = Math.max((int)pointA.getY(), (int)pointB.getY());

        int tileLowX = Math.max(0, getTileLowForLogX(lowX));
        int tileHighX = Math.max(0, getTileHighForLogX(highX));

        int tileLowY = Math.max(0, getTileLowForLogY(lowY));
        int tileHighY = Math.max(0, getTileHighForLogY(highY));

        final Tile tile1 = findTile(new Point(lowX, lowY));
        final Tile tile2 = findTile(new Point(highX, highY));

        if (tile1 != null)
        {
            tileLowX = Math.min(tileLowX, tile1.getColumnIndex());
            tileLowY = Math.min(tileLowY, tile1.getRowIndex());
        }

        if (tile2 != null)
        {
            tileHighX = Math.max(tileHighX, tile2.getColumnIndex());
            tileHighY = Math.max(tileHighY, tile2.getRowIndex());
        }
        return new ShortIntRectangle(tileHighX, tileHighY, tileLowX, tileLowY);
    }

    /**
     * Inside the grid, returns the first column whose end is at or beyond logX. Outside it,
     * extrapolates with the mean column width; e.g. grid end 1000 over 10 columns (mean 100): logX
     * 1250 gives 10 + 2 = 12 and logX -250 gives -2, as integer division rounds toward zero.
     */
    public int getTileLowForLogX(final int logX)
    {
        if (logX < 0 || logX > getColumnEnd(getNumColumns()-1))
        {
            final int maxLogXInGrid = getColumnEnd(getNumColumns()-1);
            final int meanColumnWidth = maxLogXInGrid/getNumColumns();
            if (logX < 0) return logX/meanColumnWidth;
            return getNumColumns()+((logX-maxLogXInGrid)/meanColumnWidth);
        }

        int col;
        for (col=0; col < getNumColumns() && logX > getColumnEnd(col); col++);
        return col;
    }

    /**
     * Inside the grid, returns the last column whose start is at or before logX, or -1 if logX
     * lies before column 0's start; outside it, the same extrapolation as getTileLowForLogX.
     */
    public int getTileHighForLogX(final int logX)
    {
        if (logX < 0 || logX > getColumnEnd(getNumColumns()-1))
        {
            final int maxLogXInGrid = getColumnEnd(getNumColumns()-1);
            final int meanColumnWidth = maxLogXInGrid/getNumColumns();
            if (logX < 0) return logX/meanColumnWidth;
            return getNumColumns()+((logX-maxLogXInGrid)/meanColumnWidth);
        }

        int col;
        for (col=getNumColumns()-1; col >= 0 && logX < getColumnStart(col); col--);
        return col;
    }

    /**
     * Row form of getTileLowForLogX: first row whose end is at or beyond logY, with
     * mean-row-height extrapolation outside the grid.
     */
    public int getTileLowForLogY(final int logY)
    {
        if (logY < 0 || logY > getRowEnd(getNumRows()-1))
        {
            final int maxLogXInGrid = getRowEnd(getNumRows()-1);
            final int meanRowWidth = maxLogXInGrid/getNumRows();
            if (logY < 0) return logY/meanRowWidth;
            return getNumRows()+((logY-maxLogXInGrid)/meanRowWidth);
        }

        int row;
        for (row=0; row < getNumRows() && logY > getRowEnd(row); row++);
        return row;
    }

    /**
     * Row form of getTileHighForLogX: last row whose start is at or before logY, with the same
     * extrapolation outside the grid.
     */
    public int getTileHighForLogY(final int logY)
    {
        if (logY < 0 || logY > getRowEnd(getNumRows()-1))
        {
            final int maxLogXInGrid = getRowEnd(getNumRows()-1);
            final int meanRowWidth = maxLogXInGrid/getNumRows();
            if (logY < 0) return logY/meanRowWidth;
            return getNumRows()+((logY-maxLogXInGrid)/meanRowWidth);
        }
        int row;
        for (row=getNumRows()-1; row >= 0 && logY < getRowStart(row); row--);
        return row;
    }
    
    /**
     * Finds the first non-empty column starting at or after logX, stepping back one when the
     * previous column's start is strictly nearer; e.g. starts 0, 100, 200 and logX 140 find column
     * 2 (distance 60) but return 1 (distance 40). Past the last start the loop ends at nCols and
     * is clamped to nCols - 1.
     */
    public int getTileLowerColumn(final int logX)
    {
        final int nCols = getNumColumns();
        int col = 0;
        // The nominal target of interest is at 'col'
        for (col=0; col < nCols; col++) //Note: col==0 will be returned here if logX is to the left of the left-most columnStart
        {
            if (getColumnStart(col) >= logX && getColumnWidth(col) > 0)
            {
                if (col > 0) //The column is not the first one
	      		{ //Adjust for whichever column is closest
                    final int hiDist = Math.abs(getColumnStart(col)-logX);
                    final int loDist = Math.abs(getColumnStart(col-1)-logX);
                    if (loDist < hiDist) col--;
                }
                break;
            }
        }
        return Math.min(col, nCols-1);
    }

    /**
     * Row form of getTileLowerColumn: first non-empty row starting at or after logY, stepped back
     * to the previous row when its start is strictly nearer, clamped to the last row.
     */
    public int getTileUpperRow(final int logY)
    {
        final int nRows = getNumRows();
        int row = 0;
        // The nominal target of interest is at 'row'
        for (row=0; row < nRows; row++)
        {
            if (getRowStart(row) >= logY && getRowHeight(row) > 0)
            {
                if (row > 0) //The row is not the first one
	      		{ //Adjust for whichever row is closest
                    final int hiDist = Math.abs(getRowStart(row)-logY);
                    final int loDist = Math.abs(getRowStart(row-1)-logY);
                    if (loDist < hiDist) row--;
                }
                break;
            }
        }
        return Math.min(row,nRows-1);
    }

    /**
     * Scans rows from the bottom up and returns one less than the first row above 0 whose start is
     * below the ordinate, else 0; e.g. starts 0, 100, 200 and ordinate 250 stop at row 2 and
     * return 1.
     */
    public int getTileRowFromLogicalOrdinate(final int logicalYordinate)
	{
		final int rowLim = getNumRows();
		for (int row=rowLim-1; row > 0; row--)
		{
			if (getRowStart(row) < logicalYordinate)
			{
				return row-1;
			}
		}
		return 0;
	}

	/**
	 * Returns the first column whose start exceeds the ordinate, else the last column; e.g. starts
	 * 0, 100, 200 and ordinate 150 return 2.
	 */
	public int getTileColumnFromLogicalOrdinate(final int logicalXordinate)
    {
        final int colLim = getNumColumns();
        for (int col=0; col < colLim; col++)
        {
            if (getColumnStart(col) > logicalXordinate)
            {
                return col;
            }
        }
        return colLim-1;
    }

    public int getViewFactor()
    {
        return m_viewFactor;
    }

    public float getViewLevel()
    {
        return m_viewLevel;
    }

	/**
	 * The save methods store the list object itself, so entries added by the builder after saving
	 * are visible through the cache.
	 */
	public void saveDataPathPointList(final Path path, final AbstractList<Point> points)
	{
	    m_dataPathPointHM.put(path, points);
	}

    public void saveSrcClkPathPointList(final Path path, final AbstractList<Point> points)
    {
        m_srcClkPathPointHM.put(path, points);
    }

    public void saveDstClkPathPointList(final Path path, final AbstractList<Point> points)
    {
        m_dstClkPathPointHM.put(path, points);
    }

    public void savePathInstanceList(final Path path, final AbstractList<Selectable> elements)
    {
        m_pathInstanceHM.put(path, elements);
    }

	public void saveInstanceLineConnections(final AHInstance instance, final ArrayList<Line2D> lines)
	{
	    m_instanceLineConnectionsHM.put(instance, lines);
	}

	public void saveInstancePointConnections(final AHInstance instance, final Pair<ArrayList<Point>, ArrayList<Point>> points)
	{
	    m_instancePointConnectionsHM.put(instance, points);
    }

    /**
     * Replaces whatever net held the slot, so only one selection result is kept at a time.
     */
    public void saveLastSelectedNetDrawingInfo(final AHNet net, final NetDrawingInfo netDrawInfo)
    {
        m_lastSelectedNetDrawInfo = new Pair<AHNet, NetDrawingInfo>(net, netDrawInfo);
    }

    public void saveNetDrawingInfo(final AHNet net, final NetDrawingInfo netDrawInfo)
    {
        m_netDrawInfoHM.put(net, netDrawInfo);
    }

	public void setBaseTab(final BaseTab bt)
	{
	 	m_baseTab = bt;
	}

	/**
	 * Lays out the pblock's instances as a treemap inside rectangle, weighting each by its
	 * primitive count, and stores one rectangle per instance in the map setPblockRect created.
	 * Returns early when the map already holds one entry per instance and isReset is false, or
	 * when the pblock is empty or rectangle is null.
	 */
	private void _initInstanceRectangles(final Pblock pblock, final Rectangle rectangle, boolean isReset)
	{
        final Netlist netlist = m_floorplan.getNetlist();
        final int instanceCount = pblock.getNumInstances();
        // Requires the pblock's map to exist; setPblockRect puts a new one just before calling
        // this.
        final HashMap<Instance, Rectangle> instRectangles = m_assignInstanceRectanglesHM.get(pblock);
        if (instRectangles.size() == instanceCount && !isReset)
		{
        	return;
        }
		if (instanceCount == 0 || rectangle == null)
        {
            return;
        }

        final HTreeMap tm = new HTreeMap();

		//Weight each instance by its primitive count
		InstanceIter it = pblock.createInstanceIterLH();
		while (it.hasNext())
        {
			final Instance instance = it.next();
			final int count = netlist.getPrimitiveCount(instance);
			tm.addChild(instance, count);
		}

        // Each gap starts at 10% of its axis, is capped at 20% of the other axis, and both then
        // take the larger value; e.g. 200 x 50 gives xgap min(20, 10) = 10, ygap min(5, 40) = 5,
        // so both are 10.
        int xgap = (int)(0.10f*rectangle.width);
        int ygap = (int)(0.10f*rectangle.height);
        xgap = Math.min(xgap, (int)(0.20f*rectangle.height));
        ygap = Math.min(ygap, (int)(0.20f*rectangle.width));
        xgap = Math.max(xgap, ygap);
        ygap = xgap;
        tm.calculate(rectangle, xgap, ygap, xgap, ygap);

		// A second pass reads each instance's computed rectangle back from the treemap, which is
		// filled only once calculate has run.
		it = pblock.createInstanceIterLH();
		while (it.hasNext())
        {
			final Instance instance = it.next();
            final Rectangle instRect = tm.getRectangle(instance);
			instRectangles.put(instance, instRect);
		}
    }

    /**
     * Stores the logical rectangle spanning pRect's tile bounds and, with isDrawInstances, gives
     * its pblock a new instance map and lays the instances out in that rectangle. Because the map
     * is keyed by pblock, a pblock with several rects keeps the layout of the last rect set this
     * way.
     */
    public void setPblockRect(final PblockRect pRect, final boolean isDrawInstances)
    {
        if (m_pblockRectsHM == null)
		{
            m_pblockRectsHM = new HashMap<PblockRect, Rectangle>();
        }

        final short leftCol   = pRect.getLowX();
        final short topRow    = pRect.getLowY();
        final short rightCol  = pRect.getHighX();
        final short bottomRow = pRect.getHighY();

        final int xLow = getColumnStart(leftCol);
        final int yLow = getRowStart(topRow);

        final int xHi = getColumnEnd(rightCol);
        final int yHi = getRowEnd(bottomRow);

		Rectangle rectangle = new Rectangle(xLow, yLow, xHi-xLow, yHi-yLow);

		// Rectangles with zero width or height cannot contain objects.
		// So, ensure that the created rectangle has non-zero with and height
		// to avoid problem with layouts and contains()
		rectangle = HGeometryUtils.ensureNonZeroWidthHeightRectangle(rectangle);

        m_pblockRectsHM.put(pRect, rectangle);

        if (isDrawInstances)
        {
            if (m_assignInstanceRectanglesHM == null)
			{
                m_assignInstanceRectanglesHM = new HashMap<Pblock, HashMap<Instance, Rectangle>>();
            }
            m_assignInstanceRectanglesHM.put(pRect.getPblock(), new HashMap<Instance, Rectangle>(2));

			_initInstanceRectangles(pRect.getPblock(), rectangle, true);
  		}
    }

	/**
	 * Allocates the net and path caches and takes the constraint handler, placer, route API and
	 * series flags from the floorplan; the instance-connection maps come from their field
	 * initializers, while pblock maps and BEL shapes are created on demand.
	 */
	private void _init()
	{
        m_netDrawInfoHM = new HashMap<AHNet, NetDrawingInfo>();

		m_dataPathPointHM = new HashMap<Path, AbstractList<Point>>();
        m_srcClkPathPointHM = new HashMap<Path, AbstractList<Point>>();
        m_dstClkPathPointHM = new HashMap<Path, AbstractList<Point>>();
		m_pathInstanceHM = new HashMap<Path, AbstractList<Selectable>>();

		m_ch = m_floorplan.getConstraintsHandler();
        m_placeApi = m_ch.getPlaceApi();
        m_routeApi = m_floorplan.getRouteApi();
		m_is8orNewer = getDevicePackage().m_is8orNewer;
		m_is7Series = getDevicePackage().m_is7series;
		if (m_floorplan.getArch().is9orNewer())
		{
			// Scales the default by 1.4 and rounds up, e.g. 4 becomes 6.
			DETAILED_COMPOSITE_VIEW_LEVEL = (int)Math.ceil(DETAILED_COMPOSITE_VIEW_LEVEL * 1.4f);
		}

		HMemoryUtils.checkMemory(true);
		XgdUtils.debug("CoordHolder Instantiated");
	}

    /**
     * Memoized per instance: collects every net of the instance up to the floorplan's maximum
     * drawable net size, builds their net stars, and keeps the sink points of nets the instance
     * drives and the source points of the others. The instance is passed as ignoreInst so its own
     * points are excluded, and the resulting pair is cached with saveInstancePointConnections.
     */
    private Pair<ArrayList<Point>, ArrayList<Point>> _getInstancePointConnections(final Instance inst)
    {
        final Pair<ArrayList<Point>, ArrayList<Point>> connections = getSavedInstancePointConnections(inst);
        if (connections != null)
        {
            return connections;
        }
        final long ms = XgdUtils.now();
        final ArrayList<Point> sources = new ArrayList<Point>();
        final ArrayList<Point> sinks = new ArrayList<Point>();
        final NetCollector netCollector = new NetCollector(m_floorplan);
        final AHNetSet netSet = new AHNetSet();
        netCollector.getAllNetsForAHInst(inst, m_floorplan.getMaxNetSizeToDraw(), netSet);
        final NetStarListHash netStarListHash = new NetStarListHash();
        final boolean isLocsAreRendered = UserPreferences.sharedInstance().isShow(UserPreferences.Type.PLACED_INSTANCE);
        final ArrayList<Line2D> sourceLineList = new ArrayList<Line2D>();
        final ArrayList<Line2D> sinkLineList = new ArrayList<Line2D>();
        netCollector.getNetStars(netSet, netStarListHash, isLocsAreRendered, isPlacement());
        final NetStarListKVIter netStarListIter = netStarListHash.createNetStarListKVIter();
        while (netStarListIter.hasNext())
        {
            // next advances the iterator and getKey and getValue then read the current entry, so
            // next must be called first.
            netStarListIter.next();
            final NetStarList netStarList = netStarListIter.getValue();
            final AHNet net = netStarListIter.getKey();
            final boolean isDriverOf = inst.isDriverOf(net);
            final NetStarIter nsItr = netStarList.createIter();
            while (nsItr.hasNext())
            {
                final ArrayList<Point> sourceList = new ArrayList<Point>();
                final ArrayList<Point> sinkList = new ArrayList<Point>();
                final NetStar netStar = nsItr.next();
                calculatePointsOnNetStar(netStar, net, sourceList, sinkList, sourceLineList, sinkLineList, inst);
                //A driving instance connects to the sinks, otherwise to the sources
                if (isDriverOf)
                {
                    sinks.addAll(sinkList);
                }
                else
                {
                    sources.addAll(sourceList);
                }
            }
        }
        final Pair<ArrayList<Point>, ArrayList<Point>> points = new Pair<ArrayList<Point>, ArrayList<Point>>(sources, sinks);
        saveInstancePointConnections(inst, points);
        XgdUtils.debug("CoordHolder.getInstancePointConnections", ms, 0.15f);
        return points;
    }

	/**
	 * Per-net result holder whose four lists are appended to by getNetDrawingInfo across all of
	 * the net's stars.
	 */
	private class NetDrawingInfo
	{
		private ArrayList<Line2D> m_sinkLineList;
		private ArrayList<Point> m_sinkPointList;
		private ArrayList<Line2D> m_sourceLineList = new ArrayList<Line2D>(2);
		private ArrayList<Point> m_sourcePointList;

		//Constructor
		private NetDrawingInfo()
		{
			m_sinkLineList = new ArrayList<Line2D>(2);
			m_sourcePointList = new ArrayList<Point>(2);
			m_sinkPointList = new ArrayList<Point>(2);
		}

		/**
		 * Empties the source and sink line and point lists in place, keeping the holder itself.
		 */
		public void clear()
		{
			m_sourceLineList.clear();
			m_sinkLineList.clear();
			m_sourcePointList.clear();
			m_sinkPointList.clear();
		}
	}

	/**
	 * Centers of the design objects along the clock tree paths that the network returns without
	 * high-fanout parts; stops once more than 1000 points are collected, so at most 1001 are
	 * returned.
	 */
	public ArrayList<Point> getClockNetworkPointList(final ClockNetwork clockNetwork)
    {
        final Enumeration<List<Selectable>> e = clockNetwork.getTreePathsWithoutHighFanout();
        final ArrayList<Point> pointList = new ArrayList<Point>(50);

        Rectangle rect;
        Point centerPt;
    	while (e.hasMoreElements())
        {
            final List<Selectable> l = e.nextElement();
            for (Selectable sel : l)
            {
                rect = getDesignSelectableRectangle(sel);
                if (rect == null) continue;
                centerPt = new Point((int)rect.getCenterX(),(int)rect.getCenterY());
                pointList.add(centerPt);
                // The cap is checked after each add, so the list can reach 1001 points before
                // returning.
                if (pointList.size() > 1000) //Cap the number of collected points
                {
                	return pointList;
            	}
            }
        }
        return pointList;
    }

    public abstract Triplet<Site, SiteType, Integer> getUserSpecifiedAlternateSiteType();
}
