/*
 * A command handler that pans the view to the current selection. The workspace reports whether
 * this is possible, overall or for a specific view, and performs the pan.
 */
package ui.views.cmdhandler.graphicalview.selection;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class PanSelection extends ProjectCommandHandler {
    public PanSelection(ProjectTab projTab) {
        super(projTab);
    }

    public boolean canRun() {
        return m_projTab.getWorkspace().canPanSelection();
    }

    public boolean canRun(HInternalFrame view) {
        return m_projTab.getWorkspace().canPanSelection(view);
    }

    public void run() {
        m_projTab.getWorkspace().panSelection();
    }

    public String getHandlerName() {
        return "PanSelection";
    }

    @Override
    public boolean requiresTcl() { return false; }

    /**
     * @return true
     */
    @Override
    protected boolean allowScratchMode() {
        // Allowed in scratch mode too.
        return true;
    }

}
