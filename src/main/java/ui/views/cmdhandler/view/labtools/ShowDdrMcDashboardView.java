/*
 * Opens one dashboard view in the program-debug workspace for each valid DDR memory controller
 * that the hardware manager reports. canShow needs a program-debug design on a device the manager
 * classifies as Everest. canRun also needs at least one DDRMC to be counted. run walks the
 * manager's iterator, skips entries flagged invalid, and then refreshes the menus and toolbar.
 */
package ui.views.cmdhandler.view.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.ddrmc.HardwareDdrMcIter;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowDdrMcDashboardView extends BaseCommandHandler
{
   public ShowDdrMcDashboardView(ProjectTab projTab)
   {
      super(projTab);
   }

   @Override
   protected boolean canRun()
   {
      // canShow is checked first, so the DDRMC count is only queried when canShow passes.
      return canShow() && HardwareManager.getDDRMCCount() > 0;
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
      HardwareDdrMcIter iter = HardwareManager.createDdrMcIter();
      
      while (iter.hasNext())
      {
         HardwareDdrMc mc = iter.next();
         // Invalid controllers get no view; the workspace cast relies on the program-debug design
         // that canShow requires.
         if (!mc.isInvalid())
         {
            ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addDdrMcDashboardView(mc);
         }
      }
      
      // This refresh runs once after the loop, even when no controller was valid and no view was
      // added.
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
      return "ShowDDRMCDashboardView";
   }
}
