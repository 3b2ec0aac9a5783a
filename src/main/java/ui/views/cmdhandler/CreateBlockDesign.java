package ui.views.cmdhandler;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateNewDiagramDialog;

/**
 * Flow Navigator and Flow menu - Create Block Design: opens the dialog that names the project's new
 * block design, its directory and its source set.
 */
public class CreateBlockDesign extends ProjectCommandHandler {

	public CreateBlockDesign(ProjectTab tab) {
		super(tab);
	}

	/**
	 * Always enabled; only visibility depends on the mode.
	 */
	protected boolean canRun() {
		return true;
	}

	public boolean canShow() {
		// Hidden in labtools standalone mode; canRun never disables it.
		return !HSystem.isLabtoolsStandaloneMode();
	}

	public String getHandlerName() {
		return "CreateBlockDesign";
	}

	protected void run() {
		new CreateNewDiagramDialog(m_mainWindow, m_projTab.getPlanAheadTab()).showDialog();
	}

}
