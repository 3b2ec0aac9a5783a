/*
 * Launches one experiment run from a project tab command, first deciding whether the run must be
 * fully reset, reset to a previous step or stale step, or just launched. `_run` checks
 * preconditions and asks the user, from the run's state, whether to re-run; it stores the answers
 * in the flag fields. After the save-project check it calls `resetAndRun`, which either deletes or
 * resets results in a long task or launches directly. Both paths end in `runRun`, which shows the
 * launch options and hands the runs to the run manager. `m_initializing` blocks the command from
 * re-entering until the launch finishes or is cancelled.
 */
package ui.views.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunIter;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunVector;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.experiment.ResetToPrevStepTask;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.HOptionPane;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

public abstract class RunRun extends ProjectCommandHandler {

    /**
     * Run being launched; fetched again from `getRun()` at the start of every invocation, so it
     * always reflects the current selection.
     */
    protected ExpRun m_run;
    private String m_caption;
    /**
     * True from `resetAndRun` until the launch listener fires or a cancel path clears it; `canRun`
     * reads it to block a second launch.
     */
    private boolean m_initializing;
    /**
     * When true, the run (plus any stale parent runs) is deleted and relaunched from scratch; it
     * is also passed to the run manager's `launchRuns`.
     */
    private boolean m_reset;
    /**
     * Set only when the user picks "Run from Step" for a failed run; `resetAndRun` then resets
     * back one step instead of deleting results.
     */
    private boolean m_resetToPrevStep;
    private ArrayList<ExpRun> m_staleRuns; // runs to reset before launching

    /**
     * Set from the run manager's stale module reference check (answer 0) and forwarded to
     * `launchRuns`.
     */
    protected boolean m_updateStaleModuleReference = false;

    /**
     * Set by the reset/re-run dialog's checkbox; together with `m_firstStaleStep` it makes
     * `resetAndRun` reset from the first stale step.
     */
    private boolean m_resetStaleStep;
    private ExpRunStep m_firstStaleStep;
    
    /** Derived classes should set this to true if the stale dialog gets displayed. */
    protected boolean m_staleDialogDisplayed;
    
    /** skip Launch Options dialog */
    protected boolean m_skipEdit = false;
    
    /** this run only contains runs blocked by RMs */
    protected boolean m_onlyRMBlockRuns;

    /**
     * `getRunCaption()` is abstract and called here, before subclass field initializers have run,
     * so the caption is fixed once for the handler's lifetime.
     */
    public RunRun(ProjectTab tab) {
        super(tab);
        m_project = tab.getProject();
        m_caption = getRunCaption();
        m_staleDialogDisplayed=false;
    }

    /**
     * Dialog title for every prompt in this handler, e.g. "Run synth_1" when the caption is
     * "synth_1".
     */
    private String getTitle() {
        return "Run " + m_caption;
    }

    @Override
    public void run() {
        _run();
    }

    /**
     * Clears the per-launch decision flags so that choices from a previous invocation cannot leak
     * into this one.
     */
    private void _run() {
        m_staleRuns = null;
        m_reset = false;
        m_resetToPrevStep = false;

        m_run = getRun();
        if (m_run == null)
            return;

        // Each precondition check returns false when the launch must stop; the methods called are
        // expected to inform the user themselves.
        if (!m_projTab.checkReadOnlyProject())
            return;

        // check if the source files for the run exists
        if (!m_projTab.checkRTLSourceFiles(getTitle(), m_run.getInfo().getSrcSet()))
            return;

        if (!SetTopModule.ensureTopModule(m_projTab))
            return;

        // The helper is created here, before any prompt, because the done-state branch asks
        // `needToSave()` to decide whether to prompt at all.
        final SaveProjectUtils dlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
        dlg.setLaunchRuns(true);

        String msg;
        // A broken run is always reset, with no prompt.
        if (m_run.isBroken()) {
            m_reset = true;
        } else if (m_run.isRunning() || m_run.isQueued()) {
            m_reset = true;

            msg = m_caption + " is already running. Would you like to restart?";
            // Option type 2 gives two choices; only answer 0 (OK/Yes) continues, and any other
            // answer or closing the dialog aborts.
            int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, getTitle(), 2);
            if (answer != 0)
                return;
        } else if (m_run.isImplementation() && m_run.isFailed() && !m_run.isStale()
                 && m_run.hasFaledImplChildren(m_project) && !m_run.hasStaleImplChildren(m_project) && ExpUtils.canOpenRunResults(m_run)) {
            // Implementation failed, ask to re-run anyway
            msg = "A completed implementation run exists. Re-run anyway?";
            int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, getTitle(), 2);
            if (answer != 0)
                return;

