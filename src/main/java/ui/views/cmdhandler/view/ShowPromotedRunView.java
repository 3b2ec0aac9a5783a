package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Command handler to show the Promoted Run view
 */
public class ShowPromotedRunView extends ShowView {
  
  /**
   * @param projTab project tab
   */
  public ShowPromotedRunView(ProjectTab projTab) {
    super(projTab, PAViews.PR_PROMOTED_RUN);
  }
  
  /**
   * @return true if command can be run
   */
  public boolean canRun() {
    // Run availability follows canShowCommand rather than canShow, which is always false.
    return canShowCommand();
  }
  
  /**
   * @return whether Promoted Run view can be shown
   */
  public boolean canShow() {
    // Always false, so the view never appears in menus or toolbars; it can still be run
    // programmatically through canRun.
    return false; // not for menu / toolbar clicks
  }
  
}
