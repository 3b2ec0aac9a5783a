/*
 * Shows the find results view; enabling and visibility both require the project tab's find frame
 * to exist and hold content.
 */
package ui.views.cmdhandler.view;

import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Find.
*/

public class ShowFindView extends ShowView {
	public ShowFindView(ProjectTab projTab) {
		super(projTab, PAViews.FIND);
	}

	public boolean canRun() {
        HInternalFrame frame = m_projTab.getFindView();
        return (frame != null) && !frame.isEmpty();
    }

	public boolean canShow() { return canRun(); }
}
