package ui.data;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.Attributes;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.data.common.XMLElement;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.BelVector;
import ui.data.device.collection.DeviceIter;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.SiteIter;
import ui.data.device.collection.SiteVector;
import ui.data.device.diff.DiffPairType;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.floorplani;
import ui.data.netlist.BundleNet;
import ui.data.netlist.NetlistUtils;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.TerminalVector;
import ui.data.netlist.lhier;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalGroupVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.data.timing.TimingResults;
import ui.data.timing.timingi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;

/**
 * Floorplan view of a netlist that also acts as a selectable object, event listener and command
 * listener. Registered coordinate holders are kept in step with its nets, paths and pblock
 * rectangles.
 */
public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener {

    private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<>();
    private HEventMgr m_eventMgr;
    private RouteApi m_routeApi;
    private SelectionRules m_selectionRules;
    private HashSet<BundleNet> m_shownBundleNetsHS;
    private HashSet<AHNet> m_shownIONetsHS;
    private int m_blockLocEvents = 0;
    private HashSet<String> m_cellPrimEnumSet;
    private HashMap<String, AttrSpec> m_cellAttrSpecMap;
    protected boolean m_isDead;
    private boolean m_isECO = false;
    private boolean m_hasDot = false;
    private boolean m_isIncrementalFlow;
    private boolean m_isNocSolutionStale = false;
    private Netlist m_netlist;
    private final HashMap<Selectable, XMLElement> m_statsCache = new HashMap<>();
    private boolean m_ssnSupported = false;
    private _FloorplanUtils m_fputils;

    public boolean hasMarkedObjects() {
        return getMarkedObjectCount() > 0;
    }

    public boolean hasPartitionPins() {
        return getPartitionPinMgr().hasPartitionPins();
    }

    /**
     * The isDead check comes first, so no pblock count is asked for once the floorplan is dead.
     */
    public boolean hasPblocks() {
        return !isDead() && getPblockCount() > 0;
    }

    public boolean hasRouteApi() {
        return this.m_routeApi != null;
    }

    public boolean hasRoutedNets() {
        return getRouteStorage().hasRoutedNets();
    }

    public boolean hasSelection() {
        SelectionMgr selection = getSelection();
        return selection != null && selection.hasSelection();
    }

    public boolean hasTimingResult(String corner, TimingResults.Type workType) {
        // A zero native pointer means no results exist for this corner and type.
        long resultsCPtr = timingi.StaMgr_findResults(timingi.StaMgr_getGlobal(), this.m_cPtr, corner, workType.getId());
        return resultsCPtr != 0;
    }

    /**
     * The shown-net sets are cleared too, so a later redisplay does not restore the nets that were
     * just hidden.
     */
    public void hideAllNets() {
        for (CoordHolder holder : this.m_coordHoldersA) {
            holder.clearNets();
        }
        this.m_shownIONetsHS.clear();
        this.m_shownBundleNetsHS.clear();
        _redisplay();
    }

    public void hideAllPaths() {
        for (CoordHolder holder : this.m_coordHoldersA) {
            holder.clearPaths();
        }
        _redisplay();
    }

    /**
     * Every result is collected in a LinkedHashSet, so a pin reached through several routes
     * appears once, in the order it was first found. A null target, or a type not handled below,
     * gives an empty list.
     */
    public List<PackagePin> inferPackagePins(Object target) {
        LinkedHashSet<PackagePin> pins = new LinkedHashSet<>();
        if (target != null) {
            if (target instanceof PackagePin) {
                pins.add((PackagePin) target);
            } else if (target instanceof PackagePinVector) {
                for (PackagePin pp : (PackagePinVector) target) {
                    pins.add(pp);
                }
            } else if (target instanceof Site) {
                pins.addAll(getDevicePackage().getPackagePinsBySite((Site) target));
            } else if (target instanceof SiteVector) {
                SiteIter i2 = ((SiteVector) target).createIter();
                while (i2.hasNext()) {
                    pins.addAll(inferPackagePins(i2.next()));
                }
            } else if (target instanceof Bel) {
                PackagePin pp = ((Bel) target).getPackagePin(this);
                if (pp != null) {
                    pins.add(pp);
                }
            } else if (target instanceof BelVector) {
                Iterator i3 = ((BelVector) target).createIter();
                while (i3.hasNext()) {
                    pins.addAll(inferPackagePins(i3.next()));
                }
            } else if (target instanceof PlaceLoc) {
                PackagePin pp2 = ((PlaceLoc) target).getPackagePin(getDevicePackage());
                if (pp2 != null) {
                    pins.add(pp2);
                }
            } else if (target instanceof PlaceLocVector) {
                for (PlaceLoc loc : (PlaceLocVector) target) {
                    pins.addAll(inferPackagePins(loc));
                }
            } else if (target instanceof IOBank) {
                pins.addAll(((IOBank) target).getPackagePins());
            } else if (target instanceof IOBankVector) {
                for (IOBank bank : (IOBankVector) target) {
                    pins.addAll(inferPackagePins(bank));
                }
            } else if (target instanceof Signal) {
                SignalTree sigTree = getNetlist().getSignalTree();
                PackagePin pp3 = sigTree.getPackagePin(this, (Signal) target);
                if (pp3 != null) {
                    pins.add(pp3);
                }
            } else if ((target instanceof SignalBus) || (target instanceof SignalInterface) || (target instanceof Terminal) || (target instanceof AHBusTerminal)) {
                // Resolve through the ports these objects stand for
                for (Signal port : inferPorts(target)) {
                    pins.addAll(inferPackagePins(port));
                }
            } else if (target instanceof ByteGroup) {
                for (PackagePin pp4 : ((ByteGroup) target).createPinIter()) {
                    pins.add(pp4);
                }
            } else if (target instanceof SignalGroup) {
                for (Signal signal : ((SignalGroup) target).createPortIter()) {
                    pins.addAll(getPackagePins(signal));
                }
            } else if (target instanceof HFolder) {
                for (Object o : ((HFolder) target).getObjects()) {
                    pins.addAll(inferPackagePins(o));
                }
            } else if (target instanceof Collection) {
                for (Object o2 : (Collection) target) {
                    pins.addAll(inferPackagePins(o2));
                }
            } else if (target.getClass().isArray()) {
                // Only reference arrays work here; the cast to Object[] fails for an array of
                // primitives.
                List<Object> list = Arrays.asList((Object[]) target);
                pins.addAll(inferPackagePins(list));
            }
        }
        return new ArrayList<>(pins);
    }

    /**
     * Same contract as inferPackagePins: ports are deduplicated in first-seen order, and null or
     * unhandled targets give an empty list.
     */
    public List<Signal> inferPorts(Object target) {
        LinkedHashSet<Signal> ports = new LinkedHashSet<>();
        if (target != null) {
            if (target instanceof Signal) {
                ports.add((Signal) target);
            } else if (target instanceof SignalBus) {
                ports.addAll(((SignalBus) target).getBits());
            } else if (target instanceof SignalInterface) {
                ports.addAll(((SignalInterface) target).getSignals());
            } else if (target instanceof SignalVector) {
                for (Signal signal : (SignalVector) target) {
                    ports.add(signal);
                }
            } else if (target instanceof Terminal) {
                SignalTree sigTree = getNetlist().getSignalTree();
                Signal port = sigTree.getSignal((Terminal) target);
                if (port != null) {
                    ports.add(port);
                }
            } else if (target instanceof AHBusTerminal) {
                AHBusTerminal bus = (AHBusTerminal)target;
                // Bits are walked in sorted order, so the ports of a bus come out in a stable
                // order.
                Iterator<AHTerminal> itr = bus.createSortedTerminalBitIter();
                while (itr.hasNext()) {
                        ports.addAll(inferPorts(itr.next()));
                }
            } else if (target instanceof TerminalVector) {
                for (Terminal terminal : ((TerminalVector) target).createIter()) {
                    ports.addAll(inferPorts(terminal));
                }

            } else if (target instanceof PackagePin) {
                SignalTree sigTree = getNetlist().getSignalTree();
                SignalVector vec = sigTree.getSignals(this, (PackagePin) target);
                ports.addAll(inferPorts(vec));
            } else if (target instanceof PlaceLoc) {
                DevicePackage pkg = getDevicePackage();
                // The pin can be null when the location has no package pin; the recursive call
                // then adds nothing.
                Object pp = ((PlaceLoc) target).getPackagePin(pkg);
                ports.addAll(inferPorts(pp));
            } else if (target instanceof PlaceLocVector) {
                for (PlaceLoc loc : (PlaceLocVector) target) {
                    ports.addAll(inferPorts(loc));
                }
            } else if (target instanceof IOBank) {
                ports.addAll(inferPorts(((IOBank) target).getPackagePins()));
            } else if (target instanceof ByteGroup) {
                SignalTree sigTree = getNetlist().getSignalTree();
                SignalGroup sg = sigTree.getSignalGroup(this, (ByteGroup) target);
                if (sg != null) {
                    ports.addAll(inferPorts(sg));
                }
            } else if (target instanceof SignalController) {
                SignalTree sigTree = getNetlist().getSignalTree();
                // The controller's unplaced ports are added before the ports of its signal groups,
                // which decides their order in the result.
                ports.addAll(sigTree.getUnplacedPorts(this, (SignalController) target));
                for (SignalGroup sg : ((SignalController) target).createSignalGroupIter()) {
                    ports.addAll(inferPorts(sg));
                }
            } else if (target instanceof SignalGroup) {
                for (Signal s : ((SignalGroup) target).createPortIter()) {
                    ports.add(s);
                }
            } else if (target instanceof SignalGroupVector) {
                for (SignalGroup group : (SignalGroupVector) target) {
                    SignalIter i3 = group.createPortIter();
                    while (i3.hasNext()) {
                        ports.add(i3.next());
                    }
                }
            } else if (target instanceof HFolder) {
                for (Object o : ((HFolder) target).getObjects()) {
                    ports.addAll(inferPorts(o));
                }
            } else if (target instanceof Collection) {
                for (Object o2 : (Collection) target) {
                    ports.addAll(inferPorts(o2));
                }
            } else if (target.getClass().isArray()) {
                List<Object> list = Arrays.asList((Object[]) target);
                ports.addAll(inferPorts(list));
            }
        }
        return new ArrayList<>(ports);
    }

    /**
     * Fills the set of known cell primitive types from the design-specific enum values. The set is
     * replaced, not merged, on every call.
     */
    public void initCellPrimitiveTypeEnumSet(AttrSpec attrSpec) {
        StringVector enumValues = new StringVector();
        getDesignSpecificAttrSpecValues("cell", attrSpec, enumValues);
        this.m_cellPrimEnumSet = new HashSet<>();
        StringIter itr = enumValues.createIter();
        while (itr.hasNext()) {
            String s = itr.next();
            // The catch-all value is not kept as a primitive type
            if (s.compareToIgnoreCase("OTHERS.OTHERS.OTHERS") != 0) {
                this.m_cellPrimEnumSet.add(s);
            }
        }
    }

    /**
     * Rebuilds the cell attribute spec map. If the spec iterator cannot be made
     * (CannotChangeContext), the map is left empty and m_hasDot keeps its previous value.
     */
    public void initCellSpecsMap() {
        AttrSpecKVIter specificSpecItr;
        TclPropertyGuard tcl = new TclPropertyGuard(null);
        try {
            specificSpecItr = tcl.createSpecIterFromClass("cell");
        } catch (TclPropertyGuard.CannotChangeContext cce) {
            specificSpecItr = null;
        }
        this.m_cellAttrSpecMap = new HashMap<>();
        if (specificSpecItr != null) {
            this.m_hasDot = false;
            while (specificSpecItr != null && specificSpecItr.hasNext()) {
                specificSpecItr.next();
                String name = specificSpecItr.getKey();
                AttrSpec attrSpec = specificSpecItr.getValue();
                // Once any spec name contains a dot the flag stays true; later names cannot clear
                // it.
                if (!this.m_hasDot) {
                    this.m_hasDot = name.contains(".");
                }
                this.m_cellAttrSpecMap.put(name, attrSpec);
                // The primitive type enum set is built only when a spec with exactly this name is
                // found. Otherwise it keeps whatever it held before.
                if (name.compareTo("PRIMITIVE_TYPE") == 0) {
                    initCellPrimitiveTypeEnumSet(attrSpec);
                }
            }
        }
    }

    /**
     * A counter rather than a flag, so blocking can be nested: events stay blocked until every
     * block has been released.
     */
    public boolean isBlockLocConstraintEvents() {
        return this.m_blockLocEvents > 0;
    }

    /**
     * True only if all signals share a known signal kind and direction, that kind matches the
     * standard (differential or single-ended), the direction is compatible, and every bank used by
     * their package pins supports the standard.
     */
    public boolean isCompatibleIOStandard(Collection<Signal> signals, IOStandard ioStandard) {
        IOSignalType signalType = _getCommonIOSignalType(signals);
        AHTerminal.Directions direction = getCommonDirection(signals);
        if (signalType == IOSignalType.UNKNOWN || direction == AHTerminal.Directions.UNKNOWN) {
            return false;
        }
        IOSignalType targetSignalType = ioStandard.isDifferential() ? IOSignalType.DIFFERENTIAL : IOSignalType.SINGLE;
        if (signalType != targetSignalType || !IOPlacerUtil.isDirectionCompatible(direction, ioStandard, this)) {
            return false;
        }
        Set<IOBank> banks = new HashSet<>();
        // Each bank is checked once; a bank is recorded only after it passes, and the first
        // failing bank ends the check.
        for (PackagePin pin : getPackagePins(signals)) {
            IOBank bank = pin.getBank();
            if (!banks.contains(bank)) {
                if (!getDevicePackage().isSupportedInBank(ioStandard, bank)) {
                    return false;
                }
                banks.add(bank);
            }
        }
        return true;
    }

    public boolean isCurrentDesignElaborated() {
        return false;
    }

    public boolean isDead() {
        return this.m_isDead;
    }

    public boolean isDontTouch(TclObject object) {
        return false;
    }

    public boolean isECO() {
        return this.m_isECO;
    }

    public boolean isIncrementalFlow() {
        return this.m_isIncrementalFlow;
    }

    public boolean isInstATreeRoot(Instance instance) {
        // Asks the native tree handler; the instance must belong to the tree this floorplan uses.
        return floorplani.NRPIsInstATreeRoot(getTreeHandler().getCPtr(), instance.getCPtr());
    }

    public boolean isIONet(AHNet net) {
        // Requires a route API; hasRouteApi tells whether one is set.
        return this.m_routeApi.isIONet(net);
    }

    public boolean isMarked(Selectable sel) {
        return getSelection() != null && getSelection().isMarked(sel);
    }

    public boolean isNocSolutionStale() {
        return this.m_isNocSolutionStale;
    }

    public boolean isParentValid(Pblock pblock) {
        Pblock parent = pblock.getParent();
        ArrayList<Pblock> validParents = getValidParentsForBlock(pblock);
        return validParents.contains(parent);
    }

    public boolean isPinPlanningMode() {
        return false;
    }

    public boolean isSSNSupported() {
        return this.m_ssnSupported;
    }

    public boolean isTopCellViewPblock(Pblock pblock) {
        return getTreeHandler().isTopCellViewPblock(pblock);
    }

    public List<Object> mergeArrayElements(Object array) {
        return NetlistUtils.mergeArrayElements(array);
    }

    public int primitiveCount(Pblock pblock) {
        return this.m_fputils.primitiveCount(pblock);
    }

    /**
     * The cache is guarded by its own monitor because it may be filled from more than one thread.
     * A later value for the same object replaces the earlier one.
     */
    public void putReportElement(Selectable sel, XMLElement value) {
        synchronized (this.m_statsCache) {
            this.m_statsCache.put(sel, value);
        }
    }

    public void readPhysicalConstraintsForInstance(String ucfName, Instance scope, TaskStatus status, boolean createPorts) {
        // A null scope is passed as a zero pointer, which the reader takes as no scope instance.
        if (scope != null) {
            long absInstance = lhier.Instance_SWIGUpcast(scope.getCPtr());
            ucfini.HUIUtil_readUCF(ucfName, this.m_cPtr, absInstance, status.getCPtr(), createPorts);
        } else {
            ucfini.HUIUtil_readUCF(ucfName, this.m_cPtr, 0, status.getCPtr(), createPorts);
        }
    }

    public void readPlacement(String parName, AHInstance scope, TaskStatus status) {
        // As with constraints, a null scope is passed to the native reader as zero.
        long absInstance = scope == null ? 0 : scope.getCPtr();
        xdlini.HXDUtil_readPAR(parName, this.m_cPtr, absInstance, status.getCPtr());
    }

    /**
     * The tree and the nets and paths are rebuilt before the event fires, so listeners see the
     * refreshed state.
     */
    public void refreshAndNotify(int eventType) {
        _initTree();
        updateNetsAndPaths();
        HEvent event = new HEvent(eventType, this);
        fireEvent(event);
    }

    /**
     * A new holder gets the current pblock rectangles and nets and paths at once, rather than
     * waiting for the next update.
     */
    public void registerHolder(CoordHolder holder) {
        this.m_coordHoldersA.add(holder);
        _updatePblockRects(holder);
        _updateNetsAndPaths(holder);
    }

    public void removeCompatiblePart(DeviceInfo part) {
        DeviceVector toRemove = new DeviceVector();
        toRemove.pushBack(part);
        removeCompatibleParts(toRemove);
    }

    /**
     * The native list of compatible parts is replaced as a whole by the current parts minus those
     * in toRemove. Remaining parts keep their order, and removing a part that is not listed has no
     * effect.
     */
    public void removeCompatibleParts(DeviceVector toRemove) {
        DeviceVector vec = new DeviceVector();
        DeviceIter it = createCompatiblePartIter();
        while (it.hasNext()) {
            DeviceInfo part = it.next();
            if (!toRemove.contains(part, true)) {
                vec.pushBack(part);
            }
        }
        floorplani.Floorplan_setCompatParts(this.m_cPtr, vec.getCPtr());
    }

    public void removeEventListener(HEventListener listener) {
        this.m_eventMgr.removeListener(listener);
    }

    /**
     * Paths are dropped from the selection and the highlight first, so the following update does
     * not bring them back before they are hidden.
     */
    protected void removePaths() {
        if (getSelection() != null) {
            getSelection().removeType(this, RDISelectableType.PATH);
        }
        getHighlight().removeType(this, RDISelectableType.PATH);
        updateNetsAndPaths();
        hideAllPaths();
    }

    /**
     * The target must not be null, because the array test calls getClass on it. Each pin is
     * replaced by its instance only when that instance is primitive; every other object passes
     * through unchanged.
     */
    public List<?> replacePinsWithPrims(Object target) {
        List<Object> result = new ArrayList<>();
        if (target instanceof Collection) {
            for (Object o : (Collection) target) {
                result.addAll(replacePinsWithPrims(o));
            }
        } else if (target.getClass().isArray()) {
            for (Object o2 : (Object[]) target) {
                result.addAll(replacePinsWithPrims(o2));
            }
        } else if (target instanceof NetlistObjectProxy) {
            Object netlistObject = ((NetlistObjectProxy) target).getNetlistObject(this);
            result.addAll(replacePinsWithPrims(netlistObject));
        } else if (target instanceof AHInstTerm) {
            AHInstance instanceAH = ((AHInstTerm) target).getInstanceAH();
            result.add(instanceAH.isPrimitive() ? instanceAH : target);
        } else if (target instanceof AHBusInstTerm) {
            AHInstance instanceAH2 = ((AHBusInstTerm) target).getInstanceAH();
            result.add(instanceAH2.isPrimitive() ? instanceAH2 : target);
        } else {
            result.add(target);
        }
        return result;
    }

    /**
     * The target must not be null. Each port is swapped for the matching pin on the instance named
     * by the part of its hierarchical name before the last separator. For example, with separator
     * "/", port "top/u1/d" is looked up as pin "d" on instance "top/u1".
     */
    public List<?> replacePortsWithPins(Object target) {
    List<Object> result = new ArrayList<>();
    if (target instanceof Collection) {
        for (Object o : (Collection) target) {
            result.addAll(replacePortsWithPins(o));
        }
    } else if (target.getClass().isArray()) {
        for (Object o2 : (Object[]) target) {
            result.addAll(replacePortsWithPins(o2));
        }
    } else if (target instanceof NetlistObjectProxy) {
        Object netlistObject = ((NetlistObjectProxy) target).getNetlistObject(this);
        result.addAll(replacePortsWithPins(netlistObject));
    } else if (target instanceof AHTerminal) {
        AHTerminal port = (AHTerminal) target;
        String terminalName = getHierName(port);
        String sep = getNetlist().getHierarchySeparator();
        int index = terminalName.lastIndexOf(sep);
        // A name without a separator gives a null instance name. The lookup result then decides,
        // and the port itself is kept when no pin is found.
        String instanceName = index != -1 ? terminalName.substring(0, index) : null;
        AHInstance instance = findInstanceLH(instanceName);
        AHInstTerm pin = findInstTermLH(port.getName(), instance);
        result.add(pin != null ? pin : target);
    } else if (target instanceof AHBusTerminal) {
        AHBusTerminal portBus = (AHBusTerminal) target;
        String busName = getHierName(portBus);
        String sep = getNetlist().getHierarchySeparator();
        int index = busName.lastIndexOf(sep);
        String instanceName = index != -1 ? busName.substring(0, index) : null;
        AHInstance instance = findInstanceLH(instanceName);
        AHBusInstTerm pinBus = findBusInstTermLH(portBus.getName(), instance);
        result.add(pinBus != null ? pinBus : target);
    } else {
        result.add(target);
    }
    return result;
}

/**
 * Mirrors a selection change onto the differential partner of the port. Event type 2 removes the
 * partner; any other type adds it. Nothing happens when there is no selection manager, or when the
 * port was selected by rules and paths are already part of the selection.
 */
public void selectDiffPair(Signal port, HEvent event) {
    if (getSelection() != null && (!getSelection().isSelectedByRules(port) || !getSelection().containsType(RDISelectableType.PATH))) {
        DiffPairType dpType = this.m_netlist.getSignalTree().getDiffPairType(port);
        if (dpType != DiffPairType.NONE) {
            Signal partner = this.m_netlist.getSignalTree().getDiffPairSignal(port);
            if (event.getType() == 2) {
                getSelection().remove(partner, event.getSource());
            } else {
                getSelection().add(partner, event.getSource());
            }
        }
    }
}

/**
 * Returns true only when the BEL's location was newly added to the selection. Removals, 7-series
 * architectures, a disabled rule 5, a missing selection manager and pins without a BEL all return
 * false.
 */
public boolean selectIoBel(PackagePin pin, HEvent event) {
    if (getArch().is7series()) {
        return false;
    }
    boolean newSelection = false;
    boolean applySelRule = this.m_selectionRules.isEnabled(5);
    if (!applySelRule) {
        return false;
    }
    if (getSelection() == null) {
        return false;
    }
    Bel bel = pin.getBel();
    if (bel != null) {
        if (event.getType() == 2) {
            getSelection().remove(bel.getPlaceLoc(), event.getSource());
        } else {
            newSelection = getSelection().add(bel.getPlaceLoc(), event.getSource());
        }
    }
    return newSelection;
}
}
