/*
 * Shows the mark view and allows scratch mode; it is enabled and visible when the tab has a
 * floorplan or, failing that, when its design has a system.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Mark.
*/

public class ShowMarkView extends ShowView {
	public ShowMarkView(ProjectTab projTab) {
		super(projTab, PAViews.MARK);
	}
	
	public boolean canRun() { return (m_projTab.getFloorplan() != null) || m_projTab.getDesign().getSystem() != null; }
	public boolean canShow() { return canRun(); }

	protected boolean allowScratchMode() { return true; }  
}
