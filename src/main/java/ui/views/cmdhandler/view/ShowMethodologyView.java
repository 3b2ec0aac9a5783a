/*
 * Shows the methodology results view while it holds content, uses the same check for visibility,
 * and opts into scratch mode.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Methodology.
*/

public class ShowMethodologyView extends ShowView {
	public ShowMethodologyView(ProjectTab projTab) {
        super(projTab, PAViews.METHODLOGY_RESULTS);
	}

	public boolean canRun() { return !m_projTab.getMethodologyView().isEmpty(); }
	public boolean canShow() { return canRun(); }

	protected boolean allowScratchMode() { return true; }
}
