/*
 * Clears every selection in the project: the objects held by the selection manager and the
 * separate wave object selections of waveform views. canRun enables the command if either kind
 * exists. run clears both and fires a selection-changed event once the manager is empty.
 */
package ui.views.cmdhandler.graphicalview.selection;

import java.util.ArrayList;

import ui.frmwork.event.HEvent;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.waveform.WaveformView;

public class UnselectAllCmdHandler extends ProjectCommandHandler {

	/**
	 * Constructor.
	 * 
	 * @param projTab
	 *            the <code>ProjectTab</code> to associate with
	 */
	public UnselectAllCmdHandler(ProjectTab projTab) {
        super(projTab);

    }

    public boolean canRun() {

        if (m_projTab == null) {

            return false;

        }

		// A missing selection manager counts as no selection. Waveform views are checked only when
		// this is false, because one selected manager object already enables the command.
		boolean hasSelection = m_projTab.getSelection() != null
				&& m_projTab.getSelection().getNumOfObjects() > 0;

        // Waveform views keep their own object selection
        if (!hasSelection && m_projTab.getWorkspace() != null) {
            ArrayList<WaveformView> waveformViews = m_projTab.getWorkspace().getAllWaveformViews();
            for (WaveformView waveformView : waveformViews) {
                if (waveformView.m_executive.hasWaveObjectSelection()) {
                    return true;
                }
            }
        }

        return hasSelection;
    }

    public void run() {
        _run();
    }

    private void _run() {

		if (m_projTab.getSelection() != null) {
			m_projTab.getSelection().removeAll(this);


			// Listeners are notified only after removeAll has emptied the manager, so they observe
			// the cleared selection.
			HEvent event = new HEvent(3, this);

			m_projTab.getSelection().fireSelectionChanged(event);
		}

		// Waveform views keep their own object selection, which canRun counts too
		if (m_projTab.getWorkspace() != null) {
			for (WaveformView waveformView : m_projTab.getWorkspace().getAllWaveformViews()) {
				// Only views that report a wave object selection are told to unselect.
				if (waveformView.m_executive.hasWaveObjectSelection()) {
					waveformView.m_executive.unselectAll();
				}
			}
		}
	}

    public String getHandlerName() {
        return "UnselectAllCmdHandler";
    }

    @Override
    public boolean requiresTcl() { return false; }

    /**
     * @return true
     */
    @Override
    protected boolean allowScratchMode() {
        return true;
    }

}
