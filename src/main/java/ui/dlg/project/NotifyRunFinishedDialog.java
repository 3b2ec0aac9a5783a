/*
 * Shows a notice when a synthesis, implementation, bitstream or device-image run finishes, and
 * runs the next step the user picks. The constructor builds the inner dialog and registers a
 * pending timer task that stays registered while m_isWaitToShow is true, then hands showDialog to
 * the Swing event thread. The dialog offers radio buttons, or a single check box for some
 * failures, and each carries a command caption as its action command; onOK maps the chosen caption
 * back to a command handler, or starts a long task that reopens or imports a design. If another
 * modal dialog is open, showing is deferred until that dialog closes. Selections carry over to the
 * next dialog through a static set that is filled on removal and read when the buttons are built,
 * and successful bitstream or device-image runs advance a preference counter that triggers a
 * survey on the fifth run.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.OpenNetlistDesignChooserDialog;
import ui.dlg.simulation.SimulationRunDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.genericreports.ReportUtils;
import ui.views.message.msg.MsgView;
import ui.views.simulation.util.SimulationConstants;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;

/**
 * Holds the tab, run, outcome and constraint set that the inner dialog reads when it builds its
 * options and acts on OK.
 */
public class NotifyRunFinishedDialog {

    /**
     * Suffixes appended to the run name, so a successful synthesis reads "Synthesis successfully
     * completed." and a failed one "Synthesis failed.".
     */
    private static final String SUCCMSG  = " successfully completed.";
    private static final String FAILMSG  = " failed.";
    /**
     * Title suffixes, giving titles such as "Implementation Completed" or "Implementation Failed".
     */
    private static final String SUCCTITLE  = " Completed";
    private static final String FAILTITLE  = " Failed";

    /**
     * Holds previous state of the buttons [selected|non-selected] since when we
     * recreate the dialog.
     */
    private static Set<String> m_previousButtonStatesSet = new HashSet<>();

    /** Reference of the parent tab. */
    private PlanAheadTab   m_ptab;
    /**
     * Which run finished; it selects the branch in createOptionsPanel and the simulation mode in
     * onOK.
     */
    private Run      m_run;
    /**
     * Outcome of the run; SUCCESSFUL gives the information icon and next-step options, FAILED the
     * error icon and message or log options.
     */
    private Type     m_type;
    /**
     * Constraint set used to look up an already open synthesized or implemented design.
     */
    private FileSet  m_cnsSet;

    /**
     * The survey is offered when the stored counter plus one equals this value, that is on the
     * fifth successful bitstream or device-image run after a reset.
     */
    private static final int TOUCHPOINT_SURVEY_DIALOG_NTH_SUCCESSFUL_RUN = 5;

    // cleared when the dialog is about to be shown; while set, the pending
    // timer task stays registered
    private boolean m_isWaitToShow = true;
    /**
     * Project captured at construction; later compared with the tab's current project so that
     * nothing is shown or run once the tab has switched to another project.
     */
    private Project m_project;

    /**
     * Fields are assigned before the sourcing check, so they hold the run details even when no
     * dialog is built.
     */
    public NotifyRunFinishedDialog(PlanAheadTab tab, FileSet cnsSet, Run run, Type type, final String pref) {
        m_ptab = tab;
        m_project = tab.getProject();
        m_run = run;
        m_type = type;
        m_cnsSet = cnsSet;

        String projStr = "";
        // While a command file is being sourced, no dialog is created and nothing is scheduled.
        if (CommandsProcessor.sharedInstance().isSourcingFile()) {
            return;
        }

        // The project name prefixes the message only when more than one project is open, e.g.
        // "Project 'p1' Synthesis successfully completed.".
        if (PlanAhead.sharedInstance().getAllProjects().size() > 1) {
            projStr = "Project " + "'" + tab.getProject().getName() + "' ";
        }

        // FIXME: code should not depend on language/strings
        String succ = SUCCMSG;
        String succtitle = SUCCTITLE;
        String tip = "Completed";
        String fail = FAILMSG;
        String failtitle = FAILTITLE;
        String failtip = "Failed";

        // Each argument is chosen from the run type: message icon, message text, title and help
        // resource, so a failed bitstream run gets the error icon and the title "Bitstream
        // Generation Failed".
        NotifyRunDialog dlg =
                new NotifyRunDialog(tab.getTopLevelFrame(), type.equals(Type.SUCCESSFUL) ? JOptionPane.INFORMATION_MESSAGE
                        : JOptionPane.ERROR_MESSAGE, projStr + (type.equals(Type.SUCCESSFUL) ? run.getName() + succ : run.getName()
                        + fail), pref, type.equals(Type.SUCCESSFUL) ? run.getName() + succtitle : run.getName()
                        + failtitle, type.equals(Type.SUCCESSFUL) ? PAResourceItoN.NotifyRunFinishedDialog_COMPLETED
                        : PAResourceItoN.NotifyRunFinishedDialog_FAILED);

        // Set before registering the task so the task's first test reports it as still pending.
        m_isWaitToShow = true;
        /**
         * Keeps a pending timer task registered until the dialog is about to be
         * shown; the task unregisters itself once m_isWaitToShow is cleared.
         */
        HSystem.registerPendingTimerTask(new Predicate<Object>() {

            // Returns true while the dialog is waiting; the first call after the flag is cleared
            // removes the task and returns false.
            public boolean test(Object o) {
                if (!m_isWaitToShow) {
                    HSystem.unregisterPendingTimerTask(this);
                }
                return m_isWaitToShow;
            }

            // Names the pending task after the run, or an empty string when no run is set.
            @Override
            public String toString() {
                String str = "";
                if (m_run != null) {
                    str = m_run.getName();
                }
                return str;

            }
        });

        // Showing is posted to the event thread so the constructor returns first; in regression
        // non-robot mode the dialog is never shown.
        SwingUtilities.invokeLater(() -> {
            if (!HSystem.isRegressionNonRobotMode()) {
                dlg.showDialog();
            }
        });
    }

