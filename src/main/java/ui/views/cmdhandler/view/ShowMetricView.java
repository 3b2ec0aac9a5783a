/*
 * Shows the metrics view for a non-empty design; visibility also excludes pin planning projects,
 * and run() only delegates to ShowView.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/*
Command handler for Show Metric.
*/

public class ShowMetricView extends ShowView {
	public ShowMetricView(FloorplanTab floorplanTab) {
        super(floorplanTab, PAViews.METRICS);
	}

	public boolean canRun() { return !m_projTab.getDesign().isEmpty(); }
	public boolean canShow() { return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isEmpty(); }
	
	public void run() { super.run(); }
}
