/*
 * Runs the live simulation for the time and units stored on the SimulationTab, inside a LongTask
 * run by a ProgressDialog. Both run and runCommand(Runnable) tell the toolbar's run-for component
 * to update its active tab, read the stored values, stop if either is invalid, and pass them to
 * _run, which builds the task. The Runnable given to runCommand is called from endTask after the
 * refresh. canShow also drives the toolbar, using _canRunActive to report whether the task view's
 * active simulation tab can run.
 */
package ui.views.cmdhandler.simulation.live;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.mgr.MainToolbarMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command handler to perform simulation run for time.
 */
public class SimulationLiveRunForTimeCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Run for Time";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveRunForTimeCmdHandler(ProjectTab tab)
    {
        super(tab);
    }

    //--------------------------------------------------------------------------
    // Interface Implementation
    //--------------------------------------------------------------------------

    @Override
    public boolean canRun()
    {
        SimulationExecutive e = SimulationTaskView.getExecutive(m_projTab);
        // A valid stored run-for time is required for enablement, while units are not checked
        // here. run and runCommand still refuse invalid units.
        return (e != null) && !HSystem.isLongTaskRunning() && e.canSimulationRun()
                && Strings.isValid(((SimulationTab) m_projTab).getRunForTime());
    }

    /**
     * Answers for the task view's active simulation tab rather than this tab. This tab must still
     * have an executive and a task view, and then the active tab's executive must exist and report
     * canSimulationRun. Unlike canRun, it ignores running long tasks and the stored time.
     */
    private boolean _canRunActive()
    {
        SimulationExecutive e = SimulationTaskView.getExecutive(m_projTab);
        if (e == null) {
            return false;
        }

        SimulationTaskView simTaskView = ((SimulationTab) m_projTab).getTaskView();
        if (simTaskView == null) {
            return false;
        }
        // e is reassigned to the active tab's executive, so the result no longer depends on this
        // tab's own executive beyond the earlier null check.
        e = SimulationTaskView.getExecutive(simTaskView.getActiveSimulationTab());
        return e != null && e.canSimulationRun();
    }

    @Override
    public boolean canShow()
    {
        // _canRunActive is evaluated even when canShow is false, and then it returns false on its
        // first check. The task view passed on is null in that case, because the cast to
        // SimulationTab is only attempted when an executive exists.
        boolean canShow = SimulationTaskView.getExecutive(m_projTab) != null;
        MainWinToolbarMgr toolbarMgr = m_mainWindow.getToolbarMgr();
        if (toolbarMgr instanceof MainToolbarMgr) {
            ((MainToolbarMgr) toolbarMgr).showSimulationRunForComponent(
                    canShow, _canRunActive(),
                    canShow ? ((SimulationTab) m_projTab).getTaskView() : null);
        }
        return canShow;
    }

    @Override
    public void run()
    {
        MainWinToolbarMgr toolbarMgr = m_projTab.getMainWindow().getToolbarMgr();
        if (toolbarMgr instanceof MainToolbarMgr) {
            ((MainToolbarMgr) toolbarMgr).getSimulationRunForComponent().updateActiveTab();
        }

        // The values are read after the component update rather than taken from canRun, so a run
        // uses whatever the tab holds at invocation.
        String time = ((SimulationTab) m_projTab).getRunForTime();
        String units = ((SimulationTab) m_projTab).getRunForUnits();
        if (!Strings.isValid(time)) {
            return;
        }
        if (!Strings.isValid(units)) {
            return;
        }

        _run(time, units, null);
    }

    /**
     * This works like run but carries a callback. When the stored time or units are invalid it
     * returns before _run, so afterRunnable is never called, and callers cannot assume it always
     * runs.
     */
    public void runCommand(Runnable afterRunnable)
    {
        MainWinToolbarMgr toolbarMgr = m_projTab.getMainWindow().getToolbarMgr();
        if (toolbarMgr instanceof MainToolbarMgr) {
            ((MainToolbarMgr) toolbarMgr).getSimulationRunForComponent().updateActiveTab();
        }

        String time = ((SimulationTab) m_projTab).getRunForTime();
        String units = ((SimulationTab) m_projTab).getRunForUnits();
        if (!Strings.isValid(time)) {
            return;
        }
        if (!Strings.isValid(units)) {
            return;
        }

        _run(time, units, afterRunnable);
    }

    private void _run(String time, String units, Runnable afterRunnable)
    {
        LongTask runForTimeTask = new LongTask()
        {
            @Override
            public String getTaskTitle()
            {
                // Title and message embed the values. With time "10" and units "ns", for example,
                // both read "Run for Time: 10 ns".
                return TITLE + ": "  + time + " " + units;
            }

            @Override
            public String getTaskInitialMessage()
            {
               return TITLE+ ": "  + time + " " + units;
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                // time and units are the values _run captured, while the executive is fetched only
                // when the task executes.
                SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
                executive.simulationRun(time, units);
            }

            @Override
            public void endTask(int result)
            {
                // The refresh comes before afterRunnable, so the callback sees updated menus. It
                // runs for any result value and is skipped when null, which is the case when run
                // starts the task.
                m_mainWindow.updateMenusAndToolBar();
                if (afterRunnable != null) {
                    afterRunnable.run();
                }
            }

            @Override
            public boolean isIndeterminate()
            {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately()
            {
                return false;
            }
        };

        // This uses the same seven-argument ProgressDialog form as run-all. Nothing is stored, and
        // no startLongTask call follows.
        new ProgressDialog(m_mainWindow, runForTimeTask, true, true, false, 2000, true);
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationRunForTime";
    }

}
