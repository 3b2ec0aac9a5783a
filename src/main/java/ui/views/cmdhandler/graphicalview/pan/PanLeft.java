/*
 * A command handler that pans a graphical view left. Both the availability checks, overall or for
 * one given view, and the pan itself are left to the project tab's workspace.
 */
package ui.views.cmdhandler.graphicalview.pan;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class PanLeft extends ProjectCommandHandler {


    public PanLeft(ProjectTab projTab) {
        super(projTab);
    }

    public boolean canRun() {
        return m_projTab.getWorkspace().canPanLeft();
    }

    public boolean canRun(HInternalFrame view) {
        return m_projTab.getWorkspace().canPanLeft(view);
    }

    public void run() {
        m_projTab.getWorkspace().panLeft();
    }

    @Override
    public boolean requiresTcl() { return false; }

    public String getHandlerName() {
        return "PanLeft";
    }

    /**
     * @return true
     */
    @Override
    protected boolean allowScratchMode() {
        // Allowed in scratch mode too.
        return true;
    }

}
