/*
 * Removes placement from selected instances and ports on a floorplan tab. canRun enables the
 * action when some selected instance or port is placed. It first scans the selection directly,
 * then scans the signals derived from the whole selection. run decides which kind to unplace first
 * from the active selection type and tries the other kind only when the first does nothing. Each
 * path passes its placed objects to ConfirmDelete with the UNPLACE action and reports that
 * outcome. After a successful run the floorplan selection is cleared.
 */
package ui.views.cmdhandler.edit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.ConfirmDelete;
import ui.project.Design;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class EditUnplace extends FloorplanCommandHandler {

  /**
   * Outcome of the last run; true when either unplace path reported isOK.
   */
  protected boolean m_runWasOK;
  
  
  public EditUnplace(FloorplanTab floorplanTab) {
    super(floorplanTab);
  }

  protected boolean allowScratchMode() {
    return true;
  }

  public boolean canRun() {
    SelectionMgr selection = m_fpTab.getSelection();
    
    // Items whose type is not an RDISelectableType are skipped. A selected instance for which
    // isInternalInternal is true makes canRun return false at once, even if later items are
    // placed.
    for (Iterator<Selectable> itr = selection.iterator(); itr.hasNext();) {
      Selectable obj = itr.next();
      if (!(obj.getObjectType() instanceof RDISelectableType))
        continue;
      RDISelectableType type = (RDISelectableType)obj.getObjectType();
      
      switch (type) {
      // If any selected instance is placed, then we can run
      case INSTANCE:
        Instance inst = (Instance) obj;
        if (inst.isInternalInternal()) {
          return false;
        }
        boolean placed = getFloorplan().getConstraintsHandler().isPlaced(inst);
        if (placed) {
          return true;
        }
        break;
      case PORT:
        Signal signal = (Signal)obj;
        Terminal term = signal.getTerminal();
        if (getFloorplan().getConstraintsHandler().isPlaced(term)) {
          return true;
        }
        break;
      default:
        break;
      }
    }
    // Otherwise check the ports of the selected objects
    SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();
    Collection<Signal> signals = sigTree.getSignals(getFloorplan(), selection.getAllSelectedObjects());
    
    ConstraintsHandler ch = getFloorplan().getConstraintsHandler();
    ArrayList<Signal> placedPorts = null;
    for (Signal port : signals) {
      
      // Above 1000 signals, the list of all placed ports is fetched once, on the first iteration,
      // and used for membership tests instead of calling isPlaced per terminal. With 1500 signals
      // there is one getAllPlacedPorts call; with 1000, every port gets its own isPlaced check.
      if (signals.size() > 1000) {
        if (placedPorts == null) {
          placedPorts = getFloorplan().getConstraintsHandler().getAllPlacedPorts();
        }
        if (placedPorts.contains(port)) {
          return true;
        }
      } else {
        if (ch.isPlaced(port.getTerminal())) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean canShow() {
    Design design = m_projTab.getDesign();
    return (!design.isEmpty());
  }
  
  public void run() {
    
    if (!m_fpTab.checkStaleDesign()) {
      return;
    }
    
    // The active selection type is cast directly, so it must be an RDISelectableType here.
    RDISelectableType type = (RDISelectableType)m_fpTab.getSelection().getActiveSelectionType();
    switch (type) {
      case PORT:
      case PORT_INTERFACE:
      case PORT_BUS:
      case PACKAGE_PIN:
      case IOBANK:
        // Short-circuit: for port-like selections, instances are tried only if unplacePorts
        // returns false, meaning no eligible ports or no isOK; the default branch reverses the
        // order.
        m_runWasOK = unplacePorts() || unplaceInstances();
        break;
      default:
        m_runWasOK = unplaceInstances() || unplacePorts();
        break;
    
    }
    if (m_runWasOK) {
      // The handler is passed as the source of the selection change.
      getFloorplan().getSelection().removeAll(this);
    }
    
  }

  public String getHandlerName() {
    return "EditUnplace";
  }

  private boolean unplaceInstances() {
    SelectionMgr selection = m_fpTab.getSelection();
    Collection<Selectable> instances = selection.findObjects(RDISelectableType.INSTANCE);
    
    boolean ok = false;
    
    // do it in batches with ConfirmDelete
    ArrayList<Instance> deletableInstances = new ArrayList<Instance>();
    for (Selectable s : instances) {
      Instance inst = (Instance)s;
      // An instance under a transparent macro is replaced by that ancestor, so placement is
      // checked and removed on the macro.
      Instance parent = getFloorplan().getNetlist().getTransparentMacroAncestor(inst);
      if (parent != null)
        inst = parent;
      if (getFloorplan().getConstraintsHandler().isPlaced(inst)) {
        deletableInstances.add(inst);
      }
    }
    if (deletableInstances.size() > 0) {
      // onOK is called directly on the ConfirmDelete, and isOK then gives this method's result.
      ConfirmDelete cd = new ConfirmDelete(m_fpTab, deletableInstances, ConfirmDelete.Action.UNPLACE);
      cd.onOK();
      ok = cd.isOK();
    }
    
    return ok;
  }
  
  private boolean unplacePorts() {
    boolean ok = false;
    SelectionMgr selection = m_fpTab.getSelection();
    SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();
    Collection<Signal> ports = sigTree.getSignals(getFloorplan(), selection.getAllSelectedObjects());
    
    ConstraintsHandler ch = getFloorplan().getConstraintsHandler();
    
    Set<Signal> unplaced = new HashSet<Signal>();
    
    for (Signal port : ports) {
      // Ports whose terminal is not placed, or which PackagePin reports read-only, are collected
      // and removed from the working collection before the unplace.
      if (!ch.isPlaced(port.getTerminal()) || PackagePin.isReadOnly(m_fpTab.getFloorplan(), port)) {
        unplaced.add(port);
      }
      
    }
    if (!unplaced.isEmpty()) {
      ports.removeAll(unplaced);
    }

    // When filtering leaves nothing, the method returns false, letting run fall back to the other
    // path.
    if (!ports.isEmpty()) {
      ConfirmDelete cd = new ConfirmDelete(m_fpTab, ports, ConfirmDelete.Action.UNPLACE);
      cd.onOK();
      ok = cd.isOK();
    }
    return ok;
  }
  
}
