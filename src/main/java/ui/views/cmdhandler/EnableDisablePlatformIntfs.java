/*
 * Toggles the platform interfaces of the tab's system in one direction, chosen at construction. An
 * enabling instance is offered only while the interfaces are disabled, and a disabling one only
 * while they are enabled. run hands the project, the system and the block design file path to
 * RSBCommands.
 */
package ui.views.cmdhandler;

import ui.cmd.RSBCommands;
import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

/**
 * Command Handler to enable or disable the platform interfaces of a system.
 */
public class EnableDisablePlatformIntfs extends ProjectCommandHandler
{
    private SystemTab m_sysTab;
    /**
     * True for the enabling command, false for the disabling one.
     */
    private boolean m_isEnable;

    /**
     * Constructor
     *
     * @param tab
     */
    public EnableDisablePlatformIntfs(SystemTab tab, boolean isEnable) {
        super(tab);
        m_sysTab = tab;
        m_isEnable = isEnable;
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        // Running is allowed exactly when the command is shown.
        return canShow();
    }

    /* (non-Javadoc)
     * @see ui.views.cmdhandler.project.ProjectCommandHandler#canShow()
     */
    @Override
    public boolean canShow() {
        // Only available when platform interfaces are enabled in ParamMgr.
        if (HSystem.isSystemViewMode() || m_sysTab.getSystem().isScopedBD() ||
            !ParamMgr.isEnablePlatformIntf()) {
            return false;
        }

        // Example: with interfaces currently enabled, the enable instance returns false and the
        // disable instance returns true.
        if (m_isEnable) {
            // Enable
            return (!m_sysTab.getSystem().isPlatformInterfacesEnabled());
        } else {
            // Disable
            return (m_sysTab.getSystem().isPlatformInterfacesEnabled());
        }
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName()
    {
        return "EnableDisablePlatformIntfs";
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#run()
     */
    @Override
    protected void run()
    {
        if (!m_sysTab.checkReadOnlyProject()) return;

        // The block design source file is passed by absolute path. run stops earlier when
        // checkReadOnlyProject returns false.
        RSBCommands.enableDisablePlatformIntfs(m_sysTab.getProject(),
                                               m_sysTab.getSystem(),
                                               m_sysTab.getBDSrcFile().getFile().getAbsolutePath(),
                                               m_isEnable);
    }
}
