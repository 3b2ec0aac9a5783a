/*
 * Opens the iterative implementation flow report through the workspace, instead of the docking
 * holder used by ShowPAView.
 */
package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class ShowIterativeImplReportView extends ShowPAView {
    public ShowIterativeImplReportView(ProjectTab projTab) {
        super(projTab, PAViews.ITERATIVE_IMPL_FLOW_REPORT);
    }
    public boolean canRun() {
        // Runs only when the iterative impl flow parameter is set and the project supports that
        // flow.
        return ParamMgr.isIterativeImplFlow() && m_projTab.getProject().canSupportIterativeImplFlow();
    }
    public boolean canShow() {
        // Adds the diskless and pin planning exclusions to the canRun test, with the project null
        // check placed before any call on the project.
        return !isDiskless() &&
               (m_projTab.getProject() != null) &&
               !m_projTab.getProject().isPinPlanningMode() &&
               ParamMgr.isIterativeImplFlow() &&
               m_projTab.getProject().canSupportIterativeImplFlow();
    }
    public void run() {
        m_projTab.getWorkspace().showIterativeImplReportView(true);
    }
}
