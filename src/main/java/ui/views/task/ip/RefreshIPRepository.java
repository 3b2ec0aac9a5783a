/*
 * Reloads a single IP repository of a project as a long task that cannot be cancelled. runTask
 * calls the base step first, then the reload command, and skips the reload when the path is not
 * valid.
 */
package ui.views.task.ip;

import ui.cmd.DesignCommands;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class RefreshIPRepository extends MsgLongTask {
	
	/**
	 * Shown in the initial message and checked with Strings.isValid before any reload.
	 */
	private final String m_repositoryPath;
	private Project m_project;
	
	public RefreshIPRepository(ProjectTab projectTab, String repositoryPath)
	{
		m_project = projectTab.getProject();
		m_repositoryPath = repositoryPath;
	}
	
	@Override
	public String getTaskTitle() {
		return "Refresh IP Repository";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Refreshing IP repository (" + m_repositoryPath + ")..."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}
	
	@Override
	public void runTask() throws CommandFailedException
	{
		super.runTask();
		// If the path fails Strings.isValid, the task ends without reloading anything and without
		// raising an error.
		if (Strings.isValid(m_repositoryPath))
		{
		    DesignCommands.reloadIPRepository(m_project, m_repositoryPath);
		}
	}

	@Override
	public boolean showProgressBarImmediately()
	{
		return false;
	}  
}
