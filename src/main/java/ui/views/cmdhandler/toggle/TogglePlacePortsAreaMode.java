/*
 * Turns the mode for placing ports into an area on or off. The command needs at least one port,
 * port bus or port interface in the selection. run reads and toggles the mode through the active
 * project tab of the main window, not through the floorplan tab field.
 */
package ui.views.cmdhandler.toggle;

import java.util.Collection;
import java.util.Map;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class TogglePlacePortsAreaMode extends FloorplanCommandHandler {

    public TogglePlacePortsAreaMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    public boolean canRun()
    {
        // The selected objects are grouped into a map keyed by type, so only the presence of a key
        // matters here, not how many objects it holds.
        Map<SelectableType, Collection<Selectable>> m = SelectionMgr.getObjectsByType(getSelection().getAllSelectedObjects());
        
        // The command is disabled only when all three port kinds are absent; an empty selection
        // gives an empty map and so returns false.
        if (!m.containsKey(RDISelectableType.PORT) && 
            !m.containsKey(RDISelectableType.PORT_BUS) && 
            !m.containsKey(RDISelectableType.PORT_INTERFACE)) {
            
            return false;
        }
        return true;
    }
    
    public boolean canShow() { return true; }

    public void run()
    {
        // A view is activated only when entering the mode, so leaving it does not switch the
        // user's view.
        if(m_mainWindow.getActiveProjectTab().getMode() != PAToolMode.PLACE_PORTS_AREA_MODE) {
             m_fpTab.getWorkspace().activatePackageOrDeviceView();
        }
        
        m_mainWindow.getActiveProjectTab().toggleMode(PAToolMode.PLACE_PORTS_AREA_MODE); 
    }

    public String getHandlerName() { return "TogglePlacePortsAreaMode"; }
}
