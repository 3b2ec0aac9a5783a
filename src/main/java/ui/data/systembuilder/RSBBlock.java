/*
 * Wraps one native block object through the rsbi bindings, and almost every query forwards m_cPtr
 * to a native call and wraps any non-zero pointer it gets back. Lists of ports, interfaces and
 * connections are built by draining native iterators into Java lists, then sorting or
 * de-duplicating them. Hierarchy helpers climb from the parent design to the hierarchical block
 * that owns it, repeating until they reach the root design. The scoped-BD, reference and
 * module-type queries return fixed defaults here, so canOpenAsBD and the display text change only
 * where a subclass overrides them.
 */
package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Sorter;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.data.design.ModuleType;
import ui.data.rsbi;
import ui.utils.HSystem;

/** Base class for block */
public class RSBBlock extends RSBBase implements Selectable, TclObject {

  protected RSBBlock(long cPtr) {
    super(cPtr);
  }

  /**
   * Gives the upcast pointer that base-typed native containers expect; RSBBaseVector.pushBack
   * passes this value, not m_cPtr.
   */
  @Override
  public long getBasePtr() {
    return rsbi.RSBBlock_SWIGUpcast(m_cPtr);
  }
  public String getVLNV() {
    return rsbi.RSBBlock_getVLNVasString(m_cPtr);
  }

  /**
   * Blocks that use a scoped BD open only when that scope is viewable, and all other blocks open
   * only if they reference a BD. With the defaults in this class both paths return false.
   */
  public boolean canOpenAsBD() {
    if (usesScopedBD()) {
      return isScopedBDViewable();
    }
    return isReferenceBDBlk();
  }

  public boolean canCreatePartition() {
    return rsbi.canCreatePartition(getCPtr(), "");
  }

  public boolean isDFxModule() {
    return rsbi.RSBBlock_isPartitionDefinition(m_cPtr);
  }

  /**
   * Gets the display text for a particular module
   * @param mgr
   * @return
   */
  public String getDisplayText(IPMgr mgr) {
    // A block container's text is built from its native reference names, not from getName, and can
    // span up to three lines.
    if (isBlockContainer()) {
      String displayName = "";
      String synthName = rsbi.RSBBlock_getReferenceBd(m_cPtr);
      boolean bIsDfx = isDFxModule();
      String defaultRmName = rsbi.RSBBlock_getDefaultRM(m_cPtr);
      // The DFX training line is needed only for a DFX module whose default RM is set and differs
      // from the synthesis reference, compared without regard to case.
      boolean bNeedDefaultRM = bIsDfx && !defaultRmName.isEmpty() && !defaultRmName.equalsIgnoreCase(synthName);

      // With no synthesis reference, displayName stays empty and the placeholder text is used only
      // in the simulation-name comparison below.
      if (synthName.isEmpty()) {
        synthName = "Block Design Container";
      }
      else {
        displayName += synthName;
      }
      String simName = rsbi.RSBBlock_getSimulationReferenceBd(m_cPtr);
      // For example, synthesis "bd_a" and simulation "bd_b" give "bd_a (Synthesis)\nbd_b
      // (Simulation)". A simulation name equal to the synthesis name adds nothing.
      if (!simName.isEmpty() && !simName.equalsIgnoreCase(synthName)) {
        displayName += " (Synthesis)\n" + simName + " (Simulation)";
      }
      else if (bNeedDefaultRM) {
        // Mark the active source so it can be told apart from the training module row below
        displayName += " (Active Source)";
      }
      if (bNeedDefaultRM) {
        displayName += "\n" + defaultRmName + " (DFX Training Module)";
      }
      return displayName;
    }
    else if (!isReferenceBDBlk()) {
      // Compute the main name
      if (mgr != null) {
        // The IP manager is searched by this block's VLNV. A null manager or an unknown VLNV falls
        // back to the bare name.
        IPData ipData = mgr.findIpDataByVlnv(getVLNV());
        if (ipData != null) {
          IPDataWrapper ipDataPW = new IPDataWrapper(ipData);
          // For example, a block named "u1" whose IP data reports name "ip" and version "1.0"
          // shows as "u1 (ip:1.0)".
          return getName() + " (" + ipDataPW.getName() + ":" + ipDataPW.getVersion() + ")";
        }
      }

      return getName();
    }

    return getName();
  }

