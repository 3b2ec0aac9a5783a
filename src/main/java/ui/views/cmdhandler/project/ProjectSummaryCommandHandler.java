/*
 * Adds either the project dashboard view or the project summary view to the workspace. It is
 * offered only for normal, on-disk projects.
 */
package ui.views.cmdhandler.project;

import ui.utils.HSystem;
import ui.views.ProjectTab;

public class ProjectSummaryCommandHandler extends ProjectCommandHandler {
  
  public ProjectSummaryCommandHandler(ProjectTab projTab) {
    super(projTab);
  }

  /**
   * Runnability follows visibility exactly, so a hidden command can never be run.
   */
  public boolean canRun() {
    return canShow();
  }

  public boolean canShow() {
  	return !isDiskless() && !isIPOnly() && !HSystem.isLabtoolsStandaloneMode() && 
           !m_projTab.getProject().isPinPlanningMode() && !getProject().isScratchMode() && 
           !m_projTab.getMainWindow().isScopedBDWindow();
  }

  public void run() {    
    // The dashboard is used only when it is enabled and system-view mode is off. Otherwise the
    // classic summary view is added.
    if (HSystem.showDashboardProjectSummary() && !HSystem.isSystemViewMode()) {
      m_projTab.getWorkspace().addProjectDashboardView();
    } else {
      m_projTab.getWorkspace().addProjectSummaryView();
    }
  }

  @Override
  public String getHandlerName() {
    return "ProjectSummary";
  }

  @Override
  public boolean requiresTcl() {
    return false;
  }
}
