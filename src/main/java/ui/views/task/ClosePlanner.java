/*
 * Closes core design task views and, when the user switches planners, can close the active design
 * first. close() asks for confirmation unless the CONFIRM_CLOSE_DESIGN preference is off. It may
 * then warn about debug setup on a synthesized design, and hands a continuation to
 * SaveProjectUtils so the close happens only after the matching save check. That continuation maps
 * the task to a Design.Type, or to block-design or hardware closing, and runs the closing command
 * as a long task under a ProgressDialog. closeBeforeSwitchingPlanner checks project saving first,
 * then uses stored preferences or ClosePlannerDialog to decide whether to close and whether to
 * switch.
 */
package ui.views.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.cmd.DesignCommands;
import ui.cmd.LabtoolsCommands;
import ui.cmd.RSBCommands;
import ui.data.chipscope.DebugCoreMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.debug.AlertSetupDebugDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.util.SimulationUtils;

/**
 * Utility class that handles Close Planner.
 *
 */
public class ClosePlanner {

    /**
     * Tab that supplies the project, frames, project tabs and task views; every close and switch
     * path reads its state through this reference.
     */
    PlanAheadTab m_paTab;

    public ClosePlanner(PlanAheadTab tab) {
        m_paTab = tab;
    }

    /**
     * Closes the task view for the specified design
     *
     * @param task type of the core design task view to close
     */
    public void close(final DesignTask task) {

        // Defaults to true, so the confirmation is shown until the preference has been stored as
        // false.
        boolean showConfirmClose = UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_DESIGN", true);
        boolean isClose = true;

        // Confirm whether to close design
        if (showConfirmClose) {

            // For example RESULTS_ANALYSIS gives " OK to close 'Implemented Design'?", but in a
            // checkpoint project any task other than PROGRAM_DEBUG is named 'Checkpoint Design'
            // instead; simulation and RTL dataflow use fixed wording without quotes.
            String msg = " OK to close ";
            if (task.equals(DesignTask.SIMULATION)) {
                msg += "simulation?";
            } else if (task.equals(DesignTask.RTL_DATAFLOW)) {
                msg += "Dataflow Design?";
            } else {
                msg += "'"
                        + ((m_paTab.getProject().isCheckpoint() && task != DesignTask.PROGRAM_DEBUG)
                           ? "Checkpoint Design" : task.getDesignName())
                        + "'?";
            }

            String title = "Confirm Close";
            String tip   = "OK to close?";
            // The dialog gets the same CONFIRM_CLOSE_DESIGN key read above, tying it to that
            // preference; its OK result decides whether closing goes on.
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_paTab.getTopLevelFrame(),
                                                                      3,
                                                                      msg,
                                                                      "CONFIRM_CLOSE_DESIGN",
                                                                      title,
                                                                      false,
                                                                      PAResourceAtoD.ClosePlanner_OK_TO_CLOSE);
            dlg.showDialog();
            isClose = dlg.isOK();

        }

        if (isClose) {

            // Confirm run setup debug if there is no debug core in the current synthesized design
            Design design = m_paTab.getActiveProjectTab().getDesign();
            // This check looks at the design of the active project tab, not necessarily the task
            // being closed, and runs only when that design is non-empty and synthesized.
            if (!design.isEmpty() && design.isSynthesized()) {
                ProjectTab tab = m_paTab.getProjectTab(design);
                DebugCoreMgr mgr = tab.getProject().getDebugCoreMgr(tab.getNetlist());
                // The alert is shown only when the debug core manager reports setup is needed and
                // SKIP_RUN_SETUP_DEBUG is true, which is its default; declining the alert cancels
                // the close.
                if (mgr.needSetupDebug(m_paTab.getActiveProjectTab(),design.getNetlist()) &&
                        UserPreferences.sharedInstance().getPreference("SKIP_RUN_SETUP_DEBUG", true)) {

                    AlertSetupDebugDialog dlg = new AlertSetupDebugDialog(tab, "Close Design", 0);
                    dlg.showDialog();
                    isClose = dlg.isOK();
                }
            }
        }

        // Returning here skips every save prompt, so a declined confirmation leaves the project
        // untouched.
        if (!isClose) {
            return;
        }

