/*
 * Wraps a native routing engine handle, converting Java model objects to native pointers and
 * native results back into Java lists, protocol-buffer route data and tree-table data. Most
 * queries return a neutral value (empty list, null, false, 0) instead of calling the engine while
 * route storage is initializing or needs an update. Rendering queries share one request builder: a
 * helper resets it, the caller adds fields, and one processor serializes it, reuses the last reply
 * when the bytes are identical, or fetches and parses a new one. Background workers chain device
 * loading, delay mediator, timing data and a delay warm-up; cleanup stops them and frees the
 * native object.
 */
package ui.data.device.view.fed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.common.Wrapper;
import ui.data.common.WrapperUtils;
import ui.data.common.collection.BooleanVector;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.LongVector;
import ui.data.common.collection.StringVector;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.collection.ArcInstanceVector;
import ui.data.device.collection.NodeVector;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.collection.TileVector;
import ui.data.device.collection.WireInstanceVector;
import ui.data.device.connbox.Connbox;
import ui.data.device.model.xgd.DeviceXgdFileUtils;
import ui.data.device.model.xgd.DeviceXgdZipFileUtils;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.data.device.view.protobuf.HART;
import ui.data.fed.fedi;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetProxyVector;
import ui.data.netlist.collection.NetVector;
import ui.data.physdb.NetProxy;
import ui.data.physdb.NetRouting;
import ui.data.physdb.RouteSolder;
import ui.data.physdb.RouteStorage;
import ui.data.timing.Path;
import ui.data.xgd.utils.XgdUtils;
import ui.data.xgd.utils.load.XgdLoadUtils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEventQueueMonitor;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.floorplan.NetSegment;

public final class RouteApi extends Wrapper {
    /**
     * Single request builder reused by every route-data query. Each query resets it through one of
     * the init helpers before adding its own fields, so two queries must not interleave on it.
     * cleanup clears it and sets it to null, which is why every builder user tests m_isDead first.
     */
    private HART.RouteData.Builder m_builder = HART.RouteData.newBuilder();
    /**
     * Holds the most recent tree-table reply parsed by _getGenericTreeTableData.
     */
    private HGenericTreeTableData.GenericTreeTableData m_cachedGenericTreeTableData;
    /**
     * Together with m_lastMsgSentBA this forms a one-entry cache: it is the reply parsed for the
     * request whose serialized bytes are stored there. clearGuiCache resets both, which forces the
     * next query back to the engine.
     */
    private HART.RouteData m_cachedRouteData;
    private Floorplan m_floorplan;
    /**
     * Set true by the background _initDelayMediator once the native mediator is built. Set false
     * by unInitDelayMediator or by reinitialization. The delay queries and the timing chain test
     * it before touching the engine.
     */
    private boolean m_hasInitDelayMediator;
    /**
     * Non-null while a delay-mediator worker is pending. Its finished callback clears it, and only
     * a worker that still matches this field may start timing initialization.
     */
    private HSwingWorker m_initDelayMediatorSwingWorker;
    /**
     * Polling timer that waits for the application to go idle before starting timing-data
     * initialization. It is stopped and cleared on reinitialization and on cleanup.
     */
    private HSwingTimer m_initTimingDataTimer;
    /**
     * Non-null while the timing-data worker runs. Delay queries return empty results until its
     * finished callback clears it.
     */
    private HSwingWorker m_initTimingSwingWorker;
    /**
     * Non-null while the one-off background delay query runs. While it is set, _getNetLoadDelays
     * queries the engine directly instead of starting another warm-up.
     */
    private HSwingWorker m_initGetNetDelaysSwingWorker;
    /**
     * Set once by cleanup and never reset in this class. Workers check it before native work, and
     * most public entry points return early on it.
     */
    private boolean m_isDead;
    /**
     * Serialized bytes of the last request that produced a successfully parsed reply. Each new
     * request is compared with it byte for byte.
     */
    private byte[] m_lastMsgSentBA = null;
    /**
     * Worker started by the constructor that loads device data and initializes route storage. Its
     * finished callback nulls this field, so a non-null value means loading has not completed.
     */
    private HSwingWorker m_loadEngineXgdsAndInitRouteStorageSwingWorker;
    /**
     * Predicate registered with HSystem. It reports true while the device-loading worker is still
     * pending and is unregistered in cleanup.
     */
    private final Predicate m_robotCheck;

    /**
     * Creates the native object over the given route storage, registers the pending-work predicate
     * and starts background device loading right away. Until that worker finishes, route queries
     * return neutral values.
     */
    public RouteApi(RouteStorage routeStorage, Floorplan floorplan) {
        super(fedi.new_RouteApi(routeStorage.getCPtr(), ""), true);

        m_floorplan = floorplan;
        XgdUtils.debug("RouteApi Instantiated");

        // The predicate ignores its argument and reports only whether the loading worker is still
        // pending.
        m_robotCheck = new Predicate() {
            @Override
            public boolean test(Object obj) {
                return shouldWaitForSwingWorkersToFinish();
            }
        };
        HSystem.registerPendingTimerTask(m_robotCheck);

        // Runs last, after m_floorplan is assigned, because the loading worker reads the
        // floorplan's device model.
        _initEngine();
    }

	/**
	 * Edits a route made of route solders. The native call reads the current list and writes the
	 * resulting list into a fresh vector, which is returned as an ArrayList. removeRouteSolders
	 * and autoRouteGap follow the same pattern.
	 */
	public ArrayList<RouteSolder> addRouteSolderPath(RouteSolderVector rsVector, int position, ArrayList<RouteSolder> currentRSs) {
        RouteSolderVector newRSV = new RouteSolderVector();
        fedi.RouteApi_addRouteSolderPath(m_cPtr, rsVector.getCPtr(), position, new RouteSolderVector(currentRSs).getCPtr(), newRSV.getCPtr());
        return newRSV.getAllRouteSolders();
    }

    /**
     * Returns the engine's message paired with the new route solder list built for the gap at
     * gapPosition. Like the other solder edits it has no init guard.
     */
    public Pair<String, ArrayList<RouteSolder>> autoRouteGap(int gapPosition, boolean isAllowOverlapWithUnfixedNets, String nodeFilter, ArrayList<RouteSolder> currentRSs) {
        RouteSolderVector newRSV = new RouteSolderVector();
        String msg = fedi.RouteApi_autorouteGap(m_cPtr, gapPosition, isAllowOverlapWithUnfixedNets, nodeFilter, new RouteSolderVector(currentRSs).getCPtr(), newRSV.getCPtr());
        return new Pair<String, ArrayList<RouteSolder>>(msg, newRSV.getAllRouteSolders());
    }

    public boolean canAutoRouteGap(int gapPosition, ArrayList<RouteSolder> currentRSs) {
        return fedi.RouteApi_canAutorouteGap(m_cPtr, gapPosition, new RouteSolderVector(currentRSs).getCPtr());
    }

    /**
     * Returns false while route storage is initializing or out of date, without asking the engine.
     */
    public boolean canManualRoute(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_canManualRoute(m_cPtr, net.getCPtr());
    }

    public boolean canRemoveRouteSolders(int startPosition, int endPosition, ArrayList<RouteSolder> currentRSs) {
        return fedi.RouteApi_canRemoveRouteSolders(m_cPtr, startPosition, endPosition, new RouteSolderVector(currentRSs).getCPtr());
    }

    public String checkFileAccess(String xgdFilePath) {
        return fedi.RouteApi_checkFileAccess(m_cPtr, HFileUtils.getCanonicalPath(xgdFilePath));
    }

    /**
     * Teardown order matters. The predicate is removed, then the dead flag is set so pending
     * workers skip native work, then the native load is interrupted and the mediator released, and
     * only then are workers awaited. The native object is deleted last and the handle zeroed, so
     * nothing may call into this instance afterwards.
     */
    public void cleanup() {

        HSystem.unregisterPendingTimerTask(m_robotCheck);

        // Set before the interrupt and the waits, so any worker whose construct step begins
        // afterwards returns without native work.
        m_isDead = true;

        _interruptLoadEngineXgdAndInitRouteStorage();

        unInitDelayMediator();
        // Blocks until pending workers end. On a non-event thread the loading and mediator waits
        // are bounded polls.
        waitForSwingWorkersToFinish();


        if (m_initTimingDataTimer != null) {
            m_initTimingDataTimer.stop();
            m_initTimingDataTimer = null;
        }

        // The builder is cleared and dropped. Later route-data calls are kept away from it only by
        // their m_isDead checks.
        if (m_builder != null) {
            m_builder.clear();
        }
        m_builder = null;
        m_floorplan = null;
        m_loadEngineXgdsAndInitRouteStorageSwingWorker = null;
        m_initDelayMediatorSwingWorker = null;
        clearGuiCache();

        // Native deletion happens here rather than in deleteCObject, which only logs.
        fedi.delete_RouteApi(m_cPtr);
        m_cPtr = 0;

        XgdUtils.debug("RouteApi Disposed");
    }

    /**
     * Skipped while initialization runs, so the cache is not cleared under an active load.
     */
    public void clearEngineRoutedSiteCache() {
        if (isInitRouteStorageRunning()) {
            return;
        }

        fedi.RouteApi_clearRoutedSiteCache(m_cPtr);
    }

    /**
     * Drops the one-entry route-data cache, so the next route-data request reaches the engine even
     * when its bytes match the last one.
     */
    public void clearGuiCache() {
        m_lastMsgSentBA = null;
        m_cachedRouteData = null;
    }

    public void clearIONets() {
        fedi.RouteApi_clearIONets(m_cPtr);
    }

    /**
     * Overridden to only log, leaving release of the native object to cleanup.
     */
    @Override
    public final void deleteCObject() {
        XgdUtils.debug("RouteApi::deleteCObject");
    }

    public void deleteRouteSolderVectors(RouteSolderVectorVector rsVV) {
        fedi.RouteApi_deleteRouteSolderVectors(m_cPtr, rsVV.getCPtr());
    }

    /**
     * Looks up a feedthru wire inside a rectangle in logical coordinates. Returns null while
     * storage initializes or when the engine has no feedthru data. The engine receives x, x+width,
     * y+height, then y, so a rectangle at (10, 20) sized 5 by 4 is sent as 10, 15, 24, 20.
     */
    public WireInstance findFeedthruWire(
        Rectangle logRect) {
        if (isInitRouteStorageRunning() || !fedi.RouteApi_hasFeedthruData(m_cPtr)) {
            return null;
        }

        long cPtr =
            fedi.RouteApi_findFeedthruWire(
                m_cPtr,
                logRect.x,
                logRect.x + logRect.width,
                logRect.y + logRect.height,
                logRect.y);

        // A zero pointer from the engine means no wire was found.
        return cPtr != 0 ? new WireInstance(cPtr) : null;
    }

    /**
     * Uses the same rectangle convention as findFeedthruWire but skips the feedthru-data precheck.
     */
    public WireInstance findInterChipJumper(Rectangle logRect) {
        if (isInitRouteStorageRunning()) {
            return null;
        }

        long cPtr =
            fedi.RouteApi_findInterChipJumper(
                m_cPtr,
                logRect.x,
                logRect.x + logRect.width,
                logRect.y + logRect.height,
                logRect.y);

        return cPtr != 0 ? new WireInstance(cPtr) : null;
    }

