/*
 * Shows a project's experiment runs, run steps and report configurations in a tree, with a toolbar
 * to add, remove, edit and generate run reports. The constructor builds the toolbar and tree,
 * fills the tree from the run manager's graph, starts a periodic repaint timer and subscribes to
 * run, report, project and command events. Tcl events drive rebuilds of the tree. Most events act
 * only after their command, while delete-like events empty the tree before the command and rebuild
 * it afterwards, keeping the expanded nodes. Each Tcl event and each settled selection change
 * re-evaluates which toolbar buttons are visible and enabled, and cleanup undoes the timer and
 * listener registrations.
 */
package ui.views.experiment;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.experiment.CreateRunReportDialog;
import ui.dlg.experiment.DeleteRunReportTask;
import ui.dlg.experiment.EditRunReportOptionsDialog;
import ui.dlg.experiment.ExpReportTreePanel;
import ui.dlg.experiment.legacy.OldEditRunReportOptionsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.frmwork.tcltasksi;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;

/**
 * Acts as its own listener for toolbar actions, table selection changes, Tcl events and ExpMgr
 * events, so every callback below runs against the same tree and project fields.
 */
public class ExpReportsView extends HInternalFrame implements HEventListener, HTclEventListener, ActionListener, ListSelectionListener {

    /**
     * Action commands for the edit and generate buttons, matched in actionPerformed; the other
     * buttons use the literal commands "new", "remove", "expand_all" and "collapse_all".
     */
    private static String EDIT = "EDIT";
    private static String GEN_REPORT = "GENERATE_REPORT";

    private PlanAheadTab m_planAheadTab;
    private Project m_project;

    private ExpReportTreePanel m_reportsTree;

    /**
     * Repaint timer registered with the project; it is replaced by initTimer and cleared by
     * stopTimer.
     */
    private HSwingTimer m_timer;

    private JideButton m_searchButton;

    /**
     * Snapshot of the report-config flag, taken when the view is built and again whenever a
     * set_param command starts, so the finish handler can tell whether the flag changed.
     */
    private boolean m_prevParamReportConfigSettings = ParamMgr.isEnableReportConfig();

    private HToolBarButton m_editReportButton;
    private HToolBarButton m_addReportButton;
    private HToolBarButton m_removeReportButton;
    private HToolBarButton m_genReportButton;

    /**
     * createPanels must run before initReports, because initReports uses the tree panel that
     * createPanels creates.
     */
    public ExpReportsView(PlanAheadTab tab) {
        super(PAViews.REPORTS, tab);

        m_planAheadTab = tab;
        m_project = tab.getProject();

        createPanels();
        initReports();

        initTimer();

        ExpMgr.sharedInstance().addEventListener(m_project, this);

        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_ADD, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_MODIFY, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_RESET, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_DELETE, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_CURRENT, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
        // Import and report events are registered with null in place of the project, unlike the
        // run events above.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_IMPORTED, null, this);

        // Listening for project Level Report events
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_CREATED, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_MODIFY, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_DELETE, null, this);

        HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_RENAME, null, this);
        HTclEventBroker.sharedInstance().addListener(SharedTclEventType.COMMAND_START, null, this, false);
        HTclEventBroker.sharedInstance().addListener(SharedTclEventType.COMMAND_FINISH, null, this, false);

        // Hooks table selection so that the remove, edit and generate buttons track the current
        // selection.
        if (m_reportsTree!=null && m_reportsTree.getTableSelectionModel()!=null) {
            m_reportsTree.getTableSelectionModel().addListSelectionListener(this);
        }
    }

    /**
     * Rebuilds the tree while keeping the user's expanded nodes: the state is saved before the
     * rebuild and restored after it.
     */
    private void reloadReports() {
        m_reportsTree.saveExpandedState();
        initReports();
        m_reportsTree.restoreExpandedState();
    }

    private void initReports() {
        initReports(true /*Use FR Design Runs view as default*/);
    }

    /**
     * Clears the tree first so no entries from the previous graph remain, then loads a fresh graph
     * whose shape depends on frDesignRunsView.
     */
    private void initReports(boolean frDesignRunsView) {
        m_reportsTree.clearAllReports();
        ExpGraph graph = m_project.getRunMgr().getExpGraph(m_planAheadTab, frDesignRunsView);
        m_reportsTree.init(graph);
    }

    /**
     * Empties the tree by initialising it with an empty run list; it is used while a command is
     * about to change runs or reports, and when the report flag changes.
     */
    private void clearReports() {
        ArrayList<ExpRun> runs = new ArrayList<>();
        m_reportsTree.init(runs);
    }

    /**
     * The tree is created before the toolbar because createSearchButton is given the tree to
     * search.
     */
    private void createPanels() {
        m_reportsTree = new ExpReportTreePanel(m_planAheadTab);

        setLayout(new BorderLayout());

        // Create and setup the toolbar
        createToolbar();

        // "North" is the BorderLayout north constraint; the tree, added without a constraint,
        // fills the center.
        String orientation = "North";
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        add(m_toolBar, orientation);
        add(m_reportsTree);
    }

    private void createToolbar() {
        // m_toolBar and m_baseTab are inherited from HInternalFrame.
        m_toolBar = new HToolBar(PAViews.REPORTS, this, m_baseTab, 1);
        m_searchButton = AbstractSearchablePanel.createSearchButton(m_reportsTree, m_toolBar, this, "_reports_view");
        m_toolBar.createButton("collapse_all", "Collapse All", PAResourceEtoH.ExpReportsView_COLLAPSE_ALL);
        m_toolBar.createButton("expand_all", "Expand All", PAResourceEtoH.ExpReportsView_EXPAND_ALL);
        m_addReportButton = m_toolBar.createButton("new", "Add Report", PAResourceEtoH.ExpReportsView_ADD_REPORT);
        m_removeReportButton = m_toolBar.createButton("remove", "Remove Report", PAResourceEtoH.ExpReportsView_REMOVE_REPORT);
        m_editReportButton = m_toolBar.createButton(EDIT, HIcon.EDIT, "Edit Report Options", PAResourceEtoH.ExpReportsView_EDIT_REPORT_OPTIONS);
        m_genReportButton = m_toolBar.createButton(GEN_REPORT, HIcon.GENERATE_REPORTS, "Generate Reports", PAResourceEtoH.ExpReportsView_GENERATE_REPORTS);
        // Sets initial button visibility and enabled state once all four report buttons exist.
        updateToolbar();
    }

    @Override
    public void updateToolbar() {
        // Returns early until createToolbar has assigned all four report buttons.
        if (m_addReportButton==null || m_removeReportButton==null || m_editReportButton==null || m_genReportButton == null) return;

        // hide reports until feature flag is turned on
        boolean show = ParamMgr.isEnableReportConfig();
        m_addReportButton.setVisible(show);
        m_removeReportButton.setVisible(show);
        m_editReportButton.setVisible(show);
        m_genReportButton.setVisible(show);

        // A read-only project disables all four report buttons. Otherwise remove needs at least
        // one selected report, generate needs at least one selected report that requires
        // generation, and edit needs exactly one selected report.
        if (m_project.isReadOnly()) {
            m_addReportButton.setEnabled(false);
            m_removeReportButton.setEnabled(false);
            m_genReportButton.setEnabled(false);
            m_editReportButton.setEnabled(false);
        } else {
            m_removeReportButton.setEnabled(canDeleteSelectedRunReports());
            m_genReportButton.setEnabled(canGenerateSelectedRunReports());
            m_editReportButton.setEnabled(canEditReportOptions());
        }
        super.updateToolbar();
    }

    /**
     * Returns true only when the tree holds at least one selected report that still needs
     * generating; without a tree it returns false.
     */
    private boolean canGenerateSelectedRunReports() {
        if (m_reportsTree != null) {
            Collection<Selectable> sels = m_reportsTree.getSelectedReportsGenerationRequired();
            return sels.size() > 0;
        }
        return false;
    }

    /**
     * Stops any existing timer first, so calling this again never leaves two timers repainting the
     * tree.
     */
    private void initTimer() {
        stopTimer();

        // Create a timer to repaint the reports tree every 5 seconds
        m_timer = new HSwingTimer(5000, true, SwingUtils.getSimpleClassName(this, true) + " Reports Tree Repaint Timer"){

            @Override
            public void timerActionPerformed() {
                // Skips the repaint while a command is running; the next 5000 ms tick tries again.
                if(HSystem.isCommandRunning()) {
                    return;
                }
                m_reportsTree.repaint();
            }

        };

        m_project.registerTimer(m_timer);
    }

    /**
     * Unregisters and stops the current timer, then drops the reference so a later initTimer
     * starts clean.
     */
    private void stopTimer() {
        m_project.unregisterTimer(m_timer);
        if (m_timer != null) {
            m_timer.stop();
        }
        m_timer = null;
    }

    /**
     * Dispatches on the button's action command. Generation is delegated to the tree, and an
     * unmatched command does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("expand_all")) {
            m_reportsTree.expandAll();
        } else if (cmd.equals("collapse_all")) {
            m_reportsTree.collapseAll();
        } else if (cmd.equals("new")) {
            addRunReport();
        } else if (cmd.equals("remove")) {
            deleteSelectedRunReports();
        } else if (cmd.equals(GEN_REPORT)) {
            m_reportsTree.generateSelectedReports();
        } else if (cmd.equals(EDIT)) {
            editSelectedRunReportOptions();
        }

    }

    /**
     * Chooses the run and step for the new report in order of preference. A selected report config
     * supplies its run and the step matching its flow step id. Failing that, the first selected
     * step supplies itself and its run, then the first selected run among the active runs is
     * tried, then the first active run. For example, with run_a's step selected, run is run_a and
     * step is that step.
     */
    private void addRunReport() {
        ArrayList<ExpRun> runs = m_project.getActiveRuns();

        // Get the selected report, if any
        Selectable selectedReport = m_reportsTree.getSelectedFirstReport(true /*includedSelectedStaticReports*/, false /*includeDeletedReports*/);

        ExpRun run = null;
        ExpRunStep step = null;

        if (selectedReport instanceof ExpReportConfig) {
            run = ((ExpReportConfig) selectedReport).getRun();
            step = ExpReportUtils.getRunStep(run, ((ExpReportConfig) selectedReport).getAssociatedFlowStepId());
        } else {
            // Try to get the run step
            step = m_reportsTree.getFirstSelectedRunStep();
            if (step != null) {
                run = step.getAssociatedRun();
            } else {
                run = m_reportsTree.getFirstSelectedRun(runs);
            }

            // Still no valid run? Pick the first run in the list
            if (run == null && runs != null && !runs.isEmpty()) {
                run = runs.get(0);
            }
        }

        // Fails only when there are no active runs and no run was found. A run obtained from a
        // selected report config still proceeds even when the active list is empty.
        if ((runs == null || runs.size() == 0) && run == null) {
            HOptionPane.showMessageDialog(this, "Couldn't obtain a valid run. Cannot add a report to any run.", "Add report",
                    HOptionPane.ERROR_MESSAGE);
            return;
        }

        boolean showErrorMessage = false;
        // The pretty-name parameter chooses between the newer dialog and the older helper. Both
        // routes report an error when no run step is available: the new dialog through
        // hasStepItem, the old helper by returning false.
        if (ParamMgr.isPrettyReportNameEnabled()) {
            CreateRunReportDialog reportDialog = new CreateRunReportDialog(m_planAheadTab.getActiveProjectTab(), runs, run, selectedReport);

            if (reportDialog.hasStepItem()) {
                reportDialog.setSelectedStep(step);
                reportDialog.showDialog();
            } else {
                showErrorMessage = true;
            }
        } else {
            showErrorMessage = !ExpReportUtils.createOldRunReportDialog(m_planAheadTab.getActiveProjectTab(), runs, run,
                    selectedReport, step);
        }

        if (showErrorMessage) {
            HOptionPane.showMessageDialog(this, "Couldn't obtain a valid run step. Cannot add a report to current run which " +
                    "doesn't have any run step.", "Add report", HOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Static and deleted reports count toward the selection, and exactly one selected report
     * enables editing.
     */
    private boolean canEditReportOptions() {
        ArrayList<Selectable> selectedReports = m_reportsTree.getSelectedReports(true /*includeSelectedStaticReports*/, true /*includedDeletedReports*/);
        return (selectedReports != null && selectedReports.size() == 1);
    }


    /**
     * Opens an options dialog only for a non-static ExpReportConfig. Any other selection,
     * including a static report, does nothing. The pretty-name parameter picks the new or the old
     * dialog.
     */
    private void editSelectedRunReportOptions() {
        Selectable selectedReport = m_reportsTree.getSelectedReport();

        if (selectedReport instanceof ExpReportConfig && !((ExpReportConfig)selectedReport).isStaticReport()) {

            if (ParamMgr.isPrettyReportNameEnabled()) {
                EditRunReportOptionsDialog editReportOptionsDialog = new EditRunReportOptionsDialog(
                        m_planAheadTab.getActiveProjectTab(), ((ExpReportConfig) selectedReport).getRun(), selectedReport);
                editReportOptionsDialog.showDialog();
            } else {
                OldEditRunReportOptionsDialog editReportOptionsDialog = new OldEditRunReportOptionsDialog(
                        m_planAheadTab.getActiveProjectTab(), ((ExpReportConfig) selectedReport).getRun(), selectedReport);

                editReportOptionsDialog.showDialog();

            }
        }
    }

    /**
     * Enabled when at least one report is selected, counting static and deleted ones.
     */
    private boolean canDeleteSelectedRunReports() {
        ArrayList<Selectable> reports = m_reportsTree.getSelectedReports(true /*includeSelectedStaticReports*/, true /*includedDeletedReports*/);
        return (reports != null && reports.size() > 0);
    }

    /**
     * The same selection rules as canDeleteSelectedRunReports decide what is deleted. Nothing
     * happens when the selection is null or empty.
     */
    private void deleteSelectedRunReports() {
        ArrayList<Selectable> reports = m_reportsTree.getSelectedReports(true /*includeSelectedStaticReports*/, true /*includedDeletedReports*/);
        if (reports != null) {

            if (reports.size() > 0) {
                int reply;
                String tip = "OK to delete run report?";

                String msg="OK to delete ";
                // A single report is named in the prompt; otherwise the count is shown, for
                // example "OK to delete these 3 selected run reports".
                if(reports.size()==1){
                   msg = msg + "run report '"  + reports.get(0).getName()  +"'";
                }else{
                   msg = msg +  "these " + reports.size() + " selected run reports";
                }

                reply = HOptionPane.showConfirmDialog(m_planAheadTab.getTopLevelFrame(), msg, "Delete Run Report",
                        HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE);
                // Any reply other than yes, including closing the dialog, cancels the deletion.
                if (reply != HOptionPane.YES_OPTION) return;

                // Launch the actual delete operation as a progress dialog task
                DeleteRunReportTask task = new DeleteRunReportTask(reports);
                // The deletion runs as a long task inside a progress dialog owned by this view.
                ProgressDialog dialog = new ProgressDialog(this, task);
                dialog.startLongTask();
            }
        }
    }

    /**
     * ExpMgr events are received here but cause no change to the view.
     */
    @Override
    public void handleEvent(HEvent event) {
    }

    /**
     * Run and report events refresh the tree after their command completes. Set_param commands are
     * bracketed by start and finish events to detect a change of the report-config flag. The
     * toolbar is refreshed after every Tcl event, whether or not it was handled.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        if (event.getType() instanceof RDITclEventType) {
            RDITclEventType rdiEventType = (RDITclEventType)event.getType();
            switch (rdiEventType) {
                case RUN_ADD:
                    if (event.isAfter()) {
                        reloadReports();
                    }
                    break;
                case RUN_CURRENT:
                case RUN_LAUNCH:
                    if(event.isAfter()) {
                        reloadReports();
                    }
                    break;
                case RUN_IMPORTED:
                    if(event.isAfter()) {
                        reloadReports();
                    }
                    break;
                // Unlike the other cases, a modify rebuilds with the Reports-view graph and
                // without saving or restoring the expanded state.
                case RUN_MODIFY:
                    if (event.isAfter()) {
                        initReports(false /*Use FR Reports view*/);
                    }
                    break;
                case PROJ_DESIGN_MODE_SET:
                case PROJECT_RENAME:
                case REPORT_DELETE:
                case RUN_DELETE:
                case RUN_RESET:
                    // In the before phase the expanded state is saved and the tree emptied for the
                    // length of the command; the after phase rebuilds the default graph and
                    // restores expansion.
                    if (event.isBefore()) {
                        m_reportsTree.saveExpandedState();
                        clearReports();
                    } else {
                        initReports();
                        m_reportsTree.restoreExpandedState();
                    }
                    break;
                case REPORT_CREATED:
                    if(event.isAfter()){
                        reloadReports();
                    }
                    break;
                case REPORT_MODIFY:
                    if(event.isAfter()){
                        reloadReports();
                    }
                    break;
                default:
                    break;
            }
        } else if (event.getType() instanceof SharedTclEventType){
            SharedTclEventType hEventType = (SharedTclEventType)event.getType();
            switch(hEventType){
                case COMMAND_START :
                    // The task name is read through the event's native data pointer, and any name
                    // containing "set_param" counts as a parameter change.
                    long taskCPtr = event.getDataCPtr();
                    String taskName = tcltasksi.get_task_name(taskCPtr);

                    // Entering set_param command, therefore backup parameter settings to compare to later
                    if(taskName.contains("set_param")) {
                        m_prevParamReportConfigSettings = ParamMgr.isEnableReportConfig();
                    }
                    break;
                case COMMAND_FINISH :
                    taskCPtr = event.getDataCPtr();
                    taskName = tcltasksi.get_task_name(taskCPtr);

                    // Leaving set_param command, verify if a parameter effecting
                    // the reports tree setting has been changed, if so, force
                    // the reports view to fully reset.
                    if(taskName.contains("set_param")) {
                        // Example: the flag is false when set_param starts and true when it
                        // finishes, so the tree is emptied and rebuilt, and the updateToolbar call
                        // below makes the four report buttons visible.
                        if(ParamMgr.isEnableReportConfig() != m_prevParamReportConfigSettings) {
                            clearReports();
                            initReports();
                        }
                        // The snapshot is refreshed even when nothing changed, so the next
                        // set_param compares against the current value.
                        m_prevParamReportConfigSettings = ParamMgr.isEnableReportConfig();
                    }

                    break;
                default:
                    break;
            }
        }

        // Runs for every Tcl event, so button visibility and enabled state follow parameter,
        // read-only and selection changes.
        updateToolbar();
    }

    /**
     * Stops the timer and drops both ExpMgr and Tcl registrations made in the constructor, then
     * releases the tree's own resources.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        stopTimer();
        ExpMgr.sharedInstance().removeEventListener(m_project, this);
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        if (m_reportsTree != null) m_reportsTree.cleanup();
    }

    /**
     * The view is hidden for diskless projects or whenever the system is in system view mode.
     */
    @Override
    public boolean forceHide() {
        return (m_project!=null && m_project.isDiskless()) || HSystem.isSystemViewMode();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate events while the selection is still being dragged, so the toolbar
        // is recomputed once per settled selection.
        if (!e.getValueIsAdjusting()) {
            updateToolbar();
        }
    }
}
