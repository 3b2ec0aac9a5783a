/*
 * Single callback receiving each zoom event with its kind, location and factor.
 */
package ui.frmwork.graphicalview;

public interface GraphicalViewZoomListener {
	void zoomChanged(GraphicalViewZoomEvent event);
}
