/*
 * Selection event whose payload is one point, with the caller choosing whether the current
 * selection is cleared before it is added.
 */
package ui.frmwork.graphicalview;

import java.awt.Point;

public class GraphicalViewPointSelectionEvent extends GraphicalViewSelectionEvent {
	private Point m_location;

	public GraphicalViewPointSelectionEvent(Object source, Point point) {
		// The two-argument form sets clear-before-add to true, matching the base default.
		this(source, true, point);
	}

	public GraphicalViewPointSelectionEvent(Object source, boolean clearBeforeAdd, Point point) {
		super(source, clearBeforeAdd);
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
		return String.format("#<GraphicalPointSelectionEvent point=%s>", m_location);
	}
}
