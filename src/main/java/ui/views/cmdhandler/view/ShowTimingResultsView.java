package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.timing.TimingResultsView;

/**
 * Command handler to show timing results view
 * 
 */
public class ShowTimingResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowTimingResultsView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.TIMING_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // The getter is called once and held, so the null check and the isEmpty call see the same
    // view.
    TimingResultsView view = m_fpTab.getTimingResultsView();
    return (view != null) && (!view.isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    // Shown in the menu only when timing results exist.
    return canRun();
  }
}
