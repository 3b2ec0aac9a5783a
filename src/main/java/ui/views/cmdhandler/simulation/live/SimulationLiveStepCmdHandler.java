/*
 * Performs the executive's simulation step for the parent project tab inside a LongTask run by a
 * ProgressDialog. canShow requires only an executive. canRun also refuses while HSystem reports a
 * long task running, and otherwise defers to canSimulationStep. Unlike the run-all handler, run
 * does not repeat the running-task check before building the task. Menus and toolbar are refreshed
 * when it ends.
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
 * Command handler to perform simulation step.
 */
public class SimulationLiveStepCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Step";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveStepCmdHandler(ProjectTab tab)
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
        // The executive null check precedes the long-task check, so canSimulationStep is only
        // asked when an executive exists and nothing long is running.
        if (e == null) {
            return false;
        } else if(HSystem.isLongTaskRunning()) {
            return false;
        } else {
            return e.canSimulationStep();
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
        // The task cannot be cancelled, uses an indeterminate bar, and returns false from
        // showProgressBarImmediately. Its message is "Step...".
        LongTask runForTimeTask = new LongTask()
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
                // The executive is looked up when the task runs rather than taken from canRun.
                SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
                executive.simulationStep();
            }

            @Override
            public void endTask(int result)
            {
                // Menus and toolbar are refreshed for any result value, so the step's enabled
                // state is recomputed after each step.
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

        // This uses the same four-argument ProgressDialog form as delete-all-breakpoints. The
        // dialog is not kept and no startLongTask follows, so the constructor launches the task.
        new ProgressDialog(m_mainWindow, runForTimeTask, 2000, true);
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationStep";
    }

}
