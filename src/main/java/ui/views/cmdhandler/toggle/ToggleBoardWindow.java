/*
 * Shows or hides the board interface view that this command was built with, and it is visible only
 * in lite mode.
 */
package ui.views.cmdhandler.toggle;

import ui.utils.HSystem;
import ui.views.DockingHolder;
import ui.views.View;
import ui.views.cmdhandler.view.ShowSystemBoardInterfaceTree;
import ui.views.systembuilder.SystemTab;

public class ToggleBoardWindow extends ShowSystemBoardInterfaceTree
{
    public ToggleBoardWindow(SystemTab tab, View view)
    {
        super(tab, view);
    }

    @Override
    public boolean canShow() { return super.canShow() && HSystem.isVivadoLiteMode(); }

    public void run()
    {
        DockingHolder dockingHolder = m_projTab.getPlanAheadTab().getDockingHolder();
        // A hidden view is shown and a visible one is hidden, so each run flips the state.
        if (dockingHolder.isHidden(m_view))
            dockingHolder.showView(m_view);
        else
            dockingHolder.hideView(m_view);
    }
}