            m_reset = true;
        } else if (m_run.isDone()) {
            m_reset = true;

            if (m_run.isImplementation() && m_run.hasIncompletedChildImplRuns(m_project)){
            	String test="";
            }
            // The re-run prompt appears only when the run is up to date and nothing needs saving;
            // a stale run or unsaved project falls through with `m_reset` still true.
            if (!m_run.isStale() && !dlg.needToSave()) {
                String tip = "Task has already completed and is up-to-date. Re-run anyway?";
                if (m_run.isImplementation()) {
                    msg = "A completed implementation run exists. Re-run anyway?";
                } else {
                    msg = m_caption + " has already completed and is up to date. Re-run anyway?";
                }

                ExpRunVector notStartedRMBlockRuns = m_run.getNotStartedRMBlockRuns();
                // With not-started RM block runs the dialog offers three answers: 0 resets and
                // re-runs, 2 cancels, and 1 keeps the results and later launches only those block
                // runs.
                if (notStartedRMBlockRuns != null && notStartedRMBlockRuns.size() > 0) {
                    int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, getTitle(), 1);

                    m_onlyRMBlockRuns = true;
                    if (answer == 2)
                        return;

                    m_reset = (answer == 0);
                } else {
                    m_onlyRMBlockRuns = false;

                    int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, getTitle(), 2);
                    if (answer != 0)
                        return;
                }
            }

            // Re-running synthesis invalidates downstream implementation runs, so every
            // implementation run that is done or still running is collected for a warning.
            if (m_run.isSynthesis()) {
                Collection<ExpRun> implRuns = ExpMgr.sharedInstance().getImplRuns(m_project, m_run);
                ArrayList<ExpRun> doneRuns = new ArrayList<>();
                for (ExpRun implRun : implRuns) {
                    if (!implRun.isDone() && !implRun.isRunning()){
                        continue;
                    }

                    doneRuns.add(implRun);
                }

                int doneCount = doneRuns.size();
                // The message depends on the count: one run in a single-implementation project
                // says "implementation", and three runs say "3 implementation runs".
                if (doneCount > 0 && m_reset) {
                	msg = "Re-running synthesis will result in resetting ";
                    if (doneCount == 1) {
                        if (!ExpMgr.sharedInstance().isMultiImplRun(m_project)) {
                        	msg += "implementation";
                        } else {
                           msg += "implementation run " + doneRuns.get(0).getName();
                        }
                    } else {
                    	msg += doneCount + " implementation runs";
                    }
                	msg += " and removing all results files. OK to proceed?";

                    // always ask user when resetting in synthesis complete state
                    String tip = "Re-running synthesis will result in resetting implementation runs and removing all results files. OK to proceed?";
                    final DontShowThisAgainDialog resetDlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
                                                                                         3,
                                                                                         msg,
                                                                                          "CONFIRM_RESET_RUN", getTitle(),
                                                                                          false,
                                                                                          PAResourceQtoS.RunRun_RE_RUNNING_SYNTHESIS_WILL_RESULT_IN);
                    resetDlg.showDialog();
                    if (!resetDlg.isOK()) {
                        return;
                    }

                    msg = "Implementation is currently running. OK to reset anyway?";
                    // After the reset is confirmed, the user also gets a chance to back out if any
                    // of the collected implementation runs still has jobs running.
                    if (!DeleteRunsDialog.checkRunningJobs(m_projTab.getTopLevelFrame(), doneRuns, DeleteRunsDialog.Action.RESET, getTitle(), msg)) {
                        return;
                    }
                }
            }
        } else if (m_run.isFailed()) {
            // Failed run, ask to re-run
            if (!m_run.canResetToPrevStep()) {
                m_reset = true;
            } else if (m_run.isSynthesis()) { // reset whole synthesis run
                m_reset = true;
            } else {
                // ask if user wants to reset and re-run or continue from next step (non-synthesis process)
                TriState isResetAndRun = isResetAndRerun();
                // True means a full reset, False means cancel, and Partial means continue from the
                // next step via `m_resetToPrevStep`.
                if (isResetAndRun == TriState.True) {
                    m_reset = true; // user wants to reset and re-run
                } else if (isResetAndRun == TriState.False) {
                    return; // user wants to cancel
                } else {
                    m_resetToPrevStep = true; // user wants to run starting from next step
                }
            }
        } else if  ( m_run.canResetToPrevStep()  ) {
            if ( m_run.isSynthesis() ) {
                // reset whole synthesis run
                m_reset = true;
            } else if ( !Strings.isValid(m_run.getEffectiveNextStepString()) ) {
                // no next step to run from, so reset the entire run
                m_reset = true;
            } else {
                // ask if user wants to reset and re-run or continue from next step (non-synthesis process)
                // user can select run from step option
                TriState isResetAndRun = isResetAndRerun();
                if (isResetAndRun == TriState.True) {
                    // For "Reset and Re-run"
                    m_reset = true; // user wants to reset and re-run
                } else if (isResetAndRun == TriState.False) {
                    return; // user wants to cancel
                }
                // else user wants to run from step and the existing results files
            }
        }

        // The rest runs in the callback given to `checkSaveProject`, so it happens only after the
        // save decision and may run after this method has returned.
        final PlanAheadTab paTab = m_mainWindow.getPlanAheadTab();
        dlg.checkSaveProject("launching " + m_caption, new Runnable() {

            @Override
            public void run() {
                // The callback may run when the handler's project fields are unset, so they are
                // taken again from the PlanAhead tab's active project.
                if (m_project == null) {
                    m_project = paTab.getProject();
                    m_projTab = paTab.getActiveProjectTab();
                }

                // When the user declines to save, the up-to-date test above may have been skipped,
                // so the re-run confirmation for a done, non-stale run is asked here.
                if (dlg.isSaveProjectDialogDontSave()) {
                    if (m_run.isDone()) {
                        // Ask to re-run anyway, if no project save dialog
                        m_reset = true;
                        if (!m_run.isStale()) {
                            String msg;
                            if (m_run.isImplementation()) {
                                msg = "A completed implementation run exists. Re-run anyway?";
                            } else {
                                msg = m_caption + " has already completed and is up to date. Re-run anyway?";
                            }

                            int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, getTitle(), 2);
                            if (answer != 0)
                                return;
                        }
                    }
                } else if (!m_staleDialogDisplayed){
                    // The stale parent check returns 0 for reset (runs stored in `m_staleRuns`), 2
                    // for cancel, and any other value for a partial run from the stale steps.
                    int resetStaleParentRunsOption = checkStaleRunsAfterSave();
                    if (resetStaleParentRunsOption == 2) { // User selected Cancel button
                        return;
                    } else if (resetStaleParentRunsOption == 0) { // User selected reset
                        m_reset = true;
                    } else {
                        // do nothing, since we can excute partial run from stale steps include PRE/POST STEPS
                    }
                }

                // A run that reports it needs a reset is forced into one, except when only RM
                // block runs are to be launched.
                if (!m_reset && !m_onlyRMBlockRuns && m_run.needsReset()) {
                    // run needs to be reset in order to be launched
                    m_reset = true;
                }

                // Check for stale module references, and warn users if necessary
                int checkStaleModuleRef = m_project.getRunMgr().checkForStaleModuleReference(m_projTab, m_run);
                if (checkStaleModuleRef == 2) {
                    return; // cancel processing
                }
                m_updateStaleModuleReference = (checkStaleModuleRef == 0);

                resetAndRun();
            }
        });
    }

    /**
     * Asks the run manager whether stale parent runs should be reset and, on answer 0, fills
     * `m_staleRuns` with them for `resetAndRun` to delete. When the run, project or tab is
     * missing, debug and regression modes dump the stack and throw; otherwise 1 is returned, which
     * the caller treats as a plain launch.
     */
    private int checkStaleRunsAfterSave() {
        m_staleRuns = new ArrayList<>();
        if (m_run!=null && m_project!=null && m_projTab!=null) {
            int resetStaleParentRunsOption = m_project.getRunMgr().checkStaleParentRun(m_projTab, m_run);
            if (resetStaleParentRunsOption == 0) { // User selected reset
                // Get the list of stale runs to reset
                ExpRunIter it = m_run.getStaleParentRuns().createIter();
                while (it.hasNext()) {
                    // add the stale parent run for deleting afterward
                    m_staleRuns.add(it.next());
                }
            }
            return resetStaleParentRunsOption;
        }else {
            if ((HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode())
                    && (m_project == null || m_projTab == null)) {
                Thread.dumpStack();
                throw new IllegalStateException("should never get here");
            }
        }
        return 1;
    }

    /**
     * Chooses among a full delete-and-relaunch, a step-level reset, or a direct launch; the first
     * two run as long tasks whose end callback calls `runRun`.
     */
    private void resetAndRun() {
        m_initializing = true;

        final MainWindow mw = m_mainWindow;

        // For "Reset and Re-run"
        if (m_reset) {
            // The callback looks up the handler registered for `getCommand()` on the active
            // project tab and calls `runRun` on it, instead of calling `runRun` on this instance.
            LongTask.EndTask endTask = new LongTask.EndTask() {
                @Override
                public void endTask(int state) {
                    CommandHandler handler = mw.getActiveProjectTab().findCommand(getCommand());
                    if (handler != null) {
                        ((RunRun) handler).runRun(state);
                    }
                }
            };

            // `m_staleRuns` is null when the stale check never ran, for example after a don't-save
            // choice or when the stale dialog was already displayed.
            if (m_staleRuns == null) {
                m_staleRuns = new ArrayList<>();
            }

            // Add the run being reset, if not there already
            if (!m_staleRuns.contains(m_run))
                m_staleRuns.add(m_run);

            //first, handle incremental Dcp files
            if (!DeleteRunsTask.moveEndangeredIncrementalDcpFiles(m_mainWindow, m_staleRuns)) {
                if (endTask != null) {
                    endTask.endTask(TaskStatus.CANCELED);
                }
                return;
            }

            // Deletes results for every collected run, this one included, then calls `endTask`
            // with the final task state.
            DeleteRunsTask.deleteRuns(m_mainWindow, m_project, m_staleRuns, true, endTask);
        } else if (m_resetToPrevStep || m_resetStaleStep) {
            LongTask.EndTask endTask = new LongTask.EndTask() {
                @Override
                public void endTask(int state) {
                    CommandHandler handler = mw.getActiveProjectTab().findCommand(getCommand());
                    if (handler != null) {
                        ((RunRun) handler).runRun(state);
                    }
                }
            };

            //first, handle incremental Dcp files
            if (!DeleteRunsTask.moveEndangeredIncrementalDcpFiles(m_mainWindow, Collections.singletonList(m_run))) {
                if (endTask != null) {
                    endTask.endTask(TaskStatus.CANCELED);
                }
                return;
            }

            // do reset to prev step
            if (m_resetToPrevStep) {
                ResetToPrevStepTask.resetPrevStepAndRun(m_mainWindow, m_project, Collections.singletonList(m_run), true, endTask);
            } else {
                ResetToPrevStepTask.resetStaleStepAndRun(m_mainWindow, m_project, Collections.singletonList(m_run), m_firstStaleStep, true, endTask);
            }
        } else { // Do just a launch
            // With nothing to reset, the launch goes straight to `runRun` with INIT, which is not
            // the CANCELED state.
            runRun(TaskStatus.INIT);
        }
    }

    /**
     * Shows a Yes/No/Cancel dialog whose Yes and No buttons are renamed to "Reset and Re-run" and
     * "Run from Step: <next step>". As a side effect it may set `m_resetStaleStep` and
     * `m_firstStaleStep`.
     */
    private TriState isResetAndRerun() {
        m_resetStaleStep = false;
        final String nextStep = m_run.getEffectiveNextStepString();
        final String[] options = new String[] { "Reset and Re-run", "Run from Step: " + nextStep, "Cancel" };
        final String initialOption = options[1]; // default option
        String tip = "Do you want to reset and re-run the entire run or start running from step";
        String msg = "Do you want to reset and re-run the entire '" + m_run.getName() + "' run or "
                   + "start running from step: '" + m_run.getEffectiveNextStepString() + "'?";

        DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 
                                                                  3, // message type
                                                                  msg,
                                                                  "CONFIRM_RERUN_STALE_STEP", "Reset and Re-run", false,
                                                                  BaseDialog.OptionType.YES_NO_CANCEL_OPTION,
                                                                  PAResourceQtoS.RunRun_DO_YOU_WANT_TO_RESET_AND_RE_RUN) {
            @Override
            public void onNo() {
                if (m_run.isConstrModified(m_project)) {
                    String msg = "Your constraints have been modified since this run was launched. If you continue from" +
                        " this step the new files will not be applied. OK to run with the out of date constraints?";
                    final int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Reset and Re-run",
                                                     2, 1);

                    if (reply != 0) {
                        return;
                    }

                    super.onNo();
                } else {
                    super.onNo();
                }
            }

            @Override
            protected void addReplyPanelButtons(JPanel replyPanel) {
                super.addReplyPanelButtons(replyPanel);

                ArrayList<AbstractButton> buttons = new ArrayList<>(3);
                m_yesButton.setText(options[0]);
                m_noButton.setText(initialOption);
                buttons.add(m_yesButton);
                buttons.add(m_noButton);
                buttons.add(m_cancelButton);
                processReplyButtonsPreferredSize(buttons);
            }

            @Override
            protected void updatePreference() {
                if (m_dontShowBox.isVisible() && 
                    m_dontShowBox.isSelected()) {
                    m_resetStaleStep = true;
                }
            }
        };

        // The assignment inside the condition records the first stale step for
        // `resetStaleStepAndRun`; failed runs never offer the stale-step checkbox.
        if (!m_run.isFailed() &&
            (m_firstStaleStep = m_run.getFirstStaleStep()) != null) {
            tip = "reset stale step before launch run";
            dlg.setCheckBoxResource(PAResourceQtoS.RunRun_RESET_STALE_STEP_BEFORE_LAUNCH_RUN);
            // The checkbox caption names the stale step's abbreviation and the step that will run
            // next, and the box starts checked.
            msg = "Step " + m_firstStaleStep.getFlowStep().getAbbrev() + " is stale, reset the stale step before run step " + nextStep;
            dlg.setCheckBoxCaption(msg);
            dlg.setCheckBoxValue(true);
        } else {
            dlg.hideCheckBox();
        }

        dlg.setAutoProcessEnterEvent(true);

        dlg.showDialog();

        // Any close other than Cancel or Yes, including "Run from Step", maps to Partial.
        if (dlg.isCancel()) {
            return TriState.False; // cancel
        } else if (dlg.isYes()) {
            return TriState.True; // reset and re-run
        } else {
            return TriState.Partial; // run from step
        }
    }

    /**
     * Finishes a launch once any reset task has ended. `state` comes from the long task or is INIT
     * for a direct launch, and CANCELED just releases the busy flag.
     */
    private void runRun(int state) {
        if (state == TaskStatus.CANCELED) {
            m_initializing = false;
            return;
        }

        if (m_project == null || m_project.getRunMgr() == null) {
            return;
        }

        ProjectTab projTab = m_mainWindow.getPlanAheadTab().getActiveProjectTab();
        if (projTab == null) {
            return;
        }

        // Make the sections of the reports window visible, if hidden, when user launches a new run.
        projTab.getPlanAheadTab().getDockingHolder().showView(PAViews.REPORTS, false);
        projTab.getPlanAheadTab().getDockingHolder().showView(PAViews.MESSAGES, false);
        if (projTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.LOG)) {
            projTab.getPlanAheadTab().getDockingHolder().showView(PAViews.LOG, true);
        }

        // `m_skipEdit` suppresses the launch options dialog for one launch only; it is cleared
        // right after, whether or not the dialog was shown.
        if (!m_skipEdit) {
            if (m_project.getRunMgr().showEditLaunchOptions()) {
                // Show the Edit Launch Options dialog
                final LaunchRunsDialog launchDlg = new LaunchRunsDialog(m_projTab, m_run, false, true);
                launchDlg.showDialog();
                if (launchDlg.isCancel()) {
                    m_initializing = false;
                    return;
                }
            }
         }
         m_skipEdit  = false; 

        ArrayList<ExpRun> runs = getRuns();
        // For a completed run whose RM block runs have not started, only those block runs are
        // launched, which matches the RM-only answer given in `_run`.
        if (m_onlyRMBlockRuns && m_run.isDone()) {
            ExpRunVector notStartedRMBlockRuns = m_run.getNotStartedRMBlockRuns();
            if (notStartedRMBlockRuns != null && notStartedRMBlockRuns.size() > 0) {
                runs = notStartedRMBlockRuns.getRuns();
            }
        }

        if (m_project == null) {
            return;
        }

        // `m_reset` and `m_updateStaleModuleReference` come from the decisions made earlier; the
        // listener clears `m_initializing` and queues a GUI refresh on the Swing event thread.
        m_project.getRunMgr().launchRuns(projTab, projTab.getTopLevelFrame(), runs, m_caption, false, "", m_reset, true, false, false, false, m_updateStaleModuleReference,
                                         new ExpRunMgr.LaunchListener() {
                                             @Override
                                             public void launchFinished(int state) {
                                                 m_initializing = false;
                                                 SwingUtilities.invokeLater(() -> m_mainWindow.updateGUI());
                                             }
                                         });
    }

    /**
     * Returns a one-element list with the current run, or an empty list when `getRun()` returns
     * null.
     */
    protected ArrayList<ExpRun> getRuns() {
        ArrayList<ExpRun> runs = new ArrayList<>();
        ExpRun run = getRun();
        if (run == null)
            return runs;

        runs.add(run);
        return runs;
    }

    @Override
    protected boolean canRun() {
        return !m_initializing;
    }

    /**
     * Used to find the handler that receives `runRun` when a reset task ends.
     */
    public abstract CommandName getCommand();

    /**
     * Returning null makes `_run` stop without any prompt.
     */
    protected abstract ExpRun getRun();

    protected abstract String getRunCaption();
}
