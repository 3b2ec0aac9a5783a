/*
 * Contract for a graphical view that other code can query and drive. It reports view geometry in
 * both logical and window coordinates, accepts mouse events forwarded for processing, cursor and
 * status updates or popup menus, and exposes the surrounding tab, frame, main window and undo
 * recording.
 */
package ui.frmwork.graphicalview;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import ui.toplevel.MainDockableBarHolder;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

public interface GraphicalViewMultiModeCapable {
	int getViewDiagonalLength();

	Rectangle getViewableArea();

	Point getCenterLogPoint();

	Rectangle getViewportArea();

	Point getCenterWinPoint();

	void updateCursorShape(MouseEvent mouseEvent);

	void updateStatusInfo(MouseEvent mouseEvent);

	void showPopupMenu(MouseEvent mouseEvent);

	void processMouseClicked(MouseEvent e);

	void processMouseEntered(MouseEvent e);

	void processMouseExited(MouseEvent e);

	void processMousePressed(MouseEvent e);

	void processMouseReleased(MouseEvent e);

	void processMouseDragged(MouseEvent e);

	void processMouseMoved(MouseEvent e);

	BaseTab getActiveBaseTab();

	BaseTab getBaseTab();

	HInternalFrame getView();

	MainDockableBarHolder getMainWindow();

	Window getTopLevelFrame();

	void saveUndoInfo();
}