  /**
   * Blocks are read-only only in system view mode, and only when is_platform is "0" or "false" in
   * any case. A null, empty or any other value leaves the block editable.
   */
  public boolean isReadOnly() {
    if (!HSystem.isSystemViewMode()) {
      return false;
    }
    String str = getParameterValue("is_platform");
    if (str != null && str.length() > 0) {
      if (str.equals("0") || str.toLowerCase().equals("false"))
        return true;
    }
    return false;
  }

  public boolean isScopedBDViewable() { return false; }
  public boolean usesScopedBD() { return false; }
  public boolean isReferenceBDBlk() { return false; }
  public ModuleType getModuleType() { return ModuleType.UNKNOWN; }
  public boolean isReferenceBlk() { return false; }
  /**
   * An empty VLNV returns false without calling the native check.
   */
  public boolean displayAsBus() {
    String vlnv = getVLNV();
    if (vlnv.length() > 0) {
      return rsbi.displayAsBus(vlnv);
    }
    return false;
  }

  /**
   * Each call builds a new RSBDesign wrapper. A zero native pointer gives null, and only
   * repository blocks log that case.
   */
  public RSBDesign getParent() {
    long cPtr = rsbi.RSBBlock_getParent(m_cPtr);
    if (cPtr != 0) {
      return new RSBDesign(cPtr);
    }

    // Log repository blocks that have no parent
    if (this instanceof RSBReposBlock) {
      HSystem.log("Block without parent : " + getName());
    }
    return null;
  }
  public String getComponentName() {
    return rsbi.RSBBlock_getComponentName(m_cPtr);
  }
  public boolean isBlockContainer() {
    return rsbi.RSBBlock_isBlkContainer(m_cPtr);
  }

  public long getPortCount() {
    return rsbi.RSBBlock_getNumBlkPorts(m_cPtr);
  }
  public RSBBlockPort getBlockPort(String str) {
    long cPtr = rsbi.RSBBlock_getBlkPortByName(m_cPtr, str);
    if (cPtr != 0) {
      return new RSBBlockPort(cPtr);
    }
    return null;
  }
  public RSBBlockPortIter createBlockPortIter() {
    return new RSBBlockPortIter(rsbi.RSBBlock_createBlkPortIter(m_cPtr), null);
  }

  /**
   * Drains the native port iterator into a list and sorts it only when there are at least two
   * entries, so empty and single lists come back unchanged.
   */
  public ArrayList<RSBBlockPort> getSortedBlockPorts() {
    ArrayList<RSBBlockPort> arr = new ArrayList<>();
    RSBBlockPortIter iter = this.createBlockPortIter();
    while (iter.hasNext()) {
      arr.add(iter.next());
    }
    if (arr.size() > 1) {
      Sorter<RSBBlockPort> sorter = new Sorter<>();
      return sorter.sort(arr);
    }
    return arr;
  }

  public long getInterfaceCount() {
    return rsbi.RSBBlock_getNumBlkBifs(m_cPtr);
  }
  public RSBBlockInterface getBlockInterface(String str) {
    long cPtr = rsbi.RSBBlock_getBlkBifByName(m_cPtr, str);
    if (cPtr != 0) {
      return new RSBBlockInterface(cPtr);
    }
    return null;
  }
  public RSBBlockInterfaceIter createBlockInterfaceIter() {
    return new RSBBlockInterfaceIter(rsbi.RSBBlock_createBlkBifIter(m_cPtr), null);
  }

  public ArrayList<RSBBlockInterface> getSortedBlockInterfaces() {
    ArrayList<RSBBlockInterface> arr = new ArrayList<>();
    RSBBlockInterfaceIter iter = this.createBlockInterfaceIter();
    while (iter.hasNext()) {
      arr.add(iter.next());
    }
    if (arr.size() > 1) {
      Sorter<RSBBlockInterface> sorter = new Sorter<>();
      return sorter.sort(arr);
    }

    return arr;
  }

