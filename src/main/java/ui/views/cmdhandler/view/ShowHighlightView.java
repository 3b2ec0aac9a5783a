/*
 * Shows the highlight view and allows scratch mode; it is enabled when the tab has a floorplan, or
 * else when its design has a system, and visibility follows the same test.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Highlight.
*/

public class ShowHighlightView extends ShowView {
	public ShowHighlightView(ProjectTab projTab) {
		super(projTab, PAViews.HIGHLIGHT);
	}
	
	public boolean canRun() { return (m_projTab.getFloorplan() != null) || m_projTab.getDesign().getSystem() != null; }
	public boolean canShow() { return canRun(); }

	protected boolean allowScratchMode() { return true; }  
}
