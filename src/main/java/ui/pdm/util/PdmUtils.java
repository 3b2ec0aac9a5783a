package ui.pdm.util;

import com.google.protobuf.InvalidProtocolBufferException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.TreePath;

import ui.MainWindow;
import ui.cmd.ProjectCommands;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.HTclEventMgr;
import ui.generic.HGenericDialogMgr;
import ui.generic.dlg.HGenericDialog;
import ui.generic.protobuf.HGenericChart.GenericDashboardGadget;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.menu.PdmMainWindowMenuMgr;
import ui.pdm.mgr.PdmRecentMgr;
import ui.pdm.mgr.PdmStartAppMgr;
import ui.pdm.protobuf.PDM;
import ui.pdm.protobuf.PDM.PdmBookPacketData;
import ui.pdm.protobuf.PDM.PdmChartData;
import ui.pdm.protobuf.PDM.PdmHandshakeData;
import ui.pdm.protobuf.PDM.PdmHandshakeData.Builder;
import ui.pdm.protobuf.PDM.PdmOperationData;
import ui.pdm.protobuf.PDM.PdmOperationData.OperationType;
import ui.pdm.protobuf.PDM.PdmSectionPacket;
import ui.pdm.protobuf.PDM.PdmSeverity;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.view.chart.PdmChartView;
import ui.pdm.view.content.PdmSectionPanel;
import ui.pdm.view.dlg.PdmGenericDialog;
import ui.pdm.view.dlg.PdmMessageDialog;
import ui.pdm.view.navigationtree.PdmNavigationTree;
import ui.pdm.view.navigationtree.PdmNavigationTreeNode;
import ui.pdm.view.reporttab.PdmNavigableReportTab;
import ui.pdm.view.toplevel.PdmStatusComponent;
import ui.pdm.view.toplevel.PdmTab;
import ui.pdm.view.toplevel.PdmTopView;
import ui.pdm.view.toplevel.PdmWorkspace;
import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.pdm.view.treetable.PdmGenericTreeTableView;
import ui.pdm.view.welcome.PdmGettingStartedView;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesTabData;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.BaseWorkspace;

/**
 * Generic utilities class for PDM. Reduces amount of code for other PDM GUI classes (sections, views,
 * panels, etc.)
 */

public final class PdmUtils {

  // Table views mapped by section UID and then by table index
  private static HashMap<Long, HashMap<Integer, PdmGenericTreeTableView>> ms_tableViewsMap =
      new HashMap<Long, HashMap<Integer, PdmGenericTreeTableView>>();
  // Uid/Table Index Set hash map for keeping track of edited tables viewer
  // using <Uid, Table Index> as a key
  private static HashMap<Long, Set<Integer>> ms_editedTreeTableViewsUidsHM =
      new HashMap<Long, Set<Integer>>();
  // Main window menu mgr. Used by dynamic menu text/color modification methods.
  private static PdmMainWindowMenuMgr ms_mainMenuMgr;
  private static HEventMgr ms_eventMgr = new HEventMgr();
  private static final boolean ms_isInternalDebug = false;
  private static LinkedList<MsgLongTask> ms_longTasksList = new LinkedList<MsgLongTask>();
  private static PdmStatusComponent ms_menuStatusComponent = new PdmStatusComponent();
  private static PdmStatusComponent ms_toolbarStatusComponent = new PdmStatusComponent();

  private static String ms_clipboardContentsLocal;
  private static long ms_startTime = 0L;
  private static long ms_endTime = 0L;
  private static boolean ms_isDumpProtoJson = false;
  private static boolean ms_isShowInternalCells = false;

  /**
   * Auto fit table specified by tablePanel. Performs all auto-fit operations and repaints changes.
   *
   * @param tablePanel
   */

  public static void autoFitTable(PdmGenericTreeTablePanel tablePanel) {
    autoFitTable(tablePanel.getView());
  } // End method autoFitTable

  /**
   * Auto fit table specified by tableView. Performs all auto-fit operations and repaints changes.
   *
   * @param tableView
   */

  public static void autoFitTable(PdmGenericTreeTableView tableView) {
    tableView.autoFitColumns();
    tableView.autoFitRows();
    tableView.getParentPanel().revalidate(); // Make sure any new columns/rows shown
    tableView.getParentPanel().repaint(); // Repaint to eliminate display artifacts
  } // End method autoFitTable

  /**
   * Flag to enable auto collapse tree feature for TreeTable. The feature is currently turned off.
   *
   * @return true if collapse/expand feature is enabled for TreeTable, otherwise false
   */

  public static boolean isTreeTableCollapseExpandFeatureEnabled() {
    // This is fixed at false, so callers never enable the collapse/expand feature.
    return false;
  } // End method isTreeTableCollapseExpandFeatureEnabled

  /**
   * Returns true if environment variable ENABLE_ARCH_EVAL_MODE is "1".
   *
   * @return true if ENABLE_ARCH_EVAL_MODE set to "1", otherwise false
   */

  public static boolean isArchEvalModeEnabled() {
    String enableArchEvalModeStr = HSystem.getEnv("ENABLE_ARCH_EVAL_MODE");

    // The value is trimmed first, so " 1 " counts as enabled. Any other value, such as "true",
    // does not.
    return Strings.isValid(enableArchEvalModeStr) && enableArchEvalModeStr.trim()
        .equalsIgnoreCase("1");
  } // End method isArchEvalModeEnabled

  /**
   * Processes incoming from engine protobuf book packet and bundle handshake data. Each part of the
   * handshake data will result in changes to its appropriate model section (objects in memory).
   *
   * @param tab                            instance (not null)
   * @param inFromEngineHandshakeData      incoming handshake data (can be null)
   * @param isProcessIncomingMessageDialog flag to indicate whether to check and process if incoming
   *                                       handshake data contains a message dialog (true=process if
   *                                       contained, false not to process even if contained)
   * @param isRequiresDialogUpdate         flag to indicate if requires generic dialog GUI needs update
   */

  public static void processIncomingFromEngineProtobuf(BaseTab tab,
      PDM.PdmHandshakeData inFromEngineHandshakeData, boolean isProcessIncomingMessageDialog,
      boolean isRequiresDialogUpdate) {
    if (inFromEngineHandshakeData == null) {
      return;
    }

    // The message dialog is handled first. The other parts are processed only after
    // showMessageDialog returns.
    if (isProcessIncomingMessageDialog) {
      _processIncomingMessageDialogFromEngine(tab, inFromEngineHandshakeData);
    }

    // Status goes before the book bundle, so project-open and saved flags are current when the top
    // view reloads.
    _processIncomingStatusFromEngine(inFromEngineHandshakeData);
    // The bundle reload runs before the book packet is applied. Section and table updates in the
    // same handshake are therefore applied to the reloaded tree.
    _processIncomingBookBundleFromEngine(inFromEngineHandshakeData);

    _processIncomingGenericDialogFromEngine(tab, inFromEngineHandshakeData, isRequiresDialogUpdate);

    // The book packet needs a report tab. If the bundle above creates or replaces the top view,
    // the packet is applied to that new view.
    _processIncomingBookPacketFromEngine(inFromEngineHandshakeData);
    _processIncomingSummaryConsolePanelFromEngine(inFromEngineHandshakeData);
    // The fit is queued with invokeLater, after the generic dialog work queued above, so it runs
    // once those queued updates have run on the EDT.
    autoFitActiveTableColumns(true);
  } // End method processIncomingFromEngineProtobuf

  /**
   * Processes incoming from engine protobuf book packet and bundle handshake data. Each part of the
   * handshake data will result in changes to its appropriate model section (objects in memory).
   *
   * @param tab                            instance (not null)
   * @param inFromEngineHandshakeData      incoming handshake data (can be null)
   * @param isProcessIncomingMessageDialog flag to indicate whether to check and process if incoming
   *                                       handshake data contains a message dialog (true=process if
   *                                       contained, false not to process even if contained)
   */

  public static void processIncomingFromEngineProtobuf(BaseTab tab,
      PDM.PdmHandshakeData inFromEngineHandshakeData, boolean isProcessIncomingMessageDialog) {
    if (inFromEngineHandshakeData == null) {
      return;
    }

    if (isProcessIncomingMessageDialog) {
      _processIncomingMessageDialogFromEngine(tab, inFromEngineHandshakeData);
    }

    _processIncomingStatusFromEngine(inFromEngineHandshakeData);
    _processIncomingBookBundleFromEngine(inFromEngineHandshakeData);

    // This overload always passes true for GUI update when an existing dialog is refreshed.
    _processIncomingGenericDialogFromEngine(tab, inFromEngineHandshakeData);
    _processIncomingBookPacketFromEngine(inFromEngineHandshakeData);
    _processIncomingSummaryConsolePanelFromEngine(inFromEngineHandshakeData);
    autoFitActiveTableColumns(true);
  } // End method processIncomingFromEngineProtobuf

  /**
   * Make tree table view the active (current) table. This is accomplished by moving focus away from
   * any currently active or focused table and then setting this one (per arg) as active.
   *
   * @param treeTable to be activated
   */

  public static void activateTable(HTreeTable treeTable) {
    // Move focus (un-select) any current table
    HTableUtils.unselectAllTables(PdmUtils.getPdmTopView());

    // Set focus to (select) specified treeTable
    treeTable.requestFocusInWindow();
    // Both focus calls are made, so the table becomes the focused component before the selection
    // below.
    treeTable.grabFocus();

    // Pick the first editable cell in the table and set active
    Pair<Integer, Integer> editableCell = HTableUtils.getFirstEditableCell(treeTable);

    // A table with no editable cell still receives focus, but nothing is selected.
    if (editableCell == null) {
      return;
    }

    int row = editableCell.getFirst();
    int col = editableCell.getSecond();

    // Both the toggle and extend arguments are passed as true.
    treeTable.changeSelection(row, col, true, true);
  } // End method activateTable

