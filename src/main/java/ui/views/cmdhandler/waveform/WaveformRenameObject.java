/*
 * Command that starts in-place renaming in the name tree of the target waveform view. It is built
 * with no fixed view, so the focused or active waveform view is used.
 */
package ui.views.cmdhandler.waveform;

import ui.views.ProjectTab;
import ui.views.waveform.WaveformView;

public class WaveformRenameObject extends WaveformFocusHandler {

    public WaveformRenameObject(ProjectTab tab) {
        super(tab, null);
    }

    @Override
    protected boolean canRun() {
        // Runnable only when a waveform view is found and its name tree allows renaming.
        if (getWaveformView() != null) {
            WaveformView view = (WaveformView) getWaveformView();
            return view.getNameTree().canRename();
        }
        return false;
    }

    @Override
    protected void run() {
        if (getWaveformView() != null) {
            WaveformView view = (WaveformView) getWaveformView();
            view.getNameTree().startEditing();
        }
    }

    @Override
    public String getHandlerName() {
        return "WaveformRenameObject";
    }
}
