/*
 * Supplies the TimingCommandHandler base with a Create Histogram dialog for the floorplan tab
 * through createDialog and with the handler name "CreateHistogram".
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.CreateHistogramDialog;
import ui.views.FloorplanTab;

/**
 * Command handler for displaying Create Histogram dialog.
 * 
 */
public class CreateHistogram extends TimingCommandHandler {

    public CreateHistogram(FloorplanTab tab) {
        super(tab);
    }

    @Override
    protected BaseMsgTimingDialog createDialog() {
        // Each call builds a new dialog rather than reusing an earlier one.
        return new CreateHistogramDialog(m_fpTab);
    }

    @Override
    public String getHandlerName() {
        return "CreateHistogram";
    }
}
