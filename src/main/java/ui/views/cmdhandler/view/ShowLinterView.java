/*
 * Shows the linter panel through the ShowPAView docking path, enabled and visible only while the
 * linter view holds content.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.linter.LinterView;

/*
Command handler for Show Linter.
*/

public class ShowLinterView extends ShowPAView {
	public ShowLinterView(ProjectTab projTab) {
		super(projTab, PAViews.LINTER);
	}
	
	public boolean canRun() { 
	    // Starts at false, so a missing project tab, plan-ahead tab or linter view disables the
	    // command instead of throwing.
	    boolean retVal = false; 
	    if(m_projTab != null && m_projTab.getPlanAheadTab() != null) {
	        LinterView linterView = m_projTab.getPlanAheadTab().getLinterView();
	        if(linterView != null) {
	            retVal = !linterView.isEmpty();
	        }
	    }
	    return retVal;
	}
	
	public boolean canShow() { return canRun(); }
}
