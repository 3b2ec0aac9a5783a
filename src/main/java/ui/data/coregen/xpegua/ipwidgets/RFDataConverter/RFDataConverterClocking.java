/*
 * Draws an interactive schematic of RF data converter tile clocking inside a customizer widget.
 * The constructor reads the tile counts and start numbers first, because building the Nlview view
 * calls loadData and initViz, and both depend on them. loadData snapshots each tile's clock
 * parameters into m_data. initViz draws one box per tile, with PLL and type sub-boxes. loadNets
 * wires clock nets from each tile's clock source and from the source tile's distribution setting.
 * update re-reads the data and redraws only the nets; m_prevNets records which nets the next
 * redraw must unload.
 */
package ui.data.coregen.xpegua.ipwidgets.RFDataConverter;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUtils;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

public class RFDataConverterClocking extends CustomWidget implements HACGCControl, AdjustmentListener{

	/**
	 * Number of ADC tiles, from meta param ADC_Tile_Num. The four fields are parsed in order, so
	 * if one parse fails, it and the later fields keep their default 0, and the loops in loadData
	 * add nothing for a 0 count.
	 */
	private int ADC_NO_OF_TILES;
	/**
	 * Offset added to a zero-based ADC tile index to form the drawn tile number; with a start of
	 * 2, ADC index 1 is drawn as Tile_3.
	 */
	private int ADC_START_TILE_NUM;
	private int DAC_NO_OF_TILES;
	private int DAC_START_TILE_NUM;

	private MyVizView m_view;

	private JScrollBar m_vsb, m_hsb;
	/**
	 * True while a scrollbar visibility check is queued on the event thread, so at most one check
	 * is queued at a time.
	 */
	private boolean m_pendingScrollBarChange = false;

	/**
	 * ADC entries come first, then DAC entries, each holding its zero-based index; loadData
	 * rebuilds the list on every call.
	 */
	private ArrayList<TileInfo> m_data = new ArrayList<TileInfo>();

	public RFDataConverterClocking(HACGCJModel model, HACGCGuiCustomWidget custWid)
	{
		super(model, custWid);

		// Must run before the view is built, since MyVizView's constructor reads these counts
		// through loadData.
		try {
			ADC_NO_OF_TILES = Integer.parseInt(getCustomizerIPModel().getMetaParamValue("ADC_Tile_Num", true).trim());
			ADC_START_TILE_NUM = Integer.parseInt(getCustomizerIPModel().getMetaParamValue("ADC_Tile_Start_Num", true).trim());
			DAC_NO_OF_TILES = Integer.parseInt(getCustomizerIPModel().getMetaParamValue("DAC_Tile_Num", true).trim());
			DAC_START_TILE_NUM = Integer.parseInt(getCustomizerIPModel().getMetaParamValue("DAC_Tile_Start_Num", true).trim());
		} catch (NumberFormatException e1) { }

		// Starts at value 50 with extent 10 over the range 0..100; getName returns a fixed name
		// instead of any assigned one.
		m_vsb = new JScrollBar(JScrollBar.VERTICAL, 50, 10, 0, 100)
		{
			@Override
			public String getName()
			{
				return "A_vscrollBar";
			}
		};

		m_hsb = new JScrollBar(JScrollBar.HORIZONTAL, 50, 10, 0, 100)
		{
			@Override
			public String getName()
			{
				return "A_hscrollBar";
			}
		};

		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();

		// The view's constructor draws all tile boxes right away from the data loaded there.
		m_view = new MyVizView();

		addWithConstraints(m_view,	gb, c,	GridBagConstraints.BOTH,	1.0, 1.0,		0, 0);
		addWithConstraints(m_vsb,	gb, c,	GridBagConstraints.VERTICAL,	0.0, 1.0,		1, 0);
		addWithConstraints(m_hsb,	gb, c,	GridBagConstraints.HORIZONTAL,	1.0, 0.0,		0, 1);

		// Both scrollbars are handed to the view; this widget only listens to them to decide their
		// visibility.
		m_view.addAdjustable(m_vsb);
		m_view.addAdjustable(m_hsb);

		m_vsb.addAdjustmentListener(this);
		m_hsb.addAdjustmentListener(this);

		m_vsb.setValue(50);
		m_hsb.setValue(50);
	}

