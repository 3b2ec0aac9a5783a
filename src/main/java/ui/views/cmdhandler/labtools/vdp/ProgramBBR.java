/*
 * Opens the BBR programming dialog for the selected device when eFuse is enabled on it. canRun
 * stores the selection in m_device, and run reads the selection again before passing it to the
 * dialog. The dialog's result is not examined after it closes.
 */
package ui.views.cmdhandler.labtools.vdp;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.dlg.labtools.vdp.ProgramBBRDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ProgramBBR extends ProjectCommandHandler {
    protected HardwareDevice m_device;

    public ProgramBBR(ProjectTab projTab) {
        super(projTab);
    }

    @Override
    protected boolean canRun() {
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        return m_device != null && HardwareEFuse.isEfuseEnabled(m_device);
    }

    @Override
    public boolean canShow() {
        // Reads the currently selected device rather than relying on the last canRun call.
        HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
        return device != null && HardwareEFuse.isEfuseEnabled(device);
    }

    @Override
	public void run() {
        // Reading the selection here keeps run independent of whether canRun was called first.
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        ProgramBBRDialog dlg = new ProgramBBRDialog(m_projTab, m_device);
        dlg.showDialog();
	}

	@Override
    public String getHandlerName() {
		return "ProgramBBR";
	}
}
