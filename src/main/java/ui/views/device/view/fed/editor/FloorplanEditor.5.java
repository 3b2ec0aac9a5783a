package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.metrics.MetricData;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.BundleNet;
import ui.data.netlist.Net;
import ui.data.physdb.NetProxy;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.frmwork.UserPreferences;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.painter.FedExtraInfoPainter;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.floorplan.mover.AddNetsAnimationMover;
import ui.views.device.view.floorplan.mover.InstTermMover;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.Mover;
import ui.views.device.view.floorplan.pblock.PblockEdit;

/**
 * Graphical device view that hit-tests floorplan objects (nets, ports, instances, pblocks, device
 * resources) at a point or inside a rectangle, and exposes the movers, strokes and device model
 * used while editing.
 */
public class FloorplanEditor extends PAGraphicalView {

    private AddNetsAnimationMover m_addNetsAnimationMover;
    public ConstraintsHandler m_ch;
    public CoordHolder m_coordHolder;
    public DeviceModel m_deviceModel;
    public DeviceView m_deviceView;
    public BasicStroke m_doomedStroke;
    public BasicStroke m_doubleWideStroke;
    public final PAFloorplan m_floorplan;
    public FloorplanTab m_fpTab;
    private InstanceMover m_instanceMover;
    private InstTermMover m_instTermMover;
    private Pair<Point, Selectable> m_lastPointSelectableCache;
    public BasicStroke m_lineSelectionStroke;
    private ArrayList<Mover> m_moversA;
    private PblockEdit m_pblockEdit;
    public PlaceApi m_placeApi;

