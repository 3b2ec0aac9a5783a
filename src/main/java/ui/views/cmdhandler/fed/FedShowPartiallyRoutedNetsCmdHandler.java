/*
 * Flips whether partially routed nets are drawn, then redraws every layout view; the command is
 * offered only when the project tab's design is not empty.
 */
package ui.views.cmdhandler.fed;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class FedShowPartiallyRoutedNetsCmdHandler extends FloorplanCommandHandler
{	
	public FedShowPartiallyRoutedNetsCmdHandler(FloorplanTab tab)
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
		
		// toggle display of partially routed nets in GUI
		boolean isShow = FedUtils.isShowPartiallyRoutedNets();
		// The new setting negates the current FedUtils value, so repeated runs alternate between
		// showing and hiding these nets.
		userPreferences.setShow(UserPreferences.Type.PARTIALLY_ROUTED_NET, !isShow, true);
		// call updateAll() to update all layout views in GUI
		m_mainWindow.updateAll();
		
		// Called last so the settings dialog's show options match the preference just written.
		SettingsDialog.updateShowOptions();
  }

	@Override
	public String getHandlerName()
	{
		return "ShowPartiallyRoutedNets";
	}
}
