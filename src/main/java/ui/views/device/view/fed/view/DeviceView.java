/*
 * Hosts the device floorplan editor in an internal frame and keeps its drawing in step with the
 * rest of the tool. _init builds a FedEditor inside a scroll pane, layered pane and split pane
 * (with a hidden routing cockpit on the right), then adds a north panel holding the toolbar, an
 * optional loading banner, the metric label row and a clock distribution banner. Framework events
 * from the floorplan, project, selection, highlight, preferences and metric manager go to
 * handleEvent, and Tcl events from the shared broker go to handleTclEvent. Both hand the event to
 * the editor first, then either repaint a dirty rectangle, repaint everything, or set
 * m_isDeferredRepaint when the frame is hidden or a long task runs; refresh and viewActivated
 * later act on that flag and on any deferred fit rectangle. Metrics are computed by a long task
 * and kept both as a shown-results list and as a spec-to-label map. cleanup unregisters the
 * listeners added in _installListeners before it nulls the fields.
 */
package ui.views.device.view.fed.view;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.SelectionRules;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHNet;
import ui.data.common.TaskStatus;
import ui.data.device.CongestionRegion;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.physdb.NetProxy;
import ui.data.signal.Signal;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.data.util.SelectableUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.metrics.MetricSpecLabel;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.WorldViewSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.PAToolMode;
import ui.utils.ToolMode;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HGradientPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.world.HWorldViewOverview;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAGraphicalViewUtils;
import ui.views.PAViews;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRoutingCockpit;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.editor.FloorplanEditor;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.floorplan.NetSegment;
import ui.views.message.cmd.MsgLongTask;
import ui.views.world.PAWorldView;

/**
 * Device View main class
 */
