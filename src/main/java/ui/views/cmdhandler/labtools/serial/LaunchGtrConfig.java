/*
 * Opens the GTR configuration for the selected hardware device. Depending on a system setting,
 * this is either a dialog bound to that device or a wizard. The command is shown and enabled only
 * while a selected device reports GTR configuration support.
 */
package ui.views.cmdhandler.labtools.serial;

import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.labtools.ConfigIbertWizard;
import ui.dlg.labtools.serial.ConfigSioGtrDialog;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * <p>Description: <code>LaunchGtrConfig</code> is a command handler (controller) which launches
 * the IBERT GTR configuration dialog or wizard.</p>
 */
public class LaunchGtrConfig extends ProjectCommandHandler
{
    /**
     * Holds the device from the most recent canShow or run call. Each of those calls reads the
     * selection again.
     */
    private HardwareDevice m_device;

    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public LaunchGtrConfig(ProjectTab projTab)
    {
        super(projTab);
    }
    
    @Override
    protected boolean canRun()
    {
        // Enablement matches visibility, so both depend on the currently selected device.
        return canShow();
    }

    @Override
    public boolean canShow()
    {
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        return (m_device != null && m_device.isIbertGtrConfigSupported());
    }

    @Override
    public String getHandlerName()
    {
        return "LaunchGtrConfig";
    }

    @Override
    protected void run()
    {
        m_device = HardwareManager.getSelectedDevice(m_projTab);
        
        // The selection can change after enablement was computed, so a missing device ends the
        // command quietly.
        if (m_device == null)
        {
            return;
        }

        // A system setting chooses between the dialog, which receives the device, and the wizard,
        // which receives only the project tab.
        if (HSystem.showConfigGtrDialog())
        {
            ConfigSioGtrDialog dlg = new ConfigSioGtrDialog(m_projTab, m_device);
            dlg.showDialog();
        }
        else
        {
            ConfigIbertWizard wizard = new ConfigIbertWizard(m_projTab);
            HWizardDialog.showDialog(wizard);
        }
    }
}
