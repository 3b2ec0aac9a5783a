/*
 * Draws an RF data converter as a schematic inside an Nlview canvas and redraws its wiring from
 * the customizer's parameters. The outer widget reads the tile count, first tile number and device
 * type from the customizer model. It then builds either a DAC view (MyVizView) or an ADC view
 * (MyADCView) and places it in a grid with two scroll bars. Each view's initViz loads one
 * hierarchical box per tile, holding data blocks, mixers, adder symbols and converter boxes whose
 * instance names follow fixed dotted patterns. update() unloads every net recorded in m_prevNets,
 * and loadNets then recolors blocks and loads new nets from each slice's enable, band, data type
 * and mixer settings. Right-clicks on ADC instances open popups that write a mixer type or an
 * enable flag back to the customizer model.
 */
package ui.data.coregen.xpegua.ipwidgets.RFDataConverter;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;

/**
 * Custom widget for the RF data converter IP.
 */
@SuppressWarnings("serial")
public class RF_DataConverter extends CustomWidget implements HACGCControl, AdjustmentListener {

	/**
	 * Fill given to enabled converter boxes and to mixers that take part in an active band or
	 * mixer configuration.
	 */
	private final static String GREEN = "#a7c491";
	/**
	 * Fill for the outer tile boxes loaded by initViz.
	 */
	private final static String GREY = "#f9f7f7";
	/**
	 * Fill for every data block instance (the s0N blocks in the DAC view, the m0N blocks in the
	 * ADC view).
	 */
	private final static String DARK_GREY = "#aaa7a7";
	/**
	 * Neutral fill that loadNets puts back on every mixer and drawn converter box before it
	 * applies GREEN, so slices that became disabled lose their highlight.
	 */
	private final static String DEFAULT_COLOR = "#e2e0de"; // grey
	/**
	 * Holds a MyVizView built with DC_NAME "DAC" or a MyADCView; assigned once in the constructor
	 * and never replaced.
	 */
	private MyVizView m_view;
	/**
	 * Passed to the view through addAdjustable and also observed by this widget, so its
	 * adjustments both move the view and trigger a visibility check.
	 */
	private JScrollBar m_vsb; // vertical
	private JScrollBar m_hsb; // horizontal
	// Save previous position of the view, the first param is the location and
	// second param is the zoom factor.
	transient Vector<Pair<Point, Float>> m_savePos = new Vector<Pair<Point, Float>>();
	/**
	 * True from the moment an adjustment event schedules updateScrollbarVisibility until that
	 * deferred call starts; events arriving in between are dropped.
	 */
	private boolean m_pendingScrollBarChange = false;
	/**
	 * Filled from the C_IP_Type model parameter; the views compare it with "2" to pick the Fastnet
	 * branches, calling equals on it, so it has to be non-null by the time a view draws.
	 */
	private String m_deviceType; // use only in Fastnet for some cases
	/**
	 * Creates a new widget for the RF data converter.
	 *
	 * @param model the model
	 * @param custwid the custom widget parameters and companion swing
	 * components.
	 * @param isADC true to show the ADC view, false for the DAC view
	 */
	public RF_DataConverter(HACGCJModel model, HACGCGuiCustomWidget custwid, boolean isADC) {
		// The superclass stores the model; m_customizermodel and the getCustomizer accessors used
		// below depend on it.
		super(model, custwid);

		// Fallbacks if parsing fails: two ADCs, zero tiles and start tile 0; with zero tiles no
		// tile boxes or nets are drawn at all.
		int adcNum = 2;
		int tileNum = 0;
		int tileStartNum = 0;
		String type = "ADC";
		// The DAC path never reads ADC_Num, so its ADC count is parsed from this fixed "4".
		String adcNumStr = "4";

		if (isADC) {
			adcNumStr = getCustomizerIPModel().getMetaParamValue("ADC_Num", true).trim();
		} else {
			type = "DAC";
		}
		// Read for both converter types; both views test it against "2" when deciding which
		// channels to draw and wire.
		m_deviceType = getCustomizerIPModel().getModelParamValue("C_IP_Type");

		// The type prefix selects the meta parameter, for example "DAC_Tile_Num" and
		// "DAC_Tile_Start_Num" for the DAC view.
		String tileNumStr = getCustomizerIPModel().getMetaParamValue(type + "_Tile_Num", true).trim();
		String tileStartNumStr = getCustomizerIPModel().getMetaParamValue(type + "_Tile_Start_Num", true).trim();

		// All three values are parsed in one try block, so the first bad value leaves the later
		// ones at their defaults; if adcNumStr is not a number, tileNum stays 0 even when the tile
		// strings are valid.
		try {
			adcNum = Integer.parseInt(adcNumStr);
			tileNum = Integer.parseInt(tileNumStr);
			tileStartNum = Integer.parseInt(tileStartNumStr);
		} catch (NumberFormatException nfe) {
			// A parse error is only printed; construction goes on with whatever values were parsed
			// before the failure.
			System.out.println("NumberFormatException: " + nfe.getMessage());
		}

		// type can only be "ADC" or "DAC" at this point, so one of the two branches always assigns
		// m_view.
		if (type.equals("DAC")) {
			m_view = new MyVizView(adcNum, tileNum, tileStartNum, type);
		} else if (type.equals("ADC")) {
			m_view = new MyADCView(adcNum, tileNum, tileStartNum);
		}

		// Create and add the horizontal and vertical scrollbar
		m_vsb = new JScrollBar(Adjustable.VERTICAL, 128, 10, 0, 255) {

			@Override
			public String getName() {
				return "A_vscrollBar";
			}
		};

		m_hsb = new JScrollBar(Adjustable.HORIZONTAL, 128, 10, 0, 255) {

			@Override
			public String getName() {
				return "A_hscrollBar";
			}
		};

		// The view sits at cell (0,0) and stretches both ways, the vertical bar sits in column 1
		// and the horizontal bar in row 1; one GridBagConstraints object is reused for all three.
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		addWithConstraints(m_view, gb, c, GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);
		addWithConstraints(m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);
		addWithConstraints(m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);

		// The view is attached to both bars, and this widget listens to them so it can drop bars
		// that are not needed.
		m_view.addAdjustable(m_vsb);
		m_view.addAdjustable(m_hsb);
		m_vsb.addAdjustmentListener(this);
		m_hsb.addAdjustmentListener(this);
		// The first net load happens here; the scroll point that update returns is not used by the
		// constructor.
		m_view.update();

	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Coalesces bursts of scroll events into a single deferred visibility check.
		if (m_pendingScrollBarChange)
			return;

		// defer the update so that repeated scroll bar events are handled once
		m_pendingScrollBarChange = true;
		// invokeLater runs the check on the event thread after the events already queued, so the
		// view size it reads reflects any pending layout.
		SwingUtilities.invokeLater(() -> {
			updateScrollbarVisibility();
		});
	}

	/**
	 * Removes a scroll bar whose range fits inside the view and relayouts the view when something
	 * changed.
	 */
	private void updateScrollbarVisibility() {
		// Cleared first so the next adjustment event can schedule another check.
		m_pendingScrollBarChange = false;
		// A bar is hidden when its span (max minus min) is no bigger than the view; the horizontal
		// bar gets 20 pixels of slack, so with the initial range 0 to 255 it goes once the view is
		// at least 235 pixels wide, while the vertical bar needs a view 255 pixels high.
		boolean hideVScrollbar = m_vsb.getMaximum() - m_vsb.getMinimum() <= m_view.getHeight();
		boolean hideHScrollbar = m_hsb.getMaximum() - m_hsb.getMinimum() - 20 <= m_view.getWidth();

		GridBagLayout gb = (GridBagLayout) getLayout();
		boolean isAdded = false;
		boolean isRemoved = false;
		// isAdded is never set to true in this method, so bars are only removed here and the
		// relayout below runs only after a removal.
		if (!isAdded) {
			if (hideVScrollbar) {
				remove(m_vsb);
				isRemoved = true;
			}
			if (hideHScrollbar) {
				remove(m_hsb);
				isRemoved = true;
			}
		}

		// After a removal the view's cell is set back to one column by one row and the container
		// is revalidated so the layout is recomputed.
		if (isAdded || isRemoved) {
			GridBagConstraints c = gb.getConstraints(m_view);
			c.gridwidth = 1;
			c.gridheight = 1;
			gb.setConstraints(m_view, c);
			revalidate();
		}
	}

	/**
	 * The host panel lays this widget out with MigLayout; "pushy" lets it take spare vertical
	 * space.
	 */
	@Override
	public String getMigLayoutConstraints() {
		return "pushy"; //$NON-NLS-1$
	}

