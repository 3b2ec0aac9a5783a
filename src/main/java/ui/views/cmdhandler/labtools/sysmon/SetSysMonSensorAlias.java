/*
 * Asks for an alias for the single selected System Monitor sensor and then runs a non-cancellable
 * long task in a progress dialog. canRun and run both check the selection through
 * hasValidSingleSelectedSysMonSensor. run shows SetSensorAliasDialog, and only when isOK is true
 * does it store the entered name in m_aliasName and start the task. The task's runTask creates a
 * non-determinate TaskStatus, and its endTask unblocks probes view redisplay.
 */
package ui.views.cmdhandler.labtools.sysmon;

import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;

public class SetSysMonSensorAlias extends SysMonCommandHandler {
	
	/**
	 * Set in run from the dialog, and only after the dialog reports OK.
	 */
	private String m_aliasName;
	
	public SetSysMonSensorAlias(ProjectTab projTab) {
		super(projTab);
	}
		
	@Override
	public boolean canRun() {
		return hasValidSingleSelectedSysMonSensor();
	}
	
	@Override
	public void run() {
		// The check is repeated at run time so the dialog is never opened for an invalid
		// selection.
		if(hasValidSingleSelectedSysMonSensor()) {
			SetSensorAliasDialog dialog = new SetSensorAliasDialog(m_projTab);
			// isOK is read as soon as showDialog returns. A cancelled dialog leaves m_aliasName
			// unchanged and starts no task.
			dialog.showDialog();
			if (dialog.isOK()) {
				m_aliasName = dialog.getAliasName();
				LongTask task = new SetSysMonSensorAliasTask();
				ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
				dlg.startLongTask();
			}
		}
	}

	@Override
	public String getHandlerName() {
		return "SetSysMonSensorAlias";
	}
	
	private class SetSysMonSensorAliasTask extends HLongTask {

		private static final String m_status = "Setting System Monitor Sensor alias...";
		@Override
		public String getTaskTitle() {
			return PACommandNames.SET_SYSMON_SENSOR_ALIAS.getCaption(true);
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
		}

		@Override
		public void endTask(int state) {
			// Clears the same probes view flag that the other system monitor commands set before
			// starting their tasks.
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
