package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.View;
import ui.views.systembuilder.SystemTab;

/**
* Shows Platform Interfaces View
* 
*/
public class ShowPlatformInterfacesView extends ShowPAView {
  private SystemTab m_systemTab;
  /**
   * ShowPlatformInterfacesView Constructor
   * 
   * @param systemTab
   * @param view
   */
  public ShowPlatformInterfacesView(SystemTab systemTab, View view) {
    // The same SystemTab is passed up as the base tab and also kept here with its SystemTab type.
    super(systemTab, view);
    m_systemTab = systemTab;
  }
  /**
   * Returns true if Platform Interfaces view is enabled 
   */
  @Override
  public boolean canShow() {
    // Only DSA-extensible projects can enable this view; every other project gets false, whatever
    // the mode or parameter says.
    if (m_baseTab.getProject().isDSAExtensible()) {
      // Enabled outside system view mode when the platform interface parameter is set
      return !HSystem.isSystemViewMode() && ParamMgr.isEnablePlatformIntf();
    }
    return false;
  }

  /**
   * Returns true
   */
  @Override
  public boolean canRun() {
    return true;
  }
  
}
