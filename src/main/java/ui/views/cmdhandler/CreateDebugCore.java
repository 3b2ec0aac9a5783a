package ui.views.cmdhandler;

import ui.dlg.debug.CreateDebugCoreDialog;
import ui.views.FloorplanTab;

/**
 * Opens the dialog that adds a debug core to the netlist.
 */
public class CreateDebugCore extends FloorplanCommandHandler
{
	public CreateDebugCore(FloorplanTab fpTab)
	{
		super(fpTab);
	}

	@Override
	public boolean canRun()
	{
		return hasNonEmptyNetlist();
	}

	@Override
	public void run()
	{
		// The dialog opens only when checkReadOnlyProject and then canDebug both return true.
		if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug())
			new CreateDebugCoreDialog(m_projTab).showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateDebugCore";
	}
}
