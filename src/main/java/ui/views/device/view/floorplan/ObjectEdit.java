package ui.views.device.view.floorplan;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import ui.MainWindow;
import ui.data.Floorplan;
import ui.data.device.view.holder.CoordHolder;
import ui.frmwork.UserPreferences;
import ui.views.device.view.fed.editor.FloorplanEditor;

public abstract class ObjectEdit {
    protected FloorplanEditor m_fpEditor;
    protected MainWindow m_mainWindow;
    protected Floorplan m_floorplan;
    protected UserPreferences m_prefs;
    protected boolean m_okToDrop;
    protected Point m_startPoint;

    protected Point m_prevPoint;
    private Rectangle m_prevRect;
    protected Rectangle m_objRect;

    public ObjectEdit(FloorplanEditor fpEditor) {
        m_fpEditor = fpEditor;
        m_mainWindow = fpEditor.getFloorplanTab().getMainWindow();
        m_floorplan = fpEditor.getFloorplan();
        m_prefs = UserPreferences.sharedInstance();

        m_okToDrop = false;
        m_startPoint = null;
        m_prevPoint = null;
        m_prevRect = null;
    }

    public void continueMove(int x, int y) {
        Point newPoint = m_fpEditor.getLogPoint(x, y);

        // give sub-classes a chance to update the UI
        String msg = updateMoveUIFeedback(newPoint);

        // compute the new move rectangle
        Rectangle newMoveRect = getMoveRect(newPoint);

        // update the animation
        m_fpEditor.eraseAnimation();
        m_fpEditor.drawMoveObject(newMoveRect, m_startPoint, newPoint);

        // update state
        m_prevRect = newMoveRect;
        m_prevPoint = newPoint;
        m_mainWindow.displayStatus(msg);
    }

    protected abstract String updateMoveUIFeedback(Point newPoint);

    protected abstract boolean okToDrag();

    protected Rectangle getMoveRect(Point pt) {
        // The offset is measured from the drag start, not the previous point, so m_objRect must
        // stay at its original position for the whole drag.
        int dx = pt.x - m_startPoint.x;
        int dy = pt.y - m_startPoint.y;

        Rectangle rect = new Rectangle(m_objRect);
        rect.translate(dx, dy);

        return rect;
    }

    protected abstract boolean endDragObject(Point pt);

    protected void startDrag(DropTargetDragEvent e) {
        Point winPt = e.getLocation();
        m_startPoint = m_fpEditor.getLogPoint(winPt.x, winPt.y);

        // The square is 20 window pixels from its center to each side, in logical units; at a
        // scale factor of 2.0 that gives rectWH = 10, so the rectangle is 20 by 20 around the
        // start point.
        int rectWH = (int) (20.0 / m_fpEditor.getScaleFactor());
        m_objRect = new Rectangle(m_startPoint.x - rectWH,
                                  m_startPoint.y - rectWH, 2 * rectWH, 2 * rectWH);
        m_prevRect = m_objRect;
        m_prevPoint = m_startPoint;
        m_fpEditor.drawMoveObject(m_prevRect, m_startPoint, m_startPoint);
    }

    public void continueDrag(DropTargetDragEvent e) {
        Point location = e.getLocation();
        Point logPt = m_fpEditor.getLogPoint(location);

        // only do checking if mouse has moved
        if (m_prevPoint != null && m_prevPoint.equals(logPt)) {
            return;
        }

        m_fpEditor.eraseAnimation();
        continueMove(location.x, location.y);

        // set the accept status
        // this might get called when the mouse exits the Floorplan, in
        // which case, the drag might be canceled, so this won't be
        // a valid operation
        if (m_okToDrop) {
            e.acceptDrag(DnDConstants.ACTION_COPY);
        } else {
            e.rejectDrag();
        }
    }

    public void endDrag(DropTargetDropEvent e) {
        m_fpEditor.eraseAnimation();
        // if e is null, the drag was canceled
        if (e != null) {
            Point location = e.getLocation();
            m_okToDrop = endDragObject(location);
            if (m_okToDrop) {
                e.acceptDrop(DnDConstants.ACTION_COPY);
                e.dropComplete(true);
            } else {
                e.rejectDrop();
            }
        }

        // make sure we are back into select mode so that no more objects will be created
        m_fpEditor.setMode(0);
        m_startPoint = null;
        m_prevPoint = null;
        m_prevRect = null;
    }

    public CoordHolder getCoordHolder() {
        return m_fpEditor.getCoordHolder();
    }

}
