package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareManager;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.CreateUserDefinedProbeDialog;

public class CreateUserDefinedProbe extends ProjectCommandHandler 
{
	private ProgramDebugTab m_debugTab;
	
	public CreateUserDefinedProbe(ProgramDebugTab tab)
	{
		super(tab);
		m_debugTab = tab;
	}

	@Override
	protected boolean canRun() 
	{		
		// TODO Is there any reason to restrict this to be only active when there are booted devices?
		return HardwareManager.createIlaIter().hasNext();	
	}

	@Override
	public String getHandlerName() 
	{
		return "CreateUserDefinedProbe";
	}

	@Override
	protected void run() 
	{		
		// Opens the dialog for the whole debug tab; no selection is passed.
		CreateUserDefinedProbeDialog dlg = new CreateUserDefinedProbeDialog(m_debugTab);		
		dlg.showDialog();
	}
}
