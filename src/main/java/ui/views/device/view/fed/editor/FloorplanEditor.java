/*
 * Paints a device floorplan and lets the user pick and drag objects on it. drawAllObjects first
 * refreshes per-frame state: rendering hints, fonts, the coordinate holder's view constants and
 * zoom-scaled strokes. It then draws the layers in a fixed order, with the selection near the top.
 * findObject and findObjects turn logical points and rectangles into selectable objects, searching
 * categories in a set priority. startMove fills m_moversA with Mover objects, which continueMove
 * and endMove then drive, so those two calls depend on startMove having run first. showPopupMenu
 * builds the context menu from the current selection, and many empty protected draw and find hooks
 * are left for subclasses to fill.
 */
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import ui.data.SelectableType;
import ui.data.ahier.AHNet;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.netlist.InstTerm;
import ui.data.signal.Signal;
import ui.data.timing.Path;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedLayerUtils;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import ui.data.Floorplan;
import ui.data.ahier.AHBusInstTerm;
import ui.data.dataflow.DataflowPath;
import ui.data.device.CongestionRegion;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.netlist.BundleNet;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.physdb.NetProxy;
import ui.data.timing.ClockNetwork;
import ui.views.floorplan.NetSegment;
import java.awt.Graphics;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.data.common.shortint.ShortIntRectList;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.view.floorplan.pblock.PblockRectUtils;
import ui.data.netlist.Net;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.xgd.protobuf.HDGD;
import ui.frmwork.event.HEventQueueMonitor;
import ui.utils.HMathUtils;
import ui.utils.swing.SwingUtils;
import ui.views.device.view.fed.helper.FedCoordHolder;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import ui.data.Netlist;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.metrics.MetricData;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.views.device.view.fed.painter.FedExtraInfoPainter;
import java.util.AbstractList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.SiteType;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.PABaseMenu;
import ui.menu.PackagePinMenu;
import ui.menu.PathMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.views.device.view.floorplan.pblock.PblockRectsMover;
import ui.utils.ToolMode;
import java.util.Enumeration;
import javax.swing.tree.DefaultMutableTreeNode;
import ui.data.netlist.collection.InstanceIter;
import ui.data.signal.SignalIter;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.TransferHandler;
import ui.data.common.ParamMgr;
import ui.data.metrics.MetricMgr;
import ui.data.util.DataTransferUtils;
import ui.data.xgd.Xgd;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.PblockMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.system.memory.HMemoryUtils;

/**
 *  Main editor that renders the floorplanner.  It is responsible for drawing
 * the device, PBlocks, instances and the metrics of the device.
 *
 * Graphical device view that hit-tests floorplan objects (nets, ports, instances, pblocks, device
 * resources) at a point or inside a rectangle, and exposes the movers, strokes and device model
 * used while editing.
 *
 * Graphical editor over a device floorplan: builds the context menu for the current selection and
 * starts drag moves of pblock rectangles, signals, instances, inst terms or location constraints
 * through Mover objects.
 *
 * The canvas on which the design is projected.
 */
@SuppressWarnings("deprecation")
public class FloorplanEditor  extends PAGraphicalView
{
    // awtmode: Ignore any subsequent repaint all requests
	protected boolean m_isIgnoreNextRepaintAll = true;     

 	// animation
	public static final int ADD_NETS_MODE = 17;
	public static final int DRAG_INSTANCE_MODE = 8;
	/**
	 * Mode set by startMove once its movers are built; endMove puts the mode back to 0 whether the
	 * move was committed or cancelled.
	 */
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
	/**
	 * Modes 5, 7, 12 and 13 (set pblock size, resize pblock, add pblock rect, create pblock) are
	 * the ones saveUndoInfo excludes from the base undo snapshot.
	 */
	public static final int SET_PBLOCK_SIZE_MODE = 5;
    public static final int ADD_PBLOCK_RECT_MODE = 12;
    public static final int CREATE_PBLOCK_MODE = 13;
    /**
     * Together with PLACE_PORTS_BANK_MODE (15), this mode makes getToolTipText return null so no
     * tooltip appears during port placement.
     */
    public static final int SEQUENTIAL_PLACE_PORTS_MODE = 14;
	
	/**
	 * Data object used for constraints management of instances.
	 */
	public ConstraintsHandler m_ch;
	// For assigning automatic fonts when drawing text in the editor.
	public HFontMgr m_autoFontMgr;      
	// routing gui 
	public RouteApi m_routeApi;
	
	// place gui
	public PlaceApi m_placeApi;

    
	// The comuter graphics world coordinate adaptor.
	public CoordHolder m_coordHolder;
	//--------------------------------------------------------------------------------------------------+
	//   Instance Fields                                                                                 |
	//--------------------------------------------------------------------------------------------------+
	public FloorplanTab m_fpTab;
	/**
	 * Set in the constructor and by setDeviceView. Every shape drawn here goes through the Xgd
	 * graphics manager reached from this view's editor, so drawing needs it non-null.
	 */
	public DeviceView m_deviceView;
	// -------------------------------------------------------------------------
	public final PAFloorplan m_floorplan;
	/**
	 * Taken from the floorplan in _init and cleared by cleanup; tile lookups in drawInstances and
	 * site lists in the per-tile painters read it.
	 */
	public DeviceModel m_deviceModel;
	
	// The stroke used for drawing assigned objects.
	public BasicStroke m_doubleWideStroke;
	/**
	 * Rebuilt on every paint by _initStrokes as max(3, 3/scale) logical units; _drawAllPblocks
	 * outlines pblocks with it.
	 */
	public BasicStroke m_tripleWideStroke;
	/**
	 * Created once in _init; drawAnimationMoveInstance outlines the doomed shape with it.
	 */
	public BasicStroke m_doomedStroke;;
	/**
	 * Rebuilt on every paint as max(1, 3/scale). At scale 0.5 it is 6 logical units, which is
	 * about 3 pixels on screen, so selection outlines keep a steady on-screen width.
	 */
	public BasicStroke m_selectionStroke;
	/**
	 * max(1, 2/scale), rebuilt every paint; path, net segment and clock network selections are
	 * drawn with it.
	 */
	public BasicStroke m_lineSelectionStroke;
	// The stroke used for default drawing.
	public BasicStroke m_defaultStroke = HGraphicsUtils.createStroke(0);
    /**
     * Cached by the no-argument getProhibitStroke the first time it is asked for, as the CLB tile
     * width divided by 40.
     */
    public BasicStroke m_prohibitStroke;

    
    /**
     * Read once in _init. The abstract-view painters divide site area by it, so a site holding
     * this many instances gets a block with the full site area.
     */
    public int m_belCountForSliceSite;
    /**
     * Set by _initDrawFactor from the number of placed tiles, to 1, 2, 4 or 8.
     */
    public int m_drawFactor;            // main tile index iterator step
	
	/**
	 * When non-null, drawSelectable skips selected instances whose CPtr is missing from this set;
	 * null turns the filter off.
	 */
	public HashSet<Long> m_viewableAndDamagedInstanceCPtrs;
	/**
	 * Last instance rectangle drawn by drawInstance in floorplan mode with names shown; an equal
	 * rectangle is then skipped. It is reset for each site and on entering abstract view.
	 */
	protected Rectangle m_lastInstanceRect;
	/**
	 * Snapped window point from the latest continueMove; setLocCheckingMode replays every mover to
	 * it so feedback updates at once.
	 */
	protected Point m_lastMovePoint;

	/** Objects used to drag and multi-moves */
	private ArrayList<Mover> m_moversA;
	
	/**
	 * Editing helpers created once in _init; startMove and updateCursorShape ask them whether the
	 * thing under the cursor can be moved or resized.
	 */
	private PblockEdit m_pblockEdit;
	private InstanceMover m_instanceMover;
	private SignalMover m_signalMover;
	private InstTermMover m_instTermMover;
	private AddNetsAnimationMover m_addNetsAnimationMover;
	/**
	 * Instances gathered for a move animation by the createNets methods; clearAnimationInstances
	 * removes their connections from the floorplan and empties the set.
	 */
	private HashSet<AHInstance> m_animateInstances = new HashSet<AHInstance>();

	private RPMEdit m_rpmEdit;

	/**
	 * Guards _initRenderingHints so the quality hints are merged in only on the first paint after
	 * construction.
	 */
	private boolean m_isRenderingHintsInitialized = false;

	/**
	 * Logical point and result of the last findObject; a hover lookup (no result list) at the same
	 * logical point returns the cached object without searching again.
	 */
	private Pair<Point,Selectable> m_lastPointSelectableCache;

	// Big fonts.
	private Font m_largeFont;

	/**
	 * Medium font; all three fonts are derived once in _initFonts from the first paint's font at
	 * 7.5, 10 and 20 times its size, and cleanup clears them.
	 */
	public Font m_medFont;

	private Font m_smallFont;

	/**
	 * A Shape (a Rectangle in this case) of a pblock that temporariliy resides
	 * on the floorplan because of user actions, e.g. Create or Duplicate
	 */
	private Rectangle m_temporaryPblock = null;

	protected boolean m_isIgnoreNextDraw = false;

	/**
	 * Stores the tab, view and floorplan and installs the coordinate holder. _init then pulls the
	 * constraint handler, place and route APIs and device model from the floorplan and builds the
	 * movers.
	 */
	public FloorplanEditor(FloorplanTab fpTab, DeviceView dv, CoordHolder ch)
	{
		super(fpTab, fpTab.getMainWindow(),dv, dv.getResource());
		XgdUtils.debug("FloorplanEditor Constructor");

		m_fpTab = fpTab;
		m_deviceView = dv;
        m_floorplan = fpTab.getFloorplan();
        
        setCoordHolder(ch);

		// _init reads m_floorplan, m_fpTab and m_deviceView, so these must be assigned above
		// before it runs.
		_init();      
	}

	/**
	 * Remembers a transient pblock outline and repaints its area. _drawAllPblocks draws it in the
	 * pblock frame colour until eraseTemporaryPblock repaints the area and drops it.
	 */
	public void addTemporaryPblock(Rectangle rect) {
		m_temporaryPblock = rect;
		
		repaintRectangle(rect,true);
	}

    /**
     * These capability flags are read straight from the coordinate holder, which holds them for
     * the current view; callers use them to choose the level of detail to draw or search.
     */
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
     * Releases references after the base cleanup. Most methods here dereference these fields, so
     * the editor must not be painted, hit-tested or moved after this call.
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
	 * Clears the floorplan connections of every instance queued for animation, then forgets them
	 * all.
	 */
	public void clearAnimationInstances() {
		for (AHInstance i : m_animateInstances) {
			m_floorplan.clearInstanceConnections(i);
		}

		m_animateInstances.clear();
	}

	/**
	 * Empty hook with no effect in this class.
	 */
	public void clearCache(int ctxWithPos, boolean KeepCache) {
	}

	/**
	 * Empty hook with no effect in this class.
	 */
	public void clearUserSpecifiedAlternateSiteType() {
	}

	/**
	 * Handles each drag event after startMove has filled m_moversA. Each mover may snap the point,
	 * the previous animation frame is erased, and each mover continues to the new point; a no-drop
	 * cursor shows if any mover refuses.
	 */
	public final void continueMove(MouseEvent e) {
		FloorplanEditorMultiModeSupport multimodeSupport = (FloorplanEditorMultiModeSupport) m_multiModeSupport;
		multimodeSupport.setMoveStarted(true);
		Point winPt = e.getPoint();
		// While the pointer is over the sticky world-view panel, no mover is updated and the
		// cursor goes back to default.
		if (_isWorldViewIntersects(winPt)) {
			setCursor(null);
			return;
		}
		// Snapping is chained: each mover receives the point already adjusted by the movers before
		// it, so the order of m_moversA affects the result.
		for (Mover mover : m_moversA) {
			winPt = mover.snapInside(winPt);
		}
		// The old animation is erased before any mover draws at the new point, so two frames never
		// overlap.
		m_multiModeSupport.eraseAnimation();
		m_lastMovePoint = winPt;
		// every mover is moved, even after one of them refuses
		boolean okToMove = true;
		for (Mover mover : m_moversA) {
			if (!mover.continueMove(winPt)) {
				okToMove = false;
			}
		}
		Cursor cursor = okToMove ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : DragSource.DefaultMoveNoDrop;
		setCursor(cursor);
	}

/**
 * Supplies the multi-mode support subclass that tracks move state; continueMove, endMove,
 * getToolTipText and updateStatusInfo cast m_multiModeSupport to it.
 */
@Override
protected final FloorplanEditorMultiModeSupport createMultiModeSupport(){
    return new FloorplanEditorMultiModeSupport(this);
}

	/**
	 * Queues the instance for clearAnimationInstances; the set ignores an instance that is already
	 * queued.
	 */
	public void createNetsForAHInstanceMove(AHInstance ahInstance) {
		m_animateInstances.add(ahInstance);
	}
	
