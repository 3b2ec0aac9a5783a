/*
 * Starts the executive's run-all operation for the parent project tab inside a LongTask run by a
 * ProgressDialog. canShow needs only an executive. canRun checks, in order, for a missing
 * executive, a long task already running according to HSystem, and finally canSimulationRunAll.
 * run checks again with HSystem.checkLongTaskRunning, passing the main window, and returns without
 * building a task when that reports true. Menus and toolbar are refreshed when the task ends.
 */
package ui.views.cmdhandler.simulation.live;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command handler to perform simulation run all.
 */
public class SimulationLiveRunAllCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Run All";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveRunAllCmdHandler(ProjectTab tab)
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
        // The null check comes first so the executive is never queried when absent. The long-task
        // check comes before canSimulationRunAll, so a busy application disables the command
        // whatever the executive says.
        if (e == null) {
            return false;
        } else if(HSystem.isLongTaskRunning()) {
            return false;
        } else  {
            return e.canSimulationRunAll();
        }
    }

    @Override
    public boolean canShow()
    {
        return SimulationTaskView.getExecutive(m_projTab) != null;
    }

    @Override
    public void run()
    {
        // canRun's answer can be stale by the time run is invoked, so the running-task check is
        // repeated here with the main window supplied.
        if(HSystem.checkLongTaskRunning(m_mainWindow))
            return;

        // The task can't be cancelled, shows an indeterminate bar, and returns false from
        // showProgressBarImmediately. Its initial message is "Run All...".
        LongTask runAllTask = new LongTask()
        {
            @Override
            public String getTaskTitle()
            {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage()
            {
               return TITLE + "...";
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                // The executive is fetched at task time from the tab, not carried over from
                // canRun.
                SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
                executive.simulationRunAll();
            }

            @Override
            public void endTask(int result)
            {
                // The refresh runs for any result value, so the run-all enabled state is
                // re-evaluated after the run.
                m_mainWindow.updateMenusAndToolBar();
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

        // This is the same seven-argument ProgressDialog form the run-for-time handler uses. The
        // dialog is not kept and no startLongTask follows, so the constructor launches the task.
        new ProgressDialog(m_mainWindow, runAllTask, true, true, false, 2000, true);
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationRunAll";
    }

}
