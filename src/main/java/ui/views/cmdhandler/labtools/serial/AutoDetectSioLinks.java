/*
 * Asks the hardware layer to detect serial I/O links, then opens the links window and reports how
 * many links are in any group named "Found Links". The command is always shown, but it runs only
 * when HardwareSioManager allows link creation and hasFECEnabledGT is false. Detection happens in
 * runTask inside a long task that cannot be canceled. endTask, called when the task finishes,
 * switches the window and reports the count.
 */
package ui.views.cmdhandler.labtools.serial;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkGroupIter;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class AutoDetectSioLinks extends ProjectCommandHandler {


   public AutoDetectSioLinks(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   public boolean canRun() {
      // Detection is refused while hasFECEnabledGT reports true, even if links could otherwise be
      // created.
      return HardwareSioManager.canCreateLink() && !HardwareSioManager.hasFECEnabledGT();
   }

   @Override
   public boolean canShow() {
      return true;
   }

   @Override
   public void run() {
      LongTask task = new AutoDetectSioLinksTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
   }

   @Override
   public String getHandlerName() {
      return "CreateSioLinks";
   }


   private class AutoDetectSioLinksTask extends MsgLongTask {

      final private static String m_status = "Detecting links...";


      @Override
      public String getTaskTitle() {
         return PACommandNames.AUTO_DETECT_SIO_LINKS.getCaption(true);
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
         LabtoolsCommands.autoDetectLinks();
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }

      /**
       * The ending state is not examined, so the window is opened and the count is reported after
       * any outcome.
       */
      @Override
      public void endTask(int state) {

         // Select the link window.
         m_projTab.findCommand(PACommandNames.HARDWARE_SIO_LINKS_WINDOW).runCommand();

         // Find the number of detected links.
         int foundLinkCount = 0;
         HardwareSioLinkGroupIter groupIter = HardwareSioManager.createLinkGroupIter();
         while (groupIter.hasNext()) {
            HardwareSioLinkGroup group = groupIter.next();
            // The group name must match exactly and is case-sensitive. Every matching group adds
            // all the links it holds at this point, counted by stepping its iterator to the end.
            if (group.getName().equals("Found Links")) {
               HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
               while (linkIter.hasNext()) {
                  foundLinkCount++;
                  linkIter.next();
               }
            }
         }

         // Show dialog reporting the number of created links.
         if (foundLinkCount > 0) {
            // The message is pluralized on the count: 1 gives "Created 1 serial I/O link." and 3
            // gives "Created 3 serial I/O links.".
            String msg = "Created " + foundLinkCount + " serial I/O link" + ((foundLinkCount > 1) ? "s." : ".");
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Detected Serial I/O Links", JOptionPane.INFORMATION_MESSAGE);
         } else {
            String msg = "No serial I/O links were created.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "No Serial I/O Links Detected", JOptionPane.INFORMATION_MESSAGE);
         }
      }
   }

}
