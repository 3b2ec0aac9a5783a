/*
 * Refreshes the soft MC selected in the project tab by running the refresh as a long task inside a
 * progress dialog. canShow looks up the selection and caches it in m_softMc. canRun reuses
 * canShow, and run calls canRun first, so the cached field is renewed just before the task is
 * built. The inner task reads that field when it runs and passes it to
 * LabtoolsCommands.refreshSoftMc.
 */
package ui.views.cmdhandler.labtools.softmc;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class RefreshSoftMC extends ProjectCommandHandler {
	/**
	 * Written by canShow as a side effect; it is null when no soft MC is selected, which makes
	 * both canShow and canRun false.
	 */
	private HardwareSoftMc m_softMc;

	public RefreshSoftMC(ProjectTab projTab) {
		super(projTab);
	}
	
	@Override
	protected boolean canRun() {
		return canShow();
	}

	@Override
	public boolean canShow() {
		// The lookup happens on every call, so the cached value follows the latest selection.
		m_softMc = HardwareManager.getSelectedSoftMc(m_projTab);
		return m_softMc != null;
	}
	
	@Override
	protected void run() {
		// canRun repeats the lookup, which refreshes m_softMc before the task is created.
		if( !canRun() ) {
			return ;
		}
		
		if (m_softMc != null ) {
			LongTask task = new AutoRefreshSoftMcTask();
			ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);			
			dlg.startLongTask();
		}
	}


	@Override
	public String getHandlerName() {
		return "RefreshSoftMC";
	}
	
	private class AutoRefreshSoftMcTask extends MsgLongTask {

		/**
		 * Used both as the dialog's first message and as the TaskStatus text.
		 */
		static private final String m_status = "Refresh Soft MC...";
		
		@Override
		public String getTaskTitle() {
			return PACommandNames.REFRESH_SOFTMC.getCaption();
		}

		@Override
		public String getTaskInitialMessage() {
			return m_status;
		}
		
		@Override
		public void runTask() throws CommandFailedException {			
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			
			// The outer field is read at run time, so a canShow call after run started would
			// change the target.
			if (m_softMc != null) {			
				LabtoolsCommands.refreshSoftMc(m_softMc);
			}
		}
	}
}
