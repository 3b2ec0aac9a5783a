package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.device.arch.Arch;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.project.projecti;
import ui.utils.Strings;
import ui.views.ProjectTab;

/** This Debug Core manager class hooks our Debug Wizard entry points
 *  up to the C++ DebugCoreMgr. Uses the underlying C++ chipscopei class
 *  to access existing functionality.
 */
public class DebugCoreMgr extends ThinWrapper
{
  /**
   * Display-mode codes 0 to 3; none of them is read within this class.
   */
  public static final int MARK_CONNECTED = 0;

  public static final int MARKED_ONLY = 1;

  public static final int CONNECTED_ONLY = 2;

  public static final int NON_DEBUG = 3;

  /* Name of the last find result. */
  private static String ms_findName = "";

  /**
   * Wraps an existing native DebugCoreMgr pointer; as a ThinWrapper it is not given ownership of
   * that object.
   */
  public DebugCoreMgr(long p_cPtr)
  {
    super(p_cPtr);
  }

  /**
   * Looks up the manager for the given project and netlist pointers. The pointer is wrapped as
   * returned, with no zero check.
   */
  public static DebugCoreMgr create(long p_projCPtr, long p_netlistCPtr)
  {
    long cPtr = projecti.Project_getDebugCoreMgr(p_projCPtr, p_netlistCPtr);
    return new DebugCoreMgr(cPtr);
  }

  /**
   * Returns false when the tab has no floorplan or the floorplan has no Arch, so a design that is
   * not yet loaded counts as not Everest.
   */
  public static boolean isEverest(ProjectTab p_projTab)
  {
    PAFloorplan floorplan = p_projTab.getFloorplan();
    boolean isEverest = false;
    if (floorplan != null) {
      Arch arch = floorplan.getArch();
      if (arch != null) {
        isEverest = arch.isEverest();
      }
    }
    return isEverest;
  }

  /**
   * Only AHNet and AHBus are passed to native code; any other element, null, or an element with a
   * zero pointer gives false.
   */
  public boolean isNetOrBusConnected(AHElement p_netOrBus)
  {
    long ptr = 0;
    if (p_netOrBus instanceof AHNet) {
      ptr = p_netOrBus.getElementPtr();
    } else if (p_netOrBus instanceof AHBus) {
      ptr = p_netOrBus.getElementPtr();
    }

    boolean retval = false;
    if (ptr != 0) {
      retval = (chipscopei.DebugCoreMgr_isNetOrBusConnected(m_cPtr, ptr));
    }
    return retval;
  }

  /**
   * Same type and zero-pointer guard as isNetOrBusConnected, but checks the marked-for-debug
   * state.
   */
  public boolean isMarkDebugNetOrBus(AHElement p_netOrBus)
  {
    long ptr = 0;
    if (p_netOrBus instanceof AHNet) {
      ptr = p_netOrBus.getElementPtr();
    } else if (p_netOrBus instanceof AHBus) {
      ptr = p_netOrBus.getElementPtr();
    }

    boolean retval = false;
    if (ptr != 0) {
      retval = (chipscopei.DebugCoreMgr_isMarkDebugNetOrBus(m_cPtr, ptr));
    }
    return retval;
  }

  /** Whether the current design is debuggable from ChipScope.
   *  Reasons for not being debuggable are added to p_errors.
   */
  public boolean isDebuggableDesign(StringVector p_errors)
  {
    // p_errors must not be null; native code appends the reasons to it.
    return chipscopei.DebugCoreMgr_isDebuggableDesign(m_cPtr, p_errors.getCPtr());
  }

  /** Whether the current design supports ChipScope.
   *  Issues specific diagnostic messages for not capable.
   */
  public boolean isInsertionSupported(StringVector p_messages)
  {
    return chipscopei.DebugCoreMgr_isInsertionSupported(m_cPtr, p_messages.getCPtr());
  }

  /** Return an iterator over the pool of supported debug
   *  core types.
   *  Whether a user can use a type: see isCreatableDeletable()
   */
  public DebugCoreSpecIter createDebugCoreSpecIter()
  {
    // A null owner leaves the native iterator's lifetime tied to no other Java wrapper.
    return new DebugCoreSpecIter(chipscopei.DebugCoreMgr_createDebugCoreSpecIter(m_cPtr), null);
  }

  /** Return a specific debug core spec by name. */
  public DebugCoreSpec getCoreSpec(String p_name)
  {
    // A zero pointer means no spec of that name, returned as null.
    long cPtr = chipscopei.DebugCoreMgr_getCoreSpec(m_cPtr, p_name);
    if (cPtr != 0) {
      return new DebugCoreSpec(cPtr);
    }
    return null;
  }