    /**
     * Selects the button if its action command was stored as selected by a
     * previous dialog.
     */
    private void loadPreviousButtonState(AbstractButton button) {
        // Only adds a selection; a button whose command is not in the set keeps the selected state
        // it was built with.
        if (m_previousButtonStatesSet.contains(button.getActionCommand())) {
            button.setSelected(true);
        }
    }

    /**
     * Stored a button's selected state for the next time NotifyRunFinishedDialog
     * is dredged up.
     */
    private void storeButtonState(AbstractButton button) {
        // The set holds the action commands of the buttons that were selected; a command is added
        // or removed only when the button's state differs from what is stored, so a selected "View
        // Reports Window" button adds its caption once.
        boolean selected = button.isSelected();
        String actionCommand = button.getActionCommand();
        boolean stored = m_previousButtonStatesSet.contains(actionCommand);
        if (selected != stored) {
            if (selected) {
                m_previousButtonStatesSet.add(actionCommand);
            } else {
                m_previousButtonStatesSet.remove(actionCommand);
            }
        }
    }

    /**
     * Determines whether the dialog has a title for a successful or failed type.
     */
    public enum Type {
        /**
         * SUCCESSFUL and FAILED select the icon, the title suffix, the message and the options
         * offered.
         */
        SUCCESSFUL, FAILED;
    }

    /**
     * Determines the run which was completed.
     */
    public enum Run {
        /**
         * Each constant carries the display name used in the message and the title; BITGEN and
         * GENERATE_DEVICE_IMAGE share the same options branch.
         */
        SYNTHESIS ("Synthesis"),
        IMPLEMENTATION ("Implementation"),
        BITGEN ("Bitstream Generation"),
        GENERATE_DEVICE_IMAGE ("Device Image Generation"),
        ;


        private String m_name;

        /**
         * Keeps the display name passed by each constant.
         */
        Run(String name) {
            m_name = name;
        }

        /**
         * Returns the display name, e.g. "Bitstream Generation".
         */
        String getName() {
            return m_name;
        }
    }

    /**
     * The dialog offering the next steps after a run has finished.
     */
    private class NotifyRunDialog extends DontShowThisAgainDialog implements ItemListener {
        /**
         * Only the buttons that match the run and its outcome are created; the rest stay null, and
         * onOK and the listeners check each one for null before use.
         */
        private HRadioButton   m_reloadNetlistPlannerRB;
        private HRadioButton   m_loadNetlistPlannerRB;
        private HRadioButton   m_runSimulationRB;
        private HRadioButton   m_runImplRB;
        private HCheckBox      m_viewErrorCB;
        private HRadioButton   m_reloadResultsViewerRB;
        private HRadioButton   m_loadResultsViewerRB;
        private HRadioButton   m_runBitGenRB;

        private HRadioButton   m_promotePartitionsRB;
        private HRadioButton   m_viewReportsRB;
        private HRadioButton   m_viewErrorRB;
        private HRadioButton   m_viewLogRB;
        private HRadioButton   m_openHardwareRB;
        private HRadioButton   m_writeCfgMemRB;
        /**
         * A modal dialog that was visible when this dialog was built or confirmed; while it is
         * set, showDialog returns early and the design-opening options are refused with a warning.
         */
        private Dialog         m_modalDialog = null;
        /**
         * True when more than one finished run can be chosen, so the runs combo shares a row with
         * the open-implemented-design button.
         */
        private boolean        m_hasRunsCombo = false;
        /**
         * Lists the finished runs to import from; null when at most one run qualifies.
         */
        private HComboBox      m_runsCombo;

        /**
         * The modal search and the listeners run after the superclass is set up;
         * installChangeListeners adds nothing unless the runs combo and the buttons already exist
         * by then.
         */
        private NotifyRunDialog(Component parent, int paneType, String msg, String pref, String title, HResource resource) {
            //support only info and error dialogs
            super(parent, paneType, msg, pref, title, Strings.getDefaultLineLength(), true, true, resource);
            initModalDialog();
            installChangeListeners();
        }

        private void installChangeListeners() {
            // Listeners are installed only when the combo offers a real choice; with a single run
            // there is nothing to enable or disable.
            if (m_runsCombo != null && m_runsCombo.getItemCount() > 1) {
                if (m_viewReportsRB != null) {
                    m_viewReportsRB.addItemListener(this);
                }
                if (m_reloadResultsViewerRB != null) {
                    m_reloadResultsViewerRB.addItemListener(this);
                }
                if (m_loadResultsViewerRB != null) {
                    m_loadResultsViewerRB.addItemListener(this);
                }
            }
        }

