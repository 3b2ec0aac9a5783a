package ui.views.cmdhandler.design;

import ui.PABaseTab;
import ui.data.design.DesignUtils;
import ui.frmwork.PACommandNames;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 *
 * This is SaveDesign handler class. This class handles the design components
 * of the PlanAhead GUI design.
 *
 *
 */

public class SaveDesign extends BaseCommandHandler {

    public SaveDesign(PABaseTab tab) {
        super(tab);
    }

    public boolean canRun() {
        // A null tab disables saving; otherwise the design decides whether unsaved changes exist.
        return m_projTab != null && 
               m_projTab.getDesign().needToSaveDesign();
    }

    public boolean canShow() {
        // Hidden where a block-design save command exists, so the two save entries never appear
        // together, and for checkpoints.
        return m_projTab.findCommand(PACommandNames.SAVE_RSB_DESIGN) == null && !m_project.isCheckpoint();
    }

    public void run() {
        DesignUtils.saveDesign(m_projTab.getDesign(), m_projTab, null);
    }

    public String getHandlerName() {
        return "SaveDesign";
    }
}
