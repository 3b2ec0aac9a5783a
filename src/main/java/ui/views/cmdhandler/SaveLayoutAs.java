package ui.views.cmdhandler;

import ui.dlg.save.SaveLayoutAsDialog;
import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

public class SaveLayoutAs extends CommandHandler
{
	/**
	 * Constructor for SaveLayoutAs Command
	 * @param baseTab the link between the UI and the data object
	 */
	public SaveLayoutAs(BaseTab baseTab)
	{
		super(baseTab);
	}
	
	@Override
	public boolean canRun()
	{
		// The dialog needs a tab, so a null tab disables the command.
		return m_baseTab != null;
	}
	
	@Override
	protected void run()
	{
		SaveLayoutAsDialog dlg = new SaveLayoutAsDialog(m_baseTab);
		
		dlg.showDialog();		
	}
	
	@Override
	public String getHandlerName()
	{
		return "SaveLayoutAs";
	}

	@Override
	public boolean requiresTcl()
	{
		return false;
	}
}
