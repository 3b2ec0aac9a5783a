/*
 * Wraps an Nlview schematic widget for the labtools views. The constructor applies a license key,
 * sets display properties, registers button and chip images, and binds mouse strokes and clicks to
 * actions. Commands go through helpers that return an empty string or null when Nlview throws. The
 * no-argument zoom methods and zoomFit rebuild the directional-stroke bindings through
 * enableMultiMode, which asks Nlview for the page size, current page, contents and device width.
 * Calls share two pieces of state: the single device name set by setOneDevice, and the last
 * chip-image width, so registerImages re-registers images only when that width changes.
 */
package ui.views.labtools.utils;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.util.AbstractList;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.data.schematic.SchematicMgr;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HLine;
import ui.views.schematic.SchematicView;

/**
 * NlviewLabtoolsUtils wraps the nlview object and issues
 * the commands used by the labtools views
 */

public class NlviewLabtoolsUtils {
	private Nlview m_nlview;
	/**
	 * Instance name whose image bounding box sets the chip image size; while null, getDeviceWidth
	 * returns -1 and registerImages does nothing.
	 */
	private String m_oneDevice;
    /**
     * Width last used to register the chip images; it starts at 0 and registerImages never uses
     * less than 16, so the first registerImages call with a device set always registers.
     */
    private int	m_prevDevWith = 0;

	/**
	 * The license command is issued before initAppearance sends its property, bind and image
	 * commands.
	 */
	public NlviewLabtoolsUtils( Nlview nlview ) {
		m_nlview = nlview;
		setLicense();
		initAppearance();
	}

	public void setOneDevice(String dev) {
		m_oneDevice = dev;
	}

	public void initAppearance() {
		// Set default auto bundle option
		m_nlview.setAutobundle(3);

        // Set nlview properties
		nlviewCommand("property", "closeenough", "5");
        nlviewCommand("property", "-colorscheme", "lightblue");
		nlviewCommand("property", "boxcolor2", "#947058");
        nlviewCommand("property", "selectionappearance", "14");

		// Appearance properties
		nlviewCommand("property", "decorate", "19");
		nlviewCommand("property", "showmarks", "1");
		nlviewCommand("property", "marksize", "12");
		nlviewCommand("property", "nethidedetails", "1");
		nlviewCommand("property", "minchannelwidth", "40");
		nlviewCommand("property", "showlevels", "128");
		m_nlview.setMaxfontsize(14.0f);

		// Routing options
		nlviewCommand("dbg", "-netnet", "10");
		nlviewCommand("dbg", "-rrsmoothnets");
		nlviewCommand("dbg", "-rrremovejogs");

		m_nlview.setElidetext(25);
		m_nlview.setTimelimit(1);
		m_nlview.setSelectattr(80);
		m_nlview.setPinpermute(false);
		// canZoomIn compares the current scale against the same 5.0 limit when no device width is
		// known.
		m_nlview.setMaxzoom(5.0f);
		m_nlview.setSheetwidth(68.0f);
		m_nlview.setSheetheight(44.0f);
		m_nlview.setShowripindex(true);
		m_nlview.setRipindexfontsize(3);
		m_nlview.setPinattrmax(15);
		m_nlview.setGatecellname(2);
		m_nlview.setReducejogs(1000);

		// Register images
		m_nlview.registerImage("dashdash", HIcon.DASHDASH.getBufferedImage(), false);
		// The @iexplode, @icollapse and @resize image names are also used in the button bindings
		// made by initStrokes, so a rename must be made in both places.
		m_nlview.registerImage("@iexplode", HIcon.PLUS.getBufferedImage(), false);
		m_nlview.registerImage("@icollapse", HIcon.MINUS.getBufferedImage(), false);
		m_nlview.registerImage("@iexplode2", HIcon.PLUS.getBufferedImage(), false);
		m_nlview.registerImage("@icollapse2", HIcon.MINUS.getBufferedImage(), false);
		m_nlview.registerImage("@resize_ll", HIcon.RESIZE_LL.getBufferedImage(), false);
		m_nlview.registerImage("@resize_lr", HIcon.RESIZE_LR.getBufferedImage(), false);
		m_nlview.registerImage("@resize_ul", HIcon.RESIZE_UL.getBufferedImage(), false);
		m_nlview.registerImage("@resize_ur", HIcon.RESIZE_UR.getBufferedImage(), false);

		initStrokes();
	}

	/**
	 * The shorter overloads pad the missing arguments with null and forward to the six-argument
	 * form.
	 */
	public String nlviewCommand(String command) {
		return nlviewCommand( command, null, null, null, null, null); 
	}

