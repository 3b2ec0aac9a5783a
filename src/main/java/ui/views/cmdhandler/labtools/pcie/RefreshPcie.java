/*
 * Refreshes the selected PCIe core in a long task, shown under a progress dialog, that cannot be
 * canceled. canShow and canRun both require a selected PCIe core, and run checks canRun again
 * before it starts the task.
 */
package ui.views.cmdhandler.labtools.pcie;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * Refreshes the PCIe core.
 */
public class RefreshPcie extends ProjectCommandHandler {

   public RefreshPcie(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   protected boolean canRun() {
      // Delegating keeps the command runnable exactly when it is shown.
      return canShow();
   }

   @Override
   public boolean canShow() {
      return HardwareManager.getSelectedPCIe(m_projTab) != null;
   }

   @Override
   public String getHandlerName() {
      return "RefreshPcie";
   }

   @Override
   public void run() {
      if (!canRun()) {
         return;
      }

      LongTask task = new RefreshPcieTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
   }

   private class RefreshPcieTask extends MsgLongTask {

      /**
       * Used both as the dialog's initial message and as the TaskStatus text.
       */
      final static String m_status = "Refreshing PCIe...";

      @Override
      public String getTaskTitle() {
         return PACommandNames.REFRESH_PCIE.getCaption(true);
      }

      @Override
      public String getTaskInitialMessage() {
         return m_status;
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         TaskStatus ts = new TaskStatus(m_status);
         ts.setDeterminate(false);

         // The selected core is looked up again here, when the task runs, rather than taken from
         // the check in run. The core refreshed is whatever is selected at that moment.
         LabtoolsCommands.refreshPcie(HardwareManager.getSelectedPCIe(m_projTab));
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }

      @Override
      public boolean showProgressBarImmediately() {
         return false;
      }
   }

}
