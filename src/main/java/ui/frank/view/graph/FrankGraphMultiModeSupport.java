/*
 * Routes mouse and drag-and-drop events on a graph view to the inherited zoom-area, select-area
 * and multi-mode helpers. It picks the helper from the active tab's tool mode on a left press and
 * from the inherited m_graphicalMode value on drag and release. A press starts a gesture, drags
 * continue it and auto-pan, and a release ends it or, in mode 0, asks the view to select the
 * object under the pointer. Mode 4 gets only the base handling, and drag-and-drop is rejected.
 */
package ui.frank.view.graph;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.views.PAGraphicalView;

public class FrankGraphMultiModeSupport
        extends AbstractGraphicalViewMultiModeSupport {

    private PAGraphicalView m_graphView;
    /**
     * Raised only while mouseReleased calls selectObject, so code reached from that call can tell
     * through isSelectObject that a click selection is in progress.
     */
    private boolean         m_selectObj = false;

    public FrankGraphMultiModeSupport(PAGraphicalView graphView) {
        super(graphView);
        m_graphView = graphView;
    }

    public boolean isSelectObject() {
        return m_selectObj;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        if (SwingUtilities.isLeftMouseButton(e)) {
            ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();
            m_lastLeftMousePress = e;
            if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE) {
                startZoomArea(e);
            } else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE) {
                startSelectArea(e);
            } else {
                // Any other tool mode only records where the press happened.
                m_fromPoint = new Point(e.getX(), e.getY());
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Mode 4: only the base handling applies
        if (getMode() == 4) {
            super.mouseReleased(e);
            return;
        }

        super.mouseReleased(e);

        // Double clicks get only the base handling; every other left release ends the current
        // gesture.
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() != 2) {
            switch ( m_graphicalMode ) {
            case 0:
                m_selectObj = true;
                m_graphView.selectObject(e);
                m_selectObj = false;
                break;
            case 1:
                endZoomArea(e);
                break;
            case 2:
                endSelectArea(e);
                break;
            case 3:
                endMultiMode(e);
                break;
            }
            // Replays the release through mouseMoved once the gesture has been finished.
            mouseMoved(e);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {

        super.mouseDragged(e);
        // Mode 4: only the base handling applies
        if (m_graphicalMode == 4) {
            return;
        }

        m_graphicalView.updateStatusInfo(e);

        if (SwingUtilities.isLeftMouseButton(e)) {
            // Taken before the switch, because mode 0 falls to the default branch and starts multi
            // mode; only nonzero modes are auto-panned below.
            boolean hasMode = !(m_graphicalMode == 0);
            switch ( m_graphicalMode ) {
                case 1:
                    continueZoomArea(e);
                    break;

                case 2:
                    continueSelectArea(e);
                    break;

                case 3:
                    continueMultiMode(e);
                    break;

                default:
                    startMultiMode(e);
                }

            if (hasMode) {
                if (!isMultimodeStroke(e)) {
                    autoPan(e);
                }
            }
        }
    }

    /**
     * Reject drag and drop
     */
    @Override
    public void dragEnter(DropTargetDragEvent e) {
        e.rejectDrag();
    }

    @Override
    public void dragOver(DropTargetDragEvent e) {
        e.rejectDrag();
        super.dragOver(e);

    }

    /**
     * Finalize drag selection area
     */
    @Override
    public void endSelectArea(MouseEvent e) {
        super.endSelectArea(e);
        // Untoggles the view's select-area button so it follows the finished selection.
        m_graphView.getSelectAreaToggleButton().setSelected(false);
    }

}