	public String nlviewCommand(String command, String option) {
		return nlviewCommand( command, option, null, null, null, null);
	}

	public String nlviewCommand(String command, String option, String value) {
		return nlviewCommand( command, option, value, null, null, null);
	}

	public String nlviewCommand(String command, String option, String value, String extra1) {
		return nlviewCommand( command, option, value, extra1, null, null);
	}

	public String nlviewCommand(String command, String option, String value, String extra1, String extra2) {
		return nlviewCommand( command, option, value, extra1, extra2, null);
	}

	/**
	 * An NlviewException is dropped and the empty string is returned, so callers such as isEmpty
	 * and hasObject read a failed command as an empty reply.
	 */
	public String nlviewCommand(String command, String option, String value, String extra1, String extra2, String extra3) {
		String results = "";
		try {
			results = m_nlview.command(command, option, value, extra1, extra2, extra3);
		} catch( NlviewException nle ) {
		}
		return results;
	}

	/**
	 * A new SchematicMgr is built on each call; an NlviewException from the license command is
	 * discarded, so construction goes on either way.
	 */
	public void setLicense() {
		try {
			SchematicMgr mgr = new SchematicMgr();
			String key = mgr.getLicenseKey("a");
			m_nlview.command("license", "a", key);
		} catch( NlviewException nle ) {

		}
	}

	/**
	 * Each channel becomes lowercase hex padded to two digits, e.g. Color(255, 8, 0) gives "ff",
	 * "08", "00" and so "#ff0800".
	 */
	public String getNlviewColorString(Color color) {
		String red = Integer.toHexString(color.getRed());
		if ( red.length() == 1 )
			red = "0" + red;
		String green = Integer.toHexString(color.getGreen());
		if ( green.length() == 1 )
			green = "0" + green;
		String blue = Integer.toHexString(color.getBlue());
		if ( blue.length() == 1 )
			blue = "0" + blue;
		return "#" + red + green + blue;
	}

	/**
	 * stroke-1 is cleared here and again inside enableMultiMode; the directional
	 * stroke-nw/ne/se/sw bindings are made by that call, not in this method.
	 */
	public void initStrokes() {
		// Initialize the panning (pick and drag) behavior
		nlviewTraceCommandLine("bind ctrl-stroke-1 -action pan");

		// Tell Nlview to do nothing on a normal left drag
		nlviewTraceCommandLine("bind stroke-1 -action \"\"");

		// Tell Nlview to do nothing on a middle drag
		nlviewTraceCommandLine("bind stroke-2 -action \"\"");

		// At construction this already queries the page size, the current page and the contents to
		// decide which zoom strokes to bind.
		enableMultiMode();

		// Initialize the schematic selection bind strings
		nlviewTraceCommandLine("bind click-1 -action selection_hier");

		// Right click uses plain selection, while left click uses hierarchical selection.
		nlviewTraceCommandLine("bind click-3 -action selection");

		// Allow Control left clicks to add to the selection
		nlviewTraceCommandLine("bind ctrl-click-1 -action selection_append");

		// We need to override shift left click to do nothing
		nlviewTraceCommandLine("bind shift-click-1 -action \"\"");

		// Expand / collapse buttons
		nlviewTraceCommandLine("bind \"click-1-button @iexplode\" -action iexplode-obj-const");

		// Both plus images and both minus images map to the same expand or collapse action.
		nlviewTraceCommandLine("bind \"click-1-button @iexplode2\" -action iexplode-obj-const");

		nlviewTraceCommandLine("bind \"click-1-button @icollapse\" -action icollapse-obj-const");

		nlviewTraceCommandLine("bind \"click-1-button @icollapse2\" -action icollapse-obj-const");

		// Enable all Corner resizing options (one stroke!) - go to callback 'resize'
		nlviewTraceCommandLine("bind \"stroke-1-button @resize_ll\" -action callback -autoscroll  -echo_type resize");

		// All four corner images send the same resize callback, so the handler must tell the
		// corners apart itself.
		nlviewTraceCommandLine("bind \"stroke-1-button @resize_lr\" -action callback -autoscroll  -echo_type resize");

		nlviewTraceCommandLine("bind \"stroke-1-button @resize_ul\" -action callback -autoscroll  -echo_type resize");

		nlviewTraceCommandLine("bind \"stroke-1-button @resize_ur\" -action callback -autoscroll  -echo_type resize");

        // Initialize the click-1 folding (expanding / contracting) behavior
		nlviewTraceCommandLine("bind \"click-1-button @hier_fold\" -action callback");

		// Fold and unfold clicks go to the callback and are not handled by Nlview itself.
		nlviewTraceCommandLine("bind \"click-1-button @hier_unfold\" -action callback");
	}

