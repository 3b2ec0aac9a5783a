/*
 * Callbacks for a zoom change, a pan in progress and a finished pan on a graphical view.
 */
package ui.frank.report.run.profilesummary;

import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;

public interface IProfileMultiZoomPan {
	public void zoomChanged(GraphicalViewZoomEvent e);
	public void panChanged(GraphicalViewPanEvent e);
	public void panFinished(GraphicalViewPanEvent e);
}
