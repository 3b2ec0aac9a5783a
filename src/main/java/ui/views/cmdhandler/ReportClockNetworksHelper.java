package ui.views.cmdhandler;

import ui.data.design.FileSet;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

/**
 * This class is a helper class just for the purpose of overriding canShowInTask
 * for ProjectManager
 */
public class ReportClockNetworksHelper extends ProjectCommandHandlerHelper
{

   public ReportClockNetworksHelper(ProjectTab tab) {
      super(tab);
   }

   @Override
   /**
    * @param task
    * @return true if task is Results Analysis or Netlist Planning and false for all other tasks
    */  
   public boolean canShowInTask(DesignTask task) {

      // This repeats the UCF and clock-networking rule from ReportClockNetworks so the Project
      // Manager reaches the same decision.
      Project project = getProject();
        if (project != null &&
            (project.getActiveCnsSet().getCnsSetType() ==
                FileSet.ConstrSetType.UCF) &&
            !HSystem.isClockNetworking()) {
            return false;
        }

        return !task.equals(DesignTask.PROJECT_MANAGER) && ((task.equals(DesignTask.NETLIST_PLANNING)) || (task.equals(DesignTask.RESULTS_ANALYSIS)));
   }

   public String getHandlerName() {
      return "ReportClockNetworks";
   }
}
