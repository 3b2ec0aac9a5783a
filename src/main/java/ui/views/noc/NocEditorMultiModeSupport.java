/*
 * Routes mouse and drag-and-drop events for a NocEditor. A press starts a zoom or select area
 * according to the active tool mode, or records the start point when no instance can be dragged
 * from there. Drags and releases then dispatch on the graphical mode: case 1 is the zoom area,
 * case 2 the select area, case 3 the multi-mode stroke, and the default case moves an instance or
 * selects on click. External drag-and-drop goes through a NocInstanceMover, which dragEnter
 * starts, dragOver tests, drop places and dragExit clears.
 */
package ui.views.noc;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.data.noc.NocComponent;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;

/**
 * Mouse and drag-and-drop mode handling for NocEditor
 * 
 */
public class NocEditorMultiModeSupport extends AbstractGraphicalViewMultiModeSupport {
	/**
	 * Created in the constructor and shared by both the mouse handlers and the drag-and-drop
	 * handlers.
	 */
	private NocInstanceMover m_nocInstMover;
	private NocEditor m_nocEditor;

	/**
	 * 
	 * @param editor
	 *            NocEditor
	 */
	public NocEditorMultiModeSupport(NocEditor editor) {
		super(editor);
		m_nocInstMover = new NocInstanceMover(editor);
		m_nocEditor = editor;
	}

	public NocInstanceMover getNocInstMover() {
		return m_nocInstMover;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (SwingUtilities.isLeftMouseButton(e)) {
			ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();
			// Stores the last left press in the inherited field before the tool-mode dispatch.
			m_lastLeftMousePress = e;
			if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE)
				startZoomArea(e);
			else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE)
				startSelectArea(e);
			else if (!m_nocInstMover.okToDragInstance(e.getPoint()))
				m_fromPoint = new Point(e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// In mode 4, only the superclass release handling runs.
		if (getMode() == 4) {
			super.mouseReleased(e);
			return;
		}

		super.mouseReleased(e);
		if (SwingUtilities.isLeftMouseButton(e)) {
			NocEditor nocEditor = (NocEditor) m_graphicalView;
			// A double-click skips this dispatch and the mouseMoved replay below.
			if (e.getClickCount() != 2) {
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
					default:
						// While the mover holds an instance, a drop happens only if canDrop
						// accepts the point. The drag is cleared and the editor repainted either
						// way.
						if (m_nocInstMover.getNocInst() != null) {
							if (m_nocInstMover.canDrop(e.getPoint()))
								m_nocInstMover.drop(e.getPoint());
							m_nocInstMover.clearDrag();
							m_nocEditor.repaintAll();
						} else {
							// A plain click with no active mode selects the object under the mouse
							// and resets the mode to 0.
							if (m_graphicalMode == 0) {
								nocEditor.selectObject(e);
								setMode(0);
							}
						}
						break;
				}
				mouseMoved(e);
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);

		if (m_graphicalMode == 4)
			return;
		m_graphicalView.updateStatusInfo(e);

		if (SwingUtilities.isLeftMouseButton(e)) {
			// Whether a mode was active is captured before the switch, because the default case
			// can start multi-mode.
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
					if (m_nocInstMover.getNocInst() != null) {
						// The result is ignored; canDrop is called for its effect on the mover's
						// current drop target before the repaint.
						m_nocInstMover.canDrop(e.getPoint());
						m_nocEditor.repaintAll();
					} else if (!hasMode)
						startMultiMode(e);
					break;
			}
			// Auto-panning happens only when a mode was active at the start of this drag and the
			// event is not a multi-mode stroke.
			if (hasMode && !isMultimodeStroke(e))
				autoPan(e);
		}
	}

	@Override
	public void dragEnter(DropTargetDragEvent e) {
		// The drag is accepted only when the mover allows a drag and starting it yields an
		// instance.
		if (m_nocInstMover.okToDragInstance()) {
			m_nocInstMover.startDragInstance();
			if (m_nocInstMover.getNocInst() != null)
				e.acceptDrag(DnDConstants.ACTION_COPY);
			else
				e.rejectDrag();
		} else
			e.rejectDrag();
	}

	@Override
	public void dragOver(DropTargetDragEvent e) {
		// The previous target is read before canDrop updates it. A rejection is sent only when a
		// target existed before, and an extra repaint happens when the target has changed.
		NocComponent prev = m_nocInstMover.getCanPlaceComp();
		if (!m_nocInstMover.canDrop(e.getLocation())) {
			if (prev != null)
				e.rejectDrag();
		} else {
			if (prev == null || !prev.equals(m_nocInstMover.getCanPlaceComp()))
				m_nocEditor.repaintAll();
			e.acceptDrag(DnDConstants.ACTION_COPY);
		}
		autoPan(e);
		m_nocEditor.repaintAll();
		super.dragOver(e);
	}

	@Override
	public void dragExit(DropTargetEvent e) {
		m_nocEditor.repaintAll();
		m_nocInstMover.clearDrag();
		super.dragExit(e);
	}

	@Override
	public void drop(DropTargetDropEvent e) {
		// The mover's drop result decides whether the drop is accepted or rejected.
		if (m_nocInstMover.drop(e.getLocation()))
			e.acceptDrop(DnDConstants.ACTION_COPY);
		else
			e.rejectDrop();
		m_nocEditor.repaintAll();
		super.drop(e);
	}
	
	@Override
	public void endSelectArea(MouseEvent e) {
		super.endSelectArea(e);
		// Unselects the editor's select-area toggle button once the area selection ends.
		m_nocEditor.getSelectAreaToggleButton().setSelected(false);
	}
}
