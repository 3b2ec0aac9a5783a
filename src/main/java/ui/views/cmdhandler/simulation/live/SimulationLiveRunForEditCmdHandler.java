/*
 * Collects a run-for duration in a dialog, stores it on the SimulationTab, refreshes the toolbar's
 * run-for component, and then hands off to the SIMULATION_LIVE_RUN_FOR_TIME command. That handler
 * reads the values back through getRunForTime and getRunForUnits, so this class does no simulation
 * work of its own.
 */
package ui.views.cmdhandler.simulation.live;

import ui.frmwork.PACommandNames;
import ui.mgr.MainToolbarMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.live.SimulationLiveRunForDialog;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Command handler to perform simulation run for time.
 */
public class SimulationLiveRunForEditCmdHandler extends ProjectCommandHandler
{

    //--------------------------------------------------------------------------
    // Member Data
    //--------------------------------------------------------------------------

    private static final String TITLE = "Run for";

    //--------------------------------------------------------------------------
    // Member Functions
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param tab     Parent project tab.
     */
    public SimulationLiveRunForEditCmdHandler(ProjectTab tab)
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
        // The executive null check runs first and short-circuits the rest. Unlike run-for-time,
        // the stored time is not required here, because the dialog supplies a new one.
        return (e != null) && !HSystem.isLongTaskRunning() && e.canSimulationRun();
    }

    @Override
    public boolean canShow()
    {
        return SimulationTaskView.getExecutive(m_projTab) != null;
    }

    @Override
    public void run()
    {
        // The cast requires the project tab to be a SimulationTab. Any other tab type throws
        // ClassCastException here.
        SimulationTab simTab = (SimulationTab) m_projTab;

        SimulationLiveRunForDialog dialog = new SimulationLiveRunForDialog(simTab);
        dialog.showDialog();

        // Cancel, an invalid time or invalid units each return before setRunFor, so the previously
        // stored run-for values are kept and nothing runs.
        if (dialog.isCancel()) {
            return;
        }
        String time = dialog.getTime();
        if (!Strings.isValid(time)) {
            return;
        }
        String units = dialog.getUnits();
        if (!Strings.isValid(units)) {
            return;
        }

        simTab.setRunFor(time, units);

        // The run-for component is reached only through MainToolbarMgr. Any other toolbar manager
        // skips the refresh, and the values are still stored.
        MainWinToolbarMgr toolbarMgr = m_projTab.getMainWindow().getToolbarMgr();
        if (toolbarMgr instanceof MainToolbarMgr) {
            ((MainToolbarMgr) toolbarMgr).getSimulationRunForComponent().refresh();
        }

        SimulationLiveRunForTimeCmdHandler handler =
                (SimulationLiveRunForTimeCmdHandler) m_projTab.findCommand(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME);
        // The looked-up handler checks canRun again. If, for example, a long task has started
        // meanwhile, the new time and units stay stored but no run begins.
        if (handler != null && handler.canRun()) {
            handler.runCommand();
        }
    }

    @Override
    public boolean requiresTcl()
    {
        return false;
    }

    @Override
    public String getHandlerName()
    {
        return "SimulationLiveRunFor";
    }

}
