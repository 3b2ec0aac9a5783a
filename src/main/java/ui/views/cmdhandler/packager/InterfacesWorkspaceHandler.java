/*
 * Adds the interfaces view to the project workspace. The command can run only in RTL mode, whether
 * inside a task or not. It is shown only when the design is empty or elaborated and the tool is
 * not in lab-tools standalone mode.
 */
package ui.views.cmdhandler.packager;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class InterfacesWorkspaceHandler extends ProjectCommandHandler {

	public InterfacesWorkspaceHandler(ProjectTab projectTab) {
		super(projectTab);
	}

    @Override
    protected boolean canRun() {
        return m_project.isRTLMode();
    }

    @Override
    public boolean canRunInTask(DesignTask task) {
        return canRun();
    }

    public boolean canShow() {
        return m_project.isRTLMode() && (m_projTab.getDesign().isEmpty() || m_projTab.getDesign().isElaborated()) && !HSystem.isLabtoolsStandaloneMode();
    }

    @Override
    protected void run() {
        m_projTab.getWorkspace().addInterfacesView();
    }
    
    public String getHandlerName() {
    	return "InterfacesWorkspaceHandler";
    }

}
