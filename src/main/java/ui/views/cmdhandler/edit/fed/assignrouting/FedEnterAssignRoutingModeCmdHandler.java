/*
 * Switches the active device view's editor into assign-routing mode for the single selected net.
 * canShow requires a net in the selection, a view with routing resources that is not already in
 * that mode, and RouteApi.canManualRoute for that net. run enters the mode; if any exception is
 * thrown, it exits the mode again and passes the exception to HSystem.debug.
 */
package ui.views.cmdhandler.edit.fed.assignrouting;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class FedEnterAssignRoutingModeCmdHandler extends FloorplanCommandHandler
{  
  public FedEnterAssignRoutingModeCmdHandler(FloorplanTab floorplanTab)
  {
    super(floorplanTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }
  
  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, true, true, false))
      return false;
    
    if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.NET, true))
      return false;
    
    HInternalFrame activeView = getActiveView();
    DeviceView dv = (DeviceView) activeView;
    // The true flag is passed through unchanged; a null result keeps the command hidden.
    AHNet net = FedUtils.getSelectedNet(getSelection(), true);
    
    if (dv.hasRoutingResources() && !dv.isAssignRoutingMode() && net != null)
      return m_fpTab.getRouteApi().canManualRoute(net);
    
    return false;
  }

  public String getHandlerName()
  {
    return "FedEnterAssignRoutingModeCmdHandler";
  }

  public void run()
  {
    try
    {
      _run();
    }
    catch (Exception e)
    {
      // Exiting here undoes a partial entry so the view is not left half in assign-routing mode.
      m_fpTab.getActiveDeviceView(true).getFedEditor().exitAssignedRoutingMode();
      HSystem.debug(e);
    }
  }
  
  private void _run()
  {
    m_fpTab.getActiveDeviceView(true).getFedEditor().enterAssignedRoutingMode(FedUtils.getSelectedNet(getSelection(), true));
  }
}
