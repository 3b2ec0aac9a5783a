/*
 * Opens the device-layers dialog for a floorplan tab; the command shows only with a debug license,
 * an active DeviceView and a multi-layer device model.
 */
package ui.views.cmdhandler.fed;

import javax.swing.SwingUtilities;

import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.dialog.FedShowDeviceLayersDialog;
import ui.views.device.view.fed.view.DeviceView;

public class FedShowDeviceLayersCmdHandler extends FloorplanCommandHandler
{
	public FedShowDeviceLayersCmdHandler(FloorplanTab fpTab)
	{
		super(fpTab);
	}

	@Override
	public boolean canRun()
	{
		return true;
	}

	@Override
	public boolean canShow()
	{
		return HSystem.isDebugLicensed() && getActiveView() instanceof DeviceView && getDeviceModel().isMultiLayerDevice();
	}

	@Override
	public String getHandlerName()
	{
		return "FedShowDeviceLayersCmdHandler";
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
		// Creation and display are deferred onto the Swing event thread with invokeLater, so run()
		// returns before the dialog appears.
		SwingUtilities.invokeLater(() -> {
	    FedShowDeviceLayersDialog dlg = new FedShowDeviceLayersDialog(getFloorplanTab());
	    dlg.showDialog();
		});
	}
}
