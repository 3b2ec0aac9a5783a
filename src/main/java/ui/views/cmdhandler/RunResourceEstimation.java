/*
 * Reports RTL resource utilization for the project as a long task shown in a progress dialog. The
 * command can run only in RTL mode with a non-empty current source set. Before starting the task,
 * run also checks that the project has sources and shows an error dialog instead when it does not.
 * Otherwise it passes the handler's listener to a task that cannot be cancelled, whose runTask
 * requests the report on the design's floorplan.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * Provides an implementation of {@code RunResourceEstimation} command handler.
 */
public class RunResourceEstimation extends ProjectCommandHandler
{
	/**
	 * Listener registered on each task created by run; it is null when the one-argument
	 * constructor is used.
	 */
	LongTask.TaskListener m_listener;

	public RunResourceEstimation(ProjectTab projectTab)
	{
		this(projectTab, null);
	}

	public RunResourceEstimation(ProjectTab projectTab, LongTask.TaskListener listener)
	{
		super(projectTab);
		m_listener = listener;
	}

	@Override
	public boolean canRun()
	{
		// An RTL project whose current source set is empty cannot run this command.
		return m_project.isRTLMode() && !m_project.getFileMgr().getCurrSrcSet().isEmpty();
	}

	@Override
	public boolean canShow()
	{
		return false;
	}

	@Override
	public void run()
	{
		// Without any sources there is nothing to report
		if (!m_project.hasSources())
		{
			String msg = "There are no available source files for this project. Please check the location of your source roots.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Report Utilization", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// A new task is built on every run, so the listener is added to a fresh task each time.
		RunRETask task = new RunRETask(m_projTab, m_listener);
		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}

	@Override
	public String getHandlerName()
	{
		return "RunResourceEstimation";
	}

	private class RunRETask extends MsgLongTask
	{
		RunRETask(ProjectTab projectTab, LongTask.TaskListener listener)
		{
			super(projectTab);
			addTaskListener(listener);
		}

		@Override
		public boolean canCancelTask()
		{
			return false;
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Running report utilization...";
		}

		@Override
		public String getTaskTitle()
		{
			return PACommandNames.RUN_RTL_RESOURCE_ESTIMATION.getCaption(true);
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			SdcCommands.reportRTLResourceEstimation(m_project, m_projTab.getDesign().getFloorplan());
		}
	}
}
