package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Command handler to show the SSN results view
 * 
 */
public class ShowSSNResultsView extends ShowView {

  /**
   * @param projTab project tab
   */
  public ShowSSNResultsView(ProjectTab projTab) {
    // Binds this handler to the SSN_RESULTS view.
    super(projTab, PAViews.SSN_RESULTS);
  }

  /**
   * @return true if command can be run
   */
  public boolean canRun() {
    // False when the SSN view is missing or has no results.
    return (m_fpTab.getSSNView() != null) && (!m_fpTab.getSSNView().isEmpty());
  }

  /**
   * @return whether the SSN results view can be shown
   */
  public boolean canShow() {
    return canRun();
  }
}
