/*
 * Draws transceiver blocks and their clock connections in an Nlview schematic widget, and turns
 * mouse clicks on a block into a call to the model's customizer. The constructor sets the license
 * and display properties once and works out the block number offset and the instance to centre on
 * first. update rebuilds the whole schematic from the GUI widget: GT and GTP types become Quad
 * boxes of four GT instances with optional PLLs, and GTZ becomes Octal boxes of eight GTZ
 * instances with input and output clock ports. mouseReleased stores the clicked instance, scroll
 * position and zoom, and the end of update reads them back to restore the view.
 */
package ui.data.coregen.xpegua;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ui.customizerjni.HACGCGTConnection;
import ui.customizerjni.HACGCGuiGTWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HSTVectorHACGCGTConnection;
import ui.customizerjni.HSTVectorHACGCGTConnectionItr;
import ui.utils.Strings;

/**
 * View for the GT NLView Widget. Handles the display of the GT blocks and their
 * connections for GT, GTP and GTZ types
 */
public class HACGCGTWidgetView extends Nlview implements MouseListener {

	/**
	 * Source of GT type, names, clock names and connections; every drawing decision in update
	 * reads from it.
	 */
	private HACGCGuiGTWidget _gtguiwidget = null;
	private HACGCJModel _model;
	/**
	 * Vertical scroll offset restored by update; set on the first update and on each click.
	 */
	private int _scrollY;
	/**
	 * Zoom in effect when a block was last clicked, as returned by the "zoom" command; compared
	 * against _zoomFactor to decide whether to re-centre.
	 */
	private String _prevZoomFactor;
	/**
	 * Zoom applied on every update; it is assigned only in the constructor.
	 */
	private String _zoomFactor;
	/**
	 * Instance name of the last clicked block, used to re-centre and reselect it after a rebuild.
	 */
	private String _gtClicked;
	/**
	 * Offset added to a Quad or Octal index to build the cell label, kept as a decimal string.
	 */
	private String _startGTBlock;
	/**
	 * True until the first update has centred on _initialList.
	 */
	private boolean _first = true;
	/**
	 * Instance centred on by the first update only.
	 */
	private String _initialList;

	/**
	 * Must be given a widget whose GT name at (0, 0) contains "Y" (or "H" for GTZ) followed by a
	 * number, since the block offset is parsed from it here.
	 */
	public HACGCGTWidgetView(HACGCJModel model, HACGCGuiGTWidget guigt) {
		// Store model for customizer access
		_model = model;
		_gtguiwidget = guigt;
		// Store initial scroll point for NLView zoom scroll later
		_scrollY = 0;
		// Use default zoom after start up
		_zoomFactor = "0.68";
		_prevZoomFactor = _zoomFactor;
		_gtClicked = "";
		// Use current gt block name number for startGTBlock
		if (!_gtguiwidget.getGTType().equals("GTZ")) {
			// Use current gt block name number for startGTBlock
			int index = _gtguiwidget.getGTName(0, 0).indexOf("Y");
			// Takes everything after the first "Y"; a name whose first "Y" is followed by 12 gives
			// "12".
			_startGTBlock = _gtguiwidget.getGTName(0, 0).substring(index + 1);
			// Divide startGTBlock by 4
			if (Strings.isValid(_startGTBlock)) {
				// Four GT channels make one Quad, so "12" becomes Quad offset 3.
				_startGTBlock = Integer.toString(Integer
						.parseInt(_startGTBlock) / 4);
			}
			_gtClicked = "GT.0.0";
			_initialList = "GT.0.2";
		} else {

			int index = _gtguiwidget.getGTName(0, 0).indexOf("H");
			// GTZ names are read after the first "H" instead of "Y".
			_startGTBlock = _gtguiwidget.getGTName(0, 0).substring(index + 1);
			// Divide startGTBlock by 8
			_startGTBlock = Integer.toString(Integer.parseInt(_startGTBlock) / 8);
			_gtClicked = "GTZ.0.0";
			_initialList = "GTZ.0.3";
		}
		try {
			// The cookie fetched for "a" is passed straight to Nlview's license command under the
			// same name.
			String key = HACGCUtils.getNlvCookie("a");
			command("license", "a", key);
			// Everything after the license sets fixed display properties once for the life of the
			// view; update does not resend them.
			commandLine("logfile -verbose gtnlv.log");
			commandLine("property showattribute 1");
			commandLine("property showcellname true");
			commandLine("property shadowstyle 1");
			commandLine("property gatecellname 2");
			commandLine("property showpinname 2");
			commandLine("property showhierpinname 2");
			commandLine("property showinstname false");
			commandLine("property boxpinsquare 2");
			commandLine("property boxhierpins 2");
			commandLine("property backgroundcolor #F8F8FF");
			commandLine("property boxinstcolor #000000");
			commandLine("property boxcolor0 #000000");
			commandLine("property boxpincolor #000000");
			commandLine("property netcolor #000000");
			commandLine("property buscolor #000000");
			commandLine("property portcolor #000000");
			commandLine("property portnamecolor #000000");
			commandLine("property boxminwidth 50");
			commandLine("property boxminheight 40");
		} catch (NlviewException e) {
			// A failure here only prints the trace; the view is still built and the mouse listener
			// still added.
			e.printStackTrace();
		}
		// The view listens to itself so that releases on it reach mouseReleased.
		addMouseListener(this);
	}

