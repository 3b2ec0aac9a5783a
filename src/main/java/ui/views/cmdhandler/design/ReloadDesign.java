/*
 * Reloads the open design of a given design task through SaveProjectUtils, and asks first when the
 * design is neither stale nor modified. canRun looks up the active project tab of that task's
 * view. A synthesized or implemented design whose source run is known can be reloaded only once
 * that run is done; any other design can be reloaded as soon as the tab exists.
 */
package ui.views.cmdhandler.design;

import javax.swing.JOptionPane;

import ui.data.experiment.ExpRun;
import ui.frmwork.PACommandNames;
import ui.project.Design;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.SaveProjectUtils;

/**
 *
 * This is ReloadDesign handler class. This class handles the design
 * components of the PlanAhead GUI design.
 *
 *
 */

public class ReloadDesign extends ProjectCommandHandler {

    private DesignTask m_task;

    public ReloadDesign(ProjectTab projTab, DesignTask task) {
        super(projTab);
        m_task = task;
    }

    protected boolean canRun() {
        // Without an active project tab for the task there is nothing to reload.
        ProjectTab projTab = m_projTab.getPlanAheadTab().getTaskView(m_task).getActiveProjectTab();
        if (projTab != null) {
            Design design = projTab.getDesign();
            if (design.isImplemented() || design.isSynthesized()) {
                if (m_project.isRTLMode())
                {
                    // In RTL projects the run is the netlist's synthesis run for
                    // synthesized-origin designs and the implementation run otherwise. Outside RTL
                    // mode only implemented-origin designs with an implementation run are checked.
                    ExpRun run = design.isSynthesizedOrigin() ? design.getSynthNetlistSpec().getSynthRun() : design.getSpec().getImplRun();
                    if (run != null) {
                        return run.isDone();
                    }
                } else {
                    if (design.isImplementedOrigin() && (design.getSpec().getImplRun()) != null) {
                        return design.getSpec().getImplRun().isDone();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public boolean canShow() {
        return !m_task.equals(DesignTask.PROJECT_MANAGER);
    }

    protected void run() {
        ProjectTab projTab = m_projTab.getPlanAheadTab().getTaskView(m_task).getActiveProjectTab();
        if (projTab == null) {
            return;
        }
        Design design = projTab.getDesign();
        boolean stale = design.isStale();
        boolean modified = design.needToSaveDesign();
        // A stale or modified design is reloaded without asking; an up-to-date one needs OK in the
        // confirmation.
        if (!stale && !modified) {
            String tip = "The design is up to date. Reload anyway?";
            String msg =  m_task.getDesignName() + " is up to date. Reload anyway?";
            ExpRun run = null;
            if (m_project.isRTLMode() && design.isSynthesizedOrigin()) {
                run = design.getSynthNetlistSpec().getSynthRun();
            } else if ((design.isImplementedOrigin())) {
                run = design.getSpec().getImplRun();
            }
            // When the run behind the design is itself stale, the message drops the design name
            // and uses the generic wording.
            if (run != null && run.isStale()) {
                if (run.isSynthesis())
                    msg = tip;
                else 
                    msg = tip;
            }
            int answer = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, PACommandNames.RELOAD_RTL_DESIGN.getCaption(true), JOptionPane.OK_CANCEL_OPTION);
            if (answer != JOptionPane.OK_OPTION) {
                return;
            }
        }
        // The reload acts on the design taken from the task's active project tab above, not on
        // this handler's tab.
        SaveProjectUtils utils = new SaveProjectUtils(m_projTab.getPlanAheadTab());
        utils.checkReloadDesign(design);
    }

    public String getHandlerName() {
        return "ReloadDesign";
    }
}
