package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportBusSkewDialog;
import ui.views.FloorplanTab;

/**
 * Command handler to show Report Bus Skew dialog.
 * 
 */
public class ReportBusSkew extends TimingCommandHandler {

    public ReportBusSkew(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    /**
     * Can be shown whenever the base handler can be shown.
     */
    @Override
    public boolean canShow() {
        // This only delegates to the base check and adds no rule of its own.
        return super.canShow();
    }

    /**
     * Creates the dialog for Report Bus Skew command.
     * 
     * @return BaseMsgTimingDialog The dialog for this command.
     */
    @Override
    protected BaseMsgTimingDialog createDialog() {
        // A new dialog is created on each call, bound to this handler's floorplan tab.
        return new ReportBusSkewDialog(m_fpTab);
    }

    /**
     * Return the name for this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // Name used as the lookup key for this handler.
        return "ReportBusSkew";
    }
}
