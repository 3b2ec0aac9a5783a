package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Command handler to show the RTL netlist view
 * 
 */
public class ShowRtlNetlistView extends ShowView {

  /**
   * @param projTab project tab
   */
  public ShowRtlNetlistView(ProjectTab projTab) {
    super(projTab, PAViews.NETLIST);
  }
  
  /**
   * @return true if view can be run
   */
  public boolean canRun() {
    // The view can be listed while the netlist is empty, but it opens only once there is a
    // non-empty netlist.
    return hasNonEmptyNetlist();
  }
  
  /**
   * @return true if view should be shown
   */
  public boolean canShow() {
    // show even when no NETLIST (RTL) module
    return m_projTab.getDesign().isElaborated();
  }
}
