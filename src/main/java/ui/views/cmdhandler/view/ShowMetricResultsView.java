/*
 * Shows the metric results view of a floorplan tab, enabled and visible only when that view is not
 * empty.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ShowMetricResultsView extends ShowView {
	public ShowMetricResultsView(FloorplanTab floorplanTab) {
		super(floorplanTab, PAViews.METRIC_RESULTS);
	}

	public boolean canRun() { return !m_fpTab.getMetricResultsView().isEmpty(); }
	public boolean canShow() { return canRun(); }
}
