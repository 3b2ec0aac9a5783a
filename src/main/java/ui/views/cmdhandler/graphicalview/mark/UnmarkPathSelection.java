/*
 * Removes marks from the handler's own selectables, or from the current selection when none are
 * given, through the project tab's selection manager.
 */
package ui.views.cmdhandler.graphicalview.mark;

import javax.swing.SwingUtilities;

import ui.data.PASelectionMgr;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class UnmarkPathSelection extends ProjectCommandHandler {
    public UnmarkPathSelection (ProjectTab projTab) {
        super (projTab);
    }

    public boolean canRun () {
        PASelectionMgr selMgr = m_projTab.getSelection();
        return selMgr.canUnmarkObjects(getSelectables());
    }

    public void run () {
        // While a Tcl file is being sourced, the work runs at once on the calling thread.
        // Otherwise it is queued on the Swing event thread and followed by a GUI refresh.
        if (HSystem.isSourcingTclFile()) {
            _run();
        } else {
            SwingUtilities.invokeLater(() -> {
                _run();
                HSystem.updateGui();
            });
        }
    }

    private void _run() {

        // A null selectables list and an empty one both mean the current selection is used.
        if (this.getSelectables() != null && !this.getSelectables().isEmpty())
            m_projTab.getSelection().unmarkObjects (this.getSelectables().iterator(), m_projTab);
        else
            m_projTab.getSelection().unmarkSelected (m_projTab);
    }

    public String getHandlerName () {
        return "UnmarkPathSelection";
    }

    @Override
    public boolean requiresTcl() { return false; }
}
