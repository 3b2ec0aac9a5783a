package ui.data.timing;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHFactory;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.utils.Strings;

/**
 * Wraps a native endpoint slack histogram; each element is exactly one of a top-level terminal, an
 * instance pin or an instance, and the getters are tried in that order.
 */
public class EndpointSlackHistogram extends ThinWrapper {


    // *** Member Data ***

    private Netlist m_netlist;


    // *** Constructors ***

    /**
     * The constructor takes a Netlist and a pointer for the C object.
     * 
     * @param netlist the netlist the endpoints belong to
     * @param cPtr pointer to the C object
     */
    public EndpointSlackHistogram(Netlist netlist, long cPtr) {
        super(cPtr);
        m_netlist = netlist;
        // Runs only when assertions are enabled; getElementHierName and getSelectable dereference
        // m_netlist with no other null check.
        assert m_netlist != null;
    }

    // *** Other methods ***

    /**
     * Returns the number of items in the report.
     * 
     * @return The number of items
     */
    public int size() {
        // Narrows the native size to int, so element indices run from 0 to size() - 1.
        return (int) timingi.EndPointSlackHistogram_size(m_cPtr);
    }

    /**
     * Returns the minimum slack for all terminal paths
     * 
     * @return The minimum slack
     */
    public float minSlack() {
        return timingi.EndPointSlackHistogram_minSlack(m_cPtr);
    }

    /**
     * Returns the maximum slack for all terminal paths
     * 
     * @return The maximum slack
     */
    public float maxSlack() {
        return timingi.EndPointSlackHistogram_maxSlack(m_cPtr);
    }

    /**
     * Returns true if the given index corresponds to a Terminal
     * 
     * @param index Index of the matching network object
     * @return True if there is a terminal
     */
    public boolean isTerminal(int index) {
        // The element query is made a second time in getTerminal; isTerminal only tests the
        // returned pointer for zero.
        return (timingi.EndPointSlackHistogram_getElemTerm(m_cPtr, index) != 0);
    }

    /**
     * Returns the Terminal object for the given index.
     * 
     * @param index Index of the matching network object
     * @return Reference to the terminal object, or null if there is none
     */
    public Terminal getTerminal(int index) {
        long cPtr = timingi.EndPointSlackHistogram_getElemTerm(m_cPtr, index);
        // Built through the AHFactory so that the result carries hierarchy information, then cast
        // to Terminal; a zero pointer gives null.
        return (cPtr != 0 ? (Terminal) AHFactory.newAHTerminal(cPtr) : null);
    }

    /**
     * Returns true if the given index corresponds to a InstTerm
     * 
     * @param index Index of the matching network object
     * @return True if there is an instance terminal
     */
    public boolean isInstTerm(int index) {
        return (timingi.EndPointSlackHistogram_getElemInstTerm(m_cPtr, index) != 0);
    }

    /**
     * Returns the InstTerm object for the given index.
     * 
     * @param index Index of the matching network object
     * @return Reference to the instance terminal object, or null if there is none
     */
    public InstTerm getInstTerm(int index) {
        long cPtr = timingi.EndPointSlackHistogram_getElemInstTerm(m_cPtr, index);
        if (cPtr != 0) {
            AHInstTerm pin = AHFactory.newAHInstTerm(cPtr);
            // The factory result is an AHInstTerm, and it is narrowed to the InstTerm type that
            // callers use.
            return (InstTerm) pin;
        }
        else {
            return null;
        }
    }

    /**
     * Returns true if the given index corresponds to an Instance
     * 
     * @param index Index of the matching network object
     * @return True if there is an instance
     */
    public boolean isInstance(int index) {
        return (timingi.EndPointSlackHistogram_getElemInstance(m_cPtr, index) != 0);
    }

    /**
     * Returns the Instance object for the given index.
     * 
     * @param index Index of the matching network object
     * @return Reference to the instance object, or null if there is none
     */
    public Instance getInstance(int index) {
        long cPtr = timingi.EndPointSlackHistogram_getElemInstance(m_cPtr, index);
        if (cPtr != 0) {
            AHInstance inst = AHFactory.newAHInstance(cPtr);
            // The factory result is an AHInstance, and it is narrowed to the Instance type that
            // callers use.
            return (Instance) inst;
        }
        else {
            return null;
        }
    }

    /**
     * Returns the slack time
     * 
     * @param index The index to check
     * @return The slack value
     */
    public float getSlack(int index) { 
        return timingi.EndPointSlackHistogram_getElemPathSlack(m_cPtr, index);
    }

    /**
     * Returns true if this path has a group name
     * 
     * @param index The index to check
     * @return true if there is one
     */
    public boolean hasGroup(int index) {
        return timingi.EndPointSlackHistogram_elemHasGroup(m_cPtr, index);
    }

    /**
     * Returns the group name 
     * 
     * @param index The index to check
     * @return the group name
     */
    public String getGroupName(int index) {
        return timingi.EndPointSlackHistogram_getElemGroupName(m_cPtr, index);
    }

    /**
     * Returns true if this path has a corner name
     * 
     * @param index The index to check
     * @return true if there is one
     */
    public boolean hasCorner(int index) {
        return timingi.EndPointSlackHistogram_elemHasCorner(m_cPtr, index);
    }

    /**
     * Returns the corner name 
     * @param index The index to check
     * @return the corner name
     */
    public String getCornerName(int index) {
        return timingi.EndPointSlackHistogram_getElemCornerName(m_cPtr, index);
    }

