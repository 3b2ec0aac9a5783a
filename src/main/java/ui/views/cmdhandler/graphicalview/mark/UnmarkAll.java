package ui.views.cmdhandler.graphicalview.mark;

import ui.data.common.ParamMgr;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Command handler that removes every mark in the project.
 */
public class UnmarkAll extends ProjectCommandHandler {

    /**
     * Constructor.
     *
     * @param projTab the project tab
     */
    public UnmarkAll(ProjectTab projTab) {
        super(projTab);
    }

    /**
     * Checks whether this command handler can run.
     *
     * @return <code>true</code> if this command handler can run, otherwise <code>false</code>
     */
    public boolean canRun() {
        // Every link is null-checked, so the command is disabled rather than failing when no tab
        // or selection manager exists.
        return m_projTab != null && m_projTab.getSelection() != null
                && m_projTab.getSelection().getMarkedItemsCount() > 0;
    }

    /**
     * Execute this command handler.
     */
    public void run() {
        // When mark commands are echoed, the unmark is issued as a Tcl command. Otherwise the
        // marks are cleared directly.
        if (ParamMgr.echoMarkHighlightCommands()) {
            m_projTab.getSelection().issueUnmarkAllTclCommand(m_projTab.getDesign());
        }
        else
            m_projTab.getSelection().clearMarks(m_projTab);
    }

    /**
     *
     * @return Always false
     */
    @Override
    public boolean requiresTcl() { return false; }

    public String getHandlerName() {
        return "UnmarkAll";
    }
}
