/*
 * Shows the signals of one system as a Swing tree, and lets the user connect them by drag and
 * drop. The tree contents come from a SignalTreePanelModel built for a fixed view type. Dragging
 * sink ports or interfaces onto a non-sink port or interface connects them through RSBCommands,
 * inside a progress dialog. The renderer highlights the current drop target. When the system
 * changes, the tree is torn down before the change and rebuilt afterwards, with its expansion
 * state restored. m_dropTarget is shared between the drag code and the renderer, and
 * m_adjustSelection is shared between the change listener and the selection model.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.coregen.IPInst;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.data.systembuilder.RSBTypeFactory;
import ui.dlg.common.PASelectableTreePanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.views.message.cmd.MsgLongTask;

public class SignalTreePanel extends PASelectableTreePanel implements RSBSystem.UpdateListener {

  /**
   * Fixed at construction. It selects what the model builds and names the port kind in the
   * progress messages of a drop.
   */
  protected final SignalTreePanelModel.ViewType m_viewType;
  private SystemTab m_systemTab;
  private SignalTreePanelModel m_treeModel;
  /**
   * Whether the model groups signals into clock-domain folders. It defaults to on only for the
   * CLOCK view, and changing it through the setter rebuilds the model.
   */
  private boolean m_groupByClockDomain;

  /**
   * Both fields must be set before createModel(), because the model is built from m_viewType and
   * m_groupByClockDomain. The two listeners registered here are removed again in cleanup().
   */
  public SignalTreePanel(SystemTab systemTab, SignalTreePanelModel.ViewType viewType) {
    super(systemTab, PAResourceQtoS.SignalTreePanel_SIGNALTREEPANEL);
    m_systemTab = systemTab;
    m_viewType = viewType;
    m_groupByClockDomain = (m_viewType == SignalTreePanelModel.ViewType.CLOCK);  // default to true for clock view
    createModel();
    m_systemTab.getProject().addEventListener(this);
    m_systemTab.getSystem().addListener(this);
  }

  /**
   * Reads the view type from the model, which was created with m_viewType, so both hold the same
   * value.
   */
  public SignalTreePanelModel.ViewType getViewType() {
    return m_treeModel.getViewType();
  }

  /**
   * Rebuilds only when the flag actually changes, so repeated calls with the same value cost
   * nothing.
   */
  public void setGroupByClockDomainEnabled(boolean enabled) {
    if (enabled != m_groupByClockDomain) {
      m_groupByClockDomain = enabled;
      _initializeModel();
    }
  }

  public boolean isGroupByClockDomainEnabled() {
    return m_groupByClockDomain;
  }

  @Override
  protected HTree createTree() {
    // Maps a Selectable to a row through the path of its model node. It returns -1 when there is
    // no model yet or no node for the object. JTree.getRowForPath also gives -1 when the node is
    // hidden under a collapsed ancestor.
    m_tree = new HTree(PAResourceQtoS.SignalTreePanel_SIGNAL_TREE_PANEL) {
      @Override
      public int getRowForObject(Selectable obj) {
        if (m_treeModel != null) {
          DefaultMutableTreeNode node = m_treeModel.findTreeNode(obj);
          if (node == null) {
            return -1;
          }
          TreeNode[] nodes = node.getPath();
          TreePath path = new TreePath(nodes);
          return getRowForPath(path);
        }
        return -1;
      }

      @Override
      public void setupSelectionModel() {
        // Installs a selection model that reads row selection from the shared SelectionMgr, so
        // tree and selection manager stay in agreement.
        setSelectionModel(new SignalTreeSelectionModel(this));
      }
    };
    // With the root hidden and root handles shown, the top-level folders look like roots and can
    // be expanded.
    m_tree.setRootVisible(false);
    m_tree.setLargeModel(true);
    m_tree.setShowsRootHandles(true);

    m_tree.setDragEnabled(true);
    // DropMode.ON means a drop lands on a node rather than between nodes, which matches connecting
    // to a single target.
    m_tree.setDropMode(DropMode.ON);
    setDropEnabled(true);

    m_tree.setCellRenderer(new TreeRenderer());

    // call this if you are subclassing to initialize the tree selection
    initSelection();

    return m_tree;
  }

  /**
   * The node the renderer highlights as a drop target. It is set while dragging and cleared on
   * drop, on system change and on cleanup.
   */
  private Selectable m_dropTarget;

