/*
 * Turns Pblock creation mode on or off with no selection needed. Before toggling, run checks for a
 * stale design and brings the device view forward so the user draws there.
 */
package ui.views.cmdhandler.toggle;

import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleCreatePblockMode extends FloorplanCommandHandler {

    public ToggleCreatePblockMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    public boolean canRun()
    {
        return true;
    }
    
    public boolean canShow() { return true; }

    public void run()
    {
        // When the stale-design check fails, the view is left as it is and the mode does not
        // change.
        if (!m_fpTab.checkStaleDesign()) return;
        m_fpTab.getWorkspace().activateDeviceView();
        m_fpTab.toggleMode(PAToolMode.CREATE_PBLOCK_MODE);
    }
    
    public String getHandlerName() { return "ToggleCreatePblockMode"; }
}
