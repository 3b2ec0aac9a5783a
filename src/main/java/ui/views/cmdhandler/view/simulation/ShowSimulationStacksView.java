/*
 * Show-view command for the simulation stacks view. It is offered only while the simulation tab's
 * executive reports a live simulation.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

public class ShowSimulationStacksView extends ShowView {
    public ShowSimulationStacksView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_STACKS);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        // The instanceof test runs first, so the cast and the executive call happen only on a
        // simulation tab.
        return m_projTab instanceof SimulationTab && ((SimulationTab) m_projTab).m_executive.isLiveSimulation();
    }
}
