package ui.data;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.common.Attributes;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.common.xml;
import ui.data.design.FileSet;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.device.view.floorplan.pblock.PblockVector;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.pblockops.SelectionMover;
import ui.data.pconstr.MacroConstrain;
import ui.data.physdb.RouteStorage;
import ui.data.rpm.RPMMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalHelper;
import ui.data.signal.SignalTree;
import ui.data.stats.statsi;
import ui.data.timing.TimingResults;
import ui.data.timing.TimingResultsIter;
import ui.data.timing.timingi;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/**
 * Floor plan manager
 */
public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener
{
    private int m_blockLocEvents = 0;           // If > 0 don't compute blocks, nets and paths for LOC
    private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<>();
    private boolean m_hasDot = false;
    private Netlist m_netlist;
    private HashMap<Pblock, Pblock> m_pblocksMap;
    private boolean m_reloadAfterSource = false;
    private RouteApi m_routeApi;
    private RouteStorage m_routeStorage;
    private RPMMgr m_rpmMgr;                                              /* RPM manager */
    private SelectionRules m_selectionRules;
    private DefaultMutableTreeNode m_topPblockTreeNode;
    private DefaultTreeModel m_treeModel;

    /**
     * SLR statistics wrapper
     */
    public static class SLRStats extends Wrapper implements Cancellable
    {
        /**
         * constructor
         * @param floorplan Floorplan instance
         * @param p_chip Chip instance
         */
        public SLRStats(Floorplan floorplan, Chip p_chip)
        {
            // The native stats object belongs to this wrapper, so deleteCObject frees it.
            m_cPtr = statsi.new_SLRStats(floorplan.getCPtr(), p_chip.getCPtr());
            m_cMemOwn = true;
        }

        /**
         * Cancels the SLR stats computation
         */
        @Override
        public void cancel()
        {
            // Errors from the native cancel are swallowed so cancelling never throws; the log
            // message is written either way.
            try
            {
                statsi.SLRStats_cancelStatsComputation(m_cPtr);
            }
            catch (Exception e)
            {  // Ignored
            }
            finally
            {
                HSystem.yak("Cancelling SLR stats computation");
            }
        }

        @Override
        public void deleteCObject()
        {
            statsi.delete_SLRStats(m_cPtr);
        }

        /**
         * Returns the C report document
         *
         * @return The C report document
         */
        public long getReportDocument()
        {
            return statsi.SLRStats_getReportDocument(m_cPtr);
        }
    }

    /**
     * Gets the route storage
     *
     * @return Gets the route storage
     */
    public RouteStorage getRouteStorage()
    {
        // Route storage is created on first use and then cached.
        if (m_routeStorage == null)
        {
            m_routeStorage = RouteStorage.getRouteData(this);
        }
        return m_routeStorage;
    }

    /**
     * Gets the RPM manager
     *
     * @return RPM manager
     */
    public RPMMgr getRPMMgr()
    {
        return m_rpmMgr;
    }

    /**
     * Gets the row component name
     *
     * @param contextObj Context object (may be used when returning the name)
     * @return Row component name
     */
    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    /**
     * Gets the selection
     *
     * @return Always null
     */
    public SelectionMgr getSelection()
    {
        return null;
    }

    /**
     * Gets the selection rules object.
     *
     * @return the selection rules object
     */
    public SelectionRules getSelectionRules()
    {
        return m_selectionRules;
    }

    /**
     * Returns list of shown and marked paths (timing, clocks, ...)
     *
     * @return The list of shown and marked paths
     */
    public ArrayList<Selectable> getShownAndMarkedPaths()
    {
        ArrayList<Selectable> list = new ArrayList<>();

        list.addAll(getMarkedObjects(RDISelectableType.PATH));

        return list;
    }

    /**
     * Gets a signal list in a pblock rectangle, instance or signal
     *
     * @param o A pblock rectangle, instance or signal
     * @return A signal set or null if none
     */
    public Collection<Signal> getSignals(Object o)
    {
        return inferPorts(o);
    }

    /**
     * Gets the site on which an instance is placed, if any
     *
     * @param instance Instance instance
     * @return Floorplan site
     */
    public Site getSite(Instance instance)
    {
        ConstraintsHandler constHandler = getConstraintsHandler();
        // A null instance, or one with no LOC constraint, gives a null site.
        Pair<Instance, PlaceLoc> p = (instance != null) ? constHandler.getOneLocInstance(instance) : null;
        PlaceLoc placeLoc = (p != null) ? p.getObj2() : null;

        return (placeLoc != null) ? placeLoc.getSite() : null;
    }

    /**
     * Gets the site, if any, at which an instance or signal is placed
     *
     * @param o A site, instance or signal
     * @return Site instance
     */
    public Site getSite(Object o)
    {
        if (o instanceof Site)
        {
            return (Site) o;
        }
        else if (o instanceof Instance)
        {
            return getSite((Instance) o);
        }
        else if (o instanceof Signal)
        {
            return getSite((Signal) o);
        }
        return null;
    }

    /**
     * Gets the site, if any, at which a signal is placed
     *
     * @param signal Signal
     * @return Site
     */
    public Site getSite(Signal signal)
    {
        SignalTree signalTree = m_netlist.getSignalTree();
        PackagePin packagePin = (signal != null) ? signalTree.getPackagePin(this, signal) : null;

        return (packagePin != null) ? packagePin.getSite() : null;
    }

    /**
     * Gets the site grid type count
     *
     * @return The site grid type count
     */
    public int getSiteGridTypeCount()
    {
        return floorplani.Floorplan_getSiteGridTypeCount(m_cPtr);
    }

    /**
     * Returns the site grid type index for a given bit offset
     *
     * @param bitOffset Bit offset
     * @return The site grid type index for a given bit offset
     */
    public int getSiteGridTypeForBitOffset(int bitOffset)
    {
        return floorplani.Floorplan_getSiteGridTypeForBitOffset(m_cPtr, bitOffset);
    }

    /**
     * Returns the site grid type name for a given bit offset
     *
     * @param bitNo Bit number
     * @return The site grid type name for a given bit offset
     */
    public String getSiteGridTypeNameForBitOffset(int bitNo)
    {
        return floorplani.Floorplan_getSiteGridTypeNameForBitOffset(m_cPtr, bitNo);
    }

    /**
     * Gets a bit set with possible site grid types on a pblock
     *
     * @param pblock Pblock containing list of rectangles
     * @return int bit set
     */
    public BitSet getSiteGridTypeSet(Pblock pblock)
    {
        // A null pblock is passed to the native side as a zero pointer.
        long pblockPtr = (pblock == null) ? 0 : pblock.getCPtr();

        return floorplani.Floorplan_getPossibleSiteGridTypeSet(m_cPtr, pblockPtr);
    }

    /**
     * Return SLR stats report element
     *
     * @param clkRegStats SLR statistics instance
     * @return XML element
     */
    public XMLElement getSLRReportElement(SLRStats clkRegStats)
    {
        long documentPtr = clkRegStats.getReportDocument();
        long elementPtr = xml.XMLDocument_getDocumentElement(documentPtr);

        return new XMLElement(elementPtr, clkRegStats);
    }

    public FileSet getSrcSet()
    {
        return null;
    }

    /**
     * Gets the STA object
     *
     * @return The STA object
     */
    public long getStaObject()
    {
        long staMgrPtr = timingi.StaMgr_getGlobal();

        return timingi.StaMgr_getSta(staMgrPtr, m_cPtr);
    }

    /**
     * Gets a list of timing results for a set of types
     *
     * @param resTypes Set of TimingResults.Type to look for
     * @return A list of timing results
     */
    public ArrayList<TimingResults> getTimingResults(Collection<TimingResults.Type> resTypes)
    {
        ArrayList<TimingResults> resList = new ArrayList<>();
        long cPtr = timingi.StaMgr_createResultsIter(timingi.StaMgr_getGlobal(), m_cPtr);

        // A zero iterator pointer means no timing results; an empty list is returned.
        if (cPtr != 0)
        {
            TimingResultsIter itr = new TimingResultsIter(this, cPtr, null);
            while (itr.hasNext())
            {
                TimingResults currRes = itr.next();

                if (resTypes.contains(currRes.getType()))
                {
                    resList.add(currRes);
                }
            }
        }
        return resList;
    }

    /**
     * Gets a list of timing results for a set type
     *
     * @param resType TimingResults.Type to look for
     * @return A list of timing results
     */
    public ArrayList<TimingResults> getTimingResults(TimingResults.Type resType)
    {
        // Unlike the collection overload, this returns null rather than an empty list when there
        // is no results iterator, so callers must check for null.
        long cPtr = timingi.StaMgr_createResultsIter(timingi.StaMgr_getGlobal(), m_cPtr);

        if (cPtr != 0)
        {
            ArrayList<TimingResults> resList = new ArrayList<>();
            TimingResultsIter itr = new TimingResultsIter(this, cPtr, null);
            while (itr.hasNext())
            {
                TimingResults currRes = itr.next();

                if (currRes.getTypeId() == resType.getId())
                {
                    resList.add(currRes);
                }
            }
            return resList;
        }
        return null;
    }

    /**
     * Gets the pblock root
     *
     * @return Pblock root
     */
    public DefaultMutableTreeNode getTopPblockTreeNode()
    {
        return m_topPblockTreeNode;
    }

    /**
     * Gets the top view object.
     *
     * @return the top view object.
     */
    public AHCellview getTopViewLH()
    {
        return getNetlist().getTopView();
    }

    @Override
    public Instance getTransparentMacroAncestor(Instance i)
    {
        return m_netlist.getTransparentMacroAncestor(i);
    }

    /**
     * Returns the tree model handler
     *
     * @return Tree model handler
     */
    public TreeHandler getTreeHandler()
    {
        return new TreeHandler(floorplani.Floorplan_getTreeHandler(m_cPtr));
    }

    public TreeModel getTreeModel()
    {
        return m_treeModel;
    }

    public List<AHElement> getUnconnectedPinsAndPorts(Object o)
    {
        return _getPinsAndPorts(o, Boolean.FALSE);
    }

    /**
     * Use finds signals that are not placed on package pins
     *
     * @param pins Package pin collection
     * @return A list of Signal
     */
    public List<Signal> getUnplacedSignals(Collection<PackagePin> pins)
    {
        // Pointer equality is checked first; nulls sort before any signal and the rest use natural
        // name order, which also removes signals that compare equal.
        TreeSet<Signal> unplacedSignals = new TreeSet<>(new Comparator<Signal>()
        {
            @Override
            public int compare(Signal o1, Signal o2)
            {
                if (o1 == o2)
                {
                    return 0;
                }
                return (o1 == null) ? -1 : (o2 == null) ? 1 : Strings.getNaturalComparator().compare(o1, o2);
            }
        });
        SignalTree signalTree = m_netlist.getSignalTree();

        for (Signal signal : signalTree.getAllPorts())
        {
            // A signal is kept only when it has no package pin yet and can be placed on at least
            // one of the given pins.
            if (signalTree.getPackagePin(this, signal) == null && _canPlace(signal, pins))
            {
                unplacedSignals.add(signal);
            }
        }
        // The result is a fixed-size list over an array copy; adding or removing elements throws.
        return Arrays.asList(unplacedSignals.toArray(new Signal[unplacedSignals.size()]));
    }

    public ArrayList<Pblock> getValidParentsForBlock(Pblock pblock)
    {
        ArrayList<Pblock> parentList = new ArrayList<>();
        PblockVector vec = new PblockVector();

        // The native search may report the same pblock more than once, so duplicates are dropped
        // while keeping the first-seen order.
        floorplani.Floorplan_findAllValidPossibleParents(m_cPtr, pblock.getCPtr(), vec.getCPtr());

        PblockIter iter = vec.createIter();
        while (iter.hasNext())
        {
            Pblock blk = iter.next();

            if (!parentList.contains(blk))
            {
                parentList.add(blk);
            }
        }
        return parentList;
    }

    public ArrayList<Pblock> getValidParentsForBlockRect(ShortIntRectangle newRect, PblockRect oldRect, Pblock pblock)
    {
        ArrayList<Pblock> parentList = new ArrayList<>(1);

        // An empty rectangle leaves every pblock as a candidate parent, taken from getAllPblocks.
        if (newRect.isRectNull())
        {
            // No rectangle: every pblock is returned as a possible parent
            getAllPblocks(parentList, pblock, true);
        }
        else
        {
            PblockRectUtils pUtils = new PblockRectUtils();
            PblockList pblockList = new PblockList();
            Pblock rootPblock = getRootPblock();

            pUtils.getSmallBlocksContainingBlockRect(newRect, oldRect, pblockList, this, pblock);

            PblockIter pblockIter = pblockList.createIter();
            while (pblockIter.hasNext())
            {
                Pblock parentPblock = pblockIter.next();
                parentList.add(parentPblock);
            }

            // The edited pblock is taken out of its own candidate list so it can never become its
            // own parent.
            if (pblock != null && parentList.contains(pblock))
            {
                // Remove the block being altered to avoid adding itself as its parent
                parentList.remove(pblock);
            }

            // When no pblock contains the new rectangle, the current parent is kept as a
            // candidate, looked up through the map, so that existing parent is still offered.
            if (pblock != null && !pblock.equals(rootPblock) && parentList.size() == 0)
            {
                // Parental inconsistency found, the previous (current) parent does not 
                // contain the given rectangle
                Pblock parent = pblock.getParent();

                parent = findPblock(parent);
                if (parent != null)
                {
                    parentList.add(parent);
                }
            }

            // The root is always a valid parent
            parentList.add(rootPblock);
        }

        // In every case the pblock's current parent is appended if missing, so the existing parent
        // always stays selectable.
        if (pblock != null && !parentList.contains(pblock.getParent()))
        {
            parentList.add(pblock.getParent());
        }

        return parentList;
    }

    /**
     * Finds the package pins on which the given signals can be placed
     *
     * @param signals Signal collection
     * @return A list of PackagePin
     */
    public List<PackagePin> getValidSignalPlacementSites(Collection<Signal> signals)
    {
        TreeSet<PackagePin> validSites = new TreeSet<>(new Comparator<PackagePin>()
        {
            @Override
            public int compare(PackagePin o1, PackagePin o2)
            {
                if (o1 == o2)
                {
                    return 0;
                }
                return (o1 == null) ? -1 : (o2 == null) ? 1 : Strings.getNaturalComparator().compare(o1, o2);
            }
        });
        DevicePackage devicePackage = getDeviceModel().getDevicePackage();
        PackagePinIter pp = devicePackage.createPackagePinIter();

        while (pp.hasNext())
        {
            PackagePin packagePin = pp.next();

            // Read-only pins and pins without a site are never offered as placement targets.
            if (packagePin.isReadOnly())
            {
                continue;
            }

            Site site = packagePin.getSite();

            if (site != null && _canPlace(signals, site))
            {
                validSites.add(packagePin);
            }
        }
        return Arrays.asList(validSites.toArray(new PackagePin[validSites.size()]));
    }

    public DeviceXgdModel getDeviceXgdModel()
    {
        return getDeviceModel().getXgdModel();
    }

    /**
     * Handles one event
     *
     * @param event Arrived event
     */
    @Override
    public void handleEvent(HEvent event)
    {
        int eventType = event.getType();

        switch (eventType)
        {
            // Selection events: every object goes through the selection rules. Only nets that are
            // not I/O nets, and paths, net proxies and net segments, are shown.
            case 1:
            {
                Selectable sel = null;

                @SuppressWarnings("unchecked")
                Collection<Selectable> arr = (Collection<Selectable>) event.getObject();

                for (Selectable object : arr)
                {
                    applySelectionRules(object, event);

                    if (!(object.getObjectType() instanceof RDISelectableType))
                    {
                        continue;
                    }
                    switch ((RDISelectableType) object.getObjectType())
                    {
                        case NET:
                        {
                            AHNet n = (AHNet) object;

                            if (!isIONet(n))
                            {
                                sel = n;
                            }
                            break;
                        }
                        case PATH:
                        case NET_PROXY:
                        case NET_SEGMENT:
                        {
                            sel = object;
                            break;
                        }
                    }
                    // sel is not reset between objects, so once set it is shown again for each
                    // later object, including objects that are not RDISelectableType.
                    if (sel != null)
                    {
                        show(sel);
                    }
                }
                break;
            }
            case 2:
            {
                for (Iterator<?> i = ((Collection<?>) event.getObject()).iterator(); i.hasNext();)
                {
                    applySelectionRules((Selectable) i.next(), event);
                }
                break;
            }

            case 245:
            {
                String pref = (String) event.getObject();

                // Nets and paths are recomputed only when the changed preference is selection rule
                // 9 or the placed instance preference.
                if (pref.equals(SelectionRules.getRuleName(9)) || pref.equals(UserPreferences.Type.PLACED_INSTANCE.getName()))
                {
                    updateNetsAndPaths();
                }
                break;
            }
        }
    }

    /**
     * Handle Tcl commands
     *
     * @param event Event to manage
     */
    @Override
    public void handleTclEvent(HTclEvent event)
    {
        RDITclEventType eventType = (RDITclEventType) event.getType();

        // The flag is set before the switch so that every event seen while a Tcl file is sourced
        // marks the floorplan for reload, whatever its type.
        if (HSystem.isSourcingTclFile())
        {
            m_reloadAfterSource = true;
        }
        switch (eventType)
        {
            case PROPERTY_SET:
            case SIGNAL_MODIFY:
            case SIGNAL_BUS_MODIFY:
            case SIGNAL_BUS_DELETE:
            case SIGNALS_UPDATE:
            {
                // Clears caches related to signals
                SignalHelper.clearCache(this);
                clearStatsCache();
                break;
            }

            case NETLIST_UPDATE:
            {
                SignalHelper.clearCache(this);
                clearStatsCache();
                // After the update the netlist is rebuilt; the rebuild is skipped while a Tcl file
                // is being sourced or a command group is pending, but LOC constraint events are
                // unblocked either way so the counter raised in the before branch is always
                // brought back down.
                if (event.isAfter())
                {
                    if (!HSystem.isSourcingTclFile() && !CommandsProcessor.sharedInstance().isStartGroupPending())
                    {
                        _update();
                    }
                    blockLocConstraintEvents(false);
                }
                else
                {
                    // Before the update, timing and design analysis results are cleared through
                    // the broker's handleLater rather than here, so they are dropped once the
                    // event has been processed and not while other listeners may still read them.
                    HTclEventBroker.sharedInstance().handleLater(event, new HTclEventListener()
                    {
                        @Override
                        public void handleTclEvent(HTclEvent event)
                        {
                            _clearAllTimingResults();
                            _clearAllDesignAnalysisResults();
                        }
                    });

                    // Raised before the netlist changes and lowered in the matching after branch;
                    // while the counter is above zero, LOC add and remove events do not recompute
                    // nets and paths.
                    blockLocConstraintEvents(true);

                    // The pblock tree, the pblock map and the netlist objects are cleared together
                    // so none of them keeps referring to objects from the old netlist; the model
                    // is told only when children existed.
                    if (m_topPblockTreeNode.getChildCount() > 0)
                    {
                        clearAllNetlistObjects();
                        m_topPblockTreeNode.removeAllChildren();
                        m_pblocksMap.clear();
                        m_treeModel.nodeStructureChanged(m_topPblockTreeNode);
                    }
                }
                break;
            }
            case RPM_DELETE:
            {
                if (event.isAfter())
                {
                    _update();
                }
                break;
            }
            case PHY_BLOCK_NEW:
                _initTree();
                break;

            case PHY_BLOCK_DELETE:
            {
                if (event.isAfter())
                {
                    _update();
                }
                else
                {
                    clearBundleNets();
                    clearStatsCache();

                    // Notify listeners before and after the pblocks are removed from the tree
                    HEvent hevent = new HEvent(53, this);

                    hevent.setBefore();
                    fireEvent(hevent);

                    PblockList list = new PblockList(event.getDataCPtr());
                    PblockIter iter = list.createIter();

                    while (iter.hasNext())
                    {
                        // The event carries its own pblock wrappers; each one is mapped to the
                        // instance held in the map so that the tree node and the selection are
                        // looked up on the same object. A pblock not found is still removed from
                        // the map, which does nothing for a null key.
                        Pblock pblock = findPblock(iter.next());

                        if (pblock != null)
                        {
                            DefaultMutableTreeNode treeNode = findTreeNode(pblock);

                            if (treeNode != null)
                            {
                                DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode.getParent();

                                if (parent != null)
                                {
                                    parent.remove(treeNode);
                                    m_treeModel.nodeStructureChanged(parent);
                                }
                            }

                            _removePblockSelection(findPblock(pblock), this);
                        }

                        m_pblocksMap.remove(pblock);
                    }

                    // The top node is refreshed once after the loop, on top of the per-parent
                    // refreshes, so the tree view reflects all removals even when a node had no
                    // parent.
                    m_treeModel.nodeStructureChanged(m_topPblockTreeNode);

                    hevent.setAfter();
                    fireEvent(hevent);
                }

                break;
            }
            case PHY_BLOCK_MODIFY:
            case PHY_BLOCK_ADD_INST:
            case FLOORPLAN_MODIFY:
            {
                _update();
                // Only PHY_BLOCK_MODIFY carries a pblock pointer, so only that event rebuilds the
                // rectangles of one pblock, after the general update.
                if (eventType == RDITclEventType.PHY_BLOCK_MODIFY)
                {
                    Pblock pblock = findPblock(new Pblock(event.getDataCPtr()));
                    if (pblock != null)
                    {
                        _initPblockRects(pblock);
                    }
                }
                break;
            }
            case LOC_CONSTRAINT_MODIFY:
            {
                // Clears caches related to instances
                SignalHelper.clearCache(this);
                clearStatsCache();
                break;
            }
            case LOC_CONSTRAINT_ADD:
            case LOC_CONSTRAINT_REMOVE:
            {
                // Caches and coordinate holders are only touched on the Swing event thread. On any
                // other thread the event just waits for pending route workers, if a route API
                // exists.
                if (SwingUtilities.isEventDispatchThread())
                {
                    // Clears caches related to instances
                    SignalHelper.clearCache(this);
                    clearStatsCache();

                    // Nets and paths are recomputed for each coordinate holder only while no XDC
                    // read or netlist update has blocked LOC events.
                    if (m_blockLocEvents == 0)
                    {
                        for (CoordHolder holder : m_coordHoldersA)
                        {
                            _updateNetsAndPaths(holder);
                        }

                        checkStaleNocSolution(false);
                    }
                }
                else
                {
                    if (m_routeApi != null)
                    {
                        m_routeApi.waitForSwingWorkersToFinish();
                    }
                }

                break;
            }
            case PHY_RECT_SELECT:
            {
                Pblock pblock = new Pblock(event.getDataCPtr());

                pblock = findPblock(pblock);
                // A second data pointer is needed to build the selection mover; without it the
                // event is ignored.
                if (pblock != null && event.getDataCPtr(1) != 0)
                {
                    SelectionMover mover = new SelectionMover(event.getDataCPtr(1));

                    // Before the rectangles move, the selected rectangles of a multi-rectangle
                    // pblock that is not itself selected are recorded in the mover, and then the
                    // pblock selection is removed. After the move the mover decides which
                    // rectangles to select again.
                    if (event.isBefore())
                    {
                        if (pblock.getPblockRectCount() > 1 && getSelection() != null && !getSelection().isSelected(pblock))
                        {
                            Iterator<PblockRect> iter = pblock.createRectIter();

                            while (iter.hasNext())
                            {
                                PblockRect rect = iter.next();

                                if (getSelection().isSelected(rect))
                                {
                                    mover.addPreSelectedRectangle(rect.getShortIntRectangle());
                                }
                            }
                        }
                        _removePblockSelection(pblock, this);

                    }

                    else
                    {
                        if (pblock.getPblockRectCount() > 1 && getSelection() != null && !getSelection().isSelected(pblock))
                        {
                            Iterator<PblockRect> iter = pblock.createRectIter();
                            boolean isRectSelected = false;

                            while (iter.hasNext())
                            {
                                PblockRect rect = iter.next();

                                if (mover.needsSelection(rect.getShortIntRectangle()))
                                {
                                    getSelection().add(rect, this);
                                    isRectSelected = true;
                                }
                            }

                            // If no rectangle qualified, the whole pblock is selected instead, so
                            // the user never ends up with nothing selected.
                            if (!isRectSelected)
                            {
                                getSelection().replace(pblock, this);
                                getSelection().setActiveSelection(pblock);
                            }
                        }
                        else if (getSelection() != null)
                        {
                            getSelection().replace(pblock, this);
                            getSelection().setActiveSelection(pblock);
                        }

                    }

                }

                break;
            }
            case TIMING_CONSTRAINTS_WIZARD_CLOSED:
                removePaths();
                break;
            case TIMING_RESULTS_UNLOAD:
            {
                // The second data pointer holds the result type id rather than an address; only
                // path results are closed.
                int resType = (int) event.getDataCPtr(1);
                if (TimingResults.Type.isPathResults(resType))
                {
                    TimingResults res = new TimingResults(this, event.getDataCPtr());
                    closeTimingResult(res);
                }
                break;
            }

            case DESIGN_ANALYSIS_RESULT_DELETED:
                removePaths();
                break;
            case QOR_SUGGESTIONS_RESULT_DELETED:
                removePaths();
                break;
            case READ_XDC_FILE_START:
            {
                blockLocConstraintEvents(true);
                break;
            }
            case READ_XDC_FILE_END:
            {
                blockLocConstraintEvents(false);
                break;
            }
            case TIMING_SPEED_GRADE_CHANGED:
            {
                getRouteApi().waitForSwingWorkersToFinish();
                getRouteApi().unInitDelayMediator();
                break;
            }
            // A project close from another project stops here; one from the current project, or
            // with no project set, falls through and waits for route workers like refresh and
            // close.
            case PROJECT_CLOSE:
            {
                // Ensures that the event is from the current project
                if (getProject() != null && event.getDataCPtr() != getProject().getCPtr())
                {
                    break;
                }
            }
            // Fall through
            case DESIGN_REFRESH:
            case DESIGN_CLOSE:
                if (m_routeApi != null)
                {
                    m_routeApi.waitForSwingWorkersToFinish();
                }
                break;
            case NOC_COMPILE_FINISHED:
                checkStaleNocSolution(true);
                break;
            case MACRO_DELETE:
                if (event.isBefore())
                {
                    // Collect the macro nodes directly under the top node
                    ArrayList<TreeNode> nodesToBeRemoved = new ArrayList<>();
                    // Only direct children of the top node are checked. Nodes are collected first
                    // and removed afterwards, because removing while indexing would skip the next
                    // child.
                    for (int ii = 0; ii < m_topPblockTreeNode.getChildCount(); ii++)
                    {
                        TreeNode treeNode = m_topPblockTreeNode.getChildAt(ii);
                        if (treeNode instanceof DefaultMutableTreeNode)
                        {
                            Object obj = ((DefaultMutableTreeNode) treeNode).getUserObject();
                            if (obj instanceof MacroConstrain)
                            {
                                nodesToBeRemoved.add(treeNode);
                            }
                        }
                    }

                    // Remove them, their sub-trees go with them
                    for (TreeNode node : nodesToBeRemoved)
                    {
                        m_topPblockTreeNode.remove((DefaultMutableTreeNode) node);
                    }
                    m_treeModel.nodeStructureChanged(m_topPblockTreeNode);
                }
                else
                {
                    // After the macro deletion the macro sub-trees are rebuilt from what is left.
                    addMacroSubTrees();
                }
                break;
        }
    }

    public boolean hasCoordHolder()
    {
        return !m_coordHoldersA.isEmpty();
    }

    public boolean hasDotInCellPropNames()
    {
        return m_hasDot;
    }

    public boolean hasInitRouteStorage()
    {
        // Route storage counts as ready only when a route API exists, its initialisation is not
        // running and no update is pending.
        return hasRouteApi() && !m_routeApi.isInitRouteStorageRunning() && !m_routeApi.isRequiresRouteStorageUpdate();
    }
}
