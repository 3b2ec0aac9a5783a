/*
 * Toggles routing-resource display in a floorplan device view. Whether routing resources exist is
 * decided once in the constructor and cached, so canShow needs only that flag and an active
 * DeviceView.
 */
package ui.views.cmdhandler.fed;

import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.view.DeviceView;

public class FedToggleRoutingResourcesCmdHandler extends FloorplanCommandHandler
{   
    private boolean m_hasRoutingResources = false;                                    

	public FedToggleRoutingResourcesCmdHandler(FloorplanTab fpTab)
	{
		super(fpTab);

        // The oracle is asked about routing resources only when it has an XGD; otherwise the flag
        // stays false and the command stays hidden.
        if( getFloorplan().getDeviceOracle().hasXgd() )
        {
            m_hasRoutingResources = m_fpTab.getDeviceOracle().hasRoutingResources();
        }		
	}	

	@Override
	public boolean canRun()
	{
		return true;
	}

	@Override
	public boolean canShow()
	{
        return m_hasRoutingResources && (getActiveView() instanceof DeviceView);
	}

	@Override
	public String getHandlerName()
	{
		return "FedToggleRoutingResourcesCmdHandler";
	}

	@Override
	public void run()
	{
		_run();
	}

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

	private void _run()
	{
        DeviceView dv;
        // Falls back to the tab's first device view when the active view is not a device view;
        // when there is none, the command does nothing.
        if ( getActiveView().getViewType() == PAViews.DEVICE ) {
            dv = (DeviceView)getActiveView();
        }
        else {
            dv = m_fpTab.getFirstDeviceView();
        }
		
		if (dv == null) return;	
		
		FedEditor fpEditor = (FedEditor)dv.getEditor();
		
		// When the view is in assigned routing mode, the editor leaves that mode before the toggle
		// runs.
		if (dv.isAssignRoutingMode()) {
			fpEditor.exitAssignedRoutingMode();
		}
		
        fpEditor.processToggleRoutingResources();        
    }
}