  /**
   * Adds a new edited table viewer to the TV hash map. Uses <Uid, Table Index> as a key to add to
   * hash map.
   *
   * @param tv table viewer
   */

  public static void addEditedTable(PdmGenericTreeTableView tv) {
    GenericTreeTablesTabData tabTableData = getFirstTreeTableViewTabTable(tv);
    long sectionUid = tabTableData.getSectionUid();
    int tableIndex = getFirstGenericTreeTableData(tabTableData).getTableIndex();

    // Indexes are kept in a set, so marking the same table edited twice records it once.
    if (ms_editedTreeTableViewsUidsHM.containsKey(sectionUid)) {
      // An Uid was found, so simply add additional Table Index to Set
      Set<Integer> tableIndexes = ms_editedTreeTableViewsUidsHM.get(sectionUid);
      tableIndexes.add(tableIndex);
    } else {
      // Uid not found so create a new Table Index Set and add to hash map as well
      Set<Integer> tableIndexes = new HashSet<Integer>();
      tableIndexes.add(tableIndex);
      ms_editedTreeTableViewsUidsHM.put(sectionUid, tableIndexes);
    }
  } // End method addEditedTable

  /**
   * Adds event listeners.
   *
   * @param listener
   */

  public static void addEventListeners(HEventListener listener) {
    ms_eventMgr.addListener(listener);
  } // End method addEventListeners

  /**
   * Adds event listeners
   */

  public static void addEventListeners(HTclEventListener tclEventListener) {
    // Not supported for pdm gui.
  } // End method addEventListeners

  /**
   * Adds top view to main window workspace
   */

  public static void addTopView() {
    getPdmWorkspace()
        .addView(PdmUtils.getPdmTopView(), BaseWorkspace.TabGroup.NONE, false, true);
  } // End method addTopView

  /**
   * Adds tree table view to mappings for later retrieval. Uses <Uid, Table Index> as a key for
   * mappings.
   *
   * @param tv table viewer
   */

  public static void addTreeTableView(PdmGenericTreeTableView tv) {
    GenericTreeTablesTabData tabTableData = getFirstTreeTableViewTabTable(tv);
    if (tabTableData == null) {
      return;
    }

    long sectionUid = tabTableData.getSectionUid();
    int tableIndex = getFirstGenericTreeTableData(tabTableData).getTableIndex();

    HashMap<Integer, PdmGenericTreeTableView> tableViewsMap;

    // When the section already has a map, it is reused and put back under the same key. A table
    // index registered again replaces the earlier view.
    if (ms_tableViewsMap.containsKey(sectionUid)) {
      // An Uid was found, so simply add additional table to hash map
      tableViewsMap = ms_tableViewsMap.get(sectionUid);
    } else {
      // Uid was not found so create a new one and add too
      tableViewsMap = new HashMap<Integer, PdmGenericTreeTableView>();
    }

    // One view per (section UID, table index) pair is kept. The last registered view wins.
    tableViewsMap.put(tableIndex, tv);
    ms_tableViewsMap.put(sectionUid, tableViewsMap);
  } // End method addTreeTableView

  /**
   * Auto fits all columns for active (current) section.
   * <p>
   * NOTE: If isInvokeLater is true, the fit is run via invokeLater so it happens after pending EDT
   * work.
   *
   * @param isInvokeLater run the fit later on the EDT (true) or immediately (false)
   */

  public static void autoFitActiveTableColumns(boolean isInvokeLater) {
    if (!isInvokeLater) {
      autoFitTableColumns(-1L);
      return;
    }

    SwingUtilities.invokeLater(() -> {
      autoFitTableColumns(-1L);
    });
  } // End method autoFitActiveTableColumns

  /**
   * Auto fits all columns and views for given section UID.
   *
   * @param sectionUid unique identifier
   */

  public static void autoFitTableColumns(long sectionUid) {
    ReportNavigationTreeNode node;

    // The value -1 means the section currently selected in the navigation tree rather than a
    // specific UID.
    if (sectionUid == -1L) {
      node = getReportTab() != null ? getReportTab().getNavigatorTree().getCurrentNode() : null;

      // If current report tree node does not allow children then it is the current parent
      // node (section) which we need to fit.
      if (node != null && !node.getAllowsChildren()) {
        node = getReportTab().getNavigatorTree().getCurrentParentNode();
      }

    } else { // Specific SectionUID requested to be fitted
      node = getReportTab() != null ? getReportTab().getNodeBySectionUid(sectionUid) : null;
    }

    if (node == null) {
      return;
    }

    // The section UID maps to a section name which needs fitting
    String sectionName = node.getSectionName();

    if (sectionName == null) {
      return;
    }

    // Found a section name, so fit all tables and views in that section
    PdmSectionPanel sectionPanel =
        (PdmSectionPanel) getReportTab().getNavigatorTree().getSection(sectionName);

    if (sectionPanel == null) {
      return;
    }

    // Retrieve the tables (generic tree table views) and fit them all
    for (PdmGenericTreeTableView treeTableView : getAllTableViews(sectionPanel)) {
      treeTableView.autoFitColumns();
    }

    sectionPanel.revalidate();
    sectionPanel.repaint();
  } // End method autoFitTableColumns

  /**
   * Returns handshake data from the supplied byte array. If the supplied byte array has a size
   * greater than 100,000 bytes then debug information is logged. This is useful to identify
   * points in GUI where large amounts of handshake data is being transfered to/from PDMProjEngine.
   *
   * @param retBuf byte array
   * @param size   number of bytes to read from the byte array
   * @return handshake data built from the byte array
   * @throws InvalidProtocolBufferException
   */

  public static PdmHandshakeData buildHandshakeDataFromByteArray(byte[] retBuf, int size)
      throws InvalidProtocolBufferException {
    Builder retHandshakeDataBuilder = PdmHandshakeData.newBuilder();

    // The threshold is strict. A 100000-byte payload is not logged, while a 100001-byte payload
    // is.
    if (size > 100000) {
      // Element 0 of a fresh stack trace is this method, so this logs the method's own name.
      HSystem.log(new Throwable().getStackTrace()[0].getMethodName(),
          false, HSystem.isPdmGuiStaff());

      HSystem.log("getHandshakeData length(bytes): " + size,
          false, HSystem.isPdmGuiStaff());
    }

    // Only bytes 0 to size-1 are merged, so any padding after size in retBuf is ignored.
    return retHandshakeDataBuilder.mergeFrom(retBuf, 0, size).build();
  } // End method buildHandshakeDataFromByteArray

  /**
   * Closes a PDM project.
   * <p>
   * NOTE: This combines removePdmTopView and closeProject.
   */

  public static void closeProjectUtil() {
    PdmUtils.removePdmTopView();
    ProjectCommands.closeProject(PAUtils.getProject(), true);
  } // End method closeProjectUtil

  /**
   * Returns base tab from the main window.
   *
   * @return base tab (BaseTab) or null if none exists
   */

  public static BaseTab getBaseTab() {
    return getActiveMainWindow().getActiveProjectTab();
  } // End method getBaseTab

  /**
   * Creates a new instance of menu item using specified data handler.
   *
   * @param cmd
   * @return menu item or null if could not be created
   */

  public static HMenuItem createCommandMenuItem(CommandName cmd) {
    CommandHandler ch = getBaseTab().findCommand(cmd);
    if (ch == null) {
      return null;
    }

    return createCommandMenuItem(getBaseTab(), cmd, ch);
  } // End method createCommandMenuItem

  /**
   * Creates a new instance of menu item using specified data handler.
   *
   * @param cmd
   * @return menu item or null if could not be created
   */

  public static HMenuItem createCommandMenuItem(BaseTab tab, CommandName cmd) {
    CommandHandler ch = tab.findCommand(cmd);
    if (ch == null) {
      return null;
    }

    return createCommandMenuItem(tab, cmd, ch);
  } // End method createCommandMenuItem

  /**
   * Creates a new instance of menu item using specified data handler.
   *
   * @param tab (non-null)
   * @param cmd (non-null)
   * @return menu item
   */

  public static HMenuItem createCommandMenuItem(BaseTab tab, CommandName cmd, CommandHandler ch) {
    HMenuItem menuItem = new HMenuItem(cmd);

    _initCommandMenuItem(tab, menuItem, cmd, ch);

    // A handler caption, when present, replaces the text the item was built with.
    if (ch.getCaption() != null) {
      menuItem.setText(ch.getCaption());
    }

    return menuItem;
  } // End method createCommandMenuItem

  /**
   * Creates a new instance of a information panel. The panel consists of a grouped panel (with a
   * border) containing the supplied information text.
   *
   * @param infoText text to be displayed on panel (cannot be null)
   * @return information panel containing supplied text
   */

  public static JPanel createInfoPanel(String infoText) {
    JPanel panel = new JPanel(new BorderLayout());

    // The panel itself is contained in a colored background panel
    CompoundBorder border = BorderFactory
        .createCompoundBorder(new HDashedBorder(0, 0, 1, 0),
            SwingUtils.createEmptyBorder(12, 15, 15, 12));
    panel.setBorder(border);
    panel.setBackground(Color.WHITE);

    // Create a panel that will hold the text
    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setOpaque(false);

    // Multiline panel holding the info text
    HMultilinePanel infoTextPanel = new HMultilinePanel(infoText);
    SwingUtils.setOpaque(infoTextPanel, false);
    infoPanel.add(infoTextPanel, BorderLayout.CENTER);

    // Add the information panel to the main panel
    infoPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
    panel.add(infoPanel, BorderLayout.CENTER);

    return panel;
  } // End method createInfoPanel

  /**
   * Create a MouseWheelListener which forwards mouse wheel events to the enclosing scroll pane. This
   * is mostly needed when editing a JTable as it will capture mouse wheel events, thus preventing
   * scrolling.
   *
   * @param source
   * @param object
   * @return the MouseListener created
   */

