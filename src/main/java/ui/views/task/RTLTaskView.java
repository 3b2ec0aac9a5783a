/*
 * Task view for RTL planning that shows one tab for each elaborated design of the project. When
 * content is created and no elaborated design exists yet, it starts an OpenDesignTask and builds
 * the tabs in its completion listener unless that task failed.
 */
package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.TaskStatus;
import ui.frmwork.LongTask;
import ui.project.Design;
import ui.project.Project;
import ui.views.FloorplanTab;

public class RTLTaskView extends NetlistTaskView {
  public RTLTaskView(Project p, PlanAheadTab tab) { super(p, DesignTask.RTL_PLANNING, tab); }

  // Get the elaborated designs of this view 
  Collection<Design> getDesigns() { 
    ArrayList<Design> arr = new ArrayList<Design>();
    for (Design d : m_project.getDesigns()) {
      if (d.isElaborated()) {
        arr.add(d);
      }
    }
    return arr;
  }

  /**
   * Loaded designs are accepted only when elaborated; newDesign then builds their tab and shows
   * the task.
   */
  protected boolean isValid(Design d) { return d.isElaborated(); }

  protected void newDesign(Design d) {
    DesignTask task = DesignTask.RTL_PLANNING;

    // The tab built for the new design is kept as the active floorplan tab.
    m_activeTab = (FloorplanTab)getOrCreateTab(d);
    
    // ensure task is visible after opening
    m_planAheadTab.viewTask(task);
  }
  
  protected void createContent() {
    if (m_mainWindow.isScopedBDWindow()) {
      return;
    }
    Collection<Design> designs = getDesigns();
    if (designs.size() == 0) {
      new OpenDesignTask(m_planAheadTab, m_task, new LongTask.TaskListener() {
          public void taskEnded(int state) {
            if (state != TaskStatus.FAILED) {
              // getDesigns is called again here because elaborated designs only exist after the
              // task has run.
              for (Design d : getDesigns()) {
                getOrCreateTab(d);
              }
            }
          }
        }, false);
    } else {
      for (Design d : designs) {
        getOrCreateTab(d);
      }
    }
  }

}
