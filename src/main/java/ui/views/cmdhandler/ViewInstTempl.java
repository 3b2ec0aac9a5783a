/*
 * Offers a view-instantiation-template command for selected composite source files and calls
 * DesignCommands.viewInstTemplate once for each file in the list executeTask receives.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.project.Project;
import ui.views.ProjectTab;

public class ViewInstTempl extends CompositeBaseCommandHandler {
   public ViewInstTempl(ProjectTab projectTab) {
      super(projectTab);
   }

   @Override
   public String getHandlerName() {
      return "ViewInstTempl";
   }

   @Override
   protected String getTaskInitMsg() {
      return "Viewing Instantiation Template...";
   }

   @Override
   protected String getTaskTitle() {
      return PACommandNames.VIEW_INST_TEMPL.getCaption(true);
   }

   @Override
   public boolean canShow() {
      SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
		// Shows the command if any selected object qualifies: a composite, non-IP source file that
		// is both available and enabled; other selected objects do not stop it.
		for (Selectable obj : objs)
      {
			if (obj != null && obj instanceof SrcFile) 
			{
			  SrcFile srcFile = (SrcFile)obj;
           if(srcFile.isCompositeFile() && !srcFile.getType().isIpType() && srcFile.isAvailable() && srcFile.isEnabled())
           {
                return true;
           }
			}
      }
      return false;
		
   }

   @Override
   public boolean canRun() {
      // Delegates to canShowCommand rather than having its own test.
      return canShowCommand();
   }

   @Override
   protected void executeTask(Project project, ArrayList<SrcFile> srcFiles) {
      for (SrcFile file : srcFiles) {
         DesignCommands.viewInstTemplate(m_project, file);
      }
   }
}
