package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show power results view
 * 
 */
public class ShowPowerResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowPowerResultsView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.POWER_ESTIMATION);
  }
  
  /**
   * @return whether the command can be run
   */
  @Override
  public boolean canRun() {
    // False both when no power view exists yet and when it holds no results.
    return (m_fpTab.getPowerView() != null)
        && (!m_fpTab.getPowerView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  @Override
  public boolean canShow() {
    // The menu entry is hidden until power estimation results exist.
    return canRun();
  }
}
