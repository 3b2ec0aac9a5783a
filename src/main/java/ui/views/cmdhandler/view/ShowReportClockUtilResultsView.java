package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show Report Clock Utilization results view
 * 
 */
public class ShowReportClockUtilResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowReportClockUtilResultsView(FloorplanTab floorplanTab) {
    // Binds this handler to the CLOCK_UTILIZATION_RESULTS view.
    super(floorplanTab, PAViews.CLOCK_UTILIZATION_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // Running needs an existing clock utilization results view with content; null and empty both
    // give false.
    return (m_fpTab.getReportClockUtilizationResultsView() != null)
        && (!m_fpTab.getReportClockUtilizationResultsView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    return canRun(); // same as canRun(), based on whether there is view content
  }
}
