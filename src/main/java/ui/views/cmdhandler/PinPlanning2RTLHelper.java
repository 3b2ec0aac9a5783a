/*
 * Gives the pin-planning-to-RTL command its visibility in task views, under the same handler name
 * as the main handler, so it shows only for a pin planning project in the empty IO planning task.
 */
package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

public class PinPlanning2RTLHelper extends ProjectCommandHandlerHelper
{

   public PinPlanning2RTLHelper(ProjectTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canShowInTask(DesignTask task)
   {
     return (m_project != null && m_project.isPinPlanningMode() && task.equals(DesignTask.IO_EMPTY_PLANNING));
   }

   @Override
   public String getHandlerName()
   {
      return "PinPlanning2RTL"; //$NON-NLS-1$
   }
}
