package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show power opt results view
 * 
 */
public class ShowPowerOptResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowPowerOptResultsView(FloorplanTab floorplanTab) {
    // Binds this handler to the POWER_OPT_RESULTS view.
    super(floorplanTab, PAViews.POWER_OPT_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  @Override
  public boolean canRun() {
    // The getter is called twice, so a view that turns null between the two calls is not guarded
    // against.
    return (m_fpTab.getPowerOptimizationResultsView() != null)
        && (!m_fpTab.getPowerOptimizationResultsView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  @Override
  public boolean canShow() {
    // The menu entry appears only when there are results to display.
    return canRun();
  }
}
