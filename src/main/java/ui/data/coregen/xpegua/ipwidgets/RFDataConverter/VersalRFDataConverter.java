/*
 * Draws the tiles and converter slices of an RF data converter as a schematic with the Nlview
 * library, then wires and colors them from customizer parameters. The outer widget reads the tile
 * count, tile start number and slice count from meta parameters. It creates either the DAC view or
 * its ADC subclass and places it in a grid beside two scrollbars. Each view first lays out
 * instances in initViz. On each update it unloads the nets recorded in m_prevNets, and loadNets
 * reloads colors, labels and nets from the current parameter values. Slice lists and parameter
 * names are keyed by the zero-based tile index, and right-clicking an instance whose name begins
 * with ADC opens a menu that writes a mixer type or enable parameter back to the model.
 */
package ui.data.coregen.xpegua.ipwidgets.RFDataConverter;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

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
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;

/**
 * Implements update from HACGCControl to refresh the view while keeping the scroll position, and
 * listens to its own scrollbars as an AdjustmentListener.
 */
public class VersalRFDataConverter extends CustomWidget implements HACGCControl, AdjustmentListener
{
    /**
     * Fill colors sent to Nlview as attribute values: GREEN marks enabled converters and mixers in
     * use, GREY fills tile boxes, DARK_GREY fills data blocks, and DEFAULT_COLOR is the neutral
     * fill that loadNets restores before recoloring.
     */
    private static final String GREEN = "#a7c491";
    private static final String GREY = "#f9f7f7";
    private static final String DARK_GREY = "#aaa7a7";
    private static final String DEFAULT_COLOR = "#e2e0de";

	transient Vector<Pair<Point, Float>> m_savePos = new Vector<Pair<Point, Float>>();

	/**
	 * Either a DACView or an ADCView, chosen in the constructor by isADC; all drawing and net
	 * loading goes through it.
	 */
	private DACView m_view;
	private JScrollBar m_vsb;
	private JScrollBar m_hsb;

	/**
	 * Set when a scrollbar change has queued a visibility check and cleared when that check runs,
	 * so a burst of adjustments queues only one check.
	 */
	private boolean m_pendingScrollBarChange = false;
	private String m_deviceType;
	/**
	 * First tile number shown; tile names are Tile_ followed by m_tileStartNum plus the index,
	 * while parameter names use the zero-based index.
	 */
	private int m_tileStartNum = 0;

	public VersalRFDataConverter(HACGCJModel model, HACGCGuiCustomWidget custwid, boolean isADC)
	{
		super(model, custwid);
		// Defaults used when parsing fails; on the DAC path adcNumStr stays at 4, so adcNum parses
		// to 4.
		int adcNum = 2;
		int numOfTiles = 0;
		m_tileStartNum = 0;
		String type = "ADC";
		String adcNumStr = "4";
		
		// Only the ADC path reads ADC_Num; for DAC the type prefix changes, so the tile meta
		// parameters read are DAC_Tile_Num and DAC_Tile_Start_Num.
		if (isADC) {
			adcNumStr = (String) getCustomizerIPModel()
					.getMetaParamValue("ADC_Num", true).trim();
		} else {
			type = "DAC";
		}
		m_deviceType = (String) getCustomizerIPModel()
				.getModelParamValue("C_IP_Type");
		
		String tileNumStr = (String) getCustomizerIPModel()
				.getMetaParamValue(type + "_Tile_Num", true).trim();
		
		String tileStartNumStr = (String) getCustomizerIPModel()
				.getMetaParamValue(type + "_Tile_Start_Num", true).trim();

		// Parsing runs in order, so the first bad value stops the rest: a valid slice count
		// followed by a non-numeric tile number leaves numOfTiles and m_tileStartNum at 0, and a
		// view with zero tiles loads no tile instances.
		try {
			adcNum = Integer.parseInt(adcNumStr);
			numOfTiles = Integer.parseInt(tileNumStr);
			m_tileStartNum = Integer.parseInt(tileStartNumStr);
		} catch (NumberFormatException nfe) {
			System.out.println("NumberFormatException: " + nfe.getMessage());
		}
		// type holds only DAC or ADC, so exactly one branch builds the view.
		if (type.equals("DAC")) {
			m_view = new DACView(adcNum, numOfTiles, m_tileStartNum, type);
		} else if (type.equals("ADC")) {
			m_view = new ADCView(adcNum, numOfTiles, m_tileStartNum);
		}

		// Both scrollbars start at value 128 with extent 10 over the range 0 to 255; getName is
		// overridden to return a fixed component name.
		m_vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {
			@Override
			public String getName() {
				return "A_vscrollBar";
			}
		};

		m_hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {
			@Override
			public String getName() {
				return "A_hscrollBar";
			}
		};

		// One GridBagConstraints object is reused for all three components; addWithConstraints
		// overwrites only fill, weights and grid position, so every other field carries over from
		// one call to the next.
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();

		// Integrate the Nlview View component and JScrollBars.
		addWithConstraints(m_view, gb, c,
				GridBagConstraints.BOTH, 1.0, 1.0, 0, 0);

		// Scrollbar in column 1 beside the view; it stretches vertically only and takes no extra
		// width.
		addWithConstraints(m_vsb, gb, c,
				GridBagConstraints.VERTICAL, 0.0, 1.0, 1, 0);

		// Scrollbar in row 1 below the view; it stretches horizontally only and takes no extra
		// height.
		addWithConstraints(m_hsb, gb, c,
				GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 1);
		// The view receives both scrollbars through addAdjustable, and this widget also listens to
		// them so that each adjustment can trigger updateScrollbarVisibility.
		m_view.addAdjustable(m_vsb);
		m_view.addAdjustable(m_hsb);

		m_vsb.addAdjustmentListener(this);
		m_hsb.addAdjustmentListener(this);
		
		// The first update unloads nothing, since m_prevNets starts empty, and loads the nets for
		// the current parameter values.
		m_view.update();
	}

	/**
	 * Adjustment listener method that adjusts the view when scroll bar adjusts.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// A check is already queued, so this event adds nothing.
		if (m_pendingScrollBarChange) {
			return;
		}
		m_pendingScrollBarChange = true;
		// The check runs later on the event dispatch thread, after the current batch of adjustment
		// events has been handled.
		SwingUtilities.invokeLater(() -> updateScrollbarVisibility());
	}

	/**
	 * Removes each scrollbar whose range fits inside the view. For example, a vertical range of 0
	 * to 255 and a view 300 pixels high give 255 <= 300, so the vertical bar is removed; the
	 * horizontal test subtracts 20 from the range first.
	 */
	private void updateScrollbarVisibility()
	{
	    // Cleared first, so adjustments that arrive during this check can queue another one.
	    m_pendingScrollBarChange = false;
        // hide vertical scrollbar
        boolean hideVScrollbar = m_vsb.getMaximum() - m_vsb.getMinimum() <= m_view.getHeight();
        // hide horizontal scrollbar
        boolean hideHScrollbar = m_hsb.getMaximum() - m_hsb.getMinimum() - 20 <= m_view.getWidth();
        GridBagLayout gb = (GridBagLayout) getLayout();
        GridBagConstraints c = null;
        boolean isAdded = false;
        boolean isRemoved = false;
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
        // After a removal the view's constraints are rewritten with a one-cell span and the
        // container is revalidated so the grid is recomputed; getConstraints returns a copy, which
        // is why setConstraints is called again.
        if (isAdded || isRemoved) {
            c = gb.getConstraints(m_view);
            c.gridwidth = 1;
            c.gridheight = 1;
            gb.setConstraints(m_view, c);
            revalidate();
        }
	}

	/**
	 * Method to return the layout constraints for MiG Layout used for FlowLayout dialogs.
	 * This is used in flow layout dialogs when the horizontal and vertical fill needs to
	 * be specified for components in the layout.
	 * Overrides method in CustomWidget class.
	 * @return String to be used with MiG layout.
	 */
	public String getMigLayoutConstraints()
	{
		// In MiG layout, pushy lets this widget's row take the extra vertical space.
		return "pushy";
	}

	/**
	 * Helper method to set the GridBagLayout attributes and add the component.
	 * @param comp The component to add to the layout.
	 * @param gb The GridBagLayout that specifies the layout attributes.
	 * @param c The Constraints object that specifies the layout attributes.
	 * @param fill Helps determine the layout position of a small component within a display area that is larger than the component's requested area.
	 * @param wx The horizontal weight parameter tells the grid bag layout algorithm what portion of the extra horizontal space to assign to each column.
	 * @param wy The vertical weight parameter tells the grid bag layout algorithm what portion of the extra vertical space to assign to each row.
	 * @param x The horizontal cell position of the component.
	 * @param y The vertical cell position of the component.
	 */
	private void addWithConstraints(Component comp, GridBagLayout gb,
				 GridBagConstraints c, int fill, double wx, double wy, int x, int y) {
		c.fill = fill;
		c.weightx = wx;
		c.weighty = wy;
		c.gridx = x;
		c.gridy = y;
		gb.setConstraints(comp, c);
		add(comp);
	}

    /**
     * Keeps the user's scroll position where it fits. view.update returns the position it scrolled
     * to, and the smaller x and the larger y of the two positions are restored: a prior (50, 10)
     * and a returned (-100, -30) give (-100, 10). The model argument is not read, because the view
     * pulls its values from the customizer itself.
     */
    @Override
    public void update(HACGCJModel model)
    {
		if (m_view != null) {
			Point pt = m_view.getScrollPos();
			Point modifiedPt = m_view.update();
			final int x = (modifiedPt.x < pt.x) ? modifiedPt.x : pt.x;
			final int y = (modifiedPt.y > pt.y) ? modifiedPt.y : pt.y;
			m_view.setScrollPos(new Point(x, y));
		}
    }

    /**
     * Reads a parameter value through the customizer; the views use it for the band and data type
     * parameters whose names come from getParamName.
     */
    private String getParamValue(String paramName)
    {
    	return m_customizermodel.getCustomizer().getParamValue(paramName);
    }

    /**
     * Nlview canvas for DAC tiles and base class of ADCView. It configures the library, lays out
     * instances in initViz, wires them in loadNets, and opens right-click menus on picked ADC
     * instances. The subclass changes the converter type, slice list, layout and wiring by
     * overriding updateData, initViz and loadNets.
     */
    public class DACView extends Nlview implements MouseListener
    {
		/**
		 * Values fixed at construction; TILE_START_NUM and NUM_OF_TILES bound the tile loops in
		 * updateData and getParamName.
		 */
		protected final int ADC_NUM;
		protected final int NUM_OF_TILES;
		protected final int TILE_START_NUM;
		/**
		 * Either DAC or ADC; used as the prefix of every parameter name, the log file name and
		 * slice names such as DAC2.
		 */
		protected String m_converterType = "DAC";

