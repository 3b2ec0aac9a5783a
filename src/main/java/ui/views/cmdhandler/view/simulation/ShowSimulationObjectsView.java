/*
 * Show-view command for the simulation objects view. It is offered on any simulation tab, whether
 * or not the simulation is live, and is always runnable.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

@SuppressWarnings("serial")
public class ShowSimulationObjectsView extends ShowView {
    public ShowSimulationObjectsView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_OBJECTS);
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
