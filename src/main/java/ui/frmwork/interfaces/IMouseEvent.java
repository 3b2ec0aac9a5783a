/*
 * Handler contract for forwarded mouse events: the same eight mouse methods as the multi-mode view
 * interface plus a separate double-click hook.
 */
package ui.frmwork.interfaces;

import java.awt.event.MouseEvent;

public interface IMouseEvent {
	void showPopupMenu(MouseEvent mouseEvent);

	void processMouseClicked(MouseEvent e);

	void processMouseEntered(MouseEvent e);

	void processMouseExited(MouseEvent e);

	void processMousePressed(MouseEvent e);

	void processMouseReleased(MouseEvent e);

	void processMouseDragged(MouseEvent e);

	void processMouseMoved(MouseEvent e);

	void processDoubleClick(MouseEvent e);
}
