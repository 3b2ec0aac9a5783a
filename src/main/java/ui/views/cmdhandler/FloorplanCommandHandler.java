/*
 * Base for command handlers that work on a floorplan tab, giving them the tab's floorplan, the
 * active view's coordinate holder and the device model.
 */
package ui.views.cmdhandler;

import ui.data.PAFloorplan;
import ui.data.device.model.DeviceModel;
import ui.data.device.view.holder.CoordHolder;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public abstract class FloorplanCommandHandler extends ProjectCommandHandler
{

    public FloorplanCommandHandler(FloorplanTab tab)
    {
       super(tab);
    }
    
    @Override
    public PAFloorplan getFloorplan()
    {
       assert getFloorplanTab() != null;
       return getFloorplanTab().getFloorplan();
    }
    
    public CoordHolder getCoordHolder() {
       // Casts m_projTab to FloorplanTab, the type the constructor accepts, and passes false to
       // getActiveViewCoordHolder.
       return ((FloorplanTab)m_projTab).getActiveViewCoordHolder(false);
    }
    
    public DeviceModel getDeviceModel() {
       return m_projTab.getDeviceModel();
    }
}
