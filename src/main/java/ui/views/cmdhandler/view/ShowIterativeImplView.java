/*
 * Shows the iterative implementation flow panel through the ShowPAView docking path when the
 * iterative impl flow parameter is set and the project supports it.
 */
package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class ShowIterativeImplView extends ShowPAView {
	public ShowIterativeImplView(ProjectTab projTab) {
		super(projTab, PAViews.ITERATIVE_IMPL_FLOW);
	}

	public boolean canRun() { return ParamMgr.isIterativeImplFlow() && m_projTab.getProject().canSupportIterativeImplFlow(); }
	/**
	 * Visibility also excludes diskless projects and pin planning mode, and tests the project for
	 * null before using it.
	 */
	public boolean canShow() { return !isDiskless()
		&& (m_projTab.getProject() != null)
		&& !m_projTab.getProject().isPinPlanningMode()
		&& ParamMgr.isIterativeImplFlow() && m_projTab.getProject().canSupportIterativeImplFlow(); }
}
