/*
 * Shows a dialog that lets the user pick which pins or interfaces to connect to the port,
 * interface or dangling net that is active in the system tab's selection. The constructor settles
 * the connection target and whether only one candidate may be picked. It saves the current design
 * selection and each view's scroll and zoom, then builds a tree of candidates grouped by port
 * type, block hierarchy and a folder of root external ports. A checkbox tree or a single-select
 * tree feeds the picked candidates into m_selectedPins, which enables OK. OK restores the saved
 * selection, then either opens interface automation or runs the connect commands as a long task.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.OptGroup;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBaseInterfaceIter;
import ui.data.systembuilder.RSBBaseInterfaceVector;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBasePortVector;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBBlockPortIter;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBRuleMgr;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.tree.MixedTreeSelectionModel;
import ui.views.HInternalFrame;

/**
 * Listens to selection manager events in single-pick mode, and to Tcl object-removal events only
 * while a connection started by OK is running.
 */
public class RSBSelectPinsDialog
  extends BaseMsgDialog
  implements HEventListener, HTclEventListener
{
  /**
   * Used both as the dialog title and as the title of the "no valid connections" message box.
   */
  private static String TITLE = "Make Connection";

  private transient SystemTab m_sysTab;
  private transient RSBSystem m_system;
  /**
   * Set in the constructor and possibly replaced there by an external port or by another
   * unconnected sink pin; initModel, getInfoText and onOK all branch on its runtime type.
   */
  private transient RSBBase m_portToConnect; // RSBBasePort, RSBBaseInterface or RSBNet
  /**
   * Unconnected sink ports taken from the selection when the target is a sink port; with more than
   * one, candidates are intersected and each of them is connected to the chosen driver.
   */
  private transient ArrayList<RSBBasePort> m_multiplePins = new ArrayList<RSBBasePort>();

  private DefaultTreeModel m_treeModel;
  private HTree m_pinsTree;
  private HToolBar m_toolBar;
  private AbstractSearchablePanel m_searchablePanel;
  private JPanel m_panel;
  private HCheckBox m_hideIntfPinsCB;
  /**
   * Starts true in the constructor; while true, block ports that are part of an interface are left
   * out of the tree.
   */
  private boolean m_hideIntfPins;
  private ArrayList<Selectable> m_backup = new ArrayList<Selectable>(); // backup current design selection
  /**
   * Candidates the user has picked, or that were pre-checked from the saved selection; it enables
   * OK and drives the connection loop.
   */
  private ArrayList<Selectable> m_selectedPins = new ArrayList<Selectable>();
  /**
   * Backing store of the checkbox tree's state model, keyed by TreePath; initModel clears it
   * because rebuilt nodes give new paths that would never match the old ones.
   */
  private Map<TreePath, Object> m_states = new HashMap<TreePath, Object>();
  private Component m_parent;
  private transient RSBDesign m_activeDesign;
  private boolean m_hasPins = false; // flag indicating whether the tree actually
  // contains pins (not only empty folders)
  ArrayList<TreePath> m_selectedTreePaths = new ArrayList<TreePath>();  // paths
                                                                        // to
                                                                        // check
                                                                        // after
                                                                        // model
                                                                        // change

  private boolean m_selectOnePin = false;
  /**
   * Scroll position and zoom of every system builder view, captured when the dialog opens and
   * reapplied by restoreSelection.
   */
  transient HashMap<SystemBuilderView, Pair<Point, Float>> m_savePos = new HashMap<>();

  /**
   * The order matters: the target must be resolved before initModel, which branches on its type;
   * the model must exist before createPanels builds the tree on it; and recorded paths can be
   * checked only once the tree exists.
   */
  public RSBSelectPinsDialog(SystemTab tab)
  {
    super(tab.getTopLevelFrame(), TITLE);
    m_parent = tab.getTopLevelFrame();
    m_sysTab = tab;
    m_system = m_sysTab.getSystem();
    m_activeDesign = m_system.getRootDesign();

    // Capture each view's position now so that Cancel, OK and the end of the connect task can all
    // put the views back.
    for (SystemBuilderView view : m_sysTab.getWorkspace()
        .getSystemBuilderViews()) {
      Point pt = view.getScrollPos();
      Float zoom = view.getScaleFactor();
      m_savePos.put(view, new Pair<Point, Float>(pt, zoom));
    }

    // The active design defaults to the root design and is replaced by the top design of the
    // active view when that view is a system builder view.
    HInternalFrame frame = m_sysTab.getWorkspace().getActiveView();
    Selectable port = m_sysTab.getSelection().getActiveSelectedObject();
    if (frame instanceof SystemBuilderView) {
      SystemBuilderView view = (SystemBuilderView) frame;
      m_activeDesign = view.getTopDesign();
    }

    if (port instanceof RSBNet) {
      RSBNet net = (RSBNet) port;
      // the net was already connected to something
      m_portToConnect = net.getOnePort();

      // A net with no port is dangling, so the user picks exactly one port to attach it to.
      if (m_portToConnect == null) {
        // the net was a dangling one
        m_portToConnect = net;
        m_selectOnePin = true;
      }
    }
    else if (port instanceof RSBBasePort || port instanceof RSBBaseInterface) {
      m_portToConnect = (RSBBase) port;
      // Inside a non-root design, a block port is replaced by its associated external port when
      // that external port belongs to the active design.
      if (!m_activeDesign.isRoot() && port instanceof RSBBlockPort) {
        RSBExternalPort extPort =
            ((RSBBlockPort) port).getAssociatedExternalPort();
        if (extPort != null
            && extPort.getParent().equals(m_activeDesign))
          m_portToConnect = extPort;
      }
      // Interfaces always use single pick; for ports the flag is overwritten by isSink, so a sink
      // picks one driver while a source may check many sinks.
      m_selectOnePin = m_portToConnect instanceof RSBBaseInterface;

      if (m_portToConnect instanceof RSBBasePort) {
        m_selectOnePin = ((RSBBasePort) m_portToConnect).isSink();
      }

      // Every unconnected sink port in the selection joins m_multiplePins, which can include the
      // target itself. If the target already has a net, the first unconnected sink replaces it;
      // the new target then has no net, so later matches do not replace it again.
      if (m_selectOnePin
          && m_portToConnect instanceof RSBBasePort) {
        for (Selectable sel : m_sysTab.getSelection().getSelectionList()) {
          if (sel instanceof RSBBasePort
              && ((RSBBasePort) sel).isSink() &&
              ((RSBBasePort) sel).getFirstNet() == null) {

            m_multiplePins.add((RSBBasePort) sel);

            // use the first unconnected sink pin instead of a connected one
            if (((RSBBasePort) m_portToConnect).getFirstNet() != null)
              m_portToConnect = (RSBBase) sel;
          }
        }
      }
    }

    // Interface pins are hidden by default; the checkbox created in createActionContent starts
    // from this value.
    m_hideIntfPins = true;
    // The selection is saved before initModel runs, because initModel pre-checks every candidate
    // found in m_backup.
    m_backup.addAll(m_sysTab.getSelection().getAllSelectedObjects());
    initModel();
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 400));
    // In single-pick mode for interfaces, whatever is already selected in the design and shown in
    // the tree counts as picked right away.
    if (m_portToConnect instanceof RSBBaseInterface) {
      updateSelected();
    }
    // OK stays disabled until at least one candidate is picked.
    updateButtons();

    // The first initModel runs before the tree exists, so the paths it recorded are checked here
    // instead of inside initModel.
    for (TreePath path : m_selectedTreePaths)
      m_pinsTree.setState(path, TriState.True);
    m_selectedTreePaths.clear();
  }

  @Override
  public void cleanup()
  {
    super.cleanup();
    // The tree is cleaned up along with the dialog.
    m_pinsTree.cleanup();
  }

  @Override
  protected String getInfoText()
  {
    // Example: three unconnected sink ports selected gives "Select a driver pin for 3 selected
    // pins."; one sink gives the per-pin wording; a source asks for pins to connect; interface and
    // net targets fall to the interface wording.
    if (m_portToConnect instanceof RSBBasePort) {
      if (m_multiplePins.size() > 1) {
        return "Select a driver pin for " + m_multiplePins.size()
            + " selected pins.";
      }
      else if (((RSBBasePort) m_portToConnect).isSink()) {
        return "Select a driver pin for '" + m_portToConnect.getFullName() + "'.";
      }
      // a source pin is selected
      return "Select pins to connect to '" + m_portToConnect.getFullName() + "'.";
    }
    return "Select an interface pin to connect to '" + m_portToConnect.getFullName() + "'.";
  }

  @Override
  protected Component createActionContent()
  {
    // Builds the candidate tree on m_treeModel, so initModel must already have run, then wraps it
    // in a searchable panel with a toolbar and, for port targets, the hide checkbox.
    final String tip = "Pins Tree";

    // Multi-pick mode uses a checkbox tree; every state change of a node goes through
    // pinSelectionChange.
    if (!m_selectOnePin) {
      m_pinsTree = new PinsTree(PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE, m_treeModel);
      m_pinsTree.addStateChangeListener(new VetoableChangeListener()
      {
        public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
        {
          pinSelectionChange(evt);
        }
      });
    }
    else {
      // Single-pick mode ties tree selection to the design selection through a single-selection
      // model and listens for selection events, which reach handleEvent.
      m_pinsTree = new HTree(m_treeModel, PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE) {

        @Override
        public void setupSelectionModel()
        {
          setSelectionModel(new RSBPinTreeSelectionModel(this,
              m_sysTab.getSelection()));
        }
      };
      m_pinsTree.setRootVisible(false);
      m_pinsTree.expandAll();
      m_pinsTree.setCellRenderer(new InterfacePinRenderer());
      m_pinsTree.setShowsRootHandles(true);
      m_sysTab.getSelection().addEventListener(this);
    }

    m_pinsTree.setupSelection(m_sysTab.getSelection(), this);

    // The search field filters the tree itself, which serves as the Filterable.
    m_searchablePanel = new AbstractSearchablePanel(PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE) {
      {
        add(new HScrollPane(m_pinsTree));
      }

      @Override
      public Filterable getFilterable()
      {
        return m_pinsTree;
      }
    };

    createToolbar();
    JPanel panel = SwingUtils.createPanelWithToolBar(m_toolBar,
        m_searchablePanel);

    m_panel = new JPanel(new BorderLayout());
    m_panel.add(panel, BorderLayout.CENTER);
    m_hideIntfPinsCB =
        new HCheckBox("Hide pins belonging to interfaces",
            m_hideIntfPins, PAResourceQtoS.RSBSelectPinsDialog_HIDE_PINS_BELONGING_TO_INTERFACES);
    // Toggling the checkbox rebuilds the model with the new filter while keeping expanded nodes.
    m_hideIntfPinsCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        m_hideIntfPins = m_hideIntfPinsCB.isSelected();
        updateModel();
      }
    });
    // The checkbox is only added for port targets; interface targets list interfaces, which the
    // filter does not touch.
    if (m_portToConnect instanceof RSBBasePort)
      m_panel.add(m_hideIntfPinsCB, BorderLayout.SOUTH);

    return m_panel;
  }

  private void createToolbar()
  {
    // Collapse collapses every node and then re-expands the hidden root; otherwise, with the root
    // not visible, the tree would show no rows at all.
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
        if ("expand_all".equals(ae.getActionCommand())
            || "collapse_all".equals(ae.getActionCommand())) {
          boolean expand = "expand_all".equals(ae.getActionCommand());
          TreePath rootPath =
              new TreePath(m_pinsTree.getModel().getRoot());
          HTreeUtils.setExpansionState(
              m_pinsTree, rootPath, expand);
          if (!expand) // root must be expanded
            m_pinsTree.expandPath(rootPath);
        }
      }
    };

    // The search, collapse-all and expand-all buttons are all added to this toolbar.
    m_toolBar =
        new HToolBar("RSBSelectPinsToolbar", null, null, 1);

    AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar,
        m_panel, "_rsb_select_pin_dlg");

    m_toolBar.createCollapseAllButtonWithCustomAction(listener, m_panel,
        "_rsb_select_pin_dlg");

    m_toolBar.createExpandAllButtonWithCustomAction(listener, m_panel,
        "_rsb_select_pin_dlg");
  }

  /**
   * Check whether the tree data model is empty - i.e. nothing can be connected
   * to the pin that triggered the dialog. If it is empty, show a message to
   * notify the user.
   *
   * @return true if the tree model is empty, false otherwise
   */
  public boolean isTreeModelEmpty()
  {
    // m_hasPins is set only for block ports, so external ports and interface candidates count
    // through the root's child count instead; a root with children is never reported empty.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_treeModel.getRoot();
    if (m_hasPins || node.getChildCount() > 0) {
      return false;
    }

    String msg =
        "There are no valid connections for '" + m_portToConnect.getFullName()
            + "'";
    // With more than one unconnected sink, the message names their count instead of the single
    // target.
    if (m_multiplePins.size() > 1) {
      msg = "There is no valid driver pin for " + m_multiplePins.size()
          + " selected pins";
    }

    HOptionPane.showMessageDialog(m_sysTab.getTopLevelFrame(), msg, TITLE,
        2);
    return true;
  }

  /**
   * Returns the target as resolved by the constructor, which may differ from the object the user
   * had selected.
   */
  public RSBBase getPinToConnect()
  {
    return m_portToConnect;
  }

  private void updateModel()
  {
    // Expanded nodes are saved before the rebuild and restored after it, so toggling the filter
    // does not collapse the tree.
    m_pinsTree.saveExpandedState();
    initModel();
    m_pinsTree.restoreExpandedState();
    updateButtons();
  }

  // ------------------------------------------
  // Method: handleEvent
  // Callback event handler.
  // ------------------------------------------
  @Override
  public void handleEvent(HEvent event)
  {
    // For event type 7 the picked candidates are recomputed from the design selection and the OK
    // button follows.
    switch (event.getType()) {
      case 7:
        // check if interface has got deselected
        updateSelected();
        updateButtons();
        break;
    }
  }

  /**
   * Only in single-pick mode: collects each selected port or interface other than the target that
   * the tree shows at a row greater than zero; in checkbox mode the list ends up empty.
   */
  private void updateSelected()
  {
    m_selectedPins.clear();
    for (Selectable sel : m_sysTab.getSelection().getAllSelectedObjects()) {
      if (!m_portToConnect.equals(sel) && m_selectOnePin &&
          (sel instanceof RSBBaseInterface || sel instanceof RSBBasePort) &&
          m_pinsTree.getRowForObject(sel) > 0) {
        m_selectedPins.add(sel);
      }
    }
  }

  private void updateButtons()
  {
    // OK is enabled exactly when at least one candidate is picked.
    getOKButton().setEnabled(m_selectedPins.size() > 0);
  }

  /**
   * Builds two maps keyed by port type: one groups block pins by parent block, the other holds
   * root-level external ports. Both are then turned into tree nodes, sorted, and paths to
   * pre-checked pins are recorded. Interface candidates all go under PortType.UNDEF.
   */
  private void initModel()
  {
    HashMap<RSBBasePort.PortType, HashMap<Selectable, ArrayList<Selectable>>> portTypeMap =
        new HashMap<RSBBasePort.PortType, HashMap<Selectable, ArrayList<Selectable>>>();
    HashMap<RSBBasePort.PortType, ArrayList<Selectable>> extPortsByType =
        new HashMap<RSBBasePort.PortType, ArrayList<Selectable>>();

    String tip = "Interfaces";
    tip = "Ports";
    // The one folder object is shared by the external-port folder of every port type.
    HFolder portsFolder = new HFolder(RDISelectableType.NONE,
        m_portToConnect instanceof RSBBaseInterface ? "Interfaces" : "Ports");
    boolean firstModel = false;

    // Only the first call creates the model; later calls refill the same root and notify the tree.
    if (m_treeModel == null) {
      firstModel = true;
      m_treeModel = new DefaultTreeModel(new PinTreeNode(null));
    }

    // A rebuild starts with no node states, no picks and no pins.
    m_states.clear();
    m_selectedPins.clear();
    m_hasPins = false;

    if (m_portToConnect instanceof RSBBaseInterface) {
      // fill list with interfaces that can be connected to m_portToConnect
      // group pins depending on instance that they belong to
      HashMap<Selectable, ArrayList<Selectable>> map =
          new HashMap<Selectable, ArrayList<Selectable>>();
      ArrayList<Selectable> extPorts = new ArrayList<Selectable>();
      portTypeMap.put(RSBBasePort.PortType.UNDEF, map);
      extPortsByType.put(RSBBasePort.PortType.UNDEF, extPorts);
      RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();

      // external interfaces are candidates as well
      ArrayList<RSBExternalInterface> allExtIntfs =
          new ArrayList<RSBExternalInterface>();
      // Candidates come from the external interfaces of the root design plus those of the active
      // design when it is not the root.
      allExtIntfs.addAll(
          m_system.getRootDesign().getExternalInterfaces());
      if (!m_activeDesign.isRoot())
        allExtIntfs.addAll(m_activeDesign.getExternalInterfaces());
      // canConnect fills vec with every interface that can connect to the target interface.
      m_system.canConnect((RSBBaseInterface) m_portToConnect,
          m_system.getRootDesign().getAllBlocks(), allExtIntfs, vec);
      RSBBaseInterfaceIter iter = vec.createIter();
      while (iter.hasNext()) {
        RSBBaseInterface intf = iter.next();
        // An external interface of a non-root design is shown as its associated block interface
        // under that block; root-level external interfaces go into the external folder.
        if (intf instanceof RSBExternalInterface) {
          RSBExternalInterface extIntf = (RSBExternalInterface) intf;
          if (!extIntf.getParent().isRoot()) {
            // use the associated block interface
            intf = extIntf.getAssocBlockInterface();
          }
          else
            extPorts.add(extIntf);
        }

        if (intf instanceof RSBBlockInterface) {
          RSBBlockInterface blkIntf = (RSBBlockInterface) intf;
          // Interfaces are grouped by parent block; the contains check keeps an interface that
          // arrives twice from being listed twice.
          ArrayList<Selectable> arr = map.get(blkIntf.getParent());
          if (arr == null) {
            arr = new ArrayList<Selectable>();
            map.put(blkIntf.getParent(), arr);
          }

          if (!arr.contains(blkIntf))
            arr.add(blkIntf);
        }
      }
    }
    else { // m_portToConnect instanceof RSBBasePort or RSBNet
      // fill list with ports that can be connected to the selected
      // port/dangling net

      // group pins depending on pin direction and instance that they belong to
      for (RSBBasePort port : canConnectPorts()) {
        // Maps for a port type are created the first time a candidate of that type appears, so
        // types with no candidates have no entry.
        HashMap<Selectable, ArrayList<Selectable>> curMap =
            portTypeMap.get(port.getPortType());
        if (curMap == null) {
          curMap = new HashMap<Selectable, ArrayList<Selectable>>();
          portTypeMap.put(port.getPortType(), curMap);
        }

        ArrayList<Selectable> extPorts = extPortsByType.get(port.getPortType());
        if (extPorts == null) {
          extPorts = new ArrayList<Selectable>();
          extPortsByType.put(port.getPortType(), extPorts);
        }

        // A non-root external port is shown as its associated block port; a root external port
        // goes into the folder unless it is part of an interface, in which case it is dropped.
        if (port instanceof RSBExternalPort) {
          RSBExternalPort extPort = (RSBExternalPort) port;
          if (!extPort.getParent().isRoot()) {
            // use the associated block port
            port = extPort.getAssociatedBlockPort();
          }
          else if (!port.isPartOfInterface())
            extPorts.add(extPort);
        }

        if (port instanceof RSBBlockPort) {
          RSBBlockPort blkPort = (RSBBlockPort) port;

          // With hiding on, block ports that are part of an interface are skipped and do not count
          // toward m_hasPins.
          if (!m_hideIntfPins || !blkPort.isPartOfInterface()) {
            ArrayList<Selectable> arr = curMap.get(blkPort.getParent());
            if (arr == null) {
              arr = new ArrayList<Selectable>();
              curMap.put(blkPort.getParent(), arr);
            }

            m_hasPins = true;
            if (!arr.contains(blkPort))
              arr.add(blkPort);
          }
        }
      }
    }

    // at this point, map contains group instances. Now we'll group them per
    // direction:

    PinTreeNode rootNode = (PinTreeNode) m_treeModel.getRoot();
    if (rootNode == null) {
      return;
    }
    // Old nodes are dropped and the whole tree is rebuilt from the maps.
    rootNode.removeAllChildren();
    // Port types are visited in enum order, skipping any type that has neither block pins nor
    // external ports.
    for (RSBBasePort.PortType portType : RSBBasePort.PortType.values()) {
      HashMap<Selectable, ArrayList<Selectable>> curMap = portTypeMap.get(
          portType);
      ArrayList<Selectable> extPorts = extPortsByType.get(portType);
      if ((curMap == null || curMap.size() == 0) &&
        (extPorts == null || extPorts.size() == 0))
        continue;

      PinTreeNode portTypeNode = rootNode;
      // For port targets each port type gets its own "<caption> type" folder; interface and net
      // targets hang their nodes directly under the root.
      if (m_portToConnect instanceof RSBBasePort) {
        HFolder pinTypeFolder = new HFolder(RDISelectableType.NONE,
            portType.getCaption() + " type");
        portTypeNode = new PinTreeNode(pinTypeFolder);
        rootNode.add(portTypeNode);
      }

      if (extPorts.size() > 0) {
        DefaultMutableTreeNode folderNode = new PinTreeNode(portsFolder);

        for (Selectable extPort : extPorts) {
          // A candidate that was selected when the dialog opened starts checked.
          if (m_backup.contains(extPort))
            m_selectedPins.add(extPort);
          DefaultMutableTreeNode extNode = new PinTreeNode(extPort);
          folderNode.add(extNode);

          if (m_selectedPins.contains(extPort)) {
            // The path is built by hand because folderNode is attached to portTypeNode only after
            // this loop, so extNode.getPath() would still stop at folderNode.
            Object[] path;
            if (rootNode != portTypeNode) {
              path = new Object[4];
              path[0] = rootNode;
              path[1] = portTypeNode;
              path[2] = folderNode;
              path[3] = extNode;
            }
            else {
              path = new Object[3];
              path[0] = rootNode;
              path[1] = folderNode;
              path[2] = extNode;
            }

            m_selectedTreePaths.add(new TreePath(path));
          }
        }

        portTypeNode.add(folderNode);
      }

      // Maps each hierarchical block to its node, so blocks under the same ancestors share those
      // ancestor nodes within this port type.
      HashMap<Selectable, DefaultMutableTreeNode> parentMap =
          new HashMap<Selectable, DefaultMutableTreeNode>();
      for (Map.Entry<Selectable, ArrayList<Selectable>> entry : curMap.entrySet()) {
        Selectable sel = entry.getKey();
        ArrayList<Selectable> pins = entry.getValue();
        if (pins.isEmpty()) {
          continue;
        }
        // Map keys are the parents of block pins, so each key is a block.
        RSBBlock blk = (RSBBlock) sel;
        DefaultMutableTreeNode parentNode = null;
        // Blocks directly in the root design hang straight under the port-type node.
        if (blk.getParent().isRoot()) {
          parentNode = portTypeNode;
        }
        if (parentNode == null) {
          // Deal with granularity
          ArrayList<RSBHierarchicalBlock> parents = blk.getParents();
          DefaultMutableTreeNode curParentNode = portTypeNode;
          for (RSBHierarchicalBlock hierBlk : parents) {
            if (!parentMap.containsKey(hierBlk)) {
              DefaultMutableTreeNode hierNode = new PinTreeNode(hierBlk);
              curParentNode.add(hierNode);
              parentMap.put(hierBlk, hierNode);
            }
            curParentNode = parentMap.get(hierBlk);
          }
          parentNode = curParentNode;
        }

        // A hierarchical block already made as the ancestor of another block reuses that node, so
        // its own pins join the same subtree.
        DefaultMutableTreeNode blkNode = parentMap.get(blk);
        if (blkNode == null) {
          blkNode = new PinTreeNode(blk);
          if (blk instanceof RSBHierarchicalBlock)
            parentMap.put(blk, blkNode);
        }

        parentNode.add(blkNode);

        for (Selectable pin : pins) {
          if (m_backup.contains(pin))
            m_selectedPins.add(pin);
          DefaultMutableTreeNode pinNode = new PinTreeNode(pin);
          blkNode.add(pinNode);

          if (m_selectedPins.contains(pin)) {
            // The pin node already hangs under the root, so its own path is [rootNode,
            // portTypeNode if it is not the root, hierarchy nodes..., blkNode, pinNode]. Like the
            // paths built for external ports, it starts at the root.
            m_selectedTreePaths.add(new TreePath(pinNode.getPath()));
          }
        }
      }
    }

    // Sorting runs after every node is in place and recurses through the whole tree.
    rootNode.sort();

    // On a rebuild the tree is told the structure changed before the recorded paths are checked
    // again.
    if (!firstModel) {
      m_treeModel.nodeStructureChanged((DefaultMutableTreeNode) m_treeModel.getRoot());

      m_selectedPins.clear(); // check something else in nodeStructureChanged
      for (TreePath path : m_selectedTreePaths)
        m_pinsTree.setState(path, TriState.True);
      m_selectedTreePaths.clear();
    }
  }

  // all RSBNets or RBSBasePorts that can be connected to given source/sink port
  // (if there are multiple
  // _sink_ ports, it's the intersection)
  private ArrayList<RSBBasePort> canConnectPorts()
  {
    // Candidates come from all blocks of the root design and from the external ports of the root
    // design plus those of the active design when it is not the root.
    RSBBasePortVector vec = new RSBBasePortVector();

    ArrayList<RSBExternalPort> allExtPorts =
        new ArrayList<RSBExternalPort>();
    allExtPorts.addAll(m_system.getRootDesign().getExternalPorts());
    if (!m_activeDesign.isRoot())
      allExtPorts.addAll(m_activeDesign.getExternalPorts());
    ArrayList<RSBBlock> allBlks = m_system.getRootDesign().getAllBlocks();
    ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
    // For several sink pins the result is the intersection: if the target allows {A,B,C} and a
    // second pin allows {B,C,D}, {B,C} remains; if a third allows only {D}, the list is empty and
    // is returned at once.
    if (m_portToConnect instanceof RSBBasePort) {
      m_system.canConnect((RSBBasePort) m_portToConnect, allBlks,
          new ArrayList<>(), allExtPorts, vec);
      arr.addAll(vec.getPorts());

      for (RSBBasePort pin : m_multiplePins) {
        if (pin.equals(m_portToConnect))
          continue;

        vec.clear();
        m_system.canConnect(pin, allBlks,
            new ArrayList<>(), allExtPorts, vec);
        final ArrayList<RSBBasePort> ports = vec.getPorts();
        arr.removeIf(new Predicate<RSBBasePort>() {
          public boolean test(RSBBasePort rsbBasePort)
          {
            return !ports.contains(rsbBasePort);
          }
        });

        if (arr.size() == 0) {
          return arr;
        }
      }
    }
    else if (m_portToConnect instanceof RSBNet) {
      // A dangling net can attach to any block port or external port that has no net yet.
      for (RSBBlock blk : allBlks) {
        RSBBlockPortIter iter = blk.createBlockPortIter();
        while (iter.hasNext()) {
          RSBBlockPort port = iter.next();
          if (port.getFirstNet() == null)
            arr.add(port);
        }
      }

      // external ports
      for (RSBExternalPort port : allExtPorts) {
        if (port.getFirstNet() == null)
          arr.add(port);
      }
    }
    // Interface targets match neither branch and get an empty list.
    return arr;
  }

  private void restoreSelection()
  {
    // The saved selection replaces the current one, then each view's zoom and scroll position are
    // put back, zoom first.
    m_sysTab.getSelection().replace(m_backup.iterator(), this);

    for (SystemBuilderView view : m_savePos.keySet()) {
      view.setScaleFactor(m_savePos.get(view).getObj2());
      view.setScrollPos(m_savePos.get(view).getObj1());
    }
  }

  private void pinSelectionChange(PropertyChangeEvent evt)
  {
    // Reacts to a check-state change in the checkbox tree; the changed node's path arrives as the
    // event's propagation id.
    Selectable pin = null;

    // check if it is a tree selection
    if (evt.getPropagationId() instanceof TreePath) {
      TreePath path = (TreePath) evt.getPropagationId();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
        path.getLastPathComponent();
      if (node.getUserObject() != null &&
          node.getUserObject() instanceof Selectable) {
        pin = (Selectable) node.getUserObject();
      }
    }

    // Folders and block nodes are ignored; only ports and interfaces can be picked.
    if (pin == null ||
        !(pin instanceof RSBBasePort || pin instanceof RSBBaseInterface))
      return;

    // Checking adds the pin once; any other new state removes it.
    if (evt.getNewValue().equals(TriState.True)) {
      if (!m_selectedPins.contains(pin))
        m_selectedPins.add(pin);
    }
    else
      m_selectedPins.remove(pin);

    updateButtons();
  }

  public void handleTclEvent(HTclEvent event)
  {
    // Before objects are removed, any of them found in the saved selection are dropped, so a later
    // restoreSelection does not reselect deleted objects.
    RDITclEventType eventType = (RDITclEventType) event.getType();

    if (event.isBefore() && eventType.equals(RDITclEventType.RSB_REMOVE_OBJECT)) {
      RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
      RSBSystem.RemoveObjectHelper helper = new RSBSystem.RemoveObjectHelper(vec);

      ArrayList<Selectable> toRemove = new ArrayList<Selectable>();
      for (Selectable sel : m_backup) {
        if (helper.contains(sel))
          toRemove.add(sel);
      }

      m_backup.removeAll(toRemove);
    }
  }

  public void onOK()
  {
    // The selection listener is removed first so that restoring the selection does not recompute
    // the picks.
    m_sysTab.getSelection().removeEventListener(this);
    restoreSelection(); // restore the original selection before connecting
    super.onOK();

    // This listener stays registered until endTask removes it, covering objects the connect
    // commands delete.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_OBJECT, m_system, this);
    // Handed to the automation dialog so the selection is restored after it.
    Runnable postRun = new Runnable() {
      @Override
      public void run()
      {
        restoreSelection();
      }
    };

    // Interface candidates are listed only for interface targets, so a first pick that is an
    // interface means both ends are interfaces; if automation rules apply, that dialog takes over
    // and nothing is connected here.
    if (m_selectedPins.get(0) instanceof RSBBaseInterface &&
        showInterfaceAutomation(m_sysTab, (RSBBaseInterface) m_portToConnect,
            (RSBBaseInterface) m_selectedPins.get(0), postRun)) {
      return;
    }

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle()
      {
        return RSBSelectPinsDialog.this.getTitle();
      }

      @Override
      public String getTaskInitialMessage()
      {
        return "Connecting...";
      }

      @Override
      public boolean canCancelTask()
      {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
        // Several connect commands are grouped into one command group, which endTask finishes
        // under the same condition.
        if (m_selectedPins.size() > 1 || m_multiplePins.size() > 1) {
          CommandsProcessor.sharedInstance().startCommandGroup();
        }
        for (Selectable sel : m_selectedPins) {
          // do the connection
          if (m_portToConnect instanceof RSBNet) {
            // A dangling net is attached to the first picked pin only, and the loop then stops.
            RSBCommands.createDanglingNet(m_sysTab.getProject(), m_system,
                ((RSBNet) m_portToConnect).getFullName(),
                (RSBBasePort) sel);
            break;
          }
          else if (sel instanceof RSBBaseInterface) {
            RSBCommands.connectInterface(m_sysTab.getProject(),
                m_system, (RSBBaseInterface) m_portToConnect, (RSBBaseInterface) sel);
          }
          else {
            // Each unconnected sink from the selection, which may include the target itself, is
            // connected in the root design to the chosen driver.
            for (RSBBasePort port : m_multiplePins)
              // always connect to the root design
              RSBCommands.connectPort(m_sysTab.getProject(),
                  m_system, m_system.getRootDesign(), port,
                  (RSBBasePort) sel);
            // With no extra sink pins, the target alone is connected to each picked pin.
            if (m_multiplePins.size() == 0)
              RSBCommands.connectPort(m_sysTab.getProject(),
                  m_system, m_system.getRootDesign(),
                  (RSBBasePort) m_portToConnect, (RSBBasePort) sel);
          }
        }
      }

      @Override
      public void endTask(int state)
      {
        // Runs whether or not the task succeeded: stops listening for removals, closes the command
        // group and restores the selection.
        HTclEventBroker.sharedInstance().removeAllListeners(RSBSelectPinsDialog.this);
        if (m_selectedPins.size() > 1 || m_multiplePins.size() > 1) {
          CommandsProcessor.sharedInstance().finishCommandGroup();
        }
        restoreSelection();
      }

      @Override
      public boolean isIndeterminate()
      {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_parent, task);
    dlg.startLongTask();
  }

  // postRun is used to restore selection back to the original state
  public static boolean showInterfaceAutomation(SystemTab tab,
      RSBBaseInterface src,
      RSBBaseInterface dest,
      Runnable postRun)
  {
    // Returns true only when a rule applies to the two interfaces and options exist, after the
    // automation dialog has been shown; otherwise the caller connects directly.
    RSBRuleMgr mgr = tab.getSystem().getRuleMgr();
    if (mgr.canApplyRuleForBif(src, dest, new ArrayList<>(),
        new ArrayList<>())) {

      Pair<String, OptGroup> options = mgr.getRuleOptions(src, dest);
      if (options != null) {
        ApplyRSBAutomationDialog dlg = new ApplyRSBAutomationDialog(
            tab.getMainWindow(), tab.getProject(), "Make Connection",
            tab.getSystem(), options.getObj1(), src, options.getObj2(),
            postRun);
        dlg.showDialog();
        return true;
      }
    }

    return false;
  }

  public void onCancel()
  {
    // Cancel undoes any selection changes made while the dialog was open.
    m_sysTab.getSelection().removeEventListener(this);
    restoreSelection();
    super.onCancel();
  }

  /**
   * A checkbox tree whose node states live in m_states; unchecked is the default state for any
   * path not stored there.
   */
  private class PinsTree
    extends HCheckBoxTree
  {
    private PinsTree(HResource resource, DefaultTreeModel model)
    {
      super(resource);
      setCellRenderer(new PinsTreeRenderer(this));
      setDefaultState(TriState.False);
      setStateModel(new HTree.IStateModel() {
        public Object get(TreePath path)
        {
          return m_states.get(path);
        }

        public Object put(TreePath path, Object state)
        {
          // Null states are refused, so a stored path always maps to a real state.
          if (state == null)
            throw new NullPointerException("state is null");
          return m_states.put(path, state);
        }

        public void clear()
        {
          m_states.clear();
        }
      });
      setModel(model);
      expandAll();
      setRootVisible(false);
      setShowsRootHandles(true);
    }
  }

  /**
   * Leaf objects show their own small icon; folders and other non-selectable nodes keep the
   * checkbox renderer's default.
   */
  private class PinsTreeRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer
  {
    public PinsTreeRenderer(HCheckBoxTree tree)
    {
      super(tree);
    }

    @Override
    public Icon getIcon(Object value, boolean expanded, boolean leaf, int row)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      // return icon for leaves, default icon for folders
      return (node.getUserObject() instanceof Selectable)
          ? m_sysTab.getHIconForObject((Selectable) node.getUserObject())
              .getSmallIcon()
          : super.getIcon(value, expanded, leaf, row);
    }

    @Override
    public String getText(Object value, boolean expanded, boolean leaf, int row)
    {
      String txt = super.getText(value, expanded, leaf, row);
      return txt;
    }
  }

  /**
   * Used in single-pick mode; replaces the default icon with the object's icon except for folders.
   */
  private class InterfacePinRenderer extends HTreeUtils.ShiftedCellRenderer
  {
    @Override
    public Component getTreeCellRendererComponent(JTree tree,
        Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus)
    {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
          hasFocus);
      Icon icon = getIcon();
      Icon objIcon = getIconForObject(value);
      if (objIcon != null)
        icon = objIcon;
      setIcon(icon);
      return this;
    }

    private Icon getIconForObject(Object value)
    {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
      Selectable object = (Selectable) treeNode.getUserObject();
      // Folders return no icon, so the default icon set by the superclass stays.
      if (object instanceof HFolder)
        return null;
      else
        return m_sysTab.getIconForObject(object, true);
    }
  }

  /**
   * Limits the tree to one selected path: adding paths is turned into setting them, and setting
   * first clears the old selection.
   */
  private static class RSBPinTreeSelectionModel
    extends MixedTreeSelectionModel
  {
    public RSBPinTreeSelectionModel(HTree tree, SelectionMgr selection)
    {
      super(tree, selection);
      selectionMode = SINGLE_TREE_SELECTION;
    }

    @Override
    public void setSelectionPaths(TreePath[] paths)
    {
      clearSelection();
      super.setSelectionPaths(paths);
    }

    @Override
    public void addSelectionPaths(TreePath[] paths)
    {
      setSelectionPaths(paths);
    }
  }

  /**
   * A node that sorts its children in natural order with folders first, then recurses into each
   * child.
   */
  private static class PinTreeNode
    extends DefaultMutableTreeNode
  {
    public PinTreeNode(Object obj)
    {
      super(obj);
    }

    public void sort()
    {
      if (getChildCount() > 0) {
        NaturalOrderComparator comparator = new NaturalOrderComparator() {
          @Override
          public int compare(Object o1, Object o2)
          {
            if (o1 instanceof PinTreeNode &&
                o2 instanceof PinTreeNode) {
              // put folders first
              if (((PinTreeNode) o1).getUserObject() instanceof HFolder &&
                  !(((PinTreeNode) o2).getUserObject() instanceof HFolder))
                return -1;
              else if (((PinTreeNode) o2).getUserObject() instanceof HFolder &&
                  !(((PinTreeNode) o1).getUserObject() instanceof HFolder))
                return 1;
              else if (((PinTreeNode) o1).getUserObject() instanceof HFolder
                  && ((PinTreeNode) o2).getUserObject() instanceof HFolder) {
                // put folders with no direction in bottom of the tree
                HFolder f1 = (HFolder) ((PinTreeNode) o1).getUserObject();
                HFolder f2 = (HFolder) ((PinTreeNode) o2).getUserObject();
                // When two different folders are compared, one whose name starts with the UNDEF
                // caption goes last; the same folder object falls through to natural order.
                if (f1 != f2) {
                  if (f1.getName().startsWith(RSBBasePort.PortType.UNDEF.getCaption()))
                    return 1;
                  if (f2.getName().startsWith(RSBBasePort.PortType.UNDEF.getCaption()))
                    return -1;
                }
              }
            }

            return super.compare(o1, o2);
          }
        };
        // children is the node's own child list, so sorting it reorders the tree in place.
        Collections.sort(children, comparator);

        Enumeration iter = children();
        while (iter.hasMoreElements()) {
          PinTreeNode node = (PinTreeNode) iter.nextElement();
          node.sort();
        }
      }
    }
  }
}
