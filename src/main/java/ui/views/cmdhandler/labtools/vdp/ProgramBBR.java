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
        // Relies on m_device as set by the last canRun call, which may be null or stale.
        return HardwareEFuse.isEfuseEnabled(m_device) ? true : false;
    }

    @Override
	public void run() {
        // Re-read so the dialog gets the device selected at run time.
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        ProgramBBRDialog dlg = new ProgramBBRDialog(m_projTab, m_device);
        dlg.showDialog();
	}

	@Override
    public String getHandlerName() {
		return "ProgramBBR";
	}
}
