/*
 * Opens the eFuse wizard for the selected device. canShow needs only a selected device with eFuse
 * enabled, while canRun also requires HardwareEFuse to report it as 7 series or UltraScale. Both
 * overwrite m_device, and run uses that field without reading the selection again.
 */
package ui.views.cmdhandler.labtools.vdp;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.dlg.labtools.vdp.EFuseWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class LaunchEFuse extends ProjectCommandHandler {
    protected HardwareDevice m_device;

    public LaunchEFuse(ProjectTab projTab) {
        super(projTab);
    }

    @Override
    protected boolean canRun() {
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        return m_device != null && HardwareEFuse.isEfuseEnabled(m_device)
                && (HardwareEFuse.isAny7Series(m_device) || HardwareEFuse.isUltraScale(m_device));
    }

    @Override
	public boolean canShow() {
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        if( m_device == null ) {
            return false;
        }
        return HardwareEFuse.isEfuseEnabled(m_device) ? true : false;
    }

    @Override
    public void run() {
    	// run relies on m_device set by an earlier canRun or canShow; the eFuse property is
    	// updated before the wizard is built from it.
    	m_device.updateEfuseProperty();
        EFuseWizard dlg = new EFuseWizard(m_projTab ,m_device);
        HWizardDialog.showDialog(dlg);
    }

	@Override
    public String getHandlerName() {
        return "LauncheFUSE";
	}
}