    /**
     * Returns the single object to report at winPt. When foundObjectsA is non-null the call is a
     * selection: every hit is collected into the list, and later categories are still searched
     * after an earlier one has matched. When it is null, the first category that matches wins and
     * the result is cached per logical point.
     */
    @Override
    public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjectsA) {
        updateMultiplicity();
        Point logPt = m_multiModeSupport.getLogPoint(winPt);
        ArrayList<Selectable> zoomedInPblocksA = new ArrayList<>();
        boolean isForSelection = foundObjectsA != null;
        // The cache is only read for non-selection lookups, since a selection must refill
        // foundObjectsA. It is keyed on the logical point, so repeated hovers over the same spot
        // skip the whole search.
        if (!isForSelection && m_lastPointSelectableCache != null && m_lastPointSelectableCache.getObj1().equals(logPt)) {
            return m_lastPointSelectableCache.getObj2();
        } else if (isOutOfBounds(logPt)) {
            return null;
        } else {
            Selectable retSel = null;
            Selectable sel = null;
            Pblock pblock = null;
            // The pblock under the point is only looked up for selection or when tiles are not
            // drawn. On a hover with tiles visible it stays null, and every pblock and
            // assigned-instance step below is then skipped.
            if (isForSelection || !canDrawTiles()) {
                pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, null);
            }
            boolean isViewable = m_coordHolder.m_hasRoutingResources &&
                    (m_coordHolder.m_isShowUnroutedNets || m_coordHolder.m_isShowFullyRoutedNets || m_coordHolder.m_isShowPartiallyRoutedNets);
            if (isViewable) {
                NetProxy netProxy = findRouteDataNet(logPt, foundObjectsA);
                if (netProxy != null) {
                    AHNet net = netProxy.getNet();
                    Selectable deviceSel = null;
                    // With a PipJunction active, a net hit yields to an ArcInstance under the
                    // point. The net is dropped from the collected list so that the arc can be
                    // picked instead.
                    if (getSelection().getActiveSelectedObject() instanceof PipJunction) {
                        deviceSel = findDeviceObject(logPt, null, null);
                    }
                    if (!(deviceSel instanceof ArcInstance)) {
                        retSel = net != null ? net : netProxy;
                    } else if (foundObjectsA != null) {
                        foundObjectsA.remove(net);
                    }
                }
            }
            // Ports take priority over partition pins. Pins are only searched here when placed
            // ports are hidden.
            isViewable = (m_placeApi.isReady() && FedUtils.isShow(UserPreferences.Type.PLACED_PORT));
            if (isViewable) {
                sel = _findSignal(logPt, foundObjectsA);
            } else if (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles) {
                sel = _findPartitionPin(logPt, foundObjectsA);
            }
            // A net found by route data keeps priority over any port or pin found here.
            if (retSel == null) {
                retSel = sel;
            }
            // This flag also gates the placed-instance and math-engine searches below. It must
            // stay the PLACED_INSTANCE visibility until the IO_NET check reassigns it.
            isViewable = (m_placeApi.isReady() && FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE));
            if (isViewable) {
                if (retSel == null || isForSelection) {
                    if (m_coordHolder.canDrawInstTerms()) {
                        sel = _findInstTerm(logPt, foundObjectsA);
                    } else if (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles) {
                        sel = _findPartitionPin(logPt, foundObjectsA);
                    }
                    if (retSel == null) {
                        retSel = sel;
                    }
                }
            } else if ((retSel == null || isForSelection) && (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles)) {
                sel = _findPartitionPin(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            if (isViewable && (retSel == null || isForSelection)) {
                sel = findPlacedInstancesAtLogPoint(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findMathEngineSolInst(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.IO_NET);
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findIONet(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.PATH);
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findPath(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isBundleNetShow();
            if (isViewable && (retSel == null || isForSelection)) {
                ArrayList<BundleNet> bundles = new ArrayList<>(2);
                sel = _findNetBundle(logPt, bundles, foundObjectsA);
                // A bundle hit is discarded when the group for its net count is hidden. The list
                // may still have received the bundle from _findNetBundle.
                if (sel != null) {
                    BundleNet bundleNet = (BundleNet) sel;
                    int netCount = bundleNet.getNetsCount();
                    int groupIdx = m_prefs.getBundleNetGroupIndex(netCount);
                    isViewable = m_prefs.isBundleNetShow(groupIdx);
                    if (!isViewable) {
                        sel = null;
                    }
                }
                if (retSel == null) {
                    retSel = sel;
                }
            }
            ArrayList<Pblock> pblocksA = new ArrayList<>(2);
            isViewable = (FedUtils.isShow(UserPreferences.Type.PBLOCK_1));
            if (isViewable && pblock != null && (retSel == null || isForSelection)) {
                // A pblock the view is zoomed into is deferred. It becomes a fallback only when no
                // device object is under the point, so that tiles and sites inside a large pblock
                // stay pickable.
                if (_isZoomedInOnPblock(pblock)) {
                    zoomedInPblocksA.add(pblock);
                } else {
                    retSel = pblock;
                }
                // Collects every pblock overlapping the point, not only the topmost one. The ones
                // that are not zoomed in are offered as selection candidates.
                m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, pblocksA);
                for (Pblock p : pblocksA) {
                    if (_isZoomedInOnPblock(p)) {
                        if (!zoomedInPblocksA.contains(p)) {
                            zoomedInPblocksA.add(p);
                        }
                    } else if (foundObjectsA != null) {
                        foundObjectsA.add(p);
                    }
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
            if (isViewable && pblock != null && (retSel == null || isForSelection)) {
                // Instances assigned to a pblock are searched only within the pblock found at the
                // point.
                sel = _findInstance(logPt, pblock, false, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            ArrayList<PblockRect> rectsA = new ArrayList<>();
            isViewable = (FedUtils.isShow(UserPreferences.Type.PBLOCK_1));
            // Individual rectangles are only offered for multi-rectangle pblocks. A
            // single-rectangle pblock is already represented by the pblock itself.
            if (isViewable && pblock != null && pblock.isMultiRect() && (retSel == null || isForSelection)) {
                m_floorplan.findPblockRects(m_coordHolder, logPt.x, logPt.y, false, rectsA);
                for (PblockRect p : rectsA) {
                    if (_isZoomedInOnPblock(p)) {
                        if (!zoomedInPblocksA.contains(p)) {
                            zoomedInPblocksA.add(p);
                        }
                    } else if (isForSelection) {
                        foundObjectsA.add(p);
                    }
                }
            }
            if (retSel == null || isForSelection) {
                // Device resources such as tiles and sites are the last resort. retSel is passed
                // in so the search can take into account what was already chosen.
                sel = findDeviceObject(logPt, retSel, foundObjectsA);
                if (sel == null && !zoomedInPblocksA.isEmpty()) {
                    sel = zoomedInPblocksA.get(0);
                }
                // Zoomed-in pblocks are added after the device objects, so they rank below them in
                // the selection list.
                if (isForSelection && !zoomedInPblocksA.isEmpty()) {
                    foundObjectsA.addAll(zoomedInPblocksA);
                }
                if (retSel == null) {
                    retSel = sel;
                }
            }
            // In assigned-routing mode the first collected candidate is returned for selection.
            // For hover, a NODE under the point overrides anything found earlier.
            if (m_coordHolder.m_isAssignedRoutingMode) {
                if (isForSelection && !foundObjectsA.isEmpty()) {
                    retSel = foundObjectsA.get(0);
                } else if (!isForSelection) {
                    sel = findDeviceObject(logPt, retSel, foundObjectsA);
                    if (sel != null && sel.getObjectType() == RDISelectableType.NODE) {
                        retSel = sel;
                    }
                }
            }
            // A null result is cached too, so a miss at the same point is not searched again on
            // the next hover.
            m_lastPointSelectableCache = new Pair<>(logPt, retSel);
            if (isForSelection) {
                if (retSel != null) {
                    HSystem.log("Device select: '" + retSel.getTypeName() + " - " + retSel.getName() + "'");
                }
                // Records the click as a replayable select command in window coordinates, not
                // logical ones, so that replay goes through the same point mapping.
                HSTRUtils.log(HRobotUtils.construct(
                        HRobotUtils.generateSelectViewCommand(m_deviceView, winPt.x, winPt.y, null), null));
            }
            return retSel;
        }
    }

    @Override
    public boolean isViewableAndDamaged(Rectangle rect) {
        return super.isViewableAndDamaged(rect);
    }

    @Override
    public boolean isViewableAndDamaged(Shape shape) {
        return super.isViewableAndDamaged(shape);
    }

    /**
     * Gathers everything inside selectRect whose type is selectable, in a fixed order: tiles,
     * sites, BELs, switchboxes, pblocks, pblock rects, signals, instances, inst terms and nets.
     * The result can hold duplicates, for example signals from both signal searches.
     */
    @Override
    protected Collection<Selectable> findObjects(Rectangle selectRect) {
        ArrayList<Selectable> list = new ArrayList<>(500);
        Collection<Tile> tiles = m_coordHolder.findTiles(selectRect);
        if (_canSelect(UserPreferences.Type.TILE)) {
            for (Tile tile : tiles) {
                // Null tiles are excluded so that empty grid positions are never selected.
                if (!tile.isNullTile()) {
                    list.add(tile);
                }
            }
        }
        if (_canSelect(UserPreferences.Type.SITE)) {
            Collection<Site> sites = m_coordHolder.findSites(selectRect);
            list.addAll(sites);
        }
        if (m_coordHolder.m_canDrawBELs && _canSelect(UserPreferences.Type.BEL)) {
            Collection<Site> sites = m_coordHolder.findSites(selectRect);
            for (Site site : sites) {
                list.addAll(site.getAllPlaceLocs(m_deviceModel, m_coordHolder));
            }
        }
        if (m_coordHolder.m_hasRoutingResources) {
            ArrayList<Switchbox> sbs = m_coordHolder.findSwitchboxes(selectRect);
            list.addAll(sbs);
        }
        // Pblocks are found even when they are not selectable, because the assigned-instance
        // search below runs only inside them.
        Collection<Pblock> pblocks = m_floorplan.findPblocks(m_coordHolder, selectRect, false);
        if (_canSelect(UserPreferences.Type.PBLOCK_1)) {
            list.addAll(pblocks);
        }
        if (_canSelect(UserPreferences.Type.PBLOCK_1)) {
            Collection<PblockRect> rectsA = m_floorplan.findPblockRects(m_coordHolder, selectRect);
            list.addAll(rectsA);
        }
        if (m_placeApi.isReady() && _canSelect(UserPreferences.Type.PLACED_PORT)) {
            Collection<Signal> signals = m_coordHolder.findSignals(selectRect);
            list.addAll(signals);
        }
        if (m_placeApi.isReady() && _canSelect(UserPreferences.Type.PLACED_INSTANCE)) {
            findPlacedInstancesOnRect(selectRect, list);
        }
        if (_canSelect(UserPreferences.Type.ASSIGNED_INSTANCE) && !pblocks.isEmpty()) {
            for (Pblock pblock : pblocks) {
                list.addAll(pblock.findInstances(m_coordHolder, selectRect));
            }
        }
        if (m_coordHolder.m_canDrawBELs && m_placeApi.isReady() &&
                (_canSelect(UserPreferences.Type.PLACED_INSTANCE) || _canSelect(UserPreferences.Type.ASSIGNED_INSTANCE))) {
            list.addAll(m_coordHolder.findInstTerms(selectRect));
            list.addAll(m_coordHolder.findSignals(selectRect));
        }
        if (m_coordHolder.m_hasRoutingResources) {
            ArrayList<NetProxy> netProxiesA = findRouteDataNets(selectRect);
            if (!HCollectionUtils.isEmpty(netProxiesA)) {
                list.addAll(FedUtils.getNets(netProxiesA));
                list.addAll(FedUtils.getPhysicalNets(netProxiesA));
            }
        } else if (FedUtils.isShow(UserPreferences.Type.IO_NET)) {
            ArrayList<Net> netsA = findFloorplanNets(selectRect);
            if (!HCollectionUtils.isEmpty(netsA)) {
                list.addAll(netsA);
            }
        }
        return list;
    }

    public PblockRect findPblockRect(MouseEvent e, boolean selected) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return this.m_floorplan.findPblockRect(m_coordHolder, logPt.x, logPt.y, selected);
    }

    public Pblock findPblock(MouseEvent e, boolean selected) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return _findPblock(logPt, selected);
    }

    public Pblock findPblock(Point location, ArrayList<Pblock> pblockList) {
        Pblock pblock = null;
        boolean showPblocks = FedUtils.isShow(UserPreferences.Type.PBLOCK_1);
        if (showPblocks) {
            Point logPt = m_multiModeSupport.getLogPoint(location);
            pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, pblockList);
        }
        return pblock;
    }

    /**
     * Returns the placed instance nearest to logPt within an 8-unit slop rectangle, mapped to its
     * primitive ancestor. Every hit is appended to foundObjectsA in nearest-first order. Returns
     * null in full view or for a null point.
     */
    protected Selectable findPlacedInstancesAtLogPoint(Point logPt, ArrayList<Selectable> foundObjectsA) {
        if (m_coordHolder.m_isFullView || logPt == null) {
            return null;
        } else {
            Selectable sel = null;
            Rectangle r = getSlopRect(logPt, 8);
            ArrayList<Instance> arr = m_coordHolder.findInstances(r);
            if (!arr.isEmpty()) {
                // Slice instances are skipped while BELs are too small to draw
                ArrayList<Instance> tooSmall = new ArrayList<>();
                for (Instance i : arr) {
                    PlaceLoc loc = m_ch.getPlaceLoc(i);
                    if (loc != null && loc.getSite() != null) {
                        // Slice instances are removed only when their location has a site.
                        // Instances without a PlaceLoc stay in the list.
                        if (loc.isSliceType() && !m_coordHolder.m_canDrawBELs) {
                            tooSmall.add(i);
                        }
                    }
                }
                for (Instance i : tooSmall) {
                    arr.remove(i);
                }
                if (arr.size() > 1) {
                    // Closest instance to the point comes first
                    Collections.sort(arr, new Comparator<Instance>() {
                        @Override
                        public int compare(Instance o1, Instance o2) {
                            PlaceLoc loc1 = m_ch.getPlaceLoc(o1);
                            PlaceLoc loc2 = m_ch.getPlaceLoc(o2);
                            // Instances without a location compare as equal and keep their
                            // relative order. Collections.sort is stable.
                            if (loc1 != null && loc2 != null) {
                                Rectangle rect1 = m_coordHolder.getInstanceRectangle(loc1.getSite(), o1);
                                Rectangle rect2 = m_coordHolder.getInstanceRectangle(loc2.getSite(), o2);
                                double d1 = HGeometryUtils.distancePointRect(logPt, rect1);
                                double d2 = HGeometryUtils.distancePointRect(logPt, rect2);
                                if (d1 < d2) {
                                    return -1;
                                } else {
                                    return d2 < d1 ? 1 : 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                for (Instance inst : arr) {
                    // Several leaf hits can share one ancestor, so the same primitive may appear
                    // in foundObjectsA more than once.
                    inst = getNetlist().getPrimitiveAncestor(inst);
                    if (foundObjectsA != null) {
                        foundObjectsA.add(inst);
                    }
                    if (sel == null) {
                        sel = inst;
                    }
                }
                return sel;
            } else {
                return null;
            }
        }
    }

    /**
     * Uses a set so that many leaf instances under one primitive add that primitive once. The
     * order in the list is then unspecified.
     */
    protected void findPlacedInstancesOnRect(Rectangle selectRect, Collection<Selectable> list) {
        HashSet<Instance> prims = new HashSet<>();
        ArrayList<Instance> arr = m_coordHolder.findInstances(selectRect);
        if (!arr.isEmpty()) {
            for (Instance inst : arr) {
                Instance prim = getNetlist().getPrimitiveAncestor(inst);
                prims.add(prim);
            }
        }
        list.addAll(prims);
    }

    /**
     * Returns null here, so net hits in findObject only appear where this is overridden.
     */
    protected NetProxy findRouteDataNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
        return null;
    }

    /**
     * Returns null here. findObjects checks for this with HCollectionUtils.isEmpty before using
     * the list.
     */
    protected ArrayList<NetProxy> findRouteDataNets(Rectangle logRect) {
        return null;
    }

    public final Tile findTile(MouseEvent e) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return m_coordHolder.findTile(logPt);
    }

    public Collection<Tile> findViewableAndDamagedTiles() {
        return m_coordHolder.findTiles(m_viewableAndDamaged, false);
    }

    public ArrayList<Integer> findViewableAndDamagedTileTags() {
        return m_coordHolder.findTileTags(m_viewableAndDamaged);
    }

    public final AddNetsAnimationMover getAddNetsAnimationMover() {
        return m_addNetsAnimationMover;
    }

    @Override
    public Color getBackgroundColor() {
        return FedUtils.getBackgroundColor();
    }

    /**
     * The cast fails unless m_coordHolder is a FedCoordHolder.
     */
    public final FedCoordHolder getCoordHolder() {
        return (FedCoordHolder)m_coordHolder;
    }

    /**
     * Adds one line per displayed metric that has data for obj, in the form "abbrev: value units
     * (annotation)". The annotation part is added only when it is a valid string.
     */
    @Override
    protected final String getDetailedInfo(Selectable obj) {
        StringBuilder sb = new StringBuilder();
        NumberFormat fmt = HMathUtils.createDecimalFormat();
        for (MetricResults res : m_deviceView.getDisplayedMetrics()) {
            MetricData data = res.getMetricData(obj);
            if (data != null) {
                MetricSpec spec = res.getSpec();
                String units = spec.getUnitsName();
                String value = fmt.format(data.getValue());
                String annotation = data.getAnnotation();
                sb.append("\n").append(spec.getAbbrev()).append(": ").
                        append(value).append(" ").append(units);
                if (Strings.isValid(annotation)) {
                    sb.append(" (" + annotation + ")");
                }
            }
        }
        return super.getDetailedInfo(obj) + sb.toString();
    }

    public DeviceInfo getDeviceInfo() {
        return m_deviceModel.getDeviceInfo();
    }

    public DeviceModel getDeviceModel() {
        return m_deviceModel;
    }

    public DevicePackage getDevicePackage() {
        return m_deviceModel.getDevicePackage();
    }

    public DeviceView getDeviceView() {
        return m_deviceView;
    }

    public Stroke getDoomedStroke() {
        return m_doomedStroke;
    }

    public Stroke getDoubleWideStroke() {
        return m_doubleWideStroke;
    }

    public FedExtraInfoPainter getExtraInfoPainter() {
        return null;
    }

    @Override
    public final FloorplanTab getFloorplanTab() {
        return m_fpTab;
    }

    @Override
    public Color getForegroundColor() {
        return FedUtils.getForegroundColor();
    }

    @Override
    protected final int getGCFrequency() {
        return 5;
    }

    @Override
    protected final List<String> getInfoStatus() {
        return null;
    }

    public final InstanceMover getInstanceMover() {
        return m_instanceMover;
    }

    public final InstTermMover getInstTermMover() {
        return m_instTermMover;
    }

    public Stroke getLineSelectionStroke() {
        return m_lineSelectionStroke;
    }

    @Override
    public int getLogHeight() {
        return 0;
    }

    /**
     * Pans by one eighth of the visible area. A 640-unit-wide view pans 80 units.
     */
    public int getLogPanHorizontal() {
        Rectangle logRect = getViewableArea();
        return logRect.width / 8;
    }

    public int getLogPanVertical() {
        Rectangle logRect = getViewableArea();
        return logRect.height / 8;
    }

    @Override
    public int getLogWidth() {
        return 0;
    }

    @Override
    public Color getMarkerColor() {
        return FedUtils.getMarkerColor();
    }

    /**
     * Leaves two CLB tile widths of margin when fitting the view.
     */
    @Override
    protected int getMinFitMargin() {
        return m_coordHolder.getCLBTileWidth() * 2;
    }

    @Override
    public int getMinLogUnits() {
        return 80;
    }

    public final ArrayList<Mover> getMovers() {
        return m_moversA;
    }

    public Netlist getNetlist() {
        return m_floorplan.getNetlist();
    }

    public final PblockEdit getPblockEdit() {
        return m_pblockEdit;
    }

}
