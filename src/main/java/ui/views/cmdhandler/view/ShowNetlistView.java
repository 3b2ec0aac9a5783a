/*
 * Shows the netlist view and allows scratch mode; it runs when hasNonEmptyNetlist() reports
 * content and is visible once the design is synthesized or implemented.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Netlist.
*/

public class ShowNetlistView extends ShowView {
	public ShowNetlistView(ProjectTab projTab) {
		super(projTab, PAViews.NETLIST);
	}
	
	public boolean canRun() { return hasNonEmptyNetlist(); }
	public boolean canShow() { return m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented(); }
	
	protected boolean allowScratchMode() { return true; }  
}
