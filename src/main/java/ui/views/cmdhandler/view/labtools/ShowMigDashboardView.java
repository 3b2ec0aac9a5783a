/*
 * Opens one dashboard view in the program-debug workspace for each memory interface the hardware
 * manager lists. canShow needs only a program-debug design, with no device-family check, and
 * canRun also needs a nonzero count from getMigCount. run refreshes the menus and toolbar after
 * the loop.
 */
package ui.views.cmdhandler.view.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.mig.HardwareMigIter;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowMigDashboardView extends BaseCommandHandler
{
   public ShowMigDashboardView(ProjectTab projTab)
   {
      super(projTab);
   }

   @Override
   public boolean canRun()
   {
      // Short-circuit evaluation means getMigCount is only called once canShow has passed.
      return canShow() && HardwareManager.getMigCount() > 0;
   }
   
   @Override
   public boolean canShow()
   {
      Design design = m_baseTab.getDesign();
      
      if (design != null) 
      {
         return design.isProgramDebug();
      }
      else
      {
         return false;
      }
   }

   @Override
   public void run()
   {
      HardwareMigIter migIter = HardwareManager.createMigIter();
      
      while (migIter.hasNext())
      {
         HardwareMig mig = migIter.next();
         
         // A view is added only if the entry is both current and valid; an out-of-date or invalid
         // entry is skipped without any message.
         if (!mig.isOutOfDate() && mig.isValidMig())
         {
            ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addMigDashboardView(mig);
         }
      }
      
      m_mainWindow.updateMenusAndToolBar();
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }
   
   @Override
   public String getHandlerName()
   {
      return "ShowMigDashboardView";
   }
}
