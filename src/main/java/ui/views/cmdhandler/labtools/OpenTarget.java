/*
 * Opens the hardware target selected in the project tab; the command is available only when such a
 * target exists and is not yet open. Unless multiple cables are enabled, an open sibling target
 * must be closed first. The user confirms this, the dashboard waveforms and related files are
 * saved, and the long task closes the sibling before reopening the selected target. The task then
 * sets the device bitfile and refreshes devices. When it ends, the hardware view is reloaded and
 * the first programmable device is selected.
 */
package ui.views.cmdhandler.labtools;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.workspace.ProgramDebugWorkspace;

public class OpenTarget extends ProjectCommandHandler {
	public OpenTarget(ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		HardwareTarget target = HardwareManager.getSelectedTarget(m_projTab);
		return target != null && !target.isOpened();
	}

	@Override
	public boolean canShow() {
		return canRun();
	}

	@Override
	public void run() {
		HardwareTarget target = HardwareManager.getSelectedTarget(m_projTab);
		HardwareTarget openSibling = null;
		if (target != null) {
			// With multiple cables enabled, sibling targets may stay open, so nothing is closed.
			openSibling = ParamMgr.isMultipleCablesEnabled() ? null : m_projTab.getHardwareView().getOpenSiblingTarget(target);

			if (openSibling != null) {
				String msg = "Target '" + openSibling.getRelativeName() + "' is currently open.  ";
				if (HardwareDashboardView.haveWaveformsToSave(m_projTab))
					msg += "Closing the target will cause one or more waveform windows to close.  If you want to save the ILA data in these waveform windows, click Cancel, then use the Tcl command write_hw_ila_data.  ";
				msg += "OK to close it?";
				int ok = HOptionPane.showConfirmDialog(m_projTab.getMainWindow(), msg, PACommandNames.OPEN_TARGET.getCaption(true), JOptionPane.OK_CANCEL_OPTION);
				// JOptionPane's YES_OPTION equals OK_OPTION, so only OK continues; Cancel or
				// closing the dialog aborts before anything is saved or closed.
				if (ok != JOptionPane.YES_OPTION)
					return;
				((ProgramDebugWorkspace) m_projTab.getWorkspace()).saveHardwareDashboardWaveformsAndTsmFiles();
			}
			// The handle is captured as a final value so the task can close the sibling on its own
			// thread.
			final String closeTargetHandle = (openSibling != null ? openSibling.getHandle() : null);
			LongTask task = new LongTask() {

				@Override
				public String getTaskTitle() {
					return "Open Target";
				}

				@Override
				public String getTaskInitialMessage() {
					return "Opening target";
				}

				@Override
				public boolean canCancelTask() {
					return false;
				}

				@Override
				public void runTask() throws CommandFailedException {
					// The sibling is closed before the reopen, so that two sibling targets are
					// never open at once.
					if (closeTargetHandle != null)
						LabtoolsCommands.closeTarget(closeTargetHandle);
					LabtoolsCommands.reopenTarget(target.getHandle());
					ProgramDevice.setDeviceBitfile(m_projTab);
					LabtoolsCommands.refreshDevices();
				}

				@Override
				public void endTask(int state) {
					boolean bLoad = true;
					// After a failure, the view reloads only if a current server exists with a
					// positive pointer; a successful run always reloads.
					if (state == TaskStatus.FAILED) {
						HardwareServer server = HardwareManager.getCurrentServer();
						bLoad = (server != null) && server.getCPtr() > 0;
					}
					// The hardware view reload and device selection here happen in both
					// single-cable and multiple-cable mode.
					if (bLoad) {
						m_projTab.getHardwareView().setDoingConnect(false);
						m_projTab.getHardwareView().loadAll();
						m_projTab.getHardwareView().setCanAutoDetectLinks(true);
						HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
						if (device != null)
							m_projTab.getSelection().replace(device,this);
					} 
				}

				@Override
				public boolean isIndeterminate() {
					return false;
				}

				@Override
				public boolean showProgressBarImmediately() {
					return false;
				}

			};
			ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
			dlg.startLongTask();
		}
	}

	@Override
	public String getHandlerName() {
		return "OpenTarget";
	}
}
