/*
 * Shows the partition configurations panel through the ShowPAView docking path, enabled only when
 * the plan-ahead tab holds a non-empty partition configurations view.
 */
package ui.views.cmdhandler.view;

import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Partition Configurations.
*/

public class ShowPartitionConfigurationsView extends ShowPAView {
	public ShowPartitionConfigurationsView(ProjectTab projTab) {
		super(projTab, PAViews.PARTITION_CONFIGURATIONS);
	}

	public boolean canRun() { return m_projTab.getPlanAheadTab().getPartitionConfigsView() != null
		&& !m_projTab.getPlanAheadTab().getPartitionConfigsView().isEmpty(); }
	public boolean canShow() {
		// Visible only for a project in the PR flow that is neither diskless nor in pin planning
		// mode, and only outside system-view and labtools standalone modes.
		return !isDiskless()
			&& !HSystem.isSystemViewMode()
			&& !HSystem.isLabtoolsStandaloneMode()
			&& (m_projTab.getProject() != null)
			&& !m_projTab.getProject().isPinPlanningMode()
			&& !HSystem.isLabtoolsStandaloneMode()
            && m_project.isPRFlow();
	}
}