  public Collection<RSBPinBundle> getPinBundles(boolean splitByType, boolean splitByDirection) {

    ArrayList<RSBPinBundle> arr = new ArrayList<>();


    HashMap<RSBBlock, ArrayList<RSBBase>> blockMap = new HashMap<>();

    // Bundle interfaces connected to a single block
    RSBBlockInterfaceIter iter = createBlockInterfaceIter();
    while (iter.hasNext()) {
      RSBBlockInterface intf = iter.next();
      if (intf.getInterfaceConnection() != null) {
        Collection<RSBBaseInterface> col = intf.getInterfaceConnection().getInterfaces();

        if (col.size() == 2) {
          Iterator itr = col.iterator();

          while (itr.hasNext()) {
            RSBBaseInterface connIntf = (RSBBaseInterface)itr.next();
            if (connIntf instanceof RSBBlockInterface) {
              if (!connIntf.equals(intf)) {
                ArrayList val = blockMap.computeIfAbsent(((RSBBlockInterface)connIntf).getParent(), k -> new ArrayList<>());
                val.add(intf);
              }
            }
          }
        }
      }
    }

    // Bundle pins connected to a single block
    RSBBlockPortIter portIter = createBlockPortIter();
    while (portIter.hasNext()) {
      RSBBlockPort port = portIter.next();

      RSBNet net = port.getFirstNet();
      if (net == null) continue;
      Collection<RSBBasePort> col = net.getPorts();
      Iterator portIter2 = col.iterator();
      while (portIter2.hasNext()) {
        RSBBasePort pin = (RSBBasePort)portIter2.next();
        if (!pin.equals(port)) {
          if (pin instanceof RSBBlockPort) {
              ArrayList val = blockMap.computeIfAbsent(((RSBBlockPort)pin).getParent(), k -> new ArrayList<>());
              val.add(port);
          }
        }
      }
    }

    // Need to split them up by type and direction
    for (Map.Entry entry : blockMap.entrySet()) {
    }

    return arr;
  }

  // Find the list of net/interface objects that will be deleted if 'this' is deleted
  public ArrayList<Selectable> getDanglingNetsIntfIfRemoved() {
    ArrayList<Selectable> arr = new ArrayList<>();

    RSBBlockInterfaceIter iter = this.createBlockInterfaceIter();
    while (iter.hasNext()) {
      RSBBlockInterface intf = iter.next();
      RSBInterfaceConnection intfConn = intf.getInterfaceConnection();
      if (intfConn != null && intfConn.getInterfaces().size() <= 2) {
        arr.add(intfConn);
      }
    }

    // Only the first net of each port is examined, and ports with no net are skipped.
    RSBBlockPortIter iter2 = this.createBlockPortIter();
    while (iter2.hasNext()) {
      RSBBlockPort port = iter2.next();
      RSBNet net = port.getFirstNet();
      if (net == null) continue;

      // Count the source port together with the destination ports
      long count = net.getDestinationPortCount();

      RSBPortVec portVec = net.getSrcPortVec();
      if (portVec != null) {
        count += 1;
      }

      // The count is the destination ports plus one if a source port exists. A source and one
      // destination give 2, so the net is listed; a source and two destinations give 3, so it
      // survives.
      if (count <= 2) {
        arr.add(net);
      }
    }
    return arr;

  }

  /**
   * Gathers every net on every port. The contains check, which relies on equals, keeps a net
   * shared by several ports from being listed twice.
   */
  public ArrayList<Selectable> getConnectedNets() {
    ArrayList<Selectable> arr = new ArrayList<>();

    RSBBlockPortIter iter = this.createBlockPortIter();
    while (iter.hasNext()) {
      RSBBlockPort port = iter.next();
      RSBNetIter iter2 = port.createNetIter();
      while (iter2.hasNext()) {
        RSBNet net = iter2.next();
        if (arr.contains(net)) {
          continue;
        }
        arr.add(net);
      }
    }

    return arr;
  }

