/*
 * Opens the package view of a floorplan tab; canRun returns true unconditionally and the command
 * needs no Tcl.
 */
package ui.views.cmdhandler.view;

import javax.swing.SwingUtilities;

import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class OpenPackageView extends FloorplanCommandHandler {
    public OpenPackageView(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }
    
    public boolean canRun() {
        return true;
    }

    public boolean requiresTcl() {
        return false;
    }

    public void run() {
        // Defers the work to the Swing event thread, so the view is added and the menus refreshed
        // after the current event finishes.
        SwingUtilities.invokeLater(() -> _run());
    }
    
    private void _run() {
        m_fpTab.getWorkspace().addPackageView();
        m_mainWindow.updateMenusAndToolBar();
    }

    public String getHandlerName() { return "OpenPackageView"; }
}
