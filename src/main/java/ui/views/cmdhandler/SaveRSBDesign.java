/*
 * Saves a system tab's block design as a long task, which cannot be cancelled, inside a progress
 * dialog. The command runs only when the system reports block design changes that need saving.
 */
package ui.views.cmdhandler;

import ui.cmd.RSBCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

public class SaveRSBDesign extends ProjectCommandHandler
{
	private SystemTab m_sysTab;
	
	public SaveRSBDesign(SystemTab sysTab)
	{
		super(sysTab);
		m_sysTab = sysTab;
	}
	
	@Override
	protected boolean canRun()
	{
		// No point in saving the block designs when there are no changes for the 
		// block design to be saved.
		return m_sysTab.getSystem().needToSaveBlockDesign();
	}
	
	@Override
	public String getHandlerName()
	{
		return "SaveRSBDesign";
	}
	
	@Override
	protected void run()
	{
		// A false result from checkReadOnly stops the save before any task or dialog is created.
		if(!m_sysTab.checkReadOnly())
		{
			return;
		}
		
		// The task is determinate, does not show its progress bar immediately and does nothing
		// when it ends. The save itself goes through RSBCommands with the tab's project and
		// system.
		LongTask task = new LongTask()
		{
			@Override
			public String getTaskTitle()
			{
				return "Save Design";
			}
			
			@Override
			public String getTaskInitialMessage()
			{
				return "Saving block design";
			}
			
			@Override
			public boolean canCancelTask()
			{
				return false;
			}
			
			@Override
			public void runTask() throws CommandFailedException
			{
				RSBCommands.saveRSBDesign(getProjectTab().getProject(), m_sysTab.getSystem());
			}
			
			@Override
			public void endTask(int status)
			{
			}
			
			@Override
			public boolean isIndeterminate()
			{
				return false;
			}
			
			@Override
			public boolean showProgressBarImmediately()
			{
				return false;
			}
		};
		
		// The dialog is parented to the top-level ancestor of the tab's main window.
		ProgressDialog dlg = new ProgressDialog(m_sysTab.getMainWindow().getTopLevelAncestor(), task);
		dlg.startLongTask();
		
	}
}
