/*
 * Shows the hard IPs view while the design is non-empty and allows scratch mode.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Hard IPs.
*/

public class ShowHardIPsView extends ShowView {
	public ShowHardIPsView(ProjectTab projTab) {
		super(projTab, PAViews.HARD_IPS);
	}

	public boolean canRun() { return !m_fpTab.getDesign().isEmpty(); }
	/**
	 * Visible only for an Everest project whose design is non-empty and not elaborated; the
	 * project null check runs before isEverest is called.
	 */
	public boolean canShow() { return m_project != null && m_project.isEverest() && !m_fpTab.getDesign().isElaborated() && !m_fpTab.getDesign().isEmpty(); }
	
	protected boolean allowScratchMode() { return true; }	
}
