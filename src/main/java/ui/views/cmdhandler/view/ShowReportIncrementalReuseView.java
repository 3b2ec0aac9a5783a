package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show incremental reuse view
 * 
 */
public class ShowReportIncrementalReuseView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowReportIncrementalReuseView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.INCREMENTAL_REUSE_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // False while no incremental reuse view exists or while it is empty.
    return (m_fpTab.getIncrementalReuseView() != null)
        && (!m_fpTab.getIncrementalReuseView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    // The menu entry is shown only when there is reuse content.
    return canRun();
  }
}
