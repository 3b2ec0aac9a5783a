/*
 * Saves the modified source files of the tab's workspace. The command is shown whenever a
 * workspace exists, but it runs only when some source file has modifications.
 */
package ui.views.cmdhandler;

import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

/**
 * Implements the handler for saving all files.
 *
 */

public class SaveAllFiles extends CommandHandler
{

	public SaveAllFiles(BaseTab baseTab)
	{
		super(baseTab);
	}

	@Override
	public boolean canShow()
	{
		return (m_baseTab != null) && (m_baseTab.getWorkspace() != null);
	}

	
	@Override
	public boolean canRun()
	{
		return (m_baseTab != null) && (m_baseTab.getWorkspace() != null) && m_baseTab.getWorkspace().sourceFilesHaveModifications();
	}

	
	@Override
	protected void run()
	{
		m_baseTab.getWorkspace().saveModifiedSourceFiles();
	}


	@Override
	public String getHandlerName()
	{
		return "SaveAllFiles";
	}

}