		/**
		 * Set of string of all the nets that were printed on the current data converter layout.
		 */
		protected HashSet<String> m_prevNets = new HashSet<>();

		/**
		 * Fields are assigned before initViz runs, because initViz, which may be overridden, reads
		 * them through updateData.
		 */
		public DACView(int adcNum, int numOfTiles, int tileStartNum, String converterType)
		{
			ADC_NUM = adcNum;
			NUM_OF_TILES = numOfTiles;
			TILE_START_NUM = tileStartNum;
			m_converterType = converterType;
			// The license command is sent before any other command. Any NlviewException inside
			// this block is printed and skips the remaining setup commands, but the mouse listener
			// and initViz still run.
			try {
				String key = HACGCUtils.getNlvCookie("a");
				command("license", "a", key);
				// The log file name depends on the converter type, for example rfd_us_nlv_DAC.log.
				commandLine("logfile -verbose rfd_us_nlv_" + m_converterType + ".log");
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
				// Button-1 mouse strokes are bound to gestures: the plain stroke gets an empty
				// action, and the four diagonal directions get zoom actions with echo text shown
				// while dragging.
				commandLine("bind stroke-1 -action \"\"");
				commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\"");
				commandLine("bind stroke-nw-1 -action zoom_fit -echo_type line -echo_text \"Zoom fit\"");
				commandLine("bind stroke-ne-1 -action zoom_out -echo_type line -echo_text \"Zoom -%z\"");
				commandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\"");
				commandLine("bind stroke-sw-1 -action zoom_in2 -echo_type line -echo_text \"Zoom +%z\"");
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			// The view listens to its own mouse events; only mouseReleased acts on them.
			addMouseListener(this);
			initViz();
		}

		/**
		 * Errors whose message contains Busy or no current page count as expected, and
		 * nlviewCommand does not log them.
		 */
		private boolean isBusy(NlviewException e)
		{
			String msg = e.getMessage();
			return msg.contains("Busy") || msg.contains("no current page");
		}

		/**
		 * The shorter overloads pad the missing arguments with null and log failures by default.
		 */
		public String nlviewCommand(String arg1)
		{
			return nlviewCommand(arg1, null, null, null, null, null, true);
		}

		public String nlviewCommand(String arg1, boolean printException)
		{
			return nlviewCommand(arg1, null, null, null, null, null, printException);
		}

		public String nlviewCommand(String arg1, String arg2)
		{
			return nlviewCommand(arg1, arg2, null, null, null, null, true);
		}

		public String nlviewCommand(String arg1, String arg2, String arg3)
		{
			return nlviewCommand(arg1, arg2, arg3, null, null, null, true);
		}

		public String nlviewCommand(String arg1,
				String arg2,
				String arg3,
				String arg4)
		{
			return nlviewCommand(arg1, arg2, arg3, arg4, null, null, true);
		}

		public String nlviewCommand(String arg1,
				String arg2,
				String arg3,
				String arg4,
				String arg5)
		{
			return nlviewCommand(arg1, arg2, arg3, arg4, arg5, null, true);
		}

		/**
		 * Runs one Nlview command and returns its result, or an empty string when the command
		 * throws. Logging is skipped for busy errors or when printException is false, so callers
		 * cannot tell a failure from an empty result.
		 */
		public String nlviewCommand(String arg1,
				String arg2,
				String arg3,
				String arg4,
				String arg5,
				String arg6,
				boolean printException)
		{
			String results = "";
			try {
				results = command(arg1, arg2, arg3, arg4, arg5, arg6);
			} catch (NlviewException e) {
				if (!isBusy(e) && printException) {
					HSystem.debug(e);
				}
			}
			return results;

		}

