/*
 * Turns mouse, key and drag-and-drop events on the package editor into the editor's port move and
 * port placement operations, on top of the inherited zoom, area select and multimode strokes.
 * Handlers branch on the integer graphical mode and on the active tab's tool mode: a press or
 * drag-enter starts an operation, drags and moves continue it, and a release, Escape, drop or
 * drag-exit ends it. The list of ports being moved is a field of the editor itself, so the
 * accessors here read and write the editor's state. Drag and drag-over events are queued with
 * invokeLater, and only the newest queued event is processed.
 */
package ui.views.pkge;

import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.HSystem;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class PackageEditorMultiModeSupport extends AbstractGraphicalViewMultiModeSupport {

   // Data members

   private PackageView.PackageEditor m_pkgEditor;
   /**
    * When true, a release in mode 5 ends a port move. When false, the same release is handled as a
    * selection click.
    */
   private boolean m_moveStarted;
   /**
    * Toggled by the 0 key in GUI developer mode. This class only stores it and exposes it through
    * the accessors.
    */
   private boolean m_displayCoords;
   
   
   // Constructor
   
   public PackageEditorMultiModeSupport(PackageView.PackageEditor pkgEditor) {
      super(pkgEditor);
      m_pkgEditor = pkgEditor;
      // Starts the editor with an empty, non-null list, because addMovePort does nothing while the
      // list is null.
      setMovePorts(new ArrayList<>());
      setMoveStarted(false);
      setDisplayCoords(false);
   }
   
   
   // Getters and setters
   
   public List<Signal> getMovePorts() {
      // Returns the editor's own list, so changes made through it change the editor's state.
      return m_pkgEditor.m_movePorts;
   }
   
   public boolean hasMovePorts() {
      // False both when the list is null and when it is empty.
      return m_pkgEditor.m_movePorts != null && m_pkgEditor.m_movePorts.size() > 0;
   }
   
   public void setMovePorts(List<Signal> ports) {
      m_pkgEditor.m_movePorts = ports;
   }
   
   public void addMovePort(Signal port) {
      // Skips a null list, a null port and a port already present (by equals, with a linear scan),
      // so the list never holds duplicates.
      if (m_pkgEditor.m_movePorts != null && port != null && 
            !m_pkgEditor.m_movePorts.contains(port)) {
         m_pkgEditor.m_movePorts.add(port);
      }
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
   
   // Multimode functionality

   @Override
   public String getMouseInteractionCaption(Point fromPoint, Point toPoint) {
      // Modes 5 through 9 all show the editor's move feedback. Other modes show a placement prompt
      // only in the place-ports-area tool mode, and otherwise fall through to the inherited
      // caption.
      switch (m_graphicalMode) {
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
         return(((PackageView.PackageEditor)m_graphicalView).getMoveFeedback());
      default:
         if (m_graphicalView.getActiveBaseTab().getMode() == PAToolMode.PLACE_PORTS_AREA_MODE) {
            ArrayList<Selectable> ports = ((PackageView.PackageEditor)m_graphicalView).
               getFloorplan().getSelection().findObjects(RDISelectableType.PORT);
            int count = ports.size();
            // For example, 3 selected ports give "Define a rectangle to place 3 selected ports".
            // No selected port gives "0 selected ports", and exactly one port is named instead.
            String suffix = Integer.toString(count) + " selected ports";
            if (count == 1) {
               suffix = "port " + ports.get(0).getName();
            }
            return("Define a rectangle to place " + suffix);
         }
      }
      return(super.getMouseInteractionCaption(fromPoint, toPoint));
   }
  // Events

   @Override
   public void mousePressed(MouseEvent e) {
      super.mousePressed(e);

      if (SwingUtilities.isLeftMouseButton(e)) {
         final ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();  // Get mode that was set from last mouse event

         // The press is kept in the inherited field for later use by the shared support.
         m_lastLeftMousePress = e;
         
         if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE) {
            startZoomArea(e);
         } else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE) {
            startSelectArea(e);
         } else if (mainWindowMode == PAToolMode.PLACE_PORTS_AREA_MODE) {
            ((PackageView.PackageEditor)m_graphicalView).startPlacePortsArea(e);
         } else if (!HSystem.isLongTaskRunning() &&
               mainWindowMode != PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE &&
               mainWindowMode != PAToolMode.PLACE_PORTS_BANK_MODE &&
               !((PackageView.PackageEditor)m_graphicalView).startMove(e)) {
            // Short-circuit evaluation means startMove is tried only when no long task is running
            // and neither sequential nor bank placement is active. The press point becomes the
            // stroke anchor only when startMove declines.
            m_fromPoint = new Point(e.getX(), e.getY());
         }
      }
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      // In mode 4 only the inherited release handling runs. None of the editor's end operations
      // run, and the trailing mouseMoved call is skipped.
      if (getMode() == 4) {
         super.mouseReleased(e);
         return;
      }
      
      super.mouseReleased(e);
      if (SwingUtilities.isLeftMouseButton(e)) {
         final PackageView.PackageEditor pkgEditor = (PackageView.PackageEditor)m_graphicalView;
         switch (m_graphicalMode) {
         case 1:
            // The inherited tracking ends first, then the editor applies the result. Modes 2 and 3
            // follow the same order.
            endZoomArea(e);
            pkgEditor.endZoomArea(e);
            break;
         case 2:
            endSelectArea(e);
            pkgEditor.endSelectArea(e);
            break;
         case 3:
            endMultiMode(e);
            pkgEditor.endMultiMode(e);
            break;
         case 7:
            pkgEditor.endPlacePortsArea(e);
            break;
         case 8:
            pkgEditor.endSequentialPlacePorts(e);
            // If the editor is still in mode 8 after the release, the drop check and caption are
            // redrawn at the release point on a later event-queue turn. The method then returns
            // without the trailing mouseMoved call.
            if (pkgEditor.getMode() == 8) {
               SwingUtilities.invokeLater(() -> {
                  eraseAnimation();
                  // The graphics are scaled and then translated, so drawing uses the same logical
                  // coordinates that getLogPoint returns.
                  final Graphics2D g2D = (Graphics2D) ((PackageView.PackageEditor) m_graphicalView).getGraphics();
                  g2D.scale(m_scaleFactor, m_scaleFactor);
                  g2D.translate(m_xTrans, m_yTrans);
                  final Point pt = getLogPoint(e.getX(), e.getY());
                  pkgEditor.checkOKToDrop(pt);
                  drawModeCaption(g2D, pt, pt, true);  // Throw up new caption
                  autoPan(e);
               });
               return;
            }
            break;
         case 9:
            pkgEditor.endPlacePortsBank(e);
            // Same follow-up as mode 8, for bank placement.
            if (pkgEditor.getMode() == 9) {
               SwingUtilities.invokeLater(() -> {
                  eraseAnimation();
                  final Graphics2D g2D = (Graphics2D) ((PackageView.PackageEditor) m_graphicalView).getGraphics();
                  g2D.scale(m_scaleFactor, m_scaleFactor);
                  g2D.translate(m_xTrans, m_yTrans);
                  final Point pt = getLogPoint(e.getX(), e.getY());
                  pkgEditor.checkOKToDrop(pt);
                  drawModeCaption(g2D, pt, pt, true);  // Throw up new caption
                  autoPan(e);
               });
               return;
            }
            break;
         default:
            // Mode 5 with a started move ends the port move. Any mode other than 5 or 0 does
            // nothing in this branch.
            if (m_graphicalMode == 5 && m_moveStarted) {
               pkgEditor.endMovePort(e);
               break;
            }
            // Only the select mode and an unstarted port move select the object
            if (m_graphicalMode != 5 && m_graphicalMode != 0) {
               break;
            }
            pkgEditor.selectObject(e);
            // After the click selection, the support returns to mode 0.
            setMode(0);
            break;
         }

         // Refreshes hover feedback at the release point. mouseMoved ignores the call if the
         // pointer has already moved elsewhere.
         mouseMoved(e);
      }
   }


   @Override
   public void mouseEntered(MouseEvent event) {
      final ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();  // Get mode that was set from last mouse event
      final PackageView.PackageEditor pkgEditor = (PackageView.PackageEditor) m_graphicalView;

      // For these two tool modes, entering the editor starts the pending placement right away.
      // Every tool mode except select mode also takes keyboard focus.
      if (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE) {
         pkgEditor.requestFocus();
         pkgEditor.startSequentialPlacePorts(event);
      } else if (mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE) {
         pkgEditor.requestFocus();
         pkgEditor.startPlacePortsBank(event);
      } else if (mainWindowMode != RDIToolMode.SELECT_MODE) {
         pkgEditor.requestFocus();
      }
   }


   @Override
   public void mouseExited(MouseEvent event) {
      // Ignore the exit while the event point still lies within the editor bounds.
      final PackageView.PackageEditor pkgEditor = (PackageView.PackageEditor) m_graphicalView;

      final Rectangle bounds = pkgEditor.getBounds();

      if (bounds.contains(event.getPoint())) {
         return;
      }

      // Past this point the pointer has really left the editor. The editor is repainted, and modes
      // 8 and 9 also erase their placement preview.
      super.mouseExited(event);
      pkgEditor.repaint();

      if (m_graphicalMode == 8 ||
            m_graphicalMode == 9) {
         eraseAnimation();
      }
   }

   
   @Override
   public void mouseDragged(MouseEvent e) {
      // Each drag overwrites the newest-event field before its runnable is queued. If three drags
      // are queued before the first runs, runnables one and two see a newer event and return, and
      // only the third is processed, including its inherited handling.
      m_latestDragEvent = e;
      final MouseEvent evt = e;
      SwingUtilities.invokeLater(() -> {
         if (evt != m_latestDragEvent) return;  // Only draw latest drag event
         
         super.mouseDragged(evt);
         
         if (m_graphicalMode == 4) {
            return;
         }
         
         if (SwingUtilities.isLeftMouseButton(evt)) {
            // The mode is captured before the switch because startMultiMode can change it. Autopan
            // therefore runs only when a mode was already active and the event is not a multimode
            // stroke.
            final boolean hasMode = m_graphicalMode != 0;
            switch (m_graphicalMode) {
               case 1:
                  continueZoomArea(evt);
                  break;
               case 2:
                  continueSelectArea(evt);
                  break;
               case 3:
                  continueMultiMode(evt);
                  break;
               case 5:
                  ((PackageView.PackageEditor)m_graphicalView).continueMove(evt);
                  break;
               case 7:
                  ((PackageView.PackageEditor)m_graphicalView).continuePlacePortsArea(evt);
                  break;
               default:
                  if (!hasMode) {
                     startMultiMode(evt);
                  }
                  break;
            }

            if (hasMode && !isMultimodeStroke(evt)) {
               autoPan(evt);
            }
         }
      });
   }


   @Override
   public void mouseMoved(MouseEvent e) {
      final PointerInfo pi = MouseInfo.getPointerInfo();
      // getPointerInfo may return null, and the result is checked here.
      final Point curMousePostiion = (pi != null) ? pi.getLocation() : null;

      // Check for stale move event.
      if (curMousePostiion == null || !curMousePostiion.equals(e.getLocationOnScreen())) {
         return;
      }

      switch (m_graphicalMode) {
         case 0:
            // With no active operation in the place-ports-area tool mode, the caption follows the
            // pointer in logical coordinates.
            if (m_graphicalView.getActiveBaseTab().getMode() ==
                  PAToolMode.PLACE_PORTS_AREA_MODE) {
               eraseAnimation();
               final Graphics2D g2D = (Graphics2D) ((PackageView.PackageEditor) m_graphicalView).getGraphics();
               g2D.scale(m_scaleFactor, m_scaleFactor);
               g2D.translate(m_xTrans, m_yTrans);
               final Point pt = getLogPoint(e.getX(), e.getY());
               drawModeCaption(g2D, pt, pt, true);
               autoPan(e);
            }
            break;
         // Modes 8 and 9 continue their placement at the pointer and autopan toward the edge.
         case 8:
            ((PackageView.PackageEditor)m_graphicalView).continueSequentialPlacePorts(e);
            autoPan(e);
            break;
         case 9:
            ((PackageView.PackageEditor)m_graphicalView).continuePlacePortsBank(e);
            autoPan(e);
            break;
      }

      super.mouseMoved(e);
   }


   // Override key press event.
   @Override
   public void keyPressed(KeyEvent e) {
      final int keyCode = e.getKeyCode();

      // The coordinate flag flips only in GUI developer mode. The 0 key is still passed to the
      // inherited handler.
      if (keyCode == KeyEvent.VK_0 && HSystem.isGuiDeveloperMode()) {
         m_displayCoords = !m_displayCoords;
      }

      // Escape ends the current operation. The end methods receive null because no mouse point
      // applies. Mode 0 instead resets the tab's tool to select mode, and modes not listed are
      // ignored.
      if (SwingUtils.isEscapeKeyEvent(e)) {
         switch (m_graphicalMode) {
         case 0:
            m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
            break;
         case 1:
            endZoomArea();
            break;
         case 2:
            endSelectArea();
            // Unlike the other branches, this one also clears the select-area toggle button.
            m_pkgEditor.getSelectAreaToggleButton().setSelected(false);
            break;
         case 3:
            endMultiMode(null);
            break;
         case 5:
         case 6:
         case 9:
            ((PackageView.PackageEditor)m_graphicalView).endMovePort(null);
            break;
         case 7:
            ((PackageView.PackageEditor)m_graphicalView).endPlacePortsArea(null);
            break;
         case 8:
            ((PackageView.PackageEditor)m_graphicalView).endSequentialPlacePorts(null);            
            break;
         }
      }

      super.keyPressed(e);
   }
   
   // Drag and drop support
   
   
   @Override
   public void dragEnter(DropTargetDragEvent e) {
      // Clearing the newest drag-over event makes any runnable still queued from an earlier drag
      // return without drawing. A drag entering during mode 5 is ignored.
      m_latestDragOverEvent = null;
      if (m_graphicalMode == 5) {
         return;
      }

      initAutoPan();

      if (m_pkgEditor.checkOKToDrag(e)) {
         startDragPort(e);
      } else {
         e.rejectDrag();
      }
   }
   
   public void startDragPort(DropTargetDragEvent event) {
      // Order matters here. Mode 6 gates dragOver, the start point is stored in logical
      // coordinates, and a null previous point forces the first draw. The move list must be filled
      // before createMovePortRects builds rectangles from it.
      m_pkgEditor.moveInit();
      m_pkgEditor.setMode(6);

      final Point winPt = event.getLocation();
      m_pkgEditor.m_startPoint = m_pkgEditor.getLogPoint(winPt.x, winPt.y);
      m_pkgEditor.m_prevPoint = null;

      final SignalTree sigTree = m_pkgEditor.getFloorplan().getNetlist().getSignalTree();
      final Collection<Selectable> selection = m_pkgEditor.getFloorplan().getSelection().getAllSelectedObjects();
      final Collection<Signal> signals = sigTree.getSignals(m_pkgEditor.getFloorplan(), selection);
      // The signals of the current selection are copied into a new list owned by the editor.
      m_pkgEditor.m_movePorts = new ArrayList<>(signals);
      m_pkgEditor.createMovePortRects();
   }
   
   public void continueDragPort(final DropTargetDragEvent event) {
      final Point location = event.getLocation();
      // The pointer is converted into editor coordinates. If it no longer matches the drag
      // location, the event is stale and nothing is drawn.
      final Point curMousePostiion = MouseInfo.getPointerInfo().getLocation();
      SwingUtilities.convertPointFromScreen(curMousePostiion, m_pkgEditor);

      if (!curMousePostiion.equals(location)) {
         return;
      }

      final Point logPt = m_pkgEditor.getLogPoint(location);
      // Drawing is skipped while the logical point equals the previous point.
      if (m_pkgEditor.m_prevPoint != null && m_pkgEditor.m_prevPoint.equals(logPt)) {
         return;
      }
      m_pkgEditor.eraseAnimation();
      final boolean ok = m_pkgEditor.drawMovePorts(location);
      // The drag is accepted as a copy only when drawMovePorts reports success. Otherwise it is
      // rejected.
      if (ok) {
         event.acceptDrag(DnDConstants.ACTION_COPY);
      } else {
         event.rejectDrag();
      }
   }

   @Override
   public void dragOver(DropTargetDragEvent e) {

      // Drag-over events are coalesced the same way as mouse drags. Autopan and the inherited
      // handling still run synchronously for every event.
      m_latestDragOverEvent = e;
      final DropTargetDragEvent evt = e;

      // Only mode 6, set by startDragPort, draws port previews. In any other mode the drag is
      // rejected at once.
      if (m_graphicalMode == 6) {
         SwingUtilities.invokeLater(() -> {
            if (evt != m_latestDragOverEvent) {
               return;  // Only draw latest drag event
            }
            if (m_pkgEditor.m_movePorts != null && !m_pkgEditor.m_movePorts.isEmpty()) {
               continueDragPort(evt);
            } else {
               evt.rejectDrag();
            }
         });
      } else {
         e.rejectDrag();
      }
      autoPan(e);
      super.dragOver(e);
   }

   @Override
   public void dragExit(DropTargetEvent e) {  // Aborted
      // Clearing the newest drag-over event cancels queued previews. A port drag in progress is
      // then ended with a null event, which always uninitializes the move.
      m_latestDragOverEvent = null;
      super.dragExit(e);

      if (m_graphicalMode == 6) {
         endDragPort(null);
      }

      eraseAnimation();
   }

   public void endDragPort(DropTargetDropEvent event) {
      boolean done = true;
      if (event != null) {
         // With a real drop event, an acceptable drop that passes the stale-design check keeps the
         // move alive, with the unplaced ports as the new move list.
         final boolean ok = m_pkgEditor.checkOKToDrop(event.getLocation());
         if (ok && ((FloorplanTab) m_pkgEditor.m_baseTab).checkStaleDesign()) {
            m_pkgEditor.m_movePorts = m_pkgEditor.getUnplacedPorts();
            done = false;
         }
      }
      if (done) {
         m_pkgEditor.moveUninit();
      }
   }

   @Override
   public void drop(DropTargetDropEvent e) {
      final PackageView.PackageEditor pkgEditor =
         (PackageView.PackageEditor)m_graphicalView;
      boolean done = true;
      if (e != null) {
         final Point location = e.getLocation();
         final boolean ok = pkgEditor.checkOKToDrop(e.getLocation());
         // Ports are placed only when the drop point is accepted and the stale-design check
         // passes.
         if (ok && pkgEditor.getProjTab().checkStaleDesign()) {
            m_pkgEditor.m_movePorts = pkgEditor.getUnplacedPorts();
            // The flag is true only when getUnplacedPorts returned an empty list. If it returns 2
            // signals, placePorts gets false, and those 2 become the selection and are redrawn at
            // the drop point.
            pkgEditor.placePorts(m_pkgEditor.m_movePorts.size() == 0);
            if (m_pkgEditor.m_movePorts.size() > 0) {  //Repositioning needed
               // The stroke anchor and end point both start at the drop point, in logical
               // coordinates.
               m_fromPoint = getLogPoint(location.x, location.y);
               m_toPoint = new Point(m_fromPoint);
               pkgEditor.requestFocus();
               pkgEditor.getFloorplan().getSelection().replace(
                  m_pkgEditor.m_movePorts.iterator(),this);
               pkgEditor.resetPlaceBankMode();
               pkgEditor.createMovePortRects();
               done = false;
            }
         }
      }

      // done becomes false only when the event is non-null, so the redraw below never receives a
      // null event.
      if (done) {
         pkgEditor.moveUninit();
      } else {
         pkgEditor.drawMovePorts(e.getLocation());
      }
   }
   
   @Override
   public void endSelectArea(MouseEvent e) {
      super.endSelectArea(e);
      final PackageView.PackageEditor pkgEditor =
         (PackageView.PackageEditor)m_graphicalView;

      // Ending an area selection by mouse also clears the toggle button, as the Escape path does.
      pkgEditor.getSelectAreaToggleButton().setSelected(false);
   }
}
