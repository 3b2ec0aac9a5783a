package ui.views.cmdhandler.eco;

import ui.dlg.eco.CreateNetsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * CreateNets.
 *
 *
 */
public class CreateNets extends FloorplanCommandHandler
{
    /**
     * Constructor.
     *
     * @param fpTab the associated floorplan tab
     */
    public CreateNets(FloorplanTab fpTab) {
        super(fpTab);
    }

    /**
     * Tests if the command can be run
     *
     * @return whether the command can run
     */
    @Override
    protected boolean canRun() {
        return true;
    }

    /**
     * Returns the name of the handler.
     *
     * @return the name of the handler
     */
    @Override
    public String getHandlerName() {
        return "CreateNets";
    }

    /**
     * Shows the dialog for creating nets.
     */
    @Override
    protected void run() {
        // No selection checks are done here; the dialog takes the tab and does its own input
        // handling.
        new CreateNetsDialog<>(m_fpTab.getMainWindow(), m_fpTab).showDialog();
    }
}
