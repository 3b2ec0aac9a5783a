package ui.views.cmdhandler;

import ui.data.chipscope.DebugCoreMgr;
import ui.dlg.debug.CreateDebugPortDialog;
import ui.views.FloorplanTab;

/**
 * Opens the dialog that adds a port to a debug core; runs once the netlist has a debug core.
 */
public class CreateDebugPort extends FloorplanCommandHandler
{
	public CreateDebugPort(FloorplanTab fpTab)
	{
		super(fpTab);
	}

	@Override
	public boolean canRun()
	{
		if (!hasNonEmptyNetlist())
			return false;
		DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
		// A port needs a core. The command is disabled without a debug core manager, or when the
		// manager has no core.
		return mgr != null && mgr.createDebugCoreIter().hasNext();
	}

	@Override
	public void run()
	{
		if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug())
			new CreateDebugPortDialog(m_projTab).showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateDebugPort";
	}
}
