/*
 * Refreshes the system monitor selected in the project tab as a non-cancellable long task. The
 * command is shown whenever a system monitor is selected, but it runs only when that monitor's
 * refresh rate is 0, the value SetJTagScanRate's MANUAL constant stores. run blocks redisplay of
 * the probes view before starting the task, and the task's endTask unblocks it. The selection is
 * fetched again inside runTask rather than captured in run.
 */
package ui.views.cmdhandler.labtools.sysmon;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class RefreshSysMon extends ProjectCommandHandler {

	public RefreshSysMon(ProjectTab projTab) {
		super(projTab);
	}	

	@Override
	public boolean canRun() {
		HardwareSysMon sysmon = HardwareManager.getSelectedSysMon(m_projTab);
		// Rate 0 enables the command. Any automatic rate disables it; for example, a rate of 5000
		// gives false.
		return sysmon != null && sysmon.getRefreshRate() == 0;
	}

	@Override
	public boolean canShow() {
		return HardwareManager.getSelectedSysMon(m_projTab) != null;
	}
	
	@Override
	public void run() {
		// The check is repeated here because the selection or its rate may have changed since the
		// enable state was computed.
		if( !canRun() ) {
			return ;
		}
		
		LongTask task = new RefreshSysMonTask();
		ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
		// This is set before startLongTask so that redisplay stays blocked for the whole refresh;
		// endTask clears it.
		m_projTab.getProbesView().setBlockRedisplay(true);
		dlg.startLongTask();
	}

	@Override
	public String getHandlerName() {
		return "RefreshSysMon";
	}
	
	private class RefreshSysMonTask extends MsgLongTask {

		static final private String m_status = "Refreshing System Monitor...";
		
		@Override
		public String getTaskTitle() {
			return PACommandNames.REFRESH_SYSMON.getCaption(true);
		}

		@Override
		public String getTaskInitialMessage() {
			return m_status;
		}
		
		@Override
		public boolean canCancelTask() {
			return false;
		}
		
		@Override
		public void runTask() throws CommandFailedException {			
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			
			// The selection is looked up again at run time, so it is not necessarily the object
			// canRun checked.
			LabtoolsCommands.refreshSysMon(HardwareManager.getSelectedSysMon(m_projTab));
		}

		@Override
		public void endTask(int state) {
			// Redisplay is unblocked whatever state value is passed in.
			m_projTab.getProbesView().setBlockRedisplay(false);

		}
	
		@Override
		public boolean isIndeterminate() {
			return false;
		}	
		
		@Override
		public boolean showProgressBarImmediately() {
			return false;
		}
	}
}
