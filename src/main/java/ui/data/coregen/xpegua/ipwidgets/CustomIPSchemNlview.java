/*
 * Hosts a widget's block diagram in an Nlview schematic viewer. The constructor sends a license
 * command with a cookie from HACGCUtils, sets display properties and mouse-stroke bindings,
 * creates a module named after the widget, and has the subclass load its nets. update() unloads
 * every net named in m_prevNets, empties the set, recreates the module, reloads and shows the
 * nets, then scrolls to a fixed position. Every nlviewCommand overload ends in the seven-argument
 * form, which pads missing options with null and catches NlviewException. The zoom and scroll
 * getters parse the viewer's text replies with NlviewArgList.
 */
package ui.data.coregen.xpegua.ipwidgets;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Point;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCUtils;
import ui.utils.HSystem;

/**
 * Base Nlview for the block diagrams drawn by custom IP widgets.
 * Subclasses supply the contents of the diagram through loadNets().
 */
public abstract class CustomIPSchemNlview extends Nlview {

    /**
     * Name given to the module that initView creates with "module new".
     */
    protected String m_widgetName;

    /**
     * Nets loaded into the view; they are unloaded on the next update.
     */
    protected HashSet<String> m_prevNets;

    public CustomIPSchemNlview(String widgetName) {
        m_widgetName = widgetName;
        m_prevNets = new HashSet<String>();
        try {
            String key = HACGCUtils.getNlvCookie("a");
            command("license", "a", key);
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
            commandLine("property boxmingap 25");
            // Binds plain stroke-1 to an empty action, so a stroke with no direction does nothing.
            commandLine("bind stroke-1 -action \"\"");
            commandLine("bind stroke-nw-1 -action callback -echo_type line -echo_text \"Zoom fit\"");
            commandLine("bind stroke-nw-1 -action zoom_fit -echo_type line -echo_text \"Zoom fit\"");
            commandLine("bind stroke-ne-1 -action zoom_out -echo_type line -echo_text \"Zoom -%z\"");
            commandLine("bind stroke-se-1 -action zoom_in -echo_type rectangle -autoscroll -echo_text \"Zoom area\"");
            commandLine("bind stroke-sw-1 -action zoom_in2 -echo_type line -echo_text \"Zoom +%z\"");
        } catch (NlviewException e) {
            // A failed setup command is only logged, and construction goes on to build the module
            // and load nets without the remaining settings.
            HSystem.debug(e);
        }
        // The module is created before loadNets, in the same order that update() later repeats.
        initView();
        loadNets();
        
    }

    protected void initView() {
        nlviewCommand("module", "new", m_widgetName, "-nosplit");
        // fullfit is queued on the event thread. When the constructor runs on that thread, the fit
        // happens after loadNets has returned and so covers the loaded diagram.
        SwingUtilities.invokeLater(() -> {
            nlviewCommand("fullfit");
        });
    }

    public Point update() {
        try {
            commandLine("increment -const");
            if (!m_prevNets.isEmpty()) {
                for (String net : m_prevNets) {
                    commandLine("increment -const");
                    commandLine("unload net " + net);
                }
            }
            // Emptying the set stops the next update from unloading the same names a second time.
            m_prevNets.clear();

            initView();
            loadNets();
            commandLine("show");
            // A fixed scroll offset of (-100, -30) is applied and also returned, so the caller can
            // record where the view was placed.
            int x = -100;
            int y = -30;
            commandLine("scrollpos " + x + " " + y);
            return new Point(x, y);
        } catch (NlviewException e) {
            e.printStackTrace();
        }
        // Reached only when an NlviewException was thrown in the try block; the caller then gets
        // (0, 0).
        return new Point(0,0);
    }

    /**
     * Loads the nets of the block diagram.
     */
    protected abstract void loadNets();

    /**
     * Each shorter overload passes null for the options it lacks and true for printException.
     */
    public String nlviewCommand(String command) {
        return nlviewCommand(command, null, null, null, null, null, true);
    }

    public String nlviewCommand(String command, boolean printException) {
        return nlviewCommand(command, null, null, null, null, null, printException);
    }

    public String nlviewCommand(String command, String option1) {
        return nlviewCommand(command, option1, null, null, null, null, true);
    }

    public String nlviewCommand(String command, String option1, String option2) {
        return nlviewCommand(command, option1, option2, null, null, null, true);
    }

    public String nlviewCommand(String command, String option1, String option2, String option3) {
        return nlviewCommand(command, option1, option2, option3, null, null, true);
    }

    public String nlviewCommand(String command, String option1, String option2, String option3, String option4) {
        return nlviewCommand(command, option1, option2, option3, option4, null, true);
    }

    /**
     * Matches substrings of the message, so any message containing "Busy" or "no current page"
     * counts as a transient state that is not logged.
     */
    private boolean isBusy(NlviewException e) {
        String msg = e.getMessage();
        return msg.contains("Busy") || msg.contains("no current page");
    }

    public String nlviewCommand(String command, String option1, String option2, String option3, String option4,
            String option5, boolean printException) {
        // On failure the empty string is returned rather than null, so callers can test length
        // without a null check.
        String results = "";
        try {
            results = command(command, option1, option2, option3, option4, option5);
        } catch (NlviewException e) {
            // default of printException is true
            if (printException) {
                // This will catch errors other than Busy or no current page
                if (!isBusy(e))
                    HSystem.debug(e);
                // nothing to do if Busy or no current page
            }
        }
        return results;
    }

    /**
     * @return The scale of the block diagram.
     */
    public float getScaleFactor() {
        // The reply is split into items and the first item is read as the scale. An empty reply,
        // including the one returned after a caught error, gives 0.0f.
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
        else
            return 0.0f;
    }

    /**
     * @param scale Sets the scale of the block diagram.
     */
    public void setScaleFactor(float scale) {
        // The float is sent in its Java text form, for example 1.5f becomes "1.5".
        nlviewCommand("zoom", Float.toString(scale));
    }

    /**
     * @return The scroll position of the block diagram.
     */
    public Point getScrollPos() {
        // An empty reply after a failed command leaves buf with no usable items, and the fallback
        // below applies.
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
            // Both coordinates are reset together, so a half-parsed reply such as "12 abc" gives
            // (0, 0) rather than (12, 0).
            x = y = 0;
        }
        return new Point(x, y);
    }

    /**
     * @param pos Sets the scroll position of the block diagram.
     */
    public void setScrollPos(Point pos) {
        try {
            // Uses commandLine directly, so every error here is logged, busy ones included, unlike
            // calls that go through nlviewCommand.
            commandLine("scrollpos " + Integer.toString(pos.x) + " " + Integer.toString(pos.y));
        } catch (NlviewException e) {
            HSystem.debug(e);
        }
    }
}
