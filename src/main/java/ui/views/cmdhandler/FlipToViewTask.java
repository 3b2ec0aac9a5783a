/*
 * Switches to a design task's view, like ViewTask, but only when that task view has project tabs
 * to show.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.views.ProjectTab;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;

public class FlipToViewTask extends ViewTask
{
  
   /**
    * Construct a Command Handler that flips to the task with which it was
    * constructed.
    * @param planAheadTab
    * @param task
    */
   public FlipToViewTask(PlanAheadTab planAheadTab, DesignTask task) {
      super(planAheadTab, task);
   }

   @Override
   protected boolean canRun() {
      // Only a loaded project is needed to enable the command; the tab check waits until run.
      return m_planAheadTab.hasProject();
   }

   @Override
   protected void run() {
      if (canFlip(m_planAheadTab, m_task)) {
         super.run();
      }
   }

   public static boolean canFlip(PlanAheadTab tab, DesignTask task) {
      ProjectTaskView taskView = tab.getTaskView(task);
      Collection<? extends ProjectTab> tabs = taskView.getProjectTabs();
      // A null or empty tab collection means there is nothing to flip to.
      return tabs != null && tabs.size() > 0;
   }

   @Override
   public String getHandlerName() {
      // Spaces and slashes are removed from the task caption, so "Open Design/Run" yields
      // "FlipToViewTaskOpenDesignRun".
      String name = m_task.getCaption();
      name = name.replace(" ", "");
      name = name.replace("/", "");
      return "FlipToViewTask" + name;
   }
}
