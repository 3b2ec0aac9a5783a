/*
 * Opens the default waveforms through the simulation executive of the owning tab. The command is
 * offered only on a simulation tab and is always runnable once it is shown.
 */
package ui.views.cmdhandler.view.simulation;

import ui.PABaseTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.simulation.SimulationTab;

public class ShowSimulationDefaultWaveFormView extends BaseCommandHandler {

    public ShowSimulationDefaultWaveFormView(PABaseTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "ShowSimulationDefaultWaveFormView";
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return m_projTab instanceof SimulationTab;
    }

    @Override
    protected void run() {
        // The type check repeats canShow, so running on any other tab does nothing instead of
        // failing the cast.
        if (m_projTab instanceof SimulationTab) {
            SimulationTab simTab = (SimulationTab) m_projTab;

            simTab.m_executive.openDefaultWaveForms();
        }
    }
}
