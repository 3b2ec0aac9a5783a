/*
 * Asks the user to confirm, then deletes every breakpoint of the parent tab's SimulationExecutive
 * inside a LongTask run by a ProgressDialog. Visibility depends only on the tab having an
 * executive. Enablement also requires canDeleteAllBreakpoints. After the task ends, the main
 * window's menus and toolbar are refreshed so that their state reflects the deletion.
 */
package ui.views.cmdhandler.simulation.live;

import javax.swing.JOptionPane;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command handler to perform simulation delete all breakpoints.
 */
public class SimulationLiveDeleteAllBreakpointsCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Delete All Breakpoints";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveDeleteAllBreakpointsCmdHandler(ProjectTab tab)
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
        if (e == null) {
            return false;
        }
        return e.canDeleteAllBreakpoints();
    }

    @Override
    public boolean canShow()
    {
        return SimulationTaskView.getExecutive(m_projTab) != null;
    }

    @Override
    public void run()
    {
        String msg = "Are you sure you want to delete all breakpoints?";
        // The confirmation is parented to the tab's top-level frame and uses TITLE as its caption,
        // so it reads "Delete All Breakpoints".
        int ans = HOptionPane.showConfirmDialog(
            m_projTab.getTopLevelFrame(),
            msg,
            TITLE,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
        );
        // Only an explicit Yes proceeds; closing the dialog returns a value other than YES_OPTION, so
        // the deletion is cancelled.
        if (ans != JOptionPane.YES_OPTION) {
            return;
        }

        // Only runTask does real work. The other overrides configure the dialog: a fixed title and
        // message, no cancel option, an indeterminate bar, and false from
        // showProgressBarImmediately.
        LongTask task = new LongTask()
        {
            @Override
            public String getTaskTitle()
            {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage()
            {
               return "Delete All Breakpoints...";
            }

            @Override
            public boolean canCancelTask()
            {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException
            {
                // The executive is fetched when the task runs, not when the command was enabled,
                // so the task acts on whatever executive the tab holds at that moment.
                SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
                executive.deleteAllBreakpoints();
            }

            @Override
            public void endTask(int result)
            {
                // The refresh happens whatever the result value is, so menu and toolbar state is
                // recomputed after both success and failure.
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

        // The dialog is neither stored nor followed by a startLongTask call, so this four-argument
        // constructor is the only step that launches the task. The 2000 and true arguments are
        // passed the same way as in the step handler.
        new ProgressDialog(m_mainWindow, task, 2000, true);
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationDeleteAllBreakpoints";
    }

}
