/*
 * Draws the rubber-band line used while adding nets, running from the starting terminal's center
 * to the center of the terminal found near the pointer. startAddNet moves the editor from mode 0
 * to mode 17. Each continueAddNets call then erases the old animation, draws the new line and
 * picks the cursor. endMove or stopAddNetsMode erase the line, put the editor back to mode 0,
 * clear the status bar and drop the start point. All terminal positions come from the editor's
 * CoordHolder.
 */
package ui.views.device.view.floorplan.mover;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import ui.MainWindow;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.editor.FloorplanEditor;

public final class AddNetsAnimationMover implements Mover {

    private FloorplanEditor m_editor;
    private MainWindow m_mainWindow;
    private Floorplan m_floorplan;
    /**
     * Center of the originating terminal and the fixed end of every drawn line; null after
     * moveUninit.
     */
    private Point m_startPoint;
    private Point m_prevPoint;
    private Line2D m_prevLine;
    private Line2D m_moveLine;
    private InstTerm m_instTerm;
    private String m_moveFeedback;
    private boolean m_prevOK;
    private FloorplanTab m_fpTab;

    public AddNetsAnimationMover(FloorplanEditor editor, InstTerm instTerm) {
        m_editor = editor;
        m_fpTab = editor.getFloorplanTab();
        m_mainWindow = editor.getFloorplanTab().getMainWindow();
        m_floorplan = editor.getFloorplan();
        m_instTerm = instTerm;

        // The line starts at the terminal's center point, matching line ends drawn to a
        // terminal's center point.
        m_startPoint = getCoordHolder().getCenterPoint(instTerm);
        m_prevPoint = null;
        m_prevLine = null;
        m_moveLine = null;
    }

    public InstTerm findInstTerm(MouseEvent e) {
        Point winPt = new Point(e.getX(), e.getY());
        return findNearestInstTerm(winPt);
    }

    /**
     * Takes the first entry of the CoordHolder's list for the editor's viewable area, or null when
     * that list is empty.
     */
    public InstTerm findNearestInstTerm(Point winPt) {
        ArrayList<InstTerm> instTerms =
                getCoordHolder().findNearestInstTermsToCenter(
                        m_editor.getViewableArea(), winPt);
        if (instTerms.isEmpty()) {
            return null;
        }
        return instTerms.get(0);
    }


    @Override
    public void startMove(Point startPt) {
        moveInit();
    }

    public boolean okToContinueMove(MouseEvent e) {
        return true;
    }

    @Override
    public void setLocCheckingMode(boolean inside) {
    }

    /**
     * Gives true unless the point, after getLogPoint, equals the previous logical point. In that
     * case the earlier result m_prevOK is returned instead.
     */
    @Override
    public boolean continueMove(Point curPt) {
        // only do checking if mouse has moved

        boolean ok = true;
        Point logPt = new Point(curPt.x, curPt.y);
        if (m_prevPoint != null &&
                m_editor.getLogPoint(logPt.x, logPt.y).equals(m_prevPoint)) {
            ok = m_prevOK;
        }

        return ok;
    }

    public void continueAddNets(MouseEvent e) {
        continueMove(e);
    }

    /**
     * The old animation is erased before the new line is drawn, so only one line is on screen at a
     * time.
     */
    private void continueMove(MouseEvent e) {
        // erase the old animation
        m_editor.eraseAnimation();
        drawAddNetsLine(new Point(e.getX(), e.getY()));

        Cursor cursor;
        // A true result shows the move cursor; false shows the drag no-drop cursor.
        if (continueMove(new Point(e.getX(), e.getY())))
            cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
        else
            cursor = DragSource.DefaultMoveNoDrop;
        m_editor.setCursor(cursor);
    }

    public void stopAddNetsMode() {
        // erase the old animation
        m_editor.eraseAnimation();
        moveUninit();
    }

    private void drawAddNetsLine(Point logPt) {
        Line2D newMoveLine = createAddNetsLine(logPt);
        // With no terminal found, nothing is drawn, so the just-erased area stays blank.
        if (newMoveLine == null)
            return;
        m_editor.drawAnimationMoveInstance(null, newMoveLine, false, false,
                false, m_prevLine, null, null);
    }

    public Line2D createAddNetsLine(Point logPoint) {
        InstTerm instTerm = findNearestInstTerm(logPoint);
        if (instTerm == null)
            return null;
        Point pt = getCoordHolder().getCenterPoint(instTerm);
        return new Line2D.Float(m_startPoint, pt);
    }

    @Override
    public boolean okToEndMove(Point winPt) {
        return true;
    }

    @Override
    public void endMove(Point eventPt) {
        // erase the old animation
        m_editor.eraseAnimation();
        moveUninit();
    }

    private void moveInit() {
        m_prevPoint = null;
        m_prevLine = null;
        m_moveLine = null;
    }

    /**
     * Clears every per-move field, returns the editor to mode 0 and clears the status bar.
     */
    private void moveUninit() {
        m_prevLine = null;
        m_moveLine = null;
        m_instTerm = null;
        m_moveFeedback = "";
        m_editor.setMode(0);
        m_mainWindow.clearStatus();
        m_prevPoint = null;
        m_startPoint = null;
    }

    public void startAddNet(MouseEvent event) {

        // move is only valid when in select mode
        if (m_editor.getMode() == 0) {
            moveInit();
            m_prevPoint = null;
            m_editor.setMode(17);
        }
    }

    public void endAddNets(MouseEvent event) {
        // erase the old animation
        m_editor.eraseAnimation();
    }

    /**
     * Points are not snapped here, because line ends are always taken from terminal centers.
     */
    @Override
    public Point snapInside(Point logPt) {
        return logPt;
    }

    /**
     * The move operation is not associated with any specific object.
     *
     * @return null
     */
    @Override
    public Selectable getObject() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Add Nets";
    }

    /**
     * Puts both the active project tab (ADD_NETS_MODE) and the editor (mode 17) back into add-nets
     * mode.
     */
    private void resetAddNetsMode() {
        m_mainWindow.getActiveProjectTab().setMode(PAToolMode.ADD_NETS_MODE);
        m_editor.setMode(17);
    }

    public CoordHolder getCoordHolder() {
        return m_editor.getCoordHolder();
    }
}
