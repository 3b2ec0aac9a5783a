/*
 * Removes all highlighting from the project tab. canRun also tolerates a missing tab or highlight,
 * and run always defers the work to the Swing event thread.
 */
package ui.views.cmdhandler.graphicalview.highlight;

import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class UnhighlightAll extends ProjectCommandHandler {
    public UnhighlightAll(ProjectTab tab) {
        super(tab);
    }
    
    public boolean canRun() {
        return m_projTab != null &&
               m_projTab.getHighlight() != null && 
               m_projTab.getHighlight().canUnhighlight();
    }

    public void run() {
        SwingUtilities.invokeLater(() -> _run());
    }
    
    @Override
    public boolean requiresTcl() {
        return false;
    }

    public String getHandlerName() {
        return "UnhighlightAll";
    }

    private void _run() {
        // When highlight commands are echoed, the removal is issued as an unhighlight-all Tcl
        // command for the design instead of a direct removeAll. In both cases menus and toolbar
        // are refreshed afterwards.
        if(ParamMgr.echoMarkHighlightCommands()) {
            m_projTab.getHighlight().issueUnhighlightAllTclCommand(m_projTab.getDesign());
        } else {
            m_projTab.getHighlight().removeAll();
        }
        
        m_mainWindow.updateMenusAndToolBar();
    }
}