        /**
         * Does nothing once a modal is known, so a single window listener is added per modal
         * dialog.
         */
        private void initModalDialog() {
            if (m_modalDialog != null) {
                return;
            }

            // Takes the first visible modal dialog owned by the main frame and stops searching
            // there.
            for (Dialog dlg : SwingUtils.getAllVisibleDialogs(m_ptab.getMainWindow().getFrame())) {
                if (dlg.isModal()) {
                    m_modalDialog = dlg;

                    // after we have found the modal we'll add a listener so when it closes
                    // we can correctly set m_modalDialog
                    dlg.addWindowListener(new WindowAdapter() {
                        // Invoked when a window has been closed.
                        @Override
                        public void windowClosed(WindowEvent e) {
                            // Unhooks itself and forgets the modal. It then looks for another
                            // modal and shows this dialog again, but only when the tab is
                            // still alive and the project is still the same.
                            if (m_modalDialog != null) {
                                // Removes itself from the closed modal so a later close of the
                                // same window does not trigger another reshow.
                                m_modalDialog.removeWindowListener(this);
                            }
                            m_modalDialog = null;
                            // The reshow is skipped once the tab is dead or shows a different
                            // project, so the notice never appears for a project the user has
                            // left.
                            if (!m_ptab.isDead() && m_project.equals(m_ptab.getProject())) {
                                //Once the modal has closed, lets see if we should pop open
                                //the Dialog function that was originally bumped.
                                initModalDialog();
                                showDialog();
                            }
                        }
                    });
                    break;
                }
            }
        }

        /**
         * The next time the NotifyRunFinished dialog is 'invoked' we will determine
         * the selected state of the displayed Button components based on the
         * actioncommand associated with each component.
         */
        private void refreshPreviousButtonStates() {
            // The set is emptied first, so after the walk it holds exactly the commands of the
            // buttons selected in this dialog.
            m_previousButtonStatesSet.clear();
            // Walks the component tree depth first with an explicit stack; buttons are recorded
            // and not descended into, other containers push their children.
            Deque<Component> stack = new ArrayDeque<>();
            stack.push(this);
            while (!stack.isEmpty()) {
                Component c = stack.pop();
                if (c instanceof AbstractButton) {
                    NotifyRunFinishedDialog.this.storeButtonState((AbstractButton) c);
                    continue;
                }
                if (c instanceof Container) {
                    List<Component> comps = Arrays.asList(((Container) c).getComponents());
                    stack.addAll(comps);
                }
            }
        }

        @Override
        protected JPanel createInsertToMainPanel() {
            // The superclass places this options panel into its main panel.
            return createOptionsPanel();
        }

