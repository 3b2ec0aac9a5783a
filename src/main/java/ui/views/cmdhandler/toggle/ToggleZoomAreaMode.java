package ui.views.cmdhandler.toggle;

import ui.utils.RDIToolMode;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Turns zoom-to-area mode on or off for the project tab. The command is enabled only while the
 * active view is one of the graphical view types listed in canRun.
 */
public class ToggleZoomAreaMode extends ProjectCommandHandler
{
    public ToggleZoomAreaMode(ProjectTab tab)
    {
        super(tab);
    }

    public boolean canRun()
    {
        HInternalFrame hframe = getActiveView();
        // With no active view there is nothing to zoom, so the command is disabled.
        if (hframe == null) return false;
        View viewType = hframe.getViewType();
        // Any other view type, for example a table or text view not in this list, disables the
        // command.
        return viewType == PAViews.PACKAGE ||
                viewType == PAViews.DEVICE ||
                viewType == PAViews.INSTANCE_TREE ||
                viewType == PAViews.SCHEMATIC ||
                viewType == PAViews.SYSTEM_BUILDER ||
                viewType == PAViews.HISTOGRAM;
    }

    public void run()
    {
        m_projTab.toggleMode(RDIToolMode.ZOOM_AREA_MODE);
        // The GUI is refreshed so mode-dependent controls reflect the change.
        m_mainWindow.updateGUI();
    }

    public String getHandlerName() { return "ToggleZoomAreaMode"; }

    /**
     * Allowed in scratch mode, and it does not require Tcl.
     */
    protected boolean allowScratchMode() { return true; }
    public boolean requiresTcl() { return false; }
}
