/*
 * Shows a dialog for choosing links and giving a description, then creates a link group from the
 * chosen links through LabtoolsCommands.createLinkGroup. It works directly, with no long task or
 * progress dialog. The command is always shown and can run when HardwareSioManager permits a new
 * group.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkVector;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.labtools.serial.CreateSioLinkGroupDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class CreateSioLinkGroup extends ProjectCommandHandler {

   public CreateSioLinkGroup(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   public boolean canRun() {
      return HardwareSioManager.canCreateLinkGroup();
   }

   @Override
   public boolean canShow() {
      return true;
   }

   @Override
   public void run() {
      // Show dialog for selecting links and naming the group.
      CreateSioLinkGroupDialog dlg = new CreateSioLinkGroupDialog(m_projTab);
      dlg.showDialog();
      // If the dialog is not confirmed, or no links are chosen, nothing is created.
      if (dlg.isOK()) {
         ArrayList<HardwareSioLink> links = dlg.getSelectedLinks();
         if (!links.isEmpty()) {
            // The links are copied, in dialog order, into the vector type that createLinkGroup
            // takes.
            HardwareSioLinkVector linkVec = new HardwareSioLinkVector();
            for (HardwareSioLink link : links) {
               linkVec.pushBack(link);
            }
            LabtoolsCommands.createLinkGroup(dlg.getDescription(), linkVec);
         }
      }
   }

   @Override
   public String getHandlerName() {
      return "CreateSioLinks";
   }

}
