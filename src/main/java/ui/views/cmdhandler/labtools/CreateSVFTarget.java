/*
 * Opens the SVF target creation dialog for the program-and-debug tab, connecting to a hardware
 * server first when none is current. The dialog launch is wrapped in a Runnable so it can either
 * run at once or be handed to the auto-connect task.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.svf.CreateSVFTargetDialog;

public class CreateSVFTarget extends ProjectCommandHandler
{
	private ProgramDebugTab m_debugTab;

	public CreateSVFTarget(ProgramDebugTab tab)
	{
		super(tab);
		m_debugTab = tab;
	}

	@Override
	public boolean canRun()
	{
		return true;
	}

	@Override
	public void run()
	{
		Runnable runAfter = () -> {
			CreateSVFTargetDialog dialog = 
					new CreateSVFTargetDialog(m_debugTab.getTopLevelFrame(), m_debugTab);
			dialog.showDialog();
		};
		
		// With no current server, the connect task runs under a progress dialog and is given
		// runAfter rather than calling it here.
		if (HardwareManager.getCurrentServer() == null)
		{
			AutoConnectTarget.AutoConnectTask task = 
					new AutoConnectTarget.AutoConnectTask(m_projTab, runAfter);
			ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
			dlg.startLongTask();
		}
		else
			runAfter.run();
	}

	@Override
	public String getHandlerName() 
	{ return "CreateSVFTarget"; }

}
