/*
 * In system view mode, opens the dialog for creating a VSI platform, giving it the main window and
 * the project tab's PlanAhead tab.
 */
package ui.views.cmdhandler;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateVsiPlatformDialog;

public class CreateVsiPlatform extends ProjectCommandHandler {

	/**
	 * Constructor.
	 */
	public CreateVsiPlatform(ProjectTab tab) {
		super(tab);
	}

	protected boolean canRun() {
		return HSystem.isSystemViewMode();
	}

	public boolean canShow() {
		return HSystem.isSystemViewMode();
	}

	public String getHandlerName() {
		return "CreateVsiPlatform";
	}

	/**
	 * run does not check the view mode again; it relies on canRun returning the same test as
	 * canShow.
	 */
	protected void run() {
		CreateVsiPlatformDialog dlg = new CreateVsiPlatformDialog(m_mainWindow, m_projTab.getPlanAheadTab());
		dlg.showDialog();
	}

}
