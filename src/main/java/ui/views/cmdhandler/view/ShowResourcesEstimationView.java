package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

/**
 * Show the Resources estimation view command handler
 * 
 */
public class ShowResourcesEstimationView extends ProjectCommandHandler {
  /**
   * Typed as ProjectTab despite its name; run checks it against SystemTab before use.
   */
  private ProjectTab m_systemTab;
  /**
   * @param projTab project tab
   */
  public ShowResourcesEstimationView(ProjectTab projTab) {
    super(projTab);
    m_systemTab = projTab;
  }

  /**
   * Command can be run
   */
  protected boolean canRun() {
    // Running is allowed exactly when showing is allowed.
    return canShow();
  }

  public boolean canShow() {
    // The parameter check comes first, so a disabled chart never reaches the project lookup.
    return ParamMgr.isReourceEstChartEnabled()
        && super.canShow()
        && !m_projTab.getProject().isPinPlanningMode();
  }

  public String getHandlerName() {
    // Command name for this handler; it differs from the class name.
    return "OpenResourcesEstimationView"; 
  }

  /**
   * Run the Resources estimation view command handler
   */
  protected void run() {
    // On any tab other than a SystemTab, running does nothing.
    if (m_systemTab instanceof SystemTab) {
      ((SystemTab) m_systemTab).getWorkspace().showResourceEstimationView(true);
    }
  }
}