// ----------- Drag Drop

  @Override
  protected Selectable getDropTarget(Point location) {
    // Starts from the node under the pointer and adjusts it in two steps. A sink is replaced by
    // the Selectable of the node it sits under. An interface whose connection has no broadcast
    // interfaces is rejected by returning null.
    Selectable dropTarget = super.getDropTarget(location);
    if (dropTarget instanceof RSBBase && RSBTypeFactory.isSink((RSBBase) dropTarget)) {
      // If dropTarget is a sink, we want its parent instead.
      HTreeNode treeNode = m_treeModel.findTreeNode(dropTarget);
      if (treeNode != null) {
        if (treeNode.getParent() instanceof HTreeNode) {
          dropTarget = ((HTreeNode) treeNode.getParent()).getSelectable();
        }
      }
    }
    if (dropTarget instanceof RSBBaseInterface) {
      if ((((RSBBaseInterface)dropTarget).getInterfaceConnection() != null) &&
          (((RSBBaseInterface)dropTarget).getInterfaceConnection().getNumBroadcastInterfaces() == 0)){
              dropTarget = null;
      }
    }
    // Compares in both directions so that null counts as different from any target, and equals is
    // only called on a non-null value. A repaint happens only when the highlighted node really
    // changes.
    if ((m_dropTarget != null && (!m_dropTarget.equals(dropTarget))) ||
      (dropTarget != null && (!dropTarget.equals(m_dropTarget)))
    ) {
      repaint();
    }
    m_dropTarget = dropTarget;
    return m_dropTarget;
  }

  @Override
  protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
    // Cleared first, so a rejected target leaves no highlight behind.
    m_dropTarget = null;
    // Only a non-sink RSBBase can accept a drop. A sink or a non-RSB object such as a folder
    // returns null.
    if (dropTarget instanceof RSBBase) {
      if (RSBTypeFactory.isSink((RSBBase) dropTarget)) return null;
    }
    else {
      return null;
    }

    ArrayList<Selectable> needsConnection = new ArrayList<Selectable>();
    Collection<Selectable> col;
    // An interface target collects the selected block and external interfaces, and any other
    // target collects the selected ports. Ports are never offered to an interface, and interfaces
    // never to a port.
    if (dropTarget instanceof RSBBaseInterface) {
      col = m_systemTab.getSelection().findObjects(
              new SelectableType[]{PASelectableType.RSB_BLOCK_INTERFACE, PASelectableType.RSB_EXTERNAL_INTERFACE});
    }
    else {
      col = m_systemTab.getSelection().findObjects(
              new SelectableType[]{PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_EXTERNAL_PORT});
    }

    // Keeps only sinks that are not yet attached to this target. A port is skipped when the driver
    // of its first net is the target, and an interface when its connection already includes the
    // target. For example, with three sink ports selected and one already driven by the target,
    // two are returned.
    for (Selectable sel : col) {
      if (!RSBTypeFactory.isSink((RSBBase) sel)) continue;
      if (sel instanceof RSBExternalPort) {
        RSBExternalPort extPort = (RSBExternalPort) sel;
        RSBNet net = extPort.getFirstNet();
        if (net != null)
          if (dropTarget.equals(net.getDriver()))
            continue;
      }
      else if (sel instanceof RSBBlockPort) {
        RSBBlockPort blockPort = (RSBBlockPort) sel;
        RSBNet net = blockPort.getFirstNet();
        if (net != null)
          if (dropTarget.equals(net.getDriver()))
            continue;
      }

      else if (sel instanceof RSBExternalInterface) {
        RSBExternalInterface extIntf = (RSBExternalInterface) sel;
        RSBInterfaceConnection net = extIntf.getInterfaceConnection();
        if (net != null) {
          if (net.isConnected((RSBBaseInterface)dropTarget)) {
            continue;
          }
        }
      }

      else if (sel instanceof RSBBlockInterface) {
        RSBBlockInterface blockIntf = (RSBBlockInterface) sel;

        RSBInterfaceConnection net = blockIntf.getInterfaceConnection();
        if (net != null) {
          if (net.isConnected((RSBBaseInterface)dropTarget)) {
            continue;
          }
        }
      }
      needsConnection.add(sel);
    }
    // An empty result returns null and leaves m_dropTarget cleared, so nothing is highlighted for
    // a drop that would do nothing.
    if (needsConnection.size() > 0) {
      m_dropTarget = dropTarget;
      return needsConnection;
    }
    return null;
  }

  @Override
  protected void drop(final Selectable dropTarget, final Collection<Selectable> dropSource) {
    // The highlight ends with the drop. The connection work runs as a long task shown in a
    // progress dialog.
    m_dropTarget = null;

    ProgressDialog dialog = new ProgressDialog(m_systemTab.getTopLevelFrame(),
            new MsgLongTask(m_systemTab) {
              @Override
              public String getTaskTitle() {
                return "Connecting Ports";
              }

              @Override
              public String getTaskInitialMessage() {
                return "Connecting " + m_viewType.getDisplayName().toLowerCase() + " ports...";
              }

              @Override
              public void runTask() throws CommandFailedException {
                super.runTask();
                // For a port target, only a non-sink target is acted on. Every port among the
                // dragged items is passed to reconnectPorts in a single call.
                if (dropTarget instanceof RSBBasePort) {
                  RSBBasePort sink = (RSBBasePort) dropTarget;
                  if (RSBTypeFactory.isSink(sink)) {
                    return;
                  }

                  ArrayList<RSBBasePort> sources = new ArrayList<RSBBasePort>(dropSource.size());
                  for (final Selectable selectable : dropSource) {
                    if (selectable instanceof RSBBasePort) {
                      sources.add((RSBBasePort) selectable);
                    }
                  }
                  RSBCommands.reconnectPorts(m_systemTab.getProject(), m_systemTab.getSystem(), sink, sources);
                }
                else if (dropTarget instanceof RSBBaseInterface) {
                  RSBBaseInterface intfA = (RSBBaseInterface) dropTarget;
                  // A broadcasting interface connects to each dragged interface that the system's
                  // canConnect accepts, and the refusal reasons are not used. With more than one
                  // source, the connections are wrapped in one command group.
                  if (intfA.canBroadcast()) {
                    boolean isStartGroup = dropSource.size() > 1;
                    if (isStartGroup) {
                      CommandsProcessor.sharedInstance().startCommandGroup();
                    }
                    for (final Selectable selectable : dropSource) {
                      StringBuffer reason = new StringBuffer();
                      if ((selectable instanceof RSBBaseInterface) && m_systemTab.getSystem().canConnect(intfA, (RSBBaseInterface) selectable, reason)) {
                        RSBCommands.connectInterface(m_systemTab.getProject(), m_systemTab.getSystem(), intfA, (RSBBaseInterface) selectable);
                      }
                    }
                    if (isStartGroup) {
                      CommandsProcessor.sharedInstance().finishCommandGroup();
                    }
                  }
                  else {
                    // A non-broadcasting interface takes only the first dragged interface. If that
                    // interface is already connected, its connection is deleted and the new one is
                    // made in the same command group.
                    RSBBaseInterface intfB = (RSBBaseInterface) dropSource.iterator().next();
                    boolean isStartGroup = false;

                    if ((intfB).getInterfaceConnection() != null) {
                      isStartGroup = true;
                      CommandsProcessor.sharedInstance().startCommandGroup();
                      RSBCommands.deleteObjects(m_systemTab.getProject(), m_systemTab.getSystem(), Collections.singletonList((intfB).getInterfaceConnection()));
                    }
                    RSBCommands.connectInterface(m_systemTab.getProject(), m_systemTab.getSystem(), intfA, intfB);

                    if (isStartGroup) {
                      CommandsProcessor.sharedInstance().finishCommandGroup();
                    }
                  }
                }
              }

              @Override
              public void endTask(int state) {
                super.endTask(state);
                // After the task ends, the dragged items become the selection again, with this
                // panel given as the one that changed it.
                m_projTab.getSelection().replace(dropSource.iterator(), SignalTreePanel.this);
              }
            });

    // The dialog is started only when checkReadOnly() returns true and
    // checkBackgroundProgressBar() returns false. Otherwise the drop does nothing.
    if (((SystemTab) m_projTab).checkReadOnly() && !m_projTab.checkBackgroundProgressBar()) {
      dialog.startLongTask();
    }
  }

  private void createModel() {
    m_treeModel = new SignalTreePanelModel(m_viewType);
    setModel(m_treeModel);
    _initializeModel();
  }

  /**
   * nodeStructureChanged must come after initModel so the JTree reloads the new nodes before the
   * unconnected folder is expanded. The object map is then rebuilt from the fresh root.
   */
  private void _initializeModel() {
    m_treeModel.initModel(m_systemTab.getSystem(), m_groupByClockDomain);
    m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
    m_tree.expandNode(m_treeModel.getUnconnectedFolderNode());
    initObjectMap(m_treeModel.getRoot());
  }

