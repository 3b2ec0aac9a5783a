/*
 * Single callback shared by the point, interval and rectangle selection events.
 */
package ui.frmwork.graphicalview;

public interface GraphicalViewSelectionListener {
	void selectionChanged(GraphicalViewSelectionEvent event);
}