	/**
	 * Null entries in the collection are skipped.
	 */
	public void createNetsForAHInstancesMove(Collection<? extends AHInstance> instances) {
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
		// Collects the CLB tiles that hold highlighted, unselected instances and meet the damaged
		// area, then paints each tile once through _drawCenterAbstractViewHighlightConstraint. The
		// set keeps a tile shared by several instances from being painted twice.
		final PAHighlight highlight = m_fpTab.getHighlight();
		final HashSet<Tile> tiles = new HashSet<Tile>();
		final SelectionMgr selection = m_floorplan.getSelection();
		
		//build the regions that need to be drawn
		Iterator cgIt = highlight.createColorGroupIter();
		// Walks every highlight colour group; only INSTANCE entries are considered, and selected
		// ones are left to the selection pass.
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
							// Tiles that are not CLB tiles, or whose rectangle misses the viewable
							// damaged area, are not collected.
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

	/**
	 * Empty hook for abstract-view instances. drawInstances calls it and then returns, so in
	 * abstract view no instance is drawn here unless a subclass overrides it.
	 */
	protected void drawAllAbstractViewInstances(Graphics2D g2D,
			Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill,
			Pair<Color, Color> lineColor, Pair<Color, Color> fillColor) {

	}

	/**
	 * Abstract-view selection pass. It gathers the distinct CLB tiles of selected instances that
	 * meet the damaged area and fills the selected share of each site. It returns at once when
	 * there is no placement or no instance is selected.
	 */
	protected void drawAllAbstractViewSelectedInstances(Graphics2D g2D,
			Stroke thinStroke) {
		if (!m_coordHolder.m_hasPlacement) return;
		
		final SelectionMgr selection = m_floorplan.getSelection();
	
		if (selection.isTypeSelected(RDISelectableType.INSTANCE) == false) return;
	
		Collection<Selectable> instances = selection.findObjects(RDISelectableType.INSTANCE);
		// The set's initial capacity is a quarter of the number of selected instances.
		HashSet<Tile> tiles = new HashSet<Tile>(instances.size()/4);
		for(Selectable sel: instances) {
			Instance inst = (Instance)sel;
			Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
			for (PlaceLoc loc:locs) {
				Tile tile = loc.getTile();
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
	/**
	 * Draws one frame. Order: device, pblocks, assigned instances, ports, ME buffers, placed
	 * instances, blocked and prohibited sites, nets, bundle nets, placement results, highlight,
	 * metrics, markers, congestion and clock-distribution metrics, selection, then assigned
	 * routing. Each layer overdraws the ones before it.
	 */
	@Override
	public void drawAllObjects(Graphics2D g2D)
	{
		// Hints, fonts, per-view constants and strokes are prepared before anything is drawn,
		// because every drawing step below reads them.
		_initRenderingHints(g2D);
		
		_initFonts(g2D);
        
		// Refreshes the coordinate holder's viewable and damaged areas and view flags for this
		// frame; it also clears the flag that lets drawInstances run once per frame.
		initConstants();
		
		processViewLevel();
        
		// Stroke widths depend on the current scale factor, so they are rebuilt every frame after
		// the view level is known.
		_initStrokes();
 		initCache();
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(m_defaultStroke);
		drawDevice(g2D);
        // While route storage or the netlist is being updated, only the device layer is drawn this
        // frame; pblocks, instances, nets and selection are left out.
        if (isProcessingRouteStorageUpdate()) return;
        if (isNetlistUpdating()) return;
		_drawAllPblocks(g2D);
		_drawPblockTreeNode(g2D);		
		_drawPorts(g2D);
		_drawMathEngineBuffers(g2D);
        drawInstances(g2D);
		drawBlocked(g2D);
        drawProhibits(g2D);
		
		// With routing resources the route data is drawn; without them, IO nets are drawn only
		// when that layer is shown.
		if (m_coordHolder.m_hasRoutingResources) {
			if (m_coordHolder.m_isAbstractViewRouteData){
				// for abstract view, draw route data with the abstract view net composite
				Composite pComp = g2D.getComposite();
				// World view, quasi-full view and normal abstract view each use their own net
				// composite; the previous composite is put back right after the route data.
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
		
		// Selection comes after every other overlay so selected objects stay visible on top.
		drawSelection(g2D);
        
        g2D.setStroke(prevStroke);
        
		// Assigned routing is drawn after the stroke captured at the start has been restored.
		if (m_coordHolder.m_hasRoutingResources) drawAssignRouting(g2D);
	}

	protected void drawAllRouteData(Graphics2D g2D) {
	}

	/**
	 * Draws move feedback straight onto the component outside the paint cycle. It can draw the
	 * moving outline, rubber-band lines from the instance centre (or focalPoint) to its connection
	 * points, a mode caption, and a doomed outline.
	 */
	public void drawAnimationMoveInstance(AHInstance inst, Shape moveShape,
            boolean drawRect, boolean drawNets, boolean drawCaption,
			Shape doomedShape, Color c, Point focalPoint) {
        // getGraphics returns a fresh context without the view transform, so the multi-mode scale
        // and translation are applied here to line up with the painted frame.
        Graphics2D g2D = (Graphics2D) getGraphics();
		
        // Set to MultiMode scaling factor and translation.
		double scaleFactor = m_multiModeSupport.getScaleFactor();
		g2D.scale( scaleFactor, scaleFactor );
		g2D.translate( m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans() );
	
		// Speed is preferred over quality for this transient drawing.
		g2D.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED );

		// Paired with restoreGraphicsContext at the end, so the colour, stroke and composite
		// changes below are undone.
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
	        	// Without a focal point the lines start at the centre of the moving shape's
	        	// bounds; bounds at (100,200) sized 40x20 give a centre of (120,210).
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
			
		// The doomed outline uses the doomed stroke and the given colour; when c is null, the
		// colour left by the steps above is used.
		if (doomedShape != null) {
			g2D.setStroke(m_doomedStroke);
			if (c != null) g2D.setColor(c);
			_getXgdGraphicsMgr().draw(g2D,doomedShape);
		}
		
		restoreGraphicsContext(g2D);
	}

	/**
	 * Honours the DRAG_INSTANCE_CONNECTIONS preference, default true. The shared outline is drawn
	 * only with the first instance, while nets and captions are drawn for each. Every element is
	 * cast to Instance.
	 */
	public void drawAnimationMoveInstances(Collection<Selectable> instances, Shape moveShape, Color c) {
		if (!m_prefs.getPreference("DRAG_INSTANCE_CONNECTIONS",true)) return;
		
		// Draw instance rect and draw connecting nets at once.
		boolean drawRect = true;
    	for(Iterator it=instances.iterator(); it.hasNext();)
		{
			Selectable s = (Selectable) it.next();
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
	
	
	/**
	 * Multi-line captions are reformatted: text up to the first colon becomes a heading and each
	 * later line gets an ' o ' bullet. For example 'Cell: a\nb' becomes ' Cell:' followed by lines
	 * '   o a' and '   o b'.
	 */
	public void drawCaption(String s, Point startPos, Point pos, Color color, boolean isDisplayStatus)
	{
		if (s.contains("\n")){
			int firstColon = s.indexOf(':');
			// Reformatting needs at least three characters after the colon; shorter multi-line
			// strings are drawn unchanged.
			if (firstColon !=-1 && s.length()>firstColon+3){
				s=" "+s.substring(0,firstColon+1)+
						"\n"+s.substring(firstColon+1).trim(); //there is 1 space before the data
				s=Strings.replaceString(s, "\n", "  \n   o ");
			}
		}
		
        // Like the animation methods, this draws on a fresh Graphics with the multi-mode transform
        // applied by hand.
        Graphics2D g2D = (Graphics2D) getGraphics();

        // Set to MultiMode scaling factor and translation.
		double scaleFactor = m_multiModeSupport.getScaleFactor();
		g2D.scale( scaleFactor, scaleFactor );
		g2D.translate( m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans() );
		
        if (color == null) g2D.setColor(getForegroundColor());
        else g2D.setColor(color);

		m_multiModeSupport.drawCaptionWithBackground(g2D, startPos, pos, s, true);

        // Optionally mirrors the caption text in the main window status bar.
        if (isDisplayStatus) m_mainWindow.displayStatus(s);
	}
	
	/**
	 * Fills a raised 3D rectangle in the type's fill colour under comp, then restores prevComp and
	 * the saved stroke. The frame is drawn in the type's line colour only when its line preference
	 * is on.
	 */
	public void drawObjectRect(Graphics2D g2D, UserPreferences.Type objType, Rectangle rect,
			Composite comp, Composite prevComp,
			boolean isDrawFill) {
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
	
	/**
	 * List form of drawObjectRect that sets colour and composite once per pass. It returns at once
	 * when HCollectionUtils does not accept the list as valid.
	 */
	public void drawObjectRects(Graphics2D g2D, UserPreferences.Type objType,
			List<Rectangle> rectsList, Composite comp, Composite prevComp,
			boolean isDrawFill){
		if (!HCollectionUtils.isValid(rectsList)) return;
		if (isDrawFill) {
			Color fillColor = FedUtils.getFillColor(objType);
			
			g2D.setColor(fillColor);
			g2D.setComposite(comp);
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
	

    // ----------------------------------------------------------------------------------------------
    // Dedicated Routines
    // ----------------------------------------------------------------------------------------------

    public void drawClockRegionDistributionMetrics(Graphics2D g2D)
    {
        // For each clock region with distribution data, draws a frame inset from the region
        // bounds, then one text row per displayed element inside a further inset. A first pass
        // finds the smallest fitted font and leftmost x over all rows, so the second pass draws
        // every row in one monospaced size from one column.
        if (m_deviceView.getClockRegionDistribution() == null)
        {
            return;
        }

        Composite comp = HColorUtils.createComposite(7);
        Composite prevComp = getPrevComposite();

        ClockRegionDistribution dist = m_deviceView.getClockRegionDistribution();
        HashMap<ClockRegion, ArrayList<ClockRegionDistribution.ElementDistribution>> clockRegionDistMap = dist.getDistributionInfo();
        LinkedHashMap<String, Boolean> elementDislpayInfo = dist.getElementDisplayInfo();

        // Get the names of the elements to display
        ArrayList<String> displayElements = new ArrayList<>();

        // Only elements flagged true are shown, in the map's insertion order, which sets the
        // top-to-bottom row order.
        for (Map.Entry<String, Boolean> elementEntry : elementDislpayInfo.entrySet())
        {
            if (elementEntry.getValue())
            {
                displayElements.add(elementEntry.getKey());
            }
        }

        // No elements to display
        if (!HCollectionUtils.isValid(displayElements))
        {
            return;
        }

        for (Map.Entry<ClockRegion, ArrayList<ClockRegionDistribution.ElementDistribution>> e : clockRegionDistMap.entrySet())
        {
            Shape clockRegionShape = m_coordHolder.getClockRegionShape(e.getKey());
            Rectangle regionRect = dist.getClockRegionDistShape(clockRegionShape.getBounds(), 10, 10);
            drawObjectRect(g2D, UserPreferences.Type.CLOCK_DISTRIBUTION, regionRect, comp, prevComp, FedUtils.isDrawFill(UserPreferences.Type.CLOCK_DISTRIBUTION));

            regionRect = dist.getClockRegionDistShape(regionRect, 5, 10);

            ArrayList<ClockRegionDistribution.ElementDistribution> elemDistList = e.getValue();

            // Rows split the inner height evenly; a height of 90 with three elements gives rows 30
            // high at minY, minY+30 and minY+60. Integer division drops any remainder at the
            // bottom.
            int deltay = (int)(regionRect.getMaxY() - regionRect.getMinY()) / displayElements.size();
            Font smallestFont = null;
            int smallestFontX = Integer.MAX_VALUE;

            for (int ii = 0; ii < displayElements.size(); ii++)
            {
                Rectangle infoRect = new Rectangle((int)regionRect.getMinX(), (int)(regionRect.getMinY() + (ii * deltay)), (int)regionRect.getWidth(), deltay);
                String utilization = dist.getElementUtilization(displayElements.get(ii), elemDistList, displayElements);

                HFontInfo tempFontInfo = m_autoFontMgr.getFont(g2D, infoRect, utilization, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING, HFontMgr.Alignment.CENTER);

                if (smallestFont == null || tempFontInfo.m_font.getSize() < smallestFont.getSize())
                {
                    smallestFont = tempFontInfo.m_font;
                }

                if (tempFontInfo.m_x < smallestFontX)
                {
                    smallestFontX = tempFontInfo.m_x;
                }
            }

            // No strings to display.
            if (smallestFont == null)
            {
                continue;
            }

            for (int ii = 0; ii < displayElements.size(); ii++)
            {
                Rectangle infoRect = new Rectangle((int)regionRect.getMinX(), (int)(regionRect.getMinY() + (ii * deltay)), (int)regionRect.getWidth(), deltay);
                String utilization = dist.getElementUtilization(displayElements.get(ii), elemDistList, displayElements);
                HFontInfo tempFontInfo = m_autoFontMgr.getFont(g2D, infoRect, utilization, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING, HFontMgr.Alignment.CENTER);

                // Empty utilization strings are not drawn, though they still took part in choosing
                // the shared font and x above.
                if (Strings.isValid(utilization))
                {
                    // A monospaced font of the smallest fitted size and style keeps the characters
                    // of every row lined up in columns.
                    Font font = new Font("Monospaced", smallestFont.getStyle(), smallestFont.getSize());
                    g2D.setFont(font);
                    g2D.setColor(m_prefs.getLineColor(UserPreferences.Type.CLOCK_DISTRIBUTION));
                    // Every row starts at the smallest x from the first pass; only y comes from
                    // the row's own fit.
                    g2D.drawString(utilization, smallestFontX, tempFontInfo.m_y);
                }
            }
        }
    }

    /**
     * Empty hook; drawAllObjects calls it first, before every overlay.
     */
    public void drawDevice(Graphics2D g2D)
    {
    }

    protected void drawFedHighlights(Graphics2D g2D, Highlight.ColorGroup cg)
    {
    }

    protected void drawFedSelectables(Graphics2D g2D)
    {
    }

    protected void drawFloorplanHighlights(Graphics2D g2D, Highlight.ColorGroup cg)
    {
    }

    protected void drawFloorplanIONets(Graphics2D g2D)
    {
    }

    public void drawFloorplanNets(Graphics2D g2D, ArrayList<AHNet> nets, boolean isForSelection)
    {
    }

    protected void drawFloorplanSelectables(Graphics2D g2D)
    {
    }

    protected void drawHighlight(Graphics2D g2D)
    {
    }

    /**
     * Draw an instance object
     *
     * @param g2D
     * @param site
     * @param inst
     * @param drawFrame
     * @param fill
     * @param lineColor
     * @param fillColor
     * @param isBlockType
     * @param prevComp    previous Composite
     */
    public void drawInstance(
        Graphics2D g2D,
        Site site,
        Instance inst,
        boolean drawFrame,
        boolean fill,
        Color lineColor,
        Color fillColor,
        boolean isBlockType,
        Composite prevComp)
    {
        // Instance rectangle in logical coordinates; instances that miss the viewable damaged area
        // are not drawn.
        Rectangle instRect = getCoordHolder().getInstanceRectangle(site, inst);

        // Make sure that this instance is damaged
        if (!HGeometryUtils.intersects(instRect, m_viewableAndDamaged))
        {
            return;
        }

        // If instance is too small to be drawn
        int maxSize = Math.max(instRect.width, instRect.height);

        // An instance under 4 screen pixels (largest side times scale) is skipped if highlighted
        // or selected. For example, a 10-unit instance at scale 0.3 is 3 pixels and is skipped
        // when selected.
        if (maxSize * m_multiModeSupport.getScaleFactor() < 4)
        {
            // Skip highlighted instances
            if (m_fpTab.getHighlight().getHighlightedColor(inst) != null)
            {
                return;
            }

            // Skip selected instances
            if (m_floorplan.getSelection().isSelected(inst))
            {
                return;
            }
        }

        // In floorplan mode with names shown, a rectangle equal to the one just drawn is skipped,
        // so instances sharing one rectangle are painted once.
        if (!m_coordHolder.m_hasRoutingResources && m_coordHolder.m_canDrawInstanceNames)
        {
            if (m_lastInstanceRect != null && m_lastInstanceRect.equals(instRect))
            {
                return;
            }
            m_lastInstanceRect = instRect;
        }

        // Without BEL details, IO sites always get one pixel of slop, and slice sites get it
        // outside abstract view.
        if (!m_coordHolder.m_canDrawBELDetails)
        {
            // Add a little slop to the instance rectangle
            if (site.isIO())
            {
                HGeometryUtils.addSlop(instRect, m_coordHolder.m_onePixelDouble, !m_coordHolder.m_isAbstractView);
            }
            else if (!m_coordHolder.m_isAbstractView && site.isSliceType())
            {
                HGeometryUtils.addSlop(instRect, m_coordHolder.m_onePixelDouble, false);
            }
        }

        Shape shape, fillShape;

        // With BEL details the true outline and fill shapes come from the coordinate holder.
        // Inverted pins are drawn as well in floorplan mode above view level 4.8.
        if (m_coordHolder.m_canDrawBELDetails)
        {
            shape = getCoordHolder().getInstanceShape(site, inst, false);
            fillShape = getCoordHolder().getInstanceFillShape(site, inst);

            if (!m_coordHolder.m_hasRoutingResources && m_coordHolder.m_viewLevel > 4.8)
            {
                ArrayList<InstTerm> invertedInstTerms = m_placeApi.getAllInvertedInstTermsForInstance(inst);

                for (InstTerm instTerm : invertedInstTerms)
                {
                    drawInvertedInstTerm(g2D, instTerm);
                }
            }
        }
        else
        {
            fillShape = shape = instRect;
        }

        if (shape == null)
        {
            return;
        }

        // If a composite is given it is set before drawing; otherwise the current one is
        // remembered so the BEL fill below can restore it.
        if (prevComp != null)
        {
            g2D.setComposite(prevComp);
        }
        else
        {
            prevComp = g2D.getComposite();
        }

        // Without BEL details, non-block instances are filled before the frame is drawn
        if (!m_coordHolder.m_canDrawBELDetails && !isBlockType)
        {
            if (fill)
            {
                g2D.setColor(fillColor);
                _getXgdGraphicsMgr().fill(g2D, fillShape);
            }

            if (drawFrame)
            {
                g2D.setColor(lineColor);
                _getXgdGraphicsMgr().draw(g2D, shape);
            }
        }
        else
        {
            // Block-type instances, and any instance with BEL details, draw the frame first, then
            // the fill, then the name.
            if (drawFrame)
            {
                g2D.setColor(lineColor);
                _getXgdGraphicsMgr().draw(g2D, shape);
            }

            if (fill)
            {
                g2D.setColor(fillColor);

                // BEL fills use the placed-BEL composite from FedUtils, and prevComp is put back
                // right after the fill.
                if (m_coordHolder.m_canDrawBELDetails)
                {
                    g2D.setComposite(FedUtils.getPlacedBelComposite(m_coordHolder));
                }

                _getXgdGraphicsMgr().fill(g2D, fillShape);
                g2D.setComposite(prevComp);
            }

            if (m_coordHolder.m_canDrawInstanceNames)
            {
                Rectangle rect = HGeometryUtils.getBounds(shape);

                // Names are drawn only when the outline is wider than 50 screen pixels converted
                // to logical units.
                if (rect.width > getPixels(50))
                {
                    drawInstanceName(g2D, lineColor, inst, rect);
                }
            }
        }
    }

    protected void drawInstanceName(Graphics2D g2D, Color color, Instance instance, Rectangle boundingBox)
    {
    }

    /**
     * Draw all instances
     *
     * @param g2D
     */
    public void drawInstances(Graphics2D g2D)
    {
        // Runs once per frame: initConstants clears m_hasProcessedInstances and the flag is set
        // below, so a second call in the same frame returns at once.
        if (m_coordHolder.m_hasProcessedInstances)
        {
            return;
        }

        // When the place API is not ready the flag stays clear, so a later call in the same frame
        // can still draw.
        if (!m_placeApi.isReady())
        {
            return;
        }

        m_coordHolder.m_hasProcessedInstances = true;

        if (!FedUtils.isShowPlacement(m_coordHolder))
        {
            return;
        }

        // If design is neither placed nor partitioned, skip drawing.
        if (!m_coordHolder.m_hasPlacement && !m_coordHolder.m_hasPartitionPins)
        {
            return;
        }

        // Frame: first is placed, second is for pre-placed
        Pair<Boolean, Boolean> frame = new Pair<>(
            m_coordHolder.m_canDrawSites && FedUtils.isDrawLine(UserPreferences.Type.PLACED_INSTANCE),
            m_coordHolder.m_canDrawSites && FedUtils.isDrawLine(UserPreferences.Type.FIXED_INSTANCE));
        // Fill
        Pair<Boolean, Boolean> fill = new Pair<>(
            FedUtils.isDrawFill(UserPreferences.Type.PLACED_INSTANCE),
            FedUtils.isDrawFill(UserPreferences.Type.FIXED_INSTANCE));

        // If neither fill nor frame is rendered for this layer, exit
        if (!(fill.getObj1() || fill.getObj2() || frame.getObj1() || frame.getObj2()))
        {
            return;
        }

        // Fixed instances use a dedicated colour from FedUtils for their frame instead of the
        // type's line preference.
        Pair<Color, Color> lineColor = new Pair<>(FedUtils.getLineColor(UserPreferences.Type.PLACED_INSTANCE), FedUtils.getFixedInstanceColor());
        Pair<Color, Color> fillColor = new Pair<>(FedUtils.getFillColor(UserPreferences.Type.PLACED_INSTANCE), FedUtils.getFillColor(UserPreferences.Type.FIXED_INSTANCE));

        // Abstract view hands all instance drawing to drawAllAbstractViewInstances and skips the
        // tile scan.
        if (m_coordHolder.m_isAbstractView)
        {
            m_lastInstanceRect = null;
            drawAllAbstractViewInstances(g2D, frame, fill, lineColor, fillColor);
            return;
        }

        // The tile row and column range covering the damaged area is shifted by the chip layer
        // offsets into device-model indices. Rows 10 to 20 with a row offset of 100 scan rows 110
        // to 120.
        Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> tileRowCols = m_coordHolder.findUpperLeftAndLowerRightTileRowCols(m_viewableAndDamaged);

        int offsetRow = getCoordHolder().getChipLayerRowOffset();
        int offsetCol = getCoordHolder().getChipLayerColumnOffset();

        int minRow = tileRowCols.getObj1().getObj1() + offsetRow;
        int minCol = tileRowCols.getObj1().getObj2() + offsetCol;
        int maxRow = tileRowCols.getObj2().getObj1() + offsetRow;
        int maxCol = tileRowCols.getObj2().getObj2() + offsetCol;

        // Column-major scan of that range; missing tiles and non-CLB tiles are skipped in this
        // pass.
        for (int col = minCol; col <= maxCol; col++)
        {
            for (int row = minRow; row <= maxRow; row++)
            {
                Tile tile = m_deviceModel.getTile(col, row);

                if (tile == null || !tile.isCLBTile())
                {
                    continue;
                }

                _drawLocConstraintsForTile(g2D, tile, frame, fill, lineColor, fillColor);
            }
        }

        // Draw again for all viewable and damaged tiles
        Collection<Tile> tiles = findViewableAndDamagedTiles();

        // This pass covers the non-CLB tiles skipped above; their instances are drawn as block
        // types.
        for (Tile tile : tiles)
        {
            Rectangle rect = getCoordHolder().getTileRectangle(tile);

            // Tiles whose rectangle misses the viewable damaged area are skipped.
            if (!isViewableAndDamaged(rect))
            {
                continue;
            }

            _drawLocConstraintsForTile(g2D, tile, frame, fill, lineColor, fillColor);
        }
    }

    protected void drawInvertedInstTerm(Graphics2D g2D, InstTerm instTerm)
    {
    }

    /**
     * Draw a Selectable object
     *
     * @param g2D Graphics2D
     * @param m   Selectable
     */
    @Override
    protected void drawMarker(Graphics2D g2D, Selectable m)
    {
        // Paths are marked along their data path with a green first marker and a red last marker.
        // The source and destination clock paths get markers too when the path includes them.
        if (m.getObjectType() == RDISelectableType.PATH)
        {
            Color first = Color.GREEN, last = Color.RED;
            Color rest = m_projTab.getSelection().getMarkerColor(m);
            boolean isShowClkPath = ((Path)m).includeClockPaths();

            _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getDataPathPointList((Path)m), first, last, rest, m_isDrawWorld);

            if (isShowClkPath)
            {
                _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getSrcClkPathPointList((Path)m), first, last, rest, m_isDrawWorld);
                _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getDstClkPathPointList((Path)m), first, last, rest, m_isDrawWorld);
            }
        }
        else
        {
            SelectableType objectType = m.getObjectType();

            // Unless device test features are on, markers are not drawn on test or reserved
            // locations that cannot be placed, nor on test or reserved sites.
            if (!FedConstant.isEnableDeviceTestFeatures())
            {
                if (objectType == RDISelectableType.PLACE_LOC || objectType == RDISelectableType.BEL)
                {
                    PlaceLoc loc = FedUtils.getPlaceLoc(m);
                    if (loc.isTestOrReservedAndNotPlaceable())
                    {
                        return;
                    }
                }
                else if (objectType == RDISelectableType.SITE)
                {
                    // Skip On TEST or Reserved sites
                    Site site = (Site)m;
                    if (FedUtils.isTestOrReserved(site, m_coordHolder))
                    {
                        return;
                    }
                }
            }

            // Draw the markers in the selection marker color
            Color markerColor = m_projTab.getSelection().getMarkerColor(m);
            Color rest = markerColor, last = markerColor, first = markerColor;
            _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getPointList(m), first, last, rest, m_isDrawWorld);
        }
    }

    protected void drawMetrics(Graphics2D g2D)
    {
    }

    /**
     * Draws the outline and a caption between startPos and pos in the foreground colour.
     */
    public void drawMoveObject(Rectangle moveRect, Point startPos, Point pos)
    {
        _drawMovingShape(moveRect, startPos, pos, null);
    }

    /**
     * Useful method to just draw something temporary on the canvas. Draws the
     * given Shape without caption, using the selection stroke and the given
     * color, or the foreground color if none is given.
     */
    public final void drawMovingShapeWithoutCaption(Shape shape, Color frameColor)
    {
        Graphics2D g2D = (Graphics2D)getGraphics();

        double scaleFactor = m_multiModeSupport.getScaleFactor();
        g2D.scale(scaleFactor, scaleFactor);
        g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

        // Store the previous stroke, set the selection stroke.
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(getSelectionStroke());

        if (frameColor == null)
        {
            g2D.setColor(getForegroundColor());
        }
        else
        {
            g2D.setColor(frameColor);
        }

        _getXgdGraphicsMgr().draw(g2D, shape);

        // Set the stroke back to the previous one.
        g2D.setStroke(prevStroke);
    }

    /**
     * Same as the two-argument form, but the caller picks the stroke; the previous stroke is put
     * back afterwards.
     */
    public void drawMovingShapeWithoutCaption(Shape shape, Color frameColor, Stroke stroke)
    {
        Graphics2D g2D = (Graphics2D)getGraphics();

        double scaleFactor = m_multiModeSupport.getScaleFactor();
        g2D.scale(scaleFactor, scaleFactor);
        g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

        // Store the previous stroke, set the given stroke.
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(stroke);

        if (frameColor == null)
        {
            g2D.setColor(getForegroundColor());
        }
        else
        {
            g2D.setColor(frameColor);
        }

        _getXgdGraphicsMgr().draw(g2D, shape);

        // Set the stroke back to the previous one.
        g2D.setStroke(prevStroke);
    }

    /**
     * Replaces the net with its parent net in the netlist, then draws that parent as a one-element
     * list through drawFloorplanNets.
     */
    public void drawNet(Graphics2D g2D, AHNet ahNet, boolean isForSelection)
    {
        ahNet = ahNet.getParentNet(getNetlist());
        drawFloorplanNets(g2D, new ArrayList<>(Arrays.asList(ahNet)), isForSelection);
    }

    protected void drawPlacementResult(Graphics2D g2D, UserPreferences.Type type)
    {
    }

    protected void drawPort(Graphics2D g2D, Signal signal)
    {
    }

    protected void drawPortName(Graphics2D g2D, Color color, Signal signal, Rectangle boundingBox)
    {
    }

    /**
     * Draws a mark in red over the site scaled to 75%. Since && binds tighter than ||, the
     * selection stroke is used when routing resources are shown and width is under 2500, or
     * whenever height is under 2500. Otherwise the stroke is a fortieth of the smaller side, e.g.
     * 75 for 3000x3000.
     */
    public void drawProhibit(Graphics2D g2D, Rectangle rect)
    {
        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), Color.RED);
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), Color.RED);
        }
    }

    /**
     * Same size rule as drawProhibit, in the blocked-site colour, and only when blocked sites are
     * shown.
     */
    public void drawBlockedSite(Graphics2D g2D, Rectangle rect)
    {
        if (!FedLayerUtils.isShowBlockedSites())
        {
            return;
        }

        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), FedLayerUtils.getBlockedSiteColor());
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), FedLayerUtils.getBlockedSiteColor());
        }
    }

    /**
     * Same size rule as drawProhibit, in the blocked-BEL colour, and only when blocked BELs are
     * shown.
     */
    public void drawBlockedBel(Graphics2D g2D, Rectangle rect)
    {
        if (!FedLayerUtils.isShowBlockedBels())
        {
            return;
        }

        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), FedLayerUtils.getBlockedBelColor());
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), FedLayerUtils.getBlockedBelColor());
        }
    }

    protected void drawBlocked(Graphics2D g2D)
    {
    }

    /**
     * Draws a prohibit mark on each prohibited site whose rectangle meets the damaged area.
     */
    protected void drawProhibits(Graphics2D g2D)
    {
        Collection<Site> sites = m_ch.findProhibitedSites();

        if (sites.isEmpty())
        {
            return;
        }

        for (Site site : sites)
        {
            Rectangle siteRect = m_coordHolder.getSiteRectangle(site);

            // Make sure that this Rectangle is damaged
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
            {
                continue;
            }

            drawProhibit(g2D, siteRect);
        }
    }

    /**
     * Fill, then frame, each only when the type's preference enables it; unlike drawObjectRect, no
     * composite is applied.
     */
    public void drawRectObject(Graphics2D g2D, UserPreferences.Type objType, Rectangle rect)
    {
        // Draw fill
        boolean fill = FedUtils.isDrawFill(objType);

        if (fill)
        {
            Color fillColor = FedUtils.getFillColor(objType);
            g2D.setColor(fillColor);
            _getXgdGraphicsMgr().fillRect(g2D, rect);
        }

        // Draw frame
        boolean frame = FedUtils.isDrawLine(objType);

        if (frame)
        {
            Color lineColor = FedUtils.getLineColor(objType);
            g2D.setColor(lineColor);
            _getXgdGraphicsMgr().drawRect(g2D, rect);
        }
    }
	
	protected void drawRouteDataForNets(Graphics2D g2D, ArrayList<AHNet> nets, ArrayList<NetProxy> nproxies) {
    }
	
	protected void drawRouteDataForNetSegments(Graphics2D g2D, Collection<NetSegment> nSegs) {
    }

    protected void drawRouteDataForPaths(Graphics2D g2D, Collection<Path> paths) {
    }	
		
    /**
     * Fills and outlines each congestion region's shapes, or each tile's rectangle, in the colour
     * mapped to it; keys of other types are ignored.
     */
    public void drawReportCongestionMetrics(Graphics2D g2D) {
        if(this.m_deviceView.getReportCongestionMetricMap().isEmpty()) {
        	return;
        }
		HashMap<Selectable, Color> congestionMap = this.m_deviceView.getReportCongestionMetricMap(); 
    	Iterator<Selectable> itr = congestionMap.keySet().iterator();
        while(itr.hasNext()){
        	Selectable sel = itr.next();
        	Composite comp = FedUtils.getSelectionComposite(this.m_coordHolder);
            Composite prevComp = this.getPrevComposite();
        	if(sel instanceof CongestionRegion) {
        		CongestionRegion congestionRegion = (CongestionRegion)sel;
				ArrayList<Shape> congestionShapes = this.m_coordHolder.getCongestionRegionShape(congestionRegion);
        		g2D.setColor(congestionMap.get(congestionRegion));
				for(Shape shape : congestionShapes) {
					this.drawSelectableShape(g2D, shape, null, comp, prevComp, this.getSelectionStroke(), this.getPrevStroke(), true, true, false); 
				}
        	} else if(sel instanceof Tile) {
        		Tile tile = (Tile)sel;
        		Rectangle congestionShape = this.m_coordHolder.getTileRectangle(tile);
        		g2D.setColor(congestionMap.get(tile));
				if(congestionShape != null) {
					this.drawSelectableShape(g2D, congestionShape, null, comp, prevComp, this.getSelectionStroke(), this.getPrevStroke(), true, true, false); 
				}
        	}
        }
    }
  
    /**
     * Draws one selected object according to its type. Null input, or a null after mapping to the
     * one true selectable, draws nothing. Most cases fill under the composite and outline; wires,
     * nodes, site-type nets and pblock rectangle borders are only outlined.
     */
    public void drawSelectable(Graphics2D g2D, Selectable sel, Composite comp, 
            Composite prevComp, Stroke thickStroke,
            Stroke thinStroke,Floorplan.SelectableContext context) {
		if(sel == null) {
			return;
		}
		// The type is read from the object as passed in, before getOneTrueSelectable may
		// substitute another object for drawing.
		RDISelectableType objType = (RDISelectableType) sel.getObjectType();
		sel = m_floorplan.getOneTrueSelectable(sel);
		if(sel == null) {
			return;
		}
       	switch ( objType ) {
            case TILE : {
                Tile tile = (Tile)sel;
                if (tile.isNullTile())
                    break; 
                Rectangle rect = this.getCoordHolder().getTileRectangle(tile);
                this.drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                         thickStroke, thinStroke, true, true, false);
                break;
            }
            case SITE : {
                Site site = (Site)sel;
                if (!FedConstant.isEnableDeviceTestFeatures() &&
                	FedUtils.isTestOrReserved(site, this.m_coordHolder)) {
                	break;
                }

                // When site pins are drawable, visibility is tested on the site shape without
                // pins, while the drawn shape includes them.
                boolean drawSitePins = this.m_coordHolder.canDrawSitePins();
                if (drawSitePins) {
                	Shape siteShape = this.getCoordHolder().getSiteShape(site, false);
                	if(!this.isViewableAndDamaged(siteShape)) {
                		break;
                	}
                }
                Shape shape = this.getCoordHolder().getSiteShape(site, drawSitePins);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case SITE_PIN : {
                SitePin sitePin = (SitePin)sel;
                if (!FedConstant.isEnableDeviceTestFeatures() && sitePin.isTest()) {
                	break;
                }
                Rectangle rect = this.m_coordHolder.getRectangle(sitePin);
                if (rect != null) {
                    // In abstract view, site pin rectangles get one pixel of slop.
                    if (this.m_coordHolder.m_isAbstractView) {
                        HGeometryUtils.addSlop(rect, this.m_coordHolder.m_onePixelDouble, false);
                    }
                    drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                        thickStroke, thinStroke, true, true, false);
                    drawSelectedSitePinLabel(g2D, sitePin);
                }
                break;
            }
            case SITE_TYPE_NET: {
                SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance)sel;
                Shape shape = this.m_coordHolder.getShape(siteTypeNet);
                if (shape != null)
                    drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                        thinStroke, false, true, false); 
                break;
            }
            case PLACE_LOC :
            case BEL : {
                PlaceLoc loc = FedUtils.getPlaceLoc(sel);
                if (!FedConstant.isEnableDeviceTestFeatures() && 
                		loc.isTestOrReservedAndNotPlaceable())
                {
                	break;
                }
                Rectangle rect = this.getCoordHolder().getPlaceLocRectangle(loc);
                Shape shape = rect;
                Shape fillShape = null;
                if(!this.isViewableAndDamaged(rect)) {
                	break;
                }
                // Detail depends on m_viewFactor, the number of visible tiles. Above 200, or for
                // pull locations, the plain rectangle is drawn. Above 5, the first of all shapes
                // is drawn with the thin stroke. At 5 or below, the detailed outline and fill are
                // drawn, falling back to the rectangle for path-shaped pull locations.
                if (this.m_coordHolder.m_canDrawBELDetails) {
                    if (this.m_coordHolder.m_viewFactor > 5) {
                        if (this.m_coordHolder.m_viewFactor > 200 || loc.isPull()) {
                        	drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                            break;
                        }
                        
                        ArrayList<Shape> allShapes = this.m_coordHolder.getAllShapes(loc);
                        if(!allShapes.isEmpty()) {
                        	drawSelectableShape(g2D, allShapes.get(0), null, comp, prevComp, 
                                thinStroke, thinStroke, true, true, false);
                        }
                        break;
                    } 
                    shape = this.getCoordHolder().getPlaceLocShape(loc, true);
                    fillShape = this.getCoordHolder().getPlaceLocFillShape(loc);
                    if (shape instanceof Path2D && loc.isPull()) {
                        fillShape = shape = rect;
                    }
                }
                drawSelectableShape(g2D, shape, fillShape, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
                
                // An inverter circle is drawn on pin 1's line only when at most 5 tiles...
                // strictly fewer than 5 tiles are visible, routing resources exist and the
                // location has an inverter.
                if (this.m_coordHolder.m_viewFactor < 5 && 
                    this.m_coordHolder.m_hasRoutingResources && m_routeApi.hasInverter(loc)) {
                    PlaceLocPin pin = loc.getPin(1);
                    shape = this.m_coordHolder.getShape(pin);
                    if (shape instanceof Line2D) {
                        g2D.setComposite(comp);
                        this._getXgdGraphicsMgr().drawCircleOntoLine(g2D, (Line2D)shape, true, true);
                        g2D.setComposite(prevComp);
                    } 
                } 
                break;
            } 
            case PLACE_LOC_PIN : {
                PlaceLocPin locPin = (PlaceLocPin)sel;
                if (!FedConstant.isEnableDeviceTestFeatures() && 
                		locPin.isTestOrInternal()) {
                	break;
                }
                Shape shape = this.m_coordHolder.getShape(locPin);
                if (shape != null) {
                	// Line-shaped pins are drawn as their bounding box, padded by a pixel in
                	// abstract view.
                	if((shape instanceof Line2D)) {
                		Rectangle rect = HGeometryUtils.getBoundsFast(shape);
                        if (this.m_coordHolder.m_isAbstractView) {
                            HGeometryUtils.addSlop(rect, this.m_coordHolder.m_onePixelDouble, false);
                        }
                        drawSelectableShape(g2D, rect, null, comp, prevComp, 
                                            thickStroke, thinStroke, true, true, false);
                	} else {
                		drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                thickStroke, thinStroke, true, true, false);
                	}
                    drawSelectedPlaceLocPinLabel(g2D, locPin);
                }
                break;
            }
            case CLOCK_REGION : {
                ClockRegion clockRegion = (ClockRegion)sel;
                Shape shape = this.m_coordHolder.getClockRegionShape(clockRegion);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONGESTION_REGION : {
                CongestionRegion congestionRegion = (CongestionRegion)sel;
            	ArrayList<Shape> congestionPolygons = this.m_coordHolder.getCongestionRegionShape(congestionRegion);
            	for(Shape congestionPolygon : congestionPolygons) {
            		drawSelectableShape(g2D, congestionPolygon, null, comp, prevComp, 
                            thickStroke, thinStroke, true, true, false);	
            	}
                break;
            }
            case CHIP : {
                Chip chip = (Chip)sel;
                Rectangle rect = this.m_coordHolder.getRectangle(chip);
                drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
                break;
            }
            case WIRE : {
                WireInstance wire = (WireInstance)sel;
                Shape shape = this.m_coordHolder.getShape(wire);
                drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                    thinStroke, false, true, false);
                break;
            }
            case ARC : {
                ArcInstance arc = (ArcInstance)sel;
                drawSelectedArc(g2D, arc, comp, prevComp);
                break;
            }
            case PIP_JUNCTION: {
                PipJunction pj = (PipJunction)sel;
                // Abstract view uses the junction's rectangle; detailed view uses its exact shape.
                Shape shape = this.m_coordHolder.m_isAbstractView ? this.m_coordHolder.getRectangle(pj)
                                                                  : this.m_coordHolder.getShape(pj);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                // Arcs are drawn with the thin stroke and the saved composite, which stay set on
                // the graphics afterwards.
                if (this.m_coordHolder.m_canDrawArcs) {
                    g2D.setStroke(thinStroke);
                    g2D.setComposite(prevComp);
                    drawArcsOfPipJunction(g2D, pj);
                } 
                break;
            } 
            case SWITCHBOX: {
                Switchbox switchbox = (Switchbox)sel;
                Shape shape = this.m_coordHolder.getShape(switchbox);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONNBOX: {
                Connbox connbox = (Connbox)sel;
                Shape shape = this.m_coordHolder.getShape(connbox);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case CONNBOX_PORT : {
                ConnboxPort connboxPort = (ConnboxPort)sel;
                Shape shape = this.m_coordHolder.getShape(connboxPort);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, true, true, false);
                break;
            }
            case NODE : {
                Node node = (Node)sel;
                Shape shape = this.m_coordHolder.getShape(node);
                drawSelectableShape(g2D, shape, null, comp, prevComp, 
                                    thickStroke, thinStroke, false, true, false);
                break;
            }
            case IOBANK : {
                IOBank ioBank = (IOBank)sel;
                for(Rectangle bankRect : this.m_coordHolder.getAllRectangles(ioBank)) {
                    drawSelectableShape(g2D, bankRect, null, comp, prevComp, thickStroke, 
                                        thinStroke, true, true, false);
            	}
                break;
            }
            case PBLOCK_RECT: {
            	// When sites are drawable, the variant that outlines individual sites or tiles is
            	// used; otherwise the clipped-fill variant.
            	PblockRect pRect = (PblockRect)m_floorplan.getOneTrueSelectable(sel);
            	if(this.canDrawSites()) {
            		drawSelectedPblockRectExp(g2D, pRect, comp, prevComp, 
                            thickStroke, thinStroke);
            	} else {
            		drawSelectedPblockRect(g2D, pRect, comp, prevComp, 
                                   thickStroke, thinStroke);
            	}
                break;
            }
            case PBLOCK : {
                drawSelectedPblock(g2D, (Pblock)sel);
                break;
            }
            case INST_TERM : {
                drawSelectedInstTerm(g2D, (InstTerm)sel, comp, prevComp, thickStroke, 
                                     thinStroke);
                break;
            }
            case BUS_PIN: {
            	AHBusInstTerm busInstPin = (AHBusInstTerm)sel;
            	Shape shape = this.m_coordHolder.getBusInstTermShape(busInstPin);
                drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, 
                                    thinStroke, true, true, false);
            	break;
            }
            case INSTANCE : {
                Instance instance = (Instance)sel;
                // When the set of visible instance CPtrs exists, instances outside it are skipped.
                if(m_viewableAndDamagedInstanceCPtrs != null && 
                		!m_viewableAndDamagedInstanceCPtrs.contains(instance.getCPtr())) {
                	break;
                }
                // An unplaced instance assigned to a pblock with a rectangle is outlined at its
                // slot in that pblock, except in metric context.
                if (!this.m_ch.isPlaced(instance) && context != Floorplan.SelectableContext.METRIC &&
                	FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE)) {
                    Pblock pblock = this.m_floorplan.findPblockWithInstance(instance, false);
                    if (pblock != null && pblock.hasRectangle()) {
                        Rectangle rect = pblock.getInstanceRectangle(this.m_coordHolder, instance);
                        if (rect != null)
                            drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, 
                                                thinStroke, true, true, false); 
                    } 
                } 
                // Placement constraints are drawn in detailed view, and in abstract view only for
                // the metric context.
                if (!this.m_coordHolder.m_isAbstractView || context == Floorplan.SelectableContext.METRIC) {
                	drawSelectedInstanceConstraint(g2D, instance, comp, prevComp, 
                            thickStroke, thinStroke, context);
                }
                break;
            }
            case ME_SOLUTION_INST: {
            	MathEngineSolInstance solInst = (MathEngineSolInstance) sel;
                Rectangle rect = this.m_coordHolder.getMathEngineSolInstanceRect(solInst);
                if(rect != null) {
        			this.drawSelectableShape(g2D, rect, null, comp, prevComp, 
        					thickStroke, thinStroke, true, true, false); 
        		}
                break;
            }
            case TERMINAL : {
                drawSelectedPort(g2D, ((Terminal)sel).getSignal(this.getNetlist()), 
                                 comp, prevComp, thickStroke, thinStroke);
                break;
            }
            case PORT : {
                drawSelectedPort(g2D, (Signal)sel, comp, prevComp, 
                                 thickStroke, thinStroke);
                break;
            }
            case BUNDLE_NET : {
            	BundleNet bundleNet = (BundleNet)sel;
            	_drawBundleNet(g2D, bundleNet);
                break;
            }
            case PATH : {
            	// Paths and net segments are not drawn as selections when routing resources are
            	// shown.
            	if(this.m_coordHolder.m_hasRoutingResources) {
            		break;
            	}
            	Stroke prev = g2D.getStroke();
            	Path p = (Path)sel;
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawPath(g2D, p, true);
            	g2D.setStroke(prev);
            	break;
            }
            case NET_SEGMENT : {
                if(this.m_coordHolder.m_hasRoutingResources) {
                	break;
                }
            	NetSegment ns = (NetSegment)sel;
            	Stroke prev = g2D.getStroke();
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawNetSegment(g2D, ns, true);
            	g2D.setStroke(prev);
            	break;
            }
            case CLOCK_NETWORK : {
            	Stroke prev = g2D.getStroke();
            	ClockNetwork cn = (ClockNetwork)sel;	
            	g2D.setStroke(this.getLineSelectionStroke());
            	_drawClockNetwork(g2D, cn, true);
            	g2D.setStroke(prev);
                break;
            }
            case DATAFLOW_PATH : {
            	DataflowPath dfp = (DataflowPath)sel;
            	List<Line2D> lines = this.m_coordHolder.getAllDataflowPathLines(dfp);
            	if(!HCollectionUtils.isValid(lines)) {
            		break;
            	}
            	for(Line2D line : lines) {
            		this._getXgdGraphicsMgr().draw(g2D, line);
            		this._getXgdGraphicsMgr().drawArrow(g2D, line, this.getScaleFactor());	
            	}
            	break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false unless forced when the shape misses the damaged area. With both flags off it
     * only fills, growing a Rectangle copy by one pixel. drawComposite fills under composite (3D
     * for Rectangles) then restores prevComposite. The outline follows; with drawStroked false it
     * uses 'stroke', then resets to 'prevStroke'.
     */
    public boolean drawSelectableShape(Graphics2D graphics, Shape shape, Shape fillShape, 
                                       Composite composite, Composite prevComposite, 
                                       Stroke prevStroke, Stroke stroke, 
                                       boolean drawComposite, boolean drawStroked, boolean forceDraw) 
    {
        if(!forceDraw && !this.isViewableAndDamaged(shape)){
        	return false;
        }
    	if (fillShape == null)
            fillShape = shape; 
        if (!drawComposite && !drawStroked) {
            if (fillShape instanceof Rectangle) {
                Rectangle r = new Rectangle((Rectangle)fillShape);
                r.width = (int)(r.width + this.m_coordHolder.m_onePixelDouble);
                r.height = (int)(r.height + this.m_coordHolder.m_onePixelDouble);
                fillShape = r;
            } 
            this._getXgdGraphicsMgr().fill(graphics, fillShape);
            return true;
        } 
        if (drawComposite) {
            graphics.setComposite(composite);
            if (fillShape instanceof Rectangle) {
                Rectangle rect = (Rectangle)fillShape;
                graphics.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
            } else {
                this._getXgdGraphicsMgr().fill(graphics, fillShape);
            } 
            graphics.setComposite(prevComposite);
        } 
        if (!drawStroked)
            graphics.setStroke(stroke); 
        this._getXgdGraphicsMgr().draw(graphics, shape);
        if (!drawStroked)
            graphics.setStroke(prevStroke); 
        return true;
    }
    
    /**
     * Fills every shape under composite when asked, then sets prevComposite and outlines them all.
     */
    public void drawSelectableShapes(Graphics2D graphics, ArrayList<Shape> shapes, 
    		                         Composite composite, Composite prevComposite, 
                                     boolean drawComposite) {
        if (drawComposite) {
            for(Shape shape : shapes) {
            	graphics.setComposite(composite);
        		this._getXgdGraphicsMgr().fill(graphics, shape);
            } 
        } 
        graphics.setComposite(prevComposite);
        for(Shape shape : shapes) {
        	this._getXgdGraphicsMgr().draw(graphics, shape);
            } 
    }

    protected void drawSelectedArc(Graphics2D g2D, ArcInstance arc, Composite comp, Composite prevComp) {
    }

   /**
    * Outlines each location of a selected instance. Locations are paired in order with the
    * instances of its place-location group; once that list runs out, the last one is reused.
    * Connection lines with arrows are drawn when the floorplan allows connections in this context.
    */
   private void drawSelectedInstanceConstraint(Graphics2D g2D, Instance inst,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke,
         Floorplan.SelectableContext context) {
      Shape instShape;
      Shape fillShape = null;
      boolean canDrawInstanceConnections = m_floorplan.canDrawInstanceConnections(context, inst);
      Collection<PlaceLoc> locs = m_ch.findPlaceLocs(inst);
      List<Instance> locInternalInsts = m_ch.findPlaceLocInstances(inst);
      // Highlight instance in MathEngine solution space if available.
      MathEngineSolution meSolution = m_floorplan.getMESolution();
      // The location from a MathEngine solution is appended to the list; a null one is skipped by
      // the loop below.
      if (meSolution != null) {
         PlaceLoc meLoc = meSolution.getPlaceLoc(inst);
         locs.add(meLoc);
      }
      // In abstract view without connections, and outside metric context, nothing is drawn when
      // every location is a slice; an empty list also counts as all slices.
      if (m_coordHolder.m_isAbstractView && !canDrawInstanceConnections && context != Floorplan.SelectableContext.METRIC) { 
         // in Abstract view skip the selection if all locs are slices
         boolean isSlice = true;
         for (PlaceLoc loc : locs) {
            if (loc.isSliceType() == false) {
               isSlice = false;
               break;
            }
         }
         if (isSlice) {
            return;
         }
      }
      Iterator<Instance> internalInstIter = locInternalInsts.iterator();
      Instance internalInst = inst;
      ArrayList<Line2D> lineList = null;
      if (canDrawInstanceConnections) {
         lineList = m_coordHolder.getInstanceLineConnections(inst, FedUtils.getConnectivityType(), true);
      }
      for (PlaceLoc loc : locs) {
         if (internalInstIter.hasNext()) {
            internalInst = internalInstIter.next();
         }
         if (loc == null) {
            continue;
         }
         Site site = (Site) m_floorplan.getOneTrueSelectable(loc.getSite());
         if (site == null) {
            continue;
         }
         Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
         if (siteRect == null) {
            continue;
         }
         // Sites outside the damaged area are still visited when connection lines must be drawn.
         if (isViewableAndDamaged(siteRect) || (lineList != null)) {
            // In abstract view, sites on CLB tiles are not outlined except in metric context.
            if (!m_coordHolder.m_isAbstractView || !site.getTile().isCLBTile()
                  || context == Floorplan.SelectableContext.METRIC) {
               instShape = m_coordHolder.getInstanceRectangle(site, internalInst);
               if (instShape == null) {
                  continue;
               }
               if (isViewableAndDamaged(instShape)) {
                  if (m_coordHolder.m_canDrawBELDetails) {
                     instShape = ((FedCoordHolder) m_coordHolder).getInstanceShape(site, internalInst, false);
                     fillShape = ((FedCoordHolder) m_coordHolder).getInstanceFillShape(site,internalInst);
                  }
                  if (instShape == null) {
                     continue;
                  }
                  // Fill and composite are used only when the site is over 4 screen pixels.
                  // Smaller sites pass both flags false, so drawSelectableShape fills them solid
                  // without an outline; an 8-unit site at scale 0.4 (3.2 pixels) is one such case.
                  int size = Math.max(siteRect.width,siteRect.height);        
                  boolean isFill = (size * m_multiModeSupport.getScaleFactor()) > 4;
                  drawSelectableShape(g2D, instShape, fillShape, comp, prevComp, thickStroke, thinStroke, isFill, isFill, false);
               }
            }
            
            // draw Site-InstTerm connections to physical pins.
            if (lineList != null) {
               Stroke prev = g2D.getStroke();
               g2D.setStroke(thinStroke);
               for (Line2D line : lineList) {
                  this._getXgdGraphicsMgr().draw(g2D, line);
                  this._getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
               }
               g2D.setStroke(prev);
            }
         }
      }
   }

   /**
    * Draws dashed lines from the centre of the primary rectangle to the centre of each other
    * rectangle of the pblock.
    */
   private void drawSelectedPblock(Graphics2D g2D, Pblock pBlock) {
      
       
      PblockRect primaryRect = pBlock.getPrimaryPblockRect();
      // set up a dashed stroke
      Stroke prevStroke = g2D.getStroke();
      // The dash pattern is derived from the current stroke and scale, so the current stroke must
      // be a BasicStroke.
      Stroke dashStroke = HGraphicsUtils.createDashStroke((BasicStroke) prevStroke, getScaleFactor());
      g2D.setStroke(dashStroke);
      Rectangle rect;      
      Iterator<PblockRect> rectItr = pBlock.createRectIter();           
      while (rectItr.hasNext()) {    
         PblockRect pRect = rectItr.next();         
         rect = m_coordHolder.getPblockRectRectangle(pRect);  
         boolean isPrimary = pRect.equals(primaryRect);    
         if (!isPrimary) {
            // Draw the lines between the primary rect and the rest
            PblockRect primary = pBlock.getPrimaryPblockRect();
            int primaryX = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterX();
            int primaryY = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterY();
            int myX = (int) rect.getCenterX();
            int myY = (int) rect.getCenterY();
            g2D.drawLine(primaryX, primaryY, myX, myY);
         }
      }
      g2D.setStroke(prevStroke); // restore the stroke     
   }

   /**
    * Fills the pblock's resource tile rectangles, clipped to this rectangle, in the current colour
    * under comp, then outlines it. With over 50 pieces and no site drawing, the whole rectangle is
    * filled. For a selected pblock in snapping mode, only the primary rectangle fills every piece
    * unclipped.
    */
   private void drawSelectedPblockRect(Graphics2D g2D, PblockRect pRect,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      Pblock pBlock = pRect.getPblock();
      Rectangle rect = m_coordHolder.getPblockRectRectangle(pRect);
      ShortIntRectList shortIntRectList = new ShortIntRectList();
      PblockRectUtils rectUtils = new PblockRectUtils();
      // collect the resource tile rectangles of the pblock
      rectUtils.getResourceTileRectangles(m_floorplan, pBlock, shortIntRectList);
      int size = shortIntRectList.getSize();
      Iterator<ShortIntRectangle> iter = shortIntRectList.createIter();
      g2D.setComposite(comp);
      // draw translucent fill color; with many rectangles and no sites, fill the whole rect
      if (canDrawSites() || size <= 50) {
         if (pBlock.hasSnappingMode() && this.getSelection().isSelected(pBlock)) {
            if (pRect.equals(pBlock.getPrimaryPblockRect())) {
               while (iter.hasNext()) {
                  ShortIntRectangle siRect = iter.next();
                  Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(siRect);
                  _getXgdGraphicsMgr().fillRect(g2D, childRect);
               }
            }
         } else {
            // Reused buffer that receives each clipped overlap from intersectsWith.
            ShortIntRectangle intersection = new ShortIntRectangle(0, 0, 0, 0);
            while (iter.hasNext()) {
               ShortIntRectangle siRect = iter.next();  
               if (!siRect.intersectsWith(pRect, intersection)) {
                  continue;
               }
                    
               Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(intersection);
               _getXgdGraphicsMgr().fillRect(g2D, childRect);
            }
         }
      } else {
         _getXgdGraphicsMgr().fillRect(g2D, rect);
      }
      g2D.setComposite(prevComp);
      // Draw border around PblockrRect
      Rectangle shape = m_coordHolder.getPblockRectRectangle(pRect);
      drawSelectableShape(g2D, shape, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
   }

   /**
    * Variant that outlines each included site (detailed view) or tile (otherwise), limited to the
    * viewable damaged tile tags, instead of filling clipped rectangles. The outer rectangle's
    * border is drawn last.
    */
   private void drawSelectedPblockRectExp(Graphics2D g2D, PblockRect pRect,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      Pblock pBlock = pRect.getPblock();
      int numRects = pBlock.getPblockRectCount();
      Rectangle rect = m_coordHolder.getPblockRectRectangle(pRect);
      ShortIntRectList shortIntRectList = new ShortIntRectList();
      PblockRectUtils rectUtils = new PblockRectUtils();
      // collect the resource tile rectangles of the pblock
      rectUtils.getResourceTileRectangles(m_floorplan, pBlock, shortIntRectList);
      Iterator<ShortIntRectangle> iter = shortIntRectList.createIter();
      numRects = shortIntRectList.getSize();
      g2D.setComposite(comp);
      // draw translucent fill color; with many rectangles and no sites, fill the whole rect
      if (canDrawSites() || numRects <= 50) {
         if (pBlock.hasSnappingMode() && this.getSelection().isSelected(pBlock)) {
            if (pRect.equals(pBlock.getPrimaryPblockRect())) {
               while (iter.hasNext()) {
                  ShortIntRectangle siRect = iter.next();
                  Rectangle childRect = m_coordHolder.getRectangleFromShortIntRectangle(siRect);
                  _getXgdGraphicsMgr().fillRect(g2D, childRect);
               }
            }
         } else {
            ArrayList<Integer> tileTags = findViewableAndDamagedTileTags(); 
            // Detailed view with drawable sites outlines individual sites; otherwise tiles are
            // outlined.
            if ( !isAbstractView() && canDrawSites()) {
               
               // Draw the individual Sites that are inside the PblockRect
                ArrayList<Site> sitesList = pBlock.getAllIncludedSitesForTileTags(m_floorplan, tileTags);
               for (Site site : sitesList) {
                  Rectangle childRect = m_coordHolder.getSiteRectangle(site);
                  if (!HGeometryUtils.intersects(childRect, m_viewableAndDamaged)) {
                     continue;
                  }
                  drawSelectableShape(g2D, childRect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
               }         
            } else { 
               // otherwise draw the individual tiles covered by the Pblock
               ArrayList<Tile> tilesList = pBlock.getAllIncludedTilesForTileTags(m_floorplan, tileTags);
               for (int ii=0; ii < tilesList.size(); ii++) {
                  Tile tile = tilesList.get(ii);
                  if (m_coordHolder.m_isQuasiFullView && HMathUtils.isEven(ii) && tile.isCLBTile() ) {
                  // in quasi full view, skip every other CLB tile
                     continue;
                  }
                  Rectangle childRect = m_coordHolder.getTileRectangle(tile);
                  if (!HGeometryUtils.intersects(childRect, m_viewableAndDamaged)) {
                     continue;
                  }
                  drawSelectableShape(g2D, childRect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);
               }         
            }
         }
      } else {
         _getXgdGraphicsMgr().fillRect(g2D, rect);
      }      
      g2D.setComposite(prevComp);
      
      // Draw border around PblockrRect
      drawSelectableShape(g2D, rect, null, comp, prevComp, thickStroke, thinStroke, false, true, false);      
 
   }

   protected void drawSelectedInstTerm(Graphics2D g2D, InstTerm it,
         Composite comp, Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
   }

   protected void drawSelectedPlaceLocPinLabel(Graphics g2D, PlaceLocPin bp) {
      // NO LABELS in Floorplan view; prevent call to super which would print
      // label
   }

   protected void drawSelectedPort(Graphics2D g2D, Signal s, Composite comp,
         Composite prevComp,
         Stroke thickStroke, Stroke thinStroke) {
      // NO SELECTED PORTS in Floorplan view; prevent call to super which would
      // print selected port
   }

   protected void drawSelectedSitePinLabel(Graphics g2D, SitePin sp) {
      // NO LABELS in Floorplan view; prevent call to super which would print
      // label
   }

   /**
    * Draw those selected objects which we can see.
    */
   protected void drawSelection(Graphics2D g2D) {
      // Draws each selected object through drawSelectable with the selection colour, stroke and
      // composite. The routing or floorplan selectable pass follows, then, in abstract view, the
      // selected instance shares.
      saveGraphicsContext(g2D);
      Stroke thickStroke = this.getSelectionStroke();
      Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
      g2D.setColor(getSelectionColor());
      g2D.setStroke(thickStroke);      
      SelectionMgr selection = m_floorplan.getSelection();      
      List<Selectable> selList = selection.getSelectionList();
      int numOfSelObjects = selList.size();
      // Above 1000 selected objects, event queue monitoring is paused while drawing and resumed
      // just before the graphics state is restored.
      if (numOfSelObjects > 1000) {
         HEventQueueMonitor.setStopMonitoring(true);
      }
      for (Selectable sel : selList) {
         drawSelectable(g2D, sel, comp, getPrevComposite(), thickStroke,
               getPrevStroke(),
               Floorplan.SelectableContext.SELECTION);
      }
      if ( m_coordHolder.m_hasRoutingResources) {
         drawFedSelectables(g2D);
      } else {
         drawFloorplanSelectables(g2D);
      }  
      // Draw the selected instances in abstract view
      if (m_coordHolder.m_isAbstractView) {
         drawAllAbstractViewSelectedInstances(g2D, getPrevStroke());
      }
      if (numOfSelObjects > 1000) {
         HEventQueueMonitor.setStopMonitoring(false);
      }
      restoreGraphicsContext(g2D);
   }
   
   /**
    * Complete the movement of selected objects. All of the objects to be moved
    * are stored in the moversA list.
    * 
    * @param e
    *           MouseEvent
    */
   public final void endMove(MouseEvent e) {
      ((FloorplanEditorMultiModeSupport) m_multiModeSupport).setMoveStarted(false);
      // A null event cancels the move; otherwise every mover must accept the end point, and
      // checking stops at the first refusal.
      boolean okToMove = e != null;
      Point winPt = e == null ? null : e.getPoint();
      Iterator<Mover> it = m_moversA.iterator();
      while (okToMove && it.hasNext()) {
         Mover mover = it.next();
         if (!mover.okToEndMove(winPt)) {
            okToMove = false;
         }
      }
      // Releasing over the world-view panel also cancels every mover.
      if (okToMove && !_isWorldViewIntersects(winPt)) {
         // Move list of Movers.
         PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
         // When there are several movers, their commands are wrapped in one command group, started
         // before and finished after the loop.
         boolean groupCmd = m_moversA.size() > 1;
         if (groupCmd) {
            cp.startCommandGroup(m_floorplan);
         }
         Cursor cursor = SwingUtils.WAIT_CURSOR;
         setCursor(cursor);
         m_mainWindow.setCursor(cursor);
         boolean first = true;
         it = m_moversA.iterator();
         while (it.hasNext()) {
            Mover mover = it.next();
            // Only the first mover, and any mover that is not an InstanceMover, commits at the
            // point; later InstanceMovers are ended with null. With three InstanceMovers, the
            // first moves and the other two are cancelled.
            if ((mover instanceof InstanceMover) && !first) {
               mover.endMove(null); // cancel move
            } else {
               mover.endMove(winPt);
            }
            first = false;
         }
         if (groupCmd) {
            cp.finishCommandGroup();
         }
         m_mainWindow.updateAll();
      } else {
         // Cancel move of Movers.
         it = m_moversA.iterator();
         while (it.hasNext()) {
            Mover mover = it.next();
            mover.endMove(null);
         }
      }
      // Mode, cursors and status are reset whether the move was committed or cancelled.
      this.setMode(0);
      setCursor(null);
      m_mainWindow.setCursor(null);
      m_mainWindow.clearStatus();
   }

   public void endMultiMode(MouseEvent e) {
   }

   public void endSelectArea(MouseEvent e) { // no-op
   }

   public void endZoomArea(MouseEvent e) { // no-op
   }

   /**
    * Erase the pblock representing where the Move is going to go, since the
    * Move is now complete.
    */
   public void eraseTemporaryPblock() {
      if (m_temporaryPblock != null) {
         this.repaintRectangle(m_temporaryPblock); // erase old outline
      }
      m_temporaryPblock = null;
   }

   /**
    * Returns null here; findObject calls it for device resources and, in assigned-routing mode, to
    * look for a node under the point.
    */
   protected Selectable findDeviceObject(Point logPt,
         Selectable foundObject,
         ArrayList<Selectable> foundObjectsA) {
        return null;
   }

   protected Net findFloorplanNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
      // Devices should overide this to provide this capability.
      return null;
   } 

   protected ArrayList<Net> findFloorplanNets(Rectangle logRect) {
      // Devices should overide this to provide this capability.
      return null;
   }    
   
   /**
    * Find the instance that matches the point of the mouse event.
    * 
    * @param e mouse event holding the point in pixels
    * @return Instance the instance found
    */
   public Instance findInstance(MouseEvent e, Pblock pBlock, boolean ignoreAlreadySel) { 
      // Converts the window point to logical coordinates; ignoreAlreadySel is passed as the
      // 'selected' flag of _findInstance.
      Point logPt = m_multiModeSupport.getLogPoint(e);
      return _findInstance(logPt, pBlock, ignoreAlreadySel, null);      
   }

   /**
    * Maps chip index 1, 2 and 3 to mirror-X, mirror-Y and 180-degree rotation; any other index, or
    * a tile without a chip, gives no rotation.
    */
   private HDGD.XgdOrientation getXgdOrientation(Tile tile) {
      Chip chip = tile.getChip();
      if (chip != null) {
         int chipID = chip.getIndex();
         if (chipID == 1) {
            return HDGD.XgdOrientation.XGD_MIRROR_X;
         } else if (chipID == 2) {
            return HDGD.XgdOrientation.XGD_MIRROR_Y;
         } else if (chipID == 3) {
            return HDGD.XgdOrientation.XGD_ROTATE_180;
         }
      }
         return HDGD.XgdOrientation.XGD_ROTATE_0;
   }

    /**
     * Hit-tests a window point. With a result list (selection) it gathers hits from every
     * category. Without one (hover) it keeps the first hit, skips most later searches and caches
     * the answer per logical point. Order: routed nets, ports or partition pins, inst terms,
     * placed instances, ME instances, IO nets, paths, bundle nets, pblocks, assigned instances,
     * pblock rectangles, device objects.
     */
    @Override
    public Selectable findObject(Point winPt, ArrayList<Selectable> foundObjectsA) {
        updateMultiplicity();
        Point logPt = m_multiModeSupport.getLogPoint(winPt);
        // Pblocks covering over half the viewable area are held here and used only as a fallback
        // after device objects.
        ArrayList<Selectable> zoomedInPblocksA = new ArrayList<>();
        boolean isForSelection = foundObjectsA != null;
        // A hover lookup at the same logical point reuses the previous answer, including null.
        if (!isForSelection && m_lastPointSelectableCache != null && m_lastPointSelectableCache.getObj1().equals(logPt)) {
            return m_lastPointSelectableCache.getObj2();
        } else if (isOutOfBounds(logPt)) {
            return null;
        } else {
            Selectable retSel = null;
            Selectable sel = null;
            Pblock pblock = null;
            // The pblock under the point is looked up for selection, or when tiles are not
            // drawable.
            if (isForSelection || !canDrawTiles()) {
                pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, null);
            }
            // Route nets can be picked only with routing resources present and at least one of the
            // unrouted, fully routed or partially routed filters on.
            boolean isViewable = m_coordHolder.m_hasRoutingResources &&
                    (m_coordHolder.m_isShowUnroutedNets || m_coordHolder.m_isShowFullyRoutedNets || m_coordHolder.m_isShowPartiallyRoutedNets);
            if (isViewable) {
                NetProxy netProxy = findRouteDataNet(logPt, foundObjectsA);
                if (netProxy != null) {
                    AHNet net = netProxy.getNet();
                    Selectable deviceSel = null;
                    // With a PIP junction active, an arc under the point wins: the net is not
                    // returned and is removed from the result list.
                    if (getSelection().getActiveSelectedObject() instanceof PipJunction) {
                        deviceSel = findDeviceObject(logPt, null, null);
                    }
                    if (!(deviceSel instanceof ArcInstance)) {
                        retSel = net != null ? net : netProxy;
                    } else if (foundObjectsA != null) {
                        foundObjectsA.remove(net);
                    }
                }
            }
            isViewable = (m_placeApi.isReady() && FedUtils.isShow(UserPreferences.Type.PLACED_PORT));
            if (isViewable) {
                sel = _findSignal(logPt, foundObjectsA);
            } else if (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles) {
                sel = _findPartitionPin(logPt, foundObjectsA);
            }
            // Most categories set retSel only while it is empty. During selection, a pblock that
            // is not zoomed-in replaces it, and assigned-routing mode may override it at the end.
            if (retSel == null) {
                retSel = sel;
            }
            isViewable = (m_placeApi.isReady() && FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE));
            if (isViewable) {
                if (retSel == null || isForSelection) {
                    if (m_coordHolder.canDrawInstTerms()) {
                        sel = _findInstTerm(logPt, foundObjectsA);
                    } else if (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles) {
                        sel = _findPartitionPin(logPt, foundObjectsA);
                    }
                    if (retSel == null) {
                        retSel = sel;
                    }
                }
            } else if ((retSel == null || isForSelection) && (m_coordHolder.m_hasPartitionPins && m_coordHolder.m_canDrawTiles)) {
                sel = _findPartitionPin(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            if (isViewable && (retSel == null || isForSelection)) {
                sel = findPlacedInstancesAtLogPoint(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findMathEngineSolInst(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.IO_NET);
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findIONet(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.PATH);
            if (isViewable && (retSel == null || isForSelection)) {
                sel = _findPath(logPt, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            isViewable = FedUtils.isBundleNetShow();
            if (isViewable && (retSel == null || isForSelection)) {
                ArrayList<BundleNet> bundles = new ArrayList<>(2);
                sel = _findNetBundle(logPt, bundles, foundObjectsA);
                if (sel != null) {
                    // A bundle net whose size group is hidden is discarded even though it was hit.
                    BundleNet bundleNet = (BundleNet) sel;
                    int netCount = bundleNet.getNetsCount();
                    int groupIdx = m_prefs.getBundleNetGroupIndex(netCount);
                    isViewable = m_prefs.isBundleNetShow(groupIdx);
                    if (!isViewable) {
                        sel = null;
                    }
                }
                if (retSel == null) {
                    retSel = sel;
                }
            }
            ArrayList<Pblock> pblocksA = new ArrayList<>(2);
            isViewable = (FedUtils.isShow(UserPreferences.Type.PBLOCK_1));
            // A zoomed-in pblock goes to the fallback list; otherwise it becomes the result. Other
            // pblocks at the point are added to the result list (selection only) or to the
            // fallback list.
            if (isViewable && pblock != null && (retSel == null || isForSelection)) {
                if (_isZoomedInOnPblock(pblock)) {
                    zoomedInPblocksA.add(pblock);
                } else {
                    retSel = pblock;
                }
                m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, pblocksA);
                for (Pblock p : pblocksA) {
                    if (_isZoomedInOnPblock(p)) {
                        if (!zoomedInPblocksA.contains(p)) {
                            zoomedInPblocksA.add(p);
                        }
                    } else if (foundObjectsA != null) {
                        foundObjectsA.add(p);
                    }
                }
            }
            isViewable = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
            if (isViewable && pblock != null && (retSel == null || isForSelection)) {
                sel = _findInstance(logPt, pblock, false, foundObjectsA);
                if (retSel == null) {
                    retSel = sel;
                }
            }
            ArrayList<PblockRect> rectsA = new ArrayList<>();
            isViewable = (FedUtils.isShow(UserPreferences.Type.PBLOCK_1));
            if (isViewable && pblock != null && pblock.isMultiRect() && (retSel == null || isForSelection)) {
                m_floorplan.findPblockRects(m_coordHolder, logPt.x, logPt.y, false, rectsA);
                for (PblockRect p : rectsA) {
                    if (_isZoomedInOnPblock(p)) {
                        if (!zoomedInPblocksA.contains(p)) {
                            zoomedInPblocksA.add(p);
                        }
                    } else if (isForSelection) {
                        foundObjectsA.add(p);
                    }
                }
            }
            // Device objects are searched last; if none is found, the first fallback pblock is
            // used, and a selection also gets all fallback pblocks appended.
            if (retSel == null || isForSelection) {
                sel = findDeviceObject(logPt, retSel, foundObjectsA);
                if (sel == null && !zoomedInPblocksA.isEmpty()) {
                    sel = zoomedInPblocksA.get(0);
                }
                if (isForSelection && !zoomedInPblocksA.isEmpty()) {
                    foundObjectsA.addAll(zoomedInPblocksA);
                }
                if (retSel == null) {
                    retSel = sel;
                }
            }
            // In assigned-routing mode a selection returns the first collected object, and a hover
            // lookup prefers a NODE under the point.
            if (m_coordHolder.m_isAssignedRoutingMode) {
                if (isForSelection && !foundObjectsA.isEmpty()) {
                    retSel = foundObjectsA.get(0);
                } else if (!isForSelection) {
                    sel = findDeviceObject(logPt, retSel, foundObjectsA);
                    if (sel != null && sel.getObjectType() == RDISelectableType.NODE) {
                        retSel = sel;
                    }
                }
            }
            // Cached for selection lookups and null results as well.
            m_lastPointSelectableCache = new Pair<>(logPt, retSel);
            if (isForSelection) {
                if (retSel != null) {
                    // For selections, the chosen object's type and name are logged, and so is a
                    // generated select-view command for this point.
                    HSystem.log("Device select: '" + retSel.getTypeName() + " - " + retSel.getName() + "'");
                }
                HSTRUtils.log(HRobotUtils.construct(
                        HRobotUtils.generateSelectViewCommand(m_deviceView, winPt.x, winPt.y, null), null));
            }
            return retSel;
        }
    }

    @Override
    public boolean isViewableAndDamaged(Rectangle rect) {
        return super.isViewableAndDamaged(rect);
    }

    @Override
    public boolean isViewableAndDamaged(Shape shape) {
        return super.isViewableAndDamaged(shape);
    }

    /**
     * Collects objects inside a logical rectangle, category by category, each gated by its show
     * preference. The list can hold the same object twice: signals are added as placed ports and
     * again when BELs are drawn.
     */
    @Override
    protected Collection<Selectable> findObjects(Rectangle selectRect) {
        ArrayList<Selectable> list = new ArrayList<>(500);
        Collection<Tile> tiles = m_coordHolder.findTiles(selectRect);
        if (_canSelect(UserPreferences.Type.TILE)) {
            for (Tile tile : tiles) {
                if (!tile.isNullTile()) {
                    list.add(tile);
                }
            }
        }
        if (_canSelect(UserPreferences.Type.SITE)) {
            Collection<Site> sites = m_coordHolder.findSites(selectRect);
            list.addAll(sites);
        }
        if (m_coordHolder.m_canDrawBELs && _canSelect(UserPreferences.Type.BEL)) {
            Collection<Site> sites = m_coordHolder.findSites(selectRect);
            for (Site site : sites) {
                list.addAll(site.getAllPlaceLocs(m_deviceModel, m_coordHolder));
            }
        }
        if (m_coordHolder.m_hasRoutingResources) {
            ArrayList<Switchbox> sbs = m_coordHolder.findSwitchboxes(selectRect);
            list.addAll(sbs);
        }
        // Pblocks are looked up even when pblocks are not selectable, because assigned instances
        // are searched inside them below.
        Collection<Pblock> pblocks = m_floorplan.findPblocks(m_coordHolder, selectRect, false);
        if (_canSelect(UserPreferences.Type.PBLOCK_1)) {
            list.addAll(pblocks);
        }
        if (_canSelect(UserPreferences.Type.PBLOCK_1)) {
            Collection<PblockRect> rectsA = m_floorplan.findPblockRects(m_coordHolder, selectRect);
            list.addAll(rectsA);
        }
        if (m_placeApi.isReady() && _canSelect(UserPreferences.Type.PLACED_PORT)) {
            Collection<Signal> signals = m_coordHolder.findSignals(selectRect);
            list.addAll(signals);
        }
        if (m_placeApi.isReady() && _canSelect(UserPreferences.Type.PLACED_INSTANCE)) {
            findPlacedInstancesOnRect(selectRect, list);
        }
        if (_canSelect(UserPreferences.Type.ASSIGNED_INSTANCE) && !pblocks.isEmpty()) {
            for (Pblock pblock : pblocks) {
                list.addAll(pblock.findInstances(m_coordHolder, selectRect));
            }
        }
        if (m_coordHolder.m_canDrawBELs && m_placeApi.isReady() &&
                (_canSelect(UserPreferences.Type.PLACED_INSTANCE) || _canSelect(UserPreferences.Type.ASSIGNED_INSTANCE))) {
            list.addAll(m_coordHolder.findInstTerms(selectRect));
            list.addAll(m_coordHolder.findSignals(selectRect));
        }
        // With routing resources, both the logical and the physical nets of the route proxies are
        // added; otherwise floorplan nets are added when IO nets are shown.
        if (m_coordHolder.m_hasRoutingResources) {
            ArrayList<NetProxy> netProxiesA = findRouteDataNets(selectRect);
            if (!HCollectionUtils.isEmpty(netProxiesA)) {
                list.addAll(FedUtils.getNets(netProxiesA));
                list.addAll(FedUtils.getPhysicalNets(netProxiesA));
            }
        } else if (FedUtils.isShow(UserPreferences.Type.IO_NET)) {
            ArrayList<Net> netsA = findFloorplanNets(selectRect);
            if (!HCollectionUtils.isEmpty(netsA)) {
                list.addAll(netsA);
            }
        }
        return list;
    }

    public PblockRect findPblockRect(MouseEvent e, boolean selected) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return this.m_floorplan.findPblockRect(m_coordHolder, logPt.x, logPt.y, selected);
    }

    public Pblock findPblock(MouseEvent e, boolean selected) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return _findPblock(logPt, selected);
    }

    /**
     * Returns null when pblocks are hidden; other pblocks at the point are collected into
     * pblockList.
     */
    public Pblock findPblock(Point location, ArrayList<Pblock> pblockList) {
        Pblock pblock = null;
        boolean showPblocks = FedUtils.isShow(UserPreferences.Type.PBLOCK_1);
        if (showPblocks) {
            Point logPt = m_multiModeSupport.getLogPoint(location);
            pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, pblockList);
        }
        return pblock;
    }

    /**
     * Nothing is found in full view or for a null point. Instances in a slop rectangle of size 8
     * around the point are sorted nearest first and mapped to their primitive ancestors. The first
     * becomes the result and every one goes into the list.
     */
    protected Selectable findPlacedInstancesAtLogPoint(Point logPt, ArrayList<Selectable> foundObjectsA) {
        if (m_coordHolder.m_isFullView || logPt == null) {
            return null;
        } else {
            Selectable sel = null;
            Rectangle r = getSlopRect(logPt, 8);
            ArrayList<Instance> arr = m_coordHolder.findInstances(r);
            if (!arr.isEmpty()) {
                // Slice instances are skipped while BELs are too small to draw
                ArrayList<Instance> tooSmall = new ArrayList<>();
                for (Instance i : arr) {
                    PlaceLoc loc = m_ch.getPlaceLoc(i);
                    if (loc != null && loc.getSite() != null) {
                        if (loc.isSliceType() && !m_coordHolder.m_canDrawBELs) {
                            tooSmall.add(i);
                        }
                    }
                }
                for (Instance i : tooSmall) {
                    arr.remove(i);
                }
                if (arr.size() > 1) {
                    // Closest instance to the point comes first
                    Collections.sort(arr, new Comparator<Instance>() {
                        @Override
                        public int compare(Instance o1, Instance o2) {
                            PlaceLoc loc1 = m_ch.getPlaceLoc(o1);
                            PlaceLoc loc2 = m_ch.getPlaceLoc(o2);
                            // Instances without a location compare equal, so they keep no defined
                            // place relative to the others.
                            if (loc1 != null && loc2 != null) {
                                Rectangle rect1 = m_coordHolder.getInstanceRectangle(loc1.getSite(), o1);
                                Rectangle rect2 = m_coordHolder.getInstanceRectangle(loc2.getSite(), o2);
                                double d1 = HGeometryUtils.distancePointRect(logPt, rect1);
                                double d2 = HGeometryUtils.distancePointRect(logPt, rect2);
                                if (d1 < d2) {
                                    return -1;
                                } else {
                                    return d2 < d1 ? 1 : 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                for (Instance inst : arr) {
                    // Each hit is replaced by its primitive ancestor, so two hits inside one
                    // primitive can add it to the list twice.
                    inst = getNetlist().getPrimitiveAncestor(inst);
                    if (foundObjectsA != null) {
                        foundObjectsA.add(inst);
                    }
                    if (sel == null) {
                        sel = inst;
                    }
                }
                return sel;
            } else {
                return null;
            }
        }
    }

    /**
     * Hits collapse to primitive ancestors in a set, so each primitive is added to the list once,
     * in no set order.
     */
    protected void findPlacedInstancesOnRect(Rectangle selectRect, Collection<Selectable> list) {
        HashSet<Instance> prims = new HashSet<>();
        ArrayList<Instance> arr = m_coordHolder.findInstances(selectRect);
        if (!arr.isEmpty()) {
            for (Instance inst : arr) {
                Instance prim = getNetlist().getPrimitiveAncestor(inst);
                prims.add(prim);
            }
        }
        list.addAll(prims);
    }

    protected NetProxy findRouteDataNet(Point logPt, ArrayList<Selectable> foundObjectsA) {
        return null;
    }

    protected ArrayList<NetProxy> findRouteDataNets(Rectangle logRect) {
        return null;
    }

    public final Tile findTile(MouseEvent e) {
        Point logPt = m_multiModeSupport.getLogPoint(e);
        return m_coordHolder.findTile(logPt);
    }

    public Collection<Tile> findViewableAndDamagedTiles() {
        return m_coordHolder.findTiles(m_viewableAndDamaged, false);
    }

    public ArrayList<Integer> findViewableAndDamagedTileTags() {
        return m_coordHolder.findTileTags(m_viewableAndDamaged);
    }

    public final AddNetsAnimationMover getAddNetsAnimationMover() {
        return m_addNetsAnimationMover;
    }

    @Override
    public Color getBackgroundColor() {
        return FedUtils.getBackgroundColor();
    }

    /**
     * Casts the holder, so the holder installed through setCoordHolder must be a FedCoordHolder
     * for this call to work.
     */
    public final FedCoordHolder getCoordHolder() {
        return (FedCoordHolder)m_coordHolder;
    }

    /**
     * Appends one line per displayed metric with data for the object, as 'ABBREV: value units',
     * plus ' (annotation)' when one exists. A metric abbreviated X with value 1.5 in ns adds a
     * line 'X: 1.5 ns', with the number formatted by HMathUtils.
     */
    @Override
    protected final String getDetailedInfo(Selectable obj) {
        StringBuilder sb = new StringBuilder();
        NumberFormat fmt = HMathUtils.createDecimalFormat();
        for (MetricResults res : m_deviceView.getDisplayedMetrics()) {
            MetricData data = res.getMetricData(obj);
            if (data != null) {
                MetricSpec spec = res.getSpec();
                String units = spec.getUnitsName();
                String value = fmt.format(data.getValue());
                String annotation = data.getAnnotation();
                sb.append("\n").append(spec.getAbbrev()).append(": ").
                        append(value).append(" ").append(units);
                if (Strings.isValid(annotation)) {
                    sb.append(" (" + annotation + ")");
                }
            }
        }
        return super.getDetailedInfo(obj) + sb.toString();
    }

    public DeviceInfo getDeviceInfo() {
        return m_deviceModel.getDeviceInfo();
    }

    public DeviceModel getDeviceModel() {
        return m_deviceModel;
    }

    public DevicePackage getDevicePackage() {
        return m_deviceModel.getDevicePackage();
    }

    public DeviceView getDeviceView() {
        return m_deviceView;
    }

    public Stroke getDoomedStroke() {
        return m_doomedStroke;
    }

    public Stroke getDoubleWideStroke() {
        return m_doubleWideStroke;
    }

    public FedExtraInfoPainter getExtraInfoPainter() {
        return null;
    }

    @Override
    public final FloorplanTab getFloorplanTab() {
        return m_fpTab;
    }

    @Override
    public Color getForegroundColor() {
        return FedUtils.getForegroundColor();
    }

    @Override
    protected final int getGCFrequency() {
        return 5;
    }

    @Override
    protected final List<String> getInfoStatus() {
        return null;
    }

    public final InstanceMover getInstanceMover() {
        return m_instanceMover;
    }

    public final InstTermMover getInstTermMover() {
        return m_instTermMover;
    }

    public Stroke getLineSelectionStroke() {
        return m_lineSelectionStroke;
    }

    @Override
    public int getLogHeight() {
        return 0;
    }

    /**
     * The pan step is one eighth of the viewable width; a view 4000 units wide pans by 500.
     */
    public int getLogPanHorizontal() {
        Rectangle logRect = getViewableArea();
        return logRect.width / 8;
    }

    public int getLogPanVertical() {
        Rectangle logRect = getViewableArea();
        return logRect.height / 8;
    }

    @Override
    public int getLogWidth() {
        return 0;
    }

    @Override
    public Color getMarkerColor() {
        return FedUtils.getMarkerColor();
    }

    /**
     * Zoom-to-fit keeps a margin of two CLB tile widths.
     */
    @Override
    protected int getMinFitMargin() {
        return m_coordHolder.getCLBTileWidth() * 2;
    }

    @Override
    public int getMinLogUnits() {
        return 80;
    }

    public final ArrayList<Mover> getMovers() {
        return m_moversA;
    }

    public Netlist getNetlist() {
        return m_floorplan.getNetlist();
    }

    public final PblockEdit getPblockEdit() {
        return m_pblockEdit;
    }

  public PlaceApi getPlaceApi()
  {
    return m_placeApi;
  }

  /**
   * m_prevGC holds colour, composite and stroke as its first, second and third entries; these
   * getters cast them back.
   */
  protected final Color getPrevColor()
  {
    return (Color) m_prevGC.getObj1();
  }

  public Composite getPrevComposite()
  {
    return (Composite) m_prevGC.getObj2();
  }

  public final Stroke getPrevStroke()
  {
    return (Stroke) m_prevGC.getObj3();
  }

  public final boolean hasRPMEdit()
  {
    return m_rpmEdit != null;
  }

  public final RPMEdit getRPMEdit()
  {
    return m_rpmEdit;
  }

  public final SelectionMgr getSelection()
  {
    return m_floorplan.getSelection();
  }

  @Override
  public Color getSelectionColor()
  {
    return FedUtils.getSelectionColor();
  }

  public Stroke getSelectionStroke()
  {
    return m_selectionStroke;
  }

  /**
   * The stroke width is one fortieth of the smaller side, with integer division; a 2000x3000
   * rectangle gives 50.
   */
  public Stroke getProhibitStroke(Rectangle clb)
  {
    return HGraphicsUtils.createStroke(Math.min(clb.width, clb.height) / 40);
  }

  /**
   * Created on first call from the CLB tile width divided by 40, then reused.
   */
  public Stroke getProhibitStroke()
  {
    if (m_prohibitStroke == null)
      m_prohibitStroke = HGraphicsUtils.createStroke(m_coordHolder.getCLBTileWidth() / 40);
    return m_prohibitStroke;
  }

  public final SignalMover getSignalMover()
  {
    return m_signalMover;
  }

  /**
   * Returns the tile column as x and the tile row as y for a window point.
   */
  public final Point getTilePoint(Point winPt)
  {
    Point logPt = m_multiModeSupport.getLogPoint(winPt);
    int col = m_coordHolder.getTileColumnFromLogicalOrdinate(logPt.x);
    int row = m_coordHolder.getTileRowFromLogicalOrdinate(logPt.y);
    return new Point(col, row);
  }


  /**
   * No tooltip in modes 14 and 15 (sequential and bank port placement), nor while the tab places
   * ports by area. Otherwise the base tooltip is returned, and also shown in the status bar unless
   * coordinates are being displayed.
   */
  @Override
  public final String getToolTipText(MouseEvent e)
  {
    int mode = getMode();
    if (mode == 14
        || mode == 15)
      return null;
    else if (m_fpTab.getMode() == PAToolMode.PLACE_PORTS_AREA_MODE) {
      return null;
    } else {
      String toolTipText = super.getToolTipText(e);
      if (Strings.isValid(toolTipText))
        if (!((FloorplanEditorMultiModeSupport) m_multiModeSupport).isDisplayCoords())
          displayStatus(toolTipText, true);
      return toolTipText;
    }
  }


  public Stroke getTripleWideStroke()
  {
    return m_tripleWideStroke;
  }

  public boolean hasNetlistNodes()
  {
    return getNetlist().hasNetlistNodes();
  }

  public boolean isAbstractView()
  {
    return m_coordHolder.m_isAbstractView;
  }

  public boolean isAssignRoutingMode()
  {
    return false;
  }

  public boolean isDetailedView()
  {
    return !isAbstractView();
  }

  /**
   * World drawing, or being unable to zoom out any further, counts as full view.
   */
  protected boolean isFullView()
  {
    return m_isDrawWorld || !canZoomOut();
  }

  public boolean isNetlistUpdating()
  {
    return getNetlist().isNetlistUpdating();
  }

  protected boolean isOutOfBounds(Point logPt)
  {
    return false;
  }

  protected boolean isOutOfBounds(Rectangle logRect)
  {
    return false;
  }

  protected boolean isQuasiFullView()
  {
    return canZoomOut();
  }

  public void processEvent(HEvent event)
  {
  }

  @Override
  public void processMouseReleased(MouseEvent e)
  {
    super.processMouseReleased(e);
  }

  public void processSelectRemoveAllEvent()
  {
  }

  public void processTclEvent(HTclEvent tclEvent)
  {
  }

  public void processViewLevel()
  {
  }

  @Override
  public void processSelection(Selectable sel)
  {
    super.processSelection(sel);
  }

  public void refreshDB(boolean isLongTask)
  {
  }

  public void repaintAll(boolean isUpdateDB)
  {
    super.repaintAll();
  }

  public void setDeviceView(DeviceView dv)
  {
    m_deviceView = dv;
  }

  /**
   * Modes 5, 7, 12 and 13 (set pblock size, resize pblock, add pblock rect, create pblock) skip
   * the base undo snapshot; every other mode saves it.
   */
  @Override
  public void saveUndoInfo()
  {
    switch (getMode())
    {
    case 5:
    case 7:
    case 12:
    case 13:
      break;
    default:
      super.saveUndoInfo();
    }
  }

  public final void setCoordHolder(CoordHolder coordHolder)
  {
    m_coordHolder = coordHolder;
  }

  public void setIgnoreNextDraw(boolean isIgnoreNextDraw)
  {
    m_isIgnoreNextDraw = isIgnoreNextDraw;
  }

  /**
   * Switches location checking on each mover and replays it to the last move point so feedback
   * updates at once; it needs a move in progress so that m_moversA is set.
   */
  public final void setLocCheckingMode(boolean bool)
  {
    for (Mover mover : m_moversA)
    {
      mover.setLocCheckingMode(bool);
      mover.continueMove(m_lastMovePoint);
    }
  }

  public void setUserSpecifiedAlternateSiteType(SiteType siteType)
  {
  }


  /**
   * Resets to select mode and builds the context menu. With a selection it adds generic items
   * enabled for the selection, menus for the active type, prohibit items, highlight, schematic and
   * source items. Without one it adds pblock creation, source and port fix items. Common routing,
   * view, metric and world-view sections follow.
   */
  @Override
  public final void showPopupMenu(MouseEvent e)
  {
    setMode(0);
    m_fpTab.setMode(RDIToolMode.SELECT_MODE);
    JPopupMenu popup = new HPopupMenu();

    PABaseMenu bm;
    SelectionMgr selection = m_floorplan.getSelection();
    if (selection.hasSelection())
    {
      boolean highlightShown = false;
      Selectable active = selection.getActiveSelectedObject();
      SelectableType activeType = active.getObjectType();
      // The select menu acts on the active object together with every selected object of its type.
      Collection<Selectable> objs = selection.getActiveSelectionAndAllOfItsType();
      SelectMenu selectMenu = new SelectMenu(m_fpTab, objs);
      bm = selectMenu;
      popup.add(selectMenu.getProperties());
      if (selectMenu.getDelete().isEnabled())
        popup.add(selectMenu.getDelete());
      if (selectMenu.getUnplace().isEnabled())
        popup.add(selectMenu.getUnplace());
      if (selectMenu.getAddCell().isEnabled())
        popup.add(selectMenu.getAddCell());
      if (selectMenu.getDeleteCells().isEnabled())
        popup.add(selectMenu.getDeleteCells());
      if (selectMenu.getAddNet().isEnabled())
        popup.add(selectMenu.getAddNet());
      if (selectMenu.getDeleteNets().isEnabled())
        popup.add(selectMenu.getDeleteNets());
      if (selectMenu.getReportNetRouteStatus().isEnabled())
        popup.add(selectMenu.getReportNetRouteStatus());
      if (selectMenu.getAddPort().isEnabled())
        popup.add(selectMenu.getAddPort());
      if (selectMenu.getDeletePorts().isEnabled())
        popup.add(selectMenu.getDeletePorts());
      if (selectMenu.getConnectPins().isEnabled())
        popup.add(selectMenu.getConnectPins());
      if (selectMenu.getUnconnectPins().isEnabled())
        popup.add(selectMenu.getUnconnectPins());
      if (selectMenu.getLockLUTInputPins().isEnabled())
        popup.add(selectMenu.getLockLUTInputPins());
      if (selectMenu.getReassignLUTInputPins().isEnabled())
        popup.add(selectMenu.getReassignLUTInputPins());
      if (selectMenu.getSwapPins().isEnabled())
        popup.add(selectMenu.getSwapPins());
      if (selectMenu.getMovePin().isEnabled())
        popup.add(selectMenu.getMovePin());
      if (selectMenu.getSelectNetDriverPin().isEnabled())
        popup.add(selectMenu.getSelectNetDriverPin());

      popup.add(selectMenu.getToggleInversion());
      popup.add(selectMenu.getSwapLocations());

      popup.addSeparator();
      selectMenu.addRouteNetCmds(popup);

      popup.addSeparator();
      ArrayList<Selectable> pathsA = selection.findObjects(RDISelectableType.PATH);
      ArrayList<Selectable> allInstancesA = selection.findObjects(RDISelectableType.INSTANCE);
      ArrayList<Selectable> primInstancesA = new ArrayList<>(allInstancesA.size());
      ArrayList<Selectable> hierInstancesA = new ArrayList<>();
      ArrayList<Selectable> portsA = selection.findObjects(RDISelectableType.PORT);
      Collection<Selectable> pblocks = selection.findObjects(RDISelectableType.PBLOCK);
      ArrayList<Selectable> pblockRectsA = selection.findObjects(RDISelectableType.PBLOCK_RECT);
      // Instances split into primitive (or empty internal) ones and hierarchical ones, which get
      // different menus.
      for (Selectable s : allInstancesA)
      {
        Instance inst = (Instance) s;
        if (inst.isPrimitiveOrInternalAndEmpty())
          primInstancesA.add(inst);
        else
          hierInstancesA.add(inst);
      }

      if (activeType == RDISelectableType.PATH)
      {
        popup.addSeparator();
        _showPathMenu(popup, pathsA);
        if (!primInstancesA.isEmpty())
        {
          popup.addSeparator();
          _showPrimitiveInstanceMenu(popup, primInstancesA);
        }
        if (!portsA.isEmpty())
        {
          popup.addSeparator();
          _showPortMenu(popup, portsA);
        }
      }
      else if (activeType == RDISelectableType.PBLOCK)
      {
        popup.addSeparator();
        _showPblockMenu(popup, pblocks);
      }
      else if (activeType == RDISelectableType.PBLOCK_RECT)
      {
        popup.addSeparator();
        // Pblock rectangles map to their owning pblocks; the set drops repeats when several
        // rectangles of one pblock are selected.
        pblocks = new HashSet<>();
        for (Selectable obj : pblockRectsA)
        {
          PblockRect rect = (PblockRect) obj;
          pblocks.add(rect.getPblock());
        }
        _showPblockMenu(popup, pblocks);
      }
      else if (activeType == RDISelectableType.INSTANCE)
      {
        popup.addSeparator();
        boolean isPrimitive = ((Instance) active).isPrimitiveOrInternalAndEmpty();
        if (isPrimitive)
        {
          _showPrimitiveInstanceMenu(popup, primInstancesA);
          if (!portsA.isEmpty())
          {
            popup.addSeparator();
            _showPortMenu(popup, portsA);
          }
        }
        else
        {
          // Marks the highlight section as shown so the shared highlight menu is not added again
          // below.
          highlightShown = true;
          _showHierInstanceMenu(popup, hierInstancesA);
        }
      }
      else if (activeType == RDISelectableType.PORT)
      {
        popup.addSeparator();
        _showPortMenu(popup, portsA);
        if (!primInstancesA.isEmpty())
        {
          popup.addSeparator();
          _showPrimitiveInstanceMenu(popup, primInstancesA);
        }
      }

      ArrayList<Selectable> packagePinsA = selection.findObjects(RDISelectableType.PACKAGE_PIN);
      ArrayList<Selectable> iobanksA = selection.findObjects(RDISelectableType.IOBANK);
      ArrayList<Selectable> sitesA = selection.findObjects(RDISelectableType.SITE);
      ArrayList<PlaceLoc> locsA = FedUtils.getPlaceLocs(selection.getAllSelectedObjects());
      if (!packagePinsA.isEmpty() || !iobanksA.isEmpty() || !sitesA.isEmpty() || !locsA.isEmpty())
      {
        // Prohibit items are offered only when no selected pin site, bank site, site or location
        // holds a placement. The checks also gather the package pins of banks and sites into
        // packagePinsA.
        boolean isAddSetClearProhibit = true;
        if (!packagePinsA.isEmpty())
        {
          for (Selectable s : packagePinsA)
          {
            PackagePin pp = (PackagePin) s;
            Site site = pp.getSite();
            if (site != null && m_ch.hasPlacement(site))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }
        if (isAddSetClearProhibit && !iobanksA.isEmpty())
        {
          for (Selectable s : iobanksA)
          {
            IOBank io = (IOBank) s;
            packagePinsA.addAll(io.getPackagePins());
            AbstractList<Site> allSites = io.getAllSortedSites(m_deviceModel, m_coordHolder);
            for (Site site : allSites)
              if (m_ch.hasPlacement(site))
              {
                isAddSetClearProhibit = false;
                // This break leaves only the loop over the bank's sites; the remaining banks still
                // add their package pins.
                break;
              }
          }
        }
        if (isAddSetClearProhibit && !sitesA.isEmpty())
        {
          for (Selectable s : sitesA)
          {
            Site site = (Site) s;
            packagePinsA.addAll(m_floorplan.getPackagePins(s));
            if (m_ch.hasPlacement(site))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }
        if (isAddSetClearProhibit && !locsA.isEmpty())
        {
          for (Selectable s : locsA)
          {
            PlaceLoc loc = (PlaceLoc) s;
            if (m_ch.hasPlacement(loc))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }

        if (isAddSetClearProhibit)
        {
          popup.addSeparator();
          PackagePinMenu packagePinMenu = new PackagePinMenu(m_fpTab, packagePinsA);
          // Which prohibit items appear depends on what was selected, checked in order: banks,
          // then sites, then locations.
          if (!iobanksA.isEmpty())
          {
            popup.add(packagePinMenu.getSetProhibitPackagePin(packagePinsA));
            popup.add(packagePinMenu.getClearProhibit(packagePinsA));
          }
          else if (!sitesA.isEmpty())
          {
            popup.add(packagePinMenu.getSetProhibitSite(packagePinsA));
            popup.add(packagePinMenu.getClearProhibit(packagePinsA));
          }
          else
          {
            popup.add(packagePinMenu.getSetProhibitPlaceLoc(locsA));
            popup.add(packagePinMenu.getClearProhibit(locsA));
          }
        }
      }

      if (activeType == RDISelectableType.IOBANK)
      {
        showDciCascadeMenus(popup, e, packagePinsA);
      }

      JMenuItem schematicItem = selectMenu.getSchematic();
      JMenuItem showConn = selectMenu.getShowConnectivity();
      PathMenu pm = new PathMenu(m_fpTab);
      if (!highlightShown)
      {
        popup.addSeparator();
        _showHighlightMenu(popup);
      }
      popup.addSeparator();
      if (schematicItem.isEnabled())
        popup.add(schematicItem);
      if (showConn.isEnabled())
        popup.add(showConn);
      pm.addGotoSourceMenus(popup);
    }
    else
    {
      InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), new ArrayList<Selectable>());
      bm = im;
      popup.add(im.getDrawAndCreatePblock());

      popup.addSeparator();
      if (m_fpTab.getProject().hasSources())
        im.addGotoSourceMenus(popup);

      popup.addSeparator();
      PortMenu pm = new PortMenu(m_fpTab, Collections.<Selectable> emptySet());
      popup.add(pm.getFixPorts());
      popup.add(pm.getUnfixPorts());
    }

    popup.addSeparator();
    popup.add(bm.getExitAssignRoutingMode());
    popup.add(bm.getAssignRouting());

    popup.addSeparator();
    showSelectMenu(popup, e);
    showViewMenu(popup, m_fpTab, true);
    _showMetricMenu(popup);
    popup.addSeparator();
    showWorldViewMenu(popup, m_fpTab);
    popup.addSeparator();
    popup.add(bm.getFindDialogMenuItem());

    // When the device view has a recording runnable set, a select-view command for this click is
    // logged after pending events.
    if (m_deviceView.m_strRunnable != null)
    {
      HSTRUtils.processFocusOwner();
      SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(m_deviceView, e), null)));
    }
    SwingUtils.showPopup(popup, this, e);
  }

  public void sourcingTclFinished()
  {
  }

  /**
   * Picks what the press grabs, in order: pblock rectangle, port, instance, inst term (partition
   * pins only), location constraint. It builds the movers, starts each at the press point and
   * returns true. It returns false when nothing can move.
   */
  public boolean startMove(MouseEvent e)
  {
    if (e == null)
      return false;

    // When at most one tile, one site and three locations are visible with BELs drawn, moving is
    // refused and the mode reset to 0.
    if (m_coordHolder.m_canDrawBELs
        && findViewableAndDamagedTiles().size() <= 1
        && m_coordHolder.findSites(getViewableArea()).size() <= 1
        && m_coordHolder.findPlaceLocs(getViewableArea(), false).size() <= 3)
    {
      setMode(0);
      return false;
    }

    boolean movePblock = false;
    boolean moveSignal = false;
    boolean moveInstance = false;
    boolean moveInstTerm = false;
    if (getPblockEdit().okToMovePblock(e, true))
    {
      movePblock = true;
    }
    else if (m_signalMover.okToMoveSignal(e, true))
    {
      moveSignal = true;
    }
    else if (m_instanceMover.okToMoveInstance(e, true))
    {
      moveInstance = true;
    }
    else if (m_coordHolder.m_hasPartitionPins
        && m_instTermMover.okToMoveInstTerm(e, true))
    {
      moveInstTerm = true;
    }
    else if (!m_instanceMover.okToMoveLocConstrain(e, true))
    {
      return false;
    }
    // Auto-pan is armed once a grab target is known, before the movers are built.
    m_multiModeSupport.initAutoPan();

    setMode(6);
    // A new list for each move; continueMove, endMove and setLocCheckingMode work on it.
    m_moversA = new ArrayList<>();
    if (movePblock)
    {
      // One mover carries every selected pblock rectangle.
      PblockRectsMover mover = new PblockRectsMover(this);
      m_moversA.add(mover);
      Iterator<Selectable> it = getSelection().iterator();
      while (it.hasNext())
      {
        Selectable sel = it.next();
        if (sel.getObjectType() == RDISelectableType.PBLOCK_RECT)
        {
          PblockRect pRect = (PblockRect) m_floorplan.getOneTrueSelectable(sel);
          mover.add(pRect);
        }
      }
    }
    else if (moveSignal)
    {
      ArrayList<Signal> pt = m_signalMover.findMovablePorts(e, true);
      Mover m = new SignalMover(this, pt);
      m_moversA.add(m);
    }
    else if (moveInstance)
    {
      // One InstanceMover per selected instance that may move as assigned; endMove commits only
      // the first of them.
      Iterator<Selectable> it = getSelection().iterator();
      while (it.hasNext())
      {
        Selectable sel = it.next();
        if (sel.getObjectType() == RDISelectableType.INSTANCE)
        {
          Instance inst = (Instance) sel;
          InstanceMover ie = new InstanceMover(this, inst);
          if (ie.okToMoveAssignedInstance())
            m_moversA.add(ie);
        }
      }
    }
    else if (moveInstTerm)
    {
      ArrayList<InstTerm> instTerms = m_instTermMover.findMovableInstTerms(e, true);
      Mover m = new InstTermMover(this, instTerms);
      m_moversA.add(m);
    }
    else
    {
      // Otherwise the location constraint found under the point is moved, if its mover allows it.
      Pair<Instance, PlaceLoc> lc = m_instanceMover.findMovableLoc(e, true);
      if (lc != null)
      {
        InstanceMover ie = new InstanceMover(this, (PlaceLoc) lc.getObj2(), (Instance) lc.getObj1());
        if (ie.okToMoveLocConstrain())
          m_moversA.add(ie);
      }
    }
    if (m_moversA.isEmpty())
    {
      return false;
    }
    else
    {
      for (Mover mover : m_moversA)
        mover.startMove(e.getPoint());
      Cursor cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
      setCursor(cursor);
      return true;
    }
  }

  public void tclCommandFinished(String commandName)
  {
  }

  public void tclCommandStarted(String commandName)
  {
  }

    //--------------------------------------------------------------------------------------------------+
    //   Public Methods                                                                                  |
    //--------------------------------------------------------------------------------------------------+
    @Override
    public void updateCursorShape(MouseEvent e) {
        // Crosshair for area tools; move cursor for port placement and add-nets tools; the
        // multi-mode cursor in multi mode. Otherwise a resize or hand cursor when a pblock,
        // instance, location or port can be grabbed, the last three only outside full view. With
        // no event, multi-mode mode 4 shows a hand.
        int cursorType = Cursor.DEFAULT_CURSOR;
        Cursor cursor = null;

        if (e != null) {
            ToolMode mainWindowMode = m_fpTab.getMode();
            if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE ||
                    mainWindowMode == RDIToolMode.SELECT_AREA_MODE ||
                    mainWindowMode == PAToolMode.CREATE_PBLOCK_MODE ||
                    mainWindowMode == PAToolMode.SET_PBLOCK_SIZE_MODE ||
                    mainWindowMode == PAToolMode.PLACE_PORTS_AREA_MODE ||
                    mainWindowMode == PAToolMode.ADD_PBLOCK_RECT_MODE) {
                cursorType = Cursor.CROSSHAIR_CURSOR;
            } else if (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE ||
                    mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE ||
                    mainWindowMode == PAToolMode.ADD_NETS_MODE) {
                cursorType = Cursor.MOVE_CURSOR;
            } else if (mainWindowMode == RDIToolMode.MULTI_MODE) {
                cursorType = m_multiModeSupport.getMultiModeCursorType(e);
            } else {
                if (getPblockEdit().okToResizePblock(e)) {
                    cursorType = getPblockEdit().getResizeCursor();
                } else if (getPblockEdit().okToMovePblock(e, true)) {
                    cursorType = Cursor.HAND_CURSOR;
                } else if (!m_coordHolder.m_isFullView &&
                        (m_instanceMover.okToMoveInstance(e, true) ||
                                m_instanceMover.okToMoveLocConstrain(e, true) ||
                                m_signalMover.okToMoveSignal(e, true))) {
                    cursorType = Cursor.HAND_CURSOR;
                }
            }
        } else {
            if (m_multiModeSupport.getMode() == 4) {
                cursorType = Cursor.HAND_CURSOR;
            }
        }

        if (cursorType != Cursor.DEFAULT_CURSOR) {
            cursor = Cursor.getPredefinedCursor(cursorType);
        } else {
            setCursor(cursor);
        }

        setCursor(cursor);
    }

    /**
     * Returns true here; findObject calls it before every lookup.
     */
    public boolean updateMultiplicity() {
        return true;
    }

    /**
     * Fills three info slots with the BEL, the site (plus the IO alias of the last package pin
     * added on it) and the site type under the cursor. The status line then shows coordinates, the
     * first instance's hierarchical name or the routed net name, in that priority. Without a
     * cursor location, the info is hidden.
     */
    @Override
    public void updateStatusInfo(MouseEvent e) {
        Point cursorLocation = m_multiModeSupport.getCursorLocation();
        if (cursorLocation == null) {
            showInfos(false);
            return;
        }
        Point winPt = (e == null ? cursorLocation : e.getPoint());
        Point logPt = m_multiModeSupport.getLogPoint(winPt);

        String belName = null;
        String siteName = null;
        String siteType = null;
        Tile tile = m_coordHolder.findTile(logPt);
        // The BEL name is looked up only when the site has no package pin and BELs are drawn.
        if (tile != null && canDrawSites()) {
            Site site = tile.findSite(m_coordHolder, logPt.x, logPt.y);
            if (site != null) {
                siteName = site.getName(getDeviceInfo());
                siteType = site.getSiteTypeName();
                PackagePin pp = m_floorplan.getDevicePackage().getLastPackagePinAdded(site);
                if (pp != null) {
                    siteName += " (" + pp.getIOBAlias() + ")";
                } else if (m_coordHolder.m_canDrawBELs) {
                    PlaceLoc bel = site.findPlaceLoc(m_deviceModel, m_coordHolder, logPt.x, logPt.y, null);
                    if (bel != null) {
                        belName = bel.getBelName();
                    }
                }
            }
        }

        displayInfo(0, belName);
        displayInfo(1, siteName);
        displayInfo(2, siteType);

        String instStr = "";
        String netStr = "";
        ArrayList<Instance> arr = m_coordHolder.findInstances(logPt);
        if (!arr.isEmpty()) {
            instStr = getNetlist().getHierName(arr.get(0));
        } else if (m_coordHolder.m_hasRoutingResources) {
            NetProxy netProxy = findRouteDataNet(logPt, null);
            if (netProxy != null) {
                AHNet net = netProxy.getNet();
                netStr = ((net != null) ? net.getName() : netProxy.getNetName());
            }
        }

        if (((FloorplanEditorMultiModeSupport) m_multiModeSupport).isDisplayCoords()) {
            displayStatus(logPt.x + ", " + logPt.y);
        } else if (Strings.isValid(instStr)) {
            displayStatus(instStr, false);
        } else if (Strings.isValid(netStr)) {
            displayStatus(netStr, false);
        } else if (getMode() == 0) {
            // Status is cleared only in mode 0 and when no coordinates, instance or net apply.
            m_mainWindow.clearStatus();
        }
    }

    @Override
    public void zoomIn(Point mouseWinPt) {
        super.zoomIn(mouseWinPt);
    }

    /**
     * A type can be selected exactly when its layer is shown.
     */
    private boolean _canSelect(UserPreferences.Type type) {
        boolean viewable = FedUtils.isShow(type);
        return viewable;
    }

    //--------------------------------------------------------------------------------------------------+
    //   Painting                                                                                        |
    //--------------------------------------------------------------------------------------------------+
    private void _drawAbstractViewConstraintsForSite(Graphics2D g2D, Site site, Color fillPlacedColor,
                                                     Color fillFixedColor, boolean isShowPlaced,
                                                     boolean isShowFixed) {
        // Shows the placed and fixed counts as a centred block sized by how full the site is,
        // split left to right. A 40x40 site, 8 BELs per slice, 2 placed and 2 fixed gives area
        // 40*40*4/8 = 800 and side 28. Placed and fixed are then 14 wide each, with fixed starting
        // right after.
        Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
        if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
            return;
        Pair<Integer, Integer> placedFixedCount = m_ch.getInstanceCounts(site);
        if (placedFixedCount == null)
            return;
        int placedInstCount = placedFixedCount.getObj1();
        int fixedInstCount = placedFixedCount.getObj2();
        int totalInst = placedInstCount + fixedInstCount;
        if (totalInst == 0)
            return;

        double instArea = (double) siteRect.width * (double) siteRect.height * (double) totalInst / m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(siteRect.width, totalInstSize);
        int totalInstHeight = Math.min(siteRect.height, totalInstSize);

        int placedInstWidth = 0;
        if (placedInstCount > 0 && isShowPlaced) {
            placedInstWidth = (totalInstWidth * placedInstCount) / totalInst;

            Rectangle totalPlacedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                    siteRect.y + (siteRect.height - totalInstWidth) / 2, placedInstWidth, totalInstHeight);

            g2D.setColor(fillPlacedColor);
            _getXgdGraphicsMgr().fillRect(g2D, totalPlacedInstRect);
        }

        if (fixedInstCount > 0 && isShowFixed) {
            int fixedInstWidth = (totalInstWidth * fixedInstCount) / totalInst;

            // The fixed part starts right after the placed part
            Rectangle totalfixedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2 +
                    placedInstWidth, siteRect.y + (siteRect.height - totalInstWidth) / 2, fixedInstWidth, totalInstHeight);

            g2D.setColor(fillFixedColor);
            _getXgdGraphicsMgr().fillRect(g2D, totalfixedInstRect);
        }
    }

    /**
     * Abstract-view fill for every site of a tile, with colours and show flags read once per tile.
     */
    private void _drawAbstractViewConstraintsForTile(Graphics2D g2D, Tile tile) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null)
            return;
        if (!m_placeApi.isReady())
            return;
        Color fillPlacedColor = FedUtils.getFillColor(UserPreferences.Type.PLACED_INSTANCE);
        Color fillFixedColor = FedUtils.getFillColor(UserPreferences.Type.FIXED_INSTANCE);
        boolean isShowPlaced = FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
        boolean isShowFixed = FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);
        for (Site site : sites) {
            _drawAbstractViewConstraintsForSite(g2D, site, fillPlacedColor, fillFixedColor, isShowPlaced, isShowFixed);
        }
    }

    /**
     * Builds one path from the selected-share rectangles of every visited, unselected site and
     * fills it in a single call.
     */
    private void _drawAllAbstractViewSelectedInstances(Graphics2D g2D, Collection<Tile> tiles) {
        if (!m_placeApi.isReady())
            return;
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, tiles.size());
        SelectionMgr selection = m_floorplan.getSelection();
        for (Tile tile : tiles) {
            ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
            if (sites == null) {
                return;
            }
            for (Site site : sites) {
                if (selection.isSelected(site)) {
                    continue;
                }
                ArrayList<Instance> insts = m_ch.getAllInstances(site);
                if (insts.isEmpty())
                    continue;
                Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
                if (siteRect == null)
                    continue;
                int selCount = 0;
                for (Instance inst : insts) {
                    if (selection.isSelected(inst)) {
                        selCount++;
                    }
                }

                if (selCount == 0)
                    continue;
                int totalInst = insts.size();
                double instArea = (double) siteRect.width * (double) siteRect.height * (double) totalInst / m_belCountForSliceSite;
                int totalInstSize = (int) Math.sqrt(instArea);
                int totalInstWidth = Math.min(siteRect.width, totalInstSize);
                int totalInstHeight = Math.min(siteRect.height, totalInstSize);
                // Selected share width: a total width of 28 with 3 of 4 instances selected gives
                // 21.
                int selectedInstWidth = (totalInstWidth * selCount) / totalInst;
                Rectangle totalSelectedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                        siteRect.y + (siteRect.height - totalInstWidth) / 2, selectedInstWidth, totalInstHeight);

                // Grown by one pixel on each axis; the compound assignment truncates the sum back
                // to int.
                totalSelectedInstRect.width += m_coordHolder.m_onePixelDouble;
                totalSelectedInstRect.height += m_coordHolder.m_onePixelDouble;

                path2D.append(totalSelectedInstRect, false);
            }
        }
        _getXgdGraphicsMgr().fill(g2D, path2D);
    }

    /**
     * Drawn when the size group is shown or the bundle is selected; selected ones use the
     * selection colour. Width is the group's pixel width divided by the scale, so width 3 at scale
     * 0.5 is 6 logical units.
     */
    private void _drawBundleNet(Graphics2D g2D, BundleNet bundleNet) {
        int netCount = bundleNet.getNetsCount();
        int groupIdx = m_prefs.getBundleNetGroupIndex(netCount);
        boolean show = m_prefs.isBundleNetShow(groupIdx);
        boolean selected = m_floorplan.getSelection().isSelected(bundleNet);
        if (m_coordHolder.getBoundingBox(bundleNet) == null) {
            return;
        }
        if (!isViewableAndDamaged(m_coordHolder.getBoundingBox(bundleNet))) {
            return;
        }
        if (show || selected) {
            Color netColor = selected ? getSelectionColor() : m_prefs.getBundleNetColor(groupIdx);
            g2D.setPaint(netColor);
            int netWidth = m_prefs.getBundleNetWidth(groupIdx);
            float lineWidth = (float) (netWidth / m_multiModeSupport.getScaleFactor());
            g2D.setStroke(HGraphicsUtils.createStroke(lineWidth));
            _drawBundleNetLine(g2D, bundleNet);
        }
    }

    private void _drawBundleNetLine(Graphics2D g2D, BundleNet bundleNet) {
        Line2D line = m_coordHolder.getBundleNetLine(bundleNet);
        _getXgdGraphicsMgr().draw(g2D, line);
    }

    /**
     * Draws every bundle net and restores the stroke that each _drawBundleNet replaced.
     */
    private void _drawBundleNets(Graphics2D g2D) {
        boolean show = FedUtils.isBundleNetShow();
        if (show) {
            Stroke prevStroke = g2D.getStroke();
            for (BundleNet bundleNet : m_floorplan.getBundleNets()) {
                _drawBundleNet(g2D, bundleNet);
            }
            g2D.setStroke(prevStroke);
        }
    }

    /**
     * Splits each unselected site's centred block among highlight colours, in proportion to the
     * number of highlighted instances of each colour; a site with any selected instance is left to
     * the selection pass.
     */
    private void _drawCenterAbstractViewHighlightConstraint(Graphics2D g2D, Tile tile) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null) {
            return;
        }
        SelectionMgr selection = m_floorplan.getSelection();
        PAHighlight highlight = m_fpTab.getHighlight();

        for (Site site : sites) {
            if (selection.isSelected(site)) {
                continue;
            }
            Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
                continue;
            ArrayList<Instance> insts = m_ch.getAllInstances(site);
            if (insts.isEmpty())
                continue;
            int selCount = 0;
            int totalInst = 0;
            HashMap<Color, Integer> colorMap = new HashMap<>();
            for (Instance inst : insts) {
                // Internal instances are judged by their primitive ancestor for selection and
                // highlight.
                if (inst.isInternal()) {
                    inst = getNetlist().getPrimitiveAncestor(inst);
                }
                if (selection.isSelected(inst)) {
                    selCount++;
                    // One selected instance is enough to skip the whole site.
                    break;
                }
                Color color = highlight.getHighlightedColor(inst);
                if (color == null) {
                    continue;
                }
                if (colorMap.containsKey(color)) {
                    colorMap.put(color, colorMap.get(color) + 1);
                } else {
                    colorMap.put(color, 1);
                }
                totalInst++;
            }

            if (totalInst == 0)
                continue;

            if (selCount > 0)
                continue;

            // Block area counts all instances on the site, while widths divide among highlighted
            // ones only. Red x2 and blue x1 over width 30 give 20 and 10, and HashMap order
            // decides which colour sits leftmost.
            double instArea = (double) siteRect.width * (double) siteRect.height * (double) insts.size() / m_belCountForSliceSite;
            int totalInstSize = (int) Math.sqrt(instArea);
            int val = (int) m_coordHolder.m_onePixelDouble;
            int totalInstWidth = Math.min(siteRect.width, totalInstSize) + val;
            int totalInstHeight = Math.min(siteRect.height, totalInstSize) + val;

            int startX = 0;
            for (Map.Entry<Color, Integer> entry : colorMap.entrySet()) {
                Color color = entry.getKey();
                int colorWidth = (totalInstWidth * entry.getValue()) / totalInst;
                Rectangle totalColorInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2 +
                        startX, siteRect.y + (siteRect.height - totalInstWidth) / 2, colorWidth, totalInstHeight);
                g2D.setColor(color);
                _getXgdGraphicsMgr().fillRect(g2D, totalColorInstRect);
                startX += colorWidth;
            }
        }
    }

    /**
     * Polyline through the clock network's points, skipped entirely when their bounding box misses
     * the damaged area.
     */
    private void _drawClockNetwork(Graphics2D g2D, ClockNetwork clockNetwork, boolean isDrawArrow) {
        ArrayList<Point> pointList = m_coordHolder.getClockNetworkPointList(clockNetwork);
        if (!isViewableAndDamaged(HGeometryUtils.getRectangleFromPoints(pointList)))
            return;
        Iterator<Point> iterator = pointList.iterator();
        Point prev = null;
        while (iterator.hasNext()) {
            Point p = iterator.next();
            if (prev != null) {
                Line2D line = new Line2D.Double(prev, p);
                _getXgdGraphicsMgr().draw(g2D, line);
                if (isDrawArrow) {
                    _getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
                }
            }
            prev = p;
        }
    }

    private void _drawIONets(Graphics2D g2D)  {
        if(!m_coordHolder.m_hasRoutingResources &&
                FedUtils.isShow(UserPreferences.Type.IO_NET)) {
            drawFloorplanIONets(g2D);
        }
    }

    /**
     * Draws the placed, then the fixed, instances of each damaged site of a tile. Non-CLB tiles
     * count as block types, whose frames follow the line preference even when sites are not drawn.
     * MathEngine buffer instances placed on a site join the placed list.
     */
    private void _drawLocConstraintsForTile(Graphics2D g2D, Tile tile, Pair<Boolean, Boolean> frame,
                                            Pair<Boolean, Boolean> fill, Pair<Color, Color> lineColor, Pair<Color, Color> fillColor) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null) {
            return;
        }
        if (!m_placeApi.isReady())
            return;
        Composite prevComp = g2D.getComposite();
        boolean isBlockType = !tile.isCLBTile();
        boolean drawFramePlaced = frame.getObj1() ||
                (FedUtils.isDrawLine(UserPreferences.Type.PLACED_INSTANCE) && isBlockType);
        boolean drawFrameFixed = frame.getObj2() ||
                (FedUtils.isDrawLine(UserPreferences.Type.FIXED_INSTANCE) && isBlockType);
        boolean isShowPlaced = FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
        boolean isShowFixed = FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);

        for (Site site : sites) {
            Rectangle siteRect = getCoordHolder().getSiteRectangle(site);
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged)) {
                continue;
            }
            Pair<ArrayList<Instance>, ArrayList<Instance>> arr = m_ch.getPlacedAndFixedInstances(site);

            // Add ME buffers
            MathEngineSolution meSolution = m_floorplan.getMESolution();
            ArrayList<Instance> meArr = new ArrayList<>();
            if (meSolution != null) {
                meArr.addAll(meSolution.getPlacedInstances(site));
            }
            if (meArr.size() > 0) {
                if (arr == null) {
                    arr = new Pair<>(new ArrayList<>(), new ArrayList<>());
                }
                arr.getFirst().addAll(meArr);
            }

            if (arr == null) {
                continue;
            }
            // The duplicate-rectangle check in drawInstance starts fresh for each site.
            m_lastInstanceRect = null;
            if (isShowPlaced) {
                for (Instance inst : arr.getObj1()) {
                    drawInstance(g2D, site, inst, drawFramePlaced, fill.getObj1(),
                            lineColor.getObj1(), fillColor.getObj1(), isBlockType, prevComp);
                }
            }
            if (isShowFixed) {
                for (Instance inst : arr.getObj2()) {
                    drawInstance(g2D, site, inst, drawFrameFixed, fill.getObj2(),
                            lineColor.getObj2(), fillColor.getObj2(), isBlockType, prevComp);
                }
            }
        }
        g2D.setComposite(prevComp);
    }

    /**
     * Draws the memory-buffer instances of the MathEngine solution under the selection composite
     * when either buffer layer is shown.
     */
    private void _drawMathEngineBuffers(Graphics2D g2D) {
        MathEngineSolution sol = m_floorplan.getMESolution();
        if (sol == null)
            return;
        if (!m_placeApi.isReady()) {
            return;
        }

        if (!FedUtils.isShow(UserPreferences.Type.PLACED_ME_DATA_BUFFER) &&
                !FedUtils.isShow(UserPreferences.Type.PLACED_ME_RESERVED_BUFFER)) {
            return;
        }
        saveGraphicsContext(g2D);
        g2D.setStroke(m_defaultStroke);
        Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
        g2D.setComposite(comp);
        for (MathEngineSolInstance solInst : sol.getAllSolutonInsts()) {
            if (sol.isMemoryBuffer(solInst)) {
                _drawMathEngineSolInstance(g2D, solInst);
            }
        }
        restoreGraphicsContext(g2D);
    }

    /**
     * Each buffer is drawn as reserved or data type, and each type has its own show flag.
     */
    private void _drawMathEngineSolInstance(Graphics2D g2D, MathEngineSolInstance solInst) {
        Rectangle rect = m_coordHolder.getMathEngineSolInstanceRect(solInst);
        if (rect == null) {
            return;
        }
        if (!m_placeApi.isReady()) {
            return;
        }
        UserPreferences.Type objType;
        MathEngineSolution sol = m_floorplan.getMESolution();
        if (sol.isReserveMemoryBuffer(solInst)) {
            objType = UserPreferences.Type.PLACED_ME_RESERVED_BUFFER;
        } else {
            objType = UserPreferences.Type.PLACED_ME_DATA_BUFFER;
        }
        boolean show = FedUtils.isShow(objType);
        if (!show) {
            return;
        }
        drawRectObject(g2D, objType, rect);
    }


	// -------------------------------------------------------------------------
	private void _drawMovingShape(Shape shape, Point startPos, Point pos, Color frameColor)
	{
		// Outlines the shape with the selection stroke on a fresh, transformed Graphics, then
		// draws a mode caption between the two points, or around the shape's bounds when pos is
		// null.
		Graphics2D	g2D		  = (Graphics2D) getGraphics();
		double		scaleFact = m_multiModeSupport.getScaleFactor();
		g2D.scale(scaleFact, scaleFact);
		g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

		Stroke prevStroke = g2D.getStroke();
		g2D.setStroke(getSelectionStroke());

		if (frameColor == null)
			g2D.setColor(getForegroundColor());
		else
			g2D.setColor(frameColor);
		_getXgdGraphicsMgr().draw(g2D, shape);

		g2D.setStroke(prevStroke);

		if (pos != null)
			m_multiModeSupport.drawModeCaption(g2D, startPos, pos, true);
		else
			m_multiModeSupport.drawModeCaption(g2D, HGeometryUtils.getBounds(shape), true);
	}
	private void _drawNetSegment(Graphics2D g2D, NetSegment netSegment, boolean isDrawArrow)
	{
		// First check if this segment is viewable.
		if (!isViewableAndDamaged(m_coordHolder.getNetSegmentRectangle(netSegment)))
			return;
		// A segment without a line is skipped after passing the visibility test.
		Line2D line = m_coordHolder.getNetSegmentLine(netSegment);
		if (line == null)
			return;

		// 1. Draw the line segment.
		_getXgdGraphicsMgr().draw(g2D, line);

		if (isDrawArrow)
			_getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
	}
	/**
	 * Skipped when the path's rectangle misses the damaged area; clock paths are added only when
	 * the path includes them.
	 */
	private void _drawPath(Graphics2D g2D, Path path, boolean isDrawArrow)
	{
		if (!isViewableAndDamaged(m_coordHolder.getPathRectangle(path)))
			return;

		// Draw data path.
		Collection<Point> pointList = m_coordHolder.getDataPathPointList(path);
		_drawPathPointList(g2D, pointList, isDrawArrow);

		// Draw clock paths.
		if (path.includeClockPaths()) {
			pointList = m_coordHolder.getSrcClkPathPointList(path);
			_drawPathPointList(g2D, pointList, isDrawArrow);
			pointList = m_coordHolder.getDstClkPathPointList(path);
			_drawPathPointList(g2D, pointList, isDrawArrow);
		}
	}
	/**
	 * Consecutive points form line segments, so fewer than two points draw nothing.
	 */
	private void _drawPathPointList(Graphics2D g2D, Collection<Point> points, boolean isDrawArrow)
	{
		Iterator<Point>	iter	= points.iterator();
		Point			prevPt	= null;

		while (iter.hasNext()) {
			Point pt = iter.next();
			if (prevPt != null) {
				Line2D line = new Line2D.Double(prevPt, pt);
				_getXgdGraphicsMgr().draw(g2D, line);
				if (isDrawArrow)
					_getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
			}
			prevPt = pt;
		}
	}
	/**
	 * Recursively draws pblocks in the tree. Each gets a fill under the selection composite, a
	 * frame in the stroke current on entry, dashed lines from non-primary rectangles to the
	 * primary, and its name fitted near the bottom of each rectangle. Group nodes recurse at the
	 * same level, and each pblock recurses into its children.
	 */
	private void _drawPblocks(Graphics2D g2D, DefaultMutableTreeNode pblockTreeNode, int level)
	{
		saveGraphicsContext(g2D);

		final BasicStroke primaryStroke	 = (BasicStroke) g2D.getStroke();
		Stroke			  dashLineStroke = HGraphicsUtils.createDashStroke(primaryStroke, getScaleFactor());
		HGraphicsUtils.createDotStroke(primaryStroke, getScaleFactor());

		Composite		  prevComp		 = g2D.getComposite();

		Composite		  comp			 = FedUtils.getSelectionComposite(m_coordHolder);

		boolean			  isShow		 = false;
		boolean			  isDrawFrame	 = false;
		boolean			  isDrawFill	 = false;

		Color			  pblockFrameColor = null;
		Color			  pblockFillColor  = null;

		Enumeration		  children		 = pblockTreeNode.children();
		while (children.hasMoreElements()) {
			DefaultMutableTreeNode		childPblockTreeNode = (DefaultMutableTreeNode) children.nextElement();
			Selectable					sel					= (Selectable) childPblockTreeNode.getUserObject();
			SelectableType				selType				= sel.getObjectType();

			if (selType != RDISelectableType.PBLOCK) {
				if (selType == RDISelectableType.PBLOCKS) {
					// Recurse on the next level.
					_drawPblocks(g2D, childPblockTreeNode, level);
				}
				continue;
			}
			Pblock childPblock = (Pblock) sel;

			PblockRect			primaryPblockRect	= childPblock.getPrimaryPblockRect();
			// For pblocks with over 50 rectangles, rectangles under 3 columns or 3 rows are
			// skipped when tiles are not drawable.
			boolean				isSkipSmallRects	= (childPblock.getPblockRectCount() > 50) && !canDrawTiles();

			String				name				= childPblock.getName();

			if (pblockFrameColor == null) {
				// We need to cache the properties for the level since lots of
				// pblock rects can be under a node.
				UserPreferences.Type pblockObjType = UserPreferences.getPblockType(level);
				isShow		  = FedUtils.isShow(pblockObjType);
				isDrawFrame	  = FedUtils.isDrawLine(pblockObjType);
				isDrawFill	  = FedUtils.isDrawFill(pblockObjType);
				pblockFrameColor = FedUtils.getLineColor(pblockObjType);
				pblockFillColor	 = FedUtils.getFillColor(pblockObjType);

				// Level advances once per tree node, capped at the number of pblock levels, so the
				// children of these pblocks use the next level's preferences.
				level++;
				level = Math.min(level, UserPreferences.getPblockLevels());
			}

			if (!isShow)
				continue;

			Iterator<PblockRect> rectItr = childPblock.createRectIter();
			while (rectItr.hasNext()) {
				PblockRect		pRect	  = rectItr.next();
				// 1. Draw the list of rectangles for the pblock treeNode
				Rectangle		rect	  = m_coordHolder.getPblockRectRectangle(pRect);

				// Skip drawing small pblocks rectangles for views with a lot
				// of real estate.
				if (isSkipSmallRects && ((pRect.getNumColumns() < 3) || (pRect.getNumRows() < 3)))
					continue;
				boolean			isPrimary = pRect.equals(primaryPblockRect);
				if (isDrawFill) {
					g2D.setComposite(comp); // Draw in selection over
					// everything else.
					g2D.setColor(pblockFillColor);
					_getXgdGraphicsMgr().fillRect(g2D, rect);

					// Undo previous setting.
					g2D.setComposite(prevComp);
				}
				if (isDrawFrame) {
					g2D.setColor(pblockFrameColor);

					g2D.setStroke(primaryStroke);
					_getXgdGraphicsMgr().drawRect(g2D, rect);

					if (!isPrimary && (primaryPblockRect != null)) {
						// 2. Draw a thin line connecting this rect to the
						// primary.
						PblockRect primary = childPblock.getPrimaryPblockRect();

						int		   primaryX = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterX();
						int		   primaryY = (int) m_coordHolder.getPblockRectRectangle(primary).getCenterY();
						int		   myX		= (int) rect.getCenterX();
						int		   myY		= (int) rect.getCenterY();

						Line2D	   l		= new Line2D.Double(primaryX, primaryY, myX, myY);

						if (isViewableAndDamaged(l)) {
							g2D.setStroke(dashLineStroke);
							g2D.drawLine(primaryX, primaryY, myX, myY);
						}
					}
				}

				// Name band height is the larger of a quarter of the width or height, capped by
				// the max text size and a third of the height. A 400x120 rectangle gives min(100,
				// cap, 40) = 40 when the cap is larger.
				int maxHeight = Math.max(rect.width / 4, rect.height / 4);
				maxHeight = Math.min(maxHeight, getMaxViewableTextSize());
				maxHeight = Math.min(maxHeight, rect.height / 3);

				// The band sits 5 pixels above the bottom edge and 2 pixels in from the left.
				if (rect.height > maxHeight) {
					int yfudge = getPixels(5);
					int xfudge = getPixels(2);
					rect = new Rectangle(rect.x + xfudge, rect.y + rect.height - maxHeight - yfudge, rect.width, maxHeight);
				}

				// In abstract mode, if a clock region label lies under the
				// text rect, start the text after that label.
				if (m_coordHolder.m_isAbstractView) {
					ArrayList<Rectangle> clockRegionLabelRectangles = getExtraInfoPainter().getClockRegionLabelRectangles();
					for (Rectangle crRect : clockRegionLabelRectangles) {
						if (crRect.intersects(rect)) {
							// Move the rect over to the right side.
							rect = new Rectangle(crRect.x + crRect.width + getPixels(2), rect.y, rect.width, rect.height);
							break;
						}
					}
				}


				HFontInfo fontInfo = m_autoFontMgr.getFont(g2D, rect, name, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING);
				g2D.setFont(fontInfo.m_font);

				g2D.drawString(name, fontInfo.m_x, fontInfo.m_y);
			}


			// Recurse on the next level.
			_drawPblocks(g2D, childPblockTreeNode, level);
		}

		restoreGraphicsContext(g2D);
	}


	/**
	 * Outlines use the triple-wide stroke and the large font; the temporary pblock is drawn on top
	 * before the stroke is restored.
	 */
	private void _drawAllPblocks(Graphics2D g2D)
	{
		Stroke prevStroke = g2D.getStroke();
		g2D.setStroke(m_tripleWideStroke);
		g2D.setFont(m_largeFont);

		DefaultMutableTreeNode pblockTreeNode = m_floorplan.getTopPblockTreeNode();
		_drawPblocks(g2D, pblockTreeNode, 0);

		_drawTemporaryPblock(g2D);

		g2D.setStroke(prevStroke);
	}
	// -------------------------------------------------------------------------
	private void _drawPblockTreeNode(Graphics2D g2D)
	{
		// 1. Draw the assigned instances of each pblock.
		boolean isShow = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
		if (!isShow)
			return;

		DefaultMutableTreeNode pblockTreeNode = m_floorplan.getTopPblockTreeNode();
		_drawPblockTreeNode(g2D, pblockTreeNode);
	}
	/**
	 * Draws the assigned instances of each pblock other than the root with the double-wide stroke,
	 * recursing through group and child nodes. Names go in a top band when the rectangle is wider
	 * than 50 pixels.
	 */
	private void _drawPblockTreeNode(Graphics2D g2D, DefaultMutableTreeNode pblockTreeNode)
	{
		Stroke stroke = g2D.getStroke();
		g2D.setStroke(m_doubleWideStroke);

		Enumeration children = pblockTreeNode.children();
		while (children.hasMoreElements()) {
			DefaultMutableTreeNode		treeNode	 = (DefaultMutableTreeNode) children.nextElement();
			Selectable					sel			 = (Selectable) treeNode.getUserObject();
			SelectableType				objType		 = sel.getObjectType();

			if (objType != RDISelectableType.PBLOCK) {
				if (objType == RDISelectableType.PBLOCKS) {
					// Recurse on the next level.
					_drawPblockTreeNode(g2D, treeNode);
				}
				continue;
			}
			Pblock childPblock = (Pblock) sel;

			// The instances of the root pblock are not drawn.
			if (!m_floorplan.getRootPblock().equals(childPblock)) {
				InstanceIter instanceIter = childPblock.createInstanceIterLH();
				while (instanceIter.hasNext()) {
					Instance		instance					= instanceIter.next();
					Rectangle		rect						= childPblock.getInstanceRectangle(m_coordHolder, instance);

					boolean			isViewable					= isViewableAndDamaged(rect);
					if (!isViewable)
						continue;

					drawRectObject(g2D, UserPreferences.Type.ASSIGNED_INSTANCE, rect);
					// 2. Draw the instance name if the rect is wide enough.
					if (rect.width > getPixels(50)) {
						// Here the band is at most half the rectangle's height and sits at its top
						// edge.
						int maxHeight = Math.max(rect.width / 4, rect.height / 4);
						maxHeight = Math.min(maxHeight, getMaxViewableTextSize());
						maxHeight = Math.min(maxHeight, rect.height / 2);

						if (rect.height > maxHeight) {
							rect = new Rectangle(rect.x, rect.y, rect.width, maxHeight);
						}

						HFontInfo fontInfo = m_autoFontMgr.getFont(g2D, rect, instance.getName(), HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.LEADING);
						g2D.setFont(fontInfo.m_font);

						g2D.drawString(instance.getName(), fontInfo.m_x, fontInfo.m_y);
					}
				}
			}
			// Recurse on the next level.
			_drawPblockTreeNode(g2D, treeNode);
		}

		g2D.setStroke(stroke);
	}
	private void _drawPlacementResult(Graphics2D g2D)
	{
		if (!m_placeApi.isReady())
			return;

		drawPlacementResult(g2D, UserPreferences.Type.PLACED_INSTANCE);
		drawPlacementResult(g2D, UserPreferences.Type.FIXED_INSTANCE);
	}
	/**
	 * Iterates the flat signal tree under the selection composite, drawing each port; nothing is
	 * drawn when the design has no signal root.
	 */
	private void _drawPorts(Graphics2D g2D)
	{
		if (m_projTab.getDesign().getSignalTree().getRoot() == null)
			return;

		saveGraphicsContext(g2D);

		g2D.setStroke(m_defaultStroke);

		// Use the selection composite.
		Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
		g2D.setComposite(comp);

		SignalIter it = getNetlist().getSignalTree().getRoot().createFlatSignalIter();
		while (it.hasNext()) {
			Signal signal = it.next();
			drawPort(g2D, signal);
		}

		restoreGraphicsContext(g2D);
	}
	public void drawPblockFootprint(Graphics2D g2D, Pblock pblock)
	{
	}
	// -------------------------------------------------------------------------
	private void _drawTemporaryPblock(Graphics2D g2D)
	{
		if (m_temporaryPblock == null)
			return;
		Color prev					  = g2D.getColor();
		Color pblockFrameColor = FedUtils.getLineColor(UserPreferences.Type.PBLOCK_1);
		g2D.setColor(pblockFrameColor);
		_getXgdGraphicsMgr().draw(g2D, m_temporaryPblock);

		g2D.setColor(prev);
	}
	// -------------------------------------------------------------------------
	private ClockNetwork _findClockNetwork(Point logPt)
	{
		// Returns the first selected clock network found near the point.
		ArrayList<Selectable> selsA = m_floorplan.getSelection().findObjects(RDISelectableType.CLOCK_NETWORK);
		if (selsA.isEmpty())
			return null;

		Rectangle r = getSlopRect(logPt);

		for (Selectable sel : selsA) {
			ClockNetwork		 cn		   = (ClockNetwork) sel;
			Collection			 points	   = m_coordHolder.getClockNetworkPointList(cn);
			Iterator<Point>		 iterator  = points.iterator();
			Point				 prevPt	   = null;
			while (iterator.hasNext()) {
				Point pt = iterator.next();
				if (prevPt != null) {
					Line2D line = new Line2D.Double(prevPt, pt);
					if (line.intersects(r))
						return cn;
				}
				prevPt = pt;
			}
		}
		return null;
	}
	/**
	 * Returns the clock region at the point when that layer is shown, else null.
	 */
	private ClockRegion _findClockRegion(Point location)
	{
		ClockRegion clockRegion = null;

		boolean isShow = FedUtils.isShow(UserPreferences.Type.CLOCK_REGION);
		if (isShow) {
			// Look for the clock region point is located on.

			clockRegion = m_coordHolder.findClockRegion(location.x, location.y);
		}

		return clockRegion;
	}
	/**
	 * The main method for finding an instance given a logical point.  
	 * The instance is looked up in the given pblock, or in the pblock under
	 * the point if none is given.
	 */
	private Instance _findInstance(Point logPt, Pblock pblock, boolean selected, ArrayList<Selectable> foundObjectsA)
	{
		Instance instance = null;

		// Only assigned instances are searched, so a hidden layer gives null.
		boolean isShow = FedUtils.isShow(UserPreferences.Type.ASSIGNED_INSTANCE);
		if (!isShow)
			return null;

		if (pblock == null)
			pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, false, null);

		if (pblock != null) {
			instance = pblock.findInstance(m_coordHolder, logPt.x, logPt.y);
			if (instance != null) {

				SelectionMgr selection = m_floorplan.getSelection();
				// With 'selected' set, an instance that okToSelect accepts is dropped from the
				// result.
				if (selected && selection.okToSelect(instance))
							instance = null;

				if (instance != null) {
					// Ignore the instance when zoomed in on its pblock at high view levels.
					if (m_coordHolder.m_viewLevel > 3.5) {
						Rectangle instRect = pblock.getInstanceRect(m_coordHolder, logPt.x, logPt.y);
						if ((instRect != null) && _isZoomedInOnPblock(instRect))
							instance = null;
					}
				}
			}
		}
		if (instance != null && foundObjectsA != null) {
			foundObjectsA.add(instance);
		}

		return instance;
	}
	private InstTerm _findInstTerm(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		// The slop size is 4 above view level 4.0, else 2.
		Rectangle	rect	   = getSlopRect(logPt, (m_coordHolder.m_viewLevel > 4.0F) ? 4 : 2);
		InstTerm it = m_coordHolder.findInstTerm(rect);
		if (it != null && foundObjectsA != null) {
			foundObjectsA.add(it);

			// If we clicked a partition-pin instance,
			// also select the net that the partition pin is on.
			if (m_coordHolder.m_hasPartitionPins) {
				if (it.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) {
					AHNet net = m_floorplan.getPartitionPinMgr().getNet(it);
					if (net != null)
						foundObjectsA.add(net);

				}
			}

		}

		return it;
	}
	private AHNet _findIONet(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		AHNet	net = null;

		// Floorplan nets are searched only in detailed view without routing resources; otherwise
		// null is returned.
		boolean isIORoutingFormat = m_coordHolder.m_hasRoutingResources || m_coordHolder.m_isAbstractView;

		if (!isIORoutingFormat) {
			net = findFloorplanNet(logPt, foundObjectsA);
		}

		return net;
	}
	/**
	 * Find the net given the coordinates of the mouse.  Returns the net
	 * whose line is closest to the point.
	 */
	private AHNet _findNet(Point logPt, Iterator<AHNet> netIter)
	{
		// Convert a regular click point to a rectangle that will intersect a slop line.
		Rectangle r	   = getSlopRect(logPt);

		// Pick the net with the least distance from the click point.
		AHNet	  bestNet	  = null;
		// The nearest line among those crossing the slop rectangle wins; on equal distance the
		// earlier net stays.
		double	  bestDist = Double.POSITIVE_INFINITY;

		while (netIter.hasNext()) {
			AHNet				  net	= netIter.next();
			ArrayList<Line2D> lines = m_coordHolder.getNetLineList(net, false);

			for (Object line1 : lines) {
				Line2D l = (Line2D) line1;
				if (l.intersects(r)) {
					double dist = l.ptLineDist(logPt);
					if (dist < bestDist) {
						bestDist = dist;
						bestNet	 = net;
					}
				}
			}
		}

		return bestNet;
	}
	/**
	 * Fills bundleNets with every shown hit, sorted largest first, but returns the nearest one;
	 * only that nearest one goes into foundObjectsA.
	 */
	private BundleNet _findNetBundle(Point logPt, AbstractList<BundleNet> bundleNets, ArrayList<Selectable> foundObjectsA)
	{
		boolean isShow = FedUtils.isBundleNetShow();

		if (!isShow)
			return null;

		Rectangle		r			  = getSlopRect(logPt);

		BundleNet bestBundle	  = null;
		double			bestDist	  = Double.POSITIVE_INFINITY;

		for (BundleNet bundle : m_floorplan.getBundleNets()) {
			// Is the bundle net shown?  Check the User Color Preferences.
			int bundleSize		= bundle.getNetsCount();
			int bundleSizeGroup = m_prefs.getBundleNetGroupIndex(bundleSize);
			if (!m_prefs.isBundleNetShow(bundleSizeGroup))
				continue;

			Line2D line = m_coordHolder.getBundleNetLine(bundle);
			if (HGeometryUtils.intersects(line, r)) {
				// Pick the one with the least distance from the click point.
				double dist = line.ptLineDist(logPt);
				if (dist < bestDist) {
					bestDist   = dist;
					bestBundle = bundle;
				}

				// Remember all the possible hit objects.
				bundleNets.add(bundle);
			}
		}

		// Sort the list so that large bundles are first.
		if (!bundleNets.isEmpty()) {
			Collections.sort(bundleNets, new Comparator<BundleNet>() {

				@Override
				public int compare(BundleNet b1, BundleNet b2) {
					if (b1.getNetsCount() > b2.getNetsCount())
						return -1;
					else if (b2.getNetsCount() > b1.getNetsCount())
						return 1;
					return 0;
				}

			});
		}

		if (bestBundle != null && foundObjectsA != null)
			foundObjectsA.add(bestBundle);

		return bestBundle;
	}
	/**
	 * Returns the partition pin at the point and, when collecting, adds it and its net to the
	 * list.
	 */
	private Selectable _findPartitionPin(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		Selectable sel = m_coordHolder.findPartitionPin(logPt);
		if (sel != null && foundObjectsA != null) {
			foundObjectsA.add(sel);

			AHNet net = m_floorplan.getPartitionPinMgr().getNet(sel);
			if (net != null)
				foundObjectsA.add(net);
		}
		return sel;
	}
	/**
	 * Find the path given the coordinates of the mouse.  Returns the shown
	 * or marked path whose line is closest to the point.
	 */
	private Path _findPath(Point logPt, ArrayList<Selectable> foundObjectsA)
	{
		Rectangle r		  = getSlopRect(logPt);

		Path	  bestPath	 = null;
		double	  bestDist = Double.POSITIVE_INFINITY;

		for (Selectable sel : m_floorplan.getShownAndMarkedPaths()) {
			Path				 path	  = (Path) sel;
			Collection<Point> points = m_coordHolder.getAllPathPointList(path);

			Iterator<Point>	 iter	  = points.iterator();
			Point			 prevPt	  = null;
			while (iter.hasNext()) {
				Point pt = iter.next();
				if (prevPt != null) {
					Line2D line = new Line2D.Double(prevPt, pt);
					if (line.intersects(r)) {
						// Pick the one with the least distance from the click point.
						double dist = line.ptLineDist(logPt);
						if (dist < bestDist) {
							bestDist = dist;
							bestPath = path;
						}
					}
				}
				prevPt = pt;
			}
		}
		if (bestPath != null && foundObjectsA != null) {
			foundObjectsA.add(bestPath);
		}
		return bestPath;
	}
	private Pblock _findPblock(Point logPt, boolean selected)
	{
		Pblock pblock = null;

		boolean isShowPblocks = FedUtils.isShow(UserPreferences.Type.PBLOCK_1);
		if (isShowPblocks)
			pblock = m_floorplan.findPblock(m_coordHolder, logPt.x, logPt.y, selected, null);
		return pblock;
	}
	// -------------------------------------------------------------------------

	private Signal _findSignal(Point logPt, ArrayList<Selectable> foundObjectsA) {
		// When collecting, a port that is a partition pin also adds its net to the list.
		Signal signal = m_coordHolder.findSignal(logPt);
		if (signal != null && foundObjectsA != null) {
			foundObjectsA.add(signal);
			if (m_coordHolder.m_hasPartitionPins &&
					signal.isPartitionPin(m_floorplan.getPartitionPinMgr())) {
				AHNet net = m_floorplan.getPartitionPinMgr().getNet(signal);
				if (net != null) {
					foundObjectsA.add(net);
				}
			}
		}
		return signal;
	}

	/**
	 * The Xgd instance is reached through the device view's editor; every shape this class draws
	 * goes through its graphics manager.
	 */
	private Xgd _getXgd() {
		return m_deviceView.getFedEditor().m_executive.m_xgd;
	}

	private XgdGraphicsMgr _getXgdGraphicsMgr() {
		return _getXgd().m_mgr;
	}

	/**
	 * Searches a slop rectangle of size 8, sorts nearest first by distance to each rectangle, and
	 * treats solution instances without a location as equal. All hits go to the list and the
	 * nearest is returned.
	 */
	private Selectable _findMathEngineSolInst(Point logPt,
			ArrayList<Selectable> foundObjectsA) {
		Rectangle r = getSlopRect(logPt, 8);
		ArrayList<MathEngineSolInstance> arr = m_coordHolder.findMathEngineSolInsts(r);
		if (arr.size() > 1) {
			// nearest instance to the point first
			Collections.sort(arr, new Comparator<MathEngineSolInstance>() {
				@Override
				public int compare(MathEngineSolInstance o1, MathEngineSolInstance o2) {
					PlaceLoc loc1 = m_floorplan.getMESolution().getPlaceLoc(o1);
					PlaceLoc loc2 = m_floorplan.getMESolution().getPlaceLoc(o2);
					if (loc1 == null || loc2 == null) {
						return 0;
					}
					Rectangle rect1 = m_coordHolder.getMathEngineSolInstanceRect(o1);
					Rectangle rect2 = m_coordHolder.getMathEngineSolInstanceRect(o2);
					double d1 = HGeometryUtils.distancePointRect(logPt, rect1);
					double d2 = HGeometryUtils.distancePointRect(logPt, rect2);
					if (d1 < d2) {
						return -1;
					} else if (d2 < d1) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}
		if (arr.size() > 0 && foundObjectsA != null) {
			foundObjectsA.addAll(arr);
		}
		if (arr.size() > 0) {
			return arr.get(0);
		} else {
			return null;
		}
	}

	// larger placements get a coarser draw factor
	private void _initDrawFactor() {
		// 120000 placed tiles give 4; 300000 or more give 8; fewer than 50000 give 1.
		int numPlacedTiles = getPlaceApi().getNumPlacedTiles();
		if (numPlacedTiles >= 300000) {
			m_drawFactor = 8;
		} else if (numPlacedTiles >= 100000) {
			m_drawFactor = 4;
		} else if (numPlacedTiles >= 50000) {
			m_drawFactor = 2;
		} else {
			m_drawFactor = 1;
		}
	}

	/**
	 * Wires the editor to the floorplan's services, creates the movers and editors, registers
	 * keyboard shortcuts on the device view, and installs a transfer handler that exports the
	 * active instance when dragged.
	 */
	private void _init() {
		HMemoryUtils.checkMemory(true);		
		m_ch = m_floorplan.getConstraintsHandler();
		m_placeApi = m_ch.getPlaceApi();
		m_routeApi = m_floorplan.getRouteApi();
		m_deviceModel = m_floorplan.getDeviceModel();
		m_mainWindow = m_fpTab.getMainWindow();

		m_belCountForSliceSite = m_deviceModel.getBelCountForSliceSite();
		m_pblockEdit = new PblockEdit(this);
		m_instanceMover = new InstanceMover(this);
		m_signalMover = new SignalMover(this);
		m_instTermMover = new InstTermMover(this);
		m_rpmEdit = new RPMEdit(this);
		m_smallFont = null;
		m_medFont = null;
		m_largeFont = null;
		// Ignore-next-repaint-all is on unless the project is diskless.
		m_isIgnoreNextRepaintAll = !m_fpTab.getProject().isDiskless();
		m_doomedStroke = HGraphicsUtils.createDoomedStroke(1);
		_initDrawFactor();

		m_fpTab.addShortcut(RDICommands.PROPERTIES, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.MARK, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.UNMARK_ALL, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.SHOW_HIERARCHY, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_IN, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_OUT, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_FIT, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.ZOOM_AREA, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.FIT_SELECTION, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.PAN_SELECTION, m_deviceView);
		m_fpTab.addShortcut(PACommandNames.FIT_HIGHLIGHT, m_deviceView);

		// Only an active INSTANCE is exported; any other active type gives an empty collection.
		// Copy and move are both offered.
		setTransferHandler(new TransferHandler() {
			@Override
			protected Transferable createTransferable(JComponent c) {
				SelectionMgr selection = m_floorplan.getSelection();
				Set<Selectable> selsA = new HashSet<Selectable>();
				Selectable instance = selection.getActiveSelectedObject();
				if (instance.getObjectType() == RDISelectableType.INSTANCE) {
					selsA.add(instance);
				}
				return new DataTransferUtils.SelectableCollectionTransferable(selsA);
			}
			@Override
			protected void exportDone(JComponent c, Transferable data, int action) {
			}
			@Override
		    public int getSourceActions(JComponent c) {
		        return COPY_OR_MOVE;
		    }
		});

		FedLayerUtils.adjustAllLayerDefsViewLevelHack(m_floorplan.getArch());


		XgdUtils.debug("FloorplanEditor Instantiated");

		HMemoryUtils.checkMemory(true);		
	}

	protected void initCache() {

		// nothing currently
	}

	/**
	 * Refreshes per-frame state on the coordinate holder: viewable and damaged areas, counts,
	 * placement and partition flags, show flags, pixel size, visible tile count and view level. It
	 * clears m_hasProcessedInstances so drawInstances runs once per frame. The minimum scale
	 * factor is captured only while it is still -1.
	 */
	protected void initConstants() {

		m_coordHolder.m_viewableArea = getViewableArea();
		m_coordHolder.m_viewableAndDamaged = getViewableAndDamaged();
		m_coordHolder.m_numInstances = m_coordHolder.getNumInstances();

		m_coordHolder.m_hasPlacement = m_coordHolder.hasPlacement() &&
				hasNetlistNodes();
		m_coordHolder.m_hasProcessedInstances = false;
		m_coordHolder.m_hasPartitionPins = m_coordHolder.hasPartitionPins();

		m_coordHolder.m_isShowPlaced = m_placeApi.isReady() &&
				FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
		m_coordHolder.m_isShowFixed = m_placeApi.isReady() &&
				FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);

		m_coordHolder.m_onePixelDouble = getPixelsDouble(1);
		m_coordHolder.m_onePixel = getPixels(1);
		m_coordHolder.m_viewFactor = m_coordHolder.getNumVisibleTilesOnScreen();
		if (m_coordHolder.m_minScaleFactor == -1) {
			m_coordHolder.m_minScaleFactor = getZoomFitScaleFactor();
		}
		m_coordHolder.initViewLevel(getScaleFactor());
		FedUtils.syncPreferences();
	}



	/**
	 * Fonts are derived only once, from the font on the first paint's Graphics; a 12-point base
	 * gives 90, 120 and 240.
	 */
	private void _initFonts(Graphics2D g2D) {

		if (m_medFont == null) {
			Font font = g2D.getFont();
			float fontSize = (float)(font.getSize2D() * 7.5);
			m_smallFont = font.deriveFont(fontSize);
			fontSize = (font.getSize2D() * 10);
			m_medFont = font.deriveFont(fontSize);
			fontSize = (font.getSize2D() * 20);
			m_largeFont = font.deriveFont(fontSize);
		}
		if (m_autoFontMgr == null) {
			m_autoFontMgr = new HFontMgr(g2D);
		}
	}

	private void _initRenderingHints(Graphics2D g2D) {
		if (m_isRenderingHintsInitialized) return;
		RenderingHints hints = g2D.getRenderingHints();
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

		hints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		g2D.setRenderingHints(hints);
		m_isRenderingHintsInitialized = true;
	}

	/**
	 * Widths divide by the scale so lines keep a steady pixel width, with minimums of 1, 1, 2 and
	 * 3. At scale 0.25 this gives 12, 8, 8 and 12.
	 */
	private void _initStrokes() {

		float lineWidth = Math.max(1, (float)(3/m_multiModeSupport.getScaleFactor()));
		m_selectionStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(1, (float)(2/m_multiModeSupport.getScaleFactor()));
		m_lineSelectionStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(2, (float)(2/m_multiModeSupport.getScaleFactor()));
		m_doubleWideStroke = HGraphicsUtils.createStroke(lineWidth);

		lineWidth = Math.max(3, (float)(3/m_multiModeSupport.getScaleFactor()));
		m_tripleWideStroke = HGraphicsUtils.createStroke(lineWidth);
	}



	/**
	 * True when the window point lies on the visible sticky world-view panel, once converted to
	 * viewport coordinates.
	 */
	private boolean _isWorldViewIntersects(Point winPt) {
		if (getWorldViewOverview() == null ||
				!getWorldViewOverview().getStickyWorldPanel().isShowing()) {
			return false;
		}
		Rectangle rect = getWorldViewOverview().getStickyWorldPanel().getBounds();
		Point pt = SwingUtilities.convertPoint(this, winPt, getViewport());
		return HGeometryUtils.intersects(rect, pt);
	}

	/**
	 * True when the overlap covers more than half the viewable area. A 600x600 overlap of a
	 * 1000x1000 view is 36%, so this gives false.
	 */
	private boolean _isZoomedInOnPblock(Rectangle rect) {
		Rectangle viewableRect = getViewableArea();
		double totalViewArea = viewableRect.width * (double)viewableRect.height;
		Rectangle overlap = viewableRect.intersection(rect);
		if (overlap.isEmpty()) {
			return false;
		}
		double totalOverlap = overlap.width * (double)overlap.height;
		if (totalOverlap/totalViewArea > 0.5) {
			return true;
		}
		return false;
	}

	/**
	 * Pblocks are tested with their bounds and pblock rectangles with their own rectangle; any
	 * other type counts as not zoomed-in.
	 */
	private boolean _isZoomedInOnPblock(Selectable sel) {
		Rectangle rect = null;
		if (sel.getObjectType() == RDISelectableType.PBLOCK) {
			rect = m_coordHolder.getPblockBounds((Pblock)sel);
		} else if (sel.getObjectType() == RDISelectableType.PBLOCK_RECT) {
			rect = m_coordHolder.getPblockRectRectangle((PblockRect)sel);
		}
		return rect != null && _isZoomedInOnPblock(rect);
	}


	protected boolean isProcessingRouteStorageUpdate() {
		return false;
	}

	private void _showHierInstanceMenu(JPopupMenu popup, Collection<Selectable> objs) {
		InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), objs);
		im.addInstanceCmds(popup);
	}

	private void _showHighlightMenu(JPopupMenu popup) {
		SelectMenu sm = new SelectMenu(m_fpTab,
				m_floorplan.getSelection().getAllSelectedObjects());
		sm.addHighlightMarkCmds(popup);
	}

	/**
	 * Builds one check item per metric spec, showing whether it is displayed and toggling it on
	 * click; items are disabled while a command runs. Routing congestion per CLB metrics on some
	 * architectures, and Interconnect Density, are hidden unless their parameters enable them.
	 */
	private void _showMetricMenu(JPopupMenu popup) {
		JMenu menu = new HMenu("Metrics", PAResourceEtoH.FloorplanEditor_METRICS);
		popup.add(menu);
		final MetricMgr mgr = MetricMgr.sharedInstance();
		Iterator<MetricSpec> itr = mgr.createSpecIter(m_floorplan);
		while (itr.hasNext()) {
			final MetricSpec spec = itr.next();
			String caption = spec.getName();
			if (!ParamMgr.showVerticalHorizontalCongMetrics() &&
					(m_fpTab.getProject().isEverest() ||
					m_fpTab.getProject().isDiablo() ||
					m_fpTab.getProject().getArch().is8series()) &&
					(spec.getName().equals("Vertical routing congestion per CLB") ||
					spec.getName().equals("Horizontal routing congestion per CLB"))) {
				continue;
			}
			if (!ParamMgr.showInterconnectDensityMetric() &&
					spec.getName().equals("Interconnect Density")) {
				continue;
			}
			JCheckBoxMenuItem item1 = new HCheckBoxMenuItem(caption, (HResource)null);
			item1.setIcon(HIcon.METRIC.getSmallIcon());
			item1.setSelected(m_deviceView.isMetricShown(spec));
			item1.setEnabled(!HSystem.isCommandRunning());
			item1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (m_deviceView.isMetricShown(spec)) {
						m_deviceView.hideMetric(spec);
					} else {
						m_deviceView.showMetric(spec);
					}
				}});
			menu.add(item1);
		}
		PABaseMenu b = new PABaseMenu(m_fpTab);
		menu.add(b.getClearMetrics());
	}

	/**
	 * Adds path items that select the primitives on the selected paths and their parents.
	 */
	private void _showPathMenu(JPopupMenu popup, Collection<Selectable> paths) {
		PathMenu pm = new PathMenu(m_floorplan, m_fpTab, paths);
		popup.add(pm.getSelectPrimitives());
		popup.add(pm.getSelectPrimitiveParents());
	}



	/**
	 * Delegates the pblock commands for the given pblocks to PblockMenu.
	 */
	private void _showPblockMenu(JPopupMenu popup, Collection<Selectable> objs) {
		PblockMenu pm = new PblockMenu(m_fpTab, objs);
		pm.addPblockCmds(popup);
	}

	/**
	 * Adds port configuration, direction, differential-pair, placement, add-nets and fix or unfix
	 * items for the given ports.
	 */
	private void _showPortMenu(JPopupMenu popup, Collection<Selectable> ports) {
		PortMenu pm = new PortMenu(m_fpTab, ports);
		popup.add(pm.getConfigure());
		pm.addSetDirectionMenus(popup);
		popup.add(pm.getMakeDiffPairItem());
		popup.add(pm.getSplitDiffPairItem());
		popup.add(pm.getAutoplacePorts());
		popup.add(pm.getPlacePortsArea());
		popup.add(pm.getSequentialPlacePorts());
		popup.add(pm.getAddNetsMode());
		popup.addSeparator();
		popup.add(pm.getFixPorts());
		popup.add(pm.getUnfixPorts());

	}

	/**
	 * Delegates the primitive-instance commands to InstanceMenu.
	 */
	private void _showPrimitiveInstanceMenu(JPopupMenu popup, Collection<Selectable> objs) {
		InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), objs);
		im.addPrimitiveCmds(popup);
	}
}