// ----------- Popup Menu

  @Override
  protected void initPopup(final JPopupMenu popupMenu) {

    // Only selected objects of these types are passed to the menu builder, so folders and other
    // selected items are ignored.
    SelectableType[] types = {
            PASelectableType.RSB_BLOCK,
            PASelectableType.RSB_BLOCK_INTERFACE,
            PASelectableType.RSB_EXTERNAL_INTERFACE,
            PASelectableType.RSB_BLOCK_PORT,
            PASelectableType.RSB_EXTERNAL_PORT,
            PASelectableType.RSB_INTERFACE_CONN,
            PASelectableType.RSB_HIERBLOCK,
            PASelectableType.RSB_SYSTEM,
            PASelectableType.RSB_NET
    };

    SelectionMgr selection = m_systemTab.getSelection();
    // In a scoped BD, the editing items are left out: delete, apply rule, connections, simulation
    // marks and validate.
    boolean isScopedBD = m_systemTab.getSystem().isScopedBD();
    Collection<Selectable> objs = selection.findObjects(types);

    SystemBuilderMenu menu = new SystemBuilderMenu(m_systemTab, objs);

    // Add common commands
    popupMenu.add(menu.getProperties());

    // Add highlight menu if needed
    if (objs.size() > 0) {
      menu.addHighlightCommand(popupMenu, objs);
    }

    // Add delete command
    if (!isScopedBD) {
      popupMenu.add(menu.getDelete());
    }

    // Add separator
    popupMenu.addSeparator();

    Selectable activeSel = selection.getActiveSelectedObject();

    // Add apply rule menu
    if (!isScopedBD && !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning() && CommandsProcessor.sharedInstance().isTclEventLoopRunning()) {
      if ((activeSel != null &&
              ((activeSel instanceof RSBBlock &&
                !(activeSel instanceof RSBHierarchicalBlock)) ||
                 activeSel instanceof  RSBBlockInterface ||
                 activeSel instanceof RSBBasePort
              ))) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> rules = new ArrayList<String>();

        // canApplyRule fills names and rules, and only the first pair is turned into a menu item.
        if (m_systemTab.getSystem().getRuleMgr().canApplyRule((RSBBase) activeSel, names, rules)) {
          popupMenu.add(menu.getApplyRuleMenu((RSBBase) activeSel, names.get(0), rules.get(0)));
        }
      }
    }

    // Add connection menu
    if (!isScopedBD && (activeSel != null && (activeSel instanceof RSBBasePort || activeSel instanceof RSBBaseInterface || activeSel instanceof RSBNet))) {
      popupMenu.add(menu.getMakeConnection());
      popupMenu.add(menu.getMakeExternal());
      popupMenu.add(menu.getDisconnectPin());
      popupMenu.addSeparator();
    }

    // Add open block menu
    HMenuItem item = menu.getOpenBlockItem();

    if (item != null) {
      popupMenu.add(item);
    }

    // Add debug net menus
    if (!isScopedBD && selection.hasType(PASelectableType.RSB_NET) || selection.hasType(PASelectableType.RSB_INTERFACE_CONN)) {
      popupMenu.add(menu.getmarkDebugNet());
      popupMenu.add(menu.unMarkDebugNet());
    }

    if (!isScopedBD && (selection.hasType(PASelectableType.RSB_INTERFACE_CONN))) {
      popupMenu.add(menu.getMarkSim());
      popupMenu.add(menu.getUnmarkSim());
    }

    // Trace and HDL attribute items also need system view mode as well as a selected interface
    // connection.
    if (HSystem.isSystemViewMode() && !isScopedBD && selection.hasType(PASelectableType.RSB_INTERFACE_CONN)) {
      popupMenu.add(menu.getToggleTrace());
      popupMenu.add(menu.getVsiHDLAttributeMenu());
    }
    if (!isScopedBD) {
      popupMenu.add(menu.getValidateDesignItem());
    }

  }

