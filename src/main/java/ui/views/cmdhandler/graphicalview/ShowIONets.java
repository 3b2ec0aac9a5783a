/*
 * Toggles the display of I/O nets on the floorplan through the shared user preferences. The
 * command is always runnable and is shown whenever the design is not empty.
 */
package ui.views.cmdhandler.graphicalview;

import javax.swing.SwingUtilities;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ShowIONets extends FloorplanCommandHandler {
    public ShowIONets(FloorplanTab tab) {
        super(tab);
    }

	public boolean canRun() {
		return true;
	}
	
	public boolean canShow() {
		return !m_projTab.getDesign().isEmpty();
	}

	/**
	 * Runs directly while a Tcl file is sourced; otherwise the work is queued on the Swing event
	 * thread and followed by a GUI update.
	 */
	public void run() {		
		if(HSystem.isSourcingTclFile()) {			
			_run(); 
		} else {
			SwingUtilities.invokeLater(() -> {
                _run();
				HSystem.updateGui();
			});
		}		
	}

    private void _run() {
    	UserPreferences userPreferences = UserPreferences.sharedInstance();

		boolean isShowPorts = userPreferences.isShow(UserPreferences.Type.PLACED_PORT);		
		boolean isShowIONets = userPreferences.isShow(UserPreferences.Type.IO_NET);
		
		// Placed ports are forced on before I/O nets are toggled, and the settings dialog is
		// synced for that change. This method never switches ports off.
		if (!isShowPorts) {
			userPreferences.setShow(UserPreferences.Type.PLACED_PORT, true, true);
			SettingsDialog.updateShowOptions();
		} 

		// Flips the I/O net flag using the value read before ports were changed: on becomes off,
		// off becomes on.
		userPreferences.setShow(UserPreferences.Type.IO_NET, !isShowIONets, true);

		// The nets are rebuilt after the preference change, then the settings dialog and the whole
		// main window are refreshed.
		getFloorplan().createIONets();
		SettingsDialog.updateShowOptions();
		m_mainWindow.updateAll();
	}

    @Override
    public boolean requiresTcl() {
        return false;
    }

    @Override
    public String getHandlerName() {
        return "ShowIONets";
    }

}