        // Continuation called by the save helpers once unsaved changes have been dealt with; it
        // picks what to close from the task. The type defaults to SYNTH_RESULTS, so tasks not
        // named below, such as NETLIST_PLANNING or DFX_CONFIG, close synthesized results.
        Runnable afterSave = new Runnable() {
            public void run() {
                // close design
                Design.Type type = Design.Type.SYNTH_RESULTS;

                if (task.equals(DesignTask.RTL_PLANNING)) {
                    type = Design.Type.ELAB_RESULTS;
                }

                // For example IMPL_DATAFLOW sets DATAFLOW_RESULTS here, matches none of the later
                // branches and reaches closeFloorplanDesignType(DATAFLOW_RESULTS).
                if (task.equals(DesignTask.RTL_DATAFLOW) || task.equals(DesignTask.IMPL_DATAFLOW)) {
                    type = Design.Type.DATAFLOW_RESULTS;
                }

                if (task.equals(DesignTask.RESULTS_ANALYSIS)) {
                    type = Design.Type.IMPL_RESULTS;
                } else if (task.equals(DesignTask.IO_EMPTY_PLANNING)) {
                    type = Design.Type.IO_RESULTS;
                } else if (task.equals(DesignTask.SIMULATION)) {
                    // Simulation is saved and closed directly in the dispatch below, so this
                    // continuation does nothing for it.
                    return;
                } else if (task.equals(DesignTask.IP_INTEGRATOR)) {

                    // Block designs are closed all at once through RSBCommands rather than by
                    // design type, and the method returns so closeFloorplanDesignType is not
                    // reached.
                    MsgLongTask task = new MsgLongTask(m_paTab) {

                        public String getTaskTitle() {
                            return "Close Block Designs";
                        }

                        public String getTaskInitialMessage() {
                            return "Closing block design";
                        }

                        public void runTask() throws CommandFailedException {
                            super.runTask();
                            RSBCommands.closeAllDesigns(m_paTab.getProject());
                        }

                        @Override
                        public boolean showProgressBarImmediately() {
                            return true;
                        }
                    };

                    // The ProgressDialog drives the task; startLongTask starts it, with the
                    // progress bar shown at once as showProgressBarImmediately asks.
                    ProgressDialog dlg = new ProgressDialog(m_paTab.getMainWindow(), task, true, false);
                    dlg.startLongTask();
                    return;
                } else if (task.equals(DesignTask.SIMULATION)) {
                    return;
                } else if (task.equals(DesignTask.PROGRAM_DEBUG)) {

                    ProgramDebugTab programDebugTab = m_paTab.getProgramDebugTab();

                    // When LabtoolsUtils reports a dummy project and the workspace has modified
                    // source files, the user is asked to save them; a response of 0 saves, and any
                    // other response goes on to close without saving.
                    if (LabtoolsUtils.isDummyProject(m_paTab.getProject()) && programDebugTab.getWorkspace().sourceFilesHaveModifications()) {

                        // Ask user to save source files before closing hardware manager
                        String msg = "Save text file(s) before closing Hardware Manager?";
                        int response = HOptionPane.showConfirmDialog(m_paTab.getTopLevelFrame(), msg, "Close Hardware Manager", 0);
                        if (response == 0) {
                            // save source file changes
                            programDebugTab.getWorkspace().saveSourceFiles();
                        }
                    }

                    // Close the hardware
                    LongTask task = new LongTask() {

                        public String getTaskTitle() {
                            return "Close Hardware Manager";
                        }

                        public String getTaskInitialMessage() {
                            return "Closing hardware manager...";
                        }

                        // Hardware closing cannot be cancelled, and with isIndeterminate true it
                        // shows no measured progress.
                        public boolean canCancelTask() {
                            return false;
                        }

                        public void runTask() throws CommandFailedException {
                            LabtoolsCommands.closeHardware(m_paTab.getProject());
                        }

                        // Nothing follows the hardware close, whatever state it ends in.
                        public void endTask(int state) {
                        }

                        public boolean isIndeterminate() {
                            return true;
                        }

                        @Override
                        public boolean showProgressBarImmediately() {
                            return true;
                        }
                    };

                    ProgressDialog dlg = new ProgressDialog(m_paTab.getMainWindow(), task, true, false);
                    dlg.startLongTask();
                    return;
                }

                // Reached only by tasks that did not return above, so every close by design type
                // goes through here.
                closeFloorplanDesignType(type);
            }
        };