		/**
		 * Parses the first item of the zoom result as a float; an empty result, which includes a
		 * failed command, gives 0.
		 */
		public float getScaleFactor()
		{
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

		public void setScaleFactor(float scale)
		{
			nlviewCommand("zoom", Float.toString(scale));
		}

		/**
		 * Reads the scrollpos result as two integers, so a result of -100 -30 becomes (-100, -30);
		 * if either item is not numeric, both coordinates become 0.
		 */
		public Point getScrollPos()
		{
			String pos = nlviewCommand("scrollpos");

			NlviewArgList buf = new NlviewArgList();
			try {
				buf.split(pos);
			} catch (NlviewArgListException e1) {
				HSystem.debug(e1);
			}
		 int x = 0, y = 0;
		 try {
			 x = Integer.valueOf(buf.item(0));
			 y = Integer.valueOf(buf.item(1));
		 } catch (NumberFormatException e) {
			 y = 0;
			 x = 0;
		 }

		 return new Point(x, y);
		}

		/**
		 * Uses commandLine directly, so a failure is printed instead of going through
		 * nlviewCommand.
		 */
		public void setScrollPos(Point pos)
		{
			try {
				commandLine("scrollpos " + Integer.toString(pos.x) + " "
						+ Integer.toString(pos.y));
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Method to update the parsed information based on GUI configuration,
		 * this method must updated whenever the GUI configuration need to be changed.
		 * @param tilesList : List of tiles.
		 */
		protected void updateData(ArrayList<TileInfo> tilesList) {
			// Builds one TileInfo per tile with exactly four slices, indexes 0 to 3, whatever the
			// Slices model parameter says; that value is only stored as the bonded count.
			// Parameter names use the zero-based tile index i, not tilenum, so for DAC tile index
			// 1 and slice 2 the names read are DAC_Slice12_Enable, DAC_Band_Self12 and
			// DAC_Mixer_Mode12.
			int tilenum = TILE_START_NUM;
			for (int i = 0; i < NUM_OF_TILES; i++, tilenum++) {
				ArrayList<ADCInfo> addInfo = new ArrayList<ADCInfo>();
				String tile_adc_num = (String) m_customizermodel
						.getCustomizer().getModelParamValue(
								"C_" + this.m_converterType + i + "_Slices");
				// A missing or invalid Slices value counts as 0 bonded channels.
				int noOfBondedDACs = (Strings.isValid(tile_adc_num)) ? Integer
						.valueOf(tile_adc_num) : 0;
				String tile_ftti = (String) m_customizermodel
						.getCustomizer().getModelParamValue(
								"C_" + this.m_converterType + i + "_FTTI");
				boolean isTileFTTI = false;
				// A missing FTTI value means false; only the ADC view reads this flag.
				isTileFTTI = (Strings.isValid(tile_ftti)) ? Boolean.valueOf(tile_ftti) : false;
				for (int j = 0; j < 4; j++) {
					int adc_num = j;
					// A slice counts as enabled only when the parameter is exactly the string
					// true.
					boolean enabled = m_customizermodel.getCustomizer()
							.getParamValue(
									this.m_converterType + "_Slice" + i + adc_num + "_Enable")
							.equals("true");

					String selfBand = m_customizermodel
							.getCustomizer()
							.getParamValue(
									this.m_converterType + "_Band_Self" + i + adc_num);
					// The slice name is the converter type plus the slice index, such as DAC2. The
					// mixer mode starts empty and is filled in by setMixerMode.
					ADCInfo obj = new ADCInfo(this.m_converterType + adc_num, adc_num,
							enabled, "", selfBand);
					String mixerMode = "_Mixer_Mode";
					obj.setMixerMode(m_customizermodel
							.getCustomizer()
							.getParamValue( this.m_converterType + mixerMode + i + adc_num));
					addInfo.add(obj);
				}
				tilesList.add(new TileInfo("Tile_" + tilenum, tilenum, addInfo, noOfBondedDACs, isTileFTTI));
			}
		}

		/**
		 * Maps a tile name and slice name back to a parameter name by scanning the tiles and the
		 * slices counted by each tile's Slices model parameter. With TILE_START_NUM 2, Tile_3 is
		 * index 1, so slice ADC2 with DATA_TYPE gives ADC_Data_Type12, while _Band gives
		 * ADC1_Band, which is keyed by the tile alone. If nothing matches, or paramType is not one
		 * of the four handled values, the result is an empty string.
		 */
		public String getParamName(String tileName, String ADCName,
				String paramType) {
			int tilenum = TILE_START_NUM;
			int adc_num = 0;
			for (int i = 0; i < NUM_OF_TILES; i++, tilenum++) {

				String tile_adc_num = (String) m_customizermodel
						.getCustomizer().getModelParamValue(
								"C_" + this.m_converterType + i + "_Slices");
				int tile_adcs = (Strings.isValid(tile_adc_num)) ? Integer
						.valueOf(tile_adc_num) : 0;

				for (int j = 0; j < tile_adcs; j++) {
					adc_num = j;
					// With two slices the second one gets index 2, the same numbering as
					// ADCView.updateData, so on such a tile slice names ending in 1 or 3 find
					// nothing.
					if (tile_adcs == 2 && j == 1) {
						adc_num += 1;
					}

					if (tileName.equals("Tile_" + (TILE_START_NUM + i))
							&& ADCName.equals(this.m_converterType + adc_num)) {
						if (paramType.equals("ADC_ENABLE")) {
							String s = this.m_converterType + "_Slice" + i + adc_num + "_Enable";
							return s;
						} else if (paramType.equals("MIXER_TYPE")) {
							String s = this.m_converterType + "_Mixer_Type" + i + adc_num;
							return s;
						} else if (paramType.equals("DATA_TYPE")) {
							String s = this.m_converterType + "_Data_Type" + i + adc_num;
							return s;
						} else if (paramType.equals("_Band")) {
							String s = this.m_converterType + i + paramType;
							return s;
						}
					}

				}
			}

			return "";
		}

		/**
		 * Refreshes the drawing and returns the scroll position it set. Every net recorded by the
		 * previous load is unloaded, each under increment -const. The DAC view then rebuilds all
		 * instances with initViz, so its adder instances follow new enable, band and mixer
		 * settings. The ADC view keeps its instances and only reloads nets and colors. Returns (0,
		 * 0) if a command throws.
		 */
		public Point update()
		{
			try {
				if (m_converterType.equals("ADC")) {
					commandLine("increment -const");
				}
				if (!m_prevNets.isEmpty()) {
					for (String net : m_prevNets) {
						commandLine("increment -const");
						commandLine("unload net " + net);
					}
				}
				// Cleared after unloading, so that loadNets records only the nets of this pass.
				m_prevNets.clear();
				if (m_converterType.equals("DAC")) {
					initViz();
				}
				loadNets();
				commandLine("show");
				// The fixed scroll target (-100, -30) is also returned, so the caller can merge it
				// with the earlier position.
				final int x = -100;
				final int y = -30;
				commandLine("scrollpos " + x + " " + "-30");
				return new Point(x, y);
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			return new Point(0, 0);
		}

		/**
		 * Lays out a fresh rfconverter module: one tile box per tile and, for each slice in
		 * reverse list order, a data block, two mixers, optional adders and the converter, all as
		 * children of the tile. Nets are added later by loadNets using instance names, so the
		 * names built here (DAC.tile.slice plus .mixer0, .mixer1, the data block, .first, .second
		 * and .third) must stay in step with the wiring methods.
		 */
		protected void initViz()
		{
			try {
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);

				String quadPorts0 = "port a in ";

				// Goes through nlviewCommand, so a failure here is logged and the following
				// commands still run.
				nlviewCommand("module", "new", "rfconverter", "-nosplit");
				// The tile symbol is a hierarchical box with a single input port named a.
				commandLine("load symbol TILE_SYMBOL v HIERBOX " + quadPorts0);
				commandLine("increment -const");

				String inPort = "in";
				String outPort = "out";
				int adcYDelta = 200;
				int x1 = 1;
				int x2 = 300;
				// tileLoc and x2 do not change inside the loop, so each tile instance is loaded at
				// y 1 and x 300, and adcYLoc restarts at tileLoc + 1 for every tile.
				int tileLoc = x1;
				int adcNum = 0;
				// uniqueNum is not reset per tile, so each slice gets its own converter symbol
				// name. The first tile's slices, taken in reverse, use DAC30, DAC21, DAC12 and
				// DAC03, and the next tile continues with DAC34.
				int uniqueNum = 0;
				// Tile callback
				for (TileInfo tileInfo : tilesList) {
					String tileId = tileInfo.m_name;
					commandLine("load inst " + tileId
							+ " TILE_SYMBOL v -pg 1 -y " + tileLoc + " -x "
							+ x2
							+ " -autohide -attr @cell " + tileId
							+ " -attr @name \"\"" + " -attr @fillcolor "
							+ GREY);
					// Pin and hierarchy pin labels are blanked, so the tile box shows only its
					// cell name.
					commandLine("attribute \"pin " + tileId
							+ " a \" -attr @name \"\"");
					commandLine("attribute \"hierPin " + tileId
							+ " a \" -attr @name \"\"");
					adcYDelta = 200;
					int adcYLoc = tileLoc + 1;
					// The DAC data block name uses the prefix s, giving s1 for tile 5, and each
					// slice appends its own index.
					String dataBlock = getDataBlockName("s", tileInfo);
					// ADC callback
					for (int i = tileInfo.m_adcInfo.size(); i > 0; i--) {
						ADCInfo adcBlockInfo = tileInfo.m_adcInfo
								.get(i - 1);
						String adcId = adcBlockInfo.m_name;
						String adcInst = "DAC." + tileId + "." + adcId;
						String dataBlockId = dataBlock + adcBlockInfo.m_adcNum;
						String bandParam = getParamName(tileInfo.m_name,
								adcId, "_Band");
						String selfBand = getParamValue(bandParam);

						// The data block symbol has one output port, TX, and its instance is named
						// under the slice, for example DAC.Tile_1.DAC2.s12.
						commandLine("load symbol " + dataBlockId
								+ " v HIERGEN port TX " + outPort
								+ " attrdsp @name -cc 0 0 10 ");
						commandLine("load inst " + adcInst + "." + dataBlockId
								+ " " + dataBlockId + "  v -hier " + tileId
								+ " -pg 1 -y " + (adcYLoc + 50) + " -x " + x1
								+ " -resize 40 40 -autohide "
								+ " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst + "."
								+ dataBlockId + " \" -attr @fillcolor "
								+ DARK_GREY);
						commandLine("attribute \"pin " + adcInst + "."
								+ dataBlockId + " TX \" -attr @name \"\"");
						commandLine("load symbol " + adcId + "mixer1" + " syn"
								+ " HIERGEN port LEFT_Q " + inPort
								+ ".left.sq" + " port LEFT_I " + inPort
								+ ".left.sq" + "  port RIGHT_Q " + outPort
								+ ".right.sq" + " port RIGHT_I " + outPort
								+ ".right.sq" + " attrdsp @cell -lc 50 50 14");

						commandLine("load inst " + adcInst + ".mixer1 "
								+ adcId + "mixer1 syn -hier " + tileId
								+ " -pg 1 -y " + adcYLoc + " -x " + (x1 + 10)
								+ " -resize 80  " + (80 + adcNum)
								+ " -attr @cell \"Mixer\" -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst
								+ ".mixer1 \" -attr @fillcolor " + DEFAULT_COLOR);

						commandLine("load symbol " + adcId + "mixer0" + " syn"
								+ " HIERGEN port LEFT_Q " + inPort
								+ ".left.sq" + " port LEFT_I " + inPort
								+ ".left.sq" + "  port RIGHT_Q " + outPort
								+ ".right.sq" + " port RIGHT_I " + outPort
								+ ".right.sq" + " attrdsp @cell -lc 50 50 14");

						commandLine("load inst " + adcInst + ".mixer0 "
								+ adcId + "mixer0 syn -hier " + tileId
								+ " -pg 1 -y " + (adcYLoc + 100) + " -x "
								+ (x1 + 10) + " -resize 80  "
								+ (80 + adcNum) + " -attr @cell \"Mixer\""
								+ " -attr @name \"\"");
						commandLine("attribute \"inst " + adcInst
								+ ".mixer0 \" -attr @fillcolor " + DEFAULT_COLOR);

						commandLine("attribute \"pin " + adcInst
						+ ".mixer1 LEFT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer1 LEFT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
						+ ".mixer1 RIGHT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer1 RIGHT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 LEFT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 LEFT_I\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
						+ ".mixer0 RIGHT_Q\" -attr @fillcolor #ffffff");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 RIGHT_I\" -attr @fillcolor #ffffff");

						commandLine("attribute \"pin " + adcInst
						+ ".mixer1 LEFT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer1 LEFT_I\" -attr @name \"I\"");
						commandLine("attribute \"pin " + adcInst
						+ ".mixer1 RIGHT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer1 RIGHT_I\" -attr @name \"I\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 LEFT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 LEFT_I\" -attr @name \"I\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 RIGHT_Q\" -attr @name \"Q\"");
						commandLine("attribute \"pin " + adcInst
							+ ".mixer0 RIGHT_I\" -attr @name \"I\"");

						// Adders exist only for enabled self-band slices: first is always created
						// for them, and second and third only when mixer mode and data type are
						// both 1. Which adders exist is decided here from the current parameters,
						// and addPairNetsForAddOperator and loadSingleBandNets connect to them by
						// these names.
						if (adcBlockInfo.m_enabled) {
							if (adcBlockInfo.m_band_self.equals("1")) {
								int thirdPlusY = adcYLoc;
								int thirdPlusX = 15;
								// i counts down from the list size, so an even i means an odd list
								// index, and that slice's third adder moves 80 down and 35 left.
								// With adcYLoc 2 and i 4, the third adder lands at y 82, x 31
								// instead of y 2, x 66.
								if (i % 2 == 0) {
									thirdPlusY = thirdPlusY + 80;
									thirdPlusX = thirdPlusX - 35;
								}

								String plusId = "first";
								commandLine("load symbol " + plusId + " v RTL(+)"
										+ " attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

								commandLine("load inst " + adcInst + "." + plusId
										+ " " + plusId + " v -hier " + tileId
										+ " -pg 1 -y " + (adcYLoc + 50) + " -x "
										+ (x1 + 50)
										+ " -resize 5 5 -autohide "
										+ " -attr @name \"\"");
								commandLine("attribute \"inst " + adcInst + "."
										+ plusId + " \" -attr @fillcolor "
										+ DEFAULT_COLOR);
								commandLine("attribute \"pin " + adcInst + "."
										+ plusId + " Z \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "."
										+ plusId + " Y \" -attr @name \"\"");
								commandLine("attribute \"pin " + adcInst + "."
										+ plusId + " X \" -attr @name \"\"");

								String dataType = getParamName(tileInfo.m_name,
										adcBlockInfo.m_name, "DATA_TYPE");
								String dataTypeValue = getParamValue(dataType);
								if (adcBlockInfo.m_mixerMode.equals("1") && dataTypeValue.equals("1")) {
									plusId = "second";
									commandLine("load symbol " + plusId + " v RTL(+)"
										+ " attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

									commandLine("load inst " + adcInst + "." + plusId
											+ " " + plusId + " v -hier " + tileId
											+ " -pg 1 -y " + (adcYLoc + 50) + " -x "
											+ (x1 + 50 + 10)
											+ " -resize 5 5 -autohide "
											+ " -attr @name \"\"");
									commandLine("attribute \"inst " + adcInst + "."
											+ plusId + " \" -attr @fillcolor "
											+ DEFAULT_COLOR);
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " Z \" -attr @name \"\"");
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " Y \" -attr @name \"\"");
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " X \" -attr @name \"\"");
									plusId = "third";
									commandLine("load symbol " + plusId + " v RTL(+)"
											+ " attrdsp @name -cc -10 -10 10 port X in.left port Y in.top port Z out");

									commandLine("load inst " + adcInst + "." + plusId
											+ " " + plusId + " v -hier " + tileId
											+ " -pg 1 -y " + (thirdPlusY) + " -x "
											+ (x1 + 50 + thirdPlusX)
											+ " -resize 5 5 -autohide "
											+ " -attr @name \"\"");
									commandLine("attribute \"inst " + adcInst + "."
											+ plusId + " \" -attr @fillcolor "
											+ DEFAULT_COLOR);
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " Z \" -attr @name \"\"");
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " Y \" -attr @name \"\"");
									commandLine("attribute \"pin " + adcInst + "."
											+ plusId + " X \" -attr @name \"\"");
								}
							}
						}

						// The converter symbol name has uniqueNum appended, while its cell label
						// shows the plain slice name; the converter sits at x 300, level with the
						// data block.
						String str = "load symbol " + adcId + uniqueNum
								+ " syn HIERGEN "
								+ " port TX " + inPort;
						commandLine(str);
						String cellName = " -attr @cell \"" + adcId + "\" ";
						commandLine("load inst " + adcInst + " " + adcId
								+ uniqueNum + " syn -hier " + tileId
								+ " -pg 1 -y " + (adcYLoc + 50) + " -x " + x2
								+ " -resize 60 " + (60 + adcNum)
								+ cellName + "  -autohide ");
						commandLine("attribute \"inst " + adcInst
								+ "\" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst
								+ "\" -attr @name \"\"");
						commandLine("attribute \"pin " + adcInst
								+ " TX \" -attr @name \"\"");
						// adcNum stays 0, so slices are 200 apart and the mixer and converter
						// sizes stay at 80 and 60.
						adcYLoc += (200 + adcNum);
						uniqueNum += 1;
					}
				}
				// Shows the page, zooms to 0.5, then queues a fullfit to run on a later turn of
				// the event dispatch thread.
				commandLine("show");
				commandLine("zoom -x 0 -y 0 0.5");
				SwingUtilities.invokeLater(() -> {
						nlviewCommand("fullfit");
				});
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			// Runs even when a command above has thrown, leaving the scroll position at the
			// origin.
			setScrollPos(new Point(0, 0));
		}

