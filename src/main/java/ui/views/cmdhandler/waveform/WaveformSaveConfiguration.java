/*
 * Saves the target waveform view's configuration, either to the executive's file name when that
 * name is valid or else to its default path. The command is shown outside standalone mode when a
 * view is found that can save, and the save itself runs later on the Swing event thread.
 */
package ui.views.cmdhandler.waveform;

import javax.swing.SwingUtilities;

import ui.cmd.ProjectCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.simulation.SimulationTab;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;

public class WaveformSaveConfiguration extends WaveformFocusHandler {

    private static final String TITLE = "Save Waveform Configuration";

    public WaveformSaveConfiguration(ProjectTab tab) {
        super(tab, null);
    }

    @Override
    public boolean canRun() {
        // Runnable exactly when canShow holds.
        if (canShow()) {
            getWaveformView();
            return true;
        }
        return false;
    }

    @Override
    public boolean canShow() {
        return !HSystem.isWaveformStandaloneMode() && getWaveformView() != null
                && getWaveformView().canSaveConfiguration();
    }

    @Override
    public void run() {
        // The view is looked up again when the deferred call runs, so a view that has gone by then
        // ends the save with no action.
        SwingUtilities.invokeLater(() -> _run());
    }

    private void _run() {
        WaveformView wv = getWaveformView();
        if (wv == null) {
            return;
        }
        String fileName = wv.m_executive.getFileName();
        String defaultWcfgPath = wv.m_executive.getDefaultWcfgPath();

        ProjectCommands.setCurrentProject(m_project);
        (((SimulationTab) m_projTab).getExecutive()).setCurrentSimulation();
        // A valid file name is passed with true; otherwise the default path is passed with false.
        WaveformUtils.saveWaveformConfiguration(wv, Strings.isValid(fileName) ? fileName : defaultWcfgPath,
                Strings.isValid(fileName));
    }

    @Override
    public String getHandlerName() {
        return "WaveformSaveConfiguration";
    }

}
