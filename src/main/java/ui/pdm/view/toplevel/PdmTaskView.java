package ui.pdm.view.toplevel;

import ui.project.Design;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;

/**
 * Task view of the power design tool: it holds the single PDM tab of the project.
 */
public class PdmTaskView extends ProjectTaskView {

  public PdmTaskView(Project p, PlanAheadTab parent) {
    super(p, parent);
  }

  @Override
  protected ProjectTab getOrCreateTab(Design d) {
    // One tab per task view, reused for every design.
    if (m_projTab != null) {
      return m_projTab;
    }

    // The tab is built from the first design asked for. Later designs get this same tab and its
    // project.
    m_projTab = new PdmTab(m_mainWindow, d.getProject(), d);
    return m_projTab;
  }
}
