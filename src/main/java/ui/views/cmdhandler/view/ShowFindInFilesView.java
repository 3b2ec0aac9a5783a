/*
 * Shows the find-in-files panel through the ShowPAView docking path, enabled and visible only when
 * the plan-ahead tab holds a non-empty find-in-files view.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Find In Files.
*/

public class ShowFindInFilesView extends ShowPAView {
	public ShowFindInFilesView(ProjectTab projTab) {
		super(projTab, PAViews.FIND_IN_FILES);
	}

	public boolean canRun() { return m_projTab.getPlanAheadTab().getFindInFilesView() != null
		&& !m_projTab.getPlanAheadTab().getFindInFilesView().isEmpty(); }
	public boolean canShow() { return canRun(); }
}
