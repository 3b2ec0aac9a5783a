/*
 * Opens the autoplace ports wizard for the floorplan. Menu visibility and enablement both come
 * from okToAutoPlacePorts. That check rejects elaboration results, then requires a non-empty
 * design with at least one flat signal. On 7-series architectures it also requires a device model
 * with exactly one chip.
 */
package ui.views.cmdhandler;

import ui.data.device.arch.Arch;
import ui.data.device.model.DeviceModel;
import ui.data.signal.SignalRoot;
import ui.dlg.signal.AutoplacePortsWizard;
import ui.project.Design;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.FloorplanTab;

public class PlacePorts extends FloorplanCommandHandler
{
    public PlacePorts(FloorplanTab tab)
    {
        super(tab);
    }

    @Override
    public boolean canRun()
    {
        return okToAutoPlacePorts();
    }

    @Override
    public boolean canShow()
    {
        return okToAutoPlacePorts();
    }

    @Override
    public void run()
    {
        // The wizard opens only when checkStaleDesign returns true.
        if (m_fpTab.checkStaleDesign()) {
            AutoplacePortsWizard dlg = new AutoplacePortsWizard(m_mainWindow, getFloorplan());
            HWizardDialog.showDialog(dlg);
        }
    }

    @Override
    public String getHandlerName()
    {
        return "PlacePorts";
    }

    /**
     * The criteria is that there is a non-empty design, non-zero number of external ports, and a single FPGA selected
     */
    private boolean okToAutoPlacePorts()
    {
        // Elaboration results are rejected before the device model or signal tree is looked up.
        if (m_projTab.getDesign().getType().equals(Design.Type.ELAB_RESULTS)) return false;
        
        Design design = m_projTab.getDesign();
        DeviceModel deviceModel = getFloorplan().getDeviceModel();
        SignalRoot signalRoot = m_projTab.getNetlist().getSignalTree().getRoot();
        assert((design != null) && (deviceModel != null) && (signalRoot != null));

        if ((!design.isEmpty()) && (signalRoot.getFlatSignalCount() > 0)) {
            Arch arch = getFloorplan().getPart().getArch();
            // For example, a non-7-series part passes whatever its chip count, while a 7-series
            // model with two chips fails.
            return (!arch.is7series() || (deviceModel.getNumChips() == 1));
        }
        return false;
    }
}
