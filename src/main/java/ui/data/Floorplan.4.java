package ui.data;

import de.concept.nlview.NlviewHeadless;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHElementIter;
import ui.data.ahier.AHElementVector;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.common.Attributes;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.Partitioner;
import ui.data.device.view.floorplan.PhyCellview;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.hd.HDManager;
import ui.data.hd.PartitionPinMgr;
import ui.data.linefile.linefilei;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.noc.NocHipConstrMgr;
import ui.data.pconstr.MacroConstrainVector;
import ui.data.physdb.RoutedSiteBuilder;
import ui.data.place.PinMapper;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.data.stats.statsi;
import ui.data.timing.TimingResults;
import ui.data.timing.TimingResultsIter;
import ui.data.timing.timingi;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEventListener;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.debug.HDebugUtils;
import ui.views.floorplan.NetDrawer;

public class Floorplan extends AHNetlist implements Selectable, HEventListener,
    HTclEventListener, Attributes, CommandsProcessor.CommandListener {

    private ConstraintsHandler              m_constraintsHandler;
    private ArrayList<CoordHolder>          m_coordHoldersA = new ArrayList<CoordHolder>();
    private HDManager                       m_hdMgr;
    private NetDrawer                       m_netDrawer;
    private Netlist                         m_netlist;
    private NlviewHeadless                  m_nlviewCache;
    private String                          m_nlviewVdiPtr;
    private Partitioner                     m_partitioner;
    private PartitionPinMgr                 m_partitionPinMgr;
    private HashMap<Pblock, Pblock>         m_pblocksMap;
    private PinMapper                       m_pinMapper;
    private Pblock                          m_rootPblock;
    private RouteApi                        m_routeApi;
    private RoutedSiteBuilder               m_routedSiteBuilder;
    private HashSet<AHNet>                  m_shownIONetsHS;
    // Cache of report elements per selectable object
    private final HashMap<Selectable, XMLElement> m_statsCache = new HashMap<Selectable, XMLElement>();

    public static class PblockStats extends Wrapper implements Cancellable {

        /**
         * With a null argument no native object is created and m_cPtr keeps its default value.
         * Otherwise this wrapper owns the native object and must free it.
         */
        public PblockStats(Floorplan floorplan_, Pblock pblock_) {
            if(pblock_ == null || floorplan_ == null) {
                return;
            }
            m_cPtr = statsi.new_PBlockStats__SWIG_0(
                floorplan_.getCPtr(), pblock_.getCPtr());
            m_cMemOwn = true;
        }

        @Override
        public void cancel() {
            // A failure to cancel is swallowed, and the message is logged either way.
            try {
                statsi.PBlockStats_cancelStatsComputation(m_cPtr);
            } catch (Exception e) {
           } finally {
                HSystem.yak("Cancelling PB stats computation");
            }
        }

        @Override
        public void deleteCObject() {
            statsi.delete_PBlockStats(m_cPtr);
        }

        public long getReportDocument() {
            return statsi.PBlockStats_getReportDocument(m_cPtr);
        }

        public XMLElement getReportElement() {
            XMLElement elem = new XMLElement(statsi.PBlockStats_getReportElement(m_cPtr), this);
            return elem;
        }
    }

    public Collection<AHElement> getElements(String fileName_,
        int firstLine_, int lastLine_, int firstCol_, int lastCol_) {

        ArrayList<AHElement> arr = new ArrayList<AHElement>();
        AHElementVector vec = new AHElementVector();
        // The file-line manager is created on first use, so this call is valid on a fresh
        // floorplan. If the native lookup fails, the result is an empty list.
        long cPtr = linefilei.HLFMgr_getOrCreateFileLineMgr(m_cPtr);

        if(linefilei.HLFFileLineMgr_getElements(cPtr, fileName_, firstLine_, lastLine_,
            firstCol_, lastCol_, vec.getCPtr())) {

            AHElementIter iter = vec.createIter();
            while(iter.hasNext()) {
                arr.add(iter.next());
            }
        }

        return arr;
    }

    /**
     * Returns the first coordinate holder of this floorplan, if any. Can be null.
     * @see #getFirstMatchingCoordHolder(Selectable)
     */
    public CoordHolder getFirstCoordHolder() {
        // The holder list is assumed not to be empty when hasCoordHolder returns true.
        return !hasCoordHolder() ? null : m_coordHoldersA.get(0);
    }

    /**
     * Returns the first coordinate holder that contains the input object. Can be
     * null if this object is not contained in any of the holders.
     *
     * @see Floorplan#getFirstCoordHolder
     */
    public CoordHolder getFirstMatchingCoordHolder(Selectable sel_) {
        for(CoordHolder h : getAllCoordHolders()) {
            if(h.contains(sel_)) {
                return h;
            }
        }

        return null;
    }

    /**
     * Lazy initialized accessor
     */
    public HDManager getHDManager() {
        if (m_hdMgr == null) {
            m_hdMgr = new HDManager(floorplani.Floorplan_getHDMgr(m_cPtr));
        }
        return m_hdMgr;
    }

    public String getHierNameLH(AHElement obj) {
        return getNetlist().getHierName(obj);
    }

    public Highlight getHighlight() {
        return null;
    }

    public NocHipConstrMgr getHIPConstrMgr() {
        return m_constraintsHandler.getNocHIPConstrMgr();
    }

    /**
     * @return getName
     */
    @Override
    public String getInfo(boolean html_) {
        return getName();
    }

    public Instance getInstance(Object o_) {
        return o_ instanceof Instance ? (Instance) o_ : (o_ instanceof Signal) ? getInstance((Signal) o_) : null;
    }

    public Instance getInstance(Signal signal_) {
        return signal_ != null ? getNetlist().getInstance(signal_) : null;
    }

    public HashSet<AHNet> getIONets() { return m_shownIONetsHS; }

    /**
     * Returns the last timing result of the given type, or null if there is none.
     */
    public TimingResults getLastTimingResult(TimingResults.Type type_){
        // Every result is visited and the last one matching the type wins, so the result is the
        // latest of that type in iterator order.
        TimingResults lastRes = null;
        long cPtr = timingi.StaMgr_createResultsIter(timingi.StaMgr_getGlobal(), m_cPtr);
        // A zero handle means no iterator was created, and the method then returns null.
        if(cPtr != 0) {
            TimingResultsIter itr = new TimingResultsIter(this, cPtr, null);
            while(itr.hasNext()) {
                TimingResults currRes = itr.next();
                if(currRes.getType() == type_)
                    lastRes = currRes;
            }
        }
        return lastRes;
    }

    public MacroConstrainVector getMacros() {
        MacroConstrainVector v = new MacroConstrainVector();
        floorplani.ConstraintsHandler_getMacros(getConstraintsHandler().getCPtr(), v.getCPtr());
        return v;
    }

    public int getMarkedObjectCount() {
        return getSelection() == null ? 0 : getSelection().getMarkedItemsCount();
    }

    /**
     * Returns the list of marked objects as an Iterator
     */
    public Iterator getMarkedObjects() {
        return getSelection() == null ? null : getSelection().getMarkedListIter();
    }

    /**
     * Returns the list of marked objects of a specific type.
     */
    public ArrayList<Selectable> getMarkedObjects(SelectableType selType){
        ArrayList<Selectable> list = new ArrayList<Selectable>();
        if (getSelection() == null) return list;

        for (Iterator it = getSelection().getMarkedListIter(); it.hasNext();) {
            Selectable sel = (Selectable)it.next();
            if (sel.getObjectType() == selType) list.add(sel);
        }
        return list;
    }

    /**
     * Returns the largest net size to draw.
     * @see NetDrawer
     */
    public int getMaxNetSizeToDraw() { return 1000; }

    public MathEngineSolution getMESolution() { return null; }

    /**
     * Returns the context name of this floorplan.
     */
    @Override
    public String getName() { return floorplani.Floorplan_getContextName(m_cPtr); }

    /**
     * Find candidates for the given signals to become the negative part of a diff pair.
     * If the signals share a bus then the other buses are returned as candidates.
     */
    public List<? extends Selectable> getNegDiffPairCandidates(Collection<Signal> signals_) {

        // Initialization;

        SignalTree signalTree = getNetlist().getSignalTree();
        // Buses are candidates only when every signal shares one bus. A single signal without a
        // bus gets the other ports as candidates, and several such signals get none.
        SignalBus bus = getCommonBus(signals_);

        // If the signal is part of a bus..

        if (bus != null) {

            // Remove the selection's bus from the signal tree buses.

            List<SignalBus> allBuses = signalTree.getAllBuses();
            // The bus list is modified in place. This relies on getAllBuses returning a list that
            // callers may change, as getAllPorts does below.
            allBuses.remove(bus);
            return allBuses;
        }

        // If more than one signal is selected, then we don't know what to do

        else if (signals_.size() == 1) {

            // Remove the selection from the signal tree signals

            List<Signal> allPorts = signalTree.getAllPorts();
            allPorts.remove(signals_.iterator().next());
            return allPorts;
        }

        // Return an empty array

        else {
            return Collections.emptyList();
        }
    }

    public NetDrawer getNetDrawer() { return m_netDrawer; }

    public AHNet getNetLH(AHElement o) {
        AHNet n = null;
        if(o instanceof AHInstTerm) {
            n = getNetlist().getNet((AHInstTerm)o);
        } else if (o instanceof AHTerminal) {
            n = ((AHTerminal)o).getNetAH();
        } else {
            // After this call, n stays null and is returned, if the call returns instead of
            // throwing.
            HDebugUtils.throwIllegalArgumentException("arg must be InstTerm or Terminal", true);
        }
        return n;
    }

    public Netlist getNetlist() { return m_netlist; }

    public NlviewHeadless getNlviewCache() { return m_nlviewCache; }

    public String getNlviewVdiptr() { return m_nlviewVdiPtr; }

    /**
     * Returns the first descendant node that matches the predicate.
     * @return null if no node matches.
     */
    public DefaultMutableTreeNode getNode(DefaultMutableTreeNode parent, HUtils.Predicate<DefaultMutableTreeNode> predicate) {
        // This is a depth-first, pre-order search. A child is tested before its own subtree, and
        // earlier siblings' subtrees before later siblings.
        for(Enumeration e = parent.children(); e.hasMoreElements();) {
            Object child = e.nextElement();
            if(child instanceof DefaultMutableTreeNode) {
                if(predicate.f((DefaultMutableTreeNode)child)) {
                    return (DefaultMutableTreeNode)child;
                }
                DefaultMutableTreeNode result = getNode((DefaultMutableTreeNode)child, predicate);
                if(result != null)
                    return result;
            }
        }
        return null;
    }

    public BitSet getNotEnabledByDefaultSiteGridTypeSetBM() {
        return floorplani.Floorplan_getNotEnabledByDefaultSiteGridTypeSetBM(m_cPtr);
    }

    @Override
    public RDISelectableType getObjectType() { return RDISelectableType.FLOORPLAN; }

    public Selectable getOneTrueSelectable(Selectable s_) {

        // Objects whose type is not an RDI type are returned unchanged. The cases below swap a
        // possibly stale copy for the instance this floorplan holds.
        if((s_ == null) || (!(s_.getObjectType() instanceof RDISelectableType))) {
            return s_;
        }

        Selectable oneTrue = s_;

        switch((RDISelectableType)s_.getObjectType()) {

            case PBLOCK:
                oneTrue = findPblock((Pblock)s_);
                break;

            case PBLOCK_RECT:
                PblockRect rect = (PblockRect)s_;

                // The owning Pblock is resolved first so the rectangle is looked up in the
                // canonical Pblock. If that Pblock is not found, the result is null.
                Pblock pblock = (Pblock)getOneTrueSelectable(rect.getPblock());
                oneTrue = (pblock != null) ? pblock.findPblockRect(rect) : null;
                break;

             case SITE:
                 Site site = (Site)s_;
                 site = getDeviceModel().findSite(site);
                 // If the device model has no such site, the original object is kept rather than
                 // returning null, unlike the Pblock cases.
                 if(site != null) {
                     oneTrue = site;
                 }
                 break;

             case CLOCK_REGION:
                 ClockRegion cr = (ClockRegion)s_;
                 ClockRegionInfo info = getDeviceModel().getClockRegionInfo();
                 // The clock region is looked up again by its column and row indices from the
                 // device model's clock region info.
                 oneTrue = info.getClockRegion(cr.getColumnIdx(), cr.getRowIdx());
                 break;

             default:
                 oneTrue = s_;
                 break;
         }

        return oneTrue;
    }

    /**
     * Recursively collects the package pins behind an object. Using a Set drops a pin reached
     * through several children, and an unsupported type gives an empty set.
     */
    public Collection<PackagePin> getPackagePins(Object o) {

        Set<PackagePin> packagePins = new HashSet<PackagePin>();

        //
        // Base cases
        //

        if(o instanceof PackagePin) {
            packagePins.add((PackagePin)o);
        } else

        if(o instanceof Site) {
            PackagePin pin;
            if((pin = getDevicePackage().getLastPackagePinAdded((Site)o)) != null) {
                packagePins.add(pin);
            }
        } else

        if(o instanceof Signal) {
            PackagePin pin;
            if((pin = getNetlist().getSignalTree().getPackagePin(this, (Signal)o)) != null) {
                packagePins.add(pin);
            }
        } else

        if(o instanceof SignalBus) {
            for(Signal signal : ((SignalBus)o).getBits()) {
                PackagePin pin;
                if((pin = getNetlist().getSignalTree().getPackagePin(this, signal)) != null) {
                    packagePins.add(pin);
                }
            }
        } else

        if(o instanceof Terminal) {
            // A terminal is mapped to its signal and resolved through the Signal branch. If it has
            // no signal, the recursive call gets null and adds nothing.
            packagePins.addAll(getPackagePins(getNetlist().getSignalTree().getSignal((Terminal)o)));
        } else

        if(o instanceof ByteGroup) {
            for(PackagePin pp : ((ByteGroup)o).createPinIter()) {
                packagePins.add(pp);
            }
        } else

        if(o instanceof SignalGroup) {
            for(Signal signal : ((SignalGroup)o).createPortIter()) {
                packagePins.addAll(getPackagePins(signal));
            }
        } else

        if(o instanceof IOBank) {
            packagePins.addAll(((IOBank)o).getPackagePins());
        } else

        //
        // Generics
        //

        if(o instanceof HFolder) {
            for(Object childObj : ((HFolder)o).getObjects()) {
                packagePins.addAll(getPackagePins(childObj));
            }
        } else

        if(o instanceof Collection) {
            for(Object childObj : (Collection)o) {
                packagePins.addAll(getPackagePins(childObj));
            }
        }

        return packagePins;
    }

    /**
     * Returns the parent AHCellview of an object, or the top view if it has no parent instance.
     */
    public AHCellview getParentCellviewLH(AHElement obj) {
        AHInstance parent = getParentInstanceLH(obj);
        return parent != null ? parent.getCellview() : getTopViewLH();
    }

    /**
     * @return
     *      getNetlist().getParentInstance(obj)
     */
    public AHInstance getParentInstanceLH(AHElement obj) {
        return getNetlist().getParentInstance(obj);
    }

    public DeviceInfo getPart() {
        return getDeviceInfo();
    }

    public Partitioner getPartitioner() {
        return m_partitioner;
    }

    /**
     * Lazy-init getter.
     */
    public PartitionPinMgr getPartitionPinMgr() {
        // The manager is fetched through getHDManager, which also creates the HD manager on first
        // use.
        if (m_partitionPinMgr == null) {
            m_partitionPinMgr = getHDManager().getPartitionPinMgr();
        }
        return m_partitionPinMgr;
    }

    public String getPartName() {
        return getDeviceInfo().toString();
    }

    /**
     * Returns the partner.
     * @Pre
     *      - o is either an InstTerm or a Terminal.
     * @Post
     *      - Returns a Terminal, an InstTerm or null
     * @return Terminal || InstTerm
     */
    public AHElement getPartnerLH(AHElement o) {
        if(o instanceof AHInstTerm) {
            AHInstTerm pin = (AHInstTerm)o;
            AHInstance instance = ((AHInstTerm)o).getInstanceAH();
            AHCellview cellview = instance.getCellview();
            // A primitive instance has no cellview contents, so its pins have no partner terminal
            // and null is returned.
            return !instance.isPrimitive() ?
                    findTerminalLH(pin.getName(), cellview) : null;
        } else if(o instanceof AHTerminal) {
            AHTerminal terminal = (AHTerminal)o;
            SignalTree sigTree = getNetlist().getSignalTree();
            if(sigTree.getSignal(terminal) == null) {
                String fullName = getHierNameLH(terminal);
                // A terminal with a signal is a top-level port and has no partner. Otherwise,
                // cutting the hierarchical name at the last separator gives the parent instance
                // path. For "a/b/clk" with "/" as separator, this gives instance "a/b" and pin
                // name "clk".
                int index = fullName.lastIndexOf(getHierarchySeparator());
                if(index >= 0) {
                    AHInstance instance = findInstanceLH(fullName.substring(0, index));
                    AHInstTerm pin = findInstTermLH(terminal.getName(), instance);
                    return pin;
                }
            }
            return null;
        } else {
            HDebugUtils.throwIllegalArgumentException("arg must be InstTerm or Terminal", true);
        }
        return null;
    }

    public Pblock getPblock(String blockName) {
        return findPblock(blockName);
    }

    public int getPblockCount() {
        // Counts only the Pblocks held in the map. The root Pblock is counted only if the map also
        // holds it.
        Collection<Pblock> pblocks = m_pblocksMap.values();
        return pblocks.size();
    }

    public Pblock getPblockForInstance(Instance instance_) {
        Pblock pblock = getTreeHandler().getPblockForInstance(instance_);

        if(pblock != null) {
            pblock = findPblock(pblock);
        }
        return pblock;
    }

    public ShortIntRectangle getPblockRegion(ShortIntRectangle result) {
        floorplani.Floorplan_getPblockRegion(m_cPtr, result.getCPtr());
        return result;
    }

    /**
     * Returns the master cellview names of the given Pblock and its ancestors below the root
     * Pblock, outermost first.
     */
    public ArrayList<String> getPblockParentCellViewNames(Pblock pblock) {
        ArrayList<String> parentNames = new ArrayList<String>(1);
        // Walks up until the root Pblock is reached, so the root's own view name is never
        // included. A Pblock whose chain never reaches the root reaches a null parent and fails.
        while (!pblock.equals(m_rootPblock)) {
            PhyCellview cellView = pblock.getMasterViewPH();
            String name = cellView.getName();
            // Inserting at the front makes the list outermost first. For a chain root > A > B with
            // pblock B, the result is [A's view, B's view].
            parentNames.add(0, name);
            pblock = pblock.getParent();
        }

        return parentNames;
    }

    /**
     * Returns the cached report when one exists. Otherwise the stats are computed once and cached
     * under the Pblock, so later calls skip the computation.
     */
    public XMLElement getPblockReportElement(Pblock pblock_, PblockStats pblockStats_) {
        XMLElement ret = getReportElement(pblock_);
        if(ret != null) {
            return ret;
        }
        ret = pblockStats_.getReportElement();
        putReportElement(pblock_, ret);
        return ret;
    }

    /**
     * @param addRoot - include root pblock if true
     * @return Iterator of all pblocks in this floorplan
     */
    public Iterator<Pblock> getPblocksIter(boolean addRoot) {
        // The map's values are copied into a new list, so sorting and adding the root never change
        // the map.
        Collection<Pblock> pblocks = m_pblocksMap.values();
        ArrayList<Pblock> pblocksArray = new ArrayList(pblocks);
        if (addRoot) {
            // Add root pblock
            pblocksArray.add(m_rootPblock);
        }
        // Sorting uses Pblock's natural ordering, which makes iteration order stable whether or
        // not the root was added.
        Collections.sort(pblocksArray);
        return pblocksArray.iterator();
    }

    public PinMapper getPinMapper() {
        if (m_pinMapper == null) {
            m_pinMapper = new PinMapper(this);
        }
        return m_pinMapper;
    }

    private List<AHElement> _getPinsAndPorts(Object o_, Boolean connected_) {

        // A LinkedHashSet drops elements reached through more than one path, such as the same pin
        // via a folder and via its net, while keeping first-seen order.
        LinkedHashSet<AHElement> pinsAndPorts = new LinkedHashSet<AHElement>();

        //
        // Base cases
        //

        if(o_ != null) {
            if(o_ instanceof HFolder) {
                for(Object child : ((HFolder)o_).getObjects()) {
                    pinsAndPorts.addAll(_getPinsAndPorts(child, connected_));
                }
            } else

            if(o_ instanceof Collection) {
                for(Object child : (Collection)o_) {
                    pinsAndPorts.addAll(_getPinsAndPorts(child, connected_));
                }
            } else

            if(o_.getClass().isArray()) {
                List<Object> list = Arrays.asList((Object[])o_);
                pinsAndPorts.addAll(_getPinsAndPorts(list, connected_));
            } else

            if(AHElement.class.isAssignableFrom(o_.getClass())) {

                //
                // AHNet
                //

                if(o_ instanceof AHNet && !Boolean.FALSE.equals(connected_)) {
                    AHNet net = (AHNet) o_;
                    AHInstTermIter i = net.createAHInstTermIter();
                    while(i.hasNext()) {
                        pinsAndPorts.add(i.next());
                    }
                    AHTerminalIter i1 = net.createAHTerminalIter();
                    while(i1.hasNext()) {
                        pinsAndPorts.add(i1.next());
                    }
                } else

                //
                // AHBus
                //

                if(o_ instanceof AHBus && !Boolean.FALSE.equals(connected_)) {
                    for(AHNetIter i = ((AHBus)o_).createNetBitIter(); i.hasNext(); ) {
                        pinsAndPorts.addAll(_getPinsAndPorts(i.next(), connected_));
                    }
                }

                //
                // Specific cases
                //

                if(o_ instanceof AHInstTerm) {
                    AHInstTerm pin = (AHInstTerm)o_;
                    // A pin is kept when its net state matches the filter: connected_ TRUE keeps
                    // only pins with a net, FALSE keeps only pins without one, and null keeps
                    // both.
                    if(getNet(pin) != null && !Boolean.FALSE.equals(connected_) || getNet(pin) == null && !Boolean.TRUE.equals(connected_)) {
                        pinsAndPorts.add(pin);
                    }
                } else

                if(o_ instanceof AHBusInstTerm) {
                    for(AHInstTerm pin : ((AHBusInstTerm)o_).getAllInstTerms()) {
                        pinsAndPorts.addAll(_getPinsAndPorts(pin, connected_));
                    }
                } else

                if(o_ instanceof AHInstance) {
                    for(AHInstTermIter itr = ((AHInstance)o_).createAHInstTermIter(); itr.hasNext();) {
                        pinsAndPorts.addAll(_getPinsAndPorts(itr.next(), connected_));
                    }
                } else

                if(o_ instanceof AHTerminal) {
                    AHTerminal terminal = (AHTerminal)o_;
                    if(terminal.getNetAH() != null && !Boolean.FALSE.equals(connected_) || terminal.getNetAH() == null && !Boolean.TRUE.equals(connected_)) {
                        pinsAndPorts.add(terminal);
                    }
                } else

                if(o_ instanceof AHBusTerminal) {
                    for(AHTerminalIter itr = ((AHBusTerminal)o_).createTerminalBitIter(); itr.hasNext();) {
                        pinsAndPorts.addAll(_getPinsAndPorts(itr.next(), connected_));
                    }
                }

            } else

            if(o_ instanceof Signal) {
                pinsAndPorts.addAll(_getPinsAndPorts(((Signal)o_).getTerminal(), connected_));
            } else

            if(o_ instanceof SignalBus) {
                for(Signal port : ((SignalBus)o_).getBusBitsInOrder()) {
                    pinsAndPorts.addAll(_getPinsAndPorts(port, connected_));
                }
            }
        }

        return new ArrayList<AHElement>(pinsAndPorts);
    }

    public PlaceApi getPlaceApi() {
        // This returns null until a constraints handler is set.
        return (m_constraintsHandler != null) ? m_constraintsHandler.getPlaceApi() : null;
    }

    /**
     * This method return signals from the input collection that are placed.
     */
    public List<Signal> getPlacedSignals(Collection<Signal> signals_) {

        SignalTree signalTree = m_netlist.getSignalTree();
        ArrayList<Signal> placedSignals = new ArrayList<Signal>();

        if(signals_ != null) {

            for(Signal signal : signals_) {

                // A signal counts as placed when the signal tree maps it to a package pin in this
                // floorplan.
                if(signalTree.getPackagePin(this, signal) != null) {
                    placedSignals.add(signal);
                }
            }
        }

        return placedSignals;
    }

    /**
     * Returns the primitive ancestor of the input instance, as found by the netlist.
     */
    @Override
    public Instance getPrimitiveAncestor(Instance i_) {
        return m_netlist.getPrimitiveAncestor(i_);
    }

    public ThinWrapper getProject() { return null; }

    public XMLElement getReportElement(Selectable s_) {
        // Reads and writes of the cache lock on the map itself, since report elements may be
        // produced off the calling thread.
        synchronized (m_statsCache) {
            return m_statsCache.get(s_);
        }
    }

    public Pblock getRootPblock() {
        return m_rootPblock;
    }

    /**
     * Lazy initialized.
     */
    public RouteApi getRouteApi() { _initRouteApi(); return m_routeApi; }

    public RoutedSiteBuilder getRoutedSiteBuilder(boolean addRouteThruVccGnd_) {
        // The flag applies only on the first call. Later calls return the cached builder whatever
        // flag they pass.
        if (m_routedSiteBuilder == null) {
            m_routedSiteBuilder = new RoutedSiteBuilder(this, addRouteThruVccGnd_);
        }
        return m_routedSiteBuilder;
    }

}
