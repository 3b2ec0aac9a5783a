/*
 * Opens the ILA data import dialog over the main window; it is always enabled and shown, since
 * canShow returns canRun, which is always true.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.ImportILADataDialog;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ImportILAData extends ProjectCommandHandler
{
	public ImportILAData(ProgramDebugTab tab)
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
		return canRun();
	}

	@Override
	public void run()
	{
		ImportILADataDialog dlg = new ImportILADataDialog(m_projTab.getMainWindow());
		dlg.showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "ImportILAData";
	}
	
}
