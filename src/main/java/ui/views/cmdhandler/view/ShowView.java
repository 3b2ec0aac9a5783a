/*
 * Base command that brings a docked view to the front of the main window; subclasses override
 * canRun and canShow to gate it. It is always runnable and never requires Tcl. In Labtools
 * standalone mode only a fixed set of views can be shown, such as the console, log, debug and
 * hardware views; any other view is hidden. Outside that mode every view may be shown.
 */
package ui.views.cmdhandler.view;

import ui.PABaseTab;
import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.View;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Command handler for showing views
 * 
 */
public class ShowView extends BaseCommandHandler {
    protected View m_view;

    public ShowView(PABaseTab baseTab, View view) {
        super(baseTab);
        m_view = view;
    }

    public boolean canRun() {
        return true;
    }

    public boolean canShow() {
        if (HSystem.isLabtoolsStandaloneMode()) {
            // Views are compared by identity, so m_view must be the same PAViews constant
            // instance.
            return m_view == PAViews.SELECTION ||
                    m_view == PAViews.CONSOLE ||
                    m_view == PAViews.HIGHLIGHT ||
                    m_view == PAViews.MARK ||
                    m_view == PAViews.LOG ||
                    m_view == PAViews.MESSAGES ||
                    m_view == PAViews.GETTING_STARTED ||
                    m_view == PAViews.WORKSPACE ||
                    m_view == PAViews.CODE ||
                    m_view == PAViews.DEBUG ||
                    m_view == PAViews.PROBES ||
                    // views related to hw manager
                    m_view == PAViews.HARDWARE ||
                    m_view == PAViews.HARDWARE_SIO_LINKS ||
                    m_view == PAViews.HARDWARE_SIO_SCANS||
                    m_view == PAViews.HARDWARE_SIO_SCAN_PLOTS ||
                    m_view == PAViews.IBERT ||
                    m_view == PAViews.MIG;
        }
        return true;
    }

    /**
     * Raise the main window first, show the view through the docking holder, then refresh the GUI.
     */
    public void run() {
        m_baseTab.getMainWindow().toFront();
        m_baseTab.getPlanAheadTab().getDockingHolder().showView(m_view);
        m_mainWindow.updateGUI();
    }

    public String getHandlerName() {
        return "ShowView";
    }

    public boolean requiresTcl() {
        return false;
    }
}
