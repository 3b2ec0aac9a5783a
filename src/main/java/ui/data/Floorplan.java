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
import java.awt.Rectangle;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHTerminal;
import ui.data.common.HFolder;
import ui.data.device.InTermType;
import ui.data.device.arch.Arch;
import ui.data.device.collection.ConfigModeVector;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.rpm.RPMGroup;
import ui.data.rpm.RPMIter;
import ui.data.timing.timingi;
import ui.utils.Strings;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.floorplan.NetCollector;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHTerminalIter;
import ui.data.ahier.PrimGroup;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringList;
import ui.data.common.collection.StringVector;
import ui.data.common.xml;
import ui.data.dbcontext.DBContext;
import ui.data.design.FileSet;
import ui.data.device.OffChipTerm;
import ui.data.device.OffChipTermMgr;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.collection.DeviceVector;
import ui.data.device.collection.IOStandardIter;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceOracle;
import ui.data.device.pkge.DevicePackage;
import ui.data.place.PlaceApi;
import ui.data.stats.statsi;
import ui.utils.HUtils;
import ui.data.ahier.AHElementIter;
import ui.data.ahier.AHElementVector;
import ui.data.ahier.AHNetIter;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.view.floorplan.PhyCellview;
import ui.data.linefile.linefilei;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.noc.NocHipConstrMgr;
import ui.data.pconstr.MacroConstrainVector;
import ui.data.timing.TimingResultsIter;
import ui.utils.debug.HDebugUtils;
import java.util.TreeSet;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.device.view.floorplan.pblock.PblockVector;
import ui.data.pblockops.SelectionMover;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.collection.couples.Pair;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.data.common.collection.StringIter;
import ui.data.device.collection.BelVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.SiteIter;
import ui.data.device.collection.SiteVector;
import ui.data.device.diff.DiffPairType;
import ui.data.netlist.NetlistUtils;
import ui.data.netlist.collection.TerminalVector;
import ui.data.netlist.lhier;
import ui.data.signal.SignalGroupVector;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import ui.data.common.ParamMgr;
import ui.data.implflow.riri;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.pblock.PblockResizingRect;
import ui.data.reports.rdai;
import ui.data.ssn.SSNMgr;
import ui.data.vorplex.VorplexFactory;
import ui.utils.HConstant;
import ui.views.floorplan.NetBundle;
import ui.views.floorplan.NetBundleIter;
import ui.views.floorplan.NetBundleList;
import ui.views.floorplan.NetBundler;
import ui.data.netlist.collection.InstanceVector;

/**
 * An object of this class is a Dataview to store Floorplan information.
 *
 * Floor plan manager
 *
 * Floorplan view of a netlist that also acts as a selectable object, event listener and command
 * listener. Registered coordinate holders are kept in step with its nets, paths and pblock
 * rectangles.
 *
 * Main entity representing a Floorplan
 */
public class Floorplan extends AHNetlist implements Selectable, HEventListener, HTclEventListener, Attributes, CommandsProcessor.CommandListener {

  /**
   * Implemented by the statistics wrappers below so that a running native statistics computation
   * can be asked to stop. Each implementation swallows any exception from the native cancel call
   * and logs the cancel either way.
   */
  public interface Cancellable {
    public void cancel();
  }
  
  /**
   * Returned by getConstrFlowType. UCF_FLOW and XDC_FLOW follow the type the constraint set
   * reports, and UNKNOWN_FLOW covers a set that reports neither.
   */
  public enum ConstrFlow {
    UCF_FLOW,
    UNKNOWN_FLOW,
    XDC_FLOW
  }

  /**
   * Tells canDrawInstanceConnections which object count to check against the connection limit: the
   * highlight count for HIGHLIGHT and the selection count for SELECTION. METRIC refuses drawing
   * outright.
   */
  public enum SelectableContext {
    HIGHLIGHT,
    METRIC,
    SELECTION
  }
  
  /**
   * Owns a native Utils object that is created in the constructor and handed to the Wrapper base
   * with the true flag. As an inner class it can pass the enclosing floorplan's pointer together
   * with a pblock's pointer to the native side.
   */
  private class _FloorplanUtils extends Wrapper {
    
    private _FloorplanUtils() {
      super(floorplani.new_Utils(), true);
    }

    /**
     * Frees the native object only while a pointer is held, then zeroes m_cPtr, so a second call
     * does nothing.
     */
    public void cleanup() {
      if(m_cPtr != 0) {
        floorplani.delete_Utils(m_cPtr);
        m_cPtr = 0;
      }
    }
    
    @Override
    public void deleteCObject() {
      floorplani.delete_Utils(m_cPtr);
    }
    
    /**
     * Counts the primitives inside the pblock on the native side from the Utils, pblock and
     * floorplan pointers together. m_cPtr has to be live, so this cannot run after cleanup.
     */
    private int primitiveCount(Pblock pb) {
      return floorplani.Utils_primitiveCount_PB(m_cPtr, pb.getCPtr(), Floorplan.this.getCPtr());
    }
  }

  private static final int MAX_NUM_NET_PINS_FOR_BUNDLE = 1000;

  /**
   * Works as a nesting counter: each blockLocConstraintEvents(true) raises it and each false
   * lowers it, clamped at 0. While it is above 0, LOC add/remove events also skip their per-holder
   * net refresh.
   */
  private int m_blockLocEvents = 0;           // If > 0 don't compute blocks, nets and paths for LOC
  /**
   * Maps each property name of the cell class to its spec. initCellSpecsMap fills it, and it stays
   * empty when the spec iterator cannot be created.
   */
  private HashMap<String, AttrSpec> m_cellAttrSpecMap;
  /**
   * Holds the PRIMITIVE_TYPE values without the catch-all entry. It stays null until
   * initCellSpecsMap meets a PRIMITIVE_TYPE spec.
   */
  private HashSet<String> m_cellPrimEnumSet;
  private ConstraintsHandler m_constraintsHandler;
  /**
   * Lists every registered drawing surface. Pblock rectangles, nets, paths and instance
   * connections are cleared or recomputed on each of them. cleanup sets it to null, so registering
   * a holder after cleanup is not possible.
   */
  private ArrayList<CoordHolder> m_coordHoldersA = new ArrayList<CoordHolder>();
  /**
   * Created lazily by _initDeviceModel. While it is null, getDeviceInfo asks the native floorplan
   * for the part directly.
   */
  private DeviceModel m_deviceModel;
  private HEventMgr m_eventMgr;
  /**
   * Latches true once any cell property name read by initCellSpecsMap contains a dot.
   */
  private boolean m_hasDot = false;
  
  /**
   * Wrapped lazily by getHDManager. cleanup interrupts it before waiting for a still-running
   * resize worker.
   */
  private HDManager m_hdMgr;
  
  // List of all IO nets
  private HashSet<AHNet> m_ioNetsList;
  /**
   * Set by cleanup. _update, hasPblocks and the background resize worker test it so that no work
   * starts on a disposed floorplan.
   */
  protected boolean m_isDead;
  private boolean m_isECO = false;
  private boolean m_isIncrementalFlow;
  /**
   * Caches the last native staleness check. Once it is true, non-forced checks are skipped until a
   * forced one, such as the one run on NOC_COMPILE_FINISHED, recomputes it.
   */
  private boolean m_isNocSolutionStale = false;
  private NetDrawer m_netDrawer;
  /**
   * Netlist associated with this floorplan.
   */
  private Netlist m_netlist;
  
  /**
   * Holds the net stars of the IO nets. _makeIONetSet rebuilds it each time createIONets runs and
   * cleans up the previous hash first.
   */
  private NetStarListHash m_netStarListHash;
  
  /**
   * Set together with m_nlviewVdiPtr by setNlviewCache. cleanup clears it through SchNlview before
   * dropping the reference.
   */
  private NlviewHeadless m_nlviewCache;
  private String m_nlviewVdiPtr;
  private Partitioner m_partitioner;
  private PartitionPinMgr m_partitionPinMgr;

  private HashMap m_pblockRectMap;
  // Hash map of all Pblocks of this dataview
  private HashMap<Pblock, Pblock> m_pblocksMap;
  /**
   * Built on the first getPinMapper call and cleaned up by cleanup when it exists.
   */
  private PinMapper m_pinMapper;
  /**
   * Set when a Tcl event arrives while a Tcl file is being sourced. sourcingTclFinished reloads
   * only if it is set, and _update resets it.
   */
  private boolean m_reloadAfterSource = false;
  // Root of all Pblocks in this netlist
  private Pblock m_rootPblock;
  /**
   * Created during _init by _initRouteApi. isIONet and the worker waits in handleTclEvent read it
   * directly.
   */
  private RouteApi m_routeApi;
  private RoutedSiteBuilder m_routedSiteBuilder;
  private RouteStorage m_routeStorage;
  /**
   * Holds the reference to any RPMs (Relatively Placed Macros) in this dataview.
   */
  private RPMMgr m_rpmMgr;
  /**
   * Holds the enable flags that the selection-rule helpers look up by integer index.
   */
  private SelectionRules m_selectionRules;
  // List of all Bundle of nets shown in the floorplan
  private HashSet<BundleNet> m_shownBundleNetsHS;
  /**
   * Holds the parent nets of the IO net stars currently shown. createIONets replaces its contents
   * and hideAllNets empties it.
   */
  private HashSet<AHNet> m_shownIONetsHS;
  /**
   * Set once in _init from whether the SSN manager supports the current part.
   */
  private boolean m_ssnSupported = false;
  // Cache of report elements per selectable object
  private final HashMap<Selectable, XMLElement> m_statsCache = new HashMap<Selectable, XMLElement>();
  /**
   * A tree node will be created to represent the top Pblock.
   */
  private DefaultMutableTreeNode m_topPblockTreeNode;

  /**
   * Swing model over m_topPblockTreeNode. Each structural change is announced with
   * nodeStructureChanged so that tree views refresh.
   */
  private DefaultTreeModel m_treeModel;

  private _FloorplanUtils m_fputils;
  /**
   * Background worker started by _init to size pblock rectangles. Its finished callback resets
   * this field to null, and both _initPblockRects and cleanup join the worker before touching
   * rectangles.
   */
  private HSwingWorker  m_resizingPblockRectThread;
  
  /**
   * Wraps the native pointer without running _init. No listeners, tree, helpers or netlist are set
   * up, so fields such as m_pblocksMap and m_coordHoldersA contents stay empty or null on such an
   * instance.
   */
  public Floorplan(long cPointer) {
    super(cPointer);
  }

  /**
   * The netlist is stored before _init because _init's _update reaches m_netlist through
   * bundle-net and IO-net creation.
   */
  public Floorplan(long cPointer, Netlist netlist) {
    super(cPointer);
    m_netlist = netlist;
    _init();
  }
  
