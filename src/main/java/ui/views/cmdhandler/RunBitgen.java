/*
 * Generates a bitstream, or a device image for Everest projects, for the current implementation
 * run. run() checks that the project is not read-only and asks to save, then _run() looks at
 * synthesis and implementation state. Where upstream results are missing, failed or out of date,
 * it may ask the user (governed by stored preferences) and hands the run to resetAndLaunchBitgen.
 * That method deletes the failed or stale runs and calls _runBitgen on success. _runBitgen
 * optionally shows the launch dialog and starts RunBitgenTask under a progress dialog, and the
 * task resets finished bitgen steps and launches the runs.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.data.experiment.LaunchRunMsgLongTask;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.experiment.ResetToPrevStepTask;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.SaveProjectUtils;

public class RunBitgen extends ProjectCommandHandler {
   public RunBitgen(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   protected boolean canRun() {
      return canRunBitgen(m_project);
   }

   /**
    * Static so it can be checked without a handler. It returns false for IP-only projects and
    * while any of these is running: the synthesis run feeding the current implementation, that
    * implementation run, or any of its child runs in a PR flow.
    */
   public static boolean canRunBitgen(Project project) {
      ExpRun implRun = project.getCurrImplRun();
      ExpRun synthRun = implRun != null ? implRun.getInfo().getSynthNetlistSpec(project).getSynthRun() : null;
      if (project.isIPOnly()) {
         return false;
      }
      if (synthRun != null && synthRun.isRunning()) {
         return false;
      }
      if (implRun != null && implRun.isRunning()) {
         return false;
      }
      if (project.isPRFlow()) {
         for (ExpRun childImpl : implRun.getChildRuns(project)) {
            if (childImpl.isRunning()) {
               return false;
            }
         }
      }
      return true;
   }

   public boolean canShow() {
      // Hidden in pin planning, system view, diskless, IP-only, RTL-kernel-only, standalone
      // labtools and Everest projects.
      return !m_project.isPinPlanningMode() && !HSystem.isSystemViewMode() && !m_project.isDiskless() && !m_project.isIPOnly() && !m_project.isRTLKernelOnly() && !HSystem.isLabtoolsStandaloneMode() && !m_project.isEverest();
   }

   @Override
   protected void run()
   {
      if (!m_projTab.checkReadOnlyProject()) {
         return;
      }
      final boolean isEverest = m_project.isEverest();
      SaveProjectUtils dlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
      // _run is passed as the continuation of the save check rather than called directly here.
      dlg.checkSaveProject("generating " + (isEverest?"device image":"bitstream"), new Runnable() {
         public void run() {
            _run();
         }
      });
   }

   /**
    * Builds the list from the given run, plus its child runs for a PR implementation run. The run
    * manager then picks the failed or stale runs, given the run's failed and stale parents, and
    * those are deleted. _runBitgen is reached only when the delete task ends in DONE; any other
    * end state drops the launch.
    */
   private void resetAndLaunchBitgen(ExpRun run) {
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      if (run != null) {
         runs.add(run);
         if (m_project.isPRFlow() && run.isImplementation()) {
            runs.addAll(run.getChildRuns(m_project));
         }
      }
      ArrayList<ExpRun> resetRuns = m_project.getRunMgr().getFailedStaleRuns(runs, run.getFailedParentRuns(), run.getStaleParentRuns());
      DeleteRunsTask.deleteRuns(m_mainWindow, m_project, resetRuns, true, new LongTask.EndTask() {
         public void endTask(int state) {
            if (state == TaskStatus.DONE){
               _runBitgen();
            }
         }
      });
   }

   /**
    * The if-else chain takes the first matching case in this order: synthesis unusable, synthesis
    * stale, implementation not done, pre-bitgen implementation stale, bitgen already up to date.
    * Any case that does not return falls through to _runBitgen at the end.
    */
   private void _run() {
      ExpRun implRun = m_project.getCurrImplRun();
      ExpRun synthRun = implRun != null ? implRun.getInfo().getSynthNetlistSpec(m_project).getSynthRun() : null;
      // stepId only feeds user-facing text.
      String stepId = implRun.isEverestArch() ? "Device Image" : "Bitstream";
      if (synthRun != null && (!synthRun.isDone() || synthRun.isFailed() || synthRun.hasFailedParentRuns())) {
         // With this preference turned off the dialog is skipped and the path continues as if the
         // user had confirmed.
         boolean isConfirmRerunSynthesis = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_SYNTHESIS", true);
         if (isConfirmRerunSynthesis) {
            String tip = "There are no implementation results available. OK to launch synthesis and implementation? "
               + "'Generate " + stepId + "' will automatically start when synthesis and implementation completes.";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 3,
               tip, "CONFIRM_RERUN_SYNTHESIS", "No Implementation Results Available",
               false, BaseDialog.OptionType.YES_NO_OPTION, PAResourceQtoS.RunBitgen_THERE_NO_IMPLEMENTATION_RESULTS);
            dlg.showDialog();
            if (dlg.isCancel()) {
               return;
            }
         }
         // Only when a RUN_SYNTHESIS command exists is the synthesis run reset and relaunched.
         // Otherwise control leaves the chain and goes to _runBitgen directly.
         if (m_projTab.findCommand(PACommandNames.RUN_SYNTHESIS) != null) {
            resetAndLaunchBitgen(synthRun);
            return;
         }
      } else if (synthRun != null && synthRun.isStale()) {
         // The stored preference decides when no dialog is shown. When the dialog is shown, a Yes
         // answer is written back to both the preference and the local variable. A No answer skips
         // the rerun, so bitgen starts on the stale synthesis.
         boolean isRerunOutOfDateSynthesis =UserPreferences.sharedInstance().getPreference("RERUN_OUT_OF_DATE_SYNTHESIS", true);
         boolean isConfirmRerunSynthesis = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_SYNTHESIS", true);
         if (isConfirmRerunSynthesis) {
            String tip = "Synthesis is out-of-date. OK to launch synthesis and implementation first? "
               + "'Generate " + stepId + "' will automatically start when synthesis and implementation completes.";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 3,
               tip, "CONFIRM_RERUN_SYNTHESIS", "Synthesis is Out-of-date", false,
                  BaseDialog.OptionType.YES_NO_CANCEL_OPTION, PAResourceQtoS.RunBitgen_SYNTHESIS_OUT_OF_DATE_OK_TO_LAUNCH);
            dlg.showDialog();
            if (dlg.isCancel()) {
               return;
            }
            UserPreferences.sharedInstance().setPreference("RERUN_OUT_OF_DATE_SYNTHESIS", isRerunOutOfDateSynthesis = dlg.isYes());
         }
         // If a rerun is chosen but RUN_SYNTHESIS is unavailable, the method returns without
         // launching anything.
         if (isRerunOutOfDateSynthesis) {
            if (m_projTab.findCommand(PACommandNames.RUN_SYNTHESIS) != null) {
               resetAndLaunchBitgen(synthRun);
            }
            return;
         }
      } else if (implRun != null && !implRun.isImplementationDone()) {
         boolean isConfirmRerunImlementation = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_IMPLEMENTATION", true);
         if (isConfirmRerunImlementation) {
            String tip = "There are no implementation results available. OK to launch implementation? "
               + "'Generate " + stepId + "' will automatically start when implementation completes.";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 3,
               tip, "CONFIRM_RERUN_IMPLEMENTATION", "No Implementation Results Available", false,
                  BaseDialog.OptionType.YES_NO_OPTION, PAResourceQtoS.RunBitgen_THERE_NO_IMPLEMENTATION_RESULTS_AVAILABLE);
            dlg.showDialog();
            if (dlg.isCancel()) {
               return;
            }
         }
         // A run that is not even partially done, or whose pre-bitgen steps are stale, is reset in
         // full. So is one with failed parent runs.
         if (!implRun.isPartiallyDone() || implRun.isPreBitgenImplStale()) {
            resetAndLaunchBitgen(implRun);
            return;
         }
         if (implRun.hasFailedParentRuns()) {
            resetAndLaunchBitgen(implRun);
            return;
         }
         // For a failed run with a reset-from step, ResetToPrevStepTask runs on that single run.
         // Neither this branch nor a partially done, unfailed run returns, so _runBitgen below
         // still runs.
         if (implRun.isFailed()) {
            ExpRunStep resetExpStep = implRun.getResetFromStep();
            if (resetExpStep != null) {
               ResetToPrevStepTask.resetPrevStepAndRun(m_mainWindow.getTopLevelAncestor(), m_project, Collections.singletonList(implRun) ,false,
                  null);
            }
         }
      } else if (implRun != null && implRun.isPreBitgenImplStale()) {
         // Mirrors the stale-synthesis branch, using the implementation preferences and resetting
         // the implementation run instead.
         boolean isRerunOutOfDateImplementation = UserPreferences.sharedInstance().getPreference("RERUN_OUT_OF_DATE_IMPLEMENTATION", true);
         boolean confirmRerunImplementation = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_IMPLEMENTATION", true);
         if (confirmRerunImplementation) {
            String tip = "Implementation is out-of-date. OK to launch implementation first? "
               + "'Generate " + stepId + "' will automatically start when implementation completes.";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 3, tip,
               "CONFIRM_RERUN_IMPLEMENTATION", "Implementation is Out-of-date", false
               , BaseDialog.OptionType.YES_NO_CANCEL_OPTION, PAResourceQtoS.RunBitgen_IMPLEMENTATION_OUT_OF_DATE_OK);
            dlg.showDialog();
            if (dlg.isCancel()) {
               return;
            }
            UserPreferences.sharedInstance().setPreference("RERUN_OUT_OF_DATE_IMPLEMENTATION", isRerunOutOfDateImplementation = dlg.isYes());
         }
         if (isRerunOutOfDateImplementation) {
            resetAndLaunchBitgen(implRun);
            return;
         }
      } else if (implRun != null && implRun.hasBitgenCompleted() && !implRun.isStale()) {
         String msg = stepId + " generation has already completed and is up-to-date. Re-run anyway?";
         // Any answer other than OK leaves without relaunching.
         int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Generate " + stepId, JOptionPane.OK_CANCEL_OPTION);
         if (answer != JOptionPane.OK_OPTION) {
            return;
         }
      }
      _runBitgen();
   }

   /**
    * Stops silently if the project is gone by the time this runs, for example when called back
    * from the delete task.
    */
   private void _runBitgen() {
      if (m_project == null) {
         return;
      }

      // first show the launch runs dialog
      if (m_project.getRunMgr().showEditLaunchOptions())
      {
         LaunchRunsDialog launchDlg = new LaunchRunsDialog(
            m_projTab, m_project.getCurrImplRun(), false, true) {

            // Replaces the dialog's info text so it names bitstream or device image according to
            // the project.
            protected String getInfoText() {
               final String step = RunBitgen.this.m_project.isEverest()?"device image":"bitstream";
               String tip = "Launch the selected synthesis or implementation runs and generate " + step + ".";
               return tip;
            }
         };
         launchDlg.showDialog();
         if (launchDlg.isCancel()) {
            return;
         }
      }

      if (m_project != null && m_projTab != null && m_project.getCurrImplRun() != null)
      {
         ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
         // Only the current implementation run goes in here. RunBitgenTask.runTask builds its own
         // list, adding PR child runs.
         runs.add(m_project.getCurrImplRun());

         // abort if there is another step currently running
         if (HSystem.checkLongTaskRunning(m_projTab.getTopLevelFrame()))
            return;

         RunBitgenTask task = new RunBitgenTask(runs);
         ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task );
         dlg.startLongTask();
      }
   }

   /**
    * Hook used by runTask to find, for each run, the flow step to reset and launch. Runs for which
    * it returns null are skipped.
    */
   protected ExpFlowStep getStepForGenerate(ExpRun run) {
      return run.getScheduledFlow().getBitgenStep();
   }



   public String getHandlerName() { return "RunBitgen"; }


   /**
    * Non-cancellable, indeterminate progress task. It collects messages from runTask start until
    * endTask, which shows them on the PlanAhead tab.
    */
   private class RunBitgenTask extends LaunchRunMsgLongTask {
      public RunBitgenTask(ArrayList<ExpRun> runs) {
         super(runs, RunBitgen.this.m_project);
      }

      public String getTaskTitle() {
         return "Generate " + (RunBitgen.this.m_project.isEverest()?"PDI":"Bitstream");
      }

      public String getTaskInitialMessage() {
         return "Preparing runs...";
      }

      public boolean canCancelTask() {
         return false;
      }

      public void runTask() throws CommandFailedException {
         addMsgListener(true);

         // first reset the corresponding steps for the runs
         ExpRun implRun = RunBitgen.this.m_project.getCurrImplRun();
         ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
         runs.add(implRun);
         if (RunBitgen.this.m_project.isPRFlow()) {
            runs.addAll(RunBitgen.this.m_project.getCurrImplRun().getChildRuns(RunBitgen.this.m_project));
         }
         // Ends as the abbreviation of the last run's bitgen step and stays empty if no run has
         // one. It is passed to launchRuns as the step to run to.
         String stepid = "";
         for (ExpRun run : runs) {
            // if the step is done or failed then reset
            ExpFlowStep bitgenStep = RunBitgen.this.getStepForGenerate(run);
            if (bitgenStep == null)
               continue;

            ExpRunStep step = run.getRunStep(bitgenStep);
            // Only a done or failed step is reset to its previous step, so a step that has not run
            // is launched as it stands.
            boolean isRun = step != null && (step.isDone() || step.isFailed());
            if (isRun) {
               ExpRunCommands.resetToPrevStep(RunBitgen.this.m_project, run, true);
            }
            stepid = bitgenStep.getAbbrev();
         }

         // Job count, scripts-only, remote, LSF and launch directory settings are all read from
         // ExpUtils here rather than taken from the dialog state.
         int numJobs = ExpUtils.getNumJobs(false);
         boolean isScriptsOnly = ExpUtils.isScriptsOnly(false);
         boolean isLaunchRemotely = ExpUtils.isLaunchRemotely(false);
         boolean islaunchLSF = ExpUtils.isLaunchLSF(false);
         String launchDir = ExpUtils.getLaunchDir(RunBitgen.this.m_project);

         ArrayList<Pair<String, Integer>> remoteHosts = null;
         String jobCmd = null;
         ArrayList<String> emailAddresses = null;
         String preLaunchScript = null;
         String postLaunchScript = null;
         String lsfString = null;
         boolean isEmailAll = false;
         // Remote-host settings are read only for remote launch, and LSF only when not remote. The
         // cluster name is used in place of the LSF command when cluster configuration is enabled.
         // Unused settings stay null or false.
         if (isLaunchRemotely) {
            remoteHosts = ExpUtils.getRemoteHosts();
            jobCmd = ExpUtils.getJobCmd();
            emailAddresses = ExpUtils.getEmailAddresses();
            preLaunchScript = ExpUtils.getPreLaunchScript();
            postLaunchScript = ExpUtils.getPostLaunchScript();
            isEmailAll = ExpUtils.isEmailAll();
         } else if (islaunchLSF) {
            if (ParamMgr.isClusterConfigEnabled()) {
               lsfString = ExpUtils.getClusterName();
            } else {
               lsfString = ExpUtils.getLSFCmd();
            }
         }

         ExpRunCommands.launchRuns(RunBitgen.this.m_project, runs, numJobs, false, stepid,
            isScriptsOnly, false, launchDir,
            false, remoteHosts, jobCmd, emailAddresses,
            preLaunchScript, postLaunchScript, lsfString, isEmailAll);
      }

      /**
       * Runs for every end state, so the listener added in runTask is always removed before
       * messages are shown.
       */
      public void endTask(int state) {
         removeMsgListener();
         showMessages(RunBitgen.this.m_projTab.getPlanAheadTab());
      }

      public boolean isIndeterminate() {
         return true;
      }

      public boolean showProgressBarImmediately() {
         return false;
      }
   }
}
