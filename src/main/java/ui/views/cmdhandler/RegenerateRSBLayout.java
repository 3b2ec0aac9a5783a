/*
 * Regenerates the layout of the active system builder view's top design through RSBCommands. The
 * command is enabled whenever the active view is a system builder view. run stops if the read-only
 * check fails and checks the view type again before acting.
 */
package ui.views.cmdhandler;

import ui.cmd.RSBCommands;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

public class RegenerateRSBLayout extends ProjectCommandHandler
{

    /**
     * The same tab as the base class holds, kept with its SystemTab type for project and system
     * access.
     */
    private SystemTab m_systemTab;

    public RegenerateRSBLayout(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
    }

    public boolean canShow() {
        return true;
    }

    protected boolean canRun() {
        HInternalFrame view = m_systemTab.getWorkspace().getActiveView();
        return (view instanceof SystemBuilderView);
    }

    public String getHandlerName() {
        return "RegenerateRSBLayout";
    }

    protected void run() {
        if (!m_systemTab.checkReadOnly()) {
            return;
        }

        HInternalFrame view = m_systemTab.getWorkspace().getActiveView();
        if (view instanceof SystemBuilderView) {
            SystemBuilderView sv = (SystemBuilderView) view;
            // The layout is regenerated on the parent of the top design, the same hierarchical
            // block that PinRSBInCanvas uses for pin state.
            RSBCommands.regenerateLayout(m_systemTab.getProject(), m_systemTab.getSystem(), sv.getTopDesign().getParent(),
                    false);
        }
    }
}
