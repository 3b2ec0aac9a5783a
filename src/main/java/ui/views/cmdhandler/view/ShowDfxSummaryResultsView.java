package ui.views.cmdhandler.view;

import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * This class handles the display of the Dfx Summary Results sub-window
 */
public class ShowDfxSummaryResultsView extends ShowView {
	public ShowDfxSummaryResultsView(ProjectTab floorplanTab) {
		super(floorplanTab, PAViews.DFX_SUMMARY_RESULTS);
	}

	/**
	 * The feature flag is checked first. The view is offered only when it exists and has content.
	 */
	public boolean canRun() { return HSystem.enableDfxSummaryReport() && m_fpTab.getReportDfxSummaryView() != null && !m_fpTab.getReportDfxSummaryView().isEmpty(); }
	public boolean canShow() { return canRun(); }
}
