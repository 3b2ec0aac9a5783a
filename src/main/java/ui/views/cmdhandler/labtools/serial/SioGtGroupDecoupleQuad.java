/*
 * Decouples the quad of the serial-IO GT group currently selected in the project tab. The command
 * is shown and enabled only while a captive group that is not already quad-decoupled is selected.
 * run repeats that test, then hands a task that cannot be cancelled to a progress dialog. The task
 * is an inner class, so it reads the handler's tab and looks up the selected group again when it
 * runs.
 */
package ui.views.cmdhandler.labtools.serial;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class SioGtGroupDecoupleQuad extends ProjectCommandHandler {

	public SioGtGroupDecoupleQuad(ProjectTab tab) {
		super(tab);
	}

	@Override
	protected boolean canRun() {
		// canRun and canShow share one test, so whenever the command is shown it is also enabled.
		return canShow();
	}

	public boolean canShow() {
		HardwareSioGtGroup gtGroup = HardwareManager.getSelectedSioGtGroup(m_projTab);
		// The null check comes first, so both LabtoolsCommands queries receive a real group.
		return gtGroup != null && LabtoolsCommands.isCaptiveGTGroup(gtGroup) && 
				   !LabtoolsCommands.isQuadDecoupled(gtGroup);
	}

	@Override
	public String getHandlerName() {
		return "DecoupleQuad";
	}

	@Override
	public void run() {
		if(canRun()) {
			LongTask task = new SioGtGroupDecoupleQuadTask();
			ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
			dlg.startLongTask();
		}
	}
	
	private class SioGtGroupDecoupleQuadTask extends MsgLongTask {
		
		final static String m_status = "Decoupling quad...";
		
		public String getTaskTitle() {
			return PACommandNames.SIO_GT_GROUP_DECOUPLE_QUAD.getCaption(true);
		}
		public String getTaskInitialMessage() {
			return "Decoupling quad...";
		}
		public boolean canCancelTask() {
			return false;
		}
		public void runTask() throws CommandFailedException {
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			// The group is looked up at task time rather than passed in. If the selection changed
			// after run, the group selected now is the one decoupled.
			HardwareSioGtGroup gtGroup = HardwareManager.getSelectedSioGtGroup(SioGtGroupDecoupleQuad.this.m_projTab);
			LabtoolsCommands.decoupleCaptiveGTGroup(gtGroup);
		}
		public boolean isIndeterminate() {
			return false;
		}
		public boolean showProgressBarImmediately() {
			return false;
		}
	}

}
