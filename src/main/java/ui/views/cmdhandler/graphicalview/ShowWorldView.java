/*
 * Shows the sticky world overview panel of the active floorplan view. The protected checks
 * hasWorldView and isWorldShowing read the active frame at call time. They are shared with
 * HideWorldView, which inverts the showing condition in its canShow.
 */
package ui.views.cmdhandler.graphicalview;

import javax.swing.SwingUtilities;

import ui.frmwork.WorldViewSupport;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ShowWorldView extends FloorplanCommandHandler {

    public ShowWorldView(FloorplanTab tab) {
        super(tab);
    }

    public boolean canRun() {
        return true;
	}

    public boolean canShow() {
        return hasWorldView() && !isWorldShowing();
	}

    /**
     * True only when the active frame implements WorldViewSupport and reports a world view; the
     * instanceof test guards the cast.
     */
    protected boolean hasWorldView() {
    	return getActiveView() instanceof WorldViewSupport && ((WorldViewSupport) getActiveView()).hasWorldView();
    }
    
    protected boolean isWorldShowing() {
		HInternalFrame activeView = getActiveView();
		if (activeView instanceof WorldViewSupport) {
			WorldViewSupport support = (WorldViewSupport) getActiveView();
			if (support.hasWorldView()) {
				HWorldViewOverview overview = support.getWorldViewOverview();
				// A null overview, or an overview without a world, counts as not showing, so
				// canShow still offers the show command in that case.
				return overview != null ? (overview.hasWorld() && overview.isWorldShowing()) : false;
			}
		}
		return false;
    }
    
    @Override
    public String getHandlerName() {
        return "ShowWorldView";
    }

	@Override
    public void run() {
        _run();
    }
    
	private void _run() {
		// The check is repeated inside the queued task so it sees the active view at execution
		// time rather than when run was called.
		SwingUtilities.invokeLater(() -> {
			if (hasWorldView()) {
				/* Get world view */
				WorldViewSupport worldViewSupport = (WorldViewSupport) getActiveView();
				
				/* Show world view */
				worldViewSupport.getWorldViewOverview().showStickyWorldPanel();
			}
		});
	}
}
