/*
 * Shows design-run experiments in a tree table inside an internal frame, with a toolbar whose
 * buttons act on the runs selected in that tree. The constructor builds the tree and toolbar and
 * loads every experiment. It then subscribes to the owning tab, the project, the experiment
 * manager, the selection manager and a set of Tcl broker events, and cleanup removes those
 * subscriptions again. Most toolbar clicks reach actionPerformed, which hands them to a new
 * ExpRunMenu built over the current selection; updateToolbar uses the same menu type to decide
 * which buttons are enabled. Tcl and framework events reload, prune or refit the tree, a 30-second
 * timer repaints while any run is running, and the view registers itself as the run manager's
 * RunGetter.
 */
package ui.views.experiment;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.SwingConstants;

import ui.PABaseTab;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.experiment.ExpRunTreePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.ExpRunMenu;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;

public class ExploreAheadView extends HInternalFrame implements HEventListener,
    ActionListener, HTclEventListener, ExpRunMgr.RunGetter {

  /**
   * Toggle action behind the percentage button; its action command "Percent" is also the key
   * actionPerformed uses to look the button back up on the toolbar.
   */
  private class PercentToggleAction extends AbstractAction
  {
    private PercentToggleAction()
    {
      this.putValue("ActionCommandKey", "Percent");
      this.putValue("ShortDescription", "Show Percentage");
      this.putValue("LongDescription", HResourceUtils.getDescription(PAResourceEtoH.ExploreAheadView_SHOW_PERCENTAGE));
      this.putValue("SmallIcon", HIcon.PERCENT.getIcon());
    }

    /**
     * Reads the selected state from the toolbar button rather than from the event, then switches
     * the tree's display mode and repaints so the cells redraw straight away.
     */
    public void actionPerformed(final ActionEvent e)
    {
      final HToggleButton percentButton = (HToggleButton)ExploreAheadView.this.m_toolBar.getButton("Percent");
      final boolean isPerc = percentButton.isSelected();

      ExploreAheadView.this.m_runTree.showPercentage(isPerc);
      ExploreAheadView.this.m_runTree.repaint();
    }
  }

  private Project m_project;
  private PlanAheadTab m_planAheadTab;
  private ExpMgr m_mgr;
  private ExpRunTreePanel m_runTree;
  private HSwingTimer m_timer;
  private SelectionMgr m_selection;

  /**
   * Records whether the previous timer tick found a running run, so that one more repaint happens
   * after the last run stops.
   */
  private boolean m_prevRunStatus = false;

  /**
   * The order of steps matters: createPanels must run before readExperiments and setupSelection
   * because both use m_runTree, and the timer and RunGetter are set up last, once the tree exists.
   */
  public ExploreAheadView(final PlanAheadTab planAheadTab) {
    super(PAViews.DESIGN_RUNS, planAheadTab);
    m_mgr = ExpMgr.sharedInstance();

    m_planAheadTab = planAheadTab;
    m_planAheadTab.addEventListener(this);
    m_project = m_planAheadTab.getProject();
    createPanels();

    // Load all experiments
    readExperiments();

    // add listeners
    setupSelection();
    final HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.NETLIST_UPDATE, m_project, this);
    broker.addListener(RDITclEventType.RUN_DELETE, m_project, this);
    broker.addListener(RDITclEventType.RUN_MODIFY, m_project, this);
    broker.addListener(RDITclEventType.RUN_ADD, m_project, this);
    broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, m_project, this);
    broker.addListener(RDITclEventType.RUN_CURRENT, m_project, this);
    broker.addListener(RDITclEventType.RUN_RESET, m_project, this);
    broker.addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
    // These two event types are registered with null as the source argument instead of m_project.
    broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
    broker.addListener(RDITclEventType.PROJECT_CHANGE, m_project, this);
    broker.addListener(RDITclEventType.IP_UPGRADE_COMPLETE, null, this);
    m_project.addEventListener(this);
    m_mgr.addEventListener(m_project, this);
    initTimer();
    m_project.getRunMgr().setRunGetter(this);
  }

  /**
   * Acts as a fallback stop for the timer; because stopTimer clears m_timer, running it after
   * cleanup has already stopped the timer does nothing.
   */
  @Override protected void finalize() throws Throwable
  {
    stopTimer();
    super.finalize();
  }

  private void initTimer()
  {
    // Ticks every 30 * 1000 = 30000 ms. A tick repaints as soon as it finds a running run; if it
    // finds none but the previous tick did, it repaints once and clears the flag. Example: runs
    // active at ticks 1 and 2 and finished by tick 3 give repaints at ticks 1, 2 and 3 and none at
    // tick 4.
    m_timer = new HSwingTimer(30 * 1000, true, SwingUtils.getSimpleClassName(this, true) + " Repaint Timer") {
      @Override
      public void timerActionPerformed()
      {
        boolean isRepaint = false;
        for (final ExpRun run : getAllRuns()) {
          if (run.isRunning()) {
            m_prevRunStatus = true;
            repaint();
            isRepaint = true;
            break;
          }
        }
        if (!isRepaint && m_prevRunStatus) {
          m_prevRunStatus = false;
          repaint();
        }
      }
    };
    m_project.registerTimer(m_timer);
  }

  /**
   * Synchronized and null-guarded, so a second call, such as from cleanup followed by finalize, is
   * a no-op.
   */
  private synchronized void stopTimer() {
    if (m_timer != null) {
      m_project.unregisterTimer(m_timer);
      m_timer.stop();
      m_timer = null;
    }
  }

  /**
   * Also called again after removeAll on PROJECT_CHANGE, so every call builds a new tree and
   * toolbar. m_runTree must be assigned before createToolbar, because the search button is bound
   * to the tree.
   */
  private void createPanels()
  {
    // create run group panel
    m_runTree =
        new ExpRunTreePanel(m_planAheadTab.getActiveProjectTab(), false);
    m_runTree.setName("ExploreAheadView");
    m_runTree.sizeAllColumns();

    setLayout(new BorderLayout());

    // toolBar
    final HToolBar bar = createToolbar();
    // The toolbar is placed along the top of the frame and laid out horizontally, even though
    // createToolbar constructs it as vertical.
    String orientation = BorderLayout.WEST;
    orientation = BorderLayout.NORTH;
    bar.setOrientation(SwingConstants.HORIZONTAL);
    add(bar, orientation);

    // add panels
    add(m_runTree);
  }

  /**
   * Runs setupSelection again so the view listens to the selection manager the tree returns after
   * the reset and stops listening to the previous one.
   */
  public void resetActiveProjectTab(final ProjectTab tab) {
    m_runTree.resetActiveProjectTab(tab);
    setupSelection();
    setBaseTab(tab);
    updateToolbar(); // update the toolbar status
  }

  /**
   * The button id strings here match the command cases in actionPerformed and the keys passed to
   * enableButton in updateToolbar, so renaming one means renaming all of them.
   */
  private HToolBar createToolbar() {

    // create toolbar object
    m_toolBar =
        new HToolBar(PAViews.DESIGN_RUNS, this, m_planAheadTab
            .getActiveProjectTab(), SwingConstants.VERTICAL);

    // add search button
    AbstractSearchablePanel.createSearchButton(m_runTree, m_toolBar, this, "_explore_ahead");

    // expand/collapse all
    String tip = "Collapse All";
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.ExploreAheadView_COLLAPSE_ALL, this, this,
                                   "_explore_ahead");

    tip = "Expand All";
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.ExploreAheadView_EXPAND_ALL, this, this,
                                   "_explore_ahead");

    // action buttons
    tip = "Reset Selected Runs";
    m_toolBar.createShortcutButton("reset", "Reset Runs...", PAResourceEtoH.ExploreAheadView_RESET_SELECTED_RUNS, this,
                                   this, "_explore_ahead");

    PACommandNames cmd = PACommandNames.RESET_RUN_TO_PREVIOUS_STEP;
    m_toolBar
        .createShortcutButton("reset_runs_to_previous_step", cmd.getCaption(),
                              cmd.getResource(), this, this, "_explore_ahead");

    tip = "Launch Selected Runs";
    m_toolBar.createShortcutButton("launch_runs", "Launch Runs...",
                                   PAResourceEtoH.ExploreAheadView_LAUNCH_SELECTED_RUNS, this, this, "_explore_ahead");

    cmd = PACommandNames.LAUNCH_RUN_NEXT_STEP;
    m_toolBar.createShortcutButton("launch_runs_next_step", cmd.getCaption(),
                                   cmd.getResource(), this, this, "_explore_ahead");

    // design ahead
    if (!m_project.isIPOnly()) {
      m_toolBar.createCommandButton(PACommandNames.DESIGN_AHEAD, this, "_explore_ahead");
    }

    // percentage
    tip = "Show Percentage";
    final HToggleButton percentButton = new HToggleButton(tip, PAResourceEtoH.ExploreAheadView_SHOW_PERCENTAGE);
    // Setting the action after construction gives the button the "Percent" command, icon and
    // descriptions from PercentToggleAction.
    percentButton.setAction(new PercentToggleAction());
    m_toolBar.add(percentButton);

    return m_toolBar;
  }

  // cleanup
  public void cleanupTree() {
    m_runTree.removeAllTreeRows();
  }

  /**
   * Returns a new empty list while no tree exists, so callers such as the repaint timer and the
   * run manager never receive null.
   */
  @Override
  public Collection<ExpRun> getAllRuns()
  {
    if (m_runTree != null) {
      return m_runTree.getAllRuns();
    }
    return new ArrayList<ExpRun>();
  }

  public void reload() {
    if (m_runTree != null) {
      m_runTree.reload(true);
    }
  }

  /**
   * If any OOC root nodes are selected they are passed to the menu along with the selected runs;
   * otherwise the menu sees only the runs. The menu's enable flags are then copied onto the
   * matching buttons.
   */
  @Override
  public void updateToolbar() {

    final ArrayList<ExpNode> groupNodes =
        m_runTree.getSelectedOOCRootNodes();

    // enable/disable buttons
    ExpRunMenu menu;
    if (groupNodes.size() > 0) {
      menu =
          new ExpRunMenu(m_planAheadTab.getActiveProjectTab(), groupNodes,
              getSelectedRuns());
    } else {
      menu =
          new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
              getSelectedRuns());
    }
    m_toolBar.enableButton("reset", menu.isEnableResetRuns());
    m_toolBar.enableButton("import_run", menu.isEnableImportRun());
    m_toolBar.enableButton("view_reports", menu.isEnableViewReports());
    m_toolBar.enableButton("edit_options", menu.isEnableEditOptions());
    m_toolBar.enableButton("launch_runs", menu.isEnableLaunchRuns());
    m_toolBar.enableButton("launch_runs_next_step",
                           menu.isEnableLaunchNextStep());
    m_toolBar.enableButton("reset_runs_to_previous_step",
                           menu.isEnableResetToPrevStep());

    // update the toolbar
    m_toolBar.updateToolbar();

    // call super method
    super.updateToolbar();
  }

  /**
   * Commands that match no case are ignored.
   */
  public void actionPerformed(final ActionEvent e) {

    // retrieve the command
    final String cmd = e.getActionCommand();

    switch (cmd) {
      case "reset":
        // The reset dialog opens only when checkReadOnlyProject returns true.
        if (m_planAheadTab.checkReadOnlyProject()) {
          final DeleteRunsDialog dlg =
              new DeleteRunsDialog(m_planAheadTab.getActiveProjectTab(),
                  DeleteRunsDialog.Action.RESET, getSelectedRuns());
          dlg.showDialog();
        }
        break;

      case "expand_all":
        m_runTree.expandAll();
        break;

      // After collapsing everything, the first OOC level is expanded again so the top level stays
      // visible.
      case "collapse_all":
        m_runTree.collapseAll();
        m_runTree.expandFirstLevelOOC();
        break;

      // actions to simulate the expRun menu
      case "import_run": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.importRun();
        break;
      }
      case "view_reports": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.viewReports();
        break;
      }
      case "edit_options": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.editOptions();
        break;
      }
      case "launch_runs": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.launchRuns(false);
        break;
      }
      case "launch_runs_next_step": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.launchNextStep();
        break;
      }
      case "reset_runs_to_previous_step": {
        final ExpRunMenu menu =
            new ExpRunMenu(m_planAheadTab.getActiveProjectTab(),
                getSelectedRuns());
        menu.resetToPrevStep();
        break;
      }
    }
  }

  /**
   * Dispatches on numeric framework event codes. Code 165 reloads the tree with the false flag and
   * refits the column widths; code 203 carries the new ProjectTab as its event object.
   */
  public void handleEvent(final HEvent event) {
    final int type = event.getType();
    switch (type) {
      case 7:
        updateToolbar();
        repaint();
        break;

      case 156:
      case 157:
        updateToolbar();
        getMainWindow().updateGUI();
        repaint();
        break;

      case 165:
        m_runTree.reload(false);
        updateToolbar();
        HTableUtils.fitColumnWidthsToData(m_runTree.getTable());
        repaint();
        break;

      case 203:
        resetActiveProjectTab((ProjectTab)event.getObject());
        break;
    }
  }

  public void handleTclEvent(final HTclEvent event) {
    final RDITclEventType eventType = (RDITclEventType)event.getType();
    switch (eventType) {
      // Before the delete, the run is wrapped from the event's data pointer and removed from the
      // tree. After it, the graph is reloaded and checkEmpty may hide the view if no runs remain.
      case RUN_DELETE:
        if (event.isBefore()) {
          final ExpRun run = new ExpRun(event.getDataCPtr());
          m_runTree.removeRun(run);
        } else {
          m_runTree.loadGraph();
          checkEmpty();
          updateToolbar();
        }
        repaint();
        break;

      case RUN_ADD:
        m_runTree.collapseOOC();
        updateToolbar();
        HTableUtils.fitColumnWidthsToData(m_runTree.getTable());
        repaint();
        break;

      case RUN_MODIFY:
        // The tree is reloaded only after the change and only when it reports that it needs a
        // reload; the columns are refitted in either case.
        if (event.isAfter() && m_runTree.needReload()) {
          m_runTree.reload(false);
          updateToolbar();
        }
        HTableUtils.fitColumnWidthsToData(m_runTree.getTable());
        repaint();
        break;

      // Before the mode switch the table is cleared, and after it the tree is reloaded.
      case PROJ_DESIGN_MODE_SET:
        if (event.isAfter()) {
          m_runTree.reload(false);
          updateToolbar();
          repaint();
        } else {
          m_runTree.clearTable();
        }
        break;

      case RUN_CURRENT:
        m_runTree.reload(true);
        updateToolbar();
        repaint();
        break;

      case RUN_RESET:
        if (event.isAfter()) {
          if (m_runTree.needReload()) {
            m_runTree.reload(false);
            updateToolbar();
          }
          repaint();
        }
        break;

      case PROJECT_CHANGE:
        // The view is rebuilt only when both the global parameter and the project report PR flow.
        // removeAll drops the old toolbar and tree, and setupSelection then moves the listener
        // onto the new tree's selection manager.
        if (event.isAfter() && ParamMgr.isPRFlow() && m_project.isPRFlow()) {
          // rebuild the panels from scratch
          removeAll();
          createPanels();
          readExperiments();
          setupSelection();
        }
        break;

      case PROJECT_RENAME:
        if (event.isAfter()) {
          m_runTree.updateMaps();
        }
        break;

      // Follows the same path as the after-delete case but also refits the column widths.
      case IP_UPGRADE_COMPLETE:
        if (event.isAfter()) {
          m_runTree.loadGraph();
          HTableUtils.fitColumnWidthsToData(m_runTree.getTable());
          checkEmpty();
          updateToolbar();
        }
        repaint();
        break;

      default:
        break;
    }
  }

  @Override
  public boolean isEmpty() {
    return m_runTree.isEmpty();
  }

  /**
   * Detaches from the previous selection manager before attaching to the new one, so the view
   * never listens twice; on the first call m_selection is still null.
   */
  private void setupSelection() {
    if (m_selection != null) {
      m_selection.removeEventListener(this);
    }
    m_selection = m_runTree.getSelection();
    m_selection.addEventListener(this);
  }

  /**
   * The view is hidden only when the tree is empty, a base tab is set and the project is not
   * IP-only. The docking holder is reached through the base tab's owning tab.
   */
  private void checkEmpty() {
    if (!isEmpty()) {
      return;
    }

    if (m_baseTab != null && !m_project.isIPOnly()) {
      ((PABaseTab)m_baseTab).getPlanAheadTab().getDockingHolder()
          .hideView(m_viewType);
    }
  }

  /**
   * Removes the subscriptions made in the constructor and clears the run getter so the run manager
   * no longer queries this view.
   */
  @Override
  public void cleanup() {
    stopTimer();
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    m_project.removeEventListener(this);
    m_selection.removeEventListener(this);
    m_planAheadTab.removeEventListener(this);
    m_mgr.removeEventListener(m_project, this);
    m_runTree.cleanup();
    m_project.getRunMgr().setRunGetter(null);
    super.cleanup();
  }

  /**
   * Loads every run into the tree, restores the saved column layout if a preference exists, then
   * refreshes the UI and the button states.
   */
  public void readExperiments()
  {
    m_runTree.loadAll();

    final HTreeTable treeTable = m_runTree.getTreeTable();
    final boolean hasPref = treeTable.hasTableColumnPreference();
    if (hasPref) {
      treeTable.getTableColumnPreferenceKeeper().loadTableColumnPreference();
    }

    treeTable.updateUI();
    updateToolbar();
  }

  /**
   * Keeps only the EXP_RUN objects from the selection and casts each one; the list is presized to
   * the number of matches.
   */
  private Collection<ExpRun> getSelectedRuns() {
    final ArrayList<Selectable> objs =
        m_runTree.getSelection().findObjects(RDISelectableType.EXP_RUN);
    final ArrayList<ExpRun> runs = new ArrayList<ExpRun>(objs.size());
    for (final Selectable s : objs) {
      runs.add((ExpRun)s);
    }
    return runs;
  }

  private void makeVisible() {
    // Shows the view only when it is hidden, passing false to showView.
    if (m_planAheadTab.getDockingHolder().isHidden(getViewType())) {
      m_planAheadTab.getDockingHolder().showView(getViewType(), false);
    }
  }

  @Override
  public boolean forceHide() {
    // Because && binds tighter than ||, system view mode forces the view hidden whatever the
    // project is, while a diskless project forces it hidden only when the project is non-null.
    return m_project != null && m_project.isDiskless() || HSystem.isSystemViewMode();
  }
}
