package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportCDCDialog;
import ui.views.FloorplanTab;

/**
 * Command handler to show Report Cross Clock dialog.
 * 
 */
public class ReportCDC extends TimingCommandHandler {

    public ReportCDC(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    /**
     * Can be shown whenever the base handler can be shown.
     */
    @Override
    public boolean canShow() {
        // This only delegates to the base check and adds no extra condition.
        return super.canShow();
    }

    /**
     * Creates the dialog for Report Cross Clock command.
     * 
     * @return BaseMsgTimingDialog The dialog for this command.
     */
    @Override
    protected BaseMsgTimingDialog createDialog() {
        // A new dialog is created on each call, bound to this handler's floorplan tab.
        return new ReportCDCDialog(m_fpTab);
    }

    /**
     * Return the name for this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // This name must match ReportCDCHelper's name so both refer to the same command.
        return "ReportCDC";
    }
}
