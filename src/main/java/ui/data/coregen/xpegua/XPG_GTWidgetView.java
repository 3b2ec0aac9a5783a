/*
 * Draws an Nlview schematic of a transceiver widget and lets the user pick one of its channels by
 * clicking. Channels sit inside quad boxes, or inside octal boxes when the widget type is GTZ,
 * next to their PLLs, clock ports and nets. The constructor configures the viewer and derives the
 * starting block number from the first channel name. update then rebuilds the whole drawing from
 * the widget's names and connection list, and restores zoom, scroll and selection. mouseReleased
 * saves the picked instance, scroll position and zoom in fields before handing a coordinate string
 * to the model's top object, so the next update can restore the same view.
 */
package ui.data.coregen.xpegua;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ui.xpeguajni.HSTVectorXPG_GTConnection;
import ui.xpeguajni.HSTVectorXPG_GTConnectionItr;
import ui.xpeguajni.XPG_GTConnection;
import ui.xpeguajni.XPG_GuiGTWidget;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Utils;


/**
 * Provides a view for an XPG_GuiGTWidget
 */
public class XPG_GTWidgetView extends Nlview implements MouseListener {
        
        /** The XPG_JModel containing this XPG_GuiWidget */
        private XPG_JModel _model;      
        /** The GUI widget that represents the IP */
        private XPG_GuiGTWidget _gtguiwidget = null;
        /** Starting block name */
        private String _startGTBlock;
        /**
         * True until the first update with an unchanged zoom has centered on _initialList and
         * stored the resulting scroll position; after that, update reapplies _scrollY instead.
         */
        private boolean _first = true;
        /**
         * Vertical scroll position saved when the view is first centered or when an instance is
         * clicked, and reapplied by update when the zoom has not changed.
         */
        private int _scrollY;
        /**
         * Instance name of the last picked channel, such as "GT.0.0" or "GTZ.0.0", built in the
         * same form update uses for channel instances; update centers on it and selects it.
         */
        private String _gtClicked;
        /**
         * Zoom read back from the viewer at click time; update compares it with _zoomFactor to
         * choose between recentering and restoring the saved scroll.
         */
        private String _prevZoomFactor;
        /**
         * Zoom applied on every update; the shown code sets it only in the constructor.
         */
        private String _zoomFactor;
        /**
         * Channel instance centered on the very first display: channel 2 of quad 0, or channel 3
         * of octal 0 for GTZ.
         */
        private String _initialList;
        
        /**
         * Stores the model and widget, derives the starting block number and default instance
         * names, then sends the viewer setup commands and registers this view as its own mouse
         * listener.
         */
        public XPG_GTWidgetView(XPG_JModel model, XPG_GuiGTWidget guigt) {
            super();
            _model = model;
            _gtguiwidget = guigt;
            _scrollY = 0;
            _zoomFactor = "0.68";
            _prevZoomFactor = _zoomFactor;
            
            _gtClicked = "";
            // The block number is the text after the first "Y" in channel (0,0)'s name, divided by
            // 4 because update puts four channels in each quad. For example, a name ending in Y12
            // gives 12 / 4 = 3. A suffix that is not an integer makes parseInt throw out of the
            // constructor.
            if(!_gtguiwidget.getGTType().equals("GTZ")) {
                int index = _gtguiwidget.getGTName(0, 0).indexOf("Y");
                _startGTBlock =  _gtguiwidget.getGTName(0, 0).substring(index+1);
                _startGTBlock = Integer.toString(Integer.parseInt(_startGTBlock)/4);   
                _gtClicked = "GT.0.0";
                _initialList = "GT.0.2";
            } else {
                // GTZ names are split at the first "H" and divided by 8, matching the eight
                // channels per octal; a name ending in H16 gives block 2.
                int index = _gtguiwidget.getGTName(0, 0).indexOf("H");
                _startGTBlock =  _gtguiwidget.getGTName(0, 0).substring(index+1);
                _startGTBlock = Integer.toString(Integer.parseInt(_startGTBlock)/8);
                _gtClicked = "GTZ.0.0";
                _initialList = "GTZ.0.3";
            }
            // All setup commands share one try block, so the first failing command skips the rest;
            // the exception is only printed, and the listener is still registered.
            try {
                // The license key comes from XPG_Utils and must be sent before the drawing
                // commands below.
                String key = XPG_Utils.getNlvCookie("a");
                command("license", "a", key); //$NON-NLS-1$ //$NON-NLS-2$
                commandLine("logfile -verbose gtnlv.log");
                // These properties set label visibility, pin and box styles, colors and minimum
                // box size for everything update later loads.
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
                e.printStackTrace();
            }
            // Without this registration mouseReleased never runs and clicks cannot select a
            // channel.
            addMouseListener(this);
    }
    
