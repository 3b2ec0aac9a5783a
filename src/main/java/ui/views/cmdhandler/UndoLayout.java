/*
 * Command handler that undoes layout changes of the tab's docking manager. It is enabled only when
 * a docking manager exists and its undo manager has a step to undo. run turns off frame bounds and
 * frame state use, then undoes once, and a second time if another step remains.
 */
package ui.views.cmdhandler;

import com.jidesoft.docking.DockingManager;

import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

public class UndoLayout extends CommandHandler {

    public UndoLayout(BaseTab baseTab) {
        super(baseTab);
    }

    public boolean canRun() {
        // Checks the docking manager for null before asking its undo manager.
        return m_baseTab.getDockingManager() != null && m_baseTab.getDockingManager().getUndoManager().canUndo();
    }

    protected void run() {
        DockingManager dockingMgr = m_baseTab.getDockingManager();
        
        // Both flags are set to false before the undo is applied.
        dockingMgr.setUseFrameBounds(false);
        dockingMgr.setUseFrameState(false);
        dockingMgr.undo();
        
        // undo once more if another step is available
        if (dockingMgr.getUndoManager().canUndo()) {
            dockingMgr.undo();
        }
    }

    public String getHandlerName() {
        return "UndoLayout";
    }
    
    public boolean requiresTcl() {
        return false;
    }
}
