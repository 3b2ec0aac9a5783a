/*
 * Show-view command for the simulation locals view. It is offered only on a simulation tab whose
 * executive reports a live simulation.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

public class ShowSimulationLocalsView extends ShowView {
    public ShowSimulationLocalsView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_LOCALS);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        // Because of the short-circuit, the cast is reached only after the instanceof test passes.
        return m_projTab instanceof SimulationTab && ((SimulationTab) m_projTab).m_executive.isLiveSimulation();
    }
}
