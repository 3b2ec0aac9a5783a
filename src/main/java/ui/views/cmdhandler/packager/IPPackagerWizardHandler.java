/*
 * Starts the wizard that creates and packages a new IP from the current project. The command is
 * always runnable, but it is hidden in pin-planning, RTL-kernel-only, lab-tools standalone and
 * debug-task contexts.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.wizards.NewIpWizard;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class IPPackagerWizardHandler extends ProjectCommandHandler {

	public IPPackagerWizardHandler(ProjectTab projectTab) {
		super(projectTab);
	}

    @Override
    protected boolean canRun() {
        return true;
    }

    public boolean canShow() {
        return (m_project == null || (!m_project.isPinPlanningMode() && !m_project.isRTLKernelOnly())) && !HSystem.isLabtoolsStandaloneMode() && !m_baseTab.getPlanAheadTab().isDebugTask();
    }
	
    public String getHandlerName() {
    	return "IPPackagerWizardHandler";
    }
	
    @Override
    protected void run() {
    	
		// run stops when checkReadOnlyProject returns false. A project in Dynamic Function
		// eXchange flow is refused with an error before the wizard opens.
		if (!m_projTab.checkReadOnlyProject())
			return;
		
    	if(m_project.isPRFlow())
    	{
            String msg = "Packaging a project with Dynamic Function eXchange enabled is not supported.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Create and Package New IP", 0);
            return;
    	}
    	
    	NewIpWizard ipWizard = new NewIpWizard(m_projTab);
    	HWizardDialog.showDialog(ipWizard);
    }
}
