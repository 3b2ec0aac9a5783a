/*
 * Removes one repository from a project's IP repository list as a long task. runTask rebuilds the
 * path list without the given path, stores it and then reloads the catalog. A message listener
 * collects the output of these commands, and endTask removes it and shows what it collected in the
 * project's PlanAhead tab.
 */
package ui.views.task.ip;

import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.design.OpenDesignMsgLongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;

public class DeleteIPRepository extends OpenDesignMsgLongTask {
	
	private final String m_repositoryPath;
	private PlanAheadTab m_paTab;
	private Project m_project;
	
	public DeleteIPRepository(ProjectTab projectTab, String repositoryPath)
	{
		m_project = projectTab.getProject();
		m_paTab = projectTab.getPlanAheadTab();
		m_repositoryPath = repositoryPath;
	}
	
	@Override
	public String getTaskTitle() {
		return "Delete IP Repository";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Deleteing IP repository (" + m_repositoryPath + ")..."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}
	
	@Override
	public void runTask() throws CommandFailedException
	{
		// The listener is added before any command runs so all their messages are captured;
		// endTask removes it.
		addMsgListener(true);
		ArrayList<String> currentRepoPaths = IPRepositoryUtils.getAllRepositoryPaths(m_project.getRepositoryConfiguration());
		StringVector repoPaths = new StringVector();
		for (String repoPath : currentRepoPaths)
		{
			// The comparison is exact, so every entry equal to the path is dropped, duplicates
			// included; for example [A, B, A] with A deleted becomes [B].
			if (!repoPath.equals(m_repositoryPath))
		    {
		      repoPaths.pushBack(repoPath);
		    }
		}
		DesignCommands.setIPRepoPaths(m_project, repoPaths);	
	    // The catalog is reloaded only after the new paths are stored, so the reload reads the
	    // shortened list.
	    DesignCommands.reloadIPCatalog(m_project, true);
	}

	@Override
	public void endTask(int state)
	{
		removeMsgListener();
		showMessages(m_paTab);
	}
	
	@Override
	public boolean showProgressBarImmediately()
	{
		return false;
	}  
}
