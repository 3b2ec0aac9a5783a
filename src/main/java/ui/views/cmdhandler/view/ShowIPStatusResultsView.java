/*
 * Shows the IP status results view, which is found by looking up the plan-ahead tab's frame under
 * that view's tab title.
 */
package ui.views.cmdhandler.view;

import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.core.report.IPStatusResultsView;

/*
Command handler for Show IP Status View.
*/

public class ShowIPStatusResultsView extends ShowView {
	public ShowIPStatusResultsView(ProjectTab projTab) {
		super(projTab, PAViews.IP_STATUS_RESULTS);
	}

	public boolean canRun() {
        HInternalFrame frame = m_projTab.getPlanAheadTab().getFrame(PAViews.IP_STATUS_RESULTS.getTabTitle());
        // The frame must be an IPStatusResultsView with content; any other frame type registered
        // under the same title disables the command.
        return (frame != null) && (frame instanceof IPStatusResultsView) && !frame.isEmpty();
	}

	public boolean canShow() { return canRun(); }
}
