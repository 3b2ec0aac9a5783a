/*
 * Offers a command that halts a running simulation through the SimulationExecutive of the parent
 * project tab. canShow makes the command visible whenever the tab has an executive. canRun also
 * asks that executive whether a break is currently possible. run calls simulationBreak directly,
 * with no LongTask or progress dialog.
 */
package ui.views.cmdhandler.simulation.live;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command to break a running simulation.
 */
public class SimulationLiveBreakCmdHandler extends ProjectCommandHandler
{
    //----------------------------------------------------------------------
    // Member Data
    //----------------------------------------------------------------------

    private static final String TITLE = "Break";

    //----------------------------------------------------------------------
    // Member Functions
    //----------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab    Parent project tab.
     */
    public SimulationLiveBreakCmdHandler(ProjectTab tab)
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
        // A tab without an executive disables the command instead of querying an executive that
        // isn't there.
        if (e == null) {
            return false;
        }
        return e.canSimulationBreak();
    }

    @Override
    public boolean canShow()
    {
        return SimulationTaskView.getExecutive(m_projTab) != null;
    }

    @Override
    public void run()
    {
        // The executive is looked up again here rather than kept from canRun, and the break is
        // issued on the calling thread instead of through a ProgressDialog.
        SimulationTaskView.getExecutive(m_projTab).simulationBreak();
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationBreak";
    }

}
