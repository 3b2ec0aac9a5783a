/*
 * Opens a virtual cable target on the hardware server selected in the project tab. run takes a
 * host and a port from AddVirtualCableDialog and starts OpenXvcTargetTask under a progress dialog.
 * An end callback then reloads the hardware view and selects the first programmable device.
 */
package ui.views.cmdhandler.labtools;

import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.AddVirtualCableDialog;
import ui.dlg.labtools.OpenXvcTargetTask;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class AddXvcTarget extends ProjectCommandHandler {
	public AddXvcTarget(ProjectTab tab) {
		super(tab);
	}

	public boolean canRun() {
		return canShow();
	}
	
	public boolean canShow() {
		return HardwareManager.getSelectedServer(m_projTab) != null;
	}

	public String getHandlerName() {
		return "AddXvcTarget";
	}

	protected void run() {
		// Checked again because the selected server may have gone away since the command was
		// enabled.
		if (!canRun()) 
			return;
			
		final HardwareServer server = HardwareManager.getSelectedServer(m_projTab);
		AddVirtualCableDialog dlg = new AddVirtualCableDialog(
				HSystem.getActiveTopLevelWindow(), m_projTab);
		dlg.showDialog();
		// Host and port are read before the OK check but are used only when the dialog was
		// accepted.
		String hostName = dlg.getHost();
		String portNum = dlg.getPort();
		if (! dlg.isOK())
			return; //dialog was cancelled
		
		LongTask.EndTask after  = new LongTask.EndTask() {
			public void endTask(int state) {
				boolean bLoad = true;
				// On failure the view is still reloaded if the captured server reports a positive
				// getCPtr; on success or cancel it always reloads.
				if (state == TaskStatus.FAILED) {
					bLoad = server != null && server.getCPtr()>0;
				}
				if (bLoad) {
					// Order: clear the connecting flag, reload the view, re-enable link
					// auto-detection, then select the first programmable device if one exists.
					if (m_projTab != null) {
						m_projTab.getHardwareView().setDoingConnect(false);
						m_projTab.getHardwareView().loadAll();
						m_projTab.getHardwareView().
									setCanAutoDetectLinks(true);
						HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
						if (device != null)
							m_projTab.getSelection().replace(device, this);					
					}
				}
			}
		};
		
		OpenXvcTargetTask task = new OpenXvcTargetTask(hostName, portNum, after, true);
		ProgressDialog pDlg = new ProgressDialog(task);
		pDlg.startLongTask();		
	}

}
