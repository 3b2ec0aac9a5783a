package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show Report Design Analysis results view
 * 
 */
public class ShowReportDAResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowReportDAResultsView(FloorplanTab floorplanTab) {
    // Binds this handler to the DESIGN_ANALYSIS_RESULTS view.
    super(floorplanTab, PAViews.DESIGN_ANALYSIS_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // Running needs an existing design analysis results view with content; null and empty both
    // give false.
    return (m_fpTab.getReportDesignAnalysisResultsView() != null)
        && (!m_fpTab.getReportDesignAnalysisResultsView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    return canRun(); // same as canRun(), based on whether there is view content
  }
}
