package ui.views.device.view.floorplan.pblock;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;

import ui.MainWindow;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.device.model.DeviceModel;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.pblock.PblockMoveAgent;
import ui.data.pblock.PblockTileOutline;
import ui.frmwork.UserPreferences;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.floorplan.mover.Mover;

/**
 * This class implements the logic that drags Pblock rectangles around
 * the device in the floorplan editor.
 */
public class PblockRectsMover implements Mover {
    //
    // Attributes
    private FloorplanEditor m_fpEditor;
    private MainWindow m_mainWindow;
    private PAFloorplan m_floorplan;
    private ConstraintsHandler m_constraintsHandler;
    private DeviceModel m_deviceModel;
    private UserPreferences m_prefs;
    /**
     * This buffer is never read in the shown code.
     */
    private StringBuilder m_canPlaceReason = new StringBuilder();
    
    private Point m_startPoint;	// First tile point that mouse is at.
    private Point m_prevWinPoint;
    private Point m_prevPoint;	// Previous tile point that mouse was at.

	private Tile m_startTile;
	private Tile m_currTile;
	
    private boolean m_okToDrop;
    private boolean m_animationStarted;
    
    private PblockMoveAgent m_moveAgent;
    private PblockTileOutline m_tileOutline;
    
    /**
     * Constructs a mover object.
     * 
     * @param fpEditor The floorplan editor the Pblock rectangles are moved in.
     */
    public PblockRectsMover(FloorplanEditor fpEditor) {
    	m_fpEditor = fpEditor;
    	
    	// Note: This mover assumes that FloorplanEditor already exists.
    	m_mainWindow = fpEditor.getFloorplanTab().getMainWindow();
    	m_floorplan = fpEditor.getFloorplan();
    	m_deviceModel = m_floorplan.getDeviceModel();
    	m_constraintsHandler = m_floorplan.getConstraintsHandler();
    	m_prefs = UserPreferences.sharedInstance();
    	
    	m_moveAgent = new PblockMoveAgent(m_floorplan);
    	m_tileOutline = new PblockTileOutline();
    	
    	m_startPoint = null;
    	m_prevPoint = null;
    	m_prevWinPoint = null;
    	m_startTile = null;
    	m_currTile = null;
    }

    /**
     * Adds a pblockRect.
     * 
     * @param pRect The PblockRect object to be added to this mover.
     */
    public void add(PblockRect pRect) {
    	m_moveAgent.addPblockRectangle(pRect.getPblock(), pRect.getShortIntRectangle());
    }
    
    // Starts the move at the tile under window point winPt.
    public void startMove(Point winPt) {
    	m_moveAgent.startMove();
    	
    	m_startPoint = m_fpEditor.getTilePoint(winPt);
    	m_prevPoint = m_startPoint;
    	
        m_okToDrop = true;
        m_animationStarted = false;
    }
    	
    /**
     * Returns false when startMove has not been called, because no offset can be worked out
     * without a start point.
     */
    public boolean continueMove(Point winPt) {
        if (m_startPoint == null) {
            return false;
        }
        boolean isP80orNewer = m_floorplan.getDeviceModel().isP80orNewer();
        Point newPoint = m_fpEditor.getTilePoint(winPt);
		// Tile coordinates are narrowed to short for the move agent, so values outside the short
		// range wrap around.
		short fromX = (short) m_startPoint.x;
        short fromY = (short) m_startPoint.y;
        short toX  = (short) newPoint.x;
        short toY = (short) newPoint.y;
        
        if (!newPoint.equals(m_prevPoint)) {
            m_prevPoint = newPoint;
        }
		// canMove records the failure reason that is read below; its return value is ignored here.
		m_moveAgent.canMove(fromX, fromY, toX, toY);

        Color color = m_prefs.getLineColor(UserPreferences.Type.PBLOCK_1);
        int pblockCount = m_moveAgent.getMovingPblockCount();

        for (int ii = 0; ii < pblockCount; ii++) {
            Pblock pblock = m_moveAgent.getMovingPblockAt(ii);
			m_tileOutline.clear();
			m_moveAgent.constructOutlineOfPblock(pblock, m_tileOutline);
            Shape outlineShape = m_tileOutline.createShape(getCoordHolder(), 3);
            // Do not draw the doomedOutline for P80 or newer family of devices.
            Shape doomedOutlineShape = m_tileOutline.createShape(getCoordHolder(), 4);
            // The nets are created only on the first continueMove of each drag, because
            // m_animationStarted is set after the loop.
            if (!m_animationStarted) {
                m_fpEditor.createNetsForAHInstanceMove(pblock); // Only need to do it once.
            }
            if (isP80orNewer) {
                doomedOutlineShape = null;
            }
            // Only draw the crossing nets when there are fewer than 500.
            boolean isDrawNets = pblock.getCrossingNets(m_floorplan).size() < 500;
            m_fpEditor.drawAnimationMoveInstance(pblock, outlineShape, true, isDrawNets, 
            	true, doomedOutlineShape, color, m_tileOutline.getFocalPoint(getCoordHolder())); 
        }
        m_animationStarted = true;
        
        String reason = m_moveAgent.getFailureReason();
        if (reason.length() > 0) {
        	String msg = reason;
        	m_mainWindow.displayStatus(msg);
        } else {
        	m_mainWindow.clearStatus();
        }
        return true;
    }
    
    public void setLocCheckingMode(boolean bool) {
    	m_moveAgent.setLocCheckingMode(bool);
    }
    
    public void endMove(Point winPt) {
		// Location checking is switched back on before the final check, whatever
		// setLocCheckingMode set during the drag.
		m_moveAgent.setLocCheckingMode(true);
    	
		if (winPt != null && m_startPoint != null) {
			Point newPoint = m_fpEditor.getTilePoint(winPt);
			short fromX = (short) m_startPoint.x;
			short fromY = (short) m_startPoint.y;
			short toX   = (short) newPoint.x;
			short toY   = (short) newPoint.y;
			m_okToDrop = m_moveAgent.canMove(fromX, fromY, toX, toY);
			// The failure reason is shown even when it is empty. m_okToDrop holds the canMove
			// result, so the commit below runs only for an allowed move.
			m_mainWindow.displayStatus(m_moveAgent.getFailureReason());
		}
		
		m_fpEditor.eraseAnimation();
		m_fpEditor.clearAnimationInstances();
		
		if (winPt != null && m_okToDrop) { 
			// The move is committed only when checkStaleDesign passes.
			if (m_fpEditor.getFloorplanTab().checkStaleDesign()) {
				m_moveAgent.commit(m_fpEditor, true);
			}
		}
		return;
    }
    
    public Selectable getObject() { return null; }

    public String getTypeName() { return null; }

    public boolean okToEndMove(Point winPt) { return true; }

    public Point snapInside(Point winPt) { return winPt; }

    public CoordHolder getCoordHolder() {
        return m_fpEditor.getCoordHolder();
    }
}