	/**
	 * Overwrites fill, weights and grid position on the shared constraints object;
	 * GridBagLayout.setConstraints stores a copy, so reusing c for the next component does not
	 * change the earlier ones.
	 */
	private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, double wx, double wy, int x, int y) {

		c.fill = fill;
		c.weightx = wx; // how to stretch it in x, 0 to 1, if 0 the component will keep it's own size
		c.weighty = wy;
		c.gridx = x;
		c.gridy = y;

		gb.setConstraints(comp, c);
		add(comp);
	}

	/**
	 * Called when the customizer model changes; the model argument is not read, because the view
	 * pulls its parameters from m_customizermodel.
	 */
	@Override
	public void update(HACGCJModel model) {
		if (m_view != null) {
			// Keeps the scroll position from before the redraw and combines it with the one that
			// update() scrolls to, keeping the smaller x and the larger y: before (50, -80) and
			// after (-100, -30) gives (-100, -30).
			Point pt = m_view.getScrollPos();
			Point modifiedPt = m_view.update();
			// need to remember smallest X and largest y
			int x = (modifiedPt.x < pt.x) ? modifiedPt.x : pt.x;
			int y = (modifiedPt.y > pt.y) ? modifiedPt.y : pt.y;
			m_view.setScrollPos(new Point(x, y));
		}
	}

	/**
	 * Looks up a current parameter value by name; loadNets and initViz pass in names built by
	 * getParamName.
	 */
	private String getParamValue(String paramName) {
		return m_customizermodel.getCustomizer().getParamValue(paramName);
	}
	/**
	 * Nlview canvas for the DAC side and base class of the ADC view: DC_NAME switches name
	 * prefixes and parameter keys, while updateData, initViz, skipFastnetChannel and loadNets are
	 * overridden by MyADCView. It keeps the names of the nets it loaded in m_prevNets so that
	 * update() can unload exactly those before drawing new ones.
	 */
	@SuppressWarnings("unused")
	public class MyVizView extends Nlview implements MouseListener {

		/**
		 * Counts handed in by the outer constructor: ADC_NUM slices as a lower bound (used by the
		 * ADC view), TILE_NUM tiles, and the label number of the first tile.
		 */
		protected final int ADC_NUM;
		protected final int TILE_NUM;
		protected final int TILE_START;
		// Data converter name, "ADC" or "DAC"; lets both views share this code.
		protected String DC_NAME = "DAC";

		/**
		 * Names of the nets loaded since the last update(). A set keeps one entry when the same
		 * net name is loaded twice onto different pins, so each name is unloaded once.
		 */
		protected HashSet<String> m_prevNets = new HashSet<String>();

		/**
		 * The final fields and DC_NAME are assigned before any Nlview command because the logfile
		 * name and initViz, which a subclass may override, read them.
		 */
		public MyVizView(int adcNum, int tileNum, int tileStart, String dcName) {
			ADC_NUM = adcNum;
			TILE_NUM = tileNum;
			TILE_START = tileStart;
			DC_NAME = dcName;
			try {
				// The license command must come before the other commands; the verbose log is
				// written to a file named after DC_NAME, such as rfd_us_nlv_DAC.log.
				String key = HACGCUtils.getNlvCookie("a"); //$NON-NLS-1$
				command("license", "a", key);//$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
				// log whole nlview transaction
				commandLine("logfile -verbose rfd_us_nlv_" + DC_NAME + ".log");//$NON-NLS-1$ //$NON-NLS-2$
				setAttrfontsize((int) 8.0);
				// Display properties set once per view; they apply to every symbol loaded later.
				commandLine("property fillcolor1");//$NON-NLS-1$
				commandLine("property fillcolor5");
				commandLine("property -colorscheme lightblue");
				commandLine("property shadowstyle 1");//$NON-NLS-1$
				commandLine("property showpinname 5");//$NON-NLS-1$
				commandLine("property showcellname 1");//$NON-NLS-1$
				commandLine("property showattribute 1");//$NON-NLS-1$
				commandLine("property showinstname 1");//$NON-NLS-1$
				commandLine("property boxminwidth 40");//$NON-NLS-1$
				commandLine("property boxminheight 40");//$NON-NLS-1$
				// No action for a plain left button stroke
				commandLine("bind stroke-1 -action \"\"");
				commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\"");
				// Zoom fit to view/to fill the window
				commandLine("bind stroke-nw-1 -action zoom_fit -echo_type line -echo_text \"Zoom fit\"");
				// Zoom out to half size
				commandLine("bind stroke-ne-1 -action zoom_out -echo_type line -echo_text \"Zoom -%z\"");
				// Zoom to defined area
				// Press the left button and move the mouse then release the
				// button
				// to zoom in to the target area.
				commandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\"");
				// Zoom in to double size
				commandLine("bind stroke-sw-1 -action zoom_in2 -echo_type line -echo_text \"Zoom +%z\"");
			} catch (NlviewException e) {
				// A failure during setup is only printed; the listener is still added and initViz
				// still runs.
				e.printStackTrace();
			}
			addMouseListener(this);
			// Builds the whole static schematic; for MyADCView this call reaches the overriding
			// initViz.
			initViz(); // must call this now that ADC_NUM has been set
		}

		/**
		 * Treats errors whose message mentions "Busy" or "no current page" as expected, so
		 * nlviewCommand stays quiet for them.
		 */
		private boolean isBusy(NlviewException e) {
			String msg = e.getMessage();
			return msg.contains("Busy") || msg.contains("no current page");
		}

		/**
		 * The shorter overloads pad missing arguments with null and print errors; all of them end
		 * in the seven-argument form below.
		 */
		public String nlviewCommand(String cmd) {
			return nlviewCommand(cmd, null, null, null, null, null, true);
		}

		public String nlviewCommand(String cmd, boolean printException) {
			return nlviewCommand(cmd, null, null, null, null, null, printException);
		}

		public String nlviewCommand(String cmd, String first) {
			return nlviewCommand(cmd, first, null, null, null, null, true);
		}

		public String nlviewCommand(String cmd, String first, String second) {
			return nlviewCommand(cmd, first, second, null, null, null, true);
		}

		public String nlviewCommand(String cmd, String first, String second, String third) {
			return nlviewCommand(cmd, first, second, third, null, null, true);
		}

		public String nlviewCommand(String cmd, String first, String second, String third, String fourth) {
			return nlviewCommand(cmd, first, second, third, fourth, null, true);
		}

		/**
		 * Runs one Nlview command and returns its text result. On an NlviewException it returns ""
		 * and logs through HSystem.debug only when the error is not a busy state and
		 * printException is true.
		 */
		public String nlviewCommand(String cmd, String first, String second, String third, String fourth, String fifth, boolean printException) {
			String results = "";
			try {
				results = command(cmd, first, second, third, fourth, fifth);
			} catch (NlviewException e) {
				if (!isBusy(e)) {
					if (printException) {
						HSystem.debug(e);
					}
				}
			}
			return results;
		}

		/**
		 * Reads the current zoom: the command's text is split into Nlview arguments and the first
		 * item is parsed, so "0.5" yields 0.5f; an empty reply, which nlviewCommand also returns
		 * on error, yields 0.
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
			} else {
				return 0.0f;
			}
		}

		public void setScaleFactor(float scale) {
			nlviewCommand("zoom", Float.toString(scale));
		}

		/**
		 * Splits the scrollpos reply into two integers, for example "12 -30" becomes (12, -30); if
		 * either item is not a number, both coordinates fall back to 0.
		 */
		public Point getScrollPos() {
			String pos = nlviewCommand("scrollpos");
			NlviewArgList buf = new NlviewArgList();
			try {
				buf.split(pos);
			} catch (NlviewArgListException e1) {
				HSystem.debug(e1);
			}
			int x = 0;
			int y = 0;
			try {
				x = Integer.valueOf(buf.item(0));
				y = Integer.valueOf(buf.item(1));
			} catch (NumberFormatException e) {
				x = y = 0;
			}
			return new Point(x, y);
		}

		/**
		 * Errors are printed, and the view keeps its previous position.
		 */
		public void setScrollPos(Point pos) {
			try {
				commandLine("scrollpos " + Integer.toString(pos.x) + " " + Integer.toString(pos.y));
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Builds one TileInfo per tile, each with exactly four slices DAC0 to DAC3. Parameters are
		 * keyed by the tile's position i in this list, while the tile label counts from
		 * TILE_START. With TILE_START 2, the first tile is "Tile_2" but reads "C_DAC0_Slices" and
		 * "DAC_Slice00_Enable".
		 */
		protected void updateData(ArrayList<TileInfo> tilesList) {
			int tilenum = TILE_START;
			for (int i = 0; i < TILE_NUM; i++, tilenum++) {
				ArrayList<ADCInfo> addInfo = new ArrayList<ADCInfo>();
				String tile_adc_num = m_customizermodel.getCustomizer().getModelParamValue("C_" + DC_NAME + i + "_Slices");
				// A missing or invalid slice count gives 0 bonded channels; skipFastnetChannel and
				// canAddDefaultNets read this value later.
				int noOfBondedDACs = Strings.isValid(tile_adc_num) ? Integer.valueOf(tile_adc_num) : 0;
				for (int j = 0; j < 4; j++) {
					int adc_num = j;
					// Only the exact string "true" enables a slice; any other value leaves it
					// disabled.
					boolean enabled = m_customizermodel.getCustomizer().getParamValue(DC_NAME + "_Slice" + i + adc_num + "_Enable")
							.equals("true");
					ADCInfo obj = new ADCInfo(DC_NAME + adc_num, enabled, "");
					// For the DAC view m_mixerMode comes from DAC_Mixer_Type<tile><slice> and
					// m_dacMixerMode from DAC_Mixer_Mode<tile><slice>; for the ADC prefix both
					// read the _Mixer_Mode key.
					String mixerMode = DC_NAME.equals("ADC") ? "_Mixer_Mode" : "_Mixer_Type";
					obj.setMixerMode(m_customizermodel.getCustomizer().getParamValue(DC_NAME + mixerMode + i + adc_num));
					mixerMode = "_Mixer_Mode";
					obj.setDacMixerMode(m_customizermodel.getCustomizer().getParamValue(DC_NAME + mixerMode + i + adc_num));
					addInfo.add(obj);
				}
				tilesList.add(new TileInfo("Tile_" + tilenum, addInfo, noOfBondedDACs));
			}
		}
		/**
		 * Maps a tile label and slice name back to a parameter name by scanning the tiles and the
		 * slices listed in each tile's slice count. A tile with two slices uses indices 0 and 2.
		 * With TILE_START 1, "Tile_2" and "DAC2" on a two-slice tile give "DAC1_Band" for "_Band"
		 * and "DAC_Data_Type12" for "DATA_TYPE". When nothing matches it returns "".
		 */
		public String getParamName(String TileName, String ADCName, String paramType) {
			int tilenum = TILE_START;
			for (int i = 0; i < TILE_NUM; i++, tilenum++) {

				String tile_adc_num = m_customizermodel.getCustomizer().getModelParamValue("C_" + DC_NAME + i + "_Slices");
				int tile_adcs = Strings.isValid(tile_adc_num) ? Integer.valueOf(tile_adc_num) : 0;
				for (int j = 0; j < tile_adcs; j++) {

					int adc_num = j;
					// In a two-slice tile the second slice is numbered 2, not 1, so slices 0 and 2
					// exist and a lookup for slice 1 or 3 finds no name.
					if (tile_adcs == 2 && j == 1)
						adc_num = adc_num + 1;
					if (TileName.equals("Tile_" + (TILE_START + i)) && ADCName.equals(DC_NAME + (adc_num))) {
						if (paramType.equals("ADC_ENABLE"))
							return DC_NAME + "_Slice" + i + adc_num + "_Enable";
						if (paramType.equals("MIXER_TYPE"))
							return DC_NAME + "_Mixer_Type" + i + adc_num;
						if (paramType.equals("DATA_TYPE"))
							return DC_NAME + "_Data_Type" + i + adc_num;
						// The band is a per-tile parameter, so every slice of a tile sees the same
						// band value.
						if (paramType.equals("_Band"))
							return DC_NAME + i + "_Band";
					}
				}
			}
			return "";
		}

		/**
		 * Removes the previously loaded nets, then (DAC only) rebuilds the static schematic and
		 * loads the nets for the current parameters. Afterwards it scrolls to (-100, -30) and
		 * returns that point; if an Nlview command fails it returns (0, 0) instead.
		 */
		public Point update() {

			try {
				if (DC_NAME.equals("ADC"))
					commandLine("increment -const");

				// Each net recorded by the last loadNets is unloaded by name; the set is cleared
				// afterwards so names are not unloaded twice.
				if (!m_prevNets.isEmpty()) {
					for (String net : m_prevNets) {
						commandLine("increment -const");

						commandLine("unload net " + net);
					}
				}
				m_prevNets.clear();
				// The DAC view reloads all symbols and instances on every update, while the ADC
				// view keeps the ones its constructor loaded and only swaps nets.
				if (DC_NAME.equals("DAC"))
					initViz();

				loadNets();
				commandLine("show");

				// scroll the view to the right position
				int x = -100;
				int y = -30;
				commandLine("scrollpos " + x + " " + "-30");
				return new Point(x, y);
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			return new Point(0, 0);
		}
		/**
		 * Decides whether the plain mixer-to-converter nets are drawn for one slice. Bands 3, 4
		 * and 5 never get them; band 1 skips slices 0 and 1 and band 2 skips slices 2 and 3,
		 * because those slices are wired by the pair or band-specific methods instead. Band 1 at
		 * index 2, for example, returns true.
		 */
		protected boolean canAddDefaultNets(int index, String band, String dataTypeValue, int adcNum) {

			if ((band.equals("4")))
				return false;
			if (band.equals("1") && index <= 1)
				return false;
			if (band.equals("2") && index >= 2)
				return false;
			if (band.equals("3"))
				return false;
			if (band.equals("5"))
				return false;
			// Under Fastnet with band 0, an odd DAC slice keeps its default nets only when the
			// data type is "0" and the bonded count is not 2; index 1 with data type "1" returns
			// false.
			if (DC_NAME.equalsIgnoreCase("DAC")) {
				// Fastnet (device type 2) with band 0
				if (band.equals("0") && m_deviceType.equals("2") && index % 2 != 0 && !dataTypeValue.equals("0"))
					return false;
				if (band.equals("0") && m_deviceType.equals("2") && index % 2 > 0 && !dataTypeValue.equals("1") && adcNum == 2)
					return false;
			}

			return true;
		}

		/**
		 * Loads the static DAC schematic: one TILE_SYMBOL box per tile and, inside it, for each
		 * slice taken from last to first, a data block, a mixer, band-dependent adder symbols and
		 * the final DAC box. The instance names "DAC.<tile>.<slice>" plus ".mixer", ".s0N",
		 * ".first", ".second" and ".third" are the exact names loadNets and the net helpers
		 * connect to.
		 */
		protected void initViz() {

			try {

				// load symbols
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);

				String quadPorts0 = "port a in "; //$NON-NLS-1$
				// Sent through nlviewCommand, so a failure here is only logged and the remaining
				// load commands still run.
				nlviewCommand("module", "new", "rfconverter", "-nosplit");

				// (1) Creating a root box ("TILE")
				commandLine("load symbol TILE_SYMBOL v HIERBOX " + quadPorts0);
				commandLine("increment -const");
				String inPort = "in";
				String outPort = "out";

				// x1 is the column for data blocks, mixers and adders, and x2 the column for the
				// final DAC boxes; tileLoc is the y passed for every tile box.
				int x1 = 1;
				int x2 = 300;
				int tileLoc = x1;
				// Extra height that becomes 25 once a tile has two slices; it is added to mixer
				// and DAC box heights and to the vertical step between slices.
				int adcNum = 0;
				// Suffix appended to each DAC box symbol and counted across all tiles, so symbol
				// names stay distinct: the first tile yields DAC30, DAC21, DAC12, DAC03 and the
				// next tile starts at DAC34.
				int uniqueNum = 0;
				for (TileInfo tileInfo : tilesList) {
					String tileId = tileInfo.m_name;
					commandLine("load inst " + tileId + " TILE_SYMBOL v -pg 1 " + "-y " + tileLoc + " -x " + x2 + " -autohide "
							+ "-attr @cell " + tileId + " -attr @name \"\"" + " -attr @fillcolor " + GREY);
					commandLine("attribute \"pin " + tileId + " a \" -attr @name \"\"");
					commandLine("attribute \"hierPin " + tileId + " a \" -attr @name \"\"");

					int adcYDelta = 100;
					// adcYLoc is the y of the current slice and grows by 100 plus adcNum per
					// slice, including skipped ones, so positions stay the same whichever slices
					// are drawn.
					int adcYLoc = tileLoc + 1;
					String dataBlock = "s0";

					// Counts down together with the reverse slice loop, so in a four-slice tile
					// DAC3 gets s03 and DAC0 gets s00, the same id that loadNets derives from the
					// slice name's last character.
					int dataBlockNum = 3;
					// Iterates slices from the last to the first; i - 1 is the slice index used in
					// all the band tests below.
					for (int i = tileInfo.m_adcInfo.size(); i > 0; i--) {
						ADCInfo adcBlockInfo = tileInfo.m_adcInfo.get(i - 1);
						String adcId = adcBlockInfo.m_name;
						String adcInst = "DAC." + tileId + "." + adcId;
						// Data Block
						String dataBlockId = dataBlock + dataBlockNum;

						// Create Data Block for each slice
						String bandParam = getParamName(tileInfo.m_name, adcId, "_Band");
						String band = getParamValue(bandParam);

						commandLine("load symbol " + dataBlockId + " v HIERGEN port TX " + outPort + " attrdsp @name -cc 0 0 10 ");

						commandLine("load inst " + adcInst + "." + dataBlockId + " " + dataBlockId + "  v -hier " + tileId + " -pg 1 "
								+ "-y " + adcYLoc + " -x " + x1 + " -resize 40 40 -autohide "
								+ " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + " \" -attr @fillcolor " + DARK_GREY);
						commandLine("attribute \"pin " + adcInst + "." + dataBlockId + " TX \" -attr @name \"\"");
						dataBlockNum--;
						// Create second Data Block if there are two slices
						if (tileInfo.m_adcInfo.size() == 2) {
							dataBlockId = dataBlock + dataBlockNum;

							adcNum = 25;

							commandLine("load symbol " + dataBlockId + " syn HIERGEN attrdsp @name -cc -10 -10 50 port TX " + outPort);

							commandLine("load inst " + adcInst + "." + dataBlockId + " " + dataBlockId + " syn -hier " + tileId + " -pg 1 "
									+ "-y " + (adcYLoc + 1) + " -x " + x1 + " -resize 40 40 -autohide "
									+ " -attr @name \"\"");
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + " \" -attr @fillcolor " + DARK_GREY);
							commandLine("attribute \"pin " + adcInst + "." + dataBlockId + " TX \" -attr @name \"\"");
							adcYLoc = adcYLoc + adcNum;
							dataBlockNum--;

						}

						// Create mixer box

						commandLine("load symbol " + adcId + "mixer syn HIERGEN port LEFT_Q " + inPort + ".left.sq port LEFT_I " + inPort
								+ ".left.sq  port RIGHT_Q " + outPort + ".right.sq port RIGHT_I " + outPort
								+ ".right.sq attrdsp @cell -lc 50 50 14");
						commandLine("load inst " + adcInst + ".mixer " + adcId + "mixer syn -hier " + tileId + " -pg 1 " + "-y " + adcYLoc
								+ " -x " + (x1 + 10) + " -resize 80  " + (80 + adcNum) + " -attr @cell \"Mixer\"" + " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_I\" -attr @name \"I\"");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_I\" -attr @name \"I\"");

						if (adcBlockInfo.m_enabled && (band.equals("1") || band.equals("2") || band.equals("3"))) {
							if (((i - 1) == 0 && band.equals("1")) || ((i - 1) == 2 && band.equals("2")) || (((i - 1) % 2) == 0 && band.equals("3"))) {
								String plusId = "first";

								commandLine("load symbol " + plusId
										+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

								commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y "
										+ adcYLoc + " -x " + (x1 + 50) + " -resize " + (5) + " " + (5) + " -autohide " + " -attr @name \"\"");
								commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

							}

							// A second "first" adder for the partner slice: because && binds
							// tighter than ||, the mixer mode "1" test applies only to the band 1
							// case, while index 3 in band 2 and any odd slice in band 3 qualify
							// without it.
							if ((adcBlockInfo.m_dacMixerMode.equals("1") && (i - 1) == 1 && band.equals("1")) || ((i - 1) == 3 && band.equals("2"))
									|| (((i - 1) % 2) == 1 && band.equals("3"))) {
								String plusId = "first";

								commandLine("load symbol " + plusId
										+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

								commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 "
										+ "-y " + adcYLoc + " -x " + (x1 + 50 + 1) + " -resize " + (5) + " " + (5) + " -autohide "
										+ " -attr @name \"\"");
								commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");
							}
						}

						// Create Plus Symbols

						if (adcBlockInfo.m_enabled && band.equals("4")) {
							int thirdPlusY = 101;
							int thirdPlusX = 1;
							if ((i - 1) == 1) {
								thirdPlusY = 81;
								thirdPlusX = 5;
							}
							String plusId = "first";

							commandLine("load symbol " + plusId
									+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

							commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y " + adcYLoc
									+ " -x " + (x1 + 50) + " -resize " + (5) + " " + (5) + " -autohide " + " -attr @name \"\"");
							commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

							plusId = "second";

							commandLine("load symbol " + plusId
									+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

							commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y " + adcYLoc
									+ " -x " + (x1 + 50 + 10) + " -resize " + (5) + " " + (5) + " -autohide " + " -attr @name \"\"");
							commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

							plusId = "third";
							commandLine("load symbol " + plusId
									+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

							commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y "
									+ thirdPlusY + " -x " + ((x1 + 50 + thirdPlusX)) + " -resize " + (5) + " " + (5) + " -autohide "
									+ " -attr @name \"\"");
							commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

						}

						// Band 5
						if (adcBlockInfo.m_enabled && band.equals("5")) {
							if (((i - 1) == 0 && band.equals("5"))) {
								String plusId = "first";
								commandLine("load symbol " + plusId
										+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

								commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y "
										+ adcYLoc + " -x " + (x1 + 50) + " -resize " + (5) + " " + (5) + " -autohide " + " -attr @name \"\"");
								commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

							}

							if (adcBlockInfo.m_dacMixerMode.equals("1")) {
								String plusId = "second";
								commandLine("load symbol " + plusId
										+ " v RTL(+) attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

								commandLine("load inst " + adcInst + "." + plusId + " " + plusId + " v -hier " + tileId + " -pg 1 " + "-y "
										+ (adcYLoc - 100) + " -x " + (x1 + 50 + 1) + " -resize " + (5) + " " + (5) + " -autohide "
										+ " -attr @name \"\"");
								commandLine("attribute \"inst " + adcInst + "." + plusId + " \" -attr @fillcolor " + DEFAULT_COLOR);
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Z \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " Y \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "." + plusId + " X \" -attr @name \"\"");

							}
						}

						// Create last DAC box
						String str = "load symbol " + adcId + uniqueNum + " syn HIERGEN  port TX " + inPort;
						// A skipped Fastnet channel gets no DAC box, but its row space and suffix
						// are still consumed so the later slices keep their places.
						if (skipFastnetChannel(tileInfo, (i - 1))) {
							adcYLoc += (100 + adcNum);
							uniqueNum = uniqueNum + 1;
						} else {
							commandLine(str);
							String cellName = " -attr @cell \"" + adcId + "\" ";
							if (tileInfo.m_adcInfo.size() == 2 && tileInfo.m_adcInfo.size() == i)
								cellName = " -attr @cell \"DAC1\" ";

							commandLine("load inst " + adcInst + " " + adcId + uniqueNum + " syn -hier " + tileId + " -pg 1 " + "-y " + adcYLoc
									+ " -x " + x2 + " -resize 60 " + (60 + adcNum) + cellName + "  -autohide ");
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + DEFAULT_COLOR);
							commandLine("attribute \"inst " + adcInst + "\" -attr @name \"\"");
							commandLine("attribute \"pin " + adcInst + " TX \" -attr @name \"\"");

							adcYLoc += (100 + adcNum);
							uniqueNum = uniqueNum + 1;

						}

					}
				}

				// After everything is loaded the view is shown and zoomed to 0.5 around the
				// origin; fullfit runs later on the event thread, after this method has returned.
				commandLine("show");

				commandLine("zoom -x 0 -y 0 0.5"); //$NON-NLS-1$

				// fit to view at reasonable zoom level
				SwingUtilities.invokeLater(() -> {
					nlviewCommand("fullfit");
				});
			} catch (NlviewException e) {
				e.printStackTrace();
			}

			// Resets the scroll position; this runs even if an Nlview command above failed.
			setScrollPos(new Point(0, 0));
		}
		/**
		 * Hides DAC channels on Fastnet (device type "2") only: with 2 bonded channels slices 1
		 * and 3 are skipped, keeping 0 and 2; with 1 bonded channel every slice after 0 is
		 * skipped; any other count skips nothing.
		 */
		protected boolean skipFastnetChannel(TileInfo tileInfo, int channelNum) {
			if (m_deviceType.equalsIgnoreCase("2") == false)
				return false;

			if (tileInfo.m_noOfBondedChannels == 2) {
				if (channelNum == 3 || channelNum == 1) {
					return true;
				}
			} else if (tileInfo.m_noOfBondedChannels == 1) {
				if (channelNum > 0) {
					return true;
				}
			}
			return false;

		}
		/**
		 * Rebuilds the tile data from current parameters and runs two passes. The first pass
		 * resets every slice's colors and data block labels. The second loads nets for each
		 * enabled, non-skipped slice according to its band. Every net loaded here or in the
		 * helpers is added to m_prevNets so update() can remove it next time.
		 */
		protected void loadNets() {
			try {

				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);


				// reset colors and labels of all slices
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "DAC." + tileInfo.m_name + "." + adcInfo.m_name;
						String dataBlock = "s0";
						// Data Block
						String dataBlockId = dataBlock + adcInfo.m_name.substring(adcInfo.m_name.length() - 1);
						// A skipped channel has no DAC box, so only drawn boxes get their color
						// reset.
						if (skipFastnetChannel(tileInfo, i) == false) {
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + DEFAULT_COLOR);

						}
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"Real\"");
						if (tileInfo.m_adcInfo.size() == 2) {
							String nextBlockId = dataBlock + (2 * i + 1);
							commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Real\"");
						}
					}
				}
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						if (skipFastnetChannel(tileInfo, i))
							continue;
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "DAC." + tileInfo.m_name + "." + adcInfo.m_name;
						// The data type and band lookups go through getParamName; an unmatched
						// slice ends up reading the parameter named "".
						String dataType = getParamName(tileInfo.m_name, adcInfo.m_name, "DATA_TYPE");
						String dataTypeValue = getParamValue(dataType);
						String dataBlock = "s0";
						String dataBlockId = dataBlock + adcInfo.m_name.substring(adcInfo.m_name.length() - 1);

						String bandParam = getParamName(tileInfo.m_name, adcInfo.m_name, "_Band");
						String band = getParamValue(bandParam);

						if (tileInfo.m_adcInfo.size() == 2) {
							String nextBlockId = dataBlock + (2 * i + 1);
							commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Real\"");
						}
						if (adcInfo.m_enabled) {
							String mixerToAdc = "net." + adcInst + ".mixer." + tileInfo.m_name + "." + adcInfo.m_name;
							String tt = "load net " + mixerToAdc + " -pin " + adcInst + ".mixer RIGHT_I -pin " + adcInst + " TX";
							if (canAddDefaultNets(i, band, dataTypeValue, tileInfo.m_noOfBondedChannels)) {
								commandLine("increment -const");
								commandLine(tt);
								m_prevNets.add(mixerToAdc);
							}
							// mixer to data block
							String dataBlockToMixerNet = "net." + adcInst + ".mixer." + tileInfo.m_name + "." + adcInfo.m_name + "."
									+ dataBlockId;
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + GREEN);
							tt = "load net " + dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId + " TX" + " -pin " + adcInst
									+ ".mixer LEFT_I ";
							commandLine("increment -const");
							if (!(m_deviceType.equals("2") == true || tileInfo.m_noOfBondedChannels == 2)) {
								// not for Fastnet or two bonded channels
								commandLine(tt);
								m_prevNets.add(dataBlockToMixerNet);
							}
							// Data type "0" relabels the slice's data block as Real.
							if (dataTypeValue.equals("0"))
								commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"Real\"");
							// Dispatch by band. In bands 1 and 2 the pair head goes to
							// addPairNetsForAddOperator and the other half of the tile to
							// loadSingleBandNets. Band 3 pairs every even slice with the next one,
							// band 4 uses loadNetsForBandFour, band 5 on Fastnet wires slice 0
							// through the Fastnet pair method, and every other band, including
							// band 0, uses single nets.
							if (band.equals("1") || band.equals("2")) {

								if ((adcInfo.m_dacMixerMode.equals("0") || adcInfo.m_dacMixerMode.equals("1") || adcInfo.m_dacMixerMode
										.equals("2"))) {
									if ((i == 0 && band.equals("1")) || (i == 2 && band.equals("2"))) {
										addPairNetsForAddOperator(tileInfo, i, adcInst, adcInfo, dataBlockId);
									} else if ((i >= 2 && band.equals("1")) || (band.equals("2") && i < 2)) {
										loadSingleBandNets(dataTypeValue, i, adcInfo, adcInst, dataBlockId, dataBlockToMixerNet, mixerToAdc,
												tileInfo);
									}
								}
							} else if (band.equals("3")) {
								if (i % 2 == 0)
									addPairNetsForAddOperator(tileInfo, i, adcInst, adcInfo, dataBlockId);
							} else if (band.equals("4")) {
								loadNetsForBandFour(adcInst, adcInfo, i, tileInfo, dataBlockId);
							} else if (band.equals("5") && m_deviceType.equals("2")) {
								if (i == 0)
									addPairNetsForAddOperatorForFastnet(tileInfo, i, adcInst, adcInfo, dataBlockId);
							} else {
								loadSingleBandNets(dataTypeValue, i, adcInfo, adcInst, dataBlockId, dataBlockToMixerNet, mixerToAdc, tileInfo);
							}
						}
					}
				}

			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}
		private void loadNetsForBandFour(String adcInst, ADCInfo adcInfo, int i, TileInfo tileInfo, String dataBlockId) {
			try {
				String dataBlock = "s0";
				commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
				if (((adcInfo.m_dacMixerMode.equals("0") || adcInfo.m_dacMixerMode.equals("1"))) && (i == 0)) {
					ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
					String nextAdcInst = "DAC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
					ADCInfo secNextAdcInfo = tileInfo.m_adcInfo.get(i + 2);
					String secNextAdcInst = "DAC." + tileInfo.m_name + "." + secNextAdcInfo.m_name;
					ADCInfo thirdNextAdcInfo = tileInfo.m_adcInfo.get(i + 3);
					String thirdNextAdcInst = "DAC." + tileInfo.m_name + "." + thirdNextAdcInfo.m_name;
					commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
					commandLine("attribute \"inst " + secNextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
					commandLine("attribute \"inst " + thirdNextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
					String plusId = "first";
					String secondPlusId = "second";
					String mixerToFirstPlus = "net." + adcInst + ".mixer." + adcInst + "." + plusId;
					String tt = "load net " + mixerToFirstPlus + " -pin " + adcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " X";
					commandLine(tt);
					m_prevNets.add(mixerToFirstPlus);
					String nextMixerToFirstPlus = "net." + nextAdcInst + ".mixer." + adcInst + "." + plusId;
					tt = "load net " + nextMixerToFirstPlus + " -pin " + nextAdcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " Y";
					commandLine(tt);
					m_prevNets.add(nextMixerToFirstPlus);
					String firstPlusTosecondPlus = "net." + adcInst + "." + plusId + "." + adcInst + "." + secondPlusId;
					tt = "load net " + firstPlusTosecondPlus + " -pin " + adcInst + "." + plusId + " Z" + " -pin " + adcInst + "."
							+ secondPlusId + " X";
					commandLine(tt);
					m_prevNets.add(firstPlusTosecondPlus);

					String thirdPlusId = "third";
					String thirdMixerToThirdPlus = "net." + secNextAdcInst + ".mixer." + adcInst + "." + thirdPlusId;
					tt = "load net " + thirdMixerToThirdPlus + " -pin " + secNextAdcInst + ".mixer RIGHT_I -pin " + adcInst + "." + thirdPlusId
							+ " X";
					commandLine(tt);
					m_prevNets.add(thirdMixerToThirdPlus);
					String fouthMixerToThirdPlus = "net." + thirdNextAdcInst + ".mixer." + adcInst + "." + thirdPlusId;
					tt = "load net " + fouthMixerToThirdPlus + " -pin " + thirdNextAdcInst + ".mixer RIGHT_I -pin " + adcInst + "."
							+ thirdPlusId + " Y";
					commandLine(tt);
					m_prevNets.add(fouthMixerToThirdPlus);
					String thirdPlusToSecPlus = "net." + adcInst + "." + thirdPlusId + "." + adcInst + "." + secondPlusId;
					tt = "load net " + thirdPlusToSecPlus + " -pin " + adcInst + "." + thirdPlusId + " Z" + " -pin " + adcInst + "."
							+ secondPlusId + " Y";
					commandLine(tt);
					m_prevNets.add(thirdPlusToSecPlus);

					String secPlusToDAC = "net." + adcInst + "." + secondPlusId + "." + adcInst;
					tt = "load net " + secPlusToDAC + " -pin " + adcInst + "." + secondPlusId + " Z" + " -pin " + adcInst + " TX";
					commandLine(tt);
					m_prevNets.add(secPlusToDAC);
					// mixer to data block
					String mixerTodatablock = "net." + adcInst + ".mixer." + tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlock + i;
					// The same net name is loaded twice, first with LEFT_I and then with LEFT_Q,
					// both tied to the data block's TX; m_prevNets keeps a single entry for it.
					tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_I -pin " + adcInst + "." + dataBlock + i + " TX";
					commandLine(tt);
					m_prevNets.add(mixerTodatablock);
					tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_Q -pin " + adcInst + "." + dataBlock + i + " TX";
					commandLine(tt);
					m_prevNets.add(mixerTodatablock);

					String nextMixerTodatablock = "net." + nextAdcInst + ".mixer." + tileInfo.m_name + "." + nextAdcInfo.m_name + "." + dataBlock
							+ (i + 1);
					tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_I -pin " + nextAdcInst + "." + dataBlock
							+ (i + 1) + " TX";
					commandLine(tt);
					m_prevNets.add(nextMixerTodatablock);
					tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_Q -pin " + nextAdcInst + "." + dataBlock
							+ (i + 1) + " TX";
					commandLine(tt);
					m_prevNets.add(nextMixerTodatablock);

					String secNextMixerTodatablock = "net." + secNextAdcInst + ".mixer." + tileInfo.m_name + "." + secNextAdcInfo.m_name + "."
							+ dataBlock + (i + 2);
					tt = "load net " + secNextMixerTodatablock + " -pin " + secNextAdcInst + ".mixer LEFT_I -pin " + secNextAdcInst + "."
							+ dataBlock + (i + 2) + " TX";
					commandLine(tt);
					m_prevNets.add(secNextMixerTodatablock);
					tt = "load net " + secNextMixerTodatablock + " -pin " + secNextAdcInst + ".mixer LEFT_Q -pin " + secNextAdcInst + "."
							+ dataBlock + (i + 2) + " TX";
					commandLine(tt);
					m_prevNets.add(secNextMixerTodatablock);

					String thirdNextMixerTodatablock = "net." + thirdNextAdcInst + ".mixer." + tileInfo.m_name + "." + thirdNextAdcInfo.m_name
							+ "." + dataBlock + (i + 3);
					tt = "load net " + thirdNextMixerTodatablock + " -pin " + thirdNextAdcInst + ".mixer LEFT_I -pin " + thirdNextAdcInst + "."
							+ dataBlock + (i + 3) + " TX";
					commandLine(tt);
					m_prevNets.add(thirdNextMixerTodatablock);
					tt = "load net " + thirdNextMixerTodatablock + " -pin " + thirdNextAdcInst + ".mixer LEFT_Q -pin " + thirdNextAdcInst + "."
							+ dataBlock + (i + 3) + " TX";
					commandLine(tt);
					m_prevNets.add(thirdNextMixerTodatablock);

					commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
					String nextBlockId = dataBlock + (i + 1);
					commandLine("attribute \"inst " + nextAdcInst + "." + nextBlockId + "\" -attr @name \"IQ\"");
					String secondNextBlockId = dataBlock + (i + 2);
					commandLine("attribute \"inst " + secNextAdcInst + "." + secondNextBlockId + "\" -attr @name \"IQ\"");
					String thirdNextBlockId = dataBlock + (i + 3);
					commandLine("attribute \"inst " + thirdNextAdcInst + "." + thirdNextBlockId + "\" -attr @name \"IQ\"");

				}

				// With DAC mixer mode "1", slice 1 (or slice 2 on Fastnet) gets the same tree
				// built from the Q outputs of slices 0 to 3, on the adder instances loaded under
				// its own name, ending at its own DAC box.
				if ((adcInfo.m_dacMixerMode.equals("1") && (i == 1 || (i == 2 && m_deviceType.equals("2") == true)))) {

					ADCInfo adcInfo0 = tileInfo.m_adcInfo.get(0);
					String adcInst0 = "DAC." + tileInfo.m_name + "." + adcInfo0.m_name;
					ADCInfo adcInfo1 = tileInfo.m_adcInfo.get(1);
					String adcInst1 = "DAC." + tileInfo.m_name + "." + adcInfo1.m_name;
					ADCInfo adcInfo2 = tileInfo.m_adcInfo.get(2);
					String adcInst2 = "DAC." + tileInfo.m_name + "." + adcInfo2.m_name;
					ADCInfo adcInfo3 = tileInfo.m_adcInfo.get(3);
					String adcInst3 = "DAC." + tileInfo.m_name + "." + adcInfo3.m_name;

					String plusId = "first";
					String secondPlusId = "second";
					String mixerToFirstPlus = "net." + adcInst0 + ".mixer." + adcInst + "." + plusId;
					String tt = "load net " + mixerToFirstPlus + " -pin " + adcInst0 + ".mixer RIGHT_Q -pin " + adcInst + "." + plusId + " X";
					commandLine(tt);
					m_prevNets.add(mixerToFirstPlus);
					String nextMixerToFirstPlus = "net." + adcInst1 + ".mixer." + adcInst + "." + plusId;
					tt = "load net " + nextMixerToFirstPlus + " -pin " + adcInst1 + ".mixer RIGHT_Q -pin " + adcInst + "." + plusId + " Y";
					commandLine(tt);
					m_prevNets.add(nextMixerToFirstPlus);

					String firstPlusTosecondPlus = "net." + adcInst + "." + plusId + "." + adcInst + "." + secondPlusId;
					tt = "load net " + firstPlusTosecondPlus + " -pin " + adcInst + "." + plusId + " Z" + " -pin " + adcInst + "."
							+ secondPlusId + " X";
					commandLine(tt);
					m_prevNets.add(firstPlusTosecondPlus);

					String thirdPlusId = "third";
					String thirdMixerToThirdPlus = "net." + adcInst2 + ".mixer." + adcInst + "." + thirdPlusId;
					tt = "load net " + thirdMixerToThirdPlus + " -pin " + adcInst2 + ".mixer RIGHT_Q -pin " + adcInst + "." + thirdPlusId + " X";
					commandLine(tt);
					m_prevNets.add(thirdMixerToThirdPlus);
					String fouthMixerToThirdPlus = "net." + adcInst3 + ".mixer." + adcInst + "." + thirdPlusId;
					tt = "load net " + fouthMixerToThirdPlus + " -pin " + adcInst3 + ".mixer RIGHT_Q -pin " + adcInst + "." + thirdPlusId + " Y";
					commandLine(tt);
					m_prevNets.add(fouthMixerToThirdPlus);

					String thirdPlusToSecPlus = "net." + adcInst + "." + thirdPlusId + "." + adcInst + "." + secondPlusId;
					tt = "load net " + thirdPlusToSecPlus + " -pin " + adcInst + "." + thirdPlusId + " Z" + " -pin " + adcInst + "."
							+ secondPlusId + " Y";
					commandLine(tt);
					m_prevNets.add(thirdPlusToSecPlus);

					String secPlusToDAC = "net." + adcInst + "." + secondPlusId + "." + adcInst;
					tt = "load net " + secPlusToDAC + " -pin " + adcInst + "." + secondPlusId + " Z" + " -pin " + adcInst + " TX";
					commandLine(tt);
					m_prevNets.add(secPlusToDAC);

				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}

		private void addPairNetsForAddOperator(TileInfo tileInfo, int i, String adcInst, ADCInfo adcInfo, String dataBlockId) {
			try {
				String dataBlock = "s0";
				ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
				String nextAdcInst = "DAC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
				commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
				commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
				String plusId = "first";
				String mixerToDAC = "net." + adcInst + ".mixer." + adcInst + "." + plusId;
				String tt = "load net " + mixerToDAC + " -pin " + adcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " X";
				commandLine(tt);
				m_prevNets.add(mixerToDAC);
				String plusToDAC = "net." + adcInst + "." + plusId + "." + adcInst;
				tt = "load net " + plusToDAC + " -pin " + adcInst + "." + plusId + " Z" + " -pin " + adcInst + " TX";
				commandLine(tt);
				m_prevNets.add(plusToDAC);
				String nextMixerToDAC = "net." + nextAdcInst + ".mixer." + adcInst + "." + plusId;
				tt = "load net " + nextMixerToDAC + " -pin " + nextAdcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " Y";
				commandLine(tt);
				m_prevNets.add(nextMixerToDAC);

				// mixer to data block
				String mixerTodatablock = "net." + adcInst + ".mixer." + tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlock + i;
				tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_I -pin " + adcInst + "." + dataBlock + i + " TX";
				commandLine(tt);
				m_prevNets.add(mixerTodatablock);
				tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_Q -pin " + adcInst + "." + dataBlock + i + " TX";
				commandLine(tt);
				m_prevNets.add(mixerTodatablock);

				String nextMixerTodatablock = "net." + nextAdcInst + ".mixer." + tileInfo.m_name + "." + nextAdcInfo.m_name + "." + dataBlock
						+ (i + 1);
				tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_I -pin " + nextAdcInst + "." + dataBlock
						+ (i + 1) + " TX";
				commandLine(tt);
				m_prevNets.add(nextMixerTodatablock);
				tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_Q -pin " + nextAdcInst + "." + dataBlock
						+ (i + 1) + " TX";
				commandLine(tt);
				m_prevNets.add(nextMixerTodatablock);

				commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
				String nextBlockId = dataBlock + (i + 1);
				commandLine("attribute \"inst " + nextAdcInst + "." + nextBlockId + "\" -attr @name \"IQ\"");

				// With DAC mixer mode "1", the Q outputs of both mixers feed the first adder of
				// the slice read at i+1, and that adder drives the DAC box of the same slice.
				if (adcInfo.m_dacMixerMode.equals("1")) {
					ADCInfo secNextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
					String secNextAdcInst = "DAC." + tileInfo.m_name + "." + secNextAdcInfo.m_name;
					commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);

					plusId = "first";
					String nextMixerTosecNextDAC = "net." + nextAdcInst + ".mixer." + secNextAdcInst + "." + plusId;
					tt = "load net " + nextMixerTosecNextDAC + " -pin " + nextAdcInst + ".mixer RIGHT_Q -pin " + secNextAdcInst + "." + plusId
							+ " Y";
					commandLine(tt);
					m_prevNets.add(nextMixerTosecNextDAC);
					String mixerTonextDAC = "net." + adcInst + ".mixer." + secNextAdcInst + "." + plusId;
					tt = "load net " + mixerTonextDAC + " -pin " + adcInst + ".mixer RIGHT_Q -pin " + secNextAdcInst + "." + plusId + " X";
					commandLine(tt);
					m_prevNets.add(mixerTonextDAC);
					String secNextPlusTosecNextDAC = "net." + secNextAdcInst + "." + plusId + "." + secNextAdcInst;
					tt = "load net " + secNextPlusTosecNextDAC + " -pin " + secNextAdcInst + "." + plusId + " Z" + " -pin " + secNextAdcInst
							+ " TX";
					commandLine(tt);
					m_prevNets.add(secNextPlusTosecNextDAC);

				}

			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}

		private void addPairNetsForAddOperatorForFastnet(TileInfo tileInfo, int i, String adcInst, ADCInfo adcInfo, String dataBlockId) {
			try {
				String dataBlock = "s0";
				ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
				String nextAdcInst = "DAC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
				ADCInfo secNextAdcInfo = tileInfo.m_adcInfo.get(i + 2);
				String secNextAdcInst = "DAC." + tileInfo.m_name + "." + secNextAdcInfo.m_name;
				commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
				commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
				String plusId = "first";
				String mixerToDAC = "net." + adcInst + ".mixer." + adcInst + "." + plusId;
				String tt = "load net " + mixerToDAC + " -pin " + adcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " X";
				commandLine(tt);
				m_prevNets.add(mixerToDAC);
				String plusToDAC = "net." + adcInst + "." + plusId + "." + adcInst;
				tt = "load net " + plusToDAC + " -pin " + adcInst + "." + plusId + " Z" + " -pin " + adcInst + " TX";
				commandLine(tt);
				m_prevNets.add(plusToDAC);
				String nextMixerToDAC = "net." + nextAdcInst + ".mixer." + adcInst + "." + plusId;
				tt = "load net " + nextMixerToDAC + " -pin " + nextAdcInst + ".mixer RIGHT_I -pin " + adcInst + "." + plusId + " Y";
				commandLine(tt);
				m_prevNets.add(nextMixerToDAC);

				// mixer to data block
				String mixerTodatablock = "net." + adcInst + ".mixer." + tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlock + i;
				tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_I -pin " + adcInst + "." + dataBlock + i + " TX";
				commandLine(tt);
				m_prevNets.add(mixerTodatablock);
				tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer LEFT_Q -pin " + adcInst + "." + dataBlock + i + " TX";
				commandLine(tt);
				m_prevNets.add(mixerTodatablock);

				String nextMixerTodatablock = "net." + nextAdcInst + ".mixer." + tileInfo.m_name + "." + nextAdcInfo.m_name + "." + dataBlock
						+ (i + 1);
				tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_I -pin " + nextAdcInst + "." + dataBlock
						+ (i + 1) + " TX";
				commandLine(tt);
				m_prevNets.add(nextMixerTodatablock);
				tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer LEFT_Q -pin " + nextAdcInst + "." + dataBlock
						+ (i + 1) + " TX";
				commandLine(tt);
				m_prevNets.add(nextMixerTodatablock);

				commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
				String nextBlockId = dataBlock + (i + 1);
				commandLine("attribute \"inst " + nextAdcInst + "." + nextBlockId + "\" -attr @name \"IQ\"");

				// With DAC mixer mode "1", both Q outputs feed slice i's second adder, which
				// drives slice i+2's DAC box; from slice 0 the result goes to DAC2, whose adder
				// initViz placed 100 rows above.
				if (adcInfo.m_dacMixerMode.equals("1")) {

					commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);

					plusId = "second";
					String nextMixerTonextDAC = "net." + nextAdcInst + ".mixer." + adcInst + "." + plusId;
					tt = "load net " + nextMixerTonextDAC + " -pin " + nextAdcInst + ".mixer RIGHT_Q -pin " + adcInst + "." + plusId + " Y";
					commandLine(tt);
					m_prevNets.add(nextMixerTonextDAC);
					String mixerTonextDAC = "net." + adcInst + ".mixer." + adcInst + "." + plusId;
					tt = "load net " + mixerTonextDAC + " -pin " + adcInst + ".mixer RIGHT_Q -pin " + adcInst + "." + plusId + " X";
					commandLine(tt);
					m_prevNets.add(mixerTonextDAC);
					String secPlusToDAC = "net." + adcInst + "." + plusId + "." + secNextAdcInst;
					tt = "load net " + secPlusToDAC + " -pin " + adcInst + "." + plusId + " Z" + " -pin " + secNextAdcInst + " TX";
					commandLine(tt);
					m_prevNets.add(secPlusToDAC);

				}

			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}
		/**
		 * Wiring for slices that are not part of an adder tree. Data type "1" marks the block IQ:
		 * an even slice turns its mixer green and takes the data block on LEFT_Q (on Fastnet slice
		 * 0 also on LEFT_I), while an odd slice drops its defaults and is fed from the previous
		 * slice's mixer Q output. A non-"1" data type with mixer type "1" or "2" turns the mixer
		 * green and loads data block nets.
		 */
		private void loadSingleBandNets(String dataTypeValue, int i, ADCInfo adcInfo, String adcInst, String dataBlockId,
				String dataBlockToMixerNet, String mixerToAdc, TileInfo tileInfo) {
			try {
				String dataBlock = "s0";
				if (dataTypeValue.equals("1")) {
					commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
					if (i % 2 == 0) {
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
						if (tileInfo.m_adcInfo.size() == 2) {
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
							String nextBlockId = dataBlock + (2 * i + 1);
							commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");

							String tt = "load net " + dataBlockToMixerNet + "." + "nextBlockId" + " -pin " + adcInst + "." + nextBlockId
									+ " TX" + " -pin " + adcInst + ".mixer LEFT_Q ";
							commandLine(tt);
							m_prevNets.add(dataBlockToMixerNet + "." + "nextBlockId");
						} else {
							// I data to mixer
							String tt = "load net " + dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId + " TX" + " -pin " + adcInst
									+ ".mixer LEFT_Q ";
							commandLine(tt);
							m_prevNets.add(dataBlockToMixerNet);
							// since Device type is 2, I data is also to be
							// connected in mixer
							if (m_deviceType.equals("2")) {
								ADCInfo firstAdcInfo = tileInfo.m_adcInfo.get(0);
								String firstAdcInst = "DAC." + tileInfo.m_name + "." + firstAdcInfo.m_name;
								if (i == 0) {
									tt = "load net " + dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId + " TX" + " -pin " + adcInst
											+ ".mixer LEFT_I ";
									commandLine(tt);
									m_prevNets.add(dataBlockToMixerNet);
								} else {
									if (tileInfo.m_noOfBondedChannels == 2 && firstAdcInfo.m_enabled) {
										// Special case for Fastnet
										commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + DEFAULT_COLOR);
										commandLine("unload net " + dataBlockToMixerNet);
										m_prevNets.remove(dataBlockToMixerNet);
										commandLine("unload net " + mixerToAdc);
										m_prevNets.remove(mixerToAdc);
										String net = firstAdcInst + ".mixer.RightQ." + adcInst;
										tt = "load net " + net + " -pin " + firstAdcInst + ".mixer RIGHT_Q -pin " + adcInst + " TX";
										commandLine(tt);
										m_prevNets.add(net);
									}
								}
							}
						}

					} else {
						// For an odd slice, the data block net is unloaded only outside Fastnet
						// and two-bonded tiles, because those cases never loaded it in loadNets.
						if (m_deviceType.equals("2") == false && tileInfo.m_noOfBondedChannels != 2) {
							commandLine("unload net " + dataBlockToMixerNet);
							m_prevNets.remove(dataBlockToMixerNet);
						}
						String bandParam = getParamName(tileInfo.m_name, adcInfo.m_name, "_Band");
						String band = getParamValue(bandParam);

						// The default mixer-to-DAC net is removed only when canAddDefaultNets says
						// it was loaded; the same test guards the load in loadNets.
						if (canAddDefaultNets(i, band, dataTypeValue, tileInfo.m_noOfBondedChannels)) {
							commandLine("unload net " + mixerToAdc);
							m_prevNets.remove(mixerToAdc);
						}
						// Connects the previous slice's mixer Q output to this slice's DAC box;
						// for slice 1 the net is named "net.<tile>.DAC0.RIGHT_Q". Index i - 1
						// exists because this branch is reached only for odd i.
						String prevAdcInst = "DAC." + tileInfo.m_name + "." + tileInfo.m_adcInfo.get(i - 1).m_name;
						mixerToAdc = "net." + tileInfo.m_name + "." + tileInfo.m_adcInfo.get(i - 1).m_name + ".RIGHT_Q";
						String tt = "load net " + mixerToAdc + " -pin " + prevAdcInst + ".mixer RIGHT_Q -pin " + adcInst + " TX";
						commandLine(tt);
						m_prevNets.add(mixerToAdc);
					}
				} else if (adcInfo.m_mixerMode.equals("1") || adcInfo.m_mixerMode.equals("2")) {
					commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
					if (tileInfo.m_adcInfo.size() == 2) {
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
						String nextBlockId = dataBlock + (2 * i + 1);
						commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");

						String tt = "load net " + dataBlockToMixerNet + "." + "nextBlockId" + " -pin " + adcInst + "." + nextBlockId + " TX"
								+ " -pin " + adcInst + ".mixer LEFT_Q ";
						commandLine(tt);
						m_prevNets.add(dataBlockToMixerNet + "." + "nextBlockId");
					} else {

						// The Q input is tied to the data block unless the data type is "0" with a
						// DAC mixer mode other than "0".
						if (!dataTypeValue.equals("0") || adcInfo.m_dacMixerMode.equals("0")) {
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
							String tt = "load net " + dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId + " TX" + " -pin " + adcInst
									+ ".mixer LEFT_Q ";
							commandLine(tt);
							m_prevNets.add(dataBlockToMixerNet);
						}

						if (m_deviceType.equals("2")) {
							String tt = "load net " + dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId + " TX" + " -pin " + adcInst
									+ ".mixer LEFT_I ";
							commandLine(tt);
							m_prevNets.add(dataBlockToMixerNet);
						}

					}
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Per-tile data rebuilt from parameters on each updateData call; m_noOfBondedChannels is
		 * the tile's slice count parameter (in the ADC view raised to at least ADC_NUM).
		 */
		protected class TileInfo {
			public ArrayList<ADCInfo> m_adcInfo = new ArrayList<ADCInfo>();
			public String m_name = "";
			public int m_noOfBondedChannels;
			public TileInfo(String name, ArrayList<ADCInfo> adcInfo, int adcNum) {
				m_name = name;
				// The slice list is copied into this object's own list, so later changes to the
				// caller's list do not affect it.
				m_adcInfo.addAll(adcInfo);
				m_noOfBondedChannels = adcNum;
			}
		}

		/**
		 * Per-slice settings. m_name is the prefix plus the slice number, such as DAC2.
		 * m_mixerMode holds the mixer type (DAC) or mixer mode (ADC) parameter, and m_dacMixerMode
		 * always holds the _Mixer_Mode parameter. updateData sets both modes right after
		 * construction, so the constructor's mixerMode argument is overwritten.
		 */
		protected class ADCInfo {
			public String m_name = "";
			public boolean m_enabled = false;
			public String m_mixerMode;
			public String m_dacMixerMode;

			public ADCInfo(String name, boolean enabled, String mixerMode) {
				m_name = name;
				m_enabled = enabled;
				m_mixerMode = mixerMode;
			}

			public void setMixerMode(String mixerMode) {
				m_mixerMode = mixerMode;
			}

			public void setDacMixerMode(String mDacMixerMode) {
				m_dacMixerMode = mDacMixerMode;
			}
		}

		/**
		 * Looks up the instance under the mouse on release. An empty reply means nothing was hit.
		 * Otherwise the second item of the reply is taken as the instance name.
		 */
		@Override
		public void mouseReleased(MouseEvent evt) {

			String selStr;
			try {
				selStr = commandLine("pick inst " + evt.getX() + " " + evt.getY());
				if (selStr.length() == 0)
					return;
			} catch (NlviewException e) {
				e.printStackTrace();
				return;
			}
			NlviewArgList args = new NlviewArgList();
			String instName;
			try {
				args.split(selStr);
				instName = args.item(1);
			} catch (NlviewArgListException e) {
				e.printStackTrace();
				return;
			}
			// Only names beginning with "ADC" are handled: for "ADC.Tile_0.ADC2.mixer", words[1]
			// is the tile label and words[2] the slice name.
			if (instName.startsWith("ADC")) {

				String[] words = instName.split(Pattern.quote("."));
				String ADCName = words[2];

				if (instName.contains("mixer")) {
					// A right-click on a mixer builds a popup on the event thread with one item
					// per choice of the slice's MIXER_TYPE parameter. Each item shows the choice's
					// second string and writes its first string back to the customizer model. If
					// the parameter has no GUI entry, an empty popup is shown.
					if (SwingUtilities.isRightMouseButton(evt)) {
						SwingUtilities.invokeLater(() -> {
							JPopupMenu popupMenu = new HPopupMenu();
							String paramName1 = getParamName(words[1], ADCName, "MIXER_TYPE");
							HACGCGuiParam guiParam = getGuiparam(paramName1, false);
							if (guiParam != null) {
								HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
								guiParam.getXMLParam().getChoicesList(choices);
								HACGCVectorPairStrStrItr choiceIter = choices.createIter();
								while (choiceIter.hasNext()) {
									final HACGCPairStrStr choiceItem = choiceIter.next();
									HMenuItem menuItem = new HMenuItem(choiceItem.getSecond(), null);
									menuItem.setRequiresTcl(false);
									menuItem.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											getCustomizerModel().setParamValue(paramName1, choiceItem.getFirst());
										}
									});
									popupMenu.add(menuItem);
								}
							}
							SwingUtils.showPopup(popupMenu, evt);
						});
					}
				} else {

					// Any other ADC instance offers one Enable or Disable item that writes the
					// opposite of the enable value read at release time.
					String paramName = getParamName(words[1], ADCName, "ADC_ENABLE");
					boolean enabled = m_customizermodel.getCustomizer().getParamValue(paramName).equals("true");

					if (SwingUtilities.isRightMouseButton(evt)) {
						SwingUtilities.invokeLater(() -> {
							JPopupMenu popupMenu = new HPopupMenu();
							String enableName = enabled ? "Disable" : "Enable";
							String tip = "Disable";
							tip = "Enable";
							HMenuItem menuItem = new HMenuItem(enableName, enabled ? PAResourceQtoS.RF_DataConverter_DISABLE
									: PAResourceQtoS.RF_DataConverter_ENABLE);
							menuItem.setRequiresTcl(false);
							menuItem.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									getCustomizerModel().setParamValue(paramName, enabled ? "false" : "true");
								}
							});
							popupMenu.add(menuItem);
							SwingUtils.showPopup(popupMenu, evt);
						});
					}
				}

			}

		}

		/**
		 * The remaining MouseListener callbacks are required by the interface and do nothing; all
		 * handling happens on release.
		 */
		@Override
		public void mouseEntered(MouseEvent arg0) {
		}

		@Override
		public void mouseExited(MouseEvent arg0) {
		}

		@Override
		public void mousePressed(MouseEvent arg0) {
		}

		@Override
		public void mouseClicked(MouseEvent arg0) {
		}

	}

	/**
	 * ADC version of the view. Slices per tile come from the model with ADC_NUM as a minimum, and
	 * data blocks are named m0N. The layout is mirrored: ADC boxes on the left feed mixers whose
	 * outputs reach data blocks on the right. update() keeps this view's instances and only
	 * reloads nets.
	 */
	public class MyADCView extends MyVizView implements MouseListener {

		public MyADCView(int adcNum, int tileNum, int tileStart) {
			super(adcNum, tileNum, tileStart, "ADC");
			initViz();
		}

		/**
		 * Unlike the DAC version, the slice count is read from C_ADC<i>_Slices and raised to at
		 * least ADC_NUM, and only that many slices are built. Slices 0 and 2 are used when the
		 * count is 2. With a count of "2" and ADC_NUM 2, the tile holds ADC0 and ADC2 with enable
		 * keys ADC_Slice00_Enable and ADC_Slice02_Enable.
		 */
		@Override
		protected void updateData(ArrayList<TileInfo> tilesList) {
			int tilenum = TILE_START;
			for (int i = 0; i < TILE_NUM; i++, tilenum++) {
				ArrayList<ADCInfo> addInfo = new ArrayList<ADCInfo>();
				String tile_adc_num = m_customizermodel.getCustomizer().getModelParamValue("C_" + DC_NAME + i + "_Slices");
				int noOfBondedADCs = Strings.isValid(tile_adc_num) ? Integer.valueOf(tile_adc_num) : 0;
				if (noOfBondedADCs < ADC_NUM)
					noOfBondedADCs = ADC_NUM;
				for (int j = 0; j < noOfBondedADCs; j++) {
					int adc_num = j;
					if (noOfBondedADCs == 2 && adc_num == 1)
						adc_num = adc_num + 1;
					boolean enabled = m_customizermodel.getCustomizer().getParamValue(DC_NAME + "_Slice" + i + adc_num + "_Enable")
							.equals("true");
					ADCInfo obj = new ADCInfo(DC_NAME + adc_num, enabled, "");
					String mixerMode = DC_NAME.equals("ADC") ? "_Mixer_Mode" : "_Mixer_Type";
					obj.setMixerMode(m_customizermodel.getCustomizer().getParamValue(DC_NAME + mixerMode + i + adc_num));
					mixerMode = "_Mixer_Mode";
					obj.setDacMixerMode(m_customizermodel.getCustomizer().getParamValue(DC_NAME + mixerMode + i + adc_num));
					addInfo.add(obj);

				}
				tilesList.add(new TileInfo("Tile_" + tilenum, addInfo, noOfBondedADCs));
			}
		}

		/**
		 * Loads the static ADC schematic, mirrored from the DAC layout: ADC boxes at x2 = 1, data
		 * blocks at x1 = 200, mixers just left of them. Slices start at y 201 because tileLoc is
		 * 200. The module command goes through commandLine, so any failure skips the rest of the
		 * loading but still resets the scroll position.
		 */
		@Override
		protected void initViz() {
			try {

				// load symbols
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);
				String quadPorts0 = "port a in "; //$NON-NLS-1$

				commandLine("module new rfconverter");

				commandLine("load symbol TILE_SYMBOL v HIERBOX " + quadPorts0);
				commandLine("increment -const");
				String inPort = "in";
				String outport = "out";

				int x1 = 200;
				int x2 = 1;
				int tileLoc = x1;
				int adcNum = 0;
				for (TileInfo tileInfo : tilesList) {
					String tileId = tileInfo.m_name;
					commandLine("load inst " + tileId + " TILE_SYMBOL v -pg 1 " + "-y " + tileLoc + " -x " + x2 + " -autohide "
							+ "-attr @cell " + tileId + " -attr @name \"\"" + " -attr @fillcolor " + GREY);
					commandLine("attribute \"pin " + tileId + " a \" -attr @name \"\"");
					commandLine("attribute \"hierPin " + tileId + " a \" -attr @name \"\"");

					int adcYDelta = 100;
					int adcYLoc = tileLoc + 1;
					String dataBlock = "m0";

					int dataBlockNum = 3;
					for (int i = tileInfo.m_adcInfo.size(); i > 0; i--) {
						ADCInfo adcBlockInfo = tileInfo.m_adcInfo.get(i - 1);
						String adcId = adcBlockInfo.m_name;
						String adcInst = "ADC." + tileId + "." + adcId;
						// Data Block
						String dataBlockId = dataBlock + dataBlockNum;

						// Data blocks here have an input pin RX, the end that mixer outputs
						// connect to.
						commandLine("load symbol " + dataBlockId + " v HIERGEN port RX " + inPort + " attrdsp @name -cc 0 0 10 ");

						commandLine("load inst " + adcInst + "." + dataBlockId + " " + dataBlockId + "  v -hier " + tileId + " -pg 1 "
								+ "-y " + adcYLoc + " -x " + x1 + " -resize 40 40 -autohide "
								+ " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + " \" -attr @fillcolor " + DARK_GREY);
						commandLine("attribute \"pin " + adcInst + "." + dataBlockId + " RX \" -attr @name \"\"");
						dataBlockNum--;
						// Create second Data Block if there are two slices
						if (tileInfo.m_adcInfo.size() == 2) {
							dataBlockId = dataBlock + dataBlockNum;

							adcNum = 25;

							commandLine("load symbol " + dataBlockId + " syn HIERGEN attrdsp @name -cc -10 -10 50 port RX " + inPort);

							commandLine("load inst " + adcInst + "." + dataBlockId + " " + dataBlockId + " syn -hier " + tileId + " -pg 1 "
									+ "-y " + (adcYLoc + 1) + " -x " + x1 + " -resize 40 40 -autohide "
									+ " -attr @name \"\"");
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + " \" -attr @fillcolor " + DARK_GREY);
							commandLine("attribute \"pin " + adcInst + "." + dataBlockId + " RX \" -attr @name \"\"");
							adcYLoc = adcYLoc + adcNum;
							dataBlockNum--;

						}

						// Create mixer box

						commandLine("load symbol " + adcId + "mixer syn HIERGEN port LEFT_Q " + inPort + ".left.sq port LEFT_I " + inPort
								+ ".left.sq  port RIGHT_Q " + outport + ".right.sq port RIGHT_I " + outport
								+ ".right.sq attrdsp @cell -lc 50 50 14");
						commandLine("load inst " + adcInst + ".mixer " + adcId + "mixer syn -hier " + tileId + " -pg 1 " + "-y " + adcYLoc
								+ " -x " + (x1 - 10) + " -resize 80  " + (80 + adcNum) + " -attr @cell \"Mixer\"" + " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst + ".mixer LEFT_I\" -attr @name \"I\"");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst + ".mixer RIGHT_I\" -attr @name \"I\"");

						// A skipped channel keeps its data block and mixer but gets no ADC box;
						// its row space is still used.
						if (skipFastnetChannel(tileInfo, i - 1)) {
							adcYLoc += (100 + adcNum);
							continue;
						}
						// Create last ADC box
						commandLine("load symbol " + adcId + " syn HIERGEN  port TX " + outport);

						// Only the first slice drawn in a two-slice tile, which is ADC2, gets an
						// explicit cell label "ADC1"; all other boxes are loaded without a @cell
						// attribute.
						String cellName = "";
						if (tileInfo.m_adcInfo.size() == 2 && tileInfo.m_adcInfo.size() == i)
							cellName = " -attr @cell \"ADC1\" ";

						commandLine(
								"load inst " + adcInst + " " + adcId + " syn -hier " + tileId + " -pg 1 " + "-y " + adcYLoc + " -x " + x2 + " "
										+ "-resize 60 " + (60 + adcNum) + cellName + "  -autohide ");
						commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst + "\" -attr @name \"\"");
						commandLine("attribute \"pin " + adcInst + " TX \" -attr @name \"\"");

						adcYLoc += (100 + adcNum);

					}
				}

				commandLine("show");

				commandLine("zoom -x 0 -y 0 0.5"); //$NON-NLS-1$

				// fit to view at reasonable zoom level
				SwingUtilities.invokeLater(() -> {
					nlviewCommand("fullfit");
				});
			} catch (NlviewException e) {
				e.printStackTrace();
			}

			setScrollPos(new Point(0, 0));
		}
		/**
		 * On Fastnet this skips slice indices at or above the bonded count; for other device types
		 * nothing is skipped.
		 */
		@Override
		protected boolean skipFastnetChannel(TileInfo tileInfo, int channelNum) {
			if (m_deviceType.equalsIgnoreCase("2") == false)
				return false;
			if (channelNum >= tileInfo.m_noOfBondedChannels)
				return true;
			return false;

		}
		/**
		 * Same two-pass structure as the DAC loadNets, with ADC boxes feeding mixers from the left
		 * and mixers feeding m0N data blocks on the right.
		 */
		@Override
		protected void loadNets() {

			try {

				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);

				// reset colors and labels of all slices
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);

						String dataBlock = "m0";
						// In a two-slice tile the block id is m0 plus 2*i: ADC0 at index 0 uses
						// m00 and ADC2 at index 1 uses m02, with m01 and m03 as the matching
						// second blocks.
						String dataBlockId = dataBlock + adcInfo.m_name.substring(adcInfo.m_name.length() - 1);
						if (tileInfo.m_adcInfo.size() == 2)
							dataBlockId = dataBlock + 2 * i;
						String adcInst = "ADC." + tileInfo.m_name + "." + adcInfo.m_name;
						if (skipFastnetChannel(tileInfo, i) == false) {
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + DEFAULT_COLOR);
						}
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"Real\"");
						if (tileInfo.m_adcInfo.size() == 2) {
							String nextBlockId = dataBlock + (2 * i + 1);
							commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Real\"");
						}
					}
				}

				// do for each pair of slice
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {

						if (skipFastnetChannel(tileInfo, i))
							continue;
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "ADC." + tileInfo.m_name + "." + adcInfo.m_name;
						String dataType = getParamName(tileInfo.m_name, adcInfo.m_name, "DATA_TYPE");
						String dataTypeValue = getParamValue(dataType);
						String dataBlock = "m0";
						String dataBlockId = dataBlock + adcInfo.m_name.substring(adcInfo.m_name.length() - 1);
						if (tileInfo.m_adcInfo.size() == 2)
							dataBlockId = dataBlock + 2 * i;

						String bandParam = getParamName(tileInfo.m_name, adcInfo.m_name, "_Band");
						String band = getParamValue(bandParam);

						// load net between adc and mixer
						if (adcInfo.m_enabled) {
							boolean can = canAddDefaultNets(i, band, dataTypeValue, tileInfo.m_noOfBondedChannels);

							String adcToMixerNet = "net." + adcInst + tileInfo.m_name + "." + adcInfo.m_name + ".mixer";
							String tt = "load net " + adcToMixerNet + " -pin " + adcInst + " TX" + " -pin " + adcInst + ".mixer LEFT_I";
							if (can) {
								commandLine(tt);
								m_prevNets.add(adcToMixerNet);
							}
							// mixer to data block
							String mixerToDataBlockNet = "net." + adcInst + ".mixer.RIGHT." + tileInfo.m_name + "." + adcInfo.m_name + "."
									+ dataBlockId;
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + GREEN);
							tt = "load net " + mixerToDataBlockNet + " -pin " + adcInst + ".mixer RIGHT_I -pin " + adcInst + "." + dataBlockId
									+ " RX";
							if (can) {
								commandLine(tt);
								m_prevNets.add(mixerToDataBlockNet);
							}
							// net between data block and mixer
							if (band.equals("1") || band.equals("2")) {
								if ((adcInfo.m_mixerMode.equals("0") || adcInfo.m_mixerMode.equals("1") || adcInfo.m_mixerMode.equals("2"))) {
									if ((i == 0 && band.equals("1")) || (i == 2 && band.equals("2"))) {
										commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
										ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
										String nextAdcInst = "ADC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
										commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
										if (tileInfo.m_adcInfo.size() == 2) {
											String adcToMixerI = "net." + adcInst + "." + tileInfo.m_name + "." + adcInfo.m_name + ".mixer";
											tt = "load net " + adcToMixerI + " -pin " + adcInst + " TX" + " -pin " + adcInst
													+ ".mixer LEFT_I";
											commandLine(tt);
											m_prevNets.add(adcToMixerI);
											String adcToNextMixerI = adcToMixerI;
											tt = "load net " + adcToNextMixerI + " -pin " + adcInst + " TX" + " -pin " + nextAdcInst
													+ ".mixer LEFT_I";
											commandLine(tt);
											m_prevNets.add(adcToNextMixerI);

											String mixerTodatablock = "net." + adcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
													+ adcInfo.m_name + "." + dataBlock + i;
											tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_I" + " -pin " + adcInst
													+ "." + dataBlock + i + " RX";
											commandLine(tt);
											m_prevNets.add(mixerTodatablock);
											mixerTodatablock = "net." + adcInst + ".mixer.RIGHT_Q." + tileInfo.m_name + "." + adcInfo.m_name
													+ "." + dataBlock + (i + 1);
											tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_Q" + " -pin " + adcInst
													+ "." + dataBlock + (i + 1) + " RX";
											commandLine(tt);
											m_prevNets.add(mixerTodatablock);

											String nextMixerTodatablock = "net." + nextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
													+ nextAdcInfo.m_name + "." + dataBlock + (i + 2);
											tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_I" + " -pin "
													+ nextAdcInst + "." + dataBlock + (i + 2) + " RX";
											commandLine(tt);
											m_prevNets.add(nextMixerTodatablock);
											nextMixerTodatablock = "net." + nextAdcInst + ".mixer.RIGHT_Q." + tileInfo.m_name + "."
													+ nextAdcInfo.m_name + "." + dataBlock + (i + 3);
											tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_Q" + " -pin "
													+ nextAdcInst + "." + dataBlock + (i + 3) + " RX";
											commandLine(tt);
											m_prevNets.add(nextMixerTodatablock);

											commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
											String nextBlockId = dataBlock + (2 * i + 1);
											commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");
											String nextAdcDataBlockId = dataBlock + (2 * i + 2);
											commandLine("attribute \"inst " + nextAdcInst + "." + nextAdcDataBlockId
													+ "\" -attr @name \"I data\"");
											String nextAdcnextBlockId = dataBlock + (2 * i + 3);
											commandLine("attribute \"inst " + nextAdcInst + "." + nextAdcnextBlockId
													+ "\" -attr @name \"Q data\"");

										} else if (tileInfo.m_adcInfo.size() == 4) {
											String adcToMixerI = "net." + adcInst + "." + tileInfo.m_name + "." + adcInfo.m_name + ".mixer";
											tt = "load net " + adcToMixerI + " -pin " + adcInst + " TX" + " -pin " + adcInst
													+ ".mixer LEFT_I";
											commandLine(tt);
											m_prevNets.add(adcToMixerI);
											String adcToNextMixerI = adcToMixerI;
											tt = "load net " + adcToNextMixerI + " -pin " + adcInst + " TX" + " -pin " + nextAdcInst
													+ ".mixer LEFT_I";
											commandLine(tt);
											m_prevNets.add(adcToNextMixerI);
											String mixerTodatablock = "net." + adcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
													+ adcInfo.m_name + "." + dataBlock + i;
											tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_I" + " -pin " + adcInst
													+ "." + dataBlock + i + " RX";
											commandLine(tt);
											m_prevNets.add(mixerTodatablock);
											tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_Q" + " -pin " + adcInst
													+ "." + dataBlock + i + " RX";
											commandLine(tt);
											m_prevNets.add(mixerTodatablock);

											String nextMixerTodatablock = "net." + nextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
													+ nextAdcInfo.m_name + "." + dataBlock + (i + 1);
											tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_I" + " -pin "
													+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
											commandLine(tt);
											m_prevNets.add(nextMixerTodatablock);
											tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_Q" + " -pin "
													+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
											commandLine(tt);
											m_prevNets.add(nextMixerTodatablock);

										}

										// Mixer mode "1" also turns the next ADC green and sends
										// its output to the Q inputs of both mixers.
										if (adcInfo.m_mixerMode.equals("1")) {

											commandLine("attribute \"inst " + nextAdcInst + " \" -attr @fillcolor " + GREEN);
											String nextAdcToCurrentMixer = "net." + nextAdcInst + "." + tileInfo.m_name + "."
													+ adcInfo.m_name + ".mixer";
											tt = "load net " + nextAdcToCurrentMixer + " -pin " + nextAdcInst + " TX" + " -pin " + adcInst
													+ ".mixer LEFT_Q";
											commandLine(tt);
											m_prevNets.add(nextAdcToCurrentMixer);
											tt = "load net " + nextAdcToCurrentMixer + " -pin " + nextAdcInst + " TX" + " -pin " + nextAdcInst
													+ ".mixer LEFT_Q";
											commandLine(tt);
											m_prevNets.add(nextAdcToCurrentMixer);
										}
										if (tileInfo.m_adcInfo.size() == 2) {
											commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
											String nextBlockId = dataBlock + (2 * i + 1);
											commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");
										}
										// In a four-slice tile both blocks are labeled IQ; index
										// maps slice 2 to 1, so the partner's block is m03 for
										// slice 2 and m01 for slice 0.
										if (tileInfo.m_adcInfo.size() == 4) {
											commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
											int index = i == 2 ? 1 : i;
											String nextBlockId = dataBlock + (2 * index + 1);
											commandLine("attribute \"inst " + nextAdcInst + "." + nextBlockId + "\" -attr @name \"IQ\"");
										}
									}
									// The other half of a band 1 or band 2 tile gets single-slice
									// wiring; the pair head never matches this test.
									if ((i >= 2 && band.equals("1")) || (band.equals("2") && i < 2)) {
										loadSingleBandNets(dataTypeValue, i, adcInfo, adcInst, dataBlockId, mixerToDataBlockNet, adcToMixerNet,
												tileInfo);
									}
								}
							} else if (band.equals("3")) {
								if (i % 2 == 0) {
									ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
									String nextAdcInst = "ADC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
									commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
									commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
									String adcToMixers = "net." + adcInst + "." + adcInst + ".mixer.LEFT_I";
									tt = "load net " + adcToMixers + " -pin " + adcInst + " TX" + " -pin " + adcInst + ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToMixers);
									tt = "load net " + adcToMixers + " -pin " + adcInst + " TX" + " -pin " + nextAdcInst + ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToMixers);

									String mixerTodatablock = "net." + adcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "." + adcInfo.m_name
											+ "." + dataBlock + i;
									tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_I" + " -pin " + adcInst + "."
											+ dataBlock + i + " RX";
									commandLine(tt);
									m_prevNets.add(mixerTodatablock);
									tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_Q" + " -pin " + adcInst + "."
											+ dataBlock + i + " RX";
									commandLine(tt);
									m_prevNets.add(mixerTodatablock);

									String nextMixerTodatablock = "net." + nextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
											+ nextAdcInfo.m_name + "." + dataBlock + (i + 1);
									tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_I" + " -pin "
											+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
									commandLine(tt);
									m_prevNets.add(nextMixerTodatablock);
									tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_Q" + " -pin "
											+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
									commandLine(tt);
									m_prevNets.add(nextMixerTodatablock);

									commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
									String nextBlockId = dataBlock + (i + 1);
									commandLine("attribute \"inst " + nextAdcInst + "." + nextBlockId + "\" -attr @name \"IQ\"");

									if (adcInfo.m_mixerMode.equals("1")) {
										commandLine("attribute \"inst " + nextAdcInst + " \" -attr @fillcolor " + GREEN);
										adcToMixers = "net." + nextAdcInst + "." + adcInst + ".mixer.LEFT_Q";
										tt = "load net " + adcToMixers + " -pin " + nextAdcInst + " TX" + " -pin " + adcInst + ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToMixers);
										tt = "load net " + adcToMixers + " -pin " + nextAdcInst + " TX" + " -pin " + nextAdcInst
												+ ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToMixers);
									}
								}
							} else if (band.equals("4")) {
								if (i == 0) {
									ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(i + 1);
									String nextAdcInst = "ADC." + tileInfo.m_name + "." + nextAdcInfo.m_name;
									ADCInfo secondNextAdcInfo = tileInfo.m_adcInfo.get(i + 2);
									String secondNextAdcInst = "ADC." + tileInfo.m_name + "." + secondNextAdcInfo.m_name;
									ADCInfo thirdNextAdcInfo = tileInfo.m_adcInfo.get(i + 3);
									String thirdNextAdcInst = "ADC." + tileInfo.m_name + "." + thirdNextAdcInfo.m_name;
									commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
									commandLine("attribute \"inst " + nextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
									commandLine("attribute \"inst " + secondNextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);
									commandLine("attribute \"inst " + thirdNextAdcInst + ".mixer \" -attr @fillcolor " + GREEN);

									String adcToMixerI = "net." + adcInst + "." + tileInfo.m_name + "." + adcInfo.m_name + ".mixer";
									tt = "load net " + adcToMixerI + " -pin " + adcInst + " TX" + " -pin " + adcInst + ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToMixerI);
									String adcToNextMixerI = adcToMixerI;
									tt = "load net " + adcToNextMixerI + " -pin " + adcInst + " TX" + " -pin " + nextAdcInst + ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToNextMixerI);
									String adcToSecondNextMixerI = adcToMixerI;
									tt = "load net " + adcToSecondNextMixerI + " -pin " + adcInst + " TX" + " -pin " + secondNextAdcInst
											+ ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToSecondNextMixerI);
									String adcToThirdNextMixerI = adcToMixerI;
									tt = "load net " + adcToThirdNextMixerI + " -pin " + adcInst + " TX" + " -pin " + thirdNextAdcInst
											+ ".mixer LEFT_I";
									commandLine(tt);
									m_prevNets.add(adcToThirdNextMixerI);

									String mixerTodatablock = "net." + adcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "." + adcInfo.m_name
											+ "." + dataBlock + i;
									tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_I" + " -pin " + adcInst + "."
											+ dataBlock + i + " RX";
									commandLine(tt);
									m_prevNets.add(mixerTodatablock);
									tt = "load net " + mixerTodatablock + " -pin " + adcInst + ".mixer RIGHT_Q" + " -pin " + adcInst + "."
											+ dataBlock + i + " RX";
									commandLine(tt);
									m_prevNets.add(mixerTodatablock);

									String nextMixerTodatablock = "net." + nextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name + "."
											+ nextAdcInfo.m_name + "." + dataBlock + (i + 1);
									tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_I" + " -pin "
											+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
									commandLine(tt);
									m_prevNets.add(nextMixerTodatablock);
									tt = "load net " + nextMixerTodatablock + " -pin " + nextAdcInst + ".mixer RIGHT_Q" + " -pin "
											+ nextAdcInst + "." + dataBlock + (i + 1) + " RX";
									commandLine(tt);
									m_prevNets.add(nextMixerTodatablock);

									String secondNextMixerTodatablock = "net." + secondNextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name
											+ "." + secondNextAdcInfo.m_name + "." + dataBlock + (i + 2);
									tt = "load net " + secondNextMixerTodatablock + " -pin " + secondNextAdcInst + ".mixer RIGHT_I"
											+ " -pin " + secondNextAdcInst + "." + dataBlock + (i + 2) + " RX";
									commandLine(tt);
									m_prevNets.add(secondNextMixerTodatablock);
									tt = "load net " + secondNextMixerTodatablock + " -pin " + secondNextAdcInst + ".mixer RIGHT_Q"
											+ " -pin " + secondNextAdcInst + "." + dataBlock + (i + 2) + " RX";
									commandLine(tt);
									m_prevNets.add(secondNextMixerTodatablock);

									String thirdNextMixerTodatablock = "net." + thirdNextAdcInst + ".mixer.RIGHT_I." + tileInfo.m_name
											+ "." + thirdNextAdcInfo.m_name + "." + dataBlock + (i + 3);
									tt = "load net " + thirdNextMixerTodatablock + " -pin " + thirdNextAdcInst + ".mixer RIGHT_I"
											+ " -pin " + thirdNextAdcInst + "." + dataBlock + (i + 3) + " RX";
									commandLine(tt);
									m_prevNets.add(thirdNextMixerTodatablock);
									tt = "load net " + thirdNextMixerTodatablock + " -pin " + thirdNextAdcInst + ".mixer RIGHT_Q"
											+ " -pin " + thirdNextAdcInst + "." + dataBlock + (i + 3) + " RX";
									commandLine(tt);
									m_prevNets.add(thirdNextMixerTodatablock);

									commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
									commandLine("attribute \"inst " + nextAdcInst + "." + dataBlock + (i + 1) + "\" -attr @name \"IQ\"");
									commandLine("attribute \"inst " + secondNextAdcInst + "." + dataBlock + (i + 2)
											+ "\" -attr @name \"IQ\"");
									commandLine("attribute \"inst " + thirdNextAdcInst + "." + dataBlock + (i + 3)
											+ "\" -attr @name \"IQ\"");

									if (adcInfo.m_mixerMode.equals("1")) {
										String adcToMixerQ = "net." + nextAdcInst + "." + tileInfo.m_name + "." + adcInfo.m_name + ".mixer";
										tt = "load net " + adcToMixerQ + " -pin " + nextAdcInst + " TX" + " -pin " + adcInst + ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToMixerQ);
										tt = "load net " + adcToMixerQ + " -pin " + nextAdcInst + " TX" + " -pin " + nextAdcInst
												+ ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToMixerQ);
										String adcToSecondNextMixerQ = adcToMixerQ;
										tt = "load net " + adcToSecondNextMixerQ + " -pin " + nextAdcInst + " TX" + " -pin "
												+ secondNextAdcInst + ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToSecondNextMixerQ);
										tt = "load net " + adcToSecondNextMixerQ + " -pin " + nextAdcInst + " TX" + " -pin "
												+ thirdNextAdcInst + ".mixer LEFT_Q";
										commandLine(tt);
										m_prevNets.add(adcToSecondNextMixerQ);
									}
								}
							} else {
								// Every other band value, including band 0 and band 5, falls
								// through to single-slice wiring.
								loadSingleBandNets(dataTypeValue, i, adcInfo, adcInst, dataBlockId, mixerToDataBlockNet, adcToMixerNet,
										tileInfo);
							}

						}
					}
				}

			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * ADC single-slice wiring. With data type "1" and mixer mode "1", an even slice sends its
		 * mixer's Q output to its block, and an odd slice drops its default nets and feeds the
		 * previous slice's mixer Q input. Data type "1" with mode "0", or mode "1" with any other
		 * data type, turns the mixer green and connects the Q output to the data block. Other
		 * combinations keep only the default nets.
		 */
		private void loadSingleBandNets(String dataTypeValue, int i, ADCInfo adcInfo, String adcInst, String dataBlockId,
				String mixerToDataBlockNet, String adcToMixerNet, TileInfo tileInfo) {
			try {
				String dataBlock = "m0";
				if (dataTypeValue.equals("1") && adcInfo.m_mixerMode.equals("1")) {
					commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");
					if (i % 2 == 0) {
						commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
						if (tileInfo.m_adcInfo.size() == 2) {
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
							String nextBlockId = dataBlock + (2 * i + 1);
							commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");

							String tt = "load net " + mixerToDataBlockNet + "." + "nextBlockId" + " -pin " + adcInst + "." + nextBlockId
									+ " RX" + " -pin " + adcInst + ".mixer RIGHT_Q ";
							commandLine(tt);
							m_prevNets.add(mixerToDataBlockNet + "." + "nextBlockId");
						} else {
							String tt = "load net " + mixerToDataBlockNet + " -pin " + adcInst + "." + dataBlockId + " RX" + " -pin " + adcInst
									+ ".mixer RIGHT_Q ";
							commandLine(tt);
							m_prevNets.add(mixerToDataBlockNet);
						}
					} else {
						// Unlike the DAC version, each default net is unloaded only if it is in
						// m_prevNets, that is, only if loadNets actually loaded it.
						if (m_prevNets.contains(mixerToDataBlockNet)) {
							commandLine("unload net " + mixerToDataBlockNet);
							m_prevNets.remove(mixerToDataBlockNet);
						}
						if (m_prevNets.contains(adcToMixerNet)) {
							commandLine("unload net " + adcToMixerNet);
							m_prevNets.remove(adcToMixerNet);
						}

						// Index i - 1 exists because this branch runs only for odd i; for slice 1
						// the net "net.<tile>.ADC0.LEFT_Q" joins ADC0's mixer Q input to ADC1's
						// output.
						String prevAdcInst = "ADC." + tileInfo.m_name + "." + tileInfo.m_adcInfo.get(i - 1).m_name;
						adcToMixerNet = "net." + tileInfo.m_name + "." + tileInfo.m_adcInfo.get(i - 1).m_name + ".LEFT_Q";
						String tt = "load net " + adcToMixerNet + " -pin " + prevAdcInst + ".mixer LEFT_Q -pin " + adcInst + " TX";
						commandLine(tt);
						m_prevNets.add(adcToMixerNet);
						if (tileInfo.m_adcInfo.size() == 2) {
							commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"Real\"");
						}
					}
				} else if ((dataTypeValue.equals("1") && adcInfo.m_mixerMode.equals("0")) || adcInfo.m_mixerMode.equals("1")) {
					commandLine("attribute \"inst " + adcInst + ".mixer \" -attr @fillcolor " + GREEN);
					if (tileInfo.m_adcInfo.size() == 2) {
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"I data\"");
						String nextBlockId = dataBlock + (2 * i + 1);
						commandLine("attribute \"inst " + adcInst + "." + nextBlockId + "\" -attr @name \"Q data\"");

						String tt = "load net " + mixerToDataBlockNet + "." + "nextBlockId" + " -pin " + adcInst + "." + nextBlockId + " RX"
								+ " -pin " + adcInst + ".mixer RIGHT_Q ";
						commandLine(tt);
						m_prevNets.add(mixerToDataBlockNet + "." + "nextBlockId");
					} else {
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");

						String tt = "load net " + mixerToDataBlockNet + " -pin " + adcInst + "." + dataBlockId + " RX" + " -pin " + adcInst
								+ ".mixer RIGHT_Q ";
						commandLine(tt);
						m_prevNets.add(mixerToDataBlockNet);
					}
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}
	}

}