	// nlviewTraceCommandLine: string -> string.  Issue Command via m_nlview.commandLine(), empty string on failure
	public String nlviewTraceCommandLine(String cmd) {
		try {
            String retVal;
			// On the Swing event thread the command runs synchronously; on any other thread it is
			// handed to commandLineAsync. This public form returns "" on failure, while the
			// private overload returns null.
			if( SwingUtilities.isEventDispatchThread() ){
                retVal = m_nlview.commandLine(cmd);
            } else {
                retVal = m_nlview.commandLineAsync(cmd);
            }
            return retVal;
		} catch(NlviewException nle) {
		}
		return "";
	}

	// Issue a command line, reporting any nlview exception
	public String commandLine(String cmd) {
        // The result is null when Nlview throws, and the exception is passed to HSystem.debug.
        return nlviewTraceCommandLine(cmd, true);
	}

    // nlviewTraceCommandLine: string, boolean -> string.  Issue Command via m_nlview.commandLine() by tracing output
    private String nlviewTraceCommandLine(String cmd, boolean printException) {
        try {
            String retVal;
			if( SwingUtilities.isEventDispatchThread() ){
                retVal = m_nlview.commandLine(cmd);
            } else {
                retVal = m_nlview.commandLineAsync(cmd);
            }
            return retVal;
        } catch(NlviewException nle) {
            // Logging is optional, but the null result on failure is not.
            if(printException){
                HSystem.debug(nle);
            }
        }
        return null;
    }

    // nlviewTraceCommandLine: NlviewArgList, boolean -> string.  Issue Argument list based command to nlview by tracing output
    public String nlviewTraceCommandLine(NlviewArgList argList, boolean printException){
        try {
            String retVal = m_nlview.command(argList);
            return retVal;
        } catch (NlviewException e) {
            if (printException) {
                HSystem.debug(e);
            }
        }

        return null;
    }

