package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Parameter model for the SmartConnect IP
 *
 * <ul>
 *     <li>
 *         Replaces the set of (hidden and exposed) IP parameters with a view based tree structure
 *     </li>
 * </ul>
 *
 */
@SuppressWarnings("serial")
public class SCModel extends AbstractButton implements ChangeListener {

    /*
     General model data structs
    */
    ArrayList<SCParam> params = new ArrayList<SCParam>();
    HashMap<String, String> paramDescriptions = new HashMap<>();
    HashMap<String, SCParam> paramIndex = new HashMap<>();
    HashMap<String, ArrayList<SCParam>> cellParamIndex = new HashMap<>();

    /**
     * Descriptions are keyed by bare parameter name, so every cell sharing a name shows the same
     * tool tip.
     */
    SCModel() {

        // Capture the names and name prefixes needed here
        String[] channels = {"AW", "W", "AR", "R", "B"};
        String[] cmdRespChannels = {"AR", "AW", "B"};
        String[] dataChannels = {"R", "W"};

        paramDescriptions.put("SUPPORTS_DECERR",
                "Specifies whether the slave interface supports DECERR generation.   In most cases DECERR support is automated " +
                        "and will remain enabled however, when it is safe to do so, disabling DECERR support may save logic " +
                        "resources.");
        paramDescriptions.put("SUPPORTS_WRAP",
                "Specifies whether the slave interface supports WRAP transactions.   Disabling WRAP support can save logic " +
                        "resources but support should only be disabled when the master guarantees to never generate " +
                        "a wrap transaction.");

        paramDescriptions.put("LIM_R_LEN",
                "Limits the length of data bursts to the value specified.   " +
                        "Longer bursts will be split to two or more bursts.");
        paramDescriptions.put("LIM_W_LEN",
                "Limits the length of data bursts to the value specified.   " +
                        "Longer bursts will be split to two or more bursts.");

        paramDescriptions.put("PKT_R_THR",
                "Specifies the packet mode watermark for read bursts.   A value of 0 means packet mode is disabled.");
        paramDescriptions.put("PKT_W_THR",
                "Specifies the packet mode watermark for write bursts.  A value of 0 means packet mode is disabled " +
                        "and write commands will proceed as soon as possible to the master interface.   A value greater than 0 means " +
                        "the write command will not proceed until the specified number of data transfers has accumulated in " +
                        "the write data FIFO.");

        paramDescriptions.put("DATA_WIDTH", "Specifies the data width of the component");

        paramDescriptions.put("ASSOCIATED_CLK", "Specifies which clock input of SmartConnect is used by the component.   " +
                "SmartConnect interfaces that connect to endpoints have a fixed clock association (to match the clock of " +
                "the attached endpoint).   Cascading interfaces and the SmartConnect switchboard logic may have selectable " +
                "clock sources.");

        for (String ch : dataChannels) {
            paramDescriptions.put(ch + "_SIZE",
                    "Specifies the size of the " +
                            ch +
                            " Data Channel FIFO.   For sizes below 512, the FIFO uses LUTRAM primitives.   For sizes 512 " +
                            "and above, the FIFO is constructed from BRAM primitives.");
        }

        for (String ch : cmdRespChannels) {
            paramDescriptions.put(ch + "_SIZE",
                    "Specifies the size of the " + ch + " Channel FIFO.  " + ch + " channel FIFOs are constructed from LUTRAM primitives.");
        }

        for (String ch : channels) {
            paramDescriptions.put(ch + "_SLR_PIPE",
                    "Specifies the number of SLR pipeline crossing stages in the component.");
            paramDescriptions.put(ch + "_SEND_PIPE",
                    "Specifies the pipeline stages in send path of the component.");
            paramDescriptions.put(ch + "_M_SEND_PIPE",
                    "Specifies the pipeline stages in send path of the component.");
            paramDescriptions.put(ch + "_S_PIPE",
                    "Specifies the pipeline stages in input path of the component.");
            paramDescriptions.put(ch + "_M_PIPE",
                    "Specifies the pipeline stages in output path of the component.");
            paramDescriptions.put(ch + "_SYNC_STAGES",
                    "Specifies the number of synchronization stages used in asynchronous clock domain crossing");
        }

        paramDescriptions.put("REGSLICE", "Controls whether the REGSLICE feature of the component is enabled.");
        paramDescriptions.put("MMU_REGSLICE", "Controls the enablement of a REGSLICE at the MMU stage of the entry pipeline.   " +
                "This is the closest REGSLICE to the endpoint master connecting to the SmartConnect.");
        paramDescriptions.put("TR_REGSLICE", "Controls the enablement of a REGSLICE at the transaction regulation stage of the entry pipeline.");

        paramDescriptions.put("SLR_ASSIGNMENT",
                "Describes the SLR assignment of the component.");
    }

