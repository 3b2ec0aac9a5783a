package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHInstance;
import ui.data.device.PipJunction;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.place.PlaceApi;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.floorplan.mover.AddNetsAnimationMover;
import ui.views.device.view.floorplan.mover.InstTermMover;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.Mover;
import ui.views.device.view.floorplan.mover.SignalMover;
import ui.views.device.view.floorplan.pblock.PblockEdit;
import ui.views.device.view.floorplan.pblock.RPMEdit;

/**
 *  Main editor that renders the floorplanner.  It is responsible for drawing 
 * the device, PBlocks, instances and the metrics of the device.
 * 
 */
@SuppressWarnings("deprecation")
public class FloorplanEditor  extends PAGraphicalView
{
    // awtmode: Ignore any subsequent repaint all requests
	protected boolean m_isIgnoreNextRepaintAll = true;     

 	// animation
	public static final int ADD_NETS_MODE = 17;
	public static final int DRAG_INSTANCE_MODE = 8;
	public static final int MOVE_MODE = 6;

	// drag
	public static final int DRAG_INST_TERM_MODE = 9;
	public static final int DRAG_PORT_MODE = 10;
	public static final int DRAG_RPM_MODE = 11;
	
	/**
	 * mode for port placer, including bank, cell, initial etc.
	 */
	public static final int PLACE_PORTS_BANK_MODE = 15;
    public static final int PLACE_PORTS_AREA_MODE = 16;

	// pblock 
    public static final int RESIZE_PBLOCK_MODE = 7;
	public static final int SET_PBLOCK_SIZE_MODE = 5;
    public static final int ADD_PBLOCK_RECT_MODE = 12;
    public static final int CREATE_PBLOCK_MODE = 13;
    public static final int SEQUENTIAL_PLACE_PORTS_MODE = 14;
	
	public ConstraintsHandler m_ch;
	public HFontMgr m_autoFontMgr;      
	// routing gui 
	public RouteApi m_routeApi;
	
	// place gui
	public PlaceApi m_placeApi;

    
	public CoordHolder m_coordHolder;
	public FloorplanTab m_fpTab;
	public DeviceView m_deviceView;
	public final PAFloorplan m_floorplan;
	public DeviceModel m_deviceModel;
	
	public BasicStroke m_doubleWideStroke;
	public BasicStroke m_tripleWideStroke;
	public BasicStroke m_doomedStroke;;
	public BasicStroke m_selectionStroke;
	public BasicStroke m_lineSelectionStroke;
	public BasicStroke m_defaultStroke = HGraphicsUtils.createStroke(0);
    public BasicStroke m_prohibitStroke;

    
    public int m_belCountForSliceSite;
    public int m_drawFactor;            // main tile index iterator step
	
	public HashSet<Long> m_viewableAndDamagedInstanceCPtrs;
	protected Rectangle m_lastInstanceRect;
	protected Point m_lastMovePoint;

	private ArrayList<Mover> m_moversA;
	
	private PblockEdit m_pblockEdit;
	private InstanceMover m_instanceMover;
	private SignalMover m_signalMover;
	private InstTermMover m_instTermMover;
	private AddNetsAnimationMover m_addNetsAnimationMover;
	private HashSet<AHInstance> m_animateInstances = new HashSet<AHInstance>();

	private RPMEdit m_rpmEdit;

	private boolean m_isRenderingHintsInitialized = false;

	private Pair<Point,Selectable> m_lastPointSelectableCache;

	private Font m_largeFont;

	public Font m_medFont;

	private Font m_smallFont;

	private Rectangle m_temporaryPblock = null;

	protected boolean m_isIgnoreNextDraw = false;

	public FloorplanEditor(FloorplanTab fpTab, DeviceView dv, CoordHolder ch)
	{
		super(fpTab, fpTab.getMainWindow(),dv, dv.getResource());
		XgdUtils.debug("FloorplanEditor Constructor");

		m_fpTab = fpTab;
		m_deviceView = dv;
        m_floorplan = fpTab.getFloorplan();
        
        setCoordHolder(ch);

		_init();      
	}

	/**
	 * Only the area of the new rectangle is repainted. Any earlier temporary pblock is replaced
	 * without its old area being repainted.
	 */
	public void addTemporaryPblock(Rectangle rect) {
		m_temporaryPblock = rect;
		
		repaintRectangle(rect,true);
	}