		/**
		 * Colors and wires the current layout in two passes over a freshly built slice list. The
		 * first pass resets the converter and mixer0 fills and labels every data block Real. The
		 * second marks enabled slices green, relabels IQ data blocks and loads the nets. Mixer
		 * mode 1 on an even list index wires the slice together with the next one and then skips
		 * that one, so the pairs are (0, 1) and (2, 3). Mode 1 on an odd index loads nothing, and
		 * modes 0 and 2 wire the slice on its own.
		 */
		protected void loadNets()
		{
			try {
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "DAC." + tileInfo.m_name + "."
								+ adcInfo.m_name;
						String dataBlock = getDataBlockName("s", tileInfo);
						String dataBlockId = dataBlock + adcInfo.m_adcNum;
						commandLine("attribute \"inst " + adcInst
								+ "\" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst
								+ ".mixer0 \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId
								+ "\" -attr @name \"Real\"");
					}
				}

				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "DAC." + tileInfo.m_name + "."
								+ adcInfo.m_name;
						String dataType = getParamName(tileInfo.m_name,
								adcInfo.m_name, "DATA_TYPE");
						String dataTypeValue = getParamValue(dataType);
						String dataBlock = getDataBlockName("s", tileInfo);
						String dataBlockId = dataBlock + adcInfo.m_adcNum;
						if (adcInfo.m_enabled) {
							commandLine("attribute \"inst " + adcInst
									+ "\" -attr @fillcolor " + GREEN);
							commandLine("attribute \"inst " + adcInst
									+ ".mixer0 \" -attr @fillcolor " + GREEN);
							if (dataTypeValue.equals("1")) {
								commandLine("attribute \"inst " + adcInst + "." + dataBlockId
										+ "\" -attr @name \"IQ\"");
							}
							// Together with the loop's own increment, i++ skips the partner slice
							// that the pair method has already wired.
							if (adcInfo.m_mixerMode.equals("1") && i % 2 == 0) {
								addPairNetsForAddOperator(tileInfo, i);
								i++;
							} else if (adcInfo.m_mixerMode.equals("0") || adcInfo.m_mixerMode.equals("2")) {
								loadSingleBandNets(tileInfo, i);
							}
						}
					}
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * This method for adding the net between two DACs for Mixer in ADD mode.
		 * @param tileInfo
		 * @param i
		 */
		private void addPairNetsForAddOperator(TileInfo tileInfo, int i) {
			try {
				ADCInfo dacInfo = tileInfo.m_adcInfo.get(i);
				String dacInst = "DAC." + tileInfo.m_name + "." + dacInfo.m_name;
				String dataType = getParamName(tileInfo.m_name,	dacInfo.m_name, "DATA_TYPE");
				String dataTypeValue = getParamValue(dataType);
				String dataBlock = getDataBlockName("s", tileInfo);
				String dataBlockId = dataBlock + dacInfo.m_adcNum;
				// Without a partner slice, the method returns before changing any color or net.
				if (i + 1 >= tileInfo.m_adcInfo.size()) {
					return;
				}
				ADCInfo nextDacInfo = tileInfo.m_adcInfo.get(i + 1);
				String nextDacInst = "DAC." + tileInfo.m_name	+ "." + nextDacInfo.m_name;
				String nextDataBlock = getDataBlockName("s", tileInfo);
				String nextDataBlockId = nextDataBlock + nextDacInfo.m_adcNum;
				String nextDataType = getParamName(tileInfo.m_name,	nextDacInfo.m_name, "DATA_TYPE");
				String nextDataTypeValue = getParamValue(nextDataType);
				// The current converter and its mixer0 always turn green, and its mixer1 only in
				// self band. The partner turns green only when it is enabled, and both of its
				// mixers do so only when it is also self band.
				commandLine("attribute \"inst " + dacInst + ".mixer0 \" -attr @fillcolor " + GREEN);
				commandLine("attribute \"inst " + dacInst + "\" -attr @fillcolor " + GREEN);
				if (dacInfo.m_band_self.equals("1")) {
					commandLine("attribute \"inst " + dacInst + ".mixer1 \" -attr @fillcolor " + GREEN);
				}
				if (nextDacInfo.m_enabled) {
					commandLine("attribute \"inst " + nextDacInst + "\" -attr @fillcolor " + GREEN);
					if ("1".equals(nextDataTypeValue)) {
						commandLine("attribute \"inst " + nextDacInst + "." + nextDataBlockId
								+ "\" -attr @name \"IQ\"");
					}
					if (nextDacInfo.m_band_self.equals("1")) {
						commandLine("attribute \"inst " + nextDacInst + ".mixer0 \" -attr @fillcolor " + GREEN);
						commandLine("attribute \"inst " + nextDacInst + ".mixer1 \" -attr @fillcolor " + GREEN);
					}
				}
				// Data block inputs are wired only when the current slice's data type is 1. TX
				// then feeds LEFT_I and LEFT_Q of mixer0, and of mixer1 in self band, all under
				// one net name. The partner's data block is wired to its mixers only when the
				// partner is enabled and self band. Every net name is recorded so that update can
				// unload it.
				if (dataTypeValue.equals("1")) {
					String dataBlockToMixerNet = "net." + dacInst + ".mixer0." + tileInfo.m_name + "." + dacInfo.m_name + "." + dataBlockId;
					String tt = "load net "+ dataBlockToMixerNet + " -pin " + dacInst + "." + dataBlockId +" TX -pin " + dacInst + ".mixer0 LEFT_I ";
					commandLine("increment -const");
					commandLine(tt);
					m_prevNets.add(dataBlockToMixerNet);
					tt = "load net "+ dataBlockToMixerNet + " -pin " + dacInst + "." + dataBlockId +" TX -pin " + dacInst + ".mixer0 LEFT_Q ";
					commandLine(tt);
					m_prevNets.add(dataBlockToMixerNet);
					if (dacInfo.m_band_self.equals("1")) {
						tt = "load net "+ dataBlockToMixerNet + " -pin " + dacInst + "." + dataBlockId +" TX -pin " + dacInst + ".mixer1 LEFT_I ";
						commandLine(tt);
						m_prevNets.add(dataBlockToMixerNet);
						tt = "load net "+ dataBlockToMixerNet + " -pin " + dacInst + "." + dataBlockId +" TX -pin " + dacInst + ".mixer1 LEFT_Q ";
						commandLine(tt);
						m_prevNets.add(dataBlockToMixerNet);
					}
					if (nextDacInfo.m_enabled && nextDacInfo.m_band_self.equals("1")) {
						String nextDataBlockToMixerNet = "net." + nextDacInst + ".mixer0." + tileInfo.m_name + "." + dacInfo.m_name + "." + nextDataBlockId;
						tt = "load net "+ nextDataBlockToMixerNet + " -pin " + nextDacInst + "." + nextDataBlockId +" TX -pin " + nextDacInst + ".mixer0 LEFT_I ";
						commandLine("increment -const");
						commandLine(tt);
						m_prevNets.add(nextDataBlockToMixerNet);
						tt = "load net "+ nextDataBlockToMixerNet + " -pin " + nextDacInst + "." + nextDataBlockId +" TX -pin " + nextDacInst + ".mixer0 LEFT_Q ";
						commandLine(tt);
						m_prevNets.add(nextDataBlockToMixerNet);
						tt = "load net "+ nextDataBlockToMixerNet + " -pin " + nextDacInst + "." + nextDataBlockId +" TX -pin " + nextDacInst + ".mixer1 LEFT_I ";
						commandLine(tt);
						m_prevNets.add(nextDataBlockToMixerNet);
						tt = "load net "+ nextDataBlockToMixerNet + " -pin " + nextDacInst + "." + nextDataBlockId +" TX -pin " + nextDacInst + ".mixer1 LEFT_Q ";
						commandLine(tt);
						m_prevNets.add(nextDataBlockToMixerNet);
					}

				}
				// If first or even slice is not in SELF MIX, then connect current mixer to DAC
				if (dacInfo.m_band_self.equals("0")) {
					// Mixer0 -> DAC
					String mixerToDAC = "net." + dacInst + ".mixer0." + tileInfo.m_name + "." + dacInfo.m_name;
					// Without self band, one mixer0 feeds both converters: RIGHT_I goes to this
					// converter's TX and RIGHT_Q to the partner's TX. If this slice is self band
					// but the partner is disabled or not self band, neither this branch nor the
					// adder branch runs, and no mixer output is wired.
					String tt = "load net "+ mixerToDAC + " -pin " + dacInst + ".mixer0 RIGHT_I -pin " + dacInst + " TX" ;
					commandLine(tt);
					m_prevNets.add(mixerToDAC);
					// Mixer0 -> Next DAC
					String mixerToNextDAC = "net." + dacInst + ".mixer0." + tileInfo.m_name + "." + nextDacInfo.m_name;
					tt = "load net "+ mixerToNextDAC + " -pin " + dacInst + ".mixer0 RIGHT_Q -pin " + nextDacInst + " TX" ;
					commandLine(tt);
					m_prevNets.add(mixerToNextDAC);
				}
				// For first DAC -> ADD, follow special rule
				else if (dacInfo.m_band_self.equals("1") && nextDacInfo.m_enabled && nextDacInfo.m_band_self.equals("1")) {
					/*
					NET mixe0 first x
					NET mixe1 first y
					NET first second x
					NET second TX
					NET add1:Z add2:X
					NET thirdTop dac:add2:y
					NET thirdbottom dac:add1:X
					NET right second:x
					NET left third:z
					NET right third:z
					NET left second:y
					NET thirdplus dac:add1:Y
					*/
					String plusId = "first";
					String secondPlusId = "second";
					String thirdPlusId = "third";

					// first Plus in
					String mixerToFirstPlus = "net." + dacInst + ".mixer0." + dacInst + "." + plusId;
					String tt = "load net "+ mixerToFirstPlus + " -pin " + dacInst + ".mixer0 RIGHT_I -pin " + dacInst + "." +plusId + " X" ;
					commandLine(tt);
					m_prevNets.add(mixerToFirstPlus);

					// first Plus in
					String currentMixer1ToFirstPlus = "net." + dacInst + ".mixer1." + dacInst + "." + plusId;
					tt = "load net "+ currentMixer1ToFirstPlus + " -pin " + dacInst + ".mixer1 RIGHT_I -pin " + dacInst + "." +plusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(currentMixer1ToFirstPlus);

					// first Plus out
					String firstPlusTosecondPlus = "net." + dacInst + "."  + plusId+ "." + dacInst + "." + secondPlusId;
					tt = "load net "+ firstPlusTosecondPlus + " -pin " + dacInst + "." + plusId + " Z -pin " + dacInst + "." +secondPlusId + " X" ;
					commandLine(tt);
					m_prevNets.add(firstPlusTosecondPlus);

					// second Plus out
					String secondPlusToDac = "net." + dacInst + "."  + secondPlusId + "." + dacInst;
					tt = "load net "+ secondPlusToDac + " -pin "  + dacInst + "." + secondPlusId + " Z -pin " + dacInst  + " TX" ;
					commandLine(tt);
					m_prevNets.add(secondPlusToDac);

					// next DAC mixer0 RIGHT_I -> next third plus X
					String nextDacMixer0ToNextDacThirdPlus = "net." + nextDacInst + ".mixer0.RIGHT_I." + nextDacInst + "." + thirdPlusId;
					tt = "load net "+ nextDacMixer0ToNextDacThirdPlus + " -pin " + nextDacInst + ".mixer0 RIGHT_I -pin " + nextDacInst + "." +thirdPlusId + " X" ;
					commandLine(tt);
					m_prevNets.add(nextDacMixer0ToNextDacThirdPlus);

					// next mixer1 right i
					String nextDacMixer1ToNextDacThirdPlus = "net." + nextDacInst + ".mixer1.RIGHT_I." + nextDacInst + "." + thirdPlusId;
					tt = "load net "+ nextDacMixer1ToNextDacThirdPlus + " -pin " + nextDacInst + ".mixer1 RIGHT_I -pin " + nextDacInst + "." +thirdPlusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(nextDacMixer1ToNextDacThirdPlus);

					// next third plus out
					String nextDacThirdPlusToDacSecondPlus = "net." + nextDacInst + "." + thirdPlusId + "." + dacInst + "." + secondPlusId;
					tt = "load net "+ nextDacThirdPlusToDacSecondPlus + " -pin " + nextDacInst + "." + thirdPlusId + " Z -pin " + dacInst + "." + secondPlusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(nextDacThirdPlusToDacSecondPlus);

					// ## connect to third plus *************
					// Mixer0 -> third Plus in right Q
					String mixerToThirdPlus = "net." + dacInst + ".mixer0." + dacInst + "." + thirdPlusId;
					tt = "load net "+ mixerToThirdPlus + " -pin " + dacInst + ".mixer0 RIGHT_Q -pin " + dacInst + "." + thirdPlusId + " X" ;
					commandLine(tt);
					m_prevNets.add(mixerToThirdPlus);

					// third Plus in
					String currentMixer1ToThirdPlus = "net." + dacInst + ".mixer1." + dacInst + "." + thirdPlusId;
					tt = "load net "+ currentMixer1ToThirdPlus + " -pin " + dacInst + ".mixer1 RIGHT_Q -pin " + dacInst + "." +thirdPlusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(currentMixer1ToThirdPlus);

					// third Plus out -> next second plus X
					String thirdPlusToNextDacSecondPlus = "net." + dacInst + "." + thirdPlusId + "." + nextDacInst + "." + secondPlusId;
					// Cross link: this slice's third adder, which sums this slice's two Q outputs,
					// feeds X of the partner's second adder.
					tt = "load net "+ thirdPlusToNextDacSecondPlus + " -pin " + dacInst + "." + thirdPlusId + " Z -pin " + nextDacInst + "." + secondPlusId + " X" ;
					commandLine(tt);
					m_prevNets.add(thirdPlusToNextDacSecondPlus);

					// next second plus out -> next DAC
					String nextDacSecondPlusToNextDac = "net." + nextDacInst + "." + secondPlusId + "." + nextDacInst;
					tt = "load net "+ nextDacSecondPlusToNextDac + " -pin "  + nextDacInst + "." + secondPlusId + " Z -pin " + nextDacInst  + " TX" ;
					commandLine(tt);
					m_prevNets.add(nextDacSecondPlusToNextDac);

					// next mixer0 RIGHT_Q to next first plus
					String nextDacMixer0ToNextDacFirstPlus = "net." + nextDacInst + ".mixer0.RIGHT_Q." + nextDacInst + "." + plusId;
					tt = "load net "+ nextDacMixer0ToNextDacFirstPlus + " -pin " + nextDacInst + ".mixer0 RIGHT_Q -pin " + nextDacInst + "." +plusId + " X" ;
					commandLine(tt);
					m_prevNets.add(nextDacMixer0ToNextDacFirstPlus);

					// next mixer1 right q
					String nextDacMixer1ToNextDacFirstPlus = "net." + nextDacInst + ".mixer1.RIGHT_Q." + nextDacInst + "." + plusId;
					tt = "load net "+ nextDacMixer1ToNextDacFirstPlus + " -pin " + nextDacInst + ".mixer1 RIGHT_Q -pin " + nextDacInst + "." +plusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(nextDacMixer1ToNextDacFirstPlus);

					String nextDacFirstPlusToNextDacSecondPlus = "net." + nextDacInst + "." + plusId + "."  + nextDacInst + "." + secondPlusId;
					tt = "load net "+ nextDacFirstPlusToNextDacSecondPlus + " -pin " + nextDacInst + "." + plusId + " Z -pin " + nextDacInst + "." +secondPlusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(nextDacFirstPlusToNextDacSecondPlus);
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Loads the nets between the data block, the mixers and the DAC of a single slice.
		 * @param tileInfo
		 * @param i
		 */
		private void loadSingleBandNets(TileInfo tileInfo, int i) {
			try {
				ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
				String adcInst = "DAC." + tileInfo.m_name + "."	+ adcInfo.m_name;
				String dataType = getParamName(tileInfo.m_name,	adcInfo.m_name, "DATA_TYPE");
				String dataTypeValue = getParamValue(dataType);
				String dataBlock = getDataBlockName("s", tileInfo);
				String dataBlockId = dataBlock + adcInfo.m_adcNum;

				// The data block's TX always feeds mixer0 LEFT_I. LEFT_Q is added for data type 1,
				// and the mixer1 inputs for self band, all on one net name that update later
				// unloads once.
				String dataBlockToMixerNet = "net." + adcInst + ".mixer0." + tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlockId;
				String tt = "load net "+ dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId +" TX -pin " + adcInst + ".mixer0 LEFT_I ";
				commandLine("increment -const");
				commandLine(tt);
				m_prevNets.add(dataBlockToMixerNet);
				if (dataTypeValue.equals("1")) {
					tt = "load net "+ dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId +" TX -pin " + adcInst + ".mixer0 LEFT_Q ";
					commandLine(tt);
					m_prevNets.add(dataBlockToMixerNet);
				}
				if (adcInfo.m_band_self.equals("1")) {
					tt = "load net "+ dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId +" TX -pin " + adcInst + ".mixer1 LEFT_I ";
					commandLine(tt);
					m_prevNets.add(dataBlockToMixerNet);
					if (dataTypeValue.equals("1")) {
						tt = "load net "+ dataBlockToMixerNet + " -pin " + adcInst + "." + dataBlockId +" TX -pin " + adcInst + ".mixer1 LEFT_Q ";
						commandLine(tt);
						m_prevNets.add(dataBlockToMixerNet);
					}
				}
				//1- First mixer in Self Mixing
				if (adcInfo.m_band_self.equals("1")) {
					commandLine("attribute \"inst " + adcInst + ".mixer1 \" -attr @fillcolor " + GREEN);
					String plusId = "first";
					String mixerToDAC = "net." + adcInst + ".mixer0." + adcInst + "." + plusId;
					tt =  "load net "+ mixerToDAC + " -pin " + adcInst + ".mixer0 RIGHT_I -pin " + adcInst + "." + plusId + " X" ;
					commandLine(tt);
					m_prevNets.add(mixerToDAC);

					String plusToDAC = "net." + adcInst + "." + plusId + "." + adcInst;
					tt = "load net "+ plusToDAC + " -pin " + adcInst + "." + plusId + " Z -pin " + adcInst + " TX" ;
					commandLine(tt);
					m_prevNets.add(plusToDAC);

					String nextMixerToDAC = "net." + adcInst + ".mixer1." + adcInst + "." + plusId;
					tt =  "load net "+ nextMixerToDAC + " -pin " + adcInst + ".mixer1 RIGHT_I -pin " + adcInst + "." + plusId + " Y" ;
					commandLine(tt);
					m_prevNets.add(nextMixerToDAC);
				} else {
					// connect to DAC, RIGHT_I->TX
					String mixerToAdc = "net." + adcInst + ".mixer0." + tileInfo.m_name + "." + adcInfo.m_name;
					tt = "load net "+ mixerToAdc + " -pin " + adcInst + ".mixer0 RIGHT_I -pin " + adcInst + " TX" ;
					commandLine(tt);
					m_prevNets.add(mixerToAdc);
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}
		}

	    @Override
	    public void mouseClicked(MouseEvent evt)
	    {

	    }

	    @Override
	    public void mouseEntered(MouseEvent evt)
	    {

	    }

	    @Override
	    public void mouseExited(MouseEvent evt)
	    {

	    }

	    @Override
	    public void mousePressed(MouseEvent evt)
	    {

	    }

	    /**
	     * Picks the instance under the release point. For a right-button release on an instance
	     * whose name begins with ADC, it queues a popup menu that edits one parameter. The name is
	     * split on dots, so ADC.Tile_1.ADC2.mixer0 gives tile Tile_1 and slice ADC2, which
	     * getParamName turns back into a parameter name. An empty pick or any Nlview error ends
	     * the handler.
	     */
	    @Override
	    public void mouseReleased(MouseEvent evt)
	    {
		String selStr;
		try {
			selStr = commandLine("pick inst " + evt.getX() + " " + evt.getY());
			if (selStr.length() == 0) {
				return;
			}
		} catch (NlviewException e) {
			e.printStackTrace();
			return;
		}
		NlviewArgList args = new NlviewArgList();
		String instName = null;
		try {
			args.split(selStr);
			// The second item of the pick result is taken as the instance name.
			instName = args.item(1);
		} catch (NlviewArgListException e) {
			e.printStackTrace();
			return;
		}
		if (instName.startsWith("ADC")) {
			String[] words = instName.split(Pattern.quote("."));
			String ADCName = words[2];
			// Names containing mixer open a menu of the MIXER_TYPE choices; any other picked
			// instance under the slice, such as the converter or its data block, opens the enable
			// toggle.
			if (instName.contains("mixer")) {
				if (SwingUtilities.isRightMouseButton(evt)) {
					SwingUtilities.invokeLater(() -> {
						JPopupMenu popupMenu = new HPopupMenu();
						final String paramName = getParamName(words[1], ADCName, "MIXER_TYPE");

						// Each choice pair supplies the menu text from its second string and the
						// stored value from its first. If no GUI parameter is found, the menu is
						// shown empty.
						HACGCGuiParam guiParam = getGuiparam(paramName, false);
						if (guiParam != null) {
							HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
							guiParam.getXMLParam().getChoicesList(choices);
							HACGCVectorPairStrStrItr choiceIter = choices.createIter();
							while (choiceIter.hasNext()) {
								final HACGCPairStrStr choiceItem = choiceIter.next();

								final HMenuItem menuItem = new HMenuItem(choiceItem.getSecond(), null);
								menuItem.setRequiresTcl(false);
								menuItem.addActionListener(new ActionListener()
								{
									@Override
									public void actionPerformed(ActionEvent e)
									{
										getCustomizerModel().setParamValue(
												paramName,
												choiceItem.getFirst());
									};
								});
								popupMenu.add(menuItem);
							}
						}
						SwingUtils.showPopup(popupMenu, evt);
					});
				}
			} else {
				final String paramName = getParamName(words[1], ADCName, "ADC_ENABLE");
				// The enabled state is read when the button is released, so the menu offers the
				// opposite state and its action writes false or true to match.
				boolean enabled = m_customizermodel.getCustomizer().getParamValue(paramName).equals("true");
				if (SwingUtilities.isRightMouseButton(evt)) {
					SwingUtilities.invokeLater(() -> {
							JPopupMenu popupMenu = new HPopupMenu();
							String enableName = (enabled) ? "Disable" : "Enable";
							String tip = "Disable";
							tip = "Enable";
							HMenuItem menuItem = new HMenuItem(enableName, enabled ? PAResourceTtoZ.VersalRFDataConverter_ENABLE
										: PAResourceTtoZ.VersalRFDataConverter_DISABLE);
							menuItem
							.setRequiresTcl(false);
							menuItem.addActionListener(new ActionListener()
							{
								@Override
								public void actionPerformed(ActionEvent e)
								{
									getCustomizerModel().setParamValue(paramName, enabled ? "false" : "true");
								};
							});
							popupMenu.add(menuItem);
							SwingUtils.showPopup(popupMenu, evt);
					});
				}
			}
		}
	    }

	}

    /**
     * ADC version of the view. It reads one to four slices per tile from the Slices parameter and
     * mirrors the layout, with converters on the left and data blocks on the right. FTTI tiles get
     * mixers with a single input, and no adders are created. Its update keeps the instances and
     * only reloads nets and colors.
     */
    public class ADCView extends DACView implements MouseListener
    {

		/**
		 * The superclass constructor has already run this class's initViz through dynamic
		 * dispatch, so this call lays out the module a second time.
		 */
		public ADCView(int adcNum, int numOfTiles, int tileStartNum)
		{
			super(adcNum, numOfTiles, tileStartNum, "ADC");
			initViz();
		}

		/**
		 * Method to update the parsed information based on GUI configuration,
		 * this method must updated whenever the GUI configuration need to be changed.
		 * @param tilesList : List of tiles.
		 */
		@Override
		protected void updateData(ArrayList<TileInfo> tilesList) {
			// The slice count comes from the Slices parameter and is forced to 1 on FTTI tiles.
			// With two slices the indexes are 0 and 2, so for tile index 1 the names read are
			// ADC_Slice10_Enable and ADC_Slice12_Enable. A missing or invalid count gives a tile
			// with no slices.
			int tilenum = TILE_START_NUM;
			for (int i = 0; i < NUM_OF_TILES; i++, tilenum++) {
				ArrayList<ADCInfo> addInfo = new ArrayList<ADCInfo>();
				String tile_adc_num = (String) m_customizermodel.getCustomizer()
						.getModelParamValue("C_" + this.m_converterType + i + "_Slices");
				String tile_ftti = (String) m_customizermodel.getCustomizer()
						.getModelParamValue("C_" + this.m_converterType + i + "_FTTI");
				int noOfBondedADCs = (Strings.isValid(tile_adc_num)) ? Integer
										.valueOf(tile_adc_num)
										: 0;
				boolean isTileFTTI = (Strings.isValid(tile_ftti)) ? Boolean.valueOf(tile_ftti) : false;
				if (isTileFTTI) {
					noOfBondedADCs = 1;
				}

				for (int j = 0; j < noOfBondedADCs; j++) {
					int adc_num = j;
					if (noOfBondedADCs == 2 && adc_num == 1) {
						adc_num += 1;
					}
					boolean enabled = m_customizermodel
							.getCustomizer().getParamValue(this.m_converterType + "_Slice" + i
											+ adc_num + "_Enable")
							.equals("true");

					String selfBand = m_customizermodel
							.getCustomizer()
							.getParamValue(
									this.m_converterType + "_Band_Self"
											+ i + adc_num);
					ADCInfo obj = new ADCInfo(this.m_converterType + adc_num,
							adc_num, enabled, "", selfBand);
					String mixerMode = "_Mixer_Mode";
					obj.setMixerMode(m_customizermodel
							.getCustomizer()
							.getParamValue(this.m_converterType + mixerMode + i
											+ adc_num));
					addInfo.add(obj);
				}
				tilesList.add(new TileInfo("Tile_" + tilenum, tilenum,
						addInfo, noOfBondedADCs, isTileFTTI));
			}
		}

		/**
		 * Uses the same instance naming as the DAC layout, but with the prefix ADC, the data block
		 * prefix m and a mirrored layout: the tile box and converters sit at x 1, data blocks at x
		 * 200 and mixers at x 190. Unlike the DAC version, module new goes through commandLine, so
		 * a failure there skips the whole layout; no adders are created.
		 */
		@Override
		protected void initViz()
		{
			try {
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);


		String quadPorts0 = "port a in ";

		commandLine("module new rfconverter");
		commandLine("load symbol TILE_SYMBOL v HIERBOX " + quadPorts0);
		commandLine("increment -const");

		String inPort = "in";
		String outport = "out";
		int adcYDelta = 200;
		int x1 = 200;
		int x2 = 1;
		// tileLoc is 200, so each tile box is loaded at y 200 and its slices start at y 201, each
		// 200 apart.
		int tileLoc = x1;
		int adcNum = 0;
				/*
				 *  Tile callback
				 */
		for (TileInfo tileInfo : tilesList) {
			String tileId = tileInfo.m_name;
			commandLine("load inst " + tileId + " TILE_SYMBOL v -pg 1 -y "
				+ tileLoc + " -x " + x2
				+ " -autohide -attr @cell " + tileId
				+ " -attr @name \"\"" + " -attr @fillcolor " + GREY);
			commandLine("attribute \"pin " + tileId
				+ " a \" -attr @name \"\"");
			commandLine("attribute \"hierPin " + tileId
				+ " a \" -attr @name \"\"");
			adcYDelta = 200;
			int adcYLoc = tileLoc + 1;
			String dataBlock = getDataBlockName("m", tileInfo);
					/*
					 *  ADC callback
					 */
			for (int i = tileInfo.m_adcInfo.size(); i > 0; i--) {
				ADCInfo adcBlockInfo = tileInfo.m_adcInfo
					.get(i - 1);
				String adcId = adcBlockInfo.m_name;
				String adcInst = "ADC." + tileId + "." + adcId;
				String dataBlockId = dataBlock + adcBlockInfo.m_adcNum;
				// Put data block
				commandLine("load symbol " + dataBlockId + " v HIERGEN port RX "
						+ inPort + " attrdsp @name -cc 0 0 10 ");
				commandLine("load inst " + adcInst + "."
						+ dataBlockId + " " + dataBlockId
						+ "  v -hier " + tileId + " -pg 1 -y "
						+ (adcYLoc + 50) + " -x " + x1
						+ " -resize 40 40 -autohide "
						+ " -attr @name \"\"");
				commandLine("attribute \"inst " + adcInst + "."+ dataBlockId + " \" -attr @fillcolor " + DARK_GREY);
				commandLine("attribute \"pin " + adcInst + "."+ dataBlockId + " RX \" -attr @name \"\"");
				// For FTTI tile place Left I with LEFT.SQ and RIGHT I with RIGHT.SQ
				if (tileInfo.m_ftti) {
					commandLine("load symbol " + adcId + "mixer1" + " syn"
						+ " HIERGEN port LEFT_I " + inPort + ".left.sq"
						+ "  port RIGHT_Q " + outport	+ ".right.sq"
						+ " port RIGHT_I " + outport + ".right.sq"
						+ " attrdsp @cell -lc 50 50 14");
				}
				// Else place left q with LEFT.SQ
				else {
					commandLine("load symbol " + adcId + "mixer1" + " syn"
									+ " HIERGEN port LEFT_Q " + inPort + ".left.sq"
									+ " port LEFT_I " + inPort + ".left.sq"
									+ "  port RIGHT_Q " + outport + ".right.sq"
									+ " port RIGHT_I " + outport + ".right.sq"
									+ " attrdsp @cell -lc 50 50 14");
				}
				
				commandLine("load inst " + adcInst + ".mixer1 " + adcId + "mixer1 syn"
							+ " -hier " + tileId + " -pg 1 -y " + adcYLoc + " -x " + (x1 - 10)
							+ " -resize 80  " + (80 + adcNum)
							+ " -attr @cell \"Mixer\" -attr @name \"\"");
				commandLine("attribute \"inst " + adcInst
							+ ".mixer1 \" -attr @fillcolor " + DEFAULT_COLOR);
				
				if (tileInfo.m_ftti) {
					commandLine("load symbol " + adcId + "mixer0 syn"
										+ " HIERGEN port LEFT_I " + inPort + ".left.sq"
										+ "  port RIGHT_Q " + outport + ".right.sq"
										+ " port RIGHT_I " + outport + ".right.sq"
										+ " attrdsp @cell -lc 50 50 14");
				}
				else {
					commandLine("load symbol " + adcId + "mixer0"
									+ " syn" + " HIERGEN port LEFT_Q " + inPort + ".left.sq"
									+ " port LEFT_I " + inPort + ".left.sq"
									+ "  port RIGHT_Q " + outport + ".right.sq"
									+ " port RIGHT_I " + outport + ".right.sq"
									+ " attrdsp @cell -lc 50 50 14");
				}
				
				commandLine("load inst " + adcInst + ".mixer0 "
						+ adcId + "mixer0 syn -hier " + tileId
						+ " -pg 1 -y " + (adcYLoc + 100) + " -x "
						+ (x1 - 10) + " -resize 80  "
						+ (80 + adcNum)	+ " -attr @cell \"Mixer\""
						+ " -attr @name \"\"");
				commandLine("attribute \"inst " + adcInst+ ".mixer0 \" -attr @fillcolor " + DEFAULT_COLOR);
				
				// FTTI mixers have no LEFT_Q pin.
				if (!tileInfo.m_ftti) {
					commandLine("attribute \"pin " + adcInst + ".mixer1 LEFT_Q\" -attr @fillcolor #ffffff");
				}
				commandLine("attribute \"pin " + adcInst + ".mixer1 LEFT_I\" -attr @fillcolor #ffffff");
				commandLine("attribute \"pin " + adcInst + ".mixer1 RIGHT_Q\" -attr @fillcolor #ffffff");
				commandLine("attribute \"pin " + adcInst + ".mixer1 RIGHT_I\" -attr @fillcolor #ffffff");
				if (!tileInfo.m_ftti) {
					commandLine("attribute \"pin " + adcInst + ".mixer0 LEFT_Q\" -attr @fillcolor #ffffff");
				}
				commandLine("attribute \"pin " + adcInst + ".mixer0 LEFT_I\" -attr @fillcolor #ffffff");
				commandLine("attribute \"pin " + adcInst + ".mixer0 RIGHT_Q\" -attr @fillcolor #ffffff");
				commandLine("attribute \"pin " + adcInst + ".mixer0 RIGHT_I\" -attr @fillcolor #ffffff");

				if (!tileInfo.m_ftti) {
					commandLine("attribute \"pin " + adcInst + ".mixer1 LEFT_Q\" -attr @name \"Q\"");
				}
				commandLine("attribute \"pin " + adcInst + ".mixer1 LEFT_I\" -attr @name \"I\"");
				commandLine("attribute \"pin " + adcInst + ".mixer1 RIGHT_Q\" -attr @name \"Q\"");
				commandLine("attribute \"pin " + adcInst + ".mixer1 RIGHT_I\" -attr @name \"I\"");


				if (!tileInfo.m_ftti) {
					commandLine("attribute \"pin " + adcInst + ".mixer0 LEFT_Q\" -attr @name \"Q\"");
				}
				commandLine("attribute \"pin " + adcInst + ".mixer0 LEFT_I\" -attr @name \"I\"");
				commandLine("attribute \"pin " + adcInst + ".mixer0 RIGHT_Q\" -attr @name \"Q\"");
				commandLine("attribute \"pin " + adcInst + ".mixer0 RIGHT_I\" -attr @name \"I\"");

				// The converter symbol is named by the slice name alone and has a single output
				// port, TX.
				commandLine("load symbol " + adcId + " syn"
					+ " HIERGEN " + " port TX " + outport);
				String cellName = "";
				// Only with two slices, on the first pass where i equals 2, does the slice at list
				// index 1 (named ADC2) get the cell label ADC1; every other converter is loaded
				// without a cell attribute.
				if (tileInfo.m_adcInfo.size() == 2 && tileInfo.m_adcInfo.size() == i) {
					cellName = " -attr @cell \"ADC1\" ";
				}
				commandLine("load inst " + adcInst + " " + adcId
					+ " syn -hier " + tileId + " -pg 1 -y "
					+ (adcYLoc + 50) + " -x " + x2
					+ " -resize 60 " + (60 + adcNum)
					+ cellName + "  -autohide ");
				commandLine("attribute \"inst " + adcInst
					+ "\" -attr @fillcolor " + DEFAULT_COLOR);
				commandLine("attribute \"inst " + adcInst
					+ "\" -attr @name \"\"");
				commandLine("attribute \"pin " + adcInst
					+ " TX \" -attr @name \"\"");
				adcYLoc += (200 + adcNum);
			}
		}
		commandLine("show");
		commandLine("zoom -x 0 -y 0 0.5");
		SwingUtilities.invokeLater(() -> {
				nlviewCommand("fullfit");
		});
			} catch (NlviewException e) {
				e.printStackTrace();
			}
			setScrollPos(new Point(0, 0));
		}

		/**
		 * The first pass resets the converter and both mixers to the default fill and labels each
		 * data block Real; the second pass colors enabled slices and wires them by mode. FTTI
		 * tiles and modes 0 and 2 use the single-slice wiring, and mode 1 pairs the slice with the
		 * next one and skips it. Any other mode leaves the slice colored but unwired. Mode 1 pairs
		 * at whatever index it appears, so a mode 1 slice at index 1 pairs with index 2.
		 */
		@Override
		protected void loadNets()
		{
			try {
				ArrayList<TileInfo> tilesList = new ArrayList<TileInfo>();
				updateData(tilesList);
				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String dataBlock = getDataBlockName("m", tileInfo);
						String dataBlockId = dataBlock + adcInfo.m_adcNum;
						String adcInst = "ADC." + tileInfo.m_name + "."
								+ adcInfo.m_name;
						commandLine("attribute \"inst " + adcInst
								+ "\" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst
								+ ".mixer1 \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst
								+ ".mixer0 \" -attr @fillcolor " + DEFAULT_COLOR);
						commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"Real\"");
					}
				}

				for (TileInfo tileInfo : tilesList) {
					for (int i = 0; i < tileInfo.m_adcInfo.size(); i++) {
						ADCInfo adcInfo = tileInfo.m_adcInfo.get(i);
						String adcInst = "ADC." + tileInfo.m_name + "."	+ adcInfo.m_name;
						if (adcInfo.m_enabled) {
							commandLine("attribute \"inst " + adcInst + "\" -attr @fillcolor " + GREEN);
							commandLine("attribute \"inst " + adcInst + ".mixer0 \" -attr @fillcolor " + GREEN);

							if (tileInfo.m_ftti) {
								loadFttiNets(tileInfo, i);
							} else if ("0".equals(adcInfo.m_mixerMode)) {
								loadNotFttiMixerMode0Nets(tileInfo, i);
							} else if ("1".equals(adcInfo.m_mixerMode)) {
								loadNotFttiMixerMode1Nets(tileInfo, i);
								i++;
							} else if ("2".equals(adcInfo.m_mixerMode)) {
								loadNotFttiMixerMode2Nets(tileInfo, i);
							}
						}
					}
				}
			} catch (NlviewException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Wires one slice: converter TX to mixer0 LEFT_I, and mixer0 RIGHT_I to the data block's
		 * RX, plus RIGHT_Q and an IQ label for data type 1. In self band, mixer1 is wired the same
		 * way on the same two net names. For tile Tile_1 and slice ADC0 the input net is named
		 * net.ADC.Tile_1.ADC0Tile_1.ADC0.mixer0. Exceptions propagate to loadNets, which stops the
		 * whole pass.
		 */
		private void loadFttiNets(TileInfo tileInfo, int index) throws NlviewException {
			ADCInfo adcInfo = tileInfo.m_adcInfo.get(index);
			String adcInst = "ADC." + tileInfo.m_name + "."	+ adcInfo.m_name;
			String dataType = getParamName(tileInfo.m_name, adcInfo.m_name, "DATA_TYPE");
			String dataTypeValue = getParamValue(dataType);
			String dataBlock = getDataBlockName("m", tileInfo);
			String dataBlockId = dataBlock + adcInfo.m_adcNum;
			String selfBand = adcInfo.m_band_self;
			String tt;
			// ##################### First Mixer Connections #######################
			// ## ADC to mixer.0
			String adcToMixerNet = "net." + adcInst + tileInfo.m_name + "." +adcInfo.m_name + ".mixer0";
			tt =  "load net "+ adcToMixerNet + " -pin " + adcInst + " TX -pin "	+ adcInst + ".mixer0 LEFT_I";
			commandLine(tt);
			m_prevNets.add(adcToMixerNet);

			// ## Add net from  mixel.0 left I --> mixel.0 RIGHT I --> DataBlock0 RX,
			String mixerToDataBlockNet = "net." + adcInst + ".mixer0.RIGHT."
					+ tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlockId;
			tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
					+ ".mixer0 RIGHT_I -pin " + adcInst + "." + dataBlockId +" RX"  ;
			commandLine(tt);
			m_prevNets.add(mixerToDataBlockNet);
			if (dataTypeValue.equals("1")) {
				commandLine("attribute \"inst " + adcInst + "."
						+ dataBlockId + "\" -attr @name \"IQ\"");

				tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
						+ ".mixer0 RIGHT_Q -pin " + adcInst + "."
						+ dataBlockId + " RX";
				commandLine(tt);
				m_prevNets.add(mixerToDataBlockNet);
			}

			// ############### Second Mixer Connections #######################
			// ## Add connections from mixer1 with ADC in self band mode
			if (selfBand.equals("1")) {
				commandLine("attribute \"inst " + adcInst + ".mixer1 \" -attr @fillcolor " + GREEN);

				// ## ADC to mixer.1
				tt =  "load net "+ adcToMixerNet + " -pin "	+ adcInst + " TX -pin "
						+ adcInst + ".mixer1 LEFT_I";
				commandLine(tt);
				m_prevNets.add(adcToMixerNet);


				// ## Mixer1 right i --> DataBlock rx
				tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
						+ ".mixer1 RIGHT_I -pin " + adcInst + "."
						+ dataBlockId + " RX";
				commandLine(tt);
				m_prevNets.add(mixerToDataBlockNet);

				if (dataTypeValue.equals("1")) {
					tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
							+ ".mixer1 RIGHT_Q -pin " + adcInst + "."
							+ dataBlockId + " RX";
					commandLine(tt);
					m_prevNets.add(mixerToDataBlockNet);
				}
			}

		}


		/**
		 * Wires the slice the same way as an FTTI slice.
		 */
		private void loadNotFttiMixerMode0Nets(TileInfo tileInfo, int index) throws NlviewException {
			loadFttiNets(tileInfo, index);
		}

		/**
		 * Wires a pair of ADCs: the current ADC feeds LEFT_I and the next ADC feeds LEFT_Q
		 * of the current mixer0, whose outputs go to the current data block.
		 * In self band mode the mixer1 of both ADCs and the next ADC's mixer0 are wired too.
		 */
		private void loadNotFttiMixerMode1Nets(TileInfo tileInfo, int index) throws NlviewException {
				ADCInfo adcInfo = tileInfo.m_adcInfo.get(index);
				String adcInst = "ADC." + tileInfo.m_name + "."	+ adcInfo.m_name;
				// With no next slice, the method returns before any color or net is changed.
				if (index + 1 >= tileInfo.m_adcInfo.size()) {
					return;
				}
				ADCInfo nextAdcInfo = tileInfo.m_adcInfo.get(index+1);
				String nextAdcInst = "ADC." + tileInfo.m_name + "."	+ nextAdcInfo.m_name;

				String dataType = getParamName(tileInfo.m_name, adcInfo.m_name, "DATA_TYPE");
				String dataTypeValue = getParamValue(dataType);
				String dataBlock = getDataBlockName("m", tileInfo);
				String dataBlockId = dataBlock + adcInfo.m_adcNum;
				String nextDataBlockId = dataBlock + nextAdcInfo.m_adcNum;
				String selfBand = adcInfo.m_band_self;
				String tt;

				// The partner converter turns green even when disabled; its links to the mixers
				// other than the current mixer0 are wired only when it is enabled.
				commandLine("attribute \"inst " + nextAdcInst + "\" -attr @fillcolor " + GREEN);
				// ###################### First Mixer Connections ########################
				// ADC --> Mixer0, for even
				String adcToMixerNet = "net." + adcInst + tileInfo.m_name + "." +adcInfo.m_name + ".mixer0";
				tt =  "load net "+ adcToMixerNet + " -pin " + adcInst + " TX -pin "	+ adcInst + ".mixer0 LEFT_I";
				commandLine(tt);
				m_prevNets.add(adcToMixerNet);

				// Next ADC --> Mixer0
				String nextAdcToMixerNet = "net." + nextAdcInst + tileInfo.m_name + "." +adcInfo.m_name + ".mixer0";
				// The partner's TX reaches the current mixer0 LEFT_Q whatever the partner's
				// enabled state.
				tt =  "load net "+ nextAdcToMixerNet + " -pin " + nextAdcInst + " TX -pin "	+ adcInst + ".mixer0 LEFT_Q";
				commandLine(tt);
				m_prevNets.add(nextAdcToMixerNet);

				// ## Add net from  mixel.0 left I --> mixel.0 RIGHT I --> DataBlock0 RX,
				String mixerToDataBlockNet = "net." + adcInst + ".mixer0.RIGHT."
						+ tileInfo.m_name + "." + adcInfo.m_name + "." + dataBlockId;
				tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
						+ ".mixer0 RIGHT_I -pin " + adcInst + "." + dataBlockId +" RX"  ;
				commandLine(tt);
				m_prevNets.add(mixerToDataBlockNet);
				// IQ labeling and the RIGHT_Q nets depend on the current slice's data type, and
				// this also applies to the partner's data block below.
				if (dataTypeValue.equals("1")) {
					commandLine("attribute \"inst " + adcInst + "." + dataBlockId + "\" -attr @name \"IQ\"");

					tt  = "load net " + mixerToDataBlockNet + " -pin " + adcInst
							+ ".mixer0 RIGHT_Q -pin " + adcInst + "." + dataBlockId + " RX";
					commandLine(tt);
					m_prevNets.add(mixerToDataBlockNet);
				}

				// ###################### Second Mixer Connections ########################
				// in self band mode
				if (selfBand.equals("1")) {
					// Self band fans the current converter out to the LEFT_I of the other three
					// mixers in the pair, reusing one net name for all of them.
					commandLine("attribute \"inst " + adcInst + ".mixer1 \" -attr @fillcolor " + GREEN);
					commandLine("attribute \"inst " + nextAdcInst + ".mixer1 \" -attr @fillcolor " + GREEN);
					commandLine("attribute \"inst " + nextAdcInst + ".mixer0 \" -attr @fillcolor " + GREEN);

					// Current ADC -> left I of Current mixer1
					tt =  "load net "+ adcToMixerNet + " -pin "	+ adcInst + " TX -pin "
							+ adcInst + ".mixer1 LEFT_I";
					commandLine(tt);
					m_prevNets.add(adcToMixerNet);

					// Current ADC -> left I of Next mixer0
					tt =  "load net "+ adcToMixerNet + " -pin "	+ adcInst + " TX -pin "
							+ nextAdcInst + ".mixer0 LEFT_I";
					commandLine(tt);
					m_prevNets.add(adcToMixerNet);

					// Current ADC -> left I of Next mixer1
					tt =  "load net "+ adcToMixerNet + " -pin "	+ adcInst + " TX -pin "
							+ nextAdcInst + ".mixer1 LEFT_I";
					commandLine(tt);
					m_prevNets.add(adcToMixerNet);

					if (nextAdcInfo.m_enabled) {
						// Next ADC -> left Q of Current mixer1
						tt =  "load net "+ nextAdcToMixerNet + " -pin " + nextAdcInst + " TX -pin "
								+ adcInst + ".mixer1 LEFT_Q";
						commandLine(tt);
						m_prevNets.add(nextAdcToMixerNet);

						// Next ADC -> left Q of Next mixer0
						tt =  "load net "+ nextAdcToMixerNet + " -pin "	+ nextAdcInst + " TX -pin "
								+ nextAdcInst + ".mixer0 LEFT_Q";
						commandLine(tt);
						m_prevNets.add(nextAdcToMixerNet);

						// Next ADC -> left Q of Next mixer1
						tt =  "load net "+ nextAdcToMixerNet + " -pin "	+ nextAdcInst + " TX -pin "
								+ nextAdcInst + ".mixer1 LEFT_Q";
						commandLine(tt);
						m_prevNets.add(nextAdcToMixerNet);
					}

					//  Load mixer1 with data block
					// ## Mixer1 right i --> DataBlock rx
					tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
							+ ".mixer1 RIGHT_I -pin " + adcInst + "."
							+ dataBlockId + " RX";
					commandLine(tt);
					m_prevNets.add(mixerToDataBlockNet);

					if (dataTypeValue.equals("1")) {
						tt  = "load net "+ mixerToDataBlockNet + " -pin " + adcInst
								+ ".mixer1 RIGHT_Q -pin " + adcInst + "."
								+ dataBlockId + " RX";
						commandLine(tt);
						m_prevNets.add(mixerToDataBlockNet);
					}
					// The partner's mixers feed the partner's own data block, whose name has the
					// same tile prefix followed by the partner's slice index.
					if (nextAdcInfo.m_enabled) {
						String nextAdcMixerToDataBlockNet = "net." + nextAdcInst + ".mixer0.RIGHT." + tileInfo.m_name
								+ "." + nextAdcInfo.m_name + "." + nextDataBlockId;
						tt  = "load net "+ nextAdcMixerToDataBlockNet + " -pin " + nextAdcInst + ".mixer0 RIGHT_I -pin "
								+ nextAdcInst + "." + nextDataBlockId +" RX"  ;
						commandLine(tt);
						m_prevNets.add(nextAdcMixerToDataBlockNet);
						if (dataTypeValue.equals("1")) {
							commandLine("attribute \"inst "
									+ nextAdcInst + "." + nextDataBlockId + "\" -attr @name \"IQ\"");

							tt  = "load net "+ nextAdcMixerToDataBlockNet + " -pin " + nextAdcInst + ".mixer0 RIGHT_Q -pin "
									+ nextAdcInst	+ "." + nextDataBlockId + " RX";

							commandLine(tt);
							m_prevNets.add(nextAdcMixerToDataBlockNet);
						}
						tt  = "load net "+ nextAdcMixerToDataBlockNet + " -pin " + nextAdcInst
								+ ".mixer1 RIGHT_I -pin " + nextAdcInst + "." + nextDataBlockId +" RX"  ;
						commandLine(tt);
						m_prevNets.add(nextAdcMixerToDataBlockNet);
						if (dataTypeValue.equals("1")) {
							tt  = "load net "+ nextAdcMixerToDataBlockNet + " -pin " + nextAdcInst
									+ ".mixer1 RIGHT_Q -pin " + nextAdcInst	+ "." + nextDataBlockId + " RX";
							commandLine(tt);
							m_prevNets.add(nextAdcMixerToDataBlockNet);
						}
					}
				}
		}

		/**
		 * Mode 2 slices get the same single-slice wiring as FTTI slices.
		 */
		private void loadNotFttiMixerMode2Nets(TileInfo tileInfo, int index) throws NlviewException {
			loadFttiNets(tileInfo, index);
		}
	}

	/**
	 * Prefix m with tile 6 gives m2, and callers append the slice index, so slice 2 becomes m22;
	 * tiles 2 and 6 therefore share data block names.
	 */
	private String getDataBlockName(String prefix, TileInfo tileInfo) {
		// Data block index is the tile number modulo 4
		return prefix + tileInfo.m_tileNum % 4;
	}


    /**
     * Per-tile record built by updateData: the display name, the tile number used for data block
     * names, a copy of the slice list, the bonded slice count, and the FTTI flag, which only the
     * ADC view reads.
     */
    protected class TileInfo
	{
		public ArrayList<ADCInfo> m_adcInfo = new ArrayList<ADCInfo>();
		public String m_name = "";
		public int m_noOfBondedChannels;
		public boolean m_ftti;
		public int m_tileNum;
		public TileInfo(String name, int tileNum, ArrayList<ADCInfo> adcInfo, int adcNum,
						boolean isTileFTTI)
		{
			m_name = name;
			m_tileNum = tileNum;
			// addAll copies the elements into this tile's own list, so later additions to the
			// caller's list do not reach it.
			m_adcInfo.addAll(adcInfo);
			m_noOfBondedChannels = adcNum;
			m_ftti = isTileFTTI;
		}
	}

    /**
     * One converter slice of either view: a name such as ADC2 or DAC2, the slice index, the
     * enabled flag, and the mixer mode and self band as raw parameter strings. The wiring methods
     * compare the mode with 0, 1 and 2 and the band with 0 or 1.
     */
    public class ADCInfo
    {
		public String m_name = "";
		public int m_adcNum;
		public boolean m_enabled = false;
		public String m_mixerMode;
		public String m_band_self;
		public ADCInfo(String name, int adcNum, boolean enabled, String mixerMode, String selfBand)
		{
			m_name = name;
			m_adcNum = adcNum;
			m_enabled = enabled;
			m_mixerMode = mixerMode;
			m_band_self = selfBand;
		}
		/**
		 * Both updateData methods pass an empty mode to the constructor and set the real parameter
		 * value here.
		 */
		public void setMixerMode(String mixerMode)
		{
			m_mixerMode = mixerMode;
		}
    }
}