  /** Get an iterator over the debug cores.
   */
  public DebugCoreIter createDebugCoreIter()
  {
    return new DebugCoreIter(chipscopei.DebugCoreMgr_createDebugCoreIter(m_cPtr), null);
  }

  /** Get a debug core for a design instance.
   *  \p instance pointer to Lightweight Instance,
   *  \return Pointer to matching Debug Core.
   */
  public DebugCore getDebugCoreForInstance(Instance p_instance)
  {
    // A null instance gives null without calling native code.
    if (p_instance == null) {
      return null;
    }

    long cPtr = chipscopei.DebugCoreMgr_getDebugCoreForInstance(m_cPtr, p_instance.getCPtr());
    if (cPtr != 0) {
      return new DebugCore(cPtr);
    }
    return null;
  }

  /** Whether a debug port can be removed; reasons go to p_messages. */
  public boolean canRemoveDebugPorts(DebugPort p_port, StringVector p_messages)
  {
    return chipscopei.DebugCoreMgr_canRemoveDebugPort(m_cPtr, p_port.getCPtr(), p_messages.getCPtr());
  }

  /** Get an iterator over the design debug nets
   */
  public NetIter createMarkedDebugNetIter()
  {
    // Returns null when native code gives no iterator, so callers must check before iterating.
    long cPtr = chipscopei.DebugCoreMgr_createMarkedDebugNetIter(m_cPtr);
    if (cPtr != 0) {
      return new NetIter(cPtr);
    }
    return null;
  }

  /** Collect all the dbg nets which have not been connected to a debug port
   *  \param nets
   */
  public void getUnconnectedMarkDebugNets(NetVector p_nets)
  {
    chipscopei.DebugCoreMgr_getUnconnectedMarkDebugNets(m_cPtr, p_nets.getCPtr());
  }

  /** Whether all the nets are in the same region.
   */
  public boolean isInSameRegion(NetVector p_nets)
  {
    return chipscopei.DebugCoreMgr_isInSameRegion(m_cPtr, p_nets.getCPtr());
  }

  /** Remove clocks which share no common net region with the provided net.
   * \p net net to get clocks for
   * \p vector collection of clocks
   */
  public void filterClocksInNetRegion(AHNet p_net, NetVector p_vector)
  {
    chipscopei.DebugCoreMgr_filterClocksInNetRegion(m_cPtr, p_net.getCPtr(), p_vector.getCPtr());
  }

  /** Get the clocks for a net or bus net.
   */
  public Net getClocksForNetOrBusNet(AHNet p_net, NetVector p_clockVec)
  {
    // Uses the abstract pointer of the net, unlike filterClocksInNetRegion, which passes
    // getCPtr(). The clocks fill p_clockVec; the returned Net may be null.
    long cPtr = chipscopei.DebugCoreMgr_getClocksForNetOrBusNet(m_cPtr, p_net.getAbstrCPtr(), p_clockVec.getCPtr());
    if (cPtr != 0) {
       return new Net(cPtr);
    }
    return null;
  }

  /** Get the clock net for a core.
   * \p core debug core to get clock net from
   */
  public Net getCoreClockNet(DebugCore p_core)
  {
    long cPtr = chipscopei.DebugCoreMgr_getCoreClockNet(m_cPtr, p_core.getCPtr());
    if (cPtr != 0) {
       return new Net(cPtr);
    }
    return null;
  }

  /** Whether the port is a trigger port.
   * \p port debug port to check for trigger
   */
  public boolean isTrigger(DebugPort p_port)
  {
    return chipscopei.isTriggerPort(m_cPtr, p_port.getCPtr());
  }

  /** Remove all non-debug nets from the provided net vector.
   *  \param nets vector of nets to evaluate
   *  \param summary stringvector for summary messages
   *  \param details stringvector for detailed messages
   */
  public boolean filterNonDebuggableNets(NetVector p_nets, StringVector p_summary, StringVector p_details)
  {
    return chipscopei.DebugCoreMgr_filterNonDebuggableNets(m_cPtr, p_nets.getCPtr(), p_summary.getCPtr(), p_details.getCPtr());
  }

  /** Based on C++ isDebuggableNet method.
   */
  public boolean isDebuggableNet(AHElement net)
  {
    // The trailing 0 is passed as the final native argument every time.
    return chipscopei.DebugCoreMgr_isDebuggableNet(m_cPtr, net.getCPtr(), 0);
  }

