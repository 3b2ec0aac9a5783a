/*
 * Command that creates a new waveform configuration for a simulation design and is hidden in
 * waveform standalone mode. Running it first makes this tab's project and simulation current, then
 * creates the configuration against the tab's top-level frame.
 */
package ui.views.cmdhandler.waveform;

import ui.cmd.ProjectCommands;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.waveform.util.WaveformUtils;

public class WaveformNewConfiguration extends ProjectCommandHandler {

    public WaveformNewConfiguration(ProjectTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        return canShowCommand();
    }

    @Override
    public boolean canShow() {
        return m_projTab.getDesign().isSimulation() && !HSystem.isWaveformStandaloneMode();
    }

    @Override
    public void run() {
        // Setting the current project and simulation comes first, so the utility call below runs
        // with this tab's project and simulation as current.
        ProjectCommands.setCurrentProject(m_project);
        (((SimulationTab) m_projTab).getExecutive()).setCurrentSimulation();
        WaveformUtils.newWaveformConfiguration(m_projTab.getTopLevelFrame());
    }

    @Override
    public String getHandlerName() {
        return "WaveformNewConfiguration";
    }

}
