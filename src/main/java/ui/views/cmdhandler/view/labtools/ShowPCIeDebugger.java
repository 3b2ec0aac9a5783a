/*
 * Opens a PCIe debugger view for the project tab's selected PCIe, on program-debug designs whose
 * current device the hardware manager classifies as Everest. canRun also needs hasPCIEs to be
 * true.
 */
package ui.views.cmdhandler.view.labtools;

import ui.data.labtools.HardwareManager;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowPCIeDebugger extends BaseCommandHandler
{
   public ShowPCIeDebugger(ProjectTab projTab)
   {
      super(projTab);
   }

   @Override
   protected boolean canRun()
   {
      // Only checks that PCIe entries exist, not that one is selected.
      return canShow() && HardwareManager.hasPCIEs();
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

   /**
    * The workspace receives whatever getSelectedPCIe returns for this tab, and the menus and
    * toolbar are refreshed afterwards.
    */
   @Override
   protected void run()
   {
      ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addPCIeView(HardwareManager.getSelectedPCIe(m_projTab));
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
      return "ShowPCIeDebugger";
   }
}
