/*
 * Shows the native address map in the system tab's workspace, gated by the
 * ParamMgr.showNativeAddressMap setting.
 */
package ui.views.cmdhandler;

import ui.data.common.ParamMgr;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

public class OpenAddressMapHandler extends ProjectCommandHandler {

    private SystemTab m_systemTab;

    public OpenAddressMapHandler(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
    }

    @Override
    public void run() {
        m_systemTab.getWorkspace().showAddressMapNative(true);
    }

    @Override
    protected boolean canRun() {
        return ParamMgr.showNativeAddressMap();
    }

    @Override
    public boolean canShow() {
        // Visibility follows the same setting as enablement, so the command is either shown and
        // enabled or hidden.
        return canRun();
    }

    @Override
    public String getHandlerName() {
        return "OpenAddressMap";
    }
}
