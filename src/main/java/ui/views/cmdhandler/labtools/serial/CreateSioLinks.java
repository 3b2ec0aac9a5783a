/*
 * Collects link definitions from a dialog and creates the links in a long task that cannot be
 * canceled, optionally putting them in a new group. run shows the dialog and, if it is confirmed
 * with at least one link, builds the task from the links, the create-group check and the group
 * name. runTask unpacks the links into parallel vectors and hands them to
 * LabtoolsCommands.createLinks. endTask then selects the new row in the scans view.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.BooleanVector;
import ui.data.common.collection.StringVector;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioRxVector;
import ui.data.labtools.serial.HardwareSioTxVector;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.serial.CreateSioLinksDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class CreateSioLinks extends ProjectCommandHandler {


   public CreateSioLinks(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   public boolean canRun() {
      return HardwareSioManager.canCreateLink();
   }

   @Override
   public boolean canShow() {
      return true;
   }

   @Override
   public void run() {
      // Show dialog for creating links.
      CreateSioLinksDialog linksDlg = new CreateSioLinksDialog(m_projTab);
      linksDlg.showDialog();
      // If the dialog is not confirmed, or it returns no links, no task starts.
      if (linksDlg.isOK()) {
         ArrayList<CreateSioLinksDialog.Link> links = linksDlg.getLinks();
         if (!links.isEmpty()) {
            LongTask task = new CreateSioLinksTask(links, linksDlg.getCreateGroupCheck(), linksDlg.getGroupName());
            ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
            dlg.startLongTask();
         }
      }
   }

   @Override
   public String getHandlerName() {
      return "CreateSioLinks";
   }


   private class CreateSioLinksTask extends MsgLongTask {

      final private static String m_status = "Creating links...";
      /**
       * These values are taken from the dialog when the task is built, so the task never reads the
       * dialog again.
       */
      private ArrayList<CreateSioLinksDialog.Link> m_links;
      private boolean m_createGroup;
      private String m_groupName;


      public CreateSioLinksTask(ArrayList<CreateSioLinksDialog.Link> links, boolean createGroup, String groupName) {
         m_links = links;
         m_createGroup = createGroup;
         m_groupName = groupName;
      }

      @Override
      public String getTaskTitle() {
         return PACommandNames.CREATE_SIO_LINKS.getCaption(true);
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

         StringVector descriptionVec = new StringVector();
         HardwareSioTxVector txVec = new HardwareSioTxVector();
         HardwareSioRxVector rxVec = new HardwareSioRxVector();
         BooleanVector loopbackVec = new BooleanVector();
         // Builds four parallel vectors in which index i of each belongs to the i-th link. For
         // links A (loopback) and B, the descriptions are [A, B] and the loopback flags are [true,
         // false].
         for (CreateSioLinksDialog.Link link : m_links) {
            descriptionVec.pushBack(link.getDescription());
            txVec.pushBack(link.getTx());
            rxVec.pushBack(link.getRx());
            loopbackVec.pushBack(link.isLoopback());
         }

         // The group name is passed even when m_createGroup is false.
         LabtoolsCommands.createLinks(descriptionVec, txVec, rxVec, loopbackVec, m_createGroup, m_groupName);
      }

      /**
       * The state argument is not consulted, so the row is selected however the task ended.
       */
      @Override
      public void endTask(int state) {
         // Select the new row in the table.
         m_projTab.getSioScansView().selectNewRow();
      }

      @Override
      public boolean isIndeterminate() {
         return false;
      }
   }

}
