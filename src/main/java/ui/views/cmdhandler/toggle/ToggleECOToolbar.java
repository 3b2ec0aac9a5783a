/*
 * Shows or auto-hides the ECO navigator dock, and it is available only while the floorplan is in
 * ECO mode. The command is never available in labtools standalone mode. It runs without Tcl.
 */
package ui.views.cmdhandler.toggle;

import ui.PABaseTab;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.views.HDockableFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.DesignTask;

public class ToggleECOToolbar extends BaseCommandHandler
{
    public ToggleECOToolbar(PABaseTab tab)
    {
        super(tab);
    }

    public boolean canRun() 
    {
        // The standalone check comes first, so ECO mode is not queried in that mode.
        if (HSystem.isLabtoolsStandaloneMode())
        {
            return false;
        }
        return m_fpTab.isEcoMode();
    }

    /**
     * Tying visibility to canRun hides the command whenever it cannot run, instead of showing it
     * disabled.
     */
    public boolean canShow() { return canRun(); }

    public void runInTask(CommandName cmd, DesignTask task)
    {
        super.runInTask(cmd, task);
    }

    public void run() 
    {
        HDockableFrame.HDockingManager dockMgr = m_baseTab.getDockingManager();
        // The dock is looked up by the ECO navigator's view name, and its autohide state flips on
        // each run.
        dockMgr.toggleAutohideState(PAViews.ECO_NAVIGATOR.getName());
    }
    
    public String getHandlerName() { return "ToggleECOToolbar"; }
    public boolean requiresTcl() { return false; }
}
