/*
 * Shows the design runs panel through the ShowPAView docking path; it runs only when the
 * plan-ahead tab's design runs view exists and is non-empty.
 */
package ui.views.cmdhandler.view;

import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Design Runs.
*/

public class ShowDesignRunsView extends ShowPAView {
    public ShowDesignRunsView(ProjectTab projTab) {
        super(projTab, PAViews.DESIGN_RUNS);
    }

    public boolean canRun() { return m_projTab.getPlanAheadTab().getDesignRunsView() != null
		&& !m_projTab.getPlanAheadTab().getDesignRunsView().isEmpty(); }

    public boolean canShow() {
		// Visible only for a project that is not diskless and not in pin planning mode, outside
		// system-view and labtools standalone modes; the project null check comes before
		// isPinPlanningMode is called.
		return !isDiskless()
			&& !HSystem.isSystemViewMode()
			&& !HSystem.isLabtoolsStandaloneMode()
			&& (m_projTab.getProject() != null)
			&& !m_projTab.getProject().isPinPlanningMode()
			&& !HSystem.isLabtoolsStandaloneMode();
	}
}
