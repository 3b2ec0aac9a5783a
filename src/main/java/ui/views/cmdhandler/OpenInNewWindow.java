/*
 * Opens the project in a new main window showing the given design task while keeping every earlier
 * window on the task it had. run snapshots each existing window's tab and task, creates the window
 * and sets its task, then reapplies the snapshot to each earlier tab.
 */
package ui.views.cmdhandler;

import java.util.HashMap;
import java.util.Map;

import ui.MainWindow;
import ui.PlanAhead;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

public class OpenInNewWindow extends ViewTask
{
    public OpenInNewWindow(PlanAheadTab planAheadTab, DesignTask task)
    {
        super(planAheadTab, task);
    }

    @Override
    protected void run()
    {
        //First, store the existing views and tasks, then create a new window, then reapply
        //the views and tasks
        HashMap<PlanAheadTab, DesignTask> curTask = new HashMap<PlanAheadTab, DesignTask>();
        // The snapshot is taken before the new window exists, so it holds only the earlier tabs.
        for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
          curTask.put(mw.getPlanAheadTab(), mw.getPlanAheadTab().getTask());
        }

        MainWindow mw = PlanAhead.sharedInstance().createMainWindow(m_planAheadTab.getProject());
        mw.getPlanAheadTab().viewTask(m_task);

        for(Map.Entry<PlanAheadTab, DesignTask> entry : curTask.entrySet()) {
          PlanAheadTab tab = entry.getKey();
          tab.viewTask(entry.getValue());
        }
    }

    @Override
    public String getHandlerName()
    {
        // The handler name is the caption with spaces and slashes removed; a caption "Open Design
        // / View" yields OpenInNewWindowOpenDesignView.
        String str = m_task.getCaption();
        str = str.replace(" ", "");
        str = str.replace("/", "");
        return "OpenInNewWindow" + str;
    }
}
