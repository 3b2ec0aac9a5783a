package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ConfigTimingDialog;
import ui.views.FloorplanTab;

/**
 * Command handler to show Configure Timing dialog for the currently opened
 * design.
 * 
 */
public class ConfigTiming extends TimingCommandHandler {

    public ConfigTiming(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    /**
     * Creates the dialog for Configure Timing command.
     * 
     * @return BaseMsgTimingDialog The dialog for command.
     */
    @Override
    protected BaseMsgTimingDialog createDialog() {
        // The dialog is built from m_fpTab, so the configuration applies to the design shown in
        // that floorplan tab.
        return new ConfigTimingDialog(m_fpTab);
    }

    /**
     * Return the name for this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // Handler name used as the lookup key for this command; keep it unchanged unless every
        // reference changes too.
        return "ConfigTiming";
    }
}