        /**
         * Builds the panel with the next-step options for the finished run.
         */
        private JPanel createOptionsPanel() {
            GridPanel gp = new GridPanel();
            int gridy = 0;

            // All radio buttons share one group, so selecting one, including through a restored
            // previous state, deselects the rest; check boxes are not added to it.
            ButtonGroup grp = new ButtonGroup();

            // Successful synthesis offers implementation, opening the synthesized design and
            // viewing reports; failed synthesis offers only a message-window check box.
            if ((m_run.equals(Run.SYNTHESIS))) {
                if (m_type.equals(NotifyRunFinishedDialog.Type.SUCCESSFUL)) {
                    // Run Implementation is selected by default; a stored selection of a later
                    // button overrides it through the group.
                    m_runImplRB = new HRadioButton(PACommandNames.RUN_IMPLEMENTATION.getCaption(),
                            true,
                            PAResourceCommand.PACommandNames_RUN_IMPLEMENTATION);

                    m_runImplRB.setActionCommand(PACommandNames.RUN_IMPLEMENTATION.getCaption());
                    grp.add(m_runImplRB);
                    gp.addComponent(0, gridy++, m_runImplRB, true);

                    String tip = "Open";

                    // If a synthesized design for this constraint set is already open, the reload
                    // button is built, otherwise the load button; both look the same but lead to
                    // different paths in onOK.
                    Design design = m_ptab.getProject().getDesignForCnsSet(Design.Type.SYNTH_RESULTS, m_cnsSet);
                    if (design != null) {
                        m_reloadNetlistPlannerRB = new HRadioButton(tip + " " + DesignTask.NETLIST_PLANNING.getDesignName(),
                                PAResourceCommand.PACommandNames_GOTO_NETLIST_DESIGN);

                        m_reloadNetlistPlannerRB.setActionCommand(PACommandNames.GOTO_NETLIST_DESIGN.getCaption());
                        grp.add(m_reloadNetlistPlannerRB);
                        gp.addComponent(0, gridy++, m_reloadNetlistPlannerRB, true);
                        loadPreviousButtonState(m_reloadNetlistPlannerRB);
                    } else {

                        m_loadNetlistPlannerRB = new HRadioButton(tip + " " + DesignTask.NETLIST_PLANNING.getDesignName(),
                                PAResourceCommand.PACommandNames_GOTO_NETLIST_DESIGN);

                        m_loadNetlistPlannerRB.setActionCommand(PACommandNames.GOTO_NETLIST_DESIGN.getCaption());
                        grp.add(m_loadNetlistPlannerRB);
                        gp.addComponent(0, gridy++, m_loadNetlistPlannerRB, true);
                        loadPreviousButtonState(m_loadNetlistPlannerRB);
                    }

                    gridy = addViewReportsButton(gp, gridy, grp);

                } else {
                    // A failed synthesis shows a selected check box, and the row counter is not
                    // advanced because nothing follows it.
                    m_viewErrorCB = new HCheckBox("View " + PACommandNames.MESSAGE_WINDOW.getCaption(),
                            true,
                            PAResourceCommand.PACommandNames_MESSAGE_WINDOW);

                    m_viewErrorCB.setActionCommand(PACommandNames.MESSAGE_WINDOW.getCaption());
                    gp.addComponent(0, gridy, m_viewErrorCB, true);
                    loadPreviousButtonState(m_viewErrorCB);
                }
            } else if ((m_run.equals(Run.IMPLEMENTATION))) {
                // The runs combo is computed before any button is added, because
                // addOpenImplDesignButton and addViewReportsButton lay out their rows from
                // m_hasRunsCombo.
                m_hasRunsCombo = hasRunsCombo();
                if (m_type.equals(NotifyRunFinishedDialog.Type.SUCCESSFUL)) {
                    gridy = addOpenImplDesignButton(gp, gridy, grp);
                    // Everest projects get Generate Device Image, others Run Bitstream Generation;
                    // the caption becomes the action command executed on OK.
                    PACommandNames generateCmd = m_project.isEverest() ? PACommandNames.GENERATE_DEVICE_IMAGE
                            : PACommandNames.RUN_BITGEN;
                    m_runBitGenRB = new HRadioButton(generateCmd.getCaption(), generateCmd.getResource());

                    m_runBitGenRB.setActionCommand(generateCmd.getCaption());
                    grp.add(m_runBitGenRB);
                    gp.addComponent(0, gridy++, m_runBitGenRB, true);
                    loadPreviousButtonState(m_runBitGenRB);
                    gridy = addViewReportsButton(gp, gridy, grp);
                } else {
                    // A failed implementation offers the message window, selected by default, or
                    // the log window.
                    m_viewErrorRB = new HRadioButton("View " + PACommandNames.MESSAGE_WINDOW.getCaption(),
                            true,
                            PAResourceCommand.PACommandNames_MESSAGE_WINDOW);
                    m_viewErrorRB.setActionCommand(PACommandNames.MESSAGE_WINDOW.getCaption());
                    grp.add(m_viewErrorRB);
                    gp.addComponent(0, gridy++, m_viewErrorRB, true);
                    loadPreviousButtonState(m_viewErrorRB);

                    m_viewLogRB = new HRadioButton("View " + PACommandNames.LOG_WINDOW.getCaption(), false,
                            PAResourceCommand.PACommandNames_LOG_WINDOW);
                    m_viewLogRB.setActionCommand(PACommandNames.LOG_WINDOW.getCaption());
                    grp.add(m_viewLogRB);
                    gp.addComponent(0, gridy, m_viewLogRB, true);
                    loadPreviousButtonState(m_viewLogRB);
                }

            } else { // bitstream or device image generation
                // Bitstream and device-image runs; a failure offers only a selected check box for
                // the log window.
                m_hasRunsCombo = hasRunsCombo();
                if (m_type.equals(NotifyRunFinishedDialog.Type.FAILED)) {
                    m_viewErrorCB =
                            new HCheckBox("View " + PACommandNames.LOG_WINDOW.getCaption(), true,
                                    PAResourceCommand.PACommandNames_LOG_WINDOW);
                    m_viewErrorCB.setActionCommand(PACommandNames.LOG_WINDOW.getCaption());
                    gp.addComponent(0, gridy, m_viewErrorCB, true);
                    loadPreviousButtonState(m_viewErrorCB);
                } else {

                    // When the implemented design is already loaded, the open option is left out
                    // and View Reports is preselected.
                    boolean isImplLoaded = m_ptab.isTaskLoaded(DesignTask.RESULTS_ANALYSIS);

                    if (!isImplLoaded) {
                        gridy = addOpenImplDesignButton(gp, gridy, grp);
                    }
                    gridy = addViewReportsButton(gp, gridy, grp);

                    if (isImplLoaded) {
                        // m_viewReportsRB is always created by the call just above, so it is never
                        // null here.
                        m_viewReportsRB.setSelected(true);
                    }

                    // Open Hardware Manager is offered unless the active tab is the
                    // program-and-debug tab.
                    if (!m_ptab.getMainWindow().getActiveTab().isProgramDebug()) {
                        m_openHardwareRB = new HRadioButton(PACommandNames.OPEN_HARDWARE_MANAGER.getCaption(true),
                                PAResourceCommand.PACommandNames_OPEN_HARDWARE_MANAGER);
                        m_openHardwareRB.setActionCommand(PACommandNames.OPEN_HARDWARE_MANAGER.getCaption());
                        grp.add(m_openHardwareRB);
                        gp.addComponent(0, gridy++, m_openHardwareRB, true);
                        loadPreviousButtonState(m_openHardwareRB);
                    }

                    // Writing a configuration memory file is offered only when the parameter
                    // enables it and the project is not an Everest project; a null project also
                    // gets the option.
                    if (ParamMgr.isWriteCfgMemEnabled()) {
                        if (m_project == null || !m_project.isEverest()) {
                            m_writeCfgMemRB = new HRadioButton(PACommandNames.WRITE_CONFIG_MEMORY_FILE.getCaption(true),
                                    PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE);

                            m_writeCfgMemRB.setActionCommand(PACommandNames.WRITE_CONFIG_MEMORY_FILE.getCaption());
                            grp.add(m_writeCfgMemRB);
                            gp.addComponent(0, gridy++, m_writeCfgMemRB, true);
                            loadPreviousButtonState(m_writeCfgMemRB);
                        }
                    }
                }
            }

            // Enables the runs combo to match the open-implemented-design selection made while the
            // buttons were built.
            syncComboboxes();
            gp.setBorder(new HTitledBorder("Next"));
            return gp;
        }

        /**
         * Only one of the two open-implemented-design buttons exists at a time, so at most one
         * check decides the combo's state.
         */
        private void syncComboboxes() {
            if (m_runsCombo != null) {
                if (m_loadResultsViewerRB != null && m_loadResultsViewerRB.isVisible()) {
                    m_runsCombo.setEnabled(m_loadResultsViewerRB.isSelected());
                }
                if (m_reloadResultsViewerRB != null && m_reloadResultsViewerRB.isVisible()) {
                    m_runsCombo.setEnabled(m_reloadResultsViewerRB.isSelected());
                }
            }
        }

