/*
 * Translates mouse, key and drag-and-drop events on the floorplan editor into editor actions,
 * choosing each action from the numeric graphical mode held by the base class and from the tool
 * mode of the active tab. Presses start area, Pblock or move operations, drags continue them, and
 * releases or ESC end them, mostly by delegating to the editor's Pblock editor and its signal,
 * instance, inst-term and RPM movers. The move flag carries state between calls: a drag sets it so
 * the following release ends the move rather than selecting. Drag-over events are coalesced on the
 * event dispatch thread through m_latestDragOverEvent.
 */
package ui.views.device.view.fed.editor;

import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.Mover;

public class FloorplanEditorMultiModeSupport extends AbstractGraphicalViewMultiModeSupport {

    /**
     * Reference to the FPE
    */
    private FloorplanEditor m_editor;

    /**
     * Set by a drag in graphical mode 6 and cleared when that move ends on release or ESC; a
     * release in mode 6 without it counts as a click that selects.
     */
    private boolean m_moveStarted;
    
    /**
     * Coordinate display flag, toggled with the [0] key when debug licensed
     */
    private boolean m_displayCoords;

    /**
     * Constructor
    */
    public FloorplanEditorMultiModeSupport(FloorplanEditor fpEditor) {
        super(fpEditor);
        m_editor = fpEditor;

        setMoveStarted(false);
        setDisplayCoords(false);
    }

    /**
     * Returns the m_moveStarted flag. Used to indicate whether a move is in progress
     */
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
    public int getLogPanHorizontal() {
        // Pan offsets are read from the editor, not from base-class state.
        return m_editor.getLogPanHorizontal();
    }
    
    @Override
    public int getLogPanVertical() {
        return m_editor.getLogPanVertical();
    }

    @Override
	public String getMouseInteractionCaption(Point fromPoint, Point toPoint) {
        // Each case sets the caption for one graphical mode; unlisted modes fall to the default,
        // which either builds a port-placement prompt or defers to the base class.
        String caption = null;
        String tip = null;
        int mode = getMode();

        switch(mode) {
	        case 5: {
	            tip = "Set Pblock Size";
	            caption = "Set Pblock Size";
	            break;
	        }
			
	        case 6: {
	            ArrayList<Mover> movers = m_editor.getMovers();
	            // Only the first mover determines the caption
	            for (Mover mover : movers) {
	            	// An InstanceMover supplies its own caption; any other mover gives "Move "
	            	// plus its type name, with an s added when several movers exist, e.g. three
	            	// movers of type X give "Move Xs".
	            	if (mover instanceof InstanceMover) {
	            		caption = ((InstanceMover) mover).getCaption();
	            	} else {
		            	String typeName = mover.getTypeName();
		            	// A null type name leaves the caption null; this break only leaves the
		            	// loop.
		            	if (typeName == null) break;
		            	if (movers.size() > 1) typeName += "s";
		                caption = "Move " + typeName;
	            	}
	            	
	            	break;
	            }
	            // An empty mover list also leaves the caption null.
	            break;
	        }
	        case 7: {
	            tip = "Resize Pblock";
	            caption = "Resize Pblock";
	            break;
	        }
	        case 11: {
                tip = "Assign RPMs";
                caption = "Assign RPMs";
                break;
            }
	        case 12: {
	            tip = "Add Pblock Rect";
	            caption = "Add Pblock Rect";
	            break;
	        }
	        case 13: {
	            tip = "Create Pblock";
	            caption = "Create Pblock";
	            break;
	        }
	        case 8: {
	        	// The active tab's drag-and-drop mode picks the caption; any other value of it
	        	// leaves the caption null.
	        	switch ((PADndToolMode) m_graphicalView.getActiveBaseTab().getDndMode()) {
                    case CREATE_BEL_CONST_MODE: {
                        tip = "Create BEL constraint";
                        caption = "Create BEL constraint";
                        break;
                    }
                    case CREATE_SITE_CONST_MODE: {
                        tip = "Create Site constraint";
                        caption = "Create Site constraint";
                        break;
                    }
                    case ASSIGN_INSTANCE_TO_PBLOCK_MODE: {
                        tip = "Assign Cells";
                        caption = "Assign Cells";
                        break;
                    }
	        	}
	            break;
	        }
	        case 9: {
	            caption = m_editor.getInstTermMover().getModeCaption();
	            break;
	        }
	        case 10:
	        case 14:
	        case 15:
	        case 16: {
	            // Modes 10, 14, 15 and 16 all take their caption from the signal mover.
	            caption = m_editor.getSignalMover().getModeCaption();
	            break;
	        }
	        default: {
	            // This branch returns directly: zero ports give "Define a rectangle to place 0
	            // selected ports", and exactly one gives its name, e.g. "Define a rectangle to
	            // place port p1".
	            if (m_graphicalView.getActiveBaseTab().getMode() == PAToolMode.PLACE_PORTS_AREA_MODE) {
	                ArrayList<Selectable> ports = m_editor.getFloorplan().getSelection().findObjects(RDISelectableType.PORT);
	                String suffix;
	                
	                int count = ports.size();
	                suffix = Integer.toString(count) + " selected ports";
	                
	                if (count == 1)
	                    suffix = "port " + ports.get(0).getName();

	                return "Define a rectangle to place " + suffix;
	            } else {
	                caption = super.getMouseInteractionCaption(fromPoint, toPoint);
	            }
	            
	            break;
	        }
		}
		
		return caption;
	}

