/*
 * Opens the dialog for exporting the system builder design as a Tcl script; the command is always
 * shown and enabled.
 */
package ui.views.cmdhandler;

import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.ExportRSBTclScriptDialog;
import ui.views.systembuilder.SystemTab;

public class ExportRSBTclScript extends ProjectCommandHandler 
{
   private SystemTab m_systemTab;
   public ExportRSBTclScript(SystemTab tab)
   {
      super(tab);
      m_systemTab = tab;
   }

   @Override
   public boolean canShow()
   {
      return true;
   }

   @Override
   protected boolean canRun()
   {
      return true;
   }

   @Override
   public String getHandlerName()
   {
      return "ExportRSBTclScript";
   }

   @Override
   protected void run()
   {
      // The dialog is parented to the tab's main window and given the tab itself.
      ExportRSBTclScriptDialog dlg = new ExportRSBTclScriptDialog(m_systemTab.getMainWindow(), m_systemTab);
      dlg.showDialog();
   }
   
}
