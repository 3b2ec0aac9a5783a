/*
 * Starts or stops automatic refreshing of the selected MIG core, as chosen by the isStart flag
 * fixed at construction. canRun and canShow both look up the selected MIG and store it in m_mig,
 * which is why run calls canRun first: that call refreshes the field before anything reads it. run
 * then sets the dashboard's stale banner and hands the hardware command to a long task shown in a
 * progress dialog. The task reads m_mig and m_isStart from the enclosing handler, and its endTask
 * calls startingAutoRefresh(false) on the MIG once the task is over.
 */
package ui.views.cmdhandler.labtools.mig;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.mig.HardwareMig;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.mig.MigDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * Starts or stops automatic refreshing for a MIG core.
 */
public class AutoRefresh extends ProjectCommandHandler {

   /**
    * Overwritten by every canRun or canShow call, and null when no MIG is selected.
    */
   HardwareMig m_mig;
   boolean m_isStart;

   public AutoRefresh(ProjectTab projTab, boolean isStart) {
      super(projTab);
      m_isStart = isStart;
   }

   @Override
   protected boolean canRun() {
      m_mig = HardwareManager.getSelectedMig(m_projTab);
      return (m_mig != null);
   }

   @Override
   public boolean canShow() {
      m_mig = HardwareManager.getSelectedMig(m_projTab);
      return (m_mig != null);
   }

   @Override
   protected void run() {
      if (!canRun()) {
         return;
      }

      // Update stale banner.
      if (m_mig != null) {
         MigDashboardView migView = ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getMigDashboardView(m_mig);
         if (migView != null) {
            // The banner depends on the refresh rate. With a zero refresh rate, the
            // calibration-progress flag is passed to updateStale. Otherwise a calibration in
            // progress gets the calibration-disabled banner, and any other case clears the banner.
            if (m_mig.isZeroRefreshRate()) {
               migView.updateStale(m_mig.isCalProgress());
            } else if (m_mig.isCalProgress()) {
               migView.setStaleBannerAsCalIsDisabled();
            } else {
               migView.updateStale(false); // Clear banner.
            }
         }
      }

      // Start or stop auto refresh.
      LongTask task = new AutoRefreshTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
   }

   @Override
   public String getHandlerName() {
      return "AutoRefresh";
   }

   private class AutoRefreshTask extends MsgLongTask {

      private final static String ms_status = "Automatically Refresh MIG core...";

      @Override
      public String getTaskTitle() {
         if (m_isStart) {
            return PACommandNames.START_AUTO_REFRESH.getCaption();
         }
         return PACommandNames.STOP_AUTO_REFRESH.getCaption();
      }

      @Override
      public String getTaskInitialMessage() {
         return ms_status;
      }

      @Override
      public void runTask() throws CommandFailedException {
         TaskStatus ts = new TaskStatus(ms_status);
         ts.setDeterminate(false);

         if (m_mig != null) {
            LabtoolsCommands.autoRefreshMig(m_isStart, m_mig);
         } else {
            LabtoolsCommands.autoRefreshMig(m_isStart);
         }
      }

      @Override
      public void endTask(int state) {
         super.endTask(state);
         if (m_mig != null) {
            m_mig.startingAutoRefresh(false);
         }
      }
   }
}
