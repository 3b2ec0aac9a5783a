/*
 * Shows the IO results report view of a floorplan tab, enabled and visible only when that view
 * exists and is not empty.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ShowIOResultsView extends ShowView {
	public ShowIOResultsView(FloorplanTab floorplanTab) {
		super(floorplanTab, PAViews.IO_GEN_RESULTS);
	}

	public boolean canRun() { return m_fpTab.getReportIOResultsView() != null && !m_fpTab.getReportIOResultsView().isEmpty();}
	public boolean canShow() { return canRun(); }
}