    public boolean canDrawActualBELConstraints()
    {
        return (m_coordHolder.m_canDrawActualBELConstraints);
    }

	public boolean canDrawBELDetails() {
		return m_coordHolder.m_canDrawBELDetails;
	}

    public boolean canDrawBELs()
    {
        return m_coordHolder.m_canDrawBELs;
    }

	public boolean canDrawInstanceNames() {
		return m_coordHolder.m_canDrawInstanceNames;
	}

    public boolean canDrawSites()
    {
        return m_coordHolder.m_canDrawSites;
    }

    public boolean canDrawTiles()
    {
        return m_coordHolder.m_canDrawTiles;    
    }

    /**
     * The superclass is cleaned first; after this every field used by drawing is null, so this
     * editor must not draw again.
     */
    @Override
    public void cleanup()
	{
		super.cleanup();

		m_deviceModel = null;

		if (m_moversA != null) m_moversA.clear();
		m_moversA = null;

		m_ch = null;
		m_routeApi = null;
		m_placeApi = null;

		m_pblockEdit = null;
		m_instanceMover = null;
		m_signalMover = null;
		m_instTermMover = null;
		m_addNetsAnimationMover = null;
		
		if (m_animateInstances != null) m_animateInstances.clear();
		m_animateInstances = null;
		m_smallFont = null;
		m_medFont = null;
		m_largeFont = null;

		m_fpTab = null;
		m_rpmEdit = null;

		m_deviceView = null;

		m_temporaryPblock = null;

		m_autoFontMgr = null;

		m_viewableAndDamagedInstanceCPtrs = null;

		m_selectionStroke = null;
		m_lineSelectionStroke = null;
		
		m_doomedStroke = null;
        
        m_prohibitStroke = null;
		
		m_doubleWideStroke = null;
		
		m_defaultStroke = null;

		m_coordHolder = null;
		m_lastPointSelectableCache = null;
		
		m_lastInstanceRect = null;
		
		XgdUtils.debug("FloorplanEditor Disposed");
	}

	/**
	 * Connections are cleared for each instance before the set is emptied, so none are left behind
	 * for instances that are no longer animated.
	 */
	public void clearAnimationInstances() {
		for (AHInstance i : m_animateInstances) {
			m_floorplan.clearInstanceConnections(i);
		}

		m_animateInstances.clear();
	}

	public void clearCache(int ctxWithPos, boolean KeepCache) {
	}

	public void clearUserSpecifiedAlternateSiteType() {
	}

	/**
	 * Every snap runs before any mover is asked to move, so each continueMove call gets the same
	 * point, already kept inside all movers' limits.
	 */
	public final void continueMove(MouseEvent e) {
		FloorplanEditorMultiModeSupport multimodeSupport = (FloorplanEditorMultiModeSupport) m_multiModeSupport;
		multimodeSupport.setMoveStarted(true);
		Point winPt = e.getPoint();
		// A point over the world view ends the drag step with the default cursor, leaving the
		// animation and the last move point as they were.
		if (_isWorldViewIntersects(winPt)) {
			setCursor(null);
			return;
		}
		for (Mover mover : m_moversA) {
			winPt = mover.snapInside(winPt);
		}
		// The old animation is erased before the movers draw at the new point, so no trace of the
		// previous position stays on screen.
		m_multiModeSupport.eraseAnimation();
		m_lastMovePoint = winPt;
		// every mover is moved, even after one of them refuses
		boolean okToMove = true;
		for (Mover mover : m_moversA) {
			if (!mover.continueMove(winPt)) {
				okToMove = false;
			}
		}
		// If any mover refused, the cursor shows no-drop even though the others have already
		// moved.
		Cursor cursor = okToMove ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : DragSource.DefaultMoveNoDrop;
		setCursor(cursor);
	}

@Override
protected final FloorplanEditorMultiModeSupport createMultiModeSupport(){
    return new FloorplanEditorMultiModeSupport(this);
}

	public void createNetsForAHInstanceMove(AHInstance ahInstance) {
		m_animateInstances.add(ahInstance);
	}
	
	public void createNetsForAHInstancesMove(Collection<? extends AHInstance> instances) {
		// Null entries are skipped. The set drops duplicates.
		for (AHInstance instance : instances) {
			if (instance != null) {
				createNetsForAHInstanceMove(instance);
			}
		}
	}