  public static MouseWheelListener createMouseWheelListener(final Object source,
      final Object object) {
    return new MouseAdapter() {
      @Override
      public void mouseWheelMoved(MouseWheelEvent e) {
        // NOTE: We expect the source to be a PdmGenericTreeTablePanel
        // (contains the JScrollPane which has valid scrolling) or a
        // tab component, which doesn't have scrolling!

        if (!(source instanceof Component)) {
          return;
        }

        JScrollPane parent = getParentScrollPane((Component) source);

        if (parent != null) {
          // so that we don't dispatch the event to ourselves
          parent.dispatchEvent(cloneEvent(e, parent));
        }
      }

      /**
       * Retrieve the scroll pane responsible for the given component.
       *
       * @param component
       * @return scroll pane for the component
       */

      private JScrollPane getParentScrollPane(Component component) {
        Component source = component;

        // A tree table panel is not itself inside the scroll pane. Its view is, so the search
        // starts from the view.
        if (component instanceof PdmGenericTreeTablePanel) {
          source = ((PdmGenericTreeTablePanel) component).getView();
        }

        return SwingUtils.getScrollPaneAncestor(source);
      }

      private MouseWheelEvent cloneEvent(MouseWheelEvent e, JScrollPane scrollPane) {
        // The copy is retargeted at the scroll pane, so dispatching it does not come back through
        // this listener. Its coordinates are fixed at (1,1), and the original wheel amount and
        // rotation are kept.
        return new MouseWheelEvent(scrollPane, e.getID(), e.getWhen(), e.getModifiers(), 1, 1,
            e.getClickCount(), false, e.getScrollType(), e.getScrollAmount(),
            e.getWheelRotation());
      }
    };
  } // End method createMouseWheelListener

  /**
   * Starts a timer for any/all performance issues being tracked. It is not started if performance
   * debugging is not enabled.
   * <p>
   * NOTE: Can be called back-to-back using endTimer(message) to track section of code. See the
   * endTimer method documentation.
   */

  public static void startTimer() {
    if (!HSystem.isDebugPerformance()) {
      return;
    }

    ms_startTime = HTimeUtils.getCurrentTimeMillis(HSystem.isDebugPerformance());
  } // End method startTimer

  /**
   * Ends a timer for any/all performance issues being tracked and prints the elapsed time. It is
   * not ended if performance debugging is not enabled.
   * <p>
   * NOTE: Can be called back-to-back using startTimer. This allows tracking of section of code.
   * Example:
   * <p>
   * startTimer(); // Now times section of code ... ... endTimer("section name"); startTimer(); //
   * Now timing a new section ... ... endTimer("another section");
   */

  public static void endTimer(String msg) {
    if (!HSystem.isDebugPerformance()) {
      return;
    }

    ms_endTime = HTimeUtils.getCurrentTimeMillis(HSystem.isDebugPerformance());
    // Elapsed time is measured from the most recent startTimer. If startTimer never ran with
    // debugging on, the start time is still 0.
    long elapsedTime = ms_endTime - ms_startTime;
    String elapsedTimeString = HTimeUtils.getElapsedTimePretty(elapsedTime, false);

    HSystem.out("Elapsed Time (" + msg + "): " + elapsedTimeString, true);
  } // End method endTimer

  /**
   * Populates outgoing handshake data for edited tables. All outgoing data consists of edited
   * tables. Put the new protobuf into the PdmHandshakeData builder of the edited tables.
   *
   * @param handshakeDataBuilder handshake data builder (Cannot be null)
   */

  public static void populateOutgoingToEngineProtobuf(Builder handshakeDataBuilder) {
    // A task's thread reads and clears the edits on the event thread, where the edits are made, so
    // an edit made meanwhile is not cleared unsent.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtils.invokeAndWait(() -> populateOutgoingToEngineProtobuf(handshakeDataBuilder));
      return;
    }
    // Every section with at least one edited table gets its own section packet. Sections are
    // visited in hash map order, not in the order they were edited.
    for (Entry<Long, Set<Integer>> entry : ms_editedTreeTableViewsUidsHM.entrySet()) {
      long sectionUid = entry.getKey();
      Set<Integer> tableIndexes = entry.getValue();

      // Create a section packet builder for this section (uid)
      PdmSectionPacket.Builder sectionPacketBuilder = PdmSectionPacket.newBuilder();
      sectionPacketBuilder.setSectionUid(sectionUid);

      // Any tables edited in this section can be found in the tableViewsMap to
      // provide unique key indexing to avoid collisions from multiple tables
      HashMap<Integer, PdmGenericTreeTableView> tableViewsMap = ms_tableViewsMap.get(sectionUid);

      // Now we can loop through each edited table for this section (uid)
      for (int tableIndex : tableIndexes) {
        PdmGenericTreeTableView tableView =
            tableViewsMap != null ? tableViewsMap.get(tableIndex) : null;

        // Given each edited table for this section, we can now populate it
        if (tableView != null) {
          tableView.populateOutgoingToEngineProtobuf(sectionPacketBuilder);
        }
      }

      // The section packet builder has now been filled with edited tables, so build it
      // and add to handshake data
      PdmSectionPacket sectionPacket = sectionPacketBuilder.build();

      // A section whose views added no tables is left out of the book packet entirely.
      if (sectionPacket != null && sectionPacket.getTablesCount() != 0) {
        handshakeDataBuilder.getBookPacketBuilder().addSections(sectionPacket);
      }
    }

    if (ms_editedTreeTableViewsUidsHM != null) {
      // Now clear out edited table hash map of existing tables see next note.
      ms_editedTreeTableViewsUidsHM.clear();
    }

