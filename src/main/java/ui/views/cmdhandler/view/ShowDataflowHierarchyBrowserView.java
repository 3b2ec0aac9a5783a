/*
 * Shows the DFV hierarchy browser of a floorplan tab; it is enabled and visible only when that
 * browser view exists and is non-empty, with the null check tested first.
 */
package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ShowDataflowHierarchyBrowserView extends ShowView {
	public ShowDataflowHierarchyBrowserView(FloorplanTab floorplanTab) {
		super(floorplanTab, PAViews.DFV_HIER_BROWSER);
	}

	public boolean canRun() { return m_fpTab.getDFVHierarchyBrowserView() != null && !m_fpTab.getDFVHierarchyBrowserView().isEmpty(); }
	public boolean canShow() { return canRun(); }
}
