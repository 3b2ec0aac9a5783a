/*
 * Runs the RTL linter on the active project as a command. canRun blocks it while the current
 * synthesis run is still running. run first checks the RTL source files, then hands a new
 * LinterLongTask to a ProgressDialog that drives it over the project tab's top-level frame.
 */
package ui.views.cmdhandler.linter;

import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.PlanAheadTab;

public class LinterCmdHandler extends ProjectCommandHandler {
    private ProjectTab m_projectTab;
    private Project m_project;
    private PlanAheadTab m_planAheadTab;

    public LinterCmdHandler(PlanAheadTab planAheadTab) {
        super(planAheadTab.getActiveProjectTab());

        m_planAheadTab = planAheadTab;
        m_project = planAheadTab.getProject();
        m_projectTab = planAheadTab.getActiveProjectTab();
    }

    @Override
    protected boolean canRun() {
        // With no current synthesis run the linter may start; otherwise it may start only when
        // that run is not running.
        ExpRun synthRun = m_project.getCurrSynthRun();

        return (synthRun == null) ? true : !synthRun.isRunning();
    }

    @Override
    public String getHandlerName() {
        return "Linter";
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    protected void run() {
        // A failed source-file check returns here, so no linter task or progress dialog is
        // created.
        if (!getProjectTab().checkRTLSourceFiles("Run Linter")) {
            return;
        }
        runLinter();
    }

    protected void runLinter() {
        // Each call builds a fresh task, so every run registers its own failure listener and
        // starts with a cleared failure flag.
        LinterLongTask task = new LinterLongTask(m_planAheadTab);
        ProgressDialog dlg = new ProgressDialog(m_projectTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

}