    // NOTE: The table views map is NOT cleared here. It is used in future
    // edit set operations to persist map information across GUI update operations.
  } // End method populateOutgoingToEngineProtobuf

  /**
   * Fires event.
   *
   * @param event
   */

  public static void fireEvent(HEvent event) {
    ms_eventMgr.fireEvent(event);
  } // End method fireEvent

  /**
   * Retrieves all failing (severity = ERROR) nodes for given tree.
   *
   * @param tree (navigation tree)
   * @return list of all failing nodes (can be empty)
   */

  public static List<PdmNavigationTreeNode> getAllFailingNodes(final PdmNavigationTree tree) {

    List<TreePath> treePathsList = new ArrayList<TreePath>();
    List<PdmNavigationTreeNode> failingNodesList = new ArrayList<PdmNavigationTreeNode>();

    HTreeUtils.getAllTreePaths(tree, null, treePathsList, true);

    // Find all failing nodes with PDM severity ERROR
    for (TreePath path : treePathsList) {
      if (path.getLastPathComponent() instanceof PdmNavigationTreeNode) {
        PdmNavigationTreeNode node = (PdmNavigationTreeNode) path.getLastPathComponent();

        if (node.getSeverity() != null && node.getSeverity().equals(PdmSeverity.ERROR)) {
          failingNodesList.add(node);
        }
      }
    }

    return failingNodesList;
  } // End method getAllFailingNodes

  /**
   * Returns main window.
   *
   * @return main window or null if none was set
   */

  public static MainWindow getActiveMainWindow() {
    return PAUtils.getActiveMainWindow();
  } // End method getActiveMainWindow

  /**
   * Returns active (current) generic tree table or null if none exists.
   *
   * @return active table (PdmGenericTreeTablePanel) or null if none was set
   */

  public static PdmGenericTreeTablePanel getActiveTreeTablePanel() {
    PdmGenericTreeTableView view = getActiveTableView();

    if (view == null) {
      return null;
    }

    if (!view.hasTables()) {
      return null;
    }

    return (PdmGenericTreeTablePanel) view.getFirstTreeTablePanel();
  } // End method getActiveTreeTablePanel

  /**
   * Returns active table selection information (3 entities), such as Section UID, Table Index and
   * Table Selected Row Index.
   * <p>
   * NOTE: If no row is selected then the Table Row Index will be -1.
   *
   * @return active table selection entities: SectionUid, TableIndex, SelectedRowIndex or null if
   * none was found
   */

  public static Triplet<Integer, Integer, Integer> getActiveTableSelectionDetails() {
    PdmGenericTreeTableView view = getActiveTableView();

    if (view == null) {
      return null;
    }

    // Get the section UID information from the table view. The table view holds
    // a data model which we will map to.
    int sectionUid = view.getSectionUid();

    if (sectionUid < 0) {
      return null;
    }

    if (!view.hasTables()) {
      return null;
    }

    int tableIndex = view.getFirstTreeTablePanel().getTableIndex();

    if (tableIndex < 0) {
      return null;
    }

    HTreeTable table = view.getFirstTreeTable();

    if (table == null) {
      return null;
    }

    int rowIdx = table.getSelectedRow();

    // Any negative selection index is normalized to -1.
    if (rowIdx < 0) { // No selection
      rowIdx = -1;
    }

    // The table and row information has been grabbed, now return it (3 entities)
    return new Triplet<Integer, Integer, Integer>(sectionUid, tableIndex, rowIdx);
  } // End method getActiveTableSelectionDetails

  /**
   * Returns active table information (2 entities), such as Section UID and Table Index.
   *
   * @return active table entities: SectionUid, TableIndex or null if none was found
   */

  public static Pair<Integer, Integer> getActiveTableDetails() {
    PdmGenericTreeTableView view = getActiveTableView();

    if (view == null) {
      return null;
    }

    // Get the section UID information from the table view. The table view holds a data
    // model which we will map to.
    int sectionUid = view.getSectionUid();

    if (sectionUid < 0) {
      return null;
    }

    if (!view.hasTables()) {
      return null;
    }

    int tableIndex = view.getFirstTreeTablePanel().getTableIndex();

    if (tableIndex < 0) {
      return null;
    }

    HTreeTable table = view.getFirstTreeTable();

    if (table == null) {
      return null;
    }

    // The table information has been grabbed, now return it (2 entities)
    return new Pair<Integer, Integer>(sectionUid, tableIndex);
  } // End method getActiveTableDetails

  /**
   * Returns active table multi-selection information (3 entities), such as Section UID, Table Index
   * and Table Selected Row Indices.
   * <p>
   * NOTE: If no rows are selected then the Table Row Index list will be empty.
   *
   * @return active table selection entities: SectionUid, TableIndex, SelectedRowIndices or null if
   * none was found
   */

  public static Triplet<Integer, Integer, List<Integer>> getActiveTableMultiSelectionsDetails() {
    PdmGenericTreeTableView view = getActiveTableView();

    if (view == null) {
      return null;
    }

    // Get the section UID information from the table view. The table view holds a data
    // model which we will map to.
    int sectionUid = view.getSectionUid();

    if (sectionUid < 0) {
      return null;
    }

    if (!view.hasTables()) {
      return null;
    }

    int tableIndex = view.getFirstTreeTablePanel().getTableIndex();

    if (tableIndex < 0) {
      return null;
    }

    HTreeTable table = view.getFirstTreeTable();

    if (table == null) {
      return null;
    }

    // If nothing is selected then return empty (not nothing!) as list will still be returned
    List<Integer> selectedRows = new ArrayList<Integer>();

    int[] rowIndicies = table.getSelectedRows();

    if (HCollectionUtils.isValid(rowIndicies)) {
      selectedRows = HCollectionUtils.toList(rowIndicies);
    }

    // The table and row information has been grabbed, now return it (3 entities)
    return new Triplet<Integer, Integer, List<Integer>>(sectionUid, tableIndex, selectedRows);
  } // End method getActiveTableMultiSelectionsDetails

  /**
   * Returns active (current) section name or null if none exists.
   *
   * @param isNodeOnly option to retrieve current section name from current selected tree node (true)
   *                   or current parent tree node only (false)
   * @return active section name (String) or null if none was found
   */

  public static String getActiveSectionName(boolean isNodeOnly) {
    return PdmUtils.getCurrentSectionName(isNodeOnly);
  } // End method getActiveSectionName

  /**
   * Returns current section name from the report tab's navigation tree, or null if it does not
   * exist.
   *
   * @param isNodeOnly option to retrieve current section name from current selected tree node (true) or current
   *                   parent tree node only (false)
   * @return Current section name (String) or null if it does not exist
   */

  public static String getCurrentSectionName(boolean isNodeOnly) {
    if (getReportTab() == null) {
      return null;
    }

    if (isNodeOnly) {
      return getReportTab().getNavigationTree().getCurrentSectionNodeName();
    }

    return getReportTab().getNavigationTree().getCurrentSectionName();
  } // End method getCurrentSectionName

  /**
   * Returns active (current) section UID or -1 if none found.
   *
   * @param isNodeOnly option to retrieve current section name from current selected tree node (true)
   *                   or current parent tree node only (false)
   * @return active section unique identify or -1 if none was found
   */

  public static long getActiveSectionUid(boolean isNodeOnly) {
    return PdmUtils.getCurrentSectionUid(isNodeOnly);
  } // End method getActiveSectionUid

  /**
   * Returns current section UID from the section name
   *
   * @param isNodeOnly option to retrieve current section name from current selected tree node (true)
   *                   or current parent tree node only (false)
   * @return Current section UID or -1 if none exists or couldn't be found
   */

  public static long getCurrentSectionUid(boolean isNodeOnly) {
    if (getReportTab() == null) {
      return -1;
    }

    return getReportTab()
        .getSectionUidBySectionName(PdmUtils.getCurrentSectionName(isNodeOnly));
  } // End method getCurrentSectionUid

  /**
   * Returns active (current) table view or null if none is set or found.
   *
   * @return table view (PdmGenericTreeTableView) or null if none is set or found
   */

  public static PdmGenericTreeTableView getActiveTableView() {
    List<PdmGenericTreeTableView> views = null;

    // The name comes from the selected node only, not from its parent section.
    String sectioName = getActiveSectionName(true);

    if (Strings.isValid(sectioName)) {
      views = getAllTableViews(sectioName);
    }

    // No valid active section name, so search any and all tables
    if (views == null) {
      views = getAllTableViews();
    }

    for (PdmGenericTreeTableView view : views) {
      // The active view is the first one whose titled panel is selected. If several are selected,
      // list order decides.
      if (view.getTitledPanel() != null && view.getTitledPanel().isSelected()) {
        return view;
      }
    }

    return null;
  } // End method getActiveTableView

  /**
   * Retrieve all section panels belonging to report tab or an empty list if none are set or exist.
   * The returned list is not a union list, but just a simple view of existing panels stored in
   * navigator tree.
   *
   * @return a list of section panels (PdmSectionPanel) or empty list if none are set or exist
   */

  public static List<PdmSectionPanel> getAllSectionPanels() {
    // Validity is checked on the report tab's own panel list, but the returned panels come from
    // the navigator tree. Every panel is cast to PdmSectionPanel.
    if (getReportTab() != null && HCollectionUtils.isValid(getReportTab().getAllSectionPanels())) {
      List<ReportSectionPanel> panels = getReportTab().getNavigatorTree().getAllSectionPanels();
      List<PdmSectionPanel> pdmPanelsList = new ArrayList<PdmSectionPanel>(panels.size());

      for (ReportSectionPanel sp : panels) {
        pdmPanelsList.add((PdmSectionPanel) sp);
      }

      return pdmPanelsList;
    }

    return Collections.emptyList();
  } // End method getAllSectionPanels

  /**
   * Retrieve all table views belonging to all sections or an empty list if none are set or exist.
   * The returned list is not a union list, but just a simple view of existing tables.
   *
   * @return a list of tables (PdmGenericTreeTableView) or empty list if none are set or exist
   */

  public static List<PdmGenericTreeTableView> getAllTableViews() {

    List<PdmSectionPanel> sectionPanels = getAllSectionPanels();
    List<PdmGenericTreeTableView> allTableviews =
        new ArrayList<PdmGenericTreeTableView>(sectionPanels.size() * 4);

    for (PdmSectionPanel sp : sectionPanels) {
      allTableviews.addAll(getAllTableViews(sp));
    }

    return allTableviews;
  } // End method getAllTableViews

  /**
   * Retrieve all chart views belonging to all sections or an empty list if none are set or exist.
   * The returned list is not a union list, but just a simple view of existing charts.
   *
   * @return a list of charts (PdmChartView) or empty list if none are set or exist
   */

  public static List<PdmChartView> getAllChartViews() {

    List<PdmSectionPanel> sectionPanels = getAllSectionPanels();
    List<PdmChartView> allChartViews = new ArrayList<PdmChartView>();

    for (PdmSectionPanel sp : sectionPanels) {
      allChartViews.addAll(getAllChartViews(sp));
    }

    return allChartViews;
  } // End method getAllChartViews

  /**
   * Retrieve all table views belonging to a given section or empty list if none are set or exist.
   * The returned list is not a union list, but just a simple view of existing tables.
   *
   * @param sectioName content section
   * @return list of all table views belonging to section or empty list if none are set or exist
   */

  public static List<PdmGenericTreeTableView> getAllTableViews(String sectioName) {
    if (getReportTab() == null) {
      return new ArrayList<PdmGenericTreeTableView>();
    }

    PdmSectionPanel sectionPanel = getReportTab().getSectionPanel(sectioName);

    if (sectionPanel == null) {
      return new ArrayList<PdmGenericTreeTableView>();
    }

    return getAllTableViews(sectionPanel);
  } // End method getAllTableViews

  /**
   * Retrieve all table views belonging to a given section or empty list if none are set or exist.
   *
   * @param sectionPanel report tab content section panel
   * @return list of all table views belonging to section or empty list if none are set or exist
   */

  public static List<PdmGenericTreeTableView> getAllTableViews(PdmSectionPanel sectionPanel) {
    return sectionPanel.getContentPanel().getAllTableViews();
  } // End method getAllTableViews

  /**
   * Retrieve all chart views belonging to a given section or empty list if none are set or exist.
   *
   * @param sectionPanel report tab content section panel
   * @return list of all chart views belonging to section or empty list if none are set or exist
   */

  public static List<PdmChartView> getAllChartViews(PdmSectionPanel sectionPanel) {
    return sectionPanel.getContentPanel().getAllChartViews();
  } // End method getAllChartViews

  /**
   * Returns pdm protobuf command handler.
   *
   * @param cmd to search for
   * @return command handler (PdmBaseCommandHandler) or null if none was found
   */

  public static PdmBaseCommandHandler getCommandHandler(PdmCommand cmd) {
    if (cmd == null) {
      return null;
    }

    // The handler found for the command is cast to PdmBaseCommandHandler, so the command must map
    // to one.
    return (PdmBaseCommandHandler) PAUtils.getActivePlanAheadTab().findCommand(cmd);
  } // End method getCommandHandler

  /**
   * Returns first tree table data from tab table data which holds the protobuf information
   * regarding this tree table.
   *
   * @param tabTableData tab table data (can be null)
   * @return first generic tree table data or null if none was found
   */

  public static GenericTreeTableData getFirstGenericTreeTableData(
      GenericTreeTablesTabData tabTableData) {
    if (tabTableData == null) {
      return null;
    }

    // This reads table 0 without checking the count, so tabTableData must hold at least one table.
    // Protobuf repeated getters throw on an out-of-range index.
    return tabTableData.getTables(0);
  } // End method getFirstGenericTreeTableData

  /**
   * Returns first tab table from tree table data which holds the protobuf information regarding
   * this tab table.
   *
   * @param treeTablesData A generic tabbed collection of TreeTables (can be null)
   * @return first generic tree table tab data or null if none was found
   */

  public static GenericTreeTablesTabData getFirstTreeTableViewTabTable(
      GenericTreeTablesData treeTablesData) {
    // Null data and data with zero tab tables both give null.
    if (treeTablesData == null || treeTablesData.getTabTablesCount() == 0) {
      return null;
    }

    return treeTablesData.getTabTables(0);
  } // End method getFirstTreeTableViewTabTable

  /**
   * Returns first tab table from the tree table view's data which holds the protobuf information
   * regarding this tab table.
   *
   * @param tv table viewer (non-null)
   * @return first generic tree table tab data or null if none was found
   */

  public static GenericTreeTablesTabData getFirstTreeTableViewTabTable(PdmGenericTreeTableView tv) {
    GenericTreeTablesData treeTablesData = tv.getGenericTreeTablesData();

    return getFirstTreeTableViewTabTable(treeTablesData);
  } // End method getFirstTreeTableViewTabTable

  /**
   * Returns getting started view data.
   *
   * @return view (PdmGettingStartedView)
   */

  public static PdmGettingStartedView getGettingStartedView() {
    return (PdmGettingStartedView) PAUtils.getActivePlanAheadTab().getGettingStartedView();
  } // End method getGettingStartedView

  /**
   * Returns main menu manager.
   *
   * @return main menu manager or null if none was set
   */

  public static PdmMainWindowMenuMgr getMainMenuMgr() {
    return ms_mainMenuMgr;
  } // End method getMainMenuMgr

  /**
   * Return the main window title (includes PDM project name and file path).
   *
   * @return main window title
   */

  public static String getMainWindowTitle() {
    String title = "";

    if (!PdmProjectUtils.isEngineProjectOpen()) {
      return title;
    }

    String proj = PdmProjectUtils.getEngineProjectName();
    String file = PdmProjectUtils.getEngineProjectFile();
    // The path is cut from the front to at most 100 characters, which keeps the file name at the
    // end.
    file = HFileUtils.getOSIndependentPath(Strings.truncateFromFront(file, 100, true));

    // The trailing " - " lets callers append more title text. With no open project the title is
    // empty.
    title = proj + " - [" + file + "] - ";

    return title;
  } // End method getMainWindowTitle

  /**
   * Returns menu status component.
   *
   * @return component (JComponent) containing status properties
   */

  public static JComponent getMenuPanelStatusComponent() {
    return ms_menuStatusComponent;
  } // End method getMenuPanelStatusComponent

  /**
   * Retrieves writable version of long task messages which is also useful for additions and
   * removals.
   *
   * @return message list containing messages waiting to be processed
   */

  public static LinkedList<MsgLongTask> getLongTasksList() {
    return ms_longTasksList;
  } // End method getLongTasksList

  /**
   * Gets the navigation tree
   *
   * @return PdmNavigationTree
   */

  public static PdmNavigationTree getNavigationTree() {
    PdmNavigableReportTab tab = PdmUtils.getReportTab();
    if (tab == null) {
      return null;
    }

    return tab.getNavigationTree();
  } // End method getNavigationTree

  /**
   * Returns handshake data from PDMProjEngine.
   * <p>
   * NOTE: If no handshake data exists (size <= 0) then null will be returned (null is required
   * result here rather than empty)!
   *
   * @return handshake data or null if none is available (isn't set within PDMProjEngine)
   */

  public static PdmHandshakeData getHandshakeDataFromEngine() {
    // Grab size of data from PDM engine. This is needed to create a byte array
    // buffer which will be used for sending/receiving the data.
    byte[] outBytes = new byte[0];
    // A zero-length outgoing array is sent here, so the call only asks the engine how many bytes
    // of handshake data it holds. Nothing is sent along with the request.
    int size = PdmExecutive.sharedInstance().getHandshakeDataSize(outBytes, outBytes.length);

    // A zero or negative size means the engine has nothing to return, and callers rely on getting
    // null rather than an empty message.
    if (size <= 0) {
      return null;
    }

    // The buffer is one byte larger than the reported size, but only the first size bytes are
    // parsed, so the extra trailing byte is never read. For example, size 500 allocates 501 bytes
    // and parses bytes 0 to 499.
    byte[] retBuf = new byte[size + 1];
    // The second engine call fills retBuf with exactly the size reported by the first call. The
    // two calls must stay in this order.
    PdmExecutive.sharedInstance().getHandshakeDataByteArray(retBuf, size);

    try {
      // A parse failure is logged and turned into null, so callers cannot tell a bad payload from
      // no payload.
      return buildHandshakeDataFromByteArray(retBuf, size);
    } catch (Exception e) {
      HSystem.debug(e);
      return null;
    }
  } // End method getHandshakeDataFromEngine

  /**
   * Returns handshake data from PDMProjEngine.
   * <p>
   * NOTE: If no handshake data exists (size <= 0) then null will be returned (null is required
   * result here rather than empty)!
   *
   * @param operationType reason for request
   * @return handshake data or null if none is available (isn't set within PDMProjEngine)
   */

  public static PdmHandshakeData getHandshakeDataFromEngine(
      PdmOperationData.OperationType operationType) {
    // Generate the outgoing builder
    Builder handshakeDataBuilder = generateOutgoingToEngineProtobufBuilder(operationType);

    return PdmUtils.getHandshakeDataFromEngine(handshakeDataBuilder.build());
  } // End method getHandshakeDataFromEngine

  /**
   * Returns handshake data from PDMProjEngine.
   * <p>
   * NOTE: If no handshake data exists (size <= 0) then null will be returned (null is required
   * result here rather than empty)!
   *
   * @param outHandshakeData handshake data
   * @return handshake data or null if none is available (isn't set within PDMProjEngine)
   */

  public static PdmHandshakeData getHandshakeDataFromEngine(PdmHandshakeData outHandshakeData) {
    // Grab size of data from PDM engine. This is needed to create a byte array
    // buffer which will be used for sending/receiving the data.
    byte[] outBytes = outHandshakeData.toByteArray();
    // The serialized outgoing message goes to the engine together with the size request. The reply
    // size that comes back describes the incoming data, not the outgoing data.
    int size = PdmExecutive.sharedInstance().getHandshakeDataSize(outBytes, outBytes.length);

    if (size <= 0) {
      return null;
    }

    // The extra byte is never parsed, as in the no-argument overload.
    byte[] retBuf = new byte[size + 1];
    PdmExecutive.sharedInstance().getHandshakeDataByteArray(retBuf, size);

    try {
      return buildHandshakeDataFromByteArray(retBuf, size);
    } catch (Exception e) {
      HSystem.debug(e);
      return null;
    }
  } // End method getHandshakeDataFromEngine

  /**
   * Returns PDM tab.
   *
   * @return PDM tab instance (null if does not exist)
   */

  public static PdmTab getPdmTab() {
    return (PdmTab) PAUtils.getActiveProjectTab();
  } // End method getPdmTab

  /**
   * Returns PDM top view.
   *
   * @return PDM top view instance (null if does not exists)
   */

  public static PdmTopView getPdmTopView() {
    // The main window is looked up twice. A null main window gives a null top view.
    return PdmUtils.getActiveMainWindow() != null ? PdmUtils.getActiveMainWindow().getPdmTopView()
        : null;
  } // End method getPdmTopView

  /**
   * Returns PDM workspace.
   *
   * @return PDM workspace
   */

  public static PdmWorkspace getPdmWorkspace() {
    return (PdmWorkspace) PAUtils.getWorkspace();
  } // End method getPdmWorkspace

  /**
   * Returns PDM recent manager.
   *
   * @return PDM recent manager
   */

  public static PdmRecentMgr getRecentMgr() {
    return PdmStartAppMgr.getRecentMgr();
  } // End method getRecentMgr

  /**
   * Returns report tab (navigable reports).
   *
   * @return report tab or null if none exists
   */

  public static PdmNavigableReportTab getReportTab() {
    return PdmUtils.getPdmTopView() != null
        && PdmUtils.getPdmTopView().getPdmNavigableReportsView() != null ? PdmUtils
        .getPdmTopView().getPdmNavigableReportsView().getNavigableReportTab() : null;
  } // End method getReportTab

  /**
   * Returns toolbar status component.
   *
   * @return component (JComponent) containing status properties
   */

  public static JComponent getToolbarStatusComponent() {
    return ms_toolbarStatusComponent;
  } // End method getToolbarStatusComponent

  /**
   * Returns top level frame.
   *
   * @return top level frame (can be null)
   */

  public static Window getTopLevelFrame() {
    // Without a PDM workspace, the system's active top-level window is used instead.
    return PdmUtils.getPdmWorkspace() != null ? PdmUtils.getPdmWorkspace().getTopLevelFrame() : HSystem.getActiveTopLevelWindow();
  } // End method getTopLevelFrame

  /**
   * Returns the tool tip text specified in generic tree table data (protobuf), wrapped if the
   * wrap-at attribute is greater than zero.
   *
   * @param treeTableData tree table information
   * @return wrapped tool tip text or null if no tool tip
   */

  public static String getWrappedToolTip(GenericTreeTableData treeTableData) {
    if (treeTableData == null) {
      return null;
    }

    String toolTip = null;

    if (treeTableData.hasTooltip()) {
      toolTip = treeTableData.getTooltip();

      int wrapAt = treeTableData.getWrapTooltipAt();

      // A value of zero or less leaves the tooltip unwrapped. For example, 30 wraps at 30 columns.
      if (wrapAt > 0) {
        toolTip = Strings.insertNewLines(toolTip, wrapAt, 0, true);
      }
    }

    return toolTip;
  } // End method getWrappedToolTip

  /**
   * Wraps specified toolTip by inserting new lines at 40 columns.
   *
   * @param toolTip tool tip text
   * @return wrapped tool tip text
   */

  public static String getWrappedToolTip(String toolTip) {
    return Strings.insertNewLines(toolTip, 40, 0, true);
  } // End method getWrappedToolTip

  /**
   * Find an icon whose enumeration name equals the given string.
   *
   * @param name to reference
   * @return icon (null if not found)
   */

  public static Icon getIcon(String name) {
    for (HIcon ii : HIcon.values()) {
      // Icon names must match the enum constant name exactly, including case.
      if (ii.name().equals(name)) {
        return ii.getIcon();
      }
    }

    return null;
  } // End method getIcon

  /**
   * Presents a file chooser dialog and retrieves the selected file name.
   *
   * @param tab            that has title
   * @param fileExtensions The file extensions (do not include extension divider)
   * @param title          file chooser dialog title
   * @param description    Used for the description of file type
   * @param isSaveMode     Flag indicating if 'save file' should be shown instead of 'open file'
   * @param errorTitle     Used when error message dialog is displayed
   * @param errorMsg       Message shown when the selected file name is not valid
   * @return file name or null if cancelled or error occurred
   */

  public static String handleFileChooserDialog(BaseTab tab, String[] fileExtensions, String title,
      String description, boolean isSaveMode, String errorTitle, String errorMsg) {

    ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(1);
    HFileFilter pdmFilter = new HFileFilter(fileExtensions, description);
    filters.add(pdmFilter);

    String fileName = HFileChooser.selectFile(tab.getMainWindow(), title, filters,
        ProjectNameChooser.getProjectsRoot(), isSaveMode);

    if (fileName == null) { // Cancelled
      return null;
    }

    if (!Strings.isValid(fileName)) {
      String msg = errorMsg + " - " + fileName;
      HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, errorTitle, 0);

      return null;
    }

    return fileName;
  } // End method handleFileChooserDialog

  /**
   * Shows the message dialog contained in the incoming handshake data, if any, and returns
   * whether the reply was to do the action.
   *
   * @param tab                       instance (not-null)
   * @param inFromEngineHandshakeData incoming handshake data
   * @return true if do should action or false do not action
   */

  public static boolean handleMessageDialog(BaseTab tab, PdmHandshakeData inFromEngineHandshakeData) {
    if (inFromEngineHandshakeData != null && inFromEngineHandshakeData.hasMessageDialog()) {
      int reply = showMessageDialog(tab, inFromEngineHandshakeData);

      // Only a reply of 1 means do the action. Any other reply, including 0 for no dialog, means
      // do not.
      if (reply == 1) {
        return true;
      } else {
        return false;
      }
    }

    return false;
  } // End method handleMessageDialog

  /**
   * Returns true if incoming handshake data contains a message dialog (without showing it).
   *
   * @param tab                       instance (not-null)
   * @param inFromEngineHandshakeData incoming handshake data
   * @return true if a message dialog exists, otherwise false
   */

  public static boolean hasMessageDialog(BaseTab tab,
      PdmHandshakeData inFromEngineHandshakeData) {
    if (inFromEngineHandshakeData != null && inFromEngineHandshakeData.hasMessageDialog()) {
      return true;
    } else {
      return false;
    }
  } // End method hasMessageDialog

  /**
   * Initializes the specified menu item using given parameters.
   *
   * @param tab      (non-null)
   * @param menuItem (changed on return)
   * @param cmd      (non-null)
   * @param ch       command handler (non-null)
   */

  private static void _initCommandMenuItem(BaseTab tab, final JMenuItem menuItem,
      CommandName cmd, final CommandHandler ch) {
    menuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ch.runCommand();
      }
    });

    // Enabled and visible state is captured once, at creation. Later changes in the handler are
    // not reflected.
    menuItem.setEnabled(ch.canRunCommand());
    menuItem.setVisible(ch.canShowCommand());
  } // End method _initCommandMenuItem

  /**
   * Returns whether to dump generated json protobuf to system out. This is used only for debugging
   * protobuf GUI/Engine communication.
   *
   * @return true if dump to system out, false otherwise
   */

  public static boolean isDumpProtoJson() {
    // Dumping needs both the licensed debug mode and the flag set through setDumpProtoJson.
    return HSystem.isDebugLicensed() && ms_isDumpProtoJson;
  } // End method isDumpProtoJson

  /**
   * Is this an internal debug?. Internal debugging is currently disabled for everyone.
   *
   * @return always false
   */

  public static boolean isInternalDebug() {
    // The check has no effect; the method returns false in every case.
    if (HSystem.isDebugLicensed() && HSystem.isPdmGuiStaff()) {
      // Internal debugging is disabled
    }

    return false;
  } // End method isInternalDebug

  /**
   * Returns if incoming handshake data is of severity type ERROR.
   *
   * @param handshakeData Incoming from engine handshake data
   * @return true if severity type is ERROR, false if not
   */

  public static boolean isMessageDialogErrorType(PdmHandshakeData handshakeData) {
    if (handshakeData.hasMessageDialog()) {
      return handshakeData.getMessageDialog().getSeverity().equals(PDM.PdmSeverity.ERROR);
    }

    return false;
  } // End method isMessageDialogErrorType

  /**
   * Returns flag to indicate whether or not to show internal cells.
   *
   * @return true if show internal cells, otherwise false
   */

  public static boolean isShowInternalCells() {
    return HSystem.isDebugLicensed() && ms_isShowInternalCells;
  } // End method isShowInternalCells

  /**
   * Populates GridBagConstraints instance with incoming component constraints data.
   *
   * @param gbc                               GridBagConstraints instance used for positioning
   * @param sectionName                       section name from where this component resides
   * @param parent                            parent container
   * @param comp                              component to be constrained
   * @param component                         component data used to get constraints
   * @param isTabbedPane                      is component contained in a tabbed group
   * @param isStandaloneComponentInTabbedPane is this component standalone in a tab (fills the whole
   *                                          tab area)
   */

  public static void populateGridBagConstraints(GridBagConstraints gbc,
      String sectionName, HPanel parent, JComponent comp, PDM.PdmGridComponentData component,
      boolean isTabbedPane, boolean isStandaloneComponentInTabbedPane) {
    PDM.PdmGridComponentConstraintsData constrData = component.getConstraints();

    PdmGenericTreeTableView treeTableView = null;
    String title = null;

    if (comp instanceof PdmGenericTreeTableView) {
      treeTableView = (PdmGenericTreeTableView) comp;
      title = treeTableView.getTitle();
    }

    gbc.gridx = constrData.getGridx();
    gbc.gridy = constrData.getGridy();
    gbc.gridwidth = constrData.getGridwidth();
    gbc.gridheight = constrData.getGridheight();
    gbc.weightx = constrData.getWeightx();
    gbc.weighty = constrData.getWeighty();
    gbc.insets = new Insets(
        constrData.getInsettop(),
        constrData.getInsetleft(),
        constrData.getInsetbottom(),
        constrData.getInsetright());

    // A fill or anchor value not listed here leaves the gbc field as the caller passed it.
    switch (constrData.getFill()) {
      case NONE:
        gbc.fill = GridBagConstraints.NONE;
        break;

      case BOTH:
        gbc.fill = GridBagConstraints.BOTH;
        break;

      case VERTICAL:
        gbc.fill = GridBagConstraints.VERTICAL;
        break;

      case HORIZONTAL:
        gbc.fill = GridBagConstraints.HORIZONTAL;
        break;
    }

    switch (constrData.getAnchor()) {
      case CENTER:
        gbc.anchor = GridBagConstraints.CENTER;
        break;

      case NORTH:
        gbc.anchor = GridBagConstraints.NORTH;
        break;

      case NORTHEAST:
        gbc.anchor = GridBagConstraints.NORTHEAST;
        break;

      case EAST:
        gbc.anchor = GridBagConstraints.EAST;
        break;

      case SOUTHEAST:
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        break;

      case SOUTH:
        gbc.anchor = GridBagConstraints.SOUTH;
        break;

      case SOUTHWEST:
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        break;

      case WEST:
        gbc.anchor = GridBagConstraints.WEST;
        break;

      case NORTHWEST:
        gbc.anchor = GridBagConstraints.NORTHWEST;
        break;
    }

    // A standalone component in a tab is placed top-left and takes all extra space
    if (isStandaloneComponentInTabbedPane) {
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 1.0; // Component will be stretched in x dimension
      gbc.weighty = 1.0; // Component will be stretched in y dimension
      gbc.anchor = GridBagConstraints.NORTHWEST;
    }
  } // End method populateGridBagConstraints

  /**
   * Generate an initialized outgoing protobuf builder for the given operation type.
   *
   * @param operationType operation to perform
   * @return PdmHandshakeData protobuf builder
   */

  public static Builder generateOutgoingToEngineProtobufBuilder(OperationType operationType) {
    Builder handshakeDataBuilder = PdmHandshakeData.newBuilder();
    handshakeDataBuilder.getOperationBuilder().setType(operationType);

    return handshakeDataBuilder;
  } // End method generateOutgoingToEngineProtobufBuilder

  /**
   * Generate an initialized outgoing protobuf for use by engine for operation to perform.
   *
   * @param operationType operation to perform
   * @return PdmHandshakeData protobuf
   */

  public static PdmHandshakeData generateOutgoingToEngineProtobuf(OperationType operationType) {
    // Generate the outgoing builder
    Builder handshakeDataBuilder = generateOutgoingToEngineProtobufBuilder(operationType);

    return handshakeDataBuilder.build();
  } // End method generateOutgoingToEngineProtobuf

  /**
   * Reload the top view with incoming handshake data.
   *
   * @param inFromEngineHandshakeData incoming handshake data
   */

  public static void reloadPdmTopView(PdmHandshakeData inFromEngineHandshakeData) {
    if (PdmUtils.getPdmTopView() != null) {
      getPdmTopView().reload(inFromEngineHandshakeData);
    }
  } // End method reloadPdmTopView

  /**
   * Removes event listeners.
   *
   * @param listenerToRemove
   */

  public static void removeEventListeners(HEventListener listenerToRemove) {
    ms_eventMgr.removeListener(listenerToRemove);
  } // End method removeEventListeners

  /**
   * Removes event listeners.
   */

  public static void removeEventListeners(HTclEventMgr listenerToRemove) {
    // Not supported for pdm gui.
  } // End method removeEventListeners

  /**
   * Remove PDM workspace top view from main window.
   */

  public static void removePdmTopView() {
    if (PdmUtils.getPdmTopView() != null) {
      PdmUtils.getPdmWorkspace().remove(PdmUtils.getPdmTopView());
    }
  } // End method removePdmTopView

  /**
   * Removes tree table view from mappings (using <Uid, Table Index> as key remove from map). Given
   * tv removes section uid, table index mapping and, once it holds no tables, section uid mapping.
   *
   * @param tv table viewer
   */

  public static void removeTreeTableView(PdmGenericTreeTableView tv) {
    GenericTreeTablesTabData tabTableData = getFirstTreeTableViewTabTable(tv);
    if (tabTableData == null || !tabTableData.hasSectionUid()) {
      return;
    }

    long sectionUid = tabTableData.getSectionUid();

    if (ms_tableViewsMap.containsKey(sectionUid)) {
      HashMap<Integer, PdmGenericTreeTableView> tableViewMap = ms_tableViewsMap.get(sectionUid);
      int tableIndex = getFirstGenericTreeTableData(tabTableData).getTableIndex();

      // Unique mapping of a table index to its translated view
      tableViewMap.remove(tableIndex);

      // The mapping for the section UID is removed once it holds no tables
      if (tableViewMap.isEmpty()) {
        ms_tableViewsMap.remove(sectionUid);
      }
    }
  } // End method removeTreeTableView

  /**
   * Retitle's the main window based on the project title (name and path).
   */

  public static void retitleMainWindow() {
    PdmUtils.getActiveMainWindow().retitle(PdmUtils.getActiveMainWindow());
  } // End method retitleMainWindow

  /**
   * Runs next task from wait queue (using message list).
   *
   * @param tab (non-null)
   */

  public static void runNextTask(final BaseTab tab) {
    SwingUtilities.invokeLater(() -> {
      // If another long task is running, nothing is started on this EDT pass; the task stays
      // queued, and the running task's end runs it.
      if (!HSystem.isIgnoreNonEDTThreadException() && HSystem.isLongTaskRunning()) {
        // A long task is already running
        return;
      }

      // Poll from top of wait queue
      MsgLongTask task = PdmUtils.getLongTasksList().poll();

      if (task == null) { // Nothing on the queue to run
        return;
      }

      ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task, false, false);
      // An initial delay of -1 keeps the progress dialog's default delay. Any other value
      // overrides it.
      if (task instanceof PdmBaseAbstractTask pdmTask
          && ((PdmBaseAbstractTask) task).getProgressBarInitialDelay() != -1) {
        dlg.setInitDelay(pdmTask.getProgressBarInitialDelay());
      }
      dlg.startLongTask();
    });
  } // End method runNextTask

  /**
   * Sets clipboard contents for further use. This is a local contents and independent of the
   * system clipboard itself.
   */

  public static void setClipboardContentsLocal(String clipboardContentsLocal) {
    ms_clipboardContentsLocal = clipboardContentsLocal;
  } // End method setClipboardContentsLocal

  /**
   * Returns local clipboard contents.
   */

  public static String getClipboardContentsLocal() {
    return ms_clipboardContentsLocal;
  } // End method getClipboardContentsLocal

  /**
   * Sets whether to dump generated json protobuf to system out. This is used only for debugging
   * protobuf GUI/Engine communication.
   *
   * @param v true if dump to console, otherwise false
   */

  public static void setDumpProtoJson(boolean v) {
    ms_isDumpProtoJson = v;
  } // End method setDumpProtoJson

  /**
   * Sets main menu manager.
   */

  public static void setMainMenuMgr(PdmMainWindowMenuMgr mainMenuMgr) {
    ms_mainMenuMgr = mainMenuMgr;
  } // End method setMainMenuMgr

  /**
   * Sets flag to show internal cell details. Detail information consists of the protobuf
   * information, like text alignment.
   *
   * @param v show internal cell details if true, otherwise dont show
   */

  public static void setShowInternalCells(boolean v) {
    ms_isShowInternalCells = v;
  } // End method setShowInternalCells

  public static void setTopViewVisible(boolean visible) {
    if (PdmUtils.getPdmTopView() != null) {
      PdmUtils.getPdmTopView().setVisible(visible);
    }
  } // End method setTopViewVisible

  /**
   * Show message dialog contained in the handshake data.
   *
   * @param tab           instance (not-null)
   * @param handshakeData incoming handshake data
   * @return dialog reply, or 0 if there is no message dialog
   */

  public static int showMessageDialog(BaseTab tab, PdmHandshakeData handshakeData) {
    if (handshakeData.hasMessageDialog()) {
      PdmMessageDialog dlg = new PdmMessageDialog(tab, handshakeData.getMessageDialog());

      return dlg.showDialog();
    }

    return 0;
  } // End method showMessageDialog

  /**
   * Processes the book bundle contained in handshake data by reloading the top view.
   *
   * @param inFromEngineHandshakeData handshake data
   */

  private static void _processIncomingBookBundleFromEngine(
      PDM.PdmHandshakeData inFromEngineHandshakeData) {
    if (inFromEngineHandshakeData.hasBookBundle()) {
      inFromEngineHandshakeData.getBookBundle();
      reloadPdmTopView(inFromEngineHandshakeData); // Book bundle received; reload top view
    }
  } // End method _processIncomingBookBundleFromEngine

  /**
   * Processes book packet sent back from engine. The data is split up for the book's packet for
   * section and then that data is given to the section(s) to individually parse.
   *
   * @param inFromEngineHandshakeData handshake data
   */

  private static void _processIncomingBookPacketFromEngine(
      PDM.PdmHandshakeData inFromEngineHandshakeData) {
    // There might not be any book packet (incoming data) to process
    if (!inFromEngineHandshakeData.hasBookPacket()) {
      return;
    }

    PdmNavigableReportTab reportTab = PdmUtils.getReportTab();

    if (reportTab == null) {
      return;
    }

    // Loop through all sections found in the book's packet
    PdmBookPacketData bookPacketData = inFromEngineHandshakeData.getBookPacket();

    // Sections are applied in packet order. A section whose UID has no tree node is skipped
    // entirely, including its tables.
    for (int tt = 0; tt < bookPacketData.getSectionsCount(); tt++) {
      PdmSectionPacket sectionPacket = bookPacketData.getSections(tt);

      // Update GUI (any panel handling by section should be included here)
      long sectionUid = sectionPacket.getSectionUid();

      // Update the section's tree node suffix
      PdmNavigationTreeNode treeNode = reportTab.getNodeBySectionUid(sectionUid);

      if (treeNode != null) {

        if (sectionPacket.hasSuffix()) {
          treeNode.setSuffix(sectionPacket.getSuffix());
        }

        // Update the section's tree node severity
        if (sectionPacket.hasSeverity()) {
          treeNode.setSeverity(sectionPacket.getSeverity());
        } else { // No severity so reset
          // Severity is not sticky. A section packet without severity resets the node to NONE.
          treeNode.setSeverity(PDM.PdmSeverity.NONE);
        }

        // Update the section's images
        if (sectionPacket.getImagesCount() > 0) {
          _absorbImagePacket(sectionPacket, treeNode);
        }

        // Update the section's dashboard gadgets
        if (sectionPacket.getGadgetsCount() > 0) {
          _absorbGadgetsPacket(sectionPacket, treeNode);
        }

        // Update the section's charts
        if (sectionPacket.getChartsCount() > 0) {
          _absorbChartsPacket(sectionPacket, treeNode);
        }

        // Loop through all tree tables contained in the book's packet (if any)
        HashMap<Integer, PdmGenericTreeTableView> tableViewMap = ms_tableViewsMap.get(sectionUid);

        for (int ii = 0; ii < sectionPacket.getTablesCount(); ii++) {
          PDM.PdmTablePacket tablePacket = sectionPacket.getTables(ii);

          // Tables without table index are ignored
          if (tablePacket.hasTableIndex()) {
            // Severity defaults to NONE, so a table packet without severity clears any earlier
            // table severity.
            PdmSeverity severity = PDM.PdmSeverity.NONE;

            // Update all the tables severity
            if (tablePacket.hasSeverity()) {
              severity = tablePacket.getSeverity();
            }

            // The table index can be used to find table node within tree. There is a unique index
            // for each section,table pair.
            int tableIndex = tablePacket.getTableIndex();
            PdmNavigationTreeNode node = reportTab.getNodeBySectionUidAndTableIndex(sectionUid,
                tableIndex);

            // Given a node representing the table (section uid + table index), the node severity
            // can be set.
            if (node != null) {
              node.setSeverity(severity);
            }

            // Import the cell value overrides into the mapped table view, if any
            if (tableViewMap != null) {

              // Given section UID, we can find mapped table view. This is the actual table view
              // which needs to be updated with data packet.
              if (tableViewMap.containsKey(tableIndex)) {
                PdmGenericTreeTableView tableView = tableViewMap.get(tableIndex);

                // The table view model needs to be updated with engine changes.
                tableView.importCellValueOverrideHashMap(sectionPacket);
              }
            }
          }
        }
      }
    }

    // Toolbars can be updated for current report tab view
    if (getReportTab() != null) {
      // Toolbars are refreshed once after all sections, even when no node matched.
      getReportTab().updateToolbars();
    }
  } // End method _processIncomingBookPacketFromEngine

  /**
   * Update the section images. Images contained in section packet replace/update existing images
   * found in each section.
   *
   * @param sectionPacket            packet containing (zero or more) section images
   * @param reportNavigationTreeNode section to update the images
   */

  private static void _absorbImagePacket(PdmSectionPacket sectionPacket,
      final ReportNavigationTreeNode reportNavigationTreeNode) {

    if (getReportTab() == null) {
      return;
    }

    // Update the images for section
    String sectionName = reportNavigationTreeNode.getSectionName();
    PdmSectionPanel sectionPanel =
        (PdmSectionPanel) getReportTab().getNavigatorTree().getSection(sectionName);

    for (int ii = 0; ii < sectionPacket.getImagesCount(); ii++) {
      PDM.PdmImageData image = sectionPacket.getImages(ii);
      sectionPanel.getContentPanel().updateImage(image);
    }
  } // End method _absorbImagePacket

  /**
   * Update the section dashboards which might hold gadgets. Dashboard gadgets contained in section
   * packet are added to the section.
   *
   * @param sectionPacket            packet containing (zero or more) section gadgets
   * @param reportNavigationTreeNode section to update the gadgets
   */

  private static void _absorbGadgetsPacket(PdmSectionPacket sectionPacket,
      ReportNavigationTreeNode reportNavigationTreeNode) {

    // Update the dashboard gadgets for section
    String sectionName = reportNavigationTreeNode.getSectionName();
    PdmSectionPanel sectionPanel =
        (PdmSectionPanel) getReportTab().getNavigatorTree().getSection(sectionName);

    for (GenericDashboardGadget gadgetData : sectionPacket.getGadgetsList()) {
      sectionPanel.getContentPanel().addDashboardGadget(gadgetData);
    }
  } // End method _absorbGadgetsPacket

  /**
   * Update the charts contained within section, such as a XY chart plot.
   *
   * @param sectionPacket            section packet containing (zero or more) section charts
   * @param reportNavigationTreeNode section to update the charts
   */

  private static void _absorbChartsPacket(PdmSectionPacket sectionPacket,
      ReportNavigationTreeNode reportNavigationTreeNode) {

    // Update the section charts
    String sectionName = reportNavigationTreeNode.getSectionName();
    PdmSectionPanel sectionPanel =
        (PdmSectionPanel) getReportTab().getNavigatorTree().getSection(sectionName);

    for (PdmChartData chartData : sectionPacket.getChartsList()) {
      sectionPanel.getContentPanel().updateChart(chartData);
    }

  } // End method _absorbChartsPacket

  /**
   * Process generic dialog contained in incoming handshake data received from engine. An existing
   * dialog is updated, otherwise a new one is shown.
   *
   * @param tab                       instance
   * @param inFromEngineHandshakeData handshake data to process
   */

  private static void _processIncomingGenericDialogFromEngine(BaseTab tab,
      PdmHandshakeData inFromEngineHandshakeData) {
    if (!inFromEngineHandshakeData.hasGenericDialog()) {
      return;
    }

    // Has the dialog already been created?
    String dialogUid = inFromEngineHandshakeData.getGenericDialog().getDialog().getUid();

    // Existence is checked now, but the dialog is fetched later on the EDT, so the fetched dialog
    // may already be gone. The null check covers that.
    if (HGenericDialogMgr.isAlreadyExistsGenericDialog(dialogUid)) {
      // Found an existing dialog; update it by importing data (component changes)
      SwingUtilities.invokeLater(() -> {
        HGenericDialog dialog = HGenericDialogMgr.getGenericDialog(dialogUid);

        if (dialog != null) {
          dialog.processIncomingProtobuf(
              inFromEngineHandshakeData.getGenericDialog().getDialog(),
              true);
        }
      });
    } else {
      // Create a new dialog since it doesn't exists
      SwingUtilities.invokeLater(() -> {
        // The dialog is built and shown on the EDT, after any work already queued there.
        PdmGenericDialog dlg = new PdmGenericDialog(tab,
            inFromEngineHandshakeData.getGenericDialog().getDialog());
        dlg.showDialog();
      });
    }
  } // End method _processIncomingGenericDialogFromEngine

  /**
   * Process generic dialog contained in incoming handshake data received from engine. An existing
   * dialog is updated, otherwise a new one is shown.
   *
   * @param tab                       instance
   * @param inFromEngineHandshakeData handshake data to process
   * @param isRequiresGuiUpdate       flag to indicate if GUI needs to be updated for generic dialog
   */

  private static void _processIncomingGenericDialogFromEngine(BaseTab tab,
      PdmHandshakeData inFromEngineHandshakeData, boolean isRequiresGuiUpdate) {
    if (!inFromEngineHandshakeData.hasGenericDialog()) {
      return;
    }

    // Has the dialog already been created?
    String dialogUid = inFromEngineHandshakeData.getGenericDialog().getDialog().getUid();

    // Same two-step lookup as the other overload. The update flag decides whether the existing
    // dialog's GUI is refreshed.
    if (HGenericDialogMgr.isAlreadyExistsGenericDialog(dialogUid)) {

      // Found an existing dialog; update it by importing data (component changes)
      SwingUtilities.invokeLater(() -> {
        HGenericDialog dialog = HGenericDialogMgr.getGenericDialog(dialogUid);

        if (dialog != null) {
          dialog.processIncomingProtobuf(
              inFromEngineHandshakeData.getGenericDialog().getDialog(),
              isRequiresGuiUpdate);
        }
      });

    } else {

      // Create a new dialog since it doesn't exists
      SwingUtilities.invokeLater(() -> {
        PdmGenericDialog dlg = new PdmGenericDialog(tab,
            inFromEngineHandshakeData.getGenericDialog().getDialog());
        dlg.showDialog();
      });
    }
  } // End method _processIncomingGenericDialogFromEngine

  /**
   * Retrieves most current severity from section. Severity can be specified by the section itself
   * or by the table. If a severity is not found then {@link PDM.PdmSeverity#NONE} is returned.
   *
   * @param sectionPacket protobuf packet
   * @return severity or {@link PDM.PdmSeverity#NONE} if none found
   */

  private static PDM.PdmSeverity getSeverity(PdmSectionPacket sectionPacket) {
    if (sectionPacket == null) {
      return PDM.PdmSeverity.NONE;
    }

    // The section's own severity takes precedence over the severities of its tables.
    if (sectionPacket.hasSeverity()) {
      return sectionPacket.getSeverity();
    }

    if (sectionPacket.getTablesCount() == 0) {
      return PDM.PdmSeverity.NONE;
    }

    // The first table with a severity other than NONE decides the result. Later tables are not
    // compared.
    for (PDM.PdmTablePacket tablePacket : sectionPacket.getTablesList()) {
      if (tablePacket.hasSeverity() && tablePacket.getSeverity() != PDM.PdmSeverity.NONE) {
        return tablePacket.getSeverity();
      }
    }

    return PDM.PdmSeverity.NONE;
  } // End method getSeverity

  /**
   * Process message dialog contained in incoming handshake data received from engine.
   *
   * @param tab                       instance
   * @param inFromEngineHandshakeData incoming handshake data to process
   * @return true if a message dialog was contained and handled, otherwise false
   */

  private static boolean _processIncomingMessageDialogFromEngine(BaseTab tab,
      PdmHandshakeData inFromEngineHandshakeData) {

    if (inFromEngineHandshakeData.hasMessageDialog()) {
      // The dialog is shown, but the user's reply is not used here. The return value only says a
      // dialog was present.
      handleMessageDialog(tab, inFromEngineHandshakeData);
      return true;
    }

    return false;
  } // End method _processIncomingMessageDialogFromEngine

  /**
   * Process status contained in incoming handshake data received from engine. Any information
   * contained in the status is dispatched to responsible model/view elements.
   *
   * @param inFromEngineHandshakeData handshake data to process
   */

  private static void _processIncomingStatusFromEngine(PdmHandshakeData inFromEngineHandshakeData) {
    // Each status field is applied only when present, so absent fields keep their previous values.
    if (inFromEngineHandshakeData.hasStatus()) {
      if (inFromEngineHandshakeData.getStatus().hasMenuStatus()) {
        ((PdmStatusComponent) PdmUtils.getMenuPanelStatusComponent())
            .updateStatus(inFromEngineHandshakeData.getStatus().getMenuStatus());
      }

      if (inFromEngineHandshakeData.getStatus().hasToolbarStatus()) {
        ((PdmStatusComponent) PdmUtils.getToolbarStatusComponent()).updateStatus(
            inFromEngineHandshakeData.getStatus().getToolbarStatus());
      }

      if (inFromEngineHandshakeData.getStatus().hasIsProjectOpen()) {
        PdmProjectUtils.setEngineProject(inFromEngineHandshakeData.getStatus().getIsProjectOpen());
      }

      if (inFromEngineHandshakeData.getStatus().hasIsProjectSaved()) {
        PdmProjectUtils.setEngineProjectSaved(
            inFromEngineHandshakeData.getStatus().getIsProjectSaved());
      }

      if (inFromEngineHandshakeData.getStatus().hasIsClearHighlightsEnabled()) {
        PdmProjectUtils.setEngineClearHighlightsEnabled(
            inFromEngineHandshakeData.getStatus().getIsClearHighlightsEnabled());
      }
    }
  } // End method _processIncomingStatusFromEngine

  /**
   * Reloads the report tab's summary console panel if incoming handshake data contains a summary
   * panel.
   *
   * @param inFromEngineHandshakeData handshake data to process
   */

  private static void _processIncomingSummaryConsolePanelFromEngine(PdmHandshakeData inFromEngineHandshakeData) {
    if (!inFromEngineHandshakeData.hasSummaryPanel()) {
      return;
    }

    PdmNavigableReportTab reportTab = PdmUtils.getReportTab();

    // There might not be any report tab to update
    if (reportTab == null) {
      return;
    }
    reportTab.reloadSummaryConsolePanel(inFromEngineHandshakeData);

  } // End method _processIncomingSummaryConsolePanelFromEngine

} // End class PdmUtils
