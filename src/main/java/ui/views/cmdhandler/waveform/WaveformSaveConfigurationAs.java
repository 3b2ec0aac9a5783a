/*
 * Save-as command for the target waveform view's configuration. It is shown under the same
 * conditions as the plain save, and the save is deferred to the Swing event thread.
 */
package ui.views.cmdhandler.waveform;

import javax.swing.SwingUtilities;

import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;

public class WaveformSaveConfigurationAs extends WaveformFocusHandler {

    public WaveformSaveConfigurationAs(ProjectTab tab) {
        super(tab, null);
    }

    @Override
    public boolean canRun() {
        return canShowCommand();
    }

    @Override
    public boolean canShow() {
        return getWaveformView() != null && !HSystem.isWaveformStandaloneMode()
                && getWaveformView().canSaveConfiguration();
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> _run());
    }

    @Override
    public String getHandlerName() {
        return "WaveformSaveConfigurationAs";
    }

    private void _run() {
        WaveformView wv = getWaveformView();
        if (wv != null) {
            // A null path and false leave the choice of file to the save utility, unlike the plain
            // save, which supplies the current or default path.
            WaveformUtils.saveWaveformConfiguration(wv, null, false);
        }
    }
}
