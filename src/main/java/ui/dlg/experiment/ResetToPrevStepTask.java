/*
 * Resets each given experiment run as a progress-dialog task that cannot be cancelled. With no
 * stale step, a run goes back to its previous step; with a stale step, it goes back to that step.
 * The two static helpers build the task, differing only in the stale step, and start it in a
 * ProgressDialog. The optional end callback then receives the final state.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.collection.HCollectionUtils;
import ui.views.message.cmd.MsgLongTask;

public class ResetToPrevStepTask extends MsgLongTask {
   public ResetToPrevStepTask(Project p, Collection<ExpRun> runs, boolean needStatus, ExpRunStep staleStep, LongTask.EndTask endTask) {
      m_project = p;
      m_updateStatus = needStatus;
      m_runs = runs;
      m_staleStep = staleStep;
      m_endTask = endTask;

   }

   @Override
   public String getTaskTitle() {
      return "Reset to Previous Step";
   }

   @Override
   public String getTaskInitialMessage() {
      return "Resetting to previous step...";
   }

   @Override
   public boolean canCancelTask() {
      // Cannot be cancelled.
      return false;
   }

   /**
    * The status message lists every run being reset.
    */
   private void updateStatus(){
      String msg = "Resetting " + HCollectionUtils.toString(m_runs.toArray()) + " to Previous step ...";
      CommandsProcessor.getTaskStatus().changeStatus(msg);
   }
   
   @Override
   public void runTask() throws CommandFailedException {

      if (m_updateStatus) {
         updateStatus();
      }
      
      // A CommandFailedException from either reset leaves runTask at once, so the runs after the
      // failing one are not reset.
      for (ExpRun run : m_runs) {
         if(m_staleStep == null){
            ExpRunCommands.resetToPrevStep(m_project, run, true);
         } else{
            ExpRunCommands.resetToStep(m_project, run, m_staleStep, true);
         }
      }

   }

   @Override
   public void endTask(int state) {
      // A null callback means nothing happens at the end.
      if (m_endTask != null) {
         m_endTask.endTask(state);
      }
   }

   @Override
   public boolean isIndeterminate() {
      return false;
   }

   @Override
   public boolean showProgressBarImmediately() {
      return true;
   }

   /**
    * Passes a null stale step, so every run goes back to its previous step.
    */
   public static void resetPrevStepAndRun(Component parent, Project p, Collection<ExpRun> runs, boolean needStatus, LongTask.EndTask endTask) {
      ResetToPrevStepTask task = new ResetToPrevStepTask(p, runs, needStatus, null, endTask);
      ProgressDialog dlg = new ProgressDialog(parent, task);
      dlg.startLongTask();
   }

   /**
    * Every run is reset to the given stale step.
    */
   public static void resetStaleStepAndRun(Component parent, Project p, Collection<ExpRun> runs, ExpRunStep staleStep, boolean needStatus, LongTask.EndTask endTask) {
      ResetToPrevStepTask task =  new ResetToPrevStepTask(p, runs, needStatus, staleStep, endTask);
      ProgressDialog dlg = new ProgressDialog(parent, task);
      dlg.startLongTask();
   }

   private Project m_project;
   private boolean m_updateStatus;
   private Collection<ExpRun> m_runs;
   private ExpRunStep m_staleStep;
   private LongTask.EndTask m_endTask;
}
