package ui.views.waveform.editor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.graphicalview.GraphicalView;
import ui.menu.HPopupMenu;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.cmdhandler.waveform.WaveformFocusHandler;
import ui.views.simulation.SimulationTab;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformConstant;
import ui.views.waveform.util.WaveformUtils;

/**
 * The WaveformEditor renders the waveform graphics data of a WaveformView.
 *
 */
public class WaveformEditor extends GraphicalView implements
		MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {
	//--------------------------------------------------------------------------
	// Variables
	//--------------------------------------------------------------------------
	/**
	 * Timer for showing the delayed tooltip */
	private HSwingTimer m_toolTipDelayedTimer;
	//--------------------------------------------------------------------------
	// Data for each instance
	//--------------------------------------------------------------------------
	private WaveformView m_view;
	private Xgd m_xgd;
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------	
	/**
	 * Constructor for the WaveformEditor.
	 * 
	 * @param fpTab The enclosing fpTab
	 * @param view A Waveform
	 */
	public WaveformEditor(BaseTab fpTab, WaveformView view) {
		super(fpTab, view, view.getResource());
		m_view = view;
		initGraphicalView();
		_init();
	}
	/***************************************************************************
	 * Tells if the zoom fit button is enabled or not for the waveform executive.
	 * 
	 * @return True if the zoom fit button is enabled, otherwise false.
	 */
	public final boolean canZoomFit() {
		return m_view.m_executive.canZoomFit();
	}
	

	/**
	 * Tells if the zoom out button is enabled or not for the waveform executive.
	 * 
	 * @return True if the zoom out button is enabled, otherwise false.
	 */
	@Override
	public boolean canZoomOut() {
		return m_view.m_executive.canZoomOut();
	}
	

	/*************************************************************************
	 * Releases the Xgd and the view references.
	 *
	 * @see ui.frmwork.graphicalview.GraphicalView#cleanup()
	 */
	@Override
	public void cleanup() {
		// The Xgd is unbound before cleanup so that it no longer holds this editor. The view
		// reference is cleared afterwards, so events arriving later must not reach m_view.
		if(m_xgd != null){
			m_xgd.setGraphicalView(null);
			m_xgd.cleanup();
		}
		m_xgd = null;
		m_view = null;
		super.cleanup();
		WaveformUtils.debug("WaveformEditor Disposed");
	}
	/***************************************************************************
	 * Creates the MultiModeSupport delegate. This call must be overridden in a
	 * base class in order to create and set the MultiModeSupport delegate and
	 * initialize the contained modes.
	 * 
	 * @return MultiModeSupport
	 */
	@Override
	protected WaveformEditorMultiModeSupport createMultiModeSupport() {
		return new WaveformEditorMultiModeSupport(this);
	}

	
	/*************************************************************************
	 * Draw all the waveform objects.
	 *
	 * @param g2D  Graphics context
	 * @see ui.frmwork.graphicalview.GraphicalView#drawAllObjects(java.awt.Graphics2D)
	 */
	@Override
	public void drawAllObjects(Graphics2D g2D) {
		// Painting can be requested before the first graphics data arrive, or after cleanup, so
		// missing pieces skip the frame instead of throwing.
		if(m_view == null || m_view.m_executive == null || m_xgd == null || m_xgd.m_painter == null){
			return;
		}
		
		long ms = HTimeUtils.now();
		// The Xgd is rebound on every paint and lookup because cleanup unbinds it and it may be
		// shared with the editor returned by the view.
		m_xgd.setGraphicalView(this);
		saveGraphicsContext(g2D);
		setRenderingHints(g2D);
		//draw components onto graphics context.
		m_xgd.m_painter.drawAllObjects(false);
		restoreGraphicsContext(g2D);
		// Paint the update time in the lower left corner.
		if (m_view.m_waveformUploadTime != null) {
			if (m_view.m_waveformUploadTime.getTimeStamp().length() > 0) {
				Rectangle rect = getBounds();
				g2D.setColor(m_view.m_executive.m_waveformTextColor);
				g2D.drawString("Updated at: " + m_view.m_waveformUploadTime.getTimeStamp(), 5, rect.height - 5);
			}
		}
		WaveformUtils.debug("Draw Waveform: " + (HTimeUtils.now()-ms) + " ms");
		WaveformUtils.debug("------------------------------------------------");
		WaveformUtils.debug("getGraphicsData + Update GUI: " + (HTimeUtils.now()-m_view.m_startUpdateTime) +" ms");
		WaveformUtils.debug("------------------------------------------------");
		WaveformUtils.debug("");
	}
	/***************************************************************************
	 * Binds the Xgd to this view; object lookup is not supported here.
	 * 
	 * @param winPt a point from a user click
	 * @param foundObjects a list of found objects
	 * @return always null
	 */
	@Override
	public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjects) {
		if(m_xgd != null) m_xgd.setGraphicalView(this);
        return null;
    }
	

	/*************************************************************************
	 * Object lookup in a region is not supported here.
	 * 
	 * @param selectRect  the selection rectangle
	 * @return hitList   an empty list
	 */
	@Override
	protected Collection<Selectable> findObjects(Rectangle selectRect) {
		Collection<Selectable> hitList = new ArrayList<>();
		return hitList;
	}


	/*************************************************************************
	 * Get the background color of this view.
	 *
	 * @return bgColor  the background color
	 */
	@Override
	public Color getBackgroundColor() {
		return (HSystem.isFrankMode()) ? Color.WHITE
				: m_prefs.getGeneralColor(UserPreferences.Type.WAVEFORM_BACKGROUND);
	}

	
	@Override
	public Point getCenterLogPoint() {
		Rectangle logRect = getViewableArea();
		return new Point((int) logRect.getCenterX(), (int) logRect.getCenterY());
	}
	
	
	@Override
	public Point getCenterWinPoint() {
		Rectangle rect = getViewportArea();
		return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
	}
	
	@Override
	public Cursor getCursor(){
		return m_view.m_executive.getMouseCursor();
	}

	@Override
	protected String getDetailedInfo(Selectable obj) {
		return super.getDetailedInfo(obj);
	}

	@Override
	protected int getGCFrequency(){
		return 3;//perform gc every 3 times
	}

	@Override
	public Insets getInsets() {
		return WaveformConstant.EMPTY_INSETS;
	}
	

	@Override
	public final int getLogHeight() {
        // Before any graphics data are loaded, a 1000-unit logical size stands in so that zoom
        // math has a nonzero extent.
        return (m_xgd != null && m_xgd.m_mgr != null && m_xgd.m_mgr.m_viewportDim != null) ? m_xgd.m_mgr.m_viewportDim.height : 1000;
	}


	@Override
	public final int getLogWidth() {
        return (m_xgd != null && m_xgd.m_mgr != null && m_xgd.m_mgr.m_viewportDim != null) ?  m_xgd.m_mgr.m_viewportDim.width : 1000;
	}
	
	@Override
	public MainDockableBarHolder getMainWindow(){
		return (m_baseTab != null) ? m_baseTab.getMainWindow() : null;		
	}
	
	@Override
	public final int getMinLogUnits() {
		return 1;
	}
	@Override
	public Window getTopLevelFrame() {
		return (m_baseTab != null) ? m_baseTab.getTopLevelFrame() : null;
	}


	/*************************************************************************
	 * Return the viewable area rectangle, sized to the preferred size.
	 * 
	 * @return visible area the rectangle that is visible
	 */
	@Override
	public Rectangle getViewableArea() {
		Dimension dim = getPreferredSize();
		Rectangle logRect = new Rectangle(0,0, dim.width, dim.height);
		return logRect;
	}


	/**
	 * Hide the tooltip of waveform editor.
	 */
	public void hideToolTip(){
		HToolTipUtils.hideToolTip(this);
	}


	@Override
	public void keyPressed(KeyEvent e) {
		m_view.m_eventMgr.processKeyPressed(e);
	}


	/*************************************************************************
	 * Process key released events.
	 * 
	 * @param evt the key released event
	 */
	@Override
	public void keyReleased(KeyEvent evt) {
	}


	/*************************************************************************
	 * Process key typed events.
	 * 
	 * @param evt the key typed event
	 */
	@Override
	public void keyTyped(KeyEvent evt) {
		if(_isWaveformUpdating()) return;
	}


	/*************************************************************************
	 * Process mouse click events (called in between pressed and released)
	 * 
	 * @param evt  the mouse click event
	 */
	@Override
	public void mouseClicked(MouseEvent evt) {
		// Input is ignored while the waveform is updating, so no action runs against data that is
		// being replaced.
		if(_isWaveformUpdating()) return;
		if (SwingUtilities.isRightMouseButton(evt)) {
			HPopupMenu menu = m_view.m_executive.generateWaveformMenu(evt.getX(), evt.getY());
			if(menu != null && menu.getComponentCount() > 0)
				SwingUtils.showPopup(menu, this, evt);
		}
	}


	/*************************************************************************
	 * Process mouse drag events.
	 * 
	 * @param evt  the mouse drag event
	 */
	@Override
	public void mouseDragged(MouseEvent evt) {
		if(_isWaveformUpdating()) return;
		m_view.m_executive.mouseMoveEvent(evt.getX(), evt.getY());
		_processMouseEvent(evt);
	}


	/*************************************************************************
	 * Process component enter events.
	 * 
	 * @param evt  the mouse enter event
	 */
	@Override
	public void mouseEntered(MouseEvent evt) {
	}


	/*************************************************************************
	 * Process component exit events.
	 * 
	 * @param evt the mouse exit event
	 */
	@Override
	public void mouseExited(MouseEvent evt) {
		hideToolTip();
	}


	/*************************************************************************
	 * Process mouse move events.
	 * 
	 * @param evt the mouse move event
	 */
	@Override
	public void mouseMoved(MouseEvent evt) {
		if(_isWaveformUpdating()) return;
		m_view.m_executive.mouseMoveEvent(evt.getX(), evt.getY());
		_processMouseEvent(evt);
	}


	/*************************************************************************
	 * Process a mouse button being pressed.
	 * 
	 * @param evt  the mouse pressed event
	 */
	@Override
	public void mousePressed(MouseEvent evt) {
		if(_isWaveformUpdating()) return;
		if (SwingUtilities.isLeftMouseButton(evt)) {
			m_view.m_executive.mouseLeftPressEvent(evt.getX(), evt.getY(), evt);
		}
		_processMouseEvent(evt);
	}


	/*************************************************************************
	 * Process a mouse button being released.
	 * 
	 * @param evt  The mouse released event
	 */
	@Override
	public void mouseReleased(MouseEvent evt) {
		if(_isWaveformUpdating()) return;
		String msg = m_view.m_executive.mouseReleaseEvent(evt.getX(), evt.getY());
		// A non-empty message returned by the executive after a release is shown to the user in a
		// dialog.
		if(Strings.isValid(msg)){
			HOptionPane.showMessageDialog(m_view.getTopLevelFrame(), msg,
					"Waveform", JOptionPane.INFORMATION_MESSAGE, true);
		}
		_processMouseEvent(evt);
	}


	/**
	 * Process the mouse wheel events.
	 * 
	 * @param  wheelEvt The mouse wheel event
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent wheelEvt) {
		if(_isWaveformUpdating()) return;
		m_view.m_eventMgr.processWheelMoved(wheelEvt);
		_processMouseEvent(wheelEvt);
	}


	/*************************************************************************
	 * Set the background color of this view.
	 * 
	 * @param bg  the background color
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
	}


	/**
	 * Sets the rendering hints
	 */
	@Override
	protected void setRenderingHints(Graphics2D g2D) {
		if (g2D == null) return;
		if (!HSystem.dliddell()) {
			//use default rendering hints
			super.setRenderingHints(g2D);
			if(m_view.m_executive.hasArrowDisplay())
				g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}else{
			// Antialiasing is turned on here and then turned off again two lines later, so the
			// final state is off.
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}
		
	}
	
	@Override
	public void showPopupMenu(MouseEvent e) {

	}
	
	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------
	@Override
	public void updateCursorShape(MouseEvent e){
		super.setCursor(m_view.m_executive.getMouseCursor());
	}

	
	public final void updateGraphicsData() {
		_processGraphicsData();
	}

	@Override
	public void updateStatusInfo(MouseEvent e){

	}

	@Override
	public final void zoomBy(double scaleBy, Point mouseWinPt) {
		if(_isWaveformUpdating()) return;
		// Any factor below 1 zooms out. A factor of exactly 0.5 steps once; every other factor
		// steps twice. For example, 0.5 gives zoomOut(1) and 0.25 gives zoomOut(2), while zooming
		// in always steps twice because 0.5 is never reached there.
		if(scaleBy < 1.0){
			m_view.m_executive.zoomOut(scaleBy==0.5?1:2);			
		}else{
			m_view.m_executive.zoomIn(scaleBy==0.5?1:2);			
		}
	}

	
	/*************************************************************************
	 * Zooms in the display.
	 * 
	 * @param mouseWinPt  Point at which we are zooming.
	 */
	@Override
	public final void zoomIn(Point mouseWinPt) {
		if(_isWaveformUpdating()) return;
		m_view.m_executive.zoomIn(1);
	}


	/*************************************************************************
	 * Zooms out the display.
	 * 
	 * @param mouseWinPt  Point at which we are zooming.
	 */
	@Override
	public final void zoomOut(Point mouseWinPt) {
		if(_isWaveformUpdating()) return;
		m_view.m_executive.zoomOut(1);
	}
	//--------------------------------------------------------------------------
	// Helper Methods
	//--------------------------------------------------------------------------	
	private void _init(){
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		addKeyListener(this);
		//bind and unbind the waveform commands on focus changes.
		addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent e){
				// A view with no tab has no commands to bind and only refreshes the GUI state.
				if(m_baseTab == null){
					HSystem.updateGui();
					return;
				}
				if(m_baseTab != null && m_baseTab instanceof SimulationTab){
					((SimulationTab)m_baseTab).setLastFocusOnWaveformView(m_view.m_executive.getTitle());
				}
				//update waveform view save/save as/rename commands.
				RDICommands[] cmds = {RDICommands.WAVEFORM_SAVE_CONFIGURATION,
						RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS,
						RDICommands.WAVEFORM_RENAME_OBJECT};
				for(RDICommands cmd : cmds){
					CommandHandler handler = m_baseTab.findCommand(cmd);
					if(handler != null && handler instanceof WaveformFocusHandler){
						((WaveformFocusHandler)handler).setWaveformView(m_view);
					}
				}
				//update undo/redo to do nothing for the waveform view.
				CommandHandler disabledUndoRedo = new CommandHandler(m_baseTab){
					@Override
					protected boolean canRun() { return false; }
					@Override
					public String getHandlerName() { return "EditWaveformUndoRedo";}
					@Override
					protected void run() {}
				};
				
				// While this editor has focus, undo and redo route to a handler whose canRun is
				// false, so they do nothing here.
				RDICommands[] focusCmds = {RDICommands.UNDO,RDICommands.REDO};
				for(RDICommands cmd : focusCmds){
					CommandHandler handler = m_baseTab.findCommand(cmd);
			    	// This assumes the tab always registers UNDO and REDO handlers; there is no
			    	// null check, unlike the waveform command lookup above.
			    	handler.setFocusHandler(disabledUndoRedo);
				}
				HSystem.updateGui();
			}

			@Override
			public void focusLost(FocusEvent e){
				if(m_baseTab == null){
					HSystem.updateGui();
					return;
				}
				// Temporary focus loss, such as opening a popup menu, keeps the bindings, so
				// commands invoked from the popup still act on this view.
				if (!e.isTemporary()) {
					//remove the view binding in the waveform handlers.
					RDICommands[] cmds = {RDICommands.WAVEFORM_SAVE_CONFIGURATION,
							RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS,
							RDICommands.WAVEFORM_RENAME_OBJECT};
					for(RDICommands cmd : cmds){
						CommandHandler handler = m_baseTab.findCommand(cmd);
						if(handler != null && handler instanceof WaveformFocusHandler){
							((WaveformFocusHandler)handler).setWaveformView(null);
						}
					}
					RDICommands[] focusCmds = {RDICommands.UNDO,RDICommands.REDO};
					for(RDICommands cmd : focusCmds){
						CommandHandler handler = m_baseTab.findCommand(cmd);
						handler.setFocusHandler(null);
					}
					HSystem.updateGui();
				}
			}

		});
		
	}
	/*************************************************************************
	 * Tells whether the waveform view is currently updating.
	 * 
	 * @return True if the waveform view is updating.
	 */
	private boolean _isWaveformUpdating(){
		return m_view.isWaveformUpdating();
	}

	/**
	 * Retrieves new waveform Graphics Data from the executive and loads it into the 
	 * Xgd created for us.
	 */
	private void _processGraphicsData() {
		ByteArrayInputStream is = m_view.m_executive.getGraphicsData();
		if (is == null) return;
		long ms = HTimeUtils.now();
		//custom layer def list handed to the Xgd.
		List<XgdLayerDef> customLayerDefList = new ArrayList<>();
		if (m_xgd == null) {
			// The first data batch creates and loads the Xgd. Later batches update it in place,
			// keeping the same object and only replacing the layer definitions.
			m_xgd = new Xgd("", m_view.getEditor());
			m_xgd.m_customLayerDefsList = customLayerDefList;
			m_xgd.m_macroCallOverlapTagListHM = null;
			m_xgd.m_displayMacroCallHS = null;
			m_xgd.load(is);
			m_view.getEditor().revalidate();
		}
		else {
			m_xgd.m_customLayerDefsList = customLayerDefList;
			m_xgd.update(is);
		}
		// Fitting must follow load or update, because it depends on the viewport size the Xgd now
		// holds.
		super.zoomFit(false);// call this after loading of layers and objects is fully done.
		// Force a complete redraw.
		repaintAll();
		WaveformUtils.debug("Update Graphics Data: " + (HTimeUtils.now()-ms) + " ms");
	}
	
	
	/**
	 * Forward the mouse event to the event
	 * manager for further processing. Also displays the
	 * tooltip text as provided by the executive.
	 * @param e The mouse event
	 */
	private void _processMouseEvent(MouseEvent e){
		// A dead view ignores mouse events, which also suppresses tooltips.
		if(m_view.isDead()) return;
		m_view.m_eventMgr.processMouseEvent(e);
		_processToolTip(e);
	}



	/**
	 * Process the tooltip has an initial delay and/or delayed-tooltip text.
	 * This results in the immediate tooltip text first being displayed, then
	 * after the user lingers at the mouse for "time" length, the delayed-tooltip
	 * text is displayed.
	 * 
	 * @param evt Mouse has moved and the mouse event cannot be null. Caller
	 *        must check for null.
	 */
	private void _processToolTip(MouseEvent evt) {
		if(m_view.isDead()) return;
		int xOnScreen = evt.getXOnScreen();
		int yOnScreen = evt.getYOnScreen();
		int xOffset = 10;//mouse at x, we place on the right of cursor
		int yOffset = 20;//mouse at y, we place on the bottom of cursor
		// Always stop any running delayed tooltip timer.
		if (m_toolTipDelayedTimer != null) {
			m_toolTipDelayedTimer.stop();
		}
		// Any pending delayed tooltip is dropped on every mouse event, so it appears only after
		// the mouse has rested for the full delay.
		m_toolTipDelayedTimer = null;
		// immediate tooltip will occur at mouse location.
		String toolTipTextImmediate = m_view.m_executive.getTooltipTextImmediate();
		HToolTipUtils.showToolTipImmediately(this, toolTipTextImmediate,
				xOnScreen + xOffset, yOnScreen + yOffset);
		// If we are delay showing the tooltip
		int tooltipDelay = m_view.m_executive.getTooltipInitialDelay();
		// Create and set the text for the delayed tooltip
		String toolTipTextDelayed = m_view.m_executive.getTooltipTextDelayed();
		// A delay of -1, or an empty delayed text, means only the immediate tooltip is shown.
		if (tooltipDelay == -1 || !Strings.isValid(toolTipTextDelayed)) return;
		m_toolTipDelayedTimer = new HSwingTimer(tooltipDelay,new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e){
				// The timer can fire after cleanup has cleared m_view, so the check is repeated
				// here.
				if(m_view == null || m_view.isDead()) return;
				PointerInfo ptInfo = MouseInfo.getPointerInfo();
				if(ptInfo != null){
					Point pt = ptInfo.getLocation();
					Point loc = getLocationOnScreen();
					Rectangle rect = new Rectangle(loc.x,loc.y,getWidth(),getHeight());
					// The delayed tip appears only if the pointer is still inside the editor
					// bounds. It is placed at the original event position, using the same 10 and
					// 20 px offsets as the immediate tip.
					if(rect.contains(pt)){//if mouse still in the editor panel
						HToolTipUtils.showToolTipImmediately(WaveformEditor.this, 
								toolTipTextDelayed, xOnScreen + 10, yOnScreen + 20);
					}
				}
			}
		}, true, false, "Waveform Editor Delay Timer");
	}
}
