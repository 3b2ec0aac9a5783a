/*
 * Reuses ShowWorldView's checks for the opposite action. canShow offers the command only when the
 * active view supports a world view that is currently showing, and running it hides the sticky
 * world panel.
 */
package ui.views.cmdhandler.graphicalview;

import javax.swing.SwingUtilities;

import ui.frmwork.WorldViewSupport;
import ui.views.FloorplanTab;

public class HideWorldView extends ShowWorldView {

    public HideWorldView(FloorplanTab tab) {
        super(tab);
    }

    public boolean canRun() {
        return true;
	}

	public boolean canShow() {
        return hasWorldView() && isWorldShowing();
	}

    @Override
    public String getHandlerName() {
        return "HideWorldView";
    }

	@Override
    public void run() {
        _run();
    }

	private void _run() {
        // Deferred to the Swing event thread, so the active view is read when the queued task
        // runs, not when run is called.
        SwingUtilities.invokeLater(() -> {
            /* Get world view */
            WorldViewSupport worldViewSupport = (WorldViewSupport) getActiveView();

            /* Hide world view */
            worldViewSupport.getWorldViewOverview().hideStickyWorldPanel();
        });
	}
}