    /**
     * Delegates to the tile overload, which repeats the init check; this early return only avoids
     * reading the connbox tile.
     */
    public ArrayList<Node> getAllConnboxNodes(Connbox connbox) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        return getAllConnboxNodes(connbox.getTile());
    }

    /**
     * Fills a native node vector for the tile's connbox and converts it to Java. The elapsed time
     * is logged through XgdUtils.debug.
     */
    public ArrayList<Node> getAllConnboxNodes(Tile tile) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        long ms = HTimeUtils.now();
        NodeVector nodeVector = new NodeVector();
        fedi.RouteApi_getConnboxNodes(m_cPtr, tile.getCPtr(), nodeVector.getCPtr());
        XgdUtils.debug("RouteApi::getConnboxNodes: ", ms, 0.2f);
        return nodeVector.getAllNodes();
    }

    /**
     * Delegates to the tile overload after the same busy check.
     */
    public ArrayList<WireInstance> getAllConnboxWires(Connbox connbox) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        return getAllConnboxWires(connbox.getTile());
    }

    public ArrayList<WireInstance> getAllConnboxWires(Tile tile) {
        if (isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }
        WireInstanceVector wireVector = new WireInstanceVector();
        fedi.RouteApi_getConnboxWires(m_cPtr, tile.getCPtr(), wireVector.getCPtr());
        return wireVector.getAllWires();
    }

    /**
     * Unlike most net queries, this one has no init or update guard and calls the engine directly.
     */
    public ArrayList<InstTerm> getAllFlatInstTerms(AHNet net) {
        InstTermVector instTermVector = new InstTermVector();
        fedi.RouteApi_getFlatPins(m_cPtr, net.getCPtr(), instTermVector.getCPtr());
        return instTermVector.getAllInstTerms();
    }

    /**
     * Resolves each load pin to its hierarchical name through the supplied netlist, keeping the
     * engine's order. Returns an empty list when storage is busy or the net has no loads.
     */
    public ArrayList<String> getAllLoadInstTermNames(AHNet net, Netlist netlist) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        ArrayList<InstTerm> instTermsA = getAllLoadInstTerms(net);
        if (instTermsA.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<String> instTermStrings = new ArrayList<>(instTermsA.size());

        for (InstTerm instTerm : instTermsA) {
            instTermStrings.add(netlist.getHierName(instTerm));
        }

        return instTermStrings;
    }

    /**
     * NetProxy counterpart of the overload above, using the proxy-based load query.
     */
    public ArrayList<String> getAllLoadInstTermNames(NetProxy netProxy, Netlist netlist) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        ArrayList<InstTerm> instTermsA = getAllLoadInstTerms(netProxy);
        if (instTermsA.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<String> instTermStrings = new ArrayList<>(instTermsA.size());

        for (InstTerm instTerm : instTermsA) {
            instTermStrings.add(netlist.getHierName(instTerm));
        }

        return instTermStrings;
    }

    /**
     * Load pins of the net as reported by the engine. Empty while route storage is busy.
     */
    public ArrayList<InstTerm> getAllLoadInstTerms(AHNet net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        InstTermVector instTermVector = new InstTermVector();
        fedi.RouteApi_getLoadInstTermsForNet(m_cPtr, net.getCPtr(), instTermVector.getCPtr());
        return instTermVector.getAllInstTerms();
    }

    public ArrayList<InstTerm> getAllLoadInstTerms(NetProxy netProxy) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        InstTermVector instTermVector = new InstTermVector();
        fedi.RouteApi_getLoadInstTermsForNetProxy(m_cPtr, netProxy.getCPtr(), instTermVector.getCPtr());
        return instTermVector.getAllInstTerms();
    }

    /**
     * Returns null for a null start solder. The pair holds the neighbor route-solder lists and
     * whether the engine stopped at maxNeighbors. A null loadPin is sent as a zero pointer.
     */
    public Pair<RouteSolderVectorVector, Boolean> getAllNeighborRouteSolders(RouteSolder rs, int numHops, int maxNeighbors, boolean isAllowOverlap, InstTerm loadPin, String nodeFilter, ArrayList<RouteSolder> currentRSs) {
        if (rs == null) {
            return null;
        }
        RouteSolderVectorVector neighborVV = new RouteSolderVectorVector(this);
        boolean isMaxNumberOfNeighborsReached =fedi.RouteApi_getNeighborRouteSolders(m_cPtr, rs.getCPtr(), numHops, maxNeighbors, isAllowOverlap, loadPin != null ? loadPin.getCPtr() : 0, nodeFilter, new RouteSolderVector(currentRSs).getCPtr(), neighborVV.getCPtr());
        return new Pair<>(neighborVV, isMaxNumberOfNeighborsReached);
    }

    /**
     * Passes Integer.MAX_VALUE as the fanout limit when isHonorFanoutNetLimit is false, and the
     * netlist's high-fanout limit otherwise. No init guard is applied.
     */
    public ArrayList<AHNet> getAllNetsOfInstances(List<Instance> instances, boolean isHonorFanoutNetLimit) {
        InstanceVector instanceVector = new InstanceVector(instances);
        NetVector netVector = new NetVector();
        fedi.RouteApi_getAllNets(m_cPtr, instanceVector.getCPtr(), netVector.getCPtr(), isHonorFanoutNetLimit ? AHNetlist.getHighFanoutNetLimit() : Integer.MAX_VALUE);
        return netVector.getAllNets();
    }

    /**
     * Route proxies that pass through the node, taken from the engine's routes-from-node query.
     */
    public ArrayList<NetProxy> getAllNetsOfNode(Node node) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        NetProxyVector npv = new NetProxyVector();

        fedi.RouteApi_getRoutesFromNode(m_cPtr, node.getCPtr(), npv.getCPtr());

        return npv.getAllNetProxies();
    }

    /**
     * Uses the engine's first-net-of-nodes query over the whole vector at once.
     */
    public ArrayList<NetProxy> getAllNetsOfNodes(NodeVector nv) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        NetProxyVector npv = new NetProxyVector();

        fedi.RouteApi_getFirstNetOfNodes(m_cPtr, nv.getCPtr(), npv.getCPtr());

        return npv.getAllNetProxies();
    }

    /**
     * Also returns null after cleanup, because the native handle is zero by then.
     */
    public Pair<ArrayList<Node>, ArrayList<ArcInstance>> getAllNodesAndArcInstancesOfNet(AHNet net) {
        if (m_isDead || isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        NodeVector nodeVector = new NodeVector();
        ArcInstanceVector arcVector = new ArcInstanceVector();
        fedi.RouteApi_getNodesAndArcInstancesOfNet(m_cPtr, net.getCPtr(), nodeVector.getCPtr(), arcVector.getCPtr());
        return new Pair<>(nodeVector.getAllNodes(), arcVector.getAllArcInstances());
    }

    /**
     * A null net yields an empty list without calling the engine. A null load pin or branch start
     * is sent as a zero pointer.
     */
    public List<RouteSolder> getAllRouteSoldersOfNet(AHNet net, InstTerm loadInstTerm, RouteSolder branchStartRS) {
        if (net == null) {
            return new ArrayList<>();
        }
        RouteSolderVector rsv = new RouteSolderVector();
        fedi.RouteApi_getRouteSolderList(m_cPtr, net.getCPtr(), loadInstTerm != null ? loadInstTerm.getCPtr() : 0, branchStartRS != null ? branchStartRS.getCPtr() : 0, rsv.getCPtr());
        return rsv.getAllRouteSolders();
    }

    /**
     * All three native vectors are filled before the tile cap is checked. A
     * maxNumberOfTilesThreshold of -1 disables the cap.
     */
    public Triplet<ArrayList<Tile>, ArrayList<Node>, ArrayList<ArcInstance>> getAllTilesAndNodesAndArcInstancesOfNet(AHNet net, boolean isIncludeTilesOfUnusedNodeWires, int maxNumberOfTilesThreshold) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        long ms = HTimeUtils.now();
        TileVector tileVector = new TileVector();
        NodeVector nodeVector = new NodeVector();
        ArcInstanceVector arcVector = new ArcInstanceVector();
        fedi.RouteApi_getTilesAndNodesAndArcInstancesOfNet(m_cPtr, net.getCPtr(), tileVector.getCPtr(), nodeVector.getCPtr(), arcVector.getCPtr(), isIncludeTilesOfUnusedNodeWires);
        HProfiler.log("RouteApi::getAllTilesAndNodesAndArcInstancesOfNet", ms, 0.2f);
        ArrayList<Tile> allTilesA = tileVector.getAllTiles();
        // When the cap is exceeded, only tiles are returned, with empty node and arc lists. With a
        // threshold of 500 and 800 tiles, the caller gets 800 tiles and no nodes or arcs.
        if (maxNumberOfTilesThreshold != -1 && allTilesA.size() > maxNumberOfTilesThreshold) {
            return new Triplet<>(allTilesA, new ArrayList<Node>(), new ArrayList<ArcInstance>());
        }

        return new Triplet<>(allTilesA, nodeVector.getAllNodes(), arcVector.getAllArcInstances());
    }

    public ArrayList<Tile> getAllTilesOfNet(AHNet net, boolean isIncludeTilesOfUnusedNodeWires) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        long ms = HTimeUtils.now();
        TileVector tileVector = new TileVector();
        fedi.RouteApi_getTilesOfNet(m_cPtr, net.getCPtr(), tileVector.getCPtr(), isIncludeTilesOfUnusedNodeWires);
        HProfiler.log("RouteApi::getAllTilesOfNet", ms, 0.2f);
        return tileVector.getAllTiles();
    }

    /**
     * Builds an unrouted-only request, runs it through the shared processor and maps each unrouted
     * entry's routing pointer to its logical net. Entries whose proxy has no net are dropped, so
     * the result can be shorter than the reported count.
     */
    public final ArrayList<AHNet> getAllUnroutedNets(CoordHolder holder) {
        if (m_isDead) {
            return new ArrayList<>();
        }

        _initUnroutedBuilder(true);
        HART.RouteData rd = _processRouteDataInfo(holder);
        if (rd == null) {
            return new ArrayList<>();
        }

        int netCount = rd.getUnroutedLayer().getUnroutedCount();
        // More than 100000 unrouted entries yields an empty list rather than wrapping each one.
        if (netCount > 100000) {
            return new ArrayList<>();
        }

        ArrayList<AHNet> nets = new ArrayList<>(netCount);
        NetRouting np;
        AHNet net;
        for (int ii = 0; ii < netCount; ++ii) {
            np = new NetRouting(rd.getUnroutedLayer().getUnrouted(ii).getNetRoutingCptr());
            net = np.getNetProxy().getNet();
            if (net != null) {
                nets.add(net);
            }
        }

        return nets;
    }

    public final HART.RouteData getCachedRouteData() {
        return m_cachedRouteData;
    }

    public ArrayList<RouteSolder> getCandidateBranchStarts(AHNet net, InstTerm loadInstTerm) {
        RouteSolderVector rsv = new RouteSolderVector();
        fedi.RouteApi_getCandidateBranchStarts(m_cPtr, net.getCPtr(), loadInstTerm != null ? loadInstTerm.getCPtr() : 0, rsv.getCPtr());
        return rsv.getAllRouteSolders();
    }

    /**
     * Builds a connectivity request for the given instances on top of the viewport fields.
     * tileTags is optional and is added only when non-null.
     */
    public final HART.RouteData getCellConnectivityRouteData(Collection<Instance> instances, HART.ConnectivityType connectivityType, boolean isFlylines, Collection<Integer> tileTags, CoordHolder holder) {
        if (m_isDead) {
            return null;
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setConnectivityType(connectivityType);
        m_builder.setReturnFlylines(isFlylines);
        m_builder.addAllInstanceCptrs(WrapperUtils.getAllCPtrs(instances));
        if (tileTags != null) {
            m_builder.addAllTileTags(tileTags);
        }

        return _processRouteDataInfo(holder);
    }

    public ArrayList<Node> getConflictNodesOfNet(AHNet net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        NodeVector nodeVector = new NodeVector();
        fedi.RouteApi_getConflictNodesOfNet(m_cPtr, net.getCPtr(), nodeVector.getCPtr());
        return nodeVector.getAllNodes();
    }

    public ArrayList<Node> getConflictNodesOfNet(NetProxy netProxy) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        NodeVector nodeVector = new NodeVector();
        fedi.RouteApi_getConflictNodesOfNetProxy(m_cPtr, netProxy.getCPtr(), nodeVector.getCPtr());
        return nodeVector.getAllNodes();
    }

    /**
     * Conflicting wires at the node. getConflictWireTagsOfNode below returns their tags as longs
     * instead.
     */
    public ArrayList<WireInstance> getConflictWiresOfNode(Node node) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        WireInstanceVector wireVector = new WireInstanceVector();
        fedi.RouteApi_getConflictWiresOfNode(m_cPtr, node.getCPtr(), wireVector.getCPtr());
        return wireVector.getAllWires();
    }

    public ArrayList<Long> getConflictWireTagsOfNode(Node node) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        LongVector longVector = new LongVector();
        fedi.RouteApi_getConflictWireTagsOfNode(m_cPtr, node.getCPtr(), longVector.getCPtr());
        return longVector.getAllLongs();
    }

    /**
     * Single-node convenience wrapper around the list version.
     */
    public List<HART.ConnboxJumper> getConnboxJumperListForNode(Node node, CoordHolder holder) {
        return getConnboxJumperListForNodes(Arrays.asList(node), holder);
    }

    /**
     * Returns an empty list after cleanup, for an empty node list, while storage initializes, or
     * when the reply has no jumpers. Unlike the net queries, it ignores a pending storage update.
     */
    public List<HART.ConnboxJumper> getConnboxJumperListForNodes(List<Node> nodes, CoordHolder holder) {
        if (m_isDead || HCollectionUtils.isEmpty(nodes) || isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnConnboxJumpers(true);

        // Each node's pointer is added to the request in list order.
        for (Node node : nodes) {
            m_builder.addNodeCptrs(node.getCPtr());
        }
        HART.RouteData rd = _processRouteDataInfo(holder);
        if (rd == null || rd.getConnboxJumperCount() == 0) {
            return new ArrayList<>();
        }
        return rd.getConnboxJumperList();
    }

    public List<HART.ConnboxJumper> getConnboxJumperListForTile(int tileTag, CoordHolder holder) {
        return getConnboxJumperListForTiles(Arrays.asList(tileTag), holder);
    }

    /**
     * Tile-tag variant of the jumper query, with the same empty-result cases.
     */
    public List<HART.ConnboxJumper> getConnboxJumperListForTiles(List<Integer> tileTags, CoordHolder holder) {
        if (m_isDead || HCollectionUtils.isEmpty(tileTags) || isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnConnboxJumpers(true);
        m_builder.addAllTileTags(tileTags);
        HART.RouteData rd = _processRouteDataInfo(holder);
        if (rd == null || rd.getConnboxJumperCount() == 0) {
            return new ArrayList<>();
        }
        return rd.getConnboxJumperList();
    }

    /**
     * Returns null when the two solders are not joined by an arc, or when the arc is flagged bad
     * or test/excluded; such arcs are never returned.
     */
    public ArcInstance getConnectedArc(RouteSolder rs1, RouteSolder rs2) {
        long cPtr = fedi.RouteApi_getConnectedArc(m_cPtr, rs1.getCPtr(), rs2.getCPtr());
        if (cPtr == 0) {
            return null;
        }

        ArcInstance arc = new ArcInstance(cPtr);

        return !arc.isBad() && !arc.isTestOrExcludedArc() ? arc : null;
    }

    public List<HART.FeedthruWire> getFeedthruWireListForNode(Node node, CoordHolder holder) {
        return getFeedthruWireListForNodes(Arrays.asList(node), holder);
    }

    /**
     * Same request shape as the connbox-jumper query, but asks for feedthru wires.
     */
    public List<HART.FeedthruWire> getFeedthruWireListForNodes(List<Node> nodes, CoordHolder holder) {
        if (m_isDead || HCollectionUtils.isEmpty(nodes) || isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnFeedthruWires(true);

        for (Node node : nodes) {
            m_builder.addNodeCptrs(node.getCPtr());
        }
        HART.RouteData rd = _processRouteDataInfo(holder);
        if (rd == null || rd.getFeedthruWireCount() == 0) {
            return new ArrayList<>();
        }
        return rd.getFeedthruWireList();
    }

    public List<HART.FeedthruWire> getFeedthruWireListForTile(int tileTag, CoordHolder holder) {
        return getFeedthruWireListForTiles(Arrays.asList(tileTag), holder);
    }

    /**
     * Same result rules as the node version. Here the busy check comes before the dead check.
     */
    public List<HART.FeedthruWire> getFeedthruWireListForTiles(List<Integer> tileTags, CoordHolder holder) {
        if (HCollectionUtils.isEmpty(tileTags) || isInitRouteStorageRunning()) {
            return new ArrayList<>();
        }

        if (m_isDead) {
            return new ArrayList<>();
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnFeedthruWires(true);
        m_builder.addAllTileTags(tileTags);
        HART.RouteData rd = _processRouteDataInfo(holder);
        if (rd == null || rd.getFeedthruWireCount() == 0) {
            return new ArrayList<>();
        }
        return rd.getFeedthruWireList();
    }

    /**
     * A zero pointer means the engine found no net on the node.
     */
    public NetProxy getFirstNetOfNode(Node node) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        long cPtr = fedi.RouteApi_getFirstNetOfNode(m_cPtr, node.getCPtr());
        return cPtr == 0 ? null : new NetProxy(cPtr);
    }

    /**
     * Returns the first logical net proxy known to the engine, or null while storage is busy or
     * when there is none. getFirstLogicalNet uses it to seed the delay warm-up.
     */
    public NetProxy getFirstLogicalNetProxy() {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        long cPtr = fedi.RouteApi_getFirstLogicalNet(m_cPtr);
        return cPtr == 0 ? null : new NetProxy(cPtr);
    }

    /**
     * Null when there is no proxy or storage is busy.
     */
    public Net getFirstLogicalNet() {
        NetProxy netProxy = getFirstLogicalNetProxy();
        return netProxy != null ? netProxy.getNet() : null;
    }

    /**
     * No init guard. The delay warm-up chain calls it to pick a load pin.
     */
    public InstTerm getFirsLoadInstTerm() {
        long cPtr = fedi.RouteApi_getFirstLoadInstTerm(m_cPtr);
        return cPtr == 0 ? null : new InstTerm(cPtr);
    }

    /**
     * Floorplan request made of the viewport fields, flylines turned on, the nets' pointers and
     * optional tile tags.
     */
    public final HART.RouteData getFloorplanRouteDataForNets(Collection<AHNet> nets, Collection<Integer> tileTags, CoordHolder holder) {
        if (m_isDead) {
            return null;
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnFlylines(true);
        m_builder.addAllNetCptrs(WrapperUtils.getAllCPtrs(nets));
        if (tileTags != null) {
            m_builder.addAllTileTags(tileTags);
        }

        return _processRouteDataInfo(holder);
    }

    /**
     * Asks for flylines and applies the netlist's high-fanout limit. Tile tags are added only when
     * the list is non-empty, and isReturnNetCPtrs controls whether net pointers come back.
     */
    public final HART.RouteData getFloorplanRouteDataForTiles(List<Integer> tileTags, CoordHolder holder, boolean isReturnNetCPtrs) {
        if (m_isDead) {
            return null;
        }

        _initViewableAndDamaged(holder, true);
        m_builder.setReturnNetCptrs(isReturnNetCPtrs);
        m_builder.setReturnFlylines(true);
        m_builder.setHighFanoutNetLimit(AHNetlist.getHighFanoutNetLimit());
        if (!HCollectionUtils.isEmpty(tileTags)) {
            m_builder.addAllTileTags(tileTags);
        }

        return _processRouteDataInfo(holder);
    }

    /**
     * Returns the HBM tile with its begin and end column lists. When the engine returns no tile
     * but fills begin columns, the triplet carries a null tile. Null comes back only when both are
     * missing.
     */
    public Triplet<Tile, List<Integer>, List<Integer>> getHBMSitesParams() {
        IntVector beginColsIntVector = new IntVector();
        IntVector endColsIntVector = new IntVector();
        long tileCptr = fedi.RouteApi_getHBMParams(m_cPtr, beginColsIntVector.getCPtr(), endColsIntVector.getCPtr());

        if (tileCptr == 0) {
            if (beginColsIntVector.size() > 0) {
                return new Triplet<>(null, beginColsIntVector.getAllInts(), endColsIntVector.getAllInts());
            }
            return null;
        }
        return new Triplet<>(new Tile(tileCptr), beginColsIntVector.getAllInts(), endColsIntVector.getAllInts());
    }

    /**
     * Bottom counterpart of getHBMSitesParams, with the same null rules.
     */
    public Triplet<Tile, List<Integer>, List<Integer>> getBottomHBMSitesParams() {
        IntVector beginColsIntVector = new IntVector();
        IntVector endColsIntVector = new IntVector();
        long tileCptr = fedi.RouteApi_getBottomHBMParams(m_cPtr, beginColsIntVector.getCPtr(), endColsIntVector.getCPtr());

        if (tileCptr == 0) {
            if (beginColsIntVector.size() > 0) {
                return new Triplet<>(null, beginColsIntVector.getAllInts(), endColsIntVector.getAllInts());
            }
            return null;
        }
        return new Triplet<>(new Tile(tileCptr), beginColsIntVector.getAllInts(), endColsIntVector.getAllInts());
    }

    public boolean isActiveHBMBlock(int index) {
        return fedi.RouteApi_isActiveHBMBlock(m_cPtr, index);
    }

    /**
     * A negative delay from the engine is shown as a tilde plus its magnitude: -250 becomes
     * "~250", while 250 stays "250". An empty delay list maps to "0" through _getNetLoadDelay.
     */
    public String getNetLoadDelayString(AHNet net, InstTerm loadInstTerm) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        long loadDelay = _getNetLoadDelay(net, loadInstTerm);
        if (loadDelay < 0) {
            return "~" + Math.abs(loadDelay);
        }

        return Long.toString(loadDelay);
    }

    /**
     * With a null net, each pin's own net is used, and a pin without a net produces -1, rendered
     * as an empty string. Other negative values get the tilde form, so [-1, -30, 12] renders as
     * ["", "~30", "12"]. The result is empty while timing is still initializing.
     */
    public ArrayList<String> getNetLoadDelayStrings(AHNet net, Collection<InstTerm> instTermsC) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        ArrayList<Long> delaysA;
        if (net == null) {
            delaysA = _getNetLoadDelays(instTermsC);
        } else {
            delaysA = _getNetLoadDelays(net, instTermsC);
        }

        if (delaysA.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<String> delayStrings = new ArrayList<>(delaysA.size());

        for (long delay : delaysA) {
            // -1 is the placeholder for a pin without a net and must be tested before the general
            // negative case.
            if (delay == -1) {
                delayStrings.add("");
                continue;
            }

            if (delay < 0) {
                delayStrings.add("~" + Math.abs(delay));
                continue;
            }

            delayStrings.add(Long.toString(delay));
        }

        return delayStrings;
    }

    /**
     * Returns the engine's raw state text, or null while storage is busy.
     */
    public String getNetRawRoutingStateName(AHNet net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }
        return fedi.RouteApi_getNetRawRoutingStateName(m_cPtr, net.getCPtr());
    }

    /**
     * The NetProxy overload returns, unprocessed, the same proxy state-text query that
     * getNetRoutingStateString prettifies.
     */
    public String getNetRawRoutingStateName(NetProxy net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }
        return fedi.RouteApi_getNetProxyRoutingStateText(m_cPtr, net.getCPtr());
    }

    /**
     * The engine text is prettified by _getPrettyNetRoutingStateString, which first drops a
     * leading "is ".
     */
    public String getNetRoutingStateString(AHNet net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        String stateText = fedi.RouteApi_getNetRoutingStateText(m_cPtr, net.getCPtr());
        return _getPrettyNetRoutingStateString(stateText);
    }

    public String getNetRoutingStateString(NetProxy net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return null;
        }

        String stateText = fedi.RouteApi_getNetProxyRoutingStateText(m_cPtr, net.getCPtr());
        return _getPrettyNetRoutingStateString(stateText);
    }

    /**
     * Joins node names with ", ", so nodes A, B, C give "A, B, C". An empty list gives an empty
     * string.
     */
    public String getNodesAsCommaSeparatedString(ArrayList<Node> nodes) {
        StringBuilder sb = new StringBuilder(50);

        for (int ii = 0; ii < nodes.size(); ++ii) {
            sb.append(nodes.get(ii).getName());

            if (ii + 1 < nodes.size()) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * These counters call the engine directly with no busy guard.
     */
    public long getNumAbstractPartialFlylines() {
        return fedi.RouteApi_getNumAbstractPartialFlylines(m_cPtr);
    }

    public long getNumAbstractUnroutedFlylines() {
        return fedi.RouteApi_getNumAbstractUnroutedFlylines(m_cPtr);
    }

    public long getNumAnyInternalNets() {
        return fedi.RouteApi_getNumAnyInternalNets(m_cPtr);
    }

    public long getNumAnyPartialNets() {
        return fedi.RouteApi_getNumAnyPartialNets(m_cPtr);
    }

    public long getNumFullyRoutedLayerNets() {
        return fedi.RouteApi_getNumFullyRoutedLayerNets(m_cPtr);
    }

    public long getNumFullyRoutedNets() {
        return fedi.RouteApi_getNumFullyRoutedNets(m_cPtr);
    }

    public int getNumLoadInstTerms(AHNet net) {
        return getAllLoadInstTerms(net).size();
    }

    public int getNumLoadInstTerms(NetProxy netProxy) {
        return getAllLoadInstTerms(netProxy).size();
    }

    public long getNumNets() {
        return fedi.RouteApi_getNumNets(m_cPtr);
    }

    public long getNumPartialConflictsNets() {
        return fedi.RouteApi_getNumPartialConflictsNets(m_cPtr);
    }

    public long getNumPartialFlylines() {
        return fedi.RouteApi_getNumPartialFlylines(m_cPtr);
    }

    public long getNumPartiallyRoutedLayerNets() {
        return fedi.RouteApi_getNumPartiallyRoutedLayerNets(m_cPtr);
    }

    /**
     * Counts partial nets plus nets with unplaced pins, both taken from the engine.
     */
    public long getNumPartiallyRoutedNets() {
        return getNumAnyPartialNets() + getNumUnplacedPinNets();
    }

    /**
     * Counts fully routed nets plus routed port nets.
     */
    public long getNumRoutedNets() {
        return getNumFullyRoutedNets() + getNumRoutedPortNets();
    }

    public long getNumRoutedPortNets() {
        return fedi.RouteApi_getNumRoutedPortNets(m_cPtr);
    }

    public long getNumSpecialNets() {
        return fedi.RouteApi_getNumSpecialNets(m_cPtr);
    }

    /**
     * Returns 0 while storage is busy.
     */
    public int getNumTilesOfNet(AHNet net, boolean isIncludeTilesOfUnusedNodeWires) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return 0;
        }

        return fedi.RouteApi_getNumTilesOfNet(m_cPtr, net.getCPtr(), isIncludeTilesOfUnusedNodeWires);
    }

    public long getNumUnplacedPinNets() {
        return fedi.RouteApi_getNumUnplacedPinNets(m_cPtr);
    }

    public long getNumUnroutedFlylines() {
        return fedi.RouteApi_getNumUnroutedFlylines(m_cPtr);
    }

    public long getNumUnroutedLayerNets() {
        return fedi.RouteApi_getNumUnroutedLayerNets(m_cPtr);
    }

    public long getNumUnroutedNets() {
        return fedi.RouteApi_getNumUnroutedNets(m_cPtr);
    }

    /**
     * Returns the engine's string for the location. isPhysicalCell treats any valid string as a
     * physical cell.
     */
    public String getPhysicalCellEQN(PlaceLoc loc) {
        return fedi.RouteApi_hasPhysicalCell(m_cPtr, loc.getCPtr());
    }

    /**
     * Reads the first two ints the engine writes as pull type and BEL tag. Returns null for an
     * empty vector, a pull type of 0 or a BEL tag of -1.
     */
    public Pair<Integer, Integer> getPullTypeAndBelTag(Terminal terminal) {
        IntVector intVector = new IntVector();
        fedi.RouteApi_getPullType(m_cPtr, terminal.getCPtr(), intVector.getCPtr());
        List<Integer> intsA = intVector.getAllInts();
        if (HCollectionUtils.isEmpty(intsA) || intsA.get(0) == 0 || intsA.get(1) == -1) {
            return null;
        }
        return new Pair<>(intsA.get(0), intsA.get(1));
    }

    /**
     * Full view request driven by the holder's visibility flags and viewport.
     */
    public final HART.RouteData getRouteData(CoordHolder holder, boolean isReturnNetRoutingCPtrs) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(holder, isReturnNetRoutingCPtrs);
        return _processRouteDataInfo(holder);
    }

    /**
     * These overloads ask for unrouted, partially routed and fully routed nets without net routing
     * pointers, at the holder's view level and pixel size. The holder's show flags and viewport
     * areas are not consulted.
     */
    public final HART.RouteData getRouteDataForNetProxies(Collection<NetProxy> netProxies, boolean isReturnTileExtremaOnly, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.setReturnTileExtremaOnly(isReturnTileExtremaOnly);
        m_builder.addAllNetProxyCptrs(WrapperUtils.getAllCPtrs(netProxies));

        return _processRouteDataInfo(coordHolder);
    }

    public final HART.RouteData getRouteDataForNetProxies(Collection<NetProxy> netProxies, Collection<Integer> tileTags, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.addAllNetProxyCptrs(WrapperUtils.getAllCPtrs(netProxies));
        m_builder.addAllTileTags(tileTags);

        return _processRouteDataInfo(coordHolder);
    }

    public final HART.RouteData getRouteDataForNets(Collection<AHNet> nets, boolean isReturnTileExtremaOnly, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.setReturnTileExtremaOnly(isReturnTileExtremaOnly);
        m_builder.addAllNetCptrs(WrapperUtils.getAllCPtrs(nets));

        return _processRouteDataInfo(coordHolder);
    }

    public final HART.RouteData getRouteDataForNets(Collection<AHNet> nets, Collection<Integer> tileTags, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.addAllNetCptrs(WrapperUtils.getAllCPtrs(nets));
        m_builder.addAllTileTags(tileTags);

        return _processRouteDataInfo(coordHolder);
    }

    /**
     * Each segment becomes a path segment holding the path pointer and the elements source, net
     * (only when present) and destination, so a segment has two or three elements.
     */
    public final HART.RouteData getRouteDataForNetSegments(Collection<NetSegment> netSegments, boolean isReturnTileExtremaOnly, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);
        m_builder.setReturnTileExtremaOnly(isReturnTileExtremaOnly);

        ArrayList<HART.PathSegment> pathSegmentsA = new ArrayList<>(netSegments.size());
        HART.PathSegment.Builder pathSegmentBuilder;
        for (NetSegment netSegment : netSegments) {
            pathSegmentBuilder = HART.PathSegment.newBuilder();
            pathSegmentBuilder.setPathCptr(netSegment.getPath().getCPtr());
            pathSegmentBuilder.addPathElement(netSegment.getSource().getCPtr());
            if (netSegment.getNet() != null) {
                pathSegmentBuilder.addPathElement(netSegment.getNet().getCPtr());
            }
            pathSegmentBuilder.addPathElement(netSegment.getDestination().getCPtr());
            pathSegmentsA.add(pathSegmentBuilder.build());
        }

        m_builder.addAllPathSegment(pathSegmentsA);

        return _processRouteDataInfo(coordHolder);
    }

    public final HART.RouteData getRouteDataForNetSegments(Collection<NetSegment> netSegments, Collection<Integer> tileTags, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        ArrayList<HART.PathSegment> pathSegmenetsA = new ArrayList<>(netSegments.size());
        HART.PathSegment.Builder pathSegmentBuilder;
        for (NetSegment netSegment : netSegments) {
            pathSegmentBuilder = HART.PathSegment.newBuilder();
            pathSegmentBuilder.setPathCptr(netSegment.getPath().getCPtr());
            pathSegmentBuilder.addPathElement(netSegment.getSource().getCPtr());
            if (netSegment.getNet() != null) {
                pathSegmentBuilder.addPathElement(netSegment.getNet().getCPtr());
            }
            pathSegmentBuilder.addPathElement(netSegment.getDestination().getCPtr());
            pathSegmenetsA.add(pathSegmentBuilder.build());
        }

        m_builder.addAllPathSegment(pathSegmenetsA);
        m_builder.addAllTileTags(tileTags);

        return _processRouteDataInfo(coordHolder);
    }

    /**
     * Whether clock paths are requested is decided from the first path alone. An empty collection
     * leaves the option off.
     */
    public final HART.RouteData getRouteDataForPaths(Collection<Path> paths, boolean isReturnTileExtremaOnly, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.setReturnTileExtremaOnly(isReturnTileExtremaOnly);
        m_builder.addAllPathCptrs(WrapperUtils.getAllCPtrs(paths));
        boolean isShowClkPath = paths.size() > 0 && paths.iterator().next().includeClockPaths();
        if (isShowClkPath) {
            m_builder.setReturnClockPaths(true);
        }

        return _processRouteDataInfo(coordHolder);
    }

    public final HART.RouteData getRouteDataForPaths(Collection<Path> paths, Collection<Integer> tileTags, CoordHolder coordHolder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(true, true, true, false, coordHolder.m_viewLevel, coordHolder.m_onePixel);

        m_builder.addAllPathCptrs(WrapperUtils.getAllCPtrs(paths));
        m_builder.addAllTileTags(tileTags);
        boolean isShowClkPath = paths.size() > 0 && paths.iterator().next().includeClockPaths();
        if (isShowClkPath) {
            m_builder.setReturnClockPaths(true);
        }

        return _processRouteDataInfo(coordHolder);
    }

    /**
     * Adds the single site's pointer to a holder-driven request.
     */
    public final HART.RouteData getRouteDataForSite(Site site, CoordHolder holder, boolean isReturnNetRoutingCPtrs) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(holder, isReturnNetRoutingCPtrs);
        m_builder.addAllSiteCptrs(Arrays.asList(site.getCPtr()));

        return _processRouteDataInfo(holder);
    }

    /**
     * Tile tags are optional; a null or empty collection leaves the request without any.
     */
    public final HART.RouteData getRouteDataForTiles(Collection<Integer> tileTags, CoordHolder holder) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(holder, false);
        if (!HCollectionUtils.isEmpty(tileTags)) {
            m_builder.addAllTileTags(tileTags);
        }

        return _processRouteDataInfo(holder);
    }

    /**
     * When net routing pointers are not requested, physical BELs are asked for instead.
     * Event-queue monitoring is switched off around the native call, and calls over 5000 ms are
     * logged with the tile count.
     */
    public final HART.RouteData getRouteDataForTiles(Collection<Integer> tileTags, CoordHolder holder, boolean isReturnNetRoutingCPtrs) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(holder, isReturnNetRoutingCPtrs);
        if (!HCollectionUtils.isEmpty(tileTags)) {
            m_builder.addAllTileTags(tileTags);
        }
        if (!isReturnNetRoutingCPtrs) {
            m_builder.setReturnPhysicalBels(true);
        }

        long now = HTimeUtils.now();
        HEventQueueMonitor.setStopMonitoring(true);

        HART.RouteData rd = _processRouteDataInfo(holder);

        long elapsed = HTimeUtils.now() - now;
        if (elapsed > 5000) {
            HSystem.log("RouteData for " + tileTags.size() + " tiles takes " + elapsed + " ms");
        }

        HEventQueueMonitor.setStopMonitoring(false);
        return rd;
    }

    /**
     * Sends the corners as tile extrema: the first pair is the top-left row and column, the second
     * the bottom-right row and column.
     */
    public final HART.RouteData getRouteDataForTiles(Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> corners, CoordHolder holder, boolean isReturnNetRoutingCPtrs) {
        if (m_isDead) {
            return null;
        }

        _initRouteBuilder(holder, isReturnNetRoutingCPtrs);
        HART.TileExtrema.Builder tileExtremaBuilder = HART.TileExtrema.newBuilder();
        tileExtremaBuilder.setTopLeftRow(corners.getObj1().getObj1());
        tileExtremaBuilder.setTopLeftColumn(corners.getObj1().getObj2());
        tileExtremaBuilder.setBottomRightRow(corners.getObj2().getObj1());
        tileExtremaBuilder.setBottomRightColumn(corners.getObj2().getObj2());
        m_builder.setTileExtrema(tileExtremaBuilder);

        return _processRouteDataInfo(holder);
    }

    /**
     * Skipped while a Tcl file is being sourced. The reply size is queried through the floorplan's
     * route API handle, then _getGenericTreeTableData fetches and parses that many bytes. The
     * tree-table getters below follow the same two steps.
     */
    public HGenericTreeTableData.GenericTreeTableData getRoutedSiteDataForSite(Site site) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getRoutedSiteDataSizeForSite(m_floorplan.getRouteApi().getCPtr(), site.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getRoutedSiteDataByteArray length(bytes): ");
    }

    /**
     * Checks run in a fixed order and the first match wins, so a net that is both partially routed
     * and has conflicts reports PARTIALLY_ROUTED. Each check carries its own busy guard.
     * UNKNOWN_ROUTING covers both busy storage and the case where no check matches.
     */
    public AHNet.RouteStatus getRouteStatus(AHNet net) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return AHNet.RouteStatus.UNKNOWN_ROUTING;
        }

        if (isUnroutedNet(net)) {
            return AHNet.RouteStatus.NOT_ROUTED;
        }

        if (isFullyRoutedNet(net)) {
            return AHNet.RouteStatus.FULLY_ROUTED;
        }

        if (isRoutedPortNet(net)) {
            return AHNet.RouteStatus.ROUTED_HIERPORT;
        }

        if (isPartiallyRoutedNet(net)) {
            return AHNet.RouteStatus.PARTIALLY_ROUTED;
        }

        if (isPartialAntennasNet(net)) {
            return AHNet.RouteStatus.PARTIAL_ANTENNAS;
        }

        if (isPartialConflictsNet(net)) {
            return AHNet.RouteStatus.PARTIAL_CONFLICTS;
        }

        if (isInternallyRoutedNet(net)) {
            return AHNet.RouteStatus.INTERNALLY_ROUTED;
        }

        if (isInternalNoDriverNet(net)) {
            return AHNet.RouteStatus.INTERNAL_NODRIVER;
        }

        if (isInternalNoLoadsNet(net)) {
            return AHNet.RouteStatus.INTERNAL_NOLOADS;
        }

        if (isNetHasUnplacedPins(net)) {
            return AHNet.RouteStatus.NOT_ROUTABLE;
        }

        return AHNet.RouteStatus.UNKNOWN_ROUTING;
    }

    /**
     * Returns one Boolean per pin from the engine's route-status query, or an empty list while
     * storage is busy.
     */
    public ArrayList<Boolean> getRouteStatus(ArrayList<InstTerm> instTermsA) {
        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return new ArrayList<>();
        }

        long ms = HTimeUtils.now();
        BooleanVector bv = new BooleanVector();
        fedi.RouteApi_getRouteStatus(m_cPtr, new InstTermVector(instTermsA).getCPtr(), bv.getCPtr());
        HProfiler.log("RouteApi::getRouteStatus", ms, 0.15f);
        return bv.getAllBooleans();
    }

    public HGenericTreeTableData.GenericTreeTableData getRouteTreeDataForNet(AHNet net) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getRouteTreeDataSizeForNet(m_floorplan.getRouteApi().getCPtr(), net.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getRouteTreeDataByteArray length(bytes): ");
    }

    /**
     * Returns null for a null pin or net without calling the engine.
     */
    public HGenericTreeTableData.GenericTreeTableData getSpeedModelDataForLoadCellPin(InstTerm dstPin,AHNet net) {
        if (HSystem.isSourcingTclFile() || dstPin == null || net == null) {
            return null;
        }

        int size = (int) fedi.RouteApi_getSpeedModelDataSizeForLoadCellPin(m_floorplan.getRouteApi().getCPtr(), dstPin.getCPtr(), net.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getSpeedModelDataForNet(AHNet net) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getSpeedModelDataSizeForNet(m_floorplan.getRouteApi().getCPtr(), net.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getSpeedModelDataForNetSegment(NetSegment netSegment) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        // A segment without a net sends a zero pointer in its place.
        int size = (int) fedi.RouteApi_getSpeedModelDataSizeForNetSegment(m_floorplan.getRouteApi().getCPtr(), netSegment.getSourceElement().getCPtr(), netSegment.getDestinationElement().getCPtr(), netSegment.getNet() != null ? netSegment.getNet().getCPtr() : 0);
        return _getGenericTreeTableData(size, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }

    /**
     * A null node returns null before the Tcl-sourcing check.
     */
    public HGenericTreeTableData.GenericTreeTableData getSpeedModelDataForNode(Node node) {
        if (node == null) {
            return null;
        }

        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getSpeedModelDataSizeForNode(m_floorplan.getRouteApi().getCPtr(), node.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getSpeedModelDataForPip(ArcInstance arcInstance) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getSpeedModelDataSizeForPip(m_floorplan.getRouteApi().getCPtr(), arcInstance.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getSpeedModelDataByteArray length(bytes): ");
    }

    public Tile getTileFromTag(int tileTag) {
        long cPtr = fedi.RouteApi_getTileFromTag(m_cPtr, tileTag);
        return cPtr != 0 ? new Tile(cPtr) : null;
    }

    /**
     * A cell passes when it is an architecture leaf or has no child instances; any other cell gets
     * null.
     */
    public HGenericTreeTableData.GenericTreeTableData getTimingArcDataForCell(Instance cell) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        if (!cell.isArchLeaf() && cell.getNumInstances() > 0) {
            return null; //only leaf cell for timing arcs
        }

        int size = (int) fedi.RouteApi_getTimingArcDataSizeForCell(m_floorplan.getRouteApi().getCPtr(), cell.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getTimingArcDataForCellPin(InstTerm cellPin) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getTimingArcDataSizeForCellPin(m_floorplan.getRouteApi().getCPtr(), cellPin.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getTimingArcDataForPlaceLoc(PlaceLoc loc) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getTimingArcDataSizeForPlaceLoc(m_floorplan.getRouteApi().getCPtr(), loc.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }

    public HGenericTreeTableData.GenericTreeTableData getTimingArcDataForPlaceLocPin(PlaceLocPin locPin) {
        if (HSystem.isSourcingTclFile()) {
            return null;
        }

        int size = (int) fedi.RouteApi_getTimingArcDataSizeForPlaceLocPin(m_floorplan.getRouteApi().getCPtr(), locPin.getCPtr());
        return _getGenericTreeTableData(size, "RouteApi::getTreeTableDataByteArray length(bytes): ");
    }

    /**
     * Counts routing resources in the tile rectangle, or returns 0 while storage is busy.
     */
    public long getTotalRouteResourceCount(
        int topLeftRowTile, int topLeftColTile,
        int bottomRightRowTile, int bottomRightColTile) {

        if (isInitRouteStorageRunningOrRequiresUpdate()) {
            return 0;
        }

        return fedi.RouteApi_getTotalRouteResourceCount(
            m_cPtr,
            topLeftRowTile,  topLeftColTile,
            bottomRightRowTile, bottomRightColTile);
    }

    /**
     * Unpacks corners as (top-left row, column) and (bottom-right row, column).
     */
    public long getTotalRouteResourceCount(Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> corners) {
        return getTotalRouteResourceCount(
            corners.getObj1().getObj1(),
            corners.getObj1().getObj2(),
            corners.getObj2().getObj1(),
            corners.getObj2().getObj2());
    }

    /**
     * These has-helpers compare engine counters with zero and have no busy guard.
     */
    public boolean hasAnyPartialNets() {
        return getNumAnyPartialNets() > 0;
    }

    public boolean hasConflicts() {
        return getNumPartialConflictsNets() > 0;
    }

    /**
     * Guarded, unlike hasConflicts() above.
     */
    public boolean hasConflicts(Node node) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_hasConflicts(m_cPtr, node.getCPtr());
    }

    /**
     * The connbox, feedthru and jumper checks test only for initialization, not for a pending
     * update.
     */
    public boolean hasConnbox(Node node) {
        return !isInitRouteStorageRunning() && fedi.RouteApi_hasConnboxOfNode(m_cPtr, node.getCPtr());
    }

    public boolean hasConnbox(Tile tile) {
        return !isInitRouteStorageRunning() && fedi.RouteApi_hasConnboxOfTile(m_cPtr, tile.getCPtr());
    }

    public boolean hasFeedthruData() {
        return !isInitRouteStorageRunning() && fedi.RouteApi_hasFeedthruData(m_cPtr);
    }

    public boolean hasFeedthruWires(Node node) {
        return !isInitRouteStorageRunning() && node != null && fedi.RouteApi_hasFeedthruWiresOfNode(m_cPtr, node.getCPtr());
    }

    /**
     * Uses the same rectangle convention as findFeedthruWire.
     */
    public boolean hasFeedthruWires(Rectangle logRect) {
        return !isInitRouteStorageRunning() && fedi.RouteApi_hasFeedthruWiresOfTile(m_cPtr, logRect.x, logRect.x + logRect.width, logRect.y + logRect.height, logRect.y);
    }

    public boolean hasFullyRoutedLayerNets() {
        return getNumFullyRoutedLayerNets() > 0;
    }

    public boolean hasFullyRoutedNets() {
        return getNumFullyRoutedNets() > 0;
    }

    public synchronized boolean hasInitDelayMediator() {
        return m_hasInitDelayMediator;
    }

    /**
     * Timing data counts as ready only when the mediator is built and neither the mediator worker
     * nor the timing worker is pending.
     */
    public synchronized boolean hasInitTimingData() {
        return hasInitDelayMediator() && m_initDelayMediatorSwingWorker == null
            && m_initTimingSwingWorker == null;
    }

    public boolean hasInterChipJumper(Node node) {
        return !isInitRouteStorageRunning() && node != null && fedi.RouteApi_hasInterChipJumpersOfNode(m_cPtr, node.getCPtr());
    }

    public boolean hasInterChipJumper(Tile tile) {
        return !isInitRouteStorageRunning() && tile != null && fedi.RouteApi_hasInterChipJumpersOfTile(m_cPtr, tile.getCPtr());
    }

    public boolean hasInterChipJumper(WireInstance wire) {
        return !isInitRouteStorageRunning() && wire != null && fedi.RouteApi_hasInterChipJumpersOfWireInstance(m_cPtr, wire.getCPtr());
    }

    public boolean hasInverter(PlaceLoc loc) {
        return fedi.RouteApi_hasInverter(m_cPtr, loc.getCPtr());
    }

    /**
     * Reads counts from the floorplan's route storage rather than from the engine.
     */
    public boolean hasNets() {
        RouteStorage rs = m_floorplan.getRouteStorage();

        return rs.getNumLogicalNets() > 0 || rs.getNumSpecialNets() > 0;
    }

    public boolean hasPartiallyRoutedLayerNets() {
        return getNumPartiallyRoutedLayerNets() > 0;
    }

    public boolean hasPlacedDriverAndLoad(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_hasPlacedDriverAndLoad(m_cPtr, net.getCPtr());
    }

    public boolean hasRoutedNets() {
        return fedi.RouteApi_hasRoutedNets(m_cPtr);
    }

    public boolean hasRoutedPortNets() {
        return getNumRoutedPortNets() > 0;
    }

    public boolean hasUnplacedPinNets() {
        return getNumUnplacedPinNets() > 0;
    }

    public boolean hasUnroutedLayerNets() {
        return getNumUnroutedLayerNets() > 0;
    }

    public boolean hasUnroutedNets() {
        return getNumUnroutedNets() > 0;
    }

    public boolean hasValidRoutedSite(Site site) {
        return fedi.RouteApi_hasValidRoutedSite(m_cPtr, site.getCPtr());
    }

    /**
     * Does nothing after cleanup or for an elaborated design. Without isReinitialize, it also does
     * nothing while a mediator exists or is being built. With it, the timer and timing worker are
     * stopped and joined, the mediator is released, and building restarts unless route storage is
     * still initializing.
     */
    public void initDelayMediator(boolean isReinitialize) {
        if (m_isDead || m_floorplan.isCurrentDesignElaborated()) {
            return;
        }

        if (!isReinitialize
                && (m_initDelayMediatorSwingWorker != null || hasInitDelayMediator())) {
            return;
        }

        if (isReinitialize) {
            XgdUtils.debug("RouteApi::initDelayMeditor reinitialize");

            if (m_initTimingDataTimer != null) {
                m_initTimingDataTimer.stop();
                m_initTimingDataTimer = null;
            }

            if (m_initTimingSwingWorker != null) {
                m_initTimingSwingWorker.joinForever();
                m_initTimingSwingWorker = null;
            }

            unInitDelayMediator();

            if (m_initDelayMediatorSwingWorker != null) {
                m_initDelayMediatorSwingWorker.joinForever();
            }

            if (isInitRouteStorageRunning()) {
                return;
            }

            m_hasInitDelayMediator = false;
        }

        if (hasInitDelayMediator() || m_initDelayMediatorSwingWorker != null) {
            return;
        }

        // The worker builds the mediator in the background. Its finished callback starts the
        // idle-wait timer for timing data.
        m_initDelayMediatorSwingWorker = new HSwingWorker("RouteApi Init Delay Mediator Thread") {
            @Override
            public Object construct() {
                if (m_isDead) {
                    return null;
                }

                _initDelayMediator();
                return null;
            }

            @Override
            public void finished() {
                // Callbacks from a worker that was cleared or replaced are ignored, so a stale
                // worker cannot start timing or clear a newer worker's reference.
                if (m_initDelayMediatorSwingWorker == null) {
                    return;
                }

                if (m_initDelayMediatorSwingWorker != this) {
                    return;
                }

                // Timing init starts only after the mediator was actually built and the object is
                // still alive. Otherwise the worker reference is just cleared.
                if (!m_hasInitDelayMediator || m_isDead) {
                    m_initDelayMediatorSwingWorker = null;
                    return;
                }

                _startInitTimingData();

                m_initDelayMediatorSwingWorker = null;
                HSystem.log("RouteApi: Init Delay Mediator Swing Worker Finished");
            }
        };

        m_initDelayMediatorSwingWorker.start(1);
    }

    /**
     * Resolves each selectable to its true object, keeps gate-level nets only and sends them to
     * the engine. Nothing is sent when none qualify.
     */
    public void initSelectedNetsInstTerms(Collection<Selectable> selsC) {
        NetVector selectedNets = new NetVector();
        for (Selectable sel : selsC) {
            sel = m_floorplan.getOneTrueSelectable(sel);
            if (sel != null && sel.getObjectType() == RDISelectableType.NET) {
                AHNet net = (AHNet) sel;
                if (net.isGateLevel()) {
                    selectedNets.pushBack(net);
                }
            }
        }

        if (!selectedNets.isEmpty()) {
            fedi.RouteApi_initSelectedNetInstTerms(m_cPtr, selectedNets.getCPtr());
        }
    }

    public boolean isAbstractViewRouteData(CoordHolder coordHolder, int numVisibleTiles) {
        return !isInitRouteStorageRunning() && fedi.RouteApi_isAbstractRouteData(m_cPtr, coordHolder.m_viewLevel, numVisibleTiles);
    }

    public boolean isAnyPartialNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isAnyPartialNet(m_cPtr, net.getCPtr());
    }

    public boolean isAnyPartialNetProxy(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isAnyPartialNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isDead() {
        return m_isDead;
    }

    public boolean isDelayMediatorBuilt() {
        return !isInitRouteStorageRunning() && fedi.RouteApi_isDelayMediatorBuilt(m_cPtr);
    }

    public boolean isFullyRoutedNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isFullyRoutedNet(m_cPtr, net.getCPtr());
    }

    public boolean isFullyRoutedNetProxy(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isFullyRoutedNetProxy(m_cPtr, net.getCPtr());
    }

    /**
     * Reads the engine flag, which is set true just before the loading worker starts and false in
     * its finished callback.
     */
    public boolean isInitRouteStorageRunning() {
        return fedi.RouteApi_initRouteStorageRunning(m_cPtr);
    }

    /**
     * Fast update check used by most guards in this class. isRequiresRouteStorageUpdate uses the
     * full check instead.
     */
    public boolean isInitRouteStorageRunningOrRequiresUpdate() {
        return isInitRouteStorageRunning() || fedi.RouteApi_requireUpdateFast(m_cPtr);
    }

    public boolean isInternallyRoutedNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternallyRoutedNet(m_cPtr, net.getCPtr());
    }

    public boolean isInternallyRoutedNet(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternallyRoutedNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isInternalNoDriverNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternalNoDriverNet(m_cPtr, net.getCPtr());
    }

    public boolean isInternalNoDriverNet(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternalNoDriverNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isInternalNoLoadsNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternalNoLoadsNet(m_cPtr, net.getCPtr());
    }

    public boolean isInternalNoLoadsNet(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isInternalNoLoadsNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isIONet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isIONet(m_cPtr, net.getCPtr());
    }

    public boolean isNetHasUnplacedPins(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_netHasUnplacedPins(m_cPtr, net.getCPtr());
    }

    public boolean isNetHasUnplacedPins(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_netProxyHasUnplacedPins(m_cPtr, net.getCPtr());
    }

    public boolean isNodeFilterValid(String nodeFilter) {
        return fedi.RouteApi_isNodeFilterValid(m_cPtr,nodeFilter);
    }

    public boolean isPartialAntennasNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isPartialAntennasNet(m_cPtr, net.getCPtr());
    }

    public boolean isPartialAntennasNet(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isPartialAntennasNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isPartialConflictsNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isPartialConflictsNet(m_cPtr, net.getCPtr());
    }

    public boolean isPartialConflictsNet(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate()  && fedi.RouteApi_isPartialConflictsNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isPartiallyRoutedNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isPartiallyRoutedNet(m_cPtr, net.getCPtr());
    }

    public boolean isPartiallyRoutedNetProxy(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isPartiallyRoutedNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isPhysicalCell(PlaceLoc loc) {
        return Strings.isValid(getPhysicalCellEQN(loc));
    }

    /**
     * Returns false while initialization runs, unlike the combined guard.
     */
    public boolean isRequiresRouteStorageUpdate() {
        return !isInitRouteStorageRunning() && fedi.RouteApi_requireUpdate(m_cPtr);
    }

    public boolean isRouted(InstTerm instTerm) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isRouted(m_cPtr, instTerm.getCPtr());
    }

    public boolean isRoutedPortNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isRoutedPortNet(m_cPtr, net.getCPtr());
    }

    public boolean isRoutedPortNetProxy(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isRoutedPortNetProxy(m_cPtr, net.getCPtr());
    }

    public boolean isRoutingResourcesLoading() {
        return fedi.RouteApi_isRoutingResourcesLoading(m_cPtr);
    }

    /**
     * Corners are unpacked as in getTotalRouteResourceCount, with no busy guard.
     */
    public boolean isTotalRouteResourceCountGreaterThan(int limit, Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> corners) {
        return fedi.RouteApi_isTotalRouteResourceCountGreaterThan(m_cPtr, limit, corners.getObj1().getObj1(), corners.getObj1().getObj2(), corners.getObj2().getObj1(), corners.getObj2().getObj2());
    }

    public boolean isUnroutedNet(AHNet net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isUnroutedNet(m_cPtr, net.getCPtr());
    }

    public boolean isUnroutedNetProxy(NetProxy net) {
        return !isInitRouteStorageRunningOrRequiresUpdate() && fedi.RouteApi_isUnroutedNetProxy(m_cPtr, net.getCPtr());
    }

    public void processMouseReleased(MouseEvent e) {

    }

    public void zoomIn(Point mouseWinPt) {

    }

    /**
     * Same pattern as addRouteSolderPath: removes the range from startPosition to endPosition and
     * returns the new list.
     */
    public ArrayList<RouteSolder> removeRouteSolders(int startPosition, int endPosition, ArrayList<RouteSolder> currentRSs) {
        RouteSolderVector newRSV = new RouteSolderVector();
        fedi.RouteApi_removeRouteSolders(m_cPtr, startPosition, endPosition, new RouteSolderVector(currentRSs).getCPtr(), newRSV.getCPtr());
        return newRSV.getAllRouteSolders();
    }

    /**
     * Route-data requests call this with the holder's chip layer before each native query.
     */
    public void setActiveChipLayerIndex(int chipLayerIndex)     {
        fedi.RouteApi_setActiveLayerIndex(m_cPtr, chipLayerIndex);
    }

    public void setShowNodeDelays(boolean isShowNodeDelays) {
        fedi.RouteApi_setShowNodeDelays(m_cPtr, isShowNodeDelays);
    }

    /**
     * Backs the predicate registered in the constructor.
     */
    public boolean shouldWaitForSwingWorkersToFinish() {
        return m_loadEngineXgdsAndInitRouteStorageSwingWorker != null;
    }

    /**
     * No-op for an elaborated design, or when no mediator exists and none is pending. Otherwise
     * the flag is cleared before the native mediator is released.
     */
    public void unInitDelayMediator() {
        if (m_floorplan.isCurrentDesignElaborated()) {
            return;
        }

        if (m_initDelayMediatorSwingWorker == null && !hasInitDelayMediator()) {
            return;
        }

        m_hasInitDelayMediator = false;

        fedi.RouteApi_unInitDelayMediator(m_cPtr);
    }

    /**
     * Skipped during initialization. After the native update, timing data is re-initialized unless
     * the design is elaborated, and the elapsed time is profiled.
     */
    public void updateRouteStorage() {
        if (isInitRouteStorageRunning()) {
            return;
        }

        long ms = HTimeUtils.now();
        fedi.RouteApi_update(m_cPtr);
        if (!((Design) m_floorplan.getDesign()).isElaborated()) {
            fedi.RouteApi_initTimingData(m_cPtr);
        }

        HProfiler.log("RouteApi::updateRouteStorage", ms, 2.0f);
    }

    /**
     * Blocks the caller until the loading worker ends, but only in regression or robot mode and
     * only while loading is running. Otherwise it returns at once.
     */
    public void waitForLoadEngineXgdToInitialize() {
        if (!isInitRouteStorageRunning() || m_loadEngineXgdsAndInitRouteStorageSwingWorker == null) {
            return;
        }

        if (!HSystem.isRegressionOrRobotMode()) {
            return;
        }

        // Only allowed in regression or robot mode
        HSystem.log("RouteApi::waitForLoadEngineXgdToInitialize: Start");
        HEventQueueMonitor.setStopMonitoring(true);
        m_loadEngineXgdsAndInitRouteStorageSwingWorker.joinForever();
        HEventQueueMonitor.setStopMonitoring(false);
        HSystem.log("RouteApi::waitForLoadEngineXgdToInitialize: Finish");
    }

    /**
     * Waits for each pending worker in turn: loading, mediator, timing, then delay warm-up. On the
     * event dispatch thread, loading and mediator workers are joined and their fields nulled here.
     * Off that thread, the loop waits for their finished callbacks to null the fields.
     */
    public void waitForSwingWorkersToFinish() {
        if (m_loadEngineXgdsAndInitRouteStorageSwingWorker != null) {
            HSystem.log("RouteApi: Load Engine Xgd Thread Join Forever");

            // Polls once per second, up to 6000 times, so the wait gives up after about 6000
            // seconds (100 minutes). An interrupt is swallowed and does not advance the count.
            if (!SwingUtilities.isEventDispatchThread()) {
                // Poll until the worker finishes, at most 6000 times.
                int count = 0;
                while (m_loadEngineXgdsAndInitRouteStorageSwingWorker != null
                       && count < 6000) {
                    try {
                        Thread.sleep(1000);
                        ++count;
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            } else {
                m_loadEngineXgdsAndInitRouteStorageSwingWorker.joinForever();
                m_loadEngineXgdsAndInitRouteStorageSwingWorker = null;
            }
        }

        if (m_initDelayMediatorSwingWorker != null) {
            HSystem.log("RouteApi: Init Delay Mediator Swing Worker Join Forever");

            if (!SwingUtilities.isEventDispatchThread()) {
                // Poll until the worker finishes, at most 6000 times.
                int count = 0;

                // Same bounded poll as for the loading worker.
                while (m_initDelayMediatorSwingWorker != null && count < 6000) {
                    try {
                        Thread.sleep(1000);
                        ++count;
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            } else {
                m_initDelayMediatorSwingWorker.joinForever();
                m_initDelayMediatorSwingWorker = null;
            }
        }

        // The timing and warm-up workers are joined directly on any thread, and their fields are
        // cleared here.
        if (m_initTimingSwingWorker != null) {
            m_initTimingSwingWorker.joinForever();
            m_initTimingSwingWorker = null;
        }

        if (m_initGetNetDelaysSwingWorker != null) {
            m_initGetNetDelaysSwingWorker.joinForever();
            m_initGetNetDelaysSwingWorker = null;
        }
    }

    /**
     * Wraps a single-pin delay query. An empty reply becomes 0, and queries over 1000 ms are
     * logged with the hierarchical names of whichever of net and pin are non-null.
     */
    private long _getNetLoadDelay(AHNet net,InstTerm loadInstTerm) {
        long start = HTimeUtils.now();
        ArrayList<Long> delaysA = _getNetLoadDelays(net, Arrays.asList(loadInstTerm));
        long elapsed = HTimeUtils.now() - start;
        if (elapsed > 1000) {
            String msg = "getNetLoadDelay takes " + elapsed + " ms for  ";
            if (net != null) {
                msg += " net " + m_floorplan.getNetlist().getHierName(net);
            }
            if (loadInstTerm != null) {
                msg += " pin " + m_floorplan.getNetlist().getHierName(loadInstTerm);
            }
            HSystem.log(msg);
        }

        if (delaysA.isEmpty()) {
            return 0;
        }

        return delaysA.get(0);
    }

    /**
     * Returns empty while the mediator is missing or the mediator or timing worker is pending.
     * Once timing data is initialized, or while the warm-up query runs, the engine is queried
     * synchronously. Otherwise a warm-up worker is started for this net and these pins, and the
     * caller gets an empty list now.
     */
    private ArrayList<Long> _getNetLoadDelays(AHNet net, Collection<InstTerm> instTermsC) {
        if (!hasInitDelayMediator() || m_initTimingSwingWorker != null || m_initDelayMediatorSwingWorker != null) {
            return new ArrayList<>();
        }

        if (hasTimingDataInitialized() || m_initGetNetDelaysSwingWorker != null) {
            long ms = XgdUtils.now();
            LongVector vec = new LongVector();
            fedi.RouteApi_getLoadDelays(m_cPtr, net.getCPtr(), new InstTermVector(instTermsC).getCPtr(), vec.getCPtr());
            XgdUtils.debug("RouteApi::getLoadDelays: ", ms, 0.15f);
            return vec.getAllLongs();
        }

        _initGetNetDelaysThread(net, instTermsC);
        return new ArrayList<>();
    }

    /**
     * Per-pin variant that uses each pin's own net. A pin without a net yields -1; the rest are
     * queried one at a time through _getNetLoadDelay.
     */
    private ArrayList<Long> _getNetLoadDelays(Collection<InstTerm> instTermsC) {
        if (!hasInitDelayMediator() || m_initTimingSwingWorker != null || m_initDelayMediatorSwingWorker != null) {
            return new ArrayList<>();
        }

        ArrayList<Long> netLoadDelays = new ArrayList<>(instTermsC.size());
        for (InstTerm instTerm : instTermsC) {
            AHNet net = instTerm.getNet();
            if (net == null) {
                netLoadDelays.add(-1L);
                continue;
            }
            netLoadDelays.add(_getNetLoadDelay(net, instTerm));
        }
        return netLoadDelays;
    }

    /**
     * A text beginning with "is " loses those three characters before capitalization. Other valid
     * text is only capitalized, and invalid text is returned unchanged.
     */
    private String _getPrettyNetRoutingStateString(String stateText) {
        if (Strings.isValid(stateText) && stateText.startsWith("is ")) {
            return Strings.capitalize(stateText.substring(3));
        }

        if (Strings.isValid(stateText)) {
            stateText = Strings.capitalize(stateText);
        }

        return stateText;
    }

    /**
     * Runs on the mediator worker thread. The flag is set only after the native build returns, so
     * hasInitDelayMediator stays false while it runs.
     */
    private void _initDelayMediator() {
        HMemoryUtils.checkMemory(true);
        XgdUtils.debug("RouteApi::initDelayMediator: Start");

        long ms = HTimeUtils.now();
        fedi.RouteApi_initDelayMediator(m_cPtr);
        HProfiler.log("RouteApi::initDelayMediator", ms, 1.0f);
        HMemoryUtils.checkMemory(true);

        m_hasInitDelayMediator = true;
    }

    /**
     * Creates and starts the loading worker. Layered devices unzip their layered files and load
     * them with their layer indices; other devices load one compressed file after a file-access
     * check. Any early return skips XGD validation, but finished still clears the running flag and
     * the worker field.
     */
    private void _initEngine() {
        m_loadEngineXgdsAndInitRouteStorageSwingWorker = new HSwingWorker("RouteApi Load Engine Xgd Thread") {
            @Override
            public Object construct() {
                // m_floorplan is null after cleanup, so a worker that starts late does nothing.
                if (m_isDead
                    || m_floorplan == null
                    || m_floorplan.getDeviceOracle() == null) {
                    return null;
                } else if (m_floorplan.getDeviceXgdModel().hasLayeredXgds()) {
                    List<File> xgdLayeredFiles = m_floorplan.getDeviceXgdModel().getLayeredXgdFiles();
                    List<String> zipEntryNames = DeviceXgdZipFileUtils.getXgdFileZipEntryNames(xgdLayeredFiles, true);
                    List<String> unzippedFilePaths = XgdLoadUtils.unzipLayeredXgdFiles(xgdLayeredFiles, zipEntryNames, true);

                    // When no unzipped paths come back, nothing is loaded and validation is
                    // skipped.
                    if (!HCollectionUtils.isValid(unzippedFilePaths)) {
                        return null;
                    }

                    _loadLayeredEngineXgdsAndInitRouteStorage(m_floorplan.getDeviceXgdModel().getLayeredXgdIndices(), unzippedFilePaths);
                } else {
                    File compressedXgdFile = m_floorplan.getDeviceXgdModel().getCompressedXgdFile();
                    if (compressedXgdFile == null) {
                        return null;
                    }

                    String compressedXgdFilePath = HFileUtils.getCanonicalPath(compressedXgdFile);
                    if (!_loadEngineXgdAndInitRouteStorage(compressedXgdFilePath)) {
                        return null;
                    }
                }

                // Validation runs only after a load call has been made.
                _validateXgd();
                return null;
            }

            @Override
            public void finished() {
                // Runs however construct ended, so route queries are unblocked even when loading
                // was skipped.
                setInitRouteStorageRunning(false);
                m_loadEngineXgdsAndInitRouteStorageSwingWorker = null;
                // Temporary uncompressed files are deleted later on the event thread, and only
                // while the floorplan and its model still exist, since cleanup may have nulled the
                // floorplan.
                SwingUtilities.invokeLater(() -> {
                    if (m_floorplan == null || m_floorplan.getDeviceXgdModel() == null) {
                        return;
                    }
                    DeviceXgdFileUtils.deleteTemporaryUncompressedXgdFiles(m_floorplan.getDeviceXgdModel().getCompressedXgdFile());
                });
            }
        };

        // The running flag is raised before the worker starts, so queries made right after
        // construction already see storage as busy.
        setInitRouteStorageRunning(true);
        m_loadEngineXgdsAndInitRouteStorageSwingWorker.start();
    }

    /**
     * Resets the builder and sets view level, pixel size, which routing categories to return,
     * whether routing pointers come back, and the stub-trimmed-wire option from the user
     * preference. No viewport area or tile tags are added.
     */
    private void _initRouteBuilder(boolean isUnrouted, boolean isUnroutedPortionOfPartiallyRouted, boolean isRoutedPortionOfPartiallyRouted, boolean isFullyRouted, boolean isReturnNetRoutingCPtrs, float viewLevel, int oneScreenPixel) {
        m_builder.clear();

        m_builder.setViewLevel(viewLevel);
        m_builder.setOneScreenPixel(oneScreenPixel);
        m_builder.setReturnUnroutedNets(isUnrouted);
        m_builder.setReturnUnroutedPortionOfPartiallyRoutedNets(isUnroutedPortionOfPartiallyRouted);
        m_builder.setReturnRoutedPortionOfPartiallyRoutedNets(isRoutedPortionOfPartiallyRouted);
        m_builder.setReturnFullyRoutedNets(isFullyRouted);
        m_builder.setReturnNetRoutingCptrs(isReturnNetRoutingCPtrs);
        m_builder.setReturnStubTrimmedWires(UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_STUB));
    }

    /**
     * A single flag drives both portions of partially routed nets.
     */
    private void _initRouteBuilder(boolean isUnrouted, boolean isPartiallyRouted, boolean isFullyRouted, boolean isReturnNetRoutingCPtrs, float viewLevel, int oneScreenPixel) {
        _initRouteBuilder(isUnrouted, isPartiallyRouted, isPartiallyRouted, isFullyRouted, isReturnNetRoutingCPtrs, viewLevel, oneScreenPixel);
    }

    /**
     * Holder-driven variant. Categories come from the holder's show flags, the viewport is added
     * without a second clear, and the holder's one-shot force-abstract and force-detail flags are
     * consumed so they affect only this request.
     */
    private void _initRouteBuilder(CoordHolder holder, boolean isReturnNetRoutingCPtrs) {
        m_builder.clear();
        m_builder.setReturnUnroutedNets(holder.m_isShowUnroutedNets);
        m_builder.setReturnUnroutedPortionOfPartiallyRoutedNets(holder.m_isShowPartiallyRoutedNets);
        m_builder.setReturnRoutedPortionOfPartiallyRoutedNets(holder.m_isShowPartiallyRoutedNets);
        m_builder.setReturnFullyRoutedNets(holder.m_isShowFullyRoutedNets);

        //Only conflict portion is shown in GUI.
        if (!holder.m_isShowPartiallyRoutedNets && holder.m_hasPartiallyRoutedLayerNets && holder.m_isShowConflictNets) {
            // Needs all three conditions: partial nets hidden, partially routed layer nets present
            // and conflicts shown.
            m_builder.setReturnPartialConflictsOnly(true);
        }

        m_builder.setReturnNetRoutingCptrs(isReturnNetRoutingCPtrs);
        m_builder.setReturnStubTrimmedWires(UserPreferences.sharedInstance().isShow(UserPreferences.Type.USED_STUB));

        _initViewableAndDamaged(holder, false);

        if (holder.m_isForceAbstractView) {
            m_builder.setForceAbstract(true);
            // Reset after use so the next request is not forced as well.
            holder.m_isForceAbstractView = false;
        }

        if (holder.m_isForceDetailedView) {
            m_builder.setForceDetail(true);
            holder.m_isForceDetailedView = false;
        }
    }

    /**
     * Minimal request asking only for unrouted nets. No viewport, view level or chip layer is set
     * here.
     */
    private void _initUnroutedBuilder(boolean isReturnNetRoutingCPtrs) {
        m_builder.clear();
        m_builder.setReturnNetRoutingCptrs(isReturnNetRoutingCPtrs);
        m_builder.setReturnUnroutedNets(true);
    }

    /**
     * Assumes the holder is a FedCoordHolder, and setting the chip layer calls the engine at once.
     * View level and pixel size are always set. The damaged and viewable areas are added as x, y,
     * width, height only when the damaged area is non-null.
     */
    private void _initViewableAndDamaged(CoordHolder holder, boolean isClear) {
        if (isClear) {
            m_builder.clear();
        }

        setActiveChipLayerIndex(((FedCoordHolder) holder).getChipLayerIndex());
        m_builder.setViewLevel(holder.m_viewLevel);
        m_builder.setOneScreenPixel(holder.m_onePixel);

        if (holder.m_viewableAndDamaged == null) {
            return;
        }

        // Each rectangle becomes four consecutive ints in its repeated field, so after a clear a
        // request holds zero or four values for each.
        m_builder.addViewableAndDamagedArea(holder.m_viewableAndDamaged.x);
        m_builder.addViewableAndDamagedArea(holder.m_viewableAndDamaged.y);
        m_builder.addViewableAndDamagedArea(holder.m_viewableAndDamaged.width);
        m_builder.addViewableAndDamagedArea(holder.m_viewableAndDamaged.height);

        m_builder.addViewableArea(holder.m_viewableArea.x);
        m_builder.addViewableArea(holder.m_viewableArea.y);
        m_builder.addViewableArea(holder.m_viewableArea.width);
        m_builder.addViewableArea(holder.m_viewableArea.height);
    }

    /**
     * Asks the engine to interrupt any in-progress load and storage initialization, checking
     * memory and profiling the call.
     */
    private void _interruptLoadEngineXgdAndInitRouteStorage() {
        XgdUtils.debug("RouteApi::interruptLoadXgdAndInitRouteStorage: Start");
        HMemoryUtils.checkMemory(true);
        long ms = HTimeUtils.now();

        fedi.RouteApi_interruptLoadXgdAndInitRouteStorage(m_cPtr);
        HProfiler.log("RouteApi::interruptLoadXgdAndInitRouteStorage", ms, 1.0f);
        HMemoryUtils.checkMemory(true);
    }

    /**
     * Returns false without loading when the access check yields a message; the message is shown
     * in an error dialog on the event thread. Returns true once the native load returns.
     */
    private boolean _loadEngineXgdAndInitRouteStorage(String xgdFilePath) {
        String checkFileAccessMsg = checkFileAccess(xgdFilePath);
        if (Strings.isValid(checkFileAccessMsg)) {
            SwingUtilities.invokeLater(() -> {
                HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), "Device View", checkFileAccessMsg, JOptionPane.ERROR_MESSAGE);
            });
            return false;
        }

        XgdUtils.debug("RouteApi::loadEngineXgdAndInitRouteStorage: Start");
        HMemoryUtils.checkMemory(true);
        long ms = HTimeUtils.now();
        fedi.RouteApi_loadXgdAndInitRouteStorage(m_cPtr, xgdFilePath);
        HProfiler.log("RouteApi::loadEngineXgdAndInitRouteStorage", ms, 1.0f);
        HMemoryUtils.checkMemory(true);
        return true;
    }

    /**
     * Passes the layer indices and the unzipped file paths to the engine as two native vectors, in
     * the order given.
     */
    private void _loadLayeredEngineXgdsAndInitRouteStorage(List<Integer> layeredIndices, List<String> layeredXgdFiles) {
        XgdUtils.debug("RouteApi::loadLayeredEngineXgdsAndInitRouteStorage: Start");
        HMemoryUtils.checkMemory(true);
        long ms = HTimeUtils.now();
        IntVector layerIndicesIV = new IntVector(layeredIndices);
        StringVector xgdFilesSV = new StringVector(layeredXgdFiles);
        fedi.RouteApi_loadLayeredXgdsAndInitRouteStorage(m_cPtr, layerIndicesIV.getCPtr(), xgdFilesSV.getCPtr());
        HProfiler.log("RouteApi::loadLayeredEngineXgdsAndInitRouteStorage", ms, 1.0f);
        HMemoryUtils.checkMemory(true);
    }

    private HART.RouteData _processRouteDataInfo(CoordHolder coordHolder) {
        return _processRouteDataInfoByteArray(coordHolder);
    }

    /**
     * Returns null while storage initializes. The request is serialized and compared with the last
     * request that parsed successfully, and equal bytes return the cached reply with no native
     * call. Otherwise the cache is cleared, the engine reports the reply size, a buffer of size+1
     * bytes is filled, and the first size bytes are parsed.
     */
    private HART.RouteData _processRouteDataInfoByteArray(CoordHolder holder) {
        if (isInitRouteStorageRunning()) {
            return null;
        }

        byte[] inBytes = m_builder.build().toByteArray();
        if (m_lastMsgSentBA != null && Arrays.equals(m_lastMsgSentBA, inBytes)) {
            return m_cachedRouteData;
        }

        setActiveChipLayerIndex(((FedCoordHolder) holder).getChipLayerIndex());

        long ms = XgdUtils.now();
        // From here on, a failed or empty reply leaves both cache fields null, so the next call,
        // even with identical bytes, goes back to the engine.
        clearGuiCache();

        long start = HTimeUtils.now();
        // The size query carries the request itself, and calls over 1000 ms are logged.
        int size = (int) fedi.RouteApi_getRouteInfoSize(m_cPtr, inBytes, inBytes.length);
        long elapsed = HTimeUtils.now() - start;
        if (elapsed > 1000) {
            HSystem.log("fedi.RouteApi_getRouteInfoSize takes " + elapsed + " ms");
        }

        // A size of 0 or less means there is no reply.
        if (size <= 0) {
            return null;
        }

        byte[] retBuf = new byte[size + 1];

        fedi.RouteApi_getRouteInfoByteArray(m_cPtr, retBuf, size);

        try {
            HART.RouteData.Builder builderRet = HART.RouteData.newBuilder();
            // Replies over 100000 bytes are logged. A 150000-byte reply, for example, is logged
            // and still parsed.
            if (size > 100000) { //check the data transfered from swig for anomaly
                HSystem.log("RouteApi::getRouteInfo length(bytes): " + size, false, HSystem.isGuiArchitectOrRegressionMode());
                if (retBuf.length > 8000000) {
                    if (m_cachedRouteData != null) {
                        return m_cachedRouteData;
                    }
                }
            }
            // Only the first size bytes are parsed; the extra buffer byte is not read.
            m_cachedRouteData = ((HART.RouteData.Builder) builderRet.mergeFrom(retBuf, 0, size)).build();

            XgdUtils.debug("RouteApi::processRouteDataInfoByteArray", ms, 0.1f);

            // The request bytes are stored only after a successful parse, which keeps them paired
            // with m_cachedRouteData.
            m_lastMsgSentBA = inBytes;

            HMemoryUtils.checkMemory(false);
            return m_cachedRouteData;
        } catch (Exception e) {
            // Parse failures go to HSystem.debug and the method returns null.
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * Ignored after cleanup, so the loading worker's finished callback never reaches a zeroed
     * handle.
     */
    public void setInitRouteStorageRunning(boolean flag) {
        if (isDead()) {
            return;
        }

        fedi.RouteApi_setInitRouteStorageRunning(m_cPtr, flag);
    }

    /**
     * Creates a 500 ms timer whose action waits until no command, long task or critical worker is
     * running. It then stops itself, clears the field and starts the timing worker.
     */
    private void _startInitTimingData() {
        m_initTimingDataTimer = new HSwingTimer(500, true, true, "Init Timing Data") {

            @Override
            public void timerActionPerformed() {
                if (!HSystem.isCommandRunning() && !HSystem.isLongTaskRunning()
                    && !HSwingWorker.isCriticalThreadRunning()) {
                    stop();
                    m_initTimingDataTimer = null;
                    _startInitTimingThread();
                }
            }
        };
    }

    /**
     * Returns unless the mediator is built and this object is alive. The worker skips the native
     * call when interrupted or when the mediator was released in the meantime. When the worker
     * ends, the delay warm-up is scheduled on the event thread.
     */
    private void _startInitTimingThread() {
        if (!m_hasInitDelayMediator || isDead()) {
            return;
        }

        m_initTimingSwingWorker = new HSwingWorker("Init Timing Data Thread") {
            @Override
            public Object construct() {
                if (m_isDead) {
                    return null;
                }

                if (!Thread.currentThread().isInterrupted() && m_hasInitDelayMediator) {
                    fedi.RouteApi_initTimingData(m_cPtr);
                }
                return null;
            }

            @Override
            public void finished() {
                m_initTimingSwingWorker = null;

                SwingUtilities.invokeLater(() -> {
                    _startGetNetDelaysThread();
                });
            }

            // Marks this worker critical for HSwingWorker.isCriticalThreadRunning, which the idle
            // test in _startInitTimingData checks.
            @Override
            protected boolean isCritical() {
                return true;
            }
        };

        m_initTimingSwingWorker.start();
    }

    /**
     * Seeds the warm-up with the engine's first load pin and first logical net. Does nothing after
     * cleanup or when there is no load pin.
     */
    private void _startGetNetDelaysThread() {
        if (isDead()) {
            return;
        }

        InstTerm instTerm = getFirsLoadInstTerm();
        if (instTerm == null) {
            return;
        }

        ArrayList<InstTerm> instTermsA = new ArrayList<>();
        instTermsA.add(instTerm);

        _initGetNetDelaysThread(getFirstLogicalNet(), instTermsA);
    }

    /**
     * Starts at most one warm-up at a time. It is skipped while one runs, after cleanup, once
     * timing data exists, while mediator or timing work is pending, and for a null net or an empty
     * pin collection. The delays the worker fetches are not returned, and finished only clears the
     * field.
     */
    private void _initGetNetDelaysThread(AHNet net, Collection<InstTerm> instTermsC) {
        if (m_initGetNetDelaysSwingWorker != null || isDead()) {
            return;
        }

        if (hasTimingDataInitialized()) {
            return;
        }

        if (!hasInitDelayMediator() || m_initTimingSwingWorker != null || m_initDelayMediatorSwingWorker != null) {
            return;
        }

        if (net == null || !HCollectionUtils.isValid(instTermsC)) {
            return;
        }

        m_initGetNetDelaysSwingWorker = new HSwingWorker("InitGetNetDelays Thread") {
            @Override
            public Object construct() {
                if (m_isDead) {
                    return null;
                }

                long ms = HTimeUtils.now();
                LongVector vec = new LongVector();
                fedi.RouteApi_getLoadDelays(m_cPtr, net.getCPtr(), new InstTermVector(instTermsC).getCPtr(), vec.getCPtr());
                HProfiler.log("RouteApi::getLoadDelays (initGetNetDelaysThread)", ms, 2.0f);
                return null;
            }

            @Override
            public void finished() {
                m_initGetNetDelaysSwingWorker = null;
            }
        };

        m_initGetNetDelaysSwingWorker.start();
    }

    /**
     * Engine flag that the delay path and the warm-up use to choose between querying directly and
     * starting a warm-up.
     */
    public boolean hasTimingDataInitialized() {
        return fedi.RouteApi_timingDataInitialized(m_cPtr);
    }

    /**
     * A valid message from the engine's validation is shown as an error dialog on the event
     * thread. Nothing is shown otherwise.
     */
    private void _validateXgd() {
        final String errMsg = fedi.RouteApi_validateXgd(m_cPtr);
        if (!Strings.isValid(errMsg)) {
            return;
        }

        final String msg = "XGD Validation Failed";
        SwingUtilities.invokeLater(() -> {
            HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), errMsg, msg, JOptionPane.ERROR_MESSAGE);
        });
    }

    /**
     * Returns null for a size of 0 or less, or when parsing fails. Bytes are fetched through this
     * object's handle into a size+1 buffer, and the first size bytes are parsed. The result is
     * also stored in m_cachedGenericTreeTableData.
     */
    private HGenericTreeTableData.GenericTreeTableData _getGenericTreeTableData(int size, String msg) {
        if (size <= 0) {
            return null;
        }

        byte[] retBuf = new byte[size + 1];

        fedi.RouteApi_getTreeTableDataByteArray(getCPtr(), retBuf, size);

        try {
            HGenericTreeTableData.GenericTreeTableData.Builder builderRet = HGenericTreeTableData.GenericTreeTableData.newBuilder();
            if (size > 100000) { //check the data transfered from swig for anomaly
                HSystem.log(msg + size, false, HSystem.isGuiArchitectOrRegressionMode());
                // Unlike route data, an oversized tree reply is dropped outright: a size of
                // 9000000 gives a 9000001-byte buffer, which exceeds 8000000, so null is returned
                // after logging.
                if (retBuf.length > 8000000) {
                    return null;
                }
            }
            m_cachedGenericTreeTableData = ((HGenericTreeTableData.GenericTreeTableData.Builder) builderRet.mergeFrom(retBuf, 0, size)).build();
            HMemoryUtils.checkMemory(false);
            return m_cachedGenericTreeTableData;
        } catch (Exception e) {
            HSystem.debug(e);
        }

        return null;
    }
}
