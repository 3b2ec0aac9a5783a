/*
 * Draws an interactive block diagram of a multi-rate MAC tile in a Swing panel, using an Nlview
 * schematic view with a toolbar, two scrollbars and a colour legend. The inner MyVizView reads the
 * customizer's meta parameters and parses them into per-block state codes, pin-name queues and
 * source-to-destination pairs. It then loads one Nlview symbol and instance per block, coloured by
 * state, and loads nets that thread each connection through the parent blocks' hierarchical pins.
 * Pin queues are filled by updateData inside initViz and emptied front-first while loadNets builds
 * nets, so a redraw always runs initViz before loadNets. The outer widget forwards zoom requests
 * to the view, keeps the zoom buttons enabled to match the view's limits, and shows or hides each
 * scrollbar as its range compares with the view's size.
 */
package ui.data.coregen.xpegua.ipwidgets.mrmac;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.swing.JideButton;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUtils;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.frmwork.ZoomSupport;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HLegend;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class MRMACWidget extends CustomWidget implements HACGCControl,
		AdjustmentListener, ZoomSupport {

	/**
	 * Source blocks whose connections loadNets draws first, in this order; each name is a key into
	 * m_connectionsMap and must match an instance created in initViz.
	 */
	private static final ArrayList<String> CLIENTS = new ArrayList<String>(){ { add("CLIENT0"); add("CLIENT1"); add("CLIENT2"); add("CLIENT3");}};
	/**
	 * MAC port instances that connectBlocks walks to draw the MAC-to-PCS nets.
	 */
	private static final ArrayList<String> PORTS = new ArrayList<String>(){ { add("PORT0"); add("PORT1"); add("PORT2"); add("PORT3");}};
	/**
	 * PCS mode instances walked for the PCS-to-FEC nets; the names must match both the instances
	 * created in initViz and the source names used in PCS_FEC_CONNECTIONS.
	 */
	private static final ArrayList<String> PCS = new ArrayList<String>(){ { add("100GPCS"); add("50GPCS0"); add("50GPCS1"); add("40GPCS"); add("1025GPCS0"); add("1025GPCS1"); add("1025GPCS2"); add("1025GPCS3");}};
	/**
	 * FEC slices plus the bypass block, walked by connectFecToGtBlocks to draw nets out to the GT
	 * channels.
	 */
	private static final ArrayList<String> FEC = new ArrayList<String>(){ { add("SLICE0"); add("SLICE1"); add("SLICE2"); add("SLICE3");
		add("BYPASS");}};

	/**
	 * Flex port instances whose connections are drawn through bottom pins by
	 * connectBlocksUsingTopBottomPorts.
	 */
	private static final ArrayList<String> FLEXS = new ArrayList<String>(){ { add("FLEXPORT0"); add("FLEXPORT1"); add("FLEXPORT2"); add("FLEXPORT3");}};
	
	private MyVizView m_view;
	private JScrollBar m_vsb;
	private JScrollBar m_hsb;
	/**
	 * True while a scrollbar visibility check is queued on the event thread, so a burst of
	 * adjustment events schedules only one check.
	 */
	private boolean m_pendingScrollBarChange = false;
	/**
	 * Read once from the GT_TYPE meta parameter; "GTY" draws one quad with four channels, "GTM"
	 * draws two duals with two channels each, and any other value leaves the GT block with no
	 * children.
	 */
	private String m_GTType;
	private JPanel m_viewPanel;
	private JPanel m_legendPanel;
	
	/**
	 * The GT type is read before the view is built because the view's constructor draws the blocks
	 * straight away using it. The scrollbars are handed to the view as adjustables, so the view
	 * drives their values while this widget only listens in order to show or hide them.
	 * m_view.update() then redraws with nets. m_legendPanel is assigned last, which works because
	 * the toolbar's legend toggle reads it only when clicked.
	 */
	public MRMACWidget(HACGCJModel model, HACGCGuiCustomWidget custwid) {
		super(model, custwid);
		setLayout(new BorderLayout());
		
		final HToolBar toolBar = createToolbar();
		
		m_GTType = getMetaParamValue("GT_TYPE");
		
		m_view = new MyVizView(m_GTType);
			
		// getName is overridden so that each scrollbar reports a fixed component name.
		m_vsb = new JScrollBar(SwingConstants.VERTICAL, 48, 10, 0, 255) {
			@Override
			public String getName() {
				return "A_vscrollBar";
			}
		};
		m_hsb = new JScrollBar(SwingConstants.HORIZONTAL, 48, 10, 0, 255) {
			@Override
			public String getName() {
				return "A_hscrollBar";
			}
		};

		GridBagLayout gb = new GridBagLayout();
		m_viewPanel = new JPanel();
		m_viewPanel.setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		
		// The view sits in cell (0,0) and takes all extra space, the vertical bar sits in column 1
		// and the horizontal bar in row 1. One constraints object is reused for all three calls;
		// GridBagLayout.setConstraints keeps its own copy, so later changes do not move components
		// already added.
		addWithConstraints(m_view, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);
		addWithConstraints(m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
		addWithConstraints(m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
		
		// Nlview updates these scrollbars as the scene moves; the listeners added next only react
		// by re-checking whether each bar is needed.
		m_view.addAdjustable(m_vsb);
		m_view.addAdjustable(m_hsb);
		m_vsb.addAdjustmentListener(this);
		m_hsb.addAdjustmentListener(this);
		ViewListener viewListener = new ViewListener();
		m_view.addMouseListener(viewListener);
		m_view.addMouseMotionListener(viewListener);
		m_view.addMouseWheelListener(viewListener);

		// The view's constructor has already drawn the blocks through initViz; update() rebuilds
		// them and also loads the nets.
		m_view.update();

		HPanel panel = new HPanel(new BorderLayout());
		panel.setBorder(null);
		panel.add(m_viewPanel, BorderLayout.CENTER);
		panel.add(m_legendPanel = createLegend(), BorderLayout.SOUTH);
		add(SwingUtils.createPanelWithToolBar(toolBar, panel), BorderLayout.CENTER);
	}

	private HToolBar createToolbar() {
		final HToolBar toolBar = new HToolBar("MRMAC", null, null);
		toolBar.setOrientation(SwingConstants.HORIZONTAL);
		final JideButton zoomInBtn = toolBar.createButton("zoom_in", HIcon.ZOOM_IN, "Zoom In", PAResourceItoN.MRMACWidget_ZOOM_IN);
		zoomInBtn.setEnabled(true);
		toolBar.addSeparator();
		final JideButton zoomOutBtn = toolBar.createButton("zoom_out", HIcon.ZOOM_OUT, "Zoom Out", PAResourceItoN.MRMACWidget_ZOOM_OUT);
		zoomOutBtn.setEnabled(true);
		toolBar.addSeparator();		
		final JideButton zoomFitBtn = toolBar.createButton("zoom_fit", HIcon.ZOOM_FIT, "Zoom Fit", PAResourceItoN.MRMACWidget_ZOOM_FIT);
		zoomFitBtn.setEnabled(true);
		
		zoomFitBtn.addActionListener(zoomFit(zoomInBtn, zoomOutBtn));
		zoomInBtn.addActionListener(zoomIn(zoomInBtn, zoomOutBtn));
		zoomOutBtn.addActionListener(zoomOut(zoomInBtn, zoomOutBtn));
		toolBar.addSeparator();
		String tip = "Show legend";
		final HToggleButton autoHideBtn = toolBar.createBooleanButton("Info", tip,
				PAResourceItoN.MRMACWidget_SHOW_LEGEND, true);
		// Shows or hides the legend panel so that it matches the toggle's selected state.
		autoHideBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_legendPanel.setVisible(autoHideBtn.isSelected());
			}
		});
		toolBar.addSeparator();
		return toolBar;
	}
	
	/*
	 * This method is called when the the Nlview scrollbar values changed.
	 * The Nlview scrollbar values are based on the location of scene and current panel view.
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Drops events that arrive while a check is already queued; that queued check reads the
		// latest scrollbar ranges anyway.
		if (m_pendingScrollBarChange)
			return;
		m_pendingScrollBarChange = true;
		// The check runs on a later turn of the event queue, so a burst of adjustments collapses
		// into one layout pass.
		SwingUtilities.invokeLater(()-> updateScrollbarVisibility());
	}
	
	private void updateScrollbarVisibility() {
		// The flag is cleared first, so an adjustment raised while this runs, for example by the
		// revalidate below, queues a fresh check.
		m_pendingScrollBarChange = false;
		
		/*
		 * If the vertical scrollbar range fits within the view height
		 * then no vertical scrollbar is needed.
		 * Same for horizontal scrollbar and the view width.
		 */
		boolean hideVScrollbar = ((m_vsb.getMaximum() - m_vsb.getMinimum()) <= m_view.getHeight());
		// A bar is hidden when its full range fits in the view. Example: range 0..255 gives 255;
		// with the view 300 px wide the horizontal bar hides, and at 200 px it shows.
		boolean hideHScrollbar = ((m_hsb.getMaximum() - m_hsb.getMinimum()) <= m_view.getWidth());
		
		GridBagLayout gb = (GridBagLayout)m_viewPanel.getLayout();
		boolean isAdded = false;
		boolean isRemoved = false;
		if(!hideVScrollbar && !containsComponent(m_vsb)) {
			GridBagConstraints c = new GridBagConstraints();
			addWithConstraints(m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
			isAdded = true;
		}
		if(!hideHScrollbar && !containsComponent(m_hsb)) {
			GridBagConstraints c = new GridBagConstraints();
			addWithConstraints(m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
			isAdded = true;
		}
		// Adding takes priority. In a pass where one bar must appear and the other must go, only
		// the add happens, and the removal waits for a later adjustment.
		if(!isAdded) {
			// Only remove if we are not adding a scrollbar
			if(hideVScrollbar && containsComponent(m_vsb)) {
				m_viewPanel.remove(m_vsb);
				isRemoved = true;
			}
			if(hideHScrollbar && containsComponent(m_hsb)) {
				m_viewPanel.remove(m_hsb);
				isRemoved = true;
			}
		}
		// After any change the view is stretched over the cells freed by a missing bar: gridheight
		// 2 covers row 1 when the horizontal bar is absent, and gridwidth 2 covers column 1 when
		// the vertical bar is absent.
		if(isAdded || isRemoved) {
			GridBagConstraints c = gb.getConstraints(m_view);
			c.gridwidth = 1;
			c.gridheight = 1;
			if(!containsComponent(m_hsb))
				c.gridheight = 2;
			if(!containsComponent(m_vsb))
				c.gridwidth = 2;
			gb.setConstraints(m_view, c);
			m_viewPanel.revalidate();
		}
	}

	/**
	 * Scans the view panel's current children with equals; a null argument returns false.
	 */
	private boolean containsComponent(Component c) {
		if(c == null)
			return false;
		for (Component comp : m_viewPanel.getComponents()) {
			if(c.equals(comp))
				return true;
		}
		return false;
	}
	
	/**
	 * In MigLayout, "pushy" asks the enclosing cell to take spare vertical space.
	 */
	@Override
	public String getMigLayoutConstraints() {
		return "pushy";
	}
	
	/**
	 * Overwrites fill, weights and grid position on the caller's constraints object; its other
	 * fields keep whatever values it already held.
	 */
	private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, double wx, double wy, int x, int y) {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
		c.gridx = x;
		c.gridy = y;
		gb.setConstraints(comp, c);
		m_viewPanel.add(comp);
	}

	/**
	 * Keeps the user's scroll position across a redraw, bounded by the point returned from the
	 * view's update. x takes the smaller and y the larger of the two values. Example: with the old
	 * position at (20,-50) and (-100,-30) returned, the result is (-100,-30); with the old
	 * position at (-150,10), it stays (-150,10).
	 */
	@Override
	public void update(HACGCJModel model) {
		if(m_view != null) {
			Point pt = m_view.getScrollPos();
			Point modifiedPt = m_view.update();
			//fixing the top right offset in the beginning
			int x = modifiedPt.x < pt.x ? modifiedPt.x : pt.x;
			int y = modifiedPt.y > pt.y ? modifiedPt.y : pt.y;
			m_view.setScrollPos(new Point(x, y));
		}
	}

	@Override
	public void updateToolTip(HACGCJModel model) {

	}
	
	/**
	 * Looks up a meta parameter from the customizer; the inner view also calls this through the
	 * enclosing widget to read its *_INFO and *_CONNECTIONS strings.
	 */
	private String getMetaParamValue(String paramName) {
		return m_customizermodel.getCustomizer().getMetaParamValue(paramName, false);
	}
	
	@Override
	public boolean canZoomIn() {
		if(m_view != null) {
			return m_view.canZoomIn();
		}
		return false;
	}
	
	@Override
	public boolean canZoomOut() {
		if(m_view != null) {
			return m_view.canZoomOut();
		}
		return false;
	}
	
	@Override
	public boolean canZoom() {
		if(m_view != null) {
			return m_view.canZoomIn();
		}
		return false;
	}

	@Override
	public void zoomIn() {
		if(m_view != null) {
			m_view.zoomIn();
		}
	}
	@Override
	public void zoomOut() {
		if(m_view != null) {
			m_view.zoomOut();
		}
	}
	@Override
	public void zoomFit() {
		if(m_view != null) {
			m_view.zoomFit();
		}
	}
	@Override
	public void zoomArea() {
	}
	
	/*
	 * Nlview viewer to display the layout 
	 */
	public class MyVizView extends Nlview {
		
		/**
		 * Colour strings passed to Nlview. FORECOLOR and WHITE are label colours in
		 * createChildInst, and BACKGROUD fills the MRMAC tile and the GT block.
		 */
		private final String FORECOLOR = "#ffffff";
		private final String WHITE = "#ffffff";
		private final String BACKGROUD = "#8e929d";
		private final String DISABLE = "#f2f2f2";
		/**
		 * Fill colours chosen by getColor from a block's state code "1", "0" or "2"; GREEN is the
		 * default fill for container blocks.
		 */
		private final String USED = "#0000ff";
		private final String AVAILABLE = "#ffff00";
		private final String GREEN = "#248405";
		/**
		 * Appended to every "load net" command so that all drawn nets share one line width.
		 */
		private final String NET_WIDTH = " -attr @width 3";
		
		private String m_gtType;
		/**
		 * Block name to state code, taken from the *_INFO meta parameters by updateBlockStates.
		 */
		private HashMap<String, String> m_blockStateMap = new HashMap<>();
		/**
		 * Block name to a queue of input pin names such as RX0, RX1. updateData fills these
		 * queues, initViz turns them into symbol pins, and loadNets removes names from the front
		 * as it wires nets.
		 */
		private HashMap<String, ArrayList<String>> m_inputPortsMap =  new HashMap<>();
		private HashMap<String, ArrayList<String>> m_outputPortsMap =  new HashMap<>();
		/**
		 * Bottom input pins (BRX) are added to a destination parent for each flex connection and
		 * drawn with the "in.bot" type; top outputs (TTX) are counted alongside them.
		 */
		private HashMap<String, ArrayList<String>> m_inputBottomPortsMap =  new HashMap<>();
		private HashMap<String, ArrayList<String>> m_outputTopPortsMap =  new HashMap<>();
		
		/**
		 * Source leaf block to the source and destination pairs parsed from the connection
		 * parameters; loadNets looks these up by the names in CLIENTS, PORTS, PCS, FLEXS and FEC.
		 */
		private HashMap<String, ArrayList<Pair>> m_connectionsMap =  new HashMap<>();
		/**
		 * Child instance to its container, filled while initViz creates instances and read when
		 * flex nets are routed.
		 */
		private HashMap<String, String> m_parentMap =  new HashMap<>();
		private ArrayList<String> m_mrmacInoutBotPorts =  new ArrayList<>();
		/**
		 * Nets unloaded at the start of the next update; the set is cleared after each unload
		 * pass.
		 */
		protected HashSet<String>	m_prevNets = new HashSet<String>();
		
		/**
		 * Licenses the view with a cookie, writes a verbose log named after the GT type (for
		 * example mrmac_GTY.log), sets display properties and binds left-button strokes to zoom
		 * actions. It then calls initViz, so blocks are visible before any nets exist.
		 */
		public MyVizView(String gtType) {
			super();
			m_gtType = gtType;
			try {
				String key = HACGCUtils.getNlvCookie("a");
				command("license",  "a", key);
				commandLine("logfile -verbose mrmac_" + m_gtType + ".log");
				setAttrfontsize(8);
				commandLine("property fillcolor1");
				commandLine("property fillcolor5");
				commandLine("property -colorscheme lightblue");
				commandLine("property shadowstyle 1");
				commandLine("property showpinname 5");
				commandLine("property showcellname 1");
				commandLine("property showattribute 1");
				commandLine("property showinstname 1");
				commandLine("property boxminwidth 40");
				commandLine("property boxminheight 40");

				// Configure gesture list

				// left-button
				commandLine("bind stroke-1 -action \"\"");
				// north/west move to upper left corner and fit to page
				commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\"");
				commandLine("bind stroke-nw-1 -action zoom_fit -echo_type line -echo_text \"Zoom fit\"");
				// north/east inout_zoom_out1
				commandLine("bind stroke-ne-1 -action zoom_out -echo_type line -echo_text \"Zoom -%z\"");
				// south/east inout_zoom_in dragging
				commandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\"");
				// south/west inout_zoom_in 1
				commandLine("bind stroke-sw-1 -action zoom_in2 -echo_type line -echo_text \"Zoom +%z\"");
			} catch (NlviewException e) {
				// A failure in licensing or setup is only printed; initViz still runs and draws
				// the blocks.
				e.printStackTrace();
			}
			initViz();
		}
		
		/**
		 * Errors whose message says the view is busy or has no current page count as expected and
		 * are not logged.
		 */
		private boolean isBusy(NlviewException e) {
			String msg = e.getMessage();
			return (msg.contains("Busy") || msg.contains("no current page"));
		}
		
		public String nlviewCommand(String cmd) {
			return nlviewCommand(cmd, null, null, null, null, null, true);
		}

		public String nlviewCommand(String cmd, boolean printException) {
			return nlviewCommand(cmd, null, null, null, null, null, printException);
		}

		public String nlviewCommand(String cmd, String word1) {
			return nlviewCommand(cmd, word1, null, null, null, null, true);
		}

		public String nlviewCommand(String cmd, String word1, String word2) {
			return nlviewCommand(cmd, word1, word2, null, null, null, true);
		}

		public String nlviewCommand(String cmd, String word1, String word2, String word3) {
			return nlviewCommand(cmd, word1, word2, word3, null, null, true);
		}
		
		public String nlviewCommand(String cmd, String word1, String word2, String word3, String word4) {
			return nlviewCommand(cmd, word1, word2, word3, word4, null, true);
		}

		/**
		 * All overloads funnel into this method, passing null for unused words. A failed command
		 * returns "" instead of throwing, so callers must treat "" as "no answer".
		 */
		public String nlviewCommand(String cmd, String word1, String word2, String word3, String word4, String word5, boolean printException) {
			String results = "";
			try {
				results = command(cmd, word1, word2, word3, word4, word5);
			} catch (NlviewException e) {
				if (!isBusy(e) && printException)
					HSystem.debug(e);
			}
			return results;
		}
		
		/**
		 * Parses the first token of the reply to a bare "zoom" command. An empty reply gives 0,
		 * which canZoomIn reads as below its 5.0 limit.
		 */
		public float getScaleFactor() {
			String sf = nlviewCommand("zoom");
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

		public void setScaleFactor(float scale) {
			nlviewCommand("zoom", Float.toString(scale));
		}

		/**
		 * Parses "x y" from the reply to "scrollpos"; if either token is not an integer, both
		 * coordinates fall back to 0.
		 */
		public Point getScrollPos() {
			String pos = nlviewCommand("scrollpos");
			NlviewArgList buf = new NlviewArgList();
			try {
				buf.split(pos);
			} catch (NlviewArgListException e1) {
				HSystem.debug(e1); 
			}
			int x, y;
			try {
				x = new Integer(buf.item(0));
				y = new Integer(buf.item(1));				
			} catch (NumberFormatException e){
				y = x = 0;
			}
			return new Point(x, y);
		}
		
		public void setScrollPos(Point pos) {
			try {
				commandLine("scrollpos " + Integer.toString(pos.x) + " " + Integer.toString(pos.y));
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Wildcard searches for instances, ports, port buses and graphics; a reply of "1" means a
		 * match exists. A failed search returns "" and counts as no match, so the view reports
		 * empty when every search fails.
		 */
		public boolean isEmpty() {
			String[] types = new String[]{"inst", "port", "portBus", "cgraphic"};
			for (String typ : types) {
				String results = nlviewCommand("search", "-exists", typ, "*");
				if (results.equals("1")) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Returns 0 when no page is current, when the reply is empty or when the command fails;
		 * canZoomIn reads 0 as nothing to zoom.
		 */
		public int getCurPage() {
			try {
				String res = command("page");
				if (res == null || res.isEmpty())
					return 0;
				else
					return Integer.parseInt(res);
			} catch (NlviewException e) {
				return 0;
			}
		}
		
		/**
		 * The sign prefix makes Nlview step relative to the current zoom, by 0.5 each time.
		 */
		public void zoomIn() {
			if (canZoomIn())
				nlviewCommand("zoom", "+.5");
		}

		public void zoomOut() {
			if (canZoomOut())
				nlviewCommand("zoom", "-.5");
		}

		public void zoomFit() {
			if (!isEmpty())
				nlviewCommand("fullfit", null);
		}
	
		/**
		 * Example: at scale 4.5 this returns true; one more zoom-in reaches 5.0 and it then
		 * returns false.
		 */
		public boolean canZoomIn() {
			if (getCurPage() == 0 || isEmpty())
				return false;
			return getScaleFactor() < 5.0;
		}

		/**
		 * Zooming out stays allowed while the page is wider than half the view's width or taller
		 * than half its height. Example: with an 800x600 view and a 300x200 page, 300 > 400 and
		 * 200 > 300 are both false, so zooming out is refused.
		 */
		public boolean canZoomOut() {
			Dimension size = getPageSize();
			if (size == null) {
				return false;
			}
			return (size.getWidth() > getWidth() / 2.0 || size.getHeight() > getHeight() / 2.0);
		}
		
		/**
		 * Errors here are not logged. Any reply other than exactly two integer tokens gives null.
		 */
		public Dimension getPageSize() {
			String result = nlviewCommand("pagesize", false);
			List<String> vals = Strings.tokenizeString(result);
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
		 * Rebuilds every map from the meta parameters, but leaves m_prevNets and
		 * m_mrmacInoutBotPorts untouched. State codes are read first. Connections are read next in
		 * a fixed order, because each call appends to the pin queues of parent blocks it shares
		 * with earlier calls. For example, PCSGREEN's RX queue grows first from MAC_PCS and then
		 * from FLEX_PCS. A missing parameter reaches split on null.
		 */
		protected void updateData() {
			m_blockStateMap.clear();
			m_inputPortsMap.clear();
			m_outputPortsMap.clear();
			m_connectionsMap.clear();
			m_parentMap.clear();
			m_inputBottomPortsMap.clear();
			m_outputTopPortsMap.clear();
			
			// All seven info strings feed one map, so a block named in more than one of them keeps
			// the state from the later string.
			String clientInfo = getMetaParamValue("CLIENT_INFO");
			updateBlockStates(clientInfo);
			
			String macInfo = getMetaParamValue("MAC_INFO");
			updateBlockStates(macInfo);
			
			String pcsInfo = getMetaParamValue("PCS_INFO");
			updateBlockStates(pcsInfo);
			
			String fecInfo = getMetaParamValue("FEC_INFO");
			updateBlockStates(fecInfo);
			
			String flexPortInfo = getMetaParamValue("FLEXPORT_INFO");
			updateBlockStates(flexPortInfo);
			
			String gtyInfo = getMetaParamValue("GTY_INFO");
			updateBlockStates(gtyInfo);
			
			String gtmInfo = getMetaParamValue("GTM_INFO");
			updateBlockStates(gtmInfo);
			
			String clientMacConnection = getMetaParamValue("CLIENT_MAC_CONNECTIONS");
			updateConnections(clientMacConnection, "CLIENT", "MAC");
			
			String macPcsConnection = getMetaParamValue("MAC_PCS_CONNECTIONS");
			updateConnections(macPcsConnection, "MAC", "PCSGREEN");
			
			String pcsFecConnection = getMetaParamValue("PCS_FEC_CONNECTIONS");
			updateConnections(pcsFecConnection, "PCSGREEN", "FECGREEN");
			
			String fecGtConnection = getMetaParamValue("FEC_GT_CONNECTIONS");
			updateGTConnections(fecGtConnection, "FECGREEN");
			
			String flexPcsConnection = getMetaParamValue("FLEX_PCS_CONNECTIONS");
			updateConnections(flexPcsConnection, "FLEX", "PCSGREEN");
			
			String flexFecConnection = getMetaParamValue("FLEX_FEC_CONNECTIONS");
			updateConnections(flexFecConnection, "FLEX", "FECGREEN");
			
			// MRMAC gets one bottom pin for each bottom pin on PCSGREEN and on FECGREEN. Example:
			// 2 flex-to-PCS and 1 flex-to-FEC connections give BRX0, BRX1 and BRX2 on MRMAC.
			ArrayList<String> pcsPorts = m_inputBottomPortsMap.get("PCSGREEN");
			ArrayList<String> fecPorts = m_inputBottomPortsMap.get("FECGREEN");
			
			int mrmacBotPortNum = 0; 
			if(pcsPorts != null)
				mrmacBotPortNum += pcsPorts.size();
			if(fecPorts != null)
				mrmacBotPortNum += fecPorts.size();
			
			ArrayList<String> mrmacBotPorts = new ArrayList<String>();
			m_inputBottomPortsMap.put("MRMAC", mrmacBotPorts);
			for(int i = 0; i < mrmacBotPortNum; i++) {
				mrmacBotPorts.add("BRX" + mrmacBotPorts.size());
			}
		}
		
		/**
		 * Turns a block's input queue into symbol port clauses. Example: queue [RX0, RX1] with
		 * type "in" gives " port RX0 in port RX1 in"; a block with no queue gives "".
		 */
		private String getInputPortsCommand(String blockName, String portType){
			String cmd = "";
			ArrayList<String> inputPorts = m_inputPortsMap.get(blockName);
			if(inputPorts == null)
				return cmd;
			for (String port : inputPorts) {
				cmd += " port " + port + " " + portType;
			}
			return cmd;
		}
		
		/**
		 * Same as getInputPortsCommand, but reads the output queue, for example " port TX0 out".
		 */
		private String getOutputPortsCommand(String blockName, String portType){
			String cmd = "";
			ArrayList<String> inputPorts = m_outputPortsMap.get(blockName);
			if(inputPorts == null)
				return cmd;
			for (String port : inputPorts) {
				cmd += " port " + port + " " + portType;
			}
			return cmd;
		}
		
		/**
		 * Each space-separated token must look like "NAME_STATE". A token without '_' is
		 * skipped, and a null parameter throws NullPointerException. If a
		 * block name repeats, the last state wins.
		 */
		private void updateBlockStates(String blocksInfo) {
			// Example: "MAC_1 PORT0_0 GT" stores MAC as 1 and PORT0 as 0, and skips GT; "A_B_C"
			// stores only A as B.
			String[] blocks = blocksInfo.split(" ");
			for(int i = 0; i < blocks.length; i++) {
				String[] blocksState = blocks[i].split("_");
				if(blocksState.length <= 1)
					continue;
				m_blockStateMap.put(blocksState[0], blocksState[1]);
			}
		}

		/**
		 * Each token has the form SRC#DEST; tokens without a second part are skipped. A connection
		 * records the pair under SRC, appends RX<n> to DEST's inputs and TX<n> to SRC's outputs,
		 * and adds one pin to each of the two parent blocks. Example: "CLIENT0#PORT1
		 * CLIENT1#PORT2" with parents CLIENT and MAC gives PORT1 [RX0], PORT2 [RX0], CLIENT0
		 * [TX0], CLIENT1 [TX0], MAC inputs [RX0, RX1] and CLIENT outputs [TX0, TX1].
		 */
		private void updateConnections(String connections, String parentSrcBlock, String parentDestBlock) {
			String[] connection = connections.split(" ");
			// Parent queues are fetched here and stored back after the loop, so repeated calls
			// with the same parent keep extending its queue.
			ArrayList<String> inputFakePorts = m_inputPortsMap.get(parentDestBlock);
			if(inputFakePorts == null)
				inputFakePorts = new ArrayList<String> ();
			
			ArrayList<String> outputFakePorts = m_outputPortsMap.get(parentSrcBlock);
			if(outputFakePorts == null)
				outputFakePorts = new ArrayList<String> ();
			
			for(int i = 0; i < connection.length; i ++) {
				String[] srcDest = connection[i].split("#");
				if(srcDest == null || srcDest.length <= 1)
					continue;
				
				ArrayList<Pair> pairs = m_connectionsMap.get(srcDest[0]);
				if(pairs == null) {
					pairs = new ArrayList<Pair>();
					m_connectionsMap.put(srcDest[0], pairs);
				}
				pairs.add(new Pair(srcDest[0], srcDest[1]));
				
				ArrayList<String> inputPorts = m_inputPortsMap.get(srcDest[1]);
				if(inputPorts == null) {
					inputPorts = new ArrayList<String> ();
					m_inputPortsMap.put(srcDest[1], inputPorts);
				}
				inputPorts.add("RX" + inputPorts.size());
				
				ArrayList<String> outputPorts = m_outputPortsMap.get(srcDest[0]);
				if(outputPorts == null) {
					outputPorts = new ArrayList<String> ();
					m_outputPortsMap.put(srcDest[0], outputPorts);
				}
				outputPorts.add("TX" + outputPorts.size());
				
				inputFakePorts.add("RX" + inputFakePorts.size());
				outputFakePorts.add("TX" + outputFakePorts.size());
			
				// A flex source also gives the destination parent a bottom pin, which is later
				// drawn as an "in.bot" port.
				if(parentSrcBlock.equals("FLEX")) {
					ArrayList<String> bottomPorts = m_inputBottomPortsMap.get(parentDestBlock);
					if(bottomPorts == null) {
						bottomPorts = new ArrayList<String> ();
						m_inputBottomPortsMap.put(parentDestBlock, bottomPorts);
					}
					bottomPorts.add("BRX" + bottomPorts.size());
					
					ArrayList<String> topPorts = m_outputTopPortsMap.get(parentSrcBlock);
					if(topPorts == null) {
						topPorts = new ArrayList<String> ();
						m_outputTopPortsMap.put(parentDestBlock, topPorts);
					}
					topPorts.add("TTX" + topPorts.size());
				}
			}
			m_inputPortsMap.put(parentDestBlock, inputFakePorts);
			m_outputPortsMap.put(parentSrcBlock, outputFakePorts);
			
			/*
			 * Connections from top level
			 */
			if(parentDestBlock.equals("MAC")) {
				// MRMAC gets its own copy of MAC's input pin names, so taking pins from one queue
				// in loadNets does not drain the other.
				m_inputPortsMap.put("MRMAC", new ArrayList<>(inputFakePorts));
			}
			if(parentDestBlock.equals("FEC")) {
				m_outputPortsMap.put("MRMAC", new ArrayList<>(outputFakePorts));
			}
		}
		
		/**
		 * Works like updateConnections for FEC-to-GT tokens of the form SRC#DEST, but picks the
		 * destination's containers from the GT type: for GTY, QUAD and GT each gain an RX pin per
		 * connection; for GTM, GT and the dual named by trimming DEST each gain one. For any other
		 * type, only the leaf and FECGREEN pins are added.
		 */
		private void updateGTConnections(String connections, String parentSrcBlock) {
			String[] connection = connections.split(" ");
			ArrayList<String> outputFakePorts = m_outputPortsMap.get(parentSrcBlock);
			if(outputFakePorts == null)
				outputFakePorts = new ArrayList<String> ();
			
			for(int i = 0; i < connection.length; i ++) {
				String[] srcDest = connection[i].split("#");
				if(srcDest == null || srcDest.length <= 1)
					continue;
				
				ArrayList<Pair> pairs = m_connectionsMap.get(srcDest[0]);
				if(pairs == null) {
					pairs = new ArrayList<Pair>();
					m_connectionsMap.put(srcDest[0], pairs);
				}
				pairs.add(new Pair(srcDest[0], srcDest[1]));
				
				ArrayList<String> inputPorts = m_inputPortsMap.get(srcDest[1]);
				if(inputPorts == null) {
					inputPorts = new ArrayList<String> ();
					m_inputPortsMap.put(srcDest[1], inputPorts);
				}
				inputPorts.add("RX" + inputPorts.size());
				
				if(m_gtType.equals("GTY")) {
					ArrayList<String> inputFakePorts = m_inputPortsMap.get("QUAD");
					if(inputFakePorts == null) {
						inputFakePorts = new ArrayList<String> ();
						m_inputPortsMap.put("QUAD", inputFakePorts);
					}

					inputFakePorts.add("RX" + inputFakePorts.size());

					ArrayList<String> gtPorts = m_inputPortsMap.get("GT");
					if(gtPorts == null) {
						gtPorts = new ArrayList<String> ();
						m_inputPortsMap.put("GT", gtPorts);
					}
					gtPorts.add("RX" + gtPorts.size());

				} else if(m_gtType.equals("GTM")) {
					String dest = srcDest[1];
					// Drops the channel suffix, for example DUAL1CH0 to DUAL1. This needs
					// destination names of at least three characters.
					String parent = dest.substring(0, dest.length() - 3);
					ArrayList<String> inputFakePorts = m_inputPortsMap.get(parent);
					if(inputFakePorts == null) {
						inputFakePorts = new ArrayList<String> ();
						m_inputPortsMap.put(parent, inputFakePorts);
					}

					inputFakePorts.add("RX" + inputFakePorts.size());

					ArrayList<String> gtPorts = m_inputPortsMap.get("GT");
					if(gtPorts == null) {
						gtPorts = new ArrayList<String> ();
						m_inputPortsMap.put("GT", gtPorts);
					}
					gtPorts.add("RX" + gtPorts.size());
				}

				ArrayList<String> outputPorts = m_outputPortsMap.get(srcDest[0]);
				if(outputPorts == null) {
					outputPorts = new ArrayList<String> ();
					m_outputPortsMap.put(srcDest[0], outputPorts);
				}
				outputPorts.add("TX" + outputPorts.size());
				
				outputFakePorts.add("TX" + outputFakePorts.size());
			}
			// FECGREEN keeps the accumulated output queue, and MRMAC is then given a separate copy
			// of it for the tile-level nets.
			m_outputPortsMap.put(parentSrcBlock, outputFakePorts);
			
			/*
			 * Connections from top level
			 */
			m_outputPortsMap.put("MRMAC", new ArrayList<>(outputFakePorts));

		}
		
		public String getParamName(String parentBlock, String blockName) {
			String paramName = parentBlock + "_" + blockName;
			return paramName;
		}

		/**
		 * Unloads the nets remembered from the last pass, rebuilds blocks and pin queues through
		 * initViz, and wires nets through loadNets. It then scrolls to (-100,-30) and returns that
		 * point for the widget to compare with the old position. On an Nlview error it returns
		 * (0,0).
		 */
		public Point update() {
			try {
				commandLine("increment -const");
				if(!m_prevNets.isEmpty()) {
					for(String net : m_prevNets) {
						commandLine("increment -const");
						commandLine("unload net " + net);
					}
				}
				m_prevNets.clear();
				int x, y;
				// initViz refills the pin queues that loadNets consumes, so these two calls must
				// stay together and in this order; a second loadNets alone would find the queues
				// already emptied.
				initViz();
				loadNets();
				commandLine("show");
				x = -100;
				y = -30;
				commandLine("scrollpos " + x + " -30");
				return new Point(x,y);
			} catch (NlviewException e) {
				e.printStackTrace();
				return new Point(0,0);
			}
		}
		
		/**
		 * Creates the module and loads every block with its pins from the freshly parsed maps.
		 * Clients go in a column on the left, the MRMAC tile and the flex block in the middle, and
		 * the GT block on the right, and child blocks are placed inside their containers. It also
		 * fills m_parentMap, which later routing reads.
		 */
		protected void initViz() {
			try {
				updateData();
				
				nlviewCommand("module", "new", "mrmac", "-nosplit");
				commandLine("increment -const");
				
				int x = 1;
				int y = 1;
				
				String blockName;
				// Four client blocks at x 1, stacked at y 1, 51, 101 and 151.
				for(int i = 0; i < 4; i++) {
					blockName = "CLIENT" + i;
					createInst(blockName, "client" + i,
							x, y,
							AVAILABLE, 
							blockName, "", "in",
							"out", "", "1.4");
					y += 50;
				}
				
				// x moves to 101 for the MRMAC tile and the flex block, and to 201 for the GT
				// block further down.
				x += 100;
				
				/*
				 * MRMAC tile
				 */
				int x_MRMAC = 0;
				int y_MRMAC = 1;
				blockName = "MRMAC";
				String extraPorts = getBottomExtraPorts(blockName);
				createInst(blockName, "MRMACTILE", x, 1, BACKGROUD,
						"MRMAC Tile",
						"inout.mleft", "inout.mright",
						extraPorts);

				// Bottom pins are not in the input or output queues, so their labels are blanked
				// here rather than in clearPinsName.
				if(m_inputBottomPortsMap.get(blockName) != null) {
					for(String pinName : m_inputBottomPortsMap.get(blockName)) {
						commandLine("attribute \"pin " + blockName + " " + pinName + "\" -attr @name \"\"");
					}
				}
				

				createInst("FLEX", "flex", x, 51, FORECOLOR,
						"",
						"in",
						"inout.top");
								
				/*
				 * Flex ports
				 */
				int x_flex = 1;
				
				// Flex ports sit side by side inside FLEX at x 1, 51, 101 and 151.
				for(int i = 0; i < 4; i++) {
					
					blockName = "FLEXPORT" + i;
					m_parentMap.put("FLEXPORT" + i, "FLEX");
					createChildInst("FLEX", blockName, "flexport" + i, x_flex, 1, AVAILABLE, blockName,
							"in",
							"out.top",
							"",
							"#000000");
					
					x_flex += 50;
				}


				createChildInst("MRMAC", "MAC", "mac",
						x_MRMAC, y_MRMAC,
						GREEN, 
						"",
						"MAC",
						"inout.mleft", "inout.mright",
						"",
						WHITE,
						"3");
				
				m_parentMap.put("MAC", "MRMAC");
				
				/*
				 * Ports
				 */
				int x_port = 0;
				int y_port = 1;
				
				for(int i = 0; i < 4; i++) {
					
					blockName = "PORT" + i;
					createChildInst("MAC", blockName, "port" + i, x_port, y_port, AVAILABLE, "PORT-" + i);
					m_parentMap.put(blockName, "MAC");
					y_port += 20;
				}
				
				// Places PCSGREEN at x 10 and, after the next step, FECGREEN at x 20 inside the
				// MRMAC tile, both on the MAC block's row.
				x_MRMAC += 10;
				
				blockName = "PCSGREEN";
				extraPorts = getBottomExtraPorts(blockName);
				createChildInst("MRMAC", blockName, "pcs", x_MRMAC, y_MRMAC, GREEN, "",
						"PCS",
						"in", "out",
						extraPorts,
						FORECOLOR,
						"3");
				if(m_inputBottomPortsMap.get(blockName) != null) {
					for(String pinName : m_inputBottomPortsMap.get(blockName)) {
						commandLine("attribute \"pin " + blockName + " " + pinName + "\" -attr @name \"\"");
					}
				}
				m_parentMap.put("PCSGREEN", "MRMAC");
				
				/*
				 * Modes
				 */
				int x_pcs = 0;
				int y_pcs = 1;
				
				// Eight PCS modes stacked inside PCSGREEN at y 1, 11, ..., 71.
				createChildInst("PCSGREEN", "100GPCS", "100gpcs", x_pcs, y_pcs, AVAILABLE, "100G PCS");
				m_parentMap.put("100GPCS", "PCSGREEN");
				y_pcs += 10;
				createChildInst("PCSGREEN", "50GPCS0", "50gpcs0", x_pcs, y_pcs, AVAILABLE, "50G PCS");
				m_parentMap.put("50GPCS0", "PCSGREEN");
				y_pcs += 10;		
				createChildInst("PCSGREEN", "50GPCS1", "50gpcs1", x_pcs, y_pcs, AVAILABLE, "50G PCS");
				m_parentMap.put("50GPCS1", "PCSGREEN");
				y_pcs += 10;
				createChildInst("PCSGREEN", "40GPCS", "40gpcs", x_pcs, y_pcs, AVAILABLE, "40G PCS");
				m_parentMap.put("40GPCS", "PCSGREEN");
				y_pcs += 10;
				createChildInst("PCSGREEN", "1025GPCS0", "1025gpcs0", x_pcs, y_pcs, AVAILABLE, "10/25G PCS");
				m_parentMap.put("1025GPCS0", "PCSGREEN");
				y_pcs += 10;	
				createChildInst("PCSGREEN", "1025GPCS1", "1025gpcs1", x_pcs, y_pcs, AVAILABLE, "10/25G PCS");
				m_parentMap.put("1025GPCS1", "PCSGREEN");
				y_pcs += 10;	
				createChildInst("PCSGREEN", "1025GPCS2", "1025gpcs2", x_pcs, y_pcs, AVAILABLE, "10/25G PCS");
				m_parentMap.put("1025GPCS2", "PCSGREEN");
				y_pcs += 10;	
				createChildInst("PCSGREEN", "1025GPCS3", "1025gpcs3", x_pcs, y_pcs, AVAILABLE, "10/25G PCS");
				m_parentMap.put("1025GPCS3", "PCSGREEN");

				
				
				x_MRMAC += 10;
				
				blockName = "FECGREEN";
				extraPorts = getBottomExtraPorts(blockName);
				createChildInst("MRMAC", blockName, "fec", x_MRMAC, y_MRMAC, GREEN, "",
						"FEC",
						"in", "out",
						extraPorts,
						FORECOLOR,
						"3");
				
				
				if(m_inputBottomPortsMap.get(blockName) != null) {
					for(String pinName : m_inputBottomPortsMap.get(blockName)) {
						commandLine("attribute \"pin " + blockName + " " + pinName + "\" -attr @name \"\"");
					}
				}
				m_parentMap.put("FECGREEN", "MRMAC");
				
				/*
				 * Modes
				 */
				int x_fec = 0;
				int y_fec = 1;
				
				// Slices go at y 1, 11, 21 and 31; the loop leaves y at 41, and the extra 10
				// places BYPASS at y 51.
				for(int i = 0; i < 4; i++) {
					blockName = "SLICE" + i;
					createChildInst("FECGREEN", blockName, "slice" + i, x_fec, y_fec, AVAILABLE);
					m_parentMap.put(blockName, "FECGREEN");
					y_fec += 10;
				}
				y_fec += 10;
				createChildInst("FECGREEN", "BYPASS", "bypass", x_fec, y_fec, AVAILABLE);
				m_parentMap.put("BYPASS", "FECGREEN");
				
				
				x += 100;
				
				/*
				 * GT dual/quad
				 */
				
				blockName = "GT";
				createInst(blockName, "gt", x, 1, BACKGROUD);
				
				// The children drawn here must match the destination names in FEC_GT_CONNECTIONS:
				// QUADCH0..3 for GTY, DUAL0CH0..DUAL1CH1 for GTM.
				if (m_gtType.equals("GTY")) {
					
					createChildInst("GT", "QUAD", "quad", 1, 1, GREEN, "",
							"QUAD",
							"inout.left", "out",
							"",
							FORECOLOR,
							"1.8");
					m_parentMap.put("QUAD", "GT");
					
					/*
					 * ports
					 */
					int x_gtQuad = 1;
					int y_gtQuad = 1;
					
					for(int i = 0; i < 4; i++) {
						
						blockName = "QUADCH" + i;
						createChildInst("QUAD", blockName, "ch" + i, x_gtQuad, y_gtQuad, AVAILABLE, "CH" + i);
						m_parentMap.put(blockName, "QUAD");
						y_gtQuad += 10;
					}
		
				} else if (m_gtType.equals("GTM")) {
					// Two duals at y 1 and 51, each holding channels named DUALjCHi; their
					// three-character suffix is what updateGTConnections and connectFecToGtBlocks
					// trim off.
					int y_gtmDual = 1;
					for(int j = 0; j < 2; j++) {
						
						blockName = "DUAL" + j;
						createChildInst("GT", blockName, "dual" + j, 1, y_gtmDual, GREEN, "",
								blockName,
								"inout.left", "out",
								"",
								FORECOLOR,
								"1.8");
						
						m_parentMap.put(blockName, "QUAD");
						
						/*
						 * ports
						 */
						int x_gtquad = 1;
						int y_gtquad = 1;
						for(int i = 0; i < 2; i++) {
							
							blockName = "DUAL" + j + "CH" + i;
							createChildInst("DUAL" + j, blockName, "ch" + i, x_gtquad, y_gtquad, AVAILABLE, "CH" + i);
							m_parentMap.put(blockName, "DUAL" + j);
							y_gtquad += 10;
						}	
						y_gtmDual += 50;
					}
					

				}
				// After showing, the view zooms to 0.5 around the origin; the full fit is deferred
				// to a later event-queue turn.
				commandLine("show");
				commandLine("zoom -x 0 -y 0 0.5");
				SwingUtilities.invokeLater(() -> nlviewCommand("fullfit"));
				
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			// Runs even when a command above failed, so the view always starts at the top-left.
			setScrollPos(new Point(0, 0));
		}
		
		/**
		 * Maps state "0" to AVAILABLE, "1" to USED and "2" to DISABLE; a missing or other state
		 * keeps the given default. Example: "MAC_1" in MAC_INFO draws MAC in USED instead of
		 * GREEN.
		 */
		private String getColor(String blockName, String defaultColor) {
			String state = m_blockStateMap.get(blockName);
			if(state != null) {
				if(state.equals("0"))
					return AVAILABLE;
				else if(state.equals("1"))
					return USED;
				else if(state.equals("2"))
					return DISABLE;
			}
			return defaultColor;
		}
		
		/**
		 * Shorter createInst overloads fill in defaults: cellName is blockName, the pins are "in"
		 * and "out", and there are no extra ports.
		 */
		private void createInst(String blockName, String symbolName, int x, int y, String color) {
			createInst(blockName, symbolName, x, y, color, blockName);
		}
		private void createInst(String blockName, String symbolName, int x, int y, String color, String cellName) {
			createInst(blockName, symbolName, x, y, color, cellName, "in", "out");
		}
		
		private void createInst(String blockName, String symbolName, int x, int y, String color, String cellName,
				String input, String output) {
			createInst(blockName, symbolName, x, y, color, cellName, input, output, "");
		}
		
		private void createInst(String blockName, String symbolName, int x, int y, String color, String cellName,
				String input, String output, String extraPorts) {
			
			String inputPorts = getInputPortsCommand(blockName, input);
			String outputPorts = getOutputPortsCommand(blockName, output);
			
			color = getColor(blockName, color);

			try {
				commandLine("load symbol " + symbolName + " v HIERGEN " + inputPorts + " " + outputPorts 
						+ " " + extraPorts + " text \"\" -cc 35 0 8");
				commandLine("load inst " + blockName + " " + symbolName + " v -pg 1 -y " + y + " -x " + x + " -autohide -attr @cell \"\" -attr @name \""
						+ cellName + "\" -attr @fillcolor " + color + " -attr @pinlinewidth 3");
				commandLine("attribute \"inst " + blockName + "\" -attr @name -format (,,3)");
				clearPinsName(blockName);
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			
		}
		
		private void createInst(String blockName, String symbolName, int x, int y, String color, String cellName, String name,
				String input, String output, String extraPorts, String scale) {
			
			String inputPorts = getInputPortsCommand(blockName, input);
			String outputPorts = getOutputPortsCommand(blockName, output);
			
			color = getColor(blockName, color);

			try {
				commandLine("load symbol " + symbolName + " v HIERGEN " + inputPorts + " " + outputPorts 
						+ " " + extraPorts + " text \"\" -cc 35 0 8");
				commandLine("load inst " + blockName + " " + symbolName + " v -pg 1 -y " + y + " -x " + x + " -autohide -attr @cell \""
						+ cellName + "\" -attr @name \"" + name + "\"" + " -attr @fillcolor " + color + " -attr @pinlinewidth 3");
				commandLine("attribute \"inst " + blockName + "\" -attr @name -format (,," + scale + ")");
				commandLine("attribute \"inst " + blockName + "\" -attr @cell -format (,," + scale + ")");
				clearPinsName(blockName);
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * These overloads fill in defaults in turn: cellName is blockName, the pins are
		 * "in"/"out", there are no extra ports, labels use WHITE at scale "1.3", and the name is
		 * empty.
		 */
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y,
				String color) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, blockName);
		}
		
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y,
				String color, String cellName) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, cellName, "in", "out");
		}
		
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y, 
				String color, String cellName, String input, String output) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, cellName, input, output, "");
		}
		
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y, 
				String color, String cellName, String input, String output, String extraPorts) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, cellName, input, output, extraPorts, WHITE);
		}
		
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y, 
				String color, String cellName, String input, String output, String extraPorts, String forecolor) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, cellName, input, output, extraPorts, forecolor, "1.3");
		}
		
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y, 
				String color, String cellName, String input, String output, String extraPorts, String forecolor,
				String scale) {
			createChildInst(hierBlockName, blockName, symbolName, x, y, color, cellName, "", input, output, extraPorts, forecolor, scale);
		}
		
		/**
		 * Places the instance inside hierBlockName with -hier and formats both labels with
		 * forecolor and scale. Unlike top-level instances, the symbol carries no text clause.
		 */
		private void createChildInst(String hierBlockName, String blockName, String symbolName, int x, int y, 
				String color, String cellName, String name, String input, String output, String extraPorts, String forecolor,
				String scale) {
			
			String inputPorts = getInputPortsCommand(blockName, input);
			String outputPorts = getOutputPortsCommand(blockName, output);
			
			color = getColor(blockName, color);
			
			try {
				commandLine("load symbol " + symbolName + " v HIERGEN " + inputPorts + " " + outputPorts 
						+ " " + extraPorts);
				commandLine("load inst " + blockName + " " + symbolName + " v -hier " + hierBlockName + " -pg 1 -y " + y + " -x " + x 
						+ " -autohide -attr @name \"" + name + "\" -attr @cell \""
						+ cellName + "\" -attr @fillcolor " + color);
				commandLine("attribute \"inst " + blockName + "\" -attr @cell -format (" + forecolor + ",," + scale + ")");
				commandLine("attribute \"inst " + blockName + "\" -attr @name -format (" + forecolor + ",," + scale + ")");
				
				clearPinsName(blockName);
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Example: bottom queue [BRX0, BRX1] gives " port BRX0 in.bot port BRX1 in.bot"; a block
		 * with no queue gives "".
		 */
		private String getBottomExtraPorts(String blockName) {
			ArrayList<String> botPorts = m_inputBottomPortsMap.get(blockName);
			String extraPorts = "";
			if(botPorts != null) {
				for(String port : botPorts) {
					extraPorts += " port " + port + " in.bot";
				}
			}
			return extraPorts;
		}
		
		/**
		 * Blanks the label of every queued input and output pin, so those pins draw without names.
		 */
		private void clearPinsName(String blockName) {
			try {
				if(m_inputPortsMap.get(blockName) != null) {
					for(String pinName : m_inputPortsMap.get(blockName)) {
						commandLine("attribute \"pin " + blockName + " " + pinName + "\" -attr @name \"\"");
					}
				}
				if(m_outputPortsMap.get(blockName) != null) {
					for(String pinName : m_outputPortsMap.get(blockName)) {
						commandLine("attribute \"pin " + blockName + " " + pinName + "\" -attr @name \"\"");
					}
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Wires nets in a fixed order: clients into MAC ports, MAC to PCS, flex through bottom
		 * pins, then FEC to GT. Every pin name is removed from its queue as it is used, so each
		 * pin of a block ends up with exactly one net. An Nlview failure stops the remaining
		 * steps.
		 */
		protected void loadNets() {
			try {
				
		        for (String client : CLIENTS) {
		        	
		        	String tt;
		        	ArrayList<Pair> connections = m_connectionsMap.get(client);
		        	if(connections != null) {
		        		for (Pair pair : connections) {
		        			
		        			String srcBlock = pair.getFirst().toString();
		        			String destBlock = pair.getSecond().toString();
		        			
		        			// Net name for the leaf-to-tile segment, for example
		        			// net.CLIENT0.PORT1.
		        			String net = "net." + srcBlock + "." + pair.getSecond().toString();
		        			
		        			// Removes the next TX and RX names from the queues; a block whose
		        			// queue is empty gives "", and the connection is then checked by
		        			// Strings.isValid below.
		        			String outputPortName = getOutputConnectionPort(pair.getFirst().toString());
		        			String inputPortName = getInputConnectionPort(pair.getSecond().toString());
		        			
		        			if(Strings.isValid(inputPortName) && Strings.isValid(outputPortName)) {
		        				
		        				// The tile's and MAC's pins are taken from their queues only when
		        				// both leaf pins were found.
		        				String mrmacInoutPort = getInputConnectionPort("MRMAC");
		        				String macInoutPort = getInputConnectionPort("MAC");
		        				
		        				tt = "load net " + net 
		        						+ " -pin " + srcBlock + " " + outputPortName
		        						+ " -pin MRMAC " + mrmacInoutPort + NET_WIDTH;
		        				commandLine("increment -const");
		        				commandLine(tt);
		        				
		        				// Segment from the tile pin down to the MAC's hierarchical pin,
		        				// named by joining blocks and pins, for example MRMACRX0MACRX0.
		        				tt = "load net MRMAC" + mrmacInoutPort 
		        						+ "MAC" + macInoutPort
		        						+ " -hierPin MRMAC " + mrmacInoutPort
		        						+ " -pin MAC " + macInoutPort + NET_WIDTH;
		        				
		        				commandLine("increment -const");
		        				commandLine(tt);
		        				
		        				tt = "load net MAC" + macInoutPort 
		        						+ destBlock + inputPortName
		        						+ " -hierPin MAC " + macInoutPort
		        						+ " -pin " + destBlock + " " + inputPortName + NET_WIDTH;
		        				commandLine("increment -const");
		        				commandLine(tt);
		        			}
		        			
		        		}		
		        	}
		        }
				
				//MAC to PCS connections
				connectBlocks(PORTS, "MAC", "PCSGREEN");
				//PCS connections
				connectBlocks(PCS, "PCSGREEN", "FECGREEN");
				//Connections using bot and top ports
				connectBlocksUsingTopBottomPorts(FLEXS, "FLEX");
				
				//FEC to GT connections
				connectFecToGtBlocks(FEC);


			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}
		
		/**
		 * Draws three segments per connection: from the source leaf to its parent's hierarchical
		 * output, from that parent to the destination parent across the tile, and from the
		 * destination parent's hierarchical input to the leaf. Example: PORT0#1025GPCS0 uses PORT0
		 * TX0, MAC TX0, PCSGREEN RX0 and 1025GPCS0 RX0.
		 */
		private void connectBlocks(ArrayList<String> srcBlocks, String parentBlock, String destParentBlock) {
			
			String tt;
			
			try {
				for (String port : srcBlocks) {
					
					ArrayList<Pair> connections = m_connectionsMap.get(port);
					if(connections == null)
						continue;
					
					for (Pair pair : connections) {
						String srcBlock = pair.getFirst().toString();
						String destBlock = pair.getSecond().toString();
						String net = "net." + srcBlock + "." + destBlock;
						String outputPortName = getOutputConnectionPort(srcBlock);
	        			String inputPortName = getInputConnectionPort(destBlock);
	        			if(Strings.isValid(inputPortName) && Strings.isValid(outputPortName)) {
	        				
	        				// One parent pin on each side is taken per connection, matching the
	        				// one pin per connection that updateConnections added.
	        				String srcParentInoutPort = getOutputConnectionPort(parentBlock);
	        				String destParentInoutPort = getInputConnectionPort(destParentBlock);
	        				
	        				tt = "load net " + net 
	        						+ " -pin " + srcBlock + " " + outputPortName
	        						+ " -hierPin " + parentBlock + " " + srcParentInoutPort + NET_WIDTH;
	        				commandLine("increment -const");
	        				commandLine(tt);
	        				tt = "load net " + parentBlock + srcParentInoutPort 
	        					+ destParentBlock + destParentInoutPort
	        					+ " -pin " + parentBlock + " " + srcParentInoutPort
	        					+ " -pin " + destParentBlock + " " + destParentInoutPort + NET_WIDTH;
	        				
	        				commandLine("increment -const");
	        				commandLine(tt);
	        				
	        				tt = "load net " + destParentBlock + destParentInoutPort 
	        						+ destBlock + inputPortName
	        						+ " -hierPin " + destParentBlock + " " + destParentInoutPort
	        						+ " -pin " + destBlock + " " + inputPortName + NET_WIDTH;
	        				commandLine("increment -const");
	        				commandLine(tt);
	        			}
						
					}
					
				}	
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Works like connectBlocks, but the destination side takes pins from the bottom-pin queues
		 * of the destination block and of its parent, and the parent is found through m_parentMap.
		 */
		private void connectBlocksUsingTopBottomPorts(ArrayList<String> srcBlocks, String parentBlock) {
			
			String tt;
			
			try {
				for (String port : srcBlocks) {
					
					ArrayList<Pair> connections = m_connectionsMap.get(port);
					if(connections == null)
						continue;
					
					for (Pair pair : connections) {
						String srcBlock = pair.getFirst().toString();
						String destBlock = pair.getSecond().toString();
						// m_parentMap is filled in initViz, so this lookup depends on initViz
						// having run before loadNets.
						String destParentBlock = m_parentMap.get(destBlock);
						String net = "net." + srcBlock + "." + destBlock;
						String outputPortName = getOutputConnectionPort(srcBlock);
	        			String inputPortName = getInputBottomConnectionPort(destBlock);
	        			if(Strings.isValid(inputPortName) && Strings.isValid(outputPortName)) {
	        				
	        				String srcParentInoutPort = getOutputConnectionPort(parentBlock);
	        				String destParentInoutPort = getInputBottomConnectionPort(destParentBlock);
	        				
	        				tt = "load net " + net 
	        						+ " -pin " + srcBlock + " " + outputPortName
	        						+ " -hierPin " + parentBlock + " " + srcParentInoutPort + NET_WIDTH;
	        				commandLine("increment -const");
	        				commandLine(tt);
	        				tt = "load net " + parentBlock + srcParentInoutPort 
	        					+ destParentBlock + destParentInoutPort
	        					+ " -pin " + parentBlock + " " + srcParentInoutPort
	        					+ " -pin " + destParentBlock + " " + destParentInoutPort 
	        					+ NET_WIDTH;
	        				
	        				commandLine("increment -const");
	        				commandLine(tt);
	        				
	        				tt = "load net " + destParentBlock + destParentInoutPort 
	        						+ destBlock + inputPortName
	        						+ " -hierPin " + destParentBlock + " " + destParentInoutPort
	        						+ " -pin " + destBlock + " " + inputPortName + NET_WIDTH;
	        				commandLine("increment -const");
	        				commandLine(tt);
	        			}
						
					}
					
				}	
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * For each FEC-side connection, draws five segments: slice to FECGREEN, FECGREEN to MRMAC,
		 * GT to the channel's container, container to channel, and finally MRMAC to GT at the top
		 * level. Pins are taken from the queues built by updateGTConnections.
		 */
		private void connectFecToGtBlocks(ArrayList<String> srcBlocks) {
			
			String tt;
			try {
				
				String srcParentBlock = "FECGREEN";
				String srcGrandparentBlock = "MRMAC";
				
				for (String port : srcBlocks) {
					
					ArrayList<Pair> connections = m_connectionsMap.get(port);
					if(connections == null)
						continue;
					
					for (Pair pair : connections) {
						
						/*
						 * Normal connections
						 */
						
						String srcBlock = pair.getFirst().toString();
						String destBlock = pair.getSecond().toString();
						String net = "net." + srcBlock + "." + destBlock;
						String outputPortName = getOutputConnectionPort(srcBlock);
						String inputPortName = getInputConnectionPort(destBlock);
						
						
						if(Strings.isValid(inputPortName) && Strings.isValid(outputPortName)) {
							/*
							 * Connections within FEC to MRMAC
							 */
							String srcParentInoutPort = getOutputConnectionPort(srcParentBlock);
							
							tt = "load net " + net 
									+ " -pin " + srcBlock + " " + outputPortName
									+ " -hierPin " + srcParentBlock + " " + srcParentInoutPort + NET_WIDTH;
							
							commandLine("increment -const");
							commandLine(tt);
							
							String srcGrandparentInoutPort = getOutputConnectionPort(srcGrandparentBlock);
							
							tt = "load net " + srcParentBlock + srcParentInoutPort 
									+ srcGrandparentBlock + srcGrandparentInoutPort
									+ " -pin " + srcParentBlock + " " + srcParentInoutPort
									+ " -hierPin " + srcGrandparentBlock + " " + srcGrandparentInoutPort + NET_WIDTH;
							
							commandLine("increment -const");
							commandLine(tt);
							
							/*
							 * Connections from MRMAC to GT 
							 */
							
							String destParentBlock = destBlock.substring(0, destBlock.length() - 3);
							
							// The channel's container is found by trimming the last three
							// characters, as in updateGTConnections; for example QUADCH2 becomes
							// QUAD.
							String destParentInoutPort = getInputConnectionPort(destParentBlock);
			
							tt = "load net " + destParentBlock + destParentInoutPort 
									+ destBlock + inputPortName
									+ " -hierPin " + destParentBlock + " " + destParentInoutPort
									+ " -pin " + destBlock + " " + inputPortName + NET_WIDTH;
							
							commandLine("increment -const");
							commandLine(tt);
							
							String destGrandparentBlock = "GT";
							String destGrandparentInoutPort = getInputConnectionPort(destGrandparentBlock);
							
							tt = "load net " + destGrandparentBlock + destGrandparentInoutPort 
									+ destParentBlock + destParentInoutPort
									+ " -hierPin " + destGrandparentBlock + " " + destGrandparentInoutPort
									+ " -pin " + destParentBlock + " " + destParentInoutPort + NET_WIDTH;
							
							commandLine("increment -const");
							commandLine(tt);
							
							
							// Links the tile's output pin to the GT block's input pin, which joins
							// the two hierarchies for this connection.
							tt = "load net " + srcGrandparentBlock + srcGrandparentInoutPort 
									+ destGrandparentBlock + destGrandparentInoutPort
									+ " -pin " + srcGrandparentBlock + " " + srcGrandparentInoutPort
									+ " -pin " + destGrandparentBlock + " " + destGrandparentInoutPort + NET_WIDTH;
							
							
							commandLine("increment -const");
							commandLine(tt);

						}
						
					} //end connectionMap
					
				}		
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Removes and returns the first queued name, so repeated calls give TX0, TX1, and so on;
		 * returns "" when there is no queue or it is empty. The other two getters work the same
		 * way on their own maps.
		 */
		private String getOutputConnectionPort(String blockName) {
			ArrayList<String> ports = m_outputPortsMap.get(blockName);
			if (ports != null && ports.size() > 0) {
				String port = ports.remove(0);
				return port;
			}	
			return "";
		}
		
		private String getInputConnectionPort(String blockName) {
			ArrayList<String> ports = m_inputPortsMap.get(blockName);
			if (ports != null && ports.size() > 0) {
				String port = ports.remove(0);
				return port;
			}	
			return "";
		}
		
		private String getInputBottomConnectionPort(String blockName) {
			ArrayList<String> ports = m_inputBottomPortsMap.get(blockName);
			if (ports != null && ports.size() > 0) {
				String port = ports.remove(0);
				return port;
			}	
			return "";
		}
	}


	/**
	 * Builds the legend from three empty chart models whose bar styles serve only as colour
	 * swatches. The first two use the same RGB values as USED and AVAILABLE.
	 */
	private JPanel createLegend() {
		Chart chart = new Chart();
		
		DefaultChartModel model1 = new DefaultChartModel("Resource enabled");
		ChartStyle style1 = new ChartStyle(new Color(0, 0, 255), false, false);
		style1.setBarsVisible(true);

		DefaultChartModel model2 = new DefaultChartModel("Resource  available");
		ChartStyle style2 = new ChartStyle(new Color(255, 255, 0), false, false);
		style2.setBarsVisible(true);
		
		DefaultChartModel model3 = new DefaultChartModel("Resource not available");
		ChartStyle style3 = new ChartStyle(new Color(220, 220, 220), false, false);
		style3.setBarsVisible(true);

		chart.addModel(model1);
		chart.setStyle(model1, style1);
		chart.addModel(model2);
		chart.setStyle(model2, style2);
		chart.addModel(model3);
		chart.setStyle(model3, style3);
		HLegend legend = new HLegend(chart, 1);
		legend.setBorder(null);
		return legend;
	}
	
	/**
	 * Each zoom button runs its action and then re-reads both limits. Example: a zoom-in that
	 * reaches scale 5.0 disables the zoom-in button, and the zoom-out button follows canZoomOut.
	 */
	private ActionListener zoomIn(final JideButton zoomInButton, final JideButton zoomOutButton) {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				zoomIn();
				boolean canZoomIn = canZoomIn();
				boolean canZoomOut = canZoomOut();
				zoomInButton.setEnabled(canZoomIn);
				zoomOutButton.setEnabled(canZoomOut);
			}
		};
	}
	private ActionListener zoomOut(final JideButton zoomInButton, final JideButton zoomOutButton) {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				zoomOut();
				boolean canZoomIn = canZoomIn();
				boolean canZoomOut = canZoomOut();
				zoomInButton.setEnabled(canZoomIn);
				zoomOutButton.setEnabled(canZoomOut);
			}
		};
	}
	private ActionListener zoomFit(final JideButton zoomInButton, final JideButton zoomOutButton) {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				zoomFit();
				boolean canZoomIn = canZoomIn();
				boolean canZoomOut = canZoomOut();
				zoomInButton.setEnabled(canZoomIn);
				zoomOutButton.setEnabled(canZoomOut);
			}
		};
	}
	
	/*
	 * Inner class to listen to mouse events on the layout
	 */
	private class ViewListener extends MouseAdapter {

		/**
		 * Pointer position at the last middle-button press or drag, used to compute the next pan
		 * step.
		 */
		private int m_lastMoveXPos = 0;
		private int m_lastMoveYPos = 0;

		@Override
		public void mouseClicked(MouseEvent e) {
			
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Focus is requested on every press. Only the middle button records the drag anchor
			// and switches to the hand cursor.
			m_view.requestFocusInWindow();
			if (SwingUtilities.isMiddleMouseButton(e)) {
				m_lastMoveXPos = e.getX();
				m_lastMoveYPos = e.getY();
				m_view.setCursor(SwingUtils.HAND_CURSOR);
			}
		}

		@Override
		public void mouseReleased(MouseEvent evt) {
			
		}

		@Override
		public void mouseExited(MouseEvent e) {

		}

		@Override
		public void mouseEntered(MouseEvent e) {

		}

		@Override
		public void mouseMoved(MouseEvent e) {

		}

		/**
		 * Right-button drags are ignored. A middle-button drag pans against the motion: dragging
		 * from x 100 to 110 with scroll x 40 sets scroll x to 30.
		 */
		@Override
		public void mouseDragged(MouseEvent e) {
			if (SwingUtilities.isRightMouseButton(e)) {
				return;
			}
			
			if (SwingUtilities.isMiddleMouseButton(e)) {
				m_view.setCursor(SwingUtils.HAND_CURSOR);
				int deltaX = e.getX() - m_lastMoveXPos;
				int deltaY = e.getY() - m_lastMoveYPos;
				m_lastMoveXPos = e.getX();
				m_lastMoveYPos = e.getY();
				Point pos = m_view.getScrollPos();
				int newX = pos.x - deltaX;
				int newY = pos.y - deltaY;
				m_view.setScrollPos(new Point(newX, newY));
				return;
			}
			
		}
		

		/**
		 * Only Ctrl+wheel zooms, in 0.5 steps centred on the pointer, one step per notch, with the
		 * limit re-checked before each step. Example: a rotation of -3 tries three zoom-ins. The
		 * event is consumed so that it does not also scroll; a plain wheel is left unconsumed.
		 */
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			if (e.isControlDown()) {
				int notches = e.getWheelRotation();
				boolean inwards = notches < 0;
				notches = Math.abs(notches);
				for (int i = 0; i < notches; i++) {
					try {
						if (inwards) {
							if (m_view.canZoomIn()) {
								m_view.commandLine("zoom -x " + Integer.toString(e.getX()) + " -y "
										+ Integer.toString(e.getY()) + " +0.5");
							}
						} else {
							if (m_view.canZoomOut()) {
								m_view.commandLine("zoom -x " + Integer.toString(e.getX()) + " -y "
										+ Integer.toString(e.getY()) + " -0.5");
							}
						}
					} catch (NlviewException ne) {
						ne.printStackTrace();
					}
				}
				e.consume();
			}
		}

	}
	
}
