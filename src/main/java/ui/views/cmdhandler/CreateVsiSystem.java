/*
 * In system view mode, opens the dialog for creating a VSI system, giving it the main window and
 * the project tab's PlanAhead tab.
 */
package ui.views.cmdhandler;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateVsiSystemDialog;

public class CreateVsiSystem extends ProjectCommandHandler {

	/**
	 * Constructor.
	 */
	public CreateVsiSystem(ProjectTab tab) {
		super(tab);
	}

	protected boolean canRun() {
		return HSystem.isSystemViewMode();
	}

	public boolean canShow() {
		return HSystem.isSystemViewMode();
	}

	public String getHandlerName() {
		return "CreateVsiSystem";
	}

	/**
	 * run does not check the view mode again; it relies on canRun returning the same test as
	 * canShow.
	 */
	protected void run() {
		CreateVsiSystemDialog dlg = new CreateVsiSystemDialog(m_mainWindow, m_projTab.getPlanAheadTab());
		dlg.showDialog();
	}

}