  /**
   * Native code reports messages through a temporary StringVector, which are then appended to
   * p_messages as text.
   */
  public boolean checkConnectionsForMultiDriver(DebugCore p_core,
                                                DebugPort p_port,
                                                NetVector p_netVec,
                                                InstTermVector p_termVec,
                                                StringBuilder p_messages)
  {
    StringVector messageVec = new StringVector();
    boolean ret = chipscopei.DebugCoreMgr_checkConnectionsForMultiDriver(m_cPtr,
                                                                         p_core.getCPtr(),
                                                                         p_port.getCPtr(),
                                                                         p_netVec.getCPtr(),
                                                                         p_termVec.getCPtr(),
                                                                         messageVec.getCPtr());
    messageVec.fillStringBuilder(p_messages);
    return ret;
  }

  /** Whether this is an RP debug design. */
  public boolean isRPDesign()
  {
    return chipscopei.DebugCoreMgr_isRPDesign(m_cPtr);
  }

  /** Whether the net is a debug net in an RP design. */
  public boolean isRPNet(AHNet ahNet)
  {
    return chipscopei.DebugCoreMgr_isRPNet(m_cPtr, ahNet.getAbstrCPtr());
  }

  /**
   * With isCreatable true, the result is always just "ila" and the specs are not read. Otherwise
   * it holds the name of every spec marked creatable/deletable.
   */
  public Collection<String> getDebugCoreTypes(boolean isCreatable)
  {
    ArrayList<String> arr = new ArrayList<String>();
    if (isCreatable)
    {
      arr.add("ila");
      return arr;
    }
    DebugCoreSpecIter coreSpecIter = createDebugCoreSpecIter();
    while (coreSpecIter.hasNext())
    {
      DebugCoreSpec debugCoreSpec = coreSpecIter.next();
      if (debugCoreSpec.isCreatableDeletable()) arr.add(debugCoreSpec.getName());
    }
    return arr;
  }

  /** Get a unique instance name for a new debug core.
   */
  public String generateCoreName(Instance inst, Netlist netlist)
  {
    // Names are checked in the instance's cellview when one is given, otherwise in the top view.
    Cellview cellView = netlist.getTopView();
    if (inst != null) cellView = inst.getCellview();

    // Count the existing ila cores
    int idx = 0;
    DebugCoreIter iter = createDebugCoreIter();
    while (iter.hasNext()) {
      DebugCore core = iter.next();
      String description = core.getDisplayName();
      if (description.contains("ila")) idx++;
    }

    StringVector coresBeingRemoved = new StringVector();
    // The loop passes i, so each pass asks native code with the next index. It stops at
    // the first name not found in the cellview, and returns "" if none of the attempts succeeds.
    for (int i = idx; i < 9999; i++) {
      String name = chipscopei.DebugCoreMgr_getUniqueCoreName(m_cPtr, i, coresBeingRemoved.getCPtr());
      if (netlist.findInstanceAH(name, cellView) == null) return name;
    }
    return "";
  }

  /** Whether the design has debug cores we could wire to or delete.
   */
  public boolean hasEditableCores()
  {
    DebugCoreIter iter = createDebugCoreIter();
    while (iter.hasNext()) {
      DebugCore core = iter.next();
      // A core counts only if it has a hub core and can also be deleted.
      if ((core.getHubCore() != null) && (core.canDelete())) return true;
    }
    return false;
  }

  /** Whether the design has debug cores which would need implementation for enablement.
   */
  public boolean hasUnimplementedCores()
  {
    DebugCoreIter iter = createDebugCoreIter();
    while (iter.hasNext()) {
      DebugCore dc = iter.next();
      if (!dc.isImplemented()) return true;
    }
    return false;
  }

  /** Whether an instance is of a debug core type. */
  public boolean isDebugCoreInstance(Instance p_inst)
  {
    return (getDebugCoreForInstance(p_inst) != null);
  }

  /** Get a pointer to the debug channel of a debug core module instance terminal.
   */
  public DebugChannel getDebugChannelForInstTerm(InstTerm p_term)
  {
    // The instance check only asks whether the term belongs to some debug core. The search that
    // follows covers every core, not just that one.
    Instance inst = p_term.getInstance();
    DebugCore core = getDebugCoreForInstance(inst);
    if (core == null) return null;
    DebugCoreIter iter = createDebugCoreIter();
    while (iter.hasNext()) {
      DebugPortIter portIter = iter.next().createPortIter();
      while (portIter.hasNext()) {
        DebugPort port = portIter.next();
        int maxWidth = port.getWidth();
        // Channel indices run from 0 to width-1 for each port. The getInstTerm result is compared
        // with equals, so it must not be null.
        for (int i=0; i < maxWidth; i++) {
          DebugChannel chan = port.getChannel(i);
          if (chan.getInstTerm().equals(p_term)) return chan;
        }
      }
    }
    return null;
  }