public class DeviceView extends HInternalFrame implements Printable, HEventListener, ActionListener, HTclEventListener, ZoomSupport,
										FitMarkersSupport, FitSelectionSupport, FitHighlightSupport, PanSelectionSupport, SelectAreaSupport, WorldViewSupport, CommandsProcessor.CommandListener
{
	/**
	 * Suffix handed to the toolbar when it creates the draw-and-create-pblock mode button.
	 */
	private static final String 						SHORTCUT_SUFFIX					= "_device_view"; //-do not translate-

	/**
	 * Built in _initFed. It is initialised only when the coord holder has routing resources, and
	 * it starts hidden in the right half of the split pane.
	 */
	private FedAssignRoutingCockpit						m_assignRoutingCockpit;
	/**
	 * Split pane whose left side is the layered pane with the editor and whose right side is the
	 * routing cockpit. Its divider starts at Integer.MAX_VALUE with zero size.
	 */
	private JSplitPane									m_assignRoutingCockpitSplitPane;
	private HToggleButton								m_autoFitSelectionBtn;
	private int											m_chipLayerIndex;
	/**
	 * Status banner whose visibility follows m_clockRegionDistribution. setClockRegionDistribution
	 * rebuilds it.
	 */
	private _ClockDistributionMetricsBanner				m_clockDistributionMetricsBanner;
	private ClockRegionDistribution						m_clockRegionDistribution;
	/**
	 * Fit rectangle saved by processAutoFitSelection while the frame is not showing. viewActivated
	 * fits to it and clears it.
	 */
	private Rectangle									m_deferredFitSelectionRect;
	private HToolBarButton								m_dragAndDropModeBtn;
	private HToggleButton								m_drawAndCreatePblockModeBtn;
	private FloorplanEditor								m_editor;					//-the actual graphics display area
	private Floorplan									m_floorplan;
	private FloorplanTab								m_fpTab;
	/**
	 * Set when the speed grade changes during Tcl sourcing, or when construction finishes while
	 * sourcing. sourcingTclFinished then initialises the delay mediator once and clears it.
	 */
	private boolean										m_initDelayMediatorAfterSource	= false;
	/**
	 * Set whenever a repaint is wanted but the frame is hidden or a long task is running. refresh
	 * and viewActivated clear it after repainting everything.
	 */
	private boolean										m_isDeferredRepaint;
	/**
	 * Set by Tcl handlers while a file is sourced in non-regression mode. While set, handleEvent
	 * stops after forwarding to the editor, and Tcl events reach the editor only in regression
	 * non-robot mode. COMMAND_FINISH or sourcingTclFinished clears it.
	 */
	private boolean										m_isSourcingTclFile;
	/**
	 * Set when ROUTE_NET arrives during sourcing, so that sourcingTclFinished re-applies the
	 * selected nets once sourcing ends.
	 */
	private boolean										m_isUpdateSelected;
	private JLayeredPane								m_layeredPane;
	private MainWindow									m_mainWindow;
	private JPanel										m_metricLabelPanel;
	/**
	 * One label per shown metric spec. hasMetrics tests this map rather than m_shownMetricsList.
	 */
	private HashMap<MetricSpec, MetricSpecLabel> 		m_metricLabelsMap				= new HashMap<>();
	private GridPanel									m_northPanel;
	private AbstractButton																	m_optionsBtn;
	/**
	 * True between READ_XDC_FILE_START and READ_XDC_FILE_END. While true, handleTclEvent ignores
	 * location, package pin and site changes and issues no repaint at all.
	 */
	private boolean										m_readXdc						= false;
	/**
	 * Replaced by the map carried in event 134 and emptied by event 135. Each change triggers a
	 * full repaint.
	 */
	private HashMap<Selectable, Color>  				m_reportCongestionMetricMap		= new HashMap<Selectable, Color>();		
	/**
	 * Non-null only while the routing resources loading banner is shown. The
	 * HFED_INIT_ROUTE_STORAGE_COMPLETED handler removes the banner and nulls this field.
	 */
	private _RoutingResourcesLoadingBanner				m_routingResourcesLoadingBanner;
	private JScrollPane									m_scrollPane;
	/**
	 * Running total of objects seen in selection events (types 1, 2, 80, 81) since event 7 or 85
	 * last reset it. Once it reaches MAX_SELECT (50), per-object repaints give way to full
	 * repaints.
	 */
	private int											m_selectAdd						= 0;
	private HToggleButton								m_showCellConnPopupBtn;
	/**
	 * Results for the metrics shown in this view, in the order they were added. isMetricShown and
	 * hideMetric match entries by spec equality.
	 */
	private ArrayList<MetricResults>					m_shownMetricsList				= new ArrayList<>();
	/**
	 * Created only when the device oracle reports routing resources, otherwise null.
	 * selectRoutingResourcesBtn checks for null.
	 */
	public HToggleButton								m_showRoutingResourcesBtn;				
	/**
	 * Options wrapper, created only when FedUtils.hasLayerDefs() is true and possibly on a later
	 * EDT turn. Callers must allow for null.
	 */
	private HViewWithOptionsComponent					m_viewFrame;
	/**
	 * Created at once in sourcing or regression mode, otherwise on a later EDT turn, so it can be
	 * null just after construction.
	 */
	public PAWorldView									m_worldView;					//-this view's world view
	
	/**
	 * Create a new device view for the given floor plan.
	 * @param fpTab the parent floor plan tab
	 * @param coordHolder
	 * @param chipLayerIndex
	 * @param xgdFile
	 */
	public DeviceView(FloorplanTab fpTab,CoordHolder coordHolder, int chipLayerIndex, File xgdFile)
	{
		super(PAViews.DEVICE, fpTab);
		// The superclass constructor runs first. _init then builds the editor, toolbar, north
		// panel and listeners in that order.
		_init(fpTab,coordHolder,chipLayerIndex, xgdFile);
	}
	
	/**
	 * Handle the action event.
	 * @param e the event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The editor sees every action first. The checks below only add view-level handling on
		// top.
		m_editor.actionPerformed(e);
		String cmd = e.getActionCommand();
		// "showprohibit" changes drawing across the whole device, so a partial repaint would leave
		// stale areas.
		if (cmd.equals("showprohibit"))
		{
			//-must repaint all
			m_editor.repaintAll();
		}else if (m_viewFrame != null && cmd.equals(RDICommands.OPTIONS.getKey()))
		{
			// Toggles the options pane, and the toolbar toggle is re-synced on the next action.
			m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
		}else if (m_viewFrame != null)
		{
			// For any other command, bring the options toggle button back in line with the real
			// visibility of the options pane.
			AbstractButton layerButton = m_toolBar.getButton(RDICommands.OPTIONS.getKey());
			if (layerButton != null && m_viewFrame != null && (layerButton.isSelected()!=(m_viewFrame.isOptionVisible())))
				layerButton.setSelected(m_viewFrame.isOptionVisible());
		}
		// Runs after every action so that button states reflect whatever the editor just changed.
		updateToolbar();
	}
	
	/**
	 * Returns whether the highlighted cells in this view can be shown as rectangles(fit highlight).
	 * @return true if they can be
	 */
	public boolean canFitHighlight()
	{
		// A dead view reports false without scanning the highlight.
		return (!isDead() && _hasHighlightedRects());
	}

	/**
	 * Returns whether the markers in this view can be shown as rectangles(fit markers).
	 * @return true if they can be
	 */
	public boolean canFitMarkers()
	{
		return (m_floorplan.hasMarkedObjects());
	}

	/**
	 * @see ui.frmwork.FitSelectionSupport#canFitSelection()
	 */
	public boolean canFitSelection()
	{
		SelectionMgr selection = _getSelection();
		Collection<Selectable> selsC = selection.getAllSelectedObjects();
		// Selections of more than 10 objects are accepted without checking geometry, which skips a
		// scan of large selections. For example, 11 objects return true at once even if none of
		// them has a rectangle.
		return (selsC.size() > 10 || _hasSelectableRects(selsC.iterator()));
	}

	/**
	 * @see ui.frmwork.PanSelectionSupport#canPanSelection()
	 */
	public boolean canPanSelection()
	{
		// Panning uses exactly the same precondition as fitting.
		return canFitSelection();
	}

	public boolean canZoom()
	{
		return true;
	}

	public boolean canZoomIn()
	{
		return (m_editor.canZoomIn());
	}
	public boolean canZoomOut()
	{
		return (m_editor.canZoomOut());
	}
	/**
	 * @see ui.views.HInternalFrame#cleanup()
	 */
	public void cleanup()
	{
		// Unregistering first stops events from reaching the view while the fields below are
		// nulled. The event handlers also return early once m_editor is null.
		_uninstallListeners();
		m_northPanel.removeAll();
		if (m_shownMetricsList != null) {
			m_shownMetricsList.clear() ;
		}
		m_shownMetricsList = null;
		m_floorplan = null;
		m_scrollPane = null;
		m_mainWindow = null;
		m_metricLabelPanel = null;
		if (m_metricLabelsMap != null) {
			m_metricLabelsMap.clear() ;
		}
		m_metricLabelsMap = null;
		if (m_reportCongestionMetricMap != null) {
			m_reportCongestionMetricMap.clear() ;
		}
		m_reportCongestionMetricMap = null;
		m_clockRegionDistribution = null;
		m_fpTab = null;
		if (m_viewFrame != null)	
			m_viewFrame.cleanup();
		m_viewFrame = null;
		// After this, handleEvent and handleTclEvent return at their first check because m_editor
		// is null.
		m_editor.cleanup();
		m_editor = null;
		if (m_worldView != null) {
			m_worldView.cleanup();
		}
		
		if (m_assignRoutingCockpit != null)			
			m_assignRoutingCockpit.cleanup() ;
		    m_assignRoutingCockpit = null;
		m_assignRoutingCockpitSplitPane = null;
		m_routingResourcesLoadingBanner = null;
		
		// The superclass cleanup runs before removeAll strips the Swing children.
		super.cleanup();
		removeAll();
		
		XgdUtils.debug("DeviceView Disposed") ;
	}
	
	@Override
	public void commandFinished(String name)
	{
		// Relays Tcl command notifications from CommandsProcessor, which _installListeners
		// registers this view with.
		m_editor.tclCommandFinished(name);
	}
	@Override
	public void commandStarted(String name)
	{
		m_editor.tclCommandStarted(name);
	}
	
	public Iterator<MetricResults> createMetricResultsIter()
	{
		// Iterates the live shown list in display order.
		return m_shownMetricsList.iterator();
	}

	/**
	 * Called when a long running task ends.
	 */
	public void endLongTask()
	{
		// Re-runs the post-initialisation steps (auto-fit, net threshold and incomplete display
		// checks) once a long task ends.
		_afterInit();
	}

	/**
	 * Fit view to highlighted rects in this view.
	 */
	public void fitHighlight()
	{
		// Bounding box of all highlighted rectangles. A null box means there is nothing to fit,
		// and true asks the editor to add slop around it.
		Rectangle bb = HGeometryUtils.getRectangleFromRects(_getHighlightedRects());
		if(bb!=null)
			fitViewableArea(bb, true);
	}

	/**
	 * Fit view to markers in this view.
	 */
	public void fitMarkers()
	{
		// Initial capacity allows two points per marked item, since each item contributes its
		// point list rather than a rectangle.
		ArrayList<Point> pointsA = new ArrayList<>(_getSelection().getMarkedItemsCount() * 2);
		Iterator<Selectable> it = _getSelection().getMarkedListIter();
		while (it.hasNext())
		{
			Selectable sel = it.next();
			pointsA.addAll(m_editor.m_coordHolder.getPointList(sel));
		}
		// The bounding box is built from points, so marker positions themselves define the fitted
		// area.
		Rectangle bb = HGeometryUtils.getRectangleFromPoints(pointsA);
		if(bb!=null)
			fitViewableArea(bb, true);
	}

	/**
	 * Show selection in this view.
	 */
	public void fitSelection()
	{
		// cleanup nulls m_floorplan, so a late call after disposal does nothing.
		if (m_floorplan == null) return ;
		
		Rectangle bb = HGeometryUtils.getRectangleFromRects(_getAllSelectedRects());
		if(bb!=null)
			fitViewableArea(bb, true);
	}

	/**
	 * Fit viewable area in this view to given rectangle.
	 * @param r
	 * @param isAddSlop
	 */
	public void fitViewableArea(Rectangle r, boolean isAddSlop)
	{
		m_editor.fitViewableArea(r,isAddSlop);
	}
	
	public FedAssignRoutingCockpit getAssignRoutingCockpit()
	{
		return m_assignRoutingCockpit;
	}

	public JSplitPane getAssignRoutingCockpitSplitPane()
	{
		return m_assignRoutingCockpitSplitPane;
	}

	public int getChipLayerIndex()
	{
		return m_chipLayerIndex;
	}
	
	public ClockRegionDistribution getClockRegionDistribution()
	{
		return m_clockRegionDistribution;
	}
	
	/**
	 * The editor owns the coord holder, which maps device objects to view rectangles for this
	 * frame.
	 */
	public final CoordHolder getCoordHolder()
	{
		return m_editor.m_coordHolder;
	}
	
	public String getDescription()
	{
		return getTitle();
	}

	public DeviceInfo getDeviceInfo()
	{
		return m_floorplan.getDeviceInfo();
	}


	public DeviceModel getDeviceModel()
	{
		return m_floorplan.getDeviceModel();
	}

	public Collection<MetricResults> getDisplayedMetrics()
	{
		return m_shownMetricsList;
	}

	public FloorplanEditor getEditor()
	{
		return m_editor;
	}
	
	public FedEditor getFedEditor() {
		// The cast holds because _initFed always builds m_editor as a FedEditor subclass.
		return (FedEditor) m_editor;
	}

	public Floorplan getFloorplan()
	{
		return m_floorplan;
	}
	
	public FloorplanTab getFloorplanTab()
	{
		return m_fpTab;
	}
	
	public int getMetricCount()
	{
		return m_shownMetricsList.size();
	}
	
	//-get the 'options' button from the command bar
	public AbstractButton getOptionsButton() {
		return m_optionsBtn;
	} 	

	public CoordHolder getPlacementHolder() {
		return m_editor.m_coordHolder;
	}
	
	public Printable getPrintable() {
		return this;
	}

	public HashMap<Selectable, Color> getReportCongestionMetricMap() {
		return m_reportCongestionMetricMap;
	}
	
	public JScrollPane getScrollPane()
	{
		return m_scrollPane;
	}

	public Rectangle getViewableArea()
	{
		return m_editor.getViewableArea();
	}

	public HViewWithOptionsComponent getViewFrame() {
		return m_viewFrame;
	}

	public PAWorldView getWorldView()
	{
		return m_worldView;
	}
	
	/**
	 * @return Returns the drawAndCreatePblockModeBtn.
	 */
	public HToggleButton getDrawAndCreatePblockModeBtn() {
		return m_drawAndCreatePblockModeBtn;
	}	
	
	public HWorldViewOverview getWorldViewOverview()
	{
		// Null until the world view has been created, which may happen on a later EDT turn.
		return m_worldView != null ? m_worldView.getWorldViewOverview() : null;
	}

	/**
	 * Handle the given framework event.
	 * @param event
	 */
	public void handleEvent(HEvent event)
	{
		// m_editor is null after cleanup, and events can still arrive from shared sources.
		if(m_editor==null) 
			return;
		
		//-send this to both the editor & the current drawing mode
		m_editor.processEvent(event);
		// While a Tcl file is being sourced, only the editor handles the event. Repaints wait for
		// sourcingTclFinished, which repaints everything.
		if (m_isSourcingTclFile && HSystem.isSourcingTclFile(true) || m_editor == null) {
			XgdUtils.debug("Sourcing Tcl File");
			return;
		} 
		
		// A hidden frame only records that it needs repainting. refresh or viewActivated does the
		// work later.
		if (!isShowing()) { 
			m_isDeferredRepaint = true;
			return;
		}
		
		int eventType = event.getType();
		Rectangle rect = null;
		Rectangle rect2 = null;
			
		boolean isRepaintAll = false;
		// Limit on objects handled one by one per selection burst. Beyond it a single full repaint
		// is cheaper.
		int MAX_SELECT = 50;
		
		// Event types 90, 91, 92 and 82 always redraw the whole device.
		if (eventType == 90 || eventType == 91 || eventType == 92 || eventType == 82)
		{
			//-repaint all
			m_editor.repaintAll();
		}else if((eventType == 1 || eventType == 2 || eventType == 80 || eventType == 81) && m_selectAdd < MAX_SELECT)
		{
			// Silent selection changes cause no repaint at all.
			if (_getSelection().isSilent())
				return;
			
			if (!m_editor.isReady())
				return;
			
			/* Repaint the metric label */
			m_metricLabelPanel.repaint();
			
			
			// For these event types the event object is the collection of affected selectables.
			Collection<Selectable> selsC = (Collection<Selectable>)event.getObject();
			// Nets in the collection make the route API set up their instance terminals before any
			// rectangles are computed.
			if (SelectableUtils.containsSelectableOfType(selsC, RDISelectableType.NET)) {
				m_floorplan.getRouteApi().initSelectedNetsInstTerms(selsC);
			}
			// Only type 1 may drop a user-specified alternate site type, and only when a different
			// site is selected.
			if (eventType == 1) {
				_processClearUserSpecifiedAlternateSiteType(selsC);
			}
			
			double viewLevel = m_editor.m_coordHolder.m_viewLevel;
			// The count grows by the batch size. Starting at 40, a batch of 15 makes it 55, so
			// this batch falls through to the full repaint below.
			m_selectAdd += selsC.size();
			// Per-object rectangles are computed only while the count stays under 50 and viewLevel
			// is at most 3. Otherwise the else branch forces a full repaint.
			if (m_selectAdd < MAX_SELECT && !(viewLevel > 3)) {
				Pair<ArrayList<Instance>, ArrayList<Terminal>> shapeInstancesA;
				// Parent nets already measured in this event, so that bit nets sharing a parent
				// add one rectangle, not one each.
				HashSet<AHNet> parentNetsHS = new HashSet<>();
				for (Selectable sel : selsC) {
					// Maps each selectable to the floorplan's canonical object. Objects with no
					// canonical counterpart are skipped.
					sel = m_floorplan.getOneTrueSelectable(sel);
					if (sel == null) continue;
					RDISelectableType objType = (RDISelectableType)sel.getObjectType() ;
	
					switch (objType) {
					case TILE: {
						Tile tile = (Tile) sel;
						// A null tile has no geometry, so no rectangle is set.
						if (tile.isNullTile()) {
							// HD Tile wildcard
						} else {
							rect = m_editor.getCoordHolder().getTileRectangle(tile);
						}
						break;
					}
					case SITE: {
						Site site = (Site)sel;
						boolean isEnableTestFeatures = FedConstant.isEnableDeviceTestFeatures();
						// Test or reserved sites are not repainted unless device test features are
						// enabled.
						if (!isEnableTestFeatures) {
							if (FedUtils.isTestOrReserved(site, getCoordHolder())) {
								break;
							}
						}
						rect = m_editor.getCoordHolder().getSiteRectangle(site);
						break;
					}
					case SITE_PIN:
						SitePin sitePin = (SitePin)sel;
						if (viewLevel > 4) {
							rect = m_editor.getCoordHolder().getSiteRectangle(sitePin.getSite());
							if (rect != null) {
								// Around the whole site, 100 units of slop cover the pin drawing
								// in the site's surroundings.
								rect = m_editor.getSlopRect(rect, 100);
							}
						} else {
							rect = m_editor.m_coordHolder.getRectangle(sitePin);
						}
						break;
					case SITE_TYPE_NET:
						SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance)sel;
						if (viewLevel > 4) {
							rect = m_editor.getCoordHolder().getSiteRectangle(siteTypeNet.getSite());
							if (rect != null) {
								rect = m_editor.getSlopRect(rect, 100);
							}
						} else {
							rect = m_editor.m_coordHolder.getRectangle(siteTypeNet);
						}
						break;
					case BEL: 
					case PLACE_LOC:
						// BEL and PLACE_LOC are both resolved to a PlaceLoc. The site rectangle is
						// used when one exists, otherwise the place location rectangle with 200
						// units of slop.
						PlaceLoc pLoc = FedUtils.getPlaceLoc(sel);
						if (viewLevel > 4) {
							if (pLoc.getSite() != null) {
								rect = m_editor.getCoordHolder().getSiteRectangle(pLoc.getSite());
							} else {
								rect = m_editor.getCoordHolder().getPlaceLocRectangle(pLoc);
								if (rect != null) {
									rect = m_editor.getSlopRect(rect, 200);
								}
							}
						} else {
							rect = m_editor.getCoordHolder().getPlaceLocRectangle(pLoc);
						}
						break;
					case PLACE_LOC_PIN:
						PlaceLocPin pLocPin = (PlaceLocPin)sel;
						if (viewLevel > 4) {
							if (pLocPin.getSite() != null) {
								rect = m_editor.getCoordHolder().getSiteRectangle(pLocPin.getSite());
							} else {
								rect = m_editor.m_coordHolder.getRectangle(pLocPin);
								if (rect != null) {
									rect = m_editor.getSlopRect(rect, 200);
								}
							}
						} else {
							rect = m_editor.m_coordHolder.getRectangle(pLocPin);
						}
						break;
					case PACKAGE_PIN:
						PackagePin pp = (PackagePin)sel;
						Site site = pp.getSite();
						// A package pin without a site gives no rectangle. The site filter is the
						// same test/reserved rule as for SITE.
						if (site == null) {
							break;
						}
						boolean isEnableTestFeatures = FedConstant.isEnableDeviceTestFeatures();
						if (!isEnableTestFeatures) {
							if (FedUtils.isTestOrReserved(site, getCoordHolder())) {
								break;
							} 
						}
						rect = m_editor.getCoordHolder().getSiteRectangle(site);
						break;

					case IOBANK:
						IOBank ioBank = (IOBank)sel;
						// An IO bank can span several rectangles, and their union bounding box is
						// repainted.
						rect = HGeometryUtils.getRectangleFromRects(m_editor.m_coordHolder.getAllRectangles(ioBank));
						break;
					case CLOCK_REGION:
						ClockRegion clockRegion = (ClockRegion)sel;
						// A clock region is a shape that need not be rectangular. Its bounds are
						// repainted.
						Shape shape = m_editor.m_coordHolder.getClockRegionShape(clockRegion);
						if (shape != null) {
							rect = shape.getBounds();
						}
						break;
					case CONGESTION_REGION:
						CongestionRegion congestionRegion = (CongestionRegion)sel;
						rect = m_editor.m_coordHolder.getCongestionRegionRect(congestionRegion);
						if (rect != null) {
							// Congestion regions get a wide 400-unit margin around their
							// rectangle.
							rect = m_editor.getSlopRect(rect, 400);
						}
						break;
					case CHIP:
						Chip chip = (Chip)sel;
						rect = m_editor.m_coordHolder.getRectangle(chip);
						break;
					case WIRE:
						WireInstance wire = (WireInstance)sel;
						rect = m_editor.m_coordHolder.getRectangle(wire);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 100);
						}
						break;
					case ARC:
						ArcInstance arc = (ArcInstance)sel;
						rect = m_editor.m_coordHolder.getRectangle(arc);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 100);
						}
						break;
					case PIP_JUNCTION:
						PipJunction port = (PipJunction)sel;
						rect = m_editor.m_coordHolder.getRectangle(port);
						if (rect != null && viewLevel > 3) {
							rect = m_editor.getSlopRect(rect, 100);
						}
						break;
					case SWITCHBOX:
						Switchbox switchbox = (Switchbox)sel;
						rect = m_editor.m_coordHolder.getRectangle(switchbox);
						break;
					case CONNBOX:
						Connbox connbox = (Connbox)sel;
						rect = m_editor.m_coordHolder.getRectangle(connbox);
						break;
					case CONNBOX_PORT:
						ConnboxPort connboxPort = (ConnboxPort)sel;
						rect = m_editor.m_coordHolder.getRectangle(connboxPort);
						break;
					case NODE:
						Node node = (Node)sel;
						rect = m_editor.m_coordHolder.getRectangle(node);
						if (rect != null && viewLevel > 4) {
							// For nodes the slop grows with zoom: 500 above viewLevel 5, 200
							// between 4 and 5.
							rect = m_editor.getSlopRect(rect, viewLevel > 5 ? 500 : 200);
						} 
						break;
					case PBLOCK_RECT:
						PblockRect pRect = (PblockRect)sel;
						// The pblock rectangle is resolved to its canonical object again and
						// skipped if none exists.
						pRect = (PblockRect)m_floorplan.getOneTrueSelectable(pRect);
						if (pRect != null) {
							rect = m_editor.m_coordHolder.getPblockRectRectangle(pRect);
						}
						break;
					case INSTANCE:
						Instance instance = (Instance)sel;
						// For an instance inside a pblock, the instance's rectangle within that
						// pblock becomes the primary rect.
						Pblock pblock = m_floorplan.findPblockWithInstance(instance,false);
						if(pblock!=null)
							rect = pblock.getInstanceRectangle(m_editor.m_coordHolder,instance);
						
						Rectangle locRect = m_editor.m_coordHolder.getInstanceRectangle(instance) ;	
						if (locRect != null) {
							// The location rectangle is passed through
							// HGeometryUtils.scaleRectangle with factors 2 and 2 before use.
							locRect = HGeometryUtils.scaleRectangle(locRect,2,2).getBounds();
						}
						// Only for type 1 events raised by this editor: when the instance belongs
						// to a shape, the shape's other instances and terminals are added to the
						// selection with this view as source. Their rectangles grow locRect so
						// that the whole shape is repainted.
						if (eventType == 1 && m_editor.m_placeApi.hasShapeInstances(instance, true) && event.getSource() == m_editor) {
							shapeInstancesA = m_editor.m_placeApi.getAllShapeInstancesAndTerminalsForInstance(instance,true);
							for (Instance inst : shapeInstancesA.getObj1()) {
								_getSelection().add(inst,this,false);
								Rectangle instRect = m_editor.m_coordHolder.getInstanceRectangle(inst);
								if (locRect != null && instRect != null) {
									locRect = locRect.union(instRect);
								}
							}
							for (Terminal term : shapeInstancesA.getObj2()) {
								_getSelection().add(term,this,false);
								Rectangle termRect = m_editor.m_coordHolder.getTerminalRectangle(term,false);
								if (locRect != null && termRect != null) {
									locRect = locRect.union(termRect);
								}
							}
						}
						// Types 1 and 2 are judged in the selection context and types 80 and 81 in
						// the highlight context when deciding whether connections are drawn.
						Floorplan.SelectableContext context = eventType == 1 || eventType == 2 ? Floorplan.SelectableContext.SELECTION : Floorplan.SelectableContext.HIGHLIGHT; 
						if (m_floorplan.canDrawInstanceConnections(context,instance)) {
							// When connections are drawn, their bounding box is merged into
							// locRect so the connection lines are repainted too.
							Rectangle connRect = m_editor.m_coordHolder.getInstanceConnectionsBoundingBox(instance,FedUtils.getConnectivityType(),true);
							if (connRect != null) {
								if (locRect == null) {
									locRect = connRect;
								} else {
									locRect = locRect.union(connRect);
								}
							}
						}
						// When a pblock rectangle exists, the location area goes into rect2 and
						// the two are repainted separately. A cell far from its pblock then does
						// not force one large union to be repainted.
						if (locRect != null) {
							if (rect == null) {
								rect = locRect;
							} else {
								rect2 = locRect;
							}
						}
						break;
						
					case INST_TERM:
						InstTerm instTerm = (InstTerm)sel;
						// Net geometry is included only when partition pins exist and input or
						// output connections are shown.
						boolean isIncludeNetRect = m_editor.m_coordHolder.m_hasPartitionPins && (FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections());
						rect = m_editor.m_coordHolder.getInstTermRectangle(instTerm, isIncludeNetRect);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 200);
						}
						break;
						
					case TERMINAL:
						Terminal terminal = (Terminal)sel;
						boolean isIncludeNetRect1 = m_editor.m_coordHolder.m_hasPartitionPins && (FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections());
						rect = m_editor.m_coordHolder.getTerminalRectangle(terminal, isIncludeNetRect1);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 200);
						}
						break;
						
					case BUS_PIN:
						AHBusInstTerm busInstTerm = (AHBusInstTerm)sel;
						rect = m_editor.m_coordHolder.getBusInstTermRectangle(busInstTerm);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 200);
						}
						break;
						
					case PORT:
						Signal signal = (Signal)sel;
						boolean isIncludeNetRect2 = m_editor.m_coordHolder.m_hasPartitionPins && (FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections());
						rect = m_editor.m_coordHolder.getSignalRectangle(signal, isIncludeNetRect2);
						if (rect != null && viewLevel > 4) {
							rect = m_editor.getSlopRect(rect, 200);
						}
						break;
	
					case NET:
					    AHNet net = (AHNet)sel;
					    // Only gate-level nets produce a rectangle, taken from their parent net.
					    // For example, eight bit nets of one parent bus repaint the parent's box
					    // once, and the HashSet blocks the other seven.
					    if (net.isGateLevel()) {
					    	AHNet parentNet = net.getParentNet(m_floorplan.getNetlist());
					    	if (!parentNetsHS.contains(parentNet)) {
					    		rect = m_editor.m_coordHolder.getNetRectangle(parentNet, true);
					    		parentNetsHS.add(parentNet);
					    	}
					    }
						break;
					case NET_PROXY:
						NetProxy netProxy = (NetProxy)sel;
						rect = m_editor.m_coordHolder.getNetRectangle(netProxy, true);
						// A physical-only proxy with no rectangle falls back to the whole viewable
						// area.
						if (rect == null && netProxy.isPhysicalOnly()) {
							rect = m_editor.getViewableArea();
						}
						break;
	
					case BUNDLE_NET:
						BundleNet bundleNet = (BundleNet)sel;
						rect = m_editor.m_coordHolder.getBoundingBox(bundleNet);
						break;
						
					case PATH:
						Path p = (Path)sel;
						rect = m_editor.m_coordHolder.getPathRectangle(p);
						break;
						
					case NET_SEGMENT:
						NetSegment ns = (NetSegment)sel;
						rect = m_editor.m_coordHolder.getNetSegmentRectangle(ns);
						break;
						
					case CLOCK_NETWORK:
						ClockNetwork cn = (ClockNetwork)sel;
						// Clock networks with more than 50 nodes are not measured. A full repaint
						// replaces the rectangle.
						if (!cn.hasMoreThanNumberNodes(50)) {
							rect = m_editor.m_coordHolder.getClockNetworkRectangle(cn);
						} else {
							isRepaintAll = true;
						}
						break;
						
					case ME_SOLUTION_INST:
						MathEngineSolInstance solInst = (MathEngineSolInstance)sel;
						rect = m_editor.m_coordHolder.getMathEngineSolInstanceRect(solInst);
						break;
						
					default:
						break ;
					}

					// Each object is repainted inside the loop as soon as its rectangle is known.
					Rectangle viewableArea = getViewableArea();
					if (rect != null) {
						// A rectangle wider and taller than the viewport is cheaper to cover with
						// one full repaint. For example, 5000x4000 against a 3000x2000 viewport
						// triggers repaintAll, and rect2 is dropped.
						if (rect.width > viewableArea.width && rect.height > viewableArea.height) {
							m_editor.repaintAll();
							rect2 = null;
						} else if (viewLevel > 5) {
							m_editor.repaintRectangle(m_editor.getSlopRect(rect, 30));
						} else if (!m_editor.isAbstractView()) {
							// Non-abstract views add 1 unit of slop so that edge pixels are
							// included. Abstract views repaint the exact rectangle.
							m_editor.repaintRectangle(m_editor.getSlopRect(rect, 1));
						} else {
							m_editor.repaintRectangle(rect);
						}
					}
					if (rect2 != null) {
						if (viewLevel > 4) {
							m_editor.repaintRectangle(m_editor.getSlopRect(rect, 30));
						} else if (!m_editor.isAbstractView()) {
							m_editor.repaintRectangle(m_editor.getSlopRect(rect2, 1));
						} else {
							m_editor.repaintRectangle(rect2);
						}
					}
					// Cleared so that the final repaint block at the end of the method does not
					// repaint these areas a second time.
					rect = null;		// Set to null since repainted
					rect2 = null;
				}
			} else {
				// The burst reached the cap or the view is zoomed past level 3, so the whole view
				// is redrawn.
				isRepaintAll = true;
			}
		}else if (eventType == 3) {
			// Type 3 goes to the editor's processSelectRemoveAllEvent and is followed by a full
			// repaint.
			m_editor.processSelectRemoveAllEvent();
			isRepaintAll = true;
		}else if (eventType == 7 || eventType == 85) {
			
			//-caution!!! after deleting objects or deleting instances - the caches may have dead objects, but enough objects are still valid for event to be sent
			
			if (_getSelection().isSilent())
				return;
			
			// Deleted objects can leave dead entries in editor caches, so the cache is cleared
			// before anything is drawn.
			m_editor.clearCache(eventType,false);
			// If the cap was hit, the per-object repaints that were skipped are covered now. For
			// example, a count of 55 forces repaintAll, then the count returns to 0 for the next
			// burst.
			if (m_selectAdd >= MAX_SELECT) {
				isRepaintAll = true;
			}
			m_selectAdd = 0;
			updateToolbar();
			// Auto-fit follows type 7 only when neither the event nor the running command came
			// from this editor, so the view does not jump on its own clicks.
			if (eventType == 7 && event.getSource() != m_editor && CommandsProcessor.sharedInstance().getSource() != m_editor) {
				processAutoFitSelection();
			}
		} else if (eventType == 100) {
			// Type 100 redraws only when markers exist.
			if (_getSelection().hasMarks()) {
				isRepaintAll = true;
			}
		} else if (eventType == 101) {
			isRepaintAll = true;
		} else if (eventType == 102) {
			isRepaintAll = true;
		} else if (eventType == 130) {
			MetricSpec spec = (MetricSpec)event.getObject();
			// Metric events 130 and 131 matter only when the metric is shown in this view.
			if (isMetricShown(spec)) {
				isRepaintAll = true;
			}
		} else if (eventType == 131) {
			MetricSpec spec = (MetricSpec)event.getObject();
			if (isMetricShown(spec)) {
				isRepaintAll = true;
			}
		} else if (eventType == 134) { 
			// Keeps the map object carried by the event as the new congestion colour map.
			m_reportCongestionMetricMap = (HashMap<Selectable, Color>)event.getObject();
			isRepaintAll = true;
				
		} else if (eventType == 135) {
			m_reportCongestionMetricMap.clear();
			isRepaintAll = true;
				
		} else if (eventType == 245) { 
			String prefName = (String)event.getObject();
			// Type 245 carries a preference name. Connection-related names invalidate cached
			// instance connections.
			if (prefName.equals("SHOW_INSTANCE_INPUT_CONNECTIONS") || 
				prefName.equals("SHOW_INSTANCE_OUTPUT_CONNECTIONS") || 
				prefName.equals("FED_MAX_SELECTED_CELLS_FOR_CONNECTION") || 
				prefName.equals(SelectionRules.getRuleName(9)) 
			) {
				getCoordHolder().clearInstanceConnections();
				isRepaintAll = true;
			} else if (prefName.equals("ENFORCE_LEGAL_IO_PLACEMENT")) {
				// Explicitly no repaint for this preference.
				isRepaintAll = false;
			}
			updateToolbar();
			if (prefName.equals("SHOW_INSTANCE_INPUT_CONNECTIONS") || 
					prefName.equals("SHOW_INSTANCE_OUTPUT_CONNECTIONS") || 
					prefName.equals("FED_MAX_SELECTED_CELLS_FOR_CONNECTION") || 
					prefName.equals(UserPreferences.Type.PARTITION_PIN.getName()) || 
					prefName.equals(UserPreferences.Type.PLACED_INSTANCE.getName()) ||
					prefName.equals(UserPreferences.Type.FIXED_INSTANCE.getName()) ||
					prefName.equals(UserPreferences.Type.PHYSICAL_INSTANCE.getName()) ||
					prefName.equals("ASSIGN THEME") ||
					prefName.equals(UserPreferences.Type.IO_NET.getName()) ||
					prefName.equals(UserPreferences.Type.PARTIALLY_ROUTED_NET.getName()) ||
					prefName.equals(UserPreferences.Type.CONFLICT_NET.getName()) ||
					prefName.equals(UserPreferences.Type.USED_STUB.getName()) ||
					prefName.equals(UserPreferences.Type.FULLY_ROUTED_NET.getName()) ||
					prefName.equals(UserPreferences.Type.UNROUTED_NET.getName()) ||
					prefName.equals(UserPreferences.Type.PLACED_PORT.getName()) ||
					prefName.equals(UserPreferences.Type.FIXED_PORT.getName())
			) {
				// For these names the options view and definitions are re-synced from preferences,
				// and the method returns, so the full repaint flagged above is not issued here.
				getFedEditor().syncOptionsViewAndDefsFromUserPreferences(true);
				return;
			}
		} else if (eventType == 282) {
			// Type 282 re-syncs options unless this editor raised it.
			if (event.getSource() != m_editor) {
				getFedEditor().syncOptionsViewAndDefsFromUserPreferences(true);
				return;
			}
		} else if (eventType == 283) {
			// Type 283 from the coord holder carries a (site, site type) pair. The chosen site
			// type becomes the user-specified alternate, and the previous found object is
			// forgotten.
			if (event.getSource() == m_editor.m_coordHolder) {
				m_editor.m_prevFoundObject = null;
				Pair<Site, SiteType> p = (Pair<Site, SiteType>)event.getObject();
				_processSetUserSpecifiedSiteType(p.getObj2());
				return;
			}
		}
		
		// A full repaint waits while a long task runs. Otherwise any rectangle still pending from
		// the branches above is repainted.
		if (isRepaintAll) {
			if (!HSystem.isLongTaskRunning()) {
				m_editor.repaintAll();
			} else {
				m_isDeferredRepaint = true;
			}
		} else {
			if (rect != null) {
				m_editor.repaintRectangle(rect);
			}
			if (rect2 != null) {
				m_editor.repaintRectangle(rect2);
			}
		}
	}
	/**
	 * Handle a Tcl framework event.
	 * @param tclEvent
	 */
	public void handleTclEvent(HTclEvent tclEvent)
	{
		// Tcl events can still arrive after cleanup has nulled the editor.
		if (m_editor == null) {
			return;
		}
		HTclEvent.Type eventType = tclEvent.getType();
		boolean isRepaintAll = false;
		Rectangle dirtyRect = null;
		if (eventType == RDITclEventType.READ_XDC_FILE_START) {
		    // Marks the start of an XDC read. Until READ_XDC_FILE_END, per-constraint events are
		    // ignored and one full repaint follows at the end.
		    m_readXdc = true;
		} else if (eventType == RDITclEventType.READ_XDC_FILE_END) {
		    m_readXdc = false;
		    isRepaintAll = true;
		} else if (eventType == RDITclEventType.NETLIST_UPDATE) {
			// Outside non-regression sourcing, the after-phase of a netlist update clears all
			// editor caches (-1, true) and repaints, while the before-phase hides every metric
			// because its data would no longer match. During sourcing the work waits for the end
			// of sourcing.
			if (!HSystem.isSourcingTclFileNonRegressionMode()) {
				if (tclEvent.isAfter()) {
					m_editor.clearCache(-1,true);
					isRepaintAll = true;
				} else {
					hideAllMetrics();
				}				
			} else {
				m_isSourcingTclFile = true;
			}
		} else if (eventType == RDITclEventType.ROUTE_DESIGN) {
			isRepaintAll = true;
		} else if (eventType == RDITclEventType.ROUTE_NET) {
			// Routing only changes the drawing when routing resources are shown.
			if (m_editor.m_coordHolder.m_hasRoutingResources) {
				if (!HSystem.isSourcingTclFileNonRegressionMode()) {
					isRepaintAll = true;
				} else {
					m_isSourcingTclFile = true;
					// Selected nets are re-applied after sourcing, through sourcingTclFinished.
					m_isUpdateSelected = true;
				}
			}
		} else if (eventType == RDITclEventType.HFED_INIT_ROUTE_STORAGE_COMPLETED) {
			// Runs on a later EDT turn. It removes the loading banner once, closes the
			// device-display-incomplete dialog by clicking its OK button, applies the
			// high-net-count threshold and refreshes the properties panels.
			SwingUtilities.invokeLater(() -> {
				if (m_isDead) {
					return;
				}
				if (m_routingResourcesLoadingBanner != null) {		
					m_routingResourcesLoadingBanner.setVisible(false);
					m_northPanel.remove(m_routingResourcesLoadingBanner);
					revalidate();
					// Nulling the field makes this block run at most once per view.
					m_routingResourcesLoadingBanner = null;
					DontShowThisAgainDialog deviceDisplayIncompleteMessageDialog = FedUtils.getDeviceDisplayIncompleteMessageDialog();
					if (deviceDisplayIncompleteMessageDialog != null && deviceDisplayIncompleteMessageDialog.isShowing()) {
						deviceDisplayIncompleteMessageDialog.getOKButton().doClick();
					}
					FedUtils.processHighNumberNetsThreshold(getFedEditor());
					if (m_fpTab.getPropertiesView() != null) {
						m_fpTab.getPropertiesView().refreshAllPanels();
					}
				}
			});
			isRepaintAll = true;
		} else if (eventType == RDITclEventType.FLOORPLAN_MODIFY) {
			isRepaintAll = true;
		} else if (eventType == RDITclEventType.PHY_BLOCK_ADD_INST || eventType == RDITclEventType.LOC_CONSTRAINT_MODIFY) {
			isRepaintAll = true;
		} else if (!m_readXdc && (eventType == RDITclEventType.LOC_CONSTRAINT_ADD || eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE)) {
			if (!HSystem.isSourcingTclFileNonRegressionMode()) {
				// In place-ports mode a location change does not force a full repaint.
				if (!PAToolMode.isPlacePortsMode(m_fpTab.getMode())) {
					isRepaintAll = true;
				}
			} else {
				m_isSourcingTclFile = true;
			}
		} else if (eventType == RDITclEventType.PROPERTY_SET) {
			if (!HSystem.isSourcingTclFileNonRegressionMode()) {
				isRepaintAll = true;
			} else {
				m_isSourcingTclFile = true;
			}
		} else if (eventType == RDITclEventType.PHY_BLOCK_NEW || eventType == RDITclEventType.PHY_BLOCK_MODIFY) {
			// The event carries a native pointer. It is wrapped and resolved to the floorplan's
			// own pblock before its bounding box is used.
			Pblock pblock = new Pblock(tclEvent.getDataCPtr());
			pblock = m_floorplan.findPblock(pblock);
			if (pblock != null) {
				dirtyRect = pblock.getBoundingBox(m_editor.m_coordHolder);
				// The pblock's box is the dirty area, but a full repaint is chosen when IO or
				// bundle nets are shown.
				isRepaintAll = (FedUtils.isShow(UserPreferences.Type.IO_NET) || FedUtils.isShow(UserPreferences.Type.BUNDLE_NET));
				// Defining a pblock switches drag-and-drop to assigning instances to pblocks.
				if (eventType == RDITclEventType.PHY_BLOCK_NEW && m_fpTab.getDndMode() != PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE) {
					// Set to assign instances to pblock mode when a pblock is defined
					m_fpTab.setDndMode(PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE);
				}
			}
		} else if (eventType == RDITclEventType.PHY_BLOCK_DELETE) {
			if (tclEvent.isAfter()) {
				isRepaintAll = true;
				// Once the last pblock is deleted, assign-to-pblock mode no longer has a target,
				// so drag-and-drop falls back to BEL mode.
				if (m_floorplan.getPblockCount() == 0 && m_fpTab.getDndMode() == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE) {
					m_fpTab.setDndMode(PADndToolMode.CREATE_BEL_CONST_MODE);	// Reset to bel drag drop if AssignToPblock mode is set
				}
				updateToolbar();				
			}	
		} else if(eventType==RDITclEventType.TIMING_SPEED_GRADE_CHANGED) {
			// During sourcing, the delay mediator is initialised only once, by
			// sourcingTclFinished.
			if (HSystem.isSourcingTclFile()) {
				m_initDelayMediatorAfterSource = true;
			} else {
				m_floorplan.getRouteApi().initDelayMediator(false);
			}
		} else if (!m_readXdc && eventType == RDITclEventType.PACKAGE_PIN_MODIFIED) {
			PackagePinVector vec = new PackagePinVector(tclEvent.getDataCPtr());
			// Fewer than 5 changed pins repaint the union of their site rectangles. For example, 3
			// pins give one box covering three sites, while 5 or more pins trigger a full repaint.
			// Pins whose canonical object is not a site are skipped.
			if (vec.size() < 5) {
				PackagePinIter iter = vec.createIter();
				while (iter.hasNext()) {
					PackagePin pin = iter.next();
					Selectable siteSelectable = m_floorplan.getOneTrueSelectable(pin.getSite());
					if (siteSelectable != null && siteSelectable.getObjectType() == RDISelectableType.SITE) {
						if (dirtyRect == null) {
							dirtyRect = m_editor.m_coordHolder.getSiteRectangle((Site)siteSelectable);
						} else {
							dirtyRect = dirtyRect.union(m_editor.m_coordHolder.getSiteRectangle((Site)siteSelectable));
						}
					}
				}
			} else {
				isRepaintAll = true;
			}
		} else if (!m_readXdc && eventType == RDITclEventType.SITE_MODIFIED) {
			isRepaintAll = true;
		} else if (eventType == SharedTclEventType.COMMAND_FINISH && m_isSourcingTclFile && !HSystem.isSourcingTclFileNonRegressionMode()) {
			m_editor.processTclEvent(tclEvent);
			m_isSourcingTclFile = false;
			m_isUpdateSelected = false;
			isRepaintAll = true;
			tclEvent = null;
		}
		// While the sourcing flag is set, events reach the editor only in regression non-robot
		// mode.
		if (tclEvent != null && (!m_isSourcingTclFile ||  HSystem.isRegressionNonRobotMode())) {
			m_editor.processTclEvent(tclEvent);
		}

		// During an XDC read nothing is repainted, and READ_XDC_FILE_END covers it with a full
		// repaint.
		if (m_readXdc) {
		    return;
		}
		
		if (isRepaintAll) {
			// A hidden frame or a running long task defers the full repaint to refresh or
			// viewActivated.
			if (!isShowing() || HSystem.isLongTaskRunning()) {
				m_isDeferredRepaint = true;
				return;
			}
			if (!HSystem.isLongTaskRunning()) {
				m_editor.repaintAll();
			}
		} else if (dirtyRect != null) {
			// Rectangle repaints are also deferred while hidden, as a full repaint later.
			if (!isShowing()) {
				m_isDeferredRepaint = true;
				return;
			}
			m_editor.repaintRectangle(dirtyRect);
		}
	}

	public boolean hasMetrics() {
		return m_metricLabelsMap.size() > 0;
	}
	
	public boolean hasRoutingResources() {
		return m_editor.m_coordHolder.m_hasRoutingResources;
	}
	
	public boolean hasWorldView()
	{
		return true;
	}
	
	public void hideAllMetrics()
	{
		// The keys are copied because hideMetric removes entries from m_metricLabelsMap while the
		// loop runs.
		Collection<MetricSpec> toDeleteA = new ArrayList<>(m_metricLabelsMap.keySet());
		_hideMetrics(toDeleteA);
	}

	public void hideMetric(MetricSpec spec)
	{
		MetricResults toDelete = null;
		// Linear search by spec equality. Only the first match is removed.
		for (MetricResults results : m_shownMetricsList)
		{
			if (results.getSpec().equals(spec)) 
			{
				toDelete = results;
				break;
			}
		}
			
		if (toDelete != null)
		{
			// Event 133 is fired with the spec before the results and label are removed.
			HEvent event = new HEvent(133, this, spec);
			m_floorplan.fireEvent(event);
			m_shownMetricsList.remove(toDelete);
			_hideMetricLabel(spec);
			// Menus and toolbars are refreshed and the document pane redrawn so the removal shows
			// at once.
			m_mainWindow.updateMenusAndToolBar();
			_forceRedraw();
		}
	}

	public boolean isAssignRoutingMode() {
		return getCoordHolder().m_isAssignedRoutingMode;
	}
	
	public boolean isAutoFitSelection()
	{
		// Reads the toolbar toggle when it exists, otherwise the preference
		// AUTO_FIT_SELECTION_DEVICE_VIEW (default false) that the toggle is bound to.
		return (m_autoFitSelectionBtn != null ? m_autoFitSelectionBtn.isSelected() : m_editor.m_prefs.getPreference("AUTO_FIT_SELECTION_DEVICE_VIEW", false));
	}
	
	protected boolean isBuffered()
	{
		return false;
	}
	
	public boolean isMetricShown(MetricSpec spec)
	{
		for (MetricResults results : m_shownMetricsList)
		{
			if (results.getSpec().equals(spec)) return(true);
		}
		return(false);
	}



	/**
	 * @see ui.frmwork.PanSelectionSupport#panSelection()
	 */
	public void panSelection()
	{
		// Recentres on the centre of the selection's bounding box through the editor's multi-mode
		// support.
		Rectangle bb = HGeometryUtils.getRectangleFromRects(_getAllSelectedRects());
		if(bb!=null)
			m_editor.getMultiModeSupport().recenter(HGeometryUtils.getCenterPoint2D(bb),false);
	}
	/**
	 * Print Floorplan.
	 * @param graphics graphics to print to
	 * @param pageFormat the page layout
	 * @param pageIndex the page index
	 * @return status, one of PAGE_EXISTS or NO_SUCH_PAGE
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
	{
		// Only page 0 exists. The current scroll positions are passed as offsets so the printout
		// matches the visible area, and a missing scrollbar counts as 0.
		int status = NO_SUCH_PAGE;
		if (pageIndex == 0)
		{
			JScrollBar xScrollBar = m_scrollPane.getHorizontalScrollBar();
			JScrollBar yScrollBar = m_scrollPane.getVerticalScrollBar();
			int xExtent = xScrollBar != null ? xScrollBar.getValue() : 0;
			int yExtent = yScrollBar != null ? yScrollBar.getValue() : 0;
			m_editor.print(graphics, pageFormat, xExtent, yExtent);
			status = PAGE_EXISTS;
		}
		return(status);
	}

	public void processAutoFitSelection()
	{
		// Does nothing without a floorplan, editor, selection, auto-fit on, or fittable geometry.
		if (m_floorplan == null || m_editor == null || !m_floorplan.hasSelection() || !isAutoFitSelection() || !canFitSelection()) {
			return;
		}
		Rectangle bb = HGeometryUtils.getRectangleFromRects(_getAllSelectedRects());
		if (bb != null) {
			m_editor.fitViewableArea(bb, true);
			// The fit is applied even while hidden, and the box is also kept so viewActivated can
			// fit again once the frame is visible.
			if (!isShowing()) {
				m_deferredFitSelectionRect = bb;
			}
		}		
	}
	
	/**
	 * Swallows runtime exceptions thrown while processing AWT events.
	 */
	protected void processEvent(AWTEvent e)
	{
		// Runtime exceptions thrown while processing AWT events are logged through HSystem.debug
		// instead of propagating to the event dispatch loop.
		try {
			super.processEvent(e);
		} catch (RuntimeException exp) {
			HSystem.debug(exp);
		}
	}

	/**
	 * @see ui.views.HInternalFrame#refresh()
	 */
	public void refresh()
	{
		if (isShowing()) {
			// Acts only when showing and a repaint was deferred. The viewport background is reset
			// to the editor colour before redrawing the editor and the world view.
			if (m_isDeferredRepaint) {
				m_isDeferredRepaint = false;
				JViewport viewport = m_scrollPane.getViewport();
				viewport.setBackground(m_editor.getBackgroundColor());
				m_editor.repaintAll();
				worldViewRefresh();
			}
		}
	}

	public void setClockRegionDistribution(ClockRegionDistribution crd)
	{
		m_clockRegionDistribution = crd;
		// Rebuilding the banner updates its message and visibility. A null distribution hides it.
		m_clockDistributionMetricsBanner._init();
	}
	
	public void setViewableArea(Rectangle r)
	{
		m_editor.setViewableArea(r);
	}

	
	private void _showInstanceDragModesPopup() {
		// Opens the popup 5 pixels up and left of the mouse pointer.
		Point pt =  MouseInfo.getPointerInfo().getLocation();
		pt.x -= 5;
		pt.y -= 5;
		final JXPanel topPanel = new JXPanel(new BorderLayout(0,0));
		GridPanel gp = new GridPanel();
		CommandHandler belCmd = m_fpTab.findCommand(PACommandNames.BEL_CONST_MODE);
		CommandHandler siteCmd = m_fpTab.findCommand(PACommandNames.SITE_CONST_MODE);
		// Each radio button is enabled by its command's canRunCommand and pre-selected when it
		// matches the tab's current drag-and-drop mode.
		CommandHandler pblockCmd = m_fpTab.findCommand(PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE);		  
		final HPopup popup = new HPopup(new HPopup.HPopupContent() {
			public Component getComponent() {
				return topPanel;
			}
			public String getTitle() {
				return "Cell Drag & Drop Modes";
			}
		}, m_toolBar) {
			// Closing the popup refreshes the toolbar so the drag-mode button shows the mode just
			// chosen.
			public void close() {
				updateToolbar();
				super.close();
			}
		};
		topPanel.add(gp);
		int gridy = 0;
    	final ButtonGroup buttonGroup = new ButtonGroup();
    	ToolMode mode = m_fpTab.getDndMode();
		HRadioButton radioButton = gp.createRadioButton(0, gridy++, PACommandNames.BEL_CONST_MODE, buttonGroup, mode == PADndToolMode.CREATE_BEL_CONST_MODE, belCmd.canRunCommand(), true);
		radioButton.showLabelIcon(HIcon.ASSIGN_TO_BEL);
		radioButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Clicking the mode that is already active clears the group selection before the
			// command runs again.
			if (m_fpTab.getDndMode() == PADndToolMode.CREATE_BEL_CONST_MODE) {
				buttonGroup.clearSelection();
			}
			belCmd.runCommand();
			popup.close();
		}
		});
		radioButton = gp.createRadioButton(0, gridy++, PACommandNames.SITE_CONST_MODE, buttonGroup, mode == PADndToolMode.CREATE_SITE_CONST_MODE, siteCmd.canRunCommand(), true);
		radioButton.showLabelIcon(HIcon.ASSIGN_TO_SITE);
		radioButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (m_fpTab.getDndMode() == PADndToolMode.CREATE_SITE_CONST_MODE) {
				buttonGroup.clearSelection();
			}
			siteCmd.runCommand();
			popup.close();
		}
		});		
		radioButton = gp.createRadioButton(0, gridy, PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE, buttonGroup, mode == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE, pblockCmd.canRunCommand(), true);		  
		radioButton.showLabelIcon(HIcon.ASSIGN_TO_PBLOCK);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_fpTab.getDndMode() == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE) {
					buttonGroup.clearSelection();
				}
				pblockCmd.runCommand();
				popup.close();
			}
		});		
		topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
		popup.setMovable(false);
		popup.show(pt.x,pt.y);
	}
	private void _showDrawAndCreateSnappingModesPopup() {
		Point pt =  MouseInfo.getPointerInfo().getLocation();
		pt.x -= 5;
		pt.y -= 5;
		final JXPanel topPanel = new JXPanel(new BorderLayout(0,0));
		GridPanel gp = new GridPanel();
		final HPopup popup = new HPopup(new HPopup.HPopupContent() {
			public Component getComponent() {
				return topPanel;
			}
			public String getTitle() {
				return "Draw & Create Pblock Snapping Modes";
			}
		}, m_toolBar) {
			public void close() {
				updateToolbar();
				super.close();
			}
		};
		topPanel.add(gp);
		int gridy = 0;
    	final ButtonGroup buttonGroup = new ButtonGroup();
		String tip = "Draw & Create Pblock Radio button";
		HRadioButton radioButton = gp.createRadioButton(0, gridy++, "Draw & Create Pblock",PAResourceAtoD.DeviceView_DRAW_CREATE_PBLOCK_RADIO_BUTTON, buttonGroup, true, true, true);
		radioButton.showLabelIcon(HIcon.PBLOCK_WITH_RECTS);
		// Each option in this popup only closes the popup.
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.close();
			}
		});

		radioButton = gp.createRadioButton(0, gridy++, "Draw & Create SLR Snapping Pblock",PAResourceAtoD.DeviceView_DRAW_CREATE_SLR_SNAPPING_PBLOCK, buttonGroup, true, false, true);
		radioButton.showLabelIcon(HIcon.SLR);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.close();
			}
		});
		radioButton = gp.createRadioButton(0, gridy++, "Draw & Create Clock Region Snapping Pblock",
											PAResourceAtoD.DeviceView_DRAW_CREATE_CLOCK_REGION_SNAPPING_PBLOCK, buttonGroup, true, false, true);
		radioButton.showLabelIcon(HIcon.CLOCK_REGION);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.close();
			}
		});	
		radioButton = gp.createRadioButton(0, gridy++, "Draw & Create Tile Snapping Pblock",PAResourceAtoD.DeviceView_DRAW_CREATE_TILE_SNAPPING_PBLOCK, buttonGroup, true, false	, true);
		radioButton.showLabelIcon(HIcon.TILE);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popup.close();
			}
		});					  
		topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
		popup.setMovable(false);
		popup.show(pt.x,pt.y);
	}
	
	public void showMetric(MetricSpec spec) 
	{
		// Wraps the single spec so it goes through the same long-task path as several specs.
		showMetrics(Collections.singletonList(spec));
	}


	public void showMetrics(Collection<MetricSpec> specs) 
	{
		// The task drops specs that are already shown when it is built. The progress dialog runs
		// it, and endTask attaches the results.
		_ShowMetricTask task = new _ShowMetricTask(specs);
		ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
		progressDialog.startLongTask();
	}

	public void sourcingTclFinished()
	{
		// All of this must run on the EDT. From another thread, invokeAndWait blocks the caller
		// until it has finished.
		Runnable runInEDT = new Runnable() {
			public void run() {
				m_editor.sourcingTclFinished();
				m_isSourcingTclFile = false;
				m_editor.repaintAll();
				// Set when ROUTE_NET arrived during sourcing. The current selection is replaced by
				// its nets, with the tab as source.
				if (m_isUpdateSelected) {
					ArrayList<AHNet> netsA = FedUtils.getSelectedNets(getFloorplan().getSelection(), null);
					if (!netsA.isEmpty()) {
						_getSelection().replace(netsA.iterator(),m_fpTab);
					}
				}
				m_isUpdateSelected = false;
				// Applies a speed grade change or a construction-time initialisation that was held
				// back while sourcing.
				if (m_initDelayMediatorAfterSource) {
					m_floorplan.getRouteApi().initDelayMediator(false);
				}
				m_initDelayMediatorAfterSource = false;
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			runInEDT.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runInEDT);
			} catch (Exception e) {}
		}
	}

	/**
	 * @see ui.views.HInternalFrame#updateToolbar()
	 */
	public void updateToolbar()
	{
		// Calls that arrive before _createToolbar has run are ignored.
		if (m_toolBar == null) return;
		m_editor.updateToolbar();
		worldViewRefresh();
		if (m_dragAndDropModeBtn != null) {
			m_dragAndDropModeBtn.setEnabled(m_fpTab.findCommand(PACommandNames.BEL_CONST_MODE).canRunCommand());
			String label = "Cell Drag & Drop Mode: ";
			// The icon and label follow the tab's drag-and-drop mode. Any non-instance drag mode
			// shows the BEL variant.
			if (PADndToolMode.isInstaceDragMode(m_fpTab.getDndMode())) {
				if (m_fpTab.getDndMode() == PADndToolMode.CREATE_BEL_CONST_MODE) {
					m_dragAndDropModeBtn.set(null,HIcon.createCornerArrowOverlayIcon(HIcon.ASSIGN_TO_BEL.getIcon()), label + "Bel",PACommandNames.BEL_CONST_MODE.getResource());
				} else if (m_fpTab.getDndMode() == PADndToolMode.CREATE_SITE_CONST_MODE) {
					m_dragAndDropModeBtn.set(null,HIcon.createCornerArrowOverlayIcon(HIcon.ASSIGN_TO_SITE.getIcon()), label + "Site",PACommandNames.SITE_CONST_MODE.getResource());
				} else if (m_fpTab.getDndMode() == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE) {
					m_dragAndDropModeBtn.set(null,HIcon.createCornerArrowOverlayIcon(HIcon.ASSIGN_TO_PBLOCK.getIcon()), label + "Pblock",PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE.getResource());
				}
			} else {
				m_dragAndDropModeBtn.set(null,HIcon.createCornerArrowOverlayIcon(HIcon.ASSIGN_TO_BEL.getIcon()), label + "Bel",PACommandNames.BEL_CONST_MODE.getResource());
			}
		}
		// The connections toggle is on when either input or output connections are shown.
		boolean isInstanceConnections = FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections();
		if (m_showCellConnPopupBtn != null)
			m_showCellConnPopupBtn.setSelected(isInstanceConnections);
		// Only a DeviceOptionsView in the options frame is told to update.
		if (m_viewFrame!=null && m_viewFrame.getViewWithOptionsDockableFrame()!=null && m_viewFrame.getViewWithOptionsDockableFrame() instanceof DeviceOptionsView)
			((DeviceOptionsView)m_viewFrame.getViewWithOptionsDockableFrame()).updateOptionView();
		super.updateToolbar();
	}

	/**
	 * Handle the view activated event. This will fit to the deferred selection
	 * rect, if necessary.
	 * The actual work is done on the AWT thread.
	 */
	public void viewActivated()
	{
		super.viewActivated();
		if (m_isDeferredRepaint || m_deferredFitSelectionRect != null) {
			// A deferred repaint with no pending fit redraws everything, then fits the selection
			// on a later EDT turn when auto-fit is on.
			if (m_isDeferredRepaint && m_deferredFitSelectionRect == null) {
				m_isDeferredRepaint = false;
				m_editor.repaintAll();
				if (isAutoFitSelection()) {
					SwingUtilities.invokeLater(() -> {
						if (m_isDead) {
							return;
						}	
						fitSelection();
					});
				}
			} else {
				// A pending fit rectangle takes precedence. It is applied immediately in sourcing
				// or regression mode, and otherwise on a later EDT turn, which skips it if the
				// view was disposed in between.
				final Rectangle rect = m_deferredFitSelectionRect;
				m_deferredFitSelectionRect = null;
				m_isDeferredRepaint = false;
				if (HSystem.isSourcingTclFileOrRegressionMode()) {
					fitViewableArea(rect,true);
				} else {
					SwingUtilities.invokeLater(() -> {
						if (m_isDead || m_editor == null) {
							return;
						}	
						fitViewableArea(rect,true);
					});
				}
			}
		}
	}
	
	public void worldViewRefresh()
	{
		if (m_worldView != null)
		{
			m_worldView.refresh();
		}
	}
	
	
	public void zoomArea()
	{
	}
	
	public void zoomFit()
	{
		m_editor.zoomFit(true);
	}
	public void zoomIn()
	{
		m_editor.zoomIn(null);
	}
	public void zoomOut()
	{
		m_editor.zoomOut(null);
	}
	private class _ClockDistributionMetricsBanner extends StaleBanner
	{
		/**
		 * Both constructors end in _init, which builds the banner from the outer view's current
		 * clock distribution.
		 */
		public _ClockDistributionMetricsBanner() {
			_init();
		}
		
		public _ClockDistributionMetricsBanner(boolean canClose) {
			super(canClose);
			_init();
		}

		private void _init() {
			// Shown only while a distribution is set. The message uses the section name, or "Clock
			// distribution" when none is set.
			setVisible(m_clockRegionDistribution != null);
			setType(BannerType.STATUS);
			ArrayList<StaleAction> staleActionList = new ArrayList<>();
			String tip = "Showing metrics";
			String msg = "Showing " + (m_clockRegionDistribution != null ? m_clockRegionDistribution.getSectionName() : "Clock distribution") + " metrics";
			staleActionList.add(new StaleAction(msg.trim(),PAResourceAtoD.DeviceView_SHOWING_METRICS));
			tip = "Hide";
			// Hide drops the distribution from the outer view, repaints the editor and hides the
			// banner.
			staleActionList.add(new StaleAction(tip,new StaleActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_clockRegionDistribution = null;
					getEditor().repaintAll();
					setVisible(false);
				}
			},PAResourceAtoD.DeviceView_HIDE));
			update(staleActionList);
			tip = "Options";
			tip = "Show Nets";
		}
	}

	private void _afterInit()
	{
		// In sourcing or regression mode the steps run synchronously and skip the unroute/reroute
		// preference step. Otherwise they run on a later EDT turn and are skipped if the view was
		// disposed.
		if (HSystem.isSourcingTclFileOrRegressionMode()) {
			processAutoFitSelection();	
			FedUtils.processHighNumberNetsThreshold(getFedEditor());
			FedUtils.processDeviceDisplayIncompleteMessage(getFedEditor());
		} else {
			SwingUtilities.invokeLater(() -> {	
				if (m_isDead) {
					return;
				}
				processAutoFitSelection();	
				FedUtils.processHighNumberNetsThreshold(getFedEditor());
				FedUtils.processUnrouteRerouteOnPlacementChangeUserPreference(getFedEditor());
				FedUtils.processDeviceDisplayIncompleteMessage(getFedEditor());
			} );
		}
	}
	
	//-build view's toolbar
	private HToolBar _createToolbar()
	{
		// The toolbar is registered as a mode listener on the tab. _init later switches it from
		// vertical to horizontal when it places it in the north panel.
		m_toolBar = new HToolBar(PAViews.DEVICE, this, m_baseTab);
		
		m_fpTab.addModeListener(m_toolBar);
		m_toolBar.setOrientation(SwingConstants.VERTICAL);
		m_editor.initToolbar(m_toolBar);
		//-auto-fit selection toggle button
		m_autoFitSelectionBtn = m_toolBar.createBooleanPrefsButton(PACommandNames.AUTO_FIT_SELECTION, "AUTO_FIT_SELECTION_DEVICE_VIEW", false, false);
		m_toolBar.addSeparator();
		if (m_floorplan.getDeviceOracle().hasRoutingResources()) {
			m_showRoutingResourcesBtn = m_toolBar.createBooleanPrefsButton(PACommandNames.FED_TOGGLE_ROUTING_RESOURCES, FedUtils.getShowRoutingResourcesKey(m_fpTab), false, false);
			m_showRoutingResourcesBtn.setCommandName(PACommandNames.FED_TOGGLE_ROUTING_RESOURCES);
		} 
		//-create draw & create pblock mode button
		
		m_drawAndCreatePblockModeBtn = m_toolBar.createPlanAheadModeButton(PACommandNames.DRAW_AND_CREATE_PBLOCK_MODE, PAToolMode.CREATE_PBLOCK_MODE,this, SHORTCUT_SUFFIX);
		String tip = m_drawAndCreatePblockModeBtn.getToolTipText();
		// Clock region snapping takes precedence over SLR snapping in the tooltip suffix.
		if (FedUtils.isPblockClockRegionSnappingMode()) {
			m_drawAndCreatePblockModeBtn.setToolTipText(tip +" (Clock Region Snapping Mode)");
		} else if (FedUtils.isPblockSlrSnappingMode()) {
			m_drawAndCreatePblockModeBtn.setToolTipText(tip +" (SLR Snapping Mode)");
		}
		m_toolBar.addSeparator();
		tip = "Cell Drag Drop Modes";
		m_dragAndDropModeBtn = m_toolBar.createButton("instancedrag",null,PAResourceAtoD.DeviceView_CELL_DRAG_DROP_MODES);
    	m_dragAndDropModeBtn.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent ae) {
    			// The popup opens on a later EDT turn and not at all if the view was disposed
    			// meanwhile.
    			SwingUtilities.invokeLater(() -> {
    				if (m_isDead) {
						return;
					}
    				_showInstanceDragModesPopup();	    				
    			});
    		}
    	});
	
		tip = "Show Cell Connections...";
		m_showCellConnPopupBtn = m_toolBar.createBooleanButton("showinstanceconnections",tip,PAResourceAtoD.DeviceView_SHOW_CELL_CONNECTIONS,true);
		m_showCellConnPopupBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				SwingUtilities.invokeLater(() -> {
					if (m_isDead) {
						return;
					}				
					PAGraphicalViewUtils.showCellConnectionsPopup(m_toolBar);
				});
			}
		});	
		m_showCellConnPopupBtn.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.AUTO_CONNECTIVITY_MODE.getIcon()));
		
		m_optionsBtn = m_toolBar.createSettingsToggleButton();
		// Toggles the options pane when one exists.
		m_optionsBtn.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e)
		{
			if (m_viewFrame != null)
				m_viewFrame.showOption(!m_viewFrame.isOptionVisible());
		}});		
		return(m_toolBar);
	}
	
	private void _forceRedraw()
	{
		m_editor.repaintAll();
		// The whole document pane is revalidated and repainted so changes to the north panel's
		// layout show at once.
		m_baseTab.getWorkspace().getDocumentPane().revalidate();
		m_baseTab.getWorkspace().getDocumentPane().repaint();
	}
	
	private Collection<Rectangle> _getAllSelectedRects()
	{
		SelectionMgr selection = _getSelection();
		// Above 50000 selected objects, the logical viewport stands in for all of their
		// rectangles. For example, fitting 60000 objects keeps the current view instead of
		// measuring each one.
		if (selection.getNumOfObjects() > 50000) {
			return new ArrayList<>(Arrays.asList(new Rectangle[]{m_editor.getLogViewportArea()}));
		}
		return m_editor.m_coordHolder.getAllSelectedRects();
	}
	
	private Collection<Rectangle> _getHighlightedRects()
	{
		Highlight highlight = m_fpTab.getHighlight();
		if (highlight.getNumOfObjects() > 50000) {
			return new ArrayList<>(Arrays.asList(new Rectangle[]{m_editor.getLogViewportArea()}));
		}
		return m_editor.m_coordHolder.getAllHighlightedRects(highlight);
	}

	private SelectionMgr _getSelection()
	{
		return(m_floorplan.getSelection());
	}
	
	//-checks whether there is any rect bounds in the highlight that can be drawn
	private boolean _hasHighlightedRects()
	{
		PAHighlight highlight = m_fpTab.getHighlight();
		// Very large highlights are treated as fittable without a scan, matching
		// _getHighlightedRects.
		if (highlight.getNumOfObjects() > 50000) return true;
		return(_hasSelectableRects(highlight.iterator()));
	}
	
	private boolean _hasSelectableRects(Iterator<Selectable> selectables)
	{
		// An empty iterator returns false.
		if(!selectables.hasNext())
			return false;
		while (selectables.hasNext())
		{
			Selectable sel = selectables.next();
			RDISelectableType objType = (RDISelectableType)sel.getObjectType() ;
				switch (objType)
				{
					case SITE_TYPE_NET:
					case SITE_PIN:
					case SITE:
					case TILE:
					case BEL:
					case PLACE_LOC:					
					case PLACE_LOC_PIN:					
					case PACKAGE_PIN:					
					case IOBANK: 
					case CLOCK_REGION:
					case CONGESTION_REGION:
					case CHIP : 
					case WIRE: 
					case ARC: 
					case PIP_JUNCTION: 
					case SWITCHBOX: 
					case CONNBOX: 
					case CONNBOX_PORT:
					case NODE:
						// Device objects count only if the coord holder has a rectangle for them.
						if (m_editor.m_coordHolder.hasRectangles(sel)) return true;
						break;
						
					case PBLOCK_RECT: 
					case NET: 
					case NET_PROXY:
					case BUNDLE_NET: 
					case PATH:
					case NET_SEGMENT:
					case DATAFLOW_PATH:
						// always show these 
						return true;
						
					case INSTANCE:
						Instance instance = (Instance)sel;
						Pblock pblock = m_floorplan.findPblockWithInstance(instance,false);
						// An instance counts if its pblock rectangle or its own location gives a
						// rectangle.
						if(pblock!=null && pblock.hasRectangle()) {
							Rectangle rect = pblock.getInstanceRectangle(m_editor.m_coordHolder,instance);
							if (rect != null) return true;
						}
						if (m_editor.m_coordHolder.hasInstanceRectangle(instance)) return true;			
						break;
						
					case INST_TERM:
						InstTerm instTerm = (InstTerm)sel;
						Rectangle rect = m_editor.m_coordHolder.getInstTermRectangle(instTerm, false);
						if (rect != null) {
							return true;
						}
						break;
						
					case TERMINAL:
						Terminal terminal = (Terminal)sel;
						rect = m_editor.m_coordHolder.getTerminalRectangle(terminal, false);
						if (rect != null) {
							return true;
						}
						break;
						
					case BUS_PIN:
						AHBusInstTerm busInstTerm = (AHBusInstTerm)sel;
						rect = m_editor.m_coordHolder.getBusInstTermRectangle(busInstTerm);
						if (rect != null) {
							return true;
						}
						break;
						
					case PORT:
						Signal signal = (Signal)sel;
						rect = m_editor.m_coordHolder.getSignalRectangle(signal, false);
						if (rect != null) {
							return true;
						}
						break;
					case CLOCK_NETWORK:
						ClockNetwork cn = (ClockNetwork)sel;
						if (!cn.hasMoreThanNumberNodes(50)) {
							rect = m_editor.m_coordHolder.getClockNetworkRectangle(cn);
							if (rect != null) {
								return true;
							}
						} else {
							// Clock networks above 50 nodes count without being measured, as in
							// handleEvent.
							return true;
						}
						break;
						
					default:
						break;
						
				}
		}
		return(false);
	}


	private void _hideMetricLabel(MetricSpec spec)
	{
		MetricSpecLabel lb = m_metricLabelsMap.get(spec);
		// Records whether this is the last label, so the panel can be hidden once it is gone.
		boolean first = m_metricLabelsMap.size() == 1;
		m_metricLabelsMap.remove(spec);
		_updateMetricLabelPanel();
		m_metricLabelPanel.remove(lb); 
		if (first)
		{
			m_metricLabelPanel.setVisible(false);
		}
	}

	private void _hideMetrics(Collection<MetricSpec> specs) {
		for (MetricSpec spec : specs) {
			if (isMetricShown(spec)) {
				hideMetric(spec);
			}
		}
	}
	
	private void _init(FloorplanTab fpTab,CoordHolder coordHolder,int chipLayerIndex,File xgdFile)
	{
		m_fpTab = fpTab;
		m_chipLayerIndex = chipLayerIndex;
		// The floorplan and main window come from the tab and must be set before _initFed and the
		// toolbar use them.
		m_floorplan = fpTab.getFloorplan();
		m_mainWindow = fpTab.getMainWindow();
		_initFed(coordHolder,chipLayerIndex, xgdFile);
		m_editor.zoomFit(100,100);
	    m_metricLabelPanel = new JPanel();
	    JideBoxLayout layout = new JideBoxLayout(m_metricLabelPanel, JideBoxLayout.X_AXIS);
	    m_metricLabelPanel.setLayout(layout);
		m_metricLabelPanel.setBorder(BorderFactory.createEtchedBorder());
		// The toolbar needs m_editor and m_floorplan, so it is built after _initFed.
		m_toolBar = _createToolbar();
		
		m_northPanel = new GridPanel(false, new Insets(0,0,0,0));
		add(m_northPanel,BorderLayout.NORTH);
		int northPanelY = 0;
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
		m_northPanel.addComponent(0,northPanelY++,m_toolBar,true);
		updateToolbar();
		_installListeners();

		// The banner row index is reserved now, so the banner lands between the toolbar and the
		// metric row even though it is added on a later EDT turn, and only if resources are still
		// loading.
		if (m_editor.m_routeApi.isInitRouteStorageRunning()) {
			int y = northPanelY++;
			SwingUtilities.invokeLater(() -> {
				if (isDead() || m_editor == null || m_editor.isDead()) {
					return;
				}
				if (m_editor.m_routeApi.isRoutingResourcesLoading()) {		
					m_routingResourcesLoadingBanner = new _RoutingResourcesLoadingBanner();
					m_northPanel.addComponent(0,y,m_routingResourcesLoadingBanner,true);
				}
			});
		}
		
		m_northPanel.addComponent(0,northPanelY++,m_metricLabelPanel,true);
		// The metric row stays hidden until _showMetricLabel adds the first label.
		m_metricLabelPanel.setVisible(false);
		m_clockDistributionMetricsBanner = new _ClockDistributionMetricsBanner(true);
		m_northPanel.addComponent(0,northPanelY,m_clockDistributionMetricsBanner,true);
		m_clockDistributionMetricsBanner.setVisible(false);
		// Delay mediator setup runs on a later EDT turn. During sourcing it is left to
		// sourcingTclFinished.
		SwingUtilities.invokeLater(() -> {
			if (m_isDead) {
				return;
			}
			if (HSystem.isSourcingTclFile()) {
				m_initDelayMediatorAfterSource = true;
			} else {
				m_floorplan.getRouteApi().initDelayMediator(false);
			}
		});
		// Runs HMemoryUtils.checkMemory once the view is built.
		HMemoryUtils.checkMemory(true);
		XgdUtils.debug("DeviceView Instantiated");
		HSystem.log("DeviceView Instantiated");
	}
	
	private void _initFed(CoordHolder coordHolder,int chipLayerIndex,File xgdFile) {
		// Anonymous subclasses derive the component names from the frame's name.
		m_editor = new FedEditor(m_fpTab,this, coordHolder,chipLayerIndex, xgdFile) {
			public String getName() {
				return DeviceView.this.getName() + "_editor";
			}     
		};
				
		m_scrollPane = new JideScrollPane(m_editor) {
			public String getName() {
				return DeviceView.this.getName() + "_scrollPane";
			}
		};
		setLayout(new BorderLayout());
		m_assignRoutingCockpitSplitPane = new JSplitPane();
		// A resize weight of 1.0 gives all extra space to the editor side.
		m_assignRoutingCockpitSplitPane.setResizeWeight(1.0);
		add(m_assignRoutingCockpitSplitPane);
		m_layeredPane = new JLayeredPane();
		m_layeredPane.add(m_scrollPane,JLayeredPane.DEFAULT_LAYER);
		m_assignRoutingCockpitSplitPane.setLeftComponent(m_layeredPane);
				
		JViewport viewport = m_scrollPane.getViewport();
		// SIMPLE_SCROLL_MODE makes Swing redraw the whole viewport on each scroll instead of
		// blitting.
		viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

		viewport.setBackground(m_editor.getBackgroundColor());
		
		m_scrollPane.setOpaque(false);

		// World view and options view are built at once in sourcing or regression mode, otherwise
		// on a later EDT turn that is skipped if the view was disposed.
		if (HSystem.isSourcingTclFileOrRegressionMode()) {
			m_worldView = new PAWorldView(m_fpTab, (DeviceView)this,m_editor, m_scrollPane,m_layeredPane);
			m_editor.setWorldViewOverview(m_worldView.getWorldViewOverview());
			_installOptionsView();
		} else {
			SwingUtilities.invokeLater(() -> {
				if (m_fpTab == null || m_isDead) {
					return;
				}
				m_worldView = new PAWorldView(m_fpTab, (DeviceView)this,m_editor, m_scrollPane,m_layeredPane);
				m_editor.setWorldViewOverview(m_worldView.getWorldViewOverview());
				_installOptionsView();
			});
		}
		
		m_assignRoutingCockpit = new FedAssignRoutingCockpit();
		// The cockpit is only initialised when routing resources exist.
		if (m_editor.m_coordHolder.m_hasRoutingResources) {
			m_assignRoutingCockpit.init(getFedEditor());
		}
		m_assignRoutingCockpit.setVisible(false);
		m_assignRoutingCockpitSplitPane.setRightComponent(m_assignRoutingCockpit);
		m_assignRoutingCockpitSplitPane.setDividerSize(0);
		// Pushing the divider to Integer.MAX_VALUE with zero size leaves the cockpit no width
		// until it is shown.
		m_assignRoutingCockpitSplitPane.setDividerLocation(Integer.MAX_VALUE);
	}

	private void _installListeners() 
	{
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// Listeners are scoped to the floorplan or project as source, or to null for events of any
		// source.
		broker.addListener(RDITclEventType.PROPERTY_SET, m_floorplan, this);
		broker.addListener(RDITclEventType.NETLIST_UPDATE, m_fpTab.getProject(), this);
		// COMMAND_FINISH is not registered during non-regression sourcing.
		if (!HSystem.isSourcingTclFileNonRegressionMode()) {
			broker.addListener(SharedTclEventType.COMMAND_FINISH, null, this);
		}
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
		broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_floorplan, this);
		broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_NEW, m_floorplan, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_floorplan, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);
		broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_floorplan, this);
		broker.addListener(RDITclEventType.PACKAGE_PIN_MODIFIED, m_floorplan, this);
		broker.addListener(RDITclEventType.SITE_MODIFIED, m_floorplan, this);
		broker.addListener(RDITclEventType.READ_XDC_FILE_START, m_floorplan, this);
		broker.addListener(RDITclEventType.READ_XDC_FILE_END, m_floorplan, this);
		broker.addListener(RDITclEventType.ROUTE_NET, null, this);
		broker.addListener(RDITclEventType.ROUTE_DESIGN, null, this);
		broker.addListener(RDITclEventType.TIMING_SPEED_GRADE_CHANGED, null, this);
		// The completion event is registered only while route storage is still initialising
		// outside regression or robot mode.
		if (!HSystem.isRegressionOrRobotMode() && m_floorplan.getRouteApi().isInitRouteStorageRunning()) {
			broker.addListener(RDITclEventType.HFED_INIT_ROUTE_STORAGE_COMPLETED, null, this, false);
		}
		m_floorplan.addEventListener(this);
		m_fpTab.getProject().addEventListener(this);
		UserPreferences.sharedInstance().addEventListener(this);
		SelectionMgr selection = _getSelection();
		selection.addEventListener(this);
		PAHighlight highlight = m_fpTab.getHighlight();
		highlight.addEventListener(this);
		MetricMgr.sharedInstance().addEventListener(this);
		// Keyboard input goes to the editor's multi-mode support.
		addKeyListener(m_editor.getMultiModeSupport());
		CommandsProcessor.sharedInstance().registerCommandListener(this);
	}
	
	private void _installOptionsView() {
		
		// Without layer definitions no options view is built and m_viewFrame stays null.
		if(!FedUtils.hasLayerDefs()) 
			return;
		
		long ms = XgdUtils.now() ;
		
		JComponent contentPane = m_layeredPane;
		// BorderLayout lets the options wrapper fill the layered pane.
		contentPane.setLayout(new BorderLayout());
		m_viewFrame = new HViewWithOptionsComponent() {
			protected Component createViewWithOptionsDockableFrame() {
				// The options pane comes from the FedEditor, and the view pane reuses the existing
				// scroll pane.
				return(((FedEditor)m_editor).installOptionsView(this));
			}
			protected Component createViewPane() {
				return(m_scrollPane);
			}
		};
		contentPane.add(m_viewFrame);
		// Logs the elapsed build time through XgdUtils.debug.
		XgdUtils.debug("DeviceView._installOptionsView", ms, 0.15f) ;
		
	}
	private void _processClearUserSpecifiedAlternateSiteType(Collection<Selectable> selsA) {
		// Nothing to do without a stored alternate site type or without sites in the batch.
		Triplet<Site,SiteType,Integer> userSpecifiedAlternateSiteType = getCoordHolder().getUserSpecifiedAlternateSiteType();
		if (userSpecifiedAlternateSiteType == null || !SelectableUtils.containsSelectableOfType(selsA, RDISelectableType.SITE)) return;
		for(Selectable sel : selsA) {
			if (sel.getObjectType() != RDISelectableType.SITE) continue;
			Site site = (Site)sel;
			// The first selected site whose name differs from the stored site clears the alternate
			// site type.
			if (!site.getName(getDeviceInfo()).equals(userSpecifiedAlternateSiteType.getObj1().getName(getDeviceInfo()))) {
				m_editor.clearUserSpecifiedAlternateSiteType();
				return;
			}
		}
	}
	
	private void _processSetUserSpecifiedSiteType(SiteType siteType) {
		// Caches are cleared with event code 283 before the new alternate site type is set,
		// followed by a full repaint.
		m_editor.clearCache(283, false);
		m_editor.setUserSpecifiedAlternateSiteType(siteType);
		m_editor.repaintAll();
	}	
	private void _updateFedToolbarButtons() {

	}
	
	public void selectRoutingResourcesBtn(boolean isSelected) {
		// Returns when the button is absent or already in the wanted state, so setSelected runs
		// only on a real change.
		if (m_showRoutingResourcesBtn == null) return;
		if (m_showRoutingResourcesBtn.isSelected() == isSelected) return;
		m_showRoutingResourcesBtn.setSelected(isSelected);
	}

	private void _showMetricLabel(MetricSpec spec)
	{
		MetricSpecLabel lb = new MetricSpecLabel(m_fpTab,this,this);
		// The first label makes the hidden metric row visible.
		boolean first = m_metricLabelsMap.size() == 0;
		m_metricLabelsMap.put(spec,lb);
		lb.init(spec);
		// "flexible" is the JideBoxLayout constraint, so labels share the row's width.
		m_metricLabelPanel.add(lb,"flexible");
		if (first) m_metricLabelPanel.setVisible(true);
		_forceRedraw();
	}
	
	private void _uninstallListeners() 
	{
		// Removes every broker registration for this view, including the conditional ones from
		// _installListeners.
		HTclEventBroker.sharedInstance().removeAllListeners(this);		
		CommandsProcessor.sharedInstance().unregisterCommandListener(this);
		m_floorplan.removeEventListener(this);
		_getSelection().removeEventListener(this);
		m_fpTab.removeModeListener(m_toolBar);
		m_fpTab.getHighlight().removeEventListener(this);
		m_fpTab.getProject().removeEventListener(this);
		MetricMgr.sharedInstance().removeEventListener(this);
		UserPreferences.sharedInstance().removeEventListener(this);	
	}
	
	private void _updateMetricLabelPanel() 
	{
		// Invalidate, lay out, revalidate and repaint so the row reflows at once after a label is
		// removed.
		m_metricLabelPanel.invalidate();
		m_metricLabelPanel.doLayout();
		m_metricLabelPanel.revalidate();
		m_metricLabelPanel.repaint();
	}
	
	private class _RoutingResourcesLoadingBanner extends HGradientPanel {

		private _RoutingResourcesLoadingBanner() {
			// Same stale-banner colour at both gradient ends, with an etched border and 3 pixels
			// of left padding.
			super(new BorderLayout(10, 0), HColorUtils.getStaleBannerDk(), HColorUtils.getStaleBannerDk(), true);

			setBorder(BorderFactory
					.createCompoundBorder(BorderFactory.createEtchedBorder(),
							SwingUtils.createEmptyBorder(0, 3, 0, 0)));
			setOpaque(true);
			HLabel infoIcon = new HLabel(HIcon.INFORMATION.getIcon());
			infoIcon.setOpaque(false);
			add(infoIcon, BorderLayout.WEST);
			JPanel panel = new JPanel();
			panel.setOpaque(false);
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			HLabel l = new HLabel("Device display incomplete. Nets/Routes will appear when resource load completes."); 
			panel.add(l);

			add(panel, BorderLayout.CENTER);

			setBackground(HColorUtils.getInfoBackgroundColor(), new Color(170, 253, 178), true);
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// 5 pixels of extra height around the message.
			dim.height += 5;
			return (dim);
		}
	}
	
	private class _ShowMetricTask extends MsgLongTask 
	{
		/**
		 * Filled by runTask with one entry per spec, in the same order as m_specsA. Entries may be
		 * null.
		 */
		private final ArrayList<MetricResults> m_resultsA;
		private final ArrayList<MetricSpec> m_specsA = new ArrayList<MetricSpec>();
		
		private _ShowMetricTask(Collection<MetricSpec> specs) 
		{
			// Specs already shown are left out, so showing a metric twice does nothing.
			for (MetricSpec spec : specs)
			{
				if (!isMetricShown(spec))
				{
					m_specsA.add(spec);
				}
			}
			m_resultsA = new ArrayList<MetricResults>();
		}

		public boolean canCancelTask()
		{
			// The task cannot be cancelled once started.
			return (false);
		}

		public void endTask(int state) 
		{
			Iterator<MetricResults> resIt = m_resultsA.iterator();
			Iterator<MetricSpec> specIt = m_specsA.iterator();
			String errString = "";
			// Walks specs and results in lockstep, which relies on runTask having added exactly
			// one result per spec.
			while (specIt.hasNext())
			{
				MetricSpec spec = specIt.next();
				final MetricResults results = resIt.next();
				if (results == null)
				{
					// Missing data is collected rather than stopping the loop. Two missing metrics
					// give two "No data for metric" lines joined by a newline.
					if (errString.length() > 0) errString += "\n";
					errString += "No data for metric '" + spec.getName() + "'";
					if (spec.getDefaultErrorMessage().length() > 0)
					{
						errString += ".  " + spec.getDefaultErrorMessage();
					}
					continue; // Process all the metrics
				}
				// Event 132 is fired for each metric shown, before it is added to the list and
				// given a label.
				HEvent event = new HEvent(132, this, spec);
				m_floorplan.fireEvent(event);
				m_shownMetricsList.add(results);
				_showMetricLabel(spec);
			}
			
			// The warning is not shown during sourcing. Otherwise it appears on a later EDT turn
			// if the view is still alive.
			if (errString.length() > 0 && !HSystem.isSourcingTclFile()) {
				final String msg = errString;
				String tip = "No data found for some of the metrics.";
				SwingUtilities.invokeLater(() -> {
					if (m_isDead) {
						return;
					}
					HOptionPane.showMessageDialog(DeviceView.this,msg,"Show Metric",JOptionPane.WARNING_MESSAGE);
				});
			}

			m_mainWindow.updateMenusAndToolBar();

			_forceRedraw();
		}

		public String getTaskInitialMessage()
		{
			return("Generating metric data...");
		}

		public String getTaskTitle()
		{
			return("Metric Data Generation");
		}
		
		public boolean isIndeterminate()
		{
			return (true);
		}

		/**
		 * Runs under the progress dialog. Each spec gets existing or new results from MetricMgr,
		 * using the current command task status.
		 */
		public void runTask() throws CommandFailedException
		{
			MetricMgr mgr = MetricMgr.sharedInstance();
			TaskStatus status = CommandsProcessor.getTaskStatus();
			for (MetricSpec spec : m_specsA)
			{
				MetricResults results = mgr.getOrCreateResults(m_floorplan, spec, status, m_floorplan.getPlaceApi());
				m_resultsA.add(results);
			}
		}

		public boolean showProgressBarImmediately()
		{
			// The progress bar is not shown at once.
			return (false);
		}
	}


	
	
}
