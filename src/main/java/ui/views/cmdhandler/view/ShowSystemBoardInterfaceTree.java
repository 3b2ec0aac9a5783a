/*
 * Board interface tree command shown only when the base check passes, the system tab has a project
 * and the project.enableBITabFlow parameter is true; it runs only once the project has a board.
 */
package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.views.View;
import ui.views.systembuilder.SystemTab;

/**
 * Shows Board Interface Tree view
 *
 */
public class ShowSystemBoardInterfaceTree extends ShowPAView {

  private SystemTab m_systemTab;
  public ShowSystemBoardInterfaceTree(SystemTab systemTab, View view) {
    super(systemTab, view);
    m_systemTab = systemTab;
  }

  public boolean canShow() {
    // The tab and project null checks come before the parameter lookup and short-circuit to false.
    return super.canShow() && 
           m_systemTab != null && m_systemTab.getProject() != null &&
           ParamMgr.sharedInstance().getValueAsBool("project.enableBITabFlow");
  }

  public boolean canRun() {
    return m_projTab.getProject().getBoard() != null;
  }
}
