/*
 * Reports view command that runs only when the Reports view exists and has content, and is offered
 * only outside diskless mode and outside IP-only and pin-planning projects.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Shows Reports view
 * 
 */
public class ShowReportsView extends ShowPAView {
    public ShowReportsView(ProjectTab projTab) {
    	super(projTab, PAViews.REPORTS);
    }
    
    /**
     * The null check comes first, so isEmpty is never called on a missing view.
     */
    public boolean canRun() {
    	return (m_projTab.getPlanAheadTab().getReportsView() != null)
          && !m_projTab.getPlanAheadTab().getReportsView().isEmpty();
    }
  
    public boolean canShow() { 
    	// do not allow Reports view in diskless mode
    	return !isDiskless() && m_projTab.getProject() != null &&
      !m_project.isIPOnly() && !m_projTab.getProject().isPinPlanningMode();
    }
}
