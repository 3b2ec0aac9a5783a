/*
 * Handles mouse and drag-and-drop input for the instance tree editor, on top of the shared
 * graphical-view base handler. A left press records the event and, depending on the active tab's
 * tool mode, starts a zoom area or a select area, or else stores a start point. Drags then
 * continue the active graphical mode, or start an object drag or a multi-select. Release finishes
 * that gesture, or on a double click dives into the clicked instance. Objects dragged in from
 * outside are rejected.
 */
package ui.views.insttree;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;

public class InstanceTreeEditorMultiModeSupport extends AbstractGraphicalViewMultiModeSupport {
  private InstanceTreeEditor m_instTreeEditor;

  public InstanceTreeEditorMultiModeSupport(InstanceTreeEditor instEditor) {
    super(instEditor);
    m_instTreeEditor = instEditor;
  }

  public void mousePressed(MouseEvent e) {
    super.mousePressed(e);
    if (SwingUtilities.isLeftMouseButton(e)) {
      ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();
      // Kept for every left press, whatever the tool mode.
      m_lastLeftMousePress = e;

      if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE) {
        startZoomArea(e);
      }

      else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE) {
        startSelectArea(e);
      }

      else {
        // We use this point for rectangle drawing when we actually
        // have multi-select.
        m_fromPoint = new Point(e.getX(), e.getY());
      }
    }
  }

  public void mouseReleased(MouseEvent e) {
    // In mode 4 only the base release handling runs; the double-click and single-click handling
    // below is skipped.
    if (getMode() == 4) {
      super.mouseReleased(e);
      return;
    }

    super.mouseReleased(e);

    if (SwingUtilities.isLeftMouseButton(e)) {
      InstanceTreeEditor instEditor = (InstanceTreeEditor)m_graphicalView;

      // The view is rebuilt on the clicked object only when it is an instance the editor allows
      // diving into, and the toolbar is refreshed afterwards.
      if (e.getClickCount() == 2) { // Double click
        Selectable s = m_instTreeEditor.findObject(e, null);
        if (s == null) {
          return;
        }

        if (s.getObjectType() == RDISelectableType.INSTANCE) {
          Instance i = (Instance) s;
          if (m_instTreeEditor.canDiveIn(i)) {
            m_instTreeEditor.reinit(i);
            m_instTreeEditor.updateToolbar();
          }
        }
      }

      else { // Single click
        // Modes 1 to 3 end the gesture begun on press or drag. Mode 0 selects the object under the
        // pointer, and any other value does nothing.
        switch (m_graphicalMode) {
          case 1:
            endZoomArea(e);
            break;
          case 2:
            endSelectArea(e);
            break;
          case 3:
            endMultiMode(e);
            break;

          case 0:
            instEditor.selectObject(e);
            break;
            
          default:
            break;
        }

        // Replays the release position as a move, so that move-driven state matches the final
        // pointer position.
        mouseMoved(e);
      }

    }

  }

  public void mouseDragged(MouseEvent e) {
    super.mouseDragged(e);
    if (m_graphicalMode == 4) {
      return;
    }

    m_graphicalView.updateStatusInfo(e);

    if (SwingUtilities.isLeftMouseButton(e)) {
      // Taken before the switch, so a multi-select started in the default branch during this same
      // event does not trigger auto-panning below.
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
          // A pending drag object takes priority; a multi-select starts only when no mode is
          // active.
          if (m_instTreeEditor.getDragObject() != null) {
            m_instTreeEditor.initDrag(e);
          } 

        else {
          if (! hasMode) {
            startMultiMode(e);
          }
        }
        break;
      }

      // Auto-pans only when a mode was already active before this event and the drag is not a
      // multi-mode stroke.
      if (hasMode) {
        if (! isMultimodeStroke(e)) {
          autoPan(e);
        }
      }
    } // if isLeftMouse button
  }

  public void dragEnter(DropTargetDragEvent e) {
    // The instance tree editor does not accept objects dragged into it
    e.rejectDrag();
  }

  public void dragOver(DropTargetDragEvent e) {
    // The instance tree editor does not accept objects dragged into it
    e.rejectDrag();
    // The base handler still receives the event after the drag is rejected.
    super.dragOver(e);
  }
  
  public void endSelectArea(MouseEvent e) {
    super.endSelectArea(e);
    // Clears the select-area toggle so the toolbar no longer shows that mode.
    m_instTreeEditor.getSelectAreaToggleButton().setSelected(false);
  }
}