        /**
         * Collects the current implementation run and its child runs that have finished the step
         * in question: for implementation, done with implementation complete, otherwise bitstream
         * generation complete.
         */
        private boolean hasRunsCombo() {
            boolean isImpl = m_run.equals(Run.IMPLEMENTATION);

            Project p = m_ptab.getProject();
            ExpRun implRun = p.getCurrImplRun();
            ArrayList<ExpRun> listRuns = new ArrayList<>();

            if (isImpl) {
                if (implRun.isDone() && implRun.isImplementationDone()) {
                    listRuns.add(implRun);
                }
            } else if (implRun.hasBitgenCompleted()) {
                listRuns.add(implRun);
            }

            // now consider children
            for (ExpRun r : implRun.getChildRuns(p)) {
                if (isImpl) {
                    if (r.isDone() && r.isImplementationDone()) {
                        listRuns.add(r);
                    }
                } else {
                    if (r.hasBitgenCompleted()) {
                        listRuns.add(r);
                    }
                }
            }

            // A combo is built only for two or more runs, e.g. the current run plus one finished
            // child; with one run or none the field is cleared and false is returned.
            if (listRuns.size() > 1) {
                m_runsCombo = new HComboBox("Runs", listRuns.iterator(), PAResourceItoN.NotifyRunFinishedDialog_RUNS);
                return true;
            }
            m_runsCombo = null;
            return false;
        }

        /**
         * Adds the open-implemented-design button, with the runs combo in column 1 of the same row
         * when one exists, and returns the next free row.
         */
        private int addOpenImplDesignButton(GridPanel gp, int gridy, ButtonGroup grp) {
            Project p = m_ptab.getProject();
            // Looks up the implemented design for the constraint set first and falls back to the
            // current implementation run's design.
            Design design = p.getDesignForCnsSet(Design.Type.IMPL_RESULTS, m_cnsSet);
            if (design == null) {
                // fall back to the design of the current implementation run
                design = p.getDesignForImplRun(p.getCurrImplRun());
            }
            // An open design yields the reload button and none yields the load button; onOK
            // imports a run chosen in the combo only through the load button.
            if (design != null) {
                m_reloadResultsViewerRB = new HRadioButton("Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(),
                        true,
                        PAResourceCommand.PACommandNames_GOTO_IMPLEMENTED_DESIGN);

                m_reloadResultsViewerRB.setActionCommand(PACommandNames.GOTO_IMPLEMENTED_DESIGN.getCaption());
                grp.add(m_reloadResultsViewerRB);
                gp.addComponent(0, gridy, m_reloadResultsViewerRB, !m_hasRunsCombo);
                if (m_runsCombo != null) {
                    gp.addComponent(1, gridy, m_runsCombo, true);
                }
                // Both the button and the combo occupy one row, so the counter moves on by one.
                gridy++;
                loadPreviousButtonState(m_reloadResultsViewerRB);
            } else {

                m_loadResultsViewerRB = new HRadioButton("Open " + DesignTask.RESULTS_ANALYSIS.getDesignName(),
                        true,
                        PAResourceCommand.PACommandNames_GOTO_IMPLEMENTED_DESIGN);

                m_loadResultsViewerRB.setActionCommand(PACommandNames.GOTO_IMPLEMENTED_DESIGN.getCaption());
                grp.add(m_loadResultsViewerRB);
                gp.addComponent(0, gridy, m_loadResultsViewerRB, !m_hasRunsCombo);
                if (m_runsCombo != null) {
                    gp.addComponent(1, gridy, m_runsCombo, true);
                }
                gridy++;
                loadPreviousButtonState(m_loadResultsViewerRB);
            }
            return gridy;
        }

        /**
         * Adds View Reports Window on the next row, stores the button in m_viewReportsRB for later
         * preselection, and returns the following row.
         */
        private int addViewReportsButton(GridPanel gp, int gridy, ButtonGroup grp) {
            m_viewReportsRB = new HRadioButton("View " + PACommandNames.REPORTS_WINDOW.getCaption(),
                    PAResourceCommand.PACommandNames_REPORTS_WINDOW);

            m_viewReportsRB.setActionCommand(PACommandNames.REPORTS_WINDOW.getCaption());
            grp.add(m_viewReportsRB);
            gp.addComponent(0, gridy, m_viewReportsRB, m_hasRunsCombo);
            gridy++;
            loadPreviousButtonState(m_viewReportsRB);
            return gridy;
        }

        /**
         * Runs as the dialog is removed from the screen, capturing the final selections for the
         * next dialog of this kind.
         */
        @Override
        public void removeNotify() {
            super.removeNotify();
            refreshPreviousButtonStates();
        }

        /**
         * OK/cancel button actions are handled here.
         */
        public void actionPerformed(ActionEvent event) {
            srcModified(event.getSource());

            if (event.getActionCommand().equals("ok")) {
                m_okButton.setEnabled(false);
                onOK();
                m_okButton.setEnabled(true);
            } else if (event.getActionCommand().equals("cancel")) {
                m_cancelButton.setEnabled(false);
                onCancel();
                m_cancelButton.setEnabled(true);
            } else if (event.getActionCommand().equals("close")) {
                m_closeButton.setEnabled(false);
                onClose();
                m_closeButton.setEnabled(true);
            }
        }

        @Override
        public void closeDialog() {
            super.closeDialog();
        }

