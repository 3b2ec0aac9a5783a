package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show Qor Suggestions results view
 * 
 */
public class ShowReportQorSuggestionsResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowReportQorSuggestionsResultsView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.QOR_SUGGESTIONS_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // False when the suggestions view is null or holds no results.
    return (m_fpTab.getReportQorSuggestionsResultsView() != null)
        && (!m_fpTab.getReportQorSuggestionsResultsView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    // The menu entry follows content availability only.
    return canRun();
  }
}