  public ArrayList<RSBInterfaceConnection> getConnectedIntfNets() {
    ArrayList<RSBInterfaceConnection> arr = new ArrayList<>();

    RSBBlockInterfaceIter iter = this.createBlockInterfaceIter();
    while (iter.hasNext()) {
      RSBBlockInterface intf = iter.next();
      RSBInterfaceConnection intfConn = intf.getInterfaceConnection();
      // Interfaces with no connection are skipped, and a connection shared by several interfaces
      // is added once.
      if (intfConn != null && !arr.contains(intfConn)) {
        arr.add(intfConn);
      }
    }

    return arr;
  }

  /**
   * Climbs the hierarchy, where each non-root design belongs to a hierarchical block whose own
   * parent is the next design up. Inserting at index 0 orders the result from outermost to
   * innermost: a block in h2 inside h1 inside the root gives [h1, h2]. A top-level block or one
   * with no parent gives an empty list.
   */
  public ArrayList<RSBHierarchicalBlock> getParents() {
    ArrayList<RSBHierarchicalBlock> arr = new ArrayList<RSBHierarchicalBlock>();

    RSBDesign design = this.getParent();
    while (true) {
      if (design == null || design.isRoot()) {
        break;
      }
      RSBHierarchicalBlock refBlk = design.getParent();
      arr.add(0, refBlk);
      design = refBlk.getParent();
    }

    return arr;
  }

  public boolean hasXpiceGUI() {
    return rsbi.RSBBlock_hasConfigGui(m_cPtr);
  }

  public boolean isValueModeEnabled() {
    return rsbi.RSBBlock_isValueModeEnabled(m_cPtr);
  }

  public RSBAddrSpaceIter createAddressSpaceIter() {
    return new RSBAddrSpaceIter(rsbi.RSBBlock_createAddrSpaceIter(m_cPtr), null);
  }

  @Override
  public TclAny getTclAny() {
    TclAny any = new TclAny();
    // The native call fills the freshly created TclAny in place through its pointer.
    rsbi.getTclAnyForBlk(this.getCPtr(), any.getCPtr());
    return any;
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return PASelectableType.RSB_BLOCK;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean uppercase) {
    return "";
  }

  @Override
  public String getTclCommand() {
    // Tcl command that retrieves objects of this kind; ports and interfaces name their own.
    return "get_bd_cells";
  }

  public String toString() {
    return getName();
  }

  @Override
  public String getFullName() {
    // Builds a slash path by prefixing the name of each enclosing hierarchical block. For example,
    // block "u1" in hierarchical block "h" under the root design goes "u1", then "h/u1", and the
    // final insert makes "/h/u1".
    RSBDesign design = getParent();
    StringBuilder str = new StringBuilder();
    str.append(getName());
    while (design != null && !design.isRoot()) {
      String name = design.getParent().getName();
      str.insert(0,  name+"/");
      // Steps from the hierarchical block to the design that contains it, which ends the loop once
      // the root design is reached.
      design = design.getParent().getParent();
    }
    str.insert(0, "/");
    return str.toString();
  }

  /**
   * Finds the bus interfaces whose port maps name the given physical port. An interface is added
   * once for each matching map entry, so it can appear more than once.
   */
  public ArrayList<RSBBlockInterface> getInterfacePorts(RSBBlockPort port) {

    ArrayList<RSBBlockInterface> arr = new ArrayList<>();

    // Examine bus interfaces to search for this port
    RSBBlockInterfaceIter blocIntfIter = createBlockInterfaceIter();
    while (blocIntfIter.hasNext()) {
      RSBBlockInterface intf = blocIntfIter.next();
      RSBPortMapIter portMapIter = intf.createPortMapIter();
      while (portMapIter.hasNext()) {
        RSBPortMap portMap = portMapIter.next();
        if (port.equals(portMap.getPhysical().getPort())) {
          arr.add(intf);
        }
      }
    }
    return arr;
  }
}