	/*
	 * Return the y location of the scrollbar 
	 */
	private int getScrollPosition_Y() {
		String scrollPos;
		int scrp;
		// Left empty if the command or the split fails, so item(1) then gives nothing usable and
		// the method falls back to 0.
		NlviewArgList scrollposlist = new NlviewArgList();
		try {
			scrollPos = commandLine("scrollpos");
			try {
				scrollposlist.split(scrollPos);
			} catch (NlviewArgListException e) {
				e.printStackTrace();
			}
		} catch (NlviewException ev) {
			ev.printStackTrace();
		}
		try {
			// The second item of the scrollpos reply is the y coordinate; the first is the x.
			scrp = Integer.valueOf(scrollposlist.item(1));
		} catch (NumberFormatException e) {
			// An unparsable or missing value yields 0, the top of the view.
			scrp = 0;
		}
		return scrp;
	}

	/**
	 * Performs update on the NLView Widget when the model is changed
	 */
	public void update(HACGCJModel model) {
		try {
			// Starts a fresh module each time, so update redraws everything from the widget
			// instead of patching the previous drawing.
			commandLine("module new gtmodule");
			if (!_gtguiwidget.getGTType().equals("GTZ")) {
				// The Quad box has eight input pins; without PLLs, each of its four GTs uses two
				// of them (TX and RX).
				commandLine("load symbol QUAD v HIERBOX port i0 in port i1 in port i2 in port i3 in port i4 in port i5 in port i6 in port i7 in");
				// Plain GT types load the channel and quad PLL symbols only when the widget has
				// PLLs; GTP always loads its two PLL symbols.
				if (!_gtguiwidget.getGTType().equals("GTP")) {
					if (_gtguiwidget.havePLLs()) {
						commandLine("load symbol \"CHANNEL PLL\" syn BOX port In in port Out out text \"CPLL\" -cc 25 0 12");
						commandLine("load symbol \"QUAD PLL\" syn BOX port In in port Out out text \"QPLL\" -cc 25 0 12");
					}
				} else {
					commandLine("load symbol \"PLL0\" syn BOX port In in port Out out text \"PLL0\" -cc 25 0 12");
					commandLine("load symbol \"PLL1\" syn BOX port In in port Out out text \"PLL1\" -cc 25 0 12");
				}
				// Quads are drawn from the highest index down, each 460 units below the previous
				// one, starting at y 1.
				int quadloc = 1;
				int gtloc = 0;
				int portloc = 150;
				for (int quadid = _gtguiwidget.getQuadNum()-1; quadid >= 0 ; quadid--) {
					// Clock ports start 120 below the Quad's top; each loaded clock moves the next
					// one down by 70, so for quadloc 461 two clocks land at y 581 and 651.
					portloc =  quadloc + 120;
					// Load the clocks
					for (int clknum = 1; clknum >= 0; clknum--) {
						String clkname = _gtguiwidget.getClkName(quadid, clknum);
							if (clkname != null && clkname.length() > 0) {
								commandLine("load port " + clkname
										+ " in -pg 1 -y " + portloc + " -x 1 -attr @fillcolor #3a5fcd");
								portloc += 70;
						}
					}
					// Shown cell label is the block offset plus the Quad index, e.g. offset 3 and
					// quadid 1 give "Quad4".
					String quadname = Integer.toString(Integer
							.parseInt(_startGTBlock) + quadid);
					commandLine("load inst Quad" + quadid + " QUAD v -pg 1 -y "
							+ quadloc
							+ " -x 2000 -autohide -attr @cell Quad" + quadname
							+ " -attr @name \"\" -attr @fillcolor #d9d9d9");
					// The pin and hierPin steps here and in the loop below blank the @name
					// attribute of all eight Quad pins i0 to i7, inside and outside.
					commandLine("attribute \"pin Quad" + quadid
							+ " i0 \" -attr @name \"\"");
					commandLine("attribute \"pin Quad" + quadid
							+ " i1 \" -attr @name \"\"");
					commandLine("attribute \"pin Quad" + quadid
							+ " i2 \" -attr @name \"\"");
					commandLine("attribute \"pin Quad" + quadid
							+ " i3 \" -attr @name \"\"");
					commandLine("attribute \"pin Quad" + quadid
							+ " i4 \" -attr @name \"\"");
					commandLine("attribute \"hierPin Quad" + quadid
							+ " i0 \" -attr @name \"\"");
					commandLine("attribute \"hierPin Quad" + quadid
							+ " i1 \" -attr @name \"\"");
					commandLine("attribute \"hierPin Quad" + quadid
							+ " i2 \" -attr @name \"\"");
					commandLine("attribute \"hierPin Quad" + quadid
							+ " i3 \" -attr @name \"\"");
					commandLine("attribute \"hierPin Quad" + quadid
							+ " i4 \" -attr @name \"\"");
					for (int pinnum = 5; pinnum <= 7; pinnum++) {
						commandLine("attribute \"pin Quad" + quadid
								+ " i" + pinnum + " \" -attr @name \"\"");
						commandLine("attribute \"hierPin Quad" + quadid
								+ " i" + pinnum + " \" -attr @name \"\"");
					}
					// loc is the y of the GT row and loc1 the next free y for a PLL row.
					int loc = 1;
					int loc1 = 1;
					// For GT and GTP without a GTP-specific case, each row sets loc to loc1 and
					// adds 85, so GT.q.3 to GT.q.0 sit at y 1, 86, 171, 256; with PLLs the quad
					// PLL inserted before row 1 shifts rows 1 and 0 to 256 and 341.
					for (int gtnum = 3; gtnum >= 0; gtnum--) {
						if (!_gtguiwidget.getGTType().equals("GTP")) {
							if (_gtguiwidget.havePLLs()) {
								// The single quad PLL is placed once per Quad, just before the
								// channel PLL of GT 1.
								if (gtnum == 1) {
									String qpllname = "qpll." + quadid;
									String qpllinststr = "load inst " + qpllname
											+ " \"QUAD PLL\" syn -hier Quad"
											+ quadid + " -pg 1 -y " + loc1
											+ " -x 1 -autohide -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
									commandLine(qpllinststr);
									commandLine("attribute \"pin " + qpllname + " In\" -attr @name \"\"");
									commandLine("attribute \"pin " + qpllname + " Out\" -attr @name \"\"");
									loc1 += 85;
								}
								String pllname = "cpll." + quadid + "." + gtnum;
								String pllinststr = "load inst " + pllname
										+ " \"CHANNEL PLL\" syn -hier Quad"
										+ quadid + " -pg 1 -y " + loc1
										+ " -x 1 -autohide  -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
								commandLine(pllinststr);
								commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
								commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
							}
							loc = loc1;
							loc1 += 85;
						} else {
							if (gtnum == 0) {
								String pllname = "pll." + quadid + "." + 1;
								String pllinststr = "load inst " + pllname
										+ " \"PLL1\" syn -hier Quad" + quadid
										+ " -pg 1 -y " + loc1
										+ " -x 1 -autohide  -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
								commandLine(pllinststr);
								commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
								commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
								loc1 += 60;
							} else if (gtnum == 2) {
								String pllname = "pll." + quadid + "." + 0;
								String pllinststr = "load inst " + pllname
										+ " \"PLL0\" syn -hier Quad" + quadid
										+ " -pg 1 -y " + loc1
										+ " -x 1 -autohide  -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
								commandLine(pllinststr);
								commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
								commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
								loc1 += 60;
							}
							loc1 += 60;
						}
						// Empty or null GT names leave a gap: no symbol or instance, though loc
						// still advances.
						String gtname = _gtguiwidget.getGTName(quadid, gtnum);
						if (gtname != null && gtname.length() > 0) {
							// Each GT name is loaded as its own symbol with TX and RX input ports,
							// so the instance shows that name as its cell.
							commandLine("load symbol " + gtname
									+ " syn HIERGEN port TX in port RX in");
							String gtinstname = "GT." + quadid + "." + gtnum;
							String gtinststr = "load inst " + gtinstname + " "
									+ gtname + " syn -hier Quad" + quadid
									+ " -pg 1 -y " + loc + " -x 2"
									+ "   -attr @name \"\""
									+ " -attr @fillcolor #7a7a7a";
							commandLine(gtinststr);
						}
						loc++;
						gtloc++;
					}
					quadloc += 460;
				}
				// GREFCLK goes below the last clock port of the last Quad drawn, which is Quad 0.
				commandLine("load port GREFCLK in -pg 1 -y " + portloc
						+ " -attr @fillcolor #ee9a00");
				HSTVectorHACGCGTConnection connects = _gtguiwidget
						.getConnections();
				HSTVectorHACGCGTConnectionItr connectsiter = connects
						.createIter();
				while (connectsiter.hasNext()) {
					HACGCGTConnection conn = connectsiter
							.next();
					// Destination is "quad.gt.pin", e.g. "1.2.TX"; anything not splitting into
					// exactly three parts is skipped.
					String dest[] = conn.getDest().split("\\.");
					// parse dest into Quad id, GT id, and TX/RX pin name
					if (dest.length != 3) {
						continue;
					}
					String quadid = dest[0];
					String gtid = dest[1];
					String pinname = dest[2];

					if (_gtguiwidget.havePLLs()) {
						/*
						 * PLLs will exist within the QUAD between each row of GT.
						 * They will either be a Channel PLL or a Quad PLL
						 * depending on the USEQUADPLL parameter.
						 */
						String tt = "TX";
						String PllSel = "cpll.";
						if (!_gtguiwidget.getGTType().equals("GTP")) {
							// Quad PLL route: clock port to Quad pin i4, hierPin i4 to the qpll's
							// In, qpll Out to the GT pin; both the PLL and the GT are then
							// highlighted in #cccc00.
							if (conn.getUsequadpll()) {
								String connstr = "load net net."+ conn.getClk() + " -port " + conn.getClk()
										+ " -pin Quad" + quadid + " i4";
								commandLine(connstr);
								String instname = "qpll." + quadid;
								connstr = "load net net.Quad" + quadid + ".qpll"
										           + " -hierPin Quad" + quadid + " i4"
										           + " -pin " + instname + " In";
								commandLine(connstr);
								connstr = "load net net.quadpll." + quadid 
										  + " -pin " + instname + " Out"
										  + " -pin GT." + quadid + "." + gtid + " " + pinname;
								commandLine(connstr);
								String fillcolor = "attribute \"inst " + instname
										+ "\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
								fillcolor = "attribute \"inst GT." + quadid + "." + gtid
										+ "\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
							} else {
								// Channel PLL route uses the Quad pin whose number equals the GT
								// index, e.g. GT 2 enters through i2 to cpll.q.2.
								String instname = "cpll." + quadid + "." + gtid;
								int quadpin = Integer.parseInt(gtid);
								String connstr = "load net net."
										+ conn.getClk()+ " -port " + conn.getClk()
										+ " -pin Quad" + quadid + " i" + quadpin;
								commandLine(connstr);
								connstr = "load net net.Quad" + quadid + ".cpll."+gtid+".Tx_Rx"+
										"  -hierPin Quad" + quadid + " i"+quadpin+
										" -pin " + instname + " In";
								commandLine(connstr);
								connstr = "load net net.cpll." + quadid + "." + gtid + ".tx_rx"
										+ " -pin " + instname + " Out"
										+ " -pin GT." + quadid + "." + gtid + " " + pinname;
								commandLine(connstr);
								String fillcolor = "attribute \"inst " + instname
										   + "\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
								fillcolor = "attribute \"inst GT."+quadid+"."+gtid+"\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
							}
						} else {
							// On GTP the quad-PLL flag selects PLL0 through Quad pin i1, otherwise
							// PLL1 through pin i3.
							if (conn.getUsequadpll()) {
								String connstr = "load net net." + conn.getClk() 
										+ " -port " + conn.getClk()
										+ " -pin Quad" + quadid + " i1";
								commandLine(connstr);
								String instname = "pll." + quadid + "." + 0;
								connstr = "load net net.Quad" + quadid + ".pll0"
										   + " -hierPin Quad" + quadid + " i1"
										   + " -pin " + instname + " In";
								commandLine(connstr);
								connstr = "load net net.pll0." + quadid
										   + " -pin " + instname + " Out"
										   + " -pin GT." + quadid + "." + gtid + " " + pinname;
								commandLine(connstr);
								String fillcolor = "attribute \"inst " + instname
										   + "\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
								fillcolor = "attribute \"inst GT." + quadid + "." + gtid
										   + "\" -attr @fillcolor #cccc00";
								commandLine(fillcolor);
							} else {																
									String connstr = "load net net."+ conn.getClk() + " -port " + conn.getClk()
													 +" -pin Quad" + quadid + " i3";
									commandLine(connstr);
									String instname = "pll." + quadid + "." + 1;
									connstr = "load net net.Quad" + quadid + ".pll1"
											   + " -hierPin Quad" + quadid + " i3"
											   + " -pin " + instname + " In";
									commandLine(connstr);
									connstr = "load net net.pll1." + quadid
											   + " -pin " + instname + " Out"
											   + " -pin GT." + quadid + "." + gtid + " " + pinname;
									commandLine(connstr);
									String fillcolor = "attribute \"inst " + instname
													   + "\" -attr @fillcolor #cccc00";
									commandLine(fillcolor);
									
									fillcolor = "attribute \"inst GT." + quadid
													   + "." + gtid + "\" -attr @fillcolor #cccc00";
									commandLine(fillcolor);
							}
						}
					} else {
						// Without PLLs the Quad pin is twice the GT index for TX and one more for
						// any other pin name, e.g. GT 3 RX uses i7, matching the eight Quad pins.
						int quadpin;
						String tt = "TX";
						if (pinname.compareTo(tt) == 0){
							quadpin = Integer.parseInt(gtid) * 2;
						} else {
							quadpin = Integer.parseInt(gtid) * 2 + 1;
						}
						commandLine("load net net." + conn.getClk()
								+ " -port " + conn.getClk() 
								+ " -pin Quad" + quadid + " i" + quadpin);
						commandLine("load net net.Quad"+quadid+"."+quadpin
						                   +" -hierPin Quad"+quadid+" i"+quadpin+" -pin GT."+quadid+"."+gtid+" "+pinname);
					}
				}
			} else {
				// GTZ Octal symbols and net connections
				commandLine("load symbol OCTAL v HIERBOX port i0 in port i1 in port i2 in port i3 in port i4 in port i5 in port i6 in port i7 in port i8 in port i9 in port i10 in port i11 in port i12 in port i13 in port i14 in port i15 in port i16 in port i17 in port o0 out port o1 out port o2 out port o3 out port o4 out port o5 out");
				int octalloc = 1;
				int portinloc = 1;
				int portoutloc = 1;
				// Octals are drawn from the highest index down, 400 units apart.
				for (int octalid = _gtguiwidget.getOctalNum() -1; octalid >= 0 ; octalid--) {
					// Cell label is the block offset plus the Octal index, as for Quads.
					String octalname = Integer.toString(Integer.parseInt(_startGTBlock) + octalid);
					commandLine("load inst Octal" + octalid + " OCTAL v"
							+ " -pg 1 -y " + octalloc + " -x 2000 -autohide"
							+ " -attr @cell Octal" + octalname + " -attr @name \"\"" 
							+ " -attr @fillcolor #d9d9d9");
					for (int pinnum = 0; pinnum <= 17; pinnum++) {
						commandLine("attribute \"pin Octal" + octalid
								+ " i" + pinnum + "\" -attr @name \"\"");
						commandLine("attribute \"hierPin Octal" + octalid 
								+ " i" + pinnum + "\" -attr @name \"\"");
					}
					for (int pinnum = 0; pinnum <= 5; pinnum++) {
						commandLine("attribute \"pin Octal" + octalid 
								+ " o" + pinnum + "\" -attr @name \"\"");
						commandLine("attribute \"hierPin Octal" + octalid 
								+ " o" + pinnum + "\" -attr @name \"\"");
					}
					// Load the clocks
					for (int clknum = 0; clknum <= 23; clknum++) {
						String clkname = _gtguiwidget.getClkName(octalid, clknum);
						if (clkname != null && clkname.length() > 0 && clknum < 18) {
							commandLine("load port " + octalid + "." + clkname 
									+ " in -pg 1 -y " + portinloc + " -x 1"
									+ " -attr @fillcolor #3a5fcd -attr @name " + clkname);
							portinloc += 50;
						}
						else if (clkname != null && clkname.length() > 0 && clknum >= 18) {
							commandLine("load port " + octalid + "." + clkname 
									+ " out -pg 1 -y " + portoutloc + " -x 1"
									+ " -attr @fillcolor #3a5fcd -attr @name " + clkname);
							portoutloc += 50;
						}
					}
					// After this Octal's clocks, the next Octal's input and output ports start 120
					// below the top of the Octal just placed.
					portinloc = octalloc + 120;
					portoutloc = octalloc + 120;
					int loc = 1;
					// GTZ channels 7 down to 0 get rows 1 to 8; each instance is labelled CH plus
					// its channel number.
					for (int gtznum = 7; gtznum >= 0; gtznum--) {
						String gtzname = _gtguiwidget.getGTName(octalid, gtznum);
						if (gtzname != null && gtzname.length() > 0) {
							commandLine("load symbol "
									+ gtzname
									+ " syn HIERGEN port REFCLK in port TXUSRCLK in port RXUSRCLK in port TXOUTCLK out port RXOUTCLK out");
							String gtinstname = "GTZ." + octalid + "." + gtznum;
							String gtinststr = "load inst " + gtinstname + " "
									+ gtzname + " syn -hier Octal" + octalid
									+ " -pg 1 -y " + loc + " -x 2"
									+ "   -attr @name CH" + gtznum + " -attr @fillcolor #7a7a7a";
							commandLine(gtinststr);
						}
						loc++;
					}
					octalloc += 400;
				}
				HSTVectorHACGCGTConnection connects = _gtguiwidget
				.getConnections();
				HSTVectorHACGCGTConnectionItr connectsiter = connects
				.createIter();
				while (connectsiter.hasNext()) {
					HACGCGTConnection conn = connectsiter
					.next();
					// Destination is "octal.gtz.pin"; entries without exactly three parts are
					// skipped.
					String dest[] = conn.getDest().split("\\.");
					// parse dest into Octal id, GTZ id, and pin name
					if (dest.length != 3) {
						continue;
					}
					String octalid = dest[0];
					String gtzid = dest[1];
					String pinname = dest[2];
					int octalpin;
					String clkName = conn.getClk();
					// Clock names without "CLK" draw nothing, not even the highlight.
					int index = clkName.indexOf("CLK");
					if (index != -1) {
						// The digits after "CLK" give the Octal input pin index; e.g. "REFCLK1"
						// yields 1, "TXUSRCLK3" yields 3 then +2 = 5, "RXUSRCLK3" yields 3 then
						// +10 = 13. A name without trailing digits is skipped.
						try {
							octalpin = Integer.parseInt(clkName.substring(index+3));
						} catch (NumberFormatException e) {
							continue;
						}
						// REFCLK is checked before the USRCLK forms, so each name goes to exactly
						// one branch; each branch draws the inner net from the Octal hierPin to
						// the GTZ pin, then the outer net from the clock port to the same Octal
						// pin.
						if (clkName.contains("REFCLK")) {
							commandLine("load net net.Octal"+octalid+"."+clkName+"."+pinname
									+" -hierPin Octal"+octalid+" i"+octalpin+" -pin GTZ."+octalid+"."+gtzid+" "+pinname);
							commandLine("load net net."+octalid+"."+clkName+" -port "+octalid+"."+clkName
										+" -pin Octal"+octalid+" i"+octalpin);
						} else if (clkName.contains("TXUSRCLK")) {
							octalpin += 2;
							commandLine("load net net.Octal"+octalid+"."+clkName+"."+pinname
									+" -hierPin Octal"+octalid+" i"+octalpin+" -pin GTZ."+octalid+"."+gtzid+" "+pinname);
							commandLine("load net net."+octalid+"."+clkName+" -port "+octalid+"."+clkName
									+" -pin Octal"+octalid+" i"+octalpin);
						} else if (clkName.contains("RXUSRCLK")) {
							octalpin += 10;
							commandLine("load net net.Octal"+octalid+"."+clkName+"."+pinname
									+" -hierPin Octal"+octalid+" i"+octalpin+" -pin GTZ."+octalid+"."+gtzid+" "+pinname);
							commandLine("load net net."+octalid+"."+clkName+" -port "+octalid+"."+clkName
									+" -pin Octal"+octalid+" i"+octalpin);
						} else if (clkName.contains("TXOUTCLK") || clkName.contains("RXOUTCLK")) {
							// Fixed output pin per output clock: TXOUTCLK0 and 1 to o0 and o1,
							// RXOUTCLK0 to 3 to o2 to o5; any other name keeps the number parsed
							// after "CLK".
							if (clkName.equals("TXOUTCLK0")) {
								octalpin = 0;
							} else if (clkName.equals("TXOUTCLK1")) {
								octalpin = 1;
							} else if (clkName.equals("RXOUTCLK0")) {
								octalpin = 2;
							} else if (clkName.equals("RXOUTCLK1")) {
								octalpin = 3;
							} else if (clkName.equals("RXOUTCLK2")) {
								octalpin = 4;
							} else if (clkName.equals("RXOUTCLK3")) {
								octalpin = 5;
							}
							/*
							 * Octal has out direction ports: the first net connects the Octal output pin
							 * to the port, the second connects the GTZ's TX/RXOUTCLK to the same Octal output pin.
							 */
							commandLine("load net net.Octal"+octalid+"."+clkName+"."+clkName+" -pin Octal"+octalid+" o"+octalpin+" -port "+octalid+"."+clkName);
							commandLine("load net net."+octalid+"."+gtzid+"."+pinname+" -pin GTZ."+octalid+"."+gtzid+" "+pinname+" -hierPin Octal"+octalid+" o"+octalpin);
						}						
						// Highlighting happens for every connection whose clock name contains
						// "CLK" followed by a number, whichever branch matched.
						commandLine("attribute \"inst GTZ."+octalid+"."+gtzid+"\" -attr @fillcolor #cccc00");
					}
				}
			}
			// Layout is computed before zooming, so zoom and centring act on the finished drawing.
			commandLine("show");
			commandLine("zoom -x 0 -y 0 " + _zoomFactor);
			// Keep the list centered if the zoom factor has changed
			if (Double.parseDouble(_prevZoomFactor) != Double.parseDouble(_zoomFactor)) {
				if (_gtClicked != "") {
					commandLine("center_objects -itemized \"inst " + _gtClicked + "\"");
				}
				// Scroll x is forced to -10 in every branch; only y is restored or recomputed.
				commandLine("scrollpos -10 " + getScrollPosition_Y());
			}
			// Use default zoom and center on first GT block, otherwise return to clicked GT block
			// _first is set to false after the initial start up and first configuration
			else if (_first) {
				// Cleared before the commands below, so even if they fail the first-time centring
				// is not tried again.
				_first = false;
				commandLine("center_objects -itemized \"inst " + _initialList + "\"");
				// The scroll position after centring becomes the saved one that later updates
				// restore.
				_scrollY = getScrollPosition_Y();
				commandLine("scrollpos -10 " + _scrollY);
			}
			else {
				commandLine("scrollpos -10 " + _scrollY);
			}
			if (_gtClicked != "") {
				// Reselecting the clicked instance keeps it highlighted after the rebuild.
				commandLine("selection -itemized \"inst " + _gtClicked + "\"");
			}
		} catch (NlviewException e) {
			e.printStackTrace();
	    }
	}

