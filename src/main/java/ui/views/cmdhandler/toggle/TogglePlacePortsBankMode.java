package ui.views.cmdhandler.toggle;

import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalInterface;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Turns the mode for placing ports into I/O banks on or off. The command is enabled when any
 * selected object is a signal, a signal bus or a signal interface.
 */
public class TogglePlacePortsBankMode extends FloorplanCommandHandler {

    public TogglePlacePortsBankMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    public boolean canRun()
    {
        // The loop stops at the first match, and an empty selection falls through to false.
        for(Selectable s: getSelection().getAllSelectedObjects()) {
            if (s instanceof Signal || s instanceof SignalBus || s instanceof SignalInterface) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean canShow() { return true; }

    public void run()
    {
        // The package or device view is brought forward only when entering the mode; when the mode
        // is already active, run just turns it off.
        if (m_fpTab.getMode() != PAToolMode.PLACE_PORTS_BANK_MODE) {
            m_fpTab.getWorkspace().activatePackageOrDeviceView();
        }
        m_fpTab.toggleMode(PAToolMode.PLACE_PORTS_BANK_MODE);
    }

    public String getHandlerName() { return "TogglePlacePortsBankMode"; }
}