    /**
     * Returns the clock on the source side of the path.
     * 
     * @param index The index to check
     * @return the clock name
     */
    public String getSrcClockName(int index) {
        return timingi.EndPointSlackHistogram_getElemSrcClockName(m_cPtr, index);
    }

    /**
     * Returns the clock on the destination side of the path.
     * 
     * @param index The index to check
     * @return the clock name
     */
    public String getDestClockName(int index) {
        return timingi.EndPointSlackHistogram_getElemDstClockName(m_cPtr, index);
    }

    /**
     * Get transition of clock on the source side of the path.
     * 
     * @param index The index to check
     * @return the clock transition
     */
    public String getSrcClockTransition(int index) {
        return timingi.EndPointSlackHistogram_getElemSrcClockTr(m_cPtr, index);
    }

    /**
     * Get transition of clock on the destination side of the path.
     * 
     * @param index The index to check
     * @return the clock transition
     */
    public String getDestClockTransition(int index) {
        return timingi.EndPointSlackHistogram_getElemDstClockTr(m_cPtr, index);
    }

    /**
     * True if the path is a hold path
     * 
     * @param index The index to check
     * @return true for hold path, false for a setup path
     */
    public boolean isHoldPath(int index) {
        return timingi.EndPointSlackHistogram_elemIsHoldPath(m_cPtr, index);
    }

    /**
     * Returns the source clock name with edge
     * 
     * @param index The index to get the name for
     * @return Name postfixed with the edge if there is one
     */
    public String getVerboseSrcClockName(int index) {

        // Check if the transition is relevant
        String trans = getSrcClockTransition(index);
        // The edge is appended only when Strings.isValid accepts the transition, giving for
        // example "clk (rise)"; otherwise the plain clock name is returned.
        if (Strings.isValid(trans)) {
            return getSrcClockName(index) + " (" + trans + ")";
        }
        else {
            return getSrcClockName(index);
        }
    }

    /**
     * Returns the destination clock name with edge
     * 
     * @param index The index to get the name for
     * @return Name postfixed with the edge if there is one
     */
    public String getVerboseDestClockName(int index) {

        // Check if the transition is relevant
        String trans = getDestClockTransition(index);
        // Same formatting rule as the source clock, applied to the destination side.
        if (Strings.isValid(trans)) {
            return getDestClockName(index) + " (" + trans + ")";
        }
        else {
            return getDestClockName(index);
        }
    }

    /**
     * Returns the hierarchical name of the pin or instance
     * 
     * @param index The index to get the name for
     * @return The name
     */
    public String getElementHierName(int index) {

        // Is it a top port?
        Terminal port = getTerminal(index);
        // The order terminal, then pin, then instance matters: the first non-null match wins, and
        // each check makes its own native call.
        if (port != null) {
            return m_netlist.getHierName(port);
        }

        // Is it a cell pin?
        InstTerm pin = getInstTerm(index);
        if (pin != null) {
            return m_netlist.getHierName(pin);
        }

        // It's a cell
        Instance cell = getInstance(index);
        if (cell != null) {
            return m_netlist.getHierName(cell);
        }

        // Shouldn't get here
        return "";
    }

    /**
     * Returns the Selectable for the item, either an Instance or InstTerm
     * or Terminal
     * 
     * @param index The index to retrieve the data for
     * @return The Selectable
     */
    public Selectable getSelectable(int index) {

        // Is it a top port?
        Terminal terminal = getTerminal(index);
        if (terminal != null) {

            // Top ports are represented by their signal
            return StaUtil.translateTerminalToSignal(m_netlist, terminal);
        }

        // Is it a cell pin?
        InstTerm pin = getInstTerm(index);
        if (pin != null) {
            return pin;
        }

        // Is it a cell?
        Instance cell = getInstance(index);
        if (cell != null) {
            return cell;
        }

        // Return null where there is none
        return null;
    }

    /**
     * Returns the selectable type of the item, e.g. INSTANCE or INST_TERM
     * 
     * @param index The index to retrieve the data for
     * @return The type
     */
    public SelectableType getSelectableType(int index) {

        // This calls getSelectable, so each use repeats up to three native lookups and the
        // terminal-to-signal translation.
        Selectable sel = getSelectable(index);
        if (sel != null) {
            return sel.getObjectType();
        }
        else {
            // An element with no selectable still reports INST_TERM rather than null, so the
            // caller cannot tell it apart from a real pin by its type alone.
            return RDISelectableType.INST_TERM;
        }
    }

    /**
     * Returns the selectable type name of the item
     * 
     * @param index The index to retrieve the data for
     * @return The type name
     */
    public String getSelectableTypeName(int index) {

        Selectable sel = getSelectable(index);
        if (sel != null) {
            return sel.getTypeName();
        }
        else {
            // Empty string when there is no selectable, matching getSelectableInfo.
            return "";
        }
    }

    /**
     * Returns the info of the item
     * 
     * @param index The index to retrieve the data for
     * @param html True if html output is requested
     * @return The info
     */
    public String getSelectableInfo(int index, boolean html) {

        Selectable sel = getSelectable(index);
        if (sel != null) {
            return sel.getInfo(html);
        }
        else {
            return "";
        }
    }

    /**
     * Gets the parameters used to generate this report
     * 
     * @return The report parameters, or null if there are none
     */
    public ReportTimingParams getReportParams() {
        long cPtr = timingi.EndPointSlackHistogram_getParams(m_cPtr);
        // A zero pointer means no parameters were recorded, and null is returned in that case.
        return (cPtr == 0 ? null : new ReportTimingParams(cPtr));
    }
}
