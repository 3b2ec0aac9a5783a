/*
 * Shows the NoC views for the project tab. Running is always allowed, while visibility depends on
 * the tab level.
 */
package ui.views.cmdhandler.noc;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

@SuppressWarnings("serial")
public class OpenNocViews extends ProjectCommandHandler {
    public OpenNocViews(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
    	// At project level, visibility comes from the NoC view manager; otherwise the project must
    	// exist and report isEverest.
    	if (m_projTab.isProjectLevel()) {
            return m_project.getNocViewMgr()
                            .isNeedsBlockModel(true);
    	} else {
    		return m_project != null && m_project.isEverest();
    	}
    }

    @Override
    public String getHandlerName() {
        return "OpenNocEditor";
    }

    @Override
    protected void run() {
        m_projTab.showNocViews(null);
    }
}
