/*
 * Supplies the task view's single FrankTab, creating it on the first request and reusing it after
 * that.
 */
package ui.frank.view;

import ui.project.Design;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;

/**
 * FrankTaskView - Frank Task View
 *
 */
public class FrankTaskView extends ProjectTaskView {

  public FrankTaskView(Project p, PlanAheadTab parent) {
    super(p, parent);
  }

  protected ProjectTab getOrCreateTab(Design d) {
    // Later calls return the cached tab even when given a different Design.
    if (m_projTab != null) {
      return m_projTab;
    }

    m_projTab = new FrankTab(m_mainWindow, d.getProject(), d);
    return m_projTab;
  }

}
