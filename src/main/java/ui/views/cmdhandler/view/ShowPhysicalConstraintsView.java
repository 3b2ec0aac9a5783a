/*
 * Shows the physical hierarchy view for the physical constraints command; enabling and visibility
 * both require a non-empty design.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/*
Command handler for Show Physical Constraints.
*/

public class ShowPhysicalConstraintsView extends ShowView {
	public ShowPhysicalConstraintsView(ProjectTab projTab) {
		super(projTab, PAViews.PHYSICAL_HIERARCHY);
	}

	public boolean canRun() { return !m_projTab.getDesign().isEmpty(); }
	public boolean canShow() { return !m_projTab.getDesign().isEmpty(); }
}
