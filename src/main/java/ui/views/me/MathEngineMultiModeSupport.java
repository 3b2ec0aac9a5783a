/*
 * Mouse and drag-and-drop handling for a MathEngineEditor view. It routes left-button presses,
 * drags and releases to the base class's zoom-area, select-area and multi-mode operations, based
 * on the tab's tool mode and the current graphical mode. A plain click with no active mode selects
 * an object in the editor. Drags entering from outside are rejected.
 */
package ui.views.me;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;

public class MathEngineMultiModeSupport extends
                AbstractGraphicalViewMultiModeSupport
{
    private MathEngineEditor m_meEditor;

    public MathEngineMultiModeSupport(MathEngineEditor meEditor)
    {
        super(meEditor);

        m_meEditor = meEditor;
    }

    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);

        // Records the left press for later use by the base class, then starts a zoom area or
        // select area when the tab's tool mode asks for one. Otherwise it keeps the press point as
        // m_fromPoint.
        if (SwingUtilities.isLeftMouseButton(e))
        {
            ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();
            m_lastLeftMousePress = e;
            if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE)
            {
                startZoomArea(e);
            }
            else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE)
            {
                startSelectArea(e);
            }
            else
            {
                m_fromPoint = new Point(e.getX(), e.getY());
            }
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        // mode 4: panning
        if (getMode() == 4)
        {
            super.mouseReleased(e);
            return;
        }
        super.mouseReleased(e);
        if (SwingUtilities.isLeftMouseButton(e))
        {
            MathEngineEditor meEditor = (MathEngineEditor) m_graphicalView;
            // A double click is ignored here, so only single releases end an area or multi-mode,
            // or select an object.
            if (e.getClickCount() != 2)
            {
                switch(m_graphicalMode)
                {
                    case 1:
                        endZoomArea(e);
                        break;
                    case 2:
                        endSelectArea(e);
                        break;
                    case 3:
                        endMultiMode(e);
                        break;
                    default:
                        // Only mode 0 reaches selection; any other mode not listed above does
                        // nothing on release.
                        if (m_graphicalMode == 0)
                        {
                            meEditor.selectObject(e);
                            // Resets to mode 0 after selecting, so the next drag can start
                            // multi-mode again.
                            setMode(0);
                        }
                }
                // Treated as a move after the release so the view refreshes its hover state for
                // the final position.
                mouseMoved(e);
            }

        }

    }

    public void mouseDragged(MouseEvent e)
    {
        super.mouseDragged(e);
        // In mode 4 the drag is handled only by the base class, with no status update or
        // left-button handling.
        if (m_graphicalMode == 4)
        {
            return;
        }
        m_graphicalView.updateStatusInfo(e);
        if (SwingUtilities.isLeftMouseButton(e))
        {
            // hasMode is taken before the switch, so a drag that starts multi-mode in this call
            // does not auto-pan on the same event.
            boolean hasMode = (m_graphicalMode != 0);
            switch(m_graphicalMode)
            {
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
                    if (!hasMode) startMultiMode(e);
            }
            // Auto-pans only while an area or multi-mode operation was already active and the drag
            // is not a multimode stroke.
            if (hasMode && !isMultimodeStroke(e)) autoPan(e);
        }
    }

    public void dragEnter(DropTargetDragEvent e)
    {
        // Refuses every external drag as soon as it enters the view.
        e.rejectDrag();
    }

    public void dragOver(DropTargetDragEvent e)
    {
        super.dragOver(e);
    }

    public void dragExit(DropTargetEvent e)
    {
        super.dragExit(e);
    }

    public void drop(DropTargetDropEvent e)
    {
        super.drop(e);
    }

    public void endSelectArea(MouseEvent e)
    {
        super.endSelectArea(e);
    }

}
