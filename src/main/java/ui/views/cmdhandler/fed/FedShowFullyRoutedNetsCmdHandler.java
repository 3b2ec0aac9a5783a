/*
 * Toggles the fully-routed-net display preference and refreshes the GUI; the command appears only
 * when the project tab's design is not empty, and it needs no Tcl.
 */
package ui.views.cmdhandler.fed;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class FedShowFullyRoutedNetsCmdHandler extends FloorplanCommandHandler
{	
	public FedShowFullyRoutedNetsCmdHandler(FloorplanTab tab)
	{
		super(tab);
	}
	
	@Override
	public boolean canRun()
	{
		return true;
	}
	
	@Override
	public boolean canShow() 
	{
    return !m_projTab.getDesign().isEmpty();
	}
	
	@Override
	public boolean requiresTcl()
	{
		return false;
	}
	
	@Override
	public void run()
	{	
		UserPreferences userPreferences = UserPreferences.sharedInstance();
		
		// toggle display of fully routed nets in GUI
		boolean isShow = FedUtils.isShowFullyRoutedNets();
		// The stored value is the inverse of what FedUtils reports now, so running the command
		// twice restores the original setting.
		userPreferences.setShow(UserPreferences.Type.FULLY_ROUTED_NET, !isShow, true);
		// call updateAll() to update all layout views in GUI
		m_mainWindow.updateAll();
		
		// Runs after the preference is written and the views are redrawn, so the settings dialog's
		// show options pick up the new value.
		SettingsDialog.updateShowOptions();
  }

	@Override
	public String getHandlerName()
	{
		return "ShowFullyRoutedNets";
	}
}
