/*
 * Commits properties of the selected serial I/O objects through HardwareSioUtils; the command is
 * always shown and runs only when selectionContainsSios finds such objects in the selection.
 */
package ui.views.cmdhandler.labtools.serial;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;

public class CommitSioProperties extends ProjectCommandHandler {


   public CommitSioProperties(ProjectTab projTab) {
      super(projTab);
   }

   @Override
   public boolean canRun() {
      return HardwareSioUtils.selectionContainsSios(m_projTab.getSelection());
   }

   @Override
   public boolean canShow() {
      return true;
   }

   @Override
   public void run() {
      // The full selection list is passed, including any objects that are not serial I/O.
      HardwareSioUtils.commitSioProperties(m_projTab.getSelection().getAllSelectedObjects());
   }

   @Override
   public String getHandlerName() {
      return "CommitSioProperties";
   }

}
