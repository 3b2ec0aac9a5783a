/*
 * Tree view command whose visibility adds a pin-planning exclusion to the base check.
 */
package ui.views.cmdhandler.view;

import ui.PABaseTab;
import ui.views.View;

/**
 * Shows the View's tree
 *
 */
public class ShowSystemTree extends ShowPAView {

  public ShowSystemTree(PABaseTab baseTab, View view) {
    super(baseTab, view);
  }

  public boolean canShow() { 
  	return super.canShow() && !m_projTab.getProject().isPinPlanningMode();
  }
}
