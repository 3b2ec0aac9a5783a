/*
 * Removes marks from the handler's selectables, or from the current selection when there are none.
 * It runs at once while a Tcl file is being sourced, and otherwise later on the Swing event thread
 * followed by a GUI refresh.
 */
package ui.views.cmdhandler.graphicalview.mark;

import javax.swing.SwingUtilities;

import ui.data.PASelectionMgr;
import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class UnmarkSelection extends ProjectCommandHandler {

    public UnmarkSelection(ProjectTab projTab) {
        super(projTab);
    }

    public boolean canRun() {
        PASelectionMgr selMgr = m_projTab.getSelection();
        return selMgr.canUnmarkObjects(getSelectables());
    }

    public void run() {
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
        if (this.getSelectables() != null && !this.getSelectables().isEmpty()) {
            // When echoing of mark commands is on and no long task is running, unmarking is first
            // tried by issuing a Tcl command. If that call returns false, the objects are unmarked
            // directly instead.
            if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()) { 
                if (!m_projTab.getSelection().issueUnmarkObjsTclCommand(m_projTab.getDesign()))
                    m_projTab.getSelection().unmarkObjects(this.getSelectables().iterator(), m_projTab);
            }
            else
                m_projTab.getSelection().unmarkObjects(this.getSelectables().iterator(), m_projTab);
        }
        else
            m_projTab.getSelection().unmarkSelected(m_projTab);
    }

    public String getHandlerName() {
        return "UnmarkSelection";
    }

    @Override
    public boolean requiresTcl() { return false; }
}