// Event Listening

  @Override
  public void notifyRSBSystemChange(boolean isBefore) {
    // Any pending highlight refers to the old tree, so it is dropped in both phases.
    m_dropTarget = null;
    if (isBefore) {
      // The tree is about to be cleared.  Save the expansion state.  Prevent
      // de-selection as the tree is cleared.  See the overridden selection model
      // methods below.
      m_adjustSelection = false;
      if (!m_tree.isExpandedStateSaved() && !m_treeModel.isEmpty()) {
        m_tree.saveExpandedState();
      }
      clearTree();
    }
    else {
      // Allow selection changes again.
      m_adjustSelection = true;
      // After the change, selection updates are allowed again, the model is rebuilt from the
      // system, and only then is the expansion restored onto the new nodes.
      _initializeModel();

      // The tree has now been created.  Restore the expansion state.
      m_tree.restoreExpandedState();
    }
  }

// Cleanup
  /**
   * Cleanup function to be called when the parent object is being discarded.
   * Clients can override this but must call super.cleanup() to clean up inherited
   * class objects.
   */
  @Override
  public void cleanup() {
    m_dropTarget = null;
    // Listeners are removed while m_systemTab is still set, and the field is then cleared, so a
    // second call skips the removal. super.cleanup() runs last, after this class's own objects.
    if (m_systemTab != null) {
      m_systemTab.getProject().removeEventListener(this);
      m_systemTab.getSystem().removeListener(this);
    }
    m_systemTab = null;
    if (m_treeModel != null) {
      m_treeModel.cleanup();
    }
    if (m_tree != null) {
      m_tree.cleanup();
    }
    super.cleanup();
  }

