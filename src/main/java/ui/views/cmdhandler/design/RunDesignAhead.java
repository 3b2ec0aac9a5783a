/*
 * Opens the wizard that creates new synthesis or implementation runs, limited to the run kind
 * chosen at construction. The command is shown only for projects that are not diskless, pin
 * planning, IP-only or in labtools standalone mode, and it is never shown as SYNTHESIS in
 * gate-level mode. Before the wizard opens, run checks that the project is open and writable, has
 * sources and has a top module, and stops at the first check that fails.
 */
package ui.views.cmdhandler.design;

import javax.swing.JOptionPane;

import ui.dlg.design.run.DesignAheadWizard;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 *
 * This is RunDesignAhead handler class. This class handles the design components
 * of the PlanAhead GUI design.
 *
 *
 */

public class RunDesignAhead extends ProjectCommandHandler {

    /**
     * Each constant carries the matching wizard type handed to DesignAheadWizard.
     */
    public static enum Type {

        SYNTHESIS(DesignAheadWizard.Type.SYNTHESIS),
        IMPLEMENTATION(DesignAheadWizard.Type.IMPLEMENTATION),
        ANY(DesignAheadWizard.Type.ANY);

        private DesignAheadWizard.Type m_id;

        Type(DesignAheadWizard.Type id) {
            m_id = id;
        }

        DesignAheadWizard.Type getID() {
            return m_id;
        }
    }

    private Type m_type;

    public RunDesignAhead(ProjectTab tab, Type type) {
        super(tab);
        m_type = type;
    }

    public RunDesignAhead(ProjectTab tab) {
        this(tab, Type.ANY);
    }

    public boolean canRun() {
        // Gate-level projects are enabled even without sources, though run still stops when there
        // are none.
        return m_project.hasSources() || m_project.isGateLevelMode();
    }

    public boolean canShow() {
        boolean canShow = !isDiskless() && !m_project.isPinPlanningMode() && !m_project.isIPOnly() && !HSystem.isLabtoolsStandaloneMode();
        if (canShow) {
            if (m_project.isGateLevelMode() && m_type == Type.SYNTHESIS) {
                canShow = false;
            }
        }
        return canShow;
    }

    public void run() {
        getProjectTab().assertProjectIsOpen("Create New Runs");
        if (!m_projTab.checkReadOnlyProject()) {
            return;
        }


        if (!m_project.hasSources()) {
            String msg = "You have no sources defined for this project. To run the Synthesis or Implementation steps, you must first add sources.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Empty Design",
            JOptionPane.ERROR_MESSAGE);
            return;
        }

        //check if top module exists
        if (!SetTopModule.ensureTopModule(m_projTab)) {
            return;
        }
        // The wizard is built on the main window's active project tab rather than on this
        // handler's tab.
        final DesignAheadWizard wiz = new DesignAheadWizard(m_projTab.getMainWindow().getActiveProjectTab() , m_type.getID());
        HWizardDialog.showDialog(wiz);

    }

    public String getHandlerName() {
        return "RunDesignAhead";
    }
}
