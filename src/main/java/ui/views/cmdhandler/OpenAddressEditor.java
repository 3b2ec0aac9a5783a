/*
 * Shows the address editor in a system tab's workspace. The command is enabled only when the tab's
 * system has an address space, and it is hidden while HSystem reports system view mode.
 */
package ui.views.cmdhandler;

import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

public class OpenAddressEditor extends ProjectCommandHandler {

    private SystemTab m_systemTab;

    public OpenAddressEditor(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
    }

    @Override
    protected boolean canRun() {
        return m_systemTab.getSystem().hasAddressSpace();
    }

    @Override
    public boolean canShow() {
        return !HSystem.isSystemViewMode();
    }

    @Override
    public String getHandlerName() {
        return "OpenAddressEditor";
    }

    @Override
    protected void run() {
        m_systemTab.getWorkspace().showAddressEditor(true);
    }
}