	//
	// Highlight Related
	//
	
	protected void drawAllAbstractViewHighlightInstances ( Graphics2D g2D ) {
		final PAHighlight highlight = m_fpTab.getHighlight();
		final HashSet<Tile> tiles = new HashSet<Tile>();
		final SelectionMgr selection = m_floorplan.getSelection();
		
		//build the regions that need to be drawn
		Iterator cgIt = highlight.createColorGroupIter();
		while (cgIt.hasNext()){
			Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
			for (Selectable sel: cg){
				if (sel.getObjectType() == RDISelectableType.INSTANCE && !selection.isSelected(sel)){
					Instance inst = (Instance)sel;
					Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
					for (PlaceLoc loc:locs) {
						Site site = loc.getSite();
						if (site != null) {
							Tile tile = site.getTile();
							// Only CLB tiles that overlap the damaged visible area are kept, and
							// the set draws each tile once even when many instances share it.
							if (tile.isCLBTile() && m_coordHolder.getTileRectangle(tile).intersects(m_viewableAndDamaged)){
								tiles.add(tile);
							}
						}
					}
				}
			}
		}
		
		//draw the required regions
		for (Tile tile : tiles) {
			_drawCenterAbstractViewHighlightConstraint(g2D,tile);
		}
	}

	protected void drawAllAbstractViewInstances(Graphics2D g2D,
			Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill,
			Pair<Color, Color> lineColor, Pair<Color, Color> fillColor) {

	}

	protected void drawAllAbstractViewSelectedInstances(Graphics2D g2D,
			Stroke thinStroke) {
		// Without placement there are no locations to draw, so the method returns right away.
		if (!m_coordHolder.m_hasPlacement) return;
		
		final SelectionMgr selection = m_floorplan.getSelection();
	
		if (selection.isTypeSelected(RDISelectableType.INSTANCE) == false) return;
	
		Collection<Selectable> instances = selection.findObjects(RDISelectableType.INSTANCE);
		// This is only the starting capacity, and the set grows as needed.
		HashSet<Tile> tiles = new HashSet<Tile>(instances.size()/4);
		for(Selectable sel: instances) {
			Instance inst = (Instance)sel;
			Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
			for (PlaceLoc loc:locs) {
				Tile tile = loc.getTile();
				// Unplaced locations have no tile and are skipped.
				if (tile == null) continue;
				
				if (!tile.isCLBTile() || !m_coordHolder.getTileRectangle(tile).intersects(m_viewableAndDamaged)) continue;
				
				tiles.add(tile);
			}
		}
		
		_drawAllAbstractViewSelectedInstances(g2D,tiles);
	}

