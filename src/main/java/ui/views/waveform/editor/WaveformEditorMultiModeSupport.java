/*
 * Routes mouse, key and drag-and-drop events for the waveform editor through a mode number held in
 * the base class. A left-button drag with no active mode starts a multi-mode stroke, and later
 * drags continue the zoom, select or multi-mode operation for modes 1, 2 and 3. A left-button
 * release or Escape ends that operation. Drags that continue an active mode, and every drag-over
 * during drag and drop, trigger auto-panning, while drag-overs are always rejected. It also
 * divides the zoom factor by the OS font scale and lets debug-licensed users toggle a coordinate
 * display flag with the 0 key.
 */
package ui.views.waveform.editor;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.swing.SwingUtils;

/**
 * The mode support class for the waveform editor, handling mouse movements and the events triggered by them.
 *
 */
public class WaveformEditorMultiModeSupport extends AbstractGraphicalViewMultiModeSupport {

    private WaveformEditor m_editor;
    private boolean m_moveStarted;
    /**
     * Starts false and is flipped only by the 0 key for debug-licensed users; other code reads it
     * through isDisplayCoords.
     */
    private boolean m_displayCoords;

    public WaveformEditorMultiModeSupport(WaveformEditor editor) {
        super(editor);
        m_editor = editor;
        // Both flags start cleared, so no move is in progress and no coordinates are shown.
        setMoveStarted(false);
        setDisplayCoords(false);
    }

    public boolean isMoveStarted() {
        return m_moveStarted;
    }

    public void setMoveStarted(boolean start) {
        m_moveStarted = start;
    }

    public boolean isDisplayCoords() {
        return m_displayCoords;
    }

    public void setDisplayCoords(boolean display) {
        m_displayCoords = display;
    }

    @Override
    public void setScaleFactor(double factor) {
        // The OS font scale is treated as a percentage, so 150 gives 1.5, and a requested factor
        // of 3.0 reaches the base class as 2.0.
        float val = SwingUtils.getOsFontScaleFactor() / 100.0f;
        // A reported scale of 0 would make the division yield infinity, so it falls back to 1 and
        // the factor passes through unchanged.
        if (val == 0.0f) {
            val = 1.0f;
        }

        super.setScaleFactor(factor / val);
    }

    @Override
    public String getMouseInteractionCaption(Point fromPoint, Point toPoint) {
        String caption = null;
        String tip = null;

        switch(getMode()) {
        }
        caption = super.getMouseInteractionCaption(fromPoint, toPoint);
        return caption ;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        if (SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        if (SwingUtilities.isLeftMouseButton(e)) {
            // Only a left release ends an operation, and the mode picks which one; any other mode
            // value ends nothing.
            switch (getMode()) {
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

            // Replays the release as a move so the base class's move handling runs at the final
            // pointer position.
            mouseMoved(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    	
    }

    @Override
    public void mouseExited(MouseEvent e) {
    	super.mouseExited(e);

    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Non-left drags are ignored entirely, including the base class handling.
        if (SwingUtilities.isLeftMouseButton(e)) {
            super.mouseDragged(e);

            // Captured before the switch, so the drag that starts a new multi-mode stroke does not
            // also auto-pan on that same event.
            boolean hasMode = m_graphicalMode != 0;
             
            switch (m_graphicalMode) {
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
                // The default branch is reached for mode 0 and for any unknown mode, but only mode
                // 0 starts a stroke.
                if (!hasMode) { // we have now set this mouse down to start a new mode
                    startMultiMode(e);
                }
            }

            if (hasMode && !isMultimodeStroke(e)) {
                autoPan(e);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int currentMode = m_graphicalMode;
        super.mouseMoved(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_0) {
            // Debug: Toggle display coordinates
            if (HSystem.isDebugLicensed()) {
                m_displayCoords = !m_displayCoords;
            }
        }

        // Escape is consumed here and never reaches the base class; every other key, including 0,
        // is forwarded.
        if (SwingUtils.isEscapeKeyEvent(e)) {
            switch (m_graphicalMode) {
            // With no operation in progress, Escape returns the active tab, if there is one, to
            // select mode.
            case 0:
                if (m_graphicalView.getActiveBaseTab() != null) {
                    m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
                }
                break;
            case 1:
                endZoomArea();
                break;
            case 2:
                endSelectArea();
                break;
            case 3:
                // Null is passed because no mouse event exists when Escape ends the stroke.
                endMultiMode(null);
                break;
            default:
                break;
            }
        } else {
            super.keyPressed(e);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
    }

    @Override
    public void dragEnter(DropTargetDragEvent e) {
    }

    @Override
    public void dragOver(DropTargetDragEvent e) {
        // Auto-panning still runs while the drop itself is refused, so the view can scroll during
        // a drag that will not be accepted.
        autoPan(e);
        e.rejectDrag();
        super.dragOver(e);
    }

    @Override
    public void dragExit(DropTargetEvent e) {
        super.dragExit(e);
        // Removes any drag feedback drawn during dragOver once the drag leaves.
        eraseAnimation();
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        // No implementation required
    }

    @Override
    public void cleanup() {
        // The editor reference is dropped before the base class cleans up.
        m_editor = null;
        super.cleanup();
    }
}
