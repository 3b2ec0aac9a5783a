/*
 * Restarts the live simulation of the parent project tab inside a LongTask run by a
 * ProgressDialog. The command is visible whenever the tab has a SimulationExecutive and enabled
 * when that executive reports canSimulationRestart. Unlike the neighbouring handlers, it does not
 * override requiresTcl, so the base class answer applies. It launches the dialog with an explicit
 * startLongTask call.
 */
package ui.views.cmdhandler.simulation.live;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command handler to perform simulation restart.
 */
public class SimulationLiveRestartCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Restart";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveRestartCmdHandler(ProjectTab tab)
    {
        super(tab);
    }

    //--------------------------------------------------------------------------
    // Interface Implementation
    //--------------------------------------------------------------------------

    @Override
    public boolean canRun()
    {
        // No HSystem long-task check is made here, so only the executive decides whether a restart
        // is allowed.
        SimulationExecutive e = SimulationTaskView.getExecutive(m_projTab);
        if (e == null) {
            return false;
        }
        return e.canSimulationRestart();
    }

    @Override
    public boolean canShow()
    {
        return SimulationTaskView.getExecutive(m_projTab) != null;
    }

    @Override
    public void run()
    {
        // The task cannot be cancelled and uses an indeterminate bar. Unlike the other live tasks,
        // it returns true from showProgressBarImmediately.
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
               return TITLE;
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                // The executive is looked up when the task runs rather than captured earlier, so a
                // restart uses the tab's current executive.
                SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
                executive.simulationRestart();
            }

            @Override
            public void endTask(int result)
            {
                // Menus and toolbar are refreshed for any result value, so restart-dependent
                // enablement is recomputed once the task finishes.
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
                return true;
            }
        };

        // This uses the two-argument ProgressDialog constructor, with none of the extra flags or
        // the 2000 argument the other handlers pass, and the task is then started explicitly on
        // the dialog.
        ProgressDialog dlg = new ProgressDialog(m_mainWindow, runAllTask);
        dlg.startLongTask();
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationRestart";
    }

}