	protected void drawAllInstances(Graphics2D g2D,
			ArrayList<Instance> instancesA, Color renderColor,
			Composite instComposite, Composite prevComposite,
			Stroke thickLineStroke, Stroke prevStroke) {
		
	}
	@Override
	public void drawAllObjects(Graphics2D g2D)
	{
		// Hints, fonts, constants, view level, strokes and cache are set up in this order before
		// any drawing, because the draw steps below read them.
		_initRenderingHints(g2D);
		
		_initFonts(g2D);
        
		initConstants();
		
		processViewLevel();
        
		_initStrokes();
 		initCache();
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(m_defaultStroke);
		drawDevice(g2D);
        // While route storage or the netlist is updating, only the device is drawn, and the
        // default stroke set above is not restored in these early returns.
        if (isProcessingRouteStorageUpdate()) return;
        if (isNetlistUpdating()) return;
		_drawAllPblocks(g2D);
		_drawPblockTreeNode(g2D);		
		_drawPorts(g2D);
		_drawMathEngineBuffers(g2D);
        drawInstances(g2D);
		drawBlocked(g2D);
        drawProhibits(g2D);
		
		// Route data takes the place of IO nets: IO nets are drawn only when the view has no
		// routing resources and the IO_NET preference is on.
		if (m_coordHolder.m_hasRoutingResources) {
			if (m_coordHolder.m_isAbstractViewRouteData){
				// for abstract view, draw route data with the abstract view net composite
				Composite pComp = g2D.getComposite();
				// The world view uses its own composite; otherwise quasi-full view picks its
				// variant. The earlier composite is put back after drawing.
				g2D.setComposite(m_isDrawWorld ? FedUtils.getAbstractViewWorldNetComposite() :  
					m_coordHolder.m_isQuasiFullView ? FedUtils.getAbstractViewNetCompositeQuasiFullView() : FedUtils.getAbstractViewNetComposite());
				
				drawAllRouteData(g2D);
				
				g2D.setComposite(pComp);
			} else{
				drawAllRouteData(g2D);
			}
		} else if (FedUtils.isShow(UserPreferences.Type.IO_NET)) {
			if (m_coordHolder.m_isAbstractView){
				// for abstract view, draw IO nets with the abstract view net composite
				Composite pComp = g2D.getComposite();
				g2D.setComposite(m_isDrawWorld ? FedUtils.getAbstractViewWorldNetComposite() :  
					m_coordHolder.m_isQuasiFullView ? FedUtils.getAbstractViewNetCompositeQuasiFullView() : FedUtils.getAbstractViewNetComposite());
				
				_drawIONets(g2D);
				
				g2D.setComposite(pComp);
			} else{
				_drawIONets(g2D);
			}
		}
        
        _drawBundleNets(g2D);
		
		_drawPlacementResult(g2D);
        
        drawHighlight(g2D);
		
		drawMetrics(g2D);
        
        // draw user markers
        drawMarkers(g2D);
        
        drawReportCongestionMetrics(g2D);
		drawClockRegionDistributionMetrics(g2D);
		
		// The selection is drawn after highlights, metrics and markers, so it sits on top of them.
		drawSelection(g2D);
        
        g2D.setStroke(prevStroke);
        
		// Assigned routing is drawn after the earlier stroke is put back, so it does not get the
		// default stroke.
		if (m_coordHolder.m_hasRoutingResources) drawAssignRouting(g2D);
	}

	protected void drawAllRouteData(Graphics2D g2D) {
	}

	public void drawAnimationMoveInstance(AHInstance inst, Shape moveShape,
            boolean drawRect, boolean drawNets, boolean drawCaption,
			Shape doomedShape, Color c, Point focalPoint) {
        // This draws straight onto the component's Graphics outside paint, so it must copy the
        // multi-mode scale and translation itself to line up with the painted view.
        Graphics2D g2D = (Graphics2D) getGraphics();
		
        // Set to MultiMode scaling factor and translation.
		double scaleFactor = m_multiModeSupport.getScaleFactor();
		g2D.scale( scaleFactor, scaleFactor );
		g2D.translate( m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans() );
	
		g2D.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED );

		// Stroke and color changes below are undone by restoreGraphicsContext at the end.
		saveGraphicsContext(g2D);
		
		g2D.setStroke(getSelectionStroke());
		
		if (drawRect) {
			if (c != null) g2D.setColor(c);
			else g2D.setColor(getForegroundColor());
			if (_getXgdGraphicsMgr() != null) _getXgdGraphicsMgr().draw(g2D,moveShape);
		}
			
		if (drawNets && (_getXgdGraphicsMgr() != null)) {
			g2D.setColor(getForegroundColor());
			Pair<ArrayList<Point>, ArrayList<Point>> pointPairs =
				m_coordHolder.getInstancePointConnections(inst);
			if (pointPairs != null){ 
		       	Point instCenter;
	        	// Nets fan out from the focal point if one is given, or else from the center of
	        	// the move shape's bounds, e.g. bounds (10,20,30,40) give center (25,40).
	        	if (focalPoint != null) instCenter = focalPoint;
	        	else{
		        	Rectangle bbRect = HGeometryUtils.getBounds(moveShape);
	        		instCenter = new Point((int)(bbRect.x + bbRect.width/2), (int)(bbRect.y + bbRect.height/2));
	        	}
		    	g2D.setStroke(m_defaultStroke);
		    	
		       	// draw in
				for (Point pt: pointPairs.getObj1()){
		    		_getXgdGraphicsMgr().drawLine(g2D, instCenter, pt);
				}
			   	
				// draw out
				for (Point pt: pointPairs.getObj2()){
		    		_getXgdGraphicsMgr().drawLine(g2D, instCenter, pt);
				}
			}
		}
		
		if (drawRect && drawCaption) {
			m_multiModeSupport.drawModeCaption(g2D, HGeometryUtils.getBounds(moveShape), true);
		}
			
