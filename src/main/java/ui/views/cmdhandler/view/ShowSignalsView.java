package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Command handler to show the signals view
 * 
 */
public class ShowSignalsView extends ShowView {

  /**
   * @param projTab project tab
   */
  public ShowSignalsView(ProjectTab projTab) {
    super(projTab, PAViews.PORTS);
  }

  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // Both the design and the signals view must be non-empty; the design check comes first.
    return (!m_fpTab.getDesign().isEmpty()) // non empty design
      && (!m_fpTab.getSignalsView().isEmpty()); // non empty signals view
  }

  /**
   * @return whether the signals view can be shown
   */
  public boolean canShow() {
    // Listing needs only a non-empty design, so the view may appear before it has any signals to
    // run on.
    return !m_fpTab.getDesign().isEmpty(); // non empty design
  }
  
  /**
   * @return true if command should be allowed to provide output to scratch run
   */
  @Override
  protected boolean allowScratchMode() {
    // Overrides the base so that this view still works in scratch runs.
    return true; // allow in scratch mode
  }
}
