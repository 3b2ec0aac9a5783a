/*
 * Show-view command for the simulation protocol instances view. It is shown on any simulation tab,
 * with no live-simulation check, and is always runnable.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

public class ShowSimulationProtocolInstancesView extends ShowView {
    public ShowSimulationProtocolInstancesView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_PROTOCOL_INSTANCES);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return m_projTab instanceof SimulationTab;
    }
}
