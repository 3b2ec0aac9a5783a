/*
 * Signal tree command whose visibility adds pin-planning and system-view-mode exclusions to the
 * base visibility check.
 */
package ui.views.cmdhandler.view;

import ui.PABaseTab;
import ui.utils.HSystem;
import ui.views.View;

/**
 * Shows Signal Tree view
 *
 */
public class ShowSignalTree extends ShowPAView {

  public ShowSignalTree(PABaseTab baseTab, View view) {
    super(baseTab, view);
  }

  public boolean canShow() { 
  	return super.canShow() && !m_projTab.getProject().isPinPlanningMode() && !HSystem.isSystemViewMode();
  }
}