        /**
         * Shows a warning such as "Cannot run 'Open Implemented Design' because 'Settings' is
         * open." over the modal and returns false; returns true when no modal is known.
         */
        private boolean checkForModalDialog(String action) {
            if (m_modalDialog != null) {
                String msg = "Cannot run '" + action + "' because '" + m_modalDialog.getTitle() + "' is open.";
                HOptionPane.showMessageDialog(m_modalDialog, msg, getTitle(),JOptionPane.WARNING_MESSAGE);
                return false;
            }
            return true;
        }

        /**
         * Options that start work or open a design first check for a running long task; the
         * message, log and reports views skip that check.
         */
        @Override
        public void onOK() {
            // Check before closing if a long task is running...
            if (((m_loadNetlistPlannerRB != null) && (m_loadNetlistPlannerRB.isSelected())
                    || ((m_runImplRB != null) && (m_runImplRB.isSelected()))
                    || ((m_runSimulationRB != null) && (m_runSimulationRB.isSelected()))
                    || ((m_loadResultsViewerRB != null) && (m_loadResultsViewerRB.isSelected()))
                    || ((m_runBitGenRB != null) && (m_runBitGenRB.isSelected())) || ((m_openHardwareRB != null) && (m_openHardwareRB
                            .isSelected())) || ((m_writeCfgMemRB != null) && (m_writeCfgMemRB.isSelected())) ||

                    ((m_reloadNetlistPlannerRB != null) && (m_reloadNetlistPlannerRB.isSelected())) ||
                    ((m_reloadResultsViewerRB != null) && (m_reloadResultsViewerRB.isSelected())))

                    ||

                    ((m_reloadResultsViewerRB != null) && (m_reloadResultsViewerRB.isSelected())))

            {
                // When a long task is running, the method returns before super.onOK, so nothing
                // further is done.
                if (HSystem.checkLongTaskRunning(this)) {
                    return;
                }
            }

            super.onOK();

            // Picks up a modal dialog opened while this dialog was shown, so checkForModalDialog
            // can refuse the design-opening options.
            initModalDialog();

            Project project = m_ptab.getProject();

            // The first selected option in this chain decides the action; all but one radio button
            // are deselected by the group, and the check box branches occur only where no radio
            // buttons were built.
            if ((m_loadNetlistPlannerRB != null) && (m_loadNetlistPlannerRB.isSelected())) {
                if (checkForModalDialog(m_loadNetlistPlannerRB.getText())) {
                    excecuteActionCommand(m_loadNetlistPlannerRB.getActionCommand());
                }
            }

            else if ((m_runImplRB != null) && (m_runImplRB.isSelected())) {
                excecuteActionCommand(m_runImplRB.getActionCommand());
            } else if ((m_runSimulationRB != null) && (m_runSimulationRB.isSelected())) {
                new SimulationRunDialog(
                        m_ptab.getActiveProjectTab(),
                        m_run.equals(Run.SYNTHESIS) ? SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL
                                : SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL).showDialog();
            } else if ((m_viewErrorCB != null) && (m_viewErrorCB.isSelected())) {
                // Message and log views are opened later on the event thread through showMsgs.
                showMsgs(m_viewErrorCB.getActionCommand());
            } else if ((m_viewErrorRB != null) && (m_viewErrorRB.isSelected())) {
                showMsgs(m_viewErrorRB.getActionCommand());
            } else if ((m_viewLogRB != null) && (m_viewLogRB.isSelected())) {
                showMsgs(m_viewLogRB.getActionCommand());
            } else if ((m_loadResultsViewerRB != null) && (m_loadResultsViewerRB.isSelected())) {
                // Without a project nothing is done for this option.
                if (checkForModalDialog(m_loadResultsViewerRB.getText())) {
                    if (project != null) {
                        ExpRun implRun = project.getCurrImplRun();
                        // With a runs combo, a chosen run other than the current implementation
                        // run is imported; the current run is opened through the action command.
                        ExpRun selRun = (m_runsCombo != null) ? (ExpRun) m_runsCombo.getSelectedItem() : null;
                        // With the combo, a chosen run other than the current implementation run
                        // is imported by openDesign; e.g. choosing a child run imports that child.
                        if (m_runsCombo != null && !selRun.equals(implRun)) {
                            openDesign(project, selRun);
                        } else {
                            excecuteActionCommand(m_loadResultsViewerRB.getActionCommand());
                        }
                    }
                }

            } else if ((m_promotePartitionsRB != null) && (m_promotePartitionsRB.isSelected())) {
                excecuteActionCommand(m_promotePartitionsRB.getActionCommand());
            } else if ((m_runBitGenRB != null) && (m_runBitGenRB.isSelected())) {
                excecuteActionCommand(m_runBitGenRB.getActionCommand());
            } else if ((m_openHardwareRB != null) && (m_openHardwareRB.isSelected())) {
                excecuteActionCommand(m_openHardwareRB.getActionCommand());

            } else if ((m_writeCfgMemRB != null) && m_writeCfgMemRB.isSelected()) {
                excecuteActionCommand(m_writeCfgMemRB.getActionCommand());

            } else if ((m_reloadNetlistPlannerRB != null) && (m_reloadNetlistPlannerRB.isSelected())) {
                // A refusing modal or a missing project ends OK handling here.
                if (!checkForModalDialog(m_reloadNetlistPlannerRB.getText())) {
                    return;
                }

                if (project == null) {
                    return;
                }

                // The command is executed first; the design is then closed and reopened by a long
                // task.
                excecuteActionCommand(m_reloadNetlistPlannerRB.getActionCommand());

                Design design = project.getDesignForCnsSet(Design.Type.SYNTH_RESULTS, m_cnsSet);
                DeviceInfo part = null;
                FileSet cnsSet  = null;

                // When the project's constraint set or part no longer match, the user picks them
                // in a chooser; cancelling ends handling before the reload.
                if (!project.isMatchingCnsSet() || !project.isMatchingPart()) {
                    OpenNetlistDesignChooserDialog dlg = new OpenNetlistDesignChooserDialog(m_ptab);
                    dlg.showDialog();
                    if (!dlg.isOK()) //early termination
                    {
                        return;
                    }

                    part = dlg.getPart();
                    cnsSet = dlg.getCnsSet();
                }

                // With a null part and constraint set the reload uses the project's defaults.
                reloadNetlistDesign(design, part, cnsSet);
            }
            else if ((m_reloadResultsViewerRB != null) && (m_reloadResultsViewerRB.isSelected())) {
                if (!checkForModalDialog(m_reloadResultsViewerRB.getText())) {
                    return;
                }

                if (project == null) {
                    return;
                }
                // After the command, an implemented design that is still missing is opened through
                // a new task, otherwise its project tab refreshes it.
                excecuteActionCommand(m_reloadResultsViewerRB.getActionCommand());
                ExpRun implRun = project.getCurrImplRun();

                Design design = project.getDesignForImplRun(implRun);

                if (design == null) {
                    new OpenDesignTask(m_ptab, DesignTask.RESULTS_ANALYSIS, null);
                } else {
                    m_ptab.getProjectTab(design).refreshDesign();
                }
            } else if ((m_viewReportsRB != null) && (m_viewReportsRB.isSelected())) {
                excecuteActionCommand(m_viewReportsRB.getActionCommand());
            }

        }

