package ui.views.schematic;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;
import de.concept.nlview.NlviewHeadless;
import de.concept.nlview.NlviewListener;
import de.concept.nlview.NlviewProxyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.data.DbTagsMgr;
import ui.data.Direction;
import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.SelectionRules;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.IntVector;
import ui.data.dbcontext.DBContext;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceVector;
import ui.data.schematic.SchematicMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBitIter;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.graphicalview.GraphicalViewMultiModeSupport;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoSupport;
import ui.frmwork.undo.Undoable;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.RDIViews;
import ui.views.SelectionSource;
import ui.views.floorplan.NetSegment;
import ui.views.floorplan.NetSegmentIter;
import ui.views.floorplan.NetSegmentList;
import ui.views.world.PAWorldView;

/**
 * This is the base class used to display a schematic. It is contained with the
 * SchematicView class.
 * 
 */
public abstract class SchNlview extends HPanel
		implements KeyListener, HEventListener, AdjustmentListener, Undoable, SelectionSource {

	/**
	 * Selection states used when selecting primitives.
	 * 
	 */
	public enum SelectState {
		PRIMITIVES, PRIM_AND_PARENT, PRIM_AND_NETS,
	}

	public static final int SCHEMATIC_MODULE_MODE = 1; // cell content
	public static final int SCHEMATIC_INCREMENT_MODE = 2; // mix of cell content and specific instances

	// Schematic with more than this many instances is large
	public static final int BIG_SCHEMATIC_COUNT = 2000;
	// Schematic with more than this many instances is huge
	public static final int HUGE_SCHEMATIC_COUNT = 12000;
	private static final int MAX_UNDO_SIZE = 4194304; // 4MB
	private int m_modeType = 0; // schematic mode
	private PageFormat pageFormat;
	public Nlview m_nlview;
	private AHNetlist m_ahNetlist = null;
	private AHCellview m_ahCellview = null;
	private Netlist m_netlist;
	private UserPreferences m_prefs;
	private DBContext m_trace_DBTagsContext;
	private SchematicMgr m_schMgr;
	protected BaseTab m_baseTab;

	// Listeners
	private SchNlviewListener m_schematicListener;
	private NlviewProxyListener m_proxyListener;
	private NlviewListener m_currentListener;

	private UndoSupport m_undoDelegate;
	private HToolBar m_toolBar;
	private SchMenuAndMouse m_menuAndMouse;
	private boolean m_initialized;
	private boolean m_ignoreInput;
	private SelectionMgr m_selection;
	private Highlight m_highlight;
	private ArrayList<Selectable> m_lastExpandedConeList;
	private static boolean ms_threadSchematic = false;
	private PAWorldView m_worldView;
	public JScrollBar m_vsb;
	public JScrollBar m_hsb;
	private boolean m_pendingScrollBarChange = false;
	public SchematicView m_schematicView;
	private SelectState m_selectAllPrimitives = SelectState.PRIMITIVES;
	private boolean m_isBusy = false;
	private boolean m_hugeSchematic = false;
	private Rectangle m_visibleRect;
	private String m_lastDragTooltip;
	private Point m_lastDragLocation;
	private boolean m_updateConnectivity = false;
	private Component m_parentComp;
	private Dimension m_lastResizeSize;
	private ArrayList<String> m_autoHideInsts = new ArrayList<>();
	private NlviewHeadless m_nlviewHeadless;
	private NlviewHeadless m_glayerCache;

	/**
	 * Creates a new SchNlview window.
	 * 
	 * @param projTab
	 * @param width
	 * @param height
	 * @param sv
	 * @param modeType
	 * @param logFileName
	 * @param ignoreInput
	 * @param painter
	 */
	public SchNlview(BaseTab projTab, int width, int height, SchematicView sv, int modeType, String logFileName,
			boolean ignoreInput, CustomPaint painter) {
		m_baseTab = projTab;
		m_netlist = sv.getNetlist();
		m_selection = sv.getSelection();
		m_highlight = sv.getHighlight();
		m_lastExpandedConeList = new ArrayList<>();
		m_schematicView = sv;
		m_modeType = modeType;
		m_prefs = UserPreferences.sharedInstance();
		m_toolBar = m_schematicView.getToolbar();
		m_ignoreInput = ignoreInput;
		m_schMgr = new SchematicMgr();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gb);
		m_nlview = new Nlview() {
			@Override
			public void paint(Graphics g) {
				if (isBusySchematic()) {
					// do not update the schematic while it is loading
					return;
				}
				Graphics2D g2d = (Graphics2D) g;

				// Added for Antialiasing Drawn Strings
				g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

				super.paint(g);
				if (painter != null) {
					painter.paint(g);
				}
				if (m_lastDragTooltip != null && m_lastDragLocation != null) {
					// Draw the boxes tool tip
					GraphicalViewMultiModeSupport.drawModeCaption(g2d, m_lastDragTooltip, Direction.SE,
					    m_lastDragLocation, false, 1.0, m_nlview.getVisibleRect(), true);
				}
			}

			@Override
			public void processMouseEvent(MouseEvent mouseEvent) {
				m_schematicListener.processMouseEvent(mouseEvent);
				super.processMouseEvent(mouseEvent);
			}
		};
		setLicense();
		addWithConstraints(m_nlview, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);
		// bundle nets by default
		m_nlview.setAutobundle(1);
		// default to more slop for search
		nlviewCommand("property", "closeenough", "5");
		// ensure instances are placed in the order we added them
		nlviewCommand("property", "instorder", "1");
		// turn on autolocate in increment mode
		m_nlview.setInstdrag(15);
		m_nlview.setTimelimit(1);
		m_nlview.setSelectattr(0);
		setColors(); // Sets all colors
		m_nlview.setSelectionappearance(2);
		m_nlview.setPadXFactor(0.6f);
		m_nlview.setPadYFactor(0.1f);

		if (logFileName != null && (HSystem.isRobotRunningMode() || HSystem.isRegressionMode())) {
			initLogFile(logFileName);
		}

		m_undoDelegate = new UndoSupport(this, MAX_UNDO_SIZE);

		// in increment mode, do not generate modules by default
		if (modeType == SCHEMATIC_INCREMENT_MODE) {
			try {
				m_nlview.command("ictrl", "property", "autohide", "0");
				m_nlview.setPinorder(2);
				m_nlview.setPinpermute(false);
			} catch (NlviewException e) {
				HSystem.debug(e);
			}
		}

		float scale = SwingUtils.getOsFontScaleFactor();

		float maxZoom = 5.0f;
		// OS scaling above 100% raises the limits in proportion, for example 150 gives a max zoom
		// of 7.5 and a font size of 18.
		if (scale > 100) {
			maxZoom = maxZoom * scale / 100;
		}
		m_nlview.setMaxzoom(maxZoom);

		float fntSize = 12.0f;
		if (scale > 100) {
			fntSize = fntSize * scale / 100;
		}
		m_nlview.setMaxfontsize((int) fntSize);

		m_nlview.setRipindexfontsize(8);
		m_nlview.setSheetwidth(68.0f);
		m_nlview.setSheetheight(44.0f);
		m_nlview.setShowripindex(true);
		m_nlview.setRipindexfontsize(4);
		m_nlview.setInstattrmax(30);
		m_nlview.setPinattrmax(20);
		m_nlview.setShowpagenumbers(1);
		m_nlview.setGatecellname(2);

		// Register overlay images for paging in auto-hide mode.
		m_nlview.registerImage("@hier_fold", HIcon.MINUS_BUTTON.getImage(), true);
		m_nlview.registerImage("@hier_unfold", HIcon.PLUS_BUTTON.getImage(), true);
		nlviewCommand("property", "decorate", "1");

		// Show view search marks, used when doing a simple search in
		// magnify or doing a "find rtl" or "find placed" command.
		nlviewCommand("property", "showmarks", "1");
		nlviewCommand("property", "marksize", "12");

		// Bidirectional green arrows can be used to indicate
		// the target of a connect or disconnect command in the
		// magnify view or hierarchical view mode.

		if (isMagnifyWindow()) {
			m_nlview.getShowvconn();
			m_nlview.setCreatevconn(18);
		}

		// Display existing user defined attributes
		m_nlview.setCreatenetattrdsp(2048);
		m_nlview.setShownetname(false);

		m_nlview.registerImage(HIcon.DEBUG_VIEW.getName(), HIcon.DEBUG_GREEN.getImage(), true);

		if (isMagnifyWindow()) {
			// Display connections in HFilter hier cells (magnify/scheduling view)
			if (!canInstallGlayer()) {
				nlviewCommand("ictrl", "property", "addSubpinInfo", "1");
				nlviewCommand("ictrl", "property", "addSubportInfo", "1");
			}
		}

		if (!m_ignoreInput) {
			m_nlview.addKeyListener(this);
			m_schematicListener = new SchNlviewListener(this);
			m_proxyListener = new NlviewProxyListener(); // relay action events to swing thread
			m_proxyListener.addNlviewListener(m_schematicListener);
			registerNlviewListener();
			// Add Menu and mouse interpreter
			m_menuAndMouse = createSchMenuAndMouse(m_baseTab);
			m_nlview.addMouseListener(m_menuAndMouse);
			m_nlview.addMouseMotionListener(m_menuAndMouse);
			m_nlview.addKeyListener(m_menuAndMouse);
			m_nlview.addMouseWheelListener(m_menuAndMouse);
			DbTagsMgr.addEventListener(this);
			m_selection.addEventListener(this);
			m_highlight.addEventListener(this);
			UserPreferences.sharedInstance().addEventListener(this);
			m_menuAndMouse.initStrokes();

			// The values are placeholders (value 128, extent 10, range 0 to 255). Nlview takes
			// over these bars through addAdjustable.
			m_vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {
				@Override
				public String getName() {
					return (m_schematicView != null) ? m_schematicView.getName() + "_vscrollBar" : null;
				}
			};
			m_hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {
				@Override
				public String getName() {
					return (m_schematicView != null) ? m_schematicView.getName() + "_hscrollBar" : null;
				}
			};
			addWithConstraints(m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
			m_nlview.addAdjustable(m_vsb);
			addWithConstraints(m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
			m_nlview.addAdjustable(m_hsb);
			m_vsb.addAdjustmentListener(this);
			m_hsb.addAdjustmentListener(this);

			width -= m_vsb.getPreferredSize().width;
			width -= (m_schematicView != null) ? m_schematicView.getToolbar().getPreferredSize().width : 0;
			height -= m_hsb.getPreferredSize().height;
			// The toolbar width is also subtracted from the height, so both dimensions shrink by
			// the same toolbar amount.
			height -= (m_schematicView != null) ? m_schematicView.getToolbar().getPreferredSize().width : 0;
		} else {
			nlviewCommand("bind", "-delete_all");
		}
		m_nlview.setSize(width, height);

		m_nlview.setFocusable(true);

		m_nlview.setElidetext(SchOptionsView.isGlobalElideText() ? 40 : 0);

		if (isMagnifyWindow()) {
			m_nlview.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (m_schematicView == null) {
						return;
					}
					Dimension dm = m_nlview.getSize();
					// Refits only when the view shrinks by more than 100 pixels in width. Growth
					// and small changes keep the current zoom.
					if (m_lastResizeSize != null && m_lastResizeSize.width - dm.width > 100) {
						zoomFit();
					}
					m_lastResizeSize = dm;
				}
			});
		}
	}

	/**
	 * Allow command timing to be kept track of via the progress dialog and timeout
	 * 
	 */
	public void setupNlviewHeadless() {
		m_nlviewHeadless = new NlviewHeadless();
		m_nlview.storeFontMetrics();
		try {
			// Moves the live view's content into the headless copy so a worker thread can run
			// commands on it. The font metrics are stored first because the headless copy has no
			// Graphics to measure text with. If the swap fails, the headless field is cleared so
			// every command falls back to the live view.
			m_nlview.swap(m_nlviewHeadless, true);
		} catch (NlviewException e) {
			m_nlviewHeadless = null;
		}
	}

	/**
	 * Move information from NlviewHeadless to Nlview.
	 * 
	 */
	public void swapFromHeadless() {
		if (m_nlviewHeadless != null) {
			try {
				// Moves the headless results back into the visible view. This must run on the
				// event thread and before any selection or highlight is applied, since those are
				// skipped or routed to the headless copy while the field is set. The field is
				// cleared even when the swap fails.
				m_nlview.swap(m_nlviewHeadless, false);
				m_nlview.repaint();
			} catch (NlviewException e) {
				// If it fails, just drop it.
			}
			m_nlviewHeadless = null;
		}
	}

	/**
	 * Obtain NlviewHeadless object.
	 * 
	 * @return NlviewHeadless object.
	 */
	public NlviewHeadless getNlviewHeadless() {
		return m_nlviewHeadless;
	}

	/*
	 * Update the auto bundle nets command for the nets
	 */
	public void updateAutobundleNets(boolean isBundleNets) {
		m_nlview.setAutobundle(isBundleNets ? 1 : 16);
	}

	/**
	 * Create the ScheMenuandMouse object for this Nlview object.
	 * 
	 * @param baseTab Base tab for this object.
	 */
	protected abstract SchMenuAndMouse createSchMenuAndMouse(BaseTab baseTab);

	/**
	 * Open the log file.
	 * 
	 * @param logFileName Name of the log file.
	 */
	private void initLogFile(String logFileName) {
		try {
			m_nlview.command("logfile", logFileName);
		} catch (NlviewException e1) {
			HSystem.debug(e1);
		}
	}

	@Override
	public Component getParentComponent() {
		return m_schematicView.getParentComponent();
	}

	public void testVDIFunctions() {
		if (m_netlist == null) {
			return;
		}
		m_schMgr.printVdiVersion(m_netlist);
	}

	public void setLogFile(String logFileName) {
		nlviewCommand("logfile", logFileName);
	}

	/**
	 * Set the last text tooltip and the location it has been drawn at when a
	 * dragging the mouse.
	 * 
	 * @param tip      Text tooltip.
	 * @param location Location of the mouse
	 */
	public void setLastDragTooltip(String tip, Point location) {
		m_lastDragTooltip = tip;
		m_lastDragLocation = location;
	}

	/**
	 * Enable the nlview listener.
	 */
	public void enableNlviewSelectionNotification() {

		// Removing first keeps the same listener from being added twice when enable is called
		// repeatedly.
		disableNlviewSelectionNotification();
		m_nlview.addNlviewListener(m_currentListener);
	}

	/**
	 * Register the correct nlview listener for the current schematic. If we are on
	 * the swing thread, use SchNlviewListener, else we are on the main thread and
	 * use NlviewProxyListener to relay those actions to schematic listener on
	 * swing.
	 * 
	 */
	public void registerNlviewListener() {
		disableNlviewSelectionNotification();
		// The proxy listener relays callbacks onto the Swing thread. No listener is registered
		// when we are off the event thread and a headless copy is already in use.
		if (SwingUtilities.isEventDispatchThread()) {
			m_nlview.addNlviewListener(m_schematicListener);
			m_currentListener = m_schematicListener;
		} else if (m_nlviewHeadless == null) {
			m_nlview.addNlviewListener(m_proxyListener);
			m_currentListener = m_proxyListener;
		}
	}

	/**
	 * Disable the nlview listener.
	 */
	public void disableNlviewSelectionNotification() {
		if (m_currentListener != null) {
			m_nlview.removeNlviewListener(m_currentListener);
		}
	}

	/**
	 * Enable the all schematic listeners. This is important for schematics with
	 * Magnify.
	 */
	public void enableAllNlviewSelectionNotification() {
		if (m_schematicView != null) {
			m_schematicView.enableAllNlviewSelectionNotification();
		}
	}

	/**
	 * Disable all schematic listeners. This is important for schematics with
	 * Magnify.
	 */
	public void disableAllNlviewSelectionNotification() {

		if (m_schematicView != null) {
			m_schematicView.disableAllNlviewSelectionNotification();
		}

	}

	/**
	 * Returns the cell name color as a string.
	 * 
	 * @return Cell name color as a string.
	 */
	private String getCellNameColor() {
		return "(" + getNlviewColorString(m_prefs.getGeneralColor(Type.SCHEM_CELL_TEXT)) + ")";
	}

	/**
	 * Get negative slack color as a string.
	 * 
	 * @return Negative slack color as a string.
	 */
	private String getNegativeSlackColor() {
		return getNlviewColorString(m_prefs.getGeneralColor(Type.SCHEM_NEG_SLACK));
	}

	/**
	 * Get a Nlview color string from a Color object.
	 * 
	 * @param color A Color object.
	 * 
	 * @return The string that represents that color.
	 */
	static public String getNlviewColorString(Color color) {
		// Pads each channel to two hex digits, for example Color(10,0,255) becomes "#0a00ff".
		// Alpha is dropped.
		String red = Integer.toHexString(color.getRed());
		if (red.length() == 1) {
			red = "0" + red;
		}
		String green = Integer.toHexString(color.getGreen());
		if (green.length() == 1) {
			green = "0" + green;
		}
		String blue = Integer.toHexString(color.getBlue());
		if (blue.length() == 1) {
			blue = "0" + blue;
		}
		return "#" + red + green + blue;
	}

	/**
	 * Initialize Netlist color preferences. Sets all the colors for the schematic
	 * 
	 */
	public void setColors() {

		UserPreferences prefs = m_prefs;
		// Off the event dispatch thread an IllegalStateException is thrown on purpose, so the
		// wrong-thread call fails at once instead of touching Swing state from another thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			// crash a swing thread
			throw new IllegalStateException("setColors must be called on the event dispatch thread");
		}

		m_nlview.setBackground(prefs.getGeneralColor(Type.SCHEM_BACKGROUND));
		m_schMgr.setBoxCellColor(getCellNameColor());
		m_schMgr.setNegativeSlackColor(getNegativeSlackColor());
		m_schMgr.setUnconnectedPinMarker(true); // always show unconnected pin marks
		m_nlview.setBoxinstcolor(prefs.getGeneralColor(Type.SCHEM_INSTANCE_TEXT));
		m_nlview.setBoxpincolor(prefs.getGeneralColor(Type.SCHEM_PIN_TEXT));
		m_nlview.setPortnamecolor(prefs.getGeneralColor(Type.SCHEM_PORT_TEXT));
		m_nlview.setPbusnamecolor(prefs.getGeneralColor(Type.SCHEM_PORT_TEXT));
		m_nlview.setBoxcolor0(prefs.getGeneralColor(Type.SCHEM_INST_0));
		m_nlview.setBoxcolor1(prefs.getGeneralColor(Type.SCHEM_INST_1));
		m_nlview.setBoxcolor2(prefs.getGeneralColor(Type.SCHEM_INST_2));
		m_nlview.setNetcolor(prefs.getGeneralColor(Type.SCHEM_NET));
		m_nlview.setBuscolor(prefs.getGeneralColor(Type.SCHEM_BUS));
		m_nlview.setPortcolor(prefs.getGeneralColor(Type.SCHEM_PORT));
		m_nlview.setPbuscolor(prefs.getGeneralColor(Type.SCHEM_PORT));
		m_nlview.setFillcolor1(prefs.getGeneralColor(Type.SCHEM_FILL_0));
		m_nlview.setFillcolor2(prefs.getGeneralColor(Type.SCHEM_FILL_1));
		m_nlview.setFillcolor3(prefs.getGeneralColor(Type.SCHEM_FILL_2));

		m_nlview.setRippercolor(prefs.getGeneralColor(Type.SCHEM_BUS_RIPPER));
		m_nlview.setAttrcolor(prefs.getGeneralColor(Type.SCHEM_ATTRIBUTE));
		m_nlview.setOverlapcolor(prefs.getGeneralColor(Type.SCHEM_NET));
		m_nlview.setAttrfontsize(8); // Increase the attribute text size for schematic
		m_nlview.setSelectioncolor(prefs.getGeneralColor(Type.SCHEM_SELECTION));

		// Maps highlight color slots 0 to 19 onto Nlview properties objecthighlight0 to
		// objecthighlight19. Ids from getHighlightId must fall in this range.
		for (int i = 0; i <= 19; i++) {
			nlviewCommand("property", "objecthighlight" + i, getNlviewColorString(prefs.getHighlightColor(i)));
		}
	}

	/**
	 * Increment target instances when running a schematic to primitives.
	 * 
	 * @param vec InstanceVector which contains the target instances.
	 */
	public void setTargetInstances(InstanceVector vec) {
		m_schMgr.setTargetInstances(vec);
	}

	/**
	 * Increment the instances without expanding to connected fanin and fanout nets
	 * when running a schematic to primitives.
	 * 
	 * @param isExpand True to enable expand primitives. False to disable.
	 */
	public void setExpandToPrimitives(boolean isExpand) {
		m_schMgr.setExpandToPrimitives(isExpand);
	}

	/**
	 * Increment the instances without expanding to connected fanin and fanout nets
	 * when running a schematic to registers.
	 * 
	 * @param isExpand True to enable expand primitives. False to disable.
	 */
	public void setExpandToFlops(boolean isExpand) {
		m_schMgr.setExpandToFlops(isExpand);
	}

	/**
	 * Update the title for the schematic view.
	 */
	public void updateTitle() {
		String newTitle;

		// Update the title to display the schematic view and tab name
		if (getModeType() == SCHEMATIC_MODULE_MODE) {
			String pages = "";
			if (m_nlview != null) {
				try {
					pages = "  page " + m_nlview.command("page") + " of " + m_nlview.command("npages");
				} catch (NlviewException e) {
					// ignore
				}
			}

			newTitle = null;
			if (m_ahCellview != null) {
				newTitle = m_ahNetlist.getHierName(m_ahCellview) + pages;
			}

			if (m_schematicView != null) {
				m_schematicView.updateTitle(newTitle);
			}
		}
	}

	/**
	 * Method to return the current page.
	 * 
	 * @return Current page.
	 */
	public int getCurPage() {
		try {
			String res = m_nlview.command("page");
			if (!Strings.isValid(res)) {
				return 0;
			}
			return Integer.parseInt(res);
		} catch (NlviewException e) {
			return 0;
		}
	}

	/**
	 * Return the number of pages in the schematic.
	 * 
	 * @return The page count.
	 */
	public int getPageCount() {
		try {
			String res = m_nlview.command("npages");
			if (!Strings.isValid(res)) {
				return 0;
			}
			return Integer.parseInt(res);
		} catch (NlviewException e) {
			return 0;
		}
	}

	/**
	 * Show the page in a long running task.
	 * 
	 * @param page     Page we intend to show.
	 * @param postShow Runnable to execute after the page has been shown.
	 */
	public void showPage(int page, Runnable postShow) {
		LongTask showTask = new ShowPageTask(page, postShow);
		startLongTask(showTask);
	}

	/**
	 * Update the title of the page upon changing a page.
	 */
	public void updatePageTitle() {
		if (m_schematicView != null) {
			m_schematicView.updatePageTitle();
		}
	}

	/**
	 * Get the netlist for this schematic.
	 * 
	 * @return The netlist for this schematic.
	 */
	public AHNetlist getNetlist() {
		return m_ahNetlist;
	}

	/**
	 * Get the cellview for this schematic.
	 * 
	 * @return The cellview for this schematic.
	 */
	public AHCellview getCellview() {
		return m_ahCellview;
	}

	/**
	 * Get the mode type for this schematic view.
	 * 
	 * @return Mode type for this schematic view.
	 */
	public int getModeType() {
		return m_modeType;
	}

	/**
	 * Set the show command for the schematic to open a schematic. Loads the
	 * instances into the Nlview cache.
	 */
	public void showSchematic() {
		m_schematicView.resetDfvGroupConnections();
		nlviewCommand("show");
	}

	/**
	 * Issue the show nlview command and run the given Runnable afterwards, on the
	 * swing thread.
	 * 
	 * @param postShow Runnable to execute once the show command complete.
	 */
	public void showSchematicAsync(final Runnable postShow) {
		showSchematic();
		if (postShow != null) {
			if (!SwingUtilities.isEventDispatchThread()) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						swapFromHeadless();
						postShow.run();
					});
				} catch (InterruptedException | InvocationTargetException e) {
					// ignore
				}
			} else {
				postShow.run();
			}
		}
	}

	/**
	 * Save the currently viewable page as a pdf file.
	 * 
	 * @param fileName     Name of the pdf file to output.
	 * @param orientation  Orientation of the pdf file.
	 * @param isFullFit    Whether or not to fit the file on a single page.
	 * @param isAllPages   Print all pages of the schematic.
	 */
	public void saveAsPDF(String fileName, String orientation, boolean isFullFit, boolean isAllPages) {

		String scale = "fullfit";
		if (!isFullFit && !isAllPages) {
			scale = "visible";
		}
		String job = "";
		if (isAllPages && getPageCount() > 1) {
			job = " -job module";
		}

		commandLine("print -pdf {" + fileName + "} -colormode color -highlight " + "-orientation " + orientation
				+ " -scale " + scale + job);
	}

	/**
	 * Save the currently viewable page as a svg file.
	 * 
	 * @param fileName     Name of the svg file to output.
	 * @param orientation  Orientation of the svg file.
	 * @param isFullFit    Whether or not to fit the file on a single page.
	 * @param isAllPages   Print all pages of the schematic.
	 */
	public void saveAsSVG(String fileName, String orientation, boolean isFullFit, boolean isAllPages) {
		String scale = "fullfit";
		if (!isFullFit && !isAllPages) {
			scale = "visible";
		}
		commandLine("print -svg {" + fileName + "} -colormode color -highlight " + "-orientation " + orientation
				+ " -scale " + scale);
	}

	/**
	 * The long running task that occurs upon showing a page of schematic.
	 * 
	 * 
	 */
	private class ShowPageTask extends SchematicView.GenerateSchematicTask {

		private int m_page;
		private Runnable m_postShow;

		/**
		 * Constructor to show a page.
		 * 
		 * @param page Page to show.
		 * @param postShow Runnable to execute post a show of the page.
		 */
		public ShowPageTask(int page, Runnable postShow) {
			m_page = page;
			m_postShow = postShow;
			// Busy is set in the constructor so paint() stops drawing before the worker starts.
			// endTask must clear it, otherwise the view never repaints again.
			setBusySchematic(true);
			// When a progress or command dialog is already running, the task runs in place on the
			// current thread, so no headless copy is created.
			if (!HSystem.isLongTaskReallyRunning() && !HSystem.isCommandRunning()) {
				// not using progress dialog or command dialog so we need this setup for timeout
				setupNlviewHeadless();
			}
		}

		/**
		 * This task cannot be canceled.
		 */
		@Override
		public boolean canCancelTask() {
			return false;
		}

		/**
		 * Run the task in the background.
		 */
		@Override
		public void runTask() throws CommandFailedException {
			commandLineAsync("show " + String.valueOf(m_page));
			if (m_schematicView.isAutoHideHierarchyCells() || m_schematicView.isAutoHidePrimitiveCells()) {
				updateAutoHide(m_schematicView.isAutoHideHierarchyCells(), m_schematicView.isAutoHidePrimitiveCells());
			}
		}

		/**
		 * End the task in the event thread and update the view.
		 */
		@Override
		public void endTask(int state) {
			// The swap must happen before the busy flag is cleared and before zoomFit, so that the
			// fit and the repaint see the restored content.
			swapFromHeadless();
			setBusySchematic(false);
			zoomFit();
			if (m_postShow != null) {
				m_postShow.run();
			}
		}
	}

	/**
	 * Checks to see if schematic is in the INCRLOADING schematic mode.
	 * 
	 * @return True if schematic is in INCRLOADING. False otherwise.
	 */
	public boolean isIncrLoading() {
		String state = nlviewCommand("state", "-mode");
		return state != null && state.equals("INCRLOADING");
	}

	/**
	 * Check if the schematic is busy.
	 * 
	 * @return isBusy Whether or not the schematic is busy.
	 */
	public boolean isBusySchematic() {
		return m_isBusy;
	}

	/**
	 * Set the schematic to busy (True). Set the schematic to finished being busy
	 * (f).
	 * 
	 * @param isBusy Parameter to set the schematic's busy state.
	 */
	public void setBusySchematic(boolean isBusy) {
		m_isBusy = isBusy;
	}

	/**
	 * Ignore Busy and user interrupt exceptions.
	 * 
	 * @param e Thrown NlviewException.
	 * @return Whether or not the NlviewException is a valid exception based on the
	 *         message
	 */
	public boolean isValidException(NlviewException e) {
		// handle our own Busy exception, or if user stops incrload intentionally
		String msg = e.getMessage();
		// Busy and user-interrupt failures count as expected and are not logged. A null message
		// throws here.
		return !(msg.contains("Busy") || msg.contains("User Interrupt"));
	}

	/**
	 * Get the DBContext for this schematic view to open a VDI to the CellView with
	 * the SchematicView.
	 */
	protected abstract DBContext getDBCOntext();

	/**
	 * Open the cellview in the Schematic by passing in a VDIptr.
	 * 
	 * @param ahNetlist
	 */
	public void openTraceSchematic(AHNetlist ahNetlist) {
		m_ahNetlist = ahNetlist;
		m_ahCellview = m_ahNetlist.getTopViewAH();
		m_trace_DBTagsContext = getDBCOntext();

		String dbPtr = m_schMgr.PtrToString(m_trace_DBTagsContext.getCPtr());
		String accessFunc = m_schMgr.getVdiAccessFunction();
		String nlvInitPtr = accessFunc + " " + dbPtr;
		// With the glayer on and cell bundling enabled, the view attaches to the shared floorplan
		// cache through its pointer instead of straight to the database.
		if (canInstallGlayer() && m_schematicView.getLayersView().isBundleCells()) {
			initNlviewCache(nlvInitPtr);
			nlvInitPtr = getFloorplan().getNlviewVdiptr();
		}
		try {

			m_nlview.command("ictrl", "uninit");

			/*
			 * Legal string format: <function ptr> <parameters> ptr string must be a hex
			 * pointer like "0x4a7c3be0" <parameter> is quoted string without internal
			 * double quotes like "\"
			 */
			m_nlview.command("ictrl", "attach", nlvInitPtr);
			int instCount = m_ahCellview.instanceCount();
			// Below 2000 instances the module is built with -nosplit; larger ones may be split
			// into pages.
			if (instCount < BIG_SCHEMATIC_COUNT) {
				m_nlview.command("module", "new", "-nosplit", m_ahCellview.getUniqueName(),
						m_schMgr.getLibViewFileName(m_ahCellview));
			} else {
				m_nlview.command("module", "new", m_ahCellview.getUniqueName(), m_schMgr.getLibViewFileName(m_ahCellview));
			}

			if (m_schematicView != null) {
				m_nlview.command("ictrl", "init", "topinfo", m_schematicView.getHierSep());
			}
		} catch (NlviewException e) {
			HSystem.debug(e);
		}

	}

	/**
	 * Clear the current cache.
	 * 
	 * @param cache Clear the current cache.
	 */
	public static void clearCache(NlviewHeadless cache) {
		if (cache == null) {
			return;
		}
		try {
			cache.command("ictrl", "endVDI");
			cache.command("ictrl", "detach");
			cache.command("ictrl", "uninit");
		} catch (NlviewException e) {
			// ignore failure
		}
	}

	/**
	 * Initialize the Nlview cache.
	 * 
	 * @param nlvInitPtr Initialization pointer.
	 */
	private void initNlviewCache(String nlvInitPtr) {
		NlviewHeadless cache = getFloorplan().getNlviewCache();
		// A cache already on the floorplan is reused, so the glayer is installed and begVDI runs
		// only once per floorplan. A failure still records the half-built cache in m_glayerCache.
		if (cache == null) {
			cache = new NlviewHeadless();
			try {
				cache.command("ictrl", "uninit");
				cache.command("ictrl", "attach", nlvInitPtr);
				cache.command("ictrl", "layer", "glayer", "install");
				cache.command("ictrl", "layer", "glayer", "config", "bundle", "1");
				cache.command("ictrl", "layer", "glayer", "config", "cache", "1");
				cache.command("module", "new", m_ahCellview.getUniqueName(), m_schMgr.getLibViewFileName(m_ahCellview));
				cache.command("ictrl", "init", "topinfo", m_schematicView.getHierSep());

				// default to top level root expansion state
				cache.command("increment");
				cache.command("ictrl", "addmodule");
				cache.command("ictrl", "addDone");
				String ptr = cache.command("ictrl", "begVDI");

				getFloorplan().setNlviewCache(cache, ptr);
			} catch (NlviewException e) {
				HSystem.debug(e);
			}
		}

		// keep track of the cache we are using
		m_glayerCache = cache;
	}

	/**
	 * Get the current Glayer cache.
	 * 
	 * @return The current Glayer cache.
	 */
	public NlviewHeadless getGlayerCache() {
		return m_glayerCache;
	}

	/**
	 * Check whether or not we can install the Glayer.
	 * 
	 * @return True if the Glayer can be install and false otherwise.
	 */
	public boolean canInstallGlayer() {
		return !isMagnifyWindow() && m_netlist.isRTL() && ParamMgr.getExpandBusRegisters();
	}

	/**
	 * Clear the schematic view.
	 */
	public void clearSchematic() {
		nlviewCommand("clear");
	}

	/**
	 * Remove the magnify view.
	 */
	public void removeMagnify() {
		disableAllNlviewSelectionNotification();
		nlviewCommand("magnify", "-remove");
		enableAllNlviewSelectionNotification();
	}

	/**
	 * Add a component to the grid bag layout.
	 * 
	 * @param comp    Component to add to the grid bag layout.
	 * @param gb      Grid bag layout to add the component.
	 * @param c       Constraints to use.
	 * @param fill    Fill type.
	 * @param wx      The weight in horizontal.
	 * @param wy      The weight in vertical.
	 * @param x       Location in x axis.
	 * @param y       Location in y axis.
	 */
	public void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, double wx,
			double wy, int x, int y) {
		c.fill = fill;
		c.weightx = wx;
		c.weighty = wy;
		c.gridx = x;
		c.gridy = y;
		gb.setConstraints(comp, c);
		add(comp);
	}

	/**
	 * Set the license of the Nlview.
	 */
	public void setLicense() {
		try {
			String key = m_schMgr.getLicenseKey("a");
			m_nlview.command("license", "a", key);
		} catch (NlviewException e) {
			HSystem.debug(e);
		}
	}

	/**
	 * Issue an Nlview command line and return the results.
	 * 
	 * @param command Nlview command string.
	 * @param printException Whether or not to print an exception.
	 * @return Result of command.
	 */
	public String commandLine(String command, boolean printException) {
		String results = "";

		if (!Strings.isValid(command)) {
			return results;
		}

		// The Nlview component may be used only on the event thread and the headless copy only off
		// it. Any other pairing, or an interrupted worker, runs nothing and returns "".
		try {
			// nlview object must be accessed on the same thread as paint()
			// so we can't use the nlviewHeadless object on this thread (this
			// thread should be the same as the thread that instantiated
			// nlviewHeadless)
			if (m_nlviewHeadless != null && !SwingUtilities.isEventDispatchThread()
					&& !Thread.currentThread().isInterrupted()) {
				// use nlviewHeadless
				results = m_nlviewHeadless.commandLine(command);
			} else if (m_nlviewHeadless == null && SwingUtilities.isEventDispatchThread()) {
				results = m_nlview.commandLine(command);
			}
		} catch (NlviewException e) {
			if (printException && isValidException(e)) {
				HSystem.debug(e);
			}
		}
		return results;
	}

	/**
	 * Issues a command on the Glayer cache and prints the exception if
	 * necessary.
	 * 
	 * @param command        Command to execute.
	 * @param printException Whether or not we should print the exception.
	 * 
	 * @return String result of the command.
	 */
	public String commandLineOnCache(String command, boolean printException) {
		String results = "";
		try {
			if (m_glayerCache != null) {
				results = m_glayerCache.commandLine(command);
			}
		} catch (NlviewException e) {
			if (printException && isValidException(e)) {
				HSystem.debug(e);
			}
		}
		return results;
	}

	public String commandLine(String command) {
		return commandLine(command, true);
	}

	/**
	 * Return the Floorplan.
	 * 
	 * @return The floorplan object if it is there.
	 */
	public Floorplan getFloorplan() {
		PABaseTab tab = (m_baseTab instanceof PABaseTab) ? (PABaseTab) m_baseTab : null;
		return (tab != null) ? tab.getFloorplan() : null;
	}

	/**
	 * Determine whether or not the schematic is in eco mode or not.
	 * 
	 * @return True if the schematic is in eco mode. False otherwise.
	 */
	public boolean isECO() {
		Floorplan fp = getFloorplan();
		return fp != null && fp.isECO();
	}

	/**
	 * Set the eco mode of the floorplan, if there is one.
	 */
	public void setECO(boolean isEco) {
		Floorplan fp = getFloorplan();
		if (fp != null) {
			fp.setECO(isEco);
		}
	}

	/**
	 * Zoom to fit a small schematic if the page width or height is less than 300.
	 */
	public void zoomFitSmallSchematic() {
		Dimension dm = getPageSize();
		if (dm != null && (dm.getWidth() < 300 || dm.getHeight() < 300)) {
			zoomFit();
		}
	}

	/**
	 * Zoom fit both big and small schematic.
	 */
	public void zoomFit() {
		if (!isEmpty() && !isECO()) {
			nlviewCommand("fullfit", null);
		}
	}

	/**
	 * 
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 */
	public String nlviewCommand(String arg1) {
		return nlviewCommand(arg1, null, null, null, null, null, true);
	}

	/**
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1          Argument.
	 * @param printException Print an exception if it occurs.
	 * @return String result of the command.
	 */
	public String nlviewCommand(String arg1, boolean printException) {
		return nlviewCommand(arg1, null, null, null, null, null, printException);
	}

	/**
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 * @param arg2
	 */
	public String nlviewCommand(String arg1, String arg2) {
		return nlviewCommand(arg1, arg2, null, null, null, null, true);
	}

	/**
	 * 
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 */
	public String nlviewCommand(String arg1, String arg2, String arg3) {
		return nlviewCommand(arg1, arg2, arg3, null, null, null, true);
	}

	/**
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 */
	public String nlviewCommand(String arg1, String arg2, String arg3, String arg4) {
		return nlviewCommand(arg1, arg2, arg3, arg4, null, null, true);
	}

	/**
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 * @param arg5
	 */
	public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5) {
		return nlviewCommand(arg1, arg2, arg3, arg4, arg5, null, true);
	}

	/**
	 * This is a generic function for any nlview command of up to six arguments.
	 * Issues a command of a certain type and prints that exception or timeout if
	 * necessary.
	 * 
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 * @param arg5
	 * @param arg6
	 * @param printException
	 */
	public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
			boolean printException) {

		String results = "";

		// Same routing as commandLine: headless off the event thread, the live view on it. A
		// mismatched thread or an interrupted worker gets "" with no exception, so callers must
		// treat "" as "nothing ran" as well as "no result".
		try {
			// nlview object must be accessed on the same thread as paint()
			// so we can't use the nlviewHeadless object on this thread (this
			// thread should be the same as the thread that instantiated
			// nlviewHeadless)
			if (m_nlviewHeadless != null && !SwingUtilities.isEventDispatchThread()
					&& !Thread.currentThread().isInterrupted()) {
				// use nlviewHeadless
				results = m_nlviewHeadless.command(arg1, arg2, arg3, arg4, arg5, arg6);
			} else if (m_nlviewHeadless == null && SwingUtilities.isEventDispatchThread()) {
				results = m_nlview.command(arg1, arg2, arg3, arg4, arg5, arg6);
			}
		} catch (NlviewException e) {
			if (printException && isValidException(e)) {
				HSystem.debug(e, true);
			}
		}
		return results;
	}

	/**
	 * Retrieve the print setup information from the parameter setup dialog.
	 * 
	 */
	public void printSetup() {
		PrinterJob printJob = PrinterJob.getPrinterJob();

		if (pageFormat == null) {
			pageFormat = printJob.defaultPage();
		}

		pageFormat = printJob.pageDialog(pageFormat);
	}

	/**
	 * Nothing happens on key typed.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Arrow key behavior.
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();

		// arrow key bindings are only used when no modifier is held
		if (keyCode == KeyEvent.VK_LEFT && ke.getModifiers() == 0) {
			// Process LEFT_ARROW key
			arrowLeft();
		} else if (keyCode == KeyEvent.VK_RIGHT && ke.getModifiers() == 0) {
			// Process RIGHT_ARROW key
			arrowRight();
		} else if (keyCode == KeyEvent.VK_UP && ke.getModifiers() == 0) {
			// Process UP_ARROW key
			arrowUp();
		} else if (keyCode == KeyEvent.VK_DOWN && ke.getModifiers() == 0) {
			// Process DOWN_ARROW key
			arrowDown();
		} else if (keyCode == KeyEvent.VK_PAGE_UP) {
			if (ke.isControlDown()) {
				pageLeft();
			} else {
				pageUp();
			}
		} else if (keyCode == KeyEvent.VK_PAGE_DOWN) {
			if (ke.isControlDown()) {
				pageRight();
			} else {
				pageDown();
			}
		} else if (SwingUtils.isEscapeKeyEvent(ke)) {
			nlviewCommand("bind", "-cancel"); // clear any binding usage
		}
	}

	/**
	 * Convert screen coordinates to database coordinates. Uses convertcoords in
	 * NLview.
	 * 
	 * @param winX X value of the window frame.
	 * @param winY Y value of the window frame.
	 * 
	 * @return The conversion point.
	 */
	public Point convertCoords(int winX, int winY) {
		int x = 0;
		int y = 0;

		String pos = nlviewCommand("convertcoords", Integer.toString(winX), Integer.toString(winY));

		if (pos != null && pos.length() > 0) {
			NlviewArgList buf = new NlviewArgList();

			try {
				buf.split(pos);
			} catch (NlviewArgListException e) {
				HSystem.debug(e);
			}

			try {
				x = Integer.parseInt(buf.item(0));
				y = Integer.parseInt(buf.item(1));
			} catch (NumberFormatException e) {
				// do nothing
			}
		}

		return (new Point(x, y));
	}

	/**
	 * Wrapper function to get the scroll position. Returns position and takes care
	 * of conversion from string.
	 * 
	 * @return The scroll position.
	 */
	public Point getScrollPos() {
		String pos = nlviewCommand("scrollpos");

		NlviewArgList buf = new NlviewArgList();
		try {
			buf.split(pos);
		} catch (NlviewArgListException e) {
			HSystem.debug(e);
		}

		int x = 0;
		int y = 0;
		try {
			x = Integer.parseInt(buf.item(0));
			y = Integer.parseInt(buf.item(1));
		} catch (NumberFormatException e) {
			y = 0;
			x = 0;
		}

		return (new Point(x, y));
	}

	/**
	 * Get the bounding box of an Nlview object.
	 * 
	 * @param args    Arguments for the get bounding box call.
	 * @param isBody  Whether or not to use only the body of the object.
	 * @return A rectangle that fits the object.
	 */
	public Rectangle bbox(NlviewArgList args, boolean isBody) {
		if (args.length() == 0) {
			return null;
		}
		// With -body the merged args go last; otherwise they take -body's place and the last
		// argument is null.
		String pos = nlviewCommand("bbox", isBody ? "-body" : args.merge(), isBody ? args.merge() : null);
		if (pos.length() == 0) {
			return null;
		}
		NlviewArgList buf = new NlviewArgList();
		try {
			buf.split(pos);
		} catch (NlviewArgListException e1) {
			HSystem.debug(e1);
		}
		if (buf.length() == 4) {
			// The coordinates are taken as corners x1 y1 x2 y2, so the width and height are the
			// differences between them.
			Point pt1 = new Point(Integer.valueOf(buf.item(0)), Integer.valueOf(buf.item(1)));
			Point pt2 = new Point(Integer.valueOf(buf.item(2)), Integer.valueOf(buf.item(3)));
			return new Rectangle(pt1.x, pt1.y, pt2.x - pt1.x, pt2.y - pt1.y);
		} else {
			return null;
		}
	}

	/**
	 * Get the bounding box spot of an Nlview object. A method to allow multiple
	 * points in the case of multiple objects searched...
	 * 
	 * @param argList Arguments for the get bounding box call.
	 * @param sel     Selectable item to search.
	 * 
	 * @return List of points.
	 */
	public java.util.List<Point> bboxspot(NlviewArgList argList, Selectable sel) {
		java.util.List<Point> points = new ArrayList<>();

		// Objects from the main page are mapped into the magnify page first; ids already on the
		// magnify page are searched as given.
		if (isMagnifyWindow() && !argList.item(0).equals("magnify")) {
			// we need to map to the magnify window
			String mapToMagnify = nlviewCommand("magnify", "-map", argList.merge(), null, null, null, false);
			if (mapToMagnify != null && mapToMagnify.length() != 0) {
				NlviewArgList magnifyArgs = new NlviewArgList();
				try {
					magnifyArgs.split(mapToMagnify);
					// The map output has to be a single wrapped item. It is unwrapped and then
					// read as type and names, with names from index 2 on.
					if (magnifyArgs.length() != 1) {
						return null;
					}
					magnifyArgs.split(magnifyArgs.item(0));
				} catch (NlviewArgListException e1) {
					// ignore
				}
				if (magnifyArgs.length() < 3) {
					return null;
				}

				String firstArg = magnifyArgs.item(2);

				if (sel instanceof AHInstance) {
					// Instances return the points of their pins on the magnify page, not one point
					// for the instance.
					bboxInstPins((AHInstance) sel, points, firstArg);
					return points;
				}
				String type = magnifyArgs.item(1); // type is in the map output sequence
				String secondArg = null;
				if (magnifyArgs.length() > 3) {
					secondArg = magnifyArgs.item(3);
				}
				String results = nlviewCommand("search", "-exact", "magnify", type, firstArg, secondArg, false);
				argList = magnifyArgs; // reset for bboxspot
				bboxspot(results, argList, points);
			} else {
				return null;
			}
		} else {
			String type = argList.item(0);
			String firstArg = argList.item(1);
			String secondArg = null;
			if (argList.length() == 3) {
				secondArg = argList.item(2);
			}
			String results = nlviewCommand("search", "-curpage", "-exact", type, firstArg, secondArg, false);
			bboxspot(results, argList, points);
		}

		return points;
	}

	/**
	 * Add the body positions of the magnified pins of an instance to the list of
	 * points.
	 * 
	 * @param sel    Selectable item to search.
	 * @param points List of points.
	 * @param firstArg First argument.
	 */
	private void bboxInstPins(AHInstance sel, List<Point> points, String firstArg) {
		final AHInstance inst = (AHInstance) sel;
		for (AHInstTermIter ahInstTermIter = inst.createAHInstTermIter(); ahInstTermIter.hasNext();) {
			final String pin = ahInstTermIter.next().getName();

			String results = nlviewCommand("search", "-exact", "magnify", "pin", firstArg, pin, false);
			if (results.isEmpty()) {
				continue;
			}
			NlviewArgList pinArgs = new NlviewArgList();
			pinArgs.append("magnify", "pin", firstArg, pin);

			String pos = nlviewCommand("bbox", "-body", pinArgs.merge());
			addPoint(points, pos);
		}
	}

	private void bboxspot(final String results, NlviewArgList argList, final List<Point> points) {
		if (!Strings.isValid(results)) {
			return;
		}
		String pos = nlviewCommand("bbox", "-spot", argList.merge());
		addPoint(points, pos);
	}

	/**
	 * Add a point to the list of points.
	 * 
	 * @param points List of points.
	 * @param pos    Position to add to the list of points.
	 */
	private void addPoint(final List<Point> points, String pos) {
		if (!Strings.isValid(pos)) {
			return;
		}
		Point point = getPoint(pos);
		if (point != null) {
			points.add(point);
		}
	}

	/**
	 * Get the point associated with a string representing the position.
	 * 
	 * @param pos Position to extract point information from.
	 * @return Point associated with pos.
	 */
	private Point getPoint(String pos) {
		NlviewArgList buf = new NlviewArgList();
		try {
			buf.split(pos);
		} catch (NlviewArgListException e1) {
			HSystem.debug(e1);
		}
		if (buf.length() == 4) {
			return new Point(Integer.valueOf(buf.item(0)), Integer.valueOf(buf.item(1)));
		} else {
			return null;
		}
	}

	/**
	 * Checks if an object is visible.
	 * 
	 * @param argList A list of arguments to check if the object is visible.
	 * @return True if the object is visible. False otherwise.
	 */
	public boolean isVisibleObject(final NlviewArgList argList) {
		String type = argList.item(0);
		String firstArg = argList.item(1);
		String secondArg = null;
		if (argList.length() == 3) {
			secondArg = argList.item(2);
		}
		final String results = nlviewCommand("search", "-curpage", "-exact", type, firstArg, secondArg, false);

		if (results.length() == 0) {
			return false;
		}

		String pos = nlviewCommand("bbox", "-db", argList.merge());
		if (pos.length() == 0) {
			return false;
		}

		NlviewArgList buf = new NlviewArgList();
		try {
			buf.split(pos);
		} catch (NlviewArgListException e1) {
			HSystem.debug(e1);
		}

		if (buf.length() == 4 && m_visibleRect != null) {
			Point pt1 = new Point(Integer.valueOf(buf.item(0)), Integer.valueOf(buf.item(1)));
			Point pt2 = new Point(Integer.valueOf(buf.item(2)), Integer.valueOf(buf.item(3)));
			return m_visibleRect.contains(pt1) && m_visibleRect.contains(pt2);
		} else {
			return false;
		}
	}

	public void center_objects(final AbstractList<NlviewArgList> argList) {
		NlviewArgList objs = new NlviewArgList();
		for (NlviewArgList arg : argList) {
			String type = arg.item(0);
			String firstArg = arg.item(1);
			String secondArg = null;
			if (arg.length() == 3) {
				secondArg = arg.item(2);
			}
			String results = nlviewCommand("search", "-exact", type, firstArg, secondArg);
			if (results.length() != 0) {
				objs.append(arg.merge());
			}
		}
		nlviewCommand("center_objects", "-all", "-zoom_to", objs.merge());
	}

	/**
	 * Returns ZoomScale factor.
	 * 
	 * @return Zoom factor.
	 */
	public float getScaleFactor() {
		// Tcl number format is not locale dependent
		String sf = nlviewCommand("zoom", false);

		if (sf != null && sf.length() > 0) {
			NlviewArgList buf = new NlviewArgList();

			try {
				buf.split(sf);
			} catch (NlviewArgListException e1) {
				HSystem.debug(e1);
			}
			return Float.parseFloat(buf.item(0));
		}
		return 0;
	}

	/**
	 * Sets scaleFactor to be passed in.
	 * 
	 * @param scale Scape to be set in the schematic.
	 */
	public void setScaleFactor(float scale) {
		nlviewCommand("zoom", Float.toString(scale));
	}

	/**
	 * Sets scroll position determined by pos.
	 * 
	 * @param pos Position to scroll to.
	 */
	public void setScrollPos(Point pos) {
		nlviewCommand("scrollpos", Integer.toString(pos.x), Integer.toString(pos.y));
	}

	/**
	 * Wrapper function for mouse wheel zooming. Assume notches is negative for
	 * zoom-in, positive for zoom-out.
	 * 
	 * @param location Location of the mouse in the visible rectangle.
	 * @param notches  Number of notches that correspond to the value to zoom by.
	 */
	public void wheelZoom(Point location, int notches) {
		// direction: -1 for zoom in, +1 for zoom out
		double val = (notches / (double) 5) * -1.0;
		// Five notches give one unit, for example -3 notches gives "+0.6" and 3 gives "-0.6". The
		// sign marks a relative zoom.
		String zoomVal = Double.toString(val);
		if (val > 0) {
			zoomVal = "+" + zoomVal;
		}
		commandLine("zoom -x " + Integer.toString(location.x) + " -y " + Integer.toString(location.y) + " " + zoomVal);
	}

	/**
	 * Wrapper function for mouseWheel, adapted to work with JScrollBars. The method
	 * uses NlView specific commands to perform scrolling through the use of the
	 * mouseWheel.
	 * 
	 * @param notches      Notches to scroll by.
	 * @param isHorizontal Whether or not scrolling should be horizontal or vertical.
	 */
	public void wheel(int notches, boolean isHorizontal) {
		int hei = m_nlview.getHeight(), wid = m_nlview.getWidth();

		Point pos = getScrollPos();
		if (isHorizontal) {
			// Each notch scrolls a tenth of the view, for example 2 notches on an 800-pixel-wide
			// view move 160 pixels.
			pos.x += (notches * wid) / 10;
		} else {
			pos.y += (notches * hei) / 10;
		}
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen down, if requested by the Nlview Window through
	 * use of the down arrow on the keyboard.
	 */
	private void arrowDown() {
		int hei = m_nlview.getHeight();
		Point pos = getScrollPos();
		pos.y += hei / 10;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen down, if requested by the Nlview Window through
	 * use of the 'page down' key on the keyboard.
	 */
	private void pageDown() {
		int hei = m_nlview.getHeight();
		Point pos = getScrollPos();
		pos.y += hei / 5;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen up, if requested by the Nlview Window through use
	 * of the up arrow on the keyboard.
	 */
	private void arrowUp() {
		int hei = m_nlview.getHeight();
		Point pos = getScrollPos();
		pos.y -= hei / 10;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen up, if requested by the Nlview Window through use
	 * of the 'page up' key on the keyboard.
	 */
	private void pageUp() {
		int hei = m_nlview.getHeight();
		Point pos = getScrollPos();
		pos.y -= hei / 5;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen right, if requested by the Nlview Window through
	 * use of the right arrow on the keyboard.
	 */
	private void arrowRight() {
		int wid = m_nlview.getWidth();
		Point pos = getScrollPos();
		pos.x += wid / 10;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen right, if requested by the Nlview Window through
	 * use of the 'ctrl-page down' key on the keyboard.
	 */
	private void pageRight() {
		int wid = m_nlview.getWidth();
		Point pos = getScrollPos();
		pos.x += wid / 5;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen left, if requested by the Nlview Window through
	 * use of the left arrow on the keyboard.
	 */
	private void arrowLeft() {
		int wid = m_nlview.getWidth();
		Point pos = getScrollPos();
		pos.x -= wid / 10;
		setScrollPos(pos);
	}

	/**
	 * Method to scroll the screen left, if requested by the Nlview Window through
	 * use of the 'ctrl-page up' key on the keyboard.
	 */
	private void pageLeft() {
		int wid = m_nlview.getWidth();
		Point pos = getScrollPos();
		pos.x -= wid / 5;
		setScrollPos(pos);
	}

	/**
	 * Scrolls Horizontally by the amount specified with the parameter 'incr'.
	 * 
	 * @param incr Amount to scroll horizontally.
	 */
	public void panHorizontal(int incr) {
		Point pos = getScrollPos();
		pos.x += incr;
		setScrollPos(pos);
	}

	/**
	 * Scrolls Vertically by the amount specified with the parameter 'incr'.
	 * 
	 * @param incr Amount to scroll vertically.
	 */
	public void panVertical(int incr) {
		Point pos = getScrollPos();
		pos.y += incr;
		setScrollPos(pos);
	}

	/**
	 * Method to respond to the key being released on the Nlview Window.
	 */
	@Override
	public void keyReleased(KeyEvent event) {
	}

	/**
	 * Handle any events that are fired for the Schematic view.
	 * 
	 * @param event The HEvent object.
	 */
	@Override
	public void handleEvent(HEvent event) {
		AHNetlist ahNetlist = null;
		AHCellview ahCellview = null;

		Object source = event.getSource();
		if (source == this) {
			return;
		}

		// Need to update as the netlist may have changed
		ahNetlist = getNetlist();
		ahCellview = getCellview();
		if ((ahNetlist == null) || (ahCellview == null)) {
			return;
		}

		int eventType = event.getType();

		// A selection change has occurred, update the schematic viewer
		if (eventType == 7 && !m_selection.isSilent() && m_nlviewHeadless == null) {
			applySelection();
			updateToolbar();
			m_schematicView.refreshWorld(true);
			// use PRIMITIVES (not PRIM_AND_NETS) so we can select the next level without
			// hitting "s" twice
			m_selectAllPrimitives = SelectState.PRIMITIVES;

			// If AutoFit on Selection is on, then make sure we get the objects
			// in view
			// Do not fire a zoom if we got this event from the schematic since
			// that will cause the zoom the constantly switch between 2 or more
			// levels that shows an
			// object slightly different
			if (!isECO() && (event.getSource() == null || !event.getSource().equals(m_schematicListener))) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Update the schematic view to only see the selected items
						if (m_schematicView != null) {
							m_schematicView.processAutoFitSelection();
						}
					}
				});
			}
		} else if (eventType == 85) {
			// highlight changed
			applyHighlight();
			updateToolbar();
			m_schematicView.refreshWorld(true);
		} else if (eventType == 108) {
			// clear cached annotation
			m_schematicView.getLayersView().updateAttributes();

			// update bundle nets based on dataflow mode
			int curAutoBundleVal = m_nlview.getAutobundle();
			// always keep elide text setting up to date!
			m_nlview.setElidetext(SchOptionsView.isGlobalElideText() ? 40 : 0);

			// The live autobundle value counts as "not bundling" when it is 0 or 16. Regenerating
			// only on a real mismatch avoids a costly -resplitall on every attribute refresh.
			if ((!m_schematicView.getLayersView().isBundleNets() && curAutoBundleVal != 0
					&& curAutoBundleVal != 16)
					|| (m_schematicView.getLayersView().isBundleNets() && (curAutoBundleVal == 0
							|| curAutoBundleVal == 16))) {
				updateAutobundleNets(m_schematicView.getLayersView().isBundleNets());
				nlviewCommand("regenerate", "-resplitall");
				zoomFit();
			}

			// update all the colors
			commandLine("ictrl update -attr");
			applyHighlight();
			applySelection();

			// color the top level based on group
			m_schematicView.applyExpandInstanceColor();

		} else if (eventType == 245) {
			// preference changed
			String pref = (String) event.getObject();
			if (pref.equals(SelectionRules.getRuleName(9))) {
				applyHighlight();
				applySelection();
			} else if (HSystem.upgradeLookAndFeel() && pref.equals("ASSIGN THEME")) {
				m_schematicView.colorSettingsChanged();
			}
		}
	}

	/**
	 * Set the setsetSheetwidth and setSheetheight.
	 * <p>
	 * If passed a boolean <b>true</b>, this method turns on page split by setting
	 * setsetSheetwidth to 68 and setSheetheight to 44. Afterwards, it will
	 * regenerate the schematic giving it the proper updates for pagesplit to take
	 * place using the command regenerate -resplitall
	 * <p>
	 * Otherwise, if passed a boolean <b> false </b> it will turn off page split and
	 * regenerate the schematic.
	 * 
	 * @param isPageSplit Whether or not the page split should be turned on or off.
	 */
	public void setPageSplit(boolean isPageSplit) {
		if (!isPageSplit) {
			m_nlview.setSheetwidth(0f);
			m_nlview.setSheetheight(0f);
		} else {
			m_nlview.setSheetwidth(68.0f);
			m_nlview.setSheetheight(44.0f);
		}
		nlviewCommand("regenerate", "-resplitall");
	}

	/**
	 * Set the system to the desired filter mode. When true, the system will be in
	 * hfilter mode and when false it will be off.
	 * 
	 * @param isHFilter Whether or not the system is currently in hfilter mode.
	 */
	public void setHFilter(boolean isHFilter) {

		if (m_baseTab.checkBackgroundProgressBar()) {
			return;
		}

		LongTask task = new LongTask() {

			@Override
			public String getTaskTitle() {
				return "Update Schematic";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Updating schematic";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				// glayer and hfilter layers are conflicting.
				// remove glayer before removing hfilter.
				// reinstall glayer afterwards
				boolean isGlayer = false;
				// The glayer and hfilter layers conflict, so the glayer is removed around the
				// hfilter change and put back afterwards. The hfilter branch in setGlayer mirrors
				// this.
				if (!isHFilter && isTopLayer("glayer")) {
					setNoGlayerTask(true);
					isGlayer = true;
				}
				setHFilterTask(isHFilter);
				if (isGlayer) {
					setNoGlayerTask(false);
				}
			}

			/**
			 * End the task and appropriately update the view.
			 */
			@Override
			public void endTask(int state) {
				swapFromHeadless();
				if (!isHFilter) {
					// color the top level based on group
					m_schematicView.applyExpandInstanceColor();
				}
				applyHighlight();
				applySelection();
				zoomFit();
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}

		};
		// Undo is saved before the headless swap; after it, getState would read from the headless
		// copy.
		saveUndoInfo();
		setupNlviewHeadless();
		startLongTask(task);
	}

	/**
	 * Set the setHFilter to the desired state in a long running task.
	 * 
	 * @param isHFilter Whether or not the system is currently in hfilter mode.
	 */
	private void setHFilterTask(boolean isHFilter) {
		if (isHFilter) {
			String res = nlviewCommand("search", "net", "*");
			NlviewArgList argList = new NlviewArgList();
			try {
				argList.split(res);
			} catch (NlviewArgListException e) {
				// ignore
			}
			ArrayList<Selectable> nets = new ArrayList<>();
			for (int i = 0; i < argList.length(); i++) {
				m_schematicView.getObjectsFromString(argList.item(i), nets);
			}
			nlviewCommand("ictrl", "layer", "hfilter", "install");

			nlviewCommand("increment", "-optimize");
			commandLineAsync("ictrl update -connectivity");
			for (Selectable sel : nets) {
				AHNet net = (AHNet) sel;
				NlviewArgList netId = new NlviewArgList();
				selectNet(net, m_ahCellview, m_netlist, netId);
				NlviewArgList unmappedId = new NlviewArgList();
				// Adds the unmapped id when the layers report one, otherwise the net id as it
				// stands. This keeps each net tied to the form the layer stack expects.
				if (selectUnmapped(netId.item(0), unmappedId)) {
					nlviewCommand("ictrl", "add", unmappedId.item(0));
				} else {
					nlviewCommand("ictrl", "add", netId.item(0));
				}
			}
			commandLineAsync("show");
		} else {
			// load unmapped nets
			// unmap all top nets
			// remove hfilter
			// add unmapped nets after hfilter
			// add all mapped nets

			String res = nlviewCommand("search", "inst", "*");
			String unMappedNets = nlviewCommand("search", "net", "*");
			NlviewArgList argList = new NlviewArgList();
			try {
				argList.split(unMappedNets);
			} catch (NlviewArgListException e) {
				// ignore
			}
			// remember net references first in case argList gets cleared
			ArrayList<Selectable> nets = new ArrayList<>();
			// map unmapped nets
			NlviewArgList unmappedList = new NlviewArgList();
			for (int i = 0; i < argList.length(); i++) {
				try {
					unmappedList.split(argList.item(i));
				} catch (NlviewArgListException e) {
					// ignore
				}
				final ArrayList<Selectable> arr = mapObj(unmappedList);
				nets.addAll(arr);
			}

			// remove hfilter
			nlviewCommand("ictrl", "layer", "hfilter", "uninstall");

			// Only the instance search result is used after the layer is removed. The nets were
			// mapped beforehand while hfilter was still installed, because the layer mapping
			// changes once it is gone.
			nlviewCommand("increment", "-optimize");

			// unmapped all top level instances and add back the top levels in last
			// we don't want to do it the other way as this may put instances in a bad state
			// glayer ensures it has all the hier instances before hfilter removal
			// but we need have the top levels visible to force hfilter icons to be added
			// back for the top level instances
			try {
				argList.split(res);
			} catch (NlviewArgListException e) {
				// ignore
			}
			ArrayList<Selectable> col = new ArrayList<>();
			for (int i = 0; i < argList.length(); i++) {
				m_schematicView.getObjectsFromString(argList.item(i), col);
			}
			ArrayList<Selectable> netToUnload = new ArrayList<>();
			try {
				argList.split(unMappedNets);
			} catch (NlviewArgListException e) {
				// ignore
			}
			for (int i = 0; i < argList.length(); i++) {
				m_schematicView.getObjectsFromString(argList.item(i), netToUnload);
			}
			// collect all parents of the loaded instances
			HashSet<AHInstance> parents = new HashSet<>();
			// Walks each loaded instance up to the root, so every ancestor is added once through
			// the HashSet even when several instances share parents.
			for (Selectable sel : col) {
				for (AHInstance inst = ((Instance) sel).getParent(m_netlist); inst != null; inst = ((Instance) inst)
						.getParent(m_netlist)) {
					parents.add(inst);
				}
			}
			for (AHInstance inst : parents) {
				NlviewArgList instId = new NlviewArgList();
				selectInstance(inst, instId);
				nlviewCommand("ictrl", "add", instId.item(0), null, null, null, false);
			}

			// unload nets that are not suppose to be loaded
			for (Selectable net : netToUnload) {
				unloadSelectable(net);
			}

			// map all nets that are mapped
			for (Selectable sel : nets) {
				AHNet net = (AHNet) sel;
				AHInstance inst = m_netlist.getParentInstance(net);
				// Skips nets whose owning instance was not re-added, since adding them would pull
				// in hierarchy that was not loaded. Top-level nets (no parent instance) are always
				// added.
				if (inst != null && !parents.contains(inst)) {
					continue;
				}
				NlviewArgList netId = new NlviewArgList();
				selectNet(net, m_ahCellview, m_netlist, netId);
				nlviewCommand("ictrl", "add", netId.item(0), null, null, null, false);
			}
			// update connectivity
			commandLineAsync("ictrl update -connectivity");
			nlviewCommand("ictrl", "addDone");
			commandLineAsync("show");
		}
	}

	/**
	 * Runs the command line without printing exceptions. Resets the dataflow group
	 * connections on a show command.
	 * 
	 * @param cmdLine Command to run.
	 * @return The result of executing the command line.
	 */
	public String commandLineAsync(String cmdLine) {

		// Any command line containing "show", including parts of longer words, clears the cached
		// dataflow group connections.
		if (cmdLine.contains("show")) {
			// clear cached annotation
			m_schematicView.resetDfvGroupConnections();
		}

		return commandLine(cmdLine, false);
	}

	/**
	 * Run the command line on the Nlview object usable from the current thread.
	 * 
	 * @param cmdLine Command line to run.
	 * @return True if the command ran without an exception.
	 */
	public boolean checkCommandLineAsync(String cmdLine) {
		try {
			if (SwingUtilities.isEventDispatchThread() && m_nlviewHeadless == null) {
				// Run on this thread if we have not started using our own nlviewHeadless
				// object.
				m_nlview.commandLine(cmdLine);
				return true;
			} else if (m_nlviewHeadless != null && !SwingUtilities.isEventDispatchThread()
					&& !Thread.currentThread().isInterrupted()) {
				m_nlviewHeadless.commandLine(cmdLine);
				return true;
			}
		} catch (NlviewException e) {
			// ignore
		}
		return false;
	}

	/**
	 * Set the Glayer to whatever is given with boolean isNoGlayer.
	 * 
	 * @param isNoGlayer Whether or not the Glayer is on.
	 */
	public void setGlayer(boolean isNoGlayer) {

		if (m_baseTab.checkBackgroundProgressBar()) {
			return;
		}

		LongTask task = new LongTask() {

			@Override
			public String getTaskTitle() {
				return "Update Schematic";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Updating schematic";
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException {
				// glayer and hfilter layers are conflicting.
				// remove hfilter before removing glayer.
				// reinstall hfilter afterwards
				boolean isHFilter = false;
				if (isNoGlayer && isTopLayer("hfilter")) {
					setHFilterTask(false);
					isHFilter = true;
				}
				setNoGlayerTask(isNoGlayer);
				if (isHFilter) {
					setHFilterTask(true);
				}
			}

			/**
			 * End the task and appropriately update the view.
			 */
			@Override
			public void endTask(int state) {
				if (m_schematicView == null) {
					return;
				}
				swapFromHeadless();
				// color the top level based on group
				m_schematicView.applyExpandInstanceColor();
				applyHighlight();
				applySelection();
				zoomFit();
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}

		};
		setupNlviewHeadless();
		startLongTask(task);
	}

	/**
	 * Determine if the layerName is the top.
	 * 
	 * @param layerName Layer name to query.
	 * @return Whether the specified top layer is right.
	 */
	private boolean isTopLayer(String layerName) {
		String res = nlviewCommand("ictrl", "layer", "*", "list");
		if (res.length() > 0) {
			NlviewArgList argList = new NlviewArgList();
			try {
				argList.split(res);
				if (argList.item(0).equals(layerName)) {
					return true;
				}
			} catch (NlviewArgListException e) {
				// ignore exception
			}
		}
		return false;
	}

	/**
	 * Hook for switching the Glayer on or off; does nothing here.
	 * 
	 * @param isNoGlayer A boolean of whether or not the Glayer should be on or off.
	 */
	public void setNoGlayerTask(boolean isNoGlayer) {
	}

	/**
	 * Return the select primitive state.
	 * 
	 * @return Select primitive state.
	 */
	public SelectState getSelectPrimitiveState() {
		return m_selectAllPrimitives;
	}

	/**
	 * Set the next select primitive state.
	 * 
	 * @param state Previous state of select primitive.
	 */
	public void setNextSelectionState(SelectState state) {
		// Cycles PRIMITIVES, then PRIM_AND_PARENT, then PRIM_AND_NETS, then back to PRIMITIVES.
		if (state.equals(SelectState.PRIMITIVES)) {
			m_selectAllPrimitives = SelectState.PRIM_AND_PARENT;
		} else if (state.equals(SelectState.PRIM_AND_PARENT)) {
			m_selectAllPrimitives = SelectState.PRIM_AND_NETS;
		} else {
			m_selectAllPrimitives = SelectState.PRIMITIVES;
		}
	}

	/**
	 * Unmap objects from the schematic.
	 * 
	 * @param objId Objects to unmap.
	 * @param cmd   Results of the command.
	 * @return True if the object can be unmapped and false otherwise.
	 */
	public boolean selectUnmapped(String objId, NlviewArgList cmd) {
		String res;
		if (m_glayerCache != null) {
			res = commandLineOnCache("ictrl layer * unmap {" + objId + "}", false);
		} else {
			res = commandLine("ictrl layer * unmap {" + objId + "}", false);
		}
		if (res != null && res.length() > 0) {
			// Strips the first and last characters, which are taken to be the list braces around
			// the single result. If the result has no wrapping, real characters are cut.
			res = res.substring(1, res.length() - 1); // remove wrapping
			// TODO: why are we getting back pin and not pinBus?
			if (objId.contains("pinBus ")) {
				// The unmap result comes back as pin even for bus pins, so the type is rewritten
				// to match the input.
				res = res.replace("pin ", "pinBus ");
			}
			// remove wrapping
			objId = objId.replace("{", "");
			objId = objId.replace("}", "");
			// The braces are removed from objId only for this comparison. A result equal to the
			// input means nothing was unmapped, so false is returned and cmd is left unchanged.
			if (!res.equals(objId)) {
				cmd.append(res);
				return true;
			}
		}
		return false;
	}

	/**
	 * Unmap single object and replace it with reference.
	 * @param obj   Object to unmap.
	 * @return True if unmapping was successful, false otherwise.
	 */
	public boolean unmapObj(NlviewArgList obj) {
		try {
			String res;
			if (m_glayerCache != null) {
				res = commandLineOnCache("ictrl layer * unmap {" + obj.merge() + "}", false);
			} else {
				res = commandLine("ictrl layer * unmap {" + obj.merge() + "}", false);
			}
			if (res != null && res.length() > 0) {
				res = res.substring(1, res.length() - 1); // remove wrapping
				// TODO: why are we getting back pin and not pinBus?
				if (obj.item(0).equals("pinBus")) {
					res = res.replace("pin ", "pinBus ");
				}
				// On success obj is changed in place to the unmapped id. Callers then use
				// obj.item(1) as the instance name.
				if (!res.equals(obj.merge())) {
					obj.split(res);
					return true;
				}
			}
		} catch (NlviewArgListException e) {
			// ignore
		}
		return false;
	}

	/**
	 * Map the object and return the list of objects it maps to.
	 * 
	 * @param obj   Object list to map.
	 * @return Arraylist of mapped objects.
	 */
	public ArrayList<Selectable> mapObj(NlviewArgList obj) {
		ArrayList<Selectable> arr = new ArrayList<>();
		try {
			String res;
			if (m_glayerCache != null) {
				res = commandLineOnCache("ictrl layer * map {" + obj.merge() + "}", false);
			} else {
				res = commandLine("ictrl layer * map {" + obj.merge() + "}", false);
			}
			if (res != null && res.length() > 0) {
				NlviewArgList args = new NlviewArgList();
				args.split(res);
				int len = args.length();
				for (int i = 0; i < len; i++) {
					String elem = args.item(i);
					m_schematicView.getObjectsFromString(elem, arr);

				}
			}
		} catch (NlviewArgListException e) {
			// ignore
		}
		return arr;
	}

	/**
	 * Select an instance object. If it is unmapped, we will return just a selection
	 * of those unmapped objects.
	 * 
	 * @param instance Instance object we intend to select.
	 * @param cmd      Results of the command.
	 */
	public void selectInstance(AHInstance instance, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		final String objName = (m_schematicView != null)
				? m_schematicView.getHierName(m_netlist, m_netlist.getTopView(), instance)
				: null;
		obj.set("inst", objName);
		if (!selectUnmapped(obj.merge(), cmd)) {
			selectIt(cmd, obj);
		}
	}

	/**
	 * Select an instance terminal object. If it is unmapped, we return a selection
	 * of those unmapped objects.
	 * 
	 * @param instTerm  Instance terminal object.
	 * @param instance  Instance object.
	 * @param ahCellview
	 * @param ahNetlist
	 * @param cmd       Results of the command.
	 */
	public void selectInstTerm(InstTerm instTerm, Instance instance, AHCellview ahCellview, AHNetlist ahNetlist,
			NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String objName = ahNetlist.getName(instTerm);
		String instName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, ahCellview, instance)
				: null;

		obj.set("pin", instName, objName);
		if (!selectUnmapped(obj.merge(), cmd)) {
			selectIt(cmd, obj);
		}
	}

	/**
	 * Selects a port object.
	 * 
	 * @param port Port object to select.
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd  Results of the command.
	 */
	public void selectPort(Signal port, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		Terminal term = port.getTerminal();
		String objName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, term) : null;
		obj.set("port", objName);
		selectIt(cmd, obj);
	}

	/**
	 * Selects a net object.
	 * 
	 * @param net
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd Results of the command.
	 */
	public void selectNet(AHNet net, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String objName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, net) : null;
		obj.set("net", objName);
		selectIt(cmd, obj);
	}

	/**
	 * Selects a bus net object.
	 * 
	 * @param bus
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd Results of the command.
	 */
	public void selectBus(AHBus bus, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String objName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, bus) : null;
		obj.set("netBundle", objName);
		selectIt(cmd, obj);
	}

	/**
	 * Selects a bus pin.
	 * 
	 * @param busPin
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd Results of the command.
	 */
	public void selectBusPin(AHBusInstTerm busPin, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		AHInstance ahInstance = busPin.getInstanceAH();
		String objName = ahNetlist.getName(busPin);
		String instName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, ahInstance) : null;

		obj.set("pinBus", instName, objName);
		if (!selectUnmapped(obj.merge(), cmd)) {
			selectIt(cmd, obj);
		}
	}

	/**
	 * Selects a port associated with a bus.
	 * 
	 * @param busPort  Terminal from the parent view.
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd      Results of the command.
	 */
	public void selectBusPort(AHBusTerminal busPort, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		// Bus terminal port belonging to parent view
		String objName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, busPort) : null;
		if (ahNetlist.getTopViewAH().equals(ahNetlist.getParentCellview(busPort))) {
			obj.set("portBus", objName);
		} else {
			// objName = instance on parent view, hierName is busPort on this view
			String instName = null;
			final AHInstance inst = ahNetlist.getParentInstance(busPort);
			if (inst != null) {
				instName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, inst) : null;
			}
			objName = ahNetlist.getName(busPort);
			if (instName != null) {
				obj.set("hierPinBus", instName, objName);
			}
		}
		selectIt(cmd, obj);
	}

	/**
	 * Selects a port bus.
	 * 
	 * @param bus Bus object to select.
	 * @param cmd Results of the command.
	 */
	public void selectPortBus(SignalBus bus, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String objName = bus.getName();
		obj.set("portBus", objName);
		selectIt(cmd, obj);
	}

	/**
	 * Select a pblock for a given cellview.
	 * 
	 * @param pblock   PBlock object to select.
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd      NlviewArgList to append the command to.
	 */
	public void selectPblock(Pblock pblock, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String objName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, pblock) : null;
		obj.set("inst", objName);
		selectIt(cmd, obj);
	}

	/**
	 * Select a terminal.
	 * 
	 * @param term     Terminal to select.
	 * @param cellview
	 * @param ahNetlist
	 * @param cmd      NlviewArgList cmd to append the command to.
	 */
	public void selectTerminal(AHTerminal term, AHCellview cellview, AHNetlist ahNetlist, NlviewArgList cmd) {
		NlviewArgList obj = new NlviewArgList();
		String instName = null;
		final AHInstance inst = ahNetlist.getParentInstance(term);
		if (inst != null) {
			instName = (m_schematicView != null) ? m_schematicView.getHierName(ahNetlist, cellview, inst) : null;
		}
		String objName = ahNetlist.getName(term);
		if (instName != null) {
			obj.set("hierPin", instName, objName);
		} else {
			obj.set("port", objName);
		}
		selectIt(cmd, obj);
	}

	/**
	 * Append the object to the command for selection.
	 * 
	 * @param cmd
	 * @param obj NlviewArgList object to select.
	 */
	private void selectIt(NlviewArgList cmd, NlviewArgList obj) {
		cmd.append(obj.merge());
	}

	/**
	 * Cleans up the schematic view.
	 */
	@Override
	public void cleanup() {
		m_selection.removeEventListener(this);
		m_highlight.removeEventListener(this);
		UserPreferences.sharedInstance().removeEventListener(this);
		m_lastExpandedConeList.clear();
		DbTagsMgr.removeEventListener(this);
		if (m_worldView != null) {
			m_worldView.cleanup();
		}
		m_schematicView = null;
		m_worldView = null;
		m_undoDelegate = null;
		super.cleanup();
	}

	/**
	 * Set the World View object to become this view.
	 */
	public void setWorldView(PAWorldView worldView) {
		m_worldView = worldView;
	}

	/**
	 * Returns a state of the current session. The whole schematic is saved if it
	 * has less than 100 pages, otherwise only the current page. A huge schematic
	 * returns an empty state.
	 * 
	 * @return State of the current session.
	 */
	public String getState() {
		if (m_hugeSchematic) {
			return "";
		} else {
			// Below 100 pages the whole schematic is saved; otherwise only the current page. A
			// huge schematic saves nothing, which leaves undo state empty.
			if (getPageCount() < 100) {
				return nlviewCommand("save", "-string");
			}
			return nlviewCommand("save", "-curpage", "-string");
		}
	}

	/**
	 * * Sets state stored in the parameter.
	 * 
	 * @param str String representing the state of the schematic.
	 */
	public void setState(String str) {
		m_initialized = true;
		nlviewCommand("restore", "-string", str);
	}

	/**
	 * Create UndoState for the schematic if the UndoSupport object wants to store
	 * it.
	 */
	@Override
	public UndoInfo createUndoInfoForCurrentState() {
		return new UndoState(getState(), m_lastExpandedConeList);
	}

	/**
	 * Restores a previous undoInfo.
	 * 
	 * @param info UndoInfo object to undo or redo.
	 */
	@Override
	public void applyUndoInfo(UndoInfo info) {
		if (info != null) {
			UndoState state = (UndoState) info;
			setState(state.m_state);
			m_lastExpandedConeList.clear();
			m_lastExpandedConeList.addAll(state.m_lastExpandedCone);
			updateToolbar();
			m_schematicView.getLayersView().updateAttributes();
			m_schematicView.refresh();
		}
	}

	/**
	 * Save undo information about the schematic, but do not save undo information
	 * if the schematic is huge or has 100 pages or more.
	 * 
	 */
	public void saveUndoInfo() {
		// Mirrors the limits in getState, so undo entries are never recorded for states that would
		// be partial or empty.
		if (SchNlview.this.getPageCount() < 100 && !SchNlview.this.m_hugeSchematic) {
			m_undoDelegate.saveUndoInfo();
		}
	}

	/**
	 * Determine if the Undo can occur.
	 * 
	 * @return True if the netlist has netlist nodes present and the undo delegate
	 *         can undo. False otherwise.
	 */
	public boolean canUndo() {
		return m_netlist.hasNetlistNodes() && m_undoDelegate.canUndo();
	}

	/**
	 * Determine if the Redo can occur.
	 * 
	 * @return True if the netlist has netlist nodes present and the undo delegate
	 *         can redo. False otherwise.
	 */
	public boolean canRedo() {
		return m_netlist.hasNetlistNodes() && m_undoDelegate.canRedo();
	}

	/**
	 * Call the undo delegate and execute the undo information.
	 */
	public void undo() {
		try {
			m_undoDelegate.undo();
		} catch (Exception e) {
			// disable broken undo
		}
	}

	/**
	 * Call the undo delegate and undo once again.
	 */
	public void redo() {
		try {
			m_undoDelegate.redo();
		} catch (Exception e) {
			// disable broken undo
		}
	}

	/**
	 * Determine if the schematic is too large.
	 * 
	 * @param instCount Number of instances in the netlist.
	 * @param netCount  Number of nets in the netlist.
	 * @param portCount Number of ports in the schematic.
	 */
	public void checkForHugeSchematic(int instCount, int netCount, int portCount) {
		// Any single count above 12000 marks the schematic huge, for example 13000 instances with
		// only 10 nets.
		m_hugeSchematic = instCount > HUGE_SCHEMATIC_COUNT || netCount > HUGE_SCHEMATIC_COUNT
				|| portCount > HUGE_SCHEMATIC_COUNT;
	}

	/**
	 * Update the schematic and make sure it is properly zoomed.
	 */
	public void regenerate() {
		m_schematicView.updateConnectivity();
		nlviewCommand("regenerate", "-curpage");
		commandLine("ictrl update -attr");
		zoomFit();
		m_schematicView.refreshWorld(true);
	}

	/**
	 * Update the toolbar with all the tooltip text, enable/disable buttons, etc for
	 * each.
	 */
	public void updateToolbar() {
		m_toolBar.enableButton("previousview", canUndo());
		m_toolBar.enableButton("nextview", canRedo());
		m_toolBar.enableButton("autohidepins", canToggleAutohide());
		m_toolBar.enableButton("expandinside", canExpandInside());
		m_toolBar.enableButton("collapseinside", canCollapseInside());
		m_toolBar.enableButton("magnifybuspin", canMagnify());
		if (m_schematicView != null) {
			m_toolBar.enableButton("addToSchematic", m_schematicView.canAddSelectedToSchematic());
		}
		m_toolBar.enableButton("remove", canUnload());
		m_toolBar.updateToolbar();

		// update the world view after the toolbar is complete
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (m_schematicView != null) {
					m_schematicView.refreshWorld(false);
				}
			}
		});
	}

	/**
	 * Determine if magnify can occur.
	 * 
	 * @return True if magnify can occur, and false otherwise.
	 */
	public boolean canMagnify() {
		final Selectable activeSel = m_selection.getActiveSelectedObject();

		return m_netlist.hasNetlistNodes()
				&& (activeSel != null)
				&& (
				(activeSel instanceof AHBusInstTerm) || (activeSel instanceof SignalBus)
						|| (activeSel instanceof AHBusTerminal))
				&& contains(activeSel);
	}

	/**
	 * Open the magnify view if magnify view is possible.
	 */
	public void showMagnifyWindow() {
		final Selectable activeSel = m_selection.getActiveSelectedObject();
		if (activeSel != null && ((activeSel instanceof AHBusInstTerm) || (activeSel instanceof SignalBus)
				|| (activeSel instanceof AHBusTerminal)) && contains(activeSel)) {
			// Show object in properties view
			m_baseTab.getPropertiesView().showObjectProperties(activeSel, "Magnify");

			// Switch to properties view
			((ProjectTab) m_baseTab).getPlanAheadTab().getDockingHolder().showView(RDIViews.PROPERTIES);
		}
	}

	/**
	 * Magnify the view on the selected object.
	 * 
	 * @param activeSel The object that is selected.
	 */
	public void magnifyView(final Selectable activeSel) {
		if (m_isBusy) {
			return;
		}
		m_schematicView.showCone(Collections.singletonList((Netlist) m_netlist), new Runnable() {
			@Override
			public void run() {
				commandLine("increment");

				AHInstance parent = null;

				if (activeSel instanceof AHBusInstTerm) {
					// parent of the instance owning the bus pin
					final AHBusInstTerm term = (AHBusInstTerm) activeSel;
					final AHInstance inst = term.getInstanceAH();
					parent = m_netlist.getParentInstance(inst);
				} else if (activeSel instanceof AHBusTerminal) {
					// parent of the bus port
					final AHBusTerminal term = (AHBusTerminal) activeSel;
					parent = m_netlist.getParentInstance(term);
				}
				NlviewArgList arg = new NlviewArgList();
				addObjectId(activeSel, arg);

				commandLine("ictrl  add -all4magnify " + arg.merge());
				commandLine("ictrl addDone");
				commandLine("emptypage");
				commandLine("magnify -nonetarrows -nonetnames -novconst -border 0 -notitle " + arg.merge());
			}
		});
	}

	/**
	 * Change the selected pin in the magnify view.
	 * 
	 * @param activeSel The selected object.
	 */
	public void changeMagnifyPin(Selectable activeSel) {
		if (isEmpty()) {
			magnifyView(activeSel);
			return;
		} else {

			AHInstance parent = null;
			if (activeSel instanceof AHBusInstTerm) {
				// parent of the instance owning the bus pin
				final AHBusInstTerm term = (AHBusInstTerm) activeSel;
				final AHInstance inst = term.getInstanceAH();
				parent = m_netlist.getParentInstance(inst);
			} else if (activeSel instanceof AHBusTerminal) {
				// parent of the bus port
				final AHBusTerminal term = (AHBusTerminal) activeSel;
				parent = m_netlist.getParentInstance(term);
			}

			NlviewArgList arg = new NlviewArgList();
			addObjectId(activeSel, arg);

			disableAllNlviewSelectionNotification();

			commandLine("increment");
			commandLine("ictrl  add -all4magnify " + arg.merge());
			commandLine("ictrl addDone");
			commandLine("emptypage");
			commandLine("magnify -nonetarrows -novconst -nonetnames -border 0 -notitle  " + arg.merge());
			commandLine("ictrl update -attr");

			enableAllNlviewSelectionNotification();
			zoomFit();
		}
	}

	/**
	 * Update the zoomout button.
	 */
	public void updateZoomoutButton() {
		m_toolBar.enableButton("zoom_out", allowZoomout());
	}

	/**
	 * Determine if an object is unloadable.
	 * 
	 * @return True if it is unloadable. False otherwise.
	 */
	public boolean canUnload() {
		if (m_schematicView != null && m_netlist.hasNetlistNodes()) {
			int count = 0;
			for (Selectable obj : m_selection.getAllSelectedObjects()) {
				if (contains(obj)) {
					return true;
				}
				// check at most 1000 selected objects
				if (++count > 1000) {
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Implement autohide feature on each instance in the schematic.
	 * 
	 * @param isAutoHideHierCells Hierarchy cells.
	 * @param isAutoHidePrimCells Primitive cells.
	 */
	public void updateAutoHide(boolean isAutoHideHierCells, boolean isAutoHidePrimCells) {
		String result = nlviewCommand("search", "-shortfmt", "-curpage", "inst", "*", "*", false);

		NlviewArgList args = new NlviewArgList();
		NlviewArgList buf = new NlviewArgList();

		//Only allow DFV to be in AutoHideAll Mode: Cell Content will become auto hide
		boolean isDfv = HSystem.isDataflowViewerEnabled();
		if (isDfv) {
			final ProjectTab projectTab = (ProjectTab) m_baseTab;
			if (projectTab != null) {
				isDfv = projectTab.getDesign().isDataflowDesign();
				isAutoHidePrimCells |= isDfv;
			}
		}

		try {
			args.split(result);

			int len = args.length();
			boolean isIncr = false;
			if (len > 0) {
				isIncr = isIncrLoading();
				if (!isIncr) {
					// force to selected hier level
					if (len < 500) {
						nlviewCommand("increment", "-const");
					} else {
						nlviewCommand("increment");
					}
				}
			}
			for (int i = 0; i < len; i++) {
				String elem = args.item(i);
				buf.split(elem);

				// Avoid calling flag autohide on instances that intentionally
				// have that attribute
				String instName = (String) buf.item(1);
				// Instances whose autohide was set by hand are left alone so this bulk pass does
				// not undo the user's choice.
				if (!m_autoHideInsts.contains(instName)) {
					// don't execute command if the state isn't modified
					String r = nlviewCommand("flag", elem);
					// The flag is queried first and changed only when it differs, so unchanged
					// instances cost one command, not two.
					final boolean isAutoHidden = r.contains("-autohide");
					if (!isAutoHideHierCells && !isAutoHidePrimCells) {
						if (isAutoHidden) {
							nlviewCommand("flag", "-unautohide", elem);
						}
					} else if (isAutoHideHierCells && isAutoHidePrimCells) {
						if (!isAutoHidden) {
							nlviewCommand("flag", "-autohide", elem);
						}
					} else {
						// need to test for hier and prim cells
						NlviewArgList obj = new NlviewArgList();
						obj.set("inst", instName);
						String res = nlviewCommand("state", "-instfold", obj.merge());
						// A non-empty -instfold state is taken to mean a hierarchical instance;
						// primitives return "".
						boolean isHier = res.length() > 0;

						if (isHier && isAutoHidden != isAutoHideHierCells) {
							nlviewCommand("flag", (isAutoHideHierCells ? "-autohide" : "-unautohide"), elem);
						} else if (!isHier && isAutoHidden != isAutoHidePrimCells) {
							nlviewCommand("flag", (isAutoHidePrimCells ? "-autohide" : "-unautohide"), elem);
						}
					}
				}
			}
			if (len > 0 && !isIncr) {
				showSchematic();
			}
		} catch (NlviewArgListException e) {
			// ignore if fails
		}
	}

	/**
	 * Send back true if there have been any insts before that are auto hidden.
	 * 
	 * @return True if there have been any insts before that are auto hidden. False
	 *         otherwise.
	 */
	public boolean hasAutoHideInstances() {
		return m_autoHideInsts.size() > 0;
	}

	// ---------------- Queries ------------------------------------------
	/**
	 * Determines if the a Selectable object is contained within the schematic.
	 * 
	 * @param obj Object to query for.
	 * @return true if the object is contained within the schematic. And false
	 *         otherwise.
	 */
	public boolean contains(Selectable obj) {
		if (obj instanceof AHNet) {
			if (contains((AHNet) obj)) {
				return true;
			}
		} else if (obj instanceof AHInstance) {
			if (contains((AHInstance) obj)) {
				return true;
			}
		} else if (obj instanceof AHBusInstTerm) {
			if (contains((AHBusInstTerm) obj)) {
				return true;
			}
		} else if (obj instanceof AHBusTerminal) {
			if (contains((AHBusTerminal) obj)) {
				return true;
			}
		} else if (obj instanceof Signal) {
			if (contains((Signal) obj)) {
				return true;
			}
		} else if (obj instanceof SignalBus && contains((SignalBus) obj)) {
			return true;
		}
		// TODO: add others
		return false;
	}

	/**
	 * Checks to see if we can report the timing.
	 * 
	 * @return True if there is a timing report associated with from, to, or through
	 *         for selected object. False otherwise.
	 */
	public boolean canReportTiming() {
		return canReportTimingFrom() || canReportTimingThru() || canReportTimingTo();
	}

	/**
	 * Report the timing from the selected object.
	 * 
	 * @return true if the selected object can report timing from that object.
	 */
	public boolean canReportTimingFrom() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();
		return (type == RDISelectableType.INSTANCE) || (type == RDISelectableType.INST_TERM)
				|| (type == RDISelectableType.TIMING_CLOCK)
				|| (selOne instanceof SignalBus && ((SignalBus) selOne).getDirection() != AHTerminal.Directions.OUT)
				|| (selOne instanceof Signal && ((Signal) selOne).getDirection() != AHTerminal.Directions.OUT);
	}

	/**
	 * Report the timing through the selected object.
	 * 
	 * @return A boolean of whether or not it is possible to report timing through
	 *         an object in the schematic.
	 */
	public boolean canReportTimingThru() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();

		return (type == RDISelectableType.INSTANCE) || (type == RDISelectableType.INST_TERM)
				|| (type == RDISelectableType.BUS_NET) || (type == RDISelectableType.NET);
	}

	/**
	 * Report the timing to a selected object.
	 * 
	 * @return A boolean of whether or not the timing can be reported to the
	 *         selected object.
	 */
	public boolean canReportTimingTo() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();
		return (type == RDISelectableType.INSTANCE) || (type == RDISelectableType.INST_TERM)
				|| (type == RDISelectableType.TIMING_CLOCK)
				|| (selOne instanceof SignalBus && ((SignalBus) selOne).getDirection() != AHTerminal.Directions.IN)
				|| (selOne instanceof Signal && ((Signal) selOne).getDirection() != AHTerminal.Directions.IN);
	}

	/**
	 * Determine if the dataflow path between objects.
	 * 
	 * @return true if dataflow can be enabled.
	 */
	public boolean canShowDataflowPaths() {
		return canShowDataflowPathsFrom() || canShowDataflowPathsThru() || canShowDataflowPathsTo();
	}

	/**
	 * Determine if we can show the dataflow paths from any selected object.
	 * 
	 * @return true if dataflow can be enabled.
	 */

	public boolean canShowDataflowPathsFrom() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();
		
		if (type != RDISelectableType.INSTANCE) {
			return false;
		}
		
		final AHInstance inst = (AHInstance) selOne;
		return (inst.isPrimitive() || inst.isBlackBox() || inst.isInternal());
	}

	/**
	 * Determine if we can show the dataflow paths through any selected object.
	 * 
	 * @return true if dataflow can be enabled.
	 */

	public boolean canShowDataflowPathsThru() {

		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();
		if (type != RDISelectableType.INSTANCE) {
			return false;
		}
		final AHInstance inst = (AHInstance) selOne;
		return (inst.isPrimitive() || inst.isBlackBox() || inst.isInternal());
	}

	/**
	 * Determine if we can show the dataflow paths to any selected object.
	 * 
	 * @return true if dataflow can be enabled.
	 */

	public boolean canShowDataflowPathsTo() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		final SelectableType type = selOne.getObjectType();
		if (type != RDISelectableType.INSTANCE) {
			return false;
		}
		final AHInstance inst = (AHInstance) selOne;
		return (inst.isPrimitive() || inst.isBlackBox() || inst.isInternal());
	}

	/**
	 * Can we expand inside the schematic?
	 * 
	 * @return Whether we can expand inside the schematic.
	 */
	public boolean canExpandInside() {

		final Selectable selOne = m_selection.getActiveSelectedObject();

		if (isMagnifyWindow() || !m_netlist.hasNetlistNodes() || !(selOne instanceof AHInstance)) {
			return false;
		}
		final AHInstance inst = (AHInstance) selOne;

		return (!inst.isPrimitiveOrInternalAndEmpty()) && (!inst.isBlackBox()) && contains(inst);
	}

	/**
	 * Can we start to expand outside the current schematic?
	 * 
	 * @return Whether or not we can expand outside.
	 */
	public boolean canExpandOutside() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		if (isMagnifyWindow() || !m_netlist.hasNetlistNodes() || !(selOne instanceof AHInstance)) {
			return false;
		}
		return contains((AHInstance) selOne);
	}

	/**
	 * Can we collapse inside the current schematic?
	 * 
	 * @return Whether we can collapse inside a schematic.
	 */
	public boolean canCollapseInside() {
		final Selectable selOne = m_selection.getActiveSelectedObject();

		return !isMagnifyWindow() && (selOne instanceof AHInstance) && canCollapseInside((AHInstance) selOne);
	}

	/**
	 * Determine if an instance can be collapsed, checking that the schematic
	 * contains it.
	 * 
	 * @param inst
	 * @return Whether or not the schematic can be collapsed inside an AHInstance.
	 */
	public boolean canCollapseInside(AHInstance inst) {
		return !isMagnifyWindow() && canCollapseInside(inst, true);
	}

	/**
	 * Return a boolean of whether or not the instance can be collapsed.
	 * 
	 * @param inst
	 * @param containsCheck Do we check if the schematic contains the instance or
	 *                      not.
	 * @return Whether or not we can collapse the instance.
	 */
	public boolean canCollapseInside(AHInstance inst, boolean containsCheck) {
		if (inst.isPrimitiveOrInternalAndEmpty() || inst.isBlackBox()) {
			return false;
		} else if (containsCheck && !contains(inst)) {
			return false;
		}

		NlviewArgList obj = new NlviewArgList();
		String objName = m_schematicView.getHierName(m_netlist, m_netlist.getTopView(), inst);

		obj.set("inst", objName);

		String res = nlviewCommand("state", "-instfold", obj.merge());

		return res.equals("-unfold");
	}

	/**
	 * If there are still items after attempting to collapse it in the selection
	 * box, will send back true.
	 * 
	 * @return Whether or not we can collapse outside.
	 */
	public boolean canCollapseOutside() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		if (!(selOne instanceof AHInstance)) {
			return false;
		}
		final AHInstance inst = (AHInstance) selOne;

		AHInstance parent = getNetlist().getParentInstance(inst);

		String instName = (m_schematicView != null) ? m_schematicView.getHierName(getNetlist(), inst) : "";

		String removeResults;
		if (parent == null) {
			removeResults = nlviewCommand("search", "-curpage", "*", "*", null, null, false);
		} else if (m_schematicView != null) {
			final String parentName = m_schematicView.getHierName(getNetlist(), parent);
			removeResults = nlviewCommand("search", "-curpage", "*",
				SchematicView.cleanInstName(parentName) + m_schematicView.getHierSep() + "*",
				null, null, false);
		} else {
			removeResults = null;
		}
		NlviewArgList args = new NlviewArgList();
		NlviewArgList buf = new NlviewArgList();
		try {
			args.split(removeResults);
			int len = args.length();
			for (int i = 0; i < len; i++) {
				String elem = args.item(i);
				buf.split(elem);
				String objType = (String) buf.item(0);
				String objName = (String) buf.item(1);

				// objName.startsWith(instName) has no separator, so a sibling such as "u10" also
				// matches when instName is "u1".
				if (objType.equals("symbol") || objName.startsWith(instName)) {
					// we can exclude cellview symbol decorations
					// or hier fold button icons
					// or objects owned by the instance
				} else {
					return true;
				}
			}
		} catch (NlviewArgListException e) {
			// ignore if fails
		}

		return false;
	}

	/**
	 * Unload the selected objects from the schematic.
	 */
	public void unload() {
		if (!canUnload()) {
			return;
		}
		final ArrayList<Selectable> objs = new ArrayList<Selectable>(m_selection.getAllSelectedObjects());
		unload(objs);
	}

	/**
	 * Unload all objects in the list objs from the schematic.
	 * 
	 * @param objs
	 */
	public void unload(List<Selectable> objs) {
		m_selection.removeAll(this);

		final ArrayList<Selectable> arr = new ArrayList<Selectable>();
		for (final Selectable obj : objs) {
			if (obj instanceof AHBus) {
				// unload all the bit nets and the bus
				final AHBus bus = (AHBus) obj;
				final AHNetIter iter = bus.createNetBitIter();
				while (iter.hasNext()) {
					final AHNet ahNet = iter.next();
					if (!arr.contains(ahNet) && contains(ahNet)) {
						arr.add(ahNet);
					}
				}
				if (contains(bus)) {
					arr.add(bus);
				}
			}
			if (obj instanceof AHNet) {
				final AHNet ahNet = (AHNet) obj;
				if (!arr.contains(ahNet) && contains(ahNet)) {
					arr.add(ahNet);
				}
			} else if (obj instanceof AHInstance) {
				// unload all sub-nets and terms
				if (contains((AHInstance) obj)) {
					arr.add(obj);
				}

			} else if (obj instanceof Signal) {
				final Signal sig = (Signal) obj;
				if (!arr.contains(sig) && contains(sig)) {
					// unload if the port is there
					arr.add(sig);
				}
			} else if (obj instanceof SignalBus) {
				final SignalBus portBus = (SignalBus) obj;
				if (contains(portBus)) {
					// unload if the port is there
					arr.add(portBus);
				}
				// look for bit level removal
				final SignalBusBitIter it = portBus.createBitIter();
				while (it.hasNext()) {
					final Signal sig = it.next();
					if (!arr.contains(sig) && contains(sig)) {
						// unload if the port is there
						arr.add(sig);
					}
				}
			}
		}
		disableAllNlviewSelectionNotification();
		nlviewCommand("increment"); // expand

		for (final Selectable obj : arr) {
			unloadSelectable(obj);
		}

		enableAllNlviewSelectionNotification();
		showSchematic();
		zoomFitSmallSchematic();
	}

	/**
	 * Unload the Selectable obj from the schematic.
	 * 
	 * @param obj Object to unload.
	 */
	void unloadSelectable(Selectable obj) {
		if (obj instanceof AHBus) {
			unloadBus((AHBus) obj);
		} else if (obj instanceof AHNet) {
			unloadNet((AHNet) obj);
		} else if (obj instanceof AHInstance) {
			unloadInstance((AHInstance) obj);
		} else if (obj instanceof Signal) {
			unloadPort((Signal) obj);
		} else if (obj instanceof SignalBus) {
			unloadPortBus((SignalBus) obj);
		}
	}

	/**
	 * Unload a net from the schematic based on the net object given.
	 * 
	 * @param net
	 */
	private void unloadNet(AHNet net) {
		if (m_schematicView != null) {
			nlviewCommand("unload", "net", m_schematicView.getHierName(getNetlist(), net));
		}
	}

	/**
	 * Unload an instance from the schematic based on an instance object.
	 * 
	 * @param inst
	 */
	private void unloadInstance(AHInstance inst) {
		final NlviewArgList unmapObj = new NlviewArgList();
		final NlviewArgList obj = new NlviewArgList();
		String objName = m_schematicView.getHierName(getNetlist(), inst);
		obj.set("inst", objName);
		if (selectUnmapped(obj.merge(), unmapObj)) {
			NlviewArgList objList = new NlviewArgList();
			try {
				objList.split(unmapObj.item(0));
				// test for inst on main page
				String results = nlviewCommand("search", "inst", SchematicView.cleanInstName(objList.item(1)));
				if (results.length() > 0) {
					nlviewCommand("ictrl", "less", objList.merge());
				}
			} catch (NlviewArgListException e) {
				// ignore exception
			}
		} else {
			collapseInside(inst);
			nlviewCommand("ictrl", "less", obj.merge());
		}
	}

	private void unloadBus(AHBus bus) {
		if (m_schematicView != null) {
			nlviewCommand("unload", "netBundle", m_schematicView.getHierName(getNetlist(), bus));
		}
	}

	private void unloadPortBus(SignalBus portBus) {
		nlviewCommand("ictrl", "less", "portBus " + portBus.getName());
	}

	/**
	 * Unload a port from within the schematic. Bus bits are left to their bus.
	 * 
	 * @param port
	 */
	private void unloadPort(Signal port) {
		if (!port.isBusBit()) {
			nlviewCommand("ictrl", "less", "port " + port.getName());
		}

	}

	/**
	 * Expand inside each selected instance contained in the schematic.
	 * 
	 * @param postExpand
	 */
	public void expandInside(final Runnable postExpand) {
		if (!canExpandInside()) {
			return;
		}

		boolean isIncrement = false;
		final Iterator<Selectable> it = m_selection.iterator();
		final ArrayList<Selectable> arr = new ArrayList<Selectable>();
		while (it.hasNext()) {
			final Selectable sel = it.next();
			if (sel instanceof AHInstance && contains((AHInstance) sel)) {
				arr.add(sel);
			}
		}

		if (arr.size() == 0) {
			return;
		}

		expandInside(arr, postExpand);
	}

	/**
	 * Expand inside all the instances in the collection in a long running task.
	 */
	public void expandInside(final Collection<Selectable> col, final Runnable postExpand) {
		unselectAll();

		LongTask expandInsideTask = new ExpandInsideTask(col, postExpand);

		startLongTask(expandInsideTask);
	}

	/**
	 * Run the long task through a progress dialog. If a command or another long
	 * task is already running, the task is run directly instead.
	 * 
	 * @param task The LongTask to execute.
	 */
	public void startLongTask(LongTask task) {
		ProgressDialog dlg = new ProgressDialog(getTopLevelAncestor(), task) {
			/**
			 * On cancel, ensure onCancel cancel expansions of all instances to flops and
			 * primitives.
			 */
			@Override
			public void onCancel() {
				setExpandToFlops(false);
				setExpandToPrimitives(false);
				super.onCancel();
			}
		};
		dlg.setInterruptOnCancel(true);
		// When a command or long task is already running, the task runs in place on the current
		// thread with no dialog, and endTask is always passed DONE.
		if (!HSystem.isCommandRunning() && !HSystem.isLongTaskReallyRunning()) {
			SwingUtilities.invokeLater(() -> dlg.startLongTask());
		} else {
			// already running a command or long task, run without creating a dialog
			try {
				task.runTask();
				task.endTask(TaskStatus.DONE);
			} catch (CommandFailedException e1) {
				// ignore
			}
		}
	}

	/**
	 * Issue an add done nlview command to indicate the module is done being
	 * expanded to the specified depth and ready to be viewed.
	 */
	public void addDone() {
		nlviewCommand("ictrl", "addDone");
	}

	/**
	 * Start the incremental loading process.
	 */
	public void initIncr() {
		nlviewCommand("increment");
	}

	/**
	 * The result is huge when the addmodule command reports -1 for the given
	 * count.
	 */
	private boolean isHugeResult(String result) {
		NlviewArgList resultList = new NlviewArgList();
		try {
			resultList.split(result);
		} catch (NlviewArgListException e) {
			HSystem.debug(e);
		}
		String item0 = resultList.item(0);
		return (item0 != null && item0.equals("-1"));
	}

	/**
	 * Check if the result is huge and the user wants to cancel it.
	 * 
	 * @param result Result of the addmodule command.
	 * @param isHuge Whether or not the schematic is huge.
	 */
	private boolean cancelLargeSchematic(String result, boolean isHuge) {
		NlviewArgList resultList = new NlviewArgList();
		try {
			resultList.split(result);
		} catch (NlviewArgListException e) {
			HSystem.debug(e);
		}
		String item0 = resultList.item(0);
		// The static overload always returns false, so this never cancels. It only says whether
		// the count was reported as -1.
		return (item0 != null && item0.equals("-1") && cancelLargeSchematic(this, isHuge));
	}

	/**
	 * Determine if a large schematic should be canceled. Large schematics are
	 * always allowed to continue.
	 * 
	 * @param parent The parent component.
	 * 
	 * @return Always false.
	 */
	public static boolean cancelLargeSchematic(Component parent, boolean isHuge) {
		return false;
	}

	/**
	 * Fit the view on the parent of instance.
	 * 
	 * @param inst
	 */
	public void fitParentOf(AHInstance inst) {
		AHInstance parent = getNetlist().getParentInstance(inst);
		NlviewArgList obj = new NlviewArgList();
		if (parent == null) {
			// zoom fit
			zoomFit();
		} else if (contains(parent)) {
			String parentName = (m_schematicView != null) ? m_schematicView.getHierName(getNetlist(), parent) : null;
			obj.set("inst", parentName);
			nlviewCommand("center", "-zoom_to", obj.merge());
		} else {
			zoomFit(); // not found, send back to top
		}
	}

	/**
	 * Center the instance in the schematic.
	 * 
	 * @param inst Instance to center in schematic.
	 */
	public void centerInstance(AHInstance inst) {
		NlviewArgList obj = new NlviewArgList();
		String instName = (m_schematicView != null) ? m_schematicView.getHierName(getNetlist(), inst) : null;
		obj.set("inst", instName);
		nlviewCommand("center", obj.merge());
	}

	/**
	 * Expand the outside of the selected instances by loading their parents.
	 * 
	 * @param postExpand
	 */
	public void expandOutside(final Runnable postExpand) {
		final Iterator<Selectable> it = m_selection.iterator();
		final ArrayList<Selectable> arr = new ArrayList<Selectable>();
		while (it.hasNext()) {
			final Selectable sel = it.next();
			if (sel instanceof AHInstance && contains((AHInstance) sel)) {
				arr.add(sel);
			}
		}

		if (arr.size() == 0) {
			return;
		}

		// unselect these objects since all these parents will be
		// collapsed eventually
		unselectAll();

		LongTask expandOutsideTask = new ExpandOutsideTask(arr, postExpand);

		startLongTask(expandOutsideTask);
	}

	/**
	 * Collapse the selected instances contained in the schematic.
	 */
	public void collapseInside() {
		final Iterator<Selectable> it = m_selection.iterator();
		final ArrayList<Selectable> arr = new ArrayList<Selectable>();
		while (it.hasNext()) {
			final Selectable sel = it.next();
			if (sel instanceof AHInstance && contains((AHInstance) sel)) {
				arr.add(sel);
			}
		}

		if (arr.size() == 0) {
			return;
		}

		collapseInside(arr);
	}

	/**
	 * Collapse the inside of the selectable objects in the collection.
	 * 
	 * @param arr
	 */
	public void collapseInside(final Collection<Selectable> arr) {
		boolean isFirst = true;
		for (Selectable selOne : arr) {
			if (!(selOne instanceof AHInstance)) {
				continue;
			}

			if (isFirst) {
				// set to top level root selection state
				nlviewCommand("increment", "-const");
				isFirst = false;
			}

			final AHInstance selected = (AHInstance) selOne;
			collapseInside(selected);
		}

		showSchematic();
		zoomFitSmallSchematic();
	}

	/**
	 * Collapse the inside of the instance by unloading all objects below it.
	 * 
	 * @param selected The instance to collapse inside.
	 */
	private void collapseInside(final AHInstance selected) {
		AHNetlist ahNetlist = getNetlist();
		unselectAll();
		// The flag uses the raw hierarchical name, but the search below uses the cleaned name with
		// its braces removed.
		commandLine("flag {inst " + m_schematicView.getHierName(m_netlist, selected) + "} -autofold");

		String hierSep = m_schematicView.getHierSep();
		String instName = m_schematicView.getHierName(ahNetlist, selected);
		instName = SchematicView.cleanInstName(instName); // need to remove braces

		NlviewArgList obj = new NlviewArgList();
		obj.set("inst", instName);

		String results = nlviewCommand("search", "*", instName + hierSep + "*");

		NlviewArgList args = new NlviewArgList();
		NlviewArgList buf = new NlviewArgList();
		try {
			args.split(results);
			int len = args.length();
			String elem = null;
			for (int i = 0; i < len; i++) {
				elem = args.item(i);
				buf.split(elem);
				nlviewCommand("unload", buf.item(0), buf.item(1));
			}
			NlviewArgList cmd = new NlviewArgList();
			addObjectId(selected, cmd);

			// Remove fill attribute for inside expand
			commandLine("attribute \"" + cmd.item(0) + "\" " + "-attr @fillcolor -remove");
		} catch (NlviewArgListException e) {
			e.printStackTrace();
		}
		applySelection();
		applyHighlight();
	}

	/**
	 * Collapses everything outside of the currently selected objects.
	 */
	public void collapseOutside() {
		AHNetlist ahNetlist = getNetlist();
		final Iterator<Selectable> it = m_selection.iterator();
		HashSet<AHInstance> collapsed = new HashSet<>();
		ArrayList<AHInstance> selInst = new ArrayList<AHInstance>();
		HashSet<String> selInstList = new HashSet<String>();
		while (it.hasNext()) {
			final Selectable sel = it.next();
			if (!(sel instanceof AHInstance) || !contains((AHInstance) sel)) {
				continue;
			}

			final NlviewArgList obj = new NlviewArgList();
			final String instName = m_schematicView.getHierName(ahNetlist, (AHInstance) sel);
			obj.set("inst", instName);
			// The instance is left unmapped so that obj.item(1) is the name seen on the page,
			// which is the name the overlap test compares against.
			unmapObj(obj); // make sure it's not remapped, leave in the unmapped state
			selInstList.add(obj.item(1)); // add the instance name to the list
			selInst.add((AHInstance) sel);
		}

		final Iterator<AHInstance> itInst = selInst.iterator();
		ArrayList<Pair<String, String>> unloadResults = new ArrayList<Pair<String, String>>();
		while (itInst.hasNext()) {
			final AHInstance selected = itInst.next();
			collapseOutside(selected, collapsed, selInstList, unloadResults);
		}
		unselectAll();
		nlviewCommand("increment"); // expand

		HashSet<String> unloaded = new HashSet<String>();
		// The same object can be queued once per selected instance, so a "type name" key makes
		// sure each unload is issued only once.
		for (Pair<String, String> unloadItem : unloadResults) {
			String item = unloadItem.getObj1() + " " + unloadItem.getObj2();
			if (!unloaded.contains(item)) {
				nlviewCommand("unload", unloadItem.getObj1(), unloadItem.getObj2());
				unloaded.add(item);
			}
		}

		showSchematic();

		regenerate();

		applySelection();
		applyHighlight();
	}

	/**
	 * Collapses everything outside of the currently selected object.
	 * 
	 * @param selected
	 */
	private void collapseOutside(final AHInstance selected, HashSet<AHInstance> collapsed,
			HashSet<String> selInstList, ArrayList<Pair<String, String>> unloadResults) {
		AHNetlist ahNetlist = getNetlist();
		String removeResults = null;
		String hierSep = (m_schematicView != null) ? m_schematicView.getHierSep() : null;
		AHInstance parent = ahNetlist.getParentInstance(selected);
		if (parent == null) {
			// At the top level, the full page search runs only for the first selected root
			// instance, to avoid listing the page once per root.
			if (collapsed.size() == 0) {
				removeResults = nlviewCommand("search", "-curpage", "*", "*");
			}
		} else if (!collapsed.contains(parent)) {
			// collapse the parent first
			collapseOutside(parent, collapsed, selInstList, unloadResults);
			String parentName = (m_schematicView != null)
					? SchematicView.cleanInstName(m_schematicView.getHierName(ahNetlist, parent))
					: null;
			removeResults = nlviewCommand("search", "-curpage", "*", parentName + hierSep + "*");
			collapsed.add(parent);
		}

		if (removeResults == null) {
			return;
		}
		String instName = (m_schematicView != null)
				? SchematicView.cleanInstName(m_schematicView.getHierName(ahNetlist, selected))
				: null;
		NlviewArgList args = new NlviewArgList();
		NlviewArgList buf = new NlviewArgList();
		try {
			args.split(removeResults);
			int len = args.length();
			for (int i = 0; i < len; i++) {
				String elem = args.item(i);
				buf.split(elem);
				String objType = (String) buf.item(0);
				String objName = (String) buf.item(1);
				if (objType.equals("symbol") || objName.startsWith(instName + hierSep) || objName.equals(instName)) {
					// we can exclude cellview symbol decorations
					// or objects owned by the instance
					// or the instance itself
				} else {
					// only unload object if it
					// isn't part of a selected object's hierarchy
					boolean overlap = false;
					for (String sel : selInstList) {
						// Keeps an object if it is an ancestor of, a descendant of, or the same as
						// any selected instance. The hierSep suffix stops "u1" from matching
						// "u10".
						if (sel.startsWith(objName + hierSep) || objName.startsWith(sel + hierSep) || sel.equals(objName)) {
							overlap = true;
							break;
						}
					}
					if (!overlap) {
						unloadResults.add(new Pair<String, String>(objType, objName));
					}
				}
			}
		} catch (NlviewArgListException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggle the auto hide fields in the instance.
	 */
	public void toggleAutohide() {
		m_nlview.setPinautohide(1);
		final Iterator<Selectable> it = m_selection.iterator();
		final ArrayList<AHInstance> arr = new ArrayList<AHInstance>();

		while (it.hasNext()) {
			final Selectable selOne = it.next();
			if (selOne instanceof AHInstance && canToggleAutohide((AHInstance) selOne)) {
				arr.add((AHInstance) selOne);
			}
		}

		if (arr.size() > 0) {
			nlviewCommand("increment");
			boolean autohide = m_schematicView.isAutoHideBtnSelected();
			for (final AHInstance inst : arr) {
				setAutohide(inst, autohide);
			}
			showSchematic();
		}
	}

	/**
	 * Determine if the selected object is autohide.
	 * 
	 * @return True if the selected object is autohide. False otherwise.
	 */
	public boolean isAutoHide(AHInstance inst) {
		NlviewArgList obj = new NlviewArgList();
		AHCellview cellview = getCellview();
		AHNetlist ahNetlist = getNetlist();

		String instName = m_schematicView.getHierName(ahNetlist, cellview, inst);

		obj.set("inst", instName);
		unmapObj(obj); // make sure it's not remapped, leave in the unmapped state
		String instObj = obj.merge();
		String results = nlviewCommand("flag", instObj);
		NlviewArgList resultList = new NlviewArgList();
		try {
			resultList.split(results);
		} catch (NlviewArgListException e) {
			// ignore
		}

		for (int i = 0; i < resultList.length(); i++) {
			String item = resultList.item(i);
			if (item.equalsIgnoreCase("-autohide")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets the auto hide field.
	 * 
	 * @param inst Instance object we intend to set the auto hide field for.
	 * 
	 */
	public void setAutohide(AHInstance inst, boolean autohide) {
		AHCellview cellview = getCellview();
		AHNetlist ahNetlist = getNetlist();

		NlviewArgList obj = new NlviewArgList();

		String instName = m_schematicView.getHierName(ahNetlist, cellview, inst);

		obj.set("inst", instName);
		unmapObj(obj); // make sure it's not remapped, leave in the unmapped state
		String instObj = obj.merge();
		addToAutoHideInstance(inst);
		if (autohide) {
			nlviewCommand("flag", "-autohide", instObj);
		} else {
			nlviewCommand("flag", "-unautohide", instObj);
		}
	}

	/**
	 * Add an instance object to the autohide instance collection.
	 * 
	 * @param inst Instance object we intend to add to the autohide list of
	 *             instances.
	 */
	public void addToAutoHideInstance(AHInstance inst) {
		final String instName = m_schematicView.getHierName(getNetlist(), getCellview(), inst);
		if (!m_autoHideInsts.contains(instName)) {
			m_autoHideInsts.add(instName);
		}
	}

	/**
	 * Clear the instances auto hide.
	 */
	public void clearAutoHideInstances() {
		m_autoHideInsts.clear();
	}

	/**
	 * Returns true if this is a magnify view.
	 * 
	 * @return True if the view is a magnify view. False otherwise.
	 */
	public boolean isMagnifyWindow() {
		// Throws after cleanup, since the view reference is then null.
		return m_schematicView.isMagnifyWindow();
	}

	/**
	 * Check to see if the instance or schematic view is not a magnify view, if the
	 * netlist has netlist nodes, and that the object is not null, and the object is
	 * an AHInstance object. Send back 'true' when all statements are true.
	 * 
	 * @return True if the schematic can toggle the autohide feature. And false
	 *         otherwise.
	 */
	public boolean canToggleAutohide() {
		final Selectable selOne = m_selection.getActiveSelectedObject();
		return !isMagnifyWindow() && m_netlist.hasNetlistNodes() && selOne != null && selOne instanceof AHInstance
				&& canToggleAutohide((AHInstance) selOne);
	}

	/**
	 * Determines whether or not the instance object is valid to have its autohide
	 * feature toggled.
	 * 
	 * @param inst Instance object we are working on to determine whether or not the
	 *             autohide feature can be toggled.
	 * @return True if the autohide feature is valid for the instance. False
	 *         otherwise.
	 */
	public boolean canToggleAutohide(final AHInstance inst) {
		return !isMagnifyWindow() && inst != null && !inst.isBlackBox() && contains(inst);
	}

	/**
	 * Expand the instance incrementally.
	 */
	public void expandNetlist() {

		if (SwingUtilities.isEventDispatchThread()) {
			commandLine("increment");
			commandLine("ictrl addmodule");
		} else {
			commandLineAsync("increment");
			commandLineAsync("ictrl addmodule");
		}
	}

	/**
	 * Schedule a single scrollbar visibility update when the scrollbars change.
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Coalesces a burst of scrollbar events into one layout pass on the event thread. The flag
		// is cleared when that pass starts.
		if (m_pendingScrollBarChange) {
			return;
		}
		m_pendingScrollBarChange = true;
		SwingUtilities.invokeLater(() -> updateScrollbarVisibility());
	}

	/**
	 * Show the scrollbars only when the schematic does not fit in the view.
	 */
	private void updateScrollbarVisibility() {
		m_pendingScrollBarChange = false;
		boolean hideVScrollbar = m_vsb.getMaximum() - m_vsb.getMinimum() <= m_nlview.getHeight();
		boolean hideHScrollbar = m_hsb.getMaximum() - m_hsb.getMinimum() <= m_nlview.getWidth();
		GridBagLayout gb = (GridBagLayout) getLayout();

		boolean isAdded = false;
		boolean isRemoved = false;
		if (!hideVScrollbar && !containsComponent(m_vsb)) {
			GridBagConstraints c = new GridBagConstraints();
			addWithConstraints(m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
			isAdded = true;
		}
		if (!hideHScrollbar && !containsComponent(m_hsb)) {
			GridBagConstraints c = new GridBagConstraints();
			addWithConstraints(m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
			isAdded = true;
		}
		// Scrollbars are removed only when none was added in the same pass, so one pass never both
		// adds and removes.
		if (!isAdded) {
			if (hideVScrollbar) {
				if (containsComponent(m_vsb)) {
					remove(m_vsb);
					isRemoved = true;
				}
			}
			if (hideHScrollbar) {
				if (containsComponent(m_hsb)) {
					remove(m_hsb);
					isRemoved = true;
				}
			}
		}

		if (isAdded || isRemoved) {
			// handle worldView button
			if (m_worldView != null && m_worldView.getButton() != null) {
				if (!containsComponent(m_hsb) && !containsComponent(m_vsb)) {
					remove(m_worldView.getButton());
				} else if (containsComponent(m_hsb) || containsComponent(m_vsb)) {
					if (!containsComponent(m_worldView.getButton())) {
						addWithConstraints(m_worldView.getButton(), gb, new GridBagConstraints(),
								GridBagConstraints.NONE, 0.0, 0.0, 1, 1);
					}
				}
			}

			// fix up GridbagConstraint weight resize to reflect scrollbar change
			GridBagConstraints c = gb.getConstraints(m_nlview);
			c.gridwidth = 1;
			c.gridheight = 1;
			if (!containsComponent(m_hsb)) {
				c.gridheight = 2; // allow nlview more space to fill gap
			}
			if (!containsComponent(m_vsb)) {
				c.gridwidth = 2; // allow nlview more space to fill gap
			}
			gb.setConstraints(m_nlview, c);
			revalidate();
		}
	}

	/**
	 * Check whether the component is a child of this panel.
	 * 
	 * @param c Component to look for.
	 * @return True if the component is a child of this panel.
	 */
	private boolean containsComponent(Component c) {
		if (c == null) {
			return false;
		}
		for (Component comp : this.getComponents()) {
			if (c.equals(comp)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Zoom the Nlview view of the schematic based on a rectangle.
	 * 
	 * @param x1 X coordinate of one corner.
	 * @param y1 Y coordinate of one corner.
	 * @param x2 X coordinate of a second corner.
	 * @param y2 Y coordinate of a second corner.
	 */
	public void zoomRect(int x1, int y1, int x2, int y2) {

		// The database top-left is read before zooming because zoomrect moves the view. It is then
		// restored with scrollpos -db so the dragged corner stays fixed on screen.
		Point dbTopLeft = convertCoords(x1, y1);

		// keep topleft stable by recording the database location of the top left as dragged
		nlviewCommand("zoomrect", Integer.toString(x1), Integer.toString(y1), Integer.toString(x2),
				Integer.toString(y2));
		nlviewCommand("scrollpos", "-db", Integer.toString(dbTopLeft.x), Integer.toString(dbTopLeft.y));
	}

	/**
	 * Determines if the schematic is initialized.
	 * 
	 * @return True if the schematic is initialized. False otherwise.
	 */
	public boolean isInitialized() {
		return m_initialized;
	}

	/**
	 * Redraw the schematic unless it is in eco mode.
	 */
	public void redraw() {
		if (!isECO()) {
			nlviewCommand("redraw", false);
		}
	}

	/**
	 * Applies the selection to the schematic.
	 */
	public void applySelection() {
		applySelectionFast();
	}

	/**
	 * slow schematic select of objects
	 */
	public void applySelectionSlow() {

		disableAllNlviewSelectionNotification();

		final NlviewArgList cmd = new NlviewArgList();
		final Iterator<Selectable> it = m_selection.iterator();

		while (it.hasNext()) {
			final Selectable object = it.next();
			addObjectId(object, cmd);
		}
		commandLine("selection {}");
		// incrementally select items
		for (int i = 0; i < cmd.length(); i++) {
			final String obj = cmd.item(i);

			// at bit bus level, this fails due to lack of bundling
			String line = "selection -append -itemized {" + obj + "}";
			commandLine(line, false);
		}

		enableAllNlviewSelectionNotification();
	}

	/**
	 * fast schematic select of objects
	 */
	public void applySelectionFast() {
		// Selection is skipped while headless is active. Tasks call applySelection after
		// swapFromHeadless instead.
		if (m_nlviewHeadless != null) {
			return;
		}

		disableAllNlviewSelectionNotification();

		final NlviewArgList cmd = new NlviewArgList();
		final Iterator<Selectable> it = m_selection.iterator();

		while (it.hasNext()) {
			final Selectable object = it.next();
			if (object instanceof Net) {
				final Net net = (Net) object;
				// Nets with no terminals and no instance terminals have nothing to draw and are
				// left out.
				if (net.terminalCount() == 0 && net.instTermCount() == 0) {
					// ignore unconnected nets
					continue;
				}
			}
			addObjectId(object, cmd);
		}

		// add selection all at once, fall back to the slow selection on error
		try {
			// A non-empty "magnify" result means a magnify page is shown. Objects are then also
			// mapped onto that page, and both sets are selected.
			boolean isMagnify = m_nlview.commandLine("magnify").length() > 0;
			String allObjs = cmd.merge();
			if (isMagnify) {
				// map objects to main page
				String mapObjs = "";
				for (int i = 0; i < cmd.length(); i++) {
					if (mapObjs.length() > 0) {
						mapObjs += " ";
					}
					mapObjs += nlviewCommand("magnify", "-map", cmd.item(i), null, null, null, false);
				}
				allObjs = mapObjs + " " + allObjs;
			}
			// Selects everything in one command. Any Nlview error falls back to item-by-item
			// selection, which skips the items that fail.
			m_nlview.commandLine("selection  -ignore {" + allObjs + "}");
		} catch (NlviewException e) {
			// lack of bundling, etc
			applySelectionSlow();
		}

		// if has selection, bind click-3 to the selection action
		String curSel = commandLine("selection");
		NlviewArgList objs = new NlviewArgList();
		if (curSel.length() > 0) {
			try {
				objs.split(curSel);
			} catch (NlviewArgListException e) {
				// ignore
			}
			// The right-click selection action is bound only for a single selected object; with
			// several it is cleared.
			if (objs.length() <= 1) {
				// if only one object selected, can allow it to also transfer
				// the attributes
				commandLine("bind click-3 -action selection");
			} else {
				commandLine("bind click-3 -action \"\"");
			}
		}

		enableAllNlviewSelectionNotification();
	}

	/**
	 * Apply the highlight color to the objects selected.
	 */
	public void applyHighlight() {
		commandLine("highlight {}");
		Iterator<Highlight.ColorGroup> groupIt = m_highlight.createColorGroupIter();
		ArrayList<Selectable> highlighted = new ArrayList<>();
		HashMap<Path, Integer> highlightedPaths = new HashMap<>();
		InstanceVector instVec = new InstanceVector();
		IntVector idVec = new IntVector();
		ArrayList<String> cmds = new ArrayList<String>();
		while (groupIt.hasNext()) {
			NlviewArgList cmd = new NlviewArgList();
			Highlight.ColorGroup cg = groupIt.next();
			int id = m_prefs.getHighlightId(cg.getColor());
			for (Iterator it = cg.iterator(); it.hasNext();) {
				Object obj = it.next();
				// For non-RTL netlists, instances are highlighted through the manager's instance
				// and color-id vectors, not as command ids.
				if (obj instanceof Instance && !m_netlist.isRTL()) {
					instVec.pushBack((Instance) obj);
					idVec.pushBack(id);
				} else {
					addObjectId((Selectable) obj, cmd);
				}
				if (obj instanceof Path) {
					highlightedPaths.put((Path) obj, id);
				}
				if (obj instanceof AHNet) {
					highlighted.add((Selectable) obj);
				}
			}
			if (cmd.length() > 0) {
				cmds.add("highlight  -append -width 4 -color " + id + " -ignore {" + cmd.merge() + "}");
			}
		}
		// create highlighted segments
		for (Map.Entry<Path, Integer> entry : highlightedPaths.entrySet()) {
			Path path = entry.getKey();
			PathElement prevElem = null;
			PathElement netElem = null;
			for (PathElement currElem : path.getAllPathElements()) {
				if (currElem.isNet()) {
					netElem = currElem;
				}
				if (!currElem.isTerminal() && !currElem.isInstTerm()) {
					continue;
				}
				// Pairs each pin with the next pin that comes after a net element. The pair is
				// then reset, so segments never overlap.
				if (prevElem != null && netElem != null) {
					AHElement first = null;
					AHElement second = null;
					if (prevElem.isTerminal()) {
						first = prevElem.getTerminal();
					} else if (prevElem.isInstTerm()) {
						first = prevElem.getInstTerm();
					}
					if (currElem.isTerminal()) {
						second = currElem.getTerminal();
					} else if (currElem.isInstTerm()) {
						second = currElem.getInstTerm();
					}
					if (first != null && second != null) {
						// create segment
						NetSegmentList nsList = new NetSegmentList();
						m_netlist.getNetTracer().getNetSegments(prevElem, currElem, nsList);
						NetSegmentIter iter = nsList.createIter();
						while (iter.hasNext()) {
							NetSegment ns = iter.next();
							AHElement from = ns.getSourceElement();
							Net net = null;
							if (from instanceof InstTerm) {
								net = ((InstTerm) from).getNet();
							} else if (from instanceof Terminal) {
								net = ((Terminal) from).getNet();
							}
							// Segments are dashed only where the net is itself highlighted or
							// cannot be found, layering the path style over the color-group
							// highlight.
							if (net == null || highlighted.contains(net)) {
								// unhighlight current segment
								cmds.add("highlight  -remove  {{"
										+ m_schematicView.getNetSegmentObj(ns, null).merge() + "}}");
								// add highlighted segments
								cmds.add("highlight -append -style dashed50 -width 4  -color " + entry.getValue() + "  {{"
										+ m_schematicView.getNetSegmentObj(ns, null).merge() + "}}");
							}
						}
					}
					prevElem = null;
					netElem = null;
				} else {
					prevElem = currElem;
				}
			}
		}
		m_schMgr.setHighlightedInstances(instVec, idVec);
		commandLine("ictrl update -highlight");

		// The instance vectors are handed over and then cleared, so a later ictrl update does not
		// apply this highlight again.
		instVec = new InstanceVector();
		idVec = new IntVector();
		m_schMgr.setHighlightedInstances(instVec, idVec);

		// Highlight selected segments after color group highlight
		for (String cmd : cmds) {
			commandLine(cmd);
		}
	}

	/**
	 * Takes selectable object and adds it to the list of selectable objects.
	 * 
	 * @param object Selectable object we intend to add to the commands.
	 * @param cmd    NlviewArgList that creates the commands.
	 */
	public void addObjectId(Selectable object, NlviewArgList cmd) {
		SelectableType objType = object.getObjectType();
		AHCellview ahCellview = getCellview();
		AHNetlist ahNetlist = getNetlist();

		if (!(objType instanceof RDISelectableType)) {
			return;
		}

		switch ((RDISelectableType) objType) {

		case INSTANCE:
			Instance instance = (Instance) object;
			selectInstance(instance, cmd);
			break;

		case INST_TERM:
			final InstTerm instTerm = (InstTerm) object;
			instance = instTerm.getInstance();
			selectInstTerm(instTerm, instance, ahCellview, ahNetlist, cmd);
			break;

		case PORT:
			final Signal port = (Signal) object;
			selectPort(port, ahCellview, ahNetlist, cmd);
			break;

		case NET:
			final AHNet ahNet = (AHNet) object;
			selectNet(ahNet, ahCellview, ahNetlist, cmd);
			break;

		case BUS_NET:
			final AHBus ahBus = (AHBus) object;
			selectBus(ahBus, ahCellview, ahNetlist, cmd);
			break;

		case BUS_PIN:
			final AHBusInstTerm ahBusPin = (AHBusInstTerm) object;
			selectBusPin(ahBusPin, ahCellview, ahNetlist, cmd);
			break;

		case BUS_PORT:
			final AHBusTerminal ahBusPort = (AHBusTerminal) object;
			selectBusPort(ahBusPort, ahCellview, ahNetlist, cmd);
			break;

		case PORT_BUS:
			final SignalBus bus = (SignalBus) object;
			selectPortBus(bus, cmd);
			break;

		case TERMINAL:
			// Instance pin or subckt port
			final AHTerminal ahterm = (AHTerminal) object;
			selectTerminal(ahterm, ahCellview, ahNetlist, cmd);
			break;

		case PATH:
			final Path path = (Path) object;
			for (final Iterator<Instance> iter = path.createInstanceIter(); iter.hasNext();) {
				Instance inst = iter.next();
				// start and end insts
				selectInstance(inst, cmd);
			}

			// external ports or inst pins
			for (final Terminal term : path.getAllExternalTerminal()) {
				selectTerminal(term, ahCellview, ahNetlist, cmd);
			}

			// add segments for hier nets
			ArrayList<NlviewArgList> netSegList = m_schematicView.getPathNetSegmentArgList(path);
			for (NlviewArgList arg : netSegList) {
				// add as individual items
				cmd.append(arg.merge());
			}

			break;

		case NET_SEGMENT:
			final NetSegment segment = (NetSegment) object;
			ArrayList<NlviewArgList> args = m_schematicView.getNetSegmentArgList(segment);
			for (NlviewArgList arg : args) {
				cmd.append(arg.merge());
			}
			break;

		default:
			break;

		}

	}

	/**
	 * Deselects all the items in the schematic.
	 */
	public void unselectAll() {

		disableAllNlviewSelectionNotification();

		commandLine("selection {}");
		enableAllNlviewSelectionNotification();
	}

	/**
	 * Returns the SelectionMgr object.
	 * 
	 * @return SelectionMgr object.
	 */
	public SelectionMgr getSelection() {
		return m_selection;
	}

	/**
	 * Returns Highlight object.
	 * 
	 * @return Highlight object.
	 */
	public Highlight getHighlight() {
		return m_highlight;
	}

	/**
	 * Checks if schematic contains AHNet object.
	 * 
	 * @param net Net object to query for.
	 * @return True if the schematic contains the AHNet object given and false
	 *         otherwise.
	 */
	public boolean contains(AHNet net) {
		String type = "net";
		String name = m_schematicView.getHierName(getNetlist(), net);
		String results = nlviewCommand("search", "-exact", "-exists", type, name);
		return results.equals("1");
	}

	/**
	 * Checks if search contains an instance pin of the schematic.
	 * 
	 * @param busInstTerm The AHBusInstTerm object contained.
	 * @return True if schematic contains the AHBusInstTerm object. False otherwise.
	 */
	public boolean contains(AHBusInstTerm busInstTerm) {
		String type = "pinBus";
		String name = m_schematicView.getHierName(getNetlist(), busInstTerm.getInstanceAH());
		String results = commandLine("search -exact -exists  " + type + " " + name + " " + busInstTerm.getName());
		return results.equals("1");
	}

	/**
	 * Checks to see if the schematic contains the bus net.
	 * 
	 * @param bus AHBus object to query the schematic for.
	 * @return True if the schematic contains the AHBus object given. And false
	 *         otherwise.
	 */
	public boolean contains(AHBus bus) {
		String type = "netBundle";
		String name = m_schematicView.getHierName(getNetlist(), bus);
		String results = nlviewCommand("search", "-exact", "-exists", type, name);
		return results.equals("1");
	}

	/**
	 * Checks if the schematic contains a port.
	 * 
	 * @param port Port object.
	 * @return True if the schematic contains the port, false otherwise.
	 */
	public boolean contains(Signal port) {
		String type = "port";
		String name = port.getName();
		String results = commandLine("search -exact -exists -in_bus " + type + " " + name);
		return results.equals("1");
	}

	/**
	 * Checks if a bus is contained within the schematic.
	 * 
	 * @param bus Bus object to query for.
	 * @return True if the schematic contains the bus.
	 */
	public boolean contains(SignalBus bus) {
		String type = "portBus";
		String name = bus.getName();
		String results = nlviewCommand("search", "-exact", "-exists", type, name);
		return results.equals("1");
	}

	/**
	 * Checks to see if a schematic contains a terminal.
	 * 
	 * @param term Desired terminal to check for.
	 * @return True if the schematic contains the terminal and false otherwise.
	 */
	public boolean contains(Terminal term) {
		final AHInstance inst = getNetlist().getParentInstance(term);
		if (inst != null) {
			return contains(inst);
		}

		String name = getNetlist().getName(term);
		String type = "port";
		String results = nlviewCommand("search", "-exact", "-exists", type, name);
		return results.equals("1");
	}

	/**
	 * Checks if a terminal is contained within the schematic.
	 * 
	 * @param busTerm Busterminal to check for.
	 * @return True if the schematic contains the AHBusTerminal, false otherwise.
	 */
	public boolean contains(AHBusTerminal busTerm) {
		final AHInstance inst = getNetlist().getParentInstance(busTerm);
		if (inst != null) {
			return contains(inst);
		}
		String name = getNetlist().getName(busTerm);
		String type = "portBus";
		String results = nlviewCommand("search", "-exact", "-exists", type, name);
		return results.equals("1");
	}

	/**
	 * Checks if the schematic contains an AHInstance obejct.
	 * 
	 * @param inst Instance we are intended to query for.
	 * @return True if the schematic contains the Instance.
	 */

	public boolean contains(AHInstance inst) {

		// While incremental loading runs, every instance is reported as absent.
		if (isIncrLoading()) {
			return false;
		}

		String name = m_schematicView.getHierName(getNetlist(), inst);
		String results = nlviewCommand("search", "-exact", "-exists", "inst", name);
		// When the hierarchical name is not found, its unmapped form is searched, because layers
		// may show the instance under another name.
		if (results.equals("0")) {
			NlviewArgList obj = new NlviewArgList();
			obj.set("inst", m_schematicView.getHierName(getNetlist(), inst));
			NlviewArgList unmapObj = new NlviewArgList();
			if (selectUnmapped(obj.merge(), unmapObj)) {
				NlviewArgList objList = new NlviewArgList();
				try {
					objList.split(unmapObj.item(0));
					results = nlviewCommand("search", "-exact", "-exists", "inst", objList.item(1));
				} catch (NlviewArgListException e) {
					// ignore
				}
			}
		}
		return results.equals("1");
	}

	/**
	 * Used to set the last visible position when the scrollpane is scrolled.
	 * 
	 * @param rect The Rectangle object of the visible range.
	 */
	public void setVisibleRect(Rectangle rect) {
		m_visibleRect = rect;
		// A negative width means the first layout has not happened yet, so the view is fitted from
		// its initial 1x zoom.
		if (rect != null && rect.getWidth() < 0) {
			// turn before the initial layout
			// schematic begins at 1x zoom, but we need it fit to window
			zoomFit();
		}
		if (m_schematicView != null) {
			m_schematicView.refreshWorld(true);
		}
	}

	/**
	 * Report back the visible area of the scrollpane.
	 * 
	 * @return The visible area of the scrollpane.
	 */
	public Rectangle getViewableArea() {
		return m_visibleRect;
	}

	private static class UndoState implements UndoInfo {

		public String m_state;
		public ArrayList<Selectable> m_lastExpandedCone = new ArrayList<Selectable>();

		public UndoState(String state, ArrayList<Selectable> expandedCone) {
			m_state = state;
			m_lastExpandedCone.addAll(expandedCone);
		}

		@Override
		public int getSize() {
			return m_state.length();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			} else if (!(obj instanceof UndoState)) {
				return false;
			}

			// Equality uses only the saved string and ignores the expanded-cone list. The size
			// reported is the string length in characters, checked against the 4194304 limit.
			return m_state.equals(((UndoState) obj).m_state);
		}
	}

	public interface CustomPaint {
		public void paint(Graphics g);
	}

	/**
	 * Enables multi mode in the menu and mouse handler.
	 */
	public void enableMultiMode() {
		m_menuAndMouse.enableMultiMode();
	}

	/**
	 * Disables multi mode in the menu and mouse handler.
	 */
	public void disableMultiMode() {
		m_menuAndMouse.disableMultiMode();
	}

	/**
	 * We delegate mouse listeners to our internal Nlview object.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l) {
		m_nlview.addMouseListener(l);
	}

	/**
	 * We delegate mouse motion listeners to our internal Nlview object.
	 */
	@Override
	public synchronized void addMouseMotionListener(MouseMotionListener l) {
		m_nlview.addMouseMotionListener(l);
	}

	/**
	 * We need to change the cursor for our internal Nlview object as well.
	 */
	@Override
	public void setCursor(Cursor cursor) {
		m_nlview.setCursor(cursor);
		super.setCursor(cursor);
	}

	public boolean isEmpty() {
		return m_schematicView.isEmptySchematic();
	}

	/**
	 * Get the size of the current page. Null is sent back when the schematic is
	 * busy and when the result is invalid.
	 * 
	 * @return The size of the current page.
	 */
	public Dimension getPageSize() {
		if (isBusySchematic()) {
			return null;
		}

		String result = nlviewCommand("pagesize", false);
		AbstractList<String> vals = Strings.tokenizeString(result);
		if (vals.size() != 2) {
			return null;
		}

		try {
			Integer xsize = Integer.parseInt(vals.get(0));
			Integer ysize = Integer.parseInt(vals.get(1));
			return new Dimension(xsize, ysize);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Check if scrollbars are necessary.
	 * 
	 * @return true if scrollbars are necessary.
	 */
	public boolean needScrollbars() {

		Dimension size = getPageSize();
		if (size == null) {
			return false;
		}
		return (size.getWidth() > m_nlview.getWidth()) || (size.getHeight() > m_nlview.getHeight());
	}

	/**
	 * Method used to determine if zooming out should be allowed. Zooming out is
	 * allowed while the page is larger than half of the view in either dimension.
	 * 
	 * @return True if the schematic can be zoomed out. False if zooming out
	 *         should not be allowed.
	 */
	public boolean allowZoomout() {
		Dimension size = getPageSize();
		if (size == null) {
			return false;
		}
		// Zooming out is allowed while the page exceeds half the view in either direction, for
		// example a 500-wide page in an 800-wide view.
		return (size.getWidth() > m_nlview.getWidth() / 2) || (size.getHeight() > m_nlview.getHeight() / 2);
	}

	/**
	 * Disable buffering for this view.
	 */
	@Override
	protected boolean isBuffered() {
		return false;
	}

	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// Before dispatch, the binding's key name is copied into the action's command key so a
		// shared action can tell which stroke fired it.
		if (condition == JComponent.WHEN_FOCUSED && pressed) {
			InputMap map = getInputMap(
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			ActionMap am = getActionMap();

			if (map != null && am != null && isEnabled()) {
				Object binding = map.get(ks);
				final Action action = (binding == null) ? null : am.get(binding);
				if (action != null && (binding instanceof String)) {
					action.putValue(Action.ACTION_COMMAND_KEY, binding.toString());
				}
			}
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	/**
	 * Expand large instance cones.
	 * 
	 */
	private class ExpandInsideTask extends SchematicView.GenerateSchematicTask {

		Collection<Selectable> m_objs;
		private String m_prevstate = null;
		private Runnable m_postExpand;

		/**
		 * Expand sub-instance of the AHInstance.
		 * 
		 * @param objs     Objects to expand inside.
		 * @param postExpand Runnable to be called after the long task is complete.
		 */
		public ExpandInsideTask(final Collection<Selectable> objs, final Runnable postExpand) {
			m_objs = objs;
			m_postExpand = postExpand;
			SchNlview.this.setBusySchematic(true);
			if (!HSystem.isLongTaskReallyRunning() && !HSystem.isCommandRunning()) {
				// not using progress dialog or command dialog so we need this setup for timeout
				setupNlviewHeadless();
			}
		}

		/**
		 * This task may be canceled by the user.
		 */
		@Override
		public boolean canCancelTask() {
			return true;
		}

		/**
		 * Run the expand inside task in another thread.
		 */
		@Override
		public void runTask() throws CommandFailedException {

			if (m_schematicView == null) {
				return;
			}

			// The previous state is kept only for non-huge schematics, so cancelling a huge
			// expansion cannot roll back.
			if (!m_hugeSchematic) {
				m_prevstate = getState();
			}

			nlviewCommand("increment", "-const");

			boolean isHuge = m_hugeSchematic;
			for (final Selectable selOne : m_objs) {
				if (!(selOne instanceof AHInstance)) {
					continue;
				}

				commandLine("flag {inst " + m_schematicView.getHierName(m_netlist, (AHInstance) selOne)
					+ "} -autofold");

				final AHInstance selected = (AHInstance) selOne;
				final String instName = m_schematicView.getHierName(m_netlist, selected);
				NlviewArgList obj = new NlviewArgList();
				obj.set("inst", instName);
				// Each expansion is first test-run with a count limit. Once one reports -1 the
				// schematic is treated as huge and the later checks are skipped.
				if (!isHuge) {
					// check the instance count of the expansion
					String result = commandLineAsync(
							"ictrl addmodule -flat 1 {" + obj.merge() + "} -count " + Integer.toString(HUGE_SCHEMATIC_COUNT));
					isHuge = isHugeResult(result);
				}
				commandLineAsync("ictrl addmodule -flat 1 {" + obj.merge() + "}");

				Color expandColor = UserPreferences.sharedInstance()
						.getGeneralColor(Type.SCHEM_EXPANDED_HIER_FILL);
				commandLine(
						"attribute \"" + obj.merge() + "\" -attr @fillcolor " + getNlviewColorString(expandColor));

			}
			addDone();

			commandLineAsync("show");

			if (m_schematicView.isAutoHideHierarchyCells() || m_schematicView.isAutoHidePrimitiveCells()) {
				updateAutoHide(m_schematicView.isAutoHideHierarchyCells(),
						m_schematicView.isAutoHidePrimitiveCells());
			}

			// The huge flag is written only after the loop, so getState still sees the old value
			// during the task.
			m_hugeSchematic = isHuge;
		}

		/**
		 * End the task in the event thread.
		 */
		@Override
		public void endTask(int state) {
			setBusySchematic(false);
			swapFromHeadless();
			// Any ending other than DONE, including a cancel, restores the saved state when there
			// is one.
			if (state != TaskStatus.DONE) {
				if (m_prevstate != null) {
					setState(m_prevstate); // user canceled the expand
				}
			} else {
				applySelection(); // sync up schematic selection, once swapFromHeadless called
				applyHighlight();
				if (m_postExpand != null) {
					m_postExpand.run();
				}
			}
		}

		/**
		 * The long task is indeterminate.
		 */
		@Override
		public boolean isIndeterminate() {
			return true;
		}

		/**
		 * Do not show the progress bar immediately.
		 */
		@Override
		public boolean showProgressBarImmediately() {
			return false;
		}

	}

	/**
	 * Expand outside large instance cones.
	 * 
	 * 
	 */
	private class ExpandOutsideTask extends SchematicView.GenerateSchematicTask {

		Collection<Selectable> m_objs;
		private boolean m_isTop;
		private ArrayList<NlviewArgList> m_argsList = new ArrayList<NlviewArgList>();
		private String m_prevstate;
		private Runnable m_postExpand;

		/**
		 * Expand outside the AHInstance in the selectable object list.
		 * 
		 * @param objs     Objects to expand outside.
		 * @param postExpand Runnable to be called after the long task is complete.
		 */
		public ExpandOutsideTask(final Collection<Selectable> objs, final Runnable postExpand) {
			m_objs = objs;
			m_postExpand = postExpand;
			SchNlview.this.setBusySchematic(true);
			if (!HSystem.isLongTaskReallyRunning() && !HSystem.isCommandRunning()) {
				// not using progress dialog or command dialog so we need this setup for timeout
				setupNlviewHeadless();
			}
		}

		/**
		 * Run the task in another thread.
		 */
		@Override
		public void runTask() throws CommandFailedException {

			if (!m_hugeSchematic) {
				m_prevstate = getState();
			}
			HashSet<AHInstance> instSet = new HashSet<AHInstance>();
			nlviewCommand("increment");
			for (final Selectable selOne : m_objs) {
				if (!(selOne instanceof AHInstance)) {
					continue;
				}
				final AHInstance selected = (AHInstance) selOne;
				final AHInstance parent = m_netlist.getParentInstance(selected);
				if (parent == null) {
					m_isTop = true;
				} else if (!instSet.contains(parent)) {
					instSet.add(parent);
					final String instName = (m_schematicView != null) ? m_schematicView.getHierName(m_netlist, parent) : null;
					NlviewArgList obj = new NlviewArgList();
					obj.set("inst", instName);
					// The set makes sure a parent shared by several selected instances is expanded
					// only once.
					m_argsList.add(obj); // Two insts may have same parent
				}
			}

			if (m_isTop) {
				commandLineAsync("ictrl addmodule");
			}
			if (m_argsList.size() > 0) {
				for (NlviewArgList arg : m_argsList) {
					commandLineAsync("ictrl addmodule -flat 1 {" + arg.merge() + "}");
				}
			}
			commandLineAsync("ictrl addDone");
			commandLineAsync("show");
		}

		/**
		 * End the ExpandOutside task.
		 */
		@Override
		public void endTask(int state) {
			setBusySchematic(false);
			swapFromHeadless();
			if (state != TaskStatus.DONE) {
				if (m_prevstate != null) {
					setState(m_prevstate); // user canceled the expand
				}
			} else {
				if (m_postExpand != null) {
					m_postExpand.run();
				}
				// A top-level parent gets a full fit; otherwise the view is centered on the
				// parents that were expanded.
				if (m_isTop) {
					zoomFit();
				} else {
					center_objects(m_argsList);
				}
				applySelection();
				applyHighlight();
			}
		}
	}
}
