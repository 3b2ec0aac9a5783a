/*
 * Adds one IP, given by its path, to a project's IP repository as a long task. The title, the
 * initial message and the no-cancel flag describe the task to whatever runs it, and runTask does
 * the work after the base class's own run step.
 */
package ui.views.task.ip;

import ui.cmd.DesignCommands;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class AddIPTask extends MsgLongTask {
	
	/**
	 * Taken from the constructor's newIPPath argument and shown in the initial message while the
	 * task runs.
	 */
	private final String m_pathToIP;
	private final String m_repositoryPath;
	private Project m_project;
	
	public AddIPTask(ProjectTab projecttab, String repositoryPath, String newIPPath, Project project)
	{
		super(projecttab);
		m_pathToIP = newIPPath;
		m_repositoryPath = repositoryPath;
		m_project = project;
	}

	@Override
	public String getTaskTitle() {
		return "Add IP";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Adding IP (" + m_pathToIP + ")..."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}
	
	@Override
	public void runTask() throws CommandFailedException
	{
		super.runTask();
	    // Runs after super.runTask(), so the base class's run step always comes first; a
	    // CommandFailedException from the add goes straight to the caller.
	    DesignCommands.addIPtoRepo(m_project, m_pathToIP, m_repositoryPath);
	}

	@Override
	public void endTask(int state)
	{
		super.endTask(state);
	}
}
