/*
 * Hosts one block design inside a project window: it builds the design's views, registers its
 * command handlers and listeners, decides whether the design is read-only or stale, and sends
 * cross-probe and Tcl show_objects requests to the find view. The constructor subscribes this tab
 * to the highlight, the shared Tcl event broker and the RSBSystem, so lock changes, IP summary
 * results and finished system edits all lead to a stale re-check through the PlanAhead tab.
 * getBDSrcFile caches the design's source file, and checkReadOnly, isReadOnly and the generate
 * command all rely on it. Closing runs a guarded confirm, save and close sequence. A nested
 * listener forwards selected block-design objects to a web server when one is running.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.cmd.RSBCommands;
import ui.data.BoardComponent;
import ui.data.Instance;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.chipscope.DebugBusInterface;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPPart;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.device.board.BoardInterface;
import ui.data.noc.NocConfig;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBRuleMgr;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.Path;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.rsbcmdi;
import ui.frmwork.webserver;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.FindView;
import ui.views.LayoutStateMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.cmdhandler.AddModuleToBlockDesign;
import ui.views.cmdhandler.AutoAssignAddress;
import ui.views.cmdhandler.AutoConnectBoardComp;
import ui.views.cmdhandler.AutoConnectPort;
import ui.views.cmdhandler.BuildVsiAIE;
import ui.views.cmdhandler.BuildVsiAll;
import ui.views.cmdhandler.BuildVsiHls;
import ui.views.cmdhandler.BuildVsiSoftwareContext;
import ui.views.cmdhandler.CreateBlockContainer;
import ui.views.cmdhandler.CreateRSBPartition;
import ui.views.cmdhandler.CreateTeamBD;
import ui.views.cmdhandler.CreateVsiContext;
import ui.views.cmdhandler.CustomizeRSBBlock;
import ui.views.cmdhandler.CustomizeRSBPin;
import ui.views.cmdhandler.DisconnectRSBHierPin;
import ui.views.cmdhandler.DisconnectRSBPin;
import ui.views.cmdhandler.EnableDisablePlatformIntfs;
import ui.views.cmdhandler.ExcludeFromAddrSpace;
import ui.views.cmdhandler.ExpandCollapseRSBBlock;
import ui.views.cmdhandler.ExportRSBTclScript;
import ui.views.cmdhandler.ImportVsiPlatform;
import ui.views.cmdhandler.ImportVsiSystemConstraintsFile;
import ui.views.cmdhandler.ImportVsiSystemYamlFile;
import ui.views.cmdhandler.ImportVsiTcl;
import ui.views.cmdhandler.LaunchVsiCoSim;
import ui.views.cmdhandler.LaunchVsiSimulation;
import ui.views.cmdhandler.MakeRSBConnection;
import ui.views.cmdhandler.ManageCompositeTargets;
import ui.views.cmdhandler.OpenAddressEditor;
import ui.views.cmdhandler.OpenAddressMapHandler;
import ui.views.cmdhandler.OpenPlatformSetup;
import ui.views.cmdhandler.OpenRSBHierarchyBlock;
import ui.views.cmdhandler.PinRSBInCanvas;
import ui.views.cmdhandler.RefreshRSBBlock;
import ui.views.cmdhandler.RegenerateRSBLayout;
import ui.views.cmdhandler.RotateRSBBlock;
import ui.views.cmdhandler.SaveRSBDesign;
import ui.views.cmdhandler.SaveRSBDesignAs;
import ui.views.cmdhandler.UnassignAllAddressPath;
import ui.views.cmdhandler.UnmapAddressSegment;
import ui.views.cmdhandler.ValidateRSBDesign;
import ui.views.cmdhandler.VsiSystemGenerateMergedYaml;
import ui.views.cmdhandler.VsiWriteYaml;
import ui.views.cmdhandler.edit.TclFindCmdHandler;
import ui.views.cmdhandler.graphicalview.highlight.FitHighlight;
import ui.views.cmdhandler.graphicalview.highlight.UnhighlightAll;
import ui.views.cmdhandler.graphicalview.highlight.UnhighlightSelection;
import ui.views.cmdhandler.graphicalview.mark.FitMarkers;
import ui.views.cmdhandler.graphicalview.mark.MarkSelection;
import ui.views.cmdhandler.graphicalview.mark.UnmarkAll;
import ui.views.cmdhandler.graphicalview.mark.UnmarkPathSelection;
import ui.views.cmdhandler.graphicalview.mark.UnmarkSelection;
import ui.views.cmdhandler.graphicalview.selection.FitSelection;
import ui.views.cmdhandler.graphicalview.selection.ToggleAutoFitSelection;
import ui.views.cmdhandler.graphicalview.zoom.ZoomFit;
import ui.views.cmdhandler.graphicalview.zoom.ZoomIn;
import ui.views.cmdhandler.graphicalview.zoom.ZoomOut;
import ui.views.cmdhandler.html.OpenAddressMapHtmlCmdHandler;
import ui.views.cmdhandler.html.OpenIsolationEditorHtmlCmdHandler;
import ui.views.cmdhandler.noc.OpenNocViews;
import ui.views.cmdhandler.toggle.ToggleBoardWindow;
import ui.views.cmdhandler.toggle.ToggleSelectAreaMode;
import ui.views.cmdhandler.view.ShowIPStatusResultsView;
import ui.views.cmdhandler.view.ShowPAView;
import ui.views.cmdhandler.view.ShowPlatformInterfacesView;
import ui.views.cmdhandler.view.ShowResourcesEstimationView;
import ui.views.cmdhandler.view.ShowSignalTree;
import ui.views.cmdhandler.view.ShowSystemBoardInterfaceTree;
import ui.views.cmdhandler.view.ShowSystemTree;
import ui.views.message.cmd.MsgLongTask;
import ui.views.netlist.MultiTablePanel;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;
import ui.views.task.SaveProjectUtils;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.SystemWorkspace;
import ui.views.world.IPIFindView;

/**
 * Implementing RSBSystem.UpdateListener lets the system call notifyRSBSystemChange around each
 * edit once the constructor has added this tab as a listener; cleanup removes it again.
 */
public class SystemTab extends ProjectTab implements RSBSystem.UpdateListener {
  /**
   * Guard used by saveAndClose so that a second close request made while one is in progress
   * returns at once; it is set at the start of the close and cleared at its end.
   */
  private boolean m_isClosing;
  /**
   * Cache filled by getBDSrcFile. It stays null when no file set holds a file with the system's
   * file name, so the search is repeated on the next call.
   */
  private SrcFile m_bdFile;
  /**
   * Created with the tab and fed every HEvent from handleEvent; it only acts while the web server
   * is running.
   */
  private WebListener m_webListener = new WebListener();