    @Override
	public void mousePressed(MouseEvent e) {
    	// The base class sees every press first; the rest reacts only to a left button without
    	// Ctrl.
    	super.mousePressed(e);
    	
        if (SwingUtilities.isLeftMouseButton(e) && !e.isControlDown()) {
        	ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();
            m_lastLeftMousePress = e;

            if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE) {
                startZoomArea(e);
            } else if (mainWindowMode == RDIToolMode.SELECT_AREA_MODE) {
                startSelectArea(e);
            } else if (mainWindowMode == PAToolMode.CREATE_PBLOCK_MODE) {
                m_editor.getPblockEdit().startCreatePblock(e);
            } else if (mainWindowMode == PAToolMode.SET_PBLOCK_SIZE_MODE) {
                m_editor.getPblockEdit().startSetPblockSize(e);
            } else if (mainWindowMode == PAToolMode.ADD_PBLOCK_RECT_MODE) {
                m_editor.getPblockEdit().startAddPblockRect(e);
            } else if (m_editor.getPblockEdit() != null && m_editor.getPblockEdit().okToResizePblock(e)) {
                m_editor.getPblockEdit().startResizePblock(e);
            } else if (mainWindowMode == PAToolMode.PLACE_PORTS_AREA_MODE) {
                m_editor.getSignalMover().startPlacePortsArea(e);
            } else if (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE) {
                // Sequential Tool-mode. Do nothing.
            } else if (mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE) {
                // Place Ports Bank Tool-mode. Do nothing.
            } else if (mainWindowMode == PAToolMode.ADD_NETS_MODE) {
                // Add Nets Tool-mode. Do nothing.
            } else if (!m_editor.startMove(e)) {
                // The three empty branches above keep those tool modes from starting a move; when
                // startMove declines the press, its position is kept in m_fromPoint for later drag
                // handling.
                m_fromPoint = new Point(e.getX(), e.getY());
            }
        }
    }

    @Override
	public void mouseReleased(MouseEvent e) {
        // In mode 4 the base class alone handles the release.
        if (getMode() == 4) {
            super.mouseReleased(e);
            return;
        }

        super.mouseReleased(e);
        // Only a left-button release ends an operation, and each listed mode calls its matching
        // end method with the event.
        if (SwingUtilities.isLeftMouseButton(e)) {
            switch (getMode()) {
                case 1:
                    endZoomArea(e);
                    m_editor.endZoomArea(e);
                    break;
                case 2:
                    endSelectArea(e);
                    m_editor.endSelectArea(e);
                    break;
                case 3:
                    endMultiMode(e);
                    m_editor.endMultiMode(e);
                    break;
                case 5:
                    m_editor.getPblockEdit().endSetPblockSize(e);
                    break;
                case 12:
                    m_editor.getPblockEdit().endAddPblockRect(e);
                    break;
                case 13:
                    m_editor.getPblockEdit().endCreatePblock(e);
                    break;
                case 7:
                    m_editor.getPblockEdit().endResizePblock(e);
                    break;
                case 14:
                    m_editor.getSignalMover().endSequentialPlacePorts(e);
                    break;
                case 15:
                    m_editor.getSignalMover().endPlacePortsBank(e);
                    break;
                case 16:
                    m_editor.getSignalMover().endPlacePortsArea(e);
                    break;
                default:
                	// A drag in mode 6 set m_moveStarted, so this release finishes the move and
                	// skips selection.
                	if (m_graphicalMode == 6 && m_moveStarted) {
                		m_moveStarted = false;
						m_editor.endMove(e);
						
						break;
                	}
                	
                	// A release without a move in mode 0 or 6 selects the object under the cursor
                	// and returns to mode 0.
                	if (m_graphicalMode == 6 ||
                		m_graphicalMode == 0) {
                		m_editor.selectObject(e);
	                	setMode(0);
                	}
            }
            
            // Rerun so the mode-dependent mouseMoved handling reflects the mode as it stands after
            // the release.
            mouseMoved(e);
        }
    }

    @Override
	public void mouseEntered(MouseEvent e) {
        ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();

        // Every tool mode except SELECT_MODE requests focus on entry so the editor receives key
        // events such as ESC; the sequential and bank port modes also begin their placement here.
        if (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE) {
            m_editor.requestFocus();
            m_editor.getSignalMover().startSequentialPlacePorts(e);
        } else if (mainWindowMode == PAToolMode.ADD_NETS_MODE) {
            m_editor.requestFocus();
        } else if (mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE) {
            m_editor.requestFocus();
            m_editor.getSignalMover().startPlacePortsBank(e);
        } else if (mainWindowMode != RDIToolMode.SELECT_MODE) {
            m_editor.requestFocus();
        }
    }

    @Override
	public void mouseExited(MouseEvent e) {
        super.mouseExited(e);

        // Modes 14 and 15 advance on plain mouse moves, so leaving the view stops them; mode 16 is
        // not stopped here.
        if (m_graphicalMode == 14 || m_graphicalMode == 15) {
            m_editor.getSignalMover().stopPortMode();
        }
    }
    
    @Override
	public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        
        if (m_graphicalMode == 4) {
            return;
        }

        if (SwingUtilities.isLeftMouseButton(e)) {
            // Captured before the switch: a drag begun in mode 0 starts multi-mode, while a drag
            // in any other mode auto-pans unless isMultimodeStroke says otherwise.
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
                case 5:
                case 12:
                case 13:
                    m_editor.getPblockEdit().continueDragEvent(e);
                    break;
                case 7:
                	m_editor.getPblockEdit().continueResizePblock(e);
                    break;
                case 6:
                	// Records that the move really happened, which mouseReleased checks before
                	// calling endMove.
                	m_moveStarted = true;
                	m_editor.continueMove(e);
                    break;
                case 16:
                	m_editor.getSignalMover().continuePlacePortsArea(e);
                    break;
            }
            
            if (!hasMode) {
                startMultiMode(e);
            }
            
            if (hasMode && !isMultimodeStroke(e))
                autoPan(e);
        }
    }

    @Override
	public void mouseMoved(MouseEvent e) {
        switch (m_graphicalMode) {
            case 0:
                if (m_graphicalView.getActiveBaseTab().getMode() == PAToolMode.PLACE_PORTS_AREA_MODE) {
                    eraseAnimation();
                    //draw animation caption box
                    Graphics2D g2D = (Graphics2D) m_editor.getGraphics();
                    g2D.scale(m_scaleFactor, m_scaleFactor);
                    g2D.translate(m_xTrans, m_yTrans);
                    // No drag range exists yet, so the same logical point is passed as both ends
                    // of the caption box.
                    Point p = getLogPoint(e.getX(), e.getY());
                    drawModeCaption(g2D, p, p, true);
                    autoPan(e);
                }
                break;
            case 14:
                m_editor.getSignalMover().continueSequentialPlacePorts(e);
                autoPan(e);
                break;
            case 15:
                Point currentMousePointOnScreen = new Point(e.getLocationOnScreen());
                Point currentCursorLocation = MouseInfo.getPointerInfo().getLocation();

                // The bank placement advances only when the event's screen position still equals
                // the live pointer position, so events whose position is no longer current are
                // skipped; auto-pan runs either way.
                if (currentMousePointOnScreen.equals(currentCursorLocation))
                    m_editor.getSignalMover().continuePlacePortsBank(e);

                autoPan(e);
                break;
            case 17:
                autoPan(e);
                break;
        }
        
        // The base handler runs after the mode-specific work in every mode.
        super.mouseMoved(e);
    }
    
    /**
     * Called when a key is pressed. Processes the [ESC] key
     */
    @Override
	public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // The toggle does not end handling: the 0 key is not ESC, SPACE or N, so it also reaches
        // super.keyPressed below.
        if ((keyCode == KeyEvent.VK_0) && HSystem.isDebugLicensed()) {
            m_displayCoords = !m_displayCoords;
        }

        // ESC cancels the current operation, passing null instead of an event to the end methods;
        // in mode 0 it returns the tab to SELECT_MODE.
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
                    m_editor.getSelectAreaToggleButton().setSelected(false);
                    break;
                case 3:
                    endMultiMode(null);
                    break;
                case 12:
                    m_editor.getPblockEdit().endAddPblockRect(null);
                    break;
                case 5:
                case 13:
                    m_editor.getPblockEdit().endCreatePblock();
                    break;
                case 7:
                    m_editor.getPblockEdit().endResizePblock(null);
                    break;
                case 6:
                case 10:
                	m_moveStarted = false;
                	m_editor.endMove(null);
                    break;
                case 16:
                	m_editor.getSignalMover().endPlacePortsArea(null);
                    break;
                case 14:
                	m_editor.getSignalMover().endSequentialPlacePorts(null);
                    break;
                case 15:
                	m_editor.getSignalMover().endPlacePortsBank(null);
                    break;
            }
        } else if (keyCode == KeyEvent.VK_SPACE && m_graphicalMode == 6) {
            m_editor.setLocCheckingMode(true);
        } else if (keyCode == KeyEvent.VK_N && m_graphicalMode == 6) {
            m_editor.setLocCheckingMode(false);
        } else {
            super.keyPressed(e);
        }
    }

    @Override
	public void keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        ToolMode mainWindowMode = m_graphicalView.getActiveBaseTab().getMode();

        // Releasing C or S leaves the create-Pblock or set-Pblock-size tool mode if that mode is
        // active; releases of these two keys never reach the base class.
        if (keyCode == KeyEvent.VK_C) {
            if (mainWindowMode == PAToolMode.CREATE_PBLOCK_MODE) {
                m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
            }
        } else if (keyCode == KeyEvent.VK_S) {
            if (mainWindowMode == PAToolMode.SET_PBLOCK_SIZE_MODE) {
                m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
            }
        } else {
            super.keyReleased(e);
        }
    }

    @Override
	public void dragEnter(DropTargetDragEvent e) {
        m_latestDragOverEvent = null; // new drag event, do not process the last one

        // Modes 8 to 11 ignore entry; otherwise the instance, port, inst-term and RPM movers are
        // asked in that order, the first willing one starts the drag, and the drag is rejected
        // when none is.
        if (m_graphicalMode == 9) {
            // do nothing
        } else if (m_graphicalMode == 8) {
            // do nothing
        } else if (m_graphicalMode == 10) {
            // do nothing
        } else if (m_graphicalMode == 11) {
            // do nothing
        } else {
        	initAutoPan();
        	
        	if (m_editor.getInstanceMover().okToDragInstance())
        		m_editor.getInstanceMover().startDragInstance(e);
        	else if (m_editor.getSignalMover().okToDragPort())
        		m_editor.getSignalMover().startDragPort(e);
        	else if (m_editor.getInstTermMover().okToDragInstTerm())
        		m_editor.getInstTermMover().startDragInstTerm(e);
        	else if (m_editor.hasRPMEdit() && m_editor.getRPMEdit().okToDrag())
        		m_editor.getRPMEdit().startDrag(e);
        	else
            	e.rejectDrag();
        }
    }

    @Override
	public void dragOver(final DropTargetDragEvent e) {
        // Each call replaces the stored event, and the queued runnable returns unless its event is
        // still the latest, so when several drag-overs pile up before the event thread runs, only
        // the newest moves anything.
        m_latestDragOverEvent = e;
        final DropTargetDragEvent evt = e;
        
        SwingUtilities.invokeLater( () -> {
        	if (m_latestDragOverEvent != evt)
                return;
        	
            if (m_graphicalMode == 10)
                m_editor.getSignalMover().continueDragPort(evt);
            else if (m_graphicalMode == 8)
            	m_editor.getInstanceMover().continueDragInstance(evt);
            else if (m_graphicalMode == 9)
            	m_editor.getInstTermMover().continueDragInstTerm(evt);
            else if (m_graphicalMode == 11 && m_editor.hasRPMEdit())
                m_editor.getRPMEdit().continueDrag(evt);
        });
        
        if (m_graphicalMode == 10) {
            // do nothing
        } else if (m_graphicalMode == 8) {
            // do nothing
        } else if (m_graphicalMode == 9) {
            // do nothing
        } else if (m_graphicalMode == 11) {
            // In mode 11 every drag-over is rejected at once, while the queued runnable still
            // continues the RPM drag.
            e.rejectDrag();
        }
        
        autoPan(e);
        super.dragOver(e);
    }

    @Override
	public void dragExit(DropTargetEvent e) {
        // Clearing it makes any queued drag-over runnable skip its work after the exit.
        m_latestDragOverEvent = null;

        super.dragExit(e);
        if (m_graphicalMode == 10) {
            m_editor.getSignalMover().endDragPort(null);
        } else if (m_graphicalMode == 8) {
            m_editor.getInstanceMover().endDragInstance(null);
        } else if (m_graphicalMode == 9) {
            m_editor.getInstTermMover().endInstTerm(null);
        } else if (m_graphicalMode == 11) {
            if (m_editor.hasRPMEdit()) {
                m_editor.getRPMEdit().endDrag(null);
            }
        } else if (m_editor.getSelection().containsType(RDISelectableType.INSTANCE)) {
            // Outside the four drag modes, only the first selected instance is checked, and an
            // elaborated one shows an information message instead of being placed.
            Instance instance = (Instance) m_editor.getSelection().findFirstObject(RDISelectableType.INSTANCE);
            if (instance != null && instance.isRTL()) {
                String msg = "Elaborated cells cannot be placed. Please open synthesized or implemented design to place a cell.";
                HOptionPane.showMessageDialog(m_editor.getTopLevelFrame(), msg, "Elaborated Cells", JOptionPane.INFORMATION_MESSAGE);
            }
        }

        eraseAnimation();
    }

    @Override
	public void drop(DropTargetDropEvent e) {
        m_latestDragOverEvent = null; // drop, do not process the last drag over event
        
        // Each drag mode hands the drop to the mover that started it; in any other mode the drop
        // is ignored.
        if (m_graphicalMode == 10) {
            m_editor.getSignalMover().endDragPort(e);
        } else if (m_graphicalMode == 8) {
        	m_editor.getInstanceMover().endDragInstance(e);
        } else if (m_graphicalMode == 9) {
        	m_editor.getInstTermMover().endDragInstTerm(e);
        } else if (m_graphicalMode == 11 && m_editor.hasRPMEdit()) {
            m_editor.getRPMEdit().endDrag(e);
        }
    }

    @Override
	public void modeUpdated(ToolMode windowMode) {
        super.modeUpdated(windowMode);
    }

    /**
     * Overridden to uncheck the select area button in the tool bar
    */
    @Override
	public void endSelectArea(MouseEvent e) {
        super.endSelectArea(e);
        
        m_editor.getSelectAreaToggleButton().setSelected(false);
    }

    /**
     * Cleans up references
    */
    @Override
	public void cleanup() {
        // Handlers that reach m_editor would throw NullPointerException after this, so no events
        // may be delivered once cleanup has run.
        m_editor = null;
        super.cleanup();
    }

}
