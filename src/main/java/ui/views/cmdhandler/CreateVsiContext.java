/*
 * Opens the dialog for creating a VSI context for the system shown in a system tab. It is offered
 * only in system view mode, and only while that system is not already a VSI system.
 */
package ui.views.cmdhandler;

import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateVsiContextDialog;
import ui.views.systembuilder.SystemTab;

public class CreateVsiContext extends ProjectCommandHandler {

	/**
	 * Kept from the constructor so canShow can query the tab's system and run can pass the tab to
	 * the dialog.
	 */
	private SystemTab m_sysTab;

	/**
	 * Constructor.
	 */
	public CreateVsiContext(SystemTab tab) {
		super(tab);
		m_sysTab = tab;
	}

	protected boolean canRun() {
		return canShow();
	}

	public boolean canShow() {
		return HSystem.isSystemViewMode() && !m_sysTab.getSystem().isVsiSystem();
	}

	public String getHandlerName() {
		return "CreateVsiContext";
	}

	protected void run() {
		CreateVsiContextDialog dlg = new CreateVsiContextDialog(m_mainWindow, m_sysTab);
		dlg.showDialog();
	}

}