  /** Get a pointer to the debug port of a debug core module instance inst term of sequential bits.
   * Based on getDebugChannelForInstTerm
   */
  public DebugPort getDebugChannelForBusInstTerm(AHBusInstTerm busterm)
  {
    // Only the first bit of the bus decides the port. A bus with no bits is not guarded against.
    InstTerm term = (InstTerm) busterm.createInstTermBitIter().next();
    DebugChannel chan = getDebugChannelForInstTerm(term);
    if (chan != null) return chan.getDebugPort();
    return null;
  }

  /** To determine whether the caller must see the Setup Debug dialog.
   */
  public boolean needSetupDebug(ProjectTab projTab, Netlist netlist)
  {
    StringVector messages = new StringVector();
    // The order matters: the design-level check runs first, then the Everest-only insertion check.
    // Both append to the same messages vector, which is then discarded.
    if (!isDebuggableDesign(messages))
    {
      return false; // not a design that can have debug cores
    }

    if (isEverest(projTab)) {
      if (!isInsertionSupported(messages)) {
        return false;
      }
    }
    DebugCoreIter iter = createDebugCoreIter();
    while (iter.hasNext()) {
      DebugCore core = iter.next();
      // Any non-HDL core whose display name contains "ila" means setup already exists, so the
      // dialog is not needed.
      if (!core.isFromHDL())
      {
        String description = core.getDisplayName();
        if (description.contains("ila")) return false;
      }
    }

    // Setup is needed only while marked debug nets remain unassigned.
    return netlist.getUnassignedMarkDebugNetsIter().hasNext();
  }

  /** Set ms_findName; null or empty becomes "".
   */
  public void setFindResultName(String s)
  {
    // ms_findName is static, so every manager instance shares the last find name.
    ms_findName = Strings.isEmpty(s) ? "" : s;
  }

  /** Provide access to ms_findName.
   */
  public String getFindResultName()
  {
    return ms_findName;
  }

  /** Create a debug graph to provide a DebugNode hierarchical tree model representation.
   */
  public DebugGraph createDebugGraph()
  {
    long cPtr = chipscopei.DebugCoreMgr_createDebugGraph(m_cPtr);
    if (cPtr != 0) {
      return new DebugGraph(cPtr);
    }
    return null;
  }

  /** Get the debug graph, creating it if needed.
   */
  public DebugGraph getDebugGraph()
  {
    // Reuses the existing native graph when there is one; otherwise creates it, which can still
    // return null.
    long cPtr = chipscopei.DebugCoreMgr_getDebugGraph(m_cPtr);
    if (cPtr != 0) {
      return new DebugGraph(cPtr);
    }
    return createDebugGraph();
  }

  /** Create a debug graph to provide a Net hierarchical tree model representation.
   */
  public DebugGraph createAssignDebugNetGraph()
  {
    long cPtr = chipscopei.DebugCoreMgr_createAssignDebugNetGraph(m_cPtr);
    if (cPtr != 0) {
      return new DebugGraph(cPtr);
    }
    return null;
  }

  /** Get the assign debug net graph, creating it if needed.
   */
  public DebugGraph getAssignDebugNetGraph()
  {
    // Same get-or-create order as getDebugGraph, but for the assign-net graph.
    long cPtr = chipscopei.DebugCoreMgr_getAssignDebugNetGraph(m_cPtr);
    if (cPtr != 0) {
      return new DebugGraph(cPtr);
    }
    return createAssignDebugNetGraph();
  }

  /** Name of the top RP instance for a port. */
  public String getTopRPInstanceNameForPort(DebugPort p_port)
  {
    return chipscopei.DebugCoreMgr_getTopRPInstanceNameForPort(m_cPtr, p_port.getCPtr());
  }

  /** Name of the top RP module for a port. */
  public String getTopRPModuleNameForPort(DebugPort p_port)
  {
    return chipscopei.DebugCoreMgr_getTopRPModuleNameForPort(m_cPtr, p_port.getCPtr());
  }

  /** Name of the top RP instance for a bus interface. */
  public String getTopRPInstanceNameForBusInterface(DebugBusInterface p_busIntf)
  {
    return chipscopei.DebugCoreMgr_getTopRPInstanceNameForBusInterface(m_cPtr, p_busIntf.getCPtr());
  }

  /** Name of the top RP module for a bus interface. */
  public String getTopRPModuleNameForBusInterface(DebugBusInterface p_busIntf)
  {
    return chipscopei.DebugCoreMgr_getTopRPModuleNameForBusInterface(m_cPtr, p_busIntf.getCPtr());
  }
}
