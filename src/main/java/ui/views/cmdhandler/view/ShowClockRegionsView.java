/*
 * Shows the clock regions view; both enabling and visibility require the tab's design to be
 * non-empty.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Clock Regions.
*/

public class ShowClockRegionsView extends ShowView {
	public ShowClockRegionsView(ProjectTab projTab) {
        super(projTab, PAViews.CLOCK_REGIONS);
	}

	public boolean canRun() { return !m_projTab.getDesign().isEmpty(); }
	public boolean canShow() { return !m_projTab.getDesign().isEmpty(); }
}
