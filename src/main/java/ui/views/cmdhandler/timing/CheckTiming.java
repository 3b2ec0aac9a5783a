package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.CheckTimingDialog;
import ui.views.FloorplanTab;

/**
 * Command handler to show Check Timing dialog.
 * 
 */
public class CheckTiming extends TimingCommandHandler {

    public CheckTiming(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    /**
     * Creates the dialog for Check Timing command.
     * 
     * @return BaseMsgTimingDialog The dialog for command.
     */
    @Override
    protected BaseMsgTimingDialog createDialog() {
        // The dialog is built from m_fpTab, so it binds to the floorplan tab this handler was
        // created with, not whichever tab is active when the command runs.
        return new CheckTimingDialog(m_fpTab);
    }

    /**
     * Return the name for this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // This name must match the key this handler is registered and looked up under; renaming it
        // breaks that lookup.
        return "CheckTiming";
    }
}
