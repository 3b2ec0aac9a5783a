/*
 * Resets the selected PCIe core inside a long task, shown under a progress dialog, that cannot be
 * canceled. Whether the command is shown and whether it can run both depend on a PCIe core being
 * selected, and run repeats that check before it creates the task.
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
 * Resets the PCIe core.
 */
public class ResetPCIe extends ProjectCommandHandler {

   public ResetPCIe(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   protected boolean canRun() {
      // Uses the same condition as canShow, so the command can run whenever it is shown.
      return canShow();
   }

   @Override
   public boolean canShow() {
      return HardwareManager.getSelectedPCIe(m_projTab) != null;
   }

   @Override
   public String getHandlerName() {
      return "ResetPcie";
   }

   @Override
   public void run() {
      if (!canRun()) {
         return;
      }

      LongTask task = new ResetPcieTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
   }

   private class ResetPcieTask extends MsgLongTask {

      /**
       * Shared by getTaskInitialMessage and by the TaskStatus built in runTask.
       */
      final static String m_status = "Reseting PCIe...";

      @Override
      public String getTaskTitle() {
         return PACommandNames.RESET_PCIE.getCaption(true);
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

         // The selection is read afresh when the task runs instead of being carried over from run.
         // If the selection changes in between, the new selection decides which core is reset.
         LabtoolsCommands.resetPcie(HardwareManager.getSelectedPCIe(m_projTab));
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
