package ui.views.cmdhandler.toggle;

import ui.utils.RDIToolMode;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Turns area-selection mode on or off for the project tab. Whether it is allowed is decided by the
 * tab itself.
 */
public class ToggleSelectAreaMode extends ProjectCommandHandler
{
    public ToggleSelectAreaMode(ProjectTab tab)
    {
        super(tab);
    }

    public boolean canRun()
    {
        return m_projTab.canSelectArea();
    }

    public void run()
    {
        m_projTab.toggleMode(RDIToolMode.SELECT_AREA_MODE);
        // The GUI is refreshed after the toggle so other controls reflect the new mode.
        m_mainWindow.updateGUI();
    }

    public boolean requiresTcl() { return false; }
    public String getHandlerName() { return "ToggleSelectAreaMode"; }

    /**
     * Allowed in scratch mode, and it does not need Tcl.
     */
    protected boolean allowScratchMode() { return true; }
}