    /**
     * Parse the space separated parameter spec list.
     *
     * @param rld
     */
    void parseRLD(String rld) {
        // Each spec is '/' separated with the view name in the second segment.
        // The view 'config' is reserved for global settings that are not indexed per cell.

        String[] specs = rld.split(" ");

        // Each spec needs at least two '/' segments; a shorter one throws when the view name is
        // read.
        for (String s : specs) {
            String[] segs = s.split("/");

            int idx = 1;

            String viewName = segs[idx++];
            if (viewName.equals("config")) {
                // Put global parameters into params and paramIndex.
                SCParam p = new SCParam();
                // parseRLDSpec returning true means the spec is dropped, so a true result is
                // treated as a failed parse.
                if (!p.parseRLDSpec(s)) {
                    params.add(p);
                    // A later spec with the same view, object and name key replaces the earlier
                    // one in the index but both stay in params.
                    paramIndex.put(p.getParamKey(), p);
                }
            } else {
                // This is for the cell parameters, not the global ones
                SCParam p = new SCParam();
                if (!p.parseRLDSpec(s)) {
                    params.add(p);
                    paramIndex.put(p.getParamKey(), p);

                    // Cell index key is view:object; getCellProperties uses the same form.
                    String cellIndexKey = p.getView() + ":" + p.getObjectName();
                    if (!cellParamIndex.containsKey(cellIndexKey)) {
                        cellParamIndex.put(p.getView() + ":" + p.getObjectName(), new ArrayList<SCParam>());
                    }
                    cellParamIndex.get(cellIndexKey).add(p);

                    // register the change listener
                    p.addChangeListener(this);
                }
            }
        }
    }

    List<SCParam> getViewParams(String viewName) {
        List<SCParam> filtered = params.stream().
                filter(p -> p.getView().equals(viewName)).
                collect(Collectors.<SCParam>toList());

        return filtered;
    }

    public SCParam getParam(String view, String object, String name) {
        // Key form view:object:name must match SCParam.getParamKey for lookups to hit.
        String paramKey = view + ":" + object + ":" + name;
        if (paramIndex.containsKey(paramKey)) {
            return paramIndex.get(paramKey);
        }
        return null;
    }


    /**
     *
     * Given a view, object and name return a value string.  Return the empty string if the parameter was not found.
     *
     * @param view
     * @param object
     * @param name
     * @return
     */
    public String getPropertyValue( String view, String object, String name ) {
        SCParam p = getParam(view, object, name);
        if (p != null) {
            return p.getValue();
        }
        return "";
    }

    /**
     * Find a parameter based on view, object and name and return its strength
     *
     * @param view
     * @param object
     * @param name
     * @return the parameter strength, or 0 if the parameter was not found
     */
    public int getPropertyStrength ( String view, String object, String name ) {
        SCParam p = getParam(view, object, name );
        if (p != null) {
            return p.getStrength();
        }
        return 0;
    }

    /**
     * Return application specific tool tip
     *
     * @param p target parameter
     * @return tool tip
     */
    public String getPropertyDescription( SCParam p ) {
        if (paramDescriptions.containsKey(p.getName())) {
            return paramDescriptions.get(p.getName());
        }
        return "";
    }

