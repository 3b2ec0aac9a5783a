/*
 * Show-view command for the simulation scopes view. It is shown on any simulation tab, live or
 * not, and is runnable whenever it is invoked.
 */
package ui.views.cmdhandler.view.simulation;

import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.simulation.SimulationTab;

public class ShowSimulationScopeView extends ShowView {
    public ShowSimulationScopeView(ProjectTab tab) {
        super(tab, PAViews.SIMULATION_SCOPES);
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
