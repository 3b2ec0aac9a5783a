/*
 * Command that opens a saved waveform configuration in the tab's workspace. It is shown only for
 * simulation designs outside waveform standalone mode and is runnable whenever it is shown.
 */
package ui.views.cmdhandler.waveform;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.waveform.util.WaveformUtils;

public class WaveformOpenConfiguration extends ProjectCommandHandler {

    public WaveformOpenConfiguration(ProjectTab tab) {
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
        // Unlike the new-configuration command, this one sets no current project or simulation
        // before opening.
        WaveformUtils.openWaveformConfiguration(m_projTab.getWorkspace());
    }

    @Override
    public String getHandlerName() {
        return "WaveformOpenConfiguration";
    }

}