    /**
     *
     * Return the list of properties associated with a given object in a view, or null if there are none
     *
     * @param view name of the target view
     * @param object
     * @return
     */
    public ArrayList<SCParam> getCellProperties( String view, String object ) {
        if (cellParamIndex.containsKey(view + ":" + object)) {
            return cellParamIndex.get(view + ":" + object);
        }
        return null;
    }

    /**
     * Return the maximum count of cellwise user parameters for the given view.  I.e. those parameters that are associatd
     * with a cell in the corresponding view
     *
     * @param view name of the view in consideration
     * @return maxiumum user param count
     */
    public int getMaxCellUserParamCount( String view ){

        int count = 0;
        HashMap<String, Integer> cellParamUserCount = new HashMap<>();

        // Counts strength 1 parameters per object name and returns the largest count, or 0 when
        // the view has none.
        for (SCParam p : getViewParams( view)) {
            String name = p.getName();
            String o = p.getObjectName();

            if (p.getStrength() == 1) {
                if (cellParamUserCount.containsKey(o)) {
                    cellParamUserCount.put(o, cellParamUserCount.get(o) + 1);
                } else {
                    cellParamUserCount.put(o, 1);
                }
            }
        }

        if (!cellParamUserCount.isEmpty()) {
            count = Collections.max(cellParamUserCount.values());
        }

        return count;
    }


    /**
     * Listens for parameter changes, updates dependent parameters and relays the event
     *
     * @param e
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Dependencies are updated before listeners are told, so they see the adjusted ranges.
        processDependencies(e);

        /*
         Simply relay the the state change event to listeners of the intercon model
         */
        fireStateChanged();
    }

    /**
     * Updates the value ranges of parameters that depend on the changed parameter.
     *
     * @param e
     */
    public void processDependencies(ChangeEvent e) {
        // The parameter that changed
        SCParam p = (SCParam) e.getSource();

        // Object names take the form <role><two digit index>_<object>
        Pattern r = Pattern.compile("(?<role>[SM])(?<idx>\\d\\d)_(?<obj>\\w+)");
        // The whole object name must match; names outside the S/M two digit form are ignored.
        Matcher m = r.matcher(p.getObjectName());
        if (m.matches()) {
            String idx = m.group("idx");
            String role = m.group("role");
            String obj = m.group("obj");
            // pidx like S00 names the matching Entry object for the same interface.
            String pidx = role + idx;

            if (p.getView().equals("functional")) {
                if (obj.equals("Buffer") && role.equals("S") && p.getName().equals("R_SIZE")) {

                    // PKT_R_THR range is 0 plus the powers of two up to R_SIZE, at most 2^11
                    SCParam pktReadThr = getParam( "functional", pidx + "_Entry", "PKT_R_THR" );
                    ArrayList<String> newRange = new ArrayList<>();

                    // Initialize PKT_R_THR to disabled setting
                    newRange.add("0");

                    // Allowed thresholds are 0 plus powers of two up to R_SIZE, capped at 2048.
                    // For R_SIZE 64 the range is 0,1,2,4,8,16,32,64. A non-numeric R_SIZE throws
                    // NumberFormatException.
                    for( int i = 0; i <= 0x0b; i++) {
                        if ((1 << i) <= Integer.parseInt(p.getValue())) {
                            newRange.add(Integer.toString(1 << i));
                        } else {
                            break;
                        }
                    }
                    if (pktReadThr != null) {
                        pktReadThr.setValueRange(newRange);
                    }
                }

                if (obj.equals("Entry") && p.getName().equals("SUPPORTS_WRAP")) {
                    // The DECERR control depends on the SUPPORTS_WRAP control.
                    ArrayList<String> newRange = new ArrayList<>();
                    SCParam supportsDecerr = getParam( "functional", pidx + "_Entry", "SUPPORTS_DECERR");
                    // if support wrap is enabled the decerr generation can be present or absent
                    if( p.getValue().equals("1")) {
                        newRange.add("0");
                    }
                    // when there is no support for wrapping (value == 0), the only legal setting for decerr is ENABLED.
                    newRange.add("1");

                    if (supportsDecerr != null) {
                        supportsDecerr.setValueRange(newRange);
                    }
                }
            }
        }
    }
}
