/*
 * Toggles the display of placed instances on the floorplan through the main window. The command is
 * always runnable and is shown whenever the design is not empty.
 */
package ui.views.cmdhandler.graphicalview;

import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ShowLocConstraints extends FloorplanCommandHandler {
    public ShowLocConstraints(FloorplanTab tab) {
        super(tab);
    }

	public boolean canRun() {
		return true;
	}
	
	public boolean canShow() {
		return !m_projTab.getDesign().isEmpty();
	}

	/**
	 * Each run flips the setting, so running twice restores it. The flip is synchronous while a
	 * Tcl file is sourced; otherwise it is queued on the Swing event thread and followed by a GUI
	 * update.
	 */
	public void run() {
		if(HSystem.isSourcingTclFile()) {
			m_mainWindow.toggleShowObject(UserPreferences.Type.PLACED_INSTANCE);			
		} else {
			SwingUtilities.invokeLater(() -> {
				m_mainWindow.toggleShowObject(UserPreferences.Type.PLACED_INSTANCE);
				HSystem.updateGui();
			});
		}		
	}

    @Override
    public String getHandlerName() {
        return "ShowLocConstraints";
    }

}