// Inner customized classes
  private boolean m_adjustSelection = true;

  private class SignalTreeSelectionModel extends SelectableTreeSelectionModel {

    public SignalTreeSelectionModel(HTree tree) {
      super(tree);
    }

    /**
     * Answers from the shared SelectionMgr rather than this model's own paths. It returns false
     * when the model's tree reference is gone or the row has no path.
     */
    @Override
    public boolean isRowSelected(int row) {
      HTree tree = m_tree.get();
      if (tree != null) {
        TreePath path = tree.getPathForRow(row);
        if (path == null) {
          return false;
        }
        Selectable sel = tree.getSelectable(path);
        return (m_systemTab.getSelection().isSelected(sel));
      }
      return false;
    }

    @Override
    public void clearSelection() {
      if (m_adjustSelection) {
        super.clearSelection();
      }
    }

    @Override
    public void removeSelectionPaths(TreePath[] paths) {
      if (m_adjustSelection) {
        super.removeSelectionPaths(paths);
      }
    }
  }

  /**
   * Draws selection, icons and labels from the data objects rather than from the JTree's own
   * state.
   */
  private class TreeRenderer extends HTreeUtils.ShiftedCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Selectable s = (Selectable) node.getUserObject();

      // The selected flag comes from the selection manager, not the flag JTree passes in, so rows
      // agree with isRowSelected.
      boolean isSelected = getSelection() != null && getSelection().isSelected(s);
      super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);

      Icon icon = getIconForObject(s);
      if (icon != null) {
        setIcon(icon);
      }

      // Clock-domain folders always get the clock icon, replacing any icon from getIconForObject.
      if (s instanceof HFolder) {
        if (s.getObjectType() == PASelectableType.RSB_CLOCK_DOMAIN) {
          setIcon(HIcon.CLOCK_REGION.getSmallIcon());
        }
      }

      return this;
    }

    @Override
    protected boolean isDropTargetRendering(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      // Highlights exactly the node whose Selectable equals the current drop target.
      if (m_dropTarget != null && m_dropTarget instanceof RSBBase) {
        HTreeNode curTreeNode = (HTreeNode)value;
        if (m_dropTarget.equals(curTreeNode.getSelectable())) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Selectable s = (Selectable) node.getUserObject();

      // need to grey out the suffix
      if (s instanceof RSBBase) {
        // The label starts from the relative name. Non-sink ports and interfaces get their
        // frequency appended, and a non-sink object that is not a port is treated as an interface.
        String name = RSBSystem.getRelativeName((RSBBase) s);

        // get external port/intf speed
        if (!RSBTypeFactory.isSink((RSBBase) s)) {
          String freq_hz = (s instanceof RSBBasePort ? ((RSBBasePort) s).getFreqStringInMhz() : ((RSBBaseInterface) s).getFreqStringInMhz());
          if (Strings.isValid(freq_hz)) {
            // frequency is unknown when the IP instance is missing or locked
            if (s instanceof RSBBlockPort) {
              RSBSystem sys = m_systemTab.getSystem();
              IPInst ipInst = sys.requestIPInst(((RSBBlockPort) s).getParent());
              if (ipInst == null || ipInst.isLocked()) {
                freq_hz = "Unknown";
              }
            }
            if (!freq_hz.equals("Unknown")) freq_hz = freq_hz + " MHz";
            name = String.format("%s (%s)", name, freq_hz);
          }
        }
        setText(name);
      }
      else if (s instanceof HFolder) {
        if (s.getObjectType() == PASelectableType.RSB_CLOCK_DOMAIN) {
          // Style ranges are cleared before the text changes, because the old ranges were set for
          // the old label. For example, a folder labelled X becomes "Clock Domain - X".
          clearStyleRanges();
          setText(String.format("Clock Domain - %s", getText()));
        }
      }
      // Any text in parentheses, such as the frequency suffix, is drawn in gray.
      SwingUtils.setTextInParensGray(this);
    }
  }
}
