/*
 * Opens the hardware manager for the active project tab and then switches that tab to the
 * program-and-debug task. _getProjectTab prefers the active main window's tab and otherwise uses
 * this handler's own tab. _run stops early if the read-only check fails, if the program-debug
 * check reports true, or if labtools cannot be loaded. If the program-debug task is not loaded
 * yet, the hardware is opened through a long task in a progress dialog; otherwise labtools is only
 * initialized. Both run() and runInTask end in _run, but only runInTask checks canRunCommand
 * first.
 */
package ui.views.cmdhandler.labtools;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgView;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;

/**
 * <code>OpenHardwareManager</code> command handler handles Open Hardware Manager command.
 * 
 */
public class OpenHardwareManager extends BaseCommandHandler {

	/**
	 * Creates Open Hardware Manager command handler with given tab
	 * 
	 * @param tab tab
	 */
	public OpenHardwareManager(PABaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		return canShowCommand();
	}

	@Override
	public boolean canShow() {
		// In lite mode the command is visible unless the current tab is already a
		// program-and-debug tab. Other modes use _canShow and hide the command for IP-only use.
		if (HSystem.isVivadoLiteMode()) {
			return !(_getProjectTab() instanceof ProgramDebugTab);
		}
		return _canShow() && !isIPOnly();
	}
	
	private ProjectTab _getProjectTab() {
		MainWindow activeWindow = PAUtils.getActiveMainWindow();
		return activeWindow != null ? activeWindow.getActiveProjectTab() : 
			this.getProjectTab();
	}
	
	private boolean _canShow() {
		ProjectTab projectTab = _getProjectTab();
		Project project = projectTab != null ? projectTab.getProject() : null;
		// A missing tab or project counts as showable. Otherwise simulation-standalone,
		// pin-planning and RTL-kernel-only projects hide the command.
		return projectTab == null || project == null
				|| (!projectTab.getPlanAheadTab().isSimulationStandaloneMode()
						&& !project.isPinPlanningMode()
						&& !project.isRTLKernelOnly());
	}
	
	@Override
	public boolean canShowInTask(DesignTask task) {
		return _canShow() && canShowCommand();
	}

	@Override
	public void runInTask(CommandName cmd, DesignTask task) {
		if (canRunCommand()) {
			_run();
		}
	}

	@Override
	public void run() {
		_run();
	}

	private void _run() {
		// The read-only and existing-program-debug checks run only when the main window has a
		// program-debug task view.
		ProjectTaskView taskView = m_mainWindow.getPlanAheadTab().getTaskView(DesignTask.PROGRAM_DEBUG);
		if (taskView != null) {
			if (!m_baseTab.checkReadOnlyProject()) {
				return;
			}
			// A true result here ends the command without opening anything.
			if (m_mainWindow.getPlanAheadTab().getProgramDebugTaskView().checkProgramDebugExists()) {
				return;
			}
		}
		// If labtools fails to load, a warning is shown and nothing else runs.
		if (!HSystem.loadLabtools()) {
			String msg = "Labtools feature is not available.";
			HOptionPane.showMessageDialog(m_mainWindow, msg, "Labtools", JOptionPane.WARNING_MESSAGE);
			return;
		}
		ProjectTab projectTab = _getProjectTab();
		if (projectTab == null || 
			!projectTab.getPlanAheadTab().isTaskLoaded(DesignTask.PROGRAM_DEBUG)) 
		{
			OpenHardwareManagerTask task = new OpenHardwareManagerTask();
			ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task, true, false);
			progressDialog.startLongTask();
		} else {
			HardwareManager.initializeLabtools();
		}
		
		// The tab is read again after the open step, so the view switch below sees the state that
		// step left. The switch happens only if the program-debug task is now loaded.
		projectTab = _getProjectTab();
		if (projectTab != null && 
			projectTab.getPlanAheadTab().isTaskLoaded(DesignTask.PROGRAM_DEBUG)) {
			projectTab.getPlanAheadTab().viewTask(DesignTask.PROGRAM_DEBUG);
			if (HSystem.isVivadoLiteMode()) {
    			MsgView mw = projectTab.getPlanAheadTab().getMsgView();
    			if (mw != null) {
    				mw.toggleMessages(true, true, false, false, false, false);
    			}
			}
		}
	}
	
	/**
	 * <code>OpenHardwareManagerTask</code> is a message long task for open hardware manager.
	 * 
	 */
	private class OpenHardwareManagerTask extends MsgLongTask {

		/**
		 * Creates open hardware manager task 
		 */
		public OpenHardwareManagerTask() {
			super(m_mainWindow.getPlanAheadTab());
			
		}
		
		@Override
		public String getTaskTitle() {
			return PACommandNames.OPEN_HARDWARE_MANAGER.getCaption(true);
		}
		
		@Override
		public String getTaskInitialMessage() {
			return "Opening Hardware Manager...";
		}
		
		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}

		@Override
		public void runTask() throws CommandFailedException {
			// The base message task's runTask runs before the hardware is opened for the main
			// window's project.
			super.runTask();
			LabtoolsCommands.openHardware(m_mainWindow.getProject());
		}
		
	}

	@Override
	public String getHandlerName() {		
		return "OpenHardwareManager";
	}

}
