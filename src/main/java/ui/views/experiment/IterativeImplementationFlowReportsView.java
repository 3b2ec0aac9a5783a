/*
 * Shows one tab per iterative-implementation-flow run of a project. Each tab holds either a link
 * to launch that run, a placeholder while a launched run has no report yet, or progress and
 * statistics tables read from the run directory's JSON summary report. Tcl run events switch a tab
 * between these states. A polling timer checks run directories in m_runsToBeWatchedSet until their
 * report appears and then builds the report tab. A per-run file watcher, kept in m_reportWatchers
 * by run name, refreshes the tables when the report changes and falls back to the launch link when
 * the report is deleted.
 */
package ui.views.experiment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HFootnotePanel;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.watch.HDirectoryChangedWatcher;
import ui.utils.file.watch.HFileChangedWatcher;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;

public class IterativeImplementationFlowReportsView extends HInternalFrame implements HTclEventListener
{
  

  private PlanAheadTab m_planAheadTab;
  private Project m_project;
  private HTabbedPane m_tabbedPane;
  /**
   * Report file name, joined to a run directory with "/" to give the path checked on disk, e.g.
   * runDir "/p/impl_1" gives "/p/impl_1/idrFlowSummaryReport.json".
   */
  private static final String m_reportJsonFile = "idrFlowSummaryReport.json";
  private HDirectoryChangedWatcher m_directoryWatcher;
  private HSwingTimer m_updateIdrReportTimer = null;
  /**
   * Not read anywhere else in this class; newKeySet is a static method of ConcurrentHashMap, so
   * the set below is independent of this map.
   */
  private ConcurrentHashMap<String, Integer> m_concurrentMap = new ConcurrentHashMap<String, Integer>();
  /**
   * Keyed by run name; holds at most one live watcher per run, since createReportPanel stops any
   * watcher it replaces here.
   */
  private ConcurrentHashMap<String, HFileChangedWatcher> m_reportWatchers = new ConcurrentHashMap<String, HFileChangedWatcher>();
  /**
   * Run directories (not run names) whose report has not appeared yet; the timer and updateTab
   * poll these, and an entry is removed once its report tab is built or the run is reset.
   */
  private Set<String> m_runsToBeWatchedSet = m_concurrentMap.newKeySet();
  public IterativeImplementationFlowReportsView(PlanAheadTab planAheadTab) {
    super(PAViews.ITERATIVE_IMPL_FLOW_REPORT, planAheadTab);
    m_planAheadTab = planAheadTab;
    m_project = planAheadTab.getProject();
    init();

  }

