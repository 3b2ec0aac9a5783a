/*
 * Creates the default set of hardware dashboards in the program-and-debug workspace under a
 * progress dialog that cannot be cancelled. canRun allows this only when the hardware view has
 * content and the workspace has no dashboards yet. run starts an inner long task that adds each
 * default dashboard on the Swing thread, opens its waveform views, advances the percentage and
 * activates the first one. When the task ends as DONE, the dashboards are saved as current. The
 * task reaches the progress dialog through the field that run sets.
 */
package ui.views.cmdhandler.labtools;

import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class DefaultHardwareDashboards extends ProjectCommandHandler
{
	/**
	 * Set by run and read by the task to report progress; runTask sets it back to null when it
	 * finishes.
	 */
	private ProgressDialog m_progressDialog;
	
	public DefaultHardwareDashboards(ProjectTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canRun()
	{
		if (m_projTab != null && m_project != null && !m_project.isClosing())
		{
			final HardwareView hardwareView = m_projTab.getHardwareView();
			// canShow comes first in the && chain, so the ProgramDebugWorkspace cast is reached
			// only in a program-debug tab.
			return canShow() && (hardwareView != null && !hardwareView.isEmpty() &&
					((ProgramDebugWorkspace)m_projTab.getWorkspace()).getHardwareDashboards().isEmpty());
		}
		
		return false;    
	}

	@Override
	public boolean canShow()
	{
		return m_projTab.isProgramDebug();
	}

	@Override
	public synchronized void run()
	{
		DefaultHardwareDashboardTask task = new DefaultHardwareDashboardTask();
		m_progressDialog = new ProgressDialog(task);
		m_progressDialog.disableCancelButton();
		m_progressDialog.startLongTask();
	}

	@Override
	public String getHandlerName()
	{
		return "DefaultHardwareDashboards";
	}

	protected class DefaultHardwareDashboardTask extends MsgLongTask
	{
		@Override
		public String getTaskTitle()
		{
			return PACommandNames.DEFAULT_HARDWARE_DASHBOARDS.getCaption(false);
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Creating dashboards...";
		}

		@Override
		public boolean isIndeterminate()
		{
			return false;
		}

		@Override
		public boolean showProgressBarImmediately()
		{
			return true;
		}

		@Override
		public boolean canCancelTask()
		{
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			Collection<Pair<String, Collection<String>>> defaultDashboards = HardwareDashboardView.getDefaultDashboards(null);
			int numDashboards = defaultDashboards.size();
			// One-element array so the anonymous Runnable can record the first created view, since
			// a captured local must be effectively final.
			final HardwareDashboardView[] firstView = new HardwareDashboardView[] { null };
			int i = 0;
			
			m_progressDialog.getTaskStatus().changePercentComplete(0.0);
			for (final Pair<String, Collection<String>> dashboard : defaultDashboards)
			{
				// invokeAndWait runs each dashboard creation on the Swing thread and blocks this
				// task until it is done, so the percentage below is updated only after the view
				// exists.
				SwingUtils.invokeAndWait(new Runnable() { public void run() {
					HardwareDashboardView view = 
							((ProgramDebugWorkspace)m_projTab.getWorkspace()).addHardwareDashboardView(
									(String)dashboard.getFirst(), 
									(Collection<String>)dashboard.getSecond());
					if (firstView[0] == null)
						firstView[0] = view;					
					view.openWaveformViews();
				}});			
				
				// Integer arithmetic: with 3 dashboards the steps are 100/3=33, 200/3=66,
				// 300/3=100. With no default dashboards the loop body never runs, so there is no
				// division by zero.
				m_progressDialog.getTaskStatus().changePercentComplete((100 * ++i) / numDashboards);
			}
			
			// Activate the first one created...
			if (firstView[0] != null)
				m_projTab.getWorkspace().activateView(firstView[0]);
				
			CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);		
			m_progressDialog = null;
		}
		
		@Override
		public void endTask(int state)
		{
			// Dashboards are saved only on success; other states just pass through to the base
			// endTask.
			if (state == TaskStatus.DONE)
			{			
				// Saves the dashboards as current
				HardwareDashboardView.saveHardwareDashboardViews(m_projTab);
			}
			super.endTask(state);
		}
	}
}
