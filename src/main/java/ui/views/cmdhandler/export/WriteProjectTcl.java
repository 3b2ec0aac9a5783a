/*
 * Opens the dialog for writing a project Tcl script; the command is always runnable but hidden in
 * IP-only or standalone simulation modes.
 */
package ui.views.cmdhandler.export;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.project.WriteProjectTclDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class WriteProjectTcl extends ProjectCommandHandler
{
  private WriteProjectTclDialog m_dialog;
	
	public WriteProjectTcl(ProjectTab baseTab) 
	{
		super(baseTab);
	}
	
	@Override
	public boolean canRun() 
	{
	  return true;
	}
	
	@Override
	public boolean canShow() 
	{
	  return !isIPOnly() && !isSimulationStandaloneMode();
	}

	@Override
	protected void run() 
	{
		// The dialog is built once and reused while BaseDialogUtils.isValidParent accepts it;
		// otherwise a new one replaces it.
		if (!BaseDialogUtils.isValidParent(m_dialog))
		{
		  m_dialog = new WriteProjectTclDialog(m_mainWindow, m_projTab);
		}
		
		m_dialog.showDialog();
	}

	@Override
	public String getHandlerName() 
	{
		return "WriteProjectTcl";
	}
}
