/*
 * Base handler for panels docked in the plan-ahead tab: run() passes the stored view to the
 * docking holder, and visibility only needs a project.
 */
package ui.views.cmdhandler.view;

import ui.PABaseTab;
import ui.views.PAViews;
import ui.views.View;

public class ShowPAView extends ShowView {
    public ShowPAView(PABaseTab projTab, View view) {
        super(projTab, view);
    }

    public boolean canShow() { return m_projTab.getProject() != null; }
    public void run() { m_projTab.getPlanAheadTab().getDockingHolder().showView(m_view); }

    protected boolean allowScratchMode() {
        // Scratch mode is allowed only for the messages view.
        return m_view == PAViews.MESSAGES;
    }    
}