  /**
   * The superclass constructor runs first, because getSystem, getProject and getHighlight depend
   * on the design and project it stores. Each broker registration is keyed to a source object: the
   * project for IP summary results, the system for lock changes and show_objects, and the IP
   * manager for cell lock changes.
   */
  public SystemTab(MainWindow mw, Design d) {
    super(mw, d.getProject(), d);
    getHighlight().addEventListener(this);
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.IP_SUMMARY_RESULTS, getProject(), this);
    broker.addListener(RDITclEventType.RSB_LOCK_CHANGE, getSystem(), this);
    broker.addListener(RDITclEventType.BDCELL_LOCK_CHANGE, getProject().getIPMgr(), this);
    broker.addListener(RDITclEventType.SHOW_BD_OBJECTS, getSystem(), this);
    //Register for change events in the RSB block
    getSystem().addListener(this);
  }

  /**
   * Returning true makes this tab take part in IP catalog stale checks, which feed the upgrade
   * message built in getStaleMessage.
   */
  @Override
  public boolean enableIPCatalogStaleCheck() {
    return true;
  }

  /**
   * The system calls this both before and after a change; only the after call re-checks stale
   * state, so the check sees the finished edit, for example a new upgradeable block count.
   */
  @Override
  public void notifyRSBSystemChange(boolean isBefore) {
    if (!isBefore) {
      getPlanAheadTab().checkStale(this);
    }
  }

  /**
   * Refuses the action and warns when the parent block is an IP or part of an IP.
   */
  public boolean checkForAppCore(RSBDesign design, String action, java.awt.Component parent) {
    // An empty message means the action is allowed. If the parent both has the IP GUI and is part
    // of an IP, the second check overwrites the first, so the "part of an IP" wording is shown and
    // the method returns false.
    String msg = "";
    if (design.getParent().hasXpiceGUI()) {
      msg = "Unable to " + action + " as '" + design.getParent().getFullName() + "' block is an IP.";
    }
    if (getSystem().isPartofAppCore(design.getParent())) {
      msg = "Unable to " + action + " as '" + design.getParent().getFullName() + "' block is part of an IP.";
    }
    if (msg.length() > 0) {
      HOptionPane.showMessageDialog(parent, msg, HSystem.getAppName(), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Returns null when the tab has no design; most methods here call getSystem() and use the result
   * directly, so they expect a design to be present.
   */
  public RSBSystem getSystem() {
    Design design = getDesign();
    if (design == null) {
      return null;
    }
    return design.getSystem();
  }

  /**
   * Frames are added after the superclass frames. The board interface tree appears only when its
   * parameter is set, and platform setup opens only for DSA-extensible projects.
   */
  @Override
  protected void addFrames() {
    super.addFrames();
    createSystemTreeView();
    createSignalsTreeView();

    createSystemBoardInterfaceTreeView();
    createPlatformSetupView();
    createFindFrame();
  }

  private void createFindFrame() {
    addFrame(PAViews.FIND, new IPIFindView(this));
  }

  private void createSignalsTreeView() {
    addFrame(PAViews.SYSTEM_SIGNALS, new SystemSignalsView(this));
  }

  private void createPlatformInterfaceView() {
    addFrame(PAViews.PLATFORM_INTERFACES, new PlatformInterfaceView(this));
  }

  /**
   * Platform setup is opened through the workspace rather than added as a frame, and only when the
   * project is DSA-extensible.
   */
  private void createPlatformSetupView() {
    if (getProject().isDSAExtensible()) {
      this.getWorkspace().openPlatformSetup(false);
    }
  }

  /**
   * The cast expects the frame registered under PLATFORM_INTERFACES to be a PlatformInterfaceView;
   * another frame type under that key would throw ClassCastException.
   */
  public PlatformInterfaceView getPlatformIntfView() {
    return (PlatformInterfaceView) m_views.get(PAViews.PLATFORM_INTERFACES);
  }


  /**
   * A scoped block design gets its own predefined layout; every other design uses the general
   * system builder layout.
   */
  @Override
  public String getPredefinedDefaultLayout() {
    if (m_design.getSystem().isScopedBD()) {
      return LayoutStateMgr.SCOPED_BLOCK_DESIGN_LAYOUT;
    }
    return LayoutStateMgr.SYSTEMBUILDER_LAYOUT;
  }

  @Override
  public DesignTask getDesignTask() {
    return DesignTask.IP_INTEGRATOR;
  }

  private void createSystemTreeView() {
    addFrame(PAViews.SYSTEM_HIERARCHY, new SystemTreeView(this));
  }

  /**
   * The frame is added only when a project exists and the parameter reads true; otherwise
   * SYSTEM_BOARD_COMPONENTS has no frame, although its show command is still registered.
   */
  private void createSystemBoardInterfaceTreeView() {
    // This parameter is used as a flag to check for the BI tab.
    if (getProject() != null && ParamMgr.sharedInstance().getValueAsBool("project.enableBITabFlow")) {
      addFrame(PAViews.SYSTEM_BOARD_COMPONENTS, new SystemBoardView(this));
    }
  }


  /**
   * Handlers are registered after the superclass's, so a name registered in both places maps to
   * the handler set here. Some groups are added only under conditions: the lite board toggle in
   * lite mode, the HTML address map and isolation editor when a web server can run, and the VSI
   * commands in system view mode.
   */
  @Override
  protected void createCommandHandlers() {
    super.createCommandHandlers();
    putCommand(PACommandNames.RESOURCE_EST_WINDOW, new ShowResourcesEstimationView(this));
    putCommand(PACommandNames.UNMAP_SEGMENT, new UnmapAddressSegment(this));
    // One handler class serves both exclude and include; the boolean picks the direction, true for
    // exclude.
    putCommand(PACommandNames.EXCLUDE_FROM_ADDR_SPACE, new ExcludeFromAddrSpace(this, true));
    putCommand(PACommandNames.INCLUDE_IN_ADDR_SPACE, new ExcludeFromAddrSpace(this, false));
    putCommand(PACommandNames.AUTO_ASSIGN_ADDRESS, new AutoAssignAddress(this));
    putCommand(PACommandNames.UNASSIGN_ADDRESS, new UnassignAllAddressPath(this));
    putCommand(PACommandNames.CUSTOMIZE_RSB_BLOCK, new CustomizeRSBBlock(this));
    putCommand(PACommandNames.CUSTOMIZE_RSB_PIN, new CustomizeRSBPin(this));
    putCommand(PACommandNames.SYSTEMTREE_WINDOW, new ShowSystemTree(this, PAViews.SYSTEM_HIERARCHY));
    putCommand(PACommandNames.SIGNAL_TREE_WINDOW, new ShowSignalTree(this, PAViews.SYSTEM_SIGNALS));
    putCommand(PACommandNames.SYSTEM_BOARD_INTERFACE_WINDOW, new ShowSystemBoardInterfaceTree(this, PAViews.SYSTEM_BOARD_COMPONENTS));
    if (HSystem.isVivadoLiteMode()) {
      putCommand(PACommandNames.LITE_TOGGLE_BOARD_WINDOW, new ToggleBoardWindow(this, PAViews.SYSTEM_BOARD_COMPONENTS));
    }
    putCommand(PACommandNames.ADDRESS_EDITOR_WINDOW, new OpenAddressEditor(this));
    putCommand(PACommandNames.PLATFORM_SETUP_WINDOW, new OpenPlatformSetup(this));
    // Platform interfaces
    putCommand(PACommandNames.PLATFORM_INTF_WINDOW, new ShowPlatformInterfacesView(this, PAViews.PLATFORM_INTERFACES));
    // EnableDisablePlatformIntfs is shared the same way, with true for enable and false for
    // disable.
    putCommand(PACommandNames.ENABLE_PLATFORM_INTERFACES, new EnableDisablePlatformIntfs(this, true));
    putCommand(PACommandNames.DISABLE_PLATFORM_INTERFACES, new EnableDisablePlatformIntfs(this, false));
    if (webserver.canRunWebserver()) {
      // The boolean picks where the HTML page opens: false for the tool window command, true for
      // the browser command.
      putCommand(PACommandNames.ADDRESS_MAP_HTML_WINDOW, new OpenAddressMapHtmlCmdHandler(this, false));
      putCommand(PACommandNames.ADDRESS_MAP_HTML_BROWSER, new OpenAddressMapHtmlCmdHandler(this, true));
      putCommand(PACommandNames.ISOLATION_EDITOR_HTML_WINDOW, new OpenIsolationEditorHtmlCmdHandler(this, false));
      putCommand(PACommandNames.ISOLATION_EDITOR_HTML_BROWSER, new OpenIsolationEditorHtmlCmdHandler(this, true));
    }
    putCommand(PACommandNames.NOC_WINDOW, new OpenNocViews(this));
    putCommand(PACommandNames.NOC_OBJECTS_WINDOW, new ShowPAView(this, PAViews.NOC_OBJECTS));
    putCommand(PACommandNames.NOC_CONNECTIVITY_WINDOW, new ShowPAView(this, PAViews.NOC_CONNECTIVITY));
    putCommand(PACommandNames.SAVE_RSB_DESIGN, new SaveRSBDesign(this));
    putCommand(PACommandNames.SAVE_RSB_DESIGN_AS, new SaveRSBDesignAs(this));
    // getBDSrcFile runs while the handler is being built, so the handler gets whatever file the
    // search finds at that moment, which can be null.
    putCommand(PACommandNames.GENERATE_RSB_DESIGN, new ManageCompositeTargets(this, getBDSrcFile(), true));
    // RotateRSBBlock takes true for a left rotation and false for a right rotation.
    putCommand(PACommandNames.ROTATE_RSB_BLOCK_LEFT, new RotateRSBBlock(this, true));
    putCommand(PACommandNames.ROTATE_RSB_BLOCK_RIGHT, new RotateRSBBlock(this, false));
    putCommand(PACommandNames.DISCONNECT_RSB_PIN, new DisconnectRSBPin(this));
    putCommand(PACommandNames.DISCONNECT_RSB_HIER_PIN, new DisconnectRSBHierPin(this));

    // The first flag picks expand (true) or collapse (false); the second is true only for the
    // "all" variants.
    putCommand(PACommandNames.EXPAND_RSB_BLOCK, new ExpandCollapseRSBBlock(this, true, false));
    putCommand(PACommandNames.COLLAPSE_RSB_BLOCK, new ExpandCollapseRSBBlock(this, false, false));
    putCommand(PACommandNames.EXPAND_ALL_RSB_BLOCK, new ExpandCollapseRSBBlock(this, true, true));
    putCommand(PACommandNames.COLLAPSE_ALL_RSB_BLOCK, new ExpandCollapseRSBBlock(this, false, true));
    putCommand(PACommandNames.REFRESH_RSB_BLOCK, new RefreshRSBBlock(this));
    putCommand(PACommandNames.ADD_MODULE_TO_BD, new AddModuleToBlockDesign(this));
    putCommand(PACommandNames.CREATE_RSB_PARTITION, new CreateRSBPartition(this));
    putCommand(PACommandNames.CREATE_TEAM_BD, new CreateTeamBD(this));
    putCommand(PACommandNames.CREATE_BLOCK_CONTAINER, new CreateBlockContainer(this));
    // PinRSBInCanvas uses its flags differently: the first picks pin or unpin, but the second is
    // true for the single-block commands and false for the "all" commands. This is the opposite of
    // ExpandCollapseRSBBlock.
    putCommand(PACommandNames.PIN_RSB_ON_CANVAS, new PinRSBInCanvas(this, true, true));
    putCommand(PACommandNames.UNPIN_RSB_ON_CANVAS, new PinRSBInCanvas(this, false, true));
    putCommand(PACommandNames.PIN_ALL_RSB_ON_CANVAS, new PinRSBInCanvas(this, true, false));
    putCommand(PACommandNames.UNPIN_ALL_RSB_ON_CANVAS, new PinRSBInCanvas(this, false, false));
    putCommand(PACommandNames.ZOOM_IN, new ZoomIn(this));
    putCommand(PACommandNames.ZOOM_OUT, new ZoomOut(this));
    putCommand(PACommandNames.ZOOM_FIT, new ZoomFit(this));
    putCommand(PACommandNames.FIT_SELECTION, new FitSelection(this));
    putCommand(PACommandNames.AUTO_FIT_SELECTION, new ToggleAutoFitSelection(this));
    putCommand(PACommandNames.SELECT_AREA, new ToggleSelectAreaMode(this));
    putCommand(PACommandNames.FIT_HIGHLIGHT, new FitHighlight(this));
    putCommand(PACommandNames.UNHIGHLIGHT_SELECTION, new UnhighlightSelection(this));
    putCommand(PACommandNames.UNHIGHLIGHT_ALL, new UnhighlightAll(this));
    putCommand(PACommandNames.FIT_MARKERS, new FitMarkers(this));

    putCommand(PACommandNames.MARK, new MarkSelection(this));
    putCommand(PACommandNames.UNMARK_SELECTION, new UnmarkSelection(this));
    putCommand(PACommandNames.UNMARK_PATH_SELECTION, new UnmarkPathSelection(this));
    putCommand(PACommandNames.UNMARK_ALL, new UnmarkAll(this));
    putCommand(PACommandNames.VALIDATE_RSB_DESIGN, new ValidateRSBDesign(this));
    putCommand(PACommandNames.OPEN_HIERARCHY_BLOCK, new OpenRSBHierarchyBlock(this));
    // The same hierarchy-open handler is reused with an extra true argument for the simulation
    // variant.
    putCommand(PACommandNames.OPEN_HIERARCHY_BLOCK_SIM, new OpenRSBHierarchyBlock(this, true));
    putCommand(PACommandNames.AUTO_CONNECT_PORTS, new AutoConnectPort(this));
    putCommand(PACommandNames.MAKE_CONNECTION, new MakeRSBConnection(this));
    putCommand(PACommandNames.REGENERATE_LAYOUT, new RegenerateRSBLayout(this));
    putCommand(PACommandNames.EXPORT_BD_TCL, new ExportRSBTclScript(this));
    putCommand(PACommandNames.CONNECT_PREFERRED_BOARD_INTERFACE, new AutoConnectBoardComp(this));

    // The auto-connect shortcut is bound on the main window's root pane, so it is not limited to
    // one frame.
    addShortcut(PACommandNames.AUTO_CONNECT_PORTS, this.getMainWindow().getRootPane());

    // Register VSI Commands
    if (HSystem.isSystemViewMode()) {
      putCommand(PACommandNames.VSI_IMPORT_TCL, new ImportVsiTcl(this));
      putCommand(PACommandNames.VSI_IMPORT_PLATFORM, new ImportVsiPlatform(this));
      putCommand(PACommandNames.VSI_IMPORT_SYSTEM_YAML, new ImportVsiSystemYamlFile(this));
      putCommand(PACommandNames.VSI_IMPORT_SYSTEM_CONSTRAINT, new ImportVsiSystemConstraintsFile(this));
      putCommand(PACommandNames.VSI_CREATE_CONTEXT, new CreateVsiContext(this));
      putCommand(PACommandNames.VSI_BUILD_CONTEXT, new BuildVsiSoftwareContext(this));
      putCommand(PACommandNames.VSI_BUILD_HLS, new BuildVsiHls(this));
      putCommand(PACommandNames.VSI_BUILD_AIE, new BuildVsiAIE(this));
      putCommand(PACommandNames.VSI_BUILD_ALL, new BuildVsiAll(this));
      putCommand(PACommandNames.VSI_SYSTEM_LAUNCH_SIM, new LaunchVsiSimulation(this));
      putCommand(PACommandNames.VSI_SYSTEM_LAUNCH_COSIM, new LaunchVsiCoSim(this));
      putCommand(PACommandNames.VSI_SYSTEM_WRITE_YAML, new VsiWriteYaml(this));
      putCommand(PACommandNames.VSI_SYSTEM_GENERATE_MERGED_YAML, new VsiSystemGenerateMergedYaml(this));
    }
    putCommand(RDICommands.FIND, new TclFindCmdHandler(this));
    putCommand(PACommandNames.ADDRESS_MAP_NATIVE, new OpenAddressMapHandler(this));
  }


  /**
   * Returns the cached file once one is found. Otherwise it gathers design, block and simulation
   * file sets, plus partition file sets in a PR flow, and compares each source file's name exactly
   * with the system's file name.
   */
  public SrcFile getBDSrcFile() {
    if (m_bdFile != null) {
      return m_bdFile;
    }
    String fileName = m_design.getSystem().getFileName();

    // Search the accessible file sets
    // and create the set of all the src file objects
    ArrayList<FileSet> arr = new ArrayList<FileSet>();
    // Get the base accessible FileSet of Design Sources Sets
    // Get the Block Sources Sets
    // Get the Simulation Srcs
    for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
      // Only these three set types are searched; constraint or other set types are never checked.
      if (fileSet.getType().isDesignSetType() || fileSet.getType().isBlockSetType() || fileSet.getType().isSimulationSetType()) {
        arr.add(fileSet);
      }
    }

    // Partition file sets are appended after the project's own sets, so they are visited last.
    if (m_project.isPRFlow()) {// Get accessible FileSets inside PRs
      for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
        arr.add(fileSet);
      }
    }

    // The break only leaves the current file set. If several sets hold a file with this name, the
    // outer loop continues and the match from the set visited last is kept.
    for (FileSet fileSet : arr) {
      SrcFileIter iter = fileSet.createSrcFileIter();
      while (iter.hasNext()) {
        SrcFile file = iter.next();
        if (file.getName().equals(fileName)) {
          m_bdFile = file;
          break;
        }
      }
    }

    return m_bdFile;
  }

  /**
   * Starts from the superclass's cross-probe results and adds block-design objects mapped from
   * netlist objects. Hierarchical names are resolved against the source tab's netlist and then
   * turned into blocks by the system.
   */
  @Override
  protected Collection<Selectable> getCrossprobeSelectable(ProjectTab tab, Selectable sel) {
    ArrayList<Selectable> arr = new ArrayList<Selectable>();
    arr.addAll(super.getCrossprobeSelectable(tab, sel));
    // For a timing path, every instance on the path is mapped at once; a path with no instances
    // adds nothing.
    if (sel instanceof Path) {
      ArrayList<String> names = new ArrayList<String>();
      Path path = (Path) sel;
      for (Instance inst : path.getAllInstances()) {
        names.add(inst.getHierName(tab.getNetlist()));
      }
      if (names.size() > 0) {
        arr.addAll(getSystem().getBlocksFromNetlistCells(names));
      }
    } else if (sel instanceof Instance) {
      String name = ((Instance) sel).getHierName(tab.getNetlist());
      arr.addAll(getSystem().getBlocksFromNetlistCells(Collections.singletonList(name)));
    } else if (sel instanceof DebugBusInterface) {
      String name = ((DebugBusInterface) sel).getConnectedBus();
      String inst = ((DebugBusInterface) sel).getSystemILA().getHierName(tab.getNetlist());
      ArrayList<RSBBlock> blks = getSystem().getBlocksFromNetlistCells(Collections.singletonList(inst));
      if (blks.size() == 1) {
        for (RSBInterfaceConnection conn : blks.get(0).getConnectedIntfNets()) {
          if (conn.getName().equals(name)) {
            arr.add(conn);
            break;
          }
        }
      }
      arr.addAll(getSystem().getBlocksFromNetlistCells(Collections.singletonList(name)));
    }

    return arr;
  }

  /**
   * Filters in order and returns false at the first failing test. An IP that is hidden as a
   * non-latest version is always rejected, either at the no-parts test or the following one. So by
   * the part test that flag is false, and that test effectively rejects IP that does not support
   * the current part or is hidden for it.
   */
  public boolean isValidIPForRSB(IPDataWrapper data) {
    // if this IP cannot be placed in this project we don't even want to have it in the list
    if (!data.supportsCurrentPlatform()) {
      return false;
    }

    // don't show IP that is hidden from IP Catalog or vlnv filtering
    if (data.isHiddenAdvertisementIP()) {
      return false;
    }

    // in either case this one is not supported.
    IPPart part = new IPPart(this.getProject().getPart());
    // When isHiddenNotLatestVersion is true this test is skipped, but that IP is still rejected by
    // the next check.
    if (data.supportsNoParts() && !data.isHiddenNotLatestVersion(part)) {
      return false;
    }
    // EXCLUDE other versions here
    if (data.isHiddenNotLatestVersion(part)) {
      return false;
    }

    if (!(data.supportsPartAndNotHidden(part) || data.isHiddenNotLatestVersion(part))) {
      // don't list IP that only supports a different part
      return false;
    }
    // The system applies its own support rule after the catalog-level checks.
    if (!getSystem().isSupportedIP(data)) {
      return false;
    }
    // if it doesn't have context, enforce target views.
    return (data.hasIPIToolContext());
  }

  /**
   * Interactive variant of isReadOnly. It shows a dialog for the first reason found and returns
   * false, checking in this order: project read-only, the system's own reasons (collected into the
   * StringBuilder), then the file or scoped-design state.
   */
  public boolean checkReadOnly() {
    if (!checkReadOnlyProject()) {
      return false;
    }

    StringBuilder reasons = new StringBuilder();
    if (getSystem().isReadOnly(reasons)) {
      String msg = "'" + getSystem() + "' block design is read-only because " + reasons.toString();
      HOptionPane.showMessageDialog(this.getTopLevelFrame(), msg, "Read-Only Block Design", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    // Fills the file cache so the permission test below can use m_bdFile; if no file is found it
    // stays null and only the scoped-design test applies.
    if (m_bdFile == null) {
      getBDSrcFile();
    }

    // When a scoped design without scoped editing also has a read-only file, the scoped IP message
    // is shown instead of the file permission message.
    if ((m_bdFile != null && m_bdFile.isReadOnly()) || (getSystem().isScopedBD() && !ParamMgr.isIPIScopedBDEditing())) {
      if (getSystem().isScopedBD()) {
        String msg = "'" + getSystem() + "' block design is read-only as it is an IP.";
        HOptionPane.showMessageDialog(this.getTopLevelFrame(), msg, "Read-Only Block Design", JOptionPane.INFORMATION_MESSAGE);
      } else {
        String msg = "'" + getSystem().getFileName() + "' is read-only. Please check file permission on disk.";
        HOptionPane.showMessageDialog(this.getTopLevelFrame(), msg, "Read-Only Block Design", JOptionPane.INFORMATION_MESSAGE);
      }
      return false;
    }
    return true;
  }

  /**
   * Silent variant with the same conditions as checkReadOnly, all combined with OR. getBDSrcFile
   * is called twice, but the second call hits the cache once a file has been found.
   */
  public boolean isReadOnly() {
    return getSystem().isReadOnly(new StringBuilder()) || (getSystem().isScopedBD() && !ParamMgr.isIPIScopedBDEditing()) ||
        m_project.isReadOnly() || (getBDSrcFile() != null && getBDSrcFile().isReadOnly());
  }

  @Override
  protected ProjectWorkspace createWorkspace() {
    return new SystemWorkspace(this);
  }

  /**
   * The cast is valid because createWorkspace always builds a SystemWorkspace for this tab.
   */
  @Override
  public SystemWorkspace getWorkspace() {
    return (SystemWorkspace) m_workspace;
  }

  /**
   * Stale means at least one block can be upgraded and the user has not chosen "Upgrade Later";
   * ignoreUpgradeBlocks sets that ignore flag.
   */
  @Override
  public boolean isStale() {
    return (getSystem().getUpgradeableBlksCount() > 0 && !getSystem().isIgnoreUpdateBlockMessage());
  }

  /**
   * Builds the stale banner as a sequence of text and link pieces. With one upgradeable block it
   * reads "<block name> block in this design should be upgraded."; with three it reads " The
   * design has", "3 blocks", "that should be upgraded.". An IP status link and an "Upgrade Later"
   * link always follow.
   */
  @Override
  public void getStaleMessage(AbstractList<StaleAction> actionList) {
    final RSBSystem sys = getSystem();
    String msg = "";

    int upgradeableBlkCount = sys.getUpgradeableBlksCount();
    if (upgradeableBlkCount == 1) {
      final String action = sys.getUpgradeableBlocks().get(0);
      actionList.add(new StaleAction(action, new StaleActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The block is looked up by name when the link is clicked, so a block that was removed
          // in the meantime is skipped instead of selected.
          RSBBlock blk = getDesign().getSystem().getBlock(action);
          if (blk != null) {
            getDesign().getSelection().replace(blk, this);
          }
        }

        @Override
        public boolean isEnabled() {
          return true;
        }
      }, PAResourceQtoS.SystemTab_BLOCKS));
      actionList.add(new StaleAction("block in this design should be upgraded.", PAResourceQtoS.SystemTab_BLOCK_IN_THIS_DESIGN_SHOULD_BE_UPGRADED));
    } else {
      actionList.add(new StaleAction(" The design has", PAResourceQtoS.SystemTab_DESIGN_HAS));
      final String tip = "blocks";
      String action = upgradeableBlkCount + " blocks";
      actionList.add(new StaleAction(action, new StaleActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          ArrayList<RSBBlock> blks = new ArrayList<RSBBlock>();
          // Names that no longer resolve are dropped, and the selection is replaced only if at
          // least one block is left.
          for (String str : sys.getUpgradeableBlocks()) {
            RSBBlock blk = getDesign().getSystem().getBlock(str);
            if (blk != null) {
              blks.add(blk);
            }
          }
          if (blks.size() > 0) {
            getDesign().getSelection().replace(blks.iterator(), this);
          }
        }

        @Override
        public boolean isEnabled() {
          return true;
        }
      }, PAResourceQtoS.SystemTab_BLOCKS));
      actionList.add(new StaleAction("that should be upgraded.", PAResourceQtoS.SystemTab_THAT_SHOULD_BE_UPGRADED));
    }
    String tip = "The design has blocks that must be upgraded.";
    tip = "Report IP Status";
    tip = "Show IP Status";
    String action = "Report IP Status";
    HResource resource = PAResourceQtoS.SystemTab_REPORT_IP_STATUS;
    // The label and resource switch to "Show IP Status" when the show handler can run; the link
    // itself always calls reportIPStatus.
    ShowIPStatusResultsView view = new ShowIPStatusResultsView(this);
    if (view.canRun()) {
      action = "Show IP Status";
      resource = PAResourceQtoS.SystemTab_SHOW_IP_STATUS;
    }
    actionList.add(new StaleAction(action, new StaleActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        reportIPStatus();
      }

      @Override
      public boolean isEnabled() {
        return true;
      }
    }, resource));

    actionList.add(new StaleAction("Upgrade Later", new StaleActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ignoreUpgradeBlocks();
      }

      @Override
      public boolean isEnabled() {
        return true;
      }
    }, PAResourceQtoS.SystemTab_UPGRADE_LATER));
  }

  /**
   * Returns false when there is no design or no NoC configuration, and true only when the
   * configuration has placed instances.
   */
  public boolean hasNocInstances() {
    if (getDesign() != null) {
      NocConfig config = getNocConfig();
      if (config != null) {
        if (config.hasPlacedInstances()) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * After the information dialog, the system records the ignore flag and stale state is checked
   * again; isStale is now false, so the banner is removed.
   */
  public void ignoreUpgradeBlocks() {
    String msg = "You should upgrade the IP/BDC later using 'Report IP Status' from Reports menu.";
    HOptionPane.showMessageDialog(this.getTopLevelFrame(), msg, "Upgrade Later", JOptionPane.INFORMATION_MESSAGE);
    getSystem().ignoreUpgradeBlockMessage();
    getPlanAheadTab().checkStale(this);
  }

  /**
   * Returns null for null input. For types handled here a state-specific icon is chosen; any case
   * that leaves hicon null falls back to the superclass icon at the end.
   */
  @Override
  public HIcon getHIconForObject(Selectable object) {
    if (object == null) {
      return null;
    }
    HIcon hicon = null;
    SelectableType objType = object.getObjectType();
    if (objType instanceof PASelectableType) {
      PASelectableType paType = (PASelectableType) objType;

      switch (paType) {
      case RSB_SYSTEM:
      case RSB_BLOCK:
      case RSB_HIERBLOCK:
      case RSB_BLOCK_INTERFACE:
      case RSB_ADDR_SPACE:
      case RSB_ADDR_SEGMENT:
        hicon = paType.getIcon();
        break;
      // While a long task runs, the connection is not queried and the plain master or slave icon
      // is used.
      case RSB_BOARD_INTERFACE:
        BoardInterface bf = (BoardInterface) object;
        if (bf.isMaster()) {
          hicon = (!HSystem.isLongTaskRunning() && getSystem().isBoardIntferfaceConnected(bf)) ? HIcon.BOARD_INTERFACE_MASTER_CONNECTED
              : HIcon.BOARD_INTERFACE_MASTER;
        } else {
          hicon = (!HSystem.isLongTaskRunning() && getSystem().isBoardIntferfaceConnected(bf)) ? HIcon.BOARD_INTERFACE_SLAVE_CONNECTED
              : HIcon.BOARD_INTERFACE_SLAVE;
        }

        break;
      case RSB_PLATFORM_INTERFACE:
        RSBPlatformInterface intf = (RSBPlatformInterface) object;
        if (intf.isEnabled()) {
          hicon = HIcon.RSB_PLATFORM_INTF_ENABLE;
        } else {
          hicon = HIcon.RSB_PLATFORM_INTF_DISABLE;
        }

        break;
      // A net counts as debug-marked if isMarkDebug is true for either argument value.
      case RSB_NET:
        hicon = paType.getIcon();
        if (((RSBNet) object).isMarkDebug(false) || ((RSBNet) object).isMarkDebug(true)) {
          hicon = HIcon.RSB_DEBUG_NET;
        }
        break;
      case RSB_INTERFACE_CONN:
        hicon = paType.getIcon();
        if (((RSBInterfaceConnection) object).isMarkDebug(false) || ((RSBInterfaceConnection) object).isMarkDebug(true)) {
          hicon = HIcon.RSB_DEBUG_INTF_CONN;
        }
        break;
      // Anything that is neither INPUT nor OUTPUT gets the inout icon, and scalar or bus picks the
      // variant.
      case RSB_EXTERNAL_PORT:
        RSBExternalPort port = (RSBExternalPort) object;
        if (port.getDirection().equals(RSBPortDirection.INPUT)) {
          hicon = port.isScalar() ? HIcon.PORT_INPUT : HIcon.BUSPORT_INPUT;
        } else if (port.getDirection().equals(RSBPortDirection.OUTPUT)) {
          hicon = port.isScalar() ? HIcon.PORT_OUTPUT : HIcon.BUSPORT_OUTPUT;
        } else {
          hicon = port.isScalar() ? HIcon.PORT_INOUT : HIcon.BUSPORT_INOUT;
        }
        break;
      case RSB_BLOCK_PORT:
        RSBBlockPort port2 = (RSBBlockPort) object;
        if (port2.getDirection().equals(RSBPortDirection.INPUT)) {
          hicon = port2.isScalar() ? HIcon.RSB_BLOCK_PORT_INPUT_SCALAR : HIcon.RSB_BLOCK_PORT_INPUT_BUS;
        } else if (port2.getDirection().equals(RSBPortDirection.OUTPUT)) {
          hicon = port2.isScalar() ? HIcon.RSB_BLOCK_PORT_OUTPUT_SCALAR : HIcon.RSB_BLOCK_PORT_OUTPUT_BUS;
        } else {
          hicon = port2.isScalar() ? HIcon.RSB_BLOCK_PORT_BIDIR_SCALAR : HIcon.RSB_BLOCK_PORT_BIDIR_BUS;
        }
        break;
      case RSB_EXTERNAL_INTERFACE:
        RSBExternalInterface intfPort = (RSBExternalInterface) object;
        hicon = intfPort.getMode().isInput() ? HIcon.RSB_EXTERNAL_INPUT_INTERFACE : HIcon.RSB_EXTERNAL_OUTPUT_INTERFACE;
        break;
      default:
        break;
      }
    } else {
      // Every type that is not a PASelectableType is cast to RDISelectableType; another
      // SelectableType implementation would throw ClassCastException here.
      RDISelectableType typ = (RDISelectableType) objType;
      switch (typ) {
      case BOARD_COMPONENT:
        BoardComponent comp = (BoardComponent) object;
        // While a long task or a command is running, no board query is made, hicon stays null, and
        // the superclass icon is used.
        if (!HSystem.isLongTaskRunning() && !HSystem.isCommandRunning()) {
          if (getSystem().getBoardTab().isInferMaster((BoardComponent) object)) {
            hicon = (getSystem().getBoardTab().hasAtleastOneModeConnected(comp)) ? HIcon.BOARD_INTERFACE_MASTER_CONNECTED
                : HIcon.BOARD_INTERFACE_MASTER;
          } else {
            hicon = (getSystem().getBoardTab().hasAtleastOneModeConnected(comp)) ? HIcon.BOARD_INTERFACE_SLAVE_CONNECTED
                : HIcon.BOARD_INTERFACE_SLAVE;
          }
        }
        break;
      default:
        break;
      }
    }
    return (hicon == null) ? super.getHIconForObject(object) : hicon;
  }

  @Override
  protected String getLayoutPrefName() {
    return "DIAGRAMEDITOR";
  }


  /**
   * Every event goes to the superclass first and then to the web listener, which ignores all but
   * one event type.
   */
  @Override
  public void handleEvent(HEvent event) {
    super.handleEvent(event);
    m_webListener.handleEvent(event);
  }

  /**
   * Lock changes and IP summary results only re-check stale state. All event types, including
   * show_objects, are passed on to the superclass afterwards.
   */
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType type = (RDITclEventType) event.getType();
    switch (type) {
    case IP_SUMMARY_RESULTS:
    case RSB_LOCK_CHANGE:
    case BDCELL_LOCK_CHANGE:
      getPlanAheadTab().checkStale(this);
      break;
    case SHOW_BD_OBJECTS:
      // show_objects is handled only when this tab is the active one; otherwise the warning is
      // deferred to the Swing event thread with invokeLater, because Tcl events can arrive on
      // other threads.
      if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
        HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        HTclAnyIter iter = vec.createIter();
        SelectableType seltype = null;
        // Objects that do not resolve to a Selectable in this design are skipped; the result type
        // name is taken from the first object that resolves.
        while (iter.hasNext()) {
          Selectable sel = iter.next().getSelectable(this.getDesign());
          if (sel == null) {
            continue;
          }
          if (seltype == null) {
            seltype = sel.getObjectType();
          }
          arr.add(sel);
        }
        // The second data pointer holds the command's option strings. If the last option does not
        // start with "-", it names the result tab. For example, options ending in "my_nets" give
        // the name "my_nets", while options ending in "-quiet" keep "<type>s from show_objects".
        StringVector opt = new StringVector(event.getDataCPtr(1), false);
        ArrayList<String> options = opt.getAllStrings();
        String name = (seltype != null) ? seltype.getName() + "s from show_objects" : "";
        if (options.size() > 0 && !options.get(options.size() - 1).startsWith("-")) {
          name = options.get(options.size() - 1);
        }
        // Nothing is shown when no object resolved, which also keeps showFindResults from reading
        // the first element of an empty list.
        if (arr.size() > 0) {
          showFindResults(arr, name);
        }
      } else {
        SwingUtilities.invokeLater(() -> {
          // Show the message on the EDT
          String msg =
              "The object type provided is not valid for the active design. The show_objects command can only be used on Tcl object types in the active design type. Please switch the active design type by selecting or opening the design window and rerun the Tcl command for valid find results.";
          HOptionPane.showMessageDialog(getPlanAheadTab().getActiveProjectTab().getTopLevelFrame(), msg, "Show Find Result", JOptionPane.WARNING_MESSAGE);
        });
      }
      break;
    default:
    }
    super.handleTclEvent(event);
  }

  /**
   * The caller must pass a non-empty list. The table type follows only the first element, so a
   * mixed list is shown in the first element's table, and a first element of another type adds no
   * table.
   */
  public Component showFindResults(ArrayList<Selectable> arr, String name) {
    Selectable firstSel = arr.get(0);
    MultiTablePanel tablePanel = new MultiTablePanel(this);
    if (firstSel instanceof RSBNet) {
      tablePanel.showRSBNetTable(arr.iterator());
    } else if (firstSel instanceof RSBBlockPort) {
      tablePanel.showRSBPinTable(arr.iterator());
    } else if (firstSel instanceof RSBExternalPort) {
      tablePanel.showRSBPortTable(arr.iterator());
    } else if (firstSel instanceof RSBBlock) {
      tablePanel.showRSBBlockTable(arr.iterator());
    } else if (firstSel instanceof RSBBlockInterface) {
      tablePanel.showRSBIntfPinTable(arr.iterator());
    } else if (firstSel instanceof RSBInterfaceConnection) {
      tablePanel.showRSBIntfNetTable(arr.iterator());
    } else if (firstSel instanceof RSBExternalInterface) {
      tablePanel.showRSBExternalIntfTable(arr.iterator());
    }

    FindView view = getFindView();
    // A result tab with the same name is removed first, so repeating a query replaces its tab
    // instead of adding a duplicate.
    Component oldTab = view.getTab(name);
    if (oldTab != null) {
      view.removeTab(oldTab);
    }
    // The title defaults to "<TypeName>s - <name>". If the name already contains "<TypeName>s ",
    // as the default "cells from show_objects" does for type "cell", the name is used unchanged,
    // so the title matches the name used for the replacement lookup above.
    String title = arr.get(0).getTypeName() + "s" + " - " + name;
    if (name.contains(arr.get(0).getTypeName() + "s ")) {
      title = name;
    }
    Component newTab = view.addResults(title, tablePanel);
    showFindView();
    return newTab;
  }

  private boolean isClosing() {
    return m_isClosing;
  }

  public void setClosing(boolean isClosing) {
    m_isClosing = isClosing;
  }

  /**
   * Re-entrant calls return at once. With confirmation off, or once the user confirms, the design
   * is offered for saving and the close runs in a progress-dialog task afterwards. If the user
   * declines, only the tab layout is updated.
   */
  @Override
  public void saveAndClose(ProjectTaskView view) {
    if (isClosing()) {
      return;
    }
    // The flag is cleared as soon as checkSaveDesign returns, whether or not the afterSave
    // runnable has run by then.
    setClosing(true);
    // This preference defaults to true, so the confirmation dialog is shown unless the user turned
    // it off, which the dialog allows through the same key.
    boolean showConfirmClose = UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_DESIGN", true);
    boolean isClose = !showConfirmClose;
    if (showConfirmClose) {
      String msg = " OK to close '" + getSystem().getName() + "'?";
      String title = "Confirm Close";
      String tip = "OK to close?";
      DontShowThisAgainDialog dlg =
          new DontShowThisAgainDialog(getTopLevelFrame(), 3, msg, "CONFIRM_CLOSE_DESIGN", title, false, PAResourceQtoS.SystemTab_OK_TO_CLOSE);
      dlg.showDialog();
      isClose = dlg.isOK();
    }
    if (isClose) {
      SaveProjectUtils utils = new SaveProjectUtils(getPlanAheadTab());
      Runnable afterSave = new Runnable() {
        @Override
        public void run() {
          MsgLongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
              return "Close Block Design";
            }

            @Override
            public String getTaskInitialMessage() {
              return "Closing block design";
            }

            @Override
            public void runTask() throws CommandFailedException {
              // The superclass task setup runs before the close command is issued against this
              // project and system.
              super.runTask();
              RSBCommands.closeRSBDesign(m_project, getSystem());
            }
          };
          ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
          dlg.startLongTask();
        }
      };
      utils.checkSaveDesign(getDesign(), "before closing", afterSave, false);
    } else {
      getPlanAheadTab().updateTabsForMultiplicity(view);
    }
    setClosing(false);
  }

  /**
   * Creates and launches block/general Automation Rule dialog
   * 
   * @param designs - set of objects to check
   * @param isBlock - true if Block Automation, false if General Automation
   */
  public void showAutomationDialog(final java.util.ArrayList<RSBDesign> designs, final boolean isBlock, final java.awt.Component parent) {
    // A running background progress bar blocks opening the dialog.
    if (checkBackgroundProgressBar()) {
      return;
    }
    // Rules are found in a long task that cannot be canceled. objs is filled in runTask and read
    // in endTask, so the dialog opens only after a successful run that found at least one rule.
    LongTask task = new LongTask() {
      ArrayList<RSBBase> objs = new ArrayList<RSBBase>();

      @Override
      public String getTaskTitle() {
        return "Find Automation";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Finding automation";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The current design is set before the rule manager is queried, so the rules are found for
        // this system.
        RSBCommands.setCurrentDesign(m_project, getSystem());
        RSBRuleMgr ruleMgr = RSBEngineEngineMgr.getGlobal(getSystem()).getEngineMgr().getRuleMgr();
        if (isBlock) {
          objs.addAll(ruleMgr.getIPRules(designs));
        } else {
          objs.addAll(ruleMgr.getGeneralRules(designs));
        }
      }

      @Override
      public void endTask(int state) {
        if (state == TaskStatus.DONE && objs.size() > 0) {
          // The third argument is !isBlock, so the dialog receives true for general automation and
          // false for block automation.
          ApplyRSBMultiAutomationDialog dlg = new ApplyRSBMultiAutomationDialog(parent, SystemTab.this, !isBlock, objs);
          dlg.showDialog();
        }
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };

    ProgressDialog dlg = new ProgressDialog(parent, task);
    dlg.startLongTask();
  }

  /**
   * The paste handler's focus handler is cleared and the highlight and system listeners are
   * removed before the superclass cleanup runs. The broker registrations made in the constructor
   * are not removed here.
   */
  @Override
  public void cleanup() {
    CommandHandler handler = findCommand(RDICommands.PASTE);
    if (handler != null) {
      handler.setFocusHandler(null);
    }
    getHighlight().removeEventListener(this);
    getSystem().removeListener(this);
    m_webListener.cleanup();
    super.cleanup();
  }

  /**
   * Sends the current selection to the web server as alternating type and name strings, using only
   * address paths, blocks, external interfaces and block interfaces.
   */
  class WebListener implements HEventListener {
    @Override
    public void handleEvent(HEvent event) {
      // selection changed event
      if (event.getType() == 7) {
        if (!webserver.isServerRunning()) {
          return;
        }
        // notifySelectionChanged(design name, selectionVec );
        // selectionVec contains: objectType objectName objectType objectName...
        SelectableType[] types = {PASelectableType.RSB_ADDR_PATH, PASelectableType.RSB_BLOCK, PASelectableType.RSB_EXTERNAL_INTERFACE,
            PASelectableType.RSB_BLOCK_INTERFACE};
        // Only objects of the four listed types are collected; selected objects that are neither
        // address paths nor RSBBase add nothing to the vector.
        Collection<Selectable> objs = getDesign().getSelection().findObjects(types);
        StringVector allVec = new StringVector();

        for (Selectable s : objs) {
          if (s instanceof RSBAddrPath) {
            RSBAddrPath path = (RSBAddrPath) s;
            // send address path as "addr_path" followed by the master segment's full name
            if (path.getMasterSegment() != null) {
              allVec.pushBack("addr_path");
              allVec.pushBack(path.getMasterSegment().getFullName());
            }
            continue;
          } else if (s instanceof RSBBase) {
            RSBBase base = (RSBBase) s;
            allVec.pushBack(s.getTypeName());
            allVec.pushBack(base.getFullName());
          }
          // Checked after each non-path pair is added: after 501 block pairs the vector holds 1002
          // entries and the loop stops, so the list sent is cut short.
          if (allVec.size() > 1000) {
            break;
          }
        }
        // The notification is sent even when the vector is empty, so the server is also told when
        // the selection holds none of these types.
        rsbcmdi.HRSBTcCommands_notifySelectionChanged(getDesign().getName(), allVec.getCPtr());
      }
    }

    void cleanup() {

    }

  }

}