  /**
   * Expands one selected or deselected object into related objects according to the enabled
   * selection rules. The object is first mapped to this floorplan's own copy. The work is
   * bracketed by startSelection/startSelectionRules and endSelection/endSelectionRules so that the
   * additions are reported as one batch. The first branch chain only adds objects and runs only
   * when the event type is not 2. The second chain handles both directions and removes objects
   * when the type is 2.
   */
  public void applySelectionRules(Selectable object, HEvent event) {
    Object source = event.getSource();
    // Nothing is expanded without a selection manager or while the manager has its rules disabled.
    if(getSelection() == null || !getSelection().selectionRulesEnabled())
      return;

    // A pblock or pblock rect that this floorplan no longer holds maps to null, which stops the
    // expansion before any selection bracket is opened.
    object = getOneTrueSelectable(object);
    if(object == null)
      return;

    getSelection().startSelection();
    getSelection().startSelectionRules();

    SelectableType objType = object.getObjectType();
    // The branches in this chain only ever add objects, which is why they are skipped for event
    // type 2.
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
        // A PlaceLoc is reduced to its Bel, so both types share the package-pin rule.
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
        // The NOC object is resolved through the HIP constraint manager for the active project
        // tab. Nothing is added when no instance matches.
        Instance inst = getHIPConstrMgr().getInstance(PAUtils.getActiveProjectTab(), nocInst);
        if(inst != null)
          getSelection().add(inst, source);
      }
      else if (objType == RDISelectableType.NOC_COMPONENT) {
        NocComponent nocComp = (NocComponent) object;
        // A NOC component is resolved to a device site the same way. A missing site adds nothing.
        Site site = getHIPConstrMgr().getSite(PAUtils.getActiveProjectTab(), nocComp);
        if(site != null)
          getSelection().add(site, source);
      }
      else if (objType == RDISelectableType.NET && source instanceof FloorplanEditor) {
        // Select all related nets
        AHNetSet relatedSet = new AHNetSet();
        // Related nets are widened only for selections whose source is a FloorplanEditor. The
        // net's traversal object collects them into relatedSet.
        Net net = (Net) object;
        AHNetTraversal trav = net.getTraversalObj(getNetlist());
        trav.getRelatedNets(net, relatedSet);
         
        AHNetSetIter iter = relatedSet.createIter();
        // The nets are copied into a list because addAll takes an Iterator.
        ArrayList<AHNet> arr = new ArrayList<AHNet>();
        while(iter.hasNext()) {
          arr.add(iter.next());
        }
        // add the related nets without applying the rules to them again
        getSelection().disableSelectionRules();
        getSelection().addAll(arr.iterator(), source);
        // The rules are switched back on right away so that later selections expand normally.
        getSelection().enableSelectionRules();
      }
    }
    
    // This second chain runs for both event directions. Each handler reads the event type itself
    // to choose between adding and removing.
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
      // Site-to-package-pin expansion applies only when the architecture reports is7series.
      if(getArch().is7series()) {
        Site site = (Site) object;
        _selectPackagePins(site, source, event);
      }
    }
    else if (objType == RDISelectableType.BYTE_GROUP) {
      // Rule 26 mirrors the byte group's package pins and rule 27 mirrors its signal group. Each
      // follows the byte group in the same direction as the event.
      boolean enabled = getSelectionRules().isEnabled(26);
      ByteGroup bg = (ByteGroup)object;
      if(enabled) {
        if(event.getType() == 2)
          getSelection().removeAll(bg.createPinIter(), source);
        else
          getSelection().addAll(bg.createPinIter(), source);
      }
      // The signal group is looked up through the signal tree for this floorplan and byte group.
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
      // Rule 28 mirrors every signal group of the controller.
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
      // Rule 29 mirrors every port of the signal group.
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
      // Clock distributions have no rule check; their selectable objects follow them in both
      // directions.
      ClockDistribution clkDist = (ClockDistribution)object;
      if(event.getType() == 2)
        getSelection().removeAll(clkDist.getSelectableObjects().iterator(), source);
      else
        getSelection().addAll(clkDist.getSelectableObjects().iterator(), source);
    }

    // In that mode the event is also passed to an API that is looked up by reflection.
    if (HSystem.isVorplexMode())
      _handleVorplexSelectionRules(object, event);

    // The selection is closed with this source before the rules bracket is ended, in the reverse
    // order of opening.
    getSelection().endSelection(source);
    getSelection().endSelectionRules();
  }
  
  /**
   * Returns true as soon as one port's terminal is placed, and false for an empty collection. With
   * unconnectedOnly, a port is skipped when it is connected or when it is a bus bit whose bus is
   * connected, so only unconnected ports can make the result true.
   */
  public boolean arePortsPlaced(Collection ports, boolean unconnectedOnly) {
    ConstraintsHandler ch = getConstraintsHandler();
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
    // Checks the bus through its individual bits.
    return arePortsPlaced(bus.getBits(), unconnectedOnly);
  }
  public boolean arePortsPlaced(SignalInterface ifc, boolean unconnectedOnly) {
    // Checks the interface through its flattened signals.
    return arePortsPlaced(ifc.getFlatSignals(), unconnectedOnly);
  }
  
  /**
   * Accepts every object and never writes to msg.
   */
  public boolean assertCanTouch(Object o, List<String> msg) {
    return true;    
  }  
  
  /**
   * true/false calls nest. The counter is clamped at 0, so a surplus release cannot make it
   * negative. _update runs on every call but returns early while the counter is above 0, so only
   * the call that brings it back to 0 rebuilds. Example: true, true, false leaves 1 and nothing is
   * rebuilt; one more false reaches 0 and rebuilds.
   */
  public void blockLocConstraintEvents(boolean isBlock) {
    m_blockLocEvents += (isBlock ? 1 : -1);
    if (m_blockLocEvents < 0) {
      m_blockLocEvents = 0;
    }
    _update();
  }

  public boolean canAssignPortToSite(Signal signal, Site site, StringBuilder reason) {
    // The handler writes the reason for a refusal into reason, and the result tells whether the
    // signal may go on that site.
    return m_constraintsHandler.canPlace(signal, site, reason);
  }

  /**
   * Connections can be drawn only if at least one connection direction is shown, only for
   * instances that are primitive or internal-and-empty and not RTL, and only while the relevant
   * object count is within the FED_MAX_SELECTED_CELLS_FOR_CONNECTION preference (default 1000).
   * Example: with the default, 1000 selected objects still draw and 1001 do not.
   */
  public boolean canDrawInstanceConnections(SelectableContext context, Instance instance) {
    if (!FedUtils.isShowInputConnections() && !FedUtils.isShowOutputConnections()) {
      return false;
    }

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

  /**
   * Depth-first walk from pblock over all its descendants, appending each pblock whose current
   * parent is not among its valid parents. pblockToIgnore is skipped, but its children are still
   * visited. The contains check keeps the list free of duplicates. Each visit asks the native side
   * for valid parents, so the cost grows with the subtree size.
   */
  public void checkInvalidParentBlock(Pblock pblock, Pblock pblockToIgnore, ArrayList<Pblock> pblockList) {    
    boolean ignore = (pblockToIgnore != null) && pblock.equals(pblockToIgnore);
    
    if (!ignore && !isParentValid(pblock) && !pblockList.contains(pblock)) {
      pblockList.add(pblock);
    }
    
    PblockIter pblockIter = pblock.createBlockIterPH();
    while (pblockIter.hasNext()) {    
      Pblock childPblock = (Pblock) pblockIter.next();
      checkInvalidParentBlock(childPblock, pblockToIgnore, pblockList);
    }
  }
  
  /**
   * Without isForce, the native check runs only while the cached flag is false, so a stale result
   * stays until a forced check. The check applies only when the architecture reports isEverest and
   * a NOC HIP manager exists.
   */
  public void checkStaleNocSolution(boolean isForce) {
    if(isForce || !m_isNocSolutionStale) {
      if(getArch().isEverest() && getConstraintsHandler().getNocHIPConstrMgr() != null) {
        m_isNocSolutionStale = getConstraintsHandler().getNocHIPConstrMgr().checkForStaleNocSolution(PAUtils.getActiveProjectTab());
      }
    }
  }

  /**
   * Tears the floorplan down in dependency order. First the resize worker is stopped and joined so
   * it cannot touch rectangles. Then the caches are dropped and the floorplan is unregistered from
   * the command processor, the Tcl broker and the preferences. After that the pblocks, holders and
   * native helpers are cleaned, and finally the fields are nulled. Many fields are null
   * afterwards, so nothing else should be called on this object.
   */
  public void cleanup() {
    if (m_resizingPblockRectThread  != null) {
      if (m_resizingPblockRectThread.isAlive()) {
        // The HD manager is interrupted before the wait, and joinForever blocks until the worker
        // has ended.
        getHDManager().interrupt();
        m_resizingPblockRectThread.joinForever();
      }
    }
    SignalHelper.clearCache(this);
    SchNlview.clearCache(m_nlviewCache);  
    clearStatsCache();
    m_nlviewCache = null;    
    // The dead flag is raised before the listeners are removed, so an _update arriving meanwhile
    // returns at once.
    m_isDead = true;
    CommandsProcessor.sharedInstance().unregisterCommandListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    HTclEventBroker.sharedInstance().removeListenersForKey(this);
    UserPreferences.sharedInstance().removeEventListener(this);

    // The values are copied so that cleaning does not iterate the live map. The root is added
    // separately because it is not stored in m_pblocksMap.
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
    
    // The tree nodes are emptied and the model's root is detached, so views holding the model no
    // longer reach the pblock objects.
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
    // Clears the drawn nets and paths on every holder; each call also requests a redisplay.
    hideAllNets(); 
    hideAllPaths();
  }
  
  /**
   * Deselects every shown bundle net with this floorplan as the source, then empties the set.
   * Without a selection manager it returns before touching the set.
   */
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
    // Clears the drawn connections of one instance on every registered holder.
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearInstanceConnections(i);
    }
  }

  public void clearNetDrawingInfo(AHNet net) {
    // Drops one net's drawing data on every holder so that it is recomputed when needed.
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearNet(net);
    }
  }

  public void clearPathPoints(Path p) {
    // Drops one path's drawing data on every holder.
    Iterator<CoordHolder> it = m_coordHoldersA.iterator();
    while (it.hasNext()) {
      CoordHolder holder = (CoordHolder) it.next();
      holder.clearPath(p);
    }
  }

  public void clearSelection() {
    // Deselects everything, with this floorplan as the source, when a selection manager exists.
    if(getSelection() != null)
      getSelection().removeAll(this);
  }

  public void clearStatsCache() {
    m_statsCache.clear();
  }
  
  /**
   * Any non-null result removes every path object, not only the paths that belong to res.
   */
  public void closeTimingResult(TimingResults res) {
    if(res == null) return;
    removePaths();
  }
  
  /**
   * Does nothing while a Tcl file is being sourced. After an endgroup command it calls
   * sourcingTclFinished, which reloads only if an event was recorded meanwhile.
   */
  public void commandFinished(String commandName) {
    if (HSystem.isSourcingTclFile()) {
      return;
    }
      
    if (commandName.equals("endgroup")) {   
      sourcingTclFinished();
    }
  }

  public void commandStarted(String commandName) {    
  }
  
  /**
   * Returns true for null or empty input and false as soon as one signal's IO standard is not
   * supported.
   */
  public boolean commonCanHaveIOStandard(Collection<Signal> signals) {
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
  
  /**
   * Rebuilds the shown bundle nets from scratch: the old set is cleared and deselected, then the
   * root and every descendant pblock add their bundles.
   */
  public void createBundleNets() {  
    clearBundleNets();
    Pblock pblock = getRootPblock();
    _createBundleNetsForPblocksDeep(pblock);  
  }
  
  public DeviceIter createCompatiblePartIter() {
    // The iterator wraps a new native iterator over the compatible parts stored on the native
    // floorplan.
    long cPtr = floorplani.Floorplan_createCompatPartIter(m_cPtr);
    return new DeviceIter(cPtr, null);
  }
  
  /**
   * Recomputes the IO net stars, clears the drawing data of the IO nets shown so far, then keeps
   * each star's parent net unless that net is high-fanout, internal or don't-care. Each kept net
   * also has its drawing data cleared before it is added to the shown set.
   */
  public void createIONets() {
    _makeIONetSet();
    for (AHNet net : m_shownIONetsHS)
      clearNetDrawingInfo(net);
    m_shownIONetsHS.clear();
    NetStarListKVIter netStarListKVIter = m_netStarListHash.createNetStarListKVIter();
    while (netStarListKVIter.hasNext())
    {
      netStarListKVIter.next();
      AHNet parentNet = netStarListKVIter.getKey();
      // Stars are keyed by child nets. Reducing each key to its parent net merges stars of one
      // logical net into a single set entry.
      parentNet = parentNet.getParentNet(m_netlist);
      if (m_netlist.isHighFanoutNet(parentNet) || parentNet.isInternalNet(m_netlist) || parentNet.isDontCareNet())
        continue;
      clearNetDrawingInfo(parentNet);
      m_shownIONetsHS.add(parentNet);   
    }
  }
	

	/**
	 * Create all RPMs (Relative placed RPMs) sub-tree. 
	 * It is mainly used to set high level view of floorplan in a tree structure.
	 * 
	 * @param pblock The Pblock associated with the RPM
	 * @param pblockNode The tree node to which all RPMs will be added.
	 * @see #createTree(Pblock, DefaultMutableTreeNode)
	 */
	public void createRPMSubTree(Pblock pblock, DefaultMutableTreeNode pblockNode) {
		// Nothing is added when RPM support is off (no manager) or the pblock has no RPMs, so no
		// empty RPMs folder appears.
		if ((m_rpmMgr == null) || !m_rpmMgr.hasRPMs(pblock))
			return;
		
		// Create Node for RPMs
		HFolder rpms = new HFolder(RDISelectableType.RPMS);
		// The folder node accepts children. Its count comes from the manager, not from the nodes
		// added below.
		DefaultMutableTreeNode rpmsNode = new DefaultMutableTreeNode(rpms, true);
		pblockNode.add(rpmsNode);
		rpms.setCount(m_rpmMgr.getRPMCount(pblock));
		
		// Create RPM tree node
		RPMIter rItr = m_rpmMgr.createRPMIter(pblock);
		while (rItr.hasNext()) {
			RPM rpm = rItr.next();
			
			// Only groups accept children. Plain RPMs become leaves and skip the sub-group loop.
			DefaultMutableTreeNode rpmNode = new DefaultMutableTreeNode(rpm, rpm.isGroup());
			rpmsNode.add(rpmNode);
			if (rpm.isGroup() == false)
				continue;
			
			// Create RPM sub-group tree node
			for( RPMSubGroup subGroup : m_rpmMgr.getSubGroups((RPMGroup) rpm)) {
				DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(subGroup, false);
				rpmNode.add(subNode);				
			
			}
		}
		
		return;
	}

	

	/**
	 * Create Pblock tree for this root pblock
	 * @param pblock Pblock
	 * @param pblockNode Parent DefaultMutableTreeNode
	 */
	public void createTree(Pblock pblock, DefaultMutableTreeNode pblockNode) {

		// Add RPMs node first so that are shown first in each floorplan
		createRPMSubTree(pblock, pblockNode);
		
		//Get alphabetical Pblock Iterator
		Iterator pblockIter  = pblock.createSortedPblockIter();

		// For each child, in name order: its rectangles are computed on every holder, its node is
		// added, it is registered in m_pblocksMap, and then the method recurses. This is how the
		// map comes to hold every pblock below the root.
		while (pblockIter.hasNext()) {
			Pblock childPblock = (Pblock)pblockIter.next();
			// This waits for the background resize worker first, so the first tree build can block
			// until the worker has finished.
			_initPblockRects(childPblock);
			DefaultMutableTreeNode pblockKidNode = new DefaultMutableTreeNode(childPblock);
			pblockNode.add(pblockKidNode);
			m_pblocksMap.put(childPblock, childPblock);			
			createTree(childPblock, pblockKidNode);
		}

	}
	
	public AHBusInstTerm findBusInstTermLH(String busName, AHInstance instance) {
		// Looks up the bus pin by name on the given instance through the netlist.
		return getNetlist().findBusInstTerm(busName, instance);
	}
	
	public AHBus findBusLH(String busName) {

		// Resolves the bus name through the netlist without a cellview scope.
		return getNetlist().findBus(busName);

	}

	public AHBus findBusLH(String busName, AHCellview ahCellview) {
		// A null cellview falls back to the top view.
		if (ahCellview == null)
			ahCellview = getTopViewLH();

		return getNetlist().findBus(busName, ahCellview);
	}

	/**
	 * Find Bus Terminal object
	 * @return bus terminal object
	 */
	public AHBusTerminal findBusTerminalLH(String busTermName, AHCellview ahCellview) {
		// Looks up a bus port by name within the given cellview.
		return getNetlist().findBusTerminal(busTermName, ahCellview);
	}

	/**
	 * Returns Cell array objects given a cell instance, sorted
	 * in natural name order.
	 * <pre><code>
	 * 	 Example: for BUF_11[1]  would return all BUF_11 cell instances
	 * 	 found under the same parent.
	 * </code></pre>
	 * @param cell The AHInstance.
	 * @return List of Instances, empty if fewer than two are found
	 */
	public List<AHInstance> findCellArrayLH(AHInstance cell) {
		List<AHInstance> cellArray = new ArrayList<AHInstance>();

		if (cell != null) {
			AHCellview instView = cell.getCellview();
			// Splits the name around one bracketed index: group 1 is the word prefix and group 2
			// the word suffix after the bracket. Example: BUF_11[1] gives BUF_11 and an empty
			// suffix, and the second pattern then matches BUF_11[0] and BUF_11[7] but not
			// BUF_11[1]x.
			Pattern pattern = Pattern.compile("(\\w+?)\\[\\d+\\](\\w*?)$");
			Matcher matcher;
			if ((matcher = pattern.matcher(cell.getName())).matches()) {
				pattern = Pattern.compile(matcher.group(1)+"\\[\\d+\\]"+matcher.group(2)+"$");
				// Siblings are searched under the cell's parent cellview, so the cell itself
				// matches too and counts toward the result.
				AHCellview parent = getParentCellviewLH(cell);
				
				AHInstanceIter i = parent.createInstanceIter();
				while (i.hasNext()) {
					AHInstance child = i.next();
					if (pattern.matcher(child.getName()).matches()) {
						cellArray.add(child);
					}
				}
			}
		}
		// Natural ordering puts BUF_11[2] before BUF_11[10], which a plain string comparison would
		// not.
		Collections.sort(cellArray,new Comparator<AHInstance>() {
			@Override
            public int compare(AHInstance o1, AHInstance o2) {
					return Strings.getNaturalComparator().compare(
							o1.getName(), o2.getName());
				}
		});
		// A single match is not an array, so fewer than two matches give the shared immutable
		// empty list.
		return ((cellArray.size() > 1) ? cellArray
				: (List<AHInstance>) Collections.EMPTY_LIST);

	}

	/**
	 * Find Instance object
	 * @param instName Instance Name of AHInstance.
	 * @return Instance object
	 */
	public AHInstance findInstanceLH(String instName) {
		// Resolves the hierarchical instance name through the netlist.
		return getNetlist().findInstanceAH(instName);
	}

	/**
	 * Find Instance object
	 * @param instName Instance Name of AHInstance.
	 * @return Instance object
	 */
	public AHInstance findInstanceLH(String instName, AHCellview cellview) {
		// Same lookup as above, scoped to one cellview.
		return getNetlist().findInstanceAH(instName, cellview);
	}

	public AHInstTerm findInstTermLH(String instTermName, AHInstance instance) {
		// Finds the named pin on the given instance.
		return getNetlist().findInstTerm(instTermName, instance);
	}

	public AHNet findNetLH(String netName) {
		// The overloads below differ only in the scope passed to the netlist: none, a cellview, or
		// an integer type code.
		return getNetlist().findNet(netName);
	}

	public AHNet findNetLH(String netName, AHCellview ahCellview) {
		return getNetlist().findNet(netName, ahCellview);
	}

	public AHNet findNetLH(String netName, int citType) {
		return getNetlist().findNet(netName, citType);
	}
	
	/**
	 * Find the smallest Pblock rect underneath the (x, y) coordinate
	 * point. The comparison is based on the coordinate Holders.
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @return PblockRect with defined condition
	 */
	public PblockRect findPblockRect(CoordHolder holder, int x, int y, boolean selected) {
		// Point form of the rect search; it returns the smallest rectangle under the point.
		return findPblockRects(holder, x, y, selected, null);
	}
	
	/**
	 * Find Pblock rect underneath the Rectangle. If Multiple PblockRects are found
	 * then the one with the maximum intersection with the given rect is selected.
	 * The comparison is based on the CoordHolder's information and must be in world coordinates.
	 * @param holder CoordHolder that has the link to world coordinates
	 * @param rect Rectangle 
	 * @param selected Only consider selected rects
	 * @return PblockRect, null otherwise
	 */
	public PblockRect findPblockRect(CoordHolder holder, Rectangle rect, boolean selected) {
		// Picks the rectangle with the largest overlap area, computed in long so that large
		// rectangles cannot overflow int. Ties keep the first one found in sorted pblock order,
		// and null means nothing overlaps. Example: overlaps of 2x3 and 3x4 pixels choose the
		// second, with area 12.
		Iterator<Pblock> iterator = getPblocksIter(false);
		// iterate through the Pblocks, looking for an underlying Rect
		long maxArea = 0;
		PblockRect bestRect = null;
		while (iterator.hasNext()) {
			Pblock pblock = iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while (rectItr.hasNext()) {
				PblockRect pRect = rectItr.next();
				// With selected set, unselected rects are skipped only when a selection manager
				// exists. Without one, every rect is considered.
				if (selected && ((getSelection() != null) && !getSelection().isSelected(pRect)))
					continue;
				// The holder converts the pblock rect into its own window coordinates, so the
				// answer depends on which holder is passed.
				Rectangle pblockRect = holder.getPblockRectRectangle(pRect);
				
				Rectangle intersection = pblockRect.intersection(rect);
				if (intersection.isEmpty())
					continue;
				long area = (long)intersection.height * (long)intersection.width;
				if (area > maxArea) {
					bestRect = pRect;
					maxArea = area;
				}
				
			}
		}
		return bestRect;		
	}
	
	
	/**
	 * Find Pblock rects underneath the (x, y) coordinate point. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @param selected Only consider selected rects
	 * @param rectsData Collection of rects found
	 * @return PblockRect with smallest area.
	 */
	public PblockRect findPblockRects(CoordHolder holder, int x, int y, boolean selected, ArrayList<PblockRect> rectsData) {
		// The point is treated as a 1x1 rectangle at (x, y).
		return findPblockRects(holder, new Rectangle(x,y,1,1), selected, rectsData);
	}
	
	/**
	 * Find Pblock rects underneath the Rectangle coordinate. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param selectRect Rectangle 
	 * @param selected Only consider selected rects
	 * @param rectList Collection of rects found
	 * @return PblockRect with smallest area.
	 */
	public PblockRect findPblockRects(CoordHolder holder, Rectangle selectRect, boolean selected, ArrayList<PblockRect> rectList) {
		// The smallest intersecting rect wins, and the strict less-than keeps the earlier one on
		// ties. rectList, when given, is cleared first and receives every matching rect, not only
		// the winner.
		PblockRect foundRect = null;

		if (rectList != null)
			rectList.clear();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(HGeometryUtils.intersects(holder.getPblockRectRectangle(pblockRect), selectRect)) {
					// Found underlying Rect
					boolean found = true;

					// With selected set and no selection manager, nothing matches.
					if (selected)
						found = getSelection() != null ? getSelection().isSelected(
							pblockRect) : false;

					if (found) {

						if ((foundRect == null) 
								|| (pblockRect.area() < foundRect.area())) {
							foundRect = pblockRect;
						}

						if (rectList != null)
							rectList.add(pblockRect);
					}
				}
			}
		}
		return foundRect;
	}

	/**
	 * Find Pblock underneath the (x, y) coordinate point. The comparison is based on the
	 * coordinate Holders.
	 * @param holder Current coordinate holder
	 * @param x X window system coordinate
	 * @param y Y window system coordinate
	 * @param selected Only consider selected Pblocks
	 * @param pblocksData Collection of Pblocks found
	 * @return Pblock whose rect has the smallest area.
	 */
	public Pblock findPblock(CoordHolder holder, int x, int y, boolean selected, ArrayList<Pblock> pblocksData) {
		// Works like the rect search, but selection is tested on the pblock and the winning rect's
		// pblock is returned. A pblock with several hit rects is added to pblocksData once per
		// rect.
		Pblock foundPblock = null;
		PblockRect foundRect = null;

		if (pblocksData != null)
			pblocksData.clear();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(HGeometryUtils.intersects(holder.getPblockRectRectangle(pblockRect), x, y)) {
					// Found underlying Rect
					boolean found = true;

					if (selected)
						found = getSelection() != null ? getSelection().isSelected(
							pblock) : false;

					if (found) {

						// foundRect is set together with foundPblock, so it is never read while
						// still null.
						if ((foundPblock == null) 
								|| (pblockRect.area() < foundRect.area())) {
							foundRect = pblockRect;
							foundPblock = pblock;
						}

						if (pblocksData != null)
							pblocksData.add(pblock);
					}
				}
			}
		}
		return foundPblock;
	}

	/**
	 * Find Pblock object given the input pblock.
	 * @return Pblock object
	 */
	public Pblock findPblock(Pblock pblock) {
		// Maps an equal but distinct wrapper to the instance this floorplan holds; the map uses
		// each pblock as both key and value for this purpose. The root lives outside the map and
		// is matched by equality.
		if (pblock == null)
			return null;

		Pblock foundPblock = m_pblocksMap.get(pblock);
		if ((foundPblock == null) && pblock.equals(m_rootPblock)) {
			foundPblock = m_rootPblock;
		}
		return foundPblock;
	}

	/**
	 * Find Pblock by name.
	 * @param name name of pblock
	 * @return return Pblock
	 */
	public Pblock findPblock(String name) {

		// The root is matched case-sensitively and the others case-insensitively. When several
		// names differ only in case, the first in HashMap iteration order wins.
		if (name.equals(getRootPblock().getName()))
			return getRootPblock();

		for (Pblock pblock : m_pblocksMap.values()) {
			if (pblock.getName().equalsIgnoreCase(name)) {
				return pblock;
			}
		}

		return null;
	}

	/**
	 * Find all existence PblockRects underneath the given rect coordinate.
	 * 
	 * @param holder Current coordinate holder
	 * @param rect Window System rectangle coordinate
	 */
	public Collection<PblockRect> findPblockRects(CoordHolder holder, Rectangle rect) {
		ArrayList<PblockRect> rects = new ArrayList<PblockRect>();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pRect = rectItr.next();
				Rectangle pblockRect = holder.getPblockRectRectangle(pRect);
				if (pblockRect.intersects(rect)) {
					rects.add(pRect);
				}
			}
		}
		return rects;
	}

	/**
	 * Find all existence Pblocks underneath the given rect coordinate.
	 * @return Collection of Pblocks found underneath the
	 * given rect coordinate system 
	 */
	public ArrayList<Pblock> findPblocks(CoordHolder holder, Rectangle rect, boolean includeRoot) {

		ArrayList<Pblock> pblocks = new ArrayList<Pblock>();

		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			Pblock pblock = (Pblock)iterator.next();
			Iterator<PblockRect> rectItr = pblock.createRectIter();
			while(rectItr.hasNext()) {
				PblockRect pblockRect = rectItr.next();
				if(holder.getPblockRectRectangle(pblockRect).intersects(rect)) {
					pblocks.add(pblock);
					break;
				}
			}
		}

		if (includeRoot)
			pblocks.add(getRootPblock());

		return pblocks;
	}

	
	/**
	 * Find the pblock underneath the passed in alphabetically sorted list
	 *
	 * @param name the pblock name
	 * @return the pblock object found else return null
	 */
	public Pblock findPblockSorted(String name) {
		// Exact, case-sensitive name search over all pblocks including the root, in sorted order.
		Pblock foundPblock = null;
		
        for(Iterator<Pblock> pbIter = getPblocksIter(true); pbIter.hasNext();) {
        	Pblock pblock = pbIter.next();
        	String pblockName = pblock.getName();
            if (pblockName.equals(name)) {
                foundPblock = pblock;
                break;
            } // pblock found
        } // for all pblocks

        return foundPblock;
	}
	
	/**
	 * Find the Pblock that the given instance is assigned to.
	 * @param instance the instance to look up
	 * @param kidOk if false, only tree root instances are considered
	 * @return the Pblock found, null otherwise
	 */
	public Pblock findPblockWithInstance(Instance instance, boolean kidOk) {
		// Returns null without a netlist, for a null instance, or, when kidOk is false, for an
		// instance that is not a tree root. The native result is mapped back to the floorplan's
		// own pblock, so a pblock unknown here also gives null.
		if (m_netlist == null) {
			HSystem.out("Null Netlist on floorplan " + getDebugName(true));
			return null;
		}
		if(instance == null) {
			return null;
		}
		
		if ((!kidOk && !isInstATreeRoot(instance))) {
			return null;
		}
		
		TreeHandler th = getTreeHandler();
		long cPtr = floorplani.NRPGetPBlockForInstance(th.getCPtr(), instance.getCPtr());
		if (cPtr == 0)
			return null;
		
		Pblock pb = new Pblock(cPtr);
		return findPblock(pb); 
	}
	
	/**
	 * method searches for specified signals with invalid in terms.
	 * 
	 * @param signals to be checked for the signals with invalid in terms
	 * @return Collection<Signal> returns found signal with invalid in terms.
	 */
	public Collection<Signal> findSignalsWithInvalidInTerms(Collection<Signal> signals) {
		// A signal is invalid when it is an input or inout whose IO standard supports in-terms but
		// the package does not offer its in-term type; when its standard does not support in-terms
		// yet its type is not NONE; or when it is not an input at all but its type is not NONE.
		// When no signal is invalid, null is returned rather than an empty collection.
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		InTermType inTerm;
		AHTerminal.Directions direction;
		IOStandard ioStd;
		SignalTree signalTree = m_netlist.getSignalTree();

		for (Signal signal : signals) {
			inTerm = signalTree.getInTermType(this, signal);
			direction = signal.getDirection();
			if (direction == AHTerminal.Directions.IN || direction == AHTerminal.Directions.INOUT ) {
				ioStd = signalTree.getIOStandard(this, signal);
				if (ioStd != null && signalTree.supportsInTerm(this, ioStd, null)) {
					if (!getDevicePackage().getInTermTypes().contains(inTerm)) {
						invalidSignals.add(signal);
					}
				} else if (inTerm != InTermType.NONE) {
					invalidSignals.add(signal);
				}
			} else if (inTerm != InTermType.NONE) {
				invalidSignals.add(signal);
			}
		}
            	
		return (invalidSignals.isEmpty() ? null : invalidSignals);
	}
	
	/**
	 * method searches for specified signals with invalid out terms.
	 * 
	 * @param signals to be checked for the signals with invalid out terms
	 * @return Collection<Signal> returns found signal with invalid out terms.
	 */
	public Collection<Signal> findSignalsWithInvalidOutTerms(Collection<Signal> signals) {
		// Mirrors the in-term check for outputs and inouts, using the package's out-term types.
		// Here too, null comes back when no signal is invalid.
		Collection<Signal> invalidSignals = new ArrayList<Signal>();
		OutTermType outTerm;
		AHTerminal.Directions direction;
		IOStandard ioStd;
		SignalTree signalTree = m_netlist.getSignalTree();

		for (Signal signal : signals) {
			outTerm = signalTree.getOutTermType(this, signal);
			direction = signal.getDirection();
			if (direction == AHTerminal.Directions.OUT || direction == AHTerminal.Directions.INOUT ) {
				ioStd = signalTree.getIOStandard(this, signal);
				if (signalTree.supportsOutTerm(this, ioStd, null)) {
					if (!getDevicePackage().getOutTermTypes().contains(outTerm)) {
						invalidSignals.add(signal);
					}
				} else if (outTerm != OutTermType.NONE) {
					invalidSignals.add(signal);
				}
			} else if (outTerm != OutTermType.NONE) {
				invalidSignals.add(signal);
			}
		}
            	
		return (invalidSignals.isEmpty() ? null : invalidSignals);
	}
	
	public AHTerminal findTerminalLH(String termName, AHCellview cellview) {
		return getNetlist().findTerminal(termName, cellview);
	}

	public AHTerminal findTerminalLH(String termName, int citType) {
		return getNetlist().findTerminal(termName, citType);
	}

	public TimingResults findTimingResult(
		String name, TimingResults.Type type) {
	
		// Looks up the result by name and type id in the global STA manager, scoped to this
		// floorplan's pointer. A native pointer of 0 means not found.
		long cPtr = timingi.StaMgr_findResults(
				timingi.StaMgr_getGlobal(), m_cPtr, name, type.getId());
		
		if (cPtr != 0)		
			return new TimingResults(this, cPtr);
		else
			return null;
	}
		

	/**
	 * Find the tree node associated with the given object
	 * @param object Selectable object
	 * @return Found DefaultMutableTreeNode, or the top Pblock node if none matches
	 */
	@Override
	public DefaultMutableTreeNode findTreeNode(Selectable object) {
		// Breadth-first search from the top node that matches both the object type and equality.
		// Every user object in the tree is cast to Selectable. When nothing matches, the top node
		// is returned, so callers only get null for a null object.
		if (object == null)
			return null;

		SelectableType objType = object.getObjectType();

		DefaultMutableTreeNode foundTreeNode = null;
		// Loop throught the tree nodes until we find the matching object
		for (Enumeration children = m_topPblockTreeNode.breadthFirstEnumeration(); children.hasMoreElements(); ) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)children.nextElement();
			Selectable treeObject = (Selectable)treeNode.getUserObject();
			if ((treeObject.getObjectType() == objType) && treeObject.equals(object)) {
				foundTreeNode = treeNode;
				break;
			}
		}

		if (foundTreeNode == null)
			foundTreeNode = m_topPblockTreeNode;

		return foundTreeNode;
	}
	
	/**
	 * Fires an event.
     * @param ev The event to fire.
	 */
	public void fireEvent(HEvent ev) {
		m_eventMgr.fireEvent(ev);
	}
	
	
	/**
	 * Generate a unique timing result name.
	 * 	@return A unique name.
	 */
	public String generateTimingResultName() {
		// Uses the timing_ prefix and INVALID_RESULTS as the type whose names must not be taken.
		return generateTimingResultName("timing_", TimingResults.Type.INVALID_RESULTS);
	}


	/**
	 * Generate a unique timing result name.
     * @param base The base name.
	 * @return A unique name.
	 */
	public String generateTimingResultName(String base, TimingResults.Type resType) {
		// Tries base1, base2, ... up to base100000 and returns the first name with no result of
		// that type. If all of them are taken, the empty string is returned.
		String name;

		for (int i = 1; i <= 100000; i++) {
			name = base + i;
			if (findTimingResult(name, resType) == null)
				return name;
		}
        return "";
	}
	
	/**
	 * Generate a unique pblock name.
	 * 	@return A unique name.
	 */
	public String genPblockName() {
		// Example: with pblock_1 and pblock_2 present, this returns pblock_3.
		return genPblockName("pblock_", 1);
	}


	/**
	 * Generate a unique pblock name.
     * @param prefix The base name.
     * @param start The first suffix to try.
	 * @return A unique name.
	 */
	public String genPblockName(String prefix, int start) {
		// Counts up from start until no pblock has the name. Each try is a name lookup over all
		// pblocks, and the loop has no upper bound. Non-root lookups ignore case, so an existing
		// PBLOCK_1 also makes pblock_1 count as taken.
		int suffix = start;
		String pblockName;

		while (true) {
			pblockName = prefix + suffix;
			Pblock pblock = getPblock(pblockName);
			if (pblock == null)
				return pblockName;
			else
				suffix++;
		}
	}

	/**
	 * Gets the number of active configuration modes.
	 *
	 * @return The number of active configuration modes.
	 */
	public int getActiveConfigModeCount() {
		// The next two members read the configuration modes stored on the native floorplan.
		return floorplani.Floorplan_getActiveConfigModeCount(m_cPtr);
	}


	/**
	 * Gets the active configuration modes.
	 *
	 * @return The active configuration modes.
	 */
	public ConfigModeVector getActiveConfigModes() {
		long cPtr = floorplani.Floorplan_getActiveConfigModes(m_cPtr);
		return new ConfigModeVector(cPtr);
	}


	
	/**
	 * Get the list to all currently stores Coord Holders
	 * @return refrence of the list to the coord holders of this floorplan
	 */
	public ArrayList<CoordHolder> getAllCoordHolders() {
		// Returns the live list, not a copy, so changes made by callers affect every later holder
		// iteration.
		return m_coordHoldersA;
	}

	
	/**
	 * Return the ArrayList of the parent nets of all top level IO nets.
	 * @return list of IO nets
	 */
	public ArrayList<AHNet> getAllIONets() {
		// Returns a copy of the set built by _makeIONetSet while that set is not empty. Otherwise
		// it collects the IO nets and their stars afresh, without storing them, and adds one
		// parent net per star key, so a parent reached through several keys appears more than
		// once.
		if(m_ioNetsList.isEmpty() == false) {
			ArrayList<AHNet> ioNets = new ArrayList<AHNet>(m_ioNetsList);
			return ioNets;
		}
		
		ArrayList<AHNet> ioNets = new ArrayList<AHNet>(1000);
		NetCollector netCollector = new NetCollector(this);
		
		// get all of the in/out/inout ports 
		AHNetSet ioNetSet = new AHNetSet();
		netCollector.getAllIONets(ioNetSet);
		
		// build net stars
		NetStarListHash netStarListHash = new NetStarListHash();
		// Here the third flag is fixed to true, whereas _makeIONetSet takes it from the
		// placed-instance display preference.
		netCollector.getNetStars(ioNetSet, netStarListHash, true, false);
		
		// presence of a hashtable entry implies existence of net star
		// convert each net star key to its parent net
		NetStarListKVIter netStarListKVIter = netStarListHash.createNetStarListKVIter();
		while (netStarListKVIter.hasNext()) {
			netStarListKVIter.next();
			
			// get the parent net
			AHNet parentNet = netStarListKVIter.getKey();
			parentNet = parentNet.getParentNet(m_netlist);
			
			ioNets.add(parentNet);
		}
		
		return ioNets;
	}


	/**
	 * Get all of the coord holders containing the given selectable
	 * @param sel the selectable object
	 * @return list of matching coord holders
	 */
	public ArrayList<CoordHolder> getAllMatchingCoordHolder(Selectable sel) {

		// Collects every holder that contains the object, in registration order.
		ArrayList<CoordHolder> holders = new ArrayList<CoordHolder>(2);
		for(CoordHolder h : getAllCoordHolders()) {
			if(h.contains(sel)) {
				holders.add(h);
			}
		}
		return holders;
	}


	/**
	 * Return all pblocks except the passed in pblock.
	 * @param pblocksList list of pblocks to be filled up
	 * @param pblock pblock not to be considered, may be null
	 * @param addRoot boolean flag to include the root pblock
	 */
	public void getAllPblocks(ArrayList<Pblock> pblocksList, Pblock pblock, boolean addRoot) {

		// Appends to pblocksList without clearing it. The root is not in the iterated map, so it
		// ends up in the list only when addRoot is set. The contains checks also cope with a list
		// that already held the root.
		Pblock childPblock;
		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			childPblock = (Pblock)iterator.next();
			if((pblock != null) && childPblock.equals(pblock)) {
				continue;
			}

			pblocksList.add(childPblock);
		}

		Pblock rootPblock = getRootPblock();
		if(!addRoot && pblocksList.contains(rootPblock)) {
			pblocksList.remove(rootPblock);
		} else if(addRoot && !pblocksList.contains(rootPblock)) {
			pblocksList.add(rootPblock);
		}
	}
	
	/**
	 * Return all pblocks of the passed in level, or of that level and above
	 * if isEqualAndGreaterThan is set.
	 * @param pblocksList
	 * @param level
	 * @param isEqualAndGreaterThan
	 */
	public void getAllPblocks(HashSet<Pblock> pblocksList, int level, boolean isEqualAndGreaterThan) {

		// Process the root pblock
		Pblock rootPblock = getRootPblock();
		// A pblock is added when its level equals level or, with isEqualAndGreaterThan, when its
		// level is at least level. Example: level 2 with the flag adds levels 2, 3 and deeper;
		// without the flag only level 2 is added.
		if((rootPblock != null) && ((rootPblock.getLevel() == level) || (isEqualAndGreaterThan && (rootPblock.getLevel() >= level)))) {
			pblocksList.add(rootPblock);
		}

		// Process all pblocks with the same level as the 
		// passed in value
		Pblock childPblock;
		Iterator<Pblock> iterator = getPblocksIter(false);
		while (iterator.hasNext()) {
			childPblock = (Pblock)iterator.next();
			// This skip condition is the negation of the test applied to the root.
			if((childPblock.getLevel() != level) && (!isEqualAndGreaterThan || (childPblock.getLevel() < level))) {
				continue;
			}

			pblocksList.add(childPblock);
		}
	}


	/**
	 * Get All Instances of All Pblocks.
	 * @param coordHolder
	 * @param rect
	 * @return Collection of Instances attached to the given Pblocks
	 * or empty list otherwise.
	 */
	public Collection<Instance> getAllPblocksInstances(CoordHolder coordHolder, Rectangle rect) {

		// Passing the root as the excluded pblock with addRoot true yields every pblock once, with
		// the root last, and then gathers each pblock's instances under the rectangle.
		Collection<Instance> instances = new ArrayList<Instance>();
		ArrayList<Pblock> pblocksList = new ArrayList<Pblock>();
		getAllPblocks(pblocksList, getRootPblock(), true);

		for (Pblock pblock : pblocksList) {
			instances.addAll(pblock.findInstances(coordHolder, rect));
		}

		return instances;
	}

	/**
	 * Return a <code>List</code> of all pins and ports on the given object.
	 *
	 * @return The list of pins and ports.
	 */
	public List<AHElement> getAllPinsAndPorts(Object a) {
		// A null filter keeps both connected and unconnected pins and ports.
		return _getPinsAndPorts(a, null);
	}

	/**
	 * Returns the Architecture used by the dataview (map to deviceinfo)
	 * @return Arch object
	 */
	public Arch getArch() {
		// Returns null when no device information is available.
		return ((getDeviceInfo() == null) ? null : getDeviceInfo().getArch());
	}


    @Override
    public long getAttrCPtr() {
        // Attribute calls use the floorplan's own native pointer.
        return getCPtr();
    }

	/**
	 * Gets the bit value for the specified site grid type.
	 *
	 * @param siteGridType The grid type.
	 * @return The bit value.
	 */
	public BitSet getBitValueOfSiteGridType(int siteGridType) {
		// The bit set comes straight from the native floorplan for the given grid type.
		return floorplani.Floorplan_getBitValueOfSiteGridType(
			m_cPtr, siteGridType);
	}


	/**
	 * Gets the bit value for the specified site grid type name.
	 *
	 * @param gridName The grid type name.
	 * @return The bit value.
	 */
	public BitSet getBitValueOfSiteGridTypeName(String gridName) {
		return floorplani.Floorplan_getBitValueOfSiteGridTypeName(
			m_cPtr, gridName);
	}


	/**
	 * Return the number of shown bundle nets
	 * @return int
	 */
	public int getBundleNetCount() {
		// Counts only the bundles built by the last createBundleNets.
		return m_shownBundleNetsHS.size();
	}
	
	/**
	 * Return the hash set of shown bundle nets
	 * @return HashSet of BundleNets
	 */
	public HashSet<BundleNet> getBundleNets() {
		// Returns the live set, which clearBundleNets and createBundleNets modify.
		return m_shownBundleNetsHS;
	}


  /**
   * Owns a native statistics object for one clock region and creates it eagerly in the
   * constructor. getReportDocument exposes the native document pointer that
   * getClockRegionReportElement wraps.
   */
  static public class ClockRegionStats extends Wrapper implements Cancellable {
    /**
     * Computes ClockRegion statistics.
     *
     * @param floorplan
     *        The Floorplan object
     *
     * @param p_clkReg
     *        The ClockRegion object
     */
    public ClockRegionStats(Floorplan floorplan, ClockRegion p_clkReg) {
      m_cPtr = statsi.new_ClockRegionStats(floorplan.getCPtr(), p_clkReg.getCPtr());
      m_cMemOwn = true;
    }


    /**
     * Any exception from the native cancel is swallowed, and the log line is written in every
     * case.
     */
    public void cancel() {
      try {
        statsi.ClockRegionStats_cancelStatsComputation(m_cPtr);
      }
      catch (Exception e) {
      }
      finally {
        HSystem.yak("Cancelling CR stats computation");
      }
    }


    @Override
    public void deleteCObject() {
      statsi.delete_ClockRegionStats(m_cPtr);
    }


    public long getReportDocument() {
      return statsi.ClockRegionStats_getReportDocument(m_cPtr);
    }
  }


  /**
   * Keeps bundles whose net count lies in the inclusive range. Example: min 2 and max 5 keep
   * bundles with 2 to 5 nets.
   */
  public HashSet<BundleNet> getBundleNets(int minNets, int maxNets) {
    HashSet<BundleNet> bnets = new HashSet<BundleNet>();
    int netCount;

    for (BundleNet b : m_shownBundleNetsHS) {
      netCount = b.getNetsCount();
      if (netCount>=minNets && netCount<=maxNets)
        bnets.add(b);
    }

    return bnets;
  }


  public HashMap<String, AttrSpec> getCellAttrSpecsMap() {
    return m_cellAttrSpecMap;
  }


  /**
   * Resolves an object to cell pins: a pin gives itself, an instance or bus pin gives all its
   * pins, and collections and object arrays recurse. For a PlaceLocPin, the cell placed at that
   * location is found, and the first pin mapped to that location, or having no location mapping at
   * all, is returned alone.
   */
  public Collection<AHInstTerm> getCellPins(Object o) {
    Set<AHInstTerm> pins = new HashSet<AHInstTerm>();

    if (o instanceof AHInstTerm) {
      pins.add((AHInstTerm)o);
    }
    else if (o instanceof Instance) {
      pins.addAll(((Instance)o).getAllInstTerms());
    }
    else if (o instanceof AHBusInstTerm) {
      pins.addAll(((AHBusInstTerm)o).getAllInstTerms());
    }
    else if (o instanceof PlaceLocPin) {
      PlaceApi api = getPlaceApi();
      PlaceLocPin loc = (PlaceLocPin)o;
      Instance cell = api.getInstance(loc.getPlaceLoc());
      if (cell != null) {
        for (InstTerm pin : cell.getAllInstTerms()) {
          List<PlaceLocPin> pinLocs = pin.getAllPlaceLocPins(api);
          if (pinLocs.isEmpty() || pinLocs.contains(loc)) {
            pins.add(pin);
            return pins;
          }
        }
      }
    }
    else if (o instanceof Collection) {
      for (Object childObj : (Collection) o) {
        pins.addAll(getCellPins(childObj));
      }
    }
    else if (o != null && o.getClass().isArray()) {
      List<Object> list = Arrays.asList((Object[])o);
      pins.addAll(getCellPins(list));
    }

    return pins;
  }


  public HashSet<String> getCellPrimitiveTypeEnumSet() {
    return m_cellPrimEnumSet;
  }


  /**
   * Black boxes are reported by that fixed text. Otherwise the primitive group's type name is
   * returned, or the empty string for a negative group type.
   */
  public String getCellType(Instance i) {
    if (i.isBlackBox())
      return "Black Box";

    PrimGroup pg = new PrimGroup(this);
    int type = pg.getGroupType(i);
    if (type>=0)
      return PrimGroup.getGroupTypeName(type);
    return "";
  }


  /**
   * A cached element is returned first, so the stats object passed in is not read at all.
   * Otherwise the root of its report document is wrapped, tied to clkRegStats, and cached for the
   * region.
   */
  public XMLElement getClockRegionReportElement(ClockRegion clkReg, ClockRegionStats clkRegStats) {
    XMLElement ret = getReportElement(clkReg);
    
    // Reuse the cached report element if there is one
    if (ret!=null)
      return ret;

    long documentPtr = clkRegStats.getReportDocument();
    long elementPtr = xml.XMLDocument_getDocumentElement(documentPtr);

    ret = new XMLElement(elementPtr, clkRegStats);
    putReportElement(clkReg, ret);

    return ret;
  }


  /**
   * Returns the bus only when every bus-bit signal belongs to the same bus and the collection size
   * equals that bus's bit count. Non-bus signals are skipped in the loop but still count in the
   * size. Example: all 8 bits of an 8-bit bus give the bus, and 7 of them give null.
   */
  public SignalBus getCommonBus(Collection<Signal> signals) {
    SignalBus bus = null;
    SignalTree signalTree = getNetlist().getSignalTree();

    for (Signal signal: signals) {
      if (signal.isBusBit()) {
        if (bus==null)
          bus = signalTree.getBus(signal);
        else if (bus.equals(signalTree.getBus(signal)) == false)
          return null;
      }
    }

    if (bus!=null && bus.getBitCount()!=signals.size())
      bus = null;

    return bus;
  }


  /**
   * Like the other getCommon methods below, this maps each signal through a functor and returns
   * the shared value. Null comes back when the values differ, when any value is null, or when the
   * input is null or empty.
   */
  public Integer getCommonDriveStrength(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<Integer, Signal> driveFromSignal = new HUtils.UnaryFunctor<Integer, Signal>() {
      public Integer f(Signal signal) {
        return signalTree.getDriveStrength(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, driveFromSignal);
  }


  public InTermType getCommonInTerm(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<InTermType, Signal> inTermFromSignal = new HUtils.UnaryFunctor<InTermType, Signal>() {
      public InTermType f(Signal signal) {
        return signalTree.getInTermType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, inTermFromSignal);
  }


  /**
   * A signal without a package pin maps to a null bank, which makes the whole result null.
   */
  public IOBank getCommonIOBank(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<IOBank, Signal> bankFromSignal = new HUtils.UnaryFunctor<IOBank, Signal>() {
      public IOBank f(Signal signal) {
        PackagePin packagePin = signalTree.getPackagePin(Floorplan.this, signal);
        return (packagePin != null ? packagePin.getBank() : null);
      }
    };

    return _getCommonElement(signals, bankFromSignal);
  }


  public IOStandard getCommonIOStandard(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<IOStandard, Signal> ioStdFromSignal = new HUtils.UnaryFunctor<IOStandard, Signal>() {
      public IOStandard f(Signal signal) {
        return signalTree.getIOStandard(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, ioStdFromSignal);
  }


  public OffChipTerm getCommonOffChipTermination(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<OffChipTerm, Signal> octermFromSignal = new HUtils.UnaryFunctor<OffChipTerm, Signal>() {
      public OffChipTerm f(Signal signal) {
        return signalTree.getOffChipTerm(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, octermFromSignal);
  }


  public OutTermType getCommonOutTerm(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<OutTermType, Signal> outTermFromSignal = new HUtils.UnaryFunctor<OutTermType, Signal>() {
      public OutTermType f(Signal signal) {
        return signalTree.getOutTermType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, outTermFromSignal);
  }


  /**
   * The phase is compared as a name string through equals.
   */
  public String getCommonPhase(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<String, Signal> phaseFromSignal = new HUtils.UnaryFunctor<String, Signal>() {
      public String f(Signal signal) {
        return signalTree.getPhaseName(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, phaseFromSignal);
  }


  public PullType getCommonPullType(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<PullType, Signal> pullTypeFromSignal = new HUtils.UnaryFunctor<PullType, Signal>() {
      public PullType f(Signal signal) {
        return signalTree.getPullType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, pullTypeFromSignal);
  }


  public SlewType getCommonSlewType(Collection<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();

    HUtils.UnaryFunctor<SlewType, Signal> slewTypeFromSignal = new HUtils.UnaryFunctor<SlewType, Signal>() {
      public SlewType f(Signal signal) {
        return signalTree.getSlewType(Floorplan.this, signal);
      }
    };

    return _getCommonElement(signals, slewTypeFromSignal);
  }


  /**
   * Returns an empty list when any signal cannot take an IO standard. If the first signal connects
   * to a transceiver, every package standard compatible with the common direction is kept, except
   * differential ones when that signal lacks a differential port. Otherwise a standard's
   * differential flag must match the common signal type, so mixed types, which come back as
   * UNKNOWN, yield nothing. The result is sorted by name.
   */
  public List<IOStandard> getCompatibleIOStandards(Collection<Signal> signals) {
    IOSignalType commonIOSignalType = _getCommonIOSignalType(signals);
    AHTerminal.Directions commonDirection = getCommonDirection(signals);
    ArrayList<IOStandard> validIOStandards = new ArrayList<IOStandard>();

    if(commonCanHaveIOStandard(signals) == false) {
      return validIOStandards;
    }

    if (isSignalConnectedToXcvr(signals)) {
      boolean hasDiff = signalConnectedToXcvrHasDiffPort(signals);
      IOStandardIter i = getDevicePackage().createIOStandardIter();

      while(i.hasNext()) {
        IOStandard ioStandard = i.next();
        if ((hasDiff || !ioStandard.isDifferential()) && IOPlacerUtil.isDirectionCompatible(commonDirection, ioStandard, this))
          validIOStandards.add(ioStandard);
      }
    }
    else {
      IOStandardIter i = getDevicePackage().createIOStandardIter();

      while(i.hasNext()) {
        IOStandard ioStandard = i.next();
        if ((ioStandard.isDifferential() ? commonIOSignalType == IOSignalType.DIFFERENTIAL 
                                         : commonIOSignalType == IOSignalType.SINGLE) && IOPlacerUtil.isDirectionCompatible(commonDirection, ioStandard, this))
          validIOStandards.add(ioStandard);
      }
    }

    Collections.sort(validIOStandards, new Comparator<IOStandard>() {
      @Override
      public int compare(IOStandard o1, IOStandard o2) {
        // Null entries sort before all others and two nulls compare equal.
        String name1 = (o1 == null) ? null : o1.toString();
        String name2 = (o2 == null) ? null : o2.toString();
        if (name1 == null || name2 == null) {
          return name1 == null ? (name2 == null ? 0 : -1) : 1;
        }
        return name1.compareTo(name2);
      }
    });

    return validIOStandards;
  }


  // Only the first signal is checked
  private boolean isSignalConnectedToXcvr(Collection<Signal> signals) {
    // An empty collection returns false.
    SignalTree signalTree = m_netlist.getSignalTree();

    for(Signal signal : signals) {
      return signalTree.isSignalConnectedToXcvr(this, signal);
    }

    return false;
  }


  // Only the first signal is checked
  private boolean signalConnectedToXcvrHasDiffPort(Collection<Signal> signals) {
    // An empty collection returns false.
    SignalTree signalTree = m_netlist.getSignalTree();

    for(Signal signal : signals) {
      return signalTree.signalConnectedToXcvrHasDiffPort(this, signal);
    }

    return false;
  }


  public DeviceVector getCompatibleParts() {
    // Copies the compatible parts into a vector.
    return new DeviceVector(createCompatiblePartIter());
  }


  /**
   * Flattens folders, collections and object arrays, then maps each netlist element to nets: a pin
   * gives its net, a bus pin or bus port gives the nets of each bit, a port gives its net, a
   * signal goes through its terminal, a bus goes through each bit in order, and an instance gives
   * the nets of all its pins. The LinkedHashSet drops duplicates and keeps first-seen order. Other
   * objects contribute nothing.
   */
  public List<AHNet> getConnectedNets(Object o) {
    LinkedHashSet<AHNet> nets = new LinkedHashSet<AHNet>();

    if (o!=null) {
      if (o instanceof HFolder) {
        for (Object child : ((HFolder)o).getObjects()) {
          nets.addAll(getConnectedNets(child));
        }
      }
      else if (o instanceof Collection) {
        for (Object child : (Collection)o) {
          nets.addAll(getConnectedNets(child));
        }
      }
      else if (o.getClass().isArray()) {
        List<Object> list = Arrays.asList((Object[])o);
        nets.addAll(getConnectedNets(list));
      }
      else if (AHElement.class.isAssignableFrom(o.getClass())) {
        if (o instanceof AHInstTerm) {
          AHNet net = getNet((AHInstTerm)o);
          
          if (net!=null)
            nets.add(net);
        }
        else if (o instanceof AHBusInstTerm) {
          for (AHInstTerm pin : ((AHBusInstTerm)o).getAllInstTerms()) {
            nets.addAll(getConnectedNets(pin));
          }
        }
        else if (o instanceof AHTerminal) {
          AHNet net = ((AHTerminal)o).getNetAH();
          if (net!=null)
            nets.add(net);
        }
        else if (o instanceof AHBusTerminal) {
          AHTerminalIter itr = ((AHBusTerminal)o).createTerminalBitIter();
          while (itr.hasNext()) {
            nets.addAll(getConnectedNets(itr.next()));
          }
        }
        else if (o instanceof Signal) {
          nets.addAll(getConnectedNets(((Signal)o).getTerminal()));
        }
        else if (o instanceof SignalBus) {
          for (Signal port : ((SignalBus)o).getBusBitsInOrder()) {
            nets.addAll(getConnectedNets(port));
          }
        }
        else if (o instanceof AHInstance) {
          AHInstance instance = (AHInstance)o;
          AHInstTermIter itr = instance.createAHInstTermIter();
          while (itr.hasNext()) {
            nets.addAll(getConnectedNets(itr.next()));
          }
        }
      }
    }

    return new ArrayList<AHNet>(nets);
  }


  public List<AHElement> getConnectedPinsAndPorts(Object o) {
    // True keeps only pins and ports attached to a net.
    return _getPinsAndPorts(o, true);
  }


  public StringList getConstraintFiles() {
    // Returns a new, empty list.
    return new StringList();
  }


  public ConstraintsHandler getConstraintsHandler() {
    return m_constraintsHandler;
  }


  public ConstrFlow getConstrFlowType() {
    // Maps the constraint set's type onto the flow enum; UCF is checked before XDC.
    FileSet.ConstrSetType type = getConstrSet().getCnsSetType();

    if (type.isUCF())
      return ConstrFlow.UCF_FLOW;
    else if (type.isXDC())
      return ConstrFlow.XDC_FLOW;

    return ConstrFlow.UNKNOWN_FLOW;
  }


  public FileSet getConstrSet() {
    return null;
  }


  /**
   * Unites the nets of every shown bundle that touches the pblock. The result is empty until
   * createBundleNets has run.
   */
  public Collection<AHNet> getCrossingNets(Pblock pblock) {
    HashSet<AHNet> col = new HashSet<AHNet>();

    for (BundleNet bnet : m_shownBundleNetsHS) {
      if (bnet.contains(pblock)) 
        col.addAll(bnet.getNets());
    }

    return col;
  }


  public DBContext getDBContext() {
    DBContext ctxt = new DBContext(this, getSrcSet());
    return ctxt;
  }


  /**
   * Returns -1 when any signal has no IO standard or when two standards' default drive strengths
   * disagree. Each distinct standard is examined once, and standards without a default are
   * skipped, so -1 also comes back when none has one. Example: defaults 12 and 12 give 12, while
   * 12 and 8 give -1.
   */
  public int getDefaultDriveStrength(List<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();
    HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();

    int commonDefaultDriveStrength = -1;
    if (signals != null) {
      for (Signal signal : signals) {
        IOStandard ioStandard = signalTree.getIOStandard(this, signal);
        if (ioStandard==null) {
          return -1;
        }
        if (ioStandardsAlreadyLookedAt.contains(ioStandard) || !ioStandard.hasDefaultDriveStrength()) {
          continue;
        }
        ioStandardsAlreadyLookedAt.add(ioStandard);
        int defaultDriveStrength = ioStandard.getDefaultDriveStrength();
        if (commonDefaultDriveStrength < 0) {
          commonDefaultDriveStrength = defaultDriveStrength;
        }
        if (commonDefaultDriveStrength >= 0 && commonDefaultDriveStrength == defaultDriveStrength) {
          continue;
        }
        // The signals' I/O standards disagree on the default drive strength
        return -1;
      }
    }

    return commonDefaultDriveStrength;
  }


  /**
   * Applies only when all signals share one standard. The result is the package default for the
   * first signal's IO signal type, and an empty list never reaches get(0) because its common
   * standard is null.
   */
  public IOStandard getDefaultIOStandard(List<Signal> signals) {
    if (getCommonIOStandard(signals)!=null) {
      IOSignalType ioSignalType = m_netlist.getSignalTree().getIOSignalType(signals.get(0));
      return getDevicePackage().getDefaultIOStandard(ioSignalType);
    }
    return null;
  }


  /**
   * Returns the default termination shared by all signals, or null for a null list. A null default
   * before the first non-null one is passed over, while a differing or null default after it
   * returns null.
   */
  public OffChipTerm getDefaultOffChipTermination(List<Signal> signals) {
    OffChipTermMgr octMgr = OffChipTermMgr.getGlobal();
    OffChipTerm commonDefaultOCTerm = null;

    if (signals != null) {
      for (Signal signal : signals) {
        OffChipTerm defaultOCTerm = octMgr.getDefaultOffChipTerm(this, signal);
        if (commonDefaultOCTerm == null) {
          commonDefaultOCTerm = defaultOCTerm;
        }
        else if (!commonDefaultOCTerm.equals(defaultOCTerm)) {
          return null;
        }
      }
    }

    return commonDefaultOCTerm;
  }


  public BitSet getDefaultSiteGridTypeSet() {
    // The default set of site grid types comes from the native floorplan.
    return floorplani.Floorplan_getDefaultSiteGridTypeSet(m_cPtr);
  }


  public BitSet getDefaultSiteGridTypeSetForPblock(Pblock pblock) {
    // A null pblock is passed to the native side as pointer 0.
    long pblockPtr = (pblock == null) ? 0 : pblock.getCPtr();
    return floorplani.Floorplan_getDefaultSiteGridTypeSetForPblock(m_cPtr, pblockPtr);
  }


  /**
   * Returns null when any signal's IO standard is unsupported or when two distinct standards have
   * different default slew types. Each standard is checked once. A standard whose default slew
   * type is null also returns null, because the common value stays null and the equality test that
   * would continue the loop fails.
   */
  public SlewType getDefaultSlewType(List<Signal> signals) {
    final SignalTree signalTree = m_netlist.getSignalTree();
    HashSet<IOStandard> ioStandardsAlreadyLookedAt = new HashSet<IOStandard>();

    SlewType commonDefaultSlewType = null;
    if (signals != null) {
      for (Signal signal : signals) {
        if (!signalTree.isIOStandardSupported(this, signal)) {
          return null;
        }
        IOStandard ioStandard = signalTree.getIOStandard(this, signal);
        if (ioStandardsAlreadyLookedAt.contains(ioStandard)) {
          continue;
        }
        ioStandardsAlreadyLookedAt.add(ioStandard);
        SlewType defaultSlewType = ioStandard.getDefaultSlewType();
        if (commonDefaultSlewType == null) {
          commonDefaultSlewType = defaultSlewType;
        }
        if (commonDefaultSlewType != null && commonDefaultSlewType == defaultSlewType) {
          continue;
        }
        // The signals' I/O standards have no common default slew type
        return null;
      }
    }

    return commonDefaultSlewType;
  }


  public ThinWrapper getDesign() {
    return null;
  }


  public boolean getDesignSpecificAttrSpecValues(String className, AttrSpec spec, StringVector values) {
    // The native side fills values with the design-specific values of the spec for that class
    // name.
    return floorplani.Floorplan_getDesignSpecificAttrSpecValues(m_cPtr, className, spec.getCPtr(), values.getCPtr());
  }


  public String getDeviceName() {
    DeviceInfo info = getDeviceInfo();
    if (info == null) {
      return null;
    }
    return info.getDeviceName();
  }


  /**
   * Before the device model exists, the part comes straight from the native floorplan and is
   * wrapped anew on each call; null is returned when its native pointer is 0. Afterwards the
   * model's device information is used.
   */
  public DeviceInfo getDeviceInfo() {
    if (m_deviceModel == null) {
      long along = floorplani.Floorplan_getPart(m_cPtr);
      if (along == 0) {
        return null;
      }
      return new DeviceInfo(along);
    }
    return m_deviceModel.getDeviceInfo();
  }


  public DeviceModel getDeviceModel() {
    // Builds the device model on first use.
    _initDeviceModel();
    return m_deviceModel;
  }


  public DeviceOracle getDeviceOracle() {
    // Unlike getDeviceModel, this does not create the model, so it returns null before the model
    // exists.
    return (m_deviceModel != null ? m_deviceModel.getDeviceOracle() : null);
  }


  public DevicePackage getDevicePackage() {
    // Creates the device model first if needed.
    return getDeviceModel().getDevicePackage();
  }

    /**
     * Owns a native statistics object for one pblock. A null pblock or floorplan leaves m_cPtr
     * unset and creates nothing. getReportElement wraps the native report element and ties it to
     * this object.
     */
    public static class PblockStats extends Wrapper implements Cancellable {

        /**
         * Computes Pblock statistics.
         *
         * @param floorplan
         *        The Floorplan object
         *
         * @param pblock
         *        The pblock object
         */
        public PblockStats(Floorplan floorplan, Pblock pblock) {
      if ( pblock == null || floorplan == null)
        return;
      m_cPtr = statsi.new_PBlockStats__SWIG_0(floorplan.getCPtr(),pblock.getCPtr());
      m_cMemOwn = true;
    }

        @Override
        public void cancel() {
            try {
                // Exceptions from the native cancel are swallowed, and the log line is written
                // either way.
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

    /**
     * Lists the netlist elements recorded for a region of a source file, through the floorplan's
     * file-line manager obtained from the native getOrCreate call. When the native lookup returns
     * false, the list is empty.
     */
    public Collection<AHElement> getElements(String fileName_,
        int firstLine_, int lastLine_, int firstCol_, int lastCol_) {

        ArrayList<AHElement> arr = new ArrayList<AHElement>();
        AHElementVector vec = new AHElementVector();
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
        // Returns null when no holder is registered.
        return !hasCoordHolder() ? null : m_coordHoldersA.get(0);
    }

    /**
     * Returns the first coordinate holder that contains the input object. Can be
     * null if this object is not contained in any of the holders.
     *
     * @see Floorplan#getFirstCoordHolder
     */
    public CoordHolder getFirstMatchingCoordHolder(Selectable sel_) {
        // Returns the first holder in registration order that contains the object.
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
        // Wraps the native HD manager once and reuses the wrapper afterwards.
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
        // Throws if called after cleanup, since the constraints handler is nulled there.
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
        // Instances pass through, signals resolve through the netlist, and anything else gives
        // null.
        return o_ instanceof Instance ? (Instance) o_ : (o_ instanceof Signal) ? getInstance((Signal) o_) : null;
    }

    public Instance getInstance(Signal signal_) {
        // A null signal gives null without asking the netlist.
        return signal_ != null ? getNetlist().getInstance(signal_) : null;
    }

    public HashSet<AHNet> getIONets() { return m_shownIONetsHS; }

    /**
     * Returns the last timing result of the given type, or null if there is none.
     */
    public TimingResults getLastTimingResult(TimingResults.Type type_){
        // Walks every timing result of this floorplan and keeps the last one of the matching type,
        // so the answer follows the native iteration order. Null comes back when there is no
        // iterator or no match.
        TimingResults lastRes = null;
        long cPtr = timingi.StaMgr_createResultsIter(timingi.StaMgr_getGlobal(), m_cPtr);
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
        // A new vector is filled natively with the constraints handler's macros.
        MacroConstrainVector v = new MacroConstrainVector();
        floorplani.ConstraintsHandler_getMacros(getConstraintsHandler().getCPtr(), v.getCPtr());
        return v;
    }

    public int getMarkedObjectCount() {
        // Returns 0 without a selection manager.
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
        // Only marked objects whose type equals selType are kept, and the list is empty without a
        // selection manager.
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
        // getCommonBus returns a bus only when the signals are exactly all of its bits.
        SignalBus bus = getCommonBus(signals_);

        // If the signal is part of a bus..

        if (bus != null) {

            // Remove the selection's bus from the signal tree buses.

            List<SignalBus> allBuses = signalTree.getAllBuses();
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
        // A pin's net comes from the netlist and a port's net from the port itself; any other
        // argument is reported through throwIllegalArgumentException.
        AHNet n = null;
        if(o instanceof AHInstTerm) {
            n = getNetlist().getNet((AHInstTerm)o);
        } else if (o instanceof AHTerminal) {
            n = ((AHTerminal)o).getNetAH();
        } else {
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
        // Depth-first in pre-order: each child is tested before its own descendants and children
        // go left to right, so the first match in that order wins. The parent itself is never
        // tested.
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

    /**
     * Maps a foreign or recreated wrapper to the object this floorplan holds: pblocks through the
     * map, rects through their mapped pblock, sites through the device model, clock regions by
     * column and row index. Types outside RDISelectableType and unlisted types come back
     * unchanged. Pblocks and rects can map to null, while a site that is not found falls back to
     * the input.
     */
    public Selectable getOneTrueSelectable(Selectable s_) {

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

                Pblock pblock = (Pblock)getOneTrueSelectable(rect.getPblock());
                oneTrue = (pblock != null) ? pblock.findPblockRect(rect) : null;
                break;

             case SITE:
                 Site site = (Site)s_;
                 site = getDeviceModel().findSite(site);
                 if(site != null) {
                     oneTrue = site;
                 }
                 break;

             case CLOCK_REGION:
                 ClockRegion cr = (ClockRegion)s_;
                 ClockRegionInfo info = getDeviceModel().getClockRegionInfo();
                 oneTrue = info.getClockRegion(cr.getColumnIdx(), cr.getRowIdx());
                 break;

             default:
                 oneTrue = s_;
                 break;
         }

        return oneTrue;
    }

    /**
     * Resolves an object to a set of package pins. A site contributes only the last pin added for
     * it, unlike inferPackagePins, which takes every pin of the site. Terminals go through their
     * signal, groups, folders and collections recurse, and unplaced signals add nothing.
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
        // Without a parent instance, the top view is returned.
        AHInstance parent = getParentInstanceLH(obj);
        return parent != null ? parent.getCellview() : getTopViewLH();
    }

    /**
     * @return
     *      getNetlist().getParentInstance(obj)
     */
    public AHInstance getParentInstanceLH(AHElement obj) {
        // Delegates to the netlist.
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
        if (m_partitionPinMgr == null) {
            m_partitionPinMgr = getHDManager().getPartitionPinMgr();
        }
        return m_partitionPinMgr;
    }

    public String getPartName() {
        // Throws when no device information is available, since toString is called on the result
        // directly.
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
        // For a pin on a hierarchical instance, the partner is the port of the same name inside
        // that instance's cellview; primitive instances have none. For a port, only one without a
        // top-level signal is resolved: its hierarchical name is cut at the last separator, the
        // prefix names the owning instance, and that instance's pin of the same name is returned.
        // Example: a/b/clk with / as the separator gives pin clk of instance a/b.
        if(o instanceof AHInstTerm) {
            AHInstTerm pin = (AHInstTerm)o;
            AHInstance instance = ((AHInstTerm)o).getInstanceAH();
            AHCellview cellview = instance.getCellview();
            return !instance.isPrimitive() ?
                    findTerminalLH(pin.getName(), cellview) : null;
        } else if(o instanceof AHTerminal) {
            AHTerminal terminal = (AHTerminal)o;
            SignalTree sigTree = getNetlist().getSignalTree();
            if(sigTree.getSignal(terminal) == null) {
                String fullName = getHierNameLH(terminal);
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
        // The root is not counted because it is not stored in the map.
        Collection<Pblock> pblocks = m_pblocksMap.values();
        return pblocks.size();
    }

    public Pblock getPblockForInstance(Instance instance_) {
        // The tree handler's wrapper is mapped back to the floorplan's own pblock, so a pblock
        // unknown here gives null.
        Pblock pblock = getTreeHandler().getPblockForInstance(instance_);

        if(pblock != null) {
            pblock = findPblock(pblock);
        }
        return pblock;
    }

    public ShortIntRectangle getPblockRegion(ShortIntRectangle result) {
        // The native side writes the region into result, which is returned for chaining.
        floorplani.Floorplan_getPblockRegion(m_cPtr, result.getCPtr());
        return result;
    }

    /**
     * Returns the master cellview names of the given Pblock and its ancestors below the root
     * Pblock, outermost first.
     */
    public ArrayList<String> getPblockParentCellViewNames(Pblock pblock) {
        // Requires the pblock to lie under m_rootPblock, because the walk stops only on reaching
        // it. Inserting at index 0 while climbing puts the outermost name first. Example: for root
        // > A > B with master names a and b, B gives [a, b].
        ArrayList<String> parentNames = new ArrayList<String>(1);
        while (!pblock.equals(m_rootPblock)) {
            PhyCellview cellView = pblock.getMasterViewPH();
            String name = cellView.getName();
            parentNames.add(0, name);
            pblock = pblock.getParent();
        }

        return parentNames;
    }

    public XMLElement getPblockReportElement(Pblock pblock_, PblockStats pblockStats_) {
        // Reuses the cached element for the pblock, so pblockStats_ is read only on a cache miss.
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
        // Returns a sorted snapshot, so callers may change m_pblocksMap while iterating. Sorting
        // relies on Pblock's natural ordering, and the root is included only on request.
        Collection<Pblock> pblocks = m_pblocksMap.values();
        ArrayList<Pblock> pblocksArray = new ArrayList(pblocks);
        if (addRoot) {
            // Add root pblock
            pblocksArray.add(m_rootPblock);
        }
        Collections.sort(pblocksArray);
        return pblocksArray.iterator();
    }

    public PinMapper getPinMapper() {
        // Created on first use.
        if (m_pinMapper == null) {
            m_pinMapper = new PinMapper(this);
        }
        return m_pinMapper;
    }

    /**
     * connected_ is a three-way filter: null keeps every pin and port, TRUE only those attached to
     * a net, FALSE only unattached ones. Nets and buses expand to the pins and ports they join
     * unless FALSE is asked for, since those are attached by definition. Containers recurse and
     * duplicates are dropped in first-seen order.
     */
    private List<AHElement> _getPinsAndPorts(Object o_, Boolean connected_) {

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
                    // Reads as: attached and not FALSE, or unattached and not TRUE. getNet may be
                    // called twice.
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
                    // Ports use the same filter through their own net.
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
                // A signal is resolved through its port terminal.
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
        // Returns null once the constraints handler is gone.
        return (m_constraintsHandler != null) ? m_constraintsHandler.getPlaceApi() : null;
    }

    /**
     * This method return signals from the input collection that are placed.
     */
    public List<Signal> getPlacedSignals(Collection<Signal> signals_) {

        // A signal counts as placed when the signal tree finds a package pin for it. A null
        // collection gives an empty list.
        SignalTree signalTree = m_netlist.getSignalTree();
        ArrayList<Signal> placedSignals = new ArrayList<Signal>();

        if(signals_ != null) {

            for(Signal signal : signals_) {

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
        // Delegates to the netlist.
        return m_netlist.getPrimitiveAncestor(i_);
    }

    public ThinWrapper getProject() { return null; }

    public XMLElement getReportElement(Selectable s_) {
        // Uses the same lock as putReportElement so that reads and writes from different threads
        // do not interleave.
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

    /**
     * The flag is used only when the builder is first created. Later calls return the existing
     * builder whatever they pass.
     */
    public RoutedSiteBuilder getRoutedSiteBuilder(boolean addRouteThruVccGnd_) {
        if (m_routedSiteBuilder == null) {
            m_routedSiteBuilder = new RoutedSiteBuilder(this, addRouteThruVccGnd_);
        }
        return m_routedSiteBuilder;
    }

    /**
     * SLR statistics wrapper
     */
    public static class SLRStats extends Wrapper implements Cancellable
    {
        /**
         * Computes SLR statistics.
         *
         * @param floorplan
         *        The Floorplan object
         *
         * @param p_chip
         *        The Chip object
         */
        public SLRStats(Floorplan floorplan, Chip p_chip)
        {
            // The native SLR statistics object is created eagerly and owned by this wrapper.
            m_cPtr = statsi.new_SLRStats(floorplan.getCPtr(), p_chip.getCPtr());
            m_cMemOwn = true;
        }

        /**
         * Cancels the SLR stats computation
         */
        @Override
        public void cancel()
        {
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
        // Fetched once for this floorplan and reused.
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
        // The context object is ignored; the floorplan's name is returned.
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
        // Collects only the marked objects of type PATH.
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
        // Returns an empty list, not null, when nothing resolves.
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
        // Uses the instance-location pair the constraints handler returns. Null comes back when
        // the instance is null or unplaced, or when its location has no site.
        ConstraintsHandler constHandler = getConstraintsHandler();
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
        // Sites pass through, instances and signals resolve to the site they are placed on, and
        // other objects give null.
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
        // A signal's site is the site of its package pin. A null or unplaced signal gives null.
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
        // The following grid-type members forward to the native floorplan.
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
        // A null pblock is passed as pointer 0.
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
        // Unlike the clock-region and pblock variants, this element is neither cached nor looked
        // up in the cache.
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
        // Returns the native STA pointer for this floorplan from the global manager.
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
        // Types are compared as objects here, while the single-type overload compares ids. Without
        // a native iterator the list is empty.
        ArrayList<TimingResults> resList = new ArrayList<>();
        long cPtr = timingi.StaMgr_createResultsIter(timingi.StaMgr_getGlobal(), m_cPtr);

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
        // Returns null when the native iterator cannot be created, unlike the collection overload,
        // which returns an empty list.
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
        // The top node's user object is this floorplan. The root pblock is its child, next to any
        // macro nodes.
        return m_topPblockTreeNode;
    }

    /**
     * Gets the top view object.
     *
     * @return the top view object.
     */
    public AHCellview getTopViewLH()
    {
        // Delegates to the netlist.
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
        // A new wrapper around the native handler is created on each call.
        return new TreeHandler(floorplani.Floorplan_getTreeHandler(m_cPtr));
    }

    public TreeModel getTreeModel()
    {
        return m_treeModel;
    }

    public List<AHElement> getUnconnectedPinsAndPorts(Object o)
    {
        // FALSE keeps only pins and ports not attached to any net.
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
        // Collects ports with no package pin that fit on at least one of the given pins, sorted by
        // the natural comparator, with nulls first. The TreeSet drops ports the comparator treats
        // as equal.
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
            if (signalTree.getPackagePin(this, signal) == null && _canPlace(signal, pins))
            {
                unplacedSignals.add(signal);
            }
        }
        // Arrays.asList yields a fixed-size list.
        return Arrays.asList(unplacedSignals.toArray(new Signal[unplacedSignals.size()]));
    }

    /**
     * The native side fills the valid parents, and duplicates are dropped while the native order
     * is kept.
     */
    public ArrayList<Pblock> getValidParentsForBlock(Pblock pblock)
    {
        ArrayList<Pblock> parentList = new ArrayList<>();
        PblockVector vec = new PblockVector();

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

    /**
     * With a null rect, every pblock except pblock, plus the root, is a candidate. Otherwise the
     * candidates are the smallest pblocks containing the new rect, without pblock itself; if none
     * remain for a non-root pblock, its current parent is kept as a fallback, and the root is
     * always appended. Finally the current parent is added when missing. Example: a rect inside no
     * pblock for a child of A yields [A, root].
     */
    public ArrayList<Pblock> getValidParentsForBlockRect(ShortIntRectangle newRect, PblockRect oldRect, Pblock pblock)
    {
        ArrayList<Pblock> parentList = new ArrayList<>(1);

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

            // The native helper fills pblockList, taking oldRect and pblock into account.
            pUtils.getSmallBlocksContainingBlockRect(newRect, oldRect, pblockList, this, pblock);

            PblockIter pblockIter = pblockList.createIter();
            while (pblockIter.hasNext())
            {
                Pblock parentPblock = pblockIter.next();
                parentList.add(parentPblock);
            }

            if (pblock != null && parentList.contains(pblock))
            {
                // Remove the block being altered to avoid adding itself as its parent
                parentList.remove(pblock);
            }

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
        // Collects every package pin that is not read-only, has a site, and can take all the
        // signals, in natural order. An empty signal collection accepts every such pin.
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
        // Creates the device model first if needed.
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
        // Type 1 runs the selection rules for each object and shows nets that are not IO nets, as
        // well as paths, net proxies and net segments. Type 2 only runs the rules. Type 245
        // carries a preference name and refreshes nets and paths when it is rule 9's name or the
        // placed-instance preference.
        int eventType = event.getType();

        switch (eventType)
        {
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

                            // Relies on the route API created in _init.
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
                    if (sel != null)
                    {
                        show(sel);
                    }
                }
                break;
            }
            case 2:
            {
                // Each deselected object only goes through the rules; nothing is hidden here.
                for (Iterator<?> i = ((Collection<?>) event.getObject()).iterator(); i.hasNext();)
                {
                    applySelectionRules((Selectable) i.next(), event);
                }
                break;
            }

            case 245:
            {
                String pref = (String) event.getObject();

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
        // An event that arrives while a Tcl file is being sourced marks a reload for
        // sourcingTclFinished, and the event is still handled below.
        RDITclEventType eventType = (RDITclEventType) event.getType();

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

            // Handled in two phases. Before the change, result deletion is scheduled, LOC events
            // are blocked, and a populated pblock tree is emptied. After the change, the direct
            // _update call returns early while the before-phase block is still held; the rebuild
            // then comes from blockLocConstraintEvents(false) once the counter is back at 0.
            case NETLIST_UPDATE:
            {
                SignalHelper.clearCache(this);
                clearStatsCache();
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
                    // The broker decides when the deferred deletion of timing and design analysis
                    // results runs.
                    HTclEventBroker.sharedInstance().handleLater(event, new HTclEventListener()
                    {
                        @Override
                        public void handleTclEvent(HTclEvent event)
                        {
                            _clearAllTimingResults();
                            _clearAllDesignAnalysisResults();
                        }
                    });

                    blockLocConstraintEvents(true);

                    // Nets and paths are hidden before the nodes and map entries are dropped, and
                    // the model is told the structure changed.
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
                // Rebuilds only after the RPM is gone.
                if (event.isAfter())
                {
                    _update();
                }
                break;
            }
            // Only the tree is rebuilt here; nets and paths are left as they are.
            case PHY_BLOCK_NEW:
                _initTree();
                break;

            // Before deletion, each listed pblock's node is taken out of its parent and its
            // selection and highlight are dropped, bracketed by a before and an after event of
            // type 53. After deletion a full _update rebuilds everything.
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

                    // The event's data pointer holds the native list of pblocks being deleted.
                    PblockList list = new PblockList(event.getDataCPtr());
                    PblockIter iter = list.createIter();

                    while (iter.hasNext())
                    {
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

                        // The mapped pblock is removed; when none was found, removing null changes
                        // nothing.
                        m_pblocksMap.remove(pblock);
                    }

                    m_treeModel.nodeStructureChanged(m_topPblockTreeNode);

                    hevent.setAfter();
                    fireEvent(hevent);
                }

                break;
            }
            // _update rebuilds the tree and recomputes rects for every pblock. A modify event then
            // recomputes the modified pblock's rects once more.
            case PHY_BLOCK_MODIFY:
            case PHY_BLOCK_ADD_INST:
            case FLOORPLAN_MODIFY:
            {
                _update();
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
            // Cache clearing is all that happens here; nets and paths are not refreshed.
            case LOC_CONSTRAINT_MODIFY:
            {
                // Clears caches related to instances
                SignalHelper.clearCache(this);
                clearStatsCache();
                break;
            }
            // On the event dispatch thread, caches are cleared and, unless LOC events are blocked,
            // each holder's nets and paths are refreshed and the NOC solution is rechecked without
            // forcing. Off that thread, only pending route workers are awaited. _init registers
            // two listeners for each of these types, one of them with an extra false argument.
            case LOC_CONSTRAINT_ADD:
            case LOC_CONSTRAINT_REMOVE:
            {
                if (SwingUtilities.isEventDispatchThread())
                {
                    // Clears caches related to instances
                    SignalHelper.clearCache(this);
                    clearStatsCache();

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
            // Keeps rectangle selection across a move described by a SelectionMover. Before the
            // move, the selected rects of an unselected multi-rect pblock are recorded in the
            // mover and all the pblock's selection is dropped. Afterwards, the rects the mover
            // flags are reselected, and if none was flagged the whole pblock becomes the active
            // selection. Nothing happens for an unknown pblock or a mover pointer of 0.
            case PHY_RECT_SELECT:
            {
                Pblock pblock = new Pblock(event.getDataCPtr());

                pblock = findPblock(pblock);
                if (pblock != null && event.getDataCPtr(1) != 0)
                {
                    SelectionMover mover = new SelectionMover(event.getDataCPtr(1));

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

                            if (!isRectSelected)
                            {
                                getSelection().replace(pblock, this);
                                getSelection().setActiveSelection(pblock);
                            }
                        }
                        else if (getSelection() != null)
                        {
                            // A single-rect or already selected pblock simply replaces the
                            // selection and becomes active.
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
                // The second data pointer carries the result type id and the first the result
                // itself.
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
                // Waits for route workers before dropping the delay mediator.
                getRouteApi().waitForSwingWorkersToFinish();
                getRouteApi().unInitDelayMediator();
                break;
            }
            // Events for another project stop here. Events for this project, or any event when
            // there is no project, fall through to wait for the route workers.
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
            // Before deletion, the macro nodes that _initTree placed directly under the top node
            // are removed. After deletion, they are re-added from the current macro list, now
            // after the root pblock node.
            case MACRO_DELETE:
                if (event.isBefore())
                {
                    // Collect the macro nodes directly under the top node
                    ArrayList<TreeNode> nodesToBeRemoved = new ArrayList<>();
                    // Nodes are collected first so that removing them does not shift the indices
                    // being walked.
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
        // True only while a route API exists, its storage initialisation is not running and no
        // storage update is required.
        return hasRouteApi() && !m_routeApi.isInitRouteStorageRunning() && !m_routeApi.isRequiresRouteStorageUpdate();
    }

    public boolean hasMarkedObjects() {
        // Returns false without a selection manager, since the count is then 0.
        return getMarkedObjectCount() > 0;
    }

    public boolean hasPartitionPins() {
        // Creates the partition pin manager on first use.
        return getPartitionPinMgr().hasPartitionPins();
    }

    public boolean hasPblocks() {
        // Counts only non-root pblocks and returns false after cleanup.
        return !isDead() && getPblockCount() > 0;
    }

    public boolean hasRouteApi() {
        return this.m_routeApi != null;
    }

    public boolean hasRoutedNets() {
        // Creates the route storage first if needed.
        return getRouteStorage().hasRoutedNets();
    }

    public boolean hasSelection() {
        SelectionMgr selection = getSelection();
        return selection != null && selection.hasSelection();
    }

    public boolean hasTimingResult(String corner, TimingResults.Type workType) {
        // Checks by name and type id in the global STA manager.
        long resultsCPtr = timingi.StaMgr_findResults(timingi.StaMgr_getGlobal(), this.m_cPtr, corner, workType.getId());
        return resultsCPtr != 0;
    }

    /**
     * Also forgets the shown IO and bundle nets before requesting a redisplay.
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
     * Works like getPackagePins but takes every pin of a site, reaches pins through Bels and
     * PlaceLocs, and resolves buses, interfaces and terminals through inferPorts. The result keeps
     * first-seen order without duplicates.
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
                List<Object> list = Arrays.asList((Object[]) target);
                pins.addAll(inferPackagePins(list));
            }
        }
        return new ArrayList<>(pins);
    }

    /**
     * Resolves any target to top-level ports. Buses and interfaces expand to their signals, a
     * terminal gives its signal when one exists, a package pin gives all signals on it, locations
     * and banks go through their package pins, byte groups through their signal group, and
     * controllers give their unplaced ports plus those of each signal group. Containers recurse.
     * First-seen order is kept without duplicates.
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
                // A location without a package pin passes null, which resolves to nothing.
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

    public void initCellPrimitiveTypeEnumSet(AttrSpec attrSpec) {
        // Each call replaces the set; the native side fetches the spec's values for the cell
        // class.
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
     * Builds the property map for the cell class through TclPropertyGuard. A context error leaves
     * an empty map. m_hasDot is reset, then latches true on the first name with a dot, and a
     * PRIMITIVE_TYPE entry also fills the enum set.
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
                if (!this.m_hasDot) {
                    this.m_hasDot = name.contains(".");
                }
                this.m_cellAttrSpecMap.put(name, attrSpec);
                if (name.compareTo("PRIMITIVE_TYPE") == 0) {
                    initCellPrimitiveTypeEnumSet(attrSpec);
                }
            }
        }
    }

    public boolean isBlockLocConstraintEvents() {
        // True while at least one block request is outstanding.
        return this.m_blockLocEvents > 0;
    }

    /**
     * Null or empty input gives UNKNOWN type and direction and so false; mixed directions come
     * back as MIXEDBUS and are judged by isDirectionCompatible. The standard's differential flag
     * must match the signals' type. Then every bank holding one of the signals' package pins must
     * support the standard, each bank checked once. Unplaced signals add no bank and so do not
     * affect that last check.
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
        // Asks the native side through a fresh tree handler wrapper.
        return floorplani.NRPIsInstATreeRoot(getTreeHandler().getCPtr(), instance.getCPtr());
    }

    public boolean isIONet(AHNet net) {
        // Uses the route API created in _init.
        return this.m_routeApi.isIONet(net);
    }

    public boolean isMarked(Selectable sel) {
        // Returns false without a selection manager.
        return getSelection() != null && getSelection().isMarked(sel);
    }

    public boolean isNocSolutionStale() {
        return this.m_isNocSolutionStale;
    }

    public boolean isParentValid(Pblock pblock) {
        // Asks the native side for the valid parents on every call.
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
        // Asks through a fresh tree handler wrapper.
        return getTreeHandler().isTopCellViewPblock(pblock);
    }

    public List<Object> mergeArrayElements(Object array) {
        // Delegates to NetlistUtils.
        return NetlistUtils.mergeArrayElements(array);
    }

    public int primitiveCount(Pblock pblock) {
        // Throws after cleanup, since m_fputils is nulled there.
        return this.m_fputils.primitiveCount(pblock);
    }

    public void putReportElement(Selectable sel, XMLElement value) {
        // Shares the lock with getReportElement.
        synchronized (this.m_statsCache) {
            this.m_statsCache.put(sel, value);
        }
    }

    public void readPhysicalConstraintsForInstance(String ucfName, Instance scope, TaskStatus status, boolean createPorts) {
        // A non-null scope is upcast to its base native instance pointer before reading; a null
        // scope passes 0.
        if (scope != null) {
            long absInstance = lhier.Instance_SWIGUpcast(scope.getCPtr());
            ucfini.HUIUtil_readUCF(ucfName, this.m_cPtr, absInstance, status.getCPtr(), createPorts);
        } else {
            ucfini.HUIUtil_readUCF(ucfName, this.m_cPtr, 0, status.getCPtr(), createPorts);
        }
    }

    public void readPlacement(String parName, AHInstance scope, TaskStatus status) {
        // A null scope passes 0 as the instance pointer.
        long absInstance = scope == null ? 0 : scope.getCPtr();
        xdlini.HXDUtil_readPAR(parName, this.m_cPtr, absInstance, status.getCPtr());
    }

    /**
     * Rebuilds the tree, refreshes nets and paths, then fires an event of the given type with this
     * floorplan as source.
     */
    public void refreshAndNotify(int eventType) {
        _initTree();
        updateNetsAndPaths();
        HEvent event = new HEvent(eventType, this);
        fireEvent(event);
    }

    /**
     * A new holder at once gets the rectangles of every non-root pblock and a fresh net and path
     * state.
     */
    public void registerHolder(CoordHolder holder) {
        this.m_coordHoldersA.add(holder);
        _updatePblockRects(holder);
        _updateNetsAndPaths(holder);
    }

    /**
     * Wraps the single part and reuses the vector form.
     */
    public void removeCompatiblePart(DeviceInfo part) {
        DeviceVector toRemove = new DeviceVector();
        toRemove.pushBack(part);
        removeCompatibleParts(toRemove);
    }

    /**
     * Rebuilds the native compatible-part list with only the parts not in toRemove, comparing with
     * contains(part, true).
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
     * Clears path objects from the selection and the highlight, refreshes nets and paths, then
     * clears the drawn paths on every holder.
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
     * Flattens collections, arrays and proxies. A pin or bus pin on a primitive instance is
     * replaced by that instance, and everything else passes through.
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
     * A port is replaced by the matching pin on its owning instance, found by cutting the
     * hierarchical name at the last separator. A name without a separator passes null as the
     * instance name. When no pin is found, the port itself is kept.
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
 * Adds or removes the port's differential-pair partner in the same direction as the event. This
 * runs when a selection manager exists and either the port was not selected by rules or no path is
 * selected. Ports whose pair type is NONE are left alone.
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
 * Does nothing when the architecture reports is7series, when rule 5 is off, or without a selection
 * manager. Otherwise the pin's Bel location follows the event. The result is whether add reported
 * a new selection; removal returns false.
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

	/**
	 * Does nothing when the architecture reports is8orNewer or when rule 3 is off. The result is
	 * whether add reported a new selection.
	 */
	public boolean selectIoSite(PackagePin pin, HEvent event)
	{
		if (getArch().is8orNewer())
		{
			return false;
		}
		
		boolean newSelection = false;
		
		boolean applySelRule = m_selectionRules.isEnabled(3);
		if (!applySelRule)
		{
			return newSelection;
		}
		
		Site ioSite = pin.getSite();
		// When the pin has no site and the package does not report is7series, the site of the
		// pin's Bel is used instead.
		if (ioSite == null && !getDevicePackage().is7series())
		{
			Bel bel = pin.getBel();
			if (bel != null)
			{
				ioSite = bel.getSite();
			}
		}
		
		if (getSelection() != null && ioSite != null)
		{
			if (event.getType() == 2)
			{
				getSelection().remove(ioSite, event.getSource());
			}
			else
			{
				newSelection = getSelection().add(ioSite, event.getSource());
			}
		}
		
		return newSelection;
	}

	/**
	 * Rule 30 adds the macro's members that are Instance objects; other elements are skipped.
	 */
	private void _selectMacroInstances(MacroConstrain macro, Object source)
	{
		if (getSelection() == null) return;
		if (m_selectionRules.isEnabled(30))
		{
			for (AHInstance inst : macro.createInstanceIter())
			{
				if (inst instanceof Instance)
					getSelection().add(inst, source);
			}
		}
	}

	/**
	 * Adds the memory buffers tied to the pin only for event type 1 and only when a math engine
	 * solution exists.
	 */
	public void selectMathEngineMemoryBuffers(InstTerm term, HEvent event)
	{
		if (getSelection() == null) return;
		
		MathEngineSolution sol = getMESolution();
		if (sol != null && event.getType() == 1)
		{
			ArrayList<MathEngineSolInstance> arr = sol.getInstTermMemoryBuffers(term);
			if (arr.size() > 0)
			{
				getSelection().addAll(arr, event.getSource());
			}
		}
	}

	/**
	 * Rule 4 adds the package pin bound to the Bel. The result is whether add reported a new
	 * selection.
	 */
	public boolean selectPackagePin(Bel bel, Object source)
	{
		boolean newSelection = false;
		boolean applySelRule = (getSelection() != null && m_selectionRules.isEnabled(4));
		if (applySelRule)
		{
			DevicePackage devicePackage = getDevicePackage();
			PackagePin pin = devicePackage.getPackagePin(bel);
			if (pin != null)
			{
				newSelection = getSelection().add(pin, source);
			}
		}
		
		return newSelection;
	}

	public void selectPackagePin(Signal signal, HEvent event)
	{
	}

	/**
	 * Rule 2 mirrors every package pin of the site in the same direction as the event.
	 */
	private void _selectPackagePins(Site site, Object source, HEvent event)
	{
		final int rule = 2;
		if (getSelection() != null && m_selectionRules.isEnabled(rule))
		{
			DevicePackage dp = getDevicePackage();
			List<PackagePin> pins = dp.getPackagePinsBySite(site);
			if (event.getType() == 2)
			{
				getSelection().removeAll(pins.iterator(), source);
			}
			else
			{
				getSelection().addAll(pins.iterator(), source);
			}
		}
	}

	/**
	 * Rule 12 mirrors every signal placed on the package pin, adding or removing by event type.
	 */
	public void selectSignal(PackagePin pp, HEvent event)
	{
		if (getSelection() == null) return;
		
		if (!m_selectionRules.isEnabled(12))
		{
			return;
		}

		SignalTree sigTree = m_netlist.getSignalTree();
		SignalVector sigvec = sigTree.getSignals(this, pp);
		for(SignalIter it = sigvec.createIter(); it.hasNext(); )
		{
			Signal sig = it.next();
			if (event.getType() == 2)
			{
				getSelection().remove(sig, event.getSource());
			}
			else
			{
				getSelection().add(sig, event.getSource());
			}
		}
	}

	public boolean setDontTouch(TclObject obj, boolean enable)
	{
		return false;
	}

	public void setECO(boolean isECO)
	{
		// Only stores the flag; isECO reports it.
		m_isECO = isECO;
	}

	public void setNlviewCache(NlviewHeadless nlvCache, String vdi)
	{
		m_nlviewCache = nlvCache;
		m_nlviewVdiPtr = vdi;
	}

	/**
	 * Showing a path first clears the drawn paths on every holder, so only one path set is drawn
	 * at a time. Nets are shown without clearing. A redisplay event is then sent for this object
	 * alone.
	 */
	public void show(Selectable sel)
	{
		/*
		 * Clear paths in all design windows
		 */
		if (!(sel instanceof AHNet) && sel instanceof Path)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearPaths();
			}
		}
		_redisplay(sel);
	}

	@Override
	public void sourcingTclFinished()
	{
		if(!m_reloadAfterSource)
			return;
		
		Runnable runInEDT = new Runnable()
		       {
			@Override
			public void run()
			{
				ArrayList<Selectable> arr = new ArrayList<Selectable>();
				if (getSelection() != null)
				    arr.addAll(getSelection().getAllSelectedObjects());
				_update();
				if (arr.size() > 0)
				    getSelection().addAll(arr.iterator(), this); 
			}
			};
		if (SwingUtilities.isEventDispatchThread()) 
		{
			runInEDT.run();
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(runInEDT);
			}
			catch (Exception e)
			{}
		}
	
	}

    @Override
	public String toString()
    {
    	return getName();
    }
    
    public int ucfCriticalWarningCount()
    {
    	// The next two members return the warning counts held by the native floorplan.
    	return floorplani.Floorplan_ucfCriticalWarningCount(m_cPtr);
    }
    
    public int ucfWarningCount()
    {
    	return floorplani.Floorplan_ucfWarningCount(m_cPtr);
    }
    
	/**
	 * Returns the name unchanged when it is free. Example: if top is taken, the result is top_1,
	 * or top_2 when top_1 is taken too.
	 */
	public String uniquifyPblockName(String name)
	{
		if (getPblock(name) == null)
		    return name;
		return genPblockName(name + "_", 1);
	}

	/**
	 * The holder is cleaned before it leaves the list.
	 */
	public void unregisterCoordHolder(CoordHolder holder)
	{
		holder.cleanup();
		m_coordHoldersA.remove(holder);
	}

    /**
     * Bundle nets are rebuilt once; createIONets then runs once per holder inside
     * _updateNetsAndPaths.
     */
    public void updateNetsAndPaths()
    {
    	createBundleNets();
    	for (CoordHolder holder : m_coordHoldersA)
        	_updateNetsAndPaths(holder);
    }

	public boolean writeXmlToFile(String file, int flags)
	{
        // The native result is not read, and true is returned in every case.
        floorplani.Floorplan_writeXmlToFile(m_cPtr, file, flags);
        return true;
	}

	/**
	 * Every signal has to fit on the site. The reason buffer is shared across signals and
	 * discarded.
	 */
	private boolean _canPlace(Collection<Signal> signalCollection, Site site)
	{
		StringBuilder place_holder = new StringBuilder();
		for (Signal signal : signalCollection)
		{
			if (!canAssignPortToSite(signal, site, place_holder))
			    return false;
		}
		return true;
	}

	/**
	 * A pin without a site counts as unplaceable and is skipped; one fitting pin is enough.
	 */
	private boolean _canPlace(Signal signal, Collection<PackagePin> pinCollection)
	{
		// The reason text is reused across pins and never returned.
		StringBuilder place_holder = new StringBuilder();
		for (PackagePin packagePin : pinCollection)
		{
			Site site = packagePin.getSite();
			if (site != null && canAssignPortToSite(signal, site, place_holder))
			    return true;
		}
		return false;
	}

	private void _clearAllDesignAnalysisResults()
	{
		// Deletes all design analysis results that belong to this floorplan.
		rdai.RdaApi_deleteAllRdaResultsObjs(rdai.new_RdaApi(), m_cPtr);
	}

	private void _clearAllTimingResults()
	{
		// Deletes all timing results that belong to this floorplan.
		timingi.StaMgr_deleteResultsForFloorplan(timingi.StaMgr_getGlobal(), m_cPtr);
	}

	private void _clearPoints(Selectable sel)
	{
		// Drops the drawing data of one net or path on every holder; other objects are ignored.
		if (sel instanceof AHNet)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearNet((AHNet) sel);
			}
		}
		else if (sel instanceof Path)
		{
			for (CoordHolder holder : m_coordHoldersA)
			{
				holder.clearPath((Path) sel);
			}
		}
	}

	/**
	 * Asks NetBundler for the bundles of this pblock, with 1000 as the net-pin setting. A bundle
	 * whose two pblocks are not both known here is dropped. Power and ground nets are left out,
	 * the others are replaced by their parent net, and a bundle left without nets is skipped.
	 */
	private void _createBundleNetsForOnePblock(Pblock pblock)
	{
		NetBundleList netBundleList = new NetBundleList();
		NetBundler netBundler = new NetBundler((Floorplan) this);
		netBundler.setMaxNumNetPins(1000);
		netBundler.getBundles(pblock, netBundleList);
		NetBundleIter netBundleIter = netBundleList.createNetBundleIter();
		while (netBundleIter.hasNext())
		{
			NetBundle netBundle = netBundleIter.next();
			AHNetSet netSet = netBundle.getNetSet();
			Pblock pblock1 = netBundle.getPblock1();
			Pblock pblock2 = netBundle.getPblock2();
			if (pblock1 != null && pblock2 != null)
			{
				pblock1 = findPblock(pblock1);
				pblock2 = findPblock(pblock2);
				if (pblock1 != null && pblock2 != null)
				{
					int netSize = netSet.size();
					AHNetSetIter nsi;
					ArrayList<AHNet> listOfNets = new ArrayList<AHNet>(netSize);
					AHNet ahNet;
					for (nsi = netSet.createIter(); nsi.hasNext();)
					{
						ahNet = nsi.next();
						if (!ahNet.isPower() && !ahNet.isGround())
						{
							ahNet = ahNet.getParentNet(m_netlist);
							listOfNets.add(ahNet);
						}
					}
					if (listOfNets.size() == 0)
					    continue;
					BundleNet bundleNet = new BundleNet(listOfNets, pblock1, pblock2);
					m_shownBundleNetsHS.add(bundleNet);
				}
			}
		}
	}

	/**
	 * Pre-order: the pblock's own bundles come before its children's.
	 */
	private void _createBundleNetsForPblocksDeep(Pblock pblock)
	{
		_createBundleNetsForOnePblock(pblock);
		for (PblockIter pblockIter = pblock.createBlockIterPH(); pblockIter.hasNext();)
		{
			pblock = pblockIter.next();
			_createBundleNetsForPblocksDeep(pblock);
		}
	}

	/**
	 * UNKNOWN for null, empty or mixed input. A signal whose type is UNKNOWN leaves the common
	 * value at UNKNOWN, so the next signal's type is adopted.
	 */
	private IOSignalType _getCommonIOSignalType(Collection<Signal> signalCollection)
	{
		IOSignalType commonIOSignalType = IOSignalType.UNKNOWN;
		if (signalCollection != null)
		{
			SignalTree signalTree = m_netlist.getSignalTree();
			for (Signal signal : signalCollection)
			{
				if (commonIOSignalType == IOSignalType.UNKNOWN)
				{
					commonIOSignalType = signalTree.getIOSignalType(signal);
				}
				else if (commonIOSignalType != signalTree.getIOSignalType(signal))
				{
					return IOSignalType.UNKNOWN;
				}
			}
		}
		return commonIOSignalType;
	}
	
	/*
	 * Forwards the selection event to the Vorplex API, looked up through reflection.
 	 */
	private void _handleVorplexSelectionRules(Selectable object, HEvent event)
	{
		try 
		{
			// The shared instance is fetched through a static method, then
			// handleVorplexSelectionRules is invoked on it with this floorplan, the object and the
			// event. Lookup and invocation errors are printed and otherwise ignored.
			Method vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance");
			Object vorplexApi = vorplexMethod.invoke(null);
	        VorplexFactory.getVorplexApi().getDeclaredMethod("handleVorplexSelectionRules", Floorplan.class, Selectable.class, HEvent.class ).invoke(vorplexApi, this, object,  event);
		} 
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The collections, selection rules and event manager are created before any listener is
	 * registered. The tree is built before the device model and the route API, and _update runs
	 * once all helpers exist. The hierarchy separator is also published to a global constant. The
	 * RPM manager exists only when ENABLE_RPM_SUPPORT_IN_GUI is set.
	 */
	private void _init()
	{
		HConstant.FLOORPLAN_HIERARCHY_SEPARATOR = getHierarchySeparator();
		m_deviceModel = null;
		m_pblocksMap = new HashMap<Pblock, Pblock>();
		m_pblockRectMap = new HashMap();
		m_selectionRules = new SelectionRules();
		m_eventMgr = new HEventMgr();

		_registerForTclEvents();
		UserPreferences.sharedInstance().addEventListener(this);
		
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		broker.addListener(RDITclEventType.PROPERTY_SET, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNAL_MODIFY, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNAL_BUS_MODIFY, getDesign(), this);
		broker.addListener(RDITclEventType.SIGNALS_UPDATE, getDesign(), this);
		broker.addListener(RDITclEventType.PHY_BLOCK_NEW, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, (Floorplan) this, this);
		broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_RECT_SELECT, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, (Floorplan) this, this);

		broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, (Floorplan) this, this);
		// Each LOC add and remove type is registered twice, the second time with a false flag,
		// like several other listeners below.
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, (Floorplan) this, this, false);

		broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, (Floorplan) this, this);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, (Floorplan) this, this, false);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, (Floorplan) this, this);
		broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, (Floorplan) this, this);
		broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, (Floorplan) this, this);
		broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, (Floorplan) this, this);
		broker.addListener(RDITclEventType.TIMING_SPEED_GRADE_CHANGED, getDesign(), this, false);
		broker.addListener(RDITclEventType.READ_XDC_FILE_START, (Floorplan) this, this);
		broker.addListener(RDITclEventType.READ_XDC_FILE_END, (Floorplan) this, this);
		broker.addListener(RDITclEventType.DESIGN_CLOSE, getProject(), this, false);
		broker.addListener(RDITclEventType.PROJECT_CLOSE, null, this, false);
		broker.addListener(RDITclEventType.DESIGN_REFRESH, getProject(), this, false);
		broker.addListener(RDITclEventType.MACRO_DELETE, null, this, false);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_FINISHED, this, this);

		m_shownIONetsHS = new HashSet<AHNet>();
		m_shownBundleNetsHS = new HashSet<BundleNet>();
		
		m_topPblockTreeNode = new DefaultMutableTreeNode(this, true);
		m_treeModel = new DefaultTreeModel(m_topPblockTreeNode);
		m_constraintsHandler = new ConstraintsHandler(floorplani.Floorplan_getConstraintsHandler(m_cPtr), this);
		m_partitioner = new Partitioner(this);
		m_fputils = new _FloorplanUtils();
		m_netDrawer = new NetDrawer(this);
		m_ioNetsList = new HashSet<AHNet>();
		m_ssnSupported = SSNMgr.getGlobal().supportsPart(getDeviceInfo());
		if (UserPreferences.sharedInstance().getBoolPreference("ENABLE_RPM_SUPPORT_IN_GUI", false))
		{
			m_rpmMgr = new RPMMgr(this);
		}
		if(m_rpmMgr != null)
			m_rpmMgr.syncHier();

		_initTree();
		ParamMgr.syncFedOnPlaceChangeModePreference();
		_initDeviceModel();
		_initRouteApi();
		_initIncrementalApi();
		initCellSpecsMap();
		_update();
		CommandsProcessor.sharedInstance().registerCommandListener(this);

		
		// With no pblocks yet, rectangle sizing runs on a worker that exits at once if the
		// floorplan has been disposed; with pblocks it runs synchronously. _initPblockRects and
		// cleanup join this worker.
		if (!isDead() && !hasPblocks())
		{
			m_resizingPblockRectThread = new HSwingWorker("Resizing Pblock Rect Thread")
			{
				@Override
				public Object construct()
				{
					if (Floorplan.this.isDead())
					{
						return null;
					}
					long ms;
					ms = XgdUtils.now();
					new PblockResizingRect((Floorplan) Floorplan.this, null, 0);
					XgdUtils.debug("ResizingPblockRect:", ms, 0.5F);
					return null;
				}
	
				@Override
				public void finished()
				{
					Floorplan.this.m_resizingPblockRectThread = null;
				}
			};
			m_resizingPblockRectThread.start();
		}
		else
		{
			long ms;
			ms = XgdUtils.now();
			new PblockResizingRect((Floorplan) this, null, 0);
			XgdUtils.debug("ResizingPblockRect:", ms, 0.5F);
		}
		
		XgdUtils.debug("Floorplan Instantiated");
	}

	private void _initDeviceModel()
	{
		// Built once, from the native architecture and the device information.
		if (m_deviceModel != null)
		{
			return;
		}
		
		DeviceInfo deviceInfo = getDeviceInfo();
		m_deviceModel = new DeviceModel(floorplani.Floorplan_getArchitecture(m_cPtr), deviceInfo);
	}
	
	private void _initIncrementalApi()
	{
		// Read once at construction from the native incremental API.
		m_isIncrementalFlow = riri.RIRApi_isIncrFlow(getCPtr());
	}

	/**
	 * Waits for the background resize worker to finish before recomputing, then sets the pblock's
	 * rectangles on every holder.
	 */
	private void _initPblockRects(Pblock pblock)
	{
		if (m_resizingPblockRectThread != null)
		{
			m_resizingPblockRectThread.joinForever();
		}

		pblock.initAllRectangles();

		for (CoordHolder holder : m_coordHoldersA)
			pblock.setRectangles(holder);
	}

	private void _initRouteApi()
	{
		// Creating the API also creates the route storage when needed.
		if (m_routeApi == null)
		{
			long ms = XgdUtils.now();
			m_routeApi = new RouteApi(getRouteStorage(), this);
			XgdUtils.debug("GUI.Floorplan.getRouteApi", ms, 0.15f);
		}
	}
	
	/**
	 * Rebuilds the whole Swing tree while holding this object's lock: macro nodes first, then the
	 * root pblock node and its subtree. Events of type 53 are fired before and after, and the
	 * stats cache is cleared with the rebuild.
	 */
	private void _initTree()
	{
		HEvent event = new HEvent(53, this);
		event.setBefore();
		fireEvent(event);

		clearStatsCache();

		synchronized (this)
		{
			// create top pblock in gui
			m_topPblockTreeNode.removeAllChildren();
			m_pblocksMap.clear();
			m_pblockRectMap.clear();
			
			// Add macro sub-trees to root node
			addMacroSubTrees();

			// The root is fetched again from the native tree each time.
			m_rootPblock = getTreeHandler().getRootPblock();
			DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(m_rootPblock);
			m_topPblockTreeNode.add(topNode);

			// populate the tree
			createTree(m_rootPblock, topNode);
		}

		m_treeModel.nodeStructureChanged(m_topPblockTreeNode);

		event.setAfter();
		fireEvent(event);
	}

  /**
   * Replaces both the IO net set and the net-star hash, cleaning up the old hash natively before
   * dropping it. Stars are built according to the placed-instance display preference.
   */
  private void _makeIONetSet() {
    m_ioNetsList = new HashSet<AHNet>();

    NetCollector netCollector = new NetCollector(this);

    AHNetSet ioNetSet = new AHNetSet();

    // Collect all IO nets
    netCollector.getAllIONets(ioNetSet);

    if (m_netStarListHash != null)
      {
        m_netStarListHash.cleanup();
        m_netStarListHash = null;
      }

    m_netStarListHash = new NetStarListHash();

    UserPreferences userPreferences = UserPreferences.sharedInstance();

    boolean locsAreRendered =
        userPreferences.isShow(UserPreferences.Type.PLACED_INSTANCE);

    netCollector.getNetStars(ioNetSet, m_netStarListHash, locsAreRendered, false);

    NetStarListKVIter netStarListKVIter = m_netStarListHash.createNetStarListKVIter();

    // Add all IO nets found to our list of IO nets
    while ( netStarListKVIter.hasNext() ) {

      netStarListKVIter.next();

      AHNet parentNet = netStarListKVIter.getKey();

      parentNet = parentNet.getParentNet(m_netlist);

      m_ioNetsList.add(parentNet);
    }

  }

  /**
   * Needs both a design and a selection manager. It fires a type 102 event with every selected
   * object through the highlight.
   */
  private void _redisplay() {

    if (getDesign() == null || getSelection() == null)
      return;

    HEvent e = new HEvent(102, this, getSelection().getAllSelectedObjects());
    getHighlight().fireEvent(e);
  }

  /**
   * Fires a type 100 event for the single object through the highlight.
   */
  private void _redisplay(Selectable s) {

    HEvent e = new HEvent(100, this, Collections.singletonList(s));
    getHighlight().fireEvent(e);
  }

  private void _registerForTclEvents() {
  }

  /**
   * If this rect is selected, every selected pblock rect is removed by type, not only this one.
   * Its highlight and mark are then dropped.
   */
  private void _removePblockRectSelection(PblockRect pRect, Object source) {

    if (getSelection() != null && getSelection().isSelected(pRect))
      getSelection().removeType(source, RDISelectableType.PBLOCK_RECT);

    if (getHighlight().getHighlightedColor(pRect) != null)
      getHighlight().remove(pRect);

    if (getSelection() != null && getSelection().isMarked(pRect))
      getSelection().unmarkObject(pRect, source);
  }

  /**
   * Drops the pblock, its instances when it was selected, its mark and highlight, and each rect's
   * selection, highlight and mark, bracketed by startSelection/endSelection. A null pblock is
   * ignored.
   */
  private void _removePblockSelection(Pblock pblock, Object source) {

    if (pblock == null) {

      return;
    }

    pblock = (Pblock) getOneTrueSelectable(pblock);

    SelectionMgr selection = getSelection();
    Highlight highlight = getHighlight();

    if (selection != null) {

      selection.startSelection();

      if (selection.isSelected(pblock)) {

        selection.remove(pblock, source);
        ArrayList arr = pblock.getInstances();
        for (Object obj : arr) {
        	selection.remove((Selectable) obj, source);
        }
      }

      if (selection.isMarked(pblock)) {

        selection.unmarkObject(pblock, source);
      }
    }

    if (highlight.getHighlightedColor(pblock) != null)
      highlight.remove(pblock);

    Iterator<PblockRect> it = pblock.createRectIter();

    while (it.hasNext()) {

      PblockRect pRect = it.next();

      if (selection != null && selection.isSelected(pRect))
        selection.remove(pRect, source);

      if (highlight.getHighlightedColor(pRect) != null)
        highlight.remove(pRect);

      if (selection != null && selection.isMarked(pRect))
        selection.unmarkObject(pRect, source);
    }

    if (selection != null)
      selection.endSelection(source);
  }

  /**
   * Rule 16 adds every IO bank of the chip.
   */
  private void _selectChipBanks(Chip chip, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(16))
      getSelection().addAll(chip.getAllIOBanks(getDeviceModel()), source);
  }

  /**
   * Rule 17 adds every clock region of the chip.
   */
  private void _selectChipClockRegions(Chip chip, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(17))
      getSelection().addAll(chip.getAllClockRegions(getDeviceModel()), source);
  }

  /**
   * Rule 15 adds the IO banks of the clock region.
   */
  private void _selectClockRegionBanks(ClockRegion cr, Object source) {

    if (getSelection() != null && m_selectionRules.isEnabled(15))
      getSelection().addAll(getDeviceInfo().getIOBanksVector(cr).getAllIOBanks(), source);
  }

  /**
   * Rule 10 adds every instance and external port on the path.
   */
  private void _selectPathInstancesPorts(Path path, Object source) {

    boolean applySelRule = m_selectionRules.isEnabled(10);

    if (!applySelRule)
      return;

    if (getSelection() == null) {

      return;
    }

    ArrayList<Object> selectable = new ArrayList<Object>();

    getSelection().addAll(path.getAllInstances().iterator(), source);
    getSelection().addAll(path.getAllExternalPorts().iterator(), source);
  }

  /**
   * Rule 1 adds every rect of the pblock. The result is true when the pblock has any rect,
   * whatever add reported.
   */
  private boolean _selectPblockRects(Pblock pblock, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(1);

    if (!applySelRule)
      return newSelection;

    if (getSelection() == null) {

      return false;
    }

    Iterator<PblockRect> rectIt = pblock.createRectIter();

    while (rectIt.hasNext()) {

      getSelection().add(rectIt.next(), source);

      newSelection = true;
    }

    return newSelection;
  }

  /**
   * Rule 0 adds the pblock's instances, except for the root pblock.
   */
  private void _selectPblockInstances(Pblock pblock, Object source) {

    boolean applySelRule =
      getSelection() != null && m_selectionRules.isEnabled(0);

    if (applySelRule && !getRootPblock().equals(pblock)) {

      getSelection().addAll(pblock.getInstances().iterator(), source);
    }
  }

  /**
   * Rule 6 adds the RPM's members that are Instance objects. The result is true when any add
   * reported a new selection.
   */
  private boolean _selectRPMInstances(RPM rpm, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(6);

    if (!applySelRule)
      return newSelection;

    if (getSelection() == null) {

      return false;
    }

    AHInstanceIter itr = rpm.createInstanceIter();

    while (itr.hasNext()) {
      AHInstance ai = itr.next();

      if (ai instanceof Instance) {
        if (getSelection().add(ai, source)) {
          newSelection = true;
        }
      }
    }
    return newSelection;
  }

  /**
   * Rule 6 also covers sub-groups, whose instances the RPM manager resolves.
   */
  private void _selectRPMSubGroupInstances(RPMSubGroup sg, Object src) {
    boolean applySelRule = m_selectionRules.isEnabled(6);
    if (m_rpmMgr == null)
      return;

    if (getSelection() == null)
      return;

    if(applySelRule)
    {
      Collection<Instance> instances = m_rpmMgr.getResolvedInstances(sg);
      getSelection().addAll(instances.iterator(), src);
    }
  }

  /**
   * Rule 7 adds every signal placed on any package pin of the bank. The result is true when at
   * least one signal was found.
   */
  private boolean _selectSignals(IOBank bank, Object source) {

    boolean newSelection = false;
    boolean applySelRule = m_selectionRules.isEnabled(7);

    if (!applySelRule)
      return newSelection;

    for (PackagePinIter it = bank.createPinIter(); it.hasNext();)
    {
      PackagePin p = it.next();
      SignalVector vec = m_netlist.getSignalTree().getSignals(this, p);

      for (SignalIter sigIt = vec.createIter(); sigIt.hasNext();)
      {
        Signal signal = sigIt.next();

        getSelection().add(signal, source);

        newSelection = true;
      }
    }

    return newSelection;
  }

  /**
   * The single refresh path used by events. It does nothing after cleanup or while LOC events are
   * blocked; otherwise it clears the pending reload flag, syncs the RPM hierarchy, rebuilds the
   * tree and refreshes nets and paths.
   */
  private void _update() {

    if (m_isDead)
      return;

    if (m_blockLocEvents > 0)
      return;

    m_reloadAfterSource = false;

    if (m_rpmMgr != null)
      m_rpmMgr.syncHier();

    _initTree();

    updateNetsAndPaths();
  }

  /**
   * Recomputes the IO nets of the whole floorplan, then clears this holder's instance connections,
   * nets and paths, and requests a redisplay.
   */
  private void _updateNetsAndPaths(CoordHolder holder) {

    createIONets();
    holder.clearInstanceConnections();
    holder.clearNetsPaths();

    _redisplay();
  }

  private void _updatePblockRects(CoordHolder holder) {

    // Root excluded, each pblock sets its rectangles on the holder.
    Iterator<Pblock> iterator = getPblocksIter(false);

    while (iterator.hasNext()) {

      Pblock pblock = iterator.next();

      pblock.setRectangles(holder);
    }
  }

  /**
   * A part already listed is not added twice. Otherwise the native list is rebuilt with the part
   * appended.
   */
  public void addCompatiblePart(DeviceInfo part) {

    if (getCompatibleParts().contains(part, true))
      return; // part is already compatible

    DeviceVector vec = new DeviceVector(createCompatiblePartIter());
    vec.pushBack(part);

    floorplani.Floorplan_setCompatParts(m_cPtr, vec.getCPtr());
  }

  /**
   * Adds an event listener.
   *
   * @param listener listener object
   */
  public void addEventListener(HEventListener listener) {

    // Listeners added here receive the events sent through fireEvent, such as the type 53 tree
    // events.
    m_eventMgr.addListener(listener);
  }

  /**
   * Appends one leaf per macro directly under the model root. Callers clear the old macro nodes
   * first: _initTree empties the root and MACRO_DELETE removes them.
   */
  private void addMacroSubTrees(){
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeModel.getRoot();
	  for (MacroConstrain macro : getMacros()){
			  root.add(new DefaultMutableTreeNode(macro));
	  }
  }

  /**
   * Thinly wraps the C++ Pblock and Instance trees.
   *
   * @see Floorplan
   * @see Pblock
   * @see Instance
   */
  public static class TreeHandler extends ThinWrapper {

    /**
     * Wraps a native TreeHandler.
     *
     * @param cPointer
     *        The TreeHandler pointer managed by the TreeHandler object.
     */
    public TreeHandler(long cPointer) {

      super(cPointer);
    }

    /**
     * Appends an Instance to a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param p_instance
     *        The Instance object.
     */
    public void appendInstance(Pblock pblock, Instance p_instance) {

      // The tree handler methods below forward to the native handler.
      floorplani.TreeHandler_appendInstance(m_cPtr, pblock.getCPtr(), p_instance.getCPtr());
    }

    /**
     * Appends an InstanceVector to a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param instances
     *        The InstanceVector object.
     */
    public void appendInstances(Pblock pblock, InstanceVector instances) {

      floorplani.TreeHandler_appendInstances(m_cPtr, pblock.getCPtr(), instances.getCPtr());
    }

    /**
     * Appends a Pblock to a Pblock.
     *
     * @param p_parentPblock
     *        The parent Pblock object.
     *
     * @param p_childPblock
     *        The child Pblock object.
     */
    public void appendPblock(Pblock p_parentPblock, Pblock p_childPblock) {

      floorplani.TreeHandler_appendPBlock(m_cPtr, p_parentPblock.getCPtr(),
                      p_childPblock.getCPtr());
    }

    /**
     * Creates a new Pblock.
     *
     * @param blockName
     *        The name of the Pblock object.
     *
     * @return The Pblock object.
     */
    public Pblock createPblock(String blockName) {

      return new Pblock(floorplani.TreeHandler_createPBlock(m_cPtr, blockName));
    }

    /**
     * Retrieves a pblock by name.
     *
     * @param blockName
     *        The name of the Pblock object.
     *
     * @return The Pblock object if found, or null if a Pblock by that name does not exist.
     */
    public Pblock getPblock(String blockName) {

      // A native pointer of 0 means no pblock has that name.
      long along = floorplani.TreeHandler_getPBlock(m_cPtr, blockName);

      if (along != 0)
        return new Pblock(along);
      else
        return null;
    }

    /**
     * Returns the Pblock object for the Instance object.
     *
     * @param p_inst
     *        The Instance object.
     *
     * @return The Pblock object or null if the instance can not be found.
     */
    public Pblock getPblockForInstance(Instance p_inst) {

      // A native pointer of 0 means the instance is not in any pblock.
      long along = floorplani.TreeHandler_getPBlockForInstance(m_cPtr, p_inst.getCPtr());

      if (along != 0)
        return new Pblock(along);
      else
        return null;
    }

    /**
     * Returns the root Pblock.
     *
     * @return The root Pblock.
     */
    public Pblock getRootPblock() {

      return new Pblock(floorplani.TreeHandler_getRootPBlock(m_cPtr));
    }

    /**
     * Returns whether the Instance object is the root of its tree.
     *
     * @param p_inst
     *        The Instance object.
     *
     * @return True if the Instance object is the root of the tree; false otherwise.
     */
    public boolean isInstATreeRoot(Instance p_inst) {

      return floorplani.TreeHandler_isInstATreeRoot(m_cPtr, p_inst.getCPtr());
    }

    /**
     * Returns whether the Pblock is a top-cell view Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @return True if the Pblock is a top-cell view Pblock; false otherwise.
     */
    public boolean isTopCellViewPblock(Pblock pblock) {

      return floorplani.TreeHandler_isTopCellViewPBlock(m_cPtr, pblock.getCPtr());
    }

    /**
     * Renames a Pblock.
     *
     * @param pblock
     *        The Pblock object.
     *
     * @param newName
     *        The new name of the Pblock object.
     */
    public void renamePblock(Pblock pblock, String newName) {

      floorplani.TreeHandler_renamePBlock(m_cPtr, pblock.getCPtr(), newName);
    }
  }

  private static boolean _directionIsValid(AHTerminal.Directions d) {

    // A direction is valid when it appears in validTypes.
    return Arrays.asList(AHTerminal.Directions.validTypes()).contains(d);
  }

  /**
   * Returns the value shared by all signals, or null when any mapped value is null, two values
   * differ, or the input is null or empty. Example: A, A, B gives null at B, and A, A gives A. A
   * null first value returns null at once, because the test follows the assignment.
   */
  private static <T > T _getCommonElement(Collection<ui.data.signal.Signal> signals, HUtils.UnaryFunctor<T, Signal> elementFromSignal) {

    assert ( elementFromSignal != null ) : "transformer function must not be null";

    T commonElement = null;

    if (signals != null)
      for (ui.data.signal.Signal signal : signals) {

         T element = elementFromSignal.f(signal);

        if (commonElement == null)
          commonElement = element;

        if (commonElement == null || !commonElement.equals(element))
          return null;
      }

    return commonElement;
  }

  /**
   * Flattens collections and arrays, then converts by requested type: signals and their terminals
   * come through getSignals, cell pins through getCellPins (InstTerm keeps only instances of it),
   * package pins through getPackagePins, Bels from the object itself or its package pins, and nets
   * from a net or each bit of a bus. Any other type keeps the object only when it is an instance
   * of type. Duplicates are dropped in first-seen order.
   */
  public static <T > List<T> filterByType(Floorplan fp, Object o, Class<T> type) {

    LinkedHashSet<T> result = new LinkedHashSet<T>();

    if (o == null) {

      return new ArrayList<T>(result);
    }

    if (Collection.class.isAssignableFrom(o.getClass())) {

      for (Object child : (Collection) o) {

        result.addAll(filterByType(fp, child, type));
      }

      // o is an array, recurse on each element.
    } else if (o.getClass().isArray()) {

      for (Object child : (Object[]) o) {

        result.addAll(filterByType(fp, child, type));
      }

      // special cases for o
    } else if (type.equals( ui.data.signal.Signal.class)) {

      result.addAll((Collection<? extends T>) fp.getSignals(o));

    } else if (type.equals( Terminal.class)) {

      for ( ui.data.signal.Signal port : fp.getSignals(o)) {

        result.add((T) port.getTerminal());
      }
    } else if (type.equals(AHInstTerm.class)) {

      result.addAll((Collection<? extends T>) fp.getCellPins(o));

    } else if (type.equals(InstTerm.class)) {

      for (AHInstTerm pin : fp.getCellPins(o)) {

        if (pin instanceof InstTerm) {
          result.add((T) pin);
        }
      }
    } else if (type.equals(PackagePin.class)) {

      result.addAll((Collection<? extends T>) fp.getPackagePins(o));

    } else if (type.equals(Bel.class)) {

      if (o instanceof Bel)
        result.add((T) o);

      // get any BELs associated with any PackagePins
      for (PackagePin pp : filterByType(fp, o, PackagePin.class)) {

        Bel bel =  pp.getBel();

        if (bel != null) {
            result.add((T) bel);
        }
      }
    } else if (AHNet.class.isAssignableFrom(type) && (o instanceof AHBus || o instanceof AHNet)) {
      if (o instanceof AHBus) {
        AHNetIter it = ((AHBus) o).createNetBitIter();
        while (it.hasNext()) {
          result.add((T) it.next() );
        }
      } else {
        result.add((T)o);
      }
    } // else just check the type
    else if (type.isAssignableFrom(o.getClass())) {

      result.add((T) o);
    }
    return new ArrayList<T>(result);
  }

  /**
   * UNKNOWN for null or empty input, and MIXEDBUS as soon as a direction is not one of validTypes
   * or differs from the first. Example: IN, IN gives IN, and IN, OUT gives MIXEDBUS.
   */
  public static AHTerminal.Directions getCommonDirection(Collection<ui.data.signal.Signal> signals) {

    AHTerminal.Directions commonDirection = AHTerminal.Directions.UNKNOWN;

    if (signals != null) {

      for (ui.data.signal.Signal signal : signals) {

        AHTerminal.Directions direction = signal.getDirection();

        if (commonDirection == AHTerminal.Directions.UNKNOWN)
          commonDirection = direction;

        if (!_directionIsValid(direction) || commonDirection != direction)
          return AHTerminal.Directions.MIXEDBUS;
      }
    }

    return commonDirection;
  }
}
