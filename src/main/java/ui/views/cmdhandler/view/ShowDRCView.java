/*
 * Shows the DRC results view when it holds content, uses the same check for visibility, and opts
 * into scratch mode through allowScratchMode.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show DRC.
*/

public class ShowDRCView extends ShowView {
	public ShowDRCView(ProjectTab projTab) {
        super(projTab, PAViews.DRC_RESULTS);
	}

	public boolean canRun() { return !m_projTab.getDRCView().isEmpty(); }
	public boolean canShow() { return canRun(); }

	protected boolean allowScratchMode() { return true; }
}