        // Each branch runs a save check that calls afterSave when closing may proceed, except
        // simulation, which saves and closes on its own. Branch order matters: a task view with
        // exactly one project tab goes to checkSaveDesign before the IP_INTEGRATOR test, so only
        // multi-tab block-design views reach checkSaveAllBlockDiagrams. If no branch matches,
        // nothing is closed.
        SaveProjectUtils utils = new SaveProjectUtils(m_paTab);
        if (task.equals(DesignTask.PROGRAM_DEBUG)) {
            // preCloseHardware runs before the waveform save check, so it has already happened
            // whatever that check decides.
            m_paTab.getProgramDebugTab().preCloseHardware();
            utils.checkSaveAllWaveforms(m_paTab.getProgramDebugTab(), afterSave);
        } else if (task.equals(DesignTask.SIMULATION)) {

            // save and close waves
            if (!m_paTab.saveAndCloseAllWaveforms()) {
                // dont save waves, dont close task
                return;
            }
            if (!m_paTab.saveSimulationSources("before closing")) {
                // dont save sources, dont close task
                return;
            }

            // The two calls differ only in the third argument, which is true when SimulationUtils
            // reports a dummy project.
            if (SimulationUtils.isDummyProject(m_paTab)) {
                m_paTab.closeSimulationTask(null, false, true, false, false);
            } else {
                m_paTab.closeSimulationTask(null, false, false, false, false);
            }
        } else if (m_paTab.getTaskView(task).getProjectTabs().size() == 1) {
            utils.checkSaveDesign(m_paTab.getProjectTab(task).getDesign(), "before closing", afterSave, true);
        } else if (task.equals(DesignTask.IP_INTEGRATOR)) {
            utils.checkSaveAllBlockDiagrams("closing it", afterSave);
        } else if (m_paTab.getProjectTab(task) != null && m_paTab.getProjectTab(task).getDesign() != null) {

            utils.checkSaveAllDesignType("closing it", afterSave, m_paTab.getProjectTab(task).getDesign().getType());
        }

    }

    /**
     * Runs DesignCommands.closeDesignType for one design type inside a MsgLongTask driven by a
     * ProgressDialog, calling the base runTask first; used by both close() and the planner switch.
     */
    private void closeFloorplanDesignType(final Design.Type fpType) {
        MsgLongTask task = new MsgLongTask(m_paTab) {

            public String getTaskTitle() {
                return "Close";
            }

            public String getTaskInitialMessage() {
                return "Closing design";
            }

            public void runTask() throws CommandFailedException {
                super.runTask();
                DesignCommands.closeDesignType(m_paTab.getProject(), fpType);
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_paTab.getMainWindow(), task, true, false);
        dlg.startLongTask();
    }

    /**
     * Closes the active design before switching to another planner
     *
     * @param task type of the core design task view to switch to
     */
    public void closeBeforeSwitchingPlanner(final DesignTask task) {

        // For example switching to NETLIST_PLANNING gives "opening 'Synthesized Design' " with a
        // trailing space; the same text feeds the project save prompt and the close dialog
        // message.
        final String action = "opening '" + task.getDesignName() + "' ";

        // Check/confirm save project before close design
        final SaveProjectUtils saveProject = new SaveProjectUtils(m_paTab);
        // Everything below runs as the continuation of the project save check.
        saveProject.checkSaveProject(action, new Runnable() {

            public void run() {

                // Switching defaults to yes; only a dialog that ends without OK stops it. The
                // close question is skipped when the project still needs saving or the target is
                // RTL_DATAFLOW, and then the view switches without closing.
                boolean isSwitchPlanner = true;

                // Confirm whether to close design
                if (!saveProject.needToSave() && task != DesignTask.RTL_DATAFLOW) {

                    // Both preferences default to true and are forced to false in regression
                    // non-robot mode, so in that mode the design is neither closed nor asked
                    // about.
                    boolean isClose = (UserPreferences.sharedInstance().getPreference("ALWAYS_CLOSE_PLANNER", true) &&
                            !HSystem.isRegressionNonRobotMode());
                    boolean showConfirmClose = (UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", true) &&
                            !HSystem.isRegressionNonRobotMode());

                    if (showConfirmClose) {

                        ClosePlannerDialog dlg = new ClosePlannerDialog(m_paTab.getTopLevelFrame(), "Close Design", action);
                        dlg.showDialog();
                        // The dialog gives two answers: OK decides whether to switch, m_isYes
                        // whether to close. Yes and No both end through onOK, so both lead to a
                        // switch, and only Yes closes.
                        isSwitchPlanner = dlg.isOK();
                        isClose = dlg.m_isYes;
                    }

                    if (isClose) {
                        // The active tab's design type is read here, before viewTask below changes
                        // the view.
                        closeFloorplanDesignType(m_paTab.getActiveProjectTab().getDesign().getType());
                    }
                }

                if (isSwitchPlanner) {
                    m_paTab.viewTask(task);
                }
            }
        });
    }

    /**
     * Three-button question dialog: Yes closes the current design before switching, No switches
     * without closing, and Cancel goes to the base onCancel. A checkbox can store the Yes or No
     * answer as preferences so later switches skip the dialog.
     */
    private class ClosePlannerDialog extends BaseDialog {
        private HCheckBox m_alwayDoThisCB;
        private HButton m_yesButton;
        private HButton m_noButton;
        /**
         * Read by closeBeforeSwitchingPlanner after the dialog closes; stays false unless Yes is
         * handled.
         */
        private boolean m_isYes = false;

        public ClosePlannerDialog(Component parent, String title, String action) {
            super(parent,title);

            GridPanel gp = new GridPanel();
            gp.setBorder(SwingUtils.createEmptyBorder(15, 15, 15, 15));

            Icon icon = UIManager.getIcon("OptionPane.questionIcon");
            // For example with current task RTL_PLANNING and action "opening 'Synthesized Design'
            // ", the label reads "Do you want to close 'Elaborated Design' before opening
            // 'Synthesized Design' ?"; the task is read when the dialog is built.
            String msg = "Do you want to close '" + m_paTab.getTask().getDesignName() + "' before " + action + "?";
            String tip = "Do you want to close the design";
            HLabel imlp = new HLabel(msg, icon, SwingConstants.LEADING);
            imlp.setShowToolTip(true);

            int gridy = 0;
            gp.addComponent(0, gridy, imlp, true);
            gridy++;

            m_alwayDoThisCB = gp.createCheckBox(1, gridy,
                                                "Always do this action and don't show this dialog again",
                                                false,
                                                PAResourceAtoD.ClosePlanner_ALWAYS_DO_THIS_ACTION_AND_DONT_SHOW,
                                                true,
                                                true);
            // Not focusable, so keyboard focus and Enter stay with the default Yes button.
            m_alwayDoThisCB.setFocusable(false);

            // make buttons panel
            JPanel rp = createReplyPanel();

            JPanel contentPane = new JPanel(new BorderLayout());
            contentPane.add(gp, BorderLayout.CENTER);
            contentPane.add(rp, BorderLayout.SOUTH);

            setContentPane(contentPane);
        }

        /**
         * Yes becomes the root pane's default button. All three buttons go to
         * processReplyButtonsPreferredSize together, and Cancel is added to the panel after that
         * call, last in the row.
         */
        protected void addReplyPanelButtons(JPanel replyPanel) {
            m_yesButton = new HButton("Yes",PAResourceAtoD.ClosePlanner_YES);
            m_yesButton.setActionCommand("yes");
            m_yesButton.addActionListener(this);
            m_yesButton.setDefaultCapable(true);
            replyPanel.add(m_yesButton);
            getRootPane().setDefaultButton(m_yesButton);

            m_noButton = new HButton("No",PAResourceAtoD.ClosePlanner_NO);
            m_noButton.setActionCommand("no");
            m_noButton.addActionListener(this);
            replyPanel.add(m_noButton);

            m_cancelButton = new HButton(" Cancel ",PAResourceAtoD.ClosePlanner_CANCEL);
            m_cancelButton.setActionCommand("cancel");
            m_cancelButton.addActionListener(this);

            ArrayList <AbstractButton> buttonList = new ArrayList<AbstractButton> ();
            buttonList.add (m_yesButton);
            buttonList.add (m_noButton);
            buttonList.add (m_cancelButton);
            processReplyButtonsPreferredSize (buttonList);

            replyPanel.add(m_cancelButton);
        }

        /**
         * Each handled button is disabled while its handler runs and enabled again afterwards; for
         * Yes and No an exception also re-enables it and is logged through HSystem.debug instead
         * of being thrown, while Cancel has no such catch.
         */
        public void actionPerformed(ActionEvent event) {

            srcModified(event.getSource());

            if (event.getActionCommand().equals("yes")) {
                try {
                    m_yesButton.setEnabled(false);
                    onYes();
                    m_yesButton.setEnabled(true);
                } catch (Exception exception) {
                    m_yesButton.setEnabled(true);
                    HSystem.debug(exception);
                }
            } else if (event.getActionCommand().equals("no")) {
                try {
                    m_noButton.setEnabled(false);
                    onNo();
                    m_noButton.setEnabled(true);
                } catch (Exception exception) {
                    m_noButton.setEnabled(true);
                    HSystem.debug(exception);
                }
            } else if (event.getActionCommand().equals("cancel")) {
                m_cancelButton.setEnabled(false);
                onCancel();
                m_cancelButton.setEnabled(true);
            }
        }

        public void onYes() {

            // If HSystem.checkLongTaskRunning reports a running long task, the click is ignored
            // and the dialog stays open with m_isYes unchanged.
            if (HSystem.checkLongTaskRunning(this)) {
                return;
            }

            m_isYes = true;
            saveAndClose(true);
        }

        public void onNo() {

            if (HSystem.checkLongTaskRunning(this)) {
                return;
            }

            m_isYes = false;
            saveAndClose(false);
        }

        /**
         * With the checkbox ticked, Yes stores ALWAYS_CLOSE_PLANNER as true and No stores false,
         * and the confirmation preference is turned off, so the next switch uses the stored answer
         * without a dialog. Both answers then finish through the base onOK.
         */
        public void saveAndClose(boolean isAlwaysClose) {
            if (m_alwayDoThisCB.isSelected()) {
                UserPreferences.sharedInstance().setPreference("ALWAYS_CLOSE_PLANNER", isAlwaysClose);
                UserPreferences.sharedInstance().setPreference("CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", false);
            }
            super.onOK();
        }
    }
}