    /**
     * The north-west stroke is always bound to zoom fit. North-east is bound only when canZoomOut
     * holds, and south-east (area) and south-west (zoom in) only when canZoomIn holds; otherwise
     * those strokes are cleared. Each check issues further Nlview queries.
     */
    public void enableMultiMode() {
		// Tell Nlview to do nothing on a normal left drag
		nlviewTraceCommandLine("bind stroke-1 -action \"\"");
		// Turn on Multi stroke directional zooming
		nlviewTraceCommandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\""
			+ SchematicView.getEchoTextFormat());
		if (canZoomOut())
			nlviewTraceCommandLine("bind stroke-ne-1 -action callback -echo_type line -echo_text \"Zoom -%z\""
			+ SchematicView.getEchoTextFormat());
		else
			nlviewTraceCommandLine("bind stroke-ne-1 -action \"\"");
		if (canZoomIn())
		{
			nlviewTraceCommandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\""
				+ SchematicView.getEchoTextFormat());
			nlviewTraceCommandLine("bind stroke-sw-1 -action callback -echo_type line -echo_text \"Zoom +%z\""
				+ SchematicView.getEchoTextFormat());
		}
		else
		{
			nlviewTraceCommandLine("bind stroke-se-1 -action \"\"");
			nlviewTraceCommandLine("bind stroke-sw-1 -action \"\"");
		}

		Color fg = Color.BLACK;
        Font f = UIManager.getFont("ToolTip.font");
        // The rubber-band font follows the tooltip font only when the look and feel defines one.
        if (f != null)
        	m_nlview.setRubberbandfontsize(f.getSize());
        m_nlview.setRubberbandcolor(fg);
	}

	/**
	 * Only the four directional strokes are cleared; stroke-1 and ctrl-stroke-1 keep whatever they
	 * were bound to.
	 */
	public void disableMultiMode() {
		// Turn off Multi stroke directional zooming
		commandLine("bind stroke-nw-1 -action \"\"");
		commandLine("bind stroke-ne-1 -action \"\"");
		commandLine("bind stroke-se-1 -action \"\"");
		commandLine("bind stroke-sw-1 -action \"\"");
	}

	public Dimension getPageSize() {
		String result = nlviewCommand("pagesize");
		// The pagesize reply must hold exactly two integers, e.g. "800 600" gives Dimension(800,
		// 600); any other count or a non-numeric token gives null.
		AbstractList<String> vals = Strings.tokenizeString(result);

		if (vals.size() != 2) {
			return null;
		} else {
			try {
				Integer xsize = Integer.parseInt(vals.get(0));
				Integer ysize = Integer.parseInt(vals.get(1));
				return new Dimension(xsize.intValue(), ysize.intValue());
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
	}

	/**
	 * Returns 0 for an empty reply or an NlviewException, and canZoomIn treats 0 as having no page
	 * to zoom.
	 */
	public int getCurPage() {
        try {
            String res = m_nlview.command("page");
            if( res==null || res.isEmpty() ){
                return 0;
            } else {
                return Integer.parseInt(res);
            }
        } catch(NlviewException nle) {
            return 0;
        }
	}

	public boolean isEmpty() {
		// Only a reply of exactly "1" counts as found, so the empty reply from a failed search
		// also counts as absent.
		String[] types = {"inst", "port", "portBus", "cgraphic"};
		for (String type : types) {
			String results = nlviewCommand("search", "-exists", type, "*");
			if (results.equals("1")) {
				return false;
			}
		}
		return true;
	}

	//===========================
	// Width of the single device
	// image, -1 if unknown
	//===========================
	public int getDeviceWidth() {
		// The bounding box is looked up first for the xilinxchip image and, if that reply is
		// empty, for nonxilinxchip. The width is item 2 minus item 0 of the split reply, e.g. "10
		// 20 110 80" gives 110 - 10 = 100.
		if (m_oneDevice != null) { 
			String res = nlviewTraceCommandLine("bbox {image xilinxchip inst " + m_oneDevice +  "}");
			if (res.length() == 0) {
				res = nlviewTraceCommandLine("bbox {image nonxilinxchip inst " + m_oneDevice +  "}");
			}
			if (res.length() > 0) {
				NlviewArgList buf = new NlviewArgList();
				try {
					buf.split(res);
				} catch (NlviewArgListException e) {
					HSystem.debug(e);
				}
				return Integer.parseInt(buf.item(2)) - Integer.parseInt(buf.item(0));
			}
		}
		return -1;
	}

    public float getScaleFactor() {
        // Returns 0.0 for an empty reply; otherwise the first token of the zoom reply is parsed as
        // the scale.
        String sf = nlviewCommand("zoom");
        if ((sf == null) || (sf.length() <= 0)) {
            return 0.0f;
        }
        NlviewArgList buf = new NlviewArgList();
        try {
            buf.split(sf);
        } catch (NlviewArgListException e) {
            HSystem.debug(e);
        }
        return Float.parseFloat(buf.item(0));
    }
    
    public void setScaleFactor(float scale) {
    	// The scale is sent as an absolute value, e.g. 1.5 becomes "zoom 1.5", unlike the "+" and
    	// "-" relative forms used by zoomIn and zoomOut.
    	nlviewCommand("zoom", Float.toString(scale));
    }
	
	/**
	 * The drag length is measured against a total from HLine for the widget's width and height,
	 * split into eighths. The result starts at 0.5 and grows by 0.5 for each eighth boundary the
	 * drag reaches, e.g. total 800 and length 250 pass 100 and 200 but not 300, giving 1.5. A
	 * total of 0 skips the loop and gives 0.5.
	 */
	public double getZoomFactor(int x1, int y1, int x2, int y2) {
		int width = x1-x2;
		int height = y1-y2;
		if (width < 0) {
			width = -1*width;
		}
		if (height < 0) {
			height = -1*height;
		}
		double len = Math.sqrt(width*width + height*height);
		double total = new HLine(x2, y2, x1, y1).getMaxLengthForRectangle(m_nlview.getWidth(), m_nlview.getHeight());
		double ret = 0.5;
		double incr = total / 8;
		for (double i = incr; i < total; i+=incr) {
			if (len < i) {
				break;
			}
			ret += 0.5;
		}
		return ret;
	}
	
	public void zoomIn() {
		nlviewCommand("zoom", "+0.5" );
        // A relative zoom can change whether further zooming is possible, so the stroke bindings
        // are recomputed; the factor overloads below do not do this.
        enableMultiMode();
	}

	public void zoomIn(double factor) {
        nlviewCommand("zoom", "+" + Double.toString(factor));
	}

	//===========================
	// Decreases Nlview zoom
	//===========================
	public void zoomOut() {
		nlviewCommand("zoom", "-0.5");
        enableMultiMode();
	}

	public void registerImages() {
        // Does nothing until setOneDevice has given a device name.
        if( m_oneDevice == null ) {
            return;
        }
        int wid = getDeviceWidth();

        // If the device is too small then apply the minimum size
        if (wid < 16) {
            // An unknown width of -1 is also raised to 16.
            wid = 16;
        }

        // The three chip images are redrawn as square SVG images at the new width and the widget
        // is repainted, but only when the width differs from the last registration.
        if( m_prevDevWith != wid ) {
            m_prevDevWith = wid;
            m_nlview.registerImage("xilinxchip", HIcon.getSVGImage("nlview/xilinxchip50", wid, wid), true);
            m_nlview.registerImage("nonxilinxchip", HIcon.getSVGImage("nlview/nonxilinxchip50", wid, wid), true);
            m_nlview.registerImage("configmemchip", HIcon.getSVGImage("nlview/flashmemorychip50", wid, wid), true);
            m_nlview.repaint();
        }
	}

	public void zoomOut(double factor) {
		nlviewCommand("zoom", "-" + Double.toString(factor));
	}

	//===========================
	// zoomFit
	//===========================
	public void zoomFit() {
		// Fits the whole page, then limits the scale to the OS font scale divided by 100, e.g. 150
		// gives 1.5, so a fitted zoom of 2.0 is lowered to 1.5. The limit is skipped when that
		// factor is 5.0 or more.
		nlviewCommand("fullfit", null);
		float factor = SwingUtils.getOsFontScaleFactor() / 100.0f;
		// Cap the fitted zoom at the OS font scale factor
		if (getScaleFactor() > factor && factor < 5.0f) {
			setScaleFactor(factor);
		}
		enableMultiMode();
	}

	//===========================
	// zoomArea
	//===========================
	public void zoomArea() {
		// startRectangleMode clears the directional strokes, binds stroke-1 and ctrl-stroke-1 to a
		// rectangle callback with this caption, and shows a crosshair cursor; cancelMode later
		// puts those two bindings back.
		startRectangleMode("Zoom area");	
	}

	//===========================
	// selectArea
	//===========================
	public void selectArea() {
		startRectangleMode("Select area");	
	}

	//===========================
	// Determine if Nlview can
	// zoom in
	//===========================
	public boolean canZoomIn() {
		// No page or an empty page blocks zoom-in. With a known device width, zooming in is
		// allowed while that width is below 75; otherwise it is allowed while the scale is below
		// 5.0.
		if( getCurPage() == 0 || isEmpty() ) {
			return false;
		} else {
			int wid = getDeviceWidth();
			if (wid > 0) {
				return wid < 75;
			} else {
				return getScaleFactor() < 5.0f;
			}
		}
	}

	//===========================
	// Determine if the current
	// device can zoom out
	// ie, the page is larger than
	// half of the view
	//===========================
	public boolean canZoomOut() {
		Dimension size = getPageSize();
		if (size == null) {
			return false;
		} else {
			// True when either page dimension is more than half the widget's, e.g. a 1000x600 view
			// with a 400x350 page gives 350 > 300, so true.
			return size.getWidth() > (m_nlview.getWidth()/2d)  ||  size.getHeight() > (m_nlview.getHeight()/2d);
		}
	}

	public boolean canZoom() {
		return true;
	}

	//===========================
	// Start rectangle mode
	//===========================
	private void startRectangleMode(String caption)	{
		// Turn off multi stroke
		disableMultiMode();
		// Turn on Rectangle mode
		commandLine("bind stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \"" + caption + "\"" + SchematicView.getEchoTextFormat());
		// Also bind CTRL-DRAG to override the pan
		commandLine("bind ctrl-stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \"" + caption + "\"" + SchematicView.getEchoTextFormat());
		// Also update cursor
		m_nlview.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	//===========================
	// cancelMode
	//===========================
	public void cancelMode() {
		// Set normal stroke to default
		nlviewCommand("bind", "stroke-1", "-action", "");		
		// Set ctrl stroke back to pan
		nlviewCommand("bind", "ctrl-stroke-1", "-action", "pan");
	}

    //===========================
    // hasObject
    //===========================
    public boolean hasObject(NlviewArgList argList){

        // Check if null
        if(argList == null){
            // A null list is treated as nothing found, without querying Nlview.
            return false;
        }

        // Extract type
        String type = argList.item(0);

        // Extract first arg
        String firstArg = argList.item(1);

        String secondArg = null;

        // If there are 3 args, extract 2nd arg
        if(argList.length() == 3){
            // Only a list of exactly three items supplies a second name; otherwise it stays null,
            // like the padding in the shorter nlviewCommand overloads.
            secondArg = argList.item(2);
        }

        // The search covers only the current page and uses exact matching; any non-empty reply
        // counts as found, and the empty string from a failed command counts as not found.
        String results = nlviewCommand("search", "-curpage", "-exact", type, firstArg, secondArg);

        // Return if we got results
        return results.length() > 0;
    }

}
