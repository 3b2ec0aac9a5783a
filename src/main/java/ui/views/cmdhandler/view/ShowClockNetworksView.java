/*
 * Shows the clock networks view of a floorplan tab; it is enabled and visible only when that view
 * exists and is not empty.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ShowClockNetworksView extends ShowView {
	public ShowClockNetworksView(FloorplanTab floorplanTab) {
		super(floorplanTab, PAViews.CLOCK_NETWORKS);
	}

	public boolean canRun() { return m_fpTab.getClockNetworksView() != null && !m_fpTab.getClockNetworksView().isEmpty(); }
	public boolean canShow() { return canRun(); }
}
