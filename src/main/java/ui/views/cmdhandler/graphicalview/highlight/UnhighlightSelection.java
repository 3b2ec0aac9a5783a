/*
 * Removes highlighting from the currently selected objects. canRun requires a non-empty highlight
 * and at least one selectable with a highlighted color. run works synchronously on the calling
 * thread and refreshes menus and toolbar even when nothing is selected.
 */
package ui.views.cmdhandler.graphicalview.highlight;

import java.util.ConcurrentModificationException;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class UnhighlightSelection extends ProjectCommandHandler {
    public UnhighlightSelection(ProjectTab m_projTab) {
        super(m_projTab);
    }

    public boolean canRun() {
        if(m_projTab.getHighlight().isEmpty()) return false;

        // A ConcurrentModificationException during the loop makes the command not runnable instead
        // of propagating.
        try {
            for(Selectable s : getSelectables()) {
                if(m_projTab.getHighlight().getHighlightedColor(s) != null) return true;
            }
        } catch(ConcurrentModificationException e) {
            /* The selection changed while looping through it */
            return false; 
        }

        return false;
    }

    @Override
    public void run() {
        _run();
    }
    
    private void _run() {
        if(getSelectables() != null && !getSelectables().isEmpty()) {

            // Direct removal is used while a long task runs or when highlight commands are not
            // echoed; otherwise an unhighlight Tcl command is issued for the selection.
            if(HSystem.isLongTaskRunning() || !ParamMgr.echoMarkHighlightCommands()) { 
              m_projTab.getHighlight().remove(getSelectables());
            } else {
              boolean isUnhighlighted = m_projTab.getHighlight().issueUnhighlightObjsTclCommand(m_projTab.getDesign(), m_projTab.getSelection());
              // If the Tcl command reports it did not unhighlight, the code falls back to direct
              // removal of the selectables.
              if(!isUnhighlighted) { 
                m_projTab.getHighlight().remove(getSelectables());
              }
            }
        }

        m_mainWindow.updateMenusAndToolBar();
    }        

    @Override
    public String getHandlerName() {
        return "UnhighlightSelection";
    }

    @Override
    public boolean requiresTcl() {
        return false;
    }
}
