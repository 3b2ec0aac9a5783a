/*
 * Shows results-analysis tabs, and only for designs that have been implemented. Every entry point
 * filters on isImplemented: getDesigns, isValid and getOrCreateTab. createContent does nothing in
 * a scoped block-design window, or for a checkpoint project that already has main windows.
 * Otherwise it either starts an OpenDesignTask when no implemented design exists, or makes a tab
 * for each implemented design. newDesign stores the new tab as the active floorplan and switches
 * the view to this task.
 */
package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.project.Design;
import ui.project.Project;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class ResultsTaskView extends NetlistTaskView
{
  public ResultsTaskView(Project p, PlanAheadTab parent)
  {
    super(p, DesignTask.RESULTS_ANALYSIS, parent);
  }

  public void handleEvent(HEvent event)
  {
    super.handleEvent(event);

    event.getType();
  }

  protected ExpRun getRun()
  {
    return m_project.getCurrImplRun();
  }

  /**
   * Accepts only implemented designs, which is the same filter getDesigns applies.
   */
  protected boolean isValid(Design d)
  {
    return d.isImplemented();
  }

  protected void newDesign(Design d)
  {
    // The cast assumes the tab made for an implemented design is a FloorplanTab; an unimplemented
    // design yields null here.
    m_activeTab = (FloorplanTab) getOrCreateTab(d);
    m_planAheadTab.viewTask(DesignTask.RESULTS_ANALYSIS);
  }

  public ProjectTab getOrCreateTab(Design d)
  {
    // Unimplemented designs never get a tab, so callers must handle a null result.
    if (d.isImplemented())
      return super.getOrCreateTab(d);
    return null;
  }

  protected void createContent()
  {
    if ( m_mainWindow.isScopedBDWindow() )
      return;

    if ( m_mainWindow.getProject().isCheckpoint() )
    {
      // skip when main windows already exist for this checkpoint project
      Collection<MainWindow> existingMainWindows = PlanAhead.sharedInstance().getAllMainWindows(m_mainWindow.getProject());
      if ( existingMainWindows.size() > 0 )
        return;
    }

    // With no implemented design, the tab comes from opening one; unless the open FAILED, placed
    // instances are then shown and the new active tab is checked for staleness.
    if (getDesigns().size() == 0)
    {
      new OpenDesignTask(m_planAheadTab, m_task, new LongTask.TaskListener()
        {
          public void taskEnded(int state)
          {
            if (state != TaskStatus.FAILED)
            {
              m_planAheadTab.getMainWindow().showObject(UserPreferences.Type.PLACED_INSTANCE);
              m_planAheadTab.checkStale(m_planAheadTab.getTaskView(m_task).getActiveProjectTab());
            }
          }
        }, false);
    }
    else
    {
      for (Design d : getDesigns())
        getOrCreateTab(d);
    }    
  }

  Collection<Design> getDesigns()
  {
    // A new list is built on every call, and it is empty when no design is implemented.
    ArrayList<Design> arr = new ArrayList<Design>();
    for (Design d : m_project.getDesigns())
    {
      if (d.isImplemented())
        arr.add(d);
    }
    return arr;
  }
  
}