    /**
     * Asks the viewer for its scroll position, splits the reply into an argument list and parses
     * the second item as the vertical offset. A non-numeric item gives 0; command and split errors
     * are only printed.
     */
    private int getScrollPosition_Y() {
        String scrollPos = "";
        NlviewArgList scrollposlist = new NlviewArgList();
        try {
            scrollPos = commandLine("scrollpos");
            try {
                scrollposlist.split(scrollPos);
            } catch (NlviewArgListException e) {
                e.printStackTrace();
            }
        } catch(NlviewException ev) {
            ev.printStackTrace();
        }
        int scrp;
    try {
        scrp = Integer.valueOf(scrollposlist.item(1)).intValue();
    } catch(NumberFormatException e) {
        scrp = 0;
    }
        return scrp;
    }
    /**
     * Updates the view to reflect current data
     * @param model - the model containing the data 
     */
    public void update(XPG_JModel model) {
        // Rebuilds the full schematic on every call, with the GTZ octal layout in one branch and
        // the quad layout in the other, then restores the view. Any Nlview error aborts the
        // remaining commands and is printed.
        try {
            // Starting a new module discards the previous drawing, so instances and nets are never
            // loaded twice across calls.
            commandLine("module new gtmodule" );
            if(!_gtguiwidget.getGTType().equals("GTZ")) {
                // Each quad is a hierarchical box with eight inputs i0 to i7. Clock nets enter on
                // the outer pins, and the matching hier-pins feed the PLLs or channels inside.
                commandLine("load symbol QUAD v HIERBOX port i0 in port i1 in port i2 in port i3 in port i4 in port i5 in port i6 in port i7 in");
                // Non-GTP types get channel and quad PLL symbols only when the widget has PLLs;
                // GTP always gets the PLL0 and PLL1 symbols.
                if(!_gtguiwidget.getGTType().equals("GTP")) {
                    if(_gtguiwidget.havePLLs()) {
                     commandLine("load symbol \"CHANNEL PLL\" syn BOX port In in port Out out text \"CPLL\" -cc 25 0 12");
                     commandLine("load symbol \"QUAD PLL\" syn BOX port In in port Out out text \"QPLL\" -cc 25 0 12");
                    }
                } else {
                    commandLine("load symbol \"PLL0\" syn BOX port In in port Out out text \"PLL0\" -cc 25 0 12");
                    commandLine("load symbol \"PLL1\" syn BOX port In in port Out out text \"PLL1\" -cc 25 0 12");
                }
                // quadloc is the top y of the current quad, and portloc the y of its clock ports,
                // which start 120 below the quad and step by 70.
                int quadloc = 1;
                int gtloc = 0;
                int portloc = 150;
                // Quads are placed from the highest index down, so with two quads Quad1 lands at y
                // 1 and Quad0 at y 461.
                for (int quadid = _gtguiwidget.getQuadNum()-1; quadid >= 0; quadid--) {
                    portloc = quadloc + 120;
                    // Each quad has two clock names, read from index 1 down to 0; a null or empty
                    // name loads no port and leaves portloc unchanged.
                    for (int clknum = 1; clknum >= 0; clknum--) {
                        String clkname = _gtguiwidget.getClkName(quadid, clknum);
                        if(clkname != null && clkname.length() > 0) {
                            commandLine("load port " + clkname + " in -pg 1 -y "+ portloc +" -x 1 -attr @fillcolor #3a5fcd");
                            portloc += 70;
                        }
                    }
                    // The displayed cell is the starting block plus the quad index, e.g. block 3
                    // and quad 1 show Quad4. The instance name stays Quad1, which is what all pins
                    // and nets refer to.
                    String quadname = Integer.toString(Integer.parseInt(_startGTBlock) + quadid);
                    commandLine("load inst Quad" + quadid + " QUAD v -pg 1 -y "+ quadloc +" -x 2000 -autohide -attr @cell Quad" + quadname +" -attr @name \"\" -attr @fillcolor #d9d9d9");
                    // Blanking the names of all eight pins and hier-pins keeps the labels off the
                    // drawing; the loop below covers i5 to i7.
                    commandLine("attribute \"pin Quad" + quadid + " i0 \" -attr @name \"\"");
                    commandLine("attribute \"pin Quad" + quadid + " i1 \" -attr @name \"\"");
                    commandLine("attribute \"pin Quad" + quadid + " i2 \" -attr @name \"\"");
                    commandLine("attribute \"pin Quad" + quadid + " i3 \" -attr @name \"\"");
                    commandLine("attribute \"pin Quad" + quadid + " i4 \" -attr @name \"\"");
                    commandLine("attribute \"hierPin Quad" + quadid + " i0 \" -attr @name \"\"");
                    commandLine("attribute \"hierPin Quad" + quadid + " i1 \" -attr @name \"\"");
                    commandLine("attribute \"hierPin Quad" + quadid + " i2 \" -attr @name \"\"");
                    commandLine("attribute \"hierPin Quad" + quadid + " i3 \" -attr @name \"\"");
                    commandLine("attribute \"hierPin Quad" + quadid + " i4 \" -attr @name \"\"");
                    for (int pinnum = 5; pinnum <= 7; pinnum++) {
                        commandLine("attribute \"pin Quad" + quadid + " i" + pinnum + " \" -attr @name \"\"");
                        commandLine("attribute \"hierPin Quad" + quadid + " i" + pinnum + " \" -attr @name \"\"");
                    }
                    // loc1 is the running y for PLLs inside the quad and loc the y of the channel
                    // instance. For non-GTP types loc takes loc1 before each 85 step, so a channel
                    // lines up with its channel PLL.
                    int loc = 1;
                    int loc1 = quadloc + 1;
                    // Trace for non-GTP with PLLs at quadloc 1: channel 3 at 2, channel 2 at 87,
                    // then the quad PLL at 172, channel 1 at 257 and channel 0 at 342.
                    for (int gtnum = 3; gtnum >= 0; gtnum--) {
                        //Place PLL for every channel
                        if(!_gtguiwidget.getGTType().equals("GTP")) {
                            if(_gtguiwidget.havePLLs()) {
                            if(gtnum == 1) {
                                String qpllname = "qpll." + quadid;
                                String qpllinststr =  "load inst " + qpllname + " \"QUAD PLL\" syn -hier Quad" + quadid + " -pg 1 -y " + loc1 + " -x 1 -autohide -attr @name \"\" -attr @cell \"\" -attr @fillcolor #00868b";
                                commandLine(qpllinststr);
                                commandLine("attribute \"pin " + qpllname + " In\" -attr @name \"\"");
                                commandLine("attribute \"pin " + qpllname + " Out\" -attr @name \"\"");
                                loc1 += 85;
                            }
                            String pllname = "cpll." + quadid + "." + gtnum;
                            String pllinststr =  "load inst " + pllname + " \"CHANNEL PLL\" syn -hier Quad" + quadid + " -pg 1 -y " + loc1  + " -x 1 -autohide " + " -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
                            commandLine(pllinststr);
                            commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
                            commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
                            }
                        loc = loc1;
                        loc1 += 85;
                        } else {
                        // For GTP, PLL1 is placed on channel 0's pass and PLL0 on channel 2's
                        // pass; each adds 60 on top of the unconditional 60 below. loc is never
                        // set from loc1 in this branch, so it keeps its own count from 1.
                        if(gtnum == 0) {
                                String pllname = "pll." + quadid + ".1";
                                String pllinststr =  "load inst " + pllname + " \"PLL1\" syn -hier Quad" + quadid + " -pg 1 -y " + loc1  + " -x 1 -autohide " + " -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
                                commandLine(pllinststr);
                                commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
                                commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
                                loc1 += 60;
                            } else if (gtnum == 2) {
                                String pllname = "pll." + quadid + ".0";
                                String pllinststr =  "load inst " + pllname + " \"PLL0\" syn -hier Quad" + quadid + " -pg 1 -y " + loc1  + " -x 1 -autohide " + " -attr @name \"\"" + " -attr @cell \"\"" + " -attr @fillcolor #00868b";
                                commandLine(pllinststr);
                                commandLine("attribute \"pin " + pllname + " In\" -attr @name \"\"");
                                commandLine("attribute \"pin " + pllname + " Out\" -attr @name \"\"");
                                loc1 += 60;
                            }
                            loc1 += 60;
                        }
                        // Each channel gets its own symbol, named after its channel name, with TX
                        // and RX inputs. Its instance "GT.quad.channel" is the name that
                        // connections, centering and selection use. Empty names leave a gap in
                        // loc.
                        String gtname = _gtguiwidget.getGTName(quadid, gtnum);
                        if(gtname != null && gtname.length() > 0) {
                            commandLine("load symbol " + gtname + " syn HIERGEN port TX in port RX in");
                            String gtinstname = "GT." + quadid + "." + gtnum;
                            String gtinststr = "load inst " + gtinstname + " " + gtname + " syn -hier Quad" + quadid + " -pg 1 -y " + loc + " -x 2  " + " -attr @name \"\"" + " -attr @fillcolor #7a7a7a";
                            commandLine(gtinststr);
                        }
                        loc++;
                        gtloc++;
                    }
                    // The next quad is drawn 460 units lower.
                    quadloc += 460;
                }
                // Make connections
                HSTVectorXPG_GTConnection connects = _gtguiwidget.getConnections();
                HSTVectorXPG_GTConnectionItr connectsiter = connects.createIter();
                while (connectsiter.hasNext()) {
                    XPG_GTConnection conn = connectsiter.next();
                    String [] dest = conn.getDest().split("\\.");
                    if(dest.length != 3) {
                        continue; // Error
                    }
                    String quadid = dest[0];
                    String gtid = dest[1];
                    String pinname = dest[2];
                    // With PLLs, a clock travels from its port to a quad pin, through the matching
                    // hier-pin into a PLL, and from the PLL output to the channel pin. Both the
                    // PLL and the channel are then highlighted.
                    if(_gtguiwidget.havePLLs()) {
                        String tt = "TX";
                        String PllSel = "cpll.";
                        
                        if(!_gtguiwidget.getGTType().equals("GTP")) {
                        // The quad PLL always uses quad pin i4, so every channel fed by it shares
                        // that pin.
                        if(conn.getUsequadpll()) {
                            String connstr = "load net net." + conn.getClk() + " -port " + conn.getClk() +  " -pin Quad" + quadid + " i4";
                            commandLine(connstr);
                            String instname = "qpll." + quadid;
                            connstr = "load net net.Quad" + quadid + ".qpll -hierPin Quad" + quadid + " i4 -pin " + instname + " In";
                            commandLine(connstr);
                            connstr = "load net net.quadpll." + quadid + " -pin " + instname + " Out -pin GT." + quadid + "." + gtid + " " + pinname;
                            commandLine(connstr);
                            String fillcolor = "attribute \"inst " + instname + "\" -attr @fillcolor #cccc00";
                            commandLine(fillcolor);
                            fillcolor = "attribute \"inst GT." + quadid + "." + gtid + "\" -attr @fillcolor #cccc00";
                            commandLine(fillcolor);
                        } else {
                            String instname = "cpll." + quadid + "." + gtid;
                            //PLL connections
                            int quadpin = Integer.parseInt(gtid);
                            String connstr = "load net net." + conn.getClk() + " -port " + conn.getClk() +  " -pin Quad" + quadid + " i" + quadpin;
                            commandLine(connstr);
                            connstr = "load net net.Quad" + quadid + ".cpll." + gtid + ".Tx_Rx  -hierPin Quad" + quadid + " i" + quadpin + " -pin " + instname + " In";
                            commandLine(connstr);
                            connstr = "load net net.cpll." + quadid + "." + gtid + ".tx_rx -pin "  + instname + " Out -pin GT." + quadid + "." + gtid + " " + pinname;
                            commandLine(connstr);
                            String fillcolor = "attribute \"inst " + instname + "\" -attr @fillcolor #cccc00";
                            commandLine(fillcolor);
                            fillcolor = "attribute \"inst GT." + quadid + "." + gtid + "\" -attr @fillcolor #cccc00";
                            commandLine(fillcolor);
                        }
                        } else {
                            // GTP routes quad-PLL clocks through pin i1 into PLL0, and all other
                            // clocks through pin i3 into PLL1.
                            if(conn.getUsequadpll()) {
                                String connstr = "load net net." + conn.getClk() + " -port " + conn.getClk() +  " -pin Quad" + quadid + " i1";
                                commandLine(connstr);
                                String instname = "pll." + quadid + ".0";
                                connstr = "load net net.Quad" + quadid + ".pll0 -hierPin Quad" + quadid + " i1 -pin " + instname + " In";
                                commandLine(connstr);
                                connstr = "load net net.pll0." + quadid + " -pin " + instname + " Out -pin GT." + quadid + "." + gtid + " " + pinname;
                                commandLine(connstr);
                                String fillcolor = "attribute \"inst " + instname + "\" -attr @fillcolor #cccc00";
                                commandLine(fillcolor);
                                fillcolor = "attribute \"inst GT." + quadid + "." + gtid + "\" -attr @fillcolor #cccc00";
                                commandLine(fillcolor);
                                } else {
                                    String connstr = "load net net." + conn.getClk() + " -port " + conn.getClk() +  " -pin Quad" + quadid + " i3";
                                    commandLine(connstr);
                                    String instname = "pll." + quadid + ".1";
                                    connstr = "load net net.Quad" + quadid + ".pll1 -hierPin Quad" + quadid + " i3 -pin " + instname + " In";
                                    commandLine(connstr);
                                    connstr = "load net net.pll1." + quadid + " -pin " + instname + " Out -pin GT." + quadid + "." + gtid + " " + pinname;
                                    commandLine(connstr);
                                    String fillcolor = "attribute \"inst " + instname + "\" -attr @fillcolor #cccc00";
                                    commandLine(fillcolor);
                                    fillcolor = "attribute \"inst GT." + quadid + "." + gtid + "\" -attr @fillcolor #cccc00";
                                    commandLine(fillcolor);
                                }
                        }
                    } else {
                        // GTs only 
                        String tt = "TX";
                        // Without PLLs, TX uses pin 2×channel and any other pin name uses
                        // 2×channel+1. For example, channel 3 RX maps to i7 and channel 0 TX to
                        // i0, which fills all eight quad inputs.
                        int quadpin = 0;
                        if(pinname.compareTo(tt) == 0) {
                           quadpin = Integer.parseInt(gtid)*2;
                        } else {
                            quadpin = Integer.parseInt(gtid)*2+1;
                        }
                        commandLine("load net net." + conn.getClk() + " -port " + conn.getClk() +  " -pin Quad" + quadid + " i" + quadpin);
                        commandLine("load net net.Quad" + quadid + "." + quadpin + " -hierPin Quad" + quadid + " i" + quadpin + " -pin GT." + quadid + "." + gtid + " " + pinname);
                    }
                }
                // end of connections
            } else { // GTZ Primitive
                // An octal box has 18 inputs i0 to i17 and six outputs o0 to o5, matching the
                // clock pin mapping used for connections below.
                commandLine("load symbol OCTAL v HIERBOX port i0 in port i1 in port i2 in port i3 in port i4 in port i5 in port i6 in port i7 in port i8 in port i9 in port i10 in port i11 in port i12 in port i13 in port i14 in port i15 in port i16 in port i17 in port o0 out port o1 out port o2 out port o3 out port o4 out port o5 out");
                int octalloc = 1;
                int portinloc = 1;
                int portoutloc = 1;
                // Octals are placed from the highest index down, 400 units apart; the displayed
                // cell is the starting block plus the octal index.
                for (int octalid = _gtguiwidget.getOctalNum()-1; octalid >= 0; octalid--) {
                    String octalname = Integer.toString(Integer.parseInt(_startGTBlock) + octalid);
                    commandLine("load inst Octal" + octalid + " OCTAL v -pg 1 -y "+ octalloc +" -x 2000 -autohide -attr @cell Octal" + octalname +" -attr @name \"\" -attr @fillcolor #d9d9d9");
                    
                    for (int pinnum= 0; pinnum <=17; pinnum++) {
                                commandLine("attribute \"pin Octal" + octalid + " i" + pinnum +"\" -attr @name \"\"");
                                commandLine("attribute \"hierPin Octal" + octalid + " i" + pinnum +"\" -attr @name \"\"");
                    }
                    for (int pinnum= 0; pinnum <=5 ; pinnum++) {
                                commandLine("attribute \"pin Octal" + octalid + " o" + pinnum +"\" -attr @name \"\"");
                                commandLine("attribute \"hierPin Octal" + octalid + " o" + pinnum +"\" -attr @name \"\"");
                    }
                    // Clock indices 0 to 17 become input ports and 18 to 23 output ports, each
                    // stacked 50 apart. Port names are prefixed with the octal index, so the same
                    // clock name in two octals stays distinct, while the display name is the bare
                    // clock name.
                    for (int clknum = 0; clknum <= 23; clknum++) {
                        String clkname = _gtguiwidget.getClkName(octalid, clknum);
                        if(clkname != null && clkname.length() > 0 && clknum < 18) {
                            commandLine("load port " + octalid + "." + clkname + " in -pg 1 -y "+ portinloc +" -x 1 -attr @fillcolor #3a5fcd -attr @name " + clkname);
                            portinloc += 50;
                        } else if(clkname != null && clkname.length() > 0 && clknum >= 18) {
                            commandLine("load port " + octalid + "." + clkname + " out -pg 1 -y "+ portoutloc +" -x 1 -attr @fillcolor #3a5fcd -attr @name " + clkname);
                            portoutloc += 50;
                        }
                    }
                    // These resets use the current octal's y before octalloc advances, so the
                    // first octal's ports start at 1 and the second octal's at 121, while its box
                    // sits at 401.
                    portinloc = octalloc + 120;
                    portoutloc = octalloc + 120;
                    
                    int loc = 1;
                    // Eight channels are placed from 7 down to 0 at y 1 to 8 inside the octal.
                    // Each is labelled CHn and named "GTZ.octal.channel" for connections and
                    // clicks.
                    for (int gtznum = 7; gtznum >= 0; gtznum--) {
                        String gtzname = _gtguiwidget.getGTName(octalid, gtznum);
                        if(gtzname != null && gtzname.length() > 0) {
                            commandLine("load symbol " + gtzname + " syn HIERGEN port REFCLK in port TXUSRCLK in port RXUSRCLK in port TXOUTCLK out port RXOUTCLK out");
                            String gtinstname = "GTZ." + octalid + "." + gtznum;
                            String gtinststr = "load inst " + gtinstname + " " + gtzname + " syn -hier Octal" + octalid + " -pg 1 -y " + loc + " -x 2  " + " -attr @name " + "CH" + gtznum + " -attr @fillcolor #7a7a7a";
                            commandLine(gtinststr);
                        }
                        loc++;
                    }
                    octalloc += 400;
                    
                }
                // Connections - OCTAL
                HSTVectorXPG_GTConnection connects = _gtguiwidget.getConnections();
                HSTVectorXPG_GTConnectionItr connectsiter = connects.createIter();
                while (connectsiter.hasNext()) {
                    XPG_GTConnection conn = connectsiter.next();
                    String [] dest = conn.getDest().split("\\.");
                    if(dest.length != 3) {
                        continue; // Error
                    }
                    String octalid = dest[0];
                    String gtzid = dest[1]; 
                    String pinname = dest[2];
                    // connect octal pins
                    String clkName = conn.getClk();
                    // The octal pin number is the integer after "CLK" in the clock name, e.g.
                    // REFCLK1 gives 1. A missing or non-numeric suffix skips the connection.
                    int index = clkName.indexOf("CLK");
                    int octalpin;
                    try {
                        octalpin = Integer.parseInt(clkName.substring(index+3));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        continue; // Error
                    }
                    if(index != -1) { // CLK keyword present 
                        // REFCLK uses i0 and i1, TXUSRCLK adds 2 (TXUSRCLK3 gives i5), and
                        // RXUSRCLK adds 10 (RXUSRCLK3 gives i13). This covers the 18 inputs for
                        // two reference clocks and eight clocks of each user kind. Each input gets
                        // one net inside the octal to the channel and one outside from the port.
                        if(clkName.contains("REFCLK")) {
                            commandLine("load net net.Octal" + octalid + "." + clkName + "." + pinname +  " -hierPin Octal" + octalid + " i" + octalpin + " -pin GTZ." + octalid + "." + gtzid + " " + pinname );
                            commandLine("load net net." + octalid + "." + clkName + " -port " + octalid + "." + clkName + " -pin Octal" + octalid + " i" + octalpin);
                        } else if(clkName.contains("TXUSRCLK")) {
                            octalpin += 2;
                            commandLine("load net net.Octal" + octalid + "." + clkName + "." + pinname +  " -hierPin Octal" + octalid + " i" + octalpin + " -pin GTZ." + octalid + "." + gtzid + " " + pinname );
                            commandLine("load net net." + octalid + "." + clkName + " -port " + octalid + "." + clkName + " -pin Octal" + octalid + " i" + octalpin);
                        } else if(clkName.contains("RXUSRCLK")) {
                            octalpin += 10;
                            commandLine("load net net.Octal" + octalid + "." + clkName + "." + pinname +  " -hierPin Octal" + octalid + " i" + octalpin + " -pin GTZ." + octalid + "." + gtzid + " " + pinname );
                            commandLine("load net net." + octalid + "." + clkName + " -port " + octalid + "." + clkName + " -pin Octal" + octalid + " i" + octalpin);
                        } else if(clkName.contains("TXOUTCLK") || clkName.contains("RXOUTCLK")) {
                            // Output clocks are mapped by exact name to o0 to o5; any other output
                            // clock name keeps its parsed suffix number. The nets run from the
                            // channel pin to the hier-pin and from the octal output pin to the
                            // port.
                            if(clkName.equals("TXOUTCLK0")) octalpin = 0;
                            else if(clkName.equals("TXOUTCLK1")) octalpin = 1;
                            else if(clkName.equals("RXOUTCLK0")) octalpin = 2;
                            else if(clkName.equals("RXOUTCLK1")) octalpin = 3;
                            else if(clkName.equals("RXOUTCLK2")) octalpin = 4;
                            else if(clkName.equals("RXOUTCLK3")) octalpin = 5;
                            commandLine("load net net.Octal" + octalid + "." + clkName + "." + clkName +  " -pin Octal" + octalid + " o" + octalpin + " -port " + octalid + "." + clkName);
                            commandLine("load net net." + octalid + "." + gtzid + "." + pinname + " -pin GTZ." + octalid + "." + gtzid + " " + pinname + " -hierPin " + "Octal" + octalid + " o" + octalpin);
                        }
                        // Every channel that receives a connection whose clock name contains CLK
                        // is highlighted.
                        commandLine("attribute \"inst GTZ." + octalid + "." + gtzid + "\" -attr @fillcolor #cccc00");
                    }
                }
            }
            // The drawing is shown and then set to the fixed zoom, with its top-left corner at 0,
            // 0.
            commandLine("show");
            commandLine("zoom -x 0 -y 0 " + _zoomFactor);          
            // If the zoom read at the last click differs from the fixed zoom, the clicked channel
            // is recentered and the vertical position that centering produced is kept. Otherwise
            // the first call centers on the initial channel and stores that scroll, and later
            // calls restore the scroll saved at the last click. The horizontal scroll is always
            // set to -10.
            if(Double.parseDouble(_prevZoomFactor) != Double.parseDouble(_zoomFactor)) {
                if(_gtClicked != "")
                    commandLine("center_objects -itemized \"inst " + _gtClicked + "\"");
                commandLine("scrollpos -10 " + getScrollPosition_Y());
            } else {              
	              if(_first) { // Initial view
	                   _first = false;
	                   commandLine("center_objects -itemized \"inst " + _initialList + "\"");
	                    _scrollY = getScrollPosition_Y();                       
                       commandLine("scrollpos -10 " + _scrollY);
	              } else {
                       commandLine("scrollpos -10 " + _scrollY);
	           }
           }
            // Selecting the clicked instance is what colors the chosen channel.
            if(_gtClicked != "")
                commandLine("selection -itemized \"inst " + _gtClicked + "\""); //Coloring selected GT
            
        } catch(NlviewException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Reads the page size from the viewer as width and height from the first two reply items;
     * returns null if the command or the parsing fails.
     */
    Dimension getSymbolSize() {
        Dimension ret = null;
        try {
            NlviewArgList sizeret = new NlviewArgList(commandLine("pagesize -db"));
            ret = new Dimension(Integer.parseInt(sizeret.item(0)), Integer.parseInt(sizeret.item(1)));
        } catch (NlviewArgListException liste) {
            liste.printStackTrace();
        } catch (NlviewException liste) {
            liste.printStackTrace();
        }
        return ret;
    }
        

    /**
     * Fits the whole drawing into the view only once the component has a positive width; Nlview
     * errors are swallowed.
     */
    void setSize() {
        try {
        if(this.getSize().width > 0) {
            commandLine("fullfit -lock");
        }
        } catch(NlviewException e) {
            
        }
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
        
            // Picks the instance under the pointer; an empty reply means nothing was hit and the
            // click is ignored.
            try {
                String str = commandLine("pick inst " + arg0.getX() + " " + arg0.getY());
                if(str.length() == 0) {
                    return;
                } else {
                    NlviewArgList args = new NlviewArgList();
                    try {
                        args.split(str);
                        // Only picks whose third item contains "GT" count. The text after the
                        // first "Y" (or "H" for GTZ) becomes the argument, and GTP also appends a
                        // comma and the character after the first "X". For example, an item ending
                        // in X1Y5 gives "5", or "5,1" for GTP.
                        int index = args.item(2).indexOf("GT");
                        int in;
                        if(index != -1) {
                            index = args.item(2).length();
                            if(!_gtguiwidget.getGTType().equals("GTZ")) {
                                index = args.item(2).indexOf("Y");
                            } else {
                                index = args.item(2).indexOf("H");
                            }                               
                            str = args.item(2).substring(index+1);
                            if(_gtguiwidget.getGTType().equals("GTP")) {
                                in = args.item(2).indexOf("X");
                                str += ",";
                                str += args.item(2).charAt(in + 1);
                            }
                            // Scroll, zoom and the picked instance name are saved before
                            // evaluation, so the next update can restore this view and select the
                            // picked channel.
                            _scrollY = getScrollPosition_Y();                       
                            _prevZoomFactor =  commandLine("zoom");
                            _gtClicked = args.item(1);
                            _model.getXPG_Top().evalGTfunction(str);
                        }
                    } catch (NlviewArgListException e) {
                        e.printStackTrace();
                    }
            }
        } catch (NlviewException e) {
                e.printStackTrace();
        }
    }
    
    /**
     * Only mouseReleased does work; this and the remaining MouseListener methods are empty.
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
