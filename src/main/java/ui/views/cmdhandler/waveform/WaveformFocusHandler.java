/*
 * Base class for waveform commands that need a target waveform view. A view given at construction,
 * or set later, wins while it is not dead; otherwise the tab's active view is used when it is a
 * waveform view.
 */
package ui.views.cmdhandler.waveform;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.waveform.WaveformView;

public abstract class WaveformFocusHandler extends ProjectCommandHandler {

    protected WaveformView m_waveformWithFocus;

    public WaveformFocusHandler(ProjectTab tab, WaveformView view) {
        super(tab);
        m_waveformWithFocus = view;
    }

    /**
     * Returns null when the held view is missing or dead and the active view is not a waveform
     * view, so callers must check for null.
     */
    public WaveformView getWaveformView() {
        if (m_waveformWithFocus != null && !m_waveformWithFocus.isDead()) {
            return m_waveformWithFocus;
        }
        if (getActiveView() instanceof WaveformView) {
            return (WaveformView) getActiveView();
        }
        return null;
    }

    public void setWaveformView(WaveformView view) {
        m_waveformWithFocus = view;
    }

}
