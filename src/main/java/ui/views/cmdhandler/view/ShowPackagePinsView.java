/*
 * Shows the package pins view and allows scratch mode; enabling and visibility both require the
 * tab's design to be non-empty.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Package Pins.
*/

public class ShowPackagePinsView extends ShowView {
	public ShowPackagePinsView(ProjectTab projTab) {
		super(projTab, PAViews.PACKAGE_PINS);
	}

	public boolean canRun() { return !m_projTab.getDesign().isEmpty(); }
	public boolean canShow() { return !m_projTab.getDesign().isEmpty(); }
	
	protected boolean allowScratchMode() { return true; }
}
