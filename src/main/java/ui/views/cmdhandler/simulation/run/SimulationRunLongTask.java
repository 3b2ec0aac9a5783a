/*
 * Long task that launches a simulation with the simset, mode and type strings chosen by
 * SimulationRun, first closing a stale design if one was passed. It cannot be cancelled, shows its
 * progress bar immediately and uses the same preference key as the relaunch task.
 */
package ui.views.cmdhandler.simulation.run;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.design.FileSet;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.PlanAheadTab;

public class SimulationRunLongTask extends MsgLongTask {

   private FileSet m_simSet;
   private String  m_mode;
   private String  m_type;
   /**
    * True when the caller has closed an already running simulation of the same kind; forwarded to
    * launchSimulator.
    */
   private boolean m_isRelaunch;
   /**
    * Null when no stale design needs closing.
    */
   private Design m_staleDesign;

   /*
    * Simulation Run Task
    */
   public SimulationRunLongTask(PlanAheadTab tab, FileSet simSet, String mode, String type, boolean isRelaunch, Design staleDesign) {
      super(tab);
      m_simSet = simSet;
      m_mode = mode;
      m_type = type;
      m_isRelaunch = isRelaunch;
      m_staleDesign = staleDesign;
   }

   @Override
   public String getTaskTitle() {
      return "Run Simulation";
   }

   @Override
   public String getTaskInitialMessage() {
      return "Running simulation...";
   }

   @Override
   public boolean canCancelTask() {
      return false;
   }

   @Override
   public void runTask() throws CommandFailedException {
      super.runTask();

      // The stale design is closed first, inside the task rather than by the handler. The log
      // monitor is then detached from the tab, and the simulator is launched for the tab's
      // project.
      if (m_staleDesign != null) {
         DesignCommands.closeDesign(m_staleDesign);
      }
      SimulationUtils.detachMonitorFromLogView(m_planAheadTab);
      ExpRunCommands.launchSimulator(m_planAheadTab.getProject(), m_simSet, m_mode, m_type, m_isRelaunch);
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