		// The doomed shape keeps the current color when c is null, which is the foreground color
		// only if drawRect or drawNets set it.
		if (doomedShape != null) {
			g2D.setStroke(m_doomedStroke);
			if (c != null) g2D.setColor(c);
			_getXgdGraphicsMgr().draw(g2D,doomedShape);
		}
		
		restoreGraphicsContext(g2D);
	}

	public void drawAnimationMoveInstances(Collection<Selectable> instances, Shape moveShape, Color c) {
		// Connection drawing during a drag can be turned off by the DRAG_INSTANCE_CONNECTIONS
		// preference, which is on by default.
		if (!m_prefs.getPreference("DRAG_INSTANCE_CONNECTIONS",true)) return;
		
		// Draw instance rect and draw connecting nets at once.
		boolean drawRect = true;
    	for(Iterator it=instances.iterator(); it.hasNext();)
		{
			Selectable s = (Selectable) it.next();
			// Every entry must be an Instance, or the cast throws.
			Instance i = (Instance)s;
			drawAnimationMoveInstance(i, moveShape, drawRect, true, true, null, c, null);
			drawRect = false;
		}
	}	
	protected void drawArcsOfPipJunction(Graphics2D g2D, PipJunction pj) {
		return;
	}
	protected void drawAssignRouting(Graphics2D g2D) {
	}
	
	
	public void drawCaption(String s, Point startPos, Point pos, Color color, boolean isDisplayStatus)
	{
		if (s.contains("\n")){
			int firstColon = s.indexOf(':');
			if (firstColon !=-1 && s.length()>firstColon+3){
				s=" "+s.substring(0,firstColon+1)+
						"\n"+s.substring(firstColon+1).trim(); //there is 1 space before the data
				s=Strings.replaceString(s, "\n", "  \n   o ");
			}
		}
		
        Graphics2D g2D = (Graphics2D) getGraphics();

        // Set to MultiMode scaling factor and translation.
		double scaleFactor = m_multiModeSupport.getScaleFactor();
		g2D.scale( scaleFactor, scaleFactor );
		g2D.translate( m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans() );
		
        if (color == null) g2D.setColor(getForegroundColor());
        else g2D.setColor(color);

		m_multiModeSupport.drawCaptionWithBackground(g2D, startPos, pos, s, true);

        if (isDisplayStatus) m_mainWindow.displayStatus(s);
	}
	
	public void drawObjectRect(Graphics2D g2D, UserPreferences.Type objType, Rectangle rect,
			Composite comp, Composite prevComp,
			boolean isDrawFill) {
		// The fill uses the given composite and then puts prevComp back, so the frame below is
		// drawn opaque.
		if (isDrawFill) {
			Color fillColor = FedUtils.getFillColor(objType);
			g2D.setColor(fillColor);
			g2D.setComposite(comp);
			g2D.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
			g2D.setComposite(prevComp);
			g2D.setStroke(getPrevStroke());
		}
		
		boolean isDrawFrame = FedUtils.isDrawLine(objType);
		if (isDrawFrame) {
			Color lineColor = FedUtils.getLineColor(objType);
			g2D.setColor(lineColor);
			_getXgdGraphicsMgr().drawRect(g2D, rect);
		}
	}
	
	public void drawObjectRects(Graphics2D g2D, UserPreferences.Type objType,
			List<Rectangle> rectsList, Composite comp, Composite prevComp,
			boolean isDrawFill){
		// An invalid list (as judged by HCollectionUtils.isValid) draws nothing.
		if (!HCollectionUtils.isValid(rectsList)) return;
		if (isDrawFill) {
			Color fillColor = FedUtils.getFillColor(objType);
			
			g2D.setColor(fillColor);
			g2D.setComposite(comp);
			// All fills go under one composite change, and all frames are drawn after them, so
			// frames stay on top of the fills of neighbouring rectangles.
			for (Rectangle rect : rectsList) {
				g2D.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
			}
			g2D.setComposite(prevComp);
			g2D.setStroke(getPrevStroke());
		}
		
		boolean isDrawFrame = FedUtils.isDrawLine(objType);
		if (isDrawFrame) {
			Color lineColor = FedUtils.getLineColor(objType);
			g2D.setColor(lineColor);
			for (Rectangle rect : rectsList) {
				_getXgdGraphicsMgr().drawRect(g2D, rect);
			}
		}
	}
	
}
