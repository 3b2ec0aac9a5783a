/*
 * Opens one dashboard view in the program-debug workspace for each soft memory controller the
 * hardware manager reports that is not flagged invalid. canShow needs a program-debug design on a
 * device the manager classifies as Everest, and canRun also needs getSoftMCCount to be above zero.
 * The menus and toolbar are refreshed after the loop.
 */
package ui.views.cmdhandler.view.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.softmc.HardwareSoftMcIter;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowSoftMcDashboardView extends BaseCommandHandler
{
   public ShowSoftMcDashboardView(ProjectTab projTab)
   {
      super(projTab);
   }

   @Override
   protected boolean canRun()
   {
      // canShow runs first, so the soft MC count is only queried when canShow passes.
      return canShow() && HardwareManager.getSoftMCCount() > 0;
   }
   
   @Override
   public boolean canShow()
   {
      Design design = m_baseTab.getDesign();
      
      if (design != null && design.isProgramDebug()) 
      {
         return HardwareManager.isEverest(HardwareManager.getCurrentDevice());
      }
      else
      {
         return false;
      }
   }

   @Override
   protected void run()
   {
      HardwareSoftMcIter iter = HardwareManager.createSoftMcIter();
      
      while (iter.hasNext())
      {
         HardwareSoftMc softMc = iter.next();
         // Invalid controllers are skipped; the workspace cast relies on the program-debug design
         // that canShow requires.
         if (!softMc.isInvalid())
         {
            ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addSoftMcDashboardView(softMc);
         }
      }
      
      // Runs even when every controller was skipped and no view was added.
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
      return "ShowSoftMCDashboardView";
   }
}
