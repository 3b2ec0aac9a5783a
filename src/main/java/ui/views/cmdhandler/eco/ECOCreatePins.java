package ui.views.cmdhandler.eco;

import ui.dlg.eco.CreatePinsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * ECOCreatePins
 *
 *
 */
public class ECOCreatePins extends FloorplanCommandHandler
{
    /**
     * Constructor.
     *
     * @param fpTab the associated floorplan tab
     */
    public ECOCreatePins(FloorplanTab fpTab) {
        super(fpTab);
    }

    /**
     * Tests if the command can be run
     *
     * @return if the command can be run
     */
    @Override
    protected boolean canRun() {
        return true;
    }

    /**
     * Returns the name of the handler
     *
     * @return the name of the handler
     */
    @Override
    public String getHandlerName() {
        return "ECOCreatePins";
    }

    /**
     * Runs the command to create an ECO pin
     */
    @Override
    protected void run() {
        // The dialog gets the main window and the tab and does its own input checks.
        new CreatePinsDialog<>(m_fpTab.getMainWindow(), m_fpTab).showDialog();
    }
}
