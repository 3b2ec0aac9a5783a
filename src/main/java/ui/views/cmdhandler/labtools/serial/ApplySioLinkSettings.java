/*
 * Applies the link settings stored on the first selected serial I/O scan to that scan's link,
 * inside a long task that cannot be canceled. canShow needs any scan in the selection. canRun
 * narrows this to the first scan found, which must carry a valid LINK_SETTINGS parameter and have
 * a link. run fetches that scan once and passes it to the task, which hands it to
 * LabtoolsCommands.applyLinkSettings.
 */
package ui.views.cmdhandler.labtools.serial;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioScan;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

public class ApplySioLinkSettings extends ProjectCommandHandler {

   public ApplySioLinkSettings(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   public boolean canRun() {
      HardwareSioScan firstScan = getFirstScan();
      // Scans after the first neither enable nor block the command.
      return (firstScan != null && Strings.isValid(firstScan.getParam(HardwareSioScan.LINK_SETTINGS)) && firstScan.getLink() != null);
   }

   /**
    * Walks the selection in order and returns the first HardwareSioScan, or null if there is none.
    * For a selection of a link, scan A and scan B, it returns scan A.
    */
   private HardwareSioScan getFirstScan() {
      HardwareSioScan firstScan = null;
      for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
         if (sel instanceof HardwareSioScan) {
            firstScan = (HardwareSioScan) sel;
            break;
         }
      }
      return firstScan;
   }

   @Override
   public boolean canShow() {
      return HardwareSioUtils.selectionContainsScans(m_projTab.getSelection());
   }

   @Override
   public void run() {
      // The scan is captured here, so the task applies the settings for the selection as it was
      // when the command started.
      LongTask task = new ApplySioLinkSettingsTask(getFirstScan());
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
   }

   @Override
   public String getHandlerName() {
      return "ApplySioLinkSettings";
   }

   private static class ApplySioLinkSettingsTask extends MsgLongTask {

      final private static String m_status = "Applying link settings...";
      private HardwareSioScan m_scan;

      public ApplySioLinkSettingsTask(HardwareSioScan scan) {
         m_scan = scan;
      }

      @Override
      public String getTaskTitle() {
         return PACommandNames.APPLY_SIO_LINK_SETTINGS.getCaption(true);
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
         LabtoolsCommands.applyLinkSettings(m_scan);
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }
   }
}
