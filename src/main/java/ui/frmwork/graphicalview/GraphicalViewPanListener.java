/*
 * Callbacks for the start, intermediate changes and end of a view pan.
 */
package ui.frmwork.graphicalview;

public interface GraphicalViewPanListener {
	void panStarted(GraphicalViewPanEvent event);

	void panChanged(GraphicalViewPanEvent event);

	void panFinished(GraphicalViewPanEvent event);
}
