package ui.views.cmdhandler.design;

import ui.data.design.DesignUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 *
 * This is SaveDesignAs handler class. This class handles the design components
 * of the PlanAhead GUI design.
 *
 *
 */

public class SaveDesignAs extends ProjectCommandHandler {

    public SaveDesignAs(ProjectTab tab) {
        super(tab);
    }

    public boolean canRun() {
        // Needs a floorplan tab and a project backed by disk outside pin planning.
        return !m_project.isPinPlanningMode() && !m_project.isDiskless() && m_projTab.isFloorplan();
    }

    public boolean canShow() {
        // Checkpoints, diskless and IP-only projects cannot be saved under a new name.
        return !isCheckpoint() && !isDiskless() && !isIPOnly();
    }

    public void run() {
        DesignUtils.saveDesignAs(m_projTab.getDesign(), m_projTab);
    }

    public String getHandlerName() {
        return "SaveDesignAs";
    }
}
