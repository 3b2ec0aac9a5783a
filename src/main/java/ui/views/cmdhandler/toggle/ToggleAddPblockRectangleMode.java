/*
 * Turns the mode for adding a rectangle to an existing Pblock on or off. The command is enabled
 * only when a single non-root Pblock is selected and it is the active object. run checks for a
 * stale design, brings the device view forward, and then toggles the mode.
 */
package ui.views.cmdhandler.toggle;

import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleAddPblockRectangleMode extends FloorplanCommandHandler {

    public ToggleAddPblockRectangleMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    @Override    
    public boolean canRun()
    {
        boolean canRun = false;
        SelectionMgr selection = getSelection();
        
        // A selection with no active object leaves canRun false.
        Selectable active = selection.getActiveSelectedObject();
        if (active != null) {
            SelectableType type = active.getObjectType();
            if (type == RDISelectableType.PBLOCK) {
                Pblock pb = (Pblock) active;
            
                Pblock rootPblock = getFloorplan().getRootPblock();
                Collection<Selectable> count = selection.findObjects(RDISelectableType.PBLOCK);
                // Every condition must hold, for example the active Pblock is not the root, it
                // already has a rectangle, and exactly one Pblock is selected; two selected
                // Pblocks give a count of 2 and disable the command.
                canRun = (!rootPblock.equals(pb) && (pb.hasRectangle()) && (count.size() == 1));
            }
        }

        return canRun;
    }
    
    public boolean canShow() { return true; }

    public void run()
    {
        // If the stale-design check fails, the command stops before any view or mode changes.
        if (!m_fpTab.checkStaleDesign()) return;
        m_fpTab.getWorkspace().activateDeviceView();
        m_fpTab.toggleMode(PAToolMode.ADD_PBLOCK_RECT_MODE);
    }

    public String getHandlerName() { return "ToggleAddPblockRectangleMode"; }
}