	/**
	 * Reuses one shared constraints object, so any field not set here carries over from the
	 * previous call.
	 */
	private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c,
			int fill, double wx, double wy, int x, int y)
	{
		c.fill = fill;
		c.weightx = wx;
		c.weighty = wy;
		c.gridx = x;
		c.gridy = y;
		gb.setConstraints(comp, c);
		add(comp);
	}

	/**
	 * Reads parameters such as ADC0_Clock_Source as raw strings, keyed by the zero-based index
	 * rather than the offset tile number; loadNets parses them later.
	 */
	private void loadData()
	{
		m_data.clear();
		for( int i = 0; i < ADC_NO_OF_TILES; i++ )
		{
			String clkSrc = m_customizermodel.getCustomizer().getParamValue("ADC" + i + "_Clock_Source");
			String clkDist = m_customizermodel.getCustomizer().getParamValue("ADC" + i + "_Clock_Dist");
			String pllEnable = m_customizermodel.getCustomizer().getParamValue("ADC" + i + "_PLL_Enable");
			m_data.add(new TileInfo("ADC", i, clkSrc, clkDist, pllEnable));
		}

		for( int i = 0; i < DAC_NO_OF_TILES; i++ )
		{
			String clkSrc = m_customizermodel.getCustomizer().getParamValue("DAC" + i + "_Clock_Source");
			String clkDist = m_customizermodel.getCustomizer().getParamValue("DAC" + i + "_Clock_Dist");
			String pllEnable = m_customizermodel.getCustomizer().getParamValue("DAC" + i + "_PLL_Enable");
			m_data.add(new TileInfo("DAC", i, clkSrc, clkDist, pllEnable));
		}
	}

	/**
	 * Snapshot of one tile's clocking parameters as they stood at the last loadData call.
	 */
	class TileInfo
	{
		private int m_tileNum;
		private String m_type;
		private String m_clkSrc;
		private String m_clkDist;
		private String m_pllEnable;

		TileInfo(String type, int tileNum, String clkSrc, String clkDist, String pllEnable)
		{
			this.m_type = type;
			this.m_tileNum = tileNum;
			this.m_clkSrc = clkSrc;
			this.m_clkDist = clkDist;
			this.m_pllEnable = pllEnable;
		}
	}

	/**
	 * Add this listener to 2 scrollbars in the parent component so as to
	 * trigger a future scrollbar visibility update if any scrollbar is moved.
	 *
	 * setting m_pendingScrollBarChange allows subsequent scroll bar changes
	 * to be ignored while the update of scrollbars is pending
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// Events that arrive while a check is pending are dropped; the queued check reads the
		// scrollbars' state at the time it runs.
		if (m_pendingScrollBarChange){
			return;
		} else{
			m_pendingScrollBarChange = true;	// keep this first
			// Deferring the check coalesces a burst of scroll events into one layout pass.
			SwingUtilities.invokeLater(()-> updateScrollbarVisibility());
		}
	}

	/**
	 * Hide the horizontal or vertical scrollbar
	 * only if the subject fits entirely in the view
	 */
	private void updateScrollbarVisibility()
	{
		// Cleared before anything else so that events raised during this check can queue a new
		// one.
		m_pendingScrollBarChange = false;
		// A bar hides when its range fits the view; with the default 0..100 range, the vertical
		// bar hides at a height of 100 or more, and the horizontal bar (range minus 20 slack)
		// hides at a width of 80 or more.
		boolean hideVScrollbar = m_vsb.getMaximum() - m_vsb.getMinimum() <= m_view.getHeight();

		// allow some slack before hiding the horizontal scrollbar
		boolean hideHScrollbar = m_hsb.getMaximum() - m_hsb.getMinimum() - 20 <= m_view.getWidth();

		GridBagLayout gb = (GridBagLayout)getLayout();

		// scrollbars are never re-added here
		boolean isAdded = false;
		// "remove" if the appropriate scrollbar parameter is set to be hidden
		boolean isRemoved = false;

		if (!isAdded){
			if (hideVScrollbar){

				remove(m_vsb);
				isRemoved = true;
			}
			if (hideHScrollbar){
				remove(m_hsb);
				isRemoved = true;
			}
		}

		// revalidate makes the container lay out again once a scrollbar has been removed.
		if (isAdded || isRemoved){
			// reset the span of the view to use as much space as possible
			GridBagConstraints c = gb.getConstraints(m_view);
			c.gridwidth = 1;
			c.gridheight = 1;
			gb.setConstraints(m_view, c);
			revalidate();
		}
	}

	/**
	 * Unlike the TileInfo fields, this reads the customizer's current value at the time of the
	 * call.
	 */
	private String getParamValue(String paramName)
	{
		return m_customizermodel.getCustomizer().getParamValue(paramName);
	}

	@Override
	public String getMigLayoutConstraints()
	{
		// MigLayout's pushy lets this widget take extra vertical space in its parent.
		return "pushy";
	}

	@Override
	public void update(HACGCJModel model)
	{
		// Data must be reloaded before the nets, because loadNets draws from m_data.
		loadData();
		m_view.loadNets();
	}

	/**
	 * Returns -1 for null or non-numeric text; for example, "true" yields -1, so callers treat -1
	 * as "not a number".
	 */
	private static int getIntVal(String str)
	{
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return -1;
		}
	}

	//////////
	/// NLView widget
	/////////

	protected class MyVizView extends Nlview
	{
		/**
		 * Ids of the nets drawn by the last loadNets call; the next call unloads them so that nets
		 * are replaced rather than piled up. A net id shared by several tiles is stored once.
		 */
		protected HashSet<String> m_prevNets = new HashSet<String>();

		protected MyVizView()
		{
			// Fills m_data before initViz, which draws one box per entry.
			loadData();

			try {
				// Registers the key obtained from HACGCUtils with the view before any other
				// command is sent.
				String key = HACGCUtils.getNlvCookie("a");
				command("license", "a", key);

				commandLine("logfile -verbose rfd_clocking_nlv.log");

				// style: color size etc.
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

				// clear the default stroke binding
				commandLine("bind stroke-1 -action \"\"");

				// Binds button-1 strokes in four diagonal directions to zoom actions, each echoing
				// its text while dragging.
				commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\"");
				commandLine("bind stroke-nw-1 -action zoom_fit -echo_type line -echo_text \"Zoom fit\"");
				commandLine("bind stroke-ne-1 -action zoom_out -echo_type line -echo_text \"Zoom -%z\"");
				commandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\"");
				commandLine("bind stroke-sw-1 -action zoom_in2 -echo_type line -echo_text \"Zoom +%z\"");
			} catch (NlviewException e) {
				HSystem.debug(e);
			}

			RFDataConverterClocking.this.setPreferredWidth(SwingUtils.scaleSize(100.0F));

			initViz();
		}

		private void initViz()
		{
			try {

				// Every tile symbol gets two inputs: tilePin for its clock, and pllTilePin,
				// through which a tile can pass its PLL output on to other tiles.
				String quadPorts0 = "port tilePin in port pllTilePin in";

				// The module must exist before symbols and instances are loaded into it.
				nlviewCommand("module", "new", "rfconverter", "-nosplit");

				commandLine("load symbol TILE_SYMBOL v HIERBOX " + quadPorts0);

				// apply a magic increment
				commandLine("increment -const");

				// The PLL symbol has an input on the left and an output on the right; the type
				// symbol has only a left input, so it ends each clock chain.
				commandLine("load symbol TILE_PLL syn HIERGEN port LEFT in.left.sq port RIGHT out.right.sq attrdsp @cell -lc 50 50 14");
				commandLine("load symbol TILE_TYPE syn HIERGEN port LEFT in.left.sq attrdsp @cell -lc 50 50 14");

				// Each tile's clock port goes 160 units below the previous one (10, 170, 330,
				// ...), while tileLoc gives each tile box the next row.
				int y1 = 10;
				int tileLoc = 1;
				for(TileInfo tileInfo : m_data){

					// Adds the ADC or DAC start number to the index, so ids match those that
					// loadNets builds.
					int tileNum = tileInfo.m_tileNum + (tileInfo.m_type.equals("ADC")? ADC_START_TILE_NUM : DAC_START_TILE_NUM);
					String tileId = "Tile_" + tileNum;

					// symbol and pin creation
					commandLine("load inst " + tileId + " TILE_SYMBOL v -pg 1 -y " + (tileLoc++) + " -x 1 -resize 200 200 -autohide -attr @cell " + tileId + " -attr @name \"\" -attr @fillcolor #f9f7f7");

					// hide the tile pin labels
					commandLine("attribute \"pin " + tileId + " tilePin \" -attr @name \"\"");
					commandLine("attribute \"hierPin " + tileId + " tilePin \" -attr @name \"\"");
					commandLine("attribute \"pin " + tileId + " pllTilePin \" -attr @name \"\"");
					commandLine("attribute \"hierPin " + tileId + " pllTilePin \" -attr @name \"\"");

					// This Tile_N_clk port is the external clock input that loadNets wires into
					// tile boxes.
					commandLine("load port " + tileId + "_clk in -pg 1 -y " + y1 + " -x 1 -attr @fillcolor #3a5fcd");

					y1 += 160;

					// create pll box
					commandLine("load inst " + tileId + "_PLL TILE_PLL syn -hier " + tileId + " -pg 1 -y 1 -x 11 -resize 80 80 -attr @cell PLL -attr @name {} -attr @fillcolor #ffffff");

					// turn off labels
					commandLine("attribute {pin " + tileId + "_PLL LEFT} -attr @name \"\"");
					// Hides the PLL pin names and fills both pins white, so only the wires show.
					commandLine("attribute {pin " + tileId + "_PLL RIGHT} -attr @name \"\"");

					commandLine("attribute {pin " + tileId + "_PLL LEFT} -attr @fillcolor #ffffff");
					commandLine("attribute {pin " + tileId + "_PLL RIGHT} -attr @fillcolor #ffffff");

					// tile type box (ADC or DAC)
					commandLine("load inst " + tileId + "_Type TILE_TYPE syn -hier " + tileId + " -pg 1 -y 1 -x 100 -resize 80 80 -attr @cell " + tileInfo.m_type + " -attr @name {} -attr @fillcolor #ffffff");
					commandLine("attribute {pin " + tileId + "_Type LEFT} -attr @name \"\"");
					commandLine("attribute {pin " + tileId + "_Type LEFT} -attr @fillcolor #ffffff");
				}

				// Shows the boxes and sets the initial zoom before any nets exist.
				commandLine("show");
				commandLine("zoom -x 0 -y 0 0.5");

				// Nets are drawn later on the event queue, after the boxes are shown; fullfit then
				// fits the finished drawing into the view.
				SwingUtilities.invokeLater(()->{

					loadNets();
					nlviewCommand("fullfit");
				});

			    // default to (0, 0)
			    commandLine("scrollpos 0 0");

			} catch (NlviewException e) {
				HSystem.debug(e);
			}
		}


		/**
		 * Redraws all clock nets from m_data. A tile whose source is itself takes its own port;
		 * otherwise the source tile's Clock_Dist value picks how the source's clock reaches it.
		 */
		private void loadNets() {

			try {
				// Each unload is preceded by the same increment command that precedes loads.
				if(!m_prevNets.isEmpty()){

					// remove the net that will be replaced
					for(String net : m_prevNets){
						commandLine("increment -const");
						commandLine("unload net " + net);
					}
				}

				// The set is cleared even when there was nothing to unload, so it holds only the
				// nets drawn below.
				m_prevNets.clear();

				// apply a magic increment
				commandLine("increment -const");



				for(TileInfo tileInfo : m_data){

					String type = tileInfo.m_type;
					int tileNum = tileInfo.m_tileNum;
					String tileIdStr = "Tile_" + (tileNum + (type.equals("ADC")? ADC_START_TILE_NUM : DAC_START_TILE_NUM));

					String tileEnableParam = type + tileNum + "_Enable";
					// A tile whose Enable parameter is "0" keeps its box but gets no nets.
					if(getParamValue(tileEnableParam).equals("0")){
						continue;
					}


					String clkSrc = tileInfo.m_clkSrc;
					String clkDist = tileInfo.m_clkDist;
					String pllEnable = tileInfo.m_pllEnable;

					int clkSrcInt = getIntVal(clkSrc);
					int clkDistInt = getIntVal(clkDist);
					int pllEnableInt = getIntVal(pllEnable);

					// Normalizes PLL enable: "true" becomes 1, and "false" or non-numeric text
					// becomes 0, while numeric text keeps its value, so "1" stays 1.
					if(pllEnable.equals("false") || pllEnableInt == -1){
						pllEnableInt = 0;
					}

					if(pllEnable.equals("true")){
						pllEnableInt = 1;
					}

					// Tiles with a non-numeric source or distribution value get no nets.
					if(clkDistInt == -1 || clkSrcInt == -1){
						continue;
					}

					// The source index is always offset by the ADC start number, whatever the
					// tile's type; with an ADC start of 2, source 1 means Tile_3.
					int clkSrcTileNumInt = clkSrcInt + ADC_START_TILE_NUM;

					int actualTileNum = tileNum + (type.equals("ADC")? ADC_START_TILE_NUM : DAC_START_TILE_NUM);

					String netId;

					// When the source equals this tile, its own port feeds tilePin, then either
					// the type box directly or the PLL and then the type box.
					if(clkSrcTileNumInt == actualTileNum){
						// tile uses its own input clock

						netId = tileIdStr + ".clk.tile.net";
						commandLine("load net " + netId + " -port " + tileIdStr + "_clk -pin " + tileIdStr + " tilePin");
						m_prevNets.add(netId);

						if(pllEnableInt == 0){

							netId = tileIdStr + ".clk.tile.type.net";
							commandLine("load net " + netId + " -hierPin " + tileIdStr + " tilePin -pin " + tileIdStr + "_Type LEFT");
							m_prevNets.add(netId);

						}else{

							netId = tileIdStr + ".clk.tile.pll.net";
							commandLine("load net " + netId + " -hierPin " + tileIdStr + " tilePin -pin " + tileIdStr + "_PLL LEFT");
							m_prevNets.add(netId);

							netId = tileIdStr + ".clk.tile.pll.type.net";
							commandLine("load net " + netId + " -pin " + tileIdStr + "_PLL RIGHT -pin " + tileIdStr + "_Type LEFT");
							m_prevNets.add(netId);
						}

					}else{

						// clock comes from a refclk tile

						// find clkSrcTile
						TileInfo clkDistTile = null;
						// Finds the tile whose drawn number equals the source number; the first
						// match wins, so an ADC entry is chosen before a DAC entry.
						for(TileInfo info : m_data){

							int clkSrcTileInt = info.m_tileNum + (info.m_type.equals("ADC")? ADC_START_TILE_NUM : DAC_START_TILE_NUM);

							if(clkSrcTileInt == clkSrcTileNumInt){
								clkDistTile = info;
								break;
							}
						}

						// If no tile has that number, nothing is drawn for this tile.
						if(clkDistTile != null){

							String clkDistSrcStr = "Tile_" + clkSrcTileNumInt;

							// The source tile's Clock_Dist decides the route: 1 passes the
							// source's input clock port, 2 passes the source's PLL output, and any
							// other value draws nothing.
							int clkDistSrcInt = getIntVal(clkDistTile.m_clkDist);

							if(clkDistSrcInt == 1){
								// source tile distributes its input clock

								if(pllEnableInt == 0){

									// This net is named after the source tile, so every tile fed
									// by that source reuses the same id.
									netId = clkDistSrcStr + ".clk.tile.net";
									commandLine("load net " + netId + " -port " + clkDistSrcStr + "_clk -pin " + tileIdStr + " tilePin");
									m_prevNets.add(netId);

									netId = tileIdStr + ".clk.tile.type.net";
									commandLine("load net " + netId + " -hierPin " + tileIdStr + " tilePin -pin " + tileIdStr + "_Type LEFT");
									m_prevNets.add(netId);

								}else{

									netId = clkDistSrcStr + ".clk.tile.net";
									commandLine("load net " + netId + " -port " + clkDistSrcStr + "_clk -pin " + tileIdStr + " tilePin");
									m_prevNets.add(netId);

									netId = tileIdStr + ".clk.tile.pll.net";
									commandLine("load net " + netId + " -hierPin " + tileIdStr + " tilePin -pin " + tileIdStr + "_PLL LEFT");
									m_prevNets.add(netId);

									netId = tileIdStr + ".clk.tile.pll.type.net";
									commandLine("load net " + netId + " -pin " + tileIdStr + "_PLL RIGHT -pin " + tileIdStr + "_Type LEFT");
									m_prevNets.add(netId);
								}

							}else if(clkDistSrcInt == 2){
								// source tile distributes its pll output

								netId = clkDistSrcStr + ".clk.tile.pll.type.net";
								commandLine("load net " + netId + " -pin " + clkDistSrcStr + "_PLL RIGHT -hierPin " + clkDistSrcStr + " pllTilePin");
								m_prevNets.add(netId);

								netId = clkDistSrcStr + ".pll.tile.tile.net";
								commandLine("load net " + netId + " -pin " + clkDistSrcStr + " pllTilePin -pin " + tileIdStr + " tilePin");
								m_prevNets.add(netId);

								netId = tileIdStr + ".pll.tile.tile.type.net";
								commandLine("load net " + netId + " -hierPin " + tileIdStr + " tilePin -pin " + tileIdStr + "_Type LEFT");
								m_prevNets.add(netId);
							}
						}
					}
				}

				// Shows the newly loaded nets in the view.
				commandLine("show");

			} catch (NlviewException e) {
				HSystem.debug(e);
			}
		}

		/**
		 * Sends a generic single argument command to NLView
		 * Catches NlviewExceptions and debugs them
		 */
		public String nlviewCommand(String arg1)
		{
			// Each shorter overload pads the missing arguments with null and reports errors; only
			// the two-argument boolean form can silence them.
			return nlviewCommand(arg1, null,null,null,null,null, true);
		}

		public String nlviewCommand(String arg1, boolean printException)
		{
			return nlviewCommand(arg1, null,null,null,null,null, printException);
		}

		public String nlviewCommand(String arg1, String arg2)
		{
			return nlviewCommand(arg1, arg2,null,null,null,null, true);
		}

		public String nlviewCommand(String arg1, String arg2, String arg3)
		{
			return nlviewCommand(arg1, arg2,arg3,null,null,null, true);
		}

		public String nlviewCommand(String arg1, String arg2, String arg3, String arg4)
		{
			return nlviewCommand(arg1, arg2,arg3,arg4,null,null, true);
		}

		public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5)
		{
			return nlviewCommand(arg1, arg2,arg3,arg4,arg5,null, true);
		}

		/**
		 * Sends a generic 6 argument command to NLView
		 * Catches NlviewExceptions and debugs them if printException=true
		 */
		public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, boolean printException)
		{
			// Stays empty when the command throws, so callers get "" rather than an exception.
			String results = "";
			try {
				results = command(arg1, arg2,arg3,arg4,arg5,arg6);

			} catch (NlviewException e) {
				if(printException){
					HSystem.debug(e);
				}
			}
			return results;
		}
	}

}
