/*
 * Hides metric overlays on each device view in the floorplan workspace that has metrics. canRun
 * and run walk the same device-view list, so the command is enabled exactly when run will hide
 * something.
 */
package ui.views.cmdhandler.graphicalview;

import java.util.Iterator;

import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.view.DeviceView;

public class HideAllMetrics extends FloorplanCommandHandler {

    public HideAllMetrics(FloorplanTab tab) {
        super(tab);
    }

    /**
     * Stops at the first view that has metrics; an empty workspace gives false.
     */
    public boolean canRun() {
        for (Iterator it = m_fpTab.getWorkspace().getDeviceViews().iterator(); it.hasNext();) {
            DeviceView dv = (DeviceView) it.next();
            if (dv.hasMetrics()) {
                return true;
            }
        }
        return false;
    }

    public void run() {
        _run();
    }

    private void _run() {
        for (Iterator it = m_fpTab.getWorkspace().getDeviceViews().iterator(); it.hasNext();) {
            DeviceView dv = (DeviceView) it.next();
            if (dv.hasMetrics()) {
                dv.hideAllMetrics();
            }
        }
        // Menus and toolbar are refreshed once, after the whole list is processed, not per view.
        m_mainWindow.updateMenusAndToolBar();
    }

    @Override
    public String getHandlerName() {
        return "HideAllMetrics";
    }

}