        /**
         * Closes the given design, then opens synthesized results in a long task with a progress
         * dialog that cannot be cancelled.
         */
        private void reloadNetlistDesign(final Design design, final DeviceInfo part, final FileSet cnsSet) {
            LongTask task = new OpenDesignMsgLongTask() {
                @Override
                public String getTaskTitle() {
                    return "Reloading design";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Reloading design...";
                }

                @Override
                public boolean canCancelTask() {
                    return false;
                }

                @Override
                public void runTask() throws CommandFailedException {
                    // The message listener added here is removed in endTask, which then shows the
                    // collected messages.
                    addMsgListener(true);

                    DesignCommands.closeDesign(design);
                    Project p = m_ptab.getProject();
                    // A part and constraint set from the chooser open the results with those; the
                    // design name comes from the current synthesis run when there is one,
                    // otherwise from the synthesized-results design type.
                    if (part != null && cnsSet != null) {
                        String defDesignName = p.generateDesignName(Design.Type.SYNTH_RESULTS);
                        if (p.getCurrSynthRun() != null) {
                            defDesignName = p.generateDesignName(p.getCurrSynthRun());
                        }

                        ExpRunCommands.openSynthResults(p, null, cnsSet, part, defDesignName);
                    } else {
                        ExpRunCommands.openSynthResults(p);
                    }

                }

                @Override
                public void endTask(int state) {
                    removeMsgListener();
                    showMessages(m_ptab);
                }

                @Override
                public boolean showProgressBarImmediately() {
                    return true;
                }

            };
            ProgressDialog dlg = new ProgressDialog(m_ptab.getTopLevelFrame(), task);
            dlg.startLongTask();
        }

        /**
         * Later on the EDT, runs the command with the given caption and expands
         * the messages view.
         */
        private void showMsgs(final String actionCmd) {
            // Posted to the event thread; does nothing once the tab or its active project tab is
            // gone or the tab shows another project.
            SwingUtilities.invokeLater(() -> {
                if (m_ptab == null || m_ptab.getActiveProjectTab() == null || !m_project.equals(m_ptab.getProject())) {
                    return; // early termination
                }

                CommandName cname = PACommandNames.findByCaption(actionCmd);

                // The message view is toggled and expanded only when the command was found and
                // could run.
                CommandHandler ch = m_ptab.getActiveProjectTab().findCommand(cname);
                if (ch != null && (ch.canRunCommand())) {
                    ch.runCommand();

                    MsgView mw = m_ptab.getMainWindow().getPlanAheadTab().getMsgView();
                    if (mw != null) {
                        mw.toggleMessages(true, true, false, false, false, false);
                        mw.expandAll();
                    }
                }
            });
        }

        /**
         * Executes the specified command.
         */
        private void excecuteActionCommand(String action) {
            // The caption stored as the action command is mapped back to its command; the tab is
            // searched first, then the active project tab, and a missing handler or one that
            // cannot run is skipped without notice.
            CommandName cname = PACommandNames.findByCaption(action);

            CommandHandler ch = m_ptab.findCommand(cname);
            if (ch == null) {
                ch = m_ptab.getActiveProjectTab().findCommand(cname);
            }

            if (ch != null && ch.canRunCommand()) {
                ch.runCommand();
            }
        }

        @Override
        public void showDialog() {
            // Leaves the pending flag set when the tab has moved to another project.
            if (!m_project.equals(m_ptab.getProject())) {
                return; // the project may have been closed in the meantime
            }

            // Clearing the flag lets the pending timer task remove itself on its next test.
            m_isWaitToShow = false;

            syncComboboxes();

            /**
             * bug-out when another modal dialog is visible
             */
            if (((m_modalDialog != null) || ((HOptionPane.ms_currentOptionPaneDialog != null)
                    && (HOptionPane.ms_currentOptionPaneDialog.isVisible())) || (HSystem.isRegressionNonRobotMode()))) {
                return; // early termination
            }

            // When the "don't show again" preference still allows showing, the flag is set again
            // so the pending task stays registered until _showDialog clears it on the next
            // event-thread turn.
            if (UserPreferences.sharedInstance().getPreference(this.getPrefName(), true)) {
                m_isWaitToShow = true;
                SwingUtilities.invokeLater(() -> {
                    _showDialog();
                });
            } else if ((!HSystem.isRegressionOrRobotMode()) && (offerTouchPointSurvey())) {
                doTouchpointSurvey();
            }
        }

