/*
 * Adds one interface, given by its path, to a project's IP repository as a long task. The title,
 * the initial message and the no-cancel flag describe the task to whatever runs it, and runTask
 * does the work after the base class's run step.
 */
package ui.views.task.ip;

import ui.cmd.DesignCommands;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class AddIntefaceTask extends MsgLongTask {
	
	private final String m_pathToInterface;
	private final String m_repositoryPath;
	private Project m_project;
	
	public AddIntefaceTask(ProjectTab projecttab, String repositoryPath, String newIPPath, Project project)
	{
		super(projecttab);
		// The constructor argument is named newIPPath, but it is the interface path that runTask
		// passes to addInterfacetoRepo.
		m_pathToInterface = newIPPath;
		m_repositoryPath = repositoryPath;
		m_project = project;
	}

	@Override
	public String getTaskTitle() {
		return "Add Interface";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Adding Interface (" + m_pathToInterface + ")..."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}
	
	@Override
	public void runTask() throws CommandFailedException
	{
		super.runTask();
	    // Runs only after super.runTask() returns; a CommandFailedException propagates unchanged.
	    DesignCommands.addInterfacetoRepo(m_project, m_pathToInterface, m_repositoryPath);
	}

	@Override
	public void endTask(int state)
	{
		super.endTask(state);
	}
}
