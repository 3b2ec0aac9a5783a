/*
 * Launches the open-target wizard, shown only in program-debug tabs and in the PROGRAM_DEBUG
 * design task.
 */
package ui.views.cmdhandler.labtools;

import ui.dlg.labtools.OpenTargetWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class LaunchOpenTarget extends ProjectCommandHandler
{
	public LaunchOpenTarget(ProjectTab tab)
	{
		super(tab);
	}
	
	@Override
	public boolean canRun()
	{
		return true;
	}
	
	@Override
	public boolean canShow()
	{
		return m_projTab.isProgramDebug();
	}
	
	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return task.equals(DesignTask.PROGRAM_DEBUG);
	}
	
	@Override
	public void run()
	{
		// When checkReadOnlyProject returns false, run stops without opening the wizard.
		if (!m_projTab.checkReadOnlyProject())
			return;
		
		OpenTargetWizard dlg = new OpenTargetWizard(m_projTab);
		HWizardDialog.showDialog(dlg);
	}
	
	@Override
	public String getHandlerName()
	{
		return "LaunchOpenTarget";
	}
}
