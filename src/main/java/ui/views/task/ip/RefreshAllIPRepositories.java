/*
 * Reloads a project's whole IP catalog as an indeterminate long task that cannot be cancelled. The
 * caller's reloadAll flag goes straight to the reload command. A listener captures the messages
 * from the run, and endTask shows them in the PlanAhead tab.
 */
package ui.views.task.ip;

import ui.cmd.DesignCommands;
import ui.data.design.OpenDesignMsgLongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;

public class RefreshAllIPRepositories extends OpenDesignMsgLongTask {
	
	private ProjectTab m_projectTab;
	/**
	 * Passed unchanged to reloadIPCatalog; DeleteIPRepository passes true for the same argument.
	 */
	private boolean m_reloadAll;
	
	public RefreshAllIPRepositories(ProjectTab projectTab, boolean reloadAll) {
		m_projectTab = projectTab;
		m_reloadAll = reloadAll;
	}

	@Override
	public String getTaskTitle() {
		return "Refresh All IP Repositories";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Refreshing IP repositories..."; //$NON-NLS-1$
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}
	
	@Override
	public void runTask() throws CommandFailedException
	{
		addMsgListener(true);
	    DesignCommands.reloadIPCatalog(m_projectTab.getProject(), m_reloadAll);
	}

	@Override
	public void endTask(int state)
	{
		removeMsgListener();
		// The listener is removed before the messages are shown, so nothing more is collected
		// while they are displayed.
		showMessages(m_projectTab.getPlanAheadTab());
	}
	
	@Override
	public boolean isIndeterminate()
	{
		return true;
	}
	
	@Override
	public boolean showProgressBarImmediately()
	{
		return false;
	}  
}
