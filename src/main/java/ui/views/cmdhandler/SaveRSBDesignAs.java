/*
 * Opens the save-as dialog for a system tab's block design. Unlike the plain save, this command
 * can always run, even without unsaved changes.
 */
package ui.views.cmdhandler;

import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SaveBlockDesignAsDialog;
import ui.views.systembuilder.SystemTab;

public class SaveRSBDesignAs extends ProjectCommandHandler
{
	private SystemTab m_sysTab;
	
	public SaveRSBDesignAs(SystemTab sysTab)
	{
		super(sysTab);
		m_sysTab = sysTab;
	}
	
	@Override
	protected boolean canRun()
	{
		return true;
	}
	
	@Override
	public String getHandlerName()
	{
		return "SaveRSBDesignAs";
	}
	
	@Override
	protected void run()
	{
		SaveBlockDesignAsDialog dlg = new SaveBlockDesignAsDialog(m_sysTab);
		
		dlg.showDialog();
	}
}
