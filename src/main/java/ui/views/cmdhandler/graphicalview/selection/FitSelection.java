/*
 * Fits the view to the current selection through the workspace, which also decides whether fitting
 * is possible overall or for a given view.
 */
package ui.views.cmdhandler.graphicalview.selection;

import javax.swing.SwingUtilities;

import ui.utils.HSystem;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class FitSelection extends ProjectCommandHandler {
    public FitSelection(ProjectTab projTab) {
        super(projTab);
    }

    public boolean canRun() {
        return m_projTab.getWorkspace().canFitSelection();
    }

    public boolean canRun(HInternalFrame view) {
        return m_projTab.getWorkspace().canFitSelection(view);
    }

    public void run() {
        // While a Tcl file is being sourced, the fit happens at once. Otherwise it is deferred to
        // the Swing event thread and followed by a GUI update.
        if (HSystem.isSourcingTclFile()) {
            m_projTab.getWorkspace().fitSelection();
        } else {
            SwingUtilities.invokeLater(() -> {
                m_projTab.getWorkspace().fitSelection();
                HSystem.updateGui();
            });
        }
    }

    public String getHandlerName() {
        return "FitSelection";
    }

    @Override
    public boolean requiresTcl() { return false; }

    /**
     * @return true
     */
    @Override
    protected boolean allowScratchMode() {
        // Also permitted in scratch mode.
        return true;
    }

}
