/*
 * Long task, run under a ProgressDialog, that relaunches the simulation: it detaches the log
 * monitor from the tab and then asks the tab's simulation executive to relaunch. It cannot be
 * cancelled and shows its progress bar at once.
 */
package ui.views.cmdhandler.simulation.run;

import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.simulation.SimulationTaskView;

public class SimulationRelaunchLongTask extends MsgLongTask {
   private ProjectTab m_projTab;

   /*
    * Simulation Relaunch Task
    */
   public SimulationRelaunchLongTask(ProjectTab tab) {
      super(tab);
      m_projTab = tab;
   }

   @Override
   public String getTaskTitle() {
      return "Relaunch Simulation";
   }

   @Override
   public String getTaskInitialMessage() {
      return "Relaunching simulation...";
   }

   @Override
   public boolean canCancelTask() {
      return false;
   }

   @Override
   public void runTask() throws CommandFailedException {
      // Base task work runs first, and the monitor is detached before the relaunch. getExecutive
      // is not null-checked here, so the caller must ensure an executive exists, as
      // SimulationRelaunch.canRun does.
      super.runTask();
      SimulationUtils.detachMonitorFromLogView(m_projTab.getPlanAheadTab());
      SimulationTaskView.getExecutive(m_projTab).simulationRelaunch();
   }
   
   @Override
   public boolean showProgressBarImmediately() {
      return true;
   }

   @Override
   public String getUserPreference()
   {
      return "SHOW_CW_MSG_DIALOG_RUN_SIMULATION";
   }
}