	/**
	 * Gets the symbol size of the current model
	 * 
	 * @return the size Dimension
	 */
	Dimension getSymbolSize() {
		Dimension ret = null;
		try {
			// The pagesize reply is split into width and height; on any Nlview error the method
			// returns null.
			NlviewArgList sizeret = new NlviewArgList(commandLine("pagesize -db"));
			ret = new Dimension( Integer.parseInt(sizeret.item(0)),
					Integer.parseInt(sizeret.item(1)));
			return ret;
		} catch (NlviewArgListException liste) {
			liste.printStackTrace();
			return ret;
		} catch (NlviewException liste) {
			liste.printStackTrace();
			return ret;
		}
	}

	/**
	 * Fits the view to the page if the widget has a width
	 */
	void setSize() {
		try {
			// Fitting a widget with no width yet is skipped; Nlview errors here are ignored.
			if (getSize().width > 0) {
				commandLine("fullfit -lock");
			}
		} catch (NlviewException e) {
		}
	}

	/**
	 * Mouse click event on GT, calls gui function on the model Customizer with
	 * the id of the gt
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
		String str;
		try {
			// Picks the instance under the pointer; an empty reply means nothing was hit.
			str = commandLine("pick inst " + event.getX() + " " + event.getY());
			if (str.length() == 0) {
				// Return if no GT is selected
				return;
			}
			NlviewArgList args = new NlviewArgList();
			try {
				// In the split reply the second item is the instance name and the third its cell
				// name, the GT name loaded as a symbol.
				args.split(str);
				// Check if the name contains GT
				int index = args.item(2).indexOf("GT");
				// Only cells whose name contains "GT" are handled; Quad boxes, PLLs and ports
				// return here.
				if (index != -1) {
					if (!_gtguiwidget.getGTType().equals("GTZ")) {
						// Load the gt block number for configuration
						index = args.item(2).indexOf("Y");
					}
					else {
						index = args.item(2).indexOf("H");
					}
					// Keeps the text after the first "Y" (or "H" for GTZ), e.g. a cell ending "Y8"
					// gives "8".
					str = args.item(2).substring(index + 1);
				}
				else {
					// Not a GT, return
					return;
				}
				// Append the channel for GTP
				if (_gtguiwidget.getGTType().equals("GTP")) {
					// Load the channel number
					index = args.item(2).indexOf("X");
					// GTP appends a comma and the single character after the first "X", so a cell
					// ending "X1Y8" gives "8,1".
					str = str + ",";
					str = str + args.item(2).charAt(index + 1);
				}
				// Save the scrollbar value and current zoom factor
				_scrollY = getScrollPosition_Y();
				_prevZoomFactor = commandLine("zoom");
				_gtClicked = args.item(1);
				_model.getCustomizer().evalGTfunction(str);
			} catch (NlviewArgListException e) {
				e.printStackTrace();
			}
		} catch (NlviewException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}
	
	@Override
	public void mouseClicked(MouseEvent event) {
	}

}
