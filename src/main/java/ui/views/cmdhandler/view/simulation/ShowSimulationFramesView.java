/*
 * Show-view command for the simulation frames view. It is offered only while the simulation tab's
 * executive reports a live simulation.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

@SuppressWarnings("serial")
public class ShowSimulationFramesView extends ShowView {
    public ShowSimulationFramesView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_FRAMES);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        // The instanceof test short-circuits, so the cast runs only on a simulation tab.
        return m_projTab instanceof SimulationTab && ((SimulationTab) m_projTab).m_executive.isLiveSimulation();
    }
}
