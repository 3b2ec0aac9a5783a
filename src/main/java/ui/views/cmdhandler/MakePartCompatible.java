/*
 * Opens the part compatibility dialog for the selected floorplan. The command is shown on
 * floorplan tabs and enabled only when exactly one floorplan is selected.
 */
package ui.views.cmdhandler;

import ui.data.Floorplan;
import ui.dlg.device.dialog.PartCompatibilityDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MakePartCompatible extends ProjectCommandHandler {

	public MakePartCompatible(ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		return m_projTab.getSelectedFloorplans().size() == 1;
	}
	
	@Override
	public boolean canShow() {
		return m_projTab.isFloorplan();
	}
	
	@Override
	protected void run() {
		// Takes the first selected floorplan and casts it; with more than one selected, canRun is
		// false, and with exactly one, this is the only one.
		Floorplan f = (Floorplan) m_projTab.getSelectedFloorplans().iterator().next();
		PartCompatibilityDialog.tryShowDialog(m_projTab, f);
	}

	@Override
	public String getHandlerName() {
		return "MakePartCompatible";
	}

	@Override
	protected boolean allowScratchMode() {
		return true;
	}
}
