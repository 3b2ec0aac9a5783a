/*
 * Puts the project tab into the drag-and-drop mode for assigning instances to Pblocks. It is
 * enabled only while the floorplan has at least one Pblock.
 */
package ui.views.cmdhandler.toggle;

import ui.utils.PADndToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleAssignInstanceMode extends FloorplanCommandHandler
{
    public ToggleAssignInstanceMode( FloorplanTab tab )
    {
        super( tab );
    }

    public boolean canRun()
    {
        return m_projTab.getFloorplan().getPblockCount() > 0;
    }

    public boolean canShow() { return true; }

    public void run()
    {
        // This sets the drag-and-drop mode rather than toggling it.
        m_projTab.setDndMode(PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE);
    }

    public String getHandlerName() { return "ToggleAssignInstanceMode"; }
}
