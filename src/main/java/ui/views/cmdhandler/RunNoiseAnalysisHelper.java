/*
 * Decides where the noise analysis command may appear, judging support from the design's part
 * instead of a floorplan.
 */
package ui.views.cmdhandler;

import ui.data.device.model.DeviceInfo;
import ui.data.ssn.SSNMgr;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

public class RunNoiseAnalysisHelper extends ProjectCommandHandlerHelper {
   public RunNoiseAnalysisHelper(ProjectTab projTab) {
      super(projTab);
   }

   public boolean canShowInTask(DesignTask task) {
      // Reduces to any task but PROJECT_MANAGER.
      return (task.equals(DesignTask.RTL_PLANNING) ||
            !((task.equals(DesignTask.PROJECT_MANAGER) ||
                  task.equals(DesignTask.RTL_PLANNING)))) && isAnalysisSupported();
   }

   public String getHandlerName() {
      return "RunNoiseAnalysis";
   }

   private boolean isAnalysisSupported() {
      Design design = getProjectTab().getDesign();

      // A missing or empty design counts as unsupported, so the part is never read for it.
      if (design == null || design.isEmpty()) {
         return false;
      }
      DeviceInfo part = design.getPart();
      return (!SSNMgr.noAnalysisForPart(part));
   }
}
