/*
 * Closes the design shown for a design task: the checks work out which task is meant, and run
 * selects that task on the project tab, then saves and closes it through the tab's task view. The
 * task comes from the constructor or, when none was given, from the main tab's active project tab
 * at the time of the check.
 */
package ui.views.cmdhandler.design;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;

/**
 *
 * This is CloseDesign handler class. This class handles the close design
 * components of the PlanAhead GUI design.
 *
 *
 */

public class CloseDesign extends ProjectCommandHandler {

    /**
     * Task to close; null means the task of whichever project tab is active when it is looked up.
     */
    private DesignTask m_task;

    public CloseDesign(ProjectTab projTab) {
        super(projTab);
    }

    public CloseDesign(ProjectTab projTab, DesignTask task) {
        super(projTab);
        m_task = task;
    }

    protected boolean canRun() {
        if (!canShowCommand()) {
            return false;
        }
        if (_hasTask()) {
            DesignTask task = _getTask();
            // With an explicit task, closing is allowed when this tab already shows that task or
            // that task's view has an open project tab.
            return m_projTab.getDesignTask().equals(task) ||
                   m_projTab.getPlanAheadTab().getTaskView(task).getActiveProjectTab() != null;
        } else {
            return true;
        }
    }

    public boolean canShow() {
        DesignTask task = _getTask();
        return task != null &&
               !task.equals(DesignTask.PROJECT_MANAGER) &&
               !task.equals(DesignTask.SIMULATION);
    }

    public boolean canRunInTask(DesignTask task) {
        ProjectTab projTab = m_projTab.getPlanAheadTab().getTaskView(task).getActiveProjectTab();
        return !m_projTab.getDesign().isEmpty() && m_projTab.getDesignTask().equals(task) ||
               projTab != null && !projTab.getDesign().isEmpty();
    }

    protected void run() {
        ProjectTaskView taskView = m_projTab.getPlanAheadTab().getTaskView(m_projTab);
        m_projTab.setSelectedDesignTask(m_task);
        m_projTab.saveAndClose(taskView);
    }

    public String getHandlerName() {
        return "CloseDesign";
    }

    private boolean _hasTask() {
        return m_task != null;
    }

    private DesignTask _getTask() {
        DesignTask task = m_task;
        if (task == null) {
            ProjectTab projTab = m_projTab.getPlanAheadTab().getActiveProjectTab();
            if (projTab != null) {
                task = projTab.getDesignTask();
            }
        }
        return task;
    }
}
