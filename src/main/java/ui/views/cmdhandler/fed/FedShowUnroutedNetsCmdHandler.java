/*
 * Switches the display of unrouted nets on or off and refreshes the GUI; the command is visible
 * only when the project tab's design is not empty.
 */
package ui.views.cmdhandler.fed;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class FedShowUnroutedNetsCmdHandler extends FloorplanCommandHandler
{	
	public FedShowUnroutedNetsCmdHandler(FloorplanTab tab)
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
	public void run()
	{		
		UserPreferences userPreferences = UserPreferences.sharedInstance();
				
		// toggle display of unrouted nets in GUI
		boolean isShow = FedUtils.isShowUnroutedNets();
		// Writes the opposite of the state FedUtils reports, so each run toggles the display.
		userPreferences.setShow(UserPreferences.Type.UNROUTED_NET, !isShow, true);
		// call updateAll() to update all layout views in GUI
		m_mainWindow.updateAll();
		
		// The settings dialog is updated after the preference change and the redraw, keeping its
		// show options consistent with the views.
		SettingsDialog.updateShowOptions();
  }

	@Override
	public String getHandlerName()
	{
		return "ShowUnroutedNets";
	}
}