        /**
         * Clears the flag once more, then either shows the dialog ahead of the survey or shows it
         * on its own.
         */
        private void _showDialog() {
            if (!m_project.equals(m_ptab.getProject())) {
                return; // the project may have been closed in the meantime
            }
            m_isWaitToShow = false;

            // When the survey is due, the dialog is shown with false before the survey starts, or,
            // if it would not be shown, marked as confirmed; the survey follows either way.
            if (offerTouchPointSurvey()) {
                if (!HSystem.isRegressionNonRobotMode()
                        && UserPreferences.sharedInstance().getPreference(this.getPrefName(), true)) {
                    super.showDialog(false); // show the dialog before the survey
                } else {
                    this.setOK(true);
                }

                doTouchpointSurvey();
            } else {
                super.showDialog(true);
            }
        }

        /**
         * Returns false under a debug licence; otherwise only successful bitstream or device-image
         * runs count, so a counter of 3 is stored as 4, while a counter of 4 gives 4 + 1 = 5,
         * returns true and leaves the counter for doTouchpointSurvey to reset.
         */
        private boolean offerTouchPointSurvey() {
            if (HSystem.isDebugLicensed()) {
                return false;
            }
            boolean offer = false;
            if ((m_run.equals(Run.BITGEN) || m_run.equals(Run.GENERATE_DEVICE_IMAGE)) && (m_type.equals(NotifyRunFinishedDialog.Type.SUCCESSFUL))) {
                int numOfRuns = UserPreferences.sharedInstance().getPreference("SHOW_TOUCHPOINT_SURVEY_BITGEN_NUM_RUNS", 0);
                if (numOfRuns + 1 == TOUCHPOINT_SURVEY_DIALOG_NTH_SUCCESSFUL_RUN) {
                    offer = true;
                } else {
                    UserPreferences.sharedInstance().setPreference("SHOW_TOUCHPOINT_SURVEY_BITGEN_NUM_RUNS", numOfRuns + 1);
                }
            }
            return offer;
        }

        /**
         * Resets the run counter to 0 before opening the survey, so the next offer comes after
         * another five successful runs.
         */
        private void doTouchpointSurvey() {
            UserPreferences.sharedInstance().setPreference("SHOW_TOUCHPOINT_SURVEY_BITGEN_NUM_RUNS", 0);
            new TouchpointSurveyDialog(m_ptab, TOUCHPOINT_SURVEY_DIALOG_NTH_SUCCESSFUL_RUN);

        }

        /**
         * Widens the dialog a little to leave room for its contents.
         */
        @Override
        public Dimension getPreferredSize() {
            // Adds 20 pixels to the width the superclass computes and keeps its height.
            return new Dimension(super.getPreferredSize().width + 20, super.getPreferredSize().height);
        }

        /**
         * Enables the runs combo box only while one of the options opening the
         * implemented design is selected.
         */

        public void itemStateChanged(ItemEvent e) {
            // Only selection changes of the two open-implemented-design buttons affect the combo;
            // other buttons change it through their effect on those buttons' states.
            final Object o = e.getSource();

            if (e.getStateChange() == ItemEvent.SELECTED) {
                if ((o.equals(m_loadResultsViewerRB) || o.equals(m_reloadResultsViewerRB)) && (m_runsCombo != null)) {
                    m_runsCombo.setEnabled(true);
                }
            }

            else if (e.getStateChange() == ItemEvent.DESELECTED) {
                if ((o.equals(m_loadResultsViewerRB) || o.equals(m_reloadResultsViewerRB)) && (m_runsCombo != null)) {
                    m_runsCombo.setEnabled(false);
                }
            }

        }

        /**
         * Imports the results of the given run in a long task that cannot be cancelled, opening
         * the default reports only when ExpMgr allows the import.
         */
        public void openDesign(final Project p, final ExpRun run) {
            LongTask task = new OpenDesignMsgLongTask() {
                @Override
                public String getTaskTitle() {
                    return "Open " + DesignTask.RESULTS_ANALYSIS.getDesignName();
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Importing implementation results...";
                }

                @Override
                public boolean canCancelTask() {
                    return false;
                }

                @Override
                public void runTask() throws CommandFailedException {
                    addMsgListener(true);

                    if (ExpMgr.sharedInstance().canImport(p, run)) {
                        ExpRunCommands.openImplResult(p, run);
                        ReportUtils.openDefaultReportsForImplRun(p);
                    }
                }

                @Override
                public void endTask(int state) {
                    // The placed-instance view is shown only when the task ended DONE; the message
                    // listener is removed and messages shown in every case.
                    if (state == TaskStatus.DONE) {
                        m_ptab.getMainWindow().showObject(UserPreferences.Type.PLACED_INSTANCE);
                    }
                    removeMsgListener();
                    showMessages(m_ptab.getPlanAheadTab());
                }

                @Override
                public boolean isIndeterminate() {
                    return false;
                }

                @Override
                public boolean showProgressBarImmediately() {
                    return true;
                }
            };

            // start of the long task
            ProgressDialog dlg = new ProgressDialog(m_ptab.getTopLevelFrame(), task);
            dlg.startLongTask();

        }
    }

}
