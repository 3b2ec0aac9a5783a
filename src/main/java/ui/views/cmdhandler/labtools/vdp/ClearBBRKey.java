/*
 * Clears the BBR key of the selected device after the user confirms. canShow and canRun both
 * require a selected device with eFuse enabled. run asks for confirmation, re-reads the selection
 * and hands a ClearBBRTask to a progress dialog. The task has no device field of its own, so it
 * acts on the outer m_device as it stands when runTask executes.
 */
package ui.views.cmdhandler.labtools.vdp;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class ClearBBRKey extends ProjectCommandHandler {
    protected HardwareDevice m_device;

    public ClearBBRKey(ProjectTab projTab) {
		super(projTab);
	}

	@Override
	protected boolean canRun() {
        // Besides answering, canRun stores the selection in m_device, the field the task later
        // reads.
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        return m_device != null && HardwareEFuse.isEfuseEnabled(m_device);
	}

	@Override
	public boolean canShow() {
        HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
        return device != null && HardwareEFuse.isEfuseEnabled(device);
	}

	@Override
	public void run() {
		ClearBBRTask task = null;
		String msg = "Are you sure that you want to clear the BBR key (set to all zeroes)?\n";
		String title = "Clear BBR Key";

		// Only OK creates a task; cancelling or closing leaves task null, so no progress dialog
		// starts.
		int ret = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.OK_CANCEL_OPTION);

		if (ret == JOptionPane.OK_OPTION) {
			// check if the hw object is still valid
			m_device = HardwareManager.getSelectedDevice(m_projTab);
			// If the selection went away while the dialog was open, the command stops without
			// clearing anything.
			if (m_device == null) {
				return;
			}

			task = new ClearBBRTask();
		}

        if (task != null) {
    		ProgressDialog progressDialog = new ProgressDialog(task);
    		progressDialog.startLongTask();
        }

	}

	@Override
    public String getHandlerName() {
        return "ClearBBRKey";
}

    /**
     * Clears the BBR key on the device
     */
    protected class ClearBBRTask extends MsgLongTask {
        @Override
        public void runTask() throws CommandFailedException {
            CommandsProcessor.getTaskStatus().setDeterminate(false);
            // If clearBBRkey throws CommandFailedException, the refresh on the next line is
            // skipped and the exception leaves runTask.
            LabtoolsCommands.clearBBRkey(m_device);
            LabtoolsCommands.refreshDevice(m_device, true);
        }

        /**
         * Returns title
         */
        @Override
        public String getTaskTitle() {
            return "Clear BBR Key";
        }

		/**
		 * Returns the initial message
		 */
		@Override
		public String getTaskInitialMessage(){
			return "Clear BBR Key";
		}
    }

}
