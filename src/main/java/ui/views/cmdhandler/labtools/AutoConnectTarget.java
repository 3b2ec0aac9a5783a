/*
 * Connects automatically to a hardware target for the program-and-debug task. AutoConnectTask
 * closes any current server, calls LabtoolsCommands.autoConnectTarget, sets the tab's device
 * bitfile through ProgramDevice, and refreshes the devices. It is public and static so other code
 * can start it with a callback that runs only after success; run starts it here with no callback
 * under a progress dialog.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;

public class AutoConnectTarget extends ProjectCommandHandler
{
	public static class AutoConnectTask extends MsgLongTask {
		private final static String ms_status = "Connecting to target...";
		private ProjectTab m_projTab;
		/**
		 * Optional follow-up; null means nothing runs after the task.
		 */
		private Runnable m_runAfter;
		
		public AutoConnectTask(ProjectTab tab, Runnable runAfter) {
			super(tab.getPlanAheadTab());
			m_projTab = tab;
			m_runAfter = runAfter;
		}
		@Override
		public String getTaskTitle() {
			return PACommandNames.AUTO_CONNECT_TARGET.getCaption();
		}

		@Override
		public String getTaskInitialMessage() {
			return ms_status;
		}

		public void runTask() throws CommandFailedException {
			super.runTask();
			TaskStatus ts = new TaskStatus(ms_status);
			ts.setDeterminate(false);
			// An existing server is closed by its name before auto-connect; when there is none,
			// the auto-connect starts directly.
			HardwareServer server = HardwareManager.getCurrentServer();
			if (server != null)
				LabtoolsCommands.closeServer(server.getVcseServerName());
				
			LabtoolsCommands.autoConnectTarget();
			ProgramDevice.setDeviceBitfile(m_projTab);
			LabtoolsCommands.refreshDevices();
		}
		@Override
    public void endTask(int state) {
			super.endTask(state);
			// The callback is skipped on failure or cancel, so callers can rely on a connected
			// state when it runs.
			if (m_runAfter != null && state == TaskStatus.DONE)
				m_runAfter.run();
    }
	}
	
	public AutoConnectTarget(ProjectTab tab) {
		super(tab);
	}

  public boolean canRun() {
		 // Enabled unless an opened target is already current: true with no server, with no
		 // target, or with a target that is not opened.
		 return HardwareManager.getCurrentServer() == null ||
			      HardwareManager.getCurrentTarget() == null ||
			      !HardwareManager.getCurrentTarget().isOpened();
  }

  public boolean canShow() {
  	return m_projTab.isProgramDebug();
  }
  
  public boolean canShowInTask(DesignTask task) {
  	return task.equals(DesignTask.PROGRAM_DEBUG);
  }

  public void run() {
  	LongTask task = new AutoConnectTask(m_projTab, null);
  	ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
  	dlg.startLongTask();
  }

  public String getHandlerName() {
      return "AutoConnectTarget";
  }
}
