/*
 * Leaves assign-routing mode: the command is shown while the active device view is in that mode,
 * and run exits the mode on the active view or, if that view is not in it, on the first device
 * view that is.
 */
package ui.views.cmdhandler.edit.fed.assignrouting;

import java.util.ArrayList;

import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class FedExitAssignRoutingModeCmdHandler extends FloorplanCommandHandler
{  
  public FedExitAssignRoutingModeCmdHandler(FloorplanTab floorplanTab)
  {
    super(floorplanTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }
  
  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, false, true, false))
      return false;
    
    DeviceView dv = (DeviceView) getActiveView();  
    return dv.isAssignRoutingMode();
  }

  public String getHandlerName()
  {
    return "FedExitAssignRoutingModeCmdHandler";
  }

  public void run()
  {
    _run();
  }
  
  private void _run()
  {
    DeviceView dv = m_fpTab.getActiveDeviceView(true);
    if (dv == null) {
      return;
    }
    
    // If no view is in the mode, dv stays the active view and the exit call below still runs on
    // it.
    if (!dv.isAssignRoutingMode()) {
      ArrayList<DeviceView> deviceViews = m_fpTab.getAllDeviceViews();
      for (DeviceView deviceView : deviceViews) {
        if (deviceView.isAssignRoutingMode()) {
          dv = deviceView;
          break;
        }
      }
    } 
    
    dv.getFedEditor().exitAssignedRoutingMode();
  }
}
