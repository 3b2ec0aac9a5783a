/*
 * Selection event carrying one point; its constructor passes false to the base, so
 * clear-before-add starts off and the point is meant to extend the current selection.
 */
package ui.frmwork.graphicalview;

import java.awt.Point;

public class GraphicalViewIntervalSelectionEvent extends GraphicalViewSelectionEvent {
	private Point m_location;

	public GraphicalViewIntervalSelectionEvent(Object source, Point point) {
		super(source, false);
		setSelection(point);
	}

	public Point getSelection() {
		return m_location;
	}

	private void setSelection(Point selection) {
		m_location = selection;
	}

	@Override
	public String toString() {
		return String.format("#<GraphicalIntervalSelectionEvent point=%s>", m_location);
	}
}
