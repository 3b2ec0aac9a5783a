package ui.views.cmdhandler.core;

import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Base of the IP (core) commands of a project tab: they act on the project's IP manager and are
 * offered only in RTL projects, where IP sources exist.
 */
public abstract class CoreGenCommandHandler extends BaseCommandHandler {

    public CoreGenCommandHandler(ProjectTab projectTab) {
        super(projectTab);
    }

    @Override
    public boolean canShow() {
        return m_project != null && m_project.isRTLMode();
    }
}