  /**
   * Listens only to events scoped to m_project; cleanup removes all these registrations through
   * removeAllListeners.
   */
  private void init() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.RUN_DELETE, m_project, this);
    broker.addListener(RDITclEventType.RUN_ADD, m_project, this);
    broker.addListener(RDITclEventType.RUN_RESET, m_project, this);
    broker.addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
    broker.addListener(RDITclEventType.PART_MODIFIED, m_project, this);
    String tip = "Tabbed Pane";
    if (m_tabbedPane == null) {
      m_tabbedPane = new HTabbedPane(SwingConstants.TOP, PAResourceItoN.IterativeImplementationFlowReportsView_TABBED_PANE);
      add(m_tabbedPane);
    }
    // Existing runs get their tabs first, then the timer is created; the timer is not started
    // here, only by RUN_LAUNCH handling.
    createPanels();
    createTimer();
  }

  private void createPanels() {

    ExpRunMgr mgr = m_project.getRunMgr();
    for (ExpRun run : mgr.getExpRuns()) {
      if (!run.isI2FlowRun()) {
        continue;
      }
      createTabForRun(run);

    }

  }

  /**
   * Chooses the tab contents from the report's presence on disk: an existing report gives the
   * report view, otherwise the launch link is shown.
   */
  private void createTabForRun(ExpRun run) {

    String runDir = run.getRunDir();
    String reportPath = runDir + "/" + m_reportJsonFile;
    if (!Strings.isValid(reportPath)) {
      return;
    }
    if (HFileUtils.exists(reportPath)) {
      generateI2ReportView(run.getName(), reportPath);
    } else {
      Component comp = getDefaultOverlayComponent(run);
      HPanel panel = new HPanel(new BorderLayout());
      panel.add(comp, BorderLayout.CENTER);
      updateTab(run.getName(), panel);
      // A run that is still queued or running will produce a report later, so its directory is
      // queued for polling; the contains check keeps the set free of repeats.
      if ((run.isQueued() || run.isRunning()) && !m_runsToBeWatchedSet.contains(run.getRunDir())) {
        m_runsToBeWatchedSet.add(run.getRunDir());
      }
    }
  }

  /**
   * Builds a gray, centered "No Information Available." label panel used while a launched run has
   * produced no report yet.
   */
  private JComponent getOverlayComponentForFetchingReports() {

    JPanel opanel = new JPanel();
    HDefaultOverlayable overlay = new HDefaultOverlayable(opanel, false);
    overlay.setBackground(HColorUtils.getDefaultPanelBackground());
    JPanel progPanel = new JPanel(new BorderLayout());
    progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
    JLabel calculateLabel = new JLabel("No Information Available.");
    calculateLabel.setHorizontalAlignment(SwingConstants.CENTER);
    calculateLabel.setForeground(Color.gray);
    calculateLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    progPanel.add(calculateLabel, BorderLayout.CENTER);

    return progPanel;

  }

  private HPanel getDefaultPanelForLaunchedRun(ExpRun run) {
    HPanel panel = new HPanel(new BorderLayout());
    Component comp = getOverlayComponentForFetchingReports();
    panel.add(comp, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Looks the run up by name, so a run no longer in the manager gives a null run and the launch
   * link then has empty text.
   */
  private HPanel getDefaultPanelForResetRun(String runName) {
    HPanel panel = new HPanel();
    ExpRun run = getRun(runName);
    Component comp = getDefaultOverlayComponent(run);
    panel.add(comp, BorderLayout.CENTER);
    return panel;

  }

  private void createTimer() {
    // Each tick scans the watched directories and stops the timer once the set is empty, so it
    // only runs while some launched run still lacks a report.
    m_updateIdrReportTimer = new HSwingTimer(3000, true, true, "Update IDR report timer") {
      @Override
      public void timerActionPerformed() {
        if (m_runsToBeWatchedSet.size() == 0) {
          stop();
          return;
        }
        boolean toUpdate = false;
        // One existing report is enough to trigger updateTab, which then handles every watched run
        // whose report is present.
        for (String dirPath : m_runsToBeWatchedSet) {
          String reportPath = dirPath + "/" + m_reportJsonFile;
          if (Strings.isValid(reportPath) && HFileUtils.exists(reportPath)) {
            toUpdate = true;
            break;
          }
        }
        if (toUpdate == true) {
          updateTab();
        }
      }
    };
  }

  @Override
  public void handleTclEvent(final HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType) {
      case RUN_DELETE: {
        // Deletion is handled before the event completes; a zero data pointer means no run is
        // attached, so such events are skipped here and in the cases below.
        if (event.isBefore() && (event.getDataCPtr() != 0)) {
          ExpRun run = new ExpRun(event.getDataCPtr());
          if (run.isI2FlowRun()) {
            deleteTab(run.getName());
          }
        }
        break;
      }
      case RUN_ADD: {
        if (event.isAfter() && (event.getDataCPtr() != 0)) {
          ExpRun run = new ExpRun(event.getDataCPtr());
          if (run.isI2FlowRun()) {
            addTab(run);
            showView();
          }
        }
        break;
      }
      case RUN_RESET: {
        if (event.isAfter() && (event.getDataCPtr() != 0)) {
          ExpRun run = new ExpRun(event.getDataCPtr());
          if (run.isI2FlowRun()) {
            // When the report already exists the reset leaves the tab as it is; otherwise polling
            // for the run stops and its tab returns to the launch link.
            String runPath = run.getRunDir() + "/" + m_reportJsonFile;
            if (HFileUtils.exists(runPath)) {
              break;
            }
            if (m_runsToBeWatchedSet.contains(run.getRunDir())) {
              m_runsToBeWatchedSet.remove(run.getRunDir());
            }
            resetTab(run);
          }
        }
        break;
      }
      case RUN_LAUNCH: {
        if (event.isAfter() && (event.getDataCPtr() != 0)) {
          ExpRun run = new ExpRun(event.getDataCPtr());
          if (run.isI2FlowRun()) {
            // A run that already has a report keeps its report tab; otherwise it is polled and its
            // tab shows the placeholder until the report appears.
            String runPath = run.getRunDir() + "/" + m_reportJsonFile;
            if (HFileUtils.exists(runPath)) {
              break;
            }
            if (!m_runsToBeWatchedSet.contains(run.getRunDir())) {
              m_runsToBeWatchedSet.add(run.getRunDir());
              // The timer stops itself when the watch set empties, so each newly watched run
              // restarts it if needed.
              if (!m_updateIdrReportTimer.isRunning()) {
                m_updateIdrReportTimer.start();
              }
            }
            HPanel panel = getDefaultPanelForLaunchedRun(run);
            int tabIndex = m_tabbedPane.getTabIndex(run.getName());
            // Only an existing tab is replaced; a launched run without a tab gets none here.
            if (tabIndex != -1) {
              m_tabbedPane.setComponentAt(tabIndex, panel);
            }
          }
        }
        break;
      }
      case PART_MODIFIED: {
        if (event.isAfter()) {
          // The view is shown only when the iterative flow parameter is on and the project
          // supports the flow; otherwise it is removed from the workspace.
          if (ParamMgr.isIterativeImplFlow() && m_project.canSupportIterativeImplFlow())
            showView();
          else
            hideView();
        }
        break;
      }
    }
  }

  /**
   * Builds report tabs only for runs that are both watched and have a report, then drops them from
   * the watch set. Example: with impl_1 and impl_2 watched and only impl_1's report present,
   * impl_1 gets its tab and leaves the set, impl_2 stays, and the timer keeps polling.
   */
  private void updateTab() {

    ExpRunMgr mgr = m_project.getRunMgr();
    for (ExpRun run : mgr.getExpRuns()) {
      if (!run.isI2FlowRun()) {
        continue;
      }
      String runPath = run.getRunDir() + "/" + m_reportJsonFile;
      String runDir = run.getRunDir();
      if (!HFileUtils.exists(runPath) || !m_runsToBeWatchedSet.contains(runDir)) {
        continue;
      }
      populateTab(run.getName(), runPath);
      m_runsToBeWatchedSet.remove(runDir);
    }

  }

  /**
   * Adds a tab under the run name when none exists, otherwise swaps the contents of the existing
   * tab.
   */
  private void updateTab(String runName, HPanel panel) {

    int tabIndex = m_tabbedPane.getTabIndex(runName);
    if (tabIndex == -1) {
      m_tabbedPane.addTab(runName, panel);
      return;
    }
    m_tabbedPane.setComponentAt(tabIndex, panel);
  }

  private void deleteTab(String runName) {
    // The watcher is stopped before the tab goes, so it does no further refresh for a removed run.
    HFileChangedWatcher watcher = m_reportWatchers.remove(runName);
    if (watcher != null) {
      watcher.stop();
    }
    int tabIndex = m_tabbedPane.getTabIndex(runName);
    if (tabIndex != -1) {
      m_tabbedPane.removeTabAt(tabIndex);
    }
  }

  /**
   * Always builds a new report panel, each with its own file watcher; the old panel's watcher
   * is stopped when the new one is created.
   */
  private void populateTab(String runName, String reportPath) {
    int tabIndex = m_tabbedPane.getTabIndex(runName);
    if (tabIndex == -1) {
      HPanel panel = createReportPanel(runName, reportPath);
      m_tabbedPane.addTab(runName, panel);
      return;
    }
    HPanel panel = createReportPanel(runName, reportPath);
    m_tabbedPane.setComponentAt(tabIndex, panel);
  }

  /**
   * Builds the line " launch <run name> to view reports." where the run name is a link; a null run
   * leaves the link text empty.
   */
  private Component getDefaultOverlayComponent(ExpRun run) {
    String tip = "Default overlay panel";
    String runName = "";
    if (run != null) {
      runName = run.getName();
    }
    JPanel panel = HDefaultOverlayable.createContainer();
    panel.add(HDefaultOverlayable.createLabel(" launch "));
    panel.add(HDefaultOverlayable.createLink(runName, PAResourceItoN.IterativeImplementationFlowReportsView_DEFAULT_OVERLAY_PANEL, false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The dialog receives a one-element list holding only this run.
        ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
        runs.add(run);
        LaunchRunsDialog dlg = new LaunchRunsDialog(m_planAheadTab.getActiveProjectTab(), runs);
        dlg.showDialog();
      }
    }));
    panel.add(HDefaultOverlayable.createLabel(" to view reports."));
    return panel;
  }

  private void resetTab(ExpRun run) {
    int tabIndex = m_tabbedPane.getTabIndex(run.getName());
    // Runs without a tab are ignored rather than given a new one.
    if (tabIndex == -1) {
      return;
    }
    Component comp = getDefaultOverlayComponent(run);
    HPanel panel = new HPanel(new BorderLayout());
    panel.add(comp, BorderLayout.CENTER);
    m_tabbedPane.setComponentAt(tabIndex, panel);

  }

  /**
   * Returns the first run whose name matches, or null when none does.
   */
  private ExpRun getRun(String runName) {
    ExpRunMgr mgr = m_project.getRunMgr();
    Collection<ExpRun> runs = mgr.getExpRuns();
    Optional<ExpRun> desiredRun = runs.stream().filter((run) -> run.getName().equals(runName)).findFirst();

    if (!desiredRun.isEmpty()) {
      return desiredRun.get();
    }
    return null;
  }

  /**
   * Adds a launch-link tab only when the run has no tab yet, so repeated add events create no
   * duplicate tabs.
   */
  private void addTab(ExpRun run) {
    int tabIndex = m_tabbedPane.getTabIndex(run.getName());
    if (tabIndex == -1) {
      Component comp = getDefaultOverlayComponent(run);
      HPanel panel = new HPanel(new BorderLayout());
      panel.add(comp, BorderLayout.CENTER);
      m_tabbedPane.addTab(run.getName(), panel);
    }
  }

  /**
   * Both tables read the same IterativeImplFlow parsed from reportPath, so one re-parse in the
   * watcher refreshes both. The result is a vertical split with flow progress on top and
   * statistics plus foot notes below.
   */
  private HPanel createReportPanel(String runName, String reportPath) {
    HPanel pan = new HPanel();
    pan.setLayout(new BorderLayout());
    HSplitPane splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
    final IterativeImplFlow implFlow = new IterativeImplFlow(reportPath);
    final IterativeImplementationFlowProgressTable progressTable = new IterativeImplementationFlowProgressTable(implFlow, PAResourceItoN.IterativeImplementationFlowReportsView_FLOW_PROGRESS);

    final IterativeImplementationStatisticsTable statsTable = new IterativeImplementationStatisticsTable(implFlow, PAResourceItoN.IterativeImplementationFlowReportsView_FLOW_STATISTICS);
    // Refresh the tables while the tab exists, otherwise stop watching the report
    HFileChangedWatcher fileChangedWatcher = new HFileChangedWatcher(new File(reportPath)) {
      @Override
      protected void onModified(File file) {
        // A tab missing under this run name means the view no longer shows this run, so the
        // watcher shuts itself down on the next change instead of refreshing detached tables.
        if (m_tabbedPane != null && m_tabbedPane.getTabIndex(runName) != -1) {
          implFlow.populateIterativeFlowStats();
          progressTable.nukeAllData();
          progressTable.update();
          statsTable.nukeAllData();
          statsTable.update();
        } else {
          stop();
        }
      }

      @Override
      protected void onDeleted(File file) {
        // A deleted report stops the watcher; if the tab still exists its tables are cleared and
        // the launch-link panel replaces the report.
        stop();
        if (m_tabbedPane != null && m_tabbedPane.getTabIndex(runName) != -1) {
          progressTable.nukeAllData();
          statsTable.nukeAllData();
          int tabIndex = m_tabbedPane.getTabIndex(runName);
          HPanel panel = getDefaultPanelForResetRun(runName);

          if (tabIndex != -1) {
            m_tabbedPane.setComponentAt(tabIndex, panel);
          }
        }
      }
    };
    // The watcher is scheduled before it is registered, so a replaced watcher is stopped only
    // after the new one is running.
    HFileUtils.scheduleFileChangedWatcher(fileChangedWatcher, 1000);
    HFileChangedWatcher oldWatcher = m_reportWatchers.put(runName, fileChangedWatcher);
    if (oldWatcher != null) {
      oldWatcher.stop();
    }
    HPanel progressTitledPanel = createTablePanel(progressTable, "Flow Progress");
    HPanel wrapPanel = new HPanel(new BorderLayout());
    HPanel statsTitledPanel = createTablePanel(statsTable, "Flow Statistics");
    wrapPanel.add(statsTitledPanel, BorderLayout.CENTER);
    String footerNotes = getFootNotes();
    HFootnotePanel footNotePanel = new HFootnotePanel(footerNotes);
    wrapPanel.add(footNotePanel, BorderLayout.SOUTH);
    splitPane.add(progressTitledPanel);
    splitPane.add(wrapPanel);
    pan.add(splitPane);

    return pan;
  }

  /**
   * Explains the "*" and "$" markers that the tables use for the best run in a stage and the best
   * overall run.
   */
  private String getFootNotes() {
    StringBuilder string = new StringBuilder();
    string.append(" Timing numbers are estimates only. Use report timing summary to get accurate timing numbers. \n");
    string.append(" * indicates the best run in a stage. \n");
    string.append(" $ indicates the best overall run. ");
    return string.toString();
  }

  /**
   * Wraps the table in a searchable scroll panel whose filter acts on the table itself, adds the
   * toolbar, and puts a bold title label above it.
   */
  private HPanel createTablePanel(final HTreeTable table, final String name) {

    AbstractSearchablePanel search = new AbstractSearchablePanel(table.getResource()) {
      {
        this.add(new HScrollPane(table));
      }

      @Override
      public Filterable getFilterable() {
        return table;
      }
    };

    HToolBar toolBar = createToolBar(name, table, search);

    // Columns are sized once here, before the panel is shown.
    HTableUtils.sizeAllColumns(table);

    HPanel statusPanel = new HPanel(SwingUtils.createPanelWithToolBar(toolBar, search));

    HPanel retPanel = new HPanel(new BorderLayout());
    JLabel flowLabel = new JLabel(name);
    flowLabel.setFont(HLookAndFeelUtils.createDefaultFont(Font.BOLD));
    retPanel.add(flowLabel, BorderLayout.NORTH);
    retPanel.add(statusPanel, BorderLayout.CENTER);
    return retPanel;
  }

  /**
   * Builds a toolbar with a search toggle tied to searchPanel and buttons that collapse or expand
   * every row of the table.
   */
  private HToolBar createToolBar(String name, final HTreeTable table, final AbstractSearchablePanel searchPanel) {
    HToolBar toolBar = new HToolBar(name, null, null, SwingConstants.HORIZONTAL);
    final HToggleButton searchButton =
        AbstractSearchablePanel.createSearchButton(toolBar, this, "", true);
    //register search button to its filter panel

    AbstractSearchablePanel.registerSearchPanel(searchButton, searchPanel);

    HToolBarButton collapse =
        toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", PAResourceItoN.IterativeImplementationFlowReportsView_COLLAPSE_ALL);
    collapse.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        table.collapseAll();
      }
    });

    HToolBarButton expand =
        toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", PAResourceItoN.IterativeImplementationFlowReportsView_EXPAND_ALL);
    expand.addActionListener(new ActionListener() {
      @Override

      public void actionPerformed(ActionEvent e) {
        // Columns are sized again after expanding, since rows that were just shown can change the
        // widths needed.
        table.expandAll();
        HTableUtils.sizeAllColumns(table);
      }
    });

    return toolBar;
  }

  /**
   * Unlike populateTab, an existing tab is only selected and not rebuilt, so its watcher and
   * tables stay as they are.
   */
  public void generateI2ReportView(String runName, String path) {
    //show the report;

    int tabIndex = m_tabbedPane.getTabIndex(runName);
    if (tabIndex == -1) {
      HPanel pan = createReportPanel(runName, path);
      m_tabbedPane.addTab(runName, pan);
    } else {
      m_tabbedPane.setSelectedIndex(tabIndex);
    }

  }

  /**
   * File watchers are stopped and the tabbed pane is set to null; listeners are removed before
   * the parent cleanup.
   */
  @Override
  public void cleanup() {
    for (HFileChangedWatcher watcher : m_reportWatchers.values()) {
      watcher.stop();
    }
    m_reportWatchers.clear();
    if (m_tabbedPane != null) {
      m_tabbedPane.closeAllTabs();
      m_tabbedPane = null;
    }

    if (m_updateIdrReportTimer != null && m_updateIdrReportTimer.isRunning()) {
      m_updateIdrReportTimer.stop();
    }
    m_runsToBeWatchedSet.clear();
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    super.cleanup();
  }

  @Override
  public boolean isEmpty() {
    // Tab count is the only measure of content; showView relies on it to skip showing an empty
    // view.
    return m_tabbedPane.getTabCount() == 0;
  }

  private void showView() {
    if (isEmpty()) {
      return;
    }
    // Asks the active project tab's workspace to show the report view, passing false to the call.
    m_planAheadTab.getActiveProjectTab().getWorkspace().showIterativeImplReportView(false);
  }

  private void hideView() {
    // Removes this view from the active project tab's workspace; its tabs and watchers stay as
    // they are.
    m_planAheadTab.getActiveProjectTab().getWorkspace().removeIterativeImplReportView(this);
  }

}
