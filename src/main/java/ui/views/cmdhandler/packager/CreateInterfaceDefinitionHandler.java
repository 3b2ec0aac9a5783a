/*
 * Creates a new interface definition through a naming dialog. If the dialog produced a bus and
 * abstraction pair, that pair is opened in a definition view of the workspace. The command is
 * hidden in Labtools standalone mode, when the tab has no project, or for RTL-kernel-only
 * projects.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.dialog.InterfaceNameDialog;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class CreateInterfaceDefinitionHandler extends ProjectCommandHandler {

	public CreateInterfaceDefinitionHandler(ProjectTab tab) {
		super(tab);
	}
	
	@Override
	protected void run() {
		InterfaceNameDialog createNewDialog = new InterfaceNameDialog(m_projTab); 
		createNewDialog.showDialog();
		InterfaceDefinitionPair createdInterfacePair = createNewDialog.getCreatedInterfacePair();
		// A null pair opens no view.
		if (createdInterfacePair != null) {
			m_projTab.getWorkspace().addBusDefinitionView(createdInterfacePair);
		}
	}
	
	@Override
	protected boolean canRun() {
		// Runnable when the handler has no project tab, or when its tab has a project.
		return getProjectTab() == null || (getProjectTab() != null && getProjectTab().getProject() != null);
	}

	@Override
	public boolean canShow() {
	    return !HSystem.isLabtoolsStandaloneMode()
	            && m_baseTab != null
	            && m_baseTab.hasProject()
	            && !m_baseTab.getProject().isRTLKernelOnly();
	}
	
	@Override
	public String getHandlerName() {
		return "CreateInterfaceDefinitionHandler";
	}
}
