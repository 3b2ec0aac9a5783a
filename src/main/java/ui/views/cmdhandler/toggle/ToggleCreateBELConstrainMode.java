/*
 * Puts the floorplan tab into the drag-and-drop mode for creating BEL constraints. The command is
 * always enabled and always shown, whatever is selected.
 */
package ui.views.cmdhandler.toggle;

import ui.utils.PADndToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleCreateBELConstrainMode extends FloorplanCommandHandler
{
    public ToggleCreateBELConstrainMode( FloorplanTab tab )
    {
        super( tab );
    }

    public boolean canRun() { return true; }

    public boolean canShow() { return true; }

    public void run() 
    {
        // This calls setDndMode on the floorplan tab, so repeated runs set the same mode again
        // rather than switching it off.
        m_fpTab.setDndMode(PADndToolMode.CREATE_BEL_CONST_MODE);
    }

    public String getHandlerName() { return "ToggleCreateBELConstrainMode"; }
}
