package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show utilization results view
 * 
 */
public class ShowUtilizationResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowUtilizationResultsView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.UTILIZATION_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // False while utilization results are missing or empty.
    return (m_fpTab.getUtilizationView() != null)
        && (!m_fpTab.getUtilizationView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    // The menu entry follows content availability.
    return canRun();
  }
}
