/*
 * Opens the dialog for creating an SVF device on a target, and is enabled only while the
 * workspace's active view is an SvfTargetView. Running first asks the tab to open a target; a
 * false answer ends the command without showing the dialog.
 */
package ui.views.cmdhandler.labtools;

import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.svf.CreateSvfDeviceDialog;
import ui.views.labtools.svf.SvfTargetView;

public class AddNonXilinxDeviceToSVFTarget extends ProjectCommandHandler
{
	private ProgramDebugTab m_debugTab;
	
	public AddNonXilinxDeviceToSVFTarget(ProgramDebugTab debugTab)
	{
		super(debugTab);
		m_debugTab = debugTab;
	}

	@Override
	public boolean canRun()
	{
		return m_debugTab.getWorkspace().getActiveView() instanceof SvfTargetView;
	}

	@Override
	public boolean canShow()
	{
		return true;
	}

	@Override
	public void run()
	{
		if(!m_debugTab.promptToOpenTarget())
			return;
		
		CreateSvfDeviceDialog dlg = new CreateSvfDeviceDialog(m_debugTab.getMainWindow(), m_debugTab);
		dlg.showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateSVFTarget";
	}
}
