package ui.data;

import de.concept.nlview.NlviewHeadless;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.cmd.CommandsProcessor;
import ui.data.ahier.AHCellviewIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetSetIter;
import ui.data.ahier.AHNetTraversal;
import ui.data.ahier.AHNetlist;
import ui.data.common.AttrSpec;
import ui.data.common.Attributes;
import ui.data.common.Wrapper;
import ui.data.common.XMLElement;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockDistribution;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.DeviceIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.Partitioner;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.holder.CoordHolder;
import ui.data.drc.DRCMgr;
import ui.data.floorplan.floorplani;
import ui.data.hd.HDManager;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.noc.NocComponent;
import ui.data.noc.NocTrafficInst;
import ui.data.pconstr.MacroConstrain;
import ui.data.physdb.RouteStorage;
import ui.data.physdb.RoutedSiteBuilder;
import ui.data.place.PinMapper;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMMgr;
import ui.data.rpm.RPMSubGroup;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalHelper;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetDrawer;
import ui.views.floorplan.NetStarListHash;
import ui.views.floorplan.NetStarListKVIter;
import ui.views.schematic.SchNlview;

public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener {

  public interface Cancellable {
    public void cancel();
  }
  
  public enum ConstrFlow {
    UCF_FLOW,
    UNKNOWN_FLOW,
    XDC_FLOW
  }

  public enum SelectableContext {
    HIGHLIGHT,
    METRIC,
    SELECTION
  }
  
  private class _FloorplanUtils extends Wrapper {
    
    private _FloorplanUtils() {
      super(floorplani.new_Utils(), true);
    }

    public void cleanup() {
      // Zeroing the pointer after deletion makes a second cleanup call do nothing.
      if(m_cPtr != 0) {
        floorplani.delete_Utils(m_cPtr);
        m_cPtr = 0;
      }
    }
    
    @Override
    public void deleteCObject() {
      floorplani.delete_Utils(m_cPtr);
    }
    
    private int primitiveCount(Pblock pb) {
      return floorplani.Utils_primitiveCount_PB(m_cPtr, pb.getCPtr(), Floorplan.this.getCPtr());
    }
  }

  private static final int MAX_NUM_NET_PINS_FOR_BUNDLE = 1000;

  private int m_blockLocEvents = 0;
  private HashMap<String, AttrSpec> m_cellAttrSpecMap;
  private HashSet<String> m_cellPrimEnumSet;
  private ConstraintsHandler m_constraintsHandler;
  private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<CoordHolder>();
  private DeviceModel m_deviceModel;
  private HEventMgr m_eventMgr;
  private boolean m_hasDot = false;
  
  private HDManager m_hdMgr;
  
  private HashSet<AHNet> m_ioNetsList;
  protected boolean m_isDead;
  private boolean m_isECO = false;
  private boolean m_isIncrementalFlow;
  private boolean m_isNocSolutionStale = false;
  private NetDrawer m_netDrawer;
  private Netlist m_netlist;
  
  private NetStarListHash m_netStarListHash;
  
  private NlviewHeadless m_nlviewCache;
  private String m_nlviewVdiPtr;
  private Partitioner m_partitioner;
  private PartitionPinMgr m_partitionPinMgr;

  private HashMap m_pblockRectMap;
  private HashMap<Pblock, Pblock> m_pblocksMap;
  private PinMapper m_pinMapper;
  private boolean m_reloadAfterSource = false;
  private Pblock m_rootPblock;
  private RouteApi m_routeApi;
  private RoutedSiteBuilder m_routedSiteBuilder;
  private RouteStorage m_routeStorage;
  private RPMMgr m_rpmMgr;
  private SelectionRules m_selectionRules;
  private HashSet<BundleNet> m_shownBundleNetsHS;
  private HashSet<AHNet> m_shownIONetsHS;
  private boolean m_ssnSupported = false;
  private final HashMap<Selectable, XMLElement> m_statsCache = new HashMap<Selectable, XMLElement>();
  private DefaultMutableTreeNode m_topPblockTreeNode;

  private DefaultTreeModel m_treeModel;

  private _FloorplanUtils m_fputils;
  private HSwingWorker  m_resizingPblockRectThread;
  
  public Floorplan(long cPointer) {
    super(cPointer);
  }

  public Floorplan(long cPointer, Netlist netlist) {
    super(cPointer);
    m_netlist = netlist;
    _init();
  }
  
  public void applySelectionRules(Selectable object, HEvent event) {
    Object source = event.getSource();
    // Nothing happens when there is no selection or its rules are disabled. In that case
    // startSelection is never called, so no endSelection is needed.
    if(getSelection() == null || !getSelection().selectionRulesEnabled())
      return;

    // The object is mapped to its single canonical selectable before its type is checked. A null
    // result means there is nothing to expand.
    object = getOneTrueSelectable(object);
    if(object == null)
      return;

    // Every start call here is balanced by the endSelection and endSelectionRules calls at the end
    // of the method. For that reason no branch in between may return early.
    getSelection().startSelection();
    getSelection().startSelectionRules();

    SelectableType objType = object.getObjectType();
    // The object-specific expansions in this block run only when the event type is not 2. In the
    // later branches, type 2 removes the related objects and any other type adds them.
    if(event.getType() != 2) {
      if (objType == RDISelectableType.PBLOCK) {
        Pblock pblock = (Pblock) object;
        _selectPblockRects(pblock, source);
        _selectPblockInstances(pblock, source);
      }
      else if (objType == RDISelectableType.CLOCK_REGION) {
        ClockRegion cr = (ClockRegion) object;
        _selectClockRegionBanks(cr, source);
      }
      else if (objType == RDISelectableType.CHIP) {
        Chip chip = (Chip) object;
        _selectChipBanks(chip, source);
        _selectChipClockRegions(chip, source);
      }
      else if (objType == RDISelectableType.BEL || objType == RDISelectableType.PLACE_LOC) {
        // A PLACE_LOC is resolved to its Bel, so both types lead to the same package-pin
        // selection.
        Bel bel = (object instanceof Bel) ? (Bel) object : ((PlaceLoc)object).getBel();
        selectPackagePin(bel, object);
      }
      else if (objType == RDISelectableType.MACRO) {
        MacroConstrain macro = (MacroConstrain) object;
        _selectMacroInstances(macro, source);
      }
      else if (objType == RDISelectableType.RPM || objType == RDISelectableType.RPM_GROUP) {
        RPM rpm = (RPM) object;
        _selectRPMInstances(rpm, source);
      }
      else if (objType == RDISelectableType.RPM_SUBGROUP) {
        RPMSubGroup sg = (RPMSubGroup) object;
        _selectRPMSubGroupInstances(sg, source);
      }
      else if (objType == RDISelectableType.IOBANK) {
        IOBank bank = (IOBank) object;
        _selectSignals(bank, source);
      }
      else if (objType == RDISelectableType.PATH) {
        Path path = (Path) object;
        _selectPathInstancesPorts(path, source);
      }
      else if (objType == RDISelectableType.NOC_TRAFFIC_INST) {
        NocTrafficInst nocInst = (NocTrafficInst) object;
        Instance inst = getHIPConstrMgr().getInstance(PAUtils.getActiveProjectTab(), nocInst);
        if(inst != null)
          getSelection().add(inst, source);
      }
      else if (objType == RDISelectableType.NOC_COMPONENT) {
        NocComponent nocComp = (NocComponent) object;
        Site site = getHIPConstrMgr().getSite(PAUtils.getActiveProjectTab(), nocComp);
        if(site != null)
          getSelection().add(site, source);
      }
      else if (objType == RDISelectableType.NET && source instanceof FloorplanEditor) {
        // Select all related nets
        AHNetSet relatedSet = new AHNetSet();
        Net net = (Net) object;
        AHNetTraversal trav = net.getTraversalObj(getNetlist());
        trav.getRelatedNets(net, relatedSet);
         
        AHNetSetIter iter = relatedSet.createIter();
        ArrayList<AHNet> arr = new ArrayList<AHNet>();
        while(iter.hasNext()) {
          arr.add(iter.next());
        }
        // add the related nets without applying the rules to them again
        getSelection().disableSelectionRules();
        getSelection().addAll(arr.iterator(), source);
        getSelection().enableSelectionRules();
      }
    }
    
    if(objType == RDISelectableType.INST_TERM) {
      selectMathEngineMemoryBuffers((InstTerm)object, event);
    }
    else if (objType == RDISelectableType.PORT) {      
      Signal port = (Signal) object;
      selectPackagePin(port, event);
      selectDiffPair(port, event);
    }
    else if (objType == RDISelectableType.PACKAGE_PIN) {
      PackagePin pin = (PackagePin) object;
      selectSignal(pin, event);
      selectIoBel(pin, event);
      selectIoSite(pin, event);
    }
    else if (objType == RDISelectableType.SITE) {
      // Selecting package pins from a site is done only on 7-series architectures. On other
      // architectures the SITE branch does nothing.
      if(getArch().is7series()) {
        Site site = (Site) object;
        _selectPackagePins(site, source, event);
      }
    }
    else if (objType == RDISelectableType.BYTE_GROUP) {
      // For byte groups, rules 26 and 27 are checked independently, so either the pins, the signal
      // group, or both can follow the selection.
      boolean enabled = getSelectionRules().isEnabled(26);
      ByteGroup bg = (ByteGroup)object;
      if(enabled) {
        if(event.getType() == 2)
          getSelection().removeAll(bg.createPinIter(), source);
        else
          getSelection().addAll(bg.createPinIter(), source);
      }
      enabled = getSelectionRules().isEnabled(27);
      if(enabled) {
        SignalGroup sigGroup = getNetlist().getSignalTree().getSignalGroup(this, bg);
        if(event.getType() == 2)
          getSelection().remove(sigGroup, source);
        else
          getSelection().add(sigGroup, source);
      }
    }
    else if (objType == RDISelectableType.CONTROLLER) {
      boolean enabled = getSelectionRules().isEnabled(28);
      if(enabled) {
        SignalController c = (SignalController)object;
        if(event.getType() == 2)
          getSelection().removeAll(c.createSignalGroupIter(), source);
        else
          getSelection().addAll(c.createSignalGroupIter(), source);
      }
    }
    else if(objType == RDISelectableType.SIGNAL_GROUP) {
      boolean enabled = getSelectionRules().isEnabled(29);
      if(enabled) {
        SignalGroup sigGroup = (SignalGroup)object;
        if(event.getType() == 2)
          getSelection().removeAll(sigGroup.createPortIter(), source);
        else
          getSelection().addAll(sigGroup.createPortIter(), source);
      }
    }
    else if(objType == RDISelectableType.CLOCK_DISTRIBUTION) {
      ClockDistribution clkDist = (ClockDistribution)object;
      if(event.getType() == 2)
        getSelection().removeAll(clkDist.getSelectableObjects().iterator(), source);
      else
        getSelection().addAll(clkDist.getSelectableObjects().iterator(), source);
    }

    if (HSystem.isVorplexMode())
      _handleVorplexSelectionRules(object, event);

    getSelection().endSelection(source);
    getSelection().endSelectionRules();
  }
  
  public boolean arePortsPlaced(Collection ports, boolean unconnectedOnly) {
    ConstraintsHandler ch = getConstraintsHandler();
    // This returns true as soon as any one port is placed, and false for an empty collection. With
    // unconnectedOnly set, a port is skipped if it is connected, or if it is a bus bit whose bus
    // is connected.
    for (Object obj : ports) {
      Signal port = (Signal)obj;
      if (unconnectedOnly) {
        if ((port.isBusBit() && ((SignalBusBit)port).getBus().isConnected())
            || port.isConnected()) {
          continue;
        }
      }
      if (ch.isPlaced(port.getTerminal())) {
        return true;
      }
    }
    return false;
  }

  public boolean arePortsPlaced(SignalBus bus, boolean unconnectedOnly) {
    return arePortsPlaced(bus.getBits(), unconnectedOnly);
  }
  public boolean arePortsPlaced(SignalInterface ifc, boolean unconnectedOnly) {
    return arePortsPlaced(ifc.getFlatSignals(), unconnectedOnly);
  }
  
  public boolean assertCanTouch(Object o, List<String> msg) {
    return true;    
  }  
  
  /**
   * Nested block/unblock calls are counted: blocking twice needs two unblocks before the counter
   * returns to zero. The state is refreshed after every change.
   */
  public void blockLocConstraintEvents(boolean isBlock) {
    // The counter is clamped at zero so an unmatched unblock call cannot leave it negative; a
    // later block then takes effect with its first call.
    m_blockLocEvents += (isBlock ? 1 : -1);
    if (m_blockLocEvents < 0) {
      m_blockLocEvents = 0;
    }
    _update();
  }

  public boolean canAssignPortToSite(Signal signal, Site site, StringBuilder reason) {
    return m_constraintsHandler.canPlace(signal, site, reason);
  }

  public boolean canDrawInstanceConnections(SelectableContext context, Instance instance) {
    if (!FedUtils.isShowInputConnections() && !FedUtils.isShowOutputConnections()) {
      return false;
    }

    // Connections are drawn only for non-RTL instances that are primitive or internal and empty.
    // They are also limited to highlights or selections of up to the preferred count (default
    // 1000), to bound the drawing work.
    if (instance.isPrimitiveOrInternalAndEmpty() && !instance.isRTL())
    {
      int max = UserPreferences.sharedInstance()
                               .getPreference("FED_MAX_SELECTED_CELLS_FOR_CONNECTION", 1000);

      switch (context)
      {
        case HIGHLIGHT:
          return (getHighlight().getNumOfObjects() <= max);
        case METRIC:
          // Metric events are excluded.
          return false;
        case SELECTION:
          return (getSelection().getNumOfObjects() <= max);
        default:
          return false;
      }
    }

    return false;
  }

  public void checkInvalidParentBlock(Pblock pblock, Pblock pblockToIgnore, ArrayList<Pblock> pblockList) {    
    // The ignored pblock is left out of the result list, but its children are still visited.
    boolean ignore = (pblockToIgnore != null) && pblock.equals(pblockToIgnore);
    
    // The contains check keeps a pblock from being listed twice when the same list is passed
    // through several calls.
    if (!ignore && !isParentValid(pblock) && !pblockList.contains(pblock)) {
      pblockList.add(pblock);
    }
    
    PblockIter pblockIter = pblock.createBlockIterPH();
    while (pblockIter.hasNext()) {    
      Pblock childPblock = (Pblock) pblockIter.next();
      checkInvalidParentBlock(childPblock, pblockToIgnore, pblockList);
    }
  }
  
  public void checkStaleNocSolution(boolean isForce) {
    // Unless forced, the check is skipped once the solution is already known to be stale. Stale
    // therefore stays set until a forced check clears it.
    if(isForce || !m_isNocSolutionStale) {
      if(getArch().isEverest() && getConstraintsHandler().getNocHIPConstrMgr() != null) {
        m_isNocSolutionStale = getConstraintsHandler().getNocHIPConstrMgr().checkForStaleNocSolution(PAUtils.getActiveProjectTab());
      }
    }
  }

  public void cleanup() {
    // A running pblock-resize worker is interrupted through the HD manager and then joined. This
    // means no background work touches this floorplan while its members are released below.
    if (m_resizingPblockRectThread  != null) {
      if (m_resizingPblockRectThread.isAlive()) {
        getHDManager().interrupt();
        m_resizingPblockRectThread.joinForever();
      }
    }
    SignalHelper.clearCache(this);
    SchNlview.clearCache(m_nlviewCache);  
    clearStatsCache();
    m_nlviewCache = null;    
    // The floorplan is marked dead before listeners are unregistered and members are nulled. After
    // this point, code checking the flag can skip work on a disposed object.
    m_isDead = true;
    CommandsProcessor.sharedInstance().unregisterCommandListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    HTclEventBroker.sharedInstance().removeListenersForKey(this);
    UserPreferences.sharedInstance().removeEventListener(this);

    // The pblocks are copied into a new list before cleanup so that the map itself is not iterated
    // while each pblock is torn down. The root pblock is added explicitly because the map's values
    // are cleaned on their own.
    Collection<Pblock> pblocks = new ArrayList<Pblock>(m_pblocksMap.values());
    pblocks.add(m_rootPblock);
    for(Pblock pblock : pblocks)
      pblock.cleanup();

    DRCMgr.sharedInstance().removeResults(this);
    for(CoordHolder holder: m_coordHoldersA) {
      holder.cleanup();
    }
    m_coordHoldersA.clear();
    m_coordHoldersA = null;    
    m_netlist = null;
    m_pblocksMap.clear();
    m_pblocksMap = null;
    if(m_pblockRectMap != null)
      m_pblockRectMap.clear();
    m_pblockRectMap = null;
    m_cellAttrSpecMap.clear();
    m_cellAttrSpecMap = null;
    m_selectionRules = null;
    m_eventMgr.cleanup();
    if(m_pinMapper != null) 
      m_pinMapper.cleanup();
    if(m_netDrawer != null)
      m_netDrawer.cleanup();
    if(m_fputils != null)
      m_fputils.cleanup();
    if(m_partitioner != null) {
      m_partitioner.cleanup();
    }
    if(m_netStarListHash != null) {
      m_netStarListHash.cleanup();
    }
    if(m_routedSiteBuilder != null) {
      m_routedSiteBuilder.cleanup();
    }
    m_constraintsHandler.cleanup();
    
    if (m_deviceModel != null)
      m_deviceModel.cleanup();
    m_deviceModel  = null;
    
    _clearAllTimingResults();
    _clearAllDesignAnalysisResults();
    m_netStarListHash = null;
    
    if(m_routeApi != null) 
      m_routeApi.cleanup();
      
    if(m_ioNetsList != null) {
      m_ioNetsList.clear();
      m_ioNetsList = null;
    }
    
    if(m_shownIONetsHS != null) {
      m_shownIONetsHS.clear();
    }
    if(m_shownBundleNetsHS != null) {
      m_shownBundleNetsHS.clear();
    }
    m_shownIONetsHS = null;
    m_shownBundleNetsHS = null;
    
    m_topPblockTreeNode.removeAllChildren();
    m_topPblockTreeNode = null;
    m_treeModel.setRoot(null);
    m_treeModel = null;
    
    m_constraintsHandler = null;
    m_hdMgr = null;
    m_partitionPinMgr = null;
    m_routeStorage = null;
    m_routeApi = null;
    m_pinMapper = null;
    m_routedSiteBuilder = null;
    m_partitioner = null;
    m_fputils = null;
    m_netDrawer = null;
    m_rpmMgr = null;    
    XgdUtils.debug("Floorplan Disposed");
     
    HMemoryUtils.logMemoryUsage();
  }
  
  public void clearAllNetlistObjects() {   
    hideAllNets(); 
    hideAllPaths();
  }
  
  public void clearBundleNets() {   
    if(getSelection() == null) return;
    Iterator<BundleNet> it = getBundleNets().iterator();
    while(it.hasNext()) {
      BundleNet bundleNet = it.next();
      getSelection().remove(bundleNet, this);
    }
    m_shownBundleNetsHS.clear();        
  }  

  public void clearDLY() {
    HSystem.err("Warning: clearDLY not implemented");
  }

  public void clearInstanceConnections(AHInstance i) {
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearInstanceConnections(i);
    }
  }

  public void clearNetDrawingInfo(AHNet net) {
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearNet(net);
    }
  }

  public void clearPathPoints(Path p) {
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearPath(p);
    }
  }

  public void clearSelection() {
    if(getSelection() != null)
      getSelection().removeAll(this);
  }

  public void clearStatsCache() {
    m_statsCache.clear();
  }
  
  public void closeTimingResult(TimingResults res) {
    if(res == null) return;
    removePaths();
  }
  
  public void commandFinished(String commandName) {
    // While a Tcl file is being sourced, command completions are ignored. Only an "endgroup"
    // outside sourcing triggers the sourcing-finished handling.
    if (HSystem.isSourcingTclFile()) {
      return;
    }
      
    if (commandName.equals("endgroup")) {   
      sourcingTclFinished();
    }
  }

  public void commandStarted(String commandName) {    
  }
  
  public boolean commonCanHaveIOStandard(Collection<Signal> signals) {
    // A null collection counts as supported. Otherwise every signal must support an IO standard,
    // and an empty collection also yields true.
    if(signals != null) {
      SignalTree signalTree = m_netlist.getSignalTree();
      for(Signal signal : signals) {
        if(!signalTree.isIOStandardSupported(this, signal))
          return false;
      }      
      return true;
    }
    return true;
  }
  
  public boolean containsHolder(CoordHolder holder) {
    return m_coordHoldersA.contains(holder);
  }
  
  public AHCellviewIter createAHCellviewIter() {
    return getNetlist().createAHCellviewIter();
  }
  
  public void createBundleNets() {  
    // Bundle nets are rebuilt from scratch: the existing ones are deselected and forgotten first,
    // then recreated from the root pblock down through all its descendants.
    clearBundleNets();
    Pblock pblock = getRootPblock();
    _createBundleNetsForPblocksDeep(pblock);  
  }
  
  public DeviceIter createCompatiblePartIter() {
    long cPtr = floorplani.Floorplan_createCompatPartIter(m_cPtr);
    return new DeviceIter(cPtr, null);
  }
  
  public void createIONets() {
    _makeIONetSet();
    // Drawing info for the previously shown IO nets is cleared before the set is emptied, so stale
    // drawings do not outlive the set.
    for (AHNet net : m_shownIONetsHS)
      clearNetDrawingInfo(net);
    m_shownIONetsHS.clear();
    NetStarListKVIter netStarListKVIter = m_netStarListHash.createNetStarListKVIter();
    while (netStarListKVIter.hasNext())
    {
      netStarListKVIter.next();
      AHNet parentNet = netStarListKVIter.getKey();
      // Each star-list key is mapped to its parent net. High-fanout, internal and don't-care
      // parent nets are never shown as IO nets.
      parentNet = parentNet.getParentNet(m_netlist);
      if (m_netlist.isHighFanoutNet(parentNet) || parentNet.isInternalNet(m_netlist) || parentNet.isDontCareNet())
        continue;
      clearNetDrawingInfo(parentNet);
      m_shownIONetsHS.add(parentNet);   
    }
  }
}
