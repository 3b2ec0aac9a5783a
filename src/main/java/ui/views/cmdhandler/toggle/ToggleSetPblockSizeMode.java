/*
 * Turns the mode for resizing a Pblock on or off. The command is enabled while the mode is already
 * active, so it can always be switched off. Otherwise it needs exactly one non-root Pblock as the
 * active object, or exactly one Pblock rectangle. run checks for a stale design, may shift the
 * active selection to a selected Pblock, brings the device view forward, and toggles the mode.
 */
package ui.views.cmdhandler.toggle;

import java.util.Collection;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleSetPblockSizeMode extends FloorplanCommandHandler {

    public ToggleSetPblockSizeMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    public boolean canRun()
    {
        // This early return keeps the command runnable in the mode even after the selection
        // changes.
        if (m_fpTab.getMode() == PAToolMode.SET_PBLOCK_SIZE_MODE) return true;
        
        boolean canRun = false;        
        SelectionMgr selection = getSelection();
        
        Pblock rootPblock = getFloorplan().getRootPblock();
        Selectable active = selection.getActiveSelectedObject();
        if (active != null) {
            SelectableType type = active.getObjectType();
            if (type == RDISelectableType.PBLOCK) {
                Pblock pb = (Pblock) active;
                Collection<Selectable> count = selection.findObjects(RDISelectableType.PBLOCK);
                // For example, an active non-root Pblock with a second Pblock also selected gives
                // a count of 2, which disables the command.
                canRun = (!rootPblock.equals(pb) && (count.size() == 1));
            } else if (type == RDISelectableType.PBLOCK_RECT) {
                Collection<Selectable> count = selection.findObjects(RDISelectableType.PBLOCK_RECT);
                // For an active rectangle, only the count of selected rectangles matters; the root
                // Pblock check does not apply.
                canRun = (count.size() == 1);
            }
        }
        return canRun;
    }
    
    /**
     * Visibility follows canRun, so the command is hidden rather than greyed out when it is not
     * applicable.
     */
    public boolean canShow() { return canRun(); }

    public void run()
    {
        // A failed stale-design check ends the command before the selection, view or mode changes.
        if (!m_fpTab.checkStaleDesign()) return;
            
        // If the active selection is an Instance, make a Pblock from the
        // selection list the active object so the mode sizes that Pblock.
        Selectable active = m_projTab.getSelection().getActiveSelectedObject();
        if (active instanceof Instance) {
            // Every selected Pblock becomes active in turn, so when several are selected, the last
            // one in iteration order ends up active.
            for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
                if (sel instanceof Pblock) {
                    m_projTab.getSelection().setActiveSelection(sel);
                }
            }
        }
        m_fpTab.getWorkspace().activateDeviceView();
        m_fpTab.toggleMode(PAToolMode.SET_PBLOCK_SIZE_MODE);
    }

    public String getHandlerName() { return "ToggleSetPblockSizeMode"; }
}
