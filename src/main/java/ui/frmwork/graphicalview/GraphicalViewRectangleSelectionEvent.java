/*
 * Selection event whose payload is a rectangle, clearing before adding unless told otherwise. The
 * rectangle is stored by reference, so later changes by the sender show through getSelection.
 */
package ui.frmwork.graphicalview;

import java.awt.Rectangle;

public class GraphicalViewRectangleSelectionEvent extends GraphicalViewSelectionEvent {
	private Rectangle m_rectangle;

	public GraphicalViewRectangleSelectionEvent(Object source, Rectangle selection) {
		this(source, true, selection);
	}

	public GraphicalViewRectangleSelectionEvent(Object source, boolean clearBeforeAdd, Rectangle selection) {
		super(source, clearBeforeAdd);
		setSelection(selection);
	}

	public Rectangle getSelection() {
		return m_rectangle;
	}

	private void setSelection(Rectangle selection) {
		m_rectangle = selection;
	}
}
